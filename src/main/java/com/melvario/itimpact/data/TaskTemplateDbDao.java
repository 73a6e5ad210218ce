package com.melvario.itimpact.data;

/**
 * Database access for TaskTemplate objects, keyed by TemplateId, with single-item and whole-set variants of
 * each operation.
 */
public interface TaskTemplateDbDao extends TaskTemplateDao {

	public TaskTemplate findById(String TemplateId);
	public TaskTemplate findById(TaskTemplate taskTemplate);

	public int insert(TaskTemplate taskTemplate);
	public int[] insert(TaskTemplateSet taskTemplateSet);

	public int update(TaskTemplate taskTemplate);
	/**
	 * This form and delete(String, String[]) take clause text plus an array of parameter values
	 * instead of an object.
	 */
	public int update(String updateClause, String[] params);

	public void delete(TaskTemplate taskTemplate);
	public void delete(TaskTemplateSet taskTemplateSet);
	public void delete(String TemplateId);
	public void delete(String whereClause, String[] params);
}
