/*
 * Ties a legacy camera's preview to the surface lifecycle. setCamera stores the camera and rotates
 * its output; surfaceCreated attaches the holder and starts the preview; surfaceChanged stops and
 * restarts it on the new surface; surfaceDestroyed stops it. All callbacks read the one camera
 * field and do nothing while it is null.
 */
package preview;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.tools.DebugLog;

/**
 * A live preview of a camera opened with the legacy android.hardware.Camera API, used by the
 * video-recording and still-capture screens. The screen opens the camera, hands it over with
 * setCamera and adds this view to its layout; the preview starts once the surface exists. The
 * screen also releases the camera.
 */
public class VideoCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Activity activity;
    private Camera camera;
    /**
     * getDisplayOrientation looks up the camera's facing and sensor angle by this id, so it must
     * belong to the camera passed with it.
     */
    private int cameraId;

    public VideoCameraPreview(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // Without this registration the surface callbacks would never reach this view, and the
        // preview would never start.
        getHolder().addCallback(this);
    }

    /**
     * Opens the camera with the given id. Returns null when it cannot be opened, for example when
     * another app holds it or the id does not exist.
     */
    public static Camera getCameraInstance(int cameraId) {
        Camera c = null;
        try {
            c = Camera.open(cameraId);
        } catch (Exception e) {
            DebugLog.logDebug("Camera " + cameraId + " is not available: " + e);
        }
        return c;
    }

    /**
     * Sets the camera to preview and turns its picture upright for the current display rotation;
     * front cameras are mirrored as the user expects.
     */
    public void setCamera(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
        // A null camera is still stored, so every surface callback then does nothing.
        if (camera == null) {
            return;
        }
        try {
            camera.setDisplayOrientation(getDisplayOrientation());
        } catch (Exception e) {
            DebugLog.logDebug("Error setting camera orientation: " + e);
        }
    }

    /**
     * Combines the sensor's mounting angle with the display rotation. Example, back camera:
     * orientation 90, display at ROTATION_90 gives (90 - 90 + 360) % 360 = 0. Example, front
     * camera: orientation 270, no rotation gives (360 - 270) % 360 = 90.
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front image is mirrored, so the rotation runs the other way.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Adding 360 keeps the difference from going negative before the modulo: orientation 0
        // with 270 degrees gives 90, not -270.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // setCamera never starts the preview itself, so the camera has to be set before the
        // surface is created.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            DebugLog.logDebug("Error starting camera preview: " + e);
        }
    }

    /**
     * The preview is restarted on every size or format change, since the camera cannot change
     * its surface while it is previewing.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null || holder.getSurface() == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // The preview was not running.
        }
        // If setPreviewDisplay throws, startPreview is skipped and the preview stays stopped.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            DebugLog.logDebug("Error restarting camera preview: " + e);
        }
    }

    /**
     * The screen may already have released the camera, so stopping the preview can fail; the
     * failure is ignored.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // Already released by the screen.
        }
    }
}
