/*
 * Reads and writes GroupValue rows in the T_GroupValue table, using GroupId as the key. The
 * get*Sql builders turn the GroupId, GroupValue and Description columns into physical names
 * through getDBColumnName. Each data method follows the same steps: get a connection, prepare a
 * statement with the shared timeout, bind parameters in placeholder order, execute, and close the
 * result set, statement and connection in a finally block. On failure, every method except
 * update(String, String[]) sets the rollback flag on DatabaseContext and rethrows as
 * DatabaseException. getNextId needs the factory to have been set with setDatabaseDaoFactory
 * first.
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

public abstract class BaseGroupValueDatabaseDao extends DatabaseDao implements GroupValueDbDao {

    /**
     * Passed to setQueryTimeout on each statement this class prepares, so JDBC reads it as
     * seconds.
     */
    private static int QUERY_TIMEOUT = 70;

    private static Logger logger = LoggerFactory.getLogger(BaseGroupValueDatabaseDao.class.getName());

	/**
	 * Injected dependency; getNextId dereferences it without a check, so it must be set before ids
	 * are requested.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
    
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}
    /**
     * Asks the factory for the next id under the "GroupValue" key.
     */
    public String getNextId() {
        return getDatabaseDaoFactory().getNextId("GroupValue");
    }

    /**
     * The column order here (GroupId, GroupValue, Description) is the positional order readResult
     * reads, so the two must change together. The string stops after the table name so callers can
     * append their own WHERE clause.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append("T_GroupValue.C_" + getDBColumnName("GroupId"));
		sb.append(", T_GroupValue.C_" + getDBColumnName("GroupValue"));
		sb.append(", T_GroupValue.C_" + getDBColumnName("Description"));
		sb.append(" FROM T_GroupValue ");

		// Add NOLOCK Hint - only for MSSQL
		if (isMSSQL()) {
			// Placed after the table name and before any WHERE clause that callers append.
			sb.append(" WITH (NOLOCK) ");
		}
		
        return sb.toString();
    }

    /**
     * insert binds its three placeholders in this same column order.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO T_GroupValue (");
        sb.append("C_" + getDBColumnName("GroupId"));
		sb.append(", C_" + getDBColumnName("GroupValue"));
		sb.append(", C_" + getDBColumnName("Description"));
		sb.append(") VALUES (");
        sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");
        return sb.toString();
    }

    /**
     * The two SET placeholders come first and the GroupId key comes last, and update(GroupValue)
     * binds them in that order.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE T_GroupValue SET ");
        sb.append("C_" + getDBColumnName("GroupValue") + " = ?");
		sb.append(", C_" + getDBColumnName("Description") + " = ?");
		sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("GroupId") + " = ?");
        return sb.toString();
    }

    /**
     * The single GroupId placeholder is shared by delete(String) and the batched
     * delete(GroupValueSet).
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM T_GroupValue ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("GroupId") + " = ?");
        return sb.toString();
    }

    public GroupValue findById(GroupValue m) {
        return findById(m.getGroupId());
    }

    /**
     * Returns null when no row matches; otherwise only the first row is read, because rs.next() is
     * called once.
     */
    public GroupValue findById(String GroupId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("GroupId") + " = ?");
		String sql = getSelectSql() + " " + whereClause.toString();
        
        try {
        	conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // JDBC parameter indexes are one-based, so binding starts at 1.
            bind(GroupId, 12, ps, bindIndex++);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            GroupValue local = new GroupValue();
            readResult(local, rs);
            return local;
        } catch (Exception e) {            
	        // Sets the rollback flag before wrapping the error; the finally block still closes
	        // every resource.
	        DatabaseContext.setRollback(Boolean.TRUE);
            throw (new DatabaseException(e));
        } finally {
			// Resources are released in reverse order of acquisition: result set, statement,
			// connection.
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
        }
    }

    /**
     * Reads columns by position, so the index order must match getSelectSql. Each raw value passes
     * through getDBProcessVar before it is stored. A null result set leaves m unchanged.
     */
    protected void readResult(GroupValue m, ResultSet rs) {
        if (rs == null) {
            return;
        }
        try {
            int index = 1;
            m.GroupId = rs.getString(index++);
			m.GroupId = getDBProcessVar(m.GroupId);
			m.GroupValue = rs.getString(index++);
			m.GroupValue = getDBProcessVar(m.GroupValue);
			m.Description = rs.getString(index++);
			m.Description = getDBProcessVar(m.Description);
        } catch (Exception e) {
            throw (new DatabaseException(e));
        }
    }

    /**
     * Returns the driver's update count for the single INSERT. Non-key values are bound with the
     * trailing true flag, as in update.
     */
    public int insert(GroupValue m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
        	conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(m.getGroupId(), 12, ps, bindIndex++, true);
			bind(m.getGroupValue(), 250, ps, bindIndex++, true);
			bind(m.getDescription(), 1024, ps, bindIndex++, true);
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            // Writes the failing object and message to standard output before it sets rollback and
            // rethrows.
            System.out.println("can't insert " + m + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
    	    DatabaseContext.setRollback(Boolean.TRUE);
            throw (new DatabaseException(e));
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
        }
        return rowsInserted;
    }

    /**
     * Reuses one prepared INSERT for every member of the set. bindIndex resets to 1 on each pass
     * because each addBatch captures a complete parameter set.
     */
    public int[] insert(GroupValueSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
        	conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                GroupValue m = (GroupValue)iter.next();
                int bindIndex = 1;
                bind(m.getGroupId(), 12, ps, bindIndex++, true);
				bind(m.getGroupValue(), 250, ps, bindIndex++, true);
				bind(m.getDescription(), 1024, ps, bindIndex++, true);
                ps.addBatch();
            }
            // Returns the per-row counts from executeBatch. Like the single-row insert, this
            // catch sets the rollback flag.
            rowsInserted = ps.executeBatch();
        } catch (Exception e) {
            System.out.println("can't insert " + set);
            DebugUtil.printStackTrace(System.out);            
    	    DatabaseContext.setRollback(Boolean.TRUE);
            throw (new DatabaseException(e));
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
        }
        return rowsInserted;
    }
    
	/**
	 * updateClause is appended straight after the table name, so it must start with SET. params
	 * are bound positionally through getJdbcTemplate instead of the connection helpers, so the
	 * timeout and rollback handling used elsewhere are not applied in this method.
	 */
	public int update(String updateClause, String[] params) {
		return getJdbcTemplate().update("UPDATE T_GroupValue " + updateClause, (Object[])params);
	}
	
    /**
     * Returns the update count, which is 0 when no row has the given GroupId.
     */
    public int update(GroupValue m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
		Connection conn = null;
        try {
        	conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(m.getGroupValue(), 250, ps, bindIndex++, true);
			bind(m.getDescription(), 1024, ps, bindIndex++, true);
            // The key is bound last to match the WHERE placeholder in getUpdateSql.
            bind(m.getGroupId(), 12, ps, bindIndex++);
            rowsUpdated = ps.executeUpdate();
        } catch (Exception e) {
    	    DatabaseContext.setRollback(Boolean.TRUE);
            throw (new DatabaseException(e));
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
        }
        return rowsUpdated;
    }

    /**
     * The body is empty. Both delete(String) and delete(GroupValueSet) call it before the matching
     * row is deleted, so a subclass can override it to remove dependent rows first.
     */
    protected void deleteDependencies(String GroupId) {

    }
    
    public void delete(String GroupId) {
        PreparedStatement ps = null;
		Connection conn = null;
        try {
            // Runs before the connection is taken, so dependent rows are handled first. An
            // exception thrown here also sets the rollback flag.
            deleteDependencies(GroupId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(GroupId, 12, ps, bindIndex++);
            ps.executeUpdate();
        } catch (Exception e) {
    	    DatabaseContext.setRollback(Boolean.TRUE);
            throw (new DatabaseException(e));
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
        }
    }

    public void delete(GroupValue m) {
        delete(m.getGroupId());
    }

    /**
     * deleteDependencies runs for every member while the batch is built, so all dependency deletes
     * happen before any batched DELETE executes.
     */
    public void delete(GroupValueSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                GroupValue m = (GroupValue)iter.next();
                deleteDependencies(m.getGroupId());
                int bindIndex = 1;
                bind(m.getGroupId(), 12, ps, bindIndex++);
                ps.addBatch();
            }
            ps.executeBatch();
        } catch (Exception e) {
    	    DatabaseContext.setRollback(Boolean.TRUE);
            throw (new DatabaseException(e));
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
        }
    }

    /**
     * whereClause is appended verbatim after the table name, so it must contain the WHERE keyword
     * itself. Each param is bound as a string at position i + 1, and null params binds nothing.
     */
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM T_GroupValue ");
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
    	    DatabaseContext.setRollback(Boolean.TRUE);
            throw (new DatabaseException(e));
        } finally {
			closeStatement(ps);
			releaseConnection(conn);
            // Runs in finally, so the statement text is logged on failure too.
            logger.debug(sb.toString());
        }
    }

    /**
     * Null clause and null params select every row.
     */
    public GroupValueSet findAll() {
		return find(null, null);
    }
    
    /**
     * Fills a GroupValueSet keyed by GroupId and records in it the highest numeric id it sees. For
     * example, ids "3", "10" and "abc" leave the highest ID at 10.
     */
    public GroupValueSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
		ResultSet rs = null;
		// A null whereClause leaves only a trailing space after the base SELECT.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		GroupValueSet set = new GroupValueSet();
		long highestId;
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
            highestId = 0;
            while (rs.next()) {
                GroupValue local = new GroupValue();
                readResult(local, rs);
				set.addGroupValue(local.getGroupId(), local);
                // Non-numeric ids are skipped when tracking the highest id.
                try {
                    // Integer.parseInt also throws for ids outside the int range, so such ids are
                    // skipped like non-numeric ones.
                    highestId = Integer.parseInt(local.getGroupId());
                    if (highestId > set.getHighestID()) {
                        set.setHighestID(highestId);
                    }
                } catch (Exception nfe) {
                    // GroupId is a string but not a number
                }
            }
            return set;
        } catch (Exception e) {
    	    DatabaseContext.setRollback(Boolean.TRUE);
            throw (new DatabaseException(e));
        } finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// Builds the debug line from the clause, comma-separated params, result count and
			// elapsed milliseconds. For example, clause "WHERE C_x = ?" with param "7" and one row
			// gives "WHERE C_x = ? 7 # results = 1 took 5" when the query took 5 ms.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i = 0; i < params.length; i++) {					
					if (i > 0) sb.append(",");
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
     * Method to find a list of records for a given WHERE clause and parameters.
     * The caller may pass in <code>null</code> for both parameters; otherwise
     * the params parameter should be an array of non-null Strings.
     */
    public List<GroupValue> findList(String whereClause, String[] params) {
        // Runs the same query path as find, but keeps every row in result-set order in a List and
        // does not track a highest id.
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<GroupValue> result = new ArrayList<GroupValue>();
		long highestId;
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
			highestId = 0;
			while (rs.next()) {
				GroupValue local = new GroupValue();
				readResult(local, rs);
				result.add(local);
			}
			return result;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw (new DatabaseException(e));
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
					if (i > 0) sb.append(",");
					sb.append(params[i]);
				}
			}
			// result is assigned at declaration, so the count is always appended.
			if (result != null) {
				sb.append(" # results = " + result.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}
    
    /**
     * Puts rows into the caller's map keyed by GroupId, so a later row with the same key replaces
     * an earlier one. map must be non-null because put is called on it. Returns the highest
     * numeric id among the rows read in this call, or 0 when there are none; entries already in
     * the map do not affect it.
     */
    public long load(Map<String,GroupValue> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		long currentHighestId;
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
            currentHighestId = 0;
            while (rs.next()) {
                GroupValue local = new GroupValue();
                readResult(local, rs);
				map.put(local.getGroupId(), local);
                try {
                    int highestId = Integer.parseInt(local.getGroupId());
                    if (highestId > currentHighestId) {
                        currentHighestId = highestId;
                    }
                } catch (NumberFormatException e) {
                    // non-numeric ids do not count toward the highest id
                }
            }
        } catch (Exception e) {
    	    DatabaseContext.setRollback(Boolean.TRUE);
            throw (new DatabaseException(e));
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
					if (i > 0) sb.append(",");
					sb.append(params[i]);
				}
			}
			// Reports the map's total size, which includes any entries the caller had already put
			// in it.
			if (map != null) {
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
        }
        // Reached only when the try block completes, because every failure path rethrows.
        return currentHighestId;
    }
}
