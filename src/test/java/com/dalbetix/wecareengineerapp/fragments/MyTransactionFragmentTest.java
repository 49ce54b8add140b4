/*
 * Opens My Transaction from the drawer and checks that the list, once loaded, has exactly two rows
 * whose amounts are shown as debits.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.DrawerActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The drawer's My Transaction lists the engineer's transfers, one row each. */
public class MyTransactionFragmentTest extends AppTest {

    @Test
    public void listsEachTransferWithItsAmount() throws Exception {
        DrawerActivity drawer = login("ravi", "ravi@123");
        openDrawerItem(drawer, "My Transaction");
        final RecyclerView rows = drawer.findViewById(R.id.rv_transaction);
        // Rows appear only after the load's reply, so the test waits for them before counting.
        waitUntil(() -> rows.getChildCount() > 0);
        assertEquals(2, rows.getChildCount());
        // Amounts are shown as a minus sign, the rupee symbol, then the value with two decimals.
        String rupees = "-" + string(R.string.SYMBOL_RUPEES);
        assertEquals(rupees + "650.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());
        assertEquals(rupees + "250.00", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_amount)).getText().toString());
    }
}
