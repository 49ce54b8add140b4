/*
 * Each test's @Before starts a StandInServer from the default seed, grants permissions, nulls
 * WeCareConfig's cached sharedPreferencesDatabase and retrofit by reflection, and clears
 * HomeFragment's static listeners; @After stops the server. The helpers act as a user would: log
 * in, pick a tab, tap a card, open a drawer item, and launch each started activity from its
 * intent. Replies finish on OkHttp threads but are handled on the paused main looper, so waitUntil
 * and waitForReplies must run the looper for them to take effect.
 */
package com.dalbetix.wecareengineerapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbetix.wecareengineerapp.activities.DrawerActivity;
import com.dalbetix.wecareengineerapp.activities.IssueDetailsActivity;
import com.dalbetix.wecareengineerapp.activities.LoginActivity;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.fragments.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh stand-in server from the seed for each test, the nine
 * permissions granted, the app's static singletons cleared, and helpers to wait for replies
 * that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Protected so a test can stop the server mid-run to make later requests fail.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Started before every test, so each test sees the seed's data without changes from
        // earlier tests.
        server = StandInServer.start(StandInServer.DEFAULT_PORT, new File(StandInServer.DEFAULT_SEED));
        grantPermissions();
        // the singletons keep the previous test's application and client
        for (String name : new String[]{"sharedPreferencesDatabase", "retrofit"}) {
            // getDeclaredField throws NoSuchFieldException if either field is renamed, which fails
            // every test at setup.
            Field field = WeCareConfig.class.getDeclaredField(name);
            field.setAccessible(true);
            // The owner argument is null because the fields are static.
            field.set(null, null);
        }
        // Otherwise the tabs of an earlier test's HomeFragment would still be told of this test's
        // replies.
        HomeFragment.setAssignListener(null);
        HomeFragment.setAcceptListener(null);
        HomeFragment.setPartPendingListener(null);
        HomeFragment.setCompletedListener(null);
    }

    /** Grants the nine permissions that CheckAndRequestPermissions asks for. */
    public static void grantPermissions() {
        // Granted on the shadow application, so permission checks against it pass in every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServer() {
        // @After runs even when the test fails, so the next test can start its server on the same
        // DEFAULT_PORT.
        server.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The limit is wall-clock time: a condition that never holds fails after about ten real
        // seconds, however far the looper clock has moved.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass advances the looper clock by 50 ms, so the app's posted delays also
            // elapse.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("condition not met in time");
            }
            // The short real sleep lets OkHttp's threads finish and post their replies.
            Thread.sleep(10);
        }
    }

    /** Lets every request sent so far be answered and its reply be handled on the main looper. */
    protected static void waitForReplies(Context context) throws Exception {
        // Counts only calls made through WeCareConfig's Retrofit client; the cast fails if its
        // call factory is not an OkHttpClient.
        final Dispatcher dispatcher = ((OkHttpClient) WeCareConfig.getRetrofit(context).callFactory()).dispatcher();
        waitUntil(() -> dispatcher.runningCallsCount() == 0);
        // A final idle runs the callbacks that were posted after the last call finished.
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for a toast with that text. */
    protected static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so a match that another toast replaces before
                // a check is missed.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Logs in through LoginActivity and returns the DrawerActivity it opens, set up. */
    protected static DrawerActivity login(String userId, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userid)).setText(userId);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // LoginActivity finishing marks that it has started the next screen; the cast in the
        // return fails if that screen is not DrawerActivity.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return (DrawerActivity) launch(login);
    }

    /** Builds and sets up the activity that the given one started last. */
    protected static Activity launch(Activity from) {
        // Consumes that intent; launch(Intent) then throws NullPointerException if nothing was
        // started or the intent names no component.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return launch(intent);
    }

    @SuppressWarnings("unchecked")
    protected static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity is built with the intent itself, so it receives the extras, and setup
            // takes it through create, start, resume and visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void assertVisible(Activity activity, int id) {
        assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }

    /**
     * Logs in as ravi, selects the Home tab at that position and taps the card of that call, as a
     * user does; returns the IssueDetailsActivity it opens, set up.
     */
    protected static IssueDetailsActivity openCall(int tab, final String requestId) throws Exception {
        // Each openCall logs in again, so Home loads its lists fresh from the server.
        final DrawerActivity drawer = login("ravi", "ravi@123");
        ((TabLayout) drawer.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Retries until the tab's list has loaded and holds the card. performClick returns true
        // only when a click listener ran, so a card that is not bound yet is tried again.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View card = card(drawer.findViewById(R.id.view_pager), requestId);
                return card != null && card.performClick();
            }
        });
        return (IssueDetailsActivity) launch(drawer);
    }

    /**
     * Depth-first search for the card whose call-id text equals requestId.
     */
    private static View card(View view, String requestId) {
        if (view.getId() == R.id.cv_today_task
                && requestId.equals(((TextView) view.findViewById(R.id.tv_call_id)).getText().toString())) {
            return view;
        }
        // Each RecyclerView is laid out again before its children are searched, because rows exist
        // as children only after layout.
        if (view instanceof RecyclerView) {
            // tall enough to bind every card of the tab
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1000, 20000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View card = card(((ViewGroup) view).getChildAt(i), requestId);
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    /** Picks that drawer item and shows its screen at once, before any reply is handled. */
    protected static void showNow(DrawerActivity drawer, int item) {
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Commits the fragment change now rather than on a later looper pass, so the next showNow
        // replaces this screen before its request returns.
        drawer.getSupportFragmentManager().executePendingTransactions();
    }

    /** Opens the drawer and taps the item with that title, as a user would. */
    protected static void openDrawerItem(DrawerActivity drawer, String title) {
        ((DrawerLayout) drawer.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Idling lets the drawer's opening take effect before its items are searched.
        shadowOf(getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        drawer.findViewById(R.id.nav_view).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
