package com.melvario.itimpact.data;

/**
 * The response DAO the factory hands out; every member is written in the base class.
 */
public class LegaResponseDatabaseDao extends BaseLegaResponseDatabaseDao {

	public LegaResponseDatabaseDao() {
	}
}
