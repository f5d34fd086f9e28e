/*
 * Holds a person's last, first and middle name under the JSON keys lname, fname and mname.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountName {

    @SerializedName("lname")
    @Expose
    private String lname;

    @SerializedName("fname")
    @Expose
    private String fname;

    @SerializedName("mname")
    @Expose
    private String mname;

    /**
     * Arguments are last, first, middle name, in the order the recovery and register-existing
     * requests pass them.
     */
    public AccountName(String lname, String fname, String mname) {
        // Parts are stored as given, with no trimming or null check. Gson's default serialization
        // omits any null part.
        this.lname = lname;
        this.fname = fname;
        this.mname = mname;
    }

    public String getLname() {
        return lname;
    }

    public String getFname() {
        return fname;
    }

    public String getMname() {
        return mname;
    }
}
