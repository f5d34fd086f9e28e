/*
 * Shows the signed-in user's ATM card and lets them link, replace or remove it, change its PIN and
 * block or unblock it, each through an asynchronous Retrofit call on CardApi, and downloads the
 * card picture through DocumentApi and caches it on disk. onCreateView binds views, builds the
 * index-ordered view lists and the shared progress dialog, then calls fetchAccountDetails. The
 * fetch result fills cardNumber, cardExpiry and cardStatus and sets the static
 * DrawerHelper.hasPendingTransfer flag, which refreshCardView reads to decide whether to draw the
 * linked card and which controls to enable. Every request reuses the same progressDialog and
 * expects the host activity to be a SecureActivity, and on an unauthorized response also an
 * IdleLogoutActivity.
 */
package app.mastercard;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.activities.LinkATMCardActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.network.models.AccountCardDetails;
import com.dorvoria.mobilewallet.network.models.AccountDetails;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockATMCardRequest;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockATMCardResponse;
import com.dorvoria.mobilewallet.network.models.ChangePinATMCardRequest;
import com.dorvoria.mobilewallet.network.models.ChangePinATMCardResponse;
import com.dorvoria.mobilewallet.network.models.RemoveATMCardRequest;
import com.dorvoria.mobilewallet.network.models.RemoveATMCardResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.BitmapEncoder;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.DrawableUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;
import com.dorvoria.mobilewallet.tools.StringUtils;
import com.dorvoria.mobilewallet.tools.Validators;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import app.R;

import app.ui.AppConfig;
import app.ui.DrawerHelper;

import databinding.DialogChangePinBinding;
import app.binding.DialogPasswordPromptBinding;
import databinding.FragmentAtmCardBinding;

