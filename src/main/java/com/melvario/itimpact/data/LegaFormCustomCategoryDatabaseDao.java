/*
 * Reads and writes rows of the T_LegaFormCustomCategory table, which links a LegaFormId to a
 * CustomCategoryId with an integer Sequence, through plain JDBC prepared statements. The get*Sql
 * builders produce fixed SELECT, INSERT, UPDATE and DELETE text, and the methods that open their
 * own connection bind parameters in the column order those builders fix, run the statement and
 * close result set, statement and connection in a finally block. When such a method fails, it
 * marks the shared DatabaseContext for rollback and rethrows a DatabaseException. The CSV helpers
 * sit on top: updateCustomCategoryIds deletes a form's rows and reinserts them from a comma list,
 * and getCustomCategoryIdAsCsv reads them back in Sequence order.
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
 * LegaFormCustomCategory Database DAO implementation
 */
public class LegaFormCustomCategoryDatabaseDao
        extends DatabaseDao
        implements LegaFormCustomCategoryDao {
    /**
     * Timeout in seconds, as JDBC setQueryTimeout takes it, set on each statement this class
     * prepares itself; update(String, String[]) goes through the JdbcTemplate and does not set it
     * here.
     */
    private static int QUERY_TIMEOUT;
    static {
        QUERY_TIMEOUT = 70;
    }
    /**
     * Used for debug lines carrying the where clause or SQL, the parameters, the row count and the
     * elapsed milliseconds.
     */
    private static Logger logger = LoggerFactory.getLogger(LegaFormCustomCategoryDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory;

    /**
     * 
     * @param databaseDaoFactory BaseDatabaseDaoFactory
     */
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    /**
     * 
     * @return BaseDatabaseDaoFactory
     */
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }

    /**
     * GetSelect sql
     * 
     * @return String sql
     */
    protected String getSelectSql() {

        // Column order here fixes the result-set positions readResult reads: 1 LegaFormId, 2
        // CustomCategoryId, 3 Sequence, so a column added or moved must be mirrored there.
        // Physical names come from getDBColumnName with a C_ prefix.
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_LegaFormCustomCategory.C_" + getDBColumnName("LegaFormId"));
        sb.append(", T_LegaFormCustomCategory.C_" + getDBColumnName("CustomCategoryId"));
        sb.append(", T_LegaFormCustomCategory.C_" + getDBColumnName("Sequence"));
        sb.append(" FROM T_LegaFormCustomCategory ");

        // On SQL Server the NOLOCK hint lets reads go ahead without waiting on writers' locks, at
        // the price of possibly seeing uncommitted rows; callers append any WHERE clause after
        // this hint.
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }

        return sb.toString();
    }

    /**
     * GetInsert sql
     * 
     * @return String sql
     */
    protected String getInsertSql() {

        // Placeholders follow LegaFormId, CustomCategoryId, Sequence, and both insert methods bind
        // in exactly that order.
        StringBuilder sb = new StringBuilder("INSERT INTO T_LegaFormCustomCategory (");
        sb.append("C_" + getDBColumnName("LegaFormId"));
        sb.append(", C_" + getDBColumnName("CustomCategoryId"));
        sb.append(", C_" + getDBColumnName("Sequence"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");

        return sb.toString();
    }

    /**
     * GetUpdate sql
     * 
     * @return String sql
     */
    protected String getUpdateSql() {

        // Only Sequence is changed; the two key columns sit in the WHERE clause, so update(item)
        // must bind Sequence first and the keys after it, the reverse of the INSERT order.
        StringBuilder sb = new StringBuilder("UPDATE T_LegaFormCustomCategory SET ");
        sb.append("C_" + getDBColumnName("Sequence") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("CustomCategoryId") + " = ?");

        return sb.toString();
    }

    /**
     * GetDelete sql
     * 
     * @return String sql
     */
    protected String getDeleteSql() {

        // Removes one link row by its two-part key; both key-based delete methods bind LegaFormId
        // and then CustomCategoryId.
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormCustomCategory ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("CustomCategoryId") + " = ?");

        return sb.toString();
    }

    /**
     * 
     * @param item LegaFormCustomCategory
     * @return LegaFormCustomCategory
     */
    public LegaFormCustomCategory findById(LegaFormCustomCategory item) {
        // Only the two key fields of item are used; its Sequence plays no part in the lookup.
        return this.findById(item.getLegaFormId(),
                item.getCustomCategoryId());
    }

    /**
     * 
     * @param LegaFormId String
     * @param CustomCategoryId String
     * @return LegaFormCustomCategory
     */
    public LegaFormCustomCategory findById(String LegaFormId, String CustomCategoryId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        // The WHERE clause is appended after the full select text, so on SQL Server it follows the
        // NOLOCK hint.
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("LegaFormId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("CustomCategoryId") + " = ?");

        String sql = getSelectSql() + " " + whereClause.toString();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Binding order matches the WHERE clause; the numeric argument passed to bind for each
            // key column is the same one the other methods here pass for that column.
            int bindIndex = 1;
            bind(LegaFormId, 12, ps, bindIndex++);
            bind(CustomCategoryId, 50, ps, bindIndex++);
            rs = ps.executeQuery();

            // No matching row gives null rather than an exception; only the first row is read,
            // since the two-part key is matched in full.
            if (!rs.next()) {
                return null;
            }

            LegaFormCustomCategory local = new LegaFormCustomCategory();
            this.readResult(local, rs);
            return local;

        } catch (Exception ex) {
            // Flagging the shared DatabaseContext before rethrowing lets whatever owns the
            // transaction roll it back; the finally block still releases result set, statement and
            // connection in that order.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * 
     * @param local LegaFormCustomCategory
     * @param rs ResultSet
     */
    protected void readResult(LegaFormCustomCategory local, ResultSet rs) {
        // A null result set leaves local untouched instead of failing.
        if (rs == null) {
            return;
        }

        try {
            // Positions 1 to 3 follow getSelectSql's column order; because reading is by index,
            // the SELECT and this method must change together.
            int index = 1;
            local.LegaFormId = rs.getString(index++);
            local.LegaFormId = getDBProcessVar(local.LegaFormId);
            local.CustomCategoryId = rs.getString(index++);
            local.CustomCategoryId = getDBProcessVar(local.CustomCategoryId);
            // rs.getInt returns 0 for a SQL NULL, so a missing Sequence reads back as 0.
            local.Sequence = rs.getInt(index++);

        } catch (Exception e) {
            // No rollback flag is set here; every caller shown runs readResult inside its own try,
            // whose catch sets the flag and wraps this exception again.
            throw new DatabaseException(e);
        }
    }

    /**
     * 
     * @param item LegaFormCustomCategory
     * @return int
     */
    public int insert(LegaFormCustomCategory item) {
        PreparedStatement ps = null;
        int inserted_rows = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // LegaFormId is bound through bindFk and CustomCategoryId through the five-argument
            // bind, unlike the plain bind calls used by the lookups and deletes.
            int bindIndex = 1;
            bindFk(item.getLegaFormId(), 12, ps, bindIndex++);
            bind(item.getCustomCategoryId(), 50, ps, bindIndex++, true);
            bind(item.getSequence(), ps, bindIndex++);

            // The row count from executeUpdate is returned; a failure is thrown as
            // DatabaseException, never returned as 0.
            inserted_rows = ps.executeUpdate();

        } catch (Exception ex) {
            // The item and message go to standard output, followed by a stack trace, before the
            // rollback flag is set and the exception rethrown.
            System.out.println("can't insert " + item +
                    "\n" + ex.getMessage());
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }

        return inserted_rows;
    }

    /**
     * 
     * @param items LegaFormCustomCategorySet
     * @return int[]
     */
    public int[] insert(LegaFormCustomCategorySet items) {
        PreparedStatement ps = null;
        int[] inserted_rows = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // One prepared statement serves every item: each pass rebinds all three parameters and
            // adds a batch entry, and nothing reaches the database until executeBatch runs.
            Iterator iter = items.getAllIter();

            while (iter.hasNext()) {
                LegaFormCustomCategory item = (LegaFormCustomCategory) iter.next();

                // Bind the child data
                int bindIndex = 1;
                bindFk(item.getLegaFormId(), 12, ps, bindIndex++);
                bind(item.getCustomCategoryId(), 50, ps, bindIndex++, true);
                bind(item.getSequence(), ps, bindIndex++);

                // Add this child statement to the batch above
                ps.addBatch();
            }

            // Get back an integer array of inserted rows
            inserted_rows = ps.executeBatch();

        } catch (Exception ex) {
            System.out.println("can't insert " + items);
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }

        // Holds one update count per batched item in iteration order; on failure an exception is
        // thrown instead of returning.
        return inserted_rows;
    }

    /**
     * 
     * @param updateClause String
     * @param params String[]
     * @return int
     */
    public int update(String updateClause, String[] params) {
        // The caller's clause follows the table name verbatim and must carry its own SET and WHERE
        // parts, with params filling its placeholders in order. This path uses the base class's
        // JdbcTemplate rather than getConnection, and sets neither the query timeout nor the
        // rollback flag in this class.
        return getJdbcTemplate().update("UPDATE T_LegaFormCustomCategory " + updateClause, params);
    }

    /**
     * 
     * @param item LegaFormCustomCategory
     * @return int
     */
    public int update(LegaFormCustomCategory item) {
        PreparedStatement ps = null;
        int updated_rows = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Sequence is bound first for the SET placeholder, then the two keys for the WHERE
            // clause; a key with no row returns 0, not an error.
            int bindIndex = 1;
            bind(item.getSequence(), ps, bindIndex++);
            bind(item.getLegaFormId(), 12, ps, bindIndex++);
            bind(item.getCustomCategoryId(), 50, ps, bindIndex++);
            updated_rows = ps.executeUpdate();

        } catch (Exception ex) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }

        return updated_rows;
    }

    /**
     * Empty hook called before each key-based delete and for every item of the batch delete, so a
     * subclass can override it to remove rows that depend on a link first. delete(String,
     * String[]) and the CSV helpers do not call it.
     */
    protected void deleteDependencies(String LegaFormId, String CustomCategoryId) {
    }

    /**
     * 
     * @param LegaFormId String
     * @param CustomCategoryId String
     */
    public void delete(String LegaFormId, String CustomCategoryId) {

        PreparedStatement ps = null;
        Connection conn = null;

        try {
            // Delete dependencies first
            this.deleteDependencies(LegaFormId, CustomCategoryId);
            conn = getConnection();
            ps = conn.prepareStatement(this.getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(LegaFormId, 12, ps, bindIndex++);
            bind(CustomCategoryId, 50, ps, bindIndex++);

            // The affected-row count is discarded, so deleting a key that has no row completes
            // silently.
            ps.executeUpdate();

        } catch (Exception ex) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * 
     * @param item LegaFormCustomCategory
     */
    public void delete(LegaFormCustomCategory item) {
        // Delegates with the item's two key fields; its Sequence is ignored.
        this.delete(item.getLegaFormId(),
                item.getCustomCategoryId());
    }

    /**
     * 
     * @param items LegaFormCustomCategorySet
     */
    public void delete(LegaFormCustomCategorySet items) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            // Dependencies of every item are removed while the batch is being built, before any
            // link row goes in the single executeBatch below.
            Iterator iter = items.getAllIter();
            while (iter.hasNext()) {
                LegaFormCustomCategory item = (LegaFormCustomCategory) iter.next();

                // Delete dependencies first
                this.deleteDependencies(item.getLegaFormId(), item.getCustomCategoryId());

                // Bind child key
                int bindIndex = 1;
                bind(item.getLegaFormId(), 12, ps, bindIndex++);
                bind(item.getCustomCategoryId(), 50, ps, bindIndex++);
                ps.addBatch();
            }
            // The per-item counts from the batch are not returned to the caller.
            ps.executeBatch();

        } catch (Exception ex) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * 
     * @param whereClause String
     * @param params String[]
     */
    public void delete(String whereClause, String[] params) {
        // The clause is appended verbatim after the table name, so it must start with WHERE, or be
        // empty to delete every row; deleteCustomCategoryIds and updateCustomCategoryIds build it
        // that way.
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormCustomCategory ");
        sb.append(whereClause);

        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            // Every parameter is bound as a string, params[i] at position i+1; a null array binds
            // nothing.
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
            }

            ps.executeUpdate();
        } catch (Exception ex) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // Logged in finally, so the statement text appears at debug level even when the delete
            // failed.
            logger.debug(sb.toString());
        }
    }


    public void deleteCustomCategoryIds(String LegaFormId) {
        // Removes every link for one form, whatever its CustomCategoryId.
        this.delete(" WHERE C_" + getDBColumnName("LegaFormId") + " = ?", new String[] {LegaFormId});
    }


    public void insertCustomCategoryIds(String LegaFormId, String CustomCategoryIds) {
        // String.split drops trailing empty pieces and the loop skips inner empty ones; pieces are
        // not trimmed, so "a, b" stores " b" with its leading space, and an empty string inserts
        // nothing.
        String[] data = CustomCategoryIds.split(",");

        for (int i = 0; i < data.length; i++) {
            if (data[i].length() == 0) {
                continue;
            }

            LegaFormCustomCategory item = new LegaFormCustomCategory();
            item.setLegaFormId(LegaFormId);
            item.setCustomCategoryId(data[i]);
            // Sequence is the piece's index in the split array, counted before empty pieces are
            // skipped, so "a,,b" stores a with 0 and b with 2.
            item.setSequence(i);

            // Each entry is inserted on its own, and a failing entry stops the rest. Insert
            // has already set the rollback flag before throwing, and catching the exception here
            // does not clear it.
            try {
                // Each entry gets its own insert call with its own statement and connection, not a
                // batch.
                this.insert(item);
            } catch (DatabaseException de) {
                // a failed insert is passed on to the caller
                throw de;
            }
        }
    }


    public void updateCustomCategoryIds(String LegaFormId, String CustomCategoryIds) {
        // Replaces a form's links: every current row is deleted and the comma list is inserted
        // fresh, with no comparison, so ids present before and after are deleted and reinserted
        // with recomputed Sequence values. A failure in either step sets the rollback flag.
        this.delete(" WHERE C_" + getDBColumnName("LegaFormId") + " = ?", new String[] {LegaFormId});
        this.insertCustomCategoryIds(LegaFormId, CustomCategoryIds);
    }

    public String getCustomCategoryIdAsCsv(String LegaFormId) {

        // Only CustomCategoryId is selected, ordered by Sequence so the list follows the order
        // insertCustomCategoryIds stored; values are taken as read, without the getDBProcessVar
        // step readResult applies.
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("C_" + getDBColumnName("CustomCategoryId"));
        sb.append(" FROM T_LegaFormCustomCategory WHERE ");
        sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
        sb.append(" ORDER BY C_Sequence ");

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        StringBuilder result = new StringBuilder();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(LegaFormId, 12, ps, bindIndex++);
            rs = ps.executeQuery();

            // Values are joined with commas and no spaces, and a form with no rows yields an empty
            // string, not null. Example: rows b (Sequence 0) and a (Sequence 2) give "b,a", which
            // insertCustomCategoryIds would store back as b with 0 and a with 1.
            while (rs.next()) {
                if (result.length() > 0) {
                    result.append(",");
                }
                result.append(rs.getString(1));
            }
        } catch (Exception ex) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }

        return result.toString();
    }

    /**
     * 
     * @return LegaFormCustomCategorySet
     */
    public LegaFormCustomCategorySet findAll() {
        // A null clause and null parameters select every row of the table.
        return this.find(null, null);
    }

    /**
     * 
     * @param whereClause String
     * @param params String[]
     * @return LegaFormCustomCategorySet
     */
    public LegaFormCustomCategorySet find(String whereClause, String[] params) {

        long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        // The clause is appended as given after the select text, including the NOLOCK hint on SQL
        // Server; null means no filter.
        String sql = this.getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        LegaFormCustomCategorySet result = new LegaFormCustomCategorySet();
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
            while (rs.next()) {
                LegaFormCustomCategory rs_value = new LegaFormCustomCategory();
                this.readResult(rs_value, rs);
                // Rows are handed to the set keyed by the full two-part key.
                result.addLegaFormCustomCategory(rs_value.getLegaFormId() + "," + rs_value.getCustomCategoryId(), rs_value);

                // Tracks the highest numeric LegaFormId in the set, skipping ids that fail to
                // parse; the value only moves up, so ids 7, 12 and x leave it at 12 unless the set
                // already held more.
                try {
                    int id = Integer.parseInt(rs_value.getLegaFormId());
                    if (id > result.getHighestID()) {
                        result.setHighestID(id);
                    }
                } catch (Exception nfe) {
                    // forget about it
                }
            }

        } catch (Exception ex) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);

            // Timing and the debug line are built in finally, so a failed query is still logged
            // with its clause, parameters, row count so far and elapsed milliseconds.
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
                sb.append(" # results = " + result.getLocalHashMap().size());
            }

            sb.append(" took " + (after - before));

            logger.debug(sb.toString());
        }

        return result;
    }

    /**
     * 
     * @param whereClause String
     * @param params String[]
     * @return List<LegaFormCustomCategory>
     */
    public List<LegaFormCustomCategory> findList(String whereClause, String[] params) {

        long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        String sql = this.getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        // Unlike find, rows go into a list in result-set order with no key and no highest-id
        // tracking, so rows sharing a key would all be kept.
        List<LegaFormCustomCategory> result = new ArrayList<LegaFormCustomCategory>();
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
                LegaFormCustomCategory rs_value = new LegaFormCustomCategory();
                this.readResult(rs_value, rs);
                result.add(rs_value);
            }

        } catch (Exception ex) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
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
     * 
     * @param result Map<String, LegaFormCustomCategory>
     * @param whereClause String
     * @param params String[]
     * @return long
     */
    public long load(Map<String, LegaFormCustomCategory> result,
            String whereClause, String[] params) {

        // Fills the caller's map instead of returning a set; a row whose key is already present
        // replaces the earlier value, and a null map fails at the first row read with a
        // DatabaseException.
        long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        String sql = this.getSelectSql() + " " + (whereClause == null ? "" : whereClause);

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
                LegaFormCustomCategory rs_value = new LegaFormCustomCategory();
                this.readResult(rs_value, rs);
                // Rows are keyed by LegaFormId and CustomCategoryId, as in find.
                result.put(rs_value.getLegaFormId() + "," + rs_value.getCustomCategoryId(), rs_value);
                try {
                    // Integer.parseInt throws NumberFormatException for null as well as
                    // non-numeric text, so both are skipped; the maximum starts at 0, so with no
                    // positive numeric id 0 is returned.
                    int id = Integer.parseInt(rs_value.getLegaFormId());
                    if (id > currentHighestId) {
                        currentHighestId = id;
                    }
                } catch (NumberFormatException e) {
                    // non-numeric ids do not count toward the highest id
                }
            }

            // The return value is fixed before finally runs, so the connection is still released
            // and the debug line still written after it.
            return currentHighestId;

        } catch (Exception ex) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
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
}
