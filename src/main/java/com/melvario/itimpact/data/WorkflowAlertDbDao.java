package com.melvario.itimpact.data;

/**
 * Adds lookup by status and alert id, plus insert, update and delete for single alerts, sets, or
 * id lists.
 */
public interface WorkflowAlertDbDao extends WorkflowAlertDao {

	WorkflowAlert findById(String statusId, String alertId);
	WorkflowAlert findById(WorkflowAlert workflowAlert);

	int insert(WorkflowAlert workflowAlert);
	int[] insert(WorkflowAlertSet workflowAlertSet);
	int update(WorkflowAlert workflowAlert);
	int update(String workflowId, String[] alerts);
	
	void delete(WorkflowAlert workflowAlert);
	void delete(WorkflowAlertSet workflowAlertSet);
	void delete(String workflowId, String alertId);
	void delete(String workflowId, String[] alerts);

}
