/*
 * Response-type DAO that adds getAllResponseTypes as a plain alias for findAll.
 */
package com.melvario.itimpact.data;

public class LegaResponseTypeDatabaseDao extends BaseLegaResponseTypeDatabaseDao {

	public LegaResponseTypeDatabaseDao() {
	}

	public LegaResponseTypeSet getAllResponseTypes() {
		return findAll();
	}
}
