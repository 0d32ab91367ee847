/*
 * Exercises the employee's record tab under Robolectric against the backend reached through the
 * inherited helpers: the permission sheet, the hints for no employer or no schedule, how the next
 * slot time is picked, recording and uploading through the camera, skipping a slot, and the log
 * sheets. Schedules are built from times a few minutes from the clock through at(), so a @Before
 * hook holds each test back near midnight to keep every slot on today. start() signs the employee
 * in and optionally grants permissions before building the activity; the other helpers collect
 * texts from the activity, from a dialog fragment found by tag, or from a log list. Each test uses
 * its own employee phone, and several finish by querying the backend after the activity is closed.
 */
package com.evlevel.remotework;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The employee's record tab: permission sheet, schedule state, record and upload, skip, log.
public class EmployeeScreensTest extends WithBackend {
    static final String EMPLOYER = "13900000001";

    // plays the media store: the camera's result Uri resolves to a file the test wrote
    public static class CameraProvider extends ContentProvider {
        /**
         * set by the test after setupContentProvider, to the file it wrote; read on each query
         */
        String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // whatever Uri or projection is asked for, the answer is one "_data" column with one
            // row holding path
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * returning true marks the provider as ready; the insert, delete and update overrides
         * below change nothing
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @BeforeClass
    public static void employer() throws Exception {
        registerEmployer(EMPLOYER);
    }

    // slots are set a few minutes either side of now, all of them today: near midnight, wait for the new day
    @Before
    public void notNearMidnight() throws InterruptedException {
        // slots reach five minutes either side of now, so a minute's margin gives 23:54 to 00:06;
        // at 23:57, at(5) would give "00:02", which is tomorrow's time yet sorts before now. Polls
        // every ten seconds until outside the window
        while (LocalTime.now().isAfter(LocalTime.of(23, 54)) || LocalTime.now().isBefore(LocalTime.of(0, 6))) {
            Thread.sleep(10000);
        }
    }

