/*
 * Maps rows of the T_LegaFormDepartmentValue link table, each identified by the pair LegaFormId
 * and DepartmentId, to LegaFormDepartmentValue objects and back. The four SQL builders supply the
 * statement text that the lookup, insert, update and delete methods prepare, bind by position and
 * run, each JDBC method borrowing a connection from the base DatabaseDao and releasing it in a
 * finally block. Most methods set the rollback flag on DatabaseContext before rethrowing a failure
 * as DatabaseException. The comma-separated helpers rewrite a form's departments by deleting all
 * of its rows and then inserting one row per id.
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

public class LegaFormDepartmentValueDatabaseDao extends DatabaseDao implements LegaFormDepartmentValueDao {
	/**
	 * Seconds passed to setQueryTimeout on every statement this class prepares; the driver may
	 * cancel a statement that runs longer.
	 */
	private static int QUERY_TIMEOUT = 70;

    private static Logger logger = LoggerFactory.getLogger(LegaFormDepartmentValueDatabaseDao.class.getName());  
    
    private BaseDatabaseDaoFactory databaseDaoFactory;

    
    public LegaFormDepartmentValueDatabaseDao() {
        super();
    }

    
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    	this.databaseDaoFactory = databaseDaoFactory;
    }
    
    
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    	return databaseDaoFactory;
    }
    

    /*
     * Utility method for project specific database details
     */
	protected String getSelectSql() {
    	// Columns are listed LegaFormId first, then DepartmentId. readResult reads them by
    	// position 1 and 2, so this order and that method must change together. Callers append
    	// their own clause after the text returned here.
    	StringBuilder sb = new StringBuilder("SELECT ");
    	sb.append("T_LegaFormDepartmentValue.C_"+ getDBColumnName("LegaFormId"));
    	sb.append(", T_LegaFormDepartmentValue.C_"+ getDBColumnName("DepartmentId"));
    	sb.append(" FROM T_LegaFormDepartmentValue ");
    	// On SQL Server the NOLOCK table hint lets these reads skip shared locks, so they can see
    	// uncommitted rows of other transactions.
    	if (isMSSQL())
			sb.append(" WITH (NOLOCK) ");
		return sb.toString();
	}


	/*
	 * Utility method for project specific database details
     */
	protected String getInsertSql() {
        // Placeholder order is LegaFormId, then DepartmentId, matching the bind order in both
        // insert methods.
        StringBuilder sb = new StringBuilder("INSERT INTO T_LegaFormDepartmentValue ("); 
        sb.append("C_" + getDBColumnName("LegaFormId"));
        sb.append(", C_" +getDBColumnName("DepartmentId"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }


    /*
     * Utility method for project specific database details
     */
	protected String getUpdateSql() {
        // Both placeholders are in the WHERE clause, so a row is matched on the full key pair;
        // update(m) binds them as LegaFormId, then DepartmentId.
        StringBuilder sb = new StringBuilder("UPDATE T_LegaFormDepartmentValue SET ");
        sb.append("C_" + getDBColumnName("LegaFormId") + " = C_" + getDBColumnName("LegaFormId"));
        sb.append(" WHERE ");
       sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
        sb.append(" AND C_"+ getDBColumnName("DepartmentId") + " = ?");
        return sb.toString();
    }


    /*
     * Utility method for project specific database details
     */
	protected String getDeleteSql() {
        // Matches rows on both key columns; the single and the batched delete bind the pair in
        // this order.
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormDepartmentValue ");
        sb.append(" WHERE ");
   		sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("DepartmentId") + " = ?");
        return sb.toString();
    }
  
    
    /**
     * Looks up by the key pair held in m; m itself is not filled in, and a new object or null is
     * returned.
     */
    public LegaFormDepartmentValue findById(LegaFormDepartmentValue m) {
        return findById(m.getLegaFormId(), m.getDepartmentId());
    }


    public LegaFormDepartmentValue findById(String LegaFormId, String DepartmentId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("LegaFormId"));
        whereClause.append(" = ");
        whereClause.append("?");

        whereClause.append(" AND ");
        whereClause.append("C_" + getDBColumnName("DepartmentId"));
        whereClause.append(" = ");
        whereClause.append("?");


        // The WHERE clause follows the optional NOLOCK hint, which is where SQL Server accepts
        // table hints.
        String sql = getSelectSql() + " " + whereClause.toString();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            int bindIndex = 1;
            bind(LegaFormId, Types.VARCHAR, ps, bindIndex++);
            bind(DepartmentId, Types.VARCHAR, ps, bindIndex++);

            rs = ps.executeQuery();
            // No match gives null rather than an exception; if several rows share the pair, only
            // the first is read.
            if (!rs.next()) {
            	return null;
            }
            
            LegaFormDepartmentValue local = new LegaFormDepartmentValue();
            readResult(local, rs);
            
            return local;

        } catch (Exception e) {
        	// Marks the surrounding unit of work for rollback before wrapping the cause; the
        	// finally block still closes the result set, the statement and the connection, in that
        	// order.
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
        	closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }


    /*
     * Utility method for data access
     */
    protected void readResult(LegaFormDepartmentValue m, ResultSet rs) {
    	// A null result set leaves m unchanged.
    	if (rs == null)
    		return;
    	
        try {
			int index = 1;

        	// Fields are written directly, reading the columns by position in the order
        	// getSelectSql lists them; each raw value is passed through getDBProcessVar before
        	// being kept.
        	m.LegaFormId = rs.getString(index++);
        	m.LegaFormId = getDBProcessVar(m.LegaFormId);
        	m.DepartmentId = rs.getString(index++);
        	m.DepartmentId = getDBProcessVar(m.DepartmentId);
        }
        catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

      
    public int insert(LegaFormDepartmentValue m) {
        PreparedStatement ps = null;
        int rowsInserted=0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            // Placeholders 1 and 2 take the form id and the department id, the order getInsertSql
            // lists them in.
            bindFk(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
            bindFk(m.getDepartmentId(), Types.VARCHAR, ps, bindIndex++);

			rowsInserted = ps.executeUpdate();
         
        }
        catch (Exception e) {
            // Writes the failing object and the message to standard output before flagging
            // rollback and rethrowing.
            System.out.println("can't insert "+m+"\n"+e.getMessage());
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


    public int[] insert(LegaFormDepartmentValueSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted=null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            // Each element adds one batch entry with the same two bindings; nothing reaches the
            // database until executeBatch.
            for (Iterator iter=set.getAllIter(); iter.hasNext();) {
            	LegaFormDepartmentValue m = (LegaFormDepartmentValue) iter.next();
            	int bindIndex = 1;

            	bindFk(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
            	bindFk(m.getDepartmentId(), Types.VARCHAR, ps, bindIndex++);
            	ps.addBatch();
			}
            // Returns one update count per batched element, in iteration order; a batch failure
            // surfaces as an exception and is wrapped below.
            rowsInserted = ps.executeBatch();
        }
        catch (Exception e) {
            System.out.println("can't insert "+set);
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
 
    
    public int update(String updateClause, String[] params) {
    	
    	// The caller's clause follows the table name and a space directly, so it has to begin with
    	// SET.
    	return getJdbcTemplate().update("UPDATE T_LegaFormDepartmentValue "+updateClause, params);
    	    	    	
    }
    
    
    public int update(LegaFormDepartmentValue m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getDepartmentId(), Types.VARCHAR, ps, bindIndex++);

            rowsUpdated = ps.executeUpdate();
        }
        catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
        	throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        
        return rowsUpdated;
    }

    
    /**
     * Hook for deleting directly/indirectly related database records
     * when the main record is deleted. Does nothing by default.
     */
	protected void deleteDependencies(String LegaFormId, String DepartmentId) {
	}
    
    
    public void delete(String LegaFormId, String DepartmentId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
        	// Runs the hook before the row goes, so a subclass can remove dependent records first;
        	// if the hook throws, the row stays and the error is wrapped like any other.
        	deleteDependencies(LegaFormId, DepartmentId);

        	conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(LegaFormId, Types.VARCHAR, ps, bindIndex++);
            bind(DepartmentId, Types.VARCHAR, ps, bindIndex++);

            // The affected row count is discarded, so deleting a pair that has no row is not an
            // error.
            ps.executeUpdate();
        
        }
        catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }


    public void delete(LegaFormDepartmentValue m) {
        delete(m.getLegaFormId(), m.getDepartmentId());
    }


    public void delete(LegaFormDepartmentValueSet set) {
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            for (Iterator iter=set.getAllIter(); iter.hasNext();) {
            	LegaFormDepartmentValue m = (LegaFormDepartmentValue) iter.next();
            	// The hook runs for each element while the batch is built, so every element's
            	// dependents are handled before any link row is deleted.
            	deleteDependencies(m.getLegaFormId(), m.getDepartmentId());

            	int bindIndex = 1;
            	bind(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
            	bind(m.getDepartmentId(), Types.VARCHAR, ps, bindIndex++);

            	ps.addBatch();
			}
            ps.executeBatch();
        }
        catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
        	throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
    

    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormDepartmentValue ");
        // whereClause is appended verbatim after the table name and a space, so it should begin
        // with WHERE; a null clause would append the text null.
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
	            for (int i=0; i<params.length; i++) {
	            	// Every parameter is bound as a string, starting at placeholder 1.
	            	ps.setString(i+1, params[i]);
	            }
            }
            ps.executeUpdate();
            
         } catch (Exception e) {
         	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
         }
         finally {
            closeStatement(ps);
            releaseConnection(conn);
            
            // Logged in finally, so the statement text is written at debug level whether or not
            // the delete succeeded.
            logger.debug(sb.toString());
         }
    }

    
    public void deleteDepartmentIds(String LegaFormId) {
    	// Removes every link row of the form, whatever its department.
    	delete(" WHERE C_" + getDBColumnName("LegaFormId") + " = ?", new String[] { LegaFormId });
    }
    
    
    /**
     * Splits a comma-separated list and inserts one row per id. For example, "3,,7," inserts 3 and
     * 7, because empty pieces are skipped and trailing empties are dropped by split. Ids are not
     * trimmed, so " 7" is stored with its space. A failed insert is passed on to the caller, and the
     * remaining ids are not inserted.
     */
    public void insertDepartmentIds(String LegaFormId, String DepartmentIds) {
    	String[] data = DepartmentIds.split(",");
		for (int i=0; i<data.length; i++) {
			if (data[i].length()==0)
				continue;
			
    		LegaFormDepartmentValue m = new LegaFormDepartmentValue();
			m.setLegaFormId(LegaFormId);
			m.setDepartmentId(data[i]);
			try {
				insert(m);
			} catch (DatabaseException e) {
				throw e;
			}
		}

    }
    
    
    /**
     * For example, with departments 2 and 5 stored for a form, passing "5,8" leaves rows 5 and 8.
     * The delete runs first, so a failing insert sets the rollback flag after the old rows are
     * already gone.
     */
    public void updateDepartmentIds(String LegaFormId, String DepartmentIds) {
        // first get rid of all department ids in db for given id
    	delete(" WHERE C_" + getDBColumnName("LegaFormId") + " = ?", new String[] { LegaFormId });
    	
        // store the new department ids into db for given id
        insertDepartmentIds(LegaFormId, DepartmentIds);
    }

    
    
    public String getDepartmentIdAsCsv(String LegaFormId) {
        
    	// Selects only the department column and has no ORDER BY, so the ids come back in whatever
    	// order the database returns.
    	StringBuilder sb = new StringBuilder("SELECT ");
    	sb.append("C_" + getDBColumnName("DepartmentId"));
    	sb.append(" FROM T_LegaFormDepartmentValue WHERE ");
    	sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");

    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        StringBuilder result = new StringBuilder();
        
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(LegaFormId, Types.VARCHAR, ps, bindIndex++);

            rs = ps.executeQuery();

            // A comma goes only between values: rows 4 and 9 give "4,9", and no rows give an empty
            // string. A null column value would be appended as the text null.
            while (rs.next()) {
            	if (result.length()>0)
            		result.append(",");
            	
            	result.append(rs.getString(1));
            }
            
            return result.toString();
        }
        catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
        	closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);        
        }
}



    public LegaFormDepartmentValueSet findAll() {
        // Null clause and params run the bare select, returning every row of the table.
        return find(null, null);
    }

        
    public LegaFormDepartmentValueSet find(String whereClause, String []params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A non-null whereClause is appended after a space and must continue the SELECT as valid
        // SQL, such as a WHERE or ORDER BY; its placeholders are bound from params as strings.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        
        LegaFormDepartmentValueSet set = new LegaFormDepartmentValueSet();
        
        try {
            
        	conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
 
            if (params != null) {
	            for (int i=0; i<params.length; i++) {
	            	ps.setString(i+1, params[i]);
	            }
            }
            
            rs = ps.executeQuery();
            
            // track the highest numeric id found
            long highestId = 0;
            while (rs.next()) {
                LegaFormDepartmentValue local = new LegaFormDepartmentValue();
                readResult(local, rs);
                // The set is keyed by LegaFormId and DepartmentId, so each department of a form
                // keeps its own entry.
                set.addLegaFormDepartmentValue(local.getLegaFormId() + "," + local.getDepartmentId(), local);
				try {
					// Only a LegaFormId that parses as an int counts: "42" raises the recorded
					// highest to 42 if the set's current value is lower, while "A7" or a value
					// beyond int range throws and is skipped. The department id plays no part.
					highestId = Integer.parseInt(local.getLegaFormId());
					if (highestId > set.getHighestID())
						set.setHighestID(highestId);
				} catch (Exception e) {
					// non-numeric id, highest id is not tracked
				}                
            }
            
            return set;
        
         } catch (Exception e) {
         	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
         }
         finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);

            // Timing and the clause are logged in finally, so failed queries are logged too, with
            // the count of rows added before the failure.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
            	sb.append(whereClause);
            	sb.append(" ");
            }
            if (params != null) {
	            for (int i=0; i<params.length; i++) {
	            	if (i > 0) {
	            		sb.append(",");
	            	}
	            	sb.append(params[i]);
	            }
            }
            if (set != null) {
            	sb.append(" # results = "+set.getLocalHashMap().size());
            }
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
         }
    }
    
 
    
    /**
     * Same query as find, but keeps every row in result order without keying.
     */
    public  List <LegaFormDepartmentValue> findList(String whereClause, String []params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List <LegaFormDepartmentValue> result = new ArrayList <LegaFormDepartmentValue>();
        
        try {
            
        	conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            if (params != null) {
	            for (int i=0; i<params.length; i++) {
	            	ps.setString(i+1, params[i]);
	            }
            }
            
            rs = ps.executeQuery();
            
            long highestId = 0;
            while (rs.next()) {
                LegaFormDepartmentValue local = new LegaFormDepartmentValue();
                readResult(local, rs);
                // Rows are added in the order the result set returns them, since getSelectSql adds
                // no ORDER BY.
                result.add(local);
            }
            
            return result;
        
         } catch (Exception e) {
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
            	sb.append(whereClause);
            	sb.append(" ");
            }
            if (params != null) {
	            for (int i=0; i<params.length; i++) {
	            	if (i > 0) {
	            		sb.append(",");
	            	}
	            	sb.append(params[i]);
	            }
            }
            if (result != null) {
            	sb.append(" # results = "+result.size());
            }
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
         }
    }
    
    

    /**
     * Fills the caller's map keyed as in find. Returns the highest numeric LegaFormId seen, or 0
     * when there are no rows.
     */
    public long load(Map <String, LegaFormDepartmentValue> map, String whereClause, String []params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        // The clause and params are handled as in find: appended after a space and bound as
        // strings from placeholder 1.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        
        try {
            
        	conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            if (params != null) {
	            for (int i=0; i<params.length; i++) {
	            	ps.setString(i+1, params[i]);
	            }
            }
            
            rs = ps.executeQuery();
            
            // track the highest numeric id found, returned to the caller
            long currentHighestId = 0;
            while (rs.next()) {
                LegaFormDepartmentValue local = new LegaFormDepartmentValue();
                readResult(local, rs);
                // Map.put replaces any entry already held under the same "LegaFormId,DepartmentId"
                // key, including entries the caller put in before this call.
                map.put(local.getLegaFormId() + "," + local.getDepartmentId(), local);
				try
				{
					// For ids "3", "12" and "X9" the return is 12, since "X9" fails to parse and
					// is skipped. With no numeric id, 0 is returned.
					int highestId = Integer.parseInt(local.getLegaFormId());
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
        
         } catch (Exception e) {
         	// A null map fails only when a row arrives, at the first put, and is wrapped here like
         	// a database error; the finally block checks for null so its logging does not fail
         	// again.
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
            	sb.append(whereClause);
            	sb.append(" ");
            }
            if (params != null) {
	            for (int i=0; i<params.length; i++) {
	            	if (i > 0) {
	            		sb.append(",");
	            	}
	            	sb.append(params[i]);
	            }
            }
            if (map != null) {
            	sb.append(" # results = "+map.size());
            }
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
         }
    }
    
}
