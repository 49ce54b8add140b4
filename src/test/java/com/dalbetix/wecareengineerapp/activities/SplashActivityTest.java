/*
 * Checks the splash screen's timed hand-off to Login and its permission gate. The first test takes
 * the clock reading before setup and idles to one millisecond short of the delay, then one more,
 * to pin the exact moment Login starts. The second test logs in, denies the camera permission and
 * checks that only the permission request runs until a result arrives after the permission is
 * granted.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash asks the permissions, then opens Login once THREE_THOUSAND ms have passed. */
public class SplashActivityTest extends AppTest {

    @Test
    public void opensLoginAfterDelay() {
        // setup() moves the clock a little (frames): count the delay from onCreate's time
        long created = SystemClock.uptimeMillis();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity splash = shadowOf(activity);
        // The delay is read from the integer resource rather than written into the test.
        int delay = activity.getResources().getInteger(R.integer.THREE_THOUSAND);

        // Idles to created + delay - 1. For example, with created at 100, a delay of 3000 and the
        // clock at 120 after setup, it idles 2979 ms to reach 3099.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + delay - 1 - SystemClock.uptimeMillis()));
        assertNull(splash.getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = splash.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login is started only once, and the splash is finishing.
        assertNull(splash.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInStartAsksRevokedPermissionOnceAndGoesOnOnceGranted() throws Exception {
        login("ravi", "ravi@123");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity splash = shadowOf(activity);
        // Only the denied camera permission is requested.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, splash.getLastRequestedPermission().requestedPermissions);
        // Five seconds is past the splash delay, yet nothing but the permission dialog is started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the system's permission dialog is the only screen started, once
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, splash.getNextStartedActivity().getAction());
        assertNull(splash.getNextStartedActivity());

        grantPermissions();
        // The callback arrives with request code 1 and empty arrays after grantPermissions, so
        // moving on depends on the permissions granted at that point.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Login forwards to the drawer
        assertEquals(DrawerActivity.class.getName(), shadowOf(launch(activity)).getNextStartedActivity().getComponent().getClassName());
    }
}
