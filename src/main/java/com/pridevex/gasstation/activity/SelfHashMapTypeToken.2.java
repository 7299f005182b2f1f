package com.pridevex.gasstation.activity;

import com.google.gson.reflect.TypeToken;
import com.pridevex.gasstation.common.enpty.SelfHashMap;

/**
 * Type token for deserializing a SelfHashMap from JSON.
 */
public final class SelfHashMapTypeToken extends TypeToken<SelfHashMap<String, Object>> {}
