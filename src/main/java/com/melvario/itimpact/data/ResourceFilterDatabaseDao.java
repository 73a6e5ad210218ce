package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the ResourceFilterDao over T_ResourceFilter and its link tables.
 */
public class ResourceFilterDatabaseDao extends BaseResourceFilterDatabaseDao {

	public ResourceFilterDatabaseDao() {
	}

	/**
	 * userId is bound to the ? placeholder. Only the mapped column name goes into the SQL text.
	 */
	public ResourceFilterSet findByUserId(String userId) {
		return find(" WHERE C_" + getDBColumnName("UserId") + " = ?", new String[] { userId });
	}
}
