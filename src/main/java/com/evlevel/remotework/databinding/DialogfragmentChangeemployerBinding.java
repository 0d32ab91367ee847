/*
 * Binds the change-employer dialog layout: a CoordinatorLayout root holding a coordinator layout,
 * a phone EditText, and cancel and confirm TextViews. inflate loads
 * R.layout.dialogfragment_changeemployer and hands the root to bind. bind finds the four ids in
 * order and either returns an instance with final references or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class DialogfragmentChangeemployerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * findViewById also matches the root itself, so this is rootView when the root carries
   * R.id.coordinator.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Holds the phone entry field; the binding only exposes the view and does nothing with what is
   * typed.
   */
  @NonNull
  public final EditText editNewEmployerPhone;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewConfirmChange;

  private DialogfragmentChangeemployerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText editNewEmployerPhone,
      @NonNull TextView textViewCancel, @NonNull TextView textViewConfirmChange) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.editNewEmployerPhone = editNewEmployerPhone;
    this.textViewCancel = textViewCancel;
    this.textViewConfirmChange = textViewConfirmChange;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentChangeemployerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentChangeemployerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but never attaches here; the manual addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialogfragment_changeemployer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentChangeemployerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // The lookup order decides which id the error names when more than one is missing.
      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.editNewEmployerPhone;
      EditText editNewEmployerPhone = rootView.findViewById(id);
      if (editNewEmployerPhone == null) {
        break missingId;
      }

      id = R.id.textViewCancel;
      TextView textViewCancel = rootView.findViewById(id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewConfirmChange;
      TextView textViewConfirmChange = rootView.findViewById(id);
      if (textViewConfirmChange == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout.
      return new DialogfragmentChangeemployerBinding((CoordinatorLayout) rootView, coordinator,
          editNewEmployerPhone, textViewCancel, textViewConfirmChange);
    }
    // id still holds the value from the failed lookup, and getResourceName expands it to
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
