/*
 * Reads and writes rows of T_LegaViewFilterUser, whose rows are identified by the three ids
 * UserId, LegaViewFilterId and TempoUserId. Column names come from getDBColumnName with a "C_"
 * prefix. The select, insert, update and delete strings all list these columns in that same order,
 * and every bind sequence and readResult follow it. Each data method takes a connection, prepares
 * a statement, sets the timeout, binds, executes, and closes everything in finally. On failure the
 * method sets the DatabaseContext rollback flag and rethrows the error wrapped in
 * DatabaseException. The CSV helpers treat the TempoUserIds of one user and filter as a
 * comma-separated list.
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

public class LegaViewFilterUserDatabaseDao  extends DatabaseDao implements LegaViewFilterUserDao {

  private static Logger logger = LoggerFactory.getLogger(LegaViewFilterUserDatabaseDao.class.getName());
	/**
	 * Timeout in seconds, as JDBC setQueryTimeout takes it; every statement in this class gets it.
	 */
	private static int QUERY_TIMEOUT = 70;

  private BaseDatabaseDaoFactory databaseDaoFactory;

  public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    this.databaseDaoFactory = databaseDaoFactory;
  }

  private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    return this.databaseDaoFactory;
  }

  /**
   * Column order here fixes the positions that readResult reads (1 = UserId, 2 = LegaViewFilterId,
   * 3 = TempoUserId), so reordering breaks every reader.
   */
  protected String getSelectSql() {
    StringBuilder sb = new StringBuilder("SELECT ");
      sb.append("T_LegaViewFilterUser.C_" + getDBColumnName("UserId")); 
      sb.append(", T_LegaViewFilterUser.C_" + getDBColumnName("LegaViewFilterId")); 
      sb.append(", T_LegaViewFilterUser.C_" + getDBColumnName("TempoUserId")); 
      sb.append(" FROM T_LegaViewFilterUser ");
      
      // The hint sits right after the table name because callers append their WHERE text after
      // this string.
      if (isMSSQL()) sb.append(" WITH (NOLOCK) ");
    
    return sb.toString();
  }

  /**
   * The placeholder order matches the three binds in both insert methods.
   */
  protected String getInsertSql() {
    StringBuilder sb = new StringBuilder("INSERT INTO T_LegaViewFilterUser (");
    sb.append("C_" + getDBColumnName("UserId")); 
sb.append(", C_" + getDBColumnName("LegaViewFilterId")); 
sb.append(", C_" + getDBColumnName("TempoUserId")); 
      
    sb.append(") VALUES (");
    sb.append("?"); 
sb.append(", ?"); 
sb.append(", ?"); 
      
    sb.append(")");
    return sb.toString();
  }
  /**
   * SET assigns UserId to itself, so only the WHERE clause holds placeholders; the three binds in
   * update(LegaViewFilterUser) fill those three key placeholders in order.
   */
  protected String getUpdateSql() {
    StringBuilder sb = new StringBuilder("UPDATE T_LegaViewFilterUser SET ");
    sb.append("C_" + getDBColumnName("UserId") + " = C_" + getDBColumnName("UserId"));
    
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("UserId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("TempoUserId") + " = ?");
  
  return sb.toString();
  }
  /**
   * Placeholders bind in the same order as in update: UserId, LegaViewFilterId, TempoUserId.
   */
  protected String getDeleteSql() {
    StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterUser ");
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("UserId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("TempoUserId") + " = ?");
      
    return sb.toString();
  }

  public LegaViewFilterUser findById(LegaViewFilterUser key) {
    return findById(key.getUserId(), key.getLegaViewFilterId(), key.getTempoUserId());
  }

  
  /**
   * Returns only the first matching row, or null when the query finds none.
   */
  public LegaViewFilterUser findById(
      String UserId, 
String LegaViewFilterId, 
String TempoUserId) {
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    StringBuilder whereClause = new StringBuilder(" WHERE ");
    whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
    whereClause.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
    whereClause.append(" AND C_" + getDBColumnName("TempoUserId") + " = ?");

    // The WHERE goes after getSelectSql, so on MSSQL it follows the NOLOCK hint.
    String sql = getSelectSql() + " " + whereClause.toString();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(UserId, Types.VARCHAR, ps, bindIndex++);
bind(LegaViewFilterId, 40, ps, bindIndex++);
bind(TempoUserId, Types.VARCHAR, ps, bindIndex++);

      rs = ps.executeQuery();
      if (rs.next()) {
        LegaViewFilterUser local = new LegaViewFilterUser();
        readResult(local, rs);
        return local;
      }
    } catch (Exception e) {
      // The rollback flag is set before rethrowing, so the enclosing context sees the failure even
      // if a caller catches the exception.
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      // Finally also runs on the early return above, closing result set, statement and connection
      // in reverse order of opening.
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
    }

    return null;
  }

  /**
   * Reads columns by position in select order and passes each value through getDBProcessVar; a
   * null result set leaves local unchanged.
   */
  protected void readResult(LegaViewFilterUser local, ResultSet rs) {
    if (rs== null) return;
    try {
      int index = 1; 
    local.UserId = rs.getString(index++);  local.UserId = getDBProcessVar(local.UserId);  
local.LegaViewFilterId = rs.getString(index++);  local.LegaViewFilterId = getDBProcessVar(local.LegaViewFilterId);  
local.TempoUserId = rs.getString(index++);  local.TempoUserId = getDBProcessVar(local.TempoUserId);  
      
    } catch (Exception e) {
      throw new DatabaseException(e);
    }
  }

  /**
   * Returns the executeUpdate row count; a failure prints the row and stack trace to standard
   * output before rethrowing.
   */
  public int insert(LegaViewFilterUser local) {
    PreparedStatement ps = null;
    int rowsInserted = 0;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      // The two outer ids go through bindFk, while LegaViewFilterId uses bind with the extra true
      // flag.
      bindFk(local.getUserId(), Types.VARCHAR,  ps, bindIndex++);
bind(local.getLegaViewFilterId(), 40,  ps, bindIndex++, true);
bindFk(local.getTempoUserId(), Types.VARCHAR,  ps, bindIndex++);

      
      rowsInserted= ps.executeUpdate();
    } catch (Exception e) {
      System.out.println("can't insert " + local + "\n" +e.getMessage());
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
   * All rows go in one batch on one statement; an empty set still runs executeBatch.
   */
  public int[] insert(LegaViewFilterUserSet localSet) {
    PreparedStatement ps = null;
    int[] rowsInserted = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      // Each row is bound on the same statement and queued with addBatch, so the batch runs on one
      // connection.
      Iterator iter = localSet.getAllIter();
      while (iter.hasNext()) {
        LegaViewFilterUser local = (LegaViewFilterUser) iter.next();
        // Reset per row because each batch entry fills the same three placeholders from position
        // 1.
        int bindIndex = 1;
          bindFk(local.getUserId(), Types.VARCHAR,  ps, bindIndex++);
bind(local.getLegaViewFilterId(), 40,  ps, bindIndex++, true);
bindFk(local.getTempoUserId(), Types.VARCHAR,  ps, bindIndex++);

        
        ps.addBatch();
      }
      // Returns one count per queued row, in iteration order.
      rowsInserted = ps.executeBatch();
    } catch (Exception e) {
      System.out.println("can't insert " + localSet);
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
   * setWhereClause is appended as is after the table name, so it must start with its own SET and
   * optional WHERE; params fill its placeholders in order through getJdbcTemplate.
   */
  public int update(String setWhereClause, String[] params) {
    return getJdbcTemplate().update(
        "UPDATE T_LegaViewFilterUser " + setWhereClause, params );
  }

  /**
   * Returns how many rows match the three key values, 0 when none match.
   */
  public int update(LegaViewFilterUser local) {
    PreparedStatement ps = null;
    int rowsUpdated = 0;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getUpdateSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(local.getUserId(), Types.VARCHAR, ps, bindIndex++);
bind(local.getLegaViewFilterId(), 40, ps, bindIndex++);
bind(local.getTempoUserId(), Types.VARCHAR, ps, bindIndex++);

      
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
   * Hook run before each row is deleted; here it does nothing.
   */
  protected void deleteDependencies(String UserId, String LegaViewFilterId, String TempoUserId) {
    // allow subclass to implement
  }

  public void delete(String UserId, String LegaViewFilterId, String TempoUserId) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      // Dependents are removed before the connection is opened; a failure there also sets the
      // rollback flag.
      deleteDependencies(UserId, LegaViewFilterId, TempoUserId);

      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(UserId, Types.VARCHAR, ps, bindIndex++);
bind(LegaViewFilterId, 40, ps, bindIndex++);
bind(TempoUserId, Types.VARCHAR, ps, bindIndex++);

        ps.executeUpdate();
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
  }

  public void delete(LegaViewFilterUser local) {
    delete(local.getUserId(), local.getLegaViewFilterId(), local.getTempoUserId());
  }

  /**
   * deleteDependencies runs per row while the batch is built, so every dependent delete finishes
   * before any batched row delete runs.
   */
  public void delete(LegaViewFilterUserSet localSet) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      Iterator iter = localSet.getAllIter();
      while (iter.hasNext()) {
        LegaViewFilterUser local = (LegaViewFilterUser) iter.next();
        deleteDependencies(local.getUserId(), local.getLegaViewFilterId(), local.getTempoUserId());
        int bindIndex = 1;
        bind(local.getUserId(), Types.VARCHAR, ps, bindIndex++);
bind(local.getLegaViewFilterId(), 40, ps, bindIndex++);
bind(local.getTempoUserId(), Types.VARCHAR, ps, bindIndex++);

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
   * whereClause is appended raw after the table name, and params bind as strings at positions
   * 1..n; null params bind nothing.
   */
  public void  delete(String whereClause, String[] params) {
    StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterUser ");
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
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
      // Logged in finally, so the SQL shows in the debug log even when the delete fails.
      logger.debug(sb.toString());
    }
  }

public void deleteTempoUserIds(String UserId, String LegaViewFilterId) {
    // Removes every TempoUserId row for this user and filter, whatever its value.
    delete(" WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("LegaViewFilterId") + " = ?", new String[] {UserId, LegaViewFilterId});
}

/**
 * TempoUserIds is a comma-separated list; empty entries such as in "a,,b" or a trailing comma are
 * skipped. A failed insert, for example a duplicate key, is rethrown and the rest are not inserted. A
 * null list throws NullPointerException.
 */
public void insertTempoUserIds(String UserId, String LegaViewFilterId, String TempoUserIds) {
  // split drops trailing empty strings but keeps a leading one, so ",a" gives "" and "a", and the
  // loop below skips the "".
  String[] data = TempoUserIds.split(",");
  for (int i=0; i<data.length; i++) {
      if (data[i].length() == 0) continue;
      LegaViewFilterUser local = new LegaViewFilterUser();
      local.setUserId(UserId);
	  local.setLegaViewFilterId(LegaViewFilterId);
	  local.setTempoUserId(data[i]);
	  try {
          // Each id goes through insert(local), so each row uses its own connection and statement.
          insert(local);
	  } catch (DatabaseException e) {
	      throw e;
	  }
  }
}

public void updateTempoUserIds(String UserId, String LegaViewFilterId, String TempoUserIds) {
  // Just delete then re-insert....
  delete(" WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("LegaViewFilterId") + " = ?", new String[] {UserId, LegaViewFilterId});
  // Deleting first means the stored ids become the new list: old "a,b" with new "b,c" deletes a
  // and b, then inserts b and c.
  insertTempoUserIds(UserId, LegaViewFilterId, TempoUserIds);
}

/**
 * Joins TempoUserId values in result order with commas and no trailing comma; rows "a","b" give
 * "a,b", and no rows give "".
 */
public String getTempoUserIdAsCsv(String UserId, String LegaViewFilterId) {

    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("C_" + getDBColumnName("TempoUserId")); 
    sb.append(" FROM T_LegaViewFilterUser WHERE ");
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
      while (rs.next()) {
          if (result.length() > 0) result.append(",");
          result.append(rs.getString(1));
      }
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
    }

    return result.toString();
  }

public LegaViewFilterUserSet findAll() {
  // Two nulls reach find, which then runs the bare select over the whole table.
  return find(null, null);
}

  /**
   * A null whereClause selects all rows. Rows go into the set keyed by UserId, LegaViewFilterId
   * and TempoUserId, so each row keeps its own entry.
   */
  public LegaViewFilterUserSet find(String whereClause, String[] params) {
    // Start time for the elapsed milliseconds written to the debug log.
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    String sql = getSelectSql() + " " + (whereClause == null? "":whereClause);

    LegaViewFilterUserSet localSet = new LegaViewFilterUserSet();
    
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
        LegaViewFilterUser local = new LegaViewFilterUser();
        readResult(local, rs);
        // Keys join the three ids with commas; user "u", filter "7", tempo "t" gives "u,7,t".
        localSet.addLegaViewFilterUser(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getTempoUserId(), local);

        // Try to parse the Id and track it
        
        try {
          // Only ids that parse as int count toward the highest id: "7", "12" and "x" give 12, and
          // "x" is skipped.
          int thisId = Integer.parseInt(local.getLegaViewFilterId());
          if (thisId > localSet.getHighestID()) {
            localSet.setHighestID(thisId);
          }
        } catch (Exception e) {} // Do nothing if can't be parsed..
      }
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
      // The summary is logged in finally, so it appears after failures as well: where text,
      // params, result count and elapsed milliseconds.
      long after = System.currentTimeMillis();
      StringBuilder sb = new StringBuilder();
      if (whereClause != null) {
        sb.append(whereClause);
        sb.append(" ");
      }
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          if (i > 0) sb.append(",");
          sb.append(params[i]);
        }
      }
      if (localSet != null) {
        sb.append(" # results = " + localSet.getLocalHashMap().size());
      }
     sb.append(" took " + (after - before));
     logger.debug(sb.toString());
    }

    return localSet;
  }

 public List<LegaViewFilterUser> findList(String whereClause, String[] params) {
   long before = System.currentTimeMillis();
   PreparedStatement ps = null;
   ResultSet rs = null;
   Connection conn = null;
   // Runs the same query as find but keeps rows in a list in result order, without keys or
   // highest-id tracking.
   String sql = getSelectSql() + " " + (whereClause == null? "":whereClause);

  List<LegaViewFilterUser> resultSetList = new ArrayList<LegaViewFilterUser>();
   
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
       LegaViewFilterUser local = new LegaViewFilterUser();
       readResult(local, rs);
       resultSetList.add(local);
     }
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
         if (i > 0) sb.append(",");
         sb.append(params[i]);
       }
     }
     if (resultSetList != null) {
       sb.append(" # results = " + resultSetList.size());
     }
    sb.append(" took " + (after - before));
    logger.debug(sb.toString());
   }

   return resultSetList;
 }


 /**
  * Fills localMap keyed as in find and returns the largest numeric id seen, or 0 for no rows.
  */
 public long load(Map<String, LegaViewFilterUser> localMap, String whereClause, String[] params) {
   long before = System.currentTimeMillis();
   PreparedStatement ps = null;
   ResultSet rs = null;
   Connection conn = null;
   // Entries already in localMap stay; rows with the same key replace them.
   String sql = getSelectSql() + " " + (whereClause == null? "":whereClause);
   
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
       LegaViewFilterUser local = new LegaViewFilterUser();
       readResult(local, rs);
       localMap.put(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getTempoUserId(), local);

       try {
         // Tracks the highest parsed LegaViewFilterId in a local that is returned, instead of on a
         // set as find does.
         int thisId = Integer.parseInt(local.getLegaViewFilterId());
         if (thisId > currentHighestId) {
           currentHighestId = thisId;
         }
       } catch (NumberFormatException e) {
         // non-numeric ids do not count toward the highest id
       }
     }
     // Returning from inside try still runs the finally block, so the log line is written before
     // the value reaches the caller.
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
         if (i > 0) sb.append(",");
         sb.append(params[i]);
       }
     }
     if (localMap != null) {
       // The count is the whole map's size, so it includes entries that were in localMap before
       // the call.
       sb.append(" # results = " + localMap.size());
     }
    sb.append(" took " + (after - before));
    logger.debug(sb.toString());
   }
 }

 
}
