package com.evlevel.remotework;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.Backend;

// Tests run the app's own screens against the backend stand-in, which the proxy setting in surefire's
// argLine points the app's fixed addresses at.
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {
    /**
     * Static: one backend per test class, started before its first test.
     */
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // the download code writes under the app's files folder, which the host makes on a phone
        new File("/data/data/com.evlevel.remotework/files").mkdirs();
        // a free port, so that runs side by side don't meet; the proxy setting follows it
        try (ServerSocket socket = new ServerSocket(0)) {
            // The port is freed here, then bound by the backend below.
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        backend = Backend.start(Integer.parseInt(System.getProperty("http.proxyPort")));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void forgetUser() {
        // These statics outlive a test. 1.04 matches the newest version SplashTest restores.
        Globals.phone = "";
        Globals.role = "";
        Globals.myVersion = "1.04";
    }

    // SnackbarManager holds a message's callback only through a WeakReference, and the app keeps its
    // Snackbars in locals: a garbage collection while one message shows would lose the one waiting behind
    // it. Tests hold the current and next callbacks here, strongly.
    private static final List<Object> heldCallbacks = new ArrayList<>();

    // Snackbar's queue is one for the process, and Robolectric does not reset it: a message an earlier
    // test left showing, whose timeout went with that test's looper, would hold up every later one.
    @Before
    public void forgetSnackbars() throws Exception {
        // Both queue slots are emptied, so a message left from an earlier test holds nothing up.
        snackbarRecords(true);
        // The held callbacks belonged to the forgotten messages.
        heldCallbacks.clear();
    }

    // SnackbarManager's current and next records; forget empties both
    private static List<Object> snackbarRecords(boolean forget) throws ReflectiveOperationException {
        // These names are the material library's private members. If they are renamed, this throws
        // ReflectiveOperationException.
        Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
        Method getInstance = manager.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        Object instance = getInstance.invoke(null);
        List<Object> records = new ArrayList<>();
        for (String queued : new String[]{"currentSnackbar", "nextSnackbar"}) {
            Field field = manager.getDeclaredField(queued);
            field.setAccessible(true);
            records.add(field.get(instance));
            if (forget) {
                field.set(instance, null);
            }
        }
        return records;
    }

    private static void holdSnackbars() {
        try {
            for (Object record : snackbarRecords(false)) {
                if (record != null) {
                    Field callback = record.getClass().getDeclaredField("callback");
                    callback.setAccessible(true);
                    // get() is null once the callback was collected, and there is then nothing to
                    // hold.
                    Object held = ((WeakReference<?>) callback.get(record)).get();
                    // waitUntil calls this every 20 ms, so duplicates are skipped.
                    if (held != null && !heldCallbacks.contains(held)) {
                        heldCallbacks.add(held);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // Unchecked, so click and waitUntil need not declare it.
            throw new AssertionError(e);
        }
    }

    // a form post to the stand-in, as the app sends them (for setting up accounts and schedules)
    protected static String post(String path, String... namesAndValues) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // Names and values alternate. An odd count throws at i + 1.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        // The fixed address reaches the backend through the http.proxyPort system property, which
        // OkHttp's default proxy selector reads.
        Request request = new Request.Builder().url("http://203.0.113.1:9000/remotework/" + path).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Trimmed, so replies compare without trailing whitespace.
            return response.body().string().trim();
        }
    }

    protected static void registerEmployer(String phone) throws Exception {
        // An employer sends the employee fields empty.
        post("register", "phone", phone, "role", "employer", "employeeName", "", "employeeGender", "", "employerPhone", "");
    }

    protected static void registerEmployee(String phone, String name, String gender, String employer) throws Exception {
        post("register", "phone", phone, "role", "employee", "employeeName", name, "employeeGender", gender, "employerPhone", employer);
    }

    // times[i] is slot i+1 ("" for an empty slot)
    protected static void setSchedule(String employer, String employee, String saturday, String sunday, String... times) throws Exception {
        // Twelve slots. For example, times "09:00", "14:00" send 01st=09:00, 02nd=14:00, and 03rd
        // to 12th empty. Times past the twelfth are ignored.
        String[] slots = {"01st", "02nd", "03rd", "04th", "05th", "06th", "07th", "08th", "09th", "10th", "11th", "12th"};
        List<String> form = new ArrayList<>(List.of("employerPhone", employer, "employeePhone", employee, "saturday", saturday, "sunday", sunday));
        for (int i = 0; i < slots.length; i++) {
            form.add(slots[i]);
            form.add(i < times.length ? times[i] : "");
        }
        post("setSchedule", form.toArray(new String[0]));
    }

    // runs the main looper until the condition holds (network answers arrive on other threads)
    protected static void waitUntil(BooleanSupplier done) {
        // Up to 15 s, checked every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each turn holds any new Snackbar before the looper runs, since a collection could
            // otherwise lose the one queued behind it.
            holdSnackbars();
            // Answers from network threads post to the main looper, so nothing arrives until it is
            // idled.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // A click can show a Snackbar at once, before any waitUntil.
        holdSnackbars();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // every visible text under a view, in order
    protected static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        // Hidden or gone views drop their whole subtree. Empty texts are skipped, and order is
        // depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return result;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }

    // runs the step with the proxy pointed at a closed port, as if the network were down
    protected static void offline(Runnable step) throws IOException {
        // Saved, so the backend's port is put back even if the step throws.
        String port = System.getProperty("http.proxyPort");
        // Freed at once, so requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        // a step that waits for ever on the failed request is interrupted, and the test fails
        Thread test = Thread.currentThread();
        boolean[] hung = new boolean[1];
        Timer watchdog = new Timer(true);
        watchdog.schedule(new TimerTask() {
            @Override
            public void run() {
                hung[0] = true;
                test.interrupt();
            }
        }, 20000);
        try {
            step.run();
        } finally {
            watchdog.cancel();
            // Clears the interrupt flag, whoever set it, so it does not carry into later code.
            Thread.interrupted();
            System.setProperty("http.proxyPort", port);
        }
        // Checked after the finally, so the port is already restored.
        if (hung[0]) {
            throw new AssertionError("the step waited for ever on a failed request");
        }
    }
}
