/*
 * Collects an ID type and photos of the front and back of an ID, then sends them to the server in
 * three chained steps. Tapping an image area opens CameraxActivity, whose result saves the
 * captured file name in preferences under a front or back key. Those two keys are the shared state
 * that validation, both uploads and file deletion read back. Submit runs validateForm, then
 * uploadFrontId; a response code of 0 moves on to uploadBackId, and another 0 moves on to
 * submitVerification. Captured files are deleted when the screen is created and again after a
 * successful submit.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import network.api.ConversionApi;

import binding.PagIbigVerificationStatusBinding;

import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.res.Color2;
import app.res.Drawable2;
import app.res.Layout;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import app.ui.AppConfig;
import app.ui.DrawerHelper;

import app.wallet.IdImageConfig;
import app.wallet.IdImages;

/**
 * Screen for the ID verification flow; it is opened through launch and closes itself on back, on
 * up and after a confirmed successful submit.
 */
public class PagIBIGVerificationStatusActivity extends BaseActivity {

    /**
     * Set to this in onCreate and used as the Context in every dialog, preference call and network
     * callback of this class.
     */
    public Activity activity;
    public ProgressDialog progressDialog;
    /**
     * Created fresh in each onCreate; each successful capture stores an IdImageConfig for the
     * captured path here.
     */
    public IdImages documentStore;
    /**
     * Kept so that reopening the privacy notice hides the previous dialog before a new one is
     * built.
     */
    public AlertDialog privacyDialog;
    /**
     * Kept so that a second tap on the ID type field hides the earlier picker before a new one is
     * shown.
     */
    public AlertDialog itemPickerDialog;
    /**
     * Filled only by validateForm when every check passes, by matching the chosen ID type name to
     * its code.
     */
    public String idTypeCode;
    public PagIbigVerificationStatusBinding binding;

    public Toolbar toolbar;
    public View idNumberContainer;
    public EditText idTypeInput;
    public TextView frontImageHint;
    public RelativeLayout frontImageContainer;
    public ImageView frontImagePreview;
    public LinearLayout frontImagePlaceholder;
    public TextView backImageHint;
    public RelativeLayout backImageContainer;
    public ImageView backImagePreview;
    public LinearLayout backImagePlaceholder;

    /**
     * Starts this screen with a plain intent carrying no extras, so all state comes from
     * preferences and fresh captures.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PagIBIGVerificationStatusActivity.class);
        context.startActivity(intent);
    }

    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, which the Activity Result API requires. Both image areas share this one launcher,
     * and the request code extra in the result tells them apart.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleCameraResult
    );

    /**
     * Acts only on RESULT_OK, reading the captured path and the echoed request code from the
     * returned intent; a cancelled capture leaves the previous image, preview and stored file name
     * as they were.
     */
    private void handleCameraResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            String path = data.getStringExtra("extra_file_path");
            // The stored file name is the last segment of the captured file's path
            String[] split = path.split("/");
            // For a path such as a/b/verificationstatusidfront.jpg the split yields three parts
            // and the file name is verificationstatusidfront.jpg; a path with no slash is kept
            // whole.
            String fileName = split[split.length - 1];
            // A missing request code defaults to 0, which matches neither branch, so nothing is
            // updated.
            int requestCode = data.getIntExtra("extra_request_code", 0);

