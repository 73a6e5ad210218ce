/*
 * Stores and queries rows of T_PolicyComponent, each identified by a pair of string keys: a role
 * id and a policy component id. Protected builders produce the SQL text, with every column name
 * passed through getDBColumnName and prefixed with "C_". The connection-based methods open a
 * connection, prepare the statement with the class timeout, bind values by position, and then
 * close the result set, statement and connection in finally. When they fail they set the rollback
 * flag on the shared DatabaseContext and rethrow the error wrapped in DatabaseException. Reads go
 * through readResult, which depends on the column order of getSelectSql.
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

/**
 * Abstract so that subclasses can override the SQL builders, readResult and the deleteDependencies
 * hook. getConnection, bind, bindFk and the close and release calls are helpers not defined in
 * this class.
 */
public abstract class BasePolicyComponentXMLDatabaseDao extends DatabaseDao implements PolicyComponentXMLDbDao {

    // default query timeout in seconds
    private static int QUERY_TIMEOUT = 70;
    /**
     * Used only for debug lines: the SQL of a where-clause delete, or the clause, parameters,
     * result count and elapsed milliseconds of a select.
     */
    private static Logger logger = LoggerFactory.getLogger(BasePolicyComponentXMLDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}
    
 	/**
 	 * Selects role id first and component id second, the order in which readResult reads by
 	 * position, so reordering or adding columns here needs a matching change there. On SQL Server
 	 * the NOLOCK table hint follows the table name, and callers append their own condition after
 	 * it. If getDBColumnName returned names unchanged, this would give SELECT
 	 * T_PolicyComponent.C_RoleId, T_PolicyComponent.C_PolicyComponentId FROM T_PolicyComponent.
 	 */
 	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_PolicyComponent.C_" + getDBColumnName("RoleId"));
        sb.append(", T_PolicyComponent.C_" + getDBColumnName("PolicyComponentId"));
		sb.append(" FROM T_PolicyComponent ");
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return(sb.toString());
	}

	/**
	 * Has two placeholders, role id then component id, and both insert methods bind in that order.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_PolicyComponent (");
        sb.append("C_" + getDBColumnName("RoleId"));
        sb.append(", C_" + getDBColumnName("PolicyComponentId"));
		sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
		sb.append(")");
		return(sb.toString());
	}

	/**
	 * The SET list only assigns the role id to itself, so the statement changes no values; only the
	 * key columns are bound, in the WHERE clause, and update binds exactly those two values in that order.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_PolicyComponent SET ");
		sb.append("C_" + getDBColumnName("RoleId") + " = C_" + getDBColumnName("RoleId"));
		sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("RoleId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("PolicyComponentId") + " = ?");
		return(sb.toString());
	}

	/**
	 * Deletes by the full key pair. Both keyed delete paths bind role id to the first placeholder
	 * and component id to the second, the same WHERE shape used by getUpdateSql and findById.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyComponent ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("RoleId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("PolicyComponentId") + " = ?");
		return(sb.toString());
	}

	/**
	 * Looks up by the key pair of the given object and leaves m unchanged; the result is a new
	 * instance read from the database, or null.
	 */
	@Override
	public PolicyComponentXML findById(PolicyComponentXML m) {
		return (findById(m.getRoleId(), m.getPolicyComponentId()));
	}

    /**
     * Builds its own WHERE on the two key columns and appends it to getSelectSql, so the SQL
     * Server NOLOCK hint applies here too. Only the first row is read, so if several rows shared a
     * key pair the rest would be ignored. Returns null when nothing matches.
     */
    @Override
    public PolicyComponentXML findById (String RoleId, String PolicyComponentId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("RoleId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("PolicyComponentId") + " = ?");
        String sql = getSelectSql() + " " + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(RoleId, Types.VARCHAR, ps, bindIndex++);
            bind(PolicyComponentId, Types.VARCHAR, ps, bindIndex++);
            rs = ps.executeQuery();
            if (rs.next()) {
                PolicyComponentXML local = new PolicyComponentXML();
                readResult (local, rs);
                return (local);
            }
            return (null);
        } catch (Exception e) {
            // Lookup failures also record the rollback request, not only failed writes.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw(new DatabaseException(e));
        } finally {
            // Runs on success, on a null return and on an exception alike; when the failure came
            // before a resource was created, its variable is still null when passed to the close
            // helper.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
    
    /**
     * Reads columns 1 and 2 by position and assigns the fields directly, passing each value
     * through getDBProcessVar before it is stored. A null result set leaves m untouched. A failure
     * here is wrapped without setting the rollback flag. DatabaseException needs no throws clause
     * here, so the catch blocks of the calling query methods catch it, set the flag and wrap it
     * again.
     */
    protected void readResult (PolicyComponentXML m, ResultSet rs) {
        if (rs == null) {
            return;
        }

        try {
            int index = 1;
            m.RoleId = rs.getString(index++);
		    m.RoleId = getDBProcessVar(m.RoleId);
            m.PolicyComponentId = rs.getString(index++);
		    m.PolicyComponentId = getDBProcessVar(m.PolicyComponentId);

        } catch (Exception e) {
            throw (new DatabaseException(e));
        }
    }
        
    /**
     * Binds role id through bindFk and component id through the bind overload with true, in the
     * placeholder order of getInsertSql. Returns the driver's count of affected rows, which is 1
     * for a single-row insert. On failure the object and the error message are printed to standard
     * output with a stack trace before the rollback flag is set.
     */
    @Override
    public int insert (PolicyComponentXML m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bindFk(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getPolicyComponentId(), Types.VARCHAR, ps, bindIndex++, true);
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            System.out.println("can't insert " + m + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw(new DatabaseException(e));
       } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return (rowsInserted);
    }

    /**
     * Reuses one prepared statement: each member of the set is bound in iteration order and added
     * to a batch, and the whole batch is sent in one executeBatch call. The returned array holds a
     * count for each batched row in that order. If the batch throws, the exception is wrapped and
     * no counts are returned.
     */
    @Override
    public int[] insert (PolicyComponentXMLSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                PolicyComponentXML m = (PolicyComponentXML)iter.next();
                int bindIndex = 1;
                bindFk (m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
                bind (m.getPolicyComponentId(), Types.VARCHAR, ps, bindIndex++, true);
                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
        } catch (Exception e) {
            System.out.println("can't insert " + set);
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw(new DatabaseException(e));
       } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return (rowsInserted);
    }

    /**
     * The caller supplies everything after the table name, both SET and WHERE, and params are
     * bound in order through the JDBC template. For example, the clause "SET C_A = ? WHERE C_B =
     * ?" takes two params. This path uses neither the class timeout nor the rollback flag.
     */
    @Override
    public int update (String updateClause, String[] params) {
		return getJdbcTemplate().update("UPDATE T_PolicyComponent " + updateClause, params);
	}

    /**
     * Binds role id and then component id into the WHERE of getUpdateSql and returns the driver's
     * affected-row count for that key pair.
     */
    @Override
    public int update (PolicyComponentXML m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getPolicyComponentId(), Types.VARCHAR, ps, bindIndex++);
            rowsUpdated = ps.executeUpdate();
        } catch (Exception e) {

            DatabaseContext.setRollback(Boolean.TRUE);
            throw(new DatabaseException(e));
       } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return (rowsUpdated);
    }
    
    /**
     * delete(String, String) calls this before removing the row, and delete(set) calls it once for
     * each member, so an override can remove dependent data first. delete(whereClause, params)
     * never calls it.
     */
    protected void deleteDependencies (String RoleId, String PolicyComponentId) {
        // hook for subclasses; nothing to delete by default
    }

	/**
	 * The hook runs before a connection is taken, so an exception from it is caught below, sets
	 * the rollback flag and prevents the row delete. The deleted-row count is discarded, so
	 * deleting a key pair that does not exist completes without error.
	 */
	@Override
	public void delete (String RoleId, String PolicyComponentId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            deleteDependencies (RoleId, PolicyComponentId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind (RoleId, Types.VARCHAR, ps, bindIndex++);
            bind (PolicyComponentId, Types.VARCHAR, ps, bindIndex++);
            ps.executeUpdate();
		} catch (Exception e) {

            DatabaseContext.setRollback(Boolean.TRUE);
			throw (new DatabaseException(e));
	   } finally {
            closeStatement(ps);
            releaseConnection(conn);
		}
	}

	/**
	 * Delegates by key, so the dependency hook runs for this object as well.
	 */
	@Override
	public void delete (PolicyComponentXML m) {
		delete(m.getRoleId(), m.getPolicyComponentId());
	}

    /**
     * Prepares the delete once, then runs the hook for each member as it is visited and adds that
     * member's delete to a batch. The batch is sent only after the loop, so the hook has run for
     * every member before any batched row is deleted.
     */
    @Override
    public void delete (PolicyComponentXMLSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
               PolicyComponentXML m = (PolicyComponentXML)iter.next();
                deleteDependencies (m.getRoleId(), m.getPolicyComponentId());
                int bindIndex = 1;
                bind(m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
                bind(m.getPolicyComponentId(), Types.VARCHAR, ps, bindIndex++);
                ps.addBatch();
            }
            ps.executeBatch();
		} catch (Exception e) {

            DatabaseContext.setRollback(Boolean.TRUE);
			throw (new DatabaseException(e));
	   } finally {
            closeStatement(ps);
            releaseConnection(conn);
		}
	}

    /**
     * The caller's clause is appended verbatim after the table name and must include WHERE itself.
     * Each param is bound with setString in order, for example " WHERE C_X = ?" with {"7"}. Null
     * params bind nothing, and an empty clause leaves no condition, so every row is deleted.
     */
    @Override
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyComponent ");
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
            throw(new DatabaseException(e));
       } finally {
            closeStatement(ps);
            releaseConnection(conn);
          // Logged after the connection is released, whether or not the delete succeeded;
          // parameter values are not included.
          logger.debug(sb.toString());
        }
    }

	/**
	 * Null for both arguments gives the plain select with no condition and nothing bound.
	 */
	public PolicyComponentXMLSet findAll() {
		return (find (null, null));
	}

	/**
	 * The caller's clause is appended after the select and a single space, so it must carry its
	 * own WHERE or ORDER BY keyword. Rows go into a new set, whose highest id is raised whenever a
	 * component id parses as an int larger than the set's current value.
	 */
	public PolicyComponentXMLSet find (String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        PolicyComponentXMLSet set = new PolicyComponentXMLSet();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            // Holds only the parsed id of the current row; the running maximum lives on the set.
            long    highestId    = 0;

            while (rs.next()) {
                PolicyComponentXML local = new PolicyComponentXML();
                readResult (local, rs);
                // The set is keyed by RoleId and PolicyComponentId joined by a comma, so every row
                // read is kept.
                set.addPolicyComponentXML(local.getRoleId() + "," + local.getPolicyComponentId(), local);
                try {
                    // parseInt throws on ids that are not numeric or are out of int range, and the
                    // empty catch skips them. Such rows stay in the set but are not compared. For
                    // ids "3", "x", "10", the values compared are 3 and 10, and "x" is skipped.
                    highestId = Integer.parseInt(local.getPolicyComponentId());
                    if (highestId > set.getHighestID()) {
                        set.setHighestID(highestId);
                    }
                } catch (Exception e) {} /* IGNORE */
            }

        } catch (Exception e) {

            DatabaseContext.setRollback(Boolean.TRUE);
            throw(new DatabaseException(e));
       } finally {
            closeResultSet (rs);
            closeStatement(ps);
            releaseConnection(conn);
            // The debug line is built even after a failure. It holds the where clause, the
            // comma-joined params, the size of the set's local map and the elapsed milliseconds,
            // for example " WHERE C_X = ? 7 # results = 2 took 15".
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
            if (set != null) 
                sb.append(" # results = " + set.getLocalHashMap().size());
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }

        return (set);
    }

	/**
	 * Uses the same query and binding as find, but keeps rows in result-set order in a list with
	 * no keying. Rows with the same key pair are all returned, and no highest id is tracked.
	 */
	public List<PolicyComponentXML> findList (String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<PolicyComponentXML> result = new ArrayList<PolicyComponentXML>();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long    highestId    = 0;

            while (rs.next()) {
                PolicyComponentXML local = new PolicyComponentXML();
                readResult (local, rs);
                result.add(local);
            }

        } catch (Exception e) {

            DatabaseContext.setRollback(Boolean.TRUE);
            throw(new DatabaseException(e));
       } finally {
            closeResultSet (rs);
            closeStatement(ps);
            releaseConnection(conn);
           // Logs as find does, with the list size as the result count.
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
            if (result != null) 
                sb.append(" # results = " + result.size());
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
         }

        return (result);
    }

    /**
     * Fills the caller's map keyed as in find and returns the largest numeric id read,
     * or 0 when no row matches.
     */
    public long load (Map<String,PolicyComponentXML> map, String whereClause, String[] params) {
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
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long    currentHighestId    = 0;

            // Rows are added to whatever the map already holds, and a later row with the same key
            // replaces the earlier entry.
            while (rs.next()) {
                PolicyComponentXML local = new PolicyComponentXML();
                readResult (local, rs);
                // Same key rule as find.
                map.put (local.getRoleId() + "," + local.getPolicyComponentId(), local);
                try {
                    // The maximum starts at 0 in a local variable, so negative ids never raise it,
                    // and the result stays 0 when no id parses. For ids "-4", "12", "7" the method
                    // returns 12.
                    int highestId = Integer.parseInt(local.getPolicyComponentId());
                    if (highestId > currentHighestId) {
                        currentHighestId = highestId;
                    }
                } catch (NumberFormatException e) {
                    // non-numeric ids do not count toward the highest id
                }
            }
            return (currentHighestId);
        } catch (Exception e) {

            DatabaseContext.setRollback(Boolean.TRUE);
            throw(new DatabaseException(e));
       } finally {
            closeResultSet (rs);
            closeStatement(ps);
            releaseConnection(conn);
           // Also written on failure. The count is map.size(), which includes any entries the
           // caller put in the map beforehand.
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
            if (map != null) 
                sb.append(" # results = " + map.size());
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
         }
    }
}
