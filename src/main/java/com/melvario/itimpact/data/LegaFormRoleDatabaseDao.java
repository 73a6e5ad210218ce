/*
 * Maps rows of the T_LegaFormRole table, each a pair of LegaFormId and RoleId strings, to
 * LegaFormRole objects and back through JDBC. The four SQL builders supply statement text with
 * column names from getDBColumnName, and the find, insert, update and delete methods prepare that
 * text, bind parameters in column order and read rows back through readResult. Methods that run
 * their own statement get a connection and set the same query timeout. On failure they set the
 * rollback flag in DatabaseContext and rethrow as DatabaseException, closing result set, statement
 * and connection in finally. The role-id helpers build on these: updateRoleIds deletes a form's
 * rows and reinserts them from a comma list.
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
 * Builds on the DatabaseDao base, whose getConnection, bind, close and getDBColumnName helpers the
 * methods here rely on.
 */
public class LegaFormRoleDatabaseDao extends DatabaseDao implements LegaFormRoleDao {
	
    /**
     * Seconds passed to setQueryTimeout on each prepared statement here; it is static and not
     * final, so a change affects all instances.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(LegaFormRoleDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory;	
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    	this.databaseDaoFactory = databaseDaoFactory;
    }
    
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    	return this.databaseDaoFactory;
    }   

    /**
     * Column order here (LegaFormId, then RoleId) is what readResult reads by position, so adding
     * or reordering a column means changing both. On SQL Server the WITH (NOLOCK) hint lets the
     * read skip shared locks and so it can see uncommitted rows. The hint sits right after the
     * table name, so callers append WHERE text after this string, as findById and find do.
     */
    protected String getSelectSql(){
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_LegaFormRole.C_"+getDBColumnName("LegaFormId"));
        sb.append(", T_LegaFormRole.C_"+getDBColumnName("RoleId"));
        sb.append(" FROM T_LegaFormRole ");
        if (isMSSQL()) sb.append(" WITH (NOLOCK) ");
        return sb.toString();
    }
    
