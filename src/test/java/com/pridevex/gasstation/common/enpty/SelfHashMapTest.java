/*
 * Parses one JSON object through Convert into a SelfHashMap and checks each typed getter against
 * it, including what each returns for a missing key. The cases cover integer-valued numbers read
 * back as 12 and "12", numeric text read as a double, and nested objects and array rows read as
 * SelfHashMap.
 */
package com.pridevex.gasstation.common.enpty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pridevex.gasstation.common.https.util.Convert;

import org.junit.Test;

import java.util.List;

/** The getters over Gson's numbers, and nested objects read as SelfHashMap. */
public class SelfHashMapTest {
    @Test
    public void gettersTurnJsonValuesIntoWhatCallersRead() {
        SelfHashMap<String, Object> map = Convert.fromJson("{\"id\":12,\"price\":7.5,\"flag\":true,\"tel\":\"138\","
                + "\"shop\":{\"role\":{\"roleId\":1}},\"rows\":[{\"n\":2}]}", SelfHashMap.class);
        assertEquals(Integer.valueOf(12), map.getInteger("id"));
        assertEquals("12", map.getAllString("id"));
        assertEquals("7.5", map.getString("price"));
        // Formatted to two decimals: 7.5 becomes "7.50".
        assertEquals("7.50", map.getDoubleDecimalString("price"));
        // The value is the string "138", so getDouble also parses numeric text.
        assertEquals(Double.valueOf(138), map.getDouble("tel"));
        assertEquals(Boolean.TRUE, map.getBoolean("flag"));
        assertEquals(Integer.valueOf(1), map.getMap("shop").getMap("role").getInteger("roleId"));
        assertEquals(Integer.valueOf(2), ((SelfHashMap<String, Object>) ((List) map.getList("rows")).get(0)).getInteger("n"));

        // For a missing key, getString and getInteger give null, getAllString gives an empty
        // string and getDouble gives 0, so callers see both nulls and defaults. Empty input to
        // Convert.fromJson gives null rather than throwing.
        assertNull(map.getString("missing"));
        assertEquals("", map.getAllString("missing"));
        assertNull(map.getInteger("missing"));
        assertEquals(Double.valueOf(0), map.getDouble("missing"));
        assertNull(Convert.fromJson("", SelfHashMap.class));
    }
}
