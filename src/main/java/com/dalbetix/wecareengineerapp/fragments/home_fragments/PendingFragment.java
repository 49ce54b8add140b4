/*
 * Shows the accepted tasks that are stored in shared preferences as one JSON array string under
 * the SHARED_TASK_ACCEPT key. Each element is parsed into a TodayTask with nested product and
 * address details, and the results feed a RecyclerView. onCreateView inflates and binds the views
 * and captures the context. onViewCreated then calls init, which builds the adapter around the
 * pendingTask list, registers this fragment with HomeFragment as its TaskListener and runs the
 * first parse. Each later taskListRefresh reparses the stored string from scratch, and both an
 * empty store and a parse failure end with an empty list and the NOT_TASK_FOUND message.
 */
package com.dalbetix.wecareengineerapp.fragments.home_fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.AddressDetails;
import com.dalbetix.wecareengineerapp.DTOs.IssueProduct;
import com.dalbetix.wecareengineerapp.DTOs.ProductDetails;
import com.dalbetix.wecareengineerapp.DTOs.TodayTask;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.adapters.PendingTaskAdapter;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingFragment extends Fragment implements TaskListener {
    /**
     * Captured in onCreateView; setList uses it for the key objects and resource strings, so
     * setList needs onCreateView to have run first.
     */
    private Context context;
    private PendingTaskAdapter pendingTaskAdapter;
    /**
     * This same instance is handed to the adapter in init and is only cleared and refilled here,
     * never reassigned, so changes reach the adapter through notifyDataSetChanged.
     */
    private List<TodayTask> pendingTask = new ArrayList<>();
    /**
     * Preference key, read from a string resource; setList reads the stored task array under it.
     */
    @BindString(R.string.SHARED_TASK_ACCEPT) String SHARED_TASK_ACCEPT;

    @BindView(R.id.rv_today) RecyclerView rvPending;
    @BindView(R.id.rl_error) RelativeLayout rlError;
    @BindView(R.id.tv_error) TextView tvError;
    /**
     * These four counter labels are not filled by this class; init hands them to the adapter.
     */
    @BindView(R.id.tv_visit_done) TextView tvVisitDone;
    @BindView(R.id.tv_new) TextView tvNew;
    @BindView(R.id.tv_repair) TextView tvRepair;
    @BindView(R.id.tv_replace) TextView tvReplace;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pending, container, false);
        ButterKnife.bind(this,rootView);

        context = getActivity();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // The list field outlives a destroyed view, so without this a recreated view would briefly
        // hold the old entries until setList reloads.
        pendingTask.clear();

        //Call Pending Tasks
        pendingTaskAdapter = new PendingTaskAdapter(getActivity(),pendingTask, tvVisitDone, tvNew, tvRepair, tvReplace);
        rvPending.setHasFixedSize(true);
        rvPending.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPending.setItemAnimator(new DefaultItemAnimator());
        rvPending.setAdapter(pendingTaskAdapter);
        // resetCount() comes before each notifyDataSetChanged() in this class, so the counter
        // TextViews handed to the adapter show the counts of the whole current list.
        pendingTaskAdapter.resetCount();
        pendingTaskAdapter.notifyDataSetChanged();

        // Static registration, so HomeFragment can call taskListRefresh or error on this instance;
        // each new view's init registers again.
        HomeFragment.setAcceptListener(this);

        // The adapter already exists at this point, so setList can notify it.
        setList();
    }

    private void setList() {
        try {
            // A null or "" value takes the else branch below instead of being parsed.
            String responseStr = WeCareConfig.getSharedPreferenceDatabase(getActivity()).getStringData(SHARED_TASK_ACCEPT);
            if (responseStr != null && !responseStr.equals("")) {
                // Cleared before parsing so each refresh rebuilds the list rather than appending
                // to it.
                pendingTask.clear();

                try {
                    JSONArray jsonArray = new JSONArray(responseStr);

                    // These instances are used only for their getters, which supply the JSON key
                    // names looked up below.
                    TodayTask todayTaskKeys = new TodayTask(context);
                    ProductDetails productKeys = new ProductDetails(context);
                    new IssueProduct(context);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        TodayTask todayTask = new TodayTask();
                        // Keys read through getString here are required: a missing key throws
                        // JSONException, which drops the whole list in the catch below. For
                        // example, a two-element array whose second object lacks the request id
                        // key shows NOT_TASK_FOUND with no tasks at all.
                        todayTask.setRequestId(object.getString(todayTaskKeys.getRequestId()));
                        todayTask.setRequestType(object.getString(todayTaskKeys.getRequestType()));
                        todayTask.setUserId(object.getString(todayTaskKeys.getUserId()));
                        todayTask.setMobileNo(object.getString(todayTaskKeys.getMobileNo()));
                        todayTask.setSubCategoryId(object.getString(todayTaskKeys.getSubCategoryId()));
                        todayTask.setEngineerId(object.getString(todayTaskKeys.getEngineerId()));
                        todayTask.setAddressId(object.getString(todayTaskKeys.getAddressId()));
                        todayTask.setProductId(object.getString(todayTaskKeys.getProductId()));
                        todayTask.setWarranty(object.getString(todayTaskKeys.getWarranty()));
                        todayTask.setImage(object.getString(todayTaskKeys.getImage()));
                        todayTask.setDescription(object.getString(todayTaskKeys.getDescription()));
                        todayTask.setAllocationType(object.getString(todayTaskKeys.getAllocationType()));
                        todayTask.setInstallationCharge(object.getString(todayTaskKeys.getInstallationCharge()));
                        todayTask.setDeliveryCharge(object.getString(todayTaskKeys.getDeliveryCharge()));
                        todayTask.setStatus(object.getString(todayTaskKeys.getStatus()));
                        todayTask.setDate(object.getString(todayTaskKeys.getDate()));
                        todayTask.setTimeSlot(object.getString(todayTaskKeys.getTimeSlot()));
                        todayTask.setActualTime(object.getString(todayTaskKeys.getActualTime()));
                        todayTask.setHappyCode(object.getString(todayTaskKeys.getHappyCode()));
                        todayTask.setUpdatedDate(object.getString(todayTaskKeys.getUpdatedDate()));
                        todayTask.setDefaultDate(object.getString(todayTaskKeys.getDefaultDate()));
                        // Optional fields: each is copied only when its key exists, otherwise it
                        // is left at TodayTask's default.
                        if (object.has("advance"))
                            todayTask.setAdvance(object.getString("advance"));
                        if (object.has("visit_done_charge"))
                            todayTask.setVisitingCharges(object.getString("visit_done_charge"));

                        if (object.has(todayTaskKeys.getProductRepairCost()))
                            todayTask.setProductRepairCost(object.getString(todayTaskKeys.getProductRepairCost()));


                        //User Details
                        String textBlank = context.getResources().getString(R.string.BLANK_TEXT);
                        // Only the user name key is tested. When it is present, the email, mobile
                        // and image keys are required too; when it is absent, all four fields get
                        // BLANK_TEXT.
                        if (object.has(todayTaskKeys.getUserName())) {
                            todayTask.setUserName(object.getString(todayTaskKeys.getUserName()));
                            todayTask.setUserEmail(object.getString(todayTaskKeys.getUserEmail()));
                            todayTask.setUserMobileNo(object.getString(todayTaskKeys.getUserMobileNo()));
                            todayTask.setUserImg(object.getString(todayTaskKeys.getUserImg()));
                        } else {
                            todayTask.setUserName(textBlank);
                            todayTask.setUserEmail(textBlank);
                            todayTask.setUserMobileNo(textBlank);
                            todayTask.setUserImg(textBlank);
                        }

                        //Installation Attachment
                        if (object.has(todayTaskKeys.getInstallationAttachments())) {
                            todayTask.setInstallationAttachments(object.getString(todayTaskKeys.getInstallationAttachments()));
                        }

                        //Product Details
                        ProductDetails productDetails = new ProductDetails();
                        // Every displayed product field starts as BLANK_TEXT, so a missing details
                        // object, or a field holding the STRING_NULL text, still yields a blank
                        // value; the visit-done cost gets no default here.
                        productDetails.setBrandId(textBlank);
                        productDetails.setBrandName(textBlank);
                        productDetails.setBrandImage(textBlank);
                        productDetails.setTypeId(textBlank);
                        productDetails.setTypeName(textBlank);
                        productDetails.setTypeImg(textBlank);
                        productDetails.setModelId(textBlank);
                        productDetails.setModelCode(textBlank);
                        productDetails.setModelName(textBlank);
                        productDetails.setModelImg(textBlank);
                        productDetails.setModelType(textBlank);
                        productDetails.setSpecifications(textBlank);

                        String textNull = context.getResources().getString(R.string.STRING_NULL);
                        // The details object counts as absent when its key is missing or its value
                        // reads as the STRING_NULL text; any other value that is not an object
                        // makes getJSONObject throw and fails the whole parse.
                        if (object.has(todayTaskKeys.getProductDetails()) && !object.getString(todayTaskKeys.getProductDetails()).equals(textNull)) {
                            JSONObject productObject = object.getJSONObject(todayTaskKeys.getProductDetails());
                            // Inside the details object each of these twelve keys must exist,
                            // because getString throws otherwise; a value equal to STRING_NULL
                            // keeps the BLANK_TEXT default.
                            if (!productObject.getString(productKeys.getBrandId()).equals(textNull))
                                productDetails.setBrandId(productObject.getString(productKeys.getBrandId()));
                            if (!productObject.getString(productKeys.getBrandName()).equals(textNull))
                                productDetails.setBrandName(productObject.getString(productKeys.getBrandName()));
                            if (!productObject.getString(productKeys.getBrandImage()).equals(textNull))
                                productDetails.setBrandImage(productObject.getString(productKeys.getBrandImage()));

                            if (!productObject.getString(productKeys.getTypeId()).equals(textNull))
                                productDetails.setTypeId(productObject.getString(productKeys.getTypeId()));
                            if (!productObject.getString(productKeys.getTypeName()).equals(textNull))
                                productDetails.setTypeName(productObject.getString(productKeys.getTypeName()));
                            if (!productObject.getString(productKeys.getTypeImg()).equals(textNull))
                                productDetails.setTypeImg(productObject.getString(productKeys.getTypeImg()));

                            if (!productObject.getString(productKeys.getModelId()).equals(textNull))
                                productDetails.setModelId(productObject.getString(productKeys.getModelId()));
                            if (!productObject.getString(productKeys.getModelCode()).equals(textNull))
                                productDetails.setModelCode(productObject.getString(productKeys.getModelCode()));
                            if (!productObject.getString(productKeys.getModelName()).equals(textNull))
                                productDetails.setModelName(productObject.getString(productKeys.getModelName()));
                            if (!productObject.getString(productKeys.getModelImg()).equals(textNull))
                                productDetails.setModelImg(productObject.getString(productKeys.getModelImg()));
                            if (!productObject.getString(productKeys.getModelType()).equals(textNull))
                                productDetails.setModelType(productObject.getString(productKeys.getModelType()));
                            if (!productObject.getString(productKeys.getSpecifications()).equals(textNull))
                                productDetails.setSpecifications(productObject.getString(productKeys.getSpecifications()));

                            // Unlike the twelve fields above, the visit-done cost is optional, so
                            // it is checked with has first.
                            if (productObject.has(productKeys.getVisitDoneCost()) && !productObject.getString(productKeys.getVisitDoneCost()).equals(textNull))
                                productDetails.setVisitDoneCost(productObject.getString(productKeys.getVisitDoneCost()));
                        }
                        todayTask.setProductDetailsDTO(productDetails);

                        // Every task parsed here gets an empty issue product list.
                        todayTask.setIssueProductList(new ArrayList<>());


                        //Address Details
                        AddressDetails addressDetails = new AddressDetails();
                        // The same absent-or-STRING_NULL test as for product details applies; when
                        // it fails, the task still gets an AddressDetails on which no setter was
                        // called.
                        if (object.has(todayTaskKeys.getAddressDetails()) && object.get(todayTaskKeys.getAddressDetails()) != null && !object.getString(todayTaskKeys.getAddressDetails()).equals(textNull)) {
                            AddressDetails addressDetailsKeys = new AddressDetails(getActivity());
                            JSONObject addressObject = object.getJSONObject(todayTaskKeys.getAddressDetails());

                            // Id, user id, priority, status and default date are copied whenever
                            // present, even if their text equals STRING_NULL, while the five text
                            // parts below also skip that value.
                            if (addressObject.has(addressDetailsKeys.getAddressId()))
                                addressDetails.setAddressId(addressObject.getString(addressDetailsKeys.getAddressId()));
                            if (addressObject.has(addressDetailsKeys.getUserId()))
                                addressDetails.setUserId(addressObject.getString(addressDetailsKeys.getUserId()));

                            if (addressObject.has(addressDetailsKeys.getAddress()) && addressObject.get(addressDetailsKeys.getAddress()) != null && !addressObject.getString(addressDetailsKeys.getAddress()).equals(textNull))
                                addressDetails.setAddress(addressObject.getString(addressDetailsKeys.getAddress()));

                            if (addressObject.has(addressDetailsKeys.getStreet()) && addressObject.get(addressDetailsKeys.getStreet()) != null && !addressObject.getString(addressDetailsKeys.getStreet()).equals(textNull))
                                addressDetails.setStreet(addressObject.getString(addressDetailsKeys.getStreet()));
                            if (addressObject.has(addressDetailsKeys.getLandmark()) && addressObject.get(addressDetailsKeys.getLandmark()) != null && !addressObject.getString(addressDetailsKeys.getLandmark()).equals(textNull))
                                addressDetails.setLandmark(addressObject.getString(addressDetailsKeys.getLandmark()));
                            if (addressObject.has(addressDetailsKeys.getCity()) && addressObject.get(addressDetailsKeys.getCity()) != null && !addressObject.getString(addressDetailsKeys.getCity()).equals(textNull))
                                addressDetails.setCity(addressObject.getString(addressDetailsKeys.getCity()));
                            if (addressObject.has(addressDetailsKeys.getPinCode()) && addressObject.get(addressDetailsKeys.getPinCode()) != null && !addressObject.getString(addressDetailsKeys.getPinCode()).equals(textNull))
                                addressDetails.setPinCode(addressObject.getString(addressDetailsKeys.getPinCode()));
                            if (addressObject.has(addressDetailsKeys.getPriority()))
                                addressDetails.setPriority(addressObject.getString(addressDetailsKeys.getPriority()));
                            if (addressObject.has(addressDetailsKeys.getStatus()))
                                addressDetails.setStatus(addressObject.getString(addressDetailsKeys.getStatus()));
                            if (addressObject.has(addressDetailsKeys.getDefaultDate()))
                                addressDetails.setDefaultDate(addressObject.getString(addressDetailsKeys.getDefaultDate()));
                        }
                        todayTask.setAddress(addressDetails);
                        // Appended in array order, so the displayed order follows the stored
                        // order.
                        pendingTask.add(todayTask);
                    }

                    // Adapter is notified after the whole array parsed (or emptied on a parse
                    // failure), so a parse failure never shows a half-built refresh.
                    pendingTaskAdapter.resetCount();
                    pendingTaskAdapter.notifyDataSetChanged();
                    // The error view is hidden first and shown again only when the parsed array
                    // held no elements; for example, a stored "[]" runs the loop zero times and
                    // ends here with NOT_TASK_FOUND visible.
                    rlError.setVisibility(View.GONE);

                    if (pendingTask.size() == 0) {
                        tvError.setText(getResources().getString(R.string.NOT_TASK_FOUND));
                        rlError.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The entries parsed before the failure are dropped.
                    pendingTask.clear();
                    pendingTaskAdapter.resetCount();
                    pendingTaskAdapter.notifyDataSetChanged();
                    tvError.setText(getResources().getString(R.string.NOT_TASK_FOUND));
                    rlError.setVisibility(View.VISIBLE);
                }
            } else {
                // A null or empty stored string reaches the same end state as a parse failure: an
                // emptied list and the NOT_TASK_FOUND message.
                pendingTask.clear();
                pendingTaskAdapter.resetCount();
                pendingTaskAdapter.notifyDataSetChanged();
                tvError.setText(getResources().getString(R.string.NOT_TASK_FOUND));
                rlError.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any other exception is only printed. If it comes after the list was cleared, the
            // list may hold part of the parsed entries with no adapter notification and no change
            // to the error view.
            e.printStackTrace();
        }
    }

    @Override
    public void taskListRefresh() {
        // Takes no data: the refresh shows whatever is stored under SHARED_TASK_ACCEPT at the time
        // of the call.
        setList();
    }

    @Override
    public void error(String error) {
        // Shows the message without touching the list, so any tasks already in the adapter stay
        // there.
        tvError.setText(error);
        rlError.setVisibility(View.VISIBLE);
    }
}
