/*
 * Maps rows of table T_PortfolioMetric to PortfolioMetric objects and back, building each SQL
 * string from column names that getDBColumnName resolves and prefixes with "C_". Reads combine
 * getSelectSql with an optional where clause supplied by the caller, then turn each row into an
 * object through readResult. Writes bind MetricId, Mode and Time in the order the SQL builders
 * list them. Each method that opens its own connection sets the DatabaseContext rollback flag and
 * wraps any failure in DatabaseException, and its finally block closes the result set and
 * statement and releases the connection.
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
 * This is the database implementation for PortfolioMetric.
 * This is used to talk to the underlying database.
 */

public abstract class BasePortfolioMetricDatabaseDao
	extends DatabaseDao implements PortfolioMetricDbDao {

	/**
	 * Passed to setQueryTimeout on every statement this class prepares itself; JDBC reads the
	 * value as seconds.
	 */
	private static int QUERY_TIMEOUT = 70;

	private static Logger logger =
		LoggerFactory.getLogger(BasePortfolioMetricDatabaseDao.class.getName());
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	/**
	 * Selects only MetricId and then Mode, and readResult reads them by position in that order, so
	 * Time is written but never read back. On MSSQL the NOLOCK table hint follows the table name
	 * directly, because callers append their WHERE text after it.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_PortfolioMetric." + "C_" + getDBColumnName("MetricId"));
		sb.append(", T_PortfolioMetric." + "C_" + getDBColumnName("Mode"));
		sb.append(" FROM T_PortfolioMetric ");
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}

	/**
	 * The three placeholders stand for MetricId, Mode and Time in that order, and both insert
	 * methods bind in the same order.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_PortfolioMetric (");
		sb.append("C_" + getDBColumnName("MetricId"));
		sb.append(", C_" + getDBColumnName("Mode"));
		sb.append(", C_" + getDBColumnName("Time"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * MetricId is the last placeholder because it sits in the WHERE clause, after the two SET
	 * columns.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_PortfolioMetric SET ");
		sb.append("C_" + getDBColumnName("Mode") + " = ?");
		sb.append(", C_" + getDBColumnName("Time") + " = ?");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("MetricId") + " = ?");
		return sb.toString();
	}

	/**
	 * Removes the single row matching a MetricId; used both for one delete and for the batched
	 * delete.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_PortfolioMetric ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("MetricId") + " = ?");
		return sb.toString();
	}


	public PortfolioMetric findById(PortfolioMetric m) {
		return findById(m.getMetricId());
	}


	/**
	 * Returns null when no row matches. If several rows match, only the first row the driver
	 * returns is read.
	 */
	public PortfolioMetric findById(String MetricId) {

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("MetricId") + " = ?");
		String sql = getSelectSql() + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			// The key is bound with the same 24 that the write paths use for MetricId.
			bind(MetricId, 24, ps, bindIndex++);

			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}
			PortfolioMetric local = new PortfolioMetric();
			readResult(local, rs);
			return local;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads column 1 into MetricId and column 2 into Mode, passing each through getDBProcessVar
	 * before storing it. A null result set leaves m unchanged. A failure here is thrown inside the
	 * caller's try block, so the caller's catch still sets the rollback flag.
	 */
	protected void readResult(PortfolioMetric m, ResultSet rs) {
		if (rs == null) {
			return;
		}
		try {
			int index = 1;
			m.MetricId = rs.getString(index++);
			m.MetricId = getDBProcessVar(m.MetricId);
			m.Mode = rs.getString(index++);
			m.Mode = getDBProcessVar(m.Mode);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the row count from executeUpdate. On failure it prints the object and a stack trace
	 * to standard output before setting the rollback flag and rethrowing.
	 */
	public int insert(PortfolioMetric m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;

			// Every value in the write paths is bound with an extra true argument, while the key
			// in the update and delete WHERE clauses is bound without it.
			bind(m.getMetricId(), 24, ps, bindIndex++, true);

			bind(m.getMode(), 50, ps, bindIndex++, true);

			bind(m.getTime(), 24, ps, bindIndex++, true);

			rowsInserted = ps.executeUpdate();


		} catch (Exception e) {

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
	 * Reuses one prepared statement for the whole set and sends every row in a single
	 * executeBatch; the returned array holds one count per batched row in iteration order.
	 */
	public int[] insert(PortfolioMetricSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {

			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				PortfolioMetric m = (PortfolioMetric) iter.next();

				// The index restarts at 1 for each element, so each row overwrites the parameters
				// of the previous one before addBatch records them.
				int bindIndex = 1;

				bind(m.getMetricId(), 24, ps, bindIndex++, true);

				bind(m.getMode(), 50, ps, bindIndex++, true);

				bind(m.getTime(), 24, ps, bindIndex++, true);

				ps.addBatch();
			}

			rowsInserted = ps.executeBatch();

		} catch (Exception e) {

			// Like the other write paths, a failed batch insert sets the rollback flag on
			// DatabaseContext, then logs and rethrows.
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
	 * The caller's text goes straight after "UPDATE T_PortfolioMetric ", so it must hold both the
	 * SET and WHERE parts. This runs through getJdbcTemplate, without the timeout or rollback flag
	 * the other methods use.
	 */
	public int update(String updateClause, String[] params) {
		return this.getJdbcTemplate().update("UPDATE T_PortfolioMetric " + updateClause, params);
	}


	/**
	 * Returns 0 when no row has the object's MetricId.
	 */
	public int update(PortfolioMetric m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {

			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;

			bind(m.getMode(), 50, ps, bindIndex++, true);

			bind(m.getTime(), 24, ps, bindIndex++, true);

			bind(m.getMetricId(), 24, ps, bindIndex++);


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
	 * Empty here; an override runs before the row delete, once per MetricId.
	 */
	protected void deleteDependencies(String MetricId) {
	}
	/**
	 * deleteDependencies runs inside the try before any connection is taken, so a failure there
	 * also sets the rollback flag.
	 */
	public void delete(String MetricId) {
		PreparedStatement ps = null;
		Connection conn = null;

		try {
			deleteDependencies(MetricId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(MetricId, 24, ps, bindIndex++);
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}



	public void delete(PortfolioMetric m) {
		delete(m.getMetricId());

	}



	/**
	 * Dependencies are removed for each element while the batch is being built, so all of them run
	 * before executeBatch deletes any row.
	 */
	public void delete(PortfolioMetricSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				PortfolioMetric m = (PortfolioMetric) iter.next();
				deleteDependencies(m.getMetricId());

				int bindIndex = 1;
				bind(m.getMetricId(), 24, ps, bindIndex++);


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
	 * The where clause is appended as given, so it must include the WHERE keyword. Parameters are
	 * bound as strings from index 1, and null params binds nothing. The SQL is logged at debug
	 * level in finally, including after a failure.
	 */
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_PortfolioMetric ");
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString((i + 1), params[i]);
				}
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

	/**
	 * Passing nulls means no where clause and no parameters, so every row is read.
	 */
	public PortfolioMetricSet findAll() {
		return find(null, null);
	}

	/**
	 * Builds a set keyed by MetricId and records the highest numeric id on it. For example, ids
	 * "7", "12" and "abc" give a highest id of 12, because "abc" fails to parse and is skipped.
	 * The finally block logs the clause, the parameters, the result count and the elapsed
	 * milliseconds, on success or failure.
	 */
	public PortfolioMetricSet find(String whereClause, String[] params) {

		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		PortfolioMetricSet set = new PortfolioMetricSet();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString((i + 1), params[i]);
				}
			}

			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				PortfolioMetric local = new PortfolioMetric();
				readResult(local, rs);
				set.addPortfolioMetric(local.getMetricId(), local);

				try {
					highestId = Integer.parseInt(local.getMetricId());
					// The comparison is made against the value already stored on the set, not
					// against a local maximum.
					if (highestId > set.getHighestID()) {
						set.setHighestID(highestId);
					}
				} catch (Exception e) {

				}
			}

			return set;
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
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			// set is assigned before the try, so it is never null here; after a failure the count
			// is whatever was read before the error.
			if (set != null) {
				sb.append(" # results = " + set.getLocalHashMap().size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Runs the same query as find but keeps every row in a list in result order, so rows sharing a
	 * MetricId are all kept instead of replacing one another.
	 */
	public List<PortfolioMetric> findList(String whereClause, String[] params) {

		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<PortfolioMetric> result = new ArrayList<PortfolioMetric>();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString((i + 1), params[i]);
				}
			}

			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				PortfolioMetric local = new PortfolioMetric();
				readResult(local, rs);
				result.add(local);

			}

			return result;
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
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (result != null) {
				sb.append(" # results = " + result.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Fills the caller's map and overwrites any entry that has the same MetricId. For example, ids
	 * "3" and "10" return 10. A negative id never raises the result above its starting value of 0.
	 */
	public long load(Map<String, PortfolioMetric> map, String whereClause, String[] params) {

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
					ps.setString((i + 1), params[i]);
				}
			}

			rs = ps.executeQuery();

			long currentHighestId = 0;
			while (rs.next()) {
				PortfolioMetric local = new PortfolioMetric();
				readResult(local, rs);
				map.put(local.getMetricId(), local);

				// The result is the largest numeric id, or 0 when no row matches.
				try {
					int highestId =  Integer.parseInt(local.getMetricId());
					if (highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}

			return currentHighestId;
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
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			// The count includes entries the map already held before this call, not only the rows
			// read now.
			if (map != null) {
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}



}
