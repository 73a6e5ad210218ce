/*
 * Reads and writes rows of the T_LegaViewFilterProject table, each of which links a user id, a
 * filter id and a project id, with all three columns together identifying a row. The get*Sql
 * methods build the shared SELECT, INSERT, UPDATE and DELETE text, taking column names from
 * getDBColumnName. The public methods prepare that text on a connection from getConnection, bind
 * values in placeholder order and run it, then close the result set, statement and connection in
 * finally. The methods that open their own connection set the DatabaseContext rollback flag on
 * failure and rethrow the error as a DatabaseException. The project-id helpers treat a filter's
 * projects as a comma-separated list: getProjectIdAsCsv joins them, and updateProjectIds replaces
 * them by deleting and then re-inserting.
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
 * Database access object class LegaViewFilterProjectDatabaseDao
 * 
 */
public class LegaViewFilterProjectDatabaseDao 
  extends DatabaseDao
  implements LegaViewFilterProjectDao {
  /** Sets the query timeout for all search queries */
  private static int QUERY_TIMEOUT = 70; // 70 Seconds by default

  /**  
   * General Constructor
   */
  public LegaViewFilterProjectDatabaseDao() { }

  /**
   * Receives the SQL, parameter and timing lines that the delete-by-clause, find, findList and
   * load methods write at debug level.
   */
  private static Logger logger = LoggerFactory.getLogger(LegaViewFilterProjectDatabaseDao.class.getName());

  private BaseDatabaseDaoFactory databaseDaoFactory;

  public void setDatabaseDaoFactory(BaseDatabaseDaoFactory f) {
    this.databaseDaoFactory = f;
  }

  private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    return this.databaseDaoFactory;
  }

  /**  
   * Return the SELECT clause of the SQL statement
   */
  protected String getSelectSql() {
    // Columns are listed in the order UserId, LegaViewFilterId, ProjectId, which readResult relies
    // on when it reads them by position 1 to 3.
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("T_" + "LegaViewFilterProject" + ".C_" + getDBColumnName("UserId"));
    sb.append(", T_" + "LegaViewFilterProject" + ".C_" + getDBColumnName("LegaViewFilterId"));
    sb.append(", T_" + "LegaViewFilterProject" + ".C_" + getDBColumnName("ProjectId"));
    sb.append(" FROM T_" + "LegaViewFilterProject" + " ");

    // if mssql add the (NOLOCK) clause in order to prevent locking while reading
    if (isMSSQL()) {
      // The hint follows the table name and comes before any WHERE clause that callers such as
      // findById and find append.
      sb.append(" WITH (NOLOCK) ");
    }
    return sb.toString();
  }

  /**  
   * Return the INSERT clause of the SQL statement
   */
  protected String getInsertSql() {
    // The three placeholders are bound by both insert methods in this same column order.
    StringBuilder sb = new StringBuilder("INSERT INTO T_" + "LegaViewFilterProject" + " (");
    sb.append("C_" + getDBColumnName("UserId"));
    sb.append(", C_" + getDBColumnName("LegaViewFilterId"));
    sb.append(", C_" + getDBColumnName("ProjectId"));
    sb.append(") VALUES (");
    sb.append("?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(")");
    return sb.toString();
  }

  /**  
   * Return the UPDATE clause of the SQL statement
   */
  protected String getUpdateSql() {
    StringBuilder sb = new StringBuilder("UPDATE T_" + "LegaViewFilterProject" + " SET ");
    // All three columns are key columns, so the SET assigns UserId to itself; the statement
    // changes no values, and its row count tells whether a row with that key exists.
    sb.append("C_" + getDBColumnName("UserId") + " = C_" + getDBColumnName("UserId"));
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("UserId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("ProjectId") + " = ?");
    return sb.toString();
  }

  /**  
   * Return the DELETE clause of the SQL statement
   */
  protected String getDeleteSql() {
    StringBuilder sb = new StringBuilder("DELETE FROM T_" + "LegaViewFilterProject" + " ");
    sb.append(" WHERE ");
    // Used by the single delete and the batch delete, which both bind user, filter and project id
    // in this order.
    sb.append("C_" + getDBColumnName("UserId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("ProjectId") + " = ?");
    return sb.toString();
  }

  /**  
   * Get a object by it's ID
   */
  public LegaViewFilterProject findById(LegaViewFilterProject model) {
    // Only the three key values are read from the model; the model itself is not filled in, and a
    // new object or null is returned.
    return findById(model.getUserId(), model.getLegaViewFilterId(), model.getProjectId());
  }

  /**  
   * Get a object by it's ID
   */
  public LegaViewFilterProject findById(String UserId, String LegaViewFilterId, String ProjectId) {
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;

    // The WHERE clause is appended after the SELECT text, so on MSSQL it follows the NOLOCK hint.
    StringBuilder whereClause = new StringBuilder(" WHERE ");
    whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
    whereClause.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
    whereClause.append(" AND C_" + getDBColumnName("ProjectId") + " = ?");
    String sql = getSelectSql() + " " + whereClause.toString();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(UserId, Types.VARCHAR, ps, bindIndex++);
      // The filter id is bound with type code 40 rather than a Types constant, as in the other
      // methods of this class.
      bind(LegaViewFilterId, 40, ps, bindIndex++);
      bind(ProjectId, Types.VARCHAR, ps, bindIndex++);

      rs = ps.executeQuery();
      // Only the first matching row is read; when no row matches, the method returns null rather
      // than throwing.
      if (! rs.next()) {
        return null;
      }

      LegaViewFilterProject local = new LegaViewFilterProject();
      readResult(local, rs);
      return local;
    } catch (Exception e) {
      // rollback
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      // Runs on success, on the null return and on failure alike, closing resources in the reverse
      // of their opening order.
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
    }
  }

  /**  
   * Initialize the object from a SQL ResultSet
   */
  protected void readResult(LegaViewFilterProject model, ResultSet rs) {
    // A null result set leaves the model unchanged.
    if (rs == null) {
      return;
    }
    try {
      // Columns are read by position, so this order must stay in step with getSelectSql.
      int index = 1;
      model.UserId = rs.getString(index++);
      model.UserId = getDBProcessVar(model.UserId);
      model.LegaViewFilterId = rs.getString(index++);
      model.LegaViewFilterId = getDBProcessVar(model.LegaViewFilterId);
      model.ProjectId = rs.getString(index++);
      model.ProjectId = getDBProcessVar(model.ProjectId);
    } catch (Exception e) {
      // No rollback flag is set here; the calling methods catch this exception in their own catch
      // blocks and set it there.
      throw new DatabaseException(e);
    }
  }

  /**  
   * Insert an object into the database
   */
  public int insert(LegaViewFilterProject model) {
    PreparedStatement ps = null;
    int rowsInserted = 0;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      // The bind order matches the INSERT column list: user id, filter id, project id.
      bindFk(model.getUserId(), Types.VARCHAR, ps, bindIndex++);
      bind(model.getLegaViewFilterId(), 40, ps, bindIndex++, true);
      bindFk(model.getProjectId(), Types.VARCHAR, ps, bindIndex++);
      // A single-row VALUES insert returns 1; a duplicate key or another SQL error goes to the
      // catch block instead.
      rowsInserted = ps.executeUpdate();
    } catch (Exception e) {
      System.out.println("can't insert " + model + "\n" + e.getMessage());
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
   * Insert an object set into the database
   */
  public int [] insert(LegaViewFilterProjectSet set) {
    PreparedStatement ps = null;
    int [] rowsInserted = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      // All models share one prepared statement; each pass rebinds the three placeholders and
      // queues one batch entry.
      Iterator iter = set.getAllIter();
      while (iter.hasNext()) {
        LegaViewFilterProject  model = (LegaViewFilterProject  )iter.next();
        int bindIndex = 1;


        bindFk(model.getUserId(), Types.VARCHAR, ps, bindIndex++);
        bind(model.getLegaViewFilterId(), 40, ps, bindIndex++, true);
        bindFk(model.getProjectId(), Types.VARCHAR, ps, bindIndex++);
        ps.addBatch();
      }
      // The array holds one update count per queued model, in iteration order.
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
   * Update an object partially
   */
  public int update(String updateClause, String [] params) {
    // The caller's clause, which starts with SET, is appended after the table name, and params are
    // handed to the JDBC template for its placeholders; unlike the other writes, this runs through
    // getJdbcTemplate, not a connection from getConnection, and sets no query timeout here.
    return getJdbcTemplate().update("UPDATE T_" + "LegaViewFilterProject" + " " + updateClause, params);
  }

  /**  
   * Update an object in the database
   */
  public int update(LegaViewFilterProject model) {
    PreparedStatement ps = null;
    int rowsUpdated = 0;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getUpdateSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(model.getUserId(), Types.VARCHAR, ps, bindIndex++); 
      bind(model.getLegaViewFilterId(), 40, ps, bindIndex++); 
      bind(model.getProjectId(), Types.VARCHAR, ps, bindIndex++); 
      // The count is the number of rows matching all three key values.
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
   * Hook for deleting dependent child objects; there are none here
   */
  protected void deleteDependencies(String UserId, String LegaViewFilterId, String ProjectId) {
  } 

  /**  
   * Delete an objects in the database
   */
  public void delete(String UserId, String LegaViewFilterId, String ProjectId) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      // Dependencies are removed before the row itself and before a connection is taken, so a
      // failure there skips the row delete.
      deleteDependencies(UserId, LegaViewFilterId, ProjectId);

      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(UserId, Types.VARCHAR, ps, bindIndex++);
      bind(LegaViewFilterId, 40, ps, bindIndex++);
      bind(ProjectId, Types.VARCHAR, ps, bindIndex++);

      // The deleted row count is dropped, so deleting a key that does not exist is not an error.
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
   * Delete an object in the database
   */
  public void delete(LegaViewFilterProject model) {
    // Only the three key values of the model are used.
    delete(model.getUserId(), model.getLegaViewFilterId(), model.getProjectId());
  }


  /**  
   * Delete an array of objects in the database
   */
  public void delete(LegaViewFilterProjectSet set) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      Iterator iter = set.getAllIter();
      while (iter.hasNext()) {
        LegaViewFilterProject model = (LegaViewFilterProject)iter.next();
        // Each model's dependencies are removed as the model is queued, so all of them run before
        // any row delete in the batch executes.
        deleteDependencies(model.getUserId(), model.getLegaViewFilterId(), model.getProjectId());

        int bindIndex = 1; 
        bind(model.getUserId(), Types.VARCHAR, ps, bindIndex++); 
        bind(model.getLegaViewFilterId(), 40, ps, bindIndex++); 
        bind(model.getProjectId(), Types.VARCHAR, ps, bindIndex++); 
        ps.addBatch();
      }
      // The per-row counts are discarded.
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
   * Delete a set of object in the database
   */
  public void delete(String whereClause, String [] params) {
    // The caller's clause is appended verbatim, so it must start with WHERE to restrict the
    // delete; an empty clause deletes every row of the table.
    StringBuilder sb = new StringBuilder("DELETE FROM T_" + "LegaViewFilterProject" + " ");
    sb.append(whereClause);
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sb.toString());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          // Every parameter is bound as a string at position i + 1, so the clause's placeholders
          // must all take string values, in this order.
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
      // Logged in finally, so the SQL text is written at debug level on success and on failure
      // alike.
      logger.debug(sb.toString());
    }
  }

  public void deleteProjectIds(String UserId, String LegaViewFilterId) {
    // Removes all project rows of this user's filter, whatever project ids they hold.
    delete(" WHERE C_" + getDBColumnName("UserId") + " = ?" + " AND C_" + getDBColumnName("LegaViewFilterId") + " = ?", 
           new String [] { UserId, LegaViewFilterId } );
  }

  public void insertProjectIds(String UserId, String LegaViewFilterId, String ProjectIds) {
    // split drops trailing empty strings and the check below skips inner ones, so "p1,,p2,"
    // inserts p1 and p2, and an empty string inserts nothing; tokens are not trimmed, so " p2" is
    // stored with its leading space.
    String data [] = ProjectIds.split(",");
    for (int i = 0; i < data.length; i++) {
      if (data[i].length() == 0) {
        continue;
      }
      LegaViewFilterProject model = new LegaViewFilterProject();
      model.setUserId(UserId);
      model.setLegaViewFilterId(LegaViewFilterId);
      model.setProjectId(data[i]);
      try {
        // Each project is inserted on its own. A failure, such as a duplicate key, leaves the
        // rollback flag set inside insert and is passed on to the caller.
        insert(model);
      } catch (DatabaseException x) {
        // a row that cannot be inserted rolls back the transaction, so report it
        throw x;
      }
    }
  }

  public void updateProjectIds(String UserId, String LegaViewFilterId, String ProjectIds) {
    // Existing rows are deleted first, so afterwards the stored list is exactly the given one; an
    // empty ProjectIds leaves the filter with no projects.
    delete(" WHERE C_" + getDBColumnName("UserId") + " = ?" + " AND C_" + getDBColumnName("LegaViewFilterId") + " = ?", 
           new String [] { UserId, LegaViewFilterId } );
    insertProjectIds(UserId, LegaViewFilterId, ProjectIds);
  }

  public String getProjectIdAsCsv(String UserId, String LegaViewFilterId) {
    // Builds its own SELECT of the project column alone, without the NOLOCK hint that getSelectSql
    // adds.
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("C_" + getDBColumnName("ProjectId"));
    sb.append(" FROM T_" + "LegaViewFilterProject" + " WHERE ");
    sb.append("C_" + getDBColumnName("UserId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    StringBuilder result = new StringBuilder();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sb.toString());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;      
      bind(UserId, Types.VARCHAR, ps, bindIndex++); 
      bind(LegaViewFilterId, 40, ps, bindIndex++); 
      rs = ps.executeQuery();
      // Joins values with commas and no spaces, in whatever order the database returns them, since
      // the query has no ORDER BY; no rows gives an empty string. Example: rows P1 and P2 give
      // "P1,P2", which insertProjectIds can split back.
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
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
    }
  }

  /**  
   * Select all objects in the database
   */
  public LegaViewFilterProjectSet findAll() {
    // A null clause and null params select every row, with no WHERE.
    return find(null, null);
  }


  /**  
   * Select the objects matching the given where clause
   */
  public LegaViewFilterProjectSet find(String whereClause, String [] params) {
    // Start time for the elapsed milliseconds logged in finally.
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    // A null clause adds nothing; a non-null one must start with WHERE or another clause that is
    // valid after the FROM part.
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    LegaViewFilterProjectSet set = new LegaViewFilterProjectSet();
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
        // create a new instance of LegaViewFilterProject
        LegaViewFilterProject local = new LegaViewFilterProject();
        // initialize the instance with the database result set 
        readResult(local, rs);
        // add to the result set
        set.addLegaViewFilterProject(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getProjectId(), local);
        // check for highest ID
        try {
          // The filter id is parsed, not the project id, so the set's highest ID is the largest
          // numeric filter id: "12" and "7" give 12, while "abc" or a value beyond int range
          // throws and is skipped.
          highestId = Integer.parseInt(local.getLegaViewFilterId());
          if (highestId > set.getHighestID()) {
            set.setHighestID(highestId);
          }
        } catch (Exception x) {
          // ignore IDs that are not numbers
        }
      }
      // return the list of all objects
      return set;
    } catch (Exception e) {
      // rollback
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
  
      // The log line is built in finally, so it also appears after a failure, counting only the
      // rows added before the error.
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
   * Select the objects matching the given where clause into a list
   */
  public List<LegaViewFilterProject> findList(String whereClause, String [] params) {
    // Same query and binding as find, but the results go into a list in row order with no key, so
    // no row replaces another and no highest ID is tracked.
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    List<LegaViewFilterProject> result = new ArrayList<LegaViewFilterProject>();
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
        // create a new instance of LegaViewFilterProject
        LegaViewFilterProject local = new LegaViewFilterProject();
        // initialize the instance with the database result set 
        readResult(local, rs);
        // add to the result
        result.add(local);
      }
      // return the list of all objects
      return result;
    } catch (Exception e) {
      // rollback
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
   * Select the objects matching the given where clause into the map and return the highest ID
   */
  public long load(Map<String, LegaViewFilterProject> map, String whereClause, String [] params) {
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    // Fills the caller's map without clearing it first; entries from earlier calls stay unless a
    // row has the same user,filter,project key, in which case the new row replaces the old entry.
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
      // Rows are keyed by user id, filter id and project id, as in find.
      while (rs.next()) {
        // create a new instance of LegaViewFilterProject
        LegaViewFilterProject local = new LegaViewFilterProject();
        // initialize the instance with the database result set 
        readResult(local, rs);
        // add to the result set
        map.put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getProjectId(), local);
        // remember the highest ID in the table
        try {
          // Same parsing rule as in find: an id beyond int range throws NumberFormatException and
          // is skipped. Example: filter ids "3", "x" and "10" return 10, and no numeric ids
          // returns 0.
          int highestId = Integer.parseInt(local.getLegaViewFilterId());
          if (highestId > currentHighestId) {
            currentHighestId = highestId;
          }
        } catch (NumberFormatException e) {
          // non-numeric ids do not count toward the highest id
        }
      }
      return currentHighestId;
    } catch (Exception e) {
      // rollback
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
      // The count is the map's total size, including entries that were present before this call.
      if (map != null) {
        sb.append(" # results = " + map.size());
      }
      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
    }
  }
}
