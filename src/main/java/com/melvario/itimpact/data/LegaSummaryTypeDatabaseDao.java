/*
 * Adds getAllSummaryTypes as a plain alias for the inherited findAll.
 */
package com.melvario.itimpact.data;

public class LegaSummaryTypeDatabaseDao extends BaseLegaSummaryTypeDatabaseDao {

	public LegaSummaryTypeDatabaseDao() {
	}

	public LegaSummaryTypeSet getAllSummaryTypes() {
		return findAll();
	}
}
