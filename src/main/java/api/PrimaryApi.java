package api;

/**
 * Retrofit service of RetrofitProvider.createPrimaryApi; nothing calls it yet.
 */
public interface PrimaryApi {
}
