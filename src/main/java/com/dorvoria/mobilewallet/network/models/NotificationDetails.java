/*
 * Holds one notification entry read from JSON, mapping each field through its serialized name. Its
 * getters turn absent values into empty strings or false. The Long dateTime is only turned into
 * text when getDateTime is called, through DateUtils. The unread flag is the one field that can
 * change after construction, through setUnreadStatus. The class is Serializable, so instances can
 * go wherever Java serialization is used, and print writes the raw stored values to DebugLog,
 * nulls included.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationDetails implements Serializable {
    @Expose
    @SerializedName("notificationId")
    private final String notificationId;

    /**
     * Kept as a nullable Long so a missing value stays null; getDateTime formats it on each call
     * instead of storing text.
     */
    @Expose
    @SerializedName("dateTime")
    private final Long dateTime;

    @Expose
    @SerializedName("title")
    private final String title;

    @Expose
    @SerializedName("message")
    private final String message;

    /**
     * Neither final nor primitive: JSON may leave it null, and setUnreadStatus replaces it after
     * construction.
     */
    @Expose
    @SerializedName("unreadStatus")
    private Boolean unreadStatus;

    @Expose
    @SerializedName("transactionType")
    private final String transactionType;

    @Expose
    @SerializedName("destinationAccountNo")
    private final String destinationAccountNo;

    @Expose
    @SerializedName("destinationAccountName")
    private final String destinationAccountName;

    @Expose
    @SerializedName("amount")
    private final String amount;

    public NotificationDetails(String notificationId, Long dateTime, String title, String message, Boolean unreadStatus, String transactionType, String destinationAccountNo, String destinationAccountName, String amount) {
        this.notificationId = notificationId;
        this.dateTime = dateTime;
        this.title = title;
        this.message = message;
        this.unreadStatus = unreadStatus;
        this.transactionType = transactionType;
        this.destinationAccountNo = destinationAccountNo;
        this.destinationAccountName = destinationAccountName;
        this.amount = amount;
    }

    public String getAmount() {
        return amount != null ? amount : "";
    }

    /**
     * Returns "" both when dateTime is null and when DateUtils.formatManilaTime throws, so callers
     * never get null or an exception. In the usual date-pattern letters the format gives the full
     * month name, the day without padding, a 12-hour hour, two-digit minutes and an AM/PM marker.
     */
    public String getDateTime() {
        if (dateTime != null) {
            try {
                return DateUtils.formatManilaTime(dateTime, "MMMM d, h:mm a");
            } catch (Exception ignored) {}
        }
        return "";
    }

    public String getDestinationAccountName() {
        return destinationAccountName != null ? destinationAccountName : "";
    }

    public String getDestinationAccountNo() {
        return destinationAccountNo != null ? destinationAccountNo : "";
    }

    public String getMessage() {
        return message != null ? message : "";
    }

    public String getNotificationId() {
        return notificationId != null ? notificationId : "";
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public String getTransactionType() {
        return transactionType != null ? transactionType : "";
    }

    /**
     * A null flag reads as false, so a notification with no status counts as read.
     */
    public boolean getUnreadStatus() {
        return unreadStatus != null ? unreadStatus : false;
    }

    /**
     * Logs the stored fields rather than the getters, so missing values appear as null; the "" +
     * prefix turns the Long and Boolean into text, giving the word null when they are absent.
     */
    public void print() {
        DebugLog.logDebug("Notification Item:");
        DebugLog.logKeyValue("notificationId", this.notificationId);
        DebugLog.logKeyValue("dateTime", "" + this.dateTime);
        DebugLog.logKeyValue("title", this.title);
        DebugLog.logKeyValue("message", this.message);
        DebugLog.logKeyValue("unreadStatus", "" + this.unreadStatus);
        DebugLog.logKeyValue("transactionType", this.transactionType);
        DebugLog.logKeyValue("destinationAccountNo", this.destinationAccountNo);
        DebugLog.logKeyValue("destinationAccountName", this.destinationAccountName);
        DebugLog.logKeyValue("amount", this.amount);
    }

    /**
     * Takes a primitive, so once this is called the flag can no longer be null.
     */
    public void setUnreadStatus(boolean unreadStatus) {
        this.unreadStatus = unreadStatus;
    }
}
