/*
 * Filters the default back and front CameraX selectors down to those the provider reports as
 * present, keeping the back camera first. It returns an empty array when neither camera exists.
 */
package com.dorvoria.mobilewallet.tools

import androidx.camera.core.CameraProvider
import androidx.camera.core.CameraSelector

object CameraSelectorUtil {

    @JvmStatic
    fun getAvailableCameras(cameraProvider: CameraProvider): Array<CameraSelector> {
        val selectors = arrayOf(
            CameraSelector.DEFAULT_BACK_CAMERA,
            CameraSelector.DEFAULT_FRONT_CAMERA
        )
        val availableSelectors: MutableList<CameraSelector> = mutableListOf()
        for (selector in selectors) {
            if (cameraProvider.hasCamera(selector)) {
                availableSelectors.add(selector)
            }
        }
        return availableSelectors.toTypedArray();
    }

}
