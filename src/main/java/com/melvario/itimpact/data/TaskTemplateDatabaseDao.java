package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the TaskTemplateDao over T_TaskTemplate.
 */
public class TaskTemplateDatabaseDao extends BaseTaskTemplateDatabaseDao {

	public TaskTemplateDatabaseDao() {
	}

	/**
	 * Meets TaskTemplateDao by delegating to the inherited findAll.
	 */
	public TaskTemplateSet getAllTaskTemplates() {
		return findAll();
	}
}
