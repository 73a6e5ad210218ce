/*
 * Reads and writes resource filter rows in T_ResourceFilter over JDBC, and keeps six association
 * tables (task types, cost centers, skill classes, budget classes, resource statuses and teams) in
 * step through DAOs taken from the injected factory. SQL text is assembled from getDBColumnName
 * with a "C_" prefix, and readResult reads columns by position, so it depends on the column order
 * that getSelectSql emits. Each operation takes a connection, binds parameters in the order its
 * SQL string expects, and in finally closes the statement and result set and releases the
 * connection. On failure, all methods except getAllMap(String) and update(String, String[]) set
 * the DatabaseContext rollback flag and rethrow the cause wrapped in a DatabaseException.
 * setDatabaseDaoFactory has to be called before any method that loads or writes associations.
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
 * <p>Database implementation base class for ResourceFilterDbDao
 * </p>
 * 
 */
public abstract class BaseResourceFilterDatabaseDao extends DatabaseDao implements ResourceFilterDbDao {

	/**
	 * Timeout in seconds, given to setQueryTimeout on every statement this class prepares itself.
	 */
	private static int QUERY_TIMEOUT = 70;

	/**
	 * Receives the debug lines that report SQL text, bound values, result counts and elapsed
	 * milliseconds.
	 */
	private static Logger logger = LoggerFactory.getLogger(BaseResourceFilterDatabaseDao.class.getName());

