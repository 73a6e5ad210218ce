package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the UserRoleRelationDao over T_UserRoleRelation.
 */
public class UserRoleRelationDatabaseDao extends BaseUserRoleRelationDatabaseDao {

	public UserRoleRelationDatabaseDao() {
	}

	/**
	 * Returns every UserRoleRelation row, with no filter.
	 */
	public UserRoleRelationSet getAllUserRoleRelations() {
		return findAll();
	}
}
