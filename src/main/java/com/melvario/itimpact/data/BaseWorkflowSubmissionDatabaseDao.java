/*
 * Reads and writes rows of the T_WorkflowSubmission table over JDBC, identifying each row by
 * StatusId, AssociationId and ConditionId. The SQL is assembled from getDBColumnName results with
 * a "C_" prefix. The select and insert list the same seven columns in one fixed order, and
 * readResult and bindAll depend on that order by position. Most operations open a connection,
 * prepare a statement with QUERY_TIMEOUT, mark DatabaseContext for rollback and rethrow as
 * DatabaseException on any failure, and close everything in finally. find, findList and load share
 * the select, setParams and the logTiming debug line.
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
 * Abstract base DAO for T_WorkflowSubmission. A row is keyed by StatusId, AssociationId and
 * ConditionId (the submission id), bound in that order.
 */
public abstract class BaseWorkflowSubmissionDatabaseDao extends DatabaseDao implements WorkflowSubmissionDbDao {

	/**
	 * Seconds handed to setQueryTimeout on each statement this class prepares; it is static and
	 * not final, so one value is shared by every instance.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BaseWorkflowSubmissionDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;

	public BaseWorkflowSubmissionDatabaseDao() {
		super();
	}

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}

	/**
	 * The column order here defines the positions readResult reads (1 = StatusId through 7 =
	 * UserId). On MSSQL the NOLOCK hint sits right after the table name, before any WHERE clause
	 * the callers append.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");

		sb.append("T_WorkflowSubmission.C_" + getDBColumnName("StatusId"));
		sb.append(", T_WorkflowSubmission.C_" + getDBColumnName("AssociationId"));
		sb.append(", T_WorkflowSubmission.C_" + getDBColumnName("ConditionId"));
		sb.append(", T_WorkflowSubmission.C_" + getDBColumnName("TypeId"));
		sb.append(", T_WorkflowSubmission.C_" + getDBColumnName("GroupId"));
		sb.append(", T_WorkflowSubmission.C_" + getDBColumnName("DepartmentId"));
		sb.append(", T_WorkflowSubmission.C_" + getDBColumnName("UserId"));
		sb.append(" FROM T_WorkflowSubmission ");

		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}

	/**
	 * The seven placeholders match the seven columns in the same order, so bindAll fills them by
	 * position 1 to 7.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_WorkflowSubmission (");

		sb.append("C_" + getDBColumnName("StatusId"));
		sb.append(", C_" + getDBColumnName("AssociationId"));
		sb.append(", C_" + getDBColumnName("ConditionId"));
		sb.append(", C_" + getDBColumnName("TypeId"));
		sb.append(", C_" + getDBColumnName("GroupId"));
		sb.append(", C_" + getDBColumnName("DepartmentId"));
		sb.append(", C_" + getDBColumnName("UserId"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Only the four non-key columns are set, and the key clause comes last, so placeholders 1 to 4
	 * are values and 5 to 7 are the key.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_WorkflowSubmission SET ");

		sb.append("C_" + getDBColumnName("TypeId") + " = ?");
		sb.append(", C_" + getDBColumnName("GroupId") + " = ?");
		sb.append(", C_" + getDBColumnName("DepartmentId") + " = ?");
		sb.append(", C_" + getDBColumnName("UserId") + " = ?");
		sb.append(getKeyClause());
		return sb.toString();
	}

	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowSubmission ");
		sb.append(getKeyClause());
		return sb.toString();
	}

	/**
	 * Begins with " WHERE " so it can be appended directly to the select, update or delete text.
	 */
	private String getKeyClause() {
		StringBuilder sb = new StringBuilder(" WHERE ");
		sb.append("C_" + getDBColumnName("StatusId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("AssociationId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ConditionId") + " = ?");
		return sb.toString();
	}

	/**
	 * Binds the three key parts at bindIndex, bindIndex+1 and bindIndex+2; the increments change
	 * only this local copy. With widths 12, 255 and 255, update passes 5, so the key lands on 5, 6
	 * and 7.
	 */
	private void bindKey(String StatusId, String AssociationId, String ConditionId, PreparedStatement ps, int bindIndex) {
		bind(StatusId, 12, ps, bindIndex++);
		bind(AssociationId, 255, ps, bindIndex++);
		bind(ConditionId, 255, ps, bindIndex++);
	}

	/**
	 * Looks up by the key parts read from m, so only those three fields of m need to be set.
	 */
	@Override
	public WorkflowSubmission findById(WorkflowSubmission m) {
		return findById(m.getStatusId(), m.getAssociationId(), m.getConditionId());
	}

	@Override
	public WorkflowSubmission findById(String StatusId, String AssociationId, String ConditionId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// The select followed by the key clause, with three placeholders bound by bindKey from
		// index 1.
		String sql = getSelectSql() + " " + getKeyClause();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			bindKey(StatusId, AssociationId, ConditionId, ps, 1);
			rs = ps.executeQuery();
			// No matching row returns null instead of throwing; if several rows match, only the
			// first is read.
			if (!rs.next()) {
				return null;
			}
			WorkflowSubmission local = new WorkflowSubmission();
			readResult(local, rs);
			return local;
		} catch (Exception e) {
			// The rollback flag is set before the exception is wrapped, so the current database
			// context is marked even when the caller catches DatabaseException.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads the columns by position, in the order of getSelectSql.
	 */
	protected void readResult(WorkflowSubmission m, ResultSet rs) {
		// A null result set leaves m unchanged.
		if (rs == null) {
			return;
		}
		try {
			int index = 1;
			// Each column passes through getDBProcessVar before it is stored on the object.
			m.StatusId = getDBProcessVar(rs.getString(index++));
			m.AssociationId = getDBProcessVar(rs.getString(index++));
			m.ConditionId = getDBProcessVar(rs.getString(index++));
			m.TypeId = getDBProcessVar(rs.getString(index++));
			m.GroupId = getDBProcessVar(rs.getString(index++));
			m.DepartmentId = getDBProcessVar(rs.getString(index++));
			m.UserId = getDBProcessVar(rs.getString(index++));
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Fills insert placeholders 1 to 7 in getInsertSql order; UserId is bound with width 24 and
	 * StatusId with 12, while the others use 255.
	 */
	private void bindAll(WorkflowSubmission m, PreparedStatement ps) {
		int bindIndex = 1;
		bind(m.getStatusId(), 12, ps, bindIndex++, true);
		bind(m.getAssociationId(), 255, ps, bindIndex++, true);
		bind(m.getConditionId(), 255, ps, bindIndex++, true);
		bind(m.getTypeId(), 255, ps, bindIndex++, true);
		bind(m.getGroupId(), 255, ps, bindIndex++, true);
		bind(m.getDepartmentId(), 255, ps, bindIndex++, true);
		bind(m.getUserId(), 24, ps, bindIndex++, true);
	}

	@Override
	public int insert(WorkflowSubmission m) {
		int rowsInserted = 0;
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			bindAll(m, ps);
			// Returns the driver's row count; on failure the row and message go to standard output
			// before the rollback flag and rethrow.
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
	 * Reuses one prepared statement and binds every row of the set over the same indexes before
	 * addBatch, so all rows go in one executeBatch whose per-row counts are returned.
	 */
	@Override
	public int[] insert(WorkflowSubmissionSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
				bindAll((WorkflowSubmission) iter.next(), ps);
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
	 * updateClause follows "UPDATE T_WorkflowSubmission " directly, so it must start with SET.
	 */
	@Override
	public int update(String updateClause, String[] params) {
		// Runs through getJdbcTemplate, so this path sets no QUERY_TIMEOUT and no rollback flag
		// itself. params are passed in placeholder order.
		return getJdbcTemplate().update("UPDATE T_WorkflowSubmission " + updateClause, params);
	}

	@Override
	public int update(WorkflowSubmission m) {
		int rowsUpdated = 0;
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(m.getTypeId(), 255, ps, bindIndex++, true);
			bind(m.getGroupId(), 255, ps, bindIndex++, true);
			bind(m.getDepartmentId(), 255, ps, bindIndex++, true);
			bind(m.getUserId(), 24, ps, bindIndex++, true);
			// After four increments bindIndex is 5, which matches the key placeholders that
			// getKeyClause appends after the four SET columns.
			bindKey(m.getStatusId(), m.getAssociationId(), m.getConditionId(), ps, bindIndex);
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
	 * Hook for subclasses to delete dependent rows before a submission is deleted.
	 */
	protected void deleteDependencies(String StatusId, String AssociationId, String ConditionId) {
	}

	@Override
	public void delete(String StatusId, String AssociationId, String ConditionId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Dependent rows are removed before the connection for this delete is taken; a failure
			// there also sets the rollback flag and stops the delete.
			deleteDependencies(StatusId, AssociationId, ConditionId);

			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			bindKey(StatusId, AssociationId, ConditionId, ps, 1);
			// The number of deleted rows is ignored, so a key that matches nothing passes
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

	@Override
	public void delete(WorkflowSubmission m) {
		delete(m.getStatusId(), m.getAssociationId(), m.getConditionId());
	}

	@Override
	public void delete(WorkflowSubmissionSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Each iteration first calls deleteDependencies for that row, then rebinds the key
			// from index 1, overwriting the previous row's values after they were batched. All
			// dependencies are therefore deleted before the single executeBatch removes the
			// submissions.
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
				WorkflowSubmission m = (WorkflowSubmission) iter.next();
				deleteDependencies(m.getStatusId(), m.getAssociationId(), m.getConditionId());
				bindKey(m.getStatusId(), m.getAssociationId(), m.getConditionId(), ps, 1);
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
	 * whereClause follows "DELETE FROM T_WorkflowSubmission " unchanged.
	 */
	@Override
	public void delete(String whereClause, String[] params) {
		// whereClause is appended as given, and params are bound as strings to placeholders 1 to
		// n.
		StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowSubmission ");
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
			// Logging in finally records the statement text whether or not it succeeded.
			logger.debug(sb.toString());
		}
	}

	/**
	 * find treats a null clause and null params as no filter and no bindings, so every row is
	 * returned.
	 */
	public WorkflowSubmissionSet findAll() {
		return find(null, null);
	}

	/**
	 * The set is keyed by StatusId, AssociationId and ConditionId joined by commas. A null
	 * whereClause selects every row.
	 */
	public WorkflowSubmissionSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null whereClause leaves only the select plus a trailing space.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		WorkflowSubmissionSet set = new WorkflowSubmissionSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			setParams(ps, params);
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				WorkflowSubmission local = new WorkflowSubmission();
				readResult(local, rs);
				// For example, StatusId "A", AssociationId "B" and ConditionId "7" give the key
				// "A,B,7".
				set.addWorkflowSubmission(local.getStatusId() + "," + local.getAssociationId() + "," + local.getConditionId(), local);
				try {
					// parseInt throws for non-numeric or null ids, and the catch skips them. For
					// ConditionIds "3", "x" and "12", the set's highest becomes 12 if it held
					// less.
					highestId = Integer.parseInt(local.getConditionId());
					if (highestId > set.getHighestID()) {
						set.setHighestID(highestId);
					}
				} catch (Exception e) {
					// non-numeric ids do not count towards the highest id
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
			// Runs in finally, so a failed query logs how many rows were collected before the
			// error.
			logTiming(whereClause, params, set.getLocalHashMap().size(), before);
		}
	}

	/**
	 * Unlike find, rows are kept as a list in result order, and duplicate keys are not merged.
	 */
	public List<WorkflowSubmission> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<WorkflowSubmission> result = new ArrayList<WorkflowSubmission>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			setParams(ps, params);
			rs = ps.executeQuery();
			while (rs.next()) {
				WorkflowSubmission local = new WorkflowSubmission();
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
			logTiming(whereClause, params, result.size(), before);
		}
	}

	/**
	 * Fills the map keyed as in find and returns the highest numeric ConditionId read.
	 */
	public long load(Map<String, WorkflowSubmission> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		// Starts at 0, so if no row has a positive numeric ConditionId, load returns 0.
		long currentHighestId = 0;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			setParams(ps, params);
			rs = ps.executeQuery();
			while (rs.next()) {
				WorkflowSubmission local = new WorkflowSubmission();
				readResult(local, rs);
				// Map.put replaces an entry with the same composite key. Entries already in the
				// map stay, so the logged size counts them too.
				map.put(local.getStatusId() + "," + local.getAssociationId() + "," + local.getConditionId(), local);
				try {
					int highestId = Integer.parseInt(local.getConditionId());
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
			logTiming(whereClause, params, map.size(), before);
		}
	}

	/**
	 * Binds each param as a string at index i+1; null params bind nothing.
	 */
	private void setParams(PreparedStatement ps, String[] params) throws Exception {
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
		}
	}

	/**
	 * Elapsed time is in milliseconds. For example, clause "WHERE x = ?", params a and b, 3
	 * results and 15 ms log "WHERE x = ? a,b # results = 3 took 15".
	 */
	private void logTiming(String whereClause, String[] params, int results, long before) {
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
		sb.append(" # results = " + results);
		sb.append(" took " + (after - before));
		logger.debug(sb.toString());
	}
}
