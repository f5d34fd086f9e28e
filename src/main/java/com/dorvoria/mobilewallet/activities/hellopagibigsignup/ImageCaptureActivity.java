/*
 * Takes a photo, shows it for review and saves it under the file name passed in the intent, using
 * the back camera with a crop frame by default or the front camera with a selfie frame when
 * enable_cropping is false. switchMode(true) opens the camera and attaches the live preview; the
 * capture button calls takePicture, and pictureCallback turns the JPEG bytes into a bitmap and
 * calls switchMode(false), which releases the camera and shows the result. Retake returns to
 * switchMode(true), and save writes whichever bitmap matches the mode, then returns RESULT_OK.
 * Since onPause calls finishCapture, the screen closes whenever it is paused.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.tools.BitmapEncoder;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

import preview.VideoCameraPreview;

import app.res.Attr;
import app.res.Drawable2;
import app.res.StringResourceIds;

import binding.ActivityImageCaptureBinding;

public class ImageCaptureActivity extends BaseActivity {
    public ActivityImageCaptureBinding binding;

    public Activity activity;
    public ImageView confirmView;
    public Camera camera;
    public ImageView iconView;
    public FrameLayout cameraContainer;
    public VideoCameraPreview cameraPreview;
    /**
     * Holds the cropped photo when cropEnabled is true; secondaryBitmap holds the full
     * front-camera photo otherwise, and save picks between them by the same flag.
     */
    public Bitmap primaryBitmap;
    public Bitmap secondaryBitmap;
    public boolean cropEnabled;
    public String fileName;
    public ImageView previewView;
    public ImageView retakeView;
    public RelativeLayout placeholderLayout;

    /**
     * Releases the camera before finishing, so it is freed even when the screen closes
     * mid-preview.
     */
    private void finishCapture() {
        releaseCamera();
        finish();
        overridePendingTransition(Attr.stay, Attr.slide_out);
    }

    private void releaseCamera() {
        // Setting camera to null lets finishCapture run more than once, for example from the close
        // button and then from onPause, without releasing twice.
        if (camera != null) {
            camera.release();        // release the camera for other applications
            camera = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate; the inset helpers in initiateBinding then pad the top bar
        // and the save button so they clear the system bars.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        activity = this;
        initiateBinding();
        overridePendingTransition(Attr.slide_in, Attr.stay);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave crop mode on and fileName null.
            cropEnabled = intent.getBooleanExtra("enable_cropping", true);
            fileName = intent.getStringExtra("file_name");
        }
        // Any exception while opening the camera or setting up the preview is logged and the
        // screen closes.
        try {
            switchMode(true);
        } catch (Exception e) {
            DebugLog.logDebug("Back camera not found: " + e);
            finishCapture();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        finishCapture();
    }

    @Override
    public void onBackPressed() {
        finishCapture();
    }

    private void initiateBinding() {
        binding = ActivityImageCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        iconView = binding.frameOverlay;
        previewView = binding.capturedImage;
        retakeView = binding.croppedImage;
        confirmView = binding.captureButton;
        cameraContainer = binding.cameraPreviewContainer;
        placeholderLayout = binding.resultLayout;

        WindowInsetsHelper.applyTopInsets(this, binding.topBar);
        WindowInsetsHelper.applyBottomInsets(this, null, binding.saveButton);

        binding.captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before takePicture and re-enabled at the end of
                // pictureCallback, so a second tap during a capture is ignored.
                if (confirmView.isEnabled()) {
                    confirmView.setEnabled(false);
                    camera.takePicture(null, null, pictureCallback);
                }
            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCapture();
            }
        });

        binding.retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMode(true);
            }
        });

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen bitmap is encoded by BitmapEncoder and decoded back to bytes with
                // DrawableUtils.decodeBase64, and those bytes are what saveImage writes under
                // fileName.
                String data = (cropEnabled) ? new BitmapEncoder(primaryBitmap).encode() : new BitmapEncoder(secondaryBitmap).encode();
                byte[] decodedString = DrawableUtils.decodeBase64(data);
                boolean result = DrawableUtils.saveImage(activity, decodedString, fileName);

                if (result) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finishCapture();
                } else {
                    // On a failed save, the positive button closes the screen without a result and
                    // the negative one does nothing.
                    DialogUtils.showDialog(
                            activity,
                            "",
                            activity.getString(StringResourceIds.error_save_image),
                            true,
                            activity.getString(android.R.string.ok),
                            "",
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onNegativeClick() {
                                }

                                @Override
                                public void onPositiveClick() {
                                    finishCapture();
                                }
                            });
                }
            }
        });
    }

    /**
     * Preview mode builds a new preview view each time and opens a camera by cropEnabled; review
     * mode releases the camera and removes the preview. In crop mode the review shows retakeView
     * (the cropped image); in selfie mode it shows previewView (the full mirrored image).
     */
    public final void switchMode(boolean previewMode) {
        if (previewMode) {
            cameraPreview = new VideoCameraPreview((BaseActivity) activity);

            if (cropEnabled) {
                camera = openCamera(DeviceUtils.getBackCameraId());

                cameraPreview.setCamera(camera, DeviceUtils.getBackCameraId());
                iconView.setImageDrawable(getResources().getDrawable(Drawable2.frame_crop));
            } else {
                camera = openCamera(DeviceUtils.getFrontCameraId());

                cameraPreview.setCamera(camera, DeviceUtils.getFrontCameraId());
                iconView.setImageDrawable(getResources().getDrawable(Drawable2.frame_selfie));
            }
            cameraContainer.addView(cameraPreview);

            previewView.setVisibility(View.VISIBLE);
            previewView.setImageDrawable(null);
            iconView.setVisibility(View.VISIBLE);
            retakeView.setVisibility(View.GONE);
            retakeView.setImageDrawable(null);
            confirmView.setVisibility(View.VISIBLE);
            placeholderLayout.setVisibility(View.GONE);
        } else {
            if (cropEnabled) {
                previewView.setVisibility(View.GONE);
                retakeView.setVisibility(View.VISIBLE);
            } else {
                previewView.setVisibility(View.VISIBLE);
                retakeView.setVisibility(View.GONE);
            }

            releaseCamera();
            cameraContainer.removeView(cameraPreview);
            iconView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.VISIBLE);
        }
    }

    public final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The callback's camera parameter shadows the field, but neither is used here.
            Bitmap srcBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix m = new Matrix();

            // Front-camera shots are mirrored horizontally; the pre-scale is applied before the
            // 90-degree rotation.
            if (!cropEnabled) {
                m.preScale(-1, 1);
            }
            m.postRotate(90);
            Bitmap bitmap = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), m, true);

            if (cropEnabled) {
                previewView.setImageBitmap(bitmap);
                // The drawing cache is a snapshot of the view as shown on screen, so the crop is
                // measured in view pixels, not in the photo's own pixel size.
                previewView.setDrawingCacheEnabled(true);

                // crop the area under the frame overlay, centred in the preview
                Bitmap bitmapImage = Bitmap.createBitmap(previewView.getDrawingCache());
                // Centres a rectangle the size of the frame overlay in the preview; with a
                // 1080x1920 preview and a 900x600 overlay, x = 540 - 450 = 90 and y = 960 - 300 =
                // 660, so the crop covers 900x600 from (90, 660).
                int x = (previewView.getWidth() / 2) - (iconView.getWidth() / 2);
                int y = (previewView.getHeight() / 2) - (iconView.getHeight() / 2);

                primaryBitmap = Bitmap.createBitmap(bitmapImage, x, y, iconView.getWidth(), iconView.getHeight());
                primaryBitmap = DrawableUtils.scaleBitmap(primaryBitmap);

                retakeView.setImageBitmap(primaryBitmap);
            } else {
                secondaryBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                secondaryBitmap = DrawableUtils.scaleBitmap(secondaryBitmap);

                previewView.setImageBitmap(secondaryBitmap);
            }

            // Review mode is switched on before the button is enabled again; that button is hidden
            // in review mode, so the next capture waits for a retake.
            switchMode(false);
            confirmView.setEnabled(true);
        }
    };

    /**
     * Returns null instead of throwing when the camera cannot be opened, so the caller receives
     * null in that case.
     */
    public final Camera openCamera(int cameraFacingMode) {
        Camera c = null;

        try {
            c = Camera.open(cameraFacingMode);
        } catch (Exception e) {
            // Camera is not available
        }

        return c;
    }
}
