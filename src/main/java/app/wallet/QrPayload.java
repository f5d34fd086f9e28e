/*
 * Flattens three already-parsed EMV maps into one object with a getter per field. The constructor
 * does all the work: it looks up each field by id in its source map and turns any absent id into
 * "". The fields are package-private and not final, so other classes in app.wallet can still
 * overwrite them after construction.
 */
package app.wallet;

import java.util.Map;

/**
 * The fields of a scanned QR Ph code (EMV merchant-presented format), as BankCodes.parseQrPayload
 * reads them. Absent fields are "". The names follow the app's intent extras: the destination name
 * is the receiving account number and the destination account name is the account holder's name.
 */
public class QrPayload {

    /**
     * Reads the fields from the parsed data objects: the top-level ones (by two-digit id), those
     * of the merchant account template and those of the additional data template (id 62).
     * Sub-ids of the account template: 00 unique id, 01 bank code or BIC, 02 payment type,
     * 03 merchant id, 04 account number, 05 mobile number, 06 proxy-notify flag, 07
     * acquirer-required information. Of template 62: 01 bill number, 02 payer's mobile number, 03
     * store label, 04 loyalty number, 05 reference label, 06 customer label, 07 terminal label,
     * 08 purpose.
     */
    public QrPayload(String rawValue, Map<String, String> data, Map<String, String> account,
                     Map<String, String> additional) {
        // rawValue is stored as given, with no substitution for null, unlike every other field.
        this.rawValue = rawValue;
        // All three maps must be non-null, because get() calls fields.get directly and would throw
        // NullPointerException.
        institutionCode = get(account, "00");
        bankCodeOrBic = get(account, "01");
        paymentType = get(account, "02");
        merchantId = get(account, "03");
        destinationName = get(account, "04");
        merchantCelNo = get(account, "05");
        proxyNotifyFlag = get(account, "06");
        acquirerInfo = get(account, "07");
        // The top-level ids read from data are 52 category code, 53 currency, 54 amount, 59
        // account holder name, 60 city and 61 postal code.
        merchantCategoryCode = get(data, "52");
        currency = get(data, "53");
        amount = get(data, "54");
        destinationAccountName = get(data, "59");
        merchantCity = get(data, "60");
        postalCode = get(data, "61");
        // These fields come from the separate additional map, not from data. The caller must
        // therefore pass template 62 already split into its sub-ids.
        billNo = get(additional, "01");
        originatingMobileNo = get(additional, "02");
        storeLabel = get(additional, "03");
        loyaltyNo = get(additional, "04");
        referenceLabel = get(additional, "05");
        customerLabel = get(additional, "06");
        terminalLabel = get(additional, "07");
        purpose = get(additional, "08");
    }

    /**
     * Turns a missing id, or one mapped to null, into "". For example, an account map without "05"
     * gives merchantCelNo "".
     */
    private static String get(Map<String, String> fields, String id) {
        String value = fields.get(id);
        return value == null ? "" : value;
    }

    /**
     * Java runs these initializers before the constructor body, which then assigns every field
     * again, so these "" values are always replaced.
     */
    String rawValue = "";
    String institutionCode = "";
    String bankCodeOrBic = "";
    String paymentType = "";
    String merchantId = "";
    String destinationName = "";
    String merchantCelNo = "";
    String proxyNotifyFlag = "";
    String acquirerInfo = "";
    String merchantCategoryCode = "";
    String currency = "";
    String amount = "";
    String destinationAccountName = "";
    String merchantCity = "";
    String postalCode = "";
    String billNo = "";
    String originatingMobileNo = "";
    String storeLabel = "";
    String loyaltyNo = "";
    String referenceLabel = "";
    String customerLabel = "";
    String terminalLabel = "";
    String purpose = "";

    /** The scanned text, unchanged. */
    public String getRawValue() {
        return rawValue;
    }

    /** Globally unique id of the account template, e.g. "ph.ppmi.p2m" or "com.p2pqrpay". */
    public String getInstitutionCode() {
        return institutionCode;
    }

    /** Code or BIC of the receiving bank. */
    public String getBankCodeOrBic() {
        return bankCodeOrBic;
    }

    /** Payment type of a person-to-person code, e.g. "99964403". */
    public String getPaymentType() {
        return paymentType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    /** The receiving account number. */
    public String getDestinationName() {
        return destinationName;
    }

    /** The receiving account holder's (merchant's) name. */
    public String getDestinationAccountName() {
        return destinationAccountName;
    }

    /** The merchant's name, the same field as getDestinationAccountName. */
    public String getStoreName() {
        return destinationAccountName;
    }

    /** Mobile number of the receiving account. */
    public String getMerchantCelNo() {
        return merchantCelNo;
    }

    /** Proxy-notify flag; its last digit says whether the payer may change the amount. */
    public String getProxyNotifyFlag() {
        return proxyNotifyFlag;
    }

    public String getAcquirerInfo() {
        return acquirerInfo;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    /** ISO 4217 numeric currency code, e.g. "608". */
    public String getCurrency() {
        return currency;
    }

    /** Transaction amount; "" when the payer enters it. */
    public String getAmount() {
        return amount;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getBillNo() {
        return billNo;
    }

    /** Payer's mobile number; "***" asks the payer to enter it. */
    public String getOriginatingMobileNo() {
        return originatingMobileNo;
    }

    public String getStoreLabel() {
        return storeLabel;
    }

    /** Loyalty number; "***" asks the payer to enter it. */
    public String getLoyaltyNo() {
        return loyaltyNo;
    }

    public String getReferenceLabel() {
        return referenceLabel;
    }

    /** Customer label; "***" asks the payer to enter it. */
    public String getCustomerLabel() {
        return customerLabel;
    }

    public String getTerminalLabel() {
        return terminalLabel;
    }

    /** Purpose of the transaction; "***" asks the payer to enter it. */
    public String getPurpose() {
        return purpose;
    }
}
