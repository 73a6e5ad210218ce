package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the ColumnSelectionDao over T_ColumnSelection; each selection's column
 * ids are kept in T_ColumnSelectionColumn.
 */
public class ColumnSelectionDatabaseDao extends BaseColumnSelectionDatabaseDao {

	public ColumnSelectionDatabaseDao() {
	}

	public ColumnSelectionSet findByUserId(String userid) {
		// The column name is "C_" plus the mapped name. The user id is bound as a parameter, not
		// concatenated.
		return find(" WHERE C_" + getDBColumnName("UserId") + " = ?", new String[] { userid });
	}

	public ColumnSelectionSet findByUserIdViewId(String userid, String viewid) {
		return find(" WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("ViewId") + " = ?",
				new String[] { userid, viewid });
	}

	/**
	 * The selections whose Global flag is "true".
	 */
	public ColumnSelectionSet getAllGlobalColumnSelections() {
		// Matches only rows storing the literal string "true", bound as a parameter.
		return find(" WHERE C_" + getDBColumnName("Global") + " = ?", new String[] { "true" });
	}
}
