/*
 * Runs the SQL reads and writes for calendar rows in T_ResourceCalendar, and keeps each calendar's
 * blackout dates in step through a separate DAO obtained from the injected factory. The SQL
 * builders produce statements whose column and placeholder order must match the bind calls and
 * readResult, which maps result columns by position. Each JDBC method opens a connection and a
 * prepared statement with a fixed timeout, marks the shared DatabaseContext for rollback on any
 * failure and rethrows it as DatabaseException, then closes its resources. setDatabaseDaoFactory
 * must be called before any method that reads or writes blackout dates.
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

public abstract class BaseResourceCalendarDatabaseDao extends DatabaseDao implements ResourceCalendarDbDao {
    /**
     * Timeout in seconds, as JDBC setQueryTimeout defines it, applied to every statement this
     * class prepares itself.
     */
    private static int QUERY_TIMEOUT = 70;

    private static Logger logger = LoggerFactory.getLogger(BaseResourceCalendarDatabaseDao.class.getName());
    /**
     * Source of the blackout-date DAO; it stays null until setDatabaseDaoFactory is called.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;
    
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    	this.databaseDaoFactory = databaseDaoFactory;
    }
    
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    	return databaseDaoFactory;
    }
    
    /**
     * Selects exactly four columns in the order readResult reads them (id, weekend days, name,
     * available hours), so a new column must be added here and there at the same position.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_ResourceCalendar.C_"+getDBColumnName("CalendarId"));
        sb.append(", T_ResourceCalendar.C_"+getDBColumnName("WeekendDays"));
        sb.append(", T_ResourceCalendar.C_"+getDBColumnName("Name"));
        sb.append(", T_ResourceCalendar.C_"+getDBColumnName("AvailableHours"));

        sb.append(" FROM T_ResourceCalendar ");
        if (isMSSQL()) {
        	// To avoid holding locks during read
        	sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    /**
     * The four placeholders follow the same column order as the select, and insert binds values in
     * that order.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_ResourceCalendar (");
        sb.append("C_"+getDBColumnName("CalendarId"));
        sb.append(", C_"+getDBColumnName("WeekendDays"));
        sb.append(", C_"+getDBColumnName("Name"));
        sb.append(", C_"+getDBColumnName("AvailableHours"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * The three SET placeholders come first and the id placeholder last, which is why update binds
     * the id fourth.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_ResourceCalendar SET ");
        sb.append("C_"+getDBColumnName("WeekendDays")+" = ?");
        sb.append(", C_"+getDBColumnName("Name")+" = ?");
        sb.append(", C_"+getDBColumnName("AvailableHours")+" = ?");
        sb.append(" WHERE ");
sb.append("C_"+getDBColumnName("CalendarId")+" = ?");
        return sb.toString();
    }

    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceCalendar ");
        sb.append(" WHERE ");
sb.append("C_"+getDBColumnName("CalendarId")+" = ?");
        return sb.toString();
    }

    /**
     * Looks up by the calendar's id only; no other field of the argument is used.
     */
    public ResourceCalendar findById(ResourceCalendar m) {
        return findById(m.getCalendarId());
    }

    /**
     * Returns null when no row matches; only the first matching row is read, and its blackout
     * dates are loaded as a CSV through the blackout-date DAO.
     */
    public ResourceCalendar findById(String ID) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
whereClause.append("C_"+getDBColumnName("CalendarId")+" = ?");
        // The select text already ends with FROM (and NOLOCK on SQL Server), so the WHERE clause
        // is simply appended.
        String sql = getSelectSql() + " " + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
