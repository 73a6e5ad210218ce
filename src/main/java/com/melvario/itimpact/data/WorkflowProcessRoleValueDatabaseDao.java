/*
 * Maps rows of T_WorkflowProcessRoleValue, each a pair of a process id and a role id, to
 * WorkflowProcessRoleValue objects over JDBC. The SQL builders fix the column and placeholder
 * order that readResult and the bind sequences rely on: ProcessId first, then RoleId. Most
 * operations take their own connection and close the result set, statement and connection in
 * finally. On failure they set the rollback flag on DatabaseContext and rethrow as
 * DatabaseException. The role-id helpers treat the roles of a process as a comma-separated list,
 * and find and load also track the highest numeric ProcessId.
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

public class WorkflowProcessRoleValueDatabaseDao extends DatabaseDao implements WorkflowProcessRoleValueDao {
    /**
     * Passed to setQueryTimeout, which JDBC measures in seconds, so each statement this class
     * prepares may run up to 70 seconds before the driver cancels it.
     */
    private static int QUERY_TIMEOUT = 70;

    private static Logger logger = LoggerFactory.getLogger(WorkflowProcessRoleValueDatabaseDao.class.getName());

    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }

    /**
     * Builds the shared SELECT without a WHERE clause, and callers append their own, so any
     * whereClause they pass must begin with WHERE. The column order must stay ProcessId, RoleId
     * because readResult reads the columns by position.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");

        sb.append("T_WorkflowProcessRoleValue.C_" + getDBColumnName("ProcessId"));

        sb.append(", T_WorkflowProcessRoleValue.C_" + getDBColumnName("RoleId"));

        sb.append(" FROM T_WorkflowProcessRoleValue ");

        // On SQL Server this table hint reads without taking shared locks, so results may include
        // uncommitted rows.
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }

        return sb.toString();
    }

    /**
     * The two placeholders take ProcessId then RoleId, which is the order both insert methods bind
     * them in.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_WorkflowProcessRoleValue (");

        sb.append("C_" + getDBColumnName("ProcessId"));

        sb.append(", C_" + getDBColumnName("RoleId"));

        sb.append(") VALUES (");

        sb.append("?");

        sb.append(", ?");

        sb.append(")");

        return sb.toString();
    }

    /**
     * Both columns are part of the WHERE key, so SET only assigns ProcessId to itself.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_WorkflowProcessRoleValue SET ");
        sb.append("C_" + getDBColumnName("ProcessId") + " = C_" + getDBColumnName("ProcessId"));

        sb.append(" WHERE ");

        // update(m) binds ProcessId to this placeholder and RoleId to the next one.
        sb.append("C_" + getDBColumnName("ProcessId") + " = ?");

        sb.append(" AND C_" + getDBColumnName("RoleId") + " = ?");

        return sb.toString();
    }

    /**
     * Deletes by the full key; delete(String, String) and delete(set) bind ProcessId then RoleId.
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowProcessRoleValue ");

        sb.append(" WHERE ");

        sb.append("C_" + getDBColumnName("ProcessId") + " = ?");

        sb.append(" AND C_" + getDBColumnName("RoleId") + " = ?");

        return sb.toString();
    }

    /**
     * Only the key held in m is used; m itself is not filled, and a new object or null is
     * returned.
     */
    public WorkflowProcessRoleValue findById(WorkflowProcessRoleValue m) {
        return findById(m.getProcessId(), m.getRoleId());
    }

    /**
     * Returns the row whose ProcessId and RoleId both match, or null when there is none; only the
     * first row is read.
     */
    public WorkflowProcessRoleValue findById(String ProcessId, String RoleId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        StringBuilder whereClause = new StringBuilder(" WHERE ");

        whereClause.append("C_" + getDBColumnName("ProcessId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("RoleId") + " = ?");

        String sql = getSelectSql() + " " + whereClause.toString();

        try {
            conn = getConnection();

            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;

            bind(ProcessId, Types.VARCHAR, ps, bindIndex++);

            bind(RoleId, Types.VARCHAR, ps, bindIndex++);

            rs = ps.executeQuery();

            // Returning here still runs the finally block, so the empty result set is closed too.
            if (!rs.next()) {
                return null;
            }

            WorkflowProcessRoleValue local = new WorkflowProcessRoleValue();
            readResult(local, rs);
            return local;
        } catch (Exception e) {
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
     * Fills m from the current row by position, with column 1 going to ProcessId and column 2 to
     * RoleId as getSelectSql orders them, and passes each value through getDBProcessVar. A null
     * result set leaves m unchanged.
     */
    protected void readResult(WorkflowProcessRoleValue m, ResultSet rs) {
        if (rs == null) {
            return;
        }

        try {
            int index = 1;

            m.ProcessId = rs.getString(index++);
            m.ProcessId = getDBProcessVar(m.ProcessId);

            m.RoleId = rs.getString(index++);
            m.RoleId = getDBProcessVar(m.RoleId);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Inserts one row and returns the count from executeUpdate. The key values go through bindFk,
     * not bind as in update and delete.
     */
    public int insert(WorkflowProcessRoleValue m) {
        PreparedStatement ps = null;

        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();

            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;

            bindFk(m.getProcessId(), Types.VARCHAR, ps, bindIndex++);

            bindFk(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);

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
     * Inserts every member of the set in one JDBC batch on a single statement, rebinding the same
     * PreparedStatement before each addBatch. It returns the per-row counts from executeBatch in
     * iteration order.
     */
    public int[] insert(WorkflowProcessRoleValueSet set) {
        PreparedStatement ps = null;

        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();

            ps = conn.prepareStatement(getInsertSql());

            ps.setQueryTimeout(QUERY_TIMEOUT);

            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                WorkflowProcessRoleValue m = (WorkflowProcessRoleValue) iter.next();

                int bindIndex = 1;

                bindFk(m.getProcessId(), Types.VARCHAR, ps, bindIndex++);

                bindFk(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);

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
     * Runs a caller-built statement through getJdbcTemplate. updateClause follows the table name,
     * so it must start with SET, and params fill its placeholders in order. This path sets no
     * query timeout and no rollback flag.
     */
    public int update(String updateClause, String[] params) {
        return getJdbcTemplate().update("UPDATE T_WorkflowProcessRoleValue " + updateClause, params);
    }

    public int update(WorkflowProcessRoleValue m) {
        PreparedStatement ps = null;

        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();

            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;

            // These fill the WHERE placeholders; the SET part has none, so the statement matches
            // on the key alone.
            bind(m.getProcessId(), Types.VARCHAR, ps, bindIndex++);

            bind(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);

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
     * Empty hook that delete(String, String) and delete(set) call before removing a row, so a
     * subclass can clear rows that depend on the pair.
     */
    protected void deleteDependencies(String ProcessId, String RoleId) {
    }

    public void delete(String ProcessId, String RoleId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Runs before the connection is taken, so if it fails the rollback flag is still set
            // and the row is not deleted.
            deleteDependencies(ProcessId, RoleId);
            conn = getConnection();

            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(ProcessId, Types.VARCHAR, ps, bindIndex++);

            bind(RoleId, Types.VARCHAR, ps, bindIndex++);

            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    public void delete(WorkflowProcessRoleValue m) {
        delete(m.getProcessId(), m.getRoleId());
    }

    /**
     * Deletes every member in one batch. deleteDependencies runs for each member while the batch
     * is built, so all of those calls finish before any row is deleted.
     */
    public void delete(WorkflowProcessRoleValueSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();

            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                WorkflowProcessRoleValue m = (WorkflowProcessRoleValue) iter.next();
                deleteDependencies(m.getProcessId(), m.getRoleId());

                int bindIndex = 1;
                bind(m.getProcessId(), Types.VARCHAR, ps, bindIndex++);

                bind(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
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
     * whereClause is appended as is and must carry its own WHERE keyword, so an empty whereClause
     * deletes every row. params are bound as strings by position, and null params binds nothing.
     * The SQL is logged in finally, even when the delete fails.
     */
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_WorkflowProcessRoleValue ");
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
     * Removes every role row of one process, which is the same statement updateRoleIds runs first.
     */
    public void deleteRoleIds(String ProcessId) {
        delete(" WHERE C_" + getDBColumnName("ProcessId") + " = ?", new String[] { ProcessId });
    }

    /**
     * Splits RoleIds on commas and inserts one row per non-empty entry, each through its own
     * insert call. For "r1,,r2," split yields r1, an empty string and r2, so two rows are added.
     * Entries are not trimmed, so " r2" keeps its space, and a null RoleIds throws
     * NullPointerException.
     */
    public void insertRoleIds(String ProcessId, String RoleIds) {
        String[] data = RoleIds.split(",");
        for (int i = 0; i < data.length; i++)
            if (data[i].length() != 0) {
                WorkflowProcessRoleValue m = new WorkflowProcessRoleValue();
                m.setProcessId(ProcessId);
                m.setRoleId(data[i]);
                // The single insert has already flagged the context for rollback when it fails,
                // so a duplicate or otherwise failing role is passed on to the caller.
                try {
                    insert(m);
                } catch (DatabaseException de) {
                    throw de;
                }
            }
    }

    /**
     * Replaces the roles of a process with those in RoleIds. All rows for ProcessId are deleted
     * first, so a role kept from before does not collide when it is reinserted. An empty RoleIds
     * leaves the process with no roles.
     */
    public void updateRoleIds(String ProcessId, String RoleIds) {
        delete(" WHERE C_" + getDBColumnName("ProcessId") + " = ?", new String[] { ProcessId });

        insertRoleIds(ProcessId, RoleIds);
    }

    /**
     * Returns the RoleIds of one process joined by commas, or an empty string when it has none;
     * rows r1 and r2 give "r1,r2". There is no ORDER BY, so the order is whatever the database
     * returns. Unlike readResult, the values are not passed through getDBProcessVar.
     */
    public String getRoleIdAsCsv(String ProcessId) {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("C_" + getDBColumnName("RoleId"));
        sb.append(" FROM T_WorkflowProcessRoleValue WHERE ");
        sb.append("C_" + getDBColumnName("ProcessId") + " = ?");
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

            // The comma goes before every value except the first, so the string has no leading or
            // trailing separator.
            while (rs.next()) {
                if (result.length() > 0)
                    result.append(",");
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
     * A null whereClause and null params select every row.
     */
    public WorkflowProcessRoleValueSet findAll() {
        return find(null, null);
    }

    /**
     * Runs getSelectSql plus the optional whereClause, binds the string params by position, and
     * collects the rows into a set keyed "ProcessId,RoleId". It also raises the highest id of the
     * set to the largest numeric ProcessId read.
     */
    public WorkflowProcessRoleValueSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();

        PreparedStatement ps = null;

        Connection conn = null;
        ResultSet rs = null;

        String sql = getSelectSql() + " " + (whereClause != null ? whereClause : "");
        WorkflowProcessRoleValueSet set = new WorkflowProcessRoleValueSet();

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
                WorkflowProcessRoleValue local = new WorkflowProcessRoleValue();

                readResult(local, rs);

                // The composite key keeps separate entries for each role of a process: process 5
                // with roles a and b gives the keys "5,a" and "5,b".
                set.addWorkflowProcessRoleValue(local.getProcessId() + "," + local.getRoleId(), local);

                // ProcessIds that are not integers, or that do not fit in an int, throw and are
                // skipped. With ids 7, 12 and x, the highest id of the set is raised to 12 if it
                // was lower.
                try {
                    highestId = Integer.parseInt(local.getProcessId());

                    if (highestId > set.getHighestID())
                        set.setHighestID(highestId);
                } catch (Exception ex) {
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

            // The log line lists the whereClause, the comma-joined params, the row count and the
            // elapsed milliseconds, and it is written on failure too.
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
            // set is created before the try block, so it is never null here. The count shows the
            // rows read.
            if (set != null)
                sb.append(" # results = " + set.getLocalHashMap().size());
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Runs the same query as find, but rows go into a list in result order, so no key is built and
     * no highest id is tracked.
     */
    public List<WorkflowProcessRoleValue> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        String sql = getSelectSql() + " " + (whereClause != null ? whereClause : "");
        List<WorkflowProcessRoleValue> result = new ArrayList();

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
                WorkflowProcessRoleValue local = new WorkflowProcessRoleValue();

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
     * Adds each row to the caller's map under "ProcessId,RoleId", replacing any entry with the
     * same key. Returns the largest integer ProcessId read, or 0 if none parses.
     */
    public long load(Map<String, WorkflowProcessRoleValue> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = null;

        String sql = getSelectSql() + " " + (whereClause != null ? whereClause : "");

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
                WorkflowProcessRoleValue local = new WorkflowProcessRoleValue();

                readResult(local, rs);

                // Keyed by ProcessId and RoleId, so each role of a process keeps its own entry.
                map.put(local.getProcessId() + "," + local.getRoleId(), local);

                try {
                    int highestId = Integer.parseInt(local.getProcessId());

                    if (highestId > currentHighestId) {
                        currentHighestId = highestId;
                    }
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
            // map.size() includes entries the caller put in before this call, so the logged count
            // can exceed the number of rows read.
            if (map != null)
                sb.append(" # results = " + map.size());
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }
}
