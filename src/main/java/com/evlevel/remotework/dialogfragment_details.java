/*
 * Shows one employee's upload history for a day as a full-screen dialog. When the view is created
 * it fetches today's history from the server, and when a date is picked it fetches that day's
 * history; generateDetails then parses the comma-separated entries into morning and afternoon
 * rows. getHistory, getLatestFilename and setLatestVideoViewedYes each block the calling thread on
 * a CountDownLatch until their OkHttp callback finishes, so their results are ready when they
 * return. Tapping an uploaded row first checks whether that video is the employee's latest and, if
 * so, marks it viewed and refreshes the main list. It then plays a cached copy from the
 * downloadedVideos folder, or downloads the video first while a downloading dialog is shown. The
 * binding, the fragment manager and the downloading dialog are fields shared by the click handlers
 * and the network callbacks.
 */
package com.evlevel.remotework;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.DialogfragmentDetailsBinding;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class dialogfragment_details extends DialogFragment {

    /**
     * Set in onCreateView and used by every view-building method, so those methods must not run
     * before the view is inflated.
     */
    private DialogfragmentDetailsBinding binding;
    /**
     * Created right after a download is enqueued and dismissed by that download's callbacks once
     * they run on the main thread.
     */
    dialogfragment_downloading dialogfragment_downloading;

    DatePickerDialog picker;
    /**
     * Root view saved in onViewCreated; it is used to find the tagged "no history" placeholder so
     * that it can be removed.
     */
    View mView;
    FragmentManager fm;

    /**
     * Read from the arguments; it is the employee key sent to the server and the first part of
     * every video file name.
     */
    String employeePhone;
    String employeeName;
    String historyStr;
    String date;

    /**
     * Row index of this employee in the main screen's list; it is passed to refreshList after the
     * latest video is opened.
     */
    int position;

    /**
     * View that carries the download-failure snackbar; onCreateView fills it in when no view was
     * given to the constructor.
     */
    private View parent;

    public dialogfragment_details(){ }

    /**
     * Used when the dialog is opened from code, so that download errors appear as a snackbar on
     * the given view.
     */
    public dialogfragment_details(View parent){ this.parent = parent; }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without arguments the phone and name stay null and position stays 0.
        if ( getArguments()!= null ) {
            employeePhone = getArguments().getString("employeePhone");
            employeeName  = getArguments().getString("employeeName");
            position      = getArguments().getInt("position");
        }

        // The cast requires the host to be an AppCompatActivity; fm is later used to show the
        // downloading and video-player dialogs.
        fm = ((AppCompatActivity)getContext()).getSupportFragmentManager();

        // recreated by the system, the dialog was given no parent: its messages go to the main screen
        if ( parent == null )
            parent = activity_main_employer.getView();

        binding = DialogfragmentDetailsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume(){
        super.onResume();

        Dialog dialog = getDialog();
        if(dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window exists only once the dialog has been created, so the size is set here;
            // matching both dimensions makes the dialog fill the screen.
            dialog.getWindow().setLayout(width, height);

            // A transparent window background leaves only the layout's own drawing visible instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {

        // Today in the same eight-digit form that onDateSet builds: year, then two-digit month,
        // then two-digit day.
        String timestamp = Util.getTimestamp("yyyyMMdd");

        mView = view;

        binding.textViewTitle.setText("员工 " + employeeName + " 今天");

        binding.textViewCloseDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.imageViewChooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current date.
                final Calendar c = Calendar.getInstance();
                int day   = c.get(Calendar.DAY_OF_MONTH);
                int month = c.get(Calendar.MONTH);
                int year  = c.get(Calendar.YEAR);

                picker = new DatePickerDialog(
                        getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Clearing from index 1 removes the previous day's rows but keeps each
                        // layout's first child; when only that child is present, removeViews(1, 0)
                        // removes nothing.
                        if (binding.linearLayoutMorning.getChildCount() >= 1)
                            binding.linearLayoutMorning.removeViews(1, binding.linearLayoutMorning.getChildCount()-1);
                        if (binding.linearLayoutAfternoon.getChildCount() >= 1)
                            binding.linearLayoutAfternoon.removeViews(1, binding.linearLayoutAfternoon.getChildCount()-1);
                        binding.textViewTitle.setText("员工 "+ employeeName + " " + (monthOfYear+1) + "月" + dayOfMonth + "日");

                        // Pads the day to two digits, so day 5 becomes "05"; the month is padded
                        // in the same way after adding 1, because DatePicker months start at 0
                        // (monthOfYear 2 gives "03").
                        String dayStr;
                        if ( dayOfMonth < 10 )
                            dayStr = "0" + dayOfMonth;
                        else
                            dayStr = String.valueOf(dayOfMonth);

                        String monthStr = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);

                        String date           = String.valueOf(year)+monthStr+dayStr;
                        Log.e("date",date);

                        try {
                            // Blocks until the server answers; a failed request comes back as "no
                            // history".
                            String history = getHistory(employeePhone,date);

                            if ( history.trim().equals("no history") ) {
                                // Any placeholder from an earlier pick is removed first, so at
                                // most one placeholder is ever shown.
                                if ( binding.linearLayoutContainer.findViewWithTag("no history") != null )
                                    binding.linearLayoutContainer.removeView(mView.findViewWithTag("no history"));

                                binding.linearLayoutHistory.setVisibility(View.GONE);

                                TextView textView = new TextView(getContext());
                                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, 100);
                                textViewParams.setMargins(33,25,33,0);
                                textView.setLayoutParams(textViewParams);
                                textView.setText("这天没有记录");
                                textView.setTag("no history");
                                textView.setTypeface(Typeface.DEFAULT_BOLD);
                                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                textView.setTextSize(20f);

                                textView.setTextColor(Color.parseColor("#ffffff"));

                                textView.setPadding(5,5,5,5);
                                textView.setBackgroundResource(R.drawable.rounded_gray_corner7);
                                // Index 1 places the placeholder right after the container's first
                                // child, where the hidden history section would otherwise show.
                                binding.linearLayoutContainer.addView(textView,1);
                            } else {
                                generateDetails(history,date);
                            }
                        } catch (InterruptedException | ParseException e) {
                            e.printStackTrace();

                        }
                    }
                },year,month,day);
                picker.show();
            }
        });

        // Runs once the view exists, so the binding is ready; the picker handler above only
        // replaces what this first load shows.
        try {
            historyStr = getHistory(employeePhone,timestamp);

            // Both branches call generateDetails, which handles the no-history case itself.
            if ( historyStr.trim().equals("no history") ) {
                generateDetails(historyStr,timestamp);
            } else {
                generateDetails(historyStr,timestamp);
            }
        } catch (InterruptedException | ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * history is either "no history" or comma-separated entries whose space-separated fields are a
     * period, an upload time or "NULL", and a status. For example, "10 10:05 uploaded,08 08:30
     * missed" is sorted to put "08" first. A row goes to the morning layout when
     * Util.calculateTimeDifference(uploadTime, "12:00") is positive, and to the afternoon layout
     * otherwise. Entries whose time is "NULL" make no row.
     */
    public void generateDetails(String history,String date) throws ParseException {
        // Removes a placeholder left by an earlier day before the history section is shown again.
        if ( binding.linearLayoutContainer.findViewWithTag("no history") != null )
            binding.linearLayoutContainer.removeView(mView.findViewWithTag("no history"));
        binding.linearLayoutHistory.setVisibility(View.VISIBLE);

        if (!history.trim().equals("no history")) {
            // Arrays.asList returns a fixed-size list backed by the split array, and
            // Collections.sort reorders it in place.
            List<String> historyList = Arrays.asList(history.split(","));

            // sort the entries by the number in the first two characters of their first field
            Collections.sort(historyList, new Comparator<String>() {
                public int compare(String o1, String o2) {
                    // Each entry's first field must begin with two digits; otherwise substring or
                    // parseInt throws, and that exception is not one of the two caught by the
                    // callers.
                    String period1 = o1.split(" ")[0].substring(0,2);
                    String period2 = o2.split(" ")[0].substring(0,2);

                    if ( Integer.parseInt(period1) > Integer.parseInt(period2) )
                        return 1;
                    else if ( Integer.parseInt(period1) < Integer.parseInt(period2) )
                        return -1;
                    else
                        return 0;
                }
            });

            for (int j = 0; j < historyList.size(); j++) {
                Log.e("historyList", historyList.get(j));

                // When the time field is not "NULL", a third field holding the status must be
                // present.
                String[] fields = historyList.get(j).split(" ");
                String period = fields[0];
                if (!fields[1].trim().equals("NULL")) {
                    String uploadTime   = fields[1];
                    String videoStatus = fields[2];

                    // add the above-mentioned information to the detail panel
                    if (Util.calculateTimeDifference(uploadTime,"12:00") > 0)
                        binding.linearLayoutMorning.addView(generateLayout(
                                date,
                                period,
                                uploadTime,
                                videoStatus));
                    else
                        binding.linearLayoutAfternoon.addView(generateLayout(
                                date,
                                period,
                                uploadTime,
                                videoStatus));
                }
            }
        } else {
            // Rows already in the morning and afternoon layouts are not removed here; the whole
            // history section is hidden instead.
            if ( binding.linearLayoutContainer.findViewWithTag("no history") != null )
                binding.linearLayoutContainer.removeView(mView.findViewWithTag("no history"));
            binding.linearLayoutHistory.setVisibility(View.GONE);

            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 100);
            textViewParams.setMargins(33,25,33,0);
            textView.setLayoutParams(textViewParams);
            textView.setText("这天没有记录");
            textView.setTag("no history");
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView.setTextSize(20f);

            textView.setTextColor(Color.parseColor("#ffffff"));

            textView.setPadding(5,5,5,5);
            textView.setBackgroundResource(R.drawable.rounded_gray_corner7);
            binding.linearLayoutContainer.addView(textView,1);
        }
    }

    /**
     * Builds one history row with a bold upload time, a status label and a play icon. The
     * background and label depend on the status; any other status leaves the label empty and keeps
     * the default background. Only rows with the status "uploaded" respond to clicks.
     */
    public LinearLayout generateLayout(
            String date,
            String period,
            String uploadTime,
            String videoStatus) {

        LinearLayout mLinearLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams mLinearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                125);
        mLinearLayoutParams.setMargins(0,30,0,0);
        mLinearLayout.setLayoutParams(mLinearLayoutParams);

        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setPadding(15,15,15,15);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

        TextView mTextViewUploadTime   = new TextView(getContext());
        TextView mTextViewVideoStatus = new TextView(getContext());

        LinearLayout.LayoutParams marginLayoutParams1 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams1.setMargins(25,0,0,0);
        mTextViewVideoStatus.setLayoutParams(marginLayoutParams1);
        mTextViewVideoStatus.setTextSize(16f);

        mTextViewUploadTime.setTypeface(Typeface.DEFAULT_BOLD);
        mTextViewUploadTime.setTextSize(16f);
        // Pads single-digit hours, so "9:05" becomes "09:05"; the padded value also becomes part
        // of the video file name below.
        if (Integer.parseInt(uploadTime.split(":")[0]) < 10)
            uploadTime = "0" + uploadTime;
        mTextViewUploadTime.setText(uploadTime);

        // setting the colour of the background, and assign the text corresponding to the status type
        if (videoStatus.trim().equals("uploaded")) {
            mTextViewVideoStatus.setText("上传成功");
            mLinearLayout.setBackgroundResource(R.drawable.rounded_light_green);
        } else if (videoStatus.trim().equals("missed")) {
            mTextViewVideoStatus.setText("没有上传");
            mLinearLayout.setBackgroundResource(R.drawable.rounded_light_red);
        } else if (videoStatus.trim().equals("meeting")){
            mTextViewVideoStatus.setText("在会议中");
            mLinearLayout.setBackgroundResource(R.drawable.rounded_light_purple);
        }

        mLinearLayout.addView(mTextViewUploadTime);
        mLinearLayout.addView(mTextViewVideoStatus);

        ImageView mImageViewEnabledPlayButton = new ImageView(getContext());
        mImageViewEnabledPlayButton.setImageResource(R.drawable.button_play);
        LinearLayout.LayoutParams marginLayoutParams2 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams2.height = 50;
        marginLayoutParams2.width  = 50;
        marginLayoutParams2.setMargins(25,0,0,0);
        mImageViewEnabledPlayButton.setLayoutParams(marginLayoutParams2);

        ImageView mImageViewDisabledPlayButton = new ImageView(getContext());
        mImageViewDisabledPlayButton.setImageResource(R.drawable.button_play_disabled);
        LinearLayout.LayoutParams marginLayoutParams3 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams3.height = 50;
        marginLayoutParams3.width  = 50;
        marginLayoutParams3.setMargins(25,0,0,0);
        mImageViewDisabledPlayButton.setLayoutParams(marginLayoutParams3);

        // only uploaded videos can be played
        if (videoStatus.trim().equals("uploaded")) {
            // The listener can capture only an effectively final local, and uploadTime may have
            // been reassigned above.
            String finalTime = uploadTime;
            // play the video
            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, period "08", time "09:05" and date D give the name
                    // employeePhone_08_D0905.mp4. The same name is compared with the server's
                    // latest name, looked up in the cache and appended to the download URL.
                    String videoTimeStamp = date + finalTime.replace(":","");
                    String filename       = employeePhone + "_" + period + "_" + videoTimeStamp + ".mp4";
                    Log.e("videoFilename",filename);

                    // see if this is the last video
                    try {
                        // getLatestFilename blocks until it has an answer; only when it matches is
                        // the video marked viewed, before the main list row at position is
                        // refreshed.
                        if ( getLatestFilename(employeePhone).trim().equals(filename) ) {
                            Log.e("videoIsNewest", "true");
                            try {
                                setLatestVideoViewedYes(employeePhone);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                activity_main_employer.refreshList(position);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            Log.e("videoIsNewest", "false");
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // A copy kept from an earlier download is played directly, without another
                    // request.
                    File file = new File("/data/data/com.evlevel.remotework/files/downloadedVideos/" + filename);
                    if ( file.exists() ) {
                        playVideo(file,Util.getDateTimeFromFilename(file.toString()));
                    } else {
                        try {
                            // The call only enqueues the download and returns, so the downloading
                            // dialog is created just after it. Its callbacks post to the main
                            // thread, so they run only after this click handler has assigned the
                            // field.
                            downloadVideoAndPlay(buildLatestFileURL(filename),date,filename);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        dialogfragment_downloading = new dialogfragment_downloading();
                        dialogfragment_downloading.show(fm,"downloading");
                    }
                }
            });
            // Both icons are built, but a row gets only one: the enabled icon for playable rows
            // and the disabled one for all others.
            mLinearLayout.addView(mImageViewEnabledPlayButton);
        } else {
            mLinearLayout.addView(mImageViewDisabledPlayButton);
        }

        return mLinearLayout;
    }

    public void playVideo(File video, String uploadDateTime){
        // The player dialog receives everything it shows through its arguments bundle.
        Bundle bundle = new Bundle();
        bundle.putString("videoPath",video.toString());
        bundle.putString("uploadDateTime",uploadDateTime);
        bundle.putString("employeeName",employeeName);
        bundle.putString("date",date);

        dialogfragment_videoplayer dialogfragment_videoplayer = new dialogfragment_videoplayer();
        dialogfragment_videoplayer.setArguments(bundle);
        dialogfragment_videoplayer.show(fm,"videoPlayer");
    }

    /* Posts the employee and the date to the server and blocks until the
     * history string for that day has been received, or the request has failed.
     */
    public String getHistory(String employee, String date) throws InterruptedException {
        // The latch reaches zero from either callback, so await returns on both success and
        // failure.
        final CountDownLatch latch = new CountDownLatch(1);

        // A one-element array lets the anonymous callback, which can capture only effectively
        // final locals, hand the body back to this thread.
        final String[] infoStr = new String[1];

        final OkHttpClient client = new OkHttpClient();
        FormBody.Builder formbuilder = new FormBody.Builder()
                .add("employee",employee)
                .add("date",date);
        FormBody formBody = formbuilder.build();
        Request httppost = new Request.Builder()
                .url("http://203.0.113.10:9000/remotework/getHistory")
                .post(formBody)
                .build();

        // Callback is an interface that goes with OkHttpClient
        // Callback() is an anonymous class
        client.newCall(httppost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) { latch.countDown(); }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Log.e("getSandH onResponse", "called");
                    // Reading the body can throw; the finally block still releases the latch, so
                    // the waiting caller is not left blocked on that path.
                    infoStr[0] = response.body().string();

                    Log.e("infoStr", infoStr[0]);
                } finally {
                    latch.countDown(); //With the CountDownLatch API provided be the Java standard library
                }
            }
        });
        latch.await();

        // a failed request shows as a day without records
        return infoStr[0] == null ? "no history" : infoStr[0];
    }

    /**
     * Enqueues a GET for the video and returns at once. On success the body is written to
     * downloadedVideos under the trimmed name, and playback is posted to the main thread. Any
     * failure posts a step that dismisses the downloading dialog and shows a snackbar on parent.
     */
    public void downloadVideoAndPlay(String url, String date, String savedVideoFilename) throws InterruptedException {
        Log.e("downloadVideo", "entered");
        OkHttpClient httpClient = new OkHttpClient();

        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.newCall(request);

        // Holder that the callback fills in; it cannot assign a captured local directly.
        final File[] downloadedFile = new File[1];

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // on the main thread, after the click that shows the downloading dialog
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialogfragment_downloading.dismiss();
                        Util.snackbarTop(parent,"无法下载视频，视频可能已经过期",Snackbar.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // an error status (an expired video) is no video to keep
                if ( !response.isSuccessful() ) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                File videoDownloadFolder = new File("/data/data/com.evlevel.remotework/files/downloadedVideos");

                // mkdir creates only the last directory level and its result is not checked; if
                // the folder is still missing, opening the sink throws an IOException, which the
                // catch below handles.
                if ( videoDownloadFolder.exists() == false || videoDownloadFolder.isDirectory() == false )
                    videoDownloadFolder.mkdir();

                // create the new file to write the entire video to
                downloadedFile[0] = new File(
                        "/data/data/com.evlevel.remotework/files/downloadedVideos/" + savedVideoFilename.trim());
                try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(downloadedFile[0]))) {
                    bufferedSink.writeAll(response.body().source());
                } catch (IOException e) {
                    // a download cut off midway leaves no part of a video to play later
                    downloadedFile[0].delete();
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs after both the success path and the failure path, so the response is
                    // closed either way.
                    response.close();
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // hide the loading animation
                        dialogfragment_downloading.dismiss();

                        // play after videos are downloaded
                        playVideo(downloadedFile[0],Util.getDateTimeFromFilename(savedVideoFilename));
                    }
                });
            }
        });
    }

    public String buildLatestFileURL(String saveFilename){
        // Appends the file name, unencoded, to a fixed base URL; unlike the API calls, no port is
        // given, so the default HTTP port is used.
        return "http://203.0.113.10/remotework/videos/" + saveFilename;
    }

    /**
     * Blocks until the server answers or the request fails; a failure is not reported to the
     * caller, which goes on to refresh the list in either case.
     */
    public void setLatestVideoViewedYes(String employee) throws InterruptedException{
        Log.e("setLatestViewedYes", "called");
        final String[] result = new String[1];

        OkHttpClient httpClient = new OkHttpClient();

        FormBody.Builder formbuilder = new FormBody.Builder()
                .add("employee",employee);
        FormBody formBody = formbuilder.build();
        Request httppost = new Request.Builder()
                .url("http://203.0.113.10:9000/remotework/setLatestVideoViewedYes")
                .post(formBody)
                .build();

        // the caller refreshes the employee list next, which must read the flag as set
        final CountDownLatch latch = new CountDownLatch(1);
        // Each call builds its own OkHttpClient, and the request runs on OkHttp's threads while
        // this thread waits on the latch.
        httpClient.newCall(httppost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                latch.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    result[0] = response.body().string().trim();
                } finally {
                    latch.countDown();
                }
            }
        });
        latch.await();
    }

    /**
     * Blocks until the server answers or the request fails and returns the trimmed body, so it can
     * be compared directly with a built file name.
     */
    public String getLatestFilename(String employee) throws InterruptedException{
        Log.e("getLatestFilename", "entered");
        final String[] latestFilename = new String[1];

        OkHttpClient httpClient = new OkHttpClient();

        FormBody.Builder formbuilder = new FormBody.Builder()
                .add("employee",employee);
        FormBody formBody = formbuilder.build();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:9000/remotework/getLatestFilename")
                .post(formBody)
                .build();

        Call call = httpClient.newCall(request);
        final CountDownLatch latch = new CountDownLatch(1);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // release the waiting caller; the file name stays null
                latch.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is trimmed here and trimmed again on return; the finally block
                    // releases the latch even if reading the body throws.
                    latestFilename[0] = response.body().string().trim();
                    Log.e("latestFile onResponse", latestFilename[0]);
                } finally {
                    latch.countDown();
                }
            }
        });

        latch.await();

        // no file name read counts as no latest video, as the server's "NULL"
        return latestFilename[0] == null ? "NULL" : latestFilename[0].trim();
    }
}
