/*
 * Asks ApiClient for a bearer Retrofit client from the context on each call and creates the
 * ELoadingApi implementation from it.
 */
package modules;

import android.content.Context;

import com.dorvoria.mobilewallet.tools.ApiClient;

import network.api.ELoadingApi;

/**
 * Provides the buy-load service; its client reads the login token on every request.
 */
public final class BuyLoadServiceModule {
    public static ELoadingApi provideJaldeTiaService(Context context) {
        return ApiClient.createBearerClientFromContext(context).create(ELoadingApi.class);
    }
}
