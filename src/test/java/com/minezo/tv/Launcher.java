/*
 * Runs MainActivity in Robolectric against a local StandInServer and waits until the playlist list
 * and QR image are filled. It then prints every visible text and saves the rendered window as
 * target/start.png. The single @Test method does all of it, and the server is stopped in finally
 * whether or not capturing succeeds.
 */
package com.minezo.tv;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import config.ApiConfig;
import standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the launcher against the stand-in server, prints the text on
 * screen and saves a screenshot to target/start.png. Not a test (the name does not end in Test);
 * run it with {@code mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setServer(StandInServer.baseUrl());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits at most 20 seconds; past that it does not fail but captures whatever is on
            // screen.
            long end = System.currentTimeMillis() + 20000;
            // Ready once at least one portal has loaded, the list shows one row per portal plus
            // one extra row, and the QR image has a drawable.
            while (activity.portalList.getChildCount() < activity.portals.size() + 1 || activity.portals.isEmpty()
                    || activity.qrImage.getDrawable() == null) {
                if (System.currentTimeMillis() > end) {
                    break;
                }
                // Runs main-looper work due within the next 50 ms, then sleeps so network threads
                // can post their answers.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView().getRootView();
            printText(root);
            // The bitmap takes the laid-out size of the decor view, which the class's screen
            // qualifiers determine.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            StandInServer.stop();
        }
    }

    /**
     * Walks the view tree depth first, printing each non-empty TextView; a view that is not
     * VISIBLE is skipped together with all its children.
     */
    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
