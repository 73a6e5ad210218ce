package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the TaskStatusDao over T_TaskStatus.
 */
public class TaskStatusDatabaseDao extends BaseTaskStatusDatabaseDao {

	public TaskStatusDatabaseDao() {
	}

	/**
	 * Every row, as returned by findAll.
	 */
	public TaskStatusSet getAllTaskStatuses() {
		return findAll();
	}
}
