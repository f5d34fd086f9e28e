/*
 * Holds the latest detected code and draws a box around its corner points, with the code's text at
 * the box's lower left. updateItem swaps in a new code and requests a redraw; draw uses whichever
 * code is current at that moment.
 */
package com.dorvoria.mobilewallet.tools.BarcodeScanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Draws a frame around a detected code and its text.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private final Paint rectPaint;
    private final Paint textPaint;
    /**
     * volatile so that a code set on one thread is seen by draw on another; draw reads it once
     * into a local, so a single pass never mixes two codes.
     */
    private volatile HmsScan barcode;

    public BarcodeGraphic(GraphicOverlay<?> overlay) {
        super(overlay);
        rectPaint = new Paint();
        rectPaint.setColor(Color.GREEN);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4.0f);
        textPaint = new Paint();
        textPaint.setColor(Color.GREEN);
        textPaint.setTextSize(36.0f);
    }

    public HmsScan getBarcode() {
        return barcode;
    }

    /** Shows the given code from now on. */
    public void updateItem(HmsScan barcode) {
        this.barcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        HmsScan current = barcode;
        if (current == null || current.cornerPoints == null || current.cornerPoints.length == 0) {
            return;
        }
        // Starting at the extremes lets the first corner set all four edges. For example,
        // translated corners (10,20), (50,20), (50,80) and (10,80) give a box from 10,20 to 50,80.
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (Point point : current.cornerPoints) {
            left = Math.min(left, translateX(point.x));
            right = Math.max(right, translateX(point.x));
            top = Math.min(top, translateY(point.y));
            bottom = Math.max(bottom, translateY(point.y));
        }
        canvas.drawRect(new RectF(left, top, right, bottom), rectPaint);
        if (current.showResult != null) {
            // drawText takes y as the baseline, so the text rests on the bottom edge of the box.
            canvas.drawText(current.showResult, left, bottom, textPaint);
        }
    }
}
