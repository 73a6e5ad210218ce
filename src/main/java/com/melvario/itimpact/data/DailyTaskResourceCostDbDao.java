package com.melvario.itimpact.data;

/**
 * Database operations for DailyTaskResourceCost rows, addressed by the composite key of ProjectId,
 * ComponentId and ResourceId.
 */
public interface DailyTaskResourceCostDbDao extends DailyTaskResourceCostDao {

	/**
	 * Finds a DailyTaskResourceCost by the id and returns it
	 */
	public DailyTaskResourceCost findById(String ProjectId, String ComponentId, String ResourceId);

	/**
	 * Finds a DailyTaskResourceCost by the id and returns it
	 */
	public DailyTaskResourceCost findById(DailyTaskResourceCost m);

    /**
     * Inserts the given DailyTaskResourceCost into the database.
     */
    public int insert(DailyTaskResourceCost m);

    /**
     * Inserts a set of DailyTaskResourceCosts into the database for the given DailyTaskResourceCostSet.
     */
    public int [] insert(DailyTaskResourceCostSet set);

    /**
     * Updates the given DailyTaskResourceCost in the database with its values.
     */
    public int update(DailyTaskResourceCost m);

    /**
     * Update a list of DailyTaskResourceCosts
     * 
     * @param updateClause
     * @param updateValues
     * @return number of rows updated
     */
    public int update(String updateClause, String[] updateValues);

    /**
     * Deletes a DailyTaskResourceCost from the database by the DailyTaskResourceCost id.
     */
    public void delete(DailyTaskResourceCost m);

    /**
     * Deletes a set of DailyTaskResourceCost from the database by a set of DailyTaskResourceCost
     */
    public void delete(DailyTaskResourceCostSet immutableSet);

    /**
     * Deletes a DailyTaskResourceCost from the database by DailyTaskResourceCost id.
     */
    public void delete(String ProjectId, String ComponentId, String ResourceId);

    /**
     * Delete the given where clause
     * 
     * @param whereClause
     * @param whereVals
     */
    public void delete(String whereClause, String[] whereVals);

}
