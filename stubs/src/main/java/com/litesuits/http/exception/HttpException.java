/*
 * Stand-in for LiteSuits' HttpException: why a request failed (network, HTTP status or body).
 */
package com.litesuits.http.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
