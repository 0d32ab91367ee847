/*
 * Robolectric tests of the employer's monitor tab: the employee list rows with portrait,
 * latest-upload line and play label, name search and its cancel button, pull-to-refresh, the
 * empty-list hint that leads through an install confirmation to the add-employee sheet, and
 * playing an employee's latest video. Each test prepares the backend first (employers, employees,
 * schedules, uploads or removals) and then starts the activity and asserts on views found by id.
 * The add sheet is exercised for its name suggestions, its validation messages in the order they
 * are checked, and the schedule that a successful add stores on the backend. Play-latest has to
 * download once, reuse the kept file on the next play, and keep nothing when the server has
 * expired the video.
 */
package com.evlevel.remotework;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

// The monitor tab: the employee list, adding employees from its empty hint, playing the latest video.
public class EmployerListTest extends WithEmployer {

    private static int portrait(View row) {
        // Returns the drawable resource the portrait was created from, read through the
        // Robolectric shadow, so it can be compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.image_portrait)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsEachEmployeeAndFiltersByName() throws Exception {
        registerEmployer("13900000001");
        registerEmployee("13900000011", "张三", "male", "13900000001");
        registerEmployee("13900000012", "李四", "female", "13900000001");
        setSchedule("13900000001", "13900000011", "rest", "rest", "09:00", "14:00");
        setSchedule("13900000001", "13900000012", "rest", "rest", "09:00", "14:00");
        upload("13900000011", "01st");
        // The upload time is formatted like the row text, for example "09:05", right after the
        // upload so that it matches the latest-upload line.
        String uploadTime = new SimpleDateFormat("HH:mm").format(new Date());

        try (ActivityController<activity_main_employer> controller = startEmployer("13900000001")) {
            activity_main_employer activity = controller.get();
            View root = activity.getWindow().getDecorView();
            ListView list = rows(root, R.id.listView_employee, 2);
            assertEquals(View.GONE, root.findViewById(R.id.linearLayout_NoEmployee).getVisibility());

            View zhang = list.getChildAt(0), li = list.getChildAt(1);
            assertEquals("张三", text(zhang, R.id.textView_employee_name));
            assertEquals(R.drawable.portrait_male, portrait(zhang));
            assertEquals("最新上传：今天 " + uploadTime, text(zhang, R.id.textView_latestUpload));
            // An upload not yet viewed adds a new-video suffix to the play label; the employee
            // without uploads gets the plain label.
            assertEquals("播放最新视频（新视频）", text(zhang, R.id.textView_playLatest));
            assertEquals("李四", text(li, R.id.textView_employee_name));
            assertEquals(R.drawable.portrait_female, portrait(li));
            assertEquals("还没有上传过视频", text(li, R.id.textView_latestUpload));
            assertEquals("播放最新视频", text(li, R.id.textView_playLatest));

            ((SearchView) root.findViewById(R.id.searchView)).setQuery("李", false);
            assertEquals("李四", text(rows(root, R.id.listView_employee, 1).getChildAt(0), R.id.textView_employee_name));
            click(root, R.id.imageView_cancelSearch);
            rows(root, R.id.listView_employee, 2);
            // The cancel button has to restore both the full list and an empty query.
            assertEquals("", ((SearchView) root.findViewById(R.id.searchView)).getQuery().toString());

            // pulling the list down reloads it from the backend
            registerEmployee("13900000013", "王五", "male", "13900000001");
            SwipeRefreshLayout swipe = root.findViewById(R.id.swiperefresh);
            // SwipeRefreshLayout keeps its listener in the private field mListener, so it is read
            // by reflection and onRefresh is called directly instead of performing a drag.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            assertEquals("王五", text(rows(root, R.id.listView_employee, 3).getChildAt(2), R.id.textView_employee_name));
            // The spinner has to be off again once the reload has filled in the third row.
            assertFalse(swipe.isRefreshing());
        }
    }

