/*
 * Extends the read interface with lookup of one filter by user and filter id or by example object.
 * It adds insert, update and delete for single filters, for whole ResourceFilterSets, and for
 * caller-supplied clauses whose placeholders are bound from a String array. Single inserts and
 * updates return an int, and the set insert returns an int array.
 */
package com.melvario.itimpact.data;

public interface ResourceFilterDbDao extends ResourceFilterDao {
	public ResourceFilter findById(String userId, String filterId);
	public ResourceFilter findById(ResourceFilter filter);
	public int insert(ResourceFilter filter);
	public int[] insert(ResourceFilterSet fset);
	public int update(ResourceFilter filter);
	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	public int update(String updateClause, String[] params);
    public void delete(ResourceFilter filter);
    public void delete(ResourceFilterSet fset);
    public void delete(String userId, String filterId);
    public void delete(String whereClause, String[] params);
}
