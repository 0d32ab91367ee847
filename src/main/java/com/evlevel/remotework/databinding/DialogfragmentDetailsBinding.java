/*
 * Binds the details dialog layout under a RelativeLayout root: an ImageView, four LinearLayouts
 * and two TextViews. inflate loads R.layout.dialogfragment_details and hands its root to bind.
 * bind finds the seven ids in the order of the fields and returns an instance only when all of
 * them are present. A missing id ends the lookups at once and is reported by its resource name in
 * a NullPointerException.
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

public final class DialogfragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewChooseDate;

  /**
   * Each of the four LinearLayout fields is looked up from rootView by its own id, so how they are
   * nested in the layout does not matter to bind.
   */
  @NonNull
  public final LinearLayout linearLayoutAfternoon;

  @NonNull
  public final LinearLayout linearLayoutContainer;

  @NonNull
  public final LinearLayout linearLayoutHistory;

  @NonNull
  public final LinearLayout linearLayoutMorning;

  @NonNull
  public final TextView textViewCloseDetails;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private; bind passes the references in field order after checking that each one is non-null.
   */
  private DialogfragmentDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewChooseDate, @NonNull LinearLayout linearLayoutAfternoon,
      @NonNull LinearLayout linearLayoutContainer, @NonNull LinearLayout linearLayoutHistory,
      @NonNull LinearLayout linearLayoutMorning, @NonNull TextView textViewCloseDetails,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewChooseDate = imageViewChooseDate;
    this.linearLayoutAfternoon = linearLayoutAfternoon;
    this.linearLayoutContainer = linearLayoutContainer;
    this.linearLayoutHistory = linearLayoutHistory;
    this.linearLayoutMorning = linearLayoutMorning;
    this.textViewCloseDetails = textViewCloseDetails;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; an attachToParent of true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.dialogfragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A root added to parent above stays added even if bind then throws for a missing id.
    return bind(root);
  }

  @NonNull
  public static DialogfragmentDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // First lookup; if both this id and a later one are missing, this one is reported.
      id = R.id.imageView_chooseDate;
      ImageView imageViewChooseDate = rootView.findViewById(id);
      if (imageViewChooseDate == null) {
        break missingId;
      }

      id = R.id.linearLayout_afternoon;
      LinearLayout linearLayoutAfternoon = rootView.findViewById(id);
      if (linearLayoutAfternoon == null) {
        break missingId;
      }

      id = R.id.linearLayout_container;
      LinearLayout linearLayoutContainer = rootView.findViewById(id);
      if (linearLayoutContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout_history;
      LinearLayout linearLayoutHistory = rootView.findViewById(id);
      if (linearLayoutHistory == null) {
        break missingId;
      }

      id = R.id.linearLayout_morning;
      LinearLayout linearLayoutMorning = rootView.findViewById(id);
      if (linearLayoutMorning == null) {
        break missingId;
      }

      id = R.id.textView_closeDetails;
      TextView textViewCloseDetails = rootView.findViewById(id);
      if (textViewCloseDetails == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, for example when
      // bind is called on a child view of a different type.
      return new DialogfragmentDetailsBinding((RelativeLayout) rootView, imageViewChooseDate,
          linearLayoutAfternoon, linearLayoutContainer, linearLayoutHistory, linearLayoutMorning,
          textViewCloseDetails, textViewTitle);
    }
    // Example: without textView_title, all six earlier lookups pass, and the message ends with
    // ':id/textView_title'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
