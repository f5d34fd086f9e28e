/*
 * Holds a registrant's employment details: status, employer, company code, HR employee id and
 * employer address, serialized under the keys in the annotations. RegisterRequest reads the status
 * from here to derive its source of fund. The company code and employee id are set only by the
 * constructor and have no getters or setters. print logs the status, the employer and the nested
 * address.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterEmployment
{
    @Expose
    @SerializedName("employmentStatus")
    private String employmentStatus;

    @Expose
    @SerializedName("employer")
    private String employer;

    /**
     * The JSON key "compCode" differs from the field name. Renaming the field leaves the JSON
     * unchanged, while editing the annotation changes the key the server receives.
     */
    @Expose
    @SerializedName("compCode")
    private String companyCode;

    @Expose
    @SerializedName("empID")
    private String hrisEmployeeID;

    @Expose
    @SerializedName("employerAddress")
    private RegisterAddress employerAddress;

    public RegisterEmployment(String employmentStatus, String employer, String companyCode, String hrisEmployeeID, RegisterAddress employerAddress)
    {
        this.employmentStatus = employmentStatus;
        this.employer = employer;
        this.companyCode = companyCode;
        this.hrisEmployeeID = hrisEmployeeID;
        this.employerAddress = employerAddress;
    }

    public String getEmployer() {
        return employer;
    }

    public RegisterAddress getEmployerAddress() {
        return employerAddress;
    }

    public String getEmploymentStatus() {
        return employmentStatus;
    }

    public void print()
    {
        DebugLog.logDebug("RegisterEmployment:");
        DebugLog.logKeyValue("employmentStatus", employmentStatus);
        DebugLog.logKeyValue("employer", employer);
        DebugLog.logDebug("Employer Address");
        // Calls into the nested address, so employerAddress must be non-null whenever print runs.
        employerAddress.print();
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setEmployerAddress(RegisterAddress employerAddress) {
        this.employerAddress = employerAddress;
    }

    public void setEmploymentStatus(String employmentStatus) {
        this.employmentStatus = employmentStatus;
    }
}
