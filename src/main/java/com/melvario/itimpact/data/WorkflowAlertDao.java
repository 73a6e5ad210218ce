/*
 * Declares two lookups: a list of all workflow status id strings, and the WorkflowAlertSet for a
 * given status id.
 */
package com.melvario.itimpact.data;

import java.util.List;

public interface WorkflowAlertDao {

	List<String> getAllWorkflowStatusIds();
	WorkflowAlertSet findByStatusId(String statusId);
}
