/*
 * Maps rows of T_AlmReport to AlmReport objects and back, building the SELECT, INSERT, UPDATE and
 * DELETE text from column names resolved through getDBColumnName. Most operations take a
 * connection, prepare a statement with the shared query timeout, bind values in the column order
 * of the matching SQL builder, and close the result set and statement and release the connection
 * in finally. Role and custom-category ids are kept by two child DAOs taken from the injected
 * factory: reads attach them to the report as CSV, and writes insert, update or delete them next
 * to the report row. Failures set the rollback flag on DatabaseContext and are rethrown as
 * DatabaseException. setDatabaseDaoFactory has to be called before any method that reaches the
 * factory.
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

public abstract class BaseAlmReportDatabaseDao extends DatabaseDao
      implements AlmReportDbDao
   {
    /**
     * Passed to setQueryTimeout on every statement this class prepares itself; update with a raw
     * clause goes through getJdbcTemplate instead and does not use it.
     */
    private  static int QUERY_TIMEOUT = 70; // kick out of the query after 70 secs
    
    private static Logger logger = LoggerFactory.getLogger(BaseAlmReportDatabaseDao.class.getName());
      
    /**
     * Source of new ids and of the role and custom-category DAOs; it stays null until
     * setDatabaseDaoFactory runs, so id generation and every child-row step fail before then.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory factory) {
        this.databaseDaoFactory = factory;
    }
    /**
     * @return the databaseDaoFactory
     */
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return databaseDaoFactory;
    }
 
    
    
 public BaseAlmReportDatabaseDao()
    {
    }

    /**
     * Ids come from the factory under the key "AlmReport", not from the database table directly.
     */
    public String getNextId()
      {
      return getDatabaseDaoFactory().getNextId("AlmReport");
      }

    /**
     * The column order here is the order readResult reads by position 1 to 6, so adding or moving
     * a column means changing both. No WHERE is added; callers append their own clause after it.
     * On SQL Server the NOLOCK table hint lets the read skip shared locks and so may see
     * uncommitted rows.
     */
    protected String getSelectSql()
      {
      StringBuilder sb = new StringBuilder("SELECT ");
      sb.append("T_AlmReport.C_" + getDBColumnName("AlmReportId"));
      sb.append(", T_AlmReport.C_" + getDBColumnName("Name"));
      sb.append(", T_AlmReport.C_" + getDBColumnName("Url"));
      sb.append(", T_AlmReport.C_" + getDBColumnName("ApplyContext"));
      sb.append(", T_AlmReport.C_" + getDBColumnName("ProjectId"));
      sb.append(", T_AlmReport.C_" + getDBColumnName("Description"));
      sb.append(" FROM T_AlmReport ");
      if (isMSSQL())
         {
         sb.append(" WITH (NOLOCK) ");
         }
      return sb.toString();
      }

    /**
     * The six placeholders line up with the six columns, and both insert methods bind in this same
     * order starting at index 1.
     */
    protected String getInsertSql()
      {
      StringBuilder sb = new StringBuilder("INSERT INTO T_AlmReport (");
      sb.append("C_" + getDBColumnName("AlmReportId"));
      sb.append(", C_" + getDBColumnName("Name"));
      sb.append(", C_" + getDBColumnName("Url"));
      sb.append(", C_" + getDBColumnName("ApplyContext"));
      sb.append(", C_" + getDBColumnName("ProjectId"));
      sb.append(", C_" + getDBColumnName("Description"));
      sb.append(") VALUES (");
      sb.append("?");
      sb.append(", ?");
      sb.append(", ?");
      sb.append(", ?");
      sb.append(", ?");
      sb.append(", ?");
      sb.append(")");
      return sb.toString();
      }

    /**
     * The id is the last placeholder, so update binds the five values first and the id sixth.
     */
    protected String getUpdateSql()
      {
      StringBuilder sb = new StringBuilder("UPDATE T_AlmReport SET ");
      sb.append("C_" + getDBColumnName("Name")+" = ?");
      sb.append(", C_" + getDBColumnName("Url")+" = ?");
      sb.append(", C_" + getDBColumnName("ApplyContext")+" = ?");
      sb.append(", C_" + getDBColumnName("ProjectId")+" = ?");
      sb.append(", C_" + getDBColumnName("Description")+" = ?");
      sb.append(" WHERE ");
      sb.append("C_" + getDBColumnName("AlmReportId")+" = ?");
      return sb.toString();
      }

    /**
     * A single placeholder for the id; used by both the single and the batch delete.
     */
    protected String getDeleteSql()
      {
      StringBuilder sb = new StringBuilder("DELETE FROM T_AlmReport ");
      sb.append(" WHERE ");
      sb.append("C_" + getDBColumnName("AlmReportId")+" = ?");
      return sb.toString();
      }

    /**
     * Delegates on the report's id, so m itself must not be null.
     */
    public AlmReport findById(AlmReport m)
      {
      return findById(m.getAlmReportId()); 
      }

    /**
     * Runs one query for the row plus one query each for role ids and custom-category ids, and
     * attaches them as CSV lists.
     */
    public AlmReport findById(String AlmReportId)
      {
      PreparedStatement ps = null;
      Connection conn = null;
      ResultSet rs = null;

      StringBuilder whereClause = new StringBuilder(" WHERE ");
      whereClause.append("C_" + getDBColumnName("AlmReportId") + " = ?");
      // With a resolved id column C_ID this gives the select text, a space, then " WHERE C_ID =
      // ?".
      String sql = getSelectSql() + " " + whereClause.toString();

      try
          {
          conn = this.getConnection();
          ps = conn.prepareStatement(sql);
          ps.setQueryTimeout(QUERY_TIMEOUT);
          int bindIndex = 1;
          bind(AlmReportId, 12, ps, bindIndex++);
          rs = ps.executeQuery();
          // No matching row yields null rather than an exception; if several rows match, only the
          // first is read.
          if (!rs.next())
              {
              return null;
              }
          AlmReport m = new AlmReport();
          readResult(m, rs);
          m.setRoleList(getDatabaseDaoFactory().getAlmReportRoleDao().getRoleIdAsCsv(m.getAlmReportId())); 
          m.setCCIdList(getDatabaseDaoFactory().getAlmReportCustomCategoryDao().getCustomCategoryIdAsCsv(m.getAlmReportId())); 

          return m;
          }
      catch (Exception e)
          {
          // The flag is set before wrapping, so the caller's transaction handling sees the failure
          // even if the DatabaseException is caught higher up.
          DatabaseContext.setRollback(true);
          throw new DatabaseException(e);
          } 
      finally 
          {
          closeResultSet(rs);
          closeStatement(ps);
          releaseConnection(conn);
          }
      }

    /**
     * A null result set leaves m untouched. Otherwise the six columns are read by position in
     * select order, and each value is passed through getDBProcessVar before it is stored on m's
     * fields.
     */
    protected void readResult(AlmReport m, ResultSet rs)
      {
      if (rs == null)
          {
          return; 
          }

      try
          {
          int index = 1;
          m.AlmReportId = rs.getString(index++);
          m.AlmReportId = getDBProcessVar(m.AlmReportId);
          m.Name = rs.getString(index++);
          m.Name = getDBProcessVar(m.Name);
          m.Url = rs.getString(index++);
          m.Url = getDBProcessVar(m.Url);
          m.ApplyContext = rs.getString(index++);
          m.ApplyContext = getDBProcessVar(m.ApplyContext);
          m.ProjectId = rs.getString(index++);
          m.ProjectId = getDBProcessVar(m.ProjectId);
          m.Description = rs.getString(index++);
          m.Description = getDBProcessVar(m.Description);
          }
      catch (Exception e) 
	      {
	      throw new DatabaseException(e);
	      } 
      }

    /**
     * Writes the report row first, then its role and custom-category ids from m's lists. The
     * returned count covers only the report row.
     */
    public int insert(AlmReport m)
      {
      PreparedStatement ps = null;
      int rowsInserted = 0;
      Connection conn = null;

      try
          {
          conn = this.getConnection();
          ps = conn.prepareStatement(getInsertSql());
	      ps.setQueryTimeout(QUERY_TIMEOUT);
          int bindIndex = 1;
          bind(m.getAlmReportId(), 12, ps, bindIndex++, true);
          bind(m.getName(), 255, ps, bindIndex++, true);
          bind(m.getUrl(), 255, ps, bindIndex++, true);
          bind(m.getApplyContext(), 1, ps, bindIndex++, true);
          bindFk(m.getProjectId(), 255, ps, bindIndex++);
          bind(m.getDescription(), 1024, ps, bindIndex++, false);
          rowsInserted = ps.executeUpdate();
          getDatabaseDaoFactory().getAlmReportRoleDao().insertRoleIds(m.getAlmReportId(), m.getRoleList());        
          getDatabaseDaoFactory().getAlmReportCustomCategoryDao().insertCustomCategoryIds(m.getAlmReportId(), m.getCCIdList());        
          }
      catch (Exception e) 
          {
          // The message and stack trace go to standard output as well as into the wrapped
          // exception.
          System.out.println("can't insert "+ m +"\n"+e.getMessage());
          DebugUtil.printStackTrace(System.out);
          DatabaseContext.setRollback(true);
          throw new DatabaseException(e);
          } 
      finally
          {
          closeStatement(ps);
          releaseConnection(conn);
          }
     return rowsInserted;
     }
    
    /**
     * Binds every report of the set into one batch and returns the per-statement counts from
     * executeBatch. With an empty set nothing is bound and the child loop does not run.
     */
    public int[] insert(AlmReportSet set)
    {
    PreparedStatement ps = null;
    int[] rowsInserted = null;
    Connection conn = null;

    try
        {
        conn = this.getConnection();
        ps = conn.prepareStatement(getInsertSql());
	    ps.setQueryTimeout(QUERY_TIMEOUT);
        for (Iterator iter = set.getAllIter(); iter.hasNext();)
            {
            // Each iteration rebinds from index 1 on the same statement before addBatch, so the
            // values of one report never carry over into the next.
            AlmReport m = (AlmReport) iter.next();
            int bindIndex = 1;
            bind(m.getAlmReportId(), 12, ps, bindIndex++, true);
            bind(m.getName(), 255, ps, bindIndex++, true);
            bind(m.getUrl(), 255, ps, bindIndex++, true);
            bind(m.getApplyContext(), 1, ps, bindIndex++, true);
            bindFk(m.getProjectId(), 255, ps, bindIndex++);
            bind(m.getDescription(), 1024, ps, bindIndex++, false);
            ps.addBatch();              
            }
        rowsInserted = ps.executeBatch();
        // Child role and custom-category rows are written per report only after executeBatch has
        // sent the parent rows.
        for (Iterator iter = set.getAllIter(); iter.hasNext();)
            {
            AlmReport m = (AlmReport) iter.next();
          getDatabaseDaoFactory().getAlmReportRoleDao().insertRoleIds(m.getAlmReportId(), m.getRoleList());        
          getDatabaseDaoFactory().getAlmReportCustomCategoryDao().insertCustomCategoryIds(m.getAlmReportId(), m.getCCIdList());        
            }
        }
    catch (Exception e) 
        {
        System.out.println("can't insert "+ set);
        DebugUtil.printStackTrace(System.out);
        DatabaseContext.setRollback(true);
        throw new DatabaseException(e);
        }
    finally
        {
        closeStatement(ps);
        releaseConnection(conn);
        }
    return rowsInserted;
    }

      /**
       * The clause is appended right after "UPDATE T_AlmReport ", so it must carry the SET part
       * and any WHERE, for example "SET C_N = ? WHERE C_I = ?" with params {"x", "7"}. No query
       * timeout is applied and no rollback flag is set on failure.
       */
      public int update(String updateClause, String[] params)
      {
      return getJdbcTemplate().update("UPDATE T_AlmReport " + updateClause, params);
      }



    /**
     * Returns the count from executeUpdate, which is 0 when no row has the id; the role and
     * custom-category updates still run in that case.
     */
    public int update(AlmReport m)
      {
      PreparedStatement ps = null;
      int rowsUpdated = 0;
      Connection conn = null;

      try
          {
          conn = this.getConnection();
          ps = conn.prepareStatement(getUpdateSql());
	      ps.setQueryTimeout(QUERY_TIMEOUT);
          int bindIndex = 1;
          bind(m.getName(), 255, ps, bindIndex++, true);
          bind(m.getUrl(), 255, ps, bindIndex++, true);
          bind(m.getApplyContext(), 1, ps, bindIndex++, true);
          bindFk(m.getProjectId(), 255, ps, bindIndex++);
          bind(m.getDescription(), 1024, ps, bindIndex++, false);
          // The id is bound last to fill the WHERE placeholder of getUpdateSql.
          bind(m.getAlmReportId(), 12, ps, bindIndex++);
          rowsUpdated = ps.executeUpdate();
          getDatabaseDaoFactory().getAlmReportRoleDao().updateRoleIds(m.getAlmReportId(), m.getRoleList());        
          getDatabaseDaoFactory().getAlmReportCustomCategoryDao().updateCustomCategoryIds(m.getAlmReportId(), m.getCCIdList());        
          }
      catch (Exception e) 
          {
          DatabaseContext.setRollback(true);
          throw new DatabaseException(e);
          } 
      finally
          {
          closeStatement(ps);
          releaseConnection(conn);
          }
      return rowsUpdated;
      }

    /**
     * Empty hook that runs before the report row is deleted; a subclass can override it to remove
     * rows that point at the report.
     */
    protected void deleteDependencies(String AlmReportId)
      {
      }

    /**
     * Deletes in dependency order: hook, role rows, custom-category rows, then the report row. The
     * child deletes run before a connection is taken here, and any failure sets the rollback flag.
     */
    public void delete(String AlmReportId)
      {
      PreparedStatement ps = null;
      Connection conn = null;
      try
          {
          deleteDependencies(AlmReportId);
          getDatabaseDaoFactory().getAlmReportRoleDao().deleteRoleIds(AlmReportId);
          getDatabaseDaoFactory().getAlmReportCustomCategoryDao().deleteCustomCategoryIds(AlmReportId);
          conn = this.getConnection();
          ps = conn.prepareStatement(getDeleteSql());
	      ps.setQueryTimeout(QUERY_TIMEOUT);
          int bindIndex = 1;
          bind(AlmReportId, 12, ps, bindIndex++);
          ps.executeUpdate();
          }
      catch (Exception e) 
          {
          DatabaseContext.setRollback(true);
          throw new DatabaseException(e);
          } 
      finally
          {
          closeStatement(ps);
          releaseConnection(conn);
          }
      }

    public void delete(AlmReport m)
      {
      delete(m.getAlmReportId()); 
      }

    /**
     * For each report, the hook and the child deletes run at once, while the report rows are only
     * queued and then removed together by executeBatch after the loop.
     */
    public void delete(AlmReportSet set)
    {
    PreparedStatement ps = null;
    Connection conn = null;

    try
        {
        conn = this.getConnection();
        ps = conn.prepareStatement(getDeleteSql());
	    ps.setQueryTimeout(QUERY_TIMEOUT);
        for (Iterator iter = set.getAllIter(); iter.hasNext();)
            {
    	    AlmReport m = (AlmReport) iter.next();
            deleteDependencies(m.getAlmReportId());
            int bindIndex = 1;
            bind(m.getAlmReportId(), 12, ps, bindIndex++);
            ps.addBatch();              
            getDatabaseDaoFactory().getAlmReportRoleDao().deleteRoleIds(m.getAlmReportId());
            getDatabaseDaoFactory().getAlmReportCustomCategoryDao().deleteCustomCategoryIds(m.getAlmReportId());
            }
        ps.executeBatch();
        }
    catch (Exception e) 
        {
        DatabaseContext.setRollback(true);
        throw new DatabaseException(e);
        } 
    finally
        {
        closeStatement(ps);
        releaseConnection(conn);
        }
    }

    /**
     * The clause is appended right after "DELETE FROM T_AlmReport ", so an empty clause deletes
     * every row of the table. Child role and category rows are not touched here.
     */
    public void delete(String whereClause, String[] params)
    {
    StringBuilder sb = new StringBuilder("DELETE FROM T_AlmReport ");
    sb.append(whereClause);

    PreparedStatement ps = null;
    Connection conn = null;

    try
        {
        conn = this.getConnection();
        ps = conn.prepareStatement(sb.toString());
	    ps.setQueryTimeout(QUERY_TIMEOUT);
        // Parameters are bound as strings at positions 1, 2 and so on in array order; a null array
        // binds nothing.
        if (params != null)
            {
            for (int i = 0; i < params.length; i++)
                {
                ps.setString(i + 1, params[i]);
                }
            }
         ps.executeUpdate();
         }
    catch (Exception e) 
        {
        DatabaseContext.setRollback(true);
        throw new DatabaseException(e);
        } 
    finally 
        {
        closeStatement(ps);
        releaseConnection(conn);
        // The SQL is logged at debug level from finally, so it is logged whether the delete
        // succeeded or failed.
        logger.debug(sb.toString());
        }
      }

    
    /**
     * Null clause and null params select the whole table.
     */
    public AlmReportSet findAll()
    {
    return find(null, null);
    }

    /**
     * Collects the matches into an AlmReportSet keyed by id, with role and custom-category CSV
     * attached, and records the largest numeric id in the set.
     */
    public AlmReportSet find(String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;

    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        AlmReportSet set = new AlmReportSet();

    try
        {
        conn = this.getConnection();
        ps = conn.prepareStatement(sql);
        ps.setQueryTimeout(QUERY_TIMEOUT);
        if (params != null)
            {
            for (int i = 0; i < params.length; i++)
                {
                ps.setString(i + 1, params[i]);
                }
            }
        rs = ps.executeQuery();

        long highestId = 0L;

        while (rs.next())
            {
            AlmReport m = new AlmReport();
            this.readResult(m, rs);
            m.setRoleList(getDatabaseDaoFactory().getAlmReportRoleDao().getRoleIdAsCsv(m.getAlmReportId())); 
            m.setCCIdList(getDatabaseDaoFactory().getAlmReportCustomCategoryDao().getCustomCategoryIdAsCsv(m.getAlmReportId())); 
            set.addAlmReport(m.getAlmReportId(), m);
            // Ids that Integer.parseInt accepts count toward the highest id: "42" gives 42, while
            // "R7", or a number above Integer.MAX_VALUE, throws and is skipped.
            try {
                // maintain highest id information if ids are numeric
                highestId = Integer.parseInt(m.getAlmReportId());
                // Only a larger value replaces the stored one, so the set keeps the maximum over
                // all rows.
                if (highestId > set.getHighestID())
                    set.setHighestID(highestId);
            } catch (Exception e) {
                // id is non-numeric
            }

            }
        return set;
        }
    catch (Exception e)
        {
        DatabaseContext.setRollback(true);
        throw new DatabaseException(e);
        } 
    finally 
        {
        closeResultSet(rs);
        closeStatement(ps);
        releaseConnection(conn);
        // The log line is built as clause, space, comma-joined params, count and elapsed time, for
        // example "WHERE C_N = ? x,y # results = 3 took 12".
        long after = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        if (whereClause != null) { sb.append(whereClause).append(" "); }
        if (params != null)
            { 
            for(int i = 0; i < params.length; i++) 
                { 
                if (i > 0) { sb.append(","); };
                sb.append(params[i]); 
                }
            }
        if (set != null) sb.append(" # results = " + set.getLocalHashMap().size());
        sb.append(" took "+(after-before));
        logger.debug(sb.toString());
        }
    }

      /**
       * Same query and binding as find, but the reports keep the result order in a List and no
       * highest id is tracked.
       */
      public List<AlmReport> findList(String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;

    String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

   List<AlmReport> result = new ArrayList<AlmReport>();

    try
        {
        conn = this.getConnection();
        ps = conn.prepareStatement(sql);
        ps.setQueryTimeout(QUERY_TIMEOUT);
        if (params != null)
            {
            for (int i = 0; i < params.length; i++)
                {
                ps.setString(i + 1, params[i]);
                }
            }
        rs = ps.executeQuery();

        long highestId = 0L;

        while (rs.next())
            {
            AlmReport m = new AlmReport();
            this.readResult(m, rs);
            m.setRoleList(getDatabaseDaoFactory().getAlmReportRoleDao().getRoleIdAsCsv(m.getAlmReportId())); 
            m.setCCIdList(getDatabaseDaoFactory().getAlmReportCustomCategoryDao().getCustomCategoryIdAsCsv(m.getAlmReportId())); 
            result.add(m);
            }
        return result;
        }
    catch (Exception e)
        {
        DatabaseContext.setRollback(true);
        throw new DatabaseException(e);
        } 
    finally 
        {
        closeResultSet(rs);
        closeStatement(ps);
        releaseConnection(conn);
        long after = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        if (whereClause != null) { sb.append(whereClause).append(" "); }
        if (params != null)
            { 
            for(int i = 0; i < params.length; i++) 
                { 
                if (i > 0) { sb.append(","); };
                sb.append(params[i]); 
                }
            }
        if (result != null) sb.append(" # results = " + result.size());
        sb.append(" took "+(after-before));
        logger.debug(sb.toString());
        }
      }


        /**
         * Puts the matching reports into the caller's map by id and returns the largest numeric
         * id, or 0 when there are no rows or no numeric ids. Entries already in the map stay
         * unless a row with the same id replaces them. Unlike find, role and custom-category lists
         * are not loaded.
         */
        public long load(Map<String,AlmReport> map, String whereClause, String[] params)
        {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        try
            {
            conn = this.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null)
                {
                for (int i = 0; i < params.length; i++)
                    {
                    ps.setString(i + 1, params[i]);
                    }
                }
            rs = ps.executeQuery();
            long highestId = 0L;
            int currentId = 0;
            while (rs.next())
                {
                
                AlmReport m = new AlmReport();
                this.readResult(m, rs);
                map.put(m.getAlmReportId(), m);
                try
                {
                    // Non-numeric ids, and numbers too large for an int, throw
                    // NumberFormatException and are left out of the maximum.
                    currentId = Integer.parseInt(m.getAlmReportId());
                    if (currentId > highestId)
                        {
                        highestId = currentId;
                        }
                }
                catch (NumberFormatException e)
                {
                    // non-numeric ids do not count toward the highest id
                }
                }
            return highestId;
            }
        catch (Exception e)
            {
            DatabaseContext.setRollback(true);
            throw new DatabaseException(e);
            } 
        finally 
            {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) { sb.append(whereClause).append(" "); }
            if (params != null)
                { 
                for(int i = 0; i < params.length; i++) 
                    { 
                    if (i > 0) { sb.append(","); };
                    sb.append(params[i]); 
                    }
                }
            // The count is the map's size after loading, so it includes any entries the caller had
            // already put in it.
            if (map != null) sb.append(" # results = " + map.size());
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
            }
          }



   }
