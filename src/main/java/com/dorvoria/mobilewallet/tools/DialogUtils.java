/*
 * Builds and shows the app's alert dialogs from a title, a message, button texts and a
 * DialogCallback, and also builds a few dialogs that are handed back to the caller. The many
 * public overloads only fill in defaults (null title, cancelable true, the system OK and Cancel
 * strings, or resource strings) and pass on, directly or through another overload, to the core
 * showDialog. That method decides between one and two buttons and wires the clicks to positive and
 * negative. The methods that take a Dialog only call show on it. createProgressDialog and
 * showPassword build their own AlertDialogs outside the core path.
 */
package com.dorvoria.mobilewallet.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.function.Consumer;

import res.R;

/**
 * The app's alert dialogs. Every dialog goes through the seven-argument showDialog.
 * <p>
 * With two buttons, the first one calls the callback's positive methods (onConfirm, onPositive,
 * onPositiveClick, onOkClicked, onSuccess) and the second its negative methods (onCancel,
 * onNegative, onNegativeClick, onCancelClicked). A dialog with one button calls both sets from it,
 * since that button is the only way out of the dialog. Leaving a cancelable dialog with back calls
 * onDismiss only.
 */
public class DialogUtils {

    /** All methods do nothing by default; a caller overrides the ones it uses. */
    public interface DialogCallback {
        default void onConfirm() {
        }

        default void onPositive() {
        }

        default void onPositiveClick() {
        }

        default void onOkClicked() {
        }

        default void onSuccess() {
        }

        default void onCancel() {
        }

        default void onNegative() {
        }

        default void onNegativeClick() {
        }

        default void onCancelClicked() {
        }

        default void onDismiss() {
        }
    }

    /** The same callback under the name the confirmation dialogs use. */
    public interface ConfirmListener extends DialogCallback {
    }

