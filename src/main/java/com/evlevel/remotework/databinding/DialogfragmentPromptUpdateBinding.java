/*
 * Holds the two buttons of the update-prompt dialog layout together with its root. inflate builds
 * R.layout.dialogfragment_prompt_update and passes the root to bind. bind looks up both buttons by
 * ID and throws, naming the first missing ID, if either one is absent.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class DialogfragmentPromptUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonUpdateLater;

  @NonNull
  public final Button buttonUpdateNow;

  /**
   * Not looked up by ID. bind assigns the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout dialogfragmentPromptUpdate;

  private DialogfragmentPromptUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonUpdateLater, @NonNull Button buttonUpdateNow,
      @NonNull ConstraintLayout dialogfragmentPromptUpdate) {
    this.rootView = rootView;
    this.buttonUpdateLater = buttonUpdateLater;
    this.buttonUpdateNow = buttonUpdateNow;
    this.dialogfragmentPromptUpdate = dialogfragmentPromptUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentPromptUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentPromptUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root, not the parent, comes back for bind. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialogfragment_prompt_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentPromptUpdateBinding bind(@NonNull View rootView) {
    int id;
    // On the break path, id is left set to the button that was not found. The root cast needs no
    // lookup, so it comes after the checks and can never trigger the missing-ID message.
    missingId: {
      id = R.id.button_updateLater;
      Button buttonUpdateLater = rootView.findViewById(id);
      if (buttonUpdateLater == null) {
        break missingId;
      }

      id = R.id.button_updateNow;
      Button buttonUpdateNow = rootView.findViewById(id);
      if (buttonUpdateNow == null) {
        break missingId;
      }

      ConstraintLayout dialogfragmentPromptUpdate = (ConstraintLayout) rootView;

      return new DialogfragmentPromptUpdateBinding((ConstraintLayout) rootView, buttonUpdateLater,
          buttonUpdateNow, dialogfragmentPromptUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
