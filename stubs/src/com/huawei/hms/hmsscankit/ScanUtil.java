package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Huawei HMS Scan Kit still-image decoder; no HMS Core here. Decoding is handed on
 * to ZXing, which reads QR and Data Matrix codes for real.
 */
public class ScanUtil {

    private ScanUtil() {
    }

    /**
     * Decodes the first code of the wanted types found in the bitmap. Returns an empty array when
     * there is none. The corner points are the code's bounding box in the bitmap, clipped to it.
     */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((options.mode & HmsScanBase.QRCODE_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((options.mode & HmsScanBase.DATAMATRIX_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        // If mode names neither QR nor Data Matrix, no format hint is set and ZXing tries every
        // format it reads, while Scan Kit looks only for the types the mode asks for.
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (options.photoMode) {
            // A single photo can afford the slower, more thorough search.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }

        Result result;
        try {
            result = new MultiFormatReader().decode(image, hints);
        } catch (ReaderException e) {
            return new HmsScan[0];
        }
        Point[] corners = corners(result.getResultPoints(), width, height);
        return new HmsScan[] {new HmsScan(result.getText(), result.getText(), corners)};
    }

    /**
     * The box around the points ZXing reports. For a QR code these are the centres of its finder
     * patterns, which lie three and a half modules inside the code's edge, so the box is widened by
     * that much.
     */
    private static Point[] corners(ResultPoint[] points, int width, int height) {
        float left = width;
        float top = height;
        float right = 0;
        float bottom = 0;
        float margin = 0;
        if (points != null) {
            for (ResultPoint point : points) {
                if (point == null) {
                    continue;
                }
                left = Math.min(left, point.getX());
                top = Math.min(top, point.getY());
                right = Math.max(right, point.getX());
                bottom = Math.max(bottom, point.getY());
                if (point instanceof FinderPattern) {
                    margin = Math.max(margin, 3.5f * ((FinderPattern) point).getEstimatedModuleSize());
                }
            }
        }
        int x0 = Math.max(0, (int) Math.floor(left - margin));
        int y0 = Math.max(0, (int) Math.floor(top - margin));
        int x1 = Math.min(width, (int) Math.ceil(right + margin));
        int y1 = Math.min(height, (int) Math.ceil(bottom + margin));
        if (x1 <= x0 || y1 <= y0) {
            // The points give no area to crop: the whole image.
            x0 = 0;
            y0 = 0;
            x1 = width;
            y1 = height;
        }
        // The corners form an upright box, while Scan Kit reports the code's own corners, which
        // tilt when the code is rotated.
        return new Point[] {new Point(x0, y0), new Point(x1, y0), new Point(x1, y1), new Point(x0, y1)};
    }
}
