/*
 * Shows one day's activity log for an employee in a bottom sheet and lets the user play the
 * uploaded videos it lists. onCreateView reads the "employee", "employeeName" and "date"
 * arguments, and onViewCreated wires the views and calls generateLog. generateLog fetches the raw
 * text through getLog and parses it into LogAdapter rows sorted by time; an empty reply hands off
 * to the full-log dialog instead. Tapping play either opens a cached file or downloads it with
 * downloadVideoAndPlay, which calls playVideo on the main thread. The static fields fm, myView and
 * dialogfragment_downloading carry instance state to the static methods, so onViewCreated must run
 * before any download or playback.
 */
package com.evlevel.remotework;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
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
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class dialogfragment_log extends BottomSheetDialogFragment {

    LogAdapter logAdapter;
    ListView list_log;
    TextView textView_closeLog;
    TextView textView_openFullLog;
    TextView textLogTitle;
    /**
     * Static so the static playVideo can reach it; onViewCreated overwrites it, so it holds the
     * manager of the most recently created instance's activity.
     */
    static FragmentManager fm;
    /**
     * Filled from the arguments; the value "today" is swapped by getLog, and by the play handler,
     * for an eight-digit yyyyMMdd stamp.
     */
    String date;
    String employee;
    String employeeName;
    String urlGetSchedule = "http://203.0.113.1:9000/remotework/getSchedule";
    String urlGetHistory = "http://203.0.113.1:9000/remotework/getHistory";


    private View parent;
    /**
     * Root view of the latest instance, used by the static download failure path to find the
     * coordinator that hosts the snackbar.
     */
    private static View myView;

    public dialogfragment_log(View parent) {
        this.parent = parent;

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // FLAG_DIM_BEHIND is what makes dimAmount take effect, giving a half-dark backdrop behind
        // the sheet.
        windowParams.dimAmount = 0.50f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }

    /**
     * Progress dialog shown while a video downloads; the download callbacks dismiss it on the main
     * thread when they succeed or fail.
     */
    static dialogfragment_downloading dialogfragment_downloading;

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("log", "OnCreateView entered");
        // Without arguments these fields stay null, and getLog needs date because it calls equals
        // on it.
        if (getArguments() != null) {
            employee = getArguments().getString("employee");
            employeeName = getArguments().getString("employeeName");
            date = getArguments().getString("date");
        }

        return inflater.inflate(R.layout.dialogfragment_log, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.e("dialogfragment_log", "created");
        // Stored statically so downloadVideoAndPlay's failure callback can show a snackbar in this
        // sheet.
        myView = view;
        // Back presses and outside taps no longer close the sheet; it closes only through the
        // close label or the hand-off to the full log.
        setCancelable(false);
        Log.d("TAG", "onViewCreated");
        list_log = view.findViewById(R.id.list_log);
        logAdapter = new LogAdapter();
        // The cast requires the host to be an AppCompatActivity, otherwise it throws
        // ClassCastException.
        fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();

        textView_closeLog = view.findViewById(R.id.textView_closeLog);
        textView_openFullLog = view.findViewById(R.id.textView_openFullLog);
        textLogTitle = view.findViewById(R.id.textLogTitle);

        textView_closeLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A trimmed value of "all" selects the all-employees title; a null name falls back to the
        // plain "today" title.
        if (employeeName != null) {
            if (employeeName.trim().equals("all"))
                textLogTitle.setText("日志（全部员工 今天）");
            else
                textLogTitle.setText("日志（员工" + employeeName + " 今天）");
        } else textLogTitle.setText("日志（今天）");

        textView_openFullLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFullLog();
            }
        });

        // Runs synchronously, so the view is finished only after getLog has returned.
        generateLog(employee, date);
    }


    /**
     * Parses the reply as comma-separated records, each made of slash-separated key:value pairs.
     * For example "period:2/name:A/class:uploaded/employee:e1/time:9:05/date:today" becomes the
     * row "A-9:05-视频上传成功-uploaded-e1-2-today". Rows are sorted before the adapter is attached.
     */
    void generateLog(String employee, String date){
        try {
            String log = getLog(employee, date);
            Log.e("logEmployee", employee);
            Log.e("logDate", date);

            // A null reply (failed request), the literal "NULL", or blank text counts as no log,
            // and the full log is shown in place of this sheet.
            if (log == null || log.trim().equals("NULL") || log.trim().equals("")) {

                openFullLog();
                dismiss();

            } else {

                // A comma inside any value would split one record into two.
                List<String> logList = Arrays.asList(log.split(","));

                for (int i = 0; i < logList.size(); i++) {
                    String[] logItem = logList.get(i).split("/");
                    int logLength = logItem.length;
                    String period = "";
                    String name = "";
                    String classStr = "";
                    String itemEmployee = "";
                    String time = "";
                    String itemDate = "";

                    for (int j = 0; j < logLength; j++) {
                        String propertyPair = logItem[j];

                        // The tests use contains, not startsWith, and replace removes every
                        // occurrence of the key. A key that is missing leaves "", and a repeated
                        // key keeps its last value.
                        if (propertyPair.contains("period:")) period = propertyPair.replace("period:", "");
                        if (propertyPair.contains("name:")) name = propertyPair.replace("name:", "");
                        if (propertyPair.contains("class:")) classStr = propertyPair.replace("class:", "");
                        if (propertyPair.contains("employee:"))
                            itemEmployee = propertyPair.replace("employee:", "");
                        if (propertyPair.contains("time:")) time = propertyPair.replace("time:", "");
                        if (propertyPair.contains("date:")) itemDate = propertyPair.replace("date:", "");



                    }

                    // Only the classes missed, meeting and uploaded produce a row; any other class
                    // is dropped. Fields are joined with "-", so a value that itself contains "-"
                    // shifts the positions getView reads back.
                    if (classStr.trim().equals("missed"))
                        logAdapter.addItem(name + "-" + time + "-" + "没有上传" + "-" + "missed" + "-" + itemEmployee + "-" + period + "-" + itemDate);
                    if (classStr.trim().equals("meeting"))
                        logAdapter.addItem(name + "-" + time + "-" + "在会议中" + "-" + "meeting" + "-" + itemEmployee + "-" + period + "-" + itemDate);
                    if (classStr.trim().equals("uploaded"))
                        logAdapter.addItem(name + "-" + time + "-" + "视频上传成功" + "-" + "uploaded"+ "-" + itemEmployee + "-" + period + "-" + itemDate);

                }

                // Sorting happens before setAdapter, so the first layout already shows the sorted
                // order.
                logAdapter.sort();
                list_log.setAdapter(logAdapter);


                // Caps the list height when there are many entries
                if (logAdapter.getCount() > 6) {
                    View item;
                    item = logAdapter.getView(0, null, list_log);
                    item.measure(0, 0);

                    // Above six rows the list gets a fixed height of 1000 pixels so it scrolls
                    // inside the sheet instead of growing it.
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000);
                    list_log.setLayoutParams(mLayoutParams);

                }

            }
        } catch (IOException | InterruptedException e) {
            // On failure the error is only printed, and the sheet stays open with an empty list.
            e.printStackTrace();
        }
    }


    /**
     * Always asks for every date ("all"). An employer passes the selected employee, the name and
     * its own phone as employer; an employee passes its own phone with an empty employer. Any
     * other role sends only the date. This sheet then dismisses itself.
     */
    public void openFullLog() {

        Log.e("openfulllog", "called");
        dialogfragment_log_full dialogLogFull;
        if (Globals.role.equals("employer"))
            dialogLogFull = new dialogfragment_log_full(activity_main_employer.getView());
        else dialogLogFull = new dialogfragment_log_full(activity_main_employee.getView());
        Bundle bundle = new Bundle();

        bundle.putString("date", "all");

        if (Globals.role.equals("employer")) {
            bundle.putString("employee", employee);
            bundle.putString("employeeName", employeeName);
            bundle.putString("employer", Globals.phone);
        }

        if (Globals.role.equals("employee")) {
            bundle.putString("employee", Globals.phone);
            bundle.putString("employer", "");
        }


        dialogLogFull.setArguments(bundle);
        // Uses the static fm, so it shows on the activity of the most recently created log sheet.
        dialogLogFull.show(fm, "log_full");

        dismiss();
    }

    /**
     * POSTs the form fields employee, date and employer to the getLog endpoint and returns the
     * body text, or null if the request fails. The latch makes the call blocking, so the calling
     * thread waits for the network round trip.
     */
    public String getLog (String employee, String day) throws IOException, InterruptedException {

        // Single-element array so the anonymous callback can write the result back into a local
        // the compiler treats as final.
        String[] logStr = new String[1];

        OkHttpClient client;

        if (day.equals("today")) {
            day = Util.getTimestamp("yyyyMMdd");
        }

        client = new OkHttpClient();

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("employee", employee);
        builder.add("date", day);

        if (Globals.role.equals("employee"))
            builder.add("employer" , "");
        else builder.add("employer", Globals.phone);

        RequestBody body = builder.build();

        HttpUrl url = new HttpUrl.Builder()
                .scheme("http")
                .host("203.0.113.1")
                .port(9000)
                .addPathSegments("remotework/getLog")
                .build();

        Call call = client.newCall(new Request.Builder().url(url).post(body).build());

        // Blocks until the request has completed
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // Leaves logStr[0] null, which generateLog treats as an empty log.
                countDownLatch.countDown();
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {

                try {
                    logStr[0] = response.body().string();
                    Log.e("logStr", logStr[0]);
                } finally {
                    // Counting down in finally releases the waiting thread even if reading the
                    // body throws; otherwise await would never return.
                    countDownLatch.countDown();
                }
            }
        });

        // Waits with no timeout, so the wait lasts as long as OkHttp takes to report success or
        // failure.
        countDownLatch.await();

        return logStr[0];
    }

    /**
     * Stores each row as one "-"-joined string, which getView splits back into seven fields.
     */
    class LogAdapter extends BaseAdapter {

        private ArrayList<String> mData = new ArrayList<>();
        private LayoutInflater mInflater;

        public void addItem(String data) {
            mData.add(data);
            notifyDataSetChanged();
        }

        public void clear() {
            mData.clear();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public String getItem(int i) {
            return mData.get(i).toString();
        }
        @SuppressLint("SimpleDateFormat")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row view is inflated on every call; the passed-in view is not reused.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_log, null);
            TextView textView_message_time = view.findViewById(R.id.textView_message_time);
            TextView textView_message_content = view.findViewById(R.id.textView_message_content);
            TextView textView_message_employee = view.findViewById(R.id.textView_message_employee);
            LinearLayout imagePlay = view.findViewById(R.id.imagePlay);

            // Entry format: name-time-content-class-employee-period-date
            String[] fields = mData.get(i).split("-");
            String messageEmployee = fields[0];
            // One-element arrays so the click runnable can update the time and date and keep the
            // new values across later taps.
            String[] messageTimeStr = {fields[1]};
            String messageContent = fields[2];
            String classStr = fields[3];
            String employee = fields[4];
            String period = fields[5];
            String[] date = {fields[6]};

            textView_message_time.setText(messageTimeStr[0]);
            textView_message_content.setText(messageContent);
            textView_message_employee.setText(messageEmployee);

            // Only uploaded rows get a visible play control and a click handler.
            if (classStr.trim().equals("uploaded")) {
                imagePlay.setVisibility(View.VISIBLE);
                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                Log.e("messageTimeStr", messageTimeStr[0]);
                                // Pads a single-digit hour: "9:05" becomes "09:05" and then
                                // "0905". The h != '0' check stops a second tap from padding
                                // again, and "10:30" stays as it is. A non-numeric hour makes
                                // parseInt throw.
                                String[] timeParts = messageTimeStr[0].split(":");
                                char h = timeParts[0].charAt(0);
                                if (Integer.parseInt(timeParts[0]) < 10 && h != '0')
                                    messageTimeStr[0] = "0" + messageTimeStr[0];
                                String time = messageTimeStr[0].replace(":", "");
                                if (date[0].trim().equals("today")) date[0] = Util.getTimestamp("yyyyMMdd");
                                // For example employee e1, period 2 and time 0905 give "e1_2_" +
                                // yyyyMMdd + "0905.mp4". The cache file and the download URL both
                                // use this name.
                                final String filename = employee + "_" + period + "_" + date[0].trim() + time.trim() + ".mp4";
                                try {
                                    Log.e("videoFileName", filename);
                                    // When this file matches the name returned by
                                    // server.getLatestFilename, the latest video is marked viewed
                                    // and a "refresh" MessageEvent is posted on EventBus.
                                    if (server.getLatestFilename(employee).trim().equals(filename)) {
                                        try {
                                            server.setLatestVideoViewedYes(employee);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        EventBus.getDefault().post(new MessageEvent("refresh"));
                                    }
                                } catch (InterruptedException | IOException e) {
                                    e.printStackTrace();
                                }

                                // Same directory downloadVideoAndPlay writes into, so a file
                                // downloaded once is played locally on later taps.
                                File localVideo = new File("/data/data/com.evlevel.remotework/files/downloadedVideos/" + filename);

                                if (localVideo.exists()) {
                                    String uploadDateTime = Util.getDateTimeFromFilename(localVideo.toString());
                                    playVideo(localVideo, uploadDateTime, messageEmployee);
                                } else {
                                    try {
                                        // Returns as soon as the request is queued; the progress
                                        // dialog is created right after, and the download
                                        // callbacks dismiss it.
                                        downloadVideoAndPlay(buildLatestFileURL(filename), date[0], filename, messageEmployee);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    dialogfragment_downloading = new dialogfragment_downloading();
                                    dialogfragment_downloading.show(fm, "downloading");

                                }
                            }
                        };
                        // The playback work is handed to Util.setClickAnimationAndOnClick together
                        // with the tapped view.
                        Util.setClickAnimationAndOnClick(getContext(), runnable, v);
                    }
                });
            }


            return view;
        }

        /**
         * Orders rows by the time field (index 1) using the sign of Util.calculateTimeDifference.
         * A parse failure makes the pair compare as equal, which leaves their order up to the
         * sort.
         */
        public void sort() {
            Collections.sort(mData, new Comparator<String>() {

                int result;
                @Override
                public int compare(String lhs, String rhs) {
                    String[] lhsFields = lhs.split("-");
                    String[] rhsFields = rhs.split("-");

                    try {
                        long timeDiff = Util.calculateTimeDifference(lhsFields[1], rhsFields[1]);

                        result = Long.signum(timeDiff);

                    } catch (ParseException e) {
                        e.printStackTrace();
                        result = 0;
                    }

                    return result;
                }
            });
        }
    }

    /**
     * Downloads url asynchronously into the video cache directory. On success it dismisses the
     * progress dialog and plays the file on the main thread; on any failure it dismisses the
     * dialog and shows a snackbar.
     */
    public static void downloadVideoAndPlay(String url, String date, String filename, String employee) throws InterruptedException {
        Log.e("downloadVideo", "entered");

        final File[] downloadedFile = new File[1];
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

                // OkHttp callbacks run off the main thread, so dialog and snackbar work is posted
                // to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialogfragment_downloading.dismiss();
                        Util.snackbarTop(myView.findViewById(R.id.coordinator), "无法下载视频，视频可能已经过期", Snackbar.LENGTH_LONG);
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {

                File file = new File("/data/data/com.evlevel.remotework/files/downloadedVideos");
                // mkdir creates only the last directory level, so the app's files directory must
                // already exist.
                if (!file.exists() || !file.isDirectory()) {
                    file.mkdir();
                }
                try {
                    downloadedFile[0] = new File("/data/data/com.evlevel.remotework/files/downloadedVideos/" + filename.trim());
                    // A non-2xx status is turned into an exception so it takes the same cleanup
                    // and failure path as an I/O error.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    BufferedSink sink = Okio.buffer(Okio.sink(downloadedFile[0]));
                    try {
                        sink.writeAll(response.body().source());
                    } finally {
                        sink.close();
                    }

                    // The upload time shown by the player is read back from the filename.
                    String uploadDateTime = Util.getDateTimeFromFilename(filename);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dialogfragment_downloading.dismiss();
                            playVideo(downloadedFile[0], uploadDateTime, employee);
                        }
                    });
                }catch (Exception e){
                    // a part of a video is no video: the next tap downloads it again
                    downloadedFile[0].delete();
                    // Reuses the failure callback, so the user sees the same dismissed dialog and
                    // snackbar as for a network error.
                    onFailure(call, new IOException(e));
                } finally {
                    // Closes the response on success and on failure alike, releasing the
                    // connection.
                    response.close();
                }
            }
        });

    }

    /**
     * Passes the file path, upload time and employee name under the keys the player reads, and
     * shows it through the static fm.
     */
    public static void playVideo(File localVideo, String uploadDateTime, String employee) {
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", localVideo.toString());
        bundle.putString("uploadDateTime", uploadDateTime);
        bundle.putString("employeeName", employee);
        dialogfragment_videoplayer videoPlayer = new dialogfragment_videoplayer();
        videoPlayer.setArguments(bundle);
        videoPlayer.show(fm, "videoPlayer");
    }

    /**
     * Appends the filename unescaped to the video base path; it must match the cache name built in
     * getView.
     */
    public String buildLatestFileURL(String filename){
        return "http://203.0.113.1/remotework/videos/" + filename;
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
