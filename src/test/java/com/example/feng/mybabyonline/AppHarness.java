package com.example.feng.mybabyonline;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.example.feng.mybabyonline.bean.User;
import com.example.feng.mybabyonline.support.utils.PreferencesUtil;

import server.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the server stand-in and points the app at it, grants what a user grants, and runs the
 * app as the system would, following each activity that the current one starts.
 */
public class AppHarness {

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

    /** Logs in a seed parent (password Abc12345!) the way the app does at start, and returns the home screen. */
    public static com.example.feng.mybabyonline.ui.home.HomeActivity logInHome(String phone) throws Exception {
        usePreferences();
        saveLogin(phone, "Abc12345!");
        android.content.Context context = RuntimeEnvironment.getApplication();
        Activity shown = follow(launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())),
                com.example.feng.mybabyonline.ui.home.HomeActivity.class, 15000);
        run(1000);
        return (com.example.feng.mybabyonline.ui.home.HomeActivity) shown;
    }

    /** Taps the shown text (under root): the view that shows it, or the row around it that handles taps; false if none. */
    public static boolean clickText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View target = root;   // a row's text: the row takes the tap
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
}
