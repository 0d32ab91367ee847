/*
 * Looks up the views of the schedule-editing dialog layout once and keeps them in final fields, so
 * callers reach each view through a field instead of repeated findViewById calls. inflate builds
 * the tree from R.layout.dialogfragment_modifyschedule and hands its root to bind. bind resolves
 * twenty child views by ID in a fixed order. It returns a fully populated binding, or throws on
 * the first ID it cannot find.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Every public field is non-null once an instance exists, because the only constructor is private
 * and bind calls it only after every lookup has succeeded.
 */
public final class DialogfragmentModifyscheduleBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it is given to CoordinatorLayout, so the
   * layout's root must be that type or bind throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox checkboxSaturdayRest;

  @NonNull
  public final CheckBox checkboxSundayRest;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Twelve numbered text fields, editText01st through editText12th, each bound from its own ID.
   * Nothing here ties them to an index, so code that loops over them must list the fields itself.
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

  @NonNull
  public final EditText editTextEmployeePhone;

  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  @NonNull
  public final TableRow tableRowEmployeePhone;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewConfirmAndFinish;

  /**
   * Only stores references and does no checking of its own; bind has already rejected any null
   * lookup before calling it.
   */
  private DialogfragmentModifyscheduleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox checkboxSaturdayRest, @NonNull CheckBox checkboxSundayRest,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText editText01st,
      @NonNull EditText editText02nd, @NonNull EditText editText03rd,
      @NonNull EditText editText04th, @NonNull EditText editText05th, @NonNull EditText editText06th,
      @NonNull EditText editText07th, @NonNull EditText editText08th, @NonNull EditText editText09th,
      @NonNull EditText editText10th, @NonNull EditText editText11th, @NonNull EditText editText12th,
      @NonNull EditText editTextEmployeePhone, @NonNull RelativeLayout relativeLayoutContainer,
      @NonNull TableRow tableRowEmployeePhone, @NonNull TextView textTitle,
      @NonNull TextView textViewCancel, @NonNull TextView textViewConfirmAndFinish) {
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
    this.editTextEmployeePhone = editTextEmployeePhone;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.tableRowEmployeePhone = tableRowEmployeePhone;
    this.textTitle = textTitle;
    this.textViewCancel = textViewCancel;
    this.textViewConfirmAndFinish = textViewConfirmAndFinish;
  }

  /**
   * Returns the same root object the binding was built from, on every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; attaching it is left to the caller.
   */
  @NonNull
  public static DialogfragmentModifyscheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params suited to that parent without
   * attaching. When attachToParent is true, parent must be non-null, because addView is called on
   * it.
   */
  @NonNull
  public static DialogfragmentModifyscheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view separately below means the inflater returns the layout's
    // own root rather than the parent, which is the view bind needs to cast.
    View root = inflater.inflate(R.layout.dialogfragment_modifyschedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentModifyscheduleBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it names the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, and control
    // reaches the return inside it only if every lookup succeeds. Lookups run in this order, so
    // when several views are missing only the first one is reported.
    missingId: {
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

      // findViewById also checks the view it is called on, so this can resolve to rootView itself
      // if the root carries this ID.
      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.editText_01st;
      EditText editText01st = rootView.findViewById(id);
      if (editText01st == null) {
        break missingId;
      }

      id = R.id.editText_02nd;
      EditText editText02nd = rootView.findViewById(id);
      if (editText02nd == null) {
        break missingId;
      }

      id = R.id.editText_03rd;
      EditText editText03rd = rootView.findViewById(id);
      if (editText03rd == null) {
        break missingId;
      }

      id = R.id.editText_04th;
      EditText editText04th = rootView.findViewById(id);
      if (editText04th == null) {
        break missingId;
      }

      id = R.id.editText_05th;
      EditText editText05th = rootView.findViewById(id);
      if (editText05th == null) {
        break missingId;
      }

      id = R.id.editText_06th;
      EditText editText06th = rootView.findViewById(id);
      if (editText06th == null) {
        break missingId;
      }

      id = R.id.editText_07th;
      EditText editText07th = rootView.findViewById(id);
      if (editText07th == null) {
        break missingId;
      }

      id = R.id.editText_08th;
      EditText editText08th = rootView.findViewById(id);
      if (editText08th == null) {
        break missingId;
      }

      id = R.id.editText_09th;
      EditText editText09th = rootView.findViewById(id);
      if (editText09th == null) {
        break missingId;
      }

      id = R.id.editText_10th;
      EditText editText10th = rootView.findViewById(id);
      if (editText10th == null) {
        break missingId;
      }

      id = R.id.editText_11th;
      EditText editText11th = rootView.findViewById(id);
      if (editText11th == null) {
        break missingId;
      }

      id = R.id.editText_12th;
      EditText editText12th = rootView.findViewById(id);
      if (editText12th == null) {
        break missingId;
      }

      id = R.id.editText_employeePhone;
      EditText editTextEmployeePhone = rootView.findViewById(id);
      if (editTextEmployeePhone == null) {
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

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textView_cancel;
      TextView textViewCancel = rootView.findViewById(id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textView_confirmAndFinish;
      TextView textViewConfirmAndFinish = rootView.findViewById(id);
      if (textViewConfirmAndFinish == null) {
        break missingId;
      }

      // The cast is not checked at compile time. A root that is not a CoordinatorLayout fails with
      // ClassCastException here, even after all children were found.
      return new DialogfragmentModifyscheduleBinding((CoordinatorLayout) rootView,
          checkboxSaturdayRest, checkboxSundayRest, coordinator, editText01st, editText02nd,
          editText03rd, editText04th, editText05th, editText06th, editText07th, editText08th,
          editText09th, editText10th, editText11th, editText12th, editTextEmployeePhone,
          relativeLayoutContainer, tableRowEmployeePhone, textTitle, textViewCancel,
          textViewConfirmAndFinish);
    }
    // Turns the numeric ID into its full resource name so the message identifies the view. This
    // line is reached only through one of the breaks above.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException, and nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
