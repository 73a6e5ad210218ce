package com.melvario.itimpact.data;

/**
 * Database-side contract for the status join table. Key values are always passed as user, filter,
 * status.
 */
public interface LegaViewFilterStatusDbDao extends LegaViewFilterStatusDao {
	public LegaViewFilterStatus findById(String UserId, String LegaViewFilterId, String StatusId);
	public LegaViewFilterStatus findById(LegaViewFilterStatus queryLegaViewFilterStatus);
	public int insert(LegaViewFilterStatus  l);
	public int[] insert(LegaViewFilterStatusSet lSet);
	public int update(LegaViewFilterStatus l);
	public int update(String sql, String[] bindVars);
	public void delete(LegaViewFilterStatus l);
	public void delete(LegaViewFilterStatusSet lSet);
	public void delete(String UserId, String LegaViewFilterId, String StatusId);
	public void delete(String sql, String[] bindVars);
	
	/**
	 * The StatusId-list methods work on all the rows of one user and filter; insert and update
	 * take the ids as a comma-separated StatusIds string.
	 */
	public String getStatusIdAsCsv(String UserId, String LegaViewFilterId);
	public void deleteStatusIds(String UserId, String LegaViewFilterId);
	public void insertStatusIds(String UserId, String LegaViewFilterId, String StatusIds);
	public void updateStatusIds(String UserId, String LegaViewFilterId, String StatusIds);
}
