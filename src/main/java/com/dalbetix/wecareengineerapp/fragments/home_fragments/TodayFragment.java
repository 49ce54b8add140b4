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
 * Lists the tasks stored as a JSON array in shared preferences under SHARED_TASK_ASSIGN. It
 * registers with HomeFragment so that a refresh re-reads that stored array.
 */
public class TodayFragment extends Fragment implements TaskListener {

    private static final String TAG = "TodayFragment";

    @BindView(R.id.rv_today) RecyclerView rvToday;
    @BindView(R.id.rl_error) RelativeLayout rlError;
    @BindView(R.id.tv_error) TextView tvError;

    @BindString(R.string.SHARED_TASK_ASSIGN) String SHARED_TASK_ASSIGN;

    private Context context;
    private List<TodayTask> todayTasks1 = new ArrayList<>();
    private TodayTaskAdapter todayTaskAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_today, container, false);
        // Binding must run before init(), because init() and setList() use the bound views and the
        // bound SHARED_TASK_ASSIGN key.
        ButterKnife.bind(this, v);
        // Kept so setList() can read string resources and pass it to the key-holder instances.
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

    private void init()
    {
        // The adapter holds this same list instance. setList() only clears and refills it, so the
        // field must never be reassigned or the adapter stops seeing updates.
        todayTasks1.clear();
        todayTaskAdapter = new TodayTaskAdapter(getActivity(), todayTasks1, false);
        rvToday.setHasFixedSize(true);
        rvToday.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvToday.setItemAnimator(new DefaultItemAnimator());
        rvToday.setAdapter(todayTaskAdapter);
        todayTaskAdapter.notifyDataSetChanged();
        // Registered before the first load, so later refreshes from HomeFragment reach
        // taskListRefresh() and error().
        HomeFragment.setAssignListener(this);
        setList();
    }

    private void setList()
    {
        // A missing or empty stored value counts as "no tasks" and shows the error panel instead
        // of parsing.
        String data = WeCareConfig.getSharedPreferenceDatabase(getActivity()).getStringData(SHARED_TASK_ASSIGN);
        if(data != null && !data.equals(""))
        {
            // Cleared before parsing so that a refresh replaces the list instead of appending
            // duplicates.
            todayTasks1.clear();
            try {
                JSONArray mainObject = new JSONArray(data);
                // These instances hold the JSON key names
                TodayTask todayTask = new TodayTask(context);
                // Holds the key names for the nested product object.
                ProductDetails productDetails = new ProductDetails(context);
                new IssueProduct(context);
                for(int i = 0; i < mainObject.length(); i++){
                    JSONObject jsonObject = mainObject.getJSONObject(i);

                    TodayTask todayTask1 = new TodayTask();
                    // getString throws when a key is missing. Every key from here to the default
                    // date is required, and one missing key aborts the whole array into the catch
                    // block.
                    todayTask1.setRequestId(jsonObject.getString(todayTask.getRequestId()));
                    todayTask1.setRequestType(jsonObject.getString(todayTask.getRequestType()));
                    todayTask1.setUserId(jsonObject.getString(todayTask.getUserId()));
                    todayTask1.setMobileNo(jsonObject.getString(todayTask.getMobileNo()));
                    todayTask1.setSubCategoryId(jsonObject.getString(todayTask.getSubCategoryId()));
                    todayTask1.setEngineerId(jsonObject.getString(todayTask.getEngineerId()));
                    todayTask1.setAddressId(jsonObject.getString(todayTask.getAddressId()));
                    todayTask1.setProductId(jsonObject.getString(todayTask.getProductId()));
                    todayTask1.setWarranty(jsonObject.getString(todayTask.getWarranty()));
                    todayTask1.setImage(jsonObject.getString(todayTask.getImage()));
                    todayTask1.setDescription(jsonObject.getString(todayTask.getDescription()));
                    todayTask1.setAllocationType(jsonObject.getString(todayTask.getAllocationType()));
                    todayTask1.setInstallationCharge(jsonObject.getString(todayTask.getInstallationCharge()));
                    todayTask1.setDeliveryCharge(jsonObject.getString(todayTask.getDeliveryCharge()));
                    todayTask1.setStatus(jsonObject.getString(todayTask.getStatus()));
                    todayTask1.setDate(jsonObject.getString(todayTask.getDate()));
                    todayTask1.setTimeSlot(jsonObject.getString(todayTask.getTimeSlot()));
                    todayTask1.setActualTime(jsonObject.getString(todayTask.getActualTime()));
                    todayTask1.setHappyCode(jsonObject.getString(todayTask.getHappyCode()));
                    todayTask1.setUpdatedDate(jsonObject.getString(todayTask.getUpdatedDate()));
                    todayTask1.setDefaultDate(jsonObject.getString(todayTask.getDefaultDate()));
                    // These optional keys are left unset when absent rather than filled with a
                    // placeholder.
                    if(jsonObject.has("advance")) {
                        todayTask1.setAdvance(jsonObject.getString("advance"));
                    }
                    if(jsonObject.has("visit_done_charge")) {
                        todayTask1.setVisitingCharges(jsonObject.getString("visit_done_charge"));
                    }
                    if(jsonObject.has(todayTask.getProductRepairCost())) {
                        todayTask1.setProductRepairCost(jsonObject.getString(todayTask.getProductRepairCost()));
                    }

                    // BLANK fills in user and product fields that the JSON does not supply.
                    String BLANK = context.getResources().getString(R.string.BLANK_TEXT);
                    // The user-name key gates all four user fields. If it is present, the email,
                    // mobile and image keys must also exist, or parsing aborts.
                    if(jsonObject.has(todayTask.getUserName())) {
                        todayTask1.setUserName(jsonObject.getString(todayTask.getUserName()));
                        todayTask1.setUserEmail(jsonObject.getString(todayTask.getUserEmail()));
                        todayTask1.setUserMobileNo(jsonObject.getString(todayTask.getUserMobileNo()));
                        todayTask1.setUserImg(jsonObject.getString(todayTask.getUserImg()));
                    }
                    else
                    {
                        todayTask1.setUserName(BLANK);
                        todayTask1.setUserEmail(BLANK);
                        todayTask1.setUserMobileNo(BLANK);
                        todayTask1.setUserImg(BLANK);
                    }
                    if(jsonObject.has(todayTask.getInstallationAttachments())) {
                        todayTask1.setInstallationAttachments(jsonObject.getString(todayTask.getInstallationAttachments()));
                    }
                    // Every product field starts as BLANK, so fields whose value is STRING_NULL,
                    // or a product object that is absent, keep the placeholder.
                    ProductDetails productDetails1 = new ProductDetails();
                    productDetails1.setBrandId(BLANK);
                    productDetails1.setBrandName(BLANK);
                    productDetails1.setBrandImage(BLANK);
                    productDetails1.setTypeId(BLANK);
                    productDetails1.setTypeName(BLANK);
                    productDetails1.setTypeImg(BLANK);
                    productDetails1.setModelId(BLANK);
                    productDetails1.setModelCode(BLANK);
                    productDetails1.setModelName(BLANK);
                    productDetails1.setModelImg(BLANK);
                    productDetails1.setModelType(BLANK);
                    productDetails1.setSpecifications(BLANK);
                    String STRING_NULL = context.getResources().getString(R.string.STRING_NULL);
                    // A product value equal to the STRING_NULL string is skipped. Any other
                    // non-object value makes getJSONObject throw and aborts the list.
                    if(jsonObject.has(todayTask.getProductDetails()) && !jsonObject.getString(todayTask.getProductDetails()).equals(STRING_NULL))
                    {
                        JSONObject jsonObject1 = jsonObject.getJSONObject(todayTask.getProductDetails());
                        // Inside the product object these twelve keys are all required. Only the
                        // visit-done cost below may be absent.
                        if(!jsonObject1.getString(productDetails.getBrandId()).equals(STRING_NULL)) {
                            productDetails1.setBrandId(jsonObject1.getString(productDetails.getBrandId()));
                        }
                        if(!jsonObject1.getString(productDetails.getBrandName()).equals(STRING_NULL)) {
                            productDetails1.setBrandName(jsonObject1.getString(productDetails.getBrandName()));
                        }
                        if(!jsonObject1.getString(productDetails.getBrandImage()).equals(STRING_NULL)) {
                            productDetails1.setBrandImage(jsonObject1.getString(productDetails.getBrandImage()));
                        }
                        if(!jsonObject1.getString(productDetails.getTypeId()).equals(STRING_NULL)) {
                            productDetails1.setTypeId(jsonObject1.getString(productDetails.getTypeId()));
                        }
                        if(!jsonObject1.getString(productDetails.getTypeName()).equals(STRING_NULL)) {
                            productDetails1.setTypeName(jsonObject1.getString(productDetails.getTypeName()));
                        }
                        if(!jsonObject1.getString(productDetails.getTypeImg()).equals(STRING_NULL)) {
                            productDetails1.setTypeImg(jsonObject1.getString(productDetails.getTypeImg()));
                        }
                        if(!jsonObject1.getString(productDetails.getModelId()).equals(STRING_NULL)) {
                            productDetails1.setModelId(jsonObject1.getString(productDetails.getModelId()));
                        }
                        if(!jsonObject1.getString(productDetails.getModelCode()).equals(STRING_NULL)) {
                            productDetails1.setModelCode(jsonObject1.getString(productDetails.getModelCode()));
                        }
                        if(!jsonObject1.getString(productDetails.getModelName()).equals(STRING_NULL)) {
                            productDetails1.setModelName(jsonObject1.getString(productDetails.getModelName()));
                        }
                        if(!jsonObject1.getString(productDetails.getModelImg()).equals(STRING_NULL)) {
                            productDetails1.setModelImg(jsonObject1.getString(productDetails.getModelImg()));
                        }
                        if(!jsonObject1.getString(productDetails.getModelType()).equals(STRING_NULL)) {
                            productDetails1.setModelType(jsonObject1.getString(productDetails.getModelType()));
                        }
                        if(!jsonObject1.getString(productDetails.getSpecifications()).equals(STRING_NULL)) {
                            productDetails1.setSpecifications(jsonObject1.getString(productDetails.getSpecifications()));
                        }
                        if(jsonObject1.has(productDetails.getVisitDoneCost()) && !jsonObject1.getString(productDetails.getVisitDoneCost()).equals(STRING_NULL)) {
                            productDetails1.setVisitDoneCost(jsonObject1.getString(productDetails.getVisitDoneCost()));
                        }
                    }
                    todayTask1.setProductDetailsDTO(productDetails1);

                    // The issue product list is always empty here. It is set so the task never
                    // carries a missing list.
                    List<IssueProduct> issueProducts =  new ArrayList<>();
                    todayTask1.setIssueProductList(issueProducts);

                    // An empty AddressDetails is attached even when the task has no address
                    // object.
                    AddressDetails addressDetails = new AddressDetails();
                    // Unlike the product object, every address key below is optional.
                    if(jsonObject.has(todayTask.getAddressDetails()) && jsonObject.get(todayTask.getAddressDetails()) != null && !jsonObject.getString(todayTask.getAddressDetails()).equals(STRING_NULL)) {
                        AddressDetails addressDetails1 = new AddressDetails(context);
                        JSONObject jsonObject1 = jsonObject.getJSONObject(todayTask.getAddressDetails());
                        if(jsonObject1.has(addressDetails1.getAddressId())) {
                            addressDetails.setAddressId(jsonObject1.getString(addressDetails1.getAddressId()));
                        }
                        if(jsonObject1.has(addressDetails1.getUserId())) {
                            addressDetails.setUserId(jsonObject1.getString(addressDetails1.getUserId()));
                        }
                        if(jsonObject1.has(addressDetails1.getAddress()) && jsonObject1.get(addressDetails1.getAddress()) != null && !jsonObject1.getString(addressDetails1.getAddress()).equals(STRING_NULL)) {
                            addressDetails.setAddress(jsonObject1.getString(addressDetails1.getAddress()));
                        }
                        if(jsonObject1.has(addressDetails1.getStreet()) && jsonObject1.get(addressDetails1.getStreet()) != null && !jsonObject1.getString(addressDetails1.getStreet()).equals(STRING_NULL)) {
                            addressDetails.setStreet(jsonObject1.getString(addressDetails1.getStreet()));
                        }
                        if(jsonObject1.has(addressDetails1.getLandmark()) && jsonObject1.get(addressDetails1.getLandmark()) != null && !jsonObject1.getString(addressDetails1.getLandmark()).equals(STRING_NULL)) {
                            addressDetails.setLandmark(jsonObject1.getString(addressDetails1.getLandmark()));
                        }
                        if(jsonObject1.has(addressDetails1.getCity()) && jsonObject1.get(addressDetails1.getCity()) != null && !jsonObject1.getString(addressDetails1.getCity()).equals(STRING_NULL)) {
                            addressDetails.setCity(jsonObject1.getString(addressDetails1.getCity()));
                        }
                        if(jsonObject1.has(addressDetails1.getPinCode()) && jsonObject1.get(addressDetails1.getPinCode()) != null && !jsonObject1.getString(addressDetails1.getPinCode()).equals(STRING_NULL)) {
                            addressDetails.setPinCode(jsonObject1.getString(addressDetails1.getPinCode()));
                        }
                        if(jsonObject1.has(addressDetails1.getPriority())) {
                            addressDetails.setPriority(jsonObject1.getString(addressDetails1.getPriority()));
                        }
                        if(jsonObject1.has(addressDetails1.getStatus())) {
                            addressDetails.setStatus(jsonObject1.getString(addressDetails1.getStatus()));
                        }
                        if(jsonObject1.has(addressDetails1.getDefaultDate())) {
                            addressDetails.setDefaultDate(jsonObject1.getString(addressDetails1.getDefaultDate()));
                        }
                    }
                    todayTask1.setAddress(addressDetails);
                    todayTasks1.add(todayTask1);
                }
                // The adapter is notified once, after the whole array has been parsed.
                todayTaskAdapter.notifyDataSetChanged();
                // The panel is hidden first. It reappears only for an empty array, for example a
                // stored "[]".
                rlError.setVisibility(View.GONE);
                if(todayTasks1.size() == 0)
                {
                    tvError.setText(context.getResources().getString(R.string.NOT_TASK_FOUND));
                    rlError.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // Any parse failure shows the same "no tasks" message as missing data, and the
                // entries parsed before it are dropped.
                e.printStackTrace();
                todayTasks1.clear();
                todayTaskAdapter.notifyDataSetChanged();
                tvError.setText(context.getResources().getString(R.string.NOT_TASK_FOUND));
                rlError.setVisibility(View.VISIBLE);
            }
        }
        else {
            todayTasks1.clear();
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
    public void error(String str) {
        // Shows the message over the list without clearing the tasks already shown.
        tvError.setText(str);
        rlError.setVisibility(View.VISIBLE);
    }
}
