/*
 * Shared persistence calls: createOnDb, updateOnDb and deleteFromDb each hand the object to the
 * DAO the subclass returns from dao, while the on* hooks are empty defaults for subclasses to
 * override.
 */
package com.branorix.database.model;

import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.dao.GenericDao;

/**
 * Base abstract parent all entities from this project.
 * 
 */
public abstract class Entity {

  public void deleteFromDb(DatabaseHelper dbHelper) {
    dao(dbHelper).delete(this);
  }

  public void onDelete(DatabaseHelper dbHelper) {
  }

  public void updateOnDb(DatabaseHelper dbHelper) {
    dao(dbHelper).update(this);
  }

  public void onUpdate(DatabaseHelper dbHelper) {
  }

  public void createOnDb(DatabaseHelper dbHelper) {
    dao(dbHelper).create(this);
  }

  public void onCreate(DatabaseHelper dbHelper) {
  }

  /**
   * Each subclass returns its own DAO, typed to itself.
   */
  public abstract <E extends Entity> GenericDao<E> dao(DatabaseHelper dbHelper);

}
