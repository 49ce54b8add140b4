/*
 * Gson maps the four keys. Amount and time stay as text, and no setters exist.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;
import com.dalbetix.wecareengineerapp.DTOs.PaymentDetail;

import java.util.List;

/**
 * One past transfer of collected payments: its total, its time ("yyyy-MM-dd HH:mm:ss") and the
 * payments it moved.
 */
public class EnggTransactionDataRespDto {

    @SerializedName("id")
    private String id;

    @SerializedName("total_amount")
    private String totalAmount;

    /**
     * Turning this into a Date needs a parse with the same pattern, which throws ParseException on
     * any other shape.
     */
    @SerializedName("transfer_date")
    private String transferDate;

    /**
     * Each element is a PaymentDetail with check false.
     */
    @SerializedName("details")
    private List<PaymentDetail> details;

    public String getId() {
        return id;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public List<PaymentDetail> getDetails() {
        return details;
    }
}
