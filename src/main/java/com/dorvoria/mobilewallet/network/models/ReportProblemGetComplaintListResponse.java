/*
 * Maps the "complaintList" array onto ReportProblemComplaintDetails entries. The getter returns
 * the field's own list, so a caller that changes it changes this response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportProblemGetComplaintListResponse extends Response {

    @SerializedName("complaintList")
    @Expose
    private ArrayList<ReportProblemComplaintDetails> reportProblemComplaintDetailsArrayList;

    public ArrayList<ReportProblemComplaintDetails> getReportProblemComplaintDetailsArrayList() {
        return reportProblemComplaintDetailsArrayList;
    }
}
