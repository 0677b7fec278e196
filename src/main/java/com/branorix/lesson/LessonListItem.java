/*
 * Common row type for header and lesson rows in the list.
 */
package com.branorix.lesson;

public interface LessonListItem {
    ListItemType getType();
}
