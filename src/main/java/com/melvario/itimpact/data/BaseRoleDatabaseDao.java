/*
 * An abstract data-access layer that stores and reads Role objects in table T_Role through plain
 * JDBC. Each SQL statement is built from column names resolved by getDBColumnName. Reads map
 * result columns back by position in readResult. Every database method obtains a connection,
 * prepares a statement with QUERY_TIMEOUT and closes the result set, statement and connection in
 * finally. On failure it sets the DatabaseContext rollback flag and rethrows as DatabaseException.
 * New ids come from the factory injected through setDatabaseDaoFactory, and subclasses can
 * override deleteDependencies to clear related rows before a Role row is deleted.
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
 * BaseRoleDatabaseDao
 * 
 * Class to abstract all Role operations for the database
 * 
 */
public abstract class BaseRoleDatabaseDao extends DatabaseDao implements RoleDbDao {
    /**
     * Passed to setQueryTimeout on every statement this class prepares, which JDBC interprets as
     * seconds; the field is static and not final, so a change applies to all instances at once.
     */
    private static int QUERY_TIMEOUT = 70;

    private static Logger logger = LoggerFactory.getLogger(BaseRoleDatabaseDao.class.getName());

    /**
     * Must be injected before getNextId is called, otherwise getNextId dereferences null.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return databaseDaoFactory;
    }

    @Override
    public String getNextId() {
        // Delegates id generation entirely to the factory, keyed by the entity name "Role".
        return getDatabaseDaoFactory().getNextId("Role");
    }

    /**
     * The selected column order (RoleId, TypeId, TypeName, RoleName, Description) must match the
     * positional reads in readResult; reordering one without the other silently swaps field
     * values. The trailing space after the table name lets callers append a WHERE clause directly.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder()
                .append("SELECT ")
                .append("T_Role.C_" + getDBColumnName("RoleId"))
                .append(", T_Role.C_" + getDBColumnName("TypeId"))
                .append(", T_Role.C_" + getDBColumnName("TypeName"))
                .append(", T_Role.C_" + getDBColumnName("RoleName"))
                .append(", T_Role.C_" + getDBColumnName("Description"))
                .append(" FROM T_Role ");
        // The SQL Server table hint is placed right after the table name, before any WHERE clause
        // appended by findById, find, findList or load.
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    /**
     * The five placeholders are filled positionally by the five bind calls in both insert methods,
     * in exactly this column order.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder()
                .append("INSERT INTO T_Role (")
                .append("C_" + getDBColumnName("RoleId"))
                .append(", C_" + getDBColumnName("TypeId"))
                .append(", C_" + getDBColumnName("TypeName"))
                .append(", C_" + getDBColumnName("RoleName"))
                .append(", C_" + getDBColumnName("Description"))
                .append(") VALUES (")
                .append("?")
                .append(", ?")
                .append(", ?")
                .append(", ?")
                .append(", ?")
                .append(")");
        return sb.toString();
    }

    /**
     * RoleId is the last placeholder because it sits in the WHERE clause, so update binds it after
     * the four data columns.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder()
                .append("UPDATE T_Role SET ")
                .append("C_" + getDBColumnName("TypeId") + " = ?")
                .append(", C_" + getDBColumnName("TypeName") + " = ?")
                .append(", C_" + getDBColumnName("RoleName") + " = ?")
                .append(", C_" + getDBColumnName("Description") + " = ?")
                .append(" WHERE ")
                .append("C_" + getDBColumnName("RoleId") + " = ?");
        return sb.toString();
    }

    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder()
                .append("DELETE FROM T_Role ")
                .append(" WHERE ")
                .append("C_" + getDBColumnName("RoleId") + " = ?");
        return sb.toString();
    }

    @Override
    public Role findById(Role m) {
        // Only the id of the passed Role is used; the other fields of the Role are ignored.
        return findById(m.getRoleId());
    }

    @Override
    public Role findById(String RoleId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder()
                .append(" WHERE ")
                .append("C_" + getDBColumnName("RoleId") + " = ?");
        // The WHERE clause follows the select text, including the NOLOCK hint on SQL Server,
        // giving for example "SELECT ... FROM T_Role WITH (NOLOCK) WHERE C_x = ?".
        String sql = getSelectSql() + " " + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(RoleId, 12, ps, bindIndex++);
            rs = ps.executeQuery();
            // An unknown id yields null rather than an exception; if several rows matched, only
            // the first is read.
            if (!rs.next()) {
                return null;
            }
            Role local = new Role();
            readResult(local, rs);
            return local;
        } catch (Exception e) {
            // The rollback flag is set before wrapping, so the enclosing transaction context will
            // not commit after a failed read.
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Fills the given Role from the current row by column position 1 to 5, passing each value
     * through getDBProcessVar. A null result set leaves the Role untouched; a read failure is
     * wrapped in DatabaseException without setting the rollback flag here, which callers do in
     * their own catch blocks.
     */
    protected void readResult(Role m, ResultSet rs) {
        if (rs == null) {
            return;
        }
        try {
            int index = 1;
            m.RoleId = rs.getString(index++);
            m.RoleId = getDBProcessVar(m.RoleId);
            m.TypeId = rs.getString(index++);
            m.TypeId = getDBProcessVar(m.TypeId);
            m.TypeName = rs.getString(index++);
            m.TypeName = getDBProcessVar(m.TypeName);
            m.RoleName = rs.getString(index++);
            m.RoleName = getDBProcessVar(m.RoleName);
            m.Description = rs.getString(index++);
            m.Description = getDBProcessVar(m.Description);
            return;
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    @Override
    public int insert(Role m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // Bind order follows the column list of getInsertSql: id, type id, type name, role
            // name, description.
            bind(m.getRoleId(), 12, ps, bindIndex++, true);
            bind(m.getTypeId(), 12, ps, bindIndex++, true);
            bind(m.getTypeName(), 100, ps, bindIndex++, true);
            bind(m.getRoleName(), 100, ps, bindIndex++, true);
            bind(m.getDescription(), 1024, ps, bindIndex++, false);
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            // Diagnostic output goes to standard output before the context is marked for rollback
            // and the exception rethrown.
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

    @Override
    public int[] insert(RoleSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Each Role in the set becomes one batch entry, and executeBatch returns one count per
            // entry in the order they were added.
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                Role m = (Role) iter.next();
                int bindIndex = 1;
                bind(m.getRoleId(), 12, ps, bindIndex++, true);
                bind(m.getTypeId(), 12, ps, bindIndex++, true);
                bind(m.getTypeName(), 100, ps, bindIndex++, true);
                bind(m.getRoleName(), 100, ps, bindIndex++, true);
                bind(m.getDescription(), 1024, ps, bindIndex++, false);
                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
        } catch (Exception e) {
            System.out.println("can't insert " + set);
            DebugUtil.printStackTrace(System.out);
            // This batch path marks the context for rollback, like the single insert and the other
            // write methods, so rows already executed by the driver before the failure are not
            // committed.
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }

    @Override
    public int update(String updateClause, String[] params) {
        // The clause is appended after "UPDATE T_Role ", so it must begin with SET, as in "SET C_x
        // = ? WHERE C_y = ?". This path goes through getJdbcTemplate instead of the connection,
        // timeout and rollback handling used by the other methods.
        return getJdbcTemplate().update("UPDATE T_Role "+updateClause, params);
    }

    @Override
    public int update(Role m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(m.getTypeId(), 12, ps, bindIndex++, true);
            bind(m.getTypeName(), 100, ps, bindIndex++, true);
            bind(m.getRoleName(), 100, ps, bindIndex++, true);
            bind(m.getDescription(), 1024, ps, bindIndex++, false);
            // RoleId fills the WHERE placeholder and uses the bind overload without the trailing
            // flag.
            bind(m.getRoleId(), 12, ps, bindIndex++);
            // Returns 0 when no row has the given id; no exception is raised for a missing row.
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
     * Empty hook for subclasses, called before the Role row is deleted so dependent rows can be
     * removed first.
     */
    protected void deleteDependencies(String RoleId) {}

    @Override
    public void delete(String RoleId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Dependencies are removed before this method's own connection is obtained; if the
            // hook throws, the catch below still marks the context for rollback.
            deleteDependencies(RoleId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(RoleId, 12, ps, bindIndex++);
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    @Override
    public void delete(Role m) {
        delete(m.getRoleId());
    }

    @Override
    public void delete(RoleSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                Role m = (Role) iter.next();
                // Dependency deletion runs immediately for each Role while the batch is only being
                // assembled, so all dependents are gone before any Role row is deleted by
                // executeBatch.
                deleteDependencies(m.getRoleId());
                int bindIndex = 1;
                bind(m.getRoleId(), 12, ps, bindIndex++);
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

    @Override
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder();
        // The where clause is appended verbatim; its placeholders are filled from params in order,
        // each bound as a string.
        sb.append("DELETE FROM T_Role " + whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0; i<params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // The statement text is logged at debug level whether or not the delete succeeded.
            logger.debug(sb.toString());
        }
    }

    /**
     * findAll
     * 
     * @return RoleSet containing all the Role objects for
     * the underlying database
     */
    public RoleSet findAll() {
        // Passing null for both arguments yields a select with no WHERE clause, so every row of
        // T_Role is returned.
        return find(null, null);
    }

    /**
     * find
     *
     * Method to find a RoleSet by filter. This method can be called by a subclass
     * using any append type of select where clause with variables.
     *
     * For example:
     * 
     * set = peopleSet.find("WHERE NAME = ? AND AGE = ?", new String[] {"George", "20"});
     * 
     * set = peopleSet.find("WHERE NAME IN (?,?,?,?)", new String[] {"George", "Mary", "Bill", "Jack"});
     * 
     * @param whereClause - the append type where clause as shown in the examples
     * @param params - the appropriate list of parameters to bind to the where clause
     * @return RoleSet containing all the Appropriate Role objects
     *
     */
    public RoleSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null where clause becomes an empty string, selecting all rows.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        RoleSet set = new RoleSet();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0; i<params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next()) {
                Role local = new Role();
                readResult(local, rs);
                set.addRole(local.getRoleId(), local);
                try {
                    // Only ids that parse as int count toward the set's highest id; for ids "7",
                    // "12", "abc" the value 7 and then 12 are compared against getHighestID, and
                    // "abc" throws and is skipped. Ids beyond int range are skipped the same way.
                    highestId = Integer.parseInt(local.getRoleId());
                    if (highestId > set.getHighestID()) {
                        set.setHighestID(highestId);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // Timing and result count are logged in finally, so a failed query is logged too, with
            // the count of rows read before the failure.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause).append(" ");
            }
            if (params != null) {
                for (int i=0; i<params.length; i++) {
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
        return set;
    }


    /**
     * find for List
     * 
     */
    public List<Role> findList(String whereClause, String[] params) {
        // Same query and binding as find, but rows are kept in result-set order in a List with no
        // keying by id and no highest-id tracking.
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<Role> result = new ArrayList<Role>();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0; i<params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next()) {
                Role local = new Role();
                readResult(local, rs);
                result.add(local);
            }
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
                sb.append(whereClause).append(" ");
            }
            if (params != null) {
                for (int i=0; i<params.length; i++) {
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
        return result;
    }

    /**
     * load
     * 
     * Method to load any set of Role objects into a local Hashmap
     * by using a filter.
     * 
     * This method can be called by a subclass using any append type of
     * select where clause with variables.
     * 
     * For example:
     * 
     * set = peopleSet.find("WHERE NAME = ? AND AGE = ?", new String[] {"George", "20"});
     * 
     * set = peopleSet.find("WHERE NAME IN (?,?,?,?)", new String[] {"George", "Mary", "Bill", "Jack"});
     * 
     * @param whereClause - the append type where clause as shown in the examples
     * @param params - the appropriate list of parameters to bind to the where clause
     * @param map - the hash map to populate with Role objects
     * @return the Highest ID value for the set
     *         
     */
    public long load(Map<String, Role> map, String whereClause, String[] params) {
        // Adds matching rows to the caller's map and returns the highest numeric RoleId seen in
        // this query only, independent of what the map already held.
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
                for (int i=0; i<params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            // Starting at 0 means the result is 0 when no rows match or no id is numeric; for ids
            // "3", "x", "9" the result is 9.
            long currentHighestId = 0;
            while (rs.next()) {
                Role local = new Role();
                readResult(local, rs);
                // A later row with the same RoleId replaces the earlier entry; a null map fails on
                // the first row and surfaces as DatabaseException.
                map.put(local.getRoleId(), local);
                try {
                    int highestId = Integer.parseInt(local.getRoleId());
                    if (highestId > currentHighestId) {
                        currentHighestId = highestId;
                    }
                } catch (NumberFormatException e) {
                    // non-numeric ids do not count toward the highest id
                }
            }
            // The finally block still runs after this return, so the debug log reports the map
            // size including entries the caller supplied.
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
            if (whereClause != null) {
                sb.append(whereClause).append(" ");
            }
            if (params != null) {
                for (int i=0; i<params.length; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if (map != null) {
                sb.append(" # results = "+map.size());
            }
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }

}
