/*
 * Runs one signature step of a multi-step flow: the user draws a signature in SigningActivity, the
 * saved image is shown here, and it is then uploaded as a multipart document. newInstance packs
 * the reference number, step position and upload type into arguments, which onCreate reads back.
 * onCreateView wires the buttons, and onActivityCreated then derives the image file name, which
 * the sign button, onActivityResult and the upload all share. The submit button reports the step
 * complete once an image exists, onNext starts the upload, and any failure goes through
 * showDialog, which can loop back into uploadSignature.
 */
package app.selfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.SigningActivity;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.MultipartBuilder;

import java.io.File;

import app.binding.SignatureFragmentBinding;
import app.res.StringResourceIds;
import app.ui.AppConfig;

import network.api.ClientDocumentApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * The view references, the signature flag and the image name live in fields, so the click
 * listeners, the activity result and the network callbacks all read the same state.
 */
public class SignatureStepFragment extends StepFragment {

    public SignatureFragmentBinding binding;
    public ImageView signatureImage;
    public TextView hintText;
    public Button submitButton;

    /**
     * This is set only after a bitmap returned from signing loads successfully, and the submit
     * button checks it together with the file on disk.
     */
    public boolean hasSignature;
    public String refNo;
    public int uploadType;
    /**
     * This stays null until onActivityCreated builds it from stepIndex.
     */
    public String imageName;

    public SignatureStepFragment() {

    }

    /**
     * The step index and total steps are written into the arguments here but are not read back in
     * this class; onCreate reads only the reference number and upload type.
     */
    public static SignatureStepFragment newInstance(String refNumber, int stepIndex, int totalNumberOfSteps, int uploadType) {
        SignatureStepFragment fragment = new SignatureStepFragment();
        Bundle args = new Bundle();
        args.putString("ref_no_key", refNumber);
        args.putInt("step_index_key", stepIndex);
        args.putInt("total_number_of_steps_key", totalNumberOfSteps);
        args.putInt("upload_type", uploadType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            refNo = getArguments().getString("ref_no_key");
            // A missing upload type defaults to 0, which hides the upload options in onCreateView.
            uploadType = getArguments().getInt("upload_type", 0);
        }
    }

