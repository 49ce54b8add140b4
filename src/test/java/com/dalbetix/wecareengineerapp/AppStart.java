/*
 * start builds SplashActivity, advances the looper clock past the splash delay, and then keeps
 * launching the activity that the current one started until a screen starts nothing. printTexts
 * walks the final decor view depth-first, and the same view is drawn into a bitmap written as a
 * PNG. The class inherits AppTest's @Before and @After, so each run gets a fresh server from the
 * seed and cleared singletons.
 */
package com.dalbetix.wecareengineerapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbetix.wecareengineerapp.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command, not a test (its name keeps it out of the normal run):
 * mvn -B -q test -Dtest=AppStart
 * Launches SplashActivity as a launcher does, with the permissions granted and the stand-in
 * server running (AppTest), follows the screens it opens after THREE_THOUSAND ms, prints the
 * screen it reaches with its visible texts and saves a picture of it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves the paused looper's clock, so posts delayed up to THREE_THOUSAND ms run
        // without waiting that long in real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(screen.getResources().getInteger(R.integer.THREE_THOUSAND)));
        Intent next;
        // getNextStartedActivity consumes the intent, so only the first screen each activity
        // starts is followed; the loop ends on a screen that started nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = launch(next);
            shadowOf(getMainLooper()).idle();
        }

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        // The native graphics mode gives the decor view a real size and real drawing; createBitmap
        // throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /** Prints the text (or else the hint) of each shown TextView, in layout order. */
    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty input fields print their hint.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
