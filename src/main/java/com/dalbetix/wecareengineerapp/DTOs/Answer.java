/*
 * Gson sets answer from the "answer" key; with no setter, the text cannot change after parsing.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import com.google.gson.annotations.SerializedName;

/**
 * One offered answer of a feedback question.
 */
public class Answer {

    @SerializedName("answer")
    private String answer;

    public String getAnswer() {
        return answer;
    }
}
