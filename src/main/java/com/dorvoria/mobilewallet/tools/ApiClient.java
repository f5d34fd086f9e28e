/*
 * Builds Retrofit instances for the wallet's web service, one factory per combination of base URL,
 * timeout and request headers. Each factory first checks connectivity with isNetworkAvailable, and
 * the credentialed ones also read a token from preferences. When a check fails, most factories
 * show a dialog, and all of them return null, so every caller must check for null. Otherwise a
 * factory assembles an OkHttpClient from the shared certificate pinner, an optional body-logging
 * interceptor and an interceptor that adds header names and values from the shared AppConfig to
 * every request. It then wraps that client in Retrofit with a Gson converter.
 */
package com.dorvoria.mobilewallet.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import api.ServerConfig;
import app.res.StringResourceIds;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Shared configuration singleton. The interceptors call its getters on each request, not when
     * the client is built, so a setting changed later also reaches clients that already exist.
     */
    public static AppConfig config = AppConfig.getInstance();

    /**
     * Pins setting15's host to setting1. Both are hidden settings; where they can't form a pin
     * (this build carries placeholders for them), the connection goes unpinned.
     */
    private static CertificatePinner certificatePinner() {
        try {
            // Builder.add throws IllegalArgumentException when the host pattern or the pin string
            // is malformed, and the catch below turns that into the fallback.
            return new CertificatePinner.Builder().add(config.getSetting15(), config.getSetting1()).build();
        } catch (IllegalArgumentException e) {
            // DEFAULT carries no pins, so connections then rely only on the platform's ordinary
            // certificate validation.
            return CertificatePinner.DEFAULT;
        }
    }

    /**
     * Client without credentials against PUBLIC_BASE_URL, with 30-second connect and read
     * timeouts; it adds only the setting9/setting10 header pair. It returns null after showing the
     * no-network message when isNetworkAvailable fails.
     */
    public static Retrofit createClient(final Context context) {
        if (!isNetworkAvailable(context)) {
            DialogUtils.showMessage(context, context.getString(StringResourceIds.resourceId592));
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;
        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level.BODY logs headers and full request and response bodies. With DEBUG false this
        // interceptor is created but never attached.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = certificatePinner();

        // A new builder on each call means each returned Retrofit owns its own OkHttpClient, with
        // its own connection pool and dispatcher. Callers that keep one instance reuse
        // connections; callers that rebuild for every request do not.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        // Interceptors run in the order they are added, so the logger sits outside the header
        // interceptor and logs each request before the headers below are attached.
        if (DebugLog.DEBUG) client.addInterceptor(logging);
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // addHeader appends rather than replaces, so if a request already carries a header
                // with the same name, both values are sent.
                Request request = original.newBuilder()
                        .addHeader(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        // Retrofit's build throws unless a base URL with a path ends in a slash. createClient is
        // the only factory here that uses PUBLIC_BASE_URL.
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.PUBLIC_BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Bearer client with 15-second timeouts, the shortest here. The token is read once from
     * pref_bearer_token, trimmed and captured by the interceptor, so a token saved after this call
     * never reaches the returned instance.
     */
    public static Retrofit createBearerClient(Context context) {
        if (!isNetworkAvailable(context)) {
            DialogUtils.showMessage(context, context.getString(StringResourceIds.resourceId592));
            return null;
        }

        String bearerToken;
        bearerToken = PreferenceUtils.getString(context, "pref_bearer_token", "").trim();

        // The check runs after trim, so a value of only spaces, such as "  ", trims to "" and
        // takes the titled-message path, returning null.
        if (StringUtils.isNullOrEmpty(bearerToken)) {
            DialogUtils.showTitledMessage(context,
                    context.getString(StringResourceIds.resourceId568),
                    context.getString(StringResourceIds.resourceId556));
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;
        final String bearerTokenFinal = bearerToken;
        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = certificatePinner();

        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) client.addInterceptor(logging);
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // The setting5 value is setting11 joined to the token with no separator, so any
                // separator must already sit at the end of setting11. With token abc, the value is
                // setting11 followed directly by abc.
                Request request = original.newBuilder()
                        .addHeader(config.getSetting5(), config.getSetting11() + bearerTokenFinal)
                        .addHeader(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        // Every credentialed factory uses BASE_URL, not PUBLIC_BASE_URL.
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Client authenticated by the client secret, the stored authentication token and the device
     * ID, with 30-second timeouts. It checks connectivity before building the OkHttp builder and
     * checks credentials after; when credentials are missing, the builder is simply discarded.
     */
    public static Retrofit createAuthClient(final Context context) {
        if (!isNetworkAvailable(context)) {
            DialogUtils.showMessage(context, context.getString(StringResourceIds.resourceId592));
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;
        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);


        CertificatePinner certificatePinner = certificatePinner();

        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        String authenticationToken = PreferenceUtils.getString(context, "pref_authentication_token", "").trim();
        final String authenticationTokenFinal = authenticationToken;
        // The device ID is used as returned. createLongAuthClient trims it and this factory does
        // not, so any surrounding whitespace reaches the header here.
        final  String deviceIDFinal = DeviceUtils.getDeviceId(context);

        if (StringUtils.isNullOrEmpty(authenticationTokenFinal) || StringUtils.isNullOrEmpty(deviceIDFinal)) {
            // Both dialog callbacks do nothing: the alert only informs the user, and the null
            // return below is what stops the caller.
            DialogUtils.showAlertDialog(context, context.getString(StringResourceIds.resourceId568), context.getString(StringResourceIds.resourceId556), false, context.getString(StringResourceIds.resourceId567), new DialogUtils.DialogCallback() {
                @Override
                public void onPositiveClick() {
                    return;
                }
                @Override
                public void onNegativeClick() {
                    return;
                }
            });

            return null;
        }

        if (DebugLog.DEBUG) client.addInterceptor(logging);
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Four headers go on every request. The first is the client secret from
                // ServerConfig, read afresh each time; then come the captured token, the device ID
                // and the common setting9 pair.
                Request request = original.newBuilder()
                        .addHeader(config.getSetting6(), ServerConfig.getClientSecret())
                        .addHeader(config.getSetting7(), authenticationTokenFinal)
                        .addHeader(config.getSetting8(), deviceIDFinal)
                        .addHeader(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Same headers and checks as createAuthClient, but with 90-second timeouts. When offline it
     * returns null without showing any message, so the user gets no visible feedback in that case.
     */
    public static Retrofit createLongAuthClient(final Context context) {
        if (!isNetworkAvailable(context)) {
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;
        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = certificatePinner();

        client = new OkHttpClient.Builder()
                .connectTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        String authenticationToken = PreferenceUtils.getString(context, "pref_authentication_token", "").trim();
        final String authenticationTokenFinal = authenticationToken;
        // Trimmed here, so a device ID made only of spaces fails the empty check below.
        final  String deviceIDFinal = DeviceUtils.getDeviceId(context).trim();

        if (StringUtils.isNullOrEmpty(authenticationTokenFinal) || StringUtils.isNullOrEmpty(deviceIDFinal)) {
            DialogUtils.showAlertDialog(context, context.getString(StringResourceIds.resourceId568), context.getString(StringResourceIds.resourceId556), false, context.getString(StringResourceIds.resourceId567), new DialogUtils.DialogCallback() {
                @Override
                public void onPositiveClick() {
                    return;
                }
                @Override
                public void onNegativeClick() {
                    return;
                }
            });

            return null;
        }

        if (DebugLog.DEBUG) client.addInterceptor(logging);
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .addHeader(config.getSetting6(), ServerConfig.getClientSecret())
                        .addHeader(config.getSetting7(), authenticationTokenFinal)
                        .addHeader(config.getSetting8(), deviceIDFinal)
                        .addHeader(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Sends the client secret and the setting9 pair but no user token. It reads no preference, so
     * its only null case is a missing network.
     */
    public static Retrofit createSessionClient(final Context context) {
        if (!isNetworkAvailable(context)) {
            DialogUtils.showMessage(context, context.getString(StringResourceIds.resourceId592));
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;

        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = certificatePinner();

        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) client.addInterceptor(logging);
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .addHeader(config.getSetting6(), ServerConfig.getClientSecret())
                        .addHeader(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Identical to createBearerClient except for 120-second timeouts, the longest in this class.
     */
    public static Retrofit createLongBearerClient(Context context) {
        if (!isNetworkAvailable(context)) {
            DialogUtils.showMessage(context, context.getString(StringResourceIds.resourceId592));
            return null;
        }

        String bearerToken;
        bearerToken = PreferenceUtils.getString(context, "pref_bearer_token", "").trim();

        if (StringUtils.isNullOrEmpty(bearerToken)) {
            DialogUtils.showTitledMessage(context,
                    context.getString(StringResourceIds.resourceId568),
                    context.getString(StringResourceIds.resourceId556));
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;
        final String bearerTokenFinal = bearerToken;
        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = certificatePinner();

        client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) client.addInterceptor(logging);
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .addHeader(config.getSetting5(), config.getSetting11() + bearerTokenFinal)
                        .addHeader(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Identical to createBearerClient except for 30-second timeouts.
     */
    public static Retrofit createDefaultBearerClient(Context context) {
        if (!isNetworkAvailable(context)) {
            DialogUtils.showMessage(context, context.getString(StringResourceIds.resourceId592));
            return null;
        }

        String bearerToken;
        bearerToken = PreferenceUtils.getString(context, "pref_bearer_token", "").trim();

        if (StringUtils.isNullOrEmpty(bearerToken)) {
            DialogUtils.showTitledMessage(context,
                    context.getString(StringResourceIds.resourceId568),
                    context.getString(StringResourceIds.resourceId556));
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;
        final String bearerTokenFinal = bearerToken;
        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = certificatePinner();

        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) client.addInterceptor(logging);
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .addHeader(config.getSetting5(), config.getSetting11() + bearerTokenFinal)
                        .addHeader(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * Bearer client that reads pref_bearer_token inside the interceptor on every request, so a
     * token stored later applies to this instance too. It does no empty check and no trim, and
     * when offline it returns null silently.
     */
    public static Retrofit createBearerClientFromContext(final Context context) {
        if (!isNetworkAvailable(context)) {
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;
        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = certificatePinner();

        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) client.addInterceptor(logging);
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .addHeader(config.getSetting5(), config.getSetting11() + PreferenceUtils.getString(context, "pref_bearer_token", ""))
                        .addHeader(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    public static String withHttpScheme(String str) {
        if (!str.startsWith("https://") && !str.startsWith("http://")) {
            str = "https://" + str;
        }

        return str;
    }

    /**
     * True only when a Wi-Fi or mobile network is connected. Other transports count as
     * unavailable, and a missing ConnectivityManager gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean wifi = false;
        boolean mobile = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Before Android M, every known network is scanned by type name, so a connected Wi-Fi
            // counts even when it is not the active network. From M on, only the active network is
            // consulted.
            if (!DeviceUtils.isAtLeast(Build.VERSION_CODES.M)) {
                NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
                for (NetworkInfo netInfo : networkInfo) {
                    if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                        if (netInfo.isConnected()) wifi = true;
                    }
                    if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                        if (netInfo.isConnected()) mobile = true;
                    }
                }
            } else {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    // connected to wifi
                    wifi = (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected());
                    // A connected active network of any other type, such as Ethernet, leaves both
                    // flags false.
                    mobile = (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnected());
                }
            }
        }
        return (wifi || mobile);
    }
}
