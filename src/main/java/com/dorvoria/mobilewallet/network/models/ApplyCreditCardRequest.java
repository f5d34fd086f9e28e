/*
 * Gathers a card application into one object that Gson writes as a flat JSON body, one key per
 * field. Values enter only through the single constructor, and no getters or setters exist, so the
 * object is built once and then serialized. Related fields share a prefix: present, permanent and
 * work address, three numbered existing-card slots, two character references, source of funds, and
 * the aub group.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Credit card application form. The arguments are positional and in form order.
 */
public class ApplyCreditCardRequest {

    /**
     * The four questions are not all the same type: question3 is a BigDecimal and goes out as a
     * JSON number, while the other three are sent as text.
     */
    @SerializedName("question1")
    @Expose
    private String question1;

    @SerializedName("question2")
    @Expose
    private String question2;

    @SerializedName("question3")
    @Expose
    private BigDecimal question3;

    @SerializedName("question4")
    @Expose
    private String question4;

    /**
     * existingCardYes, like breadwinnerYes and aubClientYes, is a String rather than a boolean.
     * The class accepts any text, and the caller decides what stands for yes or no.
     */
    @SerializedName("existingCardYes")
    @Expose
    private String existingCardYes;

    @SerializedName("cardName")
    @Expose
    private String cardName;

    @SerializedName("civilStatus")
    @Expose
    private String civilStatus;

    @SerializedName("placeOfBirth")
    @Expose
    private String placeOfBirth;

    @SerializedName("sssGsisNo")
    @Expose
    private String sssGsisNo;

    @SerializedName("tinNo")
    @Expose
    private String tinNo;

    /**
     * The father's name runs last, first, middle, while each character reference below runs first,
     * middle, last. Mixing up these orders still compiles.
     */
    @SerializedName("fatherLastName")
    @Expose
    private String fatherLastName;

    @SerializedName("fatherFirstName")
    @Expose
    private String fatherFirstName;

    @SerializedName("fatherMiddleName")
    @Expose
    private String fatherMiddleName;

    @SerializedName("homeOwnership")
    @Expose
    private String homeOwnership;

    /**
     * The present and permanent blocks have the same seven parts in the same order: street,
     * barangay, city, province, region, country, zip.
     */
    @SerializedName("presentStreet")
    @Expose
    private String presentStreet;

    @SerializedName("presentBarangay")
    @Expose
    private String presentBarangay;

    @SerializedName("presentCity")
    @Expose
    private String presentCity;

    @SerializedName("presentProvince")
    @Expose
    private String presentProvince;

    @SerializedName("presentRegion")
    @Expose
    private String presentRegion;

    @SerializedName("presentCountry")
    @Expose
    private String presentCountry;

    @SerializedName("presentZip")
    @Expose
    private String presentZip;

    @SerializedName("permanentStreet")
    @Expose
    private String permanentStreet;

    @SerializedName("permanentBarangay")
    @Expose
    private String permanentBarangay;

    @SerializedName("permanentCity")
    @Expose
    private String permanentCity;

    @SerializedName("permanentProvince")
    @Expose
    private String permanentProvince;

    @SerializedName("permanentRegion")
    @Expose
    private String permanentRegion;

    @SerializedName("permanentCountry")
    @Expose
    private String permanentCountry;

    @SerializedName("permanentZip")
    @Expose
    private String permanentZip;

    /**
     * landlineCompany is a primitive int, so Gson always writes it and it can never be left out.
     * Passing 0 sends 0, not an absent value. telCo behaves the same way.
     */
    @SerializedName("landlineCompany")
    @Expose
    private int landlineCompany;

    @SerializedName("landlineNo")
    @Expose
    private String landlineNo;

    /**
     * The phone number and area code are Strings, which keeps leading zeros that an int would
     * drop.
     */
    @SerializedName("landlineAc")
    @Expose
    private String landlineAc;

    /**
     * grossMonthlyIncome is a BigDecimal, so the amount keeps its exact decimal digits; for
     * example, 25000.50 is written as 25000.50 with no double rounding.
     */
    @SerializedName("grossMonthlyIncome")
    @Expose
    private BigDecimal grossMonthlyIncome;

