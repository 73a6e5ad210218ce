package com.melvario.itimpact.data;

/**
 * Key-based operations on T_WorkflowAlertNamedValue rows. Every key method takes AlertId, StatusId
 * and NamedId in that order.
 */
public interface WorkflowAlertNamedValueDbDao extends WorkflowAlertNamedValueDao {

	WorkflowAlertNamedValue findById(String AlertId , String StatusId , String NamedId);

	WorkflowAlertNamedValue findById(WorkflowAlertNamedValue m);

	int insert(WorkflowAlertNamedValue m);

	int[] insert(WorkflowAlertNamedValueSet set);

	int update(WorkflowAlertNamedValue m);

	int update(String updateClause,String[] params);

	void delete(WorkflowAlertNamedValue m);

	void delete(WorkflowAlertNamedValueSet set);

	void delete(String AlertId , String StatusId , String NamedId);

	void delete(String whereClause, String[] params);

	/**
	 * Takes only AlertId, unlike the two-argument method of the same name in
	 * WorkflowAlertNamedValueDatabaseDao.
	 */
	String getNamedIdAsCsv(String AlertId);

	void deleteNamedIds(String AlertId, String StatusId);

	void insertNamedIds(String AlertId, String StatusId);

	void updateNamedIds(String AlertId, String StatusId);
}
