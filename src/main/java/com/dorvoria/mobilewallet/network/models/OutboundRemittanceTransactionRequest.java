/*
 * Builds the JSON body for sending an outbound remittance as a tree of set-once parts: a
 * GetQuotationRequest with its list of currency pairs, a RecipientKyc holding a postal address and
 * a first and last name, and an InternationalTransferInformation with purpose, source of funds and
 * relationship. Each part is filled only through its constructor, and the outer constructor takes
 * the finished parts plus the bank, account, rates, fee and remarks. All nested classes are
 * static, so each one can be created on its own before it is passed in. Nothing is validated here,
 * and the strings the caller passes are serialized as given.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Outbound remittance transaction: quotation, receiving bank, recipient KYC data and the rates
 * and fee shown to the user.
 */
public class OutboundRemittanceTransactionRequest {

    /**
     * Serialized under the key "getQuotation" as a nested object; despite its name, this is a
     * field, not a method.
     */
    @SerializedName("getQuotation")
    @Expose
    private GetQuotationRequest getQuotation;

    @SerializedName("bankBicCode")
    @Expose
    private String bankBicCode;

    @SerializedName("bankName")
    @Expose
    private String bankName;

    @SerializedName("recipientKyc")
    @Expose
    private RecipientKyc recipientKyc;

    @SerializedName("recipientBankAccount")
    @Expose
    private String recipientBankAccount;

    @SerializedName("internationalTransferInformation")
    @Expose
    private InternationalTransferInformation internationalTransferInformation;

    /**
     * These are boxed numbers, while FxRateResponse delivers rates as Strings and BanksResponse
     * delivers the fee as an Integer, so rate text must be parsed into a Double before it is
     * passed in; a null value here is left out of the JSON under Gson's default settings.
     */
    @SerializedName("fxRate")
    @Expose
    private Double fxRate;

    @SerializedName("serviceFee")
    @Expose
    private Integer serviceFee;

    @SerializedName("irrRate")
    @Expose
    private Double irrRate;

    @SerializedName("remarks")
    @Expose
    private String remarks;

    /**
     * Takes ten positional arguments, including bankBicCode next to bankName and two Doubles
     * separated by serviceFee, so passing fxRate and irrRate in the wrong order still compiles.
     */
    public OutboundRemittanceTransactionRequest(GetQuotationRequest getQuotation, String bankBicCode, String bankName, RecipientKyc recipientKyc, String recipientBankAccount, InternationalTransferInformation internationalTransferInformation, Double fxRate, Integer serviceFee, Double irrRate, String remarks) {
        this.getQuotation = getQuotation;
        this.bankBicCode = bankBicCode;
        this.bankName = bankName;
        this.recipientKyc = recipientKyc;
        this.recipientBankAccount = recipientBankAccount;
        this.internationalTransferInformation = internationalTransferInformation;
        this.fxRate = fxRate;
        this.serviceFee = serviceFee;
        this.irrRate = irrRate;
        this.remarks = remarks;
    }

    /**
     * Quotation part: transfer type (e.g. "p2p"), sender and recipient, destination type (e.g.
     * "BANK_AC"), country, amount and currency, and the currency pairs to quote.
     */
    public static class GetQuotationRequest {

        @SerializedName("transactionType")
        @Expose
        private String transactionType;

        @SerializedName("senderMobile")
        @Expose
        private String senderMobile;

        @SerializedName("destinationMobile")
        @Expose
        private String destinationMobile;

        @SerializedName("destinationAddressLine1")
        @Expose
        private String destinationAddressLine1;

        @SerializedName("destinationAccountType")
        @Expose
        private String destinationAccountType;

        /**
         * This destinationCountry and the one in InternationalTransferInformation are separate
         * fields with no link between them, so the caller sets both.
         */
        @SerializedName("destinationCountry")
        @Expose
        private String destinationCountry;

        /**
         * The amount is carried as text, so its decimal form is whatever the caller formats, for
         * example "1500.00" rather than the 1500.0 a double would print.
         */
        @SerializedName("destinationFxAmount")
        @Expose
        private String destinationFxAmount;

        @SerializedName("destinationCurrency")
        @Expose
        private String destinationCurrency;

        /**
         * Holds one Quotes entry for each currency pair to be quoted; an empty list serializes as
         * [], and a null list is omitted under Gson's defaults.
         */
        @SerializedName("quotes")
        @Expose
        private List<Quotes> quotes;

