/*
 * Stand-in for the com.androidnetworking networking library, which no registry here serves:
 * the error handed to JSONObjectRequestListener.onError. getErrorDetail() is "connectionError"
 * when the host cannot be reached, "parseError" when the reply is not JSON, and "responseError"
 * for a reply whose HTTP code is not 2xx; for the last, getMessage() holds the code and the body.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public static final String CONNECTION_ERROR = "connectionError";
    public static final String PARSE_ERROR = "parseError";
    public static final String RESPONSE_ERROR = "responseError";

    private final String errorDetail;

    public ANError(String errorDetail, String message, Throwable cause) {
        super(message, cause);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
