/*
 * Maps rows of the T_LegaResponseTypeSummaryType table, each holding only a response type id and a
 * summary type id, to LegaResponseTypeSummaryType objects and back through plain JDBC. Each public
 * method builds its SQL from the get*Sql builders and column names from getDBColumnName. It opens
 * a connection with getConnection, binds the values as strings in placeholder order, and closes
 * the result set, statement and connection in a finally block. When a failure is caught, it marks
 * the shared DatabaseContext for rollback and rethrows it as DatabaseException. The CSV helpers
 * treat all rows with one response type id as a list of summary type ids, which they read, delete
 * or rebuild.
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

public class LegaResponseTypeSummaryTypeDatabaseDao extends DatabaseDao  implements LegaResponseTypeSummaryTypeDao {
    
    /**
     * Timeout in seconds, passed to setQueryTimeout on every statement this class prepares. It
     * does not apply to update(String, String[]), which runs through getJdbcTemplate instead.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger  = LoggerFactory.getLogger(LegaResponseTypeSummaryTypeDatabaseDao.class.getName());


    private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) { this.databaseDaoFactory = databaseDaoFactory; }

	private BaseDatabaseDaoFactory getDatabaseDaoFactory()
	{
	    return databaseDaoFactory;
	}

	/**
	 * The column order here fixes the read order in readResult: response type id first, then
	 * summary type id. On SQL Server the WITH (NOLOCK) table hint is appended, so those reads do
	 * not wait on locks and may see uncommitted rows. Callers append their WHERE clause after this
	 * text, so the hint sits between the table name and the WHERE clause.
	 */
	protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_LegaResponseTypeSummaryType.C_"+getDBColumnName("LegaResponseTypeId"));
        sb.append(", T_LegaResponseTypeSummaryType.C_"+getDBColumnName("LegaSummaryTypeId"));
	    sb.append(" FROM T_LegaResponseTypeSummaryType ");
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }
	    return sb.toString();
	}


    /**
     * The two placeholders are bound in insert in the same order as the columns: response type id,
     * then summary type id.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_LegaResponseTypeSummaryType ");
        sb.append("(");
        sb.append("C_"+getDBColumnName("LegaResponseTypeId"));
        sb.append(", C_"+getDBColumnName("LegaSummaryTypeId"));
	    sb.append(")");
        sb.append(" VALUES (");
        sb.append("?");
        sb.append(", ?");
	    sb.append(")");
        return sb.toString();
    }

    /**
     * SET only assigns the response type id to itself, because both columns are key columns
     * that this statement only matches on.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_LegaResponseTypeSummaryType SET ");
        sb.append("C_"+getDBColumnName("LegaResponseTypeId")+" = C_"+getDBColumnName("LegaResponseTypeId"));
        sb.append(" WHERE ");
        // update(item) binds the placeholders in this order, response type id first, so the two
        // WHERE conditions must stay in this order.
        sb.append("C_"+getDBColumnName("LegaResponseTypeId")+" = ?");
        sb.append(" AND ");
        sb.append("C_"+getDBColumnName("LegaSummaryTypeId")+" = ?");
	    return sb.toString();
    }

    /**
     * One statement matches rows on both ids. delete(set) reuses it for every entry in its batch.
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaResponseTypeSummaryType ");
        sb.append(" WHERE ");
        sb.append("C_"+getDBColumnName("LegaResponseTypeId")+" = ?");
        sb.append(" AND ");
        sb.append("C_"+getDBColumnName("LegaSummaryTypeId")+" = ?");
	    return sb.toString();
    }

	/**
	 * Looks up the row by the two ids carried on item. A null item throws NullPointerException
	 * before any database work, so it is not wrapped in DatabaseException.
	 */
	public LegaResponseTypeSummaryType findById(LegaResponseTypeSummaryType item) {
        return findById(item.getLegaResponseTypeId(), item.getLegaSummaryTypeId());
	}

	/**
	 * Returns a new object for the first row that matches both ids, or null when no row matches.
	 * Any further matching rows are not read.
	 */
	public LegaResponseTypeSummaryType findById(String LegaResponseTypeId, String LegaSummaryTypeId) {

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_"+getDBColumnName("LegaResponseTypeId")+" = ?");
        whereClause.append(" AND ");
        whereClause.append("C_"+getDBColumnName("LegaSummaryTypeId")+" = ?");
        String sql = getSelectSql() + " " + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            // bind fills placeholders by position, so these calls must follow the order of the
            // WHERE clause above.
            bind(LegaResponseTypeId, Types.VARCHAR, ps, bindIndex++);
            bind(LegaSummaryTypeId, Types.VARCHAR, ps, bindIndex++);
            rs = ps.executeQuery();

            if (rs.next()) {
                LegaResponseTypeSummaryType local = new LegaResponseTypeSummaryType();
                readResult(local, rs);
                return local;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Setting the rollback flag on the shared DatabaseContext before rethrowing lets the
            // surrounding transaction undo earlier work. The finally block still releases the
            // statement and connection. The other catch blocks in this class follow the same
            // pattern.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }

    }



    /**
     * Reads by column position, so it depends on getSelectSql listing response type id before
     * summary type id. Each raw string is passed through getDBProcessVar before it is stored on
     * the item's fields. A null result set leaves the item unchanged. This method sets no rollback
     * flag itself. The callers' catch blocks set it when the exception reaches them.
     */
    protected void readResult(LegaResponseTypeSummaryType item, ResultSet rs)
    {
        if (rs == null)
            return;

        try {
            int index = 1;
            item.LegaResponseTypeId = rs.getString(index++);
            item.LegaResponseTypeId = getDBProcessVar(item.LegaResponseTypeId);
            item.LegaSummaryTypeId = rs.getString(index++);
            item.LegaSummaryTypeId = getDBProcessVar(item.LegaSummaryTypeId);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }

    }

    /**
     * Binds both ids with bindFk, where the update and delete methods use bind. Returns the
     * driver's count of inserted rows. On failure, the item and a stack trace are printed to
     * standard output before the rollback flag is set.
     */
    public int insert(LegaResponseTypeSummaryType item)
    {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bindFk(item.getLegaResponseTypeId(), Types.VARCHAR, ps ,bindIndex++);
            bindFk(item.getLegaSummaryTypeId(), Types.VARCHAR, ps ,bindIndex++);

            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            System.out.println("can't insert " + item + "\n" + e.getMessage());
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
     * Binds every item of the set onto one prepared statement and sends them together as a single
     * batch. The returned array holds the driver's update counts for the batch entries. An empty
     * set adds nothing to the batch.
     */
    public int[] insert(LegaResponseTypeSummaryTypeSet set)
    {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            LegaResponseTypeSummaryType item = null;
            Iterator iter = set.getAllIter();
            while (iter.hasNext())
            {
                // getAllIter yields untyped objects, so each one is cast. An entry of any other
                // type throws ClassCastException, which the catch block rethrows as
                // DatabaseException.
                item =  (LegaResponseTypeSummaryType)iter.next();

                // bindIndex restarts at 1 for each item, because every batch entry fills the same
                // two placeholders.
                int bindIndex = 1;
                bindFk(item.getLegaResponseTypeId(), Types.VARCHAR, ps ,bindIndex++);
                bindFk(item.getLegaSummaryTypeId(), Types.VARCHAR, ps ,bindIndex++);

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
	 * Appends updateClause directly after the table name, so the clause has to begin with SET and
	 * may carry its own WHERE. Runs it through the inherited JdbcTemplate with params as
	 * positional arguments. This method sets no query timeout and no rollback flag, and any
	 * exception reaches the caller as the template throws it.
	 */
	public int update(String updateClause, String[] params) {

		StringBuilder sb = new StringBuilder("UPDATE T_LegaResponseTypeSummaryType ");
	    sb.append(updateClause);

		return getJdbcTemplate().update(sb.toString(), params);

	}

	/**
	 * Runs getUpdateSql, whose SET assigns the response type id to itself, so no column value
	 * changes. The returned number is the driver's update count for rows matching both ids.
	 */
	public int update(LegaResponseTypeSummaryType item) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(item.getLegaResponseTypeId(), Types.VARCHAR, ps ,bindIndex++);
            bind(item.getLegaSummaryTypeId(), Types.VARCHAR, ps ,bindIndex++);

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
     * Protected hook that is empty here. An override runs before each row delete in delete(String,
     * String) and delete(set), receiving that row's two ids.
     */
    protected void deleteDependencies(String LegaResponseTypeId, String LegaSummaryTypeId) {
    }

	public void delete(String LegaResponseTypeId, String LegaSummaryTypeId) {
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            // The hook runs before getConnection but inside the try block. An exception thrown by
            // an override therefore still sets the rollback flag.
            deleteDependencies(LegaResponseTypeId, LegaSummaryTypeId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(LegaResponseTypeId, Types.VARCHAR, ps ,bindIndex++);
            bind(LegaSummaryTypeId, Types.VARCHAR, ps ,bindIndex++);

            // The update count is discarded, so deleting a pair that does not exist is not
            // reported as an error.
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
	}


	public void delete(LegaResponseTypeSummaryType item) {
        delete(item.getLegaResponseTypeId(), item.getLegaSummaryTypeId());
	}


	/**
	 * Builds one batch of deletes on a single statement. deleteDependencies runs for each item
	 * while the batch is being built, so all the dependency hooks finish before any row delete is
	 * sent.
	 */
	public void delete(LegaResponseTypeSummaryTypeSet set) {
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            LegaResponseTypeSummaryType item = null;
            Iterator iter = set.getAllIter();
            while (iter.hasNext())
            {
                item =  (LegaResponseTypeSummaryType)iter.next();

                deleteDependencies(item.getLegaResponseTypeId(), item.getLegaSummaryTypeId());

                int bindIndex = 1;
                bind(item.getLegaResponseTypeId(), Types.VARCHAR, ps ,bindIndex++);
                bind(item.getLegaSummaryTypeId(), Types.VARCHAR, ps ,bindIndex++);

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
	 * Appends whereClause unchanged after the table name, so the clause must begin with WHERE. An
	 * empty clause deletes every row in the table. Each param is bound as a string at position i +
	 * 1. The SQL is logged at debug level in the finally block, so it is logged when the delete
	 * fails too.
	 */
	public void delete(String whereClause, String[] params) {

		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaResponseTypeSummaryType ");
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
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            logger.debug(sb.toString());
        }

	}


	/**
	 * Removes every row for one response type id, whatever its summary type ids are.
	 */
	public void deleteLegaSummaryTypeIds(String LegaResponseTypeId)
    {
        delete(" WHERE C_"+getDBColumnName("LegaResponseTypeId")+" = ?", 
                    new String[]{LegaResponseTypeId});
    }    


	/**
	 * Empty entries are skipped, so "3,,5" inserts only 3 and 5; a failed insert, such as a
	 * duplicate pair, is rethrown to the caller and stops the loop.
	 */
	public void insertLegaSummaryTypeIds(String LegaResponseTypeId, String LegaSummaryTypeIds) 
    {
        // split drops trailing empty strings, so "3,5," yields two entries. A leading comma yields
        // an empty first entry, which the length check skips. Entries are not trimmed, so " 5" is
        // stored with its space. A null csv throws NullPointerException.
        String[] data = LegaSummaryTypeIds.split(",");
        for (int i = 0; i<data.length; i++)
        {
            if (data[i].length() == 0) continue;
            LegaResponseTypeSummaryType item = new LegaResponseTypeSummaryType();
            item.setLegaResponseTypeId(LegaResponseTypeId);
            item.setLegaSummaryTypeId(data[i]);
            try {
                insert(item);
            } catch (DatabaseException e) {
                throw e;
            }
        }
        
    }

	/**
	 * Replaces the whole list for one response type id. Deleting first means ids left out of the
	 * csv disappear and ids kept in it are not inserted twice. Example: existing rows 3 and 4 with
	 * csv "4,5" end as rows 4 and 5. An empty csv leaves no rows for the id, because "" splits to
	 * one empty entry, which is skipped.
	 */
	public void updateLegaSummaryTypeIds(String LegaResponseTypeId, String LegaSummaryTypeIds) 
    {
        delete(" WHERE C_"+getDBColumnName("LegaResponseTypeId")+" = ?", 
                    new String[]{LegaResponseTypeId});

        insertLegaSummaryTypeIds(LegaResponseTypeId, LegaSummaryTypeIds);

    }

    /**
     * Joins the summary type ids of all rows for one response type id with commas, in the order
     * the database returns them, since there is no ORDER BY. For example, rows 4 and 5 give "4,5",
     * and no rows give "". This query skips the NOLOCK hint that getSelectSql adds. It also stores
     * values as read, without getDBProcessVar.
     */
    public String getLegaSummaryTypeIdAsCsv(String LegaResponseTypeId)
    {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("C_"+getDBColumnName("LegaSummaryTypeId"));
        sb.append(" FROM T_LegaResponseTypeSummaryType WHERE ");
        sb.append("C_"+getDBColumnName("LegaResponseTypeId")+" = ?");
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        StringBuilder result = new StringBuilder();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(LegaResponseTypeId, Types.VARCHAR, ps ,bindIndex++);

            rs = ps.executeQuery();

            while (rs.next()) {
                // A comma goes before every value except the first, so the output has no leading
                // or trailing separator.
                if (result.length() > 0)
                {
                    result.append(",");
                }
                result.append(rs.getString(1));
            }

            return result.toString();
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
     * A null clause and null params select every row in the table.
     */
    public LegaResponseTypeSummaryTypeSet findAll() {
	    return find(null, null);
	}

	/**
	 * Appends whereClause to the select SQL, treating null as empty, and binds params as strings
	 * in order. Each row goes into a set keyed by "responseTypeId,summaryTypeId". The set also
	 * records the largest response type id that parses as an int.
	 */
	public LegaResponseTypeSummaryTypeSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        LegaResponseTypeSummaryTypeSet set = new LegaResponseTypeSummaryTypeSet();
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

            LegaResponseTypeSummaryType local = null;
            long highestId = 0;
            while (rs.next()) {
                local =  new LegaResponseTypeSummaryType();
                readResult(local, rs);
                // The set is keyed by response type id and summary type id, so each row keeps its
                // own entry.
                set.addLegaResponseTypeSummaryType(local.getLegaResponseTypeId() + "," + local.getLegaSummaryTypeId(), local);

                try {
                    // An id that is not numeric throws NumberFormatException, which is swallowed,
                    // so that row is not compared. The set's highest id is only raised, never
                    // lowered.
                    highestId = Integer.parseInt(local.getLegaResponseTypeId());
                    if (highestId > set.getHighestID())
                        set.setHighestID(highestId);
                }  catch (Exception e) {}
            }
            return set;
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // Timing and the result count are logged in the finally block. A failed query is
            // therefore still logged, with the count of rows added before the error.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0)
                        sb.append(",");
                    sb.append(params[i]);
                }
            }
            if (set != null)
                sb.append(" # results = " + set.getLocalHashMap().size());
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

	/**
	 * Runs the same query and binding as find, but keeps rows in a list in result order. Rows with
	 * the same pair of ids each stay in the list, and no highest id is tracked.
	 */
	public List<LegaResponseTypeSummaryType> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<LegaResponseTypeSummaryType> result = new ArrayList<LegaResponseTypeSummaryType>();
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
            LegaResponseTypeSummaryType local = null;
            long highestId = 0;
            while (rs.next()) {
                 local =  new LegaResponseTypeSummaryType();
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
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0)
                        sb.append(",");
                    sb.append(params[i]);
                }
            }
            if (result != null)
                sb.append(" # results = " + result.size());
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }


    /**
     * Puts each row into the caller's map under the key "responseTypeId,summaryTypeId", replacing
     * any entry already stored under that key. Returns the largest response type id that parses as
     * an int, or 0 when none does. Example: ids "7", "12" and "x" return 12. The logged result
     * count is the map's total size, which includes entries that were there before the call.
     */
    public long load(Map<String, LegaResponseTypeSummaryType> map, String whereClause, String[] params) {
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
            LegaResponseTypeSummaryType local = null;
            long currentHighestId = 0;
            while (rs.next()) {
                local =  new LegaResponseTypeSummaryType();
                readResult(local, rs);
                map.put(local.getLegaResponseTypeId() + "," + local.getLegaSummaryTypeId(), local);

                try {
                    int highestId = Integer.parseInt(local.getLegaResponseTypeId());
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
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0)
                        sb.append(",");
                    sb.append(params[i]);
                }
            }
            if (map != null)
                sb.append(" # results = " + map.size());
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

}
