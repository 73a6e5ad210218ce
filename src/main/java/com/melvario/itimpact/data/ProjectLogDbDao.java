package com.melvario.itimpact.data;

/*
 * This interface contains methods required by database based
 * objects that are normally unused by iterator based objects.
 */    
public interface ProjectLogDbDao extends ProjectLogDao {
	
	/*
	 * Find an object by the unique id
	 */
	ProjectLog findById(String logid, String projectid);
	
	/*
	 * Find an object by the object itself
	 */
	ProjectLog findById(ProjectLog object);
	
	/*
	 * Insert a single object
	 */
	public int insert(ProjectLog object);
	
	/*
	 * Insert a set of objects
	 */
	public int[] insert(ProjectLogSet objects);
		
	/*
	 * Update a single object
	 */
	public int update(ProjectLog object);
	
	/*
	 * Update the rows the clause selects, binding params to its placeholders
	 */
	public int update(String updateClause, String[] params);
	
	/*
	 * Delete a single object
	 */
	public void delete(ProjectLog object);
	
	/*
	 * Delete a set of objects
	 */
	public void delete(ProjectLogSet objects);
	
	/*
	 * Delete a single object by id
	 */
	public void delete(String logid, String projectid);
	
	/*
	 * Delete the rows the where clause selects, binding params to its placeholders
	 */
	public void delete(String whereClause, String[] params);
	
}
