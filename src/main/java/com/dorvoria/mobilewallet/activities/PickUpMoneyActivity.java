/*
 * Runs the cash pick-up send screen: the amount is checked when it loses focus, and that check
 * decides whether the pick-up center list must be fetched again for the new amount. Choosing a
 * center sets the courier fee and may load earlier beneficiaries for that center, which the user
 * can copy into the name and contact fields. validateForm checks every field and the balance, then
 * openConfirmation packs label and value rows into two parallel lists for ConfirmationActivity.
 * The password that screen returns starts submitTransaction, and on success the same lists go on
 * to ResultActivity with a reference number and date in front. Flags such as amountFilled,
 * amountValid, centerLookupPending, selfPickUp and previousLoaded are shared between the view
 * listeners and the Retrofit callbacks, so the order in which those run matters.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import adapters.BillerAdapter;
import app.binding.ActivityPickUpMoneyBinding;
import app.binding.DialogPreviousTransactionsBinding;
import app.res.AppIds;
import app.res.Color2;
import app.res.Drawable2;
import app.res.Str;
import app.res.StringResourceIds;
import app.res.ResourceIds;
import app.ui.AppConfig;
import app.wallet.OnboardingItem;
import com.dorvoria.mobilewallet.customui.PermanentTitleDatePickerDialog;

import com.dorvoria.mobilewallet.network.models.BillerData;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyBeneficiaryDetails;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyCenterList;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyCenterListDetails;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyPreviousTransactionDetails;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyPreviousTransactionResponse;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyRequest;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import network.api.CashPickupApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends IdleLogoutActivity and uses its inherited mFirebaseAnalytics, isDevOptEnabledManually,
 * checkIfServerError, showUnsuccessfulResponse and forceLogout. forceLogout is called when a
 * transmit response carries code -114.
 */
public class PickUpMoneyActivity extends IdleLogoutActivity {

    /**
     * Set to this at the start of onCreate. It serves as the Context for dialogs, intents,
     * keyboard helpers and string lookups in every listener and callback below.
     */
    public Activity activity;
    public ActivityPickUpMoneyBinding binding;
    public Toolbar toolbar;
    public EditText amountInput,
            purposeInput,
            lastNameInput,
            firstNameInput,
            contactNumberInput,
            addressInput,
            dateInput,
            birthDateInput, pickUpCenterInput, contactHintInput;

    public LinearLayout addressContainer;
    public TextView courierNotesText, balanceText;

    public View amountLayout,
            pickUpCenterLayout,
            purposeLayout,
            lastNameLayoutInput,
            firstNameLayout,
            lastNameLayout,
            addressLayout,
            confirmLayout, contactNumberLayout;

    /**
     * amountText holds the amount text from the last successful center lookup and starts empty in
     * onCreate. pickUpCenterCode is the chosen center's courier code, sent with the transaction.
     * previousCenterCode is the code whose earlier transactions were last requested, so picking
     * the same center again does not reload them.
     */
    public String availableBalance, toolbarName, street, city,
            province, amountText, pickUpCenterCode = "", previousCenterCode = "";

    /**
     * Parallel lists in which index i of fieldNames labels index i of fieldValues.
     * openConfirmation refills both, and submitTransaction inserts two rows at the front of both,
     * so any change must touch the two lists together to keep them aligned.
     */
    public ArrayList<String> fieldValues, fieldNames;

    /**
     * amountFilled and amountValid change only when the amount field loses focus.
     * centerLookupPending is true while the amount differs from the one last used to fetch
     * centers. previousLoaded is true only while the previous-transactions icon is on the
     * last-name field. selfPickUp follows the same-as-sender checkbox.
     */
    public boolean fromDrawer, amountFilled, amountValid, centerLookupPending, previousLoaded, selfPickUp;
    /**
     * Fee of the chosen center. It is 0 until a center is picked, and also when the fee is blank
     * or not positive. validateForm adds it to the amount, and openConfirmation shows it as a row
     * only when it is above 0.
     */
    public double courierFee;

    public Button submitButton;
    public AlertDialog infoDialog, centerDialog, previousDialog;

    /**
     * Replaced wholesale by the list in each successful previous-transactions response; it starts
     * empty.
     */
    public ArrayList<PickUpMoneyPreviousTransactionDetails> previousTransactions;
    public ArrayList<PickUpMoneyCenterListDetails> centerList;

    /**
     * Built together, one entry per earlier transaction, in loadPreviousTransactions. They stay
     * null until the first successful load. The dialog that reads them can only open after
     * previousLoaded is set, which happens after both lists are filled.
     */
    public ArrayList<BillerData> previousValueList, previousFieldList;

    public final String confirmLabel = "Confirm";

    /**
     * These labels name the beneficiary rows on the confirmation screen and also the columns of
     * the previous-transactions dialog.
     */
    public final String
            lastNameLabel = "Beneficiary Last Name",
            firstNameLabel = "Beneficiary First Name",
            contactLabel = "Beneficiary Contact No.";

    public LinearLayout lastNameHintLayout, firstNameHintLayout, contactHintLayout;
    public CheckBox sameAsSenderCheckBox;

    // -------- BIRTHDATE PICKER -----------
    public DatePickerDialog datePickerDialog;
    /**
     * Starts 18 years before the moment onCreate runs. After each pick it holds the chosen date,
     * so the picker reopens on the last selection.
     */
    public Calendar calendar;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Latest birth date the picker allows. It is fixed when onCreate runs and is not moved by
     * later picks.
     */
    public long maxDateMillis;


    // ============== NAVIGATION ==============
    public static void open(Context context, String availableBalance, boolean fromDrawer) {
        // Opened from the drawer, nothing happens when this screen is already the caller.
        // Otherwise it starts a new instance and finishes the caller, unless the caller is
        // MainActivity, which stays underneath. Opened outside the drawer, the caller always
        // stays. context must be an Activity, because both paths cast it.
        if (fromDrawer) {
            if (!(context instanceof PickUpMoneyActivity)) {
                launchActivity(context, availableBalance, fromDrawer);

                if (!(context instanceof MainActivity)) {
                    ((Activity) context).finish();
                }
            }
        } else {
            launchActivity(context, availableBalance, fromDrawer);
        }
    }

