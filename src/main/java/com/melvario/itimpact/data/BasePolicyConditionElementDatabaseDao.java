/*
 * Abstract data access object that reads and writes rows of T_PolicyConditionElement, whose four
 * string columns RoleId, PolicyComponentId, ConditionGroupId and ConditionElementId together form
 * the key in every WHERE clause it builds. The SQL builder methods fix the column and placeholder
 * order, and each JDBC method binds values in that same order. Each of those methods runs its
 * statement with QUERY_TIMEOUT, then closes the statement and releases the connection in a finally
 * block. readResult fills a PolicyConditionElement by reading columns by position, so it depends
 * on getSelectSql's column order. On failure, every method that prepares its own statement marks
 * the shared DatabaseContext for rollback and rethrows as DatabaseException.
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

public abstract class BasePolicyConditionElementDatabaseDao extends DatabaseDao implements PolicyConditionElementDbDao {

    /**
     * Timeout in seconds passed to setQueryTimeout on each statement this class prepares itself;
     * the getJdbcTemplate-based update never receives it.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = 
        LoggerFactory.getLogger(BasePolicyConditionElementDatabaseDao.class.getName());
    /**
     * Injected through setDatabaseDaoFactory and stays null until that setter is called.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return (this.databaseDaoFactory);
    }

    /**
     * Selects RoleId, PolicyComponentId, ConditionGroupId and ConditionElementId in that order,
     * and readResult reads positions 1 to 4 in the same order, so the two must change together.
     * Each column name is whatever getDBColumnName returns, prefixed with C_. No WHERE clause is
     * added here; callers append one after a space.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");

        sb.append("T_PolicyConditionElement.C_" + getDBColumnName("RoleId"));

        sb.append(", T_PolicyConditionElement.C_" + getDBColumnName("PolicyComponentId"));

        sb.append(", T_PolicyConditionElement.C_" + getDBColumnName("ConditionGroupId"));

        sb.append(", T_PolicyConditionElement.C_" + getDBColumnName("ConditionElementId"));

        sb.append(" FROM T_PolicyConditionElement ");
        // On SQL Server the WITH (NOLOCK) table hint is appended right after the table name, so a
        // reader does not wait on shared locks. Any WHERE text a caller appends comes after the
        // hint, which keeps the statement valid.
        if (isMSSQL()) { sb.append(" WITH (NOLOCK) "); }

        return (sb.toString());
    }

    /**
     * Builds a four-placeholder INSERT. Both insert methods bind the four getters in this column
     * order, so, for example, the third ? receives ConditionGroupId.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_PolicyConditionElement (");

        sb.append("C_" + getDBColumnName("RoleId"));

        sb.append(", C_" + getDBColumnName("PolicyComponentId"));

        sb.append(", C_" + getDBColumnName("ConditionGroupId"));

        sb.append(", C_" + getDBColumnName("ConditionElementId"));

        sb.append(") VALUES (");

        // RoleId
        sb.append("?");

        // PolicyComponentId
        sb.append(", ?");

        // ConditionGroupId
        sb.append(", ?");

        // ConditionElementId
        sb.append(", ?");

        sb.append(")");
        return (sb.toString());
    }

    /**
     * The SET part only assigns RoleId to itself, so the four placeholders bound by
     * update(PolicyConditionElement) are all key conditions.
     */
    protected String getUpdateSql() {
        // SQL requires a SET clause, so a self-assignment is used and a matched row's stored
        // values stay as they were.
        StringBuilder sb = new StringBuilder("UPDATE T_PolicyConditionElement SET ");
        sb.append("C_" + getDBColumnName("RoleId") + " = C_" + getDBColumnName("RoleId"));

        sb.append(" WHERE ");

        // RoleId
        sb.append("C_" + getDBColumnName("RoleId") + " = ?");

        // PolicyComponentId
        sb.append(" AND C_" + getDBColumnName("PolicyComponentId") + " = ?");

        // ConditionGroupId
        sb.append(" AND C_" + getDBColumnName("ConditionGroupId") + " = ?");

        // ConditionElementId
        sb.append(" AND C_" + getDBColumnName("ConditionElementId") + " = ?");

        return (sb.toString());
    }

    /**
     * Matches on all four key columns, so one execution removes only rows that share one full key.
     * Both key-based delete methods bind the values in this order.
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyConditionElement ");
        sb.append(" WHERE ");

        // RoleId
        sb.append("C_" + getDBColumnName("RoleId") + " = ?");

        // PolicyComponentId
        sb.append(" AND C_" + getDBColumnName("PolicyComponentId") + " = ?");

        // ConditionGroupId
        sb.append(" AND C_" + getDBColumnName("ConditionGroupId") + " = ?");

        // ConditionElementId
        sb.append(" AND C_" + getDBColumnName("ConditionElementId") + " = ?");

        return (sb.toString());
    }
    
    /**
     * Unpacks the four key fields from the given object. A null primaryKey throws
     * NullPointerException from the getter calls before any connection is opened.
     */
    public PolicyConditionElement findById(PolicyConditionElement primaryKey) {
        return (findById(primaryKey.getRoleId(), primaryKey.getPolicyComponentId(), primaryKey.getConditionGroupId(), primaryKey.getConditionElementId()));
    }

    /**
     * Appends a four-column key condition to getSelectSql and returns the first row read, or null
     * when no row matches. If several rows share the key, only the first one the database returns
     * is used.
     */
    public PolicyConditionElement findById(String RoleId, String PolicyComponentId, String ConditionGroupId, String ConditionElementId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");

        // RoleId
        whereClause.append("C_" + getDBColumnName("RoleId") + " = ?");

        // PolicyComponentId
        whereClause.append(" AND C_" + getDBColumnName("PolicyComponentId") + " = ?");

        // ConditionGroupId
        whereClause.append(" AND C_" + getDBColumnName("ConditionGroupId") + " = ?");

        // ConditionElementId
        whereClause.append(" AND C_" + getDBColumnName("ConditionElementId") + " = ?");

        // The extra space is harmless because whereClause already starts with " WHERE ".
        String sql = getSelectSql() + " "  + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );
            int bindIndex = 1;

            // Binding order must follow the placeholders in whereClause, with RoleId at index 1
            // through ConditionElementId at index 4.
            bind(RoleId, Types.VARCHAR, ps, bindIndex++);

            bind(PolicyComponentId, Types.VARCHAR, ps, bindIndex++);

            bind(ConditionGroupId, Types.VARCHAR, ps, bindIndex++);

            bind(ConditionElementId, Types.VARCHAR, ps, bindIndex++);

            rs = ps.executeQuery();
            // An empty result yields null, and the finally block still closes the result set and
            // releases the connection.
            if (!rs.next()) {
                return(null); 
            }
            PolicyConditionElement object = new PolicyConditionElement();
            readResult(object, rs);
            return(object);
        }
        catch (Exception e) {
            // Any failure is wrapped in a new DatabaseException after the shared context is
            // flagged for rollback, including a DatabaseException already thrown by readResult.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement( ps );
            releaseConnection(conn);
        }
    } 

    /**
     * Reads the four string columns at positions 1 to 4 and passes each through getDBProcessVar
     * before storing it in the object's field. A null rs returns at once and leaves the object's
     * fields as they were.
     */
    protected void readResult(PolicyConditionElement object, ResultSet rs) throws DatabaseException {
        if (rs == null) { return; }
        try {
            int index = 1;

            object.RoleId = rs.getString(index++);
            object.RoleId = getDBProcessVar(object.RoleId);

            object.PolicyComponentId = rs.getString(index++);
            object.PolicyComponentId = getDBProcessVar(object.PolicyComponentId);

            object.ConditionGroupId = rs.getString(index++);
            object.ConditionGroupId = getDBProcessVar(object.ConditionGroupId);

            object.ConditionElementId = rs.getString(index++);
            object.ConditionElementId = getDBProcessVar(object.ConditionElementId);

        } catch (Exception e) {
            throw new DatabaseException(e);
       }
    }

    /**
     * Binds the four getters in INSERT column order using the five-argument form of bind. Returns
     * the row count that executeUpdate reports, 1 for this single-row VALUES insert.
     */
    public int insert(PolicyConditionElement object) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );
	    int bindIndex = 1;

            // RoleId
            bind(object.getRoleId(), Types.VARCHAR, ps, bindIndex++, true);

            // PolicyComponentId
            bind(object.getPolicyComponentId(), Types.VARCHAR, ps, bindIndex++, true);

            // ConditionGroupId
            bind(object.getConditionGroupId(), Types.VARCHAR, ps, bindIndex++, true);

            // ConditionElementId
            bind(object.getConditionElementId(), Types.VARCHAR, ps, bindIndex++, true);

            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            // Failure details go to standard output before the rollback flag is set and the
            // exception is rethrown.
            System.out.println("can't insert " + object + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        
        return(rowsInserted);
    }


    /**
     * Reuses one prepared INSERT for every element the set's iterator yields, adding each as a
     * batch entry, then sends them all with one executeBatch. The returned array holds one count
     * per element, in the order the entries were added. An empty set runs executeBatch with no
     * entries added.
     */
    public int[] insert(PolicyConditionElementSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );
	        // The raw Iterator makes the cast below necessary. An element of another type throws
	        // ClassCastException, which is caught and rethrown as DatabaseException.
	        for (Iterator iter = set.getAllIter(); iter.hasNext(); ) {
                PolicyConditionElement object = (PolicyConditionElement)iter.next();
		        int bindIndex = 1;

                // RoleId
                bind(object.getRoleId(), Types.VARCHAR, ps, bindIndex++, true);

                // PolicyComponentId
                bind(object.getPolicyComponentId(), Types.VARCHAR, ps, bindIndex++, true);

                // ConditionGroupId
                bind(object.getConditionGroupId(), Types.VARCHAR, ps, bindIndex++, true);

                // ConditionElementId
                bind(object.getConditionElementId(), Types.VARCHAR, ps, bindIndex++, true);

                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
        }
        catch (Exception e) {
            // Like the single-row insert, this path marks the context for rollback and rethrows.
            System.out.println("can't insert " + set);
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement( ps );
            releaseConnection(conn);
       }
       return(rowsInserted);
    }


    /**
     * Prefixes updateClause with "UPDATE T_PolicyConditionElement ", so the caller supplies the
     * rest of the statement starting with SET, such as "SET ... = ? WHERE ... = ?". params go to
     * getJdbcTemplate().update in order. This path does not set QUERY_TIMEOUT or call
     * DatabaseContext.setRollback itself.
     */
    public int update(String updateClause, String[] params) {
        StringBuilder where = new StringBuilder("UPDATE T_PolicyConditionElement ");
        where.append(updateClause);
	return (getJdbcTemplate().update(where.toString(), params));
    }


    /**
     * Because getUpdateSql only assigns RoleId to itself, the four bound values serve only to
     * select the row. The method returns the count executeUpdate reports for that key, which is 0
     * when no row has it.
     */
    public int update(PolicyConditionElement object) {
        PreparedStatement ps=null;
        int rowsUpdated = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );
	        int bindIndex = 1;

            bind(object.getRoleId(), Types.VARCHAR, ps, bindIndex++);

            bind(object.getPolicyComponentId(), Types.VARCHAR, ps, bindIndex++);

            bind(object.getConditionGroupId(), Types.VARCHAR, ps, bindIndex++);

            bind(object.getConditionElementId(), Types.VARCHAR, ps, bindIndex++);

            rowsUpdated = ps.executeUpdate();
        } catch (Exception e) {
           DatabaseContext.setRollback(Boolean.TRUE);
           throw new DatabaseException(e);
        }
        finally { 
       	    closeStatement(ps);
            releaseConnection(conn);
        }

        return(rowsUpdated);	
    }

    /**
     * Hook called with the same four key values before a row is deleted. It is empty here, so
     * subclasses may override it to do work ahead of the delete.
     */
    protected void deleteDependencies(String RoleId, String PolicyComponentId, String ConditionGroupId, String ConditionElementId) { }

    public void delete(String RoleId, String PolicyComponentId, String ConditionGroupId, String ConditionElementId) {
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            // This runs before the connection is obtained, so an exception here skips the delete
            // and still sets the rollback flag.
            deleteDependencies(RoleId, PolicyComponentId, ConditionGroupId, ConditionElementId); 
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );
            int bindIndex = 1;

            // RoleId
            bind(RoleId, Types.VARCHAR, ps, bindIndex++);

            // PolicyComponentId
            bind(PolicyComponentId, Types.VARCHAR, ps, bindIndex++);

            // ConditionGroupId
            bind(ConditionGroupId, Types.VARCHAR, ps, bindIndex++);

            // ConditionElementId
            bind(ConditionElementId, Types.VARCHAR, ps, bindIndex++);

            // The row count is discarded, so deleting a key that does not exist finishes without
            // error.
            ps.executeUpdate();
        } catch (Exception e) { 
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
       }
    }

    /**
     * Delegates to the four-key delete, so deleteDependencies also runs for this object.
     */
    public void delete(PolicyConditionElement object) { 
        delete(object.getRoleId(), object.getPolicyComponentId(), object.getConditionGroupId(), object.getConditionElementId()); 
    }

    /**
     * deleteDependencies runs for each element while the DELETE is only being batched, so every
     * element's hook runs before executeBatch removes any row. A failure in the hook for a later
     * element stops the whole batch from being sent.
     */
    public void delete(PolicyConditionElementSet set) { 
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout( QUERY_TIMEOUT );
	        for (Iterator iter = set.getAllIter(); iter.hasNext(); ) {
                PolicyConditionElement object = (PolicyConditionElement)iter.next(); 
                deleteDependencies(object.getRoleId(), object.getPolicyComponentId(), object.getConditionGroupId(), object.getConditionElementId());
                int bindIndex = 1;

                // RoleId
                bind(object.getRoleId(), Types.VARCHAR, ps, bindIndex++);

                // PolicyComponentId
                bind(object.getPolicyComponentId(), Types.VARCHAR, ps, bindIndex++);

                // ConditionGroupId
                bind(object.getConditionGroupId(), Types.VARCHAR, ps, bindIndex++);

                // ConditionElementId
                bind(object.getConditionElementId(), Types.VARCHAR, ps, bindIndex++);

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
     * whereClause is appended verbatim after the table name, so it must include the WHERE keyword,
     * and a null whereClause appends the text null. params bind as strings from index 1; for
     * example, {"a","b"} fill the first two placeholders. deleteDependencies is not called on this
     * path.
     */
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyConditionElement ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout( QUERY_TIMEOUT );
            if (params != null) { 
                for (int i = 0; i < params.length; i++) {
	                ps.setString(i+1, params[i]);
                }
            }
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // The SQL is logged at debug level inside finally, so it is logged whether the delete
            // succeeds or fails.
            logger.debug(sb.toString());
        }
    } 

    /**
     * Passing null for both arguments gives no WHERE clause and no bound parameters, so every row
     * in the table is read.
     */
    public PolicyConditionElementSet findAll() { return(find(null, null)); }

    /**
     * Binds params as strings at positions 1 upward and collects each row into a new
     * PolicyConditionElementSet. An empty result returns an empty set, never null.
     */
    public PolicyConditionElementSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // whereClause is appended as given after one space, so it must carry its own WHERE
        // keyword. A null whereClause adds nothing, so the whole table is read.
        String sql = getSelectSql() + " " + (whereClause == null ? "":whereClause);
        PolicyConditionElementSet result = new PolicyConditionElementSet();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );
            if (params != null) { 
                for (int i = 0; i < params.length; i++) {
	                ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0L;
            while (rs.next()) {
                PolicyConditionElement object = new PolicyConditionElement();
                readResult(object, rs);
                // Rows are keyed by RoleId, PolicyComponentId, ConditionGroupId and
                // ConditionElementId joined by commas, so every row read is kept.
                result.addPolicyConditionElement(object.getRoleId()+","+object.getPolicyComponentId()+","+object.getConditionGroupId()+","+object.getConditionElementId(), object);
            }
        }
        catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement( ps );
            releaseConnection(conn);
            // Timing and the log line are built in finally, so they appear on failure too. The
            // line joins whereClause, the comma-separated params, the size of getLocalHashMap and
            // the elapsed milliseconds, for example "WHERE ... a,b # results = 3 took 12".
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) { 
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null) { 
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) { sb.append(","); }
                    sb.append(params[i]);
                }
            }
            if (result != null) { 
                sb.append(" # results = " + result.getLocalHashMap().size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
        return(result);
    }


    /**
     * Runs the same query and binding as find, but keeps rows in a List in ResultSet order with no
     * key. Rows with the same four values therefore each appear in the list.
     */
    public List<PolicyConditionElement> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "":whereClause);

        List<PolicyConditionElement> result = new ArrayList();
	try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );
            if (params != null) { 
                for (int i = 0; i < params.length; i++) {
    	            ps.setString(i+1, params[i]);
	            }
            }
            rs = ps.executeQuery();
            long highestId = 0L;
            while (rs.next()) {
                PolicyConditionElement object = new PolicyConditionElement();
                readResult(object, rs);
                result.add(object);
            }
	} catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement( ps );
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) { 
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null) { 
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) { sb.append(","); }
                    sb.append(params[i]);
                }
            }
            if (result != null) { 
                sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after - before));
            // Logged in finally like find, with result.size() as the count, so an empty list logs
            // "# results = 0".
            logger.debug(sb.toString());
	}
	return(result);
    }
            
    /**
     * Fills the caller's map with the same key as find, so existing entries with that key are
     * overwritten. The returned value is always 0.
     */
    public long load(Map<String,PolicyConditionElement> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "":whereClause);
	try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout( QUERY_TIMEOUT );
            if (params != null) { 
                for (int i = 0; i < params.length; i++) {
    	            ps.setString(i+1, params[i]);
	            }
            }
            rs = ps.executeQuery();
            long currentHighestId = 0L;
            while (rs.next()) {
                PolicyConditionElement object = new PolicyConditionElement();
                readResult(object, rs);
                // A null id becomes the text null inside the key through string concatenation, for
                // example r1,null,g1,e1.
                map.put(object.getRoleId()+","+object.getPolicyComponentId()+","+object.getConditionGroupId()+","+object.getConditionElementId(), object);
            }
            // Returning from inside try still runs finally, so the debug line is logged.
            return(currentHighestId);
	} catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement( ps );
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) { 
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null) { 
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) { sb.append(","); }
                    sb.append(params[i]);
                }
            }
            if (map != null) { 
                // map.size() also counts entries that were already in the map before this call, so
                // it can be larger than the number of rows read.
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }
}// BasePolicyConditionElementDatabaseDao
