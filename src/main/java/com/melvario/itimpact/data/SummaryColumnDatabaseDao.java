package com.melvario.itimpact.data;

import java.util.List;

/**
 * The JDBC implementation of the SummaryColumnDao over T_SummaryColumn; one view has many columns.
 */
public class SummaryColumnDatabaseDao extends BaseSummaryColumnDatabaseDao {

	public SummaryColumnDatabaseDao() {
	}

	public SummaryColumnSet findByViewId(String constraint) {
		// Only the column name is concatenated; the ViewId value is passed as a bound parameter.
		return find(" WHERE C_" + getDBColumnName("ViewId") + " = ?", new String[] { constraint });
	}

	/**
	 * Each view id once, however many columns it has.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getAllViewIds() {
		// DISTINCT without ORDER BY returns view ids in no guaranteed order.
		return (List<String>) getJdbcTemplate().query("SELECT DISTINCT C_" + getDBColumnName("ViewId")
				+ " FROM T_SummaryColumn", new ListOfIdsResultSetExtractor());
	}
}
