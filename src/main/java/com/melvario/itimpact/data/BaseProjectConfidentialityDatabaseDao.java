/*
 * Maps rows of the T_ProjectConfidentiality table, each holding a project id, a confidentiality
 * value and an access list, to ProjectConfidentiality objects and back. Four builders produce the
 * select, insert, update and delete text, prefixing "C_" to whatever getDBColumnName returns. The
 * finders append a caller-supplied clause to the select text and copy each row into an object
 * through readResult. Apart from update(String, String[]), which hands its statement to
 * getJdbcTemplate, each method opens its own connection and runs one statement or batch. In
 * finally it closes the result set and statement, then releases the connection; on failure most of
 * them mark DatabaseContext for rollback and rethrow as DatabaseException.
 */
package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Silences the warnings raised by the raw Iterator and Map types used in the set loops and in
 * getAllMap.
 */
@SuppressWarnings("unchecked")
public abstract class BaseProjectConfidentialityDatabaseDao extends DatabaseDao implements ProjectConfidentialityDbDao {

    /**
    * @param databaseDaoFactory the databaseDaoFactory to set
    */
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    /**
     * @return the databaseDaoFactory
     */
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return databaseDaoFactory;
    }
    private BaseDatabaseDaoFactory databaseDaoFactory;

    /**
     * The column order ProjectId, Confidentiality, AccessList is what readResult reads by position
     * 1 to 3, so reordering or adding columns here must be matched there.
     */
    protected String getSelectSql() {
        // "SELECT C_ProjectId, C_Confidentiality, C_AccessList FROM T_ProjectConfidentiality"
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_ProjectConfidentiality." + "C_" + getDBColumnName("ProjectId"));
        sb.append(", T_ProjectConfidentiality." + "C_" + getDBColumnName("Confidentiality"));
        sb.append(", T_ProjectConfidentiality." + "C_" + getDBColumnName("AccessList"));
        sb.append(" FROM T_ProjectConfidentiality ");
        // On SQL Server the NOLOCK table hint lets reads skip shared locks and may return
        // uncommitted rows; it sits before any WHERE clause the callers append, which is why the
        // text ends with a space.
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    /**
     * The three placeholders are bound by position in the insert methods, in the same order as the
     * columns listed here.
     */
    protected String getInsertSql() {
        // "INSERT INTO T_ProjectConfidentiality (C_ProjectId, C_Confidentiality, C_AccessList) VALUES (?, ?, ?)"
        StringBuilder sb = new StringBuilder("INSERT INTO T_ProjectConfidentiality (");
        sb.append("C_" + getDBColumnName("ProjectId"));
        sb.append(", C_" + getDBColumnName("Confidentiality"));
        sb.append(", C_" + getDBColumnName("AccessList"));
        sb.append(")");
        sb.append(" VALUES ");
        sb.append("(");
        sb.append("?"); // bind ProjectId
        sb.append(", ?"); // bind Confidentiality
        sb.append(", ?"); // bind AccessList
        sb.append(")");
        return sb.toString();
    }

    /**
     * The project id placeholder comes last, so update binds Confidentiality, AccessList and then
     * ProjectId.
     */
    protected String getUpdateSql() {
        // UPDATE T_ProjectConfidentiality SET C_Confidentiality = ?, C_AccessList = ? WHERE C_ProjectId = ?
        StringBuilder sb = new StringBuilder("UPDATE T_ProjectConfidentiality SET ");
        sb.append("C_" + getDBColumnName("Confidentiality") + " = ?");
        sb.append(", C_" + getDBColumnName("AccessList") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
        return sb.toString();
    }

    /**
     * The single placeholder takes the project id; the single delete and the batch delete both
     * build on this text.
     */
    protected String getDeleteSql() {
        // "DELETE FROM T_ProjectConfidentiality  WHERE C_ProjectId = ?"
        StringBuilder sb = new StringBuilder("DELETE FROM T_ProjectConfidentiality ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
        return sb.toString();
    }

    /**
     * Only the project id of the given object is used as the key; its other fields are ignored.
     */
    public ProjectConfidentiality findById(ProjectConfidentiality m) {
        return findById(m.getProjectId());
    }

    /**
     * Returns the row read first when the id matches, or null when nothing matches; any further
     * rows with the same id are not read.
     */
    public ProjectConfidentiality findById(String ProjectId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        // whereClause has the format:
        // "WHERE C_<myColumnName> = ?"
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("ProjectId") + " = ?");
        // To check for other search criteria, modify the whereClause to reflect
        // this and add a bind of the appropriate value later on.

        String sql = getSelectSql() + " " + whereClause.toString();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;

            // Only one placeholder exists, so the bind index ends at 2 without being used again.
            bind(ProjectId, Types.VARCHAR, ps, bindIndex++);
            rs = ps.executeQuery();
            if (rs.next()) {
                ProjectConfidentiality local = new ProjectConfidentiality();
                readResult(local, rs);
                return local;
            } else {
                return null;
            }
        } catch (Exception e) {
            // The rollback flag is set before wrapping, so the surrounding database context can
            // undo the work even if the caller catches the DatabaseException.
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Copies the three selected columns by position into the object's fields, passing each value
     * through getDBProcessVar. A null result set leaves the object untouched.
     */
    protected void readResult(ProjectConfidentiality m, ResultSet rs) {
        if (rs == null) {
            return;
        }
        try {
            int index = 1;
            m.ProjectId = rs.getString(index++);
            m.ProjectId = getDBProcessVar(m.ProjectId);
            m.Confidentiality = rs.getString(index++);
            m.Confidentiality = getDBProcessVar(m.Confidentiality);
            m.AccessList = rs.getString(index++);
            m.AccessList = getDBProcessVar(m.AccessList);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
 }

    /**
     * Returns the count reported by executeUpdate for the single insert statement.
     */
    public int insert(ProjectConfidentiality m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;

           // Only the project id goes through bindFk; the other two columns use bind with a
           // trailing true, and the batch insert repeats this exact pattern.
           bindFk(m.getProjectId(), Types.VARCHAR, ps, bindIndex++);

            bind(m.getConfidentiality(), Types.VARCHAR, ps, bindIndex++, true);

            // AccessList is bound with 2048 in the type argument, the same call used by the batch
            // insert and by update, so change all three together.
            bind(m.getAccessList(), 2048, ps, bindIndex++, true);

            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
                                    // Prints the failing object and the message to standard output
                                    // before flagging rollback.
                                    System.out.println("can't insert "+m+"\n"+e.getMessage());DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }

    /**
     * Reuses one prepared statement, rebinding all three parameters for each element and queuing
     * it with addBatch. The returned array holds one update count per queued insert, in the set's
     * iteration order.
     */
    public int[] insert(ProjectConfidentialitySet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                ProjectConfidentiality m = (ProjectConfidentiality) iter.next();
                // The index restarts at 1 for each element because each batch entry rebinds the
                // same three placeholders.
                int bindIndex = 1;
               bindFk(m.getProjectId(), Types.VARCHAR, ps, bindIndex++);
                bind(m.getConfidentiality(), Types.VARCHAR, ps, bindIndex++, true);
                bind(m.getAccessList(), 2048, ps, bindIndex++, true);
                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
        } catch (Exception e) {
                                    System.out.println("can't insert "+set);DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsInserted;
    }

    /**
     * The clause is placed right after the table name, so it must begin with SET and may include
     * its own WHERE; params fill its placeholders in order.
     */
    public int update(String updateClause, String[] params) {
        return getJdbcTemplate().update("UPDATE T_ProjectConfidentiality " + updateClause, params);
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has the object's project id.
     */
    public int update(ProjectConfidentiality m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(m.getConfidentiality(), Types.VARCHAR, ps, bindIndex++, true);
            bind(m.getAccessList(), 2048, ps, bindIndex++, true);
            bind(m.getProjectId(), Types.VARCHAR, ps, bindIndex++);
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
     * Empty hook that delete(String) and delete(ProjectConfidentialitySet) call before removing a
     * row; delete(String, String[]) does not call it.
     */
    protected void deleteDependencies(String ProjectId) {

    }
    public void delete(String ProjectId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Runs before a connection is taken, and because it sits inside the try block, its
            // failures also set the rollback flag.
            deleteDependencies(ProjectId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(ProjectId, Types.VARCHAR, ps, bindIndex++);
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
    public void delete(ProjectConfidentiality m) {
        delete(m.getProjectId());
    }
    /**
     * deleteDependencies runs for each element while the batch is being built, so every dependency
     * delete finishes before any row delete in the batch executes.
     */
    public void delete(ProjectConfidentialitySet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                ProjectConfidentiality m = (ProjectConfidentiality) iter.next();
                deleteDependencies(m.getProjectId());
                int bindIndex = 1;
                bind(m.getProjectId(), Types.VARCHAR, ps, bindIndex++);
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
     * The clause follows the table name directly and so should begin with WHERE; each param is
     * bound as a string at position i + 1, and a null params array binds nothing.
     */
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_ProjectConfidentiality ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0; i<params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
            }
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // The statement text is logged in finally, so it also appears when the delete fails.
            logger.debug(sb.toString());
        }
    }
    /**
     * Passed to setQueryTimeout, which counts seconds, so each statement may run for up to 70
     * seconds. Being static, the value is shared by all instances.
     */
    private  static int QUERY_TIMEOUT = 70;
    /**
     * A null clause and null params make find select every row in the table.
     */
    public ProjectConfidentialitySet findAll() {
        return find(null, null);
    }

    /**
     * Collects the rows into a set keyed by project id, recording the highest numeric id seen. For
     * example, ids "7", "12" and "abc" leave the highest id at 12, because "abc" fails to parse
     * and is skipped.
     */
    public ProjectConfidentialitySet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;

        ResultSet rs = null;

        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause) ;
        ProjectConfidentialitySet set = new ProjectConfidentialitySet();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0; i<params.length; i++) {
                   ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next()) {
                ProjectConfidentiality local = new ProjectConfidentiality();
                readResult(local, rs);
                set.addProjectConfidentiality(local.getProjectId(), local);
                try {
                             	// Integer.parseInt also throws for numeric text outside the int
                             	// range, so ids like that are skipped the same way as non-numeric
                             	// ids.
                             	highestId = Integer.parseInt(local.getProjectId());
                 	if(highestId > set.getHighestID()) {
                   	set.setHighestID(highestId);
                    	}
                }catch(Exception ignore) { } // non-numeric ids do not count towards the highest id
            }
            return set;
        } catch (Exception e) {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // The log line joins the clause, the comma-separated params, the row count and the
            // elapsed milliseconds. For example: "WHERE C_x = ? 5 # results = 1 took 3".
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null) {
                for (int i=0; i<params.length; i++) {
                    if (i>0) { sb.append(","); }
                    sb.append(params[i]);
                }
            }
            if (set != null) {
                sb.append(" # results = " + set.getLocalHashMap().size());
            }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Keeps every row in the order the database returns it, duplicates included, and tracks no
     * highest id.
     */
    public List<ProjectConfidentiality> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause) ;

        List<ProjectConfidentiality> result = new ArrayList<ProjectConfidentiality>();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0; i<params.length; i++) {
                   ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            // Each row becomes a new object, so the list never shares instances between rows.
            while (rs.next()) {
                ProjectConfidentiality local = new ProjectConfidentiality();
                readResult(local, rs);
                result.add(local);
            }
            return result;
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
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null) {
                for (int i=0; i<params.length; i++) {
                    if (i>0) { sb.append(","); }
                    sb.append(params[i]);
                }
            }
            if (result != null) {
                sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Adds rows to the caller's map without clearing it first. A row whose project id is already a
     * key replaces the earlier value, per Map.put. Returns the highest id that parses as an int,
     * or 0 when there are no rows or no numeric ids.
     */
    public long load(Map<String, ProjectConfidentiality> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause) ;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0; i<params.length; i++) {
                   ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long currentHighestId = 0;
            while (rs.next()) {
                ProjectConfidentiality local = new ProjectConfidentiality();
                readResult(local, rs);
                map.put(local.getProjectId(), local);
                try {
                    // Parsing failures are caught as NumberFormatException only; any other
                    // exception reaches the outer catch and rolls back.
                    int highestId = Integer.parseInt(local.getProjectId());
                    if (highestId > currentHighestId) {
                        currentHighestId = highestId;
                    }
                } catch (NumberFormatException ignore) { } // non-numeric ids do not count towards the highest id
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
            if (whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null) {
                for (int i=0; i<params.length; i++) {
                    if (i>0) { sb.append(","); }
                    sb.append(params[i]);
                }
            }
            // The logged count is the map's total size, which includes any entries the caller put
            // in before this call.
            if (map != null) {
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }
    /**
     * An empty clause makes getAllMap read the whole table.
     */
    public Map getAllMap() {
         return getAllMap("");
    }

    /**
     * Groups rows by project id into one set per id, keyed by that id. The appended ORDER BY
     * C_ProjectId makes rows with the same id arrive together, so the clause passed in must not
     * contain its own ORDER BY. For example, rows with ids 3, 3, 5 give {3: set of two, 5: set of
     * one}.
     */
    public Map getAllMap(String whereClause) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + whereClause  +  " ORDER BY C_ProjectId";
        Map map = new HashMap();
        ProjectConfidentialitySet set = null;

        int numResults = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
             rs = ps.executeQuery();
             long highestId = 0;
             // A change of id closes the running set under the previous id and starts a fresh one;
             // the set is still null at the first change, so nothing is stored for the starting
             // value.
             String lastProjectId = "-1";
             // rows arrive ordered by project id; each id gets its own set
             while (rs.next()) {
                  ProjectConfidentiality local = new ProjectConfidentiality();
                 readResult(local, rs);
                  if (!local.getProjectId().equals(lastProjectId)) {
                      if (set != null) {
                          map.put(lastProjectId, set);
                     }
                      set = new ProjectConfidentialitySet();
                   }
                   set.addProjectConfidentiality(local.getProjectId(), local);
                   try {
                          highestId = Integer.parseInt(local.getProjectId());
                         // Each set's highest id is the id of its own rows, since every row in a
                         // set shares the same project id.
                         if(highestId > set.getHighestID()) set.setHighestID(highestId);
                   }catch(Exception ignore) { }
                    lastProjectId = local.getProjectId();
                    numResults++;
            }
            // The last group is never followed by an id change inside the loop, so it is stored
            // here.
            if (set != null) {
                map.put(lastProjectId, set);
            }
            return map;
        } catch (Exception e) {
            // Prints the stack trace to standard error and wraps the exception; unlike the other
            // methods, this catch block does not touch DatabaseContext.
            e.printStackTrace();
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            // The row count is logged only when at least one row was read, and the clause and
            // params are left out of this log line.
            if (set != null) {
                sb.append(" # results = " + numResults);
            }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Shared debug logger for the statement text, parameters, result counts and timings written in
     * the finally blocks.
     */
    private static Logger logger = LoggerFactory.getLogger(BaseProjectConfidentialityDatabaseDao.class.getName());
}
