/*
 * Binds the password modification dialog layout, exposing its CoordinatorLayout root, a
 * coordinator found by id, three EditTexts and three TextViews. The inflate overloads produce the
 * view tree and hand it to bind. bind resolves all seven children in a fixed order and builds the
 * binding only if none is missing; otherwise it throws naming the first absent view. The public
 * fields are final, so they never change after construction.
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

public final class DialogfragmentModifypasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The three EditText fields are declared, passed and looked up in the order confirm, new, old,
   * so constructor arguments must keep that order; swapping two arguments of the same type would
   * compile but bind the wrong views.
   */
  @NonNull
  public final EditText editTextConfirmPassword;

  @NonNull
  public final EditText editTextNewPassword;

  @NonNull
  public final EditText editTextOldPassword;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textForgotPassword;

  @NonNull
  public final TextView textModifyPassword;

  /**
   * Every parameter is non-null by the time bind calls this, because bind reaches the call only
   * after all seven lookups succeed.
   */
  private DialogfragmentModifypasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText editTextConfirmPassword,
      @NonNull EditText editTextNewPassword, @NonNull EditText editTextOldPassword,
      @NonNull TextView textCancel, @NonNull TextView textForgotPassword,
      @NonNull TextView textModifyPassword) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.editTextConfirmPassword = editTextConfirmPassword;
    this.editTextNewPassword = editTextNewPassword;
    this.editTextOldPassword = editTextOldPassword;
    this.textCancel = textCancel;
    this.textForgotPassword = textForgotPassword;
    this.textModifyPassword = textModifyPassword;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentModifypasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller decides where to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentModifypasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets LayoutInflater apply the layout root's width and
    // height attributes against that parent.
    View root = inflater.inflate(R.layout.dialogfragment_modifypassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentModifypasswordBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    missingId: {
      // Because findViewById also checks the view it is called on, this succeeds whether
      // coordinator is the root's own id or a descendant's.
      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      // Check order decides the reported view: a layout lacking both editText_confirmPassword and
      // textCancel reports editText_confirmPassword.
      id = R.id.editText_confirmPassword;
      EditText editTextConfirmPassword = rootView.findViewById(id);
      if (editTextConfirmPassword == null) {
        break missingId;
      }

      id = R.id.editText_newPassword;
      EditText editTextNewPassword = rootView.findViewById(id);
      if (editTextNewPassword == null) {
        break missingId;
      }

      id = R.id.editText_oldPassword;
      EditText editTextOldPassword = rootView.findViewById(id);
      if (editTextOldPassword == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textForgotPassword;
      TextView textForgotPassword = rootView.findViewById(id);
      if (textForgotPassword == null) {
        break missingId;
      }

      id = R.id.textModifyPassword;
      TextView textModifyPassword = rootView.findViewById(id);
      if (textModifyPassword == null) {
        break missingId;
      }

      return new DialogfragmentModifypasswordBinding((CoordinatorLayout) rootView, coordinator,
          editTextConfirmPassword, editTextNewPassword, editTextOldPassword, textCancel,
          textForgotPassword, textModifyPassword);
    }
    // The NullPointerException carries the full resource name, for example
    // com.evlevel.remotework:id/textModifyPassword when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
