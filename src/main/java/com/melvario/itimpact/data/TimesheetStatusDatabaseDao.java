package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the TimesheetStatusDao over T_TimesheetStatus.
 */
public class TimesheetStatusDatabaseDao extends BaseTimesheetStatusDatabaseDao {

	public TimesheetStatusDatabaseDao() {
	}

	/**
	 * The user id is bound as a query parameter.
	 */
	public TimesheetStatusSet findByUserId(String userId) {
		return find(" WHERE C_" + getDBColumnName("UserId") + " = ?", new String[] { userId });
	}
}
