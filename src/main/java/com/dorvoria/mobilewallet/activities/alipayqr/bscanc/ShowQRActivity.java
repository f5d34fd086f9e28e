/*
 * Shows a payment code as a barcode or QR fragment and runs a repeating request cycle through
 * PaymentCodeViewModel. An auth-code response leads to fetchQrCode. Each new code is rendered and
 * time-stamped in preferences, and it starts a 60-second expiry timer and a 3-second
 * payment-details poll. A payment-details result opens ResultActivity on SUCCESS, keeps polling on
 * PAYMENT_IN_PROCESS, or shows a dialog whose confirm asks for a new auth code. Both timers
 * measure elapsed time from start stamps stored in preferences, so a new instance waits only the
 * remaining time, and onDestroy cancels both.
 */
package com.dorvoria.mobilewallet.activities.alipayqr.bscanc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsRequest;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsResponse;
import com.dorvoria.mobilewallet.network.models.SystemCredentials;
import com.dorvoria.mobilewallet.tools.DateUtils;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.OneTimeValue;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;

import startup.AppInitializer;

import app.res.AppIds;
import app.res.Color2;
import app.res.Drawable2;

import java.text.DecimalFormat;
import java.util.ArrayList;

import databinding.ActivityShowQrBinding;
import app.ui.DrawerHelper;
import viewmodels.PaymentCodeViewModel;
import repository.PaymentRepository;
import fragments.BarcodeFragment;
import fragments.QrFragment;

public class ShowQRActivity extends IdleLogoutActivity {
	
	public int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	public static String SCREEN_ORIENTATION_KEY = "screen_orientation_key";
	public static String ALIPAY_QR_CODE_KEY = "alipay_qr_code_key";
	public static String MERCHANT_TITLE = "Pay Merchant";
	public String qrCode = "";
	/**
	 * Stops the failure dialog for other statuses from opening more than once. A newly rendered
	 * code and each poll timer expiry clear it again.
	 */
	public boolean paymentInProgress = false;
	public CountDownTimer expiryTimer;
	public CountDownTimer paymentDetailsTimer;
	public QrFragment qrFragment;
	public BarcodeFragment barcodeFragment;	
	public Toolbar toolbar;	
	public Activity activity;
	public TextView qrText;
	public PaymentCodeViewModel viewModel;	
    public PaymentRepository repository;
    public ActivityShowQrBinding binding;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppInitializer.initialize(this);
		super.onCreate(savedInstanceState);
		
		this.activity = this;	
		
		// Must run before showQrCode, which writes to qrText, and before setSupportActionBar,
		// which reads the toolbar field that the binding fills.
		initBinding();
		
