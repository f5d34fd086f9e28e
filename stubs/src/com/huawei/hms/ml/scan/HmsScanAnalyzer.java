package com.huawei.hms.ml.scan;

import android.content.Context;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.mlsdk.common.MLCompositeTransactor;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Huawei HMS Scan Kit camera-frame analyzer; no HMS Core and no camera here. It
 * keeps the transactor that detections would go to and reports itself available.
 */
public class HmsScanAnalyzer {

    private MLCompositeTransactor<HmsScan> transactor;

    private final Context context;

    private HmsScanAnalyzer(Context context) {
        this.context = context;
    }

    public void setTransactor(MLCompositeTransactor<HmsScan> transactor) {
        this.transactor = transactor;
    }

    /** Decodes one camera frame and hands the codes found (none, or one) to the transactor. */
    public void obtainPicture(MLFrame frame) {
        // Only QR codes are decoded in this stub, whatever the app wanted; the Scan Kit analyzer
        // looks for the code types named in the options it was built with.
        HmsScan[] found = ScanUtil.decodeWithBitmap(context, frame.getPreviewBitmap(),
                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
        List<String> keys = new ArrayList<>();
        List<HmsScan> items = new ArrayList<>();
        for (HmsScan scan : found) {
            keys.add(scan.originalValue);
            items.add(scan);
        }
        if (transactor != null) {
            transactor.transact(keys, items);
        }
    }

    /** Nothing has to be downloaded or installed for this analyzer, so it is always ready. */
    public boolean isAvailable() {
        return true;
    }

    public static class Creator {

        private final Context context;

        public Creator(Context context) {
            this.context = context;
        }

        public HmsScanAnalyzer create() {
            return new HmsScanAnalyzer(context);
        }
    }
}
