package com.melvario.itimpact.data;

/**
 * Read access to the full set of TaskStatus objects.
 */
public interface TaskStatusDao {

	/**
	 * Every TaskStatus, held in a set keyed by StatusId.
	 */
	public TaskStatusSet getAllTaskStatuses();
}
