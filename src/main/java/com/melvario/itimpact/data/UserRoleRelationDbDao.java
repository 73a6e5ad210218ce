package com.melvario.itimpact.data;

/**
 * persistence API for UserRoleRelation objects
 */
public interface UserRoleRelationDbDao extends UserRoleRelationDao {

	/**
	 * Finds the specified UserRoleRelation in the persistence store
	 * @param id the UserRoleRelation id to find
	 */
	public UserRoleRelation findById(final String id);

	/**
	 * Looks a relation up by the key fields of the given object rather than by an id string.
	 */
	public UserRoleRelation findById(final UserRoleRelation object);

	/**
	 * Inserts the specified UserRoleRelation into the persistence store
	 * @param object The UserRoleRelation to be stored
	 */
	public int insert(final UserRoleRelation object);

	/**
	 * Inserts the specified UserRoleRelations into the persistence store
	 * @param objectSet The UserRoleRelationSet to be stored
	 */
	public int[] insert(final UserRoleRelationSet objectSet);

	/**
	 * Updates the specified UserRoleRelation in the persistence store
	 * @param object The UserRoleRelation to be updated
	 */
	public int update(final UserRoleRelation object);

	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	public int update(final String updateClause, final String[] params);

	/**
	 * Deletes the specified UserRoleRelation from the persistence store
	 * @param object The UserRoleRelation to be deleted
	 */
	public void delete(final UserRoleRelation object);

	/**
	 * Deletes the specified UserRoleRelations from the persistence store
	 * @param objectSet The UserRoleRelations to be deleted
	 */
	public void delete(final UserRoleRelationSet objectSet);

	/**
	 * Deletes the specified UserRoleRelation from the persistence store
	 * @param objectId The id of the UserRoleRelation to be deleted
	 */
	public void delete(final String objectId);

	/**
	 * Deletes the rows the where clause selects, binding params to its placeholders.
	 */
	public void delete(final String whereClause, final String[] params);

}
