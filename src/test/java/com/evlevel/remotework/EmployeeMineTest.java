/*
 * Drives the employee's main screen under Robolectric after switching to the mine tab, against the
 * backend reached through the inherited helpers. One employer is registered once for the class,
 * and each test registers its own employee phone under it, so no test sees another's records.
 * mine() sets who is signed in, grants the permissions and opens the tab; sheet() then reaches a
 * dialog fragment's window by its tag. Tests check the screen while the activity is open and,
 * where it matters, query the backend after the controller is closed.
 */
package com.evlevel.remotework;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The employee's mine tab and what it opens.
public class EmployeeMineTest extends WithBackend {
    /**
     * every employee in this class is registered under this employer; the record tab's tests use a
     * different one
     */
    static final String EMPLOYER = "13900000002";

    @BeforeClass
    public static void employer() throws Exception {
        // @BeforeClass runs this once, before any test, so the employer exists when each test
        // registers its employee
        registerEmployer(EMPLOYER);
    }

    // the employee's screen with the mine tab chosen
    static ActivityController<activity_main_employee> mine(String phone) {
        // set before the activity is built, so it comes up as this employee
        Globals.phone = phone;
        Globals.role = "employee";
        // without these grants the record tab opens a permission sheet first, as the record tab's
        // tests show
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start and resume
        ActivityController<activity_main_employee> controller = Robolectric.buildActivity(activity_main_employee.class).setup();
        controller.get().findViewById(R.id.linearLayout_navigationMine).performClick();
        // the tab click only queues a fragment transaction; running it now lets callers find the
        // mine fragment's views at once
        controller.get().getSupportFragmentManager().executePendingTransactions();
        return controller;
    }

