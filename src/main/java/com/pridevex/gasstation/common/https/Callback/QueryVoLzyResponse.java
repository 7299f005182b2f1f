package com.pridevex.gasstation.common.https.Callback;

import com.pridevex.gasstation.common.https.enpty.QueryMsg;

/**
 * The envelope of the encoded-response branch of QueryVoJsonConvert: a QueryMsg.
 */
public class QueryVoLzyResponse<T> extends QueryMsg<T> {
}
