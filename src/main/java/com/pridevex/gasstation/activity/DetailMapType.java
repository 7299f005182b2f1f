package com.pridevex.gasstation.activity;

import com.pridevex.gasstation.common.enpty.SelfHashMap;

import e.f.b.f0.a_2;

/**
 * Anonymous-free subclass that captures the generic map type, so the JSON parser can build a
 * SelfHashMap<String, Object> instead of a raw map.
 */
public final class DetailMapType extends a_2<SelfHashMap<String,Object>> {

}
