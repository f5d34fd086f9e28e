/*
 * start, surfaceCreated and onLayout all call startIfReady. Whichever call finds a start
 * requested, the surface present and a source set is the one that starts the camera and sizes the
 * overlay to the preview. startRequested is then cleared, so later layouts do not start the camera
 * again. stop pauses the source but keeps it, while release drops it.
 */
package com.dorvoria.mobilewallet.tools.BarcodeScanner;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import camera.ScannerConfig;

/**
 * Shows the camera preview of a ScannerConfig in a surface that fills this view, with a graphic
 * overlay sized to match. The camera starts once both start was called and the surface exists.
 */
@SuppressWarnings("deprecation")
public class CameraSourcePreview extends ViewGroup {

    private final SurfaceView surfaceView;
    private boolean startRequested;
    private boolean surfaceAvailable;
    private ScannerConfig cameraSource;
    private GraphicOverlay<?> overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface may appear after start was called; a pending start goes ahead at
                // this point.
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException | RuntimeException e) {
                    // The camera could not be opened; the preview stays empty.
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(ScannerConfig cameraSource, GraphicOverlay<?> overlay) throws IOException {
        if (cameraSource == null) {
            // With null, the current source is stopped before its reference is dropped, and
            // nothing is started.
            stop();
        }
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        if (cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    /**
     * Unlike stop, this drops the source, so startIfReady does nothing until start is given a new
     * one.
     */
    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable && cameraSource != null) {
            cameraSource.start(surfaceView.getHolder());
            Camera.Size size = cameraSource.getPreviewSize();
            if (overlay != null && size != null) {
                // In portrait the preview image is turned, so width and height swap.
                boolean portrait = getContext().getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT;
                // A 1280 by 720 preview in portrait gives the overlay a width of 720 and a height
                // of 1280, matching the turned image on screen.
                overlay.setCameraInfo(portrait ? size.height : size.width,
                        portrait ? size.width : size.height, cameraSource.getCameraFacing());
                overlay.clear();
            }
            // Cleared only after a successful start; if cameraSource.start throws, the request
            // stays set and the next layout or surface creation tries again.
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is laid out to fill this whole view, so the surface and any other child
            // share the same bounds.
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
        try {
            startIfReady();
        } catch (IOException | RuntimeException e) {
            // The camera could not be opened; the preview stays empty.
        }
    }
}
