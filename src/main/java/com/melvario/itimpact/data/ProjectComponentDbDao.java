package com.melvario.itimpact.data;

/**
 * Adds single-row and batch writes on top of the basic DAO.
 */
public interface ProjectComponentDbDao extends ProjectComponentDao {
	
	public String getNextId();
	/**
	 * Looks up a component by its project id and its own id.
	 */
	public ProjectComponent findById( String projectId, String id );
	public ProjectComponent findById( ProjectComponent projectComponent );
	public int insert( ProjectComponent projectComponent );
	/**
	 * Batch insert; each array element holds the int result for one component of the set.
	 */
	public int[] insert( ProjectComponentSet projectComponents );
	public int update( ProjectComponent projectComponent );
	public int update( String updateClause, String[] params );	
	public void delete( ProjectComponent projectComponent );
	public void delete( ProjectComponentSet projectComponents );
	/**
	 * Two forms exist: one takes a project id and component id, the other a where clause and its
	 * bind values.
	 */
	public void delete( String projectId, String id );
	public void delete( String whereClause, String[] params );
}
