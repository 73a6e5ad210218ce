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
 * DataAccessObject for the table UserRoleRelationRole.
 */
public class UserRoleRelationRoleDatabaseDao extends DatabaseDao implements UserRoleRelationRoleDao {
	/**
	 * The timeout is in seconds and is applied to every statement this DAO prepares.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(UserRoleRelationRoleDatabaseDao.class.getName());
	private BaseDatabaseDaoFactory databaseDaoFactory;
    

    //********************************
    // Inversion of Control setters
   /**
    * Set the DatabaseDaoFactory
    */
   public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) 
   {
      // The factory is injected through this setter, so it stays null until the container calls
      // it.
      this.databaseDaoFactory = databaseDaoFactory;
   }

   /**
    * Get the DatabaseDaoFactory
    * @return DatabaseDaoFactory
    */
   private BaseDatabaseDaoFactory getDatabaseDaoFactory() 
   {
      return databaseDaoFactory;
   }
   
   
    
    /**
     * Get the SELECT clause for all fields.
     * @return The fieldlist to add to a select clause.
     */
    protected String getSelectSql() { 
        StringBuilder sb = new StringBuilder("SELECT ");
      // Column order here fixes the read order in readResult: UserId is column 1 and RoleId is
      // column 2. Reordering one without the other swaps the two fields.
      sb.append("T_UserRoleRelationRole.C_" + getDBColumnName("UserId"));
      sb.append(", T_UserRoleRelationRole.C_" + getDBColumnName("RoleId"));
        sb.append(" FROM T_UserRoleRelationRole ");
        // On SQL Server, NOLOCK lets this read run without waiting on row locks held by other
        // writers. It can then see uncommitted data. Every SELECT built from this method inherits
        // the hint.
        if (isMSSQL()) {
           sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }
    
    /**
     * Get the INSERT clause for all fields.
     * Only database fields will be added not joins.
     * @return The fieldlist to add to a insert clause.
     */
    protected String getInsertSql() { 
        StringBuilder sb = new StringBuilder("INSERT INTO T_UserRoleRelationRole (");
      sb.append("C_" + getDBColumnName("UserId"));
      sb.append(", C_" + getDBColumnName("RoleId"));
        sb.append(") VALUES (");        
      sb.append("?");
      sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }        
    
    /**
     * Get the UPDATE clause for all fields.
     * Only database fields will be added not joins.
     * @return The fieldlist to add to an UPDATE clause.
     */
    protected String getUpdateSql() { 
        StringBuilder sb = new StringBuilder("UPDATE T_UserRoleRelationRole SET ");
        // SET only assigns UserId to itself, so the only placeholders are the two in the WHERE
        // part. Callers bind UserId first and RoleId second, in that order.
        sb.append("C_" + getDBColumnName("UserId") + " = C_" + getDBColumnName("UserId"));
        sb.append(" WHERE ");
      sb.append("C_" + getDBColumnName("UserId") + " = ?");
      sb.append(" AND C_" + getDBColumnName("RoleId") + " = ?");
        return sb.toString();
    }        
    
    /**
     * Get the DELETE clause for all fields.
     * Only database fields will be added not joins.
     * @return The fieldlist to add to a DELETE clause.
     */
    protected String getDeleteSql() { 
        StringBuilder sb = new StringBuilder("DELETE FROM T_UserRoleRelationRole ");
        sb.append(" WHERE ");
      sb.append("C_" + getDBColumnName("UserId") + " = ?");
      sb.append(" AND C_" + getDBColumnName("RoleId") + " = ?");
        return sb.toString();
    }
    
    /**
    * Get a UserRoleRelationRole by its Id.
     * @param m A UserRoleRelationRole object with the Id.
    * @return The object for the Id or null.
    */
    public UserRoleRelationRole findById(UserRoleRelationRole m) {
     return findById(m.getUserId(), m.getRoleId());
    }
        
    /**
    * Get a UserRoleRelationRole by its Id.
     * @param UserId UserId
     * @param RoleId RoleId
    * @return The object for the Id or null.
    */
   public UserRoleRelationRole findById(String UserId, String RoleId) {        
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
                    whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
         whereClause.append(" AND C_" + getDBColumnName("RoleId") + " = ?");
        String sql = getSelectSql() + " " + whereClause.toString();
        
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
      bind (UserId, Types.VARCHAR, ps, bindIndex++);
      bind (RoleId, Types.VARCHAR, ps, bindIndex++);
            rs = ps.executeQuery();
            // Only the first row is read. With both key columns bound, at most one row is
            // expected. When nothing matches, control falls through to the null return after
            // cleanup.
            if (rs.next()) {
                UserRoleRelationRole local = new UserRoleRelationRole();
                readResult(local, rs);
                return local;
            }
        } catch (Exception e) {
            // rollback, throw Exception
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            // Cleanup runs in reverse order of acquisition: result set, then statement, then
            // connection. It runs on both the return and the exception path.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
        return null;
    } 

    /**
     * Read all fields from the ResultSet into the UserRoleRelationRole.
     * @param m The object to read into.
     * @param rs The ResultSet to read from.
     */
    protected void readResult(UserRoleRelationRole m, ResultSet rs) {        
        // A null ResultSet leaves the object untouched rather than failing.
        if (rs == null) {
            return;
        }
        try {    
            int index = 1;
         // Each raw column value goes through getDBProcessVar before it is stored on the object.
         m.UserId = rs.getString(index++);
         m.UserId = getDBProcessVar(m.UserId);
         m.RoleId = rs.getString(index++);
         m.RoleId = getDBProcessVar(m.RoleId);
        } catch (Exception e) {
            throw new DatabaseException(e);
        } 
    } 
        
    /**
    * Inserts a UserRoleRelationRole.
    * @param m The UserRoleRelationRole to insert.
    * @return The number of inserted rows.
    */
    public int insert(UserRoleRelationRole m) {
        int rowsInserted = 0;
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
                                                // bindFk is used for the key values here, while the
                                                // WHERE-clause methods use bind.
                                                bindFk (m.getUserId(), Types.VARCHAR, ps, bindIndex++);
         bindFk (m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
            rowsInserted = ps.executeUpdate();        
        } catch (Exception e) {
            System.out.println("can't insert " + m + "\n" + e.getMessage());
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
    * Inserts a UserRoleRelationRoleSet
    * @param set The set of objects to insert.
    * @return The number of inserted rows.
    */
    public int[] insert(UserRoleRelationRoleSet set) {
        int[] rowsInserted = null;
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            UserRoleRelationRole m = null;
            for (Iterator iter = set.getAllIter(); iter.hasNext(); ) {
                m = (UserRoleRelationRole) iter.next();
                int bindIndex = 1;
                                                    bindFk (m.getUserId(), Types.VARCHAR, ps, bindIndex++);
            bindFk (m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
                ps.addBatch();
            }
            // The whole set goes out as one batch on one statement. The returned array holds one
            // count per row in iteration order. An empty set still executes an empty batch.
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
    * Update UserRoleRelationRole rows in the database.
    * @param updateClause the clause appended to the UPDATE statement
    * @param params the parameters to bind
     * @return The number of updated records.
    */
    public int update(String updateClause, String[] params) {
        // The clause is appended verbatim after the table name, so it must supply its own SET and
        // WHERE. params bind positionally to its placeholders.
        return getJdbcTemplate().update("UPDATE T_UserRoleRelationRole " + updateClause, params);
    }
    
    /**
    * Update a UserRoleRelationRole in the database.
    * @param m The UserRoleRelationRole to update.
     * @return The number of updated records.
    */
    public int update(UserRoleRelationRole m) {
        int rowsUpdated = 0;
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
                                     bind (m.getUserId(), Types.VARCHAR, ps, bindIndex++);
         bind (m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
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
     * Deletes the dependent rows in related tables
     * @param UserId UserId
     * @param RoleId RoleId
     */
   protected void deleteDependencies(String UserId, String RoleId) {
      // Remove dependencies if necessary
   }
    
    /**
    * Delete a UserRoleRelationRole from the database.
    * @param UserId the UserId of the UserRoleRelationRole to delete.
     * @param RoleId RoleId
    */
   public void delete(String UserId, String RoleId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
      // Dependents are removed before the row itself so that related rows are gone first.
      // deleteDependencies does nothing in this class.
      deleteDependencies(UserId, RoleId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind (UserId, Types.VARCHAR, ps, bindIndex++);
         bind (RoleId, Types.VARCHAR, ps, bindIndex++);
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
    * Delete a UserRoleRelationRole from the database.
    * @param m the UserRoleRelationRole to delete.
    */
    public void delete(UserRoleRelationRole m) {
      delete(m.getUserId(), m.getRoleId());
    }
    
    /**
    * Delete UserRoleRelationRoleList from the database.
    * @param set the list of UserRoleRelationRoleList to delete.
    */
    public void delete(UserRoleRelationRoleSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            UserRoleRelationRole m = null;
            for (Iterator iter = set.getAllIter(); iter.hasNext(); ) {
                m = (UserRoleRelationRole) iter.next();
            // Dependencies are removed per row while the batch is still being built. The batched
            // deletes themselves only run at executeBatch, after the loop ends.
            deleteDependencies(m.getUserId(), m.getRoleId());
                int bindIndex = 1;
                                                    bind (m.getUserId(), Types.VARCHAR, ps, bindIndex++);
            bind (m.getRoleId(), Types.VARCHAR, ps, bindIndex++);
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
    * Delete UserRoleRelationRole from the database.
    * @param whereClause the where clause selecting the rows to delete
    * @param params the parameters to bind
    */
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_UserRoleRelationRole ");
        // whereClause is appended as given and must include the WHERE keyword. A null whereClause
        // would append "null" to the statement.
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null)
            {
                for (int i=0; i < params.length; i++)
                {
                    // Every parameter is bound as a string, at JDBC positions starting from 1, in
                    // array order.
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
            // The statement text is logged in finally, so it appears on failure as well as
            // success.
            logger.debug(sb.toString());
        } 
    } 

   /**
    * UserRoleRelationRole-specific method to delete RoleId
    * @param UserId UserId
    */
   public void deleteRoleIds(String UserId) {
      // This removes every role row for the user and has no effect on other users' rows.
      delete(" WHERE C_" + getDBColumnName("UserId") + " = ?", new String[]{UserId});
   }

   /**
    * UserRoleRelationRole-specific method to insert a RoleId
    * @param UserId UserId
    * @param RoleIds CSV String of IDs
    */
   public void insertRoleIds(String UserId, String RoleIds) {
      // RoleIds must not be null, or split throws before anything is inserted. An empty string
      // splits to one empty entry, which the check below skips, so nothing is inserted.
      String[] data = RoleIds.split(",");
      for (int i = 0; i < data.length; i++)
      {
         // Empty entries from doubled or trailing commas are skipped. For example "r1,,r2" splits
         // into "r1", "" and "r2", and only two rows are inserted. Java's split also drops
         // trailing empty strings, so "r1," yields just "r1".
         if (data[i].length() == 0) continue;
         UserRoleRelationRole m = new UserRoleRelationRole();
         m.setUserId(UserId);
         m.setRoleId(data[i]);
         try
         {
            // A duplicate or otherwise failing row has already flagged rollback inside insert, so
            // the failure is passed on to the caller. Each insert takes and releases its own
            // connection.
            insert(m); // If the row happens to already exist, insert will throw exception
         }
         catch(DatabaseException e)
         {
            throw e;
         }
      }
   }

   /**
    * UserRoleRelationRole-specific method to update a RoleId
    * @param UserId UserId
    * @param RoleIds CSV of IDs
    */
   public void updateRoleIds(String UserId, String RoleIds) {
      // The delete runs before the insert, so the stored set becomes exactly the ids in RoleIds.
      // For example, stored "a,b" with RoleIds "b,c" ends as "b,c". An insert failure in
      // insertRoleIds is passed on to the caller.
      delete(" WHERE C_" + getDBColumnName("UserId") + " = ?", new String[]{UserId});
      insertRoleIds(UserId, RoleIds);
   }

   /**
    * UserRoleRelationRole-specific method to get a RoleId
    * @param UserId UserId
    * @return CSV String representation of RoleId
    */
   public String getRoleIdAsCsv(String UserId) {
      StringBuilder sb = new StringBuilder("SELECT ");
      sb.append("C_" + getDBColumnName("RoleId"));
      sb.append(" FROM T_UserRoleRelationRole WHERE ");
      sb.append("C_" + getDBColumnName("UserId") + " = ?");

	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  Connection conn = null;
	  StringBuilder result = new StringBuilder();
      try {
         conn = getConnection();
		  ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
		  int bindIndex = 1;
		  bind (UserId, Types.VARCHAR, ps, bindIndex++);
		  rs = ps.executeQuery();
		  while (rs.next()) {
			 // The separator is added only between values, so two rows give "r1,r2" and no rows
			 // give the empty string. Rows come back in whatever order the database returns them.
			 if (result.length() > 0) result.append(",");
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
    * Get a set of all available UserRoleRelationRole objects.
    * @return a UserRoleRelationRoleSet.
    */
    public UserRoleRelationRoleSet findAll() {
        // With no clause and no params, every row in the table is returned, keyed as described in
        // find.
        return find(null, null);
    }

    /**
    * Get a list of UserRoleRelationRole that match your query.
     * @param whereClause The WHERE clause with parameters to look for (?s).
     * @param params The list of parameters bound to the search parameters.
     * @return The list of UserRoleRelationRoles or an empty list. 
    */
    public UserRoleRelationRoleSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null whereClause selects every row. A non-null clause must start with its own WHERE
        // keyword.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        UserRoleRelationRoleSet set = new UserRoleRelationRoleSet();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null)
            {
                for (int i=0; i < params.length; i++)
                {
                    ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();        
            UserRoleRelationRole local = null;
            long highestId = 0;
            while (rs.next()) {
                local = new UserRoleRelationRole();
                readResult(local, rs);
            // The set is keyed by UserId and RoleId, so each row keeps its own entry.
            set.addUserRoleRelationRole(local.getUserId() + "," + local.getRoleId(), local);
                try {
                    // The set keeps the highest UserId that parses as a number. Ids that do not
                    // parse leave it unchanged, so for ids "7", "x" and "12" it ends at 12.
                    highestId = Integer.parseInt(local.getUserId());
                    if (highestId > set.getHighestID()) {
                        set.setHighestID(highestId);
                    }
                } catch (Exception e) { } // User key is not a sequential number so failure can be ignored
            }
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // The elapsed time is taken after the connection is released, so the logged duration
            // includes cleanup.
            long after = System.currentTimeMillis();
            {
                StringBuilder sb = new StringBuilder();
                if (whereClause != null) {
                    sb.append(whereClause);
                    sb.append(" ");
                }            
                if (params != null)
                {
                    for (int i=0; i < params.length; i++)
                    {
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
        return set;
    }

    /**
    * Get a list of UserRoleRelationRole that match your query.
     * @param whereClause The WHERE clause with parameters to look for (?s).
     * @param params The list of parameters bound to the search parameters.
     * @return The list of UserRoleRelationRoles or an empty list. 
    */
    public List<UserRoleRelationRole> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<UserRoleRelationRole> result = new ArrayList<UserRoleRelationRole>();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null)
            {
                for (int i=0; i < params.length; i++)
                {
                    ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();        
            UserRoleRelationRole local = null;
            long highestId = 0;
            while (rs.next()) {
                local = new UserRoleRelationRole();
                readResult(local, rs);
                // The list keeps every row in result-set order.
                result.add(local);
            }
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            {
                StringBuilder sb = new StringBuilder();
                if (whereClause != null) {
                    sb.append(whereClause);
                    sb.append(" ");
                }            
                if (params != null)
                {
                    for (int i=0; i < params.length; i++)
                    {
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
        return result;
    }

    /**
    * Load the matching UserRoleRelationRole objects into a map keyed by UserId and RoleId.
    * @param map the map to fill.
    * @param whereClause The WHERE clause with parameters to look for (?s).
    * @param params The list of parameters bound to the search parameters.
    * @return the highest numeric UserId loaded.
    */
    public long load(Map<String, UserRoleRelationRole> map, 
                    String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
      long currentHighestId = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null)
            {
                for (int i=0; i < params.length; i++)
                {
                    ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();        
            UserRoleRelationRole local = null;
            while (rs.next()) {
                local = new UserRoleRelationRole();
                readResult(local, rs);
                // The map is keyed by UserId and RoleId, as in find.
                map.put(local.getUserId() + "," + local.getRoleId(), local);
            try
            {
                int highestId = Integer.parseInt(local.getUserId());
                if (highestId > currentHighestId) {
                   currentHighestId = highestId;
                }
            }
            catch (NumberFormatException e)
            {
                // non-numeric ids do not count toward the highest id
            }
            }
         // The return value is 0 when no rows match, or when every UserId is at most 0.
         return currentHighestId;
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            {
                StringBuilder sb = new StringBuilder();
                if (whereClause != null) {
                    sb.append(whereClause);
                    sb.append(" ");
                }            
                if (params != null)
                {
                    for (int i=0; i < params.length; i++)
                    {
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
}
