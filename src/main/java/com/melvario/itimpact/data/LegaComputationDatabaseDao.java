package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the LegaComputationDao over T_LegaComputation.
 */
public class LegaComputationDatabaseDao extends BaseLegaComputationDatabaseDao {

	public LegaComputationDatabaseDao() {
	}

	/**
	 * Returns exactly what findAll returns.
	 */
	public LegaComputationSet getAllComputations() {
		return findAll();
	}
}
