/*
 * Lets the user pick an image from device storage, previews it and scans it for barcodes, then
 * routes the result. Picking goes through requestStoragePermission, which either opens the system
 * photo picker or, on older releases, checks storage permissions before a gallery pick. Both
 * picker callbacks put a decoded Bitmap in currentBitmap and call loadImage. loadImage previews
 * the image with Glide, starts the scan-line animation once the preview is ready, and drives
 * scannerHelper, whose onScanComplete callback fills the static result fields. A timer then reads
 * those fields and opens SwiftPassActivity, starts a transfer for one code, opens a chooser for
 * several, or shows a retry dialog that restarts the pick.
 */
package com.dorvoria.mobilewallet.activities;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.tools.AppConfig;
import com.dorvoria.mobilewallet.tools.BankCodes;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.GmsSupportHelper;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;

import app.binding.ActivityQrBinding;

import app.wallet.MediaItem;
import app.wallet.QrPayload;

import callbacks.HelperCallback;

import constants.PermissionSets;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Activity responsible for loading barcodes from the user's device storage;
 * said barcodes can then be scanned.
 */
public class QRCodeFromImageActivity extends QRCodeToFundTransferActivity implements HelperCallback {

    /**
     * Raw value of the last item reported by onScanComplete, whether or not it parsed as a payment
     * code; the timer's prefix and host check reads it.
     */
    public static String scannedValue = "";
    /**
     * Set by onScanComplete and cleared by loadImage; the scan loop in loadImage and the timer's
     * onFinish both wait on it.
     */
    public static boolean scanFinished = false;
    /**
     * Chooses the timer's branch: true leads to routing by value or code count, false leads to the
     * "No QR code detected" dialog.
     */
    public static boolean hasScanResult = false;
    public static Context appContext;
    public static Display currentDisplay;
    /**
     * True while the scan-line animation runs; fireScanner sets it, and each place that cancels
     * the animation clears it.
     */
    public static boolean isRevealing = false;
    public static CountDownTimer scanTimer;
    /**
     * Kept so the endless vertical animation can be cancelled from the timer,
     * requestStoragePermission or onDestroy.
     */
    public static ObjectAnimator currentScanMovement;
    public static Bitmap currentBitmap;
    /**
     * The pick-image card; hidden once one or more codes are found.
     */
    public CardView imageScanner;
    public Toolbar mToolbar;
    public ImageView currentImage;
    public View visibleView;
    public View resultView;
    public GmsSupportHelper scannerHelper;
    /**
     * URL prefixes that, besides the configured prefix, send a scanned value straight to
     * SwiftPassActivity; filled by addAllowedHosts in onCreate.
     */
    public final ArrayList<String> allowedAndroidHosts = new ArrayList<>();
    public static ArrayList<String> inlineUrls;
    /**
     * Unique, parsable payment codes found so far; created in onCreate and appended to, never
     * cleared, by onScanComplete, so codes from earlier picks are still counted.
     */
    public static ArrayList<MediaItem> detectedCodes;
    public ActivityQrBinding binding;
    public AppConfig appConfig;


