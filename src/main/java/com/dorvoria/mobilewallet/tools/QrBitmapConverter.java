/*
 * Turns a ZXing BitMatrix into an ARGB_8888 bitmap of the same size, with one pixel per module.
 */
package com.dorvoria.mobilewallet.tools;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * Utility class for converting a BitMatrix
 * (ZXing QR matrix representation) into an
 * Android Bitmap.
 */
public class QrBitmapConverter {

    public Bitmap toBitmap(BitMatrix matrix) {
        int width  = matrix.getWidth();
        int height = matrix.getHeight();

        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black and the others opaque white. Pixels are stored
                // row by row, so (3,2) in a 21-wide matrix lands at 2*21+3 = 45.
                pixels[offset + x] =
                        matrix.get(x, y)
                                ? 0xFF000000
                                : 0xFFFFFFFF;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
        );

        // The stride equals width because each row in the array is exactly one bitmap row.
        bitmap.setPixels(
                pixels,
                0,
                width,
                0,
                0,
                width,
                height
        );

        return bitmap;
    }
}
