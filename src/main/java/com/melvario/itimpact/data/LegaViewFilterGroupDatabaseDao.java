/*
 * Reads and writes rows of T_LegaViewFilterGroup, where each row is nothing but the key triple of
 * user id, filter id and group id. Each operation builds its SQL from the get*Sql builders and
 * getDBColumnName, takes its own connection, binds values by position, and in finally closes the
 * result set, the statement and then the connection. Apart from update(String, String[]), every
 * failure sets the DatabaseContext rollback flag and is rethrown as DatabaseException. The
 * group-id helpers sit on top of this: a comma-separated list becomes one insert per group, and
 * getGroupIdAsCsv turns the rows back into such a list.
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

public class LegaViewFilterGroupDatabaseDao extends DatabaseDao implements LegaViewFilterGroupDao {
	/**
	 * Timeout in seconds, passed to setQueryTimeout on every PreparedStatement this class creates.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory
			.getLogger(LegaViewFilterGroupDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	/*******************************************************
	 * Generate SQL statements
	 *******************************************************/

	protected String getSelectSql() {
		// Columns are listed as UserId, LegaViewFilterId, GroupId, and readResult reads them back
		// by that position, so the two must change together. Callers append their WHERE clause
		// after a space.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append( "T_LegaViewFilterGroup.C_" + getDBColumnName("UserId") );
		sb.append( ", T_LegaViewFilterGroup.C_" + getDBColumnName("LegaViewFilterId") );
		sb.append( ", T_LegaViewFilterGroup.C_" + getDBColumnName("GroupId") );
		sb.append( " FROM T_LegaViewFilterGroup " );
		// On SQL Server the NOLOCK table hint lets these reads run without taking shared locks, so
		// they may see uncommitted rows.
		if(isMSSQL()){
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}

	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaViewFilterGroup (");
		sb.append( "C_" + getDBColumnName("UserId") );
		sb.append( ", C_" + getDBColumnName("LegaViewFilterId") );
		sb.append( ", C_" + getDBColumnName("GroupId") );
		sb.append( ") VALUES (");
		// Placeholder order must match the bind order in both insert methods: user, filter, group.
		sb.append( "?" );
		sb.append( ", ?" );
		sb.append( ", ?" );
		sb.append( ")" );
		return sb.toString();
	}

	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_LegaViewFilterGroup SET ");
		// The SET assigns the user column to itself, so the statement changes no stored value;
		// only the three WHERE placeholders are bound, in key order.
		sb.append( "C_" + getDBColumnName("UserId") + " = C_" + getDBColumnName("UserId") );
		sb.append(" WHERE " );
		sb.append( "C_" + getDBColumnName("UserId") + " = ?" );
		sb.append( " AND C_" + getDBColumnName("LegaViewFilterId") + " = ?" );
		sb.append( " AND C_" + getDBColumnName("GroupId") + " = ?" );
		return sb.toString();
	}

	protected String getDeleteSql() {
		// Removes only rows matching all three key columns; both key-based delete methods bind in
		// the order of these placeholders.
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterGroup ");
		sb.append(" WHERE " );
		sb.append( "C_" + getDBColumnName("UserId") + " = ?" );
		sb.append( " AND C_" + getDBColumnName("LegaViewFilterId") + " = ?" );
		sb.append( " AND C_" + getDBColumnName("GroupId") + " = ?" );
		return sb.toString();
	}

	/*******************************************************
	 * Implement methods of the interface
	 *******************************************************/

	public LegaViewFilterGroup findById(LegaViewFilterGroup m) {
		return findById( m.getUserId(), m.getLegaViewFilterId(), m.getGroupId());
	}

	public LegaViewFilterGroup findById(String UserId, String LegaViewFilterId, String GroupId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// Repeats the key condition used by getDeleteSql, so the query addresses a single key
		// triple.
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append( "C_" + getDBColumnName("UserId") + " = ?" );
		whereClause.append( " AND C_" + getDBColumnName("LegaViewFilterId") + " = ?" );
		whereClause.append( " AND C_" + getDBColumnName("GroupId") + " = ?" );
		String sql = getSelectSql() + " " + whereClause.toString();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(UserId,12,ps, bindIndex++);
			bind(LegaViewFilterId,40,ps, bindIndex++);
			bind(GroupId,12,ps, bindIndex++);
			rs = ps.executeQuery();
			// No match returns null; if several rows matched, only the first is read.
			if (rs.next() == false)
				return null;
			LegaViewFilterGroup local = new LegaViewFilterGroup();
			readResult(local,rs);
			return (local);
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw (new DatabaseException(e));
		} finally {
			// Resources are closed in reverse order of creation: result set, statement, then
			// connection.
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads the current row by column positions 1 to 3, matching getSelectSql, and passes each
	 * value through getDBProcessVar before storing it. A null result set leaves m unchanged.
	 */
	protected void readResult(LegaViewFilterGroup m,ResultSet rs) {
		if (rs == null)
			return;
		try {
			int index = 1;
			m.UserId = rs.getString(index++);
			m.UserId = getDBProcessVar(m.UserId);
			m.LegaViewFilterId = rs.getString(index++);
			m.LegaViewFilterId = getDBProcessVar(m.LegaViewFilterId);
			m.GroupId = rs.getString(index++);
			m.GroupId = getDBProcessVar(m.GroupId);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	public int insert(LegaViewFilterGroup m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// User and group ids go through bindFk and the filter id through bind with an extra
			// true flag; the batch insert binds the same way, so keep the two in step.
			bindFk(m.getUserId(),12,ps, bindIndex++);
			bind(m.getLegaViewFilterId(),40,ps, bindIndex++, true);
			bindFk(m.getGroupId(),12,ps, bindIndex++);
			
			rowsInserted = ps.executeUpdate();

		} catch (Exception e) {
			// The failing row and the message are printed to standard output before the rollback
			// flag is set and the exception is wrapped.
			System.out.println("can't insert " + m + "\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(true);
			throw (new DatabaseException(e));
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return (rowsInserted);
	}

	/**
	 * Sends all rows in one JDBC batch on a single statement. The returned array holds one count
	 * per row.
	 */
	public int[] insert(LegaViewFilterGroupSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Each element gets one bind cycle and one addBatch, and nothing reaches the database
			// until executeBatch, so a failure there fails the whole call.
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				LegaViewFilterGroup m = (LegaViewFilterGroup) iter.next();
				int bindIndex = 1;
				bindFk(m.getUserId(),12,ps, bindIndex++);
				bind(m.getLegaViewFilterId(),40,ps, bindIndex++, true);
				bindFk(m.getGroupId(),12,ps, bindIndex++);				ps.addBatch();
			}
			rowsInserted = ps.executeBatch();
		} catch (Exception e) {
			System.out.println("can't insert " + set);
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(true);
			throw (new DatabaseException(e));
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return (rowsInserted);
	}

	public int update(String updateClause, String[] params) {
		// updateClause is appended right after the table name, so it must begin with SET. Errors
		// propagate from getJdbcTemplate as they are, without the DatabaseContext step the other
		// methods take.
		return getJdbcTemplate().update("UPDATE T_LegaViewFilterGroup " + updateClause, params);
	}

	public int update(LegaViewFilterGroup m) {

		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// Only the key values are bound, in the WHERE order of getUpdateSql.
			bind(m.getUserId(),12,ps, bindIndex++);
			bind(m.getLegaViewFilterId(),40,ps, bindIndex++);
			bind(m.getGroupId(),12,ps, bindIndex++);
			rowsUpdated = ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw (new DatabaseException(e));
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return (rowsUpdated);
	}

	/**
	 * Hook called before rows are deleted by the key-based and batch delete methods. Here it does
	 * nothing; a subclass may override it to remove dependent rows first.
	 */
	protected void deleteDependencies(String UserId, String LegaViewFilterId, String GroupId) {
	}

	public void delete(String UserId, String LegaViewFilterId, String GroupId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Runs before the connection is taken and inside the try, so a failing override also
			// sets the rollback flag.
			deleteDependencies(UserId, LegaViewFilterId, GroupId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(UserId,12,ps, bindIndex++);
			bind(LegaViewFilterId,40,ps, bindIndex++);
			bind(GroupId,12,ps, bindIndex++);
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw (new DatabaseException(e));
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	public void delete(LegaViewFilterGroup m) {
		delete(m.getUserId(), m.getLegaViewFilterId(), m.getGroupId());
		
	}

	public void delete(LegaViewFilterGroupSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				LegaViewFilterGroup m = (LegaViewFilterGroup) iter.next();
				// In the batch path the hook runs as each row is queued, so every dependency
				// delete happens before any row of the batch is sent.
				deleteDependencies(m.getUserId(), m.getLegaViewFilterId(), m.getGroupId());	
				int bindIndex = 1;
				bind(m.getUserId(),12,ps, bindIndex++);
				bind(m.getLegaViewFilterId(),40,ps, bindIndex++);
				bind(m.getGroupId(),12,ps, bindIndex++);
				ps.addBatch();
			}
			ps.executeBatch();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw (new DatabaseException(e));
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * whereClause is appended as given after the table name and must carry its own WHERE. Each
	 * params entry is bound with setString at position i+1, so the array length must equal the
	 * number of placeholders; a null array binds nothing.
	 */
	public void delete(String whereClause, String params[]) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterGroup ");
		sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;
		try {

			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}

			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw (new DatabaseException(e));
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			// The statement text is logged at debug level even when execution failed.
			logger.debug(sb.toString());
		}

	}

	/**
	 * Removes every group row of one user and filter, whatever the group id.
	 */
	public void deleteGroupIds(String UserId, String LegaViewFilterId) {
		delete(" WHERE C_" + getDBColumnName("UserId") + " = ?" +
				" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?",
					new String[]{ UserId, LegaViewFilterId});
	}

	public void insertGroupIds(String UserId, String LegaViewFilterId, String GroupIds) {
		// Example: "g1,,g2" splits into g1, an empty string and g2; the empty part is skipped, so
		// two rows are inserted. A null GroupIds throws NullPointerException before any insert.
		String[] data = GroupIds.split(",");
		for (int i=0; i<data.length; i++) {
			if (data[i].length() == 0)
				continue;
			LegaViewFilterGroup m = new LegaViewFilterGroup();
			m.setUserId(UserId);
			m.setLegaViewFilterId(LegaViewFilterId);
			m.setGroupId(data[i]);
			// A failed row, such as a duplicate, has already marked the transaction for rollback,
			// so it is passed on to the caller.
			try {
				insert(m);
			} catch (DatabaseException ex) {
				throw ex;
			}
		}
	}

	public void updateGroupIds(String UserId, String LegaViewFilterId, String GroupIds) {
		// Just delete the values and insert as above
		delete(" WHERE C_" + getDBColumnName("UserId") + " = ?" +
						" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?",
					new String[]{ UserId, LegaViewFilterId});
		// Because the delete runs first, an empty GroupIds leaves the user and filter with no
		// group rows.
		insertGroupIds(UserId, LegaViewFilterId, GroupIds);
	}

	/**
	 * Rows are joined in the order the database returns them, since the query has no ORDER BY. Two
	 * rows g1 and g2 give "g1,g2", and no rows give an empty string.
	 */
	public String getGroupIdAsCsv(String UserId, String LegaViewFilterId) {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("C_" + getDBColumnName("GroupId"));
		sb.append(" FROM T_LegaViewFilterGroup WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		StringBuilder result = new StringBuilder();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(UserId,12,ps, bindIndex++);
			bind(LegaViewFilterId,40,ps, bindIndex++);
			rs = ps.executeQuery();
			while (rs.next()) {
				if (result.length() > 0)
					result.append(",");
				result.append(rs.getString(1));
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw (new DatabaseException(e));
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}

		return(result.toString());
	}
	public LegaViewFilterGroupSet findAll() {
		// A null clause and null params select the whole table.
		return (find(null, null));
	}

	public LegaViewFilterGroupSet find(String whereClause, String params[]) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null whereClause leaves the plain select; otherwise it is appended after a space and
		// must be text valid at that point, such as a WHERE clause.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		LegaViewFilterGroupSet set = new LegaViewFilterGroupSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if(params != null ){
				for(int i=0; i<params.length; i++){
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				LegaViewFilterGroup local = new LegaViewFilterGroup();
				readResult(local,rs);
				// Rows are keyed by user, filter and group ids joined with commas, e.g. "u1,7,g2".
				set.addLegaViewFilterGroup( local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getGroupId(), local);
				try {
					// The set tracks the highest filter id that parses as an int, and the empty
					// catch skips ids that do not parse, such as "f7". For ids 3, 10 and 7 the
					// highest becomes 10.
					highestId = Integer.parseInt(local.getLegaViewFilterId());
					if (highestId > set.getHighestID())
						set.setHighestID( highestId);
				} catch (Exception e) {}
			}
			return (set);
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw (new DatabaseException(e));
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// The debug line holds the where clause, the parameters joined by commas, the result
			// count and the elapsed milliseconds. It is also written when the query failed, and
			// then the count covers only the rows read before the failure.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) 
				sb.append(whereClause).append(" ");
			if (params != null) {
				for (int i=0; i<params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
					
				}
			}
			if (set != null) 
				sb.append(" # results = " + set.getLocalHashMap().size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Unlike find, this keeps every row in result order with no keying.
	 */
	public List<LegaViewFilterGroup> findList(String whereClause, String params[]) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<LegaViewFilterGroup> result = new ArrayList<LegaViewFilterGroup>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if(params != null ){
				for(int i=0; i<params.length; i++){
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				LegaViewFilterGroup local = new LegaViewFilterGroup();
				readResult(local,rs);
				result.add( local);
			}
			return (result);
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw (new DatabaseException(e));
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) 
				sb.append(whereClause).append(" ");
			if (params != null) {
				for (int i=0; i<params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
					
				}
			}
			if (result != null) 
				sb.append(" # results = " + result.size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Fills the caller's map instead of returning a new one, and returns the highest filter id
	 * that parses as an int, or 0 when no rows match or none parse. Entries already in the map
	 * stay unless a row has the same key.
	 */
	public long load(Map<String, LegaViewFilterGroup> map, String whereClause, String params[]) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if(params != null ){
				for(int i=0; i<params.length; i++){
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				LegaViewFilterGroup local = new LegaViewFilterGroup();
				readResult(local,rs);
				// The map is keyed as in find, so each row keeps its own entry.
				map.put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getGroupId(), local);
				try {
					int highestId = Integer.parseInt(local.getLegaViewFilterId());
					if (highestId > currentHighestId)
						currentHighestId = highestId;
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}
			return (currentHighestId);
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw (new DatabaseException(e));
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) 
				sb.append(whereClause).append(" ");
			if (params != null) {
				for (int i=0; i<params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
					
				}
			}
			// The logged count is the map's size after loading, so it includes entries the caller
			// put there beforehand.
			if (map != null) 
				sb.append(" # results = " + map.size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
	}
}
