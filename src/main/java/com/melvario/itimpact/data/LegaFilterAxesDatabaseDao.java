package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the LegaFilterAxesDao over T_LegaFilterAxes, whose key is the UserId.
 */
public class LegaFilterAxesDatabaseDao extends BaseLegaFilterAxesDatabaseDao {

	public LegaFilterAxesDatabaseDao() {
	}

	/**
	 * An alias for findById, because the table is keyed by UserId.
	 */
	public LegaFilterAxes findByUserId(final String userId) {
		return findById(userId);
	}
}
