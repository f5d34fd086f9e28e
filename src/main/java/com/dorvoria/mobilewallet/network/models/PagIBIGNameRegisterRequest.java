/*
 * Holds the first, middle and last name for the nested "name" object, serialized as fname, mname
 * and lname.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagIBIGNameRegisterRequest {

    @Expose
    @SerializedName("fname")
    private final String fname;

    @Expose
    @SerializedName("mname")
    private final String mname;

    @Expose
    @SerializedName("lname")
    private final String lname;

    public PagIBIGNameRegisterRequest(String fname, String mname, String lname) {
        this.fname = fname;
        this.mname = mname;
        this.lname = lname;
    }

    /**
     * Sets fname and mname to empty strings rather than null, so under Gson's default null
     * handling those keys are still sent, with "" values; only the last name comes from the
     * caller.
     */
    public PagIBIGNameRegisterRequest(String lname) {
        this.fname = "";
        this.mname = "";
        this.lname = lname;
    }

    public void print() {
        DebugLog.logKeyValue("fname", fname);
        DebugLog.logKeyValue("mname", mname);
        DebugLog.logKeyValue("lname", lname);
    }

}
