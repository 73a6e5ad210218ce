package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the TempoConfigDbDao over T_TempoConfig.
 */
public class TempoConfigDatabaseDao extends BaseTempoConfigDatabaseDao {

	/**
	 * Adds nothing of its own; all access comes from BaseTempoConfigDatabaseDao.
	 */
	public TempoConfigDatabaseDao() {
	}
}
