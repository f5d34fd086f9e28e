/*
 * Sizes and renders a QR code image and its logo. createQrPhTemplate derives font sizes, code
 * width, logo width and margin from the container width, and returns them as a QrSizeSpec. The two
 * setUp methods apply that spec to image views whose parent is a RelativeLayout. Build the
 * template first and pass the same result to both setUp methods so the code and the logo stay in
 * proportion.
 */
package com.dorvoria.mobilewallet.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import app.wallet.QrSizeSpec;

public class QrCodeHelper {
    public static QrSizeSpec createQrPhTemplate(int containerHeight, int containerWidth) {
        int accountAliasFontSize;
        int accountNumberFontSize;
        int qrPhCodeWidth = 0;
        int minWidth;

        DebugLog.logKeyValue("getQRPhCodeTemplate", "Container Height = " + containerHeight);
        DebugLog.logKeyValue("getQRPhCodeTemplate", "Container Width = " + containerWidth);

        // Width tiers at 1080, 720 and 480 pixels fix the font sizes and a base code width. Below
        // 480 the base width stays 0, so the 65% rule alone decides the width.
        if (containerWidth >= 1080) {
            accountAliasFontSize = 86;
            accountNumberFontSize = 46;
            qrPhCodeWidth = 710;
        } else if (containerWidth >= 720) {
            accountAliasFontSize = 46;
            accountNumberFontSize = 37;
            qrPhCodeWidth = 477;
        } else if (containerWidth >= 480) {
            accountAliasFontSize = 37;
            accountNumberFontSize = 24;
            qrPhCodeWidth = 325;
        } else {
            accountAliasFontSize = 37;
            accountNumberFontSize = 24;
        }

        // the QR code takes at least 65% of the container width

        minWidth = (int)(containerWidth * 0.65);
        // Example: width 1080 gives base 710 against a minimum of 702, so 710 stays. Width 800
        // gives base 477 against a minimum of 520, so 520 wins.
        if (qrPhCodeWidth < minWidth) qrPhCodeWidth = minWidth;
        // A floor of 115 covers tiny containers: width 150 gives 97, which is raised to 115.
        if (qrPhCodeWidth < 115) qrPhCodeWidth = 115;

        // The logo is 24% of the code width and the margin a quarter of it, both truncated: a
        // width of 710 gives logo 170 and margin 177.
        int qrPhLogoWidth = (int)(qrPhCodeWidth * 0.24);
        int qrPhCodeMargin = qrPhCodeWidth / 4;

        DebugLog.logKeyValue("getQRPhCodeTemplate", "accountAliasFontSize = " + accountAliasFontSize);
        DebugLog.logKeyValue("getQRPhCodeTemplate", "accountNumberFontSize = " + accountNumberFontSize);
        DebugLog.logKeyValue("getQRPhCodeTemplate", "qrPhCodeWidth = " + qrPhCodeWidth);
        DebugLog.logKeyValue("getQRPhCodeTemplate", "qrPhLogoWidth = " + qrPhLogoWidth);
        DebugLog.logKeyValue("getQRPhCodeTemplate", "qrPhCodeMargin = " + qrPhCodeMargin);

        return new QrSizeSpec(accountAliasFontSize, accountNumberFontSize, qrPhCodeWidth, qrPhLogoWidth, qrPhCodeMargin);
    }

    public static void setUpQrPhCodeImageView(ImageView imaQRCode, QrSizeSpec qrSpecs, String qrCodeString)
            throws WriterException {
        MultiFormatWriter writer;
        BitMatrix matrix;
        Map<EncodeHintType, Object> hintMap = new HashMap<>();

        DebugLog.logKeyValue("setUpQRPhCodeImageView", "qrCodeString = " + qrCodeString);

        // The matrix gets no quiet zone; the white border comes from the layout margins set below
        // instead.
        hintMap.put(EncodeHintType.MARGIN, 0);
        // Level H is ZXing's highest error correction level.
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        writer = new MultiFormatWriter();

        // Produces a square matrix of getQrSize pixels per side. When that size is not a multiple
        // of the module count, the leftover pixels become padding around the modules.
        matrix = writer.encode(
                qrCodeString,
                BarcodeFormat.QR_CODE,
                qrSpecs.getQrSize(),
                qrSpecs.getQrSize(),
                hintMap
        );

        QrBitmapConverter qrBitmapConverter = new QrBitmapConverter();
        Bitmap qrPhCodeBitMap = qrBitmapConverter.toBitmap(matrix);

        DebugLog.logKeyValue("setUpQRPhCodeImageView", "Bitmap Height = " + qrPhCodeBitMap.getHeight());
        DebugLog.logKeyValue("setUpQRPhCodeImageView", "Bitmap Width = " + qrPhCodeBitMap.getWidth());

        // The cast below requires a RelativeLayout parent; any other parent throws
        // ClassCastException.
        imaQRCode.setImageBitmap(qrPhCodeBitMap);
        ((RelativeLayout.LayoutParams) imaQRCode.getLayoutParams()).setMargins(
                qrSpecs.getMargin(),
                qrSpecs.getMargin(),
                qrSpecs.getMargin(),
                qrSpecs.getMargin()
        );
    }

    public static void setUpQrPhCodeLogoImageView(ImageView imaQrPhLogo, QrSizeSpec qrSpecs, int res) {
        // Same RelativeLayout requirement as above. Only width and height change; the margins stay
        // as they were.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imaQrPhLogo.getLayoutParams();
        params.width = qrSpecs.getLogoSize();
        params.height = qrSpecs.getLogoSize();

        // These are sizes from the last layout pass, not the values just set, until the view is
        // laid out again.
        DebugLog.logKeyValue("setUpQRPhCodeLogoImageView", "QR Logo Height = " + imaQrPhLogo.getHeight());
        DebugLog.logKeyValue("setUpQRPhCodeLogoImageView", "QR Logo Width = " + imaQrPhLogo.getWidth());

        imaQrPhLogo.setImageResource(res);  // set the QR logo
    }
}
