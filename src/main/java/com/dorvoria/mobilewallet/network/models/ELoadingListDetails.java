/*
 * Read-only product entry that Gson fills from the product list: stock code, name, description,
 * price, provider, category and icon address, all as strings.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One load product. srp is the price as a decimal number in text.
 */
public class ELoadingListDetails {

    @SerializedName("sku")
    @Expose
    private String sku;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Text, so a caller that does arithmetic must parse it first, for example new
     * BigDecimal("50.00"); a missing or malformed value fails at that parse, not here.
     */
    @SerializedName("srp")
    @Expose
    private String srp;

    @SerializedName("provider")
    @Expose
    private String provider;

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Only the address string is held; nothing is fetched or loaded by this class.
     */
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getSrp() {
        return srp;
    }

    public String getProvider() {
        return provider;
    }

    public String getCategory() {
        return category;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
