/*
 * Joins any number of collections into one new ArrayList, in argument order, and skips null
 * collections.
 */
package com.branorix.utils;

import java.util.ArrayList;
import java.util.Collection;

public class ListUtil {
    public static <E> ArrayList<E> newArrayList(Collection<? extends E>... collections) {
        if (collections == null || collections.length == 0) {
            return new ArrayList<E>();
        } 
        
        // Sizes are summed first so the list is allocated once and never grows while elements are
        // added.
        int totalSize = 0;
        for (Collection<? extends E> collection : collections) {
            if (collection != null) {
                totalSize += collection.size();
            }
        }
        
        ArrayList<E> result = new ArrayList<E>(totalSize);
        
        for (Collection<? extends E> collection : collections) {
            if (collection != null) {
                result.addAll(collection);
            }
        }
        
        return result;
    }
}
