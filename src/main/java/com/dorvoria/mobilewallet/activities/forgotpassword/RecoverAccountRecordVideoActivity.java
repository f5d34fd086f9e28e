/*
 * Runs the self-video step of account recovery or existing-account registration: the user grants
 * the needed permissions, reads an instruction dialog, records a video on a capture screen, then
 * submits. The record button drives the flow: while its text matches the record label it asks for
 * permissions, and after onActivityResult gets a capture result it becomes a submit button. Submit
 * calls the recover or the register endpoint, depending on fromHomeMenu. A successful call stores
 * a reference number in refNo, which retryUpload sends with the saved video, location and device
 * id, retrying through the shared retryCount before reporting an error.
 */
package com.dorvoria.mobilewallet.activities.forgotpassword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import network.api.AuthApi;
import network.api.ClientDocumentApi;

import app.binding.DialogBinding;
import app.binding.RecoverLayoutBinding;

import com.dorvoria.mobilewallet.activities.AccountVideoCaptureActivity;
import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.network.models.AccountName;
import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.RecoverAccountRequest;
import com.dorvoria.mobilewallet.network.models.RecoverAccountResponse;
import com.dorvoria.mobilewallet.network.models.RegisterExistingAccountRequest;
import com.dorvoria.mobilewallet.network.models.RegisterExistingAccountResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import app.ui.AppConfig;

import androidx.activity.EdgeToEdge;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Retrofit;

import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * UI references and flow state are public fields so the anonymous listeners and Retrofit callbacks
 * can read and update them after onCreate has returned.
 */
public class RecoverAccountRecordVideoActivity extends BaseActivity {

    /**
     * Set to this in onCreate and used as the Context for dialogs, string lookups, preferences and
     * API clients.
     */
    public Activity activity;
    public RecoverLayoutBinding binding;
    public Toolbar toolbar;
    public TextView titleText;
    public LinearLayout instructionLayout;
    public ImageView checkImage;
    public Button recordButton;

    /**
     * Keeps the last privacy notice dialog so showConfirmationDialog can hide it before building
     * another one.
     */
    public AlertDialog dialog;
    public ProgressDialog progressDialog;

    /**
     * Identity values read from intent extras; recordVideo builds the spoken sentence from them
     * and submitRecoverAccount sends them.
     */
    public String firstName;
    public String middleName;
    public String lastName;
    public String email;
    public String birthDate;
    /**
     * A submit overwrites this with the server's reference number before the upload starts, and
     * SuccessActivity displays the value.
     */
    public String refNo;
    /**
     * Sent in the recovery request and as a plain-text part of the upload; the register path sends
     * DeviceUtils.getDeviceId instead.
     */
    public String deviceId;

    /**
     * Assigned only in onActivityResult from the capture screen's result and sent as plain-text
     * parts by retryUpload.
     */
    public String latitude;
    public String longitude;

    /**
     * Chooses the register endpoint over recovery, plain finish over the cancel dialog on back,
     * and the registration success texts.
     */
    public boolean fromHomeMenu;

    /**
     * Counts remaining upload attempts; retryUpload decrements it at the start of each attempt and
     * a successful upload resets it to 3.
     */
    public int retryCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate so the window is set up before content is
        // attached; the insets applied below then keep views clear of the system bars.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        activity = this;

        // Must run before the toolbar code below, because it is what assigns toolbar and the other
        // view fields.
        initiateBinding();

        overridePendingTransition(Attr.enterAnimation, Attr.exitAnimation);

        // Back Button
        Drawable backArrow = DrawableUtils.getTintedDrawable(this,
                Drawable2.backArrow,
                Color2.navigationIconTint);

        // The icon is set on the toolbar before it becomes the support action bar, and the up
        // arrow then routes to onSupportNavigateUp.
        toolbar.setNavigationIcon(backArrow);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The action bar title is cleared so only the layout's own titleText shows a heading.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Pads the app bar by the top inset and the record button by the bottom inset, since
        // edge-to-edge draws content under both system bars.
        WindowInsetsHelper.applyTopInsets(this, binding.appBar);
        WindowInsetsHelper.applyBottomInsets(this, null, binding.recordButton);

