/*
 * Adds lookups, inserts, updates and deletes to the read contract, taking a single TaskPriority, a
 * whole set, a PriorityId, or a clause with an array of parameters, depending on the operation.
 */
package com.melvario.itimpact.data;

public interface TaskPriorityDbDao extends TaskPriorityDao {

	public TaskPriority findById(String PriorityId);
	public TaskPriority findById(TaskPriority taskPriority);

	public int insert(TaskPriority taskPriority);
	public int[] insert(TaskPrioritySet taskPrioritySet);

	public int update(TaskPriority taskPriority);
	public int update(String updateClause,String[] params);

	public void delete(TaskPriority taskPriority);
	public void delete(TaskPrioritySet taskPrioritySet);
	public void delete(String PriorityId);
	public void delete(String whereClause,String[] params);
}
