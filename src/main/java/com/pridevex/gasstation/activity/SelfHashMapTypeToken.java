package com.pridevex.gasstation.activity;

import com.pridevex.gasstation.common.enpty.SelfHashMap;

import e.f.b.f0.a_2;

/**
 * Anonymous-style subclass so the generic map type survives erasure for JSON parsing.
 */
public final class SelfHashMapTypeToken extends a_2<SelfHashMap<String, Object>> {
}
