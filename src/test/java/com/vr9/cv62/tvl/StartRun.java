/*
 * The screens are walked depth first. Intents started by a screen are pushed on the front of the
 * deque, so they are visited before screens queued earlier. Only intents for the app's own package
 * are followed. On the main screen, seven header and feed controls are clicked to start further
 * screens. Each screenshot is named with a running counter and the activity name.
 */
package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import cdn.CdnFixture;

/**
 * The start command (README): launches the launcher activity through the real manifest with the
 * image CDN stand-in serving the pictures, follows each activity started, and writes a
 * screenshot of each screen reached to target/screens. Not part of the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class StartRun {
    /**
     * Counts screenshots; it is incremented before use, so the first file is
     * 01-SplashActivity.png.
     */
    public int shot;

    @Test
    public void run() throws Exception {
        CdnFixture.start();
        File out = new File("target/screens");
        out.mkdirs();
        Deque<Intent> started = new ArrayDeque<>();
        started.add(new Intent(Intent.ACTION_MAIN).setClassName("com.vr9.cv62.tvl", SplashActivity.class.getName()));
        while (!started.isEmpty()) {
            Intent intent = started.poll();
            // The activity class is resolved from the intent's component name and driven through
            // setup.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Settling lets posted work and image loads finish before the screenshot.
            settle();
            screenshot(activity, out);
            System.out.println("reached " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            if (activity instanceof MainActivity) {
                // A user's first taps: each header entry and the first feed row.
                for (int id : new int[]{R.id.iv_homefl1, R.id.iv_ltbj, R.id.iv_tx, R.id.iv_pyqfm, R.id.iv_home_collect, R.id.iv_dtbz, R.id.item}) {
                    // Each click may start an intent; all of them are collected below.
                    activity.findViewById(id).performClick();
                }
            }
            Intent next;
            // Drains every intent the screen started. Because each is pushed on the front, the
            // last one started is visited first: if A then B were started, B runs before A.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals("com.vr9.cv62.tvl")) {
                    started.addFirst(next);
                }
            }
        }
    }

    public static void settle() throws InterruptedException {
        // 40 rounds of idling the main looper with a 25 ms sleep, about one second of wall time.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    public void screenshot(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor is measured exactly to the display size from the qualifiers. At xxhdpi (3×),
        // w360dp-h740dp gives 1080×2220 pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Names use a two-digit counter, such as 03-MainActivity.png, so the files sort in the
        // order the screens were reached.
        try (FileOutputStream stream = new FileOutputStream(new File(out, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
