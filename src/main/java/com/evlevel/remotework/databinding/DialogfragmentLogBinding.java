/*
 * Binds the log dialog layout, exposing its CoordinatorLayout root, a ListView, a LinearLayout
 * container and three TextViews. inflate creates the view tree and hands it to bind. bind resolves
 * each child by id in a fixed order and builds the binding only when all of them are present.
 * Instead of looking the coordinator up by id, this binding treats the root itself as the
 * coordinator, so the coordinator field and getRoot return the same object.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class DialogfragmentLogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ListView listLog;

  /**
   * The field type fixes what bind expects at this id: findViewById casts the result to
   * LinearLayout, so a different view class there throws ClassCastException.
   */
  @NonNull
  public final LinearLayout relativeLayoutContainer;

  @NonNull
  public final TextView textLogTitle;

  @NonNull
  public final TextView textViewCloseLog;

  @NonNull
  public final TextView textViewOpenFullLog;

  private DialogfragmentLogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull ListView listLog,
      @NonNull LinearLayout relativeLayoutContainer, @NonNull TextView textLogTitle,
      @NonNull TextView textViewCloseLog, @NonNull TextView textViewOpenFullLog) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.listLog = listLog;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.textLogTitle = textLogTitle;
    this.textViewCloseLog = textViewCloseLog;
    this.textViewOpenFullLog = textViewOpenFullLog;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialogfragment_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentLogBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a CoordinatorLayout fails at once with
      // ClassCastException, before any missing child is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // Lookups run in declaration order; if list_log and textLogTitle are both absent, the
      // exception names list_log and the remaining ids are never examined.
      id = R.id.list_log;
      ListView listLog = rootView.findViewById(id);
      if (listLog == null) {
        break missingId;
      }

      id = R.id.relativeLayout_container;
      LinearLayout relativeLayoutContainer = rootView.findViewById(id);
      if (relativeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.textLogTitle;
      TextView textLogTitle = rootView.findViewById(id);
      if (textLogTitle == null) {
        break missingId;
      }

      id = R.id.textView_closeLog;
      TextView textViewCloseLog = rootView.findViewById(id);
      if (textViewCloseLog == null) {
        break missingId;
      }

      id = R.id.textView_openFullLog;
      TextView textViewOpenFullLog = rootView.findViewById(id);
      if (textViewOpenFullLog == null) {
        break missingId;
      }

      return new DialogfragmentLogBinding((CoordinatorLayout) rootView, coordinator, listLog,
          relativeLayoutContainer, textLogTitle, textViewCloseLog, textViewOpenFullLog);
    }
    // Reached only through a break, with id holding the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
