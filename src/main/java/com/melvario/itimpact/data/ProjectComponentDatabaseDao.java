package com.melvario.itimpact.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The JDBC implementation of the ProjectComponentDao over T_ProjectComponent.
 */
public class ProjectComponentDatabaseDao extends BaseProjectComponentDatabaseDao {

	public ProjectComponentDatabaseDao() {
	}

	/**
	 * The components of a project with the given ProjectId.
	 */
	public ProjectComponentSet getProjectComponentSet(String projectId) {
		// The project id fills the ? placeholder; only the mapped column name, prefixed with C_,
		// is joined into the clause.
		return find(" WHERE C_" + getDBColumnName("ProjectId") + " = ?", new String[] { projectId });
	}

	/**
	 * Every row, keyed by ComponentId.
	 */
	public Map getAllMap() {
		Map<String, ProjectComponent> map = new HashMap<String, ProjectComponent>();
		load(map, null, null);
		return map;
	}
}
