/*
 * Maps rows of the T_LegaSummary table to LegaSummary objects and back, using SQL whose column
 * names come from getDBColumnName with a C_ prefix. The four SQL builders feed the single-row
 * methods (findById, insert, update, delete), while the set variants reuse one prepared statement
 * per call and send all rows with a single executeBatch. Every read passes through readResult,
 * which depends on the column order fixed in getSelectSql. Each JDBC method gets its own
 * connection and closes the result set and statement and releases the connection in finally. All
 * of them except getAllMap flag DatabaseContext for rollback on failure before rethrowing as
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

/**
 * Abstract base whose protected SQL builders and deleteDependencies hook are the points a subclass
 * can override; connection handling and the bind helpers are inherited rather than declared here.
 */
public abstract class BaseLegaSummaryDatabaseDao
        	extends DatabaseDao
        	implements LegaSummaryDbDao
{
    /**
     * Static and not final, so a single value is shared by every instance and applied to each
     * statement prepared in this class.
     */
    private static int QUERY_TIMEOUT = 70; // default query timeout in seconds
    /**
     * Used only for debug lines that record the where clause, the parameters, the result count and
     * the elapsed time.
     */
    private static Logger logger = LoggerFactory.getLogger(BaseLegaSummaryDatabaseDao.class.getName());
    
    private BaseDatabaseDaoFactory databaseDaoFactory;
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }

    /**
     * Selects five columns in a fixed order that readResult reads by position, so a column added
     * or moved here must be matched there; NumericSummary is written by insert and update but
     * never read back. There is no WHERE clause, so callers append their own. On SQL Server the
     * NOLOCK hint reads without taking shared locks, so uncommitted rows may be seen.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_LegaSummary.C_"+getDBColumnName("ProjectId"));
        sb.append(", T_LegaSummary.C_"+getDBColumnName("LegaQuestionId"));
        sb.append(", T_LegaSummary.C_"+getDBColumnName("CurrencyCode"));
        sb.append(", T_LegaSummary.C_"+getDBColumnName("FormattedSummary"));
        sb.append(", T_LegaSummary.C_"+getDBColumnName("Summary"));
        sb.append(" FROM T_LegaSummary ");
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    /**
     * Six placeholders in column order; both insert methods bind in this order: project id,
     * question id, currency, formatted summary, numeric summary, summary.
     */
    protected String getInsertSql()
    {
        StringBuilder sb = new StringBuilder("INSERT INTO T_LegaSummary (");
        sb.append("C_"+getDBColumnName("ProjectId"));
        sb.append(", C_"+getDBColumnName("LegaQuestionId"));
        sb.append(", C_"+getDBColumnName("CurrencyCode"));
        sb.append(", C_"+getDBColumnName("FormattedSummary"));
        sb.append(", C_"+getDBColumnName("NumericSummary"));
        sb.append(", C_"+getDBColumnName("Summary"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * The key columns appear only in the WHERE clause, so a row's key cannot be changed; the four
     * SET placeholders come before the two key placeholders, and update(LegaSummary) binds in that
     * order.
     */
    protected String getUpdateSql()
    {
        StringBuilder sb = new StringBuilder("UPDATE T_LegaSummary SET ");
        sb.append("C_"+getDBColumnName("CurrencyCode")+" = ?");
        sb.append(", C_"+getDBColumnName("FormattedSummary")+" = ?");
        sb.append(", C_"+getDBColumnName("NumericSummary")+" = ?");
        sb.append(", C_"+getDBColumnName("Summary")+" = ?");
        sb.append(" WHERE ");
        sb.append("C_"+getDBColumnName("ProjectId")+" = ?");
        sb.append(" AND C_"+getDBColumnName("LegaQuestionId")+" = ?");
        return sb.toString();
    }

    /**
     * Deletes by the composite key of project id and question id, so each execution affects at
     * most the rows holding that key pair.
     */
    protected String getDeleteSql()
    {
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaSummary ");
        sb.append(" WHERE ");
        sb.append("C_"+getDBColumnName("ProjectId")+" = ?");
        sb.append(" AND C_"+getDBColumnName("LegaQuestionId")+" = ?");
        return sb.toString();
    }

    /**
     * Only the two key fields of the argument are used; its other fields are ignored.
     */
    @Override
    public LegaSummary findById(LegaSummary legaSummary) 
    {
        return findById(legaSummary.getProjectId(),legaSummary.getLegaQuestionId());
    }

    /**
     * Appends a WHERE on both key columns to the shared select. Only the first row of the result
     * is read, and null is returned when nothing matches.
     */
    @Override
    public LegaSummary findById(String ProjectId, String LegaQuestionId) 
    {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_"+getDBColumnName("ProjectId")+" = ?");
        whereClause.append(" AND C_"+getDBColumnName("LegaQuestionId")+" = ?");

        String sql = getSelectSql() + " " + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(ProjectId,12,ps,bindIndex++);
            bind(LegaQuestionId,12,ps,bindIndex++);
            rs = ps.executeQuery();

            if (!rs.next()){ // no match can be found by the primary key
                return null;
            }
            LegaSummary local = new LegaSummary();
            readResult(local,rs);
            return local;
        }
        catch (Exception e) {
            // A DatabaseException thrown by readResult is also caught here, so read failures set
            // the rollback flag too and are wrapped a second time.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            // Runs on the null return, the normal return and the exception path alike, closing
            // resources in the reverse order they were opened.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Read the current row from the rs result set
     * NOTE: the caller must call rs.next before calling this method.
     */
    protected void readResult(LegaSummary legaSummary, ResultSet rs)
    {
        if (rs == null) return;

        try {
            // Positions 1 to 5 follow the select list: project id, question id, currency code,
            // formatted summary, summary.
            int index = 1;
            legaSummary.ProjectId = rs.getString(index++); // ProjectId
            legaSummary.ProjectId = getDBProcessVar(legaSummary.ProjectId );
            legaSummary.LegaQuestionId = rs.getString(index++); // LegaQuestionId
            legaSummary.LegaQuestionId = getDBProcessVar(legaSummary.LegaQuestionId );
            legaSummary.CurrencyCode = rs.getString(index++); // CurrencyCode
            legaSummary.CurrencyCode = getDBProcessVar(legaSummary.CurrencyCode );
            legaSummary.FormattedSummary = rs.getString(index++); // FormattedSummary
            legaSummary.FormattedSummary = getDBProcessVar(legaSummary.FormattedSummary );
            legaSummary.Summary = rs.getString(index++); // Summary
            legaSummary.Summary = getDBProcessVar(legaSummary.Summary );
        }
        catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Binds the key with bindFk and the rest with bind. The NumericSummary placeholder is filled
     * by bindColumn2 from the formatted summary with the type name "double". Returns the count
     * from executeUpdate.
     */
    @Override
    public int insert(LegaSummary legaSummary) 
    {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bindFk(legaSummary.getProjectId(),12,ps,bindIndex++);
            bindFk(legaSummary.getLegaQuestionId(),12,ps,bindIndex++);
            bind(legaSummary.getCurrencyCode(),12,ps,bindIndex++,true);
            bind(legaSummary.getFormattedSummary(),1024,ps,bindIndex++,false);
            bindColumn2(legaSummary.getFormattedSummary(),1024,"double",ps,bindIndex++);
            bind(legaSummary.getSummary(),2048,ps,bindIndex++,true);
            rowsInserted = ps.executeUpdate();
        }
        catch (Exception e) {
            // Writes the object and the driver message to standard output and prints a stack trace
            // through DebugUtil before the rollback flag is set.
            System.out.println("can't insert "+legaSummary+"\n"+e.getMessage());
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }

    /**
     * Each pass rebinds the same parameter indexes on the one statement and queues the values with
     * addBatch, so nothing reaches the database until executeBatch. An empty set binds nothing and
     * runs executeBatch with no commands.
     */
    @Override
    public int[] insert(LegaSummarySet set)
    {
        PreparedStatement ps = null;
        int [] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) 
            {
                LegaSummary legaSummary = (LegaSummary)iter.next();
                int bindIndex = 1;
                bindFk(legaSummary.getProjectId(),12,ps,bindIndex++);
                bindFk(legaSummary.getLegaQuestionId(),12,ps,bindIndex++);
                bind(legaSummary.getCurrencyCode(),12,ps,bindIndex++,true);
                bind(legaSummary.getFormattedSummary(),1024,ps,bindIndex++,false);
                bindColumn2(legaSummary.getFormattedSummary(),1024,"double",ps,bindIndex++);
                bind(legaSummary.getSummary(),2048,ps,bindIndex++,true);
                ps.addBatch();
            }
            // Returns one update count per row, in the order the set's iterator gave them.
            rowsInserted = ps.executeBatch();
        }
        catch (Exception e) {
            System.out.println("can't insert "+set);
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }

    @Override
    public int update(String updateClause, String[] params) {
        // The caller supplies everything after the table name, including the SET keyword and any
        // WHERE, for example "SET ... = ? WHERE ... = ?" with one params entry per placeholder.
        // This path uses getJdbcTemplate, and neither QUERY_TIMEOUT nor the rollback flag is set
        // here.
        return getJdbcTemplate().update("UPDATE T_LegaSummary " + updateClause,params);
    }

    /**
     * Returns the executeUpdate count, which is 0 when no row holds the object's key pair, so a
     * caller can tell a missing row from an updated one.
     */
    @Override
    public int update(LegaSummary legaSummary) 
    {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(legaSummary.getCurrencyCode(),12,ps,bindIndex++,true);
            bind(legaSummary.getFormattedSummary(),1024,ps,bindIndex++,false);
            bindColumn2(legaSummary.getFormattedSummary(),1024,"double",ps,bindIndex++);
            bind(legaSummary.getSummary(),2048,ps,bindIndex++,true);
            // The key values are bound last, with bind rather than bindFk, to fill the two WHERE
            // placeholders after the four SET values.
            bind(legaSummary.getProjectId(),12,ps,bindIndex++);
            bind(legaSummary.getLegaQuestionId(),12,ps,bindIndex++);
            rowsUpdated = ps.executeUpdate();
        }
        catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsUpdated;
    }

    /**
     * Hook run before each delete by key and for each item of a set delete. It is empty here, and
     * a subclass overrides it to remove rows that reference this one.
     */
    protected void deleteDependencies(String ProjectId,String LegaQuestionId)
    {
        // no dependencies to clean up.
    }

    @Override
    public void delete(String ProjectId,String LegaQuestionId) 
    {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Runs inside the try and before a connection is taken, so a failure here also sets
            // the rollback flag and the delete is never attempted.
            deleteDependencies(ProjectId,LegaQuestionId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(ProjectId,12,ps,bindIndex++);
            bind(LegaQuestionId,12,ps,bindIndex++);
            // The affected-row count is discarded, so deleting a key that does not exist completes
            // silently.
            ps.executeUpdate();
        }
        catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Only the key fields of the argument matter.
     */
    @Override
    public void delete(LegaSummary legaSummary) 
    {
        delete(legaSummary.getProjectId(),legaSummary.getLegaQuestionId());
    }

    @Override
    public void delete(LegaSummarySet set) 
    {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) 
            {
                LegaSummary legaSummary = (LegaSummary)iter.next();
                // Dependencies for every item are cleaned up while the batch is being built, so
                // all of them run before any of the queued deletes is executed by executeBatch.
                deleteDependencies(legaSummary.getProjectId(),legaSummary.getLegaQuestionId());
                int bindIndex = 1;
                bind(legaSummary.getProjectId(),12,ps,bindIndex++);
                bind(legaSummary.getLegaQuestionId(),12,ps,bindIndex++);
                ps.addBatch();
            }
            ps.executeBatch();
        }
        catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    @Override
    public void delete(String whereClause,String [] params)
    {
        // The where clause is appended as given and must include the WHERE keyword itself; an
        // empty string produces a delete with no condition, which removes every row.
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaSummary ");
        sb.append(whereClause);

        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Each parameter is bound as a string at positions 1, 2 and so on; a null array binds
            // nothing.
            if (params != null) {
                for (int i=0;i<params.length; i++) {
                    ps.setString(i+1,params[i]);
                }
            }
            ps.executeUpdate();
        }
        catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
            // Logged in finally, so the statement text appears in the debug log even when the
            // delete failed.
            logger.debug(sb.toString());
        }

    }

    /**
     * With no where clause and no parameters, find selects the whole table.
     */
    public LegaSummarySet findAll() {
        return find(null,null);
    }

    /**
     * Builds the shared select plus the optional where clause, binds every parameter as a string,
     * and collects the rows into a LegaSummarySet. It also raises the set's highest id from
     * numeric question ids.
     */
    public LegaSummarySet find(String whereClause, String [] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause==null ? "" : whereClause);
        LegaSummarySet set = new LegaSummarySet();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0;i<params.length; i++) {
                    ps.setString(i+1,params[i]);
                }
            }
            rs = ps.executeQuery();
            LegaSummary local;
            long highestId = 0;
            while (rs.next()) 
            {
                local = new LegaSummary();
                readResult(local,rs);
                // The set is keyed by project id and question id joined by a comma, so every row
                // read is kept.
                set.addLegaSummary(local.getProjectId() + "," + local.getLegaQuestionId(),local);
                // Question ids that are not numeric or do not fit in an int throw and are skipped.
                // For ids "3", "12" and "abc", the set's highest id ends at 12, provided it did
                // not start higher.
                try {
                    highestId = Integer.parseInt(local.getLegaQuestionId());
                    if (highestId > set.getHighestID()) set.setHighestID(highestId);
                }
                catch (Exception ex) {}
            }
            return set;
        }
        catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // The debug line holds the where clause, the parameters joined by commas, the number
            // of entries in the set and the elapsed milliseconds, and it is built even after a
            // failure.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause).append(" ");
            }
            if (params != null) {
                for (int i=0;i<params.length;i++) {
                    if (i>0) sb.append(",");
                    sb.append(params[i]);
                }
            }
            if (set != null) sb.append(" # results = "+set.getLocalHashMap().size());
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Same query and binding as find, but rows go into a list in result-set order with no keying,
     * so rows with an equal key pair would all be kept, and no highest id is tracked.
     */
    public List<LegaSummary> findList(String whereClause, String [] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<LegaSummary> result = new ArrayList<LegaSummary>();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0;i<params.length; i++) {
                    ps.setString(i+1,params[i]);
                }
            }
            rs = ps.executeQuery();
            LegaSummary local;
            long highestId = 0;
            while (rs.next()) {
                local = new LegaSummary();
                readResult(local,rs);
                result.add(local);
            }
            return result;
        }
        catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause).append(" ");
            }
            if (params != null) {
                for (int i=0;i<params.length;i++) {
                    if (i>0) sb.append(",");
                    sb.append(params[i]);
                }
            }
            if (result != null) sb.append(" # results = "+result.size());
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }


    /**
     * Adds rows to the caller's map, which must not be null. A row whose key pair is already in
     * the map replaces the earlier entry. The returned highest id counts only rows from this
     * query, not entries already in the map. For question ids "7", "x" and "10" it returns 10.
     */
    public long load(Map<String, LegaSummary>map, String whereClause, String [] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause==null ? "" : whereClause);
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0;i<params.length; i++) {
                    ps.setString(i+1,params[i]);
                }
            }
            rs = ps.executeQuery();
            LegaSummary local;           
            long currentHighestId = 0;
            while (rs.next()) 
            {
                local = new LegaSummary();
                readResult(local,rs);
                // Rows are keyed by project id and question id, as in find.
                map.put(local.getProjectId() + "," + local.getLegaQuestionId(),local);
                // The return value is the largest numeric id read, or 0 when no rows match.
                try
                {
                    // Only NumberFormatException is caught, which covers both non-numeric text and
                    // values beyond the int range.
                    int highestId = Integer.parseInt(local.getLegaQuestionId());
                    if (highestId > currentHighestId) currentHighestId = highestId;
                }
                catch (NumberFormatException e)
                {
                    // non-numeric ids do not count toward the highest id
                }
            }
            return currentHighestId;
        }
        catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause).append(" ");
            }
            if (params != null) {
                for (int i=0;i<params.length;i++) {
                    if (i>0) sb.append(",");
                    sb.append(params[i]);
                }
            }
            // map.size() includes any entries the caller had put in before, so this count can
            // exceed the rows read.
            if (map != null) sb.append(" # results = "+map.size());
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Passes an empty where clause, so the result covers the whole table.
     */
    @Override
    public Map getAllMap()
    {
        return getAllMap("");
    }

    /**
     * Groups the rows into one LegaSummarySet per project id, returned in a HashMap keyed by
     * project id. The where clause is inserted as given and no parameters are bound.
     */
    public Map getAllMap(String whereClause)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        // The ORDER BY makes each project's rows arrive as one consecutive run, which the grouping
        // loop needs to build one set per project.
        String sql = getSelectSql() + " " + whereClause + " ORDER BY C_ProjectId";
        HashMap map = new HashMap();
        LegaSummarySet set = null;
        int numResults = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            rs = ps.executeQuery();
            LegaSummary local;
            long highestId = 0;
            // Starts as "-1" so that a first row with any other project id opens the first set.
            String lastProjectId = "-1";
            while (rs.next()) 
            {
                local = new LegaSummary();
                readResult(local,rs);
                // When the project id changes, the finished set is stored under the previous id
                // and a new set is started. For rows P1/a, P1/b and P2/c, reaching c stores {a, b}
                // under P1.
                if (!local.getProjectId().equals(lastProjectId)) {
                    if (set != null) {
                        map.put(lastProjectId,set);
                    }
                    set = new LegaSummarySet();
                }
                set.addLegaSummary(local.getProjectId() + "," + local.getLegaQuestionId(),local);
                try {
                    highestId = Integer.parseInt(local.getLegaQuestionId());
                    if (highestId > set.getHighestID()) set.setHighestID(highestId);
                }
                catch (Exception ex) {}
                lastProjectId = local.getProjectId();
                numResults++;
            }
            // Stores the last open group; if no rows came back, set is still null and the map is
            // returned empty.
            if (set != null) {
                map.put(lastProjectId,set);
            }

            return map;
        }
        catch (Exception e) {
            // Prints the stack trace to standard error before wrapping the exception.
            e.printStackTrace();
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            // The count is the number of rows read, not the number of project groups, and the
            // where clause is not logged.
            if (set != null) sb.append(" # results = "+numResults);
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }

}
