/*
 * Gson fills question and answerList; answer starts null and is the only value changed later,
 * through setAnswer.
 */
package com.dalbetix.wecareengineerapp.DTOs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A feedback question with its offered answers. answer is not sent by the server: it holds the
 * answer text picked in the question's spinner.
 */
public class Question {

    @SerializedName("question")
    private String question;

    /**
     * Null when the reply has no "answers" key, and empty when it sends an empty array.
     */
    @SerializedName("answers")
    private List<Answer> answerList;

    private String answer;

    public String getQuestion() {
        return question;
    }

    public List<Answer> getAnswerList() {
        return answerList;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Stores the chosen answer's text, not its position in answerList.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
