/*
 * Gson builds each Question with its Answer list and a null picked answer. A missing data key
 * gives null, and an empty array gives an empty list.
 */
package com.dalbetix.wecareengineerapp.apis.responce;

import com.google.gson.annotations.SerializedName;
import com.dalbetix.wecareengineerapp.DTOs.Question;

import java.util.List;

/**
 * Reply of getEnggFeedBackQuesAns: on code 200, data lists the questions with their answers.
 */
public class FeedbackQuesAnsRespDto {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private List<Question> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Question> getData() {
        return data;
    }
}
