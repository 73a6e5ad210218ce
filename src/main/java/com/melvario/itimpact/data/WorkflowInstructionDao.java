/*
 * Read-only lookups of workflow instructions by status and listing all status IDs.
 */
package com.melvario.itimpact.data;

import java.util.List;

public interface WorkflowInstructionDao {

	public WorkflowInstructionSet findByStatusId(String StatusId);
	
  public List<String> getAllWorkflowStatusIds();

}
