/*
 * Reads and writes rows of T_WorkflowProcessTypeValue, a table of ProcessId and TypeId pairs, with
 * each column name formed as C_ plus the result of getDBColumnName. The four SQL builders supply
 * the statements that findById, insert, update and the deletes prepare. Each method that opens its
 * own connection gets it from getConnection, sets the query timeout and binds its values. In
 * finally it closes the result set and statement and releases the connection, and on failure it
 * sets the rollback flag on DatabaseContext and rethrows as DatabaseException. The TypeIds helpers
 * handle a process's type ids as one comma-separated string.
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

public class WorkflowProcessTypeValueDatabaseDao extends DatabaseDao
implements WorkflowProcessTypeValueDao {
	/**
	 * Query timeout in seconds.
	 */
	private static int QUERY_TIMEOUT = 70;
	/** Logger */
	private static Logger	logger			= LoggerFactory.getLogger(WorkflowProcessTypeValueDatabaseDao.class.getName());
	

	/** Database factory */
	private BaseDatabaseDaoFactory	databaseDaoFactory;
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}
/**
	 * Get select sql 
	 *@return String select sql
	 */
	protected String getSelectSql() {
		// Columns are selected ProcessId first, then TypeId, and readResult relies on that order
		// because it reads by position.
		StringBuilder sb = new StringBuilder("SELECT ");		
sb.append("T_WorkflowProcessTypeValue."+"C_"+ getDBColumnName("ProcessId"));
sb.append(", " + "T_WorkflowProcessTypeValue."+"C_"+ getDBColumnName("TypeId"));
		sb.append(" FROM T_WorkflowProcessTypeValue ");
		// On SQL Server the NOLOCK hint follows the table name, so callers must append their WHERE
		// clause after this string, as findById and find do.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}

	/**
	 * Get insert sql
	 *@return String insert sql
	 */
	protected String getInsertSql() {
		// Placeholders follow the column order, ProcessId then TypeId, which is the bind order
		// used by both insert methods.
		StringBuilder sb = new StringBuilder("INSERT INTO T_WorkflowProcessTypeValue (");
sb.append("C_"+ getDBColumnName("ProcessId"));
sb.append(", " + "C_"+ getDBColumnName("TypeId"));
		sb.append(") VALUES (");
sb.append("?");
sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Get update sql
	 *@return String update sql
	 */
	protected String getUpdateSql() {
		// The SET list only assigns ProcessId to itself, so only the two key placeholders remain.
		StringBuilder sb = new StringBuilder("UPDATE T_WorkflowProcessTypeValue SET ");
		sb.append("C_"+ getDBColumnName("ProcessId") + " = C_"+ getDBColumnName("ProcessId"));
		sb.append(" WHERE ");
sb.append( "C_"+ getDBColumnName("ProcessId") + " = ?");
sb.append(" AND " + "C_"+ getDBColumnName("TypeId") + " = ?");
		return sb.toString();
	}

	/**
	 * Get delete sql
	 *@return String delete sql
	 */
	protected String getDeleteSql() {
		// Both placeholders must be bound, ProcessId first and TypeId second, as the single and
		// batch deletes do.
		StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowProcessTypeValue ");
		sb.append(" WHERE ");
sb.append( "C_"+ getDBColumnName("ProcessId") + " = ?");
sb.append(" AND " + "C_"+ getDBColumnName("TypeId") + " = ?");
		return sb.toString();
	}

	/**
	 * Only the two key fields of m are read; a fresh object is built from the row and returned.
	 */
	public WorkflowProcessTypeValue findById(WorkflowProcessTypeValue m) {
		return findById(m.getProcessId(),m.getTypeId());
	}

	/**
	 * Get unique WorkflowProcessTypeValue
	 * @param ProcessId
	 * @param TypeId
	 * @return WorkflowProcessTypeValue, or null if not found
	 */
	public WorkflowProcessTypeValue findById(String ProcessId, String TypeId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");		
whereClause.append("C_"+ getDBColumnName("ProcessId") + " = ?");
whereClause.append(" AND " +"C_"+ getDBColumnName("TypeId") + " = ?");
		// With column names A and B this yields SELECT T_WorkflowProcessTypeValue.C_A,
		// T_WorkflowProcessTypeValue.C_B FROM T_WorkflowProcessTypeValue, the NOLOCK hint on SQL
		// Server, then WHERE C_A = ? AND C_B = ?.
		String sql = getSelectSql() + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			 
ps.setQueryTimeout(QUERY_TIMEOUT);
 
			int bindIndex = 1;
			
bind(ProcessId, Types.VARCHAR, ps, bindIndex++);

bind(TypeId, Types.VARCHAR, ps, bindIndex++);

			rs = ps.executeQuery();
			// The loop returns on the first row, so at most one object comes back even if several
			// rows match; an empty result falls through to null.
			while (rs.next()) {				
				WorkflowProcessTypeValue local = new WorkflowProcessTypeValue();				
				readResult(local, rs);							
				return local;
			}
			return null;
		} catch (Exception ex) {
			// The rollback flag is set before the wrapped exception leaves, and the finally block
			// still closes the result set, statement and connection.
			DatabaseContext.setRollback(true);
			throw new DatabaseException(ex);
		} finally {
			closeResultSet(rs);			
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
		
	/**
	 * Load result set into object
	 * @param m
	 * @param rs
	 */
	protected void readResult(WorkflowProcessTypeValue m, ResultSet rs) {
		// A null result set leaves m untouched instead of failing.
		if (rs == null) {
			return;
		}
		try {
			int index = 1;
			// Column 1 is ProcessId and column 2 is TypeId, as getSelectSql orders them; each raw
			// value then passes through getDBProcessVar before it is stored on m.
			m.ProcessId = rs.getString(index++);
			m.ProcessId = getDBProcessVar(m.ProcessId);
			m.TypeId = rs.getString(index++);
			m.TypeId = getDBProcessVar(m.TypeId);
		} catch (Exception ex) {
			throw new DatabaseException(ex);
		}
	}
	
	/** {@inheritDoc} */
	public int insert(WorkflowProcessTypeValue m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			 
ps.setQueryTimeout(QUERY_TIMEOUT);
 
			int bindIndex = 1;
			
// Inserts bind through bindFk, while finds, update and deletes use bind; values go in as VARCHAR,
// ProcessId then TypeId.
bindFk(m.getProcessId(), Types.VARCHAR, ps, bindIndex++);

bindFk(m.getTypeId(), Types.VARCHAR, ps, bindIndex++);

			rowsInserted = ps.executeUpdate();		
		} catch (Exception ex) {
			// Before rethrowing, the object and the error message are printed to standard output,
			// and DebugUtil.printStackTrace is given standard output as well.
			System.out.println("can't insert "+m+"\n"+ex.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(true);
			throw new DatabaseException(ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}

	/** {@inheritDoc} */	
	@SuppressWarnings("unchecked")
	public int[] insert(WorkflowProcessTypeValueSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			 
ps.setQueryTimeout(QUERY_TIMEOUT);
 
			// One prepared statement serves the whole set: each element rebinds both placeholders
			// from index 1 and is added to the batch, and a single executeBatch sends them all.
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
				WorkflowProcessTypeValue m = (WorkflowProcessTypeValue) iter.next();				
				int bindIndex = 1;
				
bindFk(m.getProcessId(), Types.VARCHAR, ps, bindIndex++);

bindFk(m.getTypeId(), Types.VARCHAR, ps, bindIndex++);

				ps.addBatch();
			}
			// The array returned is what the driver reports for the batch, one entry per element
			// in iteration order.
			rowsInserted = ps.executeBatch();
		} catch (Exception ex) {
			System.out.println("can't insert "+set);
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(true);
			throw new DatabaseException(ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}
	
	/**
	 * Perform a custom update such as "set x = ? where y = ?"
	 * @param updateClause
	 * @param params
	 * @return number of rows updated
	 */
	public int update(String updateClause, String[] 
			params) {
		// The clause is appended after the table name as given, so it must begin with SET.
		// Example: "SET C_x = ? WHERE C_y = ?" with params {"a","b"} binds a then b through the
		// JDBC template.
		return getJdbcTemplate().update("UPDATE T_WorkflowProcessTypeValue " + updateClause, params);
	}

	/** {@inheritDoc} */
	public int update(WorkflowProcessTypeValue m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			 
ps.setQueryTimeout(QUERY_TIMEOUT);
 
			int bindIndex = 1;			
			
bind(m.getProcessId(), Types.VARCHAR, ps, bindIndex++);

bind(m.getTypeId(), Types.VARCHAR, ps, bindIndex++);

			// Because the SET list assigns a column to itself, the count is the number of rows
			// matching the pair, and 0 when none does.
			rowsUpdated = ps.executeUpdate();
		} catch (Exception ex) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated;
	}
	
	/**
	 * Delete from nested dependencies first.
	 * Override and implement for classes with nested dependencies.
	 */
	@SuppressWarnings("unused")
	protected void deleteDependencies(String ProcessId, String TypeId) {
	}
	
	
	/** {@inheritDoc} */
	public void delete(String ProcessId, String TypeId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Dependencies are removed before the connection is opened; the default hook does
			// nothing, and an exception from an override is caught below like a database error,
			// setting the rollback flag.
			deleteDependencies(ProcessId, TypeId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			 
ps.setQueryTimeout(QUERY_TIMEOUT);
 
			int bindIndex = 1;
			
bind(ProcessId, Types.VARCHAR, ps, bindIndex++);

bind(TypeId, Types.VARCHAR, ps, bindIndex++);

			// The row count is discarded, so deleting a pair that does not exist completes without
			// error.
			ps.executeUpdate();
		} catch (Exception ex) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
	
	/** {@inheritDoc} */
	public void delete(WorkflowProcessTypeValue m)  {
		delete(m.getProcessId() ,m.getTypeId());
	}
	
	/** {@inheritDoc} */
	public void delete(WorkflowProcessTypeValueSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try  {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			 
ps.setQueryTimeout(QUERY_TIMEOUT);
 
			// Dependencies for each element are removed while the batch is being built, so all of
			// them run before executeBatch deletes any row of the set.
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
				WorkflowProcessTypeValue m = (WorkflowProcessTypeValue) iter.next();									
				deleteDependencies(m.getProcessId() ,m.getTypeId());
				int bindIndex = 1;
				
bind(m.getProcessId(), Types.VARCHAR, ps, bindIndex++);

bind(m.getTypeId(), Types.VARCHAR, ps, bindIndex++);

				ps.addBatch();
			}
			ps.executeBatch();
		} catch (Exception ex) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/** {@inheritDoc} */
	public void delete(String whereClause, String[] params) {
		// The clause goes straight after the table name, so it must carry its own WHERE keyword,
		// as deleteTypeIds passes it.
		StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowProcessTypeValue ");
		sb.append(whereClause);
		
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			 
ps.setQueryTimeout(QUERY_TIMEOUT);
 
			// Every parameter is bound as a string, params[i] at index i + 1; a null array binds
			// nothing.
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}
			ps.executeUpdate();
		} catch (Exception ex) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(ex);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			// The SQL is logged at debug level in finally, so it appears whether or not the delete
			// succeeded.
			logger.debug(sb.toString());
		}
	}

	/**
	 * Removes every row of the process, whatever its TypeId.
	 */
	public void deleteTypeIds(String ProcessId) {
		delete(" WHERE " + "C_"+ getDBColumnName("ProcessId") + " = ?", new String[] {ProcessId});
	}
	public void insertTypeIds(String ProcessId, String TypeIds) {
	    // Example: "A,,B" splits to A, an empty piece and B; the empty piece is skipped, so rows
	    // (ProcessId, A) and (ProcessId, B) are inserted. Pieces are not trimmed, so " B" keeps
	    // its leading space. Each insert uses its own statement, so a failure stops the loop with
	    // the earlier rows already inserted.
	    String[] data = TypeIds.split(",");
	    for (int i = 0; i < data.length; i++) {
	    	if (data[i].length() == 0) {
	    		continue;
	    	}
	      WorkflowProcessTypeValue m = new WorkflowProcessTypeValue();
	      m.setProcessId(ProcessId);	
	      m.setTypeId(data[i]);

	      // A failed insert, such as a duplicate pair, is passed on to the caller. The insert will
	      // already have set the rollback flag.
	      try {
	        insert(m);
	      } catch (DatabaseException ex) { throw ex; }
	    }
	  }
	  /**
	   * The process's type ids are replaced: all its rows are deleted first and the list is then
	   * inserted, so "A,B" leaves exactly those two rows when every insert succeeds.
	   */
	  public void updateTypeIds(String ProcessId, String TypeIds) {
	    delete(" WHERE " + "C_"+ getDBColumnName("ProcessId") + " = ?", new String[] {
	    	ProcessId
	    });
	    insertTypeIds(ProcessId, TypeIds);
	  }		

	/**
	 * Joins the process's TypeIds with commas in the order the query returns them, with no ORDER
	 * BY; a process with no rows gives an empty string, and rows A and B give "A,B".
	 */
	public String getTypeIdAsCsv(String ProcessId) {
		StringBuilder sb = new StringBuilder("SELECT ");
sb.append("C_"+ getDBColumnName("TypeId"));
		sb.append(" FROM T_WorkflowProcessTypeValue WHERE ");
sb.append("C_"+ getDBColumnName("ProcessId") + " = ?");
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		
		StringBuilder result = new StringBuilder();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			 
ps.setQueryTimeout(QUERY_TIMEOUT);
 			int bindIndex = 1;
			
bind(ProcessId, Types.VARCHAR, ps, bindIndex++);

			rs = ps.executeQuery();
			while (rs.next()) {
				// A comma goes before every value but the first, so no separator trails the
				// result.
				if (result.length() > 0) {
					result.append(",");
				}
				result.append(rs.getString(1));
			}
			return result.toString();
		} catch (Exception ex) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(ex);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Find all WorkflowProcessTypeValue objects
	 * @return WorkflowProcessTypeValueSet
	 */
	public WorkflowProcessTypeValueSet findAll() {
		// Null clause and params select every row of the table into one set.
		return find(null, null);
	}

	/**
	 * Find WorkflowProcessTypeValue objects
	 * @param whereClause
	 * @param params
	 * @return WorkflowProcessTypeValueSet
	 */	
	public WorkflowProcessTypeValueSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;		
		// A null whereClause selects the whole table; otherwise the clause, including its WHERE
		// keyword, follows the base select.
		String sql = getSelectSql() + " " + (whereClause==null?"":whereClause);
		WorkflowProcessTypeValueSet set = new WorkflowProcessTypeValueSet();
		try {
			try {
				conn = getConnection();
				ps = conn.prepareStatement(sql);				
				ps.setQueryTimeout(QUERY_TIMEOUT);
				if (params != null) {
					for (int i = 0; i < params.length; i++) {
						ps.setString(i + 1, params[i]);
					}
				}		
				rs = ps.executeQuery();
				
				long highestId = 0;
				
				while (rs.next()) {
					WorkflowProcessTypeValue local  = new WorkflowProcessTypeValue();					
					readResult(local, rs);					
					// The set is keyed by ProcessId and TypeId, so each row keeps its own entry.
					set.addWorkflowProcessTypeValue(local.getProcessId() + "," + local.getTypeId(), local);

					try {
						// The set records the largest ProcessId that parses as an int; other
						// values are skipped by the empty catch. Example: ids 7, 12 and X raise
						// the highest ID to 12 when it started lower.
						highestId = Integer.parseInt(local.getProcessId());
						if (highestId > set.getHighestID()) {
							set.setHighestID(highestId);
						}
					} catch (Exception ex) {}

				}				
			} catch (Exception ex) {
				DatabaseContext.setRollback(true);
				throw new DatabaseException(ex);
			}

		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);						
			// Timing and logging sit in finally, so the debug line with clause, params, result
			// count and elapsed milliseconds is written even when the query fails, counting only
			// the rows read before the failure.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause).append(" ");
			}
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i>0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (set != null) {
				sb.append(" # results = "+set.getLocalHashMap().size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());	

		}
		return set;
	}

	/** {@inheritDoc} */	
	public List<WorkflowProcessTypeValue> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
				
		// Query building and binding match find, but rows go into an ArrayList, so rows sharing a
		// key are all kept and no highest id is tracked.
		String sql = getSelectSql() + " " + (whereClause==null?"":whereClause);
		List<WorkflowProcessTypeValue> result = new ArrayList<WorkflowProcessTypeValue>();
		try {
			try {
				conn = getConnection();
				ps = conn.prepareStatement(sql);				
				ps.setQueryTimeout(QUERY_TIMEOUT);				
				if (params != null) {
					for (int i = 0; i < params.length; i++) {
						ps.setString(i + 1, params[i]);
					}
				}		
				rs = ps.executeQuery();			
				long highestId = 0;
				
				// A list keeps every row in result order.
				while (rs.next()) {
					WorkflowProcessTypeValue local  = new WorkflowProcessTypeValue();						
					readResult(local, rs);									
					result.add(local);					
				}				
			} catch (Exception ex) {
				DatabaseContext.setRollback(true);
				throw new DatabaseException(ex);
			}

		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);						
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause).append(" ");
			}
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i>0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (result != null) {
				sb.append(" # results = "+result.size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());	

		}
		return result;
	}

	/**
	 * Load a portion of the table data into a given map.
	 * @param map map to fill, keyed by ProcessId and TypeId
	 * @param whereClause
	 * @param params
	 * @return long max id loaded
	 */	
	@SuppressWarnings("unchecked")
	public long load(Map<String, WorkflowProcessTypeValue> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
				
		String sql = getSelectSql() + " " + (whereClause==null?"":whereClause);
		
		try {
			try {
				conn = getConnection();
				ps = conn.prepareStatement(sql);				
				ps.setQueryTimeout(QUERY_TIMEOUT);				
				if (params != null) {
					for (int i = 0; i < params.length; i++) {
						ps.setString(i + 1, params[i]);
					}
				}		
				rs = ps.executeQuery();			
				long currentHighestId = 0;
				
				// Rows go into the caller's map under the key ProcessId,TypeId, replacing any
				// entry already there; the highest numeric ProcessId is returned instead of
				// stored. Example: ProcessIds 3 and 10 return 10, and only non-numeric ids return
				// 0.
				while (rs.next()) {
					WorkflowProcessTypeValue local  = new WorkflowProcessTypeValue();						
					readResult(local, rs);									
					// The map is keyed as in find.
					map.put((local.getProcessId() + "," + local.getTypeId()), local);
					try {
						// Integer.parseInt limits ids to int range; a numeric id beyond it throws
						// NumberFormatException and is skipped like text.
						int highestId = Integer.parseInt(local.getProcessId());
						if (highestId > currentHighestId) {
							currentHighestId = highestId;
						}
					} catch (NumberFormatException e) {
						// non-numeric ids do not count toward the highest id
					}
				}				
				// The return sits inside try, yet the finally block still runs before the caller
				// gets the value, closing resources and writing the debug line.
				return currentHighestId;
			} catch (Exception ex) {
				DatabaseContext.setRollback(true);
				throw new DatabaseException(ex);
			}
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);						
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause).append(" ");
			}
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i>0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (map != null) {
				sb.append(" # results = "+map.size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());	

		}
	}

}
