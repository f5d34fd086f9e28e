/*
 * Accepts a wallet payment request only when its payment string carries the AUBALIPAY
 * transaction-type marker, storing that string in DrawerHelper.selectedRecipientId. It reports
 * success or failure to the callback synchronously.
 */
package com.dorvoria.mobilewallet.services;

import com.alipay.iap.android.wallet.acl.base.APIContext;
import com.alipay.iap.android.wallet.acl.base.Callback;
import com.alipay.iap.android.wallet.acl.payment.PaymentRequest;
import com.alipay.iap.android.wallet.acl.payment.PaymentResult;
import com.alipay.iap.android.wallet.acl.payment.PaymentService;
import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.StringUtils;

import app.ui.DrawerHelper;

public class AlipayPaymentService implements PaymentService {

    @Override
    public void pay(PaymentRequest paymentRequest, APIContext context, Callback<PaymentResult> callback) {
        final PaymentResult result = new PaymentResult();
        String pUrl = paymentRequest.getPaymentString();
        DebugLog.logKeyValue("Alipay pay URL", pUrl);

        // A null or empty string fails the emptiness check first, so contains is never called on
        // null; a string such as "...&txnType=AUBALIPAY&..." takes the success branch.
        if (!StringUtils.isEmpty(pUrl) && pUrl.contains("txnType=AUBALIPAY")) {
            DrawerHelper.selectedRecipientId = pUrl;
            result.setResultCode("9000");
            result.setResultMessage("SUCCESS");
         } else {
            result.setResultCode("4000");
            result.setResultMessage("FAILURE");
        }
        // Exactly one result is delivered on either branch.
        callback.result(result);
    }
}
