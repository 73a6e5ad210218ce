/*
 * Reads and writes rows of the T_WorkflowSubmissionModeValue table, keyed by the StatusId and
 * AssociationId pair, with ModeId as the one other column. The four get*Sql builders supply fixed
 * statement text, the public methods bind values and run it, and readResult turns each selected
 * row back into an object in the column order the select lists. Every method that opens its own
 * connection sets the 70-second query timeout. On failure it sets the DatabaseContext rollback
 * flag and wraps the error in a DatabaseException. In a finally block it closes the statement and
 * any result set it opened and releases the connection.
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

/**
 * Data Access Object for WorkflowSubmissionModeValue objects
 */
public class WorkflowSubmissionModeValueDatabaseDao extends DatabaseDao implements WorkflowSubmissionModeValueDao {


	/** query time out seconds */
	private static int QUERY_TIMEOUT = 70;

	private static Logger logger = LoggerFactory.getLogger(WorkflowSubmissionModeValueDatabaseDao.class.getName());

	public WorkflowSubmissionModeValueDatabaseDao() {
	}
	
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	/**
	 * Set only through setDatabaseDaoFactory; it stays null until that setter is called.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}
	
	/**
	 * get the generated SQL statement for selecting WorkflowSubmissionModeValue
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		// The column order here (StatusId, AssociationId, ModeId) is the order in which readResult
		// reads by index, so adding or moving a column means changing both methods.
		sb.append("T_WorkflowSubmissionModeValue.C_" + getDBColumnName("StatusId")); sb.append(", T_WorkflowSubmissionModeValue.C_" + getDBColumnName("AssociationId")); sb.append(", T_WorkflowSubmissionModeValue.C_" + getDBColumnName("ModeId")); sb.append(" FROM T_WorkflowSubmissionModeValue ");
		// On SQL Server the WITH (NOLOCK) table hint lets the select read without waiting on row
		// locks, so it may also see uncommitted rows.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}

	/**
	 * get the generated SQL statement for inserting WorkflowSubmissionModeValue
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO T_WorkflowSubmissionModeValue (");
		sb.append("C_" + getDBColumnName("StatusId")); sb.append(", C_" +getDBColumnName("AssociationId")); sb.append(", C_" +getDBColumnName("ModeId")); sb.append(") VALUES (");
		// Three placeholders, which both insert methods fill in StatusId, AssociationId, ModeId
		// order.
		sb.append("?"); sb.append(", ?"); sb.append(", ?"); sb.append(")");
		return sb.toString();
	}

	/**
	 * get the generated SQL statement for updating WorkflowSubmissionModeValue
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE T_WorkflowSubmissionModeValue SET ");
		// Only ModeId is set, and the key columns go in the WHERE clause. The binds in update(m)
		// must therefore be ModeId first, then StatusId, then AssociationId.
		sb.append("C_" + getDBColumnName("ModeId") + " = ?"); 
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("StatusId") + " = ?"); sb.append(" AND C_" + getDBColumnName("AssociationId") + " = ?");
		return sb.toString();
	}

	/**
	 * get the generated SQL statement for deleting WorkflowSubmissionModeValue
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM T_WorkflowSubmissionModeValue ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("StatusId") + " = ?"); sb.append(" AND C_" +getDBColumnName("AssociationId") + " = ?");
		return sb.toString();
	}


	/**
	 *       find WorkflowSubmissionModeValue by P.K.
	 *         
	 */
	public WorkflowSubmissionModeValue findById(WorkflowSubmissionModeValue m) {
		return findById(m.getStatusId(), m.getAssociationId());
	}

