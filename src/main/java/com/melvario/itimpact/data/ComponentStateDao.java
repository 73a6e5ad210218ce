package com.melvario.itimpact.data;

import java.util.Map;

/**
 * This is the interface description for ComponentStateDao
 */
public interface ComponentStateDao {

	/**
	 * Returns all ComponentState records for one user.
	 */
	public ComponentStateSet findByUserId(String userId);
	public Map getAllMap();

}
