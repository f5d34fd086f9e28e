/*
 * Retrofit calls for filing a dispute: a GET for the bank list, a GET for complaints filtered by
 * query options, and a POST that files the dispute. The request and response models carry the
 * ReportProblem names.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.ReportProblemGetAcquirerBankListResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemGetComplaintListResponse;
import com.dorvoria.mobilewallet.network.models.ReportProblemRequest;
import com.dorvoria.mobilewallet.network.models.ReportProblemResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface DisputeApi {

    @GET("dispute/get-bank-list")
    Call<ReportProblemGetAcquirerBankListResponse> getDisputeBankList();

    /**
     * Each options entry becomes a URL-encoded query parameter.
     */
    @GET("dispute/get-complaint-list")
    Call<ReportProblemGetComplaintListResponse> getComplaintList(@QueryMap Map<String, String> options);

    @POST("dispute/file-dispute")
    Call<ReportProblemResponse> fileDispute(@Body ReportProblemRequest request);
}
