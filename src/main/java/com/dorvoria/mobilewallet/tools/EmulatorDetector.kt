/*
 * Decides whether the app runs on an emulator by matching android.os.Build fields against known
 * emulator markers and by probing external storage for files that some emulator products leave
 * behind. isEmulatorBuild is the entry point: it ORs its own Build checks with the brand,
 * BlueStacks, Nox and Genymotion helpers, and the folder probes go through anyFileExists. Every
 * check only reads state, and a single match is enough for true.
 */
package com.dorvoria.mobilewallet.tools

import android.os.Build
import android.os.Environment
import java.io.File

object EmulatorDetector {
    /**
     * The || chain stops at the first match, so the Build string tests run before the helpers that
     * touch the file system. Only a device matching none of them reaches all four helpers.
     * Matching is by substring: a PRODUCT of "sdk_gphone_x86" returns true at the "sdk" test.
     */
    @JvmStatic
    fun isEmulatorBuild():Boolean = Build.FINGERPRINT.startsWith("generic", ignoreCase = true)
            || Build.FINGERPRINT.startsWith("unknown", ignoreCase = true)
            || Build.HARDWARE.contains("goldfish", ignoreCase = true)
            || Build.HARDWARE.contains("ranchu", ignoreCase = true)
            || Build.HARDWARE.contains("vbox86", ignoreCase = true)
            || Build.HARDWARE.contains("android_x86", ignoreCase = true)
            || Build.MODEL.contains("Android SDK built for x86", ignoreCase = true)
            || Build.MODEL.contains("droid4x", ignoreCase = true)
            || Build.MODEL.contains("Emulator", ignoreCase = true)
            || Build.MODEL.contains("google_sdk", ignoreCase = true)
            || Build.PRODUCT.contains("simulator")
            || Build.PRODUCT.contains("emulator", ignoreCase = true)
            || Build.PRODUCT.contains("google_sdk", ignoreCase = true)
            || Build.PRODUCT.contains("sdk", ignoreCase = true)
            || Build.PRODUCT.contains("sdk_google", ignoreCase = true)
            || Build.PRODUCT.contains("sdk_x86", ignoreCase = true)
            || Build.PRODUCT.contains("simulator", ignoreCase = true)
            || Build.PRODUCT.contains("vbox86", ignoreCase = true)
            || isGenericBrand()
            || isBlueStacksPresent()
            || isNoxDevice()
            || isGenymotion()



    @JvmStatic
    fun isGenericBrand(): Boolean{
        // Both fields must start with "generic". BRAND and DEVICE both "generic_x86" give true,
        // but a generic brand on another device name gives false.
        return Build.BRAND.startsWith("generic", ignoreCase = true)
                && Build.DEVICE.startsWith("generic", ignoreCase = true)
    }



    @JvmStatic
    fun isBlueStacksPresent(): Boolean{
        return hasBlueStacksFolders()
    }



    @JvmStatic
    fun isNoxDevice(): Boolean{
        // Any of five Build fields containing "nox", in any case, is enough; the folder probe runs
        // only when none does.
        return Build.BOARD.contains("nox", ignoreCase = true)      ||
                Build.BOOTLOADER.contains("nox", ignoreCase = true)    ||
                Build.HARDWARE.contains("nox", ignoreCase = true)      ||
                Build.PRODUCT.contains("nox", ignoreCase = true)       ||
                Build.SERIAL.contains("nox", ignoreCase = true)        ||
                hasVPhoneFolders()
    }


    @JvmStatic
    fun hasBlueStacksFolders(): Boolean{
        val paths = arrayOf(
            File.separator + "windows" + File.separator + "BstSharedFolder",
            File.separator + "Android" + File.separator + "data" + File.separator + "com.bluestacks.home",
            File.separator + "Android" + File.separator + "data" + File.separator + "com.bluestacks.gamepophome",
            File.separator + "Android" + File.separator + "data" + File.separator + "com.bluestacks.settings"
        )
        return  anyFileExists(paths)
    }

    @JvmStatic
    fun hasVPhoneFolders(): Boolean{
        val paths = arrayOf(
            File.separator + "BigNoxGameHD",
            File.separator + "Android" + File.separator + "data" + File.separator + "com.vphone.launcher"
        )
        return  anyFileExists(paths)
    }


    @JvmStatic
    fun isGenymotion(): Boolean
            = Build.MANUFACTURER.contains("Genymobile", ignoreCase = true)
            || Build.MANUFACTURER.contains("Genymotion", ignoreCase = true)
            || Build.USER.contains("genymotion", ignoreCase = true)



    // Paths are relative to the external storage root.
    fun anyFileExists(paths: Array<String>): Boolean {
        // Joins the storage root with each entry, e.g. "/storage/emulated/0" plus "/BigNoxGameHD".
        // any stops at the first path that exists and returns false for an empty array.
        return paths.any { File(Environment.getExternalStorageDirectory().toString() + it).exists() }
    }
}
