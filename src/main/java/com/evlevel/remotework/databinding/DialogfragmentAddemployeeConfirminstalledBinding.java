/*
 * Binds the two TextViews of the employee-installed confirmation layout, which sit under its
 * RelativeLayout root. The inflate overloads inflate
 * R.layout.dialogfragment_addemployee_confirminstalled and pass the root to bind. bind finds both
 * ids and throws a NullPointerException naming the first one that is missing.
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

public final class DialogfragmentAddemployeeConfirminstalledBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewEmployeeInstalled;

  @NonNull
  public final TextView textViewEmployeeNotInstalled;

  private DialogfragmentAddemployeeConfirminstalledBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewEmployeeInstalled,
      @NonNull TextView textViewEmployeeNotInstalled) {
    this.rootView = rootView;
    this.textViewEmployeeInstalled = textViewEmployeeInstalled;
    this.textViewEmployeeNotInstalled = textViewEmployeeNotInstalled;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentAddemployeeConfirminstalledBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentAddemployeeConfirminstalledBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and an attachToParent of
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialogfragment_addemployee_confirminstalled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A root already added to parent stays attached even if bind then throws for a missing id.
    return bind(root);
  }

  @NonNull
  public static DialogfragmentAddemployeeConfirminstalledBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Checked before textView_employeeNotInstalled, so if both are missing, the error names this
      // one.
      id = R.id.textView_employeeInstalled;
      TextView textView_employeeInstalled = rootView.findViewById(id);
      if (textView_employeeInstalled == null) {
        break missingId;
      }

      id = R.id.textView_employeeNotInstalled;
      TextView textView_employeeNotInstalled = rootView.findViewById(id);
      if (textView_employeeNotInstalled == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new DialogfragmentAddemployeeConfirminstalledBinding((RelativeLayout) rootView,
          textView_employeeInstalled, textView_employeeNotInstalled);
    }
    // getResourceName gives the full package:id/name form of whichever id failed, and the message
    // appends it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
