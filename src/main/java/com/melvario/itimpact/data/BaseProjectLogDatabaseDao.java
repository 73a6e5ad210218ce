/*
 * Reads and writes rows of the T_ProjectLog table through plain JDBC, mapping each row to a
 * ProjectLog value object of eight string fields. The get*Sql builders assemble SQL text from
 * logical column names resolved through getDBColumnName. The key-based methods bind parameters in
 * the same column order those builders emit, and readResult reads the select columns back by
 * position. Each method that opens its own connection closes it in finally and, on failure, sets
 * the DatabaseContext rollback flag before rethrowing as DatabaseException. Ids for new rows come
 * from the injected factory, which must be set before getNextId is called.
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
 * Base ProjectLog data access object which uses plain jdbc calls.
 *
 */
public abstract class BaseProjectLogDatabaseDao extends DatabaseDao implements ProjectLogDbDao 
{
    /**
     * Applied to each prepared statement through setQueryTimeout, which JDBC measures in seconds,
     * so a statement gets 70 seconds before the driver may cancel it.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseProjectLogDatabaseDao.class.getName());
    
    /**
     * Stays null until setDatabaseDaoFactory is called; getNextId dereferences it without a check.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory)
    {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory()
    {
        return databaseDaoFactory;
    }   
   
    @Override
    public String getNextId()
    {
        // Asks the factory for the next id under the key "ProjectLog"; if the factory was never
        // injected this throws a NullPointerException.
        return getDatabaseDaoFactory().getNextId("ProjectLog");
    }
    
    /**
     * Returns the select SQL statement.
     * 
     * @return sql string
     */
    protected String getSelectSql()
    {
        // The eight columns come out in a fixed order (LogId, LogTime, ProjectId, UserId,
        // UserNameDepartment, AttrName, AttrValue, ChangeComment). readResult depends on that
        // order because it reads by position, so reordering or adding a column here needs the same
        // change there.
        StringBuilder sb = new StringBuilder( "SELECT ");
        sb.append(  "T_ProjectLog.C_" + getDBColumnName("LogId"));
        sb.append( ", T_ProjectLog.C_" + getDBColumnName("LogTime"));
        sb.append( ", T_ProjectLog.C_" + getDBColumnName("ProjectId"));
        sb.append( ", T_ProjectLog.C_" + getDBColumnName("UserId"));
        sb.append( ", T_ProjectLog.C_" + getDBColumnName("UserNameDepartment"));
        sb.append( ", T_ProjectLog.C_" + getDBColumnName("AttrName"));
        sb.append( ", T_ProjectLog.C_" + getDBColumnName("AttrValue"));
        sb.append( ", T_ProjectLog.C_" + getDBColumnName("ChangeComment"));
        sb.append(" FROM T_ProjectLog ");
		// On SQL Server the WITH (NOLOCK) table hint goes right after the table name and before
		// any WHERE clause a caller appends. These reads then do not wait on locks and may see
		// uncommitted data.
		if (isMSSQL())
			sb.append(" WITH (NOLOCK) ");
        return sb.toString();
    }