    /**
     * 24-hour "HH:mm" time offset from now: at 14:30, at(3) gives "14:33" and at(-3) gives "14:27"
     */
    static String at(int minutesFromNow) {
        return LocalTime.now().plusMinutes(minutesFromNow).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    /**
     * "yyyyMMdd", the form used for the date part of uploaded file names and for the log's date
     * filter
     */
    static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    /**
     * with permitted false nothing is granted, so the activity opens the "request_permission"
     * sheet
     */
    static ActivityController<activity_main_employee> start(String phone, boolean permitted) {
        Globals.phone = phone;
        Globals.role = "employee";
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(activity_main_employee.class).setup();
    }

    /**
     * every text under the activity's window, checked with contains for messages such as toasts
     */
    static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * fails with a NullPointerException if no fragment has the tag
     */
    static List<String> dialogTexts(FragmentManager fm, String tag) {
        return texts(((DialogFragment) fm.findFragmentByTag(tag)).getDialog().getWindow().getDecorView());
    }

    // the rows a log sheet's list holds
    static List<String> rows(FragmentManager fm, String tag) {
        // requireView throws if the sheet's view has not been created yet
        ListView list = ((DialogFragment) fm.findFragmentByTag(tag)).requireView().findViewById(R.id.list_log);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no view to reuse builds each row fresh; its texts are joined with
            // spaces so a whole row can be matched with contains
            rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    // scrolled to, the view shows whole inside the screen's content (not cut off or under the tabs)
    static void assertReachable(View view) {
        // idling first lets layout run, so the view has a width and height to ask for
        ShadowLooper.idleMainLooper();
        // immediate=true asks the scrolling parent to jump to the rectangle rather than animate
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // idling again applies the scroll before measuring
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(shown));
        // the visible part must be the whole height: a 48-pixel button with 20 pixels under the
        // tabs would show only 28 and fail
        assertEquals(view.getHeight(), shown.height());
    }

    @Test
    public void agreeingToThePermissionSheetGoesOnToTheSchedule() throws Exception {
        registerEmployee("13800000001", "张三", "male", EMPLOYER);
        try (ActivityController<activity_main_employee> controller = start("13800000001", false)) {
            activity_main_employee activity = controller.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            // present because start() was called without permissions
            DialogFragment sheet = (DialogFragment) fm.findFragmentByTag("request_permission");
            assertTrue(sheet.getDialog().isShowing());
            // the no-schedule hint stays hidden while the sheet is open
            assertEquals(View.GONE, activity.findViewById(R.id.linearLayout_NoSchedule).getVisibility());

            // the system's prompt grants what the sheet asks for
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // agreeing asks for the permissions, which are already granted above
            sheet.requireView().findViewById(R.id.textAgree).performClick();

            // the hint appears and the sheet is removed, each waited for since neither is at once
            waitUntil(() -> activity.findViewById(R.id.linearLayout_NoSchedule).getVisibility() == View.VISIBLE);
            assertEquals("管理者还没有为您设置时间表", text(activity, R.id.textNoScheduleOrEmployer));
            waitUntil(() -> fm.findFragmentByTag("request_permission") == null);
        }
    }

    @Test
    public void decliningSaysSoAndStillGoesOn() throws Exception {
        registerEmployee("13800000002", "李四", "female", EMPLOYER);
        try (ActivityController<activity_main_employee> controller = start("13800000002", false)) {
            activity_main_employee activity = controller.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            ((DialogFragment) fm.findFragmentByTag("request_permission")).requireView().findViewById(R.id.textDontAgree).performClick();

            // declining shows an apology on the sheet itself, and the schedule area stays hidden
            // meanwhile
            waitUntil(() -> dialogTexts(fm, "request_permission").contains("您没有同意授予助手所需的权限，助手无法正常工作，抱歉"));
            assertEquals(View.GONE, activity.findViewById(R.id.linearLayout_NoSchedule).getVisibility());
            // moves the main looper's clock five seconds on, so work delayed after the decline
            // gets to run
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

            // after the delay the tab goes on as if agreed: the hint shows and the sheet is gone
            waitUntil(() -> activity.findViewById(R.id.linearLayout_NoSchedule).getVisibility() == View.VISIBLE);
            assertNull(fm.findFragmentByTag("request_permission"));
        }
    }

    @Test
    public void hintWithoutEmployerOrScheduleThenRefreshShowsTheNextTime() throws Exception {
        registerEmployee("13800000003", "王五", "male", EMPLOYER);
        // removing the employee leaves them with no employer, which gets a different hint from
        // having no schedule
        post("removeEmployee", "employeePhone", "13800000003");
        try (ActivityController<activity_main_employee> controller = start("13800000003", true)) {
            assertEquals("您还没有管理者，请在\"我的\"里更换管理者", text(controller.get(), R.id.textNoScheduleOrEmployer));
        }

        registerEmployee("13800000004", "赵六", "male", EMPLOYER);
        try (ActivityController<activity_main_employee> controller = start("13800000004", true)) {
            activity_main_employee activity = controller.get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout_NoSchedule).getVisibility());
            assertEquals("管理者还没有为您设置时间表", text(activity, R.id.textNoScheduleOrEmployer));
            // the refresh link must be reachable while only the hint shows
            assertReachable(activity.findViewById(R.id.textRefresh));

            String later = at(3);
            // one slot three minutes ago and one three minutes ahead; the ahead one is the next
            // time
            setSchedule(EMPLOYER, "13800000004", "work", "work", at(-3), later);
            // the result is checked right after the click, with no wait
            activity.findViewById(R.id.textRefresh).performClick();

            assertEquals(View.GONE, activity.findViewById(R.id.linearLayout_NoSchedule).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout_schedule).getVisibility());
            assertEquals(later, text(activity, R.id.textView_nextTime));

