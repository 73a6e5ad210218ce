/*
 * Maps T_TempoReport rows, keyed by the pair UserId and ReportId, to and from TempoReport objects
 * over JDBC. Four SQL builders produce the select, insert, update and delete text from one shared
 * column list. Each data method prepares one of them, binds values by position, runs it, and then
 * closes the statement and releases the connection in a finally block. Reads go through findList,
 * which turns each row into a TempoReport with readResult; find and load then index those rows by
 * a "UserId,ReportId" string. On failure most methods set the DatabaseContext rollback flag to
 * TRUE and rethrow the error wrapped in a DatabaseException.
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
 * A Base implementation of a Database specific DAO Object for T_TempoReport, whose rows are keyed
 * by UserId and ReportId.
 */
public abstract class BaseTempoReportDatabaseDao extends DatabaseDao implements TempoReportDbDao {

	/**
	 * Passed to setQueryTimeout by every statement this class prepares itself, so each waits at
	 * most 70 seconds, since JDBC counts the timeout in seconds. The JdbcTemplate call in
	 * update(String, String[]) does not use it. It is static and not final, so a change affects
	 * every instance.
	 */
	private static int QUERY_TIMEOUT = 70;

	/**
	 * Writes only debug lines: the SQL of delete(String, String[]) and the timing summary of
	 * findList.
	 */
	private static Logger logger = LoggerFactory.getLogger(BaseTempoReportDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	// Select statement
	protected String getSelectSql() {
		// This column order is the contract for readResult, which reads by position: UserId is
		// column 1, ReportId column 2 and Global column 34. Adding, removing or moving a column
		// needs the same change in readResult, getInsertSql, getUpdateSql and every bind sequence.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_TempoReport.C_" + getDBColumnName("UserId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("ReportId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("Name"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("ViewId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("MainViewId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("TabId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("SortAttr"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("SortFlag"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("SelectionId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("LegaFilterId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("PageSize"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("CategoryId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("CostId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("IntervalId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("TaskFilterId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("TaskResourceId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("BenefitAxis"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("InvestmentAxis"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("Color"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("State"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("SizeAxis"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("Width"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("Height"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("FocusAxis"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("BreakdownAxis"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("ChartType"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("TimeAxis"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("DateAttr"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("ImpactAxis"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("AnchorDate"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("OwnerId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("ResourceFilterId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("ActiveProjectId"));
		sb.append(", T_TempoReport.C_" + getDBColumnName("Global"));

		sb.append(" FROM T_TempoReport ");

		// On SQL Server the table hint WITH (NOLOCK) makes reads skip shared locks, so they may
		// see uncommitted rows. The hint follows the table name, which is why callers append their
		// WHERE text after this whole string.
		if ( isMSSQL() )
			sb.append(" WITH (NOLOCK) ");

		return sb.toString();
	}

	// Insert statement
	protected String getInsertSql() {
		// Uses the same column order as the select, so insert binds position 1 to UserId and
		// position 34 to Global.
		StringBuilder sb = new StringBuilder("INSERT INTO T_TempoReport (");
		sb.append("C_" + getDBColumnName("UserId"));
		sb.append(", C_" + getDBColumnName("ReportId"));
		sb.append(", C_" + getDBColumnName("Name"));
		sb.append(", C_" + getDBColumnName("ViewId"));
		sb.append(", C_" + getDBColumnName("MainViewId"));
		sb.append(", C_" + getDBColumnName("TabId"));
		sb.append(", C_" + getDBColumnName("SortAttr"));
		sb.append(", C_" + getDBColumnName("SortFlag"));
		sb.append(", C_" + getDBColumnName("SelectionId"));
		sb.append(", C_" + getDBColumnName("LegaFilterId"));
		sb.append(", C_" + getDBColumnName("PageSize"));
		sb.append(", C_" + getDBColumnName("CategoryId"));
		sb.append(", C_" + getDBColumnName("CostId"));
		sb.append(", C_" + getDBColumnName("IntervalId"));
		sb.append(", C_" + getDBColumnName("TaskFilterId"));
		sb.append(", C_" + getDBColumnName("TaskResourceId"));
		sb.append(", C_" + getDBColumnName("BenefitAxis"));
		sb.append(", C_" + getDBColumnName("InvestmentAxis"));
		sb.append(", C_" + getDBColumnName("Color"));
		sb.append(", C_" + getDBColumnName("State"));
		sb.append(", C_" + getDBColumnName("SizeAxis"));
		sb.append(", C_" + getDBColumnName("Width"));
		sb.append(", C_" + getDBColumnName("Height"));
		sb.append(", C_" + getDBColumnName("FocusAxis"));
		sb.append(", C_" + getDBColumnName("BreakdownAxis"));
		sb.append(", C_" + getDBColumnName("ChartType"));
		sb.append(", C_" + getDBColumnName("TimeAxis"));
		sb.append(", C_" + getDBColumnName("DateAttr"));
		sb.append(", C_" + getDBColumnName("ImpactAxis"));
		sb.append(", C_" + getDBColumnName("AnchorDate"));
		sb.append(", C_" + getDBColumnName("OwnerId"));
		sb.append(", C_" + getDBColumnName("ResourceFilterId"));
		sb.append(", C_" + getDBColumnName("ActiveProjectId"));
		sb.append(", C_" + getDBColumnName("Global"));
		sb.append(") VALUES (");
		// The number of placeholders must equal the column count above, since insert binds one
		// value per column in this order.
		sb.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
		sb.append(")");

		return sb.toString();
	}

	// Update statement
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder();
		// The key columns are left out of SET and used only in WHERE, so this statement never
		// changes a row's UserId or ReportId.
		sb.append("UPDATE T_TempoReport SET ");
		sb.append("C_" + getDBColumnName("Name") + " = ?");
		sb.append(", C_" + getDBColumnName("ViewId") + " = ?");
		sb.append(", C_" + getDBColumnName("MainViewId") + " = ?");
		sb.append(", C_" + getDBColumnName("TabId") + " = ?");
		sb.append(", C_" + getDBColumnName("SortAttr") + " = ?");
		sb.append(", C_" + getDBColumnName("SortFlag") + " = ?");
		sb.append(", C_" + getDBColumnName("SelectionId") + " = ?");
		sb.append(", C_" + getDBColumnName("LegaFilterId") + " = ?");
		sb.append(", C_" + getDBColumnName("PageSize") + " = ?");
		sb.append(", C_" + getDBColumnName("CategoryId") + " = ?");
		sb.append(", C_" + getDBColumnName("CostId") + " = ?");
		sb.append(", C_" + getDBColumnName("IntervalId") + " = ?");
		sb.append(", C_" + getDBColumnName("TaskFilterId") + " = ?");
		sb.append(", C_" + getDBColumnName("TaskResourceId") + " = ?");
		sb.append(", C_" + getDBColumnName("BenefitAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("InvestmentAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("Color") + " = ?");
		sb.append(", C_" + getDBColumnName("State") + " = ?");
		sb.append(", C_" + getDBColumnName("SizeAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("Width") + " = ?");
		sb.append(", C_" + getDBColumnName("Height") + " = ?");
		sb.append(", C_" + getDBColumnName("FocusAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("BreakdownAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("ChartType") + " = ?");
		sb.append(", C_" + getDBColumnName("TimeAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("DateAttr") + " = ?");
		sb.append(", C_" + getDBColumnName("ImpactAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("AnchorDate") + " = ?");
		sb.append(", C_" + getDBColumnName("OwnerId") + " = ?");
		sb.append(", C_" + getDBColumnName("ResourceFilterId") + " = ?");
		sb.append(", C_" + getDBColumnName("ActiveProjectId") + " = ?");
		sb.append(", C_" + getDBColumnName("Global") + " = ?");

		// The WHERE placeholders come last, so their values are bound after all 32 SET values, at
		// positions 33 and 34.
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ReportId") + " = ?");

		return sb.toString();
	}

	// Delete statement
	protected String getDeleteSql() {
		// Matches one row by its full key; both placeholders must be bound, UserId first.
		StringBuilder sb = new StringBuilder("DELETE FROM T_TempoReport ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ReportId") + " = ?");

		return sb.toString();
	}

	public TempoReport findById(TempoReport m) {
		// Looks up by the key fields of m only; the other fields of m are ignored, and m itself is
		// not filled.
		return findById(m.getUserId(), m.getReportId());
	}

	public TempoReport findById(String UserId, String ReportId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(" WHERE ");
		whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("ReportId") + " = ?");
		// getSelectSql ends with the table name, plus the NOLOCK hint on SQL Server, so the key
		// filter is appended after it.
		String sql = getSelectSql() + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			// UserId is bound with Types.VARCHAR and ReportId with 20, the same second arguments
			// that insert, update and delete use for the key, so lookups bind the key the way it
			// was written.
			bind(UserId, Types.VARCHAR, ps, bindIndex++);
			bind(ReportId, 20, ps, bindIndex++);

			rs = ps.executeQuery();
			// No match returns null rather than an empty object; if more rows matched, only the
			// first is read.
			if (!rs.next())
				return null;

			TempoReport m = new TempoReport();
			readResult(m, rs);

			return m;

		} catch (Exception e) {
			// This catch also receives the DatabaseException that readResult throws, so a failed
			// read sets the rollback flag too.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// The result set, then the statement, then the connection are closed on success, on
			// the null return and on failure alike.
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads columns by position, in the column order of getSelectSql. A null ResultSet leaves the
	 * TempoReport untouched.
	 */
	protected void readResult(TempoReport m, ResultSet rs) {
		if (rs == null)
			return;

		try {
			// Each column is read with getString whatever its SQL type, and passed through
			// getDBProcessVar before it is kept, so every field of TempoReport is filled from a
			// string.
			int index = 1;
			m.UserId = rs.getString(index++);
			m.UserId = getDBProcessVar(m.UserId);
			m.ReportId = rs.getString(index++);
			m.ReportId = getDBProcessVar(m.ReportId);
			m.Name = rs.getString(index++);
			m.Name = getDBProcessVar(m.Name);
			m.ViewId = rs.getString(index++);
			m.ViewId = getDBProcessVar(m.ViewId);
			m.MainViewId = rs.getString(index++);
			m.MainViewId = getDBProcessVar(m.MainViewId);
			m.TabId = rs.getString(index++);
			m.TabId = getDBProcessVar(m.TabId);
			m.SortAttr = rs.getString(index++);
			m.SortAttr = getDBProcessVar(m.SortAttr);
			m.SortFlag = rs.getString(index++);
			m.SortFlag = getDBProcessVar(m.SortFlag);
			m.SelectionId = rs.getString(index++);
			m.SelectionId = getDBProcessVar(m.SelectionId);
			m.LegaFilterId = rs.getString(index++);
			m.LegaFilterId = getDBProcessVar(m.LegaFilterId);
			m.PageSize = rs.getString(index++);
			m.PageSize = getDBProcessVar(m.PageSize);
			m.CategoryId = rs.getString(index++);
			m.CategoryId = getDBProcessVar(m.CategoryId);
			m.CostId = rs.getString(index++);
			m.CostId = getDBProcessVar(m.CostId);
			m.IntervalId = rs.getString(index++);
			m.IntervalId = getDBProcessVar(m.IntervalId);
			m.TaskFilterId = rs.getString(index++);
			m.TaskFilterId = getDBProcessVar(m.TaskFilterId);
			m.TaskResourceId = rs.getString(index++);
			m.TaskResourceId = getDBProcessVar(m.TaskResourceId);
			m.BenefitAxis = rs.getString(index++);
			m.BenefitAxis = getDBProcessVar(m.BenefitAxis);
			m.InvestmentAxis = rs.getString(index++);
			m.InvestmentAxis = getDBProcessVar(m.InvestmentAxis);
			m.Color = rs.getString(index++);
			m.Color = getDBProcessVar(m.Color);
			m.State = rs.getString(index++);
			m.State = getDBProcessVar(m.State);
			m.SizeAxis = rs.getString(index++);
			m.SizeAxis = getDBProcessVar(m.SizeAxis);
			m.Width = rs.getString(index++);
			m.Width = getDBProcessVar(m.Width);
			m.Height = rs.getString(index++);
			m.Height = getDBProcessVar(m.Height);
			m.FocusAxis = rs.getString(index++);
			m.FocusAxis = getDBProcessVar(m.FocusAxis);
			m.BreakdownAxis = rs.getString(index++);
			m.BreakdownAxis = getDBProcessVar(m.BreakdownAxis);
			m.ChartType = rs.getString(index++);
			m.ChartType = getDBProcessVar(m.ChartType);
			m.TimeAxis = rs.getString(index++);
			m.TimeAxis = getDBProcessVar(m.TimeAxis);
			m.DateAttr = rs.getString(index++);
			m.DateAttr = getDBProcessVar(m.DateAttr);
			m.ImpactAxis = rs.getString(index++);
			m.ImpactAxis = getDBProcessVar(m.ImpactAxis);
			m.AnchorDate = rs.getString(index++);
			m.AnchorDate = getDBProcessVar(m.AnchorDate);
			m.OwnerId = rs.getString(index++);
			m.OwnerId = getDBProcessVar(m.OwnerId);
			m.ResourceFilterId = rs.getString(index++);
			m.ResourceFilterId = getDBProcessVar(m.ResourceFilterId);
			m.ActiveProjectId = rs.getString(index++);
			m.ActiveProjectId = getDBProcessVar(m.ActiveProjectId);
			m.Global = rs.getString(index++);
			m.Global = getDBProcessVar(m.Global);
		} catch (Exception e) {
			// This catch does not set the rollback flag itself; its callers findById and findList
			// catch the wrapped exception and set it.
			throw new DatabaseException(e);
		}
	}

	public int insert(TempoReport m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Values are bound in the getInsertSql column order. The second argument to bind is
			// Types.VARCHAR for UserId and a plain number for every other column, and all 34 calls
			// pass true last. The same sequence appears in the batch insert and, minus the key, in
			// update, so a change to one must be copied to the others.
			int bindIndex = 1;
			bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getReportId(), 20, ps, bindIndex++, true);
			bind(m.getName(), 100, ps, bindIndex++, true);
			bind(m.getViewId(), 50, ps, bindIndex++, true);
			bind(m.getMainViewId(), 50, ps, bindIndex++, true);
			bind(m.getTabId(), 50, ps, bindIndex++, true);
			bind(m.getSortAttr(), 50, ps, bindIndex++, true);
			bind(m.getSortFlag(), 50, ps, bindIndex++, true);
			bind(m.getSelectionId(), 50, ps, bindIndex++, true);
			bind(m.getLegaFilterId(), 50, ps, bindIndex++, true);
			bind(m.getPageSize(), 50, ps, bindIndex++, true);
			bind(m.getCategoryId(), 50, ps, bindIndex++, true);
			bind(m.getCostId(), 50, ps, bindIndex++, true);
			bind(m.getIntervalId(), 50, ps, bindIndex++, true);
			bind(m.getTaskFilterId(), 50, ps, bindIndex++, true);
			bind(m.getTaskResourceId(), 50, ps, bindIndex++, true);
			bind(m.getBenefitAxis(), 50, ps, bindIndex++, true);
			bind(m.getInvestmentAxis(), 50, ps, bindIndex++, true);
			bind(m.getColor(), 50, ps, bindIndex++, true);
			bind(m.getState(), 50, ps, bindIndex++, true);
			bind(m.getSizeAxis(), 50, ps, bindIndex++, true);
			bind(m.getWidth(), 50, ps, bindIndex++, true);
			bind(m.getHeight(), 50, ps, bindIndex++, true);
			bind(m.getFocusAxis(), 50, ps, bindIndex++, true);
			bind(m.getBreakdownAxis(), 50, ps, bindIndex++, true);
			bind(m.getChartType(), 50, ps, bindIndex++, true);
			bind(m.getTimeAxis(), 50, ps, bindIndex++, true);
			bind(m.getDateAttr(), 50, ps, bindIndex++, true);
			bind(m.getImpactAxis(), 50, ps, bindIndex++, true);
			bind(m.getAnchorDate(), 50, ps, bindIndex++, true);
			bind(m.getOwnerId(), 50, ps, bindIndex++, true);
			bind(m.getResourceFilterId(), 50, ps, bindIndex++, true);
			bind(m.getActiveProjectId(), 50, ps, bindIndex++, true);
			bind(m.getGlobal(), 5, ps, bindIndex++, true);

			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			// The failing TempoReport and the message go to standard output, and DebugUtil prints
			// a stack trace there, before the rollback flag is set and the error is rethrown.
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

	public int[] insert(TempoReportSet set) {
		PreparedStatement ps = null;
		int rowsInserted[] = null;
		Connection conn = null;
		try {
			conn = getConnection();
			// One prepared statement serves every member of the set; each iteration rebinds all 34
			// positions and queues them with addBatch.
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Rows are queued in the order getAllIter returns them, which is also the order of the
			// counts in the returned array.
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				TempoReport m = (TempoReport) iter.next();
				// bindIndex restarts at 1 for each member, because every batch entry fills the
				// same placeholders anew.
				int bindIndex = 1;
				bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getReportId(), 20, ps, bindIndex++, true);
				bind(m.getName(), 100, ps, bindIndex++, true);
				bind(m.getViewId(), 50, ps, bindIndex++, true);
				bind(m.getMainViewId(), 50, ps, bindIndex++, true);
				bind(m.getTabId(), 50, ps, bindIndex++, true);
				bind(m.getSortAttr(), 50, ps, bindIndex++, true);
				bind(m.getSortFlag(), 50, ps, bindIndex++, true);
				bind(m.getSelectionId(), 50, ps, bindIndex++, true);
				bind(m.getLegaFilterId(), 50, ps, bindIndex++, true);
				bind(m.getPageSize(), 50, ps, bindIndex++, true);
				bind(m.getCategoryId(), 50, ps, bindIndex++, true);
				bind(m.getCostId(), 50, ps, bindIndex++, true);
				bind(m.getIntervalId(), 50, ps, bindIndex++, true);
				bind(m.getTaskFilterId(), 50, ps, bindIndex++, true);
				bind(m.getTaskResourceId(), 50, ps, bindIndex++, true);
				bind(m.getBenefitAxis(), 50, ps, bindIndex++, true);
				bind(m.getInvestmentAxis(), 50, ps, bindIndex++, true);
				bind(m.getColor(), 50, ps, bindIndex++, true);
				bind(m.getState(), 50, ps, bindIndex++, true);
				bind(m.getSizeAxis(), 50, ps, bindIndex++, true);
				bind(m.getWidth(), 50, ps, bindIndex++, true);
				bind(m.getHeight(), 50, ps, bindIndex++, true);
				bind(m.getFocusAxis(), 50, ps, bindIndex++, true);
				bind(m.getBreakdownAxis(), 50, ps, bindIndex++, true);
				bind(m.getChartType(), 50, ps, bindIndex++, true);
				bind(m.getTimeAxis(), 50, ps, bindIndex++, true);
				bind(m.getDateAttr(), 50, ps, bindIndex++, true);
				bind(m.getImpactAxis(), 50, ps, bindIndex++, true);
				bind(m.getAnchorDate(), 50, ps, bindIndex++, true);
				bind(m.getOwnerId(), 50, ps, bindIndex++, true);
				bind(m.getResourceFilterId(), 50, ps, bindIndex++, true);
				bind(m.getActiveProjectId(), 50, ps, bindIndex++, true);
				bind(m.getGlobal(), 5, ps, bindIndex++, true);

				ps.addBatch();
			}

			// All queued rows are sent together, and an empty set queues nothing. If any entry
			// fails, the whole call throws and no counts are returned.
			rowsInserted = ps.executeBatch();
		} catch (Exception e) {
			// Prints the whole set, without the exception message, and then the stack trace.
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
	 * updateClause follows "UPDATE T_TempoReport " directly, so it must start with SET. The params are
	 * passed to the JdbcTemplate in placeholder order.
	 */
	public int update(String updateClause, String[] params) {
		// No QUERY_TIMEOUT and no rollback flag are applied here; any timeout and error handling
		// come from the JdbcTemplate.
		return getJdbcTemplate().update("UPDATE T_TempoReport " + updateClause, params);
	}

	public int update(TempoReport m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			// The SET values come first, then the key columns of the WHERE clause.
			bind(m.getName(), 100, ps, bindIndex++, true);
			bind(m.getViewId(), 50, ps, bindIndex++, true);
			bind(m.getMainViewId(), 50, ps, bindIndex++, true);
			bind(m.getTabId(), 50, ps, bindIndex++, true);
			bind(m.getSortAttr(), 50, ps, bindIndex++, true);
			bind(m.getSortFlag(), 50, ps, bindIndex++, true);
			bind(m.getSelectionId(), 50, ps, bindIndex++, true);
			bind(m.getLegaFilterId(), 50, ps, bindIndex++, true);
			bind(m.getPageSize(), 50, ps, bindIndex++, true);
			bind(m.getCategoryId(), 50, ps, bindIndex++, true);
			bind(m.getCostId(), 50, ps, bindIndex++, true);
			bind(m.getIntervalId(), 50, ps, bindIndex++, true);
			bind(m.getTaskFilterId(), 50, ps, bindIndex++, true);
			bind(m.getTaskResourceId(), 50, ps, bindIndex++, true);
			bind(m.getBenefitAxis(), 50, ps, bindIndex++, true);
			bind(m.getInvestmentAxis(), 50, ps, bindIndex++, true);
			bind(m.getColor(), 50, ps, bindIndex++, true);
			bind(m.getState(), 50, ps, bindIndex++, true);
			bind(m.getSizeAxis(), 50, ps, bindIndex++, true);
			bind(m.getWidth(), 50, ps, bindIndex++, true);
			bind(m.getHeight(), 50, ps, bindIndex++, true);
			bind(m.getFocusAxis(), 50, ps, bindIndex++, true);
			bind(m.getBreakdownAxis(), 50, ps, bindIndex++, true);
			bind(m.getChartType(), 50, ps, bindIndex++, true);
			bind(m.getTimeAxis(), 50, ps, bindIndex++, true);
			bind(m.getDateAttr(), 50, ps, bindIndex++, true);
			bind(m.getImpactAxis(), 50, ps, bindIndex++, true);
			bind(m.getAnchorDate(), 50, ps, bindIndex++, true);
			bind(m.getOwnerId(), 50, ps, bindIndex++, true);
			bind(m.getResourceFilterId(), 50, ps, bindIndex++, true);
			bind(m.getActiveProjectId(), 50, ps, bindIndex++, true);
			bind(m.getGlobal(), 5, ps, bindIndex++, true);

			// The key values get no trailing true argument, matching findById and delete. Example:
			// Global lands at position 32, UserId at 33 and ReportId at 34.
			bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getReportId(), 20, ps, bindIndex++);

			// Returns 0 when no row has this UserId and ReportId; the method does not insert in
			// that case.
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
	protected void deleteDependencies(String UserId, String ReportId) {
	}

	public void delete(String UserId, String ReportId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Runs before a connection is taken for the row delete. Any exception it throws is
			// caught below, sets the rollback flag and stops the delete.
			deleteDependencies(UserId, ReportId);

			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(UserId, Types.VARCHAR, ps, bindIndex++);
			bind(ReportId, 20, ps, bindIndex++);
			// The count of deleted rows is discarded, so deleting a key that is not present
			// completes without error.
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
	 * Uses only the key fields of m.
	 */
	public void delete(TempoReport m) {
		delete(m.getUserId(), m.getReportId());
	}

	/**
	 * Here the statement is prepared before any dependencies are removed, unlike delete(String,
	 * String).
	 */
	public void delete(TempoReportSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				TempoReport m = (TempoReport) iter.next();
				// Dependencies for every member are removed while the loop queues the batch, so
				// all of them run before executeBatch sends any row delete.
				deleteDependencies(m.getUserId(), m.getReportId());

				int bindIndex = 1;
				bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getReportId(), 20, ps, bindIndex++);
				ps.addBatch();
			}

			// Per-row counts are ignored; a failure in any batch entry throws and sets the
			// rollback flag.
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
	 * whereClause follows "DELETE FROM T_TempoReport " unchanged, so it must bring its own WHERE; the
	 * params are bound as strings in order.
	 */
	public void delete(String whereClause, String[] params) {
		// The clause is concatenated, not bound, so only the params are passed as values; an empty
		// clause deletes every row of the table.
		StringBuilder sb = new StringBuilder("DELETE FROM T_TempoReport ");
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null)
				for (int i = 0; i < params.length; i++) {
					// Every parameter is bound with setString at positions 1, 2 and so on,
					// whatever the column's type.
					ps.setString(i + 1, params[i]);
				}
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			// Logged in finally, so the SQL reaches the debug log whether the delete succeeded or
			// failed; the parameter values are not included.
			logger.debug(sb.toString());
		}
	}

	public TempoReportSet findAll() {
		// A null clause and null params select every row with no filter.
		return find(null, null);
	}

	/**
	 * Every row read is added to the set under m.getUserId() + "," + m.getReportId().
	 */
	public TempoReportSet find(String whereClause, String[] params) {
		List<TempoReport> list = findList(whereClause, params);
		TempoReportSet set = new TempoReportSet();
		for (TempoReport m : list)
			set.addTempoReport(m.getUserId() + "," + m.getReportId(), m);
		return set;
	}

	/**
	 * The whereClause is appended as given, so the caller must include the leading WHERE (or
	 * ORDER BY). A null clause selects every row; the params are bound as strings in order.
	 */
	public List<TempoReport> findList(String whereClause, String[] params) {
		// Start time for the elapsed milliseconds written to the debug log.
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		// The single space keeps the clause apart from the table name or the NOLOCK hint; with a
		// null clause the SQL just ends in a space.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<TempoReport> result = new ArrayList<TempoReport>();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			rs = ps.executeQuery();

			// Each row becomes a new TempoReport, in the order the database returns them; no rows
			// gives an empty list, never null.
			while (rs.next()) {
				TempoReport m = new TempoReport();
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
			// The summary is built in finally, so it is logged even when the query failed, with
			// the count of rows read before the failure.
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
			// Example: the clause "WHERE C_x = ?", params {"a", "b"} and 3 rows in 12 ms are
			// logged as "WHERE C_x = ? a,b # results = 3 took 12".
			sb.append(" # results = " + result.size());
			sb.append(" took " + (after - before));

			logger.debug(sb.toString());
		}
		return result;
	}

	/**
	 * Puts the rows found into the caller's map under the key find uses, without clearing it, and returns
	 * the highest numeric ReportId among them (0 when none is numeric).
	 */
	public long load(Map<String, TempoReport> map, String whereClause, String[] params) {
		long highestId = 0;
		for (TempoReport m : findList(whereClause, params)) {
			// Map.put replaces any entry already under the same key, so reloading overwrites
			// earlier objects, while entries whose keys were not found stay in the map.
			map.put(m.getUserId() + "," + m.getReportId(), m);
			try {
				// Example: ReportIds "3", "12" and "abc" give 12, since "abc" throws and is
				// skipped. A null ReportId also throws and is skipped, and a negative value never
				// beats the starting 0.
				highestId = Math.max(highestId, Long.parseLong(m.getReportId()));
			} catch (Exception e) {
				// Non-numeric keys do not count
			}
		}
		return highestId;
	}
}
