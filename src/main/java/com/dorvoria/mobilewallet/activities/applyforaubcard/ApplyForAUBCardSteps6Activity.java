/*
 * Runs one screen of a card application flow. The user ticks consent checkboxes, and the screen
 * then gathers answers that earlier steps saved in preferences into one request and submits it
 * through ApplyCardViewModel. When a reference number comes back, it uploads the front identity
 * image and then the back one over SOAP. Control runs Next, validateCheckboxes, submitRequest, the
 * referenceNumber observer, FrontDocumentUploadTask, then (on errorCode "0")
 * BackDocumentUploadTask and finally SuccessActivity. One ProgressDialog is shared by the view
 * model's loading flag and both upload tasks. Any upload failure opens a retry dialog that
 * restarts only the side that failed.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.network.models.ApplyCreditCardRequest;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.dorvoria.mobilewallet.tools.XmlUtils;

import app.ui.AppConfig;

import databinding.ActivityApplyForAubCardSteps6Binding;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;

import res.R;

import viewmodel.ApplyCardViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * isDevOptEnabledManually, showWebViewDialog and performPrivacyPolicyDownload are called
 * unqualified and are not defined here, so they are inherited from IdleLogoutActivity or one of
 * its ancestors.
 */
public class ApplyForAUBCardSteps6Activity extends IdleLogoutActivity {

    /**
     * Holds the same object as this, so inner task classes and anonymous callbacks can pass the
     * activity as a Context or call getString without writing the qualified outer this.
     */
    public Activity hostActivity;
    public ActivityApplyForAubCardSteps6Binding binding;

    public Toolbar toolbar;
    public TextView titleText;
    public TextView termsText;
    public TextView privacyPolicyText;
    public TextView messageText;
    public TextView detailText;
    public TextView extraText;
    public CheckBox yesCheckBox;
    public CheckBox acknowledgementCheckBox;
    public CheckBox dataPrivacyCheckBox;
    public CheckBox termsCheckBox;
    public Button nextButton;

