package com.melvario.itimpact.data;

import java.util.List;

public interface ALMMetricResponseDao
{
	/**
	 * Looks up the single response stored under the given question id.
	 */
	public ALMMetricResponse findByQuestionId(String questionId);
	
	/**
	 * Get all available question IDs
	 */
	public List<String> getAllQuestionIds();
}
