/*
 * Declares one lookup returning every calendar as a set; ResourceCalendarDbDao extends it with
 * writes.
 */
package com.melvario.itimpact.data;

public interface ResourceCalendarDao {

	public ResourceCalendarSet getAllCalendars();
 	
}
