package com.melvario.itimpact.data;

/**
 * Write access to instructions, keyed by RoleId and StatusId.
 */
public interface WorkflowInstructionDbDao extends WorkflowInstructionDao {

	public WorkflowInstruction findById(String RoleId, String StatusId);

	public WorkflowInstruction findById(WorkflowInstruction m);

	public int insert(WorkflowInstruction m);

	public int[] insert(WorkflowInstructionSet toInsert);
	
	public int update(WorkflowInstruction m);

  /**
   * Updates the rows the clause selects, binding params to its placeholders.
   */
  public int update(String updateClause, String[] params);

	public void delete(WorkflowInstruction m);

	public void delete(WorkflowInstructionSet toDelete);
  
	public void delete(String RoleId, String StatusId);

  /**
   * Deletes the rows the where clause selects, binding params to its placeholders.
   */
  public void delete(String whereClause, String[] params);

}
