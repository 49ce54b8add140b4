/*
 * Follows money through the wallet: the wallet total, the payment screen opened from it where
 * payments are chosen by touch, a payment that moves the chosen amount into transfers, and the
 * transfers screen that groups them by day. tap sends a real down and up at a row's centre,
 * because choosing is driven by a touch listener rather than by clicks, and each tap then waits so
 * that taps stay separate.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.DrawerActivity;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The wallet total, choosing and paying payments, and past transfers grouped by day. */
public class MyWalletFragmentTest extends AppTest {

    @Test
    public void payingChosenPaymentsMovesThemToTransfers() throws Exception {
        DrawerActivity drawer = login("ravi", "ravi@123");
        openDrawerItem(drawer, "My Wallet");
        final TextView wallet = drawer.findViewById(R.id.tv_total_amount);
        // The wallet starts at 1300.00, the sum of the two open payments, 500 and 800, as the
        // later picks show.
        waitUntil(() -> text(wallet).equals("1300.00"));

        drawer.findViewById(R.id.rv_payment).performClick();
        // The click started the payment screen, which launch brings up; its rows fill from a
        // reply, so the row count is waited on.
        final View payment = launch(drawer).getWindow().getDecorView();
        final RecyclerView rows = payment.findViewById(R.id.rv_payment);
        TextView total = payment.findViewById(R.id.tv_total_amount);
        waitUntil(() -> rows.getChildCount() == 2);
        // none chosen (one chosen and unchosen again): Pay is refused
        tap(rows, 0);
        // A second tap on the same row unchooses it, leaving nothing chosen.
        tap(rows, 0);
        payment.findViewById(R.id.btn_pay).performClick();
        shadowOf(getMainLooper()).idle();
        // The refusal appears as a Snackbar, found by the design library's snackbar_text id.
        assertEquals(string(R.string.ERROR_SELECT_ONE_CUSTOMER), text(payment.findViewById(android.support.design.R.id.snackbar_text)));

        tap(rows, 0);
        // The chosen total is shown as a plain double: row 0 gives 500.0, adding row 1's 800 gives
        // 1300.0, and unchoosing row 1 brings it back to 500.0.
        assertEquals("500.0", text(total));
        tap(rows, 1);
        assertEquals("1300.0", text(total));
        tap(rows, 1);
        assertEquals("500.0", text(total));
        payment.findViewById(R.id.btn_pay).performClick();
        waitForToast("Transferred 500.00.");
        // The paid row leaves the list and the chosen total resets, this time shown with two
        // decimals.
        assertEquals(1, rows.getChildCount());
        assertEquals("0.00", text(total));

        // back on the wallet
        getInstrumentation().callActivityOnPause(drawer);
        getInstrumentation().callActivityOnResume(drawer);
        shadowOf(getMainLooper()).idle();
        // Resuming reloads the wallet: 1300.00 less the 500.00 paid leaves 800.00.
        assertEquals("800.00", text(wallet));

        drawer.findViewById(R.id.rv_transaction).performClick();
        final RecyclerView days = launch(drawer).findViewById(R.id.rv_transaction_date);
        // Three day groups, newest first: the new transfer's day, then two earlier days.
        waitUntil(() -> days.getChildCount() == 3);
        assertEquals("-" + string(R.string.SYMBOL_RUPEES) + "500.00",
                text(((RecyclerView) days.getChildAt(0).findViewById(R.id.rv_transaction)).getChildAt(0).findViewById(R.id.tv_amount)));
        assertEquals("30 May 2025", text(days.getChildAt(1).findViewById(R.id.tv_transaction_date)));
        assertEquals("22 May 2025", text(days.getChildAt(2).findViewById(R.id.tv_transaction_date)));
    }

    /** A finger's tap on the row: what RecyclerTouchListener reacts to. */
    private static void tap(RecyclerView rows, int row) {
        View item = rows.findViewHolderForAdapterPosition(row).itemView;
        // Uses the row's centre in the RecyclerView's own coordinates, since getLeft and getTop
        // are relative to it.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // Down and up share one timestamp, so the gesture is read as a tap and not as a long
        // press.
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // past the double-tap window, so the next tap is a tap of its own
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
