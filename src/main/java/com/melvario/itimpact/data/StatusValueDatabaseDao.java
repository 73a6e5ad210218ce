package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the StatusValueDao over T_StatusValue.
 */
public class StatusValueDatabaseDao extends BaseStatusValueDatabaseDao {

	public StatusValueDatabaseDao() {
	}

	/**
	 * Gives the inherited findAll result under the StatusValueDao name.
	 */
	public StatusValueSet getAllStatuses() {
		return findAll();
	}
}
