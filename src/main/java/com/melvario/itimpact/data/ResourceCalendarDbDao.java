package com.melvario.itimpact.data;

public interface ResourceCalendarDbDao extends ResourceCalendarDao {

	public ResourceCalendar findById(ResourceCalendar obj);
	/**
	 * Looks a calendar up by its CalendarId string.
	 */
	public ResourceCalendar findById(String calendarid);

	public int insert(ResourceCalendar obj);
	public int[] insert(ResourceCalendarSet objs);

	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	public int update(String updateClause, String[] params);
	public int update(ResourceCalendar obj);

	public void delete(String calendarid);
	/**
	 * Deletes the rows the where clause selects, binding params to its placeholders.
	 */
	public void delete(String whereClause, String[] params);
	public void delete(ResourceCalendar obj);
	public void delete(ResourceCalendarSet objs);
	
}
