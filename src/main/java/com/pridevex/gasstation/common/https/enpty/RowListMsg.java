package com.pridevex.gasstation.common.https.enpty;

/**
 * List envelope {code, desc, data:[...]}.
 */
public class RowListMsg<T> {
    public int code;
    public String desc;
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
