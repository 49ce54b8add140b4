/*
 * Shows the engineer's part-pending tasks in a list. It reads a JSON array string from the app's
 * shared-preference store, under a key taken from a string resource, turns each element into a
 * TodayTask with product and address details, and hands the list to PartPendingTaskAdapter along
 * with four counter TextViews. onCreateView binds the views, then onViewCreated calls init, which
 * builds the adapter, registers this fragment with HomeFragment and parses the stored data.
 * HomeFragment can later call taskListRefresh to reparse the store, or error to show a message in
 * the error panel. The list object is shared with the adapter and is only cleared and refilled in
 * place, never reassigned.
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
import com.dalbetix.wecareengineerapp.adapters.PartPendingTaskAdapter;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TaskListener so that HomeFragment, once init has registered this instance, can
 * trigger a reparse or show an error message here.
 */
public class PartPendingFragment extends Fragment implements TaskListener {

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, for
     * example after a configuration change.
     */
    public PartPendingFragment() {
    }

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and set back to null when
     * the binding is unbound, so they are usable only while the view exists.
     */
    @BindView(R.id.rv_today)
    RecyclerView rvPending;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * Set from getActivity in onCreateView; setList uses it to build the JSON key holders and to
     * read resource strings for every item.
     */
    private Context context;
    /**
     * The four counter TextViews are not used by the fragment itself; init only passes them to the
     * adapter's constructor.
     */
    @BindView(R.id.tv_visit_done)
    TextView tvVisitDone;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_repair)
    TextView tvRepair;
    @BindView(R.id.tv_replace)
    TextView tvReplace;
    /**
     * The adapter holds this same list object, so it is always cleared and refilled in place,
     * never replaced, and notifyDataSetChanged then redraws from it.
     */
    private List<TodayTask> partPendingTask = new ArrayList<>();
    private PartPendingTaskAdapter partPendingTaskAdapter;

    /**
     * Names the shared-preference entry that holds the JSON. It is resolved from resources at bind
     * time, which comes before onViewCreated, so the key is ready when setList first runs.
     */
    @BindString(R.string.SHARED_TASK_PART_PENDING)
    String SHARED_TASK_PART_PENDING;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_pending, container, false);
        // Binding must come first, since init and setList use the bound views and the key string.
        ButterKnife.bind(this, rootView);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here rather than in onCreateView so that it only runs once the view has been
        // fully created.
        init();
    }

    private void init() {
        // The list field outlives the view, so items left over from an earlier view are dropped
        // before a new adapter is built on top of it.
        partPendingTask.clear();
        partPendingTaskAdapter = new PartPendingTaskAdapter(getActivity(), partPendingTask, tvVisitDone, tvNew, tvRepair, tvReplace);
        // setHasFixedSize tells the RecyclerView that changes to its items do not change its own
        // size, so it can skip re-measuring itself on updates.
        rvPending.setHasFixedSize(true);
        rvPending.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPending.setItemAnimator(new DefaultItemAnimator());
        rvPending.setAdapter(partPendingTaskAdapter);
        // Counts are taken afresh before every notifyDataSetChanged, here and after each reparse,
        // so they cover the whole current list.
        partPendingTaskAdapter.resetCount();
        partPendingTaskAdapter.notifyDataSetChanged();
        // A static setter: HomeFragment keeps this instance as the target for later
        // taskListRefresh and error calls, and every new view registers itself again.
        HomeFragment.setPartPendingListener(this);

        // The first load runs straight away, so the list is filled from whatever the store already
        // holds.
        setList();
    }

    /**
     * Rebuilds partPendingTask from the stored JSON string. There are three outcomes: a successful
     * parse shows the items, or the NOT_TASK_FOUND message when the array is empty; a JSON error
     * clears the list; an empty or missing string also clears it. The adapter counts are reset
     * before every redraw.
     */
    private void setList() {
        try {
            String taskData = WeCareConfig.getSharedPreferenceDatabase(getActivity()).getStringData(SHARED_TASK_PART_PENDING);
            // A null or empty string means nothing is stored, so control goes to the else branch,
            // which shows the empty state.
            if (taskData != null && !taskData.equals("")) {
                partPendingTask.clear();
                try {
                    JSONArray jsonArrayTask = new JSONArray(taskData);
                    // These three instances are built with a context only to supply JSON key
                    // names. They are created once per parse, not once per item.
                    TodayTask todayTaskKeys = new TodayTask(context);
                    ProductDetails productKeys = new ProductDetails(context);
                    IssueProduct issueProductDTO = new IssueProduct(context);
                    for (int i = 0; i < jsonArrayTask.length(); i++) {
                        JSONObject jsonObjectTask = jsonArrayTask.getJSONObject(i);
                        // The no-argument TodayTask holds the parsed values, while todayTaskKeys
                        // only supplies the key names.
                        TodayTask todayTask = new TodayTask();
                        // getString throws JSONException when a key is absent, so each of these
                        // twenty-one fields is required. A single item that lacks one sends
                        // control to the catch block, which empties the whole list.
                        todayTask.setRequestId(jsonObjectTask.getString(todayTaskKeys.getRequestId()));
                        todayTask.setRequestType(jsonObjectTask.getString(todayTaskKeys.getRequestType()));
                        todayTask.setUserId(jsonObjectTask.getString(todayTaskKeys.getUserId()));
                        todayTask.setMobileNo(jsonObjectTask.getString(todayTaskKeys.getMobileNo()));
                        todayTask.setSubCategoryId(jsonObjectTask.getString(todayTaskKeys.getSubCategoryId()));
                        todayTask.setEngineerId(jsonObjectTask.getString(todayTaskKeys.getEngineerId()));
                        todayTask.setAddressId(jsonObjectTask.getString(todayTaskKeys.getAddressId()));
                        todayTask.setProductId(jsonObjectTask.getString(todayTaskKeys.getProductId()));
                        todayTask.setWarranty(jsonObjectTask.getString(todayTaskKeys.getWarranty()));
                        todayTask.setImage(jsonObjectTask.getString(todayTaskKeys.getImage()));
                        todayTask.setDescription(jsonObjectTask.getString(todayTaskKeys.getDescription()));
                        todayTask.setAllocationType(jsonObjectTask.getString(todayTaskKeys.getAllocationType()));
                        todayTask.setInstallationCharge(jsonObjectTask.getString(todayTaskKeys.getInstallationCharge()));
                        todayTask.setDeliveryCharge(jsonObjectTask.getString(todayTaskKeys.getDeliveryCharge()));
                        todayTask.setStatus(jsonObjectTask.getString(todayTaskKeys.getStatus()));
                        todayTask.setDate(jsonObjectTask.getString(todayTaskKeys.getDate()));
                        todayTask.setTimeSlot(jsonObjectTask.getString(todayTaskKeys.getTimeSlot()));
                        todayTask.setActualTime(jsonObjectTask.getString(todayTaskKeys.getActualTime()));
                        todayTask.setHappyCode(jsonObjectTask.getString(todayTaskKeys.getHappyCode()));
                        todayTask.setUpdatedDate(jsonObjectTask.getString(todayTaskKeys.getUpdatedDate()));
                        todayTask.setDefaultDate(jsonObjectTask.getString(todayTaskKeys.getDefaultDate()));
                        // These three fields are optional. When a key is absent its setter is not
                        // called, and the field keeps whatever the no-argument TodayTask gives it.
                        if (jsonObjectTask.has("advance"))
                            todayTask.setAdvance(jsonObjectTask.getString("advance"));
                        if (jsonObjectTask.has("visit_done_charge"))
                            todayTask.setVisitingCharges(jsonObjectTask.getString("visit_done_charge"));
                        if (jsonObjectTask.has(todayTaskKeys.getProductRepairCost()))
                            todayTask.setProductRepairCost(jsonObjectTask.getString(todayTaskKeys.getProductRepairCost()));

                        // BLANK_TEXT is the placeholder for user and product fields that the JSON
                        // does not supply. It is looked up again for every item.
                        String BLANK_TEXT = context.getResources().getString(R.string.BLANK_TEXT);
                        // Only the name key is tested. When it is present, the email, mobile and
                        // image keys are also required, and a missing one throws.
                        if (jsonObjectTask.has(todayTaskKeys.getUserName())) {
                            todayTask.setUserName(jsonObjectTask.getString(todayTaskKeys.getUserName()));
                            todayTask.setUserEmail(jsonObjectTask.getString(todayTaskKeys.getUserEmail()));
                            todayTask.setUserMobileNo(jsonObjectTask.getString(todayTaskKeys.getUserMobileNo()));
                            todayTask.setUserImg(jsonObjectTask.getString(todayTaskKeys.getUserImg()));
                        } else {
                            todayTask.setUserName(BLANK_TEXT);
                            todayTask.setUserEmail(BLANK_TEXT);
                            todayTask.setUserMobileNo(BLANK_TEXT);
                            todayTask.setUserImg(BLANK_TEXT);
                        }

                        if (jsonObjectTask.has(todayTaskKeys.getInstallationAttachments())) {
                            todayTask.setInstallationAttachments(jsonObjectTask.getString(todayTaskKeys.getInstallationAttachments()));
                        }

                        // Every product field except visitDoneCost starts as the placeholder, so
                        // the adapter gets a filled DTO even when product details are absent or
                        // null.
                        ProductDetails productDTO = new ProductDetails();
                        productDTO.setBrandId(BLANK_TEXT);
                        productDTO.setBrandName(BLANK_TEXT);
                        productDTO.setBrandImage(BLANK_TEXT);
                        productDTO.setTypeId(BLANK_TEXT);
                        productDTO.setTypeName(BLANK_TEXT);
                        productDTO.setTypeImg(BLANK_TEXT);
                        productDTO.setModelId(BLANK_TEXT);
                        productDTO.setModelCode(BLANK_TEXT);
                        productDTO.setModelName(BLANK_TEXT);
                        productDTO.setModelImg(BLANK_TEXT);
                        productDTO.setModelType(BLANK_TEXT);
                        productDTO.setSpecifications(BLANK_TEXT);

                        // Values are compared by their string form against STRING_NULL. A value
                        // whose text matches it counts as absent, and the placeholder stays.
                        String STRING_NULL = context.getResources().getString(R.string.STRING_NULL);
                        if (jsonObjectTask.has(todayTaskKeys.getProductDetails())) {
                            // The test on the string form comes before getJSONObject, because
                            // getJSONObject throws when the value is not a JSON object.
                            if (!jsonObjectTask.getString(todayTaskKeys.getProductDetails()).equals(STRING_NULL)) {

                                JSONObject product_details_json = jsonObjectTask.getJSONObject(todayTaskKeys.getProductDetails());

                                // Inside a present details object, each of these twelve keys is
                                // required, since getString throws on a missing key. A value
                                // matching STRING_NULL keeps its placeholder.
                                if (!product_details_json.getString(productKeys.getBrandId()).equals(STRING_NULL)) {
                                    productDTO.setBrandId(product_details_json.getString(productKeys.getBrandId()));
                                }
                                if (!product_details_json.getString(productKeys.getBrandName()).equals(STRING_NULL)) {
                                    productDTO.setBrandName(product_details_json.getString(productKeys.getBrandName()));
                                }
                                if (!product_details_json.getString(productKeys.getBrandImage()).equals(STRING_NULL)) {
                                    productDTO.setBrandImage(product_details_json.getString(productKeys.getBrandImage()));
                                }
                                if (!product_details_json.getString(productKeys.getTypeId()).equals(STRING_NULL)) {
                                    productDTO.setTypeId(product_details_json.getString(productKeys.getTypeId()));
                                }
                                if (!product_details_json.getString(productKeys.getTypeName()).equals(STRING_NULL)) {
                                    productDTO.setTypeName(product_details_json.getString(productKeys.getTypeName()));
                                }
                                if (!product_details_json.getString(productKeys.getTypeImg()).equals(STRING_NULL)) {
                                    productDTO.setTypeImg(product_details_json.getString(productKeys.getTypeImg()));
                                }
                                if (!product_details_json.getString(productKeys.getModelId()).equals(STRING_NULL)) {
                                    productDTO.setModelId(product_details_json.getString(productKeys.getModelId()));
                                }
                                if (!product_details_json.getString(productKeys.getModelCode()).equals(STRING_NULL)) {
                                    productDTO.setModelCode(product_details_json.getString(productKeys.getModelCode()));
                                }
                                if (!product_details_json.getString(productKeys.getModelName()).equals(STRING_NULL)) {
                                    productDTO.setModelName(product_details_json.getString(productKeys.getModelName()));
                                }
                                if (!product_details_json.getString(productKeys.getModelImg()).equals(STRING_NULL)) {
                                    productDTO.setModelImg(product_details_json.getString(productKeys.getModelImg()));
                                }
                                if (!product_details_json.getString(productKeys.getModelType()).equals(STRING_NULL)) {
                                    productDTO.setModelType(product_details_json.getString(productKeys.getModelType()));
                                }
                                if (!product_details_json.getString(productKeys.getSpecifications()).equals(STRING_NULL)) {
                                    productDTO.setSpecifications(product_details_json.getString(productKeys.getSpecifications()));
                                }
                                // visitDoneCost is the only optional product key. It is set only
                                // when present and not matching STRING_NULL, and it gets no
                                // placeholder.
                                if (product_details_json.has(productKeys.getVisitDoneCost())) {
                                    if (!product_details_json.getString(productKeys.getVisitDoneCost()).equals(STRING_NULL)) {
                                        productDTO.setVisitDoneCost(product_details_json.getString(productKeys.getVisitDoneCost()));
                                    }
                                }
                            }
                        }

                        todayTask.setProductDetailsDTO(productDTO);
                        // The issue-product list always starts empty here. Nothing in this parse
                        // fills it.
                        todayTask.setIssueProductList(new ArrayList<>());

                        // The address DTO is always attached, even when the task has no usable
                        // address details, in which case it keeps its default field values.
                        AddressDetails addressDTO = new AddressDetails();
                        if (jsonObjectTask.has(todayTaskKeys.getAddressDetails())) {
                            if (jsonObjectTask.get(todayTaskKeys.getAddressDetails()) != null) {
                                if (!jsonObjectTask.getString(todayTaskKeys.getAddressDetails()).equals(STRING_NULL)) {
                                    // This key holder is built from getActivity, while the other
                                    // key holders in this method use context. It is created anew
                                    // for each item that has address details.
                                    AddressDetails addressDetailsKeys = new AddressDetails(getActivity());
                                    JSONObject address_details_json = jsonObjectTask.getJSONObject(todayTaskKeys.getAddressDetails());
                                    // Every address key is optional. The five text fields below
                                    // also skip values matching STRING_NULL.
                                    if (address_details_json.has(addressDetailsKeys.getAddressId())) {
                                        addressDTO.setAddressId(address_details_json.getString(addressDetailsKeys.getAddressId()));
                                    }
                                    if (address_details_json.has(addressDetailsKeys.getUserId())) {
                                        addressDTO.setUserId(address_details_json.getString(addressDetailsKeys.getUserId()));
                                    }
                                    if (address_details_json.has(addressDetailsKeys.getAddress())) {
                                        if (address_details_json.get(addressDetailsKeys.getAddress()) != null)
                                            if (!address_details_json.getString(addressDetailsKeys.getAddress()).equals(STRING_NULL))
                                                addressDTO.setAddress(address_details_json.getString(addressDetailsKeys.getAddress()));
                                    }
                                    if (address_details_json.has(addressDetailsKeys.getStreet())) {
                                        if (address_details_json.get(addressDetailsKeys.getStreet()) != null)
                                            if (!address_details_json.getString(addressDetailsKeys.getStreet()).equals(STRING_NULL))
                                                addressDTO.setStreet(address_details_json.getString(addressDetailsKeys.getStreet()));
                                    }
                                    if (address_details_json.has(addressDetailsKeys.getLandmark())) {
                                        if (address_details_json.get(addressDetailsKeys.getLandmark()) != null)
                                            if (!address_details_json.getString(addressDetailsKeys.getLandmark()).equals(STRING_NULL))
                                                addressDTO.setLandmark(address_details_json.getString(addressDetailsKeys.getLandmark()));
                                    }
                                    if (address_details_json.has(addressDetailsKeys.getCity())) {
                                        if (address_details_json.get(addressDetailsKeys.getCity()) != null)
                                            if (!address_details_json.getString(addressDetailsKeys.getCity()).equals(STRING_NULL))
                                                addressDTO.setCity(address_details_json.getString(addressDetailsKeys.getCity()));
                                    }
                                    if (address_details_json.has(addressDetailsKeys.getPinCode())) {
                                        if (address_details_json.get(addressDetailsKeys.getPinCode()) != null)
                                            if (!address_details_json.getString(addressDetailsKeys.getPinCode()).equals(STRING_NULL))
                                                addressDTO.setPinCode(address_details_json.getString(addressDetailsKeys.getPinCode()));
                                    }
                                    // Priority, status and default date are copied as they are,
                                    // even when their text matches STRING_NULL.
                                    if (address_details_json.has(addressDetailsKeys.getPriority())) {
                                        addressDTO.setPriority(address_details_json.getString(addressDetailsKeys.getPriority()));
                                    }
                                    if (address_details_json.has(addressDetailsKeys.getStatus())) {
                                        addressDTO.setStatus(address_details_json.getString(addressDetailsKeys.getStatus()));
                                    }
                                    if (address_details_json.has(addressDetailsKeys.getDefaultDate())) {
                                        addressDTO.setDefaultDate(address_details_json.getString(addressDetailsKeys.getDefaultDate()));
                                    }
                                }
                            }
                        }
                        todayTask.setAddress(addressDTO);
                        partPendingTask.add(todayTask);
                    }

                    // Counts are reset and the list redrawn after the full parse succeeds (or
                    // emptied when it fails).
                    partPendingTaskAdapter.resetCount();
                    partPendingTaskAdapter.notifyDataSetChanged();
                    // The panel is hidden first and shown again only for an empty array. For
                    // example, the stored text "[]" gives zero items and shows NOT_TASK_FOUND over
                    // an empty list.
                    rlError.setVisibility(View.GONE);
                    if (partPendingTask.size() == 0) {
                        tvError.setText(getResources().getString(R.string.NOT_TASK_FOUND));
                        rlError.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException jEx) {
                    // Parsing stops at the first bad item; the items parsed before it are dropped.
                    jEx.printStackTrace();
                    partPendingTask.clear();
                    partPendingTaskAdapter.resetCount();
                    partPendingTaskAdapter.notifyDataSetChanged();
                    tvError.setText(getResources().getString(R.string.NOT_TASK_FOUND));
                    rlError.setVisibility(View.VISIBLE);
                }
            } else {
                // Nothing is stored, so this branch produces the same empty state as a failed
                // parse.
                partPendingTask.clear();
                partPendingTaskAdapter.resetCount();
                partPendingTaskAdapter.notifyDataSetChanged();
                tvError.setText(getResources().getString(R.string.NOT_TASK_FOUND));
                rlError.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reparses whatever the store holds now. It depends on the view fields still being bound when
     * HomeFragment calls it.
     */
    @Override
    public void taskListRefresh() {
        setList();
    }

    /**
     * Shows the given message in the error panel but leaves the list and the adapter as they are.
     */
    @Override
    public void error(String error) {
        tvError.setText(error);
        rlError.setVisibility(View.VISIBLE);
    }
}
