/*
 * Wraps the views of the login screen layout in one object whose public final fields give typed
 * access to each widget by id. A caller either lets a static inflate method build the layout, or
 * hands an existing view to bind; both routes end in bind. bind looks up each required id in a
 * fixed order and casts the top-level view, and only when every lookup succeeds does it run the
 * private constructor. A missing id ends the lookups at that point and raises an exception naming
 * the resource, so no instance ever holds a null view.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Top of the layout, returned by getRoot; bind fills this and coordinator from the same root
   * view, so both fields refer to one object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton buttonAgree;

  @NonNull
  public final LinearLayout buttonLogin;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is the same
   * CoordinatorLayout that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final EditText editTextVericodepassword;

  @NonNull
  public final LinearLayout imagePreview;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textViewAgree1;

  @NonNull
  public final TextView textViewAgree3;

  @NonNull
  public final TextView textViewAgreement;

  @NonNull
  public final TextView textViewChangemethod;

  @NonNull
  public final TextView textViewGetcode;

  @NonNull
  public final TextView textViewPhonenum;

  @NonNull
  public final TextView textViewPrivacy;

  @NonNull
  public final TextView textViewRegister;

  @NonNull
  public final TextView textViewVericodepassword;

  /**
   * Private, so instances only come from bind, which has already checked that every argument found
   * by id is non-null.
   */
  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton buttonAgree, @NonNull LinearLayout buttonLogin,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText editTextPhone,
      @NonNull EditText editTextVericodepassword, @NonNull LinearLayout imagePreview,
      @NonNull TextView textTitle, @NonNull TextView textViewAgree1,
      @NonNull TextView textViewAgree3, @NonNull TextView textViewAgreement,
      @NonNull TextView textViewChangemethod, @NonNull TextView textViewGetcode,
      @NonNull TextView textViewPhonenum, @NonNull TextView textViewPrivacy,
      @NonNull TextView textViewRegister, @NonNull TextView textViewVericodepassword) {
    this.rootView = rootView;
    this.buttonAgree = buttonAgree;
    this.buttonLogin = buttonLogin;
    this.coordinator = coordinator;
    this.editTextPhone = editTextPhone;
    this.editTextVericodepassword = editTextVericodepassword;
    this.imagePreview = imagePreview;
    this.textTitle = textTitle;
    this.textViewAgree1 = textViewAgree1;
    this.textViewAgree3 = textViewAgree3;
    this.textViewAgreement = textViewAgreement;
    this.textViewChangemethod = textViewChangemethod;
    this.textViewGetcode = textViewGetcode;
    this.textViewPhonenum = textViewPhonenum;
    this.textViewPrivacy = textViewPrivacy;
    this.textViewRegister = textViewRegister;
    this.textViewVericodepassword = textViewVericodepassword;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater build layout params
    // suited to that parent, but leaves the adding to the lines below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same id checks a caller would get from bind on a view inflated elsewhere.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // Lookups run top to bottom and stop at the first missing view, so only the earliest missing
    // id is ever reported.
    missingId: {
      id = R.id.button_agree;
      ImageButton buttonAgree = rootView.findViewById(id);
      if (buttonAgree == null) {
        break missingId;
      }

      id = R.id.button_login;
      LinearLayout buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout; the cast comes after the
      // two button lookups, so a missing button is reported before a wrong root type.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editText_phone;
      EditText editTextPhone = rootView.findViewById(id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.editText_vericodepassword;
      EditText editTextVericodepassword = rootView.findViewById(id);
      if (editTextVericodepassword == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      LinearLayout imagePreview = rootView.findViewById(id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textView_agree1;
      TextView textViewAgree1 = rootView.findViewById(id);
      if (textViewAgree1 == null) {
        break missingId;
      }

      id = R.id.textView_agree3;
      TextView textViewAgree3 = rootView.findViewById(id);
      if (textViewAgree3 == null) {
        break missingId;
      }

      id = R.id.textView_agreement;
      TextView textViewAgreement = rootView.findViewById(id);
      if (textViewAgreement == null) {
        break missingId;
      }

      id = R.id.textView_changemethod;
      TextView textViewChangemethod = rootView.findViewById(id);
      if (textViewChangemethod == null) {
        break missingId;
      }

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

      id = R.id.textView_privacy;
      TextView textViewPrivacy = rootView.findViewById(id);
      if (textViewPrivacy == null) {
        break missingId;
      }

      id = R.id.textView_register;
      TextView textViewRegister = rootView.findViewById(id);
      if (textViewRegister == null) {
        break missingId;
      }

      id = R.id.textView_vericodepassword;
      TextView textViewVericodepassword = rootView.findViewById(id);
      if (textViewVericodepassword == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, which is what lets all fields carry
      // @NonNull.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, buttonAgree, buttonLogin,
          coordinator, editTextPhone, editTextVericodepassword, imagePreview, textTitle,
          textViewAgree1, textViewAgree3, textViewAgreement, textViewChangemethod, textViewGetcode,
          textViewPhonenum, textViewPrivacy, textViewRegister, textViewVericodepassword);
    }
    // getResourceName turns the numeric id left by the failed lookup into its "package:type/entry"
    // name, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
