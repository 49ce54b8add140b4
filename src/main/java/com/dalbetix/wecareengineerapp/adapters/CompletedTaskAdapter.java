/*
 * Renders finished tasks as cards and keeps the screen's resolved and rejected tallies.
 * onBindViewHolder parses the task's two dates and writes status, product, address, call type and
 * visit charges into the card's views, then wires the card so a tap calls intentDisplayDetails.
 * That method packs the task into an Intent for IssueDetailsActivity and, on Lollipop and later,
 * animates eighteen card views into the new screen as shared elements. resetCount runs only when
 * called from outside, since nothing in the adapter invokes it.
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
 * Lists finished tasks and keeps tallies of resolved and rejected ones in two TextViews that
 * belong to the screen.
 */
public class CompletedTaskAdapter extends RecyclerView.Adapter<CompletedTaskAdapter.MyViewHolder> {
    /**
     * Used for colours, strings and startActivity; intentDisplayDetails casts it to Activity on
     * Lollipop and later, so there it must be an Activity.
     */
    private Context context;
    private TextView tvResolved,tvReject;
    /**
     * Hold the totals from the latest resetCount only; binding rows never changes them.
     */
    private int resolvedCount,rejectCount;

    /**
     * Replaced by the caller's list in the constructor, so the caller's later edits show up on the
     * next bind and the next resetCount without any copy.
     */
    private List<TodayTask> completedTasks = new ArrayList<>();

    /**
     * Both tallies start at zero; the two TextViews are only written from resetCount, never here.
     */
    public CompletedTaskAdapter(Context context,List<TodayTask> completedTasks,TextView tvResolved,TextView tvReject) {
        this.context = context;
        this.completedTasks = completedTasks;
        this.tvResolved = tvResolved;
        this.tvReject = tvReject;
        resolvedCount = 0;
        rejectCount = 0;
    }

