/*
 * Shows a result screen built from Intent extras: a title, a subtitle, a message and an optional
 * name/value row. The user can save that screen as a JPEG in the gallery or share it. launch packs
 * the extras; onCreate reads them, fills the views, and deletes files and preferences tied to the
 * request type. The same requestType then picks the home destination, the analytics screen name
 * and the cleanup. Save and share both go through requestStorageAndSave, saveScreenshot,
 * captureView and saveBitmapToGallery; the shareRequested flag, set by the button that was tapped,
 * decides whether a share chooser opens after the file is written.
 */
package com.dorvoria.mobilewallet.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.binding.SuccessActivityBinding;
import app.res.Attr;
import app.res.StringResourceIds;

import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class SuccessActivity extends BaseActivity {
    public String requestTitle;
    public String successTitle;
    public String successMessage;
    /**
     * Read with a default of 0. Values 1, 2, 3 and 5 send home to LoginActivity; values 1 to 3
     * select a cleanup; value 2 also logs the sign-up screen.
     */
    public int requestType;
    public ScrollView scrollView;
    public LinearLayout buttonLayout;
    public Button homeButton;
    public TextView titleText;
    public TextView subtitleText;
    public TextView messageText;
    public LinearLayout extraFieldLayout;
    public TextView extraFieldNameText;
    public TextView extraFieldValueText;
    public String extraFieldName;
    public String extraFieldValue;
    /**
     * Set to this in onCreate before any view or listener uses it, so it is null only before
     * onCreate runs.
     */
    public Activity currentActivity;
    /**
     * Set by the save or share click just before requestStorageAndSave. saveScreenshot reads it to
     * skip the saved dialog, and saveBitmapToGallery reads it to open the chooser.
     */
    public boolean shareRequested = false;

    public SuccessActivityBinding binding;

    /**
     * Any string may be null. onCreate hides the extra row unless Validators.isNotEmpty accepts
     * both the name and the value.
     */
    public static void launch(Context context,
                              String requestTitle,
                              String successTitle,
                              String successMessage,
                              String extraFieldName,
                              String extraFieldValue,
                              int requestType) {
        Intent intent = new Intent(context, SuccessActivity.class);
        intent.putExtra(ActivityConstants.REQUEST_TITLE_KEY, requestTitle);
        intent.putExtra(ActivityConstants.SUCCESS_TITLE_KEY, successTitle);
        intent.putExtra(ActivityConstants.SUCCESS_MESSAGE_KEY, successMessage);
        intent.putExtra(ActivityConstants.EXTRA_FIELD_NAME_KEY, extraFieldName);
        intent.putExtra(ActivityConstants.EXTRA_FIELD_VALUE_KEY, extraFieldValue);
        intent.putExtra(ActivityConstants.REQUEST_TYPE_KEY, requestType);
        context.startActivity(intent);
    }

    /**
     * Assigns every view field, so it must run in onCreate before those fields are read.
     */
    private void initiateBinding() {
        binding = SuccessActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        scrollView = binding.scrollView;
        buttonLayout = binding.buttonLayout;
        homeButton = binding.homeButton;
        titleText = binding.titleText;
        subtitleText = binding.subtitleText;
        messageText = binding.messageText;
        extraFieldLayout = binding.extraFieldLayout;
        extraFieldNameText = binding.extraFieldNameText;
        extraFieldValueText = binding.extraFieldValueText;

        WindowInsetsHelper.configureStatusBarForView(this, scrollView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.homeButton);

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save clears the flag so the confirmation dialog appears; share sets it so the
                // chooser opens instead.
                shareRequested = false;
                requestStorageAndSave();
            }
        });
        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareRequested = true;
                requestStorageAndSave();
            }
        });
        binding.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateHome();
            }
        });
    }

    /**
     * Example: requestType 2 calls LoginActivity.start(currentActivity). A missing extra reads as
     * 0 and falls to MainActivity.launchClearTop. onBackPressed also routes through here.
     */
    public final void navigateHome() {
        switch (requestType) {
            case 1:
            case 2:
            case 3:
            case 5:
                LoginActivity.start(currentActivity);
                break;
            default:
                MainActivity.launchClearTop(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and before initiateBinding sets the content view.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Assigned before initiateBinding, because the click handlers and clearRegistrationFiles
        // pass currentActivity on.
        currentActivity = this;
        initiateBinding();
        overridePendingTransition(Attr.enterAnimation, Attr.exitAnimation);

        Intent intent = getIntent();
        requestTitle = intent.getStringExtra(ActivityConstants.REQUEST_TITLE_KEY);
        successTitle = intent.getStringExtra(ActivityConstants.SUCCESS_TITLE_KEY);
        successMessage = intent.getStringExtra(ActivityConstants.SUCCESS_MESSAGE_KEY);
        extraFieldName = intent.getStringExtra(ActivityConstants.EXTRA_FIELD_NAME_KEY);
        extraFieldValue = intent.getStringExtra(ActivityConstants.EXTRA_FIELD_VALUE_KEY);
        requestType = intent.getIntExtra(ActivityConstants.REQUEST_TYPE_KEY, 0);

        titleText.setText(requestTitle);
        subtitleText.setText(successTitle);
        messageText.setText(successMessage);
        if (Validators.isNotEmpty(extraFieldName) && Validators.isNotEmpty(extraFieldValue)) {
            extraFieldNameText.setText(extraFieldName);
            extraFieldValueText.setText(extraFieldValue);
        } else {
            extraFieldLayout.setVisibility(View.GONE);
        }

        // Runs on every creation of this activity, including recreation, not just the first
        // showing.
        clearRegistrationFiles();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Placed in onResume, so the sign-up screen is logged each time the activity returns to
        // the foreground.
        trackSignUpSuccess();
    }

    public final void trackSignUpSuccess() {
        switch (requestType) {
            case 2:
                AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Sign Up - Success");
                break;
        }
    }

    private void requestStorageAndSave() {
        // On API 33 and above the permission check is skipped. Otherwise: granted means save; a
        // rationale means ask again with code 1412; a stored earlier request means show the denial
        // dialog; anything else asks for the first time and stores that flag. Example: the first
        // tap without permission takes the last branch, and after a lasting denial the rationale
        // is false and the flag true, so the dialog appears.
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= 33) {
            saveScreenshot();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    1412);
        } else {
            if (PreferenceUtils.getBoolean(currentActivity,
                    "previously_requested_write_external_storage_permission", false)) {
                new androidx.appcompat.app.AlertDialog.Builder(currentActivity)
                        .setMessage(StringResourceIds.storagePermissionDeniedMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            } else {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        1412);
                PreferenceUtils.putBoolean(currentActivity, "previously_requested_write_external_storage_permission",
                        true);
            }
        }
    }

    private void saveScreenshot() {
        // Capture the whole scroll content, with the buttons hidden
        scrollView.setDrawingCacheEnabled(true);
        // The buttons are hidden before drawing so they do not appear in the image, and they are
        // restored on the success, failure and IOException paths.
        setButtonsVisibility(View.GONE);
        // The size is taken from the scroll view's first child, so the whole scrollable content is
        // captured rather than only the visible viewport.
        int width = scrollView.getChildAt(0).getWidth();
        int height = scrollView.getChildAt(0).getHeight();
        Bitmap bitmap = captureView(scrollView, width, height);
        try {
            if (saveBitmapToGallery(ActivityConstants.GALLERY_FOLDER_NAME, bitmap)) {
                setButtonsVisibility(View.VISIBLE);
                if (!shareRequested) {
                    new androidx.appcompat.app.AlertDialog.Builder(SuccessActivity.this)
                            .setMessage("Transaction successfully saved.")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .create()
                            .show();
                }
            } else {
                setButtonsVisibility(View.VISIBLE);
                DialogUtils.showMessage(SuccessActivity.this, "Failed to save Transaction image.");
            }
        } catch (IOException ex) {
            setButtonsVisibility(View.VISIBLE);
            DialogUtils.showMessage(SuccessActivity.this, "Failed to save Transaction image. " + ex.getLocalizedMessage());
        }
    }

    private void setButtonsVisibility(int visibility) {
        buttonLayout.setVisibility(visibility);
        homeButton.setVisibility(visibility);
    }

    /**
     * Paints the background drawable, or plain white if there is none, then draws the view on top.
     * An ARGB_8888 bitmap uses 4 bytes per pixel, so 1080 by 2400 needs about 10.4 MB.
     */
    private Bitmap captureView(View view, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        view.draw(c);
        return b;
    }

    public boolean saveBitmapToGallery(String folderName, Bitmap bitmap) throws IOException {
        // A millisecond timestamp makes names distinct between saves.
        String fileName = "samplewallet_transaction_" + System.currentTimeMillis() + ".jpg";

        OutputStream fos;
        Uri imageUri;
        // From Android Q onward, a MediaStore row is inserted under DCIM/folderName and written
        // through the resolver; requireNonNull throws NullPointerException if the insert returns
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getApplicationContext().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folderName);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
        } else {

            // Before Q, the file is written directly under public DCIM/folderName; mkdir creates
            // only that last folder level.
            String imagesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).toString() + File.separator + folderName;
            File imagesFolder = new File(imagesDir);
            if (!imagesFolder.exists()) {
                imagesFolder.mkdir();
            }

            File image = new File(imagesDir, fileName);
            fos = new FileOutputStream(image);
            // A FileProvider content URI for the file, used as EXTRA_STREAM when sharing.
            imageUri = FileProvider.getUriForFile(currentActivity, "com.dorvoria.hellopagibig.dev.provider", image);

            // Asks the media scanner to index the new file so gallery apps can list it.
            MediaScannerConnection.scanFile(this,
                    new String[]{image.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }

        // Quality 100; this compress result is the method's return value. The stream is flushed
        // and closed before sharing starts.
        boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();

        if (shareRequested) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpg");
            // Formats to "Sample Wallet Transaction", used as the subject, the text and the
            // chooser title.
            String subject = String.format("%s Transaction", "Sample Wallet");
            // Adds FLAG_ACTIVITY_NEW_TASK to the share intent before the chooser opens.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, subject);
            startActivity(Intent.createChooser(shareIntent, subject));
        }

        return success;
    }

    /**
     * Type 1 deletes the account recovery video. Types 2 and 3 clear their preferences, delete
     * their stored image files and set user_has_an_account to true. Any other type changes
     * nothing.
     */
    private void clearRegistrationFiles() {
        if (requestType == 1) {
            DrawableUtils.deleteVideoFile(this, "accountrecoveryselfvideo.mp4");
        } else if (requestType == 2) {
            PreferenceUtils.clearSignUpPreferences(currentActivity);
            DrawableUtils.deleteVideoFile(this, "selfvideo.mp4");
            DrawableUtils.deleteFile(currentActivity, PreferenceUtils.
                    getString(currentActivity, "aub_card_step_5_id_front_filename", null));
            DrawableUtils.deleteFile(currentActivity, PreferenceUtils.
                    getString(currentActivity, "aub_card_step_5_id_back_filename", null));
            DrawableUtils.deleteFile(currentActivity, PreferenceUtils.
                    getString(currentActivity, "aub_card_step_5_id_passport_filename", null));
            DrawableUtils.deleteImageFile(currentActivity, "signature.jpg");
            PreferenceUtils.putBoolean(currentActivity, "user_has_an_account", true);
        } else if (requestType == 3) {
            PreferenceUtils.clearLoyaltyPreferences(currentActivity);
            DrawableUtils.deleteFile(currentActivity, PreferenceUtils.
                    getString(currentActivity, "loyalty_card_filename_key", null));
            DrawableUtils.deleteImageFile(currentActivity, "selfiephoto.jpg");
            DrawableUtils.deleteImageFile(currentActivity, "pagibigsignature.jpg");
            PreferenceUtils.putBoolean(currentActivity, "user_has_an_account", true);
        }
    }

    @Override
    public void onBackPressed() {
        navigateHome();
    }
}
