/*
 * Request body whose two constructors fill different subsets of the fields: one takes the name,
 * birthday, addresses and employment, the other mobileNo, email, umidNo, sssNo and prevMobileNo.
 * Both set requestType, id, password, addressList and civilStatus. Fields that a constructor does
 * not set stay null, or 0 for the ints, and Gson sends whatever each field holds. Only requestType
 * can be read back.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of maintenance/update-info-request. requestType picks the kind of change (11 = place of
 * birth, 12 = civil status); id is the reason id.
 */
public class UpdateInfoRequest {

    @SerializedName("requestType")
    @Expose
    private int requestType;

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("umidNo")
    @Expose
    private String umidNo;

    @SerializedName("sssNo")
    @Expose
    private String sssNo;

    @SerializedName("prevMobileNo")
    @Expose
    private String prevMobileNo;

    @SerializedName("name")
    @Expose
    private RegisterName name;

    @SerializedName("birthday")
    @Expose
    private String birthday;

    @SerializedName("presentAddress")
    @Expose
    private RegisterAddress presentAddress;

    @SerializedName("permanentAddress")
    @Expose
    private RegisterAddress permanentAddress;

    @SerializedName("employment")
    @Expose
    private RegisterEmployment employment;

    @SerializedName("addressList")
    @Expose
    private RegisterAddress addressList;

    @SerializedName("civilStatus")
    @Expose
    private String civilStatus;

    /**
     * Personal-details update: name, birthday, addresses and employment.
     */
    public UpdateInfoRequest(int requestType, int id, String password, RegisterName name, String birthday, RegisterAddress presentAddress, RegisterAddress permanentAddress, RegisterEmployment employment, RegisterAddress addressList, String civilStatus) {
        // mobileNo, email, umidNo, sssNo and prevMobileNo stay null on this path.
        this.requestType = requestType;
        this.id = id;
        this.password = password;
        this.name = name;
        this.birthday = birthday;
        this.presentAddress = presentAddress;
        this.permanentAddress = permanentAddress;
        this.employment = employment;
        this.addressList = addressList;
        this.civilStatus = civilStatus;
    }

    /**
     * Quick update of contact and id numbers, place of birth (addressList) or civil status.
     */
    public UpdateInfoRequest(int requestType, int id, String password, String mobileNo, String email, String umidNo, String sssNo, String prevMobileNo, RegisterAddress addressList, String civilStatus) {
        // name, birthday, presentAddress, permanentAddress and employment stay null here. Because
        // addressList and civilStatus are taken too, a place-of-birth or civil-status change can
        // be built with either constructor.
        this.requestType = requestType;
        this.id = id;
        this.password = password;
        this.mobileNo = mobileNo;
        this.email = email;
        this.umidNo = umidNo;
        this.sssNo = sssNo;
        this.prevMobileNo = prevMobileNo;
        this.addressList = addressList;
        this.civilStatus = civilStatus;
    }

    /**
     * The only getter; every other field is reachable only through serialization.
     */
    public int getRequestType() {
        return requestType;
    }
}
