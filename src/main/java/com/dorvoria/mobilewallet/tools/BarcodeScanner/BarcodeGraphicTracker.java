/*
 * The analyzer drives four callbacks on one tracker. Creation hands the code to the callback; each
 * update puts this tracker's graphic on the overlay and gives it the newest code; losing the code
 * or finishing takes the graphic off. Each graphic belongs to one tracker, so removing it leaves
 * the frames of other codes in place.
 */
package com.dorvoria.mobilewallet.tools.BarcodeScanner;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLResultTrailer;

/**
 * Follows one detected code: shows its graphic on the overlay while it is in view and reports the
 * code once, when it is first detected.
 */
public class BarcodeGraphicTracker extends MLResultTrailer<HmsScan> {

    /** Receives each newly detected code. */
    public interface ScanResultCallback {
        void onScan(HmsScan result);
    }

    private final GraphicOverlay<BarcodeGraphic> overlay;
    private final BarcodeGraphic graphic;
    private final ScanResultCallback callback;

    public BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic,
                                 ScanResultCallback callback) {
        this.overlay = overlay;
        this.graphic = graphic;
        this.callback = callback;
    }

    @Override
    public void objectCreateCallback(int itemId, HmsScan item) {
        // A null callback or a null item is skipped, so drawing goes on without a report.
        if (callback != null && item != null) {
            callback.onScan(item);
        }
    }

    @Override
    public void objectUpdateCallback(MLAnalyzer.Result<HmsScan> result, HmsScan item) {
        overlay.add(graphic);
        graphic.updateItem(item);
    }

    @Override
    public void lostCallback(MLAnalyzer.Result<HmsScan> result) {
        overlay.remove(graphic);
    }

    @Override
    public void completeCallback() {
        overlay.remove(graphic);
    }
}
