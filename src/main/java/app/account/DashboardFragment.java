/*
 * Runs the wallet's home dashboard: it shows the account balance, the promo carousel and the
 * service menus, and sends each tap to another screen. Before a menu or slide opens anything, the
 * code checks two states held as statics on DrawerHelper: a restricted account and an account
 * awaiting approval. onCreate reads the arguments and preferences first, so restrictedAccount,
 * balanceHidden and passwordKey are set before onCreateView builds and wires the views. A
 * branching customer survey runs in a dialog: its questions come from an activity-scoped
 * SurveyViewModel and its answers go to AccountViewModel. A card-expiry notice and the biometric
 * and singlife flows can follow.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapters.TransactionHistoryAdapter;
import app.binding.ButtonPanelBinding;
import app.binding.HomeBinding;
import app.binding.SinglifePromptBinding;
import app.binding.SurveyDialogBinding;
import app.res.Color2;
import app.res.Drawable2;
import app.res.ResourceIds;
import app.res.StringResourceIds;
import app.ui.DrawerHelper;
import app.ui.HttpCodes;
import app.viewmodels.AccountViewModel;
import app.viewmodels.SurveyViewModel;
import app.wallet.BiometricAuthenticator;
import app.wallet.BiometricViewModel;
import app.wallet.BiometricViewModelFactory;
import app.wallet.OnboardingItem;

import com.dorvoria.mobilewallet.activities.CashInListActivity;
import com.dorvoria.mobilewallet.activities.CashPickupListActivity;
import com.dorvoria.mobilewallet.activities.FundsTransferActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.OnboardingActivity;
import com.dorvoria.mobilewallet.activities.PayBillsActivity;
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.activities.ScanBarcodeActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.TransactionHistoryActivity;
import com.dorvoria.mobilewallet.activities.TransactionHistoryDetailsActivity;
import com.dorvoria.mobilewallet.activities.applyforaubcard.ApplyForAUBCardSteps1Activity;
import com.dorvoria.mobilewallet.activities.jaldetia.JaldeTiaActivity;
import com.dorvoria.mobilewallet.activities.cards.CardsActivity;
import com.dorvoria.mobilewallet.activities.hppagibigservices.PagIbigServicesLandingActivity;
import com.dorvoria.mobilewallet.activities.paydayloans.PaydayLoanLandingActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.network.models.AdditionalTransactionDetails;
import com.dorvoria.mobilewallet.network.models.BasicAccountInfoResponse;
import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionDetails;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.ResponseNew;
import com.dorvoria.mobilewallet.network.models.SinglifeInitRequest;
import com.dorvoria.mobilewallet.network.models.SurveyResponseDetails;
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AppConfig;
import com.dorvoria.mobilewallet.tools.BiometricCallback;
import com.dorvoria.mobilewallet.tools.BiometricCipherHelper;
import com.dorvoria.mobilewallet.tools.CipherUtil;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.KeyboardUtils;
import com.dorvoria.mobilewallet.tools.OneTimeValue;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;
import com.dorvoria.mobilewallet.tools.WindowInsetsHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import network.api.AccountInfoApi;
import network.api.SinglifeApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * The host activity must implement OnFragmentInteractionListener, and it is also cast to
 * SecureActivity and IdleLogoutActivity by several handlers. Most network and dialog code calls
 * requireActivity() or requireContext(), so those handlers expect the fragment to be attached when
 * they run.
 */
public class DashboardFragment extends Fragment {

    /**
     * Formatted balance shown on the card and passed as an extra to the transfer, bills, cash-in,
     * cash-pickup, load and scan screens. It is filled from the cached DrawerHelper.transferNote
     * in onCreateView or by a successful refreshBalance, and stays null until one of these runs.
     */
    private String balanceText;
    private List<SurveyResponseDetails> surveyResponses;
    private List<GetSurveyQuestionDetails> surveyQuestions;
    /**
     * Id of the survey question on screen. Any negative value, -1 included, makes
     * renderSurveyQuestion draw the intro page instead of a question.
     */
    private int selectedQuestionId = -1;
    private int previousQuestionId = -1;
    /**
     * History for the survey's Back button. Next pushes the current id and Skip pushes -1, so
     * popping from the first question returns to the intro page. A fresh stack is made each time
     * the survey dialog opens.
     */
    private Stack<Integer> questionStack;

    /**
     * Set in onCreateView when the first loan account has a tier above zero. It picks which
     * carousel list is paged and lets the payday slide use the longer slide interval.
     */
    private boolean hasLoan = false;
    private boolean balanceHidden = false;
    private boolean restrictedAccount = false;
    /**
     * Answers keyed by question id. observeSurveyData pre-fills keys 1 to the question count with
     * null, and the Next handler uses replace, so only ids already present as keys ever get an
     * answer stored.
     */
    private HashMap<Integer, String> surveyAnswers;
    private TransactionHistoryAdapter transactionAdapter;

    private SurveyViewModel surveyViewModel;
    private AccountViewModel accountViewModel;
    private BiometricViewModel singlifeViewModel;

    /**
     * 1 when the "singlife_init_flag" preference is true, else 0. It is read in onCreate and again
     * in onResume, and openSwiftPass uses it to choose between the setup prompt and opening the
     * page directly.
     */
    private int singlifeInitFlag = 0;
    /**
     * Comes from the "password_key" argument. It goes into the BiometricAuthenticator and must be
     * non-empty before the biometric prompt is offered.
     */
    private String passwordKey;
    private final String defaultTitle = "";
    private String surveyAnswer = "";

    private Dialog expiryDialog;
    private Dialog surveyDialog;
    private ProgressDialog loadingDialog;

    private Button expiryOkButton;
    private Button expiryCardsButton;
    private TextView expiryMessage;

    CarouselView carousel;
    LinearLayout loanSectionLayout;
    LinearLayout cardsMenu;
    LinearLayout pagIbigMenu;
    LinearLayout scanQrMenu;
    LinearLayout transactionHistoryMenu;
    LinearLayout applyCardMenu;
    LinearLayout logoutMenu;
    SwipeRefreshLayout swipeRefresh;
    TextView balanceLabel;
    TextView availableLabel;
    CardView balanceCard;
    TextView cardsLabel;
    CardView singlifeCard;
    TextView limitLabel;
    ImageView balanceVisibilityIcon;

    ButtonPanelBinding expiryBinding;
    SurveyDialogBinding surveyBinding;

    /** Survey dialog views (bound from SurveyDialogBinding). */
    View surveyRoot;
    LinearLayout surveyChoiceLayout;
    LinearLayout surveyNumberLayout;
    RelativeLayout surveyDateLayout;
    TextInputLayout surveyAnswerLayout;
    TextInputEditText surveyAnswerInput;
    TextView surveyQuestionText;
    Button surveyCloseButton;
    Button surveySkipButton;
    Button surveyBackButton;
    Button surveyNextButton;
    Button surveyCancelButton;
    RadioButton surveyOption1;
    RadioButton surveyOption2;
    RadioButton surveyOption3;
    RadioButton surveyOption4;
    HomeBinding dashboardBinding;

    private boolean destroyed = false;

    private final long defaultId = -1;
    private ArrayList<TransactionHistoryDetails> transactionHistory;
    private BiometricAuthenticator accountPresenter;
    private BiometricViewModelFactory presenterFactory;
    /**
     * Kept so onDestroyView can cancel an in-flight balance request. A cancelled call reaches
     * onFailure, which sees isCanceled() and shows no message.
     */
    private Call<BasicAccountInfoResponse> accountInfoCall;

    private OnFragmentInteractionListener listener;
    /**
     * Launches the system biometric-enrollment screen, with the result handled by
     * handleActivityResult. It is final and assigned in the constructor.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Drawable ids for the carousel, indexed by page position. onCreateView assigns the list that
     * is actually paged, based on hasLoan, before setPageCount and the image listener read it.
     */
    private Integer[] carouselImages ={Drawable2.firstPromoSlide, Drawable2.secondPromoSlide, Drawable2.thirdPromoSlide, Drawable2.paydayLoanSlide, Drawable2.jaldeTiaSlide, Drawable2.sixthPromoSlide, Drawable2.seventhPromoSlide, Drawable2.eighthPromoSlide, Drawable2.ninthPromoSlide, Drawable2.tenthPromoSlide};
    private final AppConfig environment = AppConfig.getInstance();

