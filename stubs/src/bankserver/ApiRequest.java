package bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bank's server: one incoming call as an endpoint handler sees it. The JSON body,
 * the query parameters, and the checks of the app's three kinds of client.
 *
 * The app's header names are hidden settings, so nothing here reads a header by name: the client
 * secret is a header value equal to it, and a token is a header value that equals or ends with a
 * token the server issued (a bearer value is some prefix, a space or none, then the token).
 * <ul>
 * <li>session client: the client secret (requireSessionClient);</li>
 * <li>auth client: the client secret, an auth token from service/generate-auth-token and the
 * device id that token was issued for (requireAuthClient);</li>
 * <li>bearer clients: the access token from login (requireSession).</li>
 * </ul>
 * A missing or unknown token ends the call with HTTP 401.
 */
public final class ApiRequest {

    private final HttpExchange exchange;
    private final BankState state;
    private final String method;
    private final String path;
    private JsonObject body;
    private Map<String, String> query;

    ApiRequest(HttpExchange exchange, BankState state, String method, String path) {
        this.exchange = exchange;
        this.state = state;
        this.method = method;
        this.path = path;
    }

    public BankState state() {
        return state;
    }

    public String method() {
        return method;
    }

    /** Path without leading or trailing "/", e.g. "client/send-sms-otp". */
    public String path() {
        return path;
    }

    public HttpExchange exchange() {
        return exchange;
    }

    /** The JSON object body; an empty body reads as {}. Anything but an object is HTTP 400. */
    public JsonObject body() {
        if (body == null) {
            String text;
            try (InputStream in = exchange.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                throw ApiException.badRequest("Could not read the request body.");
            }
            if (text.isEmpty()) {
                body = new JsonObject();
            } else {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (!e.isJsonObject()) throw ApiException.badRequest("The request body must be a JSON object.");
                    body = e.getAsJsonObject();
                } catch (JsonParseException e) {
                    throw ApiException.badRequest("The request body is not valid JSON.");
                }
            }
        }
        return body;
    }

    /** A body field as trimmed text ("" when missing or null; numbers and booleans as text). */
    public String str(String key) {
        return text(body(), key);
    }

    /** A body field as sent, not trimmed (passwords): "" when missing, null or not a plain value. */
    public String raw(String key) {
        JsonElement e = body().get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** A field of a JSON object as trimmed text ("" when missing, null or not a plain value). */
    public static String text(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) return "";
        return e.getAsString().trim();
    }

    /** A body field that is a JSON object, or null. */
    public JsonObject obj(String key) {
        JsonElement e = body().get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** A body field as an int, or the default when missing or not a number. */
    public int intValue(String key, int dflt) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A query parameter ("" when absent). */
    public String query(String name) {
        if (query == null) {
            Map<String, String> q = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8),
                            URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            query = q;
        }
        String v = query.get(name);
        return v == null ? "" : v.trim();
    }

    public Map<String, String> queryParams() {
        query("");
        return Collections.unmodifiableMap(query);
    }

    /** Every value of every request header, trimmed. */
    public List<String> headerValues() {
        List<String> values = new ArrayList<>();
        for (List<String> vs : exchange.getRequestHeaders().values()) {
            for (String v : vs) {
                if (v != null) values.add(v.trim());
            }
        }
        return values;
    }

    public boolean hasClientSecret() {
        String secret = state.clientSecret();
        return secret != null && headerValues().contains(secret);
    }

    /** The session client: the client secret must be among the header values, else HTTP 401. */
    public void requireSessionClient() {
        if (!hasClientSecret()) {
            throw ApiException.unauthorized("Unknown client.");
        }
    }

    /**
     * The auth client: client secret, a live auth token and the device id it was issued for; else
     * HTTP 401 (the app then asks for a new auth token and tries again).
     */
    public AuthToken requireAuthClient() {
        requireSessionClient();
        List<String> values = headerValues();
        AuthToken t = state.findAuthToken(values);
        if (t == null) {
            throw ApiException.unauthorized("Your session has expired. Please try again.");
        }
        if (!t.deviceId.isEmpty() && !values.contains(t.deviceId)) {
            throw ApiException.unauthorized("This token was issued to another device.");
        }
        return t;
    }

    /** A bearer client: the access token of a live session, else HTTP 401 (the app logs out). */
    public Session requireSession() {
        Session s = state.findSession(headerValues());
        if (s == null) {
            throw ApiException.unauthorized("Your session has expired. Please log in again.");
        }
        return s;
    }

    /** The account of the live session (HTTP 401 without one). */
    public Account requireAccount() {
        Session s = requireSession();
        Account a = state.accountByNo(s.accountNo);
        if (a == null) {
            throw ApiException.unauthorized("Your session has expired. Please log in again.");
        }
        return a;
    }

    /** Either the client secret or any live token (auth or access); else HTTP 401. */
    public void requireAnyClient() {
        List<String> values = headerValues();
        if (hasClientSecret() || state.findAuthToken(values) != null || state.findSession(values) != null) {
            return;
        }
        throw ApiException.unauthorized("Unknown client.");
    }

    public boolean fromLoopback() {
        return exchange.getRemoteAddress() != null && exchange.getRemoteAddress().getAddress() != null
                && exchange.getRemoteAddress().getAddress().isLoopbackAddress();
    }
}
