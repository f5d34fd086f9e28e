/*
 * Retrofit calls for fund transfers. GETs fetch the receiving-bank list, one bank's info and the
 * previous transaction, and the last two take query options. POSTs send a transfer and a quick
 * transfer.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.FundTransferPreviousTransactionResponse;
import com.dorvoria.mobilewallet.network.models.FundTransferResponse;
import com.dorvoria.mobilewallet.network.models.FundsTransferDestinationBank;
import com.dorvoria.mobilewallet.network.models.FundsTransferSendRequest;
import com.dorvoria.mobilewallet.network.models.QuickTransferRequest;
import com.dorvoria.mobilewallet.network.models.QuickTransferResponse;
import com.dorvoria.mobilewallet.network.models.ReceivingBankInfoResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FundTransferApi {

    @GET("fund-transfer/receiving-banks")
    Call<FundsTransferDestinationBank> getReceivingBanks();

    @GET("fund-transfer/get-receiving-bank-info")
    Call<ReceivingBankInfoResponse> getReceivingBankInfo(@QueryMap Map<String, String> options);

    /**
     * The body is a FundsTransferSendRequest, while the reply is parsed into FundTransferResponse.
     */
    @POST("fund-transfer/transfer")
    Call<FundTransferResponse> transferFunds(@Body FundsTransferSendRequest request);

    @GET("fund-transfer/get-previous-transaction")
    Call<FundTransferPreviousTransactionResponse> getFundTransferPreviousTransaction(@QueryMap Map<String, String> options);

    /**
     * Quick transfer sits under service/, not fund-transfer/, and uses its own request and
     * response models.
     */
    @POST("service/quick-transfer")
    Call<QuickTransferResponse> quickTransfer(@Body QuickTransferRequest request);
}
