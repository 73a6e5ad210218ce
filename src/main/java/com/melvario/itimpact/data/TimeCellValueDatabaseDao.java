package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the TimeCellValueDao over T_TimeCellValue.
 */
public class TimeCellValueDatabaseDao extends BaseTimeCellValueDatabaseDao {

	public TimeCellValueDatabaseDao() {
	}

	/**
	 * The values of one project, keyed as find keys them. fileName names the file
	 * of a file store and is not used by the database.
	 */
	public TimeCellValueSet getTimeCellValueSet(String projectId, String fileName) {
		// The projectId is bound as a parameter and never pasted into the clause.
		return find(" WHERE C_ProjectId = ?", new String[] { projectId });
	}

	/**
	 * Deletes the project's value stored under key (ProjectId, ComponentId, ResourceId, CellId and
	 * OwnerId joined by commas), if there is one.
	 */
	public void remove(String projectId, String key) {
		// The whole project is loaded to look up one key. A null key finds nothing, so nothing is
		// deleted.
		TimeCellValue m = getTimeCellValueSet(projectId, null).get(key);
		if (m != null)
			delete(m);
	}
}
