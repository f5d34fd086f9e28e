/*
 * Read-only favorite load that Gson fills: template name, product code and mobile number, all as
 * text.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved favorite load: template name, product and mobile number.
 */
public class FavoriteLoadDetails {

    @SerializedName("templateName")
    @Expose
    private String templateName;

    @SerializedName("sku")
    @Expose
    private String sku;

    /**
     * The key is celno; the number is kept as text, so any leading zeros are kept.
     */
    @SerializedName("celno")
    @Expose
    private String celno;

    public String getTemplateName() {
        return templateName;
    }

    public String getSku() {
        return sku;
    }

    public String getCelno() {
        return celno;
    }
}
