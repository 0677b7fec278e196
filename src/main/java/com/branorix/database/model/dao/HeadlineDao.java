/*
 * Loads a single Headline row that is not soft-deleted, and supplies a comparator for ordering
 * headlines.
 */
package com.branorix.database.model.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Headline;

import java.sql.SQLException;
import java.text.Collator;
import java.util.Comparator;
import java.util.List;

public class HeadlineDao extends EntityWithUuidDao<Headline> {

    public HeadlineDao(Dao<Headline, Integer> dao, DatabaseHelper helper) {
        super(dao, helper);
    }

    /**
     * Returns the first row with this id whose isDeleted is false. It returns null when there is
     * no such row or when the query fails.
     */
    public Headline headline(Integer id) {
        Headline headline = null;
        try {
            // The and() call with no arguments joins the clause before it to the one after, giving
            // id = ? AND isDeleted = false.
            Where<Headline, Integer> where = query().where();
            where.eq("id", id).and();
            where.eq("isDeleted", false);
            final List<Headline> headlines = where.query();
            if (headlines.size() > 0) {
                headline = headlines.get(0);
            }
        } catch (SQLException e) {
            logError(e, "Unable to query for user's lessons");
        }
        return headline;
    }

    /**
     * This is a non-static inner class, so it must be created from a HeadlineDao instance. It
     * orders the order values as text, using the Collator of the default locale.
     */
    public class HeadlinesComparator implements Comparator<Headline> {

        @Override
        public int compare(Headline object1, Headline object2) {
            return Collator.getInstance().compare(object1.getOrder(), object2.getOrder());
        }

    }
}
