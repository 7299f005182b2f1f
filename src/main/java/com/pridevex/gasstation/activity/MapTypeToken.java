/*
 * Gives Gson the full SelfHashMap<String, Object> type for parsing JSON.
 */
package com.pridevex.gasstation.activity;

import com.pridevex.gasstation.common.enpty.SelfHashMap;

import com.google.gson.reflect.TypeToken;

public final class MapTypeToken extends TypeToken<SelfHashMap<String, Object>> {
}
