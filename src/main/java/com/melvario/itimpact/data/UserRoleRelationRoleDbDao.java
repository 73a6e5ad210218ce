package com.melvario.itimpact.data;

/**
* DataAccessObject for the table T_UserRoleRelationRole.
*/
public interface UserRoleRelationRoleDbDao extends UserRoleRelationRoleDao {

	/**
	 * Get a UserRoleRelationRole by its Id.
	 * @param m A UserRoleRelationRole object with the Id.
	 * @return The object for the Id or null.
	 */
	public UserRoleRelationRole findById(UserRoleRelationRole m);

	/**
	 * Get a UserRoleRelationRole by its Id.
	 * @param UserId UserId
	 * @param RoleId RoleId
	 * @return The object for the Id or null.
	 */
	public UserRoleRelationRole findById(String UserId, String RoleId);

	/**
	 * Inserts a UserRoleRelationRole.
	 * @param m The UserRoleRelationRole to insert.
	 * @return The number of inserted rows.
	 */
	public int insert(UserRoleRelationRole m);

	/**
	 * Inserts a UserRoleRelationRoleSet
	 * @param set The set of objects to insert.
	 * @return The number of inserted rows.
	 */
	public int[] insert(UserRoleRelationRoleSet set);

	/**
	 * Update a UserRoleRelationRole in the database.
	 * @param m The UserRoleRelationRole to update.
	 * @return The number of updated records.
	 */
	public int update(UserRoleRelationRole m);

	/**
	 * Update a list of UserRoleRelationRole in the database.
	 * @param updateClause the UPDATE clause to run
	 * @param params the parameters to bind
	 * @return the int result
	 */
	public int update(String updateClause, String[] params);

	/**
	 * Delete a UserRoleRelationRole from the database.
	 * @param m the UserRoleRelationRole to delete.
	 */
	public void delete(UserRoleRelationRole m);

	/**
	 * Delete UserRoleRelationRoleList from the database.
	 * @param set the list of UserRoleRelationRoleList to delete.
	 */
	public void delete(UserRoleRelationRoleSet set);

	/**
	 * Delete a UserRoleRelationRole from the database.
	 * @param UserId the UserId of the UserRoleRelationRole to delete.
	 * @param RoleId RoleId
	 */
	void delete(String UserId, String RoleId);

	/**
	 * Delete T_UserRoleRelationRole from the database.
	 * @param whereClause where clause fragment
	 * @param params the parameters to bind
	 */
	public void delete(String whereClause, String[] params);

	/**
	 * T_UserRoleRelationRole-specific method to get a RoleId
	 * @param UserId UserId
	 * @return CSV String representation of RoleId
	 */
	public String getRoleIdAsCsv(String UserId);

	/**
	 * T_UserRoleRelationRole-specific method to delete RoleId
	 * @param UserId UserId
	 */
	public void deleteRoleIds(String UserId);

	/**
	 * T_UserRoleRelationRole-specific method to insert RoleId
	 * @param UserId UserId
	 * @param RoleIds CSV String of IDs
	 */
	public void insertRoleIds(String UserId, String RoleIds);

	/**
	 * T_UserRoleRelationRole-specific method to update RoleId
	 * @param UserId UserId
	 * @param RoleIds CSV of IDs
	 */
	public void updateRoleIds(String UserId, String RoleIds);

}