    /**
     * registerForActivityResult has to be called before the fragment reaches the CREATED state,
     * and calling it from the constructor meets that rule for every instance.
     */
    public DashboardFragment() {
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);
    }

    /**
     * A cancelled enrollment does nothing. Any other result code, for example RESULT_OK after the
     * user enrolls a fingerprint, retries enabling biometrics through the shared view model, which
     * reports back through observeResponseCodes.
     */
    private void handleActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_CANCELED) return;
        singlifeViewModel.enableBiometrics();
    }

    /**
     * Puts the key under "password_key", the name onCreate reads back with an empty-string
     * default. Creating the fragment without this factory leaves getArguments() null, and onCreate
     * would then throw on bundle.getString.
     */
    public static DashboardFragment newInstance(String passwordKey) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putString("password_key", passwordKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The interface declares no methods, so the check here only confirms the host type. A host
     * that lacks it fails at attach time with a RuntimeException instead of failing later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        passwordKey = bundle.getString("password_key", "");
        // Reads the same preference that requestSinglifeInit sets after a successful setup call,
        // stored as the int 1 or 0.
        singlifeInitFlag = PreferenceUtils.getBoolean(requireContext(), "singlife_init_flag", false) ? 1 : 0;

        // An account is restricted only when both the account status code and the partner code
        // are non-empty and the status code is "4".
        if(Validators.isNotEmpty(DrawerHelper.selectedBillerCode) && Validators.isNotEmpty(DrawerHelper.selectedPartnerCode)){
            if(DrawerHelper.selectedBillerCode.equals("4")){
                restrictedAccount = true;
            }
        }

        // Restores the hide-balance choice that the eye-icon handler in bindViews persists, so
        // updateBalanceDisplay masks the balance from the first draw.
        balanceHidden = PreferenceUtils.getBoolean(requireContext(), "hide_user_balance", false);
        DebugLog.logDebug(String.format("get balance status from shared pref %b", balanceHidden));

    }

    /**
     * Builds the screen in a fixed order. The views are bound before any field is used, the
     * activity-scoped view models are fetched before their observers are registered, and the
     * carousel list is chosen before setPageCount. Then the cached or fresh balance is shown,
     * followed by the survey, the expiry notice and the profile and biometric prompts.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        dashboardBinding = HomeBinding.inflate(layoutInflater, viewGroup, false);
        View view = dashboardBinding.getRoot();

        // bindViews copies references out of dashboardBinding and attaches every menu listener, so
        // it has to run right after the inflate and before anything reads those fields.
        bindViews();

        // Both view models are scoped to the activity, so their data is shared with other
        // fragments of the same activity and survives this fragment's view being rebuilt.
        surveyViewModel = new ViewModelProvider(requireActivity()).get(SurveyViewModel.class);
        accountViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);

        // A single non-cancelable dialog that is shown and hidden only by the survey loading
        // LiveData in observeSurveyData.
        loadingDialog = new ProgressDialog(requireActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(requireActivity().getString(StringResourceIds.loadingMessage));

        // For a restricted account, the "as of" line shows DrawerHelper.selectedPartnerCode, the
        // notice replaces the account details, and every gated menu shows the restricted message
        // instead of opening.
        if(restrictedAccount){
            dashboardBinding.asOfText.setText(String.format("as of %s", DrawerHelper.selectedPartnerCode));
            dashboardBinding.restrictedNotice.setVisibility(View.VISIBLE);
            dashboardBinding.accountDetailsLayout.setVisibility(View.GONE);
        }

        // The adapter and showTransactionDetails share this one list, so a tapped position indexes
        // the same entries the adapter displays.
        transactionHistory = new ArrayList<>();

        // The factory hands this authenticator to the activity-scoped BiometricViewModel.
        // ViewModelProvider only calls the factory when no instance exists yet in the activity's
        // store, so an existing model keeps the authenticator it was built with.
        accountPresenter = new BiometricAuthenticator(requireContext(), requireActivity(), false, passwordKey, true);
        presenterFactory = new BiometricViewModelFactory(accountPresenter);
        singlifeViewModel = new ViewModelProvider(requireActivity(), presenterFactory).get(BiometricViewModel.class);

        // Must come after singlifeViewModel is assigned, because the observer subscribes to that
        // model's responses.
        observeResponseCodes();

        transactionAdapter = new TransactionHistoryAdapter(requireActivity(), transactionHistory);

        transactionAdapter.setListener(position -> {
            DebugLog.logDebug("callTransactionHistoryWS item click: " + position);
            showTransactionDetails(position);
        });

        // A loan counts only when the list is non-empty and its first entry has a tier above zero.
        // In that case the payday loan menu is shown and made clickable, and hasLoan is set for
        // the carousel and the slide timing.
        if(!DrawerHelper.loanAccounts.isEmpty() && DrawerHelper.loanAccounts.get(0).getLoanTier() > 0){

            loanSectionLayout.setVisibility(View.VISIBLE);
            loanSectionLayout.setClickable(true);

            hasLoan = true;
        } else {
            carouselImages = new Integer[]{Drawable2.firstPromoSlide, Drawable2.secondPromoSlide, Drawable2.thirdPromoSlide, Drawable2.jaldeTiaSlide, Drawable2.sixthPromoSlide, Drawable2.seventhPromoSlide, Drawable2.eighthPromoSlide, Drawable2.ninthPromoSlide, Drawable2.tenthPromoSlide};
        }

        dashboardBinding.noticeLayout.setVisibility(View.GONE);

        // With a loan, seven slides are paged and include the payday loan slide. Without one, six
        // slides are paged and the payday slide is left out, so its click and interval branches
        // can only trigger when hasLoan is true.
        if(hasLoan){
            carouselImages = new Integer[]{Drawable2.secondPromoSlide, Drawable2.thirdPromoSlide, Drawable2.paydayLoanSlide, Drawable2.pagIbigPaymentSlide, Drawable2.jaldeTiaSlide, Drawable2.sixthPromoSlide, Drawable2.seventhPromoSlide};
        } else {
            carouselImages = new Integer[]{Drawable2.secondPromoSlide, Drawable2.thirdPromoSlide, Drawable2.pagIbigPaymentSlide, Drawable2.jaldeTiaSlide, Drawable2.sixthPromoSlide, Drawable2.seventhPromoSlide};
        }

        // Set page count
        carousel.setPageCount(carouselImages.length);

        // Set image for each page
        carousel.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(carouselImages[position]);
            }
        });

        // Each branch is chosen by the drawable id at the tapped position, not by the index, so
        // reordering the array keeps the actions attached to the right images. Slides that match
        // no branch do nothing when tapped.
        carousel.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                DebugLog.logKeyValue("mCarouselView onClick", String.valueOf(position));

                // The restricted check comes before any slide-specific action, so a restricted
                // account gets the same message whichever slide is tapped.
                if(restrictedAccount){
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.restrictedAccountMessage));
                } else {
                    if (carouselImages[position] == Drawable2.paydayLoanSlide) {

                        // When DrawerHelper.pendingMessage equals "account_for_approval", ignoring
                        // case, the payday flow is blocked with the approval message. The same
                        // string gates most of the menus.
                        if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                            DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.accountForApprovalMessage));
                        } else {
                            PaydayLoanLandingActivity.launch(requireActivity());
                        }

                    } else if (carouselImages[position] == Drawable2.pagIbigPaymentSlide) {

                        // Builds a seven-page walkthrough, one OnboardingItem per entry in
                        // headings, with each page pairing a heading, a body text and an image
                        // resource name.
                        List<OnboardingItem> list = new ArrayList<>();

                        String[] headings = {
                                "Select <b>Bills Payment</b>",
                                "Select <b>Pag-IBIG Fund</b> from the list of billers and fill out the required information.",
                                "Select the <b>Payment Type</b>",
                                "Type the <b>Pag-IBIG ID Number:</b><br><br>•Pag-IBIG Membership ID (MID) for<br>&emsp;- Membership Savings,<br>&emsp;- Multipurpose Loan, and<br>&emsp;- Calamity Loan<br>•MP2 Account Number for Modified Pag-IBIG II Savings<br>•Housing Account Number (HAN) for Housing Loan<br>•PIN for eSRS<br><br>",
                                "Once done, click <b>Continue</b>. You will be redirected to the Confirmation Page. Review and tap the <b>Confirm</b> button.",
                                "Example Bank will provide a <b>system-generated transaction receipt</b> as proof of successful payment.<br><br>Note: Payment via " + "Hello Pag-IBIG" + " is <b>FREE of charge</b>",
                                "You're all set to <b>pay your Pag-IBIG FUND with " + "Hello Pag-IBIG" + "</b>"
                        };

                        // The first page already reads "Step 1", so numbered headings start at 2
                        int step = 2, count = 1;

                        for (String text : headings) {

                            String heading, imageFile;

                            imageFile = "img_hp_pagibig_step" + count;

                            // Trace: count 1 gives the intro heading with image
                            // img_hp_pagibig_step1. Counts 2 to 6 give "Step 2" to "Step 6" with
                            // images step2 to step6. Count 7 gives the closing heading and
                            // switches the image to img_success. step only advances in the middle
                            // branch, so it stays in step with count minus zero offset there.
                            if(count == 1){
                                heading = "<b>Pag-IBIG Fund Payment processing now available via " + "Hello Pag-IBIG" + "</b><br><br>Step 1";
                            } else if(count == 7){
                                heading = "<b>...and that's it!</b>";
                                imageFile = "img_success";
                            } else {
                                heading = String.format("<b>Step %s</b>", step);
                                step++;
                            }

                            OnboardingItem onboardingItem = new OnboardingItem(
                                    heading,
                                    text,
                                    imageFile
                            );

                            list.add(onboardingItem);

                            count++;
                        }

                        OnboardingActivity.startFromBanner(requireActivity(), true, "SKIP", list, true);

                    } else if (carouselImages[position] == Drawable2.jaldeTiaSlide) {
                        // Builds a five-page walkthrough. Each page's title is "Step n" and its
                        // image is "img_buy_load_step_n", for n from 1 to 5, so the images must
                        // exist under exactly those names.
                        List<OnboardingItem> list = new ArrayList<>();

                        String[] headings = {
                                "Select <b>Buy Load</b> on your dashboard",
                                "Check out the load selections we offer",
                                "Tap <b>Continue</b> to purchase your desired load",
                                "Success! Scroll down and you'll see <b>Add to favorites.</b> Tap <b>OK</b>",
                                "Your favorite <b>Buy Load</b> purchases will be accessible on your next transaction, as easy as saying hello!"
                        };

                        int step = 1;

                        for (String text : headings) {

                            OnboardingItem onboardingItem = new OnboardingItem(
                                    "Step " + step,
                                    text,
                                    "img_buy_load_step_" + step
                            );

                            list.add(onboardingItem);

                            step++;
                        }

                        OnboardingActivity.startFromBanner(requireActivity(), true, "SKIP", list, true);

                    }
                }
            }
        });

        // The interval is set on every scroll callback for the page at position, so the timer
        // follows whichever slide is currently moving. With a loan, the payday slide gets 10000
        // ms; every other slide, and every case without a loan, gets 5000 ms.
        carousel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                int interval;

                // The payday loan slide stays longer when the user has a loan
                if(carouselImages[position] == Drawable2.paydayLoanSlide && hasLoan){
                    interval = 10000;
                } else {
                    interval = 5000;
                }

                carousel.setSlideInterval(interval);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Records that an account has been used on this device; this fragment only writes the flag
        // and never reads it.
        PreferenceUtils.putBoolean(requireActivity(), "user_has_an_account", true);

        // The balance is fetched when cached data is not marked dirty, or when none is cached yet.
        // The cached transferNote below is shown either way.
        if(!DrawerHelper.isDataDirty || StringUtils.isBlank(DrawerHelper.transferNote)){
            refreshBalance();
        }

        // Shows a cached balance at once, even while refreshBalance is still loading. The
        // "available_balance" preference is written only when the cached text differs from the
        // stored one.
        if(!StringUtils.isBlank(DrawerHelper.transferNote)){
            balanceText = DrawerHelper.transferNote;
            updateBalanceDisplay();
            String cachedAvailableBalance = PreferenceUtils.getString(requireActivity(), "available_balance", "");

            if(!balanceText.equals(cachedAvailableBalance)){
                PreferenceUtils.putString(requireActivity(), "available_balance", balanceText);
            }
        }

        // Resets a shared DrawerHelper flag each time the dashboard view is built.
        DrawerHelper.isLoadingMore = false;

        // The survey takes priority. When it runs, the expiry notice waits until the survey's
        // close or final submit handler shows it. Otherwise a pending expiry state, a non-blank
        // selectedTransactionId, is shown right away.
        if(DrawerHelper.surveyFlag.equals("Y")){
            loadSurveyQuestions();
        } else if (!StringUtils.isBlank(DrawerHelper.selectedTransactionId)){
            showExpiryDialog();
        }

        // The question observer opens the dialog only while surveyFlag is still "Y".
        // showSurveyDialog sets it to "N", so a LiveData redelivery after the view is rebuilt does
        // not reopen the survey.
        observeSurveyData();

        dashboardBinding.pagIbigMenu.setVisibility(View.VISIBLE);

        checkProfileCompletion();
        return view;
    }

    /**
     * A missing "place_of_birth_added" preference defaults to true, so only an explicit false
     * shows the blocking dialog. That dialog cannot be cancelled and offers only updating details
     * or logging out. In the other case the biometric prompt check runs next.
     */
    public void checkProfileCompletion() {
        boolean blnPlaceOfBirthUpdate =  PreferenceUtils.getBoolean(requireContext(), "place_of_birth_added", true);

        if (!blnPlaceOfBirthUpdate) {
            new AlertDialog.Builder(requireContext())
                    .setMessage(StringResourceIds.updatePlaceOfBirthMessage)
                    .setPositiveButton(StringResourceIds.updateNowLabel, (dialog, which) -> onUpdateDetailsClicked(dialog, which))
                    .setNegativeButton(StringResourceIds.logoutLabel, (dialog, which) -> onLogoutClicked(dialog, which))
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            PreferenceUtils.getBoolean(requireContext(), "civil_status_added", true);
            checkFingerprintEnrollment();
        }
    }

    /**
     * Offers biometrics only if the prompt has never been shown, a password key exists, and the
     * stored username matches neither the stored email nor the stored mobile number, ignoring
     * case. If no username is stored, both comparisons are false and the check passes. Of the
     * status callbacks, only onSuccess acts.
     */
    private void checkFingerprintEnrollment(){
        boolean fingerprintLoginAlreadyShown = PreferenceUtils.getBoolean(requireActivity(), "preferences_enable_fingerprint_login_already_shown", false);
        String email = PreferenceUtils.getString(requireActivity(), "account_email", "");
        String mobileNumber = PreferenceUtils.getString(requireActivity(), "account_mobile_number", "");
        String username = PreferenceUtils.getString(requireActivity(), "preferences_username_key", null);

        if (!fingerprintLoginAlreadyShown && Validators.isNotEmpty(passwordKey) && !email.equalsIgnoreCase(username) && !mobileNumber.equalsIgnoreCase(username)) {

            BiometricCipherHelper.handleBiometricStatus(requireActivity(), new BiometricCallback() {
                @Override
                public void onNoHardware() {
                }

                @Override
                public void onHardwareUnavailable() {
                }

                @Override
                public void onNoneEnrolled() {
                }

                @Override
                public void onSecurityUpdateRequired() {
                }

                @Override
                public void onUnsupported() {
                }

                @Override
                public void onStatusUnknown() {
                }

                @Override
                public void onSuccess() {
                    promptBiometrics();
                }
            }, 15);
        }
    }

    /**
     * Reading the flag again here picks up a setup that completed while another screen was in
     * front, such as returning from the page that requestSinglifeInit opens, and reveals the
     * singlife menu once the flag is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        singlifeInitFlag = PreferenceUtils.getBoolean(requireContext(), "singlife_init_flag", false) ? 1 : 0;

        if (singlifeInitFlag == 1) {
            dashboardBinding.singlifeMenu.setVisibility(View.VISIBLE);
            dashboardBinding.noticeLayout.setVisibility(View.GONE);
        } else {
            dashboardBinding.noticeLayout.setVisibility(View.GONE);
        }

        singlifeCard.setVisibility(View.VISIBLE);
    }

    /**
     * Cancelling stops the balance callback from touching dashboardBinding after the view is gone.
     * Retrofit reports the cancel through onFailure, where isCanceled() suppresses the error
     * message.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (accountInfoCall != null) {
            accountInfoCall.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Drops the host reference taken in onAttach, so the detached activity is not held.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Copies binding views into fields used across the class and attaches all menu listeners. Most
     * service menus share one gate: first the restricted message, then the approval message when
     * pendingMessage is "account_for_approval", and only then the target screen.
     */
    private void bindViews() {
        balanceLabel = dashboardBinding.balanceLabel;
        swipeRefresh = dashboardBinding.refreshLayout;
        availableLabel = dashboardBinding.availableLabel;
        balanceCard = dashboardBinding.balanceCard;
        carousel = dashboardBinding.carouselView;
        cardsMenu = dashboardBinding.cardsMenu;
        cardsLabel = dashboardBinding.cardsLabel;
        loanSectionLayout = dashboardBinding.paydayLoanMenu;
        pagIbigMenu = dashboardBinding.pagIbigMenu;
        singlifeCard = dashboardBinding.singlifeCard;
        scanQrMenu = dashboardBinding.scanQrMenu;
        limitLabel = dashboardBinding.limitLabel;
        transactionHistoryMenu = dashboardBinding.transactionHistoryMenu;
        applyCardMenu = dashboardBinding.applyCardMenu;
        balanceVisibilityIcon = dashboardBinding.balanceToggleIcon;
        logoutMenu = dashboardBinding.logoutMenu;

        WindowInsetsHelper.configureStatusBarForView(requireActivity(), dashboardBinding.bottomBar);

        // Treats the SwipeRefreshLayout's first child as its spinner ImageView to tint it and swap
        // its icon. Anything thrown, such as a ClassCastException if that child is another type,
        // is caught and logged, and the default spinner is kept.
        try {
            ImageView spinner = (ImageView) swipeRefresh.getChildAt(0);
            spinner.setImageTintList(ColorStateList.valueOf(getResources().getColor(Color2.refreshSpinnerColor)));
            spinner.setImageResource(Drawable2.refreshIcon);

        } catch (Throwable t){
            t.printStackTrace();
        }

        // The logout menu goes through onSurveyBannerClick, which asks DrawerHelper to confirm the
        // logout.
        logoutMenu.setOnClickListener(this::onSurveyBannerClick);

        // The swipe indicator is stopped at once because refreshBalance shows its own progress
        // dialog and progress bar while the request runs.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshBalance();
                swipeRefresh.setRefreshing(false);
            }
        });

        // Flips the flag, redraws the balance or its mask, and persists the choice under
        // "hide_user_balance", which onCreate reads on the next visit.
        balanceVisibilityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balanceHidden = !balanceHidden;
                updateBalanceDisplay();
                PreferenceUtils.putBoolean(requireContext(), "hide_user_balance", balanceHidden);
            }
        });

        dashboardBinding.fundsTransferMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (restrictedAccount) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.restrictedAccountMessage));
                } else {
                    if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.accountForApprovalMessage));
                    } else {
                        // Passes balanceText under DrawerHelper.balanceKey, with request code 1024
                        // and FLAG_ACTIVITY_SINGLE_TOP, so an existing instance on top of the task
                        // is reused instead of stacked.
                        Intent intent = new Intent(requireActivity(), FundsTransferActivity.class);
                        intent.putExtra("toolbar_key", "quick");
                        intent.putExtra(DrawerHelper.balanceKey, balanceText);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivityForResult(intent, 1024);
                    }
                }
            }
        });

        dashboardBinding.payBillsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (restrictedAccount) {
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.restrictedAccountMessage));
                } else {
                    if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.accountForApprovalMessage));
                    } else {
                        PayBillsActivity.start(requireActivity(), balanceText);
                    }
                }
            }
        });

        dashboardBinding.cashInMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(restrictedAccount){
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.restrictedAccountMessage));
                } else {
                    if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.accountForApprovalMessage));
                    } else {
                        CashInListActivity.start(requireActivity(), balanceText, false);
                    }
                }
            }
        });

        dashboardBinding.cashPickupMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(restrictedAccount){
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.restrictedAccountMessage));
                } else {
                    if(DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")){
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.accountForApprovalMessage));
                    } else {
                        CashPickupListActivity.openFromContext(requireActivity(), balanceText, false);
                    }
                }
            }
        });

        dashboardBinding.jaldeTiaMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(restrictedAccount){
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.restrictedAccountMessage));
                } else {
                    if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.accountForApprovalMessage));
                    } else {
                        JaldeTiaActivity.start(balanceText, requireContext(), requireActivity());
                    }
                }
            }
        });

        dashboardBinding.scanQrMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(restrictedAccount){
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.restrictedAccountMessage));
                } else {
                    if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.accountForApprovalMessage));
                    } else {
                        ScanBarcodeActivity.launchScan(requireActivity(), "quick", balanceText, true, false);
                    }
                }
            }
        });

        // Transaction history opens without the restricted or approval checks that guard the other
        // menus.
        dashboardBinding.transactionHistoryMenu.setOnClickListener(v -> {
            TransactionHistoryActivity.start(requireActivity());
        });

        // Card application, cards and the pagIbig landing check only the restricted state, not
        // pending approval.
        applyCardMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(restrictedAccount){
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.restrictedAccountMessage));
                } else {
                    ApplyForAUBCardSteps1Activity.start(requireActivity());
                }
            }
        });

        dashboardBinding.cardsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(restrictedAccount){
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.restrictedAccountMessage));
                } else {
                    CardsActivity.start(requireActivity());
                }
            }
        });

        // Payday loans are blocked for restricted accounts and for accounts awaiting approval;
        // otherwise the loan landing screen opens.
        dashboardBinding.paydayLoanMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(restrictedAccount){
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.restrictedAccountMessage));
                } else {
                    if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.accountForApprovalMessage));
                    } else {
                        if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                            DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.accountForApprovalMessage));
                        } else {
                            PaydayLoanLandingActivity.launch(requireActivity());
                        }
                    }
                }
            }
        });

        dashboardBinding.pagIbigMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(restrictedAccount){
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.restrictedAccountMessage));
                } else {
                    PagIbigServicesLandingActivity.start(requireActivity());
                }
            }
        });

        dashboardBinding.singlifeMenu.setOnClickListener(v -> openSwiftPass() );
    }

    /**
     * Before setup, a zero flag shows the warning dialog, which can start setup. After setup, the
     * customer id is DrawerHelper.pendingReference passed through CipherUtil.encrypt and appended
     * directly to the configured singlife URL, and the page opens with request code 1030.
     */
    private void openSwiftPass(){
        if(singlifeInitFlag == 0){
            showWarningDialog();
        } else {
            String customerId;

            customerId = CipherUtil.encrypt(DrawerHelper.pendingReference);

            DebugLog.logKeyValue("[LOGIN] customerId", customerId);

            SwiftPassActivity.launchForResult(requireActivity(), String.format("%s%s", environment.getSinglifeUrl(), customerId), 1030);
        }
    }

    /**
     * Sends the singlife setup request and, when the response code is 0, stores the flag and opens
     * the same URL that openSwiftPass builds. When the host's isDevOptEnabledManually returns
     * true, or no client can be built, nothing is sent and no dialog appears, because the progress
     * dialog is only shown just before enqueue.
     */
    private void requestSinglifeInit(){

        final ProgressDialog progressDialog = new ProgressDialog(requireActivity(), ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(requireActivity().getString(StringResourceIds.loadingMessage));

        if(!((SecureActivity)requireActivity()).isDevOptEnabledManually()){
            Retrofit retrofitClient = ApiClient.createDefaultBearerClient(requireActivity());

            if(null != retrofitClient){
                String customerId = CipherUtil.encrypt(DrawerHelper.pendingReference);
                SinglifeApi api = retrofitClient.create(SinglifeApi.class);
                SinglifeInitRequest request = new SinglifeInitRequest(customerId);
                Call<ResponseNew> requestCall = api.initSinglife(request);

                progressDialog.show();
                requestCall.enqueue(new Callback<ResponseNew>() {
                    @Override
                    public void onResponse(Call<ResponseNew> call2, retrofit2.Response<ResponseNew> response2) {
                        progressDialog.dismiss();
                        dashboardBinding.progressBar.setVisibility(View.GONE);
                        DebugLog.logKeyValue("[SINGLIFE] customerId", request.getCustomerId());

                        // Four outcomes are handled: code 0 persists the flag and opens the page,
                        // any other code shows the setup-failed message, an empty body shows the
                        // empty-response message, and an HTTP error goes to handleApiError.
                        if(response2.isSuccessful()){
                            ResponseNew data = response2.body();

                            if(null != data){
                                if(data.getCode() == 0){
                                    PreferenceUtils.putBoolean(requireActivity(), "singlife_init_flag", true);

                                    SwiftPassActivity.launchForResult(requireActivity(), String.format("%s%s", environment.getSinglifeUrl(), request.getCustomerId()), 1030);
                                } else {
                                    DialogUtils.showMessage(requireContext(), requireContext().getString(StringResourceIds.singlifeInitFailedMessage));
                                }
                            } else {
                                showSimpleMessage(requireActivity().getString(StringResourceIds.emptyResponseMessage));
                            }
                        } else {
                            handleApiError(response2.code(), requireActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseNew> call2, Throwable t) {
                        progressDialog.dismiss();
                        dashboardBinding.progressBar.setVisibility(View.GONE);

                        // SSL handshake and peer-verification failures show the network-error
                        // dialog built from the throwable. Every other failure shows the generic
                        // connection message.
                        if(t instanceof SSLHandshakeException || t instanceof SSLPeerUnverifiedException){
                            DialogUtils.showNetworkError(requireActivity(), t);
                        } else {
                            DialogUtils.showMessage(requireActivity(), requireContext().getString(StringResourceIds.connectionErrorMessage));
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the details update with request code 1031. The place-of-birth dialog closes when this
     * button is pressed.
     */
    private void onUpdateDetailsClicked(DialogInterface dialog, int which) {
        QuickUpdatePersonalDetailsActivity.startFromProfile(requireContext(), requireActivity(), 1031);
    }

    /**
     * Assumes the host is an IdleLogoutActivity; any other host would throw a ClassCastException
     * here.
     */
    private void onLogoutClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((IdleLogoutActivity)requireActivity()).logoutAccount();
    }

    /**
     * Registered against the view lifecycle, so the observer is removed when the view is destroyed
     * and registered again when onCreateView runs.
     */
    private void observeResponseCodes(){
        singlifeViewModel.getResponses().observe(getViewLifecycleOwner(), new Observer<OneTimeValue<Response>>() {
            @Override
            public void onChanged(OneTimeValue<Response> responseOneTimeValue) {
                if(null != responseOneTimeValue){
                    // take yields the response only once, so a redelivered value does not show
                    // the same dialog twice. peek then reads that same response.
                    Response response = responseOneTimeValue.take();

                    if(response != null){
                        int responseCode = responseOneTimeValue.peek().getCode();
                        String message = StringUtils.normalize(responseOneTimeValue.peek().getMessage());

                        // Code 0 and any unknown code show the server message, code 1 handles the
                        // missing-enrollment case, and code 2 is handled silently.
                        switch (responseCode) {
                            case 0:
                                DialogUtils.showMessage(requireContext(), message);
                            break;
                            case 1:
                                // No biometric enrolled: open the system enrollment screen where available
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                                    // On Android 11 (API 30) and later, the enrollment screen is
                                    // launched through activityResultLauncher, and its result
                                    // returns to handleActivityResult to retry enabling
                                    // biometrics.
                                    Intent enrollIntent = BiometricCipherHelper.createEnrollIntent(15);
                                    activityResultLauncher.launch(enrollIntent);
                                } else {
                                    DialogUtils.showMessage(requireContext(), "No biometric is enrolled.");
                                }
                            break;
                            case 2:
                            break;
                            default:
                                DialogUtils.showMessage(requireContext(), message);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a non-cancelable dialog, so it closes only through its two buttons.
     * DrawerHelper.selectedLoanId is read as epoch milliseconds and formatted with "MMM dd, yyyy"
     * in the default locale and time zone.
     */
    private void showExpiryDialog(){
        expiryDialog = new Dialog(requireActivity());
        expiryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        expiryDialog.setCancelable(false);
        expiryBinding = ButtonPanelBinding.inflate(getLayoutInflater());
        expiryMessage = expiryBinding.textView;
        expiryOkButton = expiryBinding.firstButton;
        expiryCardsButton = expiryBinding.secondButton;
        expiryDialog.setContentView(expiryBinding.getRoot());

        Date date = new Date(DrawerHelper.selectedLoanId);
        DateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
        String dateString = formatter.format(date);
        String message;

        // "beforeExpiry" shows the expiring message with the formatted date, "onExpiry" shows the
        // expires-today message, and any other non-blank value shows the expired message.
        if(DrawerHelper.selectedTransactionId.equals("beforeExpiry")){
            message = requireActivity().getString(StringResourceIds.cardExpiringMessage, dateString);
        } else if(DrawerHelper.selectedTransactionId.equals("onExpiry")){
            message = requireActivity().getString(StringResourceIds.cardExpiresTodayMessage);
        } else {
            message = requireActivity().getString(StringResourceIds.cardExpiredMessage);
        }

        expiryMessage.setText(message);

        expiryOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expiryDialog.dismiss();
            }
        });

        // Opens the cards screen before closing the dialog, giving the user a direct route to
        // replace the card.
        expiryCardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardsActivity.start(requireActivity());
                expiryDialog.dismiss();
            }
        });

        expiryDialog.show();
    }

    /**
     * The request result is not returned here. The questions arrive through the LiveData observed
     * in observeSurveyData, which then opens the dialog.
     */
    private void loadSurveyQuestions(){

        if(!((SecureActivity)requireActivity()).isDevOptEnabledManually()){
            surveyViewModel.loadQuestions(requireActivity());
        }
    }

    /**
     * Sends the surveyResponses list that the final Next tap fills, unless the host's
     * isDevOptEnabledManually returns true.
     */
    private void submitSurveyResponses(){
        if(!((SecureActivity)requireActivity()).isDevOptEnabledManually()){
            accountViewModel.submitResponses(requireActivity(), surveyResponses);
        }
    }

    /**
     * Clears surveyFlag first so no later question delivery opens a second copy, and starts an
     * empty back stack. The dialog opens on the intro text, with no question selected yet.
     */
    private void showSurveyDialog(){

        DrawerHelper.surveyFlag = "N";
        questionStack = new Stack<>();
        surveyDialog = new Dialog(requireActivity());
        surveyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        surveyDialog.setCancelable(false);
        surveyBinding = SurveyDialogBinding.inflate(getLayoutInflater());
        surveyRoot = surveyBinding.headerView;
        surveyChoiceLayout = surveyBinding.choiceLayout;
        surveyNumberLayout = surveyBinding.numberLayout;
        surveyDateLayout = surveyBinding.dateLayout;
        surveyAnswerLayout = surveyBinding.answerLayout;
        surveyAnswerInput = surveyBinding.answerInput;
        surveyQuestionText = surveyBinding.questionText;
        surveyCloseButton = surveyBinding.closeButton;
        surveySkipButton = surveyBinding.skipButton;
        surveyBackButton = surveyBinding.backButton;
        surveyNextButton = surveyBinding.nextButton;
        surveyCancelButton = surveyBinding.cancelButton;
        surveyOption1 = surveyBinding.option1;
        surveyOption2 = surveyBinding.option2;
        surveyOption3 = surveyBinding.option3;
        surveyOption4 = surveyBinding.option4;

        surveyDialog.setContentView(surveyBinding.getRoot());
        String typedValue = requireActivity().getString(StringResourceIds.surveyIntroText);
        surveyQuestionText.setText(typedValue);

        // Each option reports only its checked event. Calling applySurveySelection unchecks the
        // other three, which fires their listeners with false, and those are ignored. The option's
        // trimmed text becomes the pending answer; blank text leaves the earlier pending value
        // unchanged.
        surveyOption1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton rb, boolean isChecked) {
                if (isChecked == true) {
                    applySurveySelection(true, false, false, false);
                    if(!StringUtils.isBlank(surveyOption1.getText().toString())){
                        surveyAnswer = surveyOption1.getText().toString().trim();
                    }
                }
            }
        });

        surveyOption2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton rb, boolean isChecked) {
                if (isChecked == true) {
                    applySurveySelection(false, true, false, false);
                    if(!StringUtils.isBlank(surveyOption2.getText().toString())){
                        surveyAnswer = surveyOption2.getText().toString().trim();
                    }
                }
            }
        });

        surveyOption3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton rb, boolean isChecked) {
                if (isChecked == true) {
                    applySurveySelection(false, false, true, false);
                    if(!StringUtils.isBlank(surveyOption3.getText().toString())){
                        surveyAnswer = surveyOption3.getText().toString().trim();
                    }
                }
            }
        });

        surveyOption4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton rb, boolean isChecked) {
                if (isChecked) {
                    applySurveySelection(false, false, false, true);
                    if(!StringUtils.isBlank(surveyOption4.getText().toString())){
                        surveyAnswer = surveyOption4.getText().toString().trim();
                    }
                }
            }
        });

        // Focusing the free-text field, or leaving it, clears every option and shows Next, so a
        // typed answer and a selected option are never pending together.
        surveyAnswerInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                applySurveySelection(false, false, false, false);
            }
        });

        // Closing also shows any pending expiry notice and clears selectedTransactionId, so the
        // notice is not shown a second time.
        surveyCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                surveyDialog.dismiss();
                if (!StringUtils.isBlank(DrawerHelper.selectedTransactionId)) {
                    showExpiryDialog();
                    DrawerHelper.selectedTransactionId = "";
                }
            }
        });

        // Skip always starts at the first question in list order, whatever its id, and pushes -1
        // so Back leads to the intro page.
        surveySkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedQuestionId = surveyQuestions.get(0).getQuestionId();
                questionStack.push(-1);
                renderSurveyQuestion(selectedQuestionId);
            }
        });

        surveyNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Remember the current question so the back button can return to it
                questionStack.push(selectedQuestionId);
                GetSurveyQuestionDetails selectedItem = null;

                // Leaves selectedItem as the last question whose id matches. The current id must
                // exist in the list, because selectedItem is read right after the loop without a
                // null check.
                for (GetSurveyQuestionDetails item : surveyQuestions) {
                    if (item.getQuestionId() == selectedQuestionId) {
                        selectedItem = item;
                    }
                }

                int questionId = selectedItem.getQuestionId();

                // For free-text questions (type 2000), the typed text replaces any option answer.
                // The pending answer is then cleared so it cannot carry over to the next question.
                if (selectedItem.getQuestionType() == 2000) {
                    surveyAnswer = surveyAnswerInput.getText().toString();
                }

                surveyAnswers.replace(questionId, surveyAnswer);
                surveyAnswer = "";

                // Branching continues while the current id is below the last listed question's id.
                // Option 1, or a visible free-text field, follows response1Next; options 2 to 4
                // follow their own next ids; no selection gives -1, the intro page. For example,
                // option 3 with response3Next 4 renders question 4.
                if (selectedItem.getQuestionId() < surveyQuestions.get(surveyQuestions.size() - 1).getQuestionId()) {
                    // The chosen option decides which question comes next
                    if (!surveyOption1.isChecked() && surveyAnswerLayout.getVisibility() != View.VISIBLE) {
                        if (surveyOption2.isChecked()) {
                            selectedQuestionId = selectedItem.getResponse2Next();
                        } else if (surveyOption3.isChecked()) {
                            selectedQuestionId = selectedItem.getResponse3Next();
                        } else if (surveyOption4.isChecked()) {
                            selectedQuestionId = selectedItem.getResponse4Next();
                        } else {
                            selectedQuestionId = -1;
                        }
                    } else {
                        selectedQuestionId = selectedItem.getResponse1Next();
                    }

                    renderSurveyQuestion(selectedQuestionId);

                } else {
                    // On the last question, every map entry becomes a response, unanswered ones
                    // included with a null value, and is appended to the list reset by
                    // observeSurveyData.
                    Integer surveyTypeId;
                    for (Map.Entry<Integer, String> element : surveyAnswers.entrySet()) {
                        surveyTypeId = element.getKey();
                        SurveyResponseDetails response = new SurveyResponseDetails(surveyTypeId, element.getValue());
                        surveyResponses.add(response);
                    }

                    // 99 on the first answer sends the user to the store listing to rate the app
                    if (selectedItem.getResponse1Next() == 99 && surveyOption1.isChecked()) {
                        // Removing ".dev" points development builds to the release package's store
                        // page. If no app handles the market: link, ActivityNotFoundException
                        // falls back to the web store URL.
                        String packageName = requireActivity().getPackageName().replace(".dev", "");
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }

                    submitSurveyResponses();

                    surveyDialog.dismiss();

                    if(!StringUtils.isBlank(DrawerHelper.selectedTransactionId)){
                        showExpiryDialog();
                        DrawerHelper.selectedTransactionId = "";
                    }
                }
            }
        });

        // Cancel closes the survey and drops a pending expiry notice without showing it.
        surveyCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                surveyDialog.dismiss();
                DrawerHelper.selectedTransactionId = "";
            }
        });

        surveyBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the id pushed by the most recent Next or Skip and keeps
                // selectedQuestionId in step with it, so the next Next tap starts from that
                // question.
                previousQuestionId = questionStack.pop();
                selectedQuestionId = previousQuestionId;
                renderSurveyQuestion(previousQuestionId);
            }
        });

        surveyDialog.show();
    }

    /**
     * Sets the four options as mutually exclusive by hand and shows Next, which bindSurveyViews
     * hides until an answer is chosen or the text field gains focus.
     */
    private void applySurveySelection(boolean opt1, boolean opt2, boolean opt3, boolean opt4){
        surveyOption1.setChecked(opt1);
        surveyOption2.setChecked(opt2);
        surveyOption3.setChecked(opt3);
        surveyOption4.setChecked(opt4);
        surveyNextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Applies one visibility value per section and option. The question text is replaced by the
     * rate prompt plus a fixed suffix when op is "SUBMIT", and op also becomes the Next button
     * label. An option's text changes only for a non-blank value, so a blank one keeps the
     * previous question's text on a hidden button.
     */
    private void bindSurveyViews(int answerLayoutViz,
                                 int choiceLayoutViz,
                                 int numberLayoutViz,
                                 int dateLayoutViz,
                                 int rootViz,
                                 int option1Viz,
                                 int option2Viz,
                                 int option3Viz,
                                 int option4Viz,
                                 String question,
                                 String optionOneValue,
                                 String optionTwoValue,
                                 String optionThreeValue,
                                 String optionFourValue,
                                 String op){

        String ratePrompt = requireActivity().getString(StringResourceIds.rateAppPrompt);
        String submitQuestion = ratePrompt + " Huawei AppGallery?";
        String questionText;

        if(op.equals("SUBMIT")){
            questionText = submitQuestion;
        } else {
            questionText = question;
        }

        surveyQuestionText.setText(questionText);

        surveyAnswerLayout.setVisibility(answerLayoutViz);
        surveyChoiceLayout.setVisibility(choiceLayoutViz);
        surveyNumberLayout.setVisibility(numberLayoutViz);
        surveyDateLayout.setVisibility(dateLayoutViz);
        surveyRoot.setVisibility(rootViz);
        surveyOption1.setVisibility(option1Viz);
        surveyOption2.setVisibility(option2Viz);
        surveyOption3.setVisibility(option3Viz);
        surveyOption4.setVisibility(option4Viz);

        if(!StringUtils.isBlank(optionOneValue)){
            surveyOption1.setText(optionOneValue.trim());
        }

        if(!StringUtils.isBlank(optionTwoValue)){
            surveyOption2.setText(optionTwoValue.trim());
        }

        if(!StringUtils.isBlank(optionThreeValue)){
            surveyOption3.setText(optionThreeValue.trim());
        }

        if(!StringUtils.isBlank(optionFourValue)){
            surveyOption4.setText(optionFourValue.trim());
        }

        // Each render hides Next and clears the text field and all four checks, so nothing chosen
        // for the previous question carries into this one.
        surveyNextButton.setText(op);
        surveyNextButton.setVisibility(View.GONE);
        surveyAnswerInput.setText("");
        surveyOption1.setChecked(false);
        surveyOption2.setChecked(false);
        surveyOption3.setChecked(false);
        surveyOption4.setChecked(false);
    }

    /**
     * Draws either the intro page, for a negative id, or the question with that id. The id must
     * exist in the list whenever it is not negative.
     */
    private void renderSurveyQuestion(int selectedId){

        if(selectedId < 0){
            requireActivity().getString(StringResourceIds.surveyTitle);
            String typedValue = requireActivity().getString(StringResourceIds.surveyIntroText);
            bindSurveyViews(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, typedValue, "", "", "", "", "");
        } else {
            int questionType;
            GetSurveyQuestionDetails selectedItem = null;

            for (GetSurveyQuestionDetails item : surveyQuestions) {
                if (item.getQuestionId() == selectedId) {
                    selectedItem = item;
                }
            }

            questionType = selectedItem.getQuestionType();

            int rootLayoutViz;
            int dateLayoutViz;

            // Ids of 1 and above show the header and date layout, and id 0 hides both. The last
            // question in the list gets "SUBMIT", and every other question gets "NEXT".
            if(selectedItem.getQuestionId() >= 1){
                dateLayoutViz = View.VISIBLE;
                rootLayoutViz = View.VISIBLE;
            } else {
                dateLayoutViz = View.GONE;
                rootLayoutViz = View.GONE;
            }

            int lastQuestionId;
            lastQuestionId = surveyQuestions.get(surveyQuestions.size() - 1).getQuestionId();

            String op;

            if(selectedItem.getQuestionId() == lastQuestionId){
                op = "SUBMIT";
            } else {
                op = "NEXT";
            }

            String question, optionOneValue, optionTwoValue, optionThreeValue, optionFourValue;

            question = StringUtils.isBlank(selectedItem.getQuestion()) ? "" : selectedItem.getQuestion();
            optionOneValue = StringUtils.isBlank(selectedItem.getResponse1()) ? "" : selectedItem.getResponse1();
            optionTwoValue = StringUtils.isBlank(selectedItem.getResponse2()) ? "" : selectedItem.getResponse2();
            optionThreeValue = StringUtils.isBlank(selectedItem.getResponse3()) ? "" : selectedItem.getResponse3();
            optionFourValue = StringUtils.isBlank(selectedItem.getResponse4()) ? "" : selectedItem.getResponse4();

            // 1002-1004: two to four choices, 2000: free-text answer
            if(questionType == 1002){
                bindSurveyViews(View.GONE, View.GONE, View.VISIBLE, dateLayoutViz, rootLayoutViz, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, question, optionOneValue, optionTwoValue, optionThreeValue, optionFourValue, op);
            } else if(questionType == 1003){
                bindSurveyViews(View.GONE, View.GONE, View.VISIBLE, dateLayoutViz, rootLayoutViz, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, question, optionOneValue, optionTwoValue, optionThreeValue, optionFourValue, op);
            } else if(questionType == 1004){
                bindSurveyViews(View.GONE, View.GONE, View.VISIBLE, dateLayoutViz, rootLayoutViz, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, question, optionOneValue, optionTwoValue, optionThreeValue, optionFourValue, op);
            } else if(questionType == 2000){
                bindSurveyViews(View.VISIBLE, View.GONE, View.GONE, dateLayoutViz, rootLayoutViz, View.GONE, View.GONE, View.GONE, View.GONE, question, optionOneValue, optionTwoValue, optionThreeValue, optionFourValue, op);
            } else {
                DialogUtils.showMessage(requireContext(), "Customer Survey unavailable at the moment.");
            }
        }
    }

    /**
     * Each delivery starts a new session: the question list is replaced and the response list and
     * answer map are new. With three questions, for example, the map becomes {1: null, 2: null, 3:
     * null} before the dialog opens.
     */
    private void observeSurveyData(){

        surveyViewModel.getSurveyQuestionsLiveData().observe(getViewLifecycleOwner(), questionList -> {
            surveyQuestions = new ArrayList<>();
            surveyResponses = new ArrayList<>();
            surveyQuestions = questionList.getSurveyQuestions();

            surveyAnswers = new HashMap<>();

            for(int i = 1; i < surveyQuestions.size() + 1; i++){
                surveyAnswers.put(i, null);
            }

            if(DrawerHelper.surveyFlag.equals("Y")){
                showSurveyDialog();
            }
        });

        // Ties the shared loading dialog to the view model's loading state for the survey question
        // request.
        surveyViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Builds two parallel lists in a fixed order: reference number, payee, any extra detail rows,
     * amount, then remarks. The currency symbol is blanked, so in a US locale an amount of 1234.5
     * appears as "1,234.50".
     */
    private void showTransactionDetails(int position) {
        TransactionHistoryDetails details = transactionHistory.get(position);
        Format format = NumberFormat.getCurrencyInstance();
        DecimalFormat decimalFormat = (DecimalFormat) format;
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol("");
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        ArrayList<String> labels = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        labels.add("Reference No.");
        values.add(transactionHistory.get(position).getReferenceNo());
        labels.add("Payee");
        values.add(transactionHistory.get(position).getPayee());

        ArrayList<AdditionalTransactionDetails> additionalDetails = transactionHistory.get(position).getDetails();

        if (additionalDetails != null && !additionalDetails.isEmpty()) {
            for (AdditionalTransactionDetails additionalDetail : additionalDetails) {
                labels.add(additionalDetail.getLabel());
                values.add(additionalDetail.getValue());
            }
        }

        labels.add("Amount");
        values.add(format.format(transactionHistory.get(position).getAmount()));
        labels.add("Remarks");
        values.add(transactionHistory.get(position).getRemarks());

        TransactionHistoryDetailsActivity.start(requireActivity(), details, additionalDetails, labels, values);
    }

    /**
     * When hidden, the balance shows "--.--" and the hidden icon. Either way the balance layout
     * becomes visible again, undoing the INVISIBLE set by refreshBalance.
     */
    public void updateBalanceDisplay() {
        if (!balanceHidden) {
            balanceLabel.setText(balanceText);
            balanceVisibilityIcon.setImageResource(Drawable2.balanceShownIcon);
        } else {
            balanceLabel.setText("--.--");
            balanceVisibilityIcon.setImageResource(Drawable2.balanceHiddenIcon);
        }

        dashboardBinding.balanceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the balance while it loads, using INVISIBLE so the card keeps its size, and requests
     * the basic account info for the stored account number. If no bearer token is stored, it shows
     * a titled message, restores the layout and returns before any request is made.
     */
    public void refreshBalance() {
        final ProgressDialog progressDialog = new ProgressDialog(requireActivity(), ResourceIds.progressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(requireActivity().getString(StringResourceIds.loadingMessage));
        progressDialog.show();

        dashboardBinding.balanceLayout.setVisibility(View.INVISIBLE);
        dashboardBinding.progressBar.setVisibility(View.VISIBLE);

        if(!((SecureActivity)requireActivity()).isDevOptEnabledManually()){
            Retrofit retrofitClient = ApiClient.createBearerClientFromContext(requireActivity());

            if(retrofitClient != null){
                if(StringUtils.isBlank(PreferenceUtils.getString(requireActivity(), "pref_bearer_token", ""))){
                    DialogUtils.showTitledMessage(requireActivity(), requireActivity().getString(StringResourceIds.missingTokenTitle), requireActivity().getString(StringResourceIds.missingTokenMessage));
                    progressDialog.dismiss();
                    dashboardBinding.progressBar.setVisibility(View.GONE);
                    dashboardBinding.balanceLayout.setVisibility(View.VISIBLE);
                    return;
                }

                String accountNo = PreferenceUtils.getString(requireActivity(), "pref_account_no", "");
                Map<String, String> params = new HashMap<>();
                params.put("accountNo", accountNo);

                accountInfoCall = retrofitClient.create(AccountInfoApi.class).getBasicAccountInfo(params);
                accountInfoCall.enqueue(new Callback<BasicAccountInfoResponse>() {
                    @Override
                    public void onResponse(Call<BasicAccountInfoResponse> call2, retrofit2.Response<BasicAccountInfoResponse> response2) {
                        progressDialog.dismiss();
                        dashboardBinding.progressBar.setVisibility(View.GONE);

                        if(response2.isSuccessful()){
                            BasicAccountInfoResponse data = response2.body();

                            if(data != null){
                                if(data.getCode().intValue() == 0){
                                    Context context = requireContext();
                                    Locale locale = Locale.US;
                                    // Both limits are stored with two decimals in US format; for
                                    // example, a monthly credit of 1500 is stored as "1500.00".
                                    PreferenceUtils.putString(context, "monthly_credit_limit", String.format(locale, "%.2f", Double.valueOf(data.getBasicAcctInfo().getMonthlyCredit())));
                                    PreferenceUtils.putString(requireContext(), "remaining_credit", String.format(locale, "%.2f", Double.valueOf(data.getBasicAcctInfo().getRemainingCredit())));
                                    DrawerHelper.selectedFilter = data.getBasicAcctInfo().getAppLabel();
                                    DrawerHelper.upgradeTo = data.getBasicAcctInfo().getUpgradeTo();

                                    double availableBalance = data.getBasicAcctInfo().getAvailableBalance();

                                    // A positive balance is rounded to two decimals and then
                                    // formatted with StringUtils.amountFormat. Zero or a negative
                                    // balance uses plain "%.2f" in the default locale, so 0
                                    // becomes "0.00" and -5.5 becomes "-5.50".
                                    if(availableBalance > 0.0){
                                        balanceText = StringUtils.amountFormat.format(Double.parseDouble(String.format(locale, "%.2f", Double.valueOf(availableBalance))));
                                    } else {
                                        balanceText = String.format("%.2f", Double.valueOf(availableBalance));
                                    }

                                    // Caching the text in DrawerHelper.transferNote lets the next
                                    // onCreateView show it immediately.
                                    DrawerHelper.transferNote = balanceText;
                                    updateBalanceDisplay();
                                    DrawerHelper.hasCardLinked = data.getBasicAcctInfo().isHasCardLinked();

                                    String cachedAvailableBalance = PreferenceUtils.getString(requireActivity(), "available_balance", "");

                                    if(!balanceText.equals(cachedAvailableBalance)){
                                        DebugLog.logDebug("Visit: True");
                                        PreferenceUtils.putString(requireActivity(), "available_balance", balanceText);
                                    }

                                    data.getBasicAcctInfo().getSimFlag();
                                    dashboardBinding.noticeLayout.setVisibility(View.GONE);
                                } else {
                                    dashboardBinding.balanceLayout.setVisibility(View.VISIBLE);
                                    showSimpleMessage(data.getMessage());
                                }
                            } else {
                                dashboardBinding.balanceLayout.setVisibility(View.VISIBLE);
                                showSimpleMessage(requireActivity().getString(StringResourceIds.emptyResponseMessage));
                            }
                        } else {
                            dashboardBinding.balanceLayout.setVisibility(View.VISIBLE);

                            // For a non-OK HTTP code, the error dialog with the numeric code is
                            // shown first, and handleApiError then reacts to the same code. For a
                            // 401 under an IdleLogoutActivity host, that second step offers
                            // logout.
                            if(response2.code() != HttpCodes.httpOkCode){
                                DebugLog.logDebug("error here 0");
                                showMessageDialog(requireActivity().getString(StringResourceIds.errorTitle), requireActivity().getString(StringResourceIds.errorCodeMessage, String.valueOf(response2.code())));
                            } else {
                                showSimpleMessage(requireActivity().getString(StringResourceIds.requestFailedMessage));
                            }

                            handleApiError(response2.code(), requireActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<BasicAccountInfoResponse> call2, Throwable t) {
                        // Restores the layout after any failure. A cancelled call, from
                        // onDestroyView, is silent; any other failure shows the connection
                        // message.
                        swipeRefresh.setEnabled(true);
                        progressDialog.dismiss();
                        dashboardBinding.progressBar.setVisibility(View.GONE);
                        dashboardBinding.balanceLayout.setVisibility(View.VISIBLE);

                        if(!call2.isCanceled()){
                            showSimpleMessage(requireActivity().getString(StringResourceIds.connectionErrorMessage));
                        }
                    }
                });
            } else {
                // When no client can be built, the loading state is undone with no message shown.
                swipeRefresh.setEnabled(true);
                progressDialog.dismiss();
                dashboardBinding.progressBar.setVisibility(View.GONE);
                dashboardBinding.balanceLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passing a null title gives a message dialog without a heading.
     */
    private void showSimpleMessage(String message) {
        showMessageDialog(null, message);
    }

    private void showMessageDialog(String title, String message) {
        DialogUtils.showTitledMessage(requireActivity(), title, message);
    }

    /**
     * A 401 under an IdleLogoutActivity host shows a non-cancelable session-expired dialog whose
     * OK logs the user out. Any other non-OK code, for example 500, shows the error message with
     * "500" filled in. The OK code itself shows the generic request-failed message.
     */
    public void handleApiError(int statusCode, Activity activity){
        if(isErrorCode(statusCode)){

            if(statusCode == HttpCodes.httpUnauthorizedCode && activity instanceof IdleLogoutActivity){
                DebugLog.logDebug("error here");
                DialogUtils.showCallbackDialog(activity, requireActivity().getString(StringResourceIds.sessionExpiredTitle), requireActivity().getString(StringResourceIds.sessionExpiredMessage), false, requireActivity().getString(android.R.string.ok), new DialogUtils.DialogCallback() {
                    @Override
                    public void onNegative() {

                    }

                    @Override
                    public void onPositive() {
                        IdleLogoutActivity sa = (IdleLogoutActivity) activity;
                        sa.logoutAccount();
                    }
                });
            } else {
                DialogUtils.showTitledMessage(activity, requireActivity().getString(StringResourceIds.errorTitle), requireActivity().getString(StringResourceIds.errorCodeMessage, "" + statusCode));
            }
        } else {
            DialogUtils.showMessage(activity, requireActivity().getString(StringResourceIds.requestFailedMessage));
        }
    }

    /**
     * Anything other than HttpCodes.httpOkCode counts as an error, including other 2xx codes.
     */
    public boolean isErrorCode(int statusCode){
        return statusCode != HttpCodes.httpOkCode;
    }

    /**
     * The shown flag is saved as soon as the dialog opens, whatever the user chooses, so the
     * prompt appears at most once. Enable calls enableBiometrics, whose outcome comes back through
     * observeResponseCodes.
     */
    private void promptBiometrics(){
        DialogUtils.showDecisionDialog(requireActivity(), "", "Do you want to enable Biometrics settings? You can enable or disable this anytime in your account profile.", false, "Enable", "Later", new DialogUtils.DialogCallback() {
            @Override
            public void onNegative() {

            }

            @Override
            public void onPositive() {
                singlifeViewModel.enableBiometrics();
            }
        });

        PreferenceUtils.putBoolean(requireActivity(), "preferences_enable_fingerprint_login_already_shown", true);
    }

    /**
     * The keyboard is hidden before the non-cancelable dialog appears. The primary button starts
     * the setup request before dismissing; the secondary button only dismisses.
     */
    private void showWarningDialog(){
        KeyboardUtils.hideKeyboard(requireActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        SinglifePromptBinding dialogBinding = SinglifePromptBinding.inflate(getLayoutInflater());

        builder.setView(dialogBinding.getRoot());

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        DialogUtils.showDialog(dialog);

        dialogBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSinglifeInit();
                dialog.dismiss();
            }
        });

        dialogBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Despite the name, this handler backs the logout menu and asks DrawerHelper for a logout
     * confirmation.
     */
    private void onSurveyBannerClick(View v){
        DrawerHelper.confirmLogout(requireActivity());
    }

    /**
     * Has no methods; onAttach only checks that the host activity implements it.
     */
    public interface OnFragmentInteractionListener {
    }

}
