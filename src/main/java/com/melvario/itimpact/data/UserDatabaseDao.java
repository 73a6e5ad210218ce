package com.melvario.itimpact.data;

import java.util.List;

/**
 * The JDBC implementation of the UserDao over T_User.
 */
public class UserDatabaseDao extends BaseUserDatabaseDao {

	public UserDatabaseDao() {
	}

	public UserSet getAllUsers() {
		return findAll();
	}

	/**
	 * Returns the first user with this name, or null when there is none.
	 */
	public User findUserByUserName(String userName) {
		// Several rows may match; the list's order decides which one is returned.
		List<User> users = findList(" WHERE C_" + getDBColumnName("UserName") + " = ?", new String[] { userName });
		return users.isEmpty() ? null : users.get(0);
	}
}