    /**
     * Started for a result with request code 1012. After a completed transaction this screen sets
     * result 5013 in onActivityResult and finishes, so the caller receives that code.
     */
    private static void launchActivity(Context context, String availableBalance, boolean fromDrawer) {
        Intent intent = new Intent(context, PickUpMoneyActivity.class);
        intent.putExtra("AVAILABLE_BALANCE_KEY", availableBalance);
        intent.putExtra("extra_is_from_drawer", fromDrawer);
        ((Activity) context).startActivityForResult(intent, 1012);
    }
    //========================================

    // ============== BINDINGS ===============
    private void initiateBinding(){
        // Inflates the layout and copies each view into a public field, so the rest of the class
        // uses those fields rather than the binding.
        binding = ActivityPickUpMoneyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        addressContainer = binding.addressContainer;
        amountInput = binding.amountInput;
        balanceText = binding.balanceText;
        pickUpCenterInput = binding.pickUpCenterInput;
        courierNotesText = binding.courierNotesText;
        purposeInput = binding.purposeInput;
        sameAsSenderCheckBox = binding.sameAsSenderCheckBox;
        lastNameInput = binding.lastNameInput;
        firstNameInput = binding.firstNameInput;
        contactHintInput = binding.contactHintInput;
        addressInput = binding.addressInput;
        dateInput = binding.dateInput;
        birthDateInput = binding.birthDateInput;
        contactNumberInput = binding.contactNumberInput;
        submitButton = binding.submitButton;
        amountLayout = binding.amountLayout;
        pickUpCenterLayout = binding.pickUpCenterLayout;
        purposeLayout = binding.purposeLayout;
        lastNameLayoutInput = binding.lastNameLayoutInput;
        firstNameLayout = binding.firstNameLayout;
        lastNameLayout = binding.lastNameLayout;
        addressLayout = binding.addressLayout;
        confirmLayout = binding.confirmLayout;
        contactNumberLayout = binding.contactNumberLayout;
        lastNameHintLayout = binding.lastNameHintLayout;
        firstNameHintLayout = binding.firstNameHintLayout;
        contactHintLayout = binding.contactHintLayout;
        toolbar = binding.toolbar;

        WindowInsetsHelper.configureStatusBarForView(this, binding.mainContainer);
        WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.submitButton);

