/*
 * Carries the version strings the server reports for Android, iOS and Huawei plus a PhilSys
 * eVerify flag, on top of the base Response fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class GetAppVersionResponse extends Response {

    private String version_android;
    private String version_ios;
    private String version_huawei;
    private String philsys_everify_flag;

    /**
     * Returns the flag as a raw string; nothing here parses it into a boolean.
     */
    public String getPhilsys_everify_flag() {
        return philsys_everify_flag;
    }

    public String getVersion_android() {
        return version_android;
    }

    public String getVersion_huawei() {
        return version_huawei;
    }

    public String getVersion_ios() {
        return version_ios;
    }

    /**
     * Logs the three version strings after the base fields; philsys_everify_flag is not printed.
     */
    @Override
    public void print() {
        DebugLog.logDebug("GetAppVersionResponse:");
        super.print();
        DebugLog.logIndentedKeyValue("version_android", version_android, 1);
        DebugLog.logIndentedKeyValue("version_ios", version_ios, 1);
        DebugLog.logIndentedKeyValue("version_huawei", version_huawei, 1);
    }

    public void setVersion_android(String version_android) {
        this.version_android = version_android;
    }

    public void setVersion_ios(String version_ios) {
        this.version_ios = version_ios;
    }
}
