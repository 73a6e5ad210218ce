package com.melvario.itimpact.data;

/**
 * This interface is responsible for reading and writing user capacity
 * data from and to the database.<br>
 * 
 */
public interface UserCapacityDbDao extends UserCapacityDao
{

	/**
	 * Attempts to find a specific user capacity in the database
	 * 
	 * @param userId
	 *  The user id to use as part of the key
	 * @param capacityId
	 *  The id of the user capacity searched for
	 * @return If a match is found, returns a populated object
	 *  with the already loaded data, otherwise returns null.
	 */
	public UserCapacity findById(String userId, String capacityId);

	/**
	 * Attempts to find a specific user capacity in the database
	 * 
	 * @param capacity
	 *  A mostly populated object to use to filter find()
	 * @return If a match is found, returns a populated object
	 *  with the already loaded data, otherwise returns null.
	 */
	public UserCapacity findById(UserCapacity capacity);

	/**
	 * Attempts to insert a new user capacity in the database
	 * 
	 * @param capacity
	 *  The user capacity to store in the database
	 * @return The number of records inserted.
	 */
	public int insert(com.melvario.itimpact.data.UserCapacity capacity) ;

	/**
	 * Attempts to insert a collection of new user capacities
	 * in the database
	 * 
	 * @param capacitySet
	 *  The collection of user capacities to store
	 *  in the database
	 * @return The number of records inserted.
	 */
	public int[] insert(com.melvario.itimpact.data.UserCapacitySet capacitySet) ;

	/**
	 * Attempts to update a user capacity already in the database
	 * 
	 * @param capacity
	 *  The user capacity to store in the database
	 * @return The number of records updated
	 */
	public int update(UserCapacity capacity) ;

	/**
	 * Attempts to update the user capacities that the
	 * clause selects
	 * 
	 * @param updateClause
	 *  The SET and WHERE clause that follows "UPDATE T_UserCapacity "
	 * @param params
	 *  The values bound to its placeholders
	 * @return The number of records updated
	 */
	public int update(String updateClause, String params[]) ;

	/**
	 * Attempts to delete a user capacity in the database
	 * 
	 * @param capacity
	 *  The user capacity to delete in the database
	 */
	public void delete(com.melvario.itimpact.data.UserCapacity capacity) ;

	/**
	 * Attempts to delete a collection of user capacities
	 * in the database
	 * 
	 * @param capacitySet
	 *  The collection of user capcities to delete in
	 *  the database
	 */
	public void delete(com.melvario.itimpact.data.UserCapacitySet capacitySet) ;

	/**
	 * Attempts to delete a user capacity in the database
	 * 
	 * @param userId
	 *  The user id to use as part of the key
	 * @param capacityId
	 *  The user capacity id to use as part of the key
	 */
	public void delete(String userId, String capacityId) ;

	/**
	 * Attempts to delete the capacities that the
	 * where clause selects
	 * 
	 * @param whereClause
	 *  The clause that follows "DELETE FROM T_UserCapacity "
	 * @param params
	 *  The values bound to its placeholders
	 */
	public void delete(String whereClause, String params[]) ;

}
