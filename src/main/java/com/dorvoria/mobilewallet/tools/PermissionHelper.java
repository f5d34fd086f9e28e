/*
 * Checks runtime permissions and, for the ones still missing, chooses between asking the system,
 * sending the user to the app's settings page, or doing nothing. The choice rests on
 * shouldShowRequestPermissionRationale plus a preference flag named by the caller and set after
 * the first request. That flag is needed because the system answers false both before any request
 * and after a permanent denial. The request methods return true only when everything was already
 * granted. False means a prompt or dialog may be showing, and results arrive through the
 * activity's or fragment's onRequestPermissionsResult for the given request code.
 */
package com.dorvoria.mobilewallet.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * Coarse and fine location are checked together. Passing this array requests only whichever of
     * the two is still missing.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
    };

    /**
     * Keeps the input order and any duplicates, and returns an empty array when everything is
     * granted.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissionsNeeded) {
        List<String> permissionsToRequest = new ArrayList<>();

        for (String permissionNeeded: permissionsNeeded) {
            if (!hasPermission(context, permissionNeeded)) permissionsToRequest.add(permissionNeeded);
        }

        return permissionsToRequest.toArray(new String[0]);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true for an empty array.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission: permissions) {
            if (!hasPermission(context, permission)) return false;
        }

        return true;
    }

    // Permission request helpers

    /*
    This function request permission/s when there is a need to show the reason.
     */
    public static boolean requestPermissionsWithRationale(
            Activity activity,
            Fragment fragment,
            String[] permissions,
            String prefPermissionJustDenied,
            String rationale,
            int permissionRequestCode
    ) {
        // The denied list is computed against the activity even when a fragment will issue the
        // request.
        String[] permissionsToBeRequested = getDeniedPermissions(activity, permissions);

        if (permissionsToBeRequested.length > 0) {
            // check if permission need to be granted manually
            if (allPermissionsGranted(activity, permissionsToBeRequested)) {
                // Every missing permission was denied before without being blocked, so the system
                // prompt can still appear and is requested directly.
                requestPermissionsNow(activity, fragment, permissionsToBeRequested, permissionRequestCode);
            } else {
                // Some permission has no rationale and the flag shows a request already happened;
                // this code takes that as a permanent denial, which only the settings screen can
                // undo.
                if (PreferenceUtils.getFlag(activity, prefPermissionJustDenied, false)) {
                    final String providedRationale = rationale;
                    final Activity currentActivity = activity;
                    final String packageName = currentActivity.getPackageName();

                    DialogUtils.showOptionsDialog(activity,
                            "",
                            providedRationale,
                            true,
                            "Go to Settings",
                            "Cancel",
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The package URI opens this app's own details page in system
                                    // settings.
                                    Uri uri = Uri.fromParts("package", packageName, null);
                                    intent.setData(uri);
                                    currentActivity.startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {}
                            }
                    );
                } else {
                    // First request under this flag: ask, then set the flag without waiting for
                    // the result, so a later call with a blocked permission shows the dialog
                    // instead.
                    requestPermissionsNow(activity, fragment, permissionsToBeRequested, permissionRequestCode);
                    PreferenceUtils.setFlag(activity, prefPermissionJustDenied, true);
                }
            }

            // Returns false both when a request was made and when the dialog was shown.
            return false;
        }

        return true;
    }

    public static boolean requestPermissionsFromActivity(
            Activity activity,
            String[] permissions,
            String prefPermissionJustDenied,
            String rationale,
            int permissionRequestCode
    ) {
        return requestPermissionsWithRationale(
                activity,
                null,
                permissions,
                prefPermissionJustDenied,
                rationale,
                permissionRequestCode
        );
    }

    public static boolean requestPermissionsFromFragment(
            Fragment fragment,
            String[] permissions,
            String prefPermissionJustDenied,
            String rationale,
            int permissionRequestCode
    ) {
        // A fragment that is not attached has no activity. In that case nothing is requested and
        // false is returned, the same as for a pending request.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            return requestPermissionsWithRationale(
                    activity,
                    fragment,
                    permissions,
                    prefPermissionJustDenied,
                    rationale,
                    permissionRequestCode
            );
        }

        return false;
    }

    // This function requests permission/s when there is no need to show the reason.
    public static boolean requestPermissionsSilently(
            Activity activity,
            Fragment fragment,
            String[] permissions,
            String prefPermissionJustDenied,
            String rationale,
            int permissionRequestCode
    ) {
        String[] permissionsToBeRequested = getDeniedPermissions(activity, permissions);

        if (permissionsToBeRequested.length > 0) {
            // check if permission need to be granted manually
            if (allPermissionsGranted(activity, permissionsToBeRequested)) {
                requestPermissionsNow(activity, fragment, permissionsToBeRequested, permissionRequestCode);
            } else {
                // Same decision as requestPermissionsWithRationale, except that when the flag is
                // already set nothing happens at all: no prompt and no dialog.
                if (!PreferenceUtils.getFlag(activity, prefPermissionJustDenied, false)) {
                    requestPermissionsNow(activity, fragment, permissionsToBeRequested, permissionRequestCode);
                    PreferenceUtils.setFlag(activity, prefPermissionJustDenied, true);
                }
            }

            return false;
        }

        return true;
    }

    public static boolean requestPermissionsSilentlyFromActivity(Activity activity,
                                                                 String[] permissions,
                                                                 String prefPermissionJustDenied,
                                                                 String rationale,
                                                                 int permissionRequestCode) {
        return requestPermissionsSilently(
                activity,
                null,
                permissions,
                prefPermissionJustDenied,
                rationale,
                permissionRequestCode
        );
    }

    public static void requestPermissionsNow(Activity activity,
                                             Fragment fragment,
                                             String[] permissionsToBeRequested,
                                             int permissionRequestCode) {
        // The fragment route delivers results to the fragment's own onRequestPermissionsResult,
        // not the activity's.
        if (fragment == null) {
            ActivityCompat.requestPermissions(activity, permissionsToBeRequested, permissionRequestCode);
        } else {
            fragment.requestPermissions(permissionsToBeRequested, permissionRequestCode);
        }
    }

    // True when a rationale should be shown for every given permission.
    public static boolean allPermissionsGranted(Activity activity, String[] permissionsToBeRequested) {
        boolean allPermissionGranted = true;

        for (String permission : permissionsToBeRequested) {
            // Stops at the first permission without a rationale. An empty array would give true,
            // though the callers here only pass non-empty ones.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                allPermissionGranted = false;
                break;
            }
        }

        return allPermissionGranted;
    }
}
