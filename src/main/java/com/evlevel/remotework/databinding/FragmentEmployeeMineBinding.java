/*
 * Provides typed handles to the fragment_employee_mine layout: a portrait image, a name text, four
 * LinearLayout rows and two texts named privacy and terms. Both inflate overloads delegate to
 * bind, which resolves eight ids in a fixed order and builds the binding only when all of them are
 * found. The coordinator field is the root itself, cast rather than looked up, so coordinator and
 * getRoot() refer to the same object. Any absent id makes bind throw a NullPointerException that
 * names the first missing one.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class FragmentEmployeeMineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Identical to rootView, assigned from the cast in bind.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView imageEmployeePortrait;

  /**
   * The four LinearLayout fields are resolved by id and assigned as LinearLayout, so a different
   * view class at one of these ids raises ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout linearLayoutChangeEmployer;

  @NonNull
  public final LinearLayout linearLayoutDeleteVideos;

  @NonNull
  public final LinearLayout linearLayoutModifyPassword;

  @NonNull
  public final LinearLayout linearLayoutQuit;

  @NonNull
  public final TextView textEmployeeName;

  @NonNull
  public final TextView textPrivacy;

  @NonNull
  public final TextView textTerms;

  private FragmentEmployeeMineBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView imageEmployeePortrait,
      @NonNull LinearLayout linearLayoutChangeEmployer,
      @NonNull LinearLayout linearLayoutDeleteVideos,
      @NonNull LinearLayout linearLayoutModifyPassword, @NonNull LinearLayout linearLayoutQuit,
      @NonNull TextView textEmployeeName, @NonNull TextView textPrivacy,
      @NonNull TextView textTerms) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.imageEmployeePortrait = imageEmployeePortrait;
    this.linearLayoutChangeEmployer = linearLayoutChangeEmployer;
    this.linearLayoutDeleteVideos = linearLayoutDeleteVideos;
    this.linearLayoutModifyPassword = linearLayoutModifyPassword;
    this.linearLayoutQuit = linearLayoutQuit;
    this.textEmployeeName = textEmployeeName;
    this.textPrivacy = textPrivacy;
    this.textTerms = textTerms;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmployeeMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmployeeMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so parent only supplies layout params. Attaching is done by
    // addView under the caller's flag, before bind runs.
    View root = inflater.inflate(R.layout.fragment_employee_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmployeeMineBinding bind(@NonNull View rootView) {
    // On leaving the block, id names the first view that was not found.
    int id;
    missingId: {
      // Cast first, so a root that is not a CoordinatorLayout throws ClassCastException before any
      // child lookup.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // Lookup order decides what is reported. If imageEmployeePortrait and textTerms are both
      // absent, only imageEmployeePortrait's id appears in the exception.
      id = R.id.imageEmployeePortrait;
      ImageView imageEmployeePortrait = rootView.findViewById(id);
      if (imageEmployeePortrait == null) {
        break missingId;
      }

      id = R.id.linearLayout_changeEmployer;
      LinearLayout linearLayoutChangeEmployer = rootView.findViewById(id);
      if (linearLayoutChangeEmployer == null) {
        break missingId;
      }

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

      id = R.id.textEmployeeName;
      TextView textEmployeeName = rootView.findViewById(id);
      if (textEmployeeName == null) {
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

      // rootView is passed twice, once as the root and once as coordinator.
      return new FragmentEmployeeMineBinding((CoordinatorLayout) rootView, coordinator,
          imageEmployeePortrait, linearLayoutChangeEmployer, linearLayoutDeleteVideos,
          linearLayoutModifyPassword, linearLayoutQuit, textEmployeeName, textPrivacy, textTerms);
    }
    // Converts the first missing id to its resource name so the message names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
