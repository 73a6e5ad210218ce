/*
 * JDBC data access for the T_LegaResponse table, whose rows are identified by ProjectId,
 * LegaQuestionId and UserId together. Four builders produce the SELECT, INSERT, UPDATE and DELETE
 * text, and each column name is formed as "C_" plus getDBColumnName. Each public method that
 * prepares its own statement opens a connection, applies QUERY_TIMEOUT, binds values in the
 * placeholder order of its builder, runs the statement, and closes the result set, statement and
 * connection in finally. Every row read goes through readResult, which relies on the column order
 * of getSelectSql. Most failures set DatabaseContext rollback and are rethrown as
 * DatabaseException.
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

public abstract class BaseLegaResponseDatabaseDao extends DatabaseDao implements LegaResponseDbDao {

    /**
     * Passed to setQueryTimeout, which JDBC reads in seconds, by every method here that prepares
     * its own statement; update(String, String[]) goes through getJdbcTemplate and does not use
     * it.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseLegaResponseDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory = null;


    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }

    /**
     * Produces the six columns in a fixed order that readResult reads by position, so reordering
     * or adding a column here must be matched there. On MSSQL the NOLOCK hint follows the table
     * name, which is why callers can append a WHERE clause directly to the returned text.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_LegaResponse." + "C_" + getDBColumnName("ProjectId"));//1
        sb.append(", T_LegaResponse." + "C_" + getDBColumnName("LegaQuestionId"));//2
        sb.append(", T_LegaResponse." + "C_" + getDBColumnName("UserId"));//3
        sb.append(", T_LegaResponse." + "C_" + getDBColumnName("CurrencyCode"));//4
        sb.append(", T_LegaResponse." + "C_" + getDBColumnName("TimeStamp"));//5
        sb.append(", T_LegaResponse." + "C_" + getDBColumnName("Response"));//6
        sb.append(" FROM T_LegaResponse ");
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    /**
     * The six placeholders follow the column list, so both insert methods must bind ProjectId,
     * LegaQuestionId, UserId, CurrencyCode, TimeStamp and Response in that order.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_LegaResponse (");
        sb.append("C_" + getDBColumnName("ProjectId"));//1
        sb.append(", C_" + getDBColumnName("LegaQuestionId"));//2
        sb.append(", C_" + getDBColumnName("UserId"));//3
        sb.append(", C_" + getDBColumnName("CurrencyCode"));//4
        sb.append(", C_" + getDBColumnName("TimeStamp"));//5
        sb.append(", C_" + getDBColumnName("Response"));//6
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");//2
        sb.append(", ?");//3
        sb.append(", ?");//4
        sb.append(", ?");//5
        sb.append(", ?");//6
        sb.append(")");
        return sb.toString();
    }

    /**
     * The three value columns come first and the three key columns last, in the WHERE clause;
     * update(LegaResponse) binds in this order, and the key columns themselves can never be
     * changed through this statement.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_LegaResponse SET ");
        sb.append("C_" + getDBColumnName("CurrencyCode") + " = ?");//1
        sb.append(", C_" + getDBColumnName("TimeStamp") + " = ?");//2
        sb.append(", C_" + getDBColumnName("Response") + " = ?");//3
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");//4
        sb.append(" AND C_" + getDBColumnName("LegaQuestionId") + " = ?");//5
        sb.append(" AND C_" + getDBColumnName("UserId") + " = ?");//6
        return sb.toString();
    }

    /**
     * Key placeholders are ProjectId, LegaQuestionId and UserId in that order; both delete paths
     * that use this text bind in the same order.
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaResponse ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");//1
        sb.append(" AND C_" + getDBColumnName("LegaQuestionId") + " = ?");//2
        sb.append(" AND C_" + getDBColumnName("UserId") + " = ?");//3
        return sb.toString();
    }

    /**
     * Only the three key fields of m are used; its other fields play no part in the lookup.
     */
    public LegaResponse findById(LegaResponse m) {
        return findById(m.getProjectId(), m.getLegaQuestionId(), m.getUserId());
    }

    /**
     * Builds its own WHERE clause on the three keys and appends it to getSelectSql. It returns
     * null when no row matches, and when several rows match it reads only the first.
     */
    public LegaResponse findById(String ProjectId, String LegaQuestionId, String UserId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        // build where clause
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("ProjectId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("LegaQuestionId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("UserId") + " = ?");

        // construct final sql statement
        String sql = getSelectSql() + " " + whereClause.toString();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            // Binding order must match the WHERE clause built above: ProjectId at 1,
            // LegaQuestionId at 2, UserId at 3.
            bind(ProjectId, 12, ps, bindIndex++);
            bind(LegaQuestionId, 12, ps, bindIndex++);
            bind(UserId, 12, ps, bindIndex++);

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            LegaResponse local = new LegaResponse();
            readResult(local, rs);

            return local;
        } catch (Exception e) {
            // Flags the shared DatabaseContext for rollback before wrapping, so the caller sees a
            // DatabaseException and the rollback flag is set; the finally block still closes
            // everything.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }


    /**
     * Reads columns 1 to 6 by position from the current row and passes each value through
     * getDBProcessVar before storing it straight into m's fields. A null result set leaves m
     * unchanged.
     */
    protected void readResult(LegaResponse m, ResultSet rs) {
        if (rs == null) {
            return;
        }

        try {
            int index = 1;
            m.ProjectId = rs.getString(index++);
            m.ProjectId = getDBProcessVar(m.ProjectId);
            m.LegaQuestionId = rs.getString(index++);
            m.LegaQuestionId = getDBProcessVar(m.LegaQuestionId);
            m.UserId = rs.getString(index++);
            m.UserId = getDBProcessVar(m.UserId);
            m.CurrencyCode = rs.getString(index++);
            m.CurrencyCode = getDBProcessVar(m.CurrencyCode);
            m.TimeStamp = rs.getString(index++);
            m.TimeStamp = getDBProcessVar(m.TimeStamp);
            m.Response = rs.getString(index++);
            m.Response = getDBProcessVar(m.Response);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Inserts one row and returns the count from executeUpdate. On failure it prints the entity
     * and message to standard output, flags rollback and rethrows.
     */
    public int insert(LegaResponse m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            // The three key columns go through bindFk and the other three through bind with a true
            // flag; positions must follow getInsertSql.
            bindFk(m.getProjectId(), 12, ps, bindIndex++);
            bindFk(m.getLegaQuestionId(), 12, ps, bindIndex++);
            bindFk(m.getUserId(), 12, ps, bindIndex++);
            bind(m.getCurrencyCode(), 12, ps, bindIndex++, true);
            bind(m.getTimeStamp(), 20, ps, bindIndex++, true);
            bind(m.getResponse(), 2048, ps, bindIndex++, true);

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
     * Reuses one prepared statement for the whole set, rebinding all six parameters for each
     * element before addBatch. It returns the per-statement counts from executeBatch in the set's
     * iteration order.
     */
    public int[] insert(LegaResponseSet set) {
        PreparedStatement ps = null;
        int rowsInserted[] = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                LegaResponse m = (LegaResponse) iter.next();

                int bindIndex = 1;
                bindFk(m.getProjectId(), 12, ps, bindIndex++);
                bindFk(m.getLegaQuestionId(), 12, ps, bindIndex++);
                bindFk(m.getUserId(), 12, ps, bindIndex++);
                bind(m.getCurrencyCode(), 12, ps, bindIndex++, true);
                bind(m.getTimeStamp(), 20, ps, bindIndex++, true);
                bind(m.getResponse(), 2048, ps, bindIndex++, true);

                ps.addBatch();
            }

            // One batch covers the whole set. An empty set runs an empty batch.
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

        return (rowsInserted);
    }

    /**
     * The clause is appended directly after "UPDATE T_LegaResponse ", so it must begin with SET,
     * for example "SET C_x = ? WHERE ...". The call runs through getJdbcTemplate rather than the
     * connection handling used by the other methods.
     */
    public int update(String updateClause, String[] params) {

        return (getJdbcTemplate().update("UPDATE T_LegaResponse " + updateClause, params));

    } // update(String updateClause, String[] params)

    /**
     * Matches the row by its three keys and overwrites CurrencyCode, TimeStamp and Response. It
     * returns the executeUpdate count, which is 0 when no row has those keys, with no exception
     * raised.
     */
    public int update(LegaResponse m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            // The three value fields are bound first and the keys last, matching getUpdateSql's
            // SET-then-WHERE order.
            bind(m.getCurrencyCode(), 12, ps, bindIndex++, true);
            bind(m.getTimeStamp(), 20, ps, bindIndex++, true);
            bind(m.getResponse(), 2048, ps, bindIndex++, true);
            bind(m.getProjectId(), 12, ps, bindIndex++); // key
            bind(m.getLegaQuestionId(), 12, ps, bindIndex++); // key
            bind(m.getUserId(), 12, ps, bindIndex++); // key

            rowsUpdated = ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }

        return (rowsUpdated);
    }

    /**
     * Hook that delete calls before removing each row; the base version does nothing.
     */
    protected void deleteDependencies(String ProjectId, String LegaQuestionId, String UserId) {
        // subclasses should override if we need to delete dependencies
    }

    /**
     * deleteDependencies runs before the connection is taken. If it throws, the row is not
     * deleted, rollback is flagged and a DatabaseException is raised. The executeUpdate count is
     * discarded, so a key with no row passes silently.
     */
    public void delete(String ProjectId, String LegaQuestionId, String UserId) {
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            // handle dependencies
            deleteDependencies(ProjectId, LegaQuestionId, UserId);

            // delete this
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(ProjectId, 12, ps, bindIndex++);
            bind(LegaQuestionId, 12, ps, bindIndex++);
            bind(UserId, 12, ps, bindIndex++);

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
     * Delegates to the key-based delete, which also runs deleteDependencies.
     */
    public void delete(LegaResponse m) {
        // handle dependencies
        delete(m.getProjectId(), m.getLegaQuestionId(), m.getUserId());
        // delete this was already handled in delete above
    }

    /**
     * Calls deleteDependencies for each element while building the batch, so every dependency
     * removal has already happened before any row of the set is deleted by executeBatch. If the
     * batch fails, rollback is flagged and a DatabaseException is raised.
     */
    public void delete(LegaResponseSet set) {
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                LegaResponse m = (LegaResponse) iter.next();

                // handle dependencies
                deleteDependencies(m.getProjectId(), m.getLegaQuestionId(), m.getUserId());

                // add to batch to delete this
                int bindIndex = 1;
                bind(m.getProjectId(), 12, ps, bindIndex++);
                bind(m.getLegaQuestionId(), 12, ps, bindIndex++);
                bind(m.getUserId(), 12, ps, bindIndex++);

                ps.addBatch();
            }

            // Per-row counts from the batch are discarded, so rows that did not exist go
            // unreported.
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
     * The clause is appended as given after "DELETE FROM T_LegaResponse ". An empty clause
     * therefore deletes every row, and a non-empty one must begin with WHERE. The finally block
     * logs the SQL at debug level whether or not the delete succeeded.
     */
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaResponse ");
        sb.append(whereClause);

        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            // With null params nothing is bound, so the clause must then contain no placeholders.
            // Otherwise each value is bound as a string at positions 1 to params.length.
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

    // find all
    public LegaResponseSet findAll() {
        // Passing null for both the clause and the parameters makes find read the whole table.
        return (find(null, null));
    }

    /**
     * Appends whereClause, or nothing when it is null, to the select text and binds every
     * parameter as a string. It collects the rows into a LegaResponseSet, and the finally block
     * logs the clause, parameters, result count and elapsed milliseconds.
     */
    public LegaResponseSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        LegaResponseSet set = new LegaResponseSet();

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
                LegaResponse local = new LegaResponse();

                readResult(local, rs);
                // Set entries are keyed by ProjectId, LegaQuestionId and UserId joined with commas,
                // so each row of the result keeps its own entry.
                set.addLegaResponse(local.getProjectId() + "," + local.getLegaQuestionId() + "," + local.getUserId(), local);
            }

            return (set);
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);

            // Runs on success and on failure. With whereClause "WHERE C_X = ?", params {"a","b"}
            // and two rows, it logs "WHERE C_X = ? a,b # results = 2 took N", where N is the
            // elapsed milliseconds.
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
    }

    /**
     * Same query and binding as find, but rows are added to a list in the order the database
     * returns them, so nothing is merged by key.
     */
    public java.util.List<LegaResponse> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<LegaResponse> result = new ArrayList<LegaResponse>();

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
                LegaResponse local = new LegaResponse();

                readResult(local, rs);
                result.add(local);
            }

            return (result);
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
    }


    /**
     * Same query and binding as find, but rows are put into the caller's map rather than a new
     * set. The count in the debug log is the map's full size, including entries that were already
     * in it.
     */
    public long load(Map<String, LegaResponse> map, String whereClause, String[] params) {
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
                LegaResponse local = new LegaResponse();

                readResult(local, rs);
                // Same key as in find. Entries already in the caller's map with an equal key are
                // overwritten.
                map.put(local.getProjectId() + "," + local.getLegaQuestionId() + "," + local.getUserId(), local);
            }

            return (currentHighestId);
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
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

    /*
     * returns map of LegaResponseSets (ProjectId => LegaResponseSet)
     */
    public Map getAllMap() {
        // An empty clause selects the whole table, grouped by project.
        return getAllMap("");
    }

    /**
     * The clause is inserted between the select text and " ORDER BY C_ProjectId", so it may hold a
     * WHERE condition but no ORDER BY of its own, and it takes no parameters. The ordering keeps
     * each project's rows next to each other, which the grouping loop depends on, since a project
     * whose rows were split would have its first set replaced in the map by a later one.
     */
    public Map getAllMap(String whereClause) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + whereClause + " ORDER BY C_ProjectId";

        Map map = new HashMap();
        LegaResponseSet set = null;
        int numResults = 0;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);

            rs = ps.executeQuery();

            long highestId = 0;
            // Sentinel compared with the first row's ProjectId so that the first row starts a new
            // set.
            String lastProjectId = "-1";
            while (rs.next()) {
                LegaResponse local = new LegaResponse();

                readResult(local, rs);

                // When the project changes, the finished set is stored under the previous id and a
                // new one is started. For rows P1, P1, P2 this stores P1 with two entries when the
                // P2 row is reached, then starts the set for P2.
                if (!local.getProjectId().equals(lastProjectId)) {
                    if (set != null) {
                        map.put(lastProjectId, set);
                    }
                    set = new LegaResponseSet();
                }
                set.addLegaResponse(local.getProjectId() + "," + local.getLegaQuestionId() + "," + local.getUserId(), local);
                lastProjectId = local.getProjectId();
                numResults++;
            }

            // add in remaining set
            if (set != null) {
                map.put(lastProjectId, set);
            }

            return map;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);

            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            // The result count is logged only when at least one row was read, because set stays
            // null otherwise.
            if (set != null) {
                sb.append(" # results = " + numResults);
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }
}
