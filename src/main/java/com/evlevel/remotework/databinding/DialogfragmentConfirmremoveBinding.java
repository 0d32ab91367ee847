/*
 * Binds the confirm-remove dialog layout, whose CoordinatorLayout root holds a coordinator layout
 * and three TextViews for cancelling, confirming and the removal text. inflate loads
 * R.layout.dialogfragment_confirmremove and passes the root to bind. bind looks up the four ids in
 * order and builds the instance only when all of them exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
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

public final class DialogfragmentConfirmremoveBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Matches rootView itself when the root has R.id.coordinator, because findViewById checks the
   * view it is called on first.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewConfirmRemove;

  /**
   * Found last in bind, so the error names it only when the other three ids are present.
   */
  @NonNull
  public final TextView textViewRemoveEmployee;

  private DialogfragmentConfirmremoveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView textViewCancel,
      @NonNull TextView textViewConfirmRemove, @NonNull TextView textViewRemoveEmployee) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.textViewCancel = textViewCancel;
    this.textViewConfirmRemove = textViewConfirmRemove;
    this.textViewRemoveEmployee = textViewRemoveEmployee;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentConfirmremoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentConfirmremoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; an attachToParent of true requires a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.dialogfragment_confirmremove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentConfirmremoveBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.textViewCancel;
      TextView textViewCancel = rootView.findViewById(id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewConfirmRemove;
      TextView textViewConfirmRemove = rootView.findViewById(id);
      if (textViewConfirmRemove == null) {
        break missingId;
      }

      id = R.id.textViewRemoveEmployee;
      TextView textViewRemoveEmployee = rootView.findViewById(id);
      if (textViewRemoveEmployee == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a CoordinatorLayout.
      return new DialogfragmentConfirmremoveBinding((CoordinatorLayout) rootView, coordinator,
          textViewCancel, textViewConfirmRemove, textViewRemoveEmployee);
    }
    // id still holds the value from the failed lookup, and getResourceName expands it to
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
