/*
 * Extends DailyTaskResourceHourDao with lookup, insert, update and delete operations by the
 * ProjectId, ComponentId and ResourceId key, by single objects, by sets, and by caller-written SQL
 * clauses with string parameters.
 */
package com.melvario.itimpact.data;

public interface DailyTaskResourceHourDbDao extends DailyTaskResourceHourDao
{
	public DailyTaskResourceHour findById(String ProjectId, String ComponentId, String ResourceId);
    public DailyTaskResourceHour findById(DailyTaskResourceHour m);
    
	public int insert(DailyTaskResourceHour m);
	public int[] insert(DailyTaskResourceHourSet set);
	
	public int update(DailyTaskResourceHour m);
    public int update(String updateClause, String params[]);

	public void delete(DailyTaskResourceHour m);
	public void delete(DailyTaskResourceHourSet set);
    public void delete(String ProjectId, String ComponentId, String ResourceId);
	public void delete(String whereClause, String params[]);
	

}
