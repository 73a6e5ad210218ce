/*
 * Reads and writes rows of the T_ViewLayout table, which pairs a ViewId key with LayoutInfo text,
 * as ViewLayout objects. The get*Sql builders produce statement text with column names resolved
 * through getDBColumnName and a C_ prefix. Each finder or writer then takes a connection inherited
 * from DatabaseDao, prepares that text with a timeout, binds values and runs it, and it closes
 * everything in finally. Failures flag the shared DatabaseContext for rollback and are rethrown as
 * DatabaseException. Rows come back through readResult, which reads columns by position, so it
 * must stay in step with getSelectSql.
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

public abstract class BaseViewLayoutDatabaseDao extends DatabaseDao implements ViewLayoutDbDao 
{
    /**
     * Passed to setQueryTimeout on each statement this class prepares itself, so it counts seconds
     * before the driver cancels the statement.
     */
    private static int QUERY_TIMEOUT = 70;
    
    private static Logger logger = LoggerFactory.getLogger(BaseViewLayoutDatabaseDao.class.getName());
    
    private BaseDatabaseDaoFactory databaseDaoFactory;
    
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) 
    {
        this.databaseDaoFactory = databaseDaoFactory;
    }
    
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() 
    {
        return this.databaseDaoFactory;
    }
    
    /**
     * Column order is ViewId then LayoutInfo, which readResult relies on when it reads indexes 1
     * and 2. No WHERE is added here: callers append their own clause after the table name.
     */
    protected String getSelectSql() 
    {
        StringBuilder sb = new StringBuilder("SELECT ");
                      
        sb.append("T_ViewLayout." + "C_" + getDBColumnName("ViewId"));
        sb.append(", T_ViewLayout." + "C_" + getDBColumnName("LayoutInfo"));
        
        sb.append(" FROM T_ViewLayout ");
    
        // On SQL Server the NOLOCK table hint lets the read skip shared locks, so it can see
        // uncommitted rows. The hint has to follow the table name directly, which is why it is
        // added before any caller's WHERE.
        if (isMSSQL())
        {
            sb.append(" WITH (NOLOCK) ");
        }
        
        return sb.toString();
    }
    
    /**
     * Column list and placeholders share one order, so insert binds ViewId to the first ? and
     * LayoutInfo to the second.
     */
    protected String getInsertSql() 
    {
        StringBuilder sb = new StringBuilder("INSERT INTO T_ViewLayout (");
 
        sb.append("C_" + getDBColumnName("ViewId"));
        sb.append(", C_" + getDBColumnName("LayoutInfo"));
        
        sb.append(") VALUES (");
 
        sb.append("?");
        sb.append(", ?");
        sb.append(")");
 
        return sb.toString();
    }
    
    /**
     * The SET placeholder comes before the WHERE placeholder, so update must bind LayoutInfo at
     * index 1 and ViewId at index 2.
     */
    protected String getUpdateSql() 
    {
        StringBuilder sb = new StringBuilder("UPDATE T_ViewLayout SET ");
            
        sb.append("C_" + getDBColumnName("LayoutInfo") + " = ?");
 
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ViewId") + " = ?");
 
        return sb.toString();
    }
    
    /**
     * One key placeholder, shared by the single-row delete and the batched delete.
     */
    protected String getDeleteSql() 
    {
        StringBuilder sb = new StringBuilder("DELETE FROM T_ViewLayout ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ViewId") + " = ?");
 
        return sb.toString();
    }
    
    @Override
    public ViewLayout findById(ViewLayout viewLayout) {
        return findById(viewLayout.getViewId());
    }
    
    @Override
    public ViewLayout findById(String ViewId) 
    {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("ViewId") + " = ?");
        
        String sql = getSelectSql() + " " + whereClause.toString();
        
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
 
            int bindIndex = 1;
 
            bind(ViewId, 24, ps, bindIndex++);
 
            rs = ps.executeQuery();
            if (rs.next()){
                ViewLayout viewLayout = new ViewLayout();
                readResult(viewLayout, rs);
                return viewLayout;
            }else{
                return(null);
            }
        } catch (Exception e) {
            // The rollback flag is set before wrapping, so it stays set even if a caller catches
            // the DatabaseException.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            // Cleanup runs on a found row, on a null return and on failure alike: result set
            // first, then statement, then the connection.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
    
    /**
     * Fills an existing ViewLayout from the current row by position, so index 1 must be ViewId and
     * index 2 LayoutInfo. A null result set leaves the object unchanged. A read error is wrapped
     * here without the rollback flag; the flag is set when the error reaches the calling finder's
     * catch.
     */
    protected void readResult(ViewLayout viewLayout, ResultSet rs) 
    {
        if ( rs == null ) 
        {
            return;
        }
        
        try 
        {
            int index = 1;
            
            viewLayout.ViewId = rs.getString(index++);
            viewLayout.ViewId = getDBProcessVar(viewLayout.ViewId);
            
            viewLayout.LayoutInfo = rs.getString(index++);
            viewLayout.LayoutInfo = getDBProcessVar(viewLayout.LayoutInfo);
        }
        catch (Exception e)
        {
            throw new DatabaseException(e);
        }
    }

    @Override
    public int insert(ViewLayout viewLayout) {
 
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
 
            int bindIndex = 1;
 
            bind(viewLayout.getViewId(), 24, ps, bindIndex++, true);
            bind(viewLayout.getLayoutInfo(), 255, ps, bindIndex++, true);
            
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            // Failure details go to standard output as well as into the rethrown exception.
            System.out.println("can't insert " + viewLayout + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        
        return rowsInserted;
    }
    
    @Override
    public int[] insert(ViewLayoutSet set)
    {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        
        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                ViewLayout viewLayout = (ViewLayout)iter.next();
                
                int bindIndex = 1;
                
                bind(viewLayout.getViewId(), 24, ps, bindIndex++, true);
                bind(viewLayout.getLayoutInfo(), 255, ps, bindIndex++, true);
                
                ps.addBatch();
            }
            // As in the other write methods, a failure here sets the rollback flag on
            // DatabaseContext before rethrowing.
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
        
        return rowsInserted;
    }

    @Override
    public int update(String updateClause, String[] params) 
    {
        return getJdbcTemplate().update("UPDATE T_ViewLayout " + updateClause, params);
    }
    
    @Override
    public int update(ViewLayout viewLayout) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
 
            int bindIndex = 1;
            
            bind(viewLayout.getLayoutInfo(), 1024, ps, bindIndex++, true);
            
            bind(viewLayout.getViewId(), 24, ps, bindIndex++);
            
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
     * Hook run before a row is deleted: in delete(String) before a connection is taken, and in
     * delete(ViewLayoutSet) once per member. It does nothing here, and a subclass may override it.
     * Anything it throws gets the same rollback handling as the delete.
     */
    protected void deleteDependencies(String ViewId) 
    {
        
    }

    @Override
    public void delete(String ViewId) {
        PreparedStatement ps = null;
        Connection conn = null;
        
        try {
            deleteDependencies(ViewId);
            
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
 
            int bindIndex = 1;
 
            bind(ViewId, 24, ps, bindIndex++);
 
            // The affected-row count is discarded, so deleting an absent id is not an error.
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    @Override
    public void delete(ViewLayout viewLayout) {
        delete(viewLayout.getViewId());
    }
    
    @Override
    public void delete(ViewLayoutSet set)
    {
        PreparedStatement ps = null;
        Connection conn = null;
 
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                ViewLayout viewLayout = (ViewLayout)iter.next();
                
                deleteDependencies(viewLayout.getViewId());
 
                int bindIndex = 1;
                bind(viewLayout.getViewId(), 24, ps, bindIndex++);
 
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
    
    @Override
    public void delete(String whereClause, String[] params)
    {
        StringBuilder sb = new StringBuilder("DELETE FROM T_ViewLayout ");
        sb.append(whereClause);

        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if ( params != null )
            {
                for (int i=0; i < params.length; i++)
                {
                    ps.setString((i+1), params[i]);
                }
            }
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // Logs the statement text at debug level whether or not it succeeded.
            logger.debug(sb.toString());
        }
    }
    
    public ViewLayoutSet findAll()
    {
        // A null clause and null params make find select every row.
        return find(null, null);
    }

    /**
     * Runs getSelectSql plus the optional clause, binds params as strings at positions 1 to n, and
     * collects rows into a ViewLayoutSet keyed by ViewId while raising the set's highest id.
     */
    public ViewLayoutSet find(String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        
        ViewLayoutSet set = new ViewLayoutSet();

        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if ( params != null )
            {
                for (int i=0; i < params.length; i++)
                {
                    ps.setString((i+1), params[i]);
                }
            }
            rs = ps.executeQuery();
            
            long highestId = 0;
            while(rs.next()){
                ViewLayout viewLayout = new ViewLayout();
                readResult(viewLayout, rs);
                set.addViewLayout(viewLayout.getViewId(), viewLayout);
                // Set the High Water Mark for this set. 
                try { 
                	// For example, ids "3", "12" and "X1" leave the highest id at 12. "X1" fails
                	// parseInt and is skipped, as is any id outside int range; the row is still
                	// added to the set.
                	highestId = Integer.parseInt(viewLayout.getViewId()); 
                	if ( highestId > set.getHighestID() ) 
                		set.setHighestID(highestId);
                	} 
                catch(Exception ex) {}
            }
            
            return(set);
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);

            // The debug line is built on success and failure alike: the clause, comma-joined
            // params, the result count and the elapsed milliseconds, e.g. WHERE C_x = ? 42 #
            // results = 1 took 5.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause !=null){sb.append(whereClause);sb.append(" ");}
            if (params != null)
            {
                for (int i=0; i < params.length; i++)
                {
                    if (i>0){sb.append(",");}
                    sb.append(params[i]);
                }
            }
            if (set != null){sb.append(" # results = " + set.getLocalHashMap().size());}
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }
    
    /**
     * Uses the same query and binding as find, but keeps rows in result order in a list. Rows are
     * not keyed by ViewId and the highest id is not tracked, so rows sharing an id all stay.
     */
    public List<ViewLayout> findList(String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        List<ViewLayout> result = new ArrayList<ViewLayout>();

        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if ( params != null )
            {
                for (int i=0; i < params.length; i++)
                {
                    ps.setString((i+1), params[i]);
                }
            }
            rs = ps.executeQuery();
            
            long highestId = 0;
            while(rs.next()){
                ViewLayout viewLayout = new ViewLayout();
                readResult(viewLayout, rs);
                result.add(viewLayout);
            }
            
            return(result);
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);

            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause !=null){sb.append(whereClause);sb.append(" ");}
            if (params != null)
            {
                for (int i=0; i < params.length; i++)
                {
                    if (i>0){sb.append(",");}
                    sb.append(params[i]);
                }
            }
            if (result != null){sb.append(" # results = " + result.size());}
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Puts rows into a caller-owned map keyed by ViewId without clearing it first. A row replaces
     * any entry already under its id. Returns the largest numeric ViewId seen in this query, or 0
     * when no rows match or no id parses.
     */
    public long load(Map<String, ViewLayout> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if ( params != null )
            {
                for (int i=0; i < params.length; i++)
                {
                    ps.setString((i+1), params[i]);
                }
            }
            rs = ps.executeQuery();
            
            long currentHighestId = 0;
            while (rs.next()) 
            {
                ViewLayout viewLayout = new ViewLayout();
                readResult(viewLayout, rs);
                map.put(viewLayout.getViewId(), viewLayout);

                // As in find, a non-numeric id is skipped for the highest id; the row stays in the
                // map.
                try {
                    int highestId = Integer.parseInt(viewLayout.getViewId());
                    if ( highestId > currentHighestId ) currentHighestId = highestId;
                } catch (NumberFormatException ex) {}
            }

            return (currentHighestId);
            
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);

            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause !=null){sb.append(whereClause);sb.append(" ");}
            if (params != null)
            {
                for (int i=0; i < params.length; i++)
                {
                    if (i>0){sb.append(",");}
                    sb.append(params[i]);
                }
            }
            // The logged count is the map's whole size, including entries that were there before
            // the call.
            if (map != null){sb.append(" # results = " + map.size());}
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }
}
