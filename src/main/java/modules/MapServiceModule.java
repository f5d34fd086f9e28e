package modules;

import android.content.Context;

import com.dorvoria.mobilewallet.tools.ApiClient;

import network.api.ServiceRegistry;

/**
 * Provides the send-money-abroad service; its client reads the login token on every request.
 */
public final class MapServiceModule {
    public static ServiceRegistry provideMapService(Context context) {
        return ApiClient.createBearerClientFromContext(context).create(ServiceRegistry.class);
    }
}
