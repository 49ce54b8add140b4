/*
 * Each element of data becomes an EnggTransactionDataRespDto. A missing key gives null and an
 * empty array an empty list, so check for null before iterating.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of enggTransaction: on code 200, data lists the past transfers.
 */
public class EnggTransactionRespDto {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<EnggTransactionDataRespDto> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<EnggTransactionDataRespDto> getData() {
        return data;
    }
}
