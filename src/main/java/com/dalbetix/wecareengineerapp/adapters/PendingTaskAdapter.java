/*
 * Binds TodayTask records into item_today_task cards for a RecyclerView. onCreateViewHolder
 * inflates a card and MyViewHolder fills its view fields through ButterKnife. onBindViewHolder
 * parses the task's date strings, formats them with the shared formats in Functions, maps the
 * status code through Functions.getStatus and fills every value view. The caller's list is held by
 * reference, so after changing it the caller must notify the adapter, and the four summary counts
 * change only when resetCount runs.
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
 * Shows tasks as cards. resetCount tallies the list's status codes into four summary TextViews
 * that the caller owns. Tapping a card opens IssueDetailsActivity with a shared-element
 * transition.
 */
public class PendingTaskAdapter extends RecyclerView.Adapter<PendingTaskAdapter.MyViewHolder> {

    /**
     * The constructor always replaces this with the caller's list, which the adapter then reads in
     * place.
     */
    private List<TodayTask> pendingTasks = new ArrayList<>();
    private Context context;
    /**
     * Tallies per status code over the whole list, counted again by each resetCount.
     */
    private int visitDoneCount;
    private int newCount;
    private int repairCount;
    private int replaceCount;
    /**
     * Summary views owned by the caller; the adapter only writes text into them, in resetCount.
     */
    TextView tvVisitDone, tvNew, tvRepair, tvReplace;

    /**
     * The four TextViews are written by resetCount. On API 21 and above, context must be an
     * Activity, because the click handler casts it.
     */
    public PendingTaskAdapter(Context context, List<TodayTask> pendingTasks,
                              TextView tvVisitDone, TextView tvNew, TextView tvRepair, TextView tvReplace) {
        this.context = context;
        this.pendingTasks = pendingTasks;
        this.tvVisitDone = tvVisitDone;
        this.tvNew = tvNew;
        this.tvRepair = tvRepair;
        this.tvReplace = tvReplace;
        // The counters start at zero and stay there until resetCount runs; nothing is counted at
        // construction.
        visitDoneCount = 0;
        newCount = 0;
        repairCount = 0;
        replaceCount = 0;
    }

