/*
 * Reads an int from a map: a Number is truncated, so 1.9 gives 1; "2" parses to 2; a missing key
 * or "2.0" gives 0.
 */
package com.zenvovel.asdk.core.util;

import java.util.Map;

public class MapWrapper {
    public static int getInt(String key, Map<String, Object> map) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
