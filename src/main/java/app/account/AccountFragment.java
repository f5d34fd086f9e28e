/*
 * Builds the account screen: it shows the stored name, the formatted account number and a profile
 * photo, and wires each settings row to its activity. Most rows first check the restricted flag,
 * and some also check DrawerHelper's pending-approval message, before they launch anything.
 * onCreate works out restricted and config before onCreateView inflates the binding and calls
 * setupViews, so every listener reads both at tap time. The scan-to-pay-abroad switch and the
 * referral-code dialog both send a Retrofit request through the one shared progressDialog. On
 * success each stores its result in preferences, and onCreateView reads those values back the next
 * time the view is built.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dorvoria.mobilewallet.activities.AboutActivity;
import com.dorvoria.mobilewallet.activities.AccountLimitsActivity;
import com.dorvoria.mobilewallet.activities.BiometricsSettingsActivity;
import com.dorvoria.mobilewallet.activities.ChangeContactDetailsActivity;
import com.dorvoria.mobilewallet.activities.ChangePasswordActivity;
import com.dorvoria.mobilewallet.activities.GenericWebViewActivity;
import com.dorvoria.mobilewallet.activities.HelpCenterActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.MarketingNotificationsActivity;
import com.dorvoria.mobilewallet.activities.ReceiveMoneyQRCodeActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.managestudentqr.ManageStudentQrActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionIxlerexCardActivity;
import com.dorvoria.mobilewallet.activities.updatepersonaldetails.UpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.SetScanToPayAbroadRequest;
import com.dorvoria.mobilewallet.network.models.UpdateReferralCodeRequest;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AppConfig;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import app.binding.AccountFragmentBinding;
import app.binding.DialogPasswordPromptBinding;
import app.binding.DialogReferralCodeBinding;
import app.res.Dimen;
import app.res.Drawable2;
import app.res.StringResourceIds;
import app.res.Style;
import app.ui.DrawerHelper;
import app.ui.ResponseCodes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import network.api.PaymentApi;
import network.api.ReferralApi;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Retrofit;

/**
 * The host activity must be both an IdleLogoutActivity and a SecureActivity, because the logout
 * paths cast requireActivity() to the first and both network calls cast it to the second; any
 * other host fails with ClassCastException.
 */
public class AccountFragment extends Fragment {

    /**
     * Assigned in onCreateView before setupViews reads any view from it.
     */
    private AccountFragmentBinding binding;
    private TextView nameText;
    private TextView accountNoText;
    private TextView statusText;
    private LinearLayout contactRow;
    private LinearLayout approvalRow;
    private LinearLayout passwordRow;
    private LinearLayout helpRow;
    private LinearLayout logoutRow;
    private LinearLayout limitsRow;
    private LinearLayout marketingRow;
    private LinearLayout cardRow;
    private LinearLayout studentQrRow;
    private LinearLayout aboutRow;
    private LinearLayout biometricsRow;
    private CircleImageView profileImage;
    /**
     * Fetched in onCreate; only the web-page row reads it, for the URL it opens.
     */
    private AppConfig config;
    private Switch scanToPaySwitch;
    /**
     * Shared by both network calls, which show it just before enqueueing and dismiss it first
     * thing in every callback, whether or not the fragment is still added.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds only the referral-code dialog, so a second showReferralCodeDialog can close the first
     * one; showScanToPayDialog uses a local variable of the same name instead.
     */
    private AlertDialog dialog;
    /**
     * Decided once in onCreate; while true, most rows show the restricted-access message instead
     * of acting, and the scan-to-pay switch is forced off.
     */
    boolean restricted = false;

