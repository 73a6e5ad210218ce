/*
 * Extends the read contract with lookup by id or by a sample object, with single and batch insert,
 * update and delete of workflow actions, and with update or delete driven by an SQL string plus
 * string parameter values.
 */
package com.melvario.itimpact.data;

public interface WorkflowActionDbDao extends WorkflowActionDao {

	public WorkflowAction findById(String id);

	public WorkflowAction findById(WorkflowAction transferObject);

	public int insert(WorkflowAction workflowAction);

	public int[] insert(WorkflowActionSet workflowActions);

	public int update(WorkflowAction workflowAction);

	public int update(String sql, String[] values);

	public void delete(WorkflowAction workflowAction);

	public void delete(WorkflowActionSet workflowActions);

	public void delete(String id);

	public void delete(String sql, String[] values);
}
