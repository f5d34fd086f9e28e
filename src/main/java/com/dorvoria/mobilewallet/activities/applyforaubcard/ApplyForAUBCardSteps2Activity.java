/*
 * Runs the second step of a card application, where the user picks card type, payment frequency,
 * minimum amount due and payment day from resource-backed pick lists. onCreate wipes the in-memory
 * answers, reloads them from preferences and shows them, then forces the card type from the
 * step-one selection. Each field opens a single-choice dialog through showSelectionDialog; the
 * lists offered depend on the earlier fields, and changing an earlier field blanks the later ones.
 * Next validates all four fields, stores coded "_ws" copies, saves the display answers and starts
 * step three, while back and up save without validating.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import databinding.ApplyForAubCardSteps2Binding;
import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Layout;
import app.res.StringResourceIds;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import startup.AppInitializer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The question answers mirror the preference keys "aub_card_step_2_question_1" to "_4", and
 * optionsDialog holds the most recently built pick-list dialog.
 */
public class ApplyForAUBCardSteps2Activity extends IdleLogoutActivity {
    public final String emptyString = "";
    public ApplyForAubCardSteps2Binding binding;

    public Activity activity;

    public Toolbar toolbar;

    public LinearLayout cardSection;

    public TextInputEditText cardTypeInput;

    public LinearLayout detailsSection;

    public TextInputEditText frequencyInput;

    public TextInputEditText amountInput;

    public TextInputEditText paymentDayInput;

    public TextView titleText;

    public TextView minimumDueText;

    public TextView subtitleText;

    public TextView helpText;

    public String question1Answer;

    public String question2Answer;

    public String question3Answer;

    public String question4Answer;

    public TextInputLayout cardTypeLayout;

    public TextInputLayout frequencyLayout;

    public TextInputLayout amountLayout;

    public TextInputLayout paymentDayLayout;

    public Button nextButton;

    /**
     * Only one dialog is kept here; showSelectionDialog hides the previous one before replacing
     * it, and the card-type click handler attaches a dismiss listener to whichever dialog this
     * holds right after showing it.
     */
    public AlertDialog optionsDialog;

    /**
     * Any value that StringUtils.isBlank rejects comes back as emptyString, so stored answers are
     * never null.
     */
    public final String emptyIfBlank(final String value) {
        return StringUtils.isBlank(value) ? emptyString : value;
    }

    // Shows a dialog for the first invalid field only; every invalid field gets an error.
    public final Boolean[] validateFields(
            final ArrayList<Integer> errorMessages,
            final ArrayList<EditText> fields
    ) {
        // Index 0 of the result tracks whether no dialog has been raised yet, and index 1 whether
        // every field passed; both start true.
        var isAllValid = true;
        var isValid = true;

        var i = 0;
        for (final var field : fields) {
            final var value = field.getText().toString();
            if (!Validators.isValid(value)) {
                // The guard lets only the first failing field raise a dialog, so three empty
                // fields produce one dialog but three field errors.
                if (isValid) {
                    new AlertDialog.Builder(activity)
                            .setMessage(errorMessages.get(i))
                            .setPositiveButton(android.R.string.ok, null)
                            .create()
                            .show();
                    isValid = false;
                }
                // errorMessages and fields are read with the same counter i, so both lists must be
                // in the same order and at least as long as fields.
                field.setError(activity.getString(errorMessages.get(i)));
                isAllValid = false;
            }
            i++;
        }

        // For example, if only the second field is empty, a dialog appears for it and both entries
        // come back false.
        return Arrays.asList(isValid, isAllValid).toArray(new Boolean[0]);
    }

    /**
     * question1Answer lands in cardTypeInput here, but onCreate overwrites that field straight
     * afterwards with the type derived from step one.
     */
    public final void populateFields() {
        cardTypeInput.setText(question1Answer);
        frequencyInput.setText(question2Answer);
        amountInput.setText(question3Answer);
        paymentDayInput.setText(question4Answer);
    }

    public final void loadAnswers() {
        question1Answer = PreferenceUtils.getString(activity, "aub_card_step_2_question_1", emptyString);
        question2Answer = PreferenceUtils.getString(activity, "aub_card_step_2_question_2", emptyString);
        question3Answer = PreferenceUtils.getString(activity, "aub_card_step_2_question_3", emptyString);
        question4Answer = PreferenceUtils.getString(activity, "aub_card_step_2_question_4", emptyString);
    }

