package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the TempoDataDao over T_TempoData.
 */
public class TempoDataDatabaseDao extends BaseTempoDataDatabaseDao {

	public TempoDataDatabaseDao() {
	}

	/**
	 * Same result as findAll: every row of T_TempoData in one TempoDataSet.
	 */
	public TempoDataSet getAllTempoData() {
		return findAll();
	}
}
