package bankserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the bank's server: builders for the reply envelope. Every JSON reply carries
 * "code" (0 on success) and "message"; the fields of the app's response model sit beside them.
 */
public final class Reply {

    private Reply() {
    }

    /** {"code": 0, "message": message}; add the model's fields to the returned object. */
    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", message);
        return o;
    }

    /** {"code": code, "message": message}: a business failure, sent with HTTP 200. */
    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** "a***s@example.com" / "63917***4567": where a code went, without showing it all. */
    public static String maskTarget(String target) {
        if (target == null || target.isEmpty()) return "";
        int at = target.indexOf('@');
        if (at > 0) {
            String name = target.substring(0, at);
            String shown = name.length() <= 2 ? name.substring(0, 1) : name.charAt(0) + "***" + name.charAt(name.length() - 1);
            return shown + target.substring(at);
        }
        if (target.length() <= 6) return target;
        return target.substring(0, 5) + "***" + target.substring(target.length() - 4);
    }

    /** A money amount as a JSON number with two decimals (the app reads doubles). */
    public static BigDecimal money(BigDecimal amount) {
        return amount == null ? BigDecimal.ZERO.setScale(2) : amount.setScale(2, RoundingMode.HALF_UP);
    }
}
