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
	 * @param capacitySet
	 *  The user capacity to store in the database
	 * @return The number of records inserted.
	 */
	public int insert(com.melvario.itimpact.data.UserCapacity capacitySet) ;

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
	 * @param capacitySet
	 *  The user capacity to store in the database
	 * @return The number of records updated
	 */
	public int update(UserCapacity capacitySet) ;

	/**
	 * Attempts to update the given user capacities already
	 * in the database
	 * 
	 * @param capacityId
	 *  The key value of the capacities to update
	 * @param capacitySetValues
	 *  The values to persist
	 * @return The number of records updated
	 */
	public int update(String capacityId, String capacitySetValues[]) ;

	/**
	 * Attempts to delete a user capacity in the database
	 * 
	 * @param capacitySet
	 *  The user capacity to delete in the database
	 */
	public void delete(com.melvario.itimpact.data.UserCapacity capacitySet) ;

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
	 * Attempts to delete a collection of capacities
	 * in the database
	 * 
	 * @param userId
	 *  The user id to use as part of the key
	 * @param capacityIds
	 *  The collection of user capacity id to delete in
	 *  the database
	 */
	public void delete(String userId, String capacityIds[]) ;

}
