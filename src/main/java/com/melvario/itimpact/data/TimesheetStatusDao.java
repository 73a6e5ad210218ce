package com.melvario.itimpact.data;

import java.util.Map;

/**
 * Interface that specifies interactions with underlying TimesheetStatus "database".
 *
 */
public interface TimesheetStatusDao {
    /** Find the TimesheetStatus entries of a user */
    public TimesheetStatusSet findByUserId(String userId);

    /**
     * Returns a raw Map; key and value types are left to the implementation.
     */
    public Map getAllMap();
}
