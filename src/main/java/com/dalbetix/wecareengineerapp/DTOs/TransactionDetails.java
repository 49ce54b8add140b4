/*
 * Holds one display row: customer, amount, a credit flag, day and month texts, a message, the
 * transfer time and the payments it moved. Every field is set through a setter, and id,
 * transferDate and details have no getter here.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import java.util.Date;
import java.util.List;

/**
 * One row of the transaction list, built by TransactionActivity from a transfer.
 */
public class TransactionDetails {

    private String id;

    private String customerName;

    private String amount;

    /**
     * False until setCredit(true) is called.
     */
    private boolean credit;

    /**
     * Day and month are separate strings, set independently of transferDate; nothing here keeps
     * them in step.
     */
    private String dateDay;

    private String dateMonth;

    private String message;

    private Date transferDate;

    /**
     * Keeps the list reference as given, so a later change to that list shows here too.
     */
    private List<PaymentDetail> details;

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isCredit() {
        return credit;
    }

    public void setCredit(boolean credit) {
        this.credit = credit;
    }

    public String getDateDay() {
        return dateDay;
    }

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public String getDateMonth() {
        return dateMonth;
    }

    public void setDateMonth(String dateMonth) {
        this.dateMonth = dateMonth;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTransferDate(Date transferDate) {
        this.transferDate = transferDate;
    }

    public void setDetails(List<PaymentDetail> details) {
        this.details = details;
    }
}
