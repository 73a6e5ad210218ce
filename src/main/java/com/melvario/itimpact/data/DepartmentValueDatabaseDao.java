package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the DepartmentValueDao over T_DepartmentValue.
 */
public class DepartmentValueDatabaseDao extends BaseDepartmentValueDatabaseDao {

	public DepartmentValueDatabaseDao() {
	}

	/**
	 * Delegates to the inherited findAll, with no filtering.
	 */
	public DepartmentValueSet getAllDepartments() {
		return findAll();
	}
}
