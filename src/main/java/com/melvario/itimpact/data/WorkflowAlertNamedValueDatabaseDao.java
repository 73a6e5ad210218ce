/*
 * Maps rows of T_WorkflowAlertNamedValue to and from WorkflowAlertNamedValue objects. In that
 * table the three string columns AlertId, StatusId and NamedId together identify a row. The SQL
 * builders supply the text that the finder, insert, update and delete methods prepare, bind in the
 * same column order and run with a fixed timeout, and readResult turns each selected row back into
 * an object. The methods that open their own connection set the rollback flag in DatabaseContext
 * on any exception and rethrow it as a DatabaseException. In their finally block they close any
 * result set and the statement before releasing the connection. The named-id helpers treat all the
 * NamedIds of one alert and status as a comma-separated list.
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

public class WorkflowAlertNamedValueDatabaseDao extends DatabaseDao implements WorkflowAlertNamedValueDao
{
    /**
     * Timeout in seconds passed to setQueryTimeout on every prepared statement here; a statement
     * exceeding it makes the driver throw an SQLException, which ends up in the method's catch
     * block like any other failure.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(WorkflowAlertNamedValueDatabaseDao.class.getName());
    
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory factory)
    {
        this.databaseDaoFactory = factory;
    }
    
    private BaseDatabaseDaoFactory getDatabaseDaoFactory()
    {
        return this.databaseDaoFactory;
    }

    /**
     * Column order here fixes the positions readResult reads (1 AlertId, 2 StatusId, 3 NamedId),
     * so adding or reordering a column needs the same change there. The text ends with the table
     * name, or with the NOLOCK hint on SQL Server, so callers append their WHERE clause directly
     * after it.
     */
    protected String getSelectSql()
    {
        StringBuilder sb = new StringBuilder("SELECT ");
        
        sb.append("T_WorkflowAlertNamedValue.C_"+getDBColumnName("AlertId"));
        sb.append(", T_WorkflowAlertNamedValue.C_"+getDBColumnName("StatusId"));
        sb.append(", T_WorkflowAlertNamedValue.C_"+getDBColumnName("NamedId"));
        sb.append(" FROM ");
        
        sb.append("T_WorkflowAlertNamedValue ");
        
        // On SQL Server, NOLOCK reads without taking shared locks, so a select does not wait on
        // writers but can see uncommitted rows.
        if (isMSSQL()) {
            
            sb.append(" WITH (NOLOCK) ");
        }
        
        return sb.toString();
    }

    /**
     * Placeholders follow the column order AlertId, StatusId, NamedId, which both insert methods
     * bind in that order.
     */
    protected String getInsertSql()
    {
        StringBuilder sb = new StringBuilder("INSERT INTO ");
        
        sb.append("T_WorkflowAlertNamedValue (");
        sb.append("C_"+getDBColumnName("AlertId"));
        sb.append(", C_"+getDBColumnName("StatusId"));
        sb.append(", C_"+getDBColumnName("NamedId"));
        sb.append(") VALUES (");
        
        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        
        sb.append(")");
        return sb.toString();
    }

    protected String getUpdateSql()
    {
        StringBuilder sb = new StringBuilder("UPDATE ");
        
        sb.append("T_WorkflowAlertNamedValue SET ");
        // The SET clause assigns AlertId its own value, so running the statement leaves row data
        // as it was and its update count is the number of rows matching the three bound keys.
        sb.append("C_"+getDBColumnName("AlertId") + " = C_"+getDBColumnName("AlertId"));
        
        sb.append(" WHERE ");
        sb.append("C_"+getDBColumnName("AlertId") + " = ?");
        sb.append(" AND C_"+getDBColumnName("StatusId") + " = ?");
        sb.append(" AND C_"+getDBColumnName("NamedId") + " = ?");
        
        return sb.toString();
    }

    protected String getDeleteSql()
    {
        StringBuilder sb = new StringBuilder("DELETE FROM ");
        
        sb.append("T_WorkflowAlertNamedValue ");
        
        // All three key columns must match, so one execution removes only rows holding that exact
        // combination.
        sb.append(" WHERE ");
        sb.append("C_"+getDBColumnName("AlertId") + " = ?");
        sb.append(" AND C_"+getDBColumnName("StatusId") + " = ?");
        sb.append(" AND C_"+getDBColumnName("NamedId") + " = ?");
        
        return sb.toString();
    }

    /**
     * Looks up the stored row using the three key values read from the given object.
     */
    public WorkflowAlertNamedValue findById(WorkflowAlertNamedValue m)
    {
        return findById(m.getAlertId() , m.getStatusId() , m.getNamedId());
    }

    /**
     * Appends a WHERE on all three keys to getSelectSql and binds them as VARCHAR in that order.
     * Returns null when no row matches; if several rows match, only the first one returned is
     * read.
     */
    public WorkflowAlertNamedValue findById(String AlertId , String StatusId , String NamedId)
    {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_"+getDBColumnName("AlertId") + " = ?");
        whereClause.append(" AND C_"+getDBColumnName("StatusId") + " = ?");
        whereClause.append(" AND C_"+getDBColumnName("NamedId") + " = ?");
        String sql = getSelectSql() + " " + whereClause.toString();
        
        try {
            
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            int bindIndex = 1;
            bind(AlertId , Types.VARCHAR , ps, bindIndex++);
            bind(StatusId , Types.VARCHAR , ps, bindIndex++);
            bind(NamedId , Types.VARCHAR , ps, bindIndex++);
            rs = ps.executeQuery();
            
            if (!rs.next()){
                return null;
            }
            WorkflowAlertNamedValue namedValue = new WorkflowAlertNamedValue();
            readResult(namedValue , rs);
            return namedValue;
        }
        catch (Exception e) {
            // The rollback flag is set before wrapping, so it stays set even if a caller catches
            // the DatabaseException.
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        }
        finally {
            // Closed in reverse order of opening (result set, statement, then connection), on both
            // the return path and the exception path.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Reads columns by position 1 to 3, matching getSelectSql, and writes the fields of m
     * directly; each value passes through getDBProcessVar before it is kept. A null result set
     * leaves m unchanged. A failure here is wrapped without setting the rollback flag; the query
     * methods that call this catch it and set the flag themselves.
     */
    protected void readResult(WorkflowAlertNamedValue m , ResultSet rs)
    {
        if (rs == null) {
            return;
        }
        try {
            
            int index = 1;
            m.AlertId = rs.getString(index++);
            m.AlertId = getDBProcessVar(m.AlertId);
            m.StatusId = rs.getString(index++);
            m.StatusId = getDBProcessVar(m.StatusId);
            m.NamedId = rs.getString(index++);
            m.NamedId = getDBProcessVar(m.NamedId);
        }
        catch (Exception e) {
            throw new DatabaseException(e);
        }    
    }

    /**
     * Inserts one row and returns the driver's update count. On failure it prints the object and
     * the error message to standard output, then flags rollback and rethrows.
     */
    public int insert(WorkflowAlertNamedValue m)
    {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            int bindIndex = 1;
            bind(m.getAlertId() , Types.VARCHAR , ps, bindIndex++, true);
            bind(m.getStatusId() , Types.VARCHAR , ps, bindIndex++, true);
            bind(m.getNamedId() , Types.VARCHAR , ps, bindIndex++, true);
            rowsInserted = ps.executeUpdate();
        }
        catch (Exception e) {
            System.out.println("can't insert " + m + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);

            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }

    /**
     * Binds every member of the set to one prepared insert and sends them as a single batch. The
     * returned array holds one update count per batched row, in iteration order. A failure on any
     * member fails the whole call.
     */
    public int[] insert(WorkflowAlertNamedValueSet set)
    {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            Iterator iter = set.getAllIter();
            while(iter.hasNext()){
                WorkflowAlertNamedValue m = (WorkflowAlertNamedValue)iter.next();
                // The bind index restarts at 1 for each member because the same statement's
                // parameters are rebound before each addBatch.
                int bindIndex = 1;
                bind(m.getAlertId() , Types.VARCHAR , ps, bindIndex++, true);
                bind(m.getStatusId() , Types.VARCHAR , ps, bindIndex++, true);
                bind(m.getNamedId() , Types.VARCHAR , ps, bindIndex++, true);
                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
        }
        catch (Exception e) {
            System.out.println("can't insert " + set);
            DebugUtil.printStackTrace(System.out);
            
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }

    /**
     * Prepends the table name to the caller's clause, which must therefore start with SET and may
     * carry a WHERE; params fill its placeholders in order. This path runs through the base
     * class's JDBC template and does not set the rollback flag itself.
     */
    public int update(String updateClause,String[] params)
    {
    	return this.getJdbcTemplate().update("UPDATE T_WorkflowAlertNamedValue " + updateClause,params);
    }
    
    /**
     * Runs getUpdateSql with the three keys bound to its WHERE clause and returns the matching row
     * count, which is 0 when no such row exists.
     */
    public int update(WorkflowAlertNamedValue m)
    {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            int bindIndex = 1;
            bind(m.getAlertId() , Types.VARCHAR , ps, bindIndex++);
            bind(m.getStatusId() , Types.VARCHAR , ps, bindIndex++);
            bind(m.getNamedId() , Types.VARCHAR , ps, bindIndex++);
            rowsUpdated = ps.executeUpdate();
        }
        catch (Exception e) {
            
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsUpdated;
    }

    /**
     * Does nothing here. Both delete-by-key paths call it before the row itself is removed, so an
     * override can clear dependent data first.
     */
    protected void deleteDependencies(String AlertId , String StatusId , String NamedId)
    {
    }

    /**
     * Calls deleteDependencies before opening its own connection, then deletes the row matching
     * all three keys. The update count is ignored, so deleting a key that does not exist raises no
     * error.
     */
    public void delete(String AlertId , String StatusId , String NamedId)
    {
        PreparedStatement ps = null;
        Connection conn = null;
        
        try {
            
            deleteDependencies(AlertId , StatusId , NamedId);
            conn = getConnection();
            
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            int bindIndex = 1;
            bind(AlertId , Types.VARCHAR , ps, bindIndex++);
            bind(StatusId , Types.VARCHAR , ps, bindIndex++);
            bind(NamedId , Types.VARCHAR , ps, bindIndex++);
            ps.executeUpdate();
        }
        catch (Exception e) {
            
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    public void delete(WorkflowAlertNamedValue m)
    {
        delete(m.getAlertId() , m.getStatusId() , m.getNamedId());
    }

    /**
     * Deletes every member of the set in one batch on a single statement. deleteDependencies runs
     * for each member while the batch is built, so all dependent cleanup happens before any
     * batched delete reaches the database.
     */
    public void delete(WorkflowAlertNamedValueSet set)
    {
        PreparedStatement ps = null;
        Connection conn = null;
        
        try {
            
            conn = getConnection();
            
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            Iterator iter = set.getAllIter();
            while(iter.hasNext()){
                WorkflowAlertNamedValue m = (WorkflowAlertNamedValue)iter.next();
                deleteDependencies(m.getAlertId() , m.getStatusId() , m.getNamedId());
                int bindIndex = 1;
                bind(m.getAlertId() , Types.VARCHAR , ps, bindIndex++);
                bind(m.getStatusId() , Types.VARCHAR , ps, bindIndex++);
                bind(m.getNamedId() , Types.VARCHAR , ps, bindIndex++);
                ps.addBatch();
            }
            ps.executeBatch();
        }
        catch (Exception e) {
            
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Appends whereClause verbatim after the table name, so the clause must include its own WHERE
     * keyword; an empty clause gives a DELETE with no condition, which removes every row. Params
     * are bound with setString from index 1.
     */
    public void delete(String whereClause, String[] params)
    {
        StringBuilder sb = new StringBuilder("DELETE FROM ");
        sb.append("T_WorkflowAlertNamedValue ");
        sb.append(whereClause);
            
        PreparedStatement ps = null;
        Connection conn = null;
        try {

            conn = getConnection();
            
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if(params!=null)
               for(int i=0;i<params.length; i++)
                  ps.setString(i+1, params[i]);
            ps.executeUpdate();
        }
        catch(Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
            // Logged in finally, so the statement text is written even when the delete fails;
            // parameter values are not logged.
            logger.debug(sb.toString());
        }
    }

    /**
     * Removes every NamedId row for one alert and status through the generic clause-based delete.
     */
    public void deleteNamedIds(String AlertId, String StatusId)
    {
        delete(" WHERE C_" + getDBColumnName("AlertId") + " = ? AND C_" + getDBColumnName("StatusId") + " = ?", new String[]{AlertId,StatusId});
    }

    /**
     * Splits the list on commas and inserts one row per non-empty id, in list order. For example,
     * "a,,b," splits to a, empty and b (String.split drops the trailing empty), so two rows are
     * inserted. An empty string inserts nothing, and null throws NullPointerException. Ids are not
     * trimmed, so " b" is stored with its space. Rows inserted before a failing id are not removed
     * here.
     */
    public void insertNamedIds(String AlertId, String StatusId, String NamedIds)
    {
        String[] data = NamedIds.split(",");
        
        for (int i = 0; i < data.length; i++ ) {
            
            if (data[i].length() == 0){
                continue;
            }

            WorkflowAlertNamedValue m = new WorkflowAlertNamedValue();
                        
            m.setAlertId(AlertId);
            m.setStatusId(StatusId);
            
            m.setNamedId(data[i]);
                        
            // Each id is inserted through its own call. A failure for one id has already flagged
            // rollback inside insert, so it is passed on to the caller.
            try {
                insert(m);
            }
            catch (DatabaseException e) {
                throw e;
            }
        }
    }

    /**
     * Replaces the stored list: the delete removes every NamedId for the alert and status, then
     * insertNamedIds adds the new ones. Reversing the order would delete the rows just inserted.
     * If an insert fails, the delete and earlier inserts have already run through their own calls,
     * and only the rollback flag records the failure.
     */
    public void updateNamedIds(String AlertId, String StatusId, String NamedIds)
    {
        delete(" WHERE C_" + getDBColumnName("AlertId") + " = ? AND C_" + getDBColumnName("StatusId") + " = ?", new String[]{AlertId,StatusId});
        insertNamedIds(AlertId, StatusId, NamedIds);
    }

    /**
     * Builds its own select rather than using getSelectSql, so no NOLOCK hint is added on SQL
     * Server. With no ORDER BY, the ids come in whatever order the database returns them. No rows
     * give an empty string, and a SQL NULL NamedId is appended as the text null.
     */
    public String getNamedIdAsCsv(String AlertId, String StatusId)
    {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("C_"+getDBColumnName("NamedId"));
        sb.append(" FROM T_WorkflowAlertNamedValue WHERE ");
        
        sb.append("C_"+getDBColumnName("AlertId")+" = ?");
        sb.append(" AND C_"+getDBColumnName("StatusId")+" = ?");
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        StringBuilder result = new StringBuilder();
        
        try {
            
            conn = getConnection();
            
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(AlertId,Types.VARCHAR,ps,bindIndex++);
            bind(StatusId,Types.VARCHAR,ps,bindIndex++);
            rs = ps.executeQuery();
            while(rs.next()){
                // A comma goes before every id but the first, so rows x, y and z give "x,y,z".
                if (result.length()>0){
                    result.append(",");
                }
                result.append(rs.getString(1));
            }
            return result.toString();
        }
        catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Passing null for both arguments runs the select with no WHERE clause, reading every row of
     * the table.
     */
    public WorkflowAlertNamedValueSet findAll()
    {
        return find(null,null);
    }

    /**
     * Appends whereClause, which carries its own WHERE keyword, after getSelectSql and binds
     * params as strings from index 1. Each row is added to the set under the key
     * AlertId,StatusId,NamedId. The set's highest id tracks the largest AlertId that parses as an
     * int.
     */
    public WorkflowAlertNamedValueSet find(String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        WorkflowAlertNamedValueSet set = new WorkflowAlertNamedValueSet();
        try {
            
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            if (params != null){
                for(int i=0;i<params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            
            long highestId = 0;
            while (rs.next()) {

                WorkflowAlertNamedValue namedValue = new WorkflowAlertNamedValue();
                readResult(namedValue , rs);
                set.addWorkflowAlertNamedValue(namedValue.getAlertId() + "," + namedValue.getStatusId() + "," + namedValue.getNamedId(),namedValue);
                try {
                    // Integer.parseInt accepts only int-range decimal text, so "42" counts, while
                    // "A-42" or values above 2147483647 throw and are skipped. Each value is
                    // compared with the set's current highest, so the result is the maximum rather
                    // than the last value seen.
                    highestId = Integer.parseInt(namedValue.getAlertId());
                    if (highestId > set.getHighestID()){
                        set.setHighestID(highestId);
                    }
                }
                catch (Exception e){
                    // non-numeric ids do not count towards the highest id
                }  
            }
            return set;
        }
        catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        }
        finally {
            // Logging runs in finally, so a failed query is logged too, with the clause, the
            // parameter values joined by commas, the result count and the elapsed milliseconds.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            
            long after = System.currentTimeMillis();
            
            StringBuilder sb = new StringBuilder();
            
            if (whereClause != null){
                sb.append(whereClause);
                sb.append(" ");
            }
            
            if (params != null){
                for(int i=0;i<params.length; i++) {
                    if(i>0){sb.append(",");}
                    sb.append(params[i]);
                }
            }
            if (set != null){
                sb.append(" # results = " + set.getLocalHashMap().size());
            }
            sb.append(" took " + (after - before));
            
            logger.debug(sb.toString());
        }
    }

    /**
     * Uses the same query and parameter binding as find, but keeps rows in a list in result-set
     * order with no key, so rows with equal values all remain and no highest id is tracked.
     */
    public List<WorkflowAlertNamedValue> findList(String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<WorkflowAlertNamedValue> result = new ArrayList<WorkflowAlertNamedValue>();
        try {
            
            conn = getConnection();
            
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            if (params != null){
                for(int i=0;i<params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            
            long highestId = 0;
            while (rs.next()) {
                
                WorkflowAlertNamedValue namedValue = new WorkflowAlertNamedValue();
                readResult(namedValue , rs);
                result.add(namedValue);
            }
            
            return result;
        }
        catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            
            long after = System.currentTimeMillis();
            
            StringBuilder sb = new StringBuilder();
            
            if (whereClause != null){
                sb.append(whereClause);
                sb.append(" ");
            }
            
            if (params != null){
                for(int i=0;i<params.length; i++) {
                    if(i>0){sb.append(",");}
                    sb.append(params[i]);
                }
            }
            if (result != null){
                sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after - before));
            
            logger.debug(sb.toString());
        }
    }

    /**
     * Rows go into the caller's map keyed by AlertId, StatusId and NamedId, as in find. Returns the
     * largest numeric AlertId, or 0 when there are no rows.
     */
    public long load(Map<String,WorkflowAlertNamedValue> map, String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        try {
            
            conn = getConnection();
            
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            if (params != null){
                for(int i=0;i<params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            // Starting at 0 means negative AlertIds never raise the value, so the result is never
            // below 0. For AlertIds "7", "12" and "x", the value goes 0 → 7 → 12 and "x" is
            // skipped, returning 12.
            long currentHighestId = 0;
            while (rs.next()) {
                WorkflowAlertNamedValue namedValue = new WorkflowAlertNamedValue();
                readResult(namedValue , rs);
                // Map.put replaces any earlier entry with the same three-part key. Entries the
                // caller put in the map beforehand are kept and counted in the logged result size.
                map.put(namedValue.getAlertId() + "," + namedValue.getStatusId() + "," + namedValue.getNamedId(),namedValue);
                try
                {
                    int highestId = Integer.parseInt(namedValue.getAlertId());
                    if (highestId > currentHighestId){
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
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            
            long after = System.currentTimeMillis();
            
            StringBuilder sb = new StringBuilder();
            
            if (whereClause != null){
                sb.append(whereClause);
                sb.append(" ");
            }
            if(params != null){
                for(int i=0;i<params.length; i++) {
                    if(i>0){sb.append(",");}
                    sb.append(params[i]);
                }
            }
            if (map != null){
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            
            logger.debug(sb.toString());
        }
    }
}
