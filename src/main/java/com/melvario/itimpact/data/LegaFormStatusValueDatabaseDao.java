/*
 * Stores and reads rows of T_LegaFormStatusValue, each pairing a LegaFormId with a StatusId; the
 * two columns together act as the key for lookup, update and delete. SQL text comes from the
 * get*Sql builders, with column names mapped through getDBColumnName, and readResult depends on
 * the SELECT listing LegaFormId before StatusId. Each method that calls getConnection applies
 * QUERY_TIMEOUT, sets the DatabaseContext rollback flag and throws DatabaseException on any
 * failure, and closes its resources in finally. The CSV helpers list or replace all status ids of
 * one form by combining the clause-based delete with single-row inserts.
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

public class LegaFormStatusValueDatabaseDao extends DatabaseDao implements LegaFormStatusValueDao {
    /**
     * Applied through setQueryTimeout to every statement this class prepares; being static and
     * non-final, one value is shared by all instances.
     */
    private static int QUERY_TIMEOUT = 70; // seconds
    /**
     * Receives the debug lines written by the clause-based delete, find, findList and load.
     */
    private static Logger logger = LoggerFactory.getLogger(LegaFormStatusValueDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }

    /**
     * Column order here is a contract with readResult, which reads position 1 as LegaFormId and
     * position 2 as StatusId; swapping them would swap the fields of every loaded object. Callers
     * append their own WHERE clause after this text.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_LegaFormStatusValue." + "C_" + getDBColumnName("LegaFormId"));
        sb.append(", " + "T_LegaFormStatusValue." + "C_" + getDBColumnName("StatusId"));
        sb.append(" FROM T_LegaFormStatusValue ");
        // On SQL Server the NOLOCK table hint lets the read proceed without waiting on row locks;
        // it sits after the table name and before any clause a caller appends.
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    /**
     * The placeholder order, LegaFormId then StatusId, must match the bindFk calls in both insert
     * methods.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_LegaFormStatusValue (");
        sb.append("C_" + getDBColumnName("LegaFormId"));
        sb.append(", " + "C_" + getDBColumnName("StatusId"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * Both columns form the key, so the SET clause assigns LegaFormId to itself and only the WHERE
     * clause decides which rows the statement touches.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_LegaFormStatusValue SET ");
        sb.append("C_" + getDBColumnName("LegaFormId") + " = C_" + getDBColumnName("LegaFormId"));
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
        sb.append(" AND " + "C_" + getDBColumnName("StatusId") + " = ?");
        return sb.toString();
    }

    /**
     * Shared by the single-pair delete and the batched delete, which both bind LegaFormId first.
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormStatusValue ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
        sb.append(" AND " + "C_" + getDBColumnName("StatusId") + " = ?");
        return sb.toString();
    }

    /**
     * Looks up by the keys held in m and returns a new object or null; m itself is not filled in.
     */
    public LegaFormStatusValue findById(LegaFormStatusValue m) {
        return this.findById(m.getLegaFormId(), m.getStatusId());
    }

    /**
     * Appends a two-key WHERE to the shared SELECT and returns only the first matching row, or
     * null when none matches.
     */
    public LegaFormStatusValue findById(String LegaFormId, String StatusId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder sb = new StringBuilder(" WHERE ");
        sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
        sb.append(" AND " + "C_" + getDBColumnName("StatusId") + " = ?");
        String sql = getSelectSql() + " " + sb.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            
            int i = 1;
            // 12 is the JDBC type code java.sql.Types.VARCHAR; the binding order follows the WHERE
            // clause, LegaFormId first.
            bind(LegaFormId, 12, ps, i++);
            bind(StatusId, 12, ps, i++);
            rs = ps.executeQuery();
           
            if (rs.next()) {
                LegaFormStatusValue m = new LegaFormStatusValue();
                this.readResult(m, rs);
                return m;
            }
            return null;
        } catch (Exception e) {
            // Any exception, a query timeout included, sets the rollback flag on DatabaseContext
            // and is rethrown wrapped in DatabaseException, while the finally block still closes
            // the result set, statement and connection.
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Copies columns 1 and 2 into m's fields, passing each through getDBProcessVar; a null
     * ResultSet leaves m unchanged. The caller must already have advanced rs to a row.
     */
    protected void readResult(LegaFormStatusValue m, ResultSet rs) {
        try {
            if (rs == null) {
                return;
            }
            int i = 1;
            m.LegaFormId = rs.getString(i++);
            m.LegaFormId = getDBProcessVar(m.LegaFormId);
            m.StatusId = rs.getString(i++);
            m.StatusId = getDBProcessVar(m.StatusId);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Returns the count from executeUpdate. On failure the object and message are printed to
     * standard output before the rollback flag is set and DatabaseException is thrown.
     */
    public int insert(LegaFormStatusValue m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int i = 1;
            bindFk(m.getLegaFormId(), 12, ps, i++);
            bindFk(m.getStatusId(), 12, ps, i++);
            
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            System.out.println("can't insert " + m + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }

        return rowsInserted;
    }

    /**
     * Reuses one prepared statement for the whole set, rebinding both parameters per member and
     * queuing it with addBatch, so every row goes to the database in a single executeBatch. The
     * returned array holds one count per queued member, in iteration order.
     */
    public int[] insert(LegaFormStatusValueSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                LegaFormStatusValue m = (LegaFormStatusValue) iter.next();
                int i = 1;
                bindFk(m.getLegaFormId(), 12, ps, i++);
                bindFk(m.getStatusId(), 12, ps, i++);
                
                ps.addBatch();
            }

            rowsInserted = ps.executeBatch();
        } catch (Exception e) {
            System.out.println("can't insert " + set);
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }

        return rowsInserted;
    }

    /**
     * updateClause is appended right after the table name, so it must start with SET, and params
     * fill its placeholders in order. This path goes through getJdbcTemplate instead of
     * getConnection, so it neither applies QUERY_TIMEOUT nor sets the rollback flag here.
     */
    public int update(String updateClause, String[] params) {
        return getJdbcTemplate().update("UPDATE T_LegaFormStatusValue " + updateClause, params);
    }

    /**
     * Binds the two keys into the WHERE clause of getUpdateSql and returns the count reported by
     * executeUpdate.
     */
    public int update(LegaFormStatusValue m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int i = 1;
            bind(m.getLegaFormId(), 12, ps, i++);
            bind(m.getStatusId(), 12, ps, i++);
            
            rowsUpdated = ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsUpdated;
    }

    /**
     * Empty here, so every delete path calls it to no effect unless a subclass overrides it; it
     * always runs before the row's own DELETE.
     */
    protected void deleteDependencies(String LegaFormId, String StatusId) {
    }

    /**
     * deleteDependencies runs before a connection is taken; deleting a pair that is not stored
     * affects no rows and raises nothing.
     */
    public void delete(String LegaFormId, String StatusId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            this.deleteDependencies(LegaFormId, StatusId);

            conn = getConnection();
            ps = conn.prepareStatement(this.getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int i = 1;
            bind(LegaFormId, 12, ps, i++);
            bind(StatusId, 12, ps, i++);

            ps.executeUpdate();

        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    public void delete(LegaFormStatusValue m) {
        this.delete(m.getLegaFormId(), m.getStatusId());
    }

    /**
     * deleteDependencies runs for every member while the batch is built, so all of those calls
     * finish before the single executeBatch deletes any row.
     */
    public void delete(LegaFormStatusValueSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                LegaFormStatusValue m = (LegaFormStatusValue) iter.next();
                this.deleteDependencies(m.getLegaFormId(), m.getStatusId());
                int i = 1;
                bind(m.getLegaFormId(), 12, ps, i++);
                bind(m.getStatusId(), 12, ps, i++);

                ps.addBatch();
            }

            ps.executeBatch();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * whereClause is appended as written and each params entry is bound as a string at position i
     * + 1, so the clause needs exactly params.length placeholders; a null params binds nothing.
     * The SQL is logged in finally, so it appears even when the delete fails.
     */
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormStatusValue ");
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
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            logger.debug(sb.toString());
        }
    }


        /**
         * Removes every row of one form through the clause-based delete, binding the id as a
         * string.
         */
        public void deleteStatusIds(String LegaFormId) {
            this.delete(" WHERE " + "C_" + getDBColumnName("LegaFormId") + " = ?", new String[]{LegaFormId});
        }

        /**
         * StatusIds is a comma-separated list. Empty entries are skipped: "4,,9" inserts 4 and 9.
         * String.split drops trailing empties, so "4,9," behaves the same. An insert that throws
         * DatabaseException passes it to the caller, and the remaining ids are not inserted.
         */
        public void insertStatusIds(String LegaFormId, String StatusIds) {
            // A null StatusIds throws NullPointerException here before any insert. Entries are not
            // trimmed, so "4, 9" stores the status id " 9" with its leading space.
            String[] data = StatusIds.split(",");
            for (int i = 0; i < data.length; i++) {
                if (data[i].length() != 0) {
                    LegaFormStatusValue m = new LegaFormStatusValue();
                    m.setLegaFormId(LegaFormId);
                    m.setStatusId(data[i]);
                    try {
                        this.insert(m);
                    }
                    catch (DatabaseException e) {
                        throw e;
                    }
                }
            }
        }

        /**
         * Replaces a form's status set: with stored ids 4 and 9 and StatusIds "9,12", the delete
         * removes both rows and the inserts add 9 and 12. Each step takes its own connection, so
         * when an insert fails the delete and earlier inserts have already been issued before
         * DatabaseException reaches the caller.
         */
        public void updateStatusIds(String LegaFormId, String StatusIds) {
            this.delete(" WHERE " + "C_" + getDBColumnName("LegaFormId") + " = ?", new String[]{LegaFormId});
            this.insertStatusIds(LegaFormId, StatusIds);
        }

        /**
         * Joins the form's status ids with commas in the order the database returns them, so rows
         * 4 and 9 give "4,9" and no rows give "". That format is what insertStatusIds and
         * updateStatusIds accept.
         */
        public String getStatusIdAsCsv(String LegaFormId) {
            StringBuilder sb = new StringBuilder("SELECT ");
            sb.append("C_" + getDBColumnName("StatusId"));
            sb.append(" FROM T_LegaFormStatusValue WHERE ");
            sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = null;
            StringBuilder result = new StringBuilder();
            try {
                conn = getConnection();
                ps = conn.prepareStatement(sb.toString());
                ps.setQueryTimeout(QUERY_TIMEOUT);
                int i = 1;
                bind(LegaFormId, 12, ps, i++);
                rs = ps.executeQuery();

                while (rs.next()) {
                    if (result.length() > 0)
                        result.append(",");
                    result.append(rs.getString(1));
                }

                return result.toString();
            }
            catch (Exception e) {
                DatabaseContext.setRollback(true);
                throw new DatabaseException(e);
            }
            finally {
                closeResultSet(rs);
                closeStatement(ps);
                releaseConnection(conn);
            }
        }

    /**
     * Null clause and null params select every row.
     */
    public LegaFormStatusValueSet findAll() {
        return this.find(null, null);
    }

    /**
     * whereClause follows the SELECT text after a space, and its placeholders are bound as strings
     * in params order. A row with LegaFormId 7 and StatusId 4 is stored under the key "7,4", so a
     * repeated pair lands on the same key.
     */
    public LegaFormStatusValueSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        LegaFormStatusValueSet set = new LegaFormStatusValueSet();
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
                LegaFormStatusValue m = new LegaFormStatusValue();
                this.readResult(m, rs);
                // Members are added keyed by LegaFormId and StatusId.
                set.addLegaFormStatusValue(m.getLegaFormId() + "," + m.getStatusId(), m);
                // Rows with LegaFormIds "3", "15" and "x" raise the set's highest id to 15 if it
                // was lower; "x", or an id beyond int range, throws NumberFormatException, which
                // the catch ignores.
                try {
                    highestId = Integer.parseInt(m.getLegaFormId());
                    if (highestId > set.getHighestID()) {
                        set.setHighestID(highestId);
                    }
                }
                catch (Exception fail) {
                    // non-numeric ids do not affect the highest id
                }
                
            }

            return set;
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // Timing and row count are logged even when the query fails; the elapsed time is in
            // milliseconds.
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
            if (set != null) {
                sb.append(" # results = " + set.getLocalHashMap().size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Same query and binding as find, but rows are kept in result-set order with no keying, so a
     * repeated pair appears twice and no highest id is tracked.
     */
    public List<LegaFormStatusValue> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<LegaFormStatusValue> result = new ArrayList<LegaFormStatusValue>();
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
                LegaFormStatusValue m = new LegaFormStatusValue();
                this.readResult(m, rs);
                result.add(m);
            }

            return result;
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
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
            if (result != null) {
                sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Fills the caller's map keyed by LegaFormId and StatusId, as in find. Returns the largest
     * LegaFormId seen, or 0 when no rows match.
     */
    public long load(final Map<String,LegaFormStatusValue> map, String whereClause, String[] params) {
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
                LegaFormStatusValue m = new LegaFormStatusValue();
                this.readResult(m, rs);
                // Map.put replaces any entry with the same key, and a null map fails here on the
                // first row and is rethrown as DatabaseException.
                map.put(m.getLegaFormId() + "," + m.getStatusId(), m);
                try
                {
                    // Only NumberFormatException is ignored, so "x" or an out-of-range id is
                    // skipped; with LegaFormIds "2" and "11" the method returns 11.
                    int highestId = Integer.parseInt(m.getLegaFormId());
                    if (highestId > currentHighestId) {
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
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // As in find, the log line is written even when the query fails.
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
            if (map != null) {
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

    }
