/*
 * Reads and deletes the WordMetaData rows linked to a word pair, optionally narrowed by a
 * destination column holding the text source or target. The pair-based queries set the caller's
 * WordPair on each loaded row. Deletion goes through GenericDao's batched delete, which runs each
 * row's onDelete hook.
 */
package com.branorix.database.model.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.WordMetaData;
import com.branorix.database.model.WordPair;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WordMetaDataDao extends GenericDao<WordMetaData> {

    public WordMetaDataDao(Dao<WordMetaData, Integer> dao, DatabaseHelper helper) {
        super(dao, helper);
    }

    /**
     * Returns every row for the pair, whatever its destination.
     */
    public List<WordMetaData> getAllMetaDataForWordPair(WordPair wordPair) {
        List<WordMetaData> metaData = new ArrayList<WordMetaData>();
        try {
            Where<WordMetaData, Integer> where = query().where();
            where.eq("wordPair_id", wordPair.getId());
            metaData = where.query();
            metaData = attachWordPair(metaData, wordPair);
        } catch (SQLException e) {
            logError(e, "Sql exectpion");
        }
        return metaData;
    }
    
    /**
     * Returns true once the lookup succeeds, including when no rows match. Failures inside the
     * batched delete are logged there and do not change the result. It returns false only when the
     * lookup itself throws.
     */
    public boolean deleteMetaDataForWordPair(WordPair wordPair) {
        List<WordMetaData> metaData = new ArrayList<WordMetaData>();
        try {
            Where<WordMetaData, Integer> where = query().where();
            where.eq("wordPair_id", wordPair.getId());
            metaData = where.query();
            delete(metaData);
            return true;
        } catch (SQLException e) {
            logError(e, "Sql exectpion");
        }
        return false;
    }

    /**
     * Matches destination = 'source' exactly. getTargetMetaData does the same with 'target', so
     * rows with any other value appear only in getAllMetaDataForWordPair.
     */
    public List<WordMetaData> getSourceMetaData(WordPair wordPair) {
        List<WordMetaData> metaData = new ArrayList<WordMetaData>();
        try {
            Where<WordMetaData, Integer> where = query().where();
            where.eq("wordPair_id", wordPair.getId()).and();
            where.eq("destination", "source");
            metaData = where.query();
            metaData = attachWordPair(metaData, wordPair);
        } catch (SQLException e) {
            logError(e, "Sql exectpion");
        }
        return metaData;
    }
    
    public List<WordMetaData> getTargetMetaData(WordPair wordPair) {
        List<WordMetaData> metaData = new ArrayList<WordMetaData>();
        try {
            Where<WordMetaData, Integer> where = query().where();
            where.eq("wordPair_id", wordPair.getId()).and();
            where.eq("destination", "target");
            metaData = where.query();
            metaData = attachWordPair(metaData, wordPair);
        } catch (SQLException e) {
            logError(e, "Sql exectpion");
        }
        return metaData;
    }
    
    /**
     * isNotNull on id matches every row that has an id, which yields the whole table. No word pair
     * is set on these rows.
     */
    public List<WordMetaData> getAllMetaDataTable() {
        List<WordMetaData> metaData = new ArrayList<WordMetaData>();
        try {
            Where<WordMetaData, Integer> where = query().where();
            where.isNotNull("id");
            metaData = where.query();
        } catch (SQLException e) {
            logError(e, "Sql exectpion");
        }
        return metaData;
    }

    /**
     * Changes the list in place and returns it, giving every row the same WordPair object.
     */
    private List<WordMetaData> attachWordPair(List<WordMetaData> metaData, WordPair wordPair) {
        for (WordMetaData wordMetaData : metaData) {
            wordMetaData.setWordPair(wordPair);
        }
        return metaData;
    }
}
