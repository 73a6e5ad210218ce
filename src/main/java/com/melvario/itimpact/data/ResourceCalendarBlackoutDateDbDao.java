package com.melvario.itimpact.data;

/**
 * This DAO interface provides functionalities that can interact with the ResourceCalendarBlackoutDate object in the database.
 */
public interface ResourceCalendarBlackoutDateDbDao extends ResourceCalendarBlackoutDateDao  {
  
  /**
   * Looks up a row by its two-part key. The implementation returns null when no row matches.
   */
  public ResourceCalendarBlackoutDate findById( String CalendarId, String BlackoutDate) ;
  
  /**
   * Same lookup as the string form, using the object's CalendarId and BlackoutDate.
   */
  public ResourceCalendarBlackoutDate findById(ResourceCalendarBlackoutDate m) ;

  /**
   * Saves an object to the database
   * @return the number of rows inserted
   */
  public abstract int insert(ResourceCalendarBlackoutDate m);
  
  /**
   * Saves an array of objects in one shot to the database
   * @return an array of the rows inserted
   */
  public abstract int[] insert(ResourceCalendarBlackoutDateSet set);

  /**
   * Updates an object in the database with values from another object.
   * @return the number of rows updated
   */
  public abstract int update(ResourceCalendarBlackoutDate m);
  
  /**
   * Update method
   * @param updateClause the clause appended to the UPDATE statement
   * @param params The parameters to substitute in the update; null unless the clause needs parameters
   */
  public int update(String updateClause, String[] params);

  /**
   * Deletes an object in the database based on the parameter's ID
   * @param m the object to delete
   */
  public void delete(ResourceCalendarBlackoutDate m);  
  
  /**
   * Deletes an array of objects in the database in one shot
   * @param set the set of objects to delete
   */
  public void delete(ResourceCalendarBlackoutDateSet set);
  
  /**
   * Deletes an object with the given ID from the database
   * @param CalendarId the CalendarId reference
   */
  public void delete( String CalendarId, String BlackoutDate);
  
  /**
   * Deletes the objects matching the given where clause
   * @param whereClause the where clause for the deletion
   * @param params the parameters for the given where clause
   */
  public void delete(String whereClause, String[] params);
  
  /**
   * Returns all the Blackout dates for a given Calendar ID
   * @param CalendarId
   * @return Blackout dates as a coma-separated list
   */
  public abstract String getBlackoutDateAsCsv(String CalendarId);
  
  
  /**
   * Deletes all Blackout Dates associated with the Calendar ID
   * @param CalendarId
   */
  public abstract void deleteBlackoutDates(String CalendarId) ;
  
  /**
   * Inserts a list of Blackout Dates into the database
   * @param CalendarId
   * @param BlackoutDates the coma-separated list of values
   */
  public abstract void insertBlackoutDates(String CalendarId, String BlackoutDates);
  
  /**
   * Updates the Blackout dates list for a given Calendar ID
   * @param CalendarId
   * @param BlackoutDates the coma-separated list of Blackout date values
   */
  public abstract void updateBlackoutDates(String CalendarId, String BlackoutDates);

}
