package bankserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;

/**
 * Stand-in for the bank's server: random codes (reference numbers, one-time passwords, tokens) and
 * the salted hashes that passwords and PINs are kept as, for the state classes.
 */
final class Secrets {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Secrets() {
    }

    /** n random decimal digits. */
    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append((char) ('0' + RANDOM.nextInt(10)));
        return b.toString();
    }

    /** Random bytes as lower-case hex, two characters a byte. */
    static String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format(Locale.US, "%02x", RANDOM.nextInt(256)));
        return b.toString();
    }

    static String newSalt() {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        return Base64.getEncoder().encodeToString(salt);
    }

    /** Base64 SHA-256 of the salt and the secret. */
    static String hash(String salt, String secret) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt.getBytes(StandardCharsets.US_ASCII));
            md.update(secret.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the secret is the one kept as this salt and hash (compared in constant time). */
    static boolean matches(String salt, String hash, String secret) {
        return secret != null && hash != null && MessageDigest.isEqual(
                hash(salt, secret).getBytes(StandardCharsets.US_ASCII), hash.getBytes(StandardCharsets.US_ASCII));
    }
}
