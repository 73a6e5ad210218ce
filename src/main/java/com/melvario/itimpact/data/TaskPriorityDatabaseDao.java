package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the TaskPriorityDao over T_TaskPriority.
 */
public class TaskPriorityDatabaseDao extends BaseTaskPriorityDatabaseDao {

	public TaskPriorityDatabaseDao() {
	}

	/**
	 * Every row, as returned by findAll.
	 */
	public TaskPrioritySet getAllTaskPriorities() {
		return findAll();
	}
}
