/*
 * Reads and writes rows of the T_LegaFormGroupValue link table, where each row pairs a LegaFormId
 * with a GroupId, and maps them to LegaFormGroupValue objects. Column names come from
 * getDBColumnName, and the get*Sql builders supply the SQL text that findById, insert, update and
 * delete reuse. Each database method takes a connection from getConnection, binds values by
 * position and applies the shared query timeout. On any error it marks DatabaseContext for
 * rollback and rethrows a DatabaseException, and it closes its resources in finally. The CSV
 * methods turn a comma-separated id list into one row per group, and find, findList and load read
 * many rows into a set, a list or a caller's map.
 */
package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegaFormGroupValueDatabaseDao extends DatabaseDao implements LegaFormGroupValueDao {
	/**
	 * Timeout in seconds, the unit JDBC setQueryTimeout takes, applied to every statement this
	 * class prepares.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(LegaFormGroupValueDatabaseDao.class.getName());
	private BaseDatabaseDaoFactory databaseDaoFactory;
	
	/**
	 * Stores the factory that getDatabaseDaoFactory returns; nothing else in this class assigns
	 * it.
	 */
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() { return this.databaseDaoFactory; }

	/**
	 * The column order here, LegaFormId then GroupId, is the order in which readResult reads by
	 * index, so both must change together. The result has no WHERE, and callers append one.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_LegaFormGroupValue.C_" + getDBColumnName("LegaFormId"));
		sb.append(", T_LegaFormGroupValue.C_" + getDBColumnName("GroupId"));
		sb.append(" FROM T_LegaFormGroupValue ");
		// On SQL Server the NOLOCK table hint makes these reads skip shared locks.
		if (isMSSQL()) sb.append(" WITH (NOLOCK) ");
		return sb.toString();
	}

	/**
	 * Placeholders are filled in column order: LegaFormId first, then GroupId.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaFormGroupValue (");
		sb.append("C_" + getDBColumnName("LegaFormId"));
		sb.append(", C_" + getDBColumnName("GroupId"));
		sb.append(") VALUES (");
		sb.append("?"); sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Both placeholders sit in the WHERE clause, and update(LegaFormGroupValue) binds them as form
	 * id, then group id.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_LegaFormGroupValue SET ");
		sb.append("C_" + getDBColumnName("LegaFormId") + " = C_" + getDBColumnName("LegaFormId"));
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("GroupId") + " = ?");
		return sb.toString();
	}

	/**
	 * Targets the single row that matches both ids; delete(String, String) and
	 * delete(LegaFormGroupValueSet) bind the form id first, then the group id.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormGroupValue ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("GroupId") + " = ?");
		return sb.toString();
	}

	public LegaFormGroupValue findById (LegaFormGroupValue m) {
		return findById(m.getLegaFormId(), m.getGroupId()); 
	}

	/**
	 * Returns only the first matching row, or null when none matches.
	 */
	public LegaFormGroupValue findById (String LegaFormId, String GroupId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("LegaFormId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("GroupId") + " = ?");
		String sql = getSelectSql() + " " + whereClause.toString();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(LegaFormId, Types.VARCHAR, ps, bindIndex++);
			bind(GroupId, Types.VARCHAR, ps, bindIndex++);
			rs = ps.executeQuery();
			if (rs.next()) {
				LegaFormGroupValue local = new LegaFormGroupValue();
				readResult(local, rs);
				return local;
			}
			return null;
		} catch (Exception e) {
			// Marks DatabaseContext for rollback before wrapping the failure, so the flag is set
			// even if a caller catches the DatabaseException.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			// Closed in the reverse order of opening, and this runs even when the query or the
			// read fails.
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads by position, so it depends on getSelectSql's column order, and each value passes
	 * through getDBProcessVar after it is read. A null result set leaves m unchanged.
	 */
	protected void readResult(LegaFormGroupValue m, ResultSet rs) {
		if (rs == null) return;
		try {
			int index = 1;
			m.LegaFormId = rs.getString(index++);
			m.LegaFormId = getDBProcessVar(m.LegaFormId);
			m.GroupId = rs.getString(index++);
			m.GroupId = getDBProcessVar(m.GroupId);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the count from executeUpdate. On failure the row and the message are printed to
	 * standard output before the DatabaseException is thrown.
	 */
	public int insert(LegaFormGroupValue m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
		    conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bindFk(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
			bindFk(m.getGroupId(), Types.VARCHAR, ps, bindIndex++);
			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			System.out.println("can't insert " + m + "\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}

	/**
	 * Binds every element of the set into one batch on a single statement and returns the per-row
	 * counts from executeBatch, in the iteration order of getAllIter. No row is sent until the
	 * loop has finished.
	 */
	public int[] insert(LegaFormGroupValueSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
		    conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				LegaFormGroupValue m = (LegaFormGroupValue) iter.next();
				int bindIndex = 1;
				bindFk(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
				bindFk(m.getGroupId(), Types.VARCHAR, ps, bindIndex++);
				ps.addBatch();
			}
			rowsInserted = ps.executeBatch();
		} catch (Exception e) {
			System.out.println("can't insert " + set);
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}

	/**
	 * Appends updateClause, which must start with SET, to the table name and runs it through the
	 * JDBC template with params as positional arguments. Returns the affected row count.
	 */
	public int update(String updateClause, String[] params) {
		return getJdbcTemplate().update("UPDATE T_LegaFormGroupValue " + updateClause, params);
	}

	/**
	 * Binds the pair to the two WHERE placeholders of getUpdateSql and returns the row count the
	 * driver reports for that pair.
	 */
	public int update(LegaFormGroupValue m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
		    conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getGroupId(), Types.VARCHAR, ps, bindIndex++);
			rowsUpdated = ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated;
	}

	/**
	 * Called before a row is deleted by delete(String, String) and delete(LegaFormGroupValueSet).
	 * Its body is empty here, so those deletes touch only this table.
	 */
	protected void deleteDependencies(String LegaFormId, String GroupId) {
	}

	public void delete(String LegaFormId, String GroupId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Runs before a connection is taken; if it throws, the row stays in place and the
			// rollback flag is set.
			deleteDependencies(LegaFormId, GroupId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(LegaFormId, Types.VARCHAR, ps, bindIndex++);
			bind(GroupId, Types.VARCHAR, ps, bindIndex++);
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	public void delete(LegaFormGroupValue m) {
		delete(m.getLegaFormId(), m.getGroupId());
	}

	/**
	 * Deletes every pair in the set in one batch. deleteDependencies runs for each element while
	 * the batch is built, so all of those calls finish before any row here is removed.
	 */
	public void delete(LegaFormGroupValueSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
		    conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				LegaFormGroupValue m = (LegaFormGroupValue) iter.next();
				deleteDependencies(m.getLegaFormId(), m.getGroupId());
				int bindIndex = 1;
				bind(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getGroupId(), Types.VARCHAR, ps, bindIndex++);
				ps.addBatch();
			}
			ps.executeBatch();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Appends whereClause as given after the table name, so it must include WHERE; params are
	 * bound as strings in order. An empty whereClause removes every row. The SQL is logged at
	 * debug level even when the delete fails.
	 */
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormGroupValue ");
		sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;
		try {
		    conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeStatement(ps);
			releaseConnection(conn);
			logger.debug(sb.toString());
		}
	}

	// Start of methods that deal with CSVs

	public void deleteGroupIds(String LegaFormId) {
		// Removes all group rows of one form, whatever their group ids.
		delete(" WHERE C_" + getDBColumnName("LegaFormId") + " = ?", new String[] {LegaFormId});
	}

	/**
	 * Splits the comma-separated ids and inserts one row per id, skipping empty pieces such as
	 * those from "a,,b". A failed insert (for example a duplicate pair) is passed on to the caller,
	 * and the remaining ids are not inserted. For "7,9" with form "3", rows (3,7) and (3,9) are
	 * written.
	 */
	public void insertGroupIds(String LegaFormId, String GroupIds) {
		String[] data = GroupIds.split(",");
		for (int i = 0; i < data.length; i++) {
			if (data[i].length() == 0) continue;
			LegaFormGroupValue m = new LegaFormGroupValue();
			m.setLegaFormId(LegaFormId);
			m.setGroupId(data[i]);
			try {
				insert(m);
			} catch (DatabaseException e) { throw e; }
		}
	} 

	/**
	 * Replaces the form's groups: all existing rows for the form are deleted first, then one row
	 * is inserted per id in GroupIds. If an insert fails, the delete and any earlier inserts have
	 * already run and the rollback flag is set. An empty GroupIds splits to a single empty piece,
	 * which is skipped, so the form ends with no groups.
	 */
	public void updateGroupIds(String LegaFormId, String GroupIds) {
		delete(" WHERE C_" + getDBColumnName("LegaFormId") + " = ?", new String[] {LegaFormId});
		insertGroupIds(LegaFormId, GroupIds);
	}

	/**
	 * Joins the form's group ids with commas in the order the database returns them: rows 7 and 9
	 * give "7,9", and no rows give an empty string. The output has the same form that
	 * insertGroupIds splits.
	 */
	public String getGroupIdAsCsv(String LegaFormId) {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("C_" + getDBColumnName("GroupId"));
		sb.append(" FROM T_LegaFormGroupValue WHERE ");
		sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		StringBuilder result = new StringBuilder();
		try {
		    conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(LegaFormId, Types.VARCHAR, ps, bindIndex++);
			rs = ps.executeQuery();
			while (rs.next()) {
				if (result.length() > 0) result.append(",");
				result.append(rs.getString(1));
			}
			return result.toString();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
	// End of methods that deal with CSVs

	// Start of methods that LOAD Db TO map
	public LegaFormGroupValueSet findAll() {
		// Null clause and null params select every row.
		return find(null, null);
	}

	/**
	 * Runs getSelectSql plus an optional where clause, binds params as strings in order, and
	 * returns a set keyed "LegaFormId,GroupId". The set's highest ID becomes the largest numeric
	 * LegaFormId read: forms "3", "12" and "x" give 12, because "x" fails to parse and is skipped.
	 */
	public LegaFormGroupValueSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		LegaFormGroupValueSet set = new LegaFormGroupValueSet();
		try {
		    conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				LegaFormGroupValue local = new LegaFormGroupValue();
				readResult(local, rs);
				// The set is keyed by LegaFormId and GroupId, so each group of a form keeps its own
				// entry.
				set.addLegaFormGroupValue(local.getLegaFormId() + "," + local.getGroupId(), local);
				try {
					// Integer.parseInt only accepts int-range numbers, so larger or non-numeric
					// ids throw, are caught, and leave the highest ID unchanged.
					highestId = Integer.parseInt(local.getLegaFormId());
					if (highestId > set.getHighestID())
						set.setHighestID(highestId);
				} catch (Exception ex)
				{ }
			}
			return set;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// Timing and row count are logged at debug level in finally, so they appear even when
			// the query fails.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) { sb.append(whereClause); sb.append(" "); }
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) sb.append(",");
					sb.append(params[i]);
				}
			}
			if (set != null) sb.append(" # results = " + set.getLocalHashMap().size());
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Uses the same query and binding as find but keeps the rows in a list in result order, so
	 * duplicate keys are not merged and no highest ID is tracked.
	 */
	public List<LegaFormGroupValue> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<LegaFormGroupValue> result = new ArrayList<LegaFormGroupValue>();
		try {
		    conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				LegaFormGroupValue local = new LegaFormGroupValue();
				readResult(local, rs);
				result.add(local);
			}
			return result;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) { sb.append(whereClause); sb.append(" "); }
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) sb.append(",");
					sb.append(params[i]);
				}
			}
			if (result != null) sb.append(" # results = " + result.size());
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Fills the caller's map keyed as in find and returns the largest id read. It returns 0
	 * when no rows match.
	 */
	public long load(Map<String, LegaFormGroupValue> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		try {
		    conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				LegaFormGroupValue local = new LegaFormGroupValue();
				readResult(local, rs);
				// A later row with the same pair replaces the earlier entry, and entries the map
				// already held under other keys stay.
				map.put(local.getLegaFormId() + "," + local.getGroupId(), local);
				try {
					// Ids beyond the int range also throw NumberFormatException and are skipped,
					// like non-numeric ones.
					int highestId = Integer.parseInt(local.getLegaFormId());
					if (highestId > currentHighestId)
						currentHighestId = highestId;
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}
			return currentHighestId;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) { sb.append(whereClause); sb.append(" "); }
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) sb.append(",");
					sb.append(params[i]);
				}
			}
			// map.size() counts every entry, including any the caller put in before this call.
			if (map != null) sb.append(" # results = " + map.size());
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}
	// End of methods that LOAD Db Table TO LOCAL HASH MAP
}
