package com.melvario.itimpact.data;

import java.util.HashMap;

/**
 * The JDBC implementation of the ProjectLogDao over T_ProjectLog.
 */
public class ProjectLogDatabaseDao extends BaseProjectLogDatabaseDao {

	public ProjectLogDatabaseDao() {
	}

	public ProjectLogSet getProjectLogSet(String projectid) {
		// The column name comes from getDBColumnName; the project id is passed as a bind value,
		// not spliced into the SQL.
		return find(" WHERE C_" + getDBColumnName("ProjectId") + " = ?", new String[] { projectid });
	}

	/**
	 * The highest LogId of the project, 0 when it has no log.
	 */
	public long getMaxLogId(String projectid) {
		// The map handed to load is thrown away; only the value load returns is used.
		return load(new HashMap<String, ProjectLog>(), " WHERE C_" + getDBColumnName("ProjectId") + " = ?",
				new String[] { projectid });
	}
}
