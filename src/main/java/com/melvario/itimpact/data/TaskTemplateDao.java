package com.melvario.itimpact.data;

/**
 * Read access to the full set of TaskTemplate objects.
 */
public interface TaskTemplateDao {

	/**
	 * Every TaskTemplate, gathered into one set keyed by TemplateId.
	 */
	public TaskTemplateSet getAllTaskTemplates();

	/**
	 * Returns the next id as a String.
	 */
	public String getNextId();
}
