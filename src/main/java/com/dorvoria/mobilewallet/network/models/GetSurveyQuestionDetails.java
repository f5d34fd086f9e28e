/*
 * Holds one survey question as read from JSON: its id, type and text, up to four answer labels
 * and, for each answer, the id of the question that follows it.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One survey question. responseNNext is the id of the question that follows that answer; 99
 * on the first answer asks the user to rate the app.
 */
public class GetSurveyQuestionDetails {

    @SerializedName("questionId")
    @Expose
    private int questionId;

    /**
     * An int code whose values are not interpreted anywhere in this class.
     */
    @SerializedName("questionType")
    @Expose
    private int questionType;

    @SerializedName("question")
    @Expose
    private String question;

    /**
     * Answer labels are Strings and stay null when the JSON omits them, so a question with fewer
     * than four answers has null trailing labels.
     */
    @SerializedName("response1")
    @Expose
    private String response1;

    @SerializedName("response2")
    @Expose
    private String response2;

    @SerializedName("response3")
    @Expose
    private String response3;

    @SerializedName("response4")
    @Expose
    private String response4;

    /**
     * All four next-question ids are primitive ints, so a missing key yields 0 rather than null,
     * and 0 cannot be told apart from an explicit 0 sent by the server.
     */
    @SerializedName("response1Next")
    @Expose
    private int response1Next;

    @SerializedName("response2Next")
    @Expose
    private int response2Next;

    @SerializedName("response3Next")
    @Expose
    private int response3Next;

    @SerializedName("response4Next")
    @Expose
    private int response4Next;

    public int getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getQuestion() {
        return question;
    }

    public String getResponse1() {
        return response1;
    }

    public String getResponse2() {
        return response2;
    }

    public String getResponse3() {
        return response3;
    }

    public String getResponse4() {
        return response4;
    }

    public int getResponse1Next() {
        return response1Next;
    }

    public int getResponse2Next() {
        return response2Next;
    }

    public int getResponse3Next() {
        return response3Next;
    }

    public int getResponse4Next() {
        return response4Next;
    }
}
