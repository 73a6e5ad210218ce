/*
 * Maps TaskResource objects to rows of T_TaskResource over JDBC, addressing each row by its
 * ProjectId, ComponentId and ResourceId. Four builders produce the select, insert, update and
 * delete SQL from logical column names through getDBColumnName. The read and write methods bind
 * parameters by position, in the same order the builders list columns. Except for the
 * string-clause update, which goes through getJdbcTemplate, each method that runs SQL takes a
 * connection from getConnection, applies QUERY_TIMEOUT, and closes what it opened in finally. On
 * failure these methods set the rollback flag in DatabaseContext and rethrow as DatabaseException.
 * find, findAll and load all reduce to findList.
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

/**
 * A Base implementation of a Database specific DAO Object for T_TaskResource, whose rows are keyed
 * by ProjectId, ComponentId and ResourceId.
 */
public abstract class BaseTaskResourceDatabaseDao extends DatabaseDao implements TaskResourceDbDao {

	/**
	 * Value in seconds, as JDBC setQueryTimeout takes it, applied to every statement this class
	 * prepares itself.
	 */
	private static int QUERY_TIMEOUT = 70;

	private static Logger logger = LoggerFactory.getLogger(BaseTaskResourceDatabaseDao.class.getName());

	/**
	 * Set through setDatabaseDaoFactory; getNextId dereferences it, so it must be set before ids
	 * are requested.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	public String getNextId() {
		// Asks the factory for the next id of the sequence named by the simple class name, that is
		// "TaskResource".
		return getDatabaseDaoFactory().getNextId(TaskResource.class.getSimpleName());
	}

	// Select statement
	protected String getSelectSql() {
		// The 25 columns are listed in the exact order readResult reads them by index, so adding,
		// removing or moving a column here means changing readResult the same way.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_TaskResource.C_" + getDBColumnName("ProjectId"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("ComponentId"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("ResourceId"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("TypeId"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("UserId"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("StatusId"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("Name"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("PlannedValue"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("PlannedValueAuto"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("PlannedModel"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("SpentValue"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("SpentValueAuto"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("SpentModel"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("RemainingValue"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("RemainingValueAuto"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("RemainingModel"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("Percentage"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("SkillClassId"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("BudgetClassId"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("CostCenterId"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("CurrencyPC"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("CurrencySC"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("CurrencyRC"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("ParentResourceId"));
		sb.append(", T_TaskResource.C_" + getDBColumnName("Comments"));

		sb.append(" FROM T_TaskResource ");

		// On SQL Server the NOLOCK table hint sits right after the table name, and callers append
		// their WHERE or ORDER BY after it.
		if ( isMSSQL() )
			sb.append(" WITH (NOLOCK) ");

		return sb.toString();
	}

	// Insert statement
	protected String getInsertSql() {
		// Column order here defines the bind order in both insert methods: the three key columns
		// first, then the other 22.
		StringBuilder sb = new StringBuilder("INSERT INTO T_TaskResource (");
		sb.append("C_" + getDBColumnName("ProjectId"));
		sb.append(", C_" + getDBColumnName("ComponentId"));
		sb.append(", C_" + getDBColumnName("ResourceId"));
		sb.append(", C_" + getDBColumnName("TypeId"));
		sb.append(", C_" + getDBColumnName("UserId"));
		sb.append(", C_" + getDBColumnName("StatusId"));
		sb.append(", C_" + getDBColumnName("Name"));
		sb.append(", C_" + getDBColumnName("PlannedValue"));
		sb.append(", C_" + getDBColumnName("PlannedValueAuto"));
		sb.append(", C_" + getDBColumnName("PlannedModel"));
		sb.append(", C_" + getDBColumnName("SpentValue"));
		sb.append(", C_" + getDBColumnName("SpentValueAuto"));
		sb.append(", C_" + getDBColumnName("SpentModel"));
		sb.append(", C_" + getDBColumnName("RemainingValue"));
		sb.append(", C_" + getDBColumnName("RemainingValueAuto"));
		sb.append(", C_" + getDBColumnName("RemainingModel"));
		sb.append(", C_" + getDBColumnName("Percentage"));
		sb.append(", C_" + getDBColumnName("SkillClassId"));
		sb.append(", C_" + getDBColumnName("BudgetClassId"));
		sb.append(", C_" + getDBColumnName("CostCenterId"));
		sb.append(", C_" + getDBColumnName("CurrencyPC"));
		sb.append(", C_" + getDBColumnName("CurrencySC"));
		sb.append(", C_" + getDBColumnName("CurrencyRC"));
		sb.append(", C_" + getDBColumnName("ParentResourceId"));
		sb.append(", C_" + getDBColumnName("Comments"));
		sb.append(") VALUES (");
		// Exactly 25 placeholders, one per listed column; a column added above needs one more here
		// and a matching bind call in each insert.
		sb.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
		sb.append(")");

		return sb.toString();
	}

	// Update statement
	protected String getUpdateSql() {
		// The SET list holds the 22 non-key columns and the WHERE holds the three key columns, so
		// this statement can never change a row's key.
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE T_TaskResource SET ");
		sb.append("C_" + getDBColumnName("TypeId") + " = ?");
		sb.append(", C_" + getDBColumnName("UserId") + " = ?");
		sb.append(", C_" + getDBColumnName("StatusId") + " = ?");
		sb.append(", C_" + getDBColumnName("Name") + " = ?");
		sb.append(", C_" + getDBColumnName("PlannedValue") + " = ?");
		sb.append(", C_" + getDBColumnName("PlannedValueAuto") + " = ?");
		sb.append(", C_" + getDBColumnName("PlannedModel") + " = ?");
		sb.append(", C_" + getDBColumnName("SpentValue") + " = ?");
		sb.append(", C_" + getDBColumnName("SpentValueAuto") + " = ?");
		sb.append(", C_" + getDBColumnName("SpentModel") + " = ?");
		sb.append(", C_" + getDBColumnName("RemainingValue") + " = ?");
		sb.append(", C_" + getDBColumnName("RemainingValueAuto") + " = ?");
		sb.append(", C_" + getDBColumnName("RemainingModel") + " = ?");
		sb.append(", C_" + getDBColumnName("Percentage") + " = ?");
		sb.append(", C_" + getDBColumnName("SkillClassId") + " = ?");
		sb.append(", C_" + getDBColumnName("BudgetClassId") + " = ?");
		sb.append(", C_" + getDBColumnName("CostCenterId") + " = ?");
		sb.append(", C_" + getDBColumnName("CurrencyPC") + " = ?");
		sb.append(", C_" + getDBColumnName("CurrencySC") + " = ?");
		sb.append(", C_" + getDBColumnName("CurrencyRC") + " = ?");
		sb.append(", C_" + getDBColumnName("ParentResourceId") + " = ?");
		sb.append(", C_" + getDBColumnName("Comments") + " = ?");

		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");

		return sb.toString();
	}

	// Delete statement
	protected String getDeleteSql() {
		// Matches on the full three-part key, and the same text serves both the single and the
		// batched delete.
		StringBuilder sb = new StringBuilder("DELETE FROM T_TaskResource ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");

		return sb.toString();
	}

	public TaskResource findById(TaskResource m) {
		// Only the three key fields of m are used; m itself is not filled in, and a new object is
		// returned.
		return findById(m.getProjectId(), m.getComponentId(), m.getResourceId());
	}

	public TaskResource findById(String ProjectId, String ComponentId, String ResourceId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(" WHERE ");
		whereClause.append("C_" + getDBColumnName("ProjectId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
		// The WHERE uses unqualified column names after the table-qualified select list, with a
		// space between them.
		String sql = getSelectSql() + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(ProjectId, Types.VARCHAR, ps, bindIndex++);
			bind(ComponentId, Types.VARCHAR, ps, bindIndex++);
			bind(ResourceId, Types.VARCHAR, ps, bindIndex++);

			rs = ps.executeQuery();
			// No matching row yields null rather than an exception; if several rows match, only
			// the first is read.
			if (!rs.next())
				return null;

			TaskResource m = new TaskResource();
			readResult(m, rs);

			return m;

		} catch (Exception e) {
			// Any failure, including a DatabaseException from readResult, records the rollback
			// flag in DatabaseContext and is rethrown wrapped in DatabaseException.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Runs on success, on the null return and on failure, closing in reverse order of
			// acquisition.
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads columns by position, in the column order of getSelectSql. A null ResultSet leaves the
	 * TaskResource untouched.
	 */
	protected void readResult(TaskResource m, ResultSet rs) {
		if (rs == null)
			return;

		try {
			// Index starts at 1 because JDBC columns are 1-based, and each value is passed through
			// getDBProcessVar before the next column is read.
			int index = 1;
			m.ProjectId = rs.getString(index++);
			m.ProjectId = getDBProcessVar(m.ProjectId);
			m.ComponentId = rs.getString(index++);
			m.ComponentId = getDBProcessVar(m.ComponentId);
			m.ResourceId = rs.getString(index++);
			m.ResourceId = getDBProcessVar(m.ResourceId);
			m.TypeId = rs.getString(index++);
			m.TypeId = getDBProcessVar(m.TypeId);
			m.UserId = rs.getString(index++);
			m.UserId = getDBProcessVar(m.UserId);
			m.StatusId = rs.getString(index++);
			m.StatusId = getDBProcessVar(m.StatusId);
			m.Name = rs.getString(index++);
			m.Name = getDBProcessVar(m.Name);
			m.PlannedValue = rs.getString(index++);
			m.PlannedValue = getDBProcessVar(m.PlannedValue);
			m.PlannedValueAuto = rs.getString(index++);
			m.PlannedValueAuto = getDBProcessVar(m.PlannedValueAuto);
			m.PlannedModel = rs.getString(index++);
			m.PlannedModel = getDBProcessVar(m.PlannedModel);
			m.SpentValue = rs.getString(index++);
			m.SpentValue = getDBProcessVar(m.SpentValue);
			m.SpentValueAuto = rs.getString(index++);
			m.SpentValueAuto = getDBProcessVar(m.SpentValueAuto);
			m.SpentModel = rs.getString(index++);
			m.SpentModel = getDBProcessVar(m.SpentModel);
			m.RemainingValue = rs.getString(index++);
			m.RemainingValue = getDBProcessVar(m.RemainingValue);
			m.RemainingValueAuto = rs.getString(index++);
			m.RemainingValueAuto = getDBProcessVar(m.RemainingValueAuto);
			m.RemainingModel = rs.getString(index++);
			m.RemainingModel = getDBProcessVar(m.RemainingModel);
			m.Percentage = rs.getString(index++);
			m.Percentage = getDBProcessVar(m.Percentage);
			m.SkillClassId = rs.getString(index++);
			m.SkillClassId = getDBProcessVar(m.SkillClassId);
			m.BudgetClassId = rs.getString(index++);
			m.BudgetClassId = getDBProcessVar(m.BudgetClassId);
			m.CostCenterId = rs.getString(index++);
			m.CostCenterId = getDBProcessVar(m.CostCenterId);
			m.CurrencyPC = rs.getString(index++);
			m.CurrencyPC = getDBProcessVar(m.CurrencyPC);
			m.CurrencySC = rs.getString(index++);
			m.CurrencySC = getDBProcessVar(m.CurrencySC);
			m.CurrencyRC = rs.getString(index++);
			m.CurrencyRC = getDBProcessVar(m.CurrencyRC);
			m.ParentResourceId = rs.getString(index++);
			m.ParentResourceId = getDBProcessVar(m.ParentResourceId);
			m.Comments = rs.getString(index++);
			m.Comments = getDBProcessVar(m.Comments);
		} catch (Exception e) {
			// Wrapped without touching the rollback flag; the calling find method catches it and
			// sets the flag itself.
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the update count reported by executeUpdate for this single-row insert.
	 */
	public int insert(TaskResource m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			// Binds follow getInsertSql column order. Name, SkillClassId, BudgetClassId,
			// CostCenterId and Comments pass 255, 64 and 1024 to bind instead of Types.VARCHAR,
			// and these same values recur in the set insert and in the update, so keep the three
			// bind blocks identical.
			bind(m.getProjectId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getComponentId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getResourceId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getTypeId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getStatusId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getName(), 255, ps, bindIndex++, true);
			bind(m.getPlannedValue(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getPlannedValueAuto(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getPlannedModel(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getSpentValue(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getSpentValueAuto(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getSpentModel(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getRemainingValue(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getRemainingValueAuto(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getRemainingModel(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getPercentage(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getSkillClassId(), 64, ps, bindIndex++, true);
			bind(m.getBudgetClassId(), 64, ps, bindIndex++, true);
			bind(m.getCostCenterId(), 64, ps, bindIndex++, true);
			bind(m.getCurrencyPC(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getCurrencySC(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getCurrencyRC(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getParentResourceId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getComments(), 1024, ps, bindIndex++, true);

			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			// The message and stack trace go to standard output before the flag is set and the
			// exception rethrown.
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
	 * Every member of the set becomes one batch entry on a single prepared statement and
	 * connection, and all entries execute together at the end.
	 */
	public int[] insert(TaskResourceSet set) {
		PreparedStatement ps = null;
		int rowsInserted[] = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				TaskResource m = (TaskResource) iter.next();
				// bindIndex restarts at 1 for each member because addBatch captures the current
				// parameters; each member must bind all 25 again.
				int bindIndex = 1;
				bind(m.getProjectId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getComponentId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getResourceId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getTypeId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getStatusId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getName(), 255, ps, bindIndex++, true);
				bind(m.getPlannedValue(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getPlannedValueAuto(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getPlannedModel(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getSpentValue(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getSpentValueAuto(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getSpentModel(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getRemainingValue(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getRemainingValueAuto(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getRemainingModel(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getPercentage(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getSkillClassId(), 64, ps, bindIndex++, true);
				bind(m.getBudgetClassId(), 64, ps, bindIndex++, true);
				bind(m.getCostCenterId(), 64, ps, bindIndex++, true);
				bind(m.getCurrencyPC(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getCurrencySC(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getCurrencyRC(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getParentResourceId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getComments(), 1024, ps, bindIndex++, true);

				ps.addBatch();
			}

			// The driver returns one update count per batch entry, in the order the set's iterator
			// yielded the members.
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
	 * updateClause follows "UPDATE T_TaskResource " directly, so it must start with SET. The params are
	 * passed to the JdbcTemplate in placeholder order.
	 */
	public int update(String updateClause, String[] params) {
		// Unlike the other methods, this one neither applies QUERY_TIMEOUT nor sets the
		// DatabaseContext rollback flag itself; it returns the row count reported by
		// getJdbcTemplate().update.
		return getJdbcTemplate().update("UPDATE T_TaskResource " + updateClause, params);
	}

	/**
	 * Returns 0 when no row has m's key; no insert is attempted in that case.
	 */
	public int update(TaskResource m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			// The SET values come first, then the key columns of the WHERE clause.
			bind(m.getTypeId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getStatusId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getName(), 255, ps, bindIndex++, true);
			bind(m.getPlannedValue(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getPlannedValueAuto(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getPlannedModel(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getSpentValue(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getSpentValueAuto(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getSpentModel(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getRemainingValue(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getRemainingValueAuto(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getRemainingModel(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getPercentage(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getSkillClassId(), 64, ps, bindIndex++, true);
			bind(m.getBudgetClassId(), 64, ps, bindIndex++, true);
			bind(m.getCostCenterId(), 64, ps, bindIndex++, true);
			bind(m.getCurrencyPC(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getCurrencySC(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getCurrencyRC(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getParentResourceId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getComments(), 1024, ps, bindIndex++, true);

			// The key columns use the four-argument bind, as in findById and delete, unlike the
			// SET values; the total reaches 25 to match getUpdateSql.
			bind(m.getProjectId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getComponentId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getResourceId(), Types.VARCHAR, ps, bindIndex++);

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
	 * Hook for subclasses. It runs before the row delete, both for a single key and for each member
	 * of a set.
	 */
	protected void deleteDependencies(String ProjectId, String ComponentId, String ResourceId) {
	}

	/**
	 * The update count is ignored, so deleting a key that matches no row completes without error.
	 */
	public void delete(String ProjectId, String ComponentId, String ResourceId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// deleteDependencies runs first and inside the try, so dependent cleanup happens
			// before the row goes, and an exception from it flags rollback just as a delete
			// failure does.
			deleteDependencies(ProjectId, ComponentId, ResourceId);

			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(ProjectId, Types.VARCHAR, ps, bindIndex++);
			bind(ComponentId, Types.VARCHAR, ps, bindIndex++);
			bind(ResourceId, Types.VARCHAR, ps, bindIndex++);
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	public void delete(TaskResource m) {
		delete(m.getProjectId(), m.getComponentId(), m.getResourceId());
	}

	/**
	 * Unlike the single delete, the hook runs for each member while the batch is built, so every
	 * member's dependencies are removed before any batched row delete executes.
	 */
	public void delete(TaskResourceSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				TaskResource m = (TaskResource) iter.next();
				deleteDependencies(m.getProjectId(), m.getComponentId(), m.getResourceId());

				int bindIndex = 1;
				bind(m.getProjectId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getComponentId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getResourceId(), Types.VARCHAR, ps, bindIndex++);
				ps.addBatch();
			}

			// The per-entry update counts are discarded.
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
	 * whereClause follows "DELETE FROM T_TaskResource " unchanged, so it must bring its own WHERE; the
	 * params are bound as strings in order.
	 */
	public void delete(String whereClause, String[] params) {
		// The clause is concatenated as SQL text and only params go through placeholders.
		StringBuilder sb = new StringBuilder("DELETE FROM T_TaskResource ");
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// A null params array binds nothing, which suits a clause with no placeholders;
			// otherwise params[i] fills placeholder i + 1.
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
			// Logged at debug level in finally, so the statement appears even when the delete
			// fails.
			logger.debug(sb.toString());
		}
	}

	public TaskResourceSet findAll() {
		// A null clause and null params select every row of the table.
		return find(null, null);
	}

	/**
	 * Every row read is added to the set under m.getResourceId().
	 */
	public TaskResourceSet find(String whereClause, String[] params) {
		List<TaskResource> list = findList(whereClause, params);
		TaskResourceSet set = new TaskResourceSet();
		for (TaskResource m : list)
			set.addTaskResource(m.getResourceId(), m);
		return set;
	}

	/**
	 * The whereClause is appended as given, so the caller must include the leading WHERE (or
	 * ORDER BY). A null clause selects every row; the params are bound as strings in order.
	 */
	public List<TaskResource> findList(String whereClause, String[] params) {
		// Start time for the elapsed milliseconds logged in finally.
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		// The space keeps the caller's clause apart from the select text, and null becomes an
		// empty string so the whole table is read.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<TaskResource> result = new ArrayList<TaskResource>();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Same binding rule as the clause delete: each param is set as a string at position i
			// + 1.
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			rs = ps.executeQuery();

			while (rs.next()) {
				TaskResource m = new TaskResource();
				// A fresh TaskResource per row, so the list never shares objects between rows.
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
			// The debug line is built in finally, so failed queries are logged too, with the count
			// of rows read before the failure. For clause "WHERE C_x = ?", params {"7","9"}, and
			// two rows in 15 ms, it reads "WHERE C_x = ? 7,9 # results = 2 took 15".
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
			sb.append(" # results = " + result.size());
			sb.append(" took " + (after - before));

			logger.debug(sb.toString());
		}
		return result;
	}

	/**
	 * Puts the rows found into the caller's map under m.getResourceId(), without clearing it, and returns
	 * the highest numeric key among them (0 when none is numeric).
	 */
	public long load(Map<String, TaskResource> map, String whereClause, String[] params) {
		long highestId = 0;
		for (TaskResource m : findList(whereClause, params)) {
			// A later row with the same ResourceId replaces an earlier entry, and entries already
			// in the map stay unless overwritten.
			map.put(m.getResourceId(), m);
			try {
				// parseLong rejects non-numeric keys and null, and the catch skips both; because
				// max starts from 0, negative ids never raise the result. For ids "12", "7" and
				// "A3" the result is 12; for "-5" alone it is 0.
				highestId = Math.max(highestId, Long.parseLong(m.getResourceId()));
			} catch (Exception e) {
				// Non-numeric keys do not count
			}
		}
		return highestId;
	}
}
