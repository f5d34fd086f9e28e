package bankserver;

/**
 * Stand-in for the bank's server: a call that ends early. A business failure (HTTP 200 with a
 * non-zero code and a message) or an HTTP error such as 401 for a missing or unknown token.
 * Handlers and helpers throw it; BankServer turns it into the reply.
 */
public class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int httpStatus;
    private final int code;

    public ApiException(int httpStatus, int code, String message) {
        super(message);
        this.httpStatus = httpStatus;
        this.code = code;
    }

    /** HTTP 200 with {"code": code, "message": message}: the app shows the message. */
    public static ApiException business(int code, String message) {
        return new ApiException(200, code, message);
    }

    /** HTTP 401: the app re-authenticates (before login) or logs out (after login). */
    public static ApiException unauthorized(String message) {
        return new ApiException(401, 401, message);
    }

    public static ApiException badRequest(String message) {
        return new ApiException(400, 400, message);
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public int getCode() {
        return code;
    }
}