    /**
     * Called from onCreateView once binding exists; it caches views into fields and registers
     * every listener, and the listeners check restricted and the approval state only when tapped,
     * not here.
     */
    private void setupViews() {
        nameText = binding.nameText;
        accountNoText = binding.accountNoText;
        statusText = binding.statusText;
        approvalRow = binding.approvalRow;
        passwordRow = binding.passwordRow;
        // Several fields hold bindings with other names: helpRow is the manage-student-QR row,
        // contactRow the card-conversion row, biometricsRow the web-page row, logoutRow the
        // referral-code row, marketingRow the change-email row, cardRow the change-mobile row and
        // studentQrRow the personal-details row. onCreateView hides rows through these fields.
        helpRow = binding.manageStudentQrRow;
        contactRow = binding.cardConversionRow;
        scanToPaySwitch = binding.scanToPayAbroadSwitch;
        biometricsRow = binding.webPageRow;
        logoutRow = binding.referralCodeRow;
        limitsRow = binding.accountLimitsRow;
        marketingRow = binding.changeEmailRow;
        cardRow = binding.changeMobileRow;
        studentQrRow = binding.personalDetailsRow;
        aboutRow = binding.aboutRow;
        profileImage = binding.profileImage;

        // Lets WindowInsetsHelper fit the top bar to the status bar area of the host activity.
        WindowInsetsHelper.configureStatusBarForView(requireActivity(), binding.topBar);

        // A long press on the account number copies it to the clipboard unless access is
        // restricted.
        accountNoText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else {
                    // Strips any hyphens the display formatting added, so "1234-5678-90" is copied
                    // as "1234567890".
                    String accountNo = accountNoText.getText().toString().replaceAll("-", "");
                    ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("AccountNo", accountNo);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(requireContext(), "Account No copied successfully", Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the long press as consumed, so no ordinary click is
                // delivered after it.
                return true;
            }
        });

