/*
 * Drives the drawer's Home screen end to end. Each test logs in and waits until the four tab
 * titles carry the expected counts, then reads card text, counters and list sizes from the tab
 * fragments held by Home's child fragment manager. Data is changed away from the screen: a status
 * update sent through the API, a replaced token, or task lists rewritten in shared preferences.
 * The screen is then made to reload, either by pausing and resuming the drawer or through a tab's
 * TaskListener. KEYS and TABS are parallel arrays: index i gives both the preference key holding a
 * tab's stored list and that tab's fragment class.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.DTOs.TodayTask;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.DrawerActivity;
import com.dalbetix.wecareengineerapp.activities.IssueDetailsActivity;
import com.dalbetix.wecareengineerapp.activities.LoginActivity;
import com.dalbetix.wecareengineerapp.apis.WeCareApi;
import com.dalbetix.wecareengineerapp.base.HTTPS;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.databases.SharedPreferencesDatabase;
import com.dalbetix.wecareengineerapp.fragments.home_fragments.ComplatedFragment;
import com.dalbetix.wecareengineerapp.fragments.home_fragments.PartPendingFragment;
import com.dalbetix.wecareengineerapp.fragments.home_fragments.PendingFragment;
import com.dalbetix.wecareengineerapp.fragments.home_fragments.TaskListener;
import com.dalbetix.wecareengineerapp.fragments.home_fragments.TodayFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's four task tabs and opening a task from a card, against the stand-in. */
public class HomeFragmentTest extends AppTest {

    @Test
    public void tabsListCallsByStateAndReloadWhenHomeComesBack() throws Exception {
        DrawerActivity drawer = login("meena", "meena@123");
        // Each title carries its tab's task count in brackets, so waiting on all four makes sure
        // the first load has reached every tab before any view is read.
        waitForTitles(drawer, "Today (1)", "Pending (1)", "Part Pending (1)", "Completed (2)");
        assertEquals("Home", drawer.getSupportActionBar().getTitle());

        View today = page(drawer, TodayFragment.class);
        assertTexts(today, new int[]{R.id.tv_call_id, R.id.tv_customer_name, R.id.tv_address, R.id.tv_product_name,
                        R.id.tv_status, R.id.tv_visited_date, R.id.tv_visit_slot, R.id.tv_call_type, R.id.tv_visit_charges},
                "2001", "Kavita Joshi", "22 Model Colony, 411016", "Frostline Refrigerator FL Single Door 190L Single Door",
                "Pending", "12 Jun 2025", "04:00 PM - 06:00 PM", "Repair", "INR 250.00");
        // The Pending status is drawn in the yellow colour resource; the two are compared as
        // resolved colour ints.
        assertEquals(drawer.getResources().getColor(R.color.colorYellow), ((TextView) today.findViewById(R.id.tv_status)).getCurrentTextColor());
        // Each tab has its own counter views: with one task in Pending and one in Part Pending
        // those counters read 1, and Completed's two tasks split into one resolved and one
        // rejected.
        assertEquals("1", text(page(drawer, PendingFragment.class), R.id.tv_visit_done));
        assertEquals("1", text(page(drawer, PartPendingFragment.class), R.id.tv_new));
        View completed = page(drawer, ComplatedFragment.class);
        assertEquals("1", text(completed, R.id.tv_resolved));
        assertEquals("1", text(completed, R.id.tv_reject));

        // The call is accepted elsewhere; Home shows it in its new tab once it is shown again.
        String token = WeCareConfig.getSharedPreferenceDatabase(drawer).getStringData(string(R.string.SHARED_TOKEN_TRANSACTION));
        // Moves call 2001, the single Today card checked above, to a new state directly through
        // the API with the session's own token; the call must answer SUCCESS before the screen is
        // checked again.
        assertEquals(HTTPS.SUCCESS, WeCareConfig.getRetrofit(drawer).create(WeCareApi.class)
                .enggStatusUpdate(token, "12", "2001", "1", "", "0").execute().body().getCode());
        // Home reloads on resume, so the counts shift: Today goes from 1 to 0 and Pending from 1
        // to 2, while the other two tabs keep theirs.
        comeBack(drawer);
        waitForTitles(drawer, "Today (0)", "Pending (2)", "Part Pending (1)", "Completed (2)");
        today = page(drawer, TodayFragment.class);
        // An empty tab shows the error layout with the no-task text instead of a blank list.
        assertEquals(View.VISIBLE, today.findViewById(R.id.rl_error).getVisibility());
        assertEquals(string(R.string.NOT_TASK_FOUND), text(today, R.id.tv_error));
        View pending = page(drawer, PendingFragment.class);
        // The list now holds both pending calls, and the Pending counter follows it to 2.
        assertEquals(2, ((RecyclerView) pending.findViewById(R.id.rv_today)).getAdapter().getItemCount());
        assertEquals("2", text(pending, R.id.tv_visit_done));
    }