    /**
     * runs pending transactions first because a dialog fragment opened by a click is only added
     * once they run; a tag with no fragment fails here with a NullPointerException
     */
    static View sheet(FragmentManager fm, String tag) {
        fm.executePendingTransactions();
        return ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void mineTabShowsNameAndPortrait() throws Exception {
        // registered as female, so the female portrait drawable is the one expected
        registerEmployee("13800000021", "李梅", "female", EMPLOYER);
        try (ActivityController<activity_main_employee> controller = mine("13800000021")) {
            activity_main_employee activity = controller.get();
            assertEquals("李梅", ((TextView) activity.findViewById(R.id.textEmployeeName)).getText().toString());
            ImageView portrait = activity.findViewById(R.id.imageEmployeePortrait);
            // getCreatedFromResId tells which drawable resource the image view was given
            assertEquals(R.drawable.portrait_female, shadowOf(portrait.getDrawable()).getCreatedFromResId());
            // with the mine tab chosen, the recording area is hidden and the mine label takes the
            // selected colour
            assertEquals(View.GONE, activity.findViewById(R.id.relativeLayout_recordingContainer).getVisibility());
            assertEquals(Color.parseColor("#30A0FF"), ((TextView) activity.findViewById(R.id.text_navigationMine)).getCurrentTextColor());

            // going back to the record tab shows the recording area, hides the fragment container
            // and greys the mine label
            activity.findViewById(R.id.linearLayout_navigationrecord).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayout_recordingContainer).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.fragment_container).getVisibility());
            assertEquals(Color.parseColor("#757575"), ((TextView) activity.findViewById(R.id.text_navigationMine)).getCurrentTextColor());
        }
    }

    @Test
    public void aConfirmedChangeOfEmployerEmptiesScheduleAndLog() throws Exception {
        // a second employer for the employee to move to
        registerEmployer("13900000003");
        registerEmployee("13800000022", "张伟", "male", EMPLOYER);
        setSchedule(EMPLOYER, "13800000022", "work", "work", "00:00");
        // the employee gets a schedule and a logged skip of slot 01st, so both can be checked as
        // emptied afterwards
        post("skipPeriod", "employeePhone", "13800000022", "period", "01st");
        try (ActivityController<activity_main_employee> controller = mine("13800000022")) {
            activity_main_employee activity = controller.get();
            FragmentManager fm = activity.getSupportFragmentManager();
            activity.findViewById(R.id.linearLayout_changeEmployer).performClick();
            // the change sheet is found by the tag "change_employer"
            View sheet = sheet(fm, "change_employer");
            ((EditText) sheet.findViewById(R.id.editNewEmployerPhone)).setText("13900000003");
            // confirming does not change the employer at once; it opens an AlertDialog first
            sheet.findViewById(R.id.textViewConfirmChange).performClick();

            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            // both buttons' words in the app's blue on the dialog's white
            assertEquals(Color.parseColor("#1E6FD9"), confirm.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
            assertEquals(Color.parseColor("#1E6FD9"), confirm.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor());
            // the change goes to the backend, so the test waits for the success text to appear on
            // the sheet
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitUntil(() -> texts(sheet).contains("直属上司变更成功"));

            // on the record tab the no-schedule hint now shows, since the new employer has set
            // none
            activity.findViewById(R.id.linearLayout_navigationrecord).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout_NoSchedule).getVisibility());
            assertEquals("管理者还没有为您设置时间表", ((TextView) activity.findViewById(R.id.textNoScheduleOrEmployer)).getText().toString());
        }
        // checked after the activity is closed; the test expects the backend to answer "NULL" when
        // nothing is stored
        assertEquals("NULL", post("getSchedule", "employee", "13800000022"));
        // date "all" with an empty employer asks for the employee's whole log
        assertEquals("NULL", post("getLog", "employee", "13800000022", "date", "all", "employer", ""));
    }

    @Test
    public void changeOfEmployerRefusesOwnOrMalformedPhone() throws Exception {
        registerEmployee("13800000023", "刘洋", "male", EMPLOYER);
        try (ActivityController<activity_main_employee> controller = mine("13800000023")) {
            FragmentManager fm = controller.get().getSupportFragmentManager();
            controller.get().findViewById(R.id.linearLayout_changeEmployer).performClick();
            View sheet = sheet(fm, "change_employer");
            EditText phone = sheet.findViewById(R.id.editNewEmployerPhone);
            // three refused inputs: the employee's own phone, a number with a letter in it, and an
            // empty field
            for (String wrong : new String[]{"13800000023", "1390000000a", ""}) {
                phone.setText(wrong);
                sheet.findViewById(R.id.textViewConfirmChange).performClick();
                // each refusal shows the same error text on the sheet
                waitUntil(() -> texts(sheet).contains("您输入的手机号有误，请重新输入"));
                // the field is emptied after each refusal, ready for the next try
                assertEquals("", phone.getText().toString());
            }
            // no confirmation dialog came up for any of the three
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
        // the employee is still listed under the original employer
        assertTrue(post("getEmployeeList", "employer", EMPLOYER).contains("phone:13800000023/"));
    }

    @Test
    public void deleteVideosPasswordTextsAndQuit() throws Exception {
        registerEmployee("13800000024", "陈静", "female", EMPLOYER);
        // a downloaded video in the app's files folder, named as phone, period and time stamp
        File downloaded = new File("/data/data/com.evlevel.remotework/files/downloadedVideos/13800000024_01st_202612120900.mp4");
        downloaded.getParentFile().mkdirs();
        // the folder is emptied first so the deletion toast's count is exactly 1
        for (File earlier : downloaded.getParentFile().listFiles()) {
            earlier.delete();
        }
        Files.write(downloaded.toPath(), "video".getBytes());
        // the same "remotework" preferences hold the signed-in phone and role, seeded so that
        // quitting can be seen to clear them
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("remotework", Context.MODE_PRIVATE);
        preferences.edit().putString("phone", "13800000024").putString("role", "employee").apply();

        try (ActivityController<activity_main_employee> controller = mine("13800000024")) {
            activity_main_employee activity = controller.get();
            FragmentManager fm = activity.getSupportFragmentManager();

            activity.findViewById(R.id.linearLayout_deleteVideos).performClick();
            // the file is gone as soon as the click returns, and the toast reports one deleted
            // video
            assertFalse(downloaded.exists());
            waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("已删除1个已下载的视频"));

            activity.findViewById(R.id.linearLayout_modifyPassword).performClick();
            fm.executePendingTransactions();
            // the password sheet is found by the tag "modifyPassword" and must be showing
            assertTrue(((DialogFragment) fm.findFragmentByTag("modifyPassword")).getDialog().isShowing());

            activity.findViewById(R.id.textPrivacy).performClick();
            // each dialog is dismissed before the next click, so getLatestDialog returns the new
            // one
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.privacy), ((TextView) privacy.findViewById(android.R.id.message)).getText().toString());
            privacy.dismiss();
            activity.findViewById(R.id.textTerms).performClick();
            Dialog terms = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.agreement), ((TextView) terms.findViewById(android.R.id.message)).getText().toString());
            terms.dismiss();

            // quitting empties both stored values, starts the login screen and finishes this
            // activity
            activity.findViewById(R.id.linearLayout_quit).performClick();
            assertEquals("", preferences.getString("phone", ""));
            assertEquals("", preferences.getString("role", ""));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(activity_login.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
