/*
 * Models one employee row for the employer screen and runs its latest-video flow: ask the server
 * for the newest file name, play a local copy if there is one, otherwise download it into app
 * storage and play it, then report the viewed flag. getLatestFilename blocks its caller on a
 * latch. The download and the flag updates are queued OkHttp calls whose UI work is posted to the
 * main looper. Every dialog the class opens goes through the fragment manager taken from the
 * constructor's activity.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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

public class Employee {
    private String name;
    private String phone;
    private String gender;
    private String latestUploadTime;
    /**
     * Text flag that becomes "yes" or "no" once this class sets it; playLatest and
     * setLatestVideoViewed write it before the server replies.
     */
    private String latestVideoViewed;
    private String saturday;

    /**
     * One downloading dialog per employee: playLatest shows it, and every outcome of
     * downloadLatestFileAndPlay dismisses it.
     */
    dialogfragment_downloading dialogfragment_downloading;
    FragmentManager fragmentManager;

    private Context context = null;

    public Employee(String phone,
                    String name,
                    String gender,
                    String latestUploadTime,
                    String latestVideoViewed,
                    String saturday,
                    AppCompatActivity activity) {

        this.phone = phone;
        this.name = name;
        this.gender = gender;
        this.latestUploadTime = latestUploadTime;
        this.latestVideoViewed = latestVideoViewed;
        this.saturday = saturday;
        // The support fragment manager is all that is kept from the activity.
        this.fragmentManager = activity.getSupportFragmentManager();
        this.dialogfragment_downloading = new dialogfragment_downloading();

        // On API 24 and up, installs a process-wide VM policy with no checks enabled, replacing
        // any earlier VM policy; each new Employee does this again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getLatestVideoViewed() throws InterruptedException {
        // Trims whitespace from the server's text, e.g. "yes\n" reads "yes"; a null flag throws
        // NullPointerException.
        return this.latestVideoViewed.trim();
    }

    public List<String> getHistory() {

        List<String> historyList = new ArrayList<>();

        return historyList;
    }

    public String getLatestUploadTime() throws InterruptedException {
        return this.latestUploadTime;
    }

    /**
     * Blocks on getLatestFilename first, so the calling thread waits for the network. A reply of
     * null, the literal "NULL" or an empty string means there is nothing to play.
     */
    public void playLatest() throws InterruptedException {

        String fileName;

        fileName = getLatestFilename();

        if (fileName != null && !fileName.equals("NULL") && !fileName.equals("")) {

            // if user clicks "latest",
            // whether he/she has viewed it doesn't matter.
            // get its file name, check whether it is already downloaded,
            // if it is,
            // directly show it.

            // check whether it is already downloaded
            File file = downloadedVideoFile(fileName);
            // A name that resolves outside the download directory gives null and falls through to
            // the download branch, whose callback then drops it without playing.
            if (file != null && file.exists()) {

                // play it, then mark it as viewed
                playVideo(file, Util.getDateTimeFromFilename(fileName));

                latestVideoViewed = "yes"; // set locally, no need to wait for the server result
                this.setLatestVideoViewed("yes");
            } else {
                // if it's not downloaded, build its url,
                // download it and play it after download,
                // and mark it as viewed.
                String url = buildLatestFileURL(fileName);
                // Only queues the GET; its callbacks run on an OkHttp thread after this method
                // returns.
                downloadLatestFileAndPlay(url, fileName);
                dialogfragment_downloading.show(fragmentManager, "downloading");
                fragmentManager.beginTransaction();
                // Runs the dialog's pending show now, so it is added before any main-looper
                // runnable from the download callbacks can dismiss it.
                fragmentManager.executePendingTransactions();

                latestVideoViewed = "yes"; // on the server once it has been downloaded and shown
            }
        } else {
            Snackbar.make(activity_main_employer.getView(), "这位员工还没有上传过视频", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The download path reaches this through a main-looper post, since showing the player dialog
     * is UI work.
     */
    public void playVideo(final File videoFile, String uploadDateTime) {

        Bundle args = new Bundle();
        args.putString("videoPath", videoFile.toString());
        args.putString("uploadDateTime", uploadDateTime);
        args.putString("employeeName", this.getName());
        final dialogfragment_videoplayer videoPlayer = new dialogfragment_videoplayer();
        videoPlayer.setArguments(args);
        videoPlayer.show(this.fragmentManager, "videoPlayer");
    }

    /**
     * Posts the phone as form field "employee" and parks the calling thread on a one-count latch
     * until either callback fires; returns the trimmed reply text, or null after a network
     * failure.
     */
    public String getLatestFilename() throws InterruptedException {

        Log.e("getLatestFilename", "entered");

        final String[] latestFilename = new String[1];

        OkHttpClient client = new OkHttpClient();

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("employee", this.phone);
        FormBody requestBody = formBuilder.build();

        Request request = new Request.Builder()
                .url("http://203.0.113.10:9000/remotework/getLatestFilename")
                .post(requestBody)
                .build();

        Call call = client.newCall(request);

        final CountDownLatch countDownLatch = new CountDownLatch(1);

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // release the waiting caller; the file name stays null
                countDownLatch.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // If reading the body throws, the finally still releases the latch, so the
                    // caller gets null instead of hanging.
                    latestFilename[0] = response.body().string().trim();
                } finally {
                    countDownLatch.countDown();
                }
            }
        });

        // No timeout: it waits until a callback counts down, and the latch also makes the callback
        // thread's write to the array visible here; an interrupt surfaces as InterruptedException.
        countDownLatch.await();

        return latestFilename[0] == null ? null : latestFilename[0].trim();
    }

    public String buildLatestFileURL(String latestFilename) {
        // The name is appended as is, with no URL encoding.
        return "http://203.0.113.10/remotework/videos/" + latestFilename;
    }

    /**
     * Returns as soon as the GET is queued; the caller shows the downloading dialog afterwards,
     * and each path through the callbacks dismisses it.
     */
    public void downloadLatestFileAndPlay(String latestFileURL, final String latestFileName) throws InterruptedException {

        Log.e("downloadLatestFile", "entered");

        // One-slot array so the callback can hand the written file to the main-looper runnable
        // that plays it.
        final File[] downloadedFile = new File[1];

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(latestFileURL)
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // on the main thread, after playLatest has shown the downloading dialog
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialogfragment_downloading.dismiss();
                        Snackbar.make(activity_main_employer.getView(), "无法下载视频，视频可能已经过期", Snackbar.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // an error status (an expired video) is no video to keep
                if (!response.isSuccessful()) {
                    // Closes the unread response to release the connection, then reuses onFailure
                    // so an error status gets the same dismiss and snackbar as a network error.
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                File downloadedVideos = new File("/data/data/com.evlevel.remotework/files/downloadedVideos");

                if (!downloadedVideos.exists() || !downloadedVideos.isDirectory()) {
                    // mkdir makes only the last level; if it fails, opening the sink below throws
                    // and the catch treats it as a failed download.
                    downloadedVideos.mkdir();
                }

                downloadedFile[0] = downloadedVideoFile(latestFileName);
                // A name escaping the directory is dropped: the response is closed and the dialog
                // dismissed, with no snackbar and no playback.
                if (downloadedFile[0] == null) {
                    response.close();
                    dialogfragment_downloading.dismiss();
                    return;
                }

                try (BufferedSink sink = Okio.buffer(Okio.sink(downloadedFile[0]))) {
                    sink.writeAll(response.body().source());
                } catch (IOException e) {
                    // a download cut off midway leaves no part of a video to play later
                    downloadedFile[0].delete();
                    onFailure(call, e);
                    return;
                } finally {
                    // Runs on every exit from the try, including the catch's early return, so the
                    // response is closed after success and after error.
                    response.close();
                }

                // Posted to the main looper because this callback runs on an OkHttp worker thread
                // and the dialogs are UI.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dialogfragment_downloading.dismiss();

                        playVideo(downloadedFile[0], Util.getDateTimeFromFilename(latestFileName));
                        try {
                            // Marks viewed only after the player is shown; the catch exists
                            // because the method declares InterruptedException.
                            setLatestVideoViewed("yes");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Resolves the trimmed name inside the fixed download directory and returns null unless its
     * canonical path stays within it, e.g. "../x.mp4" lands in the parent folder and gives null;
     * an IOException while canonicalizing also gives null. The returned file need not exist yet.
     */
    private static File downloadedVideoFile(String fileName) {
        File dir = new File("/data/data/com.evlevel.remotework/files/downloadedVideos");
        File file = new File(dir, fileName.trim());
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(dirPath)) {
                return file;
            }
        } catch (IOException e) {
            Log.e("downloadedVideoFile", e.toString());
        }
        return null;
    }

    public void setLatestVideoViewed(String yesorno) throws InterruptedException {

        // Only exactly "yes" takes this branch; "Yes", "no" or any other text sends the no update,
        // and null throws here.
        if (yesorno.equals("yes")) {

            // Set before the request, so getLatestVideoViewed shows the new value at once whatever
            // the server answers.
            this.latestVideoViewed = "yes";

            final String[] result = new String[1];

            OkHttpClient client = new OkHttpClient();

            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("employee", this.phone);
            FormBody requestBody = formBuilder.build();

            Request request = new Request.Builder()
                    .url("http://203.0.113.10:9000/remotework/setLatestVideoViewedYes")
                    .post(requestBody)
                    .build();

            Call call = client.newCall(request);

            // Fire-and-forget: enqueue returns at once, a failure is ignored, and nothing waits
            // for the reply.
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    result[0] = response.body().string().trim();
                }
            });

        } else { // it is meant to be false.

            this.latestVideoViewed = "no";

            final String[] result = new String[1];

            OkHttpClient client = new OkHttpClient();

            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("employee", this.phone);
            FormBody requestBody = formBuilder.build();

            Request request = new Request.Builder()
                    .url("http://203.0.113.10:9000/remotework/setLatestVideoViewedNo")
                    .post(requestBody)
                    .build();

            Call call = client.newCall(request);

            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    result[0] = response.body().string().trim();
                }
            });
        }
    }

    //show details
    public void showDetails(int position) {
        // Hands the details dialog the employer screen's view, plus the phone, the name and the
        // given position in its arguments.
        dialogfragment_details details = new dialogfragment_details(activity_main_employer.getView());
        Bundle args = new Bundle();
        args.putString("employeePhone", this.getPhone());
        args.putString("employeeName", this.getName());
        args.putInt("position", position);
        details.setArguments(args);
        details.show(fragmentManager, "details");
    }

    public void modifySchedule() {
        // Both schedule dialogs get just the phone and name, under the same keys as the details
        // dialog.
        dialogfragment_modifyschedule modifyScheduleDialog = new dialogfragment_modifyschedule();
        Bundle args = new Bundle();
        args.putString("employeePhone", this.getPhone());
        args.putString("employeeName", this.getName());
        modifyScheduleDialog.setArguments(args);
        modifyScheduleDialog.show(fragmentManager, "details");
    }

    public void setSchedule() {
        dialogfragment_setschedule setScheduleDialog = new dialogfragment_setschedule();
        Bundle args = new Bundle();
        args.putString("employeePhone", this.getPhone());
        args.putString("employeeName", this.getName());
        setScheduleDialog.setArguments(args);
        setScheduleDialog.show(fragmentManager, "setSchedule");
    }

}