    /**
     * noOfDependent is a boxed Integer, unlike the int fields, so it may be null. A null here
     * drops the key unless Gson serializes nulls.
     */
    @SerializedName("noOfDependent")
    @Expose
    private Integer noOfDependent;

    @SerializedName("breadwinnerYes")
    @Expose
    private String breadwinnerYes;

    @SerializedName("employmentType")
    @Expose
    private String employmentType;

    @SerializedName("employmentStatus")
    @Expose
    private String employmentStatus;

    @SerializedName("companyWorkName")
    @Expose
    private String companyWorkName;

    @SerializedName("natureWork")
    @Expose
    private String natureWork;

    @SerializedName("department")
    @Expose
    private String department;

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("rank")
    @Expose
    private String rank;

    /**
     * dateHired and the three dateIssued fields are plain Strings. No date format is checked here;
     * the caller supplies the text as sent.
     */
    @SerializedName("dateHired")
    @Expose
    private String dateHired;

    /**
     * The work address has building, street, province, region, city and zip, with no barangay or
     * country. Its province, region, city order also differs from the present and permanent
     * blocks, which run city, province, region.
     */
    @SerializedName("workAddressBuilding")
    @Expose
    private String workAddressBuilding;

    @SerializedName("workAddressStreet")
    @Expose
    private String workAddressStreet;

    @SerializedName("workAddressProvince")
    @Expose
    private String workAddressProvince;

    @SerializedName("workAddressRegion")
    @Expose
    private String workAddressRegion;

    @SerializedName("workAddressCity")
    @Expose
    private String workAddressCity;

    @SerializedName("workZip")
    @Expose
    private String workZip;

    /**
     * telCo sits among the work phone fields but is an int, while workLandlineNo, workPhoneNoAc
     * and workLandlineLocal are Strings.
     */
    @SerializedName("telCo")
    @Expose
    private int telCo;

    @SerializedName("workLandlineNo")
    @Expose
    private String workLandlineNo;

    @SerializedName("workPhoneNoAc")
    @Expose
    private String workPhoneNoAc;

    @SerializedName("workLandlineLocal")
    @Expose
    private String workLandlineLocal;

    @SerializedName("preferredDeliveryAddress")
    @Expose
    private String preferredDeliveryAddress;

    /**
     * Three numbered slots, Ws1 to Ws3, each hold an issuing bank, a card number, an issue date
     * and a BigDecimal credit limit. Nothing requires any slot to be filled.
     */
    @SerializedName("issuingBankWs1")
    @Expose
    private String issuingBankWs1;

    @SerializedName("cardNoWs1")
    @Expose
    private String cardNoWs1;

    @SerializedName("dateIssuedWs1")
    @Expose
    private String dateIssuedWs1;

    @SerializedName("creditLimitWs1")
    @Expose
    private BigDecimal creditLimitWs1;

    @SerializedName("issuingBankWs2")
    @Expose
    private String issuingBankWs2;

    @SerializedName("cardNoWs2")
    @Expose
    private String cardNoWs2;

    @SerializedName("dateIssuedWs2")
    @Expose
    private String dateIssuedWs2;

    @SerializedName("creditLimitWs2")
    @Expose
    private BigDecimal creditLimitWs2;

    @SerializedName("issuingBankWs3")
    @Expose
    private String issuingBankWs3;

    @SerializedName("cardNoWs3")
    @Expose
    private String cardNoWs3;

    @SerializedName("dateIssuedWs3")
    @Expose
    private String dateIssuedWs3;

    @SerializedName("creditLimitWs3")
    @Expose
    private BigDecimal creditLimitWs3;

    /**
     * Two references follow, charRef1 and charRef2. Each has five Strings in the order first,
     * middle, last, relationship, contact number.
     */
    @SerializedName("charRef1FirstName")
    @Expose
    private String charRef1FirstName;

    @SerializedName("charRef1MiddleName")
    @Expose
    private String charRef1MiddleName;

    @SerializedName("charRef1LastName")
    @Expose
    private String charRef1LastName;

