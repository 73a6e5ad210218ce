package com.melvario.itimpact.data;

/**
 * persistence API for UserRoleRelation objects
 */
public interface UserRoleRelationDao {

	/**
	 * Read-only access; the write operations are declared in UserRoleRelationDbDao.
	 */
	public UserRoleRelationSet getAllUserRoleRelations();

}
