/*
 * Collects a card prefix, card number and ATM PIN, checks them, and drives one of two server flows
 * through ConversionApi. For most prefixes the ATM PIN is verified first; success then either
 * submits a conversion directly or relaunches ConversionIxlerexCardActivity. For the 524405 prefix
 * the PIN step is skipped, and the screen either converts at once or moves on to
 * SignUpStep6Activity. The fromHome argument decides which preference keys feed the requests,
 * whether drafts are persisted, and whether success converts immediately. State is shared through
 * step_rm_hm_ preference keys (draft inputs, the converted and is_rm_no flags) and through view
 * fields that setupListeners copies from the binding, so it must run before any field is used.
 */
package app.ixlerex;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionIxlerexCardActivity;
import com.dorvoria.mobilewallet.activities.signup.SignUpStep6Activity;
import com.dorvoria.mobilewallet.network.models.HMConvertRequest;
import com.dorvoria.mobilewallet.network.models.HMConvertResponse;
import com.dorvoria.mobilewallet.network.models.PagIBIGIDRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGNameRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGVerifyATMPINRequest;
import com.dorvoria.mobilewallet.network.models.IxleRexATMPinResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.google.android.material.textfield.TextInputLayout;

import app.res.AppIds;
import app.res.Drawable2;
import app.res.Layout;
import app.res.ResourceIds;
import app.res.Str;
import app.res.StringResourceIds;
import app.binding.ConversionBinding;
import app.ui.AppConfig;

import java.util.ArrayList;

import network.api.ConversionApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Registered with the host activity as its exit listener, so leaving the host saves the current
 * draft through onExit.
 */
public class IxleRexCardFragment extends Fragment implements ConversionIxlerexCardActivity.ExitListener {

    /**
     * Bundle key that newInstance writes and onCreateView reads back into fromHome.
     */
    private static final String ARG_FROM_HOME = "from_home_flag_key";

    /**
     * Inflated in onCreateView; the view fields below are copied from it in setupListeners and
     * stay null until then.
     */
    public ConversionBinding binding;
    public TextInputLayout tilIxleRexCardNo;
    public EditText etPrefix;
    public EditText etCardNo;
    public EditText etATMPIN;
    public TextView tvRemainingAttempts;
    public Button btnConfirm;
    public Button btnSkip;
    public CheckBox chbTermsAndConditions;
    public AlertDialog optionDialog;

    /**
     * Written by the card-number watcher: it is false only when the prefix is 602914 and the typed
     * number starts with something other than 6, 7 or 8. validateInputs rejects the form while it
     * is false.
     */
    public boolean isCardNoValid = true;
    /**
     * When true, the skip button is hidden, saveInputs stores nothing, profile preference keys
     * feed the requests, and a passed PIN check converts at once instead of relaunching the
     * activity.
     */
    public boolean fromHome = false;

    /**
     * Shared by verifyAtmPin and requestConversion; it is non-cancelable so the screen stays
     * blocked until a callback dismisses it.
     */
    public ProgressDialog progressDialog;

