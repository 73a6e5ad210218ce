/*
 * Reads and writes rows of the T_PlannedCellValue table, where each row is found by five string
 * key columns (project, component, resource, cell and owner) and carries one Value column. The
 * get*Sql methods build the statement text, naming each column as C_ plus the result of
 * getDBColumnName. The finders add the caller's clause after the select text, and readResult
 * copies each result row by position into a PlannedCellValue. Each method that runs SQL through
 * getConnection follows the same steps: prepare with the shared timeout, bind parameters in
 * placeholder order, and close result set, statement and connection in finally. On any exception
 * these methods set the rollback flag on DatabaseContext and rethrow it wrapped in
 * DatabaseException.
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
 * Abstract, so only a subclass can be created. Subclasses can override the protected SQL builders,
 * readResult and deleteDependencies to change the statements or to do extra work before deletes.
 */
public abstract class BasePlannedCellValueDatabaseDao extends DatabaseDao implements PlannedCellValueDbDao
{
	/**
	 * Passed to setQueryTimeout on every statement this class prepares itself. JDBC reads the
	 * value as seconds.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BasePlannedCellValueDatabaseDao.class.getName());
	private BaseDatabaseDaoFactory databaseDaoFactory;
	public void setDatabaseDaoFactory (BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}

	/**
	 * The six columns are listed in a fixed order, and readResult reads them back by position 1 to
	 * 6. Reordering them here means readResult must change too. The text ends after the table
	 * name, so callers append their own WHERE or ORDER BY clause.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_PlannedCellValue.C_" + getDBColumnName("ProjectId"));
		sb.append(", T_PlannedCellValue.C_" + getDBColumnName("ComponentId"));
		sb.append(", T_PlannedCellValue.C_" + getDBColumnName("ResourceId"));
		sb.append(", T_PlannedCellValue.C_" + getDBColumnName("CellId"));
		sb.append(", T_PlannedCellValue.C_" + getDBColumnName("OwnerId"));
		sb.append(", T_PlannedCellValue.C_" + getDBColumnName("Value"));
		sb.append(" FROM T_PlannedCellValue ");
		// On SQL Server the NOLOCK table hint reads without taking shared locks, so a select can
		// see rows that are not yet committed. The hint must come right after the table name,
		// before any appended clause.
		if ( isMSSQL() ) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}
	
	/**
	 * The six placeholders follow the column order above. Both insert methods bind ProjectId first
	 * and Value last to match.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_PlannedCellValue (");
		sb.append("C_" + getDBColumnName("ProjectId"));
		sb.append(", C_" + getDBColumnName("ComponentId"));
		sb.append(", C_" + getDBColumnName("ResourceId"));
		sb.append(", C_" + getDBColumnName("CellId"));
		sb.append(", C_" + getDBColumnName("OwnerId"));
		sb.append(", C_" + getDBColumnName("Value"));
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
	
	/**
	 * Value is the only column the statement changes, and its placeholder comes first.
	 * Placeholders 2 to 6 are the five keys in the WHERE clause, and update(PlannedCellValue)
	 * binds them in that order.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_PlannedCellValue SET ");
		sb.append("C_" + getDBColumnName("Value") + " = ?");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("CellId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("OwnerId") + " = ?");
		return sb.toString();
	}
	
	/**
	 * Matches on all five key columns, so one execution removes only the rows holding exactly that
	 * key. Both delete(String...) and delete(PlannedCellValueSet) reuse this text.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_PlannedCellValue ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("CellId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("OwnerId") + " = ?");
		return sb.toString();
	}
	
	/**
	 * Looks up a row using only the key getters of the given object. Its Value plays no part in
	 * the match.
	 */
	public PlannedCellValue findById(PlannedCellValue cellValue) {
		return findById (cellValue.getProjectId(), cellValue.getComponentId(), cellValue.getResourceId(), cellValue.getCellId(), cellValue.getOwnerId());
	} 
	
