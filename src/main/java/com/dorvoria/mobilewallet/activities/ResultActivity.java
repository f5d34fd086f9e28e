/*
 * Shows the outcome of a transaction and lets the user save, share or mark it as a favorite.
 * onCreate reads the status, icon, colour and matching lists of field names and values from the
 * launching intent, then fills the header and a vertical RecyclerView. Done and Back both end
 * through returnResult, which either opens the main or login screen or hands resultCode back to
 * the caller. Save and Share set shareAfterSave and then take one path: checkStoragePermission,
 * then saveTransactionImage, then captureView and saveImage, which writes a JPEG under DCIM and
 * may open a share chooser. The favorite button swaps resultCode to 18 and asks for a template
 * name, and cancelling restores the earlier code.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FieldsAdapter;
import app.binding.DialogPasswordPromptBinding;
import binding.ResultBinding;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import res.StringResources;
import app.ui.DrawerHelper;

import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

public class ResultActivity extends IdleLogoutActivity {

    // Views
    public ResultBinding binding;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public LinearLayout captureLayout;
    public ImageView shareIcon;
    public ImageView statusIcon;
    public TextView statusNameText;
    public TextView statusMessageText;
    public TextView toolbarTitle;
    public RecyclerView fieldList;
    public Button doneButton;
    /**
     * The favorite button is enabled only while favoriteCount is below favoriteMax. Both default
     * to 0, so it starts disabled unless the extras set them.
     */
    public int favoriteCount = 0;
    public int favoriteMax = 0;
    public boolean showFavoriteButton = false;

    // Objects
    public Activity activity;

    // Variables
    public String toolbarName;
    public int startWithResult;
    /**
     * Holds a View visibility constant that is applied directly to bottomLayout at the end of
     * onCreate. It defaults to View.GONE when the extra is missing.
     */
    public int fromAlipayFlag;
    public boolean isMobileBanking;
    public int statusIconRes;
    public int statusColor;
    public String statusName;
    public String statusMessage;
    public ArrayList<String> fieldNames;
    public ArrayList<String> fieldValues;
    public String additionalString;
    /**
     * A value of 0 sends the user to the login or main screen. Any other value is returned to the
     * caller as the activity result. It comes from the extras and is replaced by 18 while the
     * favorite dialog is open.
     */
    public int resultCode;
    /**
     * Set by the Save button (false) or the Share button (true) just before
     * checkStoragePermission. saveTransactionImage and saveImage read it to choose between a
     * confirmation dialog and a share chooser.
     */
    public boolean shareAfterSave = false;
    public boolean quickTransferFlag = false;
    /**
     * Holds resultCode from before the favorite click, so that cancelling the template dialog can
     * put it back.
     */
    private int previousResultCode;

    /**
     * Asks for write access only when it is missing and the device is below API 33 (TIRAMISU).
     * Otherwise it saves at once. A request made here uses request code 1412 and does not save in
     * this call.
     */
    private void checkStoragePermission() {
        if (!checkPermission("android.permission.WRITE_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1412);
            } else {
                // The preference is set after the first request. Later calls that get no rationale
                // show the explanatory alert instead of requesting again.
                if (PreferenceUtils.getBoolean(this,
                        "previously_requested_write_external_storage_permission", false)) {
                    new androidx.appcompat.app.AlertDialog.Builder(this)
                            .setMessage(StringResources.alertWriteExternalStorage)
                            .setPositiveButton(android.R.string.ok,
                                    null)
                            .create().show();
                } else {
                    requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1412);
                    PreferenceUtils.putBoolean(this,
                            "previously_requested_write_external_storage_permission", true);
                }
            }
        } else {
            // Reached when access is granted, or on API 33 and above where the permission is never
            // requested.
            saveTransactionImage();
        }
    }

    /**
     * Draws captureLayout into a bitmap, writes it through saveImage and reports the outcome in a
     * dialog.
     */
    private void saveTransactionImage() {
        captureLayout.setDrawingCacheEnabled(true);
        // Hides the top layout, the Done button and the favorite button while the bitmap is drawn.
        // Each outcome below, success, false return or IOException, restores them with VISIBLE.
        setLoadingVisibility(View.GONE);

        // The size comes from captureLayout's first child, but captureLayout itself is drawn into
        // the bitmap. Bitmap.createBitmap throws if either size is zero, so the child must already
        // be laid out.
        int width = captureLayout.getChildAt(0).getWidth();
        int height = captureLayout.getChildAt(0).getHeight();
        Bitmap takeImage = captureView(captureLayout, width, height);

        try {
            String filePath = "mywallet";
            boolean saved = saveImage(filePath, takeImage);
            if (saved) {
                setLoadingVisibility(View.VISIBLE);

                // When sharing, the chooser opened inside saveImage takes the place of this
                // confirmation.
                if (!shareAfterSave) {
                    new androidx.appcompat.app.AlertDialog.Builder(this)
                            .setMessage("Transaction successfully saved.")
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                            .create().show();
                }
            } else {
                setLoadingVisibility(View.VISIBLE);
                DialogUtils.showMessage(this, "Failed to save transaction image.");
            }
        } catch (IOException e) {
            setLoadingVisibility(View.VISIBLE);
            DialogUtils.showMessage(this, "Failed to save transaction image. " + e.getLocalizedMessage());
        }
    }

    /**
     * Inflates the layout and caches its views. It also wires the Save, Share and favorite
     * buttons, which all depend on state read later in onCreate.
     */
    private void initiateBinding() {
        activity = this;
        binding = ResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        topLayout = binding.topLayout;
        bottomLayout = binding.bottomLayout;
        captureLayout = binding.captureLayout;
        shareIcon = binding.shareIcon;
        statusIcon = binding.statusIcon;
        statusNameText = binding.statusNameText;
        toolbarTitle = binding.toolbarTitle;
        statusMessageText = binding.statusMessageText;
        fieldList = binding.fieldList;
        doneButton = binding.doneButton;

        WindowInsetsHelper.configureStatusBarForView(this,
                binding.captureLayout);
        WindowInsetsHelper.configureStatusBarWithButton(this, null,
                binding.doneButton);

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAfterSave = false;
                checkStoragePermission();
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAfterSave = true;
                checkStoragePermission();
            }
        });

        binding.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current code before it is set to 18, because the cancel button
                // restores it. The confirm path finishes with 18.
                previousResultCode = resultCode;
                resultCode = 18;
                showTemplateNameDialog();
            }
        });
    }

    /**
     * Sets DrawerHelper.isFilterActive before leaving, whichever branch is taken.
     */
    public final void returnResult() {
        DrawerHelper.isFilterActive = true;

        // Return to the main or login screen when no result code was given
        if (resultCode == 0) {
            // quickTransferFlag chooses LoginActivity over MainActivity. SINGLE_TOP reuses an
            // existing top instance of that screen rather than stacking a new one.
            Class activityClass = quickTransferFlag ? LoginActivity.class : MainActivity.class;
            Intent i = new Intent(this,
                    activityClass);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("additional_string_key", additionalString);
            // The same intent is set as the result with code 15 and also started, so
            // additionalString reaches both the caller and the new screen.
            setResult(15,
                    i);
            startActivity(i);
            finish();
        } else {
            Intent intent = new Intent();
            setResult(resultCode, intent);
            finish();
        }
    }

    /**
     * Example: with favoriteCount 3 and favoriteMax 5, the button is enabled with the active icon
     * and text colour. With 5 and 5 it is disabled with the inactive ones. When hidden, a
     * placeholder takes the button's space.
     */
    public final void updateFavoriteButton(boolean show) {
        if (show) {
            binding.favoriteButton.setVisibility(View.VISIBLE);
            binding.favoritePlaceholder.setVisibility(View.GONE);

            binding.favoriteButton.setEnabled(favoriteCount < favoriteMax);
            binding.favoriteIcon.setImageDrawable(getDrawable(favoriteCount < favoriteMax ? Drawable2.favoriteIconActive : Drawable2.favoriteIconInactive));
            binding.favoriteText.setTextColor(getColor(favoriteCount < favoriteMax ? Color2.favoriteTextActive : Color2.favoriteTextInactive));
            // Chooses the label by comparing toolbarName to "Buy Load", so toolbarName must be
            // non-null whenever show is true.
            binding.favoriteText.setText(toolbarName.equals("Buy Load") ? activity.getString(StringResources.buyPrepaidFavorite) : activity.getString(StringResources.favoritePayBillMessage));
        } else {
            binding.favoriteButton.setVisibility(View.GONE);
            binding.favoritePlaceholder.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Returns an ARGB_8888 bitmap of the given size. The view's background, or plain white if it
     * has none, is painted first and the view is drawn over it. Anything outside width and height
     * is cropped.
     */
    public final Bitmap captureView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bg = v.getBackground();
        if (bg != null) {
            bg.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return b;
    }

    /**
     * Writes the bitmap as a JPEG named with the current time in milliseconds, for example
     * mywallet_transaction_1700000000000.jpg, inside a folderName subfolder of DCIM. It returns
     * the result of Bitmap.compress. When shareAfterSave is set, it also opens a share chooser for
     * the new image.
     */
    public boolean saveImage(String folderName, Bitmap bitmap) throws IOException {
        boolean saved;
        OutputStream fos;
        String imageName = "mywallet_transaction_" + System.currentTimeMillis() + ".jpg";
        Context context = getApplicationContext();
        ContentResolver resolver = context.getContentResolver();

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + folderName);

        Uri uriSavedImage = null;
        // From API 29 (Q) the image is inserted through MediaStore, and RELATIVE_PATH places it
        // under DCIM/folderName. The returned content Uri is used both for writing and for
        // sharing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            uriSavedImage = imageUri;
            fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
        } else {
            // Below API 29 the file is written directly under the public DCIM directory. mkdir
            // creates only the last folder level.
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                    + File.separator + folderName;
            File file = new File(imagesDir);
            if (!file.exists()) {
                file.mkdir();
            }

            File image = new File(imagesDir, imageName);
            fos = new FileOutputStream(image);

            // A FileProvider Uri is built for sharing, and a media scan is started so the gallery
            // can list the file. The scan callback does nothing.
            uriSavedImage = FileProvider.getUriForFile(activity, "com.dorvoria.hellopagibig.dev.provider", image);
            MediaScannerConnection.scanFile(this,
                    new String[]{image.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
        // Quality 100 is the highest JPEG setting. A false return is passed back to
        // saveTransactionImage, which shows the failure message.
        saved = bitmap.compress(
                Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();

        // Share Image
        if (shareAfterSave) {
            // The chooser opens whenever shareAfterSave is true, whatever compress returned.
            // NEW_TASK is set on the send intent.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/jpg");
            String shareBody = "%s Transaction";
            // Formats to "My Wallet Transaction", which is used as the subject, the text and the
            // chooser title.
            String imageTitle = String.format(shareBody, "My Wallet");
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uriSavedImage);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, imageTitle);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, imageTitle);
            startActivity(Intent.createChooser(sharingIntent, imageTitle));
        }

        return saved;
    }

    /**
     * Shows a non-cancelable dialog built from the password-prompt layout, with password toggling
     * turned off and input set to plain text.
     */
    public final void showTemplateNameDialog() {
        KeyboardUtils.hideKeyboard(activity);
        Dialog mdialog = new Dialog(activity);
        mdialog.dismiss();
        mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogPasswordPromptBinding dialogBinding = DialogPasswordPromptBinding.inflate(getLayoutInflater());
        mdialog.setContentView(dialogBinding.getRoot());
        dialogBinding.title.setText(getString(StringResources.favoriteBillerTemplateName));
        dialogBinding.inputLayout.setHint(getString(StringResources.templateName));
        dialogBinding.inputLayout.setPasswordVisibilityToggleEnabled(false);

        // Limits the template name to 50 characters.
        dialogBinding.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        dialogBinding.inputField.setInputType(InputType.TYPE_CLASS_TEXT);

        dialogBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed before the check. A valid name finishes the activity with
                // resultCode, which is 18 from the favorite click, and the name as an extra.
                String templateName = dialogBinding.inputField.getText().toString().trim();
                if (Validators.isNotEmpty(templateName)) {
                    mdialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("favorite_biller_template_name_key", templateName);
                    setResult(resultCode, intent);
                    finish();
                } else {
                    DialogUtils.showMessage(activity, "Template Name is required.");
                }
            }
        });

        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the code saved by the favorite click, so a later returnResult behaves
                // as if the dialog had never opened.
                resultCode = previousResultCode;
                mdialog.dismiss();
            }
        });

        mdialog.setCancelable(false);
        mdialog.show();
    }

    /**
     * Shows or hides the top layout and Done button together. The favorite button follows
     * showFavoriteButton only when visibility is VISIBLE, and any other value hides it.
     */
    public final void setLoadingVisibility(int visibility) {
        updateFavoriteButton(visibility == View.VISIBLE ? showFavoriteButton : false);
        topLayout.setVisibility(visibility);
        doneButton.setVisibility(visibility);
    }

    /**
     * Done and the Back key share returnResult, so both leave the screen the same way.
     */
    public void doneOnClick(View v) {
        returnResult();
    }

    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the app initializer before super.onCreate, so it is done before the base activity
        // sets itself up.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        initiateBinding();

        DrawerHelper.currentPage = 0;

        // Animates the screen
        overridePendingTransition(Attr.enterAnimation, Attr.exitAnimation);

        // Each value keeps its field default or its extra default when missing. Examples:
        // resultCode 0, the icon and colour -1, and fromAlipayFlag View.GONE.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            toolbarName = bundle.getString("toolbar_name_key");
            isMobileBanking = bundle.getBoolean("is_mobile_banking",
                    true);
            startWithResult = bundle.getInt("start_with_result_key",
                    -1);
            statusIconRes = bundle.getInt("status_icon_key", -1);
            statusColor = bundle.getInt("status_color_key", -1);
            statusName = bundle.getString("status_name_key");
            statusMessage = bundle.getString("status_message_key");
            fieldNames = bundle.getStringArrayList("field_names_key");
            fieldValues = bundle.getStringArrayList("field_values_key");
            additionalString = bundle.getString("additional_string_key",
                    "");
            resultCode = bundle.getInt("result_code_key",
                    0);
            fromAlipayFlag = bundle.getInt("from_alipay_flag_key",
                    View.GONE);
            showFavoriteButton = bundle.getBoolean("show_favorite_biller_button_key",
                    false);
            quickTransferFlag = bundle.getBoolean("quick_transfer_flag_key",
                    false);
            favoriteCount = bundle.getInt("favorite_count_flag_key",
                    0);
            favoriteMax = bundle.getInt("favorite_max_flag_key",
                    0);
        }

        updateFavoriteButton(showFavoriteButton);

        DebugLog.logKeyValue("TITLE", toolbarName);
        toolbarTitle.setText(toolbarName);
        // Fills the screen only when the names and values lists are non-empty and the same size,
        // for example 3 names and 3 values. Otherwise a non-cancelable alert is shown whose OK
        // button finishes the activity.
        if (fieldNames.size() > 0 && fieldNames.size() == fieldValues.size()) {
            // -1 means no icon or colour was supplied, so the layout defaults are kept.
            if (statusIconRes != -1) {
                statusIcon.setImageResource(statusIconRes);
            }
            if (statusColor != -1) {
                statusNameText.setTextColor(statusColor);
                statusMessageText.setTextColor(statusColor);
            }
            // An empty or missing status name hides its text. The message is also shown only when
            // it is non-empty.
            if (statusName != null && !"".equals(statusName)) {
                statusNameText.setText(statusName);
            } else {
                statusNameText.setVisibility(View.GONE);
            }
            if (statusMessage != null && !"".equals(statusMessage)) {
                statusMessageText.setText(statusMessage);
                statusMessageText.setVisibility(View.VISIBLE);
            } else {
                statusMessageText.setVisibility(View.GONE);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL,
                    false);
            fieldList.setLayoutManager(layoutManager);
            FieldsAdapter adapter = new FieldsAdapter(this,
                    fieldNames,
                    fieldValues, 1);
            adapter.notifyDataSetChanged();
            fieldList.setAdapter(adapter);
            fieldList.setHasFixedSize(false);
            fieldList.setNestedScrollingEnabled(false);
        } else { // field names and values do not match
            AlertDialog.Builder b = new AlertDialog.Builder(
                    this)
                    .setMessage(activity.getString(StringResources.listFromWebServicesCorrupted))
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            }).setCancelable(false);
            b.create().show();
        }

        // bottomLayout takes fromAlipayFlag as its visibility, so it stays hidden unless the
        // caller passes a visible value.
        bottomLayout.setVisibility(fromAlipayFlag);
    }
}
