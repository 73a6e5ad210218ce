/*
 * Reads and writes rows of T_LegaViewFilterDepartment, whose three string columns UserId,
 * LegaViewFilterId and DepartmentId together identify a row. The four SQL builders produce the
 * statements that the find, load, insert, update and delete methods prepare, bind by position in
 * that same column order and run with a per-statement timeout. readResult turns each selected row
 * back into an entity. Each JDBC-based operation opens its own connection and, in finally, closes
 * the result set and statement and releases the connection. On failure it sets the rollback flag
 * on DatabaseContext and rethrows the cause wrapped in DatabaseException, while the department-id
 * helpers treat all rows of one user and filter as a comma-separated list.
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

/** DatabaseDao for entity LegaViewFilterDepartment. 
 */
public class LegaViewFilterDepartmentDatabaseDao extends DatabaseDao implements LegaViewFilterDepartmentDao {
	
    /**
     * Passed to setQueryTimeout on every statement built here; JDBC reads the value as seconds, so
     * each query or batch may run up to 70 seconds before the driver gives up on it.
     */
    private static int QUERY_TIMEOUT = 70;
    
  	private static Logger logger = LoggerFactory.getLogger(LegaViewFilterDepartmentDatabaseDao.class.getName());

  	private BaseDatabaseDaoFactory databaseDaoFactory;
	
