/*
 * Drives the registration and login screens under Robolectric against the backend from
 * WithBackend. The tests type and click, then check the messages shown, the next activity started,
 * and what is saved in the "remotework" preferences. Accounts are created through registerEmployer
 * and registerEmployee, and SMS codes are read with backend.lastCode. Each test uses its own phone
 * numbers, and asynchronous replies are awaited with waitUntil or by idling the main looper.
 */
package com.evlevel.remotework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// Register, log in by code or password, and the passwords, through the app's screens and the stand-in.
public class AccountTest extends WithBackend {

    /**
     * Waits until the texts collected from the window's decor view include the message.
     */
    private static void shows(Activity activity, String message) {
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains(message));
    }

    private static String nextScreen(Activity activity) {
        // Lets main-thread work posted up to 4 seconds ahead run before looking for a started
        // intent.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later call sees only a later start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String remembered(String key) {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("remotework", Context.MODE_PRIVATE);
        // Defaults to an empty string, the same value quit writes.
        return preferences.getString(key, "");
    }

    // fills the register form up to the code: phone typed, the code that the SMS brought
    private static View startRegister(Activity register, String phone) {
        View root = register.getWindow().getDecorView();
        type(root, R.id.editText_phone, phone);
        click(root, R.id.textView_getcode);
        // The code is read right after the get-code click, so the code for this phone must already
        // be recorded by then.
        type(root, R.id.editText_vericode, backend.lastCode(phone));
        return root;
    }

    @Test
    public void registerEmployerThenEmployeeNamingIt() {
        try (ActivityController<activity_register> controller = Robolectric.buildActivity(activity_register.class).setup()) {
            activity_register register = controller.get();
            // Accepts the agreement first; registerRefusesBadInput shows that asking for a code
            // without it is refused.
            click(register.getWindow().getDecorView(), R.id.button_agree);
            View root = startRegister(register, "13800000001");
            ((RadioButton) root.findViewById(R.id.radiobutton_employer)).setChecked(true);
            click(root, R.id.button_register);
            shows(register, "注册成功，即将进入居家办公助手");
            // An employer registration opens the employer home and remembers the role.
            assertEquals(activity_main_employer.class.getName(), nextScreen(register));
            assertEquals("employer", remembered("role"));
        }
        try (ActivityController<activity_register> controller = Robolectric.buildActivity(activity_register.class).setup()) {
            activity_register register = controller.get();
            click(register.getWindow().getDecorView(), R.id.button_agree);
            View root = startRegister(register, "13800000002");
            ((RadioButton) root.findViewById(R.id.radiobutton_employee)).setChecked(true);
            // An employee also needs a name, a gender and the employer's phone; 13800000001 was
            // registered just above, so the employer check passes.
            type(root, R.id.editEmployeeName, "张三");
            ((RadioButton) root.findViewById(R.id.radioMale)).setChecked(true);
            type(root, R.id.editEmployerPhone, "13800000001");
            click(root, R.id.button_register);
            shows(register, "注册成功，即将进入居家办公助手");
            assertEquals(activity_main_employee.class.getName(), nextScreen(register));
            assertEquals("13800000002", remembered("phone"));
        }
    }

    @Test
    public void registerRefusesBadInput() throws Exception {
        // An existing account is needed for the "already registered" case later in this test.
        registerEmployer("13800000011");
        try (ActivityController<activity_register> controller = Robolectric.buildActivity(activity_register.class).setup()) {
            activity_register register = controller.get();
            View root = register.getWindow().getDecorView();

            click(root, R.id.textView_getcode);
            shows(register, "您还未同意协议，请您点击同意协议后再获取验证码");
            click(root, R.id.button_agree);
            // A malformed phone is refused before any code is requested.
            type(root, R.id.editText_phone, "138-0000");
            click(root, R.id.textView_getcode);
            shows(register, "请输入正确的手机号");

            // A valid code but no chosen role makes registration ask for a role.
            startRegister(register, "13800000011");
            click(root, R.id.button_register);
            shows(register, "请选择您是管理者还是员工");
            ((RadioButton) root.findViewById(R.id.radiobutton_employer)).setChecked(true);
            // button_agree toggles the agreement: this click withdraws it and the next one
            // restores it.
            click(root, R.id.button_agree);
            click(root, R.id.button_register);
            shows(register, "您还未同意协议，请您点击同意协议后再注册");
            click(root, R.id.button_agree);
            // A number that never received a code fails the code check, and the backend confirms
            // that no account was created.
            type(root, R.id.editText_phone, "13800000019");
            click(root, R.id.button_register);
            shows(register, "您输入的验证码有误，请输入正确的验证码");
            assertEquals("not registered", post("loginVcode", "phone", "13800000019"));
            type(root, R.id.editText_phone, "13800000011");
            // Picks a code certain to differ from the real one: "1001" when the real code is
            // "1000", otherwise "1000".
            type(root, R.id.editText_vericode, backend.lastCode("13800000011").equals("1000") ? "1001" : "1000");
            click(root, R.id.button_register);
            shows(register, "您输入的验证码有误，请输入正确的验证码");
            type(root, R.id.editText_vericode, backend.lastCode("13800000011"));
            click(root, R.id.button_register);
            shows(register, "您已经注册过，请直接登录");

            startRegister(register, "13800000012");
            ((RadioButton) root.findViewById(R.id.radiobutton_employee)).setChecked(true);
            type(root, R.id.editEmployeeName, "李四");
            // The employer phone may not equal the phone being registered.
            type(root, R.id.editEmployerPhone, "13800000012");
            click(root, R.id.button_register);
            shows(register, "直属上司的手机号不能是您自己的手机号，请重新输入");
            // An employer phone with no account is refused.
            type(root, R.id.editEmployerPhone, "13800000099");
            click(root, R.id.button_register);
            shows(register, "您输入的直属上司手机号没有注册本APP，请输入他/她注册本APP时使用的手机号");

            // With the click run under offline, the request fails and only the generic error text
            // appears.
            offline(() -> click(root, R.id.button_register));
            shows(register, "发生错误");
        }
    }

    // logs in by code with the code the SMS brought, and says which screen opened
    private static void loginByCode(activity_login login, String phone) {
        View root = login.getWindow().getDecorView();
        type(root, R.id.editText_phone, phone);
        click(root, R.id.textView_getcode);
        type(root, R.id.editText_vericodepassword, backend.lastCode(phone));
        // Returns nothing; callers read the opened screen with nextScreen or a message with shows.
        click(root, R.id.button_login);
    }

    @Test
    public void loginByCodeOpensTheRolesScreen() throws Exception {
        registerEmployer("13800000021");
        registerEmployee("13800000022", "王五", "female", "13800000021");
        try (ActivityController<activity_login> controller = Robolectric.buildActivity(activity_login.class).setup()) {
            activity_login login = controller.get();
            View root = login.getWindow().getDecorView();
            click(root, R.id.button_agree);

            loginByCode(login, "13800000022");
            assertEquals(activity_main_employee.class.getName(), nextScreen(login));
            assertEquals("employee", remembered("role"));

            // A phone with no account gets the "please register" message.
            loginByCode(login, "13800000023");
            shows(login, "您还没有注册，请先注册");

            type(root, R.id.editText_phone, "13800000021");
            click(root, R.id.textView_getcode);
            // A wrong code is refused, built the same way as in the registration test.
            type(root, R.id.editText_vericodepassword, backend.lastCode("13800000021").equals("1000") ? "1001" : "1000");
            click(root, R.id.button_login);
            shows(login, "您填写的验证码有误，请填写正确的验证码");
        }
    }

    @Test
    public void phoneOfBothRolesChoosesTheRole() throws Exception {
        // 13800000031 is both an employer and an employee, so login must ask which role to enter
        // through the "login_select" fragment.
        registerEmployer("13800000031");
        registerEmployer("13800000032");
        registerEmployee("13800000031", "赵六", "male", "13800000032");
        try (ActivityController<activity_login> controller = Robolectric.buildActivity(activity_login.class).setup()) {
            activity_login login = controller.get();
            click(login.getWindow().getDecorView(), R.id.button_agree);
            loginByCode(login, "13800000031");
            waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("login_select") != null);
            Fragment select = login.getSupportFragmentManager().findFragmentByTag("login_select");
            // The fragment exists before its view does, and the click needs the view.
            waitUntil(() -> select.getView() != null);

            click(select.getView(), R.id.textEmployer);

            assertEquals(activity_main_employer.class.getName(), nextScreen(login));
            assertEquals("13800000031", remembered("phone"));
            assertEquals("employer", remembered("role"));
        }
    }

    @Test
    public void loginByPassword() throws Exception {
        registerEmployer("13800000041");
        // The password is set straight on the backend, hashed with Util.getHash as the app does.
        post("setNewPassword", "phone", "13800000041", "role", "employer", "hashedNewPassword", Util.getHash("abc12345"));
        try (ActivityController<activity_login> controller = Robolectric.buildActivity(activity_login.class).setup()) {
            activity_login login = controller.get();
            View root = login.getWindow().getDecorView();
            click(root, R.id.button_agree);
            // Switches the login form from code to password.
            click(root, R.id.textView_changemethod);
            type(root, R.id.editText_phone, "13800000041");

            // Differs from the stored password only in the last digit.
            type(root, R.id.editText_vericodepassword, "abc12346");
            click(root, R.id.button_login);
            shows(login, "您填写的密码有误，请重新填写密码");

            type(root, R.id.editText_vericodepassword, "abc12345");
            offline(() -> click(root, R.id.button_login));
            // A login that fails offline must not open any screen.
            assertEquals(null, shadowOf(login).peekNextStartedActivity());
            // Retrying online with the same password opens the employer home.
            click(root, R.id.button_login);
            assertEquals(activity_main_employer.class.getName(), nextScreen(login));
        }
    }

    @Test
    public void setChangeAndResetThePasswordFromTheMineTab() throws Exception {
        registerEmployer("13800000051");
        registerEmployer("13800000052");
        // The main screen reads the user from Globals, so these values are set before building it
        // instead of going through login.
        Globals.phone = "13800000051";
        Globals.role = "employer";
        try (ActivityController<activity_main_employer> controller = Robolectric.buildActivity(activity_main_employer.class).setup()) {
            activity_main_employer main = controller.get();
            click(main.getWindow().getDecorView(), R.id.linearLayout_navigationMine);
            // Lets the tab's fragment transaction run so its rows exist before the click.
            ShadowLooper.idleMainLooper();
            click(main.getWindow().getDecorView(), R.id.linearLayout_modifyPassword);
            DialogFragment sheet = shown(main, dialogfragment_modifypassword.class);
            View root = sheet.getView();

            // the first password
            type(root, R.id.editText_newPassword, "abc12345");
            type(root, R.id.editText_confirmPassword, "abc12345");
            click(root, R.id.textModifyPassword);
            waitUntil(() -> texts(root).contains("密码设置成功"));
            // loginPassword replies with the role when the phone and hash match.
            assertEquals("employer", post("loginPassword", "phone", "13800000051", "hashedPassword", Util.getHash("abc12345")));

            // the change needs the old one
            type(root, R.id.editText_oldPassword, "abc99999");
            // Once a password exists, a change needs the old one; a wrong old password is refused
            // first, then the right one succeeds.
            type(root, R.id.editText_newPassword, "xyz12345");
            type(root, R.id.editText_confirmPassword, "xyz12345");
            click(root, R.id.textModifyPassword);
            waitUntil(() -> texts(root).contains("原密码输入有误，请重新输入"));
            type(root, R.id.editText_oldPassword, "abc12345");
            click(root, R.id.textModifyPassword);
            waitUntil(() -> texts(root).contains("密码修改成功"));
            assertEquals("employer", post("loginPassword", "phone", "13800000051", "hashedPassword", Util.getHash("xyz12345")));

            // forgotten: a new one with the SMS code
            click(root, R.id.textForgotPassword);
            DialogFragment reset = shown(main, dialogfragment_resetpassword.class);
            View resetRoot = reset.getView();
            // Reset goes by phone plus SMS code, here for an account other than the logged-in one.
            type(resetRoot, R.id.editText_phone, "13800000052");
            click(resetRoot, R.id.textView_getcode);
            type(resetRoot, R.id.editText_vericode, backend.lastCode("13800000052"));
            type(resetRoot, R.id.editText_password, "new12345");
            type(resetRoot, R.id.editText_confirmPassword, "new12345");
            click(resetRoot, R.id.textResetPassword);
            waitUntil(() -> texts(resetRoot).contains("重置密码成功"));
            // the account whose phone got the code, not the one logged in
            assertEquals("employer", post("loginPassword", "phone", "13800000052", "hashedPassword", Util.getHash("new12345")));
            // The logged-in account keeps the password set just before.
            assertEquals("employer", post("loginPassword", "phone", "13800000051", "hashedPassword", Util.getHash("xyz12345")));
        }
    }

    /**
     * Waits until a fragment of the given class is attached and has its view, then returns it.
     */
    private static <T extends DialogFragment> T shown(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        waitUntil(() -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type);
    }

    /**
     * Returns the first fragment of that class among the activity's top-level fragments, or null;
     * child fragments are not searched.
     */
    private static <T extends DialogFragment> T find(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
