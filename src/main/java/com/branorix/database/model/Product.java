/*
 * Persisted record of a product id and whether it was verified, using the shared Entity
 * persistence calls. productId is a unique column, so the database rejects a second row with the
 * same id.
 */
package com.branorix.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.dao.GenericDao;

public class Product extends Entity {

  @DatabaseField(generatedId = true)
  protected Integer id;

  @DatabaseField(unique = true)
  private String productId;

  @DatabaseField
  private boolean isVerify;

  public Product() {

  }

  public Product(String productId, boolean isVerify) {
    this.productId = productId;
    this.isVerify = isVerify;
  }

  @Override
  public GenericDao<Product> dao(DatabaseHelper dbHelper) {
    return dbHelper.productsDao();
  }

  public boolean isVerified() {
    return isVerify;
  }
}
