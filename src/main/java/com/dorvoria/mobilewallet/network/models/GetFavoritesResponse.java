/*
 * Parsed favorite billers reply: a list of FavoriteBillers and the most the user may keep, the
 * same shape as FrequentlyBoughtLoadResponse.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFavoritesResponse extends Response {

    /**
     * A primitive, so a missing key leaves 0.
     */
    @SerializedName("maxCount")
    @Expose
    private int maxCount;

    @SerializedName("favorites")
    @Expose
    private List<FavoriteBillers> favorites;

    public int getMaxCount() {
        return maxCount;
    }

    public List<FavoriteBillers> getFavorites() {
        return favorites;
    }
}
