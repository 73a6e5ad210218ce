/*
 * Reads and writes rows of T_ResourceFilterStatus, each pairing a UserId and FilterId with one
 * ResourceStatusId, and uses those three columns together as the key in findById,
 * update(ResourceFilterStatus) and the key-based deletes. The get*Sql builders assemble the SQL
 * from getDBColumnName, and the CRUD methods prepare it, bind values in UserId, FilterId,
 * ResourceStatusId order and run it. Each JDBC method takes its own connection and releases it in
 * a finally block. On an exception, each sets the rollback flag through DatabaseContext and
 * rethrows a DatabaseException. The comma-separated helpers treat the statuses of one user and
 * filter as a list, and updateResourceStatusIds replaces that list by deleting it and then
 * inserting again.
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
 * Plain JDBC implementation of ResourceFilterStatusDao, with no caching; every call goes to the
 * database.
 */
public class ResourceFilterStatusDatabaseDao extends DatabaseDao implements ResourceFilterStatusDao {

  /**
   * Timeout in seconds passed to setQueryTimeout on every prepared statement here; it is static
   * and not final, so a change applies to all instances.
   */
  private static int QUERY_TIMEOUT = 70;
  private static Logger logger = LoggerFactory.getLogger( ResourceFilterStatusDatabaseDao.class.getName() ); 
  private BaseDatabaseDaoFactory databaseDaoFactory;
  
  public void setDatabaseDaoFactory( BaseDatabaseDaoFactory databaseDaoFactory ) {
    this.databaseDaoFactory = databaseDaoFactory;
  }
  
