/*
 * The first test restarts the app while logged in, walks four drawer items and then Logout, and
 * checks the shown fragment, the title and the stored session. The second test switches screens
 * faster than their replies arrive, to show that late answers and failures are ignored. select
 * opens the drawer, picks an item by menu id and idles the main looper, so the fragment change is
 * committed before the checks.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.databases.SharedPreferencesDatabase;
import com.dalbetix.wecareengineerapp.fragments.LeaveFragment;
import com.dalbetix.wecareengineerapp.fragments.MyTransactionFragment;
import com.dalbetix.wecareengineerapp.fragments.MyWalletFragment;
import com.dalbetix.wecareengineerapp.fragments.ProductOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's items, starting again while logged in, and Logout. */
public class DrawerActivityTest extends AppTest {

    @Test
    public void restartOpensDrawerWhoseItemsOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
        login("ravi", "ravi@123");
        // With a session stored, a new LoginActivity finishes at once and starts the drawer, which
        // launch takes from it.
        LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(restarted.isFinishing());
        final DrawerActivity drawer = (DrawerActivity) launch(restarted);

        // The three arrays are read at the same index, so their orders must match.
        int[] items = {R.id.nav_product_order, R.id.nav_leave, R.id.nav_my_wallet, R.id.nav_my_transaction};
        Class<?>[] screens = {ProductOrderFragment.class, LeaveFragment.class, MyWalletFragment.class, MyTransactionFragment.class};
        String[] titles = {"Product Order", "Leave", "My Wallet", "My Transaction"};
        for (int i = 0; i < items.length; i++) {
            select(drawer, items[i]);
            // fl_container holds the screen of the last selected item.
            Fragment shown = drawer.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            assertEquals(screens[i], shown.getClass());
            assertEquals(titles[i], drawer.getSupportActionBar().getTitle());
            // the user stays until the screen has loaded
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // A screen without rl_progress_bar counts as loaded.
                    View progress = drawer.findViewById(R.id.rl_progress_bar);
                    return progress == null || progress.getVisibility() == View.GONE;
                }
            });
        }

        select(drawer, R.id.nav_logout);
        assertTrue(drawer.isFinishing());
        SharedPreferencesDatabase db = WeCareConfig.getSharedPreferenceDatabase(drawer);
        // Logout clears the login flag and leaves an empty token.
        assertFalse(db.getBooleanData(string(R.string.SHARED_IS_LOGIN)));
        assertEquals("", db.getStringData(string(R.string.SHARED_TOKEN_TRANSACTION)));
        // the signed-in screens go with the task, so Back on Login reaches none of them
        assertTrue((shadowOf(drawer).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        LoginActivity login = (LoginActivity) launch(drawer);
        assertFalse(login.isFinishing());
        // With the session gone, Login no longer forwards to the drawer.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** My Wallet left before its total comes, Product Order before its request fails: neither is touched. */
    @Test
    public void screensLeftBeforeTheirAnswerAreLeftAlone() throws Exception {
        DrawerActivity drawer = login("ravi", "ravi@123");
        // Lets Home's own task request finish first, so only the later screens' replies are
        // pending.
        waitForReplies(drawer);
        showNow(drawer, R.id.nav_my_wallet);
        showNow(drawer, R.id.nav_leave);
        waitForReplies(drawer);
        // With the server stopped, the Product Order request fails after that screen has already
        // been left.
        server.stop();
        showNow(drawer, R.id.nav_product_order);
        showNow(drawer, R.id.nav_leave);
        waitForReplies(drawer);
        // The check is that the run gets here without an exception and Leave is still shown.
        assertEquals(LeaveFragment.class, drawer.getSupportFragmentManager().findFragmentById(R.id.fl_container).getClass());
    }

    private static void select(DrawerActivity drawer, int item) {
        ((DrawerLayout) drawer.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
