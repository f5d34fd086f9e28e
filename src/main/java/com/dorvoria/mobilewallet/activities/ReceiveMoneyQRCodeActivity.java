/*
 * Shows a payment QR code for the signed-in account, built from the account number, name and
 * mobile number kept in preferences, with an optional amount from the launching intent or from an
 * amount dialog. onCreate checks those values, stops with an error dialog if any is empty, then
 * builds the payload with BankCodes.buildQrString and draws it at a screen-dependent size through
 * QrCodeHelper. generateQr rebuilds the code for a newly entered amount and stores the two-decimal
 * amount in formattedAmount, which saveQrWithPermission later copies into the amount row. The save
 * and share buttons both pass through the storage permission check to saveQrImage, which snapshots
 * the QR layout to a JPEG in a DCIM album. The shareAfterSave flag, set by whichever button was
 * pressed, decides whether a share chooser or a success dialog follows.
 */
package com.dorvoria.mobilewallet.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.dorvoria.mobilewallet.tools.BankCodes;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.QrCodeHelper;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.google.gson.JsonObject;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import startup.AppInitializer;

import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

import databinding.ActivityReceiveMoneyQrCodeBinding;
import databinding.DialogEnterAmountBinding;

import app.ui.DrawerHelper;

import app.wallet.QrSizeSpec;

public class ReceiveMoneyQRCodeActivity extends IdleLogoutActivity{

    /**
     * Set to this in onCreate and used as the context for dialogs, preferences and the
     * FileProvider URI, so it is null until onCreate runs.
     */
    Activity activity;
    /**
     * Passed to requestPermission and matched again in onRequestPermissionsResult to resume the
     * save after the user answers.
     */
    int WRITE_EXTERNAL_REQUEST_CODE_SCC = 1412;

    /**
     * Created only at the end of onCreate, after the required-data checks have passed; generateQr
     * shows and dismisses it around the rebuild.
     */
    ProgressDialog progressDialog;
    /**
     * Taken from the launching intent; when non-empty it replaces the full name in nameText.
     */
    String accountAlias;
    /**
     * Raw amount extra from the intent; null or "0.00" produces a QR with no amount, and null or
     * empty hides the amount row.
     */
    String amount;

    Button amountButton;

    int largeSize = 1080;
    int mediumSize = 720;
    int smallSize = 480;

    int topMargin = 65;
    int topPadding = 35;
    int textSizeLarge = 28;
    int textSizeMedium = 86;
    int textSizeSmall = 46;
    int spacing1 = 37;
    int spacing2 = 35;

    int textSizeMid = 28;
    int iconSize = 18;

    int bottomMargin = 46;
    int bottomPadding = 37;
    int labelSize = 24;

    int boxWidth = 710;
    int boxHeight = 477;

    int boxOffset = 325;
    int boxMargin = 115;

    /**
     * Sizes computed from the screen's pixel dimensions; used for the text sizes, the QR and logo
     * image views, and the white margin added above the saved image.
     */
    QrSizeSpec qrSize;

    LinearLayout qrLayout, amountLayout, progressLayout;
    private TextView nameText, accountNoText, fullNameText, titleText, maskedAccountText, subtitleText, amountValueText, amountLabelText;
    private ImageView qrImageView, logoImageView;
    private Toolbar toolbar;

    double scaleRatio = 0.65;
    private ActivityReceiveMoneyQrCodeBinding binding;

