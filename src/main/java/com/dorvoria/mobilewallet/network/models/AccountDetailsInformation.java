/*
 * Holds account details read through Gson, and SerializedName maps short JSON keys such as acctno,
 * fname and lname onto readable field names. The name and login getters trim whitespace in two
 * different ways. getFirstName, getLastName, getMiddleName and getLastLogin trim the stored field
 * in place and return null when it is absent. getFullname, getNationality and getSuffix return a
 * trimmed copy, or an empty string when the field is null.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountDetailsInformation {

    @Expose
    @SerializedName("acctno")
    private String accountNo;

    @Expose
    @SerializedName("acctstat")
    private String acctstat;

    @Expose
    @SerializedName("addressDetailsDto")
    private AddressDetails addressDetailsDto;

    @Expose
    @SerializedName("bday")
    private long bday;

    @Expose
    @SerializedName("closedate")
    private String closedate;

    @Expose
    @SerializedName("fname")
    private String firstName;

    @Expose
    @SerializedName("fullname")
    private String fullname;

    @Expose
    @SerializedName("lastlogin")
    private String lastLogin;

    @Expose
    @SerializedName("lname")
    private String lastName;

    @Expose
    @SerializedName("mname")
    private String middleName;

    @Expose
    @SerializedName("nationality")
    private String nationality;

    @Expose
    @SerializedName("suffix")
    private String suffix;

    public String getAccountNo() {
        return accountNo;
    }

    public String getAcctstat() {
        return acctstat;
    }

    public AddressDetails getAddressDetailsDto() {
        return addressDetailsDto;
    }

    public long getBday() {
        return bday;
    }

    public String getClosedate() {
        return closedate;
    }

    /**
     * Trims the stored value itself, so later reads of the field see the trimmed text; for example
     * "  Ana " becomes "Ana". A null field stays null and is returned as is.
     */
    public String getFirstName() {
        if (firstName != null) firstName = firstName.trim();
        return firstName;
    }

    /**
     * Never returns null: a missing name gives "", and the stored field itself is left untrimmed.
     */
    public String getFullname() {
        if (fullname != null) return fullname.trim();
        return "";
    }

    public String getLastLogin() {
        // Uses the same in-place trim as getFirstName, so callers must still handle a null result.
        if (lastLogin != null) lastLogin = lastLogin.trim();
        return lastLogin;
    }

    public String getLastName() {
        if (lastName != null) lastName = lastName.trim();
        return lastName;
    }

    public String getMiddleName() {
        if (middleName != null) middleName = middleName.trim();
        return middleName;
    }

    /**
     * Returns "" rather than null, so the result can be shown without a null check.
     */
    public String getNationality() {
        if (nationality != null) return nationality.trim();
        return "";
    }

    public String getSuffix() {
        if (suffix != null) return suffix.trim();
        return "";
    }

    public void setAccountNo(String accountNo) {
        // Trimming happens on write here, unlike the other setters, which store values untouched
        // and leave any trimming to the getters.
        this.accountNo = accountNo;
        if (this.accountNo != null) this.accountNo = this.accountNo.trim();
    }

    public void setAcctstat(String acctstat) {
        this.acctstat = acctstat;
    }

    public void setClosedate(String closedate) {
        this.closedate = closedate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
