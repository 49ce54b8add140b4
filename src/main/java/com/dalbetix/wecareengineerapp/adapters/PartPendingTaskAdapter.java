/*
 * Shows a list of TodayTask records as cards in a RecyclerView, inflating item_today_task per row
 * and filling it in onBindViewHolder with dates, product name, call type and visiting charges.
 * Tapping a card starts IssueDetailsActivity with the task, using shared-element transitions from
 * Lollipop on. The status totals are separate from binding: they change only when resetCount is
 * called, which walks the same list the rows show. MyViewHolder finds its views through
 * ButterKnife when it is created.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.AddressDetails;
import com.dalbetix.wecareengineerapp.DTOs.ProductDetails;
import com.dalbetix.wecareengineerapp.DTOs.TodayTask;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.IssueDetailsActivity;
import com.dalbetix.wecareengineerapp.classes.Functions;
import com.dalbetix.wecareengineerapp.classes.Status;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists part-pending tasks as cards; resetCount tallies the tasks per status into the four
 * summary TextViews passed in.
 */
public class PartPendingTaskAdapter extends RecyclerView.Adapter<PartPendingTaskAdapter.MyViewHolder> {

    /**
     * Used for resources and to start the detail screen; from Lollipop on it is cast to Activity
     * there, so it must be one.
     */
    private Context context;
    /**
     * Package-private TextViews owned by the caller; this class only writes the totals into them.
     */
    TextView tvVisitDone;
    TextView tvNew;
    TextView tvRepair;
    TextView tvReplace;
    /**
     * Each total holds its value from the last resetCount call and does not follow later list
     * changes until the next call.
     */
    private int visitDoneCount;
    private int newCount;
    private int repairCount;
    private int replaceCount;

    /**
     * The empty list here is replaced by the constructor; a null list passed in would fail on the
     * first getItemCount.
     */
    private List<TodayTask> pendingTasks = new ArrayList<>();

