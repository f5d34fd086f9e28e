package org.ksoap2.transport;

import java.io.IOException;

/**
 * Stand-in for the ksoap2 HTTP error: the server answered a SOAP call with a status other than
 * 2xx.
 */
public class HttpResponseException extends IOException {

    public HttpResponseException(String message) {
        super(message);
    }
}
