/*
 * Shows the engineer's completed tasks. They are read from a JSON array cached in shared
 * preferences under the SHARED_TASK_COMPLETED key, not from the network. After the view is
 * created, init attaches a CompletedTaskAdapter to the completedTask list and the resolved and
 * rejected count views, registers this fragment with HomeFragment, and loads the list. A later
 * taskListRefresh reruns the same load, and error shows a message. Parsing turns each JSON object
 * into a TodayTask with nested product and address objects, using a blank placeholder where
 * product or user fields are missing or hold null text.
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
import com.dalbetix.wecareengineerapp.adapters.CompletedTaskAdapter;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TaskListener so refresh and error events can be passed into this page from outside.
 */
public class ComplatedFragment extends Fragment implements TaskListener {

    /* View binding */
    @BindView(R.id.rv_today)
    RecyclerView rvComplated;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_resolved)
    TextView tvResolved;
    @BindView(R.id.tv_reject)
    TextView tvReject;

    /* Value Binding */
    @BindString(R.string.SHARED_TASK_COMPLETED)
    String SHARED_TASK_COMPLETED;

    /* Variable */
    private Context context;
    private CompletedTaskAdapter completedTaskAdapter;
    /**
     * The adapter holds this same list object, so every reload clears and refills it rather than
     * replacing it.
     */
    private List<TodayTask> completedTask = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_complated, container, false);
        // Binding and the context field are set in onCreateView, so both are ready when
        // onViewCreated calls init.
        ButterKnife.bind(this, rootView);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        completedTask.clear();
        // The adapter gets the resolved and rejected count views; this fragment only resets its
        // counts before each notify.
        completedTaskAdapter = new CompletedTaskAdapter(getActivity(), completedTask, tvResolved, tvReject);
        rvComplated.setHasFixedSize(true);
        rvComplated.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvComplated.setItemAnimator(new DefaultItemAnimator());
        rvComplated.setAdapter(completedTaskAdapter);
        completedTaskAdapter.resetCount();
        completedTaskAdapter.notifyDataSetChanged();
        // Registers this fragment through a static call on HomeFragment before the first load.
        HomeFragment.setCompletedListener(this);
        setList();
    }

    private void setList() {
        String todayTaskString = WeCareConfig.getSharedPreferenceDatabase(getActivity())
                .getStringData(SHARED_TASK_COMPLETED);
        // A null or empty cached string counts as no tasks: the list and the counts are cleared,
        // and the not-found panel is shown.
        if (todayTaskString != null && !todayTaskString.equals("")) {
            completedTask.clear();
            getValueFromString(todayTaskString);
        } else {
            completedTask.clear();
            completedTaskAdapter.resetCount();
            completedTaskAdapter.notifyDataSetChanged();
            tvError.setText(context.getResources().getString(R.string.NOT_TASK_FOUND));
            rlError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the cached array in one pass. Any JSONException stops the whole parse and leads to
     * the catch block, so a single malformed entry hides every task.
     */
    private void getValueFromString(String todayTaskString) {
        try {
            JSONArray jsonArray = new JSONArray(todayTaskString);
            // The instances built with a context are used only as key providers: their getters
            // supply the JSON field names read below.
            TodayTask todayTaskKeys = new TodayTask(context);
            ProductDetails productKeys = new ProductDetails(context);
            new IssueProduct(context);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject ent = jsonArray.getJSONObject(i);
                // Built with the no-argument constructor to hold the values, unlike the key
                // instance above.
                TodayTask todayTask = new TodayTask();
                // Fields read with getString are required, since a missing key throws
                // JSONException and fails the whole list. getString also turns non-string values
                // such as numbers into text.
                todayTask.setRequestId(ent.getString(todayTaskKeys.getRequestId()));
                todayTask.setRequestType(ent.getString(todayTaskKeys.getRequestType()));
                todayTask.setUserId(ent.getString(todayTaskKeys.getUserId()));
                todayTask.setMobileNo(ent.getString(todayTaskKeys.getMobileNo()));
                todayTask.setSubCategoryId(ent.getString(todayTaskKeys.getSubCategoryId()));
                todayTask.setEngineerId(ent.getString(todayTaskKeys.getEngineerId()));
                todayTask.setAddressId(ent.getString(todayTaskKeys.getAddressId()));
                todayTask.setProductId(ent.getString(todayTaskKeys.getProductId()));
                todayTask.setWarranty(ent.getString(todayTaskKeys.getWarranty()));
                todayTask.setImage(ent.getString(todayTaskKeys.getImage()));
                todayTask.setDescription(ent.getString(todayTaskKeys.getDescription()));
                todayTask.setAllocationType(ent.getString(todayTaskKeys.getAllocationType()));
                todayTask.setInstallationCharge(ent.getString(todayTaskKeys.getInstallationCharge()));
                todayTask.setDeliveryCharge(ent.getString(todayTaskKeys.getDeliveryCharge()));
                todayTask.setStatus(ent.getString(todayTaskKeys.getStatus()));
                todayTask.setDate(ent.getString(todayTaskKeys.getDate()));
                todayTask.setTimeSlot(ent.getString(todayTaskKeys.getTimeSlot()));
                todayTask.setActualTime(ent.getString(todayTaskKeys.getActualTime()));
                todayTask.setHappyCode(ent.getString(todayTaskKeys.getHappyCode()));
                todayTask.setUpdatedDate(ent.getString(todayTaskKeys.getUpdatedDate()));
                todayTask.setDefaultDate(ent.getString(todayTaskKeys.getDefaultDate()));
                // Optional fields are set only when present, so otherwise the object keeps its
                // default. advance and visit_done_charge are read with literal key names instead
                // of key getters.
                if (ent.has("advance")){
                    todayTask.setAdvance(ent.getString("advance"));
                }
                if (ent.has("visit_done_charge")){
                    todayTask.setVisitingCharges(ent.getString("visit_done_charge"));
                }
                if (ent.has(todayTaskKeys.getProductRepairCost())){
                    todayTask.setProductRepairCost(ent.getString(todayTaskKeys.getProductRepairCost()));
                }
                String blank_txt = context.getResources().getString(R.string.BLANK_TEXT);
                // The four user fields are treated as a group. If the name key exists, email,
                // mobile and image are required too; if not, all four get the blank placeholder.
                if (ent.has(todayTaskKeys.getUserName())){
                    todayTask.setUserName(ent.getString(todayTaskKeys.getUserName()));
                    todayTask.setUserEmail(ent.getString(todayTaskKeys.getUserEmail()));
                    todayTask.setUserMobileNo(ent.getString(todayTaskKeys.getUserMobileNo()));
                    todayTask.setUserImg(ent.getString(todayTaskKeys.getUserImg()));
                }else {
                    todayTask.setUserName(blank_txt);
                    todayTask.setUserEmail(blank_txt);
                    todayTask.setUserMobileNo(blank_txt);
                    todayTask.setUserImg(blank_txt);
                }
                if (ent.has(todayTaskKeys.getInstallationAttachments())) {
                    todayTask.setInstallationAttachments(ent.getString(todayTaskKeys.getInstallationAttachments()));
                }
                /* Product Details Set in ProductDetails DTO  */
                ProductDetails proDetDTO = new ProductDetails();
                // Every product field starts as the blank placeholder, so the task carries text
                // even when the product details are missing or null.
                proDetDTO.setBrandId(blank_txt);
                proDetDTO.setBrandName(blank_txt);
                proDetDTO.setBrandImage(blank_txt);
                proDetDTO.setTypeId(blank_txt);
                proDetDTO.setTypeName(blank_txt);
                proDetDTO.setTypeImg(blank_txt);
                proDetDTO.setModelId(blank_txt);
                proDetDTO.setModelCode(blank_txt);
                proDetDTO.setModelName(blank_txt);
                proDetDTO.setModelImg(blank_txt);
                proDetDTO.setModelType(blank_txt);
                proDetDTO.setSpecifications(blank_txt);
                // nullTxt is the resource text compared against getString results; a product field
                // equal to it keeps its placeholder.
                String nullTxt = context.getResources().getString(R.string.STRING_NULL);
                // The has check comes first, so a missing key skips the block. A product_details
                // object that is present must contain all twelve keys below, because each
                // getString throws if its key is absent.
                if (ent.has(todayTaskKeys.getProductDetails()) && !ent.getString(todayTaskKeys.getProductDetails()).equals(nullTxt)) {
                    JSONObject product_details = ent.getJSONObject(todayTaskKeys.getProductDetails());
                    if (!product_details.getString(productKeys.getBrandId()).equals(nullTxt)) {
                        proDetDTO.setBrandId(product_details.getString(productKeys.getBrandId()));
                    }
                    if (!product_details.getString(productKeys.getBrandName()).equals(nullTxt)) {
                        proDetDTO.setBrandName(product_details.getString(productKeys.getBrandName()));
                    }
                    if (!product_details.getString(productKeys.getBrandImage()).equals(nullTxt)) {
                        proDetDTO.setBrandImage(product_details.getString(productKeys.getBrandImage()));
                    }
                    if (!product_details.getString(productKeys.getTypeId()).equals(nullTxt)) {
                        proDetDTO.setTypeId(product_details.getString(productKeys.getTypeId()));
                    }
                    if (!product_details.getString(productKeys.getTypeName()).equals(nullTxt)) {
                        proDetDTO.setTypeName(product_details.getString(productKeys.getTypeName()));
                    }
                    if (!product_details.getString(productKeys.getTypeImg()).equals(nullTxt)) {
                        proDetDTO.setTypeImg(product_details.getString(productKeys.getTypeImg()));
                    }
                    if (!product_details.getString(productKeys.getModelId()).equals(nullTxt)) {
                        proDetDTO.setModelId(product_details.getString(productKeys.getModelId()));
                    }
                    if (!product_details.getString(productKeys.getModelCode()).equals(nullTxt)) {
                        proDetDTO.setModelCode(product_details.getString(productKeys.getModelCode()));
                    }
                    if (!product_details.getString(productKeys.getModelName()).equals(nullTxt)) {
                        proDetDTO.setModelName(product_details.getString(productKeys.getModelName()));
                    }
                    if (!product_details.getString(productKeys.getModelImg()).equals(nullTxt)) {
                        proDetDTO.setModelImg(product_details.getString(productKeys.getModelImg()));
                    }
                    if (!product_details.getString(productKeys.getModelType()).equals(nullTxt)) {
                        proDetDTO.setModelType(product_details.getString(productKeys.getModelType()));
                    }
                    if (!product_details.getString(productKeys.getSpecifications()).equals(nullTxt)) {
                        proDetDTO.setSpecifications(product_details.getString(productKeys.getSpecifications()));
                    }
                    // Visit-done cost is the only optional product key and has no placeholder, so
                    // it stays at the object's default when absent.
                    if (product_details.has(productKeys.getVisitDoneCost())) {
                        if (!product_details.getString(productKeys.getVisitDoneCost()).equals(nullTxt)) {
                            proDetDTO.setVisitDoneCost(product_details.getString(productKeys.getVisitDoneCost()));
                        }
                    }
                }
                todayTask.setProductDetailsDTO(proDetDTO);
                /* Issue Product Details set */
                todayTask.setIssueProductList(new ArrayList<IssueProduct>());
                /* Address Details Set in Address DTO */
                AddressDetails addressDTO = new AddressDetails();
                // Address fields have no placeholder. Absent or null-text values leave the
                // defaults, and the whole address stays empty when address_details is missing or
                // equals the null text.
                if (ent.has(todayTaskKeys.getAddressDetails()) && ent.get(todayTaskKeys.getAddressDetails()) != null
                        && !ent.getString(todayTaskKeys.getAddressDetails()).equals(nullTxt)) {
                    AddressDetails addressDetailsKeys = new AddressDetails(context);
                    JSONObject address_details = ent.getJSONObject(todayTaskKeys.getAddressDetails());
                    if (address_details.has(addressDetailsKeys.getAddressId())) {
                        addressDTO.setAddressId(address_details.getString(addressDetailsKeys.getAddressId()));
                    }
                    if (address_details.has(addressDetailsKeys.getUserId())) {
                        addressDTO.setUserId(address_details.getString(addressDetailsKeys.getUserId()));
                    }
                    if (address_details.has(addressDetailsKeys.getAddress()) && address_details.get(addressDetailsKeys.getAddress()) != null
                            && !address_details.getString(addressDetailsKeys.getAddress()).equals(nullTxt)) {
                        addressDTO.setAddress(address_details.getString(addressDetailsKeys.getAddress()));
                    }
                    if (address_details.has(addressDetailsKeys.getStreet()) && address_details.get(addressDetailsKeys.getStreet()) != null
                            && !address_details.getString(addressDetailsKeys.getStreet()).equals(nullTxt)) {
                        addressDTO.setStreet(address_details.getString(addressDetailsKeys.getStreet()));
                    }
                    if (address_details.has(addressDetailsKeys.getLandmark()) && address_details.get(addressDetailsKeys.getLandmark()) != null
                            && !address_details.getString(addressDetailsKeys.getLandmark()).equals(nullTxt)) {
                        addressDTO.setLandmark(address_details.getString(addressDetailsKeys.getLandmark()));
                    }
                    if (address_details.has(addressDetailsKeys.getCity()) && address_details.get(addressDetailsKeys.getCity()) != null
                            && !address_details.getString(addressDetailsKeys.getCity()).equals(nullTxt)) {
                        addressDTO.setCity(address_details.getString(addressDetailsKeys.getCity()));
                    }
                    if (address_details.has(addressDetailsKeys.getPinCode()) && address_details.get(addressDetailsKeys.getPinCode()) != null
                            && !address_details.getString(addressDetailsKeys.getPinCode()).equals(nullTxt)) {
                        addressDTO.setPinCode(address_details.getString(addressDetailsKeys.getPinCode()));
                    }
                    // Priority, status and default date are copied whenever the key exists,
                    // without the null-text check used for the fields above.
                    if (address_details.has(addressDetailsKeys.getPriority())) {
                        addressDTO.setPriority(address_details.getString(addressDetailsKeys.getPriority()));
                    }
                    if (address_details.has(addressDetailsKeys.getStatus())) {
                        addressDTO.setStatus(address_details.getString(addressDetailsKeys.getStatus()));
                    }
                    if (address_details.has(addressDetailsKeys.getDefaultDate())) {
                        addressDTO.setDefaultDate(address_details.getString(addressDetailsKeys.getDefaultDate()));
                    }
                }
                todayTask.setAddress(addressDTO);
                completedTask.add(todayTask);
            }
            // Counts are reset and the list redrawn once, after every entry is parsed, not once
            // per entry.
            completedTaskAdapter.resetCount();
            completedTaskAdapter.notifyDataSetChanged();
            rlError.setVisibility(View.GONE);
            // An empty JSON array parses without error but still shows the not-found panel.
            if (completedTask.size()==0){
                tvError.setText(context.getResources().getString(R.string.NOT_TASK_FOUND));
                rlError.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The entries parsed before the failure are dropped.
            completedTask.clear();
            completedTaskAdapter.resetCount();
            completedTaskAdapter.notifyDataSetChanged();
            tvError.setText(context.getResources().getString(R.string.NOT_TASK_FOUND));
            rlError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rereads the cached string, so anything that writes SHARED_TASK_COMPLETED must finish writing
     * before this is called.
     */
    @Override
    public void taskListRefresh() {
        setList();
    }

    /**
     * Shows the message and leaves the list and the counts as they are.
     */
    @Override
    public void error(String msg) {
        tvError.setText(msg);
        rlError.setVisibility(View.VISIBLE);
    }
}
