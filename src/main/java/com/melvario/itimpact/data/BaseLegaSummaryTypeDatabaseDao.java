/*
 * Reads and writes rows of the T_LegaSummaryType table, which holds an id column and a name
 * column, through JDBC prepared statements. Four builder methods produce the SELECT, INSERT,
 * UPDATE and DELETE text, with column names resolved through getDBColumnName. Most data methods
 * follow the same sequence: take a connection, prepare one of those strings, bind values, execute,
 * and in finally close the result set and statement and release the connection. On failure they
 * set the shared DatabaseContext rollback flag and rethrow as DatabaseException. Every read path
 * maps rows through readResult, which depends on the column order fixed by getSelectSql, and
 * subclasses can hook deleteDependencies to run before an id is deleted.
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

public abstract class BaseLegaSummaryTypeDatabaseDao extends DatabaseDao implements LegaSummaryTypeDbDao {
	/**
	 * Passed to setQueryTimeout on every statement built here. JDBC reads the value as seconds, so
	 * each statement may run up to 70 seconds before the driver cancels it.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BaseLegaSummaryTypeDatabaseDao.class.getName());

    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }

	/**
	 * Selects the id first and the name second, and readResult reads by position 1 and 2, so
	 * reordering these columns breaks every read. Callers append their WHERE text after this
	 * string, which is why the NOLOCK hint, added only when isMSSQL() is true, sits directly after
	 * the table name.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_LegaSummaryType.C_" + getDBColumnName("LegaSummaryTypeId") );
		sb.append(", T_LegaSummaryType.C_" + getDBColumnName("Name") );
		sb.append(" FROM T_LegaSummaryType ");
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}
	
	/**
	 * The placeholders follow the column order, id then name, which is the order both insert
	 * methods bind in.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaSummaryType (");
		sb.append("C_" + getDBColumnName("LegaSummaryTypeId") );
		sb.append(", C_" + getDBColumnName("Name") );
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?" );
		sb.append( ")" );
		return sb.toString();

	}

	/**
	 * Name is the first placeholder and the id the second, so update(m) binds in the reverse order
	 * from insert.
	 */
	protected String getUpdateSql() {

		StringBuilder sb = new StringBuilder("UPDATE T_LegaSummaryType SET ");
		sb.append("C_" + getDBColumnName("Name") + " = ?");
		sb.append( " WHERE ");
		sb.append("C_" + getDBColumnName("LegaSummaryTypeId") + " = ?");

		return sb.toString();
		
	}

	/**
	 * The single placeholder is the id. Both delete(String) and the batch
	 * delete(LegaSummaryTypeSet) reuse this text.
	 */
	protected String getDeleteSql() {

		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaSummaryType ");
		sb.append( " WHERE ");
		sb.append("C_" + getDBColumnName("LegaSummaryTypeId") + " = ?");

		return sb.toString();

	}

	/**
	 * Delegates using the id of m, so m must not be null.
	 */
	@Override
	public LegaSummaryType findById(LegaSummaryType m) {
		return this.findById(m.getLegaSummaryTypeId());
	}

	@Override
	public LegaSummaryType findById(String LegaSummaryTypeId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		
		// Produces a query like SELECT id, name FROM T_LegaSummaryType [WITH (NOLOCK)] WHERE C_<id
		// column> = ? with one parameter.
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("LegaSummaryTypeId") + " = ?"); //LegaSummaryTypeId
		
		String sql = getSelectSql() + " " + whereClause.toString();
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT); //Set query timeout
			
			//Bind the variables to the PreparedStatement
			int bindIndex = 1;
			bind(LegaSummaryTypeId, 12, ps, bindIndex++); 
			
			rs = ps.executeQuery();
			
			// Only the first row is read, so any further rows with the same id are ignored. When
			// there is no match the caller gets null, not an exception.
			if(rs.next()) {
				LegaSummaryType local = new LegaSummaryType();
				this.readResult(local, rs);
				return local;
				
			} else {
				//Didn't find it
				return null;
				
			}
			
		} catch (Exception e) {
			// The flag is set before the exception leaves, and the finally block still closes the
			// result set and statement and releases the connection.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
			
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			
		}
		
	}

	/**
	 * Copies columns 1 and 2 by position into m's fields, passing each value through
	 * getDBProcessVar. A null result set leaves m untouched. Errors are wrapped without setting
	 * the rollback flag here, but the callers' catch blocks set it and wrap the exception again.
	 */
	protected void readResult(LegaSummaryType m, ResultSet rs) {
		if (rs == null) {
			return;
		}
		try {
			int index = 1;
			m.LegaSummaryTypeId = rs.getString(index++);
			m.LegaSummaryTypeId = getDBProcessVar(m.LegaSummaryTypeId);
			m.Name = rs.getString(index++);
			m.Name = getDBProcessVar(m.Name);
		} catch(Exception e) {
			throw new DatabaseException(e) ;
		}
	}

    /**
     * Returns the count from executeUpdate. The id and name are both bound with the trailing true
     * argument, whereas the key in WHERE clauses is bound without it.
     */
    @Override
	public int insert(LegaSummaryType m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(this.getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT); //Set query timeout

			//Bind the variables to the PreparedStatement
			int bindIndex = 1;
			bind(m.getLegaSummaryTypeId(), 12, ps, bindIndex++, true);
			bind(m.getName(), 255, ps, bindIndex++, true);
			
			rowsInserted = ps.executeUpdate();
		} catch(Exception e) {
			// The failing object and message are printed to standard output before the rollback
			// flag is set and the exception is rethrown.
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
     * Reuses one prepared statement for every element, rebinding positions 1 and 2 before each
     * addBatch. Nothing reaches the database until executeBatch, whose array holds one count per
     * element in iteration order. A bind failure partway through therefore means no rows are sent
     * at all.
     */
    @Override
	public int[] insert(LegaSummaryTypeSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(this.getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT); //Set query timeout

			Iterator iter = set.getAllIter();
			LegaSummaryType m = null;
			while (iter.hasNext()) {
				m = (LegaSummaryType)iter.next();
  
				//Bind the variables to the PreparedStatement
				int bindIndex = 1;
				bind(m.getLegaSummaryTypeId(), 12, ps, bindIndex++, true);
				bind(m.getName(), 255, ps, bindIndex++, true);
				
				ps.addBatch();
			}
			rowsInserted = ps.executeBatch();
		} catch(Exception e) {
			// Like the other write paths, this one sets the rollback flag before
			// throwing.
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
     * Bypasses the connection handling above and never sets the rollback flag. updateClause is
     * appended verbatim after the table name, so it must begin with SET and use physical column
     * names; for example, "SET C_x = ? WHERE C_y = ?" with params {"a", "1"}.
     */
    @Override
    public int update(String updateClause, String[] params) {
		return getJdbcTemplate().update("UPDATE T_LegaSummaryType " + updateClause, params);
    }

    /**
     * Returns the number of rows changed, which is 0 with no exception when no row has that id.
     */
    @Override
    public int update(LegaSummaryType m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(this.getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT); //Set query timeout

			//Bind the variables to the PreparedStatement
			int bindIndex = 1;
			bind(m.getName(), 255, ps, bindIndex++, true);
			bind(m.getLegaSummaryTypeId(), 12, ps, bindIndex++);
		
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
	 * Empty by default. Both the single and the batch delete call it before removing the row, so
	 * overrides can remove anything that must be gone first.
	 */
	protected void deleteDependencies(String LegaSummaryTypeId) {
	}

    @Override
	public void delete(String LegaSummaryTypeId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Runs before the connection is taken. An exception thrown here lands in the same
			// catch block, so it also sets the rollback flag.
			this.deleteDependencies(LegaSummaryTypeId);
			
			conn = getConnection();
			ps = conn.prepareStatement(this.getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT); //Set query timeout

			//Bind the variables to the PreparedStatement
			int bindIndex = 1;
			bind(LegaSummaryTypeId, 12, ps, bindIndex++);
			
			// The affected-row count is discarded, so deleting an id that does not exist passes
			// silently.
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
	public void delete(LegaSummaryType m) {
		this.delete(m.getLegaSummaryTypeId());
	}

    @Override
	public void delete(LegaSummaryTypeSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(this.getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT); //Set query timeout

			Iterator iter = set.getAllIter();
			LegaSummaryType m = null;
			while (iter.hasNext()) {
				m = (LegaSummaryType)iter.next();
				
				// Dependencies are removed immediately for each element, while the row deletes
				// wait until executeBatch. If the batch fails, the dependency work has already
				// run, and undoing it is left to the rollback flag.
				this.deleteDependencies(m.getLegaSummaryTypeId());

				int bindIndex = 1;
				bind(m.getLegaSummaryTypeId(), 12, ps, bindIndex++);
				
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
     * whereClause is appended verbatim and must include the WHERE keyword. Each params entry is
     * bound as a string from position 1 upward.
     */
    @Override
    public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaSummaryType ");
		sb.append(whereClause);
		
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT); //Set query timeout
			
			if(params != null) {
				for (int i = 0; i < params.length; i++) {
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
			// Placed in finally, so the statement text is logged at debug level whether the delete
			// succeeded or failed.
			logger.debug(sb.toString());
		}
	}

    public LegaSummaryTypeSet findAll() {
		// With no where clause and no params, this runs the bare select and returns every row.
		return this.find(null, null);
    }

	/**
	 * Builds a set keyed by id and records in it the highest numeric id seen.
	 */
	public LegaSummaryTypeSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = getSelectSql() + " " + (whereClause == null?"":whereClause);
		LegaSummaryTypeSet set = new LegaSummaryTypeSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT); //Set query timeout
			
			if(params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			
			rs = ps.executeQuery();
			LegaSummaryType local = null;
			long highestId = 0;
			
			while(rs.next()) {
				local = new LegaSummaryType();
				this.readResult(local, rs);
				set.addLegaSummaryType(local.getLegaSummaryTypeId(), local);
				
				//See if this has the highest number for an id
				try {
					// Numeric ids raise the set's highest id. Ids that are non-numeric or outside
					// int range throw and are skipped. For example, rows "3", "10" and "X" leave
					// the highest id at 10.
					highestId = Integer.parseInt(local.getLegaSummaryTypeId());
					if (highestId > set.getHighestID()) {
						set.setHighestID(highestId);
					}
				} catch(Exception nfe) {
					//Non-numeric id, skipped for the highest id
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
			// Builds the debug line from the where clause, the params joined by commas, the row
			// count and the elapsed milliseconds. For example, it might read "WHERE C_Name = ? a #
			// results = 2 took 5". After a failure, the count covers only the rows read before the
			// error.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if(whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i = 0 ; i < params.length ; i++) {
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
		
    }
    
    /**
     * Unlike find, this keeps every row in query order, including rows with repeated ids, and
     * tracks no highest id.
     */
    public List<LegaSummaryType> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "":whereClause);
		List<LegaSummaryType> result = new ArrayList<LegaSummaryType>();
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);  //Set query timeout
			
			if(params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			
			rs = ps.executeQuery();
			LegaSummaryType local = null;
			long highestId = 0;
			
			while(rs.next()) {
				local = new LegaSummaryType();
				this.readResult(local, rs);
				
				result.add( local );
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
			if(whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i = 0 ; i < params.length ; i++) {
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
    }
    
	/**
	 * Adds rows into the caller's map without clearing it first. A row whose id is already present
	 * replaces the earlier entry, and the logged count includes entries that were there before the
	 * call. Returns the highest numeric id read, or 0 when there are no rows or none of the ids
	 * are numeric.
	 */
	public long load(Map<String, LegaSummaryType> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "":whereClause);
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT); //Set query timeout
			
			if(params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			
			rs = ps.executeQuery();
			LegaSummaryType local = null;
			long currentHighestId = 0;
			int highestId = -1;
			
			while(rs.next()) {
				local = new LegaSummaryType();
				this.readResult(local, rs);
				
				map.put(local.getLegaSummaryTypeId(), local);

				//See if this has the highest number for an id
				try {
					// An int result compared against a long. Only NumberFormatException is caught
					// here, so other exceptions still reach the outer catch.
					highestId = Integer.parseInt(local.getLegaSummaryTypeId());
					if (highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				} catch(NumberFormatException nfe) {
					//Non-numeric id, skipped for the highest id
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
			if(whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i = 0 ; i < params.length ; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (map != null) {
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
    }

}
