package com.melvario.itimpact.data;

import java.util.Map;

/**
 * Read-side lookups for LegaView filters.
 */
public interface LegaViewFilterDao {
	/**
	 * All filters as a map of LegaViewFilterSet keyed by user id.
	 */
	public Map getAllMap();
}
