/*
 * Asks ApiClient for a bearer Retrofit client from the context on each call and creates the
 * OutboundRemittanceApi implementation; its suspend methods run through that client.
 */
package modules;

import android.content.Context;

import com.dorvoria.mobilewallet.tools.ApiClient;

import network.api.OutboundRemittanceApi;

/**
 * Provides the send-money-abroad service; its client reads the login token on every request.
 */
public final class OutboundRemittanceApiModule {
    public static OutboundRemittanceApi provideOutboundRemittanceApi(Context context) {
        return ApiClient.createBearerClientFromContext(context).create(OutboundRemittanceApi.class);
    }
}
