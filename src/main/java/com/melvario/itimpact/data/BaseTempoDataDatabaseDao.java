/*
 * Provides JDBC create, read, update and delete for rows of T_TempoData, each row holding an
 * attribute id and a value. The four SQL builders give the statement text, with column names
 * mapped through getDBColumnName and prefixed with "C_". Each data method gets a connection,
 * prepares the statement, sets QUERY_TIMEOUT, binds parameters, runs it, and closes the result
 * set, statement and connection in finally. Most methods catch any exception, set the
 * DatabaseContext rollback flag and rethrow it as DatabaseException. Reads share readResult, which
 * depends on the column order of getSelectSql, and subclasses can hook deleteDependencies, which
 * runs before row deletes.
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

public abstract class BaseTempoDataDatabaseDao extends DatabaseDao implements TempoDataDbDao
{
    /**
     * Default timeout for JDBC queries
     */
	private static int QUERY_TIMEOUT = 70;
    /**
     * Writes the SQL of delete(String, String[]) and the timing lines of find, findList and load,
     * at debug level.
     */
    private static Logger logger = LoggerFactory.getLogger(BaseTempoDataDatabaseDao.class.getName() );

    /**
     * Set from outside through setDatabaseDaoFactory and read back only through the private getter
     * below.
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


    //=========================================
    // Data Access Methods
    //=========================================

    /**
     * Returns the select clause for the TempoData table
     *
     * @return The select clause
     */
    protected String getSelectSql()
    {
        // General select statement
        StringBuilder sb = new StringBuilder("SELECT ");
        // The column order here (attribute id first, then value) is the positional contract
        // readResult relies on, so reordering these appends requires changing readResult too.
        sb.append("T_TempoData." + "C_" + getDBColumnName("AttributeId"));
        sb.append("," + " T_TempoData." + "C_" + getDBColumnName("Value"));
        sb.append(" FROM " + "T_TempoData" + " ");
        
        // On SQL Server the NOLOCK table hint lets the select read without taking shared locks, so
        // it may see uncommitted rows; it must follow the table name, which is why callers append
        // their WHERE clause after this text.
        if (isMSSQL())
        {
            sb.append(" WITH (NOLOCK) ");
        }

        return sb.toString();
    }


    /**
     * Gets insert statement
     *
     * @return The insert statement
     */
    protected String getInsertSql()
    {

        StringBuilder sb = new StringBuilder("INSERT INTO T_TempoData (");

        // The column order here sets the bind order in both insert methods: attribute id at index
        // 1, value at index 2.
        sb.append("C_" + getDBColumnName("AttributeId"));
        sb.append(", C_" + getDBColumnName("Value"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(")");

        return sb.toString();
    }


    /**
     * Gets Update statement
     *
     * @return The update statement
     */
    protected String getUpdateSql()
    {
        StringBuilder sb = new StringBuilder("UPDATE T_TempoData" + " SET ");
        // The placeholders run SET value first and WHERE id second, so update(TempoData) binds the
        // value at index 1 and the id at index 2; reorder both together.
        sb.append("C_" + getDBColumnName("Value") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("AttributeId") + " = ?");

        return sb.toString();
    }


    /**
     * Gets delete statement
     *
     * @return The delete statement
     */
    protected String getDeleteSql()
    {
        StringBuilder sb = new StringBuilder("DELETE FROM " + "T_TempoData" + " ");
        sb.append(" WHERE ");

        sb.append("C_" + getDBColumnName("AttributeId") + " = ?");

        return sb.toString();
    }


    /**
     * Gets a TempoData object from the database
     *
     * @param m A TempoData object
     * @return The TempoData found, null otherwise
     */
    @Override
    public TempoData findById(TempoData m)
    {
      // Only the attribute id of the argument is used for the lookup; its value field is ignored.
      return findById(m.getAttributeId() );
    }


    /**
     * Gets a TempoData object from the database
     *
     * @param AttributeId
     * @return The TempoData found, null otherwise
     */
    @Override
	public TempoData findById(
		String		AttributeId )
    {
        PreparedStatement	ps = null;
        Connection			conn = null;
        ResultSet			rs = null;

        // The WHERE clause is built here rather than in getSelectSql so find and the other query
        // methods can reuse the bare select with their own clause.
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("AttributeId") + " = ?");

        String sql = getSelectSql() + " " + whereClause.toString();

        try
        {
            conn = getConnection();

			ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );

            int bindIndex = 1;
            // Uses the same 50 size argument as insert does for the attribute id; keep the two in
            // step.
            bind(AttributeId, 50, ps, bindIndex++);

            rs = ps.executeQuery();
            // Only the first matching row is read; if several rows share the id, the rest are
            // silently ignored.
            if (rs.next() == false)
            {
                // Returning from inside try still runs finally, so the result set, statement and
                // connection are released on the not-found path too.
                return null;
            }

            TempoData local = new TempoData();
            readResult(local, rs);
            return local;
        }
        catch (Exception e)
        {
            // Marks the surrounding unit of work for rollback before wrapping the error, so a
            // failed read also aborts any writes in the same context.
            DatabaseContext.setRollback( Boolean.TRUE );
        	throw new DatabaseException(e);
        }
        finally
        {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }


	/**
	 * Reads values from a ResultSet into a TempoData object
	 *
	 * @param m TempoData object
	 * @param rs ResultSet to be read
	 */
	protected void readResult(TempoData m, ResultSet rs )
    {
        // With a null result set the target object is left unchanged rather than failing.
        if (rs == null)
        {
            return;
        }

		try
		{
			// Reads by position, not by name: index 1 is the attribute id and index 2 the value,
			// matching the SELECT list order of getSelectSql.
			int index = 1;
			m.AttributeId = rs.getString( index++ );
			// Each raw column string is passed through getDBProcessVar before it is stored on the
			// object.
			m.AttributeId = getDBProcessVar( m.AttributeId );
			m.Value = rs.getString( index++ );
			m.Value = getDBProcessVar( m.Value );
		}
		catch (Exception e)
		{
			// No rollback flag is set here; the calling query method's own catch sets it when this
			// DatabaseException reaches it.
			throw new DatabaseException(e);
		}
	}


    /**
     * Inserts a record into the database
     * @param m
     * @return The number of rows inserted
     */
    @Override
    public int insert(TempoData m)
    {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;

        try
        {                       
			conn = getConnection();

			ps = conn.prepareStatement(getInsertSql() );
            ps.setQueryTimeout( QUERY_TIMEOUT );

            int bindIndex = 1;
            // Bind order follows getInsertSql: attribute id at index 1 with size 50, value at
            // index 2 with size 250.
            bind(m.getAttributeId(), 50, ps, bindIndex++, true );
            bind(m.getValue(), 250, ps, bindIndex++, true );

            rowsInserted = ps.executeUpdate();
        }
        catch (Exception e)
        {
			// The failing object and the message go to standard output, with a stack trace from
			// DebugUtil, before the rollback flag is set and the error is rethrown.
			System.out.println( "can't insert " + m + "\n" + e.getMessage() );
			DebugUtil.printStackTrace( System.out );
            DatabaseContext.setRollback( Boolean.TRUE );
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
     * Insert multiple records into the database
     *
     * @param set
     * @return The update counts of the batch
     */
    @Override
    public int[] insert(TempoDataSet set)
    {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );

            // One prepared statement is reused for every item; each pass rebinds both parameters
            // and queues the row with addBatch, so the whole set is sent in one executeBatch call.
            Iterator iter = set.getAllIter();
            while (iter.hasNext())
            {
                TempoData m = (TempoData) iter.next();

                int bindIndex = 1;
                bind(m.getAttributeId(), 50, ps, bindIndex++, true );
                bind(m.getValue(), 250, ps, bindIndex++, true );

                ps.addBatch();
            }

            // The returned array holds one update count per queued row, in the order the set's
            // iterator produced them.
            rowsInserted = ps.executeBatch();
        }
        catch (Exception e)
        {
			System.out.println( "can't insert " + set );
			DebugUtil.printStackTrace( System.out );
            DatabaseContext.setRollback( Boolean.TRUE );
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
	 * Updates TempoData items in the database using the given clause
	 *
	 * @param updateClause
	 * @param params
	 * @return The number of rows updated
	 */
    @Override
	public int update(String updateClause, String[] params)
    {
        // The caller's clause is appended after "UPDATE T_TempoData ", so it must begin with SET,
        // for example "SET C_x = ? WHERE C_y = ?" with two params; this path neither sets the
        // rollback flag nor applies QUERY_TIMEOUT itself.
        return getJdbcTemplate().update("UPDATE T_TempoData " + updateClause, params);
    }


    /**
     * Updates a single TempoData item in the database
     *
     * @param m
     * @return The number of rows updated
     */
    @Override
    public int update(TempoData m)
    {
        PreparedStatement ps = null;
        int rowsUpdated = 0;

        Connection conn = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );

            int bindIndex = 1;
            // The value binds first and the id second because getUpdateSql places the SET
            // placeholder before the WHERE placeholder.
            bind(m.getValue(), 250, ps, bindIndex++, true );
            bind(m.getAttributeId(), 50, ps, bindIndex++);

            // Returns 0 when no row has that attribute id; no insert is attempted in that case.
            rowsUpdated = ps.executeUpdate();
        }
        catch (Exception e)
        {
            DatabaseContext.setRollback( Boolean.TRUE );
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
	 * Removes records in tables that have a foreign key to the TempoData table;
	 * does nothing by default
	 *
     * @param AttributeId
     */
	protected void deleteDependencies(
		String AttributeId )
    {

    }


    /**
     * Deletes a single TempoData item in the database
     *
     * @param AttributeId
     */
    @Override
	public void delete(
		String	AttributeId )
    {
        PreparedStatement ps = null;
        Connection conn = null;

        try
        {
			// Dependent records are removed first and inside the try, so a failure there also sets
			// the rollback flag and the row delete is never attempted.
			deleteDependencies( AttributeId );

            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );

            int bindIndex = 1;
            bind(AttributeId, 50, ps, bindIndex++);

            // The affected-row count is discarded, so deleting an id that does not exist completes
            // without error.
            ps.executeUpdate();
        }
        catch (Exception e)
        {
            DatabaseContext.setRollback( Boolean.TRUE );
        	throw new DatabaseException(e);
        }
        finally
        {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }


    /**
     * Deletes a single TempoData item in the database
     *
     * @param m
     */
    @Override
	public void delete(TempoData m)
    {
		// Delegates by attribute id, so this path also runs deleteDependencies.
		delete( m.getAttributeId() );
    }


    /**
     * Batch deletes TempoData items in the database
     *
     * @param set
     */
    @Override
    public void delete(TempoDataSet set)
    {
        PreparedStatement ps = null;
        Connection conn = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );

            Iterator iter = set.getAllIter();
            while (iter.hasNext())
            {
                TempoData m = (TempoData) iter.next();

   				// Dependencies for each item are removed while the batch is being built, so all of
   				// them are gone before any queued row delete runs in executeBatch.
   				deleteDependencies( m.getAttributeId() );

                int bindIndex = 1;
                bind(m.getAttributeId(), 50, ps, bindIndex++);

                ps.addBatch();
            }

            // The per-row counts are not returned; a failure anywhere in the batch is caught
            // below, sets the rollback flag and is rethrown.
            ps.executeBatch();
        }
        catch (Exception e)
        {
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException(e);
        }
        finally
        {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }


    /**
     * Delete data from the database
     *
     * @param whereClause
     * @param params
     */
    @Override
    public void delete(String whereClause, String[] params)
    {
        // Unlike the single and batch deletes, this path does not call deleteDependencies; the
        // caller's clause is appended as is and should start with WHERE.
        StringBuilder sb = new StringBuilder("DELETE FROM " + "T_TempoData" + " ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout( QUERY_TIMEOUT );

            if (params != null)
            {
                for (int i = 0; i < params.length; i++)
                {
                    // Parameters are bound as strings at 1-based positions, so params[0] fills the
                    // first "?"; the clause must have exactly params.length placeholders.
                    ps.setString((i + 1), params[i]);
                }
            }

            ps.executeUpdate();
        }
        catch (Exception e)
        {
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException(e);
        }
        finally
        {
            closeStatement(ps);
            releaseConnection(conn);

            // Logged in finally, so the SQL text appears in the debug log whether the delete
            // succeeded or failed.
            logger.debug( sb.toString() );
        }
    }


    /**
	 * Gets all TempoData objects from the database
     *
     * @return The TempoDataSet object
     */
    public TempoDataSet findAll()
    {
        // Passing null for both arguments leaves the select without a WHERE clause and binds
        // nothing, so every row is read.
        return find(null, null);
    }


    /**
     * Gets a set of TempoData objects from the database
     *
     * @param whereClause
     * @param params
     * @return The TempoDataSet object
     */
    public TempoDataSet find(String whereClause, String[] params)
    {
		long before = System.currentTimeMillis();

        PreparedStatement	ps = null;
        Connection			conn = null;
        ResultSet rs		= null;
        // A null clause adds nothing; otherwise it is appended after the select text, which may
        // already end in the NOLOCK hint.
        String sql			= getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        TempoDataSet		set = new TempoDataSet();

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );

            if (params != null)
            {
                for (int i = 0; i < params.length; i++)
                {
                    ps.setString((i + 1), params[i]);
                }
            }

            rs = ps.executeQuery();
            long	highestId	= 0L;
            while (rs.next())
            {
                TempoData local = new TempoData();
                readResult(local, rs);
                // Rows are stored in the set keyed by attribute id.
                set.addTempoData( local.getAttributeId(), local );
                try
                {
                	// Tracks the highest numeric id seen. For example, with ids "7", "12" and
                	// "abc", 7 and 12 parse and the highest becomes 12 if it exceeds the set's
                	// current value, while "abc" throws and is skipped by the catch below.
                	highestId = Integer.parseInt( local.getAttributeId() );
                	if ( highestId > set.getHighestID() )
                	{
                        set.setHighestID( highestId );
                	}
                }
                catch ( Exception e )
                {
                	// assume parse error and assume we're not dealing with integer ids
                }
            }
            return set;
        }
        catch (Exception e)
        {
            DatabaseContext.setRollback( Boolean.TRUE );
            throw new DatabaseException(e);
        }
        finally
        {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            
            // The timing line has the form "<where> <p1>,<p2> # results = N took M", with M the
            // elapsed milliseconds; it is written even when the query failed.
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
                    if (i > 0)
                    {
                        sb.append( "," );
                    }
                    sb.append( params[ i ] );
                }
            }
            if ( set != null )
            {
                // The result count is taken from the size of the set's local hash map.
                sb.append(" # results = " + set.getLocalHashMap().size() );
            }
            sb.append(" took " + (after-before) );
            logger.debug(sb.toString());
        }
	}


    /**
     * Gets a list of TempoData items
     *
     * @param whereClause
     * @param params
     * @return A list containing TempoData items
     */
    public List<TempoData> findList(String whereClause, String[] params)
    {
		long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        // Same query path as find, but rows go into a list, so row order and duplicate ids are
        // kept and no highest id is tracked.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<TempoData> result = new ArrayList<TempoData>();

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );

            if (params != null)
            {
                for (int i = 0; i < params.length; i++)
                {
                    ps.setString((i + 1), params[i]);
                }
            }

            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next())
            {
                TempoData local = new TempoData();
                readResult(local, rs);
                result.add( local );
            }
            return result;
        }
        catch (Exception e)
        {
            DatabaseContext.setRollback( Boolean.TRUE );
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
                    if (i > 0)
                    {
                        sb.append( "," );
                    }
                    sb.append( params[ i ] );
                }
            }
            if ( result != null )
            {
                // Reports the list size, which counts every row read, including duplicate ids.
                sb.append(" # results = " + result.size() );
            }
            sb.append(" took " + (after-before) );
            logger.debug(sb.toString());
        }
	}


    /**
     * Loads TempoData items into the given map, keyed by attribute id
     *
     * @param map
     * @param whereClause
     * @param params
     * @return The highest attribute id loaded
     */
    public long load(
	    Map<String, TempoData> map,
	    String                 whereClause,
	    String[]               params )
    {
		long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        // The caller supplies the map; rows are merged into it, and a later row with the same id
        // replaces the earlier entry because of Map.put.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );

            if (params != null)
            {
                for (int i = 0; i < params.length; i++)
                {
                    ps.setString((i + 1), params[i]);
                }
            }

            rs = ps.executeQuery();
            long likelyHighestId	= 0L;
            while (rs.next())
            {
                TempoData local = new TempoData();
                readResult(local, rs);
                // The map must not be null, but a null map fails only once a row is read, through
                // the general catch, which sets rollback.
                map.put( local.getAttributeId(), local );
                // The return value is the largest numeric id seen, or 0 when no rows match.
                try
                {
                    // Only NumberFormatException is caught, and it also covers numeric ids outside
                    // int range: "3000000000" fails to parse and is skipped, so with ids "5" and
                    // "3000000000" the result is 5.
                    int newId = Integer.parseInt( local.getAttributeId() );
                    if ( newId > likelyHighestId )
                    {
                        likelyHighestId = newId;
                    }
                }
                catch (NumberFormatException e)
                {
                    // non-numeric ids do not count toward the highest id
                }
            }
            // The result reflects only the rows read by this call, not entries that were already
            // in the map.
            return likelyHighestId;
        }
        catch (Exception e)
        {
            DatabaseContext.setRollback( Boolean.TRUE );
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
                    if (i > 0)
                    {
                        sb.append( "," );
                    }
                    sb.append( params[ i ] );
                }
            }
            if ( map != null )
            {
                // The count is the map's total size after loading, so it includes entries the
                // caller placed there beforehand.
                sb.append(" # results = " + map.size() );
            }
            sb.append(" took " + (after-before) );
            logger.debug(sb.toString());
        }
	}
}
