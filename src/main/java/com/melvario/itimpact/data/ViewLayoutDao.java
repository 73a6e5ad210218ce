package com.melvario.itimpact.data;

/**
 * Interface for DAO objects for persistent stores
**/
public interface ViewLayoutDao {

	/**
	 * Read in all the objects of this class and return them as a set
	**/
	public ViewLayoutSet getAllViews();

	
}
