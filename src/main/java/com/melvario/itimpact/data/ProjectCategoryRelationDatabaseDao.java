/*
 * Looks up project category relations for one project, with the project id bound as a query
 * parameter and not joined into the SQL.
 */
package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the ProjectCategoryRelationDao over T_ProjectCategoryRelation.
 */
public class ProjectCategoryRelationDatabaseDao extends BaseProjectCategoryRelationDatabaseDao {

	public ProjectCategoryRelationDatabaseDao() {
	}

	public ProjectCategoryRelationSet getProjectCategoryRelationSet(String ptid) {
		return find(" WHERE C_" + getDBColumnName("ProjectId") + " = ?", new String[] { ptid });
	}
}
