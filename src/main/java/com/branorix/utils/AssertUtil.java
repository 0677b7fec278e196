/*
 * Throws a RuntimeException naming the parameter when the given object is null, and otherwise does
 * nothing.
 */
package com.branorix.utils;

public class AssertUtil {
    public static void checkNotNull(String parameterName, Object parameter) {
        boolean isNull = parameter == null;
        if (isNull) {
            throw new RuntimeException("Parameter " + parameterName + "was null!");
        }
    }
}
