package bankserver;

import com.google.gson.JsonObject;

import java.time.Instant;

/**
 * Stand-in for the bank's server: one e-mail or SMS that it would have sent. Nothing leaves the
 * machine; the outbox is printed on the console and readable at GET /__outbox and through
 * BankState.outbox() / lastOtp(target).
 */
public final class OutboxMessage {

    public final Instant sentAt;
    public final Otp.Channel channel;
    public final String target;
    public final Otp.Purpose purpose;
    public final String otpRefNo;
    public final String otp;
    public final Instant expiresAt;
    public final String text;

    OutboxMessage(Otp o, String text) {
        this.sentAt = o.sentAt;
        this.channel = o.channel;
        this.target = o.target;
        this.purpose = o.purpose;
        this.otpRefNo = o.refNo;
        this.otp = o.code;
        this.expiresAt = o.expiresAt;
        this.text = text;
    }

    public JsonObject toJson() {
        JsonObject j = new JsonObject();
        j.addProperty("sentAt", sentAt.toString());
        j.addProperty("channel", channel.name());
        j.addProperty("target", target);
        j.addProperty("purpose", purpose.name());
        j.addProperty("otpRefNo", otpRefNo);
        j.addProperty("otp", otp);
        j.addProperty("expiresAt", expiresAt.toString());
        j.addProperty("text", text);
        return j;
    }
}
