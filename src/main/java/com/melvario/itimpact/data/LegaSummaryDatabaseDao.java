package com.melvario.itimpact.data;

/**
 * The summary DAO the factory hands out; every member is written in the base class.
 */
public class LegaSummaryDatabaseDao extends BaseLegaSummaryDatabaseDao {

	/**
	 * Does nothing beyond the base class constructor.
	 */
	public LegaSummaryDatabaseDao() {
	}
}
