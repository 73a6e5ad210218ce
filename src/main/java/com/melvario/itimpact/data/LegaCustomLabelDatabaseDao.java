package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the LegaCustomLabelDao over T_LegaCustomLabel.
 */
public class LegaCustomLabelDatabaseDao extends BaseLegaCustomLabelDatabaseDao {

	public LegaCustomLabelDatabaseDao() {
	}

	/**
	 * Returns exactly what the inherited findAll returns.
	 */
	public LegaCustomLabelSet getAllCustomLabels() {
		return findAll();
	}
}