    @NonNull
    @Override
    public CompletedTaskAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_today_task,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CompletedTaskAdapter.MyViewHolder holder,int position) {

        // Binding expects each task to carry product details, an address and non-null status,
        // request type and visiting charges, since all of them are dereferenced directly below.
        final TodayTask todayTask = completedTasks.get(position);

        ProductDetails productDetailsDTO = todayTask.getProductDetailsDTO();
        AddressDetails address = todayTask.getAddress();

        Date visitedDate = null;
        Date updatedDate;
        // visitedDate is parsed first, so it keeps its value when only updatedDate fails; a date
        // that fails falls back to the current time and the card still binds.
        try {
            // The visit date is read as a date only with ymd_dateFormat and the update as date and
            // time with ymd_HMS_dateFormat; both are shown later with different display formats.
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
        // Example: address A with pin code P shows as "A, P".
        holder.tvAddress.setText(address.getAddress()+", "+address.getPinCode());
        holder.tvDescription.setText(todayTask.getDescription());
        // getStatus maps the raw status string to a Status with a display title and a colour
        // resource id; the id is resolved through resources because setTextColor takes a colour
        // value, not an id.
        Status status = Functions.getStatus(todayTask.getStatus());
        holder.tvStatus.setText(status.getTitle());
        holder.tvStatus.setTextColor(context.getResources()
                .getColor(status.getColor()));
        // The four product parts are joined with single spaces; a null part would appear as the
        // text "null".
        holder.tvProductName.setText(productDetailsDTO.getBrandName()+" "+
                productDetailsDTO.getTypeName()+" "+
                productDetailsDTO.getModelName()+" "+
                productDetailsDTO.getModelType());
        // What the card shows comes from the parsed Date objects, so after a parse failure this
        // line shows the current time.
        holder.tvLastUpdate.setText(Functions.dmmy_HMA_dateFormat.format(updatedDate));

        // A fresh listener per bind captures this row's task and holder, so a recycled card opens
        // the task it currently shows.
        holder.cvTodayTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentDisplayDetails(todayTask,holder);
            }
        });

        holder.tvVisitedDate.setText(Functions.dmmy_dateFormat.format(visitedDate));
        holder.tvVisitSlot.setText(todayTask.getTimeSlot());
        holder.tvCallId.setText(todayTask.getRequestId());
        // Only request type "2" reads Installation; "1", an empty string or any other value reads
        // Repair.
        if (todayTask.getRequestType().equals("2")){
            holder.tvCallType.setText("Installation");
        }else{
            holder.tvCallType.setText("Repair");
        }
        // The charge string is parsed to a double and printed with two decimals: "350" shows "INR
        // 350.00" and "99.5" shows "INR 99.50"; a non-numeric value throws NumberFormatException
        // during bind.
        holder.tvVisitCharges.setText("INR "+String.format("%.2f",Double.parseDouble(todayTask.getVisitingCharges())));
        holder.tvMobileNumber.setText(todayTask.getUserMobileNo());
    }

    /**
     * Counts both tallies afresh over the whole list and shows them in the TextViews. Status "6"
     * adds to the resolved tally and "7" to the rejected one; any other status touches neither.
     */
    public void resetCount(){
        resolvedCount = 0;
        rejectCount = 0;
        for (TodayTask todayTask : completedTasks){
            // Example: statuses "6", "6", "7", "5" give 2 resolved and 1 rejected; the "5" adds to
            // neither.
            if (todayTask.getStatus().equals("6")){
                resolvedCount++;
            }
            if (todayTask.getStatus().equals("7")){
                rejectCount++;
            }
        }
        // String.valueOf turns the totals into text; with an empty list both TextViews show 0.
        tvResolved.setText(String.valueOf(resolvedCount));
        tvReject.setText(String.valueOf(rejectCount));
    }

    @Override
    public int getItemCount() {
        // The count is the live list size, so additions or removals by the caller take effect once
        // the adapter is notified.
        return completedTasks.size();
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
            // ButterKnife fills all twenty-five fields; a view missing from item_today_task makes
            // this throw.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Opens the details screen for one task, using holder only to name the card views that animate
     * across.
     */
    private void intentDisplayDetails(TodayTask task,MyViewHolder holder){
        Intent intent = new Intent(context, IssueDetailsActivity.class);
        // The extra keys come from string resources, so the receiving screen has to read the same
        // resource strings to find the task.
        intent.putExtra(context.getResources().getString(R.string.INTENT_TASK_OBJECT), task);
        intent.putExtra(context.getResources().getString(R.string.INTENT_TASK_TYPE), context.getResources().getInteger(R.integer.THREE));

        // Each Pair ties a card view to a transition name; the details screen's views must carry
        // the same names for each pair to animate.
        Pair<View, String> titleCustomerNamePair = new Pair<>(holder.tvTitleCustomerName,context.getResources().getString(R.string.TRANSITION_CUSTOMER_NAME));
        Pair<View, String> customerNamePair = new Pair<>(holder.tvCustomerName,context.getResources().getString(R.string.TRANSITION_CUSTOMER_NAME_VALUE));
        Pair<View, String> titleProductNamePair = new Pair<>(holder.tvTitleProductName,context.getResources().getString(R.string.TRANSITION_PRODUCT_NAME));
        Pair<View, String> productNamePair = new Pair<>(holder.tvProductName,context.getResources().getString(R.string.TRANSITION_PRODUCT_NAME_VALUE));
        Pair<View, String> titleDescriptionPair = new Pair<>(holder.tvTitleDescription,context.getResources().getString(R.string.TRANSITION_DESCRIPTION_TITLE));
        Pair<View, String> descriptionPair = new Pair<>(holder.tvDescription,context.getResources().getString(R.string.TRANSITION_DESCRIPTION));
        Pair<View, String> titleMobileNumberPair = new Pair<>(holder.tvTitleMobileNumber,context.getResources().getString(R.string.TRANSITION_MOBILE));
        Pair<View, String> mobileNumberPair = new Pair<>(holder.tvMobileNumber,context.getResources().getString(R.string.TRANSITION_MOBILE_VALUE));
        Pair<View, String> titleVisitDatePair = new Pair<>(holder.tvTitleVisitDate,context.getResources().getString(R.string.TRANSITION_VISIT_DATE));
        Pair<View, String> visitedDatePair = new Pair<>(holder.tvVisitedDate,context.getResources().getString(R.string.TRANSITION_VISIT_DATE_VALUE));
        Pair<View, String> titleVisitSlotPair = new Pair<>(holder.tvTitleVisitSlot,context.getResources().getString(R.string.TRANSITION_VISIT_TIME));
        Pair<View, String> visitSlotPair = new Pair<>(holder.tvVisitSlot,context.getResources().getString(R.string.TRANSITION_VISIT_TIME_VALUE));
        Pair<View, String> titleVisitChargesPair = new Pair<>(holder.tvTitleVisitCharges,context.getResources().getString(R.string.TRANSITION_VISIT_CHARGES));
        Pair<View, String> visitChargesPair = new Pair<>(holder.tvVisitCharges,context.getResources().getString(R.string.TRANSITION_VISIT_CHARGES_VALUE));
        Pair<View, String> titleCallTypePair = new Pair<>(holder.tvTitleCallType,context.getResources().getString(R.string.TRANSITION_CALL_TYPE));
        Pair<View, String> callTypePair = new Pair<>(holder.tvCallType,context.getResources().getString(R.string.TRANSITION_CALL_TYPE_VALUE));
        Pair<View, String> titleAddressPair = new Pair<>(holder.tvTitleAddress,context.getResources().getString(R.string.TRANSITION_CUSTOMER_ADDRESS));
        Pair<View, String> addressPair = new Pair<>(holder.tvAddress,context.getResources().getString(R.string.TRANSITION_CUSTOMER_ADDRESS_VALUE));

        // makeSceneTransitionAnimation needs API 21, so older devices start the activity with no
        // options.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The cast throws ClassCastException if context is not an Activity, so this adapter
            // needs an Activity context on API 21 and later.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity)
                    context, titleCustomerNamePair,customerNamePair,titleProductNamePair,productNamePair,
                    titleDescriptionPair,descriptionPair,titleMobileNumberPair,mobileNumberPair,
                    titleVisitDatePair,visitedDatePair,titleVisitSlotPair,visitSlotPair,
                    titleVisitChargesPair,visitChargesPair,titleCallTypePair,callTypePair,
                    titleAddressPair,addressPair);
            context.startActivity(intent,options.toBundle());
        } else {
            // Same Intent and extras as above, only without the shared-element animation.
            context.startActivity(intent);
        }
    }
}
