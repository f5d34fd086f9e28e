/*
 * Wraps a list of NotificationDetails on top of the shared Response fields. When no list was set,
 * the getter returns a fresh empty list, so anything added to that result is not stored in the
 * response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

import java.util.ArrayList;

public class NotificationListResponse extends Response {
    private ArrayList<NotificationDetails> notificationDetails;

    public ArrayList<NotificationDetails> getNotificationDetails() {
        return notificationDetails != null ? notificationDetails : new ArrayList<>();
    }

    /**
     * Logs a heading and then the inherited fields; the individual notifications are not logged
     * here.
     */
    @Override
    public void print() {
        DebugLog.logDebug("NotificationListResponse:");
        super.print();
    }

    public void setNotificationDetails(ArrayList<NotificationDetails> notificationDetails) {
        this.notificationDetails = notificationDetails;
    }
}
