/*
 * Base class for the entity DAOs. It wraps an ORMLite Dao keyed by Integer together with the
 * DatabaseHelper, and runs the entity's onCreate, onUpdate or onDelete hook before each write.
 * SQLExceptions are logged instead of thrown, except in create_. Each list operation sends every
 * element through its single-entity method inside one ORMLite callBatchTasks call. Subclasses
 * build queries with query() or dao(), and reach other DAOs through getHelper().
 */
package com.branorix.database.model.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.branorix.Logger;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Entity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Generic DAO class. Provides base CRUD operations across single model object and a list of object. Thanks to usage
 * of generics it provides Data Access in a object oriented manner.
 * 
 * @param <E> entity type
 */
public abstract class GenericDao<E extends Entity> {

    private Dao<E, Integer> dao;
    private DatabaseHelper helper;
    /**
     * Set from the runtime class, so log lines name the concrete subclass, such as LessonsDao, not
     * GenericDao.
     */
    protected String className;

    public GenericDao(Dao<E, Integer> theDao, DatabaseHelper helper) {
        this.dao = theDao;
        this.helper = helper;
        className = getClass().getName();
    }

    public Dao<E, Integer> dao() {
        return dao;
    }

    public void logError(Exception e, String msg) {
        Logger.e(className, msg, e);
    }

    /**
     * A failure is logged and swallowed, so the caller cannot tell whether the row was inserted;
     * use create_ when that matters.
     */
    public void create(final E entity) {
        try {
            create_(entity);
        } catch (SQLException e) {
            logError(e, "Unable to create row");
        }
    }

    /**
     * The entity's onCreate hook runs with the helper before the insert. If the hook throws, no
     * row is written and the SQLException reaches the caller.
     */
    public void create_(final E entity) throws SQLException {
        entity.onCreate(helper);
        dao.create(entity);
    }

    /**
     * Each element goes through create(E), which catches its own SQLException. A failing row is
     * therefore logged and the loop moves on to the next one; the batch is not aborted. update and
     * delete of lists behave the same way.
     */
    public void create(final List<E> entities) {
        runOperationInBatch(entities, new Operation<E>() {

            @Override
            public void run(E entity) {
                create(entity);
            }
        });
    }

    public void update(final List<E> entities) {
        runOperationInBatch(entities, new Operation<E>() {

            @Override
            public void run(E entity) {
                update(entity);
            }
        });
    }

    public void delete(final List<E> entities) {
        runOperationInBatch(entities, new Operation<E>() {

            @Override
            public void run(E entity) {
                delete(entity);
            }
        });
    }

    private static interface Operation<E extends Entity> {

        public void run(E entity);
    }

    /**
     * Returns at once on null or empty input. Otherwise the loop runs inside ORMLite's
     * callBatchTasks. Any exception that escapes an operation, such as an unchecked one, stops the
     * rest of the loop and is logged here rather than rethrown.
     */
    public void runOperationInBatch(final List<E> entities, final Operation<E> operation) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            dao.callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    for (E entity : entities) {
                        operation.run(entity);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            logError(e, "Unable to perform batch operation on rows");
        }
    }

    public void delete(final E entity) {
        try {
            // The hook runs before the delete. If it throws SQLException, the row stays and only a
            // log entry is written.
            entity.onDelete(helper);
            dao.delete(entity);
        } catch (SQLException e) {
            logError(e, "Unable to delete row");
        }
    }

    public void update(E entity) {
        try {
            // The entity's onUpdate hook always runs before the row is written, so every update
            // path in the subclasses passes through it.
            entity.onUpdate(helper);
            dao.update(entity);
        } catch (SQLException e) {
            logError(e, "Unable to update row");
        }
    }

    /**
     * Returns null both when no row has this id and when the query fails, so callers cannot tell
     * the two cases apart.
     */
    public E findById(int id) {
        try {
            return dao().queryForId(id);
        } catch (SQLException e) {
            logError(e, "Unable to query for id:" + id);
        }
        return null;
    }

    /**
     * Reloads the entity's fields from its row in place. On error the object keeps its current
     * values.
     */
    public void refresh(E entity) {
        try {
            dao().refresh(entity);
        } catch (SQLException e) {
            logError(e, "Unable to refresh entity:" + entity);
        }
    }

    protected QueryBuilder<E, Integer> query() {
        return dao().queryBuilder();
    }

    protected DatabaseHelper getHelper() {
        return helper;
    }

}
