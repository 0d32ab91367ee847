/*
 * Binds the full log dialog layout and exposes its CoordinatorLayout root, a ListView, a
 * LinearLayout container and three TextViews, one of them textView_exportLog where the other log
 * dialog has textView_openFullLog. The inflate overloads create the tree and delegate to bind.
 * bind checks each child id in order and either returns a fully populated binding or throws for
 * the first absent view. The coordinator field is the root itself rather than a looked-up child.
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

public final class DialogfragmentLogFullBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Assigned from the cast root in bind, so it always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ListView listLog;

  @NonNull
  public final LinearLayout relativeLayoutContainer;

  @NonNull
  public final TextView textLogTitle;

  @NonNull
  public final TextView textViewCloseLog;

  @NonNull
  public final TextView textViewExportLog;

  private DialogfragmentLogFullBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull ListView listLog,
      @NonNull LinearLayout relativeLayoutContainer, @NonNull TextView textLogTitle,
      @NonNull TextView textViewCloseLog, @NonNull TextView textViewExportLog) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.listLog = listLog;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.textLogTitle = textLogTitle;
    this.textViewCloseLog = textViewCloseLog;
    this.textViewExportLog = textViewExportLog;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentLogFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent to derive layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentLogFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialogfragment_log_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentLogFullBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is reported in the exception.
    int id;
    missingId: {
      // Root and coordinator share one cast; a root of another class fails here with
      // ClassCastException before any id check.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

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

      // Checked last, so it is reported only when the four earlier views are all present.
      id = R.id.textView_exportLog;
      TextView textViewExportLog = rootView.findViewById(id);
      if (textViewExportLog == null) {
        break missingId;
      }

      return new DialogfragmentLogFullBinding((CoordinatorLayout) rootView, coordinator, listLog,
          relativeLayoutContainer, textLogTitle, textViewCloseLog, textViewExportLog);
    }
    // The name comes from the id value, so the message reads like Missing required view with ID:
    // com.evlevel.remotework:id/textView_exportLog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
