/*
 * Wraps HMS services for the wallet screens. Static helpers record analytics events and screens
 * and subscribe to or unsubscribe from push topics. An instance bound to one AppCompatActivity and
 * a HelperCallback checks service availability, builds a camera barcode scanner, decodes codes in
 * still bitmaps and streams device location, pushing its results to the listener instead of
 * returning them. Call initLocationClient before startLocationUpdates, because the latter reads
 * the client, request and callback that init creates; stopLocationUpdates does nothing until those
 * exist.
 */
package com.dorvoria.mobilewallet.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.Camera;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.wallet.MediaItem;
import camera.ScannerConfig;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.BarcodeGraphic;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.BarcodeGraphicTracker;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.BarcodeTrackerFactory;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.GraphicOverlay;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.mlsdk.common.MLCompositeTransactor;
import com.huawei.hms.push.HmsMessaging;
import callbacks.HelperCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class GmsSupportHelper {

    /**
     * Receives every asynchronous outcome of the instance methods: scanned codes, the storage-low
     * notice, still-image scan results, location availability and positions.
     */
    public HelperCallback listener;
    public final AppCompatActivity activity;
    /**
     * These three fields are set by initLocationClient and stay null until it runs.
     */
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;
    public FusedLocationProviderClient fusedLocationClient;

    public GmsSupportHelper(AppCompatActivity activity, HelperCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * AnalyticsTracker passes null params for its events that have no parameters.
     */
    public static void logEvent(Context context, String eventType, Bundle params) {
        HiAnalytics.getInstance(context).onEvent(eventType, params);
    }

    public static void setAnalyticsScreen(Activity activity, String activityName, String screenName) {
        HiAnalytics.getInstance(activity).setCurrentActivity(activity, activityName, screenName);
    }

    /**
     * Subscription finishes asynchronously, and the complete listener logs success or failure
     * through logSubscribeResult. An exception thrown while starting the call is logged and
     * swallowed, so the caller gets no result either way.
     */
    public static void subscribeTopic(Context context, String topic) {
        try {
            HmsMessaging.getInstance(context)
                    .subscribe(topic)
                    .addOnCompleteListener(task -> logSubscribeResult(topic, task));
        } catch (Exception e) {
            Log.e("TOPIC_SUBSCRIPTION", "subscribe failed=" + e);
        }
    }

    /**
     * Same as subscribeTopic, but for leaving a topic, with the outcome logged by
     * logUnsubscribeResult.
     */
    public static void unsubscribeTopic(Context context, String topic) {
        try {
            HmsMessaging.getInstance(context)
                    .unsubscribe(topic)
                    .addOnCompleteListener(task -> logUnsubscribeResult(topic, task));
        } catch (Exception e) {
            Log.e("TOPIC_SUBSCRIPTION", "unsubscribe failed=" + e);
        }
    }

    public static void logSubscribeResult(String topic, Task<Void> task) {
        // For a topic named promos this builds "subscribe to promos success" or "subscribe to
        // promos failed".
        String message = "subscribe to " + topic + " " + (task.isSuccessful() ? "success" : "failed");
        DebugLog.logKeyValue("TOPIC_SUBSCRIPTION", message);
    }

    public static void logUnsubscribeResult(String topic, Task<Void> task) {
        String message = "unsubscribe to " + topic + " " + (task.isSuccessful() ? "success" : "failed");
        DebugLog.logKeyValue("TOPIC_SUBSCRIPTION", message);
    }

    /**
     * Returns true only when the availability code is SUCCESS. Otherwise it shows the library's
     * error dialog with request code 9001 and returns false.
     */
    public boolean isHmsAvailable(Activity activity) {
        int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity);

        if (result != com.huawei.hms.api.ConnectionResult.SUCCESS) {
            Dialog dialog = HuaweiApiAvailability.getInstance().getErrorDialog(activity, result, 9001);
            dialog.show();
            return false;
        }
        return true;
    }

    public ScannerConfig buildScanner(Context context, GraphicOverlay<BarcodeGraphic> graphicOverlay, boolean autofocus, boolean useFlash, boolean triggerListener) {

        HmsScanAnalyzer analyzer = new HmsScanAnalyzer.Creator(context).create();

        // With triggerListener false, the factory gets no scan callback, so decoded codes never
        // reach listener.onCodeScanned. With true, each onScan passes showResult to the listener.
        BarcodeTrackerFactory factory = !triggerListener ?
                new BarcodeTrackerFactory(graphicOverlay) :
                new BarcodeTrackerFactory(graphicOverlay, new BarcodeGraphicTracker.ScanResultCallback() {
                    @Override
                    public void onScan(HmsScan result) {
                        listener.onCodeScanned(result.showResult);
                    }
                });

        MLCompositeTransactor.Creator creator = new MLCompositeTransactor.Creator<>(factory);
        analyzer.setTransactor(creator.create());
        // Check whether the detector is available.
        if (!analyzer.isAvailable()) {
            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            listener.onStorageLow(lowStorageFilter);
        }
        // Uses the back camera with a 1600x1024 preview at 15 fps. When autofocus or useFlash is
        // false, null is passed for that mode instead of a camera constant.
        return new ScannerConfig.ScannerConfigBuilder(context, analyzer).setFacing(Camera.CameraInfo.CAMERA_FACING_BACK).setPreviewSize(1600, 1024).setFps(15.0F).setFocusMode(autofocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null).setFlashMode(useFlash ? Camera.Parameters.FLASH_MODE_TORCH : null).build();
    }

    /**
     * Decodes only QR and DataMatrix codes in photo mode and keeps only the first result. That
     * result becomes one MediaItem holding a 200x200 base64 PNG of the code's bounding box and its
     * originalValue, and a copy of the bitmap with the code painted white is sent on. With no
     * result, the listener gets the original bitmap, noCodeFound true and an empty list. The third
     * listener argument is always true.
     */
    public void scanBitmap(Bitmap bitmap, boolean includeEncodedImage) {
        ArrayList<MediaItem> items = new ArrayList<>();
        boolean noCodeFound = true;
        Bitmap output = bitmap;
        HmsScanAnalyzerOptions options = (new HmsScanAnalyzerOptions.Creator()).setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE).setPhotoMode(true).create();
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(activity, bitmap, options);
        if (hmsScans != null && hmsScans.length > 0) {
            noCodeFound = false;
            Point[] corners = hmsScans[0].cornerPoints;
            String base64Bitmap = this.encodeBitmapToBase64(cropToCorners(bitmap, corners));
            MediaItem item = new MediaItem(base64Bitmap, hmsScans[0].originalValue);
            items.add(item);
            Bitmap erased = this.eraseRegion(bitmap, corners);
            output = erased;
        }
        listener.onScanComplete(output, noCodeFound, true, items);
    }

    public final String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT inserts line
        // breaks into the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    public final Bitmap eraseRegion(Bitmap bitmap, Point[] corners) {
        // Works on a mutable copy, so the caller's bitmap is left unchanged.
        Bitmap modified = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(modified);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        // Fills only the rectangle spanned by corner 0 and corner 2, treating them as opposite
        // corners; for the corners in the crop example below, that is (10,20) to (112,120).
        canvas.drawRect(
                corners[0].x,
                corners[0].y,
                corners[2].x,
                corners[2].y,
                paint
        );

        return modified;
    }

    /**
     * Takes the bounding box of the four corners, whatever their order. Corners (10,20),
     * (110,22), (112,120), (8,118) give left 8, top 20, right 112,
     * bottom 120, so the crop is 104x100. Bitmap.createBitmap throws IllegalArgumentException if
     * the box extends past the source.
     */
    public final Bitmap cropToCorners(Bitmap source, Point[] corners) {
        // Extract x and y coordinates from the points array
        int left = Math.min(Math.min(corners[0].x, corners[1].x), Math.min(corners[2].x, corners[3].x));
        int top = Math.min(Math.min(corners[0].y, corners[1].y), Math.min(corners[2].y, corners[3].y));
        int right = Math.max(Math.max(corners[0].x, corners[1].x), Math.max(corners[2].x, corners[3].x));
        int bottom = Math.max(Math.max(corners[0].y, corners[1].y), Math.max(corners[2].y, corners[3].y));

        // Perform the crop using the calculated rectangular bounds
        Bitmap croppedBitmap = Bitmap.createBitmap(
                source,
                left,
                top,
                right - left,
                bottom - top
        );

        // The crop is always scaled to 200x200 whatever its aspect ratio, so the 104x100 example
        // is stretched a little more in height than in width.
        return Bitmap.createScaledBitmap(croppedBitmap, 200, 200, true);
    }

    public void stopLocationUpdates() {
        // The null check lets this run before initLocationClient, in which case it does nothing.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    public void startLocationUpdates() {
        // Throws NullPointerException if initLocationClient has not run, because
        // fusedLocationClient is still null. Callbacks arrive on the main looper.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    public void initLocationClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity.getApplicationContext());

        locationRequest = new LocationRequest();
        // Intervals of 0 ask for updates as often as the provider can deliver them.
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        locationRequest.setPriority(getLocationPriority());

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                DebugLog.logDebug("onLocationAvailability: isLocationAvailable =  " + locationAvailability.isLocationAvailable());
                // Availability changes reach the listener as a plain boolean.
                listener.onLocationAvailability(locationAvailability.isLocationAvailable());
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                // One result can hold several fixes, and each is forwarded in order as a separate
                // onLocationChanged call.
                for (Location location : locationResult.getLocations()) {
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    listener.onLocationChanged(lat, lng);
                }
            }
        };
    }

    /**
     * The method is not final, so a subclass can request another priority; initLocationClient
     * reads it once when it builds the request.
     */
    public int getLocationPriority() {
        return LocationRequest.PRIORITY_HIGH_ACCURACY;
    }
}
