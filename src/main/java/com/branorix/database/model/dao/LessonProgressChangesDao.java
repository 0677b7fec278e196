/*
 * Reads the progress-change rows of one lesson and records a reset by adding a new change row.
 * Loaded rows get the caller's Lesson object set on them, in place of the foreign reference
 * ORMLite filled.
 */
package com.branorix.database.model.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.LessonProgressChange;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LessonProgressChangesDao extends GenericDao<LessonProgressChange> {

    public LessonProgressChangesDao(Dao<LessonProgressChange, Integer> dao, DatabaseHelper helper) {
        super(dao, helper);
    }

    /**
     * Filters on lesson_id with the lesson's id, then sets the given Lesson on each row. A query
     * error returns an empty list.
     */
    public List<LessonProgressChange> lessonProgresChanges(Lesson lesson) {
        List<LessonProgressChange> lessonProgressChanges = new ArrayList<LessonProgressChange>();
        try {
            Where<LessonProgressChange, Integer> where = query().where();
            where.eq("lesson_id", lesson.getId());
            lessonProgressChanges = where.query();
            lessonProgressChanges = attachLesson(lessonProgressChanges, lesson);
        } catch (SQLException e) {
            logError(e, "Sql exectpion");
        }
        return lessonProgressChanges;
    }

    /**
     * Adds a new row built from 0, the current time and the lesson, through create(), which logs a
     * failure instead of throwing. Earlier change rows are left in place.
     */
    public void resetLessonProgressChanges(Lesson lesson) {
        create(new LessonProgressChange(0f, new Date(), lesson));
    }

    private List<LessonProgressChange> attachLesson(List<LessonProgressChange> lessonProgressChanges, Lesson lesson) {
        for (LessonProgressChange lessonProgressChange : lessonProgressChanges) {
            lessonProgressChange.setLesson(lesson);
        }
        return lessonProgressChanges;
    }
}
