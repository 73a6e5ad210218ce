package com.melvario.itimpact.data;

import java.util.List;

/**
 * The JDBC implementation of the LegaCustomResponseDao over T_LegaCustomResponse; one question
 * may have many responses.
 */
public class LegaCustomResponseDatabaseDao extends BaseLegaCustomResponseDatabaseDao {

	public LegaCustomResponseDatabaseDao() {
	}

	public LegaCustomResponseSet findByQuestionId(String LegaQuestionId) {
		// The id is bound as a parameter; only the column name is joined into the SQL.
		return find(" WHERE C_" + getDBColumnName("LegaQuestionId") + " = ?", new String[] { LegaQuestionId });
	}

	/**
	 * Each question id once, however many responses it has.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getAllQuestionIds() {
		return (List<String>) getJdbcTemplate().query("SELECT DISTINCT C_" + getDBColumnName("LegaQuestionId")
				+ " FROM T_LegaCustomResponse", new ListOfIdsResultSetExtractor());
	}
}
