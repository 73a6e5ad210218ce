package com.melvario.itimpact.data;

/**
 * Adds lookup by status and alert id, plus insert, update and delete for single alerts, sets, or
 * an SQL clause with bind values.
 */
public interface WorkflowAlertDbDao extends WorkflowAlertDao {

	WorkflowAlert findById(String alertId, String statusId);
	WorkflowAlert findById(WorkflowAlert workflowAlert);

	int insert(WorkflowAlert workflowAlert);
	int[] insert(WorkflowAlertSet workflowAlertSet);
	int update(WorkflowAlert workflowAlert);
	int update(String updateClause, String[] params);
	
	void delete(WorkflowAlert workflowAlert);
	void delete(WorkflowAlertSet workflowAlertSet);
	void delete(String alertId, String statusId);
	void delete(String whereClause, String[] params);

}
