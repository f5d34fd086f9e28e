/*
 * Gson-mapped wrapper around a list of BillerDropdown entries under "billerDropDown"; the getter
 * returns the list reference itself, so a caller's changes to it show here.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dropdown options attached to one biller label.
 */
public class LabelDropdown {

    @SerializedName("billerDropDown")
    @Expose
    private List<BillerDropdown> billerDropDown;

    public List<BillerDropdown> getBillerDropDown() {
        return billerDropDown;
    }
}
