/*
 * Base class for DAOs of entities that have a uuid column. It adds a query builder that reads only
 * that column.
 */
package com.branorix.database.model.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Entity;

abstract class EntityWithUuidDao<T extends Entity> extends GenericDao<T> {

    public EntityWithUuidDao(Dao<T, Integer> theDao, DatabaseHelper helper) {
        super(theDao, helper);
    }

    /**
     * LessonsDao builds its uuid lookups on this builder by adding where clauses and then reading
     * getUuid from each returned Lesson.
     */
    protected QueryBuilder<T, Integer> uuidQuery() {
        return dao().queryBuilder().selectColumns("uuid");
    }

}
