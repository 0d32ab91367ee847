/*
 * Gives typed access to the fragment_employer_mine layout: three LinearLayout rows and privacy and
 * terms texts, under a CoordinatorLayout root. bind resolves five ids in order and throws on the
 * first one missing. The coordinator field is the root itself rather than a looked-up child. The
 * shape matches FragmentEmployeeMineBinding without the portrait, name and change-employer views.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class FragmentEmployerMineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, taken from the cast in bind.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout linearLayoutDeleteVideos;

  @NonNull
  public final LinearLayout linearLayoutModifyPassword;

  @NonNull
  public final LinearLayout linearLayoutQuit;

  @NonNull
  public final TextView textPrivacy;

  @NonNull
  public final TextView textTerms;

  private FragmentEmployerMineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout linearLayoutDeleteVideos,
      @NonNull LinearLayout linearLayoutModifyPassword, @NonNull LinearLayout linearLayoutQuit,
      @NonNull TextView textPrivacy, @NonNull TextView textTerms) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.linearLayoutDeleteVideos = linearLayoutDeleteVideos;
    this.linearLayoutModifyPassword = linearLayoutModifyPassword;
    this.linearLayoutQuit = linearLayoutQuit;
    this.textPrivacy = textPrivacy;
    this.textTerms = textTerms;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployerMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployerMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only provides layout params; the caller's flag then decides
    // whether addView runs, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_employer_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployerMineBinding bind(@NonNull View rootView) {
    // On leaving the block, id names the first view that was not found.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout fails here with ClassCastException before any id is
      // checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // If linearLayout_deleteVideos is absent, the other four lookups never run and this id is
      // reported.
      id = R.id.linearLayout_deleteVideos;
      LinearLayout linearLayoutDeleteVideos = rootView.findViewById(id);
      if (linearLayoutDeleteVideos == null) {
        break missingId;
      }

      id = R.id.linearLayout_modifyPassword;
      LinearLayout linearLayoutModifyPassword = rootView.findViewById(id);
      if (linearLayoutModifyPassword == null) {
        break missingId;
      }

      id = R.id.linearLayout_quit;
      LinearLayout linearLayoutQuit = rootView.findViewById(id);
      if (linearLayoutQuit == null) {
        break missingId;
      }

      id = R.id.textPrivacy;
      TextView textPrivacy = rootView.findViewById(id);
      if (textPrivacy == null) {
        break missingId;
      }

      id = R.id.textTerms;
      TextView textTerms = rootView.findViewById(id);
      if (textTerms == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new FragmentEmployerMineBinding((CoordinatorLayout) rootView, coordinator,
          linearLayoutDeleteVideos, linearLayoutModifyPassword, linearLayoutQuit, textPrivacy,
          textTerms);
    }
    // The message carries the resource name of the single id that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
