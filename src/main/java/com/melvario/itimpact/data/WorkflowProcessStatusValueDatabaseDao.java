/*
 * Reads and writes rows of T_WorkflowProcessStatusValue, each pairing a process id with a status
 * id, with the pair serving as the row key in lookups, updates and deletes. The SQL builders give
 * statement text that the single-row, batch and where-clause methods prepare, bind and run on a
 * connection from getConnection, closing the statement and releasing the connection in finally.
 * Column names come from getDBColumnName and values read back pass through getDBProcessVar in
 * readResult. The methods that open their own connection mark DatabaseContext for rollback on any
 * exception and rethrow it as DatabaseException. The status-id helpers treat a process's statuses
 * as one comma-separated string that can be read, inserted or replaced.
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

public class WorkflowProcessStatusValueDatabaseDao extends DatabaseDao implements
    WorkflowProcessStatusValueDao {
  /**
   * Seconds, as setQueryTimeout takes them; applied to every statement this class prepares itself.
   */
  private static int QUERY_TIMEOUT = 70;
  private static Logger logger = LoggerFactory.getLogger(WorkflowProcessStatusValueDatabaseDao.class.getName());
  private BaseDatabaseDaoFactory databaseDaoFactory;

  public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    this.databaseDaoFactory = databaseDaoFactory;
  }

  private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    return databaseDaoFactory;
  }

  /**
   * ProcessId is listed before StatusId because readResult reads by position 1 then 2, so the two
   * must change together. The trailing space lets callers append a WHERE clause directly, and on
   * MSSQL the NOLOCK hint makes the read skip shared locks.
   */
  protected String getSelectSql() {
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("T_WorkflowProcessStatusValue").append(".C_").append(
        getDBColumnName("ProcessId"));
    sb.append(", " + "T_WorkflowProcessStatusValue").append(".C_").append(
        getDBColumnName("StatusId"));
    sb.append(" FROM " + "T_WorkflowProcessStatusValue" + " ");
    if (this.isMSSQL()) {
      sb.append(" WITH (NOLOCK) ");
    }
    return sb.toString();
  }

  /**
   * Placeholders take ProcessId then StatusId, the order both insert methods bind in.
   */
  protected String getInsertSql() {
    StringBuilder sb = new StringBuilder("INSERT INTO " + "T_WorkflowProcessStatusValue"
        + " (");
    sb.append("C_").append(getDBColumnName("ProcessId"));
    sb.append(", C_").append(getDBColumnName("StatusId"));
    sb.append(") VALUES (");
    sb.append("?");
    sb.append(", ?");
    sb.append(")");
    return sb.toString();
  }

  protected String getUpdateSql() {
    StringBuilder sb = new StringBuilder("UPDATE " + "T_WorkflowProcessStatusValue"
        + " SET ");
    // Both columns form the key and are bound in the WHERE, so the SET list only assigns ProcessId
    // to itself and the two bind calls in update fill only the key.
    sb.append("C_").append(getDBColumnName("ProcessId")).append(" = C_")
        .append(getDBColumnName("ProcessId"));
    sb.append(" WHERE ");
    sb.append("C_").append(getDBColumnName("ProcessId")).append(" = ?");
    sb.append(" AND C_").append(getDBColumnName("StatusId")).append(" = ?");
    return sb.toString();
  }

  /**
   * Matches both columns, so only rows with that exact pair are removed.
   */
  protected String getDeleteSql() {
    StringBuilder sb = new StringBuilder("DELETE FROM " + "T_WorkflowProcessStatusValue"
        + " ");
    sb.append(" WHERE ");
    sb.append("C_").append(getDBColumnName("ProcessId")).append(" = ?");
    sb.append(" AND C_").append(getDBColumnName("StatusId")).append(" = ?");
    return sb.toString();
  }

  public WorkflowProcessStatusValue findById(WorkflowProcessStatusValue value) {
    return findById(value.getProcessId(), value.getStatusId());
  }

  /**
   * Returns the first matching row, or null when none matches; any further rows with the same pair
   * are ignored. The WHERE is built here and bound ProcessId then StatusId, the order of its
   * placeholders.
   */
  public WorkflowProcessStatusValue findById(String ProcessId, String StatusId) {
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    StringBuilder whereClause = new StringBuilder(" WHERE ");
    whereClause.append("C_").append(getDBColumnName("ProcessId")).append(" = ?");
    whereClause.append(" AND C_").append(getDBColumnName("StatusId")).append(" = ?");
    String sql = getSelectSql() + " " + whereClause.toString();
    try {
      conn = this.getConnection();

      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(ProcessId, Types.VARCHAR, ps, bindIndex++);
      bind(StatusId, Types.VARCHAR, ps, bindIndex++);
      rs = ps.executeQuery();

      if (rs.next()) {
        WorkflowProcessStatusValue local = new WorkflowProcessStatusValue();
        readResult(local, rs);
        return local;
      }
      // not found!
      return null;

    } catch (Exception e) {
      // Rollback is flagged before rethrowing; the finally block still closes the result set and
      // statement and releases the connection.
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeResultSet(rs);
      this.closeStatement(ps);
      this.releaseConnection(conn);
    }
  }

  /**
   * Writes the fields directly by column position. A null result set leaves the value untouched,
   * and a read error is wrapped without flagging rollback; the calling query method's own catch
   * then flags it and wraps it again.
   */
  protected void readResult(WorkflowProcessStatusValue value, ResultSet rs) {
    // Column indexes start at one, not zero
    if (rs == null) {
      return;
    }
    try {
      int index = 1;
      value.ProcessId = rs.getString(index++);
      value.ProcessId = getDBProcessVar(value.ProcessId);
      value.StatusId = rs.getString(index++);
      value.StatusId = getDBProcessVar(value.StatusId);
    } catch (Exception e) {
      throw new DatabaseException(e);
    }
  }

  /**
   * Returns the update count for the one row. On failure the value and stack trace go to standard
   * out before rollback is flagged.
   */
  public int insert(WorkflowProcessStatusValue value) {
    PreparedStatement ps = null;
    int rowsInserted = 0;
    Connection conn = null;

    try {
      conn = this.getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bindFk(value.getProcessId(), Types.VARCHAR, ps, bindIndex++);
      bindFk(value.getStatusId(), Types.VARCHAR, ps, bindIndex++);
      rowsInserted = ps.executeUpdate();

    } catch (Exception e) {
      System.out.println("can't insert " + value + "\n" + e.getMessage());
      DebugUtil.printStackTrace(System.out);
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeStatement(ps);
      this.releaseConnection(conn);
    }
    return rowsInserted;
  }

  /**
   * Binds each value of the set onto one statement and sends them as a single batch, so the result
   * holds one count per queued row in iteration order. A failure on any row throws for the whole
   * call.
   */
  public int[] insert(WorkflowProcessStatusValueSet set) {
    PreparedStatement ps = null;
    int[] rowsInserted = null;
    Connection conn = null;

    try {
      conn = this.getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      Iterator iter = set.getAllIter();
      while (iter.hasNext()) {
        WorkflowProcessStatusValue value = (WorkflowProcessStatusValue) iter.next();
        int bindIndex = 1;
        bindFk(value.getProcessId(), Types.VARCHAR, ps, bindIndex++);
        bindFk(value.getStatusId(), Types.VARCHAR, ps, bindIndex++);
        ps.addBatch();
      }
      rowsInserted = ps.executeBatch();

    } catch (Exception e) {
      System.out.println("can't insert " + set);
      DebugUtil.printStackTrace(System.out);
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeStatement(ps);
      this.releaseConnection(conn);
    }
    return rowsInserted;
  }

  /**
   * The clause goes right after the table name, so it supplies the SET and any WHERE; params are
   * passed to the JDBC template as positional arguments. Unlike the other writers this path sets
   * no query timeout and flags no rollback itself.
   */
  public int update(String updateClause, String[] params) {
    return getJdbcTemplate().update("UPDATE " + "T_WorkflowProcessStatusValue" + " "
        + updateClause, params);
  }

  /**
   * Binds only the two key placeholders, so it changes no data and returns the driver's count for
   * rows matching the pair.
   */
  public int update(WorkflowProcessStatusValue value) {
    PreparedStatement ps = null;
    int rowsUpdated = 0;
    Connection conn = null;

    try {
      conn = this.getConnection();
      ps = conn.prepareStatement(getUpdateSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(value.getProcessId(), Types.VARCHAR, ps, bindIndex++);
      bind(value.getStatusId(), Types.VARCHAR, ps, bindIndex++);
      rowsUpdated = ps.executeUpdate();

    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeStatement(ps);
      this.releaseConnection(conn);
    }
    return rowsUpdated;
  }

  /**
   * Runs before each key-based delete, single or batched; it is empty here, so the delete alone
   * runs. The where-clause delete and deleteStatusIds do not call it.
   */
  protected void deleteDependencies(String ProcessId, String StatusId) {
    // none
  }

  public void delete(String ProcessId, String StatusId) {

    PreparedStatement ps = null;
    Connection conn = null;
    try {
      // Called before the connection is taken, so an exception from it is caught below and flags
      // rollback as well.
      deleteDependencies(ProcessId, StatusId);
      conn = this.getConnection();

      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(ProcessId, Types.VARCHAR, ps, bindIndex++);
      bind(StatusId, Types.VARCHAR, ps, bindIndex++);
      ps.executeUpdate();

    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeStatement(ps);
      this.releaseConnection(conn);
    }

  }

  public void delete(WorkflowProcessStatusValue value) {
    delete(value.getProcessId(), value.getStatusId());
  }

  /**
   * One statement and one batch for the whole set; deleteDependencies runs for every entry while
   * binding, so all of those calls finish before any row is deleted.
   */
  public void delete(WorkflowProcessStatusValueSet set) {

    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = this.getConnection();

      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      Iterator iter = set.getAllIter();
      while (iter.hasNext()) {
        WorkflowProcessStatusValue value = (WorkflowProcessStatusValue) iter.next();

        deleteDependencies(value.getProcessId(), value.getStatusId());
        int bindIndex = 1;
        bind(value.getProcessId(), Types.VARCHAR, ps, bindIndex++);
        bind(value.getStatusId(), Types.VARCHAR, ps, bindIndex++);
        ps.addBatch();
      }
      ps.executeBatch();

    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeStatement(ps);
      this.releaseConnection(conn);
    }
  }

  /**
   * whereClause is appended verbatim after the table name and must carry its own WHERE keyword;
   * params are bound as strings at positions 1 to n. The SQL is logged at debug level in finally,
   * whether or not the delete succeeded.
   */
  public void delete(String whereClause, String[] params) {

    StringBuilder sb = new StringBuilder("DELETE FROM " + "T_WorkflowProcessStatusValue"
        + " ");
    sb.append(whereClause);

    PreparedStatement ps = null;
    Connection conn = null;

    try {
      conn = this.getConnection();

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
      this.closeStatement(ps);
      this.releaseConnection(conn);
      logger.debug(sb.toString());
    }
  }

  /*
   * Other methods
   */

  public void deleteStatusIds(String ProcessId) {
    // Removes every row of the process whatever its status, through the where-clause delete.
    delete(" WHERE C_" + getDBColumnName("ProcessId") + " = ?", new String[] { ProcessId });
  }

  /**
   * Splits on commas without trimming, so "7, 9" stores "7" and " 9". Empty pieces are skipped, so
   * "12,,15" inserts 12 and 15 only. Each piece is a separate insert call, and an exception stops
   * the loop after earlier pieces were already sent.
   */
  public void insertStatusIds(String ProcessId, String StatusIds) {
    String[] data = StatusIds.split(",");

    for (int i = 0; i < data.length; i++) {
      if (data[i].length() != 0) {
        WorkflowProcessStatusValue value = new WorkflowProcessStatusValue();
        value.setProcessId(ProcessId);
        value.setStatusId(data[i]);
        try {
          // A failed insert, such as an already present pair, is passed on to the caller; insert
          // has already flagged rollback by then.
          this.insert(value);
        } catch (DatabaseException e) {
          throw e;
        }
      }
    }
  }

  /**
   * Replaces the process's statuses: all its rows are deleted first, then the list is inserted, so
   * a list with no non-empty pieces leaves the process with no rows.
   */
  public void updateStatusIds(String ProcessId, String StatusIds) {
    delete(" WHERE C_" + getDBColumnName("ProcessId") + " = ?", new String[] { ProcessId });
    insertStatusIds(ProcessId, StatusIds);
  }

  /**
   * Builds the comma-separated form insertStatusIds parses: rows 3 and 9 give "3,9", no rows give
   * an empty result. There is no ORDER BY, so order is whatever the database returns, and values
   * skip getDBProcessVar, unlike readResult.
   */
  public String getStatusIdAsCsv(String ProcessId) {
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("C_").append(getDBColumnName("StatusId"));
    sb.append(" FROM " + "T_WorkflowProcessStatusValue" + " WHERE ");
    sb.append("C_").append(getDBColumnName("ProcessId")).append(" = ?");

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    StringBuilder result = new StringBuilder();
    try {
      conn = this.getConnection();

      ps = conn.prepareStatement(sb.toString());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(ProcessId, Types.VARCHAR, ps, bindIndex++);
      rs = ps.executeQuery();

      while (rs.next()) {
        if (result.length() > 0) {
          result.append(",");
        }
        result.append(rs.getString(1));
      }
      return result.toString();
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeResultSet(rs);
      this.closeStatement(ps);
      this.releaseConnection(conn);
    }

  }

  /**
   * Null clause and params select the whole table.
   */
  public WorkflowProcessStatusValueSet findAll() {
    return find(null, null);
  }

  /**
   * Runs getSelectSql plus the caller's clause, which must carry its own WHERE, binding params as
   * strings in order. The result set is created before the try, so the finally block can always
   * log clause, params, result count and elapsed milliseconds at debug level.
   */
  public WorkflowProcessStatusValueSet find(String whereClause, String[] params) {
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    WorkflowProcessStatusValueSet set = new WorkflowProcessStatusValueSet();
    try {

      conn = this.getConnection();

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
        WorkflowProcessStatusValue local = new WorkflowProcessStatusValue();
        readResult(local, rs);
        // The set is keyed by ProcessId and StatusId, so each status row of a process keeps its own
        // entry.
        set.addWorkflowProcessStatusValue(local.getProcessId() + "," + local.getStatusId(), local);

        // Only ProcessIds that parse as int can raise the set's highest id; others, including
        // values beyond int range, throw and are skipped.
        try {
          highestId = Integer.parseInt(local.getProcessId());
          if (highestId > set.getHighestID()) {
            set.setHighestID(highestId);
          }
        } catch (Exception ex) {
        }
      }

      return set;
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeResultSet(rs);
      this.closeStatement(ps);
      this.releaseConnection(conn);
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
        sb.append(" # results = " + set.getLocalHashMap().size());
      }
      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
    }
  }

  /**
   * Same query and binding as find, but keeps every row in read order in a list, with no key and
   * no highest-id tracking.
   */
  public List<WorkflowProcessStatusValue> findList(String whereClause, String[] params) {
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    List<WorkflowProcessStatusValue> result = new ArrayList<WorkflowProcessStatusValue>();
    try {

      conn = this.getConnection();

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
        WorkflowProcessStatusValue local = new WorkflowProcessStatusValue();
        readResult(local, rs);
        result.add(local);
      }

      return result;
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeResultSet(rs);
      this.closeStatement(ps);
      this.releaseConnection(conn);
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
   * Adds rows to the caller's map under "ProcessId,StatusId" keys, replacing entries with the same
   * key, and returns the largest ProcessId that parses as int. Rows with ProcessIds "5", "12" and
   * "abc" return 12; no rows or no numeric ids return 0. The map is not cleared first, so the
   * logged count includes entries it already held.
   */
  public long load(Map<String, WorkflowProcessStatusValue> map, String whereClause, String[] params) {
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    try {

      conn = this.getConnection();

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
        WorkflowProcessStatusValue local = new WorkflowProcessStatusValue();
        readResult(local, rs);
        // Keyed by ProcessId and StatusId, as in find.
        map.put(local.getProcessId() + "," + local.getStatusId(), local);
        try {
            int highestId = Integer.parseInt(local.getProcessId());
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
      this.closeResultSet(rs);
      this.closeStatement(ps);
      this.releaseConnection(conn);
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
      if (map != null) {
        sb.append(" # results = " + map.size());
      }
      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
    }
  }

}
