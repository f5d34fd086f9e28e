/*
 * Supplies BarcodeFragment with the QR format and a square size; newInstance only forwards the
 * code and the size to withArguments.
 */
package fragments;

import com.google.zxing.BarcodeFormat;

/**
 * A payment code drawn as a QR code. Size 0 fits the payment-code screen (BScancActivity); size 1
 * is the enlarged one of ShowQRActivity, shown in portrait.
 */
public class QrFragment extends BarcodeFragment {

    public static QrFragment newInstance(String code, int size) {
        return withArguments(new QrFragment(), code, size);
    }

    @Override
    protected BarcodeFormat format() {
        return BarcodeFormat.QR_CODE;
    }

    @Override
    protected int width(boolean large) {
        // Width and height match, 300 when large and 180 otherwise, so the code stays square.
        return large ? 300 : 180;
    }

    @Override
    protected int height(boolean large) {
        return large ? 300 : 180;
    }
}
