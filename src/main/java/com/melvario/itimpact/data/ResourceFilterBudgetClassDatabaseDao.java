/*
 * Reads and writes rows of T_ResourceFilterBudgetClass, where the three string columns UserId,
 * FilterId and BudgetClassId together identify a row. The get*Sql helpers build the SQL text from
 * getDBColumnName. Each method that opens a connection follows the same course: take a connection,
 * prepare with the shared timeout, bind values in placeholder order, execute, and then close the
 * result set, statement and connection in finally. Their catch blocks set the DatabaseContext
 * rollback flag and rethrow the failure wrapped in DatabaseException. Select results go through
 * readResult, which depends on the column order of getSelectSql, and the BudgetClassId helpers
 * treat each user and filter pair as owning a comma-separated list of class ids.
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
 * Defines a Database Dao for the 'ResourceFilterBudgetClass' table
 *
 */
public class ResourceFilterBudgetClassDatabaseDao extends DatabaseDao implements ResourceFilterBudgetClassDao
{

  /**
   * Counted in seconds, as JDBC setQueryTimeout takes it; every statement this class prepares
   * itself gets this limit.
   */
  private static int QUERY_TIMEOUT = 70;

  private static Logger logger = LoggerFactory.getLogger( ResourceFilterBudgetClassDatabaseDao.class.getName() );

  private BaseDatabaseDaoFactory databaseDaoFactory;

  @Override
  public void setDatabaseDaoFactory( BaseDatabaseDaoFactory databaseDaoFactory )
  {
    this.databaseDaoFactory = databaseDaoFactory;
  }

  private BaseDatabaseDaoFactory getDatabaseDaoFactory()
  {
    return databaseDaoFactory;
  }

  // SQL builder methods used by most queries
  protected String getSelectSql()
  {
    // Column order here is the order in which readResult reads by index, so adding or moving a
    // column needs the same change there.
    StringBuilder sb = new StringBuilder( "SELECT " );
    sb.append( "T_ResourceFilterBudgetClass.C_" + getDBColumnName( "UserId" ) );
    sb.append( ", T_ResourceFilterBudgetClass.C_" + getDBColumnName( "FilterId" ) );
    sb.append( ", T_ResourceFilterBudgetClass.C_" + getDBColumnName( "BudgetClassId" ) );
    sb.append( " FROM T_ResourceFilterBudgetClass " );
    // On SQL Server the NOLOCK table hint lets the read go ahead without waiting on locks, at the
    // cost of possibly seeing uncommitted rows; callers append their WHERE text after it.
    if( isMSSQL() )
      sb.append( " WITH (NOLOCK) " );

    return sb.toString();
  }

  protected String getInsertSql()
  {
    // The placeholders are filled by position in both insert methods: 1 UserId, 2 FilterId, 3
    // BudgetClassId.
    StringBuilder sb = new StringBuilder( "INSERT INTO T_ResourceFilterBudgetClass (" );

    sb.append( "C_" + getDBColumnName( "UserId" ) );
    sb.append( ", C_" + getDBColumnName( "FilterId" ) );
    sb.append( ", C_" + getDBColumnName( "BudgetClassId" ) );

    sb.append( ") VALUES (" );
    sb.append( "?" );                        // UserId
    sb.append( ", ?" );                      // FilterId
    sb.append( ", ?" );                      // BudgetClassId
    sb.append( ")" );

    return sb.toString();
  }

  protected String getUpdateSql()
  {
    StringBuilder sb = new StringBuilder( "UPDATE T_ResourceFilterBudgetClass SET " );
    // The SET clause assigns UserId its own value, so a matching row keeps every column as it was;
    // the WHERE clause over all three key columns decides which rows count toward the returned
    // number.
    sb.append( "C_" + getDBColumnName( "UserId" ) + " = C_" + getDBColumnName( "UserId" ) );

    sb.append( " WHERE " );
    sb.append( "C_" + getDBColumnName( "UserId" ) + " = ?" );
    sb.append( " AND C_" + getDBColumnName( "FilterId" ) + " = ?" );
    sb.append( " AND C_" + getDBColumnName( "BudgetClassId" ) + " = ?" );

    return sb.toString();
  }

