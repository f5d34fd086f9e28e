package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.tools.BankCodes;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import bankserver.BankState;
import bankserver.TransferState;

/** Jobs D1-D4: funds transfers, scanning QR codes, showing QR codes, paying merchants. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransfersAndQrTest {

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    @Test
    public void explore() {
        phone.logIn();
        phone.click("Scan QR");
        System.out.println("EXPLORE1 " + phone.screen());
        if (phone.shows("skipButton")) phone.click("skipButton");
        System.out.println("EXPLORE2 " + phone.screen());
        phone.cameraSees(qr(BankCodes.buildQrString("99964403", "250.00", "Rosa Dela Cruz",
                TransferState.RECIPIENT_ACCOUNT_NO, BankCodes.BANK_NAME, "Pasig", TransferState.RECIPIENT_MOBILE)));
        System.out.println("EXPLORE3 " + phone.screen());
        Object src = org.robolectric.util.ReflectionHelpers.getField(phone.top(), "cameraSource");
        System.out.println("EXPLORE4 src=" + src);
        if (src != null) {
            Object cam = org.robolectric.util.ReflectionHelpers.getField(src, "camera");
            Object size = org.robolectric.util.ReflectionHelpers.getField(src, "previewSize");
            System.out.println("EXPLORE5 cam=" + cam + " size=" + (size == null ? null : ((android.hardware.Camera.Size) size).width + "x" + ((android.hardware.Camera.Size) size).height)
                + " exec=" + org.robolectric.util.ReflectionHelpers.getField(src, "frameExecutor"));
        }
    }

    /** A picture of a QR code holding this text, as a phone screen or a printed sticker shows it. */
    static Bitmap qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return b;
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }
}
