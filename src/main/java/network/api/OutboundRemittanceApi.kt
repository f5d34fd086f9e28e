package network.api

import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceBanksResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Send money abroad (outbound remittance) calls of the bearer client. Every reply carries code and
 * message; code 0 with a "response" payload means success.
 */
interface OutboundRemittanceApi {

    /** The receiving banks abroad, the service fee (in the destination currency) and the country. */
    @GET("outbound-remittance/get-banks")
    suspend fun getBanks(@Query("cc") cc: String): Response<OutboundRemittanceBanksResponse>

    /** The rate from one currency to another, e.g. PHP to USD. */
    @POST("outbound-remittance/get-fx-rate")
    suspend fun getFxRate(@Body request: OutboundRemittanceFxRateRequest): Response<OutboundRemittanceFxRateResponse>

    /** Whether the recipient's account at the bank abroad can receive the transfer. */
    @POST("outbound-remittance/get-account-status")
    suspend fun getAccountStatus(@Body request: OutboundRemittanceAccountStatusRequest): Response<OutboundRemittanceAccountStatusResponse>

    /** Sends the money: debits the account with the fee and returns the transaction reference. */
    @POST("outbound-remittance/submit-transaction")
    suspend fun postTransaction(@Body request: OutboundRemittanceTransactionRequest): Response<OutboundRemittanceTransactionResponse>
}
