/*
 * Reads and writes rows of the T_TaskMetric table over JDBC, mapping each row to a TaskMetric
 * whose sixteen fields are all handled as strings. Four SQL builders produce the select, insert,
 * update and delete text. The keyed, single-row and batch methods pair one of them with a
 * connection from getConnection and bind values in the builder's column order. They close the
 * statement and release the connection in finally. A row is identified by the pair ProjectId and
 * ComponentId. On failure most methods set the DatabaseContext rollback flag and rethrow a
 * DatabaseException, and the query methods log their timing at debug level.
 */
package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The TaskMetricDatabaseDao is a JDBC implementation of the TaskMetricDao
 * interface.
 */
@SuppressWarnings("unchecked")
public class TaskMetricDatabaseDao extends DatabaseDao implements TaskMetricDao {

	/**
	 * Timeout passed to setQueryTimeout on every statement this class prepares itself; JDBC reads
	 * it as seconds.
	 */
	private static int QUERY_TIMEOUT = 70;

	private static Logger logger = LoggerFactory
			.getLogger(TaskMetricDatabaseDao.class.getName());

	/** Database dao factory */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	/**
	 * Sets the database dao factory.
	 * 
	 * @param databaseDaoFactory
	 *            the database dao factory to set.
	 */
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {

		this.databaseDaoFactory = databaseDaoFactory;

	}

	/**
	 * Retrieves the database dao factory.
	 * 
	 * @return The database dao factory.
	 */
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {

		return this.databaseDaoFactory;

	}

