/*
 * Every getter forwards to one of five PaymentRepository getters and every action to one of three
 * repository calls, so the view model keeps no state. Several public names are aliases for the
 * same call. Screens observe the OneTimeValue-wrapped LiveData and start work with the request
 * methods, passing their Activity through to the repository.
 */
package viewmodels;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dorvoria.mobilewallet.network.models.CScanBIdentifyCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsRequest;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsResponse;
import com.dorvoria.mobilewallet.tools.OneTimeValue;

import repository.PaymentRepository;

/**
 * Alipay+ auth code, payment code and payment status for the scan screens (ScanBarcodeActivity,
 * BScancActivity, ShowQRActivity), each under the names its screen uses. The work is done by
 * PaymentRepository, which also builds this view model.
 */
public class PaymentCodeViewModel extends ViewModel {

    private final PaymentRepository repository;

    public PaymentCodeViewModel(PaymentRepository repository) {
        this.repository = repository;
    }

    /**
     * authCode, getAuthCodeResult and getAuthCodeLiveData all call repository.getAuthCode(), so
     * observing any of them behaves the same.
     */
    public LiveData<OneTimeValue<GetAuthCodeResponse>> authCode() {
        return repository.getAuthCode();
    }

    public LiveData<OneTimeValue<GetAuthCodeResponse>> getAuthCodeResult() {
        return repository.getAuthCode();
    }

    public LiveData<OneTimeValue<GetAuthCodeResponse>> getAuthCodeLiveData() {
        return repository.getAuthCode();
    }

    /**
     * paymentCode and getQrCodeLiveData both read getPaymentCode(), which refreshAuthCode and
     * fetchQrCode fill through postPaymentCode.
     */
    public LiveData<OneTimeValue<String>> paymentCode() {
        return repository.getPaymentCode();
    }

    public LiveData<OneTimeValue<String>> getQrCodeLiveData() {
        return repository.getPaymentCode();
    }

    public LiveData<OneTimeValue<GetPaymentDetailsResponse>> paymentDetails() {
        return repository.getPaymentDetails();
    }

    public LiveData<OneTimeValue<GetPaymentDetailsResponse>> getPaymentDetailsLiveData() {
        return repository.getPaymentDetails();
    }

    /**
     * isLoading and getLoadingState both return getLoading(); the loading flag is wrapped in
     * OneTimeValue like the results.
     */
    public LiveData<OneTimeValue<Boolean>> isLoading() {
        return repository.getLoading();
    }

    public LiveData<OneTimeValue<Boolean>> getLoadingState() {
        return repository.getLoading();
    }

    public LiveData<OneTimeValue<CScanBIdentifyCodeResponse>> getIdentifyCodeResult() {
        return repository.getIdentifyCodeResult();
    }

    /**
     * fetchAuthCode and requestAuthCode are the same call; the activity goes to the repository
     * along with the request.
     */
    public void fetchAuthCode(Activity activity, GetAuthCodeRequest request) {
        repository.requestAuthCode(activity, request);
    }

    public void requestAuthCode(Activity activity, GetAuthCodeRequest request) {
        repository.requestAuthCode(activity, request);
    }

    /** Posts the payment code of the auth code held (or null, which asks for a new auth code). */
    public void refreshAuthCode() {
        repository.postPaymentCode();
    }

    /**
     * This is the same call as refreshAuthCode: both run postPaymentCode.
     */
    public void fetchQrCode() {
        repository.postPaymentCode();
    }

    /**
     * fetchPaymentDetails and requestPaymentDetails both call the repository's
     * requestPaymentDetails with the same arguments.
     */
    public void fetchPaymentDetails(Activity activity, GetPaymentDetailsRequest request) {
        repository.requestPaymentDetails(activity, request);
    }

    public void requestPaymentDetails(Activity activity, GetPaymentDetailsRequest request) {
        repository.requestPaymentDetails(activity, request);
    }
}
