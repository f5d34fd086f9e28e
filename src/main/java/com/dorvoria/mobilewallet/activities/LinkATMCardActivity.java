/*
 * Lets a user link a new ATM card to the wallet, or replace an existing one, by entering the card
 * number, expiry and card PIN and then a password. The link button runs validateInputs, then the
 * terms dialog, then the password dialog. That dialog sends either a link or a replace request,
 * chosen by whether the toolbar title from the TOOLBAR_KEY extra equals "Replace WalletCo ATM
 * Card". On server code 0, ResultActivity opens with request code 1017, and onActivityResult moves
 * on to CardsActivity when it answers 5018. Text watchers keep the card number grouped in fours
 * and move focus from the month field to the year field.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import network.api.CardApi;

import app.binding.DialogPasswordPromptBinding;
import app.binding.LinkAtmCardBinding;

import com.dorvoria.mobilewallet.activities.cards.CardsActivity;
import com.dorvoria.mobilewallet.network.models.LinkATMCardRequest;
import com.dorvoria.mobilewallet.network.models.LinkATMCardResponse;
import com.dorvoria.mobilewallet.network.models.ReplaceATMCardRequest;
import com.dorvoria.mobilewallet.network.models.ReplaceATMCardResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import androidx.activity.EdgeToEdge;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.wallet.OnboardingItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

import app.ui.DrawerHelper;

/**
 * Relies on IdleLogoutActivity for forceLogout, which runs when the server answers code -114. It
 * also acts as Saripaar's ValidationListener; the annotated fields below are what that validator
 * checks, while the link button is gated by validateInputs instead.
 */
public class LinkATMCardActivity extends IdleLogoutActivity implements Validator.ValidationListener {
    /**
     * The minimum of 19 characters matches 16 digits plus the three spaces the card number watcher
     * inserts, as in "1234 5678 9012 3456"; Order(1) puts this field first among ordered rules.
     */
    @Length(min = 19, message = "Incomplete card number")
    @NotEmpty
    @Order(1)
    private EditText mCardNumberEditText;
    /**
     * Two characters is a full month such as "05"; the focus listener pads a single digit, so "5"
     * becomes "05" and meets this length.
     */
    @Length(min = 2, message = "Incomplete card expiry")
    @NotEmpty
    private EditText mCardExpiryEditTextMM;
    /**
     * Unlike the month field, the year field has only the two-character length rule and no
     * NotEmpty rule.
     */
    @Length(min = 2, message = "Incomplete card expiry")
    private EditText mCardExpiryEditTextYY;
    /**
     * Four characters, the same exact length that validateInputs demands of the PIN.
     */
    @Length(min = 4, message = "Incomplete card pin")
    @NotEmpty
    private EditText mCardPinEditText;
    /**
     * One non-cancelable dialog shared by linkAtmCard and replaceAtmCard; it is shown before each
     * request is enqueued and dismissed first in every callback.
     */
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public TextView toolbarTitle;

    //card status modules
    public String cardStatus;

    /**
     * Launch extras. When present they supply the toolbar title, which also selects link or
     * replace mode, plus the current card number and expiry.
     */
    public Bundle extras;

    /**
     * Parallel lists for ResultActivity: entry i of fieldNames labels entry i of fieldValues.
     * openResultScreen clears and refills both.
     */
    public ArrayList<String> fieldNames = new ArrayList<>();
    public ArrayList<String> fieldValues = new ArrayList<>();
    public Validator validator;
    public String availableBalance;
    /**
     * Number of the card being replaced, read from CARD_NUMBER_KEY. replaceAtmCard sends it as the
     * old number and, on success, overwrites it with the new text as typed.
     */
    public String cardNumber;
    public String cardExpiry;
    /**
     * Defaults to "" when the extra is absent.
     */
    public String homeButtonMode;
    /**
     * Alias of this activity, used as the Context inside anonymous callbacks and dialogs.
     */
    public Activity activity;

    public LinkAtmCardBinding binding;

