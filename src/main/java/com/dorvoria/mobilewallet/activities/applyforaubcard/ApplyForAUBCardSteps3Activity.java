/*
 * Runs the third page of a multi-step card application form. It fills the page's fields from
 * shared preferences, shows and hides sections as the user answers, checks the answers and, when
 * they pass, writes coded values and opens the next step. Each field has two kinds of keys: plain
 * keys hold the text shown in each input so the form can be refilled, and keys ending in _ws hold
 * the codes that validateAndSave derives from that text. onCreate must run initViews before
 * restoreInputs, because restoring text fires the watchers and check listeners that initViews
 * registers. Branch choices arrive from a view model into the static DrawerHelper.branches list,
 * which outlives this activity and is kept aligned with branchNames by a placeholder at index 0.
 */
package com.dorvoria.mobilewallet.activities.applyforaubcard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.AddressPickerActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.network.models.Branch;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.ApplyForAubCardSteps3Binding;
import app.binding.InfoDialogBinding;
import app.ui.DrawerHelper;
import res.AnimIds;
import res.ArrayIds;
import res.ColorIds;
import res.DrawableIds;
import res.StringIds;
import res.StyleIds;
import startup.AppInitializer;
import viewmodel.BranchViewModel;
import com.dorvoria.mobilewallet.customui.PermanentTitleDatePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Form state lives in three places: the bound views, the String fields that mirror their text, and
 * shared preferences. saveInputs moves view text into the mirror fields and then into the plain
 * keys. loadSavedValues and restoreInputs run the same path in reverse when the page opens.
 * validateAndSave reads the views directly and writes only the coded keys.
 */
public class ApplyForAUBCardSteps3Activity extends IdleLogoutActivity {
    public ApplyForAubCardSteps3Binding binding;
    public BranchViewModel viewModel;
    public Activity activity;
    public Toolbar toolbar;
    public LinearLayout characterReferencesLayout;
    public LinearLayout workDetailsLayout;
    public LinearLayout departmentDateHiredLayout;
    public LinearLayout existingCardsLayout;
    public LinearLayout aubProductsLayout;
    public LinearLayout aubAccountLayout;
    public TextInputLayout sourceFundOthersLayout;
    public TextInputLayout sourceFundCountryLayout;
    public TextInputLayout permanentAddressLayout;
    public TextInputLayout employmentStatusLayout;
    public TextInputLayout additionalInputLayout;
    public TextInputLayout positionLayout;
    public TextInputLayout rankLayout;
    public TextInputEditText cardNameInput;
    public TextInputEditText civilStatusInput;
    public TextInputEditText placeOfBirthInput;
    public TextInputEditText sssGsisNoInput;
    public TextInputEditText tinNoInput;
    public TextInputEditText fatherLastNameInput;
    public TextInputEditText fatherFirstNameInput;
    public TextInputEditText fatherMiddleNameInput;
    public TextInputEditText homeOwnershipInput;
    public TextInputEditText presentAddressInput;
    public TextInputEditText permanentAddressInput;
    public TextInputEditText landlineCompanyInput;
    public TextInputEditText landlineNoInput;
    public TextInputEditText charRef1LastNameInput;
    public TextInputEditText charRef1FirstNameInput;
    public TextInputEditText charRef1MiddleNameInput;
    public TextInputEditText charRef1RelationshipInput;
    public TextInputEditText charRef1ContactNoInput;
    public TextInputEditText charRef2LastNameInput;
    public TextInputEditText charRef2FirstNameInput;
    public TextInputEditText charRef2MiddleNameInput;
    public TextInputEditText charRef2RelationshipInput;
    public TextInputEditText charRef2ContactNoInput;
    public TextInputEditText grossMonthlyIncomeInput;
    public TextInputEditText noOfDependentsInput;
    public TextInputEditText employmentTypeInput;
    public TextInputEditText employmentStatusInput;
    public TextInputEditText companyWorkNameInput;
    public TextInputEditText natureWorkInput;
    public TextInputEditText departmentInput;
    public TextInputEditText dateHiredInput;
    public TextInputEditText positionInput;
    public TextInputEditText rankInput;
    public TextInputEditText workAddressInput;
    public TextInputEditText workTelCoInput;
    public TextInputEditText workLandlineNoInput;
    public TextInputEditText workLandlineLocalInput;
    public TextInputEditText deliveryAddressInput;
    public TextInputEditText accountNoInput;
    public TextInputEditText aubBranchInput;
    public TextInputEditText issuingBank1Input;
    public TextInputEditText cardNo1Input;
    public TextInputEditText creditLimit1Input;
    public TextInputEditText dateIssued1Input;
    public TextInputEditText issuingBank2Input;
    public TextInputEditText cardNo2Input;
    public TextInputEditText creditLimit2Input;
    public TextInputEditText dateIssued2Input;
    public TextInputEditText issuingBank3Input;
    public TextInputEditText cardNo3Input;
    public TextInputEditText creditLimit3Input;
    public TextInputEditText dateIssued3Input;
    public RadioButton aubClientYesRadio;
    public RadioButton aubClientNoRadio;
    public RadioButton breadwinnerYesRadio;
    public RadioButton breadwinnerNoRadio;
    public RadioButton existingCardYesRadio;
    public RadioButton existingCardNoRadio;
    public CheckBox sameAsPresentAddressCheck;
    public CheckBox sourceFund1Check;
    public CheckBox sourceFund2Check;
    public CheckBox sourceFund3Check;
    public CheckBox sourceFund4Check;
    public CheckBox sourceFund5Check;
    public CheckBox sourceFund6Check;
    public CheckBox sourceFund7Check;
    public CheckBox sourceFund8Check;
    public CheckBox aubLoanCheck;
    public CheckBox aubTermDepositCheck;
    public CheckBox aubCreditCardCheck;
    public CheckBox aubInvestmentCheck;
    public CheckBox aubDepositAcctCheck;
    public TextInputEditText sourceFundOthersInput;
    public TextInputEditText sourceFundCountryInput;
    public Button nextButton;
    /**
     * Only one list dialog is kept at a time. Each picker hides the previous dialog before it
     * builds and stores a new one here, so two pickers never stack on screen.
     */
    public AlertDialog listDialog;
    /**
     * Each calendar holds the last date picked for its field and seeds that field's next picker,
     * so reopening a picker starts on the date chosen before. onCreate starts all four at the
     * current time.
     */
    public Calendar dateHiredCalendar;
    public Calendar dateIssued1Calendar;
    public Calendar dateIssued2Calendar;
    public Calendar dateIssued3Calendar;
    /**
     * These are passed to showDatePicker, which hides the given dialog when it is non-null. The
     * picker it shows is built anew on every call and is not stored in these fields.
     */
    public DatePickerDialog dateIssued1Dialog;
    public DatePickerDialog dateIssued2Dialog;
    public DatePickerDialog dateIssued3Dialog;
    public DatePickerDialog dateHiredDialog;
    /**
     * Created at the end of onCreate. Each one writes the picked year, month and day into its own
     * calendar and then sets its own field to the date formatted as MM/dd/yyyy.
     */
    public DatePickerDialog.OnDateSetListener dateIssued1Listener;
    public DatePickerDialog.OnDateSetListener dateIssued2Listener;
    public DatePickerDialog.OnDateSetListener dateIssued3Listener;
    public DatePickerDialog.OnDateSetListener dateHiredListener;
    /**
     * Created non-cancelable in onCreate. It is shown and dismissed by the loading observer that
     * observeViewModel registers, so it appears only while a branch fetch is running.
     */
    public ProgressDialog progressDialog;
    /**
     * Mirrors of the shown text, written by saveInputs and loadSavedValues and read by
     * restoreInputs. Check boxes are held as "1" or "0". Yes/no radios are held as "true" or
     * "false", which restoreInputs parses with Boolean.parseBoolean.
     */
    public String cardName;
    public String civilStatus;
    public String placeOfBirth;
    public String sssGsisNo;
    public String tinNo;
    public String landlineNo;
    public String grossMonthlyIncome;
    public String employmentType;
    public String employmentStatus;
    public String companyWorkName;
    public String department;
    public String position;
    public String rank;
    public String natureWork;
    public String dateHired;
    public String workAddress;
    public String workTelCo;
    public String workLandlineNo;
    public String workLandlineLocal;
    public String deliveryAddress;
    public String accountNo;
    public String aubClientYes;
    public String existingCardYes;
    public String issuingBank1;
    public String cardNo1;
    public String creditLimit1;
    public String dateIssued1;
    public String issuingBank2;
    public String cardNo2;
    public String creditLimit2;
    public String dateIssued2;
    public String issuingBank3;
    public String cardNo3;
    public String creditLimit3;
    public String dateIssued3;
    public String fatherLastName;
    public String fatherFirstName;
    public String fatherMiddleName;
    public String homeOwnership;
    public String landlineCompany;
    public String noOfDependents;
    public String presentAddress;
    public String permanentAddress;
    public String sameAsPresentAddress;
    public String breadwinnerYes;
    public String charRef1LastName;
    public String charRef1FirstName;
    public String charRef1MiddleName;
    public String charRef1Relationship;
    public String charRef1ContactNo;
    public String charRef2LastName;
    public String charRef2FirstName;
    public String charRef2MiddleName;
    public String charRef2Relationship;
    public String charRef2ContactNo;
    public String sourceFund1;
    public String sourceFund2;
    public String sourceFund3;
    public String sourceFund4;
    public String sourceFund5;
    public String sourceFund6;
    public String sourceFund7;
    public String sourceFund8;
    public String sourceFundOthers;
    public String sourceFundCountry;
    public String aubLoan;
    public String aubTermDeposit;
    public String aubCreditCard;
    public String aubInvestment;
    public String aubDepositAcct;
    public String aubBranch;
    /**
     * Unformatted amounts returned by formatAmountInput. validateAndSave parses these strings, not
     * the formatted text in the fields. An empty credit-limit value is saved as 0, and the income
     * value must be set before validateAndSave parses it.
     */
    public String grossMonthlyIncomeValue = "";
    public String creditLimit1Value = "";
    public String creditLimit2Value = "";
    public String creditLimit3Value = "";
    /**
     * Branch names in picker order. Entry i names DrawerHelper.branches.get(i), so an index picked
     * from this list can be used on the branch list directly.
     */
    public final List<String> branchNames = new ArrayList<>();
    public final boolean reservedFlag1;
    public final boolean reservedFlag2;
    /**
     * Holds -1 until a branch is picked in the dialog or restored from DrawerHelper in onCreate.
     * validateAndSave reads the branch list only when this value is zero or more.
     */
    public int selectedBranchIndex;

    public ApplyForAUBCardSteps3Activity() {
        reservedFlag1 = false;
        reservedFlag2 = false;
        selectedBranchIndex = -1;
    }

