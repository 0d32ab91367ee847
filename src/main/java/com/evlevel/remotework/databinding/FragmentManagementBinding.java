/*
 * Binds the fragment_management layout, exposing two LinearLayout rows and an employer-phone
 * TextView under a RelativeLayout root. bind checks three ids in order and either builds the
 * binding or throws a NullPointerException naming the first absent id. Unlike the
 * coordinator-rooted bindings, no field here aliases the root.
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

public final class FragmentManagementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved by id in bind; a view of another class at that id raises ClassCastException there.
   */
  @NonNull
  public final LinearLayout linearLayoutModifyEmployee;

  @NonNull
  public final LinearLayout linearLayoutRemoveEmployee;

  @NonNull
  public final TextView textEmployerPhone;

  private FragmentManagementBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayoutModifyEmployee,
      @NonNull LinearLayout linearLayoutRemoveEmployee, @NonNull TextView textEmployerPhone) {
    this.rootView = rootView;
    this.linearLayoutModifyEmployee = linearLayoutModifyEmployee;
    this.linearLayoutRemoveEmployee = linearLayoutRemoveEmployee;
    this.textEmployerPhone = textEmployerPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the root is added to parent only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagementBinding bind(@NonNull View rootView) {
    // On leaving the block, id names the first view that was not found.
    int id;
    missingId: {
      // The first of three lookups. A miss here leaves id at linearLayout_modifyEmployee and skips
      // the other two.
      id = R.id.linearLayout_modifyEmployee;
      LinearLayout linearLayoutModifyEmployee = rootView.findViewById(id);
      if (linearLayoutModifyEmployee == null) {
        break missingId;
      }

      id = R.id.linearLayout_removeEmployee;
      LinearLayout linearLayoutRemoveEmployee = rootView.findViewById(id);
      if (linearLayoutRemoveEmployee == null) {
        break missingId;
      }

      id = R.id.textEmployerPhone;
      TextView textEmployerPhone = rootView.findViewById(id);
      if (textEmployerPhone == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated top view is not a RelativeLayout.
      return new FragmentManagementBinding((RelativeLayout) rootView, linearLayoutModifyEmployee,
          linearLayoutRemoveEmployee, textEmployerPhone);
    }
    // Maps the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
