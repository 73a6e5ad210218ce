/*
 * Declares lookups of submission sets, of single submissions by id, and of all workflow status
 * ids.
 */
package com.melvario.itimpact.data;

import java.util.List;

public interface WorkflowSubmissionDao
{

  WorkflowSubmissionSet findByStatusIdAndAssocId(String statusId, String associationId);

  WorkflowSubmission findSubmissionById(final String statusId, final String associationId, final String submissionId);

  List<String> getAllWorkflowStatusIds();
}
