/*
 * Starts activity_splash with different newest versions and stored users, and checks where it goes
 * next. nextScreen runs the main looper until a started activity is recorded, then takes that
 * intent off Robolectric's queue. updatePrompt waits first for the dialog fragment and then for
 * its view, because a fragment is registered before its view exists. The backend is shared by the
 * whole class, so each test that changes newestVersion puts 1.04 back in finally.
 */
package com.evlevel.remotework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The start: activity_splash checks the version with the backend, then opens login or the remembered
// user's main screen.
public class SplashTest extends WithBackend {

    private static String nextScreen(activity_splash splash) {
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so a second call in the same test sees the
        // next one, or null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    // the update prompt that the splash shows for a newer version, once its view is there
    private static dialogfragment_prompt_update updatePrompt(activity_splash splash) {
        waitUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("dialogfragment_prompt_update") != null);
        dialogfragment_prompt_update prompt = (dialogfragment_prompt_update) splash.getSupportFragmentManager().findFragmentByTag("dialogfragment_prompt_update");
        waitUntil(() -> prompt.getView() != null);
        return prompt;
    }

    @Test
    public void currentVersionGoesStraightToLogin() throws Exception {
        // The backend reports 1.04 as newest, the same string forgetUser sets as
        // Globals.myVersion. The splash then goes on to login with no prompt.
        backend.newestVersion = "1.04";
        try (ActivityController<activity_splash> controller = Robolectric.buildActivity(activity_splash.class).setup()) {
            assertEquals(activity_login.class.getName(), nextScreen(controller.get()));
        }
        // versions compare part by part: 1.10 is newer than 1.9
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.evlevel.remotework").versionName = "1.10";
        // A plain string comparison would rank "1.9" above "1.10". Reaching login shows that the
        // parts are compared as numbers.
        backend.newestVersion = "1.9";
        try (ActivityController<activity_splash> controller = Robolectric.buildActivity(activity_splash.class).setup()) {
            assertEquals(activity_login.class.getName(), nextScreen(controller.get()));
        } finally {
            backend.newestVersion = "1.04";
        }
    }

    @Test
    public void newerVersionPromptsAndUpdateLaterGoesOnToLogin() {
        backend.newestVersion = "1.10";
        try (ActivityController<activity_splash> controller = Robolectric.buildActivity(activity_splash.class).setup()) {
            activity_splash splash = controller.get();
            DialogFragment prompt = updatePrompt(splash);
            assertTrue(prompt.getDialog().isShowing());
            // While the prompt is up, the splash has not moved on to any screen.
            assertTrue(shadowOf(splash).peekNextStartedActivity() == null);

            // Update later lets the splash continue to login.
            prompt.getView().findViewById(R.id.button_updateLater).performClick();

            assertEquals(activity_login.class.getName(), nextScreen(splash));
        } finally {
            backend.newestVersion = "1.04";
        }
    }

    @Test
    public void updateNowOpensTheInstalledStoreThatTheManifestDeclares() throws Exception {
        backend.newestVersion = "1.10";
        // A package with this name is installed in Robolectric's package manager, so the prompt
        // finds an installed store to target.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.huawei.appmarket";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        try (ActivityController<activity_splash> controller = Robolectric.buildActivity(activity_splash.class).setup()) {
            activity_splash splash = controller.get();
            dialogfragment_prompt_update prompt = updatePrompt(splash);

            prompt.getView().findViewById(R.id.button_updateNow).performClick();

            Intent next = shadowOf(splash).getNextStartedActivity();
            // The store intent asks for this app's own details page and is bound by package to the
            // installed store.
            assertEquals(Uri.parse("market://details?id=com.evlevel.remotework"), next.getData());
            assertEquals("com.huawei.appmarket", next.getPackage());

            // from SDK 30 on, getInstalledPackages() sees only the packages that the manifest queries
            String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
            // Only the text between the first <queries> and </queries> is searched, so a package
            // element elsewhere in the manifest would not count.
            String queries = manifest.substring(manifest.indexOf("<queries>"), manifest.indexOf("</queries>"));
            // Each of the prompt's five store package names must appear as a package element. The
            // assertion message names any one that is missing.
            for (String name : new String[]{prompt.YingYongBao, prompt.Huawei, prompt.Oppo, prompt.Xiaomi, prompt.Vivo}) {
                assertTrue(name, queries.contains("<package android:name=\"" + name + "\" />"));
            }
        } finally {
            backend.newestVersion = "1.04";
        }
    }

    @Test
    public void rememberedEmployerOpensTheEmployerScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // The splash reads these stored values, sets Globals.phone and opens the employer screen.
        context.getSharedPreferences("remotework", Context.MODE_PRIVATE).edit()
                .putString("phone", "13900000009").putString("role", "employer").commit();
        try (ActivityController<activity_splash> controller = Robolectric.buildActivity(activity_splash.class).setup()) {
            assertEquals(activity_main_employer.class.getName(), nextScreen(controller.get()));
            assertEquals("13900000009", Globals.phone);
        }
    }
}
