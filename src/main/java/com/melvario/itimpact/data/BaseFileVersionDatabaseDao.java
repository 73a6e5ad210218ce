/*
 * Maps FileVersion objects to rows of the T_FileVersion table and back through plain JDBC. Four
 * builders produce the select, insert, update and delete SQL, each naming columns as "C_" plus the
 * result of getDBColumnName. The finders, inserters, updaters and deleters prepare those
 * statements, bind values by position and run them. A row is identified by its FileId and
 * VersionId pair, which forms both the WHERE clause of single-row operations and the
 * "FileId,VersionId" key used by find and load. Each method that prepares its own statement
 * releases result set, statement and connection in a finally block, and on failure sets
 * DatabaseContext's rollback flag and rethrows the error wrapped in DatabaseException.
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
 * A database Dao class for FileVersion
 */
public abstract class BaseFileVersionDatabaseDao extends DatabaseDao implements FileVersionDbDao
{
    /**
     * Timeout in seconds, as setQueryTimeout takes it, applied to each statement this class
     * prepares itself; update(String, String[]) goes through getJdbcTemplate and sets no timeout
     * here.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseFileVersionDatabaseDao.class.getName());
    /**
     * Holds the factory given to setDatabaseDaoFactory; nothing else in this class assigns it, so
     * it stays null until that setter runs.
     */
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
     * Builds the column list shared by all finders. The order of the ten columns is the contract
     * readResult relies on, since it reads them by position 1 to 10, so adding or moving a column
     * here needs the same change there. Callers append their own WHERE clause after the returned
     * text.
     */
    protected String getSelectSql()
    {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_FileVersion.C_" + getDBColumnName("ProjectId"));
        sb.append(", T_FileVersion.C_" + getDBColumnName("ComponentId"));
        sb.append(", T_FileVersion.C_" + getDBColumnName("FileId"));
        sb.append(", T_FileVersion.C_" + getDBColumnName("VersionId"));
        sb.append(", T_FileVersion.C_" + getDBColumnName("TimeStamp"));
        sb.append(", T_FileVersion.C_" + getDBColumnName("UserId"));
        sb.append(", T_FileVersion.C_" + getDBColumnName("FileSize"));
        sb.append(", T_FileVersion.C_" + getDBColumnName("FileName"));
        sb.append(", T_FileVersion.C_" + getDBColumnName("FilePath"));
        sb.append(", T_FileVersion.C_" + getDBColumnName("Comments"));
        sb.append(" FROM T_FileVersion ");
        // On SQL Server the NOLOCK table hint lets the read go ahead without shared locks, so
        // results may include uncommitted rows.
        if (isMSSQL())
        {
            sb.append(" WITH (NOLOCK) ");
        }
        
        return sb.toString();
    }
    
    /**
     * Column list and placeholders line up one to one, ProjectId first and Comments tenth; both
     * insert methods bind values in exactly this order.
     */
    protected String getInsertSql()
    {
        StringBuilder sb = new StringBuilder("INSERT INTO T_FileVersion (");
        sb.append("C_" + getDBColumnName("ProjectId"));
        sb.append(", C_" + getDBColumnName("ComponentId"));
        sb.append(", C_" + getDBColumnName("FileId"));
        sb.append(", C_" + getDBColumnName("VersionId"));
        sb.append(", C_" + getDBColumnName("TimeStamp"));
        sb.append(", C_" + getDBColumnName("UserId"));
        sb.append(", C_" + getDBColumnName("FileSize"));
        sb.append(", C_" + getDBColumnName("FileName"));
        sb.append(", C_" + getDBColumnName("FilePath"));
        sb.append(", C_" + getDBColumnName("Comments"));
        sb.append(") VALUES (");
        sb.append("?"); // ProjectId
        sb.append(", ?"); // ComponentId
        sb.append(", ?"); // FileId
        sb.append(", ?"); // VersionId
        sb.append(", ?"); // TimeStamp
        sb.append(", ?"); // UserId
        sb.append(", ?"); // FileSize
        sb.append(", ?"); // FileName
        sb.append(", ?"); // FilePath
        sb.append(", ?"); // Comments
        sb.append(")");

        return sb.toString();
    }

