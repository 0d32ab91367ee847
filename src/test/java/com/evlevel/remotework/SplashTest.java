package com.evlevel.remotework;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The start: activity_splash checks the version with the backend, then opens login or the remembered
// user's main screen.
public class SplashTest extends WithBackend {

    private static String nextScreen(activity_splash splash) {
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void currentVersionGoesStraightToLogin() {
        backend.newestVersion = "1.04";
        try (ActivityController<activity_splash> controller = Robolectric.buildActivity(activity_splash.class).setup()) {
            assertEquals(activity_login.class.getName(), nextScreen(controller.get()));
        }
    }

    @Test
    public void newerVersionPromptsAndUpdateLaterGoesOnToLogin() {
        backend.newestVersion = "1.10";
        try (ActivityController<activity_splash> controller = Robolectric.buildActivity(activity_splash.class).setup()) {
            activity_splash splash = controller.get();
            waitUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("dialogfragment_prompt_update") != null);
            DialogFragment prompt = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialogfragment_prompt_update");
            waitUntil(() -> prompt.getView() != null);
            assertTrue(prompt.getDialog().isShowing());
            assertTrue(shadowOf(splash).peekNextStartedActivity() == null);

            prompt.getView().findViewById(R.id.button_updateLater).performClick();

            assertEquals(activity_login.class.getName(), nextScreen(splash));
        } finally {
            backend.newestVersion = "1.04";
        }
    }

    @Test
    public void rememberedEmployerOpensTheEmployerScreen() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("remotework", Context.MODE_PRIVATE).edit()
                .putString("phone", "13900000009").putString("role", "employer").commit();
        try (ActivityController<activity_splash> controller = Robolectric.buildActivity(activity_splash.class).setup()) {
            assertEquals(activity_main_employer.class.getName(), nextScreen(controller.get()));
            assertEquals("13900000009", Globals.phone);
        }
    }
}
