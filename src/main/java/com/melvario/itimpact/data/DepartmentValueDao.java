/*
 * Declares two operations: reading the full department set and obtaining the next department id.
 */
package com.melvario.itimpact.data;

public interface DepartmentValueDao {

	public DepartmentValueSet getAllDepartments(); 
	public String getNextId();
}
