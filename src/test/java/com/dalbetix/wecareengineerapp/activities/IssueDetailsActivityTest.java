/*
 * Each test opens one seeded call through openCall and drives IssueDetailsActivity along one path:
 * accept, reject with or without payment, Visit Done with product mapping, feedback, resolve or
 * dial. It then checks views and toasts, and afterwards Home's tab counts, the Completed tab or
 * the wallet total that the server reports. The private helpers chain: toFeedback runs visitDone
 * and then None, and resolveDialog reaches the summary through toFeedback and rejectWithPayment
 * when it is not already shown. Every test starts from a fresh seed, so the expected numbers never
 * depend on another test's changes. The seed's counts, as the tests show, are Today 2, Pending 2,
 * Part Pending 1 and Completed 5.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Working a call on its details screen against the stand-in. */
public class IssueDetailsActivityTest extends AppTest {

    @Test
    public void acceptShowsVisitActionsAndMovesCallToPending() throws Exception {
        // Call 1001 is opened from tab 0, Today.
        final IssueDetailsActivity details = openCall(0, "1001");
        click(details.findViewById(R.id.btn_accept));

        waitForStatus(details, "Visit Done");
        assertVisible(details, R.id.ll_first_visit);
        assertEquals(View.GONE, details.findViewById(R.id.rl_accept).getVisibility());
        // Accepting moves the call from Today to Pending: Today goes from 2 to 1 and Pending from
        // 2 to 3.
        assertEquals("Today (1), Pending (3), Part Pending (1), Completed (5)", homeTabs());
    }

    @Test
    public void rejectWithoutPaymentNeedsOptionAndReasonThenCloses() throws Exception {
        final IssueDetailsActivity details = openCall(1, "1003");
        click(details.findViewById(R.id.btn_reject));
        Dialog dialog = ShadowDialog.getLatestDialog();

        // A confirm with no option chosen is refused with a toast.
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("Please select option.", ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.rb_without_payment));
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("Enter Reason.", ShadowToast.getTextOfLatestToast());
        // After a refused confirm the progress overlay stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.rl_progress_bar).getVisibility());