  protected String getDeleteSql()
  {
    // All three key columns are in the WHERE clause, so one execution removes only rows equal to
    // the full key.
    StringBuilder sb = new StringBuilder( "DELETE FROM T_ResourceFilterBudgetClass " );

    sb.append( " WHERE " );
    sb.append( "C_" + getDBColumnName( "UserId" ) + " = ?" );
    sb.append( " AND C_" + getDBColumnName( "FilterId" ) + " = ?" );
    sb.append( " AND C_" + getDBColumnName( "BudgetClassId" ) + " = ?" );

    return sb.toString();
  }

  @Override
  public ResourceFilterBudgetClass findById( ResourceFilterBudgetClass m )
  {
    // Only the three key getters of m are read; other state of m has no effect on the lookup.
    return findById( m.getUserId(), m.getFilterId(), m.getBudgetClassId() );
  }

  @Override
  public ResourceFilterBudgetClass findById( String UserId, String FilterId, String BudgetClassId )
  {
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;

    // Placeholders are bound below in this same order: UserId, FilterId, BudgetClassId.
    StringBuilder whereClause = new StringBuilder( " WHERE " );
    whereClause.append( "C_" + getDBColumnName( "UserId" ) + " = ?" );
    whereClause.append( " AND C_" + getDBColumnName( "FilterId" ) + " = ?" );
    whereClause.append( " AND C_" + getDBColumnName( "BudgetClassId" ) + " = ?" );
    String sql = getSelectSql() + " " + whereClause.toString();

    try
    {
      conn = getConnection();

      ps = conn.prepareStatement( sql );
      ps.setQueryTimeout( QUERY_TIMEOUT );

      int bindIndex = 1;
      bind( UserId, Types.VARCHAR, ps, bindIndex++ );
      bind( FilterId, Types.VARCHAR, ps, bindIndex++ );
      // BudgetClassId is bound with type code 250 rather than Types.VARCHAR, the same code insert,
      // update and delete use for this column.
      bind( BudgetClassId, 250, ps, bindIndex++ );
      rs = ps.executeQuery();
      // Only the first row is read and any further rows are ignored; no row gives null rather than
      // an exception.
      if( !rs.next() )
        return null;

      ResourceFilterBudgetClass local = new ResourceFilterBudgetClass();
      readResult( local, rs );
      return local;
    }
    catch( java.lang.Exception e )
    {
      // A DatabaseException from readResult also lands here, so it too sets the rollback flag
      // before being wrapped again.
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    }
    finally
    {
      // Runs on success, on the early null return and on failure, so the connection is released on
      // each path.
      closeResultSet( rs );
      closeStatement( ps );
      releaseConnection( conn );
    }
  }

  protected void readResult( ResourceFilterBudgetClass m, ResultSet rs )
  {
    // A null result set leaves m untouched.
    if( rs == null )
      return;

    try
    {
      // Reads positions 1 to 3 in the column order built by getSelectSql; each raw string is
      // passed through getDBProcessVar and the returned value is what gets stored.
      int index = 1;

      m.UserId = rs.getString( index++ );
      m.UserId = getDBProcessVar( m.UserId );

      m.FilterId = rs.getString( index++ );
      m.FilterId = getDBProcessVar( m.FilterId );

      m.BudgetClassId = rs.getString( index++ );
      m.BudgetClassId = getDBProcessVar( m.BudgetClassId );

    }
    catch( java.lang.Exception e )
    {
      // No rollback flag is set here; the catch blocks of the calling methods set it when this
      // exception reaches them.
      throw new DatabaseException( e );
    }
  }

  @Override
  public int insert( ResourceFilterBudgetClass m )
  {
    PreparedStatement ps = null;
    int rowsInserted = 0;
    Connection conn = null;

    try
    {
      conn = getConnection();

      ps = conn.prepareStatement( getInsertSql() );
      ps.setQueryTimeout( QUERY_TIMEOUT );

      int bindIndex = 1;
      // Positions follow getInsertSql; UserId and FilterId use the bind overload with a trailing
      // true, while BudgetClassId goes through bindFk with type code 250.
      bind( m.getUserId(), Types.VARCHAR, ps, bindIndex++, true );
      bind( m.getFilterId(), Types.VARCHAR, ps, bindIndex++, true );
      bindFk( m.getBudgetClassId(), 250, ps, bindIndex++ );

      rowsInserted = ps.executeUpdate();
    }
    catch( java.lang.Exception e )
    {
      // Besides the rollback flag and the wrapped exception, the model and stack trace are printed
      // to standard output.
      System.out.println( "can't insert " + m + "\n" + e.getMessage() );
      DebugUtil.printStackTrace( System.out );
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    }
    finally
    {
      closeStatement( ps );
      releaseConnection( conn );
    }

    return rowsInserted;
  }

