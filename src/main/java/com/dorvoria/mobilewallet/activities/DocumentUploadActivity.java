/*
 * Runs a multi-step document capture flow. It builds one StepFragment for each DocumentUpload
 * passed in the launching Intent, adds them all hidden to one container, and reveals them one at a
 * time above a row of progress indicators. The fragments drive progress through the StepCallback
 * methods. onStepCompleted shows the next step, or after the last step starts submission of step 0
 * through onNext, and onSubmissionFinished then chains submission to each following step. After
 * the last submission, an account-update launch returns a result code to the caller, while any
 * other launch sends a reconsideration request built from e-verify values stored in preferences.
 * fragments, indicators and currentStep are shared state that showStep keeps in line with each
 * other.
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
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.dorvoria.mobilewallet.models.DocumentUpload;
import com.dorvoria.mobilewallet.network.models.ReconsiderApplicationRequest;
import com.dorvoria.mobilewallet.network.models.ReconsiderApplicationResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.gson.Gson;

import startup.AppInitializer;

import res.AnimResourceIds;
import app.res.AppIds;
import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import app.selfie.IdUploadFragment;
import app.selfie.SelfieFragment;
import app.selfie.SignatureStepFragment;
import app.selfie.StepFragment;
import app.selfie.VerificationStepFragment;

import app.ui.AppConfig;
import app.ui.DrawerHelper;

import binding.DocumentUploadBinding;

import app.wallet.NameBirthdayInfo;

import java.util.ArrayList;
import java.util.Objects;

import network.api.ClientDocumentApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements StepCallback so that each step fragment reports saving, completion, loading and
 * submission back here, and the activity decides which step comes next.
 */
public class DocumentUploadActivity extends BaseActivity implements StepFragment.StepCallback {

    /**
     * Intent extra keys. start fills only the upload list and the name/birthday info, while
     * startForResult fills the upload list, the upload type and the basic-account flag.
     */
    private static final String DOCUMENT_UPLOADS_LIST_KEY = "document_uploads_list_key";
    private static final String UPLOAD_TYPE = "upload_type";
    private static final String CALL_GET_BASIC_ACCOUNT_WS = "call_get_basic_account_ws";
    private static final String NAME_BIRTHDAY_FLAG_KEY = "name_birthday_flag_key";
    /**
     * Only UPLOAD_TYPE_FOR_UPDATE_ACCOUNT changes behaviour; any other value, including this
     * default, ends the flow with a reconsideration request.
     */
    private static final int UPLOAD_TYPE_DEFAULT = 0;
    private static final int UPLOAD_TYPE_FOR_UPDATE_ACCOUNT = 2;
    private static final int REQUEST_CODE_FOR_VALIDITY = 1035;
    /**
     * Returned to the caller after an update-account flow, picked by callBasicAccountWs.
     */
    private static final int RESULT_CODE_UPDATE_SUCCESS = 15;
    private static final int RESULT_CODE_UPGRADE_SUCCESS = 16;
    /**
     * Null when launched through startForResult, which puts no such extra; while null, the
     * signature step is never dropped in onStepCompleted.
     */
    private NameBirthdayInfo nameBirthdayFlag;
    /**
     * Index-aligned with documentUploads, since createFragments returns a list only when every
     * upload produced a fragment; onStepCompleted removes from both at the same index.
     */
    private ArrayList<StepFragment> fragments;
    /**
     * Empty when there is a single step, so updateIndicators then does nothing.
     */
    private ArrayList<ImageView> indicators;
    private ArrayList<DocumentUpload> documentUploads;
    /**
     * Stays null until the first onFileSaved call; holds each saved file name once.
     */
    private ArrayList<String> savedFiles;

    /**
     * Index of the visible step; it starts at 0, and showStep compares the new position with it
     * before overwriting it.
     */
    private int currentStep;
    private Activity hostActivity;
    private ProgressDialog progressDialog;
    private int uploadType;
    private Context context;
    private boolean callBasicAccountWs;
    private AlertDialog alertDialog;
    private DocumentUploadBinding binding;
    private Toolbar toolbar;
    private LinearLayout indicatorContainer;
    private View loadingView;


