/*
 * Both fields start null and are set only through the setters, so readers must expect null until
 * then.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import java.util.Date;
import java.util.List;

/**
 * The transactions of one day, shown under that day's date.
 */
public class DateTransactionDetails {

    /**
     * A mutable java.util.Date: the getter hands out this same instance.
     */
    private Date date;

    private List<TransactionDetails> transactionDetails;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<TransactionDetails> getTransactionDetails() {
        return transactionDetails;
    }

    public void setTransactionDetails(List<TransactionDetails> transactionDetails) {
        this.transactionDetails = transactionDetails;
    }
}
