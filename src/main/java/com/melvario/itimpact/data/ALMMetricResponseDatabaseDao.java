package com.melvario.itimpact.data;

import java.util.List;

/**
 * The JDBC implementation of the ALMMetricResponseDao over T_ALMMetricResponse, whose key is the
 * LegaQuestionId.
 */
public class ALMMetricResponseDatabaseDao extends BaseALMMetricResponseDatabaseDao {

	public ALMMetricResponseDatabaseDao() {
	}

	/**
	 * The question id is this table's key, so this is a plain findById.
	 */
	public ALMMetricResponse findByQuestionId(String questionId) {
		return findById(questionId);
	}

	@SuppressWarnings("unchecked")
	public List<String> getAllQuestionIds() {
		// Only the key column is selected, so there is one id per row; the cast trusts the
		// extractor to build strings.
		return (List<String>) getJdbcTemplate().query("SELECT C_" + getDBColumnName("LegaQuestionId")
				+ " FROM T_ALMMetricResponse", new ListOfIdsResultSetExtractor());
	}
}
