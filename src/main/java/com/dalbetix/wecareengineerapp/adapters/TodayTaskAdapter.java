/*
 * Fills one card per task in a RecyclerView and opens the task's details screen when a card is
 * tapped. onBindViewHolder reads the task, its product details and its address, and turns the
 * stored visit and update dates into display strings through the shared formats in Functions. It
 * also sets the status title and colour, the call type and the charges. The click listener passes
 * the task to intentDisplayDetails, which puts it into the intent and, from API 21, links eighteen
 * of the card's views to transition names for a shared-element animation. The constructor's
 * context serves both for resources and for starting that activity.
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

public class TodayTaskAdapter extends RecyclerView.Adapter<TodayTaskAdapter.MyViewHolder> {

    private boolean isCompletedAdapter = false;

    /**
     * Keeps the caller's task list object rather than a copy, so getItemCount and binding see any
     * later change to it.
     */
    public TodayTaskAdapter(Context context, List<TodayTask> todayTasks, boolean isCompletedAdapter) {
        this.context = context;
        this.todayTasks = todayTasks;
        this.isCompletedAdapter = isCompletedAdapter;
    }

    private Context context;

    /**
     * The constructor replaces this with the list passed to it.
     */
    private List<TodayTask> todayTasks = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each card is inflated from item_today_task without attaching, since the RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_task, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Marked final so the click listener below keeps this bind's task and holder.
        final TodayTask todayTask = todayTasks.get(position);
        // Product and address details are used below without a null check, so each task must carry
        // both.
        ProductDetails productDetails = todayTask.getProductDetailsDTO();
        AddressDetails addressDetails = todayTask.getAddress();
        // A date that fails to parse falls back to now. The visit date is parsed first, so it
        // keeps its value when only the update time fails.
        Date updatedDate = null, visitedDate = null;
        try {
            visitedDate = Functions.ymd_dateFormat.parse(todayTask.getDate());
            updatedDate = Functions.ymd_HMS_dateFormat.parse(todayTask.getUpdatedDate());
        } catch (ParseException e) {
            e.printStackTrace();
            updatedDate = new Date();
            if (visitedDate == null) {
                visitedDate = new Date();
            }
        }
        holder.tvCustomerName.setText(todayTask.getUserName());
        // Shows the address, then a comma and a space, then the pin code.
        holder.tvAddress.setText(addressDetails.getAddress() + ", " + addressDetails.getPinCode());
        holder.tvDescription.setText(todayTask.getDescription());
        // Functions.getStatus maps the raw status to a Status with a display title and a colour.
        // The colour is passed to getColor as a resource id.
        Status status = Functions.getStatus(todayTask.getStatus());
        holder.tvStatus.setText(status.getTitle());
        holder.tvStatus.setTextColor(context.getResources().getColor(status.getColor()));
        // Joins brand, type, model and model type with single spaces; an empty part leaves a
        // double space.
        holder.tvProductName.setText(productDetails.getBrandName() + " " + productDetails.getTypeName() + " " + productDetails.getModelName() + " " +
                productDetails.getModelType());
        // The last-update time here and the visit date below use the display formats from
        // Functions, not the formats they were parsed with.
        holder.tvLastUpdate.setText(Functions.dmmy_HMA_dateFormat.format(updatedDate));
        // Each bind sets a new listener, so a reused holder opens the task it currently shows.
        holder.cvTodayTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentDisplayDetails(todayTask, holder);
            }
        });
        holder.tvVisitedDate.setText(Functions.dmmy_dateFormat.format(visitedDate));
        holder.tvVisitSlot.setText(todayTask.getTimeSlot());
        holder.tvCallId.setText(todayTask.getRequestId());
        // A request type of "2" shows Installation; any other value, such as "1", shows Repair.
        if (todayTask.getRequestType().equals("2"))
            holder.tvCallType.setText("Installation");
        else
            holder.tvCallType.setText("Repair");
        // Parses the charge string as a double and shows it with two decimals, so "150" becomes
        // "INR 150.00" and "99.5" becomes "INR 99.50". String.format uses the default locale,
        // which decides the decimal separator.
        holder.tvVisitCharges.setText("INR " + String.format("%.2f", Double.parseDouble(todayTask.getVisitingCharges())));
        holder.tvMobileNumber.setText(todayTask.getUserMobileNo());
    }

    @Override
    public int getItemCount() {

        return todayTasks.size();
    }

    /**
     * Starts IssueDetailsActivity for one task. The holder supplies the views of the tapped card
     * that take part in the transition.
     */
    private void intentDisplayDetails(TodayTask task, MyViewHolder holder) {

        Intent intentIssueDetails = new Intent(context, IssueDetailsActivity.class);
        // The extra keys come from string resources, so the details activity must read the extras
        // under the same names.
        intentIssueDetails.putExtra(context.getResources().getString(R.string.INTENT_TASK_OBJECT), task);
        // The task type extra carries the integer resource ZERO.
        intentIssueDetails.putExtra(context.getResources().getString(R.string.INTENT_TASK_TYPE), context.getResources().getInteger(R.integer.ZERO));

        // Each pair links a title or value label on the card to a transition name. The card's
        // status, call id and last-update labels are not in the list, so they do not animate.
        Pair<View, String>[] pairs = new Pair[]{
                new Pair<View, String>(holder.tvTitleCustomerName, context.getResources().getString(R.string.TRANSITION_CUSTOMER_NAME)),
                new Pair<View, String>(holder.tvCustomerName, context.getResources().getString(R.string.TRANSITION_CUSTOMER_NAME_VALUE)),
                new Pair<View, String>(holder.tvTitleProductName, context.getResources().getString(R.string.TRANSITION_PRODUCT_NAME)),
                new Pair<View, String>(holder.tvProductName, context.getResources().getString(R.string.TRANSITION_PRODUCT_NAME_VALUE)),
                new Pair<View, String>(holder.tvTitleDescription, context.getResources().getString(R.string.TRANSITION_DESCRIPTION_TITLE)),
                new Pair<View, String>(holder.tvDescription, context.getResources().getString(R.string.TRANSITION_DESCRIPTION)),
                new Pair<View, String>(holder.tvTitleMobileNumber, context.getResources().getString(R.string.TRANSITION_MOBILE)),
                new Pair<View, String>(holder.tvMobileNumber, context.getResources().getString(R.string.TRANSITION_MOBILE_VALUE)),
                new Pair<>(holder.tvTitleVisitDate, context.getResources().getString(R.string.TRANSITION_VISIT_DATE)),
                new Pair<View, String>(holder.tvVisitedDate, context.getResources().getString(R.string.TRANSITION_VISIT_DATE_VALUE)),
                new Pair<View, String>(holder.tvTitleVisitSlot, context.getResources().getString(R.string.TRANSITION_VISIT_TIME)),
                new Pair<View, String>(holder.tvVisitSlot, context.getResources().getString(R.string.TRANSITION_VISIT_TIME_VALUE)),
                new Pair<View, String>(holder.tvTitleVisitCharges, context.getResources().getString(R.string.TRANSITION_VISIT_CHARGES)),
                new Pair<View, String>(holder.tvVisitCharges, context.getResources().getString(R.string.TRANSITION_VISIT_CHARGES_VALUE)),
                new Pair<>(holder.tvTitleCallType, context.getResources().getString(R.string.TRANSITION_CALL_TYPE)),
                new Pair<View, String>(holder.tvCallType, context.getResources().getString(R.string.TRANSITION_CALL_TYPE_VALUE)),
                new Pair<>(holder.tvTitleAddress, context.getResources().getString(R.string.TRANSITION_CUSTOMER_ADDRESS)),
                new Pair<View, String>(holder.tvAddress, context.getResources().getString(R.string.TRANSITION_CUSTOMER_ADDRESS_VALUE))
        };

        // From API 21 the scene transition runs, which needs context to be an Activity because of
        // the cast. Earlier versions start the activity without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, pairs);
            context.startActivity(intentIssueDetails, activityOptions.toBundle());

        } else {
            context.startActivity(intentIssueDetails);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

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
            ButterKnife.bind(this, itemView);
        }
    }
}
