package com.melvario.itimpact.data;

import java.util.Map;

/**
 * The Interface RemainingCellValueDbDao.
 */
public interface RemainingCellValueDbDao extends RemainingCellValueDao 
{
	/**
	 * Read all objects into a Map collection
	 *
	 * @return  Collection containing all objects of this type
	 */
	public Map getAllMap();

	/**
	 * Get a specific RemainingCellValue record
	 * 
	 * @param projectId  Parent project Id
	 * @param componentId  Component Id
	 * @param resourceId  Resource Id
	 * @param cellId  Cell Id
	 * @param ownerId  Owner Id
	 * @return  Matching record
	 */
	public RemainingCellValue findById(String projectId, String componentId, String resourceId, String cellId, String ownerId);

	/**
	 * Find a RemainingCellValue based on RemainingCellValue Runtime Object
	 * 
	 * @param remainingCellValue  Search object
	 * @return  Resultant entity
	 */
	public RemainingCellValue findById(RemainingCellValue remainingCellValue);

	/**
	 * Insert a RemainingCellValue into the db
	 * 
	 * @param remainingCellValue  RemainingCellValue object to insert as a record
	 */
	public int insert(RemainingCellValue remainingCellValue);

	/**
	 * Insert a RemainingCellValueSet into the db
	 * 
	 * @param rSet  RemainingCellValueSet object to insert as records
	 */
	public int [] insert(RemainingCellValueSet rSet);

	/**
	 * Update an existing RemainingCellValue in the db
	 * 
	 * @param remainingCellValue    object to update in the database
	 */
	public int update(RemainingCellValue remainingCellValue);

	/**
	 * Update the entries the clause selects
	 * 
	 * @param updateClause  The SET and WHERE clause that follows "UPDATE T_RemainingCellValue "
	 * @param params The values bound to its placeholders
	 */
	public int update(String updateClause, String[] params);

	/**
	 * Delete an existing RemainingCellValue in the db
	 * 
	 * @param remainingCellValue   object to delete in the database
	 */
	public void delete(RemainingCellValue remainingCellValue);

	/**
	 * Delete a group of existing RemainingCellValue in the db
	 * 
	 * @param rSet RemainingCellValueSet object to delete in the database
	 */
	public void delete(RemainingCellValueSet rSet);

	/**
	 * Delete a specific RemainingCellValue record
	 * 
	 * @param projectId  Parent project Id
	 * @param componentId  Component Id
	 * @param resourceId  Resource Id
	 * @param cellId  Cell Id
	 * @param ownerId  Owner Id
	 */
	public void delete(String projectId, String componentId, String resourceId, String cellId, String ownerId);

	/**
	 * Delete the entries the where clause selects
	 * 
	 * @param whereClause  The clause that follows "DELETE FROM T_RemainingCellValue "
	 * @param params  The values bound to its placeholders
	 */
	public void delete(String whereClause, String [] params);
}
