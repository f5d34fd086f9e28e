/*
 * Runs the card-application step where the user picks an ID document type and photographs the
 * front and back of the document. onCreate restores the saved type and any saved image filenames
 * from preferences and shows them. Tapping a card opens CameraxActivity through cameraLauncher
 * with a request code, and onCameraResult uses the code that comes back to decide which side to
 * update, then stores the captured filename. Next runs validateInputs, which re-reads the saved
 * filenames, then saves the type and opens step 6. Back and up save the type and close the screen.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import androidx.activity.EdgeToEdge;

import app.res.Color2;
import app.res.Drawable2;
import app.res.Layout;
import app.res.StringResourceIds;

import app.binding.BiometricStatusHandler;

import app.wallet.IdImageConfig;
import app.wallet.IdImages;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.Arrays;

public class ApplyForAUBCardSteps4Activity extends IdleLogoutActivity {

    /** Sent to the camera screen as "extra_request_code" and read back in onCameraResult. */
    private static final int REQUEST_FRONT_ID = 1042;
    /**
     * Request code for the back side, compared with the value CameraxActivity returns in
     * onCameraResult.
     */
    private static final int REQUEST_BACK_ID = 1043;

    public BiometricStatusHandler binding;

    public IdImages documentStore;
    public Activity activity;

    public Toolbar toolbar;
    public EditText documentTypeInput;
    /**
     * Chosen document label. It starts empty, is loaded from preferences in onCreate, is changed
     * only by the type dialog, and is written back by persistDocumentType.
     */
    public String documentType = "";
    public View focusView;
    public RelativeLayout frontCardLayout;
    public RelativeLayout backCardLayout;
    public Button nextButton;
    /**
     * Kept so that a second tap on the type field can hide the previous dialog before a new one is
     * built.
     */
    public AlertDialog documentTypeDialog;
    public ImageView frontImage;
    public ImageView backImage;
    public LinearLayout frontPlaceholder;
    public LinearLayout backPlaceholder;
    public TextView frontError;
    public TextView backError;

    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, as the Activity Result API requires; results go to onCameraResult.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onCameraResult
    );

    /**
     * The single-top flag stops a second launch from stacking another copy of this step when it is
     * already on top.
     */
    public static void launch(Activity activity) {
        Intent starter = new Intent(activity, ApplyForAUBCardSteps4Activity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        activity = this;
        documentStore = new IdImages();

        // initViews must run before any field is used below, because it inflates the layout and
        // assigns every view field.
        initViews();

        final Drawable icBack = DrawableUtils.getTintedDrawable(this, Drawable2.icBack,
                app.res.Color2.navigationIcon);

        toolbar.setNavigationIcon(icBack);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Drawable drawableEnd = DrawableUtils.getColoredDrawable(this, Drawable2.icDropdown, Color2.dropdownIcon);
        documentTypeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableEnd, null);

        // Restores the previously chosen type. The empty default leaves the field blank, so
        // validation will ask for a type.
        documentType = PreferenceUtils.getString(activity, "document_type", "");
        documentTypeInput.setText(documentType);

        String frontFilename  = PreferenceUtils.getString(activity, "document_front_filename_key",null);
        String backFilename   = PreferenceUtils.getString(activity, "document_back_filename_key",null);

        // Passing false suppresses the error dialog, so a missing saved image does not raise an
        // alert when the screen opens.
        showDocumentImage(frontFilename,false);
        showDocumentImage(backFilename,false);
    }

    /**
     * Binds the views from the ViewBinding and sets up their listeners.
     */
    private void initViews() {
        binding = BiometricStatusHandler.inflate(getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        toolbar = this.binding.toolbar;
        focusView = this.binding.focusView;
        documentTypeInput = this.binding.documentTypeInput;
        frontError = this.binding.frontError;
        frontCardLayout = this.binding.frontCardLayout;
        frontImage = this.binding.frontImage;
        frontPlaceholder = this.binding.frontPlaceholder;
        backError = this.binding.backError;
        backCardLayout = this.binding.backCardLayout;
        backImage = this.binding.backImage;
        backPlaceholder = this.binding.backPlaceholder;
        nextButton = this.binding.nextButton;
        WindowInsetsHelper.applyInsets(this, this.binding.contentContainer, this.nextButton);

        // Hides the keyboard and moves focus away so the field acts as a picker rather than a text
        // entry.
        documentTypeInput.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(activity);
            focusView.requestFocus();
            if (documentTypeDialog != null) {
                documentTypeDialog.hide();
            }
            // These are the labels shown to the user; validateInputs maps the chosen label's index
            // into the parallel documentTypeValues array.
            final String[] items = getResources().getStringArray(app.res.Layout.documentTypes);

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(app.res.StringResourceIds.selectDocumentType);
            builder.setItems(
                    items,
                    (dialog, which1) -> {
                        // which1 is the tapped index. Both the field text and documentType are
                        // set, so persistDocumentType saves the same label that validation
                        // checked.
                        documentTypeInput.setText(items[which1]);
                        documentType = items[which1];
                    }
            );
            documentTypeDialog = builder.create();
            documentTypeDialog.show();
        });

        frontCardLayout.setOnClickListener(v -> {
            final Intent intent = new Intent(activity, CameraxActivity.class);
            // The documentfront and documentback prefixes are what showDocumentImage tests to
            // choose which side to draw.
            intent.putExtra("extra_filename", "documentfront");
            intent.putExtra("extra_request_code",REQUEST_FRONT_ID);
            intent.putExtra("extra_camera_position",1);
            this.cameraLauncher.launch(intent);
        });

        backCardLayout.setOnClickListener(v -> {
            final Intent intent = new Intent(activity, CameraxActivity.class);
            intent.putExtra("extra_filename", "documentback");
            intent.putExtra("extra_request_code",REQUEST_BACK_ID);
            intent.putExtra("extra_camera_position",1);
            this.cameraLauncher.launch(intent);
        });

        // The type is saved only after validation passes; by then validateInputs has also stored
        // the web-service value.
        nextButton.setOnClickListener(v -> {
            if (validateInputs()) {
                persistDocumentType();
                ApplyForAUBCardSteps6Activity.launch(activity);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finishAndSave();
        return true;
    }

    @Override
    public void onBackPressed() {
        finishAndSave();
    }

    /**
     * Shared by up and back so that both exits save the current type. finish only schedules the
     * close, so the preference write after it still runs.
     */
    private void finishAndSave() {
        finish();
        persistDocumentType();
        overridePendingTransition(app.res.Attr.closeEnter, app.res.Attr.closeExit);
    }

    /**
     * Ignores cancelled or failed captures. The last '/' segment of the returned path becomes the
     * stored filename: for example, ".../documentfront.jpg" gives "documentfront.jpg". The echoed
     * request code picks the side.
     */
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            String path = data.getStringExtra("extra_file_path");
            String[] pathArray = path.split("/");
            String filename = pathArray[pathArray.length - 1];
            int requestCode = data.getIntExtra("extra_request_code", 0);
            if (requestCode == REQUEST_FRONT_ID) {
                this.documentStore.setIdBack(new IdImageConfig("documentfront", "documentfront.jpg", path));
                this.frontPlaceholder.setVisibility(View.GONE);
                // Loads straight from the path with caches off. showDocumentImage then loads again
                // from the saved filename with showError true, so an alert appears if that file
                // cannot be found.
                this.loadImageInto(path, this.frontImage);
                this.frontCardLayout.setBackground(ContextCompat.getDrawable(this.activity, Drawable2.documentCardBackground));
                PreferenceUtils.putString(this.activity, "document_front_filename_key", filename);
                this.showDocumentImage(filename, true);
            } else if (requestCode == REQUEST_BACK_ID) {
                this.documentStore.setIdFront(new IdImageConfig("documentback", "documentback.jpg", path));
                this.backPlaceholder.setVisibility(View.GONE);
                this.loadImageInto(path, this.backImage);
                this.backCardLayout.setBackground(ContextCompat.getDrawable(this.activity, Drawable2.documentCardBackground));
                PreferenceUtils.putString(this.activity, "document_back_filename_key", filename);
                this.showDocumentImage(filename, true);
            }
        }
    }

    /**
     * Checks the type, then the front image, then the back image. A later check only shows its
     * dialog when no earlier check failed, so at most one dialog appears. For example, a blank
     * type plus a missing front image shows only the type dialog and returns false.
     */
    private boolean validateInputs() {
        boolean cancel = false;

        // Filenames come from preferences rather than from the views, so images captured in an
        // earlier session still count.
        String frontFilename  = PreferenceUtils.getString(activity, "document_front_filename_key",null);
        String backFilename   = PreferenceUtils.getString(activity, "document_back_filename_key",null);

        // Check for document type
        if (!Validators.isValid(documentTypeInput.getText().toString())) {
            this.focusView.requestFocus();
            cancel = true;
            new AlertDialog.Builder(this.activity)
                    .setMessage(app.res.StringResourceIds.documentTypeRequired)
                    .setPositiveButton(android.R.string.ok, null).create().show();
        }

        // Check for a front document img
        if(!DrawableUtils.fileExists(this.activity,frontFilename)){
            if (!cancel) {
                this.frontError.requestFocus();
                cancel = true;
                        new AlertDialog.Builder(this.activity)
                        .setMessage(app.res.StringResourceIds.frontDocumentRequired)
                        .setPositiveButton(android.R.string.ok, null).create().show();
            }
        }

        // Check for a back document img
        if(!DrawableUtils.fileExists(this.activity,backFilename) ){
            if (!cancel) {
                this.backError.requestFocus();
                cancel = true;
                new AlertDialog.Builder(this.activity)
                        .setMessage(app.res.StringResourceIds.backDocumentRequired)
                        .setPositiveButton(android.R.string.ok, null).create().show();
            }
        }

        // Store the web-service value matching the selected document type
        if (!cancel) {
            // documentTypeValues runs parallel to documentTypes: the index of the displayed label
            // selects the value stored under document_type_ws_value, so the third label stores the
            // third value.
            final String[] docType = getResources().getStringArray(app.res.Layout.documentTypeValues);
            int posVal = Arrays.asList(getResources().getStringArray(Layout.documentTypes))
                    .indexOf(documentTypeInput.getText().toString());
            PreferenceUtils.putString(activity, "document_type_ws_value", docType[posVal]);
        }

        return !cancel;

    }

    /**
     * Chooses the front or back views by filename prefix; a name that matches neither prefix
     * leaves the views untouched. When no file is found, showError decides whether the user sees
     * an alert.
     */
    public final void showDocumentImage(String filename, boolean showError) {
        File imgFile = DrawableUtils.getFile(activity, filename);
        if (imgFile != null ) {

            if (filename.startsWith("documentfront")) {
                // A timestamp signature gives each load a new cache key, so a retaken photo with
                // the same filename is not served stale from Glide's cache.
                Glide.with(getApplicationContext())
                        .load(imgFile)
                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                        .into(frontImage);
                frontImage.setBackgroundColor(0xff000000);
                frontPlaceholder.setVisibility(View.GONE);
            } else if (filename.startsWith("documentback")) {
                Glide.with(getApplicationContext())
                        .load(imgFile)
                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                        .into(backImage);
                backImage.setBackgroundColor(0xff000000);
                backPlaceholder.setVisibility(View.GONE);
            }

        } else {
            if (showError) {
                new AlertDialog.Builder(this.activity)
                        .setMessage(StringResourceIds.documentImageError)
                        .setPositiveButton(android.R.string.ok, null)
                        .create().show();
            }
        }
    }

    /**
     * Both the disk cache and the memory cache are skipped, so a file overwritten at the same path
     * is read fresh.
     */
    public final void loadImageInto(final String filePath, final ImageView imageView) {
        Glide.with(this.getApplicationContext())
                .load(filePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * Saves the label rather than the web-service value, so onCreate can put it back into the
     * field.
     */
    private void persistDocumentType() {
        PreferenceUtils.putString(activity, "document_type", documentType);
    }

    @Override
    public void requestPermission(final String permission, final int idStr) {
        // Results arrive through the activity's onRequestPermissionsResult under idStr.
        ActivityCompat.requestPermissions(this, new String[] { permission }, idStr);
    }

    @Override
    public boolean checkPermission(final String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED, so this returns true only when the permission is
        // held.
        return ContextCompat.checkSelfPermission(this.getApplicationContext(), permission) == 0;
    }

    @Override
    public void requestPermission(final String[] permissions, final int idStr) {
        ActivityCompat.requestPermissions(this, permissions, idStr);
    }

}
