/*
 * Maps rows of T_LegaViewFilter to LegaViewFilter objects and back, and keeps eight per-filter
 * child lists (departments, groups, types, processes, statuses, projects, users, custom
 * categories) in step through DAOs taken from the injected factory. Reads build their SQL from
 * getSelectSql plus a caller's clause, fill each object through readResult, and then load every
 * child list as CSV, except in load. Writes put the main row first and the child rows after it,
 * while deletes remove the child rows before the main row. Every JDBC path takes a connection,
 * releases it in finally, and on failure sets the DatabaseContext rollback flag and rethrows as
 * DatabaseException, except update and getAllMap.
 */
package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* This class:
*	Retrieves,  inserts, updates, and deletes T_LegaViewFilter rows
***/


public abstract class BaseLegaViewFilterDatabaseDao extends DatabaseDao implements LegaViewFilterDbDao
{
	/**
	 * Passed to setQueryTimeout on every statement this class prepares, so JDBC lets each query or
	 * batch run for at most 70 seconds before the driver may cancel it.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BaseLegaViewFilterDatabaseDao.class.getName());

	/**
	 * Source of all eight child-list DAOs; it must be set through setDatabaseDaoFactory before any
	 * read, insert or keyed delete, because those methods dereference it without a null check.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public BaseLegaViewFilterDatabaseDao()
	{
	}

	public void setDatabaseDaoFactory( BaseDatabaseDaoFactory databaseDaoFactory)
	{
		this.databaseDaoFactory = databaseDaoFactory;
	}
	private BaseDatabaseDaoFactory getDatabaseDaoFactory()
	{
		return this.databaseDaoFactory;
	}

	/**
	 * Lists the fifteen columns in a fixed order that readResult depends on: it reads by position
	 * 1 to 15, so adding, removing or reordering a column here needs the same change there. The
	 * statement has no WHERE, and callers append their own clause.
	 */
	protected String getSelectSql()
	{
		StringBuilder sb = new StringBuilder("SELECT ");

		sb.append( "T_LegaViewFilter.C_" + getDBColumnName("UserId"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("ViewFilterId"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("OwnerId"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("MasterId"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("Name"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("MinimumSD"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("MaximumSD"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("MinimumPCD"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("MaximumPCD"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("Scope"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("IgnoreFilter"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("VTEList"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("AssociationList"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("Description"));
		sb.append( ", T_LegaViewFilter.C_" + getDBColumnName("PCategoryValueList"));
		sb.append( " FROM T_LegaViewFilter ");

		// On SQL Server the NOLOCK table hint lets the select read without taking shared locks, so
		// it may see uncommitted rows; it sits right after the table name so that appended WHERE
		// or ORDER BY text stays valid.
		if (isMSSQL())
			sb.append( " WITH (NOLOCK) ");

		return sb.toString();
	}
	/**
	 * Column order here is the bind order in both insert methods: UserId is placeholder 1,
	 * ViewFilterId 2, and so on to PCategoryValueList at 15. The fifteen "?" marks below must
	 * match the fifteen columns.
	 */
	protected String getInsertSql()
	{
		StringBuilder sb = new StringBuilder( "INSERT INTO T_LegaViewFilter (");
		sb.append( "C_" + getDBColumnName("UserId"));
		sb.append( ", C_" + getDBColumnName("ViewFilterId"));
		sb.append( ", C_" + getDBColumnName("OwnerId"));
		sb.append( ", C_" + getDBColumnName("MasterId"));
		sb.append( ", C_" + getDBColumnName("Name"));
		sb.append( ", C_" + getDBColumnName("MinimumSD"));
		sb.append( ", C_" + getDBColumnName("MaximumSD"));
		sb.append( ", C_" + getDBColumnName("MinimumPCD"));
		sb.append( ", C_" + getDBColumnName("MaximumPCD"));
		sb.append( ", C_" + getDBColumnName("Scope"));
		sb.append( ", C_" + getDBColumnName("IgnoreFilter"));
		sb.append( ", C_" + getDBColumnName("VTEList"));
		sb.append( ", C_" + getDBColumnName("AssociationList"));
		sb.append( ", C_" + getDBColumnName("Description"));
		sb.append( ", C_" + getDBColumnName("PCategoryValueList"));
		sb.append( ") VALUES (");
		sb.append( "?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ")");

		return sb.toString();
	}
	/**
	 * Takes fifteen parameters: the thirteen SET values in the order listed, OwnerId at 1 through
	 * PCategoryValueList at 13, then UserId at 14 and ViewFilterId at 15 for the key in the WHERE
	 * clause. The key columns are only matched, never set.
	 */
	protected String getUpdateSql()
	{
		StringBuilder sb = new StringBuilder( "UPDATE T_LegaViewFilter SET ");
		sb.append( "C_" + getDBColumnName("OwnerId") + " = ?");
		sb.append( ", C_" + getDBColumnName("MasterId") + " = ?");
		sb.append( ", C_" + getDBColumnName("Name") + " = ?");
		sb.append( ", C_" + getDBColumnName("MinimumSD") + " = ?");
		sb.append( ", C_" + getDBColumnName("MaximumSD") + " = ?");
		sb.append( ", C_" + getDBColumnName("MinimumPCD") + " = ?");
		sb.append( ", C_" + getDBColumnName("MaximumPCD") + " = ?");
		sb.append( ", C_" + getDBColumnName("Scope") + " = ?");
		sb.append( ", C_" + getDBColumnName("IgnoreFilter") + " = ?");
		sb.append( ", C_" + getDBColumnName("VTEList") + " = ?");
		sb.append( ", C_" + getDBColumnName("AssociationList") + " = ?");
		sb.append( ", C_" + getDBColumnName("Description") + " = ?");
		sb.append( ", C_" + getDBColumnName("PCategoryValueList") + " = ?");

		// WHERE clause
		sb.append( " WHERE ");
		sb.append( "C_" + getDBColumnName("UserId") + " = ?");
		sb.append( " AND C_" + getDBColumnName("ViewFilterId") + " = ?");

		return sb.toString();
	}
	/**
	 * Takes two parameters, UserId then ViewFilterId, so one execution removes at most the single
	 * row with that composite key; both delete methods that take a key bind it in that order.
	 */
	protected String getDeleteSql()
	{
		StringBuilder sb = new StringBuilder( "DELETE FROM T_LegaViewFilter ");

		// WHERE clause
		sb.append( " WHERE ");
		sb.append( "C_" + getDBColumnName("UserId") + " = ?");
		sb.append( " AND C_" + getDBColumnName("ViewFilterId") + " = ?");

		return sb.toString();
	}

	/**
	 * Only the two key fields of m are read; a new object is returned, and m itself is not filled
	 * in.
	 */
	@Override
	public LegaViewFilter findById( LegaViewFilter m)
	{
		return findById( m.getUserId(), m.getViewFilterId());
	}
	/**
	 * Returns null when no row matches, and reads only the first row when more than one does. A
	 * found filter costs nine queries: the main select plus one CSV lookup for each of the eight
	 * child lists.
	 */
	@Override
	public LegaViewFilter findById( String UserId, String ViewFilterId)
	{
		// setup for a pkey lookup
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder( " WHERE ");
		whereClause.append( "C_" + getDBColumnName("UserId") + " = ?");
		whereClause.append( " AND C_" + getDBColumnName("ViewFilterId") + " = ?");

		String sql = getSelectSql() + " " + whereClause.toString();

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement( sql);
			ps.setQueryTimeout( QUERY_TIMEOUT);
			int bindIndex = 1;

			// The same size arguments, 12 and 40, that the insert methods use for these two
			// columns.
			bind( UserId, 12, ps, bindIndex++);
			bind( ViewFilterId, 40, ps, bindIndex++);

			rs = ps.executeQuery();
			// The return inside try still runs the finally block, so the result set, statement and
			// connection are released on a miss too.
			if (!rs.next())
				return null;

			LegaViewFilter local = new LegaViewFilter();
			readResult( local, rs);
			// Each child DAO is asked by the filter's own key as read back from the row, and its
			// ids come back as one CSV string stored on the filter.
			local.setDepartmentList( getDatabaseDaoFactory().getLegaViewFilterDepartmentDao().getDepartmentIdAsCsv( local.getUserId(), local.getViewFilterId()));
			local.setGroupList( getDatabaseDaoFactory().getLegaViewFilterGroupDao().getGroupIdAsCsv( local.getUserId(), local.getViewFilterId()));
			local.setTypeList( getDatabaseDaoFactory().getLegaViewFilterTypeDao().getTypeIdAsCsv( local.getUserId(), local.getViewFilterId()));
			local.setProcessList( getDatabaseDaoFactory().getLegaViewFilterProcessDao().getProcessIdAsCsv( local.getUserId(), local.getViewFilterId()));
			local.setStatusList( getDatabaseDaoFactory().getLegaViewFilterStatusDao().getStatusIdAsCsv( local.getUserId(), local.getViewFilterId()));
			local.setProjectList( getDatabaseDaoFactory().getLegaViewFilterProjectDao().getProjectIdAsCsv( local.getUserId(), local.getViewFilterId()));
			local.setUserList( getDatabaseDaoFactory().getLegaViewFilterUserDao().getTempoUserIdAsCsv( local.getUserId(), local.getViewFilterId()));
			local.setPCategoryIDList(getDatabaseDaoFactory().getLegaViewFilterCustomCategoryDao().getCustomCategoryIdAsCsv( local.getUserId(), local.getViewFilterId()));

			return local;
		}
		catch (Exception e)
		{
			// The flag is set before the exception leaves, so code that checks DatabaseContext can
			// tell the work of this unit failed.
			DatabaseContext.setRollback( Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally
		{
			// Close order is result set, statement, then connection, each in finally, so they are
			// released on success, on a miss and on failure.
			closeResultSet( rs);
			closeStatement( ps);
			releaseConnection( conn);
		}
	}

	/**
	 * Fills m in place from the current row of rs, so the caller must already have moved rs onto a
	 * row with next(). A null rs leaves m unchanged, and a read error is wrapped in
	 * DatabaseException without setting the rollback flag.
	 */
	protected void readResult( LegaViewFilter m, ResultSet rs)
	{
		if (rs == null)
			return;

		try
		{
			// Reads by position 1 to 15 in the column order of getSelectSql; index++ after each
			// read moves to the next column.
			int index = 1;
			m.UserId = rs.getString(index++);
			// Every column value read here is passed through getDBProcessVar before being kept,
			// and the same step applies to all fifteen fields below.
			m.UserId = getDBProcessVar( m.UserId);
			m.ViewFilterId = rs.getString(index++);
			m.ViewFilterId = getDBProcessVar( m.ViewFilterId);
			m.OwnerId = rs.getString(index++);
			m.OwnerId = getDBProcessVar( m.OwnerId);
			m.MasterId = rs.getString(index++);
			m.MasterId = getDBProcessVar( m.MasterId);
			m.Name = rs.getString(index++);
			m.Name = getDBProcessVar( m.Name);
			m.MinimumSD = rs.getString(index++);
			m.MinimumSD = getDBProcessVar( m.MinimumSD);
			m.MaximumSD = rs.getString(index++);
			m.MaximumSD = getDBProcessVar( m.MaximumSD);
			m.MinimumPCD = rs.getString(index++);
			m.MinimumPCD = getDBProcessVar( m.MinimumPCD);
			m.MaximumPCD = rs.getString(index++);
			m.MaximumPCD = getDBProcessVar( m.MaximumPCD);
			m.Scope = rs.getString(index++);
			m.Scope = getDBProcessVar( m.Scope);
			m.IgnoreFilter = rs.getString(index++);
			m.IgnoreFilter = getDBProcessVar( m.IgnoreFilter);
			m.VTEList = rs.getString(index++);
			m.VTEList = getDBProcessVar( m.VTEList);
			m.AssociationList = rs.getString(index++);
			m.AssociationList = getDBProcessVar( m.AssociationList);
			m.Description = rs.getString(index++);
			m.Description = getDBProcessVar( m.Description);
			m.PCategoryValueList = rs.getString(index++);
			m.PCategoryValueList = getDBProcessVar( m.PCategoryValueList);
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the count from executeUpdate for the main row. The eight child DAOs then insert the
	 * child lists under the same UserId and ViewFilterId, so when a child insert fails the main
	 * row has already been sent and only the rollback flag marks the failure.
	 */
	@Override
	public int insert( LegaViewFilter m)
	{
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		int bindIndex = 1;

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement( getInsertSql());
			ps.setQueryTimeout( QUERY_TIMEOUT);
			// due to the FK Relationship, UserId is bound specially
			bindFk( m.getUserId(), 12, ps, bindIndex++);
			// The final true passed to bind is used for every non-key column in both insert
			// methods, while findById and delete call bind without it.
			bind( m.getViewFilterId(), 40, ps, bindIndex++, true);
			bind( m.getOwnerId(), 12, ps, bindIndex++, true);
			bind( m.getMasterId(), 12, ps, bindIndex++, true);
			bind( m.getName(), 200, ps, bindIndex++, true);
			bind( m.getMinimumSD(), 30, ps, bindIndex++, true);
			bind( m.getMaximumSD(), 30, ps, bindIndex++, true);
			bind( m.getMinimumPCD(), 30, ps, bindIndex++, true);
			bind( m.getMaximumPCD(), 30, ps, bindIndex++, true);
			bind( m.getScope(), 20, ps, bindIndex++, true);
			bind( m.getIgnoreFilter(), 255, ps, bindIndex++, true);
			bind( m.getVTEList(), 1024, ps, bindIndex++, true);
			bind( m.getAssociationList(), 5000, ps, bindIndex++, true);
			bind( m.getDescription(), 1024, ps, bindIndex++, true);
			bind( m.getPCategoryValueList(), 5000, ps, bindIndex++, true);
			// The main row goes first, and the child lists below are written only once this
			// statement has run.
			rowsInserted = ps.executeUpdate();

			getDatabaseDaoFactory().getLegaViewFilterDepartmentDao().insertDepartmentIds( m.getUserId(), m.getViewFilterId(), m.getDepartmentList());
			getDatabaseDaoFactory().getLegaViewFilterGroupDao().insertGroupIds( m.getUserId(), m.getViewFilterId(), m.getGroupList());
			getDatabaseDaoFactory().getLegaViewFilterTypeDao().insertTypeIds( m.getUserId(), m.getViewFilterId(), m.getTypeList());
			getDatabaseDaoFactory().getLegaViewFilterProcessDao().insertProcessIds( m.getUserId(), m.getViewFilterId(), m.getProcessList());
			getDatabaseDaoFactory().getLegaViewFilterStatusDao().insertStatusIds( m.getUserId(), m.getViewFilterId(), m.getStatusList());
			getDatabaseDaoFactory().getLegaViewFilterProjectDao().insertProjectIds( m.getUserId(), m.getViewFilterId(), m.getProjectList());
			getDatabaseDaoFactory().getLegaViewFilterUserDao().insertTempoUserIds( m.getUserId(), m.getViewFilterId(), m.getUserList());
			getDatabaseDaoFactory().getLegaViewFilterCustomCategoryDao().insertCustomCategoryIds( m.getUserId(), m.getViewFilterId(), m.getPCategoryIDList());
		}
		catch (Exception e)
		{
			// Failure details go to standard output and DebugUtil as well as into the rethrown
			// DatabaseException.
			System.out.println("can't insert " + m + "\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback( Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally
		{
			closeStatement( ps);
			releaseConnection( conn);
		}

		return rowsInserted;
	}
	/**
	 * Uses one prepared statement for all filters in the set and sends them as a single JDBC
	 * batch. The returned array holds executeBatch's per-row counts, one entry for each queued
	 * filter. If any bind or batch step fails, no child rows for any filter have been written yet.
	 */
	@Override
	public int[] insert( LegaViewFilterSet set)
	{
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement( getInsertSql());
			ps.setQueryTimeout( QUERY_TIMEOUT);
			int bindIndex = 1;
			LegaViewFilter m;

			for (Iterator iter = set.getAllIter(); iter.hasNext(); )
			{
				m = (LegaViewFilter)iter.next();
				// Each filter reuses the same statement, so the index restarts at 1 to overwrite
				// the previous filter's fifteen parameters before addBatch queues them.
				bindIndex = 1;
				// due to the FK Relationship, UserId is bound specially
				bindFk( m.getUserId(), 12, ps, bindIndex++);
				bind( m.getViewFilterId(), 40, ps, bindIndex++, true);
				bind( m.getOwnerId(), 12, ps, bindIndex++, true);
				bind( m.getMasterId(), 12, ps, bindIndex++, true);
				bind( m.getName(), 200, ps, bindIndex++, true);
				bind( m.getMinimumSD(), 30, ps, bindIndex++, true);
				bind( m.getMaximumSD(), 30, ps, bindIndex++, true);
				bind( m.getMinimumPCD(), 30, ps, bindIndex++, true);
				bind( m.getMaximumPCD(), 30, ps, bindIndex++, true);
				bind( m.getScope(), 20, ps, bindIndex++, true);
				bind( m.getIgnoreFilter(), 255, ps, bindIndex++, true);
				bind( m.getVTEList(), 1024, ps, bindIndex++, true);
				bind( m.getAssociationList(), 5000, ps, bindIndex++, true);
				bind( m.getDescription(), 1024, ps, bindIndex++, true);
				bind( m.getPCategoryValueList(), 5000, ps, bindIndex++, true);
				ps.addBatch();
			}

			// Every queued main row is sent in this one call, and nothing reaches the database
			// from this statement before it.
			rowsInserted = ps.executeBatch();

			// A second pass over the same set; a failure partway through leaves earlier filters
			// with their children written and later ones without.
			for (Iterator iter = set.getAllIter(); iter.hasNext(); )
			{
				m = (LegaViewFilter)iter.next();
				// The child rows are written for each filter only after the batch has written
				// the main rows.
				getDatabaseDaoFactory().getLegaViewFilterDepartmentDao().insertDepartmentIds( m.getUserId(), m.getViewFilterId(), m.getDepartmentList());
				getDatabaseDaoFactory().getLegaViewFilterGroupDao().insertGroupIds( m.getUserId(), m.getViewFilterId(), m.getGroupList());
				getDatabaseDaoFactory().getLegaViewFilterTypeDao().insertTypeIds( m.getUserId(), m.getViewFilterId(), m.getTypeList());
				getDatabaseDaoFactory().getLegaViewFilterProcessDao().insertProcessIds( m.getUserId(), m.getViewFilterId(), m.getProcessList());
				getDatabaseDaoFactory().getLegaViewFilterStatusDao().insertStatusIds( m.getUserId(), m.getViewFilterId(), m.getStatusList());
				getDatabaseDaoFactory().getLegaViewFilterProjectDao().insertProjectIds( m.getUserId(), m.getViewFilterId(), m.getProjectList());
				getDatabaseDaoFactory().getLegaViewFilterUserDao().insertTempoUserIds( m.getUserId(), m.getViewFilterId(), m.getUserList());
				getDatabaseDaoFactory().getLegaViewFilterCustomCategoryDao().insertCustomCategoryIds( m.getUserId(), m.getViewFilterId(), m.getPCategoryIDList());
			}
		}
		catch (Exception e)
		{
			System.out.println("can't insert " + set);
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback( Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally
		{
			closeStatement( ps);
			releaseConnection( conn);
		}

		return rowsInserted;
	}


	/**
	 * The clause is appended right after "UPDATE T_LegaViewFilter ", so the caller supplies the
	 * SET and WHERE parts. Unlike the other writers, this path does not apply QUERY_TIMEOUT, does
	 * not set the rollback flag and does not touch the child lists.
	 */
	@Override
	public int update( String updateClause, String[] params)
	{
		StringBuilder sql = new StringBuilder("UPDATE T_LegaViewFilter ");
		sql.append(updateClause);

		// Returns the affected-row count from the JDBC template, and params fill the clause's
		// placeholders in order.
		return getJdbcTemplate().update(sql.toString(), params);
	}

	/**
	 * Hook with an empty body here; both keyed delete paths call it before removing the child
	 * lists and the main row, so a subclass can clear further dependent data first.
	 */
	protected void deleteDependencies( String UserId, String ViewFilterId)
	{
	}

	/**
	 * Order is the dependency hook, the eight child lists, then the main row. Deleting a key that
	 * has no row runs all the steps and still succeeds, since executeUpdate's count is ignored.
	 */
	@Override
	public void delete( String UserId, String ViewFilterId)
	{
		PreparedStatement ps = null;
		Connection conn = null;

		try
		{
			deleteDependencies( UserId, ViewFilterId);
			getDatabaseDaoFactory().getLegaViewFilterDepartmentDao().deleteDepartmentIds( UserId, ViewFilterId);
			getDatabaseDaoFactory().getLegaViewFilterGroupDao().deleteGroupIds( UserId, ViewFilterId);
			getDatabaseDaoFactory().getLegaViewFilterTypeDao().deleteTypeIds( UserId, ViewFilterId);
			getDatabaseDaoFactory().getLegaViewFilterProcessDao().deleteProcessIds( UserId, ViewFilterId);
			getDatabaseDaoFactory().getLegaViewFilterStatusDao().deleteStatusIds( UserId, ViewFilterId);
			getDatabaseDaoFactory().getLegaViewFilterProjectDao().deleteProjectIds( UserId, ViewFilterId);
			getDatabaseDaoFactory().getLegaViewFilterUserDao().deleteTempoUserIds( UserId, ViewFilterId);
			getDatabaseDaoFactory().getLegaViewFilterCustomCategoryDao().deleteCustomCategoryIds( UserId, ViewFilterId);

			// The connection is only taken after all child deletes have returned, so a child
			// failure leaves the main row in place.
			conn = getConnection();
			ps = conn.prepareStatement( getDeleteSql());
			ps.setQueryTimeout( QUERY_TIMEOUT);
			int bindIndex = 1;

			bind( UserId, 12, ps, bindIndex++);
			bind( ViewFilterId, 40, ps, bindIndex++);

			ps.executeUpdate();
		}
		catch (Exception e)
		{
			DatabaseContext.setRollback( Boolean.TRUE);
			throw new DatabaseException( e);
		}
		finally
		{
			closeStatement( ps);
			releaseConnection( conn);
		}
	}
	@Override
	public void delete( LegaViewFilter m)
	{
		delete( m.getUserId(), m.getViewFilterId());
	}
	/**
	 * Unlike the single delete, the main-row deletes for the whole set are queued and sent
	 * together at the end, while each filter's hook and child deletes run at once inside the loop.
	 * So every child list of every filter is gone before any main row is deleted.
	 */
	@Override
	public void delete( LegaViewFilterSet set)
	{
		PreparedStatement ps = null;
		Connection conn = null;

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement( getDeleteSql());
			ps.setQueryTimeout( QUERY_TIMEOUT);
			LegaViewFilter m;

			for (Iterator iter = set.getAllIter(); iter.hasNext(); )
			{
				m = (LegaViewFilter)iter.next();
				// Runs before that filter's key is bound and queued; the main row itself is not
				// deleted until executeBatch after the loop.
				deleteDependencies( m.getUserId(), m.getViewFilterId());

				int bindIndex = 1;
				bind( m.getUserId(), 12, ps, bindIndex++);
				bind( m.getViewFilterId(), 40, ps, bindIndex++);
				// Only queues the delete, and the eight child deletes just below run right away.
				ps.addBatch();

				getDatabaseDaoFactory().getLegaViewFilterDepartmentDao().deleteDepartmentIds( m.getUserId(), m.getViewFilterId());
				getDatabaseDaoFactory().getLegaViewFilterGroupDao().deleteGroupIds( m.getUserId(), m.getViewFilterId());
				getDatabaseDaoFactory().getLegaViewFilterTypeDao().deleteTypeIds( m.getUserId(), m.getViewFilterId());
				getDatabaseDaoFactory().getLegaViewFilterProcessDao().deleteProcessIds( m.getUserId(), m.getViewFilterId());
				getDatabaseDaoFactory().getLegaViewFilterStatusDao().deleteStatusIds( m.getUserId(), m.getViewFilterId());
				getDatabaseDaoFactory().getLegaViewFilterProjectDao().deleteProjectIds( m.getUserId(), m.getViewFilterId());
				getDatabaseDaoFactory().getLegaViewFilterUserDao().deleteTempoUserIds( m.getUserId(), m.getViewFilterId());
				getDatabaseDaoFactory().getLegaViewFilterCustomCategoryDao().deleteCustomCategoryIds( m.getUserId(), m.getViewFilterId());

			}
			// Sends every queued main-row delete in one call; a failure here comes after all child
			// rows for the set were already removed.
			ps.executeBatch();
		}
		catch (Exception e)
		{
			DatabaseContext.setRollback( Boolean.TRUE);
			throw new DatabaseException( e);
		}
		finally
		{
			closeStatement( ps);
			releaseConnection( conn);
		}
	}

	/**
	 * Deletes the T_LegaViewFilter rows matching the given where clause, binding params as strings.
	 *
	 * @param whereClause clause appended to the DELETE statement
	 * @param params values bound in order to the clause's placeholders, may be null
	 */
	@Override
	public void delete( String whereClause, String[] params)
	{
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilter ");
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement( sb.toString());
			ps.setQueryTimeout( QUERY_TIMEOUT);

			// Parameters are bound with setString from position 1; a null array binds nothing,
			// which only works when the clause has no placeholders.
			if (params != null)
			{
				for ( int i = 0; i < params.length; i++)
					ps.setString( i+1, params[i]);
			}

			ps.executeUpdate();
		}
		catch (Exception e)
		{
			DatabaseContext.setRollback( Boolean.TRUE);
			throw new DatabaseException( e);
		}
		finally
		{
			closeStatement( ps);
			releaseConnection( conn);
			// The SQL is logged in finally, so it appears at debug level whether the delete worked
			// or failed.
			logger.debug( sb.toString());
		}
	}

	/**
	 * A null clause and null params make find select every row of the table.
	 */
	public LegaViewFilterSet findAll()
	{
		return this.find( null, null);
	}

	/**
	 * Runs getSelectSql plus the caller's clause, which must carry its own WHERE keyword, and
	 * returns all matching filters with their child lists. It also records in the set the highest
	 * ViewFilterId that parses as an int.
	 */
	public LegaViewFilterSet find( String whereClause, String[] params)
	{
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null clause is replaced by an empty string, so no filter is applied; the clause text
		// is joined unchanged.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		LegaViewFilterSet set = new LegaViewFilterSet();

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement( sql);
			ps.setQueryTimeout( QUERY_TIMEOUT);

			if (params != null)
			{
				for ( int i = 0; i < params.length; i++)
					ps.setString( i+1, params[i]);
			}

			rs = ps.executeQuery();
			long highestId = 0;

			while (rs.next())
			{
				LegaViewFilter local = new LegaViewFilter();
				readResult( local, rs);
				local.setDepartmentList( getDatabaseDaoFactory().getLegaViewFilterDepartmentDao().getDepartmentIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setGroupList( getDatabaseDaoFactory().getLegaViewFilterGroupDao().getGroupIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setTypeList( getDatabaseDaoFactory().getLegaViewFilterTypeDao().getTypeIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setProcessList( getDatabaseDaoFactory().getLegaViewFilterProcessDao().getProcessIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setStatusList( getDatabaseDaoFactory().getLegaViewFilterStatusDao().getStatusIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setProjectList( getDatabaseDaoFactory().getLegaViewFilterProjectDao().getProjectIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setUserList( getDatabaseDaoFactory().getLegaViewFilterUserDao().getTempoUserIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setPCategoryIDList(getDatabaseDaoFactory().getLegaViewFilterCustomCategoryDao().getCustomCategoryIdAsCsv( local.getUserId(), local.getViewFilterId()));

				// Filters are stored by user id and view filter id joined by a comma, so every
				// row read is kept.
				set.addLegaViewFilter( local.getUserId() + "," + local.getViewFilterId(), local);

				// Example: rows with ViewFilterId "7", "12" and "abc" leave the set's highest id
				// at 12, because "abc" throws inside parseInt, that throw is swallowed, and 7 is
				// not above 12.
				try
				{
					highestId = Integer.parseInt( local.getViewFilterId());
					if (highestId > set.getHighestID())
						set.setHighestID(  highestId);
				}
				catch (Exception e) {} // in case ViewFilterId isn't numeric
			}

			return set;
		}
		catch (Exception e)
		{
			DatabaseContext.setRollback( Boolean.TRUE);
			throw new DatabaseException( e);
		}
		finally
		{
			closeResultSet( rs);
			closeStatement( ps);
			releaseConnection( conn);
			// The debug line holds the clause, the params joined by commas, the size of the set's
			// backing map and the elapsed milliseconds.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null)
			{
				sb.append( whereClause);
				sb.append( " ");
			}
			if (params != null)
			{
				for ( int i = 0; i < params.length; i++)
				{
					if (i > 0)
						sb.append( ",");
					sb.append( params[i]);
				}
			}
			if (set != null)
				sb.append( " # results = " + set.getLocalHashMap().size());
			sb.append( " took " + (after-before));
			logger.debug( sb.toString());
		}
	}

	/**
	 * Same query, binding and child-list loading as find, but the filters come back as a list in
	 * result-set order, with no key and no highest-id tracking.
	 */
	public java.util.List<LegaViewFilter> findList( String whereClause, String[] params)
	{
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<LegaViewFilter> result = new ArrayList<LegaViewFilter>();

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement( sql);
			ps.setQueryTimeout( QUERY_TIMEOUT);

			if (params != null)
			{
				for ( int i = 0; i < params.length; i++)
					ps.setString( i+1, params[i]);
			}

			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next())
			{
				LegaViewFilter local = new LegaViewFilter();
				readResult( local, rs);
				local.setDepartmentList( getDatabaseDaoFactory().getLegaViewFilterDepartmentDao().getDepartmentIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setGroupList( getDatabaseDaoFactory().getLegaViewFilterGroupDao().getGroupIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setTypeList( getDatabaseDaoFactory().getLegaViewFilterTypeDao().getTypeIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setProcessList( getDatabaseDaoFactory().getLegaViewFilterProcessDao().getProcessIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setStatusList( getDatabaseDaoFactory().getLegaViewFilterStatusDao().getStatusIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setProjectList( getDatabaseDaoFactory().getLegaViewFilterProjectDao().getProjectIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setUserList( getDatabaseDaoFactory().getLegaViewFilterUserDao().getTempoUserIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setPCategoryIDList(getDatabaseDaoFactory().getLegaViewFilterCustomCategoryDao().getCustomCategoryIdAsCsv( local.getUserId(), local.getViewFilterId()));

				// Appended without any key, so two rows with the same key would both appear in the
				// list.
				result.add( local);
			}

			return result;
		}
		catch (Exception e)
		{
			DatabaseContext.setRollback( Boolean.TRUE);
			throw new DatabaseException( e);
		}
		finally
		{
			closeResultSet( rs);
			closeStatement( ps);
			releaseConnection( conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null)
			{
				sb.append( whereClause);
				sb.append( " ");
			}
			if (params != null)
			{
				for ( int i = 0; i < params.length; i++)
				{
					if (i > 0)
						sb.append( ",");
					sb.append( params[i]);
				}
			}
			if (result != null)
				sb.append( " # results = " + result.size());
			sb.append( " took " + (after-before));
			logger.debug( sb.toString());
		}
	}

	/**
	 * Puts the rows into the given map, keyed as in find, without loading the child lists.
	 * Returns the highest numeric id found, or 0 when there are no rows.
	 */
	public long load( Map<String, LegaViewFilter> map, String whereClause, String[] params)
	{
		// Unlike find and findList, this reads only the fifteen main columns and makes no
		// child-DAO calls, so loading N rows costs one query instead of 1 + 8N.
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		long currentHighestId = 0;

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement( sql);
			ps.setQueryTimeout( QUERY_TIMEOUT);

			if (params != null)
			{
				for ( int i = 0; i < params.length; i++)
					ps.setString( i+1, params[i]);
			}

			rs = ps.executeQuery();
			while (rs.next())
			{
				LegaViewFilter local = new LegaViewFilter();
				readResult( local, rs);
				// Same "UserId,ViewFilterId" key as find; a key already in the map is replaced by
				// the newer row.
				map.put( local.getUserId() + "," + local.getViewFilterId(), local);

				try
				{
					// Only NumberFormatException is caught. Example: ids "3", "x" and "10" return
					// 10, and with no numeric ids the result stays 0.
					int highestId = Integer.parseInt( local.getViewFilterId());
					if (highestId > currentHighestId)
						currentHighestId = highestId;
				}
				catch (NumberFormatException e)
				{
					// non-numeric ids do not count toward the highest id
				}
			}
		}
		catch (Exception e)
		{
			DatabaseContext.setRollback( Boolean.TRUE);
			throw new DatabaseException( e);
		}
		finally
		{
			closeResultSet( rs);
			closeStatement( ps);
			releaseConnection( conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null)
			{
				sb.append( whereClause);
				sb.append( " ");
			}
			if (params != null)
			{
				for ( int i = 0; i < params.length; i++)
				{
					if (i > 0)
						sb.append( ",");
					sb.append( params[i]);
				}
			}
			if (map != null)
				sb.append( " # results = " + map.size());
			sb.append( " took " + (after-before));
			logger.debug( sb.toString());
		}

		return currentHighestId;
	}

	@Override
	public Map getAllMap()
	{
		// An empty clause means every row is read and grouped.
		return getAllMap( "");
	}

	/**
	 * Returns a HashMap from each user id to a LegaViewFilterSet holding that user's filters, with
	 * child lists and a highest numeric id per set. Example: rows (u1,3), (u1,5), (u2,2) give u1 a
	 * set of two with highest id 5 and u2 a set of one with highest id 2.
	 */
	public Map getAllMap( String whereClause)
	{
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		// The ORDER BY keeps each user's rows adjacent, which the grouping below needs: if one
		// user's rows were split into two runs, the second run's set would replace the first in
		// the map.
		String sql = getSelectSql() + " " + whereClause + " ORDER BY C_UserId";
		HashMap map = new HashMap();
		LegaViewFilterSet set = null;
		int numResults = 0;

		try
		{
			conn = getConnection();
			ps = conn.prepareStatement( sql);
			ps.setQueryTimeout( QUERY_TIMEOUT);

			rs = ps.executeQuery();
			long highestId = 0;
			// The first row whose user id differs from this starting value opens the first set.
			String lastUserId = "-1";

			while (rs.next())
			{
				LegaViewFilter local = new LegaViewFilter();
				readResult( local, rs);
				local.setDepartmentList( getDatabaseDaoFactory().getLegaViewFilterDepartmentDao().getDepartmentIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setGroupList( getDatabaseDaoFactory().getLegaViewFilterGroupDao().getGroupIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setTypeList( getDatabaseDaoFactory().getLegaViewFilterTypeDao().getTypeIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setProcessList( getDatabaseDaoFactory().getLegaViewFilterProcessDao().getProcessIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setStatusList( getDatabaseDaoFactory().getLegaViewFilterStatusDao().getStatusIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setProjectList( getDatabaseDaoFactory().getLegaViewFilterProjectDao().getProjectIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setUserList( getDatabaseDaoFactory().getLegaViewFilterUserDao().getTempoUserIdAsCsv( local.getUserId(), local.getViewFilterId()));
				local.setPCategoryIDList(getDatabaseDaoFactory().getLegaViewFilterCustomCategoryDao().getCustomCategoryIdAsCsv( local.getUserId(), local.getViewFilterId()));

				// A change of user id closes the previous user's set by putting it in the map and
				// starts a fresh one; the set of the final user is stored after the loop.
				if (!local.getUserId().equals( lastUserId))
				{
					if (set != null)
						map.put( lastUserId, set);
					// the userId has changed, so create this set
					set = new LegaViewFilterSet();
				}
				// The set's key uses the same "UserId,ViewFilterId" form as find.
				set.addLegaViewFilter( local.getUserId() + "," + local.getViewFilterId(), local);

				try
				{
					highestId = Integer.parseInt( local.getViewFilterId());
					if (highestId > set.getHighestID())
						set.setHighestID(  highestId);
				}
				catch (Exception e) {} // in case ViewFilterId isn't numeric

				lastUserId = local.getUserId();
				numResults++;
			}
			// Without this put, the last user's filters would be lost, since no later row changes
			// the id to trigger the store; with no rows, set stays null and an empty map comes
			// back.
			if (set != null)
				map.put( lastUserId, set);

			return map;
		}
		catch (Exception e)
		{
			// Unlike the other readers, this path prints the stack trace and rethrows without
			// setting the rollback flag.
			e.printStackTrace();
			throw new DatabaseException( e);
		}
		finally
		{
			closeResultSet( rs);
			closeStatement( ps);
			releaseConnection( conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (set != null)
				sb.append( " # results = " + numResults);
			sb.append( " took " + (after-before));
			logger.debug( sb.toString());
		}
	}
}
