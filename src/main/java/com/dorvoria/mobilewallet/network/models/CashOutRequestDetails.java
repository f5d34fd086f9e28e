/*
 * Serializable record of one cash-out request read from JSON, with every field final and set only
 * by the constructor. The getters shape the raw values for display: text fields turn null into "",
 * and the amount is formatted as currency with the symbol removed. The two timestamps are parsed
 * from one fixed server pattern and reformatted into shorter readable forms. print, in contrast,
 * logs the raw values.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;

public class CashOutRequestDetails implements Serializable {

    @Expose
    @SerializedName("date")
    private final String date;

    @Expose
    @SerializedName("referenceNumber")
    private final String refNo;

    @Expose
    @SerializedName("transactionAmt")
    private final double amount;

    @Expose
    @SerializedName("pickupCenter")
    private final String pickupCenter;

    @Expose
    @SerializedName("beneficiaryName")
    private final String beneficiaryName;


    @Expose
    @SerializedName("remPurpose")
    private final String remPurpose;

    @Expose
    @SerializedName("statusCode")
    private final String statusCode;

    @Expose
    @SerializedName("statusMessage")
    private final String statusMessage;

    @Expose
    @SerializedName("updateDate")
    private final String updateDate;

    @Expose
    @SerializedName("beneficiaryContact")
    private final String beneficiaryContact;

    public CashOutRequestDetails(String date, String refNo, double amount, String pickupCenter, String beneficiaryName, String remPurpose, String statusCode, String statusMessage, String updateDate, String beneficiaryContact) {
        this.date = date;
        this.refNo = refNo;
        this.amount = amount;
        this.pickupCenter = pickupCenter;
        this.beneficiaryName = beneficiaryName;
        this.remPurpose = remPurpose;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.updateDate = updateDate;
        this.beneficiaryContact = beneficiaryContact;
    }

    public String getAmount() {
        // Takes grouping, decimal separator and fraction digits from the device's default locale,
        // then blanks the currency symbol. In a US English locale, 1234.5 comes out as "1,234.50"
        // instead of "$1,234.50".
        NumberFormat format = NumberFormat.getCurrencyInstance();
        DecimalFormat decimalFormat = (DecimalFormat) format;
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        // getDecimalFormatSymbols returns a copy, so the edited symbols must be set back on the
        // format before the empty symbol takes effect.
        decimalFormatSymbols.setCurrencySymbol("");
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        try {
            return format.format(amount);
        } catch (Exception e) {
            return "0.00";
        }
    }

    public String getBeneficiaryContact() {
        if (beneficiaryContact != null) return beneficiaryContact;
        return "";
    }

    public String getBeneficiaryName() {
        if (beneficiaryName != null) return beneficiaryName;
        return "";
    }

    public String getDate() {
        // Expects the pattern yyyy-MM-dd HH:mm:ss.S and rewrites the value as abbreviated month,
        // day and year. A null date or any exception thrown during parsing or formatting gives "".
        if (date != null) {

            try {
                Date dateObject = DateUtils.parseDate(date, "yyyy-MM-dd HH:mm:ss.S");

                String result = DateUtils.formatDate(dateObject, "MMM d, yyyy");

                return result;

            } catch (Exception e) {
                return "";
            }
        }

        return "";
    }

    public String getPickupCenter() {
        if (pickupCenter != null) return pickupCenter;
        return "";
    }

    public String getRefNo() {
        if (refNo != null) return refNo;
        return "";
    }

    public String getRemPurpose() {
        if (remPurpose != null) return remPurpose;
        return "";
    }

    public String getStatusCode() {
        if (statusCode != null) return statusCode;
        return "";
    }

    public String getStatusMessage() {
        if (statusMessage != null) return statusMessage;
        return "";
    }

    public String getUpdateDate() {
        if (updateDate != null) {

            try {
                Date dateObject = DateUtils.parseDate(updateDate, "yyyy-MM-dd HH:mm:ss.S");

                // Unlike getDate, this keeps the time on a 12-hour clock with an AM/PM marker and
                // drops the year; failures again yield "".
                String result = DateUtils.formatDate(dateObject, "MMM d, h:mm a");

                return result;

            } catch (Exception e) {
                return "";
            }
        }

        return "";
    }

    public void print() {

        // Logs the raw fields, not the getter results, so dates appear in the server pattern and
        // the amount appears as a plain double.
        DebugLog.logDebug("CashOutRequestDetails Item:");
        DebugLog.logKeyValue("date", "" + date);
        DebugLog.logKeyValue("refNo", refNo);
        DebugLog.logKeyValue("amount", "" + amount);
        DebugLog.logKeyValue("pickupCenter", pickupCenter);
        DebugLog.logKeyValue("beneficiaryName", beneficiaryName);
        DebugLog.logKeyValue("remPurpose", remPurpose);
        DebugLog.logKeyValue("statusCode", statusCode);
        DebugLog.logKeyValue("statusMessage", statusMessage);
        DebugLog.logKeyValue("updateDate", updateDate);
        DebugLog.logKeyValue("beneficiaryContact", beneficiaryContact);

    }

}