	/**
	 * Source of the six association DAOs. If this is still null, the association calls throw
	 * inside each method's try block, and the catch turns that into a DatabaseException.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	// accept a database factory for access to other DAO types
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	/**
	 * Returns the field unchecked, so callers see null if the setter was never called.
	 */
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	/**
     * Get the select SQL statement used for data retrieval
     * 
     * @return The SQL select statement
     */
    protected String getSelectSql() {
        // The column order here is the positional order readResult reads: UserId, FilterId, Name,
        // Description, HideZeros, TaskFilterId. A column added or moved here must be mirrored
        // there.
        StringBuilder sb = new StringBuilder("SELECT ");
               sb.append("T_ResourceFilter." + "C_" + getDBColumnName("UserId"));
          sb.append(", T_ResourceFilter." + "C_" + getDBColumnName("FilterId"));
          sb.append(", T_ResourceFilter." + "C_" + getDBColumnName("Name"));
          sb.append(", T_ResourceFilter." + "C_" + getDBColumnName("Description"));
          sb.append(", T_ResourceFilter." + "C_" + getDBColumnName("HideZeros"));
          sb.append(", T_ResourceFilter." + "C_" + getDBColumnName("TaskFilterId"));
            sb.append(" FROM T_ResourceFilter ");

        // The table hint is appended after the table name, so any WHERE or ORDER BY text that
        // callers add lands after it.
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    protected String getInsertSql() {
        // Six columns and six placeholders. Insert binding follows this order, with UserId at
        // position 1 through TaskFilterId at position 6.
        StringBuilder sb = new StringBuilder("INSERT INTO T_ResourceFilter (");
        sb.append("C_" + getDBColumnName("UserId"));
        sb.append(", C_" + getDBColumnName("FilterId"));
        sb.append(", C_" + getDBColumnName("Name"));
        sb.append(", C_" + getDBColumnName("Description"));
        sb.append(", C_" + getDBColumnName("HideZeros"));
        sb.append(", C_" + getDBColumnName("TaskFilterId"));
        sb.append(") VALUES (");
            sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    protected String getUpdateSql() {
        // The four SET placeholders come first and the two key placeholders last, so update binds
        // Name through TaskFilterId at positions 1 to 4, then UserId at 5 and FilterId at 6.
        StringBuilder sb = new StringBuilder("UPDATE T_ResourceFilter SET ");
        sb.append("C_" + getDBColumnName("Name") + " = ?");
        sb.append(", C_" + getDBColumnName("Description") + " = ?");
        sb.append(", C_" + getDBColumnName("HideZeros") + " = ?");
        sb.append(", C_" + getDBColumnName("TaskFilterId") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("UserId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("FilterId") + " = ?");
        return sb.toString();
    }

    protected String getDeleteSql() {
        // Matches on both key columns. The single delete and the batch delete share this
        // statement.
        StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceFilter ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("UserId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("FilterId") + " = ?");
        return sb.toString();
    }

	/**
	 * Looks up by the object's key fields only; the other fields of local are ignored.
	 */
	@Override
	public ResourceFilter findById(ResourceFilter local) {
		// Find using object id's
		return findById(local.getUserId(), local.getFilterId());
	}

	/**
	 * Returns the row that matches both keys with its six association lists filled in as CSV
	 * strings, or null when no row matches. Only the first row of the result is read.
	 */
	@Override
	public ResourceFilter findById(String UserId, String FilterId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		
		// Appended after getSelectSql, which may already end with the NOLOCK hint.
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("FilterId") + " = ?");

		String sql = getSelectSql() + " " + whereClause.toString();
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// JDBC parameter indexes start at 1. The post-increment keeps the bind order in line
			// with the two placeholders in whereClause.
			int bindIndex = 1;
            bind(UserId, 12, ps, bindIndex++);
            bind(FilterId, 12, ps, bindIndex++);
			rs = ps.executeQuery();
			
			// Get the data
			if (rs.next()) {
                // readResult must run first, because the association lookups below take their keys
                // from the freshly read object.
                ResourceFilter local = new ResourceFilter();
                readResult(local, rs);
				// Set up associations
				local.setTaskTypeList(getDatabaseDaoFactory().getResourceFilterTaskTypeDao().getTaskTypeIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setCostCenterList(getDatabaseDaoFactory().getResourceFilterCostCenterDao().getCostCenterIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setSkillClassList(getDatabaseDaoFactory().getResourceFilterSkillClassDao().getSkillClassIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setBudgetClassList(getDatabaseDaoFactory().getResourceFilterBudgetClassDao().getBudgetClassIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setResourceStatusList(getDatabaseDaoFactory().getResourceFilterStatusDao().getResourceStatusIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setTeamList(getDatabaseDaoFactory().getResourceFilterTeamDao().getTeamIdAsCsv(local.getUserId(), local.getFilterId()));

				return local;
			} else {
				return null;
			}
			
		} catch (Exception ex) {
			// Roll the transaction
			DatabaseContext.setRollback(Boolean.TRUE);
			// Any failure, including one from an association DAO, marks the surrounding
			// transaction for rollback before the exception is rethrown.
			throw new DatabaseException(ex);
		} finally {
			// Clean up data access objects
			closeResultSet(rs);
			// These cleanup calls run on both return paths and on the exception path.
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	// Read results
	protected void readResult(ResourceFilter local, ResultSet rs) {
        // A null result set leaves local untouched and returns without error.
        if (rs == null) { return; }

        try {
            // Indexes 1 to 6 follow the select list of getSelectSql. Each raw string is passed
            // through getDBProcessVar before it is stored on the object.
            int index = 1;
                  local.UserId = rs.getString(index++); 
                local.UserId = getDBProcessVar(local.UserId); 
                  local.FilterId = rs.getString(index++); 
                local.FilterId = getDBProcessVar(local.FilterId); 
                  local.Name = rs.getString(index++); 
                local.Name = getDBProcessVar(local.Name); 
                  local.Description = rs.getString(index++); 
                local.Description = getDBProcessVar(local.Description); 
                  local.HideZeros = rs.getString(index++); 
                local.HideZeros = getDBProcessVar(local.HideZeros); 
                  local.TaskFilterId = rs.getString(index++); 
                local.TaskFilterId = getDBProcessVar(local.TaskFilterId); 
        } catch (Exception ex) {
            // Callers catch this as an Exception, and in most of them it is wrapped again after
            // the rollback flag is set.
            throw new DatabaseException(ex);

        }
    }

    /**
     * Inserts the parent row, then hands the same UserId and FilterId to the six association
     * inserts. The return value is the parent statement's update count only.
     */
    @Override
    public int insert(ResourceFilter localTarget) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
            // UserId goes through bindFk while the other five fields use bind with a trailing
            // true, following the column order of getInsertSql.
            bindFk(localTarget.getUserId(), 12, ps, bindIndex++);
              bind(localTarget.getFilterId(), 12, ps, bindIndex++, true); 
              bind(localTarget.getName(), 100, ps, bindIndex++, true); 
              bind(localTarget.getDescription(), 255, ps, bindIndex++, true); 
              bind(localTarget.getHideZeros(), 5, ps, bindIndex++, true); 
              bind(localTarget.getTaskFilterId(), 12, ps, bindIndex++, true); 
			// The parent row is executed before any association rows are written.
			rowsInserted = ps.executeUpdate();

			// Update associations
			getDatabaseDaoFactory().getResourceFilterTaskTypeDao().insertTaskTypeIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getTaskTypeList());
			getDatabaseDaoFactory().getResourceFilterCostCenterDao().insertCostCenterIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getCostCenterList());
			getDatabaseDaoFactory().getResourceFilterSkillClassDao().insertSkillClassIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getSkillClassList());
			getDatabaseDaoFactory().getResourceFilterBudgetClassDao().insertBudgetClassIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getBudgetClassList());
			getDatabaseDaoFactory().getResourceFilterStatusDao().insertResourceStatusIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getResourceStatusList());
			getDatabaseDaoFactory().getResourceFilterTeamDao().insertTeamIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getTeamList());
		} catch (Exception ex) {
			// Debug
			System.out.println("can't insert " + localTarget + "\n" + ex.getMessage());
			// Writes the failing object and the message to standard output and prints a stack
			// trace before the rollback flag is set.
			DebugUtil.printStackTrace(System.out);
			
			// Roll the transaction
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(ex);
		} finally {
			// Clean up JDBC objects
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}
	
	/**
	 * Queues every row of the set on one prepared statement and sends them as a single JDBC batch.
	 * The returned array holds the batch update counts in iteration order.
	 */
	@Override
	public int[] insert(ResourceFilterSet pSet) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			Iterator iter = pSet.getAllIter();
			while (iter.hasNext()) {
				ResourceFilter local = (ResourceFilter)iter.next();
				// Resets to 1 for each row, because the same statement's parameters are
				// overwritten before each addBatch.
				int bindIndex = 1;
                bindFk(local.getUserId(), 12, ps, bindIndex++);
                  bind(local.getFilterId(), 12, ps, bindIndex++, true); 
                  bind(local.getName(), 100, ps, bindIndex++, true); 
                  bind(local.getDescription(), 255, ps, bindIndex++, true); 
                  bind(local.getHideZeros(), 5, ps, bindIndex++, true); 
                  bind(local.getTaskFilterId(), 12, ps, bindIndex++, true); 
				ps.addBatch();
			}
			rowsInserted = ps.executeBatch();

			// The associations are written only after the batch has sent the parent rows.
			iter = pSet.getAllIter();
			// getAllIter is called again because the first loop used up the earlier iterator.
			while (iter.hasNext()) {
				ResourceFilter local = (ResourceFilter)iter.next();
				// Update associations
				getDatabaseDaoFactory().getResourceFilterTaskTypeDao().insertTaskTypeIds(local.getUserId(), local.getFilterId(), local.getTaskTypeList());
				getDatabaseDaoFactory().getResourceFilterCostCenterDao().insertCostCenterIds(local.getUserId(), local.getFilterId(), local.getCostCenterList());
				getDatabaseDaoFactory().getResourceFilterSkillClassDao().insertSkillClassIds(local.getUserId(), local.getFilterId(), local.getSkillClassList());
				getDatabaseDaoFactory().getResourceFilterBudgetClassDao().insertBudgetClassIds(local.getUserId(), local.getFilterId(), local.getBudgetClassList());
				getDatabaseDaoFactory().getResourceFilterStatusDao().insertResourceStatusIds(local.getUserId(), local.getFilterId(), local.getResourceStatusList());
				getDatabaseDaoFactory().getResourceFilterTeamDao().insertTeamIds(local.getUserId(), local.getFilterId(), local.getTeamList());
			}
		} catch (Exception ex) {
			// The whole set is printed, rather than a single row, since the failing element is not
			// known here.
			System.out.println("can't insert " + pSet);
			DebugUtil.printStackTrace(System.out);
			// Roll the transaction
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(ex);
		} finally {
            closeStatement(ps);
            releaseConnection(conn);
		}
		return rowsInserted;
	}
	
	/**
	 * Runs "UPDATE T_ResourceFilter " followed by updateClause as given, so the clause has to
	 * start with SET, and params fill its placeholders in order. It goes through
	 * getJdbcTemplate(), so no query timeout or rollback flag is set in this method, and
	 * association tables are not touched.
	 */
	@Override
	public  int update(String updateClause, String [] params) {
		int updateCount = this.getJdbcTemplate().update("UPDATE T_ResourceFilter " + updateClause, params);
		return updateCount;
	}
	
	/**
	 * Updates the non-key columns of the row that matches both keys, then rewrites the six
	 * association lists. The association updates run even when no parent row matched and the
	 * returned count is 0.
	 */
	@Override
	public  int update(ResourceFilter localTarget) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
              bind(localTarget.getName(), 100, ps, bindIndex++, true); 
              bind(localTarget.getDescription(), 255, ps, bindIndex++, true); 
              bind(localTarget.getHideZeros(), 5, ps, bindIndex++, true); 
              bind(localTarget.getTaskFilterId(), 12, ps, bindIndex++, true); 
            // The keys are bound last, at positions 5 and 6, to match the WHERE clause of
            // getUpdateSql.
            bind(localTarget.getUserId(), 12, ps, bindIndex++);
            bind(localTarget.getFilterId(), 12, ps, bindIndex++);
			rowsUpdated = ps.executeUpdate();

			// Update associations
			getDatabaseDaoFactory().getResourceFilterTaskTypeDao().updateTaskTypeIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getTaskTypeList());
			getDatabaseDaoFactory().getResourceFilterCostCenterDao().updateCostCenterIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getCostCenterList());
			getDatabaseDaoFactory().getResourceFilterSkillClassDao().updateSkillClassIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getSkillClassList());
			getDatabaseDaoFactory().getResourceFilterBudgetClassDao().updateBudgetClassIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getBudgetClassList());
			getDatabaseDaoFactory().getResourceFilterStatusDao().updateResourceStatusIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getResourceStatusList());
			getDatabaseDaoFactory().getResourceFilterTeamDao().updateTeamIds(localTarget.getUserId(), localTarget.getFilterId(), localTarget.getTeamList());
		} catch (Exception ex) {
			// Roll the transaction
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated;
	}

    // Hook for subclasses to delete dependent records
    protected  void deleteDependencies(String UserId, String FilterId) {
	}

	/**
     * Delete one resource filter together with its associations
	 */
	@Override
	public  void delete(String UserId, String FilterId) {
		// Order of steps: the subclass hook, then the six association deletes, then the parent
		// row, so dependent rows are removed first. If any earlier step throws, the parent delete
		// is never executed.
		PreparedStatement ps = null;
		Connection conn = null;
		
		try {
			// Delete all relationships
            deleteDependencies(UserId, FilterId);
			getDatabaseDaoFactory().getResourceFilterTaskTypeDao().deleteTaskTypeIds(UserId, FilterId);
			getDatabaseDaoFactory().getResourceFilterCostCenterDao().deleteCostCenterIds(UserId, FilterId);
			getDatabaseDaoFactory().getResourceFilterSkillClassDao().deleteSkillClassIds(UserId, FilterId);
			getDatabaseDaoFactory().getResourceFilterBudgetClassDao().deleteBudgetClassIds(UserId, FilterId);
			getDatabaseDaoFactory().getResourceFilterStatusDao().deleteResourceStatusIds(UserId, FilterId);
			getDatabaseDaoFactory().getResourceFilterTeamDao().deleteTeamIds(UserId, FilterId);

			// The connection is taken only after the hook and the association DAOs have finished
			// their work.
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
            bind(UserId, 12, ps, bindIndex++);
            bind(FilterId, 12, ps, bindIndex++);
			// The update count is ignored, so deleting a key that does not exist raises no error.
			ps.executeUpdate();
			
		} catch (Exception ex) {
			// Roll the transaction
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(ex);
		} finally {
			// Clean up JDBC objects
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
	
	/**
	 * Uses only the key fields of local.
	 */
	@Override
	public  void delete(ResourceFilter local) {
		// Delete using ResourceFilter objects
		delete(local.getUserId(), local.getFilterId());
	}
	
	/**
	 * For each element, the hook and the six association deletes run right away inside the loop,
	 * while the parent delete is only queued. All parent rows are sent in one batch after the
	 * loop, so the associations are gone before their parents.
	 */
	@Override
	public  void delete(ResourceFilterSet pSet) {
		// Delete using a ResourceFilterSet
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			Iterator iter = pSet.getAllIter();
			while (iter.hasNext()) {
				ResourceFilter local = (ResourceFilter)iter.next();

                deleteDependencies(local.getUserId(), local.getFilterId());
				// Reset for each element so that positions 1 and 2 are overwritten before
				// addBatch.
				int bindIndex = 1;
                bind(local.getUserId(), 12, ps, bindIndex++);
                bind(local.getFilterId(), 12, ps, bindIndex++);
				ps.addBatch();

				// Delete associations
				getDatabaseDaoFactory().getResourceFilterTaskTypeDao().deleteTaskTypeIds(local.getUserId(), local.getFilterId());
				getDatabaseDaoFactory().getResourceFilterCostCenterDao().deleteCostCenterIds(local.getUserId(), local.getFilterId());
				getDatabaseDaoFactory().getResourceFilterSkillClassDao().deleteSkillClassIds(local.getUserId(), local.getFilterId());
				getDatabaseDaoFactory().getResourceFilterBudgetClassDao().deleteBudgetClassIds(local.getUserId(), local.getFilterId());
				getDatabaseDaoFactory().getResourceFilterStatusDao().deleteResourceStatusIds(local.getUserId(), local.getFilterId());
				getDatabaseDaoFactory().getResourceFilterTeamDao().deleteTeamIds(local.getUserId(), local.getFilterId());
			}
			ps.executeBatch();
			
		} catch (Exception ex) {
			// Roll the transaction
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(ex);
		} finally {
			// Clean up JDBC objects
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
	
	/**
	 * Appends whereClause unchanged after the table name and binds params as strings at positions
	 * 1 to n, or binds nothing when params is null. An empty clause removes every row. Association
	 * tables and the subclass hook are not involved.
	 */
	@Override
	public void delete(String whereClause, String [] params) {
		// Delete based on the where clause
		StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceFilter ");
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			ps.executeUpdate();
			
		} catch (Exception ex) {
			// Roll the transaction
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(ex);
		} finally {
			// Clean up JDBC objects
			closeStatement(ps);
			releaseConnection(conn);
			// Sits in finally, so the SQL text is logged at debug level whether or not the delete
			// succeeded.
			logger.debug(sb.toString());
		}
	}
	
	/**
	 * Passing null for both the clause and the params selects every row.
	 */
	public ResourceFilterSet findAll() {
		// Get all records
		return find(null, null);
	}
	
	/**
	 * Returns a set keyed by "UserId,FilterId" with associations loaded, and records in the set
	 * the largest numeric FilterId seen. Params are bound as strings in order.
	 */
	public ResourceFilterSet find(String whereClause, String [] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		
		// A null clause becomes empty, so the select runs unfiltered. Any clause text is placed
		// after the FROM (and NOLOCK) part.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		
		ResourceFilterSet set = new ResourceFilterSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			
			// Get the data
			rs = ps.executeQuery();
			long highestId = 0L;
		
			while (rs.next()) {
				ResourceFilter local = new ResourceFilter();
                readResult(local, rs);
				local.setTaskTypeList(getDatabaseDaoFactory().getResourceFilterTaskTypeDao().getTaskTypeIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setCostCenterList(getDatabaseDaoFactory().getResourceFilterCostCenterDao().getCostCenterIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setSkillClassList(getDatabaseDaoFactory().getResourceFilterSkillClassDao().getSkillClassIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setBudgetClassList(getDatabaseDaoFactory().getResourceFilterBudgetClassDao().getBudgetClassIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setResourceStatusList(getDatabaseDaoFactory().getResourceFilterStatusDao().getResourceStatusIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setTeamList(getDatabaseDaoFactory().getResourceFilterTeamDao().getTeamIdAsCsv(local.getUserId(), local.getFilterId()));

                // The set is keyed by UserId and FilterId joined by a comma, so rows from
                // different users with the same FilterId are all kept.
                set.addResourceFilter(local.getUserId() + "," + local.getFilterId(), local);

                // Important: re-set the highest ID
                try {
                	  // Example: FilterIds "3", "12" and "x" leave the highest ID at 12. "x"
                	  // throws a NumberFormatException that the catch ignores, and so does any
                	  // value outside the int range.
                	  highestId = Integer.parseInt(local.getFilterId());
                	  if (highestId > set.getHighestID()) {
                		    set.setHighestID(highestId);
                	  }
                } catch (Exception ex) {
                	  // non-numeric ids are ignored
                }
			}
		} catch (Exception ex) {
			// Roll the transaction
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(ex);
		} finally {
			// Clean up JDBC objects
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// The timing line is built in finally, so it is logged on failure too. Example: clause
			// "WHERE a = ?" with params {"7"}, one row and 12 ms gives "WHERE a = ? 7 # results =
			// 1 took 12".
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
		
		// Return set
		return set;
	}
	
	/**
	 * Runs the same query as find but returns the objects in result-set order in a plain list.
	 * Nothing is keyed, so duplicate keys are all kept, and no highest ID is tracked.
	 */
	public  List<ResourceFilter> findList(String whereClause, String [] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
        
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        
		List<ResourceFilter> result = new ArrayList<ResourceFilter>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			
			// Get the data
			rs = ps.executeQuery();
			long highestId = 0L;

			while (rs.next()) {
				ResourceFilter local = new ResourceFilter();
                readResult(local, rs);
				
				local.setTaskTypeList(getDatabaseDaoFactory().getResourceFilterTaskTypeDao().getTaskTypeIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setCostCenterList(getDatabaseDaoFactory().getResourceFilterCostCenterDao().getCostCenterIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setSkillClassList(getDatabaseDaoFactory().getResourceFilterSkillClassDao().getSkillClassIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setBudgetClassList(getDatabaseDaoFactory().getResourceFilterBudgetClassDao().getBudgetClassIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setResourceStatusList(getDatabaseDaoFactory().getResourceFilterStatusDao().getResourceStatusIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setTeamList(getDatabaseDaoFactory().getResourceFilterTeamDao().getTeamIdAsCsv(local.getUserId(), local.getFilterId()));

				// Each object is added only after its six association lists are set.
				result.add(local);
			}
		} catch (Exception ex) {
			// Roll the transaction
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(ex);
		} finally {
			// Clean up JDBC objects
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
		
		// Return result
		return result;
	}
	
	/**
	 * Fills the caller's map, keyed as in find, and returns the largest FilterId seen, or 0 when
	 * there are no rows. The association lists are not loaded here.
	 */
	public long load(Map<String, ResourceFilter> pMapRef, String whereClause, String [] params) {
		// Captured before the connection is taken, so the elapsed time logged in finally includes
		// connection setup.
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		
		// Same select as find. pMapRef is neither cleared nor created here, so entries already in
		// the map stay unless a row with the same key replaces them.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			
			// Get the data
			rs = ps.executeQuery();
			long currentHighestId = 0L;
			
			while (rs.next()) {
				ResourceFilter local = new ResourceFilter();
                readResult(local, rs);
				
				// Later rows with the same UserId and FilterId overwrite earlier ones in pMapRef.
				pMapRef.put(local.getUserId() + "," + local.getFilterId(), local);
				
				// Important: re-set the highest ID
				try {
					// An int parse widened into the long maximum. Example: FilterIds "4" and "9"
					// return 9, and if every FilterId is non-numeric the result is 0.
					int highestId = Integer.parseInt(local.getFilterId());
					if (highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				} catch (NumberFormatException ex) {
					// non-numeric ids are ignored
				}
			}
			// Returned from inside try, while the finally block still closes the JDBC objects and
			// logs the timing.
			return currentHighestId;
		} catch (Exception ex) {
			// Roll the transaction
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(ex);
		} finally {
			// Clean up JDBC objects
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
            // Reports the map's total size, which counts any entries the caller had already put in
            // it, not only the rows read here.
            if (pMapRef != null) {
            	  sb.append(" # results = " + pMapRef.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
		}
	}

	/** Return a map containing all resource filter(s) for all users
	 */
	@Override
	public Map  getAllMap() {
		// An empty clause makes getAllMap(String) select every row, ordered by user.
		return getAllMap("");
	}

	/** Return a map of resource filter sets keyed by user id
	 */
	public Map	getAllMap(String whereClause) {

		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		
		// ORDER BY groups rows by user, which the set switching below relies on: one set is built
		// for each contiguous run of equal UserId values. whereClause is concatenated as given,
		// and the no-argument overload passes "".
		String sql = getSelectSql() + " " + whereClause + " ORDER BY C_UserId";
		HashMap   map = new HashMap();
		ResourceFilterSet set = null;

		int numResults = 0;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			// Get the data
			rs = ps.executeQuery();
			long highestId = 0L;
			// Starting value that the first row's UserId is compared against, so the first row
			// starts a new set unless a UserId equals "-1".
			String lastUserId = "-1";

			while (rs.next()) {
				ResourceFilter local = new ResourceFilter();
                readResult(local, rs);
				
				local.setTaskTypeList(getDatabaseDaoFactory().getResourceFilterTaskTypeDao().getTaskTypeIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setCostCenterList(getDatabaseDaoFactory().getResourceFilterCostCenterDao().getCostCenterIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setSkillClassList(getDatabaseDaoFactory().getResourceFilterSkillClassDao().getSkillClassIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setBudgetClassList(getDatabaseDaoFactory().getResourceFilterBudgetClassDao().getBudgetClassIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setResourceStatusList(getDatabaseDaoFactory().getResourceFilterStatusDao().getResourceStatusIdAsCsv(local.getUserId(), local.getFilterId()));
				local.setTeamList(getDatabaseDaoFactory().getResourceFilterTeamDao().getTeamIdAsCsv(local.getUserId(), local.getFilterId()));

				// Start a new set when the user changes
				if (!local.getUserId().equals(lastUserId)) {
					if (set != null) {
						map.put(lastUserId, set);	
					}
					set = new ResourceFilterSet();
				}
                set.addResourceFilter(local.getUserId() + "," + local.getFilterId(), local);

                // Important: re-set the highest ID
                try {
                	  highestId = Integer.parseInt(local.getFilterId());
                	  // The highest ID is tracked for each user's set, not across the whole map.
                	  if (highestId > set.getHighestID()) {
                		    set.setHighestID(highestId);
                	  }
                } catch (Exception ex) {
                	  // non-numeric ids are ignored
                }
                lastUserId  = local.getUserId();
                // Counts rows, not users, and this total is the number that gets logged.
                numResults += 1;
			}
			
			// Must add the final set to the map
			if (set != null) {
				map.put(lastUserId, set);	
			}
			
		} catch (Exception e) {
			// This catch prints the stack trace and rethrows without touching DatabaseContext.
			e.printStackTrace();
			throw new DatabaseException(e);
		} finally {
			// Clean up JDBC objects
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
	        // The count is appended only when at least one row was read. With no rows, the log
	        // shows only the elapsed time and the returned map is empty.
	        if (set != null) {
	        	sb.append(" # results = " + numResults);
	        }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
		}
		
		// Return result
		return map;
	}
}