    /**
     * Obtained through ViewModelProvider scoped to this activity, so the same instance survives
     * configuration changes while the activity is logically alive.
     */
    public ApplyCardViewModel viewModel;
    /**
     * A single dialog instance is shared by the isLoading observer and both upload tasks. Each
     * task shows it in onPreExecute and dismisses it in onPostExecute, so only one busy indicator
     * is ever visible.
     */
    public ProgressDialog progressDialog;
    /**
     * Records the last non-empty reference delivered by the view model. The upload chain and the
     * retry dialog receive the reference as an argument, so this field only keeps a copy.
     */
    public String pendingReference;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the back stack instead of
     * stacking a second copy of this screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ApplyForAUBCardSteps6Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Shared by toolbar up and system back. It writes all four checkbox states to preferences so
     * the next visit's restoreCheckboxState shows them again, and it plays the reverse slide
     * animation.
     */
    private void goBack() {
        finish();
        saveCheckboxState();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        hostActivity = this;

        // setupViews must run first because clearCheckboxes and restoreCheckboxState dereference
        // the checkbox fields it assigns. restoreCheckboxState then sets every box from
        // preferences, falling back to false for any key never written.
        setupViews();
        clearCheckboxes();
        restoreCheckboxState();

        viewModel = new ViewModelProvider(this).get(ApplyCardViewModel.class);

        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog
        // while a submission or upload is running; only the code paths that call dismiss close it.
        progressDialog = new ProgressDialog(hostActivity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(hostActivity.getString(R.string.loading_message));

        Drawable backIcon = DrawableUtils.getTintedDrawable(
                this, R.drawable.ic_back_arrow, R.color.toolbar_icon_tint);
        // Tapping this navigation icon reaches onSupportNavigateUp, which routes to goBack like
        // the system back button.
        toolbar.setNavigationIcon(backIcon);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // A null title leaves the action bar showing only the up arrow, with no text.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Worked example for the span below: with a 100-character string it starts at 58 and ends
        // exclusively at 63, covering indices 58 to 62. The resource text must be at least 42
        // characters long or setSpan throws IndexOutOfBoundsException.
        SpannableString termsSpannable = new SpannableString(
                hostActivity.getString(R.string.aub_card_step_6_terms));
        // The link covers a fixed five-character range near the end of the text
        termsSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the path from AppConfig.getMerchantsPath() in the inherited web view
                // dialog, with hostActivity as the context.
                showWebViewDialog(hostActivity, AppConfig.getMerchantsPath());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling super first applies the default link styling; the two lines after it
                // force an underline and replace the color with R.color.link_color.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(hostActivity,
                        R.color.link_color));
            }
        }, termsSpannable.length() - 42, termsSpannable.length() - 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacySpannable = new SpannableString(
                hostActivity.getString(R.string.aub_card_step_6_privacy_policy));
        // Unlike the terms span, this one covers the whole privacy string from 0 to its length, so
        // a tap anywhere on that text triggers the download.
        privacySpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes AppConfig.getLoginPath() to the inherited performPrivacyPolicyDownload
                // together with the activity.
                performPrivacyPolicyDownload(hostActivity, AppConfig.getLoginPath());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(hostActivity,
                        R.color.link_color));
            }
        }, 0, privacySpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsText.setText(termsSpannable);
        // LinkMovementMethod is what routes touches on the text to ClickableSpan.onClick. Without
        // it the spans would still be drawn but taps would do nothing. The transparent highlight
        // hides the selection tint left after a tap.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(Color.TRANSPARENT);

        privacyPolicyText.setText(privacySpannable);
        privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyText.setHighlightColor(Color.TRANSPARENT);
    }

    private void setupViews() {
        // Inflates the generated view binding, installs its root as the content view and copies
        // each needed view into a field. Everything else in the activity reads these fields, so
        // this must run before any of them.
        binding = ActivityApplyForAubCardSteps6Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        titleText = binding.titleText;
        privacyPolicyText = binding.privacyPolicyText;
        messageText = binding.messageText;
        detailText = binding.detailText;
        termsText = binding.termsText;
        extraText = binding.extraText;
        yesCheckBox = binding.yesCheckBox;
        acknowledgementCheckBox = binding.acknowledgementCheckBox;
        dataPrivacyCheckBox = binding.dataPrivacyCheckBox;
        termsCheckBox = binding.termsCheckBox;
        nextButton = binding.nextButton;

        WindowInsetsHelper.configureStatusBarWithButton(this, binding.rootView, nextButton);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is submitted unless validateCheckboxes returns true. State is saved
                // before submitRequest so the ticked boxes are restored if the user later returns
                // to this screen.
                if (validateCheckboxes()) {
                    saveCheckboxState();
                    submitRequest();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        return true;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * These four preference keys must match those read in restoreCheckboxState exactly; a key that
     * differs would silently restore false.
     */
    private void saveCheckboxState() {
        PreferenceUtils.putBoolean(hostActivity, "aub_card_step_6_yes_checked", yesCheckBox.isChecked());
        PreferenceUtils.putBoolean(hostActivity, "aub_card_step_6_acknowledgement_checked", acknowledgementCheckBox.isChecked());
        PreferenceUtils.putBoolean(hostActivity, "aub_card_step_6_data_privacy_checked", dataPrivacyCheckBox.isChecked());
        PreferenceUtils.putBoolean(hostActivity, "aub_card_step_6_terms_and_conditions_checked", termsCheckBox.isChecked());
    }

    public final void restoreCheckboxState() {
        // The default false applies on a first visit or after the keys are cleared, leaving every
        // box unticked.
        boolean isYesChecked = PreferenceUtils.getBoolean(hostActivity, "aub_card_step_6_yes_checked", false);
        boolean isAcknowledgementChecked = PreferenceUtils.getBoolean(hostActivity, "aub_card_step_6_acknowledgement_checked", false);
        boolean isDataPrivacyChecked = PreferenceUtils.getBoolean(hostActivity, "aub_card_step_6_data_privacy_checked", false);
        boolean isTermsAndConditionsChecked = PreferenceUtils.getBoolean(hostActivity, "aub_card_step_6_terms_and_conditions_checked", false);

        yesCheckBox.setChecked(isYesChecked);
        acknowledgementCheckBox.setChecked(isAcknowledgementChecked);
        dataPrivacyCheckBox.setChecked(isDataPrivacyChecked);
        termsCheckBox.setChecked(isTermsAndConditionsChecked);
    }

    public final void clearCheckboxes() {
        yesCheckBox.setChecked(false);
        acknowledgementCheckBox.setChecked(false);
        dataPrivacyCheckBox.setChecked(false);
        termsCheckBox.setChecked(false);
    }

    /**
     * Returns true only when acknowledgement, data privacy and terms are all ticked; yesCheckBox
     * takes no part. The first test sets the flag from the acknowledgement box, and the later
     * tests can only clear it. When several boxes are unticked, the last failing test's message
     * wins. With all three unticked the user sees the Terms & Conditions message, and with only
     * acknowledgement unticked they see the acknowledgement one.
     */
    public final Boolean validateCheckboxes() {
        boolean errorFlag = false;
        String message = "";

        if (!acknowledgementCheckBox.isChecked()) {
            errorFlag = false;
            message = "Please Check Acknowledgement checkbox";
        } else {
            errorFlag = true;
        }

        if (!dataPrivacyCheckBox.isChecked()) {
            errorFlag = false;
            message = "Please Check Data Privacy checkbox";
        }

        if (!termsCheckBox.isChecked()) {
            errorFlag = false;
            message = "Please Check Terms & Conditions checkbox";
        }

        // At most one message dialog appears per tap, even when more than one box is missing.
        if (!errorFlag) {
            DialogUtils.showMessage(hostActivity, message);
        }
        return errorFlag;
    }

    public final void submitRequest() {
        // The request is assembled entirely from preferences written by earlier steps. Observers
        // are attached before submitApplication so the loading and reference updates of this
        // submission are caught. When isDevOptEnabledManually returns true, no request is sent,
        // although the observers are still registered.
        ApplyCreditCardRequest requestPayload = buildRequest();

        observeViewModel();

        boolean devOptEnabledManually = isDevOptEnabledManually();
        if (!devOptEnabledManually) {
            viewModel.submitApplication(hostActivity, requestPayload);
        }
    }

    public final void observeViewModel() {
        // Removing this activity's earlier observers first stops repeated Next taps from stacking
        // observers. Stacked observers would each start a front upload for the same reference.
        viewModel.isLoading().removeObservers(this);
        viewModel.referenceNumber().removeObservers(this);
        viewModel.isLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // True shows the shared progress dialog and false dismisses it, so the dialog
                // mirrors the view model's loading state while the submission runs.
                if (isLoading) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        });

        viewModel.referenceNumber().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String reference) {
                // Null or empty references are ignored, so the upload chain starts only once the
                // server has issued a reference number. That reference is carried through both
                // uploads and into the success screen.
                if (!StringUtils.isNullOrEmpty(reference)) {
                    pendingReference = reference;
                    uploadFrontDocument(pendingReference);
                }
            }
        });
    }

    /**
     * Uploads the front image for the given reference. doInBackground builds and sends the SOAP
     * request off the main thread and records either the raw response or a user-facing error.
     * onPostExecute, on the main thread, either chains into the back upload or opens the retry
     * dialog. As an inner class it keeps a reference to the activity, which is what the lint
     * suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    public class FrontDocumentUploadTask extends AsyncTask<Void, Void, Void> {

        public final String appRefNo;
        public final File imageFile;
        /**
         * Always 1 for this task. It is handed to showRetryDialog, which uses it to pick the
         * dialog title and the side to retry.
         */
        public final int side;
        public final String idType;

        /**
         * responseXml gets the raw SOAP response only after call returns; errorMessage gets a
         * localized message from a catch block. onPostExecute decides the outcome by checking
         * errorMessage first and responseXml second.
         */
        public String responseXml = "";
        public String errorMessage = "";

        public FrontDocumentUploadTask(String appRefNo, String idType, int side, File imageFile) {
            this.appRefNo = appRefNo;
            this.idType = idType;
            this.side = side;
            this.imageFile = imageFile;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // This one value serves both as the method name of the SoapObject and as the SOAP
            // action passed to call.
            String requestPath = AppConfig.getReportEndpoint();

            // Decodes the saved image file on the background thread, then encodeBitmapToBase64
            // compresses it to a JPEG below the size limit where possible and returns it as Base64
            // text for the files property.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
            String documentString = encodeBitmapToBase64(bitmap);

            SoapObject requestParams = new SoapObject(AppConfig.getClientId(), requestPath);
            requestParams.addProperty("appRefNo", appRefNo);
            requestParams.addProperty("idType", idType);
            requestParams.addProperty("files", documentString);

            SoapSerializationEnvelope requestConfig = new SoapSerializationEnvelope(110);
            requestConfig.setOutputSoapObject(requestParams);
            requestConfig.setAddAdornments(false);
            // dotNet set to true switches ksoap2 to the encoding it uses for .NET-style services.
            requestConfig.dotNet = true;

            try {
                HttpTransportSE httpClient = new HttpTransportSE(AppConfig.getFullBaseEndpoint(), AppConfig.getTimeoutMillis());
                // With debug on, the transport keeps requestDump and responseDump. responseDump is
                // the only source of responseXml here, so turning debug off would leave
                // responseXml without the response text.
                httpClient.debug = true;

                httpClient.call(requestPath, requestConfig);
                responseXml = httpClient.responseDump;
                DebugLog.logKeyValue("[" + requestPath + "] REQUEST", httpClient.requestDump);
                DebugLog.logKeyValue("[" + requestPath + "] RESPONSE", httpClient.responseDump);
            } catch (HttpResponseException e) {
                this.errorMessage = hostActivity.getString(R.string.error_server_response);
            } catch (java.net.SocketTimeoutException e) {
                this.errorMessage = hostActivity.getString(R.string.error_connection_timeout);
            } catch (java.io.IOException e) {
                this.errorMessage = hostActivity.getString(R.string.error_connection);
            } catch (Throwable err) {
                if (StringUtils.isNullOrEmpty(responseXml)) {
                    this.errorMessage = hostActivity.getString(R.string.error_server_response);
                    return null;
                }
                XmlUtils xmlUtils = new XmlUtils();
                Document xmlDoc = xmlUtils.parse(responseXml);
                Node nodeErrorCode = xmlDoc.getElementsByTagName("errorCode").item(0);
                String errorCode = xmlUtils.getText(nodeErrorCode);

                this.errorMessage = hostActivity.getString(R.string.error_code_format, Integer.parseInt(errorCode));
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (!StringUtils.isNullOrEmpty(errorMessage)) {
                String message = errorMessage;
                showRetryDialog(side, appRefNo, message);
                return;
            }

            if (!StringUtils.isNullOrEmpty(responseXml)) {
                try {
                    XmlUtils xmlUtils = new XmlUtils();
                    Document xmlDoc = xmlUtils.parse(responseXml);

                    Node nodeResponseCode = xmlDoc.getElementsByTagName("errorCode").item(0);
                    String responseCode = xmlUtils.getText(nodeResponseCode);

                    Node nodeMessage = xmlDoc.getElementsByTagName("errorMessage").item(0);
                    String message = xmlUtils.getText(nodeMessage);

                    // Code "0" is the only success value. It starts the back upload with the same
                    // reference, so the back image is never sent before the front one succeeds.
                    if (responseCode.equals("0")) {
                        uploadBackDocument(this.appRefNo);
                        return;
                    }

                    // For any other code, the server's own errorMessage text, when present,
                    // becomes the body of the retry dialog.
                    if (!StringUtils.isNullOrEmpty(message)) {
                        showRetryDialog(side, appRefNo, message);
                        return;
                    }

                    message = errorMessage;
                    showRetryDialog(side, appRefNo, message);
                } catch (Exception e) {
                    XmlUtils xmlUtils = new XmlUtils();
                    Document xmlDoc = xmlUtils.parse(responseXml);
                    Node nodeResponseCode = xmlDoc.getElementsByTagName("errorCode").item(0);
                    String responseCode = xmlUtils.getText(nodeResponseCode);

                    showRetryDialog(side, appRefNo, responseCode);
                    return;
                }
            } else {
                // Reached when doInBackground left both the error and the response text empty; a
                // retry dialog still opens so the user can resend this side.
                showRetryDialog(side, appRefNo, errorMessage);
            }
        }
    }

    /**
     * Mirrors the front task with side 2 for the back image. The difference is what success does:
     * it ends the whole flow instead of starting another upload.
     */
    @SuppressLint("StaticFieldLeak")
    public class BackDocumentUploadTask extends AsyncTask<Void, Void, Void> {

        public final String appRefNo;
        public final File imageFile;
        /**
         * Always 2 for this task, so a failure dialog uses the back-side title and its retry calls
         * uploadBackDocument.
         */
        public final int side;
        public final String idType;

        public String responseXml = "";
        public String errorMessage = "";

        public BackDocumentUploadTask(String appRefNo, String idType, int side, File imageFile) {
            this.appRefNo = appRefNo;
            this.idType = idType;
            this.side = side;
            this.imageFile = imageFile;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Same request construction as the front task; only the image file read from
            // preferences differs, so both uploads hit the same endpoint with the same property
            // names.
            String requestPath = AppConfig.getReportEndpoint();

            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
            String documentString = encodeBitmapToBase64(bitmap);

            SoapObject requestParams = new SoapObject(AppConfig.getClientId(), requestPath);
            requestParams.addProperty("appRefNo", appRefNo);
            requestParams.addProperty("idType", idType);
            requestParams.addProperty("files", documentString);

            SoapSerializationEnvelope requestConfig = new SoapSerializationEnvelope(110);
            requestConfig.setOutputSoapObject(requestParams);
            requestConfig.setAddAdornments(false);
            requestConfig.dotNet = true;

            try {
                HttpTransportSE httpClient = new HttpTransportSE(AppConfig.getFullBaseEndpoint(), AppConfig.getTimeoutMillis());
                httpClient.debug = true;

                httpClient.call(requestPath, requestConfig);
                responseXml = httpClient.responseDump;
                DebugLog.logKeyValue("[" + requestPath + "] REQUEST", httpClient.requestDump);
                DebugLog.logKeyValue("[" + requestPath + "] RESPONSE", httpClient.responseDump);
            } catch (HttpResponseException e) {
                this.errorMessage = hostActivity.getString(R.string.error_server_response);
            } catch (java.net.SocketTimeoutException e) {
                this.errorMessage = hostActivity.getString(R.string.error_connection_timeout);
            } catch (java.io.IOException e) {
                this.errorMessage = hostActivity.getString(R.string.error_connection);
            } catch (Throwable err) {
                if (StringUtils.isNullOrEmpty(responseXml)) {
                    this.errorMessage = hostActivity.getString(R.string.error_server_response);
                    return null;
                }
                XmlUtils xmlUtils = new XmlUtils();
                Document xmlDoc = xmlUtils.parse(responseXml);
                Node nodeErrorCode = xmlDoc.getElementsByTagName("errorCode").item(0);
                String errorCode = xmlUtils.getText(nodeErrorCode);
                this.errorMessage = hostActivity.getString(R.string.error_code_format, Integer.parseInt(errorCode));
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (!StringUtils.isNullOrEmpty(errorMessage)) {
                String message = errorMessage;
                showRetryDialog(side, appRefNo, message);
                return;
            }

            if (!StringUtils.isNullOrEmpty(responseXml)) {
                try {
                    XmlUtils xmlUtils = new XmlUtils();
                    Document xmlDoc = xmlUtils.parse(responseXml);

                    Node nodeResponseCode = xmlDoc.getElementsByTagName("errorCode").item(0);
                    String responseCode = xmlUtils.getText(nodeResponseCode);

                    Node nodeMessage = xmlDoc.getElementsByTagName("errorMessage").item(0);
                    String message = xmlUtils.getText(nodeMessage);

                    // Success ends the chain. SuccessActivity is launched with strings formatted
                    // with the reference, and then both saved image files named in preferences are
                    // deleted from storage.
                    if (responseCode.equals("0")) {
                        SuccessActivity.launch(hostActivity,
                                hostActivity.getString(R.string.aub_card_success_title),
                                hostActivity.getString(R.string.aub_card_success_header),
                                hostActivity.getString(R.string.aub_card_success_message, this.appRefNo),
                                hostActivity.getString(R.string.aub_card_success_note),
                                this.appRefNo,
                                -1);

                        DrawableUtils.deleteFile(
                                hostActivity, PreferenceUtils.getString(hostActivity, "document_front_filename_key", null));
                        DrawableUtils.deleteFile(
                                hostActivity, PreferenceUtils.getString(hostActivity, "document_back_filename_key", null));
                        return;
                    }

                    if (!StringUtils.isNullOrEmpty(message)) {
                        showRetryDialog(side, appRefNo, message);
                        return;
                    }

                    message = errorMessage;
                    showRetryDialog(side, appRefNo, message);
                } catch (Exception e) {
                    // As in the front task, a failure while reading the response falls back to
                    // showing the raw errorCode text as the dialog body.
                    XmlUtils xmlUtils = new XmlUtils();
                    Document xmlDoc = xmlUtils.parse(responseXml);
                    Node nodeResponseCode = xmlDoc.getElementsByTagName("errorCode").item(0);
                    String responseCode = xmlUtils.getText(nodeResponseCode);

                    showRetryDialog(side, appRefNo, responseCode);
                    return;
                }
            } else {
                showRetryDialog(side, appRefNo, errorMessage);
            }
        }
    }

    /**
     * Collects every answer saved by earlier steps into one ApplyCreditCardRequest; nothing is
     * read from this screen's views. Most string fields become null when their key is missing. The
     * product flags fall back to "N", and the long-based amounts fall back to 0.
     */
    public final ApplyCreditCardRequest buildRequest() {
        String question1Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_2_question_1_ws", null);
        String question2Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_2_question_2_ws", null);
        java.math.BigDecimal question3Value = java.math.BigDecimal.valueOf(
                PreferenceUtils.getLong(hostActivity,
                        "aub_card_step_2_question_3_ws", 0));

        // BigDecimal.compareTo ignores scale, so a stored 0 (scale 0) matches and is replaced by
        // 0.00 with scale 2. A nonzero amount such as 1500 keeps scale 0 and is sent as 1500.
        if (question3Value.compareTo(new java.math.BigDecimal("0.00")) == 0) {
            question3Value = new java.math.BigDecimal("0.00");
        }

        String question4Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_2_question_4_ws", null);

        String existingCardYesValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_existing_card_yes_ws", null);
        String cardNameValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_card_name_ws", null);
        String civilStatusValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_civil_status_ws", null);
        String placeOfBirthValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_place_of_birth_ws", null);
        String sssGsisNoValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_s_s_s_g_s_i_s_no_ws", null);
        String tinNoValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_t_i_n_no_ws", null);
        String fatherLastNameValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_father_last_name_ws", null);
        String fatherFirstNameValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_father_first_name_ws", null);
        String fatherMiddleNameValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_father_middle_name_ws", null);
        String homeOwnershipValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_home_ownership_ws", null);

        String presentStreetValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_present_address_street_ws_value", null);
        String presentBarangayValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_present_address_barangay_ws_value", null);
        String presentCityValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_present_address_city_ws_value", null);
        String presentProvinceValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_present_address_province_ws_value", null);
        String presentRegionValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_present_address_region_ws_value", null);
        String presentCountryValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_present_address_country_ws_value", null);
        String presentZipValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_present_address_zip_ws_value", null);

        String permanentStreetValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_permanent_address_street_ws_value", null);
        String permanentBarangayValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_permanent_address_barangay_ws_value", null);
        String permanentCityValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_permanent_address_city_ws_value", null);
        String permanentProvinceValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_permanent_address_province_ws_value", null);
        String permanentRegionValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_permanent_address_region_ws_value", null);
        String permanentCountryValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_permanent_address_country_ws_value", null);
        String permanentZipValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_permanent_address_zip_ws_value", null);

        // Kept as a string in preferences. A missing key falls back to "0" and yields 0, while
        // non-numeric text makes parseInt throw NumberFormatException. telCoValue below is handled
        // the same way.
        int landlineCompanyValue = Integer.parseInt(PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_landline_company_ws", "0"));
        String landlineNoValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_landline_no_ws", null);
        String landlineAcValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_landline_ac_ws", null);

        java.math.BigDecimal grossAnnualIncomeValue = java.math.BigDecimal.valueOf(
                PreferenceUtils.getLong(hostActivity,
                        "aub_card_step_3_gross_annual_income_ws", 0));

        java.math.BigDecimal grossMonthlyIncomeValue = java.math.BigDecimal.valueOf(
                PreferenceUtils.getLong(hostActivity,
                        "aub_card_step_3_gross_monthly_income_ws", 0));

        // This read has no numeric fallback: Integer.valueOf(null) throws NumberFormatException.
        // The dependents key must hold a numeric string before submission.
        Integer noOfDependentValue = Integer.valueOf(PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_no_of_dependents_ws", null));

        String breadwinnerYesValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_breadwinner_yes_ws", null);
        String employmentTypeValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_employment_type_ws", null);
        String employmentStatusValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_employment_status_ws", null);
        String companyWorkNameValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_company_work_name_ws", null);
        String natureWorkValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_nature_work_ws", null);
        String departmentValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_department_ws", null);
        String positionValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_position_ws", null);
        String rankValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_rank_ws", null);
        String dateHiredValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_date_hired_ws", null);

        String workAddressBuildingValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_work_address_building_no_ws", null);
        String workAddressStreetValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_work_address_street_ws_value", null);
        String workAddressProvinceValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_work_address_province_ws_value", null);
        String workAddressRegionValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_work_address_region_ws_value", null);
        String workAddressCityValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_work_address_city_ws_value", null);
        String workZipValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_work_address_zip_ws_value", null);

        int telCoValue = Integer.parseInt(PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_tel_co_ws", "0"));
        String workLandlineNoValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_work_landline_no_ws", null);
        String workPhoneNoAcValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_work_phone_no_ac_ws", null);
        String workLandlineLocalValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_work_landline_local_ws", null);

        String preferredDeliveryAddressValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_preferred_card_delivery_address_ws", null);

        String issuingBankWs1Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_issuing_bank_ws_1", null);
        String cardNoWs1Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_card_no_ws_1", null);
        String dateIssuedWs1Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_date_issued_ws_1", null);
        java.math.BigDecimal creditLimitWs1Value = java.math.BigDecimal.valueOf(
                PreferenceUtils.getLong(hostActivity,
                        "aub_card_step_3_credit_limit_ws_1", 0));

        String issuingBankWs2Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_issuing_bank_ws_2", null);
        String cardNoWs2Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_card_no_ws_2", null);
        String dateIssuedWs2Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_date_issued_ws_2", null);
        java.math.BigDecimal creditLimitWs2Value = java.math.BigDecimal.valueOf(
                PreferenceUtils.getLong(hostActivity,
                        "aub_card_step_3_credit_limit_ws_2", 0));

        String issuingBankWs3Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_issuing_bank_ws_3", null);
        String cardNoWs3Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_card_no_ws_3", null);
        String dateIssuedWs3Value = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_date_issued_ws_3", null);
        java.math.BigDecimal creditLimitWs3Value = java.math.BigDecimal.valueOf(
                PreferenceUtils.getLong(hostActivity,
                        "aub_card_step_3_credit_limit_ws_3", 0));

        String charRef1FirstNameValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_char_ref1_first_name_ws", null);
        String charRef1MiddleNameValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_char_ref1_middle_name_ws", null);
        String charRef1LastNameValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_char_ref1_last_name_ws", null);
        String charRef1RelationshipValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_char_ref1_relationship_ws", null);
        String charRef1ContactNoValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_char_ref1_contact_no_ws", null);

        String charRef2FirstNameValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_char_ref2_first_name_ws", null);
        String charRef2MiddleNameValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_char_ref2_middle_name_ws", null);
        String charRef2LastNameValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_char_ref2_last_name_ws", null);
        String charRef2RelationshipValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_char_ref2_relationship_ws", null);
        String charRef2ContactNoValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_char_ref2_contact_no_ws", null);

        String sourceFundValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_source_fund_ws", null);
        String sourceFundOthersValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_source_fund_others_ws", null);
        String sourceFundCountryValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_source_fund_country_ws", null);

        String aubClientYesValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_a_u_b_client_yes_ws", null);
        // Each of the five product flags defaults to "N" when its key was never written, so absent
        // answers are sent as no rather than null.
        String aubLoanValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_aub_loan_ws", "N");
        String aubTermDepositValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_aub_term_deposit_ws", "N");
        String aubCreditCardValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_aub_credit_card_ws", "N");
        String aubDepositAcctValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_aub_deposit_acct_ws", "N");
        String aubInvestmentValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_aub_investment_ws", "N");
        String aubBranchValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_aub_branch_ws", null);
        String accountNoValue = PreferenceUtils.getString(hostActivity,
                "aub_card_step_3_account_no_ws", null);

        // Arguments are positional, so their order must match the constructor's parameter order
        // exactly. Swapping two adjacent string fields would still compile and send values under
        // the wrong names.
        return new ApplyCreditCardRequest(
                question1Value,
                question2Value,
                question3Value,
                question4Value,
                existingCardYesValue,
                cardNameValue,
                civilStatusValue,
                placeOfBirthValue,
                sssGsisNoValue,
                tinNoValue,
                fatherLastNameValue,
                fatherFirstNameValue,
                fatherMiddleNameValue,
                homeOwnershipValue,
                presentStreetValue,
                presentBarangayValue,
                presentCityValue,
                presentProvinceValue,
                presentRegionValue,
                presentCountryValue,
                presentZipValue,
                permanentStreetValue,
                permanentBarangayValue,
                permanentCityValue,
                permanentProvinceValue,
                permanentRegionValue,
                permanentCountryValue,
                permanentZipValue,
                landlineCompanyValue,
                landlineNoValue,
                landlineAcValue,
                grossMonthlyIncomeValue,
                noOfDependentValue,
                breadwinnerYesValue,
                employmentTypeValue,
                employmentStatusValue,
                companyWorkNameValue,
                natureWorkValue,
                departmentValue,
                positionValue,
                rankValue,
                dateHiredValue,
                workAddressBuildingValue,
                workAddressStreetValue,
                workAddressProvinceValue,
                workAddressRegionValue,
                workAddressCityValue,
                workZipValue,
                telCoValue,
                workLandlineNoValue,
                workPhoneNoAcValue,
                workLandlineLocalValue,
                preferredDeliveryAddressValue,
                issuingBankWs1Value,
                cardNoWs1Value,
                dateIssuedWs1Value,
                creditLimitWs1Value,
                issuingBankWs2Value,
                cardNoWs2Value,
                dateIssuedWs2Value,
                creditLimitWs2Value,
                issuingBankWs3Value,
                cardNoWs3Value,
                dateIssuedWs3Value,
                creditLimitWs3Value,
                charRef1FirstNameValue,
                charRef1MiddleNameValue,
                charRef1LastNameValue,
                charRef1RelationshipValue,
                charRef1ContactNoValue,
                charRef2FirstNameValue,
                charRef2MiddleNameValue,
                charRef2LastNameValue,
                charRef2RelationshipValue,
                charRef2ContactNoValue,
                sourceFundValue,
                sourceFundOthersValue,
                sourceFundCountryValue,
                aubClientYesValue,
                aubLoanValue,
                aubTermDepositValue,
                aubCreditCardValue,
                aubDepositAcctValue,
                aubInvestmentValue,
                aubBranchValue,
                accountNoValue
        );
    }

    /**
     * The title is the back-side text for side 2 and the front-side text for any other value.
     * Retry uploads the front for side 1 and the back otherwise. Both upload methods pass only 1
     * or 2, so title and retry target agree. Retry reuses the reference argument rather than
     * pendingReference, and cancelling does nothing further.
     */
    public final void showRetryDialog(int side, String reference, String errorMessage) {
        String frontTitle = hostActivity.getString(R.string.upload_front_id_failed);

        String title = (side == 2) ? hostActivity.getString(R.string.upload_back_id_failed) : frontTitle;
        DialogUtils.showConfirmDialog(hostActivity,
                title,
                errorMessage,
                false,
                hostActivity.getString(R.string.retry),
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        if (side == 1) {
                            uploadFrontDocument(reference);
                        } else {
                            uploadBackDocument(reference);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Reads the document type (defaulting to an empty string) and the front image filename from
     * preferences and resolves the saved file. An exception there is printed and leaves file null.
     * The task is started with side 1, and it is skipped when isDevOptEnabledManually returns
     * true.
     */
    public void uploadFrontDocument(String reference) {
        String documentType = PreferenceUtils.getString(hostActivity, "document_type_ws_value", "");
        String filename = PreferenceUtils.getString(hostActivity, "document_front_filename_key", null);

        File file = null;
        try {
            file = DrawableUtils.getSavedFile(hostActivity, filename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean devOptEnabledManually = isDevOptEnabledManually();
        if (!devOptEnabledManually) {
            new FrontDocumentUploadTask(reference, documentType, 1, file).execute();
        }
    }

    /**
     * Same as uploadFrontDocument but for the back image, with side 2. It is called by the front
     * task on success and by the retry dialog after a back-side failure.
     */
    public void uploadBackDocument(String reference) {
        String documentType = PreferenceUtils.getString(hostActivity, "document_type_ws_value", "");
        String filename = PreferenceUtils.getString(hostActivity, "document_back_filename_key", null);

        File file = null;
        try {
            file = DrawableUtils.getSavedFile(hostActivity, filename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean devOptEnabledManually = isDevOptEnabledManually();
        if (!devOptEnabledManually) {
            new BackDocumentUploadTask(reference, documentType, 2, file).execute();
        }
    }

    /**
     * Compresses the bitmap to JPEG and returns the Base64 text of the last attempt. Quality
     * starts at 105 and drops by 25 before each compress, so the attempts are 80, 55, 30 and 5, at
     * most four. Example: 350000 bytes at 80, then 210000 at 55, then 150000 at 30 stops and
     * returns the quality-30 encoding. If the result is still at or above 200000 bytes at quality
     * 5, that encoding is returned anyway.
     */
    public final String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // Starting size at the limit makes the loop condition true on entry, so at least one
        // compression always happens.
        int size = 200000; // 200KB
        int quality = 105;
        String newImage = null;
        // Lower the JPEG quality step by step until the encoded image is small enough
        while (size >= 200000 && quality > 5) {
            try {
                // Resetting empties the stream so each pass measures only its own JPEG bytes, not
                // the total of all earlier attempts.
                stream.flush();
                stream.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }
            quality -= 25;
            image.compress(Bitmap.CompressFormat.JPEG, quality, stream);

            byte[] imageBytes = stream.toByteArray();
            // The limit is checked on the raw JPEG length. The Base64 text sent is about a third
            // longer, plus the line breaks Base64.DEFAULT inserts.
            size = imageBytes.length;

            newImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            DebugLog.logKeyValue("test upload", "Quality: " + quality);
            DebugLog.logKeyValue("test upload", "Size: " + size);
        }

        return newImage;
    }
}
