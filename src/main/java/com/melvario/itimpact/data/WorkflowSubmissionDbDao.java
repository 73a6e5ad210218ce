package com.melvario.itimpact.data;

/**
 * Adds row-level writes to the lookup interface; the insert and update counts come from the
 * backing store.
 */
public interface WorkflowSubmissionDbDao
        extends WorkflowSubmissionDao
{
  WorkflowSubmission findById(String statusId, String associationId, String submissionId);

  WorkflowSubmission findById(WorkflowSubmission owner);

  int insert(WorkflowSubmission owner);

  int[] insert(WorkflowSubmissionSet owners);

  int update(WorkflowSubmission owner);

  /**
   * Keyed by an id plus the previous column values rather than by a full object.
   */
  int update(String id, String[] oldColValues);

  void delete(WorkflowSubmission owner);

  void delete(WorkflowSubmissionSet owners);

  void delete(String statusId, String associationId, String submissionId);

  /**
   * Same id and old-column keying as the matching update.
   */
  void delete(String id, String[] oldColValues);
}
