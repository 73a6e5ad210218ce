/*
 * Reads and writes rows of the T_DepartmentValue table through JDBC, turning each row into a
 * DepartmentValue with four string fields. The SQL builders fix a column order, and the bind order
 * in the write methods and the read order in readResult must follow it. Most operations take a
 * connection, prepare a statement with QUERY_TIMEOUT, bind parameters, run it, and close the
 * result set, statement and connection in finally. On failure they call
 * DatabaseContext.setRollback(TRUE) and rethrow as DatabaseException. The query methods take a
 * caller-written where clause with string-only parameters and log the clause, parameters, result
 * count and elapsed milliseconds.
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

public abstract class BaseDepartmentValueDatabaseDao extends DatabaseDao implements DepartmentValueDbDao {

	/**
	 * JDBC setQueryTimeout counts seconds, so each statement here may run for up to 70 seconds. It
	 * is shared by every statement in this class.
	 */
	private static int QUERY_TIMEOUT = 70;

	private static Logger logger = LoggerFactory.getLogger( BaseDepartmentValueDatabaseDao.class.getName() );

	/**
	 * Must be set through setDatabaseDaoFactory before getNextId is called. Otherwise
	 * getDatabaseDaoFactory returns null and getNextId throws a NullPointerException.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;


    public void setDatabaseDaoFactory( BaseDatabaseDaoFactory databaseDaoFactory ) {
		this.databaseDaoFactory = databaseDaoFactory;
	}


    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}


	/**
	 * The factory produces the id from the key "DepartmentValue". Nothing here checks it against
	 * the ids already in the table.
	 */
	public String getNextId() {
		return getDatabaseDaoFactory().getNextId( "DepartmentValue" );
	}


	/**
	 * Column order here (DepartmentId, DepartmentHeadId, DepartmentValue, Description) is the
	 * order readResult reads by position. Adding or reordering a column means changing both. No
	 * WHERE is included, so callers append their own clause after this text.
	 */
	protected String getSelectSql() {
		final StringBuilder sb = new StringBuilder();
		sb.append( "SELECT " );
		sb.append( "T_DepartmentValue.C_" + getDBColumnName( "DepartmentId" ) );
		sb.append( ", T_DepartmentValue.C_" + getDBColumnName( "DepartmentHeadId" ) );
		sb.append( ", T_DepartmentValue.C_" + getDBColumnName( "DepartmentValue" ) );
		sb.append( ", T_DepartmentValue.C_" + getDBColumnName( "Description" ) );
		sb.append( " FROM T_DepartmentValue " );
		// On SQL Server the table hint follows the table name. A WHERE clause appended later
		// therefore comes after the hint, which is where that syntax needs it.
		if ( isMSSQL() ) {
			sb.append( " WITH (NOLOCK) " );
		}
		return sb.toString();
	}


	/**
	 * Placeholder positions 1 to 4 follow the column list, and both insert methods bind in that
	 * same order.
	 */
	protected String getInsertSql() {
		final StringBuilder sb = new StringBuilder();
		sb.append( "INSERT INTO T_DepartmentValue " );
		sb.append( "(" );
		sb.append( "C_" + getDBColumnName( "DepartmentId" ) );
		sb.append( ", C_" + getDBColumnName( "DepartmentHeadId" ) );
		sb.append( ", C_" + getDBColumnName( "DepartmentValue" ) );
		sb.append( ", C_" + getDBColumnName( "Description" ) );
		sb.append( ") VALUES (" );
		sb.append( "?" );
		sb.append( ", ?" );
		sb.append( ", ?" );
		sb.append( ", ?" );
		sb.append( ")" );
		return sb.toString();
	}


	/**
	 * DepartmentId is the only key column and the last placeholder (position 4). update binds the
	 * three SET values first and the id last.
	 */
	protected String getUpdateSql() {
		final StringBuilder sb = new StringBuilder();
		sb.append( "UPDATE T_DepartmentValue " );
		sb.append( "SET " );
		sb.append( "C_" + getDBColumnName( "DepartmentHeadId" ) + " = ?" );
		sb.append( ", C_" + getDBColumnName( "DepartmentValue" ) + " = ?" );
		sb.append( ", C_" + getDBColumnName( "Description" ) + " = ?" );
		sb.append( " WHERE " );
		sb.append( "C_" + getDBColumnName( "DepartmentId" ) + " = ?" );
		return sb.toString();
	}


	protected String getDeleteSql() {
		final StringBuilder sb = new StringBuilder();
		sb.append( "DELETE FROM T_DepartmentValue " );
		sb.append( " WHERE " );
		sb.append( "C_" + getDBColumnName( "DepartmentId" ) + " = ?" );
		return sb.toString();
	}


	/**
	 * Looks up by the argument's DepartmentId only. The argument itself is not filled in; a new
	 * object is returned.
	 */
	public DepartmentValue findById( final DepartmentValue departmentValue ) {
		return this.findById( departmentValue.getDepartmentId() );
	}


	/**
	 * Returns null when no row matches. If several rows share the id, only the first row the
	 * driver returns is read.
	 */
	public DepartmentValue findById( final String DepartmentId ) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		final StringBuilder whereClause = new StringBuilder( " WHERE " );
		whereClause.append( "C_" + getDBColumnName( "DepartmentId" ) + " = ?" );
		final String sql = this.getSelectSql() + " " + whereClause.toString();
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement( sql );
			ps.setQueryTimeout( QUERY_TIMEOUT );
			int bindIndex = 1;
			// The id is the only parameter, so it is bound at position 1.
			this.bind( DepartmentId, Types.VARCHAR, ps, bindIndex++ );
			rs = ps.executeQuery();
			if ( !rs.next() ) {
				return null;
			}
			final DepartmentValue local = new DepartmentValue();
			this.readResult( local, rs );
			return local;
		}
		catch ( Exception e ) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw ( new DatabaseException( e ) );
		}
		finally {
			closeResultSet( rs );
			closeStatement( ps );
			releaseConnection( conn );
		}
	}


    /**
     * Reads by position 1 to 4, so it depends on the select list from getSelectSql. Each value
     * goes through getDBProcessVar before it is stored. A null result set leaves the object
     * unchanged. Unlike the public methods, a failure here is only wrapped and rethrown, with no
     * rollback call of its own; the caller's catch makes that call.
     */
    protected void readResult( final DepartmentValue departmentValue, final ResultSet rs ) {
		if ( rs == null ) {
			return;
		}
		try {
			int index = 1;
			departmentValue.DepartmentId = rs.getString( index++ );
            departmentValue.DepartmentId = getDBProcessVar( departmentValue.DepartmentId );
			departmentValue.DepartmentHeadId = rs.getString( index++ );
            departmentValue.DepartmentHeadId = getDBProcessVar( departmentValue.DepartmentHeadId );
			departmentValue.DepartmentValue = rs.getString( index++ );
            departmentValue.DepartmentValue = getDBProcessVar( departmentValue.DepartmentValue );
			departmentValue.Description = rs.getString( index++ );
            departmentValue.Description = getDBProcessVar( departmentValue.Description );
		}
		catch ( Exception e ) {
			throw ( new DatabaseException( e ) );
		}
	}


	/**
	 * Returns the driver's update count for the single INSERT. On failure the object and message
	 * are printed to standard output before the rollback call and rethrow, so no count is
	 * returned.
	 */
	public int insert( final DepartmentValue departmentValue ) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement( this.getInsertSql() );
			ps.setQueryTimeout( QUERY_TIMEOUT );
			int bindIndex = 1;
			this.bind( departmentValue.getDepartmentId(), Types.VARCHAR, ps, bindIndex++, true );
			this.bind( departmentValue.getDepartmentHeadId(), Types.VARCHAR, ps, bindIndex++, true );
			// The third argument here is a bare number, not Types.VARCHAR, and the last flag is
			// false. The other three columns pass true; keep these as they stand when editing.
			this.bind( departmentValue.getDepartmentValue(), 256, ps, bindIndex++, false );
			this.bind( departmentValue.getDescription(), 1024, ps, bindIndex++, true );
			rowsInserted = ps.executeUpdate();
		}
		catch ( Exception e ) {
			System.out.println( "can't insert " + departmentValue + "\n" + e.getMessage() );
			DebugUtil.printStackTrace( System.out );
			DatabaseContext.setRollback( Boolean.TRUE );
			throw ( new DatabaseException( e ) );
		}
		finally {
			closeStatement( ps );
			releaseConnection( conn );
		}
		return rowsInserted;
	}


	/**
	 * One prepared INSERT is reused: each element of the set is bound and added to the batch, and
	 * the whole batch runs once. The returned array holds one driver count per batched row, in the
	 * set's iteration order.
	 */
	public int[] insert( final DepartmentValueSet set ) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement( this.getInsertSql() );
			ps.setQueryTimeout( QUERY_TIMEOUT );
			// bindIndex restarts at 1 for each element, because each batch entry binds all four
			// placeholders again.
			final Iterator iter = set.getAllIter();
			while ( iter.hasNext() ) {
				final DepartmentValue departmentValue = ( DepartmentValue ) iter.next();
				int bindIndex = 1;
				this.bind( departmentValue.getDepartmentId(), Types.VARCHAR, ps, bindIndex++, true );
				this.bind( departmentValue.getDepartmentHeadId(), Types.VARCHAR, ps, bindIndex++, true );
				this.bind( departmentValue.getDepartmentValue(), 256, ps, bindIndex++, false );
				this.bind( departmentValue.getDescription(), 1024, ps, bindIndex++, true );
				ps.addBatch();
			}
			rowsInserted = ps.executeBatch();
		}
		catch ( Exception e ) {
			System.out.println( "can't insert " + set );
			DebugUtil.printStackTrace( System.out );
			DatabaseContext.setRollback( Boolean.TRUE );
			throw ( new DatabaseException( e ) );
		}
		finally {
			closeStatement( ps );
			releaseConnection( conn );
		}
		return rowsInserted;
	}


    /**
     * The clause is appended straight after the table name, so the caller supplies both the SET
     * and the WHERE parts. This path uses getJdbcTemplate rather than the connection handling and
     * rollback call used elsewhere in this class.
     */
    public int update( final String updateClause, String[] params ) {
		return getJdbcTemplate().update( "UPDATE T_DepartmentValue " +  updateClause, params );
	}

	/**
	 * Returns the number of rows changed. A result of 0 means no row had this DepartmentId.
	 */
	public int update( final DepartmentValue departmentValue ) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement( this.getUpdateSql() );
			ps.setQueryTimeout( QUERY_TIMEOUT );
			int bindIndex = 1;
			this.bind( departmentValue.getDepartmentHeadId(), Types.VARCHAR, ps, bindIndex++, true );
			this.bind( departmentValue.getDepartmentValue(), 256, ps, bindIndex++, false );
			this.bind( departmentValue.getDescription(), 1024, ps, bindIndex++, true );
			// The key is bound last because it fills the WHERE placeholder that follows the three
			// SET columns.
			this.bind( departmentValue.getDepartmentId(), Types.VARCHAR, ps, bindIndex++ );
			rowsUpdated = ps.executeUpdate();
		}
		catch ( Exception e ) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw ( new DatabaseException( e ) );
		}
		finally {
			closeStatement( ps );
			releaseConnection( conn );
		}
		return rowsUpdated;
	}


	/**
	 * Empty hook that both delete paths call before removing a row. A subclass can override it to
	 * remove dependent rows.
	 */
	protected void deleteDependencies( final String DepartmentId ) {
	}


	public void delete( final String DepartmentId ) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// The hook runs before a connection is taken, so dependent rows are removed before the
			// DELETE is even prepared.
			this.deleteDependencies( DepartmentId );
			conn = this.getConnection();
			ps = conn.prepareStatement( this.getDeleteSql() );
			ps.setQueryTimeout( QUERY_TIMEOUT );
			int bindIndex = 1;
			this.bind( DepartmentId, Types.VARCHAR, ps, bindIndex++ );
			ps.executeUpdate();
		}
		catch ( Exception e ) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw ( new DatabaseException( e ) );
		}
		finally {
			closeStatement( ps );
			releaseConnection( conn );
		}
	}


	public void delete( final DepartmentValue departmentValue ) {
		this.delete( departmentValue.getDepartmentId() );
	}


	/**
	 * The hook is called for every element while the batch is being built. All dependents are
	 * therefore removed before any of the batched DELETEs run. One DELETE per element executes in
	 * a single executeBatch call.
	 */
	public void delete( final DepartmentValueSet set ) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement( this.getDeleteSql() );
			ps.setQueryTimeout( QUERY_TIMEOUT );
			final Iterator iter = set.getAllIter();
			while ( iter.hasNext() ) {
				final DepartmentValue departmentValue = ( DepartmentValue ) iter.next();
				this.deleteDependencies( departmentValue.getDepartmentId() );
				int bindIndex = 1;
				this.bind( departmentValue.getDepartmentId(), Types.VARCHAR, ps, bindIndex++ );
				ps.addBatch();
			}
			ps.executeBatch();
		}
		catch ( Exception e ) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw ( new DatabaseException( e ) );
		}
		finally {
			closeStatement( ps );
			releaseConnection( conn );
		}
	}


	/**
	 * The clause is appended after the table name as given, so an empty clause deletes every row.
	 * Parameters are bound as strings from position 1, and a null array binds nothing.
	 */
	public void delete( final String whereClause, final String[] params ) {

		final StringBuilder sb = new StringBuilder();
		sb.append( "DELETE FROM T_DepartmentValue " );
		sb.append( whereClause );

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement( sb.toString() );
			ps.setQueryTimeout( QUERY_TIMEOUT );
			if ( params != null ) {
				for ( int i = 0; i < params.length; i++ ) {
					ps.setString( i + 1, params[i] );
				}
			}
			ps.executeUpdate();
		}
		catch ( Exception e ) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw ( new DatabaseException( e ) );
		}
		finally {
			closeStatement( ps );
			releaseConnection( conn );
			// Runs in finally, so the SQL text is logged at debug level whether or not the delete
			// succeeded.
			logger.debug( sb.toString() );
		}
	}


	/**
	 * Passing null for both arguments adds no WHERE and binds nothing, so every row is returned.
	 */
	public DepartmentValueSet findAll() {
		return this.find( null, null );
	}


	/**
	 * Rows go into a DepartmentValueSet under their DepartmentId. The set also tracks the highest
	 * numeric id it has seen.
	 */
	public DepartmentValueSet find( String whereClause, String[] params ) {
		// start a timer to log how long the query is taking
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		final String sql = this.getSelectSql() + " " + ( ( whereClause == null ) ? "" : whereClause );
		final DepartmentValueSet set = new DepartmentValueSet();
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement( sql );
			ps.setQueryTimeout( QUERY_TIMEOUT );
			if ( params != null ) {
				for ( int i = 0; i < params.length; i++ ) {
					ps.setString( i + 1, params[i] );
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while ( rs.next() ) {
				final DepartmentValue local = new DepartmentValue();
				this.readResult( local, rs );
				set.addDepartmentValue( local.getDepartmentId(), local );
				try {
					// Ids that are not numeric, or that fall outside int range, make parseInt
					// throw, and the catch below skips them. For example, ids "7", "12" and "A3"
					// leave the highest id at 12.
					highestId = Integer.parseInt( local.getDepartmentId() );
					if ( highestId > set.getHighestID() ) {
						set.setHighestID( highestId );
					}
				}
				catch ( Exception e ) {
					// non-numeric ids do not count towards the highest id
				}
			}
		}
		catch ( Exception e ) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw ( new DatabaseException( e ) );
		}
		finally {
			closeResultSet( rs );
			closeStatement( ps );
			releaseConnection( conn );
			// The timing and logging run in finally, so a failed query is also logged, with its
			// elapsed time.
			final long after = System.currentTimeMillis();
			final StringBuilder sb = new StringBuilder();
			if ( whereClause != null ) {
				sb.append( whereClause );
				sb.append( " " );
			}
			if ( params != null ) {
				for ( int i = 0; i < params.length; i++ ) {
					if ( i > 0 ) {
						sb.append( "," );
					}
					sb.append( params[i] );
				}
			}
			if ( set != null ) {
				sb.append( " # results = " + set.getLocalHashMap().size() );
			}
			sb.append( " took " + ( after - before ) );
			logger.debug( sb.toString() );
		}
		return set;
	}


	/**
	 * Same query and binding as find, but the rows are returned in result-set order as a List.
	 * Duplicate ids are kept as separate entries.
	 */
	public List<DepartmentValue> findList( String whereClause, String[] params ) {
		// start a timer to log how long the query is taking
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		final String sql = this.getSelectSql() + " " + ( ( whereClause == null ) ? "" : whereClause );
		final List<DepartmentValue> result = new ArrayList<DepartmentValue>();
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement( sql );
			ps.setQueryTimeout( QUERY_TIMEOUT );
			if ( params != null ) {
				for ( int i = 0; i < params.length; i++ ) {
					ps.setString( i + 1, params[i] );
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while ( rs.next() ) {
				final DepartmentValue local = new DepartmentValue();
				this.readResult( local, rs );
				result.add( local );
			}
		}
		catch ( Exception e ) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw ( new DatabaseException( e ) );
		}
		finally {
			closeResultSet( rs );
			closeStatement( ps );
			releaseConnection( conn );
			final long after = System.currentTimeMillis();
			final StringBuilder sb = new StringBuilder();
			if ( whereClause != null ) {
				sb.append( whereClause );
				sb.append( " " );
			}
			if ( params != null ) {
				for ( int i = 0; i < params.length; i++ ) {
					if ( i > 0 ) {
						sb.append( "," );
					}
					sb.append( params[i] );
				}
			}
			if ( result != null ) {
				sb.append( " # results = " + result.size() );
			}
			sb.append( " took " + ( after - before ) );
			logger.debug( sb.toString() );
		}
		return result;
	}


	/**
	 * Fills the caller's map under DepartmentId, so a later row with the same id replaces an
	 * earlier one. Entries already in the map are kept unless their id comes back again.
	 */
	public long load( Map<String, DepartmentValue> map, String whereClause, String[] params ) {
		// start a timer to log how long the query is taking
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		final String sql = this.getSelectSql() + " " + ( ( whereClause == null ) ? "" : whereClause );
		try {
			conn = this.getConnection();
			ps = conn.prepareStatement( sql );
			ps.setQueryTimeout( QUERY_TIMEOUT );
			if ( params != null ) {
				for ( int i = 0; i < params.length; i++ ) {
					ps.setString( i + 1, params[i] );
				}
			}
			rs = ps.executeQuery();
			long currentHighestId = 0;
			while ( rs.next() ) {
				final DepartmentValue local = new DepartmentValue();
				this.readResult( local, rs );
				map.put( local.getDepartmentId(), local );

				// since read the result, we might as well check if this DepartmentId is the current highest
				try {
					// Only NumberFormatException is caught here. That covers null, non-numeric and
					// out-of-range ids, which do not count toward the highest id.
					int highestId = Integer.parseInt( local.getDepartmentId() );
					if ( highestId > currentHighestId ) {
						currentHighestId = highestId;
					}
				}
				catch ( NumberFormatException e ) {
					// non-numeric ids do not count towards the highest id
				}

			}
			// Returns the largest numeric id read by this call, or 0 when no row has one. The
			// finally block still runs the logging before this value reaches the caller.
			return currentHighestId;
		}
		catch ( Exception e ) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw ( new DatabaseException( e ) );
		}
		finally {
			closeResultSet( rs );
			closeStatement( ps );
			releaseConnection( conn );
			final long after = System.currentTimeMillis();
			final StringBuilder sb = new StringBuilder();
			if ( whereClause != null ) {
				sb.append( whereClause );
				sb.append( " " );
			}
			if ( params != null ) {
				for ( int i = 0; i < params.length; i++ ) {
					if ( i > 0 ) {
						sb.append( "," );
					}
					sb.append( params[i] );
				}
			}
			// The count logged is the map's full size, which includes entries the caller put in
			// before this call.
			if ( map != null ) {
				sb.append( " # results = " + map.size() );
			}
			sb.append( " took " + ( after - before ) );
			logger.debug( sb.toString() );
		}
	}

}
