package com.melvario.itimpact.data;

import java.util.List;

/**
 * The JDBC implementation of the TimeBasedResponseDao over T_TimeBasedResponse, whose key is the
 * LegaQuestionId.
 */
public class TimeBasedResponseDatabaseDao extends BaseTimeBasedResponseDatabaseDao {

	public TimeBasedResponseDatabaseDao() {
	}

	/**
	 * The question id is the table key, so this is a plain lookup by id.
	 */
	public TimeBasedResponse findByQuestionId(String questionId) {
		return findById(questionId);
	}

	@SuppressWarnings("unchecked")
	public List<String> getAllQuestionIds() {
		// If getDBColumnName returned "X", this would run "SELECT C_X FROM T_TimeBasedResponse".
		return (List<String>) getJdbcTemplate().query("SELECT C_" + getDBColumnName("LegaQuestionId")
				+ " FROM T_TimeBasedResponse", new ListOfIdsResultSetExtractor());
	}
}
