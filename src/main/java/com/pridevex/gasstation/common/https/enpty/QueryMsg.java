/*
 * Public fields with getters for code, status and data, where T fixes the payload type; desc has
 * no getter.
 */
package com.pridevex.gasstation.common.https.enpty;

/**
 * Response envelope {code, desc, status, data}.
 */
public class QueryMsg<T> {
    public int code;
    public String desc;
    public boolean status;
    public T data;

    public int getCode() {
        return code;
    }

    public boolean isStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
