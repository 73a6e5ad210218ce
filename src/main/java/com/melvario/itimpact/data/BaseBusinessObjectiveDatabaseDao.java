/*
 * Maps BusinessObjective records to and from the T_BusinessObjective table with hand-built JDBC
 * statements. Column names come from getDBColumnName with a C_ prefix, and getSelectSql's column
 * order is the positional contract that readResult depends on. Every statement method takes a
 * connection, applies a query timeout, binds values by position, and in its finally block closes
 * the result set and statement and releases the connection. Failures call
 * DatabaseContext.setRollback(TRUE) and are rethrown as DatabaseException. The find, findList and
 * load methods share one select-plus-where pattern and log the where clause, parameters, row count
 * and elapsed time at debug level.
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
 * Abstract DAO base class with the shared SQL and row mapping for business objectives;
 * deleteDependencies is the overridable hook for cleanup before a row is deleted.
 */
public abstract class BaseBusinessObjectiveDatabaseDao 
extends DatabaseDao implements BusinessObjectiveDbDao
{
   /**
    * Passed to setQueryTimeout on every prepared statement here, so JDBC reads it as seconds. It
    * is static and not final, so one change affects every instance.
    */
   private static  int QUERY_TIMEOUT = 70;

	private static Logger logger =     
	    LoggerFactory.getLogger(BaseBusinessObjectiveDatabaseDao.class.getName());
	
   /**
    * Held for subclasses' wiring; the shown methods never read it except through the private
    * getter.
    */
   private BaseDatabaseDaoFactory databaseDaoFactory;

   public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
       this.databaseDaoFactory = databaseDaoFactory;
   }

   private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
       return this.databaseDaoFactory;
   }
   
   /**
    * Selects exactly five columns in this order: UserId, ObjectiveId, Name, Description, Value.
    * readResult reads them by index 1 to 5, so adding, removing or reordering a column here must
    * be mirrored there. Callers append a WHERE clause directly after the returned text.
    */
   protected String getSelectSql() 
   {
   	StringBuilder sb = new StringBuilder( "SELECT ");
   	sb.append("T_BusinessObjective.C_"+getDBColumnName("UserId"));
   	sb.append(", T_BusinessObjective.C_"+getDBColumnName("ObjectiveId"));
   	sb.append(", T_BusinessObjective.C_"+getDBColumnName("Name"));
   	sb.append(", T_BusinessObjective.C_"+getDBColumnName("Description"));
   	sb.append(", T_BusinessObjective.C_"+getDBColumnName("Value"));
	sb.append(" FROM T_BusinessObjective ");
	// On SQL Server the NOLOCK table hint reads without taking shared locks, so selects may see
	// uncommitted rows.
	if (isMSSQL())
		sb.append(" WITH (NOLOCK) ");
	return sb.toString();
   }

   /**
    * Five placeholders in the same column order that insert binds: UserId, ObjectiveId, Name,
    * Description, Value.
    */
   protected String getInsertSql() {
   	 StringBuilder sb = new StringBuilder("INSERT INTO T_BusinessObjective (");
    	sb.append("C_"+getDBColumnName("UserId"));
   	sb.append(", C_"+getDBColumnName("ObjectiveId"));
   	sb.append(", C_"+getDBColumnName("Name"));
   	sb.append(", C_"+getDBColumnName("Description"));
   	sb.append(", C_"+getDBColumnName("Value"));
   	sb.append(") VALUES (" );
   	sb.append("?");
   	sb.append(", ?");
   	sb.append(", ?");
   	sb.append(", ?");
   	sb.append(", ?");
   	sb.append(")");
   	return sb.toString();
   }   

   /**
    * UserId, Name, Description and Value are set in that order, and ObjectiveId is the fifth
    * placeholder in the WHERE clause. update(BusinessObjective) binds in exactly this order.
    */
   protected String getUpdateSql() {
      StringBuilder sb = new StringBuilder("UPDATE T_BusinessObjective SET ");
      sb.append("C_"+getDBColumnName("UserId")+" = ?" );
      sb.append(", C_"+getDBColumnName("Name")+" = ?" );
      sb.append(", C_"+getDBColumnName("Description")+" = ?" );
      sb.append(", C_"+getDBColumnName("Value")+" = ?" );
   	sb.append(" WHERE ");
   	sb.append("C_"+getDBColumnName("ObjectiveId")+" = ?" );
   	return sb.toString();
   }  

   /**
    * Deletes at most the rows matching a single ObjectiveId bound as the only parameter.
    */
   protected String getDeleteSql() {
      StringBuilder sb = new StringBuilder("DELETE FROM T_BusinessObjective ");
      sb.append(" WHERE ");
      sb.append("C_"+getDBColumnName("ObjectiveId")+" = ?" );
   	return sb.toString();
   }  
   
   //-- find by primary key ---------------------------------------------
   public BusinessObjective findById(BusinessObjective object) {
      // Only the objective id of the argument is used; the other fields are ignored.
      return findById(object.getObjectiveId());
   }

   /**
    * Returns the first matching row mapped through readResult, or null when no row matches. Any
    * later rows with the same id are not read.
    */
   public BusinessObjective findById(String ObjectiveId)
   {
      PreparedStatement ps = null;
      Connection conn = null;
      ResultSet rs = null;
      StringBuilder whereClause = new StringBuilder( " WHERE ");
      whereClause.append("C_"+getDBColumnName("ObjectiveId")+" = ?" );
 
      String sql = getSelectSql() + " " + whereClause.toString();

      try {
         conn = getConnection();
	      ps = conn.prepareStatement(sql);
    	   ps.setQueryTimeout(QUERY_TIMEOUT);
	      int bindIndex = 1;
	      // Bound as VARCHAR at index 1, the single placeholder in the WHERE clause appended after
	      // the select list.
	      bind(ObjectiveId, Types.VARCHAR, ps, bindIndex++);

	      rs = ps.executeQuery();
	      if (!rs.next()) {
	         return null;
	      } 
         BusinessObjective object = new BusinessObjective();
	      readResult(object, rs);
	      return(object);
	   } catch (Exception ex) {
          // Sets the rollback flag before wrapping, so a failed lookup also affects the
          // surrounding database context.
          DatabaseContext.setRollback(Boolean.TRUE);
	       throw new DatabaseException(ex);
	   } finally {
	       closeResultSet(rs);
	       closeStatement(ps);
          releaseConnection(conn);
	   }
   }

   /**
    * Fills the object's fields directly by column position, running each string through
    * getDBProcessVar. A null result set leaves the object unchanged, and SQL errors are wrapped
    * without setting the rollback flag.
    */
   protected void readResult(BusinessObjective object, ResultSet rs) 
   {
      if (rs == null)
         return;

      try {
			int index = 1;
			 object.UserId = rs.getString(index++);
			 object.UserId = getDBProcessVar(object.UserId);
			 object.ObjectiveId = rs.getString(index++);
			 object.ObjectiveId = getDBProcessVar(object.ObjectiveId);
			 object.Name = rs.getString(index++);
			 object.Name = getDBProcessVar(object.Name);
			 object.Description = rs.getString(index++);
			 object.Description = getDBProcessVar(object.Description);
			 object.Value = rs.getString(index++);
			 object.Value = getDBProcessVar(object.Value);
  
		} catch (Exception ex){
			throw new DatabaseException(ex);
		}
   }   
   
   //-- inserts --------------------------------------------------
   public int insert(BusinessObjective object)
   {
      PreparedStatement ps = null;
      int numInserted = 0;
      Connection conn = null;

      try {
         conn = getConnection();
      	ps = conn.prepareStatement(getInsertSql());
    	   ps.setQueryTimeout(QUERY_TIMEOUT);
	      int bindIndex = 1;
	      // Bind order must match getInsertSql: UserId and ObjectiveId as VARCHAR, then Name,
	      // Description and Value passed with 255 as the type argument.
	      bind(object.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
	      bind(object.getObjectiveId(), Types.VARCHAR, ps, bindIndex++, true);
	      bind(object.getName(), 255, ps, bindIndex++, true);
	      bind(object.getDescription(), 255, ps, bindIndex++, true);
	      bind(object.getValue(), 255, ps, bindIndex++, true);
         numInserted = ps.executeUpdate();
      } catch (Exception ex) {
            System.out.println("can't insert "+object+"\n"+ex.getMessage());
          DebugUtil.printStackTrace(System.out);
         DatabaseContext.setRollback(Boolean.TRUE);
         throw new DatabaseException(ex);
      } finally {
          closeStatement(ps);
          releaseConnection(conn);
      }
      return(numInserted);
   }

   /**
    * Reuses one prepared statement for every object in the set, adding each bound row to a batch
    * and running the whole batch in a single executeBatch call. The returned array holds one JDBC
    * count per batched row.
    */
   public int [] insert(BusinessObjectiveSet set)
   {

      PreparedStatement ps = null;
      int[] numInserted = null;
      Connection conn = null;

      try {
         conn = getConnection();
         ps = conn.prepareStatement(getInsertSql());
         ps.setQueryTimeout(QUERY_TIMEOUT);
         BusinessObjective object;
         for (Iterator iter = set.getAllIter(); iter.hasNext(); ) {
	         object = (BusinessObjective)iter.next();
	         // Index resets to 1 for each object because every batched row fills the same five
	         // placeholders.
	         int bindIndex = 1;
		      bind(object.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
		      bind(object.getObjectiveId(), Types.VARCHAR, ps, bindIndex++, true);
		      bind(object.getName(), 255, ps, bindIndex++, true);
		      bind(object.getDescription(), 255, ps, bindIndex++, true);
		      bind(object.getValue(), 255, ps, bindIndex++, true);
	         ps.addBatch();
         }
         numInserted = ps.executeBatch();
      } catch (Exception ex) {
            // Like the single insert, this path marks the transaction for rollback.
            System.out.println("can't insert "+set);
          DebugUtil.printStackTrace(System.out);
         DatabaseContext.setRollback(Boolean.TRUE);
         throw new DatabaseException(ex);
      } finally {
          closeStatement(ps);
          releaseConnection(conn);
      }
      return(numInserted);
   }
   
   //-- updates -----------------------------------------------
   public int update(String updateClause, String [] params)
   {
		StringBuilder sb = new StringBuilder("UPDATE T_BusinessObjective ");
		sb.append(updateClause);
		
		int updateRows = getJdbcTemplate().update(sb.toString(), params);
		
		return(updateRows);
   }


   /**
    * Updates the row whose ObjectiveId matches the object and returns the update count. A count of
    * 0 means no row had that id; no insert happens.
    */
   public int update( BusinessObjective object)
   {
      PreparedStatement ps = null;
      int numUpdated = 0;

      Connection conn = null;

      try {
         conn = getConnection();
         ps = conn.prepareStatement(getUpdateSql());
         ps.setQueryTimeout(QUERY_TIMEOUT);
	      int bindIndex = 1;
	      bind(object.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
	      bind(object.getName(), 255, ps, bindIndex++, true);
	      bind(object.getDescription(), 255, ps, bindIndex++, true);
	      bind(object.getValue(), 255, ps, bindIndex++, true);
	      // ObjectiveId is bound last because it fills the WHERE placeholder that follows the four
	      // SET placeholders.
	      bind(object.getObjectiveId(), Types.VARCHAR, ps, bindIndex++);
          numUpdated = ps.executeUpdate();

      } catch (Exception ex) {
          DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(ex);
      } finally {
          closeStatement(ps);
          releaseConnection(conn);
      }
      return (numUpdated);
   }

   //-- deletes ---------------------------------------------
   protected void deleteDependencies(String ObjectiveId)
   {
   }

   public void delete(String ObjectiveId)
   {
      PreparedStatement ps = null;
      Connection conn = null;

      try {
        // Dependencies are removed before the connection is taken. Because the call sits inside
        // the try, a failure there also sets the rollback flag and stops the row delete.
        deleteDependencies (ObjectiveId);
        conn = getConnection();
      	ps = conn.prepareStatement(getDeleteSql());
    	  ps.setQueryTimeout(QUERY_TIMEOUT);
	      int bindIndex = 1;
	     bind(ObjectiveId, Types.VARCHAR, ps, bindIndex++);
         ps.executeUpdate();

      } catch (Exception ex) {
          DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(ex);
      } finally {
          closeStatement(ps);
          releaseConnection(conn);
      }
   }

   public void delete(BusinessObjective object) {
      delete(object.getObjectiveId());
   }

   /**
    * Calls deleteDependencies for each object while building the batch, so every dependency
    * cleanup runs before any batched row delete executes.
    */
   public void delete(BusinessObjectiveSet set) 
   {

      PreparedStatement ps = null;
      Connection conn = null;

      try {
        conn = getConnection();
        ps = conn.prepareStatement(getDeleteSql());
        ps.setQueryTimeout(QUERY_TIMEOUT);
         BusinessObjective object;
         for (Iterator iter = set.getAllIter(); iter.hasNext(); ) {
	         object = (BusinessObjective)iter.next();
		      deleteDependencies(object.getObjectiveId());	         
	         int bindIndex = 1;
		      bind(object.getObjectiveId(), Types.VARCHAR, ps, bindIndex++);
	         ps.addBatch();
         }
         ps.executeBatch();
      } catch (Exception ex) {
          DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(ex);
      } finally {
          closeStatement(ps);
          releaseConnection(conn);
      }  
   } 

   
    /**
     * The where clause is appended verbatim and must include the WHERE keyword. Parameters are
     * bound as strings at positions 1 through params.length, and a null array binds nothing.
     */
    public void delete(String whereClause, String [] params)
    {
		StringBuilder sb = new StringBuilder("DELETE FROM T_BusinessObjective ");
		sb.append(whereClause);

      PreparedStatement ps = null;
      Connection conn = null;

      try {
         conn = getConnection();
         ps = conn.prepareStatement(sb.toString());
         ps.setQueryTimeout(QUERY_TIMEOUT);
         if (params != null) {
	         for (int i=0; i<params.length; i++) {
				int bindIndex = i+1;
				ps.setString(bindIndex, params[i]);
	         }
         }
         ps.executeUpdate();

      } catch (Exception ex) {
          DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(ex);
      } finally {
          closeStatement(ps);
          releaseConnection(conn);
          // Logged from finally, so the SQL text is written at debug level even when the delete
          // fails.
          logger.debug(sb.toString());
      }	    	
    }
    
         
   //-- find all objects ------------------------------------------
   public BusinessObjectiveSet findAll() 
   {
      return(find(null, null));
   }

   /**
    * Builds a keyed set from the rows and records the highest numeric objective id seen. A null
    * where clause becomes an empty string, so the whole table is read.
    */
   public BusinessObjectiveSet find(String whereClause, String [] params)
   {   
		long before = System.currentTimeMillis();
      PreparedStatement ps = null;
      Connection conn = null;
      ResultSet rs = null;

      String sql = getSelectSql() + " " + (whereClause==null?"":whereClause);
     	BusinessObjectiveSet set = new BusinessObjectiveSet();
      try {
         conn = getConnection();
         ps = conn.prepareStatement(sql);
         ps.setQueryTimeout(QUERY_TIMEOUT);
         if (params != null) {
	         for (int i=0; i<params.length; i++) {
				int bindIndex = i+1;
				ps.setString(bindIndex, params[i]);
	         }
         }
         rs = ps.executeQuery();

		  long highestId = 0;
         while (rs.next()) {
         	BusinessObjective object = new BusinessObjective();
	        	readResult(object, rs);
	        	// Rows are keyed by ObjectiveId in the set.
	        	set.addBusinessObjective(object.getObjectiveId(), object);
 			// track the highest numeric ID; non-numeric IDs are ignored
 			try {
        			// Integer.parseInt throws for non-numeric ids and for values outside the int
        			// range; the empty catch skips them. For ids "7", "12" and "abc", highest ID
        			// ends as 12.
        			highestId = Integer.parseInt(object.getObjectiveId());
        			if (highestId > set.getHighestID()) {
            	 		set.setHighestID(highestId);
        			}
 			} catch (Exception me) {}
         } 
			return(set);
      } catch (Exception ex) {
          DatabaseContext.setRollback(Boolean.TRUE);
         throw new DatabaseException(ex);
      } finally {
          closeResultSet(rs);
          closeStatement(ps);
          releaseConnection(conn);
         // Runs on success and on failure. The message joins the where clause, the comma-separated
         // parameters, the set's map size and the elapsed milliseconds, for example "WHERE C_x = ?
         // 5 # results = 1 took 3".
         long after = System.currentTimeMillis();			
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
            for (int i=0; i<params.length; i++) {
	        		if (i>0)
	        			sb.append(",");
					sb.append(params[i]);
            }
			}
			if (set != null) {
				sb.append(" # results = "+set.getLocalHashMap().size());
			}
			sb.append(" took "+(after-before));
         logger.debug(sb.toString());
      }
   }
   
    /**
     * Same query path as find, but keeps every row in result-set order in a list, so rows with the
     * same ObjectiveId all appear. No highest-id tracking is applied to the list.
     */
    public List<BusinessObjective> findList(String whereClause, String [] params)
    {
		long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        String sql = getSelectSql() + " " + (whereClause==null?"":whereClause);
        List<BusinessObjective> result= new ArrayList<BusinessObjective>();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null) {
				for (int i=0; i<params.length; i++) {
					int bindIndex = i+1;
					ps.setString(bindIndex, params[i]);
				}
			}
			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				BusinessObjective object = new BusinessObjective();
				readResult(object, rs);
				result.add( object );
			}
        } catch (Exception ex) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(ex);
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
				for (int i=0; i<params.length; i++) {
					if (i>0)
						sb.append(",");
					sb.append(params[i]);
				}
			}
			if (result != null)
				sb.append(" # results = "+result.size());
			sb.append(" took "+(after-before));
			logger.debug(sb.toString());
        }
        return(result);
    }   

   //-- load objects into a map, returning the highest ID ----------
   public long load(Map<String, BusinessObjective> map, String whereClause, String [] params)
   {   
		long before = System.currentTimeMillis();
      PreparedStatement ps = null;
      Connection conn = null;
      ResultSet rs = null;

      String sql = getSelectSql() + " " + (whereClause==null?"":whereClause);
      try {
         conn = getConnection();
         ps = conn.prepareStatement(sql);
         ps.setQueryTimeout(QUERY_TIMEOUT);
         if (params != null) {
	         for (int i=0; i<params.length; i++) {
				int bindIndex = i+1;
				ps.setString(bindIndex, params[i]);
	         }
         }
         rs = ps.executeQuery();

         long currentHighestId = 0;
         while (rs.next()) {
         	BusinessObjective object = new BusinessObjective();
	        	readResult(object, rs);
	        	// Map.put replaces any earlier entry with the same key, so for duplicate ids the
	        	// last row read wins.
	        	map.put(object.getObjectiveId(), object);
				try {
					// For ids "3", "10" and "x", the result is 10; "x" and ids past the int range
					// throw NumberFormatException and are skipped.
					int highestId = Integer.parseInt( object.getObjectiveId() );
	        		if (highestId > currentHighestId)
						currentHighestId = highestId;
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
         } 
			return(currentHighestId);
      } catch (Exception ex) {
          DatabaseContext.setRollback(Boolean.TRUE);
         throw new DatabaseException(ex);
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
            for (int i=0; i<params.length; i++) {
	        		if (i>0)
	        			sb.append(",");
					sb.append(params[i]);
            }
			}
			// map.size() counts every entry in the map, including any the caller added before this
			// call, so the logged result count can exceed the number of rows read.
			if (map != null) {
				sb.append(" # results = "+map.size());
			}
			sb.append(" took "+(after-before));
         logger.debug(sb.toString());
      }
   }
}
