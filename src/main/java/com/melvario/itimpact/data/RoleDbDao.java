package com.melvario.itimpact.data;

/**
 * Database access for Role objects, keyed by RoleId, with single-item and whole-set variants of
 * each operation.
 */
public interface RoleDbDao extends RoleDao {

	public Role findById(String RoleId);
	public Role findById(Role role);

	public int insert(Role role);
	public int[] insert(RoleSet roleSet);

	public int update(Role role);
	/**
	 * These overloads take clause text plus a separate params array, not a prebuilt statement.
	 */
	public int update(String updateClause, String[] params);

	public void delete(Role role);
	public void delete(RoleSet roleSet);
	public void delete(String RoleId);
	public void delete(String whereClause, String[] params);
}
