/*
 * Finds the HeadlineLesson link rows for a lesson and orders them by the order value of each row's
 * headline.
 */
package com.branorix.database.model.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.HeadlineLesson;
import com.branorix.database.model.Lesson;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HeadlineLessonDao extends EntityWithUuidDao<HeadlineLesson> {

    public HeadlineLessonDao(Dao<HeadlineLesson, Integer> dao, DatabaseHelper helper) {
        super(dao, helper);
    }

    /**
     * The Lesson object itself is passed to eq on the foreign column, and ORMLite compares by its
     * id. No deletion filter is applied. A query error leaves the empty list in place.
     */
    public List<HeadlineLesson> allHeadlinesForLesson(Lesson lesson) {
        List<HeadlineLesson> headlineLessons = new ArrayList<HeadlineLesson>();
        try {
            Where<HeadlineLesson, Integer> where = query().where();
            where.eq("lesson_id", lesson);
            headlineLessons = where.query();
        } catch (SQLException e) {
            logError(e, "Unable to query for user's lessons");
        }
		return headlineLessons;
    }

    /**
     * This is a non-static inner class, created from a HeadlineLessonDao instance. Every link it
     * compares must have a non-null headline, because the comparison reads
     * getHeadline().getOrder() on both sides. The order values are compared as text with the
     * default locale's Collator.
     */
    public class HeadlineLessonComparator implements Comparator<HeadlineLesson> {

        @Override
        public int compare(HeadlineLesson lesson1, HeadlineLesson lesson2) {
            return Collator.getInstance().compare(lesson1.getHeadline().getOrder(), lesson2.getHeadline().getOrder());
        }

    }
}
