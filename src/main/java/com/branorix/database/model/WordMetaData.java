/*
 * Stores one typed key/value annotation attached to a word pair in the wordmetadata table, keeping
 * its destination only as the string of a MetaDataDestination constant.
 */
package com.branorix.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.dao.GenericDao;

@DatabaseTable(tableName = "wordmetadata")
public class WordMetaData extends Entity {

    @DatabaseField(generatedId = true)
    protected Integer id;

    @DatabaseField
    private String type;

    @DatabaseField
    private String value;

    @DatabaseField
    private String destination;

    @DatabaseField(foreign = true)
    private WordPair wordPair;

    /**
     * The string of each constant, "source" or "target", is what goes into the destination column.
     */
    public enum MetaDataDestination {
        SOURCE("source"),
        TARGET("target");

        MetaDataDestination(String destination) { this.destination = destination; }

        public String getDestination() {
            return destination;
        }

        private final String destination;

    }

    @Override
    public GenericDao<WordMetaData> dao(DatabaseHelper helper) {
        return helper.wordMetaDataDao();
    }

    /**
     * Package-private no-arg constructor that ORMLite uses when loading rows.
     */
    WordMetaData() {
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public WordMetaData(WordPair wordPair, String type, String value, MetaDataDestination destination) {
        this.type = type;
        this.value = value;
        this.wordPair = wordPair;
        // Only the enum's string is kept, and a null destination throws a NullPointerException
        // here.
        this.destination = destination.getDestination();
    }

    public void setWordPair(WordPair wordPair) {
        this.wordPair = wordPair;
    }

    @Override
    public String toString() {
        return "Type: " + type + " Value: " + value + "\ndestinaton: " + destination;
    }
}