        // Focus is cleared first so the amount focus listener updates amountFilled, amountValid
        // and centerLookupPending before validateAndProceed reads them.
        binding.pickUpCenterInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.amountInput.clearFocus();
                validateAndProceed();
            }
        });

        binding.addressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressPicker();
            }
        });

        binding.birthDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as a tap on the pick-up center field, so a changed amount clears the
                // old center before validateForm reads it.
                binding.amountInput.clearFocus();
                // The confirmation screen opens only when every check passes. validateForm itself
                // shows the message for the first failure.
                if (validateForm()) {
                    openConfirmation();
                }
            }
        });

        binding.tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnboarding();
            }
        });

        // Adds the thousands-separator watcher and a focus listener. That focus listener is
        // replaced later in onCreate, because a view keeps only one.
        bindAmountWatcher();
    }

    /**
     * Decides from the flags set at the last focus loss. With no amount or an invalid amount it
     * shows a message. When the amount changed since the last lookup it fetches centers, which
     * opens the picker on success; otherwise it reuses centerList. Example: entering 500 for the
     * first time fetches, and tapping again without editing opens the cached list.
     */
    public void validateAndProceed() {
        if (amountFilled) {
            if (amountValid) {
                if (centerLookupPending) {
                    fetchPickUpCenters();
                } else {
                    showCenterPicker();
                }

                // Runs right after the fetch is queued or the picker is shown. The fetch is
                // asynchronous, so the keyboard hides before the response arrives.
                KeyboardUtils.hideKeyboard(activity);
            } else {
                DialogUtils.showMessage(activity, "Please enter a valid amount.");
            }
        } else {
            DialogUtils.showMessage(activity,"Please enter an amount.");
        }
    }

    /**
     * Hides any earlier picker before building a new one. The adapter reads centerList as it is
     * when this runs, which fetchPickUpCenters replaces just before calling here.
     */
    public void showCenterPicker() {
        if (centerDialog != null) {
            centerDialog.hide();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select Pick Up Center");
        builder.setAdapter(new ArrayAdapter<PickUpMoneyCenterListDetails>
                        (activity, Str.pickUpCenterItem, centerList) {
                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        // Reuses a recycled row view when the list provides one; otherwise it
                        // inflates the row layout.
                        convertView = (convertView != null
                                ? convertView
                                : getLayoutInflater().inflate(Str.pickUpCenterItem, parent, false));

                        TextView courierNameText = convertView.findViewById(AppIds.courierNameText);
                        TextView courierFeeText = convertView.findViewById(AppIds.courierFeeText);

                        courierNameText.setText(centerList.get(position).getCourierName());
                        // The fee string is read by AmountParser.parseAmount, turned into a double
                        // and passed to formatCurrency. The result is placed between "PHP " and "
                        // Courier Fee".
                        courierFeeText.setText(
                                "PHP " + StringUtils.formatCurrency(Double.valueOf(
                                        StringUtils.AmountParser.parseAmount(
                                                centerList.get(position).getCourierFee())).doubleValue())
                                        + " Courier Fee");

                        return convertView;
                    }
                },

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        String courierFeeStr = centerList.get(position).getCourierFee();
                        String courierNotes = centerList.get(position).getCourierNotes();

                        // The new code is stored first so the comparison and
                        // loadPreviousTransactions both use the center just chosen.
                        pickUpCenterCode = centerList.get(position).getCourierCode();

                        // Earlier beneficiaries are reloaded only when the center changes.
                        // loadPreviousTransactions only queues a request, so updating
                        // previousCenterCode after it does not change what is sent.
                        if (!pickUpCenterCode.equals(previousCenterCode)) {
                            loadPreviousTransactions();
                            previousCenterCode = pickUpCenterCode;
                        }

                        // Fee rules: a blank or missing fee gives 0 and hides the notes. A
                        // positive fee such as "75" gives 75.0 and shows the notes only when they
                        // are not empty. A fee of "0" or less is stored as 0 with the notes
                        // hidden.
                        if (courierFeeStr == null || courierFeeStr.trim().length() == 0) {
                            courierFee = 0;
                            courierNotesText.setVisibility(View.GONE);
                        } else {
                            courierFee = Double.parseDouble(courierFeeStr);
                            if (courierFee > 0) {
                                courierNotesText.setText(courierNotes);
                                if (courierNotes == null || courierNotes.isEmpty()) {
                                    courierNotesText.setVisibility(View.GONE);
                                } else {
                                    courierNotesText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                courierFee = 0;
                                courierNotesText.setVisibility(View.GONE);
                            }
                        }
                        // Moves the user on to the purpose field only when it is still empty.
                        if (purposeInput.getText().toString().length() == 0) {
                            KeyboardUtils.showKeyboard(activity, purposeInput);
                        }

                        // The center name set here is what validateForm checks to confirm that a
                        // center was chosen.
                        pickUpCenterInput.setText(centerList.get(position).getCourierName());
                    }
                });

        centerDialog = builder.create();
        centerDialog.show();
    }

    /**
     * Request code 1009 pairs with result 5009 in onActivityResult, which reads the province, city
     * and street extras.
     */
    public void openAddressPicker() {
        Intent intent = new Intent(activity, PickUpMoneyAddressActivity.class);
        activity.startActivityForResult(intent, 1009);
    }

    /**
     * Hides the keyboard before finishing. No result is set, so the caller gets the default
     * cancelled result.
     */
    private void exitScreen() {
        KeyboardUtils.hideKeyboard(activity);
        finish();
    }
    //=========================================
    @Override
    public void onBackPressed() {
        // Back goes through exitScreen so the keyboard does not stay open after this screen
        // closes.
        exitScreen();
    }

    /**
     * Hides any earlier info dialog and shows a fresh one. onCreate calls this on every creation.
     */
    public final void showInfoDialog() {
        if (infoDialog != null) {
            infoDialog.hide();
        }

        AlertDialog.Builder infoDialogBuilder = new AlertDialog.Builder(activity);
        infoDialogBuilder.setTitle(activity.getString(StringResourceIds.pickUpMoneyInfoTitle));
        infoDialogBuilder.setMessage(activity.getString(StringResourceIds.pickUpMoneyInfoMessage));
        infoDialogBuilder.setPositiveButton(android.R.string.ok, null);
        infoDialog = infoDialogBuilder.create();
        infoDialog.show();
    }

    /**
     * The dialog is shown before its list is bound. The adapter pairs each previousValueList row
     * with its previousFieldList labels.
     */
    public final void showPreviousTransactionsDialog() {
        TextView titleLabel;
        ListView previousListView;

        if (previousDialog != null) {
            previousDialog.hide();
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        DialogPreviousTransactionsBinding dialogBinding =  DialogPreviousTransactionsBinding.inflate(getLayoutInflater());

        dialogBuilder.setView(dialogBinding.getRoot());

        previousDialog = dialogBuilder.create();
        previousDialog.show();

        titleLabel = dialogBinding.titleText;
        previousListView = dialogBinding.listView;

        titleLabel.setText("Previous Transactions");

        BillerAdapter previousAdapter = new BillerAdapter(activity, Str.billerDataItem, previousValueList, previousFieldList);
        previousListView.setAdapter(previousAdapter);

        // Copies the tapped row's data1 to data3 values into the last name, first name and contact
        // number fields, then closes the dialog.
        previousListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                String lastName, firstName, contactNo;

                lastName = previousValueList.get(i).getData1();
                firstName = previousValueList.get(i).getData2();
                contactNo = previousValueList.get(i).getData3();

                lastNameInput.setText(lastName);
                firstNameInput.setText(firstName);
                contactNumberInput.setText(contactNo);

                previousDialog.dismiss();
            }
        });
    }

    /**
     * Shows the hint layout only while its field has focus, and hides it again when focus leaves.
     */
    public final void bindFocusHint(EditText editText, final LinearLayout hintLayout) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hintLayout.setVisibility(View.VISIBLE);
                } else {
                    hintLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reformats the amount with thousands separators as the user types, and formats it again when
     * the field loses focus. The focus half is later replaced in onCreate.
     */
    public void bindAmountWatcher() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // setText calls this watcher again, so it is detached while the text is
                    // rewritten to stop endless recursion.
                    amountInput.removeTextChangedListener(this);

                    String value = amountInput.getText().toString();

                    if (!StringUtils.isBlankString(value)) {
                        // A leading point becomes "0.". A leading zero not followed by a point
                        // clears the field, so "05" becomes empty. Both checks read the text as
                        // typed, not the rewritten text.
                        if (value.startsWith(".")) {
                            amountInput.setText("0.");
                        }
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            amountInput.setText("");
                        }

                        // Old commas are stripped so separators are applied fresh to the digits.
                        // The cursor then moves to the end, because setText resets it.
                        String v = amountInput.getText().toString().replaceAll(",", "");

                        if (!value.equals("")) {
                            amountInput.setText(StringUtils.addThousandSeparators(v));
                            amountInput.setSelection(amountInput.getText().toString().length());
                        }
                    }

                    // The watcher is attached again on both the normal and the exception path, so
                    // it is never left detached.
                    amountInput.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    amountInput.addTextChangedListener(this);
                }

            }
        };

        amountInput.addTextChangedListener(watcher);
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!StringUtils.isBlankString(amountInput.getText().toString())) {
                        formatAmount();
                    }
                }
            }
        });
    }

    /**
     * Rewrites the field with whatever StringUtils.formatDecimal returns for the current text.
     */
    public void formatAmount() {
        String value = amountInput.getText().toString();
        value = StringUtils.formatDecimal(value);
        amountInput.setText(value);
    }

    /**
     * Checks, in order, the amount, center, purpose, beneficiary fields and balance. Every check
     * runs, but only the first failure shows a dialog and takes focus; later failures just get
     * error marks. Returns true only when nothing failed.
     */
    public boolean validateForm() {
        double balance, amount, total;
        boolean sufficientBalance = true, formValid = true;
        String objectName, purpose, lastName, firstName,
                dateOfBirth, contactNumber;

        objectName = amountInput.getText().toString().replace(",", "");
        // availableBalance must parse as a number once its commas are removed. For example,
        // "1,000.00" becomes 1000.0.
        balance = Double.parseDouble(this.availableBalance.replace(",", ""));

        // Text that does not parse counts as 0, which then fails the amount check below with
        // "Amount is invalid".
        try {
            amount = Double.valueOf(objectName);
        } catch (Exception e) {
            amount = 0.00;
        }

        // Example: an amount of 950 and a fee of 60 give a total of 1010. Against a balance of
        // 1000 that is insufficient.
        total = courierFee + amount;

        if (total > balance) {
            sufficientBalance = false;
        }

        purpose = purposeInput.getText().toString();
        lastName = lastNameInput.getText().toString();
        firstName = firstNameInput.getText().toString();
        dateOfBirth = dateInput.getText().toString();
        contactNumber = contactNumberInput.getText().toString();

        // An empty amount gets the required-field error. A non-empty amount that is zero, negative
        // or unparsable gets the invalid-amount error.
        if (!Validators.isNotEmpty(objectName)) {
            amountInput.setError(activity.getString(StringResourceIds.requiredField));
            formValid = false;
            amountInput.requestFocus();

            new AlertDialog.Builder(activity)
                    .setMessage("Amount is required")
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
        } else {
            if (amount <= 0) {
                amountInput.setError("Please enter a valid amount");
                formValid = false;
                amountInput.requestFocus();

                new AlertDialog.Builder(activity)
                        .setMessage("Amount is invalid")
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        }

        // The center field has no error mark. It fails only when its displayed name is empty, and
        // it shows a dialog only if nothing failed before it.
        if (!Validators.isNotEmpty(pickUpCenterInput.getText().toString())) {
            if (formValid) {
                pickUpCenterLayout.requestFocus();

                formValid = false;

                new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.pickUpCenterRequired)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        }

        // Text made only of spaces, such as "   ", has length 0 once spaces are removed, so it
        // counts as missing.
        if (purpose.replace(" ", "").length() == 0 || !Validators.isNotEmpty(purpose)) {
            purposeInput.setError(activity.getString(StringResourceIds.requiredField));
            if (formValid) {
                purposeLayout.requestFocus();
                formValid = false;

                new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.purposeRequired)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        }

        // This and the next two checks are skipped when selfPickUp is true, because the
        // beneficiary fields are not sent then.
        if ((lastName.replace(" ", "").length() == 0  ||
                !Validators.isNotEmpty(lastName)) && !selfPickUp) {
            lastNameInput.setError(activity.getString(StringResourceIds.requiredField));
            if (formValid) {
                lastNameLayoutInput.requestFocus();
                formValid = false;

                new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.lastNameRequired)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        }

        if ((!Validators.isNotEmpty(firstName) || firstName.replace(" ", "").length() == 0)
                && !selfPickUp) {
            firstNameInput.setError(activity.getString(StringResourceIds.requiredField));
            if (formValid) {
                firstNameLayout.requestFocus();
                formValid = false;

                new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.firstNameRequired)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();

            }
        }

        if ((!Validators.isNotEmpty(contactNumber)
                || contactNumber.replace(" ", "").length() == 0)
                && !selfPickUp) {

            contactNumberInput.setError(activity.getString(StringResourceIds.requiredField));
            if (formValid) {
                contactNumberLayout.requestFocus();
                formValid = false;

                new AlertDialog.Builder(activity)
                        .setMessage(StringResourceIds.contactNumberRequired)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            }
        }

        // Checked last, so "Insufficient Balance." appears only when every field passed.
        if (!sufficientBalance) {
            if (formValid) {
                DialogUtils.showMessage(activity, "Insufficient Balance.");
                formValid = false;
            }
        }

        return formValid;
    }

    /**
     * Builds the rows the confirmation screen shows from the current field text and courierFee,
     * then starts that screen.
     */
    public void openConfirmation() {
        String objectName, objectNameLabel, pickUpCenter, purpose,
                lastName, firstName, additionalInfo, address, dateOfBirth,
                contactNumber, finalFee;

        // Cleared first so that confirming again after going back does not append duplicate rows.
        fieldValues.clear();
        fieldNames.clear();

        // Set label and value
        objectName = amountInput.getText().toString();
        pickUpCenter = pickUpCenterInput.getText().toString();
        purpose = purposeInput.getText().toString().trim();
        // Example: a courierFee of 50.0 becomes "50.00 ", with the trailing space taken from the
        // format string.
        finalFee = String.format("%.2f ", courierFee);
        lastName = lastNameInput.getText().toString().trim();
        firstName = firstNameInput.getText().toString().trim();
        additionalInfo = contactHintInput.getText().toString().trim();
        address = addressInput.getText().toString();
        dateOfBirth = dateInput.getText().toString().trim();
        dateOfBirth = birthDateInput.getText().toString();
        contactNumber = contactNumberInput.getText().toString().trim();

        //labels
        objectNameLabel = "Amount";
        // set list data

        fieldNames.add(objectNameLabel);
        fieldValues.add(objectName);

        // Row order is Amount, Courier Fee (only when the fee is above 0), Pick Up Center,
        // Purpose, then the three beneficiary rows unless selfPickUp is set.
        if (courierFee > 0) {
            fieldNames.add("Courier Fee");
            fieldValues.add(finalFee);
        }

        fieldNames.add("Pick Up Center");
        fieldValues.add(pickUpCenter);

        fieldNames.add("Purpose");
        fieldValues.add(purpose);

        if (!selfPickUp) {
            fieldNames.add(lastNameLabel);
            fieldValues.add(lastName);

            fieldNames.add(firstNameLabel);
            fieldValues.add(firstName);

            fieldNames.add(contactLabel);
            fieldValues.add(contactNumber);
        }

        Intent intent = new Intent(activity, ConfirmationActivity.class);

        intent.putExtra("toolbar_name_key", toolbarName);
        intent.putExtra("button_name_key", confirmLabel);
        intent.putStringArrayListExtra("field_names_key", fieldNames);
        intent.putStringArrayListExtra("field_values_key", fieldValues);

        AnalyticsTracker.logPickUpMoneyConfirm(mFirebaseAnalytics);
        // Request code 3. onActivityResult expects result 13 with the password extra before it
        // submits.
        startActivityForResult(intent, 3);
    }

    /**
     * Opens a spinner-style picker on the date held in calendar, with a fixed title, a transparent
     * window background and maxDateMillis as the latest selectable date.
     */
    public void showDatePicker() {
        KeyboardUtils.hideKeyboard(activity);

        if (datePickerDialog != null) {
            datePickerDialog.hide();
        }

        int year, month, day;

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new PermanentTitleDatePickerDialog(activity,
                android.R.style.Theme_Holo_Light_Dialog, dateSetListener, year, month, day);

        datePickerDialog.getDatePicker().setCalendarViewShown(false);

        ((PermanentTitleDatePickerDialog) datePickerDialog).setPermanentTitle(activity.getString(StringResourceIds.birthDateTitle));

        if (datePickerDialog.getWindow() != null) {
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Dates later than 18 years before onCreate cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(maxDateMillis);

        datePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three pairs: 1009 with 5009 for the address, 3 with 13 for the confirmed
        // password, and 1012 with 5013 for a finished result screen. Any other pair is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009 && resultCode == 5009) {
            String province = data.getStringExtra("pick_up_money_province");
            String city = data.getStringExtra("pick_up_money_city");
            String street = data.getStringExtra("pick_up_money_street");
            this.street = street;
            this.city = city;
            this.province = province;
            // A blank street gives "city, province"; otherwise the text is "street, city,
            // province".
            if ("".equalsIgnoreCase(street.trim())) {
                addressInput.setText(city + ", " + province);
            } else {
                addressInput.setText(street + ", " + city + ", " + province);
            }

            // Moves the user on to dateInput only while it is still empty.
            if (dateInput.getText().toString().length() == 0) {
                KeyboardUtils.showKeyboard(activity, dateInput);
            }
        } else if (requestCode == 3 &&
                resultCode == 13) {

            // The password from the confirmation screen goes straight into submitTransaction. With
            // no network, only a message is shown and nothing is sent.
            if (ApiClient.isNetworkAvailable(activity)) {
               submitTransaction(data.getStringExtra(AppConfig.passwordPrefKey));
            } else {
                DialogUtils.showMessage(this, activity.getString(StringResourceIds.noInternetConnection));
            }
        } else if (requestCode == 1012 &&
                resultCode == 5013) {

            // Passes 5013 back to whoever launched this screen with request 1012, then closes.
            setResult(5013, new Intent());
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);

        activity = this;

        initiateBinding();

        AnalyticsTracker.logPickUpMoneyStart(mFirebaseAnalytics);

        // Clearing the flags here means the first tap on the center field reports a missing amount
        // until the amount field has lost focus once.
        amountFilled = false;
        amountValid = false;
        centerLookupPending = false;
        selfPickUp = false;

        courierFee = 0.00;
        amountText = "";

        toolbarName = activity.getString(StringResourceIds.pickUpMoneyTitle);

        previousTransactions = new ArrayList<PickUpMoneyPreviousTransactionDetails>();
        centerList = new ArrayList<PickUpMoneyCenterListDetails>();

        fieldNames = new ArrayList<String>();
        fieldValues = new ArrayList<String>();

        // Get extras
        Bundle extras = getIntent().getExtras();

        // fromDrawer and availableBalance come only from the extras that launchActivity puts in.
        if (extras != null) {
            fromDrawer = extras.getBoolean("extra_is_from_drawer");
            availableBalance = extras.getString("AVAILABLE_BALANCE_KEY");
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A back icon tinted with the toolbar icon colour replaces the default up indicator.
            Drawable back = DrawableUtils.loadTintedDrawable(this, Drawable2.backIcon, Color2.toolbarIconColor);

            getSupportActionBar().setHomeAsUpIndicator(back);
        }

        balanceText.setText(availableBalance);

        // amount input
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This listener replaces the one bindAmountWatcher set, because a view keeps a
                // single focus listener. It is the listener that updates the amount flags.
                String amount = amountInput.getText().toString();
                // On focus loss: empty text clears amountFilled. A positive amount is reformatted,
                // marked valid and compared with the last looked-up amount. A zero or negative
                // amount is marked invalid, and text that fails to parse is caught and marked
                // invalid.
                if (!hasFocus) {
                    try {
                        if (amount.length() != 0) {
                            amountFilled = true;

                            if (Double.parseDouble(StringUtils.AmountParser.parseAmount(amount)) > 0) {
                                Double amt =  Double.valueOf(StringUtils.AmountParser.parseAmount(amountInput.getText().toString()));
                                amountInput.setText(StringUtils.formatCurrency(amt.doubleValue()));
                                amountValid = true;
                                // amountText is the amount of the last successful center lookup.
                                // Any difference forces a fresh fetch instead of reusing
                                // centerList.
                                if (!amountText.equals(StringUtils.formatNumber(amt))) {
                                    centerLookupPending = true;
                                    // Remove previous pick up center value
                                    pickUpCenterInput.setText("");
                                    // Hide previous courier notes
                                    courierNotesText.setVisibility(View.GONE);
                                } else {
                                    centerLookupPending = false;
                                }
                            } else {
                                amountValid = false;
                            }
                        } else {
                            amountFilled = false;
                        }
                    } catch (NumberFormatException e) {
                        amountValid = false;
                    }
                } else {
                    // On focus gain, a valid amount has its commas removed for editing, so
                    // "1,500.00" becomes "1500.00".
                    if (amountValid && amountFilled) {
                        String value = amount.replace(",", "");
                        amountInput.setText(value);
                    }
                }
            }
        });

        amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Next on the keyboard acts like a tap on the center field: focus is
                // cleared first, then validateAndProceed runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    binding.amountInput.clearFocus();
                    validateAndProceed();
                    return true;
                }
                return false;
            }
        });

        purposeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next moves from purpose to last name, then first name, then contact number. With
                // selfPickUp set, purpose hides the keyboard and the later fields do not move
                // focus.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!selfPickUp) {
                        lastNameInput.requestFocus();
                    } else {
                        KeyboardUtils.hideKeyboard(activity);
                    }
                    return true;
                }
                return false;
            }
        });

        lastNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!selfPickUp) {
                        firstNameInput.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });

        firstNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!selfPickUp) {
                        contactNumberInput.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });

        contactHintInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next from the contact hint field closes the keyboard and opens the address
                // picker, unless selfPickUp is set.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!selfPickUp) {
                        KeyboardUtils.hideKeyboard(activity);
                        openAddressPicker();
                    }
                    return true;
                }
                return false;
            }
        });

        dateInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next from dateInput opens the birth-date picker, unless selfPickUp is set.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!selfPickUp) {
                        showDatePicker();
                    }
                    return true;
                }
                return false;
            }
        });

        // self pick up
        sameAsSenderCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box sets selfPickUp and hides addressContainer. validateForm,
                // openConfirmation and submitTransaction then skip or blank the beneficiary data.
                if (isChecked) {
                    selfPickUp = true;
                    addressContainer.setVisibility(View.GONE);
                } else {
                    selfPickUp = false;
                    addressContainer.setVisibility(View.VISIBLE);

                }
            }
        });

        // birthdate

        calendar = Calendar.getInstance();
        // Moves the calendar back 18 years. That moment becomes both the picker's starting date
        // and its upper limit.
        calendar.add(Calendar.YEAR, -18);
        maxDateMillis = calendar.getTimeInMillis();

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Stores the picked date in calendar so the picker reopens there. It is written to
                // birthDateInput as MM/dd/yyyy.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                birthDateInput.setText(DateUtils.formatDate(calendar.getTime(), "MM/dd/yyyy"));
                // Moves the user on to the contact number only while it is still empty.
                if (contactNumberInput.getText().toString().length() == 0) {
                    KeyboardUtils.showKeyboard(activity, contactNumberInput);
                }
            }
        };

        // Clear errors upon text change
        clearErrorOnTyping(purposeInput);
        // Each of these fields loses its error mark as soon as it holds text again.
        clearErrorOnTyping(lastNameInput);
        clearErrorOnTyping(firstNameInput);
        clearErrorOnTyping(dateInput);
        clearErrorOnTyping(contactNumberInput);

        // Each of these three fields shows its hint layout only while it is focused.
        bindFocusHint(lastNameInput, lastNameHintLayout);
        bindFocusHint(firstNameInput, firstNameHintLayout);
        bindFocusHint(contactHintInput, contactHintLayout);

        // The tutorial opens on the first visit only, because the preference defaults to true and
        // is set to false right after.
        if (PreferenceUtils.getBoolean(this, "pref_show_send_tutorial", true)) {
            showOnboarding();
            PreferenceUtils.putBoolean(this, "pref_show_send_tutorial", false);
        }

        // The info dialog appears on every creation, with no saved flag.
        showInfoDialog();

        themeEditTextDrawableEnd(lastNameInput);
        themeEditTextDrawableEnd(pickUpCenterInput);

        // Turns a tap on the last-name field's end icon into opening the previous-transactions
        // dialog. Every other touch returns false so normal editing goes on.
        lastNameInput.setOnTouchListener((v, event) -> {
            final int DRAWABLE_RIGHT = 2;

            // previousLoaded is true only after setEndDrawable ran, so the end drawable at index 2
            // (left, top, right, bottom) is present when read.
            if (previousLoaded) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // The tap counts when, on release, its raw X lies within the icon's width of
                    // the field's right edge. The event is then consumed.
                    if(event.getRawX() >= (lastNameInput.getRight() -
                            lastNameInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                    {
                        showPreviousTransactionsDialog();
                        return true;
                    }
                }
            }

            return false;
        });
    }
    //=========================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes for any menu item, and the up arrow is the only one set here, before passing
        // the item to the superclass.
        finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Pick Up Money");
    }

    /**
     * Attaches a watcher that clears the field's error mark as text changes.
     */
    private void clearErrorOnTyping(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error is cleared only when the new text is not empty, so deleting everything
                // leaves the field unmarked until validateForm runs again.
                if (!s.toString().isEmpty()) {
                    editText.setError(null); // Clear error when text is entered
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Requests the earlier beneficiaries for pickUpCenterCode. When the list is non-empty it fills
     * the dialog lists and shows the end icon on the last-name field.
     */
    public final void loadPreviousTransactions() {
        // The icon and flag are reset before the request, so a center with no history does not
        // keep the previous center's icon. Any failure leaves them reset.
        clearDrawables();
        previousLoaded = false;

        if (isDevOptEnabledManually()) {
            return;
        }

        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);

        if (retrofit == null) {
            return;
        }

        CashPickupApi api = retrofit.create(CashPickupApi.class);

        Map<String, String> body = new HashMap<>();

        body.put("pickupCenter", pickUpCenterCode);

        api.getPickupPreviousTransaction(body).enqueue(new Callback<PickUpMoneyPreviousTransactionResponse>() {
            @Override
            public void onResponse(Call<PickUpMoneyPreviousTransactionResponse> call, Response<PickUpMoneyPreviousTransactionResponse> response) {
                PickUpMoneyPreviousTransactionResponse previousDetailsResp;

                if (response.isSuccessful()) {

                    previousDetailsResp = response.body();

                    if (previousDetailsResp != null) {

                        {
                            // Only response code 0 fills the lists. Other codes, empty lists and
                            // the empty onFailure all leave previousLoaded false.
                            if (previousDetailsResp.getCode() == 0) {
                                previousTransactions = previousDetailsResp.getPickUpMoneyPreviousTransactionDetailsArrayList();
                                int count = previousTransactions.size();
                                previousFieldList = new ArrayList<>();
                                previousValueList = new ArrayList<>();

                                if (previousTransactions.size() > 0) {
                                    for (int i = 0; i < count; i++) {
                                        String beneficiaryLastName, beneficiaryFirstName,
                                                beneficiaryContact;

                                        beneficiaryLastName = previousTransactions.get(i).getBene_lastname();
                                        beneficiaryFirstName = previousTransactions.get(i).getBene_firstname();
                                        beneficiaryContact = previousTransactions.get(i).getBene_contactno();

                                        // Every field row carries the same three labels, so row i
                                        // of the field list lines up with row i of the value list
                                        // for BillerAdapter.
                                        previousFieldList.add(new BillerData("fieldNames", lastNameLabel, firstNameLabel, contactLabel, "", ""));
                                        previousValueList.add(new BillerData(beneficiaryLastName, beneficiaryFirstName, beneficiaryContact, "", ""));
                                    }

                                    setEndDrawable();
                                    previousLoaded = true;
                                }
                            }

                            // if the RC is not 0, nothing happens.
                        }
                    }
                } else {
                    // A non-2xx response shows the superclass's standard message, while a network
                    // failure below is silent.
                    showUnsuccessfulResponse(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<PickUpMoneyPreviousTransactionResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sets only the end drawable; the start, top and bottom are cleared. This icon is what the
     * touch listener tests against.
     */
    public final void setEndDrawable() {
        lastNameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, Drawable2.previousTransactionsIcon, 0);
    }

    public final void clearDrawables() {
        lastNameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Fetches the centers available for the current amount. On code 0 it stores them, records the
     * looked-up amount and opens the picker. Any failure shows a message and leaves
     * centerLookupPending true, so the next tap fetches again.
     */
    public final void fetchPickUpCenters() {
        String transactionAmt;
        ProgressDialog progressDialog;

        if (isDevOptEnabledManually()) {
            return;
        }

        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);

        if (retrofit == null) {
            return;
        }

        progressDialog = new ProgressDialog(this, ResourceIds.progressDialogStyle);
        // The progress dialog cannot be cancelled and is dismissed in both callbacks, so it blocks
        // input until the request ends.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));
        progressDialog.show();

        CashPickupApi api = retrofit.create(CashPickupApi.class);

        Map<String, String> body = new HashMap<>();
        // The request gets the amount without commas, while the text as displayed is kept in
        // lookupAmountText before the call. That way amountText reflects what was sent even if the
        // field changes during the request.
        transactionAmt = amountInput.getText().toString().replace(",", "");
        final String lookupAmountText = amountInput.getText().toString();

        body.put("transactionAmt", transactionAmt);

        api.getPickupCenters(body).enqueue(new Callback<PickUpMoneyCenterList>() {
            @Override
            public void onResponse(Call<PickUpMoneyCenterList> call, Response<PickUpMoneyCenterList> response) {
                PickUpMoneyCenterList centers;

                progressDialog.dismiss();

                if (response.isSuccessful()) {

                    {
                        centers = response.body();

                        if (centers != null) {
                            if (centers.getCode() == 0) {
                                centerList = centers.getPickupCenterDetailsList();
                                // amountText and centerLookupPending change only here, after a
                                // successful lookup, so failed lookups never mark the amount as
                                // looked up.
                                amountText = lookupAmountText;
                                centerLookupPending = false;
                                showCenterPicker();
                            } else {
                                AnalyticsTracker.logCashPickupCentersError(mFirebaseAnalytics, centers.getMessage(), centers.getCode() + " " + centers.getMessage(), "web_service");
                                DialogUtils.showMessage(activity, centers.getMessage());
                            }
                        } else {
                            AnalyticsTracker.logCashPickupCentersError(mFirebaseAnalytics, activity.getString(StringResourceIds.emptyResponseMessage), "<no message returned in web service>", "web_service");
                            DialogUtils.showMessage(activity, activity.getString(StringResourceIds.emptyResponseMessage));
                        }
                    }
                } else {
                    DebugLog.logNothing(activity, "Error " + response.code() + " - " + response.message());

                    // Non-2xx responses are logged as server or network errors, depending on
                    // checkIfServerError, before the standard message is shown.
                    if (checkIfServerError(response.code())) {
                        AnalyticsTracker.logCashPickupCentersError(mFirebaseAnalytics, activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage), response.code() + " " + response.message(), "server");
                    } else {
                        AnalyticsTracker.logCashPickupCentersError(mFirebaseAnalytics, activity.getString(StringResourceIds.networkErrorMessage), response.code() + " " + response.message(), "network");
                    }
                    showUnsuccessfulResponse(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<PickUpMoneyCenterList> call, Throwable throwable) {
                progressDialog.dismiss();

                AnalyticsTracker.logCashPickupCentersError(mFirebaseAnalytics, throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.requestFailedMessage));
            }
        });
    }

    /**
     * Sends the transaction with the confirmed password. On code 0 it opens ResultActivity; on
     * -114 it forces logout; any other outcome shows a message and keeps the form as it is.
     */
    public final void submitTransaction(String password) {
        ProgressDialog progressDialog;
        String transactionType, lastName, firstName,
                contactNumber, amount, purpose;

        if (isDevOptEnabledManually()) {
            return;
        }

        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);

        if (retrofit == null) {
            return;
        }

        progressDialog = new ProgressDialog(this, ResourceIds.progressDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.loadingMessage));
        progressDialog.show();

        CashPickupApi api = retrofit.create(CashPickupApi.class);

        // Self pick-up sends type "R" with blank beneficiary name and contact. Otherwise it sends
        // type "B" with the three fields as typed.
        if (selfPickUp) {
            lastName = "";
            firstName = "";
            contactNumber = "";
            transactionType = "R";
        } else {
            lastName = lastNameInput.getText().toString();
            firstName = firstNameInput.getText().toString();
            contactNumber = contactNumberInput.getText().toString();
            transactionType = "B";
        }

        // Commas are stripped, so "1,500.00" is sent as "1500.00".
        amount = amountInput.getText().toString().replace(",", "");
        purpose = purposeInput.getText().toString();

        // Only last name, first name and contact number are filled in. The six positions between
        // them are sent as empty strings.
        PickUpMoneyBeneficiaryDetails beneficiaryDetails = new PickUpMoneyBeneficiaryDetails(lastName, firstName, "", "", "", "", "", "", contactNumber);

        PickUpMoneyRequest request = new PickUpMoneyRequest(amount, pickUpCenterCode, purpose, transactionType, password, beneficiaryDetails);

        api.transmitTransaction(request).enqueue(new Callback<PickUpMoneyRequest>() {
            @Override
            public void onResponse(Call<PickUpMoneyRequest> call, Response<PickUpMoneyRequest> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        PickUpMoneyRequest creditResponse = response.body();

                        if (creditResponse.getCode() == 0) {

                            Intent intent = new Intent(activity, ResultActivity.class);

                            intent.putExtra("toolbar_name_key", toolbarName);

                            // Inserting at indexes 0 and 1 puts the reference number and date
                            // ahead of the confirmation rows in both lists, keeping them aligned.
                            // Because openConfirmation clears both lists, a later transaction does
                            // not keep these rows.
                            fieldNames.add(0, "Reference No.");
                            fieldValues.add(0, creditResponse.getTransactionNo());
                            fieldNames.add(1, "Date");
                            fieldValues.add(1, DateUtils.convertDateTimeFormat(creditResponse.getTransactionDate()));
                            intent.putExtra("status_name_key", creditResponse.getMessage());
                            intent.putStringArrayListExtra("field_names_key", fieldNames);
                            intent.putStringArrayListExtra("field_values_key", fieldValues);

                            AnalyticsTracker.logPickUpMoneySuccess(mFirebaseAnalytics);

                            // The result screen gets 5013 as its result code and is started with
                            // request 1012. onActivityResult then passes 5013 up and closes this
                            // screen.
                            intent.putExtra("result_code_key", 5013);
                            startActivityForResult(intent, 1012);

                        } else {
                            if (creditResponse.getCode() == -114) {
                                // activity is this, and this class extends IdleLogoutActivity, so
                                // the logout path always runs for -114. It returns without showing
                                // the error dialog.
                                if (PickUpMoneyActivity.this.activity instanceof IdleLogoutActivity) {
                                    ((IdleLogoutActivity) PickUpMoneyActivity.this.activity).forceLogout(creditResponse.getMessage());
                                    return;
                                }
                            }

                            // Every other non-zero code is logged and its server message is shown
                            // as is.
                            AnalyticsTracker.logPickUpTransmitError(mFirebaseAnalytics, creditResponse.getMessage(), creditResponse.getCode() + " " + creditResponse.getMessage(), "web_service");

                            DialogUtils.showMessage(activity, creditResponse.getMessage());
                        }
                    } else {
                        AnalyticsTracker.logPickUpTransmitError(mFirebaseAnalytics, activity.getString(StringResourceIds.emptyResponseMessage), "<no message returned in web service>", "web_service");
                        DialogUtils.showMessage(activity, activity.getString(StringResourceIds.emptyResponseMessage));
                    }
                } else {
                    DebugLog.logNothing(activity, "Error " + response.code() + " - " + response.message());

                    if (checkIfServerError(response.code())) {
                        AnalyticsTracker.logPickUpTransmitError(mFirebaseAnalytics, activity.getString(StringResourceIds.serverErrorTitle) + " " + activity.getString(StringResourceIds.serverErrorMessage), response.code() + " " + response.message(), "server");
                    } else {
                        AnalyticsTracker.logPickUpTransmitError(mFirebaseAnalytics, activity.getString(StringResourceIds.networkErrorMessage), response.code() + " " + response.message(), "network");
                    }
                    showUnsuccessfulResponse(response.code(), activity);
                }
            }

            @Override
            public void onFailure(Call<PickUpMoneyRequest> call, Throwable throwable) {
                progressDialog.dismiss();

                AnalyticsTracker.logPickUpTransmitError(mFirebaseAnalytics, throwable.getLocalizedMessage(), throwable.getLocalizedMessage(), "network");
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.requestFailedMessage));
            }
        });
    }

    /**
     * Opens the onboarding screen with one page made of the pick-up money title, message and
     * image, and a "DONE" button.
     */
    public void showOnboarding() {
        List<OnboardingItem> onboardingItems = new ArrayList<>();

        String buttonName = "DONE";

        onboardingItems.add(new OnboardingItem(activity
                .getString(StringResourceIds.pickUpMoneyOnboardingTitle),
                activity.getString(StringResourceIds.pickUpMoneyOnboardingMessage), "img_onboard_pera_padala", Drawable2.pickUpMoneyOnboardingImage));

        OnboardingActivity.start(this, true, buttonName, onboardingItems);
    }
}
