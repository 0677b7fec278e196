/*
 * Queries the Lesson rows of one user, filtered on the isDeleted, dirty, editable, name and
 * language columns, and saves changes through GenericDao.update. Every list query sets the
 * supplied User on each result, in place of the foreign reference ORMLite filled. The uuid
 * variants build on uuidQuery, so only the uuid column is read. Removal marks the lesson and
 * updates it; the row is not removed.
 */
package com.branorix.database.model.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.User;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class LessonsDao extends EntityWithUuidDao<Lesson> {

    public LessonsDao(Dao<Lesson, Integer> dao, DatabaseHelper helper) {
        super(dao, helper);
    }

    public List<Lesson> lessons(User user) {
        List<Lesson> lessons = new ArrayList<Lesson>();
        try {
            // Each and() with no arguments joins the clause before it to the next one, giving
            // user_id = ? AND isDeleted = false. Dropping a following eq leaves the where
            // incomplete.
            Where<Lesson, Integer> where = query().where();
            where.eq("user_id", user.getId()).and();
            where.eq("isDeleted", false);
            lessons = where.query();
            lessons = attachUser(lessons, user);
        } catch (SQLException e) {
            logError(e, "Unable to query for user's lessons");
        }
        return lessons;
    }

    /**
     * Unlike lessons(), this includes soft-deleted lessons, since there is no isDeleted clause.
     */
    public List<Lesson> allLessons(User user) {
        List<Lesson> lessons = new ArrayList<Lesson>();
        try {
            Where<Lesson, Integer> where = query().where();
            where.eq("user_id", user.getId());
            lessons = where.query();
            lessons = attachUser(lessons, user);
        } catch (SQLException e) {
            logError(e, "Unable to query for all user's lessons");
        }
        return lessons;
    }
    
    /**
     * Returns active lessons whose firstLanguage and secondLanguage equal the given codes exactly,
     * sorted by name through LessonComparator. On a query error the empty list is returned.
     */
    public List<Lesson> lessonsForLanguage(User user, String fromCode, String toCode) {
        List<Lesson> lessons = new ArrayList<Lesson>();
        try {
            Where<Lesson, Integer> where = query().where();
            where.eq("user_id", user.getId()).and();
            where.eq("isDeleted", false).and();
            where.eq("firstLanguage", fromCode).and();
            where.eq("secondLanguage", toCode);
            lessons = where.query();
            lessons = attachUser(lessons, user);
            java.util.Collections.sort(lessons, new LessonComparator());
        } catch (SQLException e) {
            logError(e, "Unable to query for user's deleted lessons");
        }
        return lessons;
    }
    
    /**
     * Uses the same filters as lessonsForLanguage, plus editable = true and name <> excludeName,
     * so a lesson with that exact name is left out. The result is sorted by name.
     */
    public List<Lesson> lessonsForPicker(User user, String excludeName, String fromCode, String toCode) {
        List<Lesson> lessons = new ArrayList<Lesson>();
        try {
            Where<Lesson, Integer> where = query().where();
            where.eq("user_id", user.getId()).and();
            where.eq("isDeleted", false).and();
            where.eq("editable", true).and();
            where.ne("name", excludeName).and();
            where.eq("firstLanguage", fromCode).and();
            where.eq("secondLanguage", toCode);
            lessons = where.query();
            lessons = attachUser(lessons, user);
            java.util.Collections.sort(lessons, new LessonComparator());
        } catch (SQLException e) {
            
            logError(e, "Unable to query for user's editable lessons");
        }
        return lessons;
    }

    /**
     * Only the uuid column of each matching active lesson is read, then mapped to a list of UUIDs
     * in query order.
     */
    public List<UUID> lessonsUuids(User user) {
        List<UUID> lessonsUuids = new ArrayList<UUID>();
        try {
            Where<Lesson, Integer> where = uuidQuery().where();
            where.eq("user_id", user.getId()).and();
            where.eq("isDeleted", false);
            List<Lesson> lessons = where.query();
            lessonsUuids = getUuidsFromLessons(lessons);
        } catch (SQLException e) {
            logError(e, "Unable to query for user's lessons uuids");
        }
        return lessonsUuids;
    }

    /**
     * Returns only soft-deleted lessons. deletedLessonsUuids applies the same filter but returns
     * just the uuids.
     */
    public List<Lesson> deletedLessons(User user) {
        List<Lesson> lessons = new ArrayList<Lesson>();
        try {
            Where<Lesson, Integer> where = query().where();
            where.eq("user_id", user.getId()).and();
            where.eq("isDeleted", true);
            lessons = where.query();
            lessons = attachUser(lessons, user);
        } catch (SQLException e) {
            logError(e, "Unable to query for user's deleted lessons");
        }
        return lessons;
    }

    public List<UUID> deletedLessonsUuids(User user) {
        List<UUID> lessonsUuids = new ArrayList<UUID>();
        try {
            Where<Lesson, Integer> where = uuidQuery().where();
            where.eq("user_id", user.getId()).and();
            where.eq("isDeleted", true);
            List<Lesson> lessons = where.query();
            lessonsUuids = getUuidsFromLessons(lessons);
        } catch (SQLException e) {
            logError(e, "Unable to query for user's deleted lessons uuids");
        }
        return lessonsUuids;
    }

    /**
     * For example, a lesson with this uuid that is marked deleted gives true when checkDeleted is
     * true and false when it is false.
     */
    public boolean existsLesson(User user, UUID uuid, boolean checkDeleted) {
        return findByUuid(user, uuid, checkDeleted) != null;
    }

    /**
     * When checkDeleted is true, the isDeleted clause is left out, so soft-deleted lessons match
     * as well; when it is false, only active ones match. queryForFirst returns the first match or
     * null, and null is also returned after a logged error.
     */
    public Lesson findByUuid(User user, UUID uuid, boolean checkDeleted) {
        try {
            QueryBuilder<Lesson, Integer> query = query();
            Where<Lesson, Integer> where = query.where();
            where.eq("user_id", user.getId()).and();
            where.eq("uuid", uuid);
            if (!checkDeleted) {
                where.and().eq("isDeleted", false);
            }
            PreparedQuery<Lesson> preparedQuery = where.prepare();
            return dao().queryForFirst(preparedQuery);
        } catch (SQLException e) {
            logError(e, "Unable to query user's lesson with uuid=" + uuid);
        }
        return null;
    }

    /**
     * Returns active lessons whose dirty flag is set. dirtyLessonsUuids applies the same three
     * clauses but returns only the uuids.
     */
    public List<Lesson> dirtyLessons(User user) {
        List<Lesson> lessons = new ArrayList<Lesson>();
        try {
            Where<Lesson, Integer> where = query().where();
            where.eq("user_id", user.getId()).and();
            where.eq("isDeleted", false).and();
            where.eq("dirty", true);
            lessons = where.query();
            lessons = attachUser(lessons, user);
        } catch (SQLException e) {
            logError(e, "Unable to query for user's dirty lessons");
        }
        return lessons;
    }

    public List<UUID> dirtyLessonsUuids(User user) {
        List<UUID> dirtyLessonsUuids = new ArrayList<UUID>();
        try {
            Where<Lesson, Integer> where = uuidQuery().where();
            where.eq("user_id", user.getId()).and();
            where.eq("isDeleted", false).and();
            where.eq("dirty", true);
            List<Lesson> lessons = where.query();
            dirtyLessonsUuids = getUuidsFromLessons(lessons);
        } catch (SQLException e) {
            logError(e, "Unable to query for user's dirty lessons uuids");
        }
        return dirtyLessonsUuids;
    }

    /**
     * markDeleted changes the entity and update saves it, running the onUpdate hook, so the row
     * itself is kept.
     */
    public void removeLesson(Lesson lesson) {
        lesson.markDeleted();
        update(lesson);
    }

    /**
     * Only the score is set to 0 and saved; other fields and related rows are left as they are.
     */
    public void resetLesson(Lesson lesson) {
        lesson.setScore(0f);
        update(lesson);
    }

    private List<UUID> getUuidsFromLessons(List<Lesson> lessons) {
        List<UUID> uuids = new ArrayList<UUID>();
        for (Lesson lesson : lessons) {
            uuids.add(lesson.getUuid());
        }
        return uuids;
    }

    /**
     * Changes and returns the same list, giving every lesson the caller's User object.
     */
    private List<Lesson> attachUser(List<Lesson> lessons, User user) {
        for (Lesson lesson : lessons) {
            lesson.setUser(user);
        }
        return lessons;
    }

    /**
     * Orders lessons by name using the default locale's Collator, so case and accents are ranked
     * by locale rules, not by raw character codes.
     */
    public class LessonComparator implements Comparator<Lesson> {

        @Override
        public int compare(Lesson object1, Lesson object2) {
            return Collator.getInstance().compare(object1.getName(), object2.getName());
        }

    }
}
