/*
 * Holds one issued product record as a Gson-mapped bean: each JSON key named in @SerializedName
 * fills the matching String field, and "attachments" arrives as a list of AttachmentDto. It also
 * keeps a list of local File objects that belongs to the object from creation; setFileList refills
 * that list instead of replacing it. The Context constructor loads a string resource into eleven
 * of the fields, while advance, productRepairCost, arrangedBy and the attachment list stay null
 * and fileList stays empty. Quantity and every cost are kept as text, so callers must parse them
 * before any arithmetic.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.dalbetix.wecareengineerapp.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IssueProduct implements Serializable {

    @SerializedName("issue_product_id")
    private String issueProductId;

    @SerializedName("engineer_id")
    private String engineerId;

    @SerializedName("request_type")
    private String requestType;

    @SerializedName("repair_material")
    private String repairMaterial;

    @SerializedName("product_name")
    private String productName;

    /**
     * Kept as the exact text received, so "2" and "02" are different values and any numeric check
     * belongs to the caller.
     */
    @SerializedName("quantity")
    private String quantity;

    @SerializedName("installation_cost")
    private String installationCost;

    @SerializedName("delivery_cost")
    private String deliveryCost;

    @SerializedName("repair_cost")
    private String repairCost;

    @SerializedName("product_request_id")
    private String productRequestId;

    @SerializedName("status")
    private String status;

    @SerializedName("advance")
    private String advance;

    /**
     * Has no JSON key and starts as an empty list. setFileList only refills it, so the same
     * ArrayList instance stays in place for the object's whole life.
     */
    private List<File> fileList = new ArrayList<>();

    /**
     * Null until it is set or parsed from an "attachments" key. Neither constructor creates it, so
     * check for null before iterating.
     */
    @SerializedName("attachments")
    private List<AttachmentDto> attachmentDtoList;


    /**
     * Returns the live list, so adding to or removing from the result changes this object's files
     * directly.
     */
    public List<File> getFileList() {
        return fileList;
    }

    /**
     * Copies the elements into the existing list rather than keeping the caller's list. The
     * argument must not be null, because ArrayList.addAll(null) throws. It must also not be the
     * list from getFileList, because clear runs first and would leave nothing to copy.
     */
    public void setFileList(List<File> fileList) {
        this.fileList.clear();
        this.fileList.addAll(fileList);
    }

    /**
     * Gson uses this no-argument constructor when it parses, so the fileList initializer runs and
     * a parsed object has an empty file list instead of null.
     */
    public IssueProduct() {

    }

    /**
     * Each assignment reads one string resource through the context's Resources, so every field
     * set here holds resource text rather than values parsed from JSON.
     */
    public IssueProduct(Context context) {
        this.issueProductId = context.getResources().getString(R.string.SHARED_ISSUE_PRODUCT_ID);
        this.engineerId = context.getResources().getString(R.string.SHARED_ISSUE_PRODUCT_ENGINEER_ID);
        this.requestType = context.getResources().getString(R.string.SHARED_ISSUE_PRODUCT_REQUEST_TYPE);
        this.repairMaterial = context.getResources().getString(R.string.SHARED_ISSUE_PRODUCT_REPAIR_MATERIAL);
        this.productName = context.getResources().getString(R.string.SHARED_ISSUE_PRODUCT_PRODUCT_NAME);
        this.quantity = context.getResources().getString(R.string.SHARED_ISSUE_PRODUCT_QUANTITY);
        this.installationCost = context.getResources().getString(R.string.SHARED_ISSUE_PRODUCT_INSTALLATION_COST);
        this.deliveryCost = context.getResources().getString(R.string.SHARED_ISSUE_PRODUCT_DELIVERY_COST);
        this.repairCost = context.getResources().getString(R.string.SHARED_ISSUE_PRODUCT_REPAIR_COST);
        this.productRequestId = context.getResources().getString(R.string.SHARED_ISSUE_PRODUCT_REQUEST_ID);
        this.status = context.getResources().getString(R.string.SHARED_ISSUE_PRODUCT_STATUS);
    }

    /**
     * Separate from repairCost, which reads the "repair_cost" key. The two are filled
     * independently and nothing here keeps them in step.
     */
    @SerializedName("product_repair_cost")
    private String productRepairCost;

    @SerializedName("arranged_by")
    private String arrangedBy;

    public String getIssueProductId() {
        return issueProductId;
    }

    public void setIssueProductId(String issueProductId) {
        this.issueProductId = issueProductId;
    }

    public String getEngineerId() {
        return engineerId;
    }

    public void setEngineerId(String engineerId) {
        this.engineerId = engineerId;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRepairMaterial() {
        return repairMaterial;
    }

    public void setRepairMaterial(String repairMaterial) {
        this.repairMaterial = repairMaterial;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getInstallationCost() {
        return installationCost;
    }

    public void setInstallationCost(String installationCost) {
        this.installationCost = installationCost;
    }

    public String getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(String deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public String getRepairCost() {
        return repairCost;
    }

    public void setRepairCost(String repairCost) {
        this.repairCost = repairCost;
    }

    public String getProductRequestId() {
        return productRequestId;
    }

    public void setProductRequestId(String productRequestId) {
        this.productRequestId = productRequestId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public List<AttachmentDto> getAttachmentDtoList() {
        return attachmentDtoList;
    }

    /**
     * Stores the given list itself, unlike setFileList, so later changes to the caller's list show
     * up here.
     */
    public void setAttachmentDtoList(List<AttachmentDto> attachmentDtoList) {
        this.attachmentDtoList = attachmentDtoList;
    }

    public String getProductRepairCost() {
        return productRepairCost;
    }

    public void setProductRepairCost(String productRepairCost) {
        this.productRepairCost = productRepairCost;
    }

    public String getArrangedBy() {
        return arrangedBy;
    }

    public void setArrangedBy(String arrangedBy) {
        this.arrangedBy = arrangedBy;
    }
}
