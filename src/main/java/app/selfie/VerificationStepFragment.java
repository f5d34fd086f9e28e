/*
 * Runs one step of an account verification flow that either takes and uploads a selfie photo or
 * records and uploads a video, chosen by a stored reference flag. newInstance packs the arguments
 * that onCreate unpacks into fields, and onCreateView builds the views and wires the buttons that
 * start the camera or video capture screens. The photo comes back through cameraLauncher into
 * onCameraResult, which stores its name and path in preferences. The video comes back through
 * onActivityResult, which stores the location and updates the views. onNext then reads the flag
 * and these stored values to run uploadSelfie or uploadVideo, whose Retrofit callbacks report to
 * the inherited stepCallback or show dialogs that can retry the upload.
 */
package app.selfie;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.binding.DialogBinding;
import app.binding.VerificationStepBinding;
import app.res.DrawableResourceIds;
import app.res.StringResourceIds;
import app.ui.AppConfig;

import com.dorvoria.mobilewallet.activities.AccountVideoCaptureActivity;
import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.MultipartBuilder;
import com.dorvoria.mobilewallet.tools.PermissionHelper;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import network.api.ClientDocumentApi;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Verification step with two paths chosen by the "everify_ref_no_flag" preference. A non-empty
 * flag means a selfie photo is uploaded, and an empty flag means a recorded video is uploaded.
 * onStepSelected, onNext and the upload methods must all read the same preference so the shown
 * views match the upload that runs.
 */
public class VerificationStepFragment extends StepFragment {

