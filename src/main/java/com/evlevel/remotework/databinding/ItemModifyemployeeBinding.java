/*
 * Wraps the item_modifyemployee layout: a RelativeLayout root holding an inner RelativeLayout and
 * two text views. Both inflate overloads produce the tree and pass it to bind. bind looks up three
 * IDs in order and throws a NullPointerException naming the first one missing. Otherwise it stores
 * the views in final fields through the private constructor.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class ItemModifyemployeeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  @NonNull
  public final TextView textViewEmployeeName;

  @NonNull
  public final TextView textViewEmployeePhone;

  private ItemModifyemployeeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayoutContainer, @NonNull TextView textViewEmployeeName,
      @NonNull TextView textViewEmployeePhone) {
    this.rootView = rootView;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.textViewEmployeeName = textViewEmployeeName;
    this.textViewEmployeePhone = textViewEmployeePhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModifyemployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModifyemployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params at inflation; attaching needs a non-null parent and
    // happens in addView.
    View root = inflater.inflate(R.layout.item_modifyemployee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModifyemployeeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The lookup includes the root, so a root tagged relativeLayout_container would make this
      // field the same view as rootView.
      id = R.id.relativeLayout_container;
      RelativeLayout relativeLayoutContainer = rootView.findViewById(id);
      if (relativeLayoutContainer == null) {
        break missingId;
      }

      // Only a view whose ID is exactly textViewEmployeeName matches. The textView_employee_name
      // ID used by the employee item bindings is a different resource and does not.
      id = R.id.textViewEmployeeName;
      TextView textViewEmployeeName = rootView.findViewById(id);
      if (textViewEmployeeName == null) {
        break missingId;
      }

      id = R.id.textViewEmployeePhone;
      TextView textViewEmployeePhone = rootView.findViewById(id);
      if (textViewEmployeePhone == null) {
        break missingId;
      }

      return new ItemModifyemployeeBinding((RelativeLayout) rootView, relativeLayoutContainer,
          textViewEmployeeName, textViewEmployeePhone);
    }
    // With three lookups, the message can name only relativeLayout_container, textViewEmployeeName
    // or textViewEmployeePhone, whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
