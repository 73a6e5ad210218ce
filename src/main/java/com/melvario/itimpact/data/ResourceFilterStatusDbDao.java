/*
 * Declares the persistence operations for ResourceFilterStatus on top of ResourceFilterStatusDao.
 * These cover lookup, insert, update and delete by the UserId, FilterId and ResourceStatusId key,
 * single and batch forms, and clause-based update and delete.
 */
package com.melvario.itimpact.data;

public interface ResourceFilterStatusDbDao extends ResourceFilterStatusDao {

  ResourceFilterStatus findById(String userId, String filterId, String resourceStatusId);
  ResourceFilterStatus findById( ResourceFilterStatus m );

	public int insert(ResourceFilterStatus m);
	public int[] insert(ResourceFilterStatusSet set);

	public int update(ResourceFilterStatus m);
	public int update( String updateClause, String[] params );

	public void delete( ResourceFilterStatus m );
	public void delete( ResourceFilterStatusSet set );
	public void delete( String whereClause, String[] params );
  void delete(String userId, String filterId, String resourceStatusId);

  /**
   * Returns the status ids of one user and filter joined by commas.
   */
  String getResourceStatusIdAsCsv(String userId, String filterId);
  
  void deleteResourceStatusIds(String userId, String filterId);
  /**
   * resourceStatusIds is a comma-separated list of status ids.
   */
  void insertResourceStatusIds(String userId, String filterId, String resourceStatusIds);
  void updateResourceStatusIds(String userId, String filterId, String resourceStatusIds);
	
}
