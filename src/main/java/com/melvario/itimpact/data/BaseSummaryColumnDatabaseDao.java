/*
 * Provides the JDBC data access for T_SummaryColumn rows, each keyed by the pair ViewId and
 * LegaQuestionId. Reads, writes and deletes all follow one pattern: take a connection, prepare SQL
 * from the four builders below, set QUERY_TIMEOUT, bind values, execute, and release the statement
 * and connection in a finally block. On any failure they mark DatabaseContext for rollback and
 * rethrow as DatabaseException. readResult maps select columns by position, so the column order in
 * getSelectSql and the bind order in each write must stay in step.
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

public abstract class BaseSummaryColumnDatabaseDao extends DatabaseDao implements SummaryColumnDbDao
{
    /**
     * Passed to setQueryTimeout, which JDBC reads in seconds; the free-form update path does not
     * use it.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseSummaryColumnDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public BaseSummaryColumnDatabaseDao() { } // Ctor has no work.

    public void setDatabaseDaoFactory( BaseDatabaseDaoFactory databaseDaoFactory ) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() { return databaseDaoFactory; }

    /**
     * The eight columns are selected in a fixed order that readResult reads back by position
     * (ViewId first, Formatting eighth); adding or reordering a column here needs the same change
     * in readResult.
     */
    protected String getSelectSql()
    {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append( "T_SummaryColumn.C_" + getDBColumnName("ViewId") );
        sb.append( ", T_SummaryColumn.C_" + getDBColumnName("LegaQuestionId") );
        sb.append( ", T_SummaryColumn.C_" + getDBColumnName("Label") );
        sb.append( ", T_SummaryColumn.C_" + getDBColumnName("Tooltip") );
        sb.append( ", T_SummaryColumn.C_" + getDBColumnName("Position") );
        sb.append( ", T_SummaryColumn.C_" + getDBColumnName("Type") );
        sb.append( ", T_SummaryColumn.C_" + getDBColumnName("DataType") );
        sb.append( ", T_SummaryColumn.C_" + getDBColumnName("Formatting") );
        sb.append(" FROM T_SummaryColumn ");
        // On SQL Server the NOLOCK table hint makes reads skip shared locks, so they can see
        // uncommitted rows; callers' where clauses are appended after this hint.
        if(isMSSQL())
        {
            sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    /**
     * Columns and the eight placeholders are in the same order, and insert binds values in exactly
     * that order.
     */
    protected String getInsertSql()
    {
        StringBuilder sb = new StringBuilder("INSERT INTO T_SummaryColumn (");
        sb.append( "C_" + getDBColumnName("ViewId") );
        sb.append( ", C_" + getDBColumnName("LegaQuestionId") );
        sb.append( ", C_" + getDBColumnName("Label") );
        sb.append( ", C_" + getDBColumnName("Tooltip") );
        sb.append( ", C_" + getDBColumnName("Position") );
        sb.append( ", C_" + getDBColumnName("Type") );
        sb.append( ", C_" + getDBColumnName("DataType") );
        sb.append( ", C_" + getDBColumnName("Formatting") );
        sb.append(") VALUES (");
        sb.append( "?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append( ", ?" );
        sb.append(")");
        return sb.toString();
    }

    /**
     * The six SET placeholders come first and the two key placeholders last, so update must bind
     * the key values after all the data values.
     */
    protected String getUpdateSql()
    {
        StringBuilder sb = new StringBuilder("UPDATE T_SummaryColumn SET ");
        sb.append( "C_" + getDBColumnName("Label") + " = ?" );
        sb.append( ", C_" + getDBColumnName("Tooltip") + " = ?" );
        sb.append( ", C_" + getDBColumnName("Position") + " = ?" );
        sb.append( ", C_" + getDBColumnName("Type") + " = ?" );
        sb.append( ", C_" + getDBColumnName("DataType") + " = ?" );
        sb.append( ", C_" + getDBColumnName("Formatting") + " = ?" );
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ViewId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("LegaQuestionId") + " = ?");
        return sb.toString();
    }

    /**
     * Deletes at most one row, matched on both key columns.
     */
    protected String getDeleteSql()
    {
        StringBuilder sb = new StringBuilder("DELETE FROM T_SummaryColumn ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ViewId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("LegaQuestionId") + " = ?");
        return sb.toString();
    }

    // Implementation of findById method which uses SummaryColumn as input
    //
    @Override
    public SummaryColumn findById(SummaryColumn summaryColumn)
    {
        // Only the two key fields of the argument are used; the other fields are ignored.
        return findById(summaryColumn.getViewId(), summaryColumn.getLegaQuestionId());
    }

    // Implementation of findById method
    //
    @Override
    public SummaryColumn findById(String ViewId, String LegaQuestionId)
    {
        // Runs the standard select with a where clause on both keys and returns a new
        // SummaryColumn, or null when no row matches.
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("ViewId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("LegaQuestionId") + " = ?");

        String sql = getSelectSql() + " " + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;

            bind(ViewId, 36, ps, bindIndex++);
            bind(LegaQuestionId, 36, ps, bindIndex++);
            rs = ps.executeQuery();
            // Only the first row is read; with both keys in the where clause, more than one row is
            // not expected.
            if (!rs.next()) {
                return null;
            }

            // Fill the object from the first result row
            SummaryColumn summaryColumn = new SummaryColumn();
            readResult( summaryColumn, rs );
            return summaryColumn;
        } catch (Exception e) {
            // The rollback flag is set before wrapping so the surrounding transaction is undone
            // even if the caller catches the DatabaseException.
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            // Resources are closed in the reverse order of opening, and the finally block also
            // runs after the early null return.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Fills the given object from the current row by column index, so the caller must already have
     * advanced the cursor with next(); a null result set leaves the object untouched.
     */
    protected void readResult( SummaryColumn summaryColumn, ResultSet rs )
    {
        if (rs == null) return;
        try{
            int index = 1;
            summaryColumn.ViewId = rs.getString(index++);
            // Each raw column string is passed through getDBProcessVar and the field holds that
            // result rather than the text as read.
            summaryColumn.ViewId = getDBProcessVar(summaryColumn.ViewId);
            summaryColumn.LegaQuestionId = rs.getString(index++);
            summaryColumn.LegaQuestionId = getDBProcessVar(summaryColumn.LegaQuestionId);
            summaryColumn.Label = rs.getString(index++);
            summaryColumn.Label = getDBProcessVar(summaryColumn.Label);
            summaryColumn.Tooltip = rs.getString(index++);
            summaryColumn.Tooltip = getDBProcessVar(summaryColumn.Tooltip);
            summaryColumn.Position = rs.getString(index++);
            summaryColumn.Position = getDBProcessVar(summaryColumn.Position);
            summaryColumn.Type = rs.getString(index++);
            summaryColumn.Type = getDBProcessVar(summaryColumn.Type);
            summaryColumn.DataType = rs.getString(index++);
            summaryColumn.DataType = getDBProcessVar(summaryColumn.DataType);
            summaryColumn.Formatting = rs.getString(index++);
            summaryColumn.Formatting = getDBProcessVar(summaryColumn.Formatting);
        }
        catch (Exception e) { throw new DatabaseException(e); }
    }


    /* Insert new SummaryColumn into the database.
     */
    @Override
    public int insert( SummaryColumn summaryColumn )
    {
        // Inserts one row and returns the driver's update count from executeUpdate.
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement( getInsertSql() );
            ps.setQueryTimeout( QUERY_TIMEOUT );
            int bindIndex = 1;

            // Binding order matches getInsertSql; the second argument for each column is the same
            // in the batch insert and update paths and should be changed in all of them together.
            bind( summaryColumn.getViewId(), 36, ps, bindIndex++, true );
            bind( summaryColumn.getLegaQuestionId(), 36, ps, bindIndex++, true );
            bind( summaryColumn.getLabel(), 255, ps, bindIndex++, true );
            bind( summaryColumn.getTooltip(), 255, ps, bindIndex++, true );
            bind( summaryColumn.getPosition(), 12, ps, bindIndex++, true );
            bind( summaryColumn.getType(), 20, ps, bindIndex++, true );
            bind( summaryColumn.getDataType(), 50, ps, bindIndex++, true );
            bind( summaryColumn.getFormatting(), 50, ps, bindIndex++, true );

            rowsInserted = ps.executeUpdate();

        } catch (Exception e) {
            System.out.println("can't insert " + summaryColumn + "\n"+e.getMessage());
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement( ps );
            releaseConnection( conn );
        }

        return rowsInserted;
    }

    // Use a set of local SummaryColumn objects to insert.
    //
    @Override
    public int[] insert( SummaryColumnSet set )
    {
        // Reuses one prepared insert for every member of the set and returns the per-row counts
        // that executeBatch reports, in iteration order.
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement( getInsertSql() );
            ps.setQueryTimeout( QUERY_TIMEOUT );

            for (Iterator iter = set.getAllIter(); iter.hasNext();) {
                SummaryColumn summaryColumn =(SummaryColumn)iter.next();
                // The index restarts at 1 for each member because every batched row binds the same
                // eight parameters afresh.
                int bindIndex = 1;

                bind(summaryColumn.getViewId(), 36, ps, bindIndex++, true);
                bind(summaryColumn.getLegaQuestionId(), 36, ps, bindIndex++, true);
                bind(summaryColumn.getLabel(), 255, ps, bindIndex++, true);
                bind(summaryColumn.getTooltip(), 255, ps, bindIndex++, true);
                bind(summaryColumn.getPosition(), 12, ps, bindIndex++, true);
                bind(summaryColumn.getType(), 20, ps, bindIndex++, true);
                bind(summaryColumn.getDataType(), 50, ps, bindIndex++, true);
                bind(summaryColumn.getFormatting(), 50, ps, bindIndex++, true);
                ps.addBatch();
            }
            // All rows go out in one batch on one statement. As in the other write paths, a
            // failure here marks the context for rollback.
            rowsInserted = ps.executeBatch();
        } catch (Exception e) {
            System.out.println("can't insert " + set);
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement( ps );
            releaseConnection( conn );
        }
        return rowsInserted;
    }

    // Primary update method. updateClause is everything that comes after "UPDATE <table>" and
    // before the "WHERE" clause.
    //

    @Override
    public int update(String updateClause, String[] params)
    {
        // The caller supplies the SET and WHERE text with real column names, and params fill its
        // placeholders in order; this path goes through the JDBC template, so it neither sets
        // QUERY_TIMEOUT nor sets the rollback flag itself.
        return getJdbcTemplate().update("UPDATE T_SummaryColumn " + updateClause, params);
    }

    /*  Update a SummaryColumn in the database.
     */
    @Override
    public int update( SummaryColumn summaryColumn)
    {
        // Rewrites the six non-key columns of the row whose ViewId and LegaQuestionId match the
        // object's; the key columns themselves cannot be changed this way.
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement( getUpdateSql() );
            ps.setQueryTimeout( QUERY_TIMEOUT );
            // Data values take placeholders 1 to 6 and the keys 7 and 8, as laid out by
            // getUpdateSql.
            int bindIndex = 1;
            // Update only.
            bind( summaryColumn.getLabel(), 255, ps, bindIndex++, true );
            bind( summaryColumn.getTooltip(), 255, ps, bindIndex++, true );
            bind( summaryColumn.getPosition(), 12, ps, bindIndex++, true );
            bind( summaryColumn.getType(), 20, ps, bindIndex++, true );
            bind( summaryColumn.getDataType(), 50, ps, bindIndex++, true );
            bind( summaryColumn.getFormatting(), 50, ps, bindIndex++, true );

            // And use original SummaryColumn id values.

            bind( summaryColumn.getViewId(), 36, ps, bindIndex++ );
            bind( summaryColumn.getLegaQuestionId(), 36, ps, bindIndex++ );
            // A count of 0 means no row had those keys; no insert is attempted in that case.
            rowsUpdated = ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement( ps );
            releaseConnection( conn );
        }

        return rowsUpdated;
    }

    // Override this in child classes if needed. Deletes any parent->child tables.
    protected void deleteDependencies(String ViewId, String LegaQuestionId) { }

    // Removes a specific SummaryColumn from the database, and any dependencies.
    //
    @Override
    public void delete( String ViewId, String LegaQuestionId)
    {

        // Removes one row by its keys after first calling deleteDependencies, which does nothing
        // here unless a subclass overrides it.
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Dependencies go first, before a connection is taken; if that step throws, the row
            // delete never runs and the rollback flag is set.
            deleteDependencies(ViewId,LegaQuestionId);
            conn = getConnection();
            ps = conn.prepareStatement( getDeleteSql() );
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(ViewId, 36, ps, bindIndex++);
            bind(LegaQuestionId, 36, ps, bindIndex++);
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException( e );
        } finally {
            closeStatement( ps );
            releaseConnection( conn );
        }
    }

    /**
     * Removes a specific SummaryColumn from the database.
     */
    @Override
    public void delete( SummaryColumn summaryColumn )
    {
        // Only the two key fields of the argument decide which row is deleted.
        delete( summaryColumn.getViewId(), summaryColumn.getLegaQuestionId());
    }

    /**
     * Delete all the SummaryColumns referred to in the input SummaryColumnSet.
     */
    @Override
    public void delete( SummaryColumnSet set )
    {
        // Deletes every member of the set in one batch on a single prepared statement.
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement( getDeleteSql() );
            ps.setQueryTimeout( QUERY_TIMEOUT );

            for (Iterator iter = set.getAllIter(); iter.hasNext();) {
                SummaryColumn summaryColumn =(SummaryColumn)iter.next();
                // Each member's dependencies are deleted while the batch is being built, so all of
                // them are gone before any row delete in the batch executes.
                deleteDependencies(summaryColumn.getViewId(),summaryColumn.getLegaQuestionId());

                int bindIndex = 1;

                // Where vars
                bind(summaryColumn.getViewId(), 36, ps, bindIndex++);
                bind(summaryColumn.getLegaQuestionId(), 36, ps, bindIndex++);
                ps.addBatch();
            }
            // The per-row counts from executeBatch are not returned; a member with no matching row
            // does not cause an error.
            ps.executeBatch();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException( e );
        } finally {
            closeStatement( ps );
            releaseConnection( conn );
        }
    }

    /**
     * Deletes every row matched by a caller-written clause, which must carry its own WHERE
     * keyword.
     */
    @Override
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM T_SummaryColumn ");
        // The clause is appended as given, so placeholder values must go in params rather than be
        // written into the text.
        sb.append(whereClause);

        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Every parameter is bound as a string, starting at index 1 in array order.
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
            closeStatement( ps );
            releaseConnection( conn );
            // The statement text is logged at debug level whether or not the delete succeeded.
            logger.debug(sb.toString());
        }
    }

    /**
     * Fetches all the SummaryColumn objects from the database and stuffs them in
     * a SummaryColumnSet.
     */
    public SummaryColumnSet findAll() {
        // With no clause and no parameters, find selects the whole table.
        return find(null, null);
    }

    /**
     * Fetches desired SummaryColumn objects from the database and stuffs them in
     * a SummaryColumnSet.
     */
    public SummaryColumnSet find(String whereClause, String[] params) {
        // Runs the select with an optional clause, collects rows into a SummaryColumnSet keyed by
        // ViewId and LegaQuestionId joined by a comma, and raises the set's highest ID when a
        // numeric LegaQuestionId exceeds it.
        long _starttime = System.currentTimeMillis();

        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null clause adds nothing, so the select has no filter; otherwise the clause follows
        // the FROM part and may hold WHERE, ORDER BY or both.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        SummaryColumnSet set = new SummaryColumnSet();
        try {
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
                    SummaryColumn summaryColumn = new SummaryColumn();
                    readResult(summaryColumn, rs);

                    // The set is keyed by ViewId and LegaQuestionId joined by a comma, so every
                    // row read is kept.
                    set.addSummaryColumn(summaryColumn.getViewId() + "," + summaryColumn.getLegaQuestionId(), summaryColumn);

                    // Keep track of the largest ID.
                    try {
                        // For LegaQuestionId values "7", "12" and "abc", the highest ID becomes
                        // 12; "abc", null and values beyond the int range throw while parsing and
                        // are skipped.
                        highestId = Integer.parseInt(summaryColumn.getLegaQuestionId());
                        if (highestId > set.getHighestID()) {
                            set.setHighestID(highestId);
                        }
                    } catch (Exception e) { } // Possible non-numeric.
                }
            } catch (Exception e) {
                DatabaseContext.setRollback(true);
                throw new DatabaseException(e);
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long _endtime = System.currentTimeMillis();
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
            sb.append(" took " + (_endtime - _starttime));
            logger.debug(sb.toString());
        }
        return set;
    }

    /**
     * Fetches desired SummaryColumn objects from the database and stuffs them in
     * a List.
     */
    public List<SummaryColumn> findList(String whereClause, String[] params) {
        // Same select and parameter binding as find, but rows are kept in a list in result-set
        // order, so rows with the same keys all stay and no highest ID is tracked.
        long _starttime = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<SummaryColumn> result = new ArrayList<SummaryColumn>();
        try {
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
                    SummaryColumn summaryColumn = new SummaryColumn();
                    readResult(summaryColumn, rs);

                    result.add(summaryColumn);
                }
            } catch (Exception e) {
                DatabaseContext.setRollback(true);
                throw new DatabaseException(e);
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long _endtime = System.currentTimeMillis();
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
            sb.append(" took " + (_endtime - _starttime));
            // With clause "WHERE x = ?", params "a" and "b", two rows and 15 ms, the debug line
            // reads "WHERE x = ? a,b # results = 2 took 15".
            logger.debug(sb.toString());
        }
        return result;
    }

    /**
     * Loads desired SummaryColumn objects from the database into the input map (cache),
     * and returns the highest ID found.
     */
    public long load(Map<String, SummaryColumn> map, String whereClause, String[] params) {
        // Adds the selected rows to the caller's map under the key ViewId, comma, LegaQuestionId,
        // so an existing entry with the same key is replaced and entries already in the map are
        // kept.
        long _starttime = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        try {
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
                    SummaryColumn summaryColumn = new SummaryColumn();
                    readResult(summaryColumn, rs);

                    // Rows are keyed by ViewId and LegaQuestionId, as in find.
                    map.put(summaryColumn.getViewId() + "," + summaryColumn.getLegaQuestionId(), summaryColumn);

                    // Keep track of the largest ID.
                    try {
                        // Only NumberFormatException is caught, which covers non-numeric text, a
                        // null ID and values outside the int range; with no numeric ID, or only
                        // negative ones, the method returns 0.
                        int highestId = Integer.parseInt(summaryColumn.getLegaQuestionId());
                        if (highestId > currentHighestId) {
                            currentHighestId = highestId;
                        }
                    } catch (NumberFormatException e) { } // Possible non-numeric.
                }
                // The value is returned from inside the try, and the finally block still closes
                // resources and logs before the caller receives it.
                return currentHighestId;
            } catch (Exception e) {
                DatabaseContext.setRollback(true);
                throw new DatabaseException(e);
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long _endtime = System.currentTimeMillis();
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
            // The count logged is the map's whole size after the load, including entries that were
            // already present, not only the rows read by this call.
            if (map != null)
                sb.append(" # results = " + map.size());
            sb.append(" took " + (_endtime - _starttime));
            logger.debug(sb.toString());
        }
    }

}
