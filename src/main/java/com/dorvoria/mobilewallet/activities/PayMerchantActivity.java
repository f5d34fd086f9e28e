/*
 * Collects and submits a merchant payment, either as a regular payment or as a quick transfer. The
 * static launch method packs the payment data into intent extras. onCreate reads those extras,
 * decides which inputs are shown, prefilled and locked, or left editable, and fetches the bank
 * list when the shared cache is empty. The confirm button runs the Saripaar validator, and
 * onValidationSucceeded then applies its own field checks before opening the confirmation screen
 * for a result. onActivityResult receives the PIN and calls either sendQuickTransfer, which wraps
 * a login request, or sendPayMerchant. On success, both send methods fill the shared
 * fieldNames/fieldValues lists and open the result screen; failures are logged to analytics and
 * shown in dialogs.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import network.api.FundTransferApi;
import network.api.PayMayaApi;

import com.dorvoria.mobilewallet.network.models.DeviceInfo;
import com.dorvoria.mobilewallet.network.models.FundsTransferDestinationBank;
import com.dorvoria.mobilewallet.network.models.FundsTransferReceivingBankDetails;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.PayMerchantReceivingAcctP2M;
import com.dorvoria.mobilewallet.network.models.PayMerchantResponse;
import com.dorvoria.mobilewallet.network.models.PayMerchantSendRequest;
import com.dorvoria.mobilewallet.network.models.PaymentDetails;
import com.dorvoria.mobilewallet.network.models.QuickTransferReceivingAcct;
import com.dorvoria.mobilewallet.network.models.QuickTransferRequest;
import com.dorvoria.mobilewallet.network.models.QuickTransferResponse;
import com.dorvoria.mobilewallet.network.models.QuickTransferSendRequest;
import com.dorvoria.mobilewallet.network.models.ReceivingAccount;
import com.dorvoria.mobilewallet.network.models.WalletAccountsResponse;
import com.dorvoria.mobilewallet.tools.AnalyticsTracker;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.Order;

import app.ui.AppConfig;
import app.ui.DrawerHelper;

import androidx.activity.EdgeToEdge;

import databinding.PayMerchantBinding;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.res.Attr;
import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;

/**
 * Class for handling pay merchant transaction.
 */
public class PayMerchantActivity extends IdleLogoutActivity implements Validator.ValidationListener {

	/**
	 * Title passed to ResultActivity under "toolbar_name_key" after a successful quick transfer or
	 * merchant payment.
	 */
	public static String toolbarNameValue = "Pay Merchant";
	public Activity activityContext;
	public PayMerchantBinding binding;
	public Toolbar toolbar;
	public EditText loyaltyNoEditText, amountEditText, purposeEditText, customerLabelEditText;
	public EditText mobileNoEditText;
	public TextView merchantIdLabel, merchantIdTextView, merchantAccountLayout, merchantAccountTextView,
		referenceLabelTextView, referenceLayout;
	public TextView amountTextView;
	public TextInputLayout purposeLayout, customerLabelLayout;
	public TextInputLayout mobileNoLayout, loyaltyNoLayout;
	public LinearLayout bankDetailsLayout;
	public TextView accountNameTextView;
	/**
	 * Saripaar checks this view when the confirm button calls validator.validate(). An empty
	 * merchant name fails this minimum length of one, so control goes to onValidationFailed
	 * instead of onValidationSucceeded.
	 */
	@Length(message = "Invalid Merchant Name", min = 1)
	@Order(1)
	private TextView mMerchantNameTextView;
	/**
	 * Built in onCreate with this activity as both the annotated target and the listener, so
	 * validate() reports back through onValidationSucceeded or onValidationFailed.
	 */
	public Validator validator;

	/**
	 * Extra key for the quick-transfer flag. launch writes it, onCreate reads it, and
	 * showConfirmation forwards the flag to ConfirmationActivity under the same literal.
	 */
	public static String quickTransferKey = "quick_transfer_key";
	public static String confirmPaymentTitle = "Confirm Payment";
	public static String payMerchantButtonName = "Pay Merchant";

	/**
	 * banksLoaded is true only when onCreate found a cached bank list. bankRequestSuccess records
	 * the outcome of the last loadDestinationBanks call and is set false on every failure path.
	 */
	public boolean banksLoaded;
	public ArrayList<String> bankNames;
	public ArrayList<FundsTransferReceivingBankDetails> receivingBanks;
	public boolean bankRequestSuccess;

	public String merchantCelNo;

	/**
	 * Most of these strings are copied from intent extras in onCreate and later fed into the
	 * request objects. bankCode and paymentApprovalCode start as empty strings rather than null.
	 */
	public String amountValue, paymentType, destinationBankName, destinationBankCode, destinationName,
		destinationAccountName, purpose, loyaltyNo, merchantId, storeLabel, merchantName,
		bankCode = "", referenceLabel, proxyNotifyFlag, terminalLabel, acquirerInfo, bic, creditCardTag,
		traceNo, transactionDateTime, referenceNo, paymentApprovalCode = "", amountFormatted, formattedAmount,
		paymentTypeId, billNo, customerLabel, originatingMobileNo,
		merchantCategoryCode, merchantCity, postalCode;

	public boolean quickTransfer;
	/**
	 * A destination bank code equal to this value, ignoring case, is sent in exactly this form, so
	 * "aub" goes out as "AUB".
	 */
	public final String institutionCode = "AUB";
	public final String institutionName = "AUB";
	public final String p2mPaymentType = "ph.ppmi.p2m";

	/**
	 * Parallel lists in which fieldNames.get(i) labels fieldValues.get(i). showConfirmation and
	 * each successful send clear and refill them, then hand them to the next screen as
	 * string-array-list extras, so every add to one list needs a matching add to the other.
	 */
	public ArrayList<String> fieldNames = new ArrayList<>();
	public ArrayList<String> fieldValues = new ArrayList<>();

	public ArrayList<String> accountNames = new ArrayList<>();
	public ArrayList<FundsTransferReceivingBankDetails> receivingBankDetails = new ArrayList<>();

	public List<ReceivingAccount> receivingAccounts = new ArrayList<>();

