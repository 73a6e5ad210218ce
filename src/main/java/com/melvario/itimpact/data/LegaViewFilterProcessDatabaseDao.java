/*
 * Reads and writes rows of table T_LegaViewFilterProcess through JDBC prepared statements, where
 * each row is identified by the three string columns UserId, LegaViewFilterId and ProcessId. The
 * SQL builders supply the statement text, the bind calls fill its placeholders in the same column
 * order, and readResult maps a selected row back into a LegaViewFilterProcess by position. The
 * clause-based update goes through getJdbcTemplate. Every other method that runs SQL takes a
 * connection from getConnection, applies QUERY_TIMEOUT, and closes its result set, statement and
 * connection in a finally block; failures flag DatabaseContext for rollback and are rethrown
 * wrapped in DatabaseException. The ProcessIds helpers handle all ProcessIds of one user and
 * filter as a single comma-separated string, and updateProcessIds deletes them before inserting
 * the new list.
 */
package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LegaViewFilterProcessDatabaseDao 
 * Populates and executes against the database for all database related tasks with all LegaViewFilterProcess data
 */
public class LegaViewFilterProcessDatabaseDao extends DatabaseDao implements LegaViewFilterProcessDao
{
	/**
	 * Timeout in seconds, the unit JDBC setQueryTimeout expects, applied to every prepared
	 * statement this class creates.
	 */
	private static int QUERY_TIMEOUT = 70;
	/**
	 * Receives the debug lines that the clause-based delete and the find, findList and load
	 * methods write from their finally blocks, so these lines are logged when the statement fails
	 * too.
	 */
	private static Logger logger = LoggerFactory.getLogger(LegaViewFilterProcessDatabaseDao.class.getName());

