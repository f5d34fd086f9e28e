/*
 * Request that identifies an item by refNo and carries remarks and a tokenNo. The constructor
 * builds a SessionJSONObject from AppConfig.cachedSessionKey, a test token and device details.
 * These values are read once at construction, so the object keeps whatever key was cached at that
 * moment. The session field has no getter.
 */
package com.dorvoria.mobilewallet.network.models;

import android.app.Activity;

import com.dorvoria.mobilewallet.tools.DeviceUtils;

import app.ui.AppConfig;

public class CancelADARequest {

    private final SessionJSONObject session;

    private String refNo;

    private String remarks;

    private String tokenNo;

    public CancelADARequest(Activity activity) {
        session = new SessionJSONObject(AppConfig.cachedSessionKey, AppConfig.getTestToken(activity),
        		DeviceUtils.getOsVersion(), DeviceUtils.getDeviceModel(activity), DeviceUtils.getAppVersion(activity));
    }

    public String getRefNo() {
        return refNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTokenNo() {
        return tokenNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTokenNo(String tokenNo) {
        this.tokenNo = tokenNo;
    }
}
