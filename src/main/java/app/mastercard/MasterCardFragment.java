/*
 * Shows the user's linked card and drives every action on it: revealing or masking and copying the
 * number, requesting a CVV that counts down for five minutes, blocking or unblocking through the
 * switch, cancelling the card, linking a new card after a web agreement and a password prompt, and
 * opening renewal. Each server action builds a bearer Retrofit client unless developer options
 * were enabled manually, shows the shared progress dialog, enqueues a CardService call and then
 * branches on HTTP success, a body code of 0 and HTTP unauthorized. loadAccountDetails fills
 * cardNumber, encryptedCardNo, expiryDate and cardStatus, and refreshCardView then draws them.
 * Static DrawerHelper flags and stored preferences carry the card-loaded and CVV state across
 * fragment instances, so a running countdown can resume when the view is rebuilt.
 */
package app.mastercard;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.renewalmastercard.RenewalMastercardActivity;
import com.dorvoria.mobilewallet.network.models.AccountDetails;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.LinkMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.LinkMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.RemoveMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.RemoveMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.RequestCVVRequest;
import com.dorvoria.mobilewallet.network.models.RequestCVVResponse;
import com.dorvoria.mobilewallet.tools.AppConfig;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;

import app.res.Color2;
import app.res.Drawable2;
import app.res.StringResourceIds;
import app.res.ResourceIds;

import app.binding.DialogPasswordPromptBinding;
import app.binding.MasterCardBinding;
import app.binding.WebViewDialogBinding;

import app.ui.AppConstants;
import app.ui.DrawerHelper;

import network.api.CardService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

/**
 * View fields are copied from binding in bindViews and stay null until onCreateView has run, so
 * none of the methods that touch views may be called before then; network callbacks write the card
 * fields directly.
 */
public class MasterCardFragment extends Fragment {
    /**
     * Generated view binding for the card layout, inflated in onCreateView; copyButton is reached
     * only through it.
     */
    public MasterCardBinding binding;
    /**
     * Plain card number from the account details response, trimmed; used for display, for the last
     * four digits of the masked form and for copying to the clipboard.
     */
    public String cardNumber;
    /**
     * Upper-cased status from the server, or a status set by toggleBlock or removeCard; it is null
     * until the first successful load, and the styling methods dereference it without a null
     * check.
     */
    public String cardStatus;
    /**
     * Expiry already formatted by StringUtils.formatExpiryDate, or an empty string when the server
     * sends none.
     */
    public String expiryDate;

    /**
     * Kept so a repeated tap on the card image hides the previous link confirmation before
     * building a new one.
     */
    public AlertDialog confirmDialog;
    /**
     * Holds either the CVV confirmation or the card-linked refresh dialog; showRefreshDialog hides
     * whichever is held before replacing it.
     */
    public AlertDialog transactionDialog;
    /**
     * One non-cancelable progress dialog shared by all five network calls; each callback dismisses
     * it before any other handling.
     */
    public ProgressDialog progressDialog;

    public RelativeLayout cardDetailsLayout;
    public RelativeLayout emptyLayout;
    public LinearLayout loadingLayout;

    public TextView cardNameText;
    public TextView cardLabel;
    public TextView expiryLabel;
    public TextView statusText;
    public TextView cardNumberText;
    public TextView expiryText;
    public TextView extraText;

    public ConstraintLayout cardLayout;
    public ImageView cardImage;

    public CardView renewalCard;
    public TextView renewalText;

    /**
     * Holds cardLabel then expiryLabel, in that order; updateStatusColors chooses colors by index,
     * so the order decides which label gets which color.
     */
    public ArrayList<TextView> statusTexts;
    /**
     * Holds blockLayout then blockSwitch, in that order; enableActions enables or disables by
     * index.
     */
    public ArrayList<View> actionViews;

    /**
     * The only countdown kept; cancelTimer stops it before a new one starts so two timers never
     * write the same views.
     */
    public CountDownTimer expiryTimer;

    public ImageView statusIcon;
    public ImageView cardStatusIcon;
    public ImageView cvvIcon;

    public Switch blockSwitch;
    public ImageView copyIcon;

    public LinearLayout cvvRow;
    public LinearLayout blockLayout;
    public LinearLayout toggleLayout;
    public TextView countdownText;
    public TextView cvvText;
    public LinearLayout cvvLayout;

    /**
     * Stored so setSwitchChecked can detach it while changing the switch in code and attach it
     * again afterwards.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * True while the full number is displayed; callers that want the masked form set it true and
     * then call toggleMasking, which masks and flips it back to false.
     */
    public boolean cardNumberShown = false;
    /**
     * Read through isPageLoaded by the web client; together with reloadPending it gates the return
     * to the start page in onPageFinished.
     */
    public boolean pageLoaded = false;
    /**
     * Must be true, along with pageLoaded, before onPageFinished sends the web view back to the
     * start page.
     */
    public boolean reloadPending = false;
    /**
     * Taken from DrawerHelper.transferNote; used in the CVV confirmation text and for renewal,
     * while requestCvv, linkCard and removeCard read the account number from preferences instead.
     */
    public String accountNo;
    /**
     * Encrypted form of the card number from the details response; it is the card identifier sent
     * in the CVV, block, unblock and remove requests.
     */
    public String encryptedCardNo;
    /**
     * Expiry returned with a CVV; the countdown does not use it and instead measures from the
     * start time stored in preferences.
     */
    public String cvvExpiry;

