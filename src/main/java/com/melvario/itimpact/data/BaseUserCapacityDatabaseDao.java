/*
 * Reads and writes T_UserCapacity rows over plain JDBC, mapping each row to a UserCapacity and
 * back. SQL text is built by the get*Sql methods, with each column name resolved through
 * getDBColumnName and given a C_ prefix. Each operation gets a connection, prepares a statement,
 * sets QUERY_TIMEOUT, binds values by position, executes, and closes everything in finally. On
 * failure most methods flag DatabaseContext for rollback and rethrow as DatabaseException. The
 * column order in getSelectSql must match the index order in readResult, and the insert and update
 * binds must match their SQL's placeholder order.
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

public abstract class BaseUserCapacityDatabaseDao extends DatabaseDao implements UserCapacityDbDao {

	/**
	 * Passed to setQueryTimeout, so it is in seconds. It applies to every statement this class
	 * prepares itself; update(String, String[]) goes through the JdbcTemplate and does not set it.
	 */
	private static int QUERY_TIMEOUT = 70;
	
	private static Logger logger = LoggerFactory.getLogger(BaseUserCapacityDatabaseDao.class.getName());

	/**
	 * Only getNextId uses this, so setDatabaseDaoFactory must be called before any id is
	 * requested.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}
	
	/**
	 * Delegates id generation to the factory under the key "UserCapacity".
	 */
	public String getNextId() {
		return getDatabaseDaoFactory().getNextId("UserCapacity");
	}
	
	/**
	 * The seven columns are listed in the fixed order that readResult reads by index 1..7;
	 * reordering them here without changing readResult would put values in the wrong fields. On
	 * MSSQL the table hint WITH (NOLOCK) follows the table name, so reads take no shared locks and
	 * can see uncommitted rows. Callers append their own WHERE or ORDER BY text after this.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_UserCapacity.C_" + getDBColumnName("UserId"));
		sb.append(", T_UserCapacity.C_" + getDBColumnName("UserCapacityId"));
		sb.append(", T_UserCapacity.C_" + getDBColumnName("UserCapacityName"));
		sb.append(", T_UserCapacity.C_" + getDBColumnName("StartDate"));
		sb.append(", T_UserCapacity.C_" + getDBColumnName("EndDate"));
		sb.append(", T_UserCapacity.C_" + getDBColumnName("DailyCapacity"));
		sb.append(", T_UserCapacity.C_" + getDBColumnName("LaborRate"));
		sb.append(" FROM T_UserCapacity ");
		if (isMSSQL())
			sb.append(" WITH (NOLOCK) ");
		return sb.toString();
	}
	
	/**
	 * The column list and the seven placeholders share one order, and both insert methods bind
	 * their values in that same order.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_UserCapacity (");
		sb.append("C_" + getDBColumnName("UserId"));
		sb.append(", C_" + getDBColumnName("UserCapacityId"));
		sb.append(", C_" + getDBColumnName("UserCapacityName"));
		sb.append(", C_" + getDBColumnName("StartDate"));
		sb.append(", C_" + getDBColumnName("EndDate"));
		sb.append(", C_" + getDBColumnName("DailyCapacity"));
		sb.append(", C_" + getDBColumnName("LaborRate"));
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
	 * The five SET placeholders come first and the two key placeholders last, so
	 * update(UserCapacity) binds the data fields to positions 1 to 5, UserId to 6 and
	 * UserCapacityId to 7.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_UserCapacity SET ");
		sb.append(( "C_" + getDBColumnName("UserCapacityName") + " = ?"));
		sb.append(( ", C_" + getDBColumnName("StartDate") + " = ?"));
		sb.append(( ", C_" + getDBColumnName("EndDate") + " = ?"));
		sb.append(( ", C_" + getDBColumnName("DailyCapacity") + " = ?"));
		sb.append(( ", C_" + getDBColumnName("LaborRate") + " = ?"));
		sb.append(" WHERE ");
		sb.append(( "C_" + getDBColumnName("UserId") + " = ?"));
		sb.append(( " AND C_" + getDBColumnName("UserCapacityId") + " = ?"));
		return sb.toString();
	}
 
	/**
	 * Matches a single row on the composite key of UserId and UserCapacityId.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_UserCapacity ");
		sb.append(" WHERE ");
		sb.append(( "C_" + getDBColumnName("UserId") + " = ?"));
		sb.append(( " AND C_" + getDBColumnName("UserCapacityId") + " = ?"));
		return sb.toString();
	}

	@Override
	public UserCapacity findById(UserCapacity m) {
		return findById(m.getUserId(), m.getUserCapacityId());
	}

	/**
	 * Looks a row up by the composite key and returns only the first matching row, or null if the
	 * query finds none.
	 */
	@Override
	public UserCapacity findById(
			String UserId,
			String UserCapacityId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("UserCapacityId") + " = ?");
		String sql = getSelectSql() + " " + whereClause.toString(); 
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// The same value 12 is passed for both id columns here and in insert, update and
			// delete.
			bind(UserId, 12, ps, bindIndex++);
			bind(UserCapacityId, 12, ps, bindIndex++);
			rs = ps.executeQuery();
			if (rs.next()) {
				UserCapacity local = new UserCapacity();
				readResult(local, rs);
				return local;
			}
		} catch (Exception e) {
			// The rollback flag is set before wrapping, so a failed lookup also rolls back the
			// surrounding work.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
			closeResultSet(rs);					
			closeStatement(ps);
			releaseConnection(conn);		
		}
		return null;
	}

	/**
	 * Fills m from the current row by column position and passes each string through
	 * getDBProcessVar. A null ResultSet returns at once and leaves m untouched.
	 */
	protected void readResult(UserCapacity m, ResultSet rs) {
		if (rs == null)
			return;
		try {
			int index = 1;
			m.UserId = rs.getString(index++);
			m.UserId = getDBProcessVar(m.UserId);
			m.UserCapacityId = rs.getString(index++);
			m.UserCapacityId = getDBProcessVar(m.UserCapacityId);
			m.UserCapacityName = rs.getString(index++);
			m.UserCapacityName = getDBProcessVar(m.UserCapacityName);
			m.StartDate = rs.getString(index++);
			m.StartDate = getDBProcessVar(m.StartDate);
			m.EndDate = rs.getString(index++);
			m.EndDate = getDBProcessVar(m.EndDate);
			m.DailyCapacity = rs.getString(index++);
			m.DailyCapacity = getDBProcessVar(m.DailyCapacity);
			m.LaborRate = rs.getString(index++);
			m.LaborRate = getDBProcessVar(m.LaborRate);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	@Override
	public int insert( UserCapacity m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// UserId is bound with bindFk here, while the update and delete methods bind it with
			// plain bind. The other columns use bind with a trailing true.
			bindFk(m.getUserId(), 12, ps, bindIndex++);
			bind(m.getUserCapacityId(), 12, ps, bindIndex++, true);
			bind(m.getUserCapacityName(), 255, ps, bindIndex++, true);
			bind(m.getStartDate(), 100, ps, bindIndex++, true);
			bind(m.getEndDate(), 100, ps, bindIndex++, true);
			bind(m.getDailyCapacity(), 255, ps, bindIndex++, true);
			bind(m.getLaborRate(), 255, ps, bindIndex++, true);
			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			// The failure is printed to standard output with a stack trace before it is rethrown.
			System.out.println("can't insert " + m + "\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
			closeStatement(ps);    
			releaseConnection(conn);		
		}
		return rowsInserted;
	}

	/**
	 * One prepared statement is reused for the whole set. Each element is bound and added as a
	 * batch entry, and executeBatch returns one update count per entry in iteration order.
	 */
	@Override
	public int[] insert( UserCapacitySet set)  {
		PreparedStatement ps = null;
		int rowsInserted[] = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			for (Iterator iter = set.getAllIter(); iter.hasNext(); ) {
				UserCapacity m = (UserCapacity) iter.next();
				int bindIndex = 1;
				bindFk(m.getUserId(), 12, ps, bindIndex++);
				bind(m.getUserCapacityId(), 12, ps, bindIndex++, true);
				bind(m.getUserCapacityName(), 255, ps, bindIndex++, true);
				bind(m.getStartDate(), 100, ps, bindIndex++, true);
				bind(m.getEndDate(), 100, ps, bindIndex++, true);
				bind(m.getDailyCapacity(), 255, ps, bindIndex++, true);
				bind(m.getLaborRate(), 255, ps, bindIndex++, true);
				ps.addBatch();
			}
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
	public int update(String updateClause, String[] params) {
		// updateClause is appended verbatim after "UPDATE T_UserCapacity ". The caller supplies
		// the SET and WHERE text with ? placeholders, and params fill them in order. This path
		// does not set the rollback flag.
		return this.getJdbcTemplate().update("UPDATE T_UserCapacity " + updateClause, (Object[]) params);
	}

	@Override
	public int update(UserCapacity m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(m.getUserCapacityName(), 255, ps, bindIndex++, true);
			bind(m.getStartDate(), 100, ps, bindIndex++, true);
			bind(m.getEndDate(), 100, ps, bindIndex++, true);
			bind(m.getDailyCapacity(), 255, ps, bindIndex++, true);
			bind(m.getLaborRate(), 255, ps, bindIndex++, true);
			bind(m.getUserId(), 12, ps, bindIndex++);
			bind(m.getUserCapacityId(), 12, ps, bindIndex++);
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
	 * Empty hook that subclasses can override. Both delete(String, String) and
	 * delete(UserCapacitySet) call it before removing the row itself.
	 */
	protected void deleteDependencies(
		String UserId,
		String UserCapacityId) {
	}
	
	@Override
	public void delete(
			String UserId,
			String UserCapacityId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Runs before the connection is taken, so an exception from the hook also sets the
			// rollback flag and skips the row delete.
			deleteDependencies(UserId, UserCapacityId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(UserId, 12, ps, bindIndex++);
			bind(UserCapacityId, 12, ps, bindIndex++);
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
	public void delete(UserCapacity m) {
		delete(m.getUserId(), m.getUserCapacityId());
	}

	/**
	 * Runs deleteDependencies for every element while building the batch, so all dependency
	 * deletes happen before any row delete executes. If the batch then fails, the rollback flag
	 * covers both.
	 */
	@Override
	public void delete(UserCapacitySet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			for (Iterator iter = set.getAllIter(); iter.hasNext(); ) {
				UserCapacity m = (UserCapacity) iter.next();
				deleteDependencies(m.getUserId(), m.getUserCapacityId());
				int bindIndex = 1;
				bind(m.getUserId(), 12, ps, bindIndex++);
				bind(m.getUserCapacityId(), 12, ps, bindIndex++);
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
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_UserCapacity ");
		sb.append(whereClause);
		
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
		    ps.setQueryTimeout(QUERY_TIMEOUT);
		    if (params != null)
				for (int i=0; i < params.length; i++)
					ps.setString(i+1, params[i]);
			
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
			closeStatement(ps);					
			releaseConnection(conn);	
			// Logged in finally, so the statement text is recorded on both success and failure.
			logger.debug(sb.toString());
		}		
	}

	/**
	 * Passing null for both arguments leaves off the WHERE clause, so every row is returned.
	 */
	public UserCapacitySet findAll() {
		return find(null, null);
	}

	/**
	 * Collects the matching rows into a UserCapacitySet, adding each under its UserCapacityId, and
	 * records the highest numeric id in the set. For ids "3", "10" and "x", the highest id becomes
	 * 10 and "x" is skipped when parsing fails.
	 */
	public UserCapacitySet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause); 
		UserCapacitySet set = new UserCapacitySet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
		    ps.setQueryTimeout(QUERY_TIMEOUT);
		    if (params != null)
				for (int i=0; i < params.length; i++)
					ps.setString(i+1, params[i]);
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				UserCapacity local = new UserCapacity();
				readResult(local, rs);
				set.addUserCapacity(local.getUserCapacityId(), local);
				try {
					highestId = Integer.parseInt(local.getUserCapacityId());
					if (highestId > set.getHighestID())
						set.setHighestID(highestId);
				} catch (Exception e) {
					// Prevent string ids from throwing error here
				}
			}
			return set;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
			closeResultSet(rs);					
			closeStatement(ps);					
			releaseConnection(conn);	
			// Timing and the row count are logged in finally, so slow or failed queries still
			// leave a debug line with the clause and the params joined by commas.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null)
				for (int i=0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			if (set != null)
				sb.append(" # results = " + set.getLocalHashMap().size() );
			sb.append(" took " + (after-before) );
			logger.debug(sb.toString());
		}
	}

	/**
	 * Same query and binding as find, but the rows go into a list in result-set order, every row
	 * is kept even if ids repeat, and no highest id is tracked.
	 */
	public List<UserCapacity> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause); 
		List<UserCapacity> result = new ArrayList<UserCapacity>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
		    ps.setQueryTimeout(QUERY_TIMEOUT);
		    if (params != null)
				for (int i=0; i < params.length; i++)
					ps.setString(i+1, params[i]);
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				UserCapacity local = new UserCapacity();
				readResult(local, rs);
				result.add(local);
			}
			return result;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
			closeResultSet(rs);					
			closeStatement(ps);					
			releaseConnection(conn);	
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null)
				for (int i=0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			if (result != null)
				sb.append(" # results = " + result.size() );
			sb.append(" took " + (after-before) );
			logger.debug(sb.toString());
		}
	}
	
	/**
	 * Puts each row into the caller's map under its UserCapacityId, so a later row with the same
	 * id replaces an earlier one. It returns the highest numeric id seen, or 0 if there are no
	 * rows or none are numeric; for ids "7", "12" and "a" it returns 12.
	 */
	public long load(Map<String,UserCapacity> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause); 
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
		    ps.setQueryTimeout(QUERY_TIMEOUT);
		    if (params != null)
				for (int i=0; i < params.length; i++)
					ps.setString(i+1, params[i]);
			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				UserCapacity local = new UserCapacity();
				readResult(local, rs);
				map.put(local.getUserCapacityId(), local);
				try {
					// Integer.parseInt also fails on values outside the int range, so such ids are
					// skipped as well.
					int highestId = Integer.parseInt(local.getUserCapacityId());
					if (highestId > currentHighestId)
						currentHighestId = highestId;
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}
			return currentHighestId;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
			closeResultSet(rs);					
			closeStatement(ps);					
			releaseConnection(conn);	
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null)
				for (int i=0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			if (map != null)
				sb.append(" # results = " + map.size() );
			sb.append(" took " + (after-before) );
			logger.debug(sb.toString());
		}
	}

	@Override
	public Map getAllMap() {
		// An empty clause makes getAllMap read the whole table.
		return getAllMap("");
	}

	/**
	 * Builds a map from UserId to a UserCapacitySet of that user's rows. whereClause is
	 * concatenated raw and has no bound parameters. The ORDER BY uses the literal C_UserId rather
	 * than getDBColumnName. Unlike the other readers, a failure prints the stack trace and does
	 * not set the rollback flag.
	 */
	public Map getAllMap(String whereClause) {
		long before = System.currentTimeMillis();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + whereClause + " ORDER BY C_UserId"; 
		Map map = new HashMap();
		UserCapacitySet set = null;
		
		int numResults = 0;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
		    ps.setQueryTimeout(QUERY_TIMEOUT);
			rs = ps.executeQuery();
			long highestId = 0;
			// The "-1" starting value makes the first row always open a new group. For rows u1,
			// u1, u2: the first row opens a set, with nothing stored yet; the second row joins it;
			// the third row stores u1's set and opens a new one.
			String lastUserId = "-1";
			while (rs.next()) {
				UserCapacity local = new UserCapacity();
				readResult(local, rs);
				// Grouping depends on the ORDER BY delivering each user's rows next to each other.
				// If they were not adjacent, a later group would replace the earlier set for that
				// user in the map.
				if (!local.getUserId().equals(lastUserId)) {
					if (set != null)
						map.put(lastUserId, set);
					set = new UserCapacitySet();						
				}
				set.addUserCapacity(local.getUserCapacityId(), local);
				try {
					highestId = Integer.parseInt(local.getUserCapacityId());
					if (highestId > set.getHighestID())
						set.setHighestID(highestId);
				} catch (Exception e) {
					// Prevent string ids from throwing error here
				}
				lastUserId = local.getUserId();
				numResults++;
			}
			// Stores the last group, which the loop never flushes. With no rows, set stays null
			// and an empty map is returned.
			if (set != null)
				map.put(lastUserId, set);
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);					
			releaseConnection(conn);	
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			// The count is logged only when at least one row was read, and the time is always
			// logged.
			if (set != null)
				sb.append(" # results = " + numResults );
			sb.append(" took " + (after-before) );
			logger.debug(sb.toString());
		}
	}
}
