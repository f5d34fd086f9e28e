/*
 * Declares the calls through which results reach an implementer. Every method returns void, so
 * results travel only as arguments and nothing flows back to the caller.
 */
package callbacks;

import android.content.IntentFilter;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.wallet.MediaItem;

/**
 * Listener of GmsSupportHelper: scan results from the camera and from still images, the
 * low-storage notice of the scanner, and location updates.
 */
public interface HelperCallback {

    /** A code read by the camera scanner; the value is the decoded text. */
    void onCodeScanned(String value);

    /** The scanner could not be made ready; the filter matches the low-storage broadcast. */
    void onStorageLow(IntentFilter filter);

    /**
     * One pass over a still image: the image with the found code blanked out, whether no code was
     * found, whether the pass ran, and the codes found (cropped image and value).
     */
    void onScanComplete(Bitmap bitmap, boolean noCodeFound, boolean finished, ArrayList<MediaItem> items);

    /**
     * Carries only an availability flag; coordinates arrive separately through onLocationChanged.
     */
    void onLocationAvailability(boolean available);

    /**
     * Latitude comes first, then longitude, as two plain doubles.
     */
    void onLocationChanged(double latitude, double longitude);
}
