/*
 * Returns a copy sorted by key; the input map is left as it was.
 */
package com.zenvovel.asdk.core.util;

import java.util.Map;
import java.util.TreeMap;

public class SortUtils {
    public static Map<String, Object> sort(Map<String, Object> map) {
        return new TreeMap<>(map);
    }
}
