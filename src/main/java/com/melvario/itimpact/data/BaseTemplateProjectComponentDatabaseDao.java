/*
 * Maps rows of T_TemplateProjectComponent to and from objects over plain JDBC, keyed by the pair
 * TemplateId and ComponentId. Three SQL builders define the column lists for SELECT, INSERT and
 * UPDATE. The writers bind values in the same order those builders list them, and readResult reads
 * a row back by position in SELECT order, so adding or moving a column means changing all of them
 * together. Most operations open a connection and prepare a statement with a timeout. On failure
 * they mark DatabaseContext for rollback and rethrow as DatabaseException, and they always close
 * their resources in finally. Reads produce one object, a set, a list or entries in a caller's
 * map.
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
 * The JDBC DAO of T_TemplateProjectComponent, the components of a task template keyed by TemplateId
 * and ComponentId. Rows are written from ProjectComponent objects and read as
 * TemplateProjectComponent.
 */
public abstract class BaseTemplateProjectComponentDatabaseDao extends DatabaseDao implements TemplateProjectComponentDbDao {

	/**
	 * Passed to setQueryTimeout by every statement this class prepares itself, so per JDBC each of
	 * those statements may run for at most 70 seconds. The JdbcTemplate-based update does not use
	 * it.
	 */
	private static int QUERY_TIMEOUT = 70;

	private static Logger logger = LoggerFactory
			.getLogger(BaseTemplateProjectComponentDatabaseDao.class.getName());

	/**
	 * Must be injected through setDatabaseDaoFactory before getNextId is called, because
	 * getDatabaseDaoFactory returns the field unchecked and a null factory would fail with a
	 * NullPointerException.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	/**
	 * Id generation is delegated to the factory, with the simple name of TemplateProjectComponent
	 * as the key. This class keeps no counter of its own.
	 */
	public String getNextId() {
		return getDatabaseDaoFactory().getNextId(TemplateProjectComponent.class.getSimpleName());
	}

