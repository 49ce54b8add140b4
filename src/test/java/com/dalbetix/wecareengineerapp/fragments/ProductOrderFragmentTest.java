/*
 * Opens Product Order from the drawer, marks the single pending part as delivered through its
 * dialog, and checks the row's status and the pending and delivered counters both right away and
 * after a fresh load from the drawer.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.DrawerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The engineer's parts with their counts; Delivered on a pending part. */
public class ProductOrderFragmentTest extends AppTest {

    @Test
    public void deliveringPendingPartChangesPartAndCounts() throws Exception {
        DrawerActivity drawer = login("ravi", "ravi@123");
        final RecyclerView list = openProductOrders(drawer);
        // Before any change the counters read one pending and three delivered.
        assertCounts(drawer, "1", "3");

        // the seed's one pending part (301) is the first row
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a pending row opens a dialog; its description field and confirm button are
        // looked up in the dialog, not in the drawer.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_description)).setText("Picked up at the store");
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The dialog closes once the request is answered, so waiting for that puts the checks
        // after the reply.
        waitUntil(() -> !dialog.isShowing());

        assertEquals(string(R.string.DELIVERED), status(list, 0));
        // One part has moved: pending goes from 1 to 0 and delivered from 3 to 4.
        assertCounts(drawer, "0", "4");

        // the stand-in stored it: a fresh load shows the same
        RecyclerView reloaded = openProductOrders(drawer);
        // Row 0 still shows Delivered after a reload, so the change was stored and not only drawn.
        assertEquals(string(R.string.DELIVERED), status(reloaded, 0));
        assertCounts(drawer, "0", "4");
    }

    private static RecyclerView openProductOrders(DrawerActivity drawer) throws Exception {
        openDrawerItem(drawer, "Product Order");
        final RecyclerView list = drawer.findViewById(R.id.rv_product_list);
        // Returns only after rows are bound, so callers can read positions and counters straight
        // away.
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static String status(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_status)).getText().toString();
    }

    /**
     * Both counters are looked up in the whole drawer, not in the list.
     */
    private static void assertCounts(DrawerActivity drawer, String pending, String delivered) {
        assertEquals(pending, ((TextView) drawer.findViewById(R.id.tv_pending_count)).getText().toString());
        assertEquals(delivered, ((TextView) drawer.findViewById(R.id.tv_delivered_count)).getText().toString());
    }
}