    /**
     * The list is kept by reference, not copied, so later changes to it show after a notify call.
     * The four TextViews receive the status totals.
     */
    public PartPendingTaskAdapter(Context context, List<TodayTask> todayTaskList, TextView tvVisitDone, TextView tvNew, TextView tvRepair, TextView tvReplace) {

        this.context = context;
        this.pendingTasks = todayTaskList;
        this.tvVisitDone = tvVisitDone;
        this.tvNew = tvNew;
        this.tvRepair = tvRepair;
        this.tvReplace = tvReplace;

        // Totals start at zero. Only resetCount counts them, over the whole list.
        visitDoneCount = 0;
        newCount = 0;
        repairCount = 0;
        replaceCount = 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_task, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The task, product and address are final so the click listener below can capture them for
        // this row.
        final TodayTask todayTask = pendingTasks.get(position);
        final ProductDetails productDetailsDTO = todayTask.getProductDetailsDTO();
        final AddressDetails address = todayTask.getAddress();

        // lastUpdateDate gets a value on both paths, while visitedDate starts as null so the catch
        // block can tell whether its parse already succeeded.
        Date lastUpdateDate, visitedDate = null;

        // The updated date must match ymd_HMS_dateFormat and the visit date ymd_dateFormat. A date
        // that fails to parse falls back to the current time; the visit date is parsed first and
        // keeps its value when only the updated date fails.
        try {
            visitedDate = Functions.ymd_dateFormat.parse(todayTask.getDate());
            lastUpdateDate = Functions.ymd_HMS_dateFormat.parse(todayTask.getUpdatedDate());
        } catch (ParseException e) {
            // A bad date only prints the stack trace, and the row is still bound with the fallback
            // dates.
            e.printStackTrace();
            lastUpdateDate = new Date();
            if (visitedDate == null) {
                visitedDate = new Date();
            }
        }
        //Bind data with holder
        holder.tvCustomerName.setText(todayTask.getUserName());
        // Address and pin code are joined by a comma, so "12 Main St" and "400001" show as "12
        // Main St, 400001"; a null address object throws here.
        holder.tvAddress.setText(address.getAddress() + ", " + address.getPinCode());
        holder.tvDescription.setText(todayTask.getDescription());
        // Functions.getStatus maps the status code to a Status giving a title and a colour
        // resource id, which getColor turns into a colour.
        Status status = Functions.getStatus(todayTask.getStatus());
        holder.tvStatus.setText(status.getTitle());
        holder.tvStatus.setTextColor(context.getResources().getColor(status.getColor()));
        // The four product parts are joined by single spaces; a null part shows as the text
        // "null".
        holder.tvProductName.setText(productDetailsDTO.getBrandName() + " " + productDetailsDTO.getTypeName() + " " + productDetailsDTO.getModelName() + " " + productDetailsDTO.getModelType());
        holder.tvLastUpdate.setText(Functions.dmmy_HMA_dateFormat.format(lastUpdateDate));

        // A new listener is set on every bind, replacing the old one, so a reused card opens the
        // task bound now rather than the one bound before.
        holder.cvTodayTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentDisplayDetails(todayTask, holder);
            }
        });

        // visitedDate is never null here: it was either parsed or set to the current time in the
        // catch block.
        holder.tvVisitedDate.setText(Functions.dmmy_dateFormat.format(visitedDate));
        holder.tvVisitSlot.setText(todayTask.getTimeSlot());
        holder.tvCallId.setText(todayTask.getRequestId());

        // Only the code "2" shows Installation; every other code shows Repair, and a null request
        // type throws.
        if (todayTask.getRequestType().equals("2")) {
            holder.tvCallType.setText("Installation");
        } else {
            holder.tvCallType.setText("Repair");
        }
        // The charges string is parsed and shown with two decimals, so "150" becomes "INR 150.00";
        // text that is not a number throws NumberFormatException, and the separator follows the
        // default locale.
        holder.tvVisitCharges.setText("INR " + String.format("%.2f", Double.parseDouble(todayTask.getVisitingCharges())));
        holder.tvMobileNumber.setText(todayTask.getUserMobileNo());
    }

    /**
     * Counts the four totals afresh over the whole list and shows them in the TextViews.
     */
    public void resetCount() {
        // Totals are cleared first so repeated calls recount instead of adding to the last result.
        visitDoneCount = 0;
        newCount = 0;
        repairCount = 0;
        replaceCount = 0;
        // Status codes "1" to "4" feed the visit-done, new, repair and replace totals, and any
        // other code counts nowhere.
        for (TodayTask todayTask : pendingTasks) {
            // A task matches at most one code; statuses "1", "1", "3" and "7" give 2, 0, 1 and 0.
            // A null status throws.
            if (todayTask.getStatus().equals("1")) {
                visitDoneCount += 1;
            }
            if (todayTask.getStatus().equals("2")) {
                newCount += 1;
            }
            if (todayTask.getStatus().equals("3")) {
                repairCount += 1;
            }
            if (todayTask.getStatus().equals("4")) {
                replaceCount += 1;
            }
        }
        // All four views are written on every call, zeros included.
        tvVisitDone.setText(String.valueOf(visitDoneCount));
        tvNew.setText(String.valueOf(newCount));
        tvRepair.setText(String.valueOf(repairCount));
        tvReplace.setText(String.valueOf(replaceCount));
    }

    @Override
    public int getItemCount() {
        return pendingTasks.size();
    }

    /**
     * @param task   : TodayTask object
     * @param holder : Current view of item
     */
    private void intentDisplayDetails(TodayTask task, MyViewHolder holder) {
        // The task goes in under the key from the INTENT_TASK_OBJECT string resource, and the TWO
        // integer resource is passed as the task type.
        Intent intent = new Intent(context, IssueDetailsActivity.class);
        intent.putExtra(context.getResources().getString(R.string.INTENT_TASK_OBJECT), task);
        intent.putExtra(context.getResources().getString(R.string.INTENT_TASK_TYPE), context.getResources().getInteger(R.integer.TWO));

        // Each pair links a card view to a transition name; the detail screen must give its views
        // the same names for them to animate. The status and last-update views are not in the set.
        Pair[] pairs = new Pair[]{
                new Pair<View, String>(holder.tvTitleCustomerName,
                        context.getResources().getString(R.string.TRANSITION_CUSTOMER_NAME)),
                new Pair<View, String>(holder.tvCustomerName,
                        context.getResources().getString(R.string.TRANSITION_CUSTOMER_NAME_VALUE)),
                new Pair<View, String>(holder.tvTitleProductName,
                        context.getResources().getString(R.string.TRANSITION_PRODUCT_NAME)),
                new Pair<View, String>(holder.tvProductName,
                        context.getResources().getString(R.string.TRANSITION_PRODUCT_NAME_VALUE)),
                new Pair<View, String>(holder.tvTitleDescription,
                        context.getResources().getString(R.string.TRANSITION_DESCRIPTION_TITLE)),
                new Pair<View, String>(holder.tvDescription,
                        context.getResources().getString(R.string.TRANSITION_DESCRIPTION)),
                new Pair<View, String>(holder.tvTitleMobileNumber,
                        context.getResources().getString(R.string.TRANSITION_MOBILE)),
                new Pair<View, String>(holder.tvMobileNumber,
                        context.getResources().getString(R.string.TRANSITION_MOBILE_VALUE)),
                new Pair<View, String>(holder.tvTitleVisitDate,
                        context.getResources().getString(R.string.TRANSITION_VISIT_DATE)),
                new Pair<View, String>(holder.tvVisitedDate,
                        context.getResources().getString(R.string.TRANSITION_VISIT_DATE_VALUE)),
                new Pair<View, String>(holder.tvTitleVisitSlot,
                        context.getResources().getString(R.string.TRANSITION_VISIT_TIME)),
                new Pair<View, String>(holder.tvVisitSlot,
                        context.getResources().getString(R.string.TRANSITION_VISIT_TIME_VALUE)),
                new Pair<View, String>(holder.tvTitleVisitCharges,
                        context.getResources().getString(R.string.TRANSITION_VISIT_CHARGES)),
                new Pair<View, String>(holder.tvVisitCharges,
                        context.getResources().getString(R.string.TRANSITION_VISIT_CHARGES_VALUE)),
                new Pair<View, String>(holder.tvTitleCallType,
                        context.getResources().getString(R.string.TRANSITION_CALL_TYPE)),
                new Pair<View, String>(holder.tvCallType,
                        context.getResources().getString(R.string.TRANSITION_CALL_TYPE_VALUE)),
                new Pair<View, String>(holder.tvTitleAddress,
                        context.getResources().getString(R.string.TRANSITION_CUSTOMER_ADDRESS)),
                new Pair<View, String>(holder.tvAddress,
                        context.getResources().getString(R.string.TRANSITION_CUSTOMER_ADDRESS_VALUE))
        };

        // Scene transitions exist only from API 21, so older devices start the activity without
        // options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options =
                    ActivityOptions.makeSceneTransitionAnimation((Activity) context, pairs);
            // The options bundle carries the shared elements; the activity is started through the
            // same context the transition was built from.
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Fields are package-private so the ViewBinding class in this package can assign and clear
     * them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cv_today_task)
        CardView cvTodayTask;

        @BindView(R.id.tv_call_id)
        TextView tvCallId;

        @BindView(R.id.tv_title_customer_name)
        TextView tvTitleCustomerName;
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;

        @BindView(R.id.tv_title_product_name)
        TextView tvTitleProductName;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;

        @BindView(R.id.tv_title_description)
        TextView tvTitleDescription;
        @BindView(R.id.tv_description)
        TextView tvDescription;

        @BindView(R.id.tv_title_mobile_number)
        TextView tvTitleMobileNumber;
        @BindView(R.id.tv_mobile_number)
        TextView tvMobileNumber;

        @BindView(R.id.tv_title_visit_date)
        TextView tvTitleVisitDate;
        @BindView(R.id.tv_visited_date)
        TextView tvVisitedDate;

        @BindView(R.id.tv_title_visit_slot)
        TextView tvTitleVisitSlot;
        @BindView(R.id.tv_visit_slot)
        TextView tvVisitSlot;

        @BindView(R.id.tv_title_visit_charges)
        TextView tvTitleVisitCharges;
        @BindView(R.id.tv_visit_charges)
        TextView tvVisitCharges;

        @BindView(R.id.tv_title_call_type)
        TextView tvTitleCallType;
        @BindView(R.id.tv_call_type)
        TextView tvCallType;

        @BindView(R.id.tv_title_status)
        TextView tvTitleStatus;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        @BindView(R.id.tv_title_address)
        TextView tvTitleAddress;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        @BindView(R.id.ll_update_date)
        LinearLayout llUpdateDate;
        @BindView(R.id.tv_title_last_update)
        TextView tvTitleLastUpdate;
        @BindView(R.id.tv_last_update)
        TextView tvLastUpdate;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field below from itemView; a missing or wrongly typed view
            // makes this throw.
            ButterKnife.bind(this, itemView);
        }

    }

}
