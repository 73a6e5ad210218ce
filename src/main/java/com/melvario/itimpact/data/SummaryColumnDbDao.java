package com.melvario.itimpact.data;

/**
 * Data access object for the database.
 * 
 * 
 */
public interface SummaryColumnDbDao extends SummaryColumnDao {


	/**
	 * Retrieve a single, specific SummaryColumn based on the
	 * primary key.
	 * 
	 * @param keyId Value to apply to the view ID
	 * @param keyLegaQuestionId Value to apply to the question ID
	 * @return SummaryColumn object
	 */
	public SummaryColumn findById( String keyId, String keyLegaQuestionId );

	/**
	 * Find a row matching the key values of the given object.
	 * 
	 * @param constraintObj Object holding the values to match
	 * @return SummaryColumn object
	 */
	public SummaryColumn findById( SummaryColumn constraintObj );


	/**
	 * Insert a SummaryColumn object into the database.
	 * 
	 * @param summaryColumn Object to be inserted
	 * @return result of the insert
	 */
	int insert( SummaryColumn summaryColumn );

	
	/**
	 * Insert a set of SummaryColumn objects into the database.
	 * 
	 * @param summaryColumnSet Set of objects to be inserted
	 * @return results array
	 */
	int[] insert( SummaryColumnSet summaryColumnSet );

	
	/**
	 * Update a SummaryColumn object in the database based on ID.
	 * 
	 * @param summaryColumn Object to be updated
	 * @return result of the update
	 */
	int update( SummaryColumn summaryColumn );

	
	/**
	 * Update the SummaryColumn rows the clause selects.
	 * 
	 * @param updateClause
	 * @param params
	 * @return result of the update
	 */
	int update( String updateClause, String[] params );
	

	/**
	 * Delete a SummaryColumn object in the database.
	 * 
	 * @param summaryColumn Object to be deleted
	 */
	void delete( SummaryColumn summaryColumn );

	
	/**
	 * Delete a set of SummaryColumn objects in the database.
	 * 
	 * @param summaryColumnSet Set of objects to be deleted
	 */
	void delete( SummaryColumnSet summaryColumnSet );

	
	/**
	 * Delete a SummaryColumn object in the database based on ID.
	 * 
	 * @param viewId
	 * @param legaQuestionId
	 */
	public void delete( String viewId, String legaQuestionId );


	/**
	 * Delete multiple rows from the database.
	 * 
	 * @param whereClause the clause that follows "DELETE FROM T_SummaryColumn "
	 * @param params the values bound to its placeholders
	 */
	public void delete( String whereClause, String[] params );


}
