/*
 * Binds the views of the add-employee dialog layout to typed final fields, so callers reach them
 * without doing their own lookups. Either inflate overload inflates
 * R.layout.dialogfragment_addemployee and hands the root to bind, and bind can also be called
 * directly on a root that was inflated elsewhere. bind looks up each of the twenty-two child ids
 * in turn and builds the instance only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id. Once built, the instance holds fixed
 * references, and getRoot returns the inflated CoordinatorLayout.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

/**
 * Implements ViewBinding, so getRoot is how hosting code obtains the view to display; every field
 * is final and is set once in the private constructor.
 */
public final class DialogfragmentAddemployeeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed CoordinatorLayout because bind casts the view it is given
   * to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox checkboxSaturdayRest;

  @NonNull
  public final CheckBox checkboxSundayRest;

  /**
   * Found by id under the root; findViewById also tests the view it is called on, so this is the
   * same object as rootView if the root itself carries R.id.coordinator.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * First of twelve EditText fields, editText01st through editText12th, each filled from its own
   * id in bind in ascending order.
   */
  @NonNull
  public final EditText editText01st;

  @NonNull
  public final EditText editText02nd;

  @NonNull
  public final EditText editText03rd;

  @NonNull
  public final EditText editText04th;

  @NonNull
  public final EditText editText05th;

  @NonNull
  public final EditText editText06th;

  @NonNull
  public final EditText editText07th;

  @NonNull
  public final EditText editText08th;

  @NonNull
  public final EditText editText09th;

  @NonNull
  public final EditText editText10th;

  @NonNull
  public final EditText editText11th;

  @NonNull
  public final EditText editText12th;

  /**
   * An AutoCompleteTextView rather than a plain EditText, so it can offer suggestions while text
   * is typed once an adapter is set on it.
   */
  @NonNull
  public final AutoCompleteTextView editTextEmployeeName;

  @NonNull
  public final EditText editTextEmployeePhone;

  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  @NonNull
  public final TableRow tableRowEmployeePhone;

  @NonNull
  public final TextView textViewCancelAdd;

  @NonNull
  public final TextView textViewConfirmAndContinue;

  @NonNull
  public final TextView textViewConfirmAndFinish;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private DialogfragmentAddemployeeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox checkboxSaturdayRest, @NonNull CheckBox checkboxSundayRest,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText editText01st,
      @NonNull EditText editText02nd, @NonNull EditText editText03rd,
      @NonNull EditText editText04th, @NonNull EditText editText05th,
      @NonNull EditText editText06th, @NonNull EditText editText07th,
      @NonNull EditText editText08th, @NonNull EditText editText09th,
      @NonNull EditText editText10th, @NonNull EditText editText11th,
      @NonNull EditText editText12th, @NonNull AutoCompleteTextView editTextEmployeeName,
      @NonNull EditText editTextEmployeePhone, @NonNull RelativeLayout relativeLayoutContainer,
      @NonNull TableRow tableRowEmployeePhone, @NonNull TextView textViewCancelAdd,
      @NonNull TextView textViewConfirmAndContinue, @NonNull TextView textViewConfirmAndFinish) {
    this.rootView = rootView;
    this.checkboxSaturdayRest = checkboxSaturdayRest;
    this.checkboxSundayRest = checkboxSundayRest;
    this.coordinator = coordinator;
    this.editText01st = editText01st;
    this.editText02nd = editText02nd;
    this.editText03rd = editText03rd;
    this.editText04th = editText04th;
    this.editText05th = editText05th;
    this.editText06th = editText06th;
    this.editText07th = editText07th;
    this.editText08th = editText08th;
    this.editText09th = editText09th;
    this.editText10th = editText10th;
    this.editText11th = editText11th;
    this.editText12th = editText12th;
    this.editTextEmployeeName = editTextEmployeeName;
    this.editTextEmployeePhone = editTextEmployeePhone;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.tableRowEmployeePhone = tableRowEmployeePhone;
    this.textViewCancelAdd = textViewCancelAdd;
    this.textViewConfirmAndContinue = textViewConfirmAndContinue;
    this.textViewConfirmAndFinish = textViewConfirmAndFinish;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentAddemployeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentAddemployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false: the inflater uses parent only to build the root's layout
    // params, and attaching is done separately below, so bind receives the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.dialogfragment_addemployee, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if an id is missing it still throws even though the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogfragmentAddemployeeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Ids are tried in this fixed order, so when several views are missing, only the first one
      // in this sequence is reported.
      id = R.id.checkbox_saturdayRest;
      CheckBox checkboxSaturdayRest = rootView.findViewById(id);
      if (checkboxSaturdayRest == null) {
        break missingId;
      }

      id = R.id.checkbox_sundayRest;
      CheckBox checkboxSundayRest = rootView.findViewById(id);
      if (checkboxSundayRest == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.editText_01st;
      EditText editText_01st = rootView.findViewById(id);
      if (editText_01st == null) {
        break missingId;
      }

      id = R.id.editText_02nd;
      EditText editText_02nd = rootView.findViewById(id);
      if (editText_02nd == null) {
        break missingId;
      }

      id = R.id.editText_03rd;
      EditText editText_03rd = rootView.findViewById(id);
      if (editText_03rd == null) {
        break missingId;
      }

      id = R.id.editText_04th;
      EditText editText_04th = rootView.findViewById(id);
      if (editText_04th == null) {
        break missingId;
      }

      id = R.id.editText_05th;
      EditText editText_05th = rootView.findViewById(id);
      if (editText_05th == null) {
        break missingId;
      }

      id = R.id.editText_06th;
      EditText editText_06th = rootView.findViewById(id);
      if (editText_06th == null) {
        break missingId;
      }

      id = R.id.editText_07th;
      EditText editText_07th = rootView.findViewById(id);
      if (editText_07th == null) {
        break missingId;
      }

      id = R.id.editText_08th;
      EditText editText_08th = rootView.findViewById(id);
      if (editText_08th == null) {
        break missingId;
      }

      id = R.id.editText_09th;
      EditText editText_09th = rootView.findViewById(id);
      if (editText_09th == null) {
        break missingId;
      }

      id = R.id.editText_10th;
      EditText editText_10th = rootView.findViewById(id);
      if (editText_10th == null) {
        break missingId;
      }

      id = R.id.editText_11th;
      EditText editText_11th = rootView.findViewById(id);
      if (editText_11th == null) {
        break missingId;
      }

      id = R.id.editText_12th;
      EditText editText_12th = rootView.findViewById(id);
      if (editText_12th == null) {
        break missingId;
      }

      id = R.id.editText_employeeName;
      AutoCompleteTextView editText_employeeName = rootView.findViewById(id);
      if (editText_employeeName == null) {
        break missingId;
      }

      id = R.id.editText_employeePhone;
      EditText editText_employeePhone = rootView.findViewById(id);
      if (editText_employeePhone == null) {
        break missingId;
      }

      id = R.id.relativeLayoutContainer;
      RelativeLayout relativeLayoutContainer = rootView.findViewById(id);
      if (relativeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tableRowEmployeePhone;
      TableRow tableRowEmployeePhone = rootView.findViewById(id);
      if (tableRowEmployeePhone == null) {
        break missingId;
      }

      id = R.id.textView_cancelAdd;
      TextView textView_cancelAdd = rootView.findViewById(id);
      if (textView_cancelAdd == null) {
        break missingId;
      }

      id = R.id.textView_confirmAndContinue;
      TextView textView_confirmAndContinue = rootView.findViewById(id);
      if (textView_confirmAndContinue == null) {
        break missingId;
      }

      id = R.id.textView_confirmAndFinish;
      TextView textView_confirmAndFinish = rootView.findViewById(id);
      if (textView_confirmAndFinish == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast throws ClassCastException if
      // rootView is not a CoordinatorLayout.
      return new DialogfragmentAddemployeeBinding((CoordinatorLayout) rootView,
          checkboxSaturdayRest, checkboxSundayRest, coordinator, editText_01st, editText_02nd,
          editText_03rd, editText_04th, editText_05th, editText_06th, editText_07th,
          editText_08th, editText_09th, editText_10th, editText_11th, editText_12th,
          editText_employeeName, editText_employeePhone, relativeLayoutContainer,
          tableRowEmployeePhone, textView_cancelAdd, textView_confirmAndContinue,
          textView_confirmAndFinish);
    }
    // Turns the numeric id left over from the failed step into its full resource name; for
    // example, a missing Sunday checkbox gives a message ending in ':id/checkbox_sundayRest' after
    // the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