        public GetQuotationRequest(String transactionType, String senderMobile, String destinationMobile, String destinationAddressLine1, String destinationAccountType, String destinationCountry, String destinationFxAmount, String destinationCurrency, List<Quotes> quotes) {
            this.transactionType = transactionType;
            this.senderMobile = senderMobile;
            this.destinationMobile = destinationMobile;
            this.destinationAddressLine1 = destinationAddressLine1;
            this.destinationAccountType = destinationAccountType;
            this.destinationCountry = destinationCountry;
            this.destinationFxAmount = destinationFxAmount;
            this.destinationCurrency = destinationCurrency;
            this.quotes = quotes;
        }

        /**
         * A single pair of source and destination currencies, set only through the constructor.
         */
        public static class Quotes {

            @SerializedName("sourceCurrency")
            @Expose
            private String sourceCurrency;

            @SerializedName("destinationCurrency")
            @Expose
            private String destinationCurrency;

            public Quotes(String sourceCurrency, String destinationCurrency) {
                this.sourceCurrency = sourceCurrency;
                this.destinationCurrency = destinationCurrency;
            }
        }
    }

    /**
     * Recipient identity as two nested objects, so the JSON has postalAddress and subjectName
     * sub-objects rather than flat fields.
     */
    public static class RecipientKyc {

        @SerializedName("postalAddress")
        @Expose
        private PostalAddress postalAddress;

        @SerializedName("subjectName")
        @Expose
        private SubjectName subjectName;

        /**
         * Takes the address before the name, matching the field order.
         */
        public RecipientKyc(PostalAddress postalAddress, SubjectName subjectName) {
            this.postalAddress = postalAddress;
            this.subjectName = subjectName;
        }

        /**
         * The recipient's address; unlike the other parts, it also has getters, so code can read
         * an address back after building it.
         */
        public static class PostalAddress {

            @SerializedName("addressLine1")
            @Expose
            private String addressLine1;

            @SerializedName("city")
            @Expose
            private String city;

            @SerializedName("stateProvince")
            @Expose
            private String stateProvince;

            @SerializedName("postalCode")
            @Expose
            private String postalCode;

            @SerializedName("country")
            @Expose
            private String country;

            /**
             * Takes five Strings in the order address line, city, state or province, postal code,
             * country; passing them in the wrong order still compiles.
             */
            public PostalAddress(String addressLine1, String city, String stateProvince, String postalCode, String country) {
                this.addressLine1 = addressLine1;
                this.city = city;
                this.stateProvince = stateProvince;
                this.postalCode = postalCode;
                this.country = country;
            }

            public String getAddressLine1() {
                return addressLine1;
            }

            public String getCity() {
                return city;
            }

            public String getStateProvince() {
                return stateProvince;
            }

            public String getPostalCode() {
                return postalCode;
            }

            public String getCountry() {
                return country;
            }
        }

        /**
         * First and last name, serialized as firstName and lastName, with no getters.
         */
        public static class SubjectName {

            @SerializedName("firstName")
            @Expose
            private String firstName;

            @SerializedName("lastName")
            @Expose
            private String lastName;

            public SubjectName(String firstName, String lastName) {
                this.firstName = firstName;
                this.lastName = lastName;
            }
        }
    }

    /**
     * Extra details sent with the transfer: free-text additional information, destination country,
     * purpose, source of funds and relationship, all plain Strings that the constructor takes in
     * that order.
     */
    public static class InternationalTransferInformation {

        @SerializedName("additionalInformation")
        @Expose
        private String additionalInformation;

        @SerializedName("destinationCountry")
        @Expose
        private String destinationCountry;

        @SerializedName("purposeOfTransfer")
        @Expose
        private String purposeOfTransfer;

        @SerializedName("sourceOfFunds")
        @Expose
        private String sourceOfFunds;

        @SerializedName("relationship")
        @Expose
        private String relationship;

        public InternationalTransferInformation(String additionalInformation, String destinationCountry, String purposeOfTransfer, String sourceOfFunds, String relationship) {
            this.additionalInformation = additionalInformation;
            this.destinationCountry = destinationCountry;
            this.purposeOfTransfer = purposeOfTransfer;
            this.sourceOfFunds = sourceOfFunds;
            this.relationship = relationship;
        }
    }
}
