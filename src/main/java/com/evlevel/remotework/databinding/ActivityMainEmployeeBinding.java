/*
 * Wraps the views of the main employee screen layout in one object whose public final fields give
 * typed access to each widget by id. A caller can let a static inflate method build the layout
 * from its resource, or pass an already inflated view to bind; both paths end in bind. bind
 * resolves every required id in a fixed order and only then casts the root and calls the private
 * constructor, so a finished instance always has all of its view fields set. When any lookup
 * fails, the remaining lookups are skipped and an exception naming the first missing resource is
 * thrown instead. The object holds no state beyond these view references and never replaces them
 * after construction.
 */
package com.evlevel.remotework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evlevel.remotework.R;

public final class ActivityMainEmployeeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imageNavigationmine;

  @NonNull
  public final ImageView imageNavigationrecord;

  @NonNull
  public final ImageView imageViewInformation;

  @NonNull
  public final ImageView imageViewLog;

  @NonNull
  public final ImageView imageViewStartrecording;

  @NonNull
  public final LinearLayout linearLayoutNavigationMine;

  @NonNull
  public final LinearLayout linearLayoutNavigationrecord;

  @NonNull
  public final LinearLayout linearLayoutNoSchedule;

  @NonNull
  public final LinearLayout linearLayoutReminder;

  @NonNull
  public final LinearLayout linearLayoutSchedule;

  @NonNull
  public final LinearLayout linearLayoutSkipBusy;

  @NonNull
  public final LinearLayout linearLayoutSkipMeeting;

  @NonNull
  public final LinearLayout linearLayoutStartrecording;

  @NonNull
  public final LinearLayout linearLayoutTab;

  @NonNull
  public final RelativeLayout relativeLayoutContainer;

  @NonNull
  public final RelativeLayout relativeLayoutRecordingContainer;

  @NonNull
  public final TextView textNavigationMine;

  @NonNull
  public final TextView textNavigationRecording;

  @NonNull
  public final TextView textNoScheduleOrEmployer;

  @NonNull
  public final TextView textRefresh;

  @NonNull
  public final TextView textViewNextTime;

  @NonNull
  public final TextView textViewRemind;

  @NonNull
  public final TextView textViewRemind2;

  @NonNull
  public final TextView textViewStartrecording;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so the only way to get an instance is through bind, which passes each view only after
   * confirming it is not null; the constructor just stores the references and checks nothing
   * itself.
   */
  private ActivityMainEmployeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView imageNavigationmine,
      @NonNull ImageView imageNavigationrecord, @NonNull ImageView imageViewInformation,
      @NonNull ImageView imageViewLog, @NonNull ImageView imageViewStartrecording,
      @NonNull LinearLayout linearLayoutNavigationMine,
      @NonNull LinearLayout linearLayoutNavigationrecord,
      @NonNull LinearLayout linearLayoutNoSchedule, @NonNull LinearLayout linearLayoutReminder,
      @NonNull LinearLayout linearLayoutSchedule, @NonNull LinearLayout linearLayoutSkipBusy,
      @NonNull LinearLayout linearLayoutSkipMeeting,
      @NonNull LinearLayout linearLayoutStartrecording, @NonNull LinearLayout linearLayoutTab,
      @NonNull RelativeLayout relativeLayoutContainer,
      @NonNull RelativeLayout relativeLayoutRecordingContainer,
      @NonNull TextView textNavigationMine, @NonNull TextView textNavigationRecording,
      @NonNull TextView textNoScheduleOrEmployer, @NonNull TextView textRefresh,
      @NonNull TextView textViewNextTime, @NonNull TextView textViewRemind,
      @NonNull TextView textViewRemind2, @NonNull TextView textViewStartrecording,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.imageNavigationmine = imageNavigationmine;
    this.imageNavigationrecord = imageNavigationrecord;
    this.imageViewInformation = imageViewInformation;
    this.imageViewLog = imageViewLog;
    this.imageViewStartrecording = imageViewStartrecording;
    this.linearLayoutNavigationMine = linearLayoutNavigationMine;
    this.linearLayoutNavigationrecord = linearLayoutNavigationrecord;
    this.linearLayoutNoSchedule = linearLayoutNoSchedule;
    this.linearLayoutReminder = linearLayoutReminder;
    this.linearLayoutSchedule = linearLayoutSchedule;
    this.linearLayoutSkipBusy = linearLayoutSkipBusy;
    this.linearLayoutSkipMeeting = linearLayoutSkipMeeting;
    this.linearLayoutStartrecording = linearLayoutStartrecording;
    this.linearLayoutTab = linearLayoutTab;
    this.relativeLayoutContainer = relativeLayoutContainer;
    this.relativeLayoutRecordingContainer = relativeLayoutRecordingContainer;
    this.textNavigationMine = textNavigationMine;
    this.textNavigationRecording = textNavigationRecording;
    this.textNoScheduleOrEmployer = textNoScheduleOrEmployer;
    this.textRefresh = textRefresh;
    this.textViewNextTime = textViewNextTime;
    this.textViewRemind = textViewRemind;
    this.textViewRemind2 = textViewRemind2;
    this.textViewStartrecording = textViewStartrecording;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: layout params are not tailored to any container, and
    // nothing is attached, so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false; passing the parent still lets the
    // inflater create layout params that match it, while the attach step is done separately below.
    View root = inflater.inflate(R.layout.activity_main_employee, parent, false);
    // With attachToParent true the parent must be non-null, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a freshly inflated layout goes through the same id checks as a
    // view from elsewhere, so a layout missing an id fails here at creation time.
    return bind(root);
  }

  @NonNull
  public static ActivityMainEmployeeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // Leaving this labeled block early skips the constructor call and lands on the error code
    // after it; falling off the end is impossible because the block ends in a return.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found; findViewById searches the root and all its descendants.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.image_navigationmine;
      ImageView imageNavigationmine = rootView.findViewById(id);
      if (imageNavigationmine == null) {
        break missingId;
      }

      id = R.id.image_navigationrecord;
      ImageView imageNavigationrecord = rootView.findViewById(id);
      if (imageNavigationrecord == null) {
        break missingId;
      }

      id = R.id.imageView_information;
      ImageView imageViewInformation = rootView.findViewById(id);
      if (imageViewInformation == null) {
        break missingId;
      }

      id = R.id.imageView_log;
      ImageView imageViewLog = rootView.findViewById(id);
      if (imageViewLog == null) {
        break missingId;
      }

      id = R.id.imageView_startrecording;
      ImageView imageViewStartrecording = rootView.findViewById(id);
      if (imageViewStartrecording == null) {
        break missingId;
      }

      // The lookups follow a fixed order, and only the first missing one is reported; if, for
      // example, both this id and textView_title are absent, the message names this one and the
      // later lookup never runs.
      id = R.id.linearLayout_navigationMine;
      LinearLayout linearLayoutNavigationMine = rootView.findViewById(id);
      if (linearLayoutNavigationMine == null) {
        break missingId;
      }

      id = R.id.linearLayout_navigationrecord;
      LinearLayout linearLayoutNavigationrecord = rootView.findViewById(id);
      if (linearLayoutNavigationrecord == null) {
        break missingId;
      }

      id = R.id.linearLayout_NoSchedule;
      LinearLayout linearLayoutNoSchedule = rootView.findViewById(id);
      if (linearLayoutNoSchedule == null) {
        break missingId;
      }

      id = R.id.linearLayout_reminder;
      LinearLayout linearLayoutReminder = rootView.findViewById(id);
      if (linearLayoutReminder == null) {
        break missingId;
      }

      id = R.id.linearLayout_schedule;
      LinearLayout linearLayoutSchedule = rootView.findViewById(id);
      if (linearLayoutSchedule == null) {
        break missingId;
      }

      id = R.id.linearLayout_skip_busy;
      LinearLayout linearLayoutSkipBusy = rootView.findViewById(id);
      if (linearLayoutSkipBusy == null) {
        break missingId;
      }

      id = R.id.linearLayout_skip_meeting;
      LinearLayout linearLayoutSkipMeeting = rootView.findViewById(id);
      if (linearLayoutSkipMeeting == null) {
        break missingId;
      }

      id = R.id.linearLayout_startrecording;
      LinearLayout linearLayoutStartrecording = rootView.findViewById(id);
      if (linearLayoutStartrecording == null) {
        break missingId;
      }

      id = R.id.linearLayout_tab;
      LinearLayout linearLayoutTab = rootView.findViewById(id);
      if (linearLayoutTab == null) {
        break missingId;
      }

      id = R.id.relativeLayout_container;
      RelativeLayout relativeLayoutContainer = rootView.findViewById(id);
      if (relativeLayoutContainer == null) {
        break missingId;
      }

      id = R.id.relativeLayout_recordingContainer;
      RelativeLayout relativeLayoutRecordingContainer = rootView.findViewById(id);
      if (relativeLayoutRecordingContainer == null) {
        break missingId;
      }

      id = R.id.text_navigationMine;
      TextView textNavigationMine = rootView.findViewById(id);
      if (textNavigationMine == null) {
        break missingId;
      }

      id = R.id.text_navigationRecording;
      TextView textNavigationRecording = rootView.findViewById(id);
      if (textNavigationRecording == null) {
        break missingId;
      }

      // Some ids here are written without the underscore style used by their neighbours; each
      // lookup uses the resource name exactly as given, so renaming one in the layout requires
      // matching it here.
      id = R.id.textNoScheduleOrEmployer;
      TextView textNoScheduleOrEmployer = rootView.findViewById(id);
      if (textNoScheduleOrEmployer == null) {
        break missingId;
      }

      id = R.id.textRefresh;
      TextView textRefresh = rootView.findViewById(id);
      if (textRefresh == null) {
        break missingId;
      }

      id = R.id.textView_nextTime;
      TextView textViewNextTime = rootView.findViewById(id);
      if (textViewNextTime == null) {
        break missingId;
      }

      id = R.id.textView_remind;
      TextView textViewRemind = rootView.findViewById(id);
      if (textViewRemind == null) {
        break missingId;
      }

      id = R.id.textView_remind2;
      TextView textViewRemind2 = rootView.findViewById(id);
      if (textViewRemind2 == null) {
        break missingId;
      }

      id = R.id.textView_startrecording;
      TextView textViewStartrecording = rootView.findViewById(id);
      if (textViewStartrecording == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all twenty-six lookups succeed; a root of any
      // other type then throws ClassCastException rather than the missing-view error below.
      return new ActivityMainEmployeeBinding((ConstraintLayout) rootView, fragmentContainer,
          imageNavigationmine, imageNavigationrecord, imageViewInformation, imageViewLog,
          imageViewStartrecording, linearLayoutNavigationMine, linearLayoutNavigationrecord,
          linearLayoutNoSchedule, linearLayoutReminder, linearLayoutSchedule, linearLayoutSkipBusy,
          linearLayoutSkipMeeting, linearLayoutStartrecording, linearLayoutTab,
          relativeLayoutContainer, relativeLayoutRecordingContainer, textNavigationMine,
          textNavigationRecording, textNoScheduleOrEmployer, textRefresh, textViewNextTime,
          textViewRemind, textViewRemind2, textViewStartrecording, textViewTitle);
    }
    // Runs only after a break, when id holds the failed lookup's value; getResourceName turns that
    // number into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not an absent result, so a layout lacking any required
    // id fails at bind time instead of later when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
