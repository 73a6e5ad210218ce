/*
 * Maps rows of T_WorkflowProcess to WorkflowProcess objects and back, building its select, insert,
 * update and delete SQL from column names returned by getDBColumnName. Most methods follow one
 * pattern: take a connection, prepare a statement with a query timeout, bind values in column
 * order, and in finally close the result set and statement and release the connection; on failure
 * they set the DatabaseContext rollback flag and rethrow as DatabaseException. The status, type
 * and role id lists of each process live in three child DAOs reached through the factory, so
 * setDatabaseDaoFactory must be called before any method that touches them. Reads fill those lists
 * as CSV, writes insert, update or delete them next to the parent row, and deletes remove
 * dependencies, then children, then the parent. The find, findList and load methods log their
 * clause, parameters, result count and elapsed milliseconds at debug level.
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
 * Main SQL DAO for WorkflowProcess Data Model for database interaction
 *
 */
public abstract class BaseWorkflowProcessDatabaseDao extends DatabaseDao implements WorkflowProcessDbDao {
    /**
     * setQueryTimeout reads this value as seconds, so any statement here may run up to 70 seconds
     * before the driver cancels it; being static, it is shared by every instance.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseWorkflowProcessDatabaseDao.class.getName());

    /**
     * Stays null until setDatabaseDaoFactory is called; a method that reaches the child DAOs
     * before then fails inside its try block and surfaces as a DatabaseException.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }

    
    /**
     * Columns come in the fixed order ProcessId, Name, Description, which readResult relies on
     * when it reads positions 1 to 3. No WHERE clause is added; callers append their own after a
     * space.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_WorkflowProcess." + "C_" + getDBColumnName("ProcessId"));
        sb.append(", T_WorkflowProcess." + "C_" + getDBColumnName("Name"));
        sb.append(", T_WorkflowProcess." + "C_" + getDBColumnName("Description"));
        sb.append(" FROM T_WorkflowProcess ");
        // On SQL Server, the NOLOCK table hint reads without taking shared locks, so reads do not
        // wait on writers but may see uncommitted rows.
        if (isMSSQL())
            sb.append(" WITH (NOLOCK) ");

        return sb.toString();
    }
    
    /**
     * The placeholder order ProcessId, Name, Description must match the bind order in both insert
     * methods.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_WorkflowProcess (");
                sb.append("C_" + getDBColumnName("ProcessId"));
        sb.append(", C_" + getDBColumnName("Name"));
        sb.append(", C_" + getDBColumnName("Description"));
        sb.append(") VALUES (");
                sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * The key comes last, so update(WorkflowProcess) binds Name at 1, Description at 2 and
     * ProcessId at 3.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_WorkflowProcess SET ");
                sb.append("C_" + getDBColumnName("Name") + " = ?");
        sb.append(", C_" + getDBColumnName("Description") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProcessId") + " = ?");

        return sb.toString();
    }
    
    /**
     * The single placeholder is the key; delete(WorkflowProcessSet) reuses one statement built
     * from this SQL for every batch entry.
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowProcess ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProcessId") + " = ?");
        return sb.toString();
    }

    @Override
    public WorkflowProcess findById(WorkflowProcess m) {
        return findById(m.getProcessId());
    }

    @Override
    public WorkflowProcess findById(String ProcessId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("ProcessId") + " = ?");
        String sql = getSelectSql() + " " + whereClause.toString();
        try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
            bind(ProcessId, 12, ps, bindIndex++);
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            
            WorkflowProcess local = new WorkflowProcess();
            readResult(local, rs);
            // The child lookups use the id as read back from the row, after getDBProcessVar, not
            // the argument.
            local.setStatusIdList(getDatabaseDaoFactory().getWorkflowProcessStatusValueDao().getStatusIdAsCsv(local.getProcessId()));
            local.setTypeIdList(getDatabaseDaoFactory().getWorkflowProcessTypeValueDao().getTypeIdAsCsv(local.getProcessId()));
            local.setRoleIdList(getDatabaseDaoFactory().getWorkflowProcessRoleValueDao().getRoleIdAsCsv(local.getProcessId()));
            
            return local;
        } catch (Exception e) {
            // The same step as in every other failing method with a try block: flag rollback, then
            // wrap the cause.
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            // This also runs on the early null return, so the resources are released on every
            // path.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Reads by position, so it depends on the column order of getSelectSql, and it passes each raw
     * value through getDBProcessVar. A null result set leaves m unchanged. Errors here are wrapped
     * without setting the rollback flag, and the caller's catch sets it.
     */
    protected void readResult(WorkflowProcess m, ResultSet rs) {
        if (rs == null)
            return;

        try {
            int index = 1;
            m.ProcessId = rs.getString(index++);
            m.ProcessId = getDBProcessVar(m.ProcessId);
            m.Name = rs.getString(index++);
            m.Name = getDBProcessVar(m.Name);
            m.Description = rs.getString(index++);
            m.Description = getDBProcessVar(m.Description);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Inserts a single record for the Model - primary key must be set in the Model object
     */
    @Override
    public int insert(WorkflowProcess m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
                    // The bind order must match the placeholders of getInsertSql.
                    bind(m.getProcessId(), 12, ps, bindIndex++, true);
            bind(m.getName(), 255, ps, bindIndex++, true);
            bind(m.getDescription(), 255, ps, bindIndex++, true);

            rowsInserted = ps.executeUpdate();
            getDatabaseDaoFactory().getWorkflowProcessStatusValueDao().insertStatusIds(m.getProcessId(), m.getStatusIdList());   
            getDatabaseDaoFactory().getWorkflowProcessTypeValueDao().insertTypeIds(m.getProcessId(), m.getTypeIdList());   
            getDatabaseDaoFactory().getWorkflowProcessRoleValueDao().insertRoleIds(m.getProcessId(), m.getRoleIdList());   
        } catch (Exception e) {
            // Writes the model, the message and a stack trace to standard output before flagging
            // rollback.
            System.out.println("can't insert " + m + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }
    
    /**
     * Inserts multiple records in one batch
     * @return - return code per each insert
     */
    @Override
    public int[] insert(WorkflowProcessSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            for (Iterator iter = set.getAllIter(); iter.hasNext();) {
                WorkflowProcess m = (WorkflowProcess) iter.next();
                // bindIndex restarts at 1 because each batch entry rebinds all three parameters.
                int bindIndex = 1;
                        bind(m.getProcessId(), 12, ps, bindIndex++, true);
                bind(m.getName(), 255, ps, bindIndex++, true);
                bind(m.getDescription(), 255, ps, bindIndex++, true);
                ps.addBatch();
            }

            rowsInserted = ps.executeBatch();

            // The child status, type and role rows are written for each element only after
            // executeBatch has sent the parent rows.
            for (Iterator iter = set.getAllIter(); iter.hasNext();) {
                WorkflowProcess m = (WorkflowProcess) iter.next();
                getDatabaseDaoFactory().getWorkflowProcessStatusValueDao().insertStatusIds(m.getProcessId(), m.getStatusIdList());   
                getDatabaseDaoFactory().getWorkflowProcessTypeValueDao().insertTypeIds(m.getProcessId(), m.getTypeIdList());   
                getDatabaseDaoFactory().getWorkflowProcessRoleValueDao().insertRoleIds(m.getProcessId(), m.getRoleIdList());   
            }
        } catch (Exception e) {
            System.out.println("can't insert " + set);
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }

    /**
     * Run an update statement using the template
     */
    @Override
    public int update(String updateClause, String[] params) {
        String sql = "UPDATE T_WorkflowProcess " + updateClause;
        return getJdbcTemplate().update(sql, params);
    }
    
    /**
     * Updates one record for the Model - primary key must be set in the Model object
     */
    @Override
    public int update(WorkflowProcess m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
             bind(m.getName(), 255, ps, bindIndex++, true);
            bind(m.getDescription(), 255, ps, bindIndex++, true);
                        // The third placeholder is the WHERE key.
                        bind(m.getProcessId(), 12, ps, bindIndex++);

            rowsUpdated = ps.executeUpdate();
            getDatabaseDaoFactory().getWorkflowProcessStatusValueDao().updateStatusIds(m.getProcessId(), m.getStatusIdList());   
            getDatabaseDaoFactory().getWorkflowProcessTypeValueDao().updateTypeIds(m.getProcessId(), m.getTypeIdList());   
            getDatabaseDaoFactory().getWorkflowProcessRoleValueDao().updateRoleIds(m.getProcessId(), m.getRoleIdList());   
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsUpdated;
        
    }

    // Subclasses override this to delete dependent records
    protected void deleteDependencies(String ProcessId) { }

    /**
     * Deletes one record for the Model - primary key must be set in the Model object
     */
    @Override
    public void delete(String ProcessId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // delete any dependencies first
            deleteDependencies(ProcessId);

            // delete ProcessStatusValue records...
            getDatabaseDaoFactory().getWorkflowProcessStatusValueDao().deleteStatusIds(ProcessId);   
            // delete ProcessTypeValue records...
            getDatabaseDaoFactory().getWorkflowProcessTypeValueDao().deleteTypeIds(ProcessId);   
            // delete ProcessRoleValue records...
            getDatabaseDaoFactory().getWorkflowProcessRoleValueDao().deleteRoleIds(ProcessId);   

            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;

            bind(ProcessId, 12, ps, bindIndex++);

            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    @Override
    public void delete(WorkflowProcess m) {
        delete(m.getProcessId());
    }

    @Override
    public void delete(WorkflowProcessSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            for (Iterator iter = set.getAllIter(); iter.hasNext();) {
                WorkflowProcess m = (WorkflowProcess) iter.next();
                deleteDependencies(m.getProcessId());
                int bindIndex = 1;
                        bind(m.getProcessId(), 12, ps, bindIndex++);
                ps.addBatch();

                    // delete ProcessStatusValue records...
                    getDatabaseDaoFactory().getWorkflowProcessStatusValueDao().deleteStatusIds(m.getProcessId());      
                    // delete ProcessTypeValue records...
                    getDatabaseDaoFactory().getWorkflowProcessTypeValueDao().deleteTypeIds(m.getProcessId());      
                    // delete ProcessRoleValue records...
                    getDatabaseDaoFactory().getWorkflowProcessRoleValueDao().deleteRoleIds(m.getProcessId());      
                }

            // Parent rows go only here, after the dependencies and child rows of all elements.
            ps.executeBatch();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
    }

    /** delete records out of database using whereClause
     */
    @Override
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowProcess ");
        sb.append(whereClause);

        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            if (params != null)
                for (int i = 0; i < params.length; i++)
                    ps.setString(i+1, params[i]);
            
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            logger.debug(sb.toString());
        }
    }
    
    /**
     * Passes no clause and no params, so every row is read with its child lists.
     */
    public WorkflowProcessSet findAll() {
    		return find(null, null);
    }
    
    /**
     * Collects each row into a set keyed by ProcessId, with child lists filled, and tracks the
     * highest numeric id. The finally block logs timing whether the query succeeds or fails.
     */
    public WorkflowProcessSet find (String whereClause, String[] params) {
	    	long before = System.currentTimeMillis();
	    	PreparedStatement ps = null;
		    Connection conn = null;
		    ResultSet rs = null;
		    // A null clause leaves the bare select prefix plus a space, which reads all rows.
		    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		    WorkflowProcessSet set = new WorkflowProcessSet();
		    try {
			    	conn = getConnection();
			    	ps = conn.prepareStatement(sql);
				ps.setQueryTimeout(QUERY_TIMEOUT);
			    	if (params != null)
			        for (int i = 0; i < params.length; i++) {
			            ps.setString(i+1, params[i]);
			        }
			    	
			         rs = ps.executeQuery();
			         long highestId = 0;
	             while (rs.next()) {	            	 
	    	            	WorkflowProcess local = new WorkflowProcess();
	                 	    readResult(local, rs);
	                 	    local.setStatusIdList(getDatabaseDaoFactory().getWorkflowProcessStatusValueDao().getStatusIdAsCsv(local.getProcessId()));
				    local.setTypeIdList(getDatabaseDaoFactory().getWorkflowProcessTypeValueDao().getTypeIdAsCsv(local.getProcessId()));
				    local.setRoleIdList(getDatabaseDaoFactory().getWorkflowProcessRoleValueDao().getRoleIdAsCsv(local.getProcessId()));
	                 	    set.addWorkflowProcess(local.getProcessId(), local);
	                 	    try {
	                 	    	    // Only ids that parse as an int can raise the set's highest
	                 	    	    // id, and non-numeric ids are skipped by the swallowed
	                 	    	    // exception. For example, ids "7", "12" and "abc" leave the
	                 	    	    // highest id at 12.
	                 	    	    highestId = Integer.parseInt(local.getProcessId());
	                 	    		if (highestId > set.getHighestID())
	                 	    			set.setHighestID(highestId);
	                 	    } catch (Exception ex) {
	                 	    		// ignore
	                 	    }
	                 }
	             return set;
		    	} catch (Exception e) {
					DatabaseContext.setRollback(true);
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
			        // For clause "WHERE C_a = ?", param "5" and three rows, the logged line reads
			        // "WHERE C_a = ? 5 # results = 3 took 14" when the call took 14 ms.
			        if (set != null)
			        	    sb.append(" # results = " + set.getLocalHashMap().size());
			        sb.append(" took " + (after-before));
			        logger.debug(sb.toString());
		    }
    }
    
    /**
     * Runs the same query and child loading as find, but keeps rows in query order in a list. Rows
     * with a repeated id are all kept, and no highest id is set.
     */
    public List<WorkflowProcess> findList(String whereClause, String[] params) {
	    	long before = System.currentTimeMillis();
	       PreparedStatement ps = null;
	       ResultSet rs = null;
	       Connection conn = null;
	       String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
	       List<WorkflowProcess> result = new ArrayList<WorkflowProcess>();
	       try {
	           conn = getConnection();
	           ps = conn.prepareStatement(sql);
	           ps.setQueryTimeout(QUERY_TIMEOUT);
	           if (params != null)
	                for (int i = 0; i < params.length; i++) {
	                    ps.setString(i + 1, params[i]);
	                }
	            rs = ps.executeQuery();
	            long highestId = 0;
	            while (rs.next()) {
	                WorkflowProcess local = new WorkflowProcess();
	                readResult(local, rs);
	                local.setStatusIdList(getDatabaseDaoFactory().getWorkflowProcessStatusValueDao().getStatusIdAsCsv(local.getProcessId()));
	                local.setTypeIdList(getDatabaseDaoFactory().getWorkflowProcessTypeValueDao().getTypeIdAsCsv(local.getProcessId()));
	                local.setRoleIdList(getDatabaseDaoFactory().getWorkflowProcessRoleValueDao().getRoleIdAsCsv(local.getProcessId()));
	                result.add(local);
	            }
	            return result;
	        } catch (Exception e) {
	            DatabaseContext.setRollback(true);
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
	            if (result != null)
	                sb.append(" # results = " + result.size());
	            sb.append(" took " + (after - before));
	            logger.debug(sb.toString());
	       }
    }

    /**
     * Puts each row into the caller's map by ProcessId, so a later row with the same id replaces
     * an earlier one and existing entries stay. Child lists are not loaded. The return value is
     * the highest numeric id read, or 0 when there are no rows or no numeric ids.
     */
    public long load(Map<String, WorkflowProcess> map, String whereClause, String[] params) {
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
          			ps.setString(i+1, params[i]);
          		}
	       
          	rs = ps.executeQuery();
          	long currentHighestId = 0;
          	while (rs.next()) {
          		WorkflowProcess local = new WorkflowProcess();
          		readResult(local, rs);
          		map.put(local.getProcessId(), local);
          		try {
          			// For ids "3", "10" and "x", the currentHighestId ends at 10, and "x" is
          			// skipped by the catch.
          			int highestId = Integer.parseInt(local.getProcessId());
          			if (highestId > currentHighestId)
          				currentHighestId = highestId;
          		} catch (NumberFormatException e) {
          			// non-numeric ids do not count toward the highest id
          		}
          		}
          	return currentHighestId;
	       } catch (Exception e) {
          	DatabaseContext.setRollback(true);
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
          		// The logged count is the map's full size, which includes any entries it held
          		// before this call.
          		if (map != null)
          			sb.append(" # results = " + map.size());
          			sb.append(" took " + (after-before));
          		logger.debug(sb.toString());
	       }
	    }
}
