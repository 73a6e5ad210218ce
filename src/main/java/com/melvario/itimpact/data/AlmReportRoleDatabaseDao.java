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

/** Base class that provides the main CRUD accessors to T_AlmReportRole DB table. */
public class AlmReportRoleDatabaseDao extends DatabaseDao implements AlmReportRoleDao {

	/**
	 * Timeout in seconds, as JDBC setQueryTimeout expects, applied to every statement this DAO
	 * prepares.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(AlmReportRoleDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	/** Get a factory that can generate DAO instances */
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}

	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		// Column order here must match the read order in readResult.
		sb.append("T_AlmReportRole."+"C_"+getDBColumnName("AlmReportId"));
		sb.append(", T_AlmReportRole."+"C_"+getDBColumnName("RoleId"));
		sb.append(" FROM T_AlmReportRole ");

		if (isMSSQL()) {
			// On SQL Server, NOLOCK reads without taking shared locks, so a select may see rows
			// that are not yet committed.
			sb.append(" WITH (NOLOCK) ");
		}

		return sb.toString();
	}

	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_AlmReportRole (");
		sb.append("C_"+getDBColumnName("AlmReportId"));
		sb.append(", C_"+getDBColumnName("RoleId"));

		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(")");

		return sb.toString();
	}

	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_AlmReportRole SET ");
		sb.append("C_"+getDBColumnName("AlmReportId")+" = ?");
		sb.append(", C_"+getDBColumnName("RoleId")+" = ?");

		sb.append(" WHERE ");
		sb.append("C_"+getDBColumnName("AlmReportId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("RoleId")+" = ?");

		return sb.toString();
	}

	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_AlmReportRole ");

		sb.append(" WHERE ");
		sb.append("C_"+getDBColumnName("AlmReportId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("RoleId")+" = ?");

		return sb.toString();
	}

	/** Find an AlmReportRole using its unique ID */
	public AlmReportRole findById(AlmReportRole m) {
		// Looks up the row by both key columns of m.
		return findById(m.getAlmReportId(), m.getRoleId());
	}

	/** Find an AlmReportRole using its unique ID */
	public AlmReportRole findById(String AlmReportId, String RoleId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_"+getDBColumnName("AlmReportId")+" = ?");
		whereClause.append(" AND C_"+getDBColumnName("RoleId")+" = ?");

		String sql = getSelectSql()+" "+whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Bind order must follow the placeholders in the WHERE clause: the report id first,
			// then the role id.
			int bindIndex = 1;
			bind(AlmReportId, Types.VARCHAR, ps, bindIndex++);
			bind(RoleId, Types.VARCHAR, ps, bindIndex++);

			rs = ps.executeQuery();
			// Only the first matching row is read; the key columns pick out one row.
			if (!rs.next()) {
				return null;
			}

			AlmReportRole local = new AlmReportRole();
			readResult(local, rs);
			return local;
		} catch (Exception e) {
			// Signal an error so that the current transaction is rolled back
			DatabaseContext.setRollback(Boolean.TRUE);

			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
   		}
	}

	/** Read a single result from the result set */
	protected void readResult(AlmReportRole m, ResultSet rs) {
		// A null result set leaves m unchanged.
		if (rs == null) {
			return;
		}

		try {
			int index = 1;
			// Reads by position: AlmReportId is column 1 and RoleId is column 2, matching
			// getSelectSql.
			m.AlmReportId = rs.getString(index++);
			m.AlmReportId = getDBProcessVar(m.AlmReportId);
			m.RoleId = rs.getString(index++);
			m.RoleId = getDBProcessVar(m.RoleId);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Insert a AlmReportRole into database.  Return the number of inserted rows
	 * @throws DatabaseException, RuntimeException
	 */
	public int insert(AlmReportRole m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// Values are bound in the column order of getInsertSql.
			bindFk(m.getAlmReportId(), Types.VARCHAR, ps, bindIndex++);
			bindFk(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);

			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			System.out.println("can't insert " + m + "\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);

			// Signal an error so that the current transaction is rolled back
			DatabaseContext.setRollback(Boolean.TRUE);

			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}

	/**
	 * Insert a group of AlmReportRole elements into database.  Return the number of inserted rows
 	 * @throws DatabaseException, RuntimeException
	 */
	public int[] insert(AlmReportRoleSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator<AlmReportRole> iter = set.getAllIter();
			while (iter.hasNext()) {
				AlmReportRole m = iter.next();

				int bindIndex = 1;
				// The same statement is reused for each element; every element adds one batch
				// entry, bound in the insert column order.
				bindFk(m.getAlmReportId(), Types.VARCHAR, ps, bindIndex++);
				bindFk(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);

				ps.addBatch();
			}

			// Returns one update count per element, in iteration order.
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

	/** Update a row in the T_AlmReportRole table using a where clause */
	public int update(String updateClause, String[] params) {
		// updateClause is appended as given after the table name, so it must start with SET or
		// WHERE text itself; params fill its placeholders.
		return getJdbcTemplate().update("UPDATE T_AlmReportRole "+updateClause, params);
	}

	/** Update an AlmReportRole.  Return the number of updated rows */
	public int update(AlmReportRole m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(m.getAlmReportId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getAlmReportId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);


			rowsUpdated = ps.executeUpdate();
		} catch (Exception e) {
			// Signal an error so that the current transaction is rolled back
			DatabaseContext.setRollback(Boolean.TRUE);

			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}

		return rowsUpdated;
	}

	/** Hook for handling dependent rows before an AlmReportRole is deleted; does nothing here */
	protected void deleteDependencies(String AlmReportId, String RoleId) {
	}

	/** Delete an AlmReportRole */
	public void delete(String AlmReportId, String RoleId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Handle any dependencies first
			this.deleteDependencies(AlmReportId, RoleId);

			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(AlmReportId, Types.VARCHAR, ps, bindIndex++);
			bind(RoleId, Types.VARCHAR, ps, bindIndex++);

			ps.executeUpdate();

		} catch (Exception e) {
			// Signal an error so that the current transaction is rolled back
			DatabaseContext.setRollback(Boolean.TRUE);

			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}

	}

	public void delete(AlmReportRole m) {
		// Deletes by both key columns of m.
		delete(m.getAlmReportId(), m.getRoleId());
	}

	/** Delete a set of AlmReportRole elements */
	public void delete(AlmReportRoleSet set) {
	    PreparedStatement ps = null;
	    Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator<AlmReportRole> iter = set.getAllIter();
			while (iter.hasNext()) {
				AlmReportRole m = iter.next();

				// Handle any dependencies first
				this.deleteDependencies(m.getAlmReportId(), m.getRoleId());

				int bindIndex = 1;
				bind(m.getAlmReportId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);

				ps.addBatch();
			}

			// All queued deletes run in one batch, on one connection.
			ps.executeBatch();

		} catch (Exception e) {
			// Signal an error so that the current transaction is rolled back
			DatabaseContext.setRollback(Boolean.TRUE);

			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/** Generic delete method. */
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_AlmReportRole ");

		// whereClause is appended as given and must include the WHERE keyword itself; an empty
		// clause deletes every row.
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					// Parameters are bound as strings in array order; JDBC indexes start at 1.
					ps.setString(i + 1, params[i]);
				}
			}

			ps.executeUpdate();

		} catch (Exception e) {
			// Signal an error so that the current transaction is rolled back
			DatabaseContext.setRollback(Boolean.TRUE);

			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);

			// Logged in finally, so the statement is recorded even when the delete fails.
			logger.debug(sb.toString());
		}
	}

	/** Delete all role Ids assigned to a report */
	public void deleteRoleIds(String AlmReportId) {
		// Removes every role row for the report, whatever its role id.
		this.delete(" WHERE C_"+getDBColumnName("AlmReportId")+" = ?", new String[]{AlmReportId});
	}

	/** Insert role Ids for a report.  These are given as a CSV style list */
	public void insertRoleIds(String AlmReportId, String RoleIds) {
		// String.split drops trailing empty strings, and the length check below skips empty ones
		// in the middle. For example "r1,,r2," inserts r1 and r2 only. Values are not trimmed, so
		// " r2" is stored with its leading space.
		String[] data = RoleIds.split(",");
		for (int i = 0; i < data.length; i++) {
			if (data[i].length() != 0) {
				AlmReportRole m = new AlmReportRole();
				m.setAlmReportId(AlmReportId);
				m.setRoleId(data[i]);
				// Each insert marks the transaction for rollback before it throws, so the
				// exception is passed on to the caller.
				try {
					this.insert(m);
				} catch (DatabaseException e) {
					throw e;
				}
			}
		}
	}

	/** Update the list of role Ids assigned to a report.  Handles this by deleting the existing ones and then inserting the new list */
	public void updateRoleIds(String AlmReportId, String RoleIds) {
		// Existing roles are removed first, so an empty RoleIds leaves the report with no roles at
		// all.
		this.delete(" WHERE C_"+getDBColumnName("AlmReportId")+" = ?", new String[]{AlmReportId});
		insertRoleIds(AlmReportId, RoleIds);
	}

	/** Get the role Ids assigned to a report as a CSV style list */
	public String getRoleIdAsCsv(String AlmReportId) {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("C_"+getDBColumnName("RoleId"));
		sb.append(" FROM T_AlmReportRole WHERE ");
		sb.append("C_"+getDBColumnName("AlmReportId")+ " = ?");

	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = null;
	    StringBuilder result = new StringBuilder();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(AlmReportId, Types.VARCHAR, ps, bindIndex++);

	        rs = ps.executeQuery();

	        // Ids are joined in the order the query returns them, since there is no ORDER BY. A
	        // report with no rows gives "".
	        while (rs.next()) {
	        	if (result.length() > 0) {
	        		result.append(",");
	        	}
	        	result.append(rs.getString(1));
	        }

			return result.toString();
		} catch (Exception e) {
			// Signal an error so that the current transaction is rolled back
			DatabaseContext.setRollback(Boolean.TRUE);

			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Loads the whole table with no filter and no parameters.
	 */
	public AlmReportRoleSet findAll() {
		return find(null, null);
	}

	/** Execute a generic finder that returns a set of AlmReportRole(s) based on the input where clause */
	public AlmReportRoleSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		// A null whereClause selects every row in the table.
		String sql = getSelectSql()+" "+((whereClause==null) ? "" : whereClause);

		AlmReportRoleSet set = new AlmReportRoleSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Bind the parameters
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					// Every parameter is bound as a string; the clause placeholders must expect
					// that.
					ps.setString(i + 1, params[i]);
                }
			}

			rs = ps.executeQuery();
			// Parsing the first numeric id gives the start value; the set only rises past its
			// current highest id.
			long highestId = 0;
			while (rs.next()) {
				AlmReportRole local = new AlmReportRole();
				readResult(local, rs);
				set.addAlmReportRole(local.getAlmReportId() + "," + local.getRoleId(), local);

				// See if we can establish the highest id
				try {
					// Only numeric report ids count toward the highest id; a non-numeric id throws
					// here and the empty catch skips it, so the row is still added to the set.
					highestId = Integer.parseInt(local.getAlmReportId());
					if (highestId > set.getHighestID()) {
						set.setHighestID(highestId);
					}
				} catch (Exception e) { }
			}

			return set;
		} catch (Exception e) {
			// Signal an error so that the current transaction is rolled back
			DatabaseContext.setRollback(Boolean.TRUE);

			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			// Timing covers the connection, the query and the read, and is logged even when the
			// query fails.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (set != null) {
				// Counts entries in the set's map.
				sb.append(" # results = "+set.getLocalHashMap().size());
			}
			sb.append(" took "+ (after-before));
			logger.debug(sb.toString());
		}
	}

	/** Execute a generic finder that returns a list of AlmReportRole(s) based on the input where clause */
	public List<AlmReportRole> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		// Same query shape as find, but every row is kept in a list, so repeated report ids stay
		// as separate entries.
		String sql = getSelectSql()+" "+((whereClause==null) ? "" : whereClause);

		List<AlmReportRole> result = new ArrayList<AlmReportRole>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Bind the parameters
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
                }
			}

			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				AlmReportRole local = new AlmReportRole();
				readResult(local, rs);
				result.add(local);
			}

			return result;
		} catch (Exception e) {
			// Signal an error so that the current transaction is rolled back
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
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (result != null) {
				sb.append(" # results = "+result.size());
			}
			sb.append(" took "+ (after-before));
			logger.debug(sb.toString());
		}
	}

	/** Load a map with all AlmReportRole(s) that conform to the where clause */
	public long load(Map<String,AlmReportRole> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql()+" "+((whereClause==null) ? "" : whereClause);

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Bind the parameters
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
                }
			}

			rs = ps.executeQuery();

			// Returns 0 when no rows match.
			long currentHighestId = 0;

			while (rs.next()) {
				AlmReportRole local = new AlmReportRole();
				this.readResult(local, rs);
				// The map is keyed by report id and role id, as in find.
				map.put(local.getAlmReportId() + "," + local.getRoleId(), local);

				try {
					int highestId = Integer.parseInt(local.getAlmReportId());
					if (highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}


			// This is the largest numeric report id seen, not a count of rows.
			return currentHighestId;
		} catch (Exception e) {
			// Signal an error so that the current transaction is rolled back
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
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
                }
			}
			if (map != null) {
				sb.append(" # results = "+map.size());
			}
			sb.append(" took "+ (after-before));
			logger.debug(sb.toString());
		}
	}
}
