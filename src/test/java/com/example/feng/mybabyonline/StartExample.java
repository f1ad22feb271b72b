package com.example.feng.mybabyonline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.Server;

/**
 * The start (README): the host's part, done under Robolectric. Starts the server stand-in, grants the
 * permissions, launches the launcher activity of the manifest, lets the app run, prints what the screen shows
 * and saves a screenshot as target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // StartExample does not extend AppHarness, so its @Before and @After do not run here; the
        // finally below is what stops this server.
        Server server = AppHarness.startServer();
        try {
            AppHarness.grantPermissions();
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = AppHarness.launch(launcher);
            // With wanted null, follow runs for the whole time and launches each activity that
            // gets started. The time comes from the system property start.seconds, for example the
            // default 5 gives 5 * 1000 = 5000 ms.
            activity = AppHarness.follow(activity, null, Long.getLong("start.seconds", 5) * 1000);
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            for (String text : AppHarness.texts(activity)) {
                System.out.println("  " + text);
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and native graphics mode lets draw
            // fill in real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The directory comes from the property screenshot.dir, or target/screenshots by
            // default; mkdirs creates it when it is missing.
            File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
