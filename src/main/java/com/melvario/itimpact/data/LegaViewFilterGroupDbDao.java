/*
 * Declares lookup, single and batch insert, update and delete over the three-part key of user,
 * filter and group ids, plus variants whose clause text is appended to the SQL.
 */
package com.melvario.itimpact.data;

/**
 * Database-specific view of the filter-group DAO.
 */
public interface LegaViewFilterGroupDbDao extends LegaViewFilterGroupDao {
	public LegaViewFilterGroup findById(String UserId, String LegaViewFilterId, String GroupId);
	public LegaViewFilterGroup findById(LegaViewFilterGroup m);
	public int insert(LegaViewFilterGroup m);
	public int[] insert(LegaViewFilterGroupSet set);
	public int update(LegaViewFilterGroup m);
	public int update(String updateClause, String[] params);
	public void delete(LegaViewFilterGroup m);
	public void delete(LegaViewFilterGroupSet set);
	public void delete(String UserId, String LegaViewFilterId, String GroupId);
	public void delete(String whereClause, String params[]);
	/**
	 * Returns the group ids of one user and filter joined by commas.
	 */
	public String getGroupIdAsCsv(String UserId, String LegaViewFilterId);
	/**
	 * These three treat all groups of one user and filter as a unit: remove them, add them from a
	 * comma-separated list, or replace them.
	 */
	void deleteGroupIds(String UserId, String LegaViewFilterId);
	void insertGroupIds(String UserId, String LegaViewFilterId, String GroupIds);
	void updateGroupIds(String UserId, String LegaViewFilterId, String GroupIds);
}
