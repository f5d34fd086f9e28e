/*
 * Retrofit calls for the survey: a parameterless GET for the questions and a POST that submits a
 * SurveyResponseRequest.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.GetSurveyQuestionResponse;
import com.dorvoria.mobilewallet.network.models.SurveyResponseRequest;
import com.dorvoria.mobilewallet.network.models.SurveyResponseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SurveyApi {
    @GET("get-survey-questions")
    Call<GetSurveyQuestionResponse> getSurveyQuestions();

    @POST("survey-response")
    Call<SurveyResponseResponse> submitSurveyResponse(@Body SurveyResponseRequest request);
}
