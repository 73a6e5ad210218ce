package com.melvario.itimpact.data;

/**
 * Database-specific view of the filter-group DAO. The group-id helpers declared here take fewer
 * arguments than the methods with those names in the database class.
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
	 * Declared with only the user id, which does not match the two-argument method of that name in
	 * the database class.
	 */
	public String getGroupIdAsCsv(String UserId);
	void deleteGroupIds(String UserId, String LegaViewFilterId);
	void insertGroupIds(String UserId, String LegaViewFilterId);
	void updateGroupIds(String UserId, String LegaViewFilterId);
}
