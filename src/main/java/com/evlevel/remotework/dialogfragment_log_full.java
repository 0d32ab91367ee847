/*
 * Shows a bottom-sheet dialog that lists log entries fetched from the server for one employee (or
 * "all") and a date, exports them to a text file, and plays the videos behind "uploaded" entries.
 * onViewCreated wires the close and export buttons, then calls generateLog. generateLog gets the
 * raw text from getLog, parses it into dash-joined rows held in mData through LogAdapter, sorts
 * them newest first and binds them to the list. Tapping play on an uploaded row reuses a cached
 * video or starts downloadVideoAndPlay, which later calls playVideo on the main thread. The static
 * fm and myView are set in onViewCreated and must be set before the static video methods run.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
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

import org.greenrobot.eventbus.EventBus;

/**
 * The sheet cannot be dismissed by tapping outside or pressing back; the close label is the only
 * way out, and the dialog also closes itself when there is nothing to show.
 */
public class dialogfragment_log_full extends BottomSheetDialogFragment {

    /**
     * Host view supplied by the creator; snackbars that outlive this dialog (network failure, no
     * logs) are anchored here because the dialog dismisses itself right after showing them.
     */
    private View parent;
    String logFilePathAndName;
    String employer, employee, employeeName, date;
    TextView textView_closeLog, textView_exportLog;
    String urlGetHistory = "http://203.0.113.10:9000/remotework/getHistory";
    String urlGetSchedule = "http://203.0.113.10:9000/remotework/getSchedule";
    List<String> logList = new ArrayList<>();
    /**
     * Backing store of LogAdapter and the source of the export. Each entry has the form
     * name-time-message-type-phone-period-date, which getView and sort split on "-" and read by
     * position.
     */
    ArrayList<String> mData = new ArrayList<>();
    /**
     * Static so that the static downloadVideoAndPlay and playVideo can reach it; it is assigned in
     * onViewCreated from the host activity.
     */
    static FragmentManager fm;
    /**
     * Assigned and shown by the play click handler; the download callbacks dismiss it when the
     * transfer ends.
     */
    static dialogfragment_downloading dialogfragment_downloading;
    /**
     * Dialog root, kept statically so the static download callback can find the coordinator for
     * its error snackbar.
     */
    private static View myView;
    ListView list_log;
    LogAdapter logAdapter;
    TextView textLogTitle;
    public dialogfragment_log_full(View parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dims the content behind the sheet to half opacity.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.5f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, before onViewCreated needs employee and date for the request
        // and employeeName for the title and export name.
        if (getArguments() != null) {
            employer = getArguments().getString("employer");
            employee = getArguments().getString("employee");
            employeeName = getArguments().getString("employeeName");
            date = getArguments().getString("date");
        }
        return inflater.inflate(R.layout.dialogfragment_log_full, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        myView = view;
        // The cast requires the host context to be an AppCompatActivity; the manager is later used
        // to show the player and downloading dialogs.
        fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        setCancelable(false);
        Log.d("TAG", "onViewCreated");
        list_log = view.findViewById(R.id.list_log);
        logAdapter = new LogAdapter();
        textView_closeLog = view.findViewById(R.id.textView_closeLog);
        textView_exportLog = view.findViewById(R.id.textView_exportLog);
        textLogTitle = view.findViewById(R.id.textLogTitle);
        // Chooses the title: "all" means every employee, any other name names one employee, and a
        // null name leaves out the employee part.
        if (employeeName!=null) {
            if (employeeName.trim().equals("all")) {
                textLogTitle.setText("日志（全部员工 全部时间）");
            }
            else {
                textLogTitle.setText("日志（员工"+ employeeName+ " 全部时间）");
            }
        }
        else {
            textLogTitle.setText("日志（全部时间）");
        }
        textView_closeLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        textView_exportLog.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                try {
                    // The file goes in the app's external files directory as
                    // 日志_<employeeName>_<employee>_<yyyyMMddHHmm>.txt; the path is kept in the
                    // field so the snackbar's open-file button can find it.
                    logFilePathAndName = getContext().getExternalFilesDir(null) + "/" + "日志_" + employeeName + "_" + employee + "_" + Util.getTimestamp("yyyyMMddHHmm") + ".txt";
                    FileWriter fw = new FileWriter(logFilePathAndName);
                    try {
                        // Writes mData in its current, already sorted order, one entry per line;
                        // the finally block closes the writer even when a write fails.
                        for (String s : mData) {
                            fw.write(s + System.lineSeparator());
                        }
                    }
                    finally {
                        fw.close();
                    }
                    showTwoButtonSnackbar("日志成功导出到"+logFilePathAndName);
                } catch (IOException e) {
                    e.printStackTrace();
                    Util.snackbarTop(myView.findViewById(R.id.coordinator), "日志导出失败", Snackbar.LENGTH_LONG);
                }
             }
        });
        // Loads and shows the log now, using the employee and date taken from the arguments.
        generateLog(employee, date);
    }
    /**
     * On a null reply (the request failed) or an empty or "NULL" body, shows a message on the host
     * view and dismisses the dialog. Otherwise records are split on ",", fields on "/", and each
     * field is key:value. For example,
     * "name:A/class:uploaded/employee:P/time:9:30/period:2/date:D" becomes
     * "A-9:30-视频上传成功-uploaded-P-2-D".
     */
    void generateLog(String employeeFilter, String dateFilter) {
        try {
            String logStr = getLog(employeeFilter, dateFilter);
            if (logStr == null) {
                Snackbar.make(parent, "网络连接失败，请稍后再试", Snackbar.LENGTH_LONG).show();
                dismiss();
            }
            else if (logStr.trim().equals("NULL") || logStr.trim().equals("")) {
                if (employeeFilter.trim().equals("all")) {
                    Snackbar.make(parent, "目前还没有日志", Snackbar.LENGTH_LONG).show();
                }
                else {
                    Snackbar.make(parent, "这位员工目前还没有日志", Snackbar.LENGTH_LONG).show();
                }

                dismiss();
            }
            else {
                logList = Arrays.asList(logStr.split(","));
                for (int i = 0; i < logList.size(); i++) {
                    String[] logItem = logList.get(i).split("/");
                    // These locals shadow the fields of the same names, so parsing never changes
                    // the dialog's own employee filter or title name.
                    String classStr = "", employee = "", timestamp = "", employeeName = "", dateStr = "";
                    String periodValue = "";
                    // Keys are found with contains, not by prefix, and a field matching several
                    // keys sets each of them.
                    for (String s : logItem) {
                        if (s.contains("period:")) {
                            periodValue = s.replace("period:","");
                        }
                        if (s.contains("name:")) {
                            employeeName = s.replace("name:","");
                        }
                        if (s.contains("class:")) {
                            classStr = s.replace("class:","");
                        }
                        if (s.contains("employee:")) {
                            employee = s.replace("employee:","");
                        }
                        if (s.contains("time:")) {
                            timestamp = s.replace("time:","");
                        }
                        if (s.contains("date:")) {
                            dateStr = s.replace("date:","");
                        }
                    }
                    // Only the classes missed, meeting and uploaded produce a row; a record with
                    // any other class is skipped.
                    if (classStr.trim().equals("missed")) {
                        logAdapter.addItem(employeeName + "-" + timestamp + "-" +"没有上传" + "-missed-" + employee + "-"+periodValue+"-"+dateStr);
                    }
                    if (classStr.trim().equals("meeting")) {
                        logAdapter.addItem(employeeName + "-" + timestamp + "-" +"在会议中" + "-meeting-" + employee + "-" +periodValue+"-"+dateStr);
                    }
                    if (classStr.trim().equals("uploaded")) {
                        logAdapter.addItem(employeeName + "-" + timestamp + "-" +"视频上传成功" + "-uploaded-" + employee + "-" +periodValue+"-"+dateStr);
                    }
                }
                // Sorted before the adapter is attached, so the first layout already shows newest
                // entries first.
                logAdapter.sort();
                list_log.setAdapter(logAdapter);
                // cap the list height when there are more than six entries
                if (logAdapter.getCount()>6) {
                    View item = logAdapter.getView(0, null, list_log);
                    item.measure(0,0);
                    // With more than six rows the list gets a fixed height of 1000 pixels; with
                    // six or fewer it keeps the height from its layout.
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000);
                    list_log.setLayoutParams(layoutParams);

                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts employee, date and employer to the log endpoint and blocks the calling thread until
     * the callback releases the latch. "today" becomes today's yyyyMMdd. Employer is empty for the
     * employee role and the user's own phone for the employer role. Returns null when the call
     * fails; otherwise returns the body text whatever the HTTP status.
     */
    public String getLog(String employee, String date) throws IOException, InterruptedException {
        // One-element array so the anonymous callback can store the result that this method
        // returns.
        final String[] logStr = new String[1];
        if (date.equals("today"))
            date = Util.getTimestamp("yyyyMMdd");
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("employee", employee);
        formBodyBuilder.add("date", date);
        if (Globals.role.equals("employee"))
            formBodyBuilder.add("employer", "");
        else//employer
            formBodyBuilder.add("employer", Globals.phone);
        FormBody formBody = formBodyBuilder.build();
        Call call = client.newCall(new Request.Builder().url("http://203.0.113.10:9000/remotework/getLog").post(formBody).build());
        CountDownLatch countDownLatch = new CountDownLatch(1);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                countDownLatch.countDown();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    logStr[0] = response.body().string();
                } finally {
                    countDownLatch.countDown();
                }
            }
        });
        countDownLatch.await();
        return logStr[0];
    }
    /**
     * Shows an indefinite snackbar at the top of the dialog's coordinator, with a custom
     * two-button view added inside the snackbar layout. The first button only dismisses it; the
     * second opens the exported file in a viewer for text/plain.
     */
    private void showTwoButtonSnackbar(String text) {
        ViewGroup.LayoutParams paramsCurrent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Snackbar snackbar = Snackbar.make(myView.findViewById(R.id.coordinator), text, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        int navBarHeight = getNavBarHeight(getContext());
        CoordinatorLayout.LayoutParams params=(CoordinatorLayout.LayoutParams)snackbarLayout.getLayoutParams();
        // Bottom margin is 50 minus the navigation bar height; for example, a 126 px bar gives
        // -76.
        params.setMargins(0,0,0,0-navBarHeight+50);
        params.gravity = Gravity.TOP;
        snackbarLayout.setLayoutParams(params);
        snackbarLayout.setPadding(0, 0, 0, 0);
        snackbarLayout.setLayoutParams(params);
        View snackView = getLayoutInflater().inflate(R.layout.snackbar_two_buttons, null);
        TextView textView = snackView.findViewById(R.id.message_text_view);
        textView.setText(text);
        TextView tvAction = snackView.findViewById(R.id.first_text_view);
        tvAction.setText("知道了");
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Allow","showTwoButtonSnackbar() : allow clicked");
                snackbar.dismiss();
            }
        });
        TextView tvDismiss = snackView.findViewById(R.id.second_text_view);
        tvDismiss.setText("打开文件");
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
                Uri selectedUri;
                // The authority is the package name plus ".fileprovider" and must match the
                // provider declared for the app; the flag lets the viewer read the file through
                // the content URI.
                selectedUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(logFilePathAndName));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(selectedUri, "text/plain");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
        snackbarLayout.addView(snackView, paramsCurrent);
        snackbar.show();
    }
    /**
     * Reads the platform's navigation_bar_height dimension in pixels; returns 0 when the resource
     * id is not found.
     */
    public static int getNavBarHeight(Context c) {
        int result = 0;
        int resourceId = c.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = c.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * Starts an asynchronous GET and returns at once. On success the body is streamed into the
     * downloadedVideos directory under fileName, then the downloading dialog is dismissed and
     * playVideo runs on the main thread. On any failure the dialog is dismissed and an expiry
     * message is shown.
     */
    public static void downloadVideoAndPlay(String downloadUrl, String date, String fileName, String employeeName) throws InterruptedException {
        File[] file = new File[1];
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(downloadUrl).build();

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs callbacks on a background thread, so dialog and snackbar work is
                // posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        dialogfragment_downloading.dismiss();
                        Util.snackbarTop(myView.findViewById(R.id.coordinator), "无法下载视频，视频可能已经过期", Snackbar.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                File dir = new File("/data/data/com.evlevel.remotework/files/downloadedVideos");
                // mkdir creates only the last directory level, so the files directory above it
                // must already exist.
                if (!dir.exists() || !dir.isDirectory()) {
                    dir.mkdir();
                }
                try {
                    file[0] = new File("/data/data/com.evlevel.remotework/files/downloadedVideos/"+fileName.trim());
                    // A non-success status is thrown into the catch, so an error body is never
                    // stored as a video file.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    BufferedSink sink = Okio.buffer(Okio.sink(file[0]));
                    try {
                        sink.writeAll(response.body().source());
                    }
                    finally {
                        sink.close();
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            dialogfragment_downloading.dismiss();
                            playVideo(file[0], Util.getDateTimeFromFilename(fileName), employeeName);
                        }
                    });
                }
                catch (Exception e) {
                    // a part of a video is no video: the next tap downloads it again
                    file[0].delete();
                    // Routes every write or status error through the same failure path, which
                    // dismisses the dialog and shows the message.
                    onFailure(call, new IOException(e));
                }
                finally {
                    // Closes the response on every path, including after a failed write.
                    response.close();
                }
            }
        };
        client.newCall(request).enqueue(callback);
    }
    /**
     * Passes the video path, upload date-time and employee name to a new player dialog, shown
     * through the static fm.
     */
    public static void playVideo(File file, String date, String employeeName) {
        Bundle args = new Bundle();
        args.putString("videoPath", file.toString());
        args.putString("uploadDateTime", date);
        args.putString("employeeName", employeeName);
        dialogfragment_videoplayer videoPlayer = new dialogfragment_videoplayer();
        videoPlayer.setArguments(args);
        videoPlayer.show(fm, "videoPlayer");

    }
    public String buildLatestFileURL(String filename) {
        // The video URL is the video directory plus the filename built by the play handler.
        return "http://203.0.113.10/remotework/videos/" + filename;
    }
    /**
     * Adapter over the enclosing mData; each row is rebuilt by splitting the entry on "-", so all
     * seven parts must be present.
     */
    class LogAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public void addItem(final String item) {
            mData.add(item);
            // Notifies the list after each addition so an attached ListView redraws.
            notifyDataSetChanged();
        }
        public void clear() {
            // Empties mData without notifying the list.
            mData.clear();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public String getItem(int i) {
            return mData.get(i).toString();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int pos, View inView, ViewGroup parent) {
            // One-element arrays let the click runnable modify these values after getView returns.
            final String[] messageTimeStr = {""};

            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_log_full, null);
            TextView textView_message_time = itemView.findViewById(R.id.textView_message_time);
            TextView textView_message_date = itemView.findViewById(R.id.textView_message_date);
            TextView textView_message_content = itemView.findViewById(R.id.textView_message_content);
            TextView textView_message_employee = itemView.findViewById(R.id.textView_message_employee);
            LinearLayout linear_play = itemView.findViewById(R.id.imagePlay);
            String messageContent = "";
            final String[] dateStr = {""};
            String type = "";
            final String messageEmployee;
            final String employeePhone;
            final String periodStr;
            final String[] date = {""};
            String[] curArr = mData.get(pos).split("-");
            messageEmployee = curArr[0];
            messageTimeStr[0] = curArr[1];
            messageContent = curArr[2];
            type = curArr[3];
            employeePhone = curArr[4];
            periodStr = curArr[5];
            date[0] = curArr[6];
            dateStr[0] = date[0];
            if (dateStr[0].trim().equals(Util.getTimestamp("yyyyMMdd"))) {
                Log.e("log today", "entered");
                dateStr[0] = "今天";
            }
            else {
                Log.e("log else date[0]", dateStr[0]);
                dateStr[0] = dateStr[0].substring(4,6)+"月"+dateStr[0].substring(6)+"日";
            }
            textView_message_time.setText(messageTimeStr[0]);
            textView_message_content.setText(messageContent);
            textView_message_employee.setText(messageEmployee);
            textView_message_date.setText(dateStr[0]);
            // Only uploaded rows show the play control; other rows keep the layout's default
            // visibility.
            if (type.trim().equals("uploaded")) {
                linear_play.setVisibility(View.VISIBLE);
                linear_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Runnable myRunnable = new Runnable() {
                            public void run() {
                                // Pads a one-digit hour, so "9:30" becomes "09:30" and then "0930"
                                // once the colon is removed.
                                String[] timeParts = messageTimeStr[0].split(":");
                                char startChar = timeParts[0].charAt(0);
                                if (Integer.parseInt(timeParts[0]) < 10 && startChar!='0')
                                    messageTimeStr[0] = "0"+messageTimeStr[0];

                                String timeDigits = messageTimeStr[0].replace(":", "");
                                if (date[0].trim().equals("today"))
                                    date[0] = Util.getTimestamp("yyyyMMdd");
                                // Rebuilds the video's file name, for example P_2_D0930.mp4 for
                                // phone P, period 2 and date D.
                                String filename = employeePhone + "_" + periodStr + "_" + date[0] + timeDigits + ".mp4";
                                try {
                                    // When the row is the employee's latest video on the server,
                                    // it is marked as viewed and a "refresh" event is posted so
                                    // subscribers reload.
                                    if (server.getLatestFilename(employeePhone).trim().equals(filename)) {
                                        try {
                                            server.setLatestVideoViewedYes(employeePhone);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        EventBus.getDefault().post(new MessageEvent("refresh"));
                                    }
                                } catch (InterruptedException | IOException e) {
                                    e.printStackTrace();
                                }
                                // A file already downloaded under this name is played directly,
                                // without a new download.
                                File file = new File("/data/data/com.evlevel.remotework/files/downloadedVideos/" +filename);
                                if (file.exists()) {
                                    playVideo(file, Util.getDateTimeFromFilename(file.toString()),messageEmployee);
                                }
                                else {
                                    try {
                                        downloadVideoAndPlay(buildLatestFileURL(filename), date[0], filename, messageEmployee);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // The downloading dialog is created and shown right after the
                                    // download is queued; the callbacks dismiss it through the
                                    // static field.
                                    dialogfragment_downloading = new dialogfragment_downloading();
                                    dialogfragment_downloading.show(fm, "downloading");
                                }
                            }

                        };
                        // Util receives the runnable together with the tapped view.
                        Util.setClickAnimationAndOnClick(getContext(), myRunnable, view);

                    }
                });
            }
            return itemView;
        }
        /**
         * Orders mData by date descending, comparing yyyyMMdd as integers. Rows with the same date
         * are ordered by the sign of Util.calculateTimeDifference on the two times; a time that
         * cannot be parsed makes the pair compare as equal.
         */
        public void sort() {
            Collections.sort(mData, new Comparator<String>() {
                int result;
                public int compare(String a, String b) {
                    String[] arrA = a.split("-");
                    String[] arrB = b.split("-");
                    String dateA = arrA[6].trim();
                    String dateB = arrB[6].trim();
                    String timeA = arrA[1].trim();
                    String timeB = arrB[1].trim();
                    long timeDifference = 0;
                    if (Integer.parseInt(dateA)>Integer.parseInt(dateB)) {
                        result = -1;
                    }
                    else if (Integer.parseInt(dateA)<Integer.parseInt(dateB)) {
                        result = 1;
                    }
                    else if (Integer.parseInt(dateA)==Integer.parseInt(dateB)) {
                        try {
                            timeDifference = Util.calculateTimeDifference(timeA, timeB);
                            result = Long.signum(timeDifference);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            result = 0;
                        }
                    }
                    return result;
                }
            });
        }
    }
}