	public LegaViewFilterDepartmentDatabaseDao() {
	}

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}

				
	/**
	 * Selects the columns in the fixed order UserId, LegaViewFilterId, DepartmentId, which
	 * readResult depends on because it reads by position, so reordering here means reordering
	 * there. The string ends after the table name (plus the SQL Server NOLOCK hint, which reads
	 * without taking shared locks), so callers append a WHERE clause or nothing.
	 */
	protected String getSelectSql() {
	    StringBuilder sb = new StringBuilder();
	    
	    sb.append("SELECT ");
	    
	    sb.append("T_LegaViewFilterDepartment.C_" + getDBColumnName("UserId"));
	    sb.append(", T_LegaViewFilterDepartment.C_" + getDBColumnName("LegaViewFilterId"));
	    sb.append(", T_LegaViewFilterDepartment.C_" + getDBColumnName("DepartmentId"));
	    
	    sb.append(" FROM T_LegaViewFilterDepartment ");
	    if ( isMSSQL() ) {
	    	sb.append(" WITH (NOLOCK) ");
	    }
	
	    return sb.toString();
	}

	/**
	 * Placeholders follow the column order, so callers bind UserId, LegaViewFilterId and
	 * DepartmentId as parameters 1, 2 and 3.
	 */
	protected String getInsertSql() {
	    StringBuilder sb = new StringBuilder();
	    
	    sb.append("INSERT INTO T_LegaViewFilterDepartment (");
	    
	    sb.append("C_" + getDBColumnName("UserId"));
	    sb.append(", C_" + getDBColumnName("LegaViewFilterId"));
	    sb.append(", C_" + getDBColumnName("DepartmentId"));
	    
	    sb.append(") VALUES (");
	    
	    sb.append("?");
	    sb.append(", ?");
	    sb.append(", ?");
	    
	    sb.append(")");
	    return sb.toString();
	}

	/**
	 * Every column is a key, so the SET list only assigns UserId to itself and the key columns
	 * stay in the WHERE clause.
	 */
	protected String getUpdateSql() {
	    StringBuilder sb = new StringBuilder();
	    
	    sb.append("UPDATE T_LegaViewFilterDepartment SET ");
	    sb.append("C_" + getDBColumnName("UserId") + " = C_" + getDBColumnName("UserId"));
	    
	    sb.append(" WHERE ");
	    sb.append("C_" + getDBColumnName("UserId") + " = ?");
	    sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
	    sb.append(" AND C_" + getDBColumnName("DepartmentId") + " = ?");
	    
	    return sb.toString();
	}

	/**
	 * Matches on all three columns, so only rows equal to the given ids in every column are
	 * removed; the batch delete reuses this one statement for every entity of a set.
	 */
	protected String getDeleteSql() {
	    StringBuilder sb = new StringBuilder();
	    
	    sb.append("DELETE FROM T_LegaViewFilterDepartment ");
	    
	    sb.append(" WHERE ");
	    sb.append("C_" + getDBColumnName("UserId") + " = ?");
	    sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
	    sb.append(" AND C_" + getDBColumnName("DepartmentId") + " = ?");
	    
	    return sb.toString();
	}

	public LegaViewFilterDepartment findById(LegaViewFilterDepartment m) {
		return findById(m.getUserId(),m.getLegaViewFilterId(),m.getDepartmentId());
	}		
	/**
	 * Uses the same WHERE as the update and delete SQL and binds the three ids in that order, with
	 * LegaViewFilterId bound under type code 40 and the other two as VARCHAR. Returns null when no
	 * row matches; otherwise it builds the entity from the first row only.
	 */
	public LegaViewFilterDepartment findById(String UserId,String LegaViewFilterId,String DepartmentId) {
	    PreparedStatement ps = null;
	    Connection conn = null;
	    ResultSet rs = null;
	    
	    StringBuilder whereClause = new StringBuilder();
	    whereClause.append(" WHERE ");
	    whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
	    whereClause.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
	    whereClause.append(" AND C_" + getDBColumnName("DepartmentId") + " = ?");
	    String sql= getSelectSql() + " " + whereClause.toString() ;
	    try {
		    conn = getConnection();
	        ps = conn.prepareStatement(sql);
	        ps.setQueryTimeout(QUERY_TIMEOUT);
	        int bindIndex = 1;
	        
	        bind(UserId,java.sql.Types.VARCHAR,ps,bindIndex++);
	        bind(LegaViewFilterId,40,ps,bindIndex++);
	        bind(DepartmentId,java.sql.Types.VARCHAR,ps,bindIndex++);
	        
	        rs = ps.executeQuery();
	        if (!rs.next()) { return null; }

	        LegaViewFilterDepartment local = new LegaViewFilterDepartment();
	        readResult(local,rs);	        
	        return local;
	    } 
	    catch (Exception e) {
	        // in case of error, rollback dataset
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
	 * Reads columns 1 to 3 by position in getSelectSql order, writes the entity's fields directly
	 * and passes each value through getDBProcessVar before storing it. A null ResultSet leaves the
	 * entity untouched. An SQL error is wrapped without setting the rollback flag; the caller's
	 * catch block then catches it, flags rollback and wraps it again.
	 */
	protected void readResult(LegaViewFilterDepartment m,ResultSet rs) {
	    if (rs == null) { return; }
	    try {
	    	int index = 1;
	    
	        m.UserId = rs.getString(index++);
	        m.UserId = getDBProcessVar(m.UserId);
	        m.LegaViewFilterId = rs.getString(index++);
	        m.LegaViewFilterId = getDBProcessVar(m.LegaViewFilterId);
	        m.DepartmentId = rs.getString(index++);
	        m.DepartmentId = getDBProcessVar(m.DepartmentId);
	        
	    } 
	    catch (Exception e) {
	    	throw new DatabaseException(e);
	    }
	}


	
	/** Populate one record into database */
	public int insert(LegaViewFilterDepartment m) {
	    PreparedStatement ps = null;
	    int rowsInserted = 0;
	    Connection conn = null;
	    try {
		    conn = getConnection();
	        ps = conn.prepareStatement(getInsertSql());
	        ps.setQueryTimeout(QUERY_TIMEOUT);
	        
	        int bindIndex = 1;
	        
	        // bindFk is used for the two outer columns and the five-argument bind for the filter
	        // id, in the parameter order of getInsertSql; findById, update and delete use the
	        // plain bind for all three.
	        bindFk(m.getUserId(),java.sql.Types.VARCHAR,ps,bindIndex++);
	        bind(m.getLegaViewFilterId(),40,ps,bindIndex++,true);
	        bindFk(m.getDepartmentId(),java.sql.Types.VARCHAR,ps,bindIndex++);
			rowsInserted = ps.executeUpdate();
	    } 
	    catch (Exception e) {
	        // Failures are echoed to standard output, with the entity's toString and a stack
	        // trace, before the rollback flag is set.
	        System.out.println("can't insert " + m + "\n" + e.getMessage());
	        DebugUtil.printStackTrace(System.out);
	        
	        // in case of error, rollback dataset
	    	DatabaseContext.setRollback(Boolean.TRUE);
	    	
			throw new DatabaseException(e);
	    } 
	    finally {
			closeStatement(ps);
		    releaseConnection(conn);
	    }
	    return rowsInserted;
	}

	/** Populate entire set of data into database */
	public int[] insert(LegaViewFilterDepartmentSet set) {
	    PreparedStatement ps = null;
	    int[] rowsInserted = null;
	    Connection conn = null;
	    try {
		    conn = getConnection();
	        ps = conn.prepareStatement(getInsertSql());
	        ps.setQueryTimeout(QUERY_TIMEOUT);

	        // One prepared statement is reused for the whole set: each entity's values overwrite
	        // parameters 1 to 3 and addBatch queues the current parameters, so a set of n entities
	        // is sent as n inserts in a single executeBatch.
	        Iterator iter = set.getAllIter();	        
	        while (iter.hasNext()) { 
	            LegaViewFilterDepartment m = (LegaViewFilterDepartment) iter.next();
	            
	            int bindIndex = 1;
	            
	            bindFk(m.getUserId(),java.sql.Types.VARCHAR,ps,bindIndex++);
	            bind(m.getLegaViewFilterId(),40,ps,bindIndex++,true);
	            bindFk(m.getDepartmentId(),java.sql.Types.VARCHAR,ps,bindIndex++);
	            
	            ps.addBatch();
	        }
	        // The returned array holds one update count per queued insert, in the set's iteration
	        // order; any batch failure makes the whole call throw.
	        rowsInserted = ps.executeBatch();
	    } 
	    catch (Exception e) {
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

	public int update(String updateClause, String[] params) {
		// Prefixes "UPDATE T_LegaViewFilterDepartment " to updateClause, so the caller supplies
		// the SET list and any WHERE, e.g. "SET C_a = ? WHERE C_b = ?" with params {"x","y"}. The
		// statement goes through getJdbcTemplate, so this method sets no timeout and no rollback
		// flag itself.
		return getJdbcTemplate().update("UPDATE T_LegaViewFilterDepartment " + updateClause, params);
	}

	/** Update one record into database */
	public int update(LegaViewFilterDepartment m) {
	    PreparedStatement ps = null;
	    int rowsUpdated = 0;
	    Connection conn = null;
	    try {
		    conn = getConnection();
	        ps = conn.prepareStatement(getUpdateSql());
	        ps.setQueryTimeout(QUERY_TIMEOUT);
	        
	        int bindIndex = 1;
	        
	        // The three current ids fill the WHERE of getUpdateSql, so the returned count tells
	        // how many rows already hold exactly these ids; no stored value changes.
	        bind(m.getUserId(),java.sql.Types.VARCHAR,ps,bindIndex++);
	        bind(m.getLegaViewFilterId(),40,ps,bindIndex++);
	        bind(m.getDepartmentId(),java.sql.Types.VARCHAR,ps,bindIndex++);
	        
	        rowsUpdated = ps.executeUpdate();
	    } 
	    catch (Exception e) {
	        // in case of error, rollback dataset
	    	DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
	    } 
	    finally {
			closeStatement(ps);
		    releaseConnection(conn);
	    }
	    return rowsUpdated;
	}


	/** Delete dependencies first */
	protected void deleteDependencies(String UserId,String LegaViewFilterId,String DepartmentId) {
	}
	
	/**
	 * deleteDependencies runs before the connection is opened; its body in this class is empty, so
	 * only an override adds work there. The row count from executeUpdate is discarded, so deleting
	 * a row that does not exist passes silently.
	 */
	public void delete(String UserId,String LegaViewFilterId,String DepartmentId) {
	    PreparedStatement ps = null;
	    Connection conn = null;
	    try {
	        // first delete any dependencies that may exist in other tables
	        deleteDependencies(UserId,LegaViewFilterId,DepartmentId);
	    	
		    conn = getConnection();
	        ps = conn.prepareStatement(getDeleteSql());
	        ps.setQueryTimeout(QUERY_TIMEOUT);
	        
	        int bindIndex = 1;
	        
	        bind(UserId,java.sql.Types.VARCHAR,ps,bindIndex++);
	        bind(LegaViewFilterId,40,ps,bindIndex++);
	        bind(DepartmentId,java.sql.Types.VARCHAR,ps,bindIndex++);
	        ps.executeUpdate();
	    } 
	    catch (Exception e) {
	        // in case of error, rollback dataset
	    	DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
	    } 
	    finally {
			closeStatement(ps);
		    releaseConnection(conn);
	    }
	}


	public void delete(LegaViewFilterDepartment m) {
		delete(m.getUserId(),m.getLegaViewFilterId(),m.getDepartmentId());
	}		


	/** Delete entire set of data from database */
	public void delete(LegaViewFilterDepartmentSet set) {
	    PreparedStatement ps = null;
	    Connection conn = null;
	    try {
		    conn = getConnection();
	        ps = conn.prepareStatement(getDeleteSql());
	        ps.setQueryTimeout(QUERY_TIMEOUT);
	        
	        Iterator iter = set.getAllIter();	        
	        while (iter.hasNext()) { 
	            LegaViewFilterDepartment m = (LegaViewFilterDepartment) iter.next();
	            
	            // first delete any dependencies that may exist in other tables
				deleteDependencies(m.getUserId(),m.getLegaViewFilterId(),m.getDepartmentId());
	            
	            int bindIndex = 1;
	            
	            bind(m.getUserId(),java.sql.Types.VARCHAR,ps,bindIndex++);
	            bind(m.getLegaViewFilterId(),40,ps,bindIndex++);
	            bind(m.getDepartmentId(),java.sql.Types.VARCHAR,ps,bindIndex++);
	            ps.addBatch();
	        }
	        ps.executeBatch();
	    } 
	    catch (Exception e) {
	        // in case of error, rollback dataset
	    	DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
	    } 
	    finally {
			closeStatement(ps);
		    releaseConnection(conn);
	    }
	}


	/**
	 * whereClause is appended as given after the table name and must begin with WHERE, while an
	 * empty string deletes every row. Each params entry is bound with setString at position i+1,
	 * so the clause must hold exactly params.length markers. The SQL is logged at debug level in
	 * finally, also when the delete fails.
	 */
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder();
	    sb.append("DELETE FROM T_LegaViewFilterDepartment ");
	    sb.append(whereClause);
	    
	    PreparedStatement ps = null;
	    Connection conn = null;
	    try {
		    conn = getConnection();
	        ps = conn.prepareStatement(sb.toString());
	        ps.setQueryTimeout(QUERY_TIMEOUT);
			
			if ( params != null ) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1,params[i]);		
				}
			}
			
	        ps.executeUpdate();
	    } 
	    catch (Exception e) {
	        // in case of error, rollback dataset
	    	DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
	    } 
	    finally {
			closeStatement(ps);
		    releaseConnection(conn);
			logger.debug(sb.toString());
	    }
	}


	// ==== end of crud operations ====
	
	
	

	public void deleteDepartmentIds(String UserId,String LegaViewFilterId) {
		// Removes every department row of this user and filter, e.g. UserId "u1" and filter "5"
		// clears the rows (u1,5,D1) and (u1,5,D2) alike.
		delete(" WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("LegaViewFilterId") + " = ?", 
			new String[] { UserId, LegaViewFilterId } );
	}

	public void insertDepartmentIds(String UserId,String LegaViewFilterId,String DepartmentIds) {
		// String.split drops trailing empty pieces and the length check skips inner ones, so
		// "D1,,D2," inserts D1 and D2 only. Pieces are not trimmed, so "D1, D2" stores " D2".
		// DepartmentIds must not be null. Each id goes through its own insert call with its own
		// statement and connection.
		String [] data = DepartmentIds.split(",");
		for ( int i = 0 ; i < data.length; i++ )
		{
			if ( data[i].length() == 0 ) continue;
			LegaViewFilterDepartment m = new LegaViewFilterDepartment();
			m.setUserId( UserId );
			m.setLegaViewFilterId( LegaViewFilterId );
			m.setDepartmentId( data[i] );
			try {
				// A failed insert, such as a duplicate key, marks the dataset for rollback inside
				// insert and is passed on to the caller.
				insert( m );
			} catch ( DatabaseException de ) { throw de; }
		}
	}
	
	/**
	 * Replaces the stored list for this user and filter: every existing row is deleted first, then
	 * the CSV is inserted, e.g. stored D1,D2 with input "D2,D3" leaves D2 and D3. If an insert
	 * fails after the delete has run, only the rollback flag set by insert marks the dataset.
	 */
	public void updateDepartmentIds(String UserId,String LegaViewFilterId,String DepartmentIds) {
		delete(" WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("LegaViewFilterId") + " = ?", 
			new String[] { UserId, LegaViewFilterId } );
		insertDepartmentIds(UserId,LegaViewFilterId,DepartmentIds);
	}
	
	/**
	 * Joins the DepartmentId of each matching row with commas and no spaces, in the order the
	 * database returns them since the query has no ORDER BY. No rows gives the empty string, which
	 * insertDepartmentIds treats as an empty list.
	 */
	public String getDepartmentIdAsCsv(String UserId,String LegaViewFilterId) {
		StringBuilder sb = new StringBuilder();
	    sb.append("SELECT ");
	   	sb.append("C_" + getDBColumnName("DepartmentId"));
	    sb.append(" FROM T_LegaViewFilterDepartment WHERE ");
    	sb.append("C_" + getDBColumnName("UserId") + " = ?");
    	sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
		
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = null;
	    StringBuilder result = new StringBuilder();
	    
	    try {
		    conn = getConnection();
	        ps = conn.prepareStatement(sb.toString());
	        ps.setQueryTimeout(QUERY_TIMEOUT);
			
			int bindIndex = 1;
			
	        bind(UserId,java.sql.Types.VARCHAR,ps,bindIndex++);
	        bind(LegaViewFilterId,40,ps,bindIndex++);
	        
	        rs = ps.executeQuery();

			while(rs.next()) {
	            if ( result.length() > 0 ) result.append(",");
	            result.append( rs.getString(1) );
			}
	    } 
	    catch (Exception e) {
	        // in case of error, rollback dataset
	    	DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
	    } 
	    finally {
	    	closeResultSet(rs);
			closeStatement(ps);
		    releaseConnection(conn);
	    }		
		return result.toString();
	}
					
	// ==== begin count and find operations ====
	
	public LegaViewFilterDepartmentSet findAll() {
		// Passing null for both makes find run the bare SELECT over the whole table with no
		// parameters bound.
		return find(null,null);
	}
	
	/** Returns a set of database rows specified by the whereClause */
	public LegaViewFilterDepartmentSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
	    PreparedStatement ps = null;
	    Connection conn = null;
	    ResultSet rs = null;
	    // A null whereClause leaves only the SELECT, so every row is read; otherwise the clause is
	    // appended as given and params fill its ? markers as strings in order.
	    String sql = getSelectSql() + " " + (whereClause==null ? "" : whereClause);
	    LegaViewFilterDepartmentSet set = new LegaViewFilterDepartmentSet();
	    try {
		    conn = getConnection();
	        ps = conn.prepareStatement(sql);
	        ps.setQueryTimeout(QUERY_TIMEOUT);
			if ( params != null ) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1,params[i]);		
				}
			}						
	        rs = ps.executeQuery();
	        long highestId = 0L;
	        while (rs.next()) { 
	            LegaViewFilterDepartment m = new LegaViewFilterDepartment();
    	        readResult(m,rs);   
                // The set is keyed by UserId, LegaViewFilterId and DepartmentId, so each row keeps
                // its own entry.
                set.addLegaViewFilterDepartment(m.getUserId() + "," + m.getLegaViewFilterId() + "," + m.getDepartmentId(), m); 
                
		        // update the hashmap's highest id if needed
                try {
                	// Only numeric LegaViewFilterIds count: "12" raises the set's highest id to 12
                	// if it was lower, while "abc" or a value beyond int range throws and is
                	// skipped. The set's highest id is only raised here, never lowered.
                	highestId = Integer.parseInt(m.getLegaViewFilterId());
                	if ( highestId > set.getHighestID() ) {
                		set.setHighestID(highestId);
                	}
                } catch ( Exception eee ) {
                	// ignore
                }
	        }
	    } 
	    catch (Exception e) {
	        // in case of error, rollback dataset
	    	DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
	    } 
	    finally {
		    closeResultSet(rs);			
		    closeStatement(ps);			
	        releaseConnection(conn);
			// Timing and logging run in finally, so a debug line with the clause, the parameters,
			// the result count and the elapsed milliseconds is written even when the query fails,
			// e.g. "WHERE ... u1,5 # results = 3 took 15".
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder(); 
			if ( whereClause != null ) { sb.append(whereClause); sb.append(" "); }
			if ( params != null ) {
				for (int i = 0; i < params.length; i++) {
					if ( i > 0 ) { sb.append(","); }
					sb.append(params[i]);
			    }
			}
			if ( set != null ) {
				sb.append(" # results = " + set.getLocalHashMap().size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
	    }
		return set;
	}


	/** Returns a set of database rows specified by the whereClause */
	public List<LegaViewFilterDepartment> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = null;
	    // Same query and binding as find, but every row is kept in result order in a plain list,
	    // so rows are not merged by key and no highest id is tracked.
	    String sql = getSelectSql() + " " + (whereClause==null ? "" : whereClause);
	    List<LegaViewFilterDepartment> result = new ArrayList<LegaViewFilterDepartment>();
	    try {
		    conn = getConnection();
	        ps = conn.prepareStatement(sql);
	        ps.setQueryTimeout(QUERY_TIMEOUT);
			if ( params != null ) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1,params[i]);		
				}
			}						
		
	        rs = ps.executeQuery();
	        
	        long highestId = 0L;
	        while (rs.next()) { 
	            LegaViewFilterDepartment m = new LegaViewFilterDepartment();
    	        readResult(m,rs);   
                result.add(m);
	        }
	    } 
	    catch (Exception e) {
	        // in case of error, rollback dataset
	    	DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
	    } 
	    finally {
		    closeResultSet(rs);
			closeStatement(ps);
		    releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder(); 
			if ( whereClause != null ) { sb.append(whereClause); sb.append(" "); }
			if ( params != null ) {
				for (int i = 0; i < params.length; i++) {
					if ( i > 0 ) { sb.append(","); }
					sb.append(params[i]);
			    }
			}
			if ( result != null ) {
				sb.append(" # results = " + result.size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
	    }		
		return result;
	}

	/** Loads data from database for the entire set into the supplied HashMap */
	public long load(Map<String,LegaViewFilterDepartment> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = null;
	    // Rows are added to the caller's map without clearing it, so entries with other keys stay
	    // and a row whose key is already present replaces that entry.
	    String sql = getSelectSql() + " " + (whereClause==null ? "" : whereClause);
	    try {
		    conn = getConnection();
	        ps = conn.prepareStatement(sql);
	        ps.setQueryTimeout(QUERY_TIMEOUT);
			if ( params != null ) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1,params[i]);		
				}
			}						
	        rs = ps.executeQuery();
	        long currentHighestId = 0L;
	        while (rs.next()) { 
	            LegaViewFilterDepartment local = new LegaViewFilterDepartment();
    	        readResult(local,rs);   
                // The map is keyed as in find.
                map.put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getDepartmentId(),local);
                
                try
                {
                    // The return value is the largest numeric LegaViewFilterId among the rows read
                    // in this call only, e.g. ids "3", "10" and "x" give 10, and 0 when none parse
                    // or all are negative; earlier map entries are not considered.
                    int highestId = Integer.parseInt(local.getLegaViewFilterId());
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
	    } 
	    catch (Exception e) {
	        // in case of error, rollback dataset
	    	DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
	    } 
	    finally {
	    	closeResultSet(rs);
			closeStatement(ps);			
		    releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder(); 
			if ( whereClause != null ) { sb.append(whereClause); sb.append(" "); }
			if ( params != null ) {
				for (int i = 0; i < params.length; i++) {
					if ( i > 0 ) { sb.append(","); }
					sb.append(params[i]);
			    }
			}
			if ( map != null ) {
				// The logged count is the map's total size, including entries that were there
				// before the call.
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
	    }		
	}	

	// ==== end count and find operations ====

}
