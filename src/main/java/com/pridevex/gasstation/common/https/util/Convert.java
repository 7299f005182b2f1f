/*
 * Wraps one shared Gson whose only custom rule is for SelfHashMap. For that rule, read walks the
 * JSON tree and turns objects into SelfHashMaps, arrays into ArrayLists, numbers into Double,
 * booleans into Boolean and other primitives into String. The fromJson overloads and toJson all
 * use this Gson, so any type that holds SelfHashMap fields gets the same treatment.
 */
package com.pridevex.gasstation.common.https.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.pridevex.gasstation.common.enpty.SelfHashMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's Gson: a SelfHashMap is read with every nested object as a SelfHashMap too.
 */
public class Convert {
    /**
     * A hierarchy adapter also covers subclasses of SelfHashMap; a JSON value that is not an
     * object becomes a List or a primitive, so the cast to SelfHashMap fails.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(SelfHashMap.class, (JsonDeserializer<SelfHashMap>) (json, type, context) -> (SelfHashMap) read(json))
            .create();

    private static Object read(JsonElement element) {
        if (element.isJsonObject()) {
            SelfHashMap<String, Object> map = new SelfHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), read(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) list.add(read(item));
            return list;
        }
        // A JSON null is put as a null value, so its key stays present in the enclosing map.
        if (element.isJsonNull()) return null;
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        // Every number becomes a Double, so 5 is read as 5.0; SelfHashMap's getters turn it back
        // into whole-number text or an Integer.
        return primitive.isNumber() ? (Object) primitive.getAsDouble() : primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader reader, Type type) {
        return gson.fromJson(reader, type);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }
}
