/*
 * Declares the calls for fetching all LegaForms as one set and for getting the next form ID.
 */
package com.melvario.itimpact.data;

public interface LegaFormDao {
	public LegaFormSet getAllForms();
	public String getNextId();

}
