/*
 * Carries one task as a plain Serializable bean with getters and setters and no JSON annotations.
 * Three pieces are held twice, once as a String and once as a typed object: productDetails and
 * productDetailsDTO, issueProducts and issueProductList, addressDetails and address. No code here
 * converts between the two forms, so setting one leaves its partner unchanged, and whoever builds
 * the task must fill both. The Context constructor loads a string resource into each String field
 * except visitingCharges and advance, and it leaves the three typed fields null.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import android.content.Context;

import com.dalbetix.wecareengineerapp.R;

import java.io.Serializable;
import java.util.List;

public class TodayTask implements Serializable {

    private String requestId;

    private String requestType;

    private String userId;

    private String mobileNo;

    private String subCategoryId;

    private String engineerId;

    private String addressId;

    private String productId;

    private String warranty;

    private String image;

    private String description;

    private String allocationType;

    private String installationCharge;

    private String deliveryCharge;

    private String status;

    private String date;

    private String timeSlot;

    private String actualTime;

    private String happyCode;

    private String updatedDate;

    private String defaultDate;

    private String userName;

    private String userEmail;

    private String userMobileNo;

    private String userImg;

    /**
     * String form of the product details. productDetailsDTO holds the typed form, and the two are
     * set separately.
     */
    private String productDetails;

    /**
     * Typed partner of productDetails. Neither constructor fills it, so it is null until
     * setProductDetailsDTO is called.
     */
    private ProductDetails productDetailsDTO;

    /**
     * String form of the issued products. issueProductList holds them as IssueProduct objects, and
     * nothing here copies one into the other.
     */
    private String issueProducts;

    /**
     * Typed address, filled only through setAddress. The Context constructor puts its address
     * resource into addressDetails instead.
     */
    private AddressDetails address;

    private String visitingCharges;

    private String advance;

    private String productRepairCost;

    private String installationAttachments;

    /**
     * Null until setIssueProductList is called, because neither constructor creates a list.
     */
    private List<IssueProduct> issueProductList;
    private String addressDetails;


    /**
     * Leaves every field null, including the typed partners and the issue product list.
     */
    public TodayTask() {

    }


    /**
     * Each assignment reads one string resource through the context's Resources. The fields set
     * here therefore hold resource text, and fields it skips keep their null default.
     */
    public TodayTask(Context context) {

        this.requestId = context.getResources().getString(R.string.SHARED_TASK_REQUEST_ID);
        this.requestType = context.getResources().getString(R.string.SHARED_TASK_REQUEST_TYPE);
        this.userId = context.getResources().getString(R.string.SHARED_TASK_USER_ID);
        this.mobileNo = context.getResources().getString(R.string.SHARED_TASK_MOBILE_NO);
        this.subCategoryId = context.getResources().getString(R.string.SHARED_TASK_SUB_CATEGORY_ID);
        this.engineerId = context.getResources().getString(R.string.SHARED_TASK_ENGINEER_ID);
        this.addressId = context.getResources().getString(R.string.SHARED_TASK_ADDRESS_ID);
        this.productId = context.getResources().getString(R.string.SHARED_TASK_PRODUCT_ID);
        this.warranty = context.getResources().getString(R.string.SHARED_TASK_WARRANTY);
        this.image = context.getResources().getString(R.string.SHARED_TASK_IMAGE);
        this.description = context.getResources().getString(R.string.SHARED_TASK_DESCRIPTION);
        this.allocationType = context.getResources().getString(R.string.SHARED_TASK_ALLOCATION_TYPE);
        this.installationCharge = context.getResources().getString(R.string.SHARED_TASK_INSTALLATION_CHARGE);
        this.deliveryCharge = context.getResources().getString(R.string.SHARED_TASK_DELIVERY_CHARGE);
        this.status = context.getResources().getString(R.string.SHARED_TASK_STATUS);
        this.date = context.getResources().getString(R.string.SHARED_TASK_DATE);
        this.timeSlot = context.getResources().getString(R.string.SHARED_TASK_TIME_SLOT);
        this.actualTime = context.getResources().getString(R.string.SHARED_TASK_ACTUAL_TIME);
        this.happyCode = context.getResources().getString(R.string.SHARED_TASK_HAPPY_CODE);
        this.updatedDate = context.getResources().getString(R.string.SHARED_TASK_UPDATE_DATE);
        this.defaultDate = context.getResources().getString(R.string.SHARED_TASK_DEFAULT_DATE);
        // Fills only the String issueProducts. issueProductList stays null.
        this.issueProducts = context.getResources().getString(R.string.SHARED_TASK_ISSUE_PRODUCTS);
        this.userName = context.getResources().getString(R.string.SHARED_TASK_USER_NAME);
        this.userEmail = context.getResources().getString(R.string.SHARED_TASK_USER_EMAIL);
        this.userMobileNo = context.getResources().getString(R.string.SHARED_TASK_USER_MOBILE_No);
        this.userImg = context.getResources().getString(R.string.SHARED_TASK_USER_IMG);
        this.productDetails = context.getResources().getString(R.string.SHARED_TASK_PRODUCT_DETAILS);
        // The SHARED_TASK_ADDRESS resource goes into the String addressDetails, not into the typed
        // address field.
        this.addressDetails = context.getResources().getString(R.string.SHARED_TASK_ADDRESS);
        this.productRepairCost = context.getResources().getString(R.string.SHARED_TASK_PRODUCT_REPAIR_COST);
        this.installationAttachments = context.getResources().getString(R.string.SHARED_TASK_INSTALLATION_ATTACHMENTS);

    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getEngineerId() {
        return engineerId;
    }

    public void setEngineerId(String engineerId) {
        this.engineerId = engineerId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAllocationType() {
        return allocationType;
    }

    public void setAllocationType(String allocationType) {
        this.allocationType = allocationType;
    }

    public String getInstallationCharge() {
        return installationCharge;
    }

    public void setInstallationCharge(String installationCharge) {
        this.installationCharge = installationCharge;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getActualTime() {
        return actualTime;
    }

    public void setActualTime(String actualTime) {
        this.actualTime = actualTime;
    }

    public String getHappyCode() {
        return happyCode;
    }

    public void setHappyCode(String happyCode) {
        this.happyCode = happyCode;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getDefaultDate() {
        return defaultDate;
    }

    public void setDefaultDate(String defaultDate) {
        this.defaultDate = defaultDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserMobileNo() {
        return userMobileNo;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    /**
     * Returns the stored list without copying, or null if none was set, so guard before iterating.
     */
    public List<IssueProduct> getIssueProductList() {
        return issueProductList;
    }

    /**
     * Keeps the caller's list object itself, unlike IssueProduct.setFileList, which copies. Later
     * edits to the passed list show through this task.
     */
    public void setIssueProductList(List<IssueProduct> issueProductList) {
        this.issueProductList = issueProductList;
    }

    /**
     * Returns the String form only. It does not read or build issueProductList.
     */
    public String getIssueProducts() {
        return issueProducts;
    }

    public String getProductDetails() {
        return productDetails;
    }

    /**
     * Returns null unless setProductDetailsDTO was called. It is never derived from
     * productDetails.
     */
    public ProductDetails getProductDetailsDTO() {
        return productDetailsDTO;
    }

    public void setProductDetailsDTO(ProductDetails productDetailsDTO) {
        this.productDetailsDTO = productDetailsDTO;
    }

    /**
     * Returns the String form, which the Context constructor fills from SHARED_TASK_ADDRESS. It is
     * independent of getAddress.
     */
    public String getAddressDetails() {
        return addressDetails;
    }

    /**
     * Returns the typed address, which stays null after either constructor until setAddress runs.
     */
    public AddressDetails getAddress() {
        return address;
    }

    public void setAddress(AddressDetails address) {
        this.address = address;
    }

    /**
     * The Context constructor does not set this, so it is null unless this setter has been called.
     */
    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    /**
     * Like advance, this is left null by the Context constructor and is filled only by its setter.
     */
    public String getVisitingCharges() {
        return visitingCharges;
    }

    public void setVisitingCharges(String visitingCharges) {
        this.visitingCharges = visitingCharges;
    }

    /**
     * Updates only the String form. issueProductList keeps whatever it held before.
     */
    public void setIssueProducts(String issueProducts) {
        this.issueProducts = issueProducts;
    }

    /**
     * Updates only the String form and leaves productDetailsDTO untouched.
     */
    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * Changes the String address only. The typed address set through setAddress is not affected.
     */
    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    /**
     * Filled by the Context constructor, unlike advance and visitingCharges, and otherwise null
     * until set.
     */
    public String getProductRepairCost() {
        return productRepairCost;
    }

    public void setProductRepairCost(String productRepairCost) {
        this.productRepairCost = productRepairCost;
    }

    /**
     * Returned exactly as stored. Whatever format the text uses is left for the caller to
     * interpret.
     */
    public String getInstallationAttachments() {
        return installationAttachments;
    }

    public void setInstallationAttachments(String installationAttachments) {
        this.installationAttachments = installationAttachments;
    }
}
