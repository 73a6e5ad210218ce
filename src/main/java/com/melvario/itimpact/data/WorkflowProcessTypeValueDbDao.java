package com.melvario.itimpact.data;

/**
 * Database operations on ProcessId/TypeId pairs, including CSV helpers that manage all the TypeIds
 * of one process.
 */
public interface WorkflowProcessTypeValueDbDao extends WorkflowProcessTypeValueDao {
	/**
	 * Find for a given key value
	 * @param String ProcessId
	 * @param String TypeId
	 * @return WorkflowProcessTypeValue
	 */
  public WorkflowProcessTypeValue findById(String ProcessId, String TypeId);
  /**
   * Looks up the row by the ProcessId and TypeId of the given object.
   */
  public WorkflowProcessTypeValue findById(WorkflowProcessTypeValue m);
  
  /**
   * Insert the given object or set of objects.
   */
  public int insert(WorkflowProcessTypeValue m);
  /**
   * Inserts every member in one batch and returns the per-row update counts.
   */
  public int[] insert(WorkflowProcessTypeValueSet set);
  
  /**
   * Update database to match given object
   */
  public int update(WorkflowProcessTypeValue m);
  
	/**
	 * Perform a custom update such as "set x = ? where y = ?"
	 * @param updateClause
	 * @param params
	 * @return number of rows updated
	 */
  public int update(String updateClause, String[] params); 
  
	/**
	 * Delete the object.  This method should take care
	 * of dependent objects as necessary.
	 */
  public void delete(WorkflowProcessTypeValue m);
  
	/**
	 * Delete given set of objects.  This method should take 
	 * care of dependent objects as necessary.
	 */
  public void delete(WorkflowProcessTypeValueSet set);

	/**
	 * Delete the object.  This method should take care
	 * of dependent objects as necessary.
	 */
  public void delete(String ProcessId, String TypeId);
  
	/**
	 * Perform a custom delete such as "where y = ?"
	 * @param whereClause
	 * @param params
	 */
  public void delete(String whereClause, String[] params); 
  
  /**
   * Returns the TypeIds of the process as a comma-separated string.
   */
  public String getTypeIdAsCsv(String ProcessId);
  public void deleteTypeIds(String ProcessId);
  public void insertTypeIds(String ProcessId, String TypeIds);
  /**
   * Replaces all the TypeIds of the process with those in the comma-separated string.
   */
  public void updateTypeIds(String ProcessId, String TypeIds);
}
