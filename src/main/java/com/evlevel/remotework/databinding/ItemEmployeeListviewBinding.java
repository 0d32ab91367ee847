/*
 * Wraps the item_employee_listview layout: a RelativeLayout root holding two images, three
 * LinearLayouts, an inner RelativeLayout and five text views. inflate builds the tree and calls
 * bind. bind runs eleven lookups in a fixed order and breaks out of the labeled block on the first
 * null. The exception message is built from whatever ID was last assigned. A complete set of views
 * goes to the private constructor, and getRoot later returns the root unchanged. The binding holds
 * only references; the views stay owned by their hierarchy.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class ItemEmployeeListviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePortrait;

  @NonNull
  public final ImageView imageViewMaximize;

  @NonNull
  public final LinearLayout linearLayoutPlayLatest;

  @NonNull
  public final LinearLayout linearLayoutShowLog;

  @NonNull
  public final LinearLayout linearSetSchedule;

  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  @NonNull
  public final TextView textSetSchedule;

  @NonNull
  public final TextView textViewEmployeeName;

  @NonNull
  public final TextView textViewLatestUpload;

  @NonNull
  public final TextView textViewPlayLatest;

  @NonNull
  public final TextView textViewShowLog;

  /**
   * Private, so callers can obtain an instance only through bind, after all eleven views are known
   * to be non-null.
   */
  private ItemEmployeeListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imagePortrait, @NonNull ImageView imageViewMaximize,
      @NonNull LinearLayout linearLayoutPlayLatest, @NonNull LinearLayout linearLayoutShowLog,
      @NonNull LinearLayout linearSetSchedule, @NonNull RelativeLayout relativeLayoutContainer,
      @NonNull TextView textSetSchedule, @NonNull TextView textViewEmployeeName,
      @NonNull TextView textViewLatestUpload, @NonNull TextView textViewPlayLatest,
      @NonNull TextView textViewShowLog) {
    this.rootView = rootView;
    this.imagePortrait = imagePortrait;
    this.imageViewMaximize = imageViewMaximize;
    this.linearLayoutPlayLatest = linearLayoutPlayLatest;
    this.linearLayoutShowLog = linearLayoutShowLog;
    this.linearSetSchedule = linearSetSchedule;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.textSetSchedule = textSetSchedule;
    this.textViewEmployeeName = textViewEmployeeName;
    this.textViewLatestUpload = textViewLatestUpload;
    this.textViewPlayLatest = textViewPlayLatest;
    this.textViewShowLog = textViewShowLog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployeeListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmployeeListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching happens through addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_employee_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployeeListviewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_portrait;
      ImageView imagePortrait = rootView.findViewById(id);
      if (imagePortrait == null) {
        break missingId;
      }

      id = R.id.imageView_maximize;
      ImageView imageViewMaximize = rootView.findViewById(id);
      if (imageViewMaximize == null) {
        break missingId;
      }

      id = R.id.linearLayout_playLatest;
      LinearLayout linearLayoutPlayLatest = rootView.findViewById(id);
      if (linearLayoutPlayLatest == null) {
        break missingId;
      }

      id = R.id.linearLayout_showLog;
      LinearLayout linearLayoutShowLog = rootView.findViewById(id);
      if (linearLayoutShowLog == null) {
        break missingId;
      }

      id = R.id.linearSetSchedule;
      LinearLayout linearSetSchedule = rootView.findViewById(id);
      if (linearSetSchedule == null) {
        break missingId;
      }

      id = R.id.relativeLayout_container;
      // findViewById checks the root too, so if the root itself carries relativeLayout_container,
      // this field and rootView refer to the same view.
      RelativeLayout relativeLayoutContainer = rootView.findViewById(id);
      if (relativeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.textSetSchedule;
      TextView textSetSchedule = rootView.findViewById(id);
      if (textSetSchedule == null) {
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

      id = R.id.textView_showLog;
      TextView textViewShowLog = rootView.findViewById(id);
      if (textViewShowLog == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException unless the bound tree's root is a
      // RelativeLayout.
      return new ItemEmployeeListviewBinding((RelativeLayout) rootView, imagePortrait,
          imageViewMaximize, linearLayoutPlayLatest, linearLayoutShowLog, linearSetSchedule,
          relativeLayoutContainer, textSetSchedule, textViewEmployeeName, textViewLatestUpload,
          textViewPlayLatest, textViewShowLog);
    }
    // Only the first gap is reported. A layout lacking both linearSetSchedule and textView_showLog
    // reports linearSetSchedule, the fifth of eleven lookups, and never reaches the later ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
