/*
 * Declares basic user access: fetching every user and obtaining the next id.
 */
package com.melvario.itimpact.data;

public interface UserDao {
	
	public UserSet getAllUsers();
	public String getNextId();
}
