package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the ProjectConfidentialityDao over T_ProjectConfidentiality.
 */
public class ProjectConfidentialityDatabaseDao extends BaseProjectConfidentialityDatabaseDao {

	public ProjectConfidentialityDatabaseDao() {
	}

	/**
	 * Only delegates to findById, which decides what a missing id returns.
	 */
	public ProjectConfidentiality getProjectConfidentiality(String id) {
		return findById(id);
	}
}
