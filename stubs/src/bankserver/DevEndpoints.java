package bankserver;

import com.google.gson.JsonArray;

/**
 * Stand-in for the bank's server: what a developer or a test may read that the real server would
 * have sent elsewhere. GET /__outbox lists the e-mails and SMS it "sent" (one-time passwords),
 * newest first, optionally only those for ?target=<e-mail or mobile number>. Loopback callers only.
 */
public final class DevEndpoints {

    private DevEndpoints() {
    }

    public static void register(BankServer server) {
        server.get("__outbox", DevEndpoints::outbox);
    }

    static JsonArray outbox(ApiRequest r) {
        if (!r.fromLoopback()) {
            throw new ApiException(403, 403, "The outbox is readable from this machine only.");
        }
        String target = r.query("target");
        String key = target.isEmpty() ? ""
                : BankState.targetKey(target.contains("@") ? Otp.Channel.EMAIL : Otp.Channel.SMS, target);
        JsonArray list = new JsonArray();
        for (OutboxMessage m : r.state().outbox()) {
            if (key.isEmpty() || m.target.equals(key)) {
                list.add(m.toJson());
            }
        }
        return list;
    }
}
