/*
 * data is parsed as a single TaskResponseData. A reply with code 404 may carry no data, which
 * leaves it null, so code decides whether data is read.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;
import com.dalbetix.wecareengineerapp.DTOs.TaskResponseData;

/**
 * Reply of getEnggTasksList: code 200 with the four task lists in data, 404 for an unknown token.
 */
public class TasksResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private TaskResponseData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TaskResponseData getData() {
        return data;
    }
}
