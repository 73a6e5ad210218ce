/*
 * Reads and writes rows of the T_PolicyTemplateGroupDomain table through JDBC, and each row maps
 * to a PolicyTemplateGroupDomain keyed by its TemplateGroupId. The four SQL builders fix a column
 * order. readResult and every bind sequence rely on that order, so all of them must change
 * together. Each operation gets a connection, prepares a statement, applies QUERY_TIMEOUT, binds
 * values, executes, and closes everything in finally. On any exception it flags DatabaseContext
 * for rollback and rethrows the error wrapped in a DatabaseException. Subclasses can override
 * deleteDependencies, which the id-based and set-based deletes call before their DELETE statements
 * run.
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

public abstract class BasePolicyTemplateGroupDomainDatabaseDao extends DatabaseDao implements PolicyTemplateGroupDomainDbDao
{
    /**
     * Seconds, per JDBC setQueryTimeout, applied to every PreparedStatement this class prepares;
     * update(String, String[]) goes through getJdbcTemplate instead and does not set it.
     */
    private static int QUERY_TIMEOUT = 70;

    private static Logger logger = LoggerFactory.getLogger(BasePolicyTemplateGroupDomainDatabaseDao.class.getName());

    /**
     * Held per instance, unlike the static timeout and logger.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return databaseDaoFactory;
    }

    /**
     * Columns come out in the order TemplateGroupId, DisplayedName, CustomName, LookupName, Type.
     * readResult reads them by position 1 to 5, so reordering here shifts every field. The string
     * ends after the table name (and hint), so callers append their WHERE clause after a space.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_PolicyTemplateGroupDomain.C_" + getDBColumnName("TemplateGroupId"));
        sb.append(", T_PolicyTemplateGroupDomain.C_" + getDBColumnName("DisplayedName"));
        sb.append(", T_PolicyTemplateGroupDomain.C_" + getDBColumnName("CustomName"));
        sb.append(", T_PolicyTemplateGroupDomain.C_" + getDBColumnName("LookupName"));
        sb.append(", T_PolicyTemplateGroupDomain.C_" + getDBColumnName("Type"));
        sb.append(" FROM T_PolicyTemplateGroupDomain ");

        // WITH (NOLOCK) is a SQL Server table hint that reads without taking shared locks, so a
        // select may see uncommitted rows.
        if(isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }

        return sb.toString();
    }

    /**
     * The column list and the five placeholders run in parallel, with TemplateGroupId first; both
     * insert methods bind in exactly this order.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_PolicyTemplateGroupDomain (");
        sb.append("C_" + getDBColumnName("TemplateGroupId"));
        sb.append(", C_" + getDBColumnName("DisplayedName"));
        sb.append(", C_" + getDBColumnName("CustomName"));
        sb.append(", C_" + getDBColumnName("LookupName"));
        sb.append(", C_" + getDBColumnName("Type"));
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
     * The key moves to the end here: placeholders 1 to 4 are the four SET columns and placeholder
     * 5 is TemplateGroupId, which is the order update(m) binds.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_PolicyTemplateGroupDomain SET ");
        sb.append("C_" + getDBColumnName("DisplayedName") + " = ?");
        sb.append(", C_" + getDBColumnName("CustomName") + " = ?");
        sb.append(", C_" + getDBColumnName("LookupName") + " = ?");
        sb.append(", C_" + getDBColumnName("Type") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("TemplateGroupId") + " = ?");
        return sb.toString();
    }
    /**
     * A single placeholder for the id, shared by delete(String) and the batched delete(set).
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyTemplateGroupDomain ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("TemplateGroupId") + " = ?");

        return sb.toString();
    }

    /**
     * Only the model's id is used; a null m throws NullPointerException before any database work.
     */
    @Override
    public PolicyTemplateGroupDomain findById(PolicyTemplateGroupDomain m) {
        return findById(m.getTemplateGroupId());
    }

    @Override
    public PolicyTemplateGroupDomain findById(String TemplateGroupId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("TemplateGroupId") + " = ?");
        // Yields the select text, a space, then " WHERE C_<column> = ?", so the one bound value at
        // index 1 is the id.
        String sql = getSelectSql() + " " + whereClause.toString();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(TemplateGroupId, 12, ps, bindIndex++);
            rs = ps.executeQuery();
            // With no matching row the result is null; if several rows match, only the first is
            // read.
            if (!rs.next()) {
                return null;
            }
            PolicyTemplateGroupDomain local = new PolicyTemplateGroupDomain();
            readResult(local, rs);
            return local;
        } catch (Exception e) {
            // The rollback flag is set before wrapping; the finally block still closes the result
            // set, statement and connection.
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            // Resources close in reverse order of acquisition, and closing runs on both the return
            // and the throw paths.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Fields are written directly and by column position, each passing through getDBProcessVar
     * before being stored.
     */
    protected void readResult(PolicyTemplateGroupDomain m, ResultSet rs) {
        // A null result set leaves m untouched.
        if (rs == null) return;
        try {
            int index = 1;
            m.TemplateGroupId = rs.getString(index++);
            m.TemplateGroupId = getDBProcessVar(m.TemplateGroupId);

            m.DisplayedName = rs.getString(index++);
            m.DisplayedName = getDBProcessVar(m.DisplayedName);

            m.CustomName = rs.getString(index++);
            m.CustomName = getDBProcessVar(m.CustomName);

            m.LookupName = rs.getString(index++);
            m.LookupName = getDBProcessVar(m.LookupName);

            m.Type = rs.getString(index++);
            m.Type = getDBProcessVar(m.Type);

        } catch (Exception e) {
            // Callers catch this in their own Exception handlers, which set the rollback flag and
            // wrap it once more.
            throw new DatabaseException(e);
        }
    }

    @Override
    public int insert(PolicyTemplateGroupDomain m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // Bind positions 1 to 5 follow getInsertSql's column list.
            bind(m.getTemplateGroupId(), 12, ps, bindIndex++,true);
            bind(m.getDisplayedName(), 255, ps, bindIndex++,true);
            bind(m.getCustomName(), 255, ps, bindIndex++,true);
            bind(m.getLookupName(), 255, ps, bindIndex++,true);
            bind(m.getType(), 255, ps, bindIndex++,true);

            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            // The model and error message go to standard output before the rollback flag is set
            // and the exception is rethrown.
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
     * Reuses one prepared statement for the whole set: each model's five values are bound and
     * queued with addBatch. A single executeBatch then returns one update count per queued row, in
     * iteration order; three models yield an array of three counts.
     */
    @Override
    public int[] insert(PolicyTemplateGroupDomainSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // The raw iterator is cast per element, so a non-PolicyTemplateGroupDomain element
            // raises ClassCastException, which is caught and wrapped like any database error.
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                PolicyTemplateGroupDomain m = (PolicyTemplateGroupDomain) iter.next();
                int bindIndex = 1;
                bind(m.getTemplateGroupId(), 12, ps, bindIndex++,true);
                bind(m.getDisplayedName(), 255, ps, bindIndex++,true);
                bind(m.getCustomName(), 255, ps, bindIndex++,true);
                bind(m.getLookupName(), 255, ps, bindIndex++,true);
                bind(m.getType(), 255, ps, bindIndex++,true);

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
     * The caller supplies everything after the table name, for example "SET C_a = ? WHERE C_b = ?"
     * with params {"x", "y"}. This path has no try block, so it neither sets the rollback flag nor
     * wraps exceptions.
     */
    @Override
    public int update(String updateClause, String[] params) {
        return getJdbcTemplate().update("UPDATE T_PolicyTemplateGroupDomain " + updateClause, (Object[]) params);
    }


    @Override
    public int update(PolicyTemplateGroupDomain m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;

            bind(m.getDisplayedName(), 255,ps, bindIndex++,true);
            bind(m.getCustomName(), 255,ps, bindIndex++,true);
            bind(m.getLookupName(), 255,ps, bindIndex++,true);
            bind(m.getType(), 255,ps, bindIndex++,true);
            // The id is bound last, at index 5, to match the WHERE placeholder; 0 is returned when
            // no row has that id.
            bind(m.getTemplateGroupId(), 12, ps, bindIndex++);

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
     * Empty hook that subclasses can override to remove rows depending on the given id; both
     * delete(String) and delete(set) invoke it before executing their DELETE.
     */
    protected void deleteDependencies(String TemplateGroupId)
    {
    }

    @Override
    public void delete(String TemplateGroupId)
    {
        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
            // Runs inside the try before a connection is obtained, so a failure here is wrapped
            // and flagged for rollback, and no DELETE is executed.
            deleteDependencies(TemplateGroupId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(TemplateGroupId, 12, ps, bindIndex++);
            ps.executeUpdate();
        } catch(Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    @Override
    public void delete(PolicyTemplateGroupDomain m) {
        // A null m throws NullPointerException before deleteDependencies runs.
        delete(m.getTemplateGroupId());
    }

    @Override
    public void delete(PolicyTemplateGroupDomainSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                PolicyTemplateGroupDomain m = (PolicyTemplateGroupDomain) iter.next();
                // Dependencies for every row in the set are handled while the batch is still being
                // built, so all of them run before any row is deleted by executeBatch.
                deleteDependencies(m.getTemplateGroupId());
                int bindIndex = 1;
                bind(m.getTemplateGroupId(), 12, ps, bindIndex++);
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
     * The clause is appended verbatim after the table name, so it must begin with WHERE. Params
     * are bound as strings at positions 1, 2 and so on, in array order; a null array binds
     * nothing.
     */
    @Override
    public void delete(String whereClause, String[] params)
    {
        StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyTemplateGroupDomain ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if(params != null) {
                for(int i = 0; i < params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            ps.executeUpdate();
        } catch (Exception e)
        {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally
        {
            closeStatement(ps);
            releaseConnection(conn);
            // The SQL is logged at debug level from finally, so it appears even when the delete
            // fails.
            logger.debug(sb.toString());
        }
    }

    /**
     * Passing null for both clause and params runs the bare select and returns every row.
     */
    public PolicyTemplateGroupDomainSet findAll() {
        return find(null, null);
    }

    public PolicyTemplateGroupDomainSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null whereClause leaves only a trailing space, so the query covers the whole table.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        PolicyTemplateGroupDomainSet set = new PolicyTemplateGroupDomainSet();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            ps.setQueryTimeout(QUERY_TIMEOUT);
            if(params != null) {
                for(int i = 0; i < params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }

            rs = ps.executeQuery();
            long highestId = 0L;
            // Each row goes into the set under its id, then the id is parsed as an int to raise
            // the set's highest id. For ids "3", "17" and "abc" it ends at 17. A null id or one
            // beyond int range, such as "9999999999", is skipped the same way as "abc".
            while (rs.next()) {
                PolicyTemplateGroupDomain local = new PolicyTemplateGroupDomain();
                readResult(local, rs);
                set.addPolicyTemplateGroupDomain(local.getTemplateGroupId(), local);
                // non-numeric ids are skipped when tracking the highest id
                try{ highestId = Integer.parseInt(local.getTemplateGroupId()); if(highestId > set.getHighestID()){ set.setHighestID(highestId); } } catch (Exception e) {}
            }
            return set;
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // Timing and logging run on success and failure alike; a call with clause "WHERE C_x =
            // ?" and params {"a"} logs something like "WHERE C_x = ? a # results = 1 took 12".
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if(params != null) {
                for(int i = 0; i < params.length; i++) {
                    if(i>0) {sb.append(",");}
                    sb.append(params[i]);
                }
            }
            if(set != null) {
                sb.append(" # results = " + set.getLocalHashMap().size());
            }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Same query and binding as find, but the rows are kept in a list in result-set order, with
     * duplicate ids preserved and no highest id tracked.
     */
    public List<PolicyTemplateGroupDomain> findList(String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<PolicyTemplateGroupDomain> result = new ArrayList<PolicyTemplateGroupDomain>();
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            ps.setQueryTimeout(QUERY_TIMEOUT);
            if(params != null) {
                for(int i = 0; i < params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }

            rs = ps.executeQuery();
            long highestId = 0L;
            while (rs.next())
            {
                PolicyTemplateGroupDomain local = new PolicyTemplateGroupDomain();
                readResult(local, rs);
                result.add(local);
            }
            return result;
        } catch (Exception e)
        {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally
        {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if(params != null) {
                for(int i = 0; i < params.length; i++) {
                    if(i>0) {sb.append(",");}
                    sb.append(params[i]);
                }
            }
            if(result != null) {
                sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Fills the caller's map, so a row whose id is already present replaces that entry. It returns
     * the highest int-parsable id among rows read in this call, or 0 if none parse. Entries
     * already in the map before the call do not affect that value.
     */
    public long load(Map<String,PolicyTemplateGroupDomain> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

            ps.setQueryTimeout(QUERY_TIMEOUT);
            if(params != null) {
                for(int i = 0; i < params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long currentHighestId = 0;
            while (rs.next()) {
                PolicyTemplateGroupDomain local = new PolicyTemplateGroupDomain();
                readResult(local, rs);
                map.put(local.getTemplateGroupId(), local);
                try {
                    // For example, "42" becomes 42 and replaces a current highest of 17; a null id
                    // or "abc" throws NumberFormatException and is skipped.
                    int highestId = Integer.parseInt(local.getTemplateGroupId());
                    if(highestId > currentHighestId) {
                        currentHighestId = highestId;
                    }
                } catch (NumberFormatException e) {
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
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if(params != null) {
                for(int i = 0; i < params.length; i++) {
                    if(i>0) {sb.append(",");}
                    sb.append(params[i]);
                }
            }
            if(map != null) {
                // The logged count is the map's total size, which includes any entries the caller
                // had put in it before this call.
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }
}
