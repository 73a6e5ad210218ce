package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the LegaResourceDbDao over T_LegaResource.
 */
public class LegaResourceDatabaseDao extends BaseLegaResourceDatabaseDao {

	/**
	 * Declares no members of its own; every operation comes from BaseLegaResourceDatabaseDao.
	 */
	public LegaResourceDatabaseDao() {
	}
}