	/**
	 * Builds the same five-column key match as getUpdateSql and getDeleteSql, appends it to the
	 * select text, and returns either the first matching row or null.
	 */
	public PlannedCellValue findById(String ProjectId, String ComponentId, String ResourceId, String CellId, String OwnerId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("ProjectId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("CellId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("OwnerId") + " = ?");
		// For example, this gives the select text, a space, then " WHERE C_... = ? AND ..." with
		// five placeholders, bound below in the same key order.
		String sql = this.getSelectSql() + " " + whereClause.toString();
	    try {
			conn = this.getConnection();
			ps = conn.prepareStatement(sql);
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind (ProjectId, Types.VARCHAR, ps, bindIndex++);
			bind (ComponentId, Types.VARCHAR, ps, bindIndex++);
			bind (ResourceId, Types.VARCHAR, ps, bindIndex++);
			bind (CellId, Types.VARCHAR, ps, bindIndex++);
			bind (OwnerId, Types.VARCHAR, ps, bindIndex++);
			rs = ps.executeQuery();
			// The return inside the loop means at most one row is read, even if several rows
			// match. The finally block still closes everything before the value reaches the
			// caller.
			while (rs.next()) {
				PlannedCellValue cellValue = new PlannedCellValue();
	  	  		this.readResult(cellValue, rs);
	  	  		return cellValue; 
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.releaseConnection(conn);
		}
		// Reached only when the query returns no rows.
		return null;
	}

	/**
	 * Fills the fields of cellValue directly, in the column order of getSelectSql. A null result
	 * set leaves the object untouched. Any read failure is wrapped in DatabaseException, but
	 * unlike the public methods this one does not set the rollback flag itself.
	 */
	protected void readResult(PlannedCellValue cellValue, ResultSet rs) {
		if (rs == null) {
			return;
		}
		try {
			int index  = 1;
			// Each raw column string goes through getDBProcessVar before it is stored. Every
			// field, Value included, therefore holds the processed string rather than the raw one.
			cellValue.ProjectId = rs.getString(index++);
			cellValue.ProjectId = getDBProcessVar(cellValue.ProjectId);
			cellValue.ComponentId = rs.getString(index++);
			cellValue.ComponentId = getDBProcessVar(cellValue.ComponentId);
			cellValue.ResourceId = rs.getString(index++);
			cellValue.ResourceId = getDBProcessVar(cellValue.ResourceId);
			cellValue.CellId = rs.getString(index++);
			cellValue.CellId = getDBProcessVar(cellValue.CellId);
			cellValue.OwnerId = rs.getString(index++);
			cellValue.OwnerId = getDBProcessVar(cellValue.OwnerId);
			cellValue.Value = rs.getString(index++);
			cellValue.Value = getDBProcessVar(cellValue.Value);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the update count from executeUpdate for the single row.
	 */
	public int insert(PlannedCellValue cellValue) { 
		PreparedStatement ps = null;	
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement(getInsertSql());	
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// ProjectId is bound through bindFk. The other columns go through bind with an extra
			// true argument, and Value is bound with type code 20 rather than Types.VARCHAR. The
			// batch insert below uses the same calls, so a change here should be made there too.
			bindFk (cellValue.getProjectId(), Types.VARCHAR, ps, bindIndex++);
			bind (cellValue.getComponentId(), Types.VARCHAR, ps, bindIndex++, true);
			bind (cellValue.getResourceId(), Types.VARCHAR, ps, bindIndex++, true);
			bind (cellValue.getCellId(), Types.VARCHAR, ps, bindIndex++, true);
			bind (cellValue.getOwnerId(), Types.VARCHAR, ps, bindIndex++, true);
			bind (cellValue.getValue(), 20, ps, bindIndex++, true);
			rowsInserted = ps.executeUpdate();	
		} catch (Exception e) {
			// Writes the failing value and the message to standard output before the rollback flag
			// is set and the exception is rethrown.
			System.out.println ("can't insert " + cellValue + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			this.closeStatement(ps);
			this.releaseConnection(conn);
		}
		return rowsInserted;
	}

	/**
	 * Uses one prepared statement for the whole set. Each element is bound in full and added as a
	 * batch entry, and all entries are sent together by a single executeBatch.
	 */
	public int[] insert(PlannedCellValueSet set) {
		PreparedStatement ps = null;	
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement(this.getInsertSql());	
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				PlannedCellValue cellValue = (PlannedCellValue) iter.next();
				int bindIndex = 1;
				bindFk (cellValue.getProjectId(), Types.VARCHAR, ps, bindIndex++);
				bind (cellValue.getComponentId(), Types.VARCHAR, ps, bindIndex++, true);
				bind (cellValue.getResourceId(), Types.VARCHAR, ps, bindIndex++, true);
				bind (cellValue.getCellId(), Types.VARCHAR, ps, bindIndex++, true);
				bind (cellValue.getOwnerId(), Types.VARCHAR, ps, bindIndex++, true);
				bind (cellValue.getValue(), 20, ps, bindIndex++, true);
				ps.addBatch();
			}
			// Holds one update count per batch entry, in the order the iterator produced the
			// elements. It stays null only if an exception is thrown, and in that case the method
			// does not return normally.
			rowsInserted = ps.executeBatch();	
		} catch (Exception e) {
			System.out.println ("can't insert " + set);
            DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			this.closeStatement(ps);
			this.releaseConnection(conn);
		}
		return rowsInserted;
	}

    /**
     * Runs through getJdbcTemplate() instead of getConnection(). This path uses neither
     * QUERY_TIMEOUT nor the rollback flag handling. The clause is appended after the table name,
     * so it must begin with SET, for example "SET C_... = ? WHERE C_... = ?", with params bound in
     * that order.
     */
    public int update(String updateClause, String[] params) {
    	return getJdbcTemplate().update("UPDATE T_PlannedCellValue " + updateClause, params);
    }

	/**
	 * Writes the Value of the given object to the row matching its five keys. It returns the
	 * update count, which is 0 when no row has that key.
	 */
	public int update(PlannedCellValue cellValue) {
		PreparedStatement ps = null;	
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement(this.getUpdateSql());	
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// Value fills placeholder 1, then ProjectId to OwnerId fill 2 to 6, matching
			// getUpdateSql. The keys are bound without the extra true argument that insert passes.
			bind (cellValue.getValue(), 20, ps, bindIndex++, true);
			bind (cellValue.getProjectId(), Types.VARCHAR, ps, bindIndex++);
			bind (cellValue.getComponentId(), Types.VARCHAR, ps, bindIndex++);
			bind (cellValue.getResourceId(), Types.VARCHAR, ps, bindIndex++);
			bind (cellValue.getCellId(), Types.VARCHAR, ps, bindIndex++);
			bind (cellValue.getOwnerId(), Types.VARCHAR, ps, bindIndex++);
			rowsUpdated = ps.executeUpdate();	
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			this.closeStatement(ps);
			this.releaseConnection(conn);
		}
		return rowsUpdated;
	}

