/*
 * Declares lookups that return a relation set for an id string, and a Map.
 */
package com.melvario.itimpact.data;

import java.util.Map;

public interface ProjectCategoryRelationDao {
	public ProjectCategoryRelationSet getProjectCategoryRelationSet(String ptid);	
	public Map getAllMap();
}
