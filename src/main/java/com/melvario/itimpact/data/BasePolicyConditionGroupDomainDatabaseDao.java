/*
 * Maps rows of the T_PolicyConditionGroupDomain table to PolicyConditionGroupDomain objects and
 * back, with SQL built from getDBColumnName so that each logical attribute becomes a C_-prefixed
 * column. The select, insert, update and delete statements come from template methods, and the
 * readers rely on readResult taking columns in exactly the order getSelectSql lists them. Most
 * operations take a connection, prepare a statement with the shared timeout, bind values, execute,
 * and then close the result set, statement and connection in a finally block. On failure they set
 * the DatabaseContext rollback flag and rethrow as DatabaseException. Subclasses can override
 * deleteDependencies to remove related rows before a delete runs.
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
 * Derived class that includes code to map database values to 
 * PolicyConditionGroupDomain attributes.
 */
public abstract class BasePolicyConditionGroupDomainDatabaseDao extends
        DatabaseDao implements PolicyConditionGroupDomainDbDao {
  
  /**
   * Applied to every prepared statement through setQueryTimeout, which JDBC measures in seconds;
   * it is static, so all instances share it.
   */
  private static int QUERY_TIMEOUT = 70;
  private static Logger logger = LoggerFactory.getLogger(
      BasePolicyConditionGroupDomainDatabaseDao.class.getName());
  
  /**
   * Set through setDatabaseDaoFactory and read only through the private getter below.
   */
  private BaseDatabaseDaoFactory databaseDaoFactory;

  /**
   * Need dao factory to use other dao objects.
   * 
   * @param databaseDaoFactory DatabaseDaoFactory instance
   */
  public void setDatabaseDaoFactory(final BaseDatabaseDaoFactory
                                    databaseDaoFactory) {
    this.databaseDaoFactory = databaseDaoFactory;
  }

  /**
   * Get the dao factory.
   * 
   * @return the dao factory
   */
  private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    return databaseDaoFactory;
  }

  // DAO template methods
  protected String getSelectSql() {

    // Column order here fixes the read order in readResult, so adding or moving a column means
    // changing both places.
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("T_PolicyConditionGroupDomain.C_" 
        + getDBColumnName("ConditionGroupId"));
    sb.append(", T_PolicyConditionGroupDomain.C_" 
        + getDBColumnName("DisplayedName"));
    sb.append(", T_PolicyConditionGroupDomain.C_" 
        + getDBColumnName("CustomName"));
    sb.append(", T_PolicyConditionGroupDomain.C_" 
        + getDBColumnName("LookupName"));
    sb.append(", T_PolicyConditionGroupDomain.C_" 
        + getDBColumnName("Type"));
    sb.append(" FROM T_PolicyConditionGroupDomain ");
		// The SQL Server NOLOCK hint follows the table name, so a caller's WHERE clause still ends
		// up after it, giving "... FROM T_PolicyConditionGroupDomain  WITH (NOLOCK)  WHERE ...".
		if (isMSSQL())
      sb.append(" WITH (NOLOCK) ");
    return sb.toString();
  }

  protected String getInsertSql() {
    
    // The five placeholders follow the column order, so the insert methods must bind the id first
    // and Type last.
    StringBuilder sb = new StringBuilder("INSERT INTO "
                             + "T_PolicyConditionGroupDomain (");
    sb.append("C_" + getDBColumnName("ConditionGroupId"));
    sb.append(", C_" + getDBColumnName("DisplayedName"));
    sb.append(", C_" + getDBColumnName("CustomName"));
    sb.append(", C_" + getDBColumnName("LookupName"));
    sb.append(", C_" + getDBColumnName("Type"));
    sb.append(") VALUES (");
    sb.append("?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(")");
    return sb.toString();
  }

  protected String getUpdateSql() {
    
    // The key column sits in the WHERE clause rather than the SET list, so update binds the four
    // attributes first and the id fifth.
    StringBuilder sb = new StringBuilder("UPDATE "
                             + "T_PolicyConditionGroupDomain SET ");
    sb.append("C_" + getDBColumnName("DisplayedName") + " = ?");
    sb.append(", C_" + getDBColumnName("CustomName") + " = ?");
    sb.append(", C_" + getDBColumnName("LookupName") + " = ?");
    sb.append(", C_" + getDBColumnName("Type") + " = ?");
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("ConditionGroupId") 
                                             + " = ?");
    return sb.toString();
  }


  protected String getDeleteSql() {
    
    StringBuilder sb = new StringBuilder("DELETE FROM "
                             + "T_PolicyConditionGroupDomain ");
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("ConditionGroupId") + " = ?");
    return sb.toString();
  }
  
  @Override
  public PolicyConditionGroupDomain findById(final PolicyConditionGroupDomain
                                           data) {
    // Looks up by the object's id only; the other attributes of the argument are ignored.
    return findById(data.getConditionGroupId());
  }

  @Override
  public PolicyConditionGroupDomain findById(final String ConditionGroupId) {
    
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    int bindIndex = 1;
    StringBuilder whereClause = new StringBuilder(" WHERE ");
    // The key column is left unqualified, which works because the select reads from a single
    // table.
    whereClause.append("C_" + getDBColumnName("ConditionGroupId") + " = ?");
    String sql = getSelectSql() + " " + whereClause.toString();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      bindIndex = 1;
      bind(ConditionGroupId, Types.VARCHAR, ps, bindIndex++);
      rs = ps.executeQuery();

      // Only the first matching row is read; null means no row had this id.
      if (rs.next()) {
        PolicyConditionGroupDomain data = new PolicyConditionGroupDomain();
        readResult(data, rs);
        return data;
      } else {
        return null;
      }
    } catch (final Exception e) {
        // The rollback flag is set before the exception is wrapped so the surrounding transaction
        // will not commit, and the finally block below still frees the resources.
        DatabaseContext.setRollback(Boolean.TRUE);
        throw new DatabaseException(e);
    } finally {
        closeResultSet(rs);
        closeStatement(ps);
        releaseConnection(conn);
    }
  }
  
  protected void readResult(final PolicyConditionGroupDomain data, final
                            ResultSet rs) {
    // A null result set leaves the target object unchanged instead of failing.
    if (rs == null) {
      return;
    }
    try {
      int index = 1;
      // columns are read in the order of the select statement
      data.ConditionGroupId = rs.getString(index++);
      data.ConditionGroupId = getDBProcessVar(data.ConditionGroupId);
      data.DisplayedName = rs.getString(index++);
      data.DisplayedName = getDBProcessVar(data.DisplayedName);
      data.CustomName = rs.getString(index++);
      data.CustomName = getDBProcessVar(data.CustomName);
      data.LookupName = rs.getString(index++);
      data.LookupName = getDBProcessVar(data.LookupName);
      data.Type = rs.getString(index++);
      data.Type = getDBProcessVar(data.Type);
    } catch (final Exception e) {
      throw new DatabaseException(e);
    }
  }

  @Override
  public int insert(final PolicyConditionGroupDomain data) {
    
    PreparedStatement ps = null;
    int rowsInserted = 0;
    
    Connection conn = null;
    try {
      int bindIndex = 1;
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      bindIndex = 1;
      bind(data.getConditionGroupId(), Types.VARCHAR, ps, bindIndex++, true);
      bind(data.getDisplayedName(), 255, ps, bindIndex++, true);
      bind(data.getCustomName(), 255, ps, bindIndex++, true);
      bind(data.getLookupName(), 255, ps, bindIndex++, true);
      bind(data.getType(), 255, ps, bindIndex++, true);
      // Returns the row count reported by the driver, normally 1 for a successful insert.
      rowsInserted = ps.executeUpdate();
    } catch (final  Exception e) {
      // The failing object and the stack trace go to standard output, in addition to setting the
      // rollback flag.
      System.out.println("can't insert " + data + "\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
    return rowsInserted;
  }

  /*
     Insert a set of objects using batch update.  The returned array
     contains an element for each item in the batch representing the
     update count as reported by the driver.
   */
  @Override
  public int[] insert(final PolicyConditionGroupDomainSet set) {
    
    PreparedStatement ps = null;
    int[] rowsInserted = null;
    int bindIndex = 1;
    Connection conn = null;
    
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getInsertSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      PolicyConditionGroupDomain data;
      Iterator iter = set.getAllIter();
      while (iter.hasNext()) {
         // The index is reset for each element so every row binds parameters 1 through 5 again on
         // the same statement.
         bindIndex = 1;
        data = (PolicyConditionGroupDomain)iter.next();
      bind(data.getConditionGroupId(), Types.VARCHAR, ps, bindIndex++, true);
      bind(data.getDisplayedName(), 255, ps, bindIndex++, true);
      bind(data.getCustomName(), 255, ps, bindIndex++, true);
      bind(data.getLookupName(), 255, ps, bindIndex++, true);
      bind(data.getType(), 255, ps, bindIndex++, true);

        // Add to batch of statements
        ps.addBatch();
      } 
      // The whole batch runs once, after every element has been added; the array holds one
      // driver-reported count per element.
      rowsInserted = ps.executeBatch();
    } catch (final  Exception e) {
      // This path sets the rollback flag, like the single-row insert and the other write
      // methods.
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

  @Override
  public int update(final String updateClause, final String[] params)  {
    // The caller supplies the full SET and WHERE text, for example "SET C_x = ? WHERE C_y = ?",
    // and the params fill the placeholders in order. This path goes through the JdbcTemplate, not
    // the connection helpers, and does not set the rollback flag itself.
    return getJdbcTemplate().update("UPDATE " 
                        + "T_PolicyConditionGroupDomain " 
                        + updateClause, params);
  }
  
  @Override
  public int update(final PolicyConditionGroupDomain data) {
    
    PreparedStatement ps = null;
    int rowsUpdated = 0;
    int bindIndex = 1;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getUpdateSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      bindIndex = 1;
      bind(data.getDisplayedName(), 255, ps, bindIndex++, true);
      bind(data.getCustomName(), 255, ps, bindIndex++, true);
      bind(data.getLookupName(), 255, ps, bindIndex++, true);
      bind(data.getType(), 255, ps, bindIndex++, true);
      // The id is bound last because it fills the WHERE placeholder at the end of getUpdateSql.
      bind(data.getConditionGroupId(), Types.VARCHAR, ps, bindIndex++);
      rowsUpdated = ps.executeUpdate();
    } catch (final  Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
    return rowsUpdated;
  }
  /**
   * Hook for subclasses to delete dependent rows; it runs before the row itself is deleted.
   */
  protected void deleteDependencies(final String ConditionGroupId) {
    // default to no cascade delete operations
  }

  @Override
  public void delete(final String ConditionGroupId) {
    
    PreparedStatement ps = null;
    Connection conn = null;
    int bindIndex = 1;
    try {
      // Dependencies are removed before a connection is taken for the main delete, so any failure
      // there also lands in the rollback path below.
      deleteDependencies(ConditionGroupId);
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      bindIndex = 1;
      bind(ConditionGroupId, Types.VARCHAR, ps, bindIndex++);
      // The delete count is not checked, so deleting an id that does not exist completes without
      // error.
      ps.executeUpdate();
    } catch (final  Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
  }

  @Override
  public void delete(final PolicyConditionGroupDomain data) {
    delete(data.getConditionGroupId());
  }

  @Override
  public void delete(final PolicyConditionGroupDomainSet set) {
    
    PreparedStatement ps = null;
    Connection conn = null;
    int bindIndex = 1;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      PolicyConditionGroupDomain data;
      Iterator iter = set.getAllIter();
      while (iter.hasNext()) {
        bindIndex = 1;
        data = (PolicyConditionGroupDomain)iter.next();
        // Dependencies are deleted element by element while the batch is being built, so they are
        // all gone before any row in the batch is deleted.
        deleteDependencies(data.getConditionGroupId());
        bind(data.getConditionGroupId(), Types.VARCHAR, ps, bindIndex++);

        // Add to batch of statements
        ps.addBatch();
      } 
      // A single executeBatch runs one delete per element of the set.
      ps.executeBatch();
    } catch (final  Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
  }
  /**
   * Delete objects based on the whereClause. The whereClause should not be null.
   *
   * @param whereClause String which contains the where clause filter
   * @param params values for the place holders in the whereClause
   */
  @Override
  public void delete(final String  whereClause, final String[] params) {
    StringBuilder sb = new StringBuilder("DELETE FROM ");
    sb.append("T_PolicyConditionGroupDomain ");
    // The clause is appended verbatim, so an empty clause turns this into a delete of every row in
    // the table.
    sb.append(whereClause);
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sb.toString());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          // Parameters are bound as strings, and JDBC numbers them from 1, so params[0] fills the
          // first placeholder.
          ps.setString(i+1, params[i]);
        }
      }
      ps.executeUpdate();
    } catch (final Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
      // The statement is logged in the finally block, so it is recorded whether or not the delete
      // succeeded.
      logger.debug(sb.toString());
    }

  }
  /**
   * Get all the PolicyConditionGroupDomain objects.
   *
   * @return PolicyConditionGroupDomainSet of database query results
   */
  public PolicyConditionGroupDomainSet findAll() {
    // With no clause and no params the select runs unfiltered and returns the whole table.
    return find(null, null);
  }

  /**
   * Find PolicyConditionGroupDomains using the where clause supplied and return a
   * PolicyConditionGroupDomain set.
   *
   * @param whereClause passed in by client
   * @param params passed in by client
   * @return PolicyConditionGroupDomainSet
   * @see PolicyConditionGroupDomainSet
   */
  public PolicyConditionGroupDomainSet find(final String whereClause,
                              final String[] params) {

    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    // A null clause adds nothing, so the bare select runs against every row.
    String sql = getSelectSql() + " " + (whereClause == null ? ""
		: whereClause);
    PolicyConditionGroupDomainSet set = 
						new PolicyConditionGroupDomainSet();

    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          ps.setString(i+1, params[i]);
        }
      }
      long highestId = 0;
      rs = ps.executeQuery();
      while (rs.next()) {
        PolicyConditionGroupDomain data = new PolicyConditionGroupDomain();
        readResult(data, rs);
        // The set is keyed by ConditionGroupId.
        set.addPolicyConditionGroupDomain(data.getConditionGroupId(), data);

        try {
          // Ids that are not integers are ignored for the highest-id count by the empty catch. For
          // ids "3", "12" and "abc", the highest id becomes 12.
          highestId = Integer.parseInt(data.getConditionGroupId());
          if (highestId > set.getHighestID()) {
            set.setHighestID(highestId);
          }
        } catch (final Exception e) {}
      }
      return set;
    } catch (final Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
      // Builds a debug line such as "WHERE C_x = ? a,b # results = 2 took 15", with the elapsed
      // time in milliseconds, whether the query succeeded or failed.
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
      if (set != null) {
        sb.append(" # results = " + set.getLocalHashMap().size());
      } 
      sb.append(" took " + (after - before));
      logger.debug(sb.toString());
    }
  }

  /**
   * Get the result set based on the whereClause and params parameters.
   * The whereClause should be something like
   *    WHERE something = ? AND other = ?
   * and the params are the values that correspond to the place holders "?"
   * in the whereClause with the first entry in the params array linking with
   * the first "?" in the whereClause, the second entry with the second "?"
   * parameter in the whereClause, etcetera.
   *
   * @param whereClause passed in by client
   * @param params passed in by client
   * @return PolicyConditionGroupDomain List
   * @see List
   */
  public List<PolicyConditionGroupDomain>
     findList(final String whereClause, final String[] params) {
    
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;

    String sql = getSelectSql() + " " + (whereClause == null ? ""
                                        : whereClause);
    List<PolicyConditionGroupDomain> result = 
			new ArrayList<PolicyConditionGroupDomain>();

    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          ps.setString(i+1, params[i]);
        }
      }
      long highestId = 0;
      rs = ps.executeQuery();
      // Rows are kept in result-set order and nothing is dropped, unlike the keyed set returned by
      // find.
      while (rs.next()) {
        PolicyConditionGroupDomain data = new PolicyConditionGroupDomain();
        readResult(data, rs);
        result.add(data);
      }
      return result;
    } catch (final Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
      // Builds the same timing log line as find, counting the list size.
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
  }


  /**
   * Load the input parameter hashmap based on the where clause 
   * and any parameters. If there are no params, then pass null
   * as the third parameter.
   *
   * @param map - hashmap to fill in.
   * @param whereClause - where clause appended to the select statement
   * @param params - array of strings
   * @return the highest integer detected
   */
  public long load(final Map<String, PolicyConditionGroupDomain> map, 
					 final String whereClause, 
					 final String[] params) {

    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    String sql = getSelectSql() + " " + (whereClause == null ? ""
                                        : whereClause);
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null) {
        for (int i = 0; i < params.length; i++) {
          ps.setString(i+1, params[i]);
        }
      }
      // The running maximum is local and starts at zero, so the return value is 0 when there are
      // no rows or no integer ids.
      long currentHighestId = 0;
      long highestId = 0;
      rs = ps.executeQuery();
      while (rs.next()) {
        PolicyConditionGroupDomain data = new PolicyConditionGroupDomain();
        readResult(data, rs);
        // The caller's map is filled in place; Map.put replaces any existing entry with the same
        // id.
        map.put(data.getConditionGroupId(), data);
        // As in find, a ConditionGroupId that is not an integer is skipped for the highest-id
        // count.
        try {
          // Values outside the int range also throw NumberFormatException and are skipped. For ids
          // "7", "99999999999" and "5", the method returns 7.
          highestId = Integer.parseInt(data.getConditionGroupId());
          if (highestId > currentHighestId) {
            currentHighestId = highestId;
          }
        } catch (final NumberFormatException e) {}
      }
      return currentHighestId;
    } catch (final Exception e) {
      DatabaseContext.setRollback(Boolean.TRUE);
      throw new DatabaseException(e);
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
      // Logs the clause, the params, the map size after loading and the elapsed milliseconds,
      // whether the load succeeded or failed.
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
