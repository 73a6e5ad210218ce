package com.melvario.itimpact.data;

import java.util.Map;

/**
 * This interface is responsible for reading user capacity
 * data from the data store.<br>
 * 
 */
public interface UserCapacityDao
{

	/**
	 * Retrieve a collection of all user capacities
	 * 
	 * @return Collection of user capacities
	 */
    public UserCapacitySet getAllUserCapacities();

	/**
	 * Retrieve a map of all user capacities
	 * 
	 * @return Map of user capacities
	 */
	public Map getAllMap();
	
	/**
	 * Retrieve a collection of the user capacities of a user
	 * 
	 * @param userId
	 *  The user of capacities to find
	 * @return Collection of user capacities
	 */
    public UserCapacitySet findByUserId(String userId);

}
