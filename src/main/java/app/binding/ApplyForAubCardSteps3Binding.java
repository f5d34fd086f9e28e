/*
 * Holds typed, final references to the 90 required views beneath the Layouts.applyForAubCardSteps3
 * root, so screen code can read and set them without id lookups. The inflate overloads build the
 * tree from that layout resource and hand its root to bind, which may also be given a tree
 * inflated elsewhere. bind checks each id in field declaration order and constructs the object
 * only when all are present; otherwise it throws, naming the first missing id. The binding
 * attaches no listeners, so any tie between checkboxes, radio buttons and nearby sections is wired
 * by the code using it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.Layouts;
import res.ViewIds;

/**
 * Binding for Layouts.applyForAubCardSteps3.
 */
public final class ApplyForAubCardSteps3Binding {
   /**
    * Obtained in bind by casting the view it receives, not by an id lookup, so it is that same
    * object; getRoot returns it.
    */
   @NonNull
   public final LinearLayout root;

   /**
    * The toolbar is the first of the 90 lookups, so a tree missing every id reports the toolbar
    * id.
    */
   @NonNull
   public final Toolbar toolbar;

   /**
    * Typed as ScrollView, so callers can scroll it, for example with scrollTo or smoothScrollTo,
    * without a cast.
    */
   @NonNull
   public final ScrollView contentLayout;

   /**
    * Most fields are TextInputEditText. Each holds a typed reference only; the binding reads,
    * formats or checks none of their text.
    */
   @NonNull
   public final TextInputEditText cardNameInput;

   @NonNull
   public final TextInputEditText civilStatusInput;

   @NonNull
   public final TextInputEditText placeOfBirthInput;

   /**
    * Neither bind nor the constructor sets any input type, length or format on this or any other
    * input.
    */
   @NonNull
   public final TextInputEditText sssGsisNoInput;

   @NonNull
   public final TextInputEditText tinNoInput;

   /**
    * Last, first and middle name are three separate inputs; the binding builds no full name from
    * them.
    */
   @NonNull
   public final TextInputEditText fatherLastNameInput;

   @NonNull
   public final TextInputEditText fatherFirstNameInput;

   @NonNull
   public final TextInputEditText fatherMiddleNameInput;

   @NonNull
   public final TextInputEditText homeOwnershipInput;

   @NonNull
   public final TextInputEditText presentAddressInput;

   /**
    * A plain CheckBox reference. This class sets no listener on it, so anything the check does to
    * the permanent address fields below is wired by the caller.
    */
   @NonNull
   public final CheckBox sameAsPresentAddressCheck;

   /**
    * The TextInputLayout and the TextInputEditText after it come from separate ids and are checked
    * separately. The Material library shows error and helper text on the wrapper, and the text is
    * read from the edit text.
    */
   @NonNull
   public final TextInputLayout permanentAddressLayout;

   @NonNull
   public final TextInputEditText permanentAddressInput;

   @NonNull
   public final TextInputEditText landlineCompanyInput;

   /**
    * landlineCompanyInput and landlineNoInput are separate inputs; nothing here combines them.
    */
   @NonNull
   public final TextInputEditText landlineNoInput;

   /**
    * Kept as text input; converting its text to a number, and deciding what empty text means, is
    * left to callers.
    */
   @NonNull
   public final TextInputEditText noOfDependentsInput;

   /**
    * The Yes and No buttons are bound one by one and no RadioGroup field exists, so callers read
    * or set the choice through these two buttons.
    */
   @NonNull
   public final RadioButton breadwinnerYesRadio;

   @NonNull
   public final RadioButton breadwinnerNoRadio;

   /**
    * Holds the view only; the binding parses no amount, so empty or non-numeric text reaches
    * whoever reads it unchanged.
    */
   @NonNull
   public final TextInputEditText grossMonthlyIncomeInput;

   @NonNull
   public final TextInputEditText employmentTypeInput;

   /**
    * Another wrapper and input pair, kept as two fields for the same reason as
    * permanentAddressLayout.
    */
   @NonNull
   public final TextInputLayout employmentStatusLayout;

   @NonNull
   public final TextInputEditText employmentStatusInput;

   /**
    * LinearLayout sections such as this one are bound by their own ids, so a caller can act on a
    * whole section as one view; the inputs declared after it are still separate fields.
    */
   @NonNull
   public final LinearLayout workDetailsLayout;

   @NonNull
   public final TextInputEditText companyWorkNameInput;

   @NonNull
   public final TextInputEditText natureWorkInput;

   /**
    * A section with its own id, declared before departmentInput and dateHiredInput; the binding
    * does not record which views sit inside it.
    */
   @NonNull
   public final LinearLayout departmentDateHiredLayout;

   @NonNull
   public final TextInputEditText departmentInput;

   /**
    * A text input; the binding imposes no date format on it.
    */
   @NonNull
   public final TextInputEditText dateHiredInput;

   /**
    * positionLayout and rankLayout each pair with the input declared just after them.
    */
   @NonNull
   public final TextInputLayout positionLayout;

   @NonNull
   public final TextInputEditText positionInput;

   @NonNull
   public final TextInputLayout rankLayout;

   @NonNull
   public final TextInputEditText rankInput;

   @NonNull
   public final TextInputEditText workAddressInput;

   /**
    * workTelCoInput, workLandlineNoInput and workLandlineLocalInput are three separate inputs; the
    * binding does not join them into one number.
    */
   @NonNull
   public final TextInputEditText workTelCoInput;

   @NonNull
   public final TextInputEditText workLandlineNoInput;

   /**
    * Bound from ViewIds.additionalInputLayout and declared next to workLandlineLocalInput; the
    * pairing comes only from that order, since the names differ.
    */
   @NonNull
   public final TextInputLayout additionalInputLayout;