    @SerializedName("charRef1Relationship")
    @Expose
    private String charRef1Relationship;

    @SerializedName("charRef1ContactNo")
    @Expose
    private String charRef1ContactNo;

    @SerializedName("charRef2FirstName")
    @Expose
    private String charRef2FirstName;

    @SerializedName("charRef2MiddleName")
    @Expose
    private String charRef2MiddleName;

    @SerializedName("charRef2LastName")
    @Expose
    private String charRef2LastName;

    @SerializedName("charRef2Relationship")
    @Expose
    private String charRef2Relationship;

    @SerializedName("charRef2ContactNo")
    @Expose
    private String charRef2ContactNo;

    @SerializedName("sourceFund")
    @Expose
    private String sourceFund;

    /**
     * sourceFundOthers is a separate free-text field next to sourceFund. The class does not link
     * the two, so any rule about when it is filled rests with the caller.
     */
    @SerializedName("sourceFundOthers")
    @Expose
    private String sourceFundOthers;

    @SerializedName("sourceFundCountry")
    @Expose
    private String sourceFundCountry;

    /**
     * The aub fields are all independent Strings. Nothing here ties aubLoan through aubBranch to
     * the value of aubClientYes.
     */
    @SerializedName("aubClientYes")
    @Expose
    private String aubClientYes;

    @SerializedName("aubLoan")
    @Expose
    private String aubLoan;

    @SerializedName("aubTermDeposit")
    @Expose
    private String aubTermDeposit;

    @SerializedName("aubCreditCard")
    @Expose
    private String aubCreditCard;

    @SerializedName("aubDepositAcct")
    @Expose
    private String aubDepositAcct;

    @SerializedName("aubInvestment")
    @Expose
    private String aubInvestment;

    @SerializedName("aubBranch")
    @Expose
    private String aubBranch;

    @SerializedName("accountNo")
    @Expose
    private String accountNo;

