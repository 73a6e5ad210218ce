package com.melvario.itimpact.data;

/**
 * Database access object interface LegaViewFilterProjectDbDao
 * 
 */
public interface LegaViewFilterProjectDbDao
 extends LegaViewFilterProjectDao {

  /**  
   * Load and return the object with the given ID
   */
  public LegaViewFilterProject  findById(String UserId, String LegaViewFilterId, String ProjectId);

  /**  
   * Load and return the object with the given ID
   */
  public LegaViewFilterProject  findById(LegaViewFilterProject  model);

  /**
   * Insert the object into the database
   */
  public int insert(LegaViewFilterProject  model);
  /**
   * Insert the object sets into the database
   */
  public int [] insert(LegaViewFilterProjectSet set);
  /**
   * Update an item in the database
   */
  public int update(LegaViewFilterProject  model);
  /**
   * Updates an item in the Db with the where clause, and parameters used.
   */
  public int update(String updateClause, String [] params);
  /**
   * Delete the object from the database
   */
  public void delete(LegaViewFilterProject  model);

  /**
   * Delete the object sets from the database
   */
  public void delete(LegaViewFilterProjectSet set);

  /**
   * Delete the object with the given ID from the database
   */
  public void delete(String UserId, String LegaViewFilterId, String ProjectId);

  /**
   * Delete the list param set from the database
   */
  public void delete(String whereClause, String [] params);


  /**
   * These helpers work on all the project rows that belong to one user, or to one user and filter
   * pair, rather than on a single key triple. Each of them is expected to cover every matching row
   * in one call.
   */
  public String getProjectIdAsCsv(String UserId, String LegaViewFilterId);
  public void deleteProjectIds(String UserId, String LegaViewFilterId);
  public void insertProjectIds(String UserId, String LegaViewFilterId, String ProjectIds);
  public void updateProjectIds(String UserId, String LegaViewFilterId, String ProjectIds);
}
