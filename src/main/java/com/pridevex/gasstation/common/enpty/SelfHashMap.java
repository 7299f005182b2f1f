package com.pridevex.gasstation.common.enpty;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * The JSON object of every response. Gson gives numbers as Double: the getters turn them into the
 * Integer, String or Double that callers read; nested objects are SelfHashMaps too (Convert).
 */
public class SelfHashMap<K, V> extends HashMap<K, V> {

    /** A nested object, or null. */
    @SuppressWarnings("unchecked")
    public SelfHashMap<String, Object> getMap(String key) {
        // Throws ClassCastException when the key holds something other than a nested object.
        return (SelfHashMap<String, Object>) get(key);
    }

    public List getList(String key) {
        return (List) get(key);
    }

    /** The value as text, null when missing; whole numbers have no ".0". */
    public String getString(String key) {
        Object value = get(key);
        if (value == null) return null;
        if (value instanceof Double) {
            // BigDecimal of the Double's text drops the ".0" and any exponent: 12.0 gives "12",
            // 1.0E7 gives "10000000", 3.5 stays "3.5".
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }

    /** The value as text, "" when missing. */
    public String getAllString(String key) {
        String value = getString(key);
        return value == null ? "" : value;
    }

    /** The value as an Integer, null when missing or not a number. */
    public Integer getInteger(String key) {
        Double value = number(key);
        // intValue truncates toward zero: 3.9 gives 3 and -3.9 gives -3.
        return value == null ? null : value.intValue();
    }

    /** The value as a Double, 0.0 when missing or not a number. */
    public Double getDouble(String key) {
        Double value = number(key);
        return value == null ? 0.0 : value;
    }

    /** The number with two decimals, as money is shown. */
    public String getDoubleDecimalString(String key) {
        // %.2f uses the default locale, so the separator may be a comma; a missing key gives
        // "0.00".
        return String.format("%.2f", getDouble(key));
    }

    public Boolean getBoolean(String key) {
        Object value = get(key);
        // A number is true when non-zero; text is true only when it reads "true" in any case;
        // missing is false.
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        return value != null && Boolean.parseBoolean(value.toString());
    }

    private Double number(String key) {
        Object value = get(key);
        // Text holding a number, such as " 12.5 ", is parsed too after trimming.
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return value == null ? null : Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
