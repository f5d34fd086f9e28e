/*
 * Lets a user take a selfie through a camera screen and preview it. In the update and resubmit
 * modes it then sends an update-info request built from stored preferences, and uploads the
 * supporting documents and the selfie one at a time. The mode comes from the launching intent's
 * request code, which picks the visible layout and what Next does. The captured file's name and
 * path are kept in preferences, so the preview returns when the screen is recreated and the upload
 * chain can find the file later. Each upload reply with code 0 moves uploadStep forward and calls
 * uploadDocument again, until the selfie step succeeds and the flow clears stored data and opens
 * the success screen.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import repository.UpdateInfoRepository;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import viewmodel.UpdateInfoViewModel;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.activities.updatepersonaldetails.UpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.network.models.RegisterAddress;
import com.dorvoria.mobilewallet.network.models.RegisterEmployment;
import com.dorvoria.mobilewallet.network.models.RegisterName;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.UpdateInfoRequest;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.MultipartBuilder;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import androidx.activity.EdgeToEdge;

import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import databinding.ActivitySelfieCaptureBinding;
import app.binding.DialogBinding;

import factory.UpdateInfoViewModelFactory;

import app.ui.DrawerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import network.api.ClientDocumentApi;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Retrofit;

import okhttp3.MultipartBody;

/**
 * Holds the screen state shared by the camera callback, the button handlers and the upload chain;
 * the cached view fields are only set once initiateBinding has run.
 */
public class SelfieCaptureActivity extends BaseActivity {
    /**
     * Receives the camera screen's result; onCameraResult acts only on RESULT_OK with request code
     * 1041, the code openCamera sends.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), SelfieCaptureActivity::onResultReceived);

    public ActivitySelfieCaptureBinding binding;
    public ProgressDialog progressDialog;
    public UpdateInfoViewModel viewModel;
    public UpdateInfoViewModelFactory repository;
    /**
     * Rebuilt on each submitUpdateInfoRequest call from the request assembled there, together with
     * the factory and view model beside it.
     */
    public UpdateInfoRepository updateInfoRequest;

    public final ArrayList<String> referenceNames = new ArrayList<>();
    public final ArrayList<String> dataValues = new ArrayList<>();

    /**
     * Which file uploadDocument sends next: 0 the main document, 1 the sub document (request type
     * "10" only), 2 the selfie. It only grows after an upload reply with code 0.
     */
    public int uploadStep = 0;
    /**
     * Read from the launching intent's "request_code_key". 0 shows the default layout and sends
     * Next to personal information; 1037 and 1038 show the update or resubmit layout and make Next
     * submit the update-info request.
     */
    public int requestCode = 0;

    /**
     * Filled from the update-info reply, sent as data1 with every upload and shown on the success
     * screen; it is empty until that reply arrives.
     */
    public String referenceNumber = "";

    public Activity activity;
    public Toolbar toolbar;
    public LinearLayout containerLayout;
    public ImageView selfiePreview;

    /**
     * Keeps the last help dialog so that a new tap on help can hide it before building another.
     */
    public AlertDialog dialog;

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * Shared by back press and toolbar up; finishes with the slide-out animation instead of the
     * default transition.
     */
    private void closeScreen() {
        finish();
        overridePendingTransition(Attr.noAnim, Attr.slideOutAnim);
    }

