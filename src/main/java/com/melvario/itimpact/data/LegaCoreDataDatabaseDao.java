package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the LegaCoreDataDbDao over T_LegaCoreData.
 */
public class LegaCoreDataDatabaseDao extends BaseLegaCoreDataDatabaseDao {

	/**
	 * All behaviour is inherited from BaseLegaCoreDataDatabaseDao; this class adds none.
	 */
	public LegaCoreDataDatabaseDao() {
	}
}
