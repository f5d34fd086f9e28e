/*
 * Maps the reply's "bankList" array onto a list of ReportProblemAcquirerBankDetails. Those entries
 * hold no fields, so only the list's size carries information, and the list is null if the key is
 * absent.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The getter keeps the name the callers use, which it shares with the complaint list reply.
 */
public class ReportProblemGetAcquirerBankListResponse extends Response {

    @SerializedName("bankList")
    @Expose
    private ArrayList<ReportProblemAcquirerBankDetails> reportProblemComplaintDetailsArrayList;

    public ArrayList<ReportProblemAcquirerBankDetails> getReportProblemComplaintDetailsArrayList() {
        return reportProblemComplaintDetailsArrayList;
    }
}
