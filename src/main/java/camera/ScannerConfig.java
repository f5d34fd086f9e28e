/*
 * Drives a legacy camera from open to release and feeds its preview frames to a scan analyzer. The
 * nested builder fills one instance with the wanted facing, size, frame rate and modes. start
 * opens the first matching camera, fits each setting to what the camera supports, and registers
 * onPreviewFrame. Each accepted frame is copied, decoded from NV21 to an ARGB bitmap and passed to
 * the analyzer on one worker thread. start and stop both hold cameraLock, so opening and releasing
 * do not interleave, and after stop the object can be started again.
 */
package camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A camera that shows its preview on a surface and hands the preview frames, one at a time, to a
 * scan analyzer. Frames that arrive while the analyzer is still busy are skipped.
 */
@SuppressWarnings("deprecation")
public class ScannerConfig {

    private final Context context;
    private final HmsScanAnalyzer analyzer;
    /**
     * Back-facing unless set; openCamera throws an IOException when no camera reports this facing.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * The wanted preview size, which need not be one the camera offers: closestSize picks the
     * supported size nearest to it.
     */
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    /**
     * In frames per second; closestFpsRange multiplies it by 1000 to compare it with the camera's
     * ranges, which are scaled that way.
     */
    private float requestedFps = 30.0f;
    /**
     * Null keeps the camera's mode, and so does a mode the camera does not list as supported,
     * because openCamera checks both before applying it.
     */
    private String focusMode;
    private String flashMode;

    /**
     * Held by start and stop around every change to camera and frameExecutor.
     */
    private final Object cameraLock = new Object();
    private Camera camera;
    /**
     * Set by openCamera and read without the lock by onPreviewFrame; it keeps its value after stop
     * until the next start.
     */
    private Camera.Size previewSize;
    private ExecutorService frameExecutor;
    /**
     * Set on the preview callback thread and cleared on the worker thread, hence volatile.
     */
    private volatile boolean analyzing;

    private ScannerConfig(Context context, HmsScanAnalyzer analyzer) {
        this.context = context;
        this.analyzer = analyzer;
    }

