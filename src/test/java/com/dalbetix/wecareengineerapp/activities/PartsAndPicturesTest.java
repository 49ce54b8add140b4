/*
 * Exercises two picture flows on the call details screen: attaching up to five pictures to a new
 * part request in a dialog, and adding or deleting installation pictures in a grid. Every picture
 * goes through pickPicture, which writes a small PNG, plays the CropImage screen with a
 * picked-file result and feeds the crop result back to the activity that asked. Adapters fill
 * after asynchronous work, so the tests poll with waitForCount and waitForRow, and row forces a
 * measure and layout so view holders exist. The full views opened at the end must load the
 * 3-pixel-wide bitmap.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Part requests with pictures and installation pictures, on a call's details screen. */
public class PartsAndPicturesTest extends AppTest {

    @Test
    public void partRequestWithPicturesShowsInListDetailsAndFullView() throws Exception {
        // This call still accepts new parts and pictures, unlike the call opened in
        // resolvedCallShowsPicturesWithoutDeleteOrAdd.
        IssueDetailsActivity issue = openCall(1, "1003");
        tap(issue.findViewById(R.id.btn_add_new_part));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Five picks fill the dialog's attachment list, and row i shows the name of the cropped
        // file from pick i.
        for (int i = 0; i < 5; i++) {
            dialog.findViewById(R.id.rl_file_attachment).performClick();
            File picked = pickPicture(issue);
            assertEquals(picked.getName(), text(row(dialog.findViewById(R.id.rv_attachments), i), R.id.tv_attachment));
        }
        // Clears the activities queued so far, so the check below sees only what the sixth click
        // starts.
        shadowOf(issue).clearNextStartedActivities();
        dialog.findViewById(R.id.rl_file_attachment).performClick();
        // A sixth attachment is refused with a toast, and no crop screen is launched for a result.
        assertEquals("Max 5 images attachment", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(issue).getNextStartedActivityForResult());

        type(dialog, R.id.et_product_name, "Compressor");
        type(dialog, R.id.et_quantity, "2");
        type(dialog, R.id.et_advance, "300");
        type(dialog, R.id.et_part_charges, "1500");
        // The arrange-by-engineer choice made here is read back on the details screen below.
        dialog.findViewById(R.id.rb_arrange_by_engineer).performClick();
        dialog.findViewById(R.id.rv_btn_submit).performClick();

        View part = waitForRow(issue.findViewById(R.id.rv_new_request_product), 0);
        assertEquals("Compressor", text(part, R.id.tv_product_name));
        assertEquals("2", text(part, R.id.tv_quantity));
        // Amounts come back with two decimals, so "300" typed into the field shows as "300.00".
        assertEquals("300.00", text(part, R.id.tv_advance));
        assertEquals("1500.00", text(part, R.id.tv_part_charges));

        // Clicking the row opens the part details screen, which launch hands back as an Activity.
        part.performClick();
        Activity details = launch(issue);
        assertEquals("Compressor", text(details.getWindow().getDecorView(), R.id.tv_part_name));
        assertEquals(string(R.string.LABEL_ARRANGE_BY_ENGINEER), text(details.getWindow().getDecorView(), R.id.tv_arrange_by));
        RecyclerView pictures = details.findViewById(R.id.rv_attachments);
        // All five attachments picked in the dialog reach the part's details.
        assertEquals(5, pictures.getAdapter().getItemCount());
        row(pictures, 0).performClick();
        assertShowsPicture(launch(details));
    }

    @Test
    public void installationPicturesAddDeleteHideAtFiveAndFullView() throws Exception {
        IssueDetailsActivity issue = openCall(1, "1003");
        RecyclerView grid = issue.findViewById(R.id.rv_installation_attachments);
        // The call starts with two installation pictures.
        assertEquals(2, grid.getAdapter().getItemCount());

        // Adding one picture and deleting the first brings the grid back to two, which shows a
        // delete also updates the list.
        addInstallationPicture(issue, grid, 3);
        row(grid, 0).findViewById(R.id.rl_attachment_delete).performClick();
        waitForCount(grid, 2);
        addInstallationPicture(issue, grid, 3);
        addInstallationPicture(issue, grid, 4);
        // The add button stays visible at four pictures and is hidden once the fifth arrives.
        assertVisible(issue, R.id.rl_installation_file_attachment);
        addInstallationPicture(issue, grid, 5);
        assertEquals(View.GONE, issue.findViewById(R.id.rl_installation_file_attachment).getVisibility());

        // Row 4 is the fifth, newest picture, and tapping it opens the full view.
        row(grid, 4).performClick();
        assertShowsPicture(launch(issue));
    }