	/**
	 * A hook called before each keyed delete. It does nothing here, and subclasses can override
	 * it.
	 */
	protected void deleteDependencies (String ProjectId, String ComponentId, String ResourceId, String CellId, String OwnerId) {
	}	
	
	/**
	 * The hook runs before a connection is obtained. An exception from it is still caught below,
	 * so it sets the rollback flag and comes out as DatabaseException.
	 */
	public void delete(String ProjectId, String ComponentId, String ResourceId, String CellId, String OwnerId) {
		PreparedStatement ps = null;	
		Connection conn = null;
		try {
			this.deleteDependencies (ProjectId, ComponentId, ResourceId, CellId, OwnerId);
			conn = this.getConnection();
			ps = conn.prepareStatement(getDeleteSql());
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind (ProjectId, Types.VARCHAR, ps, bindIndex++);
			bind (ComponentId, Types.VARCHAR, ps, bindIndex++);
			bind (ResourceId, Types.VARCHAR, ps, bindIndex++);
			bind (CellId, Types.VARCHAR, ps, bindIndex++);
			bind (OwnerId, Types.VARCHAR, ps, bindIndex++);
			ps.executeUpdate();	
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			this.closeStatement(ps);
			this.releaseConnection(conn);
		}
	}
	
	public void delete(PlannedCellValue cellValue) {
		delete (cellValue.getProjectId(), cellValue.getComponentId(), cellValue.getResourceId(), cellValue.getCellId(), cellValue.getOwnerId());
	}	

