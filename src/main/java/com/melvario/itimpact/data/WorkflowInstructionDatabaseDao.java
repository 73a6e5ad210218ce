package com.melvario.itimpact.data;

import java.util.List;

/**
 * The JDBC implementation of the WorkflowInstructionDao over T_WorkflowInstruction.
 */
public class WorkflowInstructionDatabaseDao extends BaseWorkflowInstructionDatabaseDao {

	public WorkflowInstructionDatabaseDao() {
	}

	/**
	 * Returns the rows whose StatusId equals statusId. Only the column name is spliced into the
	 * SQL; statusId is passed as a parameter for the ? placeholder.
	 */
	public WorkflowInstructionSet findByStatusId(String statusId) {
		return find(" WHERE C_" + getDBColumnName("StatusId") + " = ?", new String[] { statusId });
	}

	/**
	 * Returns each StatusId of T_WorkflowInstruction once.
	 */
	public List<String> getAllWorkflowStatusIds() {
		// DISTINCT makes the list hold each StatusId once, in no set order.
		return getJdbcTemplate().queryForList("SELECT DISTINCT C_" + getDBColumnName("StatusId") + " FROM T_WorkflowInstruction", String.class);
	}
}
