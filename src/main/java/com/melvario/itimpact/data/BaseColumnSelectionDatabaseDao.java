/*
 * Reads and writes T_ColumnSelection rows over JDBC, each identified by the selection id, user id
 * and view id together. The row's column-id list is kept in step by calling the
 * column-selection-column DAO obtained from the injected factory. The four get*Sql methods build
 * the statement text, and each operation binds values in the order its SQL places the
 * placeholders. Every method opens a connection, prepares, executes, and closes everything in
 * finally. setDatabaseDaoFactory must be called before any method that reads or writes column ids,
 * or that call fails with a DatabaseException.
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

/**
 * Database access for T_ColumnSelection rows and their column id lists.
*/
public abstract class BaseColumnSelectionDatabaseDao
extends DatabaseDao
implements ColumnSelectionDbDao {
	
	/**
	 * Passed to setQueryTimeout on every statement this class prepares, so it is in seconds under
	 * JDBC; it is static and shared by all instances.
	 */
	private static int QUERY_TIMEOUT = 70;
	/**
	 * logging apparatus
	 */
	static private Logger logger = LoggerFactory.getLogger(BaseColumnSelectionDatabaseDao.class.getName());
	
	/**
	 * Source of the column-selection-column DAO that stores each selection's column ids; it is
	 * null until setDatabaseDaoFactory is called.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;
	
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}


    /**
     * The select list order, SelectionId, UserId, ViewId, Global, Name, is the order readResult
     * reads by position, so the two must change together. Callers append their own WHERE or ORDER
     * BY after the returned text.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append("T_ColumnSelection" + "." + "C_" + getDBColumnName("SelectionId"));
        sb.append(", " + "T_ColumnSelection" + "." + "C_" + getDBColumnName("UserId"));
        sb.append(", " + "T_ColumnSelection" + "." + "C_" + getDBColumnName("ViewId"));
        sb.append(", " + "T_ColumnSelection" + "." + "C_" + getDBColumnName("Global"));
        sb.append(", " + "T_ColumnSelection" + "." + "C_" + getDBColumnName("Name"));
        sb.append(" FROM T_ColumnSelection ");
        // On SQL Server the NOLOCK hint goes right after the table name, ahead of any clause a
        // caller appends.
        if (isMSSQL()) sb.append(" WITH (NOLOCK) ");
        return sb.toString();
    }

	/**
	 * The column order here fixes the bind order used by both insert methods.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO T_ColumnSelection (");
			sb.append("C_" + getDBColumnName("SelectionId"));
			sb.append(", C_" + getDBColumnName("UserId"));
			sb.append(", C_" + getDBColumnName("ViewId"));
			sb.append(", C_" + getDBColumnName("Global"));
			sb.append(", C_" + getDBColumnName("Name"));
		sb.append(") VALUES (");
			sb.append("?");
			sb.append(", ?");
			sb.append(", ?");
			sb.append(", ?");
			sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * Only Global and Name are changed; the three key columns appear in WHERE, so the placeholders
	 * run Global, Name, SelectionId, UserId, ViewId.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE T_ColumnSelection SET ");
			sb.append("C_" + getDBColumnName("Global") + " = ?");
			sb.append(", C_" + getDBColumnName("Name") + " = ?");
		sb.append(" WHERE ");
			sb.append("C_" + getDBColumnName("SelectionId") + " = ?");
			sb.append(" AND C_" + getDBColumnName("UserId") + " = ?");
			sb.append(" AND C_" + getDBColumnName("ViewId") + " = ?");
		return sb.toString();
	}
	
	/**
	 * Removes at most the row matching the full three-part key; column ids are removed separately
	 * by the callers.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM T_ColumnSelection ");
		sb.append(" WHERE ");
			sb.append("C_" + getDBColumnName("SelectionId") + " = ?");
			sb.append(" AND C_" + getDBColumnName("UserId") + " = ?");
			sb.append(" AND C_" + getDBColumnName("ViewId") + " = ?");
		return sb.toString();
	}
	 
    
    @Override
    public ColumnSelection findById(ColumnSelection columnSelection) {
        // Only the three key fields of the argument are used; its other fields are ignored.
        return findById(columnSelection.getSelectionId(), columnSelection.getUserId(), columnSelection.getViewId());
    }

    @Override
    public ColumnSelection findById(String SelectionId, String UserId, String ViewId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        // The WHERE clause matches the whole key, and only the first row returned is read.
        StringBuilder whereClause = new StringBuilder();
		whereClause.append(" WHERE ");
        whereClause.append("C_" + getDBColumnName("SelectionId")  + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("UserId")  + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("ViewId")  + " = ?");
        String sql = getSelectSql() + " " + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // Bind indexes start at 1 and increase in the same order as the WHERE placeholders.
            bind(SelectionId, 12, ps, bindIndex++);
            bind(UserId, 12, ps, bindIndex++);
            bind(ViewId, 50, ps, bindIndex++);

            rs = ps.executeQuery();
            // A missing row gives null rather than an exception.
            if (rs.next()) {
                ColumnSelection columnSelection = new ColumnSelection();
                readResult(columnSelection, rs);
                // Column ids come from a second lookup through the factory's DAO and are stored on
                // the returned object.
                columnSelection.setColumnIdList(getDatabaseDaoFactory().getColumnSelectionColumnDao().getColumnIdAsCsv(columnSelection.getSelectionId(), columnSelection.getUserId(), columnSelection.getViewId()));
                return columnSelection;
            }
            else {
                return null;
            }
        } catch (Exception e) {
            // Marks the surrounding DatabaseContext for rollback before rethrowing, so the
            // caller's transaction is not committed.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            // Runs on both return and throw, closing in the reverse order of opening.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Reads the five columns by position 1 to 5 and passes each value through getDBProcessVar
     * before storing it. A null result set leaves the object unchanged, and any read error is
     * wrapped in DatabaseException.
     */
    protected void readResult(ColumnSelection columnSelection, ResultSet rs) {
            if(rs == null) return;
            try {
				int index = 1;
				columnSelection.SelectionId = rs.getString(index++);
				columnSelection.SelectionId = getDBProcessVar(columnSelection.SelectionId);
				columnSelection.UserId = rs.getString(index++);
				columnSelection.UserId = getDBProcessVar(columnSelection.UserId);
				columnSelection.ViewId = rs.getString(index++);
				columnSelection.ViewId = getDBProcessVar(columnSelection.ViewId);
				columnSelection.Global = rs.getString(index++);
				columnSelection.Global = getDBProcessVar(columnSelection.Global);
				columnSelection.Name = rs.getString(index++);
				columnSelection.Name = getDBProcessVar(columnSelection.Name);
            }
            catch (Exception e) {
                throw new DatabaseException(e);
            }
    }

   
    @Override
    public int insert(ColumnSelection columnSelection) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;	
			// Bind order matches getInsertSql; the user id alone goes through bindFk.
			bind(columnSelection.getSelectionId(), 12, ps, bindIndex++, true);
			bindFk(columnSelection.getUserId(), 12, ps, bindIndex++);
			bind(columnSelection.getViewId(), 50, ps, bindIndex++, true);
			bind(columnSelection.getGlobal(), 5, ps, bindIndex++, true);
			bind(columnSelection.getName(), 2048, ps, bindIndex++, true);
            // The returned count covers only the T_ColumnSelection row; the column ids are written
            // after it, and a failure in either sets the rollback flag.
            rowsInserted = ps.executeUpdate();
            // insert the collection as well
            getDatabaseDaoFactory().getColumnSelectionColumnDao().insertColumnIds(columnSelection.getSelectionId(), columnSelection.getUserId(), columnSelection.getViewId(), columnSelection.getColumnIdList());
        }
		catch (Exception e) {
System.out.println("can't insert " + columnSelection + "\n" + e.getMessage());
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
    public int[] insert(ColumnSelectionSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while(iter.hasNext()) {
				ColumnSelection columnSelection = (ColumnSelection) iter.next();
				int bindIndex = 1;	
				bind(columnSelection.getSelectionId(), 12, ps, bindIndex++, true);
				bindFk(columnSelection.getUserId(), 12, ps, bindIndex++);
				bind(columnSelection.getViewId(), 50, ps, bindIndex++, true);
				bind(columnSelection.getGlobal(), 5, ps, bindIndex++, true);
				bind(columnSelection.getName(), 2048, ps, bindIndex++, true);
				 ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
			// The column ids of each selection are inserted only after executeBatch has written
			// the selection rows.
			iter = set.getAllIter();
			while(iter.hasNext()) {
				ColumnSelection columnSelection = (ColumnSelection) iter.next();
                // insert the collection as well
                getDatabaseDaoFactory().getColumnSelectionColumnDao().insertColumnIds(columnSelection.getSelectionId(), columnSelection.getUserId(), columnSelection.getViewId(), columnSelection.getColumnIdList());
            }
        }
		catch (Exception e) {
System.out.println("can't insert " + set);
DebugUtil.printStackTrace(System.out);
			// This path sets the rollback flag, like the single-row insert.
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
		// Appends the caller's text, which must start with SET, to the UPDATE and runs it through
		// getJdbcTemplate with params. Column ids are not touched, and this method sets no
		// rollback flag.
		return getJdbcTemplate().update("UPDATE T_ColumnSelection " + updateClause, params);
	}
	   
    @Override
    public int update(ColumnSelection columnSelection) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// Binding follows getUpdateSql: Global, Name, then the three key columns.
			bind(columnSelection.getGlobal(), 5, ps, bindIndex++, true);
			bind(columnSelection.getName(), 2048, ps, bindIndex++, true);
			bind(columnSelection.getSelectionId(), 12, ps, bindIndex++);
			bind(columnSelection.getUserId(), 12, ps, bindIndex++);
			bind(columnSelection.getViewId(), 50, ps, bindIndex++);
            // A count of 0 means no row had this key; the column-id update still runs afterwards.
            rowsUpdated = ps.executeUpdate();    
            // update the collection as well
            getDatabaseDaoFactory().getColumnSelectionColumnDao().updateColumnIds(columnSelection.getSelectionId(), columnSelection.getUserId(), columnSelection.getViewId(), columnSelection.getColumnIdList());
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
	 * Does nothing here; a subclass can override it to remove dependent data, and both delete
	 * paths call it before the selection row is deleted.
	 */
	protected void deleteDependencies(String SelectionId, String UserId, String ViewId) {
	}

    @Override
    public void delete(String SelectionId, String UserId, String ViewId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
			// Dependents and column ids are removed first, and the selection row last, on a
			// separate connection.
			deleteDependencies(SelectionId, UserId, ViewId);
            // delete the collection as well
            getDatabaseDaoFactory().getColumnSelectionColumnDao().deleteColumnIds(SelectionId, UserId, ViewId);
			conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(SelectionId, 12, ps, bindIndex++);
            bind(UserId, 12, ps, bindIndex++);
            bind(ViewId, 50, ps, bindIndex++);
            // The affected-row count is discarded, so deleting a missing key is not an error.
            ps.executeUpdate();
        }
        catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    @Override
    public void delete(ColumnSelection columnSelection) {
        delete(columnSelection.getSelectionId(), columnSelection.getUserId(), columnSelection.getViewId());
    }
	
    @Override
    public void delete(ColumnSelectionSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
			conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while(iter.hasNext()) {
				ColumnSelection columnSelection = (ColumnSelection) iter.next();
				deleteDependencies(columnSelection.getSelectionId(), columnSelection.getUserId(), columnSelection.getViewId());
				int bindIndex = 1;
				bind(columnSelection.getSelectionId(), 12, ps, bindIndex++);
				bind(columnSelection.getUserId(), 12, ps, bindIndex++);
				bind(columnSelection.getViewId(), 50, ps, bindIndex++);
				ps.addBatch();
                getDatabaseDaoFactory().getColumnSelectionColumnDao().deleteColumnIds(columnSelection.getSelectionId(), columnSelection.getUserId(), columnSelection.getViewId());
			}
			ps.executeBatch();
        }
        catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
    
    @Override
    public void delete(String whereClause, String[] params) {
        // The clause is appended verbatim, so it must include the WHERE keyword; column ids and
        // deleteDependencies are not involved.
        StringBuilder sb = new StringBuilder("DELETE FROM T_ColumnSelection ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    // Every parameter is bound as a string, starting at index 1.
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
            // The statement text is logged in finally, so it appears even when the delete failed.
            logger.debug(sb.toString());
        }
    }

    public ColumnSelectionSet findAll() {
        // No clause and no parameters, so every row is read.
        return find(null, null);
    }
    
    /**
     * Appends the optional clause to the select, binds params as strings, and loads each row's
     * column ids. The set's highest id is raised to any larger numeric selection id; for ids "5"
     * and "abc", "abc" fails to parse and is skipped, leaving 5.
     */
    public ColumnSelectionSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        ColumnSelectionSet set = new ColumnSelectionSet();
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
                ColumnSelection columnSelection = new ColumnSelection();
                readResult(columnSelection, rs);
                columnSelection.setColumnIdList(getDatabaseDaoFactory().getColumnSelectionColumnDao().getColumnIdAsCsv(columnSelection.getSelectionId(), columnSelection.getUserId(), columnSelection.getViewId()));
                // Keyed by selection id, user id and view id joined by commas, so every row read is
                // kept.
                set.addColumnSelection(columnSelection.getSelectionId() + "," + columnSelection.getUserId() + "," + columnSelection.getViewId(), columnSelection);
                try {
                    highestId = Integer.parseInt(columnSelection.getSelectionId());
                    if(highestId > set.getHighestID()) {
                        set.setHighestID(highestId);
                    }
                }
                catch (Exception e){}
            }
            return set;
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs); 
            closeStatement(ps);
            releaseConnection(conn);
            // The debug line joins the clause, the params separated by commas, the result count
            // and the elapsed milliseconds; params {"a","b"} with two rows gives "... a,b #
            // results = 2 took 15" for a 15 ms query.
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
            if(set != null) sb.append(" # results = " + set.getLocalHashMap().size());
            sb.append(" took " + (after - before) );
            logger.debug(sb.toString());
        }
    }

    /**
     * Same query and binding as find, but returns rows in result-set order in a list, with no
     * keying and no highest-id tracking.
     */
    public List<ColumnSelection> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<ColumnSelection> result = new ArrayList<ColumnSelection>();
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
                ColumnSelection columnSelection = new ColumnSelection();
                readResult(columnSelection, rs);
                columnSelection.setColumnIdList(getDatabaseDaoFactory().getColumnSelectionColumnDao().getColumnIdAsCsv(columnSelection.getSelectionId(), columnSelection.getUserId(), columnSelection.getViewId()));
                result.add(columnSelection);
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
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if(result != null) sb.append(" # results = " + result.size());
            sb.append(" took " + (after - before) );
            logger.debug(sb.toString());
        }
    }
    /**
     * Adds rows to the caller's map without clearing it first, so earlier entries stay and an
     * equal key is replaced.
     */
    public long load(Map<String, ColumnSelection> map, String whereClause, String[] params) {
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
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long currentHighestId = 0;
            while (rs.next()) {
                ColumnSelection columnSelection = new ColumnSelection();
                readResult(columnSelection, rs);
                // Rows are keyed as in find. The column id list is not filled in by this method.
                map.put(columnSelection.getSelectionId() + "," + columnSelection.getUserId() + "," + columnSelection.getViewId(), columnSelection);
                // Returns the largest numeric id seen, or 0 when no rows match; for ids "3", "12",
                // "7" it returns 12.
                try
                {
                    int highestId = Integer.parseInt(columnSelection.getSelectionId());
                    if(highestId > currentHighestId) {
                        currentHighestId = highestId;
                    }
                }
                catch (NumberFormatException e)
                {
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
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            // The logged count is the map's whole size, including entries that were there before
            // the call.
            if(map != null) sb.append(" # results = " + map.size());
            sb.append(" took " + (after - before) );
            logger.debug(sb.toString());
        }
    }

	@Override
	public Map getAllMap() { return getAllMap(""); }

	/**
	 * Loads all column selections matching the given where clause, grouped
	 * into one ColumnSelectionSet per user id.
	 * @return Map of user id to that user's ColumnSelectionSet.
	 */
	public Map getAllMap(String whereClause) {
		// Groups rows into one ColumnSelectionSet per user id. This relies on the appended ORDER
		// BY, because a new set starts whenever a row's user id differs from the previous row's.
		// For users A, A, B, A's set is stored when B's row appears, and B's set after the loop.
		// No parameters are bound, so the clause must carry its values inline.
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = null;
        whereClause = whereClause + " ORDER BY C_UserId";
        String sql = getSelectSql() + " " + whereClause;
        HashMap map = new HashMap();
        ColumnSelectionSet set = null;
		int numResults = 0;
		try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
            rs = ps.executeQuery();
            long highestId = 0;
            // The sentinel "-1" is what the first row's user id is compared against, so that row
            // opens the first set.
            String lastUserId = "-1";
            while (rs.next()) {
                ColumnSelection columnSelection = new ColumnSelection();
                readResult(columnSelection, rs);
                columnSelection.setColumnIdList(getDatabaseDaoFactory().getColumnSelectionColumnDao().getColumnIdAsCsv(columnSelection.getSelectionId(), columnSelection.getUserId(), columnSelection.getViewId()));
                if(!columnSelection.getUserId().equals(lastUserId)) {
                    if(set != null) {
                        map.put(lastUserId, set);
                    }
                    set = new ColumnSelectionSet();
                }
                set.addColumnSelection(columnSelection.getSelectionId() + "," + columnSelection.getUserId() + "," + columnSelection.getViewId(), columnSelection);
                try {
                    // As in find, only numeric selection ids raise the set's highest id.
                    highestId = Integer.parseInt(columnSelection.getSelectionId());
                    if(highestId > set.getHighestID()) {
                        set.setHighestID(highestId);
                    }
                }
                catch (Exception e){}
                lastUserId = columnSelection.getUserId();
                numResults++;
            }
            // The last user's set is never followed by a change of user inside the loop, so it is
            // stored here; with no rows the map stays empty.
            if(set != null) {
                map.put(lastUserId, set);
            }
            return map;
		}
		catch (Exception e) {
e.printStackTrace();
			throw new DatabaseException(e);
		}
		finally {
			closeResultSet(rs);
			closeStatement(ps);
            releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
            // numResults counts rows read across all users, and it is logged only when at least
            // one row was read.
            if(set != null) sb.append(" # results = " + numResults);
            sb.append(" took " + (after - before) );
			logger.debug(sb.toString());
		}
	}
	
}
