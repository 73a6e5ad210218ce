package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the WorkflowProcessDao over T_WorkflowProcess.
 */
public class WorkflowProcessDatabaseDao extends BaseWorkflowProcessDatabaseDao {

	public WorkflowProcessDatabaseDao() {
	}

	/**
	 * Hands the call to the inherited findAll, so it returns exactly what that returns.
	 */
	public WorkflowProcessSet getAllWorkflowProcesses() {
		return findAll();
	}
}
