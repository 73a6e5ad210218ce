/*
 * Maps User objects to rows of the T_User table over plain JDBC. Four builders produce the select,
 * insert, update and delete SQL, with column names resolved through getDBColumnName. The CRUD and
 * finder methods prepare that SQL, bind values in the same column order, and copy result rows back
 * into User objects through readResult. Most methods take their own connection from getConnection
 * and set a 70-second query timeout. On any exception they flag the DatabaseContext for rollback
 * and rethrow a DatabaseException, while their finally blocks close the result set and statement
 * and release the connection.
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

public abstract class BaseUserDatabaseDao extends DatabaseDao implements UserDbDao {

	/**
	 * Passed to setQueryTimeout, which JDBC reads as seconds. It is static and not final, so one
	 * value is shared by every instance.
	 */
	private static int QUERY_TIMEOUT = 70;

	private static Logger logger = LoggerFactory
			.getLogger(BaseUserDatabaseDao.class.getName());

	/**
	 * Source of new ids. It must be injected through setDatabaseDaoFactory before getNextId is
	 * called, or that call fails on a null factory.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	public String getNextId() {
		// The id sequence is keyed by the simple class name of User, not by the table name.
		return getDatabaseDaoFactory().getNextId(User.class.getSimpleName());
	}

	// Select statement
	protected String getSelectSql() {
		// readResult reads these five columns by position (1 to 5), so any column added, removed
		// or reordered here must be changed there too.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_User.C_" + getDBColumnName("UserId"));
		sb.append(", T_User.C_" + getDBColumnName("UserName"));
		sb.append(", T_User.C_" + getDBColumnName("PassWord"));
		sb.append(", T_User.C_" + getDBColumnName("LoggedOn"));
		sb.append(", T_User.C_" + getDBColumnName("Encrypted"));

		sb.append(" FROM T_User ");

		// The NOLOCK hint is appended after FROM, so any WHERE or ORDER BY clause a caller adds
		// still lands after the hint.
		if ( isMSSQL() )
			sb.append(" WITH (NOLOCK) ");

		return sb.toString();
	}

	// Insert statement
	protected String getInsertSql() {
		// The placeholders take UserId, UserName, PassWord, LoggedOn, Encrypted in that order, and
		// both insert methods bind them in exactly that order.
		StringBuilder sb = new StringBuilder("INSERT INTO T_User (");
		sb.append("C_" + getDBColumnName("UserId"));
		sb.append(", C_" + getDBColumnName("UserName"));
		sb.append(", C_" + getDBColumnName("PassWord"));
		sb.append(", C_" + getDBColumnName("LoggedOn"));
		sb.append(", C_" + getDBColumnName("Encrypted"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");

		return sb.toString();
	}

	// Update statement
	protected String getUpdateSql() {
		// UserId is the last placeholder because it sits in the WHERE clause, so update(User)
		// binds it fifth, after the four SET values.
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE T_User SET ");
		sb.append("C_" + getDBColumnName("UserName") + " = ?");
		sb.append(", C_" + getDBColumnName("PassWord") + " = ?");
		sb.append(", C_" + getDBColumnName("LoggedOn") + " = ?");
		sb.append(", C_" + getDBColumnName("Encrypted") + " = ?");

		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");

		return sb.toString();
	}

	// Delete statement
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_User ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");

		return sb.toString();
	}

	public User findById(User m) {
		return findById(m.getUserId());
	}

	public User findById(String UserId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
		// Appended after getSelectSql, so on SQL Server the WHERE clause follows the NOLOCK hint,
		// and there is one placeholder for the id.
		String sql = getSelectSql() + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// JDBC parameter indexes start at 1, not 0.
			int bindIndex = 1;
			bind(UserId, Types.VARCHAR, ps, bindIndex++);

			rs = ps.executeQuery();
			// A missing row yields null instead of an exception. If several rows share the id,
			// only the first one read is returned.
			if (!rs.next())
				return null;

			User m = new User();
			readResult(m, rs);

			return m;

		} catch (Exception e) {
			// The rollback flag is set before wrapping, and the finally block still releases the
			// connection, on the null return path as well.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads columns in getSelectSql order and passes each value through getDBProcessVar before
	 * storing it. A null result set leaves m untouched.
	 */
	protected void readResult(User m, ResultSet rs) {
		if (rs == null)
			return;

		try {
			int index = 1;
			m.UserId = rs.getString(index++);
			m.UserId = getDBProcessVar(m.UserId);
			m.UserName = rs.getString(index++);
			m.UserName = getDBProcessVar(m.UserName);
			m.PassWord = rs.getString(index++);
			m.PassWord = getDBProcessVar(m.PassWord);
			m.LoggedOn = rs.getString(index++);
			m.LoggedOn = getDBProcessVar(m.LoggedOn);
			m.Encrypted = rs.getString(index++);
			m.Encrypted = getDBProcessVar(m.Encrypted);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	public int insert(User m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getUserName(), 100, ps, bindIndex++, true);
			bind(m.getPassWord(), 100, ps, bindIndex++, true);
			bind(m.getLoggedOn(), 5, ps, bindIndex++, true);
			bind(m.getEncrypted(), 5, ps, bindIndex++, true);

			// Returns the JDBC row count for this single-row insert.
			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			// Failures are printed to standard output together with the user's string form before
			// the rollback flag is set.
			System.out.println("can't insert " + m + "\n" + e.getMessage());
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
	 * One prepared statement is reused for the whole set. Each User rebinds all five parameters
	 * and is queued with addBatch, and executeBatch returns one count per queued row in iteration
	 * order.
	 */
	public int[] insert(UserSet set) {
		PreparedStatement ps = null;
		int rowsInserted[] = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator<User> iter = set.getAllIter();
			while (iter.hasNext()) {
				User m = iter.next();
				int bindIndex = 1;
				bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getUserName(), 100, ps, bindIndex++, true);
				bind(m.getPassWord(), 100, ps, bindIndex++, true);
				bind(m.getLoggedOn(), 5, ps, bindIndex++, true);
				bind(m.getEncrypted(), 5, ps, bindIndex++, true);

				ps.addBatch();
			}

			rowsInserted = ps.executeBatch();
		} catch (Exception e) {
			System.out.println("can't insert " + set);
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
	 * The clause is concatenated straight after "UPDATE T_User ", so it must begin with SET. This
	 * path uses getJdbcTemplate, so neither QUERY_TIMEOUT nor the rollback flag is applied here.
	 */
	public int update(String updateClause, String[] params) {
		return getJdbcTemplate().update("UPDATE T_User "
				+ updateClause, params);
	}

	public int update(User m) {

		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(m.getUserName(), 100, ps, bindIndex++, true);
			bind(m.getPassWord(), 100, ps, bindIndex++, true);
			bind(m.getLoggedOn(), 5, ps, bindIndex++, true);
			bind(m.getEncrypted(), 5, ps, bindIndex++, true);

			// Bound last to fill the WHERE placeholder, using the same four-argument bind as
			// findById.
			bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++);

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
	 * A no-op hook that subclasses override to remove rows that refer to the user. Both
	 * delete(String) and delete(UserSet) call it before the user row itself is deleted.
	 */
	protected void deleteDependencies(String UserId) {
	}

	public void delete(String UserId) {
		PreparedStatement ps = null;

		Connection conn = null;
		try {

			// Runs before the connection is taken. If it throws, the rollback flag is set and the
			// user row is never deleted.
			deleteDependencies(UserId);

			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(UserId, Types.VARCHAR, ps, bindIndex++);
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	public void delete(User m) {
		delete(m.getUserId());
	}

	/**
	 * Dependencies of each user are deleted while the batch is being built, so all of them are
	 * gone before any user row is deleted by executeBatch. The returned counts are ignored.
	 */
	public void delete(UserSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator<User> iter = set.getAllIter();
			while (iter.hasNext()) {
				User m = iter.next();
				deleteDependencies(m.getUserId());

				int bindIndex = 1;
				bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++);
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
	 * The clause is appended verbatim, and params are bound as strings in order, with params[0]
	 * going to placeholder 1. The statement text is logged in finally even when execution fails.
	 */
	public void delete(String whereClause, String[] params) {

		StringBuilder sb = new StringBuilder("DELETE FROM T_User ");
		sb.append(whereClause);

		PreparedStatement ps = null;

		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			logger.debug(sb.toString());
		}
	}

	public UserSet findAll() {
		// Passing nulls leaves the select with no WHERE clause, so every row in T_User is read.
		return find(null, null);
	}

	public UserSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;

		ResultSet rs = null;
		// A null clause becomes an empty string, so a supplied clause must carry its own WHERE or
		// ORDER BY keyword.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		UserSet set = new UserSet();

		try {
			conn = getConnection();

			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				User m = new User();
				readResult(m, rs);
				set.addUser(m.getUserId(), m);
				try {
					// Only ids that parse as int count toward the highest id. For ids "12", "7"
					// and "abc", the id "abc" throws inside this block and is skipped, and the
					// highest stays 12 unless the set already held a larger value.
					highestId = Integer.parseInt(m.getUserId());
					if (highestId > set.getHighestID())
						set.setHighestID(highestId);
				} catch (Exception e) {
					// It is ok to fail here
				}
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			// The timing log is built even on failure. For clause "WHERE x = ?" and params {"a",
			// "b"}, it logs "WHERE x = ? a,b # results = 2 took 15".
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			if (set != null)
				sb.append(" # results = " + set.getLocalHashMap().size());
			sb.append(" took " + (after - before));

			logger.debug(sb.toString());
		}
		return set;
	}

	/**
	 * Keeps rows in query order, duplicates included, and tracks no highest id, unlike find and
	 * load.
	 */
	public List<User> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<User> result = new ArrayList<User>();

		try {

			conn = getConnection();

			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				User m = new User();
				readResult(m, rs);
				result.add(m);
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
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			if (result != null)
				sb.append(" # results = " + result.size());
			sb.append(" took " + (after - before));

			logger.debug(sb.toString());
		}
		return result;
	}

	/**
	 * Fills the caller's map keyed by UserId, where a later row with the same id replaces an
	 * earlier one. It returns the highest numeric id among this query's rows, or 0 if there are
	 * none.
	 */
	public long load(Map<String, User> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		try {

			conn = getConnection();

			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				User m = new User();
				readResult(m, rs);
				map.put(m.getUserId(), m);

				try {
					// Ids that are non-numeric or outside the int range throw
					// NumberFormatException and are left out of the maximum.
					int tmpHighId = Integer.parseInt(m.getUserId());
					if (tmpHighId > highestId)
						highestId = tmpHighId;
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}
			// The finally block still runs its logging before this value reaches the caller. The
			// logged count is the map's full size, including entries the caller had added before.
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
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			if (map != null) {
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after - before));

			logger.debug(sb.toString());
		}
	}
}
