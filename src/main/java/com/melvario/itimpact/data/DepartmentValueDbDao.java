/*
 * Extends the department read interface with lookup, insert, update and delete. These work by
 * object, by set, by id, or by a clause with string parameters, and the insert and update methods
 * return int counts or arrays.
 */
package com.melvario.itimpact.data;

public interface DepartmentValueDbDao extends DepartmentValueDao {

	public DepartmentValue findById( String id);
	public DepartmentValue findById( DepartmentValue internalDepartment);
	public int insert( DepartmentValue internalDepartment);
	public int [] insert( DepartmentValueSet internalDepartments);
	public int update( DepartmentValue internalDepartment);
	public int update( String updateClause, String [] params);
	public void delete( DepartmentValue internalDepartment);
	public void delete( DepartmentValueSet internalDepartments);
	public void delete( String id);
	public void delete( String whereClause, String [] params);
}
