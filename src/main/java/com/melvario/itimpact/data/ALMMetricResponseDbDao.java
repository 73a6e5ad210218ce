package com.melvario.itimpact.data;

/**
 * Write operations for responses. The int results come from the implementation and are not defined
 * by this interface.
 */
public interface ALMMetricResponseDbDao extends ALMMetricResponseDao
{
	public ALMMetricResponse findById(String LegaQuestionId);

	public ALMMetricResponse findById(ALMMetricResponse metricResponse);

	public int insert(ALMMetricResponse metricResponse);

	public int[] insert(ALMMetricResponseSet metricResponseSet);

	public int update(ALMMetricResponse metricResponse);

	/**
	 * attrName lists the attribute names that the implementation applies to the row.
	 */
	public int update(String LegaQuestionId, String attrName[]);

	public void delete(ALMMetricResponse metricResponse);

	public void delete(ALMMetricResponseSet metricResponseSet);

	public void delete(String LegaQuestionId);

	public void delete(String LegaQuestionId, String attrName[]);
}
