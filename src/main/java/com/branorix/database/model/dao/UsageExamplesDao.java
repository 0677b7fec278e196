/*
 * Reads UsageExample rows in two ways: by word pair through the query builder, or by lesson
 * through raw SQL that joins word_pairs and usage_examples. The raw queries return only ids, and
 * each id is then loaded with findById and refresh, so the caller gets full entities.
 * Builder-based results get the caller's WordPair set on them. The dirty-by-lesson query also
 * refreshes each example's word pair through the helper's word pair DAO.
 */
package com.branorix.database.model.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.Where;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordPair;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UsageExamplesDao extends EntityWithUuidDao<UsageExample> {

    public UsageExamplesDao(Dao<UsageExample, Integer> dao, DatabaseHelper helper) {
        super(dao, helper);
    }

    /**
     * Returns active examples of one word pair. allUsageExamples drops the isDeleted clause, and
     * dirtyUsageExamples adds dirty = true.
     */
    public List<UsageExample> usageExamples(WordPair wordPair) {
        List<UsageExample> usageExamples = new ArrayList<UsageExample>();
        try {
            Where<UsageExample, Integer> where = query().where();
            where.eq("wordPair_id", wordPair.getId()).and();
            where.eq("isDeleted", false);
            usageExamples = where.query();
            usageExamples = attachWordPair(usageExamples, wordPair);
        } catch (SQLException e) {
            logError(e, "Sql exectpion");
        }
        return usageExamples;
    }
    
    public List<UsageExample> allUsageExamples(WordPair wordPair) {
        List<UsageExample> usageExamples = new ArrayList<UsageExample>();
        try {
            Where<UsageExample, Integer> where = query().where();
            where.eq("wordPair_id", wordPair.getId());
            usageExamples = where.query();
            usageExamples = attachWordPair(usageExamples, wordPair);
        } catch (SQLException e) {
            logError(e, "Sql exectpion");
        }
        return usageExamples;
    }
    
    public List<UsageExample> dirtyUsageExamples(WordPair wordPair) {
        List<UsageExample> usageExamples = new ArrayList<UsageExample>();
        try {
            Where<UsageExample, Integer> where = query().where();
            where.eq("wordPair_id", wordPair.getId()).and();
            where.eq("isDeleted", false).and();
            where.eq("dirty", true);
            usageExamples = where.query();
            usageExamples = attachWordPair(usageExamples, wordPair);
        } catch (SQLException e) {
            logError(e, "Sql exectpion");
        }
        return usageExamples;
    }

    public List<UsageExample> dirtyUsageExamplesForLesson(Lesson lesson) {
        List<UsageExample> usageExamples = new ArrayList<UsageExample>();
        try {
            // Matches examples that are dirty and not deleted and whose word pair belongs to the
            // lesson and is itself not deleted. The lesson id is concatenated into the SQL text,
            // and the flags are compared with the numbers 1 and 0. distinct keeps each example id
            // once.
            String query = 
                "select distinct ue.id " +
                "            from word_pairs wp, " +
                "            usage_examples ue " +
                "     where " +
                "        wp.lesson_id = " + lesson.getId() +
                "           and ue.wordPair_id = wp.id " +
                "           and ue.dirty = 1 " +
                "           and ue.isDeleted = 0 " +
                "           and wp.isDeleted = 0";
            // Each row is a String array whose first entry is the example id, parsed with
            // Integer.valueOf before the lookup.
            GenericRawResults<String[]> rawResults =  dao().queryRaw(query);
            for (String[] row : rawResults) {
                UsageExample usageExample = findById(Integer.valueOf(row[0]));
                refresh(usageExample);
                // Refreshes the linked word pair so all of its fields are loaded, not only its id.
                getHelper().wordPairsDao().refresh(usageExample.getWordPair());
                usageExamples.add(usageExample);
            }
            // Closing the raw results can throw IOException, which is logged by the second catch.
            rawResults.close();
        } catch (SQLException e) {
            logError(e, "Unable to find dirty examples for lesson=" + lesson);
		} catch (IOException e) {
			logError(e, e.getMessage());
		}
        return usageExamples;
    }

    /**
     * Returns list of all usage examples for lesson (also those deleted or those for deleted pair)
     */
	public List<UsageExample> allUsageExamplesForLesson(Lesson lesson) {
        List<UsageExample> usageExamples = new ArrayList<UsageExample>();
        try {
            // Has no flag clauses at all, so deleted examples and examples of deleted pairs are
            // both returned. Unlike dirtyUsageExamplesForLesson, this method does not refresh each
            // example's word pair.
            String query =
                "select distinct ue.id " +
                "            from word_pairs wp, " +
                "            usage_examples ue " +
                "     where " +
                "        wp.lesson_id = " + lesson.getId() +
                "           and ue.wordPair_id = wp.id";
            GenericRawResults<String[]> rawResults =  dao().queryRaw(query);
            for (String[] row : rawResults) {
                UsageExample usageExample = findById(Integer.valueOf(row[0]));
                refresh(usageExample);
                usageExamples.add(usageExample);
            }
            rawResults.close();
        } catch (SQLException e) {
            logError(e, "Unable to find dirty examples for lesson=" + lesson);
		} catch (IOException e) {
			logError(e, e.getMessage());
		}
        return usageExamples;
	}

    public List<UsageExample> deletedUsageExamplesForLesson(Lesson lesson) {
        List<UsageExample> usageExamples = new ArrayList<UsageExample>();
        try {
            // Selects deleted examples whose word pair is still active, so examples of a deleted
            // pair are not returned. There is no distinct here.
            String query = 
                "select ue.id " +
                "            from word_pairs wp, " +
                "            usage_examples ue " +
                "     where " +
                "        wp.lesson_id = " + lesson.getId() +
                "           and ue.wordPair_id = wp.id " +
                "           and ue.isDeleted = 1 " +
                "           and wp.isDeleted = 0";
            // getResults reads all rows into a list at once. No close is called on this path, so
            // only SQLException is caught.
            List<String[]> rawResults =  dao().queryRaw(query).getResults();
            for (String[] row : rawResults) {
                UsageExample usageExample = findById(Integer.valueOf(row[0]));
                refresh(usageExample);
                usageExamples.add(usageExample);
            }
        } catch (SQLException e) {
            logError(e, "Unable to find deleted examples for lesson=" + lesson);
        }
        return usageExamples;
    }

    /**
     * Sets the caller's WordPair on each example in place and returns the same list.
     */
    private List<UsageExample> attachWordPair(List<UsageExample> usageExamples, WordPair wordPair) {
        for (UsageExample usageExample : usageExamples) {
            usageExample.setWordPair(wordPair);
        }
        return usageExamples;
    }
}