    /**
     * Running this before loadAnswers means a key missing from preferences still ends as
     * emptyString rather than as a value left over from an earlier onCreate.
     */
    private void clearAnswers() {
        question1Answer = emptyString;
        question2Answer = emptyString;
        question3Answer = emptyString;
        question4Answer = emptyString;
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP stops a second copy from being stacked when this screen is already
     * on top.
     */
    public static void launch(final Activity caller) {
        final var intent = new Intent(caller, ApplyForAUBCardSteps2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        caller.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The app initializer runs before super.onCreate, so anything it sets up is ready before
        // the activity's own creation begins.
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);

        activity = this;
        initViews();

        // The order matters: clear, then load from preferences, then copy into the inputs, which
        // initViews must already have bound.
        clearAnswers();
        loadAnswers();
        populateFields();

        // A step-one value of "1" maps to CLASSIC MASTERCARD, and any other value, including a
        // missing key that falls back to "0", maps to EASY MASTERCARD.
        final var cardType =
                PreferenceUtils.getString(activity, "aub_card_step_1_card_selected", "0").equals("1") ?
                        "CLASSIC MASTERCARD" : "EASY MASTERCARD";

        cardTypeInput.setText(cardType);

        // If a card type saved earlier differs from the one now derived, the other three answers
        // belonged to another card, so their inputs are blanked; with nothing saved, the restored
        // answers stay.
        final var saveQ1 = PreferenceUtils.getString(activity, "aub_card_step_2_question_1", null);
        if (!StringUtils.isBlank(saveQ1) && !saveQ1.equals(cardType)) {
            frequencyInput.setText("");
            amountInput.setText("");
            paymentDayInput.setText("");
        }

        // A section is shown only when the field it depends on is filled: the card section needs a
        // card type, and the details section needs a frequency.
        if (!StringUtils.isBlank(cardTypeInput.getText().toString()))
            cardSection.setVisibility(View.VISIBLE);
        else {
            cardSection.setVisibility(View.GONE);
        }

        if (!StringUtils.isBlank(frequencyInput.getText().toString())) {
            detailsSection.setVisibility(View.VISIBLE);
        } else {
            detailsSection.setVisibility(View.GONE);
        }

        // The back-arrow drawable is tinted before it is set, and the action bar's own title is
        // cleared so only the layout's titles show.
        final var image = DrawableUtils.getTintedDrawable(this, Drawable2.backArrow, Color2.toolbarIconTint);
        toolbar.setNavigationIcon(image);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final var whatItIsText = activity.getString(StringResourceIds.whatIsMinimumAmountDue);
        final var ss = new SpannableString(whatItIsText);
        // The clickable span covers the whole text from 0 to its length, so tapping anywhere on it
        // opens the explanation dialog, drawn underlined in the link colour.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                final var title = "What is Minimum Amount Due?";
                final var body = "The Minimum Amount Due is the nominated amount by the CARDHOLDER or sum of the following, whichever is higher\n" +
                        "a)\tInstallment Transactions billed (Billed charges for availing installment facilities)\n" +
                        "b)\tFees and finance charge;\n" +
                        "c)\tA percentage of the total amount due, less above-mentioned letters (a) and (b)\n\n" +
                        "PLUS, Past due amount and over limit, if any.\n" +
                        "Should the outstanding balance be less than the Cardholder's nominated Minimum Amount Due, it shall be considered as both the Total Amount Due and Minimum Amount Due.\n\n" +
                        "Important Reminder: Paying less than the total amount due will increase the amount of interest and other charges you pay and time it takes to repay your balance.";
                DialogUtils.showMessage(activity, title, body);
            }

            @Override
            public void updateDrawState(final TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                final var color = ContextCompat.getColor(activity, Color2.linkColor);
                ds.setColor(color);
            }
        }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        minimumDueText.setText(ss);
        // LinkMovementMethod is what sends taps to the ClickableSpan, and the transparent
        // highlight colour stops the text from being tinted while it is pressed.
        minimumDueText.setMovementMethod(LinkMovementMethod.getInstance());
        minimumDueText.setHighlightColor(Color.TRANSPARENT);
    }

    private void initViews() {
        binding = ApplyForAubCardSteps2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;

        cardSection = binding.cardSection;
        detailsSection = binding.detailsSection;

        cardTypeLayout = binding.cardTypeLayout;
        frequencyLayout = binding.frequencyLayout;
        amountLayout = binding.amountLayout;
        paymentDayLayout = binding.paymentDayLayout;

        cardTypeInput = binding.cardTypeInput;
        frequencyInput = binding.frequencyInput;
        amountInput = binding.amountInput;
        paymentDayInput = binding.paymentDayInput;

        titleText = binding.titleText;
        minimumDueText = binding.minimumDueText;
        subtitleText = binding.subtitleText;
        helpText = binding.helpText;
        nextButton = binding.nextButton;
        WindowInsetsHelper.configureStatusBarWithButton(this, binding.container, nextButton);

        // The card-type click is the only one that reacts after its dialog closes, because a card
        // change also resets the frequency rules and the stored step-one choice.
        cardTypeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final var items = Layout.cardTypes;
                final var title = StringResourceIds.selectCardTypeTitle;
                // previous is read before the dialog opens, so on dismiss it still holds the card
                // type shown before the user made a pick.
                final var previous = cardTypeInput.getText().toString();
                showSelectionDialog(items, title, cardTypeInput);
                // This must come after showSelectionDialog, because that call builds a new
                // optionsDialog and the listener would otherwise go on the old one.
                optionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                final var newVal = cardTypeInput.getText().toString();
                if (!StringUtils.isBlank(newVal)) {
                    // GOLD and PLATINUM allow only MONTHLY, so frequency is filled in and made
                    // non-clickable; other types clear a frequency left from a different card and
                    // let it be picked again.
                    if (newVal.equals("GOLD MASTERCARD") || newVal.equals("PLATINUM MASTERCARD")) {
                        frequencyInput.setText("MONTHLY");
                        frequencyInput.setClickable(false);

                    } else {
                        if (!previous.equalsIgnoreCase(newVal))
                            frequencyInput.setText("");

                        frequencyInput.setClickable(true);
                    }

                    // A real change of card calls PreferenceUtils.clear and then writes the
                    // step-one code back, "0" for EASY or "1" for CLASSIC, matching the mapping
                    // used in onCreate.
                    if (!previous.equalsIgnoreCase(newVal)) {
                        PreferenceUtils.clear(activity);
                        if (newVal.equalsIgnoreCase("EASY MASTERCARD"))
                            PreferenceUtils.putString(activity, "aub_card_step_1_card_selected", "0");
                        else if (newVal.equalsIgnoreCase("CLASSIC MASTERCARD"))
                            PreferenceUtils.putString(activity, "aub_card_step_1_card_selected", "1");
                    }
                }
                    }
                });
                // The watcher is attached on each click, after the dialog is shown, so the field's
                // error clears once a value is picked.
                addErrorClearingWatcher(cardTypeInput);
            }
        });
        frequencyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final var items = Layout.paymentFrequencies;
                final var title = StringResourceIds.selectFrequencyTitle;
                showSelectionDialog(items, title, frequencyInput);
                addErrorClearingWatcher(frequencyInput);
            }
        });
        amountInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final var title = StringResourceIds.selectAmountTitle;
                // The amount list is chosen by card type and frequency; EASY or CLASSIC with any
                // frequency other than MONTHLY or SEMI-MONTHLY, blank included, uses the weekly
                // list, and any card type that is not EASY, CLASSIC or GOLD falls to the platinum
                // list.
                var items = 0;
                final var cardType = cardTypeInput.getText().toString();
                final var freq = frequencyInput.getText().toString();
                if (cardType.equals("EASY MASTERCARD")) {
                    if (freq.equals("MONTHLY"))
                        items = Layout.easyMonthlyAmounts;
                    else if (freq.equals("SEMI-MONTHLY"))
                        items = Layout.easySemiMonthlyAmounts;
                    else
                        items = Layout.easyWeeklyAmounts;
                } else if (cardType.equals("CLASSIC MASTERCARD")) {
                    if (freq.equals("MONTHLY"))
                        items = Layout.classicMonthlyAmounts;
                    else if (freq.equals("SEMI-MONTHLY"))
                        items = Layout.classicSemiMonthlyAmounts;
                    else
                        items = Layout.classicWeeklyAmounts;
                } else if (cardType.equals("GOLD MASTERCARD"))
                    items = Layout.goldAmounts;
                else
                    items = Layout.platinumAmounts;

                showSelectionDialog(items, title, amountInput);
                addErrorClearingWatcher(amountInput);
            }
        });
        paymentDayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final var title = StringResourceIds.selectPaymentDayTitle;
                // Payment days use the same decision tree as amounts, only with the payment-day
                // arrays.
                var items = 0;
                final var cardType = cardTypeInput.getText().toString();
                final var freq = frequencyInput.getText().toString();
                if (cardType.equals("EASY MASTERCARD")) {
                    if (freq.equals("MONTHLY"))
                        items = Layout.easyMonthlyPaymentDays;
                    else if (freq.equals("SEMI-MONTHLY"))
                        items = Layout.easySemiMonthlyPaymentDays;
                    else
                        items = Layout.easyWeeklyPaymentDays;
                } else if (cardType.equals("CLASSIC MASTERCARD")) {
                    if (freq.equals("MONTHLY"))
                        items = Layout.classicMonthlyPaymentDays;
                    else if (freq.equals("SEMI-MONTHLY"))
                        items = Layout.classicSemiMonthlyPaymentDays;
                    else
                        items = Layout.classicWeeklyPaymentDays;
                } else if (cardType.equals("GOLD MASTERCARD"))
                    items = Layout.goldPaymentDays;
                else
                    items = Layout.platinumPaymentDays;

                showSelectionDialog(items, title, paymentDayInput);
                addErrorClearingWatcher(paymentDayInput);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateAndSaveAnswers runs first because formatAmount rewrites the amount text,
                // so the answer saved next is the reformatted amount.
                if (validateAndSaveAnswers()) {
                    saveAnswers();
                    ApplyForAUBCardSteps3Activity.start(activity);
                }
            }
        });
    }

    /**
     * Stores what the four inputs show now, not the coded "_ws" values written during validation.
     */
    private void saveAnswers() {
        question1Answer = emptyIfBlank(cardTypeInput.getText().toString());
        question2Answer = emptyIfBlank(frequencyInput.getText().toString());
        question3Answer = emptyIfBlank(amountInput.getText().toString());
        question4Answer = emptyIfBlank(paymentDayInput.getText().toString());

        PreferenceUtils.putString(activity, "aub_card_step_2_question_1", question1Answer);
        PreferenceUtils.putString(activity, "aub_card_step_2_question_2", question2Answer);
        PreferenceUtils.putString(activity, "aub_card_step_2_question_3", question3Answer);
        PreferenceUtils.putString(activity, "aub_card_step_2_question_4", question4Answer);
    }

    /**
     * saveAnswers still runs after finish, because finish only queues closing the activity and the
     * inputs remain readable.
     */
    private void exitWithTransition() {
        finish();
        saveAnswers();
        overridePendingTransition(Attr.closeEnterAnim, Attr.closeExitAnim);
    }

    @Override
    public boolean onSupportNavigateUp() {
        exitWithTransition();
        return true;
    }


    @Override
    public void onBackPressed() {
        exitWithTransition();
    }

    /**
     * Each call adds one more watcher; an error is cleared only when the text turns non-empty, so
     * clearing the field keeps its error.
     */
    private void addErrorClearingWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                final var value = charSequence.toString();
                if (!value.isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * When the field is filled, it is rewritten as StringUtils.formatAmount of the parsed value,
     * and the parsed string is returned for the caller to convert; a blank field returns
     * emptyString and is left as it is.
     */
    public String formatAmount(final EditText editText) {
        final var value = editText.getText().toString();
        if (!StringUtils.isBlank(value)) {
            editText.setText(StringUtils.formatAmount(Double.valueOf(StringUtils.AmountParser.parseAmount(value)).doubleValue()));
            return StringUtils.AmountParser.parseAmount(value);
        }

        return emptyString;
    }

    public final void showEstimatedLimit(final EditText amountInput) {
        // A blank amount gives -1 instead of a parsed number.
        final var amountDue =
                StringUtils.isBlank(amountInput.getText().toString()) ? -1d :
                        Double.parseDouble(StringUtils.AmountParser.parseAmount(amountInput.getText().toString()));

        final var freq = frequencyInput.getText().toString();

        // The estimate scales the chosen amount by a factor that depends on the payment frequency.
        var creditLimit = -1d;
        // Factors are 10 for MONTHLY, 20 for SEMI-MONTHLY and 40 for WEEKLY, so a 1500 monthly
        // amount gives an estimate of 15000; a blank or unknown frequency keeps the -1 default.
        if (!StringUtils.isBlank(freq)) {
            if (freq.equalsIgnoreCase("MONTHLY")) {
                creditLimit = amountDue * 10;
            } else if (freq.equalsIgnoreCase("SEMI-MONTHLY")) {
                creditLimit = amountDue * 20;
            } else if (freq.equalsIgnoreCase("WEEKLY")) {
                creditLimit = amountDue * 40;
            }
        }

        // Only the first word of the card type is kept, so "CLASSIC MASTERCARD" becomes "AUB -
        // CLASSIC"; a blank card type gives emptyString.
        final var cardTypeStr =
                StringUtils.isBlank(cardTypeInput.getText().toString()) ? emptyString :
                        "AUB - " + cardTypeInput.getText().toString().split(" ")[0];


        final var body = String.format("Your estimated credit limit is %s. " +
                        "Your card type is %s. " +
                        "Should you wish to have a higher credit limit, please choose a higher Minimum Amount Due . " +
                        "Please note that your final credit limit and card type will be determined after complete credit evaluation.",
                StringUtils.formatAmount(creditLimit), cardTypeStr);
        DialogUtils.showMessage(activity, "NOTE:", body);
    }

    public final void showSelectionDialog(
            final int items,
            final int title,
            final EditText target
    ) {
        KeyboardUtils.hideKeyboard(activity);

        // Hiding the earlier dialog keeps only one pick list on screen when fields are tapped one
        // after another.
        if (optionsDialog != null) {
            optionsDialog.hide();
        }

        // oldValue is read before any pick, so the cascade below can tell whether the selection
        // really changed.
        final var oldValue = target.getText().toString();


        final var items_ = getResources().getStringArray(items);
        final var builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);

        builder.setItems(items_, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                final var amt = items_[item];

                // Picking the clear-selection entry empties the target; because that label never
                // equals a real old value, the cascade then blanks the dependent fields too.
                if (amt.equals(activity.getString(StringResourceIds.clearSelection))) {
                    target.getText().clear();
                } else {
                    target.setText(amt);
                }

                // Targets are matched by identity against the four inputs, which sets the
                // dependency order card type, then frequency, then amount and payment day.
                if (target.equals(cardTypeInput)) {
                    cardSection.setVisibility(View.VISIBLE);

                    // A changed card type blanks all three later fields, because the amount and
                    // day lists depend on it.
                    if (!oldValue.equalsIgnoreCase(amt)) {
                        frequencyInput.setText(emptyString);
                        amountInput.setText(emptyString);
                        paymentDayInput.setText(emptyString);
                    }
                } else if (target.equals(frequencyInput)) {
                    detailsSection.setVisibility(View.VISIBLE);

                    // A changed frequency blanks amount and payment day but keeps the card type.
                    if (!oldValue.equalsIgnoreCase(amt)) {
                        amountInput.setText(emptyString);
                        paymentDayInput.setText(emptyString);
                    }
                } else if (target.equals(amountInput)) {
                    // Every amount pick, even an unchanged one, shows the estimated-limit note for
                    // the new value.
                    showEstimatedLimit(target);
                }
            }
        });

        optionsDialog = builder.create();
        optionsDialog.show();
    }

    public final boolean validateAndSaveAnswers() {
        final var errorMessages = new ArrayList<Integer>(Arrays.asList(
                StringResourceIds.cardTypeRequired,
                StringResourceIds.frequencyRequired,
                StringResourceIds.amountRequired,
                StringResourceIds.paymentDayRequired
        ));

        final var fields = new ArrayList<EditText>(Arrays.asList(
                cardTypeInput,
                frequencyInput,
                amountInput,
                paymentDayInput
        ));

        final var validations = validateFields(errorMessages, fields);

        // This is index 0, which turns false at the first failing field, so it is false whenever
        // any field failed.
        final var allValid = validations[0];

        if (allValid) {
            // cardTypeCodes and cardTypes are read as parallel arrays: the code for a card type is
            // at the same index as its label.
            final var items = getResources().getStringArray(Layout.cardTypeCodes);
            final var itemsIndex = Arrays.asList(getResources().getStringArray(Layout.cardTypes));
            // The label must be one of the cardTypes entries exactly, since its index is used to
            // read cardTypeCodes directly.
            final var firstQuestionIndex = itemsIndex.indexOf(cardTypeInput.getText().toString());

            final var firstQuestionAns = items[firstQuestionIndex];
            final var secondQuestionAns = frequencyInput.getText().toString();
            // The parsed amount is cut to a whole number, so 1500.75 is stored as 1500.
            final var thirdQuestionAns = Double.valueOf(
                    Double.parseDouble(formatAmount(amountInput))
            ).longValue();
            final var fourthQuestionAns = paymentDayInput.getText().toString();


            // The "_ws" keys hold coded values, the type code and a whole-number amount, next to
            // the display answers that saveAnswers writes.
            PreferenceUtils.putString(activity, "aub_card_step_2_question_1_ws", firstQuestionAns);
            PreferenceUtils.putString(activity, "aub_card_step_2_question_2_ws", secondQuestionAns);
            PreferenceUtils.putLong(activity, "aub_card_step_2_question_3_ws", thirdQuestionAns);
            PreferenceUtils.putString(activity, "aub_card_step_2_question_4_ws", fourthQuestionAns);
        }

        // A false result leaves the "_ws" keys as they were and keeps the user on this screen.
        return allValid;
    }
}
