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
	 * Deletes the rows the where clause selects, binding params to its placeholders.
	 */
	public void delete(String whereClause, String[] params);
	public void delete(ComponentState o);
	public void delete(ComponentStateSet os);
	public ComponentState findById(String primaryKeyUserId, String primaryKeyProjectId, String primaryKeyComponentId);
	public ComponentState findById(ComponentState o);
	public int insert(ComponentState o);
	public int [] insert(ComponentStateSet os);
	public int update(ComponentState o);
	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	public int update(String updateClause, String [] params);
}