        ((TextView) dialog.findViewById(R.id.et_reason)).setText("Customer not at home");
        click(dialog.findViewById(R.id.btn_confirm));
        waitForStatus(details, null);
        // Completed rises from 5 to 6, and the reject tally reads 2.
        assertEquals("Completed (6), 2", completed(home()));
    }

    @Test
    public void rejectWithPaymentShowsVisitCostAndCollectsIt() throws Exception {
        // Call 1005 is opened from tab 2, Part Pending.
        final IssueDetailsActivity details = openCall(2, "1005");
        rejectWithPayment(details);

        assertVisible(details, R.id.ll_visiting_charges);
        // With payment, the visit charge alone makes the total of 250.00.
        assertEquals("250.00", text(details, R.id.tv_visiting_charge));
        assertEquals("250.00", text(details, R.id.tv_total_amount));
        click(details.findViewById(R.id.btn_collected_amount));
        waitForStatus(details, null);
        DrawerActivity drawer = home();
        assertEquals("Completed (6), 2", completed(drawer));
        // the full visit charge, the advance not taken off: 1300.00 before
        openDrawerItem(drawer, "My Wallet");
        final TextView wallet = drawer.findViewById(R.id.tv_total_amount);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 1300.00 plus the 250.00 visit charge gives 1550.00.
                return wallet.getText().toString().equals("1550.00");
            }
        });
    }

    @Test
    public void visitDoneMapsBrandTypeAndModelThenCompletesToFeedback() throws Exception {
        final IssueDetailsActivity details = openCall(1, "1003");
        // The first Visit Done loads the catalog.
        visitDone(details);
        // a second Visit Done loads the catalog again and still lists each brand once
        RecyclerView brands = visitDone(details);
        // Three brands even after two loads, so the repeated load did not append duplicates.
        assertEquals(3, brands.getAdapter().getItemCount());

        tap(brands, "Coolbreeze");
        RecyclerView types = details.findViewById(R.id.rv_type_product_mapping);
        // Picking the brand fills the type list, which has two types for this brand in the seed.
        assertEquals(2, types.getAdapter().getItemCount());
        tap(types, "Air Conditioner");
        click(details.findViewById(R.id.btn_add_product_mapping));
        // Add with a type but no model is refused.
        assertEquals("Please select product!!!", ShadowToast.getTextOfLatestToast());

        RecyclerView models = details.findViewById(R.id.rv_model_product_mapping);
        assertEquals(1, models.getAdapter().getItemCount());
        tap(models, "1.5 ton, 3 star, inverter");
        click(details.findViewById(R.id.btn_add_product_mapping));
        // The add reply names the product of the chosen model.
        waitForToast("Product CB Split 1.5 Ton added for the customer.");

        click(details.findViewById(R.id.btn_complete_product_mapping));
        waitForFeedback(details);
        assertVisible(details, R.id.rl_btn_submit);
    }

    @Test
    public void feedbackNeedsReasonBelowFiveThenSummaryCollectsPayment() throws Exception {
        final IssueDetailsActivity details = openCall(2, "1005");
        toFeedback(details);
        RecyclerView questions = details.findViewById(R.id.rv_feedback_question);
        assertEquals(3, questions.getAdapter().getItemCount());
        // Position 1 is the second question, whose spinner offers three answers with Yes selected
        // first.
        Spinner answers = questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sp_answers);
        assertEquals(3, answers.getAdapter().getCount());
        assertEquals("Yes", answers.getSelectedItem());

        ((RatingBar) details.findViewById(R.id.rb_feedback)).setRating(4.5f);
        click(details.findViewById(R.id.rl_btn_submit));
        assertEquals("Please fill reason!!!", ShadowToast.getTextOfLatestToast());
        ((TextView) details.findViewById(R.id.et_reason)).setText("Came late");
        click(details.findViewById(R.id.rl_btn_submit));
        waitForToast("Feedback submitted.");

        assertVisible(details, R.id.ll_service_charges);
        String summary = "";
        for (int id : new int[]{R.id.tv_service_charges, R.id.tv_repair, R.id.tv_installation_charges,
                R.id.tv_delivery_charges, R.id.tv_total_amount, R.id.tv_advance, R.id.tv_remaining_ammount}) {
            // Joins the seven amounts in order, each followed by a space.
            summary += text(details, id) + " ";
        }
        // Service 250.00 + repair 1050.00 + installation 0.00 + delivery 0.00 = total 1300.00;
        // minus the 200.00 advance, 1100.00 remains.
        assertEquals("250.00 1050.00 0.00 0.00 1300.00 200.00 1100.00 ", summary);
        click(details.findViewById(R.id.btn_collected_amount));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Collection ends when the summary hides; unlike the reject paths, the screen
                // stays open.
                return details.findViewById(R.id.ll_summary).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.GONE, details.findViewById(R.id.ll_first_visit).getVisibility());
        // Every count stays at the seed's values after this collection.
        assertEquals("Today (2), Pending (2), Part Pending (1), Completed (5)", homeTabs());
    }

    /**
     * Resolve is reached from the feedback panel: Reject with payment shows the summary while
     * Submit is still shown, and Submit on the summary asks "RESOLVED ?".
     */
    @Test
    public void resolveChecksHappyCode() throws Exception {
        final IssueDetailsActivity details = openCall(1, "1003");
        // The server refuses a wrong code, and the status stays Visit Done.
        resolve(details, "1111");
        waitForToast("Happy code does not match.");
        assertEquals("Visit Done", text(details, R.id.tv_current_status));

        // With the matching code the call resolves, moving from Pending to Completed: Pending goes
        // to 1 and Completed to 6.
        resolve(details, "2690");
        waitForStatus(details, "Resolve");
        assertEquals("Today (2), Pending (1), Part Pending (1), Completed (6)", homeTabs());
    }

    @Test
    public void resolveWithoutHappyCode() throws Exception {
        final IssueDetailsActivity details = openCall(1, "1003");
        // The without-code option leaves the code field empty and still resolves the call.
        resolve(details, null);
        waitForStatus(details, "Resolve");
    }

    @Test
    public void callButtonDialsCustomer() throws Exception {
        IssueDetailsActivity details = openCall(1, "1003");
        // ACTION_CALL goes through because AppTest granted CALL_PHONE.
        click(details.findViewById(R.id.ll_customer_call));

        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals(Uri.parse("tel:9822000103"), intent.getData());
    }

    /** Visit Done, None (addProductNoneStatus), then the feedback panel with its questions. */
    private static void toFeedback(IssueDetailsActivity details) throws Exception {
        visitDone(details);
        click(details.findViewById(R.id.btn_none_product_mapping));
        waitForFeedback(details);
    }

    /** Taps Visit Done and waits for the catalog's brands. */
    private static RecyclerView visitDone(IssueDetailsActivity details) throws Exception {
        final RecyclerView brands = details.findViewById(R.id.rv_brand_product_mapping);
        // The adapter object is replaced when the catalog arrives, so a changed reference, not the
        // item count, marks the load; this also works for a second Visit Done.
        final RecyclerView.Adapter before = brands.getAdapter();
        click(details.findViewById(R.id.btn_visit_done));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return brands.getAdapter() != before;
            }
        });
        return brands;
    }

    /** Confirms "RESOLVED ?" with that happy code, or without one when it is null. */
    private static void resolve(IssueDetailsActivity details, String happyCode) throws Exception {
        Dialog dialog = resolveDialog(details);
        // A null code selects the without-code option and leaves et_happy_code untouched.
        click(dialog.findViewById(happyCode == null ? R.id.rb_with_out_happy_code : R.id.rb_with_happy_code));
        ((TextView) dialog.findViewById(R.id.et_description)).setText("Fixed fan motor");
        if (happyCode != null) {
            ((TextView) dialog.findViewById(R.id.et_happy_code)).setText(happyCode);
        }
        click(dialog.findViewById(R.id.btn_confirm));
    }

    private static Dialog resolveDialog(IssueDetailsActivity details) throws Exception {
        // A second resolve in the same test finds the summary still shown and goes straight to
        // Submit.
        if (details.findViewById(R.id.ll_summary).getVisibility() != View.VISIBLE) {
            toFeedback(details);
            rejectWithPayment(details);
        }
        click(details.findViewById(R.id.rl_btn_submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title check fails the test if some other dialog came up.
        assertEquals("RESOLVED ?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        return dialog;
    }

    private static void rejectWithPayment(IssueDetailsActivity details) {
        click(details.findViewById(R.id.btn_reject));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.rb_with_payment));
        ((TextView) dialog.findViewById(R.id.et_reason)).setText("Customer declined repair");
        click(dialog.findViewById(R.id.btn_confirm));
        // The summary is checked right after the click without waiting for any reply.
        assertVisible(details, R.id.ll_summary);
    }

    private static void waitForFeedback(final IssueDetailsActivity details) throws Exception {
        final RecyclerView questions = details.findViewById(R.id.rv_feedback_question);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The questions come from the server, so an empty list means the reply has not
                // been handled yet.
                return questions.getAdapter().getItemCount() > 0;
            }
        });
        assertVisible(details, R.id.ll_feedback);
        assertEquals(View.GONE, details.findViewById(R.id.cl_product_mapping).getVisibility());
    }

    /** Waits for the status title shown, or with null for the screen to close. */
    private static void waitForStatus(final IssueDetailsActivity details, final String title) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Null is used for the reject paths, after which the activity finishes itself.
                return title == null ? details.isFinishing() : title.equals(text(details, R.id.tv_current_status));
            }
        });
    }

    /** Taps the card of a product mapping list that shows that text. */
    private static void tap(RecyclerView list, String label) {
        // Lays the list out at a fixed 2000 by 500, so rows exist as children; only the rows that
        // fit are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 500);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (label.equals(((TextView) item.findViewById(R.id.tv_brand_item)).getText().toString())) {
                item.findViewById(R.id.card_brand_item).performClick();
                return;
            }
        }
        // Thrown when no laid-out row shows that label.
        throw new AssertionError("no card " + label);
    }

    private static DrawerActivity home() {
        // A new DrawerActivity rather than the one from login, so its Home loads the lists again
        // from the server.
        return (DrawerActivity) launch(new Intent(RuntimeEnvironment.getApplication(), DrawerActivity.class));
    }

    /**
     * Waits for Home's Completed tab to show first a card titled Reject; returns the tab title and
     * the reject tally.
     */
    private static String completed(DrawerActivity drawer) throws Exception {
        TabLayout tabs = drawer.findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select();
        // The first tv_reject's grandparent is taken as the Completed page, and that page's
        // rv_today is the list that is watched.
        View page = (View) drawer.findViewById(R.id.tv_reject).getParent().getParent();
        final RecyclerView list = page.findViewById(R.id.rv_today);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first row must read Reject, so the call just rejected is listed at the top.
                return list.getChildCount() > 0
                        && "Reject".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
            }
        });
        return tabs.getTabAt(3).getText() + ", " + ((TextView) page.findViewById(R.id.tv_reject)).getText();
    }

    /** Opens Home again and returns its tab titles once the lists have loaded. */
    private static String homeTabs() throws Exception {
        DrawerActivity drawer = home();
        final TabLayout tabs = drawer.findViewById(R.id.tab_layout);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A "(" appears only after counts are loaded, since titles carry no count before
                // that.
                return tabs.getTabAt(0).getText().toString().contains("(");
            }
        });
        return tabs.getTabAt(0).getText() + ", " + tabs.getTabAt(1).getText() + ", "
                + tabs.getTabAt(2).getText() + ", " + tabs.getTabAt(3).getText();
    }

    /** Clicks and lets the main looper run: ButterKnife takes no second click before that. */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(IssueDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}
