/*
 * Adds lookups on T_WorkflowSubmission to the inherited DAO: rows by status and association, one
 * row by its three-part id, and the distinct status ids. Each query builds its column names
 * through getDBColumnName with a C_ prefix.
 */
package com.melvario.itimpact.data;

import java.util.List;

/**
 * The JDBC implementation of the WorkflowSubmissionDao over T_WorkflowSubmission.
 */
public class WorkflowSubmissionDatabaseDao extends BaseWorkflowSubmissionDatabaseDao {

	public WorkflowSubmissionDatabaseDao() {
	}

	public WorkflowSubmissionSet findByStatusIdAndAssocId(String statusId, String associationId) {
		// Only column names are spliced into the SQL; the two ids are bound to the ? placeholders
		// in order, status first.
		return find(" WHERE C_" + getDBColumnName("StatusId") + " = ? AND C_" + getDBColumnName("AssociationId") + " = ?",
				new String[] { statusId, associationId });
	}

	public WorkflowSubmission findSubmissionById(final String statusId, final String associationId, final String submissionId) {
		return findById(statusId, associationId, submissionId);
	}

	/**
	 * Returns each StatusId of T_WorkflowSubmission once.
	 */
	public List<String> getAllWorkflowStatusIds() {
		return getJdbcTemplate().queryForList("SELECT DISTINCT C_" + getDBColumnName("StatusId") + " FROM T_WorkflowSubmission", String.class);
	}
}
