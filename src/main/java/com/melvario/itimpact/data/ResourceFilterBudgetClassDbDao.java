package com.melvario.itimpact.data;

/**
 * Database-backed DAO for ResourceFilterBudgetClass rows, keyed by the triple UserId, FilterId and
 * BudgetClassId.
 */
public interface ResourceFilterBudgetClassDbDao extends ResourceFilterBudgetClassDao
{
  /**
   * Returns a ResourceFilterBudgetClass object matching the given key values
   *
   * @param UserId String
   * @param FilterId String
   * @param BudgetClassId String
   * @return ResourceFilterBudgetClass
   */
  public ResourceFilterBudgetClass findById( String UserId, String FilterId, String BudgetClassId );

  /**
   * Returns a ResourceFilterBudgetClass object based on the value of the findById(m) parameter
   * Only the Key fields are read from the source model object
   *
   * @param m ResourceFilterBudgetClass
   * @return ResourceFilterBudgetClass
   */
  public ResourceFilterBudgetClass findById( ResourceFilterBudgetClass m );

  /**
   * Inserts a ResourceFilterBudgetClass into a data source
   * @param m ResourceFilterBudgetClass
   * @return No of rows inserted
   */
  public int insert( ResourceFilterBudgetClass m );

  /**
   * Inserts a ResourceFilterBudgetClassSet into a data source
   * @param m ResourceFilterBudgetClassSet
   * @return No of rows inserted
   */
  public int[] insert( ResourceFilterBudgetClassSet m );

  /**
   * Updates a ResourceFilterBudgetClass into a data source
   * @param m ResourceFilterBudgetClass
   * @return No of rows updated
   */
  public int update( ResourceFilterBudgetClass m );

  /**
   * updateClause follows the table name directly and must include SET and WHERE. The params fill
   * its placeholders in order.
   */
  public int update( String updateClause, String[] params );

  /**
   * Deletes a ResourceFilterBudgetClass from a data source
   * @param m ResourceFilterBudgetClass
   */
  public void delete( ResourceFilterBudgetClass m );

  /**
   * Deletes a ResourceFilterBudgetClassSet from a data source
   * @param m ResourceFilterBudgetClassSet
   */
  public void delete( ResourceFilterBudgetClassSet m );

  /**
   * Deletes a ResourceFilterBudgetClass from a data source
   * @param UserId String
   * @param FilterId String
   * @param BudgetClassId String
   */
  public void delete( String UserId, String FilterId, String BudgetClassId );

  /**
   * Deletes ResourceFilterBudgetClass rows from a data source
   * @param whereClause String
   * @param params String[]
   */
  public void delete( String whereClause, String[] params );

  /**
   * Returns a csv String with one entry for each ResourceFilterBudgetClass object
   * @param UserId String
   *
   * @return - csv string containing BudgetClassId values.
   */
  public String getBudgetClassIdAsCsv( String UserId, String FilterId );

  // Convenience Methods for managing batches of budgetIds
  public void deleteBudgetClassIds( String UserId, String FilterId );

  /**
   * BudgetClassIds is a comma-separated list of ids.
   */
  public void insertBudgetClassIds( String UserId, String FilterId, String BudgetClassIds );

  /**
   * In the shown implementation, update deletes all ids for the user and filter, then inserts the
   * given ones.
   */
  public void updateBudgetClassIds( String UserId, String FilterId, String BudgetClassIds );
}
