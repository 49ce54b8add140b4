/*
 * Shows the engineer's assigned tasks for today in a RecyclerView, built from a JSON array kept in
 * shared preferences under the SHARED_TASK_ASSIGN key. onCreateView binds the views and keeps the
 * activity as context, then onViewCreated calls init, which attaches the adapter to the shared
 * todayTasks list, registers this fragment with HomeFragment as the task listener, and does the
 * first load. setList, which taskListRefresh also calls, parses each array entry into a TodayTask
 * with nested ProductDetails and AddressDetails. It then either shows the list or shows the error
 * panel with a "no task" message.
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
import com.dalbetix.wecareengineerapp.adapters.TodayTaskAdapter;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TaskListener so that whoever holds the listener registered in init can trigger a
 * reload (taskListRefresh) or show a message (error).
 */
public class TodayFragment extends Fragment implements TaskListener {

    private static final String TAG = "TodayFragment";

    @BindView(R.id.rv_today) RecyclerView rvToday;
    @BindView(R.id.rl_error) RelativeLayout rlError;
    @BindView(R.id.tv_error) TextView tvError;

    @BindString(R.string.SHARED_TASK_ASSIGN) String SHARED_TASK_ASSIGN;

    /**
     * Set in onCreateView, which runs before onViewCreated, so it is available when init and
     * setList read resources through it.
     */
    private Context context;
    /**
     * The same list object is handed to the adapter in init and is cleared and refilled in place
     * by setList, so every change is followed by notifyDataSetChanged rather than a new adapter.
     */
    private List<TodayTask> todayTasks = new ArrayList<>();
    private TodayTaskAdapter todayTaskAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_today, container, false);
        // Binding here fills rvToday, rlError, tvError and SHARED_TASK_ASSIGN, which init and
        // setList use, so it must happen before onViewCreated.
        ButterKnife.bind(this, v);
        context = getActivity();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets up the RecyclerView and registers the listener before loading, so a refresh arriving
     * later finds the adapter in place. Each new view resets the list and builds a new adapter.
     */
    private void init()
    {
        todayTasks.clear();
        // The third argument is passed as false for this screen; its meaning lives in
        // TodayTaskAdapter.
        todayTaskAdapter = new TodayTaskAdapter(getActivity(), todayTasks, false);
        rvToday.setHasFixedSize(true);
        rvToday.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvToday.setItemAnimator(new DefaultItemAnimator());
        rvToday.setAdapter(todayTaskAdapter);
        todayTaskAdapter.notifyDataSetChanged();
        // Registers through a static setter on HomeFragment, so the most recently created
        // TodayFragment is the one that receives taskListRefresh and error calls.
        HomeFragment.setAssignListener(this);
        setList();
    }

    /**
     * Rebuilds todayTasks from the stored JSON text. Null or empty text, and any JSONException,
     * both end in an empty list with the NOT_TASK_FOUND message shown.
     */
    private void setList()
    {
        // Reads the cached task array from the app's shared-preference store; this method never
        // fetches from the network.
        String data = WeCareConfig.getSharedPreferenceDatabase(getActivity()).getStringData(SHARED_TASK_ASSIGN);
        if(data != null && !data.equals(""))
        {
            // Clears before parsing so that a refresh replaces the old entries instead of
            // appending to them.
            todayTasks.clear();
            try {
                JSONArray jsonArray = new JSONArray(data);
                // These instances hold the JSON key names
                TodayTask todayTaskKeys = new TodayTask(context);
                ProductDetails productKeys = new ProductDetails(context);
                new IssueProduct(context);
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Fields from requestId through defaultDate use getString without a has check,
                    // so a single entry missing any of them throws and empties the whole list.
                    TodayTask todayTask = new TodayTask();
                    todayTask.setRequestId(jsonObject.getString(todayTaskKeys.getRequestId()));
                    todayTask.setRequestType(jsonObject.getString(todayTaskKeys.getRequestType()));
                    todayTask.setUserId(jsonObject.getString(todayTaskKeys.getUserId()));
                    todayTask.setMobileNo(jsonObject.getString(todayTaskKeys.getMobileNo()));
                    todayTask.setSubCategoryId(jsonObject.getString(todayTaskKeys.getSubCategoryId()));
                    todayTask.setEngineerId(jsonObject.getString(todayTaskKeys.getEngineerId()));
                    todayTask.setAddressId(jsonObject.getString(todayTaskKeys.getAddressId()));
                    todayTask.setProductId(jsonObject.getString(todayTaskKeys.getProductId()));
                    todayTask.setWarranty(jsonObject.getString(todayTaskKeys.getWarranty()));
                    todayTask.setImage(jsonObject.getString(todayTaskKeys.getImage()));
                    todayTask.setDescription(jsonObject.getString(todayTaskKeys.getDescription()));
                    todayTask.setAllocationType(jsonObject.getString(todayTaskKeys.getAllocationType()));
                    todayTask.setInstallationCharge(jsonObject.getString(todayTaskKeys.getInstallationCharge()));
                    todayTask.setDeliveryCharge(jsonObject.getString(todayTaskKeys.getDeliveryCharge()));
                    todayTask.setStatus(jsonObject.getString(todayTaskKeys.getStatus()));
                    todayTask.setDate(jsonObject.getString(todayTaskKeys.getDate()));
                    todayTask.setTimeSlot(jsonObject.getString(todayTaskKeys.getTimeSlot()));
                    todayTask.setActualTime(jsonObject.getString(todayTaskKeys.getActualTime()));
                    todayTask.setHappyCode(jsonObject.getString(todayTaskKeys.getHappyCode()));
                    todayTask.setUpdatedDate(jsonObject.getString(todayTaskKeys.getUpdatedDate()));
                    todayTask.setDefaultDate(jsonObject.getString(todayTaskKeys.getDefaultDate()));
                    // The advance and visit_done_charge keys are read by literal name rather than
                    // through todayTaskKeys, and are optional; when absent the setters are not
                    // called.
                    if(jsonObject.has("advance")) {
                        todayTask.setAdvance(jsonObject.getString("advance"));
                    }
                    if(jsonObject.has("visit_done_charge")) {
                        todayTask.setVisitingCharges(jsonObject.getString("visit_done_charge"));
                    }
                    if(jsonObject.has(todayTaskKeys.getProductRepairCost())) {
                        todayTask.setProductRepairCost(jsonObject.getString(todayTaskKeys.getProductRepairCost()));
                    }

                    String BLANK = context.getResources().getString(R.string.BLANK_TEXT);
                    // The presence of the user name key decides the whole group: when it is
                    // present, email, mobile and image must also be present or getString throws.
                    // When it is absent, all four fall back to the BLANK_TEXT resource.
                    if(jsonObject.has(todayTaskKeys.getUserName())) {
                        todayTask.setUserName(jsonObject.getString(todayTaskKeys.getUserName()));
                        todayTask.setUserEmail(jsonObject.getString(todayTaskKeys.getUserEmail()));
                        todayTask.setUserMobileNo(jsonObject.getString(todayTaskKeys.getUserMobileNo()));
                        todayTask.setUserImg(jsonObject.getString(todayTaskKeys.getUserImg()));
                    }
                    else
                    {
                        todayTask.setUserName(BLANK);
                        todayTask.setUserEmail(BLANK);
                        todayTask.setUserMobileNo(BLANK);
                        todayTask.setUserImg(BLANK);
                    }
                    if(jsonObject.has(todayTaskKeys.getInstallationAttachments())) {
                        todayTask.setInstallationAttachments(jsonObject.getString(todayTaskKeys.getInstallationAttachments()));
                    }
                    // Every product field starts as BLANK_TEXT, so a task with no product details,
                    // or a null product, still carries a fully populated ProductDetails for the
                    // adapter.
                    ProductDetails productDetails = new ProductDetails();
                    productDetails.setBrandId(BLANK);
                    productDetails.setBrandName(BLANK);
                    productDetails.setBrandImage(BLANK);
                    productDetails.setTypeId(BLANK);
                    productDetails.setTypeName(BLANK);
                    productDetails.setTypeImg(BLANK);
                    productDetails.setModelId(BLANK);
                    productDetails.setModelCode(BLANK);
                    productDetails.setModelName(BLANK);
                    productDetails.setModelImg(BLANK);
                    productDetails.setModelType(BLANK);
                    productDetails.setSpecifications(BLANK);
                    // Values equal to this resource text are treated as "no value" in the product
                    // and address checks below, leaving the BLANK or unset default in place.
                    String STRING_NULL = context.getResources().getString(R.string.STRING_NULL);
                    // getString on the key first turns the value into text, so a JSON null, or
                    // whatever text matches STRING_NULL, skips the block. Any other value must be
                    // a JSON object, or getJSONObject throws.
                    if(jsonObject.has(todayTaskKeys.getProductDetails()) && !jsonObject.getString(todayTaskKeys.getProductDetails()).equals(STRING_NULL))
                    {
                        JSONObject productObject = jsonObject.getJSONObject(todayTaskKeys.getProductDetails());
                        // The twelve product keys here are read without a has check, so each must
                        // exist in the product object. Only a value matching STRING_NULL is
                        // skipped, keeping the BLANK default.
                        if(!productObject.getString(productKeys.getBrandId()).equals(STRING_NULL)) {
                            productDetails.setBrandId(productObject.getString(productKeys.getBrandId()));
                        }
                        if(!productObject.getString(productKeys.getBrandName()).equals(STRING_NULL)) {
                            productDetails.setBrandName(productObject.getString(productKeys.getBrandName()));
                        }
                        if(!productObject.getString(productKeys.getBrandImage()).equals(STRING_NULL)) {
                            productDetails.setBrandImage(productObject.getString(productKeys.getBrandImage()));
                        }
                        if(!productObject.getString(productKeys.getTypeId()).equals(STRING_NULL)) {
                            productDetails.setTypeId(productObject.getString(productKeys.getTypeId()));
                        }
                        if(!productObject.getString(productKeys.getTypeName()).equals(STRING_NULL)) {
                            productDetails.setTypeName(productObject.getString(productKeys.getTypeName()));
                        }
                        if(!productObject.getString(productKeys.getTypeImg()).equals(STRING_NULL)) {
                            productDetails.setTypeImg(productObject.getString(productKeys.getTypeImg()));
                        }
                        if(!productObject.getString(productKeys.getModelId()).equals(STRING_NULL)) {
                            productDetails.setModelId(productObject.getString(productKeys.getModelId()));
                        }
                        if(!productObject.getString(productKeys.getModelCode()).equals(STRING_NULL)) {
                            productDetails.setModelCode(productObject.getString(productKeys.getModelCode()));
                        }
                        if(!productObject.getString(productKeys.getModelName()).equals(STRING_NULL)) {
                            productDetails.setModelName(productObject.getString(productKeys.getModelName()));
                        }
                        if(!productObject.getString(productKeys.getModelImg()).equals(STRING_NULL)) {
                            productDetails.setModelImg(productObject.getString(productKeys.getModelImg()));
                        }
                        if(!productObject.getString(productKeys.getModelType()).equals(STRING_NULL)) {
                            productDetails.setModelType(productObject.getString(productKeys.getModelType()));
                        }
                        if(!productObject.getString(productKeys.getSpecifications()).equals(STRING_NULL)) {
                            productDetails.setSpecifications(productObject.getString(productKeys.getSpecifications()));
                        }
                        // Visit-done cost is the one optional product field; unlike the others it
                        // gets no BLANK default, so it stays unset when missing.
                        if(productObject.has(productKeys.getVisitDoneCost()) && !productObject.getString(productKeys.getVisitDoneCost()).equals(STRING_NULL)) {
                            productDetails.setVisitDoneCost(productObject.getString(productKeys.getVisitDoneCost()));
                        }
                    }
                    todayTask.setProductDetailsDTO(productDetails);

                    // Issue products are not parsed here; every task gets an empty list.
                    todayTask.setIssueProductList(new ArrayList<>());

                    // Unlike ProductDetails, the address starts with no defaults, so fields absent
                    // from the JSON stay unset on the AddressDetails object.
                    AddressDetails addressDetails = new AddressDetails();
                    // The address block runs only when the key exists and its text form is not
                    // STRING_NULL. Inside it, every field is guarded by has, so a partial address
                    // object does not throw.
                    if(jsonObject.has(todayTaskKeys.getAddressDetails()) && jsonObject.get(todayTaskKeys.getAddressDetails()) != null && !jsonObject.getString(todayTaskKeys.getAddressDetails()).equals(STRING_NULL)) {
                        AddressDetails addressDetailsKeys = new AddressDetails(context);
                        JSONObject addressObject = jsonObject.getJSONObject(todayTaskKeys.getAddressDetails());
                        // Id, user id, priority, status and default date are copied whenever
                        // present, even when they hold the STRING_NULL text. The text fields below
                        // also skip that value.
                        if(addressObject.has(addressDetailsKeys.getAddressId())) {
                            addressDetails.setAddressId(addressObject.getString(addressDetailsKeys.getAddressId()));
                        }
                        if(addressObject.has(addressDetailsKeys.getUserId())) {
                            addressDetails.setUserId(addressObject.getString(addressDetailsKeys.getUserId()));
                        }
                        if(addressObject.has(addressDetailsKeys.getAddress()) && addressObject.get(addressDetailsKeys.getAddress()) != null && !addressObject.getString(addressDetailsKeys.getAddress()).equals(STRING_NULL)) {
                            addressDetails.setAddress(addressObject.getString(addressDetailsKeys.getAddress()));
                        }
                        if(addressObject.has(addressDetailsKeys.getStreet()) && addressObject.get(addressDetailsKeys.getStreet()) != null && !addressObject.getString(addressDetailsKeys.getStreet()).equals(STRING_NULL)) {
                            addressDetails.setStreet(addressObject.getString(addressDetailsKeys.getStreet()));
                        }
                        if(addressObject.has(addressDetailsKeys.getLandmark()) && addressObject.get(addressDetailsKeys.getLandmark()) != null && !addressObject.getString(addressDetailsKeys.getLandmark()).equals(STRING_NULL)) {
                            addressDetails.setLandmark(addressObject.getString(addressDetailsKeys.getLandmark()));
                        }
                        if(addressObject.has(addressDetailsKeys.getCity()) && addressObject.get(addressDetailsKeys.getCity()) != null && !addressObject.getString(addressDetailsKeys.getCity()).equals(STRING_NULL)) {
                            addressDetails.setCity(addressObject.getString(addressDetailsKeys.getCity()));
                        }
                        if(addressObject.has(addressDetailsKeys.getPinCode()) && addressObject.get(addressDetailsKeys.getPinCode()) != null && !addressObject.getString(addressDetailsKeys.getPinCode()).equals(STRING_NULL)) {
                            addressDetails.setPinCode(addressObject.getString(addressDetailsKeys.getPinCode()));
                        }
                        if(addressObject.has(addressDetailsKeys.getPriority())) {
                            addressDetails.setPriority(addressObject.getString(addressDetailsKeys.getPriority()));
                        }
                        if(addressObject.has(addressDetailsKeys.getStatus())) {
                            addressDetails.setStatus(addressObject.getString(addressDetailsKeys.getStatus()));
                        }
                        if(addressObject.has(addressDetailsKeys.getDefaultDate())) {
                            addressDetails.setDefaultDate(addressObject.getString(addressDetailsKeys.getDefaultDate()));
                        }
                    }
                    todayTask.setAddress(addressDetails);
                    todayTasks.add(todayTask);
                }
                // Notified once after the whole array is parsed, so a failure part-way through
                // never shows a half-built list; the catch clears it instead.
                todayTaskAdapter.notifyDataSetChanged();
                // The error panel is hidden first and then shown again only for an empty array.
                // For example, the stored text "[]" runs the loop zero times and ends with the
                // NOT_TASK_FOUND message.
                rlError.setVisibility(View.GONE);
                if(todayTasks.size() == 0)
                {
                    tvError.setText(context.getResources().getString(R.string.NOT_TASK_FOUND));
                    rlError.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // Any parse failure shows the same "no tasks" message as missing data, and the
                // entries parsed before it are dropped.
                e.printStackTrace();
                todayTasks.clear();
                todayTaskAdapter.notifyDataSetChanged();
                tvError.setText(context.getResources().getString(R.string.NOT_TASK_FOUND));
                rlError.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Covers no stored data at all, and ends in the same state as an empty array.
            todayTasks.clear();
            todayTaskAdapter.notifyDataSetChanged();
            tvError.setText(context.getResources().getString(R.string.NOT_TASK_FOUND));
            rlError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void taskListRefresh() {
        setList();
    }

    @Override
    public void error(String message) {
        tvError.setText(message);
        rlError.setVisibility(View.VISIBLE);
    }
}
