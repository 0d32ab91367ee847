/*
 * Exercises activity_login without needing backend replies. Clicking get-code or login before
 * agreeing shows a refusal. The change-method link toggles between code and password entry, and
 * the agreement link opens a dialog holding the agreement string.
 */
package com.evlevel.remotework;

import android.app.Dialog;
import android.text.InputType;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The login screen's own checks, which need no answer from the backend.
public class LoginTest extends WithBackend {

    @Test
    public void codeAndLoginWaitForTheAgreement() {
        try (ActivityController<activity_login> controller = Robolectric.buildActivity(activity_login.class).setup()) {
            activity_login login = controller.get();
            String notAgreed = "您还未同意协议，请您点击同意协议后再登录";

            login.findViewById(R.id.textView_getcode).performClick();
            // The refusal appears only after the main looper runs, so the test runs the looper
            // until the text is among the visible ones.
            waitUntil(() -> texts(login.getWindow().getDecorView()).contains(notAgreed));

            login.findViewById(R.id.button_login).performClick();
            waitUntil(() -> texts(login.getWindow().getDecorView()).contains(notAgreed));
        }
    }

    @Test
    public void changeMethodSwitchesBetweenCodeAndPassword() {
        try (ActivityController<activity_login> controller = Robolectric.buildActivity(activity_login.class).setup()) {
            activity_login login = controller.get();
            TextView title = login.findViewById(R.id.textTitle);

            login.findViewById(R.id.textView_changemethod).performClick();
            assertEquals("密码登录", title.getText().toString());
            assertEquals("密码", ((TextView) login.findViewById(R.id.textView_vericodepassword)).getText().toString());

            // A second toggle returns to code entry, whose field uses the number input class.
            // Masking with TYPE_MASK_CLASS ignores the variation and flag bits.
            login.findViewById(R.id.textView_changemethod).performClick();
            assertEquals("验证码登录", title.getText().toString());
            TextView code = login.findViewById(R.id.editText_vericodepassword);
            assertTrue(code.onCheckIsTextEditor());
            assertEquals(InputType.TYPE_CLASS_NUMBER, code.getInputType() & InputType.TYPE_MASK_CLASS);
        }
    }

    @Test
    public void agreementTextOpensTheAgreement() {
        try (ActivityController<activity_login> controller = Robolectric.buildActivity(activity_login.class).setup()) {
            activity_login login = controller.get();

            login.findViewById(R.id.textView_agreement).performClick();

            // getLatestDialog returns the dialog Robolectric saw created most recently, here the
            // agreement dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView message = dialog.findViewById(android.R.id.message);
            assertEquals(login.getString(R.string.agreement), message.getText().toString());
        }
    }
}
