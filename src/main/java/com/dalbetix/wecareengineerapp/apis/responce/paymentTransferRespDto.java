/*
 * data is parsed into CustomerPaymentDataRespDto. It stays null whenever the reply carries no data
 * object, and code reads 0 when its key is missing.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of enggTransferPayment: on code 200, data holds the remaining total and payments.
 */
public class paymentTransferRespDto {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private CustomerPaymentDataRespDto data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CustomerPaymentDataRespDto getData() {
        return data;
    }
}
