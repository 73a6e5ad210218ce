/*
 * Reads and writes rows of T_WorkflowInstruction, keyed by the pair RoleId and StatusId, over
 * plain JDBC for concrete subclasses of this abstract DAO. The four SQL builders supply statement
 * text, each naming columns as "C_" plus getDBColumnName, and the data methods prepare that text,
 * set QUERY_TIMEOUT, bind values in placeholder order and execute. Each method that opens its own
 * connection releases it in a finally block, and on any failure it sets the DatabaseContext
 * rollback flag and rethrows as DatabaseException. The query methods share getSelectSql and
 * readResult, so the order of the selected columns is fixed across them. find, findList and load
 * also write a debug line with the clause, the parameters, the result count and the elapsed
 * milliseconds.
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

public abstract class BaseWorkflowInstructionDatabaseDao extends DatabaseDao implements
		WorkflowInstructionDbDao {
	/**
	 * Seconds, the unit JDBC's setQueryTimeout uses. A statement running longer makes the driver
	 * throw, and that reaches callers as a DatabaseException.
	 */
	private static int QUERY_TIMEOUT = 70;
	/**
	 * Receives the debug lines written by find, findList, load and delete(String, String[]).
	 */
	private static Logger logger = LoggerFactory
			.getLogger(BaseWorkflowInstructionDatabaseDao.class.getName());
	
		

    /**
     * Stays null until setDatabaseDaoFactory is called.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;
    
    public void setDatabaseDaoFactory(
            BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return databaseDaoFactory;
    }
	
	/**
	 * Returns the select sql
	 */
	protected String getSelectSql() {
		// Columns are selected as RoleId, StatusId, Instructions, and readResult reads them by
		// position in exactly that order.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_WorkflowInstruction.C_" + getDBColumnName("RoleId"));
		sb.append(", T_WorkflowInstruction.C_" + getDBColumnName("StatusId"));
		sb.append(", T_WorkflowInstruction.C_" + getDBColumnName("Instructions"));
		sb.append(" FROM T_WorkflowInstruction ");
		// On SQL Server the table hint reads without taking shared locks. Either way the text ends
		// with a space, so callers can append a WHERE clause directly.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");                  
		}

		return sb.toString();
	}
	/**
	 * Returns the insert sql
	 */
	protected String getInsertSql() {
		// The three placeholders follow the column order, and both insert methods bind RoleId,
		// StatusId, Instructions to positions 1, 2, 3.
		StringBuilder sb = new StringBuilder("INSERT INTO T_WorkflowInstruction (");
		sb.append("C_" + getDBColumnName("RoleId"));
		sb.append(", C_" + getDBColumnName("StatusId"));
		sb.append(", C_" + getDBColumnName("Instructions"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");

		return sb.toString();
	}
	/**
	 * Returns the update sql
	 */
	protected String getUpdateSql() {
		// The new Instructions value is placeholder 1 and the key columns are 2 and 3, which is
		// the order update(WorkflowInstruction) binds them.
		StringBuilder sb = new StringBuilder("UPDATE T_WorkflowInstruction SET ");
		sb.append("C_" + getDBColumnName("Instructions")
				+ " = ?");
		sb.append(" WHERE ");
			sb.append("C_" + getDBColumnName("RoleId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("StatusId") + " = ?");
		return sb.toString();
	}
	/**
	 * Get the delete sql
	 */
	protected String getDeleteSql() {
		// Filters on the full two-column key only. It is shared by the single delete and the
		// batched delete.
		StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowInstruction ");
		sb.append(" WHERE ");
			sb.append("C_" + getDBColumnName("RoleId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("StatusId") + " = ?");
		return sb.toString();
	}

	/**
	 * Find the item by id
	 */
	@Override
	public WorkflowInstruction findById(WorkflowInstruction m) {
		// Only the key is used. Any Instructions value on the passed object is ignored.
		return findById(m.getRoleId(),m.getStatusId());
	}
	/**
	 * Find the item by id
	 */
	@Override
	public WorkflowInstruction findById(String RoleId,String StatusId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
			whereClause.append("C_" + getDBColumnName("RoleId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("StatusId") + " = ?");
		String sql = getSelectSql() + " "
				+ whereClause.toString();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// The counter maps RoleId to placeholder 1 and StatusId to placeholder 2, matching the
			// whereClause built above.
			int bindIndex = 1;
			bind(RoleId, Types.VARCHAR, ps, bindIndex++);
			bind(StatusId, Types.VARCHAR, ps, bindIndex++);
			rs = ps.executeQuery();
			// Only the first matching row is read. No match returns null rather than throwing.
			if (!rs.next()) {
				return null;
			}
			
			WorkflowInstruction local = new WorkflowInstruction();
			readResult(local, rs);
			return local;
		} catch (Exception e) {
		    // A DatabaseException thrown by readResult is unchecked, so this catch also takes it,
		    // sets the rollback flag and wraps it once more.
		    DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Runs on the null return as well, closing in the reverse order of opening.
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
	/**
	 * Read the result set from a query to populate the object
	 */
	protected void readResult(WorkflowInstruction m, ResultSet rs) {
		// A null result set leaves m unchanged.
		if (rs == null) {
			return;
		}
		try {
			// Positions follow getSelectSql: 1 is RoleId, 2 is StatusId, 3 is Instructions. A
			// column added there must be read here at the same position.
			int index = 1;
			m.RoleId = rs.getString(index++);
			m.RoleId=getDBProcessVar(m.RoleId); 
			m.StatusId = rs.getString(index++);
			m.StatusId=getDBProcessVar(m.StatusId); 
			m.Instructions = rs.getString(index++);
			m.Instructions=getDBProcessVar(m.Instructions); 
		} catch (Exception e) {
			// No rollback flag is set here; the calling methods' catch blocks set it.
			throw new DatabaseException(e);
		}
	}
	/**
	 * Insert the object
	 */
	@Override
	public int insert( WorkflowInstruction m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// Key values go through bindFk and Instructions through the five-argument bind, at
			// positions 1, 2, 3 of getInsertSql.
			bindFk(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
			bindFk(m.getStatusId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getInstructions(), 1024, ps, bindIndex++,true);
			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			// The failing object and message go to standard output before the rollback flag is set
			// and the exception is rethrown.
			System.out.println("can't insert " + m +"\n"+e.getMessage());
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
	 * Insert the object set
	 */
	@Override
	public int[] insert(WorkflowInstructionSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// One statement is reused for the whole set. bindIndex restarts at 1 for each item, so
			// each row's values replace the previous ones before addBatch queues them.
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				WorkflowInstruction m = (WorkflowInstruction) iter.next();
				int bindIndex = 1;
				bindFk(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
				bindFk(m.getStatusId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getInstructions(), 1024, ps, bindIndex++,true);
				ps.addBatch();
			}
			// The statement is prepared even for an empty set, and executeBatch then runs with no
			// queued rows.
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
		// One update count per queued row, in the set's iteration order.
		return rowsInserted;
	}

	
	/**
	 * Update the object
	 */
	@Override
	public int update(String updateClause, String[] params) {
    	// The clause follows the table name and a space, so it must start with SET and carry its
    	// own WHERE, e.g. "SET ... = ? WHERE ... = ?", with params in placeholder order. Unlike
    	// the other methods, this one sets no timeout or rollback flag itself.
    	return getJdbcTemplate().update("UPDATE T_WorkflowInstruction " + updateClause, params);
	}
    
	/**
	 * Update the object
	 */
	@Override
	public int update(WorkflowInstruction m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// Order follows getUpdateSql: new value 1, RoleId 2, StatusId 3.
			bind(m.getInstructions(), 1024, ps, bindIndex++,true);
			bind(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getStatusId(), Types.VARCHAR, ps, bindIndex++);
			// A key with no row gives 0 and no exception.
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
	 * Delete dependent objects here
	 */
	protected void deleteDependencies(String RoleId, String StatusId) {
	}
	/**
	 * Delete an element by id
	 */
	@Override
	public void delete(String RoleId, String StatusId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Dependent rows go first, inside the try, so a failure there also sets the rollback
			// flag and is wrapped.
			deleteDependencies(RoleId, StatusId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(RoleId, Types.VARCHAR, ps, bindIndex++);
			bind(StatusId, Types.VARCHAR, ps, bindIndex++);
			// The row count is discarded, so deleting a key with no row is silent.
			ps.executeUpdate();
			return;
		} catch (Exception e) {
		    DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Delete the given item
	 */
	@Override
	public void delete(WorkflowInstruction m) {
		 // Deletes by the object's key alone.
		 delete(m.getRoleId(),m.getStatusId());
	}
	/**
	 * Delete all items
	 */
	@Override
	public void delete(WorkflowInstructionSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				WorkflowInstruction m = (WorkflowInstruction) iter.next();
		 		// Every item's dependencies are deleted while rows are being queued, so all of
		 		// them are gone before executeBatch removes any main row.
		 		deleteDependencies(m.getRoleId(),m.getStatusId());
				int bindIndex = 1;
				bind(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getStatusId(), Types.VARCHAR, ps, bindIndex++);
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
     * Delete the object
     */
    @Override
    public void delete(String whereClause, String[] params) {
        // The clause is appended as given, so it must include the WHERE keyword. An empty string
        // deletes the whole table.
        StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowInstruction ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn= getConnection();
            ps= conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Each parameter is bound as a string at positions 1 to n, so the array length must
            // equal the clause's placeholder count.
            if(params!=null){
        		for(int i=0;i<params.length;i++){
        			ps.setString(i+1,params[i]);
        		}
        	}
           ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
    		releaseConnection(conn);
    		// Logged in finally, so a failed delete is logged too.
    		logger.debug(sb.toString());
        }
    }	
	
	/**
	 * Find all items
	 */
	public WorkflowInstructionSet findAll() {
		// Null clause and null params select every row.
		return find(null,null);
	}
	/**
	 * query using where clause
	 */
	public WorkflowInstructionSet find(String whereClause,String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// The caller's clause must include WHERE. Null adds nothing.
		String sql = getSelectSql() + " "
				+ (whereClause == null ? "" : whereClause);
    	// Created before the try, so the logging in finally can always count it.
    	WorkflowInstructionSet set=new WorkflowInstructionSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if(params!=null){
        		for(int i=0;i<params.length;i++){
        			ps.setString(i+1,params[i]);
        		}
        	}
			rs = ps.executeQuery();
			long highestId=0;
			while (rs.next()) {
				WorkflowInstruction local = new WorkflowInstruction();
				readResult(local, rs);
				// The set is keyed by RoleId and StatusId joined by a comma, so every row read is
				// kept.
				set.addWorkflowInstruction(local.getRoleId()+","+local.getStatusId(),local);
				try{
					// Example: RoleIds "7", "12", "abc" raise the highest ID to 12 when the set
					// held less. "abc" and a null RoleId fail to parse and are skipped.
					highestId=Integer.parseInt(local.getRoleId());
					if(highestId>set.getHighestID()){
						set.setHighestID(highestId);						
					}
				}catch(Exception e){
					//do nothing
				}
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
			// For clause "WHERE ... = ?", params {"5"}, 3 rows and 12 ms, the line is "WHERE ... =
			// ? 5 # results = 3 took 12".
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if(params!=null){
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (set != null) {
				sb.append(" # results = "
						+ set.getLocalHashMap().size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
		return set;
	}

	/**
	 * query using where clause and return the results as a list
	 */
	public List<WorkflowInstruction> findList(String whereClause,String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " "
				+ (whereClause == null ? "" : whereClause);
		// Rows stay in result-set order, and rows sharing a key all remain, since nothing here is
		// keyed.
		List<WorkflowInstruction> result = new ArrayList<WorkflowInstruction>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if(params!=null){
        		for(int i=0;i<params.length;i++){
        			ps.setString(i+1,params[i]);
        		}
        	}
			rs = ps.executeQuery();
			long highestId=0;
			while (rs.next()) {
				WorkflowInstruction local = new WorkflowInstruction();
				readResult(local, rs);
				result.add(local);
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
			if(params!=null){
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			
			if (result != null) {
				sb.append(" # results = "
						+ result.size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
		return result;
	}
	/**
	 * query using where clause and load a Map with the results
	 */
	public long load(Map<String,WorkflowInstruction> map,String whereClause,String[] params) {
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
			if(params!=null){
        		for(int i=0;i<params.length;i++){
        			ps.setString(i+1,params[i]);
        		}
        	}
			rs = ps.executeQuery();
			long currentHighestId=0;
			while (rs.next()) {
				WorkflowInstruction local = new WorkflowInstruction();
				readResult(local, rs);
				// Rows are keyed as in find(). Keys already in the caller's map are overwritten,
				// never cleared.
				map.put(local.getRoleId()+","+local.getStatusId(),local);
				// As in find(), a RoleId that is not an integer is skipped for the highest-ID
				// tracking and the row is still kept.
				// The return value is the largest numeric RoleId read, or 0 when no rows match.
				try{
					int highestId=Integer.parseInt(local.getRoleId());
					if(highestId>currentHighestId){
						currentHighestId=highestId;
					}
				}catch(NumberFormatException e){
					//do nothing
				}
			}
			// The finally block still runs its logging after this value is computed and before the
			// caller receives it.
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
			if(params!=null){
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			// The count is the map's full size, including entries the caller put in before this
			// call.
			if (map != null) {
				sb.append(" # results = "
						+ map.size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
	}

}
