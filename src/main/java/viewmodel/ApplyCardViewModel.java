/*
 * submitApplication builds a bearer Retrofit client for the given activity, raises the loading
 * flag and enqueues CreditCardApi.applyCreditCard. The callback lowers the flag first and then
 * sorts the reply. An HTTP error goes to the activity's showUnsuccessfulResponse. A missing body
 * becomes a dialog. Code 0 posts getRefNo() to reference. Code -114 on an IdleLogoutActivity
 * forces a logout, and any other code shows the server's message. Both LiveData fields are reused
 * across calls, so a second accepted application replaces the earlier reference number.
 */
package viewmodel;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.network.models.ApplyCreditCardRequest;
import com.dorvoria.mobilewallet.network.models.ApplyCreditCardResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DialogUtils;

import app.res.StringResourceIds;

import network.api.CreditCardApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends the credit-card application. The reference number of an accepted application is posted to
 * referenceNumber(); every refusal or failure is shown to the user in a dialog instead.
 */
public class ApplyCardViewModel extends ViewModel {

    /**
     * Starts false, so an observer sees no spinner before the first submit.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<String> reference = new MutableLiveData<>();

    public LiveData<Boolean> isLoading() {
        return loading;
    }

    public LiveData<String> referenceNumber() {
        return reference;
    }

    /**
     * The activity must stay usable until the reply arrives, because the callback shows dialogs on
     * it and casts it to BaseActivity on an HTTP error.
     */
    public void submitApplication(final Activity activity, ApplyCreditCardRequest request) {
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        // When no client can be built, nothing is sent and loading is never raised, so it needs no
        // reset.
        if (retrofit == null) {
            return;
        }

        loading.setValue(true);
        retrofit.create(CreditCardApi.class).applyCreditCard(request).enqueue(new Callback<ApplyCreditCardResponse>() {
            @Override
            public void onResponse(Call<ApplyCreditCardResponse> call, Response<ApplyCreditCardResponse> response) {
                // The flag is lowered before any of the branches below, so every outcome clears
                // it, including the early return on an HTTP error.
                loading.setValue(false);

                if (!response.isSuccessful()) {
                    ((BaseActivity) activity).showUnsuccessfulResponse(response.code(), activity);
                    return;
                }

                ApplyCreditCardResponse body = response.body();
                if (body == null) {
                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.empty_response));
                } else if (body.getCode() == 0) {
                    // Only code 0 posts a value; all other replies leave the last reference number
                    // in place.
                    reference.setValue(body.getRefNo());
                } else if (body.getCode() == -114 && activity instanceof IdleLogoutActivity) {
                    ((IdleLogoutActivity) activity).forceLogout(body.getMessage());
                } else {
                    // This branch handles every other nonzero code, and also -114 when the
                    // activity is not an IdleLogoutActivity.
                    DialogUtils.showMessage(activity, body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ApplyCreditCardResponse> call, Throwable t) {
                loading.setValue(false);
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.request_failed));
            }
        });
    }
}
