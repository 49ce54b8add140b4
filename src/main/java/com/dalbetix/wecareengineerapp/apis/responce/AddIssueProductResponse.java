/*
 * Gson fills code, msg and data from the reply. code is an int, so a missing key reads as 0, and
 * data stays null whenever the reply has no data object.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of addIssueProduct: on code 200, data holds the call's new status, charges and parts.
 */
public class AddIssueProductResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private AddIssueProductDataResponse data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AddIssueProductDataResponse getData() {
        return data;
    }
}