    @Test
    public void emptyHintAddsAnUnassignedEmployeeToldApartByPhone() throws Exception {
        // five employees whose employer let them go: two names twice each, and a name holding one of those
        registerEmployer("13900000002");
        // The employees belong to another employer and are then removed, so they are unassigned
        // when the empty employer opens the add sheet.
        registerEmployer("13900000003");
        registerEmployee("13900000021", "张三", "male", "13900000003");
        registerEmployee("13900000022", "张三", "female", "13900000003");
        registerEmployee("13900000023", "李四", "male", "13900000003");
        registerEmployee("13900000024", "李四", "female", "13900000003");
        registerEmployee("13900000025", "李四光", "male", "13900000003");
        for (String phone : new String[]{"13900000021", "13900000022", "13900000023", "13900000024", "13900000025"}) {
            post("removeEmployee", "employeePhone", phone);
        }

        try (ActivityController<activity_main_employer> controller = startEmployer("13900000002")) {
            activity_main_employer activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // The new employer has no employees, so the hint that opens the add flow is visible.
            assertEquals(View.VISIBLE, root.findViewById(R.id.linearLayout_NoEmployee).getVisibility());

            click(root, R.id.linearLayout_NoEmployee);
            click(shown(activity, "addEmployeeConfirmInstalled"), R.id.textView_employeeInstalled);
            View add = shown(activity, "addEmployee");

            AutoCompleteTextView name = add.findViewById(R.id.editText_employeeName);
            ListAdapter names = name.getAdapter();
            List<String> offered = new ArrayList<>();
            for (int i = 0; i < names.getCount(); i++) {
                offered.add((String) names.getItem(i));
            }
            // A name shared by two employees is offered once per phone, with the later-registered
            // phone first; 李四光 contains 李四 but is unique, so it is offered with no phone.
            assertEquals(List.of("张三 (13900000022)", "张三 (13900000021)", "李四 (13900000024)", "李四 (13900000023)", "李四光"), offered);

            // picking 李四光 keeps the name and asks no phone
            ListView suggestions = new ListView(activity);
            suggestions.setAdapter(names);
            name.setText("李四光", false);
            // Position 4 is the plain 李四光 entry, so the name stays as typed and the phone row
            // stays hidden.
            name.getOnItemClickListener().onItemClick(suggestions, null, 4, 4);
            assertEquals("李四光", name.getText().toString());
            assertEquals(View.GONE, add.findViewById(R.id.tableRowEmployeePhone).getVisibility());

            // picking the second 张三 from the suggestions
            name.getOnItemClickListener().onItemClick(suggestions, null, 1, 1);
            assertEquals("张三", name.getText().toString());
            assertEquals(View.VISIBLE, add.findViewById(R.id.tableRowEmployeePhone).getVisibility());
            assertEquals("13900000021", text(add, R.id.editText_employeePhone));

            type(add, R.id.editText_01st, "09:00");
            type(add, R.id.editText_02nd, "14:00");
            click(add, R.id.textView_confirmAndFinish);
            shows(add, "员工添加成功");

            // the "refresh" event reloaded the list
            ListView list = rows(root, R.id.listView_employee, 1);
            assertEquals("张三", text(list.getChildAt(0), R.id.textView_employee_name));
            // The static employees list is checked, so the row shown really is the chosen
            // employee, told apart by phone.
            assertEquals("13900000021", activity_main_employer.employees.get(0).getPhone());
            assertEquals(View.GONE, root.findViewById(R.id.linearLayout_NoEmployee).getVisibility());
            // The first 31 characters cover all three slots; for example, 11 characters for "01st
            // 09:00," plus 11 for "02nd 14:00," plus 9 for "03rd NULL" gives 31, and the unfilled
            // third slot is stored as NULL.
            assertEquals("01st 09:00,02nd 14:00,03rd NULL", post("getSchedule", "employee", "13900000021").substring(0, 31));
        }
    }

