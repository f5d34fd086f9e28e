/*
 * Sends survey answers in one asynchronous Retrofit call and exposes nothing back. Callers get no
 * result, and both outcomes are only written to the debug log.
 */
package app.viewmodels;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.SurveyResponseDetails;
import com.dorvoria.mobilewallet.network.models.SurveyResponseRequest;
import com.dorvoria.mobilewallet.network.models.SurveyResponseResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;

import java.util.ArrayList;
import java.util.List;

import network.api.SurveyApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends the answers of the customer survey. The survey dialog is already closed when this runs,
 * so the outcome is only logged.
 */
public class AccountViewModel extends ViewModel {

    /**
     * Returns silently and sends nothing when createDefaultBearerClient yields null.
     */
    public void submitResponses(Activity activity, List<SurveyResponseDetails> responses) {
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit == null) {
            return;
        }

        // Copies the answers into a new ArrayList, so later changes to the caller's list do not
        // alter the request.
        SurveyResponseRequest request = new SurveyResponseRequest(new ArrayList<>(responses));
        retrofit.create(SurveyApi.class).submitSurveyResponse(request).enqueue(new Callback<SurveyResponseResponse>() {
            @Override
            public void onResponse(Call<SurveyResponseResponse> call, Response<SurveyResponseResponse> response) {
                // body() is null for non-2xx replies, so the log then shows code null next to the
                // HTTP status.
                SurveyResponseResponse body = response.body();
                DebugLog.logDebug("Survey response: HTTP " + response.code() + ", code " + (body == null ? null : body.getCode()));
            }

            @Override
            public void onFailure(Call<SurveyResponseResponse> call, Throwable t) {
                DebugLog.logDebug("Survey response request failed: " + t);
            }
        });
    }
}
