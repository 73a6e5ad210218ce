package com.melvario.itimpact.data;

/**
 * Read access to the full set of Role objects.
 */
public interface RoleDao {

	/**
	 * Returns every role together in one RoleSet.
	 */
	public RoleSet getAllRoles();

	/**
	 * Returns the next id as a String.
	 */
	public String getNextId();
}