	/**
	 * Set through setDatabaseDaoFactory and read only through the private getter below.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}

	
	/**
	 * readResult reads columns 1 to 3 by index, so it relies on this column order: UserId, then
	 * LegaViewFilterId, then ProcessId. The two must change together. On SQL Server the NOLOCK
	 * table hint lets the read skip shared locks, so it can see uncommitted rows. Callers append
	 * their own WHERE clause after the trailing space.
	 */
	protected String getSelectSql()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append("T_LegaViewFilterProcess.C_"+getDBColumnName("UserId"));
		sb.append(", T_LegaViewFilterProcess.C_"+getDBColumnName("LegaViewFilterId"));
		sb.append(", T_LegaViewFilterProcess.C_"+getDBColumnName("ProcessId"));
		sb.append(" FROM ");
		sb.append("T_LegaViewFilterProcess ");
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}

	/**
	 * Both insert methods fill these placeholders in the order of the column list, so a new column
	 * needs a placeholder here and a bind call in each of them.
	 */
	protected String getInsertSql()
	{
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaViewFilterProcess (");
		sb.append("C_"+getDBColumnName("UserId"));
		sb.append(", C_"+getDBColumnName("LegaViewFilterId"));
		sb.append(", C_"+getDBColumnName("ProcessId"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * The SET list only assigns UserId to itself, so this statement changes no values; the three
	 * key values fill the WHERE placeholders in this order.
	 */
	protected String getUpdateSql()
	{
		StringBuilder sb = new StringBuilder("UPDATE T_LegaViewFilterProcess SET ");
		sb.append("C_"+getDBColumnName("UserId")+" = C_"+getDBColumnName("UserId"));
		sb.append(" WHERE ");
		sb.append("C_"+getDBColumnName("UserId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("LegaViewFilterId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("ProcessId")+" = ?");
		return sb.toString();
	}

	/**
	 * Matches rows on all three key values, and the key-based and set deletes bind them in this
	 * WHERE order.
	 */
	protected String getDeleteSql()
	{
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterProcess ");
		sb.append(" WHERE ");
		sb.append("C_"+getDBColumnName("UserId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("LegaViewFilterId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("ProcessId")+" = ?");
		return sb.toString();
	}

	/**
	 * Only the three key getters of dbObject are used for the lookup.
	 */
	public LegaViewFilterProcess findById(LegaViewFilterProcess dbObject) {
		return findById(dbObject.getUserId(), dbObject.getLegaViewFilterId(), dbObject.getProcessId());
	}

	/**
	 * Appends a three-column equality WHERE clause to getSelectSql and binds the arguments in that
	 * same order. Only the first returned row is read, and when nothing matches the result is null
	 * rather than an empty object.
	 */
	public LegaViewFilterProcess findById(String UserId, String LegaViewFilterId, String ProcessId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder sb = new StringBuilder();
		int bindIndex = 1;
		sb.append(" WHERE ");
		sb.append("C_"+getDBColumnName("UserId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("LegaViewFilterId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("ProcessId")+" = ?");
		String sql = getSelectSql() + " " +sb.toString();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			bind(UserId, 12, ps, bindIndex++);
			bind(LegaViewFilterId, 40, ps, bindIndex++);
			bind(ProcessId, 250, ps, bindIndex++);
			rs = ps.executeQuery();

			if (rs.next()) {
				LegaViewFilterProcess dbObjectFound = new LegaViewFilterProcess();
				readResult(dbObjectFound, rs);
				return dbObjectFound;
			} else {
				return null;
			}

		} catch (Exception Ex) {
			// The rollback flag is set before the wrapped exception leaves, and the finally block
			// still closes the result set, then the statement, then the connection.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(Ex);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Copies the three selected columns by position into the public fields of dbObject and passes
	 * each value through getDBProcessVar. A null result set leaves dbObject unchanged. Read errors
	 * are wrapped in DatabaseException here without setting the rollback flag.
	 */
	protected void readResult(LegaViewFilterProcess dbObject, ResultSet rs) {
		if (rs == null) {
			return;
		}
		try {
			int index = 1;
			dbObject.UserId = rs.getString(index++);
			dbObject.UserId = getDBProcessVar(dbObject.UserId);
			dbObject.LegaViewFilterId = rs.getString(index++);
			dbObject.LegaViewFilterId = getDBProcessVar(dbObject.LegaViewFilterId);
			dbObject.ProcessId = rs.getString(index++);
			dbObject.ProcessId = getDBProcessVar(dbObject.ProcessId);
		} catch (Exception Ex) {
			throw new DatabaseException(Ex);
		}
	}

	/**
	 * Inserts one row and returns the JDBC update count. UserId and ProcessId go through bindFk,
	 * while LegaViewFilterId uses bind with an extra true argument, and the set insert keeps the
	 * same split. On failure the object and message are printed to standard output before the
	 * rollback flag is set.
	 */
	public int insert(LegaViewFilterProcess dbObject) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bindFk(dbObject.getUserId(), 12, ps, bindIndex++);
			bind(dbObject.getLegaViewFilterId(), 40, ps, bindIndex++, true);
			bindFk(dbObject.getProcessId(), 250, ps, bindIndex++);
			rowsInserted = ps.executeUpdate();
		} catch (Exception Ex) {
			System.out.println("can't insert " + dbObject+"\n"+Ex.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(Ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}
	
	/**
	 * All rows share one prepared statement and go as a single batch. The returned array holds one
	 * count per row in iteration order.
	 */
	public int[] insert(LegaViewFilterProcessSet dbObjects) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Each row rebinds all three placeholders from index 1 before addBatch, so no value
			// from the previous row carries into the next.
			Iterator iter = dbObjects.getAllIter();
			while (iter.hasNext()) {
				LegaViewFilterProcess localObject = (LegaViewFilterProcess) iter.next();
				int bindIndex = 1;
				bindFk(localObject.getUserId(), 12, ps, bindIndex++);
				bind(localObject.getLegaViewFilterId(), 40, ps, bindIndex++, true);
				bindFk(localObject.getProcessId(), 250, ps, bindIndex++);
				ps.addBatch();
			}
			// One executeBatch sends every queued row, so if it throws, the call fails and no
			// counts are returned.
			rowsInserted = ps.executeBatch();
		} catch (Exception Ex) {
			System.out.println("can't insert " + dbObjects);
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(Ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}

	/**
	 * Prefixes updateClause with the UPDATE and table name, so the clause must start with SET and
	 * may carry its own WHERE, and the parameters fill its placeholders in order. Because it runs
	 * through getJdbcTemplate, QUERY_TIMEOUT is not applied and no rollback flag is set in this
	 * method.
	 */
	public int update(String updateClause, String[] parameters) {
		String sql = "UPDATE T_LegaViewFilterProcess " + updateClause;
		return getJdbcTemplate().update(sql, parameters);
	}

	/**
	 * Binds the three key values into the WHERE clause of getUpdateSql and returns the update
	 * count, so 0 means no row had this key.
	 */
	public int update(LegaViewFilterProcess dbObject) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(dbObject.getUserId(), 12, ps, bindIndex++);
			bind(dbObject.getLegaViewFilterId(), 40, ps, bindIndex++);
			bind(dbObject.getProcessId(), 250, ps, bindIndex++);
			rowsUpdated = ps.executeUpdate();
		} catch (Exception Ex) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(Ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated;
	}

	/**
	 * Called before each row is removed by the key-based delete and the set delete, but not by the
	 * clause-based delete or the ProcessIds helpers.
	 */
	protected void deleteDependencies(String UserId, String LegaViewFilterId, String ProcessId) {
		// do nothing - stub for subclass implementation
	}

	public void delete(String UserId, String LegaViewFilterId, String ProcessId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Dependencies go first, before a connection is taken, so an override that throws
			// stops the delete with the rollback flag set.
			deleteDependencies(UserId, LegaViewFilterId, ProcessId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(UserId, 12, ps, bindIndex++);
			bind(LegaViewFilterId, 40, ps, bindIndex++);
			bind(ProcessId, 250, ps, bindIndex++);
			ps.executeUpdate();
		} catch (Exception Ex) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(Ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Deletes by the three key getters of dbObject, so deleteDependencies also runs for it.
	 */
	public void delete(LegaViewFilterProcess dbObject) {
		delete(dbObject.getUserId(), dbObject.getLegaViewFilterId(), dbObject.getProcessId());
	}

	/**
	 * Deletes every row of the set in one batch on a single statement. deleteDependencies runs for
	 * each row while the batch is being built, so all dependency work finishes before any of these
	 * rows is removed.
	 */
	public void delete(LegaViewFilterProcessSet dbObjects) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = dbObjects.getAllIter();
			while (iter.hasNext()) {
				LegaViewFilterProcess localObject = (LegaViewFilterProcess) iter.next();
				deleteDependencies(localObject.getUserId(), localObject.getLegaViewFilterId(), localObject.getProcessId());
				int bindIndex = 1;
				bind(localObject.getUserId(), 12, ps, bindIndex++);
				bind(localObject.getLegaViewFilterId(), 40, ps, bindIndex++);
				bind(localObject.getProcessId(), 250, ps, bindIndex++);
				ps.addBatch();
			}
			ps.executeBatch();
		} catch (Exception Ex) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(Ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * whereClause is appended unchanged after the table name, so it must start with WHERE, and an
	 * empty clause deletes every row. Parameters are bound as strings from index 1. The statement
	 * text is logged at debug level even when the delete fails.
	 */
	public void delete(String whereClause, String[] parameters) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterProcess ");
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (parameters != null) {
				for (int i = 0; i < parameters.length; i++) {
					ps.setString(i + 1, parameters[i]);
				}
			}
			ps.executeUpdate();
		} catch (Exception Ex) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(Ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			logger.debug(sb.toString());
		}
	}

	/**
	 * Removes every row for the user and filter pair, whatever its ProcessId.
	 */
	public void deleteProcessIds(String UserId, String LegaViewFilterId)
	{
		String whereClause = " WHERE C_"+getDBColumnName("UserId")+" = ? AND C_"+getDBColumnName("LegaViewFilterId")+" = ?";
		delete(whereClause, new String[] { UserId, LegaViewFilterId });
	}
	
	/**
	 * ProcessIds is a comma-separated list, and empty entries are skipped. For example, "a,,b"
	 * inserts a and b. A failed insert, such as a duplicate, is passed on to the caller, and the
	 * remaining ids are not tried.
	 */
	public void insertProcessIds(String UserId, String LegaViewFilterId, String ProcessIds)
	{
		// split drops trailing empty strings and keeps inner ones, which the next check skips:
		// "a,b," gives a and b, and "" gives one empty entry, so nothing is inserted. Entries are
		// not trimmed, so "a, b" stores " b" with its leading space.
		String[] data = ProcessIds.split(",");
		for (int i = 0; i < data.length; i++)
		{
			if (data[i].length() == 0) continue;
			LegaViewFilterProcess dbObject = new LegaViewFilterProcess();
			dbObject.setUserId(UserId);
			dbObject.setLegaViewFilterId(LegaViewFilterId);
			dbObject.setProcessId(data[i]);
			try {
				insert(dbObject);
			} catch (DatabaseException Ex) { throw Ex; }
		}
	}

	/**
	 * Replaces the stored ProcessIds of the pair by deleting all existing rows first, then
	 * inserting the new list one row at a time. For example, stored a and b with ProcessIds "b,c"
	 * leaves b and c, and an empty string leaves none. An insert failure propagates after the
	 * delete has already run, with the rollback flag set by insert.
	 */
	public void updateProcessIds(String UserId, String LegaViewFilterId, String ProcessIds)
	{
		String whereClause = " WHERE C_"+getDBColumnName("UserId")+" = ? AND C_"+getDBColumnName("LegaViewFilterId")+" = ?";
		delete(whereClause, new String[] { UserId, LegaViewFilterId });
		insertProcessIds(UserId, LegaViewFilterId, ProcessIds);
	}

	/**
	 * Joins the ProcessIds of the pair with commas, in the order the database returns them, since
	 * the query has no ORDER BY. Rows p1 and p2 give "p1,p2", and no rows give an empty string.
	 * The values are read directly, without passing through getDBProcessVar as readResult does.
	 */
	public String getProcessIdAsCsv(String UserId, String LegaViewFilterId)
	{
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("C_"+getDBColumnName("ProcessId"));
		sb.append(" FROM T_LegaViewFilterProcess WHERE ");
		sb.append("C_"+getDBColumnName("UserId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("LegaViewFilterId")+" = ?");
	
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		StringBuilder results = new StringBuilder();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(UserId, 12, ps, bindIndex++);
			bind(LegaViewFilterId, 40, ps, bindIndex++);
			rs = ps.executeQuery();
			while (rs.next())
			{
				if (results.length() > 0) results.append(",");
				results.append(rs.getString(1));
			}
		} catch (Exception Ex) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(Ex);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
		return results.toString();
	}

	/**
	 * Runs find with no WHERE clause and no parameters, so every row of the table is returned.
	 */
	public LegaViewFilterProcessSet findAll(){
		return find(null, null);
	}

	/**
	 * The set is keyed by UserId, LegaViewFilterId and ProcessId, so each row keeps its own entry.
	 * highestID tracks the largest id that parses as an integer, and ids that do not parse are
	 * skipped.
	 */
	public LegaViewFilterProcessSet find(String whereClause, String[] parameters) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null whereClause selects the whole table; any other clause is appended after the
		// select text and should start with WHERE.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		LegaViewFilterProcessSet dbObjectSet = new LegaViewFilterProcessSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (parameters != null) {
				for (int i = 0; i < parameters.length; i++) {
					ps.setString(i + 1, parameters[i]);
				}
			}

			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				LegaViewFilterProcess dbObjectFound = new LegaViewFilterProcess();
				readResult(dbObjectFound, rs);
				// The key values are joined with commas, so a row with UserId u1, filter 7 and
				// process p3 is stored under "u1,7,p3".
				dbObjectSet.addLegaViewFilterProcess(dbObjectFound.getUserId() + "," + dbObjectFound.getLegaViewFilterId() + "," + dbObjectFound.getProcessId(), dbObjectFound);
				try
				{
					// For filter ids "3", "12" and "abc", the highest ID of the set ends at 12.
					// parseInt also rejects null and values outside int range, and the empty catch
					// skips those too.
					long highestId = Integer.parseInt(dbObjectFound.getLegaViewFilterId());
					if (highestId > dbObjectSet.getHighestID())
					{
						dbObjectSet.setHighestID(highestId);
					}
				}
				catch (Exception Ex) {}
			}
			return dbObjectSet;
		} catch (Exception Ex) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(Ex);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// Logging runs in finally, so the clause, parameters, result count and elapsed
			// milliseconds are written even when the query fails.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (parameters != null) {
				for (int i = 0; i < parameters.length; i++) {
					if (i > 0) sb.append(",");
					sb.append(parameters[i]);
				}
			}
			if (dbObjectSet != null) sb.append(" # results = " + dbObjectSet.getLocalHashMap().size());
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Uses the same query and parameter binding as find, but keeps rows in result order in a list.
	 * No key is built, rows with equal keys all stay, and no highest ID is computed.
	 */
	public List<LegaViewFilterProcess> findList(String whereClause, String[] parameters) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<LegaViewFilterProcess> dbObjects = new ArrayList<LegaViewFilterProcess>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (parameters != null) {
				for (int i = 0; i < parameters.length; i++) {
					ps.setString(i + 1, parameters[i]);
				}
			}

			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				LegaViewFilterProcess dbObjectFound = new LegaViewFilterProcess();
				readResult(dbObjectFound, rs);
				dbObjects.add(dbObjectFound);
			}
			return dbObjects;
		} catch (Exception Ex) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(Ex);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (parameters != null) {
				for (int i = 0; i < parameters.length; i++) {
					if (i > 0) sb.append(",");
					sb.append(parameters[i]);
				}
			}
			if (dbObjects != null) sb.append(" # results = " + dbObjects.size());
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}


	/**
	 * Returns the largest numeric LegaViewFilterId, or 0 when no rows match.
	 */
	public long load(Map<String, LegaViewFilterProcess> map, String whereClause,
			String[] parameters) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (parameters != null) {
				for (int i = 0; i < parameters.length; i++) {
					ps.setString(i + 1, parameters[i]);
				}
			}

			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				LegaViewFilterProcess dbObjectFound = new LegaViewFilterProcess();
				readResult(dbObjectFound, rs);
				// put replaces any entry already stored under the same comma-joined key, including
				// entries the caller placed in map before the call.
				map.put(dbObjectFound.getUserId() + "," + dbObjectFound.getLegaViewFilterId() + "," + dbObjectFound.getProcessId(), dbObjectFound);
				try
				{
					// For example, ids "4", "15" and "x" make the method return 15.
					int highestId = Integer.parseInt(dbObjectFound.getLegaViewFilterId());
					if (highestId > currentHighestId)
					{
						currentHighestId = highestId;
					}
				}
				catch (NumberFormatException e)
				{
					// non-numeric ids do not count toward the highest id
				}
			}
			return currentHighestId;
		} catch (Exception Ex) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(Ex);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (parameters != null) {
				for (int i = 0; i < parameters.length; i++) {
					if (i > 0) sb.append(",");
					sb.append(parameters[i]);
				}
			}
			// The logged count is the size of the whole map, so it includes entries the caller
			// added before this call.
			if (map != null) sb.append(" # results = " + map.size());
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}
}
