/*
 * Shows one service call assigned to an engineer and moves it through its stages: accept or
 * reject, part requests with photos, installation photos, mapping the customer's product,
 * feedback, then a charges summary and payment. The task arrives as an intent extra and is held in
 * todayTask, the shared model: each server reply writes status, dates or charges back into it, and
 * refreshValue redraws the screen from it. Status strings decide which panels and buttons are
 * visible. Each call that sends the stored token handles a token-expired code by logging out and
 * finishing. After "visit done", a brand, type and model picker overlay leads to the feedback
 * panel through its complete or none button.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.dalbetix.wecareengineerapp.DTOs.AddressDetails;
import com.dalbetix.wecareengineerapp.DTOs.IssueProduct;
import com.dalbetix.wecareengineerapp.DTOs.ProductDetails;
import com.dalbetix.wecareengineerapp.DTOs.Question;
import com.dalbetix.wecareengineerapp.DTOs.TodayTask;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.adapters.InstallationAttachmentsAdapter;
import com.dalbetix.wecareengineerapp.adapters.ProductOrderAdapter;
import com.dalbetix.wecareengineerapp.adapters.QuestionAswerAdapter;
import com.dalbetix.wecareengineerapp.apis.WeCareApi;
import com.dalbetix.wecareengineerapp.apis.responce.AddIssueProductDataResponse;
import com.dalbetix.wecareengineerapp.apis.responce.AddIssueProductResponse;
import com.dalbetix.wecareengineerapp.apis.responce.AddProductMappingRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.AddProductNoneStatusRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.FeedbackQuesAnsRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.GetIssueProductListResponse;
import com.dalbetix.wecareengineerapp.apis.responce.SubmitFeedBackRespDto;
import com.dalbetix.wecareengineerapp.apis.responce.VisitFixResponse;
import com.dalbetix.wecareengineerapp.apis.responce.visitFixDataResponse;
import com.dalbetix.wecareengineerapp.base.HTTPS;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.classes.ConnectivityReceiver;
import com.dalbetix.wecareengineerapp.classes.DeleteAttachment;
import com.dalbetix.wecareengineerapp.classes.DialogRequestProductOrder;
import com.dalbetix.wecareengineerapp.classes.Functions;
import com.dalbetix.wecareengineerapp.classes.Status;
import com.dalbetix.wecareengineerapp.classes.StringCallback;
import com.dalbetix.wecareengineerapp.dhiraj.BrandAdapter;
import com.dalbetix.wecareengineerapp.dhiraj.BrandItem;
import com.dalbetix.wecareengineerapp.dhiraj.ModelAdapter;
import com.dalbetix.wecareengineerapp.dhiraj.ModelItem;
import com.dalbetix.wecareengineerapp.dhiraj.ProductItem;
import com.dalbetix.wecareengineerapp.dhiraj.TypeAdapter;
import com.dalbetix.wecareengineerapp.dhiraj.TypeItem;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also serves as the DeleteAttachment callback for the installation attachments grid, so deleting
 * a photo there runs deleteAttachmentFile here.
 */
