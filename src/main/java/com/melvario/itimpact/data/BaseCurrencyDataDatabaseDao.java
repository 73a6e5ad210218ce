/*
 * Reads and writes rows of the T_CurrencyData table, whose only column is the CurrencyId key. Each
 * operation builds its SQL from the get*Sql builders or a caller-supplied clause, then gets a
 * connection from getConnection and prepares a statement with a timeout. It binds values,
 * executes, and releases the result set, statement and connection in a finally block. The read
 * paths (findById, find, findList, load) share readResult to turn the current row into a
 * CurrencyData. The delete paths call the overridable deleteDependencies hook before they remove
 * any currency rows.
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
 * Title:        CurrencyData Database DAO Base Class
 * Description:  Provides Base class for CurrencyData SQL Database Access Object
 *
 */
abstract public class BaseCurrencyDataDatabaseDao extends DatabaseDao implements CurrencyDataDbDao {
   /**
    * JDBC setQueryTimeout takes seconds, so each statement this class prepares itself may run for
    * up to 70 seconds before the driver may cancel it.
    */
   private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseCurrencyDataDatabaseDao.class.getName());

    /**
     * Set only through setDatabaseDaoFactory and stays null until that setter runs.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }


  /**
   * Selects only the CurrencyId column, so readResult must read column 1. The SQL ends without a
   * WHERE so callers can append their own clause. On MSSQL the NOLOCK table hint lets reads
   * proceed without shared locks, and they may then see uncommitted rows.
   */
  protected String getSelectSql() {
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append ("T_CurrencyData.C_"+getDBColumnName("CurrencyId"));
    sb.append(" FROM T_CurrencyData ");
    
    if ( isMSSQL()){
        sb.append (" WITH (NOLOCK) ");
    }

    return sb.toString();
  }

  /**
   * The single placeholder is filled at index 1 by both insert methods.
   */
  protected String getInsertSql() {
    StringBuilder sb = new StringBuilder("INSERT INTO T_CurrencyData (");
    sb.append ("C_"+getDBColumnName("CurrencyId"));
    sb.append(") VALUES (");
    sb.append ("?");
    sb.append(")");
    return sb.toString();
  }

  /**
   * The SET list assigns the key column to itself because the table's only column is the key, so
   * the statement is UPDATE T_CurrencyData SET key = key WHERE ...; the single bind in
   * update(CurrencyData) fills the WHERE placeholder.
   */
  protected String getUpdateSql() {
    StringBuilder sb = new StringBuilder("UPDATE T_CurrencyData SET ");
    sb.append("C_"+getDBColumnName("CurrencyId")+" = C_"+getDBColumnName("CurrencyId"));

    sb.append(" WHERE ");
    sb.append("C_"+getDBColumnName("CurrencyId")+" = ?");

    return sb.toString();
  }

  /**
   * Shared by delete(String) and delete(CurrencyDataSet); both bind the id at index 1.
   */
  protected String getDeleteSql() {
    StringBuilder sb = new StringBuilder("DELETE FROM T_CurrencyData ");
    sb.append(" WHERE ");
    sb.append("C_"+getDBColumnName("CurrencyId")+" = ?");
    return sb.toString();
  }


  /**
   * Calls getCurrencyId on m, so m must not be null.
   */
  public CurrencyData findById(CurrencyData m) {
    return findById (m.getCurrencyId());
  }


  /**
   * Appends an id equality test to the shared SELECT and binds the id as VARCHAR. It returns null
   * when no row matches and reads only the first row if several match.
   */
  public CurrencyData findById(String CurrencyId) {
    
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;

    StringBuilder whereClause = new StringBuilder(" WHERE ");
    whereClause.append("C_"+getDBColumnName("CurrencyId")+" = ?");

    String sql = getSelectSql() + " " + whereClause.toString();

    try {
      conn = getConnection();
      ps = ((conn).prepareStatement(sql));
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
      bind (CurrencyId, Types.VARCHAR, ps, bindIndex++);

      rs = ps.executeQuery();

      if (!rs.next()) {
        return null;
      }

      CurrencyData local = new CurrencyData();
      readResult(local, rs);

      return local;

    } catch (Exception e) {
        // Each method that obtains a connection through getConnection handles failure the same
        // way: it flags the database context for rollback, then rethrows wrapped in
        // DatabaseException.
        DatabaseContext.setRollback (Boolean.TRUE);
        throw new DatabaseException(e);
    } finally {
        // The finally block also runs after the early return of null and after the normal return,
        // so the resources are released on every exit.
        closeResultSet (rs);
        closeStatement (ps);
        releaseConnection (conn); 
    }
  }

  /**
   * Reads by position starting at 1, matching the column order of getSelectSql. A column added to
   * the SELECT must be read here in the same order. A null result set leaves m unchanged. A
   * failure here is wrapped without the rollback flag, but callers invoke this inside their own
   * try, so their catch sets the flag and wraps the error again.
   */
  protected void readResult(CurrencyData m, ResultSet rs) {
    if (rs == null) {
      return;
    }

    try {
      
      int index = 1;
 
      		m.CurrencyId = rs.getString(index++);
		// The raw column value is replaced by whatever getDBProcessVar returns for it.
		m.CurrencyId  = getDBProcessVar  (m.CurrencyId);
      
    } catch (Exception e) {
        throw new DatabaseException(e);
    }

  }


  /**
   * Returns the count from executeUpdate; a failure throws instead of returning 0.
   */
  public int insert(CurrencyData m) {

    PreparedStatement ps = null;
    int rowsInserted = 0;
    Connection conn = null;

    try {
      conn = getConnection();
      ps = ((conn).prepareStatement(getInsertSql()));
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
 
      		
				bind (m.getCurrencyId(), Types.VARCHAR, ps, bindIndex++, true);
			
      rowsInserted = ps.executeUpdate();

    } catch (Exception e) {

      System.out.println("can't insert "+m+"\n"+e.getMessage());
      DebugUtil.printStackTrace(System.out);
      DatabaseContext.setRollback (Boolean.TRUE);
      throw new DatabaseException(e);

    } finally {
      closeStatement (ps);
      releaseConnection(conn); 

    }

    return rowsInserted;
  }

  /**
   * Prepares one statement and reuses it for every element, adding one batch entry per element.
   * executeBatch returns one update count per entry, in the iterator's order.
   */
  public int[] insert(CurrencyDataSet set) {

    PreparedStatement ps = null;
    int[] rowsInserted = null;
    Connection conn = null;

    try {
      conn = getConnection();
     
      ps = ((conn).prepareStatement(getInsertSql()));
      ps.setQueryTimeout(QUERY_TIMEOUT);

        Iterator iter = set.getAllIter();

        while (iter.hasNext())
        {
            CurrencyData m = (CurrencyData)iter.next();
      
            // Resets to 1 for each element because every batch entry fills the same single
            // placeholder.
            int bindIndex = 1;
 
              		
				bind (m.getCurrencyId(), Types.VARCHAR, ps, bindIndex++, true);
			
        ps.addBatch();
      }
      rowsInserted = ps.executeBatch();

    } catch (Exception e) {

      System.out.println("can't insert "+set);
      DebugUtil.printStackTrace(System.out);
      DatabaseContext.setRollback(true);
      throw new DatabaseException(e);

    } finally {
      closeStatement (ps);
      releaseConnection(conn); 

    }

    return rowsInserted;
  }


  /**
   * The caller's clause is appended after the table name, so it must begin with SET. This path
   * uses the JDBC template rather than getConnection, so it applies neither QUERY_TIMEOUT nor the
   * rollback flag used elsewhere here.
   */
  public int update(String updateClause, String[] params) {
    return getJdbcTemplate().update("UPDATE T_CurrencyData " + updateClause, params);
  }

  /**
   * The only bind fills the WHERE placeholder of getUpdateSql. The returned count comes from
   * executeUpdate for that id.
   */
  public int update(CurrencyData m) {

    PreparedStatement ps = null;
 
    int rowsUpdated = 0;
    Connection conn = null;

    try {
      conn = getConnection();
      ps = ((conn).prepareStatement(getUpdateSql()));
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
 
      		
				bind (m.getCurrencyId(), Types.VARCHAR, ps, bindIndex++);
			
      rowsUpdated = ps.executeUpdate();
      
    } catch (Exception e) {
        DatabaseContext.setRollback (Boolean.TRUE);
        throw new DatabaseException(e);
    } finally {
      closeStatement (ps);
      releaseConnection(conn); 
    }


    return rowsUpdated;
  }
  
    /**
     * Empty here; subclasses override it to remove rows that depend on the currency. It runs
     * before the currency row's DELETE, so dependent rows go first.
     */
    protected void deleteDependencies (String CurrencyId) {        
    }

  public void delete(String CurrencyId) {

    PreparedStatement ps = null;
    Connection conn = null;

    try {

      //delete dependent 
      deleteDependencies (CurrencyId);
      
      conn = getConnection();
      ps = ((conn).prepareStatement(getDeleteSql()));
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
 
      		
				bind (CurrencyId, Types.VARCHAR, ps, bindIndex++);
			
      ps.executeUpdate();
      
    } catch (Exception e) {
        DatabaseContext.setRollback (Boolean.TRUE);
        throw new DatabaseException(e);
    } finally {
      closeStatement (ps);
      releaseConnection(conn); 
    }

  }

  public void delete(CurrencyData m) {
    delete(m.getCurrencyId());
  }

  /**
   * Calls the hook for every element while building the batch. All dependency deletes therefore
   * finish before executeBatch removes any currency row.
   */
  public void delete(CurrencyDataSet set) {
    PreparedStatement ps = null;
    Connection conn = null;

    try {

      conn = getConnection();
      ps = ((conn).prepareStatement(getDeleteSql()));
      ps.setQueryTimeout(QUERY_TIMEOUT);

    Iterator iter = set.getAllIter();
    while (iter.hasNext())
    {
        CurrencyData m = (CurrencyData)iter.next();

        //delete dependent
        deleteDependencies (m.getCurrencyId());

        int bindIndex = 1;
 
              		
				bind (m.getCurrencyId(), Types.VARCHAR, ps, bindIndex++);
			
        ps.addBatch();
      }
      ps.executeBatch();
      
    } catch (Exception e) {
        DatabaseContext.setRollback (Boolean.TRUE);
        throw new DatabaseException(e);
    } finally {
      closeStatement (ps);
      releaseConnection(conn); 
      
    }
  }


  /**
   * Deletes from the SQL WHERE clause
   *
   * @param whereClause
   * @param params
   */
  public void delete(String whereClause, String[] params) {
    // The clause is appended as given, so it must include the WHERE keyword. Each entry of params
    // is bound as a string at positions 1 to n, in array order.
    StringBuilder sb = new StringBuilder("DELETE FROM T_CurrencyData ");
    sb.append(whereClause);

    PreparedStatement ps = null;
    Connection conn = null;

    try {
        conn = getConnection();

        ps = (conn.prepareStatement(sb.toString()));
        ps.setQueryTimeout(QUERY_TIMEOUT);

        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                ps.setString(i + 1, params[i]);
            }
        }

        ps.executeUpdate();

    } catch (Exception e) {
        DatabaseContext.setRollback (Boolean.TRUE);
        throw new DatabaseException(e);
    } finally {
        closeStatement (ps);
        releaseConnection(conn);

        // Logged in finally, so the statement text appears in the debug log whether the delete
        // succeeded or failed.
        logger.debug(sb.toString());
    }
  }


  public CurrencyDataSet findAll() {
    // With no clause and no params the SELECT has no filter and returns every row.
    return this.find(null, null);
  }

  /**
   * Builds a set keyed by id and raises the set's highest id whenever a numeric id exceeds it. For
   * ids "7", "12" and "EUR", all three are added and the highest becomes 12; "EUR" fails to parse
   * and is skipped.
   */
  public CurrencyDataSet find(String whereClause, String[] params){
      
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    CurrencyDataSet set = new CurrencyDataSet();

    try {
      conn = getConnection();
      ps = ((conn).prepareStatement(sql));
      ps.setQueryTimeout(QUERY_TIMEOUT);

      if (params != null) {
          for (int i = 0; i < params.length; i++) {
              ps.setString(i + 1, params[i]);
          }
      }

      rs = ps.executeQuery();
      long highestId = 0;

      while (rs.next()) {
        CurrencyData local = new CurrencyData();
        readResult(local, rs);
        set.addCurrencyData(local.getCurrencyId(), local);
        try {
            // Integer.parseInt throws for non-numeric text and for values outside the int range.
            // Such rows stay in the set; they only don't count toward the highest id.
            highestId = Integer.parseInt    (local.getCurrencyId());
            if ( highestId > set.getHighestID()){
                set.setHighestID (highestId);
            }
        } catch (Exception ex) {
            //ignore highest if strings
        } 
      }

      
    } catch (Exception e) {
        DatabaseContext.setRollback (Boolean.TRUE);
        throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);

      releaseConnection(conn);
  
      long after = System.currentTimeMillis();

          // Builds the debug line from the clause, the comma-joined params, the result count and
          // the elapsed milliseconds. For a clause with params "USD" and "EUR", the params part
          // reads "USD,EUR".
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
   * Runs the same query as find but keeps rows in result-set order in a list. Duplicate ids are
   * kept, and no highest id is tracked.
   */
  public List<CurrencyData> findList(String whereClause, String[] params){
        
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = null;
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
    List<CurrencyData> result = new ArrayList<CurrencyData>();

    try {
      conn = getConnection();
      ps = ((conn).prepareStatement(sql));
      ps.setQueryTimeout(QUERY_TIMEOUT);

      if (params != null) {
          for (int i = 0; i < params.length; i++) {
              ps.setString(i + 1, params[i]);
          }
      }

      rs = ps.executeQuery();
      long highestId = 0;

      while (rs.next()) {
            CurrencyData local = new CurrencyData();
            readResult(local, rs);
            result.add (local);
      }
      
    } catch (Exception e) {
        DatabaseContext.setRollback (Boolean.TRUE);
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
     
    return result;
  }
  
  
  /**
   * Adds rows to the caller's map keyed by id, so map must not be null. Per Map.put, a later row
   * with the same id replaces an earlier one. It returns the highest numeric id read in this call,
   * or 0 when there are no rows or none are numeric. For ids "3" and "9" it returns 9.
   */
  public long load(Map<String, CurrencyData> map, String whereClause, String[] params) {
        
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = null;
    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

    try {
      conn = getConnection();
      ps = ((conn).prepareStatement(sql));
      ps.setQueryTimeout(QUERY_TIMEOUT);

      if (params != null) {
          for (int i = 0; i < params.length; i++) {
              ps.setString(i + 1, params[i]);
          }
      }

      rs = ps.executeQuery();
      long currentHighestId = 0;
      int highestId = 0;

      while (rs.next()) {
            CurrencyData local = new CurrencyData();
            readResult(local, rs);
            map.put(local.getCurrencyId(), local);
            try {
                highestId = Integer.parseInt    (local.getCurrencyId());
                if ( highestId > currentHighestId){
                    currentHighestId = highestId;
                }
            } catch (NumberFormatException e) {
                // non-numeric ids do not count toward the highest id
            }
      }

      // The finally block still runs after this return. Its logged count is the map's size, which
      // includes any entries the map held before the call.
      return currentHighestId;
      
    } catch (Exception e) {
        DatabaseContext.setRollback (Boolean.TRUE);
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
 
      if (map != null) {
          sb.append(" # results = " + map.size());
      }

      sb.append(" took " + (after - before));

      logger.debug(sb.toString());
      
    }
  }
  
  

}
