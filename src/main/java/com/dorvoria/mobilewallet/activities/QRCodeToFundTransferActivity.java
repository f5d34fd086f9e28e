/*
 * Looks up the receiving bank for a decoded QR payment payload and then opens the matching payment
 * screen. lookupBankAndProceed checks the developer-options state, the API client and the stored
 * bearer token, then shows a blocking progress dialog and sends the QR's bank code or BIC to the
 * receiving-bank endpoint. The asynchronous callback maps each failure (HTTP status, empty body,
 * non-zero result code, network error) to its own dialog. On success it copies the QR fields and
 * the response's fees into a launch of the SwiftPass, merchant payment or fund transfer screen.
 * startQuickTransfer is the entry point that runs this lookup from this activity.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.network.models.ReceivingBankInfoResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;

import app.res.StringResourceIds;
import app.ui.AppConfig;
import app.ui.DrawerHelper;
import app.wallet.QrPayload;

import network.api.FundTransferApi;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Used for quick transfer payment
 * - After QR scanning and decoding
 */
public class QRCodeToFundTransferActivity extends IdleLogoutActivity {

    /**
     * Shows an Alert Dialog with a custom message and always includes an "OK" button to dismiss.
     */
    public void showErrorDialog(String message, Context context) {

        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Checks if input is not null
     *
     * @param input is the QR payload decoded object
     * @return true if input is not null
     * false if input is null
     */
    public boolean isNonNull(QrPayload input) {

        return input != null;
    }

    /**
     * Looks up the receiving bank and proceeds to the transfer or merchant payment screen
     *
     * @param qr      QR payload decoded object
     */
    public void lookupBankAndProceed(QrPayload qr, final Activity context, Boolean isQuickTransfer, Boolean isScann) {

        // Returns without any dialog when isDevOptEnabledManually reports true, so no request is
        // built and no progress dialog is created in that case.
        if (isDevOptEnabledManually()) {
            return;
        }

        // The client is built from the given context; a null result means no request can be made,
        // so the user gets the client-unavailable dialog instead.
        Retrofit retrofit = ApiClient.createBearerClientFromContext(context);

        if (retrofit == null) {
            showErrorDialog(context.getString(StringResourceIds.clientUnavailableMessage), context);
            return;
        }

        // A blank stored bearer token stops the flow before the progress dialog appears, using a
        // title-and-message dialog rather than the single-message error dialog.
        if (StringUtils.isBlank(PreferenceUtils.getString(context, "pref_bearer_token", ""))) {
            DialogUtils.showMessage(
                    context,
                    context.getString(StringResourceIds.missingTokenTitle),
                    context.getString(StringResourceIds.missingTokenMessage)
            );
            return;
        }

        // show loading dialog
        final ProgressDialog progressBarDialog = new ProgressDialog(context);
        // The dialog is not cancelable, so the user cannot back out while the lookup runs; both
        // callbacks dismiss it as their first step.
        progressBarDialog.setCancelable(false);
        progressBarDialog.setMessage(context.getString(StringResourceIds.loadingMessage));
        progressBarDialog.show();

        if (!context.isFinishing()) {
            progressBarDialog.show();
        }

        FundTransferApi fundTransferApi = retrofit.create(FundTransferApi.class);

        // params for receiving bank lookup
        Map<String, String> params = new HashMap<>();
        // The QR's bank code or BIC is the only parameter sent to the lookup.
        params.put("bankCodeOrBic", qr.getBankCodeOrBic());

        // enqueue runs the call asynchronously, and Retrofit on Android delivers these callbacks
        // on the main thread, which is why they can create and show dialogs directly.
        fundTransferApi.getReceivingBankInfo(params).enqueue(new Callback<ReceivingBankInfoResponse>() {
            @Override
            public void onResponse(Call<ReceivingBankInfoResponse> call, Response<ReceivingBankInfoResponse> response) {

                progressBarDialog.dismiss();

                if (!response.isSuccessful()) {
                    // checkIfServerError splits failed statuses in two. When it holds, the
                    // AppConfig unauthorized code opens a session-expired dialog whose confirm
                    // button logs the account out, and any other code is shown with its number;
                    // for example, a 503 response puts "503" into the server-error message.
                    if (checkIfServerError(response.code())) {

                        // if server error, log out on the unauthorized status code
                        // otherwise, just show error dialog
                        int statusCode = response.code();
                        if (statusCode == AppConfig.httpUnauthorizedCode.intValue()) {
                            DialogUtils.showConfirmDialog(context,
                                    context.getString(StringResourceIds.sessionExpiredTitle),
                                    context.getString(StringResourceIds.sessionExpiredMessage),
                                    false,
                                    context.getString(android.R.string.ok),
                                    new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            logoutAccount();
                                        }

                                        @Override
                                        public void onDismiss() {

                                        }
                                    }
                            );

                        } else {
                            DialogUtils.showConfirmDialog(context,
                                    context.getString(StringResourceIds.serverErrorTitle),
                                    context.getString(StringResourceIds.serverErrorMessage, "" + response.code()),
                                    false,
                                    context.getString(android.R.string.ok),
                                    new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onConfirm() {

                                        }

                                        @Override
                                        public void onDismiss() {

                                        }
                                    }
                            );
                        }

                    } else {
                        // Statuses that checkIfServerError does not flag fall back to a generic
                        // request-failed dialog that carries no status code.
                        showErrorDialog(context.getString(StringResourceIds.requestFailedMessage), context);
                    }

                    return;
                }

                ReceivingBankInfoResponse responseObject = response.body();

                // A successful HTTP status with no body is still treated as an error, and no
                // screen is opened.
                if (responseObject == null) {
                    showErrorDialog(context.getString(StringResourceIds.emptyResponseMessage), context);
                    return;
                }

                // The body carries its own result code, and any value other than 0 is shown as the
                // server's own message; only code 0 continues to screen selection.
                if (responseObject.getCode() != 0) {
                    showErrorDialog(responseObject.getMessage(), context);
                    return;
                }

                // The balance comes from preferences rather than from the response, defaults to
                // "0.00" when none was stored, and is passed through to the next screen.
                String availableBalance = PreferenceUtils.getString(context, "available_balance", "0.00");

                // get bank info for receiving bank
                String receivingBankName = "";
                String receivingBankCode = "";

                // Without bank info, both values stay empty. That later sends the flow to the
                // unrecognized-institution error, unless the dialog-flag branch applies first.
                if (responseObject.getReceivingBankInfo() != null) {
                    receivingBankName = responseObject.getReceivingBankInfo().getName();
                    receivingBankCode = responseObject.getReceivingBankInfo().getCode();
                }

                String paymentType = qr.getPaymentType();
                String destinationName = qr.getDestinationName();
                String destinationAccountName = qr.getDestinationAccountName();
                String amount = qr.getAmount();
                String purpose = qr.getPurpose();
                String loyaltyNo = qr.getLoyaltyNo();
                String merchantCelNo = qr.getMerchantCelNo();
                String merchantId = qr.getMerchantId();
                String merchantName = qr.getStoreName();
                String referenceLabel = qr.getReferenceLabel();
                String storeLabel = qr.getStoreLabel();
                String proxyNotifyFlag = qr.getProxyNotifyFlag();
                String terminalLabel = qr.getTerminalLabel();
                String paymentTypeId = qr.getInstitutionCode();
                String billNo = qr.getBillNo();
                String customerLabel = qr.getCustomerLabel();
                String acquirerInfo = qr.getAcquirerInfo();
                String bic = qr.getBankCodeOrBic();
                String originatingMobileNo = qr.getOriginatingMobileNo();
                String merchantCategoryCode = qr.getMerchantCategoryCode();
                String merchantCity = qr.getMerchantCity();
                String postalCode = qr.getPostalCode();

                // get transfer fees
                String convenienceFeeAub = responseObject.getConvenienceFee_AUB();
                String convenienceFeeOth = responseObject.getConvenienceFee_OTH();

                // Amount and purpose become "" whenever Validators.isNotEmpty rejects them, so the
                // next screen always receives text.
                if(!Validators.isNotEmpty(amount)) {
                    amount = "";
                }

                if(!Validators.isNotEmpty(purpose)) {
                    purpose = "";
                }

                // While DrawerHelper.isDialogShowing is set, the bank result is ignored and the
                // raw QR text goes to SwiftPassActivity. This check comes before the bank-name
                // test, so it applies even when the lookup found no bank.
                if(DrawerHelper.isDialogShowing) {

                    String dialogText = qr.getRawValue();
                    DebugLog.logDebug("barcodeDisplayValue: " + dialogText);

                    SwiftPassActivity.launch(QRCodeToFundTransferActivity.this, dialogText, isScann);

                } else if (Validators.isNotEmpty(receivingBankName) && Validators.isNotEmpty(receivingBankCode)) {

                    // The institution code picks the screen: the three listed codes open merchant
                    // payment, and every other code opens fund transfer. Both launchers get mostly
                    // the same QR fields and fees but in different argument orders, so edits must
                    // follow each launcher's own parameter list.
                    if (paymentTypeId.equals("ph.ppmi.p2m") || paymentTypeId.equals("ph.ppmi.p2micro") || paymentTypeId.equals("ph.ppmi.p2b")) {

                        PayMerchantActivity.launch(context, isScann, "quick", availableBalance, paymentType, receivingBankName, receivingBankCode,
                                destinationName, destinationAccountName, amount, purpose, loyaltyNo, merchantCelNo, merchantId,
                                convenienceFeeAub, convenienceFeeOth, merchantName, referenceLabel, storeLabel, proxyNotifyFlag,
                                terminalLabel, paymentTypeId, billNo, customerLabel, acquirerInfo, bic, "0",
                                originatingMobileNo, merchantCategoryCode, merchantCity, postalCode);

                    } else {

                        FundsTransferActivity.start(context, isScann, "quick", availableBalance, paymentType, receivingBankName, receivingBankCode,
                                destinationName, destinationAccountName, amount, purpose, loyaltyNo, merchantCelNo, merchantId,
                                convenienceFeeAub, convenienceFeeOth, originatingMobileNo, merchantCategoryCode, merchantCity, postalCode,
                                proxyNotifyFlag, referenceLabel, terminalLabel, acquirerInfo, bic, "0", billNo, customerLabel);
                    }
                } else {
                    // Reached when the response gave no bank name or no bank code for the QR's
                    // bank code or BIC.
                    showErrorDialog("Unrecognized payment institution.", context);
                }
            }

            @Override
            public void onFailure(Call<ReceivingBankInfoResponse> call, Throwable t) {

                progressBarDialog.dismiss();

                // Reached when no HTTP response arrived at all; the progress dialog is dismissed
                // before the connection-failed message is shown.
                showErrorDialog(context.getString(StringResourceIds.connectionFailedMessage), context);
            }
        });
    }

    /**
     * Starts the Quick Transfer flow
     *
     * @param qr      QR payload decoded object
     */
    public void startQuickTransfer(QrPayload qr, Context context, boolean isScann) {

        // Proceed to 'Quick Transfer' flow
        // Get bank by codeOrBic
        lookupBankAndProceed(qr, this, true, isScann);
    }
}
