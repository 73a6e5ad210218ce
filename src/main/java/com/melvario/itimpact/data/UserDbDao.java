/*
 * Adds lookups by user name or id, plus inserts, updates and deletes for a single user, a user
 * set, an id, or a caller-supplied clause with bound parameters.
 */
package com.melvario.itimpact.data;

public interface UserDbDao extends UserDao {

	public User findUserByUserName(String userName);
	public User findById(String id);
	public User findById( User user );
	public int insert( User user );
	public int[] insert( UserSet userSet );
	public int update( User user );
	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	public int update( String updateClause, String[] params );
	public void delete( User user );
	public void delete( UserSet userSet );
	public void delete( String id );
	public void delete( String whereClause, String[] params );
}
