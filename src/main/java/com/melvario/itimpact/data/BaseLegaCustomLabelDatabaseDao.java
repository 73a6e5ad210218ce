/*
 * Maps rows of the T_LegaCustomLabel table to LegaCustomLabel objects and back over JDBC, with the
 * table's SQL built by four protected methods that subclasses can override. Each method that opens
 * its own connection builds its SQL from those builders, gets a connection from getConnection,
 * binds values in placeholder order, and in finally closes the result set and statement and
 * releases the connection. In those methods a failure sets the rollback flag on DatabaseContext
 * and is rethrown wrapped in DatabaseException. readResult is the one place that turns a row into
 * an object, so its column order must match getSelectSql.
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

public abstract class BaseLegaCustomLabelDatabaseDao extends DatabaseDao implements
        LegaCustomLabelDbDao {

    /**
     * Timeout in seconds, as JDBC setQueryTimeout counts it, applied to every statement this class
     * prepares itself.
     */
    private static int QUERY_TIMEOUT = 70;
    
    /**
     * Receives the debug lines written by find, findList, load and the where-clause delete.
     */
    private static Logger logger = LoggerFactory.getLogger(BaseLegaCustomLabelDatabaseDao.class.getName());

    /**
     * Held for subclasses or wiring through the public setter; only the private getter reads it
     * here.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(final BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return databaseDaoFactory;
    }

    /**
     * Selects the id column first and the label column second, the order readResult relies on.
     * Each column name is "C_" plus what getDBColumnName returns, so if that returned "Label" the
     * column would be C_Label. The trailing space lets callers append a WHERE clause directly.
     */
    protected String getSelectSql() {
        final StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_LegaCustomLabel.C_" + getDBColumnName("LabelId"));
        sb.append(", T_LegaCustomLabel.C_" + getDBColumnName("Label"));
        sb.append(" FROM T_LegaCustomLabel ");
        // On MSSQL the table hint WITH (NOLOCK) is added, so reads there do not wait on row locks
        // held by other transactions.
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    protected String getInsertSql() {
        final StringBuilder sb = new StringBuilder("INSERT INTO T_LegaCustomLabel (");
        sb.append("C_" + getDBColumnName("LabelId"));
        sb.append(", C_" + getDBColumnName("Label"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * Placeholder 1 is the new label and placeholder 2 is the id, which update(LegaCustomLabel)
     * must bind in that order.
     */
    protected String getUpdateSql() {
        final StringBuilder sb = new StringBuilder("UPDATE T_LegaCustomLabel SET ");
        sb.append("C_" + getDBColumnName("Label") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("LabelId") + " = ?");
        return sb.toString();
    }

    protected String getDeleteSql() {
        final StringBuilder sb = new StringBuilder("DELETE FROM T_LegaCustomLabel ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("LabelId") + " = ?");
        return sb.toString();
    }

    @Override
    public LegaCustomLabel findById(final LegaCustomLabel m) {
        return findById(m.getLabelId());
    }

    @Override
    public LegaCustomLabel findById(final String LabelId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        final StringBuilder whereClause = new StringBuilder(" WHERE ");
        // The where clause is appended after the select's trailing space, giving for example "...
        // FROM T_LegaCustomLabel  WHERE C_<id column> = ?".
        whereClause.append("C_" + getDBColumnName("LabelId") + " = ?");
        final String sql = getSelectSql() + " " + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // Each bind call for the id in this class passes 30 as its second argument, and each
            // call for the label passes 255.
            bind(LabelId, 30, ps, bindIndex++);
            rs = ps.executeQuery();
            if (rs.next()) {
                final LegaCustomLabel local = new LegaCustomLabel();
                readResult(local, rs);
                return local;
                
            } else {
                return null;
            }
        } catch (final Exception e) {
            // The rollback flag is set before wrapping, so the surrounding transaction code sees
            // the failure even if a caller catches the DatabaseException.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            // These run on every path, including the early return of the found object and the null
            // return.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Reads columns by position, 1 for the id and 2 for the label, so a change to getSelectSql's
     * column order must be made here too. Each value passes through getDBProcessVar before it is
     * stored. A null result set leaves the object untouched.
     */
    protected void readResult(final LegaCustomLabel m, final ResultSet rs) {
        if (rs == null) {
            return;
        }
        try {
            int index = 1;
            m.LabelId = rs.getString(index++);
            m.LabelId = getDBProcessVar(m.LabelId);
            m.Label = rs.getString(index++);
            m.Label = getDBProcessVar(m.Label);
        } catch (final Exception e) {
            throw new DatabaseException(e);
        }
    }

    @Override
    public int insert(final LegaCustomLabel m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // Insert binds pass an extra true flag for both columns; update passes it only for the
            // label and the id binds elsewhere omit it.
            bind(m.getLabelId(), 30, ps, bindIndex++, true);
            bind(m.getLabel(), 255, ps, bindIndex++, true);
            rowsInserted = ps.executeUpdate();
        } catch (final Exception e) {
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

    @Override
    public int[] insert(final LegaCustomLabelSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            final Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                final LegaCustomLabel m = (LegaCustomLabel) iter.next();
                int bindIndex = 1;
                bind(m.getLabelId(), 30, ps, bindIndex++, true);
                bind(m.getLabel(), 255, ps, bindIndex++, true);
                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
        } catch (final Exception e) {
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

    @Override
    public int update(final String updateClause, final String[] params) {
        // The clause is appended after "UPDATE T_LegaCustomLabel ", so it must begin with SET, and
        // the work goes through getJdbcTemplate rather than this class's connection handling, with
        // no query timeout and no rollback flag set here.
        return getJdbcTemplate().update("UPDATE T_LegaCustomLabel " + updateClause, params);
    }

    @Override
    public int update(final LegaCustomLabel m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(m.getLabel(), 255, ps, bindIndex++, true);
            bind(m.getLabelId(), 30, ps, bindIndex++);
            rowsUpdated = ps.executeUpdate();
        } catch (final Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsUpdated;
    }

    /**
     * Empty hook that both delete paths call with each id before that row's DELETE is executed;
     * subclasses override it to remove dependent rows.
     */
    protected void deleteDependencies(final String LabelId) {
    }

    @Override
    public void delete(final String LabelId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Dependencies are removed before a connection is taken, and a failure there is caught
            // below like any other, setting the rollback flag.
            deleteDependencies(LabelId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(LabelId, 30, ps, bindIndex++);
            ps.executeUpdate();
        } catch (final Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    @Override
    public void delete(final LegaCustomLabel m) {
        delete(m.getLabelId());
    }

    @Override
    public void delete(final LegaCustomLabelSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            final Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                final LegaCustomLabel m = (LegaCustomLabel) iter.next();
                deleteDependencies(m.getLabelId());
                int bindIndex = 1;
                bind(m.getLabelId(), 30, ps, bindIndex++);
                ps.addBatch();
            }
            ps.executeBatch();
        } catch (final Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    @Override
    public void delete(final String whereClause, final String[] params) {
        final StringBuilder sb = new StringBuilder("DELETE FROM T_LegaCustomLabel ");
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
        } catch (final Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // The SQL is logged after cleanup on both success and failure.
            logger.debug(sb.toString());
        }
    }

    /**
     * Passing null for both arguments selects every row with no WHERE clause.
     */
    public LegaCustomLabelSet findAll() {
        return find(null, null);
    }

    /**
     * Collects rows into a LegaCustomLabelSet keyed by id and raises the set's highest ID to the
     * largest id that parses as an int. For ids "3", "12" and "abc" the highest ID becomes 12,
     * unless the set already held a larger value.
     */
    public LegaCustomLabelSet find(final String whereClause, final String[] params) {
        final long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null clause becomes an empty string, so the plain select runs.
        final String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        final LegaCustomLabelSet set = new LegaCustomLabelSet();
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
            long highestId = 0L;
            while (rs.next()) {
                final LegaCustomLabel local = new LegaCustomLabel();
                readResult(local, rs);
                set.addLegaCustomLabel(local.getLabelId(), local);
                try {
                    // Ids that Integer.parseInt rejects, such as "abc", throw here and are skipped
                    // by the empty catch without stopping the loop.
                    highestId = Integer.parseInt(local.getLabelId());
                    if (highestId > set.getHighestID()) {
                        set.setHighestID(highestId);
                    }
                } catch (final Exception e) {
                    // not a number
                }
            }
            return set;
        } catch (final Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // Built after cleanup, so it also runs when the query failed; the count then shows
            // only the rows added before the failure. With clause "WHERE x = ?", params {"7"}, one
            // row and 15 ms the line reads "WHERE x = ? 7 # results = 1 took 15".
            final long after = System.currentTimeMillis();
            final StringBuilder sb = new StringBuilder();
            if ( whereClause != null ) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if ( params != null ) {
                for( int i=0; i < params.length; i++ ) {
                    if ( i > 0 ) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if ( set != null ) {
                sb.append(" # results = " + set.getLocalHashMap().size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Same query and logging as find, but rows are kept in result-set order in a list, without
     * keying by id or tracking a highest ID.
     */
    public List<LegaCustomLabel> findList(final String whereClause, final String[] params) {
        final long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        final String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        final List<LegaCustomLabel> result = new ArrayList<LegaCustomLabel>(); 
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
            long highestId = 0L;
            while (rs.next()) {
                final LegaCustomLabel local = new LegaCustomLabel();
                readResult(local, rs);
                result.add(local);
            }
            return result;
        } catch (final Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            final long after = System.currentTimeMillis();
            final StringBuilder sb = new StringBuilder();
            if ( whereClause != null ) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if ( params != null ) {
                for( int i=0; i < params.length; i++ ) {
                    if ( i > 0 ) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if ( result != null ) {
                sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

	/**
	 * Returns the largest numeric LabelId seen, 0 when no rows match.
	 */
	public long load(final Map<String, LegaCustomLabel>map, final String whereClause, final String[] params) {
        final long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        // The rows are added to the caller's map rather than a new collection, so entries already
        // in it stay unless a row with the same id replaces them.
        final String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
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
            // Starts at 0, so ids that are negative, non-numeric or outside the int range never
            // raise the result; rows "4", "10" and "x" return 10.
            long currentHighestId = 0L;
            while (rs.next()) {
                final LegaCustomLabel local = new LegaCustomLabel();
                readResult(local, rs);
                // A later row with an id already in the map replaces the earlier entry, as Map.put
                // does; a null map fails here only when a row exists, and the failure is wrapped
                // like any other.
                map.put(local.getLabelId(), local);
                try {
                    final int highestId = Integer.parseInt(local.getLabelId());
                    if (highestId > currentHighestId) {
                        currentHighestId = highestId;
                    }
                } catch (NumberFormatException e) {
                    // non-numeric ids do not count toward the highest id
                }
            }
            return currentHighestId;
        } catch (final Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            final long after = System.currentTimeMillis();
            final StringBuilder sb = new StringBuilder();
            if ( whereClause != null ) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if ( params != null ) {
                for( int i=0; i < params.length; i++ ) {
                    if ( i > 0 ) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            // The size reported is the whole map after loading, including entries that were in it
            // before the call.
            if ( map != null ) {
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
	}

}
