/*
 * Gson maps id, customer name and amount; only check can change after parsing.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import com.google.gson.annotations.SerializedName;

/**
 * One customer payment not yet transferred. check is not sent by the server: it is the row's
 * selection on the payment screen.
 */
public class PaymentDetail {

    @SerializedName("id")
    private String id;

    @SerializedName("customer_name")
    private String customerName;

    /**
     * Text, so any sum needs a parse, which fails on non-numeric text.
     */
    @SerializedName("amount")
    private String amount;

    /**
     * False after parsing, because Gson leaves a field with no matching JSON key at its default.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
