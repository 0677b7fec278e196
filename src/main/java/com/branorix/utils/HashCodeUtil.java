package com.branorix.utils;

public final class HashCodeUtil {
    private static final int ODD_PRIME_NUMBER = 37;

    /**
     * Folds the object's hash into the seed; a null object adds 0.
     */
    public static int hash(int seed, Object object) {
        return ODD_PRIME_NUMBER * seed + (object == null ? 0 : object.hashCode());
    }
}