    /**
     * Returns a fragment with an empty arguments bundle; no arguments are read back.
     */
    public static MasterCardFragment newInstance() {
        MasterCardFragment fragment = new MasterCardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        loadAccountDetails();
        cardNumberShown = true;
        toggleMasking();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MasterCardBinding.inflate(inflater, container, false);

        bindViews();
        // When DrawerHelper.isAccountsLoaded is true a CVV was requested earlier, so the countdown
        // resumes from the stored start time instead of starting over.
        if (DrawerHelper.isAccountsLoaded) resumeCountdown();
        accountNo = DrawerHelper.transferNote;
        // The cancel-card row starts enabled only if a card was already loaded, as recorded by a
        // previous instance in DrawerHelper.isLoanLoaded.
        blockLayout.setEnabled((DrawerHelper.isLoanLoaded));
        // Restores the last CVV text, which requestCvv saves in DrawerHelper.loadingLabel.
        cvvText.setText(DrawerHelper.loadingLabel);
        statusTexts = new ArrayList<>();
        statusTexts.add(cardLabel);
        statusTexts.add(expiryLabel);

        actionViews = new ArrayList<>();
        actionViews.add(blockLayout);
        actionViews.add(blockSwitch);

        progressDialog = new ProgressDialog(requireContext(), ResourceIds.progress_dialog_theme);
        progressDialog.setCancelable(false);

        cardImage.setImageResource(Drawable2.ic_link_card);

        // Puts the controls into the no-card state until the details response arrives;
        // checkedListener is still null here, so if the switch needed unchecking no listener would
        // be attached yet.
        showNoCard();
        loadAccountDetails();

        // Any user change of the switch calls toggleBlock, which reads the new checked state to
        // choose between blocking and unblocking.
        checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleBlock();
            }
        };

        // Attached after the initial showNoCard reset so that reset cannot fire a block or unblock
        // request.
        blockSwitch.setOnCheckedChangeListener(checkedListener);
        return binding.getRoot();
    }

    private boolean isPageLoaded() {
        return pageLoaded;
    }

    /**
     * Stops loading and then destroys the web view; after destroy the view must not be used again.
     */
    private void stopWebView(WebView webView) {
        webView.stopLoading();
        webView.destroy();
    }

    private boolean isReloadPending() {
        return reloadPending;
    }

    /**
     * Copies each binding view into its field and wires every click handler; the copy targets
     * depend on toggleMasking, which switches long-click on cardNumberText and clickability of
     * copyButton on and off.
     */
    private void bindViews() {
        cardNameText = binding.cardNameText;
        cvvIcon = binding.cvvIcon;
        countdownText = binding.countdownText;
        cvvText = binding.cvvText;
        cvvLayout = binding.cvvLayout;
        cardLayout = binding.cardLayout;
        toggleLayout = binding.toggleLayout;
        blockLayout = binding.blockLayout;
        expiryLabel = binding.expiryLabel;
        cardLabel = binding.cardLabel;
        statusText = binding.statusText;
        cvvRow = binding.cvvRow;
        statusIcon = binding.statusIcon;
        copyIcon = binding.copyIcon;
        cardStatusIcon = binding.cardStatusIcon;
        blockSwitch = binding.blockSwitch;
        expiryText = binding.expiryText;
        cardNumberText = binding.cardNumberText;
        extraText = binding.extraText;
        loadingLayout = binding.loadingLayout;
        emptyLayout = binding.emptyLayout;
        cardDetailsLayout = binding.cardDetailsLayout;
        cardImage = binding.cardImage;
        renewalCard = binding.renewalCard;
        renewalText = binding.renewalText;

        // Long-pressing the number copies it without spaces; toggleMasking turns this long-click
        // off while the number is masked.
        binding.cardNumberText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                copyCardNumber();
                return true;
            }
        });

        binding.extraText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                copyCardNumber();
                return true;
            }
        });


        // Despite the field name, the copy icon switches between the masked and full number rather
        // than copying.
        binding.copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMasking();
            }
        });

        // Starts the linking chain: confirmation, then the agreement web dialog, then the password
        // prompt, then linkCard.
        binding.cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides a confirmation left over from an earlier tap so dialogs do not pile up.
                if (confirmDialog != null) confirmDialog.hide();

                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                builder.setTitle(requireActivity().getString(StringResourceIds.link_card_title));
                builder.setMessage(requireActivity().getString(StringResourceIds.link_card_message));
                builder.setPositiveButton(StringResourceIds.link_card_proceed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showAgreementDialog();
                    }
                });

                builder.setNegativeButton(StringResourceIds.link_card_cancel, null);
                confirmDialog = builder.create();
                confirmDialog.show();
            }
        });

        // The loading layout is what failed loads show, so tapping it retries the details request.
        binding.loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadAccountDetails();
            }
        });

        binding.cvvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap shows the confirmation only while DrawerHelper.isProfileLoaded is false
                // and the repeat prompt only while DrawerHelper.isAccountsLoaded is true; both
                // flags are set true after every tap, whatever the user answers. On a first tap
                // with both false only the confirmation appears; removeCard sets isProfileLoaded
                // back to false.
                if (!DrawerHelper.isProfileLoaded) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle(requireActivity().getString(StringResourceIds.request_cvv_title));
                    // The confirmation text includes the account number held in the accountNo
                    // field.
                    builder.setMessage(requireActivity().getString(StringResourceIds.request_cvv_message, getAccountNo()));
                    builder.setPositiveButton(StringResourceIds.request_cvv_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            requestCvv();
                        }
                    });

                    builder.setCancelable(false);
                    transactionDialog = builder.create();
                    transactionDialog.show();
                }

                // DrawerHelper.isAccountsLoaded stays true until the countdown finishes, expires
                // on resume, or the card is blocked or cancelled.
                if (DrawerHelper.isAccountsLoaded) {
                    DialogUtils.showConfirmDialog(requireActivity(), "", "Do you want to make another transaction?", "Yes", "No",
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    requestCvv();
                                }

                                @Override
                                public void onNegative() {
                                }
                            });
                }
                // Set after both checks, so the checks above see the values from before this tap.
                DrawerHelper.isProfileLoaded = true;
                DrawerHelper.isAccountsLoaded = true;
            }
        });

        // Cancelling the card takes two steps: this confirmation, then a password prompt whose id
        // 2 routes the password to removeCard.
        binding.blockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showConfirmDialog(requireActivity(),
                        "Confirm Cancel Card",
                        "Are you sure you want to cancel your card?", "Yes", "No",
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositive() {
                                showInputDialog(2);
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
            }
        });

        renewalCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the renewal screen for the account number taken from
                // DrawerHelper.transferNote.
                RenewalMastercardActivity.start(requireActivity(), getAccountNo());
            }
        });

        binding.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyCardNumber();
            }
        });


    }

    /**
     * Shows the password prompt used for linking; the dialog cannot be dismissed from outside, so
     * only its cancel and submit buttons close it.
     */
    public void showLinkCardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        DialogPasswordPromptBinding view = DialogPasswordPromptBinding.inflate(getLayoutInflater());
        builder.setView(view.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        EditText passwordInput = view.passwordInput;
        View loginButton = view.submitButton;
        View cancelButton = view.cancelButton;

        // The buttons are wired only when all three views exist; otherwise the dialog stays open
        // with nothing attached.
        if (passwordInput != null && loginButton != null && cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String password = passwordInput.getText().toString();

                    // An empty password leaves the prompt open and shows a message; a non-empty
                    // one starts linkCard and closes the prompt without waiting for the result.
                    if (Validators.isNotEmpty(password)) {
                        linkCard(password);
                        dialog.dismiss();
                    } else {
                        DialogUtils.showMessage(requireActivity(),
                                requireActivity().getString(StringResourceIds.password_required));
                    }
                }
            });
        }
    }

    /**
     * Shares the password prompt layout with showLinkCardDialog; viewId picks the action run with
     * the password.
     */
    private void showInputDialog(int viewId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        DialogPasswordPromptBinding view = DialogPasswordPromptBinding.inflate(getLayoutInflater());
        builder.setView(view.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        EditText passwordInput = view.passwordInput;
        View cancelButton = view.cancelButton;
        View loginButton = view.submitButton;

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = passwordInput.getText().toString();

                if (Validators.isNotEmpty(password)) {
                    // Only id 2 has an action; for any other id a non-empty password just closes
                    // the dialog.
                    if (viewId == 2) {
                        removeCard(password);
                    }

                    dialog.dismiss();
                } else {
                    DialogUtils.showMessage(requireActivity(),
                            requireActivity().getString(StringResourceIds.password_required));
                }
            }
        });
    }

    /**
     * Builds a non-cancelable dialog around a WebView that loads startUrl; the web view hides
     * itself behind the progress bar on each navigation and reappears when the page finishes.
     */
    private void showWebDialog(final Activity context, String startUrl, String okButtonLabel, DialogInterface.OnClickListener okClickListener,
                               String neutralButtonLabel, DialogInterface.OnClickListener neutralClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        WebViewDialogBinding view = WebViewDialogBinding.inflate(getLayoutInflater());
        RelativeLayout layout = view.getRoot();
        ProgressBar pb = view.progressBar;
        WebView webView = view.webView;
        // JavaScript and DOM storage are on, while file, content and file-URL access are all
        // turned off.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDomStorageEnabled(true);

        int color = getResources().getColor(Color2.webview_background);
        webView.setBackgroundColor(color);

        // Returning true consumes every long press, so the default long-press behavior such as
        // text selection never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        AppConfig config = AppConfig.getInstance();


        webView.setLongClickable(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                stopWebView(view);
                DialogUtils.showSslErrorDialog(context, new Throwable());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.logKeyValue("[MasterCardFragment] - shouldOverrideUrlLoading", url);
                view.setVisibility(View.INVISIBLE);
                pb.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DebugLog.logKeyValue("[MasterCardFragment] - onPageStarted", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                DebugLog.logKeyValue("[MasterCardFragment] - onPageFinished", url);
                // Finishing the start page clears history, so earlier pages are dropped each time
                // it loads; the reload back to startUrl needs pageLoaded, reloadPending and a
                // case-insensitive match with config.getSetting17().
                if (url.equals(startUrl)) {
                    view.clearHistory();
                } else if (isPageLoaded() && isReloadPending() && url.equalsIgnoreCase(config.getSetting17())) {
                    view.loadUrl(startUrl);
                }

                // Runs after every finished page, including the start page loaded again by the
                // branch above.
                pb.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                DebugLog.logKeyValue("[MasterCardFragment] - onLoadResource", url);
                view.getCertificate();
                isPageLoaded();
            }
        });

        // Loading starts before the dialog is built, so the page may already be loading when the
        // dialog first appears.
        webView.loadUrl(startUrl);

        builder.setView(layout);

        // The given positive label and listener are used only when both are present; otherwise a
        // default OK button just dismisses.
        if (Validators.isNotEmpty(okButtonLabel) && okClickListener != null) {
            builder.setPositiveButton(okButtonLabel, okClickListener);
        } else {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
        }

        // The negative button appears only when both its label and listener are given.
        if (Validators.isNotEmpty(neutralButtonLabel) && neutralClickListener != null) {
            builder.setNegativeButton(neutralButtonLabel, neutralClickListener);
        }

        Dialog dialog = builder.create();
        // Back presses and outside taps do not close the dialog, so one of the buttons has to.
        dialog.setCancelable(false);

        dialog.show();
    }

    private String getAccountNo() {
        return accountNo;
    }

    /**
     * Requests a CVV for the card; nothing happens at all when developer options were enabled
     * manually, and a null client skips the request without any message.
     */
    public void requestCvv() {
        if (!(((SecureActivity) requireActivity()).isDevOptEnabledManually())) {
            Retrofit registry = ApiClient.createDefaultBearerClient(requireActivity());

            if (registry != null) {
                progressDialog.show();

                CardService service = registry.create(CardService.class);

                // The account number comes from the stored preference, not the accountNo field set
                // in onCreateView.
                String accountNo = PreferenceUtils.getString(requireActivity(), "pref_account_no");
                String cardNo = encryptedCardNo;
                RequestCVVRequest request = new RequestCVVRequest(accountNo, cardNo);
                Call<RequestCVVResponse> call = service.requestCvv(request);

                call.enqueue(new Callback<RequestCVVResponse>() {
                    @Override
                    public void onResponse(Call<RequestCVVResponse> call, Response<RequestCVVResponse> response) {
                        progressDialog.dismiss();
                        if (response != null && response.isSuccessful()) {
                            RequestCVVResponse data = response.body();
                            if (data != null) {
                                // Code 0 shows the CVV, saves it in DrawerHelper.loadingLabel so a
                                // rebuilt view and a reload can show it again, and starts the
                                // five-minute countdown.
                                if (data.getCode() == 0) {

                                    String newCvv = data.getCvv();
                                    cvvExpiry = data.getExpiry();
                                    cvvText.setText(newCvv);
                                    DrawerHelper.loadingLabel = newCvv;

                                    // Also reveals the full card number and records the current
                                    // time as the countdown start.
                                    startCvvCountdown();

                                } else if (data.getCode() == -114 && requireActivity() instanceof IdleLogoutActivity) {
                                    IdleLogoutActivity idleLogoutActivity = (IdleLogoutActivity) MasterCardFragment.this.requireActivity();
                                    idleLogoutActivity.forceLogout(data.getMessage());
                                } else {
                                    // Any other body code shows the server message in a dialog
                                    // whose callbacks do nothing.
                                    DialogUtils.showDialog(requireActivity(), "", data.getMessage(), new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                        }

                                        @Override
                                        public void onNegative() {
                                        }
                                    });
                                }
                            }
                        } else if (response.code() == AppConstants.httpUnauthorizedCode) {
                            // Unauthorized HTTP responses show a non-cancelable session dialog;
                            // logout runs from the callback's onNegative, while onPositive does
                            // nothing.
                            DialogUtils.showAlertDialog(requireContext(),
                                    requireActivity().getString(StringResourceIds.session_expired_title),
                                    requireActivity().getString(StringResourceIds.session_expired_message),
                                    false,
                                    requireActivity().getString(android.R.string.ok),
                                    new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                        }

                                        @Override
                                        public void onNegative() {
                                            IdleLogoutActivity idleLogoutActivity = (IdleLogoutActivity) MasterCardFragment.this.requireActivity();
                                            idleLogoutActivity.logoutAccount();
                                        }
                                    });
                        } else {
                            // Other HTTP failures log the status code and show the HTTP reason
                            // phrase.
                            DebugLog.logNothing(requireActivity(), "Error " + response.code() + " - " + response.message());
                            DialogUtils.showMessage(requireActivity(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<RequestCVVResponse> call, Throwable throwable) {
                        // Transport failures show a generic failure message.
                        progressDialog.dismiss();
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.request_failed));

                    }
                });
            }
        }
    }

    // A requested CVV stays valid for five minutes from the stored start time
    private void startCountdown(long expiryMillis) {
        // The parameter holds the countdown start time, so diff is the elapsed time. A start
        // 120000 ms ago gives diff 120000, under 300000, and a 180000 ms timer; the default start
        // of 0 makes diff the whole current epoch time, which takes the expired branch.
        long diff = System.currentTimeMillis() - expiryMillis;

        if (diff < 300000L) {

            // Stops any earlier timer so only one writes to countdownText.
            cancelTimer();
            long delay = 300000L - diff;
            // Ticks once per second for the time left in the five-minute window.
            expiryTimer = new CountDownTimer(delay, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Used for formatting digit to be in 2 digits only
                    String time = String.format(Locale.US,
                            "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                    // A tick can arrive after the fragment is detached, when requireActivity would
                    // throw, so text is updated only while it is added.
                    if (MasterCardFragment.this.isAdded()) {
                        String msg = String.format("%s %s", time, requireActivity().getString(StringResourceIds.cvv_remaining));
                        SpannableStringBuilder text = new SpannableStringBuilder(msg);
                        text.setSpan(new StyleSpan(Typeface.BOLD), requireActivity().getString(StringResourceIds.cvv_remaining).length() + 1,
                                requireActivity().getString(StringResourceIds.cvv_remaining).length() + time.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Blocking sets DrawerHelper.isBranchLoaded and cancellation sets
                        // DrawerHelper.isInitialized; either one stops the timer at its next tick,
                        // and a cancel from inside onTick means onFinish does not run.
                        if (DrawerHelper.isBranchLoaded || DrawerHelper.isInitialized) {
                            cancel();
                        } else {
                            countdownText.setText(text);
                        }
                    }

                }

                @Override
                public void onFinish() {
                    // The view reset is skipped when detached, but the flag below is still
                    // cleared.
                    if (MasterCardFragment.this.isAdded()) {
                        countdownText.setText(requireActivity().getString(StringResourceIds.cvv_expired));
                        cvvText.setText("...");
                    }

                    // Clearing DrawerHelper.isAccountsLoaded stops the next onCreateView from
                    // resuming the countdown and stops a CVV tap from showing the repeat prompt.
                    DrawerHelper.isAccountsLoaded = false;
                }

            }.start();
        } else if (!DrawerHelper.isBranchLoaded) {
            countdownText.setText(requireActivity().getString(StringResourceIds.cvv_expired));
            cvvText.setText("...");

            DrawerHelper.isAccountsLoaded = false;
        }
    }

    /**
     * expiryTimer is null until the first countdown starts, hence the check.
     */
    private void cancelTimer() {
        if (expiryTimer != null) {
            expiryTimer.cancel();
        }
    }

    /**
     * Colors the status icon and the labels in statusTexts by cardStatus, which must be non-null;
     * a status that matches none of the three branches changes nothing.
     */
    private void updateStatusColors() {
        int i = 0;
        // An active card gets the enabled icon and the enabled color on every label.
        if (cardStatus.equalsIgnoreCase("MASTERCARD_ACTIVE")) {
            cardStatusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), Drawable2.ic_status_enabled));
            while (i < statusTexts.size()) {
                statusTexts.get(i).setTextColor(getResources().getColor(Color2.text_enabled));
                i++;
            }
        } else if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
            cardStatusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), Drawable2.ic_status_enabled));
            while (i < statusTexts.size()) {
                TextView text = statusTexts.get(i);

                if (i >= 0) {
                    text.setTextColor(getResources().getColor(Color2.text_enabled));
                } else {
                    text.setTextColor(getResources().getColor(Color2.text_disabled));
                }

                i++;
            }
        } else if (cardStatus.equalsIgnoreCase("MASTERCARD_EXPIRED")) {
            cardStatusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), Drawable2.ic_status_disabled));
            while (i < statusTexts.size()) {
                TextView text = statusTexts.get(i);
                if ((i > 0) && (i != statusTexts.size() - 1)) {
                    text.setTextColor(getResources().getColor(Color2.text_enabled));
                } else {
                    text.setTextColor(getResources().getColor(Color2.text_disabled));
                }
                i++;
            }
        }
    }

    /**
     * Draws the card from the fields filled by loadAccountDetails; DrawerHelper.isLoanLoaded, set
     * only when a non-blank card number arrived, decides between the empty state and the details.
     */
    private void refreshCardView() {

        if (!DrawerHelper.isLoanLoaded) {
            cardDetailsLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            showNoCard();
        } else {
            cardDetailsLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);

            // The inactive icon is set first and replaced only for an active card, so blocked and
            // expired cards keep it.
            statusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), Drawable2.ic_card_inactive));
            cardNumberText.setText(StringUtils.formatCardNumber(cardNumber));
            expiryText.setText(expiryDate);
            // Exact equals is enough here because cardStatus is upper-cased on load and
            // toggleBlock assigns the upper-case constants directly.
            if (cardStatus.equals("MASTERCARD_ACTIVE")) {
                statusText.setText("ACTIVE");
            } else if (cardStatus.equals("MASTERCARD_BLOCKED")) {
                statusText.setText("BLOCKED");
            } else if (cardStatus.equals("MASTERCARD_EXPIRED")) {
                statusText.setText("EXPIRED");
            } else {
                statusText.setText("-");
            }
            statusText.setTextColor(ContextCompat.getColor(requireActivity(), Color2.status_default));

            // Actions, label colors and the switch follow the status; an active card also gets the
            // CVV and copy controls enabled.
            if (cardStatus.equalsIgnoreCase("MASTERCARD_ACTIVE")) {

                enableActions();

                updateStatusColors();

                statusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), Drawable2.ic_card_active));

                enableCardIcons();

                statusText.setTextColor(ContextCompat.getColor(requireActivity(), Color2.status_active));
            } else if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                enableActions();

                updateStatusColors();
                // A blocked card shows the switch checked; setSwitchChecked changes it without
                // firing toggleBlock.
                setSwitchChecked(blockSwitch, true, checkedListener);
            } else if (cardStatus.equalsIgnoreCase("MASTERCARD_EXPIRED")) {

                enableActions();

                // An expired card shows the switch unchecked, again without firing toggleBlock.
                setSwitchChecked(blockSwitch, false, checkedListener);
                updateStatusColors();
            } else {
                // An unrecognised status gets the inactive color and the same disabled controls as
                // having no card.
                statusText.setTextColor(ContextCompat.getColor(requireActivity(), Color2.status_inactive));
                showNoCard();
            }
        }

        // Forces the masked form after each redraw: toggleMasking sees true, masks, and sets it
        // back to false.
        cardNumberShown = true;

        toggleMasking();
    }


    /**
     * Fetches the account details and routes the result to one of three layouts: details through
     * refreshCardView, empty when there are no card details, and loading, which retries on tap,
     * after any error except unauthorized.
     */
    public void loadAccountDetails() {
        if (!(((SecureActivity) requireActivity()).isDevOptEnabledManually())) {
            Retrofit registry = ApiClient.createDefaultBearerClient(requireActivity());

            if (registry != null) {
                progressDialog.setMessage(requireActivity().getString(StringResourceIds.progress_message));
                progressDialog.show();
                CardService service = registry.create(CardService.class);
                Call<AccountDetails> call = service.getAccountDetails();

                call.enqueue(new Callback<AccountDetails>() {
                    @Override
                    public void onResponse(Call<AccountDetails> call, Response<AccountDetails> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            AccountDetails data = response.body();

                            // A successful HTTP response with a null body shows the empty-response
                            // message and the retry layout.
                            if (data != null) {
                                if (data.getCode() == 0) {

                                    // No card details object means no card, so the empty layout is
                                    // shown and refreshCardView is skipped.
                                    if (data.getMasterCardDetails() == null) {
                                        showEmptyLayout();
                                        return;
                                    }

                                    String cardNo = data.getMasterCardDetails().getCardno();
                                    String encCardNo = data.getMasterCardDetails().getCardno_encrypted();
                                    String cardName = data.getMasterCardDetails().getCard_name();
                                    String renewalFlag = data.getMasterCardDetails().getMcFeeRenewalFlag();
                                    String status = data.getMasterCardDetails().getStatus();
                                    data.getMasterCardDetails().getFeeExpiryDate();
                                    // A null or all-blank card number clears
                                    // DrawerHelper.isLoanLoaded, so the refreshCardView call below
                                    // draws the empty state.
                                    if (cardNo == null || "".equalsIgnoreCase(cardNo.trim())) {
                                        DrawerHelper.isLoanLoaded = false;
                                    } else {
                                        cardNo = cardNo.trim();

                                        cardNameText.setText(cardName);
                                        cvvText.setText(DrawerHelper.loadingLabel);
                                        MasterCardFragment.this.cardNumber = cardNo;

                                        encryptedCardNo = encCardNo;

                                        // Only an active card re-enables the CVV and copy controls
                                        // here; other statuses keep the disabled state set by
                                        // showNoCard or hideCvvState.
                                        if (status.equals("MASTERCARD_ACTIVE")) {
                                            enableCardIcons();
                                        }
                                        if (data.getMasterCardDetails().getExpirydate() != null) {
                                            MasterCardFragment.this.expiryDate = StringUtils.formatExpiryDate(data.getMasterCardDetails().getExpirydate());
                                        } else MasterCardFragment.this.expiryDate = "";

                                        // Upper-cased so the status checks in the styling methods
                                        // match whatever case the server sends.
                                        cardStatus = data.getMasterCardDetails().getStatus().toUpperCase();

                                        // Marks a card as present for refreshCardView and the next
                                        // onCreateView, and clears DrawerHelper.isInitialized so a
                                        // running CVV countdown keeps ticking.
                                        DrawerHelper.isLoanLoaded = true;
                                        DrawerHelper.isInitialized = false;

                                        blockLayout.setEnabled(true);
                                        // A non-empty renewal flag shows the renewal card;
                                        // "beforeExpiry" and "onExpiry" pick their own texts in
                                        // any case, and any other value shows the fee text.
                                        if (!StringUtils.isNullOrEmpty(renewalFlag)) {
                                            renewalCard.setVisibility(View.VISIBLE);
                                            if (renewalFlag.equalsIgnoreCase("beforeExpiry")) {
                                                renewalText.setText(StringResourceIds.renewal_before_expiry);
                                            } else if (renewalFlag.equalsIgnoreCase("onExpiry")) {
                                                renewalText.setText(StringResourceIds.renewal_on_expiry);
                                            } else {
                                                renewalText.setText(StringResourceIds.renewal_fee);
                                            }
                                        } else {
                                            renewalCard.setVisibility(View.GONE);
                                        }
                                    }

                                    // Runs for both the blank-number path and the card path, so
                                    // each code 0 response that has card details redraws the
                                    // screen.
                                    refreshCardView();

                                    cardNumberShown = true;

                                    toggleMasking();
                                } else {
                                    DialogUtils.showMessage(requireActivity(), data.getMessage());

                                    showLoadingLayout();
                                }
                            } else {
                                DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.empty_response));
                                showLoadingLayout();
                            }
                        } else {
                            // Unauthorized shows the session dialog and leaves the current layout
                            // as it is.
                            if (response.code() == AppConstants.httpUnauthorizedCode) {
                                DialogUtils.showAlertDialog(requireContext(),
                                        requireActivity().getString(StringResourceIds.session_expired_title),
                                        requireActivity().getString(StringResourceIds.session_expired_message),
                                        false,
                                        requireActivity().getString(android.R.string.ok),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onPositive() {
                                            }

                                            @Override
                                            public void onNegative() {
                                                IdleLogoutActivity idleLogoutActivity = (IdleLogoutActivity) MasterCardFragment.this.requireActivity();
                                                idleLogoutActivity.logoutAccount();
                                            }
                                        });
                            } else {
                                DebugLog.logNothing(requireActivity(), "Error " + response.code() + " - " + response.message());
                                DialogUtils.showMessage(requireActivity(), response.message());
                                showLoadingLayout();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AccountDetails> call, Throwable throwable) {
                        // Transport failures show a generic message and the retry layout.
                        progressDialog.dismiss();
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.request_failed));
                        showLoadingLayout();
                    }
                });
            } else {
                showLoadingLayout();
            }
        }
    }

    /**
     * Turns the CVV controls back on: clears the grey tint, makes the copy icon and the CVV row
     * clickable and colors the countdown text; hideCvvState does the reverse.
     */
    public final void enableCardIcons() {
        cvvIcon.setColorFilter(null);
        copyIcon.setClickable(true);
        cvvLayout.setClickable(true);
        Integer colorPrimaryDark = getResources().getColor(Color2.cvv_active);
        countdownText.setTextColor(colorPrimaryDark);
    }

    /**
     * Disables the CVV row, resets the CVV text and countdown label, greys the icon and countdown,
     * and makes the copy icon unclickable, which also stops the mask toggle.
     */
    public final void hideCvvState() {
        cvvLayout.setClickable(false);
        countdownText.setText(requireActivity().getString(StringResourceIds.cvv_expired));
        cvvText.setText("...");
        Integer grey = getResources().getColor(Color2.text_disabled);
        countdownText.setTextColor(grey);
        cvvIcon.setColorFilter(grey);
        copyIcon.setClickable(false);
    }

    /**
     * Shows the retry layout and resets the controls to the no-card state.
     */
    private void showLoadingLayout() {
        cardDetailsLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        resetCard();
    }

    /**
     * Shows the empty layout and resets the controls to the no-card state.
     */
    private void showEmptyLayout() {
        cardDetailsLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        resetCard();
    }

    /**
     * Enables or disables blockLayout (index 0) and blockSwitch (index 1) by cardStatus; an active
     * card enables both.
     */
    private void enableActions() {
        if (cardStatus.equalsIgnoreCase("MASTERCARD_ACTIVE")) {
            for (int i = 0; i < actionViews.size(); i++) {
                actionViews.get(i).setEnabled(true);
            }
        } else if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
            for (int i = 0; i < actionViews.size(); i++) {
                View view = actionViews.get(i);
                if (i >= 0) {
                    view.setEnabled(true);
                } else {
                    view.setEnabled(false);
                }
            }
        } else if (cardStatus.equalsIgnoreCase("MASTERCARD_EXPIRED")) {
            // With two views, index 0 fails i > 0 and index 1 is the last one, so both are
            // disabled for an expired card.
            for (int i = 0; i < actionViews.size(); i++) {
                View view = actionViews.get(i);
                if ((i > 0) && (i != actionViews.size() - 1)) {
                    view.setEnabled(true);
                } else {
                    view.setEnabled(false);
                }
            }
        }
    }

    /**
     * Puts the CVV, switch and labels into the no-card state; the switch is unchecked through
     * setSwitchChecked, so no block request fires.
     */
    private void showNoCard() {
        hideCvvState();
        blockSwitch.setEnabled(false);
        setSwitchChecked(blockSwitch, false, checkedListener);
        cardStatusIcon.setImageDrawable(getResources().getDrawable(Drawable2.ic_status_disabled));
        Integer grey = getResources().getColor(Color2.text_disabled);
        cardLabel.setTextColor(grey);
        expiryLabel.setTextColor(grey);
    }

    private void resetCard() {
        showNoCard();
    }

    /**
     * Setting DrawerHelper.isInitialized makes a running CVV countdown cancel itself at its next
     * tick; it stays set until a load with a card clears it.
     */
    public final void showNoCardState() {
        DrawerHelper.isInitialized = true;

        statusText.setText("-");
        statusText.setTextColor(ContextCompat.getColor(requireActivity(), Color2.status_inactive));
        blockLayout.setEnabled(false);
    }

    /**
     * Measures from the start time stored in preferences, or 0 when nothing is stored, which
     * always takes the expired branch of startCountdown.
     */
    public final void resumeCountdown() {
        startCountdown(PreferenceUtils.getLong(requireActivity(), "request_cvv_expiry_countdown_date_started", 0L));

    }

    /**
     * Reveals the full number, stores the current time as the countdown start and then resumes
     * from it, so startCountdown sees a diff near zero and counts down from about five minutes.
     */
    public final void startCvvCountdown() {
        showCardNumber(cardNumberText, copyIcon, cardNumber);
        cardNumberShown = true;

        // Must be stored before resumeCountdown, which reads it back; otherwise the previous start
        // time would be used.
        PreferenceUtils.putLong(requireActivity(), "request_cvv_expiry_countdown_date_started", System.currentTimeMillis());
        resumeCountdown();

    }

    private void copyCardNumber() {
        // All whitespace is stripped, so a formatted "1234 5678" goes to the clipboard as
        // "12345678".
        String cardNo = cardNumber.replaceAll("\\s+", "");
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("AccountNo", cardNo);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(requireContext(), "Mastercard No copied successfully", Toast.LENGTH_SHORT).show();
    }

    // Switches the card number between its masked and its full form
    public void toggleMasking() {
        // When cardNumber is empty the display, the copy controls and the flag are all left
        // unchanged.
        if (Validators.isNotEmpty(cardNumber)) {
            if (cardNumberShown) {
                maskCardNumber(cardNumberText, copyIcon, cardNumber);
                cardNumberShown = false;

                // The masked form turns off long-click on cardNumberText and clicks on copyButton;
                // the full form below turns both back on.
                cardNumberText.setLongClickable(false);
                binding.copyButton.setClickable(false);
            } else {
                showCardNumber(cardNumberText, copyIcon, cardNumber);
                cardNumberShown = true;

                cardNumberText.setLongClickable(true);
                binding.copyButton.setClickable(true);
            }
        }
    }

    /**
     * Shows the number as formatted by StringUtils.formatCardNumber and switches the icon to its
     * hide form; a null imageView is allowed.
     */
    private void showCardNumber(TextView textView, ImageView imageView, String cardText) {
        textView.setText(StringUtils.formatCardNumber(cardText));
        if (imageView != null) imageView.setImageResource(Drawable2.ic_hide_number);
    }

    /**
     * Keeps only the last four characters, so "1234567812345678" shows as "**** **** **** 5678";
     * the number must have at least four characters or substring throws.
     */
    private void maskCardNumber(TextView textView, ImageView imageView, String cardText) {
        textView.setText("**** **** **** " + cardText.substring(cardText.length() - 4));
        if (imageView != null) imageView.setImageResource(Drawable2.ic_show_number);
    }

    /**
     * Agreeing opens the password prompt that leads to linkCard; Cancel just closes the agreement
     * dialog.
     */
    public void showAgreementDialog() {
        showAgreementWebDialog(requireActivity(), "I Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showLinkCardDialog();
            }
        }, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    private void showAgreementWebDialog(Activity context, String okButtonLabel, DialogInterface.OnClickListener okClickListener, String neutralButtonLabel, DialogInterface.OnClickListener neutralClickListener) {
        // The agreement page URL comes from AppConstants.getUploadEndpoint().
        showWebDialog(context, AppConstants.getUploadEndpoint(), okButtonLabel, okClickListener, neutralButtonLabel, neutralClickListener);
    }

    /**
     * Shown after a successful link; it replaces any dialog in transactionDialog, cannot be
     * dismissed from outside, and its only button reloads the account details.
     */
    public final void showRefreshDialog() {
        if (transactionDialog != null) transactionDialog.hide();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(requireActivity().getString(StringResourceIds.card_linked_message));
        builder.setPositiveButton(StringResourceIds.card_linked_refresh,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        loadAccountDetails();
                    }
                });

        builder.setCancelable(false);
        transactionDialog = builder.create();
        transactionDialog.show();
    }

    /**
     * Sends a block request when the switch is now checked and an unblock request when it is
     * unchecked; every failure path sets the switch back to match cardStatus, so a rejected toggle
     * is undone without firing the listener again.
     */
    private void toggleBlock() {
        if (!(((SecureActivity) requireActivity()).isDevOptEnabledManually())) {
            Retrofit registry = ApiClient.createDefaultBearerClient(requireActivity());

            if (registry != null) {
                progressDialog.setMessage(requireActivity().getString(StringResourceIds.progress_message));
                progressDialog.show();
                CardService cardService = registry.create(CardService.class);

                // The card is identified only by its encrypted number.
                BlockAndUnblockMasterCardRequest request = new BlockAndUnblockMasterCardRequest(encryptedCardNo);

                Call<BlockAndUnblockMasterCardResponse> call;

                if (blockSwitch.isChecked()) {
                    call = cardService.blockCard(request);
                    DebugLog.logDebug("BLOCKED");
                } else {
                    call = cardService.unblockCard(request);
                    DebugLog.logDebug("ACTIVATED");
                }

                call.enqueue(new Callback<BlockAndUnblockMasterCardResponse>() {
                    @Override
                    public void onResponse(Call<BlockAndUnblockMasterCardResponse> call, Response<BlockAndUnblockMasterCardResponse> response) {
                        progressDialog.dismiss();
                        DebugLog.logKeyValue("card/unblock-card", request.toString());
                        if (response.isSuccessful()) {
                            BlockAndUnblockMasterCardResponse data = response.body();

                            if (data != null) {
                                if (data.getCode() == 0) {

                                    // The switch state still matches the request sent, so it tells
                                    // which action the server accepted.
                                    if (blockSwitch.isChecked()) {
                                        cardStatus = "MASTERCARD_BLOCKED";
                                        DialogUtils.showMessage(requireActivity(), "Your card has been blocked.");
                                        statusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), Drawable2.ic_card_inactive));
                                        hideCvvState();

                                        // DrawerHelper.isBranchLoaded stops a running CVV
                                        // countdown at its next tick, and clearing
                                        // isAccountsLoaded keeps the countdown from resuming.
                                        DrawerHelper.isBranchLoaded = true;
                                        DrawerHelper.isAccountsLoaded = false;
                                    } else {
                                        // Unblocking clears DrawerHelper.isBranchLoaded so a later
                                        // countdown can tick again.
                                        cardStatus = "MASTERCARD_ACTIVE";
                                        DialogUtils.showMessage(requireActivity(), "Your card has been unblocked.");
                                        statusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), Drawable2.ic_card_active));

                                        enableCardIcons();

                                        DrawerHelper.isBranchLoaded = false;
                                    }

                                    refreshCardView();
                                } else {
                                    // For example, with an active card the user checks the switch
                                    // and the server returns a non-zero code; cardStatus is still
                                    // active, so the switch is unchecked again.
                                    if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                                        setSwitchChecked(blockSwitch, true, checkedListener);
                                        DebugLog.logDebug("BLOCKED");
                                    } else {
                                        setSwitchChecked(blockSwitch, false, checkedListener);
                                        DebugLog.logDebug("ACTIVATED");
                                    }
                                    refreshCardView();

                                    DialogUtils.showDialog(requireActivity(), "", data.getMessage(), new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                        }

                                        @Override
                                        public void onNegative() {
                                        }
                                    });
                                }
                            } else {
                                if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                                    setSwitchChecked(blockSwitch, true, checkedListener);
                                    DebugLog.logDebug("BLOCKED");
                                } else {
                                    setSwitchChecked(blockSwitch, false, checkedListener);
                                    DebugLog.logDebug("ACTIVATED");
                                }
                                refreshCardView();
                                DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.empty_response));
                            }

                            toggleMasking();
                        } else {
                            // Unauthorized shows the session dialog and leaves the switch in the
                            // state the user set.
                            if (response.code() == AppConstants.httpUnauthorizedCode) {
                                DialogUtils.showAlertDialog(requireContext(),
                                        requireActivity().getString(StringResourceIds.session_expired_title),
                                        requireActivity().getString(StringResourceIds.session_expired_message),
                                        false,
                                        requireActivity().getString(android.R.string.ok),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onPositive() {
                                            }

                                            @Override
                                            public void onNegative() {
                                                IdleLogoutActivity idleLogoutActivity = (IdleLogoutActivity) MasterCardFragment.this.requireActivity();
                                                idleLogoutActivity.logoutAccount();
                                            }
                                        });
                            } else {
                                if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                                    setSwitchChecked(blockSwitch, true, checkedListener);
                                    DebugLog.logDebug("BLOCKED");
                                } else {
                                    setSwitchChecked(blockSwitch, false, checkedListener);
                                    DebugLog.logDebug("ACTIVATED");
                                }
                                refreshCardView();
                                DialogUtils.showMessage(requireActivity(), response.message());
                                toggleMasking();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BlockAndUnblockMasterCardResponse> call, Throwable throwable) {
                        if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                            setSwitchChecked(blockSwitch, true, checkedListener);
                            DebugLog.logDebug("BLOCKED");
                        } else {
                            setSwitchChecked(blockSwitch, false, checkedListener);
                            DebugLog.logDebug("ACTIVATED");
                        }
                        refreshCardView();

                        progressDialog.dismiss();
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.request_failed));
                        toggleMasking();
                    }
                });
            } else {
                if (cardStatus.equalsIgnoreCase("MASTERCARD_BLOCKED")) {
                    setSwitchChecked(blockSwitch, true, checkedListener);
                    DebugLog.logDebug("BLOCKED");
                } else {
                    setSwitchChecked(blockSwitch, false, checkedListener);
                    DebugLog.logDebug("ACTIVATED");
                }

                toggleMasking();
            }
        }
    }

    // Changes the switch state without triggering its listener
    private void setSwitchChecked(Switch view, boolean isChecked, CompoundButton.OnCheckedChangeListener checkedListener) {
        // Nothing happens when the switch already has the wanted state; otherwise the passed
        // listener is attached again afterwards, and a null listener leaves none attached.
        if (view.isChecked() != isChecked) {
            view.setOnCheckedChangeListener(null);
            view.setChecked(isChecked);
            view.setOnCheckedChangeListener(checkedListener);
        }
    }

    /**
     * Sends the password with the account number stored in preferences; code 0 sets
     * DrawerHelper.isFilterActive and asks the user to reload, and the card itself is not reloaded
     * until they do.
     */
    public void linkCard(String password) {
        if (!(((SecureActivity) requireActivity()).isDevOptEnabledManually())) {
            Retrofit registry = ApiClient.createDefaultBearerClient(requireActivity());

            if (registry != null) {
                progressDialog.show();
                CardService service = registry.create(CardService.class);

                String accountNo = PreferenceUtils.getString(requireActivity(), "pref_account_no");
                LinkMasterCardRequest request = new LinkMasterCardRequest(password, accountNo);

                Call<LinkMasterCardResponse> call = service.linkMasterCard(request);

                call.enqueue(new Callback<LinkMasterCardResponse>() {
                    @Override
                    public void onResponse(Call<LinkMasterCardResponse> call, Response<LinkMasterCardResponse> response) {
                        progressDialog.dismiss();

                        DebugLog.logDebug(request.toString());
                        if (response != null && response.isSuccessful()) {
                            LinkMasterCardResponse data = response.body();

                            if (data != null) {
                                if (data.getCode() == 0) {
                                    DrawerHelper.isFilterActive = true;
                                    showRefreshDialog();
                                } else if (data.getCode() == -114 && requireActivity() instanceof IdleLogoutActivity) {
                                    IdleLogoutActivity idleLogoutActivity = (IdleLogoutActivity) MasterCardFragment.this.requireActivity();
                                    idleLogoutActivity.forceLogout(data.getMessage());
                                } else {
                                    DialogUtils.showDialog(requireActivity(), "", data.getMessage(), new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                        }

                                        @Override
                                        public void onNegative() {
                                        }
                                    });
                                }
                            }
                        } else if (response.code() == AppConstants.httpUnauthorizedCode) {
                            DialogUtils.showAlertDialog(requireContext(),
                                    requireActivity().getString(StringResourceIds.session_expired_title),
                                    requireActivity().getString(StringResourceIds.session_expired_message),
                                    false,
                                    requireActivity().getString(android.R.string.ok),
                                    new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                        }

                                        @Override
                                        public void onNegative() {
                                            IdleLogoutActivity idleLogoutActivity = (IdleLogoutActivity) MasterCardFragment.this.requireActivity();
                                            idleLogoutActivity.logoutAccount();
                                        }
                                    });
                        } else {
                            DebugLog.logNothing(requireActivity(), "Error " + response.code() + " - " + response.message());
                            DialogUtils.showMessage(requireContext(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<LinkMasterCardResponse> call, Throwable throwable) {
                        progressDialog.dismiss();
                        // An SSL handshake failure gets the SSL error dialog; any other failure
                        // gets the generic message.
                        if (throwable instanceof SSLHandshakeException) {
                            DialogUtils.showSslErrorDialog(requireActivity(), throwable);
                        } else {
                            DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.request_failed));
                        }
                    }
                });
            }
        }
    }

    /**
     * Cancels the card with the encrypted card number, the stored account number and the entered
     * password; on success it clears the shared card state and redraws the no-card screen.
     */
    private void removeCard(String password) {
        if (!(((SecureActivity) requireActivity()).isDevOptEnabledManually())) {
            Retrofit registry = ApiClient.createDefaultBearerClient(requireActivity());

            if (registry != null) {
                progressDialog.setMessage(requireActivity().getString(StringResourceIds.progress_message));
                progressDialog.show();
                CardService service = registry.create(CardService.class);

                String accountNo = PreferenceUtils.getString(requireContext(), "pref_account_no");
                RemoveMasterCardRequest request = new RemoveMasterCardRequest(encryptedCardNo, accountNo, password);

                Call<RemoveMasterCardResponse> call = service.removeMasterCard(request);

                call.enqueue(new Callback<RemoveMasterCardResponse>() {
                    @Override
                    public void onResponse(Call<RemoveMasterCardResponse> call, Response<RemoveMasterCardResponse> response) {
                        progressDialog.dismiss();

                        DebugLog.logDebug(request.toString());
                        if (response.isSuccessful()) {
                            RemoveMasterCardResponse data = response.body();

                            if (data != null) {
                                if (data.getCode() == 0) {

                                    DialogUtils.showMessage(requireActivity(), "Your Northwind Mastercard has been cancelled.");
                                    // Clearing these DrawerHelper flags and the stored CVV text
                                    // means a rebuilt view starts with no card, no countdown and
                                    // the CVV confirmation shown again on the next tap.
                                    DrawerHelper.isLoanLoaded = false;
                                    DrawerHelper.isAccountsLoaded = false;
                                    DrawerHelper.isProfileLoaded = false;
                                    DrawerHelper.loadingLabel = "...";
                                    expiryDate = "";
                                    cardNumber = "";
                                    cardDetailsLayout.setVisibility(View.INVISIBLE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    cardStatus = "-";

                                    // The reload is asynchronous, so refreshCardView right after
                                    // it draws the empty state at once, with
                                    // DrawerHelper.isLoanLoaded now false, and the response
                                    // redraws later.
                                    loadAccountDetails();
                                    refreshCardView();
                                    // Marks the cancelled state, which also stops any running CVV
                                    // countdown at its next tick.
                                    showNoCardState();
                                } else if (data.getCode() == -114 && requireActivity() instanceof IdleLogoutActivity) {
                                    IdleLogoutActivity idleLogoutActivity = (IdleLogoutActivity) MasterCardFragment.this.requireActivity();
                                    idleLogoutActivity.forceLogout(data.getMessage());
                                } else {
                                    DialogUtils.showDialog(requireActivity(), "", data.getMessage(), new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onPositive() {
                                        }

                                        @Override
                                        public void onNegative() {
                                        }
                                    });
                                }
                            } else {
                                // A null body reports an empty response and leaves the card shown.
                                DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.empty_response));
                            }
                        } else {
                            if (response.code() == AppConstants.httpUnauthorizedCode) {
                                DialogUtils.showAlertDialog(requireContext(),
                                        requireActivity().getString(StringResourceIds.session_expired_title),
                                        requireActivity().getString(StringResourceIds.session_expired_message),
                                        false,
                                        requireActivity().getString(android.R.string.ok),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onPositive() {
                                            }

                                            @Override
                                            public void onNegative() {
                                                IdleLogoutActivity idleLogoutActivity = (IdleLogoutActivity) MasterCardFragment.this.requireActivity();
                                                idleLogoutActivity.logoutAccount();
                                            }
                                        });
                            } else {
                                DebugLog.logNothing(requireActivity(), "Error " + response.code() + " - " + response.message());
                                DialogUtils.showMessage(requireActivity(), response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RemoveMasterCardResponse> call, Throwable throwable) {
                        // Transport failures show a generic message and leave the card shown.
                        progressDialog.dismiss();
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(StringResourceIds.request_failed));
                    }
                });
            }
        }
    }


}