            // with the schedule shown, every control can be reached, and refresh takes the employer's change
            for (int id : new int[]{R.id.linearLayout_startrecording, R.id.linearLayout_skip_meeting, R.id.linearLayout_skip_busy, R.id.textRefresh}) {
                assertReachable(activity.findViewById(id));
            }
            // moving the later slot to four minutes ahead must show after another refresh
            String changed = at(4);
            setSchedule(EMPLOYER, "13800000004", "work", "work", at(-3), changed);
            activity.findViewById(R.id.textRefresh).performClick();
            assertEquals(changed, text(activity, R.id.textView_nextTime));
        }
    }

    @Test
    public void nextTimeIsTheEarliestLaterSlotOfAWorkingDay() throws Exception {
        registerEmployee("13800000005", "孙七", "male", EMPLOYER);
        String later = at(3);
        // at 10:00 the slots are 10:05, empty, 10:03 and 09:58; the empty one and the past one are
        // passed over and 10:03, not the first listed, is the next time
        setSchedule(EMPLOYER, "13800000005", "work", "work", at(5), "", later, at(-2));
        try (ActivityController<activity_main_employee> controller = start("13800000005", true)) {
            activity_main_employee activity = controller.get();
            assertEquals(later, text(activity, R.id.textView_nextTime));

            // only past slots left
            setSchedule(EMPLOYER, "13800000005", "work", "work", at(-4), at(-2));
            // the "run main" event makes the screen reload the schedule; it is checked at once
            // after posting
            EventBus.getDefault().post(new MessageEvent("run main"));
            // with every slot past, the tab says none are left today
            assertEquals("今天没有了", text(activity, R.id.textView_nextTime));

            // weekends off: a Saturday or Sunday has no slot at all
            setSchedule(EMPLOYER, "13800000005", "rest", "rest", later);
            EventBus.getDefault().post(new MessageEvent("run main"));
            DayOfWeek day = LocalDate.now().getDayOfWeek();
            boolean weekend = day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY;
            // with "rest" for both day kinds, a weekend day shows the rest-day text while a
            // weekday still shows the slot
            assertEquals(weekend ? "今天休息" : later, text(activity, R.id.textView_nextTime));
        }
    }

    @Test
    public void recordingUploadsTheVideoForTheDueSlot() throws Exception {
        registerEmployee("13800000006", "周八", "female", EMPLOYER);
        // 02nd is the latest slot whose time has come
        setSchedule(EMPLOYER, "13800000006", "work", "work", at(3), at(-1), at(-3));
        // known bytes, so the uploaded video can be compared byte for byte after download
        File video = File.createTempFile("camera", ".mp4");
        Files.write(video.toPath(), "a short video".getBytes());
        // the authority matches the Uri returned as the camera's result, so the app's lookup of
        // that Uri reaches this provider
        CameraProvider provider = Robolectric.setupContentProvider(CameraProvider.class, "com.evlevel.remotework.test.camera");
        provider.path = video.getPath();

        try (ActivityController<activity_main_employee> controller = start("13800000006", true)) {
            activity_main_employee activity = controller.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            // recording starts the camera for a result rather than uploading anything yet
            activity.findViewById(R.id.linearLayout_startrecording).performClick();

            ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
            // handing back an OK result with the provider's Uri stands for the camera finishing a
            // recording
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://com.evlevel.remotework.test.camera/video/1")));
            fm.executePendingTransactions();
            // while the upload runs, the "uploading" sheet shows a please-wait text
            assertTrue(dialogTexts(fm, "uploading").contains("正在上传视频，请稍候…"));

            waitUntil(() -> screen(activity).contains("上传成功"));
            // the sheet closes after the success toast
            waitUntil(() -> fm.findFragmentByTag("uploading") == null);
        }

        String latest = post("getLatestFilename", "employee", "13800000006");
        // e.g. "13800000006_02nd_" + today + "0915.mp4": phone, the slot that was due, then the
        // date and four more digits
        assertTrue(latest, latest.matches("13800000006_02nd_" + today() + "\\d{4}\\.mp4"));
        // the text after the last underscore without ".mp4", e.g. "202612120915"
        String stamp = latest.substring(latest.lastIndexOf('_') + 1, latest.length() - 4);
        // the employer's list shows that stamp as the latest upload, not yet viewed
        assertTrue(post("getEmployeeList", "employer", EMPLOYER).contains("phone:13800000006/name:周八/gender:female/latestUploadTime:" + stamp + "/viewed:no"));
        // employee "all" with the employer returns every employee's log under that employer for
        // the date
        assertTrue(post("getLog", "employee", "all", "date", today(), "employer", EMPLOYER).contains("period:02nd/name:周八/class:uploaded/employee:13800000006"));
        // the uploaded file is fetched back over HTTP from the backend's video folder
        Request request = new Request.Builder().url("http://203.0.113.10/remotework/videos/" + latest).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertArrayEquals("a short video".getBytes(), response.body().bytes());
        }
    }

    @Test
    public void withNoSlotDueNothingIsRecordedOrSkipped() throws Exception {
        registerEmployee("13800000007", "吴九", "male", EMPLOYER);
        // the only slot is three minutes ahead, so none is due yet
        setSchedule(EMPLOYER, "13800000007", "work", "work", at(3));
        try (ActivityController<activity_main_employee> controller = start("13800000007", true)) {
            activity_main_employee activity = controller.get();
            activity.findViewById(R.id.linearLayout_startrecording).performClick();
            waitUntil(() -> screen(activity).contains("现在还没有到打卡时间"));
            // the camera was never started
            assertNull(shadowOf(activity).getNextStartedActivityForResult());

            // skipping as busy with no slot due must record nothing either
            activity.findViewById(R.id.linearLayout_skip_busy).performClick();
        }
        // after closing, neither an upload nor a log entry exists for the employee
        assertEquals("NULL", post("getLatestFilename", "employee", "13800000007"));
        assertEquals("NULL", post("getLog", "employee", "13800000007", "date", today(), "employer", ""));
    }

    @Test
    public void skippingShowsTheSlotAsInAMeetingOnBothSides() throws Exception {
        registerEmployee("13800000008", "郑十", "male", EMPLOYER);
        // a single slot a minute ago, which is 01st
        setSchedule(EMPLOYER, "13800000008", "work", "work", at(-1));
        try (ActivityController<activity_main_employee> controller = start("13800000008", true)) {
            activity_main_employee activity = controller.get();
            activity.findViewById(R.id.linearLayout_skip_meeting).performClick();
            waitUntil(() -> screen(activity).contains("已记录：您在开会，本次不用上传视频"));
        }
        // the same entry shows in the employee's own log and in the employer's log of all
        // employees
        String entry = "period:01st/name:郑十/class:meeting/employee:13800000008";
        assertTrue(post("getLog", "employee", "13800000008", "date", today(), "employer", "").contains(entry));
        assertTrue(post("getLog", "employee", "all", "date", today(), "employer", EMPLOYER).contains(entry));
    }

    @Test
    public void theDayLogOpensTheFullLog() throws Exception {
        registerEmployee("13800000009", "钱一", "female", EMPLOYER);
        setSchedule(EMPLOYER, "13800000009", "work", "work", at(-3), at(-1));
        // the second of two past slots is skipped straight through the backend before the screen
        // opens
        post("skipPeriod", "employeePhone", "13800000009", "period", "02nd");
        try (ActivityController<activity_main_employee> controller = start("13800000009", true)) {
            activity_main_employee activity = controller.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            activity.findViewById(R.id.imageView_log).performClick();
            fm.executePendingTransactions();
            // the day log sheet, tag "log", is titled for today and has one row, shown as in a
            // meeting
            assertTrue(dialogTexts(fm, "log").contains("日志（今天）"));
            assertEquals(1, rows(fm, "log").size());
            assertTrue(rows(fm, "log").get(0).contains("在会议中"));

            ((DialogFragment) fm.findFragmentByTag("log")).requireView().findViewById(R.id.textView_openFullLog).performClick();
            fm.executePendingTransactions();
            // opening the full log closes the day log and opens "log_full" instead
            assertNull(fm.findFragmentByTag("log"));
            assertTrue(dialogTexts(fm, "log_full").contains("日志（全部时间）"));
            // rows of the full log start with a day label, here the one for today
            assertTrue(rows(fm, "log_full").get(0).startsWith("今天"));
            assertTrue(rows(fm, "log_full").get(0).contains("在会议中"));
        }
    }

    @Test
    public void anEmptyLogSaysSo() throws Exception {
        registerEmployee("13800000010", "陈二", "male", EMPLOYER);
        try (ActivityController<activity_main_employee> controller = start("13800000010", true)) {
            activity_main_employee activity = controller.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            activity.findViewById(R.id.imageView_log).performClick();
            // with nothing logged, only a message shows: neither log sheet stays open and no
            // day-log title appears
            waitUntil(() -> screen(activity).contains("这位员工目前还没有日志"));
            waitUntil(() -> fm.findFragmentByTag("log") == null && fm.findFragmentByTag("log_full") == null);
            assertFalse(screen(activity).contains("日志（今天）"));
        }
    }
}
