/*
 * Declares one read operation that returns every task priority as a TaskPrioritySet.
 */
package com.melvario.itimpact.data;

public interface TaskPriorityDao {
	public TaskPrioritySet getAllTaskPriorities();
}
