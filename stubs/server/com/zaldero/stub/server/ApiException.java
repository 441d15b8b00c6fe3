// Part of the backend stand-in (see StubServer): a refused call, answered as
// {"code": code, "message": message} with the given HTTP status.
package com.zaldero.stub.server;

public final class ApiException extends Exception {

    /** Code of a refused call; the HTTP status stays 200 so the app reads the message. */
    public static final int FAIL = 500;

    final int httpStatus;
    final int code;

    public ApiException(int httpStatus, int code, String message) {
        super(message);
        this.httpStatus = httpStatus;
        this.code = code;
    }

    /** A refused call: HTTP 200, code FAIL. */
    public ApiException(String message) {
        this(200, FAIL, message);
    }
}
