/*
 * Reads and writes rows of the T_WorkflowAction table through JDBC, mapping its three columns
 * ActionId, Name and TargetStatusId onto WorkflowAction objects. The get*Sql builders produce
 * statement text, and the find, insert, update and delete methods bind parameters or read result
 * columns by position against that text, so column order and placeholder order must stay in step.
 * Apart from the template-based update, each JDBC method gets a connection, sets the query timeout
 * and closes result set, statement and connection in finally. On any exception these methods set
 * DatabaseContext's rollback flag and rethrow a DatabaseException. The delete methods run the
 * deleteDependencies hook for each id before its row is deleted.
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

//##################################################
//Database Dao Implementation
//
//This is the implementation for Database access of the entity
//WorkflowAction maintained in the table T_WorkflowAction
//##################################################

public abstract class BaseWorkflowActionDatabaseDao extends DatabaseDao implements WorkflowActionDbDao {

  /**
   * Applied to every PreparedStatement here through setQueryTimeout, which JDBC reads as seconds.
   */
  private static int QUERY_TIMEOUT = 70;

  /**
   * Used only for debug output: the where clause and parameters of the bulk delete, and the where
   * clause, parameters, result count and elapsed milliseconds of find, findList and load.
   */
  private static Logger logger = LoggerFactory.getLogger(BaseWorkflowActionDatabaseDao.class.getName());

  private BaseDatabaseDaoFactory databaseDaoFactory;

  public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    this.databaseDaoFactory = databaseDaoFactory;
  }

  private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    return this.databaseDaoFactory;
  }

  /**
   * -- Begin Canned SQL Methods --
   *
   * The SQL methods below generate appropriate SQL statements for
   * various simple queries and updates (with database translation handled).
   */

  /**
   * Constructs a SELECT clause.  The WHERE section that follows is provided
   * by the caller.
   */
  protected String getSelectSql() {

    StringBuilder sb = new StringBuilder();

    sb.append("SELECT ");
    // Column order here is ActionId, Name, TargetStatusId; readResult reads by index 1, 2, 3, so
    // reordering these lines requires the same change there.
    sb.append("T_WorkflowAction" + "." + "C_" + getDBColumnName("ActionId"));
    sb.append(", " + "T_WorkflowAction" + "." + "C_" + getDBColumnName("Name"));
    sb.append(", " + "T_WorkflowAction" + "." + "C_" + getDBColumnName("TargetStatusId"));
    sb.append(" FROM T_WorkflowAction ");

    // The NOLOCK hint is appended right after the table name, so any WHERE text a caller appends
    // follows it.
    if ( isMSSQL() )
      sb.append(" WITH (NOLOCK) ");
 
    return sb.toString();
  }

  /**
    * Constructs an INSERT statement for all columns of WorkflowAction.
    */
  protected String getInsertSql() {

    StringBuilder sb = new StringBuilder();

    // The three placeholders match the order of the bind calls in both insert methods: ActionId,
    // Name, TargetStatusId.
    sb.append("INSERT INTO T_WorkflowAction (");
    sb.append("C_" + getDBColumnName("ActionId"));
    sb.append(", " + "C_" + getDBColumnName("Name"));
    sb.append(", " + "C_" + getDBColumnName("TargetStatusId"));
    sb.append(") VALUES (");
    sb.append("?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(")");

    return sb.toString();
  }

  /**
   * Constructs an UPDATE statement for the non-key fields of WorkflowAction.
   * This method uses the table's primary key as the key for the UPDATE
   */
  protected String getUpdateSql() {

    StringBuilder sb = new StringBuilder();

    // SET placeholders come first and the key placeholder last, so update binds Name at 1,
    // TargetStatusId at 2 and ActionId at 3.
    sb.append("UPDATE T_WorkflowAction SET ");
    sb.append("C_" + getDBColumnName("Name") + " = ?"); 
    sb.append(", " + "C_" + getDBColumnName("TargetStatusId") + " = ?"); 
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("ActionId") + " = ?");
    return sb.toString();
  }

  /**
   * Constructs a DELETE statement
   */
  protected String getDeleteSql() {

    StringBuilder sb = new StringBuilder();

    // The single placeholder is the ActionId, bound by both delete(String) and the batch
    // delete(WorkflowActionSet).
    sb.append("DELETE FROM T_WorkflowAction ");
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("ActionId") + " = ?");

    return sb.toString();
  }

  /**
   * -- End Canned SQL Methods --
   */

  /**
   * -- Begin Find Methods --
   */
 
  @Override
  public WorkflowAction findById(WorkflowAction workflowAction) {
    // should ignore other attributes of this object
    return findById(workflowAction.getActionId());

  }

  /**
   * Returns null when no row matches; if several rows match, only the first is read. Returning
   * from inside the try still runs the finally block, so resources are released on both paths.
   */
  @Override
  public WorkflowAction findById(String ActionId) {

    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;

    StringBuilder whereClause = new StringBuilder(" WHERE ");
    whereClause.append("C_" + getDBColumnName("ActionId") + " = ?");

    String sql = getSelectSql() + " " + whereClause.toString();

    try {

      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(ActionId, Types.VARCHAR, ps, bindIndex++);

      rs = ps.executeQuery();

      if (!rs.next()) return null;

      WorkflowAction local = new WorkflowAction();
      readResult(local, rs);

      return local;

    } catch (Exception e) {
      // A failed read also sets the rollback flag, so a lookup error affects the surrounding
      // transaction, not just this call.
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
    }

  }

  /**
   * Fills the object from the current row only; the caller must already have advanced the cursor
   * with next(). A null result set leaves the object unchanged.
   */
  protected void readResult(WorkflowAction workflowAction, ResultSet rs) {

    if (rs == null) return;

    try {


      int index = 1;
      
      // Each raw column value is passed through getDBProcessVar before it is stored in the field.
      workflowAction.ActionId = rs.getString(index++);
      workflowAction.ActionId =
        getDBProcessVar(workflowAction.ActionId);
      
      workflowAction.Name = rs.getString(index++);
      workflowAction.Name =
        getDBProcessVar(workflowAction.Name);
      
      workflowAction.TargetStatusId = rs.getString(index++);
      workflowAction.TargetStatusId =
        getDBProcessVar(workflowAction.TargetStatusId);
      

    } catch (Exception e) {
      // Unlike the public methods, this does not set the rollback flag itself; callers do that
      // when they catch the wrapped exception.
      throw new DatabaseException(e);
    }

  }

  /**
   * -- End Find Methods --
   */

  /* -- Begin Persistence Methods -- */

  @Override
  public int insert(WorkflowAction workflowAction) {

    // Returns the driver's row count from executeUpdate, normally 1; it stays 0 only if an
    // exception is thrown, and then the method does not return.
    PreparedStatement ps = null;
    int rowsInserted = 0;
    Connection conn = null;

    try {

      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(workflowAction.getActionId(), Types.VARCHAR, ps, bindIndex++, true);
      bind(workflowAction.getName(), 255, ps, bindIndex++, true);
      bind(workflowAction.getTargetStatusId(), Types.VARCHAR, ps, bindIndex++, true);

      rowsInserted = ps.executeUpdate();

    } catch (Exception e) {
      // Writes the entity and the message to standard output before the rollback flag is set and
      // the exception is rethrown.
      System.out.println("can't insert " + workflowAction + "\n" + e.getMessage());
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
   * One prepared statement is reused for the whole set; the bind index is reset to 1 for each
   * element and each element becomes one batch entry.
   */
  @Override
  public int[] insert(WorkflowActionSet set) {

    PreparedStatement ps = null;
    int [] rowsInserted = null;
    Connection conn = null;

    try {

      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      for (Iterator iter = set.getAllIter();iter.hasNext(); ) {
        WorkflowAction workflowAction = (WorkflowAction) iter.next(); 

        int bindIndex = 1;
        bind(workflowAction.getActionId(), Types.VARCHAR, ps, bindIndex++, true);
        bind(workflowAction.getName(), 255, ps, bindIndex++, true);
        bind(workflowAction.getTargetStatusId(), Types.VARCHAR, ps, bindIndex++, true);

        ps.addBatch();
      }

      // Like the other write paths, a failure here sets the rollback flag before
      // rethrowing. Rows from an empty set give an empty batch.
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
   * The caller supplies everything after the table name, including the SET and WHERE keywords, and
   * its placeholders are filled from params in order. The JDBC template runs it, so this path does
   * not use the timeout or rollback handling of the other methods.
   */
  @Override
  public int update(String updateClause, String[] params) {
 
    return getJdbcTemplate().update("UPDATE T_WorkflowAction " + updateClause, params);
  }

  /**
   * Returns the number of rows changed, 0 when no row has this ActionId, so callers can tell that
   * nothing matched.
   */
  @Override
  public int update(WorkflowAction workflowAction) {

    PreparedStatement ps = null;
    int rowsUpdated = 0;
    Connection conn = null;

    try {

      conn = getConnection();
      ps = conn.prepareStatement(getUpdateSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(workflowAction.getName(), 255, ps, bindIndex++, true);
      bind(workflowAction.getTargetStatusId(), Types.VARCHAR, ps, bindIndex++, true);
      bind(workflowAction.getActionId(), Types.VARCHAR, ps, bindIndex++);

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
   * Empty here, so it has no effect unless a subclass overrides it. It runs before the row is
   * deleted so that dependent data can be removed first.
   */
  protected void deleteDependencies(String ActionId) {

  }

  /**
   * deleteDependencies runs inside the try, so a failure there also sets the rollback flag and
   * stops the row delete.
   */
  @Override
  public void delete(String ActionId) {

    PreparedStatement ps = null;

    Connection conn = null;

    try {
      deleteDependencies(ActionId);

      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(ActionId, Types.VARCHAR, ps, bindIndex++);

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
   * Only the ActionId is used, so the other fields of the argument can hold any values.
   */
  @Override
  public void delete(WorkflowAction workflowAction) {
    // should ignore other attributes of this object
    delete(workflowAction.getActionId());

  }

  /**
   * Dependency hooks run for every element while the batch is built, so all of them finish before
   * any row delete in the batch executes.
   */
  @Override
  public void delete(WorkflowActionSet set) {

    PreparedStatement ps = null;

    Connection conn = null;

    try {

      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      for (Iterator iter = set.getAllIter(); iter.hasNext(); ) {
        WorkflowAction workflowAction = (WorkflowAction) iter.next();
        deleteDependencies(workflowAction.getActionId());

        int bindIndex = 1;
        bind(workflowAction.getActionId(), Types.VARCHAR, ps, bindIndex++);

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
   * whereClause is appended verbatim after the table name, so it must carry its own WHERE keyword.
   * Each param is bound as a string at positions 1, 2 and so on, for example params {"a","b"} fill
   * the first and second placeholders.
   */
  @Override
  public void delete(String whereClause, String[] params) {

    StringBuilder sb = new StringBuilder();
    sb.append("DELETE FROM T_WorkflowAction ");
    sb.append(whereClause);

    PreparedStatement ps = null;
    Connection conn = null;

    try {

      conn = getConnection();
      ps = conn.prepareStatement(sb.toString());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      if (params != null)
        for (int i = 0; i < params.length; i++) {
          ps.setString(i+1, params[i]);
        }

      ps.executeUpdate();

    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
      // Logged in finally, so the statement text appears at debug level even when the delete
      // failed.
      logger.debug(sb.toString());
    }
  }

  /**
   * Passing null for both arguments means find adds no WHERE text and binds nothing, so every row
   * is returned.
   */
  public WorkflowActionSet findAll() {

    return find(null, null);
  }

  /**
   * Rows are keyed by ActionId in the returned set. Numeric ids also raise the set's highest id:
   * for ids "3", "17" and "x" it becomes 17, and "x" is skipped by the inner catch.
   */
  public WorkflowActionSet find(String whereClause, String params[]) {

    long before = System.currentTimeMillis();

    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;

    // A null whereClause becomes an empty string, so the plain SELECT runs; otherwise the text
    // must start with WHERE or another valid clause.
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause) ;

    WorkflowActionSet set = new WorkflowActionSet();

    try {

      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);

      if (params != null)
        for (int i = 0; i < params.length; i++) {
          ps.setString(i+1, params[i]);
        }

      rs = ps.executeQuery();
      long highestId = 0;
      while (rs.next()) {
        WorkflowAction local = new WorkflowAction();
        readResult(local, rs);
        set.addWorkflowAction(local.getActionId(), local);

        try {
          highestId = Integer.parseInt(local.getActionId());
          if (highestId > set.getHighestID())
            set.setHighestID(highestId);
        } catch (Exception e) {
          // most likely one or more of the ids are not numeric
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
      // The debug line joins the where clause, the comma-separated params, the result count and
      // the elapsed milliseconds, for example "WHERE ... = ? a,b # results = 2 took 5".
      long after = System.currentTimeMillis();
      StringBuilder sb = new StringBuilder();
      if (whereClause != null) {
        sb.append(whereClause);
        sb.append(" ");
      }

      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          if (i > 0)
            sb.append(",");

          sb.append(params[i]);
        }
      }

      if (set != null) 
        sb.append(" # results = " + set.getLocalHashMap().size());

      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
    }
  }

  /**
   * Unlike find, every row is kept in query order, including rows with duplicate ids, and no
   * highest id is tracked.
   */
  public List<WorkflowAction> findList(String whereClause, String params[]) {

    long before = System.currentTimeMillis();

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;

    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

    List<WorkflowAction> result = new ArrayList<WorkflowAction>();

    try {

      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);

      if (params != null)
        for (int i = 0; i < params.length; i++) {
          ps.setString(i+1, params[i]);
        }

      rs = ps.executeQuery();

      long highestId = 0;
      while (rs.next()) {
        WorkflowAction local = new WorkflowAction();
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
          if (i > 0)
            sb.append(",");

          sb.append(params[i]);
        }
      }

      if (result != null) 
        sb.append(" # results = " + result.size());

      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
    }

  }

  /**
   * Convenience method for loading WorkflowAction rows into a map
   * keyed by their ActionId
   * 
   * @param map the map to fill
   * @param whereClause optional WHERE section appended to the SELECT
   * @param params values bound to the placeholders of the where clause
   * @return the largest ID loaded
   */
  public long load(Map<String, WorkflowAction> map, String whereClause, String[] params) {

    // Results are added to the caller's map; Map.put replaces an earlier entry with the same
    // ActionId. The return value is the largest numeric id read in this call, or 0 when no row has
    // a numeric id.
    long before = System.currentTimeMillis();

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;

    String sql = getSelectSql() +" "+ (whereClause == null ? "" : whereClause) ;

    try {

      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);

      if (params != null)
        for (int i = 0; i < params.length; i++) {
          ps.setString(i+1, params[i]);
        }

      rs = ps.executeQuery();

      long currentHighestId = 0;
      while (rs.next()) {
        WorkflowAction local = new WorkflowAction();
        readResult(local, rs);
        map.put(local.getActionId(), local);
        try {
            // parseInt throws NumberFormatException for non-numeric ids and for numbers outside
            // the int range, so those ids never raise the returned value.
            int highestId = Integer.parseInt(local.getActionId());
            if (highestId > currentHighestId)
             currentHighestId = highestId;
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
          if (i > 0)
            sb.append(",");

          sb.append(params[i]);
        }
      }

      // The logged count is the map's total size, so it includes entries that were already there
      // before this call.
      if (map != null) 
        sb.append(" # results = " + map.size());

      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
    }

  }


  /* -- End Persistence Methods -- */

}
