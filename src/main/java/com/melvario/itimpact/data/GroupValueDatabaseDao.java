package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the GroupValueDao over T_GroupValue.
 */
public class GroupValueDatabaseDao extends BaseGroupValueDatabaseDao {

	public GroupValueDatabaseDao() {
	}

	/**
	 * Same result as the inherited findAll.
	 */
	public GroupValueSet getAllGroups() {
		return findAll();
	}
}
