package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the RoleDao over T_Role.
 */
public class RoleDatabaseDao extends BaseRoleDatabaseDao {

	public RoleDatabaseDao() {
	}

	/**
	 * Delegates to the inherited findAll, so it returns the whole table.
	 */
	public RoleSet getAllRoles() {
		return findAll();
	}
}
