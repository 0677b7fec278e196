/*
 * Helpers for HashSets. union and toList accept null, minus needs both sets, and someElement needs
 * a set that is not empty.
 */
package com.branorix.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SetUtil {
    public static <E> HashSet<E> newHashSet() {
        return new HashSet<E>();
    }

    public static <E> Set<E> union(Set<E> set1, Set<E> set2) {
        Set<E> result = new HashSet<E>();
        if (set1 != null) {
            result.addAll(set1);
        }
        if (set2 != null) {
            result.addAll(set2);
        }
        return result;
    }

    /**
     * Null sets in the varargs are skipped; a null array gives an empty set.
     */
    public static <E> Set<E> union(Set<E>... sets) {
        Set<E> result = new HashSet<E>();
        if (sets == null) {
            return result;
        }

        for (Set<E> set : sets) {
            if (set != null) {
                result.addAll(set);
            }
        }
        return result;
    }

    public static <E> Set<E> minus(Set<E> set1, Set<E> set2) {
        // Copies set1, so neither input changes; a null set1 or set2 throws.
        Set<E> result = new HashSet<E>(set1);
        result.removeAll(set2);
        return result;
    }

    public static <E> List<E> toList(Set<E> set) {
        return set == null ? null : new ArrayList<E>(set);
    }

    public static <E> E someElement(Set<E> set) {
        // Returns the first element in the set's iteration order, which a HashSet does not fix. An
        // empty set throws IndexOutOfBoundsException, and a null set throws NullPointerException.
        return SetUtil.toList(set).get(0);
    }
}
