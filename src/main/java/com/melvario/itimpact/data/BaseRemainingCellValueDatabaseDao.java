/*
 * Reads and writes rows of T_RemainingCellValue through JDBC, each row identified by five string
 * ids (project, component, resource, cell, owner) and carrying one string value. The get...Sql
 * builders assemble the statements from getDBColumnName, and every bind sequence follows the same
 * column order that readResult relies on when it reads by position. Apart from the template-based
 * update, each operation opens its own connection and statement, applies QUERY_TIMEOUT, and
 * releases both in a finally block. On failure it sets the DatabaseContext rollback flag and
 * rethrows as DatabaseException. find, findList and load run the same query and differ only in
 * where rows go: a keyed set, a list, or the caller's map.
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
 * Abstract so that subclasses can supply the deleteDependencies hook; the SQL builders are
 * protected and can also be overridden.
 */
public abstract class BaseRemainingCellValueDatabaseDao extends DatabaseDao implements RemainingCellValueDbDao {

	/**
	 * JDBC setQueryTimeout counts in seconds, so each statement prepared here may run for up to 70
	 * seconds.
	 */
	private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(
        BaseRemainingCellValueDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(
            BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return databaseDaoFactory;
    }

    /**
     * Column order here is a contract: readResult reads columns 1 to 6 by position in exactly this
     * order, so adding or reordering a column means changing readResult too.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_RemainingCellValue.C_" + getDBColumnName("ProjectId"));
        sb.append(", T_RemainingCellValue.C_" + getDBColumnName("ComponentId"));
        sb.append(", T_RemainingCellValue.C_" + getDBColumnName("ResourceId"));
        sb.append(", T_RemainingCellValue.C_" + getDBColumnName("CellId"));
        sb.append(", T_RemainingCellValue.C_" + getDBColumnName("OwnerId"));
        sb.append(", T_RemainingCellValue.C_" + getDBColumnName("Value"));
       sb.append(" FROM T_RemainingCellValue ");
		// On SQL Server the NOLOCK table hint reads without taking shared locks, so a read can see
		// uncommitted rows. Every read path in this class goes through this builder.
		if(isMSSQL()){
			sb.append(" WITH (NOLOCK) ");
		}
        return sb.toString();
    }

    /**
     * The six placeholders follow the column list, so insert binds ProjectId as parameter 1
     * through Value as parameter 6.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_RemainingCellValue (");
        sb.append("C_" + getDBColumnName("ProjectId"));
        sb.append(", C_" + getDBColumnName("ComponentId"));
        sb.append(", C_" + getDBColumnName("ResourceId"));
        sb.append(", C_" + getDBColumnName("CellId"));
        sb.append(", C_" + getDBColumnName("OwnerId"));
        sb.append(", C_" + getDBColumnName("Value"));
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
     * Value is placeholder 1 and the five ids are placeholders 2 to 6. Only Value changes, on the
     * row that matches all five ids.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_RemainingCellValue SET ");
        sb.append("C_" + getDBColumnName("Value") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("CellId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("OwnerId") + " = ?");
        return sb.toString();
    }

    /**
     * Five placeholders, ProjectId first; delete binds the ids in this same order.
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_RemainingCellValue ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("CellId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("OwnerId") + " = ?");
        return sb.toString();
    }

    /**
     * Only the five id fields of the argument are used; its Value is ignored and the row is read
     * fresh.
     */
    public RemainingCellValue findById(RemainingCellValue cellValue) {
        return findById(cellValue.getProjectId(), cellValue.getComponentId(), cellValue.getResourceId(), cellValue.getCellId(), cellValue.getOwnerId());
    }

    public RemainingCellValue findById(String ProjectId, String ComponentId, String ResourceId, String CellId, String OwnerId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // Column names are unqualified here, while the select list qualifies them with the table
        // name; both refer to the single table in the FROM clause.
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("ProjectId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("CellId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("OwnerId") + " = ?");
        String sql = getSelectSql() + " " + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(ProjectId, Types.VARCHAR, ps, bindIndex++);
            bind(ComponentId, Types.VARCHAR, ps, bindIndex++);
            bind(ResourceId, Types.VARCHAR, ps, bindIndex++);
            bind(CellId, Types.VARCHAR, ps, bindIndex++);
            bind(OwnerId, Types.VARCHAR, ps, bindIndex++);

            rs = ps.executeQuery();
            // No matching row gives null rather than an exception. If several rows match, only the
            // first one fetched is returned.
            if (rs.next() == false) {
                return null;
            }
            RemainingCellValue remainingCellValue = new RemainingCellValue();
            readResult(remainingCellValue, rs);
            return remainingCellValue;
        }
        catch(Exception e){
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            // The finally block also runs on the early null return, so the result set, statement
            // and connection are released on every path.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Fills the given object from the current row of rs; the caller must already have moved the
     * cursor to a row with next().
     */
    protected void readResult(RemainingCellValue cellValue, ResultSet rs) {
        // A null result set leaves cellValue untouched instead of failing.
        if (rs == null) {
            return;
        }
        try {
            int index = 1;
            // Each column is read by position, passed through getDBProcessVar, and assigned
            // straight to the object's field, bypassing any setter.
            cellValue.ProjectId = rs.getString(index++);
            cellValue.ProjectId = getDBProcessVar(cellValue.ProjectId);
            cellValue.ComponentId = rs.getString(index++);
            cellValue.ComponentId = getDBProcessVar(cellValue.ComponentId);
            cellValue.ResourceId = rs.getString(index++);
            cellValue.ResourceId = getDBProcessVar(cellValue.ResourceId);
            cellValue.CellId = rs.getString(index++);
            cellValue.CellId = getDBProcessVar(cellValue.CellId);
            cellValue.OwnerId = rs.getString(index++);
            cellValue.OwnerId = getDBProcessVar(cellValue.OwnerId);
            cellValue.Value = rs.getString(index++);
            cellValue.Value = getDBProcessVar(cellValue.Value);
           }
        catch(Exception e){
            throw new DatabaseException(e);
        }
    }

    /**
     * Returns the driver's update count, normally 1 for the one row inserted.
     */
    public int insert(RemainingCellValue cellValue) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // ProjectId goes through bindFk, while the other five values use the five-argument
            // bind with true. update and delete bind the ids with the four-argument form instead.
            bindFk(cellValue.getProjectId(), Types.VARCHAR, ps, bindIndex++);
            bind(cellValue.getComponentId(), Types.VARCHAR, ps, bindIndex++, true);
            bind(cellValue.getResourceId(), Types.VARCHAR, ps, bindIndex++, true);
            bind(cellValue.getCellId(), Types.VARCHAR, ps, bindIndex++, true);
            bind(cellValue.getOwnerId(), Types.VARCHAR, ps, bindIndex++, true);
            bind(cellValue.getValue(), Types.VARCHAR, ps, bindIndex++, true);

            rowsInserted = ps.executeUpdate();
        }
        catch(Exception e){
            // Prints the failing row and a stack trace to standard output before flagging the
            // rollback.
            System.out.println("can't insert "+cellValue+"\n"+e.getMessage());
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
     * One prepared statement is reused for every element; the parameters are rebound on each pass
     * and queued, and then the batch runs in a single call.
     */
    public int [] insert(RemainingCellValueSet set) {
        PreparedStatement ps = null;
        int [] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            Iterator iter = set.getAllIter();
            while (iter.hasNext()){
                RemainingCellValue cellValue = (RemainingCellValue) iter.next();
                int bindIndex = 1;
            bindFk(cellValue.getProjectId(), Types.VARCHAR, ps, bindIndex++);
            bind(cellValue.getComponentId(), Types.VARCHAR, ps, bindIndex++, true);
            bind(cellValue.getResourceId(), Types.VARCHAR, ps, bindIndex++, true);
            bind(cellValue.getCellId(), Types.VARCHAR, ps, bindIndex++, true);
            bind(cellValue.getOwnerId(), Types.VARCHAR, ps, bindIndex++, true);
            bind(cellValue.getValue(), Types.VARCHAR, ps, bindIndex++, true);

               // addBatch captures the parameters bound for this element, so the next pass can
               // overwrite them without affecting this row.
               ps.addBatch();
            }

            // The driver returns one update count per queued row, in the order the set's iterator
            // produced them.
            rowsInserted = ps.executeBatch();
        }
        catch(Exception e){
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

   /**
    * updateClause is appended after "UPDATE T_RemainingCellValue ", so it must start with the SET
    * part, for example "SET C_x = ? WHERE C_y = ?" with params bound positionally. This path uses
    * the JDBC template and has no catch here, so a failure does not set the rollback flag in this
    * method.
    */
   public int update(String updateClause, String params[]) {
        return getJdbcTemplate().update("UPDATE T_RemainingCellValue "+updateClause, params);
    }

    /**
     * Only Value is written, and all five ids must match. When no row matches, the result is 0 and
     * nothing is inserted.
     */
    public int update(RemainingCellValue cellValue) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // Value is bound first because the SET placeholder comes before the WHERE placeholders
            // in getUpdateSql.
            bind(cellValue.getValue(), Types.VARCHAR, ps, bindIndex++, true);
            bind(cellValue.getProjectId(), Types.VARCHAR, ps, bindIndex++);
            bind(cellValue.getComponentId(), Types.VARCHAR, ps, bindIndex++);
            bind(cellValue.getResourceId(), Types.VARCHAR, ps, bindIndex++);
            bind(cellValue.getCellId(), Types.VARCHAR, ps, bindIndex++);
            bind(cellValue.getOwnerId(), Types.VARCHAR, ps, bindIndex++);
           rowsUpdated = ps.executeUpdate();
        }
        catch(Exception e){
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
     * Does nothing in this class. delete calls it before this row's own DELETE runs, so an
     * override can act first.
     */
    protected void deleteDependencies(String ProjectId, String ComponentId, String ResourceId, String CellId, String OwnerId) {
    }

    public void delete(String ProjectId, String ComponentId, String ResourceId, String CellId, String OwnerId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Runs before a connection is obtained. An exception thrown here is caught below, sets
            // the rollback flag, and stops the delete.
            deleteDependencies(ProjectId, ComponentId, ResourceId, CellId, OwnerId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(ProjectId, Types.VARCHAR, ps, bindIndex++);
            bind(ComponentId, Types.VARCHAR, ps, bindIndex++);
            bind(ResourceId, Types.VARCHAR, ps, bindIndex++);
            bind(CellId, Types.VARCHAR, ps, bindIndex++);
            bind(OwnerId, Types.VARCHAR, ps, bindIndex++);
            // The affected row count is ignored, so deleting a row that does not exist completes
            // silently.
            ps.executeUpdate();
        }
        catch(Exception e){
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
    /**
     * Deletes by the five ids of the given object; its Value plays no part.
     */
    public void delete(RemainingCellValue cellValue) {
        delete(cellValue.getProjectId(), cellValue.getComponentId(), cellValue.getResourceId(), cellValue.getCellId(), cellValue.getOwnerId());
    }

    /**
     * Batch counterpart of the five-id delete: deleteDependencies runs for every element while the
     * batch is built, so all hook calls finish before any DELETE executes.
     */
    public void delete(RemainingCellValueSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            Iterator iter = set.getAllIter();
            while (iter.hasNext()){
                RemainingCellValue cellValue = (RemainingCellValue) iter.next();
               deleteDependencies(cellValue.getProjectId(), cellValue.getComponentId(), cellValue.getResourceId(), cellValue.getCellId(), cellValue.getOwnerId());
                int bindIndex = 1;
                bind(cellValue.getProjectId(), Types.VARCHAR, ps, bindIndex++);
                bind(cellValue.getComponentId(), Types.VARCHAR, ps, bindIndex++);
                bind(cellValue.getResourceId(), Types.VARCHAR, ps, bindIndex++);
                bind(cellValue.getCellId(), Types.VARCHAR, ps, bindIndex++);
                bind(cellValue.getOwnerId(), Types.VARCHAR, ps, bindIndex++);
               ps.addBatch();
            }

            // The per-row counts returned by the batch are discarded.
            ps.executeBatch();
        }
        catch(Exception e){
            DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

     /**
      * whereClause is appended verbatim after "DELETE FROM T_RemainingCellValue ", so it must
      * include its own WHERE keyword. A null or empty clause yields a DELETE over the whole table.
      */
     public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_RemainingCellValue ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Each param is bound as a string at positions 1 to n. A null array binds nothing, so
            // the clause must then have no placeholders.
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
            }
            ps.executeUpdate();
        }
        catch(Exception e){
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
                // Logs the SQL text in the finally block, so it is written on failure as well as
                // on success.
                logger.debug(sb.toString());
        }
    }

/**
 * With no clause and no params, the query is the bare select, so every row of the table is
 * returned.
 */
public RemainingCellValueSet findAll(){
     return find(null, null);
 }

  /**
   * whereClause is appended verbatim after the select builder's output (including the MSSQL hint),
   * so it must carry its own WHERE or ORDER BY keywords. params are bound as strings at positions
   * 1 to n.
   */
  public RemainingCellValueSet find(String whereClause, String[] params) {
        final long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        RemainingCellValueSet set = new RemainingCellValueSet();
        try {
        // The inner try/catch sits inside an outer try/finally, so the timing log below runs after
        // a failure has been flagged and rethrown.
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
                RemainingCellValue remainingCellValue = new RemainingCellValue();
                readResult(remainingCellValue, rs);
            // The key is ProjectId, ComponentId, ResourceId, CellId and OwnerId joined by commas,
            // so every row read is kept.
            set.addRemainingCellValue(remainingCellValue.getProjectId() + "," + remainingCellValue.getComponentId() + "," + remainingCellValue.getResourceId() + "," + remainingCellValue.getCellId() + "," + remainingCellValue.getOwnerId(), remainingCellValue);
            }
          return set;
        }
        catch(Exception e){
         DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // The elapsed time is measured after the result set, statement and connection are
            // closed, so it includes that cleanup.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            // Builds the debug line as clause, params, count and time. For example, clause "WHERE
            // C_a = ?", params {"p1","p2"}, 3 entries and 12 ms give "WHERE C_a = ? p1,p2 #
            // results = 3 took 12".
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
            // The count is the number of entries in the set's local map, which is the number of
            // distinct keys added.
            if (set != null) {
                sb.append(" # results = " + set.getLocalHashMap().size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

  /**
   * Same query and binding as find, but rows go into a list in result-set order, so rows with the
   * same five ids are all kept.
   */
  public List<RemainingCellValue> findList(String whereClause, String[] params) {
        final long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<RemainingCellValue> result = new ArrayList();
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
                RemainingCellValue remainingCellValue = new RemainingCellValue();
                readResult(remainingCellValue, rs);
                result.add(remainingCellValue);
            }
          return result;
        }
        catch(Exception e){
         DatabaseContext.setRollback(Boolean.TRUE);
           throw new DatabaseException(e);
        }
        }
        finally {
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
            // result is assigned before the try, so this check always passes and the count is
            // logged even after a failure.
            if (result != null) {
                sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Adds rows into the caller's map without clearing it first. Keys already present are
     * overwritten and other entries stay. A null map fails at the first row put but is tolerated
     * by the logging below.
     */
    public long load(Map<String, RemainingCellValue> map, String whereClause, String[] params) {
        final long before = System.currentTimeMillis();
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
                    RemainingCellValue remainingCellValue = new RemainingCellValue();
                    readResult(remainingCellValue, rs);
                    // Same key as find. When two rows share a key, the one read later replaces
                    // the earlier one.
                    map.put(remainingCellValue.getProjectId() + "," + remainingCellValue.getComponentId() + "," + remainingCellValue.getResourceId() + "," + remainingCellValue.getCellId() + "," + remainingCellValue.getOwnerId(), remainingCellValue);
                }
                return currentHighestId;
            } catch (Exception e) {
            	DatabaseContext.setRollback(Boolean.TRUE);
            	throw new DatabaseException(e);
            }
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
            // map.size() includes any entries the map held before the call, so the logged count
            // can be larger than the number of rows read.
            if (map != null) {
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

}
