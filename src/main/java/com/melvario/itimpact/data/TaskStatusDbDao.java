package com.melvario.itimpact.data;

/**
 * Database access for TaskStatus objects, keyed by StatusId, with single-item and whole-set variants of
 * each operation.
 */
public interface TaskStatusDbDao extends TaskStatusDao {

	/**
	 * StatusId is the only key column, so one id identifies at most one TaskStatus.
	 */
	public TaskStatus findById(String StatusId);
	public TaskStatus findById(TaskStatus taskStatus);

	public int insert(TaskStatus taskStatus);
	public int[] insert(TaskStatusSet taskStatusSet);

	public int update(TaskStatus taskStatus);
	public int update(String updateClause, String[] params);

	public void delete(TaskStatus taskStatus);
	public void delete(TaskStatusSet taskStatusSet);
	public void delete(String StatusId);
	/**
	 * The ? placeholders in whereClause are bound from params in order, as the delete call in
	 * TaskResourceDatabaseDao uses it.
	 */
	public void delete(String whereClause, String[] params);
}
