package com.melvario.itimpact.data;

/**
 * Database-backed DAO. Templates are written and removed through ProjectComponent objects, or
 * through a template id plus component ids.
 */
public interface TemplateProjectComponentDbDao extends TemplateProjectComponentDao
{				
	/**
	 * Return a TemplateProjectComponent matching the given ids
	 */
	public TemplateProjectComponent findById(final String templateId, final String projectId);
	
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
	 * Update a ProjectComponent.
	 * @param id		ProjectComponent ID
	 * @param values	Array of values with new data
	 */
	public int update(final String id, final String[] values);
	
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
	 * Delete a TemplateProjectComponent with a given 
	 * templateId and componentIds.
	 */
	public void delete(final String templateId, final String[] componentIds);
}
