/*
 * Holds the server settings, each read from a system property with a built-in default.
 */
package api;

/**
 * Where the app finds its server. The address is a setting, read from the system property
 * "wallet.server.url"; by default it is the bank server's stand-in on this machine. The login
 * screen's environment switch moves BASE_URL to one of four addresses, each a setting
 * ("wallet.environment1.url" to "wallet.environment4.url") that defaults to that same server.
 */
public class ServerConfig {

    public static final String LOCAL_URL = System.getProperty("wallet.server.url", "http://127.0.0.1:8089/");

    public static String BASE_URL = LOCAL_URL;

    /**
     * Copied from BASE_URL once, when the class is initialised. A later change to BASE_URL does
     * not change it.
     */
    public static String PUBLIC_BASE_URL = BASE_URL;

    /**
     * For example, environment(2) reads wallet.environment2.url and falls back to LOCAL_URL.
     */
    public static String environment(int number) {
        return System.getProperty("wallet.environment" + number + ".url", LOCAL_URL);
    }

    /**
     * The property is read anew on every call, so a value set later is seen.
     */
    public static String getClientSecret() {
        return System.getProperty("wallet.client.secret", "local-client-secret");
    }
}
