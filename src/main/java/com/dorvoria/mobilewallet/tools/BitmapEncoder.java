/*
 * Thin wrapper that exposes ImageCompressor's Base64 output under the name encode; all of the
 * compression work happens in the superclass.
 */
package com.dorvoria.mobilewallet.tools;

import android.graphics.Bitmap;

/**
 * Encodes a bitmap as a Base64 JPEG of at most 1 MB, through ImageCompressor.
 */
public class BitmapEncoder extends ImageCompressor {

    public BitmapEncoder(Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * Returns the Base64 text, or null when the bitmap is null or does not fit in 1 MB even at the
     * lowest quality.
     */
    public String encode() {
        return getBase64Image();
    }
}
