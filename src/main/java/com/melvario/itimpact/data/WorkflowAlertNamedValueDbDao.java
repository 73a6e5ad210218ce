/*
 * Declares data access for WorkflowAlertNamedValue records keyed by AlertId, StatusId and NamedId.
 * It covers lookup by key, single and batch insert, update, delete by key, by set or by free-form
 * clause, and reading or rewriting the comma-separated NamedIds of one alert and status.
 */
package com.melvario.itimpact.data;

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
	 * Returns the named ids of one alert and status joined by commas.
	 */
	String getNamedIdAsCsv(String AlertId, String StatusId);

	void deleteNamedIds(String AlertId, String StatusId);

	void insertNamedIds(String AlertId, String StatusId, String NamedIds);

	/**
	 * Replaces the NamedIds of one alert and status with the ids in the comma-separated list.
	 */
	void updateNamedIds(String AlertId, String StatusId, String NamedIds);
}