import network.api.CardApi;
import api.DocumentApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AtmCardFragment extends Fragment {
    public LinearLayout changePinLayout;
    public LinearLayout removeCardLayout;
    public FragmentAtmCardBinding binding;
    public LinearLayout replaceCardLayout;
    public LinearLayout linkCardLayout;
    /**
     * When true, the next toggleCardNumberMask call masks the number, and the toggle then flips it
     * to false. Callers set it to true just before toggling to force the masked form, so after a
     * toggle it is false while masked and true while the full number shows.
     */
    public boolean numberMasked;
    /**
     * Holds the four detail texts in a fixed order. updateStatusColors colors them by index, so
     * reordering the adds in onCreateView changes which rows get muted.
     */
    public ArrayList<TextView> detailTextViews;
    /**
     * Ordered as change PIN, replace, remove, block switch, as added in onCreateView.
     * updateLockableViews enables entries by index (for example, index 0 is disabled when
     * BLOCKED), so that order must be kept.
     */
    public ArrayList<View> lockableViews;
    /**
     * Trimmed card number from the last successful fetch, emptied after a removal and null before
     * any fetch succeeds. maskCardNumber and copyCardNumber call substring and replaceAll on it,
     * so they need it set.
     */
    public String cardNumber;
    public RelativeLayout linkedCardLayout;
    public RelativeLayout unlinkedCardLayout;
    public LinearLayout noCardLayout;
    public TextView maskedCardText;
    public TextView secondaryText;
    public Switch blockSwitch;
    public ImageView pinIcon;
    public ImageView toggleIcon;
    public ImageView statusIcon;
    public ImageView maskIcon;
    public ImageView blockIcon;
    public LinearLayout linkDetailsLayout;
    public TextView statusText;
    public TextView firstDetailText;
    public TextView secondDetailText;
    public TextView thirdDetailText;
    public TextView fourthDetailText;
    /**
     * Holds the PIN typed and confirmed in the change-PIN dialog until the password prompt is
     * confirmed. changePin sends it as the second argument of ChangePinATMCardRequest and the
     * prompt's entry as the third.
     */
    public String oldPin = "";
    /**
     * Upper-cased status from the server, or a value set by toggleCardBlock after a block or
     * unblock. It is compared case-insensitively against ACTIVE, BLOCKED and EXPIRED, and any
     * other value falls to the default branches. It must be non-null before refreshCardView or
     * toggleCardBlock compares it.
     */
    public String cardStatus;
    /**
     * Reset to false at the start of each fetch and set to true only when a non-blank card number
     * arrives. The no-card layout's click uses it to choose between reloading the picture and
     * fetching again.
     */
    public boolean cardLinked;
    /**
     * Kept in a field so setSwitchSilently can detach it and reattach it when code, not the user,
     * changes the block switch.
     */
    public CompoundButton.OnCheckedChangeListener switchListener;
    public View firstDivider;
    public View secondDivider;
    public ConstraintLayout emptyStateLayout;
    public LinearLayout cardDetailsLayout;
    public ImageView cardImage;
    public TextView cardNumberText;
    public TextView cardExpiryText;
    /**
     * One non-cancelable dialog shared by every request. Each request sets its message and shows
     * it, and each response or failure path dismisses it first.
     */
    public ProgressDialog progressDialog;
    public String cardExpiry;
    public ImageView cardNumberIcon;
    /**
     * Same inverted toggle pattern as numberMasked, but for cardNumberText, cardNumberIcon and
     * expiryMaskButton through toggleExpiryMask.
     */
    public boolean expiryMasked;

    /**
     * Fragments are recreated through a public no-argument constructor, so the mask flags start
     * false here and are forced to true before each toggle elsewhere.
     */
    public AtmCardFragment() {
        numberMasked = false;
        expiryMasked = false;
    }

    /**
     * Attaches an empty Bundle as arguments, so nothing is passed in. All data comes from the
     * network fetch started in onCreateView.
     */
    public static AtmCardFragment newInstance() {
        AtmCardFragment fragment = new AtmCardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the card linked to the signed-in account and routes the outcome to one of three
     * states: the linked card (through refreshCardView), the unlinked layout with a link button
     * (showUnlinkedState), or the empty retry layout (showEmptyState). It casts the host to
     * SecureActivity, so any other host throws ClassCastException.
     */
    private void fetchAccountDetails() {
        if (((SecureActivity) requireActivity()).isDevOptEnabledManually()) return;
        // createDefaultBearerClient can return null. In that case no request is made and the else
        // branch at the end shows the empty state.
        Retrofit retrofit = ApiClient.createDefaultBearerClient(requireActivity());
        // Cleared before the request so that any failure leaves it false, which makes a tap on the
        // no-card layout run this fetch again rather than only reloading the picture.
        cardLinked = false;

        if (retrofit != null) {
            progressDialog.setMessage(requireActivity().getString(R.string.retrieving_data_text));
            progressDialog.show();
            retrofit.create(CardApi.class).getCardDetails().enqueue(new Callback<AccountDetails>() {
                @Override
                public void onResponse(Call<AccountDetails> call, Response<AccountDetails> response) {
                    // Dismissed before any branching so that success, server error and HTTP error
                    // paths all clear the spinner.
                    progressDialog.dismiss();

                    if (response.isSuccessful()) {
                        new AccountCardDetails();
                        AccountDetails data = response.body();

                        if (data != null) {
                            // Code 0 is the success code. Any other code shows the server's
                            // message and falls back to the empty state.
                            if (data.getCode() == 0) {
                                // With no card details, the account has no card, so the unlinked
                                // layout with its link button is shown instead of the empty state.
                                if (data.getCardDetails() == null) {
                                    showUnlinkedState();
                                } else {
                                    String cardNumber = data.getCardDetails().getCardno();

                                    // A null number, or one that is blank after trimming, counts
                                    // as no usable card. For example, "  " fails this test and
                                    // only clears the pending flag.
                                    if ((cardNumber != null) && (!"".equalsIgnoreCase(cardNumber.trim()))) {
                                        cardNumber = cardNumber.trim();
                                        AtmCardFragment.this.cardNumber = cardNumber;
                                        // A null expiry becomes an empty string so that later
                                        // setText and intent extras never receive null.
                                        AtmCardFragment.this.cardExpiry = (data.getCardDetails().getExpirydate() != null)
                                                ? StringUtils.formatExpiryDate(data.getCardDetails().getExpirydate())
                                                : "";
                                        // Upper-cased here so the stored value matches the status
                                        // strings, though comparisons elsewhere ignore case
                                        // anyway. getStatus() must not return null or toUpperCase
                                        // throws.
                                        AtmCardFragment.this.cardStatus = data.getCardDetails().getStatus().toUpperCase();
                                        // This static flag is what refreshCardView tests to draw
                                        // the linked-card layout. It is set true only for a usable
                                        // number and cleared on a blank number or a successful
                                        // removal.
                                        DrawerHelper.hasPendingTransfer = true;
                                        cardLinked = true;

                                        // loadCardImage stores the account's mobile number under
                                        // this key after it saves the picture. Comparing the two
                                        // values tells whether the cached file was saved for the
                                        // current number.
                                        String mobileNumberChecker = PreferenceUtils.getPreferenceWithDefault(
                                                requireActivity(),
                                                "pag_ibig_registration_key_mobile_number_checker_for_loyalty_card",
                                                "");
                                        String mobileNumber = PreferenceUtils.getPreferenceWithDefault(
                                                requireActivity(),
                                                "account_mobile_number",
                                                "");

                                        DebugLog.logKeyValue("MobileNumberChecker", mobileNumberChecker);
                                        DebugLog.logKeyValue("MobileNumber", mobileNumber);

                                        // The cached card picture belongs to the current mobile number only
                                        if (mobileNumber.equals(mobileNumberChecker)) {
                                            // The cached file is loaded directly. The time-based
                                            // ObjectKey signature gives each load a new cache key,
                                            // so Glide does not reuse an older image cached for
                                            // the same file path.
                                            File file = DrawableUtils.getFile(requireActivity(), "accountloyaltycardplus.jpg");
                                            Glide.with(requireContext())
                                                    .load(file)
                                                    .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                                                    .into(cardImage);
                                        } else {
                                            // A different or missing checker value means the cache
                                            // cannot be used, so the picture is downloaded and
                                            // saved again.
                                            loadCardImage();
                                        }

                                        // Forcing the flag to true makes the toggle below always
                                        // end in the masked form, whatever state was showing
                                        // before.
                                        expiryMasked = true;
                                        toggleExpiryMask();
                                    } else {
                                        // Clearing the flag makes the refreshCardView call below
                                        // skip the linked-card branch and only re-run the mask
                                        // toggles.
                                        DrawerHelper.hasPendingTransfer = false;
                                    }
                                    // Runs for both a usable and a blank number, so the view is
                                    // redrawn from the values just stored.
                                    refreshCardView();
                                }
                            } else {
                                DialogUtils.showMessage(requireActivity(), data.getMessage());
                                showEmptyState();
                            }
                        } else {
                            DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.account_details_empty));
                            showEmptyState();
                        }
                    } else if (response.code() == AppConfig.httpUnauthorizedCode) {
                        DialogUtils.showCallbackDialog(
                                requireContext(),
                                requireActivity().getString(R.string.token_expired_title),
                                requireActivity().getString(R.string.token_expired_desc),
                                false,
                                requireActivity().getString(android.R.string.ok),
                                new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        ((IdleLogoutActivity) requireActivity()).logoutAccount();
                                    }
                                }
                        );
                    } else {
                        // Any other HTTP error is logged, its status message is shown, and the
                        // retry layout appears.
                        DebugLog.logNothing(requireActivity(), "Error " + response.code() + " - " + response.message());
                        DialogUtils.showMessage(requireActivity(), response.message());
                        showEmptyState();
                    }
                }

                @Override
                public void onFailure(Call<AccountDetails> call, Throwable t) {
                    // Transport failures such as no connectivity end here. The spinner is
                    // dismissed and the retry layout is shown.
                    progressDialog.dismiss();
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.no_internet_text));
                    showEmptyState();
                }
            });
        } else {
            showEmptyState();
        }
    }

    /**
     * Copies the binding's views into fields and wires all click handlers. It must run right after
     * the binding is inflated and before anything reads those fields, as onCreateView does.
     */
    private void bindViews() {
        linkedCardLayout = binding.linkedCardLayout;
        unlinkedCardLayout = binding.unlinkedCardLayout;
        noCardLayout = binding.noCardLayout;
        maskedCardText = binding.maskedCardText;
        secondaryText = binding.secondaryText;
        blockSwitch = binding.blockSwitch;
        pinIcon = binding.pinIcon;
        toggleIcon = binding.toggleIcon;
        statusIcon = binding.statusIcon;
        maskIcon = binding.maskIcon;
        blockIcon = binding.blockIcon;
        linkDetailsLayout = binding.linkDetailsLayout;
        statusText = binding.statusText;
        firstDetailText = binding.firstDetailText;
        secondDetailText = binding.secondDetailText;
        thirdDetailText = binding.thirdDetailText;
        fourthDetailText = binding.fourthDetailText;
        changePinLayout = binding.changePinLayout;
        replaceCardLayout = binding.replaceCardLayout;
        removeCardLayout = binding.removeCardLayout;
        linkCardLayout = binding.linkCardLayout;
        firstDivider = binding.firstDivider;
        secondDivider = binding.secondDivider;
        emptyStateLayout = binding.emptyStateLayout;
        cardDetailsLayout = binding.cardDetailsLayout;
        cardImage = binding.cardImage;
        cardNumberText = binding.cardNumberText;
        cardExpiryText = binding.cardExpiryText;
        cardNumberIcon = binding.cardNumberIcon;

        // Long-press copies the full number. The toggle methods turn long-click off while the text
        // is masked, so this handler is reached only while the number is visible.
        maskedCardText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyCardNumber();
                return true;
            }
        });
        cardNumberText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyCardNumber();
                return true;
            }
        });
        // Removal needs two steps: this confirmation dialog, then the password prompt (type 2),
        // whose entry is passed to removeCard.
        binding.removeCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(
                        requireActivity(),
                        "Confirm Remove Card",
                        "Once you remove your card, you will not be able to link it again. \nAre you sure you want to remove your card?",
                        "Remove",
                        "Cancel",
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                showPinDialog(2);
                            }
                        }
                );
            }
        });

        // Builds a fresh change-PIN dialog on every tap, so no input survives from an earlier
        // attempt.
        binding.changePinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                DialogChangePinBinding dialogBinding = DialogChangePinBinding.inflate(getLayoutInflater());
                builder.setView(dialogBinding.getRoot());
                AlertDialog dialog = builder.create();
                DialogUtils.showDialog(dialog);

                EditText newPinInput = dialogBinding.newPinInput;
                EditText confirmPinInput = dialogBinding.confirmPinInput;
                View cancelButton = dialogBinding.cancelButton;
                View confirmButton = dialogBinding.confirmButton;

                // The views are checked for null before listeners are attached. If any is null the
                // dialog stays open with no working buttons.
                if ((newPinInput != null) && (confirmPinInput != null) && (cancelButton != null) && (confirmButton != null)) {
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String newPin = newPinInput.getText().toString();
                            String confirmedPin = confirmPinInput.getText().toString();

                            // Both entries must be exactly four characters and equal. For example,
                            // "123" fails the first check, and "1234" with "1243" passes both
                            // length checks but fails the equality check. Each failure shows a
                            // message and leaves the dialog open.
                            if (!Validators.hasExactLength(newPin, 4)) {
                                DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.invalid_pin_length));
                            } else if (!Validators.hasExactLength(confirmedPin, 4)) {
                                DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.invalid_confirm_pin_length));
                            } else if (!newPin.equals(confirmedPin)) {
                                DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.pin_confirmation_mismatch));
                            } else {
                                // Stores the new PIN for changePin, opens the password prompt
                                // (type 3), and only then dismisses this dialog.
                                oldPin = newPin;
                                showPinDialog(3);
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
        // Opens the link screen with the current number and a replace title under request code 1.
        // onActivityResult fetches again whatever the result code is.
        binding.replaceCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(), LinkATMCardActivity.class);
                intent.putExtra("CARD_NUMBER_KEY", cardNumber);
                intent.putExtra("TOOLBAR_KEY", "Replace WalletCo ATM Card");
                startActivityForResult(intent, 1);
            }
        });
        // Switches the top card number text between masked and full form.
        binding.maskIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCardNumberMask();
            }
        });
        // Passes the current number and expiry, which may be null or empty when no card is linked
        // yet, along with a link title.
        binding.linkCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireActivity(), LinkATMCardActivity.class);
                intent.putExtra("CARD_NUMBER_KEY", cardNumber);
                intent.putExtra("CARD_EXPIRY_KEY", cardExpiry);
                intent.putExtra("TOOLBAR_KEY", "Link WalletCo ATM Card");
                startActivityForResult(intent, 1);
            }
        });
        // On the retry layout, a tap reloads only the picture if a card was found, and otherwise
        // repeats the whole fetch.
        binding.noCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardLinked) {
                    loadCardImage();
                } else {
                    fetchAccountDetails();
                }
            }
        });
        // Switches cardNumberText, the second copy of the card number, between masked and full
        // form.
        binding.cardNumberIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleExpiryMask();
            }
        });
        // Blocking and unblocking are driven by switchListener's checked-change callback, not by
        // this click handler.
        binding.blockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Copies the full number. toggleCardNumberMask makes this button clickable only while the
        // top number is shown in full.
        binding.cardNumberMaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyCardNumber();
            }
        });
        // Also copies the full number. toggleExpiryMask makes it clickable only while
        // cardNumberText shows the full number.
        binding.expiryMaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyCardNumber();
            }
        });
    }

    // type 2 removes the card, type 3 changes the PIN
    private void showPinDialog(int type) {
        // The prompt is non-cancelable, so only its own cancel and confirm buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
       DialogPasswordPromptBinding dialogBinding = DialogPasswordPromptBinding.inflate(getLayoutInflater());
        builder.setView(dialogBinding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        EditText pinInput = dialogBinding.pinInput;
        View cancelButton = dialogBinding.cancelButton;
        View confirmButton = dialogBinding.confirmButton;

        if ((pinInput != null) && (confirmButton != null) && (cancelButton != null)) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            confirmButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pin = pinInput.getText().toString();

                    // An empty entry shows a message and keeps the prompt open. A non-empty entry
                    // starts removeCard for type 2 or changePin for type 3. Any other type only
                    // dismisses the prompt.
                    if (Validators.isNotEmpty(pin)) {
                        if (type == 2) {
                            removeCard(pin);
                        } else if (type == 3) {
                            changePin(pin);
                        }
                        dialog.dismiss();
                    } else {
                        DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.no_details_linked_to_card));
                    }
                }
            });
        }

    }

    /**
     * Whitespace is stripped before copying, so a formatted "1234 5678 9012 3456" is copied as
     * "1234567890123456".
     */
    public final void copyCardNumber() {
        String rawValue = cardNumber.replaceAll("\\s+", "");
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("AccountNo", rawValue);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(requireActivity(), "Pag-IBIG Loyalty Card Plus No copied successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the card number with oldPin (the new PIN from the change dialog) and the prompt entry.
     * It returns at once under the same SecureActivity check as the other requests.
     */
    public final void changePin(String pin) {
        if (((SecureActivity) requireActivity()).isDevOptEnabledManually()) return;

        Retrofit retrofit = ApiClient.createDefaultBearerClient(requireActivity());

        if (retrofit != null) {
            progressDialog.setMessage(requireActivity().getString(R.string.retrieving_data_text));
            progressDialog.show();
            CardApi cardApi = retrofit.create(CardApi.class);
            PreferenceUtils.getPreference(requireContext(), "pref_account_no");
            cardApi.changePin(new ChangePinATMCardRequest(
                    cardNumber,
                    oldPin,
                    pin
            )).enqueue(new Callback<ChangePinATMCardResponse>() {
                @Override
                public void onResponse(Call<ChangePinATMCardResponse> call, Response<ChangePinATMCardResponse> response) {
                    progressDialog.dismiss();

                    if (response.isSuccessful()) {
                        ChangePinATMCardResponse data = response.body();

                        if (data != null) {
                            // Code 0 confirms the change and redraws the card. Code -114 forces a
                            // logout with the server's message, but only when the host is an
                            // IdleLogoutActivity. Any other code just shows the message.
                            if (data.getCode() == 0) {
                                DialogUtils.showMessage(requireActivity(), "Your PIN has been changed.");
                                refreshCardView();
                            } else if ((data.getCode() == -114) && (requireActivity() instanceof IdleLogoutActivity)) {
                                ((IdleLogoutActivity) requireActivity()).forceLogout(data.getMessage());
                            } else {
                                DialogUtils.showMessage(requireActivity(), data.getMessage());
                            }
                        } else {
                            // A successful HTTP status with an empty body shows a generic message.
                            // Unlike the fetch, no path here changes the layout.
                            DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.account_details_empty));
                        }
                    } else if (response.code() == AppConfig.httpUnauthorizedCode) {
                        DialogUtils.showCallbackDialog(
                                requireContext(),
                                requireActivity().getString(R.string.token_expired_title),
                                requireActivity().getString(R.string.token_expired_desc),
                                false,
                                requireActivity().getString(android.R.string.ok),
                                new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        ((IdleLogoutActivity) requireActivity()).logoutAccount();
                                    }
                                }
                        );
                    } else {
                        DebugLog.logNothing(requireActivity(), "Error " + response.code() + " - " + response.message());
                        DialogUtils.showMessage(requireActivity(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<ChangePinATMCardResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.no_internet_text));
                }
            });
        }
    }

    /**
     * Unlinks the card, using the account number stored in preferences and the PIN typed in the
     * prompt.
     */
    public final void removeCard(String pin) {
        if (((SecureActivity) requireActivity()).isDevOptEnabledManually()) return;
        Retrofit retrofit = ApiClient.createDefaultBearerClient(requireActivity());

        if (retrofit != null) {
            progressDialog.setMessage(requireActivity().getString(R.string.retrieving_data_text));
            progressDialog.show();

            CardApi cardApi = retrofit.create(CardApi.class);
            String accountNo = PreferenceUtils.getPreference(requireContext(), "pref_account_no");
            RemoveATMCardRequest request = new RemoveATMCardRequest(cardNumber, accountNo, pin);
            cardApi.unlinkCard(request).enqueue(new Callback<RemoveATMCardResponse>() {
                @Override
                public void onResponse(Call<RemoveATMCardResponse> call, Response<RemoveATMCardResponse> response) {
                    progressDialog.dismiss();
                    // Logs the request object after the response arrives, on every outcome.
                    DebugLog.logKeyValue("card/unlink-card", request.toString());

                    if (response.isSuccessful()) {
                        RemoveATMCardResponse data = response.body();

                        if (data != null) {
                            // On success, the pending flag, number and expiry are cleared before
                            // the layouts are swapped. refreshCardView then skips the linked-card
                            // branch because the flag is false.
                            if (data.getCode() == 0) {
                                DialogUtils.showMessage(requireActivity(), "Your card has been removed.");
                                DrawerHelper.hasPendingTransfer = false;
                                cardExpiry = "";
                                cardNumber = "";
                                linkedCardLayout.setVisibility(View.INVISIBLE);
                                unlinkedCardLayout.setVisibility(View.VISIBLE);
                                refreshCardView();
                            } else if ((data.getCode() == -114) && (requireActivity() instanceof IdleLogoutActivity)) {
                                ((IdleLogoutActivity) requireActivity()).forceLogout(data.getMessage());
                            } else {
                                // Any other server code shows its message in an info dialog with
                                // an empty title. Both callbacks do nothing.
                                DialogUtils.showInfoDialog(
                                        requireActivity(),
                                        "",
                                        data.getMessage(),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onConfirm() {
                                            }
                                        }
                                );
                            }
                        } else {
                            DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.account_details_empty));
                        }
                    } else if (response.code() == AppConfig.httpUnauthorizedCode) {
                        DialogUtils.showCallbackDialog(
                                requireContext(),
                                requireActivity().getString(R.string.token_expired_title),
                                requireActivity().getString(R.string.token_expired_desc),
                                false,
                                requireActivity().getString(android.R.string.ok),
                                new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        ((IdleLogoutActivity) requireActivity()).logoutAccount();
                                    }
                                }
                        );
                    } else {
                        DebugLog.logNothing(requireActivity(), "Error " + response.code() + " - " + response.message());
                        DialogUtils.showMessage(requireActivity(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<RemoveATMCardResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.no_internet_text));
                }
            });
        }
    }

    /**
     * Sets the status, toggle and PIN icons and colors detailTextViews by index for the three
     * known statuses. Any other status leaves them unchanged. With four rows, BLOCKED mutes index
     * 0 only, and EXPIRED mutes index 0 and index 3 (the last), leaving 1 and 2 in the primary
     * color.
     */
    public final void updateStatusColors() {
        if (cardStatus.equalsIgnoreCase("ACTIVE")) {
            statusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_status_active));
            toggleIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_toggle_on));
            pinIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_pin_enabled));

            for (int i = 0; i < detailTextViews.size(); i++) {
                detailTextViews.get(i).setTextColor( getResources().getColor(R.color.colorPrimaryText) );
            }
        } else if (cardStatus.equalsIgnoreCase("BLOCKED")) {
            statusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_status_inactive));
            toggleIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_toggle_on));
            pinIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_pin_enabled));

            for (int i = 0; i < detailTextViews.size(); i++) {
                TextView textView = detailTextViews.get(i);

                if (i > 0) {
                    textView.setTextColor( getResources().getColor(R.color.colorPrimaryText) );
                } else {
                    textView.setTextColor( getResources().getColor(R.color.colorMutedText) );
                }
            }
        } else if (cardStatus.equalsIgnoreCase("EXPIRED")) {
            statusIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_status_inactive));
            toggleIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_toggle_on));
            pinIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_pin_enabled));

            for (int i = 0; i < detailTextViews.size(); i++) {
                TextView textView = detailTextViews.get(i);

                if ((i > 0) && (i != (detailTextViews.size() - 1))) {
                    textView.setTextColor( getResources().getColor(R.color.colorPrimaryText) );
                } else {
                    textView.setTextColor( getResources().getColor(R.color.colorMutedText) );
                }
            }
        }
    }

    /**
     * Redraws the linked card from cardStatus and DrawerHelper.pendingMessage, but only while the
     * pending flag is set. It always ends by forcing both number views back to masked.
     */
    public final void refreshCardView() {
        if (DrawerHelper.hasPendingTransfer) {
            // The blocked image is set first as a default. The ACTIVE branch, or a picture loaded
            // elsewhere, replaces it.
            cardImage.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.blocked_loyalty_card_plus));
            showLinkedCardLayout();
            cardExpiryText.setText(cardExpiry);
            // A null masker is passed, so only the text is masked here. The mask icon is updated
            // by the toggles at the end.
            maskCardNumber(cardNumberText, null, cardNumber);
            // A blank status shows "-" so the label is never empty.
            statusText.setText((!StringUtils.isBlank(cardStatus)) ? cardStatus : "-");
            statusText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorStatusDefault));

            if (cardStatus.equalsIgnoreCase("ACTIVE")) {

                // For an active card, pendingMessage "active" enables the PIN and block controls
                // and shows the cached picture, or a placeholder when getFile returns null.
                // "account_for_approval" disables them. Any other value leaves the controls as
                // they were.
                if (DrawerHelper.pendingMessage.equalsIgnoreCase("active")) {
                    File file = DrawableUtils.getFile(requireActivity(), "accountloyaltycardplus.jpg");

                    if (file != null) {
                        Glide.with(requireContext())
                                .load(file)
                                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                                .into(cardImage);
                    } else {
                        cardImage.setImageResource(R.drawable.ic_placeholder_card_image);
                    }

                    changePinLayout.setEnabled(true);
                    blockSwitch.setEnabled(true);
                    statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_status_active));
                    toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_toggle_on));
                    pinIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pin_enabled));
                    firstDetailText.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                    fourthDetailText.setTextColor(getResources().getColor(R.color.colorPrimaryText));

                } else if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                    disableCardActions();
                }

                // The active status color is applied for every ACTIVE card, whatever
                // pendingMessage holds.
                statusText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorStatusActive));
            } else if (cardStatus.equalsIgnoreCase("BLOCKED")) {

                // A blocked card keeps the block switch enabled so the user can unblock it, but
                // disables changing the PIN.
                if (DrawerHelper.pendingMessage.equalsIgnoreCase("active")) {
                    cardImage.setImageResource(R.drawable.blocked_loyalty_card_plus);
                    changePinLayout.setEnabled(false);
                    blockSwitch.setEnabled(true);
                    statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_status_inactive));
                    firstDetailText.setTextColor(getResources().getColor(R.color.colorMutedText));
                    fourthDetailText.setTextColor(getResources().getColor(R.color.colorPrimaryText));
                } else if (DrawerHelper.pendingMessage.equalsIgnoreCase("account_for_approval")) {
                    disableCardActions();
                }
                // Checks the switch without notifying switchListener, so redrawing a blocked card
                // does not send a block request.
                setSwitchSilently(blockSwitch, true, switchListener);

            } else if (cardStatus.equalsIgnoreCase("EXPIRED")) {
                // For EXPIRED, only replace and remove stay enabled (indexes 1 and 2). The switch
                // is unchecked silently and the rows are colored by index.
                updateLockableViews();
                setSwitchSilently(blockSwitch, false, switchListener);
                updateStatusColors();
            } else {
                // Any status other than the three known ones disables all card actions.
                disableCardActions();
            }
        }

        // Runs whether or not the pending flag is set, so both number views are re-masked after
        // every redraw.
        numberMasked = true;
        toggleCardNumberMask();
        expiryMasked = true;
        toggleExpiryMask();
    }

    /**
     * Disables PIN change and the block switch, unchecks the switch without firing a request, and
     * shows the disabled icons and muted text. It is used for empty, unlinked, unknown and
     * pending-approval states.
     */
    public final void disableCardActions() {
        changePinLayout.setEnabled(false);
        blockSwitch.setEnabled(false);
        setSwitchSilently(blockSwitch, false, switchListener);
        statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_status_inactive));
        toggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_toggle_disabled));
        pinIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pin_disabled));
        firstDetailText.setTextColor(getResources().getColor(R.color.colorMutedText));
        fourthDetailText.setTextColor(getResources().getColor(R.color.colorMutedText));

    }

    public final void resetCardActions() {
        disableCardActions();
    }

    /**
     * Enables lockableViews by index. ACTIVE enables all four. BLOCKED disables index 0 (change
     * PIN). EXPIRED disables index 0 and the last index (the switch), so with four views only 1
     * and 2 stay enabled. Other statuses change nothing.
     */
    public final void updateLockableViews() {
        if (cardStatus.equalsIgnoreCase( "ACTIVE" )) {
            for (int i = 0; i < lockableViews.size(); i++) {
                lockableViews.get(i).setEnabled(true);
            }
        } else if (cardStatus.equalsIgnoreCase( "BLOCKED" )) {
            for (int i = 0; i < lockableViews.size(); i++) {
                lockableViews.get(i).setEnabled(i > 0);
            }
        } else if (cardStatus.equalsIgnoreCase( "EXPIRED" )) {
            for (int i = 0; i < lockableViews.size(); i++) {
                lockableViews.get(i).setEnabled( (i > 0) && (i != (lockableViews.size() - 1)));
            }
        }
    }

    public final void showEmptyState() {
        // INVISIBLE keeps the linked layout's space in the layout, while GONE removes the unlinked
        // one entirely.
        linkedCardLayout.setVisibility(View.INVISIBLE);
        unlinkedCardLayout.setVisibility(View.GONE);
        noCardLayout.setVisibility(View.VISIBLE);
        resetCardActions();
    }

    public final void showUnlinkedState() {
        linkedCardLayout.setVisibility(View.INVISIBLE);
        unlinkedCardLayout.setVisibility(View.VISIBLE);
        noCardLayout.setVisibility(View.GONE);
        resetCardActions();
    }

    // Changes the switch state without notifying the listener
    public final void setSwitchSilently(Switch sw, boolean value, CompoundButton.OnCheckedChangeListener listener) {
        if (sw.isChecked() != value) {
            sw.setOnCheckedChangeListener(null);
            sw.setChecked(value);
            // Restores whichever listener the caller passed. A null argument leaves the switch
            // with no listener until one is set again.
            sw.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Does nothing while the number is null or empty. Otherwise it masks or shows the top number.
     * In the masked form, long-press and the copy button are disabled, so the full number can be
     * copied only while it is visible.
     */
    public void toggleCardNumberMask() {
        if (Validators.isNotEmpty(cardNumber)) {

            if (numberMasked) {
                maskCardNumber(maskedCardText, maskIcon, cardNumber);
                maskedCardText.setLongClickable(false);
                binding.cardNumberMaskButton.setClickable(false);
            } else {
                showCardNumber(maskedCardText, maskIcon, cardNumber);
                maskedCardText.setLongClickable(true);
                binding.cardNumberMaskButton.setClickable(true);
            }
            numberMasked = !numberMasked;
        }
    }

    /**
     * Same toggle as toggleCardNumberMask, applied to cardNumberText, cardNumberIcon and
     * expiryMaskButton. The text shown is the card number, not the expiry.
     */
    public void toggleExpiryMask() {
        if (Validators.isNotEmpty(cardNumber)) {

            if (expiryMasked) {
                maskCardNumber(cardNumberText, cardNumberIcon, cardNumber);
                cardNumberText.setLongClickable(false);
                binding.expiryMaskButton.setClickable(false);
            } else {
                showCardNumber(cardNumberText, cardNumberIcon, cardNumber);
                cardNumberText.setLongClickable(true);
                binding.expiryMaskButton.setClickable(true);
            }
            expiryMasked = !expiryMasked;
        }
    }

    /**
     * Keeps the last four characters after a fixed masked prefix. For example, "1234567812345678"
     * has length 16, so substring(12) gives "5678" and the text reads "**** **** **** 5678". Input
     * shorter than four characters makes the substring index negative, which throws
     * StringIndexOutOfBoundsException.
     */
    public final void maskCardNumber(TextView textView, ImageView masker, String cardNumber) {
        int maskedLength = cardNumber.length() - 4;
        String prefix = "**** **** **** ";
        String suffix = cardNumber.substring(maskedLength);
        textView.setText(prefix + suffix);
        // A null masker is allowed so the number can be masked without changing an icon.
        if (masker != null) {
            masker.setImageResource(R.drawable.ic_mask_hidden);
        }
    }

    /**
     * Shows the linked layout and its details, hiding the unlinked, no-card and empty-state
     * layouts.
     */
    public final void showLinkedCardLayout() {
        linkedCardLayout.setVisibility(View.VISIBLE);
        unlinkedCardLayout.setVisibility(View.GONE);
        noCardLayout.setVisibility(View.GONE);
        cardDetailsLayout.setVisibility(View.VISIBLE);
        emptyStateLayout.setVisibility(View.GONE);
    }

    public final void showCardNumber(TextView textView, ImageView masker, String cardNumber) {
        // The display format comes from StringUtils.formatCardNumber. The mask icon, if given,
        // switches to the visible state.
        textView.setText(StringUtils.formatCardNumber(cardNumber));
        if (masker != null) {
            masker.setImageResource(R.drawable.ic_mask_visible);
        }
    }

    /**
     * Fetches again after the link or replace screen returns, whatever the request or result code.
     * The toggles here run at once against the current cardNumber, before the asynchronous fetch
     * completes, and the fetch re-masks when it returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fetchAccountDetails();
        numberMasked = true;
        toggleCardNumberMask();
        expiryMasked = true;
        toggleExpiryMask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are inflated and bound first, because every line below reads fields that bindViews
        // fills.
        binding = FragmentAtmCardBinding.inflate(inflater, container, false);
        bindViews();

        // The order of these adds sets the indexes that updateStatusColors relies on.
        detailTextViews = new ArrayList<>();
        detailTextViews.add(firstDetailText);
        detailTextViews.add(secondDetailText);
        detailTextViews.add(thirdDetailText);
        detailTextViews.add(fourthDetailText);

        // The order of these adds sets the indexes that updateLockableViews relies on.
        lockableViews = new ArrayList<>();
        lockableViews.add(changePinLayout);
        lockableViews.add(replaceCardLayout);
        lockableViews.add(removeCardLayout);
        lockableViews.add(blockSwitch);

        // Created before the fetch below, because fetchAccountDetails shows it right away.
        progressDialog = new ProgressDialog(requireActivity(), R.style.AppDialogTheme);
        progressDialog.setCancelable(false);

        // Replace, remove and their dividers start hidden. No other method in this class changes
        // their visibility. The status methods only enable or disable them.
        firstDivider.setVisibility(View.GONE);
        replaceCardLayout.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        removeCardLayout.setVisibility(View.GONE);


        // This runs before switchListener is assigned, so setSwitchSilently reattaches null here.
        // The listener is attached a few lines below.
        resetCardActions();
        // The request is only enqueued here. Its callbacks arrive later, by which time
        // switchListener has been set.
        fetchAccountDetails();

        // Any user change to the switch's checked state calls toggleCardBlock, which reads
        // isChecked() to choose between blocking and unblocking.
        switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                toggleCardBlock();
            }
        };
        blockSwitch.setOnCheckedChangeListener(switchListener);

        return binding.getRoot();
    }

    /**
     * Sends a block request when the switch is checked and an unblock request otherwise. On code 0
     * it updates cardStatus and the card visuals. On every failure path it silently puts the
     * switch back to match the unchanged cardStatus, so the switch never shows a state the server
     * did not accept.
     */
    public final void toggleCardBlock() {
        if (((SecureActivity) requireActivity()).isDevOptEnabledManually()) return;
        Retrofit retrofit = ApiClient.createDefaultBearerClient(requireActivity());

        if (retrofit != null) {
            progressDialog.setMessage(requireActivity().getString(R.string.retrieving_data_text));
            progressDialog.show();
            CardApi cardApi = retrofit.create(CardApi.class);
            // Both calls take the same request, which carries only the card number.
            BlockAndUnblockATMCardRequest request = new BlockAndUnblockATMCardRequest(cardNumber);
            Call<BlockAndUnblockATMCardResponse> call;

            if (blockSwitch.isChecked()) {
                call = cardApi.blockCard(request);
                DebugLog.logDebug("BLOCKED");
            } else {
                call = cardApi.unblockCard(request);
                DebugLog.logDebug("ACTIVATED");
            }

            call.enqueue(new Callback<BlockAndUnblockATMCardResponse>() {
                @Override
                public void onResponse(Call<BlockAndUnblockATMCardResponse> call, Response<BlockAndUnblockATMCardResponse> response) {
                    progressDialog.dismiss();

                    if (response.isSuccessful()) {
                        BlockAndUnblockATMCardResponse data = response.body();

                        if (data != null) {
                            if (data.getCode() == 0) {
                                // The switch's current state tells which call succeeded. A block
                                // sets BLOCKED, the blocked icon and image, and stops mask
                                // toggling through the icons.
                                if (blockSwitch.isChecked()) {
                                    cardStatus = "BLOCKED";
                                    DialogUtils.showMessage(requireActivity(), "Your card has been blocked.");
                                    blockIcon.setImageDrawable( ContextCompat.getDrawable(requireActivity(), R.drawable.ic_blocked_status));
                                    maskIcon.setClickable( false );
                                    cardNumberIcon.setClickable( false );
                                    cardImage.setImageResource(R.drawable.blocked_loyalty_card_plus);
                                } else {
                                    // An unblock sets ACTIVE and makes the icons clickable again.
                                    // It shows the generic active image first, then replaces it
                                    // with the cached picture or a placeholder.
                                    cardStatus = "ACTIVE";
                                    DialogUtils.showMessage(requireActivity(), "Your card has been unblocked.");
                                    blockIcon.setImageDrawable( ContextCompat.getDrawable(requireActivity(), R.drawable.ic_active_status) );
                                    maskIcon.setClickable( true );
                                    cardNumberIcon.setClickable( true );
                                    cardImage.setImageResource(R.drawable.ic_active_card_image);

                                    File file = DrawableUtils.getFile(requireActivity(), "accountloyaltycardplus.jpg");

                                    if (file != null) {
                                        Glide.with(requireContext())
                                                .load(file)
                                                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                                                .into(cardImage);
                                    } else {
                                        cardImage.setImageResource(R.drawable.ic_placeholder_card_image);
                                    }

                                }
                                // Redraws with the new cardStatus, which also re-masks both number
                                // views.
                                refreshCardView();
                            } else {
                                // A non-zero code means the change was refused. The switch is
                                // reverted from cardStatus, which still holds the old value, and
                                // the server's message is shown after the redraw.
                                if (cardStatus.equalsIgnoreCase( "BLOCKED" )) {
                                    setSwitchSilently(blockSwitch, true, switchListener);

                                    DebugLog.logDebug("BLOCKED");
                                } else {
                                    setSwitchSilently(blockSwitch, false, switchListener);
                                    DebugLog.logDebug("ACTIVATED");
                                }
                                refreshCardView();

                                DialogUtils.showInfoDialog(
                                        requireActivity(),
                                        "",
                                        data.getMessage(),
                                        new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onConfirm() {
                                            }
                                        }
                                );
                            }
                        } else {
                            // An empty body is treated as a refusal: the switch is reverted, the
                            // card redrawn, and a generic message shown.
                            if (cardStatus.equalsIgnoreCase( "BLOCKED" )) {
                                setSwitchSilently(blockSwitch, true, switchListener);
                                DebugLog.logDebug("BLOCKED");
                            } else {
                                setSwitchSilently(blockSwitch, false,switchListener);
                                DebugLog.logDebug("ACTIVATED");
                            }
                            refreshCardView();
                            DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.account_details_empty));
                        }
                    } else if (response.code() == AppConfig.httpUnauthorizedCode) {
                        DialogUtils.showCallbackDialog(
                                requireContext(),
                                requireActivity().getString(R.string.token_expired_title),
                                requireActivity().getString(R.string.token_expired_desc),
                                false,
                                requireActivity().getString(android.R.string.ok),
                                new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        ((IdleLogoutActivity) requireActivity()).logoutAccount();
                                    }
                                }
                        );
                    } else {
                        // Any other HTTP error reverts the switch, redraws the card and shows the
                        // HTTP status message.
                        if (cardStatus.equalsIgnoreCase( "BLOCKED" )) {
                            setSwitchSilently(blockSwitch, true, switchListener);
                            DebugLog.logDebug("BLOCKED");
                        } else {
                            setSwitchSilently(blockSwitch, false, switchListener);
                            DebugLog.logDebug("ACTIVATED");
                        }
                        refreshCardView();
                        DialogUtils.showMessage(requireActivity(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<BlockAndUnblockATMCardResponse> call, Throwable t) {
                    // On a transport failure, the switch is reverted and the card redrawn before
                    // the spinner is dismissed and the connectivity message is shown.
                    if (cardStatus.equalsIgnoreCase( "BLOCKED" )) {
                        setSwitchSilently(blockSwitch, true, switchListener);
                        DebugLog.logDebug("BLOCKED");
                    } else {
                        setSwitchSilently(blockSwitch, false, switchListener);
                       DebugLog.logDebug("ACTIVATED");
                    }
                    refreshCardView();
                    progressDialog.dismiss();
                    DialogUtils.showMessage(requireActivity(), requireActivity().getString(R.string.no_internet_text));
                }
            });
        } else {
            // With no client, the switch is reverted silently, with no redraw and no message.
            if (cardStatus.equalsIgnoreCase( "BLOCKED" )) {
                setSwitchSilently(blockSwitch, true, switchListener);
                DebugLog.logDebug("BLOCKED");
            } else {
                setSwitchSilently(blockSwitch, false, switchListener);
                DebugLog.logDebug("ACTIVATED");
            }
        }
    }

    // Downloads the card picture and caches it locally as accountloyaltycardplus.jpg
    public final void loadCardImage() {
        // Same SecureActivity check and nullable client as the other requests. With no client,
        // nothing happens, not even the spinner.
        if (((SecureActivity) requireActivity()).isDevOptEnabledManually()) return;
        Retrofit retrofit = ApiClient.createDefaultBearerClient(requireActivity());

        if (retrofit != null) {
            progressDialog.setMessage(requireActivity().getString(R.string.retrieving_data_text));
            progressDialog.show();

            DocumentApi documentApi = retrofit.create(DocumentApi.class);
            Map<String, String> body = new HashMap<>();
            // The request body only names the document type to fetch.
            body.put("documentType", "ATMCARD");

            documentApi.fetchDocument( body ).enqueue( new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();

                    if (response.isSuccessful()) {
                        ResponseBody data = response.body();

                        if( data != null ) {
                            Bitmap bitmap = null;
                            try {
                                // The response bytes go into a temp file so they can be decoded
                                // into a Bitmap from a path. The temp file is deleted after
                                // decoding. Any exception is logged and leaves bitmap null.
                                File file = DrawableUtils.createTempFile( requireActivity(), "loyaltycardplusphototemp" );
                                if(file != null) {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    fileOutputStream.write(data.bytes());
                                    fileOutputStream.close();
                                    bitmap = DrawableUtils.decodeBitmap(file.getAbsolutePath());
                                    DebugLog.logDebug("test");

                                    if( file.exists() ) {
                                        file.delete();
                                    }
                                }
                            } catch( Exception e) {
                                DebugLog.logDebug( e.toString());
                            }

                            if (bitmap != null) {
                                // The bitmap is encoded with BitmapEncoder, decoded back to bytes
                                // with decodeBase64, and saved under the fixed cached file name
                                // that fetchAccountDetails and refreshCardView read.
                                String encodedImage = new BitmapEncoder(bitmap).encode();

                                if (DrawableUtils.saveImageFile(requireActivity(), DrawableUtils.decodeBase64(encodedImage), "accountloyaltycardplus.jpg")) {
                                    String mobileNumber = PreferenceUtils.getPreferenceWithDefault(
                                            requireActivity(),
                                            "account_mobile_number",
                                            "");

                                    // Records which mobile number the cached picture belongs to.
                                    // fetchAccountDetails compares this value so the file is
                                    // reused only for the same number.
                                    PreferenceUtils.putPreference(
                                            requireActivity(),
                                            "pag_ibig_registration_key_mobile_number_checker_for_loyalty_card",
                                            mobileNumber);

                                    File file = DrawableUtils.getFile(requireActivity(), "accountloyaltycardplus.jpg");
                                    // As elsewhere, the time-based signature makes Glide read the
                                    // file just saved instead of a cached copy.
                                    Glide.with(requireContext())
                                            .load(file)
                                            .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                                            .into(cardImage);
                                    DebugLog.logDebug( "retrieved loyalty card picture successfully");
                                } else {
                                    // If the save fails, the linked layout is shown with a
                                    // placeholder image.
                                    showLinkedCardLayout();
                                    cardImage.setImageResource(R.drawable.ic_placeholder_card_image);
                                }
                            } else {
                                // If no bitmap could be decoded, a blocked card keeps the blocked
                                // image and any other status gets the placeholder.
                                cardImage.setImageResource(cardStatus.equalsIgnoreCase("BLOCKED")
                                        ? R.drawable.blocked_loyalty_card_plus
                                        : R.drawable.ic_placeholder_card_image);
                            }
                        } else {
                            // A successful status with no body falls back to the linked layout
                            // with a placeholder.
                            showLinkedCardLayout();
                            cardImage.setImageResource(R.drawable.ic_placeholder_card_image);
                        }

                    } else if (response.code() == AppConfig.httpUnauthorizedCode) {
                        DialogUtils.showCallbackDialog(
                                requireContext(),
                                requireActivity().getString(R.string.token_expired_title),
                                requireActivity().getString(R.string.token_expired_desc),
                                false,
                                requireActivity().getString(android.R.string.ok),
                                new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        ((IdleLogoutActivity) requireActivity()).logoutAccount();
                                    }
                                }
                        );
                    } else {
                        // Other HTTP errors also show the linked layout with a placeholder, with
                        // no message.
                        showLinkedCardLayout();
                        cardImage.setImageResource(R.drawable.ic_placeholder_card_image);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure gives the same fallback as an HTTP error, after the
                    // spinner is dismissed.
                    progressDialog.dismiss();
                    showLinkedCardLayout();
                    cardImage.setImageResource(R.drawable.ic_placeholder_card_image);
                }
            } );
        }
    }
}