            // 1020 is the code sent by the front image area; 1021 below is the code sent by the
            // back image area.
            if (requestCode == 1020) {
                documentStore.setIdBack(new IdImageConfig(
                        "verificationstatusidfront",
                        "verificationstatusidfront.jpg",
                        path
                ));
                // Hides the placeholder, shows the captured image and swaps the frame to a
                // checkmark background, so the user sees which side is done.
                frontImagePlaceholder.setVisibility(View.GONE);
                loadImagePreview(path, frontImagePreview);
                frontImageContainer.setBackground(ContextCompat.getDrawable(activity, Drawable2.checkmarkIcon));
                // Only the file name is stored, not the full path; validateForm, uploadFrontId and
                // deleteCapturedFiles resolve it back to a File through DrawableUtils.
                PreferenceUtils.putString(activity, "verification_id_front_filename_key", fileName);
            } else if (requestCode == 1021) {
                documentStore.setIdFront(new IdImageConfig(
                        "verificationstatusidback",
                        "verificationstatusidback.jpg",
                        path
                ));
                backImagePlaceholder.setVisibility(View.GONE);
                loadImagePreview(path, backImagePreview);
                backImageContainer.setBackground(ContextCompat.getDrawable(activity, Drawable2.checkmarkIcon));
                // Same flow as the front branch, but stored under the back key that validateForm,
                // uploadBackId and deleteCapturedFiles read.
                PreferenceUtils.putString(activity, "verification_id_back_filename_key", fileName);
            }
        }
    }

    /**
     * Skipping both the disk and the memory cache makes Glide decode the file anew on every load,
     * so a new capture at the same path is shown instead of an earlier cached bitmap.
     */
    private void loadImagePreview(String path, ImageView previewView) {
        Glide.with(getApplicationContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(previewView);
    }

    /**
     * Inflates the layout, copies the bound views into the public fields and wires every click
     * listener; it must run before any code that touches those fields.
     */
    private void initiateBinding() {
        binding = PagIbigVerificationStatusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        idNumberContainer = binding.idNumberContainer;
        idTypeInput = binding.idTypeInput;
        frontImageHint = binding.frontImageHint;
        frontImageContainer = binding.frontImageContainer;
        frontImagePreview = binding.frontImagePreview;
        frontImagePlaceholder = binding.frontImagePlaceholder;
        backImageHint = binding.backImageHint;
        backImageContainer = binding.backImageContainer;
        backImagePreview = binding.backImagePreview;
        backImagePlaceholder = binding.backImagePlaceholder;

        // Adjusts the status bar view and the submit button for window insets, which matters
        // because onCreate enabled edge-to-edge drawing.
        WindowInsetsHelper.configureStatusBarWithButton(this, binding.statusBarView, binding.submitButton);

        binding.privacyNoticeButton.setOnClickListener(v -> showPrivacyNotice());

        // The ID type field opens a picker instead of taking typed input; hiding the keyboard and
        // moving focus keeps the soft keyboard from showing over the list.
        binding.idTypeInput.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(activity);
            idNumberContainer.requestFocus();

            if (itemPickerDialog != null) {
                itemPickerDialog.hide();
            }

            // The same names array is searched by validateForm, so its order must match the
            // idTypeCodes array position for position.
            String[] names = activity.getResources().getStringArray(Layout.idTypeNames);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(StringResourceIds.idTypePickerTitle);
            builder.setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int selection) {
                            String name = names[selection];
                            // The match ignores case, so a name such as Passport or PASSPORT also
                            // switches both image hints to the passport wording; every other type
                            // uses the generic ID hints.
                            if (name.equalsIgnoreCase("passport")) {
                                frontImageHint.setText(activity.getString(StringResourceIds.passportFrontHint));
                                backImageHint.setText(activity.getString(StringResourceIds.passportBackHint));
                            } else {
                                frontImageHint.setText(activity.getString(StringResourceIds.idFrontHint));
                                backImageHint.setText(activity.getString(StringResourceIds.idBackHint));
                            }
                            // The chosen display name goes into the field, and validateForm later
                            // maps this exact text to a code.
                            idTypeInput.setText(name);
                        }
                    }
            );
            itemPickerDialog = builder.create();
            itemPickerDialog.show();
        });

        // Asks the camera screen for the front image with file name verificationstatusidfront and
        // request code 1020; handleCameraResult routes on that code when the result comes back.
        binding.frontImageContainer.setOnClickListener(v -> {
            Intent intent = new Intent(activity, CameraxActivity.class);

            intent.putExtra("extra_filename", "verificationstatusidfront");
            intent.putExtra("extra_request_code", 1020);
            intent.putExtra("extra_camera_position", 1);

            cameraLauncher.launch(intent);
        });

        // Same as the front area, but with file name verificationstatusidback and request code
        // 1021 for the back image.
        binding.backImageContainer.setOnClickListener(v -> {
            Intent intent = new Intent(activity, CameraxActivity.class);

            intent.putExtra("extra_filename", "verificationstatusidback");
            intent.putExtra("extra_request_code", 1021);
            intent.putExtra("extra_camera_position", 1);

            cameraLauncher.launch(intent);
        });

        // Only starts the upload chain when validation passes; each later step is started from the
        // success callback of the one before it.
        binding.submitButton.setOnClickListener(v -> {
            if (validateForm()) {
                uploadFrontId();
            }
        });
    }

    /**
     * Runs the three checks in order (ID type, front image, back image) but shows a dialog only
     * for the first one that fails, because each later dialog requires result to still be true.
     * For example, with no type chosen and no front image, only the type dialog appears.
     */
    private boolean validateForm() {
        boolean result = true;
        String idType = idTypeInput.getText().toString();

        if (!Validators.isNotEmpty(idType)) {
            result = false;
            idNumberContainer.requestFocus();

            new AlertDialog.Builder(activity)
                    .setMessage(StringResourceIds.idTypeRequiredMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        }

        // Before any capture in this session the stored name may be null or may point to a file
        // that onCreate already deleted; either way fileExists decides, so a fresh capture is
        // needed to pass.
        String frontImage = PreferenceUtils.getString(activity, "verification_id_front_filename_key", null);

        if (!DrawableUtils.fileExists(activity, frontImage)) {
            if (result) {
                result = false;
                frontImageHint.requestFocus();

                new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.idFrontRequiredMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        }

        String backImage = PreferenceUtils.getString(activity, "verification_id_back_filename_key", null);
        if (!DrawableUtils.fileExists(activity, backImage)) {
            if (result) {
                result = false;
                backImageHint.requestFocus();

                new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.idBackRequiredMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        }

        // The code is looked up only when every check passed: the name's position in idTypeNames
        // picks the code at the same position in idTypeCodes, so the third name gives the third
        // code.
        if (result) {
            // Map the selected ID type name to its code
            String[] idCodes = getResources().getStringArray(Layout.idTypeCodes);
            List<String> idNames = Arrays.asList(getResources().getStringArray(Layout.idTypeNames));
            int idx = idNames.indexOf(idTypeInput.getText().toString());
            idTypeCode = idCodes[idx];
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, as the androidx EdgeToEdge helper
        // expects.
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);

        // The activity field must be set before initiateBinding and deleteCapturedFiles, since
        // both use it as the Context.
        activity = this;
        documentStore = new IdImages();

        initiateBinding();

        // The progress dialog cannot be cancelled by the user, so it stays up until a network
        // callback dismisses it.
        progressDialog = new ProgressDialog(activity, ResourceIds.progressDialogStyle);
        progressDialog.setCancelable(false);

        Drawable backIcon = DrawableUtils.getTintedDrawable(this, Drawable2.backIcon, Color2.accentColor);
        toolbar.setNavigationIcon(backIcon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Drawable dropdownIcon = DrawableUtils.getTintedDrawableWithBounds(this, Drawable2.dropdownIcon, Color2.hintColor);
        idTypeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, dropdownIcon, null);

        // Deletes image files left by an earlier visit; the preference names are kept, but their
        // files no longer exist, so validateForm will demand new captures.
        deleteCapturedFiles();
    }

    /**
     * Up navigation and back (below) both just finish this screen without any confirmation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Shows the privacy text rendered from HTML; OK only closes it, and the other button opens the
     * privacy policy dialog inherited from BaseActivity.
     */
    public final void showPrivacyNotice() {
        if (privacyDialog != null) {
            privacyDialog.hide();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(Html.fromHtml(activity.getString(StringResourceIds.privacyNoticeMessage)));
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(activity.getString(StringResourceIds.privacyPolicyButtonLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPrivacyPolicyDialog(activity);
            }
        });
        privacyDialog = builder.create();
        privacyDialog.show();
    }

    /**
     * Sends the front image as a multipart request with a JPEG part, the pending reference from
     * DrawerHelper and the literal type IDFront. It returns without any message when the inherited
     * developer-options check is true or no client can be built.
     */
    public final void uploadFrontId() {
        if (isDevOptEnabledManually()) {
            return;
        }
        Retrofit retrofit = ApiClient.createLongAuthClient(activity);
        if (retrofit == null) {
            return;
        }

        progressDialog.setMessage(activity.getString(StringResourceIds.uploadingIdFrontMessage));
        progressDialog.show();

        ConversionApi api = retrofit.create(ConversionApi.class);

        MediaType mediaType = MediaType.parse("image/jpeg");
        MediaType textMediaType = MediaType.parse("text/plain; charset=us-ascii");

        // Reads the file name saved by handleCameraResult for request code 1020 and resolves it to
        // a File.
        String frontImagePath = PreferenceUtils.getString(activity, "verification_id_front_filename_key", null);

        File frontImageFile = null;
        try {
            frontImageFile = DrawableUtils.getFile(activity, frontImagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody imageBody = RequestBody.create(mediaType, frontImageFile);
        RequestBody referenceNumberBody = RequestBody.create(textMediaType, DrawerHelper.pendingReference);
        RequestBody idTypeBody = RequestBody.create(textMediaType, "IDFront");

        api.uploadIdFront(imageBody, referenceNumberBody, idTypeBody).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> apiResponse) {
                progressDialog.dismiss();

                // Non-2xx statuses go to the inherited handler; unlike the back upload, no failure
                // here offers a retry, so the user must tap submit again, which restarts from the
                // front image.
                if (!apiResponse.isSuccessful()) {
                    showUnsuccessfulResponse(apiResponse.code(), activity);
                    return;
                }

                Response response = apiResponse.body();
                if (response == null) {
                    DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.emptyResponseMessage));
                    return;
                } else {
                    response.print();
                }

                // A code of 0 in the body means success and moves the chain to the back image; any
                // other code shows the server's message.
                if (response.getCode() == 0) {
                    uploadBackId();
                } else {
                    DialogUtils.showErrorDialog(activity, response.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                progressDialog.dismiss();
                DialogUtils.showErrorDialog(activity, activity.getString(StringResourceIds.requestFailedMessage));
            }
        });
    }

    /**
     * Uploads the back image the same way as the front, with the type IDBack, and on a response
     * code of 0 moves on to submitVerification.
     */
    public final void uploadBackId() {
        if (isDevOptEnabledManually()) {
            return;
        }

        Retrofit retrofit = ApiClient.createLongAuthClient(activity);
        if (retrofit == null) {
            return;
        }

        progressDialog.setMessage(activity.getString(StringResourceIds.uploadingIdBackMessage));
        progressDialog.show();

        ConversionApi api = retrofit.create(ConversionApi.class);

        MediaType mediaType = MediaType.parse("image/jpeg");
        MediaType textMediaType = MediaType.parse("text/plain; charset=us-ascii");

        String backImagePath = PreferenceUtils.getString(activity, "verification_id_back_filename_key", null);

        File backImageFile = null;
        try {
            backImageFile = DrawableUtils.getFile(activity, backImagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody imageBody = RequestBody.create(mediaType, backImageFile);
        RequestBody referenceNumberBody = RequestBody.create(textMediaType, DrawerHelper.pendingReference);
        RequestBody idTypeBody = RequestBody.create(textMediaType, "IDBack");

        api.uploadIdBack(imageBody, referenceNumberBody, idTypeBody).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> apiResponse) {
                progressDialog.dismiss();

                // Failures are sorted: unauthorized goes to the inherited handler, a server error
                // shows its status code, and everything else shows a generic message; all but
                // unauthorized offer a retry that resends only the back image, not the front.
                if (apiResponse.isSuccessful()) {
                    Response response = apiResponse.body();
                    if (response != null){
                        response.print();

                        if (response.getCode() == 0){
                            submitVerification();
                        }else{
                            showBackUploadError("", response.getMessage());
                        }
                    }else {
                        showBackUploadError("", activity.getString(StringResourceIds.emptyResponseMessage));
                    }
                } else if(apiResponse.code() == AppConfig.httpUnauthorizedCode){
                    showUnsuccessfulResponse(apiResponse.code(), activity);
                }else if (checkIfServerError(apiResponse.code())){
                    showBackUploadError(activity.getString(StringResourceIds.serverErrorTitle),
                            activity.getString(StringResourceIds.serverErrorMessage, String.valueOf(apiResponse.code())));
                } else{
                    showBackUploadError("", activity.getString(StringResourceIds.unexpectedErrorMessage));
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                progressDialog.dismiss();
                showBackUploadError("", activity.getString(StringResourceIds.requestFailedMessage));
            }
        });
    }

    /**
     * An empty or null title falls back to the default upload-error title; confirming retries
     * uploadBackId, and cancelling does nothing.
     */
    public final void showBackUploadError(String title, String message) {
        if (!Validators.isNotEmpty(title)) {
            title = activity.getString(StringResourceIds.uploadErrorTitle);
        }

        DialogUtils.showActionDialog(activity, title, message, false, activity.getString(StringResourceIds.retryButtonLabel), new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {
                uploadBackId();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Final step, run after both images are accepted; it sends a submit request with no parameters
     * through a bearer-token client.
     */
    public final void submitVerification(){
        if (isDevOptEnabledManually()) {
            return;
        }

        Retrofit retrofit = ApiClient.createBearerClientFromContext(activity);
        if (retrofit == null) return;

        // A blank stored bearer token stops the submit with an explanatory dialog before any
        // request is made or progress is shown.
        String pref = PreferenceUtils.getString(activity, "pref_bearer_token", "");

        if(StringUtils.isBlank(pref)){
            DialogUtils.showMessageDialog(activity, activity.getString(StringResourceIds.missingTokenTitle), activity.getString(StringResourceIds.missingTokenMessage));
            return;
        }

        progressDialog.setMessage(activity.getString(StringResourceIds.submittingMessage));
        progressDialog.show();

        ConversionApi api = retrofit.create(ConversionApi.class);

        api.submit().enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> apiResponse) {
                progressDialog.dismiss();

                if (apiResponse.isSuccessful()) {
                    Response response = apiResponse.body();
                    if (response == null) {
                        showSubmitError("", activity.getString(StringResourceIds.emptyResponseMessage));
                        return;
                    } else {
                        response.print();
                    }

                    // On success the captured files are deleted at once, and the screen finishes
                    // only when the user confirms the success dialog.
                    if (response.getCode() == 0) {
                        deleteCapturedFiles();

                        DialogUtils.showActionDialog(
                                activity,
                                activity.getString(StringResourceIds.submitSuccessTitle),
                                activity.getString(StringResourceIds.submitSuccessMessage),
                                false,
                                activity.getString(android.R.string.ok),
                                new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }
                        );
                    } else {
                        showSubmitError("", response.getMessage());
                    }
                }  else if (apiResponse.code() == AppConfig.httpUnauthorizedCode){
                    DialogUtils.showSessionExpiredDialog(activity);
                } else if (checkIfServerError(apiResponse.code())){
                    showSubmitError(activity.getString(StringResourceIds.serverErrorTitle),
                            activity.getString(StringResourceIds.serverErrorMessage, String.valueOf(apiResponse.code())));
                } else {
                    showSubmitError("", activity.getString(StringResourceIds.unexpectedErrorMessage));
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                progressDialog.dismiss();
                showSubmitError("", activity.getString(StringResourceIds.requestFailedMessage));
            }
        });
    }

    /**
     * Mirrors showBackUploadError, but its retry repeats only the submit request, since both
     * images were already accepted.
     */
    public final void showSubmitError(String title, String message) {
        if (!Validators.isNotEmpty(title)) {
            title = activity.getString(StringResourceIds.submitErrorTitle);
        }

        DialogUtils.showActionDialog(activity, title, message, false, activity.getString(StringResourceIds.retryButtonLabel), new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {
                submitVerification();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Resolves both stored file names and deletes each file that resolves to a non-null File; the
     * preference entries stay in place, so validateForm later sees the files as missing.
     */
    public final void deleteCapturedFiles() {
        String fileNameFront = PreferenceUtils.getString(activity, "verification_id_front_filename_key", null);
        String fileNameBack = PreferenceUtils.getString(activity, "verification_id_back_filename_key", null);

        File imageFileFront = DrawableUtils.getFile(activity, fileNameFront);
        File imageFileBack = DrawableUtils.getFile(activity, fileNameBack);

        if (imageFileFront != null) {
            imageFileFront.delete();
        }

        if (imageFileBack != null) {
            imageFileBack.delete();
        }
    }
}