    @Test
    public void resolvedCallShowsPicturesWithoutDeleteOrAdd() throws Exception {
        // This call is resolved, so its single picture has no delete control and the add button is
        // hidden.
        IssueDetailsActivity issue = openCall(3, "1009");
        RecyclerView grid = issue.findViewById(R.id.rv_installation_attachments);
        assertEquals(View.GONE, issue.findViewById(R.id.rl_installation_file_attachment).getVisibility());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.rl_attachment_delete).getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /** Neither a missing name nor missing charges sends the part. */
    @Test
    public void partDialogNeedsNameAndCharges() throws Exception {
        IssueDetailsActivity issue = openCall(1, "1003");
        tap(issue.findViewById(R.id.btn_add_new_part));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting an empty dialog shows the product-name error first. Once a name is filled in,
        // the charges check fails next, so validation runs in that order and stops at the first
        // gap.
        dialog.findViewById(R.id.rv_btn_submit).performClick();
        assertEquals(string(R.string.ERROR_PRODUCT_NAME), snackbarText(dialog));
        type(dialog, R.id.et_product_name, "Compressor");
        dialog.findViewById(R.id.rv_btn_submit).performClick();
        assertEquals("Enter Part Charges.", snackbarText(dialog));
        // No request is made: the progress bar stays hidden and the dialog stays open.
        assertEquals(View.GONE, issue.findViewById(R.id.rl_progress_bar).getVisibility());
        assertTrue(dialog.isShowing());
    }

    /** A picture taken after the part dialog was sent or closed is an installation picture. */
    @Test
    public void pictureAfterPartDialogIsAnInstallationPicture() throws Exception {
        IssueDetailsActivity issue = openCall(1, "1003");
        RecyclerView grid = issue.findViewById(R.id.rv_installation_attachments);
        tap(issue.findViewById(R.id.btn_add_new_part));
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_product_name, "Fan motor");
        type(dialog, R.id.et_part_charges, "800");
        // After the part is sent, the next pick must land in the installation grid, bringing it to
        // three, and not in the dismissed dialog.
        dialog.findViewById(R.id.rv_btn_submit).performClick();
        waitForRow(issue.findViewById(R.id.rv_new_request_product), 0);
        addInstallationPicture(issue, grid, 3);

        tap(issue.findViewById(R.id.btn_add_new_part));
        // Closing the dialog without sending must likewise return the next pick to the grid.
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_btn_close).performClick();
        addInstallationPicture(issue, grid, 4);
    }

    /**
     * Taps the grid's add button, completes one pick and waits until the grid holds count items.
     * count is the expected total after the add, not an increment.
     */
    private void addInstallationPicture(IssueDetailsActivity issue, RecyclerView grid, int count) throws Exception {
        tap(issue.findViewById(R.id.rl_installation_file_attachment));
        pickPicture(issue);
        waitForCount(grid, count);
    }

    /** Picks a new small PNG through the CropImage stand-in, whose start the app has just asked for. */
    private static File pickPicture(Activity activity) throws Exception {
        // The picture is 3 by 2 pixels, so assertShowsPicture can recognise it by its width of 3.
        File picture = File.createTempFile("picture", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The app's crop request must already be queued. getNextStartedActivityForResult takes it
        // off the queue, and the same intent is used later to route the result back.
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The real CropImageActivity is built from that intent. During setup it starts a picker
        // for a result, and the test answers that picker with the PNG's file Uri.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        Intent pickIntent = shadowOf(crop).getNextStartedActivityForResult().intent;
        shadowOf(crop).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop screen's result intent carries the cropped image and is passed on unchanged as
        // the app's result.
        Intent result = shadowOf(crop).getResultIntent();
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, result);
        // Idling runs the work the app posts after receiving the result.
        shadowOf(getMainLooper()).idle();
        // Returns the file named in the crop result, and its name is what the attachment rows
        // display.
        return new File(CropImage.getActivityResult(result).getUri().getPath());
    }

    /**
     * Waits until the full view has a drawable, then checks that its intrinsic width is 3 to
     * confirm it is the picked bitmap.
     */
    private static void assertShowsPicture(Activity fullView) throws Exception {
        final ImageView image = fullView.findViewById(R.id.image_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
        assertEquals(3, image.getDrawable().getIntrinsicWidth());
    }

    /**
     * Polls until the adapter holds exactly count items, and waitUntil decides how long to keep
     * trying.
     */
    private static void waitForCount(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    /**
     * Row position needs position + 1 items, so position 0 waits for a count of 1.
     */
    private static View waitForRow(RecyclerView list, int position) throws Exception {
        waitForCount(list, position + 1);
        return row(list, position);
    }

    /**
     * Measures and lays the list out at 1000 by 4000 pixels so its rows get bound.
     * findViewHolderForAdapterPosition returns null for an unbound row, which would throw on the
     * next line.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks and lets a frame pass, as ButterKnife's click listeners ignore a second click in the same frame. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * Idles first so the snackbar is attached, then reads it from the dialog's own window, not
     * from the activity's.
     */
    private static String snackbarText(Dialog dialog) {
        shadowOf(getMainLooper()).idle();
        return text(dialog.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
    }
}
