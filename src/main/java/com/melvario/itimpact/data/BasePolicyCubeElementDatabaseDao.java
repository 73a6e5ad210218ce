/*
 * Maps PolicyCubeElement objects to rows of the T_PolicyCubeElement table. Its key is the four
 * columns RoleId, PolicyComponentId, TemplateGroupId and TemplateElementId, and its data columns
 * are Permissions, ConditionValue and PermittedValues. The get*Sql builders turn each logical name
 * into a physical column through getDBColumnName with a C_ prefix, and the single-row and batch
 * methods bind values in the order those builders list their placeholders. Most methods take a
 * connection from getConnection, prepare a statement with QUERY_TIMEOUT, bind, execute, and close
 * the result set, statement and connection in finally. The JDBC methods set the DatabaseContext
 * rollback flag on failure and rethrow as DatabaseException, and the finders log clause,
 * parameters, result count and elapsed time at debug level.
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

public abstract class BasePolicyCubeElementDatabaseDao extends DatabaseDao implements PolicyCubeElementDbDao
{   
    /**
     * Seconds, as PreparedStatement.setQueryTimeout takes them. Every statement this class
     * prepares itself uses this value, so changing it affects reads and writes alike.
     */
    private static int QUERY_TIMEOUT =  70;    
    private static Logger logger = LoggerFactory.getLogger(BasePolicyCubeElementDatabaseDao.class.getName());
    /**
     * Set from outside through setDatabaseDaoFactory and stays null until that call.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) 
    {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return databaseDaoFactory;
    }

    /**
     * Column order here is a contract with readResult, which reads by position 1 to 7, so adding,
     * removing or reordering a column must be mirrored there. The text has no WHERE clause;
     * callers append one after a space.
     */
    protected String getSelectSql()
    {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_PolicyCubeElement." + "C_" + this.getDBColumnName("RoleId"));
        sb.append(", T_PolicyCubeElement." + "C_" + this.getDBColumnName("PolicyComponentId"));
        sb.append(", T_PolicyCubeElement." + "C_" + this.getDBColumnName("TemplateGroupId"));
        sb.append(", T_PolicyCubeElement." + "C_" + this.getDBColumnName("TemplateElementId"));
        sb.append(", T_PolicyCubeElement." + "C_" + this.getDBColumnName("Permissions"));
        sb.append(", T_PolicyCubeElement." + "C_" + this.getDBColumnName("ConditionValue"));
        sb.append(", T_PolicyCubeElement." + "C_" + this.getDBColumnName("PermittedValues"));
        sb.append(" FROM T_PolicyCubeElement ");
        // On SQL Server this table hint lets the read run without taking shared locks, so it does
        // not wait on writers but can see uncommitted rows.
        if(isMSSQL())
            sb.append(" WITH (NOLOCK) ");
        return sb.toString();
    }            
      
    /**
     * Seven placeholders, one per column in the order listed, with the four key columns first;
     * insert and the batch insert bind their values in that same order.
     */
    protected String getInsertSql()
    {
        StringBuilder sb = new StringBuilder("INSERT INTO T_PolicyCubeElement (");
        sb.append("C_" + this.getDBColumnName("RoleId"));
        sb.append(", C_" + this.getDBColumnName("PolicyComponentId"));
        sb.append(", C_" + this.getDBColumnName("TemplateGroupId"));
        sb.append(", C_" + this.getDBColumnName("TemplateElementId"));
        sb.append(", C_" + this.getDBColumnName("Permissions"));
        sb.append(", C_" + this.getDBColumnName("ConditionValue"));
        sb.append(", C_" + this.getDBColumnName("PermittedValues"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }
            
    /**
     * Only the three data columns are written and the four key columns appear solely in the WHERE
     * clause, so a key can't be changed through this statement. Placeholders 1 to 3 are the new
     * values and 4 to 7 the key, which is the order update binds them.
     */
    protected String getUpdateSql()
    {
        StringBuilder sb = new StringBuilder("UPDATE T_PolicyCubeElement SET ");
        sb.append("C_" + this.getDBColumnName("Permissions") + " = ?");
        sb.append(", C_" + this.getDBColumnName("ConditionValue") + " = ?");
        sb.append(", C_" + this.getDBColumnName("PermittedValues") + " = ?");
        //  PK
        sb.append(" WHERE ");
        sb.append("C_" + this.getDBColumnName("RoleId") + " = ?");
        sb.append(" AND C_" + this.getDBColumnName("PolicyComponentId") + " = ?");
        sb.append(" AND C_" + this.getDBColumnName("TemplateGroupId") + " = ?");
        sb.append(" AND C_" + this.getDBColumnName("TemplateElementId") + " = ?");
        return sb.toString();
    }
            
    /**
     * Matches a row by its full four-part key; both the single delete and the batch delete use it.
     */
    protected String getDeleteSql()
    {
        StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyCubeElement ");
        sb.append(" WHERE ");
        sb.append("C_" + this.getDBColumnName("RoleId") + " = ?");
        sb.append(" AND C_" + this.getDBColumnName("PolicyComponentId") + " = ?");
        sb.append(" AND C_" + this.getDBColumnName("TemplateGroupId") + " = ?");
        sb.append(" AND C_" + this.getDBColumnName("TemplateElementId") + " = ?");
        return sb.toString();
    }
            
    /**
     * Uses only the key fields of the argument and ignores its data fields; the result is a new
     * object or null, never the argument itself.
     */
    public PolicyCubeElement findById(PolicyCubeElement policyCubeElement)
    {
        return findById(policyCubeElement.getRoleId(), policyCubeElement.getPolicyComponentId(), policyCubeElement.getTemplateGroupId(), policyCubeElement.getTemplateElementId());
    }
        
    /**
     * Returns null when no row matches; if several rows matched, only the first one read would be
     * returned.
     */
    public PolicyCubeElement findById(String RoleId, String PolicyComponentId, String TemplateGroupId, String TemplateElementId)
    {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + this.getDBColumnName("RoleId") + " = ?");
        whereClause.append(" AND C_" + this.getDBColumnName("PolicyComponentId") + " = ?");
        whereClause.append(" AND C_" + this.getDBColumnName("TemplateGroupId") + " = ?");
        whereClause.append(" AND C_" + this.getDBColumnName("TemplateElementId") + " = ?");
        // getSelectSql ends with a space after the table name or hint, and another is added here,
        // so the WHERE clause never runs into the table name.
        String sql = getSelectSql() + " " + whereClause.toString();
        try{
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(RoleId, 12, ps, bindIndex++);
            bind(PolicyComponentId, 12, ps, bindIndex++);
            bind(TemplateGroupId, 12, ps, bindIndex++);
            bind(TemplateElementId, 12, ps, bindIndex++);
            rs = ps.executeQuery();
            // No row under this key yields null rather than an exception.
            if (!rs.next()) 
                return null;
                
            PolicyCubeElement local = new PolicyCubeElement();
            readResult(local, rs);
            return local;
        }
        catch(Exception e)
        {
            // Sets the rollback flag before rethrowing, so the failure is recorded in
            // DatabaseContext even if a caller catches the DatabaseException.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            // Closed in reverse order of opening, and in finally, so this runs on the early null
            // return, on success and on failure alike.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
            
    /**
     * Reads the current row only, so the caller must already have called rs.next(). Positions 1 to
     * 7 follow getSelectSql, and each value passes through getDBProcessVar before it is stored in
     * the field. A null result set leaves the object unchanged.
     */
    protected void readResult(PolicyCubeElement pe, ResultSet rs)
    {
        if (rs == null) return;
        try{
            // JDBC columns are numbered from 1; the post-increment moves index on after each read,
            // so the seven reads consume positions 1 through 7.
            int index = 1;
            pe.RoleId = rs.getString(index++);
            pe.RoleId = getDBProcessVar(pe.RoleId);
            pe.PolicyComponentId = rs.getString(index++);
            pe.PolicyComponentId = getDBProcessVar(pe.PolicyComponentId);
            pe.TemplateGroupId = rs.getString(index++);
            pe.TemplateGroupId = getDBProcessVar(pe.TemplateGroupId);
            pe.TemplateElementId = rs.getString(index++);
            pe.TemplateElementId = getDBProcessVar(pe.TemplateElementId);
            pe.Permissions = rs.getString(index++);
            pe.Permissions = getDBProcessVar(pe.Permissions);
            pe.ConditionValue = rs.getString(index++);
            pe.ConditionValue = getDBProcessVar(pe.ConditionValue);
            pe.PermittedValues = rs.getString(index++);
            pe.PermittedValues = getDBProcessVar(pe.PermittedValues);

            return;
        }
        catch(Exception e){	throw new DatabaseException(e);  }
    }
            
    /**
     * Returns the count reported by executeUpdate. Any failure throws instead, so the initial 0 is
     * never returned after an error.
     */
    public int insert(PolicyCubeElement policyCubeElement)
    {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try   
        {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // Bind order must follow getInsertSql: the four key fields, then Permissions,
            // ConditionValue and PermittedValues. Only the last bind passes false as its final
            // argument.
            bind(policyCubeElement.getRoleId(), 12, ps, bindIndex++, true);
            bind(policyCubeElement.getPolicyComponentId(), 12, ps, bindIndex++, true);
            bind(policyCubeElement.getTemplateGroupId(), 12, ps, bindIndex++, true);
            bind(policyCubeElement.getTemplateElementId(), 12, ps, bindIndex++, true);
            bind(policyCubeElement.getPermissions(), 255, ps, bindIndex++, true);
            bind(policyCubeElement.getConditionValue(), 255, ps, bindIndex++, true);
            bind(policyCubeElement.getPermittedValues(), 512, ps, bindIndex++, false);
            rowsInserted = ps.executeUpdate();
        }
        catch(Exception e)
        {
            // Prints the element and the message to standard output and a stack trace through
            // DebugUtil, then sets the rollback flag and rethrows.
            System.out.println("can't insert " + policyCubeElement + "\n" + e.getMessage());
            com.borland.bms.common.util.DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }
            
    /**
     * Prepares the insert once and queues one set of bindings per element, so all rows go to the
     * database in a single executeBatch call on one connection. The returned array holds the
     * driver's count for each queued row, in the iteration order of getAllIter.
     */
    public int[] insert(PolicyCubeElementSet pes)
    {
        PreparedStatement ps = null;
        int rowsInserted[] = null;
        Connection conn = null;
        try   
        {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            for(Iterator iter = pes.getAllIter(); iter.hasNext();)
            {
                PolicyCubeElement pe = (PolicyCubeElement)iter.next();
                // bindIndex restarts at 1 for every element because addBatch adds the current
                // parameter set to the batch. Without the reset, the second element would bind at
                // positions 8 to 14.
                int bindIndex = 1;
                bind(pe.getRoleId(), 12, ps, bindIndex++, true);
                bind(pe.getPolicyComponentId(), 12, ps, bindIndex++, true);
                bind(pe.getTemplateGroupId(), 12, ps, bindIndex++, true);
                bind(pe.getTemplateElementId(), 12, ps, bindIndex++, true);
                bind(pe.getPermissions(), 255, ps, bindIndex++, true);
                bind(pe.getConditionValue(), 255, ps, bindIndex++, true);
                bind(pe.getPermittedValues(), 512, ps, bindIndex++, false);
                ps.addBatch();
            }
            
            // With an empty set nothing is queued before this call. A failing row makes
            // executeBatch throw, which is rethrown as DatabaseException, so the caller gets no
            // counts.
            rowsInserted = ps.executeBatch();
        }
        catch(Exception e)
        {
            System.out.println("can't insert " + pes);
            com.borland.bms.common.util.DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }

    /**
     * Prefixes the caller's text with "UPDATE T_PolicyCubeElement ", so updateClause must begin
     * with SET, supply its own WHERE and use physical column names; params fill its placeholders
     * in order. Unlike the other writes, it goes through getJdbcTemplate and does not set the
     * DatabaseContext rollback flag here.
     */
    public int update(String updateClause, String params[])
    {
        return getJdbcTemplate().update("UPDATE T_PolicyCubeElement " + updateClause, params);
    }

    /**
     * Rewrites the three data columns of the row whose key equals the element's key. Returns 0
     * when no row has that key, and that case is not treated as an error.
     */
    public int update(PolicyCubeElement policyCubeElement)
    {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try   
        {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // Data values come first and then the key, matching placeholders 1 to 3 and 4 to 7 of
            // getUpdateSql; swapping the groups would bind data values into the WHERE clause.
            bind(policyCubeElement.getPermissions(), 255, ps, bindIndex++, true);
            bind(policyCubeElement.getConditionValue(), 255, ps, bindIndex++, true);
            bind(policyCubeElement.getPermittedValues(), 512, ps, bindIndex++, false);
            bind(policyCubeElement.getRoleId(), 12, ps, bindIndex++);
            bind(policyCubeElement.getPolicyComponentId(), 12, ps, bindIndex++);
            bind(policyCubeElement.getTemplateGroupId(), 12, ps, bindIndex++);
            bind(policyCubeElement.getTemplateElementId(), 12, ps, bindIndex++);
            rowsUpdated = ps.executeUpdate();
        }
        catch(Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsUpdated;
    }
            
    /**
     * Empty hook that runs before a key's row is deleted on the per-key and batch delete paths. A
     * subclass that owns rows depending on this one can override it to remove them first.
     */
    protected void deleteDependencies(String RoleId, String PolicyComponentId, String TemplateGroupId, String TemplateElementId)
    {
    }
        
    public void delete(String RoleId, String PolicyComponentId, String TemplateGroupId, String TemplateElementId)
    {
        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
            // Called before the connection is acquired, so a failure in the hook is caught below,
            // sets the rollback flag and stops the main delete from running.
            deleteDependencies(RoleId, PolicyComponentId, TemplateGroupId, TemplateElementId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(RoleId, 12, ps, bindIndex++);
            bind(PolicyComponentId, 12, ps, bindIndex++);
            bind(TemplateGroupId, 12, ps, bindIndex++);
            bind(TemplateElementId, 12, ps, bindIndex++);
            // The affected-row count is dropped, so deleting a key that has no row completes
            // silently.
            ps.executeUpdate();
        }
        catch(Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
        
    public void delete(PolicyCubeElement policyCubeElement)
    {
        delete(policyCubeElement.getRoleId(), policyCubeElement.getPolicyComponentId(), policyCubeElement.getTemplateGroupId(), policyCubeElement.getTemplateElementId());
    }
        
    /**
     * Uses one prepared statement and one executeBatch for the whole set. deleteDependencies runs
     * for every element while the batch is being built, so all dependency removal for the set
     * happens before any of the set's own rows is deleted.
     */
    public void delete(PolicyCubeElementSet pes)
    {
        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            for(Iterator iter = pes.getAllIter(); iter.hasNext();)
            {
                PolicyCubeElement pe = (PolicyCubeElement)iter.next();
                deleteDependencies(pe.getRoleId(), pe.getPolicyComponentId(), pe.getTemplateGroupId(), pe.getTemplateElementId());
                // Reset for each element for the same reason as in the batch insert: each addBatch
                // takes the four current bindings at positions 1 to 4.
                int bindIndex = 1;
                bind(pe.getRoleId(), 12, ps, bindIndex++);
                bind(pe.getPolicyComponentId(), 12, ps, bindIndex++);
                bind(pe.getTemplateGroupId(), 12, ps, bindIndex++);
                bind(pe.getTemplateElementId(), 12, ps, bindIndex++);
                ps.addBatch();
            }
            
            ps.executeBatch();
        }
        catch(Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
        
    /**
     * whereClause is appended right after the table name with no WHERE added, so it must include
     * that keyword; unlike in find, a null clause is not replaced by empty text. Each param is
     * bound as a string at positions 1, 2 and so on.
     */
    public void delete(String whereClause, String params[])
    {
        StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyCubeElement ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try   {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if(params != null)
            {
                for(int i = 0; i < params.length; i++)
                {
                    ps.setString(i + 1, params[i]);
                }
            
            }
            ps.executeUpdate();
        }
        catch(Exception e)   {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
            // Sits in finally, so the statement text is logged at debug level whether the delete
            // succeeded or failed; parameter values are not included.
            logger.debug(sb.toString());
        }
    }
        
    /**
     * Passes no clause and no parameters, so the select runs unfiltered and every row of the table
     * comes back in a PolicyCubeElementSet.
     */
    public PolicyCubeElementSet findAll()
    {
        return find(null, null);
    }
        
    /**
     * whereClause is placed after getSelectSql as is, so it must carry its own WHERE or ORDER BY
     * text and may use ? placeholders, which params fill as strings in order. An empty match gives
     * an empty set, never null.
     */
    public PolicyCubeElementSet find(String whereClause, String params[])
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        PolicyCubeElementSet pes = new PolicyCubeElementSet();
        try{
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if(params != null)
            {
                for(int i = 0; i < params.length; i++)
                {
                    ps.setString(i + 1, params[i]);
                }
            
            }
            rs = ps.executeQuery();
            
            long highestId = 0;
            for(; rs.next();)
            {
                // A fresh object per row, so each key in the set points to its own instance. For
                // example, a row with keys R1, P2, G3 and E4 is stored under "R1,P2,G3,E4".
                PolicyCubeElement local = new PolicyCubeElement();
                readResult(local, rs);
                // Rows are keyed by RoleId, PolicyComponentId, TemplateGroupId and
                // TemplateElementId joined by commas, so every row read is kept.
                pes.addPolicyCubeElement(local.getRoleId() + "," + local.getPolicyComponentId() + "," + local.getTemplateGroupId() + "," + local.getTemplateElementId(), local);
            }
            
            return pes;
        }
        catch(Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // Timing and the debug log run in finally, so failed queries are logged too. Example:
            // clause "WHERE A = ? AND B = ?" with params R1 and P2, 3 results and 15 ms logs
            // "WHERE A = ? AND B = ? R1,P2 # results = 3 took 15".
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause != null)
                sb.append(whereClause).append(" ");
            if(params != null) { 
                for(int i = 0; i < params.length; i++) {
                    if(i > 0)
                        sb.append(",");
                    sb.append(params[i]);
                }  
            
            }
            if(pes != null) 
                sb.append(" # results = " + pes.getLocalHashMap().size());
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }
        
    /**
     * Runs the same query and binding as find, but appends rows to a list without any key, so
     * every row read appears once in the list. An empty match returns an empty list.
     */
    public List<PolicyCubeElement> findList(String whereClause, String params[])
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<PolicyCubeElement> result = new ArrayList<PolicyCubeElement>();
        try {   
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if(params != null)
            {
                for(int i = 0; i < params.length; i++)
                {
                    ps.setString(i + 1, params[i]);
                }
            
            }
            rs = ps.executeQuery();
            
            long highestId = 0;
            for(; rs.next();)  {
                PolicyCubeElement local = new PolicyCubeElement();
                readResult(local, rs);
                // Rows keep whatever order the database returns, since getSelectSql adds no ORDER
                // BY; a caller that needs an order must put it in whereClause.
                result.add(local);
            }
            
            return result;
        }
        catch(Exception e)   {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally   {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // Same log format as find, with the count taken from the list size.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause != null)
                sb.append(whereClause).append(" ");
            if(params != null)   {
                for(int i = 0; i < params.length; i++)
                {
                    if(i > 0)
                        sb.append(",");
                    sb.append(params[i]);
                }
            
            }
            if(result != null)
                sb.append(" # results = " + result.size());
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }
        
    /**
     * Adds each row read to the caller's map instead of building a new container, so entries
     * already in the map stay unless a row has the same key. The map is written directly and must
     * not be null.
     */
    public long load(Map<String, PolicyCubeElement> map, String whereClause, String params[])
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        try   {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if(params != null)
            {
                for(int i = 0; i < params.length; i++)
                {
                    ps.setString(i + 1, params[i]);
                }
            
            }
            rs = ps.executeQuery();
            
            long currentHighestId = 0;
            for(; rs.next();)
            {
                PolicyCubeElement local = new PolicyCubeElement();
                // The map is filled while rows are read, so if reading fails partway, the rows put
                // before the failure remain in the caller's map.
                readResult(local, rs);
                // Same key as in find. Rows already in the caller's map under that key are
                // replaced.
                map.put(local.getRoleId() + "," + local.getPolicyComponentId() + "," + local.getTemplateGroupId() + "," + local.getTemplateElementId(), local);
            }
            
            return currentHighestId;
        }
        catch(Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally  {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause != null)
                sb.append(whereClause).append(" ");
            if(params != null)  {
                for(int i = 0; i < params.length; i++)
                {
                    if(i > 0)
                        sb.append(",");
                    sb.append(params[i]);
                }
            
            }
            // The logged count is the map's total size after loading, which includes any entries
            // it held before the call, not just the rows read here.
            if(map != null)
                sb.append(" # results = " + map.size());
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

}
