/*
 * Reads and writes user rows in the T_UserRoleRelation table through JDBC, and keeps each user's
 * role ids in step through the role DAO obtained from the injected factory. Each SQL builder lists
 * UserId before Disabled, and readResult reads the columns back by that position. Every write
 * touches the base row and the role rows in a fixed order. Except for the JdbcTemplate-based
 * update, each operation gets its own connection, releases it in a finally block, and on any
 * failure sets the DatabaseContext rollback flag before rethrowing as DatabaseException.
 * setDatabaseDaoFactory must be called before any method that reads or writes role ids.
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

public abstract class BaseUserRoleRelationDatabaseDao extends DatabaseDao implements UserRoleRelationDbDao
{
    /**
     * Timeout in seconds (JDBC setQueryTimeout units), applied to every prepared statement this
     * class creates.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseUserRoleRelationDatabaseDao.class.getName());

    /**
     * Source of the role DAO. It is left null until setDatabaseDaoFactory is called, so any find,
     * insert, update or delete that reaches it before then fails.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;

    /** Constructor. */
    public BaseUserRoleRelationDatabaseDao() {}

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory)
    {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    /** Return the DatabaseDaoFactory */
    private BaseDatabaseDaoFactory getDatabaseDaoFactory()
    {
        return databaseDaoFactory;
    }

    /** Get select SQL */
    protected String getSelectSql()
    {
        // Column order here (UserId, then Disabled) is the order readResult reads by index; adding
        // or reordering columns means changing both.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        sb.append("T_UserRoleRelation"+".C_"+getDBColumnName("UserId"));
        sb.append(", T_UserRoleRelation"+".C_"+getDBColumnName("Disabled"));
        sb.append(" FROM T_UserRoleRelation ");
        // The hint goes right after the table name, so callers append WHERE or ORDER BY text after
        // the returned string, never before it.
        if(this.isMSSQL()) sb.append(" WITH (NOLOCK) ");
        return sb.toString();
    }

    /** Get insert SQL */
    protected String getInsertSql()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO T_UserRoleRelation (");
        sb.append("C_"+getDBColumnName("UserId"));
        sb.append(", C_"+getDBColumnName("Disabled"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    /** Get update SQL */
    protected String getUpdateSql()
    {
        // Placeholder order is Disabled first, then UserId; update(UserRoleRelation) binds in
        // exactly that order.
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE T_UserRoleRelation SET ");
        sb.append("C_"+getDBColumnName("Disabled")+" = ?");
        sb.append(" WHERE ");
        sb.append("C_"+getDBColumnName("UserId")+" = ?");
        return sb.toString();
    }

    /** Get delete SQL */
    protected String getDeleteSql()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM T_UserRoleRelation ");
        sb.append(" WHERE ");
        sb.append("C_"+getDBColumnName("UserId")+" = ?");
        return sb.toString();
    }

    /** FIND BY USERROLERELATION UPDATEOBJECT */
    public UserRoleRelation findById(UserRoleRelation userRoleRelation)
    {
       // Looks up only by the object's UserId; the argument must not be null.
       return findById(userRoleRelation.getUserId());
    }

    /** Find UserRoleRelation given a UserId */
    public UserRoleRelation findById(String UserId)
    {
       PreparedStatement ps = null;
       Connection conn = null;
       ResultSet rs = null;
       // The id is bound as a parameter, so findById("42") runs getSelectSql() followed by WHERE
       // C_<UserId column> = ?.
       StringBuilder whereClause = new StringBuilder();
       whereClause.append(" WHERE ");
       whereClause.append("C_"+getDBColumnName("UserId")+" = ?");
       String sql = getSelectSql()+" "+whereClause.toString();
       try
       {
          conn = getConnection();
          ps = conn.prepareStatement(sql);
          ps.setQueryTimeout(QUERY_TIMEOUT);
          int index = 1;
          bind(UserId, Types.VARCHAR, ps, index++);
          rs =ps.executeQuery();
          // Only the first matching row is used; if there is none, the method falls through and
          // returns null.
          if (rs.next())
          {
              UserRoleRelation userRoleRelation = new UserRoleRelation();
              readResult(userRoleRelation, rs);
              // Role ids are not in this table; they are loaded as a single CSV string from the
              // role DAO, which makes a second query per found row.
              userRoleRelation.setRoleId(getDatabaseDaoFactory().getUserRoleRelationRoleDao().getRoleIdAsCsv(userRoleRelation.getUserId()));
              return userRoleRelation;
          }
       }
       catch (Exception e)
       {
        // The rollback flag is set before rethrowing, so the surrounding transaction is marked for
        // rollback even if a caller catches the exception.
        DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
       }
       finally
       {
          closeResultSet(rs);
          closeStatement(ps);
          releaseConnection(conn);
       }
       return null;
    }

    /** Fill the UserRoleRelation JavaBean from a given ResultSet. */
    protected void readResult(UserRoleRelation userRoleRelation, ResultSet rs)
    {
       // A null result set leaves the bean unchanged instead of failing.
       if (rs == null)
          return;

       try
       {
          int index = 1;
          // Fields are set directly and read by position, each value then passed through
          // getDBProcessVar before it is kept.
          userRoleRelation.UserId = rs.getString(index++);
          userRoleRelation.UserId = getDBProcessVar(userRoleRelation.UserId);
          userRoleRelation.Disabled = rs.getString(index++);
          userRoleRelation.Disabled = getDBProcessVar(userRoleRelation.Disabled);
       }
       catch (Exception e)
       {
            throw new DatabaseException(e);
       }
    }

    /**
     * Writes the base row, then the role rows. A failure in either step sets the rollback flag and
     * throws, so the two stay tied to the same transaction outcome.
     */
    public int insert(UserRoleRelation userRoleRelation)
    {
       PreparedStatement ps = null;
       int rowsInserted = 0;
       Connection conn = null;
       try
       {
          conn = getConnection();
          ps = conn.prepareStatement(getInsertSql());
          ps.setQueryTimeout(QUERY_TIMEOUT);
          int index = 1;
          // UserId is bound with bindFk while Disabled uses the five-argument bind; the order
          // matches the placeholders in getInsertSql.
          bindFk(userRoleRelation.getUserId(), Types.VARCHAR, ps, index++);
          bind(userRoleRelation.getDisabled(), 10, ps, index++, true);
          rowsInserted = ps.executeUpdate();
          // Runs after the base row is written and uses the same UserId, so the role rows follow
          // the base row in statement order.
          getDatabaseDaoFactory().getUserRoleRelationRoleDao().insertRoleIds(userRoleRelation.getUserId(), userRoleRelation.getRoleId());
       }
       catch (Exception e)
       {
          // Reports the failing object and stack trace on standard output before wrapping the
          // exception.
          System.out.println("can't insert " + userRoleRelation + "\n" + e.getMessage());
          DebugUtil.printStackTrace(System.out);
          DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
       }
       finally
       {
          closeStatement(ps);
          releaseConnection(conn);
       }
       return rowsInserted;
    }

    /** Batch Insert UserRoleRelation Set. */
    public int[] insert( UserRoleRelationSet set)
    {
       PreparedStatement ps = null;
       int[] rowsInserted = null;
       Connection conn = null;
       try
       {
          conn = getConnection();
          ps = conn.prepareStatement(getInsertSql());
          ps.setQueryTimeout(QUERY_TIMEOUT);
          // All elements share one statement and are sent together by executeBatch; the returned
          // array holds one update count per added batch entry.
          Iterator iter = set.getAllIter();
          while(iter.hasNext())
          {
              UserRoleRelation userRoleRelation = (UserRoleRelation)iter.next();
              int index = 1;
              bindFk(userRoleRelation.getUserId(), Types.VARCHAR, ps, index++);
              bind(userRoleRelation.getDisabled(), 10, ps, index++, true);
              ps.addBatch();
          }
          rowsInserted = ps.executeBatch();
          // The role rows for each element are written only after executeBatch has sent the base
          // rows. On failure this method sets the rollback flag and throws, like the single-row
          // insert.
          iter = set.getAllIter();
          while(iter.hasNext())
          {
              UserRoleRelation userRoleRelation = (UserRoleRelation)iter.next();
              getDatabaseDaoFactory().getUserRoleRelationRoleDao().insertRoleIds(userRoleRelation.getUserId(), userRoleRelation.getRoleId());
          }
       }
       catch (Exception e)
       {
          System.out.println("can't insert " + set);
          DebugUtil.printStackTrace(System.out);
          DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
       }
       finally
       {
          closeStatement(ps);
          releaseConnection(conn);
       }
       return rowsInserted;
    }

    /** Update UserRoleRelations with a where clause to point to sql code (joins, etc) */
    public int update(String updateClause, String[] params)
    {
       // The caller supplies everything after the table name, for example "SET C_x = ? WHERE C_y =
       // ?", with params bound in order. Unlike the other writers, this path has no catch block,
       // so a failure does not set the rollback flag and role rows are not touched.
       String update = "UPDATE T_UserRoleRelation "+updateClause;
       int rowsUpdated = 0;

       rowsUpdated = getJdbcTemplate().update(update,params);
       return rowsUpdated;
    }

    /**
     * Returns 0 when no row has the given UserId, yet updateRoleIds still runs for that id.
     */
    public int update(UserRoleRelation userRoleRelation)
    {
       PreparedStatement ps = null;
       int rowsUpdated = 0;
       Connection conn = null;
       try
       {
          conn = getConnection();
          ps = conn.prepareStatement(getUpdateSql());
          ps.setQueryTimeout(QUERY_TIMEOUT);
          int index = 1;
          // Disabled is bound to the first placeholder and UserId to the second, matching the
          // SET-before-WHERE layout of getUpdateSql.
          bind(userRoleRelation.getDisabled(), 10, ps, index++, true);
          bind(userRoleRelation.getUserId(), Types.VARCHAR, ps, index++);
          rowsUpdated = ps.executeUpdate();
          getDatabaseDaoFactory().getUserRoleRelationRoleDao().updateRoleIds(userRoleRelation.getUserId(), userRoleRelation.getRoleId());
       }
       catch (Exception e)
       {
        DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
       }
       finally
       {
          closeStatement(ps);
          releaseConnection(conn);
       }

       return rowsUpdated;
    }

    /** Template method that subclasses can implement to ensure FK constraints
     * are satisfied before deleting a Parent.
     */
    protected void deleteDependencies(String UserId)
    {
    }

    /** Delete UserRoleRelation given a UserId */
    public void delete( String UserId)
    {
       PreparedStatement ps = null;
       Connection conn = null;
       try
       {
          // Order matters: the subclass hook runs first, then the role rows go, and only then the
          // base row, so dependent rows never outlive their parent within a successful call.
          deleteDependencies(UserId);
          getDatabaseDaoFactory().getUserRoleRelationRoleDao().deleteRoleIds(UserId);
          conn = getConnection();
          ps = conn.prepareStatement(getDeleteSql());
          ps.setQueryTimeout(QUERY_TIMEOUT);
          int index = 1;
          bind(UserId, Types.VARCHAR, ps, index++);
          ps.executeUpdate();
       }
       catch (Exception e)
       {
        DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
       }
       finally
       {
          closeStatement(ps);
          releaseConnection(conn);
       }
    }

    /** Delete a UserRoleRelation via a POJO */
    public void delete( UserRoleRelation userRoleRelation)
    {
       // Deletes by the object's UserId only; other fields are ignored.
       delete(userRoleRelation.getUserId());
    }

    /** Delete a UserRoleRelation Set view a Batch */
    public void delete( UserRoleRelationSet set)
    {
       PreparedStatement ps = null;
       Connection conn = null;
       try
       {
          conn = getConnection();
          ps = conn.prepareStatement(getDeleteSql());
          ps.setQueryTimeout(QUERY_TIMEOUT);
          // Inside the loop, dependencies and role rows for each element are deleted right away
          // through other calls. The base-row deletes wait until executeBatch after the loop, so a
          // batch failure comes after all role rows were already removed, leaving it to the
          // rollback flag.
          Iterator iter = set.getAllIter();
          while(iter.hasNext())
          {
              UserRoleRelation userRoleRelation = (UserRoleRelation)iter.next();
              deleteDependencies(userRoleRelation.getUserId());
              int index = 1;
              bind(userRoleRelation.getUserId(), Types.VARCHAR, ps, index++);
              ps.addBatch();
              getDatabaseDaoFactory().getUserRoleRelationRoleDao().deleteRoleIds(userRoleRelation.getUserId());
          }
          ps.executeBatch();
       }
       catch (Exception e)
       {
        DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
       }
       finally
       {
          closeStatement(ps);
          releaseConnection(conn);
       }
    }

    /**
     * Deletes every row matching caller-supplied text that follows the table name, such as "WHERE
     * C_x = ?". Role rows and deleteDependencies are not involved here.
     */
    public void delete( String whereClause, String[] params)
    {
       StringBuilder sb = new StringBuilder();
       sb.append("DELETE FROM T_UserRoleRelation ");
       sb.append(whereClause);
       PreparedStatement ps = null;
       Connection conn = null;
       try
       {
          conn = getConnection();
          ps = conn.prepareStatement(sb.toString());
          ps.setQueryTimeout(QUERY_TIMEOUT);
          if (params != null)
          {
             for (int i=0; i < params.length; i++)
             {
                // Parameters are all bound as strings, position i+1 for params[i]; a null params
                // array binds nothing.
                ps.setString(i+1, params[i]);
             }
          }
          ps.executeUpdate();
       }
       catch (Exception e)
       {
        DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
       }
       finally
       {
          closeStatement(ps);
          releaseConnection(conn);
          // The statement text is logged in finally, so it appears at debug level whether or not
          // the delete succeeded.
          logger.debug(sb.toString());
       }
    }

    /** Find all UserRoleRelations within the table. */
    public UserRoleRelationSet findAll()
    {
         // With null clause and params, find runs the bare select, returning every row with its
         // role ids attached.
         return find(null,null);
    }

    /** FInd UserRoleRelations given a where clause and parameters */
    public UserRoleRelationSet find(String whereClause, String[] params)
    {
       long before = System.currentTimeMillis();
       PreparedStatement ps = null;
       Connection conn = null;
       ResultSet rs = null;
       // A null where clause adds only a trailing space, so the bare select runs.
       String sql = getSelectSql()+" "+ (whereClause == null ? "" : whereClause);
       UserRoleRelationSet set = new UserRoleRelationSet();
       try
       {
          conn = getConnection();
          ps = conn.prepareStatement(sql);
          ps.setQueryTimeout(QUERY_TIMEOUT);
          if (params != null)
          {
             for (int i=0; i < params.length; i++)
             {
                ps.setString(i+1, params[i]);
             }
          }
          rs =ps.executeQuery();
          long highestId = 0L;
          while (rs.next())
          {
                UserRoleRelation userRoleRelation = new UserRoleRelation();
                readResult(userRoleRelation, rs);
                userRoleRelation.setRoleId(getDatabaseDaoFactory().getUserRoleRelationRoleDao().getRoleIdAsCsv(userRoleRelation.getUserId()));
                // Each result is stored in the set under its UserId.
                set.addUserRoleRelation(userRoleRelation.getUserId(), userRoleRelation);
                try {
                    // Only ids that Integer.parseInt accepts count; the empty catch skips
                    // non-numeric ids and numbers outside int range. For ids "3", "15" and "x"
                    // with the set starting at 0, the highest ID ends at 15.
                    highestId = Integer.parseInt(userRoleRelation.getUserId());
                    if (highestId > set.getHighestID())
                        set.setHighestID(highestId);
                } catch(Exception e) {}
          }
       }
       catch (Exception e)
       {
        DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
       }
       finally
       {
          closeResultSet(rs);
          closeStatement(ps);
          releaseConnection(conn);
          // The debug line records the where clause, comma-joined params, result count and elapsed
          // milliseconds, and is built even when the query failed.
          long after = System.currentTimeMillis();
          StringBuilder sb = new StringBuilder();
          if (whereClause != null)
          {
            sb.append(whereClause);
            sb.append(" ");
          }
          if (params != null)
          {
            for (int i=0; i < params.length; i++)
            {
                if (i>0) sb.append(",");
                sb.append(params[i]);
            }
          }
          if (set != null)
          {
             sb.append(" # results = " + set.getLocalHashMap().size());
          }
          sb.append(" took " + (after - before));
          logger.debug(sb.toString());
       }

       return set;
    }

    /**
     * Like find, but results go into a list in the order the database returns them, with no keying
     * by UserId and no highest-id tracking.
     */
    public List<UserRoleRelation> findList(String whereClause, String[] params)
    { 
       long before = System.currentTimeMillis();
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = null;
       String sql = getSelectSql()+" "+ (whereClause == null ? "" : whereClause);
       List<UserRoleRelation>  result = new ArrayList<UserRoleRelation>();
       try
       {
          conn = getConnection();
          ps = conn.prepareStatement(sql);
          ps.setQueryTimeout(QUERY_TIMEOUT);
          if (params != null)
          {
             for (int i=0; i < params.length; i++)
             {
                ps.setString(i+1, params[i]);
             }
          }
          rs =ps.executeQuery();
          long highestId = 0L;
          while (rs.next())
          {
            UserRoleRelation userRoleRelation = new UserRoleRelation();
            readResult(userRoleRelation, rs);
            // Each row causes one extra role-DAO query, so a result of n rows makes n+1 queries in
            // all.
            userRoleRelation.setRoleId(getDatabaseDaoFactory().getUserRoleRelationRoleDao().getRoleIdAsCsv(userRoleRelation.getUserId()));
            result.add(userRoleRelation);
          }
       }
       catch (Exception e)
       {
        DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
       }
       finally
       {
          closeResultSet(rs);
          closeStatement(ps);
          releaseConnection(conn);
          long after = System.currentTimeMillis();
          StringBuilder sb = new StringBuilder();
          if (whereClause != null)
          {
            sb.append(whereClause);
            sb.append(" ");
          }
          if (params != null)
          {
            for (int i=0; i < params.length; i++)
            {
                if (i>0) sb.append(",");
                sb.append(params[i]);
            }
          }
          if (result != null)
          {
             sb.append(" # results = " + result.size());
          }
          sb.append(" took " + (after - before));
          logger.debug(sb.toString());
       }
      return result;
    }

    /**
     * Fills the caller's map keyed by UserId and returns the highest numeric id seen in this query
     * alone, not in the whole map. Map.put means a later row with the same UserId replaces an
     * earlier one.
     */
    public long load(Map<String, UserRoleRelation> map,
      String whereClause, String[] params)
    {
       long before = System.currentTimeMillis();
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = null;
       String sql = getSelectSql()+" " + (whereClause == null ? "" : whereClause);
       try
       {
          conn = getConnection();
          ps = conn.prepareStatement(sql);
          ps.setQueryTimeout(QUERY_TIMEOUT);
          if (params != null)
          {
             for (int i=0; i < params.length; i++)
             {
                ps.setString(i+1, params[i]);
             }
          }
          rs =ps.executeQuery();
          // Starts at 0, so an empty result or one where every id is non-numeric returns 0; ids
          // "7", "12" and "abc" return 12.
          long highestId = 0L;
          int id = 0;
          while (rs.next())
          {
             UserRoleRelation userRoleRelation = new UserRoleRelation();
             readResult(userRoleRelation, rs);
             map.put(userRoleRelation.getUserId(), userRoleRelation);
             // Unlike find, roles are not attached to the loaded objects.
             try
             {
               id = Integer.parseInt(userRoleRelation.getUserId());
               if( id > highestId )
               {
                  highestId = id;
               }
             }
             catch (NumberFormatException e)
             {
               // non-numeric ids do not count toward the highest id
             }
          }
          // Returning from inside try still runs the finally block, so the connection is released
          // and the timing line is logged.
          return    highestId;
       }
       catch (Exception e)
       {
          DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
       }
       finally
       {
          closeResultSet(rs);
          closeStatement(ps);
          releaseConnection(conn);
          long after = System.currentTimeMillis();
          StringBuilder sb = new StringBuilder();
          if (whereClause != null)
          {
            sb.append(whereClause);
            sb.append(" ");
          }
          if (params != null)
          {
            for (int i=0; i < params.length; i++)
            {
                if (i>0) sb.append(",");
                sb.append(params[i]);
            }
          }
          if (map != null)
          {
             // The count is the map's total size after loading, which includes any entries the
             // caller put there beforehand.
             sb.append(" # results = " + map.size());
          }
          sb.append(" took " + (after - before));
          logger.debug(sb.toString());
       }
    }
}
