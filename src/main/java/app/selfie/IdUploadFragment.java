/*
 * Runs one step of a multi-step flow that photographs an identity document and uploads the
 * pictures. The type picker sets the slot captions and whether a supporting photo is needed.
 * Tapping a slot opens the camera activity, and onCameraResult shows the photo, stores it in
 * idImages and saves its path and file name to preferences, from which onViewCreated restores
 * photos when the view is rebuilt. validateInputs checks the photos and turns the chosen type into
 * a code, and onNext starts a chain of uploads (front, back, then supporting), each started by the
 * previous one's success. When name and birthday details arrive in the arguments, onCreate first
 * opens the identity-verification activity, and an OK result marks the step done so no upload
 * runs.
 */
package app.selfie;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.binding.IdUploadBinding;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Layout;
import app.res.StringResourceIds;
import app.ui.AppConfig;
import app.wallet.IdImageConfig;
import app.wallet.IdImages;
import app.wallet.NameBirthdayInfo;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.MultipartBuilder;
import com.dorvoria.mobilewallet.tools.PermissionHelper;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import network.api.ClientDocumentApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * ID Upload step.
 *
 * Collects and uploads the ID images: front, back, and a supporting
 * image when the selected document type needs one.
 * When name and birthday details are passed in, SwiftPass identity
 * verification is launched first.
 */
public class IdUploadFragment extends StepFragment {

    // -------------------------------------------------------------------------
    // Constants & static data
    // -------------------------------------------------------------------------

    private static final String KEY_PERSONAL_INFO = "name_birthday_key";


    /**
     * Ten display names; idDocumentCodes below also holds ten entries.
     */
    public final String[] idDocumentNames = {
            "National Bureau of Investigation (NBI) Clearance",
            "Voter's ID", "Tax Identification Number (TIN) Card",
            "PhilHealth Card", "Barangay Certification",
            "National Council for the Welfare of the Disabled Persons (NCWDP) ID",
            "Department of Social Welfare and Development (DSWD) ID",
            "Police Clearance Certificate (or Police Clearance Card)",
            "School ID", "Senior Citizen Card"
    };

    public final String[] idDocumentCodes = {
            "ID4", "ID7", "ID8", "ID26", "ID9",
            "ID18", "ID19", "ID5", "ID22", "ID12"
    };

    /**
     * Request codes passed to the camera activity as extra_request_code and read back from its
     * result to route the photo to a slot; a result without the extra reads as 0, which matches
     * none of them.
     */
    private static final int CAM_REQ_FRONT = 1007;
    private static final int CAM_REQ_BACK = 1008;
    private static final int CAM_REQ_SUPP = 1022;


    /**
     * Read from the upload_type argument, so it stays 0 when the fragment came from newInstance.
     * uploadDocument sends 2 only when this is 2 and sends 1 for every other value.
     */
    public int uploadType = 0;


    /**
     * The last type picker and help dialog built, kept so the next click can hide the previous one
     * before replacing it.
     */
    public AlertDialog typeDialog;
    public AlertDialog helpDialog;
    /**
     * Refilled from resources each time the type picker opens and empty until then. On the
     * home-nationality path, validateInputs looks the chosen option up in this array.
     */
    public String[] docTypeOptions = new String[0];

    /**
     * Sent as the refNo form field of every upload.
     */
    public String refNo;
    public String nationality;
    /**
     * Decided once in onCreate from the nationality argument. It selects which pair of type-name
     * and type-code resource arrays the picker and validateInputs use.
     */
    public Boolean isPhilippine = true;
    public NameBirthdayInfo personalInfo;
    public IdImages idImages;
    /**
     * Code of the chosen document type, set by validateInputs on success and sent as the data1
     * form field.
     */
    public String selectedDocType;
    /**
     * Set only by the type picker. When true, validation also needs the supporting photo, and a
     * successful back upload then starts the supporting upload.
     */
    public Boolean needsSupport = false;
    /**
     * Set only by a successful verification result. Once true, onNext and the action button finish
     * the step without uploading anything.
     */
    public boolean uploadDone = false;

    // -------------------------------------------------------------------------
    // ViewBinding
    // -------------------------------------------------------------------------

    public IdUploadBinding binding;

