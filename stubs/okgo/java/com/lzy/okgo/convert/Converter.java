package com.lzy.okgo.convert;

/**
 * Stand-in for OkGo's converter: turns the raw response into T.
 */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
