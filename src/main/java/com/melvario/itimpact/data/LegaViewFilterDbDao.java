package com.melvario.itimpact.data;

/**
 * Database view of the LegaViewFilter DAO; a filter is keyed by user id and view filter id.
 */
public interface LegaViewFilterDbDao extends LegaViewFilterDao {
	/**
	 * Lookups and deletes take UserId and ViewFilterId, the two parts of a filter's key.
	 */
	public LegaViewFilter findById(String UserId, String ViewFilterId);
	public LegaViewFilter findById(LegaViewFilter m);
	public int insert(LegaViewFilter m);
	public int[] insert(LegaViewFilterSet set);
	public int update(LegaViewFilter m);
	/**
	 * The clause variants take an SQL fragment and its bind parameters in order.
	 */
	public int update(String updateClause, String[] params);
	public void delete(LegaViewFilter m);
	public void delete(LegaViewFilterSet set);
	public void delete(String UserId, String ViewFilterId);
	public void delete(String whereClause, String[] params);
}
