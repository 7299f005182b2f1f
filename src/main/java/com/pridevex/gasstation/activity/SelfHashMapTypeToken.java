package com.pridevex.gasstation.activity;

import com.pridevex.gasstation.common.enpty.SelfHashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Anonymous-style subclass so the generic map type survives erasure for JSON parsing.
 * Type token for deserializing a SelfHashMap from JSON.
 * Used through getType() in UserQrcodeShowActivity to parse the "data" extra.
 */
public final class SelfHashMapTypeToken extends TypeToken<SelfHashMap<String, Object>> {
}
