/*
 * Declares two lookups for resource filters: a ResourceFilterSet for a user id, and an untyped Map
 * of all of them.
 */
package com.melvario.itimpact.data;

import java.util.Map;

public interface ResourceFilterDao {
	public ResourceFilterSet findByUserId(String userId);
	public Map getAllMap();
}
