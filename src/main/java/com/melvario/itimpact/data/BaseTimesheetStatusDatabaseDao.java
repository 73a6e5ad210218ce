/*
 * Reads and writes T_TimesheetStatus rows, each holding a user, a week and a status, through plain
 * JDBC. The SQL builders produce statements whose column and placeholder order the find, insert,
 * update and delete methods bind and read against. Each data method takes a connection, prepares a
 * statement with the shared timeout, binds, executes, and releases everything in its finally
 * block. On failure, most methods set the rollback flag on DatabaseContext and rethrow the error
 * wrapped in DatabaseException. The find, findList, load and getAllMap methods convert rows with
 * readResult and collect them in different shapes.
 */
package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseTimesheetStatusDatabaseDao extends DatabaseDao implements TimesheetStatusDbDao {

	/**
	 * Timeout in seconds, as setQueryTimeout takes it, applied to every statement this class
	 * prepares itself; it is not applied to the JdbcTemplate update.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BaseTimesheetStatusDatabaseDao.class.getName());

	/**
	 * Stored by the setter, but nothing else in this class reads it.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	/**
	 * Columns come out as UserId, WeekId, StatusId; readResult reads them by position 1 to 3, so
	 * this order and that method must change together. Callers append their WHERE or ORDER BY text
	 * after this string, which ends after the table name and optional lock hint.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");		
		sb.append( "T_TimesheetStatus.C_"+getDBColumnName("UserId") );
		sb.append( ", T_TimesheetStatus.C_"+getDBColumnName("WeekId") );
		sb.append( ", T_TimesheetStatus.C_"+getDBColumnName("StatusId") );
		sb.append( " FROM T_TimesheetStatus ");

		// On MSSQL the hint goes right after the table name, before any clause the caller appends.
		if ( isMSSQL() )
			sb.append( " WITH (NOLOCK) ");
		return sb.toString();
	}

	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_TimesheetStatus (");
		sb.append( "C_"+getDBColumnName("UserId") );
		sb.append( ", C_"+getDBColumnName("WeekId") );
		sb.append( ", C_"+getDBColumnName("StatusId") );
		sb.append( ") VALUES (" );
		sb.append( "?" );
		sb.append( ", ?" );
		sb.append( ", ?" );
		sb.append( ")");
		return sb.toString();
	}

	/**
	 * Placeholders are StatusId first, then the two key columns; update(TimesheetStatus) binds in
	 * that same order.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_TimesheetStatus SET ");
		sb.append( "C_"+getDBColumnName("StatusId") + " = ?" );
		sb.append( " WHERE " );
		sb.append( "C_"+getDBColumnName("UserId") + " = ?" );
		sb.append( " AND C_"+getDBColumnName("WeekId") + " = ?" );
		return sb.toString();
	}

	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_TimesheetStatus ");
		sb.append( " WHERE " );
		sb.append( "C_"+getDBColumnName("UserId") + " = ?" );
		sb.append( " AND C_"+getDBColumnName("WeekId") + " = ?" );
		return sb.toString();
	}

	// find
	public TimesheetStatus findById(TimesheetStatus m) {
		return findById( m.getUserId(), m.getWeekId() );
	}
	/**
	 * Returns null when no row matches; if several rows match, only the first is read.
	 */
	public TimesheetStatus findById(String UserId, String WeekId) {

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE " );
		whereClause.append( "C_"+getDBColumnName("UserId") + " = ?" );
		whereClause.append( " AND C_"+getDBColumnName("WeekId") + " = ?" );

		String sql=getSelectSql()+" "+whereClause.toString();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			// The second argument given to each bind call is passed through as it stands; the key
			// columns always use the same values here as in delete.
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(UserId, 12, ps, bindIndex++);
			bind(WeekId, 10, ps, bindIndex++);

			rs = ps.executeQuery();
			if ( !rs.next() )
				return null;
			TimesheetStatus local = new TimesheetStatus();
			readResult(local, rs);

			return local;
		} catch (Exception e) {
			// Flags the surrounding work for rollback before wrapping, so the caller's transaction
			// is not committed after a failed read.
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * A null ResultSet leaves m unchanged. Each raw column value passes through getDBProcessVar
	 * before it is stored in the field.
	 */
	protected void readResult(TimesheetStatus m, ResultSet rs) {
		if ( rs == null )
			return;
		try {
			int index = 1;

			m.UserId		= rs.getString(index++);
			m.UserId		= getDBProcessVar( m.UserId );
			m.WeekId 	= rs.getString(index++);
			m.WeekId	= getDBProcessVar(m.WeekId);
			m.StatusId 	= rs.getString(index++);
			m.StatusId	= getDBProcessVar(m.StatusId);
		}
		catch( Exception e ) {
			throw new DatabaseException(e);
		}
	}

	public int insert( TimesheetStatus m ) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();

			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;

			// UserId is bound through bindFk, while the other two values use bind with the extra
			// true flag; getUpdateSql and update must keep the same three columns.
			bindFk(m.getUserId(), 12, ps, bindIndex++);
			bind(m.getWeekId(), 10, ps, bindIndex++, true);
			bind(m.getStatusId(), 12, ps, bindIndex++, true);

			rowsInserted = ps.executeUpdate();
		}
		catch (Exception e) {
			// Prints the failing object and message to standard output as well as throwing.
			System.out.println("can't insert " + m + "\n"+e.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		}
		finally { closeStatement(ps); releaseConnection(conn); }
		return rowsInserted;
	}

	/**
	 * Reuses one prepared statement for all rows and sends them as a single batch. The returned
	 * array holds the driver's per-row counts in iteration order. Any exception aborts the call
	 * and flags rollback.
	 */
	public int[] insert( TimesheetStatusSet set ) {
		PreparedStatement ps = null;
		int rowsInserted[] = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();

			while (iter.hasNext() ) {
				TimesheetStatus m = (TimesheetStatus) iter.next();
				int bindIndex = 1;

				bindFk(m.getUserId(), 12, ps, bindIndex++);
				bind(m.getWeekId(), 10, ps, bindIndex++, true);
				bind(m.getStatusId(), 12, ps, bindIndex++, true);

				ps.addBatch();
			}

			rowsInserted = ps.executeBatch();
		} catch (Exception e ) {
			System.out.println("can't insert " + set );
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(true);
			throw new DatabaseException( e );
		} finally { closeStatement(ps); releaseConnection(conn); }
		return rowsInserted;
	}

	/**
	 * updateClause is placed right after the table name, so it must start with SET. It goes
	 * through getJdbcTemplate, without this class's timeout or rollback flag.
	 */
	public int update( String updateClause, String[] params) {
		return getJdbcTemplate().update("UPDATE T_TimesheetStatus " + updateClause, params );
	}

	/**
	 * Matches on UserId and WeekId and changes only StatusId. Returns 0 when no row has that key;
	 * it never inserts.
	 */
	public int update( TimesheetStatus m ) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(m.getStatusId(), 12, ps, bindIndex++, true);
			bind(m.getUserId(), 12, ps, bindIndex++);
			bind(m.getWeekId(), 10, ps, bindIndex++);

			rowsUpdated = ps.executeUpdate();
		}
		catch (Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally { closeStatement(ps); releaseConnection(conn); }
		return rowsUpdated;
	}


	/**
	 * Empty hook run before a row is deleted, so subclasses can remove dependent rows first.
	 */
	protected void deleteDependencies( String UserId, String WeekId ) {
	}

	public void delete( String UserId, String WeekId ) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Dependencies are removed before the connection is taken. If the hook throws, the
			// catch block still flags rollback.
			deleteDependencies( UserId, WeekId );
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(UserId, 12, ps, bindIndex++);
			bind(WeekId, 10, ps, bindIndex++);
			ps.executeUpdate();
		}
		catch (Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally { closeStatement(ps); releaseConnection(conn); }
	}

	public void delete( TimesheetStatus m ) {
		delete(m.getUserId(), m.getWeekId());
	}

	/**
	 * Calls deleteDependencies for each row while building the batch, so every hook runs before
	 * any batched delete is sent.
	 */
	public void delete( TimesheetStatusSet set ) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement( getDeleteSql() );
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();
			while (iter.hasNext() ) {
				TimesheetStatus m = (TimesheetStatus) iter.next();
				deleteDependencies(m.getUserId(), m.getWeekId());
				int bindIndex = 1;
				bind(m.getUserId(), 12, ps, bindIndex++);
				bind(m.getWeekId(), 10, ps, bindIndex++);
				ps.addBatch();
			}
			ps.executeBatch();
		} catch (Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException( e );
		} finally { closeStatement(ps); releaseConnection(conn); }
	}

	/**
	 * whereClause is appended as it is, so it must include the WHERE keyword. Each param is bound
	 * as a string at position i+1. Null params means no placeholders are bound.
	 */
	public void delete( String whereClause, String[] params ) {

		StringBuilder sb = new StringBuilder( "DELETE FROM T_TimesheetStatus " );
		sb.append( whereClause );
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if ( params != null ) {
				for( int i=0; i < params.length; i++ ) {
					ps.setString(i+1, params[i]);
				}
			}
			ps.executeUpdate();
		}
		catch (Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally { closeStatement(ps); releaseConnection(conn); 
		// Logs the statement from the finally block, so it is written whether or not the delete
		// succeeded.
		logger.debug(sb.toString());
		}
	}

	/**
	 * Null clause and params select every row in the table.
	 */
	public TimesheetStatusSet findAll(){
		return find( null, null );
	}

	/**
	 * whereClause, when given, must begin with WHERE or ORDER BY because it follows the FROM part
	 * directly. The returned set is never null; with no rows it is empty.
	 */
	public TimesheetStatusSet find( String whereClause, String[] params ) {
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = getSelectSql() +" "+(whereClause == null ? "" : whereClause);
		TimesheetStatusSet set = new TimesheetStatusSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement( sql );
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if ( params != null ) {
				for( int i=0; i < params.length; i++ ) {
					ps.setString(i+1, params[i]);
				}
			}

			rs = ps.executeQuery();
			long highestId = 0;
			while(	rs.next() ) {
				TimesheetStatus local = new TimesheetStatus();
				readResult( local, rs );
				// The set is keyed by UserId and WeekId joined by a comma, so rows from different
				// users for the same week are all kept.
				set.addTimesheetStatus(local.getUserId() + "," + local.getWeekId(), local );
			}
		} catch (Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally { closeResultSet(rs); closeStatement(ps); releaseConnection(conn); 
			// The debug line lists the clause, the comma-joined params, the result count and the
			// elapsed milliseconds.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if ( whereClause != null ) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if ( params != null ) {
				for( int i=0; i < params.length; i++ ) {
					if ( i > 0 ) sb.append(",");
					sb.append(params[i]);
				}
			}
			if ( set != null )
				sb.append( " # results = " + set.getLocalHashMap().size() );
			sb.append( " took " + (after - before ) );
			logger.debug(sb.toString());
		}
		return set;
	}

	/**
	 * Same query path as find, but it keeps row order and keeps every row even when two share a
	 * user and week.
	 */
	public List<TimesheetStatus> findList( String whereClause, String[] params ) {
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() +" "+(whereClause == null ? "" : whereClause);
		List<TimesheetStatus> result = new ArrayList<TimesheetStatus>();

		try {
			conn = getConnection();
			ps = conn.prepareStatement( sql );
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if ( params != null ) {
				for( int i=0; i < params.length; i++ ) {
					ps.setString(i+1, params[i]);
				}
			}

			rs = ps.executeQuery();
			long highestId = 0;
			while(	rs.next() ) {
				TimesheetStatus local = new TimesheetStatus();
				readResult( local, rs );
				result.add( local );
			}
		} catch (Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally { closeResultSet(rs); closeStatement(ps); releaseConnection(conn); 
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if ( whereClause != null ) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if ( params != null ) {
				for( int i=0; i < params.length; i++ ) {
					if ( i > 0 ) sb.append(",");
					sb.append(params[i]);
				}
			}
			if ( result != null )
				sb.append( " # results = " + result.size() );
			sb.append( " took " + (after - before ) );
			logger.debug(sb.toString());
		}
		return result;
	}

	// load
	public long load(Map<String, TimesheetStatus> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() +" "+(whereClause == null ? "" : whereClause);
		try {
			conn = getConnection();
			ps = conn.prepareStatement( sql );
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if ( params != null ) {
				for( int i=0; i < params.length; i++ ) {
					ps.setString(i+1, params[i]);
				}
			}

			rs = ps.executeQuery();
			long currentHighestId = 0;
			while(	rs.next() ) {
				TimesheetStatus local = new TimesheetStatus();
				readResult( local, rs );
				// Keys are as in find, so an existing entry for the same user and week in the
				// caller's map is overwritten. Entries already in the map are kept and counted in
				// the logged size.
				map.put(local.getUserId() + "," + local.getWeekId(), local );
			}
			return currentHighestId;
		} catch (Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally { closeResultSet(rs); closeStatement(ps); releaseConnection(conn); 
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if ( whereClause != null ) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if ( params != null ) {
				for( int i=0; i < params.length; i++ ) {
					if ( i > 0 ) sb.append(",");
					sb.append(params[i]);
				}
			}
			if ( map != null )
				sb.append( " # results = " + map.size() );
			sb.append( " took " + (after - before ) );
			logger.debug(sb.toString());
		}
	}

	
	/**
	 * An empty clause makes the SQL the base select followed directly by the ORDER BY.
	 */
	public Map getAllMap() {
		return getAllMap("");
	}

	/**
	 * Groups rows into one TimesheetStatusSet per user, keyed by UserId. For example, rows
	 * (u1,w1), (u1,w2), (u2,w1) give {u1: 2 entries, u2: 1 entry}. The grouping depends on the
	 * ORDER BY, which keeps each user's rows together. The column name is written literally here
	 * rather than taken from getDBColumnName.
	 */
	public Map getAllMap( String whereClause ) {
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() +" "+whereClause+ " ORDER BY C_UserId";

		HashMap map = new HashMap();
		TimesheetStatusSet set = null;
		int numResults = 0;
		try {
			conn = getConnection();
			ps = conn.prepareStatement( sql );
			ps.setQueryTimeout(QUERY_TIMEOUT);

			rs = ps.executeQuery();
			long highestId = 0;
			String lastUserId="-1";
			// rows arrive ordered by user; start a new set whenever the user changes
			while(	rs.next() ) {
				TimesheetStatus local = new TimesheetStatus();
				readResult( local, rs );
				// A change of user closes the current set under the previous user and starts a new
				// one; on the first row set is still null, so nothing is stored yet.
				if (!local.getUserId().equals(lastUserId)) {
					if ( set != null )
						map.put(lastUserId, set);
					set = new TimesheetStatusSet();
				}
				set.addTimesheetStatus(local.getUserId() + "," + local.getWeekId(), local );
				lastUserId = local.getUserId();
				numResults++;
			}
			// Stores the last user's set, which the loop never reaches because no later row
			// changes the user.
			if ( set != null )
				map.put(lastUserId, set);

			return map;
		} catch (Exception e ) {
			// Prints the stack trace and wraps the exception; unlike the other methods, it does
			// not call setRollback.
			e.printStackTrace();
			throw new DatabaseException(e);
		} finally { closeResultSet(rs); closeStatement(ps); releaseConnection(conn); 
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			// The count is logged only when at least one row was read, since set stays null for an
			// empty result.
			if ( set != null )
				sb.append( " # results = " + numResults );
			sb.append( " took " + (after - before ) );
			logger.debug(sb.toString());
		}
	}

}
