/*
 * Reports named analytics events through GmsSupportHelper.logEvent, with one static method per
 * user action or failure. Start, confirm, success and sign-up step events carry no parameters, and
 * the log-out events carry source_screen. Error events put error_msg, error_desc and error_type in
 * a Bundle. Most error families have one general method that takes ws_method, plus thin wrappers
 * that pass one of the path constants, so the endpoint that failed travels with the event.
 * setCurrentScreen forwards a screen name to the analytics screen tracker, and the class keeps no
 * state besides the path constants.
 */
package com.dorvoria.mobilewallet.tools;

import android.app.Activity;
import android.os.Bundle;

public class AnalyticsTracker {

    /**
     * Endpoint paths that the wrappers below pass as ws_method, so the reported value is the path
     * exactly as written here; for example, logTransferError reports fund-transfer/transfer. In
     * this class they serve only as ws_method values.
     */
    public static String SEND_SMS_OTP_PATH = "client/send-sms-otp";
    public static String VALIDATE_SMS_OTP_PATH = "client/validate-sms-otp";
    public static String SEND_EMAIL_OTP_PATH = "client/send-email-otp";
    public static String VALIDATE_EMAIL_OTP_PATH = "client/validate-email-otp";
    public static String REGISTER_PATH = "client/register";
    public static String UPLOAD_DOCUMENT_PATH = "client/upload-document";
    public static String UPLOAD_VIDEO_PATH = "client/upload-video";
    /**
     * This path, REGISTER_DEVICE_PATH and GET_ADA_MERCHANTS_PATH have no section prefix such as
     * client/, and they are reported without one.
     */
    public static String SEND_REGISTER_DEVICE_OTP_PATH = "send-register-device-otp";
    public static String REGISTER_DEVICE_PATH = "register-device";
    public static String RECEIVING_BANKS_PATH = "fund-transfer/receiving-banks";
    /**
     * Both this path and GET_PREVIOUS_BILL_PATH end in get-previous-transaction, so only the
     * fund-transfer/ or bills-payment/ prefix tells them apart in reports.
     */
    public static String GET_PREVIOUS_TRANSFER_PATH = "fund-transfer/get-previous-transaction";
    public static String TRANSFER_PATH = "fund-transfer/transfer";
    public static String GET_BILLERS_PATH = "bills-payment/get-billers";
    public static String GET_PREVIOUS_BILL_PATH = "bills-payment/get-previous-transaction";
    public static String SUBMIT_BILL_PATH = "bills-payment/submit-transaction";
    public static String PHILSYS_VERIFY_PATH = "philsys-verify/philsys-verify";
    public static String ELOADING_SKUS_PATH = "eloading/skus";
    public static String GET_PICKUP_CENTERS_PATH = "cash-pickup/get-pickup-centers";
    public static String TRANSMIT_PICKUP_PATH = "cash-pickup/transmit-transaction";
    public static String VERIFY_PIN_PATH = "client/verify-pin";
    public static String LINK_ACCOUNT_PATH = "client/link-account";
    public static String GET_ADA_MERCHANTS_PATH = "get-ada-merchants";

    /**
     * Events without parameters pass a null Bundle, so the event is recorded under its name alone.
     */
    public static void logPayBillSuccess(Activity activity) {
        GmsSupportHelper.logEvent(activity, "pay_bill_success", null);
    }

    public static void logPickUpMoneyConfirm(Activity activity) {
        GmsSupportHelper.logEvent(activity, "pick_up_money_confirm", null);
    }

    public static void logPickUpMoneyStart(Activity activity) {
        GmsSupportHelper.logEvent(activity, "pick_up_money_start", null);
    }

    /**
     * The transfer, bill and pickup flows each have start, confirm and success events, and each
     * has a matching error family further down.
     */
    public static void logTransferMoneyConfirm(Activity activity) {
        GmsSupportHelper.logEvent(activity, "transfer_money_confirm", null);
    }

