/*
 * Wraps the snackbar_two_buttons layout, whose root is a LinearLayout holding three text views.
 * inflate builds the tree and calls bind. bind finds the two text views before the last one,
 * breaking out and throwing on the first missing ID. Unlike the other fields, mySnackbarLayout is
 * not looked up: it is the root itself, so it and getRoot return the same object.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class SnackbarTwoButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final LinearLayout mySnackbarLayout;

  @NonNull
  public final TextView secondTextView;

  private SnackbarTwoButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTextView, @NonNull TextView messageTextView,
      @NonNull LinearLayout mySnackbarLayout, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.messageTextView = messageTextView;
    this.mySnackbarLayout = mySnackbarLayout;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarTwoButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarTwoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. With attachToParent true, parent must be non-null so addView can
    // attach the root.
    View root = inflater.inflate(R.layout.snackbar_two_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarTwoButtonsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.first_text_view;
      TextView firstTextView = rootView.findViewById(id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      // No lookup here, so id is left unchanged and no break is possible. The cast throws
      // ClassCastException unless the root is a LinearLayout.
      LinearLayout mySnackbarLayout = (LinearLayout) rootView;

      id = R.id.second_text_view;
      TextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as mySnackbarLayout.
      return new SnackbarTwoButtonsBinding((LinearLayout) rootView, firstTextView, messageTextView,
          mySnackbarLayout, secondTextView);
    }
    // Only first_text_view, message_text_view or second_text_view can be named here, since the
    // layout field is never checked by ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