  @Override
  public int[] insert( ResourceFilterBudgetClassSet set )
  {
    PreparedStatement ps = null;
    int[] rowsInserted = null;
    Connection conn = null;

    try
    {
      conn = getConnection();

      // One prepared statement serves the whole set; each element's values are bound and queued
      // with addBatch, then sent together by executeBatch.
      ps = conn.prepareStatement( getInsertSql() );
      ps.setQueryTimeout( QUERY_TIMEOUT );

      Iterator iter = set.getAllIter();
      while( iter.hasNext() )
      {
        ResourceFilterBudgetClass m = (ResourceFilterBudgetClass) iter.next();

        int bindIndex = 1;
        bind( m.getUserId(), Types.VARCHAR, ps, bindIndex++, true );
        bind( m.getFilterId(), Types.VARCHAR, ps, bindIndex++, true );
        bindFk( m.getBudgetClassId(), 250, ps, bindIndex++ );

        ps.addBatch();
      }
      // The array holds one update count per queued element, in the order they were added; a
      // failure anywhere throws for the whole call and sets the rollback flag.
      rowsInserted = ps.executeBatch();
    }
    catch( java.lang.Exception e )
    {
      System.out.println( "can't insert " + set );
      DebugUtil.printStackTrace( System.out );
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    }
    finally
    {
      closeStatement( ps );
      releaseConnection( conn );
    }

    return rowsInserted;
  }

  @Override
  public int update( String updateClause, String[] params )
  {
    // updateClause is appended straight after the table name, so it must carry its own SET and
    // WHERE text; this runs through getJdbcTemplate, without the connection handling and
    // QUERY_TIMEOUT used elsewhere here.
    return getJdbcTemplate().update( "UPDATE T_ResourceFilterBudgetClass " + updateClause, params );
  }

  @Override
  public int update( ResourceFilterBudgetClass m )
  {
    PreparedStatement ps = null;
    int rowsUpdated = 0;
    Connection conn = null;

    try
    {
      conn = getConnection();
      // The three bound key fields fill the WHERE placeholders of getUpdateSql; the SET clause has
      // no placeholder.
      ps = conn.prepareStatement( getUpdateSql() );
      ps.setQueryTimeout( QUERY_TIMEOUT );

      int bindIndex = 1;
      bind( m.getUserId(), Types.VARCHAR, ps, bindIndex++ );
      bind( m.getFilterId(), Types.VARCHAR, ps, bindIndex++ );
      bind( m.getBudgetClassId(), 250, ps, bindIndex++ );

      // Counts rows whose key equals m's key; for example, a stored row u1, 7, c3 gives 1 for that
      // key and an absent key gives 0.
      rowsUpdated = ps.executeUpdate();
    }
    catch( java.lang.Exception e )
    {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    }
    finally
    {
      closeStatement( ps );
      releaseConnection( conn );
    }

    return rowsUpdated;
  }

  /**
   * Hook for deleting all items with dependencies on this one.
   * Does nothing here; subclasses may override it.
   *
   * @param UserId
   * @param FilterId
   * @param BudgetClassId
   */
  protected void deleteDependencies( String UserId, String FilterId, String BudgetClassId )
  {
  }

  @Override
  public void delete( String UserId, String FilterId, String BudgetClassId )
  {
    PreparedStatement ps = null;
    Connection conn = null;

    try
    {
      // Runs before a connection is taken, inside the try, so a failure in an override also sets
      // the rollback flag through the catch below.
      deleteDependencies( UserId, FilterId, BudgetClassId );

      conn = getConnection();
      ps = conn.prepareStatement( getDeleteSql() );
      ps.setQueryTimeout( QUERY_TIMEOUT );

      int bindIndex = 1;
      bind( UserId, Types.VARCHAR, ps, bindIndex++ );
      bind( FilterId, Types.VARCHAR, ps, bindIndex++ );
      bind( BudgetClassId, 250, ps, bindIndex++ );

      // The count of deleted rows is dropped; a key with no matching row deletes nothing and
      // raises no error.
      ps.executeUpdate();
    }
    catch( java.lang.Exception e )
    {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    }
    finally
    {
      closeStatement( ps );
      releaseConnection( conn );
    }
  }

