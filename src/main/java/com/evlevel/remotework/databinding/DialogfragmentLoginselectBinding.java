/*
 * Binds the login selection dialog layout, exposing its CoordinatorLayout root, a coordinator
 * found by id and three TextViews. Both inflate overloads end in bind, which looks up the four
 * children in a fixed order. It builds the binding through the private constructor only if none is
 * null, and otherwise throws with the resource name of the first absent id.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class DialogfragmentLoginselectBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up by id rather than taken from the root; findViewById also matches the root view
   * itself when its own id is coordinator.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView textEmployee;

  @NonNull
  public final TextView textEmployer;

  @NonNull
  public final TextView textViewRemoveEmployee;

  private DialogfragmentLoginselectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView textEmployee,
      @NonNull TextView textEmployer, @NonNull TextView textViewRemoveEmployee) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.textEmployee = textEmployee;
    this.textEmployer = textEmployer;
    this.textViewRemoveEmployee = textViewRemoveEmployee;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentLoginselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentLoginselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards gives the same tree as attaching directly,
    // but LayoutInflater then returns the layout root instead of the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.dialogfragment_loginselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentLoginselectBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    // A break from any check skips the constructor call; with only textEmployer missing, id ends
    // as R.id.textEmployer and that name goes into the exception.
    missingId: {
      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.textEmployee;
      TextView textEmployee = rootView.findViewById(id);
      if (textEmployee == null) {
        break missingId;
      }

      id = R.id.textEmployer;
      TextView textEmployer = rootView.findViewById(id);
      if (textEmployer == null) {
        break missingId;
      }

      id = R.id.textViewRemoveEmployee;
      TextView textViewRemoveEmployee = rootView.findViewById(id);
      if (textViewRemoveEmployee == null) {
        break missingId;
      }

      return new DialogfragmentLoginselectBinding((CoordinatorLayout) rootView, coordinator,
          textEmployee, textEmployer, textViewRemoveEmployee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
