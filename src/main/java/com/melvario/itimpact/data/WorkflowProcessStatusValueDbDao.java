/*
 * Declares the full data-access contract for process-status pairs on top of
 * WorkflowProcessStatusValueDao: lookup, insert, update and delete by key, by value, by set or by
 * caller-supplied SQL clause, plus helpers that read and replace a process's status ids as one
 * comma-separated string.
 */
package com.melvario.itimpact.data;

public interface WorkflowProcessStatusValueDbDao extends WorkflowProcessStatusValueDao {

	public WorkflowProcessStatusValue findById(String ProcessId, String StatusId);

	public WorkflowProcessStatusValue findById(WorkflowProcessStatusValue value);

	public int insert(WorkflowProcessStatusValue value);

	public int[] insert(WorkflowProcessStatusValueSet set);

	public int update(WorkflowProcessStatusValue value);

	public int update(String updateClause, String[] params);

	public void delete(WorkflowProcessStatusValue value);

	public void delete(WorkflowProcessStatusValueSet set);

	public void delete(String ProcessId, String StatusId);

	public void delete(String whereClause, String[] params);
	
	public String getStatusIdAsCsv(String ProcessId);
	public void deleteStatusIds(String ProcessId);
	public void insertStatusIds(String ProcessId, String StatusIds);
	public void updateStatusIds(String ProcessId, String StatusIds);

}