    @Test
    public void addingRefusesMissingNameAndBadTimes() throws Exception {
        registerEmployer("13900000004");

        try (ActivityController<activity_main_employer> controller = startEmployer("13900000004")) {
            activity_main_employer activity = controller.get();
            click(activity.getWindow().getDecorView(), R.id.linearLayout_NoEmployee);
            click(shown(activity, "addEmployeeConfirmInstalled"), R.id.textView_employeeInstalled);
            // the sheet opens while the server can't be reached
            offline(() -> shown(activity, "addEmployee"));
            View add = shown(activity, "addEmployee");

            type(add, R.id.editText_01st, "09:00");
            click(add, R.id.textView_confirmAndFinish);
            // Validation runs in order: a missing name is reported first, even though a time is
            // filled in.
            shows(add, "请输入员工姓名");

            type(add, R.id.editText_employeeName, "赵六");
            type(add, R.id.editText_01st, "9点");
            click(add, R.id.textView_confirmAndFinish);
            shows(add, "时间格式有误，请检查，正确格式是14:00");

            type(add, R.id.editText_01st, "14:00");
            type(add, R.id.editText_02nd, "09:00");
            click(add, R.id.textView_confirmAndFinish);
            shows(add, "时间表时间顺序有误，请检查");

            type(add, R.id.editText_01st, "09:00");
            type(add, R.id.editText_02nd, "");
            type(add, R.id.editText_03rd, "14:00");
            click(add, R.id.textView_confirmAndFinish);
            // A blank 02nd followed by a filled 03rd is refused as a gap in the schedule.
            shows(add, "时间表中间不能有空行，请检查");

            // and a request that fails is reported as failed
            type(add, R.id.editText_03rd, "");
            offline(() -> {
                click(add, R.id.textView_confirmAndFinish);
                shows(add, "员工添加失败，请检查员工姓名是否有误，并确认这名员工已经注册");
            });
            // The failed add must leave the employer with no employees on the backend.
            assertEquals("no employee", post("getEmployeeList", "employer", "13900000004"));
        }
    }

    @Test
    public void playLatestDownloadsOnceAndMarksItViewed() throws Exception {
        registerEmployer("13900000005");
        registerEmployee("13900000051", "张三", "male", "13900000005");
        registerEmployee("13900000052", "李四", "female", "13900000005");
        // The second employee gets no schedule or upload, so their play button later reports that
        // there is no video.
        setSchedule("13900000005", "13900000051", "rest", "rest", "09:00");
        upload("13900000051", "01st");
        String fileName = post("getLatestFilename", "employee", "13900000051");
        File downloaded = new File(DOWNLOADED, fileName);
        downloaded.delete();

        try (ActivityController<activity_main_employer> controller = startEmployer("13900000005")) {
            activity_main_employer activity = controller.get();
            View root = activity.getWindow().getDecorView();
            click(rows(root, R.id.listView_employee, 2).getChildAt(0), R.id.linearLayout_playLatest);

            View player = shown(activity, "videoPlayer");
            assertEquals("张三 " + Util.getDateTimeFromFilename(fileName), text(player, R.id.textView_nameAndTime));
            // The local file holds what the backend served for that employee, and the downloading
            // dialog must be gone once the player shows.
            assertEquals("video of 13900000051", Files.readString(downloaded.toPath()));
            assertNull(fragment(activity, "downloading"));
            waitUntil(() -> {
                try {
                    return post("getEmployeeList", "employer", "13900000005").contains("viewed:yes");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            assertEquals("播放最新视频", text(rows(root, R.id.listView_employee, 2).getChildAt(0), R.id.textView_playLatest));

            // the second time it plays the file already downloaded
            ((DialogFragment) fragment(activity, "videoPlayer")).dismiss();
            // Overwriting the kept copy with a marker shows whether the second play downloads: the
            // marker must survive and no downloading dialog must appear.
            Files.writeString(downloaded.toPath(), "kept");
            click(rows(root, R.id.listView_employee, 2).getChildAt(0), R.id.linearLayout_playLatest);
            assertNull(fragment(activity, "downloading"));
            shown(activity, "videoPlayer");
            assertEquals("kept", Files.readString(downloaded.toPath()));

            // no upload yet
            click(rows(root, R.id.listView_employee, 2).getChildAt(1), R.id.linearLayout_playLatest);
            shows(root, "这位员工还没有上传过视频");

            // a video the server no longer has is neither kept nor played
            ((DialogFragment) fragment(activity, "videoPlayer")).dismiss();
            downloaded.delete();
            backend.expire(fileName);
            click(rows(root, R.id.listView_employee, 2).getChildAt(0), R.id.linearLayout_playLatest);
            // With no local copy and the video expired on the server, the failure message is
            // shown, no player opens, and no file is left behind.
            shows(root, "无法下载视频，视频可能已经过期");
            assertNull(fragment(activity, "downloading"));
            assertNull(fragment(activity, "videoPlayer"));
            assertFalse(downloaded.exists());
        }
    }
}
