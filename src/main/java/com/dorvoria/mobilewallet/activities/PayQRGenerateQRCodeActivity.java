/*
 * Shows a payment QR screen. On create it reads the launch extras, builds a payment code or keeps
 * the one passed in, sizes the QR from the screen width, and draws it into the image view with
 * ZXing. The save and share buttons run a storage-permission check that ends in saveQrImage. That
 * method snapshots the QR container into a white-backed bitmap and hands it to
 * saveBitmapToGallery, which writes it under DCIM and opens a share chooser when shareRequested is
 * set. The delete button asks for confirmation, then posts a delete request. The buttons read
 * fields that onCreate fills, qrSizeSpec included.
 */
package com.dorvoria.mobilewallet.activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.dorvoria.mobilewallet.activities.managestudentqr.ManageStudentQrActivity;
import com.dorvoria.mobilewallet.network.models.DeleteQRRequest;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.QrBitmapConverter;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import androidx.activity.EdgeToEdge;

import res.Anim;
import res.Colors;
import res.Drawables;
import res.Strings;
import res.Styles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.binding.PayQrBinding;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Retrofit;

import app.wallet.QrSizeSpec;

import network.api.QrApiService;

/**
 * Calls checkPermission, requestPermission, isDevOptEnabledManually and showUnsuccessfulResponse,
 * which this class inherits because it does not declare them.
 */
public class PayQRGenerateQRCodeActivity extends IdleLogoutActivity {
    /**
     * Set to this in onCreate and used as the context for dialogs, preferences and network
     * callbacks, so it is null until onCreate runs.
     */
    public Activity activity;
    public Toolbar toolbar;
    public ImageView qrImageView, partnerLogoView;
    public LinearLayout qrContainer;
    public PayQrBinding binding;

    /**
     * Empty by default and overwritten from the launch extras in onCreate; paymentCode is then
     * replaced by a generated code unless fromManageChildQr is set.
     */
    public String partnerCode = "", paymentCode = "", alias = "";
    public QrSizeSpec qrSizeSpec;
    /**
     * fromManageChildQr switches to the child layout, keeps the passed payment code and makes
     * closing reopen ManageStudentQrActivity; fromGenerateQr only hides the footer.
     */
    public boolean fromManageChildQr = false, fromGenerateQr = false;
    /**
     * Set by the save or share button before the permission check. It is read later by saveQrImage
     * and saveBitmapToGallery, possibly after the permission-result callback, so it carries the
     * user's choice across that gap.
     */
    public boolean shareRequested = false;

    /**
     * Screen-width thresholds in pixels, compared against DisplayMetrics.widthPixels in
     * computeQrSizeSpec.
     */
    public final int largeScreenWidth = 1080, mediumScreenWidth = 720, smallScreenWidth = 480;
    public final int largeAliasFontSize = 65, largeAccountFontSize = 35, largeMarginA = 28;
    public final int largeAccountAliasFontSize = 86, mediumAccountAliasFontSize = 46 , smallAccountAliasFontSize = 37,
            mediumAliasFontSize = 35, mediumAccountFontSize = 28, mediumMarginA = 18;
    public final int largeAccountNumberFontSize = 46, mediumAccountNumberFontSize = 37, smallAccountFontSize = 24;
    /**
     * minQrWidth is the base QR width for screens at least largeScreenWidth wide; minQrFloor is
     * the smallest width computeQrSizeSpec will return.
     */
    public final int minQrWidth = 710, mediumQrBaseWidth = 477, smallQrBaseWidth = 325, minQrFloor = 115;
    public final double qrWidthRatio = .65;

