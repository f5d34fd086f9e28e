/*
 * Holds a registrant's four name parts (first, middle, last and suffix) under the JSON keys fname,
 * mname, lname and suffix. RegisterRequest embeds it under "name" and calls its print when
 * logging. The constructor stores each part unchanged, so an empty or null part, such as a missing
 * suffix, passes through as given.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterName
{
    @Expose
    @SerializedName("fname")
    private String fname;

    @Expose
    @SerializedName("mname")
    private String mname;

    @Expose
    @SerializedName("lname")
    private String lname;

    @Expose
    @SerializedName("suffix")
    private String suffix;

    public RegisterName(String fname, String mname, String lname, String suffix)
    {
        this.fname = fname;
        this.mname = mname;
        this.lname = lname;
        this.suffix = suffix;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getMname() {
        return mname;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Logs all four parts under their JSON key names, in the same order the constructor takes
     * them.
     */
    public void print()
    {
        DebugLog.logDebug("RegisterName:");
        DebugLog.logKeyValue("fname", fname);
        DebugLog.logKeyValue("mname", mname);
        DebugLog.logKeyValue("lname", lname);
        DebugLog.logKeyValue("suffix", suffix);
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
