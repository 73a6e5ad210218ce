package com.melvario.itimpact.data;

import java.util.List;

/**
 * The JDBC implementation of the WorkflowAlertDao over T_WorkflowAlert.
 */
public class WorkflowAlertDatabaseDao extends BaseWorkflowAlertDatabaseDao {

	public WorkflowAlertDatabaseDao() {
	}

	public WorkflowAlertSet findByStatusId(String statusId) {
		// The column name gets a C_ prefix from getDBColumnName. statusId goes in params for the
		// ?, not into the SQL text.
		return find(" WHERE C_" + getDBColumnName("StatusId") + " = ?", new String[] { statusId });
	}

	/**
	 * Returns each StatusId of T_WorkflowAlert once.
	 */
	public List<String> getAllWorkflowStatusIds() {
		// An empty table gives an empty list; the column is named the same way as in
		// findByStatusId.
		return getJdbcTemplate().queryForList("SELECT DISTINCT C_" + getDBColumnName("StatusId") + " FROM T_WorkflowAlert", String.class);
	}
}
