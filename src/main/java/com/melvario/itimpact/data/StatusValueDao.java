package com.melvario.itimpact.data;

/**
 * Read access to the full set of StatusValue objects.
 */
public interface StatusValueDao {

	/**
	 * Returns every status as one StatusValueSet.
	 */
	public StatusValueSet getAllStatuses();

	/**
	 * Returns the next id as a String.
	 */
	public String getNextId();
}
