/*
 * Gson builds one PaymentDetail per element of data, each with check false. A missing data key
 * gives null, while an empty array gives an empty list.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;
import com.dalbetix.wecareengineerapp.DTOs.PaymentDetail;

import java.util.List;

/**
 * Reply of getCustomerPaymentDetails: on code 200, data lists the payments not yet transferred.
 */
public class CustomerPaymentRespDto {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<PaymentDetail> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<PaymentDetail> getData() {
        return data;
    }
}
