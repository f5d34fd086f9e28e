/*
 * Holds permission arrays passed together to one runtime request; the private constructor keeps
 * the class from being instantiated.
 */
package constants;

import android.Manifest;

/**
 * Groups of runtime permissions asked for together.
 */
public final class PermissionSets {

    /** Reading images from and writing them to shared storage (Android 9 and below). */
    public static final String[] STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private PermissionSets() {
    }
}
