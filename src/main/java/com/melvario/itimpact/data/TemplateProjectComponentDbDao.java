package com.melvario.itimpact.data;

/**
 * Database-backed DAO. Templates are written and removed through ProjectComponent objects, a
 * template id plus component id, or an SQL clause with bind values.
 */
public interface TemplateProjectComponentDbDao extends TemplateProjectComponentDao
{				
	/**
	 * Return a TemplateProjectComponent matching the given ids
	 */
	public TemplateProjectComponent findById(final String templateId, final String componentId);
	
	/**
	 * Return a TemplateProjectComponent matching the ProjectComponent
	 */
	public TemplateProjectComponent findById(final ProjectComponent pc);
	
	/**
	 * Insert a ProjectComponent.
	 */
	public int insert(final ProjectComponent pc);

	/**
	 * Insert a list of ProjectComponents.
	 */
	public int[] insert(final ProjectComponentSet list);

	/**
	 * Update a projectComponent.
	 */
	public int update(final ProjectComponent pc);

	/**
	 * Update the rows the clause selects.
	 * @param updateClause		the SET and WHERE clause that follows "UPDATE T_TemplateProjectComponent "
	 * @param params	the values bound to its placeholders
	 */
	public int update(final String updateClause, final String[] params);
	
	/**
	 * Delete a projectComponent.
	 */
	public void delete(final ProjectComponent pc);
	
	/**
	 * Delete a list of projectComponents.
	 */
	public void delete(final ProjectComponentSet pcSet);

	/**
	 * Delete a TemplateProjectComponent with a given 
	 * templateId and componentId.
	 */
	public void delete(final String templateId, final String componentId);

	/**
	 * Delete the TemplateProjectComponents the
	 * where clause selects.
	 */
	public void delete(final String whereClause, final String[] params);
}
