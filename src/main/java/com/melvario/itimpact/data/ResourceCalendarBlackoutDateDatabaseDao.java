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
 * This class provides functionalities that can interact with the ResourceCalendarBlackoutDate object in the database.
 */
public class ResourceCalendarBlackoutDateDatabaseDao extends DatabaseDao implements ResourceCalendarBlackoutDateDao {

  /**
   * Seconds passed to setQueryTimeout on every statement this class prepares; each prepare site
   * reads it, so a change applies to all of them.
   */
  private static int QUERY_TIMEOUT = 70;
  
  /** Class  Logger */
  private static Logger logger = LoggerFactory.getLogger(ResourceCalendarBlackoutDateDatabaseDao.class.getName());

  /** Database DAO Factory */
  private BaseDatabaseDaoFactory databaseDaoFactory;    
  
  public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
    this.databaseDaoFactory = databaseDaoFactory;
  }
  
  
  /**
   * Never called within this class and hands back whatever setDatabaseDaoFactory stored, which may
   * still be null.
   */
  private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    return databaseDaoFactory;
  }

  /**
   * Returns the SQL select clause
   * @return the SQL select clause
   */
  protected String getSelectSql(){
    // Column order here is what readResult relies on: CalendarId first, BlackoutDate second.
    // Adding or reordering columns means changing readResult to match.
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("T_ResourceCalendarBlackoutDate.C_" + getDBColumnName("CalendarId"));
    sb.append(", T_ResourceCalendarBlackoutDate.C_" + getDBColumnName("BlackoutDate"));
    sb.append(" FROM T_ResourceCalendarBlackoutDate ");
    // The NOLOCK hint is added only for MSSQL, so reads on that server can see uncommitted rows
    // while other databases read with their normal isolation.
    if (isMSSQL()) {
      sb.append(" WITH (NOLOCK) ");
    }
    
    return sb.toString();
  }
  
  /**
   * Returns the SQL insert clause
   * @return the SQL insert clause
   */
  protected String getInsertSql(){
    StringBuilder sb = new StringBuilder("INSERT INTO T_ResourceCalendarBlackoutDate (");
    sb.append("C_" + getDBColumnName("CalendarId")); 
    sb.append(", C_" + getDBColumnName("BlackoutDate")); 
    sb.append(") VALUES (");
    sb.append("?");
    sb.append(", ?");
    sb.append(")");
    return sb.toString();
  }
  
  
  /**
   * Returns the update clause for the SQL statement
   * @return the update clause for the SQL statement
   */  
  protected String getUpdateSql(){
    // The SET list only assigns CalendarId to itself, so no value changes. The two
    // placeholders bind CalendarId and then BlackoutDate, in that order.
    StringBuilder sb = new StringBuilder("UPDATE T_ResourceCalendarBlackoutDate SET ");
    sb.append("C_" + getDBColumnName("CalendarId") + " = C_" + getDBColumnName("CalendarId"));
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("CalendarId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("BlackoutDate") + " = ?");
    
    return sb.toString();
  }
  
  /**
   * Returns the delete SQL clause for the SQL statement
   * @return the delete SQL clause for the SQL statement
   */
  protected String getDeleteSql(){
    StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceCalendarBlackoutDate ");
    sb.append(" WHERE ");    
    sb.append("C_" + getDBColumnName("CalendarId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("BlackoutDate") + " = ?");
    return sb.toString();
    
  }
  
  /**
   * Returns an object with the given ID from the database
   */
  public ResourceCalendarBlackoutDate findById(ResourceCalendarBlackoutDate m) {
    return findById(m.getCalendarId(), m.getBlackoutDate());
  }
  
  /**
   * Returns an object with the given ID from the database
   */
  public ResourceCalendarBlackoutDate findById( String CalendarId, String BlackoutDate) {
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    StringBuilder whereClause = new StringBuilder(" WHERE ");
    whereClause.append("C_" + getDBColumnName("CalendarId") + " = ?");
    whereClause.append(" AND C_" + getDBColumnName("BlackoutDate") + " = ?");
    
    // The where clause binds CalendarId to parameter 1 and BlackoutDate to parameter 2, matching
    // the bind calls below.
    String sql = getSelectSql() + " " + whereClause.toString();
    
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      bind(CalendarId, Types.VARCHAR, ps, bindIndex++);
      bind(BlackoutDate, Types.VARCHAR, ps, bindIndex++);
      
      rs = ps.executeQuery();
      // When no row matches, the result is null rather than an empty object. Only the first row is
      // read even if more match.
      if (!rs.next()) {
        return null;
      }
      ResourceCalendarBlackoutDate local = new ResourceCalendarBlackoutDate();
      readResult(local, rs);
      return local;
    } catch (Exception e) {
      // Every failure marks the shared DatabaseContext for rollback before rethrowing, so the
      // surrounding unit of work is undone rather than partly committed.
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeResultSet(rs);
      this.closeStatement(ps);
      this.releaseConnection(conn);
    }
  }

  /**
   * Reads and converts the data coming from the database into an object
   * @param m the object to transform the data into
   * @param rs the result set containing the data
   */
  protected void readResult(ResourceCalendarBlackoutDate m, ResultSet rs) {
    // A null result set leaves the target object unchanged instead of failing.
    if (rs == null) {
      return;
    }
    try {
      int index = 1;
      m.CalendarId  =  rs.getString(index++);
      // Each raw column value passes through getDBProcessVar before it is stored on the object.
      m.CalendarId = getDBProcessVar(m.CalendarId);
      m.BlackoutDate  =  rs.getString(index++);
      m.BlackoutDate = getDBProcessVar(m.BlackoutDate);
      
    } catch (Exception e) {
      throw new DatabaseException(e);
    }
  }
  



  /**
   * Saves an object to the database
   */
  public int insert(ResourceCalendarBlackoutDate m) {
    PreparedStatement ps = null;
    int rowsInserted = 0;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      
      // The calendar id goes through bindFk, used for the foreign-key reference, while the date
      // goes through the bind overload with the extra true flag. Both bind as VARCHAR.
      bindFk(m.getCalendarId(), Types.VARCHAR, ps, bindIndex++);
      
      bind(m.getBlackoutDate(), Types.VARCHAR, ps, bindIndex++, true);
      

      rowsInserted = ps.executeUpdate();
    } catch (Exception e) {
      // The failing object and message go to standard output before the DatabaseException is
      // thrown.
      System.out.println("can't insert " + m + "\n" + e.getMessage());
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
   * Saves an array of objects in one shot to the database
   */
  public int[] insert(ResourceCalendarBlackoutDateSet set) {
    PreparedStatement ps = null;
    int[] rowsInserted = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      // All rows share one prepared statement and run as a single batch. The returned array holds
      // one update count per row in iteration order. An empty set runs an empty batch.
      Iterator iter = set.getAllIter();
      while(iter.hasNext()) {
        ResourceCalendarBlackoutDate m = (ResourceCalendarBlackoutDate)iter.next();
        int bindIndex = 1;
        
        bindFk(m.getCalendarId(), Types.VARCHAR, ps, bindIndex++);
        
        bind(m.getBlackoutDate(), Types.VARCHAR, ps, bindIndex++, true);
        
        ps.addBatch();
      }
      rowsInserted = ps.executeBatch();
    } catch (Exception e) {
      System.out.println("can't insert " + set );
      DebugUtil.printStackTrace(System.out);
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeStatement(ps);
      this.releaseConnection(conn);
    }
    return rowsInserted;
  }  

  /* (non-Javadoc)
   * @see com.melvario.itimpact.data.ResourceCalendarBlackoutDateDao#update(java.lang.String, java.lang.String[])
   */
  public int update(String updateClause, String[] params) {
    // The caller's clause is appended to the UPDATE text as it is, so it must begin with its own
    // SET.
    return getJdbcTemplate().update("UPDATE T_ResourceCalendarBlackoutDate " + updateClause, params);
  }
  
  /**
   * Updates an object in the database with values from another object.
   */
  public int update(ResourceCalendarBlackoutDate m) {
    PreparedStatement ps = null;
    int rowsUpdated = 0;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getUpdateSql());  
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;

      bind(m.getCalendarId(), Types.VARCHAR, ps, bindIndex++);
      
      bind(m.getBlackoutDate(), Types.VARCHAR, ps, bindIndex++);
      

      // The update text changes no values, so the matched rows keep their values; the returned count
      // is the number of rows matched by the key.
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
   * Deletes a dependency
   * @param CalendarId the CalendarId reference
   */
  protected void deleteDependencies( String CalendarId, String BlackoutDate) {
    // everybody should override this
    // when a delete is requested for the ID, we should delete the dependencies
  }  
  
  /**
   * Deletes an object with the given ID from the database
   * @param CalendarId the CalendarId reference
   */
  public void delete( String CalendarId, String BlackoutDate) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
  
      // Dependencies are removed before the row itself. The base implementation does nothing, so a
      // subclass must override it to cascade.
      deleteDependencies( CalendarId, BlackoutDate);
      
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;

      bind(CalendarId, Types.VARCHAR, ps, bindIndex++);
      
      bind(BlackoutDate, Types.VARCHAR, ps, bindIndex++);
      

      ps.executeUpdate();
    } catch (Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      this.closeStatement(ps);
      this.releaseConnection(conn);
    }
  }

  
  /**
   * Deletes an object in the database based on the parameter's ID
   * @param m the object to delete
   */
  public void delete(ResourceCalendarBlackoutDate m) {
    delete(m.getCalendarId(), m.getBlackoutDate());
  }  
  
  /**
   * Deletes an array of objects in the database in one shot
   * @param set the set of objects to delete
   */
  public void delete(ResourceCalendarBlackoutDateSet set) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
  
                
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      
      Iterator iter = set.getAllIter();
      while(iter.hasNext()) {
        ResourceCalendarBlackoutDate m = (ResourceCalendarBlackoutDate)iter.next();
        
          

        // deleteDependencies runs for every member while the batch is still being collected, so
        // all dependency deletes happen before any queued row delete executes.
        deleteDependencies(m.getCalendarId(), m.getBlackoutDate());
        
        
        int bindIndex = 1;
        bind(m.getCalendarId(), Types.VARCHAR, ps, bindIndex++);
        
        bind(m.getBlackoutDate(), Types.VARCHAR, ps, bindIndex++);
        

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
   * Deletes an object from the database based on the given where clause
   * @param whereClause the where clause for the deletion
   * @param params the parameters for the given where clause
   */  
  public void delete(String whereClause, String[] params) {
    StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceCalendarBlackoutDate ");
    // The where clause is appended as it is and must carry its own WHERE keyword. Each param is
    // bound as a string, starting at position 1.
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
      this.closeStatement(ps);
      this.releaseConnection(conn);
      // The statement text is logged at debug level whether the delete succeeded or failed.
      logger.debug(sb.toString());
    }
  }


  /**
   * Deletes all Blackout Dates associated with the Calendar ID
   * @param CalendarId
   */
  public void deleteBlackoutDates(String CalendarId) {
    
    delete(" WHERE C_" + getDBColumnName("CalendarId") + " = ?",
        new String[] {CalendarId});
    
  }
  
  /**
   * Inserts a list of Blackout Dates into the database
   * @param CalendarId
   * @param BlackoutDates the coma-separated list of values
   */
  public void insertBlackoutDates(String CalendarId, String BlackoutDates) {
    
    ResourceCalendarBlackoutDate m;
    
    // With split(","), trailing empty pieces are dropped and inner ones such as "a,,b" come
    // through as "". Pieces are not trimmed, so " d" keeps its leading space.
    String[] data = BlackoutDates.split(",");
    
    for (int i = 0; i < data.length; i++) {
      
      // ignore empty strings
      if (data[i].length() == 0) {
        continue;
      }
      
      m = new ResourceCalendarBlackoutDate();
      m.setCalendarId(CalendarId);
      m.setBlackoutDate(data[i]);
      
      // an insert failure, such as a Calendar ID & date combination that already exists, has
      // already flagged rollback, so it is passed on to the caller
      try {
        insert(m);
      } catch (DatabaseException e) {
        throw e;
      }  
      
    } // end for
    
  }
 
  /**
   * Updates the Blackout dates list for a given Calendar ID
   * @param CalendarId
   * @param BlackoutDates the coma-separated list of Blackout date values
   */
  public void updateBlackoutDates(String CalendarId, String BlackoutDates) {
    
    // simply delete the old dates and insert the new dates
    delete(" WHERE C_" + getDBColumnName("CalendarId") + " = ?",
        new String[] {CalendarId});
    // The delete happens first, then the insert. insertBlackoutDates passes any per-row insert
    // failure on to the caller.
    insertBlackoutDates(CalendarId, BlackoutDates);
  }
  
  /**
   * Returns all the Blackout dates for a given Calendar ID
   * @param CalendarId
   * @return Blackout dates as a coma-separated list
   */
  public String getBlackoutDateAsCsv(String CalendarId) {
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("C_" + getDBColumnName("BlackoutDate"));
    sb.append(" FROM T_ResourceCalendarBlackoutDate WHERE ");
    sb.append("C_" + getDBColumnName("CalendarId") + " = ?"); 

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    StringBuilder result = new StringBuilder();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sb.toString());
      ps.setQueryTimeout(QUERY_TIMEOUT);

      int bindIndex = 1;
    
      bind(CalendarId, Types.VARCHAR, ps, bindIndex++);
    
      rs = ps.executeQuery();
      
      // Dates are joined in the order the database returns them; no ORDER BY is given. A calendar
      // with no dates yields "".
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
   * Returns all objects in the database
   * @return the set of all objects in the database
   */
  public ResourceCalendarBlackoutDateSet findAll() {
    return find(null,null);
  }  
  
  /**
   * Executes a search query with the given where clause
   * @param whereClause the where clause, if any, for this search
   * @return the set of objects resulted
   */  
  public ResourceCalendarBlackoutDateSet find(String whereClause,  String[] params) {
    
    long before = System.currentTimeMillis();
    
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    // A null where clause selects every row, which is how findAll works.
    String sql = getSelectSql() + " " + (whereClause==null?"":whereClause);
    ResourceCalendarBlackoutDate local;
    ResourceCalendarBlackoutDateSet set = new ResourceCalendarBlackoutDateSet();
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
        local = new ResourceCalendarBlackoutDate();
        readResult(local, rs);
        // Rows are keyed by CalendarId and BlackoutDate, so each date of a calendar keeps its own
        // entry in the set.
        set.addResourceCalendarBlackoutDate( local.getCalendarId() + "," + local.getBlackoutDate(), local);
        try {
          // A non-numeric CalendarId is skipped when tracking the highest id instead of aborting
          // the search.
          highestId = Integer.parseInt(local.getCalendarId());
          if (highestId > set.getHighestID()) {
            set.setHighestID(highestId);
          }
        } catch (Exception e) {
          // ignore - do nothing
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
      
      // set is created before the try and is never null here; the count is of distinct calendar
      // ids, not rows.
      if (set != null) {
        sb.append(" # results = "+ set.getLocalHashMap().size());
      }
       
      sb.append(" took " + (after-before));
      logger.debug(sb.toString());
    }
  }

  /**
   * Returns a List for a query
   * @param whereClause the where clause
   * @param params that should be substituted into query
   * @return the list of objects resulted
   */
  public List<ResourceCalendarBlackoutDate> findList(String whereClause, String[] params) {
	    
	    long before = System.currentTimeMillis();
	    
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = null;
	    
	    String sql = getSelectSql() + " " + (whereClause==null?"":whereClause);
	    List<ResourceCalendarBlackoutDate> result = new ArrayList<ResourceCalendarBlackoutDate>();
	    ResourceCalendarBlackoutDate local;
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
	        local = new ResourceCalendarBlackoutDate();
	        readResult(local, rs);
	        // The list keeps every row, including several rows for one calendar, unlike find and
	        // load.
	        result.add(local);
	      }
	      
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
	        sb.append(" # results = "+ result.size());
	      }
	       
	      sb.append(" took " + (after-before));
	      logger.debug(sb.toString());
	    }
	    return result;
	}
  
  
  
  /* (non-Javadoc)
   * @see com.melvario.itimpact.data.ResourceCalendarBlackoutDateDao#load(Map, java.lang.String, java.lang.String[])
   */
  public long load(Map<String, ResourceCalendarBlackoutDate> map, String whereClause, String[] params) {
    
    long before = System.currentTimeMillis();
    
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    
    String sql = getSelectSql() + " " + (whereClause==null?"":whereClause);
    ResourceCalendarBlackoutDate local;
    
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
        local = new ResourceCalendarBlackoutDate();
        readResult(local, rs);

        // first replace any item with the same ID in the map with the new one
        map.put(local.getCalendarId() + "," + local.getBlackoutDate(), local);
        
        // go for the highest id in the set
        try {
            int highestId = Integer.parseInt(local.getCalendarId());
            if (highestId > currentHighestId) {
              currentHighestId = highestId;
            }
        } catch (NumberFormatException e) {
            // non-numeric ids do not count toward the highest id
        }
        
      }
      // Returns the largest numeric CalendarId loaded, or 0 when there are no rows. For ids "3"
      // and "12" it returns 12.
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
        sb.append(" # results = "+ map.size());
      }
       
      sb.append(" took " + (after-before));
      logger.debug(sb.toString());
    }
  }

}