    /**
     * Stays "0" until generateQr stores a two-decimal string, e.g. "1,234.5" becomes "1234.50";
     * saveQrWithPermission compares against "0" to tell whether an amount was entered on this
     * screen.
     */
    String formattedAmount = "0";
    /**
     * Set by the save or share button just before saveQrWithPermission, and read later in
     * saveQrImage and saveBitmapToGallery, including after the permission callback, so the last
     * button pressed decides the outcome.
     */
    boolean shareAfterSave = false;


    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and clears the activities
     * above it; no alias extra is sent, so nameText shows the full name.
     */
    public static void startWithAmount(Activity activity, String amount){
        Intent intent = new Intent(activity, ReceiveMoneyQRCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("amount_key", amount);
        activity.startActivity(intent);
    }

    /**
     * Like startWithAmount but also passes an alias, which onCreate shows in nameText instead of
     * the account name.
     */
    public static void startWithAccountAndAmount(Context context, String accountAlias,String amount){
        Intent intent = new Intent(context, ReceiveMoneyQRCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("account_alias_key", accountAlias);
        intent.putExtra("amount_key", amount);
        context.startActivity(intent);
    }

    /**
     * Inflates the layout, caches the views in fields and wires the three buttons; onCreate must
     * call it before it touches the toolbar or any text view.
     */
    private void initiateBinding(){
        binding = ActivityReceiveMoneyQrCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        qrLayout = binding.qrLayout;
        nameText = binding.nameText;
        titleText = binding.titleText;
        maskedAccountText = binding.maskedAccountText;
        amountLayout = binding.amountLayout;
        qrImageView = binding.qrImageView;
        logoImageView = binding.logoImageView;
        accountNoText = binding.accountNoText;
        fullNameText = binding.fullNameText;
        progressLayout = binding.progressLayout;
        subtitleText = binding.subtitleText;

        amountButton = binding.amountButton;

        amountValueText = binding.amountValueText;
        amountLabelText = binding.amountLabelText;

        toolbar = binding.toolbar;

        // Pads the main layout and bottom bar for the system bar insets so content is not drawn
        // under them.
        WindowInsetsHelper.applyTopInset(this, binding.mainLayout);
        WindowInsetsHelper.applyBottomInset(this, null, binding.bottomLayout);

        binding.saveToGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the permission flow starts, so a save resumed from
                // onRequestPermissionsResult still knows not to share.
                shareAfterSave = false;
                saveQrWithPermission();
            }
        });

