/*
 * Each request method builds a bearer Retrofit client from the activity and returns at once if
 * none can be made. Otherwise it enqueues a call whose callback posts to one of the LiveData
 * fields. create() passes this repository to every PaymentCodeViewModel it builds, so they all
 * share one set of fields. postPaymentCode posts something other than null only after
 * requestAuthCode has succeeded, because both read currentAuthCode and
 * DrawerHelper.selectedAccountId.
 */
package repository;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsRequest;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.OneTimeValue;
import com.dorvoria.mobilewallet.tools.StringUtils;

import app.res.StringResourceIds;
import app.ui.AppConfig;
import app.ui.DrawerHelper;

import network.api.PaymentApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import viewmodels.PaymentCodeViewModel;

/**
 * Alipay+ payment codes: the auth code (and the payment code issued with it) and the payment
 * status of a code, through PaymentApi with the bearer client. It is also the factory of the
 * PaymentCodeViewModel that shows its results.
 *
 * A new auth code is kept in DrawerHelper.selectedAccountId, where the Alipay+ SDK reads it
 * (AlipayOAuthService). postPaymentCode() posts the payment code of the auth code held, or null
 * once that auth code was dropped, so the screen asks for a new one. A payment-details answer
 * without a payment yet (a non-zero code) or a failed poll posts null, which makes the screen poll
 * again; a payment posts its details.
 */
public class PaymentRepository implements ViewModelProvider.Factory {

    private final MutableLiveData<OneTimeValue<GetAuthCodeResponse>> authCode = new MutableLiveData<>();
    private final MutableLiveData<OneTimeValue<String>> paymentCode = new MutableLiveData<>();
    private final MutableLiveData<OneTimeValue<GetPaymentDetailsResponse>> paymentDetails = new MutableLiveData<>();
    /**
     * Only requestAuthCode sets this: true before the call, false on every outcome.
     */
    private final MutableLiveData<OneTimeValue<Boolean>> loading = new MutableLiveData<>();
    private final MutableLiveData<OneTimeValue<CScanBIdentifyCodeResponse>> identifyCodeResult = new MutableLiveData<>();

    /**
     * The last auth code the server accepted (code 0 and non-empty). postPaymentCode compares it
     * with DrawerHelper.selectedAccountId to see whether it is still current.
     */
    private GetAuthCodeResponse currentAuthCode;

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches ViewModel or any other supertype of PaymentCodeViewModel,
        // and those requests still get a PaymentCodeViewModel. Any other class throws.
        if (modelClass.isAssignableFrom(PaymentCodeViewModel.class)) {
            return (T) new PaymentCodeViewModel(this);
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }

    public LiveData<OneTimeValue<GetAuthCodeResponse>> getAuthCode() {
        return authCode;
    }

    public LiveData<OneTimeValue<String>> getPaymentCode() {
        return paymentCode;
    }

    public LiveData<OneTimeValue<GetPaymentDetailsResponse>> getPaymentDetails() {
        return paymentDetails;
    }

    public LiveData<OneTimeValue<Boolean>> getLoading() {
        return loading;
    }

    public LiveData<OneTimeValue<CScanBIdentifyCodeResponse>> getIdentifyCodeResult() {
        return identifyCodeResult;
    }

    /**
     * Asks for a new auth code. Success keeps it and posts it; a refusal is shown with the
     * server's message and nothing is posted, so the screens do not ask again by themselves.
     */
    public void requestAuthCode(final Activity activity, GetAuthCodeRequest request) {
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        // A missing client returns before loading is set, so observers get neither a loading flag
        // nor a result.
        if (retrofit == null) {
            return;
        }
        loading.setValue(new OneTimeValue<>(true));
        retrofit.create(PaymentApi.class).getAuthCode(request).enqueue(new Callback<GetAuthCodeResponse>() {
            @Override
            public void onResponse(Call<GetAuthCodeResponse> call, Response<GetAuthCodeResponse> response) {
                // loading is cleared before any branching, so every response, successful or not,
                // ends the loading state.
                loading.setValue(new OneTimeValue<>(false));
                // HTTP errors go to the activity's handler. The cast requires the activity to be a
                // BaseActivity, or it throws ClassCastException.
                if (!response.isSuccessful()) {
                    ((BaseActivity) activity).showUnsuccessfulResponse(response.code(), activity);
                    return;
                }
                GetAuthCodeResponse body = response.body();
                if (body == null) {
                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.empty_response));
                } else if (body.getCode() == 0 && !StringUtils.isEmpty(body.getAuthCode())) {
                    currentAuthCode = body;
                    // Both values are set together, which is the pairing postPaymentCode checks.
                    // If selectedAccountId is later cleared or changed, postPaymentCode posts
                    // null.
                    DrawerHelper.selectedAccountId = body.getAuthCode();
                    authCode.setValue(new OneTimeValue<>(body));
                } else {
                    DialogUtils.showMessage(activity, body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetAuthCodeResponse> call, Throwable t) {
                loading.setValue(new OneTimeValue<>(false));
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.request_failed));
            }
        });
    }

    /** Posts the payment code of the auth code held; null when there is none (or it expired). */
    public void postPaymentCode() {
        // Three cases post null: no accepted auth code yet, an empty selectedAccountId, or a
        // selectedAccountId that differs from currentAuthCode's auth code.
        if (currentAuthCode == null || StringUtils.isEmpty(DrawerHelper.selectedAccountId)
                || !DrawerHelper.selectedAccountId.equals(currentAuthCode.getAuthCode())) {
            paymentCode.setValue(null);
            return;
        }
        // The payment code comes from the same response as the auth code; no extra call is made.
        paymentCode.setValue(new OneTimeValue<>(currentAuthCode.getPaymentCode()));
    }

    /** Asks whether a merchant has charged the code; see the class comment for what is posted. */
    public void requestPaymentDetails(final Activity activity, GetPaymentDetailsRequest request) {
        // This call never touches loading, so polling shows no progress state.
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit == null) {
            return;
        }
        retrofit.create(PaymentApi.class).getPaymentDetails(request).enqueue(new Callback<GetPaymentDetailsResponse>() {
            @Override
            public void onResponse(Call<GetPaymentDetailsResponse> call, Response<GetPaymentDetailsResponse> response) {
                if (!response.isSuccessful()) {
                    // Only the unauthorized code goes to the activity's handler, and in that case
                    // nothing is posted. Every other HTTP error posts null, like an unpaid code.
                    if (response.code() == AppConfig.httpUnauthorizedCode) {
                        ((BaseActivity) activity).showUnsuccessfulResponse(response.code(), activity);
                    } else {
                        paymentDetails.setValue(null);
                    }
                    return;
                }
                GetPaymentDetailsResponse body = response.body();
                // A null body is treated like a non-zero code: both post null.
                if (body != null && body.getCode() == 0) {
                    paymentDetails.setValue(new OneTimeValue<>(body));
                } else {
                    paymentDetails.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<GetPaymentDetailsResponse> call, Throwable t) {
                // A failed connection also posts null, so observers see it the same way as "not
                // paid yet".
                paymentDetails.setValue(null);
            }
        });
    }
}
