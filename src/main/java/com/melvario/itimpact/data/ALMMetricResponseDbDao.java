/*
 * Extends the question-ID lookup interface with find, insert, update and delete operations. These
 * take a single response, a whole set, a LegaQuestionId, or a caller-supplied clause with
 * parameters.
 */
package com.melvario.itimpact.data;

public interface ALMMetricResponseDbDao extends ALMMetricResponseDao
{
	public ALMMetricResponse findById(String LegaQuestionId);

	public ALMMetricResponse findById(ALMMetricResponse metricResponse);

	public int insert(ALMMetricResponse metricResponse);

	public int[] insert(ALMMetricResponseSet metricResponseSet);

	public int update(ALMMetricResponse metricResponse);

	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	public int update(String updateClause, String params[]);

	public void delete(ALMMetricResponse metricResponse);

	public void delete(ALMMetricResponseSet metricResponseSet);

	public void delete(String LegaQuestionId);

	public void delete(String whereClause, String params[]);
}
