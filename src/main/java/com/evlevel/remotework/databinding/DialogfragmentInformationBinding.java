/*
 * Wraps the inflated information dialog layout and exposes its CoordinatorLayout root and four
 * TextViews as public fields. Both inflate overloads end in bind, which looks up each child by id.
 * It either builds the binding through the private constructor or throws, naming the first absent
 * view. An instance therefore exists only when every field is non-null.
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

public final class DialogfragmentInformationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by id like the other children rather than taken from rootView, though findViewById also
   * matches the root itself if the root carries this id.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textCopyToClipboard;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textViewRemoveEmployee;

  /**
   * Private so that bind is the only way to create an instance, which means every field is checked
   * before it is assigned.
   */
  private DialogfragmentInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView textConfirm,
      @NonNull TextView textCopyToClipboard, @NonNull TextView textInfo,
      @NonNull TextView textViewRemoveEmployee) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.textConfirm = textConfirm;
    this.textCopyToClipboard = textCopyToClipboard;
    this.textInfo = textInfo;
    this.textViewRemoveEmployee = textViewRemoveEmployee;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height attributes are not turned into
    // layout params during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added to the parent, if asked, before bind runs.
    // A null parent with attachToParent true would throw at addView.
    View root = inflater.inflate(R.layout.dialogfragment_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentInformationBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and leaving id set
    // to the absent view. If textConfirm and textInfo are both missing, only textConfirm is
    // reported because it is checked first.
    missingId: {
      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.textConfirm;
      TextView textConfirm = rootView.findViewById(id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.textCopyToClipboard;
      TextView textCopyToClipboard = rootView.findViewById(id);
      if (textCopyToClipboard == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textViewRemoveEmployee;
      TextView textViewRemoveEmployee = rootView.findViewById(id);
      if (textViewRemoveEmployee == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new DialogfragmentInformationBinding((CoordinatorLayout) rootView, coordinator,
          textConfirm, textCopyToClipboard, textInfo, textViewRemoveEmployee);
    }
    // getResourceName yields the full package:type/entry form, for example
    // com.evlevel.remotework:id/textInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
