/*
 * Wraps the item_log_full layout. It checks the same four children as ItemLogBinding, plus
 * textView_message_date, under a RelativeLayout root. inflate builds the tree and calls bind. bind
 * tests each ID in turn and throws a NullPointerException naming the first absent one. When all
 * five are found, the private constructor stores them as final public fields.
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

public final class ItemLogFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout imagePlay;

  @NonNull
  public final TextView textViewMessageContent;

  @NonNull
  public final TextView textViewMessageDate;

  @NonNull
  public final TextView textViewMessageEmployee;

  @NonNull
  public final TextView textViewMessageTime;

  /**
   * Reachable only from bind, so every argument has already passed its null check.
   */
  private ItemLogFullBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout imagePlay,
      @NonNull TextView textViewMessageContent, @NonNull TextView textViewMessageDate,
      @NonNull TextView textViewMessageEmployee, @NonNull TextView textViewMessageTime) {
    this.rootView = rootView;
    this.imagePlay = imagePlay;
    this.textViewMessageContent = textViewMessageContent;
    this.textViewMessageDate = textViewMessageDate;
    this.textViewMessageEmployee = textViewMessageEmployee;
    this.textViewMessageTime = textViewMessageTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, when given, only supplies layout params until addView attaches
    // the root. A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.item_log_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogFullBinding bind(@NonNull View rootView) {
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

      // Checked third, so a layout built for ItemLogBinding, which has no date view, fails here
      // and reports textView_message_date. This holds only if imagePlay and
      // textView_message_content are present.
      id = R.id.textView_message_date;
      TextView textViewMessageDate = rootView.findViewById(id);
      if (textViewMessageDate == null) {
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

      // The root must be a RelativeLayout; other root types throw ClassCastException.
      return new ItemLogFullBinding((RelativeLayout) rootView, imagePlay, textViewMessageContent,
          textViewMessageDate, textViewMessageEmployee, textViewMessageTime);
    }
    // id holds the ID that broke the block, resolved to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
