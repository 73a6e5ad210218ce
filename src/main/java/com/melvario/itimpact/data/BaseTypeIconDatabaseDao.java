/*
 * Maps TypeIcon objects to rows of the T_TypeIcon table, which has a TypeId key column plus IconId
 * and StackLevel columns. Each statement is built as text from getDBColumnName. Each hand-written
 * JDBC method follows the same path: take a connection, prepare the statement, set the timeout,
 * bind values by position, and execute. In a finally block it closes the result set and statement
 * and releases the connection. On any exception these methods set the rollback flag on
 * DatabaseContext and rethrow it wrapped in DatabaseException. The find, findList and load readers
 * share one query shape (select clause plus caller text) and log their filter, parameters, result
 * count and elapsed milliseconds at debug level.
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
 * Subclasses can replace the protected SQL builders, readResult or deleteDependencies. The public
 * methods pick up those overrides because they call these hooks rather than holding their own SQL.
 */
public abstract class BaseTypeIconDatabaseDao extends DatabaseDao implements TypeIconDbDao {

  private static Logger logger = LoggerFactory.getLogger(BaseTypeIconDatabaseDao.class.getName());  
  private BaseDatabaseDaoFactory databaseDaoFactory;
  public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    this.databaseDaoFactory = databaseDaoFactory;
  }
  private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    return this.databaseDaoFactory;
  }

  /**
   * Passed to setQueryTimeout, so it is in seconds, and it applies to every statement this class
   * prepares itself; the JdbcTemplate update path does not use it.
   */
  private static int QUERY_TIMEOUT = 70;

  /**
   * Builds and returns select clause SQL for retrieving TypeIcon
   */
  protected String getSelectSql() {
    // The column order TypeId, IconId, StackLevel is the positional contract readResult relies on,
    // so reordering here means reordering there too.
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("T_TypeIcon." + "C_" + getDBColumnName("TypeId"));
    sb.append(", T_TypeIcon." + "C_" + getDBColumnName("IconId"));
    sb.append(", T_TypeIcon." + "C_" + getDBColumnName("StackLevel"));
    sb.append(" FROM T_TypeIcon ");
    // On SQL Server the table hint sits right after the table name, which is why every reader
    // appends its WHERE text after this string rather than before it.
    if (isMSSQL()) {
      sb.append(" WITH (NOLOCK) ");
    }
    return sb.toString();
  }

  /**
   * Builds and returns insert SQL for TypeIcon
   */
  protected String getInsertSql() {
    // Both insert methods bind their placeholders in this same TypeId, IconId, StackLevel order.
    StringBuilder sb = new StringBuilder("INSERT INTO T_TypeIcon (");
    sb.append("C_" + getDBColumnName("TypeId"));
    sb.append(", C_" + getDBColumnName("IconId"));
    sb.append(", C_" + getDBColumnName("StackLevel"));
    sb.append(") VALUES (");
    sb.append("?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(")");
    return sb.toString();
  }

  /**
   * Builds and returns update SQL for TypeIcon
   */
  protected String getUpdateSql() {
    // The key comes last, so update(TypeIcon) binds IconId, then StackLevel, then TypeId; the
    // TypeId of an existing row is never changed by this statement.
    StringBuilder sb = new StringBuilder("UPDATE T_TypeIcon SET ");
    sb.append("C_" + getDBColumnName("IconId") + " = ?");
    sb.append(", C_" + getDBColumnName("StackLevel") + " = ?");
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("TypeId") + " = ?");
    return sb.toString();
  }

  /**
   * Builds and returns delete SQL for TypeIcon
   */
  protected String getDeleteSql() {
    // Shared by delete(String) and delete(TypeIconSet), which each bind only the single TypeId
    // placeholder.
    StringBuilder sb = new StringBuilder("DELETE FROM T_TypeIcon ");
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("TypeId") + " = ?");
    return sb.toString();
  }

  @Override
  public TypeIcon findById(TypeIcon typeIcon) {
    // Only the argument's TypeId is used; a null typeIcon throws NullPointerException here before
    // any connection is taken.
    return findById(typeIcon.getTypeId());
  }

  @Override
  public TypeIcon findById(String TypeId) {
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    // The resulting SQL is select clause, optional table hint, then this WHERE with one
    // placeholder.
    StringBuilder whereClause = new StringBuilder(" WHERE ");
    whereClause.append("C_" + getDBColumnName("TypeId") + " = ?");
    String sql = getSelectSql() + " " + whereClause.toString();

    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      bind(TypeId, 12, ps, bindIndex++);
      rs = ps.executeQuery();
      // Only the first matching row is read, and null is returned when no row matches; the finally
      // block still closes everything after either return.
      if (rs.next()) {
        TypeIcon local = new TypeIcon();
        readResult(local, rs);
        return local;
      } else {
        return null;
      }
    } catch (Exception e) {
      // The flag is set before wrapping so the surrounding transaction is marked for rollback even
      // when the caller catches the DatabaseException.
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
    }
  }

  /**
   * Reads the results of a search into a TypeIcon
   * 
   * @param typeIcon
   *          TypeIcon to hold the resultset read from the database
   * @param rs
   *          Reference to the resultset
   */
  protected void readResult(TypeIcon typeIcon, ResultSet rs) {
    // A null result set leaves the target object unchanged rather than failing.
    if (rs == null) {
      return;
    }
    try {
      // Columns are read by position 1 to 3, matching getSelectSql. Each raw value passes through
      // getDBProcessVar before it is stored directly in the object's fields.
      int index = 1;
      typeIcon.TypeId = rs.getString(index++);
      typeIcon.TypeId = getDBProcessVar(typeIcon.TypeId);      
      typeIcon.IconId = rs.getString(index++);
      typeIcon.IconId = getDBProcessVar(typeIcon.IconId);      
      typeIcon.StackLevel = rs.getString(index++);
        
      typeIcon.StackLevel = getDBProcessVar(typeIcon.StackLevel);      

    } catch (Exception e) {
      // No rollback flag is set here; because the calling readers catch Exception, they set the
      // flag and wrap this exception a second time.
      throw new DatabaseException(e);
    }
  }

  @Override
  public int insert(TypeIcon typeIcon) {
    PreparedStatement ps = null;
    int rowsInserted = 0;
    Connection conn = null;
    try {
      conn = getConnection();

      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      bind(typeIcon.getTypeId(), 12, ps, bindIndex++, true);
      bind(typeIcon.getIconId(), 12, ps, bindIndex++, true);
      bind(typeIcon.getStackLevel(), 12, ps, bindIndex++, true);
      rowsInserted = ps.executeUpdate();
    } catch (Exception e) {
      // Writes the object and message, plus a DebugUtil stack trace, to standard output before
      // flagging rollback.
      System.out.println("can't insert " + typeIcon + "\n" + e.getMessage());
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
   * All rows go through one prepared statement as a single batch, and the returned array holds one
   * update count per object. This path sets the rollback flag on failure.
   */
  @Override
  public int[] insert(TypeIconSet set) {
    PreparedStatement ps = null;
    int[] rowsInserted = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      // The iteration order of getAllIter decides the order of the counts in the returned array.
      Iterator iter = set.getAllIter();
      while (iter.hasNext()) {
        TypeIcon typeIcon = (TypeIcon) iter.next();
        // bindIndex restarts at 1 for each object because addBatch captures the current parameter
        // values and the next object overwrites the same positions.
        int bindIndex = 1;
        bind(typeIcon.getTypeId(), 12, ps, bindIndex++, true);
        bind(typeIcon.getIconId(), 12, ps, bindIndex++, true);
        bind(typeIcon.getStackLevel(), 12, ps, bindIndex++, true);
        ps.addBatch();
      }
      rowsInserted = ps.executeBatch();
    } catch (Exception e) {
      System.out.println("can't insert " + set );
      DebugUtil.printStackTrace(System.out);
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
    return rowsInserted;
  }
  
  @Override
  public int update(String updateClause, String[] params) {
    // The caller supplies all text after the table name, both the SET and the WHERE parts, and the
    // values for its placeholders. This path skips the timeout and does not set the rollback flag
    // itself.
    return getJdbcTemplate().update("UPDATE T_TypeIcon " + updateClause, params);
  }

  @Override
  public int update(TypeIcon typeIcon) {
    PreparedStatement ps = null;
    int rowsUpdated = 0;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getUpdateSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      // The two SET values go first and the key goes last, as getUpdateSql requires; the result is
      // 0 when no row has this TypeId.
      bind(typeIcon.getIconId(), 12, ps, bindIndex++, true);
      bind(typeIcon.getStackLevel(), 12, ps, bindIndex++, true);
      bind(typeIcon.getTypeId(), 12, ps, bindIndex++);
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
   * Runs before the row's own DELETE. In delete(String) it runs inside the try, so an exception it
   * throws also flags rollback and is wrapped.
   */
  protected void deleteDependencies(String TypeId) {
    /**
     * Handle Foreign Key Constraints here
     */
  }

  @Override
  public void delete(String TypeId) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      deleteDependencies(TypeId);
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      bind(TypeId, 12, ps, bindIndex++);
      // The affected-row count is ignored, so deleting a TypeId that does not exist completes
      // without error.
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
  public void delete(TypeIcon typeIcon) {
    delete(typeIcon.getTypeId());
  }

  @Override
  public void delete(TypeIconSet set) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      Iterator iter = set.getAllIter();
      while (iter.hasNext()) {
        TypeIcon typeIcon = (TypeIcon) iter.next();
        // Dependencies for every element are handled while the batch is being built, so all of
        // them run before any row in the batch is actually deleted.
        deleteDependencies(typeIcon.getTypeId());
        int bindIndex = 1;
        bind(typeIcon.getTypeId(), 12, ps, bindIndex++);
        ps.addBatch();
      }
      /*
       * Since we are deleting, no need to check returned rows
       */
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
    // whereClause is appended verbatim and should begin with WHERE; an empty string produces a
    // DELETE with no condition, which removes every row.
    StringBuilder sb = new StringBuilder("DELETE FROM T_TypeIcon ");
    sb.append(whereClause);

    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sb.toString());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      // Parameters are bound as strings at positions 1 to n in array order; a null array means the
      // clause has no placeholders.
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          ps.setString((i + 1), params[i]);
        }
      }
      ps.executeUpdate();
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
      // Logged from finally, so the SQL appears at debug level even when the delete failed.
      logger.debug(sb.toString());
    }
  }

  public TypeIconSet findAll() {
    // With no clause and no parameters the bare select runs, returning every row.
    return find(null, null);
  }

  public TypeIconSet find(String whereClause, String[] params) {

    // -- profiling db stuff 
    long before = System.currentTimeMillis();
    
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    // A null whereClause yields the plain select; otherwise the caller's text, such as a WHERE or
    // ORDER BY, follows the select clause and table hint.
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    // Created before the try so the finally block can report its size even when the query fails
    // partway.
    TypeIconSet set = new TypeIconSet();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          ps.setString((i + 1), params[i]);
        }
      }
      rs = ps.executeQuery();
      long highestId = 0L;
      while (rs.next()) {
        TypeIcon local = new TypeIcon();
        readResult(local, rs);
        set.addTypeIcon(local.getTypeId(), local);
        try
        {
          // Numeric ids raise the set's highest ID when they exceed it. For example, ids "3", "17"
          // and "abc" leave it at 17, because parsing "abc" throws and the exception is swallowed.
          highestId = Integer.parseInt(local.getTypeId());
          if (highestId > set.getHighestID()) {
            set.setHighestID(highestId);
          }
        }
        catch (Exception e)
        {
          // -- not all objects have an integer id ... which is OK ...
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
      
      // -- profiling db stuff 

      long after = System.currentTimeMillis();
      // Builds a debug line such as "WHERE ... = ? 7 # results = 1 took 12": the clause, a space,
      // the parameters joined by commas, the count and the elapsed milliseconds.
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
      sb.append(" took " + (after-before));
      logger.debug(sb.toString());
      
      // -- end
      
    }
  }

  /**
   * Runs the same query as find but keeps every row in result-set order, with no keying by TypeId
   * and no highest-ID tracking.
   */
  public List<TypeIcon> findList(String whereClause, String[] params) {

    // -- profiling db stuff 
    long before = System.currentTimeMillis();
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    List<TypeIcon> result = new ArrayList<TypeIcon>();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          ps.setString((i + 1), params[i]);
        }
      }
      rs = ps.executeQuery();
      long highestId = 0L;
      while (rs.next()) {
        TypeIcon local = new TypeIcon();
        readResult(local, rs);
        result.add(local);
      }
      // An empty list, not null, is returned when nothing matches.
      return result;
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
      
      // -- profiling db stuff 

      long after = System.currentTimeMillis();
      // Same log format as find, with the list size as the result count.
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
      sb.append(" took " + (after-before));
      logger.debug(sb.toString());
      
      // -- end
      
    }
  }

  /**
   * This method will use the incoming HashMap to add the objects which are
   * found. Returns the highestID encountered.
   */
  public long load(Map<String, TypeIcon> map, String whereClause, String[] params) {

    // -- profiling db stuff 
    long before = System.currentTimeMillis();
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    // Query text and parameter binding are the same as in find; the rows are written into the
    // caller's map instead of a new set.
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          ps.setString((i + 1), params[i]);
        }
      }
      rs = ps.executeQuery();
      long currentHighestId = 0L;
      while (rs.next()) {
        TypeIcon local = new TypeIcon();
        readResult(local, rs);
        // Since currentHighestId starts at 0, the result is 0 when nothing matches or every id is
        // zero, negative or non-numeric.
        map.put(local.getTypeId(), local);
        try
        {
            // Integer.parseInt also rejects ids outside the int range, so an id like "3000000000"
            // is skipped as if it were non-numeric.
            int highestId = Integer.parseInt(local.getTypeId());
            if (highestId > currentHighestId) {
              currentHighestId = highestId; 
          }
        }
        catch (NumberFormatException e)
        {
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
      
      // -- profiling db stuff 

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
      // The size counts entries that were already in the map before the call, so the logged count
      // can be larger than the number of rows read.
      if (map != null) {
        sb.append(" # results = " + map.size());
    }
      sb.append(" took " + (after-before));
      logger.debug(sb.toString());
      
      // -- end
      
    }
  }
}