	public WalletAccountsResponse walletAccount = new WalletAccountsResponse();
	public ArrayList<WalletAccountsResponse> walletAccounts = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Edge-to-edge is enabled before super.onCreate and before any content view is set. The
		// inset helpers further down then pad the status bar view and the confirm button.
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);
		activityContext = this;

		// Must run first: it sets the content view and assigns toolbar and every view field that
		// the rest of this method touches, including those passed to setSupportActionBar and the
		// validator.
		initiateBinding();

		// Pairs with the hold/slide-out transition in onOptionsItemSelected, so opening and
		// closing the screen animate as mirror images.
		overridePendingTransition(Attr.slideInAnimation, Attr.holdAnimation);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Drawable backArrow = DrawableUtils.getTintedDrawable(this, Drawable2.navigationIcon, Color2.iconTint);
		getSupportActionBar().setHomeAsUpIndicator(backArrow);

		validator = new Validator(this);
		validator.setValidationListener(this);

		WindowInsetsHelper.configureStatusBarForView(this, binding.statusBarView);
		WindowInsetsHelper.configureStatusBarWithButton(this, null, binding.confirmButton);

		// Set comma separator for amount
		if (!"1".equals(amountEditText.getTag())) {
			amountEditText.addTextChangedListener(new StringUtils.AmountParser(amountEditText));
			// Setting the tag after attaching the parser makes the check above skip any later
			// attempt, so parsers never stack on this field. setupAmountFormatting adds a separate
			// watcher at the end of onCreate.
			amountEditText.setTag("1");
		}

		// Absent string extras default to the empty string, so the emptiness checks below treat a
		// missing value and a blank one alike.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			quickTransfer = extras.getBoolean(quickTransferKey, false);

			amountValue = extras.getString("amount_name_key", "");
			destinationBankName = extras.getString("destination_bank_name_key", "");
			destinationBankCode = extras.getString("destination_bank_code_key", "");
			destinationName = extras.getString("destination_name_key", "");
			destinationAccountName = extras.getString("destination_account_name_key", "");
			purpose = extras.getString("purpose_key", "");
			loyaltyNo = extras.getString("loyalty_no_key", "");
			merchantCelNo = extras.getString("merchant_cel_no_key", "");

			merchantId = extras.getString("merchant_id_key", "");
			storeLabel = extras.getString("store_label_key", "");
			merchantName = extras.getString("merchant_name_key", "");
			paymentType = extras.getString("payment_type_key", "");
			referenceLabel = extras.getString("reference_label_key", "");
			proxyNotifyFlag = extras.getString("proxy_notify_flag_key", "");
			terminalLabel = extras.getString("terminal_label_key", "");
			acquirerInfo = extras.getString("acquirer_required_information_key", "");
			bic = extras.getString("bic_key", "");
			creditCardTag = extras.getString("credit_card_tag_key", "");
			// amountTextView shows this normalized balance, which defaults to "0.00" when the
			// balance extra is missing. It is separate from the payment amount held in
			// amountEditText.
			amountFormatted = StringUtils.normalizeAmount(extras.getString(DrawerHelper.balanceKey, "0.00"));
			// The destination bank code becomes the bankCode sent in the receiving-account object
			// of both send methods.
			bankCode = destinationBankCode;
			paymentTypeId = extras.getString("payment_type_id_key", "");
			billNo = extras.getString("bill_no_key", "");
			customerLabel = extras.getString("customer_label_key", "");
			originatingMobileNo = extras.getString("originating_mobile_no_key", "");
			merchantCategoryCode = extras.getString("merchant_category_code_key", "");
			merchantCity = extras.getString("merchant_city_key", "");
			postalCode = extras.getString("postal_code_key", "");

			// The same paymentTypeId test appears again when the lists are built, where it
			// switches the "Loyalty No." label to "Subscriber No.".
			if (!StringUtils.isEmpty(paymentTypeId) && "ph.ppmi.p2b".equals(paymentTypeId)) {
				loyaltyNoLayout.setHint(activityContext.getString(StringResourceIds.subscriberNoHint));
			}

			// The merchant ID and credit account rows are hidden when their values are empty. The
			// confirmation and result lists apply the same emptiness test and omit those rows too.
			if (StringUtils.isEmpty(merchantId)) {
				merchantIdLabel.setVisibility(View.GONE);
				merchantIdTextView.setVisibility(View.GONE);
			}

			if (StringUtils.isEmpty(destinationName)) {
				merchantAccountLayout.setVisibility(View.GONE);
				merchantAccountTextView.setVisibility(View.GONE);
			}

			amountTextView.setText(amountFormatted);

			merchantIdTextView.setText(merchantId);
			merchantAccountTextView.setText(destinationName);
			// A "|" in the merchant name is shown as ":". The send methods apply the same
			// replacement to destinationAccountName.
			mMerchantNameTextView.setText(merchantName.replace("|", ":"));

			String tempAccountName = extras.getString("account_name_key", "");
			// All spaces are removed, not just trimmed, so "AB CD " is displayed as "ABCD".
			tempAccountName = tempAccountName.trim().replaceAll(" ", "");
			accountNameTextView.setText(tempAccountName);
			amountEditText.setText(extras.getString("amount_name_key"));
			referenceLabelTextView.setText(extras.getString("reference_label_key"));
		}

		// A preset amount locks the field. For example, "0050" becomes "50" after
		// stripLeadingZeros and is then reformatted by formatAmountField, which also sets
		// formattedAmount for a later send.
		if (Validators.isNotEmpty(amountValue)) {
			disableEditText(amountEditText);
			amountValue = stripLeadingZeros(amountValue);
			amountEditText.setText(amountValue);
			formatAmountField();
		}

		// Only the last character of proxyNotifyFlag matters. "1" or "2" re-enables the amount
		// field even when a preset amount locked it above; "0", "3" and any other character leave
		// its state unchanged. Example: "A2" ends in '2', so the amount becomes editable.
		if (!StringUtils.isEmpty(proxyNotifyFlag)) {
			switch (String.valueOf(proxyNotifyFlag.charAt(proxyNotifyFlag.length() - 1))) {
				case "0":
				case "3":
					break;
				case "1":
				case "2":
					enableEditText(amountEditText);
					break;
			}
		}

		// The reference rows are hidden when no reference label was passed.
		// addReferenceLabelIfPresent uses a similar emptiness test to decide whether the row
		// enters the lists.
		if (!Validators.isNotEmpty(referenceLabel)) {
			referenceLabelTextView.setVisibility(View.GONE);
			referenceLayout.setVisibility(View.GONE);
		}

		if(Validators.isNotEmpty(customerLabel)) {
			if(!customerLabel.equals("***")) {
				disableEditText(customerLabelEditText);
				customerLabelEditText.setText(customerLabel);
			}
			enableEditText(customerLabelEditText);
			customerLabelEditText.setVisibility(View.VISIBLE);
			customerLabelLayout.setVisibility(View.VISIBLE);
		} else {
			customerLabelEditText.setVisibility(View.GONE);
			customerLabelLayout.setVisibility(View.GONE);
		}

		// The value "***" marks a field the user must fill in: it stays editable and blank. Any
		// other non-empty value is shown in a locked field, and an empty value hides both the
		// field and its layout.
		if(Validators.isNotEmpty(loyaltyNo)) {
			if(loyaltyNo.equals("***")) {
				enableEditText(loyaltyNoEditText);
			} else {
				disableEditText(loyaltyNoEditText);
				loyaltyNoEditText.setText(loyaltyNo);
			}
			loyaltyNoEditText.setVisibility(View.VISIBLE);
			loyaltyNoLayout.setVisibility(View.VISIBLE);
		} else {
			loyaltyNoEditText.setVisibility(View.GONE);
			loyaltyNoLayout.setVisibility(View.GONE);
		}

		// Same "***" rule as the loyalty number. onValidationSucceeded later requires text here
		// whenever the purpose extra was non-empty.
		if(Validators.isNotEmpty(purpose)) {
			if(purpose.equals("***")) {
				enableEditText(purposeEditText);
			} else {
				disableEditText(purposeEditText);
				purposeEditText.setText(purpose);
			}
			purposeEditText.setVisibility(View.VISIBLE);
			purposeLayout.setVisibility(View.VISIBLE);
		} else {
			purposeEditText.setVisibility(View.GONE);
			purposeLayout.setVisibility(View.GONE);
		}

		// mobile no
		String accountMobileNumber = PreferenceUtils.getString(activityContext, "account_mobile_number", "");
		// The mobile field is always editable when shown. With "***", it is prefilled from the
		// stored account mobile number, but only outside quick transfer; otherwise the passed
		// number is shown. The regex keeps only digits and dots, so "+63-9170000000" becomes
		// "639170000000".
		if(Validators.isNotEmpty(originatingMobileNo)) {
			enableEditText(mobileNoEditText);
			if(originatingMobileNo.equals("***")) {
				if (!quickTransfer && !StringUtils.isEmpty(accountMobileNumber)) {
					accountMobileNumber = accountMobileNumber.replaceAll("[^\\d.]", "");
					mobileNoEditText.setText(accountMobileNumber);
				}
			} else {
				originatingMobileNo = originatingMobileNo.replaceAll("[^\\d.]", "");
				mobileNoEditText.setText(originatingMobileNo);
			}
			mobileNoEditText.setVisibility(View.VISIBLE);
			mobileNoLayout.setVisibility(View.VISIBLE);
		} else {
			mobileNoEditText.setVisibility(View.GONE);
			mobileNoLayout.setVisibility(View.GONE);
		}

		bankNames = new ArrayList<>();
		receivingBanks = new ArrayList<>();

		// DrawerHelper.bankDetails is a static cache shared with other screens. When it is null or
		// empty, the list is fetched and the callback fills the cache; otherwise the cached banks
		// and names are copied into this activity's lists with no request.
		if (DrawerHelper.bankDetails == null
			|| DrawerHelper.bankDetails.size() == 0) {
			DebugLog.logDebug("callGetAllDestinationBankWS()");
			loadDestinationBanks();
			banksLoaded = false;
		} else {
			banksLoaded = true;
			receivingBanks.addAll(DrawerHelper.bankDetails);
			bankNames.addAll(DrawerHelper.bankNames);
		}

		// Attaches the comma-formatting watcher and the blur listener. The initial setText calls
		// above ran before this watcher existed, so they did not pass through it.
		setupAmountFormatting();

		// The bank details section is shown only in the regular merchant payment flow.
		bankDetailsLayout.setVisibility(quickTransfer ? View.GONE : View.VISIBLE);
	}

	/**
	 * Changes only focusability and click handling, leaving visibility and text to the caller. A
	 * non-focusable field still shows its prefilled text but cannot receive typing.
	 */
	private void enableEditText(EditText editText) {
		editText.setFocusable(true);
		editText.setLongClickable(true);
		editText.setClickable(true);
	}

	private void disableEditText(EditText editText) {
		editText.setFocusable(false);
		editText.setLongClickable(false);
		editText.setClickable(false);
	}

	/**
	 * Removes leading zeros but keeps a final zero, because the lookahead (?!$) stops the match
	 * from reaching the end. So "000" becomes "0", "0050" becomes "50", and "0.50" becomes ".50".
	 */
	private String stripLeadingZeros(String value) {
		return value.replaceAll("^0+(?!$)", "");
	}

	/**
	 * Packs all payment data into extras for onCreate, so each key here must match the key read
	 * there. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance in the task,
	 * and the caller gets a result under request code 1027.
	 */
	public static void launch(Activity activity, boolean quickTransfer, String toolbarName, String balance,
							  String paymentType, String destinationBankName, String destinationBankCode,
							  String destinationName, String destinationAccountName, String amount, String purpose,
							  String loyaltyNo, String merchantCelNo, String merchantId, String convenienceFeeAub,
							  String convenienceFeeNonAub, String merchantName, String referenceLabel,
							  String storeLabel, String proxyNotifyFlag, String terminalLabel, String paymentTypeId,
							  String billNo, String customerLabel, String acquirerInfo, String bic,
							  String creditCardTag, String originatingMobileNo, String merchantCategoryCode,
							  String merchantCity, String postalCode) {
		Intent intent = new Intent(activity, PayMerchantActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.putExtra(quickTransferKey, quickTransfer);

		intent.putExtra("toolbar_key", toolbarName);
		intent.putExtra(DrawerHelper.balanceKey, balance);
		intent.putExtra("payment_type_key", paymentType);
		intent.putExtra("destination_bank_name_key", destinationBankName);
		intent.putExtra("destination_bank_code_key", destinationBankCode);
		intent.putExtra("destination_name_key", destinationName);
		intent.putExtra("destination_account_name_key", destinationAccountName);
		intent.putExtra("amount_name_key", amount);
		intent.putExtra("purpose_key", purpose);
		intent.putExtra("loyalty_no_key", loyaltyNo);
		intent.putExtra("merchant_cel_no_key", merchantCelNo);
		intent.putExtra("merchant_id_key", merchantId);
		intent.putExtra("convenience_fee_aub_key", convenienceFeeAub);
		intent.putExtra("convenience_fee_non_aub_key", convenienceFeeNonAub);
		intent.putExtra("merchant_name_key", merchantName);
		intent.putExtra("reference_label_key", referenceLabel);
		intent.putExtra("store_label_key", storeLabel);

		intent.putExtra("proxy_notify_flag_key", proxyNotifyFlag);
		intent.putExtra("terminal_label_key", terminalLabel);
		intent.putExtra("payment_type_id_key", paymentTypeId);
		intent.putExtra("bill_no_key", billNo);
		intent.putExtra("customer_label_key", customerLabel);
		intent.putExtra("acquirer_required_information_key", acquirerInfo);
		intent.putExtra("bic_key", bic);
		intent.putExtra("credit_card_tag_key", creditCardTag);
		intent.putExtra("originating_mobile_no_key", originatingMobileNo);
		intent.putExtra("merchant_category_code_key", merchantCategoryCode);
		intent.putExtra("merchant_city_key", merchantCity);
		intent.putExtra("postal_code_key", postalCode);

		activity.startActivityForResult(intent, 1027);
	}

	/**
	 * Inflates the view binding, sets it as the content view and caches the view references in the
	 * public fields.
	 */
	private void initiateBinding() {
		binding = PayMerchantBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		toolbar = binding.toolbar;
		loyaltyNoLayout = binding.loyaltyNoLayout;
		bankDetailsLayout = binding.bankDetailsLayout;
		accountNameTextView = binding.accountNameTextView;
		merchantIdLabel = binding.merchantIdLabel;
		merchantIdTextView = binding.merchantIdTextView;
		merchantAccountLayout = binding.merchantAccountLayout;
		merchantAccountTextView = binding.merchantAccountTextView;
		referenceLabelTextView = binding.referenceLabelTextView;
		referenceLayout = binding.referenceLayout;
		loyaltyNoEditText = binding.loyaltyNoEditText;
		amountEditText = binding.amountEditText;
		amountTextView = binding.amountTextView;
		mMerchantNameTextView = binding.merchantNameTextView;
		purposeLayout = binding.purposeLayout;
		purposeEditText = binding.purposeEditText;
		customerLabelLayout = binding.customerLabelLayout;
		customerLabelEditText = binding.customerLabelEditText;
		mobileNoLayout = binding.mobileNoLayout;
		mobileNoEditText = binding.mobileNoEditText;

		// The confirm button only starts validation; the payment flow continues from the
		// validation listener callbacks.
		binding.confirmButton.setOnClickListener(v -> validator.validate());
	}

	/**
	 * Requests the list of destination banks and caches it.
	 */
	public void loadDestinationBanks() {

		// When isDevOptEnabledManually reports true, no request is made and no dialog is shown.
		if (isDevOptEnabledManually()) {
			return;
		}

		Retrofit retrofit;
		// Quick transfer uses createAuthClient, the regular flow a bearer client. When the factory
		// returns null, the method returns before the progress dialog is created, so no dialog is
		// left on screen.
		if (quickTransfer) {
			retrofit = ApiClient.createAuthClient(activityContext);
		} else {
			retrofit = ApiClient.createDefaultBearerClient(activityContext);
		}

		if (retrofit == null) {
			return;
		}

		FundTransferApi fundTransferApi = retrofit.create(FundTransferApi.class);

		// The dialog cannot be cancelled, and every callback path dismisses it first, so the
		// screen stays blocked only while the request is in flight.
		final ProgressDialog progressDialog = new ProgressDialog(activityContext, ResourceIds.progressDialogStyle);

		progressDialog.setCancelable(false);
		progressDialog.setMessage(activityContext.getString(StringResourceIds.progressMessage));
		progressDialog.show();

		Call<FundsTransferDestinationBank> destinationBankCall = fundTransferApi.getReceivingBanks();
		destinationBankCall.enqueue(new Callback<FundsTransferDestinationBank>() {
			@Override
			public void onResponse(Call<FundsTransferDestinationBank> call, Response<FundsTransferDestinationBank> response) {
				progressDialog.dismiss();

				// A body code of 0 means success. The received list replaces both receivingBanks
				// and the static cache, and names are appended in list order, so index i of
				// bankNames matches index i of receivingBanks.
				if (response != null && response.isSuccessful()) {
					FundsTransferDestinationBank destinationBank = response.body();

					if (destinationBank != null) {

						if (destinationBank.getCode() == 0) {
							destinationBank.print();

							receivingBanks = destinationBank.getReceivingBanksList();
							DrawerHelper.bankDetails = destinationBank.getReceivingBanksList();

							for (int i = 0; i < receivingBanks.size(); i++) {
								bankNames.add(receivingBanks.get(i).getName());
							}

							DrawerHelper.bankNames.addAll(bankNames);

							bankRequestSuccess = true;
						} else {
							// A non-zero code is logged as a web-service error. The dialog text
							// comes from the HTTP status message, not the body's message.
							bankRequestSuccess = false;
							AnalyticsTracker.logTransferReceivingBanksError(mFirebaseAnalytics,
								destinationBank.getMessage(),
								destinationBank.getCode() + " " + destinationBank.getMessage(),
								"web_service");
							DialogUtils.showDialogWithTitle(activityContext, "", response.message());
						}
					}
				} else {
					// Non-2xx responses are logged as "server" when checkIfServerError accepts the
					// status code and as "network" otherwise. showUnsuccessfulResponse is then
					// given the code to report to the user.
					bankRequestSuccess = false;
					DebugLog.logNothing(activityContext, "Error " + response.code() + " - " +
						response.message());

					if (checkIfServerError(response.code())) {
						AnalyticsTracker.logTransferReceivingBanksError(mFirebaseAnalytics,
							activityContext.getString(StringResourceIds.serverErrorTitle) + " " +
								activityContext.getString(StringResourceIds.serverErrorMessage),
							response.code() + " " + response.message(),
							"server");
					} else {
						AnalyticsTracker.logTransferReceivingBanksError(mFirebaseAnalytics,
							activityContext.getString(StringResourceIds.networkErrorMessage),
							response.code() + " " + response.message(),
							"network");
					}

					showUnsuccessfulResponse(response.code(), activityContext);
				}
			}

			@Override
			public void onFailure(Call<FundsTransferDestinationBank> call, Throwable t) {
				// A transport failure with no HTTP response is logged with the throwable's
				// localized message and shown as the generic request-failed dialog.
				bankRequestSuccess = false;
				progressDialog.dismiss();

				AnalyticsTracker.logTransferReceivingBanksError(mFirebaseAnalytics,
					t.getLocalizedMessage(),
					t.getLocalizedMessage(),
					"network");

				DialogUtils.showErrorDialog(activityContext, activityContext.getString(StringResourceIds.requestFailedMessage));
			}
		});
	}

	/**
	 * Method for sending Quick Transfer Request API
	 *
	 */
	public void sendQuickTransfer(LoginRequest loginRequest) {

		// Called from onActivityResult with a LoginRequest built from the stored username and the
		// entered PIN; the password in it is also copied into the send request. Returns silently
		// when developer options are on or no authenticated client can be built.
		if (isDevOptEnabledManually()) {
			return;
		}

		Retrofit retrofit = ApiClient.createAuthClient(activityContext);

		if(retrofit == null) {
			return;
		}

		FundTransferApi fundTransferApi = retrofit.create(FundTransferApi.class);

		final ProgressDialog progressDialog = new ProgressDialog(activityContext, ResourceIds.progressDialogStyle);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(activityContext.getString(StringResourceIds.progressMessage));
		progressDialog.show();

		//Set up request POJOs
		QuickTransferReceivingAcct receivingAcct = new QuickTransferReceivingAcct(

			Validators.isValidEmail(destinationName) ? destinationName : StringUtils.normalizeAccountNumber(destinationName),
			destinationAccountName.replace("|", ":"),
			bankCode.equalsIgnoreCase(institutionCode) ?  institutionCode : bankCode,
			"",
			StringUtils.isEmpty(merchantId) ? destinationName : merchantId,
			storeLabel
		);

			// The receiving account above sends destinationName unchanged when it is a valid email
			// and as a normalized account number otherwise. Its merchant ID falls back to
			// destinationName when merchantId is empty, and the bank code goes out in
			// institutionCode's case when it matches. The payment details below mostly echo
			// extras, but the customer label is read live from its field.
			PaymentDetails paymentDetails = new PaymentDetails(
				proxyNotifyFlag,
				referenceLabel,
				terminalLabel,
				acquirerInfo,
				bic,
				creditCardTag,
				billNo,
				customerLabelEditText.getText().toString()
			);

		// formattedAmount comes from formatAmountField, which onValidationSucceeded calls before
		// showConfirmation. The PIN only arrives through that confirmation's result, so the amount
		// parsed here is the one the user confirmed.
		double amount = Double.parseDouble(formattedAmount);
		String paymentTypeId = this.paymentTypeId;
		String purpose = purposeEditText.getText().toString();
		String loyaltyNo = loyaltyNoEditText.getText().toString();

		String mobileNo = mobileNoEditText.getText().toString();
		// Numbers longer than three characters are rewritten in international form. "09170000000"
		// becomes "639170000000", then "+63-9170000000" by splitting after the first two digits. A
		// number already starting with "63" skips the first step and ends the same way; three
		// characters or fewer are sent as typed.
		if(!StringUtils.isEmpty(mobileNo) && mobileNo.length() > 3) {
			if(mobileNo.startsWith("09")) {
				mobileNo = "639" + mobileNo.substring(2);
			}
			mobileNo = String.format("+%s-%s", mobileNo.substring(0,2), mobileNo.substring(2));
		}

		QuickTransferSendRequest sendRequest = new QuickTransferSendRequest(
			amount,
			loginRequest.getPassword(),
			paymentTypeId,
			purpose,
			loyaltyNo,
			mobileNo,
			receivingAcct,
			paymentDetails
		);

		// The login request and the send request are wrapped in one body for a single
		// quickTransfer call.
		final QuickTransferRequest quickTransferRequest = new QuickTransferRequest(loginRequest, sendRequest);

		Call<QuickTransferResponse> quickTransferResponseCall = fundTransferApi.quickTransfer(quickTransferRequest);
		quickTransferResponseCall.enqueue(new Callback<QuickTransferResponse>() {
			@Override
			public void onResponse(Call<QuickTransferResponse> call, Response<QuickTransferResponse> response) {
				progressDialog.dismiss();
				DebugLog.logDebug(quickTransferRequest.toString());
				if(response.isSuccessful()) {
					QuickTransferResponse quickTransferResponse = response.body();
					if(quickTransferResponse != null) {
						// On success, the result rows are built in display order. Optional rows
						// come first: merchant ID, credit account, loyalty/subscriber number,
						// customer label and purpose. Then come the merchant name, the optional
						// reference label, the reference number, trace number, amount and date,
						// and last the approval code when the response has one. Unlike the
						// merchant payment path, this path adds no mobile number row.
						if(quickTransferResponse.getCode() == 0) {

							AnalyticsTracker.logTransferMoneySuccess(mFirebaseAnalytics);

							traceNo = quickTransferResponse.getTraceNo();
							transactionDateTime = DateUtils.convertDateTimeFormat(quickTransferResponse.getTransactionDate());
							referenceNo = quickTransferResponse.getRefNo();

							fieldValues.clear();
							fieldNames.clear();

							if(!StringUtils.isEmpty(merchantId)) {
								fieldNames.add("Merchant ID");
								fieldValues.add(merchantIdTextView.getText().toString());
							}

							if(!StringUtils.isEmpty(destinationName)) {
								fieldNames.add("Merchant Credit Account");
								fieldValues.add(destinationName);
							}

							if(!StringUtils.isEmpty(loyaltyNoEditText.getText().toString())) {
								fieldNames.add(!StringUtils.isEmpty(paymentTypeId) && "ph.ppmi.p2b".equals(paymentTypeId)
									? "Subscriber No." : "Loyalty No.");
								fieldValues.add(loyaltyNoEditText.getText().toString());
							}

							if(!StringUtils.isEmpty(customerLabelEditText.getText().toString())) {
								fieldNames.add("Customer Label");
								fieldValues.add(customerLabelEditText.getText().toString());
							}

							if(!StringUtils.isEmpty(purposeEditText.getText().toString())) {
								fieldNames.add("Purpose");
								fieldValues.add(purposeEditText.getText().toString());
							}

							fieldNames.add("Merchant Name");
							fieldValues.add(mMerchantNameTextView.getText().toString());

							addReferenceLabelIfPresent();
							
							fieldNames.add("Sender Transaction Reference");
							fieldValues.add(referenceNo);
							
							fieldNames.add("Trace No.");
							fieldValues.add(traceNo);

							fieldNames.add("Transaction Amount");
							fieldValues.add(amountEditText.getText().toString());

							fieldNames.add("Date & Time");
							fieldValues.add(transactionDateTime);

							saveQuickTransferApprovalCode(quickTransferResponse);

							// finish() runs before ResultActivity starts, so this form leaves the
							// back stack. The quick-transfer flag is forwarded as an extra only on
							// this path.
							finish();
							Intent intent = new Intent(activityContext, ResultActivity.class);
							intent.putExtra("toolbar_name_key", toolbarNameValue);
							intent.putExtra("status_name_key", quickTransferResponse.getMessage());
							intent.putExtra("quick_transfer_flag_key", quickTransfer);
							intent.putStringArrayListExtra("field_names_key", fieldNames);
							intent.putStringArrayListExtra("field_values_key", fieldValues);
							startActivity(intent);
						} else if(quickTransferResponse.getCode() == -114 && activityContext instanceof IdleLogoutActivity) {
							((IdleLogoutActivity)activityContext).forceLogout(quickTransferResponse.getMessage());
						} else {

							// Code -114 is handled just above by forcing a logout with the server
							// message. activityContext is this activity, which extends
							// IdleLogoutActivity, so that check holds for every -114. Any other
							// non-zero code is logged and its message shown.
							AnalyticsTracker.logTransferError(mFirebaseAnalytics,
								quickTransferResponse.getMessage(),
								quickTransferResponse.getCode() + " " + quickTransferResponse.getMessage(),
								"web_service");
							DialogUtils.showErrorDialog(activityContext, quickTransferResponse.getMessage());
						}
					} else {

						// A 2xx response with no body is treated as an error with a fixed
						// empty-response message.
						AnalyticsTracker.logTransferError(mFirebaseAnalytics,
							activityContext.getString(StringResourceIds.emptyResponseMessage),
							"<no message returned in web service>",
							"web_service");
						DialogUtils.showErrorDialog(activityContext, activityContext.getString(StringResourceIds.emptyResponseMessage));
					}
				} else {
					if (checkIfServerError(response.code())) {
						AnalyticsTracker.logTransferError(mFirebaseAnalytics,
							activityContext.getString(StringResourceIds.serverErrorTitle) + " " +
								activityContext.getString(StringResourceIds.serverErrorMessage),
							response.code() + " " + response.message(),
							"server");
					} else {
						AnalyticsTracker.logTransferError(mFirebaseAnalytics,
							activityContext.getString(StringResourceIds.networkErrorMessage),
							response.code() + " " + response.message(),
							"network");
					}

					showUnsuccessfulResponse(response.code(), activityContext);
				}
			}

			@Override
			public void onFailure(Call<QuickTransferResponse> call, Throwable t) {
				progressDialog.dismiss();

				AnalyticsTracker.logTransferError(mFirebaseAnalytics,
					t.getLocalizedMessage(),
					t.getLocalizedMessage(),
					"network");

				// SSL handshake and peer-verification failures show the throwable itself. Every
				// other failure gets the generic request-failed text.
				if(t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException) {
					DialogUtils.showThrowableDialog(activityContext, t);
				} else {
					DialogUtils.showErrorDialog(activityContext, activityContext.getString(StringResourceIds.requestFailedMessage));
				}
			}
		});
	}

	/**
	 * Method for sending Pay Merchant Request API
	 *
	 */
	public void sendPayMerchant(String pinCode) {

		// Regular payment path, taking the PIN from the confirmation result. Unlike
		// sendQuickTransfer, it uses the bearer client and the PayMayaApi interface, and its
		// receiving account also carries the merchant category code, city and postal code.
		if (isDevOptEnabledManually()) {
			return;
		}

		Retrofit retrofit = ApiClient.createDefaultBearerClient(activityContext);

		if (retrofit == null) {
			return;
		}

		PayMayaApi payMerchantApi = retrofit.create(PayMayaApi.class);

		final ProgressDialog progressDialog = new ProgressDialog(activityContext, ResourceIds.progressDialogStyle);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(activityContext.getString(StringResourceIds.progressMessage));
		progressDialog.show();

		//Set up request POJOs
		PayMerchantReceivingAcctP2M receivingAcct = new PayMerchantReceivingAcctP2M(
			Validators.isValidEmail(destinationName) ? destinationName : StringUtils.normalizeAccountNumber(destinationName),
			destinationAccountName.replace("|", ":"),
			bankCode.equalsIgnoreCase(institutionCode) ?  institutionCode : bankCode,
			"",
			StringUtils.isEmpty(merchantId) ? destinationName : merchantId,
			storeLabel,
			merchantCategoryCode, merchantCity, postalCode
		);

		PaymentDetails paymentDetails = new PaymentDetails(
			proxyNotifyFlag,
			referenceLabel,
			terminalLabel,
			acquirerInfo,
			bic,
			creditCardTag,
			billNo,
			customerLabelEditText.getText().toString()
		);

		// Same amount and mobile handling as sendQuickTransfer. formattedAmount must already be
		// set by formatAmountField, and "09170000000" is sent as "+63-9170000000".
		Double amount = Double.parseDouble(formattedAmount);
		String paymentTypeId = this.paymentTypeId;
		String purpose = purposeEditText.getText().toString();
		String loyaltyNo = loyaltyNoEditText.getText().toString();

		String mobileNo = mobileNoEditText.getText().toString();
		if(!StringUtils.isEmpty(mobileNo) && mobileNo.length() > 3) {
			if(mobileNo.startsWith("09")) {
				mobileNo = "639" + mobileNo.substring(2);
			}
			mobileNo = String.format("+%s-%s", mobileNo.substring(0,2), mobileNo.substring(2));
		}

		final PayMerchantSendRequest sendRequest = new PayMerchantSendRequest(
			amount,
			pinCode,
			paymentTypeId,
			purpose,
			loyaltyNo,
			mobileNo,
			receivingAcct,
			paymentDetails
		);

		// Prints the request to the debug log, with the password masked.
		sendRequest.print();

		Call<PayMerchantResponse> payMerchantCall = payMerchantApi.payMerchant(sendRequest);
		payMerchantCall.enqueue(new Callback<PayMerchantResponse>() {
			@Override
			public void onResponse(Call<PayMerchantResponse> call, Response<PayMerchantResponse> response) {
				progressDialog.dismiss();
				DebugLog.logDebug(String.valueOf(sendRequest));

				if(response.isSuccessful()) {
					PayMerchantResponse payMerchantResponse = response.body();
					DebugLog.logDebug(sendRequest.toString());

					if(payMerchantResponse != null) {
						// The result rows here include the merchant name only when it is
						// non-empty. A "Mobile No." row follows the reference label, then come the
						// loyalty/subscriber number, customer label, purpose, reference, trace
						// number, amount, date and the optional approval code.
						if(payMerchantResponse.getCode() == 0) {

							AnalyticsTracker.logTransferMoneySuccess(mFirebaseAnalytics);

							traceNo = payMerchantResponse.getTraceNo();
							transactionDateTime = DateUtils.convertDateTimeFormat(payMerchantResponse.getTransactionDate());
							referenceNo = payMerchantResponse.getRefNo();

							fieldValues.clear();
							fieldNames.clear();

							if(!StringUtils.isEmpty(merchantId)) {
								fieldNames.add("Merchant ID");
								fieldValues.add(merchantIdTextView.getText().toString());
							}

							if(!StringUtils.isEmpty(destinationName)) {
								fieldNames.add("Merchant Credit Account");
								fieldValues.add(destinationName);
							}

							if(!StringUtils.isEmpty(mMerchantNameTextView.getText().toString())) {
								fieldNames.add("Merchant Name");
								fieldValues.add(mMerchantNameTextView.getText().toString());
							}

							addReferenceLabelIfPresent();

							if(!StringUtils.isEmpty(mobileNoEditText.getText().toString())) {
								fieldNames.add("Mobile No.");
								fieldValues.add(mobileNoEditText.getText().toString());
							}

							if(!StringUtils.isEmpty(loyaltyNoEditText.getText().toString())) {
								fieldNames.add(!StringUtils.isEmpty(paymentTypeId) && "ph.ppmi.p2b".equals(paymentTypeId)
									? "Subscriber No." : "Loyalty No.");
								fieldValues.add(loyaltyNoEditText.getText().toString());
							}

							if(!StringUtils.isEmpty(customerLabelEditText.getText().toString())) {
								fieldNames.add("Customer Label");
								fieldValues.add(customerLabelEditText.getText().toString());
							}

							if(!StringUtils.isEmpty(purposeEditText.getText().toString())) {
								fieldNames.add("Purpose");
								fieldValues.add(purposeEditText.getText().toString());
							}

							fieldNames.add("Sender Transaction Reference");
							fieldValues.add(referenceNo);
							
							fieldNames.add("Trace No.");
							fieldValues.add(traceNo);

							fieldNames.add("Transaction Amount");
							fieldValues.add(amountEditText.getText().toString());

							fieldNames.add("Date & Time");
							fieldValues.add(transactionDateTime);

							savePayMerchantApprovalCode(payMerchantResponse);

							// As in the quick transfer path, the form finishes before the result
							// screen opens; no quick-transfer flag is sent here.
							finish();
							Intent intent = new Intent(activityContext, ResultActivity.class);
							intent.putExtra("toolbar_name_key", toolbarNameValue);
							intent.putExtra("status_name_key", payMerchantResponse.getMessage());
							intent.putStringArrayListExtra("field_names_key", fieldNames);
							intent.putStringArrayListExtra("field_values_key", fieldValues);
							startActivity(intent);
						} else if(payMerchantResponse.getCode() == -114 && activityContext instanceof IdleLogoutActivity) {
							((IdleLogoutActivity)activityContext).forceLogout(payMerchantResponse.getMessage());
						} else {

							// Non-zero codes other than the -114 logout case above are logged as
							// web-service errors and their message is shown.
							AnalyticsTracker.logTransferError(mFirebaseAnalytics,
								payMerchantResponse.getMessage(),
								payMerchantResponse.getCode() + " " + payMerchantResponse.getMessage(),
								"web_service");
							DialogUtils.showErrorDialog(activityContext, payMerchantResponse.getMessage());
						}
					} else {

						AnalyticsTracker.logTransferError(mFirebaseAnalytics,
							activityContext.getString(StringResourceIds.emptyResponseMessage),
							"<no message returned in web service>",
							"web_service");
						DialogUtils.showErrorDialog(activityContext, activityContext.getString(StringResourceIds.emptyResponseMessage));
					}
				} else {
					if (checkIfServerError(response.code())) {
						AnalyticsTracker.logTransferError(mFirebaseAnalytics,
							activityContext.getString(StringResourceIds.serverErrorTitle) + " " +
								activityContext.getString(StringResourceIds.serverErrorMessage),
							response.code() + " " + response.message(),
							"server");
					} else {
						AnalyticsTracker.logTransferError(mFirebaseAnalytics,
							activityContext.getString(StringResourceIds.networkErrorMessage),
							response.code() + " " + response.message(),
							"network");
					}

					showUnsuccessfulResponse(response.code(), activityContext);
				}
			}

			@Override
			public void onFailure(Call<PayMerchantResponse> call, Throwable t) {
				progressDialog.dismiss();

				AnalyticsTracker.logTransferError(mFirebaseAnalytics,
					t.getLocalizedMessage(),
					t.getLocalizedMessage(),
					"network");

				// A socket timeout is reported through showTimeoutDialog; all other failures use
				// the generic request-failed message.
				if (t instanceof SocketTimeoutException) {
					showTimeoutDialog(activityContext);
				} else {
					DialogUtils.showErrorDialog(activityContext, activityContext.getString(StringResourceIds.requestFailedMessage));
				}
			}
		});
	}

	/**
	 * Appends the approval code as a result row only when the response carries one, and keeps it
	 * in paymentApprovalCode, which otherwise stays "". The success path calls this after adding
	 * "Date & Time", so the code is always the last row.
	 */
	public final void savePayMerchantApprovalCode(PayMerchantResponse response) {
		if(response.getPaymentApprovalCode() != null) {
			paymentApprovalCode = response.getPaymentApprovalCode();
			fieldNames.add("Payment Approval Code");
			fieldValues.add(paymentApprovalCode);
		}
	}

	/**
	 * Same as savePayMerchantApprovalCode, for the quick-transfer response type.
	 */
	public final void saveQuickTransferApprovalCode(QuickTransferResponse response) {
		if(response.getPaymentApprovalCode() != null) {
			paymentApprovalCode = response.getPaymentApprovalCode();
			fieldNames.add("Payment Approval Code");
			fieldValues.add(paymentApprovalCode);
		}
	}

	/**
	 * The check reads the referenceLabel extra, while the value comes from referenceLabelTextView,
	 * which onCreate filled from that same extra. referenceLabel is not reassigned later, so the
	 * row appears in all three lists or in none.
	 */
	public final void addReferenceLabelIfPresent() {
		if(referenceLabel != null && !referenceLabel.equals("")) {
			fieldNames.add("Reference Label");
			fieldValues.add(referenceLabelTextView.getText().toString());
		}
	}

	/**
	 * formatAmountField():: This will format the amount entered into amount field into a currency
	 * string.
	 */
	public void formatAmountField() {
		// Round trip: the field text is parsed to a plain number, redisplayed with
		// StringUtils.formatAmount, then parsed again, so formattedAmount holds the plain form of
		// exactly what is shown. The send methods pass formattedAmount to Double.parseDouble, so
		// this must run before either of them.
		Double value = Double.valueOf(StringUtils.AmountParser.parseAmount(amountEditText.getText().toString()));
		amountEditText.setText(StringUtils.formatAmount(value.doubleValue()));
		formattedAmount = StringUtils.AmountParser.parseAmount(amountEditText.getText().toString());
		DebugLog.logDebug("mFormattedAmount" + formattedAmount);
	}

	/**
	 * showConfirmation():: This method opens a confirmation Activity with the entered payment details
	 * after validating the inputs when the Confirm button is clicked.
	 */
	public void showConfirmation() {
		// Both lists are cleared first because this method can run more than once per screen and
		// the success paths reuse the same lists; leftover rows would shift names against values.
		fieldValues.clear();
		fieldNames.clear();

		if(!StringUtils.isEmpty(merchantId)) {
			fieldNames.add("Merchant ID");
			fieldValues.add(merchantIdTextView.getText().toString());
		}

		if(!StringUtils.isEmpty(destinationName)) {
			fieldNames.add("Merchant Credit Account");
			fieldValues.add(destinationName);
		}

		// Unlike the merchant payment result list, this list always includes the merchant name,
		// even when it is empty.
		fieldNames.add("Merchant Name");
		fieldValues.add(mMerchantNameTextView.getText().toString());

		addReferenceLabelIfPresent();

		if(!StringUtils.isEmpty(mobileNoEditText.getText().toString())) {
			fieldNames.add("Mobile No.");
			fieldValues.add(mobileNoEditText.getText().toString());
		}

		if(!StringUtils.isEmpty(loyaltyNoEditText.getText().toString())) {
			fieldNames.add(!StringUtils.isEmpty(paymentTypeId) && "ph.ppmi.p2b".equals(paymentTypeId)
				? "Subscriber No." : "Loyalty No.");
			fieldValues.add(loyaltyNoEditText.getText().toString());
		}

		if(!StringUtils.isEmpty(customerLabelEditText.getText().toString())) {
			fieldNames.add("Customer Label");
			fieldValues.add(customerLabelEditText.getText().toString());
		}

		if(!StringUtils.isEmpty(purposeEditText.getText().toString())) {
			fieldNames.add("Purpose");
			fieldValues.add(purposeEditText.getText().toString());
		}

		// The amount shown here is the field's formatted text, while the value sent later is
		// formattedAmount.
		fieldNames.add("Transaction Amount");
		fieldValues.add(amountEditText.getText().toString());

		// The confirmation screen's answer comes back to onActivityResult under request code 3,
		// where result code 13 carries the PIN.
		Intent intent = new Intent(PayMerchantActivity.this, ConfirmationActivity.class);
		intent.putExtra("toolbar_name_key", confirmPaymentTitle);
		intent.putExtra("button_name_key", payMerchantButtonName);
		intent.putExtra("quick_transfer_key", quickTransfer);
		intent.putStringArrayListExtra("field_names_key", fieldNames);
		intent.putStringArrayListExtra("field_values_key", fieldValues);
		startActivityForResult(intent, 3);
	}

	/**
	 * The watcher removes commas and reapplies StringUtils.formatWithCommas on each edit. The blur
	 * listener runs the full formatAmountField when the field loses focus, which also refreshes
	 * formattedAmount; empty text on blur is left alone.
	 */
	public void setupAmountFormatting() {
		amountEditText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				try {
					// removing textlistener to prevent infinite loop
					amountEditText.removeTextChangedListener(this);
					String next = amountEditText.getText().toString();
					if (!StringUtils.isEmpty(next)) {
						if (next.startsWith(".")) {
							amountEditText.setText("0.");
						}
						if (next.startsWith("0") && !next.matches("[1-9]+")) {
							amountEditText.setText("");
						}
						String result = amountEditText.getText().toString().replaceAll(",", "");
						if (!next.equals("")) {
							amountEditText.setText(StringUtils.formatWithCommas(result));
							// Reformatting can change the text length, so the cursor moves to the
							// end rather than staying at its old offset.
							amountEditText.setSelection(amountEditText.getText().toString().length());
						}
					}
					amountEditText.addTextChangedListener(this);
				} catch (Exception e) {
					e.printStackTrace();
					amountEditText.addTextChangedListener(this);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		});

		amountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					if (StringUtils.isEmpty(amountEditText.getText().toString()))
						return;

					formatAmountField();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 3 with result code 13 continues. Without a network connection, the
		// submit error is shown before any request is built.
		if (requestCode == 3) {
			if (resultCode == 13) {
				String authToken = data.getStringExtra("token_key");

				if (!ApiClient.isNetworkAvailable(this)) {
					DialogUtils.showErrorDialog(this, activityContext.getString(StringResourceIds.submitErrorMessage));
					return;
				}

				// The confirmation screen returns the PIN under AppConfig.passwordPrefKey; an
				// empty PIN ends with the submit error.
				String pinCode = data.getStringExtra(AppConfig.passwordPrefKey);

				if (!StringUtils.isEmpty(pinCode)) {
					if (quickTransfer) {
						// Quick transfer needs the stored username to build a LoginRequest with
						// the PIN, device ID and device info. An empty stored username shows the
						// biometrics error and sends nothing.
						String username = PreferenceUtils.getString(activityContext, "preferences_username_key", "");
						if (!StringUtils.isEmpty(username)) {
							DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(activityContext);
							LoginRequest loginRequest = new LoginRequest(username, pinCode, DeviceUtils.getDeviceId(activityContext), deviceInfo);
							sendQuickTransfer(loginRequest);
						} else {
							DialogUtils.showErrorDialog(activityContext, "Error using biometrics." );
						}
					} else {
						// The regular flow passes the PIN straight to sendPayMerchant.
						sendPayMerchant(pinCode);
					}
				} else {
					DialogUtils.showErrorDialog(this, activityContext.getString(StringResourceIds.submitErrorMessage));
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();

		// The toolbar's up arrow closes the screen with the reverse of the opening transition.
		if (id == android.R.id.home) {
			finish();
			overridePendingTransition(Attr.holdAnimation, Attr.slideOutAnimation);
			return true;
		}

		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen to the analytics tracker as "Pay Merchant" each time the activity
		// resumes.
		AnalyticsTracker.setCurrentScreen(mFirebaseAnalytics, this, "Pay Merchant");
	}

	@Override
	public void onValidationSucceeded() {
		// Holds the loyalty or subscriber number as typed.
		String id = loyaltyNoEditText.getText().toString();

		// The checks run in order, and only the first failing one shows its dialog. Each optional
		// field is required only when its extra was non-empty; the customer label must also be 3
		// to 25 characters. When all checks pass, the else branch leads to the confirmation
		// screen.
		if (StringUtils.isEmpty(amountEditText.getText().toString())) {
			DialogUtils.showErrorDialog(activityContext, "Please input amount.");

		} else if (!StringUtils.isEmpty(loyaltyNo) && (StringUtils.isEmpty(id) || id.length() < 3) || id.length() > 25) {
			DialogUtils.showErrorDialog(activityContext, "Invalid Subscriber No");

		} else if (!StringUtils.isEmpty(customerLabel) && (StringUtils.isEmpty(customerLabelEditText.getText().toString()) ||
				customerLabelEditText.getText().toString().length() < 3 || customerLabelEditText.getText().toString().length() > 25)) {
			DialogUtils.showErrorDialog(activityContext, "Please input Customer Label or Invalid Customer Label.");

		} else if (!StringUtils.isEmpty(purpose) && StringUtils.isEmpty(purposeEditText.getText().toString())) {
			DialogUtils.showErrorDialog(activityContext, "Please input Purpose.");

		} else if(!StringUtils.isEmpty(originatingMobileNo) && StringUtils.isEmpty(mobileNoEditText.getText().toString())) {
			DialogUtils.showErrorDialog(activityContext, "Please input Mobile No.");

		}
		else {
			// A typed number of at least three characters replaces the loyaltyNo extra, so a "***"
			// placeholder is swapped for the real value.
			if (!StringUtils.isEmpty(loyaltyNo) && !(StringUtils.isEmpty(id) || id.length() < 3)) {
				loyaltyNo = id;
			}

			// formatAmountField must run before showConfirmation: it fixes the displayed amount
			// and sets formattedAmount for the later send.
			formatAmountField();
			showConfirmation();
		}
	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		// Each failed view gets an inline error when it is an EditText, or, for a Spinner, on the
		// spinner's selected item view. The merchant name TextView is neither, so its message
		// appears only in the dialog.
		for (ValidationError error : errors) {
			View view = error.getView();
			String message = error.getCollatedErrorMessage(this);

			if (view instanceof EditText) {
				((EditText) view).setError(message);
			} else if (view instanceof Spinner) {
				Spinner spinner = (Spinner) view;
				TextView selectedTextView = (TextView) spinner.getSelectedView();
				selectedTextView.setError(message);
			}
		}

		// All messages are then joined with newlines into one dialog, in the order the validator
		// reported them.
		String[] errorMessages = new String[errors.size()];
		for (int i = 0; i < errors.size(); i++) {
			errorMessages[i] = errors.get(i).getCollatedErrorMessage(this);
		}
		DialogUtils.showDialogWithTitle(this, activityContext.getString(StringResourceIds.validationErrorTitle), TextUtils.join("\n", errorMessages));
	}
}