        // Checks run in order: restriction first, then an account still awaiting approval, then
        // whether a referral code is already stored. Only when all three pass is the entry dialog
        // shown.
        binding.referralCodeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                    DialogUtils.showMessage(requireContext(), requireContext().getString(StringResourceIds.wait_for_account_approval));
                } else {
                    // The code is stored only after a successful update in updateReferralCode, so
                    // once set, later taps just show it in an info dialog.
                    String referralCode = PreferenceUtils.getStringWithDefault(requireContext(), "referral_code", "");
                    if (Validators.isNotEmpty(referralCode)) {
                        DialogUtils.showInfoDialog(requireContext(), requireContext().getString(StringResourceIds.text_referral_code_already), referralCode);
                    } else {
                        showReferralCodeDialog();
                    }
                }

            }
        });

        // Same restriction and pending-approval checks as the referral row, then opens the limits
        // screen through launchForResult.
        binding.accountLimitsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                    DialogUtils.showMessage(requireContext(), requireContext().getString(StringResourceIds.wait_for_account_approval));
                } else {
                    AccountLimitsActivity.launchForResult(requireActivity());
                }
            }
        });

        // Routed to onManageStudentQrClick, which applies the same restriction check as the inline
        // listeners.
        binding.manageStudentQrRow.setOnClickListener(this::onManageStudentQrClick);

        // Blocked only by restriction; a pending approval does not stop a password change.
        binding.changePasswordRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else {
                    ChangePasswordActivity.startForLoggedIn(requireActivity(), true);
                }
            }
        });

        // Both contact rows open the same activity; this one passes the stored email with 1, and
        // the change-mobile row passes the stored mobile number with 2. A missing value is sent as
        // "".
        binding.changeEmailRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")){
                    DialogUtils.showMessage(requireContext(), requireContext().getString(StringResourceIds.wait_for_account_approval));
                } else {
                    ChangeContactDetailsActivity.start(requireActivity(), PreferenceUtils.getStringWithDefault(
                            requireContext(), "account_email", ""), 1);
                }
            }
        });

        binding.changeMobileRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")){
                    DialogUtils.showMessage(requireContext(), requireContext().getString(StringResourceIds.wait_for_account_approval));
                } else {
                    ChangeContactDetailsActivity.start(requireActivity(), PreferenceUtils.getStringWithDefault(
                            requireContext(), "account_mobile_number", ""), 2);
                }
            }
        });

        // Personal details are blocked only by restriction, not by a pending approval.
        binding.personalDetailsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else {
                    UpdatePersonalDetailsActivity.launchActivity(requireActivity());
                }
            }
        });

        // Log out is never blocked by restriction, so a restricted user can always leave.
        binding.logOutRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm event is logged when the dialog opens, and the success event only
                // when the user confirms.
                AnalyticsTracker.logLogOutConfirm(requireActivity(), "my_account");
                DialogUtils.showConfirmDialog(requireContext(), "Confirm Log Out", "Are you sure you want to log out?", "Log Out", "Cancel", new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        AnalyticsTracker.logLogOutSuccess(requireActivity(), "my_account");
                        ((IdleLogoutActivity) requireActivity()).logoutAccount();
                    }

                    // Cancelling does nothing beyond closing the dialog; the session stays active.
                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        binding.marketingNotificationsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else {
                    MarketingNotificationsActivity.launch(requireActivity());
                }
            }
        });

        // About is open to every user, restricted or not.
        aboutRow.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AboutActivity.launch(requireActivity(), true);
                                        }
                                    }
        );

        // Opens the receive-money QR screen with the amount fixed at "0.00".
        binding.receiveQrRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else {
                    ReceiveMoneyQRCodeActivity.startWithAmount(requireActivity(), "0.00");
                }
            }
        });

        binding.cardConversionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else {
                    ConversionIxlerexCardActivity.launch(requireActivity(), true);
                }
            }
        });

        binding.biometricsSettingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else {
                    BiometricsSettingsActivity.start(requireActivity());
                }
            }
        });

        // A Switch flips its checked state before its OnClickListener runs, so isChecked here is
        // the state the user just asked for: checked means a request to enable, unchecked a
        // request to disable.
        scanToPaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                    // Undoes the toggle the tap just made, so a restricted user never sees the
                    // switch on.
                    scanToPaySwitch.setChecked(false);
                } else {
                    if (scanToPaySwitch.isChecked()) {
                        showScanToPayDialog();
                    } else {
                        // Turning the switch off asks for confirmation before it sends anything.
                        DialogUtils.showCancelableConfirmDialog(requireContext(),
                                getString(StringResourceIds.text_disable_scan_to_pay), getString(StringResourceIds.text_disable_scan_to_pay_question),
                                true, "DISABLE", "CANCEL", new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Disabling sends a null password, with "N" as the flag.
                                        setScanToPayAbroadEnabled(null, "N");
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancelling puts the switch back on, since the tap had
                                        // already cleared it.
                                        scanToPaySwitch.setChecked(true);
                                    }
                                });
                    }
                }
            }
        });

        // Opens the web view with an empty string and the URL taken from AppConfig.
        binding.webPageRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (restricted) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
                } else {
                    GenericWebViewActivity.launch(requireActivity(), "", config.getWebViewUrl());
                }
            }
        });

        // Help center is never blocked by restriction.
        binding.helpCenterRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpCenterActivity.start(requireActivity());
            }
        });

        // Setup expandable rows
        setupExpandableRow(binding.headerRow1, binding.contentLayout1, binding.arrowIcon1);
        // Each call wires one header, content and arrow set; the two sections share no state
        // besides window focus.
        setupExpandableRow(binding.headerRow2, binding.contentLayout2, binding.arrowIcon2);
    }

    /**
     * Package-private so setupViews can pass it as a method reference; it blocks restricted users
     * like the other rows.
     */
    void onManageStudentQrClick(View view) {
        if (restricted) {
            DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.text_restricted_access_message));
        } else {
            ManageStudentQrActivity.start(requireActivity());
        }
    }

    /**
     * Expansion is driven by focus rather than by a flag. A click gives focus to the header or
     * takes it away, and the focus listener shows or hides the content. The header can take focus
     * only if the layout makes it focusable.
     */
    private void setupExpandableRow(LinearLayout headerRow, LinearLayout contentLayout, ImageView arrowIcon) {
        headerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles focus: a tap on a collapsed header focuses it, and a tap on an expanded
                // one clears its focus.
                if (!headerRow.hasFocus()){
                    headerRow.requestFocus();
                } else {
                    headerRow.clearFocus();
                }

            }
        });
        headerRow.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Apply transition for animation
                TransitionManager.beginDelayedTransition(headerRow, new AutoTransition());
                // A window has one focused view at a time, so focusing one header takes focus from
                // the other, which collapses; in practice at most one section is open. Expanded
                // turns the arrow 180 degrees, collapsed returns it to 0.
                if (hasFocus) {
                    contentLayout.setVisibility(View.VISIBLE);
                    arrowIcon.setRotation(180f);
                } else {
                    contentLayout.setVisibility(View.GONE);
                    arrowIcon.setRotation(0f);
                }
            }
        });

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // Restricted only when both codes are non-empty and the biller code is exactly "4". Any
        // other value, or an empty partner code, leaves restricted false.
        if (Validators.isNotEmpty(DrawerHelper.selectedBillerCode) && Validators.isNotEmpty(DrawerHelper.selectedPartnerCode)) {
            if (DrawerHelper.selectedBillerCode.equals("4")) {
                restricted = true;
            }
        }
        // Read here so it is set before onCreateView registers the listener that uses it.
        config = AppConfig.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = AccountFragmentBinding.inflate(inflater, container, false);

        // Must run before the code below, which uses the fields it assigns, such as
        // scanToPaySwitch and nameText.
        setupViews();

        // Not cancelable, so the user cannot back out of it while a request is running; only the
        // request callbacks close it.
        progressDialog = new ProgressDialog(requireContext(), Style.ProgressDialogCustom);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(StringResourceIds.loading_msg));

        if (restricted){
            // Shows the partner code in the banner; a partner code of "P1" would read "as of P1".
            binding.asOfText.setText(String.format("as of %s", DrawerHelper.selectedPartnerCode));
            binding.asOfLayout.setVisibility(View.VISIBLE);
        }

        String accountNo = PreferenceUtils.getString(requireContext(), "pref_account_no");
        String fullName = PreferenceUtils.getString(requireContext(), "pref_user_full_name");
        // The switch starts checked only when the stored flag is exactly "Y"; a missing value
        // falls back to "N", and "y" also reads as off.
        boolean scanToPayChecked = PreferenceUtils.getStringWithDefault(requireContext(), "scan_to_pay_abroad_enabled", "N").equals("Y");
        scanToPaySwitch.setChecked(scanToPayChecked);

        if (Validators.isNotEmpty(fullName)) {
            nameText.setText(fullName);
        } else {
            nameText.setText("");
        }

        // The stored number is shown through StringUtils.formatAccountNumber; an empty or missing
        // value leaves the text blank.
        if (Validators.isNotEmpty(accountNo)) {
            accountNoText.setText(StringUtils.formatAccountNumber(accountNo));
        } else {
            accountNoText.setText("");
        }

        // The ObjectKey built from the current time gives Glide a new cache key on every load, so
        // a replaced selfie file shows up rather than a cached copy. With no stored file the
        // default avatar is used.
        if (DrawableUtils.getStoredFile(requireActivity(), "accountselfiephoto.jpg") != null) {
            File imageFile = DrawableUtils.getStoredFile(requireActivity(), "accountselfiephoto.jpg");
            Glide
                    .with(requireContext())
                    .load(imageFile)
                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                    .into(profileImage);
        } else {
            profileImage.setImageResource(Drawable2.defaultAvatar);
        }
        profileImage.setVisibility(View.VISIBLE);

        // logoutRow refers to binding.referralCodeRow, so this hides the referral-code row and not
        // the log-out row.
        logoutRow.setVisibility(View.GONE);

        // An empty selectedFilter hides the approval row; otherwise the filter text is shown as
        // the status.
        if (StringUtils.isEmptyOrNull(DrawerHelper.selectedFilter)) {
            approvalRow.setVisibility(View.GONE);
        } else {
            statusText.setText(DrawerHelper.selectedFilter);
        }

        // These four fields point at the card-conversion, approval, manage-student-QR and password
        // rows; all four are hidden here, so the approval row ends up hidden whichever branch ran
        // above.
        contactRow.setVisibility(View.GONE);
        approvalRow.setVisibility(View.GONE);
        helpRow.setVisibility(View.GONE);
        passwordRow.setVisibility(View.GONE);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports "My Account" as the current screen each time the fragment resumes, including on
        // returns from the activities it opened.
        AnalyticsTracker.setCurrentScreen(requireActivity(), requireActivity(), "My Account");
    }

    @Override
    public void onDestroy() {
        // A reply that comes after this finds the fragment detached and shows nothing.
        if (progressDialog != null) {
            // progressDialog is created in onCreateView, so it is null here only if no view was
            // ever created.
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Hides the keyboard first, then shows a non-cancelable dialog that holds the referral-code
     * input.
     */
    public void showReferralCodeDialog() {
        KeyboardUtils.hideKeyboard(requireActivity());

        // Closes any referral dialog that is still open, so the user never sees two stacked.
        if (dialog != null) {
            dialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        DialogReferralCodeBinding dialogBinding = DialogReferralCodeBinding.inflate(getLayoutInflater());
        builder.setView(dialogBinding.getRoot());

        dialog = builder.create();
        // With cancelable false, back presses and outside taps do nothing; only the submit and
        // cancel buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();

        dialogBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed and upper-cased before the check, so " ab12 " is sent as
                // "AB12", and input of only spaces counts as empty.
                String referralCode = dialogBinding.referralEdit.getText().toString().trim().toUpperCase();
                if (Validators.isNotEmpty(referralCode)) {
                    // Dismissed before the request is sent; on an empty entry the dialog stays
                    // open and only a message is shown.
                    dialog.dismiss();
                    updateReferralCode(referralCode);
                } else {
                    DialogUtils.showMessage(requireContext(), getString(StringResourceIds.enter_referral_code_msg));
                }
            }
        });

        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for the account password to enable scan-to-pay abroad. Every way out of this dialog
     * passes through the dismiss listener, which sets the switch to the stored flag.
     */
    public void showScanToPayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        DialogPasswordPromptBinding dialogBinding = DialogPasswordPromptBinding.inflate(getLayoutInflater());

        dialogBinding.titleText.setText(getString(StringResourceIds.text_enter_password));
        dialogBinding.messageText.setText(getString(StringResourceIds.scan_to_pay_enable_message));
        dialogBinding.messageText.setVisibility(View.VISIBLE);

        // Gives the message the verticalMargin dimension above and below, with wrap-content width
        // and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) getResources().getDimension(Dimen.verticalMargin), 0, (int) getResources().getDimension(Dimen.verticalMargin));
        dialogBinding.messageText.setLayoutParams(params);

        builder.setView(dialogBinding.getRoot());

        AlertDialog dialog = builder.create();
        // Dismissal sets the switch to the stored flag, which stays "N" until the server accepts
        // the password; setScanToPayAbroadEnabled turns it on if the reply comes later.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                scanToPaySwitch.setChecked(PreferenceUtils.getStringWithDefault(requireContext(), "scan_to_pay_abroad_enabled", "N").equals("Y"));
            }
        });
        // Not cancelable, so the dismiss listener runs only after the confirm or cancel button.
        dialog.setCancelable(false);
        dialog.show();

        EditText passwordEdit = dialogBinding.passwordEdit;
        View confirmButton = dialogBinding.confirmButton;
        View cancelButton = dialogBinding.cancelButton;
        // If the binding lacks any of the three views, the dialog stays shown without button
        // handlers.
        if (passwordEdit == null || confirmButton == null || cancelButton == null) {
            return;
        }

        // Set click listeners
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the referral code, the password is sent as typed, without trimming.
                String password = passwordEdit.getText().toString();
                if (Validators.isNotEmpty(password)) {
                    // The request is only enqueued here; the dismissal that follows sets the
                    // switch from the stored flag, which is still "N". The switch turns on only
                    // after a successful reply.
                    setScanToPayAbroadEnabled(password, "Y");
                    dialog.dismiss();
                } else {
                    DialogUtils.showMessage(requireContext(), getString(StringResourceIds.no_password_provided));
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the switch before dismissing; the dismiss listener then sets it again
                // from the stored flag.
                scanToPaySwitch.setChecked(false);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the referral code to ReferralApi, and on success stores it under "referral_code" so
     * later taps show it instead of asking again.
     */
    void updateReferralCode(String referralCode) {
        // When developer options are flagged, the method returns before any request is made and
        // shows nothing.
        if (((SecureActivity) requireActivity()).isDevOptEnabledManually()) {
            return;
        }

        // A null client also ends the call silently; the progress dialog has not been shown at
        // this point.
        Retrofit retro = ApiClient.createDefaultBearerClient(requireContext());
        if (retro == null) {
            return;
        }

        progressDialog.show();
        ReferralApi service = retro.create(ReferralApi.class);
        UpdateReferralCodeRequest request = new UpdateReferralCodeRequest(referralCode);
        Call<Response> call = service.updateReferralCode(request);
        call.enqueue(new Callback<Response>() {

            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // Dismissed before the isAdded check, so the spinner closes even when the fragment
                // has left its activity.
                progressDialog.dismiss();
                if (!isAdded()) return;

                if (response.isSuccessful()) {
                    Response resp = response.body();

                    if (resp != null) {
                        // A code of 0 means success; any other code shows the server's message,
                        // and no code is stored.
                        if (resp.getCode() == 0) {
                            DialogUtils.showInfoDialog(requireContext(), getString(StringResourceIds.text_confirmation_title), getString(StringResourceIds.text_confirmation_message));
                            PreferenceUtils.putString(requireContext(), "referral_code", referralCode);

                        }  else {
                            DialogUtils.showMessage(requireContext(), resp.getMessage());
                        }
                    } else {
                        DialogUtils.showMessage(requireContext(), getString(StringResourceIds.no_api_response));
                    }
                } else {
                    // A 401-style reply shows a non-cancelable logged-out dialog whose OK button
                    // logs the account out through the host activity.
                    if(response.code() == ResponseCodes.httpUnauthorizedCode) {
                        DialogUtils.showSingleActionDialog(requireContext(), requireActivity().getString(StringResourceIds.account_logged_out_title), requireActivity().getString(StringResourceIds.account_logged_out_message), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                ((IdleLogoutActivity) requireActivity()).logoutAccount();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        // Any other HTTP failure shows its numeric status; a 503, for example, is
                        // passed as "503" into http_error_code_msg.
                        DialogUtils.showInfoDialog(requireContext(), getString(StringResourceIds.text_error_title),
                                getString(StringResourceIds.http_error_code_msg, response.code() + ""));
                    }
                }

            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) return;
                // Transport failures, such as no connection or a timeout, reach onFailure and show
                // the unable-to-reach message.
                DialogUtils.showMessage(requireContext(), requireContext().getString(StringResourceIds.text_unable_to_reach_api));
            }
        });
    }

    /**
     * Sends the scan-to-pay-abroad flag, "Y" with the password to enable or "N" with null to
     * disable. Only a reply with code 0 updates the stored flag and the switch.
     */
    void setScanToPayAbroadEnabled(String password, String scanToPayAbroadEnabledFlag) {
        // When developer options are flagged, nothing is sent and the switch keeps whatever state
        // the dialogs left it in.
        if (((SecureActivity) requireActivity()).isDevOptEnabledManually()) {
            return;
        }

        Retrofit retro = ApiClient.createDefaultBearerClient(requireContext());
        if (retro == null) {
           // The dialog has not been shown yet on this path, so this dismiss has no visible effect
           // before the return.
           progressDialog.dismiss();
            return;
        }

        progressDialog.show();
        PaymentApi service = retro.create(PaymentApi.class);
        SetScanToPayAbroadRequest request = new SetScanToPayAbroadRequest(scanToPayAbroadEnabledFlag, password);
        Call<Response> call = service.setScanToPayAbroad(request);
        call.enqueue(new Callback<Response>() {

            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                progressDialog.dismiss();
                if (!isAdded()) return;
                // Logs the request object in debug output after each reply that arrives while the
                // fragment is added.
                DebugLog.logDebug(request.toString());

                if (response.isSuccessful()) {
                    Response resp = response.body();

                    if (resp != null) {
                        if (resp.getCode() == 0) {
                            // The stored flag is what onCreateView reads to set the switch the
                            // next time the view is created; the shown switch follows it now.
                            PreferenceUtils.putString(requireContext(), "scan_to_pay_abroad_enabled", scanToPayAbroadEnabledFlag);
                            // Sets the shown switch from the flag that was just confirmed, so a
                            // reply arriving after the password dialog closed still turns it on.
                            scanToPaySwitch.setChecked(scanToPayAbroadEnabledFlag.equals("Y"));
                            if (scanToPayAbroadEnabledFlag.equals("Y")) {
                                DialogUtils.showMessage(requireContext(), "You can now scan and pay an Alipay+ merchant.");
                            } else {
                                DialogUtils.showMessage(requireContext(), "QR Payments Abroad is now disabled.");
                            }


                        }  else {
                            // For an enable request the switch is already back at the stored "N"
                            // from the dialog's dismissal, so only the message changes.
                            DialogUtils.showMessage(requireContext(), resp.getMessage());
                        }
                    } else {
                        DialogUtils.showMessage(requireContext(), getString(StringResourceIds.no_api_response));
                    }
                } else {
                    // Handles 401-style replies the same way as the referral request: OK in the
                    // dialog logs the account out.
                    if(response.code() == ResponseCodes.httpUnauthorizedCode) {
                        DialogUtils.showSingleActionDialog(requireContext(), requireActivity().getString(StringResourceIds.account_logged_out_title), requireActivity().getString(StringResourceIds.account_logged_out_message), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                ((IdleLogoutActivity) requireActivity()).logoutAccount();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        // Shows the numeric HTTP status, for example "500", in the error dialog.
                        DialogUtils.showInfoDialog(requireContext(), getString(StringResourceIds.text_error_title),
                                getString(StringResourceIds.http_error_code_msg, response.code() + ""));
                    }
                }

            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) return;
                // Shown only if the fragment is still added; a detached fragment skips the
                // message.
                DialogUtils.showMessage(requireContext(), requireContext().getString(StringResourceIds.text_unable_to_reach_api));
            }
        });
    }
}
