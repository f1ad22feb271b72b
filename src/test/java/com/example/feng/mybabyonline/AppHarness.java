package com.example.feng.mybabyonline;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;

import server.Server;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper and the base of the app's tests: starts the server stand-in and points the app at it, grants what a
 * user grants, and runs the app as the system would, following each activity that the current one starts.
 */
public class AppHarness {

    /** The server stand-in of a test class that extends this one, started before each test and stopped after it. */
    protected Server server;

    /** Before each test: a fresh start of the app's static state, the server stand-in, the permissions a user grants. */
    @Before
    public void startApp() throws Exception {
        freshStart();
        usePreferences();
        server = startServer();
        grantPermissions();
    }

    @After
    public void stopApp() {
        server.stop();
    }

    /** Starts the server stand-in on this machine and sends all of the app's HTTP to it. */
    public static Server startServer() throws Exception {
        Server server = Server.start();
        Server.setProxy(server.port());
        return server;
    }

    /** The permissions that the splash screen asks the user for, granted. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Lets the app run for the given real time: answers from the network and timers arrive meanwhile. */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            // the app's clock goes on as fast as the real one
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    /** Starts the activity of the intent, as the system does. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the app from the given activity, starting each activity that the one before started, until an activity
     * of the wanted type is shown (with wanted null: for the whole time); returns the last one shown.
     */
    public static Activity follow(Activity current, Class<? extends Activity> wanted, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while ((wanted == null || !wanted.isInstance(current)) && System.currentTimeMillis() < end) {
            run(100);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = launch(next);
            }
        }
        return current;
    }

    /**
     * Runs the app from the given activity, starting each activity that the one before started, until an activity
     * of the wanted type is started; returns the intent that starts it, or null when none was within the time.
     */
    public static Intent runUntilStarted(Activity current, Class<? extends Activity> wanted, long millis)
            throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            run(100);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent().getClassName().equals(wanted.getName())) {
                    return next;
                }
                current = launch(next);
            }
        }
        return null;
    }

    /** A parent who logged in before: what the login screen saves, so that the next start logs in again. */
    public static void saveLogin(String phone, String password) {
        User user = new User();
        user.setPhone(phone);
        user.setPassword(password);
        PreferencesUtil.saveUser(user);
        PreferencesUtil.setLoginStatus(true);
    }

    /** The texts that the screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Logs a parent in as the app does on its next start (saved login, launcher); returns the intent that opens home. */
    public static Intent loginHome(String phone) throws Exception {
        saveLogin(phone, "Abc12345!");
        android.content.Context c = RuntimeEnvironment.getApplication();
        return runUntilStarted(launch(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName())),
                com.example.feng.mybabyonline.ui.home.HomeActivity.class, 15000);
    }

    /** A user's tap on the shown text: clicks the view showing it, or its nearest clickable parent. */
    public static void clickText(Activity activity, String text) throws InterruptedException {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Lets the app run until the condition holds (at most the given time); returns whether it held. */
    public static boolean until(long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) return false;
            run(100);
        }
        return true;
    }

    /** The visible view under view that shows the text, or null. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A new start of the app's static state: a new event bus (the screens of earlier tests, never destroyed, stay
     * subscribed to the old one and would answer this test's events with their stale data), and ButterKnife's click
     * debouncer enabled again (its re-enabling is posted to a main looper that an earlier test may have left unrun).
     */
    public static void freshStart() throws Exception {
        java.lang.reflect.Field bus = com.example.feng.mybabyonline.support.rxbus.RxBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** A user's tap on the text shown inside the given view (a fragment's, a list's). */
    public static void clickText(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        if (view == null) {
            List<String> shown = new ArrayList<>();
            collect(root, shown);
            throw new AssertionError("not shown: " + text + " in " + shown);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        run(100);
    }

    /**
     * A parent who logged in before starts the app and, on the home screen, taps the grid's entry at index (the class
     * and school pages); returns the page it opens, loaded for a while.
     */
    public static Activity openHomeGridEntry(String phone, int index) throws Exception {
        Activity home = logInHome(phone);
        android.support.v7.widget.RecyclerView grid = home.findViewById(com.example.feng.mybabyonline.R.id.recyclerview);
        grid.findViewHolderForAdapterPosition(index).itemView.performClick();
        Activity page = launch(shadowOf(home).getNextStartedActivity());
        run(2000);
        return page;
    }

    /** Logs in a seed parent (password Abc12345!) the way the app does at start, and returns the home screen. */
    public static com.example.feng.mybabyonline.ui.home.HomeActivity logInHome(String phone) throws Exception {
        usePreferences();
        Activity shown = launch(loginHome(phone));
        run(1000);
        return (com.example.feng.mybabyonline.ui.home.HomeActivity) shown;
    }

    /** The user picks one image (a small file made here) in the image picker that the activity started. */
    public static void pickImage(Activity activity, Intent picker) throws Exception {
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        out.close();
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = photo.getPath();
        ArrayList<com.lzy.imagepicker.bean.ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(activity).receiveResult(picker, com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(com.lzy.imagepicker.ImagePicker.EXTRA_RESULT_ITEMS, picked));
    }

    /**
     * Points PreferencesUtil at this test's application again. The screens of the tests before stay subscribed to the
     * RxBus (nothing destroys them), and those that call new PreferencesUtil(context) on an event point it at their
     * own, older application's preferences.
     */
    public static void usePreferences() {
        new PreferencesUtil(RuntimeEnvironment.getApplication());
    }

    /** Starts a screen as the app does, with no extras. */
    public static Activity open(Class<? extends Activity> screen) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Taps the shown text and returns the screen of the wanted type that it starts. */
    public static Intent tap(Activity activity, String text, Class<? extends Activity> wanted) throws Exception {
        clickText(activity, text);
        Intent started = runUntilStarted(activity, wanted, 5000);
        assertNotNull(text + " → " + wanted.getSimpleName(), started);
        return started;
    }

    /** Lets the app run until the activity shows the text (at most 5 s); returns whether it does. */
    public static boolean shows(final Activity activity, final String text) throws Exception {
        return until(5000, new Callable<Boolean>() {
            public Boolean call() {
                return texts(activity).contains(text);
            }
        });
    }
}
