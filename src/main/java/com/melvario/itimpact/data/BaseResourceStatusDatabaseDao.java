/*
 * Reads and writes rows of the T_ResourceStatus table, which holds a status id and a status name,
 * and maps them to ResourceStatus objects. The SQL text is built from column names passed through
 * getDBColumnName. Nearly every operation follows the same path: get a connection, prepare a
 * statement with the query timeout, bind parameters, execute, and close everything in finally. On
 * failure it sets the rollback flag on DatabaseContext and rethrows as DatabaseException. The
 * exception is update(String, String[]), which hands its work to getJdbcTemplate. The query
 * methods turn each row into an object through readResult and collect the results in a keyed set,
 * a list or a caller's map.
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

public abstract class BaseResourceStatusDatabaseDao extends DatabaseDao implements ResourceStatusDbDao {
	/**
	 * Passed to setQueryTimeout on each statement this class prepares, and JDBC reads the value as
	 * seconds. The JdbcTemplate path in update(String, String[]) does not use it.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BaseResourceStatusDatabaseDao.class.getName());
	private BaseDatabaseDaoFactory databaseDaoFactory;
	
	/**
	 * @param databaseDaoFactory
	 *            the databaseDaoFactory to set
	 */
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return(databaseDaoFactory);
	}
	
	/**
	 * The columns come in the order id, then name, and readResult reads them by position, so the
	 * two must change together. The text ends at the table name, or at the hint, so that callers
	 * can append their own WHERE or ORDER BY clause. On SQL Server, WITH (NOLOCK) reads the table
	 * without taking shared locks.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_ResourceStatus.C_" + getDBColumnName("StatusId"));
		sb.append(", T_ResourceStatus.C_" + getDBColumnName("StatusName"));
		sb.append(" FROM T_ResourceStatus ");
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}
	
	/**
	 * The placeholders are id first, then name, and both insert methods bind their values in that
	 * same order.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_ResourceStatus (");
		sb.append("C_" + getDBColumnName("StatusId"));
		sb.append(", C_" + getDBColumnName("StatusName"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * The name is bound first because its SET placeholder comes before the WHERE placeholder in
	 * the text.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_ResourceStatus SET ");
		sb.append("C_" + getDBColumnName("StatusName") + " = ?");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("StatusId") + " = ?");
		return sb.toString();
	}
	
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceStatus ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("StatusId") + " = ?");
		return sb.toString();
	}
	
	public ResourceStatus findById(ResourceStatus m) {
		return(findById(m.getStatusId()));
	}
	
	/**
	 * Returns null when no row matches. If several rows match, only the first one read becomes the
	 * result.
	 */
	public ResourceStatus findById(String StatusId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("StatusId") + " = ?");
		String sql = getSelectSql() + " " + whereClause.toString();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(StatusId, Types.VARCHAR, ps, bindIndex++);
			rs = ps.executeQuery();
			if (! rs.next()) {
				return(null);
			} else {
				ResourceStatus local = new ResourceStatus();
				readResult(local, rs);
				return(local);
			}
		} catch (Exception e) {
			// The rollback flag is set before the exception is rethrown, so the enclosing
			// transaction can see the failure.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw(new DatabaseException(e));
		} finally {
			closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
		}
	}
	
	/**
	 * A null result set leaves m unchanged. Values are read by position 1 and 2 and each one
	 * passes through getDBProcessVar before it is stored.
	 */
	protected void readResult(ResourceStatus m, ResultSet rs) {
		if (rs == null) {
			return;
		}
		try {
			int index = 1;
			m.StatusId = rs.getString(index++);
			m.StatusId = getDBProcessVar(m.StatusId);
			m.StatusName = rs.getString(index++);
			m.StatusName = getDBProcessVar(m.StatusName);
		} catch (Exception e) {
			throw(new DatabaseException(e));
		}
	}
	
	public int insert(ResourceStatus m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			 conn = getConnection();
			 ps = conn.prepareStatement(getInsertSql());
			 ps.setQueryTimeout(QUERY_TIMEOUT);
			 int bindIndex = 1;
			 bind(m.getStatusId(), Types.VARCHAR, ps, bindIndex++, true);
			 bind(m.getStatusName(), 50, ps, bindIndex++, true);
			 rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
        	// This failure is written to standard output and a stack trace is printed before the
        	// rollback flag is set.
        	System.out.println("can't insert " + m + "\n"+e.getMessage());
			DebugUtil.printStackTrace(System.out);
        	DatabaseContext.setRollback(Boolean.TRUE);
			throw(new DatabaseException(e));
		} finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
		return(rowsInserted);
	}
	
	/**
	 * One prepared statement is reused and each element's values are added to its batch.
	 * executeBatch runs them all together and returns one count per element, in iteration order.
	 */
	public int[] insert(ResourceStatusSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			 conn = getConnection();
        	 ps = conn.prepareStatement(getInsertSql());
			 ps.setQueryTimeout(QUERY_TIMEOUT);
        	 for (Iterator iter = set.getAllIter(); iter.hasNext();) {
        		 ResourceStatus m = (ResourceStatus) iter.next();
        		 int bindIndex = 1;
        		 bind(m.getStatusId(), Types.VARCHAR, ps, bindIndex++, true);
        		 bind(m.getStatusName(), 50, ps, bindIndex++, true);
        		 ps.addBatch();
        	 }
         	rowsInserted = ps.executeBatch();
		} catch (Exception e) {
        	System.out.println("can't insert " + set);
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw(new DatabaseException(e));
		} finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
		return(rowsInserted);
	}
	
	/**
	 * updateClause is appended as given after the table name, so it must supply SET and any WHERE
	 * itself. For example, "SET C_x = ? WHERE C_y = ?" with params {"Done","3"} binds "Done" to
	 * the first placeholder and "3" to the second.
	 */
	public int update(String updateClause, String[] params) {
		return(getJdbcTemplate().update(
			"UPDATE T_ResourceStatus " + updateClause, 
			params));
	}
		
	/**
	 * Returns 0 when no row has the given id.
	 */
	public int update(ResourceStatus m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(m.getStatusName(), 50, ps, bindIndex++, true);
            bind(m.getStatusId(), Types.VARCHAR, ps, bindIndex++);
            rowsUpdated = ps.executeUpdate();
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
        	throw(new DatabaseException(e));
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return(rowsUpdated);		
	}
	
	/**
	 * An empty hook that both delete-by-id paths call before the row is deleted. A subclass can
	 * override it to remove dependent rows first.
	 */
	protected void deleteDependencies(String StatusId) {
	}
	
	/**
	 * deleteDependencies is called inside the try, so if it fails the rollback flag is also set.
	 */
	public void delete(String StatusId) {
		PreparedStatement ps = null;
        Connection conn = null;
        try {
        	deleteDependencies(StatusId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(StatusId, Types.VARCHAR, ps, bindIndex++);
            ps.executeUpdate();
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
        	throw(new DatabaseException(e));
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
	}
	
	public void delete(ResourceStatus m) {
		delete(m.getStatusId());
	}
	
	/**
	 * The dependencies for each element are removed while the batch is being built. All of them
	 * are therefore handled before any status row is deleted by executeBatch.
	 */
	public void delete(ResourceStatusSet set) {
		PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
            for (Iterator iter = set.getAllIter(); iter.hasNext();) {
                ResourceStatus m = (ResourceStatus) iter.next();
            	deleteDependencies(m.getStatusId());
                int bindIndex = 1;
                bind(m.getStatusId(), Types.VARCHAR, ps, bindIndex++);
                ps.addBatch();
            }
            ps.executeBatch();
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
        	throw(new DatabaseException(e));
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
	}
	
	/**
	 * whereClause is appended as given, so it must begin with WHERE. Each param is bound as a
	 * string to placeholders 1 through n, and a null array binds nothing.
	 */
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceStatus ");
		sb.append(whereClause);
		PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
            	for (int i=0; i < params.length; i++) {
            		ps.setString(i+1, params[i]);
            	}
            }
            ps.executeUpdate();
        } catch (Exception e) {
        	DatabaseContext.setRollback(Boolean.TRUE);
        	throw(new DatabaseException(e));
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // This is logged in finally, so the statement is recorded even when it fails.
            logger.debug(sb.toString());
        }
	}
	
	/**
	 * With no clause and no parameters, the query selects every row in the table.
	 */
	public ResourceStatusSet findAll() {
		return(find(null, null));
	}
	
	/**
	 * Rows are stored in the set keyed by status id. The set also records the largest id that
	 * parses as an int.
	 */
	public ResourceStatusSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		ResourceStatusSet set = new ResourceStatusSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i=0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				ResourceStatus local = new ResourceStatus();
				readResult(local, rs);
				set.addResourceStatus(local.getStatusId(), local);
				// non-numeric ids are skipped when tracking the highest id
				try {
					highestId = Integer.parseInt(local.getStatusId());
					if (highestId > set.getHighestID()) {
						set.setHighestID(highestId);
					}
				} catch (Exception ign) { }
			}
			return(set);
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw(new DatabaseException(e));
		} finally {
			closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
			// The duration and the parameter values are logged on both success and failure.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i=0; i < params.length; i++) {
					if (i > 0) sb.append(",");
					sb.append(params[i]);
				}
			}
			if (set != null) sb.append(" # results = " + set.getLocalHashMap().size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
        }
	}
	
	/**
	 * Returns rows in result-set order without keying them by id, and does not track the highest
	 * id.
	 */
	public List<ResourceStatus> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<ResourceStatus> result = new ArrayList<ResourceStatus>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i=0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				ResourceStatus local = new ResourceStatus();
				readResult(local, rs);
				result.add(local);
			}
			return(result);
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw(new DatabaseException(e));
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
			if (params != null) {
				for (int i=0; i < params.length; i++) {
					if (i > 0) sb.append(",");
					sb.append(params[i]);
				}
			}
			if (result != null) sb.append(" # results = " + result.size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
        }
	}
	
	/**
	 * Fills the caller's map keyed by status id, and a later row with the same id replaces the
	 * earlier one. The return value is the largest numeric id among the rows read by this call
	 * only, or 0 if no row had one. For example, if the map already holds id "40" and this call
	 * loads "5" and "9", the result is 9.
	 */
	public long load(Map<String,ResourceStatus> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i=0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				ResourceStatus local = new ResourceStatus();
				readResult(local, rs);
				map.put(local.getStatusId(), local);
				try {
					int highestId = Integer.parseInt(local.getStatusId());
					if (highestId > currentHighestId) {
							currentHighestId = highestId;
					}
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}
			return(currentHighestId);
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw(new DatabaseException(e));
		} finally	{
			closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i=0; i < params.length; i++) {
					if (i > 0) sb.append(",");
					sb.append(params[i]);
				}
			}
			// map.size() also counts entries that were in the map before this call.
			if (map != null) sb.append(" # results = " + map.size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
        }
	}
}