    /** An empty title shows no title; an empty negative text shows a single button. */
    public static void showDialog(Context context, String title, String message, boolean cancelable,
                                  String positiveText, String negativeText, DialogCallback callback) {
        // Showing a dialog for a finishing activity can fail, so nothing is shown and no callback
        // runs at all. A caller that waits on a callback gets none in that case.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Decided from the negative text alone: null or empty gives one button, whatever the
        // positive text is.
        boolean singleButton = TextUtils.isEmpty(negativeText);
        // An empty title becomes null so that no title area is shown. A null or empty positive
        // text falls back to the system OK string.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? null : title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(positiveText) ? context.getString(android.R.string.ok) : positiveText,
                        (dialog, which) -> {
                            // The positive methods always run first. With a single button the
                            // negative ones follow, so one click on a one-button dialog calls nine
                            // methods.
                            positive(callback);
                            if (singleButton) {
                                negative(callback);
                            }
                        });
        if (!singleButton) {
            // Added only for two buttons, so a one-button dialog never has a separate negative
            // click.
            builder.setNegativeButton(negativeText, (dialog, which) -> negative(callback));
        }
        if (callback != null) {
            // Reached only when the dialog is cancelled, for example by back on a cancelable
            // dialog. A button click dismisses without cancelling, so it never reaches onDismiss.
            // This path calls the callback's onDismiss, not its onCancel.
            builder.setOnCancelListener(dialog -> callback.onDismiss());
        }
        // The dialog that show returns is not kept, so these dialogs close only through the user's
        // action.
        builder.show();
    }

    /**
     * A null callback is ignored. All five positive methods run in this fixed order, so a callback
     * that overrides two of them gets both calls.
     */
    private static void positive(DialogCallback callback) {
        if (callback != null) {
            callback.onConfirm();
            callback.onPositive();
            callback.onPositiveClick();
            callback.onOkClicked();
            callback.onSuccess();
        }
    }

    /**
     * The negative counterpart: four methods in a fixed order, and nothing for a null callback.
     * onDismiss is never called from here.
     */
    private static void negative(DialogCallback callback) {
        if (callback != null) {
            callback.onCancel();
            callback.onNegative();
            callback.onNegativeClick();
            callback.onCancelClicked();
        }
    }

    // ---------------- Message with an OK button ----------------

    public static void showMessage(Context context, String message) {
        // Null title and callback, cancelable, one OK button. The message-only aliases below all
        // end here.
        showMessage(context, null, message);
    }

    public static void showMessage(Context context, String title, String message) {
        // With no callback, closing the dialog by the button or by back does nothing beyond
        // dismissing it.
        showDialog(context, title, message, true, null, null, null);
    }

    public static void show(Context context, String message) {
        showMessage(context, message);
    }

    public static void showAlert(Context context, String message) {
        showMessage(context, message);
    }

    public static void showAlertDialog(Context context, String message) {
        showMessage(context, message);
    }

    public static void showError(Context context, String message) {
        showMessage(context, message);
    }

    public static void showErrorMessage(Context context, String message) {
        showMessage(context, message);
    }

    public static void showErrorDialog(Context context, String message) {
        showMessage(context, message);
    }

    public static void showMessageDialog(Context context, String message) {
        showMessage(context, message);
    }

    public static void showAlert(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showAlertDialog(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showErrorDialog(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showErrorDialogWithTitle(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showMessageDialog(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showInfoDialog(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showTitledMessage(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showTitledAlert(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showDialogWithTitle(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showMessageWithTitle(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showSimpleDialog(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showTokenError(Context context) {
        // Shows the message only, with no title, taken from a string resource.
        showMessage(context, context.getString(R.string.dialog_utils_token_error_message));
    }

    public static void showSessionExpiredDialog(Context context) {
        showMessage(context, context.getString(R.string.dialog_utils_session_expired_title),
                context.getString(R.string.dialog_utils_session_expired_message));
    }

    /** For a failed secure connection; the throwable's own text, if any, is shown below. */
    public static void showSslErrorDialog(Context context, Throwable t) {
        String message = context.getString(R.string.dialog_utils_ssl_error_message);
        // Example: resource text R and a throwable whose text is "timeout" give R, a blank line,
        // then "timeout". A null throwable, or one with no text, shows just the resource message.
        if (t != null && !TextUtils.isEmpty(t.getLocalizedMessage())) {
            message += "\n\n" + t.getLocalizedMessage();
        }
        showMessage(context, context.getString(R.string.dialog_utils_ssl_error_title), message);
    }

    public static void showSslError(Context context, Throwable t) {
        showSslErrorDialog(context, t);
    }

    /**
     * Every Throwable overload below ends in the same secure-connection title and message,
     * whatever the type of the throwable.
     */
    public static void showErrorDialog(Context context, Throwable t) {
        showSslErrorDialog(context, t);
    }

    public static void showThrowableDialog(Context context, Throwable t) {
        showSslErrorDialog(context, t);
    }

    public static void showExceptionDialog(Context context, Throwable t) {
        showSslErrorDialog(context, t);
    }

    public static void showNetworkError(Context context, Throwable t) {
        showSslErrorDialog(context, t);
    }

    public static void showToast(Context context, String message) {
        // A short toast, apart from the dialog path; no finishing-activity check is made here.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // ---------------- One button that reaches the callback ----------------

    public static void showDialog(Context context, String message, DialogCallback callback) {
        // One OK button, cancelable, no title. The button runs both the positive and the negative
        // methods, while back runs only onDismiss.
        showDialog(context, null, message, true, null, null, callback);
    }

    public static void showMessageDialog(Context context, String message, DialogCallback callback) {
        showDialog(context, message, callback);
    }

    public static void showMessageThen(Context context, String message, DialogCallback callback) {
        showDialog(context, message, callback);
    }

    public static void showDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        // With cancelable false the OK button is the only way to close, so once the dialog is
        // shown the callback is reached on close.
        showDialog(context, null, message, cancelable, null, null, callback);
    }

    public static void showMessageDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        showDialog(context, message, cancelable, callback);
    }

    public static void showCallbackDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        showDialog(context, message, cancelable, callback);
    }

    public static void showErrorDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        showDialog(context, message, cancelable, callback);
    }

    public static void showMessageWithCallback(Context context, String message, boolean cancelable, DialogCallback callback) {
        showDialog(context, message, cancelable, callback);
    }

    public static void showDialog(Context context, String title, String message, DialogCallback callback) {
        showDialog(context, title, message, true, null, null, callback);
    }

    public static void showInfoDialog(Context context, String title, String message, DialogCallback callback) {
        showDialog(context, title, message, callback);
    }

    public static void showMessage(Context context, String message, boolean cancelable, String buttonText,
                                   DialogCallback callback) {
        // A custom button text with a null negative text still gives a single button; an empty
        // button text falls back to OK.
        showDialog(context, null, message, cancelable, buttonText, null, callback);
    }

    public static void showMessageDialog(Context context, String message, boolean cancelable, String buttonText,
                                         DialogCallback callback) {
        showMessage(context, message, cancelable, buttonText, callback);
    }

    public static void showDialog(Context context, String title, String message, boolean cancelable,
                                  String buttonText, DialogCallback callback) {
        // The six-argument form with a title. The aliases below pass all of their arguments to it
        // unchanged.
        showDialog(context, title, message, cancelable, buttonText, null, callback);
    }

    public static void showActionDialog(Context context, String title, String message, boolean cancelable,
                                        String buttonText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, buttonText, callback);
    }

    public static void showAlert(Context context, String title, String message, boolean cancelable,
                                 String buttonText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, buttonText, callback);
    }

    public static void showAlertDialog(Context context, String title, String message, boolean cancelable,
                                       String buttonText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, buttonText, callback);
    }

    public static void showCallbackDialog(Context context, String title, String message, boolean cancelable,
                                          String buttonText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, buttonText, callback);
    }

    public static void showConfirm(Context context, String title, String message, boolean cancelable,
                                   String buttonText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, buttonText, callback);
    }

    public static void showConfirmDialog(Context context, String title, String message, boolean cancelable,
                                         String buttonText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, buttonText, callback);
    }

    public static void showConfirmation(Context context, String title, String message, boolean cancelable,
                                        String buttonText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, buttonText, callback);
    }

    public static void showDialogWithButton(Context context, String title, String message, boolean cancelable,
                                            String buttonText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, buttonText, callback);
    }

    public static void showMessageDialog(Context context, String title, String message, boolean cancelable,
                                         String buttonText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, buttonText, callback);
    }

    public static void showSingleActionDialog(Context context, String title, String message, boolean cancelable,
                                              String buttonText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, buttonText, callback);
    }

    public static void showTitledDialog(Context context, String title, String message, boolean cancelable,
                                        String buttonText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, buttonText, callback);
    }

    // ---------------- Two buttons ----------------

    /** OK and Cancel. */
    public static void showConfirmDialog(Context context, String title, String message, DialogCallback callback) {
        // Two buttons, because the negative text is the system Cancel string; the positive text
        // falls back to OK.
        showDialog(context, title, message, true, null, context.getString(android.R.string.cancel), callback);
    }

    /** OK and Cancel. */
    public static void showConfirmDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        showDialog(context, null, message, cancelable, null, context.getString(android.R.string.cancel), callback);
    }

    /** The given confirm text and Cancel. */
    public static void showConfirmDialog(Context context, String title, String message, String positiveText,
                                         DialogCallback callback) {
        // positiveText may be null to get OK. The negative button is always the system Cancel.
        showDialog(context, title, message, true, positiveText, context.getString(android.R.string.cancel), callback);
    }

    public static void showConfirmation(Context context, String title, String message, String positiveText,
                                        DialogCallback callback) {
        showConfirmDialog(context, title, message, positiveText, callback);
    }

    /** Retry and Cancel. */
    public static void showRetryDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        // Retry runs the positive methods and Cancel runs the negative ones, so a caller that
        // retries overrides a method such as onConfirm.
        showDialog(context, null, message, cancelable, context.getString(R.string.dialog_utils_retry),
                context.getString(android.R.string.cancel), callback);
    }

    public static void showConfirmDialog(Context context, String title, String message, String positiveText,
                                         String negativeText, DialogCallback callback) {
        // An empty negativeText here gives a single-button dialog, which then calls both the
        // positive and the negative methods.
        showDialog(context, title, message, true, positiveText, negativeText, callback);
    }

    public static void showConfirm(Context context, String title, String message, boolean cancelable,
                                   String positiveText, String negativeText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, positiveText, negativeText, callback);
    }

    public static void showConfirmDialog(Context context, String title, String message, boolean cancelable,
                                         String positiveText, String negativeText, DialogCallback callback) {
        // The aliases in this group pass every argument unchanged, so each behaves exactly like
        // the core showDialog.
        showDialog(context, title, message, cancelable, positiveText, negativeText, callback);
    }

    public static void showConfirmation(Context context, String title, String message, boolean cancelable,
                                        String positiveText, String negativeText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, positiveText, negativeText, callback);
    }

    public static void showConfirmationDialog(Context context, String title, String message, boolean cancelable,
                                              String positiveText, String negativeText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, positiveText, negativeText, callback);
    }

    public static void showDecisionDialog(Context context, String title, String message, boolean cancelable,
                                          String positiveText, String negativeText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, positiveText, negativeText, callback);
    }

    public static void showCancelableConfirmDialog(Context context, String title, String message, boolean cancelable,
                                                   String positiveText, String negativeText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, positiveText, negativeText, callback);
    }

    public static void showOptionsDialog(Context context, String title, String message, boolean cancelable,
                                         String positiveText, String negativeText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, positiveText, negativeText, callback);
    }

    public static void showDialogWithButtons(Context context, String title, String message, boolean cancelable,
                                             String positiveText, String negativeText, DialogCallback callback) {
        showDialog(context, title, message, cancelable, positiveText, negativeText, callback);
    }

    // ---------------- Dialogs the caller builds ----------------

    /** Shows a dialog built by the caller, with the theme's dialog window. */
    public static void showDialog(Dialog dialog) {
        // This method and the overloads below only call show, so any setup the dialog needs must
        // be done before it is passed in.
        dialog.show();
    }

    public static void show(Dialog dialog) {
        showDialog(dialog);
    }

    public static void styleDialog(Dialog dialog) {
        showDialog(dialog);
    }

    public static void applyDialogStyle(Dialog dialog) {
        showDialog(dialog);
    }

    public static void configureDialog(Dialog dialog) {
        showDialog(dialog);
    }

    public static void setupDialog(Dialog dialog) {
        showDialog(dialog);
    }

    public static void setTransparentBackground(Dialog dialog) {
        showDialog(dialog);
    }

    // ---------------- Dialogs handed back to the caller ----------------

    /** A spinner that cannot be cancelled; the caller shows and dismisses it. */
    public static AlertDialog createProgressDialog(Context context) {
        // Not shown: the caller must call show and later dismiss, because the dialog cannot be
        // cancelled by back.
        return new AlertDialog.Builder(context)
                .setView(R.layout.dialog_utils_progress)
                .setCancelable(false)
                .create();
    }

    public static AlertDialog createProgress(Context context) {
        return createProgressDialog(context);
    }

    public static AlertDialog createLoadingDialog(Context context) {
        return createProgressDialog(context);
    }

    /** Asks for the password; each action gets the text typed. The field is cleared on dismiss. */
    public static AlertDialog showPassword(Context context, Consumer<String> onSubmit, Consumer<String> onCancel,
                                           Consumer<String> onDismiss) {
        // Inflated without a parent, since the dialog supplies the container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_utils_password, null);
        EditText input = view.findViewById(R.id.dialog_utils_password_input);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_utils_password_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) -> onSubmit.accept(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> onCancel.accept(input.getText().toString()))
                .setOnDismissListener(d -> {
                    // Also runs after either button, so a submit calls onSubmit and then
                    // onDismiss. The field is cleared afterwards, so onDismiss still sees the
                    // typed text.
                    onDismiss.accept(input.getText().toString());
                    input.setText("");
                })
                .create();
        // The dialog is already shown when it is returned; the caller keeps it only to dismiss it.
        dialog.show();
        return dialog;
    }
}
