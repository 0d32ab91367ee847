/*
 * Robolectric tests of the employer screen's per-employee views: the details dialog that splits
 * one day into morning and afternoon slots, the log dialogs for one or all employees, the full log
 * and its export, and video playback from each of them. Each test registers an employer and
 * employees through the inherited helpers, sets a schedule, uploads or skips slots, and only then
 * starts the activity through an ActivityController, driving it with clicks, date picks and looper
 * idling. The expected video is deleted from DOWNLOADED beforehand so that the first play has to
 * fetch it. Failure paths run inside offline(...) or after backend.expire(fileName), and they
 * expect the failure message with neither a downloading nor a videoPlayer fragment left behind.
 */
package com.evlevel.remotework;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// An employee's day in the details view, and the log.
public class EmployerHistoryTest extends WithEmployer {

    // the employee's app marking a slot as skipped (a meeting), as that employee
    private static void skip(String employee, String period) throws Exception {
        // skipPeriod acts for whichever phone Globals.phone holds, so the caller's phone is saved,
        // swapped for the employee's, and then put back so that later requests run as before.
        String phone = Globals.phone;
        Globals.phone = employee;
        server.skipPeriod(period);
        Globals.phone = phone;
    }

    /**
     * The checked exception from post is rethrown as an AssertionError so that this method can be
     * called from a lambda that may not throw, as in waitUntil(() -> viewed(...)); the result is
     * true once any employee of that employer appears with viewed:yes.
     */
    private static boolean viewed(String employer) {
        try {
            return post("getEmployeeList", "employer", employer).contains("viewed:yes");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // the log row of that employee and content
    private static View logRow(ListView list, String name, String content) {
        // Only the rows the ListView currently holds as children are searched; the first row that
        // matches both the name and the content wins, and having no match fails the test rather
        // than returning null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.textView_message_employee).equals(name) && text(row, R.id.textView_message_content).equals(content)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " " + content);
    }

    // the row's play button, whose download fails: said so, with no player and no downloading sheet left
    private static void playFails(activity_main_employer activity, View sheet, View row) {
        click(row, R.id.imagePlay);
        // The play button acts only after its click animation, so the looper is advanced a second
        // before the failure message and the absent fragments are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shows(sheet, "无法下载视频，视频可能已经过期");
        assertNull(fragment(activity, "downloading"));
        assertNull(fragment(activity, "videoPlayer"));
    }

    /**
     * Calendar.MONTH is zero-based, and so is the month updateDate expects, so it is passed on
     * unchanged; idling the looper after the positive button lets the reload for the picked day
     * run before the caller asserts.
     */
    private static void pickDate(Calendar day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailsShowTheDayByHalvesAndPlayAnUpload() throws Exception {
        registerEmployer("13600000001");
        registerEmployee("13600000011", "张三", "male", "13600000001");
        // Both times are at the start of the day, so whenever the test runs, the upload to 01st
        // and the skip of 02nd have already come due.
        setSchedule("13600000001", "13600000011", "work", "work", "00:00", "00:01");
        upload("13600000011", "01st");
        skip("13600000011", "02nd");
        String fileName = post("getLatestFilename", "employee", "13600000011");
        new File(DOWNLOADED, fileName).delete();
        // The day's records land in whichever half holds the current hour, so that half is worked
        // out here to locate them in the details view.
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;

        try (ActivityController<activity_main_employer> controller = startEmployer("13600000001")) {
            activity_main_employer activity = controller.get();
            click(rows(activity.getWindow().getDecorView(), R.id.listView_employee, 1).getChildAt(0), R.id.imageView_maximize);
            View details = shown(activity, "details");
            assertEquals("员工 张三 今天", text(details, R.id.textView_title));

            LinearLayout half = details.findViewById(morning ? R.id.linearLayout_morning : R.id.linearLayout_afternoon);
            LinearLayout otherHalf = details.findViewById(morning ? R.id.linearLayout_afternoon : R.id.linearLayout_morning);
            // The other half has a single child and no records; the current half has three, with
            // the upload at index 1 and the meeting at index 2, and each is told apart by its
            // label text and the drawable resource of its background.
            assertEquals(1, otherHalf.getChildCount());
            assertEquals(3, half.getChildCount());
            LinearLayout uploaded = (LinearLayout) half.getChildAt(1), meeting = (LinearLayout) half.getChildAt(2);
            assertEquals("上传成功", ((TextView) uploaded.getChildAt(1)).getText().toString());
            assertEquals(R.drawable.rounded_light_green, shadowOf(uploaded.getBackground()).getCreatedFromResId());
            assertEquals("在会议中", ((TextView) meeting.getChildAt(1)).getText().toString());
            assertEquals(R.drawable.rounded_light_purple, shadowOf(meeting.getBackground()).getCreatedFromResId());

            // yesterday, before the schedule began, has no records; today again has them
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            click(details, R.id.imageView_chooseDate);
            pickDate(yesterday);
            // The title adds 1 to the zero-based Calendar month; for example, a yesterday of 5
            // March has MONTH 2, which gives the title "员工 张三 3月5日".
            assertEquals("员工 张三 " + (yesterday.get(Calendar.MONTH) + 1) + "月" + yesterday.get(Calendar.DAY_OF_MONTH) + "日", text(details, R.id.textView_title));
            assertTrue(texts(details).contains("这天没有记录"));
            assertEquals(View.GONE, details.findViewById(R.id.linearLayout_history).getVisibility());
            click(details, R.id.imageView_chooseDate);
            pickDate(Calendar.getInstance());
            assertEquals(View.VISIBLE, details.findViewById(R.id.linearLayout_history).getVisibility());
            assertTrue(!texts(details).contains("这天没有记录"));
            // The same half LinearLayout captured earlier is refilled when today is picked again,
            // so the original reference still sees the three children.
            assertEquals(3, half.getChildCount());

            // tapping the upload plays it, and the latest video counts as viewed
            half.getChildAt(1).performClick();
            View player = shown(activity, "videoPlayer");
            assertEquals("张三 " + Util.getDateTimeFromFilename(fileName), text(player, R.id.textView_nameAndTime));
            // Marking the video as viewed happens on the backend after playback starts, so the
            // test polls until the employee list reports viewed:yes.
            waitUntil(() -> viewed("13600000001"));
            assertTrue(new File(DOWNLOADED, fileName).exists());

            // a video the server no longer has is neither kept nor played
            View root = activity.getWindow().getDecorView();
            ((DialogFragment) fragment(activity, "videoPlayer")).dismiss();
            // With the local copy deleted and the backend entry expired, the tap has to download
            // the video and fail, and the assertions check that no partial file is left behind.
            new File(DOWNLOADED, fileName).delete();
            backend.expire(fileName);
            half.getChildAt(1).performClick();
            shows(root, "无法下载视频，视频可能已经过期");
            assertNull(fragment(activity, "downloading"));
            assertNull(fragment(activity, "videoPlayer"));
            assertTrue(!new File(DOWNLOADED, fileName).exists());

            // with the network down, a tap and a date picked neither hang nor leave the downloading dialog
            offline(() -> half.getChildAt(1).performClick());
            shows(root, "无法下载视频，视频可能已经过期");
            assertNull(fragment(activity, "downloading"));
            click(details, R.id.imageView_chooseDate);
            offline(() -> pickDate(Calendar.getInstance()));
            assertTrue(texts(details).contains("这天没有记录"));

            // the details dialog comes back when the activity is recreated, and still tells of a failed download
            controller.recreate();
            // After recreation the details dialog is found again under its tag, and the half is
            // looked up by id in the restored view, because the earlier view references belong to
            // the old activity.
            View restored = shown(controller.get(), "details");
            assertEquals("员工 张三 今天", text(restored, R.id.textView_title));
            offline(() -> ((LinearLayout) restored.findViewById(half.getId())).getChildAt(1).performClick());
            shows(controller.get().getWindow().getDecorView(), "无法下载视频，视频可能已经过期");
        }
    }

    @Test
    public void logOfTodayForAllOrOneEmployeeAndTheFullLogExported() throws Exception {
        registerEmployer("13600000002");
        registerEmployee("13600000021", "张三", "male", "13600000002");
        registerEmployee("13600000022", "李四", "female", "13600000002");
        setSchedule("13600000002", "13600000021", "work", "work", "00:00", "00:01");
        // The second employee has a single slot, so the day's log holds three entries: an upload
        // and a meeting for the first employee and an upload for the second.
        setSchedule("13600000002", "13600000022", "work", "work", "00:00");
        upload("13600000021", "01st");
        skip("13600000021", "02nd");
        upload("13600000022", "01st");

        try (ActivityController<activity_main_employer> controller = startEmployer("13600000002")) {
            activity_main_employer activity = controller.get();
            View root = activity.getWindow().getDecorView();

            // one employee's, from the row
            click(rows(root, R.id.listView_employee, 2).getChildAt(1), R.id.linearLayout_showLog);
            View log = shown(activity, "log");
            assertEquals("日志（员工李四 今天）", text(log, R.id.textLogTitle));
            assertEquals("视频上传成功", text(rows(log, R.id.list_log, 1).getChildAt(0), R.id.textView_message_content));
            click(log, R.id.textView_closeLog);

            // everyone's, from the title
            click(root, R.id.imageView_log);
            log = shown(activity, "log");
            assertEquals("日志（全部员工 今天）", text(log, R.id.textLogTitle));
            // The all-employee log has all three entries; logRow looks them up by name and
            // content, so their order is not asserted.
            ListView entries = rows(log, R.id.list_log, 3);
            logRow(entries, "张三", "在会议中");
            logRow(entries, "李四", "视频上传成功");

            // the full log, exported to a file that the snackbar offers to open
            click(log, R.id.textView_openFullLog);
            View full = shown(activity, "log_full");
            assertEquals("日志（全部员工 全部时间）", text(full, R.id.textLogTitle));
            rows(full, R.id.list_log, 3);
            click(full, R.id.textView_exportLog);
            waitUntil(() -> texts(full).stream().anyMatch(t -> t.startsWith("日志成功导出到")));
            String message = texts(full).stream().filter(t -> t.startsWith("日志成功导出到")).findFirst().orElseThrow();
            // The exported file's path is whatever follows the success prefix in the snackbar
            // text.
            File exported = new File(message.substring("日志成功导出到".length()));
            List<String> lines = Files.readAllLines(exported.toPath());
            assertEquals(3, lines.size());
            // Each of the three entries becomes one line that starts with the employee's name and
            // a dash; the first line may belong to either employee, so the order is not pinned
            // down.
            assertTrue(lines.get(0).startsWith("张三-") || lines.get(0).startsWith("李四-"));
            click(full, R.id.second_text_view);
            // The snackbar's open action has to start an ACTION_VIEW intent for a content URI with
            // read permission granted and type text/plain, and reading through that URI has to
            // give the same UTF-8 text as the exported file.
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("content", open.getData().getScheme());
            assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertEquals(Files.readString(exported.toPath()), new String(activity.getContentResolver().openInputStream(open.getData()).readAllBytes(), "UTF-8"));
            assertEquals("text/plain", open.getType());
        }
    }

    @Test
    public void playFromALogEntryAndNoLogAtAll() throws Exception {
        registerEmployer("13600000003");
        registerEmployee("13600000031", "张三", "male", "13600000003");
        registerEmployee("13600000032", "李四", "female", "13600000003");
        // Each employee has one slot, and only the first uploads, so the second employee ends up
        // with no log today.
        setSchedule("13600000003", "13600000031", "work", "work", "00:00");
        setSchedule("13600000003", "13600000032", "work", "work", "00:00");
        upload("13600000031", "01st");
        String fileName = post("getLatestFilename", "employee", "13600000031");
        new File(DOWNLOADED, fileName).delete();

        try (ActivityController<activity_main_employer> controller = startEmployer("13600000003")) {
            activity_main_employer activity = controller.get();
            View root = activity.getWindow().getDecorView();
            click(rows(root, R.id.listView_employee, 2).getChildAt(0), R.id.linearLayout_showLog);
            View log = shown(activity, "log");

            // the play button runs after its click animation
            click(rows(log, R.id.list_log, 1).getChildAt(0), R.id.imagePlay);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View player = shown(activity, "videoPlayer");
            assertEquals("张三 " + Util.getDateTimeFromFilename(fileName), text(player, R.id.textView_nameAndTime));
            waitUntil(() -> viewed("13600000003"));
            // Once the video counts as viewed, the row's play label drops its new-video suffix.
            assertEquals("播放最新视频", text(rows(root, R.id.listView_employee, 2).getChildAt(0), R.id.textView_playLatest));
            ((DialogFragment) fragment(activity, "videoPlayer")).dismiss();

            // a download that fails, or a video the server no longer has, is not played nor kept
            new File(DOWNLOADED, fileName).delete();
            // The download is made to fail twice: first offline while the server still has the
            // file, then after expiry with the network back; in neither case may a local copy
            // remain.
            offline(() -> playFails(activity, log, rows(log, R.id.list_log, 1).getChildAt(0)));
            backend.expire(fileName);
            playFails(activity, log, rows(log, R.id.list_log, 1).getChildAt(0));
            assertTrue(!new File(DOWNLOADED, fileName).exists());
            click(log, R.id.textView_closeLog);

            // nothing today: the full log opens, and has nothing either
            click(rows(root, R.id.listView_employee, 2).getChildAt(1), R.id.linearLayout_showLog);
            // The second employee has nothing today, so a message is shown and neither the log nor
            // the full log dialog opens.
            shows(root, "这位员工目前还没有日志");
            assertNull(fragment(activity, "log"));
            assertNull(fragment(activity, "log_full"));
            // no answer at all is no "no log"
            offline(() -> {
                click(rows(root, R.id.listView_employee, 2).getChildAt(1), R.id.linearLayout_showLog);
                shows(root, "网络连接失败，请稍后再试");
            });
            assertNull(fragment(activity, "log_full"));
        }
    }

    // the stand-in's clock at a time of an earlier day
    private static Clock at(LocalDate day, int hour, int minute) {
        // The clock is fixed at the given local time on that day in the system zone; for example,
        // at(yesterday, 9, 5) stamps the upload at 09:05, which the details view later shows.
        return Clock.fixed(day.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    @Test
    public void aSlotWithoutUploadOrSkipIsMissedAndTodayWithoutRecordsOpensTheFullLog() throws Exception {
        registerEmployer("13600000004");
        registerEmployee("13600000041", "王五", "male", "13600000004");
        LocalDate yesterday = LocalDate.now().minusDays(1);
        try {
            // The schedule is set at midnight yesterday and the upload happens at 09:05, filling
            // the 9:00 slot; moving the clock to 23:59 lets the 14:00 slot pass with no video.
            backend.clock = at(yesterday, 0, 0);
            setSchedule("13600000004", "13600000041", "work", "work", "9:00", "14:00");
            backend.clock = at(yesterday, 9, 5);
            upload("13600000041", "01st");
            String fileName = post("getLatestFilename", "employee", "13600000041");
            new File(DOWNLOADED, fileName).delete();
            // the end of yesterday: 14:00 went by without a video, and today has no records yet
            backend.clock = at(yesterday, 23, 59);

            try (ActivityController<activity_main_employer> controller = startEmployer("13600000004")) {
                activity_main_employer activity = controller.get();
                View row = rows(activity.getWindow().getDecorView(), R.id.listView_employee, 1).getChildAt(0);
                click(row, R.id.linearLayout_showLog);
                // Today has no records, so the row's log button opens the full log directly and no
                // day log is created.
                View full = shown(activity, "log_full");
                assertNull(fragment(activity, "log"));
                // The full log lists the newer entry first, so the missed 14:00 slot comes before
                // the 09:05 upload.
                ListView entries = rows(full, R.id.list_log, 2);
                assertEquals("没有上传", text(entries.getChildAt(0), R.id.textView_message_content));
                assertEquals("视频上传成功", text(entries.getChildAt(1), R.id.textView_message_content));
                offline(() -> playFails(activity, full, entries.getChildAt(1)));
                backend.expire(fileName);
                playFails(activity, full, entries.getChildAt(1));
                assertTrue(!new File(DOWNLOADED, fileName).exists());
                ((DialogFragment) fragment(activity, "log_full")).dismiss();

                click(row, R.id.imageView_maximize);
                View details = shown(activity, "details");
                click(details, R.id.imageView_chooseDate);
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -1);
                pickDate(day);
                // For the picked yesterday, each half's entry sits at index 1: the upload at 09:05
                // in the morning with a green background, and the missed 14:00 slot in the
                // afternoon with a red one.
                LinearLayout uploaded = (LinearLayout) ((LinearLayout) details.findViewById(R.id.linearLayout_morning)).getChildAt(1);
                LinearLayout missed = (LinearLayout) ((LinearLayout) details.findViewById(R.id.linearLayout_afternoon)).getChildAt(1);
                assertEquals("09:05", ((TextView) uploaded.getChildAt(0)).getText().toString());
                assertEquals(R.drawable.rounded_light_green, shadowOf(uploaded.getBackground()).getCreatedFromResId());
                assertEquals("14:00", ((TextView) missed.getChildAt(0)).getText().toString());
                assertEquals("没有上传", ((TextView) missed.getChildAt(1)).getText().toString());
                assertEquals(R.drawable.rounded_light_red, shadowOf(missed.getBackground()).getCreatedFromResId());
            }
        } finally {
            // The backend clock is reset in finally, so the following tests run on real time even
            // when an assertion above fails.
            backend.clock = Clock.systemDefaultZone();
        }
    }
}