    /**
     * Each parameter is copied to the field of the same name, in declaration order, with no
     * checks, so nulls and empty strings are stored as given. A new field must go at the same
     * position in the field list, the parameter list and the assignments. Among the long runs of
     * adjacent Strings, only the BigDecimal, int and Integer parameters would make the compiler
     * catch a shifted argument.
     */
    public ApplyCreditCardRequest(String question1, String question2, BigDecimal question3, String question4, String existingCardYes, String cardName, String civilStatus, String placeOfBirth, String sssGsisNo, String tinNo, String fatherLastName, String fatherFirstName, String fatherMiddleName, String homeOwnership, String presentStreet, String presentBarangay, String presentCity, String presentProvince, String presentRegion, String presentCountry, String presentZip, String permanentStreet, String permanentBarangay, String permanentCity, String permanentProvince, String permanentRegion, String permanentCountry, String permanentZip, int landlineCompany, String landlineNo, String landlineAc, BigDecimal grossMonthlyIncome, Integer noOfDependent, String breadwinnerYes, String employmentType, String employmentStatus, String companyWorkName, String natureWork, String department, String position, String rank, String dateHired, String workAddressBuilding, String workAddressStreet, String workAddressProvince, String workAddressRegion, String workAddressCity, String workZip, int telCo, String workLandlineNo, String workPhoneNoAc, String workLandlineLocal, String preferredDeliveryAddress, String issuingBankWs1, String cardNoWs1, String dateIssuedWs1, BigDecimal creditLimitWs1, String issuingBankWs2, String cardNoWs2, String dateIssuedWs2, BigDecimal creditLimitWs2, String issuingBankWs3, String cardNoWs3, String dateIssuedWs3, BigDecimal creditLimitWs3, String charRef1FirstName, String charRef1MiddleName, String charRef1LastName, String charRef1Relationship, String charRef1ContactNo, String charRef2FirstName, String charRef2MiddleName, String charRef2LastName, String charRef2Relationship, String charRef2ContactNo, String sourceFund, String sourceFundOthers, String sourceFundCountry, String aubClientYes, String aubLoan, String aubTermDeposit, String aubCreditCard, String aubDepositAcct, String aubInvestment, String aubBranch, String accountNo) {
        this.question1 = question1;
        this.question2 = question2;
        this.question3 = question3;
        this.question4 = question4;
        this.existingCardYes = existingCardYes;
        this.cardName = cardName;
        this.civilStatus = civilStatus;
        this.placeOfBirth = placeOfBirth;
        this.sssGsisNo = sssGsisNo;
        this.tinNo = tinNo;
        this.fatherLastName = fatherLastName;
        this.fatherFirstName = fatherFirstName;
        this.fatherMiddleName = fatherMiddleName;
        this.homeOwnership = homeOwnership;
        this.presentStreet = presentStreet;
        this.presentBarangay = presentBarangay;
        this.presentCity = presentCity;
        this.presentProvince = presentProvince;
        this.presentRegion = presentRegion;
        this.presentCountry = presentCountry;
        this.presentZip = presentZip;
        this.permanentStreet = permanentStreet;
        this.permanentBarangay = permanentBarangay;
        this.permanentCity = permanentCity;
        this.permanentProvince = permanentProvince;
        this.permanentRegion = permanentRegion;
        this.permanentCountry = permanentCountry;
        this.permanentZip = permanentZip;
        this.landlineCompany = landlineCompany;
        this.landlineNo = landlineNo;
        this.landlineAc = landlineAc;
        this.grossMonthlyIncome = grossMonthlyIncome;
        this.noOfDependent = noOfDependent;
        this.breadwinnerYes = breadwinnerYes;
        this.employmentType = employmentType;
        this.employmentStatus = employmentStatus;
        this.companyWorkName = companyWorkName;
        this.natureWork = natureWork;
        this.department = department;
        this.position = position;
        this.rank = rank;
        this.dateHired = dateHired;
        this.workAddressBuilding = workAddressBuilding;
        this.workAddressStreet = workAddressStreet;
        this.workAddressProvince = workAddressProvince;
        this.workAddressRegion = workAddressRegion;
        this.workAddressCity = workAddressCity;
        this.workZip = workZip;
        this.telCo = telCo;
        this.workLandlineNo = workLandlineNo;
        this.workPhoneNoAc = workPhoneNoAc;
        this.workLandlineLocal = workLandlineLocal;
        this.preferredDeliveryAddress = preferredDeliveryAddress;
        this.issuingBankWs1 = issuingBankWs1;
        this.cardNoWs1 = cardNoWs1;
        this.dateIssuedWs1 = dateIssuedWs1;
        this.creditLimitWs1 = creditLimitWs1;
        this.issuingBankWs2 = issuingBankWs2;
        this.cardNoWs2 = cardNoWs2;
        this.dateIssuedWs2 = dateIssuedWs2;
        this.creditLimitWs2 = creditLimitWs2;
        this.issuingBankWs3 = issuingBankWs3;
        this.cardNoWs3 = cardNoWs3;
        this.dateIssuedWs3 = dateIssuedWs3;
        this.creditLimitWs3 = creditLimitWs3;
        this.charRef1FirstName = charRef1FirstName;
        this.charRef1MiddleName = charRef1MiddleName;
        this.charRef1LastName = charRef1LastName;
        this.charRef1Relationship = charRef1Relationship;
        this.charRef1ContactNo = charRef1ContactNo;
        this.charRef2FirstName = charRef2FirstName;
        this.charRef2MiddleName = charRef2MiddleName;
        this.charRef2LastName = charRef2LastName;
        this.charRef2Relationship = charRef2Relationship;
        this.charRef2ContactNo = charRef2ContactNo;
        this.sourceFund = sourceFund;
        this.sourceFundOthers = sourceFundOthers;
        this.sourceFundCountry = sourceFundCountry;
        this.aubClientYes = aubClientYes;
        this.aubLoan = aubLoan;
        this.aubTermDeposit = aubTermDeposit;
        this.aubCreditCard = aubCreditCard;
        this.aubDepositAcct = aubDepositAcct;
        this.aubInvestment = aubInvestment;
        this.aubBranch = aubBranch;
        this.accountNo = accountNo;
    }
}
