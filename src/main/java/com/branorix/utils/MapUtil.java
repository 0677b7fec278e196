/*
 * Creates a new, empty HashMap whose key and value types are inferred at the call site.
 */
package com.branorix.utils;

import java.util.HashMap;

public class MapUtil {
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }
}
