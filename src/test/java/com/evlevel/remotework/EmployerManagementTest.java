/*
 * Drives the employer's main screen against the backend that WithBackend starts. Each test
 * registers accounts through form posts and opens the screen through startEmployer. It then clicks
 * rows, tabs and dialogs, and checks both the texts shown and what the backend reports afterwards.
 * Network failures come from offline(), which points the proxy at a closed port, and from
 * cutOff(), which points it at a one-shot server whose reply ends early. A save is tried first
 * under such a failure and then again against the backend. Each test uses its own phone numbers,
 * because the backend lives for the whole class.
 */
package com.evlevel.remotework;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Schedules and removal (row action, management tab), and the mine tab.
public class EmployerManagementTest extends WithEmployer {

    // the tab's fragment shown in fragment_container
    private static View tab(activity_main_employer activity) {
        // Tab switches are committed as fragment transactions that run later. Flushing them first
        // makes findFragmentById see the tab just clicked rather than the previous one or none.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    // runs the step (through offline()) with the one request it sends answered by a reply cut off midway
    private static void cutOff(Runnable step) throws IOException {
        // Port 0 takes a free port. The server closes only after the step ends and offline() has
        // put the original proxy port back.
        try (ServerSocket server = new ServerSocket(0)) {
            Thread answer = new Thread(() -> {
                // Only one connection is ever accepted. The reply claims 9 bytes of body but sends
                // 2 and then shuts its output, so the client sees the stream end early. The
                // request is read to its end before the socket closes.
                try (Socket socket = server.accept()) {
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 9\r\n\r\nok".getBytes());
                    socket.shutdownOutput();
                    socket.getInputStream().readAllBytes();
                } catch (IOException ignored) {
                }
            });
            // A daemon thread, so one still blocked in accept does not keep the test JVM alive.
            answer.setDaemon(true);
            answer.start();
            // offline() first moves the proxy to a closed port and arms its watchdog. This inner
            // step then moves the proxy on to the server, and offline() restores the original port
            // afterwards.
            offline(() -> {
                System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
                step.run();
            });
        }
    }

    @Test
    public void rowSetsAScheduleForAnEmployeeWithoutOne() throws Exception {
        registerEmployer("13700000001");
        registerEmployee("13700000011", "孙七", "male", "13700000001");

        try (ActivityController<activity_main_employer> controller = startEmployer("13700000001")) {
            activity_main_employer activity = controller.get();
            View root = activity.getWindow().getDecorView();
            View row = rows(root, R.id.listView_employee, 1).getChildAt(0);
            // Before a schedule exists the row offers the set-schedule link. After a successful
            // save the link is gone, as the last assertion checks.
            assertEquals(View.VISIBLE, row.findViewById(R.id.linearSetSchedule).getVisibility());

            click(row, R.id.linearSetSchedule);
            View set = shown(activity, "setSchedule");
            assertEquals("设置监控时间表\n (员工:孙七, 手机号:13700000011)", text(set, R.id.textTitle));
            type(set, R.id.editText_01st, "08:30");
            type(set, R.id.editText_02nd, "13:30");
            ((CheckBox) set.findViewById(R.id.checkbox_saturdayRest)).setChecked(false);
            // The first confirm meets the cut-off reply and must report failure. The dialog stays
            // open with the same input, so confirming again saves against the real backend.
            cutOff(() -> {
                click(set, R.id.textView_confirmAndFinish);
                shows(set, "时间表设置失败");
            });
            click(set, R.id.textView_confirmAndFinish);
            shows(set, "时间表设置成功");

            // Only the Saturday box was unticked and the Sunday box was left as it opened, so the
            // backend reports Saturday as work and Sunday as rest.
            assertEquals("saturday work,sunday rest", post("getWeekend", "employee", "13700000011"));
            assertEquals(View.GONE, rows(root, R.id.listView_employee, 1).getChildAt(0).findViewById(R.id.linearSetSchedule).getVisibility());
        }
    }

    @Test
    public void managementTabModifiesSchedulesAndRemovesEmployees() throws Exception {
        registerEmployer("13700000002");
        registerEmployee("13700000021", "张三", "male", "13700000002");
        registerEmployee("13700000022", "李四", "female", "13700000002");
        // Only the first employee gets a schedule: weekend rest, slot 01st at 09:00 and 02nd at
        // 14:00, and the other ten slots empty.
        setSchedule("13700000002", "13700000021", "rest", "rest", "09:00", "14:00");

        try (ActivityController<activity_main_employer> controller = startEmployer("13700000002")) {
            activity_main_employer activity = controller.get();
            View root = activity.getWindow().getDecorView();
            click(root, R.id.linearLayout_navigationManagement);
            View management = tab(activity);
            assertEquals("13700000002", text(management, R.id.textEmployerPhone));
            // Switching to management hides the monitor container and paints the tab's label in
            // the active colour.
            assertEquals(View.GONE, root.findViewById(R.id.linearLayout_monitorContainer).getVisibility());
            assertEquals(Color.parseColor("#30A0FF"), ((TextView) root.findViewById(R.id.textView_management)).getCurrentTextColor());

            // modify: the old schedule is shown, the new one is saved
            click(management, R.id.linearLayout_modifyEmployee);
            // Row 0 is the employee with a schedule and row 1 the one without. The clicks below
            // rely on that order.
            ListView employees = rows(shown(activity, "modifyEmployee"), R.id.listviewModifyEmployee, 2);
            click(employees.getChildAt(0), R.id.relativeLayout_container);
            View schedule = shown(activity, "details");
            assertEquals("09:00", text(schedule, R.id.editText_01st));
            assertEquals("14:00", text(schedule, R.id.editText_02nd));
            // A slot left empty by setSchedule comes back as an empty field.
            assertEquals("", text(schedule, R.id.editText_03rd));
            type(schedule, R.id.editText_01st, "10:00");
            cutOff(() -> {
                click(schedule, R.id.textView_confirmAndFinish);
                shows(schedule, "员工时间表修改失败");
            });
            click(schedule, R.id.textView_confirmAndFinish);
            shows(schedule, "修改成功");
            // The backend reports an empty slot as NULL. Only 01st changed, while 02nd keeps
            // 14:00.
            assertTrue(post("getSchedule", "employee", "13700000021").startsWith("01st 10:00,02nd 14:00,03rd NULL"));

            // an employee without a schedule has none to modify
            click(employees.getChildAt(1), R.id.relativeLayout_container);
            shows(shown(activity, "details"), "此员工还没有监控时间表，所以无法修改，请先为他设置时间表");
            // nor can one whose schedule can't be fetched
            offline(() -> {
                click(employees.getChildAt(0), R.id.relativeLayout_container);
                // A schedule that cannot be fetched is reported with the same message as a missing
                // one.
                shows(shown(activity, "details"), "此员工还没有监控时间表，所以无法修改，请先为他设置时间表");
            });
            ((DialogFragment) fragment(activity, "modifyEmployee")).dismiss();

            // remove, after confirming
            click(management, R.id.linearLayout_removeEmployee);
            // Removal goes through a second dialog that names the employee and phone before
            // anything is sent.
            View remove = shown(activity, "removeEmployee");
            click(rows(remove, R.id.listviewRemoveEmployee, 2).getChildAt(0), R.id.relativeLayout_container);
            View confirm = shown(activity, "confirm_remove");
            assertEquals("张三 13700000021", text(confirm, R.id.textViewRemoveEmployee));
            click(confirm, R.id.textViewConfirmRemove);
            shows(confirm, "移除成功");
            // The remove list reloads with only the remaining employee.
            assertEquals("李四", text(rows(remove, R.id.listviewRemoveEmployee, 1).getChildAt(0), R.id.textViewEmployeeName));

            click(root, R.id.linearLayout_navigationMonitor);
            // Going back to monitor shows the container again, and its list has also dropped the
            // removed employee.
            assertEquals(View.VISIBLE, root.findViewById(R.id.linearLayout_monitorContainer).getVisibility());
            assertEquals("李四", text(rows(root, R.id.listView_employee, 1).getChildAt(0), R.id.textView_employee_name));
        }
    }

    @Test
    public void mineTabDeletesVideosShowsPrivacyAndTermsAndQuits() throws Exception {
        registerEmployer("13700000003");
        // Files left by earlier tests are deleted, so the reported count is exactly the two
        // written here.
        DOWNLOADED.mkdirs();
        for (File old : DOWNLOADED.listFiles()) {
            old.delete();
        }
        Files.writeString(new File(DOWNLOADED, "13700000031_01st_202601050900.mp4").toPath(), "a");
        Files.writeString(new File(DOWNLOADED, "13700000031_02nd_202601051400.mp4").toPath(), "b");
        // Phone and role are stored first, so that quitting can be seen to clear them.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("remotework", Context.MODE_PRIVATE);
        preferences.edit().putString("phone", "13700000003").putString("role", "employer").commit();

        try (ActivityController<activity_main_employer> controller = startEmployer("13700000003")) {
            activity_main_employer activity = controller.get();
            View root = activity.getWindow().getDecorView();
            click(root, R.id.linearLayout_navigationMine);
            View mine = tab(activity);

            click(mine, R.id.linearLayout_deleteVideos);
            shows(mine, "已删除2个已下载的视频");
            assertEquals(0, DOWNLOADED.listFiles().length);

            click(mine, R.id.textPrivacy);
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.privacy), ((TextView) privacy.findViewById(android.R.id.message)).getText().toString());
            // Each dialog is dismissed before the next opens, so getLatestDialog returns the new
            // one.
            privacy.dismiss();
            click(mine, R.id.textTerms);
            assertEquals(activity.getString(R.string.agreement), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();

            // Quitting clears both stored values and Globals.phone, starts the login screen and
            // finishes this one.
            click(mine, R.id.linearLayout_quit);
            assertEquals("", preferences.getString("phone", ""));
            assertEquals("", preferences.getString("role", ""));
            assertEquals("", Globals.phone);
            assertEquals(activity_login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void passwordIsRefusedInTheWrongFormatOrUnconfirmed() throws Exception {
        registerEmployer("13700000004");

        try (ActivityController<activity_main_employer> controller = startEmployer("13700000004")) {
            activity_main_employer activity = controller.get();
            click(activity.getWindow().getDecorView(), R.id.linearLayout_navigationMine);
            click(tab(activity), R.id.linearLayout_modifyPassword);
            View password = shown(activity, "modifyPassword");

            // Two matching entries of eight letters with no digit are refused on format alone.
            type(password, R.id.editText_newPassword, "abcdefgh");
            type(password, R.id.editText_confirmPassword, "abcdefgh");
            click(password, R.id.textModifyPassword);
            shows(password, "新密码需要至少8个字符长，并包括字母和数字");

            // Entries in a valid format that differ in their last character are refused as
            // unconfirmed.
            type(password, R.id.editText_newPassword, "abc12345");
            type(password, R.id.editText_confirmPassword, "abc12346");
            click(password, R.id.textModifyPassword);
            shows(password, "新密码两次输入不同，请检查");
            // Logging in with the attempted password still fails, which shows that neither refused
            // attempt changed the password.
            assertEquals("password wrong", post("loginPassword", "phone", "13700000004", "hashedPassword", Util.getHash("abc12345")));
        }
    }

    @Test
    public void informationCopiesTheServiceId() throws Exception {
        registerEmployer("13700000005");

        try (ActivityController<activity_main_employer> controller = startEmployer("13700000005")) {
            activity_main_employer activity = controller.get();
            click(activity.getWindow().getDecorView(), R.id.imageView_information);
            View information = shown(activity, "information");
            // The dialog text begins with the service id line that the copy button puts on the
            // clipboard.
            assertTrue(text(information, R.id.textInfo).startsWith("客服微信号：contact-desk\n"));

            click(information, R.id.textCopyToClipboard);
            shows(information, "客服微信号已复制");
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds the id alone, without the label in front of it.
            assertEquals("contact-desk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }
}
