/*
 * Gson type token that keeps the generic type SelfHashMap<String,Object> available at runtime.
 */
package com.pridevex.gasstation.activity;

import com.pridevex.gasstation.common.enpty.SelfHashMap;

import com.google.gson.reflect.TypeToken;

public final class DetailMapType extends TypeToken<SelfHashMap<String,Object>> {

}
