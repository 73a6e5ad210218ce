package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the ResourceStatusDao over T_ResourceStatus.
 */
public class ResourceStatusDatabaseDao extends BaseResourceStatusDatabaseDao {

	public ResourceStatusDatabaseDao() {
	}

	/**
	 * Returns the whole table as one set through findAll.
	 */
	public ResourceStatusSet getAllResourceStatuses() {
		return findAll();
	}
}
