package com.melvario.itimpact.data;

/**
 * Data Access Object Interface for WorkflowSubmissionModeValue objects
 */
public interface WorkflowSubmissionModeValueDbDao extends WorkflowSubmissionModeValueDao {
	/**
	 *       find WorkflowSubmissionModeValue by P.K.
	 *         
	 */
	public WorkflowSubmissionModeValue findById(String StatusId, String AssociationId);
	
	/**
	 *       find WorkflowSubmissionModeValue by P.K.
	 *         
	 */
	public WorkflowSubmissionModeValue findById(WorkflowSubmissionModeValue m);

	/**
	 *       insert a single WorkflowSubmissionModeValueObject
	 *      
	 */
	public int insert(WorkflowSubmissionModeValue m);

	/**
	 *       insert a set of WorkflowSubmissionModeValueObject
	 *      
	 */
	public int[] insert(WorkflowSubmissionModeValueSet set);

	/**
	 *      update whole WorkflowSubmissionModeValueObject
	 *      
	 */
	public int update(WorkflowSubmissionModeValue m);

	/**
	 *      update objects
	 *      
	 */
	public int update(String updateClause, String[] params);

	/**
	 *       delete an existing WorkflowSubmissionModeValueObject 
	 *      
	 */
	public void delete(WorkflowSubmissionModeValue m);
	/**
	 *       delete all the  WorkflowSubmissionModeValueObject in WorkflowSubmissionModeValueSet 
	 */
	public void delete(WorkflowSubmissionModeValueSet set);
	/**
	 *       delete WorkflowSubmissionModeValue by P.K.
	 *         
	 */
	public void delete(String StatusId, String AssociationId);

	/**
	 *       delete with search condition
	 */
	public void delete(String whereClause, String[] params);



}
