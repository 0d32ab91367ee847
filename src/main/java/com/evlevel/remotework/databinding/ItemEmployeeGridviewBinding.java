/*
 * Wraps the item_employee_gridview layout, whose root is a RelativeLayout, holding a portrait
 * image and four text views. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by ID and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. If every child is found, bind hands all of them to the
 * private constructor, so each public field is set exactly once and never null.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class ItemEmployeeGridviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePortrait;

  @NonNull
  public final TextView textViewEmployeeName;

  @NonNull
  public final TextView textViewLatestUpload;

  @NonNull
  public final TextView textViewPlayLatest;

  @NonNull
  public final TextView textViewShowAll;

  private ItemEmployeeGridviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imagePortrait, @NonNull TextView textViewEmployeeName,
      @NonNull TextView textViewLatestUpload, @NonNull TextView textViewPlayLatest,
      @NonNull TextView textViewShowAll) {
    this.rootView = rootView;
    this.imagePortrait = imagePortrait;
    this.textViewEmployeeName = textViewEmployeeName;
    this.textViewLatestUpload = textViewLatestUpload;
    this.textViewPlayLatest = textViewPlayLatest;
    this.textViewShowAll = textViewShowAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater take layout params
    // from it, and attaching is done separately below. With attachToParent true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.item_employee_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeGridviewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_portrait;
      // findViewById also checks the root itself. If a view with this ID exists but is not an
      // ImageView, the assignment throws ClassCastException instead of breaking out.
      ImageView imagePortrait = rootView.findViewById(id);
      if (imagePortrait == null) {
        break missingId;
      }

      id = R.id.textView_employee_name;
      TextView textViewEmployeeName = rootView.findViewById(id);
      if (textViewEmployeeName == null) {
        break missingId;
      }

      id = R.id.textView_latestUpload;
      TextView textViewLatestUpload = rootView.findViewById(id);
      if (textViewLatestUpload == null) {
        break missingId;
      }

      id = R.id.textView_playLatest;
      TextView textViewPlayLatest = rootView.findViewById(id);
      if (textViewPlayLatest == null) {
        break missingId;
      }

      id = R.id.textView_showAll;
      TextView textViewShowAll = rootView.findViewById(id);
      if (textViewShowAll == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemEmployeeGridviewBinding((RelativeLayout) rootView, imagePortrait,
          textViewEmployeeName, textViewLatestUpload, textViewPlayLatest, textViewShowAll);
    }
    // Reached only through a break. id then holds the first missing ID in lookup order: if
    // textView_latestUpload and textView_showAll are both absent, the message names
    // textView_latestUpload, in the package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
