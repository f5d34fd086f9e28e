/*
 * One survey answer: a questionId and its answer text. questionId is a boxed Integer, so a null
 * argument is accepted and stored as is.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyResponseDetails {

    @SerializedName("questionId")
    @Expose
    private Integer questionId;

    @SerializedName("answer")
    @Expose
    private String answer;

    public SurveyResponseDetails(Integer questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }
}