        binding.shareQrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAfterSave = true;
                saveQrWithPermission();
            }
        });

        amountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, using the activity field as its context.
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogEnterAmountBinding dialogBinding = DialogEnterAmountBinding.inflate(getLayoutInflater());
                dialog.setContentView(dialogBinding.getRoot());

                dialogBinding.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String amount = dialogBinding.amountInput.getText().toString();
                        // Empty input just closes the dialog and leaves the current QR;
                        // non-numeric input reaches generateQr, which reports "Invalid amount."
                        if (amount.equals("")) {
                            dialog.dismiss();
                            return;
                        }

                        generateQr(amount);

                        dialog.dismiss();
                    }
                });

                dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // AppInitializer runs before super.onCreate, and initiateBinding runs after it so the
        // views exist before the action bar is configured.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        activity = this;
        initiateBinding();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Drawable backArrowDrawable = DrawableUtils.getTintedDrawable(this,
                Drawable2.backArrow,
                Color2.backArrowTint);
        getSupportActionBar().setHomeAsUpIndicator(backArrowDrawable);

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();


        String accountNo = PreferenceUtils.getString(activity, "pref_account_no");
        // The name is upper-cased, trimmed and cut to its first 25 characters, so a 30-character
        // name keeps characters 0 to 24; generateQr applies the same cut but does not upper-case
        // or trim.
        String accountFullName  = PreferenceUtils.getString(activity, "pref_user_full_name").toUpperCase().trim();
        if(accountFullName.length() > 25){
            accountFullName = accountFullName.substring(0, 25);
        }

        String accountMobile = PreferenceUtils.getString(activity, "account_mobile_number");

        // Each missing field appends one bullet line; any non-empty result shows the dialog, whose
        // confirm button finishes the activity, and the return skips all QR setup.
        String errorMessage = "";

        if(StringUtils.isEmpty(accountNo)){
            errorMessage+= "•Account No. empty.\n";
        }

        if(StringUtils.isEmpty(accountFullName)){
            errorMessage+= "•Account Name empty.\n";
        }

        String country = "";
        String mobile = "";

        if(StringUtils.isEmpty(accountMobile)){
            errorMessage+= "•Mobile Number empty.\n";
        }else{
            // The first two characters become a plus-prefixed country code and the rest follows a
            // hyphen, e.g. "1234567890" becomes "+12-34567890".
            country = "+" + accountMobile.substring(0, 2);
            mobile = accountMobile.substring(2);

            mobile = country + "-" + mobile;
        }

        if(!StringUtils.isEmpty(errorMessage)){
            DialogUtils.showDialog(activity, String.format("Cannot generate QR due to ff:\n%s", errorMessage), false,
                    new DialogUtils.DialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }

        String qrCodeString = "";
        JsonObject qrData = new JsonObject();

        Intent intent = getIntent();
        // Without an intent, accountAlias and amount stay null and qrCodeString stays empty.
        if(intent != null){
            accountAlias = intent.getStringExtra("account_alias_key");
            amount = intent.getStringExtra("amount_key");

            // "0.00", or no amount at all, marks an open amount. The payload gets an empty amount
            // and the JSON gets a blank.
            if(amount == null || amount.equals("0.00")){
                DebugLog.logDebug("amount" + amount);
                qrData = new JsonObject();
                qrData.addProperty("type", "FT");
                qrData.addProperty("accountName", accountFullName);
                qrData.addProperty("accountNo", StringUtils.formatAccountNo(accountNo));
                qrData.addProperty("amount", " ");

                qrCodeString = BankCodes.buildQrString("99964403", "", accountFullName, accountNo, BankCodes.BANK_NAME, "Pasig", mobile);

            }else{
                // The JSON gets the parsed, formatted amount, while the QR payload below receives
                // the raw extra string unchanged.
                Double amountValue = Double.valueOf(StringUtils.AmountParser.parseAmount(amount));

                qrData = new JsonObject();
                qrData.addProperty("type", "FT");
                qrData.addProperty("accountName", accountFullName);
                qrData.addProperty("accountNo", StringUtils.formatAccountNo(accountNo));
                qrData.addProperty("amount", StringUtils.formatAmount(amountValue));

                DebugLog.logKeyValue("Amount passed to QR", amount);

                qrCodeString = BankCodes.buildQrString("99964403", amount,
                                                accountFullName, accountNo, BankCodes.BANK_NAME, "Pasig", mobile);
            }

        }

        DebugLog.logKeyValue("qrCodeString", qrCodeString);

        fullNameText.setText(accountFullName);
        accountNoText.setText(StringUtils.formatAccountNo(accountNo));

        // Screen size is read in pixels, which is why every text size below is applied with
        // COMPLEX_UNIT_PX.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int scrHeight = dm.heightPixels;
        int scrWidth = dm.widthPixels;

        qrSize = QrCodeHelper.createQrPhTemplate(scrHeight, scrWidth);

        try{
            amountLabelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrSize.getLabelTextSize());
            amountValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrSize.getLabelTextSize());
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrSize.getNameTextSize());
            // An alias from the intent takes priority over the account name for the large name
            // line.
            if(Validators.isNotEmpty(accountAlias)){
                nameText.setText(accountAlias);
            }else{
                nameText.setText(accountFullName);
            }
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrSize.getLabelTextSize());
            maskedAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrSize.getLabelTextSize());

            StringBuilder numberBuilder = new StringBuilder(accountNo);

            // show only the last three digits of the account number
            if(accountNo.length() > 3){
                numberBuilder = new StringBuilder();
                for(int k = 0; k < accountNo.length(); k++){
                    char charAt = accountNo.charAt(k);

                    DebugLog.logKeyValue("Account No. char at "+ k, charAt+"");

                    if(k < accountNo.length() - 3){
                        numberBuilder.append("X");
                    }else{
                        numberBuilder.append(charAt);
                    }
                }
            }



            maskedAccountText.setText(numberBuilder.toString());

            if(Validators.isNotEmpty(amount)){
                amountLabelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrSize.getLabelTextSize());
                amountValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrSize.getLabelTextSize());

                // Commas are stripped before parsing, so "1,500" gives 1500.0 and the row reads
                // "PHP 1500.00".
                double amountVal = Double.parseDouble(amount.replaceAll(",", ""));
                // "0.00" is an open amount, so the row keeps its empty layout text.
                if(!amount.equals("0.00")){
                    amountLabelText.setText("Amount:");
                    amountValueText.setText("PHP " + String.format("%.2f", amountVal));
                }
            }else{
                // With no amount extra the whole amount row is hidden; saveQrWithPermission can
                // still fill its texts later, but they stay hidden.
                amountLayout.setVisibility(View.GONE);
            }

            // If encoding throws a WriterException, the logo step is skipped and the catch leaves
            // the screen as it already is.
            QrCodeHelper.setUpQrPhCodeImageView(qrImageView, qrSize, qrCodeString);
            QrCodeHelper.setUpQrPhCodeLogoImageView(logoImageView, qrSize, Drawable2.qrLogo);
        }catch(WriterException wEx){

        }

        progressDialog = new ProgressDialog(activity, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
    }

    /**
     * Called from the amount dialog's OK button after onCreate has finished: parses the amount,
     * rebuilds the payload from preferences, redraws the QR with the amount logo, and puts the
     * amount on the button. The value stored in formattedAmount is what later fills the amount row
     * when saving.
     */
    public final void generateQr(String amount1){
        progressDialog.setMessage(activity.getString(StringResourceIds.progressMessage));
        progressDialog.show();

        double amount;
        try {
            // Commas are removed before parsing, so "2,500" becomes 2500.0 and then "2500.00";
            // text that cannot be parsed closes the progress dialog and shows a message instead.
            amount = Double.parseDouble(amount1.replaceAll(",", ""));
        } catch (NumberFormatException e) {
            progressDialog.dismiss();
            DialogUtils.showMessage(activity, "Invalid amount.");
            return;
        }
        formattedAmount = String.format("%.2f", amount);

        String fullNameStr = PreferenceUtils.getString(activity, "pref_user_full_name");
        String accountNoStr = PreferenceUtils.getString(activity, "pref_account_no");
        String accountMobile = PreferenceUtils.getString(activity, "account_mobile_number");

        // Same split as in onCreate; substring(0, 2) needs a mobile number of at least two
        // characters.
        String country = "+" + accountMobile.substring(0, 2);
        String mobile = accountMobile.substring(2);

        mobile = country + "-" + mobile;

        if(fullNameStr.length() > 25){
            fullNameStr = fullNameStr.substring(0, 25);
        }

        // Unlike onCreate, the payload here receives the two-decimal formatted amount rather than
        // the text as typed.
        String qrCodeString = BankCodes.buildQrString("99964403", formattedAmount, fullNameStr, accountNoStr, BankCodes.BANK_NAME, "Pasig", mobile);

        try {
            QrCodeHelper.setUpQrPhCodeImageView(qrImageView, qrSize, qrCodeString);
        }catch (WriterException e1){
            e1.printStackTrace();
        }

        QrCodeHelper.setUpQrPhCodeLogoImageView(logoImageView, qrSize, Drawable2.amountQrLogo);

        amountButton.setText("PHP " + formattedAmount);

        progressDialog.dismiss();
    }

    /**
     * Copies the entered amount into the amount row so it appears in the snapshot, then saves
     * directly when write permission is held or on Android 13 and later, where this permission is
     * not checked. Otherwise it requests the permission, or shows a denial message once an earlier
     * request has been recorded and no rationale is due.
     */
    private void saveQrWithPermission(){
        if(!formattedAmount.equals("0")){
            amountLabelText.setText("Amount:");
            amountValueText.setText("PHP "+formattedAmount);
        }

        if(checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || VERSION.SDK_INT >= VERSION_CODES.TIRAMISU){
            saveQrImage();
        } else {
            if(ActivityCompat.shouldShowRequestPermissionRationale(ReceiveMoneyQRCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_REQUEST_CODE_SCC);
            } else {
                // This stored flag separates a first request from a later one where the system
                // neither shows a rationale nor, typically, the prompt, so the user gets an
                // explanation instead of a silent request.
                if (PreferenceUtils.getBoolean(ReceiveMoneyQRCodeActivity.this, "previously_requested_write_external_storage_permission", false)) {
                    new AlertDialog.Builder(ReceiveMoneyQRCodeActivity.this)
                            .setMessage(StringResourceIds.permissionDeniedMessage)
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                } else {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_REQUEST_CODE_SCC);
                    PreferenceUtils.putBoolean(ReceiveMoneyQRCodeActivity.this, "previously_requested_write_external_storage_permission", true);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reduces to: the request code matches, and either the device runs Android 13 or later or
        // the permission is now granted; a denial does nothing.
        if(requestCode == WRITE_EXTERNAL_REQUEST_CODE_SCC && (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU || VERSION.SDK_INT < VERSION_CODES.TIRAMISU && checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))){
            saveQrImage();
        }
    }

    private void saveQrImage(){
        DebugLog.logDebug("formattedAmount: "+ formattedAmount);
        // The progress layout is hidden while the snapshot is taken and shown again only after a
        // successful save.
        progressLayout.setVisibility(View.GONE);

        qrLayout.setDrawingCacheEnabled(true);

        Bitmap qrBitMap = qrLayout.getDrawingCache();

        // The new bitmap is the snapshot plus qrSize's margin in height, filled white, with the
        // snapshot drawn below that margin; e.g. an 800x1000 snapshot with margin 40 gives
        // 800x1040 with the top 40 rows white.
        Bitmap editedBitmap = Bitmap.createBitmap(qrBitMap.getWidth(), qrBitMap.getHeight() + qrSize.getMargin(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(editedBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(qrBitMap, 0, qrSize.getMargin(), null);
        try {
            if (saveBitmapToGallery("samplewallet", editedBitmap)) {
                progressLayout.setVisibility(View.VISIBLE);
                // After a successful save the amount row is hidden, and the static
                // DrawerHelper.isFilterActive flag is set to true.
                amountLayout.setVisibility(View.GONE);
                DrawerHelper.isFilterActive = true;

                // The success dialog appears only for a plain save; its OK button returns to
                // MainActivity with CLEAR_TOP. When sharing, saveBitmapToGallery has already
                // opened the chooser.
                if(!shareAfterSave)
                new AlertDialog.Builder(ReceiveMoneyQRCodeActivity.this)
                        .setMessage("QR code image successfully saved.")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ReceiveMoneyQRCodeActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        })
                        .create()
                        .show();
            } else {
                DialogUtils.showMessage(ReceiveMoneyQRCodeActivity.this, "Failed to save QR code image.");
            }
        } catch (IOException e) {
            DialogUtils.showMessage(ReceiveMoneyQRCodeActivity.this, "Failed to save QR code image. " + e.getLocalizedMessage());
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into DCIM/albumName and returns whether
     * compression succeeded; if shareAfterSave is set, it then opens a share chooser for the saved
     * image. The timestamp in the file name keeps repeated saves from colliding.
     */
    public boolean saveBitmapToGallery(String albumName, Bitmap bitmap) throws IOException {
        boolean successful;

        String qrTitle = "samplewallet_qr_code_" + System.currentTimeMillis() + ".jpg";

        Uri imagePath = null;

        OutputStream fos;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            ContentResolver resolver = getApplicationContext().getContentResolver();
            ContentValues contentValues = new ContentValues();

            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, qrTitle);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + albumName);

            // On Android 10 and later the MediaStore insert yields the content URI used both for
            // writing and for sharing; requireNonNull throws if the insert returns null.
            imagePath = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            fos = resolver.openOutputStream(Objects.requireNonNull(imagePath));
        } else {
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + albumName;
            File file = new File(imagesDir);
            if (!file.exists()) {
                // mkdir creates only the album folder itself, so the public DCIM directory is
                // expected to exist already.
                file.mkdir();
            }
            file = new File(imagesDir, qrTitle);
            fos = new FileOutputStream(file);
            // The FileProvider URI is kept for sharing, and the media scan adds the new file to
            // the gallery index on these older versions.
            imagePath = FileProvider.getUriForFile(activity, "com.dorvoria.hellopagibig.dev.provider", file);
            MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        }

        successful = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        // The stream is flushed and closed before any share starts, so the receiving app reads a
        // complete file.
        fos.flush();
        fos.close();

        if(shareAfterSave){
            // share export to external app
            final Intent shareQRIntent = new Intent(Intent.ACTION_SEND);
            shareQRIntent.setType("image/jpg");
            String shareMessage = String.format("%s Pay QR", "Sample Wallet");

            // FLAG_ACTIVITY_NEW_TASK is set on the share intent, and the subject and text carry
            // the same caption.
            shareQRIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareQRIntent.putExtra(Intent.EXTRA_STREAM, imagePath);
            shareQRIntent.putExtra(Intent.EXTRA_SUBJECT, shareMessage);
            shareQRIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

            startActivity(Intent.createChooser(shareQRIntent, shareMessage));
        }

        return successful;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        switch(item.getItemId()){
            // The toolbar's up arrow just finishes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to analytics under a fixed name on each resume.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Generate QR Code");
    }
}
