/*
 * Provides read, insert, update and delete access to the T_TaskPriority table, whose two columns
 * hold a priority id and a priority name, building SQL text from column names resolved through
 * getDBColumnName. Most operations open a connection, prepare a statement with QUERY_TIMEOUT, bind
 * values, execute, and then close the result set and statement and release the connection in a
 * finally block. When any of these fails, the shared DatabaseContext is marked for rollback and
 * the error is rethrown wrapped in DatabaseException. Rows become TaskPriority objects through
 * readResult, which depends on the column order fixed by getSelectSql. The find, findList and load
 * methods also write the filter, the parameters, the result count and the elapsed milliseconds to
 * the debug log.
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
 * Abstract base for the TaskPriorityDbDao contract, built on inherited helpers such as
 * getConnection, bind, closeStatement and releaseConnection.
 */
public abstract class BaseTaskPriorityDatabaseDao extends DatabaseDao implements TaskPriorityDbDao {
    // query timeout in seconds
  private static int QUERY_TIMEOUT = 70;
  private static Logger logger = LoggerFactory.getLogger(BaseTaskPriorityDatabaseDao.class.getName());

  private BaseDatabaseDaoFactory databaseDaoFactory;

  public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    this.databaseDaoFactory = databaseDaoFactory;
  }

  private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    return databaseDaoFactory;
  }

    /****** Generic data access methods*********/

  protected String getSelectSql() {
    // The select list must stay in the order PriorityId, PriorityName, because readResult reads
    // columns by position 1 and 2; the trailing space after the table name lets callers append a
    // WHERE clause directly.
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("T_TaskPriority.C_"+getDBColumnName("PriorityId"));
    sb.append(", T_TaskPriority.C_"+getDBColumnName("PriorityName"));
    sb.append(" FROM T_TaskPriority ");
    // On SQL Server the NOLOCK table hint must sit right after the table name and before any WHERE
    // clause a caller appends, so it is added here rather than in the callers.
    if(isMSSQL())
    	sb.append(" WITH (NOLOCK) ");
    return sb.toString();
  }

  protected String getInsertSql() {
    // Placeholders are id first and name second, matching the bind order in both insert methods.
    StringBuilder sb = new StringBuilder("INSERT INTO T_TaskPriority (");
    sb.append("C_"+getDBColumnName("PriorityId"));
    sb.append(", C_"+getDBColumnName("PriorityName"));
    sb.append(") VALUES (");
    sb.append("?");
    sb.append(", ?");
    sb.append(")");
    return sb.toString();
  }

  /**
   * The name placeholder comes before the id placeholder, so update(TaskPriority) binds the name
   * at index 1 and the id at index 2.
   */
  protected String getUpdateSql() {
    StringBuilder sb = new StringBuilder("UPDATE T_TaskPriority SET ");
    sb.append("C_"+getDBColumnName("PriorityName")+" = ?");
    sb.append(" WHERE ");
    sb.append("C_"+getDBColumnName("PriorityId")+" = ?");
    return sb.toString();
  }

  /**
   * Shared by delete(String) and delete(TaskPrioritySet); exactly one placeholder, the id.
   */
  protected String getDeleteSql() {
    StringBuilder sb = new StringBuilder("DELETE FROM T_TaskPriority ");
    sb.append(" WHERE ");
    sb.append("C_"+getDBColumnName("PriorityId")+" = ?");
    return sb.toString();
  }

  @Override
  public TaskPriority findById(TaskPriority m) {
    // Delegates to the id lookup; a null argument throws NullPointerException before any database
    // work.
    return findById(m.getPriorityId());
  }

  @Override
  public TaskPriority findById(String PriorityId) {
    // Returns the row whose id matches, or null when there is none; the finally block releases all
    // resources before either result reaches the caller.
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;

    StringBuilder whereClause = new StringBuilder(" WHERE ");
    whereClause.append("C_"+getDBColumnName("PriorityId")+ " = ?");

    // Produces the select text followed by " WHERE C_<resolved id column> = ?", with one bind
    // position.
    String sql = getSelectSql() + " " + whereClause.toString();

    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(PriorityId, Types.VARCHAR, ps, bindIndex++);

      // execute the statement
      rs = ps.executeQuery();

      // there should be at most 1 row
      if (rs.next()) {
        // Only the first row is read; any further rows are ignored.
        TaskPriority m = new TaskPriority();
        readResult(m, rs);
        return m;
      }

    } catch (Exception e) {
      // Every catch block here flags the shared transaction for rollback before rethrowing, so the
      // caller's transaction is rolled back even if it catches the exception.
      DatabaseContext.setRollback(Boolean.TRUE); // rollback the transaction
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
    }

    return null;
  }

  /**
   * Reads by column position, stores each raw value through getDBProcessVar directly into the
   * object's fields, and leaves m untouched when rs is null; this method does not set the rollback
   * flag itself.
   */
  protected void readResult(TaskPriority m, ResultSet rs) {
    if (rs == null) return;
    try {
      int index = 1;
      m.PriorityId = rs.getString(index++);
      m.PriorityId = getDBProcessVar(m.PriorityId);
      m.PriorityName = rs.getString(index++);
      m.PriorityName = getDBProcessVar(m.PriorityName);
    } catch (Exception e) {
      throw new DatabaseException(e);
    }
  }

  @Override
  public int insert(TaskPriority m) {
    PreparedStatement ps = null;
    int rowsInserted = 0;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      // Bind order must match the placeholder order in getInsertSql.
      bind(m.getPriorityId(), Types.VARCHAR, ps, bindIndex++, true);
      bind(m.getPriorityName(), 50, ps, bindIndex++, true);

      rowsInserted = ps.executeUpdate();
    } catch (Exception e) {
      System.out.println("can't insert " + m + "\n" + e.getMessage());
      DebugUtil.printStackTrace(System.out);
      DatabaseContext.setRollback(Boolean.TRUE); // rollback the transaction
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
    return rowsInserted;
  }

  @Override
  public int[] insert(TaskPrioritySet set) {
    PreparedStatement ps = null;
    int[] rowsInserted = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      for (Iterator iter = set.getAllIter(); iter.hasNext(); ) {
        // Elements are cast to TaskPriority, so any other element type fails here and is wrapped
        // in DatabaseException.
        TaskPriority m = (TaskPriority) iter.next();
        int bindIndex = 1;
        bind(m.getPriorityId(), Types.VARCHAR, ps, bindIndex++, true /*insert*/);
        bind(m.getPriorityName(), 50, ps, bindIndex++, true /*insert*/);

        ps.addBatch();
      }
      rowsInserted = ps.executeBatch();
    } catch (Exception e) {
      System.out.println("can't insert " + set);
      DebugUtil.printStackTrace(System.out);
      DatabaseContext.setRollback(Boolean.TRUE); // rollback the transaction
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
    return rowsInserted;
  }

  @Override
  public int update(String updateClause, String[] params) {
    // The clause is appended verbatim after "UPDATE T_TaskPriority ", so it must begin with SET;
    // params are bound positionally by the JDBC template, with no timeout, rollback flag or
    // DatabaseException wrapping from this class.
    return getJdbcTemplate().update("UPDATE T_TaskPriority "+updateClause, params);
  }

  @Override
  public int update(TaskPriority m) {
    PreparedStatement ps = null;
    int rowsUpdated = 0;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getUpdateSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(m.getPriorityName(), 50, ps, bindIndex++, true);
      bind(m.getPriorityId(), Types.VARCHAR, ps, bindIndex++);

      rowsUpdated = ps.executeUpdate();
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE); // rollback the transaction
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
    return rowsUpdated;
  }

    /**
     * Runs before the row itself is deleted; it does nothing here, and subclasses can override it
     * to remove rows that reference the priority.
     */
    protected void deleteDependencies(String PriorityId) {
    // nothing to delete
  }

  @Override
  public void delete(String PriorityId) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      // Dependencies are removed before a connection is taken for the main delete, and a failure
      // there skips the delete and takes the rollback path.
      deleteDependencies(PriorityId);

      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind(PriorityId, Types.VARCHAR, ps, bindIndex++);
      // The affected-row count is discarded, so deleting an id that does not exist is not an
      // error.
      ps.executeUpdate();
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE); // rollback the transaction
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
  }

  @Override
  public void delete(TaskPriority m) {
    delete(m.getPriorityId());
  }

  @Override
  public void delete(TaskPrioritySet set) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      for (Iterator iter = set.getAllIter(); iter.hasNext(); ) {
        TaskPriority m = (TaskPriority) iter.next();
        deleteDependencies(m.getPriorityId());
        int bindIndex = 1;
        bind(m.getPriorityId(), Types.VARCHAR, ps, bindIndex++);
        ps.addBatch();
      }
      ps.executeBatch();
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE); // rollback the transaction
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
  }

  @Override
  public void delete(String whereClause, String[] params) {
    StringBuilder sb = new StringBuilder("DELETE FROM T_TaskPriority ");
    sb.append(whereClause);

    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sb.toString());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null)
        for (int i = 0; i < params.length; i++)
          ps.setString(i + 1, params[i]);

      ps.executeUpdate();
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE); // rollback the transaction

      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
      // Logged in finally, so the statement text is recorded whether or not the delete succeeded.
      logger.debug(sb.toString());
    }
  }

  public TaskPrioritySet findAll() {
    // With no clause and no params the plain select runs, returning every row.
    return find(null, null);
  }

  /**
   * Collects matching rows into a TaskPrioritySet keyed by id and raises the set's highest id to
   * the largest numeric id read.
   */
  public TaskPrioritySet find(String whereClause, String[] params) {
  long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    TaskPrioritySet s = new TaskPrioritySet();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null)
        for (int i = 0; i < params.length; i++)
          ps.setString(i + 1, params[i]);

      // execute the statement
      rs = ps.executeQuery();
      long highestId = 0;
      // read the results back
      while (rs.next()) {
        TaskPriority m = new TaskPriority();
        readResult(m, rs);
        s.addTaskPriority(m.getPriorityId(), m);

        try{
          // Ids that do not parse as int are skipped by the empty catch; for ids "3", "12" and
          // "abc" the set's highest id becomes 12, provided its starting value is lower.
          highestId = Integer.parseInt(m.getPriorityId());
          if(highestId > s.getHighestID()) s.setHighestID(highestId);
        } catch(Exception e) {}
      }
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE); // rollback the transaction
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
      // The debug line is built in finally, so it is written even when the query fails, in the
      // form "<clause> <p1>,<p2> # results = N took M".
      long after = System.currentTimeMillis();
      StringBuilder sb = new StringBuilder();
      if (whereClause!= null){
      	sb.append(whereClause);
      	sb.append(" ");
      }
      if (params != null){
        for (int i = 0; i < params.length; i++){
          if(i > 0) sb.append(",");
          sb.append(params[i]);
        }
      }
     if (s != null)
    	 sb.append(" # results = " + s.getLocalHashMap().size());
      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
    }
    return s;
  }

  /**
   * Same query and binding as find, but rows are kept in result-set order in a list, and a
   * repeated id yields separate entries.
   */
  public List<TaskPriority> findList(String whereClause, String[] params) {
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    List<TaskPriority> result = new ArrayList<TaskPriority>();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null)
        for (int i = 0; i < params.length; i++)
          ps.setString(i + 1, params[i]);

      // execute the statement
      rs = ps.executeQuery();
      long highestId = 0;

      // read the results back
      while (rs.next()) {
        TaskPriority m = new TaskPriority();
        readResult(m, rs);
        result.add(m);
      }
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE); // rollback the transaction
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
      long after = System.currentTimeMillis();
      StringBuilder sb = new StringBuilder();
	  if (whereClause!= null){
	  	sb.append(whereClause);
	  	sb.append(" ");
	  }
	  if (params != null){
	    for (int i = 0; i < params.length; i++){
	      if(i > 0) sb.append(",");
	      sb.append(params[i]);
	    }
	  }
	  if (result != null)
		  sb.append(" # results = " + result.size());
	  sb.append(" took " + (after - before));
	  logger.debug(sb.toString());
    }
    return result;
  }

    /**
     * Adds each row to the caller's map under its id, so an existing entry or an earlier row with
     * the same id is replaced, and returns the largest numeric id among the rows this query read,
     * or 0 when none parse.
     */
    public long load(Map<String, TaskPriority> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null)
                for (int i = 0; i < params.length; i++)
                    ps.setString(i + 1, params[i]);

            // execute the statement
            rs = ps.executeQuery();
            long currentHighestId = 0;

            // read the results back
            while (rs.next()) {
                TaskPriority m = new TaskPriority();
                readResult(m, rs);

                map.put(m.getPriorityId(), m);
                try {
                    // For ids "2", "7" and "A" the result is 7; an id too large for int, such as
                    // "3000000000", also throws NumberFormatException and is skipped.
                    int highestId = Integer.parseInt(m.getPriorityId());
                    if(highestId > currentHighestId) currentHighestId = highestId;
                } catch (NumberFormatException e) {
                    // non-numeric ids do not count toward the highest id
                }
            }
            // The finally block still runs its cleanup and logging before this value reaches the
            // caller.
            return currentHighestId;
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE); // rollback the transaction
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause!= null){
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null){
                for (int i = 0; i < params.length; i++){
                    if(i > 0) sb.append(",");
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