	// Select statement
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		// Each column is written as "C_" plus the name getDBColumnName returns for the property.
		// This order is the contract readResult relies on when it reads by position, so the two
		// lists must change together.
		sb.append("T_TemplateProjectComponent.C_" + getDBColumnName("TemplateId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("ComponentId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("ProjectId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("TaskNumber"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("StartDate"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("StartDateDependency"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("StartDateDependencyAdjustment"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("TargetDate"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("TargetDateDependency"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("TargetDateDependencyAdjustment"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("AdvancedRule"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("StatusId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("StatusName"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("OwnerId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("OwnerName"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("PriorityId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("PriorityName"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("TypeId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("TypeName"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("PlannedManHours"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("SpentManHoursModel"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("SpentManHours"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("SkillClassId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("ManHourCostCenterId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("Percentage"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("PercentageModel"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("PlannedCost"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("SpentCost"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("BudgetClassId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("BudgetCostCenterId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("ExpiredDate"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("LastUpdated"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("Flag"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("DynamicResources"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("DurationModel"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("WorkloadDistModel"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("ExternalId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("SummaryMode"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("ParentId"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("Properties"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("ComponentName"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("ProjectName"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("Description"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("Notes"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("AdvancedIds"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("ManHoursResourceList"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("CostResourceList"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("SyncData"));
		sb.append(", T_TemplateProjectComponent.C_" + getDBColumnName("ChildList"));

		// Ends at the table name (plus the optional hint) so that findById, find, findList and
		// load can each append their own WHERE or other trailing clause.
		sb.append(" FROM T_TemplateProjectComponent ");

		// WITH (NOLOCK) is a SQL Server table hint that reads without taking shared locks, so
		// reads on that database may see uncommitted rows. It has to sit directly after the table
		// name, before any WHERE a caller appends, which is why it is added here and not by the
		// callers.
		if ( isMSSQL() )
			sb.append(" WITH (NOLOCK) ");

		return sb.toString();
	}

	// Insert statement
	protected String getInsertSql() {
		// Lists all 49 columns, key columns first, in the same order as the select list. insert
		// binds its values in exactly this sequence.
		StringBuilder sb = new StringBuilder("INSERT INTO T_TemplateProjectComponent (");
		sb.append("C_" + getDBColumnName("TemplateId"));
		sb.append(", C_" + getDBColumnName("ComponentId"));
		sb.append(", C_" + getDBColumnName("ProjectId"));
		sb.append(", C_" + getDBColumnName("TaskNumber"));
		sb.append(", C_" + getDBColumnName("StartDate"));
		sb.append(", C_" + getDBColumnName("StartDateDependency"));
		sb.append(", C_" + getDBColumnName("StartDateDependencyAdjustment"));
		sb.append(", C_" + getDBColumnName("TargetDate"));
		sb.append(", C_" + getDBColumnName("TargetDateDependency"));
		sb.append(", C_" + getDBColumnName("TargetDateDependencyAdjustment"));
		sb.append(", C_" + getDBColumnName("AdvancedRule"));
		sb.append(", C_" + getDBColumnName("StatusId"));
		sb.append(", C_" + getDBColumnName("StatusName"));
		sb.append(", C_" + getDBColumnName("OwnerId"));
		sb.append(", C_" + getDBColumnName("OwnerName"));
		sb.append(", C_" + getDBColumnName("PriorityId"));
		sb.append(", C_" + getDBColumnName("PriorityName"));
		sb.append(", C_" + getDBColumnName("TypeId"));
		sb.append(", C_" + getDBColumnName("TypeName"));
		sb.append(", C_" + getDBColumnName("PlannedManHours"));
		sb.append(", C_" + getDBColumnName("SpentManHoursModel"));
		sb.append(", C_" + getDBColumnName("SpentManHours"));
		sb.append(", C_" + getDBColumnName("SkillClassId"));
		sb.append(", C_" + getDBColumnName("ManHourCostCenterId"));
		sb.append(", C_" + getDBColumnName("Percentage"));
		sb.append(", C_" + getDBColumnName("PercentageModel"));
		sb.append(", C_" + getDBColumnName("PlannedCost"));
		sb.append(", C_" + getDBColumnName("SpentCost"));
		sb.append(", C_" + getDBColumnName("BudgetClassId"));
		sb.append(", C_" + getDBColumnName("BudgetCostCenterId"));
		sb.append(", C_" + getDBColumnName("ExpiredDate"));
		sb.append(", C_" + getDBColumnName("LastUpdated"));
		sb.append(", C_" + getDBColumnName("Flag"));
		sb.append(", C_" + getDBColumnName("DynamicResources"));
		sb.append(", C_" + getDBColumnName("DurationModel"));
		sb.append(", C_" + getDBColumnName("WorkloadDistModel"));
		sb.append(", C_" + getDBColumnName("ExternalId"));
		sb.append(", C_" + getDBColumnName("SummaryMode"));
		sb.append(", C_" + getDBColumnName("ParentId"));
		sb.append(", C_" + getDBColumnName("Properties"));
		sb.append(", C_" + getDBColumnName("ComponentName"));
		sb.append(", C_" + getDBColumnName("ProjectName"));
		sb.append(", C_" + getDBColumnName("Description"));
		sb.append(", C_" + getDBColumnName("Notes"));
		sb.append(", C_" + getDBColumnName("AdvancedIds"));
		sb.append(", C_" + getDBColumnName("ManHoursResourceList"));
		sb.append(", C_" + getDBColumnName("CostResourceList"));
		sb.append(", C_" + getDBColumnName("SyncData"));
		sb.append(", C_" + getDBColumnName("ChildList"));
		// One placeholder is emitted per column: the bare "?" plus 48 of ", ?" gives 49, matching
		// the column list above. Adding a column requires another placeholder here as well.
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
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");

		return sb.toString();
	}

	// Update statement
	protected String getUpdateSql() {
		// The statement has 47 SET placeholders followed by the 2 key placeholders in the WHERE,
		// 49 in all. update(ProjectComponent) binds the non-key values first and the keys last to
		// match this order.
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE T_TemplateProjectComponent SET ");
		// The key columns are left out of SET, so an update can never change the identity of a
		// row; it only rewrites the other columns of the row matching both keys.
		sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
		sb.append(", C_" + getDBColumnName("TaskNumber") + " = ?");
		sb.append(", C_" + getDBColumnName("StartDate") + " = ?");
		sb.append(", C_" + getDBColumnName("StartDateDependency") + " = ?");
		sb.append(", C_" + getDBColumnName("StartDateDependencyAdjustment") + " = ?");
		sb.append(", C_" + getDBColumnName("TargetDate") + " = ?");
		sb.append(", C_" + getDBColumnName("TargetDateDependency") + " = ?");
		sb.append(", C_" + getDBColumnName("TargetDateDependencyAdjustment") + " = ?");
		sb.append(", C_" + getDBColumnName("AdvancedRule") + " = ?");
		sb.append(", C_" + getDBColumnName("StatusId") + " = ?");
		sb.append(", C_" + getDBColumnName("StatusName") + " = ?");
		sb.append(", C_" + getDBColumnName("OwnerId") + " = ?");
		sb.append(", C_" + getDBColumnName("OwnerName") + " = ?");
		sb.append(", C_" + getDBColumnName("PriorityId") + " = ?");
		sb.append(", C_" + getDBColumnName("PriorityName") + " = ?");
		sb.append(", C_" + getDBColumnName("TypeId") + " = ?");
		sb.append(", C_" + getDBColumnName("TypeName") + " = ?");
		sb.append(", C_" + getDBColumnName("PlannedManHours") + " = ?");
		sb.append(", C_" + getDBColumnName("SpentManHoursModel") + " = ?");
		sb.append(", C_" + getDBColumnName("SpentManHours") + " = ?");
		sb.append(", C_" + getDBColumnName("SkillClassId") + " = ?");
		sb.append(", C_" + getDBColumnName("ManHourCostCenterId") + " = ?");
		sb.append(", C_" + getDBColumnName("Percentage") + " = ?");
		sb.append(", C_" + getDBColumnName("PercentageModel") + " = ?");
		sb.append(", C_" + getDBColumnName("PlannedCost") + " = ?");
		sb.append(", C_" + getDBColumnName("SpentCost") + " = ?");
		sb.append(", C_" + getDBColumnName("BudgetClassId") + " = ?");
		sb.append(", C_" + getDBColumnName("BudgetCostCenterId") + " = ?");
		sb.append(", C_" + getDBColumnName("ExpiredDate") + " = ?");
		sb.append(", C_" + getDBColumnName("LastUpdated") + " = ?");
		sb.append(", C_" + getDBColumnName("Flag") + " = ?");
		sb.append(", C_" + getDBColumnName("DynamicResources") + " = ?");
		sb.append(", C_" + getDBColumnName("DurationModel") + " = ?");
		sb.append(", C_" + getDBColumnName("WorkloadDistModel") + " = ?");
		sb.append(", C_" + getDBColumnName("ExternalId") + " = ?");
		sb.append(", C_" + getDBColumnName("SummaryMode") + " = ?");
		sb.append(", C_" + getDBColumnName("ParentId") + " = ?");
		sb.append(", C_" + getDBColumnName("Properties") + " = ?");
		sb.append(", C_" + getDBColumnName("ComponentName") + " = ?");
		sb.append(", C_" + getDBColumnName("ProjectName") + " = ?");
		sb.append(", C_" + getDBColumnName("Description") + " = ?");
		sb.append(", C_" + getDBColumnName("Notes") + " = ?");
		sb.append(", C_" + getDBColumnName("AdvancedIds") + " = ?");
		sb.append(", C_" + getDBColumnName("ManHoursResourceList") + " = ?");
		sb.append(", C_" + getDBColumnName("CostResourceList") + " = ?");
		sb.append(", C_" + getDBColumnName("SyncData") + " = ?");
		sb.append(", C_" + getDBColumnName("ChildList") + " = ?");

		// Both keys are required to match, so at most the row with exactly that TemplateId and
		// ComponentId is targeted.
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("TemplateId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");

		return sb.toString();
	}

	// Delete statement
	protected String getDeleteSql() {
		// The delete targets a single row by the composite key. delete(String, String) and the
		// batch delete bind TemplateId then ComponentId in this order.
		StringBuilder sb = new StringBuilder("DELETE FROM T_TemplateProjectComponent ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("TemplateId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");

		return sb.toString();
	}

	/**
	 * Only the two key values of the component are used; its other fields play no part in the
	 * lookup.
	 */
	public TemplateProjectComponent findById(ProjectComponent m) {
		return findById(m.getTemplateId(), m.getComponentId());
	}

	/**
	 * Returns null when no row matches. If several rows matched, only the first returned by the
	 * database would be read, since rs.next() is called once.
	 */
	public TemplateProjectComponent findById(String TemplateId, String ComponentId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("TemplateId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
		// The WHERE clause is appended after getSelectSql, and therefore after the NOLOCK hint on
		// SQL Server, keeping the hint in its required position.
		String sql = getSelectSql() + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			// Set before execution so the driver applies the limit to this query.
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// JDBC parameter indexes start at 1. The post-increment binds TemplateId to 1 and
			// ComponentId to 2, the order of the two placeholders in the WHERE clause.
			int bindIndex = 1;
			bind(TemplateId, 12, ps, bindIndex++);
			bind(ComponentId, 12, ps, bindIndex++);

			rs = ps.executeQuery();
			// The early return still runs the finally block, so the result set, statement and
			// connection are released even when nothing is found.
			if (!rs.next())
				return null;

			// A fresh object is filled field by field from the current row by readResult.
			TemplateProjectComponent m = new TemplateProjectComponent();
			readResult(m, rs);

			return m;

		} catch (Exception e) {
			// Any failure, including one wrapped by readResult, marks the shared DatabaseContext
			// for rollback before the exception is rethrown, so the surrounding work can be
			// undone.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Resources are closed in the reverse order of creation (result set, statement, then
			// connection), whichever way the try block ends.
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads the columns in the order of getSelectSql.
	 */
	protected void readResult(TemplateProjectComponent m, ResultSet rs) {
		// A null ResultSet leaves m untouched instead of failing, so the caller gets back an
		// object whose fields are still at their initial values.
		if (rs == null)
			return;

		try {
			// Columns are read by position, not by name, so index 1 is TemplateId, 2 is
			// ComponentId and so on, down to ChildList at 49. Any change to getSelectSql's order
			// silently shifts every field after it.
			int index = 1;
			m.TemplateId = rs.getString(index++);
			// Every column is read with getString whatever its database type, and each raw value
			// is then passed through getDBProcessVar before being kept. The same two steps repeat
			// for every field below.
			m.TemplateId = getDBProcessVar(m.TemplateId);
			m.ComponentId = rs.getString(index++);
			m.ComponentId = getDBProcessVar(m.ComponentId);
			m.ProjectId = rs.getString(index++);
			m.ProjectId = getDBProcessVar(m.ProjectId);
			m.TaskNumber = rs.getString(index++);
			m.TaskNumber = getDBProcessVar(m.TaskNumber);
			m.StartDate = rs.getString(index++);
			m.StartDate = getDBProcessVar(m.StartDate);
			m.StartDateDependency = rs.getString(index++);
			m.StartDateDependency = getDBProcessVar(m.StartDateDependency);
			m.StartDateDependencyAdjustment = rs.getString(index++);
			m.StartDateDependencyAdjustment = getDBProcessVar(m.StartDateDependencyAdjustment);
			m.TargetDate = rs.getString(index++);
			m.TargetDate = getDBProcessVar(m.TargetDate);
			m.TargetDateDependency = rs.getString(index++);
			m.TargetDateDependency = getDBProcessVar(m.TargetDateDependency);
			m.TargetDateDependencyAdjustment = rs.getString(index++);
			m.TargetDateDependencyAdjustment = getDBProcessVar(m.TargetDateDependencyAdjustment);
			m.AdvancedRule = rs.getString(index++);
			m.AdvancedRule = getDBProcessVar(m.AdvancedRule);
			m.StatusId = rs.getString(index++);
			m.StatusId = getDBProcessVar(m.StatusId);
			m.StatusName = rs.getString(index++);
			m.StatusName = getDBProcessVar(m.StatusName);
			m.OwnerId = rs.getString(index++);
			m.OwnerId = getDBProcessVar(m.OwnerId);
			m.OwnerName = rs.getString(index++);
			m.OwnerName = getDBProcessVar(m.OwnerName);
			m.PriorityId = rs.getString(index++);
			m.PriorityId = getDBProcessVar(m.PriorityId);
			m.PriorityName = rs.getString(index++);
			m.PriorityName = getDBProcessVar(m.PriorityName);
			m.TypeId = rs.getString(index++);
			m.TypeId = getDBProcessVar(m.TypeId);
			m.TypeName = rs.getString(index++);
			m.TypeName = getDBProcessVar(m.TypeName);
			m.PlannedManHours = rs.getString(index++);
			m.PlannedManHours = getDBProcessVar(m.PlannedManHours);
			m.SpentManHoursModel = rs.getString(index++);
			m.SpentManHoursModel = getDBProcessVar(m.SpentManHoursModel);
			m.SpentManHours = rs.getString(index++);
			m.SpentManHours = getDBProcessVar(m.SpentManHours);
			m.SkillClassId = rs.getString(index++);
			m.SkillClassId = getDBProcessVar(m.SkillClassId);
			m.ManHourCostCenterId = rs.getString(index++);
			m.ManHourCostCenterId = getDBProcessVar(m.ManHourCostCenterId);
			m.Percentage = rs.getString(index++);
			m.Percentage = getDBProcessVar(m.Percentage);
			m.PercentageModel = rs.getString(index++);
			m.PercentageModel = getDBProcessVar(m.PercentageModel);
			m.PlannedCost = rs.getString(index++);
			m.PlannedCost = getDBProcessVar(m.PlannedCost);
			m.SpentCost = rs.getString(index++);
			m.SpentCost = getDBProcessVar(m.SpentCost);
			m.BudgetClassId = rs.getString(index++);
			m.BudgetClassId = getDBProcessVar(m.BudgetClassId);
			m.BudgetCostCenterId = rs.getString(index++);
			m.BudgetCostCenterId = getDBProcessVar(m.BudgetCostCenterId);
			m.ExpiredDate = rs.getString(index++);
			m.ExpiredDate = getDBProcessVar(m.ExpiredDate);
			m.LastUpdated = rs.getString(index++);
			m.LastUpdated = getDBProcessVar(m.LastUpdated);
			m.Flag = rs.getString(index++);
			m.Flag = getDBProcessVar(m.Flag);
			m.DynamicResources = rs.getString(index++);
			m.DynamicResources = getDBProcessVar(m.DynamicResources);
			m.DurationModel = rs.getString(index++);
			m.DurationModel = getDBProcessVar(m.DurationModel);
			m.WorkloadDistModel = rs.getString(index++);
			m.WorkloadDistModel = getDBProcessVar(m.WorkloadDistModel);
			m.ExternalId = rs.getString(index++);
			m.ExternalId = getDBProcessVar(m.ExternalId);
			m.SummaryMode = rs.getString(index++);
			m.SummaryMode = getDBProcessVar(m.SummaryMode);
			m.ParentId = rs.getString(index++);
			m.ParentId = getDBProcessVar(m.ParentId);
			m.Properties = rs.getString(index++);
			m.Properties = getDBProcessVar(m.Properties);
			m.ComponentName = rs.getString(index++);
			m.ComponentName = getDBProcessVar(m.ComponentName);
			m.ProjectName = rs.getString(index++);
			m.ProjectName = getDBProcessVar(m.ProjectName);
			m.Description = rs.getString(index++);
			m.Description = getDBProcessVar(m.Description);
			m.Notes = rs.getString(index++);
			m.Notes = getDBProcessVar(m.Notes);
			m.AdvancedIds = rs.getString(index++);
			m.AdvancedIds = getDBProcessVar(m.AdvancedIds);
			m.ManHoursResourceList = rs.getString(index++);
			m.ManHoursResourceList = getDBProcessVar(m.ManHoursResourceList);
			m.CostResourceList = rs.getString(index++);
			m.CostResourceList = getDBProcessVar(m.CostResourceList);
			m.SyncData = rs.getString(index++);
			m.SyncData = getDBProcessVar(m.SyncData);
			m.ChildList = rs.getString(index++);
			m.ChildList = getDBProcessVar(m.ChildList);
		} catch (Exception e) {
			// Any read error is wrapped as DatabaseException. This method does not set the
			// rollback flag itself.
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the count from executeUpdate, normally 1 for the single inserted row. Both keys must
	 * be set by the caller, since this method does not call getNextId.
	 */
	public int insert(ProjectComponent m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Values are bound in the column order of getInsertSql, the keys first. The numeric
			// argument stays the same for each column across insert, batch insert and update, so
			// when one changes, the others should change with it.
			int bindIndex = 1;
			bind(m.getTemplateId(), 12, ps, bindIndex++, true);
			bind(m.getComponentId(), 12, ps, bindIndex++, true);
			bind(m.getProjectId(), 17, ps, bindIndex++, true);
			bind(m.getTaskNumber(), 4, ps, bindIndex++, true);
			bind(m.getStartDate(), 10, ps, bindIndex++, true);
			bind(m.getStartDateDependency(), 48, ps, bindIndex++, true);
			bind(m.getStartDateDependencyAdjustment(), 4, ps, bindIndex++, true);
			bind(m.getTargetDate(), 10, ps, bindIndex++, true);
			bind(m.getTargetDateDependency(), 48, ps, bindIndex++, true);
			bind(m.getTargetDateDependencyAdjustment(), 4, ps, bindIndex++, true);
			bind(m.getAdvancedRule(), 12, ps, bindIndex++, true);
			bind(m.getStatusId(), 12, ps, bindIndex++, true);
			bind(m.getStatusName(), 128, ps, bindIndex++, true);
			bind(m.getOwnerId(), 12, ps, bindIndex++, true);
			bind(m.getOwnerName(), 128, ps, bindIndex++, true);
			bind(m.getPriorityId(), 12, ps, bindIndex++, true);
			bind(m.getPriorityName(), 128, ps, bindIndex++, true);
			bind(m.getTypeId(), 64, ps, bindIndex++, true);
			bind(m.getTypeName(), 128, ps, bindIndex++, true);
			bind(m.getPlannedManHours(), 8, ps, bindIndex++, true);
			bind(m.getSpentManHoursModel(), 12, ps, bindIndex++, true);
			bind(m.getSpentManHours(), 8, ps, bindIndex++, true);
			bind(m.getSkillClassId(), 12, ps, bindIndex++, true);
			bind(m.getManHourCostCenterId(), 12, ps, bindIndex++, true);
			bind(m.getPercentage(), 12, ps, bindIndex++, true);
			bind(m.getPercentageModel(), 12, ps, bindIndex++, true);
			bind(m.getPlannedCost(), 12, ps, bindIndex++, true);
			bind(m.getSpentCost(), 12, ps, bindIndex++, true);
			bind(m.getBudgetClassId(), 12, ps, bindIndex++, true);
			bind(m.getBudgetCostCenterId(), 12, ps, bindIndex++, true);
			bind(m.getExpiredDate(), 10, ps, bindIndex++, true);
			bind(m.getLastUpdated(), 20, ps, bindIndex++, true);
			bind(m.getFlag(), 20, ps, bindIndex++, true);
			bind(m.getDynamicResources(), 12, ps, bindIndex++, true);
			bind(m.getDurationModel(), 40, ps, bindIndex++, true);
			bind(m.getWorkloadDistModel(), 40, ps, bindIndex++, true);
			bind(m.getExternalId(), 24, ps, bindIndex++, true);
			bind(m.getSummaryMode(), 24, ps, bindIndex++, true);
			bind(m.getParentId(), 24, ps, bindIndex++, true);
			bind(m.getProperties(), 12, ps, bindIndex++, true);
			bind(m.getComponentName(), 1028, ps, bindIndex++, true);
			bind(m.getProjectName(), 1028, ps, bindIndex++, true);
			bind(m.getDescription(), 1028, ps, bindIndex++, true);
			bind(m.getNotes(), 1028, ps, bindIndex++, true);
			bind(m.getAdvancedIds(), 1024, ps, bindIndex++, true);
			bind(m.getManHoursResourceList(), 1024, ps, bindIndex++, true);
			bind(m.getCostResourceList(), 1024, ps, bindIndex++, true);
			bind(m.getSyncData(), 1024, ps, bindIndex++, true);
			bind(m.getChildList(), 1024, ps, bindIndex++, true);

			// rowsInserted stays 0 only if execution is never reached; any failure before or
			// during it goes to the catch block instead of returning.
			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			// The failing component and the error message are printed to standard output, with a
			// stack trace through DebugUtil, before the rollback flag is set and the exception is
			// rethrown.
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
	 * All components share one prepared statement and are sent together as a single JDBC batch.
	 * The returned array comes from executeBatch, with one entry per component in iteration order.
	 */
	public int[] insert(ProjectComponentSet set) {
		PreparedStatement ps = null;
		int rowsInserted[] = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Iteration order comes from the set's getAllIter and decides the order of the batch
			// entries and of the returned counts. An empty set adds nothing to the batch before
			// executeBatch runs.
			Iterator<ProjectComponent> iter = set.getAllIter();
			while (iter.hasNext()) {
				ProjectComponent m = iter.next();
				// bindIndex restarts at 1 for every component, because each batch entry fills the
				// same 49 placeholders afresh.
				int bindIndex = 1;
				bind(m.getTemplateId(), 12, ps, bindIndex++, true);
				bind(m.getComponentId(), 12, ps, bindIndex++, true);
				bind(m.getProjectId(), 17, ps, bindIndex++, true);
				bind(m.getTaskNumber(), 4, ps, bindIndex++, true);
				bind(m.getStartDate(), 10, ps, bindIndex++, true);
				bind(m.getStartDateDependency(), 48, ps, bindIndex++, true);
				bind(m.getStartDateDependencyAdjustment(), 4, ps, bindIndex++, true);
				bind(m.getTargetDate(), 10, ps, bindIndex++, true);
				bind(m.getTargetDateDependency(), 48, ps, bindIndex++, true);
				bind(m.getTargetDateDependencyAdjustment(), 4, ps, bindIndex++, true);
				bind(m.getAdvancedRule(), 12, ps, bindIndex++, true);
				bind(m.getStatusId(), 12, ps, bindIndex++, true);
				bind(m.getStatusName(), 128, ps, bindIndex++, true);
				bind(m.getOwnerId(), 12, ps, bindIndex++, true);
				bind(m.getOwnerName(), 128, ps, bindIndex++, true);
				bind(m.getPriorityId(), 12, ps, bindIndex++, true);
				bind(m.getPriorityName(), 128, ps, bindIndex++, true);
				bind(m.getTypeId(), 64, ps, bindIndex++, true);
				bind(m.getTypeName(), 128, ps, bindIndex++, true);
				bind(m.getPlannedManHours(), 8, ps, bindIndex++, true);
				bind(m.getSpentManHoursModel(), 12, ps, bindIndex++, true);
				bind(m.getSpentManHours(), 8, ps, bindIndex++, true);
				bind(m.getSkillClassId(), 12, ps, bindIndex++, true);
				bind(m.getManHourCostCenterId(), 12, ps, bindIndex++, true);
				bind(m.getPercentage(), 12, ps, bindIndex++, true);
				bind(m.getPercentageModel(), 12, ps, bindIndex++, true);
				bind(m.getPlannedCost(), 12, ps, bindIndex++, true);
				bind(m.getSpentCost(), 12, ps, bindIndex++, true);
				bind(m.getBudgetClassId(), 12, ps, bindIndex++, true);
				bind(m.getBudgetCostCenterId(), 12, ps, bindIndex++, true);
				bind(m.getExpiredDate(), 10, ps, bindIndex++, true);
				bind(m.getLastUpdated(), 20, ps, bindIndex++, true);
				bind(m.getFlag(), 20, ps, bindIndex++, true);
				bind(m.getDynamicResources(), 12, ps, bindIndex++, true);
				bind(m.getDurationModel(), 40, ps, bindIndex++, true);
				bind(m.getWorkloadDistModel(), 40, ps, bindIndex++, true);
				bind(m.getExternalId(), 24, ps, bindIndex++, true);
				bind(m.getSummaryMode(), 24, ps, bindIndex++, true);
				bind(m.getParentId(), 24, ps, bindIndex++, true);
				bind(m.getProperties(), 12, ps, bindIndex++, true);
				bind(m.getComponentName(), 1028, ps, bindIndex++, true);
				bind(m.getProjectName(), 1028, ps, bindIndex++, true);
				bind(m.getDescription(), 1028, ps, bindIndex++, true);
				bind(m.getNotes(), 1028, ps, bindIndex++, true);
				bind(m.getAdvancedIds(), 1024, ps, bindIndex++, true);
				bind(m.getManHoursResourceList(), 1024, ps, bindIndex++, true);
				bind(m.getCostResourceList(), 1024, ps, bindIndex++, true);
				bind(m.getSyncData(), 1024, ps, bindIndex++, true);
				bind(m.getChildList(), 1024, ps, bindIndex++, true);

				// addBatch records the parameters bound so far as one entry. The next component
				// then overwrites the bindings for the following entry.
				ps.addBatch();
			}

			// Nothing reaches the database until this single call. If it throws, the catch block
			// marks the whole unit of work for rollback instead of reporting which component
			// failed.
			rowsInserted = ps.executeBatch();
		} catch (Exception e) {
			// Only the set is printed here, not the individual component whose values caused the
			// failure.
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
	 * updateClause follows "UPDATE T_TemplateProjectComponent " directly, so it must start with SET.
	 */
	public int update(String updateClause, String[] params) {
		// The raw clause is concatenated, and the params are handed to getJdbcTemplate().update.
		// Unlike the other methods, this path sets no query timeout and does not touch
		// DatabaseContext here. The return value is whatever that update reports.
		return getJdbcTemplate().update("UPDATE T_TemplateProjectComponent "
				+ updateClause, params);
	}

	/**
	 * Rewrites every non-key column of the row with the component's current values, including
	 * nulls. It returns 0 when no row has both keys.
	 */
	public int update(ProjectComponent m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// The 47 SET values are bound first, starting at index 1, in the order of
			// getUpdateSql's SET list.
			int bindIndex = 1;
			bind(m.getProjectId(), 17, ps, bindIndex++, true);
			bind(m.getTaskNumber(), 4, ps, bindIndex++, true);
			bind(m.getStartDate(), 10, ps, bindIndex++, true);
			bind(m.getStartDateDependency(), 48, ps, bindIndex++, true);
			bind(m.getStartDateDependencyAdjustment(), 4, ps, bindIndex++, true);
			bind(m.getTargetDate(), 10, ps, bindIndex++, true);
			bind(m.getTargetDateDependency(), 48, ps, bindIndex++, true);
			bind(m.getTargetDateDependencyAdjustment(), 4, ps, bindIndex++, true);
			bind(m.getAdvancedRule(), 12, ps, bindIndex++, true);
			bind(m.getStatusId(), 12, ps, bindIndex++, true);
			bind(m.getStatusName(), 128, ps, bindIndex++, true);
			bind(m.getOwnerId(), 12, ps, bindIndex++, true);
			bind(m.getOwnerName(), 128, ps, bindIndex++, true);
			bind(m.getPriorityId(), 12, ps, bindIndex++, true);
			bind(m.getPriorityName(), 128, ps, bindIndex++, true);
			bind(m.getTypeId(), 64, ps, bindIndex++, true);
			bind(m.getTypeName(), 128, ps, bindIndex++, true);
			bind(m.getPlannedManHours(), 8, ps, bindIndex++, true);
			bind(m.getSpentManHoursModel(), 12, ps, bindIndex++, true);
			bind(m.getSpentManHours(), 8, ps, bindIndex++, true);
			bind(m.getSkillClassId(), 12, ps, bindIndex++, true);
			bind(m.getManHourCostCenterId(), 12, ps, bindIndex++, true);
			bind(m.getPercentage(), 12, ps, bindIndex++, true);
			bind(m.getPercentageModel(), 12, ps, bindIndex++, true);
			bind(m.getPlannedCost(), 12, ps, bindIndex++, true);
			bind(m.getSpentCost(), 12, ps, bindIndex++, true);
			bind(m.getBudgetClassId(), 12, ps, bindIndex++, true);
			bind(m.getBudgetCostCenterId(), 12, ps, bindIndex++, true);
			bind(m.getExpiredDate(), 10, ps, bindIndex++, true);
			bind(m.getLastUpdated(), 20, ps, bindIndex++, true);
			bind(m.getFlag(), 20, ps, bindIndex++, true);
			bind(m.getDynamicResources(), 12, ps, bindIndex++, true);
			bind(m.getDurationModel(), 40, ps, bindIndex++, true);
			bind(m.getWorkloadDistModel(), 40, ps, bindIndex++, true);
			bind(m.getExternalId(), 24, ps, bindIndex++, true);
			bind(m.getSummaryMode(), 24, ps, bindIndex++, true);
			bind(m.getParentId(), 24, ps, bindIndex++, true);
			bind(m.getProperties(), 12, ps, bindIndex++, true);
			bind(m.getComponentName(), 1028, ps, bindIndex++, true);
			bind(m.getProjectName(), 1028, ps, bindIndex++, true);
			bind(m.getDescription(), 1028, ps, bindIndex++, true);
			bind(m.getNotes(), 1028, ps, bindIndex++, true);
			bind(m.getAdvancedIds(), 1024, ps, bindIndex++, true);
			bind(m.getManHoursResourceList(), 1024, ps, bindIndex++, true);
			bind(m.getCostResourceList(), 1024, ps, bindIndex++, true);
			bind(m.getSyncData(), 1024, ps, bindIndex++, true);
			bind(m.getChildList(), 1024, ps, bindIndex++, true);

			// The keys take the last two indexes, 48 and 49, matching the WHERE placeholders. They
			// use the four-argument bind, the same form findById and delete use for their keys.
			bind(m.getTemplateId(), 12, ps, bindIndex++);
			bind(m.getComponentId(), 12, ps, bindIndex++);

			// The row count tells the caller whether a matching row existed; no exception is
			// raised when it is 0.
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
	 * An empty hook that runs before each row delete. A subclass can override it to remove related
	 * data first; by default nothing else is deleted.
	 */
	protected void deleteDependencies(String TemplateId, String ComponentId) {
	}

	/**
	 * Runs no query to check that the row exists, and deleting a missing key is not reported,
	 * because the count from executeUpdate is discarded.
	 */
	public void delete(String TemplateId, String ComponentId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// The hook runs before a connection is taken. A failure in it skips the row delete,
			// but it still goes through the catch block and sets the rollback flag.
			deleteDependencies(TemplateId, ComponentId);

			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(TemplateId, 12, ps, bindIndex++);
			bind(ComponentId, 12, ps, bindIndex++);
			// The affected row count is ignored, so this method returns normally whether zero or
			// one row was removed.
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
	 * Only the two key values of the component are used to pick the row.
	 */
	public void delete(ProjectComponent m) {
		delete(m.getTemplateId(), m.getComponentId());
	}

	/**
	 * Builds one JDBC batch of key-based deletes, one entry per component of the set, and sends it
	 * with a single executeBatch.
	 */
	public void delete(ProjectComponentSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator<ProjectComponent> iter = set.getAllIter();
			while (iter.hasNext()) {
				ProjectComponent m = iter.next();
				// deleteDependencies runs for each component while the batch is still being built.
				// All those hook calls therefore happen before any row in the batch is deleted,
				// and a failure in any of them means no batch is sent.
				deleteDependencies(m.getTemplateId(), m.getComponentId());

				int bindIndex = 1;
				bind(m.getTemplateId(), 12, ps, bindIndex++);
				bind(m.getComponentId(), 12, ps, bindIndex++);
				ps.addBatch();
			}

			// The per-entry counts are discarded, so missing rows go unnoticed here too.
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
	 * whereClause follows "DELETE FROM T_TemplateProjectComponent " unchanged.
	 */
	public void delete(String whereClause, String[] params) {

		// The clause is appended unchanged, so it must supply its own WHERE keyword and one
		// placeholder for each entry of params.
		StringBuilder sb = new StringBuilder("DELETE FROM T_TemplateProjectComponent ");
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Every parameter is bound as a string, at indexes 1 to n in array order. A null
			// params array means the clause must contain no placeholders.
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
			// The SQL is logged at debug level from finally, so the statement appears in the log
			// even when the delete failed.
			logger.debug(sb.toString());
		}
	}

	/**
	 * With no clause and no parameters, find selects every row of the table.
	 */
	public TemplateProjectComponentSet findAll() {
		return find(null, null);
	}

	/**
	 * Reads every matching row into a new TemplateProjectComponentSet keyed by ComponentId, and
	 * raises the set's highest id from the numeric ids it sees. The clause follows the FROM clause
	 * after a single space, so it must carry its own WHERE or other keywords.
	 */
	public TemplateProjectComponentSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		// A null clause becomes an empty string, giving a select over the whole table.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		TemplateProjectComponentSet set = new TemplateProjectComponentSet();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			rs = ps.executeQuery();

			while (rs.next()) {
				TemplateProjectComponent m = new TemplateProjectComponent();
				readResult(m, rs);
				// Entries are added under ComponentId only. TemplateId is not part of the key, so
				// callers should narrow the query to one template when ids may repeat across
				// templates.
				set.addTemplateProjectComponent(m.getComponentId(), m);
				try {
					// Example: rows with ids "7", "12" and "X9" give 7, then 12, and then a
					// NumberFormatException that is swallowed. The highest id is raised to 12 if
					// the set's starting value was lower.
					long id = Long.parseLong(m.getComponentId());
					if (id > set.getHighestID())
						set.setHighestID(id);
				} catch (Exception e) {
					// non-numeric ids do not count
				}
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			// This timing and logging runs in finally, so it is written even after a failure. The
			// result count then reflects only the rows read before the error.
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
			sb.append(" # results = " + set.getLocalHashMap().size());
			sb.append(" took " + (after - before));

			logger.debug(sb.toString());
		}
		return set;
	}

	/**
	 * Returns every matching row in the order the database returned them, with no keying by id and
	 * no highest-id tracking. An empty list means no row matched.
	 */
	public List<TemplateProjectComponent> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<TemplateProjectComponent> result = new ArrayList<TemplateProjectComponent>();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			rs = ps.executeQuery();

			// Rows are never merged, so two rows with the same ComponentId both appear in the
			// list.
			while (rs.next()) {
				TemplateProjectComponent m = new TemplateProjectComponent();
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
			// Here the count is the list size, which equals the number of rows read.
			sb.append(" # results = " + result.size());
			sb.append(" took " + (after - before));

			logger.debug(sb.toString());
		}
		return result;
	}

	/**
	 * Adds the matching rows to the caller's map, keyed by ComponentId. Map.put replaces any
	 * earlier entry with the same key, so the map owner decides what is kept. The method returns
	 * the highest numeric ComponentId read by this call.
	 */
	public long load(Map<String, TemplateProjectComponent> map, String whereClause, String[] params) {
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

			// The highest id starts at 0, so it stays 0 when no row matches, when every id is
			// non-numeric, or when all parsed ids are negative.
			long highestId = 0;
			while (rs.next()) {
				TemplateProjectComponent m = new TemplateProjectComponent();
				readResult(m, rs);
				// A later row with the same ComponentId replaces the earlier one in the map.
				map.put(m.getComponentId(), m);

				try {
					// Example: ids "3", "40" and "A1" give 3, then 40, and "A1" is skipped by the
					// empty catch, so 40 is returned.
					long id = Long.parseLong(m.getComponentId());
					if (id > highestId)
						highestId = id;
				} catch (Exception e) {
					// non-numeric ids do not count
				}
			}
			// Returning from inside try still runs the finally block, which closes the resources
			// and writes the debug log before the value reaches the caller.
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
			// map.size() also counts entries the caller had placed in the map before this call, so
			// the logged figure can be larger than the number of rows read.
			sb.append(" # results = " + map.size());
			sb.append(" took " + (after - before));

			logger.debug(sb.toString());
		}
	}
}
