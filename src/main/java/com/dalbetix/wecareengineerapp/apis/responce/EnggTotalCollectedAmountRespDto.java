/*
 * data is text, not a number: it can be shown as is, but arithmetic needs a parse, which fails on
 * non-numeric text. A missing code reads as 0.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of enggCollectedTotalAmount: on code 200, data is the collected amount not yet
 * transferred, as text.
 */
public class EnggTotalCollectedAmountRespDto {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
