/*
 * Retrofit service for the salary advance: one GET with no parameters, whose answer Retrofit
 * converts into GetLoanDetailsResponse.
 */
package api;

import com.dorvoria.mobilewallet.network.models.GetLoanDetailsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LoanApiService {

    /**
     * The salary advance offer (tier, limits, fee rule) and the outstanding advance, if any
     * (balance, fee, avail date as epoch milliseconds).
     */
    @GET("salary-loan/get-loan-details")
    Call<GetLoanDetailsResponse> getLoanDetails();
}
