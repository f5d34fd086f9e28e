/*
 * Holds two LiveData values for an observer. The loading flag is set true before the request and
 * false in either callback. The question reply is set only after its checks pass. Because LiveData
 * keeps its last value, a new observer at once receives the previous questions.
 */
package app.viewmodels;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionResponse;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.DebugLog;

import network.api.SurveyApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the customer survey questions for the home screen. A reply is posted only when it holds
 * at least one question; failures end the loading state and post nothing, so no survey is shown.
 */
public class SurveyViewModel extends ViewModel {

    private final MutableLiveData<GetSurveyQuestionResponse> surveyQuestions = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public LiveData<GetSurveyQuestionResponse> getSurveyQuestionsLiveData() {
        return surveyQuestions;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    /**
     * When no client can be built, the method returns before loading is touched, so observers see
     * no loading state at all.
     */
    public void loadQuestions(Activity activity) {
        Retrofit retrofit = ApiClient.createDefaultBearerClient(activity);
        if (retrofit == null) {
            return;
        }

        loading.setValue(true);
        retrofit.create(SurveyApi.class).getSurveyQuestions().enqueue(new Callback<GetSurveyQuestionResponse>() {
            @Override
            public void onResponse(Call<GetSurveyQuestionResponse> call, Response<GetSurveyQuestionResponse> response) {
                // setValue is allowed here because Retrofit on Android delivers callbacks on the
                // main thread.
                loading.setValue(false);
                GetSurveyQuestionResponse body = response.body();
                // getCode() is checked for null before the == 0 comparison, which unboxes it. For
                // example, HTTP 200 with code 0 and an empty question list fails the last test and
                // is only logged.
                if (response.isSuccessful() && body != null && body.getCode() != null && body.getCode() == 0
                        && body.getSurveyQuestions() != null && !body.getSurveyQuestions().isEmpty()) {
                    surveyQuestions.setValue(body);
                } else {
                    DebugLog.logDebug("No survey questions: HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<GetSurveyQuestionResponse> call, Throwable t) {
                loading.setValue(false);
                DebugLog.logDebug("Survey questions request failed: " + t);
            }
        });
    }
}
