/*
 * Row model for a headline header in the lesson list, holding the headline, the lesson rows
 * grouped under it and whether it is shown expanded. The language codes are taken from its first
 * lesson row, so lessons must be non-empty and start with a LessonListItemLesson, or these getters
 * throw.
 */
package com.branorix.lesson;

import com.branorix.database.model.Headline;

import java.util.List;

public class LessonListItemHeader implements LessonListItem {
    private List<LessonListItem> lessons;
    private Headline headline;
    /**
     * Starts false; the adapter chooses the down or right arrow from it.
     */
    private boolean expanded;

    public LessonListItemHeader() {}

    public LessonListItemHeader(List<LessonListItem> currentLessonsList, Headline headline) {
        this.lessons = currentLessonsList;
        this.headline = headline;
    }

    public List<LessonListItem> getLessons() {
        return this.lessons;
    }

    public void setLessons(List<LessonListItem> lessons) {
        this.lessons = lessons;
    }

    public Headline getHeadline() {
        return this.headline;
    }

    public void setHeadline(Headline headline) {
        this.headline = headline;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public ListItemType getType() {
        return ListItemType.HEAD;
    }

    public String getFirstLanguageCode() {
        if (lessons.isEmpty())
            throw new RuntimeException("Lessons are empty!");

        // The cast fails with ClassCastException if the first child is another header.
        return ((LessonListItemLesson) lessons.get(0)).getLesson().getFirstLanguage();
    }

    public String getSecondLanguageCode() {
        if (lessons.isEmpty())
            throw new RuntimeException("Lessons are empty!");

        return ((LessonListItemLesson) lessons.get(0)).getLesson().getSecondLanguage();
    }
}