   @NonNull
   public final TextInputEditText workLandlineLocalInput;

   /**
    * Starts the character reference section; its fields come in two numbered groups of five inputs
    * each.
    */
   @NonNull
   public final LinearLayout characterReferencesLayout;

   /**
    * The 1 and 2 in these names mark separate ids, not positions in an array; a third reference
    * would need five new fields, constructor parameters, lookups and arguments.
    */
   @NonNull
   public final TextInputEditText charRef1LastNameInput;

   @NonNull
   public final TextInputEditText charRef1FirstNameInput;

   @NonNull
   public final TextInputEditText charRef1MiddleNameInput;

   @NonNull
   public final TextInputEditText charRef1RelationshipInput;

   @NonNull
   public final TextInputEditText charRef1ContactNoInput;

   @NonNull
   public final TextInputEditText charRef2LastNameInput;

   @NonNull
   public final TextInputEditText charRef2FirstNameInput;

   @NonNull
   public final TextInputEditText charRef2MiddleNameInput;

   @NonNull
   public final TextInputEditText charRef2RelationshipInput;

   @NonNull
   public final TextInputEditText charRef2ContactNoInput;

   /**
    * Eight separate CheckBox fields rather than a list. sourceFund1Check through sourceFund8Check
    * each have their own id, parameter and lookup, so a ninth option means adding all of these.
    */
   @NonNull
   public final CheckBox sourceFund1Check;

   @NonNull
   public final CheckBox sourceFund2Check;

   @NonNull
   public final CheckBox sourceFund3Check;

   @NonNull
   public final CheckBox sourceFund4Check;

   @NonNull
   public final CheckBox sourceFund5Check;

   @NonNull
   public final CheckBox sourceFund6Check;

   @NonNull
   public final CheckBox sourceFund7Check;

   @NonNull
   public final CheckBox sourceFund8Check;

   /**
    * The others and country pairs follow the same wrapper-and-input pattern as
    * permanentAddressLayout.
    */
   @NonNull
   public final TextInputLayout sourceFundOthersLayout;

   @NonNull
   public final TextInputEditText sourceFundOthersInput;

   @NonNull
   public final TextInputLayout sourceFundCountryLayout;

   @NonNull
   public final TextInputEditText sourceFundCountryInput;

   /**
    * A second yes/no pair with the same rule as the breadwinner buttons: no group is bound.
    */
   @NonNull
   public final RadioButton aubClientYesRadio;

   @NonNull
   public final RadioButton aubClientNoRadio;

   /**
    * A section container followed by five product checkboxes, each with its own id.
    */
   @NonNull
   public final LinearLayout aubProductsLayout;

   /**
    * Five checkboxes, each read separately; the binding offers no combined selection.
    */
   @NonNull
   public final CheckBox aubLoanCheck;

   @NonNull
   public final CheckBox aubTermDepositCheck;

   @NonNull
   public final CheckBox aubCreditCardCheck;

   @NonNull
   public final CheckBox aubInvestmentCheck;

   @NonNull
   public final CheckBox aubDepositAcctCheck;

   @NonNull
   public final LinearLayout aubAccountLayout;

   @NonNull
   public final TextInputEditText aubBranchInput;

   /**
    * Text only; the binding applies no account number format or length.
    */
   @NonNull
   public final TextInputEditText accountNoInput;

   /**
    * A third yes/no pair of individually bound radio buttons.
    */
   @NonNull
   public final RadioButton existingCardYesRadio;

   @NonNull
   public final RadioButton existingCardNoRadio;

   @NonNull
   public final LinearLayout existingCardsLayout;

   /**
    * Three rows of four inputs, numbered 1 to 3 in their names: issuing bank, card number, credit
    * limit and date issued. They are held as 12 plain fields, so code walking the rows must name
    * each one.
    */
   @NonNull
   public final TextInputEditText issuingBank1Input;

   @NonNull
   public final TextInputEditText cardNo1Input;

   @NonNull
   public final TextInputEditText creditLimit1Input;

   @NonNull
   public final TextInputEditText dateIssued1Input;

   @NonNull
   public final TextInputEditText issuingBank2Input;

   @NonNull
   public final TextInputEditText cardNo2Input;

   @NonNull
   public final TextInputEditText creditLimit2Input;

   @NonNull
   public final TextInputEditText dateIssued2Input;

   @NonNull
   public final TextInputEditText issuingBank3Input;

   @NonNull
   public final TextInputEditText cardNo3Input;

   @NonNull
   public final TextInputEditText creditLimit3Input;

   @NonNull
   public final TextInputEditText dateIssued3Input;

   /**
    * The last input field; deliveryAddressInput and nextButton are the final two lookups.
    */
   @NonNull
   public final TextInputEditText deliveryAddressInput;

   /**
    * The only Button bound here and the last view bind checks; a tree lacking only this button
    * runs all 89 earlier lookups before failing.
    */
   @NonNull
   public final Button nextButton;

