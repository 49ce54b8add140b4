/*
 * Gson-mapped reply body carrying the call's status text and its updated date, filled from the
 * JSON keys status and updated_date and only read through the two getters.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;

/**
 * The call's status and last update as stored by the server after enggStatusUpdate.
 */
public class visitFixDataResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("updated_date")
    private String updatedDate;

    public String getStatus() {
        return status;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }
}