  @Override
  public void delete( ResourceFilterBudgetClass m )
  {
    delete( m.getUserId(), m.getFilterId(), m.getBudgetClassId() );
  }

  @Override
  public void delete( ResourceFilterBudgetClassSet set )
  {
    PreparedStatement ps = null;
    Connection conn = null;
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement( getDeleteSql() );
      ps.setQueryTimeout( QUERY_TIMEOUT );

      // deleteDependencies runs for every element while the batch is built, so all hooks finish
      // before executeBatch deletes any row of the set.
      Iterator iter = set.getAllIter();
      while( iter.hasNext() )
      {
        ResourceFilterBudgetClass m = (ResourceFilterBudgetClass) iter.next();

        // Delete dependencies
        deleteDependencies( m.getUserId(), m.getFilterId(), m.getBudgetClassId() );

        int bindIndex = 1;
        bind( m.getUserId(), Types.VARCHAR, ps, bindIndex++ );
        bind( m.getFilterId(), Types.VARCHAR, ps, bindIndex++ );
        bind( m.getBudgetClassId(), 250, ps, bindIndex++ );

        ps.addBatch();
      }
      // Per-element update counts are discarded.
      ps.executeBatch();
    }
    catch( java.lang.Exception e )
    {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    }
    finally
    {
      closeStatement( ps );
      releaseConnection( conn );
    }
  }

  @Override
  public void delete( String whereClause, String[] params )
  {
    // whereClause is appended verbatim, so it must begin with WHERE; an empty clause leaves a
    // DELETE with no condition.
    StringBuilder sb = new StringBuilder( "DELETE FROM T_ResourceFilterBudgetClass " );
    sb.append( whereClause );

    PreparedStatement ps = null;
    Connection conn = null;
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement( sb.toString() );
      ps.setQueryTimeout( QUERY_TIMEOUT );

      // Bind parameters
      if( params != null )
      {
        // Each parameter is bound as a string at position i + 1; a null params array binds
        // nothing.
        for( int i = 0;i < params.length;i++ )
          ps.setString( i + 1, params[i] );
      }
      ps.executeUpdate();
    }
    catch( java.lang.Exception e )
    {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    }
    finally
    {
      closeStatement( ps );
      releaseConnection( conn );
      // The statement text is logged at debug level also when the delete failed.
      logger.debug( sb.toString() );
    }
  }

  @Override
  public void deleteBudgetClassIds( String UserId, String FilterId )
  {
    // Removes every row of the user and filter pair, whatever its BudgetClassId.
    delete(
        " WHERE C_" + getDBColumnName( "UserId" ) + " = ? AND C_" + getDBColumnName( "FilterId" ) + " = ?",
        new String[]{UserId, FilterId} );
  }

  @Override
  public void insertBudgetClassIds( String UserId, String FilterId, String BudgetClassIds )
  {
    // split drops trailing empty strings and the check below skips inner ones; for example "a,,b,"
    // yields "a", "", "b", so rows a and b are inserted, and values are not trimmed, so "a, b"
    // stores " b" with its space.
    String[] data = BudgetClassIds.split( "," );

    for( int i = 0;i < data.length;i++ )
    {
      if( data[i].length() == 0 )
        continue;

      // Each id becomes its own row through the single-row insert, which takes its own connection;
      // rows inserted before a failing id are not removed here.
      ResourceFilterBudgetClass m = new ResourceFilterBudgetClass();
      m.setUserId( UserId );
      m.setFilterId( FilterId );
      m.setBudgetClassId( data[i] );

      try
      {
        // insert sets the rollback flag before throwing, so a failing id is passed on to the
        // caller.
        this.insert( m );
      }
      catch( DatabaseException ex )
      {
        // The same DatabaseException is rethrown unchanged, and ids later in the list are not
        // attempted.
        throw ex;
      }
    }
  }

  @Override
  public void updateBudgetClassIds( String UserId, String FilterId, String BudgetClassIds )
  {
    // The whole list for the pair is cleared first, then the given list is inserted; for example
    // stored a, b and new "b,c" leave rows b and c. A null list throws from split only after this
    // delete has run.
    delete(
        " WHERE C_" + getDBColumnName( "UserId" ) + " = ? AND C_" + getDBColumnName( "FilterId" ) + " = ?",
        new String[]{UserId, FilterId} );
    insertBudgetClassIds( UserId, FilterId, BudgetClassIds );
  }

  @Override
  public String getBudgetClassIdAsCsv( String UserId, String FilterId )
  {
    // Selects only BudgetClassId for one user and filter pair; with no ORDER BY, the ids come in
    // whatever order the database returns.
    StringBuilder sb = new StringBuilder( "SELECT " );
    sb.append( "C_" + getDBColumnName( "BudgetClassId" ) );
    sb.append( " FROM T_ResourceFilterBudgetClass WHERE " );
    sb.append( "C_" + getDBColumnName( "UserId" ) + " = ?" );
    sb.append( " AND C_" + getDBColumnName( "FilterId" ) + " = ?" );

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    StringBuilder result = new StringBuilder();

    try
    {
      conn = getConnection();
      ps = conn.prepareStatement( sb.toString() );
      ps.setQueryTimeout( QUERY_TIMEOUT );

      int bindIndex = 1;
      bind( UserId, Types.VARCHAR, ps, bindIndex++ );
      bind( FilterId, Types.VARCHAR, ps, bindIndex++ );
      rs = ps.executeQuery();

      while( rs.next() )
      {
        // Commas go between values only; for example rows c1 and c2 give "c1,c2", and no rows give
        // an empty string. Unlike readResult, values here skip getDBProcessVar.
        if( result.length() > 0 )
          result.append( "," );
        result.append( rs.getString( 1 ) );
      }
      return result.toString();
    }
    catch( java.lang.Exception e )
    {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    }
    finally
    {
      closeResultSet( rs );
      closeStatement( ps );
      releaseConnection( conn );

    }
  }

  @Override
  public ResourceFilterBudgetClassSet findAll()
  {
    // Null clause and null params select the whole table.
    return find( null, null );
  }

  @Override
  public ResourceFilterBudgetClassSet find( String whereClause, String[] params )
  {
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    Connection conn = null;

    ResultSet rs = null;
    // whereClause is appended verbatim after the select text, so it must start with WHERE; null
    // selects every row.
    String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);
    ResourceFilterBudgetClassSet set = new ResourceFilterBudgetClassSet();

    try
    {
      conn = getConnection();

      ps = conn.prepareStatement( sql );
      ps.setQueryTimeout( QUERY_TIMEOUT );

      // Bind parameters
      if( params != null )
      {
        for( int i = 0;i < params.length;i++ )
        {
          ps.setString( i + 1, params[i] );
        }
      }

      rs = ps.executeQuery();

      long highestId = 0;
      while( rs.next() )
      {
        ResourceFilterBudgetClass local = new ResourceFilterBudgetClass();
        readResult( local, rs );
        // The set is keyed by the full three-column key.
        set.addResourceFilterBudgetClass( local.getUserId() + "," + local.getFilterId() + "," + local.getBudgetClassId(), local );
        try
        {
          // For example FilterIds "3", "12" and "x" leave 12 as the set's highest ID; "x", a null
          // FilterId and values beyond int range all make parseInt throw and are skipped.
          highestId = Integer.parseInt( local.getFilterId() );
          if( highestId > set.getHighestID() )
            set.setHighestID( highestId );
        }
        catch( Exception ex )
        {
          // non-numeric ids don't affect the highest id
        }
      }
      return set;
    }
    catch( java.lang.Exception e )
    {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    }
    finally
    {
      closeResultSet( rs );
      closeStatement( ps );
      releaseConnection( conn );
      // The log line holds clause, params, row count and elapsed milliseconds; it is also written
      // on failure, when the set may hold only the rows read so far.
      long after = System.currentTimeMillis();

      StringBuilder sb = new StringBuilder();
      if( whereClause != null )
      {
        sb.append( whereClause );
        sb.append( " " );
      }
      if( params != null )
      {
        for( int i = 0;i < params.length;i++ )
        {
          if( i > 0 )
            sb.append( "," );
          sb.append( params[i] );
        }
      }
      if( set != null )
        sb.append( " # results = " + set.getLocalHashMap().size() );
      sb.append( " took " + (after - before) );
      logger.debug( sb.toString() );
    }

  }

  @Override
  public List<ResourceFilterBudgetClass> findList( String whereClause, String[] params )
  {
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);

    // Nothing is keyed here, so unlike find every row read appears once, in query order.
    List<ResourceFilterBudgetClass> result = new ArrayList();
    try
    {
      conn = getConnection();
      ps = conn.prepareStatement( sql );
      ps.setQueryTimeout( QUERY_TIMEOUT );

      // Bind parameters
      if( params != null )
      {
        for( int i = 0;i < params.length;i++ )
          ps.setString( i + 1, params[i] );
      }
      rs = ps.executeQuery();

      long highestId = 0;
      while( rs.next() )
      {
        ResourceFilterBudgetClass local = new ResourceFilterBudgetClass();
        readResult( local, rs );
        result.add( local );
      }
      return result;
    }
    catch( java.lang.Exception e )
    {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    }
    finally
    {
      closeResultSet( rs );
      closeStatement( ps );
      releaseConnection( conn );
      long after = System.currentTimeMillis();

      StringBuilder sb = new StringBuilder();
      if( whereClause != null )
      {
        sb.append( whereClause );
        sb.append( " " );
      }
      if( params != null )
      {
        for( int i = 0;i < params.length;i++ )
        {
          if( i > 0 )
            sb.append( "," );
          sb.append( params[i] );
        }
      }
      if( result != null )
        sb.append( " # results = " + result.size() );
      sb.append( " took " + (after - before) );
      // Logged like find, with the list size as the result count.
      logger.debug( sb.toString() );
    }
  }

  /**
   * Fills the caller's map keyed as in find. Returns the largest FilterId seen, or 0 for no rows.
   */
  @Override
  public long load( Map<String, ResourceFilterBudgetClass> map, String whereClause, String[] params )
  {
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);

    try
    {
      conn = getConnection();
      ps = conn.prepareStatement( sql );
      ps.setQueryTimeout( QUERY_TIMEOUT );

      // Bind parameters
      if( params != null )
      {
        for( int i = 0;i < params.length;i++ )
          ps.setString( i + 1, params[i] );
      }
      rs = ps.executeQuery();

      long currentHighestId = 0;
      while( rs.next() )
      {
        ResourceFilterBudgetClass local = new ResourceFilterBudgetClass();
        readResult( local, rs );
        // Keys take the same "UserId,FilterId,BudgetClassId" form as find; a row whose key is
        // already present replaces that entry, entries the caller added before stay, and the
        // logged size includes them.
        map.put( local.getUserId() + "," + local.getFilterId() + "," + local.getBudgetClassId(), local );
        try
        {
            // For example FilterIds "5", "2" and "x" return 5; the running maximum starts at 0, so
            // when no FilterId parses to a positive number the method returns 0.
            int highestId = Integer.parseInt( local.getFilterId() );
            if( highestId > currentHighestId )
              currentHighestId = highestId;
        }
        catch (NumberFormatException e)
        {
            // non-numeric ids do not count toward the highest id
        }
      }
      return currentHighestId;
    }
    catch( java.lang.Exception e )
    {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    }
    finally
    {
      closeResultSet( rs );
      closeStatement( ps );
      releaseConnection( conn );
      long after = System.currentTimeMillis();

      StringBuilder sb = new StringBuilder();
      if( whereClause != null )
      {
        sb.append( whereClause );
        sb.append( " " );
      }
      if( params != null )
      {
        for( int i = 0;i < params.length;i++ )
        {
          if( i > 0 )
            sb.append( "," );
          sb.append( params[i] );
        }
      }
      if( map != null )
        sb.append( " # results = " + map.size() );
      sb.append( " took " + (after - before) );
      logger.debug( sb.toString() );
    }
  }

}
