/*
 * Maps rows of T_TimeBasedResponse to TimeBasedResponse objects and back, keyed by LegaQuestionId.
 * The protected builders produce the select, insert, update and delete SQL from column names
 * resolved through getDBColumnName, and the JDBC methods bind values by position in the same
 * column order, so a builder and its binding code must change together. Each JDBC method gets a
 * connection, sets QUERY_TIMEOUT on its statement, and closes resources in finally. On any
 * exception it sets the DatabaseContext rollback flag and rethrows it wrapped in
 * DatabaseException; update with a clause is the one exception, passing straight through
 * getJdbcTemplate. Subclasses can override the builders and the deleteDependencies hook.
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
 * Database access routines for TimeBasedResponse.  Contains all the SQL
 * needed to perform operations on the baseline and subclasses can override
 * these base functions if needed. NOTE: please use upper case for all
 * SQL keywords to improve readability.
 * 
 * **** DO NOT MODIFY THIS FILE ****
 */
public abstract class BaseTimeBasedResponseDatabaseDao extends DatabaseDao implements TimeBasedResponseDbDao{

  /**
   * Timeout in seconds, as JDBC setQueryTimeout takes it, applied to every statement this class
   * prepares; being static and non-final, one value is shared by all instances.
   */
  private static int QUERY_TIMEOUT = 70; //sec 
  private static Logger logger = LoggerFactory.getLogger(BaseTimeBasedResponseDatabaseDao.class.getName());
  private BaseDatabaseDaoFactory databaseDaoFactory; //**** This is a link to PARENT/FACTORY class ****