bind(ID, java.sql.Types.VARCHAR, ps, bindIndex++); 
            rs = ps.executeQuery();
            if (! rs.next()) {
                return null;
            }
            ResourceCalendar local = new ResourceCalendar();
            readResult(local, rs);

            local.setBlackoutDates(
            		getDatabaseDaoFactory().getResourceCalendarBlackoutDateDao().
            				getBlackoutDateAsCsv(local.getCalendarId()));
            return local;
        } catch (Exception e) {
            // Flags the surrounding transaction for rollback before wrapping the error, so callers
            // sharing the context see the failure even if they catch the exception.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Fills the public fields of m from the current row by column position; a null result set
     * leaves m unchanged.
     */
    protected void readResult(ResourceCalendar m, ResultSet rs) {
        if (rs == null) {
        	return;
        }
        try {
            int index = 1;
// Each raw string is passed through getDBProcessVar before being stored, for every one of the four
// columns.
m.CalendarId = rs.getString(index++);
m.CalendarId = getDBProcessVar(m.CalendarId);

m.WeekendDays = rs.getString(index++);
m.WeekendDays = getDBProcessVar(m.WeekendDays);

m.Name = rs.getString(index++);
m.Name = getDBProcessVar(m.Name);

m.AvailableHours = rs.getString(index++);
m.AvailableHours = getDBProcessVar(m.AvailableHours);

        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Writes the calendar row, then its blackout dates; if either step throws, the rollback flag
     * is set, so both writes are undone only when they share one transaction.
     */
    public int insert(ResourceCalendar m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
bind(m.getCalendarId(), java.sql.Types.VARCHAR, ps, bindIndex++, true); 
bind(m.getWeekendDays(), 100, ps, bindIndex++, true); 
bind(m.getName(), 100, ps, bindIndex++, true); 
bind(m.getAvailableHours(), 100, ps, bindIndex++, true); 
            // The returned count comes from the calendar row alone and does not include
            // blackout-date rows.
            rowsInserted = ps.executeUpdate();
            
            // Now update blackout dates for calendar
            getDatabaseDaoFactory().getResourceCalendarBlackoutDateDao().
            		insertBlackoutDates(m.getCalendarId(), m.getBlackoutDates());
        } catch (Exception e) {
            // Logs the failing object and message to standard output before the rollback flag is
            // set and the error rethrown.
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
     * Batches one insert per calendar in the set's iteration order, but writes each calendar's
     * blackout dates immediately inside the loop, so those writes reach the database before any
     * batched calendar row is executed.
     */
    public int[] insert(ResourceCalendarSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            // An empty set adds nothing to the batch, so executeBatch returns an empty array.
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                ResourceCalendar m = (ResourceCalendar) iter.next();

                int bindIndex = 1;
bind(m.getCalendarId(), java.sql.Types.VARCHAR, ps, bindIndex++, true); 
bind(m.getWeekendDays(), 100, ps, bindIndex++, true); 
bind(m.getName(), 100, ps, bindIndex++, true); 
bind(m.getAvailableHours(), 100, ps, bindIndex++, true); 

                ps.addBatch();

            	// Now update blackout dates for calendar
                getDatabaseDaoFactory().getResourceCalendarBlackoutDateDao().
                		insertBlackoutDates(m.getCalendarId(), m.getBlackoutDates());
            }
           	// Returns one count per calendar, in iteration order.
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
     * The clause is appended right after the table name, so it must begin with SET; parameters are
     * passed as strings to the JDBC template, and this path does not apply QUERY_TIMEOUT.
     */
    public int update(String updateClause, String[] params) {
        return getJdbcTemplate().update("UPDATE T_ResourceCalendar "+updateClause, (Object[]) params);
    }

    /**
     * Updates the three non-key columns of the row whose id matches, then replaces its blackout
     * dates; the return value is the row count of the calendar update only, so 0 means no calendar
     * had that id.
     */
    public int update(ResourceCalendar m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
// Binding order must follow getUpdateSql: weekend days, name, available hours, then the id for the
// WHERE clause.
bind(m.getWeekendDays(), 100, ps, bindIndex++, true); 
bind(m.getName(), 100, ps, bindIndex++, true); 
bind(m.getAvailableHours(), 100, ps, bindIndex++, true); 
bind(m.getCalendarId(), java.sql.Types.VARCHAR, ps, bindIndex++); 
            rowsUpdated = ps.executeUpdate();
            
        	// At end update blackout dates for calendar
            getDatabaseDaoFactory().getResourceCalendarBlackoutDateDao().
            	updateBlackoutDates(m.getCalendarId(), m.getBlackoutDates());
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
     * Called before the calendar's own rows are removed in both delete paths; subclasses override
     * it to remove rows that refer to the calendar.
     */
    protected void deleteDependencies(String ID) {
    	// Just a placeholder
    	// Method can be overridden to delete dependencies at lower level
    }

    /**
     * Removes in a fixed order: dependencies, then blackout dates, then the calendar row, so
     * nothing is left pointing at a calendar that has already gone.
     */
    public void delete(String ID) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
        	// These two calls run before a connection is taken here, so a failure in either one
        	// prevents the calendar row from being deleted.
        	deleteDependencies(ID);
			getDatabaseDaoFactory().getResourceCalendarBlackoutDateDao().
					deleteBlackoutDates(ID);

            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
bind(ID, java.sql.Types.VARCHAR, ps, bindIndex++); 
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    public void delete(ResourceCalendar m) {
        delete(m.getCalendarId());
    }

    /**
     * Dependencies and blackout dates are deleted for each calendar as the loop reaches it, while
     * the calendar rows themselves are only removed when the batch runs after the loop.
     */
    public void delete(ResourceCalendarSet set)  {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                ResourceCalendar m = (ResourceCalendar) iter.next();
        		deleteDependencies(m.getCalendarId());
                int bindIndex = 1;
bind(m.getCalendarId(), java.sql.Types.VARCHAR, ps, bindIndex++); 
                ps.addBatch();
				getDatabaseDaoFactory().getResourceCalendarBlackoutDateDao().
						deleteBlackoutDates(m.getCalendarId());
            }
            // Row counts from the batch are discarded; ids that match no row pass silently.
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
     * The clause is appended as given, so it must include the WHERE keyword; a null or empty
     * clause deletes every calendar row, and blackout dates and dependencies are not touched.
     */
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceCalendar ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Every parameter is bound as a string at positions 1 to n, so the clause needs
            // exactly params.length placeholders; a null array binds nothing.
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
            // The SQL is logged in the finally block, so it is recorded whether or not the delete
            // succeeded.
            logger.debug(sb.toString());
        }
    }

    /**
     * Passing null for both arguments selects every row with no WHERE clause.
     */
    public ResourceCalendarSet findAll() {
        return find(null, null);
    }
    
    /**
     * Returns a set keyed by calendar id, with blackout dates loaded through one extra DAO call
     * per row, and raises the set's highest id to the largest numeric id found.
     */
    public ResourceCalendarSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null clause leaves the plain select; otherwise the clause is appended as written and
        // must supply its own WHERE keyword.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        ResourceCalendarSet set = new ResourceCalendarSet();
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
            ResourceCalendar local;
            long highestId = 0;
            while (rs.next()) {
                local = new ResourceCalendar();
                readResult(local, rs);

				local.setBlackoutDates(
						getDatabaseDaoFactory().getResourceCalendarBlackoutDateDao().
								getBlackoutDateAsCsv(local.getCalendarId()));

                // Rows are keyed by id, so the result holds one entry per distinct id.
                set.addResourceCalendar(local.getCalendarId(), local);

                // Get highest numeric value
                try {
                	// Non-numeric ids throw here and are skipped; for ids "3", "12" and "abc" the
                	// highest id becomes 12, and it is never lowered below the value the set
                	// already holds.
                	highestId = Integer.parseInt(local.getCalendarId());
                	if (highestId > set.getHighestID()) {
                		set.setHighestID(highestId);
                	}
                } catch (Exception e) {
                    // Not an integer so doesn't matter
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
            // The debug line is built in the finally block, so the clause, the comma-joined
            // parameters, the result count and the elapsed milliseconds are logged even when the
            // query failed.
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
            	sb.append(" # results = "+set.getLocalHashMap().size());
            }
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Same query as find, but keeps rows in result-set order in a list, including any duplicate
     * ids, and does not track the highest id.
     */
    public List<ResourceCalendar> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs  = null;
        Connection conn  = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        List<ResourceCalendar> result = new ArrayList<ResourceCalendar>();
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
            ResourceCalendar local;
            long highestId = 0;
            while (rs.next()) {
                local = new ResourceCalendar();
                readResult(local, rs);

	            local.setBlackoutDates(
                		getDatabaseDaoFactory().getResourceCalendarBlackoutDateDao().
                			getBlackoutDateAsCsv(local.getCalendarId()));

                // Each calendar is added only after its blackout dates are attached, so every
                // element of the list is complete.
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
                	if (i > 0) {
                		sb.append(",");
                	}
                	sb.append(params[i]);
                }
            }
            if (result != null) {
            	sb.append(" # results = "+result.size());
            }
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Adds or replaces entries in the caller's map by calendar id and returns the largest numeric
     * id seen; unlike find and findList it does not load blackout dates.
     */
    public long load(Map<String, ResourceCalendar> map, String whereClause, String[] params) {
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
                ResourceCalendar local = new ResourceCalendar();
                readResult(local, rs);
                // An id already in the map is overwritten by the row read here.
                map.put(local.getCalendarId(), local);

                // Get highest numeric value
                try {
                    // Only ids that parse as int count, so a longer numeric id or a non-numeric
                    // one is ignored rather than failing the load.
                    int highestId = Integer.parseInt(local.getCalendarId());
                    if (highestId > currentHighestId) {
                        currentHighestId = highestId;
                    }
                } catch (NumberFormatException e) {
                    // Not an integer so doesn't matter
                }
            }
            // Returns 0 when there are no rows or none of the ids is numeric, for example for ids
            // "a" and "b".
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
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            // The count shown is the size of the whole map, including entries the caller had put
            // there before this call.
            if (map != null) {
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

}
