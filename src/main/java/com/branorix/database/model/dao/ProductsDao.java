/*
 * Checks whether the stored Product that matches a ProductModel's product id is marked verified.
 */
package com.branorix.database.model.dao;

import com.j256.ormlite.dao.Dao;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Product;
import com.branorix.premiumcontent.model.ProductModel;

import java.sql.SQLException;
import java.util.List;

public class ProductsDao extends GenericDao<Product> {

    public ProductsDao(Dao<Product, Integer> dao, DatabaseHelper helper) {
        super(dao, helper);
    }

    public boolean isAlreadyVerified(ProductModel model) {
        try {
            // Only the first row with this productId is checked. No rows and a query error both
            // give false.
            final List<Product> result = dao().queryForEq("productId", model.getProductId());
            return result.size() > 0 && result.get(0).isVerified();
        } catch (SQLException e) {
            logError(e, "Unable to query for verified product");
        }
        return false;
    }

}
