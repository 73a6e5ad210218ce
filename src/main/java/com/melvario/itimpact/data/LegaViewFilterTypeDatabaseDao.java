/*
 * Reads and writes rows of T_LegaViewFilterType, each identified by the three string keys UserId,
 * LegaViewFilterId and TypeId, through JDBC prepared statements. The SQL builders supply statement
 * text whose column and placeholder order must match the bind calls and readResult. Each query
 * method runs the same cycle: get a connection, prepare, set the timeout, bind, execute, then
 * close the result set, the statement and the connection in finally. A failure in any of these
 * methods sets the rollback flag in DatabaseContext and is rethrown as DatabaseException. The
 * TypeId helpers store a filter's comma-separated type ids as one row per id and join them back
 * into a string.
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

public class LegaViewFilterTypeDatabaseDao extends DatabaseDao implements LegaViewFilterTypeDao {

	/**
	 * Timeout in seconds, passed to setQueryTimeout on every statement this class prepares itself;
	 * update(String, String[]) goes through getJdbcTemplate and does not use it.
	 */
	private static int QUERY_TIMEOUT = 70;

	private static Logger logger = LoggerFactory.getLogger(LegaViewFilterTypeDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	/**
	 * Column order is UserId, LegaViewFilterId, TypeId, and readResult relies on it when it reads
	 * columns 1 to 3. On MSSQL the NOLOCK hint follows the table name, so findById, find, findList
	 * and load append their WHERE text after it.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");

		sb.append("T_LegaViewFilterType.C_" + getDBColumnName("UserId"));
		sb.append(", T_LegaViewFilterType.C_" + getDBColumnName("LegaViewFilterId"));
		sb.append(", T_LegaViewFilterType.C_" + getDBColumnName("TypeId"));

		sb.append(" FROM T_LegaViewFilterType ");

		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}

		return sb.toString();
	}

	/**
	 * The three placeholders follow the column list, so insert must bind UserId, LegaViewFilterId
	 * and TypeId in that order.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaViewFilterType (");

		sb.append("C_" + getDBColumnName("UserId"));
		sb.append(", C_" + getDBColumnName("LegaViewFilterId"));
		sb.append(", C_" + getDBColumnName("TypeId"));
		sb.append(") VALUES (");

		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");

		return sb.toString();
	}

	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_LegaViewFilterType SET ");

		// The SET clause assigns UserId to itself, so the statement writes no new values; all
		// three keys sit in the WHERE clause, and the result counts the rows that match them.
		sb.append("C_" + getDBColumnName("UserId") + " = C_" + getDBColumnName("UserId"));
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("TypeId") + " = ?");

		return sb.toString();
	}

	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterType ");

		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("TypeId") + " = ?");

		return sb.toString();
	}

	public LegaViewFilterType findById(LegaViewFilterType localObject) {
		return findById(
				localObject.getUserId(),
				localObject.getLegaViewFilterId(),
				localObject.getTypeId());
	}

	/**
	 * Returns the first matching row, or null when none matches; the keys are bound in the same
	 * order as the WHERE clause built here.
	 */
	public LegaViewFilterType findById(String UserId, String LegaViewFilterId, String TypeId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("TypeId") + " = ?");

		String sql = getSelectSql() + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(UserId, Types.VARCHAR, ps, bindIndex++);
			bind(LegaViewFilterId, 40, ps, bindIndex++);
			bind(TypeId, Types.VARCHAR, ps, bindIndex++);

			rs = ps.executeQuery();
			if (rs.next()) {
				LegaViewFilterType local = new LegaViewFilterType();
				readResult(local, rs);
				return local;
			}
		} catch (Exception e) {
			// The flag is set before wrapping, so it stays set even if a caller catches the
			// DatabaseException.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Closes in reverse order of opening; this also runs after the return inside try, so
			// the row is read before the result set closes.
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}

		return null;
	}

	/**
	 * Reads columns 1 to 3 in getSelectSql order and passes each value through getDBProcessVar. A
	 * null result set leaves localObject untouched. Errors are wrapped here without setting the
	 * rollback flag; the calling query's catch sets the flag and wraps the exception again.
	 */
	protected void readResult(LegaViewFilterType localObject, ResultSet rs) {
		if (rs == null) {
			return;
		}
		try {
			int index = 1;
			localObject.UserId = rs.getString(index++);
			localObject.UserId = getDBProcessVar(localObject.UserId);
			localObject.LegaViewFilterId = rs.getString(index++);
			localObject.LegaViewFilterId = getDBProcessVar(localObject.LegaViewFilterId);
			localObject.TypeId = rs.getString(index++);
			localObject.TypeId = getDBProcessVar(localObject.TypeId);

		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the JDBC update count for the single inserted row.
	 */
	public int insert(LegaViewFilterType localObject) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bindFk(localObject.getUserId(), Types.VARCHAR, ps, bindIndex++);
			bind(localObject.getLegaViewFilterId(), 40, ps, bindIndex++, true);
			bindFk(localObject.getTypeId(), Types.VARCHAR, ps, bindIndex++);

			rowsInserted = ps.executeUpdate();

		} catch (Exception e) {
			System.out.println("can't insert " + localObject + "\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}

		return rowsInserted;
	}

	/**
	 * Binds every element of the set into one prepared statement and runs it as a single batch.
	 * The returned array holds one count per element, in iteration order.
	 */
	public int[] insert(LegaViewFilterTypeSet localObjectSet) {
		PreparedStatement ps = null;
		int rowsInserted[] = null;
		Connection conn = null;

		try {
			conn = getConnection();

			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// One statement serves every element; each pass overwrites all three parameters before
			// addBatch, so no value carries over from the previous element.
			for (Iterator iter = localObjectSet.getAllIter(); iter.hasNext(); ) {
				LegaViewFilterType localObject = (LegaViewFilterType) iter.next();

				int bindIndex = 1;
				bindFk(localObject.getUserId(), Types.VARCHAR, ps, bindIndex++);
				bind(localObject.getLegaViewFilterId(), 40, ps, bindIndex++, true);
				bindFk(localObject.getTypeId(), Types.VARCHAR, ps, bindIndex++);

				ps.addBatch();
			}
			rowsInserted = ps.executeBatch();
		} catch (Exception e) {
			System.out.println("can't insert " + localObjectSet);
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}

		return rowsInserted;
	}

	/**
	 * updateClause is appended after the table name, so it must begin with SET; values fill its
	 * placeholders in order. This path uses getJdbcTemplate, not QUERY_TIMEOUT, and does not set
	 * the rollback flag itself.
	 */
	public int update(String updateClause, String[] values) {
		return getJdbcTemplate().update("UPDATE T_LegaViewFilterType " + updateClause, values);
	}

	public int update(LegaViewFilterType localObject) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;

		try {
			conn = getConnection();

			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(localObject.getUserId(), Types.VARCHAR, ps, bindIndex++);
			bind(localObject.getLegaViewFilterId(), 40, ps, bindIndex++);
			bind(localObject.getTypeId(), Types.VARCHAR, ps, bindIndex++);

			rowsUpdated = ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}

		return rowsUpdated;
	}

	/**
	 * Called before each key is deleted by delete(String, String, String) and
	 * delete(LegaViewFilterTypeSet); its body is empty in this class.
	 */
	protected void deleteDependencies(String UserId, String LegaViewFilterId, String TypeId) {
	}

	public void delete(String UserId, String LegaViewFilterId, String TypeId) {
		PreparedStatement ps = null;
		Connection conn = null;

		try {

			// Runs before the connection is taken, so dependent rows are handled before this row's
			// delete is prepared.
			deleteDependencies(UserId, LegaViewFilterId, TypeId);

			conn = getConnection();

			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(UserId, Types.VARCHAR, ps, bindIndex++);
			bind(LegaViewFilterId, 40, ps, bindIndex++);
			bind(TypeId, Types.VARCHAR, ps, bindIndex++);

			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	public void delete(LegaViewFilterType localObject) {
		delete(
				localObject.getUserId(),
				localObject.getLegaViewFilterId(),
				localObject.getTypeId());
	}

	/**
	 * Deletes every element in one batch on one statement. deleteDependencies runs for each
	 * element while the batch is built, so all of those calls finish before any row of the batch
	 * is deleted.
	 */
	public void delete(LegaViewFilterTypeSet localObjectSet) {
		PreparedStatement ps = null;
		Connection conn = null;

		try {
			conn = getConnection();

			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			for (Iterator iter = localObjectSet.getAllIter(); iter.hasNext(); ) {
				LegaViewFilterType localObject = (LegaViewFilterType) iter.next();
				deleteDependencies(localObject.getUserId(), localObject.getLegaViewFilterId(), localObject.getTypeId());

				int bindIndex = 1;
				bind(localObject.getUserId(), Types.VARCHAR, ps, bindIndex++);
				bind(localObject.getLegaViewFilterId(), 40, ps, bindIndex++);
				bind(localObject.getTypeId(), Types.VARCHAR, ps, bindIndex++);

				ps.addBatch();
			}
			ps.executeBatch();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * sql is appended after the table name, so it must start with WHERE; an empty string deletes
	 * every row in the table. Each data entry binds as a string at position i + 1, so data[0]
	 * fills the first placeholder.
	 */
	public void delete(String sql, String data[]) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterType ");
		sb.append(sql);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();

			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (data != null) {
				for (int i = 0; i < data.length; i++) {
					ps.setString(i + 1, data[i]);
				}
			}

			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			// The log call sits in finally, so the statement text is logged even when the delete
			// failed.
			logger.debug(sb.toString());
		}
	}

	/**
	 * Removes every type row for the user and filter pair, whatever its TypeId.
	 */
	public void deleteTypeIds(String UserId, String LegaViewFilterId) {
		delete(" WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("LegaViewFilterId") + " = ?", new String[]{UserId, LegaViewFilterId});
	}

	/**
	 * Splits TypeIds on commas and inserts one row per id, each through insert(LegaViewFilterType)
	 * with its own connection; TypeIds must not be null. Example: "3,,5" splits into "3", "" and
	 * "5". The empty piece is skipped, so only the rows for ids 3 and 5 are inserted. An empty
	 * string inserts nothing.
	 */
	public void insertTypeIds(String UserId, String LegaViewFilterId, String TypeIds) {
		String data[] = TypeIds.split(",");

		for (int i = 0; i < data.length; i++) {

			//TypeIds can be empty, so just ignore
			if (data[i].length() == 0) continue;
			
			LegaViewFilterType localObject = new LegaViewFilterType();
			localObject.setUserId(UserId);
			localObject.setLegaViewFilterId(LegaViewFilterId);
			localObject.setTypeId(data[i]);

			try {
				insert(localObject);
			} catch (DatabaseException e) {
				// a failed insert marks the transaction for rollback, so the caller must be told
				throw e;
			}
		}
	}

	/**
	 * Replaces the type list by deleting every row for the pair and then inserting one row per id
	 * in TypeIds. The delete must come first, or ids dropped from the new list would remain.
	 */
	public void updateTypeIds(String UserId, String LegaViewFilterId, String TypeIds) {
		delete(" WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("LegaViewFilterId") + " = ?", new String[]{UserId, LegaViewFilterId});

		insertTypeIds(UserId, LegaViewFilterId, TypeIds);
	}

	/**
	 * Joins the TypeId of every row for the pair with commas, the reverse of insertTypeIds. Rows 3
	 * and 5 give "3,5", and no rows give the empty string. There is no ORDER BY, so the order is
	 * whatever the database returns.
	 */
	public String getTypeIdAsCsv(String UserId, String LegaViewFilterId) {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("C_" + getDBColumnName("TypeId"));
		sb.append(" FROM T_LegaViewFilterType WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		StringBuilder result = new StringBuilder();

		try {
			conn = getConnection();

			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindItr = 1;

			bind(UserId, Types.VARCHAR, ps, bindItr++);
			bind(LegaViewFilterId, 40, ps, bindItr++);

			rs = ps.executeQuery();

			while (rs.next()) {
				if (result.length() > 0) {
					result.append(",");
				}
				result.append(rs.getString(1));
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}

		return result.toString();
	}

	/**
	 * A null sql runs the bare select, so every row in the table is returned.
	 */
	public LegaViewFilterTypeSet findAll() {
		return find(null, null);
	}

	/**
	 * sql is appended after the select text, and each data entry binds as a string in order.
	 */
	public LegaViewFilterTypeSet find(String sql, String data[]) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		String fullSql = getSelectSql() + " " + (sql == null ? "" : sql);
		LegaViewFilterTypeSet localObjectSet = new LegaViewFilterTypeSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(fullSql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (data != null) {
				for (int i = 0; i < data.length; i++) {
					ps.setString(i + 1, data[i]);
				}
			}

			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				LegaViewFilterType localObject = new LegaViewFilterType();
				readResult(localObject, rs);

				// Rows go into the set keyed by UserId, LegaViewFilterId and TypeId, so each row
				// keeps its own entry.
				localObjectSet.addLegaViewFilterType(localObject.getUserId() + "," + localObject.getLegaViewFilterId() + "," + localObject.getTypeId(), localObject);

				// Tracks the largest integer LegaViewFilterId in the set's highestID, measured
				// against the value the set already holds. An id that does not parse as an integer
				// throws, and the empty catch skips it. Example: ids "7", "12" and "x" leave
				// highestID at 12.
				try {
					highestId = Integer.parseInt(localObject.getLegaViewFilterId());
					if (highestId > localObjectSet.getHighestID()) {
						localObjectSet.setHighestID(highestId);
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			// Timing and logging sit in finally, so a failed query is logged too, with its sql,
			// bound values, result count and elapsed milliseconds.
			long after = System.currentTimeMillis();

			StringBuilder sb = new StringBuilder();
			if (sql != null) {
				sb.append(sql);
				sb.append(" ");
			}

			if (data != null) {
				for (int i = 0; i < data.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(data[i]);
				}
			}

			if (localObjectSet != null) {
				sb.append(" # results = " + localObjectSet.getLocalHashMap().size());
			}

			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}

		return localObjectSet;
	}

	/**
	 * Runs the same query and binding as find, but adds rows to a list in result-set order with no
	 * key, and records no highest id.
	 */
	public List<LegaViewFilterType> findList(String sql, String data[]) {

		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String fullSql = getSelectSql() + " " + (sql == null ? "" : sql);
		List<LegaViewFilterType> result = new ArrayList<>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(fullSql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (data != null) {
				for (int i = 0; i < data.length; i++) {
					ps.setString(i + 1, data[i]);
				}
			}

			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				LegaViewFilterType localObject = new LegaViewFilterType();
				readResult(localObject, rs);

				result.add(localObject);
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			long after = System.currentTimeMillis();

			StringBuilder sb = new StringBuilder();
			if (sql != null) {
				sb.append(sql);
				sb.append(" ");
			}

			if (data != null) {
				for (int i = 0; i < data.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(data[i]);
				}
			}

			if (result != null) {
				sb.append(" # results = " + result.size());
			}

			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}

		return result;
	}

	/**
	 * Puts rows into the caller's map keyed as in find. Returns the highest id seen, or 0 when no
	 * rows match.
	 */
	public long load(Map<String, LegaViewFilterType> map, String sql, String data[]) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String fullSql = getSelectSql() + " " + (sql == null ? "" : sql);
		try {
			conn = getConnection();
			ps = conn.prepareStatement(fullSql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (data != null) {
				for (int i = 0; i < data.length; i++) {
					ps.setString(i + 1, data[i]);
				}
			}

			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				LegaViewFilterType localObject = new LegaViewFilterType();
				readResult(localObject, rs);

				// put replaces any entry already stored under the same key, including entries the
				// caller added before this call.
				map.put(localObject.getUserId() + "," + localObject.getLegaViewFilterId() + "," + localObject.getTypeId(), localObject);

				try {
					// Unlike find, the highest id starts at 0 on each call instead of at a prior
					// value, and only NumberFormatException is caught.
					int localId = Integer.parseInt(localObject.getLegaViewFilterId());
					if (localId > highestId) {
						highestId = localId;
					}
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}

			// Returning inside try still runs finally, so the log line is written before the value
			// reaches the caller.
			return highestId;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			long after = System.currentTimeMillis();

			StringBuilder sb = new StringBuilder();
			if (sql != null) {
				sb.append(sql);
				sb.append(" ");
			}

			if (data != null) {
				for (int i = 0; i < data.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(data[i]);
				}
			}

			// map.size() also counts entries the caller placed before the call, not only rows from
			// this query.
			if (map != null) {
				sb.append(" # results = " + map.size());
			}

			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}
}
