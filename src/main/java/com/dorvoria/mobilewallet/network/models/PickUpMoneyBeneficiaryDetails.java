/*
 * Gson writes the nine constructor values as the beneficiary block of a cash pick-up, each under
 * its camelCase key, and no getters read them back. Every parameter is a String, so a misplaced
 * argument compiles silently. The order runs last name, first name, middle name, suffix, then
 * street, barangay, city, province, and contactNo last. PickUpMoneyPreviousTransactionDetails
 * returns the same name and contact data under bene_ keys.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Beneficiary of a cash pick-up. Callers fill the name and contact number and pass "" for the
 * other parts.
 */
public class PickUpMoneyBeneficiaryDetails {

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("middleName")
    @Expose
    private String middleName;

    @SerializedName("suffix")
    @Expose
    private String suffix;

    @SerializedName("street")
    @Expose
    private String street;

    @SerializedName("barangay")
    @Expose
    private String barangay;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("province")
    @Expose
    private String province;

    @SerializedName("contactNo")
    @Expose
    private String contactNo;

    public PickUpMoneyBeneficiaryDetails(String lastName, String firstName, String middleName, String suffix, String street, String barangay, String city, String province, String contactNo) {
        this.lastName = lastName;
        this.firstName = firstName;
        this.middleName = middleName;
        this.suffix = suffix;
        this.street = street;
        this.barangay = barangay;
        this.city = city;
        this.province = province;
        this.contactNo = contactNo;
    }
}
