/*
 * Reads and writes rows of T_TimeCellValue over JDBC; each row has five string key columns
 * (ProjectId, ComponentId, ResourceId, CellId, OwnerId) and one string Value. SQL text is built
 * from getDBColumnName with a "C_" prefix. Each data method takes a connection, prepares a
 * statement, binds values in placeholder order, runs it, and in finally closes the statement and
 * result set and releases the connection. On any exception it sets the DatabaseContext rollback
 * flag and rethrows the exception wrapped in an unchecked DatabaseException. Batch inserts and
 * deletes refill one prepared statement per row, and the finder methods log their clause,
 * parameters, result count and elapsed time at debug level.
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

public abstract class BaseTimeCellValueDatabaseDao extends DatabaseDao implements TimeCellValueDbDao {
	/**
	 * Passed to setQueryTimeout, which JDBC measures in seconds, so each statement here may run
	 * for up to 70 seconds.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BaseTimeCellValueDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory;
    
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    	this.databaseDaoFactory = databaseDaoFactory;
    }
    
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    	return databaseDaoFactory;
    }

	/**
	 * The column order here must match the index order in readResult (1 ProjectId through 6
	 * Value), so a change to one needs the same change to the other.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");

		sb.append("T_TimeCellValue.C_" + getDBColumnName("ProjectId"));
		sb.append(", T_TimeCellValue.C_" + getDBColumnName("ComponentId"));
		sb.append(", T_TimeCellValue.C_" + getDBColumnName("ResourceId"));
		sb.append(", T_TimeCellValue.C_" + getDBColumnName("CellId"));
		sb.append(", T_TimeCellValue.C_" + getDBColumnName("OwnerId"));
		sb.append(", T_TimeCellValue.C_" + getDBColumnName("Value"));

		sb.append(" FROM T_TimeCellValue ");
		// The NOLOCK hint goes after FROM, so any clause a caller appends (find, findList, load,
		// findById) comes after it. On SQL Server it lets reads skip shared locks and so may see
		// uncommitted rows.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}

		return sb.toString();
	}

	/**
	 * Column order and placeholder order must match the bind order in both insert methods:
	 * ProjectId first, Value sixth.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_TimeCellValue (");
		sb.append("C_" + getDBColumnName("ProjectId"));
		sb.append(", C_" + getDBColumnName("ComponentId"));
		sb.append(", C_" + getDBColumnName("ResourceId"));
		sb.append(", C_" + getDBColumnName("CellId"));
		sb.append(", C_" + getDBColumnName("OwnerId"));
		sb.append(", C_" + getDBColumnName("Value"));
		sb.append(") VALUES (");
		sb.append("?"); 
		sb.append(", ?"); 
		sb.append(", ?"); 
		sb.append(", ?"); 
		sb.append(", ?"); 
		sb.append(", ?"); 
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Value is placeholder 1 and the five keys are placeholders 2 to 6, which is why
	 * update(TimeCellValue) binds Value before the keys.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_TimeCellValue SET ");
		sb.append("C_" + getDBColumnName("Value") + " = ?"); 
		sb.append(" WHERE "); 
	 	sb.append("C_" + getDBColumnName("ProjectId")+ " = ?");
		sb.append(" AND C_" + getDBColumnName("ComponentId")+ " = ?");
		sb.append(" AND C_" + getDBColumnName("ResourceId")+ " = ?");
		sb.append(" AND C_" + getDBColumnName("CellId")+ " = ?");
		sb.append(" AND C_" + getDBColumnName("OwnerId")+ " = ?");
		return sb.toString();
	}

	/**
	 * Shared by the single-key delete and the batch delete, and both bind the five keys in this
	 * order.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_TimeCellValue "); 
		sb.append(" WHERE "); 
	 	sb.append("C_" + getDBColumnName("ProjectId")+ " = ?");
		sb.append(" AND C_" + getDBColumnName("ComponentId")+ " = ?");
		sb.append(" AND C_" + getDBColumnName("ResourceId")+ " = ?");
		sb.append(" AND C_" + getDBColumnName("CellId")+ " = ?");
		sb.append(" AND C_" + getDBColumnName("OwnerId")+ " = ?");
		return sb.toString();
	}

	/**
	 * Uses only the five key fields of m, so any Value it holds is ignored and not compared.
	 */
	public TimeCellValue findById(TimeCellValue m) {
		return findById(m.getProjectId(), m.getComponentId(), m.getResourceId(), m.getCellId(), m.getOwnerId());
	}

	public TimeCellValue findById(String ProjectId, String ComponentId, String ResourceId, String CellId, String OwnerId) {
		PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // The WHERE columns are unqualified while the select list is qualified, which works
        // because the query reads from one table only.
        StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("ProjectId")+ " = ?");
		whereClause.append(" AND C_" + getDBColumnName("ComponentId")+ " = ?");
		whereClause.append(" AND C_" + getDBColumnName("ResourceId")+ " = ?");
		whereClause.append(" AND C_" + getDBColumnName("CellId")+ " = ?");
		whereClause.append(" AND C_" + getDBColumnName("OwnerId")+ " = ?");
		// Gives "SELECT ... FROM T_TimeCellValue [WITH (NOLOCK)]  WHERE ...", with five
		// placeholders bound in key order just below.
		String sql = getSelectSql() + " " + whereClause.toString();
        try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(ProjectId, java.sql.Types.VARCHAR, ps, bindIndex++);
			bind(ComponentId, java.sql.Types.VARCHAR, ps, bindIndex++);
			bind(ResourceId, java.sql.Types.VARCHAR, ps, bindIndex++);
			bind(CellId, java.sql.Types.VARCHAR, ps, bindIndex++);
			bind(OwnerId, java.sql.Types.VARCHAR, ps, bindIndex++);

			rs = ps.executeQuery();
			// Only the first matching row is read: null when none match, and any further rows are
			// ignored.
			if (!rs.next())
				return null;
			TimeCellValue local = new TimeCellValue();
			readResult(local, rs);
			return local;
        } catch (Exception e) {
			// The rollback flag is set before the wrap-and-rethrow, and the finally block still
			// releases resources afterwards.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
    		// Closed in reverse order of opening: result set, then statement, then connection.
    		closeResultSet(rs);
    		closeStatement(ps);
    		releaseConnection(conn);
        }
	}

	/**
	 * A null result set leaves m unchanged. Otherwise it reads six columns by position from the
	 * current row and passes each through getDBProcessVar before storing it on m.
	 */
	protected void readResult(TimeCellValue m, ResultSet rs) {
		if (rs == null)
			return;

		try {
			int index = 1;
			m.ProjectId = rs.getString(index++);
			m.ProjectId = getDBProcessVar(m.ProjectId);
			m.ComponentId = rs.getString(index++);
			m.ComponentId = getDBProcessVar(m.ComponentId);
			m.ResourceId = rs.getString(index++);
			m.ResourceId = getDBProcessVar(m.ResourceId);
			m.CellId = rs.getString(index++);
			m.CellId = getDBProcessVar(m.CellId);
			m.OwnerId = rs.getString(index++);
			m.OwnerId = getDBProcessVar(m.OwnerId);
			m.Value = rs.getString(index++);
			m.Value = getDBProcessVar(m.Value);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the row count from executeUpdate, normally 1. A failure is printed to standard
	 * output with the entity and message before the rollback flag is set.
	 */
	public int insert(TimeCellValue m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

	 		// ProjectId alone goes through bindFk, while the other five values use the
	 		// five-argument bind with true; the update and delete paths bind ProjectId with plain
	 		// bind.
	 		bindFk(m.getProjectId(), java.sql.Types.VARCHAR, ps, bindIndex++);
		 	bind(m.getComponentId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
		 	bind(m.getResourceId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
		 	bind(m.getCellId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
		 	bind(m.getOwnerId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
		 	bind(m.getValue(), java.sql.Types.VARCHAR, ps, bindIndex++, true);

			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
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
	 * All rows share one prepared statement and are sent as a single batch. The returned array
	 * comes from executeBatch, with one count per batched row in iteration order.
	 */
	public int[] insert(TimeCellValueSet set) {
		PreparedStatement ps = null;
		int rowsInserted[] = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while(iter.hasNext()) {
				TimeCellValue m = (TimeCellValue)iter.next();
				// bindIndex restarts at 1 for every row, because addBatch captures the current
				// parameters and the next row refills the same six placeholders.
				int bindIndex = 1;

		 		bindFk(m.getProjectId(), java.sql.Types.VARCHAR, ps, bindIndex++);
			 	bind(m.getComponentId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
			 	bind(m.getResourceId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
			 	bind(m.getCellId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
			 	bind(m.getOwnerId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
			 	bind(m.getValue(), java.sql.Types.VARCHAR, ps, bindIndex++, true);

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

	/**
	 * The caller's clause is appended after "UPDATE T_TimeCellValue ", so it must begin with SET;
	 * for example "SET C_x = ? WHERE C_y = ?" with two params. This path sets no query timeout,
	 * and it neither catches exceptions nor sets the rollback flag.
	 */
	public int update(String updateClause, String params[]) {
    	return getJdbcTemplate().update("UPDATE T_TimeCellValue " + updateClause, params);
	}

	/**
	 * Matches on all five keys and rewrites only Value. It returns 0 when no row has those keys,
	 * and no insert takes place.
	 */
	public int update(TimeCellValue m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
        Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

		 	bind(m.getValue(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
	 		bind(m.getProjectId(), java.sql.Types.VARCHAR, ps, bindIndex++);
		 	bind(m.getComponentId(), java.sql.Types.VARCHAR, ps, bindIndex++);
		 	bind(m.getResourceId(), java.sql.Types.VARCHAR, ps, bindIndex++);
		 	bind(m.getCellId(), java.sql.Types.VARCHAR, ps, bindIndex++);
		 	bind(m.getOwnerId(), java.sql.Types.VARCHAR, ps, bindIndex++);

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
	 * Empty here. Both key deletes call it before the row delete, so a subclass can override it to
	 * remove dependent data first.
	 */
	protected void deleteDependencies(String ProjectId, String ComponentId, String ResourceId, String CellId, String OwnerId) {
	}

	public void delete(String ProjectId, String ComponentId, String ResourceId, String CellId, String OwnerId) {
		PreparedStatement ps = null;
        Connection conn = null;
		try {
			// Runs before the connection is taken, and its exceptions are caught by the same
			// handler, which sets the rollback flag.
			deleteDependencies(ProjectId, ComponentId, ResourceId, CellId, OwnerId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

		 	bind(ProjectId, java.sql.Types.VARCHAR, ps, bindIndex++);
		 	bind(ComponentId, java.sql.Types.VARCHAR, ps, bindIndex++);
		 	bind(ResourceId, java.sql.Types.VARCHAR, ps, bindIndex++);
		 	bind(CellId, java.sql.Types.VARCHAR, ps, bindIndex++);
		 	bind(OwnerId, java.sql.Types.VARCHAR, ps, bindIndex++);

			// The update count is discarded, so deleting a row that does not exist is not an
			// error.
			ps.executeUpdate();
        } catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
        }
	}

	public void delete(TimeCellValue m) {
		delete(m.getProjectId(), m.getComponentId(), m.getResourceId(), m.getCellId(), m.getOwnerId());
	}

	public void delete(TimeCellValueSet set) {
		PreparedStatement ps = null;
        Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while(iter.hasNext()) {
				TimeCellValue m = (TimeCellValue)iter.next();
				// Every row's dependency hook runs while the batch is being built, so all of them
				// finish before executeBatch removes any T_TimeCellValue row.
				deleteDependencies(m.getProjectId(), m.getComponentId(), m.getResourceId(), m.getCellId(), m.getOwnerId());
				int bindIndex = 1;

			 	bind(m.getProjectId(), java.sql.Types.VARCHAR, ps, bindIndex++);
			 	bind(m.getComponentId(), java.sql.Types.VARCHAR, ps, bindIndex++);
			 	bind(m.getResourceId(), java.sql.Types.VARCHAR, ps, bindIndex++);
			 	bind(m.getCellId(), java.sql.Types.VARCHAR, ps, bindIndex++);
			 	bind(m.getOwnerId(), java.sql.Types.VARCHAR, ps, bindIndex++);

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

	/**
	 * The clause is appended as given, so it must supply its own WHERE. Each entry of params is
	 * bound as a string at its 1-based position: ["a","b"] fills placeholders 1 and 2.
	 */
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_TimeCellValue ");
		sb.append(whereClause);
		PreparedStatement ps = null;
        Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for(int i=0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			ps.executeUpdate();
        } catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
			// Runs in finally, so the statement text is logged after success and after failure
			// alike, once the connection has been released.
			logger.debug(sb.toString());
        }
	}

	/**
	 * Null clause and null params give the bare select, so every row in the table is read.
	 */
	public TimeCellValueSet findAll() {
		return find(null, null);
	}

	public TimeCellValueSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
        Connection conn = null;
		ResultSet rs = null;
		// The clause follows the select and any NOLOCK hint, so it should start with WHERE or
		// ORDER BY; null adds nothing.
		String sql = getSelectSql() + " " + ((whereClause == null) ? "": whereClause);
		TimeCellValueSet set = new TimeCellValueSet();
        try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Each placeholder is bound with setString, so every parameter is sent as a string
			// whatever the column type.
			if (params != null) {
				for(int i=0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				TimeCellValue local = new TimeCellValue();
				readResult(local, rs);
				// The set key is ProjectId, ComponentId, ResourceId, CellId and OwnerId joined by
				// commas, so every row read is kept.
				set.addTimeCellValue(local.getProjectId()+","+local.getComponentId()+","+local.getResourceId()+","+local.getCellId()+","+local.getOwnerId(), local);
			}
			return set;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
			closeResultSet(rs);
    		closeStatement(ps);
    		releaseConnection(conn);
    		// Elapsed time also includes closing the resources. With clause "WHERE C_a = ?",
    		// params ["p1","p2"], 3 results and 12 ms, the log reads "WHERE C_a = ? p1,p2 #
    		// results = 3 took 12".
    		long after = System.currentTimeMillis();
    		StringBuilder sb = new StringBuilder();
    		if (whereClause != null) {
    			sb.append(whereClause);
        		sb.append(" ");
    		}
    		if (params != null) {
    			for(int i=0; i < params.length; i++) {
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
	 * Runs the same query as find, but keeps every row in result-set order in a list and builds no
	 * key string.
	 */
	public List<TimeCellValue> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = null;
		String sql = getSelectSql() + " " + ((whereClause == null) ? "": whereClause);
		List<TimeCellValue> result = new ArrayList<TimeCellValue>();
        try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for(int i=0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				TimeCellValue local = new TimeCellValue();
				readResult(local, rs);
				result.add(local);
			}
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
    		if (params != null) {
    			for(int i=0; i < params.length; i++) {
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
		// Reached only on success; when an exception is thrown, the finally block still logs
		// before the DatabaseException leaves the method.
		return result;
	}

	/**
	 * Adds rows to the caller's map without clearing it first, so entries already present stay
	 * unless a row with the same key replaces them.
	 */
	public long load(Map<String, TimeCellValue> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = null;
		String sql = getSelectSql() + " " + ((whereClause == null) ? "": whereClause);
        try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for(int i=0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				TimeCellValue local = new TimeCellValue();
				readResult(local, rs);
				// Same key as find. With Map.put, a later row replaces an earlier row that has the
				// same key.
				map.put(local.getProjectId()+","+local.getComponentId()+","+local.getResourceId()+","+local.getCellId()+","+local.getOwnerId(), local);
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
    		if (params != null) {
    			for(int i=0; i < params.length; i++) {
    				if (i > 0)
    					sb.append(",");
					sb.append(params[i]);
				}
    		}
    		// map.size() counts every entry in the caller's map, including entries that were there
    		// before this call, so it can exceed the number of rows read.
    		if (map != null)
    			sb.append(" # results = " + map.size());
    		sb.append(" took " + (after-before));
			logger.debug(sb.toString());
        }
	}
}
