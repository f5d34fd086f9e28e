/*
 * Compresses one bitmap to JPEG under 1 MB, lowering quality in steps of 25 as needed, and exposes
 * the bytes, a base64 string and a decoded copy.
 */
package com.dorvoria.mobilewallet.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageCompressor {

    public final Bitmap bitmap;
    public byte[] compressedBytes;
    public String base64Result;

    public int quality;
    public final int maxBytes;

    public ImageCompressor(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.quality = 100;
        this.maxBytes = 1_000_000; // 1 MB
    }

    /** Returns base64 compressed image */
    public String getBase64Image() {
        // Returns null for a null bitmap, and on a first call also when quality 25 still exceeds
        // maxBytes, because base64Result is then never set.
        if (bitmap != null) {
            compressWithRetry();
            return base64Result;
        }
        return null;
    }

    // ---------------- CORE FLOW ----------------

    public final void compressWithRetry() {
        try {
            compressToLimit();
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError it retries with lower quality; once quality reaches 25 it stops
            // without reporting.
            if (quality > 25) {
                reduceQuality();
                compressWithRetry(); // retry with lower quality
            }
        }
    }

    public final void compressToLimit() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);

        compressedBytes = stream.toByteArray();

        // Qualities tried are 100, 75, 50 and 25. The quality field keeps its lowered value, so a
        // later call starts from it.
        if (compressedBytes.length > maxBytes) {
            if (quality > 25) {
                reduceQuality();
                compressToLimit(); // re-check size
            }
        } else {
            base64Result = Base64.encodeToString(compressedBytes, Base64.DEFAULT);
        }
    }

    public final void reduceQuality() {
        quality -= 25;
    }

    // ---------------- HELPERS ----------------

    public byte[] getCompressedBytes() {
        return compressedBytes;
    }

    /** The last compressed JPEG decoded back into a bitmap. */
    public Bitmap toBitmap() {
        // Needs a prior compression, because compressedBytes is null until one has run.
        return BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.length);
    }
}
