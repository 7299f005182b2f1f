package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;

/**
 * Stand-in for OkGo's POST: form-encoded, or multipart when a file is among the params.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url, "POST");
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }
}