    public TextView instructionTv, titleTv;
    public Button actionBtn;
    /**
     * Holds the last tips dialog, so a new tap on the tips button hides the earlier one before
     * building another.
     */
    public AlertDialog dialog;
    /**
     * latitude and longitude stay null until onActivityResult copies them from the capture result,
     * and uploadVideo sends whatever they hold. refNo and the three text fields come from the
     * arguments in onCreate, and the two file names are set in onActivityCreated from stepIndex.
     */
    public String latitude, longitude,refNo,preparationInstructions,script,recordingInstructions,videoFileName,tempVideoFileName;
    public ImageView checkImg;
    public LinearLayout linlytVideo;
    public LinearLayout cameraContainer;
    /**
     * Read from the arguments with a default of 0, and bindViews hides the type label when it is
     * 0.
     */
    public int uploadType;
    /**
     * Set true by the Accept action and false by the check icon before a new recording, then
     * passed to the capture screen.
     */
    public boolean videoAccepted;
    public VerificationStepBinding binding;
    public ImageView selfieIV;


    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created, not later when a button is tapped.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCameraResult
    );

    /**
     * Confirming runs uploadSelfie again, so every error on the selfie path offers a retry of that
     * same upload, while cancelling leaves the step as it is.
     */
    private void showRetryDialog(String message) {

        DialogUtils.showDialog(context, context.getString(StringResourceIds.upload_error_title), message,
                false, context.getString(StringResourceIds.retry), new DialogUtils.DialogCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        uploadSelfie();
                    }
                });

    }

    /**
     * The confirm button closes the dialog and opens the selfie camera with the fixed name
     * selfiephoto.jpg, and cancel only closes it.
     */
    private void showSelfieTipsDialog() {


        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        DialogBinding dialogBinding = DialogBinding.inflate(getLayoutInflater());
        dialogBinding.messageText.setText(getText(StringResourceIds.selfie_reminders));
        dialogBinding.iconView.setVisibility(View.VISIBLE);
        builder.setView(dialogBinding.getRoot());
        AlertDialog alertDialog = builder.create();
        DialogUtils.styleDialog(alertDialog);
        // requireNonNull makes a missing window fail at once with NullPointerException instead of
        // later inside setBackgroundDrawable.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), DrawableResourceIds.dialog_background));

        dialogBinding.cancelButton.setOnClickListener(v -> alertDialog.dismiss());
        // Apply click listener:
        dialogBinding.confirmButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            launchSelfieCamera("selfiephoto.jpg");
        });
    }

    /**
     * Uses the same dialog layout as the tips dialog but sets no message of its own, and confirm
     * starts the permission check and video capture before closing.
     */
    private void showCameraRationaleDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        DialogBinding dialogBinding = DialogBinding.inflate(getLayoutInflater());
        builder.setView(dialogBinding.getRoot());
        AlertDialog alertDialog = builder.create();
        DialogUtils.styleDialog(alertDialog);
        alertDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), DrawableResourceIds.dialog_background));

        dialogBinding.cancelButton.setOnClickListener(v -> alertDialog.dismiss());
        dialogBinding.confirmButton.setOnClickListener(v -> {
            startVideoCapture();
            alertDialog.dismiss();

        });

    }

    private void uploadSelfie() {

        // When the SecureActivity check returns true, the method stops before any progress dialog
        // or request.
        if (((SecureActivity) requireActivity()).isDevOptEnabledManually()) return;

        // With a null client the method ends without a request or a message, unlike uploadVideo,
        // which shows a connection error.
        Retrofit client = ApiClient.createLongAuthClient(context);

        if (client != null) {

            progressDialog.setMessage(context.getString(StringResourceIds.uploading_selfie));
            progressDialog.show();

            final ClientDocumentApi apiInterface = client.create(ClientDocumentApi.class);

            MediaType MEDIA_TYPE_IMAGE = MediaType.get("image/jpeg");

            MediaType mediaType = MediaType.get("text/plain; charset=us-ascii");

            // This name is the one onCameraResult saved from the last accepted photo.
            String selfieFileName = PreferenceUtils.getPreference(context, "selfie_filename", "");
            File selfieFile = null;
            try {
                selfieFile = DrawableUtils.getSelfieFile(context, selfieFileName);
            } catch (Exception e) {
                // A failed lookup is only printed, so selfieFile stays null and the check below
                // throws.
                e.printStackTrace();
            }

            // With no file, the method stops here with NullPointerException instead of sending a
            // request without the image.
            Objects.requireNonNull(selfieFile);
            RequestBody uploadedFile = RequestBody.create(MEDIA_TYPE_IMAGE, selfieFile);
            RequestBody refNoRequest = RequestBody.create(mediaType, refNo);
            // These two parts are fixed plain-text values that are sent the same way on every
            // selfie upload.
            RequestBody selfieStatusRequest = RequestBody.create(mediaType, "SELFIE");
            RequestBody indexRequest = RequestBody.create(mediaType, "ID23");
            // The four parts are passed in the order of the uploadSelfieWithData parameters:
            // image, reference number, status text, then index text.
            Call<Response> callRequest = apiInterface.uploadSelfieWithData(uploadedFile, refNoRequest, selfieStatusRequest, indexRequest);

            // A reply that comes once the fragment is detached (the screen is gone) is dropped.
            // A body code of 0 completes the step, and any other code offers a retry with the
            // server message.
            callRequest.enqueue(new Callback<>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    // The progress dialog is dismissed before the isAdded check, so it closes even
                    // when the reply is then dropped.
                    progressDialog.dismiss();
                    if (!isAdded()) return;

                    if (response.isSuccessful()) {

                        Response responseObject = response.body();

                        if (responseObject != null) {

                            responseObject.print();

                            if (responseObject.getCode() == 0) {

                                AnalyticsTracker.logSignUpStep4Done(requireActivity());
                                // Reports the finished upload for this stepIndex, so the host can
                                // move on.
                                stepCallback.onSubmissionFinished(stepIndex);

                            } else {

                                AnalyticsTracker.logSignUpDocumentError(requireActivity(), responseObject.getMessage(), responseObject.getCode() + " " + responseObject.getMessage(), "web_service");
                                showRetryDialog(responseObject.getMessage());
                            }

                        } else {

                            AnalyticsTracker.logSignUpDocumentError(requireActivity(), context.getString(StringResourceIds.no_response_message), "<no message returned in web service>", "web_service");
                            showRetryDialog(context.getString(StringResourceIds.no_response_message));
                        }

                    } else {

                        // This branch runs only for statuses that Retrofit does not count as
                        // successful. A status other than AppConfig.httpOkCode calls
                        // onLoadingChanged(true) and hands the status to the activity's
                        // showUnsuccessfulResponse. A status equal to httpOkCode shows the network
                        // error with a retry.
                        if (response.code() != AppConfig.httpOkCode) {

                            AnalyticsTracker.logSignUpDocumentError(requireActivity(), context.getString(StringResourceIds.server_error_title) + " " + context.getString(StringResourceIds.server_error_message), response.code() + " " + response.message(), "server");
                            stepCallback.onLoadingChanged(true);
                            ((BaseActivity) requireActivity()).showUnsuccessfulResponse(response.code(), requireActivity());

                        } else {
                            AnalyticsTracker.logSignUpDocumentError(requireActivity(), context.getString(StringResourceIds.network_error_message), response.code() + " " + response.message(), "network");
                            showRetryDialog(context.getString(StringResourceIds.network_error_message));
                        }
                    }
                }


                @Override
                public void onFailure(Call<Response> call, Throwable e) {

                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    // The exception's localized message is logged as both the message and the
                    // detail, and the user sees the generic request-failed text.
                    AnalyticsTracker.logSignUpDocumentError(requireActivity(), e.getLocalizedMessage(), e.getLocalizedMessage(), "network");
                    showRetryDialog(context.getString(StringResourceIds.request_failed_message));
                }
            });

        }
    }

    private void uploadVideo(){

        // Called before the checks below, so it runs even when the dev-options check then returns
        // early.
        stepCallback.onLoadingChanged(false);

        if (((SecureActivity) requireActivity()).isDevOptEnabledManually()) return;

        Retrofit client = ApiClient.createLongAuthClient(context);

        if (client != null) {

            progressDialog.setMessage(context.getString(StringResourceIds.uploading_video));

            progressDialog.show();

            final ClientDocumentApi apiInterface = client.create(ClientDocumentApi.class);

            // The part names are sent exactly as written. The location values are whatever
            // onActivityResult last stored.
            MultipartBody.Part latRequest = MultipartBuilder.createTextPart("currentLocationLatitude", latitude);
            MultipartBody.Part lonRequest = MultipartBuilder.createTextPart("currentLocationLongtitude", longitude);
            MultipartBody.Part refNoRequest = MultipartBuilder.createTextPart("refNo", refNo);
            String deviceId = DeviceUtils.getDeviceId(context);
            MultipartBody.Part deviceIdRequest = MultipartBuilder.createTextPart("deviceId", deviceId);

            // Locale.US keeps the digits ASCII whatever the device language is. The pattern yields
            // a 24-hour time with seconds.
            String datetime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)).format(new Date());

            MultipartBody.Part datetimeRequest = MultipartBuilder.createTextPart("currentDeviceDatetime", datetime);

            // getVideoFile turns videoFileName, such as selfvideo2.mp4 for stepIndex 2, into a
            // path that is wrapped as a File, and the file part is named after that same file
            // name.
            File fileProofDocument = new File(DrawableUtils.getVideoFile(getActivity(), videoFileName));
            MultipartBody.Part fileRequest = MultipartBuilder.createFilePart(videoFileName, fileProofDocument);

            Call<Response> callRequest = apiInterface.uploadVideoFields(latRequest, lonRequest, refNoRequest,
                    deviceIdRequest, datetimeRequest, fileRequest);

            callRequest.enqueue(new Callback<>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

                    progressDialog.dismiss();
                    if (!isAdded()) return;

                    // Writes all sent values as one string with no separators, which is useful
                    // only for eyeballing while debugging.
                    DebugLog.logDebug(latitude + longitude + refNo + deviceId + datetime + fileProofDocument);

                    if (response.isSuccessful()) {

                        Response responseObject = response.body();

                        if (responseObject != null) {

                            responseObject.print();

                            if (responseObject.getCode() == 0) {

                                stepCallback.onSubmissionFinished(stepIndex);

                            } else {

                                // Every error below goes through showErrorDialog or
                                // showMessageDialog, so whether it can be retried depends on
                                // stepIndex.
                                showErrorDialog(responseObject.getMessage());
                            }

                        } else {

                            showErrorDialog(context.getString(StringResourceIds.no_response_message));

                        }
                    } else {

                        // A status equal to AppConfig.httpUnauthorizedCode goes to the activity's
                        // handler. Any other status that differs from httpOkCode shows the server
                        // error with the status number, and a status equal to httpOkCode falls to
                        // the network error.
                        if (response.code() == AppConfig.httpUnauthorizedCode) {

                            stepCallback.onLoadingChanged(true);
                            ((BaseActivity) requireActivity()).showUnsuccessfulResponse(response.code(), requireActivity());

                        } else if (response.code() != AppConfig.httpOkCode) {

                            // The status is passed as the format argument of server_error_message.
                            // For example, 500 is inserted as the text 500.
                            showMessageDialog(context.getString(StringResourceIds.server_error_title), context.getString(StringResourceIds.server_error_message, String.valueOf(response.code())));

                        } else {

                            showErrorDialog(context.getString(StringResourceIds.network_error_message));
                        }
                    }
                }


                @Override
                public void onFailure(Call<Response> call, Throwable e) {

                    progressDialog.dismiss();
                    if (!isAdded()) return;
                    showErrorDialog(context.getString(StringResourceIds.request_failed_message));

                }
            });

        } else {
            // Unlike uploadSelfie, a null client here tells the user about the connection problem.
            showErrorDialog(context.getString(StringResourceIds.generalConnectionProblem));
        }
    }

    public final void showErrorDialog(String message)
    {
        // A thin wrapper that fixes the title to the error_title string.
        showMessageDialog(context.getString(StringResourceIds.error_title), message);
    }

    /**
     * Chooses the button by stepIndex. For stepIndex 0 the button reads OK and confirm only calls
     * onLoadingChanged(true), while for stepIndex 1 or more it reads Retry and confirm runs
     * uploadVideo again.
     */
    public final void showMessageDialog(String title, String message) {
        boolean hasNext = false;

        String okText;

        if (stepIndex > 0) {
            okText = context.getString(StringResourceIds.retry);
            hasNext = true;
        } else {
            okText = context.getString(android.R.string.ok);
        }

        // A final copy is needed because the anonymous callback can only capture effectively final
        // locals, and hasNext is reassigned above.
        final boolean finalHasNext = hasNext;
        DialogUtils.showDialog(context, title, message, false, okText, new DialogUtils.DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (finalHasNext) {
                    uploadVideo();
                } else {
                    stepCallback.onLoadingChanged(true);
                }
            }
        });

    }


    @Override
    public void onStepSelected(boolean isNextStep) {

        DebugLog.logDebug("onSelected mStepIndex " + stepIndex);
        DebugLog.logDebug("onSelected isNextStep " + isNextStep);

        String refNoFlag = PreferenceUtils.getPreference(context, "everify_ref_no_flag", "");
        // An empty flag counts as fully verified and shows the video preview and action button. A
        // non-empty flag shows the selfie upload container, which matches the selfie branch in
        // onNext.
        boolean isFullyVerified = StringUtils.isEmpty(refNoFlag);


        binding.uploadContainer.setVisibility(isFullyVerified ? View.GONE : View.VISIBLE);
        binding.previewContainer.setVisibility(isFullyVerified ? View.VISIBLE : View.GONE);
        binding.actionButton.setVisibility(isFullyVerified ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onNext() {

        // Tells the host that submission started before the asynchronous upload is queued, so this
        // always comes before onSubmissionFinished for the step.
        stepCallback.onSubmissionStarted(stepIndex);

        // Uses the same test as onStepSelected, where a non-empty flag means the selfie path.
        if (!StringUtils.isEmpty(PreferenceUtils.getPreference(context, "everify_ref_no_flag", ""))) {

            uploadSelfie();

        } else {

            uploadVideo();

        }
    }

    // Handles the photo returned by the selfie camera
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            String filePath = intent.getStringExtra("extra_file_path");
            // The file name is the last path segment. For example, a/b/selfiephoto.jpg gives
            // selfiephoto.jpg.
            String[] pathParts = filePath.split("/");
            String fileName = pathParts[pathParts.length - 1];
            // Only results carrying the request code that launchSelfieCamera put in the intent are
            // accepted. A missing extra reads as 0 and shows the capture-failed toast.
            if (intent.getIntExtra("extra_request_code", 0) == 1041) {
                loadImage(filePath, selfieIV);
                selfieIV.setBackgroundColor(Color.BLACK);
                cameraContainer.setVisibility(View.GONE);
                // The name is what uploadSelfie later reads, and the path is what the next button
                // checks before allowing the step to complete.
                PreferenceUtils.setPreference(requireContext(), "selfie_filename", fileName);
                PreferenceUtils.setPreference(requireContext(), "selfie_filepath", filePath);
            } else {
                DialogUtils.showToast(requireContext(), requireActivity().getString(StringResourceIds.capture_failed));
            }
        } else {
            DialogUtils.showToast(requireContext(), requireActivity().getString(StringResourceIds.capture_failed));
        }
    }

    private void loadImage(String path, ImageView view) {
        // Both caches are skipped because a retake is saved under the same fixed name, so the view
        // shows the new file instead of a cached copy of that path.
        Glide.with(requireContext()).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(view);
    }

    /**
     * The string keys and upload_type must match the keys onCreate reads back. The step index and
     * count go under their own keys.
     */
    public static VerificationStepFragment newInstance(String refNo, String preparationText, String scriptText, String recordingText, int stepIndex, int stepCount, int uploadType) {

        VerificationStepFragment instance = new VerificationStepFragment();

        Bundle args = new Bundle();
        args.putString("ref_no_key", refNo);
        args.putString("preparation_instructions_key", preparationText);
        args.putString("script_key", scriptText);
        args.putString("recording_instructions_key", recordingText);

        args.putInt("step_index_key", stepIndex);
        args.putInt("total_number_of_steps_key", stepCount);
        args.putInt("upload_type", uploadType);

        instance.setArguments(args);

        return instance;
    }

    /**
     * Puts in the request code that onCameraResult checks, plus the camera position, guide
     * drawable and spoken script for the capture screen.
     */
    private void launchSelfieCamera(String filename) {

        Intent intent = new Intent(requireContext(), CameraxActivity.class);
        intent.putExtra("extra_filename", filename);
        intent.putExtra("extra_request_code", 1041);
        intent.putExtra("extra_camera_position", 0);
        intent.putExtra("extra_guide_type", DrawableResourceIds.selfie_guide);
        intent.putExtra("extra_script", requireActivity().getString(StringResourceIds.selfie_script));
        cameraLauncher.launch(intent);
    }


    public final void bindViews(LayoutInflater inflater, ViewGroup container) {

        // Inflated here and cached into the public view fields that onActivityCreated and
        // onActivityResult write to later.
        binding = VerificationStepBinding.inflate(inflater, container, false);

        titleTv = binding.titleView;
        linlytVideo = binding.previewContainer;
        instructionTv = binding.instructionsView;
        checkImg = binding.checkIcon;
        actionBtn = binding.actionButton;
        cameraContainer = binding.cameraContainer;
        selfieIV = binding.selfiePreview;
        // Works only because onCreate has already set uploadType from the arguments before
        // onCreateView calls this method.
        binding.typeLabel.setVisibility(uploadType == 0 ? View.GONE : View.VISIBLE);

        binding.tipsButton.setOnClickListener(v -> {

            if (dialog != null) {
                dialog.hide();
            }

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            //noinspection deprecation
            alertDialogBuilder.setMessage(Html.fromHtml(context.getString(StringResourceIds.video_tips)));
            alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
            alertDialogBuilder.setNegativeButton(context.getString(StringResourceIds.privacyPolicy), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // The host shows the privacy policy, while OK only closes the dialog.
                    stepCallback.showPrivacyPolicy();
                }
            });
            dialog = alertDialogBuilder.create();
            dialog.show();

        });

        // Tapping the check icon records again, first clearing videoAccepted so the new capture
        // starts as not accepted.
        binding.checkIcon.setOnClickListener(v -> {

            videoAccepted = false;
            startVideoCapture();
        });

        binding.actionButton.setOnClickListener(v -> {

            // The action is chosen by comparing the button's current label with the accept string,
            // ignoring case. Once onActivityResult relabels it Next or Done, a tap completes the
            // step instead.
            if (context.getString(StringResourceIds.accept).equalsIgnoreCase(actionBtn.getText().toString())) {

                videoAccepted = true;
                showCameraRationaleDialog();

            } else {

                stepCallback.onStepCompleted(stepIndex);
            }
        });

        binding.recordButton.setOnClickListener(v -> {

            // The preference defaults to true, so the reminders dialog comes first until something
            // stores false.
            if (PreferenceUtils.getBooleanPreference(requireContext(), "must_agree_to_selfie_reminders", true))
            {
                showSelfieTipsDialog();

            } else {

                launchSelfieCamera("selfiephoto.jpg");
            }
        });

        binding.nextButton.setOnClickListener(v -> {

            // A selfie path stored by onCameraResult is required before the step can complete, and
            // an empty path shows the selfie_required toast instead.
            String selfieFilePath = PreferenceUtils.getPreference(requireContext(), "selfie_filepath", "");
            if (!StringUtils.isEmpty(selfieFilePath))
            {
                stepCallback.onStepCompleted(stepIndex);

            } else {

                DialogUtils.showToast(requireContext(), requireContext().getString(StringResourceIds.selfie_required));
            }

        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The names depend on the step, so stepIndex 2 gives selfvideo2.mp4 and
        // selfvideotemp2.mp4. This runs after onCreateView, so instructionTv is already bound.
        videoFileName = "selfvideo" + stepIndex + ".mp4";
        tempVideoFileName = "selfvideotemp" + stepIndex + ".mp4";
        instructionTv.setText(preparationInstructions);
    }


    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Only this exact pair of request and result codes is handled, and any other result is
        // ignored.
        if (requestCode == 1013 && responseCode == 5014) {

            stepCallback.onFileSaved(videoFileName);
            latitude = intent.getStringExtra("latitude_key");
            longitude = intent.getStringExtra("longitude_key");

            DebugLog.logDebug("onActivityResult video latitude=" + latitude);
            DebugLog.logDebug("onActivityResult video longitude=" + longitude);


            titleTv.setText(context.getString(StringResourceIds.video_recorded));
            linlytVideo.setVisibility(View.GONE);
            checkImg.setVisibility(View.VISIBLE);
            // For example, with stepIndex 1 and totalSteps 3, the next index is 2, which is less
            // than 3, so the label becomes Next and the step completes at once. At stepIndex 2 the
            // label becomes Done and the step completes only when the button is tapped.
            int nextStepIndex = stepIndex + 1;
            if (nextStepIndex < totalSteps) {
                actionBtn.setText(StringResourceIds.next);
                stepCallback.onStepCompleted(stepIndex);
            } else {
                actionBtn.setText(StringResourceIds.done);
            }
            // Clears the record-video requirement once a recording has come back.
            PreferenceUtils.setBooleanPreference(context, "must_record_video", false);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the strings stay null and uploadType stays 0.
        if (getArguments() != null) {
            refNo = getArguments().getString("ref_no_key");
            preparationInstructions = getArguments().getString("preparation_instructions_key");
            script =  getArguments().getString("script_key");
            recordingInstructions = getArguments().getString("recording_instructions_key");
            uploadType = getArguments().getInt("upload_type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = VerificationStepBinding.inflate(inflater, container, false);
        // bindViews inflates again and reassigns binding, so the root returned next is the one
        // whose buttons were wired.
        bindViews(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Below API 33 the full set is checked, and from API 33 on the set without storage is
        // checked. This must stay the same expression as in startVideoCapture.
        String[] permissionSetToCheck = (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ? AppConfig.fullPermissionSet : AppConfig.permissionsNoStorageAlt;

        // Reacts only to the request code that startVideoCapture passes, and only when every
        // permission is granted. It then shows the rationale dialog, whose confirm calls
        // startVideoCapture again.
        if (PermissionHelper.hasAllPermissions(context, permissionSetToCheck) && requestCode == 1411) {

            showCameraRationaleDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void startVideoCapture () {
        // The capture screen opens only when the helper returns true. The request code 1411 is the
        // one onRequestPermissionsResult checks.
        if (PermissionHelper.requestPermissionsFromFragment(this,
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ?
                        AppConfig.fullPermissionSet : AppConfig.permissionsNoStorageAlt, "previously_requested_video_capture_permission", context.getString(StringResourceIds.video_permission_rationale), 1411)) {
            // Passes this fragment so the capture screen's result comes back to onActivityResult,
            // along with the file names set in onActivityCreated and the current videoAccepted
            // value.
            AccountVideoCaptureActivity.startForResult(activity, VerificationStepFragment.this,
                    recordingInstructions, script, videoFileName, tempVideoFileName, videoAccepted);
        }
    }

}