    public static void logTransferMoneyStart(Activity activity) {
        GmsSupportHelper.logEvent(activity, "transfer_money_start", null);
    }

    /**
     * Change password has start and success events here and an error event further down, but no
     * confirm event.
     */
    public static void logChangePasswordStart(Activity activity) {
        GmsSupportHelper.logEvent(activity, "change_password_start", null);
    }

    /**
     * Sign-up progress is reported by step number; this class sends events for steps 1, 3, 4, 5
     * and 6 and none for step 2.
     */
    public static void logSignUpStep3Done(Activity activity) {
        GmsSupportHelper.logEvent(activity, "sign_up_step_3_done", null);
    }

    public static void logSignUpStep4Done(Activity activity) {
        GmsSupportHelper.logEvent(activity, "sign_up_step_4_done", null);
    }

    public static void logSignUpStep5Done(Activity activity) {
        GmsSupportHelper.logEvent(activity, "sign_up_step_5_done", null);
    }

    public static void logSignUpStep6Done(Activity activity) {
        GmsSupportHelper.logEvent(activity, "sign_up_step_6_done", null);
    }

    public static void logLoginStart(Activity activity) {
        GmsSupportHelper.logEvent(activity, "login_start", null);
    }

    public static void logSignUpSuccess(Activity activity) {
        GmsSupportHelper.logEvent(activity, "sign_up_success", null);
    }

    public static void logSignUpStep1Done(Activity activity) {
        GmsSupportHelper.logEvent(activity, "sign_up_step_1_done", null);
    }

    public static void logPayBillConfirm(Activity activity) {
        GmsSupportHelper.logEvent(activity, "pay_bill_confirm", null);
    }

    public static void logPickUpMoneySuccess(Activity activity) {
        GmsSupportHelper.logEvent(activity, "pick_up_money_success", null);
    }

    public static void logPayBillStart(Activity activity) {
        GmsSupportHelper.logEvent(activity, "pay_bill_start", null);
    }

    /**
     * scan_qr_success has no matching start or error event in this class.
     */
    public static void logScanQrSuccess(Activity activity) {
        GmsSupportHelper.logEvent(activity, "scan_qr_success", null);
    }

    public static void logTransferMoneySuccess(Activity activity) {
        GmsSupportHelper.logEvent(activity, "transfer_money_success", null);
    }

    /**
     * source_screen goes into the bundle under the same key that logLogOutSuccess uses, so confirm
     * and success events can be compared by screen value.
     */
    public static void logLogOutConfirm(Activity activity, String source_screen) {
        Bundle bundle = new Bundle();
        bundle.putString("source_screen", source_screen);
        GmsSupportHelper.logEvent(activity, "log_out_confirm", bundle);
    }

    public static void logChangePasswordSuccess(Activity activity) {
        GmsSupportHelper.logEvent(activity, "change_password_success", null);
    }

    public static void logLogOutSuccess(Activity activity, String source_screen) {
        Bundle bundle = new Bundle();
        bundle.putString("source_screen", source_screen);
        GmsSupportHelper.logEvent(activity, "log_out_success", bundle);
    }

    /**
     * Sends the same event name as logSignUpStep5Done, so analytics counts both as one event.
     */
    public static void logSignUpStep5Finished(Activity activity) {
        GmsSupportHelper.logEvent(activity, "sign_up_step_5_done", null);
    }

    /**
     * Sends the same event name as logSignUpStep6Done.
     */
    public static void logSignUpFinalStep(Activity activity) {
        GmsSupportHelper.logEvent(activity, "sign_up_step_6_done", null);
    }

    /**
     * Sends the same event name as logSignUpSuccess.
     */
    public static void logSignUpCompleted(Activity activity) {
        GmsSupportHelper.logEvent(activity, "sign_up_success", null);
    }

