/*
 * Wraps a list of SurveyResponseDetails under "surveyResponses". The constructor keeps the
 * caller's list itself, not a copy, so any change made to that list before serialization shows in
 * the body.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answers sent to survey-response. The view model that builds it is not in the tree.
 */
public class SurveyResponseRequest {

    @SerializedName("surveyResponses")
    @Expose
    private List<SurveyResponseDetails> surveyResponses;

    public SurveyResponseRequest(List<SurveyResponseDetails> surveyResponses) {
        this.surveyResponses = surveyResponses;
    }
}
