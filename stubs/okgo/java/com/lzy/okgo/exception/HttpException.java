package com.lzy.okgo.exception;

/**
 * Stand-in for OkGo's exception for an HTTP status that is not 2xx.
 */
public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
