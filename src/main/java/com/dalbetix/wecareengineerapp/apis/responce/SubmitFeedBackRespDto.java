/*
 * Maps only code and msg; any other key is ignored, and a missing code reads 0.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of submitEnggFeedBack.
 */
public class SubmitFeedBackRespDto {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