    @Test
    public void cardInEachTabOpensIssueDetailsWithItsTask() throws Exception {
        DrawerActivity drawer = login("ravi", "ravi@123");
        // This account has five completed calls, more than fit on the screen at once.
        waitForTitles(drawer, "Today (2)", "Pending (2)", "Part Pending (1)", "Completed (5)");
        // more completed calls than the screen shows: the counters count them all, also after scrolling
        View completed = page(drawer, ComplatedFragment.class);
        RecyclerView calls = completed.findViewById(R.id.rv_today);
        // Fewer than five rows are laid out, so counters reading 4 + 1 = 5 must come from the
        // whole list, not from the bound rows; scrolling down and back rebinds rows, and the
        // counts must not change.
        assertTrue(calls.getChildCount() < 5);
        calls.scrollBy(0, 10000);
        calls.scrollBy(0, -10000);
        assertEquals("4", text(completed, R.id.tv_resolved));
        assertEquals("1", text(completed, R.id.tv_reject));
        Class<?>[] tabs = {TodayFragment.class, PendingFragment.class, PartPendingFragment.class, ComplatedFragment.class};
        String[] firstCalls = {"1001", "1003", "1005", "1006"};
        Intent opened = null;
        // Runs from Completed down to Today so that opened ends as the Today card's intent, which
        // is launched below; each tab's first card must carry that tab's first call id.
        for (int i = 3; i >= 0; i--) {
            RecyclerView list = page(drawer, tabs[i]).findViewById(R.id.rv_today);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass reads only the
            // start caused by its own click.
            opened = shadowOf(drawer).getNextStartedActivity();
            assertEquals(IssueDetailsActivity.class.getName(), opened.getComponent().getClassName());
            // The task travels as a Serializable extra under the INTENT_TASK_OBJECT key.
            TodayTask task = (TodayTask) opened.getSerializableExtra(string(R.string.INTENT_TASK_OBJECT));
            assertEquals(firstCalls[i], task.getRequestId());
        }

        // Opens IssueDetailsActivity with call 1001's intent; it must show the call id in its
        // title and the customer, device and visit fields below.
        Activity details = launch(opened);
        assertEquals("Call Id : 1001", ((IssueDetailsActivity) details).getSupportActionBar().getTitle());
        assertTexts(details.getWindow().getDecorView(), new int[]{R.id.tv_customer_name, R.id.tv_mobile_number, R.id.tv_address,
                        R.id.tv_description, R.id.tv_device_details, R.id.tv_visited_date, R.id.tv_visit_slot,
                        R.id.tv_current_status, R.id.tv_last_update, R.id.tv_call_type, R.id.tv_visit_charges_details},
                "Anil Sharma", "9822000101", "Flat 4, Lotus Apartments, FC Road, Near Deccan Gymkhana, Pune, 411004",
                "Split AC not cooling, fan runs", "Coolbreeze Air Conditioner CB Split 1.5 Ton Split", "12 Jun 2025",
                "10:00 AM - 12:00 PM", "Pending", "10 Jun 2025 09:30 AM", "Repair", "350.00");
    }

