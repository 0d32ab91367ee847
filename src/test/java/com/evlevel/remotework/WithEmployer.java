package com.evlevel.remotework;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

// What the employer screens' tests share: the main screen started as after login, uploads made as the
// employee's app makes them, and finding the dialogs and rows the screens show.
abstract class WithEmployer extends WithBackend {
    static final File DOWNLOADED = new File("/data/data/com.evlevel.remotework/files/downloadedVideos");

    /**
     * The globals are set before setup(), which runs the activity through create, start and
     * resume, so the screen starts as this phone in the employer role.
     */
    protected static ActivityController<activity_main_employer> startEmployer(String phone) {
        Globals.phone = phone;
        Globals.role = "employer";
        return Robolectric.buildActivity(activity_main_employer.class).setup();
    }

    // the employee's app uploading a recording for a slot (through server.uploadVideo, as that employee)
    protected static void upload(String employee, String period) throws Exception {
        // The caller's phone and role are kept so the upload leaves the employer's session as it
        // found it.
        String phone = Globals.phone, role = Globals.role;
        File video = File.createTempFile("video", ".mp4");
        Files.writeString(video.toPath(), "video of " + employee);
        Globals.phone = employee;
        Globals.role = "employee";
        server.uploadVideo(period, video);
        Globals.phone = phone;
        Globals.role = role;
    }

    // the view of the fragment shown under tag, once it is there
    protected static View shown(AppCompatActivity activity, String tag) {
        // The fragment can be found before its view exists, since getView() stays null until
        // onCreateView has run.
        waitUntil(() -> fragment(activity, tag) != null && fragment(activity, tag).getView() != null);
        return fragment(activity, tag).getView();
    }

    protected static Fragment fragment(AppCompatActivity activity, String tag) {
        // A commit() is applied later, so pending transactions are run first for findFragmentByTag
        // to see them.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    // a list's rows as laid out now
    protected static ListView rows(View root, int listId, int count) {
        ListView list = root.findViewById(listId);
        waitUntil(() -> {
            // A ListView makes row views only when laid out, so each check lays it out again at a
            // fixed 1080 x 4000 size; count rows must fit that height.
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() == count;
        });
        return list;
    }

    // a message shown under root. Snackbar shows one message at a time and holds the next only weakly
    // while the one before leaves, so the clock moves on until this one shows, then until it is gone.
    protected static void shows(View root, String message) {
        waitUntil(() -> {
            boolean shown = texts(root).contains(message);
            // The text is read before the clock moves, so one that shows for a single step is
            // still counted.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shown;
        });
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }
}
