/*
 * Looks up User rows by a fixed id or by login. It returns null when nothing is found or when the
 * query fails.
 */
package com.branorix.database.model.dao;

import com.j256.ormlite.dao.Dao;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.User;

import java.sql.SQLException;
import java.util.List;

public class UsersDao extends GenericDao<User> {

	public UsersDao(Dao<User, Integer> theDao, DatabaseHelper helper) {
		super(theDao, helper);
	}

	/**
	 * The demo user is the row whose id is 1.
	 */
	public User findDemo() {
		try {
			return dao().queryForId(1);
		} catch (SQLException e) {
			logError(e, "Can't find demo user");
        }
		return null;
	}

	/**
	 * Only the first of any rows with this login is returned.
	 */
	public User findByLogin(String login) {
		try {
			List<User> users = dao().queryForEq("login", login);
			return users.size() > 0 ? users.get(0) : null;
		} catch (SQLException e) {
			logError(e, "Can't find user");
		}
		return null;
	}

}
