package com.dalbetix.wecareengineerapp.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the splash asks the permissions, then opens Login once THREE_THOUSAND ms have passed. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensLoginAfterDelay() {
        AppTest.grantPermissions();

        // setup() moves the clock a little (frames): count the delay from onCreate's time
        long created = SystemClock.uptimeMillis();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity splash = shadowOf(activity);
        int delay = activity.getResources().getInteger(R.integer.THREE_THOUSAND);

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + delay - 1 - SystemClock.uptimeMillis()));
        assertNull(splash.getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = splash.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(splash.getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksPermissionsFirstAndGoesOnOnceGranted() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity splash = shadowOf(activity);
        assertEquals(1, splash.getLastRequestedPermission().requestCode);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the system's permission dialog is the only screen started
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, splash.getNextStartedActivity().getAction());
        assertNull(splash.getNextStartedActivity());

        AppTest.grantPermissions();
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(LoginActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
    }
}
