/*
 * Runs the app's launch path once for inspection rather than asserting anything. It looks up the
 * launcher intent, builds that activity, and runs the main looper until the activity has either
 * started another screen or shown a dialog fragment. It then builds the next screen if there is
 * one, and prefers the dialog's window over the activity's while a dialog is showing. Finally it
 * prints the screen's class and visible texts and draws that view into a PNG under target. Native
 * graphics mode is what makes draw produce real pixels.
 */
package com.evlevel.remotework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

// The start (mvn test -Pstart): the host's part only. With the backend stand-in up, it launches the
// manifest's launcher activity, lets its version check run, and shows the screen it lands on: its
// visible texts on standard output and a PNG under target/.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends WithBackend {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // waitUntil fails after 15 seconds if neither of the two happens.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null || dialog(splash) != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        // With no started activity the splash itself is the screen, as when it stops on a dialog.
        Activity screen = next == null ? splash : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View shown = dialog(screen) != null ? dialog(screen).getDialog().getWindow().getDecorView() : screen.getWindow().getDecorView();

        System.out.println("screen: " + screen.getClass().getSimpleName() + (dialog(screen) != null ? " + " + dialog(screen).getClass().getSimpleName() : ""));
        System.out.println("texts: " + String.join(" | ", texts(shown)));
        // The bitmap takes the view's laid-out size. The quality of 100 has no effect, since PNG
        // is lossless.
        Bitmap bitmap = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Returns the first fragment that is a DialogFragment and currently has a dialog, or null. The
     * cast requires a FragmentActivity.
     */
    private static DialogFragment dialog(Activity activity) {
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }
}
