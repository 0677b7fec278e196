/*
 * Equality helpers for comparing fields; byte, short and int arguments widen to the long overload.
 */
package com.branorix.utils;

public final class EqualsUtil {
    public static boolean areEqual(float thisValue, float thatValue) {
        // Comparing bits makes NaN equal to NaN and 0.0f different from -0.0f, unlike ==. The
        // double version behaves the same way.
        return Float.floatToIntBits(thisValue) == Float.floatToIntBits(thatValue);
    }

    public static boolean areEqual(double thisValue, double thatValue) {
        return Double.doubleToLongBits(thisValue) == Double.doubleToLongBits(thatValue);
    }

    public static boolean areEqual(Object thisValue, Object thatValue) {
        // Null-safe: two nulls are equal.
        return thisValue == null ? thatValue == null : thisValue.equals(thatValue);
    }

    public static boolean areEqual(char thisValue, char thatValue) {
        return thisValue == thatValue;
    }

    public static boolean areEqual(long thisValue, long thatValue) {
        return thisValue == thatValue;
    }

    public static boolean areEqual(boolean thisValue, boolean thatValue) {
        return thisValue == thatValue;
    }
}
