/*
 * Maps TaskTemplate objects to rows of T_TaskTemplate through plain JDBC, leaving connection
 * handling, parameter binding and column-name lookup to the DatabaseDao base. Most operations
 * build SQL from the get*Sql builders, prepare a statement with a 70-second timeout, bind values
 * in the column order those builders emit, and close the result set, statement and connection in a
 * finally block. Reads go through readResult, which depends on the exact column order of
 * getSelectSql, so the two must change together. On failure these operations set the rollback flag
 * on DatabaseContext and rethrow the cause as DatabaseException. New ids come from the injected
 * factory, which must be set before getNextId is called.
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
 * Subclasses can override the protected SQL builders, readResult and the empty deleteDependencies
 * hook, and the public operations call these rather than inlining the SQL.
 */
public abstract class BaseTaskTemplateDatabaseDao extends DatabaseDao implements TaskTemplateDbDao {
	/**
	 * Passed to setQueryTimeout, which JDBC reads as seconds, on each statement this class
	 * prepares itself; update(String, String[]) goes through getJdbcTemplate instead and does not
	 * use it.
	 */
	private static int QUERY_TIMEOUT = 70;

	    private static Logger logger = LoggerFactory.getLogger(BaseTaskTemplateDatabaseDao.class.getName());

	    /**
	     * Set through setDatabaseDaoFactory; getNextId dereferences it, so it must be injected
	     * before ids are requested.
	     */
	    private BaseDatabaseDaoFactory databaseDaoFactory;

	    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
	        this.databaseDaoFactory = databaseDaoFactory;
	    }

	    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
	        return databaseDaoFactory;
	    }

	    /**
	     * Asks the factory for the next id under the key "TaskTemplate"; how that id is produced
	     * is up to the factory.
	     */
	    public String getNextId() {
	        return getDatabaseDaoFactory().getNextId("TaskTemplate");
	    }

	    /**
	     * Emits four columns in a fixed order: id, name, a correlated count of
	     * T_TemplateProjectComponent rows with this template id, and description. readResult reads
	     * them by position, so that count lands in NumTasks and the stored NumTasks column is
	     * never read back. The text ends after the table name, so callers append their own WHERE
	     * clause.
	     */
	    protected String getSelectSql() {
	        StringBuilder sb = new StringBuilder("SELECT ");
	        sb.append("T_TaskTemplate.C_" + getDBColumnName("TemplateId"));
	        sb.append(", T_TaskTemplate.C_" + getDBColumnName("Name"));
	        sb.append(", (select count(*) from T_TemplateProjectComponent tpc where tpc.C_TemplateId = T_TaskTemplate.C_TemplateId) ");
	        sb.append(", T_TaskTemplate.C_" + getDBColumnName("Description"));
	        sb.append(" FROM T_TaskTemplate ");
	        // The WITH (NOLOCK) table hint is SQL Server syntax, so it is added only when isMSSQL
	        // reports that dialect.
	        if (isMSSQL()) {
	            sb.append(" WITH (NOLOCK) ");
	        }
	        return sb.toString();
	    }

	    /**
	     * Placeholder order is id, name, NumTasks, description; both insert methods bind in
	     * exactly this order.
	     */
	    protected String getInsertSql() {
	        StringBuilder sb = new StringBuilder("INSERT INTO T_TaskTemplate (");
	        sb.append("C_" + getDBColumnName("TemplateId"));
	        sb.append(", C_" + getDBColumnName("Name"));
	        sb.append(", C_" + getDBColumnName("NumTasks"));
	        sb.append(", C_" + getDBColumnName("Description"));
	        sb.append(") VALUES (");
	        sb.append("?");
	        sb.append(", ?");
	        sb.append(", ?");
	        sb.append(", ?");
	        sb.append(")");
	        return sb.toString();
	    }

	    /**
	     * The SET placeholders come first and the id is the last one, which is why
	     * update(TaskTemplate) binds the id fourth.
	     */
	    protected String getUpdateSql() {
	        StringBuilder sb = new StringBuilder("UPDATE T_TaskTemplate SET ");
	        sb.append("C_" + getDBColumnName("Name") + " = ?");
	        sb.append(", C_" + getDBColumnName("NumTasks") + " = ?");
	        sb.append(", C_" + getDBColumnName("Description") + " = ?");
	        sb.append(" WHERE ");
	        sb.append("C_" + getDBColumnName("TemplateId") + " = ?");
	        return sb.toString();
	    }

	    protected String getDeleteSql() {
	        StringBuilder sb = new StringBuilder("DELETE FROM T_TaskTemplate ");
	        sb.append(" WHERE ");
	        sb.append("C_" + getDBColumnName("TemplateId") + " = ?");
	        return sb.toString();
	    }

	    @Override
	    public TaskTemplate findById(TaskTemplate m) {
	        return findById(m.getTemplateId());
	    }

	    @Override
	    public TaskTemplate findById(String TemplateId) {

	        PreparedStatement ps = null;
	        Connection conn = null;
	        ResultSet rs = null;

	        StringBuilder whereClause = new StringBuilder(" WHERE ");
	        whereClause.append("C_" + getDBColumnName("TemplateId") + " = ?");
	        // The WHERE clause lands after the table name and any hint, so the column needs no
	        // table prefix here.
	        String sql = getSelectSql() + " " + whereClause.toString();

	        try {
	            conn = getConnection();

	            ps = conn.prepareStatement(sql);
	            ps.setQueryTimeout(QUERY_TIMEOUT);

	            int bindIndex = 1;
	            bind(TemplateId, 12, ps, bindIndex++);

	            rs = ps.executeQuery();
	            if (!rs.next()) {
	                return null;
	            }
	            TaskTemplate local = new TaskTemplate();
	            readResult(local, rs);
	            return local;
	        } catch (Exception e) {
	            // Each catch block in this class that handles JDBC work sets the rollback flag on
	            // DatabaseContext before rethrowing, so no failure is swallowed at this level.
	            DatabaseContext.setRollback(Boolean.TRUE);
	            throw new DatabaseException(e);
	        } finally {
	            closeResultSet(rs);
	            closeStatement(ps);
	            releaseConnection(conn);
	        }
	    }

	    /**
	     * Reads columns 1 to 4 by position, so it must stay in step with getSelectSql; each value
	     * passes through getDBProcessVar before being stored. Column 3 is the component count,
	     * stored as a string in NumTasks. It does not advance the cursor, so callers must position
	     * rs on a row first; a null result set leaves m untouched.
	     */
	    protected void readResult(TaskTemplate m, ResultSet rs) {
	        if (rs == null)
	            return;
	        try {
	            int index = 1;
	            m.TemplateId = rs.getString(index++);
	            m.TemplateId = getDBProcessVar(m.TemplateId);
	            m.Name = rs.getString(index++);
	            m.Name = getDBProcessVar(m.Name);
	            m.NumTasks = rs.getString(index++);
	            m.NumTasks = getDBProcessVar(m.NumTasks);
	            m.Description = rs.getString(index++);
	            m.Description = getDBProcessVar(m.Description);
	        } catch (Exception e) {
	            throw new DatabaseException(e);
	        }

	    }

	    @Override
	    public int insert(TaskTemplate m) {
	        PreparedStatement ps = null;
	        int rowsInserted = 0;
	        Connection conn = null;
	        try {
	            conn = getConnection();
	            ps = conn.prepareStatement(getInsertSql());
	            ps.setQueryTimeout(QUERY_TIMEOUT);

	            int bindIndex = 1;
	            bind(m.getTemplateId(), 12, ps, bindIndex++, true);
	            bind(m.getName(), 255, ps, bindIndex++, true);
	            bind(m.getNumTasks(), 255, ps, bindIndex++, true);
	            bind(m.getDescription(), 1024, ps, bindIndex++, true);
	            rowsInserted = ps.executeUpdate();

	        } catch (Exception e) {
	            // On failure the template and the exception message go to standard output, then
	            // the rollback flag is set and the exception rethrown.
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
	    public int[] insert(TaskTemplateSet set) {
	        PreparedStatement ps = null;
	        int[] rowsInserted = null;
	        Connection conn = null;
	        try {
	            conn = getConnection();
	            ps = conn.prepareStatement(getInsertSql());
	            ps.setQueryTimeout(QUERY_TIMEOUT);

	            Iterator iter = set.getAllIter();
	            while (iter.hasNext()) {
	                TaskTemplate m = (TaskTemplate) iter.next();
	                // The bind index restarts at 1 for each template because every batch entry
	                // refills the same four placeholders.
	                int bindIndex = 1;
	                bind(m.getTemplateId(), 12, ps, bindIndex++, true);
	                bind(m.getName(), 255, ps, bindIndex++, true);
	                bind(m.getNumTasks(), 255, ps, bindIndex++, true);
	                bind(m.getDescription(), 1024, ps, bindIndex++, true);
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

	    @Override
	    public int update(String updateClause, String[] params) {
	        return getJdbcTemplate().update("UPDATE T_TaskTemplate " + updateClause, params);
	    }

	    @Override
	    public int update(TaskTemplate m) {
	        PreparedStatement ps = null;
	        int rowsUpdated = 0;
	        Connection conn = null;
	        try {
	            conn = getConnection();
	            ps = conn.prepareStatement(getUpdateSql());
	            ps.setQueryTimeout(QUERY_TIMEOUT);

	            int bindIndex = 1;
	            bind(m.getName(), 255, ps, bindIndex++, true);
	            bind(m.getNumTasks(), 255, ps, bindIndex++, true);
	            bind(m.getDescription(), 1024, ps, bindIndex++, true);
	            bind(m.getTemplateId(), 12, ps, bindIndex++);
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
	     * Empty in this class; both id-based deletes call it before the template row is removed,
	     * so a subclass can clear dependent rows first.
	     */
	    protected void deleteDependencies(String TemplateId) {
	    }

	    @Override
	    public void delete(String TemplateId) {
	        PreparedStatement ps = null;
	        Connection conn = null;
	        try {
	            deleteDependencies(TemplateId);
	            conn = getConnection();
	            ps = conn.prepareStatement(getDeleteSql());
	            ps.setQueryTimeout(QUERY_TIMEOUT);

	            int bindIndex = 1;
	            bind(TemplateId, 12, ps, bindIndex++);
	            ps.executeUpdate();
	        } catch (Exception e) {
	            DatabaseContext.setRollback(Boolean.TRUE);
	            throw new DatabaseException(e);
	        } finally {
	            closeStatement(ps);
	            releaseConnection(conn);
	        }
	    }

	    @Override
	    public void delete(TaskTemplate m) {
	        delete(m.getTemplateId());
	    }

	    @Override
	    public void delete(TaskTemplateSet set) {
	        PreparedStatement ps = null;
	        Connection conn = null;
	        try {
	            conn = getConnection();
	            ps = conn.prepareStatement(getDeleteSql());
	            ps.setQueryTimeout(QUERY_TIMEOUT);

	            Iterator iter = set.getAllIter();
	            while (iter.hasNext()) {
	                TaskTemplate m = (TaskTemplate) iter.next();
	                deleteDependencies(m.getTemplateId());
	                int bindIndex = 1;
	                bind(m.getTemplateId(), 12, ps, bindIndex++);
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

	    @Override
	    public void delete(String whereClause, String[] params) {
	        StringBuilder sb = new StringBuilder("DELETE FROM T_TaskTemplate ");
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
	     * With a null clause and no params the select has no filter, so every row of
	     * T_TaskTemplate is returned.
	     */
	    public TaskTemplateSet findAll() {
	        return find(null, null);
	    }

	    /**
	     * Each row is added to the set under its template id, and the set's highest id is raised
	     * to the largest numeric id seen: for ids "3", "10" and "abc" it ends at 10, with "abc"
	     * skipped because parsing fails.
	     */
	    public TaskTemplateSet find(String whereClause, String[] params) {
	        long before = System.currentTimeMillis();
	        PreparedStatement ps = null;
	        Connection conn = null;
	        ResultSet rs = null;
	        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
	        TaskTemplateSet set = new TaskTemplateSet();
	        try {
	            conn = getConnection();
	            ps = conn.prepareStatement(sql);
	            ps.setQueryTimeout(QUERY_TIMEOUT);

	            if (params != null) {
	                for (int i = 0; i < params.length; i++) {
	                    ps.setString((i + 1), params[i]);
	                }
	            }
	            rs = ps.executeQuery();
	            long highestId = 0;
	            while (rs.next()) {
	                TaskTemplate local = new TaskTemplate();
	                readResult(local, rs);
	                set.addTaskTemplate(local.getTemplateId(), local);
	                try {
	                    // parseInt accepts only values that fit in an int; anything else,
	                    // including non-numeric ids, throws and is skipped by the catch below.
	                    highestId = Integer.parseInt(local.getTemplateId());
	                    if (highestId > set.getHighestID()) {
	                        set.setHighestID(highestId);
	                    }
	                } catch (Exception e) {
	                    // non-numeric ids do not count towards the highest id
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
	            // The debug line is built even on failure: where clause, comma-joined params,
	            // result count and elapsed milliseconds. For example, clause "WHERE C_Name = ?"
	            // with params a and b returning 2 rows in 15 ms logs "WHERE C_Name = ? a,b #
	            // results = 2 took 15".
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
	     * Same query and binding as find, but rows are kept in result-set order in a plain list,
	     * with no keying by id and no highest-id tracking.
	     */
	    public List<TaskTemplate> findList(String whereClause, String[] params) {
	        long before = System.currentTimeMillis();
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = null;
	        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
	        List<TaskTemplate> result = new ArrayList<>();
	        try {
	            conn = getConnection();
	            ps = conn.prepareStatement(sql);
	            ps.setQueryTimeout(QUERY_TIMEOUT);

	            if (params != null) {
	                for (int i = 0; i < params.length; i++) {
	                    ps.setString((i + 1), params[i]);
	                }
	            }
	            rs = ps.executeQuery();
	            long highestId = 0;
	            while (rs.next()) {
	                TaskTemplate local = new TaskTemplate();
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
	     * Fills the caller's map keyed by template id, replacing any entry already under the same
	     * id, and returns the largest numeric id among the rows read. The running maximum starts
	     * at 0, so an empty result or only non-numeric or negative ids return 0; ids "7" and "12"
	     * return 12.
	     */
	    public long load(Map<String, TaskTemplate> map, String whereClause, String[] params) {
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
	                    ps.setString((i + 1), params[i]);
	                }
	            }
	            rs = ps.executeQuery();
	            long currentHighestId = 0;
	            while (rs.next()) {
	                TaskTemplate local = new TaskTemplate();
	                readResult(local, rs);
	                map.put(local.getTemplateId(), local);
	                try {
	                    int highestId = Integer.parseInt(local.getTemplateId());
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
	            // The logged count is the size of the whole map, including entries the caller put
	            // in before this call, not just the rows read now.
	            if (map != null) {
	                sb.append(" # results = " + map.size());
	            }
	            sb.append(" took " + (after - before));
	            logger.debug(sb.toString());

	        }
	    }
}
