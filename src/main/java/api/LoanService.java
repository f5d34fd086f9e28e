/*
 * Retrofit service for quoting and booking a salary advance. Both methods POST their request
 * object as the body. Each returns a Call that sends nothing until it is executed or enqueued.
 */
package api;

import com.dorvoria.mobilewallet.network.models.GetLoanInterestRequest;
import com.dorvoria.mobilewallet.network.models.GetLoanInterestResponse;
import com.dorvoria.mobilewallet.network.models.LoanBookingRequest;
import com.dorvoria.mobilewallet.network.models.LoanBookingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoanService {

    /** The interest rate and due date (epoch milliseconds) of an advance of the given amount. */
    @POST("salary-loan/get-loan-interest")
    Call<GetLoanInterestResponse> getLoanInterest(@Body GetLoanInterestRequest request);

    /**
     * Books the advance: checks the password, credits the net proceeds to the account and returns
     * the new loan account info with a reference number.
     */
    @POST("salary-loan/book-loan")
    Call<LoanBookingResponse> bookLoan(@Body LoanBookingRequest request);
}
