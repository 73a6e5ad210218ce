/*
 * Maps FileAttachment objects to rows of the T_FileAttachment table using plain JDBC. The get*Sql
 * builders produce the statement text, passing every column name through getDBColumnName.
 * readResult reads columns by position in the same order the SELECT lists them. Each operation
 * gets a connection, prepares a statement with QUERY_TIMEOUT, binds values, executes, and in a
 * finally block closes the result set and statement and releases the connection. Most failures
 * mark DatabaseContext for rollback and are rethrown as DatabaseException. The factory must be
 * injected before ids are generated, and subclasses can override deleteDependencies to clean up
 * related rows before a delete.
 */
package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base DAO: subclasses inherit all the SQL and can override deleteDependencies, which is
 * the only no-op hook here.
 */
public abstract class BaseFileAttachmentDatabaseDao extends DatabaseDao implements FileAttachmentDbDao {

    // SQL Statement Query Execution Timeout (seconds)
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseFileAttachmentDatabaseDao.class.getName());

    /**
     * Must be called before getNextId, which dereferences this field and would throw
     * NullPointerException while it is unset.
     */
    public void setDatabaseDaoFactory( BaseDatabaseDaoFactory databaseDaoFactory ) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory databaseDaoFactory;

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return databaseDaoFactory;
    }

    @Override
    public String getNextId() {
        // Id generation is delegated to the factory under the key "FileAttachment", so ids come
        // from the factory's sequence and not from this table.
        return getDatabaseDaoFactory().getNextId( "FileAttachment" );
    }

    
    /**
     * The column order here defines the 1-based positions that readResult reads (ProjectId = 1
     * through Description = 10). Adding or reordering a column here needs the same change in
     * readResult.
     */
    protected String getSelectSql() {
        StringBuilder buffer = new StringBuilder("SELECT ");
        buffer.append("T_FileAttachment.C_" + getDBColumnName("ProjectId"));
        buffer.append(", T_FileAttachment.C_" + getDBColumnName("ComponentId"));
        buffer.append(", T_FileAttachment.C_" + getDBColumnName("FileId"));
        buffer.append(", T_FileAttachment.C_" + getDBColumnName("FileSize"));
        buffer.append(", T_FileAttachment.C_" + getDBColumnName("EncType"));
        buffer.append(", T_FileAttachment.C_" + getDBColumnName("LockId"));
        buffer.append(", T_FileAttachment.C_" + getDBColumnName("VersionId"));
        buffer.append(", T_FileAttachment.C_" + getDBColumnName("FileName"));
        buffer.append(", T_FileAttachment.C_" + getDBColumnName("FilePath"));
        buffer.append(", T_FileAttachment.C_" + getDBColumnName("Description"));
        buffer.append(" FROM T_FileAttachment ");
        // The table hint has to follow the table name directly, which is why callers append their
        // WHERE or ORDER BY text after this string and never before it.
        if (isMSSQL()) buffer.append (" WITH (NOLOCK) ");
        return buffer.toString();
    }

    /**
     * Ten columns and ten placeholders. Both insert methods bind their values in exactly this
     * column order, so the column list, the placeholder count and the bind sequence must change
     * together.
     */
    protected String getInsertSql() {
        StringBuilder buffer = new StringBuilder("INSERT INTO T_FileAttachment (");
        buffer.append("C_" + getDBColumnName("ProjectId"));
        buffer.append(", C_" + getDBColumnName("ComponentId"));
        buffer.append(", C_" + getDBColumnName("FileId"));
        buffer.append(", C_" + getDBColumnName("FileSize"));
        buffer.append(", C_" + getDBColumnName("EncType"));
        buffer.append(", C_" + getDBColumnName("LockId"));
        buffer.append(", C_" + getDBColumnName("VersionId"));
        buffer.append(", C_" + getDBColumnName("FileName"));
        buffer.append(", C_" + getDBColumnName("FilePath"));
        buffer.append(", C_" + getDBColumnName("Description"));
        buffer.append(") VALUES (");
        buffer.append("?");
        buffer.append(", ?");
        buffer.append(", ?");
        buffer.append(", ?");
        buffer.append(", ?");
        buffer.append(", ?");
        buffer.append(", ?");
        buffer.append(", ?");
        buffer.append(", ?");
        buffer.append(", ?");
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * FileId is left out of the SET list and becomes the tenth parameter in the WHERE clause.
     * update(FileAttachment) therefore binds nine values and then the id last.
     */
    protected String getUpdateSql() {
        StringBuilder buffer = new StringBuilder("UPDATE T_FileAttachment SET ");
        buffer.append("C_" + getDBColumnName("ProjectId") + " = ?");
        buffer.append(", C_" + getDBColumnName("ComponentId") + " = ?");
        buffer.append(", C_" + getDBColumnName("FileSize") + " = ?");
        buffer.append(", C_" + getDBColumnName("EncType") + " = ?");
        buffer.append(", C_" + getDBColumnName("LockId") + " = ?");
        buffer.append(", C_" + getDBColumnName("VersionId") + " = ?");
        buffer.append(", C_" + getDBColumnName("FileName") + " = ?");
        buffer.append(", C_" + getDBColumnName("FilePath") + " = ?");
        buffer.append(", C_" + getDBColumnName("Description") + " = ?");
        buffer.append(" WHERE ");
        buffer.append("C_" + getDBColumnName("FileId") + " = ?");

        return buffer.toString();
    }


    /**
     * Takes a single parameter, the FileId, which both id-based delete methods bind at position 1.
     */
    protected String getDeleteSql() {
        StringBuilder buffer = new StringBuilder("DELETE FROM T_FileAttachment ");
        buffer.append(" WHERE ");
        buffer.append("C_" + getDBColumnName("FileId") + " = ?");
        return buffer.toString();
    }

    @Override
    public FileAttachment findById( FileAttachment fileAttachment ) {
        // Looks up by the object's id only; the other fields of the argument are ignored and a
        // fresh object is returned.
        return findById( fileAttachment.getFileId() );
    }

    @Override
    public FileAttachment findById( String fileId ) {
        // declare and initialize method scoped variables
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClauseBuffer = new StringBuilder(" WHERE ");
        whereClauseBuffer.append("C_" + getDBColumnName("FileId") + " = ?");

        // Produces the shared SELECT text followed by the where clause, e.g. "SELECT ... FROM
        // T_FileAttachment  WHERE C_<FileId column> = ?".
        String sql = getSelectSql() + " " + whereClauseBuffer.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement( sql );
            ps.setQueryTimeout( QUERY_TIMEOUT );

            int bindIndex = 1;
            bind( fileId, Types.VARCHAR, ps, bindIndex++ );
            rs = ps.executeQuery();
            // No matching row gives null rather than an exception. If several rows match, only the
            // first is read.
            if ( !rs.next() ) {
                return null;
            }
            FileAttachment fileAttachment = new FileAttachment();
            readResult( fileAttachment, rs );
            return fileAttachment;
        }
        catch ( Exception e ) {
            // Any failure, including one from readResult, flags the shared DatabaseContext for
            // rollback before being wrapped and rethrown.
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException( e );
        }
        finally {
            // The finally block also runs on the early return of null, so resources are released
            // on every path.
            closeResultSet( rs );
            closeStatement( ps );
            releaseConnection( conn );
            }
    }


    /**
     * Copies ten columns positionally into the object's fields and passes each raw string through
     * getDBProcessVar. A null ResultSet leaves the object unchanged. Errors are wrapped in
     * DatabaseException without setting the rollback flag; the calling methods set it themselves
     * when they catch the rethrown exception.
     */
    protected void readResult( FileAttachment fileAttachment, ResultSet rs ) {
        if ( rs == null ) {
            return;
        }
        try {
            // read columns from ResultSet
            int index = 1;
            // index advances after each read, so the order of these lines must match the SELECT
            // column order.
            fileAttachment.ProjectId = rs.getString( index++ );
            fileAttachment.ProjectId = getDBProcessVar( fileAttachment.ProjectId );
            fileAttachment.ComponentId = rs.getString( index++ );
            fileAttachment.ComponentId = getDBProcessVar( fileAttachment.ComponentId );
            
            fileAttachment.FileId = rs.getString( index++ );
            fileAttachment.FileId = getDBProcessVar( fileAttachment.FileId );
            fileAttachment.FileSize = rs.getString( index++ );
            fileAttachment.FileSize = getDBProcessVar( fileAttachment.FileSize );
            fileAttachment.EncType = rs.getString( index++ );
            fileAttachment.EncType = getDBProcessVar( fileAttachment.EncType );
            fileAttachment.LockId = rs.getString( index++ );
            fileAttachment.LockId = getDBProcessVar( fileAttachment.LockId );
            fileAttachment.VersionId = rs.getString( index++ );
            fileAttachment.VersionId = getDBProcessVar( fileAttachment.VersionId );
            fileAttachment.FileName = rs.getString( index++ );
            fileAttachment.FileName = getDBProcessVar( fileAttachment.FileName );
            fileAttachment.FilePath = rs.getString( index++ );
            fileAttachment.FilePath = getDBProcessVar( fileAttachment.FilePath );
            fileAttachment.Description = rs.getString( index++ );
            fileAttachment.Description = getDBProcessVar( fileAttachment.Description );
        }
        catch ( Exception e ) {
            throw new DatabaseException( e );
        }
    }


    /**
     * Binds the ten values in getInsertSql order and returns the driver's affected-row count.
     * ProjectId goes through bindFk, while the other fields use the five-argument bind with true
     * as its last argument.
     */
    @Override
    public int insert( FileAttachment fileAttachment ) {
        // declare and initialize method scoped variables
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement( getInsertSql() );
            ps.setQueryTimeout( QUERY_TIMEOUT );

            int bindIndex = 1;
            bindFk( fileAttachment.getProjectId(), Types.VARCHAR, ps, bindIndex++ );
            bind( fileAttachment.getComponentId(), Types.VARCHAR, ps, bindIndex++, true );
            bind( fileAttachment.getFileId(), Types.VARCHAR, ps, bindIndex++, true );
            bind( fileAttachment.getFileSize(), Types.VARCHAR, ps, bindIndex++, true );
            // EncType, FileName, FilePath and Description pass a numeric argument where other
            // calls pass a java.sql.Types constant. Keep these arguments identical across insert,
            // batch insert and update.
            bind( fileAttachment.getEncType(), 128, ps, bindIndex++, true );
            bind( fileAttachment.getLockId(), Types.VARCHAR, ps, bindIndex++, true );
            bind( fileAttachment.getVersionId(), Types.VARCHAR, ps, bindIndex++, true );
            bind( fileAttachment.getFileName(), 1024, ps, bindIndex++, true );
            bind( fileAttachment.getFilePath(), 1024, ps, bindIndex++, true );
            bind( fileAttachment.getDescription(), 1024, ps, bindIndex++, true );
            rowsInserted = ps.executeUpdate();
        }
        catch ( Exception e ) {
            // Prints the failing object and a stack trace to standard output, then flags rollback
            // and rethrows.
            System.out.println( "can't insert " + fileAttachment + "\n" + e.getMessage( ) );
            DebugUtil.printStackTrace( System.out );
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException( e );
        }
        finally {
            closeStatement( ps );
            releaseConnection( conn );
        }
        return rowsInserted;
    }

    /**
     * Reuses one prepared statement for the whole set, adding one batch entry per element in
     * iterator order. executeBatch returns one count per entry in that same order, and a failure
     * anywhere fails the whole call.
     */
    @Override
    public int[] insert( FileAttachmentSet fileAttachmentSet ) {
        // declare and initialize method scoped variables
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement( getInsertSql() );
            ps.setQueryTimeout( QUERY_TIMEOUT );

            for ( Iterator iter = fileAttachmentSet.getAllIter(); iter.hasNext(); ) {
                FileAttachment fileAttachment =
                        ( FileAttachment ) iter.next();
                // The index restarts at 1 for each element because every batch entry rebinds all
                // ten parameters.
                int bindIndex = 1;

                bindFk( fileAttachment.getProjectId(), Types.VARCHAR, ps, bindIndex++ );
                bind( fileAttachment.getComponentId(), Types.VARCHAR, ps, bindIndex++, true );
                bind( fileAttachment.getFileId(), Types.VARCHAR, ps, bindIndex++, true );
                bind( fileAttachment.getFileSize(), Types.VARCHAR, ps, bindIndex++, true );
                bind( fileAttachment.getEncType(), 128, ps, bindIndex++, true );
                bind( fileAttachment.getLockId(), Types.VARCHAR, ps, bindIndex++, true );
                bind( fileAttachment.getVersionId(), Types.VARCHAR, ps, bindIndex++, true );
                bind( fileAttachment.getFileName(), 1024, ps, bindIndex++, true );
                bind( fileAttachment.getFilePath(), 1024, ps, bindIndex++, true );
                bind( fileAttachment.getDescription(), 1024, ps, bindIndex++, true );

                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
        }
        catch ( Exception e ) {
            System.out.println( "can't insert " + fileAttachmentSet );
            DebugUtil.printStackTrace( System.out );
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException( e );
        }
        finally {
            closeStatement( ps );
            releaseConnection( conn );
        }
        return rowsInserted;
    }
    

    @Override
    public int update(String updateClause, String[] params) {
    	// The caller's clause is appended after the table name, so it must begin with SET and
    	// carry its own WHERE. For example, "SET C_a = ? WHERE C_b = ?" with params {"x","y"}
    	// fills the placeholders in order. This path runs through the template from
    	// getJdbcTemplate, with no QUERY_TIMEOUT and no rollback flag.
    	String sql = "UPDATE T_FileAttachment " + updateClause;
    	return getJdbcTemplate().update(sql, params);
    }

    /**
     * Returns the affected-row count, which is 0 when no row has the given FileId. The id itself
     * cannot be changed through this method.
     */
    @Override
    public int update( FileAttachment fileAttachment ) {
        // declare and initialize method scoped variables
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {

            conn = getConnection();
            ps = conn.prepareStatement( getUpdateSql() );
            ps.setQueryTimeout( QUERY_TIMEOUT );

            int bindIndex = 1;

            bindFk( fileAttachment.getProjectId(), Types.VARCHAR, ps, bindIndex++ );
            bind( fileAttachment.getComponentId(), Types.VARCHAR, ps, bindIndex++, true );
            bind( fileAttachment.getFileSize(), Types.VARCHAR, ps, bindIndex++, true );
            bind( fileAttachment.getEncType(), 128, ps, bindIndex++, true );
            bind( fileAttachment.getLockId(), Types.VARCHAR, ps, bindIndex++, true );
            bind( fileAttachment.getVersionId(), Types.VARCHAR, ps, bindIndex++, true );
            bind( fileAttachment.getFileName(), 1024, ps, bindIndex++, true );
            bind( fileAttachment.getFilePath(), 1024, ps, bindIndex++, true );
            bind( fileAttachment.getDescription(), 1024, ps, bindIndex++, true );
            
            // The key is bound last to fill the WHERE placeholder that follows the nine SET
            // placeholders.
            bind( fileAttachment.getFileId(), Types.VARCHAR, ps, bindIndex++ );

            rowsUpdated = ps.executeUpdate();
        }
        catch ( Exception e ) {
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException( e );
        }
        finally {
            closeStatement( ps );
            releaseConnection( conn );
        }
        return rowsUpdated;
    }

    /**
     * Called with each FileId before its row is deleted by delete(String) and
     * delete(FileAttachmentSet), but not by the where-clause delete. Override it to remove
     * dependent rows first.
     */
    protected void deleteDependencies( String fileId ) {

    }

    @Override
    public void delete( String fileId ) {
        // declare and initialize method scoped variables
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            // Runs before any connection is taken, so a failure here still flags rollback and
            // skips the delete.
            deleteDependencies( fileId );

            conn = getConnection();
            ps = conn.prepareStatement( getDeleteSql() );
            ps.setQueryTimeout( QUERY_TIMEOUT );

            int bindIndex = 1;
            bind( fileId, Types.VARCHAR, ps, bindIndex++ );

            // The affected-row count is discarded, so deleting an id that does not exist completes
            // without error.
            ps.executeUpdate();
        }
        catch ( Exception e ) {
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException( e );
        }
        finally {
            closeStatement( ps );
            releaseConnection( conn );
        }
    }

    @Override
    public void delete( FileAttachment fileAttachment ) {
        // Deletes by id only, so deleteDependencies runs for that id as well.
        delete( fileAttachment.getFileId() );
    }


    /**
     * deleteDependencies runs for each element while the batch is being built, so every dependency
     * cleanup finishes before any row in the batch is deleted.
     */
    @Override
    public void delete( FileAttachmentSet fileAttachmentSet ) {
        // declare and initialize method scoped variables
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement( getDeleteSql() );
            ps.setQueryTimeout( QUERY_TIMEOUT );

            for ( Iterator iter = fileAttachmentSet.getAllIter(); iter.hasNext(); ) {
                FileAttachment fileAttachment = ( FileAttachment ) iter.next();
                deleteDependencies( fileAttachment.getFileId() );

                int bindIndex = 1;
                bind( fileAttachment.getFileId(), Types.VARCHAR, ps, bindIndex++ );

                ps.addBatch();
            }
            ps.executeBatch();
        }
        catch ( Exception e ) {
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException( e );
        }
        finally {
            closeStatement( ps );
            releaseConnection( conn );
        }
    }
    
    @Override
    public void delete( String sqlWhereClause, String[] aryParams ) {
        // The clause is appended verbatim and must include the WHERE keyword itself. A null clause
        // is appended as the text "null".
        StringBuilder deleteFileAttachmentSQL = new StringBuilder(
                "DELETE FROM T_FileAttachment ");
        deleteFileAttachmentSQL.append(sqlWhereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement( deleteFileAttachmentSQL.toString() );
            ps.setQueryTimeout( QUERY_TIMEOUT );
            if ( aryParams != null )
            {
                // Parameters are bound as strings at positions 1..n in array order. A null array
                // binds nothing.
                for ( int ix = 0; ix < aryParams.length; ++ix ) ps.setString( ix + 1, aryParams[ ix ] );
            }
            ps.executeUpdate();
        }
        catch ( Exception e ) {
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException( e );
        }
        finally {
            closeStatement( ps );
            releaseConnection( conn );
            // Logged in finally, so the statement text appears at debug level even when the delete
            // failed.
            logger.debug( deleteFileAttachmentSQL.toString() );
        }
    }


    /**
     * A null clause and null params select every row.
     */
    public FileAttachmentSet findAll() {
        return find(null, null);
    }

    
    /**
     * Collects matching rows into a FileAttachmentSet keyed by FileId and records the largest
     * numeric id seen as the set's highest id.
     */
    public FileAttachmentSet find( String sqlWhereClause, String[] aryParams ) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null clause becomes an empty string, e.g. "WHERE C_x = ?" yields "SELECT ... FROM
        // T_FileAttachment  WHERE C_x = ?".
        String sql = getSelectSql() + " " + ((sqlWhereClause==null) ? "" : sqlWhereClause);
        FileAttachmentSet fileAttachmentSet = new FileAttachmentSet();
        try {
            conn = getConnection();
            ps = conn.prepareStatement( sql );
            ps.setQueryTimeout( QUERY_TIMEOUT );
            if ( aryParams != null )
            {
                for ( int ix = 0; ix < aryParams.length; ++ix ) ps.setString( ix + 1, aryParams[ ix ] );
            }

            rs = ps.executeQuery();

            while ( rs.next() ) {
                FileAttachment fileAttachment = new FileAttachment();
                readResult( fileAttachment, rs );
                fileAttachmentSet.addFileAttachment( fileAttachment.getFileId(), fileAttachment );
				try
				{
					// Ids that are not int-sized integers throw here and are skipped. For example,
					// ids "7", "12" and "abc" raise the highest id to 12 if it started lower.
					long id = Integer.parseInt(fileAttachment.getFileId());
					if (id>fileAttachmentSet.getHighestID()){
						fileAttachmentSet.setHighestID(id);
					}
				}
				catch (Exception ignored){
				}
            }
        }
        catch ( Exception e ) {
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException( e );
        }
        finally {
            closeResultSet( rs );
            closeStatement( ps );
            releaseConnection( conn );
            // The debug line is built after resources are released, e.g. "WHERE C_x = ? 42 #
            // results = 3 took 15", where the time is in milliseconds.
            long after = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            if (sqlWhereClause!=null){sb.append(sqlWhereClause);sb.append(" ");}
            if ( aryParams != null ) {
                for ( int ix = 0; ix < aryParams.length; ++ix ) {
                    if (ix > 0){sb.append(",");}
                    sb.append(aryParams[ ix ]);
                }
            }
            if ( fileAttachmentSet != null ) {
                sb.append( " # results = " + fileAttachmentSet.getLocalHashMap().size() );
            }
            sb.append( " took " + ( after - before ) );
            logger.debug( sb.toString() );
        }
        return fileAttachmentSet;
    }


    /**
     * Runs the same query as find but keeps every row in result-set order, so rows with equal
     * FileIds all appear. No highest id is tracked.
     */
    public List<FileAttachment> findList( String sqlWhereClause, String[] aryParams ) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + ((sqlWhereClause==null) ? "" : sqlWhereClause);
        List<FileAttachment> result = new ArrayList<>();
        try {
            long highestID = 0;

            conn = getConnection();
            ps = conn.prepareStatement( sql );
            ps.setQueryTimeout( QUERY_TIMEOUT );
            if ( aryParams != null )
            {
                for ( int ix = 0; ix < aryParams.length; ++ix ) ps.setString( ix + 1, aryParams[ ix ] );
            }

            rs = ps.executeQuery();

            while ( rs.next() ) {
                FileAttachment fileAttachment = new FileAttachment();
                readResult( fileAttachment, rs );
                result.add(fileAttachment);
            }
        }
        catch ( Exception e ) {
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException( e );
        }
        finally {
            closeResultSet( rs );
            closeStatement( ps );
            releaseConnection( conn );
            long after = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            if (sqlWhereClause!=null){sb.append(sqlWhereClause);sb.append(" ");}
            if ( aryParams != null ) {
                for ( int ix = 0; ix < aryParams.length; ++ix ) {
                    if (ix > 0){sb.append(",");}
                    sb.append(aryParams[ ix ]);
                }
            }
            // The result count is logged even after a failure, reflecting only the rows read
            // before it.
            if ( result != null ) {
                sb.append( " # results = " + result.size() );
            }
            sb.append( " took " + ( after - before ) );
            logger.debug( sb.toString() );
        }
        return result;
    }

    
    /**
     * Adds rows to the caller's map keyed by FileId, so a later row with the same id replaces an
     * earlier one. Returns the highest int-parsable id among the loaded rows, or 0 if there were
     * none. A null map fails at the first put and is rethrown as DatabaseException.
     */
    public long load( Map<String, FileAttachment> map, String sqlWhereClause, String[] aryParams ) {
        long highestID = 0;
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + ((sqlWhereClause==null) ? "" : sqlWhereClause);
        try {

            conn = getConnection();
            ps = conn.prepareStatement( sql );
            ps.setQueryTimeout( QUERY_TIMEOUT );
            if ( aryParams != null )
            {
                for ( int ix = 0; ix < aryParams.length; ++ix ) ps.setString( ix + 1, aryParams[ ix ] );
            }

            rs = ps.executeQuery();

            while ( rs.next() ) {
                FileAttachment fileAttachment = new FileAttachment();
                readResult( fileAttachment, rs );
                map.put(fileAttachment.getFileId() , fileAttachment);
                try
                {
                    // Only NumberFormatException is caught, which also covers numeric ids too
                    // large for an int, so such ids never raise highestID.
                    int id = Integer.parseInt(fileAttachment.getFileId());
                    if (id>highestID){
                        highestID=id;
                    }
                }
                catch (NumberFormatException e)
                {
                    // non-numeric ids do not count toward the highest id
                }
            }
        }
        catch ( Exception e ) {
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException( e );
        }
        finally {
            closeResultSet( rs );
            closeStatement( ps );
            releaseConnection( conn );
            long after = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            if (sqlWhereClause!=null){sb.append(sqlWhereClause);sb.append(" ");}
            if ( aryParams != null ) {
                for ( int ix = 0; ix < aryParams.length; ++ix ) {
                    if (ix > 0){sb.append(",");}
                    sb.append(aryParams[ ix ]);
                }
            }
            // The logged size includes any entries the map held before this call, not just the
            // rows loaded now.
            if ( map != null ) {
                sb.append( " # results = " + map.size() );
            }
            sb.append( " took " + ( after - before ) );
            logger.debug( sb.toString() );
        }
        return highestID;
    }


    // Returns all attachments as a map of FileAttachmentSets keyed by project id.
    // group attachments by project
    @Override
    public Map getAllMap() {
        // An empty clause means the grouped query has no filter.
        return getAllMap("");
    }

    /**
     * Groups rows into one FileAttachmentSet per project id. This relies on ORDER BY making each
     * project's rows contiguous: whenever the project id changes, the finished set is stored and a
     * new one started. For rows P1, P1, P2: the first row creates a set, the second joins it, the
     * third stores P1 and starts a new set, and P2 is stored after the loop. The result is {P1: 2
     * rows, P2: 1 row}. Every row needs a non-null project id because equals is called on it.
     */
    public Map getAllMap(String sqlWhereClause) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        // The clause is placed before ORDER BY, so it must not contain its own ORDER BY. A null
        // clause would be appended as the text "null".
        String sql = getSelectSql() + " " + sqlWhereClause + " ORDER BY C_ProjectId";

        HashMap map = new HashMap();
        FileAttachmentSet fileAttachmentSet = null;
        int total = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement( sql );
            ps.setQueryTimeout( QUERY_TIMEOUT );
            rs = ps.executeQuery();
            // Sentinel compared with the first row's project id so that the first row starts a new
            // set.
            String lastProjectId = "-1";
            while ( rs.next() ) {
                FileAttachment fileAttachment = new FileAttachment();
                readResult( fileAttachment, rs );

                // this is a new project
                if (!fileAttachment.getProjectId().equals(lastProjectId)) {
                    // put the collection in the map
                    if (fileAttachmentSet != null) {
                        // Stores the set for the previous project under its id before a new set
                        // replaces it.
                        map.put(lastProjectId, fileAttachmentSet);
                    }
                    // create a new collection
                    fileAttachmentSet = new FileAttachmentSet();
                }

                fileAttachmentSet.addFileAttachment( fileAttachment.getFileId(), fileAttachment );
				try
				{
					// Each project's set tracks its own highest numeric id, and ids that fail to
					// parse are skipped.
					long id = Integer.parseInt(fileAttachment.getFileId());
					if (id > fileAttachmentSet.getHighestID()) {
						fileAttachmentSet.setHighestID(id);
					}
				}
				catch (Exception ignored){
				}
                // save this project id for the next loop
                lastProjectId = fileAttachment.getProjectId();
                // Counts rows across all projects; the count is used only in the debug log.
                total++;
            }
            // take care of the last record
            if (fileAttachmentSet != null) {
                // The loop stores a set only when the project id changes, so the last project's
                // set must be stored here.
                map.put(lastProjectId, fileAttachmentSet);
            }
        }
        catch ( Exception e ) {
            // Unlike the other query methods, this path prints the stack trace and does not flag
            // DatabaseContext for rollback.
            e.printStackTrace();
            throw new DatabaseException( e );
        }
        finally {
            closeResultSet( rs );
            closeStatement( ps );
            releaseConnection( conn );
            long after = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();

            // The row total is logged only when at least one row was read, since the set stays
            // null otherwise.
            if ( fileAttachmentSet != null ) {
                sb.append( " # results = " + total );
            }
            sb.append( " took " + ( after - before ) );
            logger.debug( sb.toString() );
        }
        return map;
    }

}
