/*
 * Reads the beneficiary name and contact number of an earlier pick-up from snake_case keys such as
 * "bene_lastname". These differ from the camelCase keys of PickUpMoneyBeneficiaryDetails, so
 * neither class can parse the other's JSON.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickUpMoneyPreviousTransactionDetails {

    @SerializedName("bene_lastname")
    @Expose
    private String bene_lastname;

    @SerializedName("bene_firstname")
    @Expose
    private String bene_firstname;

    @SerializedName("bene_contactno")
    @Expose
    private String bene_contactno;

    public String getBene_lastname() {
        return bene_lastname;
    }

    public String getBene_firstname() {
        return bene_firstname;
    }

    public String getBene_contactno() {
        return bene_contactno;
    }
}