    // -------------------------------------------------------------------------
    // Result launchers
    // -------------------------------------------------------------------------

    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onCameraResult);

    /**
     * Both launchers are registered during field initialization, so they exist before onCreate can
     * launch the verification screen; the Activity Result API requires registration before the
     * fragment is created.
     */
    public ActivityResultLauncher<Intent> swiftPassLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onSwiftPassResult);

    // -------------------------------------------------------------------------
    // Result handlers
    // -------------------------------------------------------------------------

    private void onCameraResult(ActivityResult result) {
        // A cancelled or failed capture leaves the slot and the saved preferences untouched.
        if (result.getResultCode() != Activity.RESULT_OK) return;
        Intent data = result.getData();
        // The extra holds a full path, and the last segment after a slash becomes the file name.
        // For example, a path ending in /pics/idfront.jpg gives idfront.jpg, whose prefix later
        // picks the document type in uploadDocument.
        String filePath = data.getStringExtra("extra_file_path");
        String[] pathParts = filePath.split("/");
        String fileName = pathParts[pathParts.length - 1];
        // Echoed back by the camera activity. When it is absent the value is 0, which no branch
        // matches, so the photo is dropped.
        int requestCode = data.getIntExtra("extra_request_code", 0);
        if (requestCode == CAM_REQ_FRONT) {
            // The front photo goes into the back slot of idImages. validateInputs checks the front
            // through getIdBack, so this pairing must stay as it is on both sides.
            idImages.setIdBack(new IdImageConfig("idfront", "idfront.jpg", filePath));
            frontPlaceholder.setVisibility(View.GONE);
            loadImage(filePath, frontPreview);
            // The check background marks the slot as captured. Retaking a photo overwrites the
            // slot, the preview and both saved values.
            frontContainer.setBackground(ContextCompat.getDrawable(context, Drawable2.CHECK_ICON));
            // The saved path lets onViewCreated restore the preview. The saved name is what
            // onNextClicked and the front-upload success handler pass to uploadDocument.
            PreferenceUtils.putString(context, "aub_card_step_5_id_front_filepath", filePath);
            PreferenceUtils.putString(context, "aub_card_step_5_id_front_filename", fileName);
        } else if (requestCode == CAM_REQ_BACK) {
            // The back photo goes into the front slot, matching the getIdFront check for the back
            // in validateInputs.
            idImages.setIdFront(new IdImageConfig("idback", "idback.jpg", filePath));
            backPlaceholder.setVisibility(View.GONE);
            loadImage(filePath, backPreview);
            backContainer.setBackground(ContextCompat.getDrawable(context, Drawable2.CHECK_ICON));
            PreferenceUtils.putString(context, "aub_card_step_5_id_back_filepath", filePath);
            PreferenceUtils.putString(context, "aub_card_step_5_id_back_filename", fileName);
        } else if (requestCode == CAM_REQ_SUPP) {
            // The supporting photo uses the selfie slot, which validateInputs requires only while
            // needsSupport is true.
            idImages.setSelfie(new IdImageConfig("idsupp", "idsupp.jpg", filePath));
            supportPlaceholder.setVisibility(View.GONE);
            loadImage(filePath, supportPreview);
            supportContainer.setBackground(ContextCompat.getDrawable(context, Drawable2.CHECK_ICON));
            // Saved under the passport keys, which onViewCreated and the back-upload success
            // handler read for the supporting image.
            PreferenceUtils.putString(context, "aub_card_step_5_id_passport_filepath", filePath);
            PreferenceUtils.putString(context, "aub_card_step_5_id_passport_filename", fileName);
        }
    }

    private void onSwiftPassResult(ActivityResult result) {
        // A successful verification completes the step directly: the pending indicator is hidden,
        // the done indicator is shown and the host is told the step is complete.
        if (result.getResultCode() == Activity.RESULT_OK) {
            uploadDone = true;
            binding.pendingIndicator.setVisibility(View.GONE);
            binding.doneIndicator.setVisibility(View.VISIBLE);
            stepCallback.onStepCompleted(stepIndex);
        } else if (result.getResultCode() == 5031) {
            // A result code of 5031 closes the host activity. Any other non-OK code is ignored,
            // and the step stays pending.
            requireActivity().finish();
        }
    }

    // -------------------------------------------------------------------------
    // View references (taken from the binding in onCreateView)
    // -------------------------------------------------------------------------

    public ScrollView scrollView;
    /**
     * Copied from the binding in onCreateView and null before that. The listeners, validateInputs
     * and restorePhoto use these fields.
     */
    public View focusAnchor;
    public EditText idNumberInput;
    public TextView typeLabel;
    public RelativeLayout frontContainer;
    public ImageView frontPreview;
    public LinearLayout frontPlaceholder;
    public TextView subtypeLabel;
    public RelativeLayout backContainer;
    public ImageView backPreview;
    public LinearLayout backPlaceholder;
    public Button actionButton;
    public TextView supportLabel;
    public RelativeLayout supportContainer;
    public ImageView supportPreview;
    public LinearLayout supportPlaceholder;

    // -------------------------------------------------------------------------
    // Factory methods
    // -------------------------------------------------------------------------

    public static IdUploadFragment newInstance(String refNo, int stepIndex,
                                               int totalSteps, String nationality,
                                               NameBirthdayInfo nameBirthdayInfo) {
        // Stores the name and birthday details under the key onCreate reads, so a non-null value
        // triggers verification on creation. No upload_type is stored, so uploadType ends up 0 and
        // uploads send 1.
        IdUploadFragment fragment = new IdUploadFragment();
        Bundle args = new Bundle();
        args.putString("ref_no_key", refNo);
        args.putInt("step_index_key", stepIndex);
        args.putInt("total_number_of_steps_key", totalSteps);
        args.putString("user_nationality_key", nationality);
        args.putSerializable("name_birthday_key", nameBirthdayInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores an upload type and no personal details, so onCreate skips verification and the step
     * goes through photo capture and the upload chain.
     */
    public static IdUploadFragment newInstanceForUpload(String refNo, int stepIndex,
                                                        int totalSteps, String nationality,
                                                        int uploadType) {
        IdUploadFragment fragment = new IdUploadFragment();
        Bundle args = new Bundle();
        args.putString("ref_no_key", refNo);
        args.putInt("step_index_key", stepIndex);
        args.putInt("total_number_of_steps_key", totalSteps);
        args.putString("user_nationality_key", nationality);
        args.putInt("upload_type", uploadType);
        fragment.setArguments(args);
        return fragment;
    }

    // -------------------------------------------------------------------------
    // Camera helpers
    // -------------------------------------------------------------------------


    public void openFrontCamera() {
        // The three camera helpers differ only in the file name and request code they pass. The
        // request code comes back in the result and decides which slot the photo fills.
        Intent intent = new Intent(context, CameraxActivity.class);
        intent.putExtra("extra_filename", "idfront");
        intent.putExtra("extra_request_code", CAM_REQ_FRONT);
        intent.putExtra("extra_camera_position", 1);
        cameraLauncher.launch(intent);
    }

    public void openBackCamera() {
        Intent intent = new Intent(context, CameraxActivity.class);
        intent.putExtra("extra_filename", "idback");
        intent.putExtra("extra_request_code", CAM_REQ_BACK);
        intent.putExtra("extra_camera_position", 1);
        cameraLauncher.launch(intent);
    }

    public void openSupportCamera() {
        Intent intent = new Intent(context, CameraxActivity.class);
        intent.putExtra("extra_filename", "idsupp");
        intent.putExtra("extra_request_code", CAM_REQ_SUPP);
        intent.putExtra("extra_camera_position", 1);
        cameraLauncher.launch(intent);
    }

    // -------------------------------------------------------------------------
    // Image loading
    // -------------------------------------------------------------------------

    private void loadImage(String path, ImageView target) {
        // Glide's disk and memory caches are both bypassed, so each load decodes the file as it is
        // now and a new capture saved at the same path is shown instead of an old cached bitmap.
        Glide.with(requireContext())
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(target);
    }

    /**
     * Rebuilds photo state from a previously saved file path and updates the corresponding
     * preview and container for the given slot.
     */
    public final void restorePhoto(String fileKey, String fileName, String savedPath,
                                   LinearLayout placeholder,
                                   ImageView preview,
                                   RelativeLayout container) {
        // Without a saved path the slot keeps its placeholder and its idImages entry stays empty,
        // so validateInputs will ask for that photo.
        if (StringUtils.isNullOrEmpty(savedPath)) return;
        // Slots are stored crossed, as in onCameraResult: front via setIdBack, back via setIdFront.
        IdImageConfig config = new IdImageConfig(fileKey, fileName, savedPath);
        // The key decides the slot: idback fills the front slot, idsupp fills the selfie slot, and
        // any other key, including idfront, fills the back slot.
        if ("idback".equals(fileKey)) {
            idImages.setIdFront(config);
        } else if ("idsupp".equals(fileKey)) {
            idImages.setSelfie(config);
        } else {
            idImages.setIdBack(config);
        }
        placeholder.setVisibility(View.GONE);
        loadImage(savedPath, preview);
        container.setBackground(ContextCompat.getDrawable(context, Drawable2.CHECK_ICON));
    }

    // -------------------------------------------------------------------------
    // Upload helpers
    // -------------------------------------------------------------------------

    /**
     * Shows an upload error. The positive button retries the upload for the
     * same file if the error is retryable, otherwise it re-enables the step.
     */
    public final void showRetryDialog(String filename, String errorTitle,
                                      String errorMessage, boolean isRetryable) {
        String posLabel = isRetryable ? context.getString(StringResourceIds.retryLabel)
                : context.getString(android.R.string.ok);
        // The callback captures filename and isRetryable. A retry therefore repeats the upload of
        // that same file, and on success it continues the chain from that point.
        DialogUtils.showConfirmDialog(context, errorTitle, errorMessage,
                false, posLabel, new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        if (isRetryable) {
                            uploadDocument(filename);
                        } else {
                            // For a non-retryable error, OK only calls onLoadingChanged(true),
                            // undoing the onLoadingChanged(false) made when the upload started,
                            // and no further upload runs.
                            stepCallback.onLoadingChanged(true);
                        }
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    /**
     * Chooses messages and a documentType form value from the file name's prefix, then posts the
     * file with refNo, the upload type and selectedDocType. The response handler then starts the
     * next upload, finishes the submission or shows an error dialog. filename must be non-null,
     * because startsWith is called on it directly.
     */
    public final void uploadDocument(String filename) {
        String progressMsg;
        String errorTitle;
        String documentType;
        boolean isRetryable;

        if (filename.startsWith("idfront")) {
            // The caption tells the two fronts apart. idFrontLabel is what the picker sets for the
            // type without a supporting document; any other caption gets the generic document
            // wording.
            if (context.getString(StringResourceIds.idFrontLabel).equalsIgnoreCase(
                    typeLabel.getText().toString())) {
                progressMsg = context.getString(StringResourceIds.uploadingIdFrontMessage);
                errorTitle = context.getString(StringResourceIds.idFrontUploadErrorTitle);
            } else {
                progressMsg = context.getString(StringResourceIds.uploadingDocumentFrontMessage);
                errorTitle = context.getString(StringResourceIds.documentFrontUploadErrorTitle);
            }
            documentType = "IDFront";
            // A front failure on the first step (stepIndex 0) is not retryable, so its dialog
            // offers only OK. Every other case offers a retry.
            isRetryable = stepIndex != 0;
        } else if (filename.startsWith("idback")) {
            if (context.getString(StringResourceIds.idBackLabel).equalsIgnoreCase(
                    subtypeLabel.getText().toString())) {
                progressMsg = context.getString(StringResourceIds.uploadingIdBackMessage);
                errorTitle = context.getString(StringResourceIds.idBackUploadErrorTitle);
            } else {
                progressMsg = context.getString(StringResourceIds.uploadingDocumentBackMessage);
                errorTitle = context.getString(StringResourceIds.documentBackUploadErrorTitle);
            }
            documentType = "IDBack";
            isRetryable = true;
        } else if (filename.startsWith("idsupp")) {
            progressMsg = context.getString(StringResourceIds.uploadingSupportingDocumentMessage);
            errorTitle = context.getString(StringResourceIds.supportingDocumentUploadErrorTitle);
            documentType = "IDSupp";
            isRetryable = true;
        } else {
            // Any other prefix is sent as a Signature document but reuses the ID-back messages.
            progressMsg = context.getString(StringResourceIds.uploadingIdBackMessage);
            errorTitle = context.getString(StringResourceIds.idBackUploadErrorTitle);
            documentType = "Signature";
            isRetryable = true;
        }

        // Called before any request. The non-retryable OK path and the unauthorized response later
        // call onLoadingChanged(true).
        stepCallback.onLoadingChanged(false);
        // The request is built and sent only when the activity reports that developer options were
        // not enabled manually. The cast requires the host to be a SecureActivity.
        boolean devOptEnabled = ((SecureActivity) requireActivity()).isDevOptEnabledManually();
        if (!devOptEnabled) {
            Retrofit clientDocumentApi = ApiClient.createLongAuthClient(context);
            // When no client can be created, the error dialog appears straight away with the
            // connection-failed message, and no progress dialog is shown.
            if (clientDocumentApi == null) {
                showRetryDialog(filename, errorTitle, context.getString(StringResourceIds.connectionFailedMessage), isRetryable);
                return;
            }
            progressDialog.setMessage(progressMsg);
            progressDialog.show();
            ClientDocumentApi docApi = clientDocumentApi.create(ClientDocumentApi.class);
            File imageFile = null;
            try {
                imageFile = DrawableUtils.getImageFile(context, filename);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, uploadType 2 sends 2, while the default 0 or any other value sends 1.
            int uploadTypeVal = uploadType == 2 ? 2 : 1;
            final boolean finalIsRetryable = isRetryable;
            final String finalErrorTitle = errorTitle;
            docApi.uploadDocumentFields(
                    MultipartBuilder.filePart(filename, imageFile),
                    MultipartBuilder.textPart("refNo", refNo),
                    MultipartBuilder.textPart("documentType", documentType),
                    MultipartBuilder.textPart("uploadType", String.valueOf(uploadTypeVal)),
                    MultipartBuilder.textPart("data1", selectedDocType)
            ).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    // The progress dialog is dismissed first. If the fragment has been detached
                    // since, nothing else runs, because the handlers below need the context and
                    // the host activity.
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    DebugLog.logDebug(String.valueOf(getUploadType(IdUploadFragment.this)));
                    if (response.isSuccessful()) {
                        Response body = response.body();
                        if (body != null) {
                            body.print();
                            // A body code of 0 means the server accepted the file. Any other code
                            // shows the body's own message in the error dialog.
                            if (body.getCode().intValue() == 0) {
                                // The uploads run one after another, each with its saved file
                                // name: the front starts the back, and the back starts the
                                // supporting upload when a supporting document is needed. The
                                // last successful upload advances the step.
                                if (filename.startsWith("idfront")) {
                                    // The back's file name is read from preferences written by
                                    // onCameraResult, not from the name just uploaded.
                                    retryUpload(IdUploadFragment.this, PreferenceUtils.getString(context, "aub_card_step_5_id_back_filename", null));
                                } else if (filename.startsWith("idback") && getNeedsSupport(IdUploadFragment.this)) {
                                    retryUpload(IdUploadFragment.this, PreferenceUtils.getString(context, "aub_card_step_5_id_passport_filename", null));
                                } else {
                                    // Reached after the back when no supporting document is
                                    // needed, after the supporting upload, and for any other
                                    // prefix.
                                    stepCallback.onSubmissionFinished(stepIndex);
                                }
                            } else {
                                showUploadError(IdUploadFragment.this, filename, finalErrorTitle, body.getMessage(), finalIsRetryable);
                            }
                        } else {
                            // A successful response with no body is shown as an empty-response
                            // error under the document's error title.
                            showUploadError(IdUploadFragment.this, filename, finalErrorTitle,
                                    context.getString(StringResourceIds.emptyResponseMessage), finalIsRetryable);
                        }
                    } else if (response.code() == AppConfig.httpUnauthorizedCode.intValue()) {
                        // An unauthorized status ends the chain. Loading is switched back, and the
                        // host, which must be a BaseActivity, handles the status code.
                        stepCallback.onLoadingChanged(true);
                        ((BaseActivity) requireActivity()).showUnsuccessfulResponse(response.code(), requireActivity());
                    } else if (response.code() != AppConfig.httpOkCode.intValue()) {
                        // Other statuses that are not OK show a request-failed dialog whose
                        // message includes the code, for example 500.
                        showUploadError(IdUploadFragment.this, filename,
                                context.getString(StringResourceIds.requestFailedTitle),
                                context.getString(StringResourceIds.requestFailedWithCodeMessage, String.valueOf(response.code())),
                                finalIsRetryable);
                    } else {
                        // The remaining case is a response not marked successful whose code still
                        // equals httpOkCode; it gets the generic upload error.
                        showUploadError(IdUploadFragment.this, filename, finalErrorTitle,
                                context.getString(StringResourceIds.uploadErrorMessage), finalIsRetryable);
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    DebugLog.logDebug(t.getMessage());
                    // Network failures use the document's error title with the connection-failed
                    // message. Whether a retry is offered follows the same rule as for other
                    // errors.
                    showUploadError(IdUploadFragment.this, filename, finalErrorTitle,
                            context.getString(StringResourceIds.connectionFailedMessage), finalIsRetryable);
                }
            });
        }
    }

    // -------------------------------------------------------------------------
    // Validation
    // -------------------------------------------------------------------------

    private boolean validateInputs() {
        // Checks the type, front, back and supporting photo in that order. Every failing check
        // clears valid, but only the first one moves focus and shows an alert, so the user sees
        // one message at a time.
        boolean valid = true;
        // The input holds the text of the option chosen in the picker, so empty means no type has
        // been picked yet.
        if (!Validators.isNotEmpty(idNumberInput.getText().toString())) {
            focusAnchor.requestFocus();
            DialogUtils.showAlert(context, context.getString(StringResourceIds.idTypeRequiredMessage));
            valid = false;
        }
        // getIdBack holds the front photo, as filled by onCameraResult and restorePhoto.
        if (idImages.getIdBack() == null) {
            if (valid) {
                typeLabel.requestFocus();
                if (context.getString(StringResourceIds.idFrontLabel).equalsIgnoreCase(
                        typeLabel.getText().toString())) {
                    DialogUtils.showAlert(context, context.getString(StringResourceIds.idFrontRequiredMessage));
                } else {
                    DialogUtils.showAlert(context, context.getString(StringResourceIds.documentFrontRequiredMessage));
                }
            }
            valid = false;
        }
        // getIdFront holds the back photo.
        if (idImages.getIdFront() == null) {
            if (valid) {
                subtypeLabel.requestFocus();
                if (context.getString(StringResourceIds.idBackLabel).equalsIgnoreCase(
                        subtypeLabel.getText().toString())) {
                    DialogUtils.showAlert(context, context.getString(StringResourceIds.idBackRequiredMessage));
                } else {
                    DialogUtils.showAlert(context, context.getString(StringResourceIds.documentBackRequiredMessage));
                }
            }
            valid = false;
        }
        // needsSupport is never null here: it starts false, and the picker sets only true or
        // false.
        if (needsSupport && idImages.getSelfie() == null) {
            if (valid) {
                supportLabel.requestFocus();
                DialogUtils.showAlert(context, context.getString(StringResourceIds.supportingDocumentRequiredMessage));
            }
            valid = false;
        }

        if (valid) {
            // The code is looked up by position: the index of the chosen text among the displayed
            // names picks the code at the same index. For example, the third option (index 2)
            // yields phTypeCodes[2]. This relies on the picker having filled docTypeOptions.
            if (isPhilippine) {
                String[] phTypeCodes = getResources().getStringArray(Layout.PH_TYPE_CODES);
                List<String> displayedOptions = Arrays.asList(docTypeOptions);
                String selected = idNumberInput.getText().toString();
                selectedDocType = phTypeCodes[displayedOptions.indexOf(selected)];
            } else {
                // This path reads the names straight from resources instead of docTypeOptions; it
                // is the same array the picker showed for this case.
                String[] otherTypeCodes = getResources().getStringArray(Layout.OTHER_TYPE_CODES);
                List<String> otherDisplayedOptions = Arrays.asList(
                        getResources().getStringArray(Layout.OTHER_TYPE_NAMES));
                selectedDocType = otherTypeCodes[otherDisplayedOptions.indexOf(
                        idNumberInput.getText().toString())];
            }
        }

        return valid;
    }

    // -------------------------------------------------------------------------
    // StepFragment overrides
    // -------------------------------------------------------------------------

    @Override
    public void onStepSelected(boolean fromNextStep) {
        DebugLog.logDebug("onSelected mStepIndex " + stepIndex);
        DebugLog.logDebug("onSelected isNextStep " + fromNextStep);
        // The scroll resets to the top only when the user arrives back from the following step.
        if (fromNextStep) {
            scrollView.fullScroll(View.FOCUS_UP);
        }
    }

    @Override
    public void onNext() {
        // The host is told a submission started. If verification already succeeded it finishes at
        // once; otherwise the chain starts with the front file name saved by onCameraResult, and
        // the chain's last success reports the finish.
        stepCallback.onSubmissionStarted(stepIndex);
        if (uploadDone) {
            stepCallback.onSubmissionFinished(stepIndex);
        } else {
            uploadDocument(PreferenceUtils.getString(context, "aub_card_step_5_id_front_filename", null));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dropdown icon is tinted and placed at the right end of the type input, marking it as
        // the control that opens the picker.
        if (context != null) {
            Drawable dropdownIcon = DrawableUtils.getTintedDrawable(
                    context,
                    Drawable2.DROPDOWN_ICON,
                    Color2.ICON_TINT);
            idNumberInput.setCompoundDrawablesWithIntrinsicBounds(null, null, dropdownIcon, null);
        }
        // stepIndex and totalSteps are inherited fields. For example, with 5 steps index 3 gives 4
        // < 5 and the next-step label, while index 4 gives the last-step label.
        if (stepIndex + 1 < totalSteps) {
            actionButton.setText(StringResourceIds.nextStepButtonLabel);
        } else {
            actionButton.setText(StringResourceIds.lastStepButtonLabel);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            refNo = getArguments().getString("ref_no_key");
            nationality = getArguments().getString("user_nationality_key");
            // The nationality is trimmed and upper-cased before the comparison, so " abc " becomes
            // "ABC". A missing nationality argument throws NullPointerException from
            // requireNonNull.
            isPhilippine = Objects.requireNonNull(nationality).toUpperCase().trim()
                    .equals(requireContext().getString(StringResourceIds.homeNationality));
            // getInt gives 0 when the key is absent, as with newInstance. getSerializable gives
            // null when newInstanceForUpload built the arguments.
            uploadType = getArguments().getInt("upload_type");
            personalInfo = (NameBirthdayInfo) getArguments().getSerializable("name_birthday_key");
        }

        // Name and birthday details were passed in: verify them with SwiftPass first.
        if (personalInfo != null) {
            // The details go out under the same key used for the fragment argument, with an empty
            // default title. The outcome returns through onSwiftPassResult.
            Intent swiftPassIntent = new Intent(requireContext(), SwiftPassActivity.class);
            swiftPassIntent.putExtra("merchant_url_key", AppConfig.getEverifyMerchantUrl());
            swiftPassIntent.putExtra(KEY_PERSONAL_INFO, personalInfo);
            swiftPassIntent.putExtra(SwiftPassActivity.DEFAULT_TITLE, "");
            swiftPassLauncher.launch(swiftPassIntent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned root itself.
        binding = IdUploadBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // A new holder on every view creation; photos come back only through the restore in
        // onViewCreated.
        idImages = new IdImages();

        // The view fields are filled here, before onViewCreated restores saved photos into them.
        scrollView = binding.scrollView;
        focusAnchor = binding.focusAnchor;
        idNumberInput = binding.idNumberInput;
        typeLabel = binding.typeLabel;
        frontContainer = binding.frontContainer;
        frontPreview = binding.frontPreview;
        frontPlaceholder = binding.frontPlaceholder;
        subtypeLabel = binding.subtypeLabel;
        backContainer = binding.backContainer;
        backPreview = binding.backPreview;
        backPlaceholder = binding.backPlaceholder;
        actionButton = binding.actionButton;
        supportLabel = binding.supportLabel;
        supportContainer = binding.supportContainer;
        supportPreview = binding.supportPreview;
        supportPlaceholder = binding.supportPlaceholder;

        // Help dialog
        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View helpButton) {
                // Any earlier help dialog is hidden, then a new one is built and stored in
                // helpDialog so the next click can hide it in turn.
                if (getHelpDialog(IdUploadFragment.this) != null) {
                    getHelpDialog(IdUploadFragment.this).hide();
                }
                AlertDialog.Builder helpDialogBuilder = new AlertDialog.Builder(context);
                // The help text is a string resource rendered as HTML markup.
                helpDialogBuilder.setMessage(
                        Html.fromHtml(context.getString(StringResourceIds.idUploadHelpMessage)));
                // The positive button has no listener, so it only closes the dialog.
                helpDialogBuilder.setPositiveButton(android.R.string.ok, null);
                helpDialogBuilder.setNegativeButton(
                        context.getString(StringResourceIds.privacyPolicy),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The host shows the privacy policy.
                                stepCallback.showPrivacyPolicy();
                            }
                        });
                setHelpDialog(IdUploadFragment.this, helpDialogBuilder.create());
                getHelpDialog(IdUploadFragment.this).show();
            }
        });

        // Document type picker dialog
        binding.idNumberInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View idNumberInput) {
                // The previous picker is hidden, and the option list is reloaded from resources on
                // every open according to isPhilippine.
                if (getTypeDialog(IdUploadFragment.this) != null) {
                    getTypeDialog(IdUploadFragment.this).hide();
                }
                if (getIsPhilippine(IdUploadFragment.this)) {
                    setDocTypeOptions(IdUploadFragment.this,
                            getResources().getStringArray(Layout.PH_TYPE_NAMES));
                } else {
                    setDocTypeOptions(IdUploadFragment.this,
                            getResources().getStringArray(Layout.OTHER_TYPE_NAMES));
                }
                AlertDialog.Builder typeDialogBuilder = new AlertDialog.Builder(context);
                typeDialogBuilder.setTitle(StringResourceIds.idTypePickerTitle);
                typeDialogBuilder.setItems(getDocTypeOptions(IdUploadFragment.this),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String selectedOption = getDocTypeOptions(IdUploadFragment.this)[which];
                                // Options are matched case-insensitively in four cases: the ID
                                // type without support, the ID type with support, another ID type
                                // with support, and any other document. Each case sets both
                                // captions, shows or hides the supporting slot and sets
                                // needsSupport to match.
                                if (context.getString(StringResourceIds.idTypeWithoutSupportOption).equalsIgnoreCase(selectedOption)) {
                                    // These captions are what uploadDocument and validateInputs
                                    // later compare against idFrontLabel and idBackLabel to choose
                                    // their wording.
                                    getTypeLabel(IdUploadFragment.this).setText(context.getString(StringResourceIds.idFrontLabel));
                                    getSubtypeLabel(IdUploadFragment.this).setText(context.getString(StringResourceIds.idBackLabel));
                                    getSupportLabel(IdUploadFragment.this).setVisibility(View.GONE);
                                    getSupportContainer(IdUploadFragment.this).setVisibility(View.GONE);
                                    setNeedsSupport(IdUploadFragment.this, false);
                                } else if (context.getString(StringResourceIds.idTypeWithSupportOption).equalsIgnoreCase(selectedOption)) {
                                    getTypeLabel(IdUploadFragment.this).setText(context.getString(StringResourceIds.supportedIdFrontLabel));
                                    getSubtypeLabel(IdUploadFragment.this).setText(context.getString(StringResourceIds.supportedIdBackLabel));
                                    getSupportLabel(IdUploadFragment.this).setVisibility(View.VISIBLE);
                                    getSupportContainer(IdUploadFragment.this).setVisibility(View.VISIBLE);
                                    setNeedsSupport(IdUploadFragment.this, true);
                                } else if (context.getString(StringResourceIds.otherIdTypeWithSupportOption).equalsIgnoreCase(selectedOption)) {
                                    getTypeLabel(IdUploadFragment.this).setText(context.getString(StringResourceIds.otherSupportedIdFrontLabel));
                                    getSubtypeLabel(IdUploadFragment.this).setText(context.getString(StringResourceIds.otherSupportedIdBackLabel));
                                    getSupportLabel(IdUploadFragment.this).setVisibility(View.VISIBLE);
                                    getSupportContainer(IdUploadFragment.this).setVisibility(View.VISIBLE);
                                    setNeedsSupport(IdUploadFragment.this, true);
                                } else {
                                    getTypeLabel(IdUploadFragment.this).setText(context.getString(StringResourceIds.documentFrontLabel));
                                    getSubtypeLabel(IdUploadFragment.this).setText(context.getString(StringResourceIds.documentBackLabel));
                                    getSupportLabel(IdUploadFragment.this).setVisibility(View.GONE);
                                    getSupportContainer(IdUploadFragment.this).setVisibility(View.GONE);
                                    setNeedsSupport(IdUploadFragment.this, false);
                                }
                                // The input shows the chosen text, which validateInputs later
                                // turns back into a type code by its position.
                                getIdNumberInput(IdUploadFragment.this).setText(selectedOption);
                            }
                        });
                setTypeDialog(IdUploadFragment.this, typeDialogBuilder.create());
                getTypeDialog(IdUploadFragment.this).show();
            }
        });

        // Launch front-of-ID camera
        binding.frontContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View frontContainer) {
                // Each slot's tap opens its own camera. A retake overwrites the slot's idImages
                // entry and saved path through onCameraResult.
                openFrontCamera();
            }
        });

        // Launch back-of-ID camera
        binding.backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View backContainer) {
                openBackCamera();
            }
        });

        // Launch supporting-document camera
        binding.supportContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View supportContainer) {
                openSupportCamera();
            }
        });

        // Next / advance
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View actionButton) {
                // Once verification has succeeded, completion skips validation. In every other
                // case only a valid form completes. The click itself uploads nothing; uploads
                // start from onNext.
                if (isUploadDone(IdUploadFragment.this)) {
                    stepCallback.onStepCompleted(stepIndex);
                } else if (canProceed(IdUploadFragment.this)) {
                    stepCallback.onStepCompleted(stepIndex);
                }
            }
        });

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The matching camera opens only when every permission in AppConfig.cameraPermissionAlt is
        // granted. Code 1409 opens the front camera, 1410 the back and 1416 the supporting one;
        // any other code does nothing.
        if (PermissionHelper.hasAllPermissions(context, AppConfig.cameraPermissionAlt)) {
            if (requestCode == 1409) {
                openFrontCamera();
            } else if (requestCode == 1410) {
                openBackCamera();
            } else if (requestCode == 1416) {
                openSupportCamera();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The saved paths live in preferences, so photos taken earlier reappear after the view is
        // recreated. This runs after onCreateView has built an empty IdImages and set the view
        // fields.
        String savedFrontPath = PreferenceUtils.getString(this.context, "aub_card_step_5_id_front_filepath", null);
        String savedBackPath = PreferenceUtils.getString(this.context, "aub_card_step_5_id_back_filepath", null);
        String savedSuppPath = PreferenceUtils.getString(this.context, "aub_card_step_5_id_passport_filepath", null);
        restorePhoto("idfront", "idfront.jpg", savedFrontPath, frontPlaceholder, frontPreview, frontContainer);
        restorePhoto("idback", "idback.jpg", savedBackPath, backPlaceholder, backPreview, backContainer);
        restorePhoto("idsupp", "idsupp.jpg", savedSuppPath, supportPlaceholder, supportPreview, supportContainer);
    }

    // Static accessors used by the listeners and callbacks
    public static AlertDialog getHelpDialog(IdUploadFragment f) {
        // Plain field accessors used from the anonymous listeners and callbacks; each setter
        // returns the value it stores.
        return f.helpDialog;
    }

    public static AlertDialog setHelpDialog(IdUploadFragment f, AlertDialog d) {
        f.helpDialog = d;
        return d;
    }

    public static AlertDialog getTypeDialog(IdUploadFragment f) {
        return f.typeDialog;
    }

    /**
     * Unboxed in the back-upload success check, where null would throw; needsSupport never holds
     * null.
     */
    public static Boolean getNeedsSupport(IdUploadFragment f) {
        return f.needsSupport;
    }

    public static Boolean setNeedsSupport(IdUploadFragment f, Boolean v) {
        f.needsSupport = v;
        return v;
    }

    public static AlertDialog setTypeDialog(IdUploadFragment f, AlertDialog d) {
        f.typeDialog = d;
        return d;
    }

    public static EditText getIdNumberInput(IdUploadFragment f) {
        return f.idNumberInput;
    }

    public static boolean isUploadDone(IdUploadFragment f) {
        return f.uploadDone;
    }

    /**
     * Runs validateInputs. That can move focus and show an alert, and on success it also sets
     * selectedDocType.
     */
    public static boolean canProceed(IdUploadFragment f) {
        return f.validateInputs();
    }

    /**
     * Also used to start the back upload after the front succeeds and the supporting upload
     * after the back, not only for retries.
     */
    public static void retryUpload(IdUploadFragment f, String filename) {
        f.uploadDocument(filename);
    }

    public static void showUploadError(IdUploadFragment f, String filename, String errorTitle,
                                       String errorMsg, boolean isRetryable) {
        f.showRetryDialog(filename, errorTitle, errorMsg, isRetryable);
    }

    public static Boolean getIsPhilippine(IdUploadFragment f) {
        return f.isPhilippine;
    }

    public static String[] setDocTypeOptions(IdUploadFragment f, String[] opts) {
        f.docTypeOptions = opts;
        return opts;
    }

    public static String[] getDocTypeOptions(IdUploadFragment f) {
        return f.docTypeOptions;
    }

    public static int getUploadType(IdUploadFragment f) {
        return f.uploadType;
    }

    /**
     * These four getters give the picker listener the captions and the supporting slot it rewrites
     * for each document type.
     */
    public static TextView getTypeLabel(IdUploadFragment f) {
        return f.typeLabel;
    }

    public static TextView getSubtypeLabel(IdUploadFragment f) {
        return f.subtypeLabel;
    }

    public static TextView getSupportLabel(IdUploadFragment f) {
        return f.supportLabel;
    }

    public static RelativeLayout getSupportContainer(IdUploadFragment f) {
        return f.supportContainer;
    }
}
