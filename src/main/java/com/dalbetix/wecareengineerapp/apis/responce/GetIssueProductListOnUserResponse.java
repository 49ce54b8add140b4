/*
 * Shares its shape with GetIssueProductListResponse: code, msg and a list of IssueProduct, which
 * is null when data is absent and empty for an empty array.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;
import com.dalbetix.wecareengineerapp.DTOs.IssueProduct;

import java.util.List;

/**
 * Reply of getAllIssueProduct: on code 200, data lists the engineer's parts.
 */
public class GetIssueProductListOnUserResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<IssueProduct> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<IssueProduct> getData() {
        return data;
    }
}
