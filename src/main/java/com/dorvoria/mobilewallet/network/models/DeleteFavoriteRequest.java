/*
 * Body that names the favorite to delete by its biller code; the single field is set in the
 * constructor.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteFavoriteRequest {

    @SerializedName("billerCode")
    @Expose
    private String billerCode;

    public DeleteFavoriteRequest(String billerCode) {
        this.billerCode = billerCode;
    }
}
