/*
 * Reads and writes rows of the T_LegaViewFilterStatus table, whose three columns UserId,
 * LegaViewFilterId and StatusId together form each row's key. The get*Sql builders produce the
 * column list and the three-key WHERE clause, and the single-row and batch methods prepare those
 * statements and bind the keys in that same order. Each method that calls getConnection sets
 * QUERY_TIMEOUT on its statement, and its finally closes the result set and statement before
 * releasing the connection. On failure it flags DatabaseContext for rollback and rethrows as
 * DatabaseException. The StatusId-list methods read and write all rows of one user and filter as a
 * comma-separated string.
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

public class LegaViewFilterStatusDatabaseDao extends DatabaseDao implements
		LegaViewFilterStatusDao {

	/**
	 * Passed to setQueryTimeout on each statement prepared in this class, which JDBC reads as
	 * seconds; being a mutable static, one change affects every instance.
	 */
	private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory
            .getLogger(LegaViewFilterStatusDatabaseDao.class.getName());

	/**
	 * Set through setDatabaseDaoFactory; the query methods here get their connections from
	 * getConnection rather than from this field.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory dbFactory) {
		this.databaseDaoFactory = dbFactory;
	}

    @SuppressWarnings("unused")
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	/**
	 * Column order must match readResult, which reads by position 1 to 3. No WHERE is added here;
	 * callers append one after the FROM, so on MSSQL it follows the WITH (NOLOCK) hint, e.g. "...
	 * FROM T_LegaViewFilterStatus  WITH (NOLOCK)   WHERE ...".
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_LegaViewFilterStatus.C_" + getDBColumnName("UserId"));
		if (true) {
			sb.append(", T_LegaViewFilterStatus.C_"
					+ getDBColumnName("LegaViewFilterId"));
		}
		if (true) {
			sb.append(", T_LegaViewFilterStatus.C_"
					+ getDBColumnName("StatusId"));
		}
		sb.append(" FROM T_LegaViewFilterStatus ");
		if (isMSSQL())
			sb.append(" WITH (NOLOCK) ");
		return sb.toString();
	}

	/**
	 * Placeholder order UserId, LegaViewFilterId, StatusId is what both insert methods bind
	 * against, index 1 to 3.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaViewFilterStatus (");
		if (true)
			sb.append("C_" + getDBColumnName("UserId"));
		if (true)
			sb.append(", C_" + getDBColumnName("LegaViewFilterId"));
		if (true)
			sb.append(", C_" + getDBColumnName("StatusId"));
		sb.append(") VALUES (");
		if (true)
			sb.append("?");
		if (true)
			sb.append(", ?");
		if (true)
			sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Every column is part of the key, leaving nothing to change, so the SET list assigns StatusId
	 * to itself and the statement only counts the matching row.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_LegaViewFilterStatus SET ");
		sb.append("C_" + getDBColumnName("StatusId") + " = C_" + getDBColumnName("StatusId"));
		sb.append(" WHERE ");
		if (true)
			sb.append("C_" + getDBColumnName("UserId") + " = ?");
		if (true)
			sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
		if (true)
			sb.append(" AND C_" + getDBColumnName("StatusId") + " = ?");
		return sb.toString();
	}

	/**
	 * Matches on all three key columns, so one call removes only rows equal to the whole key; both
	 * key-based delete methods bind in this order.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterStatus ");
		sb.append(" WHERE ");
		if (true)
			sb.append("C_" + getDBColumnName("UserId") + " = ?");
		if (true)
			sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
		if (true)
			sb.append(" AND C_" + getDBColumnName("StatusId") + " = ?");
		return sb.toString();
	}

	/**
	 * Unpacks the three keys; a null argument fails on the first getter before any database work.
	 */
	public LegaViewFilterStatus findById(LegaViewFilterStatus queryLegaViewFilterStatus) {
		return findById(queryLegaViewFilterStatus.getUserId(),
				queryLegaViewFilterStatus.getLegaViewFilterId(),
				queryLegaViewFilterStatus.getStatusId());
	}

	/**
	 * Builds the same three-key WHERE as getDeleteSql and appends it to getSelectSql. Only the
	 * first returned row is read; with no match the result is null.
	 */
	public LegaViewFilterStatus findById(String UserId, String LegaViewFilterId,
			String StatusId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		StringBuilder whereClause = new StringBuilder(" WHERE ");
		if (true) 
			whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
		if (true) 
			whereClause.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
		if (true) 
			whereClause.append(" AND C_" + getDBColumnName("StatusId") + " = ?");
		String sql = getSelectSql() + " " + whereClause.toString();

		try {

			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// JDBC parameter indexes start at 1, and the bind order must follow the placeholder
			// order in the WHERE clause.
			int bindIndex = 1;
			if (true) {
				bind(UserId, 12, ps, bindIndex++);
			}
			if (true) {
				bind(LegaViewFilterId, 40, ps, bindIndex++);
			}
			if (true) {
				bind(StatusId, 12, ps, bindIndex++);
			}
			rs = ps.executeQuery();

			if (rs.next()) {
				LegaViewFilterStatus DBLegaViewFilterStatus = new LegaViewFilterStatus();
				readResult(DBLegaViewFilterStatus, rs);
				return DBLegaViewFilterStatus;
			}
			return null;
		} catch (Exception e) {
			// Flags the shared DatabaseContext before rethrowing, so the finally still closes
			// resources after the flag is set.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads by column position in getSelectSql order and passes each value through getDBProcessVar
	 * before storing it. A null result set leaves local unchanged. A failure here surfaces as
	 * DatabaseException, which the calling method's own catch wraps again after flagging rollback.
	 */
	protected void readResult(LegaViewFilterStatus local, ResultSet rs) {
		if (rs == null) {
			return;
		}
		try {
			int index = 1;
			local.UserId = rs.getString(index++);
			local.UserId=getDBProcessVar(local.UserId);
			local.LegaViewFilterId = rs.getString(index++);
			local.LegaViewFilterId=getDBProcessVar(local.LegaViewFilterId);
			local.StatusId = rs.getString(index++);
			local.StatusId=getDBProcessVar(local.StatusId);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * UserId and StatusId go through bindFk and LegaViewFilterId through the five-argument bind.
	 * The return value is the executeUpdate row count.
	 */
	public int insert(LegaViewFilterStatus l) {
		PreparedStatement ps = null;
		int nInserted = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			if (true) {
				bindFk(l.getUserId(), 12, ps, bindIndex++);
			}
			if (true) {
				bind(l.getLegaViewFilterId(), 40, ps, bindIndex++, true);
			}
			if (true) {
				bindFk(l.getStatusId(), 12, ps, bindIndex++);
			}
			nInserted = ps.executeUpdate();

		} catch (Exception e) {
			// The error goes to System.out with l's toString and the message before the rollback
			// flag is set and the exception is rethrown.
			System.out.println("can't insert " + l + "\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);			
		}
		return nInserted;
	}

	/**
	 * All rows go in one batch on one statement; an empty set still runs executeBatch.
	 */
	public int[] insert(LegaViewFilterStatusSet lSet) {
		PreparedStatement ps = null;
		int[] nInserted = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator<LegaViewFilterStatus> i = lSet.getAllIter();
			while (i.hasNext()) {
				LegaViewFilterStatus l = i.next();
				// The index restarts at 1 for each row because the same statement parameters are
				// refilled before each addBatch.
				int bindIndex = 1;
				if (true) {
	bindFk(l.getUserId(), 12, ps, bindIndex++);}
				if (true) {
	bind(l.getLegaViewFilterId(), 40, ps, bindIndex++, true);}
				if (true) {
	bindFk(l.getStatusId(), 12, ps, bindIndex++);}
				ps.addBatch();
			}
			// The array holds one update count per row, in the iterator's order.
			nInserted = ps.executeBatch();
		} catch (Exception e) {
			System.out.println("can't insert " + lSet);
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return nInserted;
	}

	/**
	 * The caller's text follows "UPDATE T_LegaViewFilterStatus ", so it must begin with the SET
	 * clause, e.g. " SET C_x = ? WHERE C_y = ?" with two bind values. This path uses
	 * getJdbcTemplate, so none of this class's timeout, rollback flag or close steps apply.
	 */
	public int update(String sql, String[] bindData) {
        return getJdbcTemplate().update("UPDATE T_LegaViewFilterStatus " + sql,
				bindData);
	}

	/**
	 * Binds the three keys into getUpdateSql's WHERE, so the result is the number of rows equal to
	 * l, or 0 when it is absent.
	 */
	public int update(LegaViewFilterStatus l) {
		PreparedStatement ps = null;
		int nUpdated = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			if (true) {
				bind(l.getUserId(), 12, ps, bindIndex++);
			}
			if (true) {
				bind(l.getLegaViewFilterId(), 40, ps, bindIndex++);
			}
			if (true) {
				bind(l.getStatusId(), 12, ps, bindIndex++);
			}
			nUpdated = ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return nUpdated;
	}

	protected void deleteDependencies(
			String UserId, String LegaViewFilterId, String StatusId) {
		// hook for subclasses to remove dependent rows before a delete
	}

	public void delete(String UserId,
			String LegaViewFilterId, String StatusId) {
		PreparedStatement ps = null;
		Connection conn = null;

		try {
			// Dependent rows are removed before the row itself. Because this runs inside the try,
			// a failing hook also flags rollback.
			deleteDependencies(UserId,
					LegaViewFilterId, StatusId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			if (true) {
				bind(UserId, 12, ps, bindIndex++);
			}
			if (true) {
				bind(LegaViewFilterId, 40, ps, bindIndex++);
			}
			if (true) {
				bind(StatusId, 12, ps, bindIndex++);
			}
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	public void delete(LegaViewFilterStatus l) {
		delete(l.getUserId(), l.getLegaViewFilterId(),
				l.getStatusId());
	}

	/**
	 * Every row's deleteDependencies runs while the batch is being built, so all hooks finish
	 * before executeBatch deletes any row. An empty set still runs executeBatch.
	 */
	public void delete(LegaViewFilterStatusSet lSet) {
		PreparedStatement ps = null;
		Connection conn = null;
		Iterator<LegaViewFilterStatus> i = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			i = lSet.getAllIter();
			while (i.hasNext()) {
				LegaViewFilterStatus l = i.next();
				deleteDependencies(l.getUserId(),
						l.getLegaViewFilterId(), l.getStatusId());
				int bindIndex = 1;
				if (true) {
					bind(l.getUserId(), 12, ps, bindIndex++);
				}
				if (true) {
					bind(l.getLegaViewFilterId(), 40, ps, bindIndex++);
				}
				if (true) {
					bind(l.getStatusId(), 12, ps, bindIndex++);
				}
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
	 * The caller's text follows "DELETE FROM T_LegaViewFilterStatus ", so it should start with a
	 * WHERE clause; an empty string deletes every row. bindData values are bound as strings from
	 * index 1, and null means no parameters.
	 */
	public void delete(String sql, String[] bindData) {

		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterStatus ");
		sb.append(sql);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (bindData != null) {
				for (int i = 0; i < bindData.length; i++) {
					ps.setString(i + 1, bindData[i]);
				}
			}
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);			
			// The statement text is logged in the finally, so it appears on failure too.
			logger.debug(sb.toString());
		}
		return;
	}

	// data loader for 1:many join table LegaViewFilter:Status
	
	public void deleteStatusIds(String UserId, String LegaViewFilterId) {
		// Matches only two of the three key columns, removing every StatusId for this user and
		// filter through the raw delete; deleteDependencies is not called.
		String clause = " WHERE C_" + getDBColumnName("UserId") + " = ?" +
						" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?";
		this.delete(clause, new String[] { UserId, LegaViewFilterId });
	}

	/**
	 * StatusIds is a comma list; "a,,b" inserts a and b and skips the empty part. A null list
	 * throws on split. A failed insert, such as a duplicate, is rethrown and stops the loop.
	 */
	public void insertStatusIds(String UserId, String LegaViewFilterId,
			 String StatusIds) {

		// String.split drops trailing empty parts, so "5,7," yields two ids, while "" yields one
		// empty part that is skipped, inserting nothing. Each id is inserted through insert, which
		// takes its own connection.
		String[] data = StatusIds.split(",");
		for (int i = 0; i < data.length; i++) {
			if (data[i].length() == 0)
				continue;
			LegaViewFilterStatus l = new LegaViewFilterStatus();
			l.setUserId(UserId);
			l.setLegaViewFilterId(LegaViewFilterId);
			l.setStatusId(data[i]);
			try {
				this.insert(l);
			} catch (DatabaseException e) {
				throw e;
			}
		}
	}

	/**
	 * Replaces the StatusId list. The delete runs first so that reinserting ids already stored
	 * does not collide with the old rows.
	 */
	public void updateStatusIds(String UserId, String LegaViewFilterId,
			 String StatusIds) {

		// clear data populate again

		String clause = " WHERE C_" + getDBColumnName("UserId") + " = ?" +
		  				" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?";
		this.delete(clause, new String[] { UserId, LegaViewFilterId });
		insertStatusIds(UserId, LegaViewFilterId, StatusIds);
	}

	/**
	 * Joins the StatusId values of one user and filter in the order the database returns them,
	 * since there is no ORDER BY. Rows "3" and "9" give "3,9", and no rows give "". This query
	 * carries no NOLOCK hint.
	 */
	public String getStatusIdAsCsv(String UserId, String LegaViewFilterId) {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("C_" + getDBColumnName("StatusId"));
		sb.append(" FROM T_LegaViewFilterStatus WHERE ");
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
			int bindIndex = 1;
			bind(UserId, 12, ps, bindIndex++);
			bind(LegaViewFilterId, 40, ps, bindIndex++);
			rs = ps.executeQuery();
			while (rs.next()) {
				// A comma goes only between values, never before the first.
				if (result.length() > 0) {
					result.append(",");
				}
				result.append(rs.getString(1));
			}
			return result.toString();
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
	 * Null clause and args select every row in the table.
	 */
	public LegaViewFilterStatusSet findAll() {
		return find(null, null);
	}

	/**
	 * whereClause is appended raw after the select, with args bound as strings. Rows are keyed by
	 * UserId, LegaViewFilterId and StatusId, so each row keeps its own entry.
	 */
	public LegaViewFilterStatusSet find(String whereClause, String[] args) {

		long start = System.currentTimeMillis();

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

		LegaViewFilterStatusSet lSet = new LegaViewFilterStatusSet();

		try {

			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (args != null) {
			    for (int i = 0; i < args.length; i++) {
			        ps.setString(i + 1, args[i]);
			    }
			}

			rs = ps.executeQuery();
			// Tracks the largest LegaViewFilterId that parses as an int on lSet. For ids "12", "x"
			// and "30", "x" fails to parse and is skipped, leaving 30. Values beyond int range are
			// also skipped.
			long highestId = 0;
			while (rs.next()) {
				LegaViewFilterStatus local = new LegaViewFilterStatus();
				readResult(local, rs);
				// The key is "UserId,LegaViewFilterId,StatusId", e.g. "u1,7,3".
				lSet.addLegaViewFilterStatus(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getStatusId(), local);
				// check for highest LegaViewFilterStatus numerical
				// if applicable
				try {
					highestId = Integer.parseInt(local
							.getLegaViewFilterId());
					if (highestId > lSet.getHighestID()) {
						lSet.setHighestID(highestId);
					}
				} catch (Exception e) {
					// skip if not applicable
				}
			}

		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);			

			// The clause, args, row count and elapsed milliseconds are logged even when the query
			// fails; the count then covers only rows added before the error.
			long stop = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(args[i]);
				}
			}
			if (lSet != null)
				sb.append(" # results = " + lSet.getLocalHashMap().size());
			sb.append(" took " + (stop - start));
			logger.debug(sb.toString());
		}
		return lSet;
	}
	/**
	 * Runs the same query as find but keeps rows in result-set order in a list. There is no key
	 * map and no highest-id tracking, so rows with equal keys are all kept.
	 */
	public List<LegaViewFilterStatus> findList(String whereClause, String[] args) {

		long start = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

		List<LegaViewFilterStatus> result = new ArrayList<LegaViewFilterStatus>();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					ps.setString(i + 1, args[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				LegaViewFilterStatus local = new LegaViewFilterStatus();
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

			long stop = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(args[i]);
				}
			}
			if (result != null)
				sb.append(" # results = " + result.size());
			sb.append(" took " + (stop - start));
			logger.debug(sb.toString());
		}
		return result;
	}


	/**
	 * Fills the caller's map, keyed as in find, and returns the largest numeric id seen, or 0 when
	 * there are no rows.
	 */
	public long load(Map<String, LegaViewFilterStatus> localMap, String whereClause,
			String[] args) {
		long start = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					ps.setString(i + 1, args[i]);
				}
			}

			rs = ps.executeQuery();
			long currentHighestLegaViewFilterId = 0;
			while (rs.next()) {
				LegaViewFilterStatus local = new LegaViewFilterStatus();
				readResult(local, rs);
				// A row whose key is already in the map replaces the earlier entry. The map is not
				// cleared first, so entries the caller put in before stay.
				localMap.put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getStatusId(), local);
				try {
					int nLegaViewFilterId = Integer.parseInt(local
							.getLegaViewFilterId());
					// The running maximum starts at 0, so negative ids never raise it.
					if (nLegaViewFilterId > currentHighestLegaViewFilterId) {
						currentHighestLegaViewFilterId = nLegaViewFilterId;
					}
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}

			// The finally still runs its logging after this return.
			return currentHighestLegaViewFilterId;

		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);			

			long stop = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(args[i]);
				}
			}
			// The count is the map's full size, including entries present before this call.
			if (localMap != null)
				sb.append(" # results = " + localMap.size());
			sb.append(" took " + (stop - start));
			logger.debug(sb.toString());
		}
	}

}
