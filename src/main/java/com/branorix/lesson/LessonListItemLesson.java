/*
 * Row model for one lesson in the list, pairing the Lesson with the header row it was grouped
 * under, and always reporting itself as a LESSON row.
 */
package com.branorix.lesson;

import com.branorix.database.model.Lesson;

public class LessonListItemLesson implements LessonListItem {
    private Lesson lesson;
    private LessonListItemHeader header;

    public LessonListItemLesson(
            Lesson lesson,
            LessonListItemHeader header
    ) {
        this.lesson = lesson;
        this.header = header;
    }

    public Lesson getLesson() {
        return this.lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public LessonListItemHeader getHeader() {
        return this.header;
    }

    public void setHeader(LessonListItemHeader header) {
        this.header = header;
    }

    @Override
    public ListItemType getType() {
        return ListItemType.LESSON;
    }
}