    /**
     * Passes no extras, so onCreate keeps the default fields and generates a fresh payment code;
     * SINGLE_TOP reuses the instance if it is already on top.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PayQRGenerateQRCodeActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * These keys must match the ones onCreate reads, including the "parter_code_flag_key"
     * spelling.
     */
    public static void startWithExtras(
            Context context, String partnerCode, String paymentCode, String alias,
            String partnerLabel, boolean fromManageChildQr, boolean fromGenerateQr
    ) {
        Intent starter = new Intent(context, PayQRGenerateQRCodeActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.putExtra("parter_code_flag_key", partnerCode);
        starter.putExtra("payment_code_flag_key", paymentCode);
        starter.putExtra("alias_flag_key", alias);
        starter.putExtra("partner_institution_flag_key", partnerLabel);
        starter.putExtra("from_manage_child_qr_flag_key", fromManageChildQr);
        starter.putExtra("from_generate_qr_flag_key", fromGenerateQr);
        context.startActivity(starter);
    }

    /**
     * Builds the code from a SHA-256 of account number, date time and device ID. The digest goes
     * to 64 hex characters, which are parsed as a non-negative BigInteger and printed as a
     * 78-digit zero-padded decimal. For example, an 11-digit account with a 14-character timestamp
     * gives 2 + 78 + 11 + 14 = 105 characters.
     */
    private String buildPaymentCode(String accountNumber, String dateTime, String deviceId) {
        // input = account number + date time + device ID, hashed and hex encoded
        String hexHash = new String(Hex.encodeHex(DigestUtils.sha256(accountNumber + dateTime + deviceId)));
        DebugLog.logKeyValue("hexHashString", hexHash);
        // Radix 16 with no sign character always yields a non-negative value below 2^256, which
        // has at most 78 decimal digits, so the %078d format only ever pads and never widens.
        BigInteger shaPin = new BigInteger(hexHash, 16);
        DebugLog.logKeyValue("decimalHashInt", String.valueOf(shaPin));
        String repeatChar = fromManageChildQr ? "28" : "18";
        // the hash as a zero-padded decimal of 78 digits
        String paddedHash = String.format(Locale.US, "%078d", shaPin);
        DebugLog.logKeyValue("paddedIntHash", paddedHash);
        // paymentCode = repeatChar + padded hash + account number + date time
        String generatedCode = repeatChar + paddedHash + accountNumber + dateTime;
        DebugLog.logKeyValue("paymentCode", generatedCode);
        return generatedCode;
    }

    /**
     * Must run before displayAccountInfo and setSupportActionBar in onCreate, because those use
     * binding and toolbar, which are assigned here.
     */
    private void initiateBinding() {
        binding = PayQrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        qrImageView = binding.qrImage;
        partnerLogoView = binding.partnerLogo;
        toolbar = binding.toolbar;
        qrContainer = binding.qrContainer;

        WindowInsetsHelper.configureStatusBarForView(this, binding.headerLayout);

        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.bottomBar);

        binding.closeButton.setOnClickListener(view -> finish());
        // The flag is set before the check so that both the direct save and the later permission
        // callback see which button was pressed.
        binding.saveButton.setOnClickListener(view -> {
            shareRequested = false;
            checkStoragePermissionAndSave();
        });
        binding.shareButton.setOnClickListener(view -> {
            shareRequested = true;
            checkStoragePermissionAndSave();
        });
        // The lambda reads paymentCode and alias when DELETE is tapped, so it sends the values
        // onCreate settled on, including a generated code.
        binding.deleteButton.setOnClickListener(view -> new AlertDialog.Builder(activity)
                .setMessage(Strings.delete_qr_confirm).setNegativeButton("CANCEL", null)
                .setPositiveButton(
                        "DELETE", (dialog, id) -> deleteQr(paymentCode, alias))
                .create().show());
    }

    @Override
    public void onBackPressed() {
        finishWithTransition();
    }

    /**
     * The slide transition is set before finish; in child mode the student QR list is then started
     * from this activity's context.
     */
    private void finishWithTransition()
    {
        overridePendingTransition(Anim.app_close_left_to_right_slide_in, Anim.app_close_left_to_right_slide_out);
        finish();
        if(fromManageChildQr){
            ManageStudentQrActivity.start(activity);
        }
    }