    /**
     * Opens this page from the given activity. FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is
     * already on top of the task instead of stacking a second copy of the form.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ApplyForAUBCardSteps3Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Validates the page and, when every rule passes, converts each field to its coded form under
     * the _ws keys; it returns whether the page is valid. The set of required inputs depends on
     * the answers: the character references on the stored step-2 answer, the work fields on the
     * employment type, and the source-of-funds country on the fourth source box. List fields get
     * their codes from paired resource arrays. The position of the shown label in the display
     * array picks the element of the matching codes array, so both arrays must keep the same order
     * and length.
     */
    private boolean validateAndSave() {
        // messageIds and inputs are parallel lists: the message at position i belongs to the input
        // at position i. Every addition below appends to both lists in the same order, and any new
        // rule must do the same.
        Integer[] requiredMessages = {StringIds.error_card_name, StringIds.error_civil_status,
                StringIds.error_place_of_birth, StringIds.error_father_last_name, StringIds.error_father_middle_name,
                StringIds.error_father_first_name, StringIds.error_home_ownership, StringIds.error_present_address,
                StringIds.error_permanent_address, StringIds.error_no_of_dependents,
                StringIds.error_gross_monthly_income, StringIds.error_employment_type,
                StringIds.error_delivery_address};
        EditText[] requiredInputs = {cardNameInput, civilStatusInput, placeOfBirthInput, fatherLastNameInput,
                fatherMiddleNameInput, fatherFirstNameInput, homeOwnershipInput, presentAddressInput,
                permanentAddressInput, noOfDependentsInput, grossMonthlyIncomeInput, employmentTypeInput,
                deliveryAddressInput};
        // The default is the same value compared against below. If step 2 never stored an answer,
        // the character references are treated as required.
        String question1 = PreferenceUtils.getString(activity, "aub_card_step_2_question_1_ws", "5151035000");
        ArrayList<Integer> messageIds = new ArrayList<>(Arrays.asList(requiredMessages));
        ArrayList<EditText> inputs = new ArrayList<>(Arrays.asList(requiredInputs));
        // The ten reference inputs follow the same order as their messages: last, middle and first
        // name, relationship and contact number, first for reference 1 and then for reference 2.
        Integer[] charRefMessages = {StringIds.error_char_ref1_last_name, StringIds.error_char_ref1_middle_name,
                StringIds.error_char_ref1_first_name, StringIds.error_char_ref1_relationship,
                StringIds.error_char_ref1_contact_no, StringIds.error_char_ref2_last_name,
                StringIds.error_char_ref2_middle_name, StringIds.error_char_ref2_first_name,
                StringIds.error_char_ref2_relationship, StringIds.error_char_ref2_contact_no};
        EditText[] charRefInputs = {charRef1LastNameInput, charRef1MiddleNameInput, charRef1FirstNameInput,
                charRef1RelationshipInput, charRef1ContactNoInput, charRef2LastNameInput, charRef2MiddleNameInput,
                charRef2FirstNameInput, charRef2RelationshipInput, charRef2ContactNoInput};
        // onCreate uses the same comparison to show or hide the character-reference section. The
        // two places must change together, or a hidden section could still be required.
        if (question1.equals("5151035000")) {
            messageIds.addAll(new ArrayList<>(Arrays.asList(charRefMessages)));
            inputs.addAll(new ArrayList<>(Arrays.asList(charRefInputs)));
        }
        // Work fields required for both EMPLOYED and SELF-EMPLOYED.
        Integer[] workMessages = {StringIds.error_company_name, StringIds.error_nature_of_work,
                StringIds.error_work_address, StringIds.error_work_tel_co, StringIds.error_work_landline_no,
                StringIds.error_work_landline_local};
        EditText[] workInputs = {companyWorkNameInput, natureWorkInput, workAddressInput, workTelCoInput,
                workLandlineNoInput, workLandlineLocalInput};
        // Compared against the shown label, ignoring case. SELF-EMPLOYED adds the six work fields,
        // and EMPLOYED adds those six plus the five employed-only fields below.
        String employmentTypeText = employmentTypeInput.getText().toString();
        if (employmentTypeText.equalsIgnoreCase("EMPLOYED") || employmentTypeText.equalsIgnoreCase("SELF-EMPLOYED")) {
            messageIds.addAll(new ArrayList<>(Arrays.asList(workMessages)));
            inputs.addAll(new ArrayList<>(Arrays.asList(workInputs)));
        }
        // Fields shown only for EMPLOYED. The employment-type watcher in initViews hides them and
        // clears most of them for any other type.
        Integer[] employedMessages = {StringIds.error_employment_status, StringIds.error_department,
                StringIds.error_date_hired, StringIds.error_position, StringIds.error_rank};
        EditText[] employedInputs = {employmentStatusInput, departmentInput, dateHiredInput, positionInput, rankInput};
        if (employmentTypeText.equalsIgnoreCase("EMPLOYED")) {
            messageIds.addAll(new ArrayList<>(Arrays.asList(employedMessages)));
            inputs.addAll(new ArrayList<>(Arrays.asList(employedInputs)));
        }
        // The country input holds text only while the fourth source box is checked, because that
        // box's listener clears the text when it is unchecked.
        if (sourceFund4Check.isChecked()) {
            messageIds.add(Integer.valueOf(StringIds.error_source_fund_country));
            inputs.add(sourceFundCountryInput);
        }
        // Only the first element of the result is used here.
        boolean valid = validateInputs(messageIds, inputs)[0];
        // Nothing under the _ws keys is written unless the page is valid, so a failed attempt
        // leaves the coded values from the last successful pass in place.
        if (valid) {
            String cardNameWs = cardNameInput.getText().toString().trim();
            // The field must hold an exact entry of the display array, as the list picker writes
            // it. The index found in that array then picks the code at the same position.
            String civilStatusWs = getResources().getStringArray(ArrayIds.civil_status_codes)[Arrays
                    .asList(getResources().getStringArray(ArrayIds.civil_status))
                    .indexOf(civilStatusInput.getText().toString())];
            String placeOfBirthWs = placeOfBirthInput.getText().toString().trim();
            // SSS/GSIS and TIN are each optional on their own. validateInputs requires at least
            // one of them, and an empty one is stored as null.
            String sssGsisNoWs = trimOrNull(sssGsisNoInput.getText().toString());
            String tinNoWs = trimOrNull(tinNoInput.getText().toString());
            String fatherLastNameWs = fatherLastNameInput.getText().toString().trim();
            String fatherFirstNameWs = fatherFirstNameInput.getText().toString().trim();
            String fatherMiddleNameWs = fatherMiddleNameInput.getText().toString().trim();
            String homeOwnershipWs;
            // Optional list fields store null when empty instead of looking up a code.
            if (!StringUtils.isEmpty(homeOwnershipInput.getText().toString())) {
                homeOwnershipWs = getResources().getStringArray(ArrayIds.home_ownership_codes)[Arrays
                        .asList(getResources().getStringArray(ArrayIds.home_ownership))
                        .indexOf(homeOwnershipInput.getText().toString())];
            } else {
                homeOwnershipWs = null;
            }
            String landlineCompanyWs;
            if (!StringUtils.isEmpty(landlineCompanyInput.getText().toString())) {
                landlineCompanyWs = getResources().getStringArray(ArrayIds.landline_company_codes)[Arrays
                        .asList(getResources().getStringArray(ArrayIds.landline_company))
                        .indexOf(landlineCompanyInput.getText().toString())];
            } else {
                landlineCompanyWs = null;
            }
            String landlineAreaCodeWs;
            String landlineNoWs;
            // Validation has already required at least 14 characters in a non-empty landline
            // field, so after the brackets and dash are removed there are enough digits for both
            // substrings. For "(02)12-3456789" the stripped text is "02123456789", which gives
            // area code "12" and number "3456789"; the first two digits are not stored.
            if (!StringUtils.isEmpty(landlineNoInput.getText().toString())) {
                String digits = landlineNoInput.getText().toString().trim().replaceAll("\\(", "")
                        .replaceAll("\\)", "").replaceAll("-", "");
                landlineAreaCodeWs = digits.substring(2, 4);
                landlineNoWs = digits.substring(4);
            } else {
                landlineAreaCodeWs = null;
                landlineNoWs = null;
            }
            // This parse relies on the next-button handler, which sets grossMonthlyIncomeValue
            // from the non-empty income field just before validation, and on validation requiring
            // that field. The double is truncated toward zero, so "75000.99" gives 75000 monthly
            // and 900000 yearly.
            long monthlyIncome = Double.valueOf(Double.parseDouble(grossMonthlyIncomeValue)).longValue();
            long annualIncome = monthlyIncome * 12L;
            String noOfDependentsWs = trimOrNull(noOfDependentsInput.getText().toString());
            boolean breadwinner = breadwinnerYesRadio.isChecked();
            // Starts as Y and becomes N below when the deposit box is unchecked.
            String aubDepositAcctWs = "Y";
            String breadwinnerWs = breadwinner ? "Y" : "N";
            // Employment type is required, so unlike the optional lists it is looked up without an
            // empty check.
            String employmentTypeWs = getResources().getStringArray(ArrayIds.employment_type_codes)[Arrays
                    .asList(getResources().getStringArray(ArrayIds.employment_type))
                    .indexOf(employmentTypeInput.getText().toString())];
            String employmentStatusWs;
            if (!StringUtils.isEmpty(employmentStatusInput.getText().toString())) {
                employmentStatusWs = getResources().getStringArray(ArrayIds.employment_status_codes)[Arrays
                        .asList(getResources().getStringArray(ArrayIds.employment_status))
                        .indexOf(employmentStatusInput.getText().toString())];
            } else {
                employmentStatusWs = null;
            }
            String companyWorkNameWs = trimOrNull(companyWorkNameInput.getText().toString());
            String departmentWs = trimOrNull(departmentInput.getText().toString());
            String positionWs = trimOrNull(positionInput.getText().toString());
            String rankWs;
            if (!StringUtils.isEmpty(rankInput.getText().toString())) {
                rankWs = getResources().getStringArray(ArrayIds.rank_codes)[Arrays
                        .asList(getResources().getStringArray(ArrayIds.rank))
                        .indexOf(rankInput.getText().toString())];
            } else {
                rankWs = null;
            }
            String natureWorkWs;
            if (!StringUtils.isEmpty(natureWorkInput.getText().toString())) {
                natureWorkWs = getResources().getStringArray(ArrayIds.nature_of_work_codes)[Arrays
                        .asList(getResources().getStringArray(ArrayIds.nature_of_work))
                        .indexOf(natureWorkInput.getText().toString())];
            } else {
                natureWorkWs = null;
            }
            // Kept as the MM/dd/yyyy text that the date listener writes.
            String dateHiredWs = trimOrNull(dateHiredInput.getText().toString());
            String workAddressWs = trimOrNull(workAddressInput.getText().toString());
            String workTelCoWs;
            if (!StringUtils.isEmpty(workTelCoInput.getText().toString())) {
                workTelCoWs = getResources().getStringArray(ArrayIds.landline_company_codes)[Arrays
                        .asList(getResources().getStringArray(ArrayIds.landline_company))
                        .indexOf(workTelCoInput.getText().toString())];
            } else {
                workTelCoWs = null;
            }
            String workAreaCodeWs;
            String workLandlineNoWs;
            // Split the same way as the home landline: digits at positions 2 and 3 form the area
            // code, and position 4 onward is the number.
            if (!StringUtils.isEmpty(workLandlineNoInput.getText().toString())) {
                String digits = workLandlineNoInput.getText().toString().trim().replaceAll("\\(", "")
                        .replaceAll("\\)", "").replaceAll("-", "");
                workLandlineNoWs = digits.substring(4);
                workAreaCodeWs = digits.substring(2, 4);
            } else {
                workAreaCodeWs = null;
                workLandlineNoWs = null;
            }
            String workLandlineLocalWs = trimOrNull(workLandlineLocalInput.getText().toString());
            // Delivery address is required, so its code is looked up directly.
            String deliveryAddressWs = getResources().getStringArray(ArrayIds.delivery_address_codes)[Arrays
                    .asList(getResources().getStringArray(ArrayIds.delivery_address))
                    .indexOf(deliveryAddressInput.getText().toString())];
            String existingCardWs;
            if (existingCardYesRadio.isChecked()) {
                existingCardWs = "Y";
            } else {
                existingCardWs = "N";
            }
            // Each of the three card rows is converted the same way: the bank label becomes a
            // code, the number and date stay as trimmed text, and the limit becomes a long.
            String issuingBank1Ws;
            if (!StringUtils.isEmpty(issuingBank1Input.getText().toString())) {
                issuingBank1Ws = getResources().getStringArray(ArrayIds.issuing_bank_codes)[Arrays
                        .asList(getResources().getStringArray(ArrayIds.issuing_bank))
                        .indexOf(issuingBank1Input.getText().toString())];
            } else {
                issuingBank1Ws = null;
            }
            String cardNo1Ws = trimOrNull(cardNo1Input.getText().toString());
            String dateIssued1Ws = trimOrNull(dateIssued1Input.getText().toString());
            // The limit key is written as a long, so a card with no stored limit value saves 0
            // rather than null.
            Long creditLimit1Ws = 0L;
            if (!StringUtils.isEmpty(creditLimit1Value)) {
                creditLimit1Ws = Double.valueOf(Double.parseDouble(creditLimit1Value)).longValue();
            }
            String issuingBank2Ws;
            if (!StringUtils.isEmpty(issuingBank2Input.getText().toString())) {
                issuingBank2Ws = getResources().getStringArray(ArrayIds.issuing_bank_codes)[Arrays
                        .asList(getResources().getStringArray(ArrayIds.issuing_bank))
                        .indexOf(issuingBank2Input.getText().toString())];
            } else {
                issuingBank2Ws = null;
            }
            String cardNo2Ws = trimOrNull(cardNo2Input.getText().toString());
            String dateIssued2Ws = trimOrNull(dateIssued2Input.getText().toString());
            Long creditLimit2Ws = 0L;
            if (!StringUtils.isEmpty(creditLimit2Value)) {
                creditLimit2Ws = Double.valueOf(Double.parseDouble(creditLimit2Value)).longValue();
            }
            String issuingBank3Ws;
            if (!StringUtils.isEmpty(issuingBank3Input.getText().toString())) {
                issuingBank3Ws = getResources().getStringArray(ArrayIds.issuing_bank_codes)[Arrays
                        .asList(getResources().getStringArray(ArrayIds.issuing_bank))
                        .indexOf(issuingBank3Input.getText().toString())];
            } else {
                issuingBank3Ws = null;
            }
            String cardNo3Ws = trimOrNull(cardNo3Input.getText().toString());
            String dateIssued3Ws = trimOrNull(dateIssued3Input.getText().toString());
            Long creditLimit3Ws = 0L;
            if (!StringUtils.isEmpty(creditLimit3Value)) {
                creditLimit3Ws = Double.valueOf(Double.parseDouble(creditLimit3Value)).longValue();
            }
            // Character references are stored as typed, trimmed, with no code lookup. When the
            // section is hidden its inputs have been cleared, so these all save as null.
            String charRef1LastNameWs = trimOrNull(charRef1LastNameInput.getText().toString());
            String charRef1FirstNameWs = trimOrNull(charRef1FirstNameInput.getText().toString());
            String charRef1MiddleNameWs = trimOrNull(charRef1MiddleNameInput.getText().toString());
            String charRef1RelationshipWs = trimOrNull(charRef1RelationshipInput.getText().toString());
            String charRef1ContactNoWs = trimOrNull(charRef1ContactNoInput.getText().toString());
            String charRef2LastNameWs = trimOrNull(charRef2LastNameInput.getText().toString());
            String charRef2FirstNameWs = trimOrNull(charRef2FirstNameInput.getText().toString());
            String charRef2MiddleNameWs = trimOrNull(charRef2MiddleNameInput.getText().toString());
            String charRef2RelationshipWs = trimOrNull(charRef2RelationshipInput.getText().toString());
            String charRef2ContactNoWs = trimOrNull(charRef2ContactNoInput.getText().toString());
            // An eight-character flag string with one digit per source box, in box order: boxes 1
            // and 4 checked give "10010000". saveInputs writes the same layout under the plain
            // key, and loadSavedValues splits it by character position.
            String sourceFundWs = toFlag(sourceFund1Check.isChecked()) + toFlag(sourceFund2Check.isChecked())
                    + toFlag(sourceFund3Check.isChecked()) + toFlag(sourceFund4Check.isChecked())
                    + toFlag(sourceFund5Check.isChecked()) + toFlag(sourceFund6Check.isChecked())
                    + toFlag(sourceFund7Check.isChecked()) + toFlag(sourceFund8Check.isChecked());
            String sourceFundOthersWs = trimOrNull(sourceFundOthersInput.getText().toString());
            // The country field is filled only while box 4 is checked, so this is null otherwise.
            String sourceFundCountryWs = !StringUtils.isEmpty(sourceFundCountryInput.getText().toString())
                    ? getResources().getStringArray(ArrayIds.country_codes)[Arrays
                    .asList(getResources().getStringArray(ArrayIds.country))
                    .indexOf(sourceFundCountryInput.getText().toString())] : null;
            // Yes/no answers are sent as Y or N. Validation has already required one radio of each
            // pair to be checked.
            String aubClientWs = aubClientYesRadio.isChecked() ? "Y" : "N";
            String aubLoanWs = aubLoanCheck.isChecked() ? "Y" : "N";
            String aubTermDepositWs = aubTermDepositCheck.isChecked() ? "Y" : "N";
            String aubCreditCardWs = aubCreditCardCheck.isChecked() ? "Y" : "N";
            String aubInvestmentWs;
            if (aubInvestmentCheck.isChecked()) {
                aubInvestmentWs = "Y";
            } else {
                aubInvestmentWs = "N";
            }
            if (!aubDepositAcctCheck.isChecked()) {
                aubDepositAcctWs = "N";
            }
            String branchId;
            if (!StringUtils.isEmpty(aubBranchInput.getText().toString()) && selectedBranchIndex >= 0) {
                // selectedBranchIndex indexes DrawerHelper.branches, and that list includes the
                // placeholder at position 0. It is only read when the branch field has text and an
                // index has been picked or restored from the cache.
                branchId = DrawerHelper.branches.get(selectedBranchIndex).getBranchId();
            } else if (!StringUtils.isEmpty(aubBranchInput.getText().toString())) {
                // Text restored from a saved form without a cached list keeps the stored branch id.
                branchId = PreferenceUtils.getString(activity, "aub_card_step_3_aub_branch_ws", null);
            } else {
                branchId = null;
            }
            String accountNoWs = trimOrNull(accountNoInput.getText().toString());
            // Coded values go under the _ws keys, while saveInputs writes the shown text under the
            // plain keys. A reader must pick the right key family for what it needs.
            PreferenceUtils.putString(activity, "aub_card_step_3_card_name_ws", cardNameWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_civil_status_ws", civilStatusWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_place_of_birth_ws", placeOfBirthWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_s_s_s_g_s_i_s_no_ws", sssGsisNoWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_t_i_n_no_ws", tinNoWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_landline_no_ws", landlineNoWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_landline_ac_ws", landlineAreaCodeWs);
            // Both income keys are written as longs, so anything that reads them must use a long
            // getter.
            PreferenceUtils.putLong(activity, "aub_card_step_3_gross_monthly_income_ws", monthlyIncome);
            PreferenceUtils.putLong(activity, "aub_card_step_3_gross_annual_income_ws", annualIncome);
            PreferenceUtils.putString(activity, "aub_card_step_3_employment_type_ws", employmentTypeWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_employment_status_ws", employmentStatusWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_company_work_name_ws", companyWorkNameWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_department_ws", departmentWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_position_ws", positionWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_rank_ws", rankWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_nature_work_ws", natureWorkWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_date_hired_ws", dateHiredWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_work_address_ws", workAddressWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_tel_co_ws", workTelCoWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_work_landline_no_ws", workLandlineNoWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_work_landline_local_ws", workLandlineLocalWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_work_phone_no_ac_ws", workAreaCodeWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_preferred_card_delivery_address_ws", deliveryAddressWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_existing_card_yes_ws", existingCardWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_issuing_bank_ws_1", issuingBank1Ws);
            PreferenceUtils.putString(activity, "aub_card_step_3_card_no_ws_1", cardNo1Ws);
            PreferenceUtils.putLong(activity, "aub_card_step_3_credit_limit_ws_1", creditLimit1Ws);
            PreferenceUtils.putString(activity, "aub_card_step_3_date_issued_ws_1", dateIssued1Ws);
            PreferenceUtils.putString(activity, "aub_card_step_3_issuing_bank_ws_2", issuingBank2Ws);
            PreferenceUtils.putString(activity, "aub_card_step_3_card_no_ws_2", cardNo2Ws);
            PreferenceUtils.putLong(activity, "aub_card_step_3_credit_limit_ws_2", creditLimit2Ws);
            PreferenceUtils.putString(activity, "aub_card_step_3_date_issued_ws_2", dateIssued2Ws);
            PreferenceUtils.putString(activity, "aub_card_step_3_issuing_bank_ws_3", issuingBank3Ws);
            PreferenceUtils.putString(activity, "aub_card_step_3_card_no_ws_3", cardNo3Ws);
            PreferenceUtils.putLong(activity, "aub_card_step_3_credit_limit_ws_3", creditLimit3Ws);
            PreferenceUtils.putString(activity, "aub_card_step_3_date_issued_ws_3", dateIssued3Ws);
            PreferenceUtils.putString(activity, "aub_card_step_3_father_last_name_ws", fatherLastNameWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_father_first_name_ws", fatherFirstNameWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_father_middle_name_ws", fatherMiddleNameWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_home_ownership_ws", homeOwnershipWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_landline_company_ws", landlineCompanyWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_no_of_dependents_ws", noOfDependentsWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_breadwinner_yes_ws", breadwinnerWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_char_ref1_last_name_ws", charRef1LastNameWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_char_ref1_first_name_ws", charRef1FirstNameWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_char_ref1_middle_name_ws", charRef1MiddleNameWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_char_ref1_relationship_ws", charRef1RelationshipWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_char_ref1_contact_no_ws", charRef1ContactNoWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_char_ref2_last_name_ws", charRef2LastNameWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_char_ref2_first_name_ws", charRef2FirstNameWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_char_ref2_middle_name_ws", charRef2MiddleNameWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_char_ref2_relationship_ws", charRef2RelationshipWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_char_ref2_contact_no_ws", charRef2ContactNoWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_source_fund_ws", sourceFundWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_source_fund_others_ws", sourceFundOthersWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_source_fund_country_ws", sourceFundCountryWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_a_u_b_client_yes_ws", aubClientWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_aub_loan_ws", aubLoanWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_aub_term_deposit_ws", aubTermDepositWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_aub_credit_card_ws", aubCreditCardWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_aub_investment_ws", aubInvestmentWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_aub_deposit_acct_ws", aubDepositAcctWs);
            PreferenceUtils.putString(activity, "aub_card_step_3_account_no_ws", accountNoWs);
            // The branch id is written under the same key that the fallback branch case above
            // reads. A later pass with no cached branch list therefore keeps this id.
            PreferenceUtils.putString(activity, "aub_card_step_3_aub_branch_ws", branchId);
        }
        return valid;
    }

    /**
     * Each call registers one more watcher on the input. The error is cleared only when the new
     * text is non-empty, so emptying a field keeps any error it already shows.
     */
    private void clearErrorOnInput(EditText input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (!sequence.toString().isEmpty()) {
                    input.setError(null);
                }
            }
        });
    }

    /**
     * Returns null for empty input, so optional fields save as null; otherwise returns the text
     * with surrounding spaces removed.
     */
    private String trimOrNull(String value) {
        return !StringUtils.isEmpty(value) ? value.trim() : null;
    }

    // Only the first failing rule shows an alert; every failing rule still marks the form invalid.
    private Boolean[] validateInputs(ArrayList<Integer> messageIds, ArrayList<EditText> inputs) {
        // Starts at 1 and is copied from alertShown only on some paths through the card-3 rule. It
        // decides whether the final landline rule may show its own alert.
        int lastAlertShown = 1;
        // Stays false unless the final landline rule passes, in which case it takes the value of
        // valid.
        boolean result = false;
        boolean valid = true;
        // complete changes together with valid in every rule except the last landline rule, which
        // clears complete alone.
        boolean complete = true;
        int alertShown = 0;
        int index = 0;
        // Walks the required inputs in order, with index pointing at the matching message. Every
        // empty input gets an inline error, not only the first, so the user sees all missing
        // fields at once.
        for (EditText input : inputs) {
            if (StringUtils.isEmpty(input.getText().toString())) {
                if (alertShown == 0) {
                    new AlertDialog.Builder(activity).setMessage(messageIds.get(index).intValue())
                            .setPositiveButton(android.R.string.ok, null).create().show();
                    alertShown = 1;
                }
                input.setError(activity.getString(messageIds.get(index).intValue()));
                valid = false;
                complete = false;
            }
            index++;
        }
        // Neither radio of a pair being checked counts as unanswered. The error text goes on the
        // Yes radio.
        if (!aubClientYesRadio.isChecked() && !aubClientNoRadio.isChecked()) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_aub_client)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            aubClientYesRadio.setError(activity.getString(StringIds.error_aub_client));
            valid = false;
            complete = false;
        }
        if (!breadwinnerYesRadio.isChecked() && !breadwinnerNoRadio.isChecked()) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_breadwinner)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            breadwinnerYesRadio.setError(activity.getString(StringIds.error_breadwinner));
            valid = false;
            complete = false;
        }
        if (!existingCardYesRadio.isChecked() && !existingCardNoRadio.isChecked()) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_existing_card)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            existingCardYesRadio.setError(activity.getString(StringIds.error_existing_card));
            valid = false;
            complete = false;
        }
        // At least one source-of-funds box must be checked. No inline error is set here because
        // the boxes are not text fields.
        if (!sourceFund1Check.isChecked() && !sourceFund2Check.isChecked() && !sourceFund3Check.isChecked()
                && !sourceFund4Check.isChecked() && !sourceFund5Check.isChecked() && !sourceFund6Check.isChecked()
                && !sourceFund7Check.isChecked() && !sourceFund8Check.isChecked()) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_source_fund)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // At least one of SSS/GSIS and TIN must be filled; either one alone passes.
        if (StringUtils.isEmpty(sssGsisNoInput.getText().toString())
                && StringUtils.isEmpty(tinNoInput.getText().toString())) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_sss_or_tin)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // Counts the characters as they stand in the field. formatLandlineNumber adds three
        // characters, so 11 digits become "(02)12-3456789", exactly 14 characters, while 10 digits
        // give 13 and fail.
        if (!StringUtils.isEmpty(landlineNoInput.getText().toString())
                && landlineNoInput.getText().toString().length() < 14) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_landline_no_length)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // Applies only to AUB clients: a Yes answer needs at least one product box checked.
        if (aubClientYesRadio.isChecked() && !aubLoanCheck.isChecked() && !aubTermDepositCheck.isChecked()
                && !aubCreditCardCheck.isChecked() && !aubInvestmentCheck.isChecked()
                && !aubDepositAcctCheck.isChecked()) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_aub_products)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // A deposit account or term deposit needs either a branch or an account number; one of the
        // two is enough.
        if ((aubDepositAcctCheck.isChecked() || aubTermDepositCheck.isChecked())
                && StringUtils.isEmpty(aubBranchInput.getText().toString())
                && StringUtils.isEmpty(accountNoInput.getText().toString())) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_aub_branch_or_account)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // Counts how many of existing card 1's four fields are filled: bank, number, limit and
        // date issued.
        int card1Count = !StringUtils.isEmpty(issuingBank1Input.getText().toString()) ? 1 : 0;
        if (!StringUtils.isEmpty(cardNo1Input.getText().toString())) {
            card1Count++;
        }
        if (!StringUtils.isEmpty(creditLimit1Input.getText().toString())) {
            card1Count++;
        }
        if (!StringUtils.isEmpty(dateIssued1Input.getText().toString())) {
            card1Count++;
        }
        int card2Count = !StringUtils.isEmpty(issuingBank2Input.getText().toString()) ? 1 : 0;
        if (!StringUtils.isEmpty(cardNo2Input.getText().toString())) {
            card2Count++;
        }
        if (!StringUtils.isEmpty(creditLimit2Input.getText().toString())) {
            card2Count++;
        }
        if (!StringUtils.isEmpty(dateIssued2Input.getText().toString())) {
            card2Count++;
        }
        int card3Count = !StringUtils.isEmpty(issuingBank3Input.getText().toString()) ? 1 : 0;
        if (!StringUtils.isEmpty(cardNo3Input.getText().toString())) {
            card3Count++;
        }
        if (!StringUtils.isEmpty(creditLimit3Input.getText().toString())) {
            card3Count++;
        }
        if (!StringUtils.isEmpty(dateIssued3Input.getText().toString())) {
            card3Count++;
        }
        // One to three filled fields make a partial card and fail; 0 (unused) and 4 (complete)
        // pass. For example, a bank and a card number alone give 2 and show the card-1 message.
        if (card1Count > 0 && card1Count <= 3) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_existing_card_1)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        if (card2Count > 0 && card2Count <= 3) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_existing_card_2)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                alertShown = 1;
            }
            valid = false;
            complete = false;
        }
        // Besides checking card 3, this block sets lastAlertShown. It stays 1 when the card-3
        // alert is shown here and otherwise takes alertShown, so the landline alert below appears
        // only if no earlier rule showed one.
        if (card3Count > 0 && card3Count <= 3) {
            if (alertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_existing_card_3)
                        .setPositiveButton(android.R.string.ok, null).create().show();
                valid = false;
                complete = false;
            } else {
                valid = false;
                complete = false;
                lastAlertShown = alertShown;
            }
        } else {
            lastAlertShown = alertShown;
        }
        // A second landline rule on the field length. When it fails, only complete is cleared and
        // result stays false; when it passes, result takes valid, which already reflects every
        // earlier rule.
        if (!StringUtils.isEmpty(landlineNoInput.getText().toString()) && landlineNoInput.length() < 7) {
            if (lastAlertShown == 0) {
                new AlertDialog.Builder(activity).setMessage(StringIds.error_landline_no)
                        .setPositiveButton(android.R.string.ok, null).create().show();
            }
            complete = false;
        } else {
            result = valid;
        }
        // validateAndSave reads only element 0.
        return new Boolean[]{result, complete};
    }

    /**
     * Puts every field to "" before loading. Any key that loadSavedValues does not read therefore
     * restores as empty.
     */
    private void resetSavedValues() {
        cardName = "";
        civilStatus = "";
        placeOfBirth = "";
        sssGsisNo = "";
        tinNo = "";
        landlineNo = "";
        grossMonthlyIncome = "";
        employmentType = "";
        employmentStatus = "";
        companyWorkName = "";
        department = "";
        position = "";
        rank = "";
        natureWork = "";
        dateHired = "";
        workAddress = "";
        workTelCo = "";
        workLandlineNo = "";
        workLandlineLocal = "";
        deliveryAddress = "";
        existingCardYes = "";
        issuingBank1 = "";
        cardNo1 = "";
        creditLimit1 = "";
        dateIssued1 = "";
        issuingBank2 = "";
        cardNo2 = "";
        creditLimit2 = "";
        dateIssued2 = "";
        issuingBank3 = "";
        cardNo3 = "";
        creditLimit3 = "";
        dateIssued3 = "";
        fatherLastName = "";
        fatherFirstName = "";
        fatherMiddleName = "";
        homeOwnership = "";
        presentAddress = "";
        permanentAddress = "";
        landlineCompany = "";
        noOfDependents = "";
        breadwinnerYes = "";
        charRef1LastName = "";
        charRef1FirstName = "";
        charRef1MiddleName = "";
        charRef1Relationship = "";
        charRef1ContactNo = "";
        charRef2LastName = "";
        charRef2FirstName = "";
        charRef2MiddleName = "";
        charRef2Relationship = "";
        charRef2ContactNo = "";
        sameAsPresentAddress = "";
        sourceFund1 = "";
        sourceFund2 = "";
        sourceFund3 = "";
        sourceFund4 = "";
        sourceFund5 = "";
        sourceFund6 = "";
        sourceFund7 = "";
        sourceFund8 = "";
        sourceFundOthers = "";
        sourceFundCountry = "";
        aubClientYes = "";
        aubLoan = "";
        aubTermDeposit = "";
        aubCreditCard = "";
        aubInvestment = "";
        aubDepositAcct = "";
        aubBranch = "";
        accountNo = "";
    }

    /**
     * Writes the mirror fields into the views. Setting text and check states fires listeners that
     * initViews registered, so order matters. Employment type is set before the work fields its
     * watcher may clear, the existing-card radio before the card inputs, the AUB client radio
     * before the product boxes and branch and account fields, and the fourth and eighth source
     * boxes before the country and others texts they clear.
     */
    private void restoreInputs() {
        cardNameInput.setText(cardName);
        civilStatusInput.setText(civilStatus);
        placeOfBirthInput.setText(placeOfBirth);
        sssGsisNoInput.setText(sssGsisNo);
        tinNoInput.setText(tinNo);
        // The stored landline text is whatever the field held at save time, formatted or not. The
        // focus listener formats it again the next time the field loses focus.
        landlineNoInput.setText(landlineNo);
        grossMonthlyIncomeInput.setText(grossMonthlyIncome);
        // The employment-type watcher runs here. For a type other than EMPLOYED or SELF-EMPLOYED
        // it clears the work inputs and nulls the work-address keys, which is why the work inputs
        // are set after this line.
        employmentTypeInput.setText(employmentType);
        employmentStatusInput.setText(employmentStatus);
        companyWorkNameInput.setText(companyWorkName);
        departmentInput.setText(department);
        positionInput.setText(position);
        rankInput.setText(rank);
        natureWorkInput.setText(natureWork);
        dateHiredInput.setText(dateHired);
        workAddressInput.setText(workAddress);
        workTelCoInput.setText(workTelCo);
        workLandlineNoInput.setText(workLandlineNo);
        workLandlineLocalInput.setText(workLandlineLocal);
        deliveryAddressInput.setText(deliveryAddress);
        // With the "false" defaults used on a first visit, the No radio of each yes/no pair starts
        // checked. The AUB client Yes radio is set much later, next to the fields its listener
        // clears.
        aubClientNoRadio.setChecked(!Boolean.parseBoolean(aubClientYes));
        // The existing-card Yes radio's listener clears the twelve card inputs and the three
        // amount values when it is unchecked, so the card fields are restored only after this.
        existingCardYesRadio.setChecked(Boolean.parseBoolean(existingCardYes));
        existingCardNoRadio.setChecked(!Boolean.parseBoolean(existingCardYes));
        issuingBank1Input.setText(issuingBank1);
        cardNo1Input.setText(cardNo1);
        creditLimit1Input.setText(creditLimit1);
        dateIssued1Input.setText(dateIssued1);
        issuingBank2Input.setText(issuingBank2);
        cardNo2Input.setText(cardNo2);
        creditLimit2Input.setText(creditLimit2);
        dateIssued2Input.setText(dateIssued2);
        issuingBank3Input.setText(issuingBank3);
        cardNo3Input.setText(cardNo3);
        creditLimit3Input.setText(creditLimit3);
        dateIssued3Input.setText(dateIssued3);
        fatherLastNameInput.setText(fatherLastName);
        fatherFirstNameInput.setText(fatherFirstName);
        fatherMiddleNameInput.setText(fatherMiddleName);
        homeOwnershipInput.setText(homeOwnership);
        presentAddressInput.setText(presentAddress);
        permanentAddressInput.setText(permanentAddress);
        landlineCompanyInput.setText(landlineCompany);
        noOfDependentsInput.setText(noOfDependents);
        breadwinnerYesRadio.setChecked(Boolean.parseBoolean(breadwinnerYes));
        breadwinnerNoRadio.setChecked(!Boolean.parseBoolean(breadwinnerYes));
        charRef1LastNameInput.setText(charRef1LastName);
        charRef1FirstNameInput.setText(charRef1FirstName);
        charRef1MiddleNameInput.setText(charRef1MiddleName);
        charRef1RelationshipInput.setText(charRef1Relationship);
        charRef1ContactNoInput.setText(charRef1ContactNo);
        charRef2LastNameInput.setText(charRef2LastName);
        charRef2FirstNameInput.setText(charRef2FirstName);
        charRef2MiddleNameInput.setText(charRef2MiddleName);
        charRef2RelationshipInput.setText(charRef2Relationship);
        charRef2ContactNoInput.setText(charRef2ContactNo);
        // When this becomes checked and the present address text set above is non-empty, its
        // listener copies the present-address keys into the permanent-address keys.
        sameAsPresentAddressCheck.setChecked(Boolean.parseBoolean(sameAsPresentAddress));
        // isFlagSet treats only "1" as checked.
        sourceFund1Check.setChecked(isFlagSet(sourceFund1));
        sourceFund2Check.setChecked(isFlagSet(sourceFund2));
        sourceFund3Check.setChecked(isFlagSet(sourceFund3));
        sourceFund4Check.setChecked(isFlagSet(sourceFund4));
        sourceFund5Check.setChecked(isFlagSet(sourceFund5));
        sourceFund6Check.setChecked(isFlagSet(sourceFund6));
        sourceFund7Check.setChecked(isFlagSet(sourceFund7));
        // Checking box 8 clears the others text in its listener, so that text is restored only
        // after this line.
        sourceFund8Check.setChecked(isFlagSet(sourceFund8));
        sourceFundOthersInput.setText(sourceFundOthers);
        sourceFundCountryInput.setText(sourceFundCountry);
        // Set after the No radio and before the product boxes and branch and account fields. Its
        // listener clears those fields when the radio is unchecked, and restoring them afterwards
        // keeps their saved values.
        aubClientYesRadio.setChecked(Boolean.parseBoolean(aubClientYes));
        aubLoanCheck.setChecked(isFlagSet(aubLoan));
        aubTermDepositCheck.setChecked(isFlagSet(aubTermDeposit));
        aubCreditCardCheck.setChecked(isFlagSet(aubCreditCard));
        aubInvestmentCheck.setChecked(isFlagSet(aubInvestment));
        aubDepositAcctCheck.setChecked(isFlagSet(aubDepositAcct));
        // Only the branch name text is restored here. The branch index comes from DrawerHelper in
        // onCreate.
        aubBranchInput.setText(aubBranch);
        accountNoInput.setText(accountNo);
    }

    /**
     * Reads the plain keys into the mirror fields. Text fields default to "", yes/no fields to
     * "false", and the source-of-funds string to eight zeros.
     */
    private void loadSavedValues() {
        cardName = PreferenceUtils.getString(activity, "aub_card_step_3_card_name", "");
        civilStatus = PreferenceUtils.getString(activity, "aub_card_step_3_civil_status", "");
        placeOfBirth = PreferenceUtils.getString(activity, "aub_card_step_3_place_of_birth", "");
        sssGsisNo = PreferenceUtils.getString(activity, "aub_card_step_3_s_s_s_g_s_i_s_no", "");
        tinNo = PreferenceUtils.getString(activity, "aub_card_step_3_t_i_n_no", "");
        landlineNo = PreferenceUtils.getString(activity, "aub_card_step_3_landline_no", "");
        grossMonthlyIncome = PreferenceUtils.getString(activity, "aub_card_step_3_gross_monthly_income", "");
        employmentType = PreferenceUtils.getString(activity, "aub_card_step_3_employment_type", "");
        employmentStatus = PreferenceUtils.getString(activity, "aub_card_step_3_employment_status", "");
        companyWorkName = PreferenceUtils.getString(activity, "aub_card_step_3_company_work_name", "");
        department = PreferenceUtils.getString(activity, "aub_card_step_3_department", "");
        position = PreferenceUtils.getString(activity, "aub_card_step_3_position", "");
        rank = PreferenceUtils.getString(activity, "aub_card_step_3_rank", "");
        natureWork = PreferenceUtils.getString(activity, "aub_card_step_3_nature_work", "");
        dateHired = PreferenceUtils.getString(activity, "aub_card_step_3_date_hired", "");
        workAddress = PreferenceUtils.getString(activity, "aub_card_step_3_work_address", "");
        workTelCo = PreferenceUtils.getString(activity, "aub_card_step_3_work_tel_co", "");
        workLandlineNo = PreferenceUtils.getString(activity, "aub_card_step_3_work_landline_no", "");
        workLandlineLocal = PreferenceUtils.getString(activity, "aub_card_step_3_work_landline_local", "");
        deliveryAddress = PreferenceUtils.getString(activity, "aub_card_step_3_preferred_card_delivery_address", "");
        // Stored as String.valueOf of the radio state, so it holds "true" or "false", and
        // restoreInputs parses it with Boolean.parseBoolean.
        existingCardYes = PreferenceUtils.getString(activity, "aub_card_step_3_existing_card_yes", "false");
        issuingBank1 = PreferenceUtils.getString(activity, "aub_card_step_3_issuing_bank_1", "");
        cardNo1 = PreferenceUtils.getString(activity, "aub_card_step_3_card_no_1", "");
        creditLimit1 = PreferenceUtils.getString(activity, "aub_card_step_3_credit_limit_1", "");
        dateIssued1 = PreferenceUtils.getString(activity, "aub_card_step_3_date_issued_1", "");
        issuingBank2 = PreferenceUtils.getString(activity, "aub_card_step_3_issuing_bank_2", "");
        cardNo2 = PreferenceUtils.getString(activity, "aub_card_step_3_card_no_2", "");
        creditLimit2 = PreferenceUtils.getString(activity, "aub_card_step_3_credit_limit_2", "");
        dateIssued2 = PreferenceUtils.getString(activity, "aub_card_step_3_date_issued_2", "");
        issuingBank3 = PreferenceUtils.getString(activity, "aub_card_step_3_issuing_bank_3", "");
        cardNo3 = PreferenceUtils.getString(activity, "aub_card_step_3_card_no_3", "");
        creditLimit3 = PreferenceUtils.getString(activity, "aub_card_step_3_credit_limit_3", "");
        dateIssued3 = PreferenceUtils.getString(activity, "aub_card_step_3_date_issued_3", "");
        fatherLastName = PreferenceUtils.getString(activity, "aub_card_step_3_father_last_name", "");
        fatherFirstName = PreferenceUtils.getString(activity, "aub_card_step_3_father_first_name", "");
        fatherMiddleName = PreferenceUtils.getString(activity, "aub_card_step_3_father_middle_name", "");
        homeOwnership = PreferenceUtils.getString(activity, "aub_card_step_3_home_ownership", "");
        presentAddress = PreferenceUtils.getString(activity, "aub_card_step_3_present_address", "");
        permanentAddress = PreferenceUtils.getString(activity, "aub_card_step_3_permanent_address", "");
        landlineCompany = PreferenceUtils.getString(activity, "aub_card_step_3_landline_company", "");
        noOfDependents = PreferenceUtils.getString(activity, "aub_card_step_3_no_of_dependents", "");
        breadwinnerYes = PreferenceUtils.getString(activity, "aub_card_step_3_breadwinner_yes", "false");
        charRef1LastName = PreferenceUtils.getString(activity, "aub_card_step_3_char_ref1_last_name", "");
        charRef1FirstName = PreferenceUtils.getString(activity, "aub_card_step_3_char_ref1_first_name", "");
        charRef1MiddleName = PreferenceUtils.getString(activity, "aub_card_step_3_char_ref1_middle_name", "");
        charRef1Relationship = PreferenceUtils.getString(activity, "aub_card_step_3_char_ref1_relationship", "");
        charRef1ContactNo = PreferenceUtils.getString(activity, "aub_card_step_3_char_ref1_contact_no", "");
        charRef2LastName = PreferenceUtils.getString(activity, "aub_card_step_3_char_ref2_last_name", "");
        charRef2FirstName = PreferenceUtils.getString(activity, "aub_card_step_3_char_ref2_first_name", "");
        charRef2MiddleName = PreferenceUtils.getString(activity, "aub_card_step_3_char_ref2_middle_name", "");
        charRef2Relationship = PreferenceUtils.getString(activity, "aub_card_step_3_char_ref2_relationship", "");
        charRef2ContactNo = PreferenceUtils.getString(activity, "aub_card_step_3_char_ref2_contact_no", "");
        // The string must have at least eight characters because each position is read with
        // charAt. Both the default and saveInputs produce exactly eight.
        String sourceFund = PreferenceUtils.getString(activity, "aub_card_step_3_source_fund", "00000000");
        sameAsPresentAddress = PreferenceUtils.getString(activity, "aub_card_step_3_same_as_present_address", "false");
        sourceFund1 = String.valueOf(sourceFund.charAt(0));
        sourceFund2 = String.valueOf(sourceFund.charAt(1));
        sourceFund3 = String.valueOf(sourceFund.charAt(2));
        sourceFund4 = String.valueOf(sourceFund.charAt(3));
        sourceFund5 = String.valueOf(sourceFund.charAt(4));
        sourceFund6 = String.valueOf(sourceFund.charAt(5));
        sourceFund7 = String.valueOf(sourceFund.charAt(6));
        sourceFund8 = String.valueOf(sourceFund.charAt(7));
        sourceFundOthers = PreferenceUtils.getString(activity, "aub_card_step_3_source_fund_others", "");
        sourceFundCountry = PreferenceUtils.getString(activity, "aub_card_step_3_source_fund_country", "");
        aubClientYes = PreferenceUtils.getString(activity, "aub_card_step_3_a_u_b_client_yes", "false");
        // The product flags are saved as "1" or "0" by toFlag but default to "false" here.
        // isFlagSet reads any value other than "1" as unchecked, so the default restores unchecked
        // boxes.
        aubLoan = PreferenceUtils.getString(activity, "aub_card_step_3_aub_loan", "false");
        aubTermDeposit = PreferenceUtils.getString(activity, "aub_card_step_3_aub_term_deposit", "false");
        aubCreditCard = PreferenceUtils.getString(activity, "aub_card_step_3_aub_credit_card", "false");
        aubInvestment = PreferenceUtils.getString(activity, "aub_card_step_3_aub_investment", "false");
        aubDepositAcct = PreferenceUtils.getString(activity, "aub_card_step_3_aub_deposit_acct", "false");
        aubBranch = PreferenceUtils.getString(activity, "aub_card_step_3_aub_branch", "");
        accountNo = PreferenceUtils.getString(activity, "aub_card_step_3_account_no", "");
    }

    /**
     * finish() only marks the activity to close, so saveInputs still runs after it and keeps the
     * typed values for the next visit. The back animation pair replaces the default transition.
     */
    private void goBack() {
        finish();
        saveInputs();
        overridePendingTransition(AnimIds.back_enter, AnimIds.back_exit);
    }

    /**
     * Inflates the layout, copies the bound views into fields and registers every click, focus,
     * touch and check listener. It must run before restoreInputs, so that restored values drive
     * the same show, hide and clearing logic as user input.
     */
    private void initViews() {
        setContentView((binding = ApplyForAubCardSteps3Binding.inflate(getLayoutInflater())).getRoot());
        toolbar = binding.toolbar;
        characterReferencesLayout = binding.characterReferencesLayout;
        workDetailsLayout = binding.workDetailsLayout;
        departmentDateHiredLayout = binding.departmentDateHiredLayout;
        existingCardsLayout = binding.existingCardsLayout;
        aubProductsLayout = binding.aubProductsLayout;
        aubAccountLayout = binding.aubAccountLayout;
        permanentAddressLayout = binding.permanentAddressLayout;
        sourceFundCountryLayout = binding.sourceFundCountryLayout;
        sourceFundOthersLayout = binding.sourceFundOthersLayout;
        employmentStatusLayout = binding.employmentStatusLayout;
        additionalInputLayout = binding.additionalInputLayout;
        positionLayout = binding.positionLayout;
        rankLayout = binding.rankLayout;
        cardNameInput = binding.cardNameInput;
        civilStatusInput = binding.civilStatusInput;
        placeOfBirthInput = binding.placeOfBirthInput;
        sssGsisNoInput = binding.sssGsisNoInput;
        tinNoInput = binding.tinNoInput;
        fatherLastNameInput = binding.fatherLastNameInput;
        fatherFirstNameInput = binding.fatherFirstNameInput;
        fatherMiddleNameInput = binding.fatherMiddleNameInput;
        homeOwnershipInput = binding.homeOwnershipInput;
        presentAddressInput = binding.presentAddressInput;
        permanentAddressInput = binding.permanentAddressInput;
        landlineCompanyInput = binding.landlineCompanyInput;
        noOfDependentsInput = binding.noOfDependentsInput;
        landlineNoInput = binding.landlineNoInput;
        grossMonthlyIncomeInput = binding.grossMonthlyIncomeInput;
        employmentTypeInput = binding.employmentTypeInput;
        employmentStatusInput = binding.employmentStatusInput;
        companyWorkNameInput = binding.companyWorkNameInput;
        departmentInput = binding.departmentInput;
        positionInput = binding.positionInput;
        rankInput = binding.rankInput;
        natureWorkInput = binding.natureWorkInput;
        dateHiredInput = binding.dateHiredInput;
        workAddressInput = binding.workAddressInput;
        workTelCoInput = binding.workTelCoInput;
        workLandlineNoInput = binding.workLandlineNoInput;
        workLandlineLocalInput = binding.workLandlineLocalInput;
        charRef1LastNameInput = binding.charRef1LastNameInput;
        charRef1FirstNameInput = binding.charRef1FirstNameInput;
        charRef1MiddleNameInput = binding.charRef1MiddleNameInput;
        charRef1RelationshipInput = binding.charRef1RelationshipInput;
        charRef1ContactNoInput = binding.charRef1ContactNoInput;
        charRef2LastNameInput = binding.charRef2LastNameInput;
        charRef2FirstNameInput = binding.charRef2FirstNameInput;
        charRef2MiddleNameInput = binding.charRef2MiddleNameInput;
        charRef2RelationshipInput = binding.charRef2RelationshipInput;
        charRef2ContactNoInput = binding.charRef2ContactNoInput;
        deliveryAddressInput = binding.deliveryAddressInput;
        existingCardYesRadio = binding.existingCardYesRadio;
        existingCardNoRadio = binding.existingCardNoRadio;
        issuingBank1Input = binding.issuingBank1Input;
        cardNo1Input = binding.cardNo1Input;
        creditLimit1Input = binding.creditLimit1Input;
        dateIssued1Input = binding.dateIssued1Input;
        issuingBank2Input = binding.issuingBank2Input;
        cardNo2Input = binding.cardNo2Input;
        creditLimit2Input = binding.creditLimit2Input;
        dateIssued2Input = binding.dateIssued2Input;
        issuingBank3Input = binding.issuingBank3Input;
        cardNo3Input = binding.cardNo3Input;
        creditLimit3Input = binding.creditLimit3Input;
        dateIssued3Input = binding.dateIssued3Input;
        breadwinnerYesRadio = binding.breadwinnerYesRadio;
        breadwinnerNoRadio = binding.breadwinnerNoRadio;
        sameAsPresentAddressCheck = binding.sameAsPresentAddressCheck;
        sourceFund1Check = binding.sourceFund1Check;
        sourceFund2Check = binding.sourceFund2Check;
        sourceFund3Check = binding.sourceFund3Check;
        sourceFund4Check = binding.sourceFund4Check;
        sourceFund5Check = binding.sourceFund5Check;
        sourceFund6Check = binding.sourceFund6Check;
        sourceFund7Check = binding.sourceFund7Check;
        sourceFund8Check = binding.sourceFund8Check;
        sourceFundOthersInput = binding.sourceFundOthersInput;
        sourceFundCountryInput = binding.sourceFundCountryInput;
        aubClientYesRadio = binding.aubClientYesRadio;
        aubClientNoRadio = binding.aubClientNoRadio;
        aubLoanCheck = binding.aubLoanCheck;
        aubTermDepositCheck = binding.aubTermDepositCheck;
        aubCreditCardCheck = binding.aubCreditCardCheck;
        aubInvestmentCheck = binding.aubInvestmentCheck;
        aubDepositAcctCheck = binding.aubDepositAcctCheck;
        aubBranchInput = binding.aubBranchInput;
        accountNoInput = binding.accountNoInput;
        nextButton = binding.nextButton;
        themeEditTextDrawableEnd(landlineNoInput);
        themeEditTextDrawableEnd(workLandlineNoInput);
        WindowInsetsHelper.applyInsets(this, binding.contentLayout, binding.nextButton);
        // List-backed fields open a picker when tapped, and the chosen label is written into the
        // field by the picker.
        civilStatusInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(ArrayIds.civil_status, StringIds.title_civil_status, civilStatusInput);
            }
        });
        // Opens the address picker activity for the present address. The result comes back in
        // onActivityResult, matched by its header.
        presentAddressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPresentAddressPicker();
                clearErrorOnInput(presentAddressInput);
            }
        });
        permanentAddressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPermanentAddressPicker();
                clearErrorOnInput(permanentAddressInput);
            }
        });
        // Checking copies the present address into the permanent field and both permanent key
        // families, but only when the present address text is non-empty; the permanent layout is
        // hidden either way. Unchecking shows the layout again and clears the permanent text and
        // all sixteen permanent-address keys.
        sameAsPresentAddressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    permanentAddressLayout.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(presentAddressInput.getText().toString())) {
                        permanentAddressInput.setText(presentAddressInput.getText().toString());
                        // The plain keys are copied first and then the _ws keys. The plain keys
                        // prefill the address picker, and the _ws keys hold the codes.
                        String buildingNo = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_building_no", null);
                        String street = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_street", null);
                        String city = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_city", null);
                        String barangay = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_barangay", null);
                        String province = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_province", null);
                        String region = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_region", null);
                        String country = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_country", null);
                        String zip = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_zip", null);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_country", country);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_region", region);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_province", province);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_city", city);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_barangay", barangay);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_street", street);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_building_no", buildingNo);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_zip", zip);
                        String buildingNoWs = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_building_no_ws", null);
                        String streetWs = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_street_ws_value", null);
                        String cityWs = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_city_ws_value", null);
                        String barangayWs = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_barangay_ws_value", null);
                        String provinceWs = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_province_ws_value", null);
                        String regionWs = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_region_ws_value", null);
                        String countryWs = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_country_ws_value", null);
                        String zipWs = PreferenceUtils.getString(activity,
                                "aub_card_step_3_present_address_zip_ws_value", null);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_building_no_ws",
                                buildingNoWs);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_street_ws_value",
                                streetWs);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_city_ws_value",
                                cityWs);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_barangay_ws_value",
                                barangayWs);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_province_ws_value",
                                provinceWs);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_region_ws_value",
                                regionWs);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_country_ws_value",
                                countryWs);
                        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_zip_ws_value", zipWs);
                    }
                } else {
                    // Unchecking always wipes the permanent address, including one the user picked
                    // separately.
                    permanentAddressLayout.setVisibility(View.VISIBLE);
                    Editable text = permanentAddressInput.getText();
                    // requireNonNull throws if the field has no Editable, instead of skipping the
                    // clear without notice.
                    Objects.requireNonNull(text);
                    text.clear();
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_country", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_region", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_province", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_city", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_barangay", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_street", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_building_no", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_zip", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_building_no_ws", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_street_ws_value", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_city_ws_value", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_barangay_ws_value", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_province_ws_value", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_region_ws_value", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_country_ws_value", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_zip_ws_value", null);
                }
            }
        });
        // When the field loses focus, the text is formatted with brackets and a dash; when it
        // gains focus, those characters are removed so the user edits plain digits.
        // formatLandlineNumber takes substrings that can throw on very short input, and such an
        // exception is printed while the text is left as it was.
        landlineNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        String value = landlineNoInput.getText().toString();
                        if (!StringUtils.isEmpty(value)) {
                            landlineNoInput.setText(formatLandlineNumber(value.trim()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!StringUtils.isEmpty(landlineNoInput.getText().toString())) {
                    String digits = landlineNoInput.getText().toString().replaceAll("\\(", "")
                            .replaceAll("\\)", "").replaceAll("-", "");
                    landlineNoInput.setText(digits);
                }
            }
        });
        // Returning true consumes the touch, so a tap on the icon opens the info dialog and does
        // not reach the field's own handling.
        landlineNoInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Tap on the end drawable
                if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX()
                        >= landlineNoInput.getRight() - landlineNoInput.getCompoundDrawables()[2].getBounds().width()) {
                    showLandlineInfoDialog();
                    return true;
                }
                return false;
            }
        });
        employmentTypeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(ArrayIds.employment_type, StringIds.title_employment_type, employmentTypeInput);
            }
        });
        employmentStatusInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(ArrayIds.employment_status, StringIds.title_employment_status, employmentStatusInput);
            }
        });
        // After each text change, shows or hides the work sections to match the employment type.
        // SELF-EMPLOYED keeps the general work details but hides and clears department, date
        // hired, position and rank. Any other text hides every work section and clears all work
        // inputs plus the stored work-address keys.
        employmentTypeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String type = employmentTypeInput.getText().toString();
                if (type.equalsIgnoreCase("EMPLOYED")) {
                    employmentStatusLayout.setVisibility(View.VISIBLE);
                    departmentDateHiredLayout.setVisibility(View.VISIBLE);
                    positionLayout.setVisibility(View.VISIBLE);
                    rankLayout.setVisibility(View.VISIBLE);
                    workDetailsLayout.setVisibility(View.VISIBLE);
                } else if (type.equalsIgnoreCase("SELF-EMPLOYED")) {
                    workDetailsLayout.setVisibility(View.VISIBLE);
                    employmentStatusLayout.setVisibility(View.GONE);
                    departmentDateHiredLayout.setVisibility(View.GONE);
                    positionLayout.setVisibility(View.GONE);
                    rankLayout.setVisibility(View.GONE);
                    EditText[] texts = {departmentInput, dateHiredInput, positionInput, rankInput};
                    clearInputs(new ArrayList<>(Arrays.asList(texts)));
                } else {
                    workDetailsLayout.setVisibility(View.GONE);
                    employmentStatusLayout.setVisibility(View.GONE);
                    departmentDateHiredLayout.setVisibility(View.GONE);
                    positionLayout.setVisibility(View.GONE);
                    rankLayout.setVisibility(View.GONE);
                    EditText[] texts = {workAddressInput, departmentInput, positionInput, rankInput,
                            natureWorkInput, dateHiredInput, companyWorkNameInput, workTelCoInput,
                            workLandlineLocalInput, workLandlineNoInput};
                    clearInputs(new ArrayList<>(Arrays.asList(texts)));
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_building_no", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_street", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_province", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_region", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_city", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_zip", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_building_no_ws", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_street_ws_value", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_province_ws_value", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_region_ws_value", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_city_ws_value", null);
                    PreferenceUtils.putString(activity, "aub_card_step_3_work_address_zip_ws_value", null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        natureWorkInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(ArrayIds.nature_of_work, StringIds.title_nature_of_work, natureWorkInput);
            }
        });
        rankInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(ArrayIds.rank, StringIds.title_rank, rankInput);
            }
        });
        // Opens a date picker seeded from dateHiredCalendar. showDatePicker limits this field to
        // dates at least a year before today.
        dateHiredInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(dateHiredDialog, dateHiredListener, dateHiredInput, dateHiredCalendar);
                clearErrorOnInput(dateHiredInput);
            }
        });
        workAddressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWorkAddressPicker();
                clearErrorOnInput(workAddressInput);
            }
        });
        // Follows the same focus behaviour as the home landline, formatting on blur and stripping
        // on focus.
        workLandlineNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        String value = workLandlineNoInput.getText().toString();
                        if (!StringUtils.isEmpty(value)) {
                            workLandlineNoInput.setText(formatLandlineNumber(value.trim()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!StringUtils.isEmpty(workLandlineNoInput.getText().toString())) {
                    String digits = workLandlineNoInput.getText().toString().replaceAll("\\(", "")
                            .replaceAll("\\)", "").replaceAll("-", "");
                    workLandlineNoInput.setText(digits);
                }
            }
        });
        workLandlineNoInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Tap on the end drawable
                if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX()
                        >= workLandlineNoInput.getRight()
                        - workLandlineNoInput.getCompoundDrawables()[2].getBounds().width()) {
                    showLandlineInfoDialog();
                    return true;
                }
                return false;
            }
        });
        deliveryAddressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(ArrayIds.delivery_address, StringIds.title_delivery_address, deliveryAddressInput);
            }
        });
        // Unchecking hides the product section and clears every product box and the branch and
        // account fields. Unchecking the deposit and term-deposit boxes here also runs their own
        // listeners.
        aubClientYesRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    aubProductsLayout.setVisibility(View.VISIBLE);
                } else {
                    aubProductsLayout.setVisibility(View.GONE);
                    aubLoanCheck.setChecked(false);
                    aubTermDepositCheck.setChecked(false);
                    aubCreditCardCheck.setChecked(false);
                    aubInvestmentCheck.setChecked(false);
                    aubDepositAcctCheck.setChecked(false);
                    accountNoInput.setText("");
                    aubBranchInput.setText("");
                }
            }
        });
        // The account section stays visible while either the deposit box or the term-deposit box
        // is checked. It is hidden and its fields cleared only when both are unchecked.
        aubDepositAcctCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    aubAccountLayout.setVisibility(View.VISIBLE);
                } else if (!aubTermDepositCheck.isChecked()) {
                    aubAccountLayout.setVisibility(View.GONE);
                    accountNoInput.setText("");
                    aubBranchInput.setText("");
                }
            }
        });
        aubTermDepositCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    aubAccountLayout.setVisibility(View.VISIBLE);
                } else if (!aubDepositAcctCheck.isChecked()) {
                    aubAccountLayout.setVisibility(View.GONE);
                    accountNoInput.setText("");
                    aubBranchInput.setText("");
                }
            }
        });
        // Answering no clears all three card rows and their stored amount values, so
        // validateAndSave then writes empty card details and zero limits.
        existingCardYesRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    existingCardsLayout.setVisibility(View.VISIBLE);
                } else {
                    existingCardsLayout.setVisibility(View.GONE);
                    EditText[] texts = {issuingBank1Input, cardNo1Input, creditLimit1Input, dateIssued1Input,
                            issuingBank2Input, cardNo2Input, creditLimit2Input, dateIssued2Input,
                            issuingBank3Input, cardNo3Input, creditLimit3Input, dateIssued3Input};
                    clearInputs(new ArrayList<>(Arrays.asList(texts)));
                    creditLimit1Value = "";
                    creditLimit2Value = "";
                    creditLimit3Value = "";
                }
            }
        });
        // Issuing-bank fields use a separate picker in which the first entry clears the whole card
        // row, not only the bank.
        issuingBank1Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIssuingBankPicker(ArrayIds.issuing_bank, StringIds.title_issuing_bank, issuingBank1Input);
            }
        });
        issuingBank2Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIssuingBankPicker(ArrayIds.issuing_bank, StringIds.title_issuing_bank, issuingBank2Input);
            }
        });
        issuingBank3Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIssuingBankPicker(ArrayIds.issuing_bank, StringIds.title_issuing_bank, issuingBank3Input);
            }
        });
        // Adds thousands separators to the income as the user types. The watcher removes itself
        // before its own setText calls so they do not call it again, and adds itself back on both
        // the normal path and the exception path. Commas are removed before reformatting, so
        // typing 5 after "1,234" reformats "12345".
        grossMonthlyIncomeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    grossMonthlyIncomeInput.removeTextChangedListener(this);
                    String value = grossMonthlyIncomeInput.getText().toString();
                    if (!StringUtils.isEmpty(value)) {
                        // A leading dot becomes "0.", and a leading zero not followed by a dot
                        // empties the field.
                        if (value.startsWith(".")) {
                            grossMonthlyIncomeInput.setText("0.");
                        }
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            grossMonthlyIncomeInput.setText("");
                        }
                        String plain = grossMonthlyIncomeInput.getText().toString().replaceAll(",", "");
                        if (!value.equals("")) {
                            grossMonthlyIncomeInput.setText(StringUtils.formatWithCommas(plain));
                            grossMonthlyIncomeInput.setSelection(grossMonthlyIncomeInput.getText().toString().length());
                        }
                    }
                    grossMonthlyIncomeInput.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    grossMonthlyIncomeInput.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        // On blur, stores the unformatted amount in grossMonthlyIncomeValue and rejects amounts
        // under 50000. For example, "49,999.99" truncates to 49999, so the field is cleared and
        // the minimum-income message is shown. The value field keeps the rejected number, but the
        // empty field then fails the required check.
        grossMonthlyIncomeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(grossMonthlyIncomeInput.getText().toString())) {
                    grossMonthlyIncomeValue = formatAmountInput(grossMonthlyIncomeInput);
                    if (Double.valueOf(Double.parseDouble(grossMonthlyIncomeValue)).longValue() < 50000L) {
                        grossMonthlyIncomeInput.setText("");
                        DialogUtils.showMessage(activity, activity.getString(StringIds.message_minimum_income));
                    }
                }
            }
        });
        // Stores the credit-limit value on blur. setupAmountInput, called later in this method,
        // sets a new focus listener on the same field, and a view keeps only one, so this listener
        // is replaced.
        creditLimit1Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(creditLimit1Input.getText().toString())) {
                    creditLimit1Value = formatAmountInput(creditLimit1Input);
                }
            }
        });
        // Date-issued pickers are limited to dates at least one day before today.
        dateIssued1Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(dateIssued1Dialog, dateIssued1Listener, dateIssued1Input, dateIssued1Calendar);
                clearErrorOnInput(dateIssued1Input);
            }
        });
        creditLimit2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(creditLimit2Input.getText().toString())) {
                    creditLimit2Value = formatAmountInput(creditLimit2Input);
                }
            }
        });
        dateIssued2Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(dateIssued2Dialog, dateIssued2Listener, dateIssued2Input, dateIssued2Calendar);
                clearErrorOnInput(dateIssued2Input);
            }
        });
        creditLimit3Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(creditLimit3Input.getText().toString())) {
                    creditLimit3Value = formatAmountInput(creditLimit3Input);
                }
            }
        });
        dateIssued3Input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(dateIssued3Dialog, dateIssued3Listener, dateIssued3Input, dateIssued3Calendar);
                clearErrorOnInput(dateIssued3Input);
            }
        });
        homeOwnershipInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(ArrayIds.home_ownership, StringIds.title_home_ownership, homeOwnershipInput);
            }
        });
        landlineCompanyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(ArrayIds.landline_company, StringIds.title_landline_company, landlineCompanyInput);
            }
        });
        workTelCoInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(ArrayIds.work_tel_co, StringIds.title_work_tel_co, workTelCoInput);
            }
        });
        // The others text is cleared on every change of box 8, checked or not, so re-checking the
        // box starts from an empty field.
        sourceFund8Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    sourceFundOthersLayout.setVisibility(View.VISIBLE);
                } else {
                    sourceFundOthersLayout.setVisibility(View.GONE);
                }
                Editable text = sourceFundOthersInput.getText();
                Objects.requireNonNull(text);
                text.clear();
            }
        });
        // Unlike box 8, box 4 clears its country text only when it is unchecked.
        sourceFund4Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    sourceFundCountryLayout.setVisibility(View.VISIBLE);
                } else {
                    sourceFundCountryLayout.setVisibility(View.GONE);
                    Editable text = sourceFundCountryInput.getText();
                    Objects.requireNonNull(text);
                    text.clear();
                }
            }
        });
        sourceFundCountryInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPicker(ArrayIds.country, StringIds.title_source_fund_country, sourceFundCountryInput);
                clearErrorOnInput(sourceFundCountryInput);
            }
        });
        // A list of size one or less holds at most the placeholder, so the branches are fetched;
        // otherwise the cached list is shown at once.
        aubBranchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DrawerHelper.branches.size() > 1) {
                    showBranchPicker();
                } else {
                    loadBranches();
                }
            }
        });
        // Refreshes every amount value from the current field text before validating, because the
        // focus-loss handlers run only when a field actually loses focus. Only when validation
        // passes are the shown texts saved and step 4 opened.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(grossMonthlyIncomeInput.getText().toString())) {
                    grossMonthlyIncomeValue = formatAmountInput(grossMonthlyIncomeInput);
                }
                if (!StringUtils.isEmpty(creditLimit1Input.getText().toString())) {
                    creditLimit1Value = formatAmountInput(creditLimit1Input);
                }
                if (!StringUtils.isEmpty(creditLimit2Input.getText().toString())) {
                    creditLimit2Value = formatAmountInput(creditLimit2Input);
                }
                if (!StringUtils.isEmpty(creditLimit3Input.getText().toString())) {
                    creditLimit3Value = formatAmountInput(creditLimit3Input);
                }
                if (validateAndSave()) {
                    saveInputs();
                    ApplyForAUBCardSteps4Activity.launch(activity);
                }
            }
        });
        // Gives each credit-limit field the comma watcher and a focus listener that formats the
        // amount.
        setupAmountInput(creditLimit1Input);
        setupAmountInput(creditLimit2Input);
        setupAmountInput(creditLimit3Input);
        // Plain text fields whose inline error should clear once the user types in them; the
        // clearing watcher is added when the field is tapped.
        TextInputEditText[] texts = {cardNameInput, placeOfBirthInput, sssGsisNoInput, tinNoInput,
                workLandlineLocalInput, fatherLastNameInput, fatherFirstNameInput, fatherMiddleNameInput,
                landlineNoInput, charRef1LastNameInput, charRef1FirstNameInput, charRef1MiddleNameInput,
                charRef1RelationshipInput, charRef1ContactNoInput, charRef2LastNameInput, charRef2FirstNameInput,
                charRef2MiddleNameInput, charRef2RelationshipInput, charRef2ContactNoInput, grossMonthlyIncomeInput,
                noOfDependentsInput, positionInput, companyWorkNameInput, workLandlineNoInput, cardNo1Input,
                creditLimit1Input, cardNo2Input, creditLimit2Input, cardNo3Input, creditLimit3Input, departmentInput};
        // Each listener captures its own loop variable, so a tap adds the watcher to the field
        // that was tapped.
        for (TextInputEditText input : new ArrayList<>(Arrays.asList(texts))) {
            input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearErrorOnInput(input);
                }
            });
        }
    }

    /**
     * Registers observers for the branch list and the loading flag, with this activity as the
     * lifecycle owner. loadBranches calls this before every fetch request.
     */
    private void observeViewModel() {
        viewModel.getBranches().observe(this, new Observer<List<Branch>>() {
            @Override
            public void onChanged(List<Branch> list) {
                // An empty list is ignored, which leaves any cached branches in place.
                if (!list.isEmpty()) {
                    // Replaces the static list, and the placeholder is then inserted into that
                    // same list.
                    DrawerHelper.branches = list;
                    // The names are rebuilt from scratch for each list that arrives, so they never
                    // keep entries from an earlier fetch.
                    branchNames.clear();
                    // The placeholder is inserted at index 0 so that branchNames and
                    // DrawerHelper.branches stay aligned. The picker index can then be used
                    // directly on the branch list. Its id "-1" is what showBranchPicker checks for.
                    Branch placeholder = new Branch("-1", "--EXAMPLE BRANCH--");
                    DrawerHelper.branches.add(0, placeholder);
                    for (Branch branch : DrawerHelper.branches) {
                        branchNames.add(branch.getBranchName());
                    }
                    // The picker opens as soon as data arrives, finishing the tap that started the
                    // fetch.
                    showBranchPicker();
                }
            }
        });
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // The progress dialog follows the loading flag, shown while it is true and
                // dismissed otherwise.
                if (loading) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Copies each input into its mirror field and writes it under the plain key, which
     * loadSavedValues reads back. It writes the shown text, not codes, so labels such as civil
     * status are restored exactly as they were displayed. It runs when the user leaves through
     * back navigation and after a valid next.
     */
    private void saveInputs() {
        cardName = trimOrNull(cardNameInput.getText().toString());
        civilStatus = trimOrNull(civilStatusInput.getText().toString());
        placeOfBirth = trimOrNull(placeOfBirthInput.getText().toString());
        sssGsisNo = trimOrNull(sssGsisNoInput.getText().toString());
        tinNo = trimOrNull(tinNoInput.getText().toString());
        landlineNo = trimOrNull(landlineNoInput.getText().toString());
        grossMonthlyIncome = trimOrNull(grossMonthlyIncomeInput.getText().toString());
        employmentType = trimOrNull(employmentTypeInput.getText().toString());
        employmentStatus = trimOrNull(employmentStatusInput.getText().toString());
        companyWorkName = trimOrNull(companyWorkNameInput.getText().toString());
        department = trimOrNull(departmentInput.getText().toString());
        position = trimOrNull(positionInput.getText().toString());
        rank = trimOrNull(rankInput.getText().toString());
        natureWork = trimOrNull(natureWorkInput.getText().toString());
        dateHired = trimOrNull(dateHiredInput.getText().toString());
        workAddress = trimOrNull(workAddressInput.getText().toString());
        workTelCo = trimOrNull(workTelCoInput.getText().toString());
        workLandlineNo = trimOrNull(workLandlineNoInput.getText().toString());
        workLandlineLocal = trimOrNull(workLandlineLocalInput.getText().toString());
        deliveryAddress = trimOrNull(deliveryAddressInput.getText().toString());
        // trimOrNull leaves "true" and "false" unchanged, so radio states never save as null.
        existingCardYes = trimOrNull(String.valueOf(existingCardYesRadio.isChecked()));
        issuingBank1 = trimOrNull(issuingBank1Input.getText().toString());
        cardNo1 = trimOrNull(cardNo1Input.getText().toString());
        creditLimit1 = trimOrNull(creditLimit1Input.getText().toString());
        dateIssued1 = trimOrNull(dateIssued1Input.getText().toString());
        issuingBank2 = trimOrNull(issuingBank2Input.getText().toString());
        cardNo2 = trimOrNull(cardNo2Input.getText().toString());
        creditLimit2 = trimOrNull(creditLimit2Input.getText().toString());
        dateIssued2 = trimOrNull(dateIssued2Input.getText().toString());
        issuingBank3 = trimOrNull(issuingBank3Input.getText().toString());
        cardNo3 = trimOrNull(cardNo3Input.getText().toString());
        creditLimit3 = trimOrNull(creditLimit3Input.getText().toString());
        dateIssued3 = trimOrNull(dateIssued3Input.getText().toString());
        fatherLastName = trimOrNull(fatherLastNameInput.getText().toString());
        fatherFirstName = trimOrNull(fatherFirstNameInput.getText().toString());
        fatherMiddleName = trimOrNull(fatherMiddleNameInput.getText().toString());
        presentAddress = trimOrNull(presentAddressInput.getText().toString());
        permanentAddress = trimOrNull(permanentAddressInput.getText().toString());
        homeOwnership = trimOrNull(homeOwnershipInput.getText().toString());
        landlineCompany = trimOrNull(landlineCompanyInput.getText().toString());
        noOfDependents = trimOrNull(noOfDependentsInput.getText().toString());
        breadwinnerYes = trimOrNull(String.valueOf(breadwinnerYesRadio.isChecked()));
        charRef1LastName = trimOrNull(charRef1LastNameInput.getText().toString());
        charRef1FirstName = trimOrNull(charRef1FirstNameInput.getText().toString());
        charRef1MiddleName = trimOrNull(charRef1MiddleNameInput.getText().toString());
        charRef1Relationship = trimOrNull(charRef1RelationshipInput.getText().toString());
        charRef1ContactNo = trimOrNull(charRef1ContactNoInput.getText().toString());
        charRef2LastName = trimOrNull(charRef2LastNameInput.getText().toString());
        charRef2FirstName = trimOrNull(charRef2FirstNameInput.getText().toString());
        charRef2MiddleName = trimOrNull(charRef2MiddleNameInput.getText().toString());
        charRef2Relationship = trimOrNull(charRef2RelationshipInput.getText().toString());
        charRef2ContactNo = trimOrNull(charRef2ContactNoInput.getText().toString());
        sameAsPresentAddress = trimOrNull(String.valueOf(sameAsPresentAddressCheck.isChecked()));
        sourceFund1 = toFlag(sourceFund1Check.isChecked());
        sourceFund2 = toFlag(sourceFund2Check.isChecked());
        sourceFund3 = toFlag(sourceFund3Check.isChecked());
        sourceFund4 = toFlag(sourceFund4Check.isChecked());
        sourceFund5 = toFlag(sourceFund5Check.isChecked());
        sourceFund6 = toFlag(sourceFund6Check.isChecked());
        sourceFund7 = toFlag(sourceFund7Check.isChecked());
        sourceFund8 = toFlag(sourceFund8Check.isChecked());
        sourceFundOthers = trimOrNull(sourceFundOthersInput.getText().toString());
        sourceFundCountry = trimOrNull(sourceFundCountryInput.getText().toString());
        aubClientYes = trimOrNull(String.valueOf(aubClientYesRadio.isChecked()));
        aubLoan = toFlag(aubLoanCheck.isChecked());
        aubTermDeposit = toFlag(aubTermDepositCheck.isChecked());
        aubCreditCard = toFlag(aubCreditCardCheck.isChecked());
        aubInvestment = toFlag(aubInvestmentCheck.isChecked());
        aubDepositAcct = toFlag(aubDepositAcctCheck.isChecked());
        aubBranch = trimOrNull(aubBranchInput.getText().toString());
        accountNo = trimOrNull(accountNoInput.getText().toString());
        PreferenceUtils.putString(activity, "aub_card_step_3_card_name", cardName);
        PreferenceUtils.putString(activity, "aub_card_step_3_civil_status", civilStatus);
        PreferenceUtils.putString(activity, "aub_card_step_3_place_of_birth", placeOfBirth);
        PreferenceUtils.putString(activity, "aub_card_step_3_s_s_s_g_s_i_s_no", sssGsisNo);
        PreferenceUtils.putString(activity, "aub_card_step_3_t_i_n_no", tinNo);
        PreferenceUtils.putString(activity, "aub_card_step_3_landline_no", landlineNo);
        PreferenceUtils.putString(activity, "aub_card_step_3_gross_monthly_income", grossMonthlyIncome);
        PreferenceUtils.putString(activity, "aub_card_step_3_employment_type", employmentType);
        PreferenceUtils.putString(activity, "aub_card_step_3_employment_status", employmentStatus);
        PreferenceUtils.putString(activity, "aub_card_step_3_company_work_name", companyWorkName);
        PreferenceUtils.putString(activity, "aub_card_step_3_department", department);
        PreferenceUtils.putString(activity, "aub_card_step_3_position", position);
        PreferenceUtils.putString(activity, "aub_card_step_3_rank", rank);
        PreferenceUtils.putString(activity, "aub_card_step_3_nature_work", natureWork);
        PreferenceUtils.putString(activity, "aub_card_step_3_date_hired", dateHired);
        PreferenceUtils.putString(activity, "aub_card_step_3_work_address", workAddress);
        PreferenceUtils.putString(activity, "aub_card_step_3_work_tel_co", workTelCo);
        PreferenceUtils.putString(activity, "aub_card_step_3_work_landline_no", workLandlineNo);
        PreferenceUtils.putString(activity, "aub_card_step_3_work_landline_local", workLandlineLocal);
        PreferenceUtils.putString(activity, "aub_card_step_3_preferred_card_delivery_address", deliveryAddress);
        PreferenceUtils.putString(activity, "aub_card_step_3_existing_card_yes", existingCardYes);
        PreferenceUtils.putString(activity, "aub_card_step_3_issuing_bank_1", issuingBank1);
        PreferenceUtils.putString(activity, "aub_card_step_3_card_no_1", cardNo1);
        PreferenceUtils.putString(activity, "aub_card_step_3_credit_limit_1", creditLimit1);
        PreferenceUtils.putString(activity, "aub_card_step_3_date_issued_1", dateIssued1);
        PreferenceUtils.putString(activity, "aub_card_step_3_issuing_bank_2", issuingBank2);
        PreferenceUtils.putString(activity, "aub_card_step_3_card_no_2", cardNo2);
        PreferenceUtils.putString(activity, "aub_card_step_3_credit_limit_2", creditLimit2);
        PreferenceUtils.putString(activity, "aub_card_step_3_date_issued_2", dateIssued2);
        PreferenceUtils.putString(activity, "aub_card_step_3_issuing_bank_3", issuingBank3);
        PreferenceUtils.putString(activity, "aub_card_step_3_card_no_3", cardNo3);
        PreferenceUtils.putString(activity, "aub_card_step_3_credit_limit_3", creditLimit3);
        PreferenceUtils.putString(activity, "aub_card_step_3_date_issued_3", dateIssued3);
        PreferenceUtils.putString(activity, "aub_card_step_3_father_last_name", fatherLastName);
        PreferenceUtils.putString(activity, "aub_card_step_3_father_first_name", fatherFirstName);
        PreferenceUtils.putString(activity, "aub_card_step_3_father_middle_name", fatherMiddleName);
        PreferenceUtils.putString(activity, "aub_card_step_3_home_ownership", homeOwnership);
        PreferenceUtils.putString(activity, "aub_card_step_3_present_address", presentAddress);
        PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address", permanentAddress);
        PreferenceUtils.putString(activity, "aub_card_step_3_landline_company", landlineCompany);
        PreferenceUtils.putString(activity, "aub_card_step_3_no_of_dependents", noOfDependents);
        PreferenceUtils.putString(activity, "aub_card_step_3_breadwinner_yes", breadwinnerYes);
        PreferenceUtils.putString(activity, "aub_card_step_3_char_ref1_last_name", charRef1LastName);
        PreferenceUtils.putString(activity, "aub_card_step_3_char_ref1_first_name", charRef1FirstName);
        PreferenceUtils.putString(activity, "aub_card_step_3_char_ref1_middle_name", charRef1MiddleName);
        PreferenceUtils.putString(activity, "aub_card_step_3_char_ref1_relationship", charRef1Relationship);
        PreferenceUtils.putString(activity, "aub_card_step_3_char_ref1_contact_no", charRef1ContactNo);
        PreferenceUtils.putString(activity, "aub_card_step_3_char_ref2_last_name", charRef2LastName);
        PreferenceUtils.putString(activity, "aub_card_step_3_char_ref2_first_name", charRef2FirstName);
        PreferenceUtils.putString(activity, "aub_card_step_3_char_ref2_middle_name", charRef2MiddleName);
        PreferenceUtils.putString(activity, "aub_card_step_3_char_ref2_relationship", charRef2Relationship);
        PreferenceUtils.putString(activity, "aub_card_step_3_char_ref2_contact_no", charRef2ContactNo);
        PreferenceUtils.putString(activity, "aub_card_step_3_same_as_present_address", sameAsPresentAddress);
        // Uses the same eight-digit layout as the coded string that validateAndSave builds.
        PreferenceUtils.putString(activity, "aub_card_step_3_source_fund",
                sourceFund1 + sourceFund2 + sourceFund3 + sourceFund4 + sourceFund5 + sourceFund6 + sourceFund7
                        + sourceFund8);
        PreferenceUtils.putString(activity, "aub_card_step_3_source_fund_others", sourceFundOthers);
        PreferenceUtils.putString(activity, "aub_card_step_3_source_fund_country", sourceFundCountry);
        PreferenceUtils.putString(activity, "aub_card_step_3_a_u_b_client_yes", aubClientYes);
        PreferenceUtils.putString(activity, "aub_card_step_3_aub_loan", aubLoan);
        PreferenceUtils.putString(activity, "aub_card_step_3_aub_term_deposit", aubTermDeposit);
        PreferenceUtils.putString(activity, "aub_card_step_3_aub_credit_card", aubCreditCard);
        PreferenceUtils.putString(activity, "aub_card_step_3_aub_investment", aubInvestment);
        PreferenceUtils.putString(activity, "aub_card_step_3_aub_deposit_acct", aubDepositAcct);
        PreferenceUtils.putString(activity, "aub_card_step_3_aub_branch", aubBranch);
        PreferenceUtils.putString(activity, "aub_card_step_3_account_no", accountNo);
    }

    /**
     * Shows the cached branch names. A pick stores its index both here and in DrawerHelper, from
     * which onCreate restores it. Picking the placeholder clears the field but still stores index
     * 0, and validateAndSave then saves a null branch because the field is empty.
     */
    public final void showBranchPicker() {
        clearErrorOnInput(aubBranchInput);
        KeyboardUtils.hideKeyboard(activity);
        // The previous list dialog is hidden, not dismissed, before the new one is built.
        Dialog dialog = listDialog;
        if (dialog != null) {
            dialog.hide();
        }
        // Built from branchNames, which lines up with DrawerHelper.branches index for index because
        // of the placeholder at 0.
        String[] items = branchNames.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(StringIds.title_aub_branch));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DrawerHelper.selectedBranchIndex = which;
                selectedBranchIndex = which;
                String item = items[which];
                if (DrawerHelper.branches.get(which).getBranchId().equals("-1")) {
                    aubBranchInput.getText().clear();
                } else {
                    aubBranchInput.setText(item);
                }
            }
        });
        (listDialog = builder.create()).show();
    }

    /**
     * Works like showListPicker, except that the first entry always clears. It empties the bank
     * field and, for the matching row, the card number, date issued and credit limit, so the row
     * has no filled fields and passes the partial-card rule.
     */
    public final void showIssuingBankPicker(int arrayId, int titleId, EditText input) {
        clearErrorOnInput(input);
        KeyboardUtils.hideKeyboard(activity);
        Dialog dialog = listDialog;
        if (dialog != null) {
            dialog.hide();
        }
        String[] items = getResources().getStringArray(arrayId);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleId);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String item = items[which];
                if (which == 0) {
                    input.getText().clear();
                    if (input.equals(issuingBank1Input)) {
                        Editable text = cardNo1Input.getText();
                        Objects.requireNonNull(text);
                        text.clear();
                        Editable text1 = dateIssued1Input.getText();
                        Objects.requireNonNull(text1);
                        text1.clear();
                        Editable text2 = creditLimit1Input.getText();
                        Objects.requireNonNull(text2);
                        text2.clear();
                    } else if (input.equals(issuingBank2Input)) {
                        Editable text = cardNo2Input.getText();
                        Objects.requireNonNull(text);
                        text.clear();
                        Editable text1 = dateIssued2Input.getText();
                        Objects.requireNonNull(text1);
                        text1.clear();
                        Editable text2 = creditLimit2Input.getText();
                        Objects.requireNonNull(text2);
                        text2.clear();
                    } else if (input.equals(issuingBank3Input)) {
                        Editable text = cardNo3Input.getText();
                        Objects.requireNonNull(text);
                        text.clear();
                        Editable text1 = dateIssued3Input.getText();
                        Objects.requireNonNull(text1);
                        text1.clear();
                        Editable text2 = creditLimit3Input.getText();
                        Objects.requireNonNull(text2);
                        text2.clear();
                    }
                } else {
                    input.setText(item);
                }
            }
        });
        (listDialog = builder.create()).show();
    }

    /**
     * Shows the info layout as a cancelable dialog that its close button dismisses.
     */
    public final void showLandlineInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        InfoDialogBinding dialogBinding = InfoDialogBinding.inflate(getLayoutInflater());
        builder.setView(dialogBinding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialogBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each address opener passes the last picked parts, read from the plain keys, to the picker
     * activity, together with a header string. onActivityResult later uses that header to tell
     * which field the result belongs to. Missing keys become empty strings.
     */
    public final void openPermanentAddressPicker() {
        KeyboardUtils.hideKeyboard(activity);
        // All three openers move focus to the work address field before leaving the page.
        workAddressInput.requestFocus();
        String country = PreferenceUtils.getString(activity, "aub_card_step_3_permanent_address_country", "");
        String region = PreferenceUtils.getString(activity, "aub_card_step_3_permanent_address_region", "");
        String province = PreferenceUtils.getString(activity, "aub_card_step_3_permanent_address_province", "");
        String city = PreferenceUtils.getString(activity, "aub_card_step_3_permanent_address_city", "");
        String barangay = PreferenceUtils.getString(activity, "aub_card_step_3_permanent_address_barangay", "");
        String street = PreferenceUtils.getString(activity, "aub_card_step_3_permanent_address_street", "");
        String buildingNo = PreferenceUtils.getString(activity, "aub_card_step_3_permanent_address_building_no", "");
        String zip = PreferenceUtils.getString(activity, "aub_card_step_3_permanent_address_zip", "");
        AddressPickerActivity.startWithCompleteAddress(activity, activity.getString(StringIds.header_permanent_address), country, region,
                province, city, barangay, street, buildingNo, zip, true, true);
    }

    public final void openPresentAddressPicker() {
        KeyboardUtils.hideKeyboard(activity);
        workAddressInput.requestFocus();
        String country = PreferenceUtils.getString(activity, "aub_card_step_3_present_address_country", "");
        String region = PreferenceUtils.getString(activity, "aub_card_step_3_present_address_region", "");
        String province = PreferenceUtils.getString(activity, "aub_card_step_3_present_address_province", "");
        String city = PreferenceUtils.getString(activity, "aub_card_step_3_present_address_city", "");
        String barangay = PreferenceUtils.getString(activity, "aub_card_step_3_present_address_barangay", "");
        String street = PreferenceUtils.getString(activity, "aub_card_step_3_present_address_street", "");
        String buildingNo = PreferenceUtils.getString(activity, "aub_card_step_3_present_address_building_no", "");
        String zip = PreferenceUtils.getString(activity, "aub_card_step_3_present_address_zip", "");
        AddressPickerActivity.startWithCompleteAddress(activity, activity.getString(StringIds.header_present_address), country, region,
                province, city, barangay, street, buildingNo, zip, true, true);
    }

    public final void openWorkAddressPicker() {
        KeyboardUtils.hideKeyboard(activity);
        workAddressInput.requestFocus();
        String country = PreferenceUtils.getString(activity, "aub_card_step_3_work_address_country", "");
        String region = PreferenceUtils.getString(activity, "aub_card_step_3_work_address_region", "");
        String province = PreferenceUtils.getString(activity, "aub_card_step_3_work_address_province", "");
        String city = PreferenceUtils.getString(activity, "aub_card_step_3_work_address_city", "");
        String barangay = PreferenceUtils.getString(activity, "aub_card_step_3_work_address_barangay", "");
        String street = PreferenceUtils.getString(activity, "aub_card_step_3_work_address_street", "");
        String buildingNo = PreferenceUtils.getString(activity, "aub_card_step_3_work_address_building_no", "");
        String zip = PreferenceUtils.getString(activity, "aub_card_step_3_work_address_zip", "");
        AddressPickerActivity.startWithCompleteAddress(activity, activity.getString(StringIds.header_work_address), country, region,
                province, city, barangay, street, buildingNo, zip, true, true);
    }

    /**
     * Gives a field the same typing rules as the income watcher, and reformats the amount on blur
     * without storing it. The credit-limit values are refreshed by the next button instead, and no
     * minimum amount applies.
     */
    public void setupAmountInput(EditText input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    input.removeTextChangedListener(this);
                    String value = input.getText().toString();
                    if (!StringUtils.isEmpty(value)) {
                        if (value.startsWith(".")) {
                            input.setText("0.");
                        }
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            input.setText("");
                        }
                        String plain = input.getText().toString().replaceAll(",", "");
                        if (!value.equals("")) {
                            input.setText(StringUtils.formatWithCommas(plain));
                            input.setSelection(input.getText().toString().length());
                        }
                    }
                    input.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    input.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(input.getText().toString())) {
                    formatAmountInput(input);
                }
            }
        });
    }

    /**
     * Encodes a check state as "1" or "0" for the flag strings; isFlagSet reverses it.
     */
    public final String toFlag(Boolean checked) {
        return checked.booleanValue() ? "1" : "0";
    }

    /**
     * Empties each input in place. Emptying fires the inputs' own watchers like any other text
     * change.
     */
    public final void clearInputs(ArrayList<EditText> inputs) {
        for (EditText input : inputs) {
            Editable text = input.getText();
            Objects.requireNonNull(text);
            text.clear();
        }
    }

    /**
     * Handles only address picker results. The header extra picks the target field: work address
     * (compared ignoring case), present address or permanent address. Any other header changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == AddressPickerActivity.ADDRESS_PICKER_REQUEST_KEY && resultCode == AddressPickerActivity.ADDRESS_PICKER_RESULT_KEY) {
            // Address parts come back both as names, used for display and the plain keys, and as
            // codes, used for the _ws keys. getStringExtra gives null for any part the picker
            // leaves out.
            String header = intent.getStringExtra("address_picker_header_key");
            String country = intent.getStringExtra("country_key");
            String countryCode = intent.getStringExtra("country_code_key");
            String region = intent.getStringExtra("region_key");
            String regionCode = intent.getStringExtra("region_code_key");
            String province = intent.getStringExtra("province_key");
            String provinceCode = intent.getStringExtra("province_code_key");
            String city = intent.getStringExtra("city_municipality_key");
            String cityCode = intent.getStringExtra("city_municipality_code_key");
            String barangay = intent.getStringExtra("barangay_key");
            String barangayCode = intent.getStringExtra("barangay_code_key");
            String street = intent.getStringExtra("street_key");
            String building = intent.getStringExtra("building_key");
            String zipCode = intent.getStringExtra("zip_code_key");
            // Builds the shown address from the non-empty parts in this order: building, street,
            // barangay, city, zip, province, country; each part except the country is followed by
            // a comma. For building "12", street "Main St", city "Sample City", zip "1000" and
            // country "Sample Country", with no barangay or province, the text is "12, Main St,
            // Sample City, 1000, Sample Country".
            boolean hasBuilding = Validators.isNotEmpty(building);
            String streetWs = "";
            String address;
            if (hasBuilding) {
                address = building + ", ";
            } else {
                address = "";
            }
            if (Validators.isNotEmpty(street)) {
                address = address + street + ", ";
            }
            if (Validators.isNotEmpty(barangay)) {
                address = address + barangay + ", ";
            }
            if (Validators.isNotEmpty(city)) {
                address = address + city + ", ";
            }
            if (Validators.isNotEmpty(zipCode)) {
                address = address + zipCode + ", ";
            }
            String fullAddress = (Validators.isNotEmpty(province) ? address + province + ", " : address) + country;
            // streetWs joins street and barangay, as "Main St, Sample Barangay", only when a
            // street is present; a barangay alone leaves it empty.
            if (activity.getString(StringIds.header_work_address).equalsIgnoreCase(header)) {
                workAddressInput.setText(fullAddress);
                if (Validators.isNotEmpty(street)) {
                    streetWs = "" + street;
                    if (Validators.isNotEmpty(barangay)) {
                        streetWs = streetWs + ", " + barangay;
                    }
                }
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_building_no_ws", building);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_street_ws_value", streetWs);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_city_ws_value", cityCode);
                // The work branch stores the barangay code under a key ending in _barangay_code,
                // while the present and permanent branches use _barangay_ws_value.
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_barangay_code", barangayCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_province_ws_value", provinceCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_region_ws_value", regionCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_country_ws_value", countryCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_zip_ws_value", zipCode);
                // The plain-name keys are kept so that the next time the picker opens, it starts
                // from this address.
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_country", country);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_region", region);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_province", province);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_city", city);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_barangay", barangay);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_street", street);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_building_no", building);
                PreferenceUtils.putString(activity, "aub_card_step_3_work_address_zip", zipCode);
            } else if (activity.getString(StringIds.header_present_address).equals(header)) {
                presentAddressInput.setText(fullAddress);
                if (Validators.isNotEmpty(street)) {
                    streetWs = "" + street;
                    if (Validators.isNotEmpty(barangay)) {
                        streetWs = streetWs + ", " + barangay;
                    }
                }
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_building_no_ws", building);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_street_ws_value", streetWs);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_city_ws_value", cityCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_barangay_ws_value", barangayCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_province_ws_value", provinceCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_region_ws_value", regionCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_country_ws_value", countryCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_zip_ws_value", zipCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_country", country);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_region", region);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_province", province);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_city", city);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_barangay", barangay);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_street", street);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_building_no", building);
                PreferenceUtils.putString(activity, "aub_card_step_3_present_address_zip", zipCode);
            } else if (activity.getString(StringIds.header_permanent_address).equals(header)) {
                permanentAddressInput.setText(fullAddress);
                if (Validators.isNotEmpty(street)) {
                    streetWs = "" + street;
                    if (Validators.isNotEmpty(barangay)) {
                        streetWs = streetWs + ", " + barangay;
                    }
                }
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_building_no_ws", building);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_street_ws_value", streetWs);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_city_ws_value", cityCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_barangay_ws_value", barangayCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_province_ws_value", provinceCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_region_ws_value", regionCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_country_ws_value", countryCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_zip_ws_value", zipCode);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_country", country);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_region", region);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_province", province);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_city", city);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_barangay", barangay);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_street", street);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_building_no", building);
                PreferenceUtils.putString(activity, "aub_card_step_3_permanent_address_zip", zipCode);
            }
        }
    }

    /**
     * System back saves the page through goBack, the same as the toolbar's up arrow.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * The order of steps matters. activity must be set before initViews, whose handlers use it.
     * Listeners are registered before saved values are restored, so the restore drives the same
     * section logic as user input. The reset runs before the load, so every field starts from an
     * empty string.
     */
    @Override
    public void onCreate(Bundle bundle) {
        AppInitializer.initialize(this);
        super.onCreate(bundle);
        activity = this;
        initViews();
        resetSavedValues();
        loadSavedValues();
        restoreInputs();
        // The view model is scoped to this activity, and its observers are attached only when
        // loadBranches runs.
        viewModel = new ViewModelProvider(this).get(BranchViewModel.class);
        (progressDialog = new ProgressDialog(activity)).setCancelable(false);
        progressDialog.setMessage(activity.getString(StringIds.message_loading));
        // Reuses a branch list fetched earlier in the process, and its selected index, without a
        // new request. That list already holds the placeholder at index 0, so the names stay
        // aligned with it.
        if (!DrawerHelper.branches.isEmpty()) {
            for (Branch branch : DrawerHelper.branches) {
                branchNames.add(branch.getBranchName());
            }
            selectedBranchIndex = DrawerHelper.selectedBranchIndex;
        }
        // The back arrow is tinted and set before the toolbar becomes the action bar; the title is
        // then cleared and up navigation enabled.
        Drawable drawable = DrawableUtils.getTintedDrawable(this, DrawableIds.ic_arrow_back, ColorIds.toolbar_icon);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Hides and clears the character references when the stored step-2 answer differs from the
        // default value. validateAndSave uses the same test to decide whether the references are
        // required.
        if (PreferenceUtils.getString(activity, "aub_card_step_2_question_1_ws", "5151035000").equals("5151035000")) {
            characterReferencesLayout.setVisibility(View.VISIBLE);
        } else {
            hideCharacterReferences();
        }
        // Each date field's picker starts at the current date.
        dateHiredCalendar = Calendar.getInstance();
        dateIssued1Calendar = Calendar.getInstance();
        dateIssued2Calendar = Calendar.getInstance();
        dateIssued3Calendar = Calendar.getInstance();
        // Months from the picker are zero-based, as Calendar.MONTH expects, so they are stored
        // without adjustment.
        dateIssued1Listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                dateIssued1Calendar.set(Calendar.YEAR, year);
                dateIssued1Calendar.set(Calendar.MONTH, month);
                dateIssued1Calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateIssued1Input.setText(DateUtils.formatDate(dateIssued1Calendar.getTime(), "MM/dd/yyyy"));
            }
        };
        dateIssued2Listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                dateIssued2Calendar.set(Calendar.YEAR, year);
                dateIssued2Calendar.set(Calendar.MONTH, month);
                dateIssued2Calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateIssued2Input.setText(DateUtils.formatDate(dateIssued2Calendar.getTime(), "MM/dd/yyyy"));
            }
        };
        dateIssued3Listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                dateIssued3Calendar.set(Calendar.YEAR, year);
                dateIssued3Calendar.set(Calendar.MONTH, month);
                dateIssued3Calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateIssued3Input.setText(DateUtils.formatDate(dateIssued3Calendar.getTime(), "MM/dd/yyyy"));
            }
        };
        dateHiredListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                dateHiredCalendar.set(Calendar.YEAR, year);
                dateHiredCalendar.set(Calendar.MONTH, month);
                dateHiredCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateHiredInput.setText(DateUtils.formatDate(dateHiredCalendar.getTime(), "MM/dd/yyyy"));
            }
        };
    }

    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        return true;
    }

    // Formats digits as (XX)YY-ZZZZ...
    public final String formatLandlineNumber(String value) {
        // Inputs shorter than five characters are returned unchanged. Otherwise any brackets and
        // dash are removed first, so formatting twice gives the same result: "(02)12-3456789" and
        // "02123456789" both give "(02)12-3456789". Fewer than four digits after stripping makes
        // substring throw, and both callers catch that exception.
        if (value.length() >= 5) {
            String digits = value.replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "");
            value = "(" + digits.substring(0, 2) + ")" + digits.substring(2, 4) + "-" + digits.substring(4);
        }
        return value;
    }

    /**
     * Rewrites the field as a formatted amount, going through a double, and returns
     * StringUtils.AmountFormat.strip of the new text. The returned string is the one
     * validateAndSave later parses.
     */
    public String formatAmountInput(EditText input) {
        input.setText(StringUtils.formatAmount(
                Double.valueOf(StringUtils.AmountFormat.strip(input.getText().toString())).doubleValue()));
        return StringUtils.AmountFormat.strip(input.getText().toString());
    }

    /**
     * Registers the observers, then requests the branch list unless isDevOptEnabledManually
     * returns true, in which case nothing is fetched.
     */
    public final void loadBranches() {
        observeViewModel();
        if (!isDevOptEnabledManually()) {
            viewModel.fetchBranches(activity);
        }
    }

    /**
     * Clearing the inputs as well as hiding them keeps old references out of what saveInputs and
     * validateAndSave write.
     */
    public final void hideCharacterReferences() {
        characterReferencesLayout.setVisibility(View.GONE);
        EditText[] texts = {charRef1LastNameInput, charRef1FirstNameInput, charRef1MiddleNameInput,
                charRef1RelationshipInput, charRef1ContactNoInput, charRef2LastNameInput, charRef2FirstNameInput,
                charRef2MiddleNameInput, charRef2RelationshipInput, charRef2ContactNoInput};
        clearInputs(new ArrayList<>(Arrays.asList(texts)));
    }

    /**
     * Only "1" counts as true; "0", "false" and any other value count as false.
     */
    public final Boolean isFlagSet(String value) {
        return value.equals("1");
    }

    /**
     * Builds a new picker on each call, seeded from the field's calendar, with a Remove Date
     * button that empties the field.
     */
    public final void showDatePicker(DatePickerDialog dialog, DatePickerDialog.OnDateSetListener listener,
            EditText input, Calendar calendar) {
        KeyboardUtils.hideKeyboard(activity);
        if (dialog != null) {
            dialog.hide();
        }
        PermanentTitleDatePickerDialog picker = new PermanentTitleDatePickerDialog(activity,
                StyleIds.date_picker_dialog, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        picker.getDatePicker().setCalendarViewShown(false);
        String title = activity.getString(StringIds.title_date_picker);
        picker.setPermanentTitle(input.equals(dateHiredInput) ? activity.getString(StringIds.title_date_hired) : title);
        if (picker.getWindow() != null) {
            picker.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        picker.setButton(DialogInterface.BUTTON_NEGATIVE, "Remove Date", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Editable text = input.getText();
                Objects.requireNonNull(text);
                text.clear();
            }
        });
        // Date hired must be at least a year back; other dates at least a day back.
        long daysInYear = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR);
        // getActualMaximum of DAY_OF_YEAR is 365, or 366 in a leap year. So date hired is limited
        // to at least 31,536,000,000 ms (365 days) or 366 days before now, and the other date
        // fields to at least 86,400,000 ms (one day) before now.
        long offset = input.equals(dateHiredInput) ? 86400000L * daysInYear : 86400000L;
        picker.getDatePicker().setMaxDate(System.currentTimeMillis() - offset);
        picker.show();
    }

    /**
     * Shows the array's entries and writes the chosen one into the field. Choosing the placeholder
     * option, compared ignoring case, clears the field instead. For the landline company and work
     * telco fields, the first entry also clears it.
     */
    public final void showListPicker(int arrayId, int titleId, EditText input) {
        clearErrorOnInput(input);
        KeyboardUtils.hideKeyboard(activity);
        Dialog dialog = listDialog;
        if (dialog != null) {
            dialog.hide();
        }
        String[] items = getResources().getStringArray(arrayId);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleId);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String item = items[which];
                if (!item.equalsIgnoreCase(activity.getString(StringIds.option_placeholder))
                        && (!input.equals(landlineCompanyInput) || which != 0)
                        && (!input.equals(workTelCoInput) || which != 0)) {
                    input.setText(item);
                } else {
                    input.getText().clear();
                }
            }
        });
        (listDialog = builder.create()).show();
    }
}
