/*
 * The concrete class DatabaseHelper instantiates to read the inherited database name.
 */
package com.branorix.database;

public class DatabaseNameProviderImpl extends DatabaseNameProvider {
}
