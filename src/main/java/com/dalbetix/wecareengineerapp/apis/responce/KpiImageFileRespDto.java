/*
 * data is a plain string, not a nested object. It is null when the key is absent, so check it
 * before loading the file.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getKpiFileUrl: on code 200, data is the address of the engineer's KPI file.
 */
public class KpiImageFileRespDto {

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