	    repository = new PaymentRepository();
	    // The repository is passed as the provider's factory argument when the
	    // PaymentCodeViewModel is obtained.
	    viewModel = new ViewModelProvider(this, repository).get(PaymentCodeViewModel.class);	    	    

		
		// A code passed through start3 extras is displayed straight away, with the orientation
		// that start3 was given, before any network response arrives.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orientation = bundle.getInt(SCREEN_ORIENTATION_KEY);
			String qrCode = bundle.getString(ALIPAY_QR_CODE_KEY);		
			showQrCode(qrCode);
		}
		
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			Drawable closeIcon = DrawableUtils.getTintedDrawable(this, Drawable2.ic_close_black_24dp, Color2.tri_color_primary_black);
			getSupportActionBar().setHomeAsUpIndicator(closeIcon);
		}
		
		observeViewModel();        
        // If no expiry stamp has been stored, the default of 0 makes the elapsed time far above
        // 60,000 ms, so no expiry timer is created here.
        startExpiryCountdown();
		
	}

	private void initBinding() {		
		binding = ActivityShowQrBinding.inflate(getLayoutInflater());
		
		setContentView(binding.getRoot());
		
		toolbar = binding.toolbar;
		qrText = binding.qrText;
		
		WindowInsetsHelper.configureStatusBarWithButton(this, binding.mainLayout, binding.bottomButtonLayout);
	}
	
	/**
	 * All three observers are bound to this activity's lifecycle, and each one feeds the next
	 * stage of the auth code, QR code and payment details cycle.
	 */
	private void observeViewModel() {		

	      //Auth Code
	      viewModel.getAuthCodeLiveData().observe(this, (Observer<OneTimeValue<GetAuthCodeResponse>>) value -> {
	        // When no response value is present, a new auth code is requested. When a response is
	        // taken, the QR code is fetched, which drives the QR observer below.
	        if (value != null) {
	          GetAuthCodeResponse getAuthCodeResponse = value.take();
	          if (getAuthCodeResponse != null) {
	            if (!isDevOptEnabledManually()) {
		              viewModel.fetchQrCode();
		            }
	          }
	        } else if (!isDevOptEnabledManually()) {
	          viewModel.requestAuthCode(activity, buildAuthCodeRequest());
	        }
	      });
	      
	    //QR Code
	      viewModel.getQrCodeLiveData().observe(this, (Observer<OneTimeValue<String>>) value -> {
	        if (value != null) {
	          if (value.take() != null) {
	            String qrCode = value.peek();

	            // An empty or null code is treated as a failed fetch and handled by the else
	            // branch.
	            if (!StringUtils.isNullOrEmpty(qrCode)) {
	              // The stamp is written before startExpiryCountdown so that the elapsed time is
	              // about 0 and the timer runs for close to the full 60,000 ms.
	              PreferenceUtils.putLong(this, "b_scan_c_expiry_countdown_started", System.currentTimeMillis());
	              PreferenceUtils.putString(this, "b_scan_c_code", qrCode);
	              ShowQRActivity.this.qrCode = qrCode;
	              showQrCode(qrCode);
	              startExpiryCountdown();
	              paymentInProgress = false;
	              // Stamping first gives a poll timer of about 3,000 ms. Together with the
	              // immediate request below, the server is asked once now and once about 3 seconds
	              // later.
	              PreferenceUtils.putLong(this, "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
	              startPaymentDetailsTimer();
	              if (!isDevOptEnabledManually()) {
	                viewModel.requestPaymentDetails(activity, buildPaymentDetailsRequest(this.qrCode));
	              }
	            } else {
	              cancelExpiryTimer();
	              // With no selected account, the cycle restarts from an auth code. Otherwise a
	              // new code is fetched directly.
	              if (StringUtils.isNullOrEmpty(DrawerHelper.selectedAccountId)) {
	                viewModel.requestAuthCode(activity, buildAuthCodeRequest());
	              } else if (!isDevOptEnabledManually()) {
	                viewModel.fetchQrCode();
	              }
	            }
	          }          
	        } else {
	          cancelExpiryTimer();
	          if (StringUtils.isNullOrEmpty(DrawerHelper.selectedAccountId)) {
	            if (!isDevOptEnabledManually()) {
		              viewModel.requestAuthCode(activity, buildAuthCodeRequest());
		            }
	          } else if (!isDevOptEnabledManually()) {
	            viewModel.fetchQrCode();
	          }
	        }
	      });
	    
	      //Payment Details
	      viewModel.getPaymentDetailsLiveData().observe(this, (Observer<OneTimeValue<GetPaymentDetailsResponse>>) value -> {
	        if (value != null) {
	          if (value.take() != null) {
	            GetPaymentDetailsResponse getPaymentDetailsResponse = value.peek();
	            String status = getPaymentDetailsResponse.getStatus();
	            // Any non-empty status stops both timers; polling resumes only while the payment is in
	            // process.
	            if (!StringUtils.isNullOrEmpty(status)) {
	              cancelExpiryTimer();
	              cancelPaymentDetailsTimer();
	              // The name and value lists are built in parallel, so entry i in one list labels
	              // entry i in the other. Their order must match for ResultActivity to pair them.
	              if (status.equals("SUCCESS")) {
	                Intent intent = new Intent(activity, ResultActivity.class);
	                intent.putExtra("toolbar_name_key", MERCHANT_TITLE);
	                intent.putExtra("status_name_key", getPaymentDetailsResponse.getMessage());
	                ArrayList<String> fieldNameList = new ArrayList<>();
	                fieldNameList.add("Reference No.");
	                fieldNameList.add("Date");
	                fieldNameList.add("Merchant Name");
	                fieldNameList.add("Amount(PHP)");
	                ArrayList<String> fieldValueList = new ArrayList<>();
	                fieldValueList.add(getPaymentDetailsResponse.getRefNo());
	                fieldValueList.add(DateUtils.convertDateTimeFormat(getPaymentDetailsResponse.getTransactionDate()));
	                fieldValueList.add(getPaymentDetailsResponse.getMerchantName());
	                
	                // At most two decimals, no trailing zeros and no grouping, in the default
	                // locale. For example, 2000.0 formats as "2000" and 1500.5 as "1500.5".
	                DecimalFormat decimalFormat = new DecimalFormat();
	                decimalFormat.setMaximumFractionDigits(2);
	                decimalFormat.setMinimumFractionDigits(0);
	                decimalFormat.setGroupingUsed(false);
	                fieldValueList.add(decimalFormat.format(getPaymentDetailsResponse.getTxnAmt()));
	                        
	                intent.putStringArrayListExtra("field_names_key", fieldNameList);
	                intent.putStringArrayListExtra("field_values_key", fieldValueList);
	                startActivity(intent);
	              } else if (status.equals("PAYMENT_IN_PROCESS")) {
	                PreferenceUtils.putLong(this, "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
	                startPaymentDetailsTimer();
	              } else if (!paymentInProgress) {
	                paymentInProgress = true;
	                DialogUtils.showDialog(this, getPaymentDetailsResponse.getStatusMsg(), new DialogUtils.DialogCallback() {
	                  @Override
	                  public void onCancel() {}

	                  @Override
	                  public void onConfirm() {
	                    PreferenceUtils.putLong(ShowQRActivity.this, "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
	                    if (!isDevOptEnabledManually()) {
	                      viewModel.requestAuthCode(ShowQRActivity.this, buildAuthCodeRequest());
	                    }                            
	                  }
	                });
	              }
	            }
	          } else {
	            // If the response cannot be taken, polling is simply rescheduled with a new stamp.
	            PreferenceUtils.putLong(this, "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
	            startPaymentDetailsTimer();
	          }
	        } else {
		      // The same happens when no value is present at all.
		      PreferenceUtils.putLong(this, "b_scan_c_get_payment_details_timer", System.currentTimeMillis());
	          startPaymentDetailsTimer();
	        }
	      });
	}

	/**
	 * Both fragments are created, but only one is shown. Landscape shows the barcode, and any
	 * other orientation shows the QR fragment. The requested orientation is applied first.
	 */
	public final void showQrCode(String qrCode) {
		qrText.setText(qrCode);
		setRequestedOrientation(orientation);
		
		barcodeFragment = BarcodeFragment.newInstance(qrCode, 1);
		qrFragment = QrFragment.newInstance(qrCode, 1);
		
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			replaceFragment(barcodeFragment, "barcode");
		} else {
			replaceFragment(qrFragment, "qr");
		}
	}
	
	public GetAuthCodeRequest buildAuthCodeRequest() {
	    SystemCredentials systemCredentials = new SystemCredentials("example_ws_user", "YOUR_SERVICE_PASSWORD", 0);
	    // The reference id comes from static state on DrawerHelper, so every request uses whatever
	    // value it holds at call time.
	    String referenceId = DrawerHelper.pendingReference;
	    return new GetAuthCodeRequest(systemCredentials, referenceId, "YOUR_ALIPAY_DEVICE_ID");
	  }	
	
	private GetPaymentDetailsRequest buildPaymentDetailsRequest(String qrCode) {
	    SystemCredentials systemCredentials = new SystemCredentials("example_ws_user", "YOUR_SERVICE_PASSWORD", 0);
	    String referenceId = DrawerHelper.pendingReference;
	    return new GetPaymentDetailsRequest(systemCredentials, referenceId, qrCode);
	  }
	
	/**
	 * Packs the code and orientation under the keys that onCreate reads back.
	 */
	public static void start3(Activity activity, String qrCodeFromClipboard, int orientation) {
		
		Intent intent = new Intent(activity, ShowQRActivity.class);
		
		intent.putExtra(ALIPAY_QR_CODE_KEY, qrCodeFromClipboard);
		
		intent.putExtra(SCREEN_ORIENTATION_KEY, orientation);
		
		activity.startActivity(intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item closes the screen, including the tinted close icon set as the home
		// indicator.
		finish();
		
		return true;
	}
	
	public void replaceFragment(Fragment fragment, String tag) {
		FragmentManager fm = getSupportFragmentManager();
		// Skip the transaction once the state has been saved
		if(fm.isStateSaved()) {
		  return;
		} else {
		  FragmentTransaction fragmentTransaction = fm.beginTransaction();
		  fragmentTransaction.replace(AppIds.fragment_container, fragment, tag);
		  fragmentTransaction.commit();
		}
	}
	
	// Requests payment details again once 3 seconds have passed since the stored start time
	private void startPaymentDetailsTimer() {
	    // If the stamp was written 1,200 ms ago, the timer runs for 1,800 ms. If the stamp is 3
	    // seconds old or more, or missing, no timer is started and polling stops.
	    long timerStartTime = PreferenceUtils.getLong(activity, "b_scan_c_get_payment_details_timer", 0L);
	    long timerDuration = System.currentTimeMillis() - timerStartTime;
	    if (timerDuration < 3000) {
	      cancelPaymentDetailsTimer();
	      // Any earlier poll timer is cancelled above, so only one poll timer is pending at a
	      // time.
	      paymentDetailsTimer = new CountDownTimer((3000 - timerDuration), 1000) {
	        @Override
	        public void onTick(long millisUntilFinished) {}

	        @Override
	        public void onFinish() {
	          // Clearing the flag lets the failure dialog appear again for the next status.
	          paymentInProgress = false;
	          if (!isDevOptEnabledManually()) {
	            viewModel.requestPaymentDetails(activity, buildPaymentDetailsRequest(qrCode));
	          }                
	        }
	      }.start();                
	    }
	  }
	
	private void cancelPaymentDetailsTimer() {
	    if (paymentDetailsTimer != null) {
	      paymentDetailsTimer.cancel();        
	    }
	}
	
	// Requests a new auth code once 60 seconds have passed since the stored start time
	private void startExpiryCountdown() {
	    // Uses the same restart-safe pattern as the poll timer. A stamp written 20,000 ms ago
	    // gives a 40,000 ms timer.
	    long expiryCountdownStartTime = PreferenceUtils.getLong(activity, "b_scan_c_expiry_countdown_started", 0L);
	    long expiryCountdownDuration = System.currentTimeMillis() - expiryCountdownStartTime;
	    if (expiryCountdownDuration < 60000) {
	      cancelExpiryTimer();
	      expiryTimer = new CountDownTimer((60000 - expiryCountdownDuration), 1000) {
	        @Override
	        public void onTick(long millisUntilFinished) {}

	        @Override
	        public void onFinish() {
	          // Clearing the selected account makes the QR observer's empty-code path request an
	          // auth code instead of fetching directly.
	          DrawerHelper.selectedAccountId = "";
	          if (!isDevOptEnabledManually()) {
	            viewModel.requestAuthCode(activity, buildAuthCodeRequest());
	          }
	        }
	      }.start();                
	    }
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling here stops pending timers from sending requests through the view model after
		// the activity is gone.
		cancelExpiryTimer();
		cancelPaymentDetailsTimer();
		super.onDestroy();
	}
	
	private void cancelExpiryTimer() {
	    if (expiryTimer != null) {
	      expiryTimer.cancel();       
	    }
	}
}
