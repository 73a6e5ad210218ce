package com.melvario.itimpact.data;

/**
 * Adds row-level writes to the lookup interface; the insert and update counts come from the
 * backing store.
 */
public interface WorkflowSubmissionDbDao
        extends WorkflowSubmissionDao
{
  WorkflowSubmission findById(String statusId, String associationId, String conditionId);

  WorkflowSubmission findById(WorkflowSubmission workflowSubmission);

  int insert(WorkflowSubmission workflowSubmission);

  int[] insert(WorkflowSubmissionSet workflowSubmissionSet);

  int update(WorkflowSubmission workflowSubmission);

  /**
   * Updates the rows the clause selects, binding params to its placeholders.
   */
  int update(String updateClause, String[] params);

  void delete(WorkflowSubmission workflowSubmission);

  void delete(WorkflowSubmissionSet workflowSubmissionSet);

  void delete(String statusId, String associationId, String conditionId);

  /**
   * Deletes the rows the where clause selects, binding params to its placeholders.
   */
  void delete(String whereClause, String[] params);
}
