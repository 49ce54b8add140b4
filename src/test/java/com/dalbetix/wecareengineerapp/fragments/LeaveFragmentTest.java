/*
 * Drives the Leave screen from the drawer. Dates are set through the DatePickerDialog that tapping
 * a date field opens, counted from today so the test does not go stale. The first test walks the
 * submit checks in order, the to-date before the from-date and then an empty reason, and ends with
 * a valid request whose toast echoes the stored dates. The second stops the server and leaves the
 * screen while the request is failing.
 */
package com.dalbetix.wecareengineerapp.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.DrawerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Leave dates from the pickers, the order and reason checks, and a stored request. */
public class LeaveFragmentTest extends AppTest {

    @Test
    public void checksDatesAndReasonThenStoresLeaveAndClearsForm() throws Exception {
        DrawerActivity drawer = login("ravi", "ravi@123");
        openDrawerItem(drawer, "Leave");
        EditText reason = drawer.findViewById(R.id.et_reason);
        EditText from = drawer.findViewById(R.id.et_from_date);
        EditText to = drawer.findViewById(R.id.et_to_date);

        pick(drawer, R.id.et_from_date, 2);
        pick(drawer, R.id.et_to_date, 4);
        pick(drawer, R.id.et_from_date, 6); // the from-date moved past the to-date
        reason.setText("Family function");
        drawer.findViewById(R.id.btn_submit).performClick();
        // Submit is refused with the to-date error, and the to-date field is emptied while the
        // from-date stays as picked.
        waitForToast(string(R.string.ERROR_TO_DATE));
        assertEquals("", to.getText().toString());

        // With the dates now in order (day 6 to day 7), the empty reason is the only thing left to
        // refuse.
        pick(drawer, R.id.et_to_date, 7);
        reason.setText("");
        drawer.findViewById(R.id.btn_submit).performClick();
        waitForToast(string(R.string.ERROR_REASON));

        reason.setText("Family function");
        drawer.findViewById(R.id.btn_submit).performClick();
        // the stand-in answers from what it stored: from-date first, to-date second
        waitForToast("Leave from " + ymd(6) + " to " + ymd(7) + " (2 days) submitted.");
        // A stored request clears all three fields; joining them checks all of them at once.
        assertEquals("", reason.getText().toString() + from.getText() + to.getText());
    }

    /** The network goes and the user leaves before the failed request is handled. */
    @Test
    public void leaveSentAndLeftWhileOfflineIsLeftAlone() throws Exception {
        DrawerActivity drawer = login("ravi", "ravi@123");
        openDrawerItem(drawer, "Leave");
        pick(drawer, R.id.et_from_date, 2);
        pick(drawer, R.id.et_to_date, 3);
        ((EditText) drawer.findViewById(R.id.et_reason)).setText("Family function");
        // Lets the replies started by login finish first, so stopping the server affects only the
        // leave request.
        waitForReplies(drawer);
        server.stop();
        drawer.findViewById(R.id.btn_submit).performClick();
        // Switches to My Transaction at once, so the failure reaches the app after the Leave
        // fragment is gone; the test passes if that late reply neither crashes nor pulls the
        // screen back.
        showNow(drawer, R.id.nav_my_transaction);
        waitForReplies(drawer);
        assertEquals(MyTransactionFragment.class, drawer.getSupportFragmentManager().findFragmentById(R.id.fl_container).getClass());
    }

    private static void pick(DrawerActivity drawer, int field, int daysAhead) {
        drawer.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = day(daysAhead);
        // updateDate takes a zero-based month, which Calendar.MONTH already is; the positive
        // button then hands the date to the field's listener, and idling the looper runs it.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Calendar day(int daysAhead) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so a day near the end of a month still
        // gives a valid date.
        day.add(Calendar.DATE, daysAhead);
        return day;
    }

    private static String ymd(int daysAhead) {
        // Locale.US keeps ASCII digits whatever the machine's locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day(daysAhead).getTime());
    }
}
