/*
 * Declares lookup of a component set by id, a next id, and an all-entries map.
 */
package com.melvario.itimpact.data;

import java.util.Map;

public interface ProjectComponentDao {
	
	public ProjectComponentSet getProjectComponentSet( String id );
	public String getNextId();
	public Map getAllMap();
}
