/*
 * Puts an element into a collection after removing any equal element, so the given instance
 * replaces the stored one.
 */
package com.branorix.utils;

import java.util.Collection;

public class CollectionUtil {

    public static <E> void addOrReplace(Collection<? super E> collection, E o) {
        if (collection.contains(o)) {
            collection.remove(o);
        }
        collection.add(o);
    }

}
