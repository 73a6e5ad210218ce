/*
 * Updates one LegaViewFilter row over JDBC and then rewrites its link-table rows through the DAOs
 * of the factory it is given. update binds the filter's fields to the statement from getUpdateSql
 * and runs it. It then passes the same user id and view filter id, with each id list, to the
 * department, group, type, process, status, project, user and custom category DAOs in turn.
 * setDatabaseDaoFactory must be called first, because update reads those DAOs from the stored
 * factory.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * The JDBC implementation of the LegaViewFilterDao over T_LegaViewFilter and its link tables.
 */
public class LegaViewFilterDatabaseDao extends BaseLegaViewFilterDatabaseDao {

	/**
	 * Timeout in seconds, which is the unit JDBC's setQueryTimeout reads.
	 */
	private static int QUERY_TIMEOUT = 70;

	private BaseDatabaseDaoFactory databaseDaoFactory;

	public LegaViewFilterDatabaseDao() {
	}

	@Override
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		super.setDatabaseDaoFactory(databaseDaoFactory);
		// Kept here as well as in the base class, because update fetches the link-table DAOs from
		// this field.
		this.databaseDaoFactory = databaseDaoFactory;
	}

	/**
	 * Writes the row through getUpdateSql, then replaces the id lists of the link tables.
	 */
	public int update(LegaViewFilter m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Binding must follow the placeholder order of getUpdateSql: thirteen column values,
			// then the user id and view filter id that select the row.
			int bindIndex = 1;
			bind(m.getOwnerId(), 12, ps, bindIndex++, true);
			bind(m.getMasterId(), 12, ps, bindIndex++, true);
			bind(m.getName(), 200, ps, bindIndex++, true);
			bind(m.getMinimumSD(), 30, ps, bindIndex++, true);
			bind(m.getMaximumSD(), 30, ps, bindIndex++, true);
			bind(m.getMinimumPCD(), 30, ps, bindIndex++, true);
			bind(m.getMaximumPCD(), 30, ps, bindIndex++, true);
			bind(m.getScope(), 20, ps, bindIndex++, true);
			bind(m.getIgnoreFilter(), 255, ps, bindIndex++, true);
			bind(m.getVTEList(), 1024, ps, bindIndex++, true);
			bind(m.getAssociationList(), 5000, ps, bindIndex++, true);
			bind(m.getDescription(), 1024, ps, bindIndex++, true);
			bind(m.getPCategoryValueList(), 5000, ps, bindIndex++, true);
			bind(m.getUserId(), 12, ps, bindIndex++);
			bind(m.getViewFilterId(), 40, ps, bindIndex++);
			rowsUpdated = ps.executeUpdate();

			// These calls run even when rowsUpdated is 0, and the count returned covers only the
			// main row.
			databaseDaoFactory.getLegaViewFilterDepartmentDao().updateDepartmentIds(m.getUserId(), m.getViewFilterId(), m.getDepartmentList());
			databaseDaoFactory.getLegaViewFilterGroupDao().updateGroupIds(m.getUserId(), m.getViewFilterId(), m.getGroupList());
			databaseDaoFactory.getLegaViewFilterTypeDao().updateTypeIds(m.getUserId(), m.getViewFilterId(), m.getTypeList());
			databaseDaoFactory.getLegaViewFilterProcessDao().updateProcessIds(m.getUserId(), m.getViewFilterId(), m.getProcessList());
			databaseDaoFactory.getLegaViewFilterStatusDao().updateStatusIds(m.getUserId(), m.getViewFilterId(), m.getStatusList());
			databaseDaoFactory.getLegaViewFilterProjectDao().updateProjectIds(m.getUserId(), m.getViewFilterId(), m.getProjectList());
			databaseDaoFactory.getLegaViewFilterUserDao().updateTempoUserIds(m.getUserId(), m.getViewFilterId(), m.getUserList());
			databaseDaoFactory.getLegaViewFilterCustomCategoryDao().updateCustomCategoryIds(m.getUserId(), m.getViewFilterId(), m.getPCategoryIDList());
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Runs on success and on failure alike, so the statement is closed and the connection
			// released in both cases.
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated;
	}
}
