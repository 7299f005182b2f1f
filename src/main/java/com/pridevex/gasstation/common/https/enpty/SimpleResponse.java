/*
 * Holds a response's code and desc, and can re-wrap them as the generic envelope type.
 */
package com.pridevex.gasstation.common.https.enpty;

import com.pridevex.gasstation.common.https.Callback.QueryVoLzyResponse;

/**
 * An envelope without data, {code, desc}.
 */
public class SimpleResponse {
    public int code;
    public String desc;

    /**
     * The copy is a raw QueryVoLzyResponse whose status stays false and data stays null, the field
     * defaults.
     */
    public QueryVoLzyResponse toQueryVoLzyResponse() {
        QueryVoLzyResponse response = new QueryVoLzyResponse();
        response.code = code;
        response.desc = desc;
        return response;
    }
}
