/*
 * Keeps the activity and request given at construction. submitRequest sends that request with a
 * bearer client, and its callback posts to result, which getResult exposes. Every failure path
 * except a missing client posts null before showing its message, so observers still get a value
 * when the request ends.
 */
package repository;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvoria.mobilewallet.activities.BaseActivity;
import com.dorvoria.mobilewallet.network.models.UpdateInfoRequest;
import com.dorvoria.mobilewallet.network.models.UpdateInfoResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.OneTimeValue;

import app.res.StringResourceIds;

import network.api.MaintenanceApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends one request to update the logged-in client's personal details. Every answer with a body
 * is posted to getResult(), whatever its code; an HTTP error or a failed connection is shown to
 * the user instead.
 */
public class UpdateInfoRepository {

    private final Activity activity;
    private final UpdateInfoRequest request;
    /**
     * Holds no value until the first answer. A null posted later still reaches observers as a
     * change.
     */
    private final MutableLiveData<OneTimeValue<UpdateInfoResponse>> result = new MutableLiveData<>();

    public UpdateInfoRepository(Activity activity, UpdateInfoRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public LiveData<OneTimeValue<UpdateInfoResponse>> getResult() {
        return result;
    }

    /**
     * Each call sends the same request again and posts a new result.
     */
    public void submitRequest() {
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        // With no client the method returns without posting, so result keeps its previous value.
        if (retrofit == null) {
            return;
        }

        retrofit.create(MaintenanceApi.class).updateInfoRequest(request).enqueue(new Callback<UpdateInfoResponse>() {
            @Override
            public void onResponse(Call<UpdateInfoResponse> call, Response<UpdateInfoResponse> response) {
                if (!response.isSuccessful()) {
                    // Null is posted before the error is shown. The cast below requires the
                    // activity to be a BaseActivity.
                    result.setValue(null);
                    ((BaseActivity) activity).showUnsuccessfulResponse(response.code(), activity);
                    return;
                }
                UpdateInfoResponse body = response.body();
                if (body == null) {
                    result.setValue(null);
                    DialogUtils.showMessage(activity, activity.getString(StringResourceIds.empty_response));
                    return;
                }
                body.print();
                result.setValue(new OneTimeValue<>(body));
            }

            @Override
            public void onFailure(Call<UpdateInfoResponse> call, Throwable t) {
                // A failed connection posts null just like an HTTP error, so observers cannot tell
                // the two apart.
                result.setValue(null);
                DialogUtils.showMessage(activity, activity.getString(StringResourceIds.request_failed));
            }
        });
    }
}
