/*
 * Builds Retrofit clients for PrimaryApi and SecondaryApi that share one setup. Each uses an
 * OkHttp client with 30-second connect and read timeouts and a certificate pin from AppConfig.
 * Body logging is added when DebugLog.DEBUG is set, and an interceptor adds auth and accept
 * headers to every request. The bearer token is read from preferences on each request, so a token
 * saved after the client is built still applies. Each create*Api call builds a new Retrofit and
 * OkHttpClient.
 */
package com.dorvoria.mobilewallet.tools

import android.content.Context
import api.PrimaryApi
import api.SecondaryApi
import constants.ApiConstants
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {

    @JvmStatic
    fun createRetrofit(context: Context): Retrofit {

        // AppConfig supplies the pinned host pattern and pin, plus the names and values of both
        // headers.
        val secretStrings: AppConfig = AppConfig.getInstance()
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Initialize and configure CertificatePinner
        val certificatePinner = CertificatePinner.Builder()
            .add(secretStrings.setting15, secretStrings.setting1)
            .build()

        // build an httpClient for retrofit with auth headers added,logging level (dev only)
        // and connection timeout
        // certificate pinning
        val clientBuilder =
            OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                .certificatePinner(certificatePinner)
        // add interceptor(logs request headers, and body)(dev only)
        if (DebugLog.DEBUG) {
            // Application interceptors run in the order they are added, so this logger sees each
            // request before the auth header is attached.
            clientBuilder.addInterceptor(httpLoggingInterceptor)
        }

        // add interceptor to set auth headers
        clientBuilder.addInterceptor { chain: Interceptor.Chain ->
            addAuthHeader(
                context,
                secretStrings,
                chain
            )
        }

        return Retrofit.Builder().baseUrl(ApiConstants.BASE_URL)
            .client(clientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    private fun addAuthHeader(
        context: Context,
        secretStrings: AppConfig,
        chain: Interceptor.Chain
    ): Response {
        // get bearer token from shared preferences
        val token: String = PreferenceUtils.getStringPreference(
            context,
            "pref_bearer_token", ""
        )
        // strip leading and trailing spaces and control characters from the stored token
        val trimmedToken = token.trim { it <= ' ' }
        val authHeaderName: String = secretStrings.setting5
        // setting11 prefixes the token. With no stored token, the default "" leaves only the
        // prefix as the header value.
        val authHeaderValue: String = secretStrings.setting11 + trimmedToken
        val acceptHeaderName: String = secretStrings.setting9
        val acceptHeaderValue: String = secretStrings.setting10
        val request: Request = chain.request()
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is kept alongside.
        val newRequest: Request = request.newBuilder()
            .addHeader(
                authHeaderName,
                authHeaderValue
            )
            .addHeader(acceptHeaderName, acceptHeaderValue).build()
        return chain.proceed(newRequest)
    }

    @JvmStatic
    fun createPrimaryApi(context: Context): PrimaryApi {
        // Nothing is cached; each call builds a new OkHttpClient, with its own connection pool.
        val retrofit = createRetrofit(context)
        return retrofit.create(PrimaryApi::class.java)
    }

    @JvmStatic
    fun createSecondaryApi(context: Context): SecondaryApi {
        val retrofit = createRetrofit(context)
        return retrofit.create(SecondaryApi::class.java)
    }

}