	/**
	 *       find WorkflowSubmissionModeValue by P.K.
	 *         
	 */
	public WorkflowSubmissionModeValue findById(String StatusId, String AssociationId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		
		StringBuilder whereClause = new StringBuilder(); String sql = "";
		
		whereClause.append(" WHERE ");
		whereClause.append("C_"+getDBColumnName("StatusId") + " = ?"); 
		whereClause.append(" AND C_"+getDBColumnName("AssociationId") + " = ?");
		
		// The key conditions follow the select text, including the NOLOCK hint when it is added,
		// so the key placeholders are 1 and 2.
		sql = getSelectSql() + " " + whereClause.toString();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			int bindIndex = 1;
			// Key values bind to placeholders 1 and 2 in the order the where clause names them.
			bind(StatusId, 12, ps, bindIndex++);
			bind(AssociationId, 255, ps, bindIndex++);
			
			rs = ps.executeQuery();
			// No matching row gives null rather than an exception, and only the first row is read.
			if (!rs.next()) return null;

			WorkflowSubmissionModeValue local = new WorkflowSubmissionModeValue();
				
			readResult(local, rs);
			return local;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 *        read in all the columns from the result set
	 */
	protected void readResult(WorkflowSubmissionModeValue m, ResultSet rs) {
		// A null result set leaves m untouched.
		if (rs == null) return;
		try {
			int index = 1;
			// Each column is read by position, starting at 1, and passed through getDBProcessVar
			// before it is stored.
			m.StatusId = rs.getString(index++);
			m.StatusId = getDBProcessVar(m.StatusId); m.AssociationId = rs.getString(index++);
			m.AssociationId = getDBProcessVar(m.AssociationId); m.ModeId = rs.getString(index++);
			m.ModeId = getDBProcessVar(m.ModeId);
		} catch (Exception e) {
			throw new DatabaseException(e);
		} 
	}

	/**
	 *       insert a single WorkflowSubmissionModeValueObject
	 *      
	 */
	public int insert(WorkflowSubmissionModeValue m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;		
		try {			
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			int bindIndex = 1;
			bind(m.getStatusId(), 12, ps, bindIndex++, true);
			bind(m.getAssociationId(), 255, ps, bindIndex++, true);
			bind(m.getModeId(), 255, ps, bindIndex++, true);
			
			// This returns the driver's count of inserted rows; a duplicate key or any other
			// failure goes to the catch block instead.
			rowsInserted = ps.executeUpdate();			
		} catch (Exception e) {
			// On failure the object and message are printed to standard output before the rollback
			// flag is set and the error is rethrown.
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
	 *       insert a set of WorkflowSubmissionModeValueObject
	 *      
	 */
	public int[] insert(WorkflowSubmissionModeValueSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;		
		try {			
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			Iterator iter = set.getAllIter();
			// One prepared statement is reused for the whole set. Each element's values are bound
			// over the previous ones and queued with addBatch, then all are sent together.
			while (iter.hasNext()) {
				WorkflowSubmissionModeValue m = (WorkflowSubmissionModeValue) iter.next();
				
				int bindIndex = 1;
				bind(m.getStatusId(), 12, ps, bindIndex++, true);
				bind(m.getAssociationId(), 255, ps, bindIndex++, true);
				bind(m.getModeId(), 255, ps, bindIndex++, true);
				ps.addBatch();
			}
			// The array holds one update count per queued row, in the set's iteration order.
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
	 *      update objects
	 *      
	 */
	public int update(String updateClause, String[] params) {
		// updateClause is appended as given after the table name, so it must hold the SET part and
		// any WHERE, and params fill its placeholders in order. This path goes through
		// getJdbcTemplate, so it sets no query timeout and does not touch the rollback flag.
		String updateSQL = "UPDATE T_WorkflowSubmissionModeValue " + updateClause;
		return getJdbcTemplate().update(updateSQL, params);
	}

	/**
	 *      update whole WorkflowSubmissionModeValueObject
	 *      
	 */
	public int update(WorkflowSubmissionModeValue m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			int bindIndex = 1;
			bind(m.getModeId(), 255, ps, bindIndex++, true);
			bind(m.getStatusId(), 12, ps, bindIndex++);
			bind(m.getAssociationId(), 255, ps, bindIndex++);
			
			// Zero means no row had that key; nothing is inserted in that case.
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
	 *        delete dependents of WorkflowSubmissionModeValue
	 *          
	 */
	protected void deleteDependencies(String StatusId, String AssociationId) {
	}

	
	/**
	 *       delete WorkflowSubmissionModeValue by P.K.
	 *         
	 */
	public void delete(String StatusId, String AssociationId) {
		PreparedStatement ps = null;
		Connection conn = null;		
		try {
			// Dependents are removed before the row itself. The hook does nothing here, but an
			// override runs before the connection is taken.
			deleteDependencies(StatusId, AssociationId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			int bindIndex = 1;
			bind(StatusId, 12, ps, bindIndex++);
			bind(AssociationId, 255, ps, bindIndex++);
			
			// The row count is discarded, so deleting a key that is not present succeeds silently.
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 *       delete an existing WorkflowSubmissionModeValueObject 
	 *      
	 */
	public void delete(WorkflowSubmissionModeValue m) {
		delete(m.getStatusId(), m.getAssociationId());
	}

	/**
	 *       delete all the  WorkflowSubmissionModeValueObject in WorkflowSubmissionModeValueSet 
	 */
	public void delete(WorkflowSubmissionModeValueSet set) {
		PreparedStatement ps = null;
		Connection conn = null;		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				WorkflowSubmissionModeValue m = (WorkflowSubmissionModeValue) iter.next();
				// deleteDependencies runs for every element while the batch is being built, so all
				// dependents are gone before any queued delete executes.
				deleteDependencies(m.getStatusId(), m.getAssociationId());
				
				int bindIndex = 1;
				bind(m.getStatusId(), 12, ps, bindIndex++);
				bind(m.getAssociationId(), 255, ps, bindIndex++);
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
	 *       delete with search condition
	 */
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM T_WorkflowSubmissionModeValue ");
		// whereClause is appended right after the table name, so it must start with WHERE. An
		// empty clause leaves a DELETE with no condition, which removes every row.
		sb.append(whereClause);
		
		PreparedStatement ps = null;
		Connection conn = null;		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Parameters bind as strings to placeholders 1 to n, and null params binds nothing.
			if (params != null) {
				for (int i =0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		
			// Because this runs in finally, the SQL is logged at debug level even when the delete
			// failed.
			logger.debug(sb.toString());
		}
	}

	/**
	 *       find all the  WorkflowSubmissionModeValueObject
	 */
	public WorkflowSubmissionModeValueSet findAll() {
		// A null where clause and null params select every row.
		return find ( null, null );
	}

	/**
	 *       find the set of WorkflowSubmissionModeValueObject by search condition
	 */
	public WorkflowSubmissionModeValueSet find(String whereClause, String params[]) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null where clause adds nothing, so the select runs over the whole table.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		WorkflowSubmissionModeValueSet set = new WorkflowSubmissionModeValueSet();
		try {
			conn = getConnection(); 
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i =0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}
			rs = ps.executeQuery();			
			long highestId = 0;
			while (rs.next()) {
				WorkflowSubmissionModeValue local = new WorkflowSubmissionModeValue();
				readResult(local, rs);
				// Rows are keyed by StatusId and AssociationId joined by a comma, so every row read
				// is kept.
				set.addWorkflowSubmissionModeValue(local.getStatusId() + "," + local.getAssociationId(), local);
				
				try {
					
					// For example, rows with StatusId "7", "12" and "x" leave highestID at 12. "x"
					// fails to parse and the empty catch skips it, as it does any value beyond int
					// range.
					highestId = Integer.parseInt(local.getStatusId());
					if (highestId > set.getHighestID()) {
						set.setHighestID(highestId);
					}
				} catch (Exception e) {
				}
				
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			
			// The debug line joins the where clause, the comma-separated params, the row count and
			// the elapsed milliseconds, e.g. "WHERE C_x = ? a,b # results = 2 took 15". It is
			// written on failure too, counting only the rows read so far.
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
				sb.append(" # results = " + set.getLocalHashMap().size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
		return set;
	}

	/**
	 *       find the set of WorkflowSubmissionModeValueObject by search condition
	 */
	public List<WorkflowSubmissionModeValue> findList(String whereClause, String params[]) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = null;		
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<WorkflowSubmissionModeValue> result = new ArrayList<WorkflowSubmissionModeValue>();
		
		try {
			conn = getConnection(); 
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i =0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}
			rs = ps.executeQuery();			
			long highestId = 0;
			// Unlike find, every row is appended in result-set order with no key, so rows sharing
			// a key are all kept and no highest id is tracked.
			while (rs.next()) {
				WorkflowSubmissionModeValue local = new WorkflowSubmissionModeValue();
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
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (result != null) {
				sb.append(" # results = " + result.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
		return result;
	}

	
	/**
	 *       load WorkflowSubmissionModeValue from database
	 *      
	 */
	public long load(Map<String, WorkflowSubmissionModeValue> map, String whereClause, String params[]) {
		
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
				for (int i =0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}
			rs = ps.executeQuery();
			// This starts at 0, so with no rows or only non-numeric StatusIds, load returns 0.
			long currentHighestId = 0;
			while (rs.next()) {

				WorkflowSubmissionModeValue local = new WorkflowSubmissionModeValue();
				readResult(local, rs);

				// Like find, the map is keyed by StatusId and AssociationId, and rows add to
				// whatever the caller's map already held.
				map.put(local.getStatusId() + "," + local.getAssociationId(), local);

				try {
					int highestId = Integer.parseInt(local.getStatusId());
					if (highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}

			}
			// The finally block still runs after this return, so the timing line is logged before
			// the caller gets the value.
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
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (map != null) {
				// map.size() counts the entries the caller's map held before the call as well as
				// those added now.
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

}