    /**
     * Placeholders 1 and 2 take LegaFormId and RoleId in that order, which is the order insert
     * binds them.
     */
    protected String getInsertSql(){
        StringBuilder sb = new StringBuilder("INSERT INTO T_LegaFormRole (");
        sb.append("C_"+getDBColumnName("LegaFormId"));
        sb.append(", C_"+getDBColumnName("RoleId"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * The SET assigns LegaFormId its own value, and both columns form the WHERE key, so no stored
     * value changes; the row count only shows whether the pair exists, e.g. 1 for a stored pair
     * and 0 otherwise.
     */
    protected String getUpdateSql(){
        StringBuilder sb = new StringBuilder("UPDATE T_LegaFormRole SET ");
        sb.append("C_"+getDBColumnName("LegaFormId")+" = C_"+getDBColumnName("LegaFormId"));
        sb.append(" WHERE ");
        sb.append("C_"+getDBColumnName("LegaFormId")+" = ?");
        sb.append(" AND C_"+getDBColumnName("RoleId")+" = ?");
        return sb.toString();
    }    
    
    /**
     * Both columns are matched, so one execution removes only rows holding exactly that pair.
     */
    protected String getDeleteSql(){
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormRole ");
        sb.append(" WHERE ");
		sb.append("C_"+getDBColumnName("LegaFormId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("RoleId")+" = ?");
        return sb.toString();
    }


    public LegaFormRole findById(LegaFormRole legaFormRole) {
        return findById( legaFormRole.getLegaFormId(), legaFormRole.getRoleId() );
    }

    /**
     * Returns only the first matching row, or null when none match.
     */
    public LegaFormRole findById( String LegaFormId, String RoleId ) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_"+getDBColumnName("LegaFormId")+" = ?");
		whereClause.append(" AND C_"+getDBColumnName("RoleId")+" = ?");
        String sql = getSelectSql()+" "+whereClause.toString();

        try {
            conn = getConnection();
            ps = conn.prepareStatement( sql );
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(LegaFormId,Types.VARCHAR,ps,bindIndex++);
            bind(RoleId,Types.VARCHAR,ps,bindIndex++);

            rs = ps.executeQuery();
            if ( rs.next() ) {
                LegaFormRole local = new LegaFormRole();
                readResult( local, rs );
                return local;
            }
            return null;
        } catch (Exception e) {
        	// Marks the current database context for rollback before wrapping the error, the step
        	// each failing JDBC method here takes.
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException( e );
        } finally {
            closeResultSet( rs );
            closeStatement( ps );
            releaseConnection( conn );
        }
    }

    /**
     * Reads positions 1 and 2, matching getSelectSql's column order, and passes each value through
     * getDBProcessVar before storing it. With a null result set it returns and leaves the object
     * unchanged. A read error becomes DatabaseException here without the rollback flag, which the
     * calling method's catch then sets when it wraps the error again.
     */
    protected void readResult( LegaFormRole legaFormRole, ResultSet rs ) {
        if ( rs == null ) return;
    	try {
            int index = 1;

            legaFormRole.LegaFormId = rs.getString(index++);
            legaFormRole.LegaFormId = this.getDBProcessVar(legaFormRole.LegaFormId);
            legaFormRole.RoleId = rs.getString(index++);
            legaFormRole.RoleId = this.getDBProcessVar(legaFormRole.RoleId);
        } catch ( Exception e ) {
            throw new DatabaseException( e );
        }
    }

    /**
     * Binds with bindFk rather than bind and returns the driver's update count. Before rethrowing,
     * it prints the record and a stack trace to standard output.
     */
    public int insert(LegaFormRole legaFormRole) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bindFk(legaFormRole.getLegaFormId(),Types.VARCHAR,ps,bindIndex++);
            bindFk(legaFormRole.getRoleId(),Types.VARCHAR,ps,bindIndex++);
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            System.out.println("can't insert " + legaFormRole + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException( e );
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }

    /**
     * One prepared statement serves every element: parameters are rebound from index 1 for each
     * record and queued with addBatch, and the single executeBatch returns one count per queued
     * record in iteration order, so a set of three records gives three entries.
     */
    public int[] insert(LegaFormRoleSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement( getInsertSql() );
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while ( iter.hasNext() ) {
                LegaFormRole legaFormRole = (LegaFormRole) iter.next();
                int bindIndex = 1;
                bindFk(legaFormRole.getLegaFormId(),Types.VARCHAR,ps,bindIndex++);
                bindFk(legaFormRole.getRoleId(),Types.VARCHAR,ps,bindIndex++);
                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
        } catch (Exception e) {
            System.out.println("can't insert " + set );
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException( e );
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }

    /**
     * updateClause is appended as-is after the table name, so it must begin with SET and carry its
     * own WHERE, and params fill its placeholders in order. This path goes through getJdbcTemplate
     * and sets no rollback flag itself.
     */
    public int update(String updateClause, String[] params) {
    	    return getJdbcTemplate().update("UPDATE T_LegaFormRole "+updateClause, params);
    }

    /**
     * Binds the pair into the two WHERE placeholders; getUpdateSql explains what the returned
     * count means.
     */
    public int update(LegaFormRole legaFormRole) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement( getUpdateSql() );
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(legaFormRole.getLegaFormId(),Types.VARCHAR,ps,bindIndex++);
            bind(legaFormRole.getRoleId(),Types.VARCHAR,ps,bindIndex++);
            rowsUpdated = ps.executeUpdate();
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException( e );
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsUpdated;
    }
    
    /**
     * Empty hook called by each key-based delete before its row is removed, so a subclass can
     * override it to remove dependent rows first.
     */
    protected void deleteDependencies(String LegaFormId, String RoleId) {
    }

    public void delete(String LegaFormId, String RoleId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Dependencies are handled first, so a failure there throws before the row delete is
            // prepared.
            deleteDependencies(LegaFormId, RoleId);
            conn = getConnection();
            ps = conn.prepareStatement( getDeleteSql() );
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(LegaFormId,Types.VARCHAR,ps,bindIndex++);
            bind(RoleId,Types.VARCHAR,ps,bindIndex++);
            ps.executeUpdate();
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException( e );
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    public void delete(LegaFormRole legaFormRole) {
        delete( legaFormRole.getLegaFormId(), legaFormRole.getRoleId() );
    }

    /**
     * deleteDependencies runs for every record while the batch is built, so all dependents are
     * handled before executeBatch removes any row; the batch's counts are discarded.
     */
    public void delete(LegaFormRoleSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement( getDeleteSql() );
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while ( iter.hasNext() ) {
                LegaFormRole legaFormRole = (LegaFormRole) iter.next();
                deleteDependencies(legaFormRole.getLegaFormId(),legaFormRole.getRoleId());
                int bindIndex = 1;
                bind(legaFormRole.getLegaFormId(),Types.VARCHAR,ps,bindIndex++);
                bind(legaFormRole.getRoleId(),Types.VARCHAR,ps,bindIndex++);
                ps.addBatch();
            }
            ps.executeBatch();
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException( e );
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /* delete by where clause */
    public void delete(String whereClause, String[] params) {
        // whereClause is appended raw and must bring its own leading WHERE; an empty string
        // deletes every row of the table. params bind as strings from index 1.
        StringBuilder sb = new StringBuilder( "DELETE FROM T_LegaFormRole " );
        sb.append( whereClause );
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement( sb.toString() );
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if ( params != null ) {
                for ( int i = 0; i < params.length; i++ ) {
                    ps.setString( i+1, params[i] );
                }
            }
            ps.executeUpdate();
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException( e );
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // Logged in finally, so the SQL text appears in debug output on success and on
            // failure.
            logger.debug( sb.toString() );
        }
    }
    


    /**
     * Matches only LegaFormId, so every role row of that form is removed.
     */
    public void deleteRoleIds(String LegaFormId) {
    	String whereClause = " WHERE " +
		  			      "C_"+getDBColumnName("LegaFormId")+" = ?" ;
	
    	String[] params = new String[1] ;
    	params[0] = LegaFormId;
    	this.delete(whereClause, params);	    
    }

    /**
     * Empty entries from the split are skipped, so "a,,b" or a trailing comma inserts only a and
     * b. A DatabaseException from any single insert is passed on to the caller, and the remaining
     * ids are not tried. A null RoleIds throws before anything is inserted.
     */
    public void insertRoleIds(String LegaFormId, String RoleIds) {
    	// The split is on a bare comma with no trimming, so "a, b" stores "a" and " b" with its
    	// leading space. An empty RoleIds gives one empty entry, which is skipped, so nothing is
    	// inserted.
    	String[] data = RoleIds.split(",");
    	LegaFormRole legaFormRole = null;
    	for (int i=0; i<data.length; i++) {
    		if (data[i].length() == 0) continue;
    		// insert(LegaFormRole) is called once per id, so the ids go in as separate statements
    		// rather than one batch.
    		legaFormRole = new LegaFormRole();
    		legaFormRole.setLegaFormId(LegaFormId);
    		legaFormRole.setRoleId(data[i]);
    		try {
    			this.insert(legaFormRole);
    		}
    		catch(DatabaseException e) {
    			throw e;
    		}
    	}
    }

    /**
     * Replaces by deleting first and then inserting, so an empty RoleIds leaves the form with no
     * roles. If an insert fails, the delete and the earlier inserts have already run; the failing
     * insert sets the rollback flag, and whether they are undone depends on the surrounding
     * DatabaseContext transaction.
     */
    public void updateRoleIds(String LegaFormId, String RoleIds) {
    	this.deleteRoleIds(LegaFormId);
    	this.insertRoleIds(LegaFormId, RoleIds);
    }
    
    

    /**
     * Builds its own SELECT without the SQL Server lock hint and reads RoleId straight from the
     * result, without getDBProcessVar. Ids are joined in whatever order the database returns them,
     * since there is no ORDER BY: rows 3 and 7 give "3,7", no rows give "", and a NULL RoleId
     * appends the text "null".
     */
    public String getRoleIdAsCsv(String LegaFormId) {
        StringBuilder sb = new StringBuilder( "SELECT " ); 
        sb.append("C_"+getDBColumnName("RoleId"));       
        sb.append(" FROM T_LegaFormRole WHERE ");
        sb.append("C_"+getDBColumnName("LegaFormId")+" = ?");
 	
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
		StringBuilder result = new StringBuilder();
        try {
            conn = getConnection();
            ps = conn.prepareStatement( sb.toString() );
            ps.setQueryTimeout(QUERY_TIMEOUT);
            

            int bindIndex = 1;
            bind(LegaFormId,Types.VARCHAR,ps,bindIndex++);
            rs = ps.executeQuery();
            while ( rs.next() ) {
    			// A comma goes before every id but the first, so the result has no leading or
    			// trailing comma.
    			if (result.length() > 0) result.append(",");
    			result.append(rs.getString(1));                
            }

            return (result.toString());
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException( e );
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Null where and params run getSelectSql alone, so every row of the table is returned.
     */
    public LegaFormRoleSet findAll() {
        return find(null, null);
    }

    /**
     * whereClause is appended after the select text and must bring its own WHERE; params bind as
     * strings from index 1.
     */
    public LegaFormRoleSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql()+" "+((whereClause==null) ? "" : whereClause);
        LegaFormRoleSet set = new LegaFormRoleSet();
        try {
            conn = getConnection();
            ps = conn.prepareStatement( sql );
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if ( params != null ) {
                for ( int i = 0; i < params.length; i++ ) {
                    ps.setString( i+1, params[i] );
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while ( rs.next() ) {
                LegaFormRole local = new LegaFormRole();
                readResult( local, rs );
                // Rows are added under their LegaFormId and RoleId.
                set.addLegaFormRole( local.getLegaFormId() + "," + local.getRoleId(), local );
                try {
                    // A LegaFormId that is null, non-numeric or beyond int range makes parseInt
                    // throw and is skipped. The set's highest id only rises, so ids "5", "abc" and
                    // "9" leave it at 9 unless the set already held more.
                    highestId = Integer.parseInt( local.getLegaFormId() );
                    if ( highestId > set.getHighestID() ) {
                        set.setHighestID( highestId );
                    }
                } catch ( Exception e ) {
                    ; // just skip any non-numeric id's we find
                }
            }
            return set;
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException( e );
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // The log line is built in finally, so even a failed query logs the where clause,
            // params joined by commas, the set's map size and the elapsed milliseconds, e.g.
            // "WHERE ... 12 # results = 3 took 40".
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if ( whereClause != null ) {
                sb.append( whereClause );
                sb.append(" ");
            }
            if ( params != null ) {
                for ( int i = 0; i < params.length; i++ ) {
                    if ( i > 0 ) {
                        sb.append(",");
                    }
                    sb.append( params[i] );
                }
            }
            if ( set != null ) {
                sb.append( " # results = " + set.getLocalHashMap().size() );
            }
            sb.append( " took " + (after-before) );
            logger.debug( sb.toString() );
        }
    }

    /**
     * Runs the same query as find, but rows go into a list in result order with no key, so rows
     * with equal ids are all kept and no highest id is recorded.
     */
    public List<LegaFormRole> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql()+" "+((whereClause==null) ? "" : whereClause);
        List<LegaFormRole> result = new ArrayList<LegaFormRole>();
        try {
            conn = getConnection();
            ps = conn.prepareStatement( sql );
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if ( params != null ) {
                for ( int i = 0; i < params.length; i++ ) {
                    ps.setString( i+1, params[i] );
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while ( rs.next() ) {
                LegaFormRole local = new LegaFormRole();
                readResult( local, rs );
                result.add( local );
            }
            return result;
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException( e );
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if ( whereClause != null ) {
                sb.append( whereClause );
                sb.append(" ");
            }
            if ( params != null ) {
                for ( int i = 0; i < params.length; i++ ) {
                    if ( i > 0 ) {
                        sb.append(",");
                    }
                    sb.append( params[i] );
                }
            }
            if ( result != null ) {
                sb.append( " # results = " + result.size() );
            }
            sb.append( " took " + (after-before) );
            logger.debug( sb.toString() );
        }
    }

    /**
     * The map is filled in place and keyed by LegaFormId and RoleId, as in find. The return value is
     * the largest numeric LegaFormId read, or 0 when there are no rows.
     */
    public long load (Map<String, LegaFormRole> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql()+" "+((whereClause==null) ? "" : whereClause);
        try {
            conn = getConnection();
            ps = conn.prepareStatement( sql );
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if ( params != null ) {
                for ( int i = 0; i < params.length; i++ ) {
                    ps.setString( i+1, params[i] );
                }
            }
           rs = ps.executeQuery();
            long currentHighestId = 0;
            while ( rs.next() ) {
                LegaFormRole local = new LegaFormRole();
                readResult( local, rs );
                // put replaces an earlier entry with the same key and keeps any entries the map
                // already had; those earlier entries do not count toward the returned id.
                map.put( local.getLegaFormId() + "," + local.getRoleId(), local );
                try
                {
                    // Only NumberFormatException is caught here, which parseInt also throws for a
                    // null id, so a null LegaFormId is skipped as well.
                    int highestId = Integer.parseInt( local.getLegaFormId() );
                    if (highestId > currentHighestId) currentHighestId = highestId;
                }
                catch (NumberFormatException e)
                {
                    // non-numeric ids do not count toward the highest id
                }
            }
            return currentHighestId;
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException( e );
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if ( whereClause != null ) {
                sb.append( whereClause );
                sb.append(" ");
            }
            if ( params != null ) {
                for ( int i = 0; i < params.length; i++ ) {
                    if ( i > 0 ) {
                        sb.append(",");
                    }
                    sb.append( params[i] );
                }
            }
            // The logged size is the whole map, so it includes entries present before this call.
            if ( map != null ) {
                sb.append( " # results = " + map.size() );
            }
            sb.append( " took " + (after-before) );
            logger.debug( sb.toString() );
        }
    }

}