    /**
     * General error event, sent as buy_load_error, with ws_method naming the failed endpoint. A
     * null argument is stored as a null string value under its key rather than left out.
     */
    public static void logJaldeTiaError(Activity activity, String error_msg, String error_desc, String error_type, String ws_method) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", error_msg);
        bundle.putString("error_desc", error_desc);
        bundle.putString("error_type", error_type);
        bundle.putString("ws_method", ws_method);
        GmsSupportHelper.logEvent(activity, "buy_load_error", bundle);
    }

    /**
     * The only wrapper for buy_load_error in this class; it fixes ws_method to eloading/skus.
     */
    public static void logJaldeTiaSkusError(Activity activity, String error_msg, String error_desc, String error_type) {
        logJaldeTiaError(activity, error_msg, error_desc, error_type, ELOADING_SKUS_PATH);
    }

    /**
     * Error family named forgot_password_error; in this class its only callers are the two
     * register-device wrappers below.
     */
    public static void logForgotPasswordError(Activity activity, String error_msg, String error_desc, String error_type, String ws_method) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", error_msg);
        bundle.putString("error_desc", error_desc);
        bundle.putString("error_type", error_type);
        bundle.putString("ws_method", ws_method);
        GmsSupportHelper.logEvent(activity, "forgot_password_error", bundle);
    }

    /**
     * Register-device OTP failures are filed under forgot_password_error with ws_method
     * send-register-device-otp, not under sign_up_error.
     */
    public static void logRegisterDeviceOtpError(Activity activity, String error_msg, String error_desc, String error_type) {
        logForgotPasswordError(activity, error_msg, error_desc, error_type, SEND_REGISTER_DEVICE_OTP_PATH);
    }

    /**
     * Same event as the wrapper above, with ws_method register-device.
     */
    public static void logRegisterDeviceError(Activity activity, String error_msg, String error_desc, String error_type) {
        logForgotPasswordError(activity, error_msg, error_desc, error_type, REGISTER_DEVICE_PATH);
    }

    /**
     * transfer_money_error family; the three wrappers below cover the receiving-banks lookup, the
     * previous-transaction lookup and the transfer call.
     */
    public static void logTransferMoneyError(Activity activity, String error_msg, String error_desc, String error_type, String ws_method) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", error_msg);
        bundle.putString("error_desc", error_desc);
        bundle.putString("error_type", error_type);
        bundle.putString("ws_method", ws_method);
        GmsSupportHelper.logEvent(activity, "transfer_money_error", bundle);
    }

    /**
     * Reports ws_method fund-transfer/receiving-banks.
     */
    public static void logTransferReceivingBanksError(Activity activity, String error_msg, String error_desc, String error_type) {
        logTransferMoneyError(activity, error_msg, error_desc, error_type, RECEIVING_BANKS_PATH);
    }

    /**
     * Reports ws_method fund-transfer/get-previous-transaction.
     */
    public static void logTransferPreviousError(Activity activity, String error_msg, String error_desc, String error_type) {
        logTransferMoneyError(activity, error_msg, error_desc, error_type, GET_PREVIOUS_TRANSFER_PATH);
    }

    public static void logTransferError(Activity activity, String error_msg, String error_desc, String error_type) {
        logTransferMoneyError(activity, error_msg, error_desc, error_type, TRANSFER_PATH);
    }

    /**
     * pay_bill_error family with four wrappers: three for bills-payment paths and one for the
     * philsys-verify path.
     */
    public static void logPayBillError(Activity activity, String error_msg, String error_desc, String error_type, String ws_method) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", error_msg);
        bundle.putString("error_desc", error_desc);
        bundle.putString("error_type", error_type);
        bundle.putString("ws_method", ws_method);
        GmsSupportHelper.logEvent(activity, "pay_bill_error", bundle);
    }

    /**
     * Reports ws_method bills-payment/get-billers.
     */
    public static void logBillersError(Activity activity, String error_msg, String error_desc, String error_type) {
        logPayBillError(activity, error_msg, error_desc, error_type, GET_BILLERS_PATH);
    }

    public static void logPreviousBillError(Activity activity, String error_msg, String error_desc, String error_type) {
        logPayBillError(activity, error_msg, error_desc, error_type, GET_PREVIOUS_BILL_PATH);
    }

    public static void logSubmitBillError(Activity activity, String error_msg, String error_desc, String error_type) {
        logPayBillError(activity, error_msg, error_desc, error_type, SUBMIT_BILL_PATH);
    }

    /**
     * A philsys-verify failure is reported as pay_bill_error, so it is counted with bill payment
     * errors; only ws_method philsys-verify/philsys-verify tells it apart.
     */
    public static void logPhilsysVerifyError(Activity activity, String error_msg, String error_desc, String error_type) {
        logPayBillError(activity, error_msg, error_desc, error_type, PHILSYS_VERIFY_PATH);
    }

    /**
     * pick_up_money_error family; its wrappers fix ws_method to the pickup-center lookup or the
     * transmit step.
     */
    public static void logPickUpMoneyError(Activity activity, String error_msg, String error_desc, String error_type, String ws_method) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", error_msg);
        bundle.putString("error_desc", error_desc);
        bundle.putString("error_type", error_type);
        bundle.putString("ws_method", ws_method);
        GmsSupportHelper.logEvent(activity, "pick_up_money_error", bundle);
    }

    /**
     * Reports ws_method cash-pickup/get-pickup-centers.
     */
    public static void logCashPickupCentersError(Activity activity, String error_msg, String error_desc, String error_type) {
        logPickUpMoneyError(activity, error_msg, error_desc, error_type, GET_PICKUP_CENTERS_PATH);
    }

    public static void logPickUpTransmitError(Activity activity, String error_msg, String error_desc, String error_type) {
        logPickUpMoneyError(activity, error_msg, error_desc, error_type, TRANSMIT_PICKUP_PATH);
    }

    /**
     * Uses the same four keys as the other families. ws_method is put first here, which changes
     * nothing because a Bundle is keyed, not ordered.
     */
    public static void logSignUpError(Activity activity, String error_msg, String error_desc, String error_type, String ws_method) {
        Bundle bundle = new Bundle();
        bundle.putString("ws_method", ws_method);
        bundle.putString("error_msg", error_msg);
        bundle.putString("error_desc", error_desc);
        bundle.putString("error_type", error_type);
        GmsSupportHelper.logEvent(activity, "sign_up_error", bundle);
    }

    /**
     * Seven sign-up wrappers follow, one for each sign-up endpoint constant, and all of them end
     * in sign_up_error.
     */
    public static void logSignUpRegisterError(Activity activity, String error_msg, String error_desc, String error_type) {
        logSignUpError(activity, error_msg, error_desc, error_type, REGISTER_PATH);
    }

    public static void logSignUpEmailOtpError(Activity activity, String error_msg, String error_desc, String error_type) {
        logSignUpError(activity, error_msg, error_desc, error_type, SEND_EMAIL_OTP_PATH);
    }

    public static void logSignUpEmailValidateError(Activity activity, String error_msg, String error_desc, String error_type) {
        logSignUpError(activity, error_msg, error_desc, error_type, VALIDATE_EMAIL_OTP_PATH);
    }

    public static void logSignUpDocumentError(Activity activity, String error_msg, String error_desc, String error_type) {
        logSignUpError(activity, error_msg, error_desc, error_type, UPLOAD_DOCUMENT_PATH);
    }

    public static void logSignUpVideoError(Activity activity, String error_msg, String error_desc, String error_type) {
        logSignUpError(activity, error_msg, error_desc, error_type, UPLOAD_VIDEO_PATH);
    }

    public static void logSignUpSmsOtpError(Activity activity, String error_msg, String error_desc, String error_type) {
        logSignUpError(activity, error_msg, error_desc, error_type, SEND_SMS_OTP_PATH);
    }

    public static void logSignUpSmsValidateError(Activity activity, String error_msg, String error_desc, String error_type) {
        logSignUpError(activity, error_msg, error_desc, error_type, VALIDATE_SMS_OTP_PATH);
    }

    /** The names the contact verification screen uses for the four OTP errors above. */
    public static void trackSendMobileCodeError(Activity activity, String error_msg, String error_desc, String error_type) {
        logSignUpSmsOtpError(activity, error_msg, error_desc, error_type);
    }

    /**
     * Goes through logSignUpSmsValidateError and ends as sign_up_error with ws_method
     * client/validate-sms-otp.
     */
    public static void trackValidateMobileError(Activity activity, String error_msg, String error_desc, String error_type) {
        logSignUpSmsValidateError(activity, error_msg, error_desc, error_type);
    }

    /**
     * Ends as sign_up_error with ws_method client/send-email-otp.
     */
    public static void trackSendEmailCodeError(Activity activity, String error_msg, String error_desc, String error_type) {
        logSignUpEmailOtpError(activity, error_msg, error_desc, error_type);
    }

    /**
     * Ends as sign_up_error with ws_method client/validate-email-otp.
     */
    public static void trackValidateEmailError(Activity activity, String error_msg, String error_desc, String error_type) {
        logSignUpEmailValidateError(activity, error_msg, error_desc, error_type);
    }

    /**
     * Login and change-password errors carry no ws_method key, only the three message fields.
     */
    public static void logLoginError(Activity activity, String error_msg, String error_desc, String error_type) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", error_msg);
        bundle.putString("error_desc", error_desc);
        bundle.putString("error_type", error_type);
        GmsSupportHelper.logEvent(activity, "login_error", bundle);
    }

    public static void logChangePasswordError(Activity activity, String error_msg, String error_desc, String error_type) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", error_msg);
        bundle.putString("error_desc", error_desc);
        bundle.putString("error_type", error_type);
        GmsSupportHelper.logEvent(activity, "change_password_error", bundle);
    }

    /**
     * Event hello_pagibig_register_error. Its wrappers pass client/link-account, client/verify-pin
     * and get-ada-merchants, so merchant lookup failures are counted under this event too.
     */
    public static void logHelloPagibigError(Activity activity, String error_msg, String error_desc, String error_type, String ws_method) {
        Bundle bundle = new Bundle();
        bundle.putString("ws_method", ws_method);
        bundle.putString("error_msg", error_msg);
        bundle.putString("error_desc", error_desc);
        bundle.putString("error_type", error_type);
        GmsSupportHelper.logEvent(activity, "hello_pagibig_register_error", bundle);
    }

    public static void logLinkAccountError(Activity activity, String error_msg, String error_desc, String error_type) {
        logHelloPagibigError(activity, error_msg, error_desc, error_type, LINK_ACCOUNT_PATH);
    }

    public static void logVerifyPinError(Activity activity, String error_msg, String error_desc, String error_type) {
        logHelloPagibigError(activity, error_msg, error_desc, error_type, VERIFY_PIN_PATH);
    }

    public static void logAdaMerchantsError(Activity activity, String error_msg, String error_desc, String error_type) {
        logHelloPagibigError(activity, error_msg, error_desc, error_type, GET_ADA_MERCHANTS_PATH);
    }

    /**
     * Passes screen_name to setAnalyticsScreen on activity1 as the activity name, with a null
     * screen name, so the screen is identified by screen_name alone.
     */
    public static void setCurrentScreen(Activity activity, Activity activity1, String screen_name) {
        GmsSupportHelper.setAnalyticsScreen(activity1, screen_name, null);
    }

    /**
     * An error of a screen that has no error event of its own, with the same keys as the other
     * error events except ws_method.
     */
    public static void logError(Activity activity, String error_msg, String error_desc, String error_type) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", error_msg);
        bundle.putString("error_desc", error_desc);
        bundle.putString("error_type", error_type);
        GmsSupportHelper.logEvent(activity, "app_error", bundle);
    }
}