    /**
     * Inflates the layout and copies the bound views into the fields. onCreate must call this
     * before touching the toolbar or the edit texts, because those fields stay null until then.
     */
    private void initiateBinding(){
        binding = LinkAtmCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbarTitle = binding.toolbarTitle;
        mCardNumberEditText = binding.cardNumberEditText;
        mCardExpiryEditTextMM = binding.cardExpiryEditTextMM;
        mCardExpiryEditTextYY = binding.cardExpiryEditTextYY;
        mCardPinEditText = binding.cardPinEditText;
        toolbar = binding.toolbar;

        // Only validateInputs gates this path. When it passes, the terms dialog opens, and
        // agreeing there leads to the password dialog.
        binding.linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInputs()){
                    showTermsDialog();
                }
            }
        });

        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showOnboarding();

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);

        activity = LinkATMCardActivity.this;
        initiateBinding();

        // The Saripaar validator reads this activity's annotated fields and reports to
        // onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // toolbar is assigned in initiateBinding, so this call has to come after it.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            Drawable drawable = DrawableUtils.getTintedDrawable(this, Drawable2.ic_back, Color2.icon_tint);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Made non-cancelable so the user cannot close it while a request is in flight; only the
        // network callbacks dismiss it.
        progressDialog = new ProgressDialog(activity, ResourceIds.progress_dialog_theme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.progress_message));

        WindowInsetsHelper.applyInsets(this, binding.contentLayout, binding.linkButton);

        mCardNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Regroup the digits into blocks of four separated by spaces
                List listParts = StringUtils.splitIntoChunks(editable.toString().replace(" ", ""), 4);

                StringBuilder newString = new StringBuilder();

                // Each chunk gets a leading space, and the first space is trimmed afterwards. For
                // example, "12345" splits into "1234" and "5", builds " 1234 5" and ends as "1234
                // 5".
                for (Object part : listParts) {
                    newString.append(" ");
                    newString.append(part);
                }
                newString = new StringBuilder(newString.toString().trim());
                DebugLog.logKeyValue("newString", "<<" + newString + ">>");

                // The watcher detaches itself before setText, because setText would otherwise call
                // afterTextChanged again and recurse. The cursor then moves to the end so typing
                // continues after the last digit.
                getCardNumberEditText().removeTextChangedListener(this);
                getCardNumberEditText().setText(newString);
                getCardNumberEditText().setSelection(getCardNumberEditText().getText().length());
                getCardNumberEditText().addTextChangedListener(this);
            }
        });

        mCardExpiryEditTextMM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once the month has two characters, focus jumps to the year field.
                if (editable.length() == 2) {
                    getCardExpiryMonthEditText().clearFocus();
                    getCardExpiryYearEditText().requestFocus();
                }

            }
        });

        mCardExpiryEditTextMM.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On losing focus, a one-digit month is zero-padded, e.g. "7" becomes "07". The
                // new text has length two, so the month watcher also fires and requests focus for
                // the year field.
                if (!b) {
                    if (getCardExpiryMonthEditText().length() == 1) {
                        String m = getCardExpiryMonthEditText().getText().toString();
                        getCardExpiryMonthEditText().setText("0" + m);
                    }
                }
            }
        });

        extras = getIntent().getExtras();

        if (extras != null) {
            // This title is more than a label. showPinDialog compares it with "Replace WalletCo
            // ATM Card" to choose replace over link, and returnToCards compares it with "Link
            // WalletCo ATM Card".
            toolbarTitle.setText(extras.getString("TOOLBAR_KEY"));
            cardExpiry = extras.getString("CARD_EXPIRY_KEY");
            cardNumber = extras.getString("CARD_NUMBER_KEY");
            homeButtonMode = extras.getString("toolbar_home_button_mode_key", "");
        }

        // Falls back to "0.00" when nothing is stored; here the value is only logged.
        availableBalance = PreferenceUtils.getString(activity, "available_balance", "0.00");

        DebugLog.logDebug("PREFUTILS: " + availableBalance);

        // The tutorial flag defaults to true, so onboarding opens on the first visit. The flag is
        // then stored as false so it does not open automatically again; the help button can still
        // show it.
        if (PreferenceUtils.getBoolean(this, "pref_show_atm_tutorial", true)) {
            showOnboarding();

            PreferenceUtils.putBoolean(this, "pref_show_atm_tutorial", false);
        }


    }

    /**
     * Agreeing opens the password dialog. Cancel only dismisses it, leaving the entered card
     * details in place.
     */
    public void showTermsDialog() {

        showTermsAndConditionsDialog(activity, "I Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPinDialog();
            }
        }, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs every check instead of stopping at the first failure, so one pass can raise several
     * messages. Returns true only when the PIN, expiry and card number checks all pass.
     */
    public boolean validateInputs() {
        boolean toProceed = true;

        Calendar myCal = Calendar.getInstance();
        int currYr = myCal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added before it is compared with the expiry month.
        int currMnth = myCal.get(Calendar.MONTH);

        DebugLog.logDebug("YR" + currYr + "MNTH" + currMnth);

        String expiryMo = mCardExpiryEditTextMM.getText().toString();
        String expiryYr = mCardExpiryEditTextYY.getText().toString();

        String pinNo = mCardPinEditText.getText().toString();
        // The PIN must have exactly four characters; a three-digit "123" fails and marks the PIN
        // field with an error.
        boolean isPinValid = Validators.hasExactLength(pinNo, 4);

        if (!isPinValid) {
            toProceed = false;
            DialogUtils.showMessage(this, "Invalid pin");
            mCardPinEditText.setError("This field is required");
        }

        // Missing or zero parts are handled first. MM "05" with YY "2" asks for the year, MM "0"
        // with YY "27" asks for the month, and both empty (or both "00") asks for the whole date.
        if (expiryMo.equals("00") || expiryYr.equals("00") || expiryMo.length() <= 1 || expiryYr.length() <= 1) {
            toProceed = false;

            if (expiryYr.length() > 1 && !expiryYr.equals("00") || expiryMo.length() > 1 && !expiryMo.equals("00")) {
                if (expiryMo.length() > 1 && !expiryMo.equals("00")) {
                    if (expiryYr.length() <= 1 || expiryYr.equals("00")) {
                        DialogUtils.showMessage(this, "Please enter valid card expiry year");
                    }
                } else {
                    DialogUtils.showMessage(this, "Please enter valid card expiry month");
                }
            } else {
                DialogUtils.showMessage(this, "Please enter card expiry date");
            }
        } else {
            // In this branch both parts have at least two characters and neither is "00". The year
            // is read as "20" plus its text, so "27" becomes 2027.
            if (expiryMo.length() > 1 || expiryYr.length() > 1) {
                // Enters when the year is before the current one, the month is over 12, or the
                // year is current and the month has already passed. MM "13" with a year not after
                // the current one gives the date message; MM "13" with a later year gives the
                // month message. Otherwise the final branch, which compares the year text's length
                // with the current year, sets the year message.
                if (Integer.parseInt("20" + expiryYr) < currYr || Integer.parseInt(expiryMo) > 12
                        || (Integer.parseInt("20" + expiryYr) == currYr && Integer.parseInt(expiryMo) < currMnth + 1)) {
                    if (Integer.parseInt("20" + expiryYr) <= currYr && Integer.parseInt(expiryMo) > 12) {
                        toProceed = false;
                        DialogUtils.showMessage(this, "Please enter valid card expiry date");
                    } else if (Integer.parseInt(expiryMo) > 12) {
                        toProceed = false;
                        DialogUtils.showMessage(this, "Please enter valid card expiry month");
                    } else if (expiryYr.length() <= currYr) {
                        toProceed = false;
                        DialogUtils.showMessage(this, "Please enter valid card expiry year");
                    }
                }
            }
        }


        // All whitespace is stripped before counting, so at least 16 digits are needed: 15 digits
        // fail and 16 pass.
        String cardNo = mCardNumberEditText.getText().toString().replaceAll("\\s+", "");
        if (cardNo.length() <= 15) {
            toProceed = false;

            DialogUtils.showMessage(this, "Invalid card number");
            mCardNumberEditText.setError("This field is required");
        }
        return toProceed;
    }

    private EditText getCardNumberEditText() {
        return mCardNumberEditText;
    }

    private EditText getCardExpiryMonthEditText() {
        return mCardExpiryEditTextMM;
    }

    private EditText getCardExpiryYearEditText() {
        return mCardExpiryEditTextYY;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to analytics under a fixed name each time it resumes, using the
        // inherited mFirebaseAnalytics.
        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Link ATM Card - Home");
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    /**
     * The pin argument is the password typed into the password dialog; it is sent alongside the
     * card PIN field. Nothing is sent, and no progress dialog appears, when
     * isDevOptEnabledManually() is true or ApiClient returns no client.
     */
    public void linkAtmCard(String pin) {
        if (!isDevOptEnabledManually()) {
            Retrofit service = ApiClient.createDefaultBearerClient(activity);

            if (service != null) {
                getProgressDialog().show();

                CardApi api = service.create(CardApi.class);

                String yearInString = mCardExpiryEditTextYY.getText().toString();

                String expiry = StringUtils.formatExpiry(mCardExpiryEditTextMM.getText().toString(), yearInString);

                // The grouping spaces added by the card number watcher are removed before sending.
                LinkATMCardRequest request = new LinkATMCardRequest(pin,
                        mCardNumberEditText.getText().toString().replaceAll(" ", ""),
                        expiry,
                        mCardPinEditText.getText().toString());

                api.linkCard(request).enqueue(new Callback<LinkATMCardResponse>() {
                    @Override
                    public void onResponse(Call<LinkATMCardResponse> call, Response<LinkATMCardResponse> response) {
                        getProgressDialog().dismiss();
                        // Unsuccessful HTTP replies go to the inherited showUnsuccessfulResponse
                        // with their status code. A successful reply with no body only closes the
                        // progress dialog.
                        if (response == null || !response.isSuccessful()) {
                            DebugLog.logNothing(activity, "Error " + response.code() + " - " + response.message());
                            showUnsuccessfulResponse(response.code(), activity);
                        } else {
                            LinkATMCardResponse finalResponse = response.body();

                            if (finalResponse != null) {
                                // Code 0 in the body means success. The result screen opens first,
                                // while the fields still hold the entered card details, and then
                                // the status is set.
                                if (finalResponse.getCode().intValue() == 0) {
                                    openResultScreen(finalResponse.getMessage(), finalResponse.getRefNo(), "Link ATM Card");

                                    setCardStatus("Active");
                                } else {
                                    // -114: the session is no longer valid
                                    if (finalResponse.getCode().intValue() == -114 && activity instanceof IdleLogoutActivity) {
                                        ((IdleLogoutActivity) activity).forceLogout(finalResponse.getMessage());
                                    } else {
                                        // Any other code shows the server's message in a dialog
                                        // whose callbacks are empty.
                                        DialogUtils.showDialog(activity, "", finalResponse.getMessage(), new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onPositive() {
                                            }

                                            @Override
                                            public void onNegative() {
                                            }
                                        });
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<LinkATMCardResponse> call, Throwable t) {
                        // When no reply arrives at all, the progress dialog closes and the generic
                        // network error string is shown.
                        getProgressDialog().dismiss();
                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.network_error));
                    }
                });
            }
        }
    }


    /**
     * Follows the same flow as linkAtmCard, but the request carries both the old card number from
     * the CARD_NUMBER_KEY extra and the new number typed here.
     */
    public void replaceAtmCard(String pin) {
        if (!isDevOptEnabledManually()) {
            Retrofit service = ApiClient.createDefaultBearerClient(activity);

            if (service != null) {
                getProgressDialog().show();

                CardApi api = service.create(CardApi.class);

                String yearInString = mCardExpiryEditTextYY.getText().toString();

                String expiry = StringUtils.formatExpiry(mCardExpiryEditTextMM.getText().toString(), yearInString);

                ReplaceATMCardRequest request = new ReplaceATMCardRequest(pin,
                        cardNumber,
                        mCardNumberEditText.getText().toString().replace(" ", ""),
                        expiry,
                        mCardPinEditText.getText().toString());

                api.replaceCard(request).enqueue(new Callback<ReplaceATMCardResponse>() {
                    @Override
                    public void onResponse(Call<ReplaceATMCardResponse> call, Response<ReplaceATMCardResponse> response) {
                        getProgressDialog().dismiss();
                        if (response == null || !response.isSuccessful()) {
                            DebugLog.logNothing(activity, "Error " + response.code() + " - " + response.message());
                            showUnsuccessfulResponse(response.code(), activity);
                        } else {
                            ReplaceATMCardResponse finalResponse = response.body();

                            if (finalResponse != null) {
                                if (finalResponse.getCode().intValue() == 0) {
                                    // The stored number takes the typed text, which still contains
                                    // its grouping spaces, before the result screen opens.
                                    cardNumber = getCardNumberEditText().getText().toString();
                                    openResultScreen(finalResponse.getMessage(), finalResponse.getRefNo(), "Replace ATM Card");
                                    setCardStatus("Active");
                                } else {
                                    // -114: the session is no longer valid
                                    if (finalResponse.getCode().intValue() == -114 && activity instanceof IdleLogoutActivity) {
                                        ((IdleLogoutActivity) activity).forceLogout(finalResponse.getMessage());
                                    } else {
                                        DialogUtils.showDialog(activity, "", finalResponse.getMessage(), new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onPositive() {
                                            }

                                            @Override
                                            public void onNegative() {
                                            }
                                        });
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ReplaceATMCardResponse> call, Throwable t) {
                        getProgressDialog().dismiss();
                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.network_error));
                    }
                });
            }
        }
    }

    /**
     * finish() does not end the activity immediately, so CardsActivity can still be started after
     * it. That extra launch happens only when DrawerHelper.hasPendingTransfer is set and the title
     * is the link title.
     */
    public void returnToCards() {
        finish();
        if (DrawerHelper.hasPendingTransfer && "Link WalletCo ATM Card".equals(toolbarTitle.getText().toString())) {
            startActivity(new Intent(this, CardsActivity.class));
        }
    }

    /**
     * Builds a single onboarding page from the link ATM title and description strings and the
     * "onbrdng_linkatm" key.
     */
    public void showOnboarding() {
        List<OnboardingItem> items = new ArrayList<>();

        items.add(new OnboardingItem(activity.getString(StringResourceIds.onboarding_link_atm_title), activity.getString(StringResourceIds.onboarding_link_atm_description), "onbrdng_linkatm"));
        OnboardingActivity.start(this, true, "DONE", items);
    }

    /**
     * Both lists are cleared first so a repeated success does not append duplicate rows.
     * ResultActivity gets three rows: the server's reference number, the card number as displayed
     * with spaces, and the month and year joined by a slash.
     */
    public void openResultScreen(String resultString, String referenceNo, String toolbar) {
        fieldNames.clear();
        fieldValues.clear();

        Intent resultIntent = new Intent(activity, ResultActivity.class);
        resultIntent.putExtra("toolbar_name_key", toolbar);
        resultIntent.putExtra("status_name_key", resultString);


        fieldNames.add("Reference No.");
        fieldValues.add(referenceNo);
        fieldNames.add("Card No.");
        fieldValues.add(getCardNumberEditText().getText().toString());
        fieldNames.add("Card Expiry");
        fieldValues.add(getCardExpiryMonthEditText().getText().toString() + "/" + getCardExpiryYearEditText().getText().toString());

        resultIntent.putStringArrayListExtra("field_names_key", fieldNames);
        resultIntent.putStringArrayListExtra("field_values_key", fieldValues);
        // The 5018 passed here and the request code 1017 are the pair onActivityResult checks, so
        // changing either value means changing that check too.
        resultIntent.putExtra("result_code_key", 5018);

        startActivityForResult(resultIntent, 1017);
    }

    /**
     * The dialog is non-cancelable, so only its own buttons close it. An empty password keeps it
     * open and shows a message; a non-empty password starts the request and then dismisses the
     * dialog.
     */
    public void showPinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        DialogPasswordPromptBinding dialogBinding = DialogPasswordPromptBinding.inflate(getLayoutInflater());
        builder.setView(dialogBinding.getRoot());

        final AlertDialog dialog = builder.create();

        dialog.setCancelable(false);

        dialog.show();

        final EditText passwordEditText = dialogBinding.passwordEditText;
        View positiveButton = dialogBinding.positiveButton;
        View negativeButton = dialogBinding.negativeButton;

        // Button listeners are attached only when all three bound views are present.
        if (passwordEditText != null && positiveButton != null && negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String password = passwordEditText.getText().toString();

                    if (Validators.isNotEmpty(password)) {
                        // The mode comes from the launch title. Any title other than the replace
                        // one, including none, links a card.
                        if ("Replace WalletCo ATM Card".equals(getToolbarTitle().getText().toString())) {
                            replaceAtmCard(password);
                        } else {
                            linkAtmCard(password);
                        }

                        dialog.dismiss();
                    } else {
                        DialogUtils.showMessage(LinkATMCardActivity.this, getString(StringResourceIds.password_required));
                    }


                }
            });

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when both codes from openResultScreen come back. This screen then closes, and
        // CardsActivity starts with CLEAR_TOP, which removes any activities above an existing
        // CardsActivity in the task.
        if (requestCode == 1017 && resultCode == 5018) {
            finish();
            Intent intent = new Intent(activity, CardsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                returnToCards();

                // Applies the back animation pair right after returnToCards finishes this screen.
                overridePendingTransition(Attr.back_enter, Attr.back_exit);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    /**
     * Saripaar calls this when every annotated rule passes. It goes straight to the password
     * dialog, skipping the terms dialog that the link button shows.
     */
    @Override
    public void onValidationSucceeded() {
        showPinDialog();
    }

    /**
     * Marks each failing field inline: an EditText gets the error directly, and a Spinner gets it
     * on its selected view cast to TextView.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else if (view instanceof Spinner) {
                ((TextView) ((Spinner) view).getSelectedView()).setError(message);
            }
        }

        // All messages are collected again in error order and joined with newlines into one alert,
        // so two failures give a two-line alert.
        String[] messages = new String[errors.size()];

        for (int i = 0; i < errors.size(); i++) {
            messages[i] = errors.get(i).getCollatedErrorMessage(this);
        }

        DialogUtils.showAlert(this, activity.getString(StringResourceIds.validation_error_title), TextUtils.join("\n", messages));

    }


}
