/*
 * Reply to the rate lookup, with the rates nested under "response" as FxRateResponse; both classes
 * have constructors, so a reply can be built in code as well as read from JSON.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutboundRemittanceFxRateResponse extends Response {

    @SerializedName("response")
    @Expose
    private FxRateResponse response;

    public OutboundRemittanceFxRateResponse(FxRateResponse response) {
        this.response = response;
    }

    public FxRateResponse getResponse() {
        return response;
    }

    /**
     * Rates as decimal numbers in text.
     */
    public static class FxRateResponse {

        @SerializedName("fxRate")
        @Expose
        private String fxRate;

        @SerializedName("irrRate")
        @Expose
        private String irrRate;

        public FxRateResponse(String fxRate, String irrRate) {
            this.fxRate = fxRate;
            this.irrRate = irrRate;
        }

        /**
         * Both getters return text, so callers parse it with Double.parseDouble, which throws
         * NullPointerException on null and NumberFormatException on empty or non-numeric text.
         */
        public String getFxRate() {
            return fxRate;
        }

        public String getIrrRate() {
            return irrRate;
        }
    }
}
