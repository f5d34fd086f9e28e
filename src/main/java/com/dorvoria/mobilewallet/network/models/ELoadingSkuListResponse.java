/*
 * Gson fills three fields from the product list reply. Products and category names come as
 * separate lists, so a product is matched to its category through the category string on each
 * ELoadingListDetails.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the load product list: the products, the category names in display order and the
 * convenience fee added to each purchase (a decimal number in text).
 */
public class ELoadingSkuListResponse extends Response {

    /**
     * Parse before adding, for example a price of 50.00 and a fee of 2.00 give 52.00 to pay; a
     * null value here fails at that parse.
     */
    @SerializedName("convenienceFee")
    @Expose
    private String convenienceFee;

    @SerializedName("eloadingSkuList")
    @Expose
    private ArrayList<ELoadingListDetails> eloadingSkuList;

    /**
     * Null when the key is absent; an empty list means no categories were sent.
     */
    @SerializedName("categoryList")
    @Expose
    private ArrayList<String> categoryList;

    public String getConvenienceFee() {
        return convenienceFee;
    }

    public ArrayList<ELoadingListDetails> getEloadingSkuList() {
        return eloadingSkuList;
    }

    public ArrayList<String> getCategoryList() {
        return categoryList;
    }
}