  private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
    return databaseDaoFactory;
  }
  
	/**
	 * Column order here (UserId, FilterId, ResourceStatusId) is the order readResult reads by
	 * index 1 to 3, so both must change together. On MSSQL the NOLOCK hint follows the table name,
	 * and callers append their WHERE clause after it.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder();

		sb.append("SELECT ");
    sb.append("T_ResourceFilterStatus.C_" + getDBColumnName("UserId"));
    sb.append(", T_ResourceFilterStatus.C_" + getDBColumnName("FilterId"));
    sb.append(", T_ResourceFilterStatus.C_" + getDBColumnName("ResourceStatusId"));
		sb.append(" FROM T_ResourceFilterStatus ");
		if ( isMSSQL() )
		  sb.append(" WITH (NOLOCK) ");
		return sb.toString();
	}

	/**
	 * insert binds the three placeholders in this same column order.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder();

		sb.append("INSERT INTO T_ResourceFilterStatus ("); 
    sb.append("C_" + getDBColumnName("UserId"));
    sb.append(", C_" + getDBColumnName("FilterId"));
    sb.append(", C_" + getDBColumnName("ResourceStatusId"));
		sb.append(") VALUES (");
		sb.append( "?" );
		sb.append( ", ?" );
		sb.append( ", ?" );
		sb.append( ")" );
		return sb.toString();
	}

	/**
	 * The SET list only assigns UserId to itself, so only the three key columns are bound, in the
	 * same order as the WHERE clause.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE T_ResourceFilterStatus SET ");
		// Assigning UserId to itself gives the statement the SET list it needs without changing
		// any stored value.
		sb.append("C_" + getDBColumnName("UserId") + " = C_" + getDBColumnName("UserId"));
		sb.append( " WHERE " );
    sb.append("C_" + getDBColumnName("UserId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("FilterId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("ResourceStatusId") + " = ?");
		return sb.toString();
	}

	/**
	 * Both delete(String, String, String) and delete(ResourceFilterStatusSet) bind the key in this
	 * WHERE order.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder();

		sb.append("DELETE FROM T_ResourceFilterStatus ");
		sb.append( " WHERE " );
    sb.append("C_" + getDBColumnName("UserId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("FilterId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("ResourceStatusId") + " = ?");
		return sb.toString();
	}

  /**
   * Find by mapped key columns.
   * 
   * @param m ResourceFilterStatus (key values)
   * @return ResourceFilterStatus    
   */
  public ResourceFilterStatus findById( ResourceFilterStatus m ) {
    // Delegates with the three key getters, so a null m throws NullPointerException.
    return findById( m.getUserId(), m.getFilterId(), m.getResourceStatusId() );
  }
  
  /**
   * Find by mapped key columns.
   * 
   */
  public ResourceFilterStatus findById( String UserId, String FilterId, String ResourceStatusId ) {
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet rs = null;
    // Builds the same key clause as getDeleteSql. Appended after getSelectSql, it follows the
    // NOLOCK hint on MSSQL.
    StringBuilder whereClause = new StringBuilder( " WHERE " );
    whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
    whereClause.append(" AND C_" + getDBColumnName("FilterId") + " = ?");
    whereClause.append(" AND C_" + getDBColumnName("ResourceStatusId") + " = ?");

    String sql = getSelectSql() + " " + whereClause.toString();
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      bind( UserId, Types.VARCHAR, ps, bindIndex++);
      bind( FilterId, Types.VARCHAR, ps, bindIndex++);
      // ResourceStatusId is bound with type code 26 instead of Types.VARCHAR, as in every key bind
      // in this class; keep these binds consistent.
      bind( ResourceStatusId, 26, ps, bindIndex++);
      rs = ps.executeQuery();
      // Only the first row is read and any further rows are ignored; no match returns null rather
      // than throwing.
      if ( !rs.next() )
        return null;
      ResourceFilterStatus instance = new ResourceFilterStatus();
      readResult(instance, rs);
      return instance;
    } catch ( Exception e ) {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    } finally {
      // Closes in reverse order of opening; this runs on the return paths as well as the exception
      // path.
      closeResultSet( rs );
      closeStatement( ps );
      releaseConnection( conn );
    }
  }
  
	/**
	 * Reads by position and passes each value through getDBProcessVar before assigning the field
	 * directly. A DatabaseException thrown here is caught by the callers' catch (Exception), which
	 * sets the rollback flag and wraps it again. A null rs leaves m unchanged.
	 */
	protected void readResult(ResourceFilterStatus m, ResultSet rs) {
		if (rs == null)
			return;
		try {
			int index = 1;
      m.UserId = rs.getString(index++);
      m.UserId = getDBProcessVar( m.UserId );
      m.FilterId = rs.getString(index++);
      m.FilterId = getDBProcessVar( m.FilterId );
      m.ResourceStatusId = rs.getString(index++);
      m.ResourceStatusId = getDBProcessVar( m.ResourceStatusId );
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the executeUpdate count, which is 1 when the row is stored. On failure it prints m
	 * and the message to standard out before setting the rollback flag.
	 */
	public int insert(ResourceFilterStatus m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
	    int bindIndex = 1;
			bind( m.getUserId(), Types.VARCHAR, ps, bindIndex++, true );
			bind( m.getFilterId(), Types.VARCHAR, ps, bindIndex++, true );
			bind( m.getResourceStatusId(), 26, ps, bindIndex++, true );
			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			System.out.println( "can't insert " + m + "\n" + e.getMessage() );
			DebugUtil.printStackTrace( System.out );
			DatabaseContext.setRollback( Boolean.TRUE );
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}

	/**
	 * All elements of the set share one prepared statement and are sent by a single executeBatch.
	 * The returned array holds one count per element in iteration order. An empty set still calls
	 * executeBatch with nothing queued.
	 */
	public int[] insert(ResourceFilterStatusSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			@SuppressWarnings("rawtypes")
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				ResourceFilterStatus m = (ResourceFilterStatus) iter.next();
		    // bindIndex restarts at 1 for each element because addBatch has already captured the
		    // previous element's values.
		    int bindIndex = 1;
				bind( m.getUserId(), Types.VARCHAR, ps, bindIndex++, true );
				bind( m.getFilterId(), Types.VARCHAR, ps, bindIndex++, true );
				bind( m.getResourceStatusId(), 26, ps, bindIndex++, true );
				ps.addBatch();
			}
			rowsInserted = ps.executeBatch();
		} catch (Exception e) {
			System.out.println( "can't insert " + set );
			DebugUtil.printStackTrace( System.out );
			DatabaseContext.setRollback( Boolean.TRUE );
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}

  /**
   * The caller supplies the SET and WHERE text with one ? per params entry, bound in order. Unlike
   * the other methods, this one runs through getJdbcTemplate and sets neither a query timeout nor
   * the rollback flag.
   */
  public int update( String updateClause, String[] params ) {
    return getJdbcTemplate().update( "UPDATE T_ResourceFilterStatus " + updateClause, params );
  }

	/**
	 * Only the key is bound, into the WHERE clause of getUpdateSql; the method returns the
	 * executeUpdate count.
	 */
	public int update(ResourceFilterStatus m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
	    int bindIndex = 1;
			bind( m.getUserId(), Types.VARCHAR, ps, bindIndex++);
			bind( m.getFilterId(), Types.VARCHAR, ps, bindIndex++);
			bind( m.getResourceStatusId(), 26, ps, bindIndex++);
			rowsUpdated = ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated;
	}

  // Hook for subclasses; nothing depends on this table by default.
  protected void deleteDependencies( String UserId, String FilterId, String ResourceStatusId ) {
  }
  
  /**
   * deleteDependencies runs before the connection is taken, so a subclass's dependent deletes
   * happen first. If it throws, the catch sets the rollback flag and no row is deleted.
   */
  public void delete(String UserId, String FilterId, String ResourceStatusId) {
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      deleteDependencies( UserId, FilterId, ResourceStatusId );
      conn = getConnection();
      ps = conn.prepareStatement(getDeleteSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      bind( UserId, Types.VARCHAR, ps, bindIndex++);
      bind( FilterId, Types.VARCHAR, ps, bindIndex++);
      bind( ResourceStatusId, 26, ps, bindIndex++);
      // The affected-row count is discarded, so deleting a key that does not exist is not an
      // error.
      ps.executeUpdate();
    } catch (Exception e) {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException(e);
    } finally {
      closeStatement(ps);
      releaseConnection(conn);
    }
  }
  
  public void delete(ResourceFilterStatus m) {
    delete( m.getUserId(), m.getFilterId(), m.getResourceStatusId() );
  }
  
	/**
	 * Unlike delete(m), which takes a connection per row, this reuses one statement.
	 * deleteDependencies runs for each element while the batch is built, so every dependent delete
	 * happens before any row of the set is deleted.
	 */
	public void delete( ResourceFilterStatusSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			@SuppressWarnings("rawtypes")
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				ResourceFilterStatus m = (ResourceFilterStatus) iter.next();
				deleteDependencies( m.getUserId(), m.getFilterId(), m.getResourceStatusId() );
			    int bindIndex = 1;
				bind( m.getUserId(), Types.VARCHAR, ps, bindIndex++);
				bind( m.getFilterId(), Types.VARCHAR, ps, bindIndex++);
				bind( m.getResourceStatusId(), 26, ps, bindIndex++);
				ps.addBatch();
			}
			ps.executeBatch();
		} catch (Exception e) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * whereClause should start with WHERE; an empty clause deletes every row. params are bound as
	 * strings in ? order.
	 */
	public void delete( String whereClause, String[] params ) {
		StringBuilder sb = new StringBuilder( "DELETE FROM T_ResourceFilterStatus " );
    sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++)
					ps.setString(i+1, params[i]);
			}
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			
  		// Because this sits in finally, the SQL is logged at debug level even when the delete
  		// failed.
  		logger.debug( sb.toString() );
		}
	}
	
  /**
   * Deletes every status row of one user and filter, using the same clause as
   * updateResourceStatusIds.
   */
  public void deleteResourceStatusIds( String UserId, String FilterId )
  {
    delete( " WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("FilterId") + " = ?", new String[] { UserId, FilterId } );
  }
    
  /**
   * Splits on commas and inserts one row per non-empty entry, each through its own insert call and
   * connection. For "3,,7," the split gives "3", "" and "7", so only 3 and 7 are stored. Entries
   * are not trimmed, so " 7" keeps its space. A null list throws NullPointerException, and a
   * failed insert stops the loop after the earlier rows are written.
   */
  public void insertResourceStatusIds( String UserId, String FilterId, String ResourceStatusIds )
  {
    String[] data = ResourceStatusIds.split( "," );
    for ( int i = 0; i < data.length; i++ )
    {
      if ( data[i].length() == 0 )
        continue;
        
      ResourceFilterStatus m = new ResourceFilterStatus();
      m.setUserId( UserId );
      m.setFilterId( FilterId ); 
      m.setResourceStatusId( data[i] );  
      try
      {
        // Insert failures, such as a duplicate key, set the rollback flag inside insert and are
        // passed on to the caller.
        insert( m );        
      }
      catch ( DatabaseException e )
      {
        throw e;
      }
    }
  }

  /**
   * The delete runs first so that the same keys can be inserted again. If an insert fails, this
   * method does not restore the deleted rows; insert has already set the rollback flag.
   */
  public void updateResourceStatusIds( String UserId, String FilterId, String ResourceStatusIds )
  {
    delete( " WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("FilterId") + " = ?", new String[] { UserId, FilterId } );
    insertResourceStatusIds( UserId, FilterId, ResourceStatusIds );
  }

  /**
   * Inverse of insertResourceStatusIds. This query has no NOLOCK hint, does not pass values
   * through getDBProcessVar and has no ORDER BY, so the order is whatever the database returns. No
   * rows gives an empty string.
   */
  public String getResourceStatusIdAsCsv( String UserId, String FilterId)
  {
    StringBuilder sb = new StringBuilder("SELECT ");
    sb.append("C_" + getDBColumnName("ResourceStatusId"));
    sb.append(" FROM T_ResourceFilterStatus WHERE ");
    sb.append("C_" + getDBColumnName("UserId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("FilterId") + " = ?" );

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    StringBuilder result = new StringBuilder( );
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sb.toString());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int bindIndex = 1;
      bind( UserId, Types.VARCHAR, ps, bindIndex++ );
      bind( FilterId, Types.VARCHAR, ps, bindIndex++ );
      rs = ps.executeQuery();
      while( rs.next() ) {
        // A comma goes before every value except the first; for example, rows 3 and 7 give "3,7".
        if ( result.length() > 0 )
          result.append( "," );
        result.append(rs.getString(1));
      }
      return result.toString();
    } catch (Exception e) {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException(e);      
    } finally {
      closeResultSet(rs);
      closeStatement(ps);
      releaseConnection(conn);
    }
  }


	/**
	 * A null clause and null params select every row.
	 */
	public ResourceFilterStatusSet findAll() {
		return find( null, null );
	}

	/**
	 * Binds params as strings and keys each row as "UserId,FilterId,ResourceStatusId", so rows
	 * with the same three values replace one another. It also raises the set's highest ID to the
	 * largest numeric FilterId seen.
	 */
	public ResourceFilterStatusSet find( String whereClause, String[] params ) {
	  long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
    String sql = getSelectSql() + " " + ( whereClause == null ? "" : whereClause );
		ResourceFilterStatusSet set = new ResourceFilterStatusSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++)
					ps.setString(i+1, params[i]);
			}
			rs = ps.executeQuery();
			long highestId = 0;
      while( rs.next() ) {
        ResourceFilterStatus instance = new ResourceFilterStatus();
        readResult(instance, rs);
        // Rows are keyed by UserId, FilterId and ResourceStatusId, so each status row of a filter
        // keeps its own entry in the set.
        set.addResourceFilterStatus(instance.getUserId() + "," + instance.getFilterId() + "," + instance.getResourceStatusId(), instance);
        try
        {
          // A null or non-numeric FilterId, or one outside int range, makes parseInt throw; the
          // empty catch skips that row for highest-ID purposes only.
          highestId = Integer.parseInt( instance.getFilterId() );
          if ( highestId > set.getHighestID() )
            set.setHighestID( highestId );
        }
        catch ( Exception e )
        {
        }
      }
			return set;
		} catch ( Exception e ) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw new DatabaseException( e );
		} finally {
			closeResultSet( rs );
			closeStatement( ps );
			releaseConnection( conn );
			
			// Logs the clause, the params, the result count and the elapsed milliseconds at debug
			// level after resources are released, on success or failure. set is assigned before
			// the try, so the count is always included.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if ( whereClause != null ) {
			  sb.append( whereClause );
			  sb.append(" ");
			}
			if ( params != null ) {
				for ( int i = 0; i < params.length; i++ ) {
					if ( i > 0 )
						sb.append( "," );
					sb.append( params[i] );
				}
			}
			if ( set != null )
        sb.append( " # results = " + set.getLocalHashMap().size() );
		  sb.append( " took " + (after - before) );
  		logger.debug( sb.toString() );
		}
	}

	/**
	 * Runs the same query and binding as find but keeps every row in a list in result order. There
	 * is no key-based replacement and no highest-ID tracking.
	 */
	public List<ResourceFilterStatus> findList( String whereClause, String[] params ) {
	  long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
    String sql = getSelectSql() + " " + ( whereClause == null ? "" : whereClause );
		List<ResourceFilterStatus> result = new ArrayList<ResourceFilterStatus>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++)
					ps.setString(i+1, params[i]);
			}
			rs = ps.executeQuery();
			long highestId = 0;
      while( rs.next() ) {
        ResourceFilterStatus instance = new ResourceFilterStatus();
        readResult(instance, rs);
        result.add(instance);
      }
			return result;
		} catch ( Exception e ) {
			DatabaseContext.setRollback( Boolean.TRUE );
			throw new DatabaseException( e );
		} finally {
			closeResultSet( rs );
			closeStatement( ps );
			releaseConnection( conn );
			
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if ( whereClause != null ) {
			  sb.append( whereClause );
			  sb.append(" ");
			}
			if ( params != null ) {
				for ( int i = 0; i < params.length; i++ ) {
					if ( i > 0 )
						sb.append( "," );
					sb.append( params[i] );
				}
			}
			if ( result != null )
        sb.append( " # results = " + result.size() );
		  sb.append( " took " + (after - before) );
  		logger.debug( sb.toString() );
		}
	}
	
	/**
	 * Returns the highest numeric FilterId seen, or 0 when nothing matches.
	 */
	public long load( Map<String, ResourceFilterStatus> map, String whereClause, String[] params ) {
    // Fills the caller's map instead of a new set, so entries with matching keys are replaced and
    // all other entries stay. A null map throws on the first row.
    long before = System.currentTimeMillis();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    String sql = getSelectSql() + " " + ( whereClause == null ? "" : whereClause );
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setQueryTimeout(QUERY_TIMEOUT);
      if (params != null) {
        for (int i = 0; i < params.length; i++)
          ps.setString(i+1, params[i]);
      }
      rs = ps.executeQuery();
      long currentHighestId = 0;
      while( rs.next() ) {
        ResourceFilterStatus instance = new ResourceFilterStatus();
        readResult(instance, rs);
        // Keyed as in find.
        map.put(instance.getUserId() + "," + instance.getFilterId() + "," + instance.getResourceStatusId(), instance);
        try
        {
            // Unlike find, this catches only NumberFormatException. The maximum starts at 0 on
            // each call instead of at any value already stored elsewhere.
            int highestId = Integer.parseInt( instance.getFilterId() );
            if ( highestId > currentHighestId )
              currentHighestId = highestId;
        }
        catch (NumberFormatException e)
        {
            // non-numeric ids do not count toward the highest id
        }
      }
      return currentHighestId;
    } catch ( Exception e ) {
      DatabaseContext.setRollback( Boolean.TRUE );
      throw new DatabaseException( e );
    } finally {
      closeResultSet( rs );
      closeStatement( ps );
      releaseConnection( conn );
      
      long after = System.currentTimeMillis();
      StringBuilder sb = new StringBuilder();
      if ( whereClause != null ) {
        sb.append( whereClause );
        sb.append(" ");
      }
      if ( params != null ) {
        for ( int i = 0; i < params.length; i++ ) {
          if ( i > 0 )
            sb.append( "," );
          sb.append( params[i] );
        }
      }
      if ( map != null )
        sb.append( " # results = " + map.size() );
      sb.append( " took " + (after - before) );
      logger.debug( sb.toString() );
    }
  }

}