    /**
     * FileId and VersionId are left out of SET and used only in WHERE, so an update never changes
     * a row's key; the eight SET placeholders come first and the two key placeholders are
     * positions 9 and 10.
     */
    protected String getUpdateSql()
    {
        StringBuilder sb = new StringBuilder("UPDATE T_FileVersion SET ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
        sb.append(", C_" + getDBColumnName("ComponentId") + " = ?");
        sb.append(", C_" + getDBColumnName("TimeStamp") + " = ?");
        sb.append(", C_" + getDBColumnName("UserId") + " = ?");
        sb.append(", C_" + getDBColumnName("FileSize") + " = ?");
        sb.append(", C_" + getDBColumnName("FileName") + " = ?");
        sb.append(", C_" + getDBColumnName("FilePath") + " = ?");
        sb.append(", C_" + getDBColumnName("Comments") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("FileId") + " = ?");
        sb.append( " AND C_" + getDBColumnName("VersionId") + " = ?");
        
        return sb.toString();
    }
    
    /**
     * Matches rows on both key columns; placeholder 1 takes FileId and placeholder 2 takes
     * VersionId.
     */
    protected String getDeleteSql()
    {
        StringBuilder sb = new StringBuilder("DELETE FROM T_FileVersion ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("FileId") + " = ?");
        sb.append( " AND C_" + getDBColumnName("VersionId") + " = ?");
        
        return sb.toString();
    }
    
    @Override
    public FileVersion findById(FileVersion m)
    {
        // Looks up by the key pair taken from the given object and ignores its other fields; m
        // must not be null.
        return findById(m.getFileId(), m.getVersionId() );
    }

    /**
     * Returns a new FileVersion built from the first matching row, or null when none matches.
     * rs.next() is called only once, so any further row with the same key is ignored.
     */
    @Override
    public FileVersion findById(String FileId,  String VersionId)
    {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        
        // Same key condition as getUpdateSql and getDeleteSql, appended after the select list and
        // any NOLOCK hint.
        StringBuilder whereClause =  new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("FileId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("VersionId") + " = ?");
        String sql = getSelectSql() + " " + whereClause.toString();
        
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(FileId, Types.VARCHAR, ps, bindIndex++);
            bind(VersionId, Types.VARCHAR, ps, bindIndex++);
            rs = ps.executeQuery();
            if (rs.next())
            {
                FileVersion local = new FileVersion();
                readResult(local, rs);
                return local;
            }
            else
            {
                return null;
            }   
        }
        catch (Exception e)
        {
            // Set DatabaseContext's rollback flag to TRUE, then rethrow the failure wrapped in
            // DatabaseException.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            // Closed in reverse order of opening, and in finally, so they are released whether the
            // query returned a row, returned null or threw.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Copies the current row into m's fields by column position, so it depends on the column order
     * in getSelectSql. A null result set leaves m untouched. Each raw string passes through
     * getDBProcessVar before it is stored, and any exception is wrapped in DatabaseException.
     */
    protected void readResult(FileVersion m, ResultSet rs)
    {
        if (rs == null)
        {
            return;
        }
        try
        {
            // The index advances once per column, from 1 for ProjectId to 10 for Comments.
            int index = 1;
            m.ProjectId = rs.getString(index++);
            m.ProjectId = getDBProcessVar(m.ProjectId);
            m.ComponentId = rs.getString(index++);
            m.ComponentId = getDBProcessVar(m.ComponentId);
            m.FileId = rs.getString(index++);
            m.FileId = getDBProcessVar(m.FileId);
            m.VersionId = rs.getString(index++);
            m.VersionId = getDBProcessVar(m.VersionId);
            m.TimeStamp = rs.getString(index++);
            m.TimeStamp = getDBProcessVar(m.TimeStamp);
            m.UserId = rs.getString(index++);
            m.UserId = getDBProcessVar(m.UserId);
            m.FileSize = rs.getString(index++);
            m.FileSize = getDBProcessVar(m.FileSize);
            m.FileName = rs.getString(index++);
            m.FileName = getDBProcessVar(m.FileName);
            m.FilePath = rs.getString(index++);
            m.FilePath = getDBProcessVar(m.FilePath);
            m.Comments = rs.getString(index++);
            m.Comments = getDBProcessVar(m.Comments);
        }
        catch(Exception e)
        {
            throw new DatabaseException(e);
        } 
    }

    /**
     * Inserts one row and returns the row count reported by executeUpdate.
     */
    @Override
    public int insert(FileVersion m)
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
            // Positions follow getInsertSql; ProjectId, FileId and UserId go through bindFk, the
            // other seven through bind with a trailing true.
            bindFk(m.getProjectId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getComponentId(), Types.VARCHAR, ps, bindIndex++, true);
            bindFk(m.getFileId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getVersionId(), Types.VARCHAR, ps, bindIndex++, true);
            bind(m.getTimeStamp(), 24, ps, bindIndex++, true);
            bindFk(m.getUserId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getFileSize(), Types.VARCHAR, ps, bindIndex++, true);
            bind(m.getFileName(), 1024, ps, bindIndex++, true);
            bind(m.getFilePath(), 1024, ps, bindIndex++, true);
            bind(m.getComments(), 1024, ps, bindIndex++, true);
            rowsInserted = ps.executeUpdate();
        }
        catch (Exception e)
        {
            // The failing object and the error message are printed before the rollback flag is set
            // and the exception rethrown.
            System.out.println("can't insert " + m + "\n" + e.getMessage());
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
     * Sends each element of the set as one entry of a single JDBC batch on one prepared statement
     * and returns executeBatch's update counts, one per entry in iteration order.
     */
    @Override
    public int[] insert(FileVersionSet set)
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
            while (iter.hasNext())
            {
                FileVersion m = (FileVersion)iter.next();
                // Reset to 1 for each element because every batch entry fills the same ten
                // placeholders, in the same order as insert(FileVersion).
                int bindIndex = 1; 
                bindFk(m.getProjectId(), Types.VARCHAR, ps, bindIndex++);
                bind(m.getComponentId(), Types.VARCHAR, ps, bindIndex++, true);
                bindFk(m.getFileId(), Types.VARCHAR, ps, bindIndex++);
                bind(m.getVersionId(), Types.VARCHAR, ps, bindIndex++, true);
                bind(m.getTimeStamp(), 24, ps, bindIndex++, true);
                bindFk(m.getUserId(), Types.VARCHAR, ps, bindIndex++);
                bind(m.getFileSize(), Types.VARCHAR, ps, bindIndex++, true);
                bind(m.getFileName(), 1024, ps, bindIndex++, true);
                bind(m.getFilePath(), 1024, ps, bindIndex++, true);
                bind(m.getComments(), 1024, ps, bindIndex++, true);
                // addBatch records this element's values; nothing is run until executeBatch below,
                // so a failure there is reported for the whole set.
                ps.addBatch();
            } 
            rowsInserted = ps.executeBatch();
        }
        catch (Exception e)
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
        
        return rowsInserted;
    }

    /**
     * Runs caller-supplied text after "UPDATE T_FileVersion ", so updateClause must start with SET
     * and carry any WHERE itself, with params filling its placeholders. This method sets no
     * timeout and no rollback flag itself.
     */
    @Override
    public int update(String updateClause, String[] params)
    {
        return this.getJdbcTemplate().update("UPDATE T_FileVersion " + updateClause, params);
    }

    /**
     * Rewrites every non-key column of the row matching m's FileId and VersionId and returns the
     * affected row count, which is 0 when no row has that key.
     */
    @Override
    public int update(FileVersion m)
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
            bindFk(m.getProjectId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getComponentId(), Types.VARCHAR, ps, bindIndex++, true);
            bind(m.getTimeStamp(), 24, ps, bindIndex++, true);
            bindFk(m.getUserId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getFileSize(), Types.VARCHAR, ps, bindIndex++, true);
            bind(m.getFileName(), 1024, ps, bindIndex++, true);
            bind(m.getFilePath(), 1024, ps, bindIndex++, true);
            bind(m.getComments(), 1024, ps, bindIndex++, true);
            // Key values are bound last, at positions 9 and 10, because they fill the WHERE
            // placeholders that follow the SET list.
            bind(m.getFileId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getVersionId(), Types.VARCHAR, ps, bindIndex++);
            rowsUpdated = ps.executeUpdate();
        }
        catch (Exception e)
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
     * Hook called before a row is deleted; it does nothing here, and a subclass can override it to
     * act on the given key first.
     */
    protected void deleteDependencies(String FileId , String VersionId)
    { 

    }

    /**
     * Deletes the row with the given key after deleteDependencies runs for it. The update count is
     * discarded, so a key that matches no row completes without error.
     */
    @Override
    public void delete(String FileId, String VersionId)
    {
        PreparedStatement ps = null;
        Connection conn = null;

        try
        { 
            // Called before this method takes its connection; an exception from it skips the
            // delete and is handled by the catch below.
            deleteDependencies(FileId, VersionId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(FileId, Types.VARCHAR, ps, bindIndex++);
            bind(VersionId, Types.VARCHAR, ps, bindIndex++);
            ps.executeUpdate();
        }
        catch (Exception e)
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
    public void delete(FileVersion m)
    {
        delete(m.getFileId(), m.getVersionId());
    }

    /**
     * Deletes every element of the set in one batch. deleteDependencies runs for each element
     * while the batch is being built, so all those calls finish before any batched delete reaches
     * the database.
     */
    @Override
    public void delete( FileVersionSet set)
    {
        PreparedStatement ps = null;
        Connection conn = null;

        try
        { 
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext())
            {
                FileVersion m = (FileVersion)iter.next();
                deleteDependencies(m.getFileId(), m.getVersionId());
                int bindIndex = 1;
                bind(m.getFileId(), Types.VARCHAR, ps, bindIndex++);
                bind(m.getVersionId(), Types.VARCHAR, ps, bindIndex++);
                ps.addBatch();
            } 
            ps.executeBatch();
        }
        catch (Exception e)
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
     * Appends whereClause verbatim after "DELETE FROM T_FileVersion ", so it must include the
     * WHERE keyword itself; an empty clause leaves the delete with no condition at all.
     */
    @Override
    public void delete(String whereClause, String[] params)
    {
        StringBuilder sb = new StringBuilder("DELETE FROM T_FileVersion ");
        sb.append(whereClause);
        
        PreparedStatement ps = null;
        Connection conn = null;
        
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            // A null params array binds nothing, which suits a clause with no placeholders;
            // otherwise each element is bound as a string at its 1-based position.
            if (params != null)
            {
                for (int i=0; i<params.length; i++)
                {
                    ps.setString(i+1, params[i]);
                }
            }
            ps.executeUpdate();
        }
        catch (Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally   
        {
            closeStatement(ps);
            releaseConnection(conn);
            
            // The statement text is logged at debug level from finally, so it appears whether the
            // delete succeeded or failed.
            logger.debug(sb.toString());
        }
    }

    /**
     * A null clause and null params select every row of the table.
     */
    public FileVersionSet findAll()
    {
        return find(null, null);   
    }

    /**
     * Runs getSelectSql plus the caller's clause, which must supply its own WHERE keyword, and
     * collects the rows into a FileVersionSet. It also tracks the highest numeric VersionId in the
     * set and logs clause, params, row count and elapsed milliseconds.
     */
    public FileVersionSet find(String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null clause becomes an empty string, so the query then runs with no condition.
        String sql = getSelectSql() +  " " +((whereClause == null) ? "" : whereClause);
        FileVersionSet set = new FileVersionSet();
        
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            if (params != null)
            {
                for (int i=0; i<params.length; i++)
                {
                    // Every parameter is bound with setString, in array order, at positions
                    // starting from 1.
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next())
            {
                FileVersion local = new FileVersion();
                readResult(local, rs);
                // Rows are keyed by FileId and VersionId joined by a comma, so the set holds one
                // entry for each row.
                set.addFileVersion(local.getFileId() + "," + local.getVersionId(), local);
                try
                {
                    // Example: versions "3", "10" and "v2" parse to 3 and 10 and throw for "v2",
                    // so the set's highest id is raised to 10 if it was lower. Values beyond int
                    // range also throw and are skipped.
                    highestId = Integer.parseInt(local.getVersionId());
                    if (highestId > set.getHighestID())
                    {
                        set.setHighestID(highestId);
                    }
                }
                catch(Exception e)
                {
                    // non-numeric version ids do not count towards the highest id
                }
            }
            return set;
            
        }
        catch (Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally
        {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            
            // Timing and logging run in finally, so a failed query is still logged with its
            // clause, params and elapsed time.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null)
            {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null)
            {
                for (int i=0; i<params.length; i++)
                {
                    if (i>0)
                    sb.append(",");
                    sb.append(params[i]);
                }
            }
            if (set != null)
            {
                sb.append(" # results = " + set.getLocalHashMap().size());
            }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Same query rules as find, but rows keep database order in a list, and no highest id is
     * worked out.
     */
    public List<FileVersion> findList(String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() +  " " +((whereClause == null) ? "" : whereClause);
        List<FileVersion> result = new ArrayList<FileVersion>();
        
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);

            if (params != null)
            {
                for (int i=0; i<params.length; i++)
                {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next())
            {
                FileVersion local = new FileVersion();
                readResult(local, rs);
                // Rows are appended in result-set order, and rows sharing a key are all kept,
                // unlike in find and load.
                result.add(local);
            }
            return result;

        }
        catch (Exception e)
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
            if (whereClause != null)
            {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null)
            {
                for (int i=0; i<params.length; i++)
                {
                    if (i>0)
                    sb.append(",");
                    sb.append(params[i]);
                }
            }
            if (result != null)
            {
                sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Fills the caller's map keyed as in find and returns the largest numeric VersionId seen. It
     * returns 0 when no rows match. Map.put replaces an entry that has the same key.
     */
    public long load(Map<String,FileVersion> map, String whereClause, String[] params)
    {
        // Elapsed time is measured from here, before the SQL is built, up to the log line in
        // finally.
        long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() +  " " +((whereClause == null) ? "" : whereClause);
        
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            if (params != null)
            {
                for (int i=0; i<params.length; i++)
                {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long currentHighestId = 0;
            while (rs.next())
            {
                FileVersion local = new FileVersion();
                readResult(local, rs);
                // Uses the same comma-joined key as find, so an entry the caller already had for
                // that key is replaced by this fresh read.
                map.put(local.getFileId() + "," + local.getVersionId(), local);
                try
                {
                    // Example: versions "7", "12" and "draft" leave currentHighestId at 12,
                    // because "draft" throws NumberFormatException and is skipped. Only that
                    // exception is caught here, while find catches any exception.
                    int highestId = Integer.parseInt(local.getVersionId());
                    if (highestId > currentHighestId)
                    {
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
        catch (Exception e)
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
            if (whereClause != null)
            {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null)
            {
                for (int i=0; i<params.length; i++)
                {
                    if (i>0)
                    sb.append(",");
                    sb.append(params[i]);
                }
            }
            // The logged size is the whole map's, including entries the caller put there before
            // this call.
            if (map != null)
            {
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }
}
