/*
 * Reads and writes rows of T_GlobalPolicySetting, each holding a setting id and a value, as
 * GlobalPolicySetting objects through plain JDBC. The protected SQL builders supply the
 * statements, and the lookup, insert, update, delete, find and load methods reuse them. Most
 * public methods follow the same pattern: get a connection, prepare the statement, set
 * QUERY_TIMEOUT, bind, execute, and close the result set, statement and connection in finally. The
 * JDBC methods flag DatabaseContext for rollback on any failure and rethrow it wrapped in
 * DatabaseException. Every query result passes through readResult, which reads columns by
 * position, so the select column order and readResult must change together.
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
 * Abstract, so it is used through a subclass, which can override the protected SQL builders,
 * readResult and deleteDependencies.
 */
public abstract class BaseGlobalPolicySettingDatabaseDao extends
	DatabaseDao implements GlobalPolicySettingDbDao {

    /**
     * Passed to setQueryTimeout on every prepared statement here, which JDBC counts in seconds. It
     * is static and not final, so changing it affects every instance.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseGlobalPolicySettingDatabaseDao.class
	    .getName());

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
	this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
	return this.databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory databaseDaoFactory;

    /**
     * Return select SQL. TODO: need to add constants here instead of inline
     * junk
     */
    protected String getSelectSql() {
	// Selects the id first and the value second; readResult reads positions 1 and 2 in that order.
	// No WHERE is added here, so callers append their own clause after a space.
	StringBuilder sb = new StringBuilder("SELECT ");
	sb.append("T_GlobalPolicySetting" + ".C_"
		+ getDBColumnName("GlobalPolicySettingId"));
	sb.append(", T_GlobalPolicySetting" + ".C_"
		+ getDBColumnName("Value"));
	sb.append(" FROM T_GlobalPolicySetting ");
	// Only on SQL Server is the table hint appended, so reads there do not wait on row locks held
	// by other transactions.
	if (isMSSQL())
	    sb.append(" WITH (NOLOCK) ");
	return sb.toString();
    }

    /**
     * Returns insert SQL. TODO: need to add constants here and above.
     */
    protected String getInsertSql() {
	// The placeholders are id then value, and both insert methods bind in that same order.
	StringBuilder sb = new StringBuilder("INSERT INTO T_GlobalPolicySetting ");
	sb.append("(");
	sb.append("C_" + getDBColumnName("GlobalPolicySettingId"));
	sb.append(", C_" + getDBColumnName("Value"));
	sb.append(") VALUES (");
	sb.append("?");
	sb.append(", ?");
	sb.append(")");
	return sb.toString();
    }

    /**
     * Returns update SQL. TODO: need to add constants here
     */
    protected String getUpdateSql() {
	// Value is the first placeholder and id the second, the reverse of the insert order, and
	// update(GlobalPolicySetting) binds to match.
	StringBuilder sb = new StringBuilder("UPDATE T_GlobalPolicySetting SET ");
	sb.append("C_" + getDBColumnName("Value")
		+ " = ?");
	sb.append(" WHERE ");
	sb.append("C_" + getDBColumnName("GlobalPolicySettingId") + " = ?");
	return sb.toString();
    }

    /**
     * Return delete SQL. TODO: need to add constants here
     */
    protected String getDeleteSql() {
	StringBuilder sb = new StringBuilder("DELETE FROM T_GlobalPolicySetting ");
	sb.append(" WHERE ");
	sb.append("C_" + getDBColumnName("GlobalPolicySettingId") + " = ?");
	return sb.toString();
    }

    public GlobalPolicySetting findById(GlobalPolicySetting o) {
	return findById(o.getGlobalPolicySettingId());
    }

    public GlobalPolicySetting findById(String GlobalPolicySettingId) {
	PreparedStatement ps = null;
	Connection conn = null;
	ResultSet rs = null;

	StringBuilder whereClause = new StringBuilder(" WHERE ");
	whereClause.append("C_" + getDBColumnName("GlobalPolicySettingId")
		+ " = ?");

	String sql = getSelectSql() + " " + whereClause.toString();

	try {
	    conn = getConnection();
	    ps = conn.prepareStatement(sql);
	    ps.setQueryTimeout(QUERY_TIMEOUT);
	    int bindIndex = 1;
	    bind(GlobalPolicySettingId,50, ps, bindIndex++);
	    rs = ps.executeQuery();

	    // Returns null when no row matches; if several rows share the id, only the first is read.
	    if (!rs.next())
		return null;
	    GlobalPolicySetting local = new GlobalPolicySetting();
	    readResult(local, rs);
	    return local;
	} catch (Exception e) {
	    // The rollback flag is set before rethrowing, and finally still releases the result set,
	    // statement and connection.
	    DatabaseContext.setRollback(Boolean.TRUE);
	    throw new DatabaseException(e);
	} finally {
	    closeResultSet(rs);
	    closeStatement(ps);
	    releaseConnection(conn);
	}
    }

    /**
     * A null result set returns at once and leaves local untouched. Each raw column string is
     * passed through getDBProcessVar before it is stored on the object.
     */
    protected void readResult(GlobalPolicySetting local, ResultSet rs) {
	if (rs == null)
	    return;
	try {
	    int index = 1;
	    local.GlobalPolicySettingId = rs.getString(index++);
	    local.GlobalPolicySettingId = getDBProcessVar(local.GlobalPolicySettingId);
	    local.Value = rs.getString(index++);
	    local.Value = getDBProcessVar(local.Value);
	} catch (Exception e) {
	    throw new DatabaseException(e);
	}
    }

    public int insert(GlobalPolicySetting o) {
	PreparedStatement ps = null;
	int rowsInserted = 0;
	Connection conn = null;
	try {
	    conn = getConnection();
	    ps = conn.prepareStatement(getInsertSql());
	    ps.setQueryTimeout(QUERY_TIMEOUT);
	    int bindIndex = 1;
	    // Binding order must follow getInsertSql: id at index 1, value at index 2.
	    bind(o.getGlobalPolicySettingId(),50, ps, bindIndex++, true);
	    bind(o.getValue(),20, ps, bindIndex++, true);
	    rowsInserted = ps.executeUpdate();

	} catch (Exception e) {
	    System.out.println("can't insert " + o + "\n" + e.getMessage());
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
     * Uses one prepared statement for the whole set, rebinding from index 1 for each setting and
     * queuing it with addBatch. The statement runs once for all queued rows, so the array returned
     * holds one count per queued row.
     */
    public int[] insert(GlobalPolicySettingSet set) {
	PreparedStatement ps = null;
	int[] rowsInserted = null;
	Connection conn = null;
	try {
	    conn = getConnection();
	    ps = conn.prepareStatement(getInsertSql());
	    ps.setQueryTimeout(QUERY_TIMEOUT);
	    Iterator iter = set.getAllIter();
	    while (iter.hasNext()) {
		GlobalPolicySetting o = (GlobalPolicySetting) iter.next();
		int bindIndex = 1;
		bind(o.getGlobalPolicySettingId(),50, ps, bindIndex++, true);
		bind(o.getValue(),20, ps, bindIndex++, true);
		ps.addBatch();
	    }
	    rowsInserted = ps.executeBatch();

	} catch (Exception e) {
	    // Like the single-row insert, a batch failure marks the context for rollback.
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
     * The caller's clause goes straight after the table name, so it must begin with SET. The
     * params are bound in order by the JdbcTemplate, and this path does not set the rollback flag.
     */
    public int update(String updateClause, String[] params) {
	return this.getJdbcTemplate().update("UPDATE T_GlobalPolicySetting " + updateClause, params);
    }

    public int update(GlobalPolicySetting o) {
	PreparedStatement ps = null;
	int rowsUpdated = 0;
	Connection conn = null;
	try {
	    conn = getConnection();
	    ps = conn.prepareStatement(getUpdateSql());
	    ps.setQueryTimeout(QUERY_TIMEOUT);
	    int bindIndex = 1;
	    // Value binds first and id second, matching getUpdateSql; reversing them would write the
	    // id into the value column.
	    bind(o.getValue(),20, ps, bindIndex++, true);
	    bind(o.getGlobalPolicySettingId(),50, ps, bindIndex++);
	    // Returns 0 when no row has the id; nothing is inserted in that case.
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
     * Empty hook; delete calls it before removing the row, so a subclass can clear dependent rows
     * first.
     */
    protected void deleteDependencies(String GlobalPolicySettingId) {
	// need sub table class to deal with dependencies
    }

    public void delete(String GlobalPolicySettingId) {
	PreparedStatement ps = null;
	Connection conn = null;

	try {
	    // Runs before a connection is opened; if it throws, the catch still flags rollback and
	    // wraps the error.
	    deleteDependencies(GlobalPolicySettingId);
	    conn = getConnection();
	    ps = conn.prepareStatement(getDeleteSql());
	    ps.setQueryTimeout(QUERY_TIMEOUT);
	    int bindIndex = 1;
	    bind(GlobalPolicySettingId, 50, ps, bindIndex++);
	    ps.executeUpdate();
	} catch (Exception e) {
	    DatabaseContext.setRollback(Boolean.TRUE);
	    throw new DatabaseException(e);
	} finally {
	    closeStatement(ps);
	    releaseConnection(conn);
	}

    }

    public void delete(GlobalPolicySetting o) {
	delete(o.getGlobalPolicySettingId());
    }

    public void delete(GlobalPolicySettingSet set) {
	PreparedStatement ps = null;
	Connection conn = null;

	try {
	    conn = getConnection();
	    ps = conn.prepareStatement(getDeleteSql());
	    ps.setQueryTimeout(QUERY_TIMEOUT);

	    // Dependencies for each setting are deleted while its id is queued, so they are all gone
	    // before the batch of row deletes runs.
	    Iterator iter = set.getAllIter();
	    while (iter.hasNext()) {
		GlobalPolicySetting setting = (GlobalPolicySetting) iter.next();
		deleteDependencies(setting.getGlobalPolicySettingId());
		int bindIndex = 1;
		bind(setting.getGlobalPolicySettingId(), 50, ps, bindIndex++);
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
     * The clause is appended after the table name, so it must carry its own WHERE keyword. Params
     * are bound as strings at 1-based positions, so params[0] fills the first ?.
     */
    public void delete(String whereClause, String[] params) {
	StringBuilder sb = new StringBuilder("DELETE FROM T_GlobalPolicySetting ");
	sb.append(whereClause);

	PreparedStatement ps = null;
	Connection conn = null;

	try {
	    conn = getConnection();
	    ps = conn.prepareStatement(sb.toString());
	    ps.setQueryTimeout(QUERY_TIMEOUT);
	    if (params != null)
		for (int i = 0; i < params.length; i++) {
		    ps.setString(i + 1, params[i]);
		}

	    ps.executeUpdate();
	} catch (Exception e) {
	    DatabaseContext.setRollback(Boolean.TRUE);
	    throw new DatabaseException(e);
	} finally {
	    closeStatement(ps);
	    releaseConnection(conn);
	    // The SQL is logged in finally, so it reaches the debug log even when the delete failed.
	    logger.debug(sb.toString());
	}
    }

    /**
     * A null clause and null params add nothing to the select, so every row is returned.
     */
    public GlobalPolicySettingSet findAll() {
	return find(null, null);
    }

    public GlobalPolicySettingSet find(String whereClause, String[] params) {
	long before = System.currentTimeMillis();
	PreparedStatement ps = null;
	Connection conn = null;
	ResultSet rs = null;
	String sql = getSelectSql() + " "
		+ (whereClause == null ? "" : whereClause);

	// Created before the try so that finally can report its size.
	GlobalPolicySettingSet set = new GlobalPolicySettingSet();

	try {
	    conn = getConnection();
	    ps = conn.prepareStatement(sql);
	    ps.setQueryTimeout(QUERY_TIMEOUT);
	    if (params != null)
		for (int i = 0; i < params.length; i++)
		    ps.setString(i + 1, params[i]);
	    rs = ps.executeQuery();

	    long highestId = 0;

	    while (rs.next()) {
		GlobalPolicySetting local = new GlobalPolicySetting();
		readResult(local, rs);
		set.addGlobalPolicySetting(local.getGlobalPolicySettingId(), local);

		try {
		    // Integer.parseInt throws on ids that are not ints, including numbers beyond int
		    // range, and those rows are skipped. For example, ids "3", "12" and "abc" leave 12 as
		    // the highest if the set started lower.
		    highestId = Integer.parseInt(local.getGlobalPolicySettingId());
		    if (highestId > set.getHighestID())
			set.setHighestID(highestId);
		} catch (Exception e) {
		    // skip non-int ids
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
	    long after = System.currentTimeMillis();
	    // Builds a timing line such as "WHERE C_x = ? 7 # results = 1 took 15", with the clause,
	    // the params joined by commas, the row count and the elapsed milliseconds.
	    StringBuilder sb = new StringBuilder();
	    if (whereClause != null) {
		sb.append(whereClause);
		sb.append(" ");
	    }
	    if (params != null)
		for (int i = 0; i < params.length; i++) {
		    if (i > 0)
			sb.append(",");
		    sb.append(params[i]);
		}
	    if (set != null) {
		sb.append(" # results = " + set.getLocalHashMap().size());
	    }
	    sb.append(" took " + (after - before));
	    logger.debug(sb.toString());
	}
    }

    /**
     * Works like find but keeps rows in result order in a list, keeps any repeated ids, and does
     * not track a highest id.
     */
    public List<GlobalPolicySetting> findList(String whereClause, String[] params) {
	long before = System.currentTimeMillis();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = null;
	String sql = getSelectSql() + " "
		+ (whereClause == null ? "" : whereClause);

	List<GlobalPolicySetting> result = new ArrayList<GlobalPolicySetting>();

	try {
	    conn = getConnection();
	    ps = conn.prepareStatement(sql);
	    ps.setQueryTimeout(QUERY_TIMEOUT);
	    if (params != null)
		for (int i = 0; i < params.length; i++)
		    ps.setString(i + 1, params[i]);
	    rs = ps.executeQuery();

	    long highestId = 0;

	    while (rs.next()) {
		GlobalPolicySetting local = new GlobalPolicySetting();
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
	    if (params != null)
		for (int i = 0; i < params.length; i++) {
		    if (i > 0)
			sb.append(",");
		    sb.append(params[i]);
		}
	    if (result != null) {
		sb.append(" # results = " + result.size());
	    }
	    sb.append(" took " + (after - before));
	    logger.debug(sb.toString());
	}
    }

    /**
     * Puts each row into the caller's map keyed by id and returns the highest numeric id read, or
     * 0 when none parse. The map must not be null. Existing entries with the same id are replaced,
     * and others are left in place.
     */
    public long load(Map<String, GlobalPolicySetting> map, String whereClause,
        	    String[] params) {
    		long before = System.currentTimeMillis();
    		PreparedStatement ps = null;
    		ResultSet rs = null;
    		Connection conn = null;
    		String sql = getSelectSql() + " "
    			+ (whereClause == null ? "" : whereClause);
    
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
    			GlobalPolicySetting local = new GlobalPolicySetting();
    			readResult(local, rs);
    			map.put(local.getGlobalPolicySettingId(), local);
    
    			try {
	    			// Only NumberFormatException is caught here, whereas find catches any
	    			// Exception at this step.
	    			int highestId = Integer.parseInt(local.getGlobalPolicySettingId());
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
    			    if (i > 0) {
    				sb.append(",");
    			    }
    			    sb.append(params[i]);
    			}
    		    }
    		    // The count is the map's full size, so it includes entries that were already there
    		    // before this call.
    		    if (map != null) {
    			sb.append(" # results = " + map.size());
    		    }
    		    sb.append(" took " + (after - before));
    		    logger.debug(sb.toString());
    		}
        }
}