    /**
     * On success the file name is the text after the last slash, e.g. a path ending in
     * "/selfiephoto.jpg" gives "selfiephoto.jpg". The preview is shown, the placeholder hidden,
     * and both name and path saved so Next and the selfie upload step can find them.
     */
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // Expects the returned intent to carry "extra_file_path"; split throws if that extra
            // is absent.
            String filePath = data.getStringExtra("extra_file_path");
            String[] path = filePath.split("/");
            String filename = path[path.length - 1];
            int requestCode = data.getIntExtra("extra_request_code", 0);
            if (requestCode == 1041) {
                loadSelfiePreview(filePath, selfiePreview);
                selfiePreview.setBackgroundColor(Color.BLACK);
                containerLayout.setVisibility(View.GONE);
                PreferenceUtils.putString(activity, "selfie_filename", filename);
                PreferenceUtils.putString(activity, "selfie_filepath", filePath);
            }
        }
    }

    /**
     * Both Glide caches are off, so each call decodes the file again and a new capture saved at
     * the same path shows instead of an earlier cached image.
     */
    private void loadSelfiePreview(String filePath, ImageView imageView) {
        Glide.with(getApplicationContext())
                .load(filePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);

    }

    /**
     * Each reply first dismisses the progress dialog, whatever its outcome; a null result or a
     * null take() leaves the screen as it is.
     */
    private void observeUpdateInfo() {
        viewModel.getResult().observe(this, dataResult -> {
            progressDialog.dismiss();
            if (dataResult != null && dataResult.take() != null) {
                // A code of 0 means the request was accepted. Its reference number is kept, and
                // the document uploads start. Any other code shows the message and
                // uploads nothing.
                if (dataResult.peek().getCode() == 0) {
                    referenceNumber = dataResult.peek().getRefNo();
                    uploadDocument();
                } else {
                    DialogUtils.showAlert(activity, dataResult.peek().getMessage());
                }
            }
        });
    }

    private static void onResultReceived(ActivityResult result) {
        result.getResultCode();
    }

    /**
     * Starts the screen with no extras, so requestCode stays 0 and the default layout shows.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SelfieCaptureActivity.class);
        context.startActivity(intent);
    }

    /**
     * EdgeToEdge.enable runs before super.onCreate, and initiateBinding runs before anything reads
     * toolbar, containerLayout or selfiePreview, since those fields are only set there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Set before the listeners and dialogs that use it as their context.
        activity = this;

        initiateBinding();

        Intent intent = getIntent();
        if (intent != null) {
            requestCode = intent.getIntExtra("request_code_key", 0);
        }

        progressDialog = new ProgressDialog(activity, ResourceIds.progressDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));

        // One layout is visible for 0, 1037 or 1038; any other code hides all three.
        binding.defaultLayout.setVisibility(requestCode == 0 ? View.VISIBLE : View.GONE);
        binding.updateLayout.setVisibility(requestCode == 1037 ? View.VISIBLE : View.GONE);
        binding.resubmitLayout.setVisibility(requestCode == 1038 ? View.VISIBLE : View.GONE);

        overridePendingTransition(Attr.slideInAnim, Attr.noAnim);

        Drawable toolbarIcon = DrawableUtils.getTintedDrawable(this, Drawable2.backIcon, Color2.iconTint);
        toolbar.setNavigationIcon(toolbarIcon);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Selfie preview
        String filePath = PreferenceUtils.getString(activity, "selfie_filepath");
        // A selfie path saved earlier is shown again, so recreating the screen or coming back to
        // it keeps the preview.
        if (!StringUtils.isEmpty(filePath)) {
            loadSelfiePreview(filePath, selfiePreview);
            selfiePreview.setBackgroundColor(Color.BLACK);
            containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout, caches the views used elsewhere and wires the take photo, help and next
     * buttons.
     */
    private void initiateBinding() {
        binding = ActivitySelfieCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        containerLayout = binding.containerLayout;
        selfiePreview = binding.selfiePreview;

        WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.nextButton);

        binding.takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminder dialog shows unless this preference is stored as false; a missing
                // key counts as true.
                boolean mustAgree = PreferenceUtils.getBoolean(activity,
                        "must_agree_to_selfie_reminders",
                        true);
                if (mustAgree) {
                    showReminderDialog();
                } else {
                    openCamera("selfiephoto.jpg");
                }
            }
        });

        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the previous help dialog before the field is replaced by a new one.
                if (dialog != null) {
                    dialog.hide();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Html.fromHtml renders the markup held in the help string resource.
                builder.setMessage(Html.fromHtml(activity.getString(StringResourceIds.selfieHelpMessage)));
                builder.setPositiveButton(activity.getString(StringResourceIds.closeButton), null);
                builder.setNegativeButton(activity.getString(StringResourceIds.privacyPolicyButton), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPrivacyPolicyDialog(activity);
                    }
                });
                dialog = builder.create();
                dialog.show();
            }
        });

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mPath = PreferenceUtils.getString(activity, "selfie_filepath", "");
                // A non-empty stored path means a selfie has been captured; without one Next only
                // shows the selfie-required alert.
                if (!StringUtils.isEmpty(mPath)) {
                    // Update and resubmit modes send the update-info request, which later starts
                    // the uploads; any other mode moves on to personal information.
                    if (requestCode == 1037 || requestCode == 1038) {
                        submitUpdateInfoRequest();
                    } else {
                        PersonalInformationActivity.launch(activity);
                    }
                } else {
                    DialogUtils.showAlert(activity, activity.getString(StringResourceIds.selfieRequiredMessage));
                }
            }
        });
    }

    /**
     * Builds the request from values stored by earlier screens, then makes a new repository and
     * factory, gets the view model, registers the observer and calls submitRequest.
     * observeUpdateInfo starts the uploads once the reply has code 0.
     */
    public final void submitUpdateInfoRequest() {
        //Additional info
        int requestType = Integer.parseInt(PreferenceUtils.getString(activity, "current_request_ws", "-1"));
        int reasonId = Integer.parseInt(PreferenceUtils.getString(activity, "reason_int", "0"));

        //Personal details
        RegisterName name = new RegisterName(
                PreferenceUtils.getString(activity, "first_name", null),
                PreferenceUtils.getString(activity, "middle_name", null),
                PreferenceUtils.getString(activity, "last_name", null),
                PreferenceUtils.getString(activity, "suffix", null)
        );
        String birthday = PreferenceUtils.getString(activity, "birthday", null);

        RegisterAddress presentAddress = new RegisterAddress(
                PreferenceUtils.getString(activity, "present_address_street_ws_value", null),
                PreferenceUtils.getString(activity, "present_address_city_ws_value", null),
                PreferenceUtils.getString(activity, "present_address_province_ws_value", null),
                PreferenceUtils.getString(activity, "present_address_region_ws_value", null),
                PreferenceUtils.getString(activity, "present_address_country_ws_value", null),
                PreferenceUtils.getString(activity, "present_address_zip_ws_value", null)
        );

        RegisterAddress permanentAddress = new RegisterAddress(
                PreferenceUtils.getString(activity, "permanent_address_street_ws_value", null),
                PreferenceUtils.getString(activity, "permanent_address_city_ws_value", null),
                PreferenceUtils.getString(activity, "permanent_address_province_ws_value", null),
                PreferenceUtils.getString(activity, "permanent_address_region_ws_value", null),
                PreferenceUtils.getString(activity, "permanent_address_country_ws_value", null),
                PreferenceUtils.getString(activity, "permanent_address_zip_ws_value", null)
        );

        //Source of Income
        RegisterEmployment employment = new RegisterEmployment(
                PreferenceUtils.getString(activity, "source_of_income_ws", null),
                PreferenceUtils.getString(activity, "name_of_company", null),
                "",
                "",
                new RegisterAddress(
                        null,
                        PreferenceUtils.getString(activity, "company_city_ws_value", null),
                        PreferenceUtils.getString(activity, "company_province_ws_value", null),
                        null,
                        PreferenceUtils.getString(activity, "company_country_ws_value", null), null
                )
        );

        UpdateInfoRequest updateInfoRequest = new UpdateInfoRequest(requestType, reasonId, null, name, birthday,
                presentAddress, permanentAddress, employment, null, null);

        this.updateInfoRequest = new UpdateInfoRepository(activity, updateInfoRequest);
        this.repository = new UpdateInfoViewModelFactory(this.updateInfoRequest);
        this.viewModel = new ViewModelProvider(this, repository).get(UpdateInfoViewModel.class);
        observeUpdateInfo();
        this.viewModel.submitRequest();
    }

    /**
     * Sends request code 1041, which onCameraResult checks, along with the file name, guide
     * drawable and script text; the result returns through cameraLauncher.
     */
    public final void openCamera(String filename) {
        Intent intent = new Intent(activity, CameraxActivity.class);
        intent.putExtra("extra_filename", filename);
        intent.putExtra("extra_request_code", 1041);
        intent.putExtra("extra_camera_position", 0);
        intent.putExtra("extra_guide_type", Drawable2.selfieGuide);
        intent.putExtra("extra_script", activity.getString(StringResourceIds.selfieCameraScript));
        cameraLauncher.launch(intent);
    }

    /**
     * Confirm dismisses the dialog and opens the camera; cancel only dismisses. The window
     * background is set after DialogUtils.showDialog, and requireNonNull throws if the dialog has
     * no window.
     */
    public final void showReminderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        DialogBinding dialogBinding = DialogBinding.inflate(getLayoutInflater());
        dialogBinding.messageText.setText(getText(StringResourceIds.selfieRemindersMessage));
        dialogBinding.iconView.setVisibility(View.VISIBLE);
        builder.setView(dialogBinding.getRoot());
        AlertDialog dialog = builder.create();
        DialogUtils.showDialog(dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(ContextCompat.getDrawable(activity, Drawable2.dialogBackground));
        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openCamera("selfiephoto.jpg");
            }
        });
    }

    /**
     * With retry true the button shows the retry text and confirming calls uploadDocument again
     * with uploadStep unchanged, so the same file is sent again; with retry false confirming does
     * nothing more.
     */
    public final void showMessageDialog(String title, String msg, boolean retry) {
        String okButtonText = retry ? activity.getString(StringResourceIds.retryButton) : activity.getString(android.R.string.ok);
        DialogUtils.showConfirmDialog(activity, title, msg, false, okButtonText, new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {
                if (retry) {
                    uploadDocument();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Sends one file per call, chosen by uploadStep and the stored request type. For type "7":
     * step 0 sends "BIRTH CERTIFICATE.jpg" or ".pdf"; a code-0 reply raises the step to 1, which
     * becomes 2 because the type is not "10"; then "SELFIE_UPD.jpg" is sent, and its code-0 reply
     * ends the flow.
     */
    public final void uploadDocument() {
        // Returns before the progress dialog shows when isDevOptEnabledManually() is true, and
        // likewise when no client can be built, so nothing is sent.
        if (isDevOptEnabledManually()) {
            return;
        }

        Retrofit retrofit = ApiClient.createLongAuthClient(activity);

        if (retrofit == null) {
            return;
        }

        progressDialog.show();


        ClientDocumentApi api = retrofit.create(ClientDocumentApi.class);
        MultipartBody.Part formDataPhoto = null;
        File file;

        // Decides the extension and how the file is found: 0 looks it up by stored name as a
        // photo, 1 by stored path as a PDF.
        int extensionType = 1; // 0 = Photo, 1 = PDF
        String docName;
        String requestType = PreferenceUtils.getString(activity, "current_request_ws", "");
        // docName labels the upload and names the file; for type "10" the step picks front or
        // back.
        switch (requestType) {
            case "6":
                docName = "MARRIAGE CONTRACT";
                break;
            case "7":
                docName = "BIRTH CERTIFICATE";
                break;
            case "10":
                if (uploadStep == 0) {
                    docName =  "COMPANY ID - FRONT";
                } else {
                    docName =  "COMPANY ID - BACK";
                }
                break;
            default:
                docName = "DOCUMENT";
        }

        String key2 = "";
        String name1 = "";
        String name2 = "";

        //Pick the preference keys of the document file for the current step
        if (uploadStep == 0) {
            // Types "8" and "9" have no main document, so step 0 jumps straight to the selfie
            // step.
            if (requestType.equals("8") || requestType.equals("9")) {
                uploadStep = 2;
            } else {
                // A mode of "0" means a photo looked up by name; any other value, including a
                // missing one, means a PDF looked up by stored path.
                String documentTypeMode = PreferenceUtils.getString(activity, "main_document_mode", "");
                if (Objects.equals(documentTypeMode, String.valueOf(0))) {
                    extensionType = 0;
                    name1 = "main_photo_file";
                } else {
                    extensionType = 1;
                    name1 = "main_pdf_file";
                    key2 = "main_pdf_file_path";
                }
            }
        }

        // Only type "10" has a second document; for any other type step 1 moves on to the selfie
        // step. This check comes after the step-0 block, so a step already moved to 2 there passes
        // through unchanged.
        if (uploadStep == 1) {
            if (requestType.equals("10")) {
                String documentTypeMode = PreferenceUtils.getString(activity, "sub_document_mode", "");
                if (Objects.equals(documentTypeMode, String.valueOf(0))) {
                    extensionType = 0;
                    name2 = "sub_photo_file";
                } else {
                    extensionType = 1;
                    name2 = "sub_pdf_file";
                    key2 = "sub_pdf_file_path";
                }
            } else {
                uploadStep = 2;
            }
        }

        // Builds the file part for steps 0 and 1; any exception from the lookup or requireNonNull
        // is printed and formDataPhoto stays null.
        if (uploadStep < 2) {
            String name = uploadStep == 0 ? name1 : name2;
            String docFilename = PreferenceUtils.getString(activity, name, "");
            String extension = ".jpg";
            try {
                if (extensionType == 0) {
                    file = DrawableUtils.getFileFromName(activity, docFilename);
                } else {
                    extension = ".pdf";
                    String filePath = PreferenceUtils.getString(activity, key2, "");
                    file = DrawableUtils.getFileFromPath(filePath);
                }

                // e.g. docName "COMPANY ID - BACK" with a PDF gives "COMPANY ID - BACK.pdf"; an
                // empty docName falls back to "DOCUMENT" plus the extension.
                String filename = Validators.isNotEmpty(docName) ? docName.trim().toUpperCase() + extension : "DOCUMENT" + extension;

                Objects.requireNonNull(file);
                formDataPhoto = MultipartBuilder.createFilePart(filename, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Selfie step: the name stored by onCameraResult locates the file, and a lookup
            // failure leaves file null.
            String docFilename = PreferenceUtils.getString(activity, "selfie_filename", "");
            try {
                file = DrawableUtils.getFileFromName(activity, docFilename);
            } catch (Exception e) {
                file = null;
                e.printStackTrace();
            }

            // docName is replaced here, so the progress and error texts name the selfie rather
            // than the switch's choice.
            docName = "SELFIE_UPD";
            formDataPhoto = MultipartBuilder.createFilePart(docName.trim().toUpperCase() + ".jpg", file);
        }

        // The dialog is already showing; only its text changes to name the current document.
        progressDialog.setMessage(activity.getString(StringResourceIds.uploadingDocumentMessage, docName));

        String errorTitle = activity.getString(StringResourceIds.uploadFailedTitle, docName);

        // Each upload carries the pending reference as refNo, the document name, upload type 3 and
        // the update-info referenceNumber as data1.
        Call<com.dorvoria.mobilewallet.network.models.Response> call = api.uploadDocumentFields(formDataPhoto,
                MultipartBuilder.createTextPart("refNo", DrawerHelper.pendingReference),
                MultipartBuilder.createTextPart("documentType", docName),
                MultipartBuilder.createTextPart("uploadType", String.valueOf(3)),
                MultipartBuilder.createTextPart("data1", referenceNumber)
        );
        DebugLog.logDebug("DROP");
        call.enqueue(new Callback<com.dorvoria.mobilewallet.network.models.Response>() {
            @Override
            public void onResponse(Call<com.dorvoria.mobilewallet.network.models.Response> sentCall, retrofit2.Response<com.dorvoria.mobilewallet.network.models.Response> apiResponse) {
                // The progress dialog is dismissed on every reply before any branching; a
                // successful reply with no body then does nothing more.
                progressDialog.dismiss();
                if (apiResponse.isSuccessful()) {
                    com.dorvoria.mobilewallet.network.models.Response response = apiResponse.body();
                    if (response != null) {
                        response.print();
                        if (response.getCode() == 0) {
                            // After the selfie succeeds, stored preferences and captured files are
                            // cleared, the reference is put first in the lists, this screen
                            // finishes and the success screen opens with referenceNumber.
                            if (uploadStep == 2) {
                                PreferenceUtils.clearPreferences(activity);
                                UpdatePersonalDetailsActivity.clearCapturedFiles(activity);
                                referenceNames.add(0, "Reference No.");
                                dataValues.add(0, referenceNumber);
                                finish();
                                SuccessActivity.launch(activity, activity.getString(StringResourceIds.successTitle), activity.getString(StringResourceIds.successHeader), activity.getString(StringResourceIds.successMessage), activity.getString(StringResourceIds.successNote), referenceNumber, 4);
                            }
                            else {
                                // Otherwise the next step is sent; the step only moves on here, so
                                // a failed step stays in place for a retry.
                                uploadStep++;
                                uploadDocument();
                            }
                        } else {
                            // A non-zero code offers a retry of the same step, showing the
                            // server's message.
                            showMessageDialog(errorTitle, response.getMessage(), true);
                        }
                    }
                } else {
                    // HTTP error statuses are handed to showUnsuccessfulResponse with the status
                    // code.
                    showUnsuccessfulResponse(apiResponse.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<com.dorvoria.mobilewallet.network.models.Response> sentCall, Throwable throwable) {
                progressDialog.dismiss();
                // Network failures offer a retry of the same step, showing the throwable's
                // message.
                showMessageDialog(errorTitle, throwable.getMessage(), true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records "Selfie Capture" as the current screen on each resume.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Selfie Capture");
    }

    /**
     * Toolbar up behaves like back: it closes with the same animation and reports the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        closeScreen();
        return true;
    }
}
