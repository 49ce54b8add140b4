/*
 * Gson fills both fields and there are no setters. The JSON key comes from @SerializedName, so the
 * field can be renamed freely, but changing the annotation breaks the mapping.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of addProductNoneStatus. The message arrives under "msg" like every other reply, but is
 * read with getMessage.
 */
public class AddProductNoneStatusRespDto {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
