package com.huawei.hms.common;

/**
 * Stand-in for the Huawei HMS API exception; no HMS Core here. Thrown when an HMS call is refused.
 */
public class ApiException extends Exception {

    /**
     * HMS builds this exception from a Status carrying a status code, not from a message.
     */
    public ApiException(String message) {
        super(message);
    }
}
