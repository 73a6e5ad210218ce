package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the WorkflowActionDao over T_WorkflowAction.
 */
public class WorkflowActionDatabaseDao extends BaseWorkflowActionDatabaseDao {

	public WorkflowActionDatabaseDao() {
	}

	/**
	 * Another name for the inherited findAll, returning its set unchanged.
	 */
	public WorkflowActionSet getAllWorkflowActions() {
		return findAll();
	}
}
