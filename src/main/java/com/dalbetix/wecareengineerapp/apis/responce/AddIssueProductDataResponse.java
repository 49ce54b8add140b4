/*
 * Holds the JSON reply to an issue-product update. Gson fills each private field from the key
 * named in its SerializedName annotation, and callers read the values back through plain getters
 * and setters. The costs and the date arrive as strings and are not parsed here.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;
import com.dalbetix.wecareengineerapp.DTOs.IssueProduct;

import java.util.List;

public class AddIssueProductDataResponse {
    @SerializedName("status")
    private  String status;
    @SerializedName("updated_date")
    private  String updatedDate;
    /**
     * The JSON key installationCharge fills installationCost, so the wire name and the Java name
     * differ. Renaming either side alone breaks the mapping.
     */
    @SerializedName("installationCharge")
    private  String installationCost;
    @SerializedName("repairCost")
    private  String repairCost;
    /**
     * Gson matches this key exactly as spelled. If the key is absent from the JSON, the list stays
     * null.
     */
    @SerializedName("isuue_product")
    private  List<IssueProduct> issueProductList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getInstallationCost() {
        return installationCost;
    }

    public void setInstallationCost(String installationCost) {
        this.installationCost = installationCost;
    }

    public String getRepairCost() {
        return repairCost;
    }

    public void setRepairCost(String repairCost) {
        this.repairCost = repairCost;
    }

    public List<IssueProduct> getIssueProductList() {
        return issueProductList;
    }

    public void setIssueProductList(List<IssueProduct> issueProductList) {
        this.issueProductList = issueProductList;
    }
}
