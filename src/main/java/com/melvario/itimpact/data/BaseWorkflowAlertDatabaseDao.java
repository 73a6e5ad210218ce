/*
 * Maps rows of T_WorkflowAlert, keyed by AlertId and StatusId, to WorkflowAlert objects and back.
 * The SQL builders fix one column order, which readResult and the bind calls in insert, update and
 * delete must follow. Each operation gets a connection and prepares a statement with
 * QUERY_TIMEOUT. On any exception it marks DatabaseContext for rollback and rethrows a
 * DatabaseException, and its finally block closes and releases what it opened. Named IDs live in a
 * companion DAO reached through the factory, which must be set before most methods run; subclasses
 * may override deleteDependencies to remove child rows before a delete.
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

public abstract class BaseWorkflowAlertDatabaseDao extends DatabaseDao implements WorkflowAlertDbDao {

	/**
	 * Timeout in seconds, as JDBC setQueryTimeout defines it. It is applied to each statement this
	 * class prepares itself, but not to the JdbcTemplate path in update(String, String[]).
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BaseWorkflowAlertDatabaseDao.class.getName()); 

        /**
         * Stays null until setDatabaseDaoFactory is called. Every method that reads or writes
         * named IDs dereferences it inside its try block, so an unset factory surfaces as a
         * DatabaseException; load and the where-clause update and delete do not touch it.
         */
        private BaseDatabaseDaoFactory databaseDaoFactory;

	public BaseWorkflowAlertDatabaseDao() {
        	super();
        }

        public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        	this.databaseDaoFactory = databaseDaoFactory;
        }

        private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        	return this.databaseDaoFactory;
        }
	
	/**
	 * The column order here sets the positions 1 to 6 that readResult reads. The result has no
	 * WHERE clause, so callers append one; WITH (NOLOCK) is added only when isMSSQL() is true.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		
		sb.append("T_WorkflowAlert.C_" + getDBColumnName("AlertId"));
		sb.append(", T_WorkflowAlert.C_" + getDBColumnName("StatusId"));
		sb.append(", T_WorkflowAlert.C_" + getDBColumnName("Duration"));
		sb.append(", T_WorkflowAlert.C_" + getDBColumnName("TargetId"));
		sb.append(", T_WorkflowAlert.C_" + getDBColumnName("UpLevels"));
		sb.append(", T_WorkflowAlert.C_" + getDBColumnName("CalendarId"));
		sb.append( " FROM T_WorkflowAlert " );

		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}
	
	/**
	 * The six placeholders follow the column order above, and both insert methods bind values in
	 * exactly that order.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_WorkflowAlert (");
		
		sb.append("C_" + getDBColumnName("AlertId"));
		sb.append(", C_" + getDBColumnName("StatusId"));
		sb.append(", C_" + getDBColumnName("Duration"));
		sb.append(", C_" + getDBColumnName("TargetId"));
		sb.append(", C_" + getDBColumnName("UpLevels"));
		sb.append(", C_" + getDBColumnName("CalendarId"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append( ")" );
		return sb.toString();
	}
	
	/**
	 * The two key columns appear only in the WHERE clause, so they are never changed. Binding must
	 * supply the four data values first and then AlertId and StatusId, as update(WorkflowAlert)
	 * does.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_WorkflowAlert SET ");
		
		sb.append("C_" + getDBColumnName("Duration") + " = ?");
		sb.append(", C_" + getDBColumnName("TargetId") + " = ?");
		sb.append(", C_" + getDBColumnName("UpLevels") + " = ?");
		sb.append(", C_" + getDBColumnName("CalendarId") + " = ?");
		sb.append( " WHERE " );
		sb.append("C_" + getDBColumnName("AlertId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("StatusId") + " = ?");
		return sb.toString();
	}
	
	/**
	 * Removes only the main row; the delete methods handle named IDs and subclass dependencies
	 * separately.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowAlert ");
		sb.append( " WHERE " );
		sb.append("C_" + getDBColumnName("AlertId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("StatusId") + " = ?");
		return sb.toString();
	}
	
	@Override
	public WorkflowAlert findById(WorkflowAlert m) {
		return findById(m.getAlertId(), m.getStatusId());
	}
	
	@Override
	public WorkflowAlert findById(String AlertId, String StatusId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("AlertId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("StatusId") + " = ?");
                
		String sql = getSelectSql() + " " + whereClause.toString();
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(AlertId,12,ps,bindIndex++);
			bind(StatusId,12,ps,bindIndex++);
			rs = ps.executeQuery();
			// No match gives null; the finally block still closes the result set, statement and
			// connection.
			if (rs.next() == false) {
				return null;
			}
			WorkflowAlert local = new WorkflowAlert();
			readResult(local,rs);

                        local.setNamedIds(getDatabaseDaoFactory().getWorkflowAlertNamedValueDao().getNamedIdAsCsv(local.getAlertId(),local.getStatusId()));
			
			return local;
		} catch(Exception e) {
			// The rollback flag is set before the wrapped exception is thrown, so the surrounding
			// DatabaseContext sees the failure even if a caller catches it.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads the six columns strictly by position in getSelectSql order and passes each value
	 * through getDBProcessVar before storing it. Reordering the select list without changing this
	 * method would put values in the wrong fields. A null result set leaves m unchanged.
	 */
	protected void readResult(WorkflowAlert m, ResultSet rs) {
		if (rs == null) {
			return;
		}
		try {
			int index = 1;
			m.AlertId  = rs.getString(index++);
			m.AlertId = getDBProcessVar(m.AlertId);
			m.StatusId  = rs.getString(index++);
			m.StatusId = getDBProcessVar(m.StatusId);
			m.Duration  = rs.getString(index++);
			m.Duration = getDBProcessVar(m.Duration);
			m.TargetId  = rs.getString(index++);
			m.TargetId = getDBProcessVar(m.TargetId);
			m.UpLevels  = rs.getString(index++);
			m.UpLevels = getDBProcessVar(m.UpLevels);
			m.CalendarId  = rs.getString(index++);
			m.CalendarId = getDBProcessVar(m.CalendarId);
		} catch(Exception e) {
			throw new DatabaseException(e);
		}
	}

	@Override
	public int insert(WorkflowAlert m) {
 		int rowsInserted = 0;
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			int bindIndex = 1;
			bind(m.getAlertId(),12,ps,bindIndex++,true);
			bind(m.getStatusId(),12,ps,bindIndex++,true);
			bind(m.getDuration(),255,ps,bindIndex++,true);
			bind(m.getTargetId(),255,ps,bindIndex++,true);
			bind(m.getUpLevels(),255,ps,bindIndex++,true);
			bind(m.getCalendarId(),255,ps,bindIndex++,true);
			
 			rowsInserted = ps.executeUpdate();
			
			getDatabaseDaoFactory().getWorkflowAlertNamedValueDao().insertNamedIds(m.getAlertId(),m.getStatusId(),m.getNamedIds());
			
		} catch(Exception e) {
			// Prints the alert and the message to standard output before the rollback flag is set
			// and the exception is rethrown.
			System.out.println("can't insert " + m + "\n" + e.getMessage());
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

	@Override
	public int[] insert(WorkflowAlertSet set) {
		PreparedStatement ps = null;
 		int [] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
	
				WorkflowAlert m = (WorkflowAlert)iter.next();
				int bindIndex = 1;
				bind(m.getAlertId(),12,ps,bindIndex++,true);
				bind(m.getStatusId(),12,ps,bindIndex++,true);
				bind(m.getDuration(),255,ps,bindIndex++,true);
				bind(m.getTargetId(),255,ps,bindIndex++,true);
				bind(m.getUpLevels(),255,ps,bindIndex++,true);
				bind(m.getCalendarId(),255,ps,bindIndex++,true);
				ps.addBatch();
				
			}
			// The array holds one update count per batched alert, in the set's iteration order.
			rowsInserted = ps.executeBatch();
			
			// Named IDs are inserted per row only after executeBatch has written the main rows.
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
				WorkflowAlert m = (WorkflowAlert)iter.next();
				getDatabaseDaoFactory().getWorkflowAlertNamedValueDao().insertNamedIds(m.getAlertId(),m.getStatusId(),m.getNamedIds());
			}
		}
		catch(Exception e) {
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
	
	@Override
	public int update( String updateClause, String [] params ) {
		// The text is prefixed with "UPDATE T_WorkflowAlert ", so updateClause must begin with its
		// SET part. The call goes through getJdbcTemplate(), and this method itself sets neither
		// QUERY_TIMEOUT nor the rollback flag; named IDs are not touched.
		return getJdbcTemplate().update("UPDATE T_WorkflowAlert " + updateClause,params);
	}
	
	@Override
	public int update(WorkflowAlert m) {
  		int rowsUpdated = 0;
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			// Data values come first and the keys last, matching the placeholders in getUpdateSql.
			bind(m.getDuration(),255,ps,bindIndex++,true);
			bind(m.getTargetId(),255,ps,bindIndex++,true);
			bind(m.getUpLevels(),255,ps,bindIndex++,true);
			bind(m.getCalendarId(),255,ps,bindIndex++,true);
			bind(m.getAlertId(),12,ps,bindIndex++);
			bind(m.getStatusId(),12,ps,bindIndex++);

 			rowsUpdated = ps.executeUpdate();
 			
 			// Runs even when rowsUpdated is 0, so named IDs are updated whether or not a main row
 			// matched.
 			getDatabaseDaoFactory().getWorkflowAlertNamedValueDao().updateNamedIds(m.getAlertId(),m.getStatusId(),m.getNamedIds());
 			
		} catch(Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);		
		}
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated ;
	}
	
	/**
	* Hook for subclasses to delete dependent child records before a record is deleted.
	*/
	protected void deleteDependencies(String AlertId, String StatusId) {
	}
	
	@Override
	public void delete(String AlertId, String StatusId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
		
			// have the subclass do any dependency deletions
			deleteDependencies(AlertId,StatusId);
			getDatabaseDaoFactory().getWorkflowAlertNamedValueDao().deleteNamedIds(AlertId,StatusId);
			
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(AlertId,12,ps,bindIndex++);
			bind(StatusId,12,ps,bindIndex++);
			ps.executeUpdate();
		} catch(Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);		
		}
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
	
	@Override
	public void delete(WorkflowAlert m) {
		delete(m.getAlertId(),m.getStatusId());
	}
	
	@Override
	public void delete(WorkflowAlertSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
	
				WorkflowAlert m = (WorkflowAlert)iter.next();

				// have the subclass do any dependency deletions
				deleteDependencies(m.getAlertId(),m.getStatusId());
				
				int bindIndex = 1;
				bind(m.getAlertId(),12,ps,bindIndex++);
				bind(m.getStatusId(),12,ps,bindIndex++);
				ps.addBatch();
				
				getDatabaseDaoFactory().getWorkflowAlertNamedValueDao().deleteNamedIds(m.getAlertId(),m.getStatusId());
			}
			
			ps.executeBatch();
		}
		catch(Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);		
		}
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}


	@Override
	public void delete(String whereClause, String [] params ) {

		// NOTE: if this method is used to delete then the instance
		// of WorkflowAlert has to have children deleted separate
		
		StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowAlert ");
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
		} catch(Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);					
		}
		finally {
			closeStatement(ps);
			releaseConnection(conn);
			// Logged in the finally block, so the statement appears in the debug log even when the
			// delete failed.
			logger.debug(sb.toString());
		}
	}
	/**
	 * A null clause and null params make find select every row.
	 */
	public WorkflowAlertSet findAll() {
		return find(null,null);
	}
	/**
	 * Returns a WorkflowAlertSet keyed by "AlertId,StatusId", with named IDs loaded for each row,
	 * and records the highest numeric AlertId through setHighestID. For example, AlertIds "7",
	 * "12" and "abc" leave 12 as the highest.
	 */
	public WorkflowAlertSet find(String whereClause,String [] params) {
	
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		
		WorkflowAlertSet set = new WorkflowAlertSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {

				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
            long highestId = 0;
			while (rs.next()) {
				WorkflowAlert local = new WorkflowAlert();
				readResult(local,rs);
                local.setNamedIds(getDatabaseDaoFactory().getWorkflowAlertNamedValueDao().getNamedIdAsCsv(local.getAlertId(),local.getStatusId()));
				set.addWorkflowAlert(local.getAlertId()+","+local.getStatusId(),local);
                try {
                	// track the highest numeric id retrieved
                	highestId = Integer.parseInt(local.getAlertId());
                	if (highestId > set.getHighestID()) {
                		set.setHighestID(highestId);
                	}
                }
                catch(Exception e) {
                } 
			}
			return set;
		} catch(Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);					
		}
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// The debug line has the form "<whereClause> <params joined by commas> # results = n
			// took ms", and it is written whether the query succeeded or failed.
			long after = System.currentTimeMillis();			

			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause );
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
	 * Returns rows in result-set order with named IDs filled in; rows with equal keys each stay in
	 * the list.
	 */
	public List<WorkflowAlert> findList(String whereClause,String [] params) {
	
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<WorkflowAlert> result = new ArrayList<WorkflowAlert>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {

				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();

            long highestId = 0;
			while (rs.next()) {
				WorkflowAlert local = new WorkflowAlert();
				readResult(local,rs);

                local.setNamedIds(getDatabaseDaoFactory().getWorkflowAlertNamedValueDao().getNamedIdAsCsv(local.getAlertId(),local.getStatusId()));

				result.add(local);
			}
			return result;
		} catch(Exception e) {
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
				sb.append(whereClause );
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
			
			// Unlike find(...), no highest ID is tracked here. Rows are kept as separate list
			// entries instead of being keyed.
			if (result != null) {
				sb.append(" # results = " + result.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}
	
	
	/**
	 * Adds rows to the caller's map and returns the highest numeric AlertId seen, starting from 0.
	 * For example, "3", "10" and "x" return 10, while no rows or only non-numeric ids return 0. A
	 * later row with an existing key replaces the earlier entry, as Map.put does.
	 */
	public long load(Map<String, WorkflowAlert> map, String whereClause,String [] params) {
	
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		
        long currentHighestId = 0;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {

				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();

			while (rs.next()) {
				WorkflowAlert local = new WorkflowAlert();
				readResult(local,rs);
				// Rows are keyed by AlertId and StatusId joined by a comma, as in find. Named IDs
				// are not loaded here.
				map.put(local.getAlertId()+","+local.getStatusId(),local);
				// set the new highest dbid 
				try
				{
					int highestId = Integer.parseInt(local.getAlertId());
					if (highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				}
				catch (NumberFormatException e)
				{
					// non-numeric ids do not count toward the highest id
				}
			}
			return currentHighestId;
		} catch(Exception e) {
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
				sb.append(whereClause );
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
			
			// map.size() counts every entry in the map, including any that were there before the
			// call, so it can exceed the number of rows read.
			if (map != null) {
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}
}
