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
	 * Updates only the named columns of the calendar with that id.
	 */
	public int update(String calendarid, String[] columns);
	public int update(ResourceCalendar obj);

	public void delete(String calendarid);
	/**
	 * Works on the named columns of the given calendar rather than the whole row.
	 */
	public void delete(String calendarid, String[] columns);
	public void delete(ResourceCalendar obj);
	public void delete(ResourceCalendarSet objs);
	
}
