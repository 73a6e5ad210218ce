package com.melvario.itimpact.data;

/**																																				 
 * Abstract Interface Definition for the GroupValue Object Data Access Object
 * (DAO), which abstracts the type of datastore from the application logic By
 * using this abstraction, the datastore may be easily changed, i.e. from
 * Database system to ISAM to other variant, without changing the application.
 */
public interface GroupValueDao {

	GroupValueSet getAllGroups();

	/**
	 * Returns the next available unique Id string that is valid for this object
	 * type.  Note that this string is always of a fixed length (12 bytes)
	 */
	public String getNextId();
}