    /**
     * Returns the insert SQL statement.
     * 
     * @return sql string
     */
    protected String getInsertSql()
    {
        // The column list and the placeholder list must stay the same length, eight each. Both
        // insert methods bind values in this column order.
        StringBuilder sb = new StringBuilder( "INSERT INTO T_ProjectLog (" );
        sb.append(  "C_" + getDBColumnName("LogId") );
        sb.append( ", C_" + getDBColumnName("LogTime") );
        sb.append( ", C_" + getDBColumnName("ProjectId") );
        sb.append( ", C_" + getDBColumnName("UserId") );
        sb.append( ", C_" + getDBColumnName("UserNameDepartment") );
        sb.append( ", C_" + getDBColumnName("AttrName") );
        sb.append( ", C_" + getDBColumnName("AttrValue") );
        sb.append( ", C_" + getDBColumnName("ChangeComment") );
        sb.append(") VALUES (");
        sb.append( "?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * Returns the update SQL statement.
     * 
     * @return sql string
     */
    protected String getUpdateSql()
    {
        // LogId and ProjectId are left out of the SET list because they form the WHERE key, so an
        // update can change the other six columns but never move a row to another key. The six SET
        // placeholders come first and the two key placeholders last, which is the order update
        // binds them.
        StringBuilder sb = new StringBuilder( "UPDATE T_ProjectLog SET " );
        sb.append( "C_" + getDBColumnName("LogTime") + " = ?" );
        sb.append( ", C_" + getDBColumnName("UserId") + " = ?" );
        sb.append( ", C_" + getDBColumnName("UserNameDepartment") + " = ?" );
        sb.append( ", C_" + getDBColumnName("AttrName") + " = ?" );
        sb.append( ", C_" + getDBColumnName("AttrValue") + " = ?" );
        sb.append( ", C_" + getDBColumnName("ChangeComment") + " = ?" );
        sb.append( " WHERE " );
        sb.append( "C_" + getDBColumnName("LogId") + " = ?" );
        sb.append( " AND C_" + getDBColumnName("ProjectId") + " = ?" );
        return sb.toString();
    }

    /**
     * Returns the delete SQL statement.
     * 
     * @return sql string
     */
    protected String getDeleteSql()
    {
        // Uses the same two-column key as update, so a row is removed only when both LogId and
        // ProjectId match.
        StringBuilder sb = new StringBuilder( "DELETE FROM T_ProjectLog " );
        sb.append(" WHERE ");
        sb.append( "C_" + getDBColumnName("LogId") + " = ?" );
        sb.append( " AND C_" + getDBColumnName("ProjectId") + " = ?" );
        return sb.toString();
    }
    
    /**
     * Finds the entity given a value object as a template.
     * 
     * @param projectLog
     */
    @Override
    public ProjectLog findById(ProjectLog projectLog)
    {
        // Only the two key fields of the template are used; its other fields are ignored.
        return findById( projectLog.getLogId(), projectLog.getProjectId() );
    }

    /**
     * Finds a project log entry given its primary key.
     */
    @Override
    public ProjectLog findById(String LogId, String ProjectId)
    {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        // This clause is appended after the select text, and so after the NOLOCK hint when that is
        // present.
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append( "C_" + getDBColumnName("LogId") + " = ?" );
        whereClause.append( " AND C_" + getDBColumnName("ProjectId") + " = ?" );
        
        String sql = getSelectSql() + " " + whereClause.toString();

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );

            // JDBC bind positions start at 1: LogId fills the first placeholder and ProjectId the
            // second, matching the order in whereClause.
            int bindIndex = 1;
            bind( LogId, 12, ps, bindIndex++ );
            bind( ProjectId, 12, ps, bindIndex++ );

            rs = ps.executeQuery();

            // A key with no matching row returns null rather than throwing; if several rows
            // matched, only the first would be read.
            if ( !rs.next() )
            {
                return null;
            }

            ProjectLog local = new ProjectLog();
            readResult(local, rs);
            
            return local;
        }
        catch(Exception e)
        {
            // The rollback flag is set before the exception is rethrown, so the surrounding
            // transaction is rolled back rather than committed. Every failing write or read in
            // this class does the same.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            // The resources are closed in reverse order of opening, and this also runs after the
            // early return of null.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
    
    /**
     * Reads all attributes from result set and populates data object.
     * 
     * @param projectLog
     * @param rs
     */
    protected void readResult(ProjectLog projectLog, ResultSet rs)
    {
        // A null result set leaves the object unchanged.
        if ( rs == null )
        {
            return;
        }

        try 
        {
            // Positions are 1-based and follow getSelectSql's column order. Each value is read as
            // a string, then passed through getDBProcessVar, and the returned value replaces the
            // raw read.
            int index = 1;

            projectLog.LogId = rs.getString(index++);
            projectLog.LogId = getDBProcessVar( projectLog.LogId );

            projectLog.LogTime = rs.getString(index++);
            projectLog.LogTime = getDBProcessVar( projectLog.LogTime );

            projectLog.ProjectId = rs.getString(index++);
            projectLog.ProjectId = getDBProcessVar( projectLog.ProjectId );

            projectLog.UserId = rs.getString(index++);
            projectLog.UserId = getDBProcessVar( projectLog.UserId );

            projectLog.UserNameDepartment = rs.getString(index++);
            projectLog.UserNameDepartment = getDBProcessVar( projectLog.UserNameDepartment );
            
            projectLog.AttrName = rs.getString(index++);
            projectLog.AttrName = getDBProcessVar( projectLog.AttrName );

            projectLog.AttrValue = rs.getString(index++);
            projectLog.AttrValue = getDBProcessVar( projectLog.AttrValue );

            projectLog.ChangeComment = rs.getString(index++);
            projectLog.ChangeComment = getDBProcessVar( projectLog.ChangeComment );            
        }
        catch(Exception e)
        {
            // This method wraps the failure without setting the rollback flag. Its callers invoke
            // it inside their own try blocks, so their catch sets the flag.
            throw new DatabaseException(e);
        }
    }

    /**
     * Inserts value object as row in the schema table.
     * 
     * @param projectLog
     * @return number of rows inserted
     */
    @Override
    public int insert(ProjectLog projectLog)
    {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;

        try
        {
            // The binds follow getInsertSql's column order. ProjectId alone goes through bindFk,
            // while the other seven use bind with a trailing true argument.
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );
            int bindIndex = 1;
            bind( projectLog.getLogId(), 12, ps, bindIndex++, true );
            bind( projectLog.getLogTime(), 24, ps, bindIndex++, true );
            bindFk( projectLog.getProjectId(), 12, ps, bindIndex++ );
            bind( projectLog.getUserId(), 12, ps, bindIndex++, true );
            bind( projectLog.getUserNameDepartment(), 255, ps, bindIndex++, true );
            bind( projectLog.getAttrName(), 255, ps, bindIndex++, true );
            bind( projectLog.getAttrValue(), 255, ps, bindIndex++, true );
            bind( projectLog.getChangeComment(), 2048, ps, bindIndex++, true );
            
            // The row count reported by the driver becomes the return value.
            rowsInserted = ps.executeUpdate();
        }
        catch(Exception e)
        {
            // Before the rollback flag is set, the failing object, the message and a stack trace
            // from DebugUtil go to standard output.
            System.out.println("can't insert " + projectLog + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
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
     * Inserts all value objects in the set as one batch.
     * 
     * @param set
     * @return update counts of the batch
     */
    @Override
    public int[] insert(ProjectLogSet set)
    {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );
            // A single statement is reused for every row: each object's values are bound over the
            // previous ones and queued with addBatch, in the same bind order as the single-row
            // insert.
            Iterator iter = set.getAllIter();
            while ( iter.hasNext() )
            {
                ProjectLog projectLog = (ProjectLog) iter.next();

                int bindIndex = 1;
                bind( projectLog.getLogId(), 12, ps, bindIndex++, true );
                bind( projectLog.getLogTime(), 24, ps, bindIndex++, true );
                bindFk( projectLog.getProjectId(), 12, ps, bindIndex++ );
                bind( projectLog.getUserId(), 12, ps, bindIndex++, true );
                bind( projectLog.getUserNameDepartment(), 255, ps, bindIndex++, true );
                bind( projectLog.getAttrName(), 255, ps, bindIndex++, true );
                bind( projectLog.getAttrValue(), 255, ps, bindIndex++, true );
                bind( projectLog.getChangeComment(), 2048, ps, bindIndex++, true );
                ps.addBatch();
            }

            // All rows go to the database in one batch on one statement. As in the single-row
            // insert, a failure here sets the rollback flag in DatabaseContext. An empty
            // set still executes an empty batch.
            rowsInserted = ps.executeBatch();
        }
        catch(Exception e)
        {
            System.out.println("can't insert " + set);
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            closeStatement(ps);
            releaseConnection(conn);
        }

        // The executeBatch array has one entry per queued row, in the order the rows were added.
        return rowsInserted;
    }

    /**
     * Updates entities based on attributes set.
     * 
     * @param updateClause
     * @param params
     * @return number of rows updated
     */
    @Override
    public int update(String updateClause, String[] params)
    {
        // The caller's clause is appended directly after the table name, so it must begin with SET
        // and supply its own WHERE, and params fill its placeholders in order. This path goes
        // through getJdbcTemplate instead of the connection handling used elsewhere in the class,
        // and it sets no rollback flag itself.
        return getJdbcTemplate().update("UPDATE T_ProjectLog " + updateClause, params);
    }

    /**
     * Updates value object as row in schema table.
     * 
     * @param projectLog
     * @return number of rows updated
     */
    @Override
    public int update(ProjectLog projectLog)
    {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );
            
            // The bind order follows getUpdateSql: positions 1 to 6 take LogTime through
            // ChangeComment, 7 takes LogId and 8 takes ProjectId.
            int bindIndex = 1;
            bind( projectLog.getLogTime(), 24, ps, bindIndex++, true );
            bind( projectLog.getUserId(), 12, ps, bindIndex++, true );
            bind( projectLog.getUserNameDepartment(), 255, ps, bindIndex++, true );
            bind( projectLog.getAttrName(), 255, ps, bindIndex++, true );
            bind( projectLog.getAttrValue(), 255, ps, bindIndex++, true );
            bind( projectLog.getChangeComment(), 2048, ps, bindIndex++, true );
            
            bind( projectLog.getLogId(), 12, ps, bindIndex++ );
            bind( projectLog.getProjectId(), 12, ps, bindIndex++ );
            
            // A key that matches no row returns 0 without an exception, so a caller has to check
            // the count to detect a missing row.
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
     * This hook has no body here. Both key-based delete methods call it before the row itself is
     * removed, so a subclass can override it to clear dependent rows first. It runs inside their
     * try blocks, so an exception from an override sets the rollback flag.
     */
    protected void deleteDependencies( String LogId, String ProjectId )
    {
    }

    /**
     * Deletes the database rows matching primary key passed in.
     */
    @Override
    public void delete(String LogId, String ProjectId)
    {
        PreparedStatement ps = null;

        Connection conn = null;

        try
        {
            // Dependencies are handled before a connection is taken for the main delete.
            deleteDependencies( LogId, ProjectId );
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );
            
            int bindIndex = 1;
            bind( LogId, 12, ps, bindIndex++ );
            bind( ProjectId, 12, ps, bindIndex++ );
            
            // The affected-row count is discarded, so deleting a key that has no row passes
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

    /**
     * Deletes a database row whose primary key is stored in passed template
     * object
     * 
     * @param projectLog
     */
    @Override
    public void delete(ProjectLog projectLog)
    {
        delete( projectLog.getLogId(), projectLog.getProjectId() );
    }
    
    /**
     * Deletes database rows for the primary keys in the set.
     * 
     * @param set
     */
    @Override
    public void delete(ProjectLogSet set)
    {
        PreparedStatement ps = null;
        Connection conn = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );
            // For each object the dependency hook runs at once, but the row delete is only queued;
            // the queued deletes all run together after the loop.
            Iterator iter = set.getAllIter();
            while ( iter.hasNext() )
            {
                ProjectLog projectLog = (ProjectLog) iter.next();

                deleteDependencies( projectLog.getLogId(), projectLog.getProjectId() );

                int bindIndex = 1;
                bind( projectLog.getLogId(), 12, ps, bindIndex++ );
                bind( projectLog.getProjectId(), 12, ps, bindIndex++ );
                ps.addBatch();
            }

            // The batch update counts are discarded.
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

    @Override
    public void delete(String whereClause, String[] params)
    {
        // The caller's text follows the table name verbatim, so it must contain the WHERE keyword
        // itself.
        StringBuilder sb = new StringBuilder( "DELETE FROM T_ProjectLog " );
        sb.append( whereClause );

        PreparedStatement ps = null;
        Connection conn = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout( QUERY_TIMEOUT );

            // Values are bound with setString to placeholders 1 to n in array order; a null params
            // array binds nothing.
            if ( params != null )
            {
                for ( int i = 0; i < params.length; i++ )
                {
                    ps.setString(i + 1, params[i]);
                }
            }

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
            // The SQL text is logged at debug level after cleanup, whether the delete succeeded or
            // failed; parameter values are not included.
            logger.debug(sb.toString());
        }
    }

    /**
     * Finds all rows within table.
     * 
     * @return set of all rows
     */
    public ProjectLogSet findAll()
    {
        // A null clause and null params select the whole table.
        return find(null, null);
    }

    /**
     * Finds rows where parameters match a given whereclause
     * 
     * @param whereClause
     * @param params
     * @return set of matching rows
     */
    public ProjectLogSet find(String whereClause, String[] params)
    {

        // The start time is taken here so the log written in finally can report elapsed
        // milliseconds.
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null clause becomes an empty string, so the select runs with no filter. A non-null
        // clause must carry its own WHERE keyword.
        String sql = getSelectSql() + " " + ( ( whereClause == null ) ? ( "" )
                : ( whereClause ) );
        // The set is created before the query runs, so the log in finally can report its size even
        // when the query fails.
        ProjectLogSet set = new ProjectLogSet();

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );

            if ( params != null )
            {
                for ( int i = 0; i < params.length; i++ )
                {
                    ps.setString(i + 1, params[i]);
                }
            }

            rs = ps.executeQuery();
            long highestId = 0;
            while ( rs.next() )
            {
                ProjectLog projectLog = new ProjectLog();
                readResult(projectLog, rs);
                // Each row is stored in the set under its LogId.
                set.addProjectLog( projectLog.getLogId(), projectLog );
                
                // non-numeric ids are skipped when tracking the highest id
                try
                {
                    // Integer.parseInt rejects non-numeric text and values outside int range, such
                    // as "3000000000", so those ids never raise the highest id. For example, ids
                    // "5", "12" and "x9" raise the set's highest id to 12 unless it already holds
                    // more.
                    highestId = Integer.parseInt(projectLog.getLogId());
                    if ( highestId > set.getHighestID() )
                    {
                        set.setHighestID(highestId);
                    }
                }
                catch(Exception e)
                {
                }
            }
        }
        catch(Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);

            // The log line is built in finally, so it is written on success and on failure. It
            // holds the clause, the params joined by commas, the row count and the elapsed
            // milliseconds. For example, "WHERE C_x = ?" with params {"7","9"}, 3 rows and 15 ms
            // gives "WHERE C_x = ? 7,9 # results = 3 took 15".
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if ( whereClause != null )
            {
                sb.append( whereClause );
                sb.append( " " );
            }
            if ( params != null )
            {
                for ( int i = 0; i < params.length; i++ )
                {
                    if (i > 0) sb.append(",");
                    sb.append( params[i] );
                }
            }
            if ( set != null )
            {
                sb.append( " # results = " + set.getLocalHashMap().size() );
            }
            sb.append( " took " + ( after - before ) );
            logger.debug(sb.toString());
        }
        return set;
    }

    /**
     * Finds rows where parameters match a given whereclause, as a list.
     * 
     * @param whereClause
     * @param params
     * @return list of matching rows
     */
    public List<ProjectLog> findList(String whereClause, String[] params)
    {
        // Runs the same query and writes the same log as find. Here rows go into a list in
        // result-set order, without keying by LogId and without tracking the highest id, so rows
        // that share a LogId are all kept.
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + ( ( whereClause == null ) ? ( "" )
                : ( whereClause ) );
        List<ProjectLog> result = new ArrayList<ProjectLog>();

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );

            if ( params != null )
            {
                for ( int i = 0; i < params.length; i++ )
                {
                    ps.setString(i + 1, params[i]);
                }
            }

            rs = ps.executeQuery();
            long highestId = 0;
            while ( rs.next() )
            {
                ProjectLog projectLog = new ProjectLog();
                readResult(projectLog, rs);
                result.add(projectLog);
            }
        }
        catch(Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);                
            
            // The logged count is the size of the list, built the same way as in find.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if ( whereClause != null )
            {
                sb.append( whereClause );
                sb.append( " " );
            }
            if ( params != null )
            {
                for ( int i = 0; i < params.length; i++ )
                {
                    if (i > 0) sb.append(",");
                    sb.append( params[i] );
                }
            }
            if ( result != null )
            {
                sb.append( " # results = " + result.size() );
            }
            sb.append( " took " + ( after - before ) );
            logger.debug(sb.toString());
        }
        return result;
    }

    /**
     * Load objects from the database into map based on search params.
     * 
     * @param map
     * @param whereClause
     * @param params
     * @return highest id loaded
     */
    public long load(Map<String, ProjectLog> map, String whereClause, String[] params)
    {
        // Adds to the caller's map instead of building a new collection. Existing entries stay
        // unless a loaded row has the same LogId, in which case map.put replaces them. A null map
        // fails only when a row comes back, and then surfaces as a DatabaseException with the
        // rollback flag set.
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + ( ( whereClause == null ) ? ( "" )
                : ( whereClause ) );

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );

            if ( params != null )
            {
                for ( int i = 0; i < params.length; i++ )
                {
                    ps.setString(i + 1, params[i]);
                }
            }

            rs = ps.executeQuery();

            // Tracks the highest numeric LogId among rows loaded by this call only, starting from
            // 0. It returns 0 when no rows come back, when no id parses as an int, or when every
            // id is 0 or negative.
            long currentHighestId = 0;
            while ( rs.next() )
            {
                ProjectLog projectLog = new ProjectLog();
                readResult(projectLog, rs);
                map.put(projectLog.getLogId(), projectLog);

                try
                {
                    // For example, ids "3", "40" and "abc" give a return value of 40; "abc" is
                    // skipped by the catch below.
                    int highestId = Integer.parseInt(projectLog.getLogId());
                    if ( highestId > currentHighestId )
                    {
                        currentHighestId = highestId;
                    }
                }
                catch (NumberFormatException e)
                {
                    // non-numeric ids do not count toward the highest id
                }
            }

            // The return is inside try, but finally still runs first, so the timing log is written
            // before the value reaches the caller.
            return currentHighestId;
        }
        catch(Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);

            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if ( whereClause != null )
            {
                sb.append( whereClause );
                sb.append( " " );
            }
            if ( params != null )
            {
                for ( int i = 0; i < params.length; i++ )
                {
                    if (i > 0) sb.append(",");
                    sb.append( params[i] );
                }
            }
            // The logged count is the map's total size after loading, which includes entries the
            // caller put in before this call.
            if ( map != null )
            {
                sb.append( " # results = " + map.size() );
            }
            sb.append( " took " + ( after - before ) );
            logger.debug(sb.toString());
        }
    }
}