public class IssueDetailsActivity extends AppCompatActivity implements DeleteAttachment {
    private static final String TAG = IssueDetailsActivity.class.getSimpleName();
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_mobile_number)
    TextView tvMobileNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_visited_date)
    TextView tvVisitedDate;
    @BindView(R.id.tv_visit_slot)
    TextView tvVisitSlot;
    @BindView(R.id.tv_current_status)
    TextView tvCurrentStatus;
    @BindView(R.id.tv_device_details)
    TextView tvDeviceDetails;
    @BindView(R.id.tv_last_update)
    TextView tvLastUpdate;
    @BindView(R.id.tv_call_type)
    TextView tvCallType;
    @BindView(R.id.tv_visiting_charge)
    TextView tvVisitingCharges;
    @BindView(R.id.tv_visit_charges_details)
    TextView tvVisitChargesDetails;
    @BindView(R.id.tv_repair)
    TextView tvRepairCost;
    @BindView(R.id.tv_installation_charges)
    TextView tvInstallationCharges;
    @BindView(R.id.tv_delivery_charges)
    TextView tvDeliveryCharges;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_advance)
    TextView tvAdvance;
    @BindView(R.id.tv_remaining_ammount)
    TextView tvRemainingAmount;
    /**
     * Lists the part requests for this call. It is backed by newProductOrderList, which
     * setIssueProduct refills in place.
     */
    @BindView(R.id.rv_new_request_product)
    RecyclerView rvNewRequestProduct;

    /**
     * llRequestDetils, llFeedback and llSummary are the three main panels. onClickSubmit decides
     * what to do by checking which of them is visible, so their visibility works as the screen's
     * stage marker.
     */
    @BindView(R.id.ll_first_visit)
    LinearLayout llFirstVisit;
    @BindView(R.id.ll_request_details)
    LinearLayout llRequestDetils;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_new_product)
    LinearLayout llNewProduct;
    @BindView(R.id.ll_customer_call)
    LinearLayout llCustomerCall;
    @BindView(R.id.ll_summary)
    LinearLayout llSummary;
    @BindView(R.id.rb_feedback)
    RatingBar rbFeedback;
    @BindView(R.id.tv_service_charges)
    TextView tvServiceCharges;
    /**
     * Visibility of llServiceCharges versus llVisitingCharges decides which status code
     * onClickCollectedAmount sends. The feedback-success path shows the service row, and the
     * paid-reject path shows the visiting row.
     */
    @BindView(R.id.ll_service_charges)
    LinearLayout llServiceCharges;
    @BindView(R.id.ll_visiting_charges)
    LinearLayout llVisitingCharges;
    @BindView(R.id.btn_visit_done)
    Button btnVisitDone;
    @BindView(R.id.btn_reject)
    Button btnReject;
    @BindView(R.id.rl_accept)
    RelativeLayout rlAccept;
    @BindView(R.id.rl_btn_submit)
    RelativeLayout rlBtnSubmit;
    @BindView(R.id.rv_feedback_question)
    RecyclerView rlFeedBackQuesAns;
    @BindView(R.id.et_reason)
    AutoCompleteTextView etReason;
    @BindView(R.id.til_reason)
    TextInputLayout tilReason;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rlProgressBar;
    @BindView(R.id.rl_add_product_request)
    RelativeLayout rlAddProductRequest;
    @BindView(R.id.cv_product_request)
    CardView cvProductRequest;
    @BindView(R.id.btn_add_new_part)
    Button btnAddNewPart;
    @BindView(R.id.rl_product_add)
    RelativeLayout rlProductAdd;
    @BindView(R.id.ll_repair_product)
    LinearLayout llRepairProduct;
    @BindView(R.id.ll_replace_product)
    LinearLayout llReplaceProduct;
    @BindView(R.id.rl_installation_file_attachment)
    RelativeLayout rlInstallationFileAttachment;
    @BindView(R.id.rv_installation_attachments)
    RecyclerView rvInstallationAttachments;
    @BindView(R.id.ll_installation_attachments)
    LinearLayout llInstallationAttachments;
    File fileAttachment;
    String imageFilePath;
    /**
     * Bound from an integer resource and compared against the part list size in setIssueProduct to
     * decide whether the part section shows.
     */
    @BindInt(R.integer.ZERO)
    int zero;
    /**
     * Read from the intent extras when that key is present. It stays 0 otherwise.
     */
    private int intentType;
    private TodayTask todayTask;
    private MenuItem menuItemHistory;
    /**
     * Reset to the task's status on every refreshValue. Building a part request sets it to "2".
     */
    private String IssueStatus;
    private Context myContext;
    private ProductOrderAdapter newProductOrderAdapter;
    private QuestionAswerAdapter questionAswerAdapter;
    private List<IssueProduct> newProductOrderList = new ArrayList<>();
    private List<Question> questionList = new ArrayList<>();
    /**
     * Non-null only while the part-request dialog is open. onActivityResult uses this to choose
     * between adding a cropped photo to the dialog and uploading it as an installation attachment.
     */
    private DialogRequestProductOrder productOrder = null;
    private InstallationAttachmentsAdapter installationAttachmentsAdapter;
    /**
     * Holds the file names from the task's comma-separated installation attachment string. The
     * adapter keeps this same list, so it is cleared and refilled in place rather than replaced.
     */
    private List<String> installationAttachmentList = new ArrayList<>();
    /**
     * Shared by the brand, type and model adapters to report a pick back to this activity, with a
     * level of 1, 2 or 3. It is assigned in initViewDhiraj after the catalog request is sent. The
     * brand adapter is built inside that request's response listener, which runs later.
     */
    private StringCallback stringCallback;
    /**
     * Current picker selection. brand_id, type_id and model_id must all be non-empty before the
     * add-mapping button sends anything. After a successful mapping they are reset to empty.
     */
    private String model_id, model_name, model_code, model_des, model_img,
            brand_id, brand_name, brand_image, type_id, type_name, type_img;
    private BrandAdapter brandAdapter;
    private RecyclerView rvBrandProductMapping, rvTypeProductMapping, rvModelProductMapping;
    private TextView tv_brand_product_mapping, tv_product_product_mapping, tv_model_product_mapping;
    private ProgressBar pbProductMapping;
    private Button btn_add_product_mapping, btn_complete_product_mapping, btn_none_product_mapping;
    private CoordinatorLayout cl_product_mapping;
    /**
     * Distinct brands from the last catalog response. These objects are handed to BrandAdapter,
     * and their selected flags are cleared after a mapping is added.
     */
    private List<BrandItem> brandItems = new ArrayList<>();
    /**
     * Dedupes types by type id for the currently picked brand. It is rebuilt on each brand pick.
     */
    private Map<String,TypeItem> mapTypeItem = new HashMap<>();
    /**
     * Models matching the picked brand and type. It is cleared and refilled on each type pick.
     */
    private List<ModelItem> modelItems = new ArrayList<>();
    private String login_id;
    /**
     * Taken from the picked model in the level-3 callback.
     */
    private String visit_done_cost;

    /**
     * ButterKnife.bind must run before init, because init and everything it calls use the bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_details);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Dials the customer directly with ACTION_CALL. An empty number shows an empty toast instead.
     */
    @OnClick(R.id.ib_call)
    public void onClickCall(View view) {
        String customerMono = todayTask.getUserMobileNo();
        if (TextUtils.isEmpty(customerMono)) {
            Functions.showToastBar(myContext,"");
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + customerMono));
            // If CALL_PHONE has not been granted, the method returns without dialing or asking for
            // the permission.
            int callPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (callPermission != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(callIntent);
        }
    }

    /**
     * Prepares the screen. It hides the product-mapping overlay, sets up the toolbar and back
     * navigation, and wires the part list and the attachments grid. It then loads the task with
     * setValue and sets up the feedback widgets.
     */
    private void init() {
        cl_product_mapping = findViewById(R.id.cl_product_mapping);
        cl_product_mapping.setVisibility(View.GONE);
        // Cleared before the adapter is attached, so the part list starts empty until
        // getAllIssueProductList or another reply fills it.
        newProductOrderList.clear();
        myContext = this;
        toolbar.setTitle(getResources().getString(R.string.LABEL_ISSUE_DETAILS));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rvNewRequestProduct.setHasFixedSize(true);
        rvNewRequestProduct.setLayoutManager(new LinearLayoutManager(myContext));
        rvNewRequestProduct.setItemAnimator(new DefaultItemAnimator());
        rvNewRequestProduct.addItemDecoration(new DividerItemDecoration(myContext, DividerItemDecoration.VERTICAL));
        newProductOrderAdapter = new ProductOrderAdapter(myContext, newProductOrderList);
        rvNewRequestProduct.setAdapter(newProductOrderAdapter);
        newProductOrderAdapter.notifyDataSetChanged();

        rvInstallationAttachments.setHasFixedSize(true);
        // Attachments show in two staggered columns. The adapter itself is attached later in
        // refreshValue, once the status decides whether the grid is editable.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvInstallationAttachments.setLayoutManager(gridLayoutManager);
        InstallationAttachmentsAdapter.deleteFile(this);
        // Order matters. setValue runs refreshValue, and setFeedBackDataFields then forces the
        // request-details panel to show, with feedback and summary hidden, whatever refreshValue
        // left.
        setValue();
        setFeedBackDataFields();
    }

    /**
     * Sets the opening panel state and wires the feedback question list and the rating bar. The
     * question list starts empty and is filled by showFeedBackDialog.
     */
    private void setFeedBackDataFields() {
        llSummary.setVisibility(View.GONE);
        llRequestDetils.setVisibility(View.VISIBLE);
        llFeedback.setVisibility(View.GONE);

        rlFeedBackQuesAns.setHasFixedSize(true);
        rlFeedBackQuesAns.setLayoutManager(new LinearLayoutManager(myContext));
        rlFeedBackQuesAns.setItemAnimator(new DefaultItemAnimator());
        questionAswerAdapter = new QuestionAswerAdapter(myContext, questionList);
        rlFeedBackQuesAns.setAdapter(questionAswerAdapter);
        questionAswerAdapter.notifyDataSetChanged();

        // The rating starts at half a star with the reason field shown, because any rating below
        // five needs a reason.
        rbFeedback.setNumStars(5);
        rbFeedback.setRating(0.5f);
        tilReason.setVisibility(View.VISIBLE);
        rbFeedback.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so 4.5 becomes 4 and keeps the reason field visible. Only a
                // full 5.0 hides it. submitFeedBack uses the same five-star threshold.
                if ((int) rating < 5) {
                    tilReason.setVisibility(View.VISIBLE);
                } else {
                    tilReason.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The history item is inflated but hidden when the menu is created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_issue_details_menu, menu);
        menuItemHistory = menu.findItem(R.id.action_history);
        menuItemHistory.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the history screen for this task when the history item is picked. Other items go
        // to the default handling.
        if (item.getItemId() == R.id.action_history) {
            intentHistory();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pulls the task and its type out of the intent extras, starts the part-list fetch when the
     * status calls for it, and draws the screen. Nothing happens without extras.
     */
    private void setValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(getResources().getString(R.string.INTENT_TASK_OBJECT))) {
                todayTask = (TodayTask) bundle.get(getResources().getString(R.string.INTENT_TASK_OBJECT));
            }

            if (bundle.containsKey(getResources().getString(R.string.INTENT_TASK_TYPE))) {
                intentType = bundle.getInt(getResources().getString(R.string.INTENT_TASK_TYPE));
            }

            // todayTask is used here without a null check, so the task extra must be present
            // whenever the bundle exists.
            String status = todayTask.getStatus();
            // Parts are fetched only for statuses other than "-1", "0" and "1", and only while
            // online.
            if (!status.equals("-1") && !status.equals("0")
                    && !status.equals("1") && ConnectivityReceiver.isConnected(myContext)) {
                getAllIssueProductList();
            }
            // Runs right away rather than after the part list arrives. The list request fills its
            // own section when it replies.
            refreshValue();
        }
    }

    /**
     * What submit does depends on the visible panel. On feedback it submits answers. On summary it
     * asks to mark the call resolved with status "6". While request details show, it does nothing.
     */
    @OnClick(R.id.rl_btn_submit)
    public void onClickSubmit(View view) {
        Functions.hideKeyBoard(view, myContext);
        if (llRequestDetils.getVisibility() != View.VISIBLE) {
            if (llFeedback.getVisibility() == View.VISIBLE) {
                submitFeedBack();
            } else if (llSummary.getVisibility() == View.VISIBLE) {
                // Passing "6" makes the confirmation dialog show the happy-code choice.
                ShowConfirmationDialogBox("RESOLVED ?",
                        "Are you sure this issue is Resolved?",
                        "6");
            }
        }
    }

    @OnClick(R.id.btn_add_new_part)
    public void onClickAddProductRequest(View view) {
        // Opens the part-request dialog. Its photo button uses the same crop flow as installation
        // photos, told apart by productOrder.
        showDialogBoxRequestOrder();
    }

    /**
     * Builds the part-request dialog. productOrder is stored in a field so that crop results from
     * onActivityResult can add photos to this dialog's list while it is open.
     */
    private void showDialogBoxRequestOrder() {
        AlertDialog alertDialog = new AlertDialog.Builder(myContext).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_request_product_order, null);
        alertDialog.setView(view);
        // The dialog cannot be cancelled, so it closes only through close or request. Both paths
        // clear productOrder, which sends later crop results to the installation path.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        productOrder = new DialogRequestProductOrder(myContext, view);
        productOrder.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.hideKeyBoard(view, myContext);
                alertDialog.dismiss();
                productOrder = null;
            }
        });

        productOrder.rlFileAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps part photos at five, which matches the five multipart slots that
                // uploadPartWithAttachment fills.
                if (productOrder.fileList.size() < 5) {
                    openCameraIntent();
                } else {
                    Functions.showToastBar(myContext, "Max 5 images attachment");
                }
            }
        });

        productOrder.btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.hideKeyBoard(view, myContext);
                IssueProduct product = new IssueProduct();
                productOrder.spStatus.getSelectedItem().toString();
                // Every part request built here uses request type "1" and repair material "0".
                // Delivery and installation cost are "0" too.
                product.setRepairMaterial("0");
                product.setRequestType("1");
                IssueStatus = "2";
                String productName = productOrder.etProductName.getText().toString();
                String quantity = productOrder.etQuantity.getText().toString();
                String advance = productOrder.etAdvance.getText().toString();
                String productCost = productOrder.etPartCharges.getText().toString();

                product.setProductName(productName);
                // Blank quantity defaults to "1" and blank advance to "0". For example, an empty
                // advance field is sent as "0".
                if (TextUtils.isEmpty(quantity)) {
                    product.setQuantity("1");
                } else {
                    product.setQuantity(quantity);
                }

                if (TextUtils.isEmpty(advance)) {
                    product.setAdvance("0");
                } else {
                    product.setAdvance(advance);
                }

                product.setDeliveryCost("0");
                product.setInstallationCost("0");
                product.setEngineerId(todayTask.getEngineerId());
                product.setProductRequestId(todayTask.getRequestId());
                product.setFileList(productOrder.fileList);
                // "0" unless the arranged-by-engineer radio is checked, in which case it is "1".
                product.setArrangedBy("0");
                if (productOrder.rbArrangeByEngineer.isChecked()) {
                    product.setArrangedBy("1");
                }

                // Validation runs after the product object is built. The name is checked first,
                // then the part charges, and each error shows in the dialog's own coordinator.
                if (TextUtils.isEmpty(productName)) {
                    Functions.showSnackBar(productOrder.coordinator, getResources().getString(R.string.ERROR_PRODUCT_NAME));
                } else if (TextUtils.isEmpty(productCost)) {
                    Functions.showSnackBar(productOrder.coordinator, "Enter Part Charges.");
                } else {
                    product.setProductName(productName);
                    // The part-charges field is stored as the repair cost.
                    // uploadPartWithAttachment sends that value in the installationCost field.
                    product.setProductRepairCost(productCost);
                    if (ConnectivityReceiver.isConnected(myContext)) {
                        // The upload is asynchronous. The dialog is dismissed and productOrder
                        // cleared straight away, and the same dialog reference is dismissed again
                        // on a successful reply.
                        uploadPartWithAttachment(product, alertDialog);
                        alertDialog.dismiss();
                        productOrder = null;
                    } else {
                        Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_NO_INTERNET));
                    }
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Redraws the whole details view from todayTask. It is called after each server reply that
     * changes the task, so all visibility here is derived from the current status and request
     * type.
     */
    private void refreshValue() {
        ProductDetails productDetails = todayTask.getProductDetailsDTO();
        AddressDetails addressDetails = todayTask.getAddress();
        Date updatedDate;
        String date = todayTask.getDate();
        Date visitedDate = null;
        try {
            // A date that fails to parse falls back to the current time rather than leaving the
            // field blank. The visit date is parsed first and keeps its value when only the update
            // time fails.
            visitedDate = Functions.ymd_dateFormat.parse(date);
            updatedDate = Functions.ymd_HMS_dateFormat.parse(todayTask.getUpdatedDate());
        } catch (ParseException e) {
            e.printStackTrace();
            updatedDate = new Date();
            if (visitedDate == null) {
                visitedDate = new Date();
            }
        }
        tvCustomerName.setText(todayTask.getUserName());
        // Address parts that are null or equal to the STRING_NULL resource are skipped. Kept parts
        // after the first are joined with ", ", so address "A" and city "C" give "A, C". If the
        // address part is skipped, the text starts with ", ".
        String stringNull = getResources().getString(R.string.STRING_NULL);
        String addressText = getResources().getString(R.string.BLANK_TEXT);
        if (addressDetails.getAddress() != null && !addressDetails.getAddress().equals(stringNull)) {
            addressText = addressText + addressDetails.getAddress();
        }
        if (addressDetails.getStreet() != null && !addressDetails.getStreet().equals(stringNull)) {
            addressText = addressText + ", " + addressDetails.getStreet();
        }
        if (addressDetails.getLandmark() != null && !addressDetails.getLandmark().equals(stringNull)) {
            addressText = addressText + ", " + addressDetails.getLandmark();
        }
        if (addressDetails.getCity() != null && !addressDetails.getCity().equals(stringNull)) {
            addressText = addressText + ", " + addressDetails.getCity();
        }
        if (addressDetails.getPinCode() != null && !addressDetails.getPinCode().equals(stringNull)) {
            addressText = addressText + ", " + addressDetails.getPinCode();
        }
        getSupportActionBar().setTitle("Call Id : " + todayTask.getRequestId());
        tvMobileNumber.setText(todayTask.getUserMobileNo());
        tvAddress.setText(addressText);
        tvDescription.setText(todayTask.getDescription());
        tvVisitedDate.setText(Functions.dmmy_dateFormat.format(visitedDate));
        tvVisitSlot.setText(todayTask.getTimeSlot());
        // Functions.getStatus turns the status code into a title and a colour resource for the
        // status label.
        Status status = Functions.getStatus(todayTask.getStatus());
        tvCurrentStatus.setText(status.getTitle());
        tvCurrentStatus.setTextColor(getResources().getColor(status.getColor()));
        tvDeviceDetails.setText(productDetails.getBrandName() + " " + productDetails.getTypeName()
                + " " + productDetails.getModelName() + " " + productDetails.getModelType());

        tvLastUpdate.setText(Functions.dmmy_HMA_dateFormat.format(updatedDate));
        // The visiting charge must parse as a number. For example, "150" shows as "150.00".
        tvVisitChargesDetails.setText(String.format("%.2f", Double.parseDouble(todayTask.getVisitingCharges())));

        IssueStatus = todayTask.getStatus();
        rlAddProductRequest.setVisibility(View.GONE);
        btnAddNewPart.setVisibility(View.GONE);
        // Status "0" shows only the accept and reject row. Statuses "1" and "2" show the visit and
        // customer-call sections, the part card and the add-part button. Any other status shows
        // only the part card.
        if (todayTask.getStatus().equals("0")) {
            rlAccept.setVisibility(View.VISIBLE);
            llFirstVisit.setVisibility(View.GONE);
            llCustomerCall.setVisibility(View.GONE);
            cvProductRequest.setVisibility(View.GONE);
            rlAddProductRequest.setVisibility(View.GONE);
            btnAddNewPart.setVisibility(View.GONE);
            rlBtnSubmit.setVisibility(View.GONE);
        } else if (todayTask.getStatus().equals("1") || todayTask.getStatus().equals("2")) {
            rlAccept.setVisibility(View.GONE);
            llFirstVisit.setVisibility(View.VISIBLE);
            llCustomerCall.setVisibility(View.VISIBLE);
            cvProductRequest.setVisibility(View.VISIBLE);
            rlAddProductRequest.setVisibility(View.GONE);
            btnAddNewPart.setVisibility(View.VISIBLE);
            rlBtnSubmit.setVisibility(View.GONE);
        } else {
            rlAccept.setVisibility(View.GONE);
            llFirstVisit.setVisibility(View.GONE);
            llCustomerCall.setVisibility(View.GONE);
            cvProductRequest.setVisibility(View.VISIBLE);
            rlAddProductRequest.setVisibility(View.GONE);
            btnAddNewPart.setVisibility(View.GONE);
            rlBtnSubmit.setVisibility(View.GONE);
        }

        String visitDoneCost = productDetails.getVisitDoneCost();
        String repairCharge = todayTask.getProductRepairCost();
        String deliveryCharge = todayTask.getDeliveryCharge();
        // Amounts start at "0.0" on each redraw. Real totals are filled only by the
        // feedback-success and paid-reject paths.
        tvVisitingCharges.setText("0.0");
        tvServiceCharges.setText("0.0");
        tvInstallationCharges.setText("0.0");
        tvDeliveryCharges.setText("0.0");
        tvRepairCost.setText("0.0");
        tvTotalAmount.setText("0.0");
        tvRemainingAmount.setText("0.0");
        tvAdvance.setText("0.0");
        llInstallationAttachments.setVisibility(View.GONE);
        // Request type "2" is shown as installation. It hides reject, the part card and the
        // add-part button, overriding what the status branch above set.
        if (todayTask.getRequestType().equals("2")) {
            tvCallType.setText("Installation");
            btnReject.setVisibility(View.GONE);
            cvProductRequest.setVisibility(View.GONE);
            btnAddNewPart.setVisibility(View.GONE);
        } else {
            tvCallType.setText("Repair");
        }

        // The attachments grid shows for any status except "0". For "1" and "2" the add button
        // shows and the adapter gets true. For later statuses it gets false and the add button is
        // hidden.
        if (!todayTask.getStatus().equals("0")) {
            llInstallationAttachments.setVisibility(View.VISIBLE);
            rvInstallationAttachments.setVisibility(View.VISIBLE);
            if (todayTask.getStatus().equals("1")
                    || todayTask.getStatus().equals("2")) {
                rlInstallationFileAttachment.setVisibility(View.VISIBLE);
                installationAttachmentsAdapter = new InstallationAttachmentsAdapter(myContext, installationAttachmentList, true);
            } else {
                rlInstallationFileAttachment.setVisibility(View.GONE);
                installationAttachmentsAdapter = new InstallationAttachmentsAdapter(myContext, installationAttachmentList, false);
            }
        }

        // For status "0" no adapter has been created yet, so the grid stays without one.
        if (installationAttachmentsAdapter != null) {
            rvInstallationAttachments.setAdapter(installationAttachmentsAdapter);
            installationAttachmentsAdapter.notifyDataSetChanged();
        }
        // Runs after the visibility above. Its five-attachment rule can then hide the add button
        // that the status branch just showed.
        setInstallationAttachments();
    }

    /**
     * Opens the product-mapping overlay and loads the catalog. This step comes before feedback
     * once the visit is done.
     */
    @OnClick(R.id.btn_visit_done)
    public void onClickBtnVisitDone(View view) {
        if (ConnectivityReceiver.isConnected(myContext)) {
            Functions.hideKeyBoard(view, myContext);
            cl_product_mapping.setVisibility(View.VISIBLE);
            initViewDhiraj();
        } else {
            Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_NO_INTERNET));
        }
    }

    /**
     * Posts a status change with a remark and happy code for this call. On success it stores the
     * new status and update time, redraws, and goes back to the request-details panel. Statuses
     * "5" and "4" then leave the screen.
     */
    private void issueStatusUpdate(String status, String remark, String customerHappyCode) {
        rlProgressBar.setVisibility(View.VISIBLE);
        WeCareApi weCareApi = WeCareConfig.getRetrofit(myContext).create(WeCareApi.class);
        String token = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION));
        String engineerId = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID));
        String requestId = todayTask.getRequestId();
        Call<VisitFixResponse> call = weCareApi.enggStatusUpdate(token, engineerId, requestId, status, remark, customerHappyCode);
        call.enqueue(new retrofit2.Callback<VisitFixResponse>() {
            @Override
            public void onResponse(Call<VisitFixResponse> call, Response<VisitFixResponse> response) {
                if (response.isSuccessful()) {
                    VisitFixResponse fixResponse = response.body();
                    // A token-expired code logs out and closes the screen before the message toast
                    // is shown.
                    if (fixResponse.getCode() == HTTPS.TOKEN_EXPIRED){
                        Functions.logout(IssueDetailsActivity.this);
                        finish();
                        Functions.showToastBar(IssueDetailsActivity.this,response.body().getMsg());
                    }else if (fixResponse.getCode() == HTTPS.SUCCESS){
                        visitFixDataResponse data = fixResponse.getData();
                        todayTask.setStatus(data.getStatus());
                        todayTask.setUpdatedDate(data.getUpdatedDate());
                        refreshValue();
                        llSummary.setVisibility(View.GONE);
                        llFeedback.setVisibility(View.GONE);
                        llRequestDetils.setVisibility(View.VISIBLE);
                        rlProgressBar.setVisibility(View.GONE);
                        // Only statuses "5" and "4" close the screen after success. For example,
                        // accept ("1") stays on the refreshed details.
                        if (status.equals("5") || status.equals("4")) {
                            onBackPressed();
                        }
                    }else {
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(myContext,fixResponse.getMsg());
                    }
                } else {
                    rlProgressBar.setVisibility(View.GONE);
                    Functions.showToastBar(myContext, response.message());
                }
            }

            @Override
            public void onFailure(Call<VisitFixResponse> call, Throwable t) {
                t.printStackTrace();
                rlProgressBar.setVisibility(View.GONE);
                Functions.showToastBar(myContext, t.getMessage());
            }
        });
    }

    @OnClick(R.id.btn_reject)
    public void onClickReject(View view) {
        if (ConnectivityReceiver.isConnected(myContext)) {
            Functions.hideKeyBoard(view, myContext);
            // Opens the reject dialog, which lets the engineer reject either with or without
            // payment.
            showRejectDialogBox();
        } else {
            Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_NO_INTERNET));
        }
    }

    /**
     * Builds a confirmation dialog for a status change that needs a description. For status "6" it
     * also shows a happy-code section with with-code and without-code options.
     */
    private void ShowConfirmationDialogBox(String title, String msg, String status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(myContext).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_status_confirmation, null);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        LinearLayout llHappyCode = view.findViewById(R.id.ll_happy_code);
        RadioGroup rbHappyCode = view.findViewById(R.id.rb_happy_code);
        RadioButton rbHappyCodeWith = view.findViewById(R.id.rb_with_happy_code);
        RadioButton rbHappyCodeWithOut = view.findViewById(R.id.rb_with_out_happy_code);
        AutoCompleteTextView etHappyCode = view.findViewById(R.id.et_happy_code);
        AutoCompleteTextView etDescription = view.findViewById(R.id.et_description);
        Button btnClose = view.findViewById(R.id.btn_close);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);

        tvTitle.setText(title);
        tvMsg.setText(msg);
        llHappyCode.setVisibility(View.GONE);
        if (status == "6") {
            llHappyCode.setVisibility(View.VISIBLE);
        } else {
            llHappyCode.setVisibility(View.GONE);
        }

        etHappyCode.setVisibility(View.GONE);
        // The code field appears only while the with-code radio is checked.
        rbHappyCode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rbHappyCodeWith.isChecked()) {
                    etHappyCode.setVisibility(View.VISIBLE);
                } else {
                    etHappyCode.setVisibility(View.GONE);
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remark = etDescription.getText().toString();
                String code = etHappyCode.getText().toString();
                // A description is required. A code is required only when the happy-code section
                // is visible and with-code is picked. An empty code is sent as "0".
                if (TextUtils.isEmpty(remark)) {
                    Functions.showToastBar(myContext, "Please enter description.");
                } else if (llHappyCode.getVisibility() == View.VISIBLE && rbHappyCodeWith.isChecked() && TextUtils.isEmpty(code)) {
                    Functions.showToastBar(myContext, "Please enter Happy Code.");
                } else {
                    if (TextUtils.isEmpty(code)) {
                        code = "0";
                    }
                    issueStatusUpdate(status, remark, code);
                    alertDialog.dismiss();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Posts the given categoryWiseModel value for this call. On success it writes the returned
     * status and update time into the task, redraws, and replaces the part list with the returned
     * items.
     */
    private void addIssueProductList(String categoryWiseModel) {
        rlProgressBar.setVisibility(View.VISIBLE);
        WeCareApi weCareApi = WeCareConfig.getRetrofit(myContext).create(WeCareApi.class);
        String token = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION));
        String engineerId = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID));
        String requestId = todayTask.getRequestId();
        Call<AddIssueProductResponse> call = weCareApi.addIssueProducts(token, engineerId, categoryWiseModel, requestId);
        call.enqueue(new retrofit2.Callback<AddIssueProductResponse>() {
            @Override
            public void onResponse(Call<AddIssueProductResponse> call, Response<AddIssueProductResponse> response) {
                if (response.isSuccessful()) {
                    AddIssueProductResponse productResponse = response.body();
                    if (productResponse.getCode() == HTTPS.TOKEN_EXPIRED) {
                        Functions.logout(IssueDetailsActivity.this);
                        finish();
                        Functions.showToastBar(IssueDetailsActivity.this, productResponse.getMsg());
                    } else if (productResponse.getCode() == HTTPS.SUCCESS) {
                        AddIssueProductDataResponse addIssueProductDataResponse = productResponse.getData();
                        todayTask.setStatus(addIssueProductDataResponse.getStatus());
                        todayTask.setUpdatedDate(addIssueProductDataResponse.getUpdatedDate());
                        refreshValue();
                        List<IssueProduct> list = addIssueProductDataResponse.getIssueProductList();
                        setIssueProduct(list);
                        rlProgressBar.setVisibility(View.GONE);
                    } else {
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(myContext, productResponse.getMsg());
                        Functions.showLogE(TAG, response.message());
                    }
                } else {
                    rlProgressBar.setVisibility(View.GONE);
                    Functions.showToastBar(myContext, response.message());
                    Functions.showLogE(TAG, response.message());
                }
            }

            @Override
            public void onFailure(Call<AddIssueProductResponse> call, Throwable t) {
                t.printStackTrace();
                rlProgressBar.setVisibility(View.GONE);
                Functions.showLogE(TAG, t.getMessage());
            }
        });
    }

    /**
     * Fetches all part requests for this call and shows them through setIssueProduct. Failures
     * only hide the spinner and log or toast the message.
     */
    private void getAllIssueProductList() {
        rlProgressBar.setVisibility(View.VISIBLE);
        WeCareApi weCareApi = WeCareConfig.getRetrofit(myContext).create(WeCareApi.class);
        String token = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION));
        String engineerId = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID));
        String requestId = todayTask.getRequestId();
        Call<GetIssueProductListResponse> productListResponseCall = weCareApi.getIssueProductList(token, engineerId, requestId);
        productListResponseCall.enqueue(new retrofit2.Callback<GetIssueProductListResponse>() {
            @Override
            public void onResponse(Call<GetIssueProductListResponse> call, Response<GetIssueProductListResponse> response) {
                if (response.isSuccessful()) {
                    GetIssueProductListResponse getIssueProductListResponse = response.body();
                    if (getIssueProductListResponse.getCode() == HTTPS.TOKEN_EXPIRED) {
                        Functions.logout(IssueDetailsActivity.this);
                        finish();
                        Functions.showToastBar(IssueDetailsActivity.this, getIssueProductListResponse.getMsg());
                    } else if (getIssueProductListResponse.getCode() == HTTPS.SUCCESS) {
                        List<IssueProduct> list = getIssueProductListResponse.getData();
                        setIssueProduct(list);
                        rlProgressBar.setVisibility(View.GONE);
                    } else {
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(myContext, getIssueProductListResponse.getMsg());
                        Functions.showLogE(TAG, response.message());
                    }
                } else {
                    rlProgressBar.setVisibility(View.GONE);
                    Functions.showToastBar(myContext, response.message());
                    Functions.showLogE(TAG, response.message());
                }

            }

            @Override
            public void onFailure(Call<GetIssueProductListResponse> call, Throwable t) {
                t.printStackTrace();
                rlProgressBar.setVisibility(View.GONE);
                Functions.showLogE(TAG, t.getMessage());
            }
        });
    }

    /**
     * Copies the reply into newProductOrderList in place, since the adapter holds that list
     * object. The part section shows only when the list size is above the bound zero value.
     */
    private void setIssueProduct(List<IssueProduct> list) {
        newProductOrderList.clear();
        for (IssueProduct product : list) {
            newProductOrderList.add(product);
        }
        if (newProductOrderList.size() > zero) {
            llNewProduct.setVisibility(View.VISIBLE);
        } else {
            llNewProduct.setVisibility(View.GONE);
        }
        if (newProductOrderAdapter != null) {
            newProductOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the history screen with this task as the extra.
     */
    private void intentHistory(){
        Intent intent = new Intent(myContext,HistoryActivity.class);
        intent.putExtra(getResources().getString(R.string.INTENT_TASK_OBJECT),todayTask);
        startActivity(intent);
    }

    /**
     * Loads the feedback questions. On success it switches from request details to the feedback
     * panel and shows the list.
     */
    private void showFeedBackDialog() {
        rlProgressBar.setVisibility(View.VISIBLE);
        WeCareApi weCareApi = WeCareConfig.getRetrofit(myContext).create(WeCareApi.class);
        String token = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION));
        String engineerId = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID));
        Call<FeedbackQuesAnsRespDto> call = weCareApi.getEnggFeedBackQuesAns(token, engineerId);
        call.enqueue(new retrofit2.Callback<FeedbackQuesAnsRespDto>() {
            @Override
            public void onResponse(Call<FeedbackQuesAnsRespDto> call, Response<FeedbackQuesAnsRespDto> response) {
                if (response.isSuccessful()) {
                    FeedbackQuesAnsRespDto quesAnsRespDto = response.body();
                    if (quesAnsRespDto.getCode() == HTTPS.TOKEN_EXPIRED) {
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(myContext, quesAnsRespDto.getMsg());
                        Functions.logout(myContext);
                        finish();
                    } else if (quesAnsRespDto.getCode() == HTTPS.SUCCESS) {
                        // Cleared and refilled rather than replaced, because questionAswerAdapter
                        // holds this list object.
                        questionList.clear();
                        questionList.addAll(quesAnsRespDto.getData());
                        llRequestDetils.setVisibility(View.GONE);
                        llFeedback.setVisibility(View.VISIBLE);
                        rlFeedBackQuesAns.setVisibility(View.VISIBLE);
                        if (questionAswerAdapter != null) {
                            questionAswerAdapter.notifyDataSetChanged();
                        }
                        rlProgressBar.setVisibility(View.GONE);
                    } else {
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(myContext, quesAnsRespDto.getMsg());
                    }
                } else {
                    rlProgressBar.setVisibility(View.GONE);
                    Functions.showToastBar(myContext, response.message());
                }
            }

            @Override
            public void onFailure(Call<FeedbackQuesAnsRespDto> call, Throwable t) {
                Functions.showToastBar(myContext, t.getMessage());
                rlProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Collects the answers from the question adapter, the star rating and the reason. A rating
     * below 5 needs a reason, and an empty reason is sent as "0".
     */
    private void submitFeedBack() {
        JSONArray jsonArray = questionAswerAdapter.getJsonArray();
        float rating = rbFeedback.getRating();
        String reason = etReason.getText().toString();
        if (rating < 5 && TextUtils.isEmpty(reason)) {
            Functions.showToastBar(myContext, "Please fill reason!!!");
        } else {
            if (TextUtils.isEmpty(reason)) {
                reason = "0";
            }
            if (ConnectivityReceiver.isConnected(myContext)) {
                // The rating goes out as String.valueOf of the float. For example, 4.5 becomes
                // "4.5".
                feedBackSaveInServer(jsonArray.toString(), String.valueOf(rating), reason);
            } else {
                Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_NO_INTERNET));
            }
        }
    }

    /**
     * Sends the feedback. On success it switches to the summary panel with the service-charges row
     * and computes the bill from the task's stored charges.
     */
    private void feedBackSaveInServer(String array, String rating, String reason) {
        rlProgressBar.setVisibility(View.VISIBLE);
        WeCareApi weCareApi = WeCareConfig.getRetrofit(myContext).create(WeCareApi.class);
        String token = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION));
        String engineerId = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID));
        String requestId = todayTask.getRequestId();
        Call<SubmitFeedBackRespDto> respDtoCall = weCareApi.submitFeedBack(token, engineerId, requestId, array, rating, reason);
        respDtoCall.enqueue(new retrofit2.Callback<SubmitFeedBackRespDto>() {
            @Override
            public void onResponse(Call<SubmitFeedBackRespDto> call, Response<SubmitFeedBackRespDto> response) {
                if (response.isSuccessful()) {
                    SubmitFeedBackRespDto backRespDto = response.body();
                    if (backRespDto.getCode() == HTTPS.TOKEN_EXPIRED) {
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(myContext, backRespDto.getMsg());
                        Functions.logout(myContext);
                        finish();
                    } else if (backRespDto.getCode() == HTTPS.SUCCESS) {
                        rlBtnSubmit.setVisibility(View.GONE);
                        llRequestDetils.setVisibility(View.GONE);
                        llFeedback.setVisibility(View.GONE);
                        llSummary.setVisibility(View.VISIBLE);
                        rlProgressBar.setVisibility(View.GONE);

                        // Showing the service row rather than the visiting row makes payment
                        // collected send status "3".
                        llVisitingCharges.setVisibility(View.GONE);
                        llServiceCharges.setVisibility(View.VISIBLE);
                        ProductDetails productDetails = todayTask.getProductDetailsDTO();
                        String visitingCharge = todayTask.getVisitingCharges();
                        String repairCost = todayTask.getProductRepairCost();
                        String installationCharge = todayTask.getInstallationCharge();
                        String deliveryCharge = todayTask.getDeliveryCharge();
                        String advance = todayTask.getAdvance();
                        double totalAdvance = 0;
                        try {
                            totalAdvance = Double.parseDouble(advance);
                            // Total is visiting plus repair plus installation plus delivery, and
                            // remaining is total minus advance. For example, 100 + 250 + 0 + 50 =
                            // 400.00, and with a 100 advance the remaining amount is 300.00.
                            double totalAmount = Double.parseDouble(visitingCharge) + Double.parseDouble(repairCost) + Double.parseDouble(installationCharge) + Double.parseDouble(deliveryCharge);
                            tvVisitingCharges.setText(String.format("%.2f", Double.parseDouble(visitingCharge)));
                            tvServiceCharges.setText(String.format("%.2f", Double.parseDouble(visitingCharge)));
                            tvRepairCost.setText(String.format("%.2f", Double.parseDouble(repairCost)));
                            tvInstallationCharges.setText(String.format("%.2f", Double.parseDouble(installationCharge)));
                            tvDeliveryCharges.setText(String.format("%.2f", Double.parseDouble(deliveryCharge)));
                            tvTotalAmount.setText(String.format("%.2f", totalAmount));
                            tvAdvance.setText(String.format("%.2f", totalAdvance));
                            tvRemainingAmount.setText(String.format("%.2f", totalAmount - totalAdvance));
                        } catch (Exception e) {
                            tvVisitingCharges.setText( " 0.0");
                            tvServiceCharges.setText(" 0.0");
                            tvRepairCost.setText(" 0.0");
                            tvInstallationCharges.setText(" 0.0");
                            tvDeliveryCharges.setText(" 0.0");
                            tvTotalAmount.setText(" 0.0");
                            tvAdvance.setText(" 0.0");
                            tvRemainingAmount.setText(" 0.0");
                            onBackPressed();
                        }

                        // The server message is shown after either the computed or the fallback
                        // summary.
                        Functions.showToastBar(myContext, backRespDto.getMsg());
                    } else {
                        Functions.showToastBar(myContext, backRespDto.getMsg());
                        rlProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    Functions.showLogE(TAG, response.message());
                    Functions.showToastBar(myContext, "Internal Error!!!");
                    rlProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SubmitFeedBackRespDto> call, Throwable t) {
                t.printStackTrace();
                Functions.showLogE(TAG, t.getMessage());
                Functions.showToastBar(myContext, "Internal Error!!!");
                rlProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles the crop screen's result. A cropped file goes to the open part-request dialog if
     * there is one. Otherwise it is uploaded right away as an installation attachment when that
     * section is visible.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                File file = new File(resultUri.getPath());
                // productOrder is checked first, so a photo taken from the part dialog never goes
                // to the installation upload.
                if (productOrder != null) {
                    productOrder.fileList.add(file);
                    productOrder.attachmentAdapter.notifyDataSetChanged();
                } else if (llInstallationAttachments.getVisibility() == View.VISIBLE){
                    // direct Upload Attachments for Installation
                    if (ConnectivityReceiver.isConnected(myContext)){
                        sendToServer(file);
                    }else {
                        Functions.showToastBar(myContext,getResources().getString(R.string.ERROR_NO_INTERNET));
                    }
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    /**
     * Starts the image cropper for this activity. Its result comes back to onActivityResult with
     * the cropper's request code.
     */
    private void openCameraIntent() {
        CropImage.activity().start(this);
    }

    /**
     * Accepting sends status "1" with the remark "Accept" and an empty happy code.
     */
    @OnClick(R.id.btn_accept)
    public void onClickAccept(View view) {
        if (ConnectivityReceiver.isConnected(myContext)) {
            issueStatusUpdate("1", "Accept", "");
        } else {
            Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_NO_INTERNET));
        }
    }

    /**
     * Builds the reject dialog. With payment, it shows the summary with the visiting row and the
     * model's visit-done cost, without contacting the server. Without payment, it sends status
     * "5", which closes the screen on success.
     */
    private void showRejectDialogBox() {
        final AlertDialog alertDialog = new AlertDialog.Builder(myContext).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_with_pay_without_pay, null);
        alertDialog.setView(view);

        RadioButton rbWithPayment = view.findViewById(R.id.rb_with_payment);
        RadioButton rbWithoutPayment = view.findViewById(R.id.rb_without_payment);
        AutoCompleteTextView etReason = view.findViewById(R.id.et_reason);
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        Button btnClose = view.findViewById(R.id.btn_close);
        alertDialog.setCancelable(false);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = etReason.getText().toString();
                // 0 means neither radio is checked. 1 is with payment and 2 is without payment.
                int option = 0;
                if (rbWithPayment.isChecked()) {
                    option = 1;
                } else if (rbWithoutPayment.isChecked()) {
                    option = 2;
                }

                if (option == 0) {
                    Functions.showToastBar(myContext, "Please select option.");
                } else if (TextUtils.isEmpty(reason)) {
                    Functions.showToastBar(myContext, "Enter Reason.");
                } else {
                    if (option == 1) {
                        alertDialog.dismiss();
                        llRequestDetils.setVisibility(View.GONE);
                        llFeedback.setVisibility(View.GONE);
                        llSummary.setVisibility(View.VISIBLE);

                        // Showing the visiting row makes payment collected send status "4", which
                        // closes the screen on success.
                        llVisitingCharges.setVisibility(View.VISIBLE);
                        llServiceCharges.setVisibility(View.GONE);
                        ProductDetails productDetails = todayTask.getProductDetailsDTO();
                        tvVisitingCharges.setText(productDetails.getVisitDoneCost());
                        tvRepairCost.setText("0.0");
                        tvTotalAmount.setText(productDetails.getVisitDoneCost());
                    } else if (option == 2) {
                        if (ConnectivityReceiver.isConnected(myContext)) {
                            alertDialog.dismiss();
                            issueStatusUpdate("5", reason, "");
                        } else {
                            Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_NO_INTERNET));
                        }
                    }
                }
            }
        });
        alertDialog.show();
    }

    /**
     * The status sent depends on which charges row is visible: the visiting row sends "4" and the
     * service row sends "3". If neither is visible, nothing is sent.
     */
    @OnClick(R.id.btn_payment_collected)
    public void onClickCollectedAmount(View view) {
        if (ConnectivityReceiver.isConnected(myContext)) {
            if (llVisitingCharges.getVisibility() == View.VISIBLE) {
                issueStatusUpdate("4", "Payment Collected.", "");
            } else if (llServiceCharges.getVisibility() == View.VISIBLE) {
                issueStatusUpdate("3", "Payment Collected.", "");
            }
        } else {
            Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_NO_INTERNET));
        }
    }

    /**
     * Uploads a part request as multipart form data with up to five photos. On success it copies
     * the returned charges, status and update time into the task, reloads the part list and
     * redraws.
     */
    private void uploadPartWithAttachment(IssueProduct issueProduct, AlertDialog alertDialog) {
        rlProgressBar.setVisibility(View.VISIBLE);
        Map<String, File> files = new HashMap<>();
        List<File> fileList = issueProduct.getFileList();
        // Photos fill named slots in order. Three photos become attachOne, attachTwo and
        // attachThree, and anything past the fifth gets no slot.
        for (int i = 0; i < fileList.size(); i++) {
            if (i == 0) {
                files.put("attachOne", fileList.get(i));
            }

            if (i == 1) {
                files.put("attachTwo", fileList.get(i));
            }

            if (i == 2) {
                files.put("attachThree", fileList.get(i));
            }

            if (i == 3) {
                files.put("attachFour", fileList.get(i));
            }

            if (i == 4) {
                files.put("attachFive", fileList.get(i));
            }
        }
        String token = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION));
        String engineerId = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID));
        // The stored token goes in the Authorization header as is, and the call id goes in
        // issueRequestId.
        AndroidNetworking.upload(getResources().getString(R.string.BASE_URL) + "EngineerApi/addProductWithImages")
                .addHeaders("Authorization", token)
                .addMultipartFile(files)
                .addMultipartParameter("userId", engineerId)
                .addMultipartParameter("issueRequestId", issueProduct.getProductRequestId())
                .addMultipartParameter("requestType", issueProduct.getRequestType())
                .addMultipartParameter("repairMaterial", issueProduct.getRepairMaterial())
                .addMultipartParameter("productName", issueProduct.getProductName())
                .addMultipartParameter("quantity", issueProduct.getQuantity())
                .addMultipartParameter("installationCost", issueProduct.getProductRepairCost())
                .addMultipartParameter("arrangedBy", issueProduct.getArrangedBy())
                .addMultipartParameter("repairCost", "0")
                .addMultipartParameter("advance", issueProduct.getAdvance())
                .setPriority(Priority.HIGH)
                .setTag("")
                .build()
                .setUploadProgressListener(new UploadProgressListener() {
                    // Progress is not shown. The spinner stays up until the reply or error.
                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {
                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.has("code") && response.getInt("code") == HTTPS.TOKEN_EXPIRED) {
                                rlProgressBar.setVisibility(View.GONE);
                                Functions.showToastBar(myContext, response.getString("msg"));
                                Functions.logout(myContext);
                                finish();
                            } else if (response.has("code") && response.getInt("code") == HTTPS.SUCCESS) {
                                JSONObject data = response.getJSONObject("data");
                                if (data.has("installationCharge")) {
                                    todayTask.setInstallationCharge(data.getString("installationCharge"));
                                }
                                if (data.has("productRepairCost")) {
                                    todayTask.setProductRepairCost(data.getString("productRepairCost"));
                                }
                                if (data.has("deliveryCharge")) {
                                    todayTask.setDeliveryCharge(data.getString("deliveryCharge"));
                                }
                                if (data.has("advance")) {
                                    todayTask.setAdvance(data.getString("advance"));
                                }
                                if (data.has("status")) {
                                    todayTask.setStatus(data.getString("status"));
                                }
                                if (data.has("updated_date")) {
                                    todayTask.setUpdatedDate(data.getString("updated_date"));
                                }
                                // The list reload is asynchronous, so refreshValue redraws with
                                // the new charges and status first, and the part list fills in
                                // when its own reply arrives.
                                getAllIssueProductList();
                                refreshValue();
                                llNewProduct.setVisibility(View.VISIBLE);
                                rlProgressBar.setVisibility(View.GONE);
                                if (newProductOrderAdapter != null) {
                                    newProductOrderAdapter.notifyDataSetChanged();
                                }
                                alertDialog.dismiss();
                            } else {
                                rlProgressBar.setVisibility(View.GONE);
                                Functions.showToastBar(myContext, response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            rlProgressBar.setVisibility(View.GONE);
                            Functions.showLogE(TAG, e.getMessage());
                            Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_SERVER_ERROR));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network errors hide the spinner and show a generic server-error toast.
                        // The task is left unchanged.
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showLogE(TAG, anError.getMessage());
                        Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_SERVER_ERROR));
                    }
                });
    }

    /**
     * Builds the product-mapping picker. It loads the catalog, groups models by brand, type and
     * model, and shows brands first. Picks flow through stringCallback: a brand shows its types,
     * and a type shows that brand's models. Add posts the chosen triple. Complete, or none after
     * its server call, moves on to feedback.
     */
    private void initViewDhiraj() {
        btn_none_product_mapping = findViewById(R.id.btn_none_product_mapping);
        rvBrandProductMapping = findViewById(R.id.rv_brand_product_mapping);
        rvTypeProductMapping = findViewById(R.id.rv_type_product_mapping);
        rvModelProductMapping = findViewById(R.id.rv_model_product_mapping);

        tv_brand_product_mapping = findViewById(R.id.tv_brand_product_mapping);
        tv_product_product_mapping = findViewById(R.id.tv_product_product_mapping);
        tv_model_product_mapping = findViewById(R.id.tv_model_product_mapping);

        pbProductMapping = findViewById(R.id.pb_product_mapping);
        btn_add_product_mapping = findViewById(R.id.btn_add_product_mapping);
        btn_complete_product_mapping = findViewById(R.id.btn_complete_product_mapping);

        // Hides the submit button and the three main panels while the overlay is up. The complete
        // and none handlers restore feedback.
        rlBtnSubmit.setVisibility(View.GONE);
        findViewById(R.id.ll_request_details).setVisibility(View.GONE);
        findViewById(R.id.ll_feedback).setVisibility(View.GONE);
        findViewById(R.id.ll_summary).setVisibility(View.GONE);

        tv_brand_product_mapping.setVisibility(View.GONE);
        tv_product_product_mapping.setVisibility(View.GONE);
        tv_model_product_mapping.setVisibility(View.GONE);

        rvTypeProductMapping.setVisibility(View.GONE);

        pbProductMapping.setVisibility(View.VISIBLE);

        // These local maps are captured by both the response listener and stringCallback. They are
        // empty until the catalog reply arrives, so picks depend on that reply.
        Map<String, List<ProductItem>> listMapBrand = new HashMap<>();
        Map<String, List<ProductItem>> listMapType = new HashMap<>();
        Map<String, List<ProductItem>> listMapModel = new HashMap<>();

        // Posts to the catalog endpoint with a fixed user_id of "1" and no token.
        AndroidNetworking.post(getResources().getString(R.string.CATALOG_URL) + "home_page")
                .addBodyParameter("user_id", "1")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String result = response.get("result").toString();
                            // Only a result of "1" with a model_details array fills the picker.
                            // Other replies just hide the progress bar.
                            if (TextUtils.equals(result, "1")) {
                                if (response.has("model_details")) {
                                    JSONArray modelDetailsArray = response.getJSONArray("model_details");
                                    ArrayList<ProductItem> productItems = new ArrayList<>();

                                    tv_brand_product_mapping.setVisibility(View.VISIBLE);

                                    // Each model row becomes a ProductItem with its brand, type
                                    // and model. A row whose status is "3" is marked inactive.
                                    for (int i = 0; i < modelDetailsArray.length(); i++) {
                                        JSONObject object = (JSONObject) modelDetailsArray.get(i);
                                        String model_id = object.getString("model_id");
                                        String brand_id = object.getString("brand_id");
                                        String type_id = object.getString("type_id");
                                        String model_code = object.getString("model_code");
                                        String model_type = object.getString("model_type");
                                        String model_img = object.getString("model_img");
                                        String model_name = object.getString("model_name");
                                        String visit_done_cost = object.getString("visit_done_cost");
                                        String specifications = object.getString("specifications");
                                        String ratings = object.getString("ratings");
                                        String status = object.getString("status");
                                        String default_date = object.getString("default_date");
                                        String brand_name = object.getString("brand_name");
                                        String brand_image = object.getString("brand_image");
                                        String type_name = object.getString("type_name");
                                        String type_img = object.getString("type_img");
                                        // models with status "3" are listed as inactive
                                        boolean active = true;
                                        if (TextUtils.equals(status, "3"))
                                            active = false;

                                        productItems.add(new ProductItem("",
                                                new BrandItem(brand_id, brand_name, brand_image, false),
                                                new TypeItem(type_id, type_name, type_img, false),
                                                new ModelItem(model_id, model_name, model_img,
                                                        specifications, model_code, model_type, ratings, false, active, visit_done_cost)));
                                    }

                                    // Indexes each item by brand id, type id and model id. For
                                    // example, rows (B1,T1,M1) and (B1,T2,M2) put two items under
                                    // B1 and one each under T1, T2, M1 and M2.
                                    for (ProductItem productItem : productItems) {

                                        String typeId = productItem.getTypeItem().getType_id();
                                        String brandId = productItem.getBrandItem().getBrand_id();
                                        String modelId = productItem.getModelItem().getModel_id();
                                        if (listMapBrand.get(brandId) == null)
                                            listMapBrand.put(brandId, new ArrayList<ProductItem>());
                                        listMapBrand.get(brandId).add(productItem);

                                        if (listMapType.get(typeId) == null)
                                            listMapType.put(typeId, new ArrayList<ProductItem>());
                                        listMapType.get(typeId).add(productItem);

                                        if (listMapModel.get(modelId) == null)
                                            listMapModel.put(modelId, new ArrayList<ProductItem>());
                                        listMapModel.get(modelId).add(productItem);
                                    }

                                    // One BrandItem per brand id, taken from the first item in
                                    // that brand's group. The order follows HashMap key order.
                                    brandItems.clear();
                                    for (String key : listMapBrand.keySet()) {
                                        brandItems.add(new BrandItem(listMapBrand.get(key).get(0).getBrandItem().getBrand_id(), listMapBrand.get(key).get(0).getBrandItem().getBrand_name(), listMapBrand.get(key).get(0).getBrandItem().getBrand_img(), false));
                                    }
                                    brandAdapter = new BrandAdapter(IssueDetailsActivity.this, brandItems, stringCallback);
                                    rvBrandProductMapping.setLayoutManager(new LinearLayoutManager(IssueDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    rvBrandProductMapping.setAdapter(brandAdapter);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(myContext, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Hidden after both success and a JSON failure.
                        pbProductMapping.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A "connectionError" detail shows a no-internet toast. Any other detail
                        // is shown as is.
                        if (TextUtils.equals("connectionError", anError.getErrorDetail())) {
                            Toast.makeText(myContext, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(myContext, "" + anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                        }
                        pbProductMapping.setVisibility(View.GONE);
                    }
                });

        stringCallback = new StringCallback() {
            @Override
            public void StringCallback(int value, String id, String name, String model_code, String visitDoneCost, String img) {
                // Level 1 is a brand pick. It resets type and model so the add button rejects
                // until both are picked again, and it hides the model row.
                if (value == 1) {
                    brand_id = id;
                    brand_name = name;
                    brand_image = img;
                    type_id = "";
                    model_id = "";
                    rvTypeProductMapping.setVisibility(View.VISIBLE);
                    tv_product_product_mapping.setVisibility(View.VISIBLE);

                    rvModelProductMapping.setVisibility(View.GONE);
                    tv_model_product_mapping.setVisibility(View.GONE);

                    List<TypeItem> typeItemList = new ArrayList<>();
                    typeItemList.clear();
                    // Collapses the brand's items to distinct type ids. For example, a brand with
                    // three models of two types yields two type entries.
                    mapTypeItem.clear();
                    for (int i = 0; i < (listMapBrand.get(brand_id).size()); i++) {
                        mapTypeItem.put(listMapBrand.get(brand_id).get(i).getTypeItem().getType_id(), new TypeItem(listMapBrand.get(brand_id).get(i).getTypeItem().getType_id(),
                                listMapBrand.get(brand_id).get(i).getTypeItem().getType_name(),
                                listMapBrand.get(brand_id).get(i).getTypeItem().getType_img(), false));
                    }

                    for (String key : mapTypeItem.keySet()) {

                        typeItemList.add(new TypeItem(mapTypeItem.get(key).getType_id(),
                                mapTypeItem.get(key).getType_name(),
                                mapTypeItem.get(key).getType_img(), false));
                    }
                    rvTypeProductMapping.setLayoutManager(new LinearLayoutManager(IssueDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    TypeAdapter typeAdapter = new TypeAdapter(IssueDetailsActivity.this, typeItemList, stringCallback);
                    rvTypeProductMapping.setAdapter(typeAdapter);

                } else if (value == 2) {
                    type_id = id;
                    type_name = name;
                    type_img = img;
                    rvModelProductMapping.setVisibility(View.VISIBLE);
                    tv_model_product_mapping.setVisibility(View.VISIBLE);

                    // Level 2 is a type pick. It scans every model group and keeps entries whose
                    // brand and type match the current picks.
                    modelItems.clear();

                    for (String modelId : listMapModel.keySet()) {
                        for (int i = 0; i < listMapModel.get(modelId).size(); i++) {
                            if (TextUtils.equals(listMapModel.get(modelId).get(i).getBrandItem().getBrand_id(), brand_id)) {
                                if (TextUtils.equals(listMapModel.get(modelId).get(i).getTypeItem().getType_id(), type_id)) {
                                    modelItems.add(new ModelItem(listMapModel.get(modelId).get(i).getModelItem().getModel_id(),
                                            listMapModel.get(modelId).get(i).getModelItem().getModel_name(),
                                            listMapModel.get(modelId).get(i).getModelItem().getModel_img(),
                                            listMapModel.get(modelId).get(i).getModelItem().getModel_des(),
                                            listMapModel.get(modelId).get(i).getModelItem().getModel_code(),
                                            listMapModel.get(modelId).get(i).getModelItem().getModel_type(),
                                            listMapModel.get(modelId).get(i).getModelItem().getRatings(),
                                            brand_id,
                                            type_id,
                                            false,
                                            listMapModel.get(modelId).get(i).getModelItem().getVisit_done_cost()));
                                }
                            }
                        }
                    }

                    rvModelProductMapping.setLayoutManager(new LinearLayoutManager(IssueDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    ModelAdapter modelAdapter = new ModelAdapter(IssueDetailsActivity.this, modelItems, stringCallback);
                    rvModelProductMapping.setAdapter(modelAdapter);

                } else if (value == 3) {
                    model_id = id;
                    model_name = name;
                    IssueDetailsActivity.this.model_code = model_code;
                    model_img = img;
                    // In this branch the fifth argument is stored as visit_done_cost, not in
                    // model_des.
                    visit_done_cost = visitDoneCost;
                    rvModelProductMapping.setVisibility(View.VISIBLE);
                    tv_model_product_mapping.setVisibility(View.VISIBLE);
                }
            }
        };

        // Layout managers are set up front, so the type and model rows are ready before any pick
        // arrives.
        rvTypeProductMapping.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvModelProductMapping.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        btn_add_product_mapping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a brand, type and model pick before anything is sent.
                if (TextUtils.isEmpty(brand_id) || TextUtils.isEmpty(type_id) || TextUtils.isEmpty(model_id)) {
                    Functions.showToastBar(myContext, "Please select product!!!");
                } else {
                    if (ConnectivityReceiver.isConnected(myContext)) {
                        // issue product map
                        rlProgressBar.setVisibility(View.VISIBLE);
                        WeCareApi weCareApi = WeCareConfig.getRetrofit(myContext).create(WeCareApi.class);
                        String token = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources()
                                .getString(R.string.SHARED_TOKEN_TRANSACTION));
                        String engineerId = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources()
                                .getString(R.string.SHARED_ENGINEER_ID));
                        // The mapping is tied to the task's user id, not to the call id.
                        String userId = todayTask.getUserId();

                        Call<AddProductMappingRespDto> mappingRespDtoCall = weCareApi.addProductMapping(token, engineerId,
                                userId, brand_id, type_id, model_id);
                        mappingRespDtoCall.enqueue(new retrofit2.Callback<AddProductMappingRespDto>() {
                            @Override
                            public void onResponse(Call<AddProductMappingRespDto> call, Response<AddProductMappingRespDto> response) {
                                if (response.isSuccessful()) {
                                    AddProductMappingRespDto addProductMappingRespDto = response.body();
                                    if (addProductMappingRespDto.getCode() == HTTPS.TOKEN_EXPIRED) {
                                        rlProgressBar.setVisibility(View.GONE);
                                        Functions.showToastBar(myContext, response.body().getMsg());
                                        Functions.logout(myContext);
                                        finish();
                                    } else if (addProductMappingRespDto.getCode() == HTTPS.SUCCESS) {
                                        rlProgressBar.setVisibility(View.GONE);
                                        Functions.showToastBar(myContext, addProductMappingRespDto.getMsg());
                                        // After a mapping succeeds, none is hidden and complete is
                                        // shown. The picks are cleared so another product can be
                                        // mapped.
                                        btn_none_product_mapping.setVisibility(View.GONE);
                                        btn_complete_product_mapping.setVisibility(View.VISIBLE);
                                        // Clears each brand's selected flag so the brand row shows
                                        // no selection after the refresh.
                                        for (int i = 0; i < brandItems.size(); i++) {
                                            brandItems.get(i).setSelected(false);
                                            brandItems.set(i, brandItems.get(i));
                                        }
                                        brandAdapter.notifyDataSetChanged();
                                        brand_id = type_id = model_id = "";
                                        rvTypeProductMapping.setVisibility(View.GONE);
                                        tv_product_product_mapping.setVisibility(View.GONE);

                                        rvModelProductMapping.setVisibility(View.GONE);
                                        tv_model_product_mapping.setVisibility(View.GONE);

                                    } else {
                                        rlProgressBar.setVisibility(View.GONE);
                                        Functions.showToastBar(myContext, addProductMappingRespDto.getMsg());
                                    }
                                } else {
                                    rlProgressBar.setVisibility(View.GONE);
                                    Functions.showToastBar(myContext, "Server Error!!!");
                                }
                            }

                            @Override
                            public void onFailure(Call<AddProductMappingRespDto> call, Throwable t) {
                                rlProgressBar.setVisibility(View.GONE);
                                Functions.showToastBar(myContext, "Server Error!!!");
                            }
                        });
                    } else {
                        Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_NO_INTERNET));
                    }
                }
            }
        });

        // Leaves the overlay for the feedback panel and starts loading questions. The submit
        // button is shown for the feedback step.
        btn_complete_product_mapping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cl_product_mapping.setVisibility(View.GONE);
                findViewById(R.id.ll_request_details).setVisibility(View.GONE);
                findViewById(R.id.ll_feedback).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_summary).setVisibility(View.GONE);
                showFeedBackDialog();
                rlBtnSubmit.setVisibility(View.VISIBLE);
            }
        });

        // Reports that no product applies, then moves to feedback the same way complete does, but
        // only after the server accepts.
        btn_none_product_mapping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectivityReceiver.isConnected(myContext)) {
                    rlProgressBar.setVisibility(View.VISIBLE);
                    WeCareApi weCareApi = WeCareConfig.getRetrofit(myContext).create(WeCareApi.class);
                    String token = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources()
                            .getString(R.string.SHARED_TOKEN_TRANSACTION));
                    String engineerId = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources()
                            .getString(R.string.SHARED_ENGINEER_ID));
                    String requestId = todayTask.getRequestId();
                    Call<AddProductNoneStatusRespDto> statusRespDtoCall = weCareApi.addNoneProduct(token, engineerId, requestId);
                    statusRespDtoCall.enqueue(new retrofit2.Callback<AddProductNoneStatusRespDto>() {
                        @Override
                        public void onResponse(Call<AddProductNoneStatusRespDto> call, Response<AddProductNoneStatusRespDto> response) {
                            if (response.isSuccessful()) {
                                AddProductNoneStatusRespDto addProductNoneStatusRespDto = response.body();
                                if (addProductNoneStatusRespDto.getCode() == HTTPS.TOKEN_EXPIRED) {
                                    rlProgressBar.setVisibility(View.GONE);
                                    Functions.showToastBar(myContext, addProductNoneStatusRespDto.getMessage());
                                    Functions.logout(myContext);
                                    finish();
                                } else if (addProductNoneStatusRespDto.getCode() == HTTPS.SUCCESS) {
                                    rlProgressBar.setVisibility(View.GONE);
                                    cl_product_mapping.setVisibility(View.GONE);
                                    findViewById(R.id.ll_request_details).setVisibility(View.GONE);
                                    findViewById(R.id.ll_feedback).setVisibility(View.VISIBLE);
                                    findViewById(R.id.ll_summary).setVisibility(View.GONE);
                                    showFeedBackDialog();
                                    rlBtnSubmit.setVisibility(View.VISIBLE);
                                } else {
                                    rlProgressBar.setVisibility(View.GONE);
                                    Functions.showToastBar(myContext, addProductNoneStatusRespDto.getMessage());
                                }
                            } else {
                                Functions.showLogE(TAG, response.message());
                                rlProgressBar.setVisibility(View.GONE);
                                Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_SERVER_ERROR));
                            }
                        }

                        @Override
                        public void onFailure(Call<AddProductNoneStatusRespDto> call, Throwable t) {
                            Functions.showLogE(TAG, t.getMessage());
                            rlProgressBar.setVisibility(View.GONE);
                            Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_SERVER_ERROR));
                        }
                    });
                } else {
                    Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_NO_INTERNET));
                }
            }
        });
    }

    /**
     * Installation photos use the same cropper. onActivityResult uploads them because no part
     * dialog is open.
     */
    @OnClick(R.id.rl_installation_file_attachment)
    public void onClickInstallationFileAttachment(View view){
        openCameraIntent();
    }

    /**
     * Uploads one installation photo as attachOne for this call. The server returns the updated
     * attachment string, which is stored on the task before refreshValue rebuilds the grid.
     */
    private void sendToServer(File file){
        rlProgressBar.setVisibility(View.VISIBLE);
        Map<String, File> files = new HashMap<>();
        files.put("attachOne", file);

        String token = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION));
        String engineerId = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID));

        AndroidNetworking.upload(getResources().getString(R.string.BASE_URL)+"EngineerApi/uploadInstallationAttachments")
                .addHeaders("Authorization",token)
                .addMultipartFile(files)
                .addMultipartParameter("userId", engineerId)
                .addMultipartParameter("request_id", todayTask.getRequestId())
                .setPriority(Priority.HIGH)
                .setTag("Attachments")
                .build()
                .setUploadProgressListener(new UploadProgressListener() {
                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {
                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.has("code") && response.getInt("code") == HTTPS.TOKEN_EXPIRED){
                                rlProgressBar.setVisibility(View.GONE);
                                Functions.showToastBar(myContext,response.getString("msg"));
                                Functions.logout(myContext);
                                finish();
                            }else if (response.has("code") && response.getInt("code") == HTTPS.SUCCESS){
                                // The data string is split on commas by setInstallationAttachments
                                // during the redraw.
                                todayTask.setInstallationAttachments(response.getString("data"));
                                rlProgressBar.setVisibility(View.GONE);
                                refreshValue();
                            }else {
                                rlProgressBar.setVisibility(View.GONE);
                                Functions.showToastBar(myContext,response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_SERVER_ERROR));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Functions.showLogE(TAG,anError.getErrorDetail());
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(myContext,getResources().getString(R.string.ERROR_SERVER_ERROR));
                    }
                });
    }

    /**
     * Rebuilds the attachment list from the task's comma-separated string. For example,
     * "a.jpg,b.jpg" gives two entries. Five or more entries hide the add button.
     */
    private void setInstallationAttachments(){
        String installationAttachments = todayTask.getInstallationAttachments();
        installationAttachmentList.clear();
        // An empty or null string leaves the list empty and leaves the add button as refreshValue
        // set it.
        if (!TextUtils.isEmpty(installationAttachments)){
            String [] array = installationAttachments.split(",");
            for (String str : array){
                installationAttachmentList.add(str);
            }

            if (installationAttachmentList.size() >= 5){
                rlInstallationFileAttachment.setVisibility(View.GONE);
            }
        }

        if (installationAttachmentsAdapter != null){
            installationAttachmentsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteAttachmentFile(String fileName) {
        if (ConnectivityReceiver.isConnected(myContext)) {
            rlProgressBar.setVisibility(View.VISIBLE);
            WeCareApi weCareApi = WeCareConfig.getRetrofit(myContext).create(WeCareApi.class);
            String token = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_TOKEN_TRANSACTION));
            String engineerId = WeCareConfig.getSharedPreferenceDatabase(myContext).getStringData(getResources().getString(R.string.SHARED_ENGINEER_ID));
            String requestId = todayTask.getRequestId();
            Call<JsonObject> call = weCareApi.deleteInstallationAttachment(token, engineerId, requestId, fileName);
            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        JsonObject jsonResponse = response.body();
                        // The reply is read as a raw Gson object, so code, msg and data are looked
                        // up by name.
                        if (jsonResponse.has("code") && jsonResponse.get("code").getAsInt() == HTTPS.TOKEN_EXPIRED) {
                            rlProgressBar.setVisibility(View.GONE);
                            Functions.showToastBar(myContext, jsonResponse.get("msg").getAsString());
                            Functions.logout(myContext);
                            finish();
                        } else if (jsonResponse.has("code") && jsonResponse.get("code").getAsInt() == HTTPS.SUCCESS) {
                            todayTask.setInstallationAttachments(jsonResponse.get("data").getAsString());
                            rlProgressBar.setVisibility(View.GONE);
                            Functions.showToastBar(myContext, jsonResponse.get("msg").getAsString());
                            refreshValue();
                        } else {
                            rlProgressBar.setVisibility(View.GONE);
                            Functions.showToastBar(myContext, jsonResponse.get("msg").getAsString());
                        }
                    } else {
                        rlProgressBar.setVisibility(View.GONE);
                        Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_SERVER_ERROR));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    rlProgressBar.setVisibility(View.GONE);
                    Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_SERVER_ERROR));
                }
            });

        } else {
            Functions.showToastBar(myContext, getResources().getString(R.string.ERROR_NO_INTERNET));
        }
    }
}