	/**
	 * Lists the sixteen columns in a fixed order that readResult depends on. It reads them by
	 * position, so adding, removing or reordering a column here needs the same change there. Each
	 * name comes from getDBColumnName with a C_ prefix. The text ends after the table name, so
	 * callers can append a WHERE or ORDER BY clause.
	 */
	protected String getSelectSql() {

		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append("T_TaskMetric." + "C_" + getDBColumnName("ProjectId"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("ComponentId"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("PlannedCost"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("SpentCost"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("PlannedManHours"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("SpentManHours"));
		sb.append(", T_TaskMetric." + "C_"
				+ getDBColumnName("RemainingManHours"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("PlannedLaborCost"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("SpentLaborCost"));
		sb.append(", T_TaskMetric." + "C_"
				+ getDBColumnName("RemainingLaborCost"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("Percentage"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("Properties"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("StartDate"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("TargetDate"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("TaskStartDate"));
		sb.append(", T_TaskMetric." + "C_" + getDBColumnName("TaskTargetDate"));

		sb.append(" FROM T_TaskMetric ");

		// On SQL Server the NOLOCK table hint lets reads proceed without taking shared locks, so
		// they may see uncommitted rows. It has to sit right after the table name, before any
		// clause a caller appends.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}

		return sb.toString();

	}

	/**
	 * Column list and placeholders must stay the same length and order. Both insert methods bind
	 * sixteen values starting at index 1 in exactly this order, ProjectId and ComponentId first.
	 */
	protected String getInsertSql() {

		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO T_TaskMetric (");
		sb.append("C_" + getDBColumnName("ProjectId"));
		sb.append(", C_" + getDBColumnName("ComponentId"));
		sb.append(", C_" + getDBColumnName("PlannedCost"));
		sb.append(", C_" + getDBColumnName("SpentCost"));
		sb.append(", C_" + getDBColumnName("PlannedManHours"));
		sb.append(", C_" + getDBColumnName("SpentManHours"));
		sb.append(", C_" + getDBColumnName("RemainingManHours"));
		sb.append(", C_" + getDBColumnName("PlannedLaborCost"));
		sb.append(", C_" + getDBColumnName("SpentLaborCost"));
		sb.append(", C_" + getDBColumnName("RemainingLaborCost"));
		sb.append(", C_" + getDBColumnName("Percentage"));
		sb.append(", C_" + getDBColumnName("Properties"));
		sb.append(", C_" + getDBColumnName("StartDate"));
		sb.append(", C_" + getDBColumnName("TargetDate"));
		sb.append(", C_" + getDBColumnName("TaskStartDate"));
		sb.append(", C_" + getDBColumnName("TaskTargetDate"));

		// One placeholder per listed column, sixteen in all.
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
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
	 * Sets the fourteen non-key columns and matches the row by ProjectId and ComponentId. update
	 * therefore binds the fourteen values first (indexes 1 to 14) and the two key values last (15
	 * and 16). The key columns themselves are never changed by this statement.
	 */
	protected String getUpdateSql() {

		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE T_TaskMetric SET ");
		sb.append("C_" + getDBColumnName("PlannedCost") + " = ?");
		sb.append(", C_" + getDBColumnName("SpentCost") + " = ?");
		sb.append(", C_" + getDBColumnName("PlannedManHours") + " = ?");
		sb.append(", C_" + getDBColumnName("SpentManHours") + " = ?");
		sb.append(", C_" + getDBColumnName("RemainingManHours") + " = ?");
		sb.append(", C_" + getDBColumnName("PlannedLaborCost") + " = ?");
		sb.append(", C_" + getDBColumnName("SpentLaborCost") + " = ?");
		sb.append(", C_" + getDBColumnName("RemainingLaborCost") + " = ?");
		sb.append(", C_" + getDBColumnName("Percentage") + " = ?");
		sb.append(", C_" + getDBColumnName("Properties") + " = ?");
		sb.append(", C_" + getDBColumnName("StartDate") + " = ?");
		sb.append(", C_" + getDBColumnName("TargetDate") + " = ?");
		sb.append(", C_" + getDBColumnName("TaskStartDate") + " = ?");
		sb.append(", C_" + getDBColumnName("TaskTargetDate") + " = ?");

		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");

		return sb.toString();

	}

	/**
	 * Deletes by the same two-column key; both keyed delete paths bind ProjectId at 1 and
	 * ComponentId at 2.
	 */
	protected String getDeleteSql() {

		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM T_TaskMetric ");

		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");

		return sb.toString();

	}

	/**
	 * Looks up by the key held in o; only its ProjectId and ComponentId are read.
	 */
	public TaskMetric findById(TaskMetric o) {

		return findById(o.getProjectId(), o.getComponentId());

	}

	/**
	 * Returns a new TaskMetric built from the first matching row, or null when none matches; any
	 * further rows are ignored.
	 */
	public TaskMetric findById(String ProjectId, String ComponentId) {

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		StringBuilder whereClause = new StringBuilder();
		whereClause.append(" WHERE ");
		whereClause.append("C_" + getDBColumnName("ProjectId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");

		String sql = getSelectSql() + " " + whereClause.toString();

		try {

			conn = getConnection();

			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(ProjectId, Types.VARCHAR, ps, bindIndex++);
			bind(ComponentId, Types.VARCHAR, ps, bindIndex++);

			rs = ps.executeQuery();

			if (!rs.next()) {

				// Didn't find a record so return null
				return null;

			}

			TaskMetric local = new TaskMetric();

			readResult(local, rs);

			return local;

		} catch (Exception e) {

			// Marks the transaction context for rollback before the wrapped exception propagates.
			// The finally block still closes the result set, the statement and the connection, in
			// that order.
			DatabaseContext.setRollback(Boolean.TRUE);

			throw new DatabaseException(e);

		} finally {

			closeResultSet(rs);

			closeStatement(ps);

			releaseConnection(conn);

		}

	}

	/**
	 * Copies the current row into o by column position, matching getSelectSql's order, and passes
	 * each string through getDBProcessVar before storing it. A null result set leaves o untouched.
	 * It never advances the cursor, so callers must call next first.
	 */
	protected void readResult(TaskMetric o, ResultSet rs) {

		if (rs == null) {

			return;

		}

		try {

			int index = 1;

			o.ProjectId = rs.getString(index++);
			o.ProjectId = getDBProcessVar(o.ProjectId);

			o.ComponentId = rs.getString(index++);
			o.ComponentId = getDBProcessVar(o.ComponentId);

			o.PlannedCost = rs.getString(index++);
			o.PlannedCost = getDBProcessVar(o.PlannedCost);

			o.SpentCost = rs.getString(index++);
			o.SpentCost = getDBProcessVar(o.SpentCost);

			o.PlannedManHours = rs.getString(index++);
			o.PlannedManHours = getDBProcessVar(o.PlannedManHours);

			o.SpentManHours = rs.getString(index++);
			o.SpentManHours = getDBProcessVar(o.SpentManHours);

			o.RemainingManHours = rs.getString(index++);
			o.RemainingManHours = getDBProcessVar(o.RemainingManHours);

			o.PlannedLaborCost = rs.getString(index++);
			o.PlannedLaborCost = getDBProcessVar(o.PlannedLaborCost);

			o.SpentLaborCost = rs.getString(index++);
			o.SpentLaborCost = getDBProcessVar(o.SpentLaborCost);

			o.RemainingLaborCost = rs.getString(index++);
			o.RemainingLaborCost = getDBProcessVar(o.RemainingLaborCost);

			o.Percentage = rs.getString(index++);
			o.Percentage = getDBProcessVar(o.Percentage);

			o.Properties = rs.getString(index++);
			o.Properties = getDBProcessVar(o.Properties);

			o.StartDate = rs.getString(index++);
			o.StartDate = getDBProcessVar(o.StartDate);

			o.TargetDate = rs.getString(index++);
			o.TargetDate = getDBProcessVar(o.TargetDate);

			o.TaskStartDate = rs.getString(index++);
			o.TaskStartDate = getDBProcessVar(o.TaskStartDate);

			o.TaskTargetDate = rs.getString(index++);
			o.TaskTargetDate = getDBProcessVar(o.TaskTargetDate);

		} catch (Exception e) {

			// This wraps the failure without setting the rollback flag. The calling methods catch
			// it inside their own try and, except getAllMap, set the flag and wrap it again.
			throw new DatabaseException(e);

		}

	}

	/**
	 * Inserts one row with all sixteen columns and returns the driver's update count for that
	 * statement.
	 */
	public int insert(TaskMetric o) {

		PreparedStatement ps = null;

		int rowsInserted = 0;

		Connection conn = null;

		try {

			conn = getConnection();

			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;

			// Every column here is bound with the extra true argument, unlike the key-only binds
			// in findById and delete.
			bind(o.getProjectId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getComponentId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getPlannedCost(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getSpentCost(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getPlannedManHours(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getSpentManHours(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getRemainingManHours(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getPlannedLaborCost(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getSpentLaborCost(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getRemainingLaborCost(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getPercentage(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getProperties(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getStartDate(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getTargetDate(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getTaskStartDate(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getTaskTargetDate(), Types.VARCHAR, ps, bindIndex++, true);
			
			rowsInserted = ps.executeUpdate();

		} catch (Exception e) {

			// The failing object and message go to standard output before rollback is flagged and
			// the exception rethrown; rowsInserted is not returned in that case.
			System.out.println("can't insert " + o + "\n" + e.getMessage());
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
	 * Reuses one prepared statement for the whole set. Each element rebinds all sixteen values and
	 * is queued with addBatch, then executeBatch runs them together and returns one update count
	 * per queued element in iteration order. With an empty set the batch executes with nothing
	 * queued.
	 */
	public int[] insert(TaskMetricSet set) {

		PreparedStatement ps = null;

		int rowsInserted[] = null;

		Connection conn = null;

		try {

			conn = getConnection();

			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();

			while (iter.hasNext()) {

				TaskMetric o = (TaskMetric) iter.next();

				// The index restarts at 1 for each element because the parameters are rebound for
				// every queued row.
				int bindIndex = 1;

				bind(o.getProjectId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getComponentId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getPlannedCost(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getSpentCost(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getPlannedManHours(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getSpentManHours(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getRemainingManHours(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getPlannedLaborCost(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getSpentLaborCost(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getRemainingLaborCost(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getPercentage(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getProperties(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getStartDate(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getTargetDate(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getTaskStartDate(), Types.VARCHAR, ps, bindIndex++, true);
				bind(o.getTaskTargetDate(), Types.VARCHAR, ps, bindIndex++, true);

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
	 * Prepends "UPDATE T_TaskMetric " to the caller's clause, so the clause must start with SET
	 * and may add its own WHERE. params fill its placeholders in order. This path goes through
	 * getJdbcTemplate rather than getConnection, so no query timeout is set here and this method
	 * does not touch the rollback flag.
	 */
	public int update(String updateClause, String[] params) {

		return (getJdbcTemplate().update("UPDATE T_TaskMetric " + updateClause,
				(Object[]) params));

	}

	/**
	 * Writes every non-key column of o onto the row with the same ProjectId and ComponentId and
	 * returns the number of rows changed. A result of 0 means no such row exists; no insert is
	 * attempted.
	 */
	public int update(TaskMetric o) {

		PreparedStatement ps = null;

		int rowsUpdated = 0;

		Connection conn = null;

		try {

			conn = getConnection();

			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;

			bind(o.getPlannedCost(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getSpentCost(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getPlannedManHours(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getSpentManHours(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getRemainingManHours(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getPlannedLaborCost(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getSpentLaborCost(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getRemainingLaborCost(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getPercentage(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getProperties(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getStartDate(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getTargetDate(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getTaskStartDate(), Types.VARCHAR, ps, bindIndex++, true);
			bind(o.getTaskTargetDate(), Types.VARCHAR, ps, bindIndex++, true);
			
			// Key values fill the WHERE placeholders at 15 and 16 and are bound without the extra
			// flag used for the SET values.
			bind(o.getProjectId(), Types.VARCHAR, ps, bindIndex++);
			bind(o.getComponentId(), Types.VARCHAR, ps, bindIndex++);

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
	 * Hook for removing records that depend on this entity before it is
	 * deleted; task metrics have none.
	 */
	protected void deleteDependencies(String ProjectId, String ComponentId) {

	}

	/**
	 * Runs the dependency hook before opening the connection, so a failure there also sets the
	 * rollback flag and skips the delete. No row count is returned, so deleting a missing key
	 * passes silently.
	 */
	public void delete(String ProjectId, String ComponentId) {

		PreparedStatement ps = null;

		Connection conn = null;

		try {

			deleteDependencies(ProjectId, ComponentId);

			conn = getConnection();

			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;

			bind(ProjectId, Types.VARCHAR, ps, bindIndex++);
			bind(ComponentId, Types.VARCHAR, ps, bindIndex++);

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

	/**
	 * Deletes by o's key only; its other fields are ignored.
	 */
	public void delete(TaskMetric o) {

		delete(o.getProjectId(), o.getComponentId());

	}

	/**
	 * Deletes every element of the set in one batch on a single statement. The dependency hook
	 * runs for each element as it is queued, so all hooks have run before any queued delete
	 * executes.
	 */
	public void delete(TaskMetricSet set) {

		PreparedStatement ps = null;

		Connection conn = null;

		try {

			conn = getConnection();

			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();

			while (iter.hasNext()) {

				TaskMetric o = (TaskMetric) iter.next();

				deleteDependencies(o.getProjectId(), o.getComponentId());

				int bindIndex = 1;

				bind(o.getProjectId(), Types.VARCHAR, ps, bindIndex++);
				bind(o.getComponentId(), Types.VARCHAR, ps, bindIndex++);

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
	 * Appends the caller's clause unchanged after "DELETE FROM T_TaskMetric ", so an empty clause
	 * deletes every row. Each params entry is bound with setString at its 1-based position, and
	 * null params binds nothing.
	 */
	public void delete(String whereClause, String[] params) {

		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM T_TaskMetric ");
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

		}

		finally {

			closeStatement(ps);

			releaseConnection(conn);

			// The SQL text is logged in finally, so it is written at debug level whether the
			// delete succeeded or failed.
			logger.debug(sb.toString());

		}

	}

	/**
	 * A null clause and null params make find select every row with no filter.
	 */
	public TaskMetricSet findAll() {

		return (find(null, null));

	}

	/**
	 * Builds the query from the select text plus the caller's optional clause and binds params as
	 * strings from index 1. Each row goes into a new TaskMetricSet keyed by its ComponentId.
	 * Because that key omits ProjectId, rows from different projects with the same component id
	 * share one key in the set.
	 */
	public TaskMetricSet find(String whereClause, String[] params) {

		long before = System.currentTimeMillis();

		PreparedStatement ps = null;

		Connection conn = null;

		ResultSet rs = null;

		String sql = getSelectSql() + " "
				+ (whereClause == null ? "" : whereClause);

		TaskMetricSet set = new TaskMetricSet();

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

				TaskMetric o = new TaskMetric();

				readResult(o, rs);

				set.addTaskMetric(o.getComponentId(), o);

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

			// Timing and logging run in finally, so a failed query is still logged, with the count
			// of rows added before the failure. Example: clause "WHERE C_ProjectId = ?", params
			// {"7"}, three rows and 12 ms give "WHERE C_ProjectId = ? 7 # results = 3 took 12".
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

			if (set != null) {

				sb.append(" # results = " + set.getLocalHashMap().size());

			}

			sb.append(" took " + (after - before));

			logger.debug(sb.toString());

		}

	}

	/**
	 * Same query and binding as find, but every row is kept in result order in a list, so rows
	 * sharing a ComponentId all survive.
	 */
	public List<TaskMetric> findList(String whereClause, String[] params) {

		long before = System.currentTimeMillis();

		PreparedStatement ps = null;

		ResultSet rs = null;

		Connection conn = null;

		String sql = getSelectSql() + " "
				+ (whereClause == null ? "" : whereClause);

		List<TaskMetric> result = new ArrayList<TaskMetric>();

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

				TaskMetric o = new TaskMetric();

				readResult(o, rs);

				result.add(o);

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
	 * Runs the same query as find and puts each row into the caller's map under its ComponentId.
	 * Map.put replaces an earlier entry with that key, so when two rows share a component id the
	 * later row wins. Entries under other keys are kept.
	 */
	public long load(Map<String, TaskMetric> map, String whereClause,
			String[] params) {

		long before = System.currentTimeMillis();

		PreparedStatement ps = null;

		ResultSet rs = null;

		Connection conn = null;

		String sql = getSelectSql() + " "
				+ (whereClause == null ? "" : whereClause);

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

				TaskMetric o = new TaskMetric();

				readResult(o, rs);

				map.put(o.getComponentId(), o);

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

			// The logged count is the map's total size, which includes entries the caller put in
			// before this call.
			if (map != null) {

				sb.append(" # results = " + map.size());

			}

			sb.append(" took " + (after - before));

			logger.debug(sb.toString());

		}

	}

	/**
	 * Groups the whole table by project, with no filter.
	 */
	@Override
	public Map getAllMap() {

		return getAllMap("");

	}

	/**
	 * Returns a map from ProjectId to a TaskMetricSet of that project's metrics, each keyed by
	 * ComponentId. The clause goes before a fixed ORDER BY C_ProjectId, so it may filter but must
	 * not add its own ordering. It cannot use placeholders, since no parameters are bound.
	 */
	public Map getAllMap(String whereClause) {

		long before = System.currentTimeMillis();

		PreparedStatement ps = null;

		ResultSet rs = null;

		Connection conn = null;

		// The ORDER BY column name is written literally here rather than through getDBColumnName.
		String sql = getSelectSql() + " " + whereClause + " ORDER BY C_ProjectId";

		HashMap map = new HashMap();

		TaskMetricSet set = null;

		int numResults = 0;

		try {

			conn = getConnection();

			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			rs = ps.executeQuery();

			long highestId = 0;

			// Sentinel compared against the first row's project id, so that the first row starts a
			// new set.
			String lastProjectId = "-1";

			// Rows are ordered by project, so each project's metrics form one set
			while (rs.next()) {

				TaskMetric o = new TaskMetric();

				readResult(o, rs);

				// A change of project id stores the current set under the previous id and starts a
				// new one. Example: rows (P1,A), (P1,B), (P2,C) map P1 to {A, B} and P2 to {C},
				// with P2 stored after the loop.
				if (!o.getProjectId().equals(lastProjectId)) {

					if (set != null) {

						map.put(lastProjectId, set);

					}

					set = new TaskMetricSet();

				}

				set.addTaskMetric(o.getComponentId(), o);

				lastProjectId = o.getProjectId();

				numResults++;

			}

			// The last project's set is stored only here, since no later row triggers its put;
			// with no rows the map stays empty.
			if (set != null) {

				map.put(lastProjectId, set);

			}

			return map;

		} catch (Exception e) {

			// Unlike the other query methods, this prints the stack trace and rethrows without
			// setting the rollback flag.
			e.printStackTrace();

			throw new DatabaseException(e);

		}

		finally {

			closeResultSet(rs);

			closeStatement(ps);

			releaseConnection(conn);

			long after = System.currentTimeMillis();

			StringBuilder sb = new StringBuilder();

			// Only the count and elapsed time are logged. The count is omitted when no rows were
			// read, since set is still null then.
			if (set != null) {

				sb.append(" # results = " + numResults);

			}

			sb.append(" took " + (after - before));

			logger.debug(sb.toString());

		}

	}
}
