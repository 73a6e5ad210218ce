/*
 * Declares a single read operation that returns every workflow action as a WorkflowActionSet.
 */
package com.melvario.itimpact.data;

public interface WorkflowActionDao {

	public WorkflowActionSet getAllWorkflowActions();
}
