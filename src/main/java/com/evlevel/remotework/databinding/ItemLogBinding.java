/*
 * Wraps the item_log layout: a RelativeLayout root with one LinearLayout and three text views.
 * inflate creates the tree and delegates to bind. bind finds each child by ID in a fixed order
 * and, on the first missing one, throws a NullPointerException carrying that ID's resource name.
 * Otherwise it builds the binding through the private constructor.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class ItemLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout: bind looks up R.id.imagePlay with that type, so any other view class
   * under this ID throws ClassCastException.
   */
  @NonNull
  public final LinearLayout imagePlay;

  @NonNull
  public final TextView textViewMessageContent;

  @NonNull
  public final TextView textViewMessageEmployee;

  @NonNull
  public final TextView textViewMessageTime;

  private ItemLogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout imagePlay,
      @NonNull TextView textViewMessageContent, @NonNull TextView textViewMessageEmployee,
      @NonNull TextView textViewMessageTime) {
    this.rootView = rootView;
    this.imagePlay = imagePlay;
    this.textViewMessageContent = textViewMessageContent;
    this.textViewMessageEmployee = textViewMessageEmployee;
    this.textViewMessageTime = textViewMessageTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params during inflation; the child is added by addView and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.imagePlay;
      LinearLayout imagePlay = rootView.findViewById(id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.textView_message_content;
      TextView textViewMessageContent = rootView.findViewById(id);
      if (textViewMessageContent == null) {
        break missingId;
      }

      id = R.id.textView_message_employee;
      TextView textViewMessageEmployee = rootView.findViewById(id);
      if (textViewMessageEmployee == null) {
        break missingId;
      }

      id = R.id.textView_message_time;
      TextView textViewMessageTime = rootView.findViewById(id);
      if (textViewMessageTime == null) {
        break missingId;
      }

      // Root must be a RelativeLayout or this cast throws.
      return new ItemLogBinding((RelativeLayout) rootView, imagePlay, textViewMessageContent,
          textViewMessageEmployee, textViewMessageTime);
    }
    // Reported IDs follow lookup order: with textView_message_content and textView_message_time
    // both absent, the message names textView_message_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