    /**
     * Hides the keyboard before finishing and plays the exit animation that mirrors the entry
     * animation set in onCreate.
     */
    private void finishWithTransition() {
        KeyboardUtils.hideKeyboard(hostActivity);
        finish();
        overridePendingTransition(AnimResourceIds.hold_animation, AnimResourceIds.slide_out_animation);
    }

    /**
     * Plain launch without a result; uploadType falls back to UPLOAD_TYPE_DEFAULT, so this flow
     * ends in reconsiderApplication.
     */
    public static void start(Context context, ArrayList<DocumentUpload> documentUploads, NameBirthdayInfo nameBirthdayInfo) {
        Intent intent = new Intent(context, DocumentUploadActivity.class);
        intent.putExtra(DOCUMENT_UPLOADS_LIST_KEY, documentUploads);
        intent.putExtra(NAME_BIRTHDAY_FLAG_KEY, nameBirthdayInfo);
        context.startActivity(intent);
    }

    /**
     * Launch whose outcome reaches the caller under REQUEST_CODE_FOR_VALIDITY; no name/birthday
     * extra is added here.
     */
    public static void startForResult(Activity activity, ArrayList<DocumentUpload> documentUploads, int uploadType, boolean callBasicAccountWs) {
        Intent intent = new Intent(activity, DocumentUploadActivity.class);
        intent.putExtra(DOCUMENT_UPLOADS_LIST_KEY, documentUploads);
        intent.putExtra(UPLOAD_TYPE, uploadType);
        intent.putExtra(CALL_GET_BASIC_ACCOUNT_WS, callBasicAccountWs);
        activity.startActivityForResult(intent, REQUEST_CODE_FOR_VALIDITY);
    }

    /**
     * Must run before any use of toolbar, indicatorContainer or loadingView, which are only
     * assigned here.
     */
    private void initiateBinding() {
        binding = DocumentUploadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadingView = binding.loadingView;
        toolbar = binding.toolbar;
        indicatorContainer = binding.indicatorContainer;
    }


    /**
     * Shared by the hardware back press and the toolbar up button: on step 0 it closes the
     * activity, otherwise it shows the previous step with the backward animation.
     */
    private void goToPreviousStep() {
        if (currentStep <= 0) {
            finishWithTransition();
        } else {
            showStep(currentStep - 1);
        }
    }

    /**
     * Scales by the display density and truncates, e.g. 16 dp at density 2.0 gives 32 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Maps each upload to a fragment type by its fileName and passes each fragment its index and
     * the total count. An entry with an unknown name or a missing required field yields no
     * fragment. For example, three uploads with one unknown name give two fragments, so the method
     * returns null and onCreate closes the activity.
     */
    private ArrayList<StepFragment> createFragments(ArrayList<DocumentUpload> uploads) {
        ArrayList<StepFragment> fragments = new ArrayList<>();
        for (int i = 0; i < uploads.size(); i++) {
            DocumentUpload upload = uploads.get(i);
            // The ID step is first built with nameBirthdayFlag; for an account update it is
            // replaced by the variant that carries uploadType instead.
            if ("id_step".equals(upload.getFileName()) && Validators.isNotEmpty(upload.getFilePath())) {
                IdUploadFragment fragment = IdUploadFragment.newInstance(upload.getFilePath(), i, uploads.size(), upload.getMimeType(), nameBirthdayFlag);
                if (uploadType == UPLOAD_TYPE_FOR_UPDATE_ACCOUNT) {
                    fragment = IdUploadFragment.newInstanceForUpload(upload.getFilePath(), i, uploads.size(), upload.getMimeType(), uploadType);
                }
                fragments.add(fragment);
            } else if ("video_recording_step".equals(upload.getFileName()) && Validators.isNotEmpty(upload.getFilePath()) && Validators.isNotEmpty(upload.getDocumentNumber()) && Validators.isNotEmpty(upload.getDocumentDescription()) && Validators.isNotEmpty(upload.getDocumentRemarks())) {
                VerificationStepFragment fragment = VerificationStepFragment.newInstance(upload.getFilePath(), upload.getDocumentNumber(), upload.getDocumentDescription(), upload.getDocumentRemarks(), i, uploads.size(), uploadType);
                fragments.add(fragment);
            } else if ("signature_step".equals(upload.getFileName()) && Validators.isNotEmpty(upload.getFilePath())) {
                SignatureStepFragment fragment = SignatureStepFragment.newInstance(upload.getFilePath(), i, uploads.size(), uploadType);
                fragments.add(fragment);
            }
        }
        // A partial list is refused so that step indices keep matching documentUploads.
        if (uploads.size() == fragments.size()) {
            return fragments;
        } else {
            return null;
        }
    }

