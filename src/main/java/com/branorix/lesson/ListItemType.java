/*
 * Row kinds; the adapter uses each ordinal as a RecyclerView view type.
 */
package com.branorix.lesson;

public enum ListItemType {
    HEAD,
    LESSON
}
