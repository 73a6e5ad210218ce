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
 * Abstract base DAO for T_TaskStatus. Every method takes its own connection and gives it back in a
 * finally block. Every method except update(String, String[]) and insert(TaskStatusSet) sets the
 * rollback flag on DatabaseContext before it rethrows a failure as DatabaseException.
 */
public abstract class BaseTaskStatusDatabaseDao extends DatabaseDao implements TaskStatusDbDao {

	private static int QUERY_TIMEOUT = 70;

	private static Logger logger = LoggerFactory.getLogger(BaseTaskStatusDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;

	/**
	 * Setter method for the DAO factory.
	 * 
	 * @param databaseDaoFactory
	 *            the DAO factory
	 */
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	/**
	 * Convenience method for getting the database factory.
	 * 
	 * @return the DAO factory
	 */
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	/**
	 * 
	 * @return the base select sql string
	 */
	protected String getSelectSql() {
		// Column order here is the order readResult reads by position, so a column added or moved
		// here must be matched there.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_TaskStatus.C_" + getDBColumnName("StatusId"));
		sb.append(", T_TaskStatus.C_" + getDBColumnName("StatusName"));
		sb.append(", T_TaskStatus.C_" + getDBColumnName("EquivalentId"));
		sb.append(" FROM T_TaskStatus ");
		// The NOLOCK table hint is added only for SQL Server, after the table name and before any
		// where clause the callers append.
		if (isMSSQL())
			sb.append(" WITH (NOLOCK) ");
		return sb.toString();
	}

	/**
	 * 
	 * @return the base table insert statement
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_TaskStatus (");
		sb.append("C_" + getDBColumnName("StatusId"));
		sb.append(", C_" + getDBColumnName("StatusName"));
		sb.append(", C_" + getDBColumnName("EquivalentId"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 
	 * @return the update sql based on this object
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_TaskStatus SET ");
		sb.append("C_" + getDBColumnName("StatusName") + " = ?");
		sb.append(", C_" + getDBColumnName("EquivalentId") + " = ?");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("StatusId") + " = ?");
		return sb.toString();
	}

	/**
	 * 
	 * @return the delete sql
	 */
	protected String getDeleteSql() {
		// Example result is "DELETE FROM T_TaskStatus  WHERE C_x = ?", where x is whatever
		// getDBColumnName returns for "StatusId".
		StringBuilder sb = new StringBuilder("DELETE FROM T_TaskStatus ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("StatusId") + " = ?");
		return sb.toString();
	}

	/**
	 * Find criteria is same value as update criteria.
	 * 
	 * @param taskStatus
	 * @return
	 */
	@Override
	public TaskStatus findById(TaskStatus taskStatus) {
		return findById(taskStatus.getStatusId());
	}

	/**
	 * This call loads the exact record for the given object from the db.
	 * 
	 * @return TaskStatus loaded from the db or null if the object/record was not
	 *         found
	 */
	@Override
	public TaskStatus findById(String StatusId) {

		PreparedStatement ps = null;
		Connection conn = null;

		ResultSet rs = null;

		// concatenate the select sql and the where clause
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("StatusId") + " = ?");
		String sql = getSelectSql() + " " + whereClause.toString();

		try {

			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			// The status id is bound with the same 12 as in insert and update; the name and
			// equivalent id columns use 50 throughout.
			bind(StatusId, 12, ps, bindIndex++);

			rs = ps.executeQuery();

			// if no records found, return null
			if (!rs.next()) {
				return null;
			}

			// read the results into an object
			TaskStatus taskStatus = new TaskStatus();
			readResult(taskStatus, rs);

			// return the results
			return taskStatus;

		} catch (Exception e) {

			// The rollback flag is set before the rethrow so the surrounding transaction is marked
			// even when the caller catches the DatabaseException.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);

		} finally {

			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * 
	 * @param taskStatus
	 * @param rs
	 */
	protected void readResult(TaskStatus taskStatus, ResultSet rs) {

		if (rs == null)
			return;

		try {

			int index = 1;

			// Each raw value is passed through getDBProcessVar before it is stored on the object.
			taskStatus.StatusId = rs.getString(index++);
			taskStatus.StatusId = getDBProcessVar(taskStatus.StatusId);

			taskStatus.StatusName = rs.getString(index++);
			taskStatus.StatusName = getDBProcessVar(taskStatus.StatusName);

			taskStatus.EquivalentId = rs.getString(index++);
			taskStatus.EquivalentId = getDBProcessVar(taskStatus.EquivalentId);

		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * 
	 * @param taskStatus
	 * @return
	 */
	@Override
	public int insert(TaskStatus taskStatus) {

		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {

			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			// The trailing true is used for the non-key columns here and in update, but not where
			// only the id is bound for a lookup or delete.
			bind(taskStatus.getStatusId(), 12, ps, bindIndex++, true);
			bind(taskStatus.getStatusName(), 50, ps, bindIndex++, true);
			bind(taskStatus.getEquivalentId(), 50, ps, bindIndex++, true);

			rowsInserted = ps.executeUpdate();

		} catch (Exception e) {

			System.out.println("can't insert " + taskStatus + "\n" + e.getMessage());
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
	 * 
	 * @param taskStatusSet
	 * @return
	 */
	@Override
	public int[] insert(TaskStatusSet taskStatusSet) {

		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {

			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Each row is queued with addBatch and sent in one executeBatch. An empty set runs an
			// empty batch.
			Iterator iter = taskStatusSet.getAllIter();
			while (iter.hasNext()) {

				TaskStatus taskStatus = (TaskStatus) iter.next();
				int bindIndex = 1;
				bind(taskStatus.getStatusId(), 12, ps, bindIndex++, true);
				bind(taskStatus.getStatusName(), 50, ps, bindIndex++, true);
				bind(taskStatus.getEquivalentId(), 50, ps, bindIndex++, true);

				ps.addBatch();
			}

			rowsInserted = ps.executeBatch();

		} catch (Exception e) {

			System.out.println("can't insert " + taskStatusSet);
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
	 * 
	 * @param updateClause
	 * @param params
	 * @return
	 */
	@Override
	public int update(String updateClause, String[] params) {
		// The clause is appended straight after the table name, so it must begin with SET. Params
		// are passed through unchanged.
		return getJdbcTemplate().update("UPDATE T_TaskStatus " + updateClause, params);
	}

	/**
	 * 
	 * @param taskStatus
	 * @return
	 */
	@Override
	public int update(TaskStatus taskStatus) {

		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {

			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			// Bind order follows getUpdateSql: the two SET columns first, then the id for the
			// WHERE.
			bind(taskStatus.getStatusName(), 50, ps, bindIndex++, true);
			bind(taskStatus.getEquivalentId(), 50, ps, bindIndex++, true);

			bind(taskStatus.getStatusId(), 12, ps, bindIndex++);

			// Returns 0 when no row has the given id; no error is raised.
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
	 * Hook for deleting records that depend on the given status; does nothing
	 * by default.
	 * 
	 * @param StatusId
	 */
	protected void deleteDependencies(String StatusId) {
		;
	}

	/**
	 * 
	 * @param StatusId
	 */
	@Override
	public void delete(String StatusId) {

		PreparedStatement ps = null;
		Connection conn = null;
		try {

			//
			// delete dependent objects
			//
			deleteDependencies(StatusId);

			//
			// now delete myself
			//
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(StatusId, 12, ps, bindIndex++);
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
	 * 
	 * @param taskStatus
	 */
	@Override
	public void delete(TaskStatus taskStatus) {
		delete(taskStatus.getStatusId());
	}

	/**
	 * 
	 * @param taskStatusSet
	 */
	@Override
	public void delete(TaskStatusSet taskStatusSet) {

		PreparedStatement ps = null;
		Connection conn = null;
		try {

			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = taskStatusSet.getAllIter();
			while (iter.hasNext()) {

				//
				// delete dependent objects
				//
				TaskStatus taskStatus = (TaskStatus) iter.next();
				// Dependencies for every status are deleted as the loop runs, before any of the
				// queued status rows are sent by executeBatch.
				deleteDependencies(taskStatus.getStatusId());

				//
				// now delete myself
				//
				int bindIndex = 1;
				bind(taskStatus.getStatusId(), 12, ps, bindIndex++);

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
	 * 
	 * @param whereClause
	 * @param params
	 */
	@Override
	public void delete(String whereClause, String[] params) {

		StringBuilder sb = new StringBuilder("DELETE FROM T_TaskStatus ");
		// The where clause is appended as given, so it must begin with WHERE. A null clause
		// deletes every row.
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;
		try {

			//
			// now delete 
			//
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					// JDBC parameters are 1-based, so params[0] binds to the first ?. Every value
					// is bound as a string.
					ps.setString(i+1, params[i]);
				}
			}
			ps.executeUpdate();

		} catch (Exception e) {

			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);

		} finally {

			closeStatement(ps);
			releaseConnection(conn);
			
			// Logged in finally, so the statement is logged even when the delete failed.
			logger.debug(sb.toString());
		}
	}

	/**
	 * Returns all records.
	 * 
	 * @return a set of all the records
	 */
	public TaskStatusSet findAll() {
		return find(null, null);
	}

	/**
	 * This call loads the required records from the db based on the given where
	 * clause and params. If the where clause is null, it will load all records
	 * from the database.
	 * 
	 * @param whereClause
	 * @param params
	 * @return
	 */
	public TaskStatusSet find(String whereClause, String[] params) {

		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		Connection conn = null;

		ResultSet rs = null;

		// build the final select sql
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

		TaskStatusSet set = new TaskStatusSet();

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
			// read the result sets into individual objects and add to set
			while (rs.next()) {
				TaskStatus taskStatus = new TaskStatus();
				readResult(taskStatus, rs);
				// Rows are keyed by status id, so a repeated id replaces the earlier entry.
				set.addTaskStatus(taskStatus.getStatusId(), taskStatus);
				// compute the highest id from the list
				try {
					highestId = Integer.parseInt(taskStatus.getStatusId());
					if (highestId > set.getHighestID())
						set.setHighestID(highestId);
				} catch (Exception e) {
				}
			}

			// return the results
			return set;

		} catch (Exception e) {

			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);

		} finally {

			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			// Timing and result count are logged in finally, so failed queries are logged too,
			// with the count of whatever was read so far.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			}
			if (set != null)
				sb.append(" # results = " + set.getLocalHashMap().size());
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * This call loads the required records from the db based on the given where
	 * clause and params. If the where clause is null, it will load all records
	 * from the database.
	 * 
	 * @param whereClause
	 * @param params
	 */
	public List<TaskStatus> findList(String whereClause, String[] params) {

		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		// build the final select sql
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

		// Unlike find, this keeps every row in query order, including repeated ids, and does not
		// track a highest id.
		List<TaskStatus> result = new ArrayList<TaskStatus>();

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
			// read the result sets into individual objects and add to the list
			while (rs.next()) {
				TaskStatus taskStatus = new TaskStatus();
				readResult(taskStatus, rs);
				result.add(taskStatus);
			}

			// return the results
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
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			}
			if (result != null)
				sb.append(" # results = " + result.size());
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Loads the matching objects from the database into the given map.
	 * 
	 * @param map
	 * @return the highest numeric status id found
	 */
	public long load(Map<String, TaskStatus> map, String whereClause, String[] params) {

		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		// build the final select sql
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
			// read the result sets into individual objects and add to the map
			while (rs.next()) {
				TaskStatus taskStatus = new TaskStatus();
				readResult(taskStatus, rs);
				// Existing map entries with the same id are overwritten. Entries already in the
				// map that match no row are left in place.
				map.put(taskStatus.getStatusId(), taskStatus);
				// compute the highest id from the list
				try {
					int highestId = Integer.parseInt(taskStatus.getStatusId());
					if (highestId > currentHighestId)
						currentHighestId = highestId;
				} catch (NumberFormatException e) {
				}
			}

			// return the results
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
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			}
			if (map != null)
				sb.append(" # results = " + map.size());
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}
}
