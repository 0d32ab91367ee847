/*
 * Binds the password-reset dialog layout: phone, verification-code, password and confirm-password
 * fields, plus text views for getting a code, resetting and cancelling. inflate builds
 * R.layout.dialogfragment_resetpassword and passes the root to bind. bind takes the root itself as
 * the coordinator, then looks up nine child views by ID in order. It returns the binding when all
 * of them exist and otherwise throws with the first missing ID's resource name.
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

public final class DialogfragmentResetpasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, since bind fills it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * editTextPassword and editTextConfirmPassword are separate views. Nothing here compares their
   * contents, so any match check belongs to the caller.
   */
  @NonNull
  public final EditText editTextConfirmPassword;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final EditText editTextVericode;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textResetPassword;

  @NonNull
  public final TextView textViewGetcode;

  @NonNull
  public final TextView textViewPhonenum;

  @NonNull
  public final TextView textViewVericode;

  private DialogfragmentResetpasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText editTextConfirmPassword,
      @NonNull EditText editTextPassword, @NonNull EditText editTextPhone,
      @NonNull EditText editTextVericode, @NonNull TextView textCancel,
      @NonNull TextView textResetPassword, @NonNull TextView textViewGetcode,
      @NonNull TextView textViewPhonenum, @NonNull TextView textViewVericode) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.editTextConfirmPassword = editTextConfirmPassword;
    this.editTextPassword = editTextPassword;
    this.editTextPhone = editTextPhone;
    this.editTextVericode = editTextVericode;
    this.textCancel = textCancel;
    this.textResetPassword = textResetPassword;
    this.textViewGetcode = textViewGetcode;
    this.textViewPhonenum = textViewPhonenum;
    this.textViewVericode = textViewVericode;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentResetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentResetpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of the parent, which bind then casts. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialogfragment_resetpassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentResetpasswordBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below, with id naming the missing
    // view. The binding is constructed only after all nine lookups succeed.
    missingId: {
      // The cast runs before any lookup and cannot break out, so a root that is not a
      // CoordinatorLayout fails at once with ClassCastException instead of the missing-ID
      // exception.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editText_confirmPassword;
      EditText editTextConfirmPassword = rootView.findViewById(id);
      if (editTextConfirmPassword == null) {
        break missingId;
      }

      id = R.id.editText_password;
      EditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editText_phone;
      EditText editTextPhone = rootView.findViewById(id);
      if (editTextPhone == null) {
        break missingId;
      }

      // The code-entry field is this EditText; R.id.textView_vericode, looked up later, is a
      // separate TextView.
      id = R.id.editText_vericode;
      EditText editTextVericode = rootView.findViewById(id);
      if (editTextVericode == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textResetPassword;
      TextView textResetPassword = rootView.findViewById(id);
      if (textResetPassword == null) {
        break missingId;
      }

      // textView_getcode and textView_vericode are distinct IDs, each bound to its own TextView
      // field.
      id = R.id.textView_getcode;
      TextView textViewGetcode = rootView.findViewById(id);
      if (textViewGetcode == null) {
        break missingId;
      }

      id = R.id.textView_phonenum;
      TextView textViewPhonenum = rootView.findViewById(id);
      if (textViewPhonenum == null) {
        break missingId;
      }

      id = R.id.textView_vericode;
      TextView textViewVericode = rootView.findViewById(id);
      if (textViewVericode == null) {
        break missingId;
      }

      return new DialogfragmentResetpasswordBinding((CoordinatorLayout) rootView, coordinator,
          editTextConfirmPassword, editTextPassword, editTextPhone, editTextVericode, textCancel,
          textResetPassword, textViewGetcode, textViewPhonenum, textViewVericode);
    }
    // Reached only after a failed lookup. id still holds that view's ID, so the message names the
    // first view missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
