/*
 * Two StateFlows hold the camera screen's state inside the view model, so the state survives the
 * activity being recreated. The activity changes them only through the two setters and reads them
 * through the read-only views.
 */
package viewmodel

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of CameraxActivity that outlives a rotation: whether the camera may be used and whether a
 * photo is on screen (true) or the live preview (false).
 */
class CameraViewModel(application: Application) : AndroidViewModel(application) {

    // Starts from the current grant, so a camera that is already allowed opens without a request.
    private val _permissionResult = MutableStateFlow(
        ContextCompat.checkSelfPermission(application, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    )
    val permissionResult: StateFlow<Boolean> = _permissionResult.asStateFlow()

    /**
     * Starts false, so the screen opens on the live preview.
     */
    private val _cameraState = MutableStateFlow(false)
    val cameraState: StateFlow<Boolean> = _cameraState.asStateFlow()

    /**
     * Only the camera permission drives the screen; other permissions are asked for by the
     * gallery button itself.
     */
    fun setPermissionResult(permission: String, granted: Boolean) {
        if (permission == Manifest.permission.CAMERA) {
            // StateFlow ignores a value equal to the current one, so reporting the same grant
            // twice notifies collectors only once.
            _permissionResult.value = granted
        }
    }

    /**
     * AppDriver.takePhoto sets this to true after writing the photo file.
     */
    fun setCameraState(isPhoto: Boolean) {
        _cameraState.value = isPhoto
    }
}
