/*
 * Looks up user capacities through the inherited finders, either all of them or only those for one
 * user id.
 */
package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the UserCapacityDao over T_UserCapacity.
 */
public class UserCapacityDatabaseDao extends BaseUserCapacityDatabaseDao {

	public UserCapacityDatabaseDao() {
	}

	public UserCapacitySet getAllUserCapacities() {
		return findAll();
	}

	/**
	 * The id is bound to the ? placeholder rather than joined into the SQL text.
	 */
	public UserCapacitySet findByUserId(String userId) {
		return find(" WHERE C_" + getDBColumnName("UserId") + " = ?", new String[] { userId });
	}
}
