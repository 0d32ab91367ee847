/*
 * Binds the permission-request dialog layout's agree and don't-agree text views and a coordinator.
 * inflate builds R.layout.dialogfragment_requestpermission and passes the root to bind, which
 * finds the three views by ID in order. If any of them is missing, it throws with that ID's
 * resource name.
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

public final class DialogfragmentRequestpermissionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by R.id.coordinator, unlike the reset-password binding, which uses the root itself.
   * Because findViewById also checks the root, this may be the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView textAgree;

  @NonNull
  public final TextView textDontAgree;

  private DialogfragmentRequestpermissionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView textAgree,
      @NonNull TextView textDontAgree) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.textAgree = textAgree;
    this.textDontAgree = textDontAgree;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentRequestpermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentRequestpermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives the layout root. When attaching is
    // requested, parent must be non-null.
    View root = inflater.inflate(R.layout.dialogfragment_requestpermission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentRequestpermissionBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the throw below, with id set to that view's ID. Lookups stop at the
    // first failure.
    missingId: {
      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.textAgree;
      TextView textAgree = rootView.findViewById(id);
      if (textAgree == null) {
        break missingId;
      }

      id = R.id.textDontAgree;
      TextView textDontAgree = rootView.findViewById(id);
      if (textDontAgree == null) {
        break missingId;
      }

      return new DialogfragmentRequestpermissionBinding((CoordinatorLayout) rootView, coordinator,
          textAgree, textDontAgree);
    }
    // Reached only through a break. The resource name identifies which required view the layout
    // lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
