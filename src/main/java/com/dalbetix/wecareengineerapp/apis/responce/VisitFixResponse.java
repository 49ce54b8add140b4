/*
 * data is parsed into visitFixDataResponse. It stays null whenever the reply has no data object,
 * and code reads 0 when its key is missing.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of enggStatusUpdate: on code 200, data holds the stored status and updated date.
 */
public class VisitFixResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private visitFixDataResponse data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public visitFixDataResponse getData() {
        return data;
    }
}
