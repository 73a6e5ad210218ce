package com.melvario.itimpact.data;

/**
 * Interface that specifies interactions with underlying TimesheetStatus "database".
 *
 */
public interface TimesheetStatusDbDao extends TimesheetStatusDao {
    /** Find a TimesheetStatus */
    public TimesheetStatus findById(String userId, String weekId);

    /** Find a TimesheetStatus */
    public TimesheetStatus findById(TimesheetStatus timesheetStatus);

    /** Insert a TimesheetStatus */
    public int insert(TimesheetStatus timesheetStatus);

    /** Insert TimesheetStatusSet into DB */
    public int[] insert(TimesheetStatusSet timesheetStatusSet);

    /** Update a TimesheetStatus */
    public int update(TimesheetStatus timesheetStatus);

    /** Update a set of TimesheetStatus */
    public int update(String updateClause, String[] params);

    /** Delete a TimesheetStatus */
    public void delete(TimesheetStatus timesheetStatus);

    /** Delete a set of TimesheetStatus */
    public void delete(TimesheetStatusSet timesheetStatusSet);

    /** Delete a TimesheetStatus */
    public void delete(String userId, String weekId);

    /** Delete a set of TimesheetStatus */
    public void delete(String whereClause, String[] params);
}