        // One non-cancelable progress dialog is shared by all three network calls; each call shows
        // it and both callbacks of each call dismiss it.
        progressDialog = new ProgressDialog(activity, ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.pleaseWait));

        Intent intent = getIntent();
        if (intent != null) {
            firstName = intent.getStringExtra("first_name_key");
            middleName = intent.getStringExtra("middle_name_key");
            lastName = intent.getStringExtra("last_name_key");
            email = intent.getStringExtra("email_key");
            birthDate = intent.getStringExtra("birth_date_key");
            refNo = intent.getStringExtra("ref_no_key");
            deviceId = intent.getStringExtra("device_id_key");
            // Defaults to false when the extra is absent, so a launch without it takes the
            // recovery path.
            fromHomeMenu = intent.getBooleanExtra("from_rm_hm_key", false);
        }
    }

    /**
     * Returning true marks the toolbar up action as handled after it has taken the same path as
     * the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        handleBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * From the home menu back simply closes the screen; otherwise a confirm dialog asks first, the
     * positive button opens the login screen through LoginActivity.start and the negative button
     * leaves the user here.
     */
    private void handleBackPressed() {
        if (fromHomeMenu) {
            finish();
        } else {
            DialogUtils.showConfirmDialog(activity,
                    activity.getString(StringResourceIds.cancelRecoveryTitle),
                    activity.getString(StringResourceIds.cancelRecoveryMessage),
                    true,
                    activity.getString(StringResourceIds.cancelRecoveryPositive),
                    activity.getString(StringResourceIds.cancelRecoveryNegative),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onNegativeClick() {
                        }

                        @Override
                        public void onPositiveClick() {
                            LoginActivity.start(activity);
                        }
                    });
        }
    }

    /**
     * Inflates the layout, caches the views in fields and wires the record button, check image and
     * info button listeners.
     */
    private void initiateBinding() {
        binding = RecoverLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        titleText = binding.titleText;
        instructionLayout = binding.instructionLayout;
        checkImage = binding.checkImage;
        recordButton = binding.recordButton;

        recordButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // The button has two roles decided by its label: a case-insensitive match
                        // with recordVideoLabel starts the permission flow, and once
                        // onActivityResult has changed the text to submitLabel the same tap
                        // submits to the register or recover endpoint.
                        if (activity.getString(StringResourceIds.recordVideoLabel).equalsIgnoreCase(recordButton.getText().toString())) {
                            requestVideoPermissions();
                        } else if (fromHomeMenu) {
                            submitRegisterExistingAccount();
                        } else {
                            submitRecoverAccount();
                        }
                    }
                });

        binding.checkImage.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Opens the capture screen again with isSkipped false, whereas the
                        // instructions dialog's confirm button passes true.
                        recordVideo(false);
                    }
                });

        binding.infoButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showConfirmationDialog();
                    }
                });
    }

    /**
     * Hides any earlier notice, then builds a new one with an OK button that only closes it and a
     * privacy policy button that calls showPrivacyPolicyDialog.
     */
    private void showConfirmationDialog() {
        if (dialog != null) {
            dialog.hide();
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        // Html.fromHtml turns the markup in the string resource into styled text for the dialog
        // message.
        dialogBuilder.setMessage(Html.fromHtml(activity.getString(StringResourceIds.videoPrivacyNotice)));
        dialogBuilder.setPositiveButton(android.R.string.ok, null);
        dialogBuilder.setNegativeButton(activity.getString(StringResourceIds.privacyPolicy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Show Privacy Policy
                showPrivacyPolicyDialog(activity);
            }
        });
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Picks AppConfig.allPermissions below API 33 (TIRAMISU) and AppConfig.permissionsNoStorage
     * from API 33 on, then asks only for those not yet granted.
     */
    public final void requestVideoPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions = AppConfig.allPermissions;
        } else {
            permissions = AppConfig.permissionsNoStorage;
        }

        String[] permissionsToRequest = getArrayOfUnapprovedPermissions(permissions);

        // When nothing is missing the instructions dialog opens at once, which is also how the
        // flow continues after a grant.
        if (permissionsToRequest.length > 0) {
            // When shouldRequestPermissionRationale returns false, the stored flag decides: on the
            // first try the request is made and the flag saved, on later tries a denied message is
            // shown and no request is made.
            if (shouldRequestPermissionRationale(activity, permissionsToRequest)) {
                // Request code 1411 is the one onRequestPermissionsResult checks before continuing
                // the flow.
                requestPermission(permissionsToRequest, 1411);
            } else {
                boolean previouslyRequested = PreferenceUtils.getBoolean(activity,
                        "previously_requested_video_capture_permission",
                        false);

                if (previouslyRequested) {
                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.videoPermissionDenied));
                } else {
                    requestPermission(permissionsToRequest, 1411);
                    // The flag lives in preferences, so it outlasts this screen;
                    // PreferenceUtils.clearAll elsewhere in this class also removes it.
                    PreferenceUtils.putBoolean(activity, "previously_requested_video_capture_permission", true);
                }
            }
        } else {
            showVideoInstructionsDialog();
        }
    }

    /**
     * Runs only when isDevOptEnabledManually returns false and an auth client can be built; in
     * either other case nothing is sent and no dialog appears.
     */
    public final void submitRecoverAccount() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createAuthClient(activity);

            if (retrofit != null) {
                progressDialog.show();

                AuthApi service = retrofit.create(AuthApi.class);

                // AccountName takes last, first, then middle name, unlike the order of the fields
                // above.
                AccountName accountName = new AccountName(lastName, firstName, middleName);
                DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(activity);
                deviceInfo.print();

                RecoverAccountRequest request = new RecoverAccountRequest(email,
                        birthDate,
                        deviceId,
                        accountName,
                        deviceInfo);

                Call<RecoverAccountResponse> call = service.recoverAccount(request);
                call.enqueue(new Callback<RecoverAccountResponse>() {
                    @Override
                    public void onResponse(Call<RecoverAccountResponse> call, retrofit2.Response<RecoverAccountResponse> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            // Logs the request only after the server has answered with a 2xx
                            // status.
                            DebugLog.logDebug(request.toString());

                            RecoverAccountResponse recoverAccountResponse = response.body();

                            if (recoverAccountResponse != null) {
                                // Code 0 means accepted: the returned refNo, when non-empty,
                                // starts the video upload; an empty refNo gives a generic error
                                // and a non-zero code shows the server's own message.
                                if (recoverAccountResponse.getCode() == 0) {
                                    refNo = recoverAccountResponse.getRefNo();

                                    if (!StringUtils.isNullOrEmpty(refNo)) {
                                        retryUpload();
                                    } else {
                                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.somethingWentWrong));
                                    }
                                } else {
                                    DialogUtils.showMessage(activity, recoverAccountResponse.getMessage());
                                }
                            } else {
                                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.somethingWentWrong));
                            }
                        } else {
                            // Non-2xx statuses pass the HTTP code to showUnsuccessfulResponse for
                            // display.
                            showUnsuccessfulResponse(response.code(), activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<RecoverAccountResponse> call, Throwable t) {
                        // Network or conversion failures dismiss the progress dialog and show a
                        // connection error with no retry.
                        progressDialog.dismiss();

                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.connectionError));
                    }
                });
            }
        }
    }

    /**
     * Same guard and response handling as submitRecoverAccount, but the name, email and birthdate
     * come from saved preferences and the device id from DeviceUtils.getDeviceId.
     */
    public final void submitRegisterExistingAccount() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createAuthClient(activity);

            if (retrofit != null) {
                progressDialog.show();

                AuthApi service = retrofit.create(AuthApi.class);

                AccountName accountName = getAccountName();
                DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(activity);
                deviceInfo.print();

                // This local email hides the field of the same name; missing preferences yield
                // empty strings here rather than null.
                String email = PreferenceUtils.getString(activity, "unverified_email_ws_value", "");
                String birthdate = PreferenceUtils.getString(activity, "birthday_ws_value", "");
                String imei = DeviceUtils.getDeviceId(activity);

                RegisterExistingAccountRequest request = new RegisterExistingAccountRequest(email,
                        birthdate,
                        imei,
                        accountName,
                        deviceInfo);

                Call<RegisterExistingAccountResponse> call = service.registerExistingAccount(request);
                call.enqueue(new Callback<RegisterExistingAccountResponse>() {
                    @Override
                    public void onResponse(Call<RegisterExistingAccountResponse> call, retrofit2.Response<RegisterExistingAccountResponse> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            DebugLog.logDebug(request.toString());

                            RegisterExistingAccountResponse registerExistingAccountResponse = response.body();

                            if (registerExistingAccountResponse != null) {
                                if (registerExistingAccountResponse.getCode() == 0) {
                                    refNo = registerExistingAccountResponse.getRefNo();

                                    if (!StringUtils.isNullOrEmpty(refNo)) {
                                        retryUpload();
                                    } else {
                                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.somethingWentWrong));
                                    }
                                } else if (registerExistingAccountResponse.getCode() == -141) {
                                    // Runs before the dialog appears, so the saved values are gone
                                    // whichever button is chosen.
                                    PreferenceUtils.clearAll(activity);

                                    DialogUtils.showConfirmDialog(activity,
                                            "",
                                            registerExistingAccountResponse.getMessage(),
                                            false,
                                            activity.getString(StringResourceIds.existingAccountPositive),
                                            activity.getString(StringResourceIds.existingAccountNegative), new DialogUtils.DialogCallback() {
                                                @Override
                                                public void onNegativeClick() {
                                                    setResult(RESULT_CANCELED);
                                                    finish();
                                                }

                                                @Override
                                                public void onPositiveClick() {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            });
                                } else {
                                    DialogUtils.showMessage(activity, registerExistingAccountResponse.getMessage());
                                }
                            } else {
                                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.somethingWentWrong));
                            }
                        } else {
                            showUnsuccessfulResponse(response.code(), activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterExistingAccountResponse> call, Throwable t) {
                        progressDialog.dismiss();

                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.connectionError));
                    }
                });
            }
        }
    }

    /**
     * Builds the name from saved preferences, giving empty strings for missing parts, for the
     * register request.
     */
    private AccountName getAccountName() {
        String lastName = PreferenceUtils.getString(activity, "last_name_ws_value", "");
        String firstName = PreferenceUtils.getString(activity, "first_name_ws_value", "");
        String middleName = PreferenceUtils.getString(activity, "middle_name_ws_value", "");
        return new AccountName(lastName, firstName, middleName);
    }

    /**
     * Builds the sentence the user reads on camera; for names A, B and C the name part is "A B C",
     * and birthDate is parsed with the yyyy-MM-dd pattern and reformatted with the MMMM d, yyyy
     * pattern.
     */
    public final void recordVideo(boolean isSkipped) {
        String fullName = firstName + " " + middleName + " " + lastName;
        Date birthDateObj = DateUtils.parseDate(birthDate, "yyyy-MM-dd");
        String formattedDate = DateUtils.formatDate(birthDateObj, "MMMM d, yyyy");

        String printedFullName = "\"I am " + fullName + ", born on " + formattedDate + ".\"";

        // The final file name must match the one retryUpload reads through
        // DrawableUtils.getFilePath, or the upload would send a different file.
        AccountVideoCaptureActivity.launch(activity,
                activity.getString(StringResourceIds.recordVideoTitle),
                printedFullName,
                "accountrecoveryselfvideo.mp4",
                "accountrecoveryselfvideotemp.mp4",
                isSkipped);
    }

    /**
     * Shows the instructions in a custom layout; cancel only closes it, while confirm opens the
     * capture screen with isSkipped true and then closes it.
     */
    public final void showVideoInstructionsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogBinding dialogBinding = DialogBinding.inflate(getLayoutInflater());
        builder.setView(dialogBinding.getRoot());

        final AlertDialog alertDialog = builder.create();
        DialogUtils.showDialog(alertDialog);
        // The window exists once the dialog has been created, so its background can be swapped for
        // the dialogBackground drawable.
        alertDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, Drawable2.dialogBackground));

        dialogBinding.cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

        dialogBinding.confirmButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        recordVideo(true);
                        alertDialog.dismiss();
                    }
                });
    }

    public final void retryUpload() {
        if (!isDevOptEnabledManually()) {
            // Each upload attempt uses up one of the remaining retries
            if (retryCount > 0) {
                retryCount--;
            } else {
                retryCount = 0;
            }

            // Built with createLongAuthClient rather than the createAuthClient used by the two
            // submit calls; a null client means nothing is sent.
            Retrofit retrofit = ApiClient.createLongAuthClient(activity);

            if (retrofit != null) {
                progressDialog.show();

                ClientDocumentApi service = retrofit.create(ClientDocumentApi.class);

                // The video goes as raw octet-stream bytes and every other field as a US-ASCII
                // plain-text part.
                MediaType octetByteArray = MediaType.get("application/octet-stream");
                MediaType type = MediaType.get("text/plain; charset=us-ascii");

                // Locale.US keeps the digits ASCII whatever the device language; the time is
                // formatted in the device's default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String currentDateAsString = simpleDateFormat.format(new Date());

                // Same file name that recordVideo hands to the capture screen as the final output.
                File file = new File(DrawableUtils.getFilePath(this, "accountrecoveryselfvideo.mp4"));

                RequestBody latBody = RequestBody.create(type, latitude);
                RequestBody lngBody = RequestBody.create(type, longitude);
                RequestBody refNumber = RequestBody.create(type, refNo);
                RequestBody deviceID = RequestBody.create(type, deviceId);
                RequestBody processedDate = RequestBody.create(type, currentDateAsString);
                RequestBody photoToUpload = RequestBody.create(octetByteArray, file);


                // The parts are passed in the order uploadSelfVideo declares them: latitude,
                // longitude, reference number, device id, processed date, then the video.
                Call<Response> call = service.uploadSelfVideo(latBody, lngBody, refNumber, deviceID, processedDate, photoToUpload);
                call.enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            Response uploadResponse = response.body();

                            if (uploadResponse != null) {
                                if (uploadResponse.getCode() == 0) {
                                    // On success the counter returns to 3, all preferences are
                                    // cleared and SuccessActivity shows the reference number with
                                    // registration or recovery texts chosen by fromHomeMenu.
                                    retryCount = 3;

                                    String title = fromHomeMenu ? activity.getString(StringResourceIds.registrationSuccessTitle) : activity.getString(StringResourceIds.recoverySuccessTitle);
                                    String subtitle = fromHomeMenu ? activity.getString(StringResourceIds.registrationSuccessMessage) : activity.getString(StringResourceIds.recoverySuccessMessage);

                                    PreferenceUtils.clearAll(activity);

                                    SuccessActivity.launch(activity,
                                            title,
                                            subtitle,
                                            activity.getString(StringResourceIds.successLabel),
                                            activity.getString(StringResourceIds.successAction),
                                            refNo,
                                            1);
                                } else {
                                    // Every failure kind retries the same way while attempts
                                    // remain: starting at 3, the first call leaves 2, two failed
                                    // retries bring it to 0, and the third failure shows the
                                    // error, so at most three uploads are sent.
                                    if (retryCount > 0) {
                                        retryUpload();
                                    } else {
                                        DialogUtils.showMessage(activity, uploadResponse.getMessage());
                                    }
                                }
                            } else {
                                if (retryCount > 0) {
                                    retryUpload();
                                } else {
                                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.somethingWentWrong));
                                }
                            }
                        } else {
                            // A non-2xx status is retried too; only after the last attempt does
                            // the HTTP code reach showUnsuccessfulResponse.
                            if (retryCount > 0) {
                                retryUpload();
                            } else {
                                showUnsuccessfulResponse(response.code(), activity);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        progressDialog.dismiss();

                        // Transport failures retry as well and end with a connection error once
                        // the counter is 0.
                        if (retryCount > 0) {
                            retryUpload();
                        } else {
                            DialogUtils.showMessage(activity, activity.getString(StringResourceIds.connectionError));
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks the whole permission set again rather than reading grantResults; when everything is
     * granted and the code is 1411, requestVideoPermissions finds nothing missing and opens the
     * instructions dialog. A denial does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        String[] filterPermissions = (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ? AppConfig.allPermissions : AppConfig.permissionsNoStorage;

        boolean haveAllPermissions = checkPermission(filterPermissions);

        if (haveAllPermissions && requestCode == 1411) {
            requestVideoPermissions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1013 and result code 5014 is read; any other result
        // leaves the screen in its record state.
        if (requestCode == 1013 && resultCode == 5014) {
            latitude = data.getStringExtra("latitude_key");
            longitude = data.getStringExtra("longitude_key");

            DebugLog.logDebug("onActivityResult video latitude=" + latitude);
            DebugLog.logDebug("onActivityResult video longitude=" + longitude);

            // Switches to the recorded state: new title, instructions hidden, check image shown so
            // the user can re-record.
            titleText.setText(activity.getString(StringResourceIds.videoRecordedTitle));
            instructionLayout.setVisibility(View.GONE);
            checkImage.setVisibility(View.VISIBLE);
            // This label change is what makes the next record button tap submit instead of asking
            // for permissions.
            recordButton.setText(activity.getString(StringResourceIds.submitLabel));
        }
    }

    /**
     * Puts six string extras; it sets neither the home-menu flag nor a reference number, so this
     * activity starts on the recovery path with refNo null until a submit fills it.
     */
    public static void start(Context context, String firstName, String middleName, String lastName, String email, String birthDate, String deviceId) {
        Intent starter = new Intent(context, RecoverAccountRecordVideoActivity.class);
        starter.putExtra("first_name_key", firstName);
        starter.putExtra("middle_name_key", middleName);
        starter.putExtra("last_name_key", lastName);
        starter.putExtra("email_key", email);
        starter.putExtra("birth_date_key", birthDate);
        starter.putExtra("device_id_key", deviceId);
        context.startActivity(starter);
    }
}
