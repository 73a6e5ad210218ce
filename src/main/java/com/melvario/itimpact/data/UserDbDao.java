package com.melvario.itimpact.data;

public interface UserDbDao extends UserDao {

	public User findUserByUserName(String userId);
	public User findById(String id);
	public User findById( User user );
	public int insert( User user );
	public int[] insert( UserSet userSet );
	public int update( User user );
	/**
	 * sqlParams is passed alongside the id for the update.
	 */
	public int update( String id, String[] sqlParams );
	public void delete( User user );
	public void delete( UserSet userSet );
	public void delete( String id );
	public void delete( String id, String[] sqlParams );
}
