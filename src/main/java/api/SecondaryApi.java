package api;

/**
 * Retrofit service of RetrofitProvider.createSecondaryApi; nothing calls it yet.
 */
public interface SecondaryApi {
}
