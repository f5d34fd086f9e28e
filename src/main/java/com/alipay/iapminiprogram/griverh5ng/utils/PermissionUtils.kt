/*
 * Holds only the callback type a page implements to hear the outcome of its permission request,
 * together with the request code it made.
 */
package com.alipay.iapminiprogram.griverh5ng.utils

object PermissionUtils {

    /**
     * Gets the result of a permission request a page made; the container activity routes the
     * result to the callback stored under its request code.
     */
    interface IPermissionRequestCallback {
        fun onRequestPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    }
}