    /** Opens the camera and starts the preview on the given surface. */
    public ScannerConfig start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            // A second start while the camera is open changes nothing, not even the surface.
            if (camera != null) {
                return this;
            }
            camera = openCamera();
            camera.setPreviewDisplay(holder);
            // Created before the callback is registered so the first frame already finds a worker.
            frameExecutor = Executors.newSingleThreadExecutor();
            camera.setPreviewCallback(this::onPreviewFrame);
            camera.startPreview();
        }
        return this;
    }

    /** Stops the preview and frees the camera; start can be called again. */
    public void stop() {
        synchronized (cameraLock) {
            if (frameExecutor != null) {
                // Pending analyses are dropped and an interrupt is sent to a running one; with the
                // field null, frames still arriving return early.
                frameExecutor.shutdownNow();
                frameExecutor = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                try {
                    camera.setPreviewDisplay(null);
                } catch (IOException e) {
                    // The camera is released below either way.
                }
                camera.release();
                camera = null;
            }
        }
    }

    public void release() {
        stop();
    }

    /** The preview size chosen for the open camera, or null before start. */
    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    /**
     * Picks the first camera whose facing matches, then fits size, frame rate, format, rotation
     * and modes to that camera and applies them all with one setParameters call.
     */
    private Camera openCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("No camera facing " + facing);
        }
        // Camera.open throws a RuntimeException when the camera cannot be opened; it is not caught
        // here, so start fails with camera still null.
        Camera opened = Camera.open(cameraId);
        Camera.Parameters parameters = opened.getParameters();

        // Null when the camera lists no sizes; the camera then keeps its own size and
        // onPreviewFrame drops every frame.
        previewSize = closestSize(parameters);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        int[] fpsRange = closestFpsRange(parameters);
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        // In portrait the preview display is turned 90 degrees; any other orientation keeps the
        // camera's default.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            opened.setDisplayOrientation(90);
        }
        if (focusMode != null && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (flashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        opened.setParameters(parameters);
        return opened;
    }

    private Camera.Size closestSize(Camera.Parameters parameters) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (parameters.getSupportedPreviewSizes() == null) {
            return null;
        }
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Sum of the width and height gaps: for 1024x768, 1280x720 scores 256 + 48 = 304 and
            // 960x720 scores 64 + 48 = 112, so 960x720 wins; on a tie the earlier listed size
            // stays.
            int diff = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private int[] closestFpsRange(Camera.Parameters parameters) {
        // The default 30 fps becomes 30000; a range [15000, 30000] then scores 15000 and [30000,
        // 30000] scores 0.
        int wanted = (int) (requestedFps * 1000.0f);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (parameters.getSupportedPreviewFpsRange() == null) {
            return null;
        }
        for (int[] range : parameters.getSupportedPreviewFpsRange()) {
            int diff = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < bestDiff) {
                best = new int[]{range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                        range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]};
                bestDiff = diff;
            }
        }
        return best;
    }

    private void onPreviewFrame(byte[] data, Camera frameCamera) {
        // Both fields are read once, so a stop on another thread cannot change them halfway
        // through this method.
        ExecutorService executor = frameExecutor;
        Camera.Size size = previewSize;
        // A frame is dropped while an earlier one is still being analyzed, after stop, and when no
        // preview size was chosen.
        if (analyzing || executor == null || size == null || data == null) {
            return;
        }
        analyzing = true;
        // The worker gets its own copy, independent of what the camera does with data after this
        // callback returns.
        final byte[] frame = data.clone();
        executor.execute(() -> {
            try {
                Bitmap bitmap = toBitmap(frame, size.width, size.height);
                if (bitmap != null) {
                    analyzer.obtainPicture(new MLFrame.Creator().setBitmap(bitmap).create());
                }
            } finally {
                // Cleared in finally so a failed conversion or analysis does not block all later
                // frames.
                analyzing = false;
            }
        });
    }

    /** Converts an NV21 preview frame (Y plane, then interleaved V and U at half size) to a bitmap. */
    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        // NV21 needs width*height luma bytes plus half that for chroma: 1024x768 needs 786432 +
        // 393216 = 1179648 bytes; a shorter frame gives null and is skipped.
        if (nv21.length < width * height * 3 / 2) {
            return null;
        }
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            // Each chroma row serves two luma rows, so rows 0 and 1 both read the row starting at
            // frameSize, and rows 2 and 3 the one at frameSize + width.
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max(0, (nv21[y * width + x] & 0xff) - 16);
                // Rounds x down to even, so pixels 4 and 5 share the V,U pair at offset 4 of the
                // chroma row.
                int uvIndex = uvRow + (x & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                // The coefficients are scaled by 1024 and each >> 10 divides that back out; luma
                // 219 with u = v = 0 gives 1192 * 219 = 261048, and >> 10 gives 254 for r, g and
                // b.
                int c = 1192 * luma;
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }

    /** Collects the camera settings; unset ones keep their defaults. */
    public static class ScannerConfigBuilder {

        /**
         * build hands out this same instance, so setters called after build still change it until
         * start reads the values.
         */
        private final ScannerConfig config;

        public ScannerConfigBuilder(Context context, HmsScanAnalyzer analyzer) {
            config = new ScannerConfig(context, analyzer);
        }

        public ScannerConfigBuilder setFacing(int facing) {
            config.facing = facing;
            return this;
        }

        public ScannerConfigBuilder setPreviewSize(int width, int height) {
            config.requestedWidth = width;
            config.requestedHeight = height;
            return this;
        }

        public ScannerConfigBuilder setFps(float fps) {
            config.requestedFps = fps;
            return this;
        }

        /** A null mode keeps the camera's default. */
        public ScannerConfigBuilder setFocusMode(String mode) {
            config.focusMode = mode;
            return this;
        }

        /** A null mode keeps the camera's default. */
        public ScannerConfigBuilder setFlashMode(String mode) {
            config.flashMode = mode;
            return this;
        }

        public ScannerConfig build() {
            return config;
        }
    }
}
