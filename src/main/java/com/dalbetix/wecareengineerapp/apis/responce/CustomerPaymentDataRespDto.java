/*
 * Carries a customer's outstanding payments as Gson reads them from JSON: a total kept as an
 * unparsed string and a list of PaymentDetail entries, each bound to its SerializedName key.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;
import com.dalbetix.wecareengineerapp.DTOs.PaymentDetail;

import java.util.List;

public class CustomerPaymentDataRespDto {

    @SerializedName("remaingTotalAmount")
    private String remaingTotalAmount;
    /**
     * The list stays null when the key is missing from the reply.
     */
    @SerializedName("remaingPaymentList")
    private List<PaymentDetail> remaingPaymentList;

    public String getRemaingTotalAmount() {
        return remaingTotalAmount;
    }

    public void setRemaingTotalAmount(String remaingTotalAmount) {
        this.remaingTotalAmount = remaingTotalAmount;
    }

    public List<PaymentDetail> getRemaingPaymentList() {
        return remaingPaymentList;
    }

    public void setRemaingPaymentList(List<PaymentDetail> remaingPaymentList) {
        this.remaingPaymentList = remaingPaymentList;
    }
}