  public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    this.databaseDaoFactory = databaseDaoFactory;
  }

  //** This gets the PARENT/FACTORY class **//
  private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    return databaseDaoFactory;
  }

  // Default select statement.  Any user extensions should simply override to append optional where clause.
  protected String getSelectSql() {
    // Column order here fixes the ResultSet positions that readResult reads: LegaQuestionId is 1
    // and SpecifiedCells is 7. A column added here must be read at the same position there.
    final StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("T_TimeBasedResponse.C_" + getDBColumnName("LegaQuestionId"));
    sb.append(", T_TimeBasedResponse.C_" + getDBColumnName("IntervalType"));
    sb.append(", T_TimeBasedResponse.C_" + getDBColumnName("FirstCellType"));
    sb.append(", T_TimeBasedResponse.C_" + getDBColumnName("FirstCellDate"));
    sb.append(", T_TimeBasedResponse.C_" + getDBColumnName("LastCellType"));
    sb.append(", T_TimeBasedResponse.C_" + getDBColumnName("LastCellDate"));
    sb.append(", T_TimeBasedResponse.C_" + getDBColumnName("SpecifiedCells"));
    sb.append(" FROM T_TimeBasedResponse ");
    // The NOLOCK hint follows the table name, so any where clause a caller appends lands after it;
    // other databases get no hint.
    if (isMSSQL()) {
      sb.append(" WITH (NOLOCK) ");
    }

    return sb.toString();
  }

  // Default insert statement
  protected String getInsertSql() {
    // Seven columns and seven placeholders, filled by insert in the same order, LegaQuestionId
    // first.
    StringBuilder sb = new StringBuilder("INSERT INTO T_TimeBasedResponse (");
    sb.append("C_" + getDBColumnName("LegaQuestionId"));
    sb.append(", C_" + getDBColumnName("IntervalType"));
    sb.append(", C_" + getDBColumnName("FirstCellType"));
    sb.append(", C_" + getDBColumnName("FirstCellDate"));
    sb.append(", C_" + getDBColumnName("LastCellType"));
    sb.append(", C_" + getDBColumnName("LastCellDate"));
    sb.append(", C_" + getDBColumnName("SpecifiedCells"));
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

  // Default update statement; contains all fields except primary key
  protected String getUpdateSql() {
    // The key is left out of SET and goes in WHERE, so its placeholder is the seventh and last;
    // update(TimeBasedResponse) binds it after the six SET values.
    StringBuilder sb = new StringBuilder("UPDATE T_TimeBasedResponse SET ");
    sb.append("C_" + getDBColumnName("IntervalType") + " = ?");
    sb.append(", C_" + getDBColumnName("FirstCellType") + " = ?");
    sb.append(", C_" + getDBColumnName("FirstCellDate") + " = ?");
    sb.append(", C_" + getDBColumnName("LastCellType") + " = ?");
    sb.append(", C_" + getDBColumnName("LastCellDate") + " = ?");
    sb.append(", C_" + getDBColumnName("SpecifiedCells") + " = ?");
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("LegaQuestionId") + " = ?");
    return sb.toString();
  }

  // Default delete statement based on primary key.
  protected String getDeleteSql() {
    // One placeholder, bound to the LegaQuestionId to delete by delete(String) and by the batch
    // delete.
    StringBuilder sb = new StringBuilder("DELETE FROM T_TimeBasedResponse ");
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("LegaQuestionId") + " = ?");
    return sb.toString();
  }

  @Override
  public TimeBasedResponse findById(TimeBasedResponse timeBasedResponse) {
    // Only the key of the argument is used; its other fields are ignored.
    return findById(timeBasedResponse.getLegaQuestionId());
  }

  @Override
  public TimeBasedResponse findById(String LegaQuestionId) {
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    // The where clause names the column without the table prefix and is appended after the select
    // builder's FROM part, including the MSSQL hint.
    StringBuilder whereClause = new StringBuilder(" WHERE ");
    whereClause.append("C_" + getDBColumnName("LegaQuestionId") + " = ?");
    String sql = getSelectSql() + " " + whereClause.toString();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      // LegaQuestionId
      bind(LegaQuestionId, 255, ps, bindIndex++);

      rs = ps.executeQuery();
      // Only the first matching row is read; a key that matches no row gives null, and finally
      // still closes everything.
      if (!rs.next()) {
        // no record found.
        return null;
      }

      TimeBasedResponse timeBasedResponse = new TimeBasedResponse();
      readResult(timeBasedResponse, rs);
      return timeBasedResponse;
    } catch (Exception e) {
      // This also catches the DatabaseException thrown by readResult, so read failures set the
      // rollback flag too, with the exception wrapped a second time.
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
    }
  }



  /**
   * Reads the seven columns by position starting at 1 and writes the fields directly. Each raw
   * string is passed through getDBProcessVar before it is kept. A null ResultSet leaves the object
   * untouched. This method does not set the rollback flag itself; the callers' catch blocks do.
   */
  protected void readResult(TimeBasedResponse timeBasedResponse, ResultSet rs) {
    if (rs == null) {
      return;
    }

    try {
      int index = 1;
      timeBasedResponse.LegaQuestionId = rs.getString(index++);
      timeBasedResponse.LegaQuestionId = getDBProcessVar(timeBasedResponse.LegaQuestionId);
      timeBasedResponse.IntervalType = rs.getString(index++);
      timeBasedResponse.IntervalType = getDBProcessVar(timeBasedResponse.IntervalType);
      timeBasedResponse.FirstCellType = rs.getString(index++);
      timeBasedResponse.FirstCellType = getDBProcessVar(timeBasedResponse.FirstCellType);
      timeBasedResponse.FirstCellDate = rs.getString(index++);
      timeBasedResponse.FirstCellDate = getDBProcessVar(timeBasedResponse.FirstCellDate);
      timeBasedResponse.LastCellType = rs.getString(index++);
      timeBasedResponse.LastCellType = getDBProcessVar(timeBasedResponse.LastCellType);
      timeBasedResponse.LastCellDate = rs.getString(index++);
      timeBasedResponse.LastCellDate = getDBProcessVar(timeBasedResponse.LastCellDate);
      timeBasedResponse.SpecifiedCells = rs.getString(index++);
      timeBasedResponse.SpecifiedCells = getDBProcessVar(timeBasedResponse.SpecifiedCells);

       } catch (Exception e) {
      throw new DatabaseException(e);
    }
  }

  @Override
  public int insert(TimeBasedResponse timeBasedResponse) {
    // Holds the count from executeUpdate; it stays 0 only if the exception path is taken, and that
    // path throws, so it is never returned as 0 from there.
    int rowsInserted = 0;
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      // LegaQuestionId
      bind(timeBasedResponse.getLegaQuestionId(), 255, ps, bindIndex++, true);
      // IntervalType
      bind(timeBasedResponse.getIntervalType(), 255, ps, bindIndex++, true);
      // FirstCellType
      bind(timeBasedResponse.getFirstCellType(), 255, ps, bindIndex++, true);
      // FirstCellDate
      bind(timeBasedResponse.getFirstCellDate(), 255, ps, bindIndex++, true);
      // LastCellType
      bind(timeBasedResponse.getLastCellType(), 255, ps, bindIndex++, true);
      // LastCellDate
      bind(timeBasedResponse.getLastCellDate(), 255, ps, bindIndex++, true);
      // SpecifiedCells
      bind(timeBasedResponse.getSpecifiedCells(), 255, ps, bindIndex++, true);

      rowsInserted = ps.executeUpdate();
    } catch (Exception e) {
      // On failure the object and message go to standard output with a stack trace from DebugUtil,
      // before the rollback flag is set.
      System.out.println("can't insert " + timeBasedResponse + "\n" + e.getMessage());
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
   * Default implementation to insert an entire set.  This code uses the batch insert feature of JDBC to
   * increase performance.
   * 
   * @see com.melvario.itimpact.data.TimeBasedResponseDbDao#insert(com.melvario.itimpact.data.TimeBasedResponseSet)
   */
  @Override
  public int[] insert(TimeBasedResponseSet timeBasedResponseSet) {
    // One prepared statement is reused for the whole set. Each element's seven values are bound,
    // then queued with addBatch, and a single executeBatch sends them all.
    PreparedStatement ps = null;
    int[] rowsInserted = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      // The iterator is untyped, so each element is cast; any element that is not a
      // TimeBasedResponse fails the whole call through the catch below.
      Iterator iter = timeBasedResponseSet.getAllIter();      
      while (iter.hasNext()) {
        TimeBasedResponse timeBasedResponse = (TimeBasedResponse)iter.next();
        int bindIndex = 1;
        // LegaQuestionId
        bind(timeBasedResponse.getLegaQuestionId(), 255, ps, bindIndex++, true);
        // IntervalType
        bind(timeBasedResponse.getIntervalType(), 255, ps, bindIndex++, true);
        // FirstCellType
        bind(timeBasedResponse.getFirstCellType(), 255, ps, bindIndex++, true);
        // FirstCellDate
        bind(timeBasedResponse.getFirstCellDate(), 255, ps, bindIndex++, true);
        // LastCellType
        bind(timeBasedResponse.getLastCellType(), 255, ps, bindIndex++, true);
        // LastCellDate
        bind(timeBasedResponse.getLastCellDate(), 255, ps, bindIndex++, true);
        // SpecifiedCells
        bind(timeBasedResponse.getSpecifiedCells(), 255, ps, bindIndex++, true);

  
        ps.addBatch();
      }
      // The returned array holds one count per queued row, in iteration order; a failure in any
      // row aborts the call and sets the rollback flag.
      rowsInserted = ps.executeBatch();
    } catch (Exception e) {
      // This path logs, sets the rollback flag of the database context and rethrows.
      System.out.println("can't insert " + timeBasedResponseSet);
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
   * Runs an UPDATE on T_TimeBasedResponse with the given clause and parameters.
   */
  @Override
  public int update(final String updateClause, final String[] params) {
    // The caller's clause is appended directly after the table name, so it must start with SET,
    // e.g. "SET C_a = ? WHERE C_b = ?" with params in the same order. This path sets no timeout
    // and does not touch the rollback flag.
    return getJdbcTemplate().update("UPDATE T_TimeBasedResponse " + updateClause, params); 
  }

  @Override
  public int update(TimeBasedResponse timeBasedResponse) {
    PreparedStatement ps = null;
    int rowsUpdated = 0;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getUpdateSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      // Six SET values are bound first and the key last, matching the placeholder order of
      // getUpdateSql.
      int bindIndex = 1;
      // IntervalType
      bind(timeBasedResponse.getIntervalType(), 255, ps, bindIndex++, true);
      // FirstCellType
      bind(timeBasedResponse.getFirstCellType(), 255, ps, bindIndex++, true);
      // FirstCellDate
      bind(timeBasedResponse.getFirstCellDate(), 255, ps, bindIndex++, true);
      // LastCellType
      bind(timeBasedResponse.getLastCellType(), 255, ps, bindIndex++, true);
      // LastCellDate
      bind(timeBasedResponse.getLastCellDate(), 255, ps, bindIndex++, true);
      // SpecifiedCells
      bind(timeBasedResponse.getSpecifiedCells(), 255, ps, bindIndex++, true);

      // LegaQuestionId
      bind(timeBasedResponse.getLegaQuestionId(), 255, ps, bindIndex++);

      // The count is 0 when no row has the given key; no error is raised for that.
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
   * Hook run before each row is deleted, so dependent rows go first, while the parent still
   * exists.
   */
  protected void deleteDependencies(String LegaQuestionId) {
    // Base implementation does nothing.  Child classes optionally override this to implement good cascading delete 
    // behavior when a local foreign key is a parent/child relationship and the parent is being deleted.
  }

  @Override
  public void delete(String LegaQuestionId) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      // Runs before the connection is obtained; an exception from the hook takes the same
      // rollback-and-rethrow path.
      deleteDependencies(LegaQuestionId);
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      // LegaQuestionId
      bind(LegaQuestionId, 255, ps, bindIndex++);
      // The row count is ignored, so deleting a key that does not exist passes silently.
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
  public void delete(TimeBasedResponse timeBasedResponse) {
    delete(timeBasedResponse.getLegaQuestionId());
  }

  @Override
  public void delete(TimeBasedResponseSet timeBasedResponseSet) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      Iterator iter = timeBasedResponseSet.getAllIter();      
      while (iter.hasNext()) {
        TimeBasedResponse timeBasedResponse = (TimeBasedResponse)iter.next();
        // Dependencies for every element are deleted while the batch is built, all before
        // executeBatch removes any of the parent rows.
        deleteDependencies(timeBasedResponse.getLegaQuestionId());
        int bindIndex = 1;
        // LegaQuestionId
        bind(timeBasedResponse.getLegaQuestionId(), 255, ps, bindIndex++);
  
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
    final StringBuilder sb = new StringBuilder("DELETE FROM T_TimeBasedResponse ");
    // The caller's clause is used verbatim and must carry its own WHERE keyword; an empty clause
    // deletes every row.
    sb.append(whereClause);
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sb.toString());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      // Params are bound as strings at positions 1 to n, so their count must match the
      // placeholders in the clause.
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
      // Logged in finally, so the SQL appears at debug level whether the delete succeeded or
      // failed.
      logger.debug(sb.toString());
    }
  }

  public TimeBasedResponseSet findAll() {
    // Null clause and null params select every row of the table.
    return find(null, null);
  }

  public TimeBasedResponseSet find(String whereClause, String[] params) {
    final long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    // A null clause becomes an empty string, leaving the plain select.
    final String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    TimeBasedResponseSet timeBasedResponseSet = new TimeBasedResponseSet();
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
        TimeBasedResponse timeBasedResponse = new TimeBasedResponse();
        readResult(timeBasedResponse, rs);
        // The set is keyed by LegaQuestionId.
        timeBasedResponseSet.addTimeBasedResponse(timeBasedResponse.getLegaQuestionId(), timeBasedResponse);

        try {
          // Ids that parse as int raise the set's highest id when larger, e.g. rows "7", "12",
          // "abc" leave 12. Non-numeric ids, and numbers outside the int range, throw and are
          // skipped.
          highestId = Integer.parseInt(timeBasedResponse.getLegaQuestionId());
          if (highestId > timeBasedResponseSet.getHighestID()) {
            timeBasedResponseSet.setHighestID(highestId);
          }
        } catch (Exception e) {
          // Failed to parse as an integer.  ok...
        }
      }
      return timeBasedResponseSet;
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
      // The debug line is built in finally, so it is written on failure too: clause, comma-joined
      // params, the set's size, and elapsed milliseconds, e.g. "WHERE C_a = ? 5 # results = 3 took
      // 40".
      final long after = System.currentTimeMillis();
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
      if (timeBasedResponseSet != null) {
        sb.append(" # results = " + timeBasedResponseSet.getLocalHashMap().size());
      }
      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
    }
  }

  /**
   * Same query path as find, but the rows are returned in result-set order, rows sharing a key are
   * all kept, and no highest id is tracked.
   */
  public List<TimeBasedResponse> findList(String whereClause, String[] params) {
    
    final long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

    List<TimeBasedResponse> result = new ArrayList<TimeBasedResponse>();
    
    try {
  
      conn = getConnection();
  
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
  
      if (params != null)
        for (int a = 0; a < params.length; a++) {
          ps.setString(a + 1, params[a]);
        }
      
      rs = ps.executeQuery();
  
      long highestId = 0;
      while (rs.next()) {
        TimeBasedResponse timeBasedResponse = new TimeBasedResponse();
        
        readResult(timeBasedResponse, rs);
        
        result.add(timeBasedResponse);
  
      }
      return result;
      
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
      final long after = System.currentTimeMillis();
  
      StringBuilder sb = new StringBuilder();
      if (whereClause != null) {
        sb.append(whereClause);
        sb.append(" ");
      }
      if (params != null)
        for (int i = 0; i < params.length; i++) {
          if (i > 0)
            sb.append(",");
          sb.append(params[i]);
        }
      if (result != null) {
        sb.append(" # results = " + result.size());
      }
      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
    }
  
  }


  /**
   * Fills the caller's map rather than a new one, without clearing it first. A row whose key is
   * already present replaces the earlier entry through Map.put.
   */
  public long load(Map<String, TimeBasedResponse> map, String whereClause, String[] params) {
    final long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    final String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null)
        for (int a = 0; a < params.length; a++) {
          ps.setString(a + 1, params[a]);
        }
      rs = ps.executeQuery();
      
      // Starts at 0, so the result is 0 when the query returns no rows or no id parses; e.g. ids
      // "3", "x", "10" give 10.
      long currentHighestId = 0;
      while (rs.next()) {
        TimeBasedResponse timeBasedResponse = new TimeBasedResponse();
        readResult(timeBasedResponse, rs);
        map.put(timeBasedResponse.getLegaQuestionId(), timeBasedResponse);
        try {
            // Ids beyond the int range throw NumberFormatException here and, like non-numeric ids,
            // do not count.
            int highestId = Integer.parseInt(timeBasedResponse.getLegaQuestionId());
            if(highestId > currentHighestId){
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
      final long after = System.currentTimeMillis();
      StringBuilder sb = new StringBuilder();
      if (whereClause != null) {
        sb.append(whereClause);
        sb.append(" ");
      }
      if (params != null)
        for (int i = 0; i < params.length; i++) {
          if (i > 0)
            sb.append(",");
          sb.append(params[i]);
        }
      // The logged count is the map's full size, so it includes entries that were in the map
      // before this call.
      if (map != null) {
        sb.append(" # results = " + map.size());
      }
      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
    }
  }

}
