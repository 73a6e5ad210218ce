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

public abstract class BaseLegaDiscussionDatabaseDao 
  extends DatabaseDao
  implements LegaDiscussionDbDao {


  /**
   * Applied as the per-statement timeout, in seconds, to every statement this class prepares.
   */
  private static int QUERY_TIMEOUT = 70;

  private static Logger logger = LoggerFactory.getLogger(BaseLegaDiscussionDatabaseDao.class.getName());

  private BaseDatabaseDaoFactory databaseDaoFactory;

  public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    this.databaseDaoFactory = databaseDaoFactory;
  }

  private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    return this.databaseDaoFactory;
  }

  public String getNextId() {
    // Ids are drawn from the factory under the "LegaDiscussion" key; the factory must be set
    // before this is called.
    return getDatabaseDaoFactory().getNextId("LegaDiscussion");
  }
  
  /**
   * Returns a sql string for use in SELECTing LegaDiscussion data from db
   * @return
   */
  protected String getSelectSql() {
    StringBuilder sb = new StringBuilder();
    sb.append("SELECT ");
    sb.append("T_LegaDiscussion.C_" + getDBColumnName("ProjectId"));
    sb.append(", T_LegaDiscussion.C_" + getDBColumnName("ComponentId"));
    sb.append(", T_LegaDiscussion.C_" + getDBColumnName("LogId"));
    sb.append(", T_LegaDiscussion.C_" + getDBColumnName("LogTime"));
    sb.append(", T_LegaDiscussion.C_" + getDBColumnName("UserId"));
    sb.append(", T_LegaDiscussion.C_" + getDBColumnName("Comment"));
    sb.append(", T_LegaDiscussion.C_" + getDBColumnName("Tag"));
    sb.append(" FROM T_LegaDiscussion ");
    // On SQL Server the table hint WITH (NOLOCK) makes every select read without taking shared
    // locks, which can return uncommitted rows. Any WHERE clause is appended after this, so
    // callers must start theirs with " WHERE".
    if (isMSSQL()) {
      sb.append(" WITH (NOLOCK) ");
    }
    return sb.toString();
  }

  /**
   * Returns a sql string for use in INSERTing LegaDiscussion data into db
   * @return
   */
  protected String getInsertSql() {
    StringBuilder sb = new StringBuilder();
    sb.append("INSERT INTO T_LegaDiscussion (");
    // Column order here must match the bind order in both insert methods; the seven placeholders
    // below must equal the seven columns.
    sb.append("C_" + getDBColumnName("ProjectId"));
    sb.append(", C_" + getDBColumnName("ComponentId"));
    sb.append(", C_" + getDBColumnName("LogId"));
    sb.append(", C_" + getDBColumnName("LogTime"));
    sb.append(", C_" + getDBColumnName("UserId"));
    sb.append(", C_" + getDBColumnName("Comment"));
    sb.append(", C_" + getDBColumnName("Tag"));
    sb.append(") VALUES (");
    sb.append("?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(")");
    return sb.toString();
  }

  /**
   * Returns a sql string for use in UPADTEing LegaDiscussion data in db
   * @return
   */
  protected String getUpdateSql() {
    StringBuilder sb = new StringBuilder();
    sb.append("UPDATE T_LegaDiscussion SET ");
    // The trailing numbers are JDBC bind positions; update(LegaDiscussion) binds in this order, so
    // reordering columns here requires reordering the binds there, with LogId always last at 7.
    sb.append("C_" + getDBColumnName("ProjectId") + " = ?");// 1
    sb.append(", C_" + getDBColumnName("ComponentId") + " = ?");// 2
    sb.append(", C_" + getDBColumnName("LogTime") + " = ?");// 3
    sb.append(", C_" + getDBColumnName("UserId") + " = ?");// 4
    sb.append(", C_" + getDBColumnName("Comment") + " = ?");// 5
    sb.append(", C_" + getDBColumnName("Tag") + " = ?");// 6
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("LogId") + " = ?");// 7
    return sb.toString();
  }

  /**
   * Returns a sql string for use in DELETINGk LegaDiscussion data from db
   * @return
   */
  protected String getDeleteSql() {
    StringBuilder sb = new StringBuilder();
    sb.append("DELETE FROM T_LegaDiscussion ");
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("LogId") + " = ?");
    return sb.toString();
  }

  /* Find by Big I Behavioral Methods */

  /**
   * Find by Big I Methods
   * @param m
   * @return
   */
  public LegaDiscussion findById(LegaDiscussion m) {
    return findById(m.getLogId());
  }

  /**
   * Find by Small i Methods
   * @param LogId
   * @return
   */
  public LegaDiscussion findById(String LogId) {
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    LegaDiscussion m = null;
    StringBuilder whereClause = new StringBuilder(" WHERE ");
    whereClause.append("C_" + getDBColumnName("LogId") + " = ?");

    // The where clause is appended after the optional NOLOCK hint, which is why it is built
    // separately rather than inside getSelectSql.
    String sql = this.getSelectSql() + " " + whereClause.toString();
    
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
  

      int bindIndex = 1;
      bind(LogId, 12, ps, bindIndex++);
      rs = ps.executeQuery();
  
      // Only the first matching row is read; if LogId is not unique, later rows are ignored. No
      // row gives null.
      if (rs.next()) {
        m = new LegaDiscussion();
        readResult(m, rs);
      }
      else {
        // Returning from inside try still runs the finally block, so the statement and connection
        // are closed on this path too.
        return null;
      }
    }
    catch (Exception e) {
      // Marks the shared database context for rollback before rethrowing, so an enclosing
      // transaction is not committed after a failed read.
      DatabaseContext.setRollback(true);
      throw new DatabaseException(e);
    }
    finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
    }

    return m;
  }

  /**
   * Small m methods
   */

  /**
   *
   * @param m
   * @param rs
   */
  protected void readResult(LegaDiscussion m, ResultSet rs) {

    // A null result set leaves m untouched, so the caller gets an object with all fields unset.
    if (rs == null) return;

    try {
      int index = 1;
      // Columns are read by position, so this order must match the column order in getSelectSql:
      // ProjectId, ComponentId, LogId, LogTime, UserId, Comment, Tag. Adding a column there
      // without adding it here shifts every later field.
      m.ProjectId = rs.getString(index++);
      m.ProjectId = getDBProcessVar(m.ProjectId);
      m.ComponentId = rs.getString(index++);
      m.ComponentId = getDBProcessVar(m.ComponentId);
      m.LogId = rs.getString(index++);
      m.LogId = getDBProcessVar(m.LogId);
      m.LogTime = rs.getString(index++);
      m.LogTime = getDBProcessVar(m.LogTime);
      m.UserId = rs.getString(index++);
      m.UserId = getDBProcessVar(m.UserId);
      m.Comment = rs.getString(index++);
      m.Comment = getDBProcessVar(m.Comment);
      m.Tag = rs.getString(index++);
      m.Tag = getDBProcessVar(m.Tag);
    }
    catch (Exception e) {
      throw new DatabaseException(e);
    }

  }

  // DML Methods

  /**
   * Insert methods. on duplicate key update not currently supported
   */

  /**
   *
   * @param m
   * @return number of rows inserted
   */
  public int insert(LegaDiscussion m) {
    PreparedStatement ps = null;
    int rowsInserted = 0;
    Connection conn = null;
    try {

      conn = getConnection();
      ps = conn.prepareStatement(this.getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
  

      int bindIndex = 1;
      // ProjectId and ComponentId go through bindFk while the rest use bind with a trailing true,
      // so the two kinds of field are bound differently; keep each field on its own helper when
      // reordering.
      bindFk(m.getProjectId(), 12, ps, bindIndex++);
      bindFk(m.getComponentId(), 12, ps, bindIndex++);
      bind(m.getLogId(), 12, ps, bindIndex++, true);
      bind(m.getLogTime(), 24, ps, bindIndex++, true);
      bind(m.getUserId(), 12, ps, bindIndex++, true);
      bind(m.getComment(), 2048, ps, bindIndex++, true);
      bind(m.getTag(), 2048, ps, bindIndex++, true);

      rowsInserted = ps.executeUpdate();
    }
    catch (Exception e) {
      System.out.println("can't insert " + m + "\n" + e.getMessage());
      DebugUtil.printStackTrace(System.out);
      DatabaseContext.setRollback(true);
      throw new DatabaseException(e);
    }
    finally {
      closeStatement(ps);
      releaseConnection(conn);
    }

    return rowsInserted;
  }


  /**
   * insert
   * 
   *
   * @param set the Objects to insert
   * @return int array of rows affected
   */
  public int[] insert(LegaDiscussionSet set) {
    PreparedStatement ps = null;
    int rowsInserted[] = null;
    Connection conn = null;
    try {

      conn = getConnection();
      ps = conn.prepareStatement(this.getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      for (Iterator iter = set.getAllIter();iter.hasNext();) {
      
        LegaDiscussion m = (LegaDiscussion)iter.next();

        int bindIndex = 1;
        bindFk(m.getProjectId(), 12, ps, bindIndex++);
        bindFk(m.getComponentId(), 12, ps, bindIndex++);
        bind(m.getLogId(), 12, ps, bindIndex++, true);
        bind(m.getLogTime(), 24, ps, bindIndex++, true);
        bind(m.getUserId(), 12, ps, bindIndex++, true);
        bind(m.getComment(), 2048, ps, bindIndex++, true);
        bind(m.getTag(), 2048, ps, bindIndex++, true);

        ps.addBatch();
      }
      // Returns one count per queued row, in iteration order of the set; an empty set still runs
      // an empty batch and yields whatever the driver returns for it.
      rowsInserted = ps.executeBatch();
    }
    catch (Exception e) {
      // Like the single-row insert, this path marks the context for rollback before
      // rethrowing.
      System.out.println("can't insert " + set);
      DebugUtil.printStackTrace(System.out);
      DatabaseContext.setRollback(true);
      throw new DatabaseException(e);
    }
    finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
    return rowsInserted;

  }


  /**
   * allows user to call update and provide their own where clause and placement holders for
   * parameters.
   * @param updateClause - on params and their place holders should go before the update clause
   * the length and order of this array must match the place holders in the update clause
   * @param params
   * @return
   */
  public int update(String updateClause, String params[]) {
    // The caller's clause is appended after the table name, so it must start with SET and carry
    // its own WHERE; params fill its placeholders in order.
    return this.getJdbcTemplate().
              update("UPDATE T_LegaDiscussion " + updateClause, params );
    
  }

  /**
   * update
   * Currently does not support optimistic concurrency by checking lastmodified in where clause
   *
   * @param m the Object to update
   * @return number of rows updated
   */
  public int update(LegaDiscussion m) {
    PreparedStatement ps = null;
    int rowsUpdated = 0;
    Connection conn = null;

    try {
      conn = getConnection();
      ps = conn.prepareStatement(this.getUpdateSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
  

      int bindIndex = 1;
      bindFk(m.getProjectId(), 12, ps, bindIndex++);
      bindFk(m.getComponentId(), 12, ps, bindIndex++);
      bind(m.getLogTime(), 24, ps, bindIndex++, true);
      bind(m.getUserId(), 12, ps, bindIndex++, true);
      bind(m.getComment(), 2048, ps, bindIndex++, true);
      bind(m.getTag(), 2048, ps, bindIndex++, true);
    
      // LogId is bound last because it fills the WHERE placeholder, position 7, after the six SET
      // values; the six binds above must follow the SET column order exactly.
      bind(m.getLogId(), 12, ps, bindIndex++);
      rowsUpdated = ps.executeUpdate();
    }
    catch (Exception e) {
      DatabaseContext.setRollback(true);
      throw new DatabaseException(e);
    }
    finally {
      closeStatement(ps);
      releaseConnection(conn);
    }

    return rowsUpdated;
  }

  /**
   * Overwrite if there's a delete that needs to happen here before main delete. Called by delete
   * @param LogId
   */
  protected void deleteDependencies(String LogId) {
    // overwrite if there are dependencies that must be deleted 
  }

  /**
   * delete method
   * @param LogId
   */
  public void delete(String LogId) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {

      // Runs before the connection is opened so subclasses can remove dependent rows first; the
      // base version does nothing.
      deleteDependencies(LogId);

      conn = getConnection();
      ps = conn.prepareStatement(this.getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
  

      int bindIndex = 1;
      bind(LogId, 12, ps, bindIndex++);

      ps.executeUpdate();
    }
    catch (Exception e) {
      DatabaseContext.setRollback(true);
      throw new DatabaseException(e);
    }
    finally {
      closeStatement(ps);
      releaseConnection(conn);
    }

  }

  /** delete
   *
   * @param m
   */
  public void delete(LegaDiscussion m) {
    this.delete( m.getLogId());

  }

  /**
   * delete all objects 
   * See note on insert above
   *
   * @param set
   */
  public void delete(LegaDiscussionSet set) {
    PreparedStatement ps = null;

    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(this.getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
  
      for (Iterator iter = set.getAllIter();iter.hasNext();) {
      
        LegaDiscussion m = (LegaDiscussion)iter.next();
  
        // Dependencies for every row are deleted while the batch is being built, before any main
        // row is deleted; if executeBatch then fails, the dependency deletes have already run and
        // only the rollback flag covers them.
        deleteDependencies(m.getLogId());

        int bindIndex = 1;
        bind(m.getLogId(), 12, ps, bindIndex++);
        ps.addBatch();
      }
      ps.executeBatch();
    }
    catch (Exception e) {
      DatabaseContext.setRollback(true);
      throw new DatabaseException(e);
    }
    finally {
      closeStatement(ps);
      releaseConnection(conn);
    }

  }


  /**
   * Deletes a Set of LegaDiscussion  by passing in a whereClause and params
   * This is dangerous but can be helpful if you for exmaple wanted to delte by Foreign Key
   * @param whereClause
   * @param params
   */
  public void delete(String whereClause, String params[]) {
    // Passing a null or empty whereClause produces an unconditional delete of every row in the
    // table.
    StringBuilder sb = new StringBuilder();

    sb.append("DELETE FROM T_LegaDiscussion ");
    sb.append(whereClause);

    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sb.toString());
      ps.setQueryTimeout(QUERY_TIMEOUT);
  
      if (params != null) {
        // Every parameter is bound as a string, positions starting at 1; the array length must
        // match the placeholder count in the clause.
        for (int i = 0; i < params.length; i++) {
          ps.setString(i + 1, params[i]);
        }
      }

      ps.executeUpdate();
    }
    catch (Exception e) {
      DatabaseContext.setRollback(true);
      throw new DatabaseException(e);
    }
    finally {
      closeStatement(ps);
      releaseConnection(conn);
      // Logged in finally, so the statement text is written whether or not the delete succeeded.
      logger.debug(sb.toString());
    }

  }

  // large M methods

  /**
   * Finds all objects
   * @return
   */
  public LegaDiscussionSet findAll() {
    // With no where clause and no params, the select has no filter and returns every row.
    return find(null, null);
  }

  
  /**
   * Generic find method.
   * For example, if you wanted to find all models for a certain data i.e. projectId you can:
   * find(" WHERE projectId = ? ", new String[]{projectId});
   * @param whereClause execpts a where clause like " WHERE id = ? or id = ?"
   * @param params fill in 
   * @return LegaDiscussionSet
   */
  public LegaDiscussionSet find(String whereClause, String params[]) {
  
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs= null;
    LegaDiscussion m = null;
  
    String sql = this.getSelectSql() +
                   " " + (whereClause == null ? "" : whereClause);

    LegaDiscussionSet set = new LegaDiscussionSet();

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
        m = new LegaDiscussion();
        readResult(m, rs);
        // Rows are keyed by LogId, so a later row with the same LogId replaces an earlier one in
        // the set.
        set.addLegaDiscussion(m.getLogId(), m);
      }
    }
    catch (Exception e) {
      DatabaseContext.setRollback(true);
      throw new DatabaseException(e);
    }
    finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);

      // Timing covers prepare, execute and reading; it is logged even when the query throws, in
      // which case the count reflects only rows read before the failure.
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
    
    return set;

  }

  /**
   * Find by filter
   *
   * @return
   */
  public List<LegaDiscussion>  findList(String whereClause, String params[]) {

    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs= null;
    Connection conn = null;
    LegaDiscussion m = null;

    String sql = this.getSelectSql() + " " + (whereClause == null ? "" : whereClause);

    List<LegaDiscussion> result = new ArrayList<LegaDiscussion >();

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
        m = new LegaDiscussion();
        readResult(m, rs);
        result.add(m);
      }
    }
    catch (Exception e) {
      DatabaseContext.setRollback(true);
      throw new DatabaseException(e);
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
      if (result != null) {
        sb.append(" # results = " + result.size());
      }
      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
          
    }
    return result;
  }
  
  /**
   * Load by Hashmap.
   *
   * @param map java.util.Map
   */
  public long load(Map<String,LegaDiscussion> map, String whereClause, String params[]) {
  
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs= null;
    Connection conn = null;
    LegaDiscussion m = null;
  
    String sql = this.getSelectSql() + " " + (whereClause == null ? "" : whereClause);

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
        m = new LegaDiscussion();
        readResult(m, rs);
        // Existing entries in the caller's map with the same LogId are overwritten; entries not
        // returned by the query are kept.
        map.put(m.getLogId(), m);
        try
        {
            long thisId = Long.parseLong(m.getLogId());
            if (thisId > currentHighestId)
              currentHighestId = thisId;
        }
        catch (NumberFormatException e)
        {
            // non-numeric ids do not count toward the highest id
        }
      }
      return currentHighestId;
      
    }
    catch (Exception e) {
      DatabaseContext.setRollback(true);
      throw new DatabaseException(e);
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
      if (map != null) {
        sb.append(" # results = " + map.size());
      }
      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
          
    }

    
  }
  
}
