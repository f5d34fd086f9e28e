package api;

/**
 * Where the app finds its server. The address is a setting, read from the system property
 * "wallet.server.url"; by default it is the bank server's stand-in on this machine.
 */
public class ServerConfig {

    public static String BASE_URL = System.getProperty("wallet.server.url", "http://127.0.0.1:8089/");

    public static String PUBLIC_BASE_URL = BASE_URL;

    public static String getClientSecret() {
        return System.getProperty("wallet.client.secret", "local-client-secret");
    }
}
