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
	 * Sets the named field for each value given; fieldName must be a real column.
	 */
	public int update(final String fieldName, final String[] updateValues);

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
	 * Deletes every row whose named field matches any of the given values.
	 */
	public void delete(final String fieldName, final String[] fieldValues);

}
