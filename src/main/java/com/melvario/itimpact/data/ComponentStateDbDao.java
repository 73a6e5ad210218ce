package com.melvario.itimpact.data;

/**
 * This is the interface description for ComponentStateDbDao
 */
public interface ComponentStateDbDao extends ComponentStateDao {

	/**
	 * Deletes by the full three-part key of user, project and component.
	 */
	public void delete(String primaryKeyUserId, String primaryKeyProjectId, String primaryKeyComponentId);
	/**
	 * The overloads taking only a user and component IDs leave out the project part of the key.
	 */
	public void delete(String primaryKeyUserId, String[] primaryKeyComponentIds);
	public void delete(ComponentState o);
	public void delete(ComponentStateSet os);
	public ComponentState findById(String primaryKeyUserId, String primaryKeyProjectId, String primaryKeyComponentId);
	public ComponentState findById(ComponentState o);
	public int insert(ComponentState o);
	public int [] insert(ComponentStateSet os);
	public int update(ComponentState o);
	/**
	 * Updates rows by user and several component IDs without a project ID or new values.
	 */
	public int update(String primaryKeyUserId, String [] primaryKeyComponentIds);
}
