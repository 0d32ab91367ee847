/*
 * Runs the employee's home screen. On creation it reports the app version and checks camera and
 * storage permission, then shows the next check-in time from today's server schedule. The check-in
 * tab records a video with the system camera and uploads it for the period that is currently due,
 * or tells the server that period is skipped. Both paths first resolve the due period through
 * getDueTime, which combines isRestDay and findTime(false). The "mine" tab swaps
 * fragment_employee_mine into the container, and EventBus messages re-run main while the activity
 * is registered between onStart and onDestroy.
 */
package com.evlevel.remotework;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.evlevel.remotework.databinding.ActivityMainEmployeeBinding;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//员工主页面：打卡（录制视频上传，或跳过）和"我的"
public class activity_main_employee extends AppCompatActivity {
    private ActivityMainEmployeeBinding binding;
    /**
     * Held statically so getView can give dialogs such as dialogfragment_log and the snackbars an
     * anchor; it points at the coordinator of the most recently created instance.
     */
    private static View view;
    FragmentManager fm;
    /**
     * Kept as a field so the upload thread's UI callback can dismiss the same dialog instance that
     * onActivityResult showed.
     */
    dialogfragment_uploading dialogfragment_uploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch lets
            // the screen carry on without hiding anything.
            getSupportActionBar().hide();
        } catch (NullPointerException ignored) {
        }

        binding = ActivityMainEmployeeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run after setContentView, or findViewById would return null and every snackbar in
        // this class would lose its anchor.
        view = findViewById(R.id.coordinator);
        fm = getSupportFragmentManager();

        try {
            // A failed version report is only logged, so the screen still loads without reaching
            // the server.
            server.uploadMyVersion();
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
        }

        //没有相机和存储权限时先请求权限，请求结束后会发出"run main"
        if (Util.checkIfAlreadyhavePermission(this, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            main();
        } else {
            new dialogfragment_requestpermission().show(fm, "request_permission");
        }

        binding.textRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main();
            }
        });

        binding.linearLayoutStartrecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先确认现在有需要打卡的时段，再打开相机
                if (getDueTime() != null) {
                    // Request code 1 is the value onActivityResult accepts; changing it in one
                    // place only would drop every recording.
                    startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 1);
                }
            }
        });

        binding.linearLayoutSkipMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip("已记录：您在开会，本次不用上传视频");
            }
        });

        binding.linearLayoutSkipBusy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip("已记录：您很忙，本次不用上传视频");
            }
        });

        binding.linearLayoutNavigationrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // #30A0FF marks the active tab and #757575 the inactive one, the same pair the
                // employer screen's chooseTab uses.
                binding.relativeLayoutRecordingContainer.setVisibility(View.VISIBLE);
                binding.fragmentContainer.setVisibility(View.GONE);
                binding.textNavigationRecording.setTextColor(Color.parseColor("#30A0FF"));
                binding.textNavigationMine.setTextColor(Color.parseColor("#757575"));
            }
        });

        binding.linearLayoutNavigationMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new fragment_employee_mine, so its name and portrait are
                // fetched from the server again every time.
                fm.beginTransaction().replace(R.id.fragment_container, new fragment_employee_mine()).commit();
                binding.fragmentContainer.setVisibility(View.VISIBLE);
                binding.relativeLayoutRecordingContainer.setVisibility(View.GONE);
                binding.textNavigationMine.setTextColor(Color.parseColor("#30A0FF"));
                binding.textNavigationRecording.setTextColor(Color.parseColor("#757575"));
            }
        });

        binding.imageViewLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //员工自己的日志不带姓名，标题显示"日志（今天）"
                Bundle bundle = new Bundle();
                // Globals.phone identifies the logged-in employee; unlike the employer's showLog,
                // no employeeName is put in the bundle.
                bundle.putString("employee", Globals.phone);
                bundle.putString("date", "today");
                // getView() here is this activity's static coordinator, not a fragment view.
                dialogfragment_log dialogfragment_log = new dialogfragment_log(getView());
                dialogfragment_log.setArguments(bundle);
                dialogfragment_log.show(fm, "log");
            }
        });

        binding.imageViewInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new dialogfragment_information().show(fm, "information");
            }
        });
    }

    public static View getView() {
        return view;
    }

    //检查管理者和时间表，显示下次打卡时间
    public void main() {
        // The schedule reply chooses the panel. "yes" shows the schedule panel with a rest-day
        // text, the next slot from findTime(true), or a none-left text. "no employer" and any
        // other reply show the no-schedule panel with the matching hint. Network errors are only
        // logged and leave the panels as they were.
        try {
            String result = server.checkEmployeeScheduleExists();
            if (result.equals("yes")) {
                binding.linearLayoutNoSchedule.setVisibility(View.GONE);
                binding.linearLayoutSchedule.setVisibility(View.VISIBLE);
                if (isRestDay()) {
                    binding.textViewNextTime.setText("今天休息");
                } else {
                    String nextTime = findTime(true);
                    binding.textViewNextTime.setText(nextTime == null ? "今天没有了" : Util.getTimeFromNextTimeStr(nextTime));
                }
            } else {
                binding.linearLayoutSchedule.setVisibility(View.GONE);
                binding.linearLayoutNoSchedule.setVisibility(View.VISIBLE);
                if (result.equals("no employer")) {
                    binding.textNoScheduleOrEmployer.setText("您还没有管理者，请在\"我的\"里更换管理者");
                } else {
                    binding.textNoScheduleOrEmployer.setText("管理者还没有为您设置时间表");
                }
            }
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
        }
    }

    boolean isRestDay() throws IOException, InterruptedException {
        // The weekend text is matched as a substring: if Util.getDayOfWeek() gave "Saturday", the
        // test is whether the text contains "saturday rest".
        String weekend = server.getWeekend(Globals.phone);
        return weekend.contains(Util.getDayOfWeek().toLowerCase() + " rest");
    }

    //今天时间表里，next为true时找现在之后最早的时段，为false时找已经到了的最晚的时段，返回"period time"，没有就返回null
    String findTime(boolean next) throws IOException, InterruptedException {
        Calendar calendar = Calendar.getInstance();
        // Minutes since midnight, so 09:05 gives 9*60+5 = 545; schedule times are converted the
        // same way before being compared.
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        String found = null;
        int foundMinutes = 0;
        // The schedule is comma-separated "period HH:MM" entries. Entries with fewer than two
        // tokens, or whose time is "NULL", are skipped.
        for (String periodTime : server.getSchedule(Globals.phone).split(",")) {
            String[] split = periodTime.trim().split(" ");
            if (split.length < 2 || split[1].equals("NULL")) continue;
            String[] hourMinute = split[1].split(":");
            // Assumes the time token is "H:M" with numeric parts, so "9:05" gives 545.
            int minutes = Integer.parseInt(hourMinute[0].trim()) * 60 + Integer.parseInt(hourMinute[1].trim());
            // With now = 600 (10:00) and slots at 540, 690 and 840: next=true keeps 690, the
            // smallest time above 600, and next=false keeps 540, the largest time not above 600. A
            // slot exactly at now counts as due, not as next.
            if (next ? minutes > now && (found == null || minutes < foundMinutes)
                    : minutes <= now && (found == null || minutes > foundMinutes)) {
                // Rebuilt from the first two tokens, so any extra tokens are dropped;
                // Util.getTimeFromNextTimeStr and getPeriodFromNextTimeStr receive this "period
                // time" form.
                found = split[0] + " " + split[1];
                foundMinutes = minutes;
            }
        }
        return found;
    }

    //现在需要打卡的时段，没有的话提示并返回null
    String getDueTime() {
        // Returns null on a rest day, when no slot has arrived yet today, or on a network error.
        // Each null case shows the same snackbar, so callers only need to test for null.
        String dueTime = null;
        try {
            if (!isRestDay()) {
                dueTime = findTime(false);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        if (dueTime == null) {
            Util.snackbarTop(view, "现在还没有到打卡时间", Snackbar.LENGTH_LONG);
        }
        return dueTime;
    }

    /**
     * Only the reply "okay" counts as success. An IOException shows the same failure text as a bad
     * reply, while InterruptedException is only logged. Nothing is sent when no period is due.
     */
    void skip(String message) {
        String dueTime = getDueTime();
        if (dueTime != null) {
            try {
                if (server.skipPeriod(Util.getPeriodFromNextTimeStr(dueTime)).equals("okay")) {
                    Util.snackbarTop(view, message, Snackbar.LENGTH_LONG);
                } else {
                    Util.snackbarTop(view, "操作失败，请稍后再试", Snackbar.LENGTH_LONG);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                Util.snackbarTop(view, "操作失败，请稍后再试", Snackbar.LENGTH_LONG);
            }
        }
    }

    //相机录好视频后，上传给当前时段
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled recording, and results that carry no content
        // Uri.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The due period is read again after the camera returns, so the video goes to whichever
        // period is due when recording ends, not when it started.
        final String dueTime = getDueTime();
        if (dueTime == null) {
            return;
        }
        // Turns the content Uri into a file path; null means it could not be resolved, and the
        // user is asked to record again.
        final String path = Util.getRealPathFromURI(this, data.getData());
        if (path == null) {
            Util.snackbarTop(view, "上传失败，请重新录制", Snackbar.LENGTH_LONG);
            return;
        }
        final File video = new File(path);

        dialogfragment_uploading = new dialogfragment_uploading();
        dialogfragment_uploading.show(fm, "uploading");

        // The upload runs on a worker thread, so the dialog and snackbar are touched only through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    reply = server.uploadVideo(Util.getPeriodFromNextTimeStr(dueTime), video);
                } catch (InterruptedException | IOException e) {
                    // Every exception becomes a reply other than "okay", so the UI shows the
                    // failure text.
                    reply = "error";
                }
                final String result = reply;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dismissAllowingStateLoss avoids the IllegalStateException a plain
                        // dismiss throws if the activity saved its state during the upload.
                        dialogfragment_uploading.dismissAllowingStateLoss();
                        Util.snackbarTop(view, result.equals("okay") ? "上传成功" : "上传失败，请重新录制", Snackbar.LENGTH_LONG);
                    }
                });
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Both listed messages re-run main; any other message is ignored.
        String incomingmessage = event.message.trim();
        if (incomingmessage.equals("run main") || incomingmessage.equals("employer changed")) {
            main();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
