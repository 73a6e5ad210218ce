package com.melvario.itimpact.data;

/**
 * Definition for the IT Impact DbDao extension, which abstracts
 * 	the application from the specific database-related components
 * 	of the application.
 */
public interface GroupValueDbDao extends GroupValueDao {

	// READ OPERATORS
	public GroupValue findById(String id);
	public GroupValue findById( GroupValue groupvalue );

    // WRITE OPERATORS
	public int insert( GroupValue groupvalue );
	public int [] insert( GroupValueSet groupvaluelist );
	public int update( GroupValue groupvalue );
	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	public int update( String updateClause, String [] params);

	// DELETE OPERATORS
	public void delete( GroupValue groupvalue );
	public void delete( GroupValueSet groupvalueset );
	public void delete( String id );
	public void delete( String whereClause, String [] params);

}
