/*
 * Reads and writes rows of the T_TempoConfig table, whose three string columns Group, Name and
 * Value map onto TempoConfig objects, using JDBC. Small builder methods produce the select,
 * insert, update and delete text, and the operations below combine them with caller-supplied
 * clauses. Most operations follow the same cycle: get a connection, prepare the statement with the
 * shared timeout, bind values in placeholder order, execute, then close the result set and
 * statement and release the connection in a finally block. Every row read passes through
 * readResult, which depends on the select list's column order. On failure these JDBC operations
 * set the DatabaseContext rollback flag and rethrow as DatabaseException.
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

public abstract class BaseTempoConfigDatabaseDao extends DatabaseDao implements TempoConfigDbDao{

	/**
	 * Passed to setQueryTimeout on every prepared statement here, which JDBC reads as seconds, so
	 * each query or update may run for up to 70 seconds.
	 */
	private static int QUERY_TIMEOUT = 70;
	
	private static Logger logger = LoggerFactory.getLogger( BaseTempoConfigDatabaseDao.class.getName() );

    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }

    /**
     * The column order Group, Name, Value fixed here is what readResult reads by position (1, 2,
     * 3). Adding or reordering columns means changing readResult to match.
     */
    protected String getSelectSql() {
		StringBuilder sb = new StringBuilder( "SELECT ");
		sb.append( "T_TempoConfig" + ".C_" + getDBColumnName("Group") );
		sb.append( ", T_TempoConfig" + ".C_" + getDBColumnName("Name") );
		sb.append( ", T_TempoConfig" + ".C_" + getDBColumnName("Value") );
		sb.append( " FROM T_TempoConfig ");
        // The NOLOCK hint must come right after the table name. Callers append their WHERE text
        // after it, so the hint always comes before any filter.
        if ( isMSSQL() )
        {
            sb.append( " WITH (NOLOCK) ");
		}
		return sb.toString();
	}

    /**
     * The three placeholders take Group, Name and Value in that order, and insert and the batch
     * insert bind them in that same order.
     */
    protected String getInsertSql() {	
		StringBuilder sb = new StringBuilder( "INSERT INTO T_TempoConfig (");
		sb.append("C_" + getDBColumnName("Group") );
		sb.append(", C_" + getDBColumnName("Name") );
		sb.append(", C_" + getDBColumnName("Value") );
		sb.append(") VALUES (");
		sb.append( "?" );
		sb.append( ", ?" );
		sb.append( ", ?" );
		sb.append( ")");
		return sb.toString();
	}

    /**
     * Value is the first placeholder and the Group/Name key comes after it, so update must bind
     * Value first.
     */
    protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder( "UPDATE T_TempoConfig SET " ) ;
		sb.append("C_" + getDBColumnName("Value") + " = ?" );
		sb.append(" WHERE " );
		sb.append( "C_" + getDBColumnName("Group") + " = ?" );
		sb.append( " AND C_" + getDBColumnName("Name") + " = ?" );
		return sb.toString();
	}

    protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder( "DELETE FROM T_TempoConfig " ) ;
		sb.append(" WHERE " );
		sb.append( "C_" + getDBColumnName("Group") + " = ?" );
		sb.append( " AND C_" + getDBColumnName("Name") + " = ?" );
		return sb.toString();
	}

	//====================================================================
	// Find
	//====================================================================
	@Override
	public TempoConfig findById( TempoConfig m ) {
		// Only the group and name of the argument are used to look up the row; its Value is
		// ignored.
		return findById( m.getGroup(), m.getName() );
	}

	@Override
	public TempoConfig findById( String Group, String Name ) {
        PreparedStatement ps = null;
        Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder( " WHERE ");
		whereClause.append( "C_" + getDBColumnName("Group") + " = ?" );
		whereClause.append( " AND C_" + getDBColumnName("Name") + " = ?" );
		
		String sql = getSelectSql() + " " + whereClause.toString();
		try{
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// The numbers passed to bind are the same per column across this class: 20 for Group,
			// 30 for Name, 1024 for Value. Key lookups use the four-argument form, while the
			// insert binds and the update's Value bind add a trailing true.
			this.bind( Group, 20, ps, bindIndex++ );
			this.bind( Name, 30, ps, bindIndex++ );
			rs = ps.executeQuery();
			// No match gives null rather than an exception. If several rows match, only the first
			// is read.
			if ( rs.next() == false ) {
				return null;
			}
			TempoConfig local = new TempoConfig();
			readResult( local, rs );
			return local;
		} catch(Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
			closeResultSet( rs );
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads the current row by column position, so the result set must come from getSelectSql's
	 * column list. Each raw string passes through getDBProcessVar before it is stored. A null
	 * result set leaves the object untouched.
	 */
	protected void readResult( TempoConfig m, ResultSet rs ) {
		if( rs == null) return;
		try {
			int index = 1;
			m.Group = rs.getString( index++ );
			m.Group = getDBProcessVar( m.Group );
			m.Name = rs.getString( index++ );
			m.Name = getDBProcessVar( m.Name );
			m.Value = rs.getString( index++ );
			m.Value = getDBProcessVar( m.Value );
		}
		catch(Exception e) {
			throw new DatabaseException( e );
		}
	}

	//====================================================================
	// Insert
	//====================================================================
	@Override
	public int insert( TempoConfig m )
    {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try
        {
			conn = getConnection();
            ps = conn.prepareStatement( getInsertSql() );
			ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
			this.bind( m.getGroup(), 20, ps, bindIndex++, true );
			this.bind( m.getName(), 30, ps, bindIndex++, true );
			this.bind( m.getValue(), 1024, ps, bindIndex++, true );

            // Returns the count reported by executeUpdate for this single-row insert.
            rowsInserted = ps.executeUpdate();
		}
        catch(Exception e)
        {
			System.out.println( "can't insert " + m + "\n" + e.getMessage() );
			DebugUtil.printStackTrace( System.out );
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}

    @Override
    public int[] insert(TempoConfigSet set)
    {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try
        {
			conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
            
            // Every object in the set is bound into one statement and queued with addBatch, so all
            // rows go to the database in a single executeBatch call. Its array holds one count per
            // queued row, in iteration order.
            Iterator iter = set.getAllIter();
            while (iter.hasNext())
            {
                TempoConfig m = (TempoConfig) iter.next();
                int bindIndex = 1;
				this.bind(m.getGroup(), 20, ps, bindIndex++, true);
				this.bind(m.getName(), 30, ps, bindIndex++, true);
				this.bind(m.getValue(), 1024, ps, bindIndex++, true);
                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
		}
        catch (Exception e)
        {
			System.out.println( "can't insert " + set);
			DebugUtil.printStackTrace( System.out );
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}

	//====================================================================
	// Update
	//====================================================================
    @Override
    public int update(String updateClause, String[] params)
    {
        // The clause is appended directly after the table name, so it must supply the SET part and
        // any WHERE. This path runs through the JDBC template rather than the connection cycle
        // used elsewhere, so it sets no query timeout and no rollback flag here.
        return getJdbcTemplate().update("UPDATE T_TempoConfig " + updateClause, params);
    }

	@Override
	public int update( TempoConfig m )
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
			// Binding order follows getUpdateSql: Value, then Group, then Name. Swapping these
			// would write the key into the Value column.
			this.bind( m.getValue(), 1024, ps, bindIndex++, true );
			this.bind( m.getGroup(), 20, ps, bindIndex++ );
			this.bind( m.getName(), 30, ps, bindIndex++ );

            rowsUpdated = ps.executeUpdate();
		}
        catch (Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated;
	}

	//====================================================================
	// Delete
	//====================================================================
	// Hook for subclasses to remove dependent rows before a delete.
	protected void deleteDependencies( String Group, String Name ){
	}

	@Override
	public void delete( String Group, String Name )
    {
        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
			// Dependencies are removed first, before a connection is even taken for the main
			// delete. If the hook throws, the row delete never runs and the rollback flag is set.
			deleteDependencies( Group, Name );
			conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
			this.bind( Group, 20, ps, bindIndex++ );
            this.bind( Name, 30, ps, bindIndex++ );
            ps.executeUpdate();
		}
        catch (Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	@Override
	public void delete( TempoConfig m ) {
		// Deletes by key only, the same way findById(TempoConfig) looks up by key.
		delete( m.getGroup(), m.getName() );
	}

	@Override
	public void delete( TempoConfigSet set )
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
                TempoConfig m = (TempoConfig) iter.next();
				// The hook runs for each object while the batch is being built. So all dependency
				// deletes finish before any queued row delete reaches the database in
				// executeBatch.
				deleteDependencies(m.getGroup(), m.getName());
                int bindIndex = 1;
				this.bind(m.getGroup(), 20, ps, bindIndex++);
				this.bind(m.getName(), 30, ps, bindIndex++);
                ps.addBatch();
            }
            ps.executeBatch();
		}
        catch (Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

    /**
     * Unlike the keyed deletes, this form never calls deleteDependencies. The clause follows the
     * table name directly, so it has to begin with WHERE.
     */
    @Override
    public void delete(String whereClause, String[] params)
    {
        StringBuilder sb = new StringBuilder("DELETE FROM T_TempoConfig ");
        sb.append(whereClause);

        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
			conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null)
            {
                // Parameters are bound as strings and shifted by one, so params[0] fills the first
                // placeholder.
                for (int i = 0; i < params.length; i++)
                {
                    ps.setString(i + 1, params[i]);
                }
            }
            ps.executeUpdate();
		}
        catch (Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
			// Logged in the finally block, so the statement text is written even when the delete
			// failed.
			logger.debug(sb.toString());
		}
	}

	//====================================================================
	// Find
	//====================================================================
	public TempoConfigSet findAll(){
		// With a null clause and no parameters, the statement is just the select and a trailing
		// space, so every row in the table is read.
		return find( null, null );
	}

	/**
	 * Runs the select with an optional clause appended after the table, and if present the MSSQL
	 * hint. It collects rows into a TempoConfigSet keyed by group and name joined with a comma;
	 * for example, group "mail" and name "host" give the key "mail,host".
	 */
	public TempoConfigSet find( String whereClause, String[] params )
	{
		long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        TempoConfigSet set = new TempoConfigSet();

		try
		{
			conn = getConnection();
            ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null)
            {
                for (int i = 0; i < params.length; i++)
                {
                    ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next() == true)
            {
                TempoConfig local = new TempoConfig();
				readResult( local, rs );
                // The set is keyed by Group and Name together, so rows sharing a Name in
                // different Groups are all kept.
                set.addTempoConfig(local.getGroup() + "," + local.getName(), local);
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
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null)
            {
                sb.append(whereClause);
                sb.append(" ");
            }

            if (params != null)
            {
                for (int i = 0; i < params.length; i++)
                {
                    if (i > 0)
                    {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if (set != null)
            {
                // If the read fails partway, this count covers only the rows added before the
                // failure.
                sb.append(" # results = " + set.getLocalHashMap().size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

	/**
	 * Same query and logging as find, but rows go into a list in result-set order. Rows are never
	 * merged, since nothing is keyed.
	 */
	public List<TempoConfig> findList( String whereClause, String[] params )
	{
		long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<TempoConfig> result = new ArrayList<TempoConfig>();
		try
		{
			conn = getConnection();
            ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null)
            {
                for (int i = 0; i < params.length; i++)
                {
                    ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next() == true)
            {
                TempoConfig local = new TempoConfig();
				readResult( local, rs );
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
                for (int i = 0; i < params.length; i++)
                {
                    if (i > 0)
                    {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if (result != null)
            {
                sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Fills the caller's map instead of building a new collection, so the map must not be null.
     * The logged count is the map's total size, which includes entries it held before the call,
     * not just the rows read here.
     */
    public long load(Map<String, TempoConfig> map, String whereClause, String[] params)
    {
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
            if (params != null)
            {
                for (int i = 0; i < params.length; i++)
                {
                    ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long currentHighestId = 0;
            while (rs.next() == true)
            {
                TempoConfig local = new TempoConfig();
				readResult( local, rs );

                // The map is keyed by Group and Name together, as in find. Any entries already in
                // the caller's map are kept unless a row overwrites them.
                map.put(local.getGroup() + "," + local.getName(), local);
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
            // The elapsed time covers the whole call, including getting the connection and closing
            // resources, not only query execution.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null)
            {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null)
            {
                for (int i = 0; i < params.length; i++)
                {
                    if (i > 0)
                    {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if (map != null)
            {
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
	}
}
