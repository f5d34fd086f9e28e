/*
 * Static helpers that report facts about the device and the app: identifiers and version strings
 * bundled into a DeviceInfo, checks for root and USB debugging, camera ids from the legacy camera
 * API, and whether a location can be had. The class holds no state, and each method reads system
 * settings or services afresh on every call.
 */
package com.dorvoria.mobilewallet.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.dorvoria.mobilewallet.network.models.DeviceInfo;

import java.io.File;

public class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        // The arguments follow DeviceInfo's constructor order: app version, OS name, OS version,
        // device model.
        return new DeviceInfo(getAppVersion(context), getBuildOs(), getOsVersion(), getDeviceModel(context));
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null when the package lookup fails, so
            // DeviceInfo never receives a null version from here.
            return "";
        }
    }

    public static String getBuildOs() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel(Context context) {
        // Manufacturer and model joined by one space; the context argument is not used.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    /** Rooted: a build signed with test keys, or an su binary on the usual paths. */
    public static boolean isCompromised(Context context) {
        // The tag check needs no file access, so it runs first; any single match is enough to
        // return true.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** USB debugging (the adb console) is switched on. */
    public static boolean isConsoleUnlocked(Context context) {
        // Reads the global setting with 0 as the default, so a missing value counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    /** Id of the first camera facing the given way (android.hardware.Camera), or -1 when none. */
    @SuppressWarnings("deprecation")
    private static int findCameraId(int facing) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        // One CameraInfo is reused for every id, and the loop returns the lowest id whose facing
        // matches.
        for (int id = 0; id < android.hardware.Camera.getNumberOfCameras(); id++) {
            android.hardware.Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    /** The back camera, or camera 0 when the device has none facing back. */
    @SuppressWarnings("deprecation")
    public static int getBackCameraId() {
        int id = findCameraId(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);
        // The fallback 0 is also returned when the device reports no cameras at all, so callers
        // that open it must still handle a failure.
        return id >= 0 ? id : 0;
    }

    /** The front camera, or camera 0 when the device has none facing front. */
    @SuppressWarnings("deprecation")
    public static int getFrontCameraId() {
        int id = findCameraId(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
        return id >= 0 ? id : 0;
    }

    /** The camera of the selfie video: the front camera. */
    public static int getCameraId() {
        return getFrontCameraId();
    }

    /** The device has no location provider at all, so no position can ever be had. */
    public static boolean hasLocationError(Context context) {
        android.location.LocationManager manager =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null manager and an empty provider list both count as an error. Whether a provider is
        // enabled is not checked here; canGetLocation does that.
        return manager == null || manager.getAllProviders().isEmpty();
    }

    /** Location is switched on: the GPS or the network provider is enabled. */
    public static boolean canGetLocation(Context context) {
        android.location.LocationManager manager =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            // Either provider being enabled is enough, and any exception from the check is treated
            // as disabled.
            return manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }
}