    @Test
    public void unknownTokenLogsOutToLogin() throws Exception {
        final DrawerActivity drawer = login("ravi", "ravi@123");
        waitForTitles(drawer, "Today (2)", "Pending (2)", "Part Pending (1)", "Completed (5)");
        SharedPreferencesDatabase db = WeCareConfig.getSharedPreferenceDatabase(drawer);
        // Replaces the stored token with one that was never issued, so the reload after resume is
        // rejected.
        db.addStringData(string(R.string.SHARED_TOKEN_TRANSACTION), "not-issued");

        comeBack(drawer);
        // A rejected session finishes the drawer; waiting on isFinishing allows the reply to
        // arrive on a later pass of the loop.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return drawer.isFinishing();
            }
        });
        // Logout shows the session toast, starts LoginActivity and clears the logged-in flag in
        // preferences.
        assertEquals("Session expired, please log in again.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        assertFalse(db.getBooleanData(string(R.string.SHARED_IS_LOGIN)));
    }

    /**
     * Indexed like TABS: KEYS[i] is the preference key of the list that TABS[i] shows.
     */
    private static final int[] KEYS = {R.string.SHARED_TASK_ASSIGN, R.string.SHARED_TASK_ACCEPT,
            R.string.SHARED_TASK_PART_PENDING, R.string.SHARED_TASK_COMPLETED};
    private static final Class<?>[] TABS = {TodayFragment.class, PendingFragment.class, PartPendingFragment.class, ComplatedFragment.class};

    /** A stored task whose product and address are JSON null is still listed, in each tab. */
    @Test
    public void taskWithNullProductAndAddressIsListed() throws Exception {
        DrawerActivity drawer = login("ravi", "ravi@123");
        waitForTitles(drawer, "Today (2)", "Pending (2)", "Part Pending (1)", "Completed (5)");
        for (int i = 0; i < 4; i++) {
            JSONArray tasks = storedTasks(drawer, i);
            // Sets the first stored task's product and address to JSON null in each tab's list;
            // the card must still bind and show its request id, and the error layout must stay
            // hidden.
            tasks.getJSONObject(0).put("product_details", JSONObject.NULL).put("address_details", JSONObject.NULL);
            View tab = storeAndRefresh(drawer, i, tasks);
            assertEquals(View.GONE, tab.findViewById(R.id.rl_error).getVisibility());
            RecyclerView list = tab.findViewById(R.id.rv_today);
            assertEquals(tasks.length(), list.getAdapter().getItemCount());
            assertEquals(tasks.getJSONObject(0).getString("request_id"), text(list.getChildAt(0), R.id.tv_call_id));
        }
    }

    /** A stored list with a task that lacks a key shows no task at all, in each tab. */
    @Test
    public void listWithAnUnreadableTaskEmptiesTheTab() throws Exception {
        DrawerActivity drawer = login("ravi", "ravi@123");
        waitForTitles(drawer, "Today (2)", "Pending (2)", "Part Pending (1)", "Completed (5)");
        for (int i = 0; i < 4; i++) {
            JSONArray tasks = storedTasks(drawer, i);
            // Appends a task that has only a request id; one unreadable entry makes the tab drop
            // the whole list, so it shows the no-task text and an empty adapter rather than the
            // readable tasks.
            tasks.put(new JSONObject().put("request_id", "9999"));
            View tab = storeAndRefresh(drawer, i, tasks);
            assertEquals(string(R.string.NOT_TASK_FOUND), text(tab, R.id.tv_error));
            assertEquals(0, ((RecyclerView) tab.findViewById(R.id.rv_today)).getAdapter().getItemCount());
        }
    }

    /** The tab's list as Home stored it. */
    private static JSONArray storedTasks(DrawerActivity drawer, int tab) throws Exception {
        // Parses the JSON string stored under the tab's key; a missing or non-JSON value throws
        // and fails the test.
        return new JSONArray(WeCareConfig.getSharedPreferenceDatabase(drawer).getStringData(string(KEYS[tab])));
    }

    /** Stores the tab's list as Home does and refreshes the tab through its listener. */
    private static View storeAndRefresh(DrawerActivity drawer, int tab, JSONArray tasks) {
        // Overwrites the tab's stored list, then calls taskListRefresh directly so only that tab
        // reloads; idling the main looper lets the posted UI work run before the view is read.
        WeCareConfig.getSharedPreferenceDatabase(drawer).addStringData(string(KEYS[tab]), tasks.toString());
        ((TaskListener) tab(drawer, TABS[tab])).taskListRefresh();
        shadowOf(getMainLooper()).idle();
        return page(drawer, TABS[tab]);
    }

    /** The user comes back to the drawer from another screen. */
    private static void comeBack(Activity activity) {
        // Pausing and then resuming runs the drawer's onResume path, which is where Home fetches
        // its lists again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /**
     * Compares titles by position, so passing fewer titles than there are tabs checks only the
     * first ones; String.valueOf turns the tab's CharSequence into a String before comparing.
     */
    private static void waitForTitles(DrawerActivity drawer, final String... titles) throws Exception {
        final TabLayout tabs = drawer.findViewById(R.id.tab_layout);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < titles.length; i++) {
                    if (!titles[i].equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** The view of Home's tab fragment of that class. */
    private static View page(DrawerActivity drawer, Class<?> type) {
        // Gives null if the fragment has no view yet, and the callers' findViewById then fails.
        return tab(drawer, type).getView();
    }

    /** Home's tab fragment of that class. */
    private static Fragment tab(DrawerActivity drawer, Class<?> type) {
        // Home is whatever fragment sits in fl_container and the tabs are its child fragments, so
        // this works only while Home is the screen being shown.
        Fragment home = drawer.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return tab;
            }
        }
        // Fails with the missing tab's name rather than with a null further on.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * ids and texts pair by index: a texts array shorter than ids throws, and extra texts beyond
     * ids are never checked.
     */
    private static void assertTexts(View root, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(root, ids[i]));
        }
    }
}
