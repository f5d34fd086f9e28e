package com.huawei.hms.ml.scan;

import android.graphics.Point;

/**
 * Stand-in for the Huawei HMS Scan Kit result; no HMS Core here. One decoded code: its raw value,
 * the text to show for it, and the four corners of the code in the image (top-left, top-right,
 * bottom-right, bottom-left).
 */
public class HmsScan {

    public final String originalValue;
    public final String showResult;
    public final Point[] cornerPoints;

    public HmsScan(String originalValue, String showResult, Point[] cornerPoints) {
        this.originalValue = originalValue;
        this.showResult = showResult;
        this.cornerPoints = cornerPoints;
    }
}
