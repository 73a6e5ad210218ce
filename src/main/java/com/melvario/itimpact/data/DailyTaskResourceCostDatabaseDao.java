/*
 * Reads and writes DailyTaskResourceCost rows in the T_DailyTaskResourceCost table over JDBC,
 * keyed by the three strings ProjectId, ComponentId and ResourceId. The protected get*Sql builders
 * produce the statement text, taking column names from getDBColumnName. Most public methods take a
 * connection from getConnection, bind parameters, run the statement and close the statement and
 * connection in a finally block. readResult depends on the column order of getSelectSql. On
 * failure these methods flag DatabaseContext for rollback and rethrow as the unchecked
 * DatabaseException.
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

/**
 * This class abstracts away database I/O
 *
 */
public class DailyTaskResourceCostDatabaseDao
    extends DatabaseDao
    implements DailyTaskResourceCostDao {

    /**
     * Timeout in seconds passed to setQueryTimeout on every statement this class prepares itself.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(DailyTaskResourceCostDatabaseDao.class.getName());

    private BaseDatabaseDaoFactory databaseDaoFactory;
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }


    /**
     * Sql select string
     *
     * @return select sql
     */
    protected String getSelectSql() {

        // build sql string
        StringBuilder sb = new StringBuilder("SELECT ");
        // The columns are listed in the order in which readResult reads them by position, so
        // reordering them here shifts every field read back.
        sb.append("T_DailyTaskResourceCost.C_" + getDBColumnName("ProjectId"));
        sb.append(", T_DailyTaskResourceCost.C_" + getDBColumnName("ComponentId"));
        sb.append(", T_DailyTaskResourceCost.C_" + getDBColumnName("ResourceId"));
        sb.append(", T_DailyTaskResourceCost.C_" + getDBColumnName("Date"));
        sb.append(", T_DailyTaskResourceCost.C_" + getDBColumnName("Cost"));
        sb.append(" FROM T_DailyTaskResourceCost ");
        // On SQL Server the NOLOCK table hint goes after the table name and before any WHERE
        // clause that callers append, so reads do not wait on locks and may see uncommitted rows.
        if (isMSSQL())
            sb.append(" WITH (NOLOCK) ");

        return sb.toString();
    }

    /**
     * Sql insert string
     *
     * @return insert sql
     */
    protected String getInsertSql() {

        // build sql string
        StringBuilder sb = new StringBuilder("INSERT INTO T_DailyTaskResourceCost (");
        sb.append("C_" + getDBColumnName("ProjectId"));
        sb.append(", C_" + getDBColumnName("ComponentId"));
        sb.append(", C_" + getDBColumnName("ResourceId"));
        sb.append(", C_" + getDBColumnName("Date"));
        sb.append(", C_" + getDBColumnName("Cost"));
        sb.append(") VALUES (");
        // There is one placeholder per column, and both insert methods bind values in this same
        // column order.
        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * Sql update string
     *
     * @return update sql
     */
    protected String getUpdateSql() {

        // build sql string
        StringBuilder sb = new StringBuilder("UPDATE T_DailyTaskResourceCost SET ");        sb.append("C_" + getDBColumnName("Date") + " = ?");
        sb.append(", C_" + getDBColumnName("Cost") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
        return sb.toString();
    }

    /**
     * Sql to delete string
     *
     * @return delete sql
     */
    protected String getDeleteSql() {

        // build sql string
        StringBuilder sb = new StringBuilder("DELETE FROM T_DailyTaskResourceCost ");
        // Matches a single row by its full three-part key; both delete methods that take keys bind
        // them in this order.
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
        return sb.toString();
    }

    /**
     * Find m by id
     *
     * @param m
     * @return m found
     */
    public DailyTaskResourceCost findById(DailyTaskResourceCost m) {
        // Only the key fields of m are used; the result is a new instance read from the database,
        // and m itself is not changed.
        return findById(m.getProjectId(), m.getComponentId(), m.getResourceId());
    }

    /**
     * Find m by id
     *
     * @return m found
     */
    public DailyTaskResourceCost findById(String ProjectId, String ComponentId, String ResourceId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // This is the same key condition as in getDeleteSql, appended after the select text that
        // ends with the table name or its NOLOCK hint.
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("ProjectId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
        String sql = getSelectSql() + " " + whereClause.toString();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int i = 1;
            bind(ProjectId, Types.VARCHAR, ps, i++);
            bind(ComponentId, Types.VARCHAR, ps, i++);
            bind(ResourceId, Types.VARCHAR, ps, i++);
            rs = ps.executeQuery();
            // Only the first matching row is read; null is returned when no row has this key.
            if (rs.next()) {
                DailyTaskResourceCost local = new DailyTaskResourceCost();
                readResult(local, rs);
                return local;
            } else {
                return null;
            }

        } catch (Exception e) {
            // The rollback flag is set before the error is wrapped, and the finally block still
            // closes the result set, the statement and the connection.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Read result set
     *
     * @param val
     * @param rs
     */
    protected void readResult(DailyTaskResourceCost val, ResultSet rs) {
        // A null result set leaves val unchanged.
        if (rs == null)
            return;
        try {
            // Columns are read by position, 1 to 5, and each raw string passes through
            // getDBProcessVar before it is stored in the field.
            int idx = 1;
            val.ProjectId = rs.getString(idx++);
            val.ProjectId = getDBProcessVar(val.ProjectId);
            val.ComponentId = rs.getString(idx++);
            val.ComponentId = getDBProcessVar(val.ComponentId);
            val.ResourceId = rs.getString(idx++);
            val.ResourceId = getDBProcessVar(val.ResourceId);
            val.Date = rs.getString(idx++);
            val.Date = getDBProcessVar(val.Date);
            val.Cost = rs.getString(idx++);
            val.Cost = getDBProcessVar(val.Cost);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }

    }

    /**
     * Insert m
     *
     * @param m
     * @return number of rows inserted
     */
    public int insert(DailyTaskResourceCost m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int i = 1;
            // The five values are bound in the column order of getInsertSql.
            bind(m.getProjectId(), Types.VARCHAR, ps, i++, true);
            bind(m.getComponentId(), Types.VARCHAR, ps, i++, true);
            bind(m.getResourceId(), Types.VARCHAR, ps, i++, true);
            bind(m.getDate(), Types.VARCHAR, ps, i++, true);
            bind(m.getCost(), Types.VARCHAR, ps, i++, true);
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            // The failing record and the error message are written to standard output before the
            // rollback flag is set.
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
     * Bulk insert
     *
     * @param set
     * @return batch update counts
     */
    public int[] insert(DailyTaskResourceCostSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // The parameters are rebound for each element and added to one batch on a single
            // statement, so all rows are sent in one executeBatch call.
            Iterator iter = set.getAllIter();
            while(iter.hasNext()) {
                DailyTaskResourceCost m = (DailyTaskResourceCost) iter.next();

                int idx = 1;
                bind(m.getProjectId(), Types.VARCHAR, ps, idx++, true);
                bind(m.getComponentId(), Types.VARCHAR, ps, idx++, true);
                bind(m.getResourceId(), Types.VARCHAR, ps, idx++, true);
                bind(m.getDate(), Types.VARCHAR, ps, idx++, true);
                bind(m.getCost(), Types.VARCHAR, ps, idx++, true);
                ps.addBatch();
            }
            // The array holds one update count per added row, in the order in which the set's
            // iterator produced them.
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
     * DailyTaskResourceCost update table
     *
     * @return integer number of rows updated
     */
    public int update(String updCmd, String[] mVals) {
        // updCmd is appended directly after the table name, so it has to start with SET and may
        // carry its own WHERE clause; mVals fills its placeholders in order. This path goes
        // through getJdbcTemplate and does not set QUERY_TIMEOUT or the rollback flag here.
        return getJdbcTemplate().update("UPDATE T_DailyTaskResourceCost " + updCmd, mVals);
    }

    /**
     * Update m
     *
     * @param m
     * @return number of rows updated
     */
    public int update(DailyTaskResourceCost m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            // The keys go last because getUpdateSql puts them in the WHERE clause, after the two
            // SET values.
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int i = 1;
            bind(m.getDate(), Types.VARCHAR, ps, i++, true);
            bind(m.getCost(), Types.VARCHAR, ps, i++, true);
            bind(m.getProjectId(), Types.VARCHAR, ps, i++);
            bind(m.getComponentId(), Types.VARCHAR, ps, i++);
            bind(m.getResourceId(), Types.VARCHAR, ps, i++);
            // The result is 0 when no row has the given key; no row is inserted in that case.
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
     * Delete dependencies prior to m
     *
     */
    protected void deleteDependencies(String ProjectId, String ComponentId, String ResourceId) {
    }

    /**
     * Delete by id
     *
     */
    public void delete(String ProjectId, String ComponentId, String ResourceId) {
        PreparedStatement ps = null;
        Connection conn = null;

        // deleteDependencies is called before a connection is taken and before the row itself is
        // deleted; its body here is empty.
        try {

            // delete dependent objects
            deleteDependencies(ProjectId, ComponentId, ResourceId);

            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int i = 1;
            bind(ProjectId, Types.VARCHAR, ps, i++);
            bind(ComponentId, Types.VARCHAR, ps, i++);
            bind(ResourceId, Types.VARCHAR, ps, i++);
            // The number of deleted rows is discarded, so deleting a key that does not exist is
            // not reported.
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
     * Delete m
     *
     */
    public void delete(DailyTaskResourceCost m) {
        delete(m.getProjectId(), m.getComponentId(), m.getResourceId());
    }

    /**
     * Delete all elements in set
     */
    public void delete(DailyTaskResourceCostSet set) {
        PreparedStatement ps = null;
        Connection conn = null;

        try {

            // All deletes share one statement and run as one batch. deleteDependencies is called
            // for each element while the batch is built, so it runs before any row in the batch is
            // deleted.
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while(iter.hasNext()) {
                DailyTaskResourceCost m = (DailyTaskResourceCost) iter.next();

                // delete dependent objects
                deleteDependencies(m.getProjectId(), m.getComponentId(), m.getResourceId());
                int i = 1;
                bind(m.getProjectId(), Types.VARCHAR, ps, i++);
                bind(m.getComponentId(), Types.VARCHAR, ps, i++);
                bind(m.getResourceId(), Types.VARCHAR, ps, i++);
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
     * Delete using a where clause
     *
     * @param whereClause
     * @param mVals
     */
    public void delete(String whereClause, String[] mVals) {
        // build sql string
        StringBuilder sb = new StringBuilder("DELETE FROM T_DailyTaskResourceCost ");
        // whereClause is appended as given, so it must begin with WHERE; an empty clause deletes
        // every row in the table, and a null one appends the text null.
        sb.append(whereClause);

        // get statement
        PreparedStatement ps = null;
        Connection conn = null;
        try {

            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (mVals != null) {
                for(int i = 0; i < mVals.length; i++) {
                    // The values are bound as strings at positions 1 to n in array order; a null
                    // array binds nothing.
                    ps.setString((i + 1), mVals[i]);
                }
            }
            ps.executeUpdate();

        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // The statement text is logged in finally, so it appears even when execution failed.
            logger.debug(sb.toString());
        }
    }

    /**
     * Find all DailyTaskResourceCosts
     *
     * @return set of all DailyTaskResourceCosts
     */
    public DailyTaskResourceCostSet findAll() {
        // Passing null for both arguments selects the whole table with no bound parameters.
        return find(null, null);
    }

    /**
     * Generic find method
     *
     * @param whereClause
     * @param mVals
     * @return set of DailyTaskResourceCost
     */
    public DailyTaskResourceCostSet find(String whereClause, String[] mVals) {

        // The start time is taken before the connection is obtained, so the logged duration
        // includes getting the connection and reading every row.
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null clause leaves the plain select; otherwise the clause text follows the table name
        // or its NOLOCK hint.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        DailyTaskResourceCostSet set = new DailyTaskResourceCostSet();

        try {

            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (mVals != null) {
                for(int i = 0; i < mVals.length; i++) {
                    // The parameters are bound as strings in array order, starting at position 1.
                    ps.setString((i + 1), mVals[i]);
                }
            }
            rs = ps.executeQuery();

            long currentHighestId = 0;

            // get all resultset rows
            while(rs.next()) {
                DailyTaskResourceCost local = new DailyTaskResourceCost();
                // Each row is read into a new instance, so no objects are shared between entries.
                readResult(local, rs);
                // Rows are keyed by ProjectId, ComponentId and ResourceId joined by commas, so every
                // row read is kept.
                set.addDailyTaskResourceCost(local.getProjectId() + "," + local.getComponentId() + ","
                    + local.getResourceId(), local);
            }

            return set;

        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // The debug line is built in finally, so it is also written when the query fails. For
            // example, the clause "WHERE C_x = ?" with the value P1 that returns 3 rows in 12 ms
            // logs "WHERE C_x = ? P1 # results = 3 took 12".
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (mVals != null) {
                for(int i = 0; i < mVals.length; i++) {
                    if (i > 0)
                        sb.append(",");
                    sb.append(mVals[i]);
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
     * Generic find method
     *
     * @param whereClause
     * @param mVals
     * @return list of DailyTaskResourceCost
     */
    public List<DailyTaskResourceCost> findList(String whereClause, String[] mVals) {

        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        // The clause and the bound values work as in find, but the rows are kept in a list.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        // This keeps every row in result-set order.
        List<DailyTaskResourceCost> result = new ArrayList<DailyTaskResourceCost>();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (mVals != null) {
                for(int i = 0; i < mVals.length; i++) {
                    ps.setString((i + 1), mVals[i]);
                }
            }
            rs = ps.executeQuery();

            long currentHighestId = 0;

            // get all resultset rows
            while(rs.next()) {
                DailyTaskResourceCost local = new DailyTaskResourceCost();
                readResult(local, rs);
                // Rows with the same key all stay in the list, each as its own entry.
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
            // The logging matches find and reports the size of the list, which on failure is the
            // number of rows read before the error.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (mVals != null) {
                for(int i = 0; i < mVals.length; i++) {
                    if (i > 0)
                        sb.append(",");
                    sb.append(mVals[i]);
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
     * Load a map with DailyTaskResourceCosts
     *
     * @param mapToFill
     * @param whereClause
     * @param mVals
     * @return highest m id
     */
    public long load(Map<String,DailyTaskResourceCost> mapToFill, String whereClause, String[] mVals) {

        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        // The SQL and the parameter binding match find; only the destination of the rows differs.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        try {

            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (mVals != null) {
                for(int i = 0; i < mVals.length; i++) {
                    ps.setString((i + 1), mVals[i]);
                }
            }
            rs = ps.executeQuery();

            long currentHighestId = 0;
            while(rs.next()) {

                // create local and read db row result
                DailyTaskResourceCost local = new DailyTaskResourceCost();
                readResult(local, rs);
                // The caller's map is filled in place and keyed as in find, so existing entries
                // with the same key are replaced.
                mapToFill.put(local.getProjectId() + "," + local.getComponentId() + ","
                    + local.getResourceId(), local);
            }

            // currentHighestId is not changed inside the loop, so the value returned is 0.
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
            if (mVals != null) {
                for(int i = 0; i < mVals.length; i++) {
                    if (i > 0)
                        sb.append(",");
                    sb.append(mVals[i]);
                }
            }
            if (mapToFill != null) {
                // The size counts entries that were already in the map before the call as well as
                // the ones added by this query.
                sb.append(" # results = " + mapToFill.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }


} // end of DailyTaskResourceCostDatabaseDao class
