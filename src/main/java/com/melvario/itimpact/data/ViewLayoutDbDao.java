package com.melvario.itimpact.data;

/**
 * Interface for DAO objects for persistent stores
**/
public interface ViewLayoutDbDao extends ViewLayoutDao {

	/**
	 * Find a ViewLayout object by its id
	**/
	public ViewLayout findById( String viewId );
	
	/**
	 * Find a ViewLayout object by its values
	 * using the supplied instance object
	**/
	public ViewLayout findById( ViewLayout object );
	
	/**
	 * Store  a copy of the given ViewLayout object
	**/
	public int insert( ViewLayout object );
	
	/**
	 * Store  a copy of the given ViewLayoutSet 
	**/
	public int[] insert( ViewLayoutSet objects );
	
	/**
	 * Update all the instance data for the given ViewLayout
	**/
	public int update( ViewLayout object );
	
	/**
	 * Update a few columns for this table
	**/
	public int update( String updateClause, String[] params );
	
	/**
	 * Remove a ViewLayout object
	**/
	public void delete( ViewLayout object );
	
	/**
	 * Remove the given ViewLayout objects from the database
	**/
	public void delete( ViewLayoutSet objects );

	/**
	 * Remove a ViewLayout object by primary key
	**/
	public void delete( String viewId );
	
	/**
	 * Remove multiple ViewLayout objects
	**/
	public void delete( String whereClause, String[] params );

	
}
