/*
 * Gson fills a complaint type's code, description and up to five input labels from the reply, and
 * the getters return them unchanged, or null for any key the reply leaves out.
 * ReportProblemDisputeDetails sends strings under the same field1 to field5 keys, so a label here
 * and a value there share their number.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One complaint type. field1 to field5 are the labels of the extra inputs it needs; an empty
 * label hides the input.
 */
public class ReportProblemComplaintDetails {

    @SerializedName("complaintCode")
    @Expose
    private String complaintCode;

    @SerializedName("complaintDescription")
    @Expose
    private String complaintDescription;

    @SerializedName("field1")
    @Expose
    private String field1;

    @SerializedName("field2")
    @Expose
    private String field2;

    @SerializedName("field3")
    @Expose
    private String field3;

    @SerializedName("field4")
    @Expose
    private String field4;

    @SerializedName("field5")
    @Expose
    private String field5;

    public String getComplaintCode() {
        return complaintCode;
    }

    public String getComplaintDescription() {
        return complaintDescription;
    }

    public String getField1() {
        return field1;
    }

    public String getField2() {
        return field2;
    }

    public String getField3() {
        return field3;
    }

    public String getField4() {
        return field4;
    }

    public String getField5() {
        return field5;
    }
}
