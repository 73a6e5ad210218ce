package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the ResourceCalendarDao over T_ResourceCalendar.
 */
public class ResourceCalendarDatabaseDao extends BaseResourceCalendarDatabaseDao {

	public ResourceCalendarDatabaseDao() {
	}

	/**
	 * Returns exactly what the inherited findAll returns, with no filtering added.
	 */
	public ResourceCalendarSet getAllCalendars() {
		return findAll();
	}
}
