/*
 * Reply that wraps the survey as a list of GetSurveyQuestionDetails under "surveyQuestions"; the
 * list is null if the key is absent.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSurveyQuestionResponse extends Response {

    @SerializedName("surveyQuestions")
    @Expose
    private List<GetSurveyQuestionDetails> surveyQuestions;

    public List<GetSurveyQuestionDetails> getSurveyQuestions() {
        return surveyQuestions;
    }
}
