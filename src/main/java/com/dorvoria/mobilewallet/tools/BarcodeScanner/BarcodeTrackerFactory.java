/*
 * The analyzer calls create for each new code. The item is not used: each tracker gets a fresh
 * BarcodeGraphic together with the shared overlay and callback, so the frames of several codes are
 * drawn and removed independently.
 */
package com.dorvoria.mobilewallet.tools.BarcodeScanner;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.mlsdk.common.MLCompositeTransactor;
import com.huawei.hms.mlsdk.common.MLResultTrailer;

/**
 * Makes a tracker, with its own graphic on the overlay, for each code the analyzer detects. Without
 * a callback the codes are only drawn.
 */
public class BarcodeTrackerFactory implements MLCompositeTransactor.TrackerCreator<HmsScan> {

    private final GraphicOverlay<BarcodeGraphic> overlay;
    private final BarcodeGraphicTracker.ScanResultCallback callback;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> overlay) {
        // Passes a null callback, so the trackers skip reporting and only draw.
        this(overlay, null);
    }

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> overlay,
                                 BarcodeGraphicTracker.ScanResultCallback callback) {
        this.overlay = overlay;
        this.callback = callback;
    }

    @Override
    public MLResultTrailer<HmsScan> create(HmsScan item) {
        return new BarcodeGraphicTracker(overlay, new BarcodeGraphic(overlay), callback);
    }
}
