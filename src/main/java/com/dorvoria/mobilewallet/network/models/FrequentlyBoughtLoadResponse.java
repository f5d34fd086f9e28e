/*
 * Parsed favourite load reply: a list of FavoriteLoadDetails and an int limit on top of the fields
 * of Response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the favourite loads: the saved favourites and the most the user may keep.
 */
public class FrequentlyBoughtLoadResponse extends Response {

    /**
     * A primitive, so a missing key leaves 0, not null; comparing favorites.size() against it
     * shows whether another favourite fits.
     */
    @SerializedName("maxCount")
    @Expose
    private int maxCount;

    @SerializedName("favorites")
    @Expose
    private List<FavoriteLoadDetails> favorites;

    public int getMaxCount() {
        return maxCount;
    }

    public List<FavoriteLoadDetails> getFavorites() {
        return favorites;
    }
}