   public ApplyForAubCardSteps3Binding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull ScrollView contentLayout, @NonNull TextInputEditText cardNameInput, @NonNull TextInputEditText civilStatusInput, @NonNull TextInputEditText placeOfBirthInput, @NonNull TextInputEditText sssGsisNoInput, @NonNull TextInputEditText tinNoInput, @NonNull TextInputEditText fatherLastNameInput, @NonNull TextInputEditText fatherFirstNameInput, @NonNull TextInputEditText fatherMiddleNameInput, @NonNull TextInputEditText homeOwnershipInput, @NonNull TextInputEditText presentAddressInput, @NonNull CheckBox sameAsPresentAddressCheck, @NonNull TextInputLayout permanentAddressLayout, @NonNull TextInputEditText permanentAddressInput, @NonNull TextInputEditText landlineCompanyInput, @NonNull TextInputEditText landlineNoInput, @NonNull TextInputEditText noOfDependentsInput, @NonNull RadioButton breadwinnerYesRadio, @NonNull RadioButton breadwinnerNoRadio, @NonNull TextInputEditText grossMonthlyIncomeInput, @NonNull TextInputEditText employmentTypeInput, @NonNull TextInputLayout employmentStatusLayout, @NonNull TextInputEditText employmentStatusInput, @NonNull LinearLayout workDetailsLayout, @NonNull TextInputEditText companyWorkNameInput, @NonNull TextInputEditText natureWorkInput, @NonNull LinearLayout departmentDateHiredLayout, @NonNull TextInputEditText departmentInput, @NonNull TextInputEditText dateHiredInput, @NonNull TextInputLayout positionLayout, @NonNull TextInputEditText positionInput, @NonNull TextInputLayout rankLayout, @NonNull TextInputEditText rankInput, @NonNull TextInputEditText workAddressInput, @NonNull TextInputEditText workTelCoInput, @NonNull TextInputEditText workLandlineNoInput, @NonNull TextInputLayout additionalInputLayout, @NonNull TextInputEditText workLandlineLocalInput, @NonNull LinearLayout characterReferencesLayout, @NonNull TextInputEditText charRef1LastNameInput, @NonNull TextInputEditText charRef1FirstNameInput, @NonNull TextInputEditText charRef1MiddleNameInput, @NonNull TextInputEditText charRef1RelationshipInput, @NonNull TextInputEditText charRef1ContactNoInput, @NonNull TextInputEditText charRef2LastNameInput, @NonNull TextInputEditText charRef2FirstNameInput, @NonNull TextInputEditText charRef2MiddleNameInput, @NonNull TextInputEditText charRef2RelationshipInput, @NonNull TextInputEditText charRef2ContactNoInput, @NonNull CheckBox sourceFund1Check, @NonNull CheckBox sourceFund2Check, @NonNull CheckBox sourceFund3Check, @NonNull CheckBox sourceFund4Check, @NonNull CheckBox sourceFund5Check, @NonNull CheckBox sourceFund6Check, @NonNull CheckBox sourceFund7Check, @NonNull CheckBox sourceFund8Check, @NonNull TextInputLayout sourceFundOthersLayout, @NonNull TextInputEditText sourceFundOthersInput, @NonNull TextInputLayout sourceFundCountryLayout, @NonNull TextInputEditText sourceFundCountryInput, @NonNull RadioButton aubClientYesRadio, @NonNull RadioButton aubClientNoRadio, @NonNull LinearLayout aubProductsLayout, @NonNull CheckBox aubLoanCheck, @NonNull CheckBox aubTermDepositCheck, @NonNull CheckBox aubCreditCardCheck, @NonNull CheckBox aubInvestmentCheck, @NonNull CheckBox aubDepositAcctCheck, @NonNull LinearLayout aubAccountLayout, @NonNull TextInputEditText aubBranchInput, @NonNull TextInputEditText accountNoInput, @NonNull RadioButton existingCardYesRadio, @NonNull RadioButton existingCardNoRadio, @NonNull LinearLayout existingCardsLayout, @NonNull TextInputEditText issuingBank1Input, @NonNull TextInputEditText cardNo1Input, @NonNull TextInputEditText creditLimit1Input, @NonNull TextInputEditText dateIssued1Input, @NonNull TextInputEditText issuingBank2Input, @NonNull TextInputEditText cardNo2Input, @NonNull TextInputEditText creditLimit2Input, @NonNull TextInputEditText dateIssued2Input, @NonNull TextInputEditText issuingBank3Input, @NonNull TextInputEditText cardNo3Input, @NonNull TextInputEditText creditLimit3Input, @NonNull TextInputEditText dateIssued3Input, @NonNull TextInputEditText deliveryAddressInput, @NonNull Button nextButton) {
     this.root = root;
     this.toolbar = toolbar;
     this.contentLayout = contentLayout;
     this.cardNameInput = cardNameInput;
     this.civilStatusInput = civilStatusInput;
     this.placeOfBirthInput = placeOfBirthInput;
     this.sssGsisNoInput = sssGsisNoInput;
     this.tinNoInput = tinNoInput;
     this.fatherLastNameInput = fatherLastNameInput;
     this.fatherFirstNameInput = fatherFirstNameInput;
     this.fatherMiddleNameInput = fatherMiddleNameInput;
     this.homeOwnershipInput = homeOwnershipInput;
     this.presentAddressInput = presentAddressInput;
     this.sameAsPresentAddressCheck = sameAsPresentAddressCheck;
     this.permanentAddressLayout = permanentAddressLayout;
     this.permanentAddressInput = permanentAddressInput;
     this.landlineCompanyInput = landlineCompanyInput;
     this.landlineNoInput = landlineNoInput;
     this.noOfDependentsInput = noOfDependentsInput;
     this.breadwinnerYesRadio = breadwinnerYesRadio;
     this.breadwinnerNoRadio = breadwinnerNoRadio;
     this.grossMonthlyIncomeInput = grossMonthlyIncomeInput;
     this.employmentTypeInput = employmentTypeInput;
     this.employmentStatusLayout = employmentStatusLayout;
     this.employmentStatusInput = employmentStatusInput;
     this.workDetailsLayout = workDetailsLayout;
     this.companyWorkNameInput = companyWorkNameInput;
     this.natureWorkInput = natureWorkInput;
     this.departmentDateHiredLayout = departmentDateHiredLayout;
     this.departmentInput = departmentInput;
     this.dateHiredInput = dateHiredInput;
     this.positionLayout = positionLayout;
     this.positionInput = positionInput;
     this.rankLayout = rankLayout;
     this.rankInput = rankInput;
     this.workAddressInput = workAddressInput;
     this.workTelCoInput = workTelCoInput;
     this.workLandlineNoInput = workLandlineNoInput;
     this.additionalInputLayout = additionalInputLayout;
     this.workLandlineLocalInput = workLandlineLocalInput;
     this.characterReferencesLayout = characterReferencesLayout;
     this.charRef1LastNameInput = charRef1LastNameInput;
     this.charRef1FirstNameInput = charRef1FirstNameInput;
     this.charRef1MiddleNameInput = charRef1MiddleNameInput;
     this.charRef1RelationshipInput = charRef1RelationshipInput;
     this.charRef1ContactNoInput = charRef1ContactNoInput;
     this.charRef2LastNameInput = charRef2LastNameInput;
     this.charRef2FirstNameInput = charRef2FirstNameInput;
     this.charRef2MiddleNameInput = charRef2MiddleNameInput;
     this.charRef2RelationshipInput = charRef2RelationshipInput;
     this.charRef2ContactNoInput = charRef2ContactNoInput;
     this.sourceFund1Check = sourceFund1Check;
     this.sourceFund2Check = sourceFund2Check;
     this.sourceFund3Check = sourceFund3Check;
     this.sourceFund4Check = sourceFund4Check;
     this.sourceFund5Check = sourceFund5Check;
     this.sourceFund6Check = sourceFund6Check;
     this.sourceFund7Check = sourceFund7Check;
     this.sourceFund8Check = sourceFund8Check;
     this.sourceFundOthersLayout = sourceFundOthersLayout;
     this.sourceFundOthersInput = sourceFundOthersInput;
     this.sourceFundCountryLayout = sourceFundCountryLayout;
     this.sourceFundCountryInput = sourceFundCountryInput;
     this.aubClientYesRadio = aubClientYesRadio;
     this.aubClientNoRadio = aubClientNoRadio;
     this.aubProductsLayout = aubProductsLayout;
     this.aubLoanCheck = aubLoanCheck;
     this.aubTermDepositCheck = aubTermDepositCheck;
     this.aubCreditCardCheck = aubCreditCardCheck;
     this.aubInvestmentCheck = aubInvestmentCheck;
     this.aubDepositAcctCheck = aubDepositAcctCheck;
     this.aubAccountLayout = aubAccountLayout;
     this.aubBranchInput = aubBranchInput;
     this.accountNoInput = accountNoInput;
     this.existingCardYesRadio = existingCardYesRadio;
     this.existingCardNoRadio = existingCardNoRadio;
     this.existingCardsLayout = existingCardsLayout;
     this.issuingBank1Input = issuingBank1Input;
     this.cardNo1Input = cardNo1Input;
     this.creditLimit1Input = creditLimit1Input;
     this.dateIssued1Input = dateIssued1Input;
     this.issuingBank2Input = issuingBank2Input;
     this.cardNo2Input = cardNo2Input;
     this.creditLimit2Input = creditLimit2Input;
     this.dateIssued2Input = dateIssued2Input;
     this.issuingBank3Input = issuingBank3Input;
     this.cardNo3Input = cardNo3Input;
     this.creditLimit3Input = creditLimit3Input;
     this.dateIssued3Input = dateIssued3Input;
     this.deliveryAddressInput = deliveryAddressInput;
     this.nextButton = nextButton;
   }

   /**
    * Returns the root field, the same view bind received, ready to set as content or add to a
    * container.
    */
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   /**
    * Same as inflate(inflater, null, false): no parent lends layout params, and the root stays
    * detached.
    */
   @NonNull
   public static ApplyForAubCardSteps3Binding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ApplyForAubCardSteps3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
     // Attaching is always off in the inflater call, so parent only supplies layout params for the
     // new root; attaching is done next by addView.
     View root = inflater.inflate(Layouts.applyForAubCardSteps3, parent, false);
     // parent must be non-null when attachToParent is true, since addView is called on it.
     if (attachToParent) {
       parent.addView(root);
     }
     // bind searches beneath root only, so its result does not depend on whether the root was just
     // added.
     return bind(root);
   }

   @NonNull
   public static ApplyForAubCardSteps3Binding bind(@NonNull View rootView) {
     // Assigned before each lookup, so it still holds the failed id after a break; the message
     // after the block depends on that order.
     int id;
     // A null from any lookup breaks out of this labeled block and skips the return at its end, so
     // the code after the block runs only when a view is missing. The label shares the name
     // missingId with a String declared later, which Java permits because labels have their own
     // namespace.
     missingId: {
       id = ViewIds.toolbar;
       // findChildViewById searches beneath rootView and returns null when no view has the id. The
       // assignment casts to the declared type, so a view of another class under the id throws
       // ClassCastException instead of reaching this check.
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       id = ViewIds.contentLayout;
       // Needs a ScrollView under this id; a different scrolling container here would fail the
       // cast before the null check.
       ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       // Each of the 90 calls searches beneath the root afresh; reading the stored fields
       // afterwards does no further search.
       id = ViewIds.cardNameInput;
       TextInputEditText cardNameInput = ViewBindings.findChildViewById(rootView, id);
       if (cardNameInput == null) {
         break missingId;
       }

       id = ViewIds.civilStatusInput;
       TextInputEditText civilStatusInput = ViewBindings.findChildViewById(rootView, id);
       if (civilStatusInput == null) {
         break missingId;
       }

       id = ViewIds.placeOfBirthInput;
       TextInputEditText placeOfBirthInput = ViewBindings.findChildViewById(rootView, id);
       if (placeOfBirthInput == null) {
         break missingId;
       }

       id = ViewIds.sssGsisNoInput;
       TextInputEditText sssGsisNoInput = ViewBindings.findChildViewById(rootView, id);
       if (sssGsisNoInput == null) {
         break missingId;
       }

       id = ViewIds.tinNoInput;
       TextInputEditText tinNoInput = ViewBindings.findChildViewById(rootView, id);
       if (tinNoInput == null) {
         break missingId;
       }

       id = ViewIds.fatherLastNameInput;
       TextInputEditText fatherLastNameInput = ViewBindings.findChildViewById(rootView, id);
       if (fatherLastNameInput == null) {
         break missingId;
       }

       id = ViewIds.fatherFirstNameInput;
       TextInputEditText fatherFirstNameInput = ViewBindings.findChildViewById(rootView, id);
       if (fatherFirstNameInput == null) {
         break missingId;
       }

       id = ViewIds.fatherMiddleNameInput;
       TextInputEditText fatherMiddleNameInput = ViewBindings.findChildViewById(rootView, id);
       if (fatherMiddleNameInput == null) {
         break missingId;
       }

       id = ViewIds.homeOwnershipInput;
       TextInputEditText homeOwnershipInput = ViewBindings.findChildViewById(rootView, id);
       if (homeOwnershipInput == null) {
         break missingId;
       }

       id = ViewIds.presentAddressInput;
       TextInputEditText presentAddressInput = ViewBindings.findChildViewById(rootView, id);
       if (presentAddressInput == null) {
         break missingId;
       }

       // Checks follow field declaration order. With both sameAsPresentAddressCheck and
       // permanentAddressInput absent, the exception names sameAsPresentAddressCheck, which is
       // checked two steps earlier.
       id = ViewIds.sameAsPresentAddressCheck;
       CheckBox sameAsPresentAddressCheck = ViewBindings.findChildViewById(rootView, id);
       if (sameAsPresentAddressCheck == null) {
         break missingId;
       }

       // The wrapper is checked before its input; a layout that has the wrapper but not the input
       // still fails, on the input's id.
       id = ViewIds.permanentAddressLayout;
       TextInputLayout permanentAddressLayout = ViewBindings.findChildViewById(rootView, id);
       if (permanentAddressLayout == null) {
         break missingId;
       }

       // Required even though sameAsPresentAddressCheck exists; bind fails without it, whatever
       // that check's state.
       id = ViewIds.permanentAddressInput;
       TextInputEditText permanentAddressInput = ViewBindings.findChildViewById(rootView, id);
       if (permanentAddressInput == null) {
         break missingId;
       }

       id = ViewIds.landlineCompanyInput;
       TextInputEditText landlineCompanyInput = ViewBindings.findChildViewById(rootView, id);
       if (landlineCompanyInput == null) {
         break missingId;
       }

       id = ViewIds.landlineNoInput;
       TextInputEditText landlineNoInput = ViewBindings.findChildViewById(rootView, id);
       if (landlineNoInput == null) {
         break missingId;
       }

       id = ViewIds.noOfDependentsInput;
       TextInputEditText noOfDependentsInput = ViewBindings.findChildViewById(rootView, id);
       if (noOfDependentsInput == null) {
         break missingId;
       }

       // Both radio buttons are required; a layout with only the Yes button fails on the
       // breadwinnerNoRadio lookup that follows.
       id = ViewIds.breadwinnerYesRadio;
       RadioButton breadwinnerYesRadio = ViewBindings.findChildViewById(rootView, id);
       if (breadwinnerYesRadio == null) {
         break missingId;
       }

       id = ViewIds.breadwinnerNoRadio;
       RadioButton breadwinnerNoRadio = ViewBindings.findChildViewById(rootView, id);
       if (breadwinnerNoRadio == null) {
         break missingId;
       }

       id = ViewIds.grossMonthlyIncomeInput;
       TextInputEditText grossMonthlyIncomeInput = ViewBindings.findChildViewById(rootView, id);
       if (grossMonthlyIncomeInput == null) {
         break missingId;
       }

       id = ViewIds.employmentTypeInput;
       TextInputEditText employmentTypeInput = ViewBindings.findChildViewById(rootView, id);
       if (employmentTypeInput == null) {
         break missingId;
       }

       id = ViewIds.employmentStatusLayout;
       TextInputLayout employmentStatusLayout = ViewBindings.findChildViewById(rootView, id);
       if (employmentStatusLayout == null) {
         break missingId;
       }

       id = ViewIds.employmentStatusInput;
       TextInputEditText employmentStatusInput = ViewBindings.findChildViewById(rootView, id);
       if (employmentStatusInput == null) {
         break missingId;
       }

       // Section containers are required like the inputs; a missing workDetailsLayout id stops
       // bind even if every input is present.
       id = ViewIds.workDetailsLayout;
       LinearLayout workDetailsLayout = ViewBindings.findChildViewById(rootView, id);
       if (workDetailsLayout == null) {
         break missingId;
       }

       id = ViewIds.companyWorkNameInput;
       TextInputEditText companyWorkNameInput = ViewBindings.findChildViewById(rootView, id);
       if (companyWorkNameInput == null) {
         break missingId;
       }

       id = ViewIds.natureWorkInput;
       TextInputEditText natureWorkInput = ViewBindings.findChildViewById(rootView, id);
       if (natureWorkInput == null) {
         break missingId;
       }

       // departmentDateHiredLayout is required even though departmentInput and dateHiredInput are
       // also each checked on their own ids.
       id = ViewIds.departmentDateHiredLayout;
       LinearLayout departmentDateHiredLayout = ViewBindings.findChildViewById(rootView, id);
       if (departmentDateHiredLayout == null) {
         break missingId;
       }

       id = ViewIds.departmentInput;
       TextInputEditText departmentInput = ViewBindings.findChildViewById(rootView, id);
       if (departmentInput == null) {
         break missingId;
       }

       id = ViewIds.dateHiredInput;
       TextInputEditText dateHiredInput = ViewBindings.findChildViewById(rootView, id);
       if (dateHiredInput == null) {
         break missingId;
       }

       id = ViewIds.positionLayout;
       TextInputLayout positionLayout = ViewBindings.findChildViewById(rootView, id);
       if (positionLayout == null) {
         break missingId;
       }

       id = ViewIds.positionInput;
       TextInputEditText positionInput = ViewBindings.findChildViewById(rootView, id);
       if (positionInput == null) {
         break missingId;
       }

       id = ViewIds.rankLayout;
       TextInputLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
       if (rankLayout == null) {
         break missingId;
       }

       id = ViewIds.rankInput;
       TextInputEditText rankInput = ViewBindings.findChildViewById(rootView, id);
       if (rankInput == null) {
         break missingId;
       }

       id = ViewIds.workAddressInput;
       TextInputEditText workAddressInput = ViewBindings.findChildViewById(rootView, id);
       if (workAddressInput == null) {
         break missingId;
       }

       id = ViewIds.workTelCoInput;
       TextInputEditText workTelCoInput = ViewBindings.findChildViewById(rootView, id);
       if (workTelCoInput == null) {
         break missingId;
       }

       id = ViewIds.workLandlineNoInput;
       TextInputEditText workLandlineNoInput = ViewBindings.findChildViewById(rootView, id);
       if (workLandlineNoInput == null) {
         break missingId;
       }

       id = ViewIds.additionalInputLayout;
       TextInputLayout additionalInputLayout = ViewBindings.findChildViewById(rootView, id);
       if (additionalInputLayout == null) {
         break missingId;
       }

       id = ViewIds.workLandlineLocalInput;
       TextInputEditText workLandlineLocalInput = ViewBindings.findChildViewById(rootView, id);
       if (workLandlineLocalInput == null) {
         break missingId;
       }

       // characterReferencesLayout is checked before any of the ten reference inputs.
       id = ViewIds.characterReferencesLayout;
       LinearLayout characterReferencesLayout = ViewBindings.findChildViewById(rootView, id);
       if (characterReferencesLayout == null) {
         break missingId;
       }

       // The ten reference lookups run through group 1 and then group 2, last name to contact
       // number, so with both groups missing the message names charRef1LastNameInput.
       id = ViewIds.charRef1LastNameInput;
       TextInputEditText charRef1LastNameInput = ViewBindings.findChildViewById(rootView, id);
       if (charRef1LastNameInput == null) {
         break missingId;
       }

       id = ViewIds.charRef1FirstNameInput;
       TextInputEditText charRef1FirstNameInput = ViewBindings.findChildViewById(rootView, id);
       if (charRef1FirstNameInput == null) {
         break missingId;
       }

       id = ViewIds.charRef1MiddleNameInput;
       TextInputEditText charRef1MiddleNameInput = ViewBindings.findChildViewById(rootView, id);
       if (charRef1MiddleNameInput == null) {
         break missingId;
       }

       id = ViewIds.charRef1RelationshipInput;
       TextInputEditText charRef1RelationshipInput = ViewBindings.findChildViewById(rootView, id);
       if (charRef1RelationshipInput == null) {
         break missingId;
       }

       id = ViewIds.charRef1ContactNoInput;
       TextInputEditText charRef1ContactNoInput = ViewBindings.findChildViewById(rootView, id);
       if (charRef1ContactNoInput == null) {
         break missingId;
       }

       id = ViewIds.charRef2LastNameInput;
       TextInputEditText charRef2LastNameInput = ViewBindings.findChildViewById(rootView, id);
       if (charRef2LastNameInput == null) {
         break missingId;
       }

       id = ViewIds.charRef2FirstNameInput;
       TextInputEditText charRef2FirstNameInput = ViewBindings.findChildViewById(rootView, id);
       if (charRef2FirstNameInput == null) {
         break missingId;
       }

       id = ViewIds.charRef2MiddleNameInput;
       TextInputEditText charRef2MiddleNameInput = ViewBindings.findChildViewById(rootView, id);
       if (charRef2MiddleNameInput == null) {
         break missingId;
       }

       id = ViewIds.charRef2RelationshipInput;
       TextInputEditText charRef2RelationshipInput = ViewBindings.findChildViewById(rootView, id);
       if (charRef2RelationshipInput == null) {
         break missingId;
       }

       // The last of the ten reference lookups; the fund checkboxes come after it.
       id = ViewIds.charRef2ContactNoInput;
       TextInputEditText charRef2ContactNoInput = ViewBindings.findChildViewById(rootView, id);
       if (charRef2ContactNoInput == null) {
         break missingId;
       }

       // The eight fund checkboxes are checked in numeric order, 1 to 8; with 3 and 7 both absent,
       // the message names sourceFund3Check.
       id = ViewIds.sourceFund1Check;
       CheckBox sourceFund1Check = ViewBindings.findChildViewById(rootView, id);
       if (sourceFund1Check == null) {
         break missingId;
       }

       id = ViewIds.sourceFund2Check;
       CheckBox sourceFund2Check = ViewBindings.findChildViewById(rootView, id);
       if (sourceFund2Check == null) {
         break missingId;
       }

       id = ViewIds.sourceFund3Check;
       CheckBox sourceFund3Check = ViewBindings.findChildViewById(rootView, id);
       if (sourceFund3Check == null) {
         break missingId;
       }

       id = ViewIds.sourceFund4Check;
       CheckBox sourceFund4Check = ViewBindings.findChildViewById(rootView, id);
       if (sourceFund4Check == null) {
         break missingId;
       }

       id = ViewIds.sourceFund5Check;
       CheckBox sourceFund5Check = ViewBindings.findChildViewById(rootView, id);
       if (sourceFund5Check == null) {
         break missingId;
       }

       id = ViewIds.sourceFund6Check;
       CheckBox sourceFund6Check = ViewBindings.findChildViewById(rootView, id);
       if (sourceFund6Check == null) {
         break missingId;
       }

       id = ViewIds.sourceFund7Check;
       CheckBox sourceFund7Check = ViewBindings.findChildViewById(rootView, id);
       if (sourceFund7Check == null) {
         break missingId;
       }

       id = ViewIds.sourceFund8Check;
       CheckBox sourceFund8Check = ViewBindings.findChildViewById(rootView, id);
       if (sourceFund8Check == null) {
         break missingId;
       }

       // Wrapper before input again: a missing sourceFundOthersLayout is reported before a missing
       // sourceFundOthersInput.
       id = ViewIds.sourceFundOthersLayout;
       TextInputLayout sourceFundOthersLayout = ViewBindings.findChildViewById(rootView, id);
       if (sourceFundOthersLayout == null) {
         break missingId;
       }

       id = ViewIds.sourceFundOthersInput;
       TextInputEditText sourceFundOthersInput = ViewBindings.findChildViewById(rootView, id);
       if (sourceFundOthersInput == null) {
         break missingId;
       }

       id = ViewIds.sourceFundCountryLayout;
       TextInputLayout sourceFundCountryLayout = ViewBindings.findChildViewById(rootView, id);
       if (sourceFundCountryLayout == null) {
         break missingId;
       }

       id = ViewIds.sourceFundCountryInput;
       TextInputEditText sourceFundCountryInput = ViewBindings.findChildViewById(rootView, id);
       if (sourceFundCountryInput == null) {
         break missingId;
       }

       id = ViewIds.aubClientYesRadio;
       RadioButton aubClientYesRadio = ViewBindings.findChildViewById(rootView, id);
       if (aubClientYesRadio == null) {
         break missingId;
       }

       id = ViewIds.aubClientNoRadio;
       RadioButton aubClientNoRadio = ViewBindings.findChildViewById(rootView, id);
       if (aubClientNoRadio == null) {
         break missingId;
       }

       // With aubProductsLayout absent, none of the five product checkbox lookups run, since the
       // break leaves the block at once.
       id = ViewIds.aubProductsLayout;
       LinearLayout aubProductsLayout = ViewBindings.findChildViewById(rootView, id);
       if (aubProductsLayout == null) {
         break missingId;
       }

       id = ViewIds.aubLoanCheck;
       CheckBox aubLoanCheck = ViewBindings.findChildViewById(rootView, id);
       if (aubLoanCheck == null) {
         break missingId;
       }

       id = ViewIds.aubTermDepositCheck;
       CheckBox aubTermDepositCheck = ViewBindings.findChildViewById(rootView, id);
       if (aubTermDepositCheck == null) {
         break missingId;
       }

       id = ViewIds.aubCreditCardCheck;
       CheckBox aubCreditCardCheck = ViewBindings.findChildViewById(rootView, id);
       if (aubCreditCardCheck == null) {
         break missingId;
       }

       id = ViewIds.aubInvestmentCheck;
       CheckBox aubInvestmentCheck = ViewBindings.findChildViewById(rootView, id);
       if (aubInvestmentCheck == null) {
         break missingId;
       }

       id = ViewIds.aubDepositAcctCheck;
       CheckBox aubDepositAcctCheck = ViewBindings.findChildViewById(rootView, id);
       if (aubDepositAcctCheck == null) {
         break missingId;
       }

       // aubAccountLayout is checked after all five product checkboxes and before aubBranchInput
       // and accountNoInput.
       id = ViewIds.aubAccountLayout;
       LinearLayout aubAccountLayout = ViewBindings.findChildViewById(rootView, id);
       if (aubAccountLayout == null) {
         break missingId;
       }

       id = ViewIds.aubBranchInput;
       TextInputEditText aubBranchInput = ViewBindings.findChildViewById(rootView, id);
       if (aubBranchInput == null) {
         break missingId;
       }

       id = ViewIds.accountNoInput;
       TextInputEditText accountNoInput = ViewBindings.findChildViewById(rootView, id);
       if (accountNoInput == null) {
         break missingId;
       }

       id = ViewIds.existingCardYesRadio;
       RadioButton existingCardYesRadio = ViewBindings.findChildViewById(rootView, id);
       if (existingCardYesRadio == null) {
         break missingId;
       }

       // Both existing-card buttons must be present; a layout with just one fails at bind.
       id = ViewIds.existingCardNoRadio;
       RadioButton existingCardNoRadio = ViewBindings.findChildViewById(rootView, id);
       if (existingCardNoRadio == null) {
         break missingId;
       }

       // The container comes before its twelve card inputs, so a tree without it reports
       // existingCardsLayout even if some rows are also absent.
       id = ViewIds.existingCardsLayout;
       LinearLayout existingCardsLayout = ViewBindings.findChildViewById(rootView, id);
       if (existingCardsLayout == null) {
         break missingId;
       }

       // The card rows are checked row by row, each as bank, number, limit, date. With
       // cardNo2Input and creditLimit1Input both absent, creditLimit1Input is named because row 1
       // comes first.
       id = ViewIds.issuingBank1Input;
       TextInputEditText issuingBank1Input = ViewBindings.findChildViewById(rootView, id);
       if (issuingBank1Input == null) {
         break missingId;
       }

       id = ViewIds.cardNo1Input;
       TextInputEditText cardNo1Input = ViewBindings.findChildViewById(rootView, id);
       if (cardNo1Input == null) {
         break missingId;
       }

       id = ViewIds.creditLimit1Input;
       TextInputEditText creditLimit1Input = ViewBindings.findChildViewById(rootView, id);
       if (creditLimit1Input == null) {
         break missingId;
       }

       id = ViewIds.dateIssued1Input;
       TextInputEditText dateIssued1Input = ViewBindings.findChildViewById(rootView, id);
       if (dateIssued1Input == null) {
         break missingId;
       }

       id = ViewIds.issuingBank2Input;
       TextInputEditText issuingBank2Input = ViewBindings.findChildViewById(rootView, id);
       if (issuingBank2Input == null) {
         break missingId;
       }

       id = ViewIds.cardNo2Input;
       TextInputEditText cardNo2Input = ViewBindings.findChildViewById(rootView, id);
       if (cardNo2Input == null) {
         break missingId;
       }

       id = ViewIds.creditLimit2Input;
       TextInputEditText creditLimit2Input = ViewBindings.findChildViewById(rootView, id);
       if (creditLimit2Input == null) {
         break missingId;
       }

       id = ViewIds.dateIssued2Input;
       TextInputEditText dateIssued2Input = ViewBindings.findChildViewById(rootView, id);
       if (dateIssued2Input == null) {
         break missingId;
       }

       // Row 3 starts here. Each row is checked in full before the next, so a gap in row 3 is
       // found only after rows 1 and 2 pass.
       id = ViewIds.issuingBank3Input;
       TextInputEditText issuingBank3Input = ViewBindings.findChildViewById(rootView, id);
       if (issuingBank3Input == null) {
         break missingId;
       }

       id = ViewIds.cardNo3Input;
       TextInputEditText cardNo3Input = ViewBindings.findChildViewById(rootView, id);
       if (cardNo3Input == null) {
         break missingId;
       }

       id = ViewIds.creditLimit3Input;
       TextInputEditText creditLimit3Input = ViewBindings.findChildViewById(rootView, id);
       if (creditLimit3Input == null) {
         break missingId;
       }

       id = ViewIds.dateIssued3Input;
       TextInputEditText dateIssued3Input = ViewBindings.findChildViewById(rootView, id);
       if (dateIssued3Input == null) {
         break missingId;
       }

       id = ViewIds.deliveryAddressInput;
       TextInputEditText deliveryAddressInput = ViewBindings.findChildViewById(rootView, id);
       if (deliveryAddressInput == null) {
         break missingId;
       }

       // The 90th lookup; passing it means every required view was found.
       id = ViewIds.nextButton;
       Button nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       // Reached only when all 90 lookups succeeded. The cast throws ClassCastException unless the
       // tree's root is a LinearLayout. The 91 arguments must follow the constructor's parameter
       // order; most share the type TextInputEditText, so a misordered list compiles and binds the
       // wrong views without any error.
       return new ApplyForAubCardSteps3Binding((LinearLayout) rootView, toolbar, contentLayout, cardNameInput, civilStatusInput, placeOfBirthInput, sssGsisNoInput, tinNoInput, fatherLastNameInput, fatherFirstNameInput, fatherMiddleNameInput, homeOwnershipInput, presentAddressInput, sameAsPresentAddressCheck, permanentAddressLayout, permanentAddressInput, landlineCompanyInput, landlineNoInput, noOfDependentsInput, breadwinnerYesRadio, breadwinnerNoRadio, grossMonthlyIncomeInput, employmentTypeInput, employmentStatusLayout, employmentStatusInput, workDetailsLayout, companyWorkNameInput, natureWorkInput, departmentDateHiredLayout, departmentInput, dateHiredInput, positionLayout, positionInput, rankLayout, rankInput, workAddressInput, workTelCoInput, workLandlineNoInput, additionalInputLayout, workLandlineLocalInput, characterReferencesLayout, charRef1LastNameInput, charRef1FirstNameInput, charRef1MiddleNameInput, charRef1RelationshipInput, charRef1ContactNoInput, charRef2LastNameInput, charRef2FirstNameInput, charRef2MiddleNameInput, charRef2RelationshipInput, charRef2ContactNoInput, sourceFund1Check, sourceFund2Check, sourceFund3Check, sourceFund4Check, sourceFund5Check, sourceFund6Check, sourceFund7Check, sourceFund8Check, sourceFundOthersLayout, sourceFundOthersInput, sourceFundCountryLayout, sourceFundCountryInput, aubClientYesRadio, aubClientNoRadio, aubProductsLayout, aubLoanCheck, aubTermDepositCheck, aubCreditCardCheck, aubInvestmentCheck, aubDepositAcctCheck, aubAccountLayout, aubBranchInput, accountNoInput, existingCardYesRadio, existingCardNoRadio, existingCardsLayout, issuingBank1Input, cardNo1Input, creditLimit1Input, dateIssued1Input, issuingBank2Input, cardNo2Input, creditLimit2Input, dateIssued2Input, issuingBank3Input, cardNo3Input, creditLimit3Input, dateIssued3Input, deliveryAddressInput, nextButton);
     }
     // getResourceName maps the numeric id kept in id to its package:type/name form, so the
     // message names the view.
     String missingId = rootView.getResources().getResourceName(id);
     // The missing view surfaces here, at bind time, as a NullPointerException naming it, rather
     // than later as a null field.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