	/**
	 * For every element, the hook runs and the element's keys are added to one batch. The deletes
	 * are sent together only after the loop ends.
	 */
	public void delete(PlannedCellValueSet set) {
		PreparedStatement ps = null;	
		Connection conn = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement(this.getDeleteSql());	
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				PlannedCellValue cellValue = (PlannedCellValue) iter.next();
				// This hook call runs for every element before any row is deleted. The batch
				// executes only after the whole set has been walked.
				this.deleteDependencies (cellValue.getProjectId(), cellValue.getComponentId(), cellValue.getResourceId(), cellValue.getCellId(), cellValue.getOwnerId());
				int bindIndex = 1;
				bind (cellValue.getProjectId(), Types.VARCHAR, ps, bindIndex++);
				bind (cellValue.getComponentId(), Types.VARCHAR, ps, bindIndex++);
				bind (cellValue.getResourceId(), Types.VARCHAR, ps, bindIndex++);
				bind (cellValue.getCellId(), Types.VARCHAR, ps, bindIndex++);
				bind (cellValue.getOwnerId(), Types.VARCHAR, ps, bindIndex++);
				ps.addBatch();
			}
			ps.executeBatch();	
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			this.closeStatement(ps);
			this.releaseConnection(conn);
		}
	}
	
    /**
     * Appends the caller's text straight after the table name, so it must start with WHERE. Unlike
     * the keyed deletes, this method does not call deleteDependencies.
     */
    public void delete(String whereClause, String[] params) {
    	StringBuilder sb = new StringBuilder("DELETE FROM T_PlannedCellValue ");
    	sb.append(whereClause);
		PreparedStatement ps = null;	
		Connection conn = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement(sb.toString());
		    ps.setQueryTimeout(QUERY_TIMEOUT);
		    // Each param is bound as a string at its 1-based position. For example, {"p1","c2"}
		    // fills placeholder 1 with p1 and placeholder 2 with c2. A null array binds nothing.
		    if (params != null) {
			    for (int i=0; i< params.length; i++) {
			    	ps.setString(i+1,params[i]);
			    }
			}
			ps.executeUpdate();	
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			this.closeStatement(ps);
			this.releaseConnection(conn);
		      // The statement text is logged at debug level in finally, so it is also logged when
		      // the delete fails.
		      logger.debug(sb.toString());
		}
    }
    
	/**
	 * With no clause and no params, the bare select text runs and returns every row of the table.
	 */
	public PlannedCellValueSet findAll() {
		return find (null, null);
	}

	/**
	 * Runs the select with an optional clause and string params, and collects the rows into a
	 * PlannedCellValueSet under the comma-joined key. It logs timing and the result count at debug
	 * level.
	 */
	public PlannedCellValueSet find (String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null whereClause becomes an empty string, so the plain select text followed by one
		// trailing space runs unchanged.
		String sql = this.getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		PlannedCellValueSet set = new PlannedCellValueSet();
	    try {
			conn = this.getConnection();
			ps = conn.prepareStatement(sql);
		    ps.setQueryTimeout(QUERY_TIMEOUT);
		    int i;
		    if (params != null) {
			    for (i=0; i< params.length; i++) {
			    	ps.setString(i+1,params[i]);
			    }
			}
			rs = ps.executeQuery();
			long highestId = 0;
		    while (rs.next()) {
		    	PlannedCellValue cellValue = new PlannedCellValue();
		  	  	this.readResult(cellValue, rs);
                // The set is keyed by ProjectId, ComponentId, ResourceId, CellId and OwnerId
                // joined by commas, so every row read is kept.
                set.addPlannedCellValue(cellValue.getProjectId() + "," + cellValue.getComponentId() + "," + cellValue.getResourceId() + "," + cellValue.getCellId() + "," + cellValue.getOwnerId(), cellValue);
		    }
	  	  	// The set is returned from inside try, and the finally block still closes the
	  	  	// resources and writes the log line.
	  	  	return set;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.releaseConnection(conn);
		      // Builds a debug line of the clause, the comma-joined params, the set's map size and
		      // the elapsed milliseconds. For example: "WHERE C_x = ? p1 # results = 3 took 12".
		      long after = System.currentTimeMillis();
		      StringBuilder sb = new StringBuilder();
		      if ( whereClause != null ) {
		    	  sb.append (whereClause);
		    	  sb.append(" ");
		      }
		      if ( params != null ) {
				  for (int i=0; i< params.length; i++) {
				    if ( i > 0 ) {
				      sb.append(",");
				    }
				    sb.append(params[i]);
				  }
		      }
		      if ( set != null ) {
		    	  sb.append (" # results = " + set.getLocalHashMap().size());
		      }
		      sb.append(" took " + (after-before));
		      logger.debug(sb.toString());
		}
	}

	/**
	 * Same query and bind steps as find, but the rows go into a list.
	 */
	public List<PlannedCellValue> findList (String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = this.getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<PlannedCellValue> result = new ArrayList<PlannedCellValue>();
	    try {
			conn = this.getConnection();
			ps = conn.prepareStatement(sql);
		    ps.setQueryTimeout(QUERY_TIMEOUT);
		    if (params != null) {
			    for (int i=0; i< params.length; i++) {
			    	ps.setString(i+1,params[i]);
			    }
			}
			rs = ps.executeQuery();
			long highestId = 0;
		    while (rs.next()) {
		    	PlannedCellValue cellValue = new PlannedCellValue();
		  	  	this.readResult(cellValue, rs);
	  	  		// Each row read is appended in result-set order with no key lookup, so rows that
	  	  		// share a key all stay in the list.
	  	  		result.add(cellValue);
		    }
			return result;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.releaseConnection(conn);
		      long after = System.currentTimeMillis();
		      StringBuilder sb = new StringBuilder();
		      if ( whereClause != null ) {
		    	  sb.append (whereClause);
		    	  sb.append(" ");
		      }
		      if ( params != null ) {
				  for (int i=0; i< params.length; i++) {
				    if ( i > 0 ) {
				      sb.append(",");
				    }
				    sb.append(params[i]);
				  }
		      }
		      if ( result != null ) {
		    	  sb.append (" # results = " + result.size());
		      }
		      sb.append(" took " + (after-before));
		      logger.debug(sb.toString());
		}
	}

    /**
     * Fills the caller's map instead of creating a new container. A null map makes put throw, and
     * that exception is wrapped in DatabaseException like any other failure.
     */
    public long load (Map<String, PlannedCellValue> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = this.getSelectSql() + " " + (whereClause == null ? "" : whereClause);
	    try {
			conn = this.getConnection();
			ps = conn.prepareStatement(sql);
		    ps.setQueryTimeout(QUERY_TIMEOUT);
		    if (params != null) {
			    for (int i=0; i< params.length; i++) {
			    	ps.setString(i+1,params[i]);
			    }
			}
			rs = ps.executeQuery();
			long currentHighestId = 0;
		    while (rs.next()) {
		    	PlannedCellValue cellValue = new PlannedCellValue();
		  	  	this.readResult(cellValue, rs);
	  	  		// Same key as find(). Rows go into the caller's map and replace any entry
	  	  		// already stored under that key.
	  	  		map.put(cellValue.getProjectId() + "," + cellValue.getComponentId() + "," + cellValue.getResourceId() + "," + cellValue.getCellId() + "," + cellValue.getOwnerId(), cellValue);
		    }
			return currentHighestId;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			this.closeResultSet(rs);
			this.closeStatement(ps);
			this.releaseConnection(conn);
		      long after = System.currentTimeMillis();
		      StringBuilder sb = new StringBuilder();
		      if ( whereClause != null ) {
		    	  sb.append (whereClause);
		    	  sb.append(" ");
		      }
		      if ( params != null ) {
				  for (int i=0; i< params.length; i++) {
				    if ( i > 0 ) {
				      sb.append(",");
				    }
				    sb.append(params[i]);
				  }
		      }
		      // The logged count is the map's total size afterwards, so it includes any entries
		      // the map already held before the call.
		      if ( map != null ) {
		    	  sb.append (" # results = " + map.size());
		      }
		      sb.append(" took " + (after-before));
		      logger.debug(sb.toString());
		}
	}
}