    /**
     * On Android Q and later the image is inserted through MediaStore with a relative DCIM path.
     * Earlier versions write the file straight into the public DCIM folder, create it when
     * missing, get a FileProvider uri for sharing and request a media scan. Returns the compress
     * result; opening or writing the stream throws IOException to saveQrImage.
     */
    public boolean saveBitmapToGallery(String folderName, Bitmap bitmap) throws IOException {
        String saveImgName = "samplewallet_qr_code_" + System.currentTimeMillis() + ".jpg";
        OutputStream outputStream;
        ContentResolver resolver = getApplicationContext().getContentResolver();
        ContentValues imgContentValue = new ContentValues();
        Uri imgUri = null;

        imgContentValue.put(MediaStore.MediaColumns.DISPLAY_NAME, saveImgName);
        imgContentValue.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
        imgContentValue.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folderName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imgUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgContentValue);
            // Throws NullPointerException, not IOException, when the MediaStore insert returns no
            // uri.
            Objects.requireNonNull(imgUri);
            outputStream = resolver.openOutputStream(imgUri);
        } else {
            String imgDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + folderName;
            File file = new File(imgDir);
            if (!file.exists())
                //noinspection ResultOfMethodCallIgnored
                file.mkdir();
            File image = new File(imgDir, saveImgName);
            outputStream = new FileOutputStream(image);
            imgUri = FileProvider.getUriForFile(activity, "com.dorvoria.hellopagibig.dev.provider", image);
            MediaScannerConnection.scanFile(PayQRGenerateQRCodeActivity.this, new String[]{image.toString()}, null, (path, uri) -> {
            });
        }
        // JPEG at quality 100; a false result is returned as the status while the stream is still
        // flushed and closed.
        boolean status = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        outputStream.flush();
        outputStream.close();

        // The chooser starts only after the stream is closed, so the shared uri points at a
        // complete file.
        if(shareRequested) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpg");
            String messageTitle = String.format("%s %s Pay QR", alias, "Sample Pay");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, messageTitle);
            shareIntent.putExtra(Intent.EXTRA_TEXT, messageTitle);
            startActivity(Intent.createChooser(shareIntent, messageTitle));
        }

        return status;
    }

    /**
     * On TIRAMISU and later, or when the permission is already held, this saves at once.
     * shouldShowRequestPermissionRationale is false both before the first request and after a
     * permanent denial, so the stored preference tells the two apart. The first time it requests
     * and records the flag; later it shows an explanation instead of another request. Request code
     * 1412 must match onRequestPermissionsResult.
     */
    public final void checkStoragePermissionAndSave() {
        if (!checkPermission(WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, WRITE_EXTERNAL_STORAGE)) {
                requestPermission(WRITE_EXTERNAL_STORAGE, 1412);
            } else {
                if (PreferenceUtils.getBoolean(activity, "previously_requested_write_external_storage_permission", false)) {
                    new AlertDialog.Builder(activity)
                            .setMessage(Strings.permission_rationale_qr_image_save)
                            .setPositiveButton(android.R.string.ok, null)
                            .create().show();
                } else {
                    requestPermission(WRITE_EXTERNAL_STORAGE, 1412);
                    PreferenceUtils.putBoolean(activity, "previously_requested_write_external_storage_permission", true);
                }
            }
        } else {
            saveQrImage();
        }
    }

    /**
     * Does nothing, with no message to the user, when isDevOptEnabledManually is true or no
     * Retrofit client is created. The non-cancelable progress dialog is dismissed in both
     * callbacks before any result dialog is shown.
     */
    public final void deleteQr(String pc, String myAlias) {
        if (!this.isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
            if (retrofit != null) {
                ProgressDialog progressDialog = new ProgressDialog(activity, Styles.DialogTheme);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(activity.getString(Strings.dialog_message_delete_qr));
                progressDialog.show();

                DeleteQRRequest request = new DeleteQRRequest(pc, myAlias);
                QrApiService apiService = retrofit.create(QrApiService.class);
                Call<Response> apiCall = apiService.deleteQr(request);
                apiCall.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> apiResponse) {
                        progressDialog.dismiss();

                        if (apiResponse.isSuccessful()) {
                            Response payQRResponse = apiResponse.body();

                            if (payQRResponse != null) {
                                // A body code of 0 means success: this screen closes and the
                                // student QR list opens. Any other code shows the HTTP status
                                // message from apiResponse, not text from the body.
                                if(payQRResponse.getCode()==0){
                                    finish();
                                    ManageStudentQrActivity.start(activity);
                                }else{
                                    DialogUtils.showMessageDialog(activity, "",  apiResponse.message());
                                }
                            } else {
                                DialogUtils.showErrorDialog(activity, activity.getString(Strings.error_qr_details_retrieval));
                            }
                        } else {
                           showUnsuccessfulResponse(apiResponse.code(), activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        progressDialog.dismiss();

                        DialogUtils.showErrorDialog(activity, activity.getString(Strings.error_check_internet));
                    }
                });
            }
        }
    }

    /**
     * Chooses a base width and font sizes by screen-width band, raises the width to 65% of the
     * screen if larger, then to the 115 floor; the logo is 24% and the margin a quarter of it.
     * Example at 1080: base 710 beats 702, logo 170, margin 177. At 720: 477 beats 468, logo 114,
     * margin 119. At 400: base 0, relative 260, logo 62, margin 65.
     */
    public final QrSizeSpec computeQrSizeSpec() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        int qrPhCodeWidth = 0;
        int qrPhCodeMargin;
        int qrPhLogoWidth;
        int accountNumberFontSize;
        int accountAliasFontSize;
        DebugLog.logKeyValue("SCREEN HEIGHT", screenHeight + "");
        DebugLog.logKeyValue("SCREEN WIDTH", screenWidth + "");
        if (screenWidth >= largeScreenWidth) {
            qrPhCodeWidth = minQrWidth;
            accountAliasFontSize = largeAccountAliasFontSize;
            accountNumberFontSize = largeAccountNumberFontSize;
        } else if (screenWidth >= mediumScreenWidth) {
            qrPhCodeWidth = mediumQrBaseWidth;
            accountAliasFontSize = mediumAccountAliasFontSize;
            accountNumberFontSize = mediumAccountNumberFontSize;
        } else {
            // Below 480 pixels the base stays 0, so the relative width or the floor decides; at
            // 150 wide, 97 is raised to 115.
            if (screenWidth >= smallScreenWidth) {
                qrPhCodeWidth = smallQrBaseWidth;
            }
            accountAliasFontSize = smallAccountAliasFontSize;
            accountNumberFontSize = smallAccountFontSize;
        }
        int relativeQrCodeWidth = (int) (screenWidth * qrWidthRatio);
        if (qrPhCodeWidth < relativeQrCodeWidth) {
            qrPhCodeWidth = relativeQrCodeWidth;
        }
        if (qrPhCodeWidth < minQrFloor) {
            qrPhCodeWidth = minQrFloor;
        }
        qrPhLogoWidth = (int) (qrPhCodeWidth * .24);
        qrPhCodeMargin = qrPhCodeWidth / 4;
        DebugLog.logKeyValue("accountAliasFontSize", String.valueOf(accountAliasFontSize));
        DebugLog.logKeyValue("accountNumberFontSize", String.valueOf(accountNumberFontSize));
        DebugLog.logKeyValue("qrPhCodeWidth", String.valueOf(qrPhCodeWidth));
        DebugLog.logKeyValue("qrPhLogoWidth", String.valueOf(qrPhLogoWidth));
        DebugLog.logKeyValue("qrPhCodeMargin", String.valueOf(qrPhCodeMargin));

        return new QrSizeSpec(accountAliasFontSize, accountNumberFontSize, qrPhCodeWidth, qrPhLogoWidth, qrPhCodeMargin);
    }

    /**
     * Only child mode changes these views, so other modes keep the layout's own visibility for
     * them; the footer is set in every mode.
     */
    public final void displayAccountInfo(String alias, String partnerInstitutionLabel) {
        if (fromManageChildQr) {
            binding.ownerInfoLayout.setVisibility(GONE);
            binding.closeButton.setVisibility(GONE);
            binding.childQrLayout.setVisibility(VISIBLE);
            binding.bottomBar.setVisibility(VISIBLE);
            binding.aliasText.setText(alias);
            binding.partnerInstitutionText.setText(partnerInstitutionLabel);
        }

        binding.footerLayout.setVisibility(fromGenerateQr ? GONE : VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        activity = this;
        Bundle bundle = getIntent().getExtras();
        String mobileNo = PreferenceUtils.getString(activity, "pref_account_no");
        String partnerInstitutionLabel = "";
        if (bundle != null) {
            fromManageChildQr = bundle.getBoolean("from_manage_child_qr_flag_key", false);
            fromGenerateQr = bundle.getBoolean("from_generate_qr_flag_key", false);
            partnerCode = bundle.getString("parter_code_flag_key", "");
            paymentCode = bundle.getString("payment_code_flag_key", "");
            alias = bundle.getString("alias_flag_key", "");
            partnerInstitutionLabel = bundle.getString("partner_institution_flag_key", "");
        }
        initiateBinding();
        displayAccountInfo(alias, partnerInstitutionLabel);
        overridePendingTransition(Anim.app_open_right_to_left_slide_in, Anim.app_close_left_to_right_slide_in);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable arrowUpDrawable = DrawableUtils.getTintedDrawable(
                    activity, Drawables.baseline_arrow_back_24, Colors.nav_icon_color
            );
            toolbar.setNavigationIcon(arrowUpDrawable);
        }

        // The 14-character timestamp is both part of the hash input and appended to the code, so
        // each creation of this screen gives a new code.
        String currentDateTime = DateUtils.formatDate(
                Calendar.getInstance().getTime(), "yyyyMMddhhmmss"
        );
        String deviceID = DeviceUtils.getDeviceId(activity);
        DebugLog.logKeyValue("accountNo", mobileNo);
        DebugLog.logKeyValue("dateTime", currentDateTime);
        DebugLog.logKeyValue("deviceID", deviceID);

        MultiFormatWriter writer = new MultiFormatWriter();

        // Computed before encoding because both the matrix size and the image margins come from
        // it, and saveQrImage later reads its margin.
        qrSizeSpec = computeQrSizeSpec();

        // In child mode the payment code from the extras is shown unchanged.
        if (!fromManageChildQr) {
            paymentCode = buildPaymentCode(mobileNo, currentDateTime, deviceID);
        }

        // The partner logo shows only in child mode and only for this one partner code.
        partnerLogoView.setVisibility(
                (fromManageChildQr && partnerCode.equals("1321039"))
                        ? VISIBLE : GONE
        );

        try {
            Map<EncodeHintType, Object> hintsMap = new HashMap<>();
            // ZXing's quiet zone is set to zero; the margins applied to the image view below
            // supply the white border. Error correction is set to H, the highest level.
            hintsMap.put(EncodeHintType.MARGIN, 0);
            hintsMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // The matrix is square, qrSize by qrSize pixels, and QrBitmapConverter turns it into
            // the displayed bitmap.
            BitMatrix matrix = writer.encode(
                    paymentCode, BarcodeFormat.QR_CODE, qrSizeSpec.getQrSize(), qrSizeSpec.getQrSize(), hintsMap
            );
            Bitmap bitmap = new QrBitmapConverter().toBitmap(matrix);
            DebugLog.logKeyValue("Bitmap Height", String.valueOf(bitmap.getHeight()));
            DebugLog.logKeyValue("Bitmap Width", String.valueOf(bitmap.getWidth()));
            qrImageView.setImageBitmap(bitmap);

            // The cast requires the image view's parent to be a RelativeLayout; the same margin is
            // used on all four sides.
            RelativeLayout.LayoutParams imageViewParams =
                    (RelativeLayout.LayoutParams) qrImageView.getLayoutParams();
            imageViewParams.setMargins(
                    qrSizeSpec.getMargin(), qrSizeSpec.getMargin(),
                    qrSizeSpec.getMargin(), qrSizeSpec.getMargin()
            );
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes with the custom transition, and in child mode reopens the list, before the
        // default up handling runs.
        finishWithTransition();
        return super.onSupportNavigateUp();
    }

    /**
     * Snapshots qrContainer from its drawing cache and draws it onto a white bitmap one margin
     * taller, offset down by that margin, which leaves a white band on top. For example, an
     * 800×900 snapshot with a 177 margin becomes 800×1077. It needs qrSizeSpec, which is set in
     * onCreate.
     */
    public final void saveQrImage() {
        Bitmap bitmapQrImg;

        qrContainer.setDrawingCacheEnabled(true);
        bitmapQrImg = qrContainer.getDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(
                bitmapQrImg.getWidth(),
                bitmapQrImg.getHeight() + qrSizeSpec.getMargin(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(
                bitmapQrImg, 0, qrSizeSpec.getMargin(), null
        );

        try {
            boolean isQrCodeSaved = saveBitmapToGallery("samplewallet", bitmap);
            if (isQrCodeSaved) {
                // The success dialog appears only for a plain save. Its OK button returns to
                // MainActivity with CLEAR_TOP, except in child mode, where it only closes the
                // dialog.
                if(!shareRequested) {
                    new AlertDialog.Builder(this)
                            .setMessage("QR code image successfully saved.")
                            .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                                if (!fromManageChildQr) {
                                    Intent intent = new Intent(PayQRGenerateQRCodeActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            })
                            .create().show();
                }
            } else {
                DialogUtils.showErrorDialog(this, "Failed to save QR code image.");
            }
        } catch (IOException e) {
            DialogUtils.showErrorDialog(this,
                    "Failed to save QR code image. " + e.getLocalizedMessage()
            );
        }
    }

    /**
     * Saves for request 1412 when running on TIRAMISU or later, or when write permission is now
     * held; a denial does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1412) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                            checkPermission(WRITE_EXTERNAL_STORAGE))
            ) {
                saveQrImage();
            }
        }
    }
}