    /**
     * Does everything in one transaction. Animations apply only when there is more than one step
     * and the position differs from currentStep; showing the current position again plays no
     * animation and does not call onStepSelected.
     */
    private void showStep(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments.size() > 1) {
            if (position > currentStep) {
                transaction.setCustomAnimations(AnimResourceIds.slide_in_forward_animation, AnimResourceIds.hold_animation);
            } else if (position < currentStep) {
                transaction.setCustomAnimations(AnimResourceIds.hold_animation, AnimResourceIds.slide_out_backward_animation);
            }
        }
        for (int i = 0; i < fragments.size(); i++) {
            StepFragment fragment = fragments.get(i);

            if (i == position) {
                transaction.show(fragment);
                // onStepSelected(true) means a forward move and false a backward one; the first
                // showStep(0) calls neither, because currentStep is already 0.
                if (position > currentStep) {
                    fragment.onStepSelected(true);
                } else if (position < currentStep) {
                    fragment.onStepSelected(false);
                }
            } else {
                transaction.hide(fragment);
            }
        }
        // Selfie and signature steps, and the video step when a reference number is stored, keep
        // this general notice as their help text.
        int infoMessage = StringResourceIds.generalNotice;
        if (fragments.get(position) instanceof IdUploadFragment) {
            binding.labelText.setText(StringResourceIds.idStepLabel);
            binding.helpButton.setVisibility(View.VISIBLE);
            infoMessage = StringResourceIds.idStepInfo;
        } else if (fragments.get(position) instanceof VerificationStepFragment) {
            // With a stored e-verify reference number, the video step shows the selfie label and
            // leaves the help button and help text as they were.
            if (!StringUtils.isNullOrEmpty(PreferenceUtils.getString(hostActivity, "everify_ref_no_flag", ""))) {
                binding.labelText.setText(StringResourceIds.selfieStepLabel);
            } else {
                // An empty saved-file list shows the recording label with help; a non-empty list
                // shows the done label and hides help.
                if (savedFiles != null && savedFiles.isEmpty()) {
                    binding.labelText.setText(StringResourceIds.videoStepLabel);
                    binding.helpButton.setVisibility(View.VISIBLE);
                } else {
                    binding.labelText.setText(StringResourceIds.videoStepDoneLabel);
                    binding.helpButton.setVisibility(View.INVISIBLE);
                }
                infoMessage = StringResourceIds.videoStepInfo;
            }
        } else if (fragments.get(position) instanceof SelfieFragment) {
            binding.labelText.setText(StringResourceIds.selfieStepLabel);
            binding.helpButton.setVisibility(View.VISIBLE);
        } else if (fragments.get(position) instanceof SignatureStepFragment) {
            binding.labelText.setText(StringResourceIds.signatureStepLabel);
            binding.helpButton.setVisibility(View.INVISIBLE);
        }
        // Effectively final copy for the listener below; the listener is replaced on every call,
        // so the help text always follows the visible step.
        int finalInfoMessage = infoMessage;
        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides any earlier help dialog so that repeated taps don't stack dialogs.
                if (alertDialog != null) {
                    alertDialog.hide();
                }
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostActivity);
                // The string resource is parsed as HTML, so its markup is rendered in the dialog.
                dialogBuilder.setMessage(Html.fromHtml(hostActivity.getString(finalInfoMessage)));

                dialogBuilder.setPositiveButton(android.R.string.ok, null);

                dialogBuilder.setNegativeButton(hostActivity.getString(StringResourceIds.privacyPolicy), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showPrivacyPolicy();
                    }
                });
                alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        });
        // currentStep is updated only after the loop and the animation choice, because both
        // compare against its old value.
        transaction.commit();
        currentStep = position;
        updateNavigationIcon(position);
        updateIndicators(position);
    }

    /**
     * Adds every step hidden in one transaction so that showStep only toggles visibility; it must
     * run before the first showStep.
     */
    private void addFragments(ArrayList<StepFragment> fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (StepFragment fragment : fragments) {
            transaction.add(AppIds.fragmentContainer, fragment);
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    /**
     * Builds indicators only when there are at least two steps, each with a 16 dp left margin,
     * added to the container in step order.
     */
    private ArrayList<ImageView> createIndicators(ArrayList<StepFragment> fragments) {
        ArrayList<ImageView> indicators = new ArrayList<>();
        if (fragments.size() > 1) {
            for (int i = 0; i < fragments.size(); i++) {
                ImageView indicator = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(dpToPx(16), 0, 0, 0);
                indicator.setLayoutParams(layoutParams);
                indicatorContainer.addView(indicator);
                indicators.add(indicator);
            }
        }
        return indicators;
    }

    /**
     * Sends nothing at all when isDevOptEnabledManually returns true or no client is created. A
     * missing bearer token stops the call with a notice before the progress dialog is shown.
     */
    private void reconsiderApplication() {
        if (!isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createBearerClientFromContext(hostActivity);

            if (retrofit != null) {

                if (StringUtils.isNullOrEmpty(PreferenceUtils.getString(hostActivity, "pref_bearer_token", ""))) {
                    DialogUtils.showMessageDialog(context, context.getString(StringResourceIds.generalNotice),
                            hostActivity.getString(StringResourceIds.noSessionMessage));
                    return;
                }


                progressDialog.setMessage(hostActivity.getString(StringResourceIds.submittingMessage));
                progressDialog.show();
                ClientDocumentApi api = retrofit.create(ClientDocumentApi.class);


                String everifyDate = PreferenceUtils.getString(hostActivity, "everify_date_flag", "");
                String everifyRefNo = PreferenceUtils.getString(hostActivity, "everify_ref_no_flag", "");
                String pcn = PreferenceUtils.getString(hostActivity, "pcn_flag", "");
                // Unlike the other three values, this one defaults to null and is not checked
                // before it goes into the request.
                String philSysNo = PreferenceUtils.getString(hostActivity, "philsys_document_id_no_flag", null);
                ReconsiderApplicationRequest reconsiderApplicationRequest = null;
                // The request body is built only when date, reference number and PCN are all
                // non-empty; e.g. with the PCN empty, the body-less reconsiderApplication call is
                // sent instead.
                if (!StringUtils.isNullOrEmpty(everifyDate) && !StringUtils.isNullOrEmpty(everifyRefNo) && !StringUtils.isNullOrEmpty(pcn)) {
                    reconsiderApplicationRequest = new ReconsiderApplicationRequest(
                            "ID23",
                            everifyDate,
                            everifyRefNo,
                            pcn,
                            philSysNo
                    );
                }
                Call<ReconsiderApplicationResponse> task = null;
                if (reconsiderApplicationRequest != null)
                    task = api.submitReconsideration(reconsiderApplicationRequest);
                else
                    task = api.reconsiderApplication();

                // Effectively final copy so that the callback can log the request that was sent.
                ReconsiderApplicationRequest finalReconsiderApplicationRequest = reconsiderApplicationRequest;
                task.enqueue(new Callback<ReconsiderApplicationResponse>() {
                    @Override
                    public void onResponse(Call<ReconsiderApplicationResponse> call, Response<ReconsiderApplicationResponse> response) {
                        // The progress dialog is dismissed first in both callbacks, so it never
                        // outlives the call.
                        progressDialog.dismiss();
                        if (finalReconsiderApplicationRequest != null)
                            DebugLog.logDebug(finalReconsiderApplicationRequest.toString());
                        if (response.isSuccessful()) {
                            ReconsiderApplicationResponse data = response.body();
                            if (data != null) {
                                data.print();
                                // On success, the success screen is launched before the flow's
                                // preferences are cleared and the activity finishes. The e-verify
                                // values read above are then gone; the bearer token stays.
                                if (data.getCode() == 0) {
                                    // Sets a static flag in DrawerHelper before the success screen
                                    // opens.
                                    DrawerHelper.isFilterActive = true;

                                    String refNumAlike = data.getRefNo();

                                    SuccessActivity.launch(hostActivity,
                                            hostActivity.getString(StringResourceIds.reconsiderSuccessTitle),
                                            hostActivity.getString(StringResourceIds.reconsiderSuccessHeading),
                                            hostActivity.getString(StringResourceIds.reconsiderSuccessMessage),
                                            hostActivity.getString(StringResourceIds.reconsiderSuccessAction),
                                            refNumAlike,
                                            5);
                                    PreferenceUtils.clearPreferences(hostActivity);
                                    finish();
                                } else {
                                    showErrorMessage(data.getMessage());
                                }
                            } else {
                                showErrorMessage(hostActivity.getString(StringResourceIds.emptyResponseError));
                            }

                        } else if (response.code() == AppConfig.httpUnauthorizedCode) {
                            DialogUtils.showSessionExpiredDialog(hostActivity);
                        } else if (response.code() != AppConfig.httpOkCode) {
                            showAlertDialog(hostActivity.getString(StringResourceIds.serverErrorTitle), hostActivity.getString(StringResourceIds.serverErrorMessage, String.valueOf(response.code())));
                        } else {
                            showErrorMessage(hostActivity.getString(StringResourceIds.requestErrorMessage));
                        }
                    }

                    @Override
                    public void onFailure(Call<ReconsiderApplicationResponse> call, Throwable throwable) {
                        // Network failures also end in the retry dialog.
                        progressDialog.dismiss();
                        showErrorMessage(hostActivity.getString(StringResourceIds.connectionError));
                    }
                });
            }
        }
    }

    /**
     * Marks every indicator up to and including position as active; e.g. with three indicators at
     * position 1, the first two are active and the third inactive.
     */
    private void updateIndicators(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            int indicatorColor = Color2.colorInactive;
            if (i <= position) {
                indicatorColor = Color2.colorActive;
            }
            Drawable indicatorDrawable = DrawableUtils.getTintedDrawable(hostActivity, Drawable2.indicatorDrawable, indicatorColor);
            indicators.get(i).setImageDrawable(indicatorDrawable);
        }
    }

    /**
     * Close icon on the first step, back arrow afterwards, matching goToPreviousStep closing the
     * activity at step 0.
     */
    private void updateNavigationIcon(int position) {
        int navigationIcon = Drawable2.closeIcon;
        if (position > 0) {
            navigationIcon = Drawable2.backIcon;
        }

        Drawable toolbarNavigationIcon = DrawableUtils.getTintedDrawable(hostActivity, navigationIcon, Color2.colorNavigation);
        toolbar.setNavigationIcon(toolbarNavigationIcon);
    }


    /**
     * Every error shown here carries the retry button from showAlertDialog, which re-runs
     * reconsiderApplication.
     */
    private void showErrorMessage(String message) {
        showAlertDialog(hostActivity.getString(StringResourceIds.errorTitle), message);
    }

    private void showAlertDialog(String title, String message) {
        DialogUtils.showDialog(hostActivity, title, message, false, hostActivity.getString(StringResourceIds.retry), new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {
                reconsiderApplication();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Hands control to the fragment's onNext. It is used both to start submitting step 0 after the
     * last step completes and to chain the next submission.
     */
    private void startStep(int position) {
        fragments.get(position).onNext();
    }

    @Override
    public void onFileSaved(String fileName) {

        if (savedFiles == null) {
            savedFiles = new ArrayList<>();
        }
        DebugLog.logKeyValue("fileSaved", fileName);
        if (!savedFiles.contains(fileName)) {
            savedFiles.add(fileName);
            for (String file : savedFiles) {
                DebugLog.logKeyValue("savedFile", file);
            }
            Gson gson = new Gson();
            String jsonText = gson.toJson(savedFiles);
            PreferenceUtils.putString(hostActivity, "saved_files_json", jsonText);
            DebugLog.logKeyValue("jsonText", jsonText);
        }
    }

    @Override
    public void onSubmissionStarted(int stepPosition) {
        DebugLog.logDebug("documentsSubmissionStarted " + stepPosition);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Submission moves to the next index until it passes the end; e.g. with three steps, finishing
     * step 2 gives 3, which ends the flow.
     */
    @Override
    public void onSubmissionFinished(int stepPosition) {
        DebugLog.logDebug("documentsSubmissionFinished " + stepPosition);
        int newStepPosition = stepPosition + 1;
        if (newStepPosition >= fragments.size()) {
            if (uploadType == UPLOAD_TYPE_FOR_UPDATE_ACCOUNT) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(hostActivity.getString(StringResourceIds.documentsUpdatedMessage)).setCancelable(false).
                        setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // With the basic-account flag set the caller gets the upgrade
                                // code, otherwise the update code; the dialog can't be cancelled,
                                // so OK is the only way out.
                                int resultCode = callBasicAccountWs ? RESULT_CODE_UPGRADE_SUCCESS : RESULT_CODE_UPDATE_SUCCESS;
                                final Intent returnIntent = new Intent();
                                setResult(resultCode, returnIntent);
                                finish();
                            }
                        });
                builder.show();
            } else {
                reconsiderApplication();
            }
        } else {
            startStep(newStepPosition);
        }
    }


    @Override
    public void showPrivacyPolicy() {
        showPrivacyPolicyDialog(hostActivity);
    }

    @Override
    public void onStepCompleted(int stepPosition) {

        String refNo = PreferenceUtils.getString(hostActivity, "everify_ref_no_flag", "");

        // Drop the signature step once a reference number is stored and name/birthday data was passed in
        if (stepPosition > 0 && nameBirthdayFlag != null && !StringUtils.isNullOrEmpty(refNo)) {
            int indexFound = -1;
            for (int i = 0; i < documentUploads.size(); i++) {

                if (Objects.equals(documentUploads.get(i).getFileName(), "signature_step")) {
                    indexFound = i;
                }
            }
            // A signature step at index 0 is never removed, and the last match found wins.
            // Removing at the same index keeps documentUploads, fragments and the indicator views
            // aligned.
            if (indexFound > 0) {
                documentUploads.remove(indexFound);
                fragments.remove(indexFound);
                indicatorContainer.removeViewAt(indexFound);
            }
        }

        // E.g. with three steps, completing step 1 shows step 2, and completing step 2 starts
        // submission.
        int newStepPosition = stepPosition + 1;
        if (newStepPosition < fragments.size()) {
            showStep(newStepPosition);
        } else {
            startStep(0);
        }
    }

    @Override
    public void onBackPressed() {
        goToPreviousStep();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate.
        AppInitializer.initialize(this);
        // The steps are built afresh below, also after a recreation, so the step fragments of the
        // earlier instance are not restored beside them.
        super.onCreate(null);
        // Both fields refer to this activity and are set before any method that uses them.
        hostActivity = this;
        context = this;

        initiateBinding();

        // Entry animation, paired with the exit animation in finishWithTransition.
        overridePendingTransition(AnimResourceIds.slide_in_animation, AnimResourceIds.hold_animation);

        // Non-cancelable, so the user waits for the reconsideration call to return.
        progressDialog = new ProgressDialog(hostActivity, ResourceIds.progressDialogStyle);
        progressDialog.setCancelable(false);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        WindowInsetsHelper.configureStatusBarForView(this, binding.rootView);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.bottomBar);

        // Called before the extras are read, as it is again in onDestroy.
        deleteSavedFiles();

        Intent intent = getIntent();
        // The empty list is replaced at once by the extra, which may be null.
        documentUploads = new ArrayList<>();
        documentUploads = intent.getParcelableArrayListExtra(DOCUMENT_UPLOADS_LIST_KEY);
        nameBirthdayFlag = (NameBirthdayInfo) intent.getSerializableExtra(NAME_BIRTHDAY_FLAG_KEY);
        uploadType = intent.getIntExtra(UPLOAD_TYPE, UPLOAD_TYPE_DEFAULT);
        callBasicAccountWs = intent.getBooleanExtra(CALL_GET_BASIC_ACCOUNT_WS, false);
        // A missing or empty list, or one in which any entry yields no fragment, closes the
        // activity straight away.
        if (documentUploads != null && documentUploads.size() > 0) {
            fragments = createFragments(documentUploads);
            if (fragments != null && fragments.size() > 0) {
                indicators = createIndicators(fragments);
                addFragments(fragments);
                showStep(0);
            } else {
                finishWithTransition();
            }
        } else {
            finishWithTransition();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteSavedFiles();
        // Clears the flow's preferences when the activity is left, not only after a successful
        // submission; a recreation (such as a rotation) keeps them.
        if (isFinishing()) {
            PreferenceUtils.clearPreferences(hostActivity);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        goToPreviousStep();
        return true;
    }
}
