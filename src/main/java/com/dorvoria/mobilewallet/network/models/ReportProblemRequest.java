/*
 * Bundles a password with transaction and dispute detail objects for a problem report. Gson nests
 * the two detail objects as JSON objects under transactionDetails and disputeDetails.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportProblemRequest
{
    
    /**
     * All three fields are final and have no getters, so the request is fixed once built and can
     * be read only reflectively, as Gson does when serializing.
     */
    @SerializedName("disputeDetails")
    @Expose
    private final ReportProblemDisputeDetails     reportProblemDisputeDetails;
    @SerializedName("password")
    @Expose
    private final String                          password;
    @SerializedName("transactionDetails")
    @Expose
    private final ReportProblemTransactionDetails reportProblemTransactionDetails;
    
    public ReportProblemRequest(String password, ReportProblemTransactionDetails reportProblemTransactionDetails, ReportProblemDisputeDetails reportProblemDisputeDetails)
    {
        this.password = password;
        this.reportProblemTransactionDetails = reportProblemTransactionDetails;
        this.reportProblemDisputeDetails = reportProblemDisputeDetails;
    }
}