    @NonNull
    @Override
    public PendingTaskAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_today_task, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PendingTaskAdapter.MyViewHolder holder, int position) {
        final TodayTask todayTask = pendingTasks.get(position);
        ProductDetails productDetailsDTO = todayTask.getProductDetailsDTO();
        AddressDetails address = todayTask.getAddress();
        Date updatedDate, visitDate = null;
        // Both strings must match the formats held in Functions. A date that fails to parse
        // becomes the current time; the visit date is parsed first and keeps its value when only
        // the update time fails.
        try {
            visitDate = Functions.ymd_dateFormat.parse(todayTask.getDate());
            updatedDate = Functions.ymd_HMS_dateFormat.parse(todayTask.getUpdatedDate());
        } catch (ParseException e) {
            e.printStackTrace();
            updatedDate = new Date();
            if (visitDate == null) {
                visitDate = new Date();
            }
        }
        holder.tvCustomerName.setText(todayTask.getUserName());
        // Address and pin code are joined with a comma; for example, "12 Park Road" and "560001"
        // give "12 Park Road, 560001".
        holder.tvAddress.setText(address.getAddress() + ", " + address.getPinCode());
        holder.tvDescription.setText(todayTask.getDescription());
        // getStatus turns the raw status code into a Status that holds a display title and a
        // colour resource id; getColor resolves that id against the context's resources.
        Status status = Functions.getStatus(todayTask.getStatus());
        holder.tvStatus.setText(status.getTitle());
        holder.tvStatus.setTextColor(context.getResources().getColor(status.getColor()));
        // Four product parts are joined with single spaces; through string concatenation, a null
        // part prints as "null".
        holder.tvProductName.setText(productDetailsDTO.getBrandName() + " " + productDetailsDTO.getTypeName() + " " + productDetailsDTO.getModelName() + " " + productDetailsDTO.getModelType());
        holder.tvLastUpdate.setText(Functions.dmmy_HMA_dateFormat.format(updatedDate));
        // A new listener replaces the old one on every bind and captures the final todayTask and
        // holder, so a tap opens the task currently shown in that card.
        holder.cvTodayTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentDisplayDetails(todayTask, holder);
            }
        });
        holder.tvVisitedDate.setText(Functions.dmmy_dateFormat.format(visitDate));
        holder.tvVisitSlot.setText(todayTask.getTimeSlot());
        holder.tvCallId.setText(todayTask.getRequestId());
        // Only request type "2" shows as Installation and any other value shows Repair.
        // getRequestType must not return null.
        if (todayTask.getRequestType().equals("2")) {
            holder.tvCallType.setText("Installation");
        } else {
            holder.tvCallType.setText("Repair");
        }
        // The charge string must parse as a number: "350" becomes "INR 350.00" and "99.5" becomes
        // "INR 99.50". A non-numeric or null value throws from parseDouble. String.format uses the
        // default locale, so the decimal separator follows the device setting.
        holder.tvVisitCharges.setText("INR " + String.format("%.2f", Double.parseDouble(todayTask.getVisitingCharges())));
        holder.tvMobileNumber.setText(todayTask.getUserMobileNo());
    }

    /**
     * Counts the whole list afresh and writes the tallies into the four views. Codes other than
     * "1" to "4" touch no counter.
     */
    public void resetCount() {
        visitDoneCount = 0;
        newCount = 0;
        repairCount = 0;
        replaceCount = 0;
        // Each task is checked against all four codes, and because the codes differ a task adds to
        // at most one counter. Example: statuses 1, 2, 2, 5 give visit done 1, new 2, repair 0,
        // replace 0.
        for (TodayTask todayTask : pendingTasks) {
            if (todayTask.getStatus().equals("1")) {
                visitDoneCount++;
            }
            if (todayTask.getStatus().equals("2")) {
                newCount++;
            }
            if (todayTask.getStatus().equals("3")) {
                repairCount++;
            }
            if (todayTask.getStatus().equals("4")) {
                replaceCount++;
            }
        }
        // Counts are written as plain decimal text; with an empty list all four show 0.
        tvVisitDone.setText(String.valueOf(visitDoneCount));
        tvNew.setText(String.valueOf(newCount));
        tvRepair.setText(String.valueOf(repairCount));
        tvReplace.setText(String.valueOf(replaceCount));
    }

    @Override
    public int getItemCount() {
        return pendingTasks.size();
    }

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

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every annotated field during construction, so onBindViewHolder can use them
            // without null checks.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Starts IssueDetailsActivity with the tapped task and a task type, each stored under a key
     * read from string resources. The receiving screen must read the same keys.
     */
    private void intentDisplayDetails(TodayTask todayTask, MyViewHolder holder) {
        Intent intent = new Intent(context, IssueDetailsActivity.class);
        intent.putExtra(context.getResources().getString(R.string.INTENT_TASK_OBJECT), todayTask);
        intent.putExtra(context.getResources().getString(R.string.INTENT_TASK_TYPE), context.getResources().getInteger(R.integer.ONE));
        // Each view is paired with a transition name from resources, and IssueDetailsActivity's
        // views must carry the same names for the shared-element animation to link them. Title and
        // value views of nine fields take part; status, call id and last update do not.
        Pair[] pairs = {
                new Pair<View, String>(holder.tvTitleCustomerName, context.getResources().getString(R.string.TRANSITION_CUSTOMER_NAME)),
                new Pair<View, String>(holder.tvCustomerName, context.getResources().getString(R.string.TRANSITION_CUSTOMER_NAME_VALUE)),
                new Pair<View, String>(holder.tvTitleProductName, context.getResources().getString(R.string.TRANSITION_PRODUCT_NAME)),
                new Pair<View, String>(holder.tvProductName, context.getResources().getString(R.string.TRANSITION_PRODUCT_NAME_VALUE)),
                new Pair<View, String>(holder.tvTitleDescription, context.getResources().getString(R.string.TRANSITION_DESCRIPTION_TITLE)),
                new Pair<View, String>(holder.tvDescription, context.getResources().getString(R.string.TRANSITION_DESCRIPTION)),
                new Pair<View, String>(holder.tvTitleMobileNumber, context.getResources().getString(R.string.TRANSITION_MOBILE)),
                new Pair<View, String>(holder.tvMobileNumber, context.getResources().getString(R.string.TRANSITION_MOBILE_VALUE)),
                new Pair<View, String>(holder.tvTitleVisitDate, context.getResources().getString(R.string.TRANSITION_VISIT_DATE)),
                new Pair<View, String>(holder.tvVisitedDate, context.getResources().getString(R.string.TRANSITION_VISIT_DATE_VALUE)),
                new Pair<View, String>(holder.tvTitleVisitSlot, context.getResources().getString(R.string.TRANSITION_VISIT_TIME)),
                new Pair<View, String>(holder.tvVisitSlot, context.getResources().getString(R.string.TRANSITION_VISIT_TIME_VALUE)),
                new Pair<View, String>(holder.tvTitleVisitCharges, context.getResources().getString(R.string.TRANSITION_VISIT_CHARGES)),
                new Pair<View, String>(holder.tvVisitCharges, context.getResources().getString(R.string.TRANSITION_VISIT_CHARGES_VALUE)),
                new Pair<View, String>(holder.tvTitleCallType, context.getResources().getString(R.string.TRANSITION_CALL_TYPE)),
                new Pair<View, String>(holder.tvCallType, context.getResources().getString(R.string.TRANSITION_CALL_TYPE_VALUE)),
                new Pair<View, String>(holder.tvTitleAddress, context.getResources().getString(R.string.TRANSITION_CUSTOMER_ADDRESS)),
                new Pair<View, String>(holder.tvAddress, context.getResources().getString(R.string.TRANSITION_CUSTOMER_ADDRESS_VALUE))
        };
        // Scene transitions need API 21 (Lollipop); on older devices the activity starts without
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, pairs);
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }
}