    /**
     * Passes fromHome through the fragment arguments, which the framework keeps when it recreates
     * the fragment, rather than through a constructor.
     */
    public static IxleRexCardFragment newInstance(boolean fromHome) {
        IxleRexCardFragment fragment = new IxleRexCardFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_HOME, fromHome);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast requires the host to be ConversionIxlerexCardActivity; any other host throws
        // ClassCastException here.
        super.onCreate(savedInstanceState);
        ((ConversionIxlerexCardActivity) requireActivity()).setExitListener(this);
    }

    @Override
    public void onExit() {
        // Persists the draft so onCreateView can restore it the next time the screen is shown.
        saveInputs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = ConversionBinding.inflate(inflater, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromHome = bundle.getBoolean(ARG_FROM_HOME);
        }
        // Must run before the lines below, which use etCardNo, etATMPIN and etPrefix. It also
        // attaches the card-number watcher before the saved number is restored, so the restored
        // text is validated as well.
        setupListeners();

        progressDialog = new ProgressDialog(requireContext(), ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(requireActivity().getString(StringResourceIds.loadingMessage));

        // The info icon goes in the trailing slot, which is index 2 of getCompoundDrawables() as
        // read by both touch listeners; without it that lookup would return null.
        etCardNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawable2.infoIcon, 0);
        etATMPIN.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawable2.infoIcon, 0);

        // Restores the draft written by saveInputs; with nothing stored, the prefix falls back to
        // 602914 and the other two fields to empty.
        String prefix = PreferenceUtils.getString(requireContext(), "step_rm_hm_conversion_ixlerex_card_no_prefix", "602914");
        String cardNo = PreferenceUtils.getString(requireContext(), "step_rm_hm_conversion_ixlerex_card_no", "");
        String atmPin = PreferenceUtils.getString(requireContext(), "step_rm_hm_conversion_atm_pin", "");

        etPrefix.setText(prefix);
        etCardNo.setText(cardNo);
        etATMPIN.setText(atmPin);

        // Same rule as showOptionDialog: the PIN field is hidden for the 524405 prefix.
        etATMPIN.setVisibility(prefix.startsWith("524405") ? View.GONE : View.VISIBLE);

        // Attached after the restore, so restoring the saved text does not run these
        // error-clearing watchers.
        clearErrorOnChange(etCardNo);
        clearErrorOnChange(etATMPIN);

        // From home there is no skip, so confirm is the only way forward.
        if (fromHome) {
            btnSkip.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        tilIxleRexCardNo = binding.tilIxleRexCardNo;
        etPrefix = binding.etPrefix;
        etCardNo = binding.etCardNo;
        etATMPIN = binding.etATMPIN;
        tvRemainingAttempts = binding.tvRemainingAttempts;
        btnConfirm = binding.btnConfirm;
        btnSkip = binding.btnSkip;
        chbTermsAndConditions = binding.chbTermsAndConditions;

        etPrefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefix is chosen from a fixed list instead of typed; showOptionDialog writes
                // the choice back into etPrefix.
                showOptionDialog(Layout.cardPrefixes, StringResourceIds.cardPrefixTitle, etPrefix);
            }
        });

        etCardNo.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is examined, so a press that starts on the icon opens
                // the dialog just once.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap on the trailing icon shows the info dialog.
                    if (event.getRawX() >= (etCardNo.getRight() - etCardNo.getCompoundDrawables()[2].getBounds().width())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                        // The close view is looked up after show(), because the dialog's content
                        // view only exists once it is shown.
                        View dialogView = LayoutInflater.from(requireContext()).inflate(Str.cardNoInfoDialog, null);
                        builder.setView(dialogView);
                        final AlertDialog dialog = builder.create();
                        dialog.setCancelable(true);
                        dialog.show();
                        dialog.findViewById(AppIds.dialogClose).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Consumes the touch so the field does not also handle the icon tap; every
                        // other touch returns false and edits normally.
                        return true;
                    }
                }
                return false;
            }
        });

        // Checks the first digit as the number is typed. Example: with prefix 602914, "7123"
        // passes, while "5123" shows an error and sets isCardNoValid to false. Any other prefix,
        // or empty text, resets the flag to true.
        etCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing.
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The watcher is detached while it runs so that a text change made inside
                    // cannot re-enter it. It is re-attached on both the normal and the exception
                    // path, so validation keeps working after an error.
                    etCardNo.removeTextChangedListener(this);
                    // Empty text counts as valid here; the required-field check is left to
                    // validateInputs.
                    if (etPrefix.getText().toString().equals("602914") && !StringUtils.isNullOrEmpty(s.toString())) {
                        String etCardNoText = s.toString();
                        if (etCardNoText.startsWith("6") || etCardNoText.startsWith("7") || etCardNoText.startsWith("8")) {
                            etCardNo.setError(null);
                            isCardNoValid = true;
                        } else {
                            etCardNo.setError(requireActivity().getString(StringResourceIds.invalidCardNoError));
                            isCardNoValid = false;
                        }
                    } else {
                        isCardNoValid = true;
                    }
                    etCardNo.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logKeyValue("Conversion IxleRex Edit Text:", e.toString());
                    etCardNo.addTextChangedListener(this);
                }
            }
        });

        // Same finger-up icon check as the card-number field, but it opens the ATM PIN info
        // layout.
        etATMPIN.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (etCardNo.getRight() - etCardNo.getCompoundDrawables()[2].getBounds().width())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                        View dialogView = LayoutInflater.from(requireContext()).inflate(Str.atmPinInfoDialog, null);
                        builder.setView(dialogView);
                        final AlertDialog dialog = builder.create();
                        dialog.setCancelable(true);
                        dialog.show();
                        dialog.findViewById(AppIds.dialogClose).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        return true;
                    }
                }
                return false;
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for confirmation first; Proceed validates, saves the draft and then
                // branches on the prefix. Cancel does nothing.
                new AlertDialog.Builder(requireContext())
                        .setMessage(StringResourceIds.conversionConfirmMessage)
                        .setPositiveButton(StringResourceIds.proceedButton, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (validateInputs()) {
                                    // Saved before any network call, so the sign-up draft survives
                                    // a failed request; from home saveInputs writes only nulls.
                                    saveInputs();

                                    // Every prefix except 524405 needs the PIN check. The is_rm_no
                                    // flag set here is cleared again by finishConversionFlow.
                                    if (!etPrefix.getText().toString().equals("524405")) {
                                        PreferenceUtils.putBoolean(requireContext(), "step_rm_hm_is_rm_no", true);
                                        verifyAtmPin();
                                    } else {
                                        // For 524405: from home, the full number (prefix plus card
                                        // number) is converted right away; during sign-up the flow
                                        // moves straight on to the next step.
                                        if (fromHome) {
                                            String cardNo = etPrefix.getText().toString() + etCardNo.getText().toString();

                                            if (!StringUtils.isNullOrEmpty(cardNo)) {
                                                requestConversion(cardNo);
                                            }
                                        } else {
                                            finishConversionFlow();
                                        }
                                    }
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .setCancelable(false)
                        .create()
                        .show();
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip discards the saved draft and continues sign-up; it is reachable only when
                // fromHome is false, because the button is hidden otherwise.
                DebugLog.logDebug("skip clicked");
                clearSavedDataAndFinish();
            }
        });
    }

    /**
     * Writes the draft to three preference keys. From home, every value stays null. The prefix is
     * kept only when a card number is kept, and the PIN key is always written as null, so this
     * method never stores a PIN. Example: during sign-up with prefix 602914 and an empty number,
     * all three keys get null.
     */
    private void saveInputs() {
        String cardNo = null;
        String prefix = null;
        String atmPin = null;

        if (!StringUtils.isNullOrEmpty(etCardNo.getText().toString())) {
            if (!fromHome) {
                cardNo = etCardNo.getText().toString();
            }
        }

        if (!StringUtils.isNullOrEmpty(cardNo)) {
            if (!fromHome) {
                if (!StringUtils.isNullOrEmpty(etPrefix.getText().toString())) {
                    prefix = etPrefix.getText().toString();
                }
            }
        }

        if (!StringUtils.isNullOrEmpty(etATMPIN.getText().toString())) {
            if (!fromHome) {
                atmPin = etATMPIN.getText().toString();
            }
        }

        // Every key is written even when its value is null, which replaces any earlier draft.
        PreferenceUtils.putString(requireContext(), "step_rm_hm_conversion_ixlerex_card_no_prefix", prefix);
        PreferenceUtils.putString(requireContext(), "step_rm_hm_conversion_ixlerex_card_no", cardNo);
        PreferenceUtils.putString(requireContext(), "step_rm_hm_conversion_atm_pin", null);
    }

    public final void clearSavedDataAndFinish() {
        // Erases all three draft keys before leaving the same way as finishConversionFlow.
        PreferenceUtils.putString(requireContext(), "step_rm_hm_conversion_ixlerex_card_no_prefix", null);
        PreferenceUtils.putString(requireContext(), "step_rm_hm_conversion_ixlerex_card_no", null);
        PreferenceUtils.putString(requireContext(), "step_rm_hm_conversion_atm_pin", null);

        finishConversionFlow();
    }

    public final void finishConversionFlow() {
        // Leaves without a conversion: both flags are cleared, SignUpStep6Activity is started, and
        // the host is finished so Back cannot return here.
        PreferenceUtils.putBoolean(requireContext(), "step_rm_hm_conversion_converted", false);
        PreferenceUtils.putBoolean(requireContext(), "step_rm_hm_is_rm_no", false);
        SignUpStep6Activity.start(requireActivity());
        requireActivity().finish();
    }

    public final void launchConversionActivity() {
        // Marks the conversion as done and restarts ConversionIxlerexCardActivity with the same
        // fromHome value, finishing the current instance.
        PreferenceUtils.putBoolean(requireContext(), "step_rm_hm_conversion_converted", true);
        ConversionIxlerexCardActivity.launch(requireActivity(), fromHome);
        requireActivity().finish();
    }

    /**
     * Shows the string array with resource id as a tap list under title and writes the picked
     * entry into target. Picking also toggles the PIN field.
     */
    private void showOptionDialog(int id, int title, final EditText target) {
        // Each call attaches one more error-clearing watcher to target.
        clearErrorOnChange(target);

        // The keyboard is hidden because this field is filled by the picker, not by typing.
        KeyboardUtils.hideKeyboard(requireActivity());

        // The previous picker is hidden so pickers do not stack; optionDialog always refers to the
        // latest one.
        if (optionDialog != null) {
            optionDialog.hide();
        }

        final String[] items = getResources().getStringArray(id);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Cards with this prefix are handled without an ATM PIN.
                if (items[item].equals("524405")) {
                    etATMPIN.setVisibility(View.GONE);
                    // The PIN is cleared along with hiding the field, so no hidden PIN text is
                    // left behind for this prefix.
                    etATMPIN.getText().clear();
                } else {
                    etATMPIN.setVisibility(View.VISIBLE);
                }

                target.setText(items[item]);
            }
        });
        optionDialog = builder.create();
        optionDialog.show();
    }

    /**
     * Clears the field's error once its text is non-empty; text that becomes empty keeps any error
     * already shown.
     */
    private void clearErrorOnChange(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });
    }

    /**
     * Checks the card number, then the ATM PIN, then the terms box. Every failing field is marked,
     * but only the first failure shows a dialog, because later dialogs run only while valid is
     * still true. Returns true only if all three checks pass.
     */
    private boolean validateInputs() {
        // Trimming through setText re-runs the card watcher, so isCardNoValid matches the trimmed
        // text. The cursor is then moved to the end, since setText resets it to the start.
        etCardNo.setText(etCardNo.getText().toString().trim());
        etCardNo.setSelection(etCardNo.getText().length());
        boolean valid = true;

        // Prefix plus number must reach 16 characters. Example: prefix 602914 has 6 characters, so
        // at least 10 digits are needed and "123456789" fails.
        if (!Validators.isNotEmpty(etCardNo.getText().toString())
                || etCardNo.getText().length() < (16 - etPrefix.getText().toString().length()) || !isCardNoValid) {
            // Empty text gets the required-field error and the card-required dialog; text that is
            // too short or failed the watcher gets the invalid-number message in both places.
            int errorMessage = StringUtils.isNullOrEmpty(etCardNo.getText().toString()) ? StringResourceIds.requiredFieldError : StringResourceIds.invalidCardNoError;
            etCardNo.setError(requireActivity().getString(errorMessage));
            valid = false;
            etCardNo.requestFocus();
            int errorDialogMessage = StringUtils.isNullOrEmpty(etCardNo.getText().toString()) ? StringResourceIds.cardNoRequiredMessage : StringResourceIds.invalidCardNoError;
            new AlertDialog.Builder(requireContext())
                    .setMessage(errorDialogMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        }

        // The PIN is required unless the prefix is 524405, where the field is hidden.
        if (!Validators.isNotEmpty(etATMPIN.getText().toString()) && !etPrefix.getText().toString().equals("524405")) {
            etATMPIN.setError(requireActivity().getString(StringResourceIds.requiredFieldError));
            if (valid) {
                etATMPIN.requestFocus();
                new AlertDialog.Builder(requireContext())
                        .setMessage(StringResourceIds.atmPinRequiredMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            valid = false;
        }

        // The checkbox gets no inline error; it only gets focus and a dialog when it is the first
        // failure.
        if (!chbTermsAndConditions.isChecked()) {
            if (valid) {
                chbTermsAndConditions.requestFocus();
                new AlertDialog.Builder(requireContext())
                        .setMessage(StringResourceIds.termsNotAcceptedMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
            valid = false;
        }

        return valid;
    }

    /**
     * Always builds the ID part with two empty strings.
     */
    private PagIBIGIDRegisterRequest buildIdRequest() {
        String pagIBIGID = "";
        String sssID = "";

        return new PagIBIGIDRegisterRequest(pagIBIGID, sssID);
    }

    /**
     * The name source depends on fromHome: the sign-up values (the _ws_value keys) or the stored
     * profile (the pref_user_ keys). Keys that are missing become empty strings.
     */
    private PagIBIGNameRegisterRequest buildNameRequest() {
        String firstName = "";
        String middleName = "";
        String lastName = "";

        if (!fromHome) {
            firstName = PreferenceUtils.getString(requireContext(), "first_name_ws_value", "");
            middleName = PreferenceUtils.getString(requireContext(), "middle_name_ws_value", "");
            lastName = PreferenceUtils.getString(requireContext(), "last_name_ws_value", "");
        } else {
            firstName = PreferenceUtils.getString(requireContext(), "pref_user_first_name", "");
            middleName = PreferenceUtils.getString(requireContext(), "pref_user_middle_name", "");
            lastName = PreferenceUtils.getString(requireContext(), "pref_user_last_name", "");
        }

        return new PagIBIGNameRegisterRequest(firstName, middleName, lastName);
    }

    /**
     * Builds the linking payload. The card number is prefix plus number, e.g. "602914" +
     * "1234567890" gives "6029141234567890". Birth date, mobile number and email follow the same
     * fromHome choice as buildNameRequest.
     */
    private PagIBIGLinkAccountRegisterRequest buildLinkAccountRequest() {
        PagIBIGNameRegisterRequest nameWSValue = buildNameRequest();
        PagIBIGIDRegisterRequest idWSValue = buildIdRequest();
        String ixlerexCardNo = etPrefix.getText().toString() + etCardNo.getText().toString();
        String birthDate = "";
        String unverifiedMobileNumber = "";
        String unverifiedEmail = "";

        if (!fromHome) {
            birthDate = PreferenceUtils.getString(requireContext(), "birthday_ws_value", "");
            unverifiedMobileNumber = PreferenceUtils.getString(requireContext(), "unverified_mobile_number_ws_value", "");
            unverifiedEmail = PreferenceUtils.getString(requireContext(), "unverified_email_ws_value", "");
        } else {
            birthDate = PreferenceUtils.getString(requireContext(), "account_birthday", "");
            unverifiedMobileNumber = PreferenceUtils.getString(requireContext(), "account_mobile_number", "");
            unverifiedEmail = PreferenceUtils.getString(requireContext(), "account_email", "");
        }

        return new PagIBIGLinkAccountRegisterRequest(nameWSValue, idWSValue, ixlerexCardNo, birthDate, unverifiedMobileNumber, unverifiedEmail);
    }

    /**
     * Wraps the whole link-account payload together with the typed PIN; only verifyAtmPin uses it.
     */
    private PagIBIGVerifyATMPINRequest buildAtmPinRequest() {
        PagIBIGLinkAccountRegisterRequest linkAccountRequest = buildLinkAccountRequest();
        String atmPin = etATMPIN.getText().toString();

        return new PagIBIGVerifyATMPINRequest(linkAccountRequest, atmPin);
    }

    /**
     * Sends the PIN check only when isDevOptEnabledManually() is false and an auth client can be
     * created; otherwise it returns with no dialog and no feedback.
     */
    private void verifyAtmPin() {
        if (!((SecureActivity) requireActivity()).isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createAuthClient(requireContext());
            if (retrofit != null) {
                progressDialog.setMessage(requireActivity().getString(StringResourceIds.loadingMessage));
                progressDialog.show();
                ConversionApi verifyATMPinApi = retrofit.create(ConversionApi.class);
                final PagIBIGVerifyATMPINRequest request = buildAtmPinRequest();

                // enqueue runs the call in the background, and Retrofit on Android delivers these
                // callbacks on the main thread, so they can update views directly.
                verifyATMPinApi.verifyAtmPin(request).enqueue(new Callback<IxleRexATMPinResponse>() {
                    @Override
                    public void onResponse(Call<IxleRexATMPinResponse> call, Response<IxleRexATMPinResponse> response) {
                        progressDialog.dismiss();
                        DebugLog.logKeyValue("request", request.toString());

                        if (response.isSuccessful()) {
                            IxleRexATMPinResponse body = response.body();
                            if (body != null) {
                                body.print();
                                // Code 0 means the PIN was accepted. The PIN and the attempts
                                // counter are cleared, then from home the number is converted now;
                                // otherwise the activity is relaunched with the converted flag
                                // set.
                                if (body.getCode() == 0) {
                                    etATMPIN.getText().clear();
                                    tvRemainingAttempts.setVisibility(View.GONE);

                                    if (fromHome) {
                                        String cardNo = etPrefix.getText().toString() + etCardNo.getText().toString();

                                        if (!StringUtils.isNullOrEmpty(cardNo)) {
                                            requestConversion(cardNo);
                                        }
                                    } else {
                                        launchConversionActivity();
                                    }
                                } else if (body.getCode() == -51) {
                                    // Code -51 is the wrong-PIN path, and the remaining tries come
                                    // from the response. With 0 or fewer left, both fields are
                                    // cleared and the counter is hidden; otherwise the counter is
                                    // shown.
                                    PreferenceUtils.putBoolean(requireContext(), "step_rm_hm_conversion_converted", false);

                                    if (body.getPinAllowedRetries() <= 0) {
                                        DialogUtils.showMessage(requireContext(), "You have no more attempts to enter your correct ATM PIN.\n\n");
                                        etCardNo.getText().clear();
                                        etATMPIN.getText().clear();
                                        tvRemainingAttempts.setVisibility(View.GONE);
                                    } else {
                                        DialogUtils.showMessage(requireContext(), "You have entered the incorrect ATM PIN. Please retry again with the correct PIN.");
                                        tvRemainingAttempts.setVisibility(View.VISIBLE);
                                    }
                                    // Singular unless more than one try is left: 2 gives "2
                                    // attempts remaining" and 1 gives "1 attempt remaining". The
                                    // text is set even when the counter is hidden.
                                    String attemptsText = body.getPinAllowedRetries() > 1 ? " attempts " : " attempt ";
                                    tvRemainingAttempts.setText(body.getPinAllowedRetries() + attemptsText + "remaining");
                                } else {
                                    // Any other result code shows the server's own message and
                                    // clears only the PIN.
                                    PreferenceUtils.putBoolean(requireContext(), "step_rm_hm_conversion_converted", false);

                                    DialogUtils.showMessage(requireContext(), body.getMessage());
                                    etATMPIN.getText().clear();
                                    tvRemainingAttempts.setVisibility(View.GONE);
                                }
                            } else {
                                // A successful HTTP response with no body is treated as a failure
                                // and shows the empty-response message.
                                PreferenceUtils.putBoolean(requireContext(), "step_rm_hm_conversion_converted", false);

                                DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.emptyResponseMessage));
                                etATMPIN.getText().clear();
                                tvRemainingAttempts.setVisibility(View.GONE);
                            }
                        } else if (response.code() == AppConfig.httpUnauthorizedCode) {
                            ((BaseActivity) requireActivity()).showUnsuccessfulResponse(response.code(), requireActivity());
                        } else {
                            // Other HTTP errors show the status code in an alert. The unauthorized
                            // case above goes to BaseActivity.showUnsuccessfulResponse and leaves
                            // the converted flag unchanged.
                            PreferenceUtils.putBoolean(requireContext(), "step_rm_hm_conversion_converted", false);

                            DialogUtils.showAlert(
                                    requireContext(),
                                    requireActivity().getString(StringResourceIds.errorTitle),
                                    requireActivity().getString(StringResourceIds.httpErrorMessage, "" + response.code()));
                            etATMPIN.getText().clear();
                            tvRemainingAttempts.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<IxleRexATMPinResponse> call, Throwable t) {
                        // Transport failures are logged to analytics with type "network" before
                        // the generic network message is shown.
                        progressDialog.dismiss();
                        AnalyticsTracker.logVerifyPinError(requireActivity(), t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                        DialogUtils.showMessage(requireContext(), requireActivity().getString(StringResourceIds.networkErrorMessage));
                        etATMPIN.getText().clear();
                        tvRemainingAttempts.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Submits a conversion of cardNo against the account number in pref_account_no (empty if
     * missing), using the bearer client. It has the same dev-option and null-client gates as
     * verifyAtmPin.
     */
    public final void requestConversion(String cardNo) {
        if (!((SecureActivity) requireActivity()).isDevOptEnabledManually()) {
            Retrofit retrofit = ApiClient.createDefaultBearerClient(requireContext());
            if (retrofit != null) {
                progressDialog.setMessage(requireActivity().getString(StringResourceIds.loadingMessage));
                progressDialog.show();
                ConversionApi conversionApi = retrofit.create(ConversionApi.class);

                String sourceNo = PreferenceUtils.getString(requireContext(), "pref_account_no", "");

                final HMConvertRequest request = new HMConvertRequest(cardNo, sourceNo);
                conversionApi.convert(request).enqueue(new Callback<HMConvertResponse>() {
                    @Override
                    public void onResponse(Call<HMConvertResponse> call, Response<HMConvertResponse> response) {
                        progressDialog.dismiss();
                        DebugLog.logKeyValue("request", request.toString());

                        if (response.isSuccessful()) {

                            HMConvertResponse body = response.body();
                            if (body != null) {
                                // Code 0 is the only path here that sets converted to true; it
                                // opens the result screen with the reference number. Code -730
                                // means a request is already pending, code -731 means it was
                                // rejected, and other codes show the server message. This fragment
                                // stays in place in every case.
                                if (body.getCode() == 0) {
                                    PreferenceUtils.putBoolean(requireContext(), "step_rm_hm_conversion_converted", true);
                                    showResultScreen(body.getRefNo());
                                } else if (body.getCode() == -730) {
                                    DialogUtils.showMessage(requireContext(), "IxleRex Card No. already has a pending request");
                                } else if (body.getCode() == -731) {
                                    DialogUtils.showMessage(requireContext(), requireActivity().getString(StringResourceIds.conversionRejectedMessage));
                                } else {
                                    DialogUtils.showMessage(requireContext(), body.getMessage());
                                }
                            } else {
                                DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.emptyResponseMessage));
                            }
                        } else if (response.code() == AppConfig.httpUnauthorizedCode) {
                            // Session expiry: logout is wired to onNegative and onPositive does
                            // nothing; which button triggers which is decided by
                            // DialogUtils.showConfirm.
                            DialogUtils.showConfirm(
                                    requireContext(),
                                    requireActivity().getString(StringResourceIds.sessionExpiredTitle),
                                    requireActivity().getString(StringResourceIds.sessionExpiredMessage),
                                    false,
                                    requireActivity().getString(android.R.string.ok),
                                    new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                            // No implementation needed.
                                        }

                                        @Override
                                        public void onNegative() {
                                            ((IdleLogoutActivity) requireActivity()).logoutAccount();
                                        }
                                    });
                        } else {
                            DialogUtils.showAlert(
                                    requireContext(),
                                    requireActivity().getString(StringResourceIds.errorTitle),
                                    requireActivity().getString(StringResourceIds.httpErrorMessage, "" + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<HMConvertResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        // Logs the same analytics event as a PIN-check failure, also typed
                        // "network".
                        AnalyticsTracker.logVerifyPinError(requireActivity(), t.getLocalizedMessage(), t.getLocalizedMessage(), "network");
                        DialogUtils.showMessage(requireContext(), requireActivity().getString(StringResourceIds.networkErrorMessage));
                    }
                });
            }
        }
    }

    /**
     * Opens ResultActivity with two parallel lists, where entry i of fieldNames labels entry i of
     * fieldValues.
     */
    public final void showResultScreen(String refNo) {
        ArrayList<String> fieldNames = new ArrayList<>();
        ArrayList<String> fieldValues = new ArrayList<>();

        String cardNo = etPrefix.getText().toString() + etCardNo.getText().toString();
        if (!StringUtils.isNullOrEmpty(cardNo)) {
            // Groups the digits as 4-4-4-rest, e.g. "6029141234567890" becomes "6029 1412 3456
            // 7890". It needs at least 12 characters, which the 16-character rule in
            // validateInputs guarantees.
            cardNo = cardNo.substring(0, 4) + " " + cardNo.substring(4, 8) + " " + cardNo.substring(8, 12) + " "
                    + cardNo.substring(12);
        }

        fieldNames.add("IxleRex Card No.");
        fieldNames.add("Reference No.");

        fieldValues.add(cardNo);
        fieldValues.add(refNo);

        // The extra keys must match the ones ResultActivity reads; startActivity puts the result
        // screen on top without finishing this one.
        Intent intent = new Intent(requireContext(), ResultActivity.class);
        intent.putExtra("toolbar_name_key", requireActivity().getString(StringResourceIds.resultToolbarTitle));
        intent.putExtra("status_name_key", requireActivity().getString(StringResourceIds.resultStatusName));
        intent.putExtra("status_message_key", requireActivity().getString(StringResourceIds.resultStatusMessage));
        intent.putStringArrayListExtra("field_names_key", fieldNames);
        intent.putStringArrayListExtra("field_values_key", fieldValues);
        startActivity(intent);
    }
}