    /**
     * Registered as a field so registration happens before the activity is started, as
     * registerForActivityResult requires; used on releases above S_V2.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                        if (uri != null) {
                            try {
                                ImageDecoder.Source canSource = ImageDecoder.createSource(this.getContentResolver(), uri);

                                // On this path the image is decoded at full size, with no 1024 px
                                // limit. A decode failure is logged and shown as a failed scan.
                                currentBitmap = ImageDecoder.decodeBitmap(canSource);
                            } catch (Exception e) {
                                DebugLog.logKeyValue("Image", e.getMessage());
                                resultView.setBackgroundColor(getResources().getColor(Color2.scan_failed));
                                resultView.setVisibility(View.VISIBLE);
                                resultView.bringToFront();
                                return;
                            }
                            // The URI string is handed to Glide for the preview, while the scan
                            // works on the Bitmap decoded above.
                            loadImage(uri.toString());
                        }
                    }
            );

    /**
     * Gallery pick used on S_V2 and below; loadImage runs only if the intent carries data and
     * loadHelpFile returns a Bitmap.
     */
    public final ActivityResultLauncher<Intent> pickFile = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getData() != null) {
                    currentBitmap = loadHelpFile(result.getData());
                    if (currentBitmap != null) {
                        loadImage(result.getData().getDataString());
                    }
                }
            });

    // Register the permissions callback
    public final ActivityResultLauncher<String[]> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), isGranted -> {
        // Every requested permission must be granted before the gallery opens; one denial is
        // enough for the error dialog.
        if (!isGranted.containsValue(false)) {
            // MEANS PERMISSION ARE ALL TRUE
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickFile.launch(intent);
        } else {
            // Only the first key of the result map shapes the message, so other denied permissions
            // are not listed.
            String permissionName = isGranted.keySet().iterator().next();
            String messageText = buildPermissionMessage(permissionName);
            Context context = QRCodeFromImageActivity.this;
            AlertDialog errorMsg = new AlertDialog.Builder(context).setMessage(messageText)
                    .setPositiveButton(getString(StringResourceIds.open_settings), (dialog, which) -> {
                        Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent1.setData(uri);
                        startActivity(intent1);
                    }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        // Cancelling ends the activity with RESULT_CANCELED, since no image can be
                        // picked without the permission.
                        setResult(RESULT_CANCELED);
                        finish();
                    }).create();
            errorMsg.show();
        }
    });

    /**
     * Shows the scan line on top of the preview, grows its width from the screen centre and then
     * moves it up and down over the image height; loadImage calls it from Glide's onResourceReady.
     */
    public static void fireScanner(View animatedView, Display currentDisplay, float scaleWidth, float scaleHeight) {
        isRevealing = true;

        animatedView.bringToFront();
        // Resets any offset left by an earlier cancelled movement so the sweep starts at the top.
        animatedView.setTranslationY(0f);
        animatedView.setVisibility(View.VISIBLE);

        //STEP 2: ANIMATE COLLAPSED SIZE TO VISIBLE AREA WIDTH AND HEIGHT
        animateWidth(animatedView, currentDisplay, scaleWidth);

        startScanMovement(animatedView, scaleHeight);
    }

    /**
     * Moves the view up and down over the given distance until cancelled.
     */
    public static void startScanMovement(View animatedView, float scaleHeight) {
        currentScanMovement = ObjectAnimator.ofFloat(animatedView, "translationY", 0f, scaleHeight);
        currentScanMovement.setRepeatMode(ValueAnimator.REVERSE);
        currentScanMovement.setRepeatCount(ValueAnimator.INFINITE);
        currentScanMovement.setDuration(700);
        // The 750 ms delay lets the 100 ms delay plus 500 ms width animation finish before the
        // sweep begins; each pass takes 700 ms and REVERSE makes it bounce.
        currentScanMovement.setStartDelay(750);
        currentScanMovement.start();
    }

    /**
     * Decodes the picked image, shrinking it when it is wider than 1024 px; returns null when
     * opening or decoding the stream throws IOException, which makes pickFile skip the scan.
     */
    public final Bitmap loadHelpFile(Intent result) {
        Uri uri = result.getData();
        String path = getFilePathFromUri(uri);
        String mg_size = String.valueOf(new File(path).length() / 1024);
        Integer.parseInt(mg_size);
        Bitmap bitmap;
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(uri);

            BitmapFactory.Options dbo = new BitmapFactory.Options();
            // First pass reads only the image bounds so the full image is not held in memory just
            // to measure it.
            dbo.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, dbo);

            is.close();

            int rotatedWidth, rotatedHeight;

            rotatedWidth = dbo.outWidth;
            rotatedHeight = dbo.outHeight;

            // Only width is tested: an image 800 wide and 3000 tall takes the else branch and is
            // decoded at full size.
            if (rotatedWidth > 1024) {
                is = getContentResolver().openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Sample size from the larger ratio, e.g. 4100 x 3000 gives max(4, 2) = 4.
                options.inSampleSize = Math.max(rotatedWidth / 1024, rotatedHeight / 1024);
                bitmap = BitmapFactory.decodeStream(is, null, options);
                Matrix m = new Matrix();

                // CENTER keeps the aspect ratio while fitting into a 1024 x 1024 box, so values[0]
                // and values[4], the x and y scales, are equal.
                m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, 1024, 1024), Matrix.ScaleToFit.CENTER);
                float[] values = new float[9];
                m.getValues(values);

                // resize bitmap
                int width = (int) (bitmap.getWidth() * values[0]);
                // For a sampled bitmap of 2000 x 1500 the scale is 1024 / 2000 = 0.512, giving
                // 1024 x 768.
                int height = (int) (bitmap.getHeight() * values[4]);

                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

            } else {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            }
        } catch (IOException e) {
            bitmap = null;
            DebugLog.logKeyValue("Image", e.getMessage());
        }
        if (bitmap != null) {
            DebugLog.logDebug("HELP FILE WIDTH IS NOW: " + bitmap.getWidth() + "    IMAGE HEIGHT IS: " + bitmap.getHeight());
        }
        return bitmap;
    }


    @Override
    public void onLocationChanged(double lat, double lng) {
       //NOTHING TO IMPL HERE
    }

    @Override
    public void onScanComplete(Bitmap bitmap, boolean finished, boolean hasResults, ArrayList<MediaItem> canaryCodes) {
        for (MediaItem item : canaryCodes) {
            // Items whose value does not parse to a QrPayload, or fail isNonNull, still update
            // scannedValue but are not added to detectedCodes.
            QrPayload paymentData = BankCodes.parseQrPayload(item.getValue());
            scannedValue = item.getValue();
            if (paymentData != null) {
                // Duplicates are skipped by value, so the same code reported by repeated scans
                // counts once.
                if (isNonNull(paymentData) && !containsCodeWithValue(detectedCodes, item.getValue())) {
                    detectedCodes.add(item);
                }
            }
        }
        // Written last, after detectedCodes, currentBitmap's sibling fields are updated together
        // in this call.
        scanFinished = finished;
        hasScanResult = hasResults;
        currentBitmap = bitmap;
    }

    @Override
    public void onCodeScanned(String errorMessage) {

    }

    @Override
    public void onLocationAvailability(boolean on) {

    }

    @Override
    public void onStorageLow(IntentFilter filter) {

    }


    /**
     * Resolves a content URI to a file path: uses the DATA column of the first row when present,
     * and otherwise the URI's own path, including when the query returns no cursor.
     */
    public final String getFilePathFromUri(Uri uri) {
        String path;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else {
            path = null;
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (column_index >= 0) {
                    path = cursor.getString(column_index);
                }
            }
            // The cursor is closed on every branch once its row has been read.
            cursor.close();
            // Without a readable DATA value, the URI's own path is used.
            if (path == null) {
                path = uri.getPath();
            }
        }
        return path;
    }

    /**
     * Builds the denial text; a bulleted "Storage" line is appended only for the read or write
     * storage permission, any other name gets the base message alone.
     */
    public final String buildPermissionMessage(String permissionName) {
        String permissionText = "";
        if (permissionName.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionText = "\n\n\t\u2022 Storage";
        }
        String messageText = getString(StringResourceIds.permission_denied_message) + permissionText;
        return messageText;
    }

    /**
     * Starts one scan of currentBitmap: hides the result overlay, previews the image, sets a 2.3 s
     * timer that decides the outcome, and runs the helper scan; currentBitmap must already be set
     * by a picker callback.
     */
    public void loadImage(String toScan) {

        String image = toScan;
        scanFinished = false;

        resultView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the scan line in layout so its width can be animated
        // later.
        visibleView.setVisibility(View.INVISIBLE);
        RequestListener<Drawable> codeScan = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle a failure as usual; no animation starts then.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                currentImage.setVisibility(View.VISIBLE);
                int oldWidth = currentImage.getWidth();
                // The scan line spans 95% of the preview, e.g. a 1000 px wide preview gives 950.
                oldWidth = Math.round(oldWidth * 0.95f);
                QRCodeFromImageActivity.fireScanner(visibleView, currentDisplay, oldWidth, currentImage.getHeight());
                return false;
            }
        };
        Glide.with(getApplicationContext()).load(image)
                .listener(codeScan).into(currentImage);

        inlineUrls = new ArrayList<>();
        // Cleared before the timer starts so a result from an earlier pick cannot be reused.
        hasScanResult = false;
        // Only onFinish does work; it fires once after 2300 ms, and the 2100 ms tick interval is
        // not used.
        scanTimer = new CountDownTimer(2300, 2100) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                //WHILE LOOP TO LET MULTI SCANNER BE FINISH
                while (!scanFinished) {
                    Thread.yield();

                }

                // With a result, the scan line is stopped before the outcome is shown.
                if (hasScanResult) {
                    visibleView.setVisibility(View.GONE);
                    resultView.setVisibility(View.GONE);
                    if (isRevealing && currentScanMovement != null) {
                        isRevealing = false;
                        currentScanMovement.cancel();
                    }
                    int codesDetected = detectedCodes.size();
                    // A value starting with the configured prefix or an allowed host wins over the
                    // code count, even if it never parsed as a payment code.
                    if (scannedValue.startsWith(appConfig.getSwiftPassPrefix()) || startsWithAllowedHost(scannedValue)) {
                        finish();
                        SwiftPassActivity.launch(appContext, scannedValue, false);
                    } else {
                        // Results were reported but none parsed, so the failure colour and a retry
                        // dialog are shown; confirming restarts the pick.
                        if (codesDetected == 0) {
                            resultView.setBackgroundColor(getResources().getColor(Color2.scan_failed));
                            resultView.setVisibility(View.VISIBLE);
                            resultView.bringToFront();
                            DialogUtils.showMessage(appContext, "Demo Wallet app cannot read the QR code. ", true, appContext.getString(StringResourceIds.scan_retry), new DialogUtils.DialogCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    requestStoragePermission();
                                }
                            });
                        } else if (codesDetected == 1) {
                            resultView.setBackgroundColor(getResources().getColor(Color2.scan_succeeded));
                            resultView.setVisibility(View.VISIBLE);
                            resultView.bringToFront();
                            imageScanner.setVisibility(View.INVISIBLE);

                            // The single stored value is parsed again here; the transfer starts
                            // only if the payload passes isNonNull.
                            QrPayload singularPayload = BankCodes.parseQrPayload(detectedCodes.get(0).getValue());
                            if (isNonNull(singularPayload)) {
                                // startQuickTransfer is posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        startQuickTransfer(singularPayload, appContext, false);
                                    }
                                });
                            }
                        } else if (codesDetected > 1) {
                            resultView.setBackgroundColor(getResources().getColor(Color2.scan_succeeded));
                            resultView.setVisibility(View.VISIBLE);
                            resultView.bringToFront();
                            imageScanner.setVisibility(View.INVISIBLE);

                            // With two or more codes the user picks one in ChooseQRCodeActivity,
                            // which receives the whole list.
                            ChooseQRCodeActivity.launch(QRCodeFromImageActivity.this, detectedCodes);
                        }
                    }
                } else {
                    // No result at all: failure colour, animation stopped and a retry dialog.
                    visibleView.setVisibility(View.GONE);
                    resultView.setBackgroundColor(getResources().getColor(Color2.scan_failed));
                    resultView.setVisibility(View.VISIBLE);
                    resultView.bringToFront();
                    if (isRevealing && currentScanMovement != null) {
                        currentScanMovement.cancel();
                        isRevealing = false;
                    }
                    DialogUtils.showMessage(appContext, "No QR code detected", true, appContext.getString(StringResourceIds.scan_retry), new DialogUtils.DialogCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            requestStoragePermission();
                        }
                    });
                }

            }
        }.start();
        // Keep scanning until the helper reports that it has finished
        while (!scanFinished) {
            scannerHelper.scanBitmap(currentBitmap, hasScanResult);
        }
    }

    @Override
    public boolean checkPermission(String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only when the value starts with an allowed entry and its host matches that entry
     * ignoring case and its port equals the entry's port; Uri.getPort gives -1 when none is
     * written, so both must omit it or name the same one. A value with no host, such as plain
     * text, returns false.
     */
    public final boolean startsWithAllowedHost(String url) {
        Uri scanned = Uri.parse(url);
        String scannedHost = scanned.getHost();
        if (scannedHost == null) {
            return false;
        }
        for (String host : allowedAndroidHosts) {
            Uri allowed = Uri.parse(host);
            if (url.startsWith(host)
                    && scannedHost.equalsIgnoreCase(allowed.getHost())
                    && scanned.getPort() == allowed.getPort()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear search by exact value; an empty list returns false.
     */
    public final boolean containsCodeWithValue(ArrayList<MediaItem> detectedData, String newContents) {
        for (MediaItem item : detectedData) {
            if (item.getValue().equals(newContents)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Animates the view's width from a starting value of zero
     * to whatever is the current width of the scaleWidth
     */
    public static void animateWidth(final View measuredView, Display currentDisplay, float scaleWidth) {
        Point size = new Point();
        currentDisplay.getSize(size);
        //TAKING IT THAT THE WIDTH IS THE SHORTEST SIDE MAYBE CHECK HERE IF ITS REALLY THE SHOULD TO GET A MORE ACCURATE VALUE FOR SPLIT ON FIRST ANIMATION
        final int centerOfScreenWidth = size.x / 2;
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) scaleWidth)
                .setDuration(500);
        animator.setStartDelay(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator updateListener) {
                // Use the animated value to set the width of the card view.
                int val = (Integer) updateListener.getAnimatedValue();
                measuredView.getLayoutParams().width = val;


                //SHIFT VIEW BASED ON IT GROWING OUTWARD (takes half the width gotten from center of screen
                measuredView.setX(centerOfScreenWidth - val / 2f);
                measuredView.requestLayout();
            }
        });

        //START THE ANIMATION
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.start();
    }

    /**
     * Stops any running scan, then chooses how to pick an image by platform release: storage
     * permissions on P and below, no permission on Q to S_V2, the photo picker above S_V2.
     */
    public void requestStoragePermission() {
        if (isRevealing && currentScanMovement != null) {
            scanTimer.cancel();
            currentScanMovement.cancel();
            isRevealing = false;
        }
        // Stays empty above P, so on Q to S_V2 the sum below is 0 and the gallery opens with no
        // request.
        String[] permissions = new String[0];
        //SWITCH WHICH PERMISSIONS ARE NECESSARY BASED ON ANDROID VERSION
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions = PermissionSets.STORAGE;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            int permissionSum = 0;
            //ACTIVITY COMPAT CHECK PERMISSIONS COME BACK AS INT DIFFERENTLY SO YOU HAVE TO ADD THEM SO INSTEAD OF LOOPING IF ALL ARE EQUAL TO 0 YOU INSTEAD JUST CHECK IF SUM!=0
            for (String item : permissions) {
                // checkSelfPermission returns 0 for granted, so a sum of 0 means all are granted;
                // permissions[0] is read only when the sum is non-zero, so the array is not empty
                // there.
                permissionSum += ContextCompat.checkSelfPermission(this, item);
            }
            // if all storage permissions are granted open the image picker
            if (permissionSum == 0) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickFile.launch(intent);
            } else {
                // if storage permissions are needed then show the rationale here
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    // Copied into a local that is not reassigned so the anonymous callback can
                    // capture it.
                    String[] finalPermissions = permissions;
                    DialogUtils.showConfirmation(this, getString(StringResourceIds.permission_title), buildPermissionMessage(permissions[0]), true, getString(StringResourceIds.permission_continue), getString(StringResourceIds.permission_cancel), new DialogUtils.DialogCallback() {
                        @Override
                        public void onCancel() { //CANCEL
                            setResult(RESULT_CANCELED);
                            finish();
                        }

                        @Override
                        public void onConfirm() { //REQUEST PERMISSIONS
                            requestPermissionLauncher.launch(finalPermissions);
                        }
                    });

                } else {
                    // No rationale needed, so the system request is shown directly and its answer
                    // arrives in requestPermissionLauncher.
                    requestPermissionLauncher.launch(permissions);
                }
            }
        } else {
            pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        }
    }

    /**
     * Fills the allowed-host list once per onCreate; startsWithAllowedHost compares against these
     * entries.
     */
    public void addAllowedHosts() {
        allowedAndroidHosts.add("http://spayoverseas61.test.swiftpass.cn");
        allowedAndroidHosts.add("http://61spay.wepayez.com/");
    }

    /**
     * Inflates the layout and binds the views used by the scan flow.
     */
    private void initiateBinding() {
        binding = ActivityQrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        visibleView = binding.scanLine;
        resultView = binding.resultOverlay;
        currentImage = binding.imagePreview;
        imageScanner = binding.pickImageCard;

        mToolbar = binding.toolbar;

        // Adjusts the status bar area around the app bar and the pick-image card.
        WindowInsetsHelper.configureStatusBarWithButton(this, binding.appBarLayout, imageScanner);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Enabled before super.onCreate so edge-to-edge drawing applies from the first layout.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Set before the cast to Activity below and before any dialog or launch that uses
        // appContext.
        appContext = this;

        isRevealing = false;
        initiateBinding();
        addAllowedHosts();
        scannerHelper = new GmsSupportHelper(this, this);

        appConfig = AppConfig.getInstance();
        imageScanner.setVisibility(View.VISIBLE);
        imageScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStoragePermission();
            }
        });
        // Created before the first pick so onScanComplete always has a list to add to.
        detectedCodes = new ArrayList<>();

        //FIX BUTTON ICON COLOR
        Drawable buttonDrawable = DrawableUtils.getTintedDrawable((Activity) appContext, Drawable2.nav_icon, Color2.toolbar_icon);

        mToolbar.setNavigationIcon(buttonDrawable);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        resultView.setVisibility(View.GONE);
        // Stored before requestStoragePermission so fireScanner has a display to measure once an
        // image loads.
        currentDisplay = getWindowManager().getDefaultDisplay();
        requestStoragePermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and animation so neither keeps running after the activity is gone.
        if (isRevealing && currentScanMovement != null) {
            scanTimer.cancel();
            currentScanMovement.cancel();
            isRevealing = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up button closes this screen; the item is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
