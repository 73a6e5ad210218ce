/*
 * Delegates getAllForms to the inherited findAll and returns its LegaFormSet as is.
 */
package com.melvario.itimpact.data;

public class LegaFormDatabaseDao extends BaseLegaFormDatabaseDao {

	public LegaFormDatabaseDao() {
	}

	public LegaFormSet getAllForms() {
		return findAll();
	}
}
