package com.huawei.hms.ml.scan;

import android.content.Context;

import com.huawei.hms.mlsdk.common.MLCompositeTransactor;

/**
 * Stand-in for the Huawei HMS Scan Kit camera-frame analyzer; no HMS Core and no camera here. It
 * keeps the transactor that detections would go to and reports itself available.
 */
public class HmsScanAnalyzer {

    private MLCompositeTransactor<HmsScan> transactor;

    private HmsScanAnalyzer() {
    }

    public void setTransactor(MLCompositeTransactor<HmsScan> transactor) {
        this.transactor = transactor;
    }

    /** Nothing has to be downloaded or installed for this analyzer, so it is always ready. */
    public boolean isAvailable() {
        return true;
    }

    public static class Creator {

        public Creator(Context context) {
        }

        public HmsScanAnalyzer create() {
            return new HmsScanAnalyzer();
        }
    }
}
