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
   * Sets the same instruction text on every status in StatusIds.
   */
  public int update(String instructionString, String[] StatusIds);

	public void delete(WorkflowInstruction m);

	public void delete(WorkflowInstructionSet toDelete);
  
	public void delete(String RoleId, String StatusId);

  /**
   * Deletes the role's instruction for each of the listed statuses.
   */
  public void delete(String RoleId, String[] StatusIds);

}
