package com.pridevex.gasstation.activity;

import com.pridevex.gasstation.common.enpty.SelfHashMap;

import e.f.b.f0.a_2;

/**
 * Used through getType() in UserQrcodeShowActivity to parse the "data" extra.
 */
public final class SelfHashMapTypeToken extends a_2<SelfHashMap<String, Object>> {
}
