/*
 * Holds the fixed SQLite file name that DatabaseHelper opens, readable only within this package.
 */
package com.branorix.database;

public abstract class DatabaseNameProvider {

    String getDatabaseName() {
        return "klettgreenline.db";
    }

}
