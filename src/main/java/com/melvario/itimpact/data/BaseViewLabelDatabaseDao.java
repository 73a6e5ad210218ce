/*
 * Reads and writes rows of the T_ViewLabel table as ViewLabel objects. Four builders produce the
 * SELECT, INSERT, UPDATE and DELETE text from column names looked up through getDBColumnName with
 * a "C_" prefix. Every query method first reads the row columns through readResult in the same
 * order the SELECT lists them. The JDBC methods each take a connection, prepare the statement, set
 * QUERY_TIMEOUT, bind parameters by position and execute. They close the result set, statement and
 * connection in finally blocks, and on any failure they call DatabaseContext.setRollback(TRUE)
 * before rethrowing as DatabaseException. The lookup methods find, findList and load also log the
 * clause, parameters, result count and elapsed milliseconds at debug level.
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

public abstract class BaseViewLabelDatabaseDao extends DatabaseDao implements ViewLabelDbDao {

	/**
	 * Applied to each prepared statement through setQueryTimeout; the clause-based update method
	 * does not use it.
	 */
	private static int QUERY_TIMEOUT = 70; // query time out in seconds

	private static Logger logger = LoggerFactory.getLogger(BaseViewLabelDatabaseDao.class.getName());

	/**
	 * Only stored and returned by the private getter; no method shown here reads it.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	protected String getSelectSql() {
		// The column order here fixes the positions readResult reads, so adding or moving a column
		// means changing readResult to match.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_ViewLabel."+"C_" + getDBColumnName("ViewId"));
		sb.append(", " + "T_ViewLabel." + "C_" + getDBColumnName("Name"));
		sb.append(", " + "T_ViewLabel." + "C_" + getDBColumnName("DisplayedName"));
		sb.append(", " + "T_ViewLabel." + "C_" + getDBColumnName("Tooltip"));
		sb.append(", " + "T_ViewLabel." + "C_" + getDBColumnName("CallbackName"));
		sb.append(" FROM T_ViewLabel ");

		// The table hint is added only for that database, after FROM and before any WHERE clause
		// that callers append.
		if (isMSSQL())
			sb.append(" WITH (NOLOCK) ");

		return sb.toString();
	}

	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_ViewLabel (");
		sb.append("C_" + getDBColumnName("ViewId"));
		sb.append(", " + "C_" + getDBColumnName("Name"));
		sb.append(", " + "C_" + getDBColumnName("DisplayedName"));
		sb.append(", " + "C_" + getDBColumnName("Tooltip"));
		sb.append(", " + "C_" + getDBColumnName("CallbackName"));

		// Five placeholders in column order; insert and batch insert bind ViewId first, then Name,
		// DisplayedName, Tooltip and CallbackName.
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?"); // Name
		sb.append(", ?"); // DisplayedName
		sb.append(", ?"); // Tooltip
		sb.append(", ?"); // CallbackName
		sb.append(")");

		return sb.toString();
	}

	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_ViewLabel SET ");
		sb.append("C_" + getDBColumnName("Name") + " = ?"); // Name
		sb.append(", " + "C_" + getDBColumnName("DisplayedName") + " = ?"); // DisplayedName
		sb.append(", " + "C_" + getDBColumnName("Tooltip") + " = ?"); // Tooltip
		sb.append(", " + "C_" + getDBColumnName("CallbackName") + " = ?"); // CallbackName
		// ViewId is the fifth and last placeholder, so update binds the four SET values first and
		// the id last.
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ViewId") + " = ?");

		return sb.toString();
	}

	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_ViewLabel ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ViewId") + " = ?");

		return sb.toString();
	}

	/**
	 * {@inheritDoc} implementation of findById
	 */
	@Override
	public ViewLabel findById(ViewLabel viewLabel) {
		// Only the id of the given object is used; its other fields are ignored.
		return findById(viewLabel.getViewId());
	}
	/**
	 * {@inheritDoc} implementation of findById
	 */
	@Override
	public ViewLabel findById(String ViewId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// Appended after the optional table hint, so the clause lands after FROM with any hint in
		// place.
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("ViewId") + " = ?");
		String sql = getSelectSql() + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(ViewId, java.sql.Types.VARCHAR, ps, bindIndex++);

			rs = ps.executeQuery();

			// No matching row yields null rather than an exception; if several rows share the id,
			// only the first returned is read.
			if (!rs.next()) {
				return null;
			}
			ViewLabel local = new ViewLabel();
			readResult(local, rs);
			return local;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Runs after the early return and after the return of the filled object as well, so
			// resources are closed on every path.
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * This method updates the ViewLabel object based on values in ResultSet
	 */
	protected void readResult(ViewLabel viewLabel, ResultSet rs) {
		// A null result set leaves the object unchanged.
		if (rs == null) {
			return;
		}

		try {
			// Positions 1 to 5 follow the SELECT built by getSelectSql: ViewId, Name,
			// DisplayedName, Tooltip, CallbackName.
			int index = 1;

			viewLabel.ViewId = rs.getString(index++);
// Each raw column value is replaced by what getDBProcessVar returns for it before the next column
// is read.
viewLabel.ViewId = getDBProcessVar(viewLabel.ViewId);
			viewLabel.Name = rs.getString(index++);
viewLabel.Name = getDBProcessVar(viewLabel.Name);
			viewLabel.DisplayedName = rs.getString(index++);
viewLabel.DisplayedName = getDBProcessVar(viewLabel.DisplayedName);
			viewLabel.Tooltip = rs.getString(index++);
viewLabel.Tooltip = getDBProcessVar(viewLabel.Tooltip);
			viewLabel.CallbackName = rs.getString(index++);
viewLabel.CallbackName = getDBProcessVar(viewLabel.CallbackName);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * {@inheritDoc} implementation of insert
	 */
	@Override
	public int insert(ViewLabel viewLabel) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

		// The bind order must match the placeholders of getInsertSql.
		bind(viewLabel.getViewId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
		bind(viewLabel.getName(), 100, ps, bindIndex++, true);
		bind(viewLabel.getDisplayedName(), 255, ps, bindIndex++, true);
		bind(viewLabel.getTooltip(), 200, ps, bindIndex++, true);
		bind(viewLabel.getCallbackName(), 100, ps, bindIndex++, true);

			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			// Prints the object and message to standard output before flagging rollback and
			// rethrowing.
			System.out.println("can't insert " + viewLabel + "\n" + e.getMessage());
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
	 * {@inheritDoc} implementation of batch insert
	 */
	@Override
	public int[] insert(ViewLabelSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Each label rebinds the same five positions from 1 and queues the row with addBatch;
			// an empty set executes an empty batch.
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				ViewLabel viewLabel = (ViewLabel) iter.next();
				int bindIndex = 1;

			bind(viewLabel.getViewId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
			bind(viewLabel.getName(), 100, ps, bindIndex++, true);
			bind(viewLabel.getDisplayedName(), 255, ps, bindIndex++, true);
			bind(viewLabel.getTooltip(), 200, ps, bindIndex++, true);
			bind(viewLabel.getCallbackName(), 100, ps, bindIndex++, true);

				ps.addBatch();
			}
			// All rows share one statement and one round trip. A failure here sets the rollback
			// flag before it is rethrown, like the single-row insert.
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

	@Override
	public int update(String updateClause, String[] params) {
		// The caller's clause follows "UPDATE T_ViewLabel " directly, so it must start with SET;
		// no timeout is set and the rollback flag is not touched here.
		return getJdbcTemplate().update("UPDATE T_ViewLabel " + updateClause, params);
	}

	/**
	 * {@inheritDoc} implementation of update
	 */
	@Override
	public int update(ViewLabel viewLabel) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

		// Binds the SET values in the order getUpdateSql lists them, ahead of the key.
		bind(viewLabel.getName(), 100, ps, bindIndex++, true);
		bind(viewLabel.getDisplayedName(), 255, ps, bindIndex++, true);
		bind(viewLabel.getTooltip(), 200, ps, bindIndex++, true);
		bind(viewLabel.getCallbackName(), 100, ps, bindIndex++, true);

		bind(viewLabel.getViewId(), java.sql.Types.VARCHAR, ps, bindIndex++);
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
	 * Empty hook that subclasses can override; delete calls it before the row itself is removed.
	 */
	protected void deleteDependencies(String ViewId) {
	}

	/**
	 * {@inheritDoc} implementation of delete
	 */
	@Override
	public void delete(String ViewId) {
		PreparedStatement ps = null;
		Connection conn = null;

		try {
			// Dependencies are removed before a connection is taken for the main delete, and a
			// failure in the hook also sets the rollback flag.
			deleteDependencies(ViewId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

		bind(ViewId, java.sql.Types.VARCHAR, ps, bindIndex++);
			// The affected row count is discarded, so deleting an id that does not exist passes
			// silently.
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * {@inheritDoc} implementation of delete
	 */
	@Override
	public void delete(ViewLabel viewLabel) {
		// Only the id is used, so this goes through the dependency hook like the string form.
		delete(viewLabel.getViewId());
	}

	/**
	 * {@inheritDoc} implementation of batch delete
	 */
	@Override
	public void delete(ViewLabelSet set) {
		PreparedStatement ps = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				ViewLabel viewLabel = (ViewLabel) iter.next();
				// The hook runs for every label while the batch is being built, before any DELETE
				// in the batch executes.
				deleteDependencies(viewLabel.getViewId());
				int bindIndex = 1;

			bind(viewLabel.getViewId(), java.sql.Types.VARCHAR, ps, bindIndex++);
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
	 * {@inheritDoc} Deletes an object based on the given parameters
	 */
	@Override
	public void delete(String whereClause, String[] params) {
		// The caller's clause follows the table name as given, and each parameter is bound as a
		// string at positions 1, 2 and so on.
		StringBuilder sb = new StringBuilder("DELETE FROM T_ViewLabel ");
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			// Logged in finally, so the statement text appears at debug level even when execution
			// failed.
			logger.debug(sb.toString());
		}
	}

	/**
	 * Finds all objects
	 */
	public ViewLabelSet findAll() {
		// Passing no clause and no parameters selects every row.
		return find(null, null);
	}

	/**
	 * {@inheritDoc} Finds object given an optional where clause.
	 */
	public ViewLabelSet find(final String whereClause, final String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		// A null clause adds nothing, so the query returns the whole table.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

		ViewLabelSet set = new ViewLabelSet();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}

			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				ViewLabel local = new ViewLabel();
				readResult(local, rs);
				// Entries are keyed by ViewId, so how the set handles two rows with the same id
				// decides which one remains.
				set.addViewLabel(local.getViewId(), local);
				try
				{
				// Non-numeric ids, or numbers beyond the int range, throw and are skipped by the
				// empty catch. Example: ids "3", "12" and "abc" leave the set's highest id at 12.
				highestId = Integer.parseInt(local.getViewId());
				if (highestId > set.getHighestID())
					set.setHighestID(highestId);
				}
				catch (Exception e)
				{ } // this is ok
			}

		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// The elapsed time covers getting the connection, preparing, executing and reading
			// rows.
			long after = System.currentTimeMillis();

			StringBuilder sb = new StringBuilder();

			if (whereClause != null) {
				sb.append(whereClause).append(" ");
			}

			if (params != null) {
				// Parameters are joined with commas after the clause, for example "WHERE C_x = ?
				// a,b # results = 2 took 15".
				for (int i = 0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			}
			if (set != null) {
				sb.append(" # results = " + set.getLocalHashMap().size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}

		return set;
	}

	/**
	 * {@inheritDoc} Finds list of objects given an optional where clause.
	 */
	public List<ViewLabel> findList(final String whereClause, final String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		// Same query as find, but rows go into a list in result order, so duplicate ids are all
		// kept.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

		List<ViewLabel> result = new ArrayList<ViewLabel>();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}

			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				ViewLabel local = new ViewLabel();
				readResult(local, rs);
				result.add(local);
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
				sb.append(whereClause).append(" ");
			}

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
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
	 * {@inheritDoc} Loads the matching objects into the given map and returns the highest id found
	 */
	public long load(final Map<String, ViewLabel> map, final String whereClause, final String[] params) {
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
					ps.setString(i + 1, params[i]);
				}
			}

			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				ViewLabel local = new ViewLabel();
				readResult(local, rs);
				// A row whose id is already a key replaces the earlier entry, and any entries the
				// map held before the call stay in it.
				map.put(local.getViewId(), local);
				try {
					// Only ids parsed in this query count, starting from 0. Example: "7", "x" and
					// "20" return 20; a map filled only with non-numeric ids returns 0.
					int highestId = Integer.parseInt(local.getViewId());
					if (highestId > currentHighestId)
						currentHighestId = highestId;
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}

			// The finally block still closes resources and logs before this value reaches the
			// caller.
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
				sb.append(whereClause).append(" ");
			}

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			}
			// The count logged is the map's total size, including any entries it held before the
			// call.
			if (map != null) {
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

}
