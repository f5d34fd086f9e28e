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

public class ApiClient {
    public static AppConfig config = AppConfig.getInstance();

    public static Retrofit createClient(final Context context) {
        if (!isNetworkAvailable(context)) {
            DialogUtils.showMessage(context, context.getString(StringResourceIds.resourceId592));
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;
        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.c(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(config.getSetting15(), config.getSetting1())
                .build();

        client = new OkHttpClient.Builder()
                .Q(30, TimeUnit.SECONDS)
                .f(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) client.a(logging);
        client.a(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .a(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.PUBLIC_BASE_URL)
                .f(okClient)
                .a(rd.a_2.f())
                .build();

        return retrofit;
    }

    public static Retrofit createBearerClient(Context context) {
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
        logging.c(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(config.getSetting15(), config.getSetting1())
                .build();

        client = new OkHttpClient.Builder()
                .Q(15, TimeUnit.SECONDS)
                .f(15, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) client.a(logging);
        client.a(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .a(config.getSetting5(), config.getSetting11() + bearerTokenFinal)
                        .a(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .f(okClient)
                .a(rd.a_2.f())
                .build();

        return retrofit;
    }

    public static Retrofit createAuthClient(final Context context) {
        if (!isNetworkAvailable(context)) {
            DialogUtils.showMessage(context, context.getString(StringResourceIds.resourceId592));
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;
        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.c(HttpLoggingInterceptor.Level.BODY);


        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(config.getSetting15(), config.getSetting1())
                .build();

        client = new OkHttpClient.Builder()
                .Q(30, TimeUnit.SECONDS)
                .f(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        String authenticationToken = PreferenceUtils.getString(context, "pref_authentication_token", "").trim();
        final String authenticationTokenFinal = authenticationToken;
        final  String deviceIDFinal = DeviceUtils.getDeviceId(context);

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

        if (DebugLog.DEBUG) client.a(logging);
        client.a(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .a(config.getSetting6(), ServerConfig.getClientSecret())
                        .a(config.getSetting7(), authenticationTokenFinal)
                        .a(config.getSetting8(), deviceIDFinal)
                        .a(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .f(okClient)
                .a(rd.a_2.f())
                .build();

        return retrofit;
    }

    public static Retrofit createLongAuthClient(final Context context) {
        if (!isNetworkAvailable(context)) {
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;
        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.c(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(config.getSetting15(), config.getSetting1())
                .build();

        client = new OkHttpClient.Builder()
                .Q(90, TimeUnit.SECONDS)
                .f(90, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        String authenticationToken = PreferenceUtils.getString(context, "pref_authentication_token", "").trim();
        final String authenticationTokenFinal = authenticationToken;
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

        if (DebugLog.DEBUG) client.a(logging);
        client.a(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .a(config.getSetting6(), ServerConfig.getClientSecret())
                        .a(config.getSetting7(), authenticationTokenFinal)
                        .a(config.getSetting8(), deviceIDFinal)
                        .a(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .f(okClient)
                .a(rd.a_2.f())
                .build();

        return retrofit;
    }

    public static Retrofit createSessionClient(final Context context) {
        if (!isNetworkAvailable(context)) {
            DialogUtils.showMessage(context, context.getString(StringResourceIds.resourceId592));
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;

        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.c(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(config.getSetting15(), config.getSetting1())
                .build();

        client = new OkHttpClient.Builder()
                .Q(30, TimeUnit.SECONDS)
                .f(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) client.a(logging);
        client.a(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .a(config.getSetting6(), ServerConfig.getClientSecret())
                        .a(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .f(okClient)
                .a(rd.a_2.f())
                .build();

        return retrofit;
    }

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
        logging.c(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(config.getSetting15(), config.getSetting1())
                .build();

        client = new OkHttpClient.Builder()
                .Q(120, TimeUnit.SECONDS)
                .f(120, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) client.a(logging);
        client.a(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .a(config.getSetting5(), config.getSetting11() + bearerTokenFinal)
                        .a(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .f(okClient)
                .a(rd.a_2.f())
                .build();

        return retrofit;
    }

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
        logging.c(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(config.getSetting15(), config.getSetting1())
                .build();

        client = new OkHttpClient.Builder()
                .Q(30, TimeUnit.SECONDS)
                .f(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) client.a(logging);
        client.a(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .a(config.getSetting5(), config.getSetting11() + bearerTokenFinal)
                        .a(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .f(okClient)
                .a(rd.a_2.f())
                .build();

        return retrofit;
    }

    public static Retrofit createBearerClientFromContext(final Context context) {
        if (!isNetworkAvailable(context)) {
            return null;
        }

        OkHttpClient.Builder client;
        OkHttpClient okClient;
        Retrofit retrofit = null;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.c(HttpLoggingInterceptor.Level.BODY);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(config.getSetting15(), config.getSetting1())
                .build();

        client = new OkHttpClient.Builder()
                .Q(30, TimeUnit.SECONDS)
                .f(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner);

        if (DebugLog.DEBUG) client.a(logging);
        client.a(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .a(config.getSetting5(), config.getSetting11() + PreferenceUtils.getString(context, "pref_bearer_token", ""))
                        .a(config.getSetting9(), config.getSetting10())
                        .build();

                return chain.proceed(request);
            }
        });

        okClient = client.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.BASE_URL)
                .f(okClient)
                .a(rd.a_2.f())
                .build();

        return retrofit;
    }

    public static String withHttpScheme(String str) {
        if (!str.startsWith("https://") && !str.startsWith("http://")) {
            str = "https://" + str;
        }

        return str;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean wifi = false;
        boolean mobile = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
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
                    mobile = (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnected());
                }
            }
        }
        return (wifi || mobile);
    }
}
