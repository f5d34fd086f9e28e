/*
 * renewMastercard shows a non-cancellable progress dialog on the activity, then enqueues
 * CardService.renewMastercard. The callbacks hold the activity and dialog only through weak
 * references and first check that the activity is still alive. If the activity is gone or
 * finishing, a code-0 reply is still posted and everything else is dropped, with no dialog
 * touched. With a live activity, the progress dialog is dismissed and the reply is sorted into
 * HTTP error, empty body, code 0, code -114 logout, or the server's message.
 */
package viewmodels;

import android.app.Activity;
import android.app.ProgressDialog;

import java.lang.ref.WeakReference;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;
import com.dorvoria.mobilewallet.network.models.RenewMastercardRequest;
import com.dorvoria.mobilewallet.network.models.RenewMastercardResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DialogUtils;

import app.res.StringResourceIds;

import network.api.CardService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Renews the virtual Mastercard. Only an accepted renewal is posted to getRenewResponse(); a
 * refusal or a failure is shown to the user in a dialog. A progress dialog covers the request.
 */
public class RenewMastercardViewModel extends ViewModel {

    /**
     * Has no initial value, so observers first hear of it on an accepted renewal; each later
     * success replaces it.
     */
    private final MutableLiveData<RenewMastercardResponse> renewResponse = new MutableLiveData<>();

    public LiveData<RenewMastercardResponse> getRenewResponse() {
        return renewResponse;
    }

    public void renewMastercard(final Activity activity, RenewMastercardRequest request) {
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit == null) {
            return;
        }

        // The dialog is shown before the request. Because setCancelable(false) stops a back press
        // from closing it, only the callbacks dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(StringResourceIds.progress_message));
        progressDialog.show();
        // Weak references keep the pending call from holding the activity or its dialog strongly,
        // so either may read null in the callbacks.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final WeakReference<ProgressDialog> dialogRef = new WeakReference<>(progressDialog);

        retrofit.create(CardService.class).renewMastercard(request).enqueue(new Callback<RenewMastercardResponse>() {
            @Override
            public void onResponse(Call<RenewMastercardResponse> call, Response<RenewMastercardResponse> response) {
                final Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    // An accepted renewal is posted even when no screen can show it, so an
                    // observer that stays registered still receives it; a refusal is dropped
                    // silently here.
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                        renewResponse.setValue(response.body());
                    }
                    return;
                }
                ProgressDialog progressDialog = dialogRef.get();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (!response.isSuccessful()) {
                    ((BaseActivity) activity).showUnsuccessfulResponse(response.code(), activity);
                    return;
                }

                RenewMastercardResponse body = response.body();
                if (body == null) {
                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.empty_response));
                } else if (body.getCode() == 0) {
                    renewResponse.setValue(body);
                } else if (body.getCode() == -114 && activity instanceof IdleLogoutActivity) {
                    ((IdleLogoutActivity) activity).forceLogout(body.getMessage());
                } else {
                    DialogUtils.showMessage(activity, body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<RenewMastercardResponse> call, Throwable t) {
                final Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    // Nothing is shown or dismissed when the activity is gone, and renewResponse
                    // keeps its previous value.
                    return;
                }
                ProgressDialog progressDialog = dialogRef.get();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.request_failed));
            }
        });
    }
}