    private void uploadSignature() {
        // Loading is reported false before anything else, and the later branches report true again
        // only on a 401 or an acknowledged plain error dialog.
        stepCallback.onLoadingChanged(false);
        // The upload runs only when isDevOptEnabledManually returns false; otherwise the method
        // returns without a request or a dialog.
        if (!((SecureActivity) requireActivity()).isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createLongAuthClient(activity);
            // A null client gives the same connection-problem error as a failed request, so the
            // user still sees the retry or OK dialog.
            if (retrofit != null) {
                progressDialog.setMessage(activity.getString(StringResourceIds.uploadProgressMessage));
                progressDialog.show();
                ClientDocumentApi clientDocumentApi = retrofit.create(ClientDocumentApi.class);
                File imageFile = DrawableUtils.getImageFile(activity, imageName);
                // The request carries three parts: the image file under its own name, the
                // reference number and a fixed document type of "Signature".
                Call<Response> uploadIdentificationCall = clientDocumentApi.uploadDocument(
                        MultipartBuilder.filePart(imageName, imageFile),
                        MultipartBuilder.textPart("refNo", refNo),
                        MultipartBuilder.textPart("documentType", "Signature"));
                uploadIdentificationCall.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();
                        // The progress dialog is dismissed before this check so it never stays
                        // open, but the rest is skipped if the fragment has been detached, because
                        // it reads the activity and the step callback.
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            Response responseObject = response.body();
                            if (responseObject != null) {
                                responseObject.print();
                                // A body code of 0 counts as success and finishes the submission
                                // for this step; any other code shows the server's own message.
                                if (responseObject.getCode() == 0) {
                                    stepCallback.onSubmissionFinished(stepIndex);
                                } else {
                                    showError(responseObject.getMessage());
                                }
                            } else {
                                String message = activity.getString(StringResourceIds.emptyResponseMessage);
                                showError(message);
                            }
                        } else {
                            // A 401 hands control to the activity's unsuccessful-response handling
                            // instead of a local dialog, and re-enables loading first.
                            if (response.code() == AppConfig.httpUnauthorizedCode) {
                                stepCallback.onLoadingChanged(true);
                                ((BaseActivity) requireActivity()).showUnsuccessfulResponse(response.code(), requireActivity());
                            } else if (response.code() != AppConfig.httpOkCode) {
                                String responseMessage = activity.getString(StringResourceIds.httpErrorTitle);
                                String error = activity.getString(StringResourceIds.httpErrorMessage, String.valueOf(response.code()));
                                showDialog(responseMessage, error);
                            } else {
                                String error = activity.getString(StringResourceIds.unexpectedResponseMessage);
                                showError(error);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        progressDialog.dismiss();
                        if (!isAdded()) return;
                        String generalConnectionProblemMessage = activity.getString(StringResourceIds.generalConnectionProblem);
                        showError(generalConnectionProblemMessage);
                    }
                });
            } else {
                showError(activity.getString(StringResourceIds.generalConnectionProblem));
            }
        }
    }

    @Override
    public void onStepSelected(boolean isNextStep) {
        // This only logs the step index and direction; selecting the step changes no state.
        DebugLog.logDebug("onSelected mStepIndex " + stepIndex);
        DebugLog.logDebug("onSelected isNextStep " + isNextStep);
    }

    @Override
    public void onNext() {
        // The submission is announced before uploadSignature runs, so the step callback sees a
        // start even when the upload is skipped or fails at once.
        stepCallback.onSubmissionStarted(stepIndex);
        uploadSignature();
    }

    /**
     * This prefixes every error with the shared error caption and defers the button choice to
     * showDialog.
     */
    public final void showError(String mess) {
        String messageCaption = activity.getString(StringResourceIds.errorCaption);
        showDialog(messageCaption, mess);
    }

    public final void showDialog(String caption, String text) {
        String buttonLabel;
        boolean confirmClickRetry = false;
        // Past the first step the dialog offers a retry of the upload
        if (stepIndex > 0) {
            buttonLabel = activity.getString(StringResourceIds.retryLabel);
            confirmClickRetry = true;
        } else {
            buttonLabel = activity.getString(android.R.string.ok);
        }
        // The anonymous callback needs an effectively final copy, because confirmClickRetry is
        // reassigned above.
        final boolean finalConfirmClickRetry = confirmClickRetry;
        DialogUtils.showDialog(activity, caption, text, false, buttonLabel, new DialogUtils.DialogCallback() {

            @Override
            public void onConfirm() {
                // On retry the whole upload is rebuilt from the current imageName and refNo, so
                // each retry sends the file as it is on disk at that moment.
                if (finalConfirmClickRetry) {
                    uploadSignature();
                } else {
                    stepCallback.onLoadingChanged(true);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For stepIndex 2 this gives "signature2.jpg", so each step reads and writes its own file.
        imageName = "signature" + stepIndex + ".jpg";

        // The button reads "next" unless this is the last step; with stepIndex 2 and totalSteps 3,
        // 2 + 1 < 3 is false, so it reads "finish".
        if ((stepIndex + 1) < totalSteps) {
            submitButton.setText(StringResourceIds.nextLabel);
        } else {
            submitButton.setText(StringResourceIds.finishLabel);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This does nothing beyond calling the superclass.
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The view must exist before onActivityCreated, which sets the text of submitButton stored
        // here.
        binding = SignatureFragmentBinding.inflate(inflater, parent, false);
        FrameLayout view = binding.getRoot();
        signatureImage = binding.signatureImage;
        hintText = binding.hintText;
        submitButton = binding.submitButton;
        // Upload options appear for any nonzero upload type.
        binding.uploadOptions.setVisibility(uploadType == 0 ? View.GONE : View.VISIBLE);
        binding.signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads imageName when clicked, which is after onActivityCreated has
                // set it, so SigningActivity gets the per-step file name.
                SigningActivity.startSigning(activity, SignatureStepFragment.this, imageName);
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the in-memory flag and an image on disk must be present; if either is
                // missing, the user sees the missing-signature message and the step is not
                // completed.
                if (hasSignature) {
                    if (DrawableUtils.hasImage(activity, imageName)) {
                        stepCallback.onStepCompleted(stepIndex);
                        return;
                    }
                }
                String message = activity.getString(StringResourceIds.signatureMissingMessage);
                DialogUtils.showMessage(activity, message);
            }
        });
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1006 are handled, and a cancelled result is ignored with
        // no message.
        if (requestCode == 1006) {
            if (resultCode == Activity.RESULT_OK) {
                // The image is reloaded from the shared file name instead of being read from the
                // returned Intent.
                Bitmap bitmap = DrawableUtils.loadBitmap(activity, imageName);
                if (bitmap != null) {
                    // The callback is told about the file only after it loads, and only then is
                    // the preview shown, the hint hidden and the flag set.
                    stepCallback.onFileSaved(imageName);
                    signatureImage.setImageBitmap(bitmap);
                    hintText.setVisibility(View.GONE);
                    hasSignature = true;
                } else {
                    String error = activity.getString(StringResourceIds.signatureLoadError);
                    DialogUtils.showMessage(activity, error);
                }
            }
        }
    }
}
