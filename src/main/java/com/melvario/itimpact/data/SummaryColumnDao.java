package com.melvario.itimpact.data;

import java.util.List;

/**
 * Data access object.
 * 
 * 
 */
public interface SummaryColumnDao {


	/**
	 * Retrieve multiple rows into the data set.
	 * 
	 * @param constraint Value to apply to the column
	 * @return set of SummaryColumn objects
	 */
	public SummaryColumnSet findByViewId( String constraint );


	/**
	 * Find all view IDs.
	 * 
	 * @return list of strings
	 */
	public List<String> getAllViewIds( );

}
