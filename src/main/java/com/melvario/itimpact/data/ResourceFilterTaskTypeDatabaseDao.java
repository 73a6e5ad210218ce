/*
 * Stores and reads rows of T_ResourceFilterTaskType, where each row is a UserId, FilterId and
 * TaskTypeId triple and all three together form the key. The SQL builders produce statement text
 * from getDBColumnName column names. The CRUD methods bind key values in the placeholder order of
 * those statements, and readResult turns each selected row back into an object by position. The
 * CSV helpers build on the single-row methods: updateTaskTypeIds deletes every row of a user and
 * filter pair, then insertTaskTypeIds splits the list and inserts one row per id. Methods that
 * prepare their own statements take a connection from getConnection and close and release
 * everything in finally.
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

public class ResourceFilterTaskTypeDatabaseDao extends DatabaseDao implements ResourceFilterTaskTypeDao {

    /**
     * Every statement this class prepares itself gets this timeout through setQueryTimeout;
     * update(String, String[]) runs through the JDBC template and does not use it.
     */
    private static int QUERY_TIMEOUT = 70;  // seconds
	private static Logger logger = LoggerFactory.getLogger( ResourceFilterTaskTypeDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;
    
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

    /**
     * The columns come out as UserId, FilterId, TaskTypeId, and readResult reads them by position
     * 1 to 3, so the two must change together.
     */
    protected String getSelectSql ()
    {
    	StringBuilder sb = new StringBuilder(); 
    	sb.append( "SELECT " );
    	sb.append( "T_ResourceFilterTaskType." + "C_" + getDBColumnName("UserId"));
    	sb.append( ", T_ResourceFilterTaskType." + "C_" + getDBColumnName("FilterId"));
    	sb.append( ", T_ResourceFilterTaskType." + "C_" + getDBColumnName("TaskTypeId"));
       	sb.append( " FROM T_ResourceFilterTaskType ");
        // The NOLOCK hint follows the table name, so callers append their WHERE clause after it,
        // giving SELECT ... FROM T_ResourceFilterTaskType WITH (NOLOCK) WHERE ... on SQL Server.
        if( isMSSQL() )
        	sb.append( " WITH (NOLOCK) ");
    	return sb.toString();
    }

    /**
     * Both insert methods bind the placeholders as indexes 1 to 3, in the same UserId, FilterId,
     * TaskTypeId order as the column list.
     */
    protected String getInsertSql ()
    {
    	StringBuilder sb = new StringBuilder( "INSERT INTO T_ResourceFilterTaskType (" );
    	sb.append( "C_" + getDBColumnName("UserId"));
    	sb.append( ", C_" + getDBColumnName("FilterId"));
    	sb.append( ", C_" + getDBColumnName("TaskTypeId"));
    	sb.append( ") VALUES (" );
    	sb.append( "?" );
    	sb.append( ", ?" );
    	sb.append( ", ?" );
    	sb.append( ")" );
    	return sb.toString();
    }

      
    /**
     * Every column is part of the key, so SET assigns UserId to itself; the three
     * placeholders are the key columns in the order update(m) binds them.
     */
    protected String getUpdateSql ()
    {
    	StringBuilder sb = new StringBuilder( "UPDATE T_ResourceFilterTaskType SET " );
    	sb.append( "C_" + getDBColumnName("UserId") + " = C_" + getDBColumnName("UserId") );
    	sb.append( " WHERE " );
    	sb.append( "C_" + getDBColumnName("UserId") + " = ?" );
    	sb.append( " AND C_" + getDBColumnName("FilterId") + " = ?" );
    	sb.append( " AND C_" + getDBColumnName("TaskTypeId") + " = ?" );
    	return sb.toString();
    }

     
     /**
      * All three key columns must match, so one execution removes only rows with that exact
      * triple; every key-based delete binds them as indexes 1 to 3 in this order.
      */
     protected String getDeleteSql ()
     {
    	StringBuilder sb = new StringBuilder( "DELETE FROM T_ResourceFilterTaskType " );
    	sb.append( " WHERE " );
    	sb.append( "C_" + getDBColumnName("UserId") + " = ?" );
    	sb.append( " AND C_" + getDBColumnName("FilterId") + " = ?" );
    	sb.append( " AND C_" + getDBColumnName("TaskTypeId") + " = ?" );
 	    return sb.toString();
    }

  	 /**
  	  * Only the three key fields of m are read; the result is a new object or null, and m itself
  	  * is never filled.
  	  */
  	 public ResourceFilterTaskType findById(ResourceFilterTaskType m)
     {
    	 return findById( m.getUserId()
    	 		, m.getFilterId()
    	 		, m.getTaskTypeId() );
    }
   	 
   	public ResourceFilterTaskType findById(
   			  String UserId
   			, String FilterId
   			, String TaskTypeId 
   	)
    {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder( " WHERE " );
    	whereClause.append( "C_" + getDBColumnName("UserId") + " = ?" );
    	whereClause.append( " AND C_" + getDBColumnName("FilterId") + " = ?" );
    	whereClause.append( " AND C_" + getDBColumnName("TaskTypeId") + " = ?" );
		// The WHERE clause is appended after getSelectSql, so on SQL Server it follows the NOLOCK
		// hint; bind indexes 1 to 3 follow its placeholder order.
		String sql = getSelectSql () + " " + whereClause.toString();
		try {
			conn = getConnection ();
			ps = conn.prepareStatement (sql);
			ps.setQueryTimeout( QUERY_TIMEOUT );
			int bindIndex=1;
			bind ( UserId, java.sql.Types.VARCHAR, ps, bindIndex++ );
			bind ( FilterId, java.sql.Types.VARCHAR, ps, bindIndex++ );
			bind ( TaskTypeId, 250, ps, bindIndex++ );
			rs = ps.executeQuery ();
			// Only the first matching row is read; no match gives null rather than an exception.
			if( !rs.next() )
				return null;
			
			ResourceFilterTaskType local = new ResourceFilterTaskType ();
            readResult( local, rs );
            return local;
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException (e);
		} 
		finally {
			// The finally block closes the result set, then the statement, then releases the
			// connection, whether the query returned, found nothing or threw.
			closeResultSet( rs );
			closeStatement( ps );
			releaseConnection ( conn );
		}
    }

    /**
     * Does not call rs.next(), so the caller must already have moved to a row. A null result set
     * leaves m unchanged. Each value passes through getDBProcessVar before it is stored.
     */
    protected void readResult (ResourceFilterTaskType m, ResultSet rs)
    {
    	if( rs == null )
    		return;
    	
    	try
    	{
	        int index = 1;
	        m.UserId = rs.getString(index++);
	        m.UserId = getDBProcessVar(m.UserId);
	        m.FilterId = rs.getString(index++);
	        m.FilterId = getDBProcessVar(m.FilterId);
	        m.TaskTypeId = rs.getString(index++);
	        m.TaskTypeId = getDBProcessVar(m.TaskTypeId);
    	}
		catch( Exception e ) {
			throw new DatabaseException(e);
    	}
    }
  
    /**
     * Returns the driver's update count, 1 for one inserted row. On failure the entity and the
     * stack trace go to standard output, the rollback flag is set and the error is rethrown as
     * DatabaseException.
     */
    public int insert(ResourceFilterTaskType m)
    {
    	PreparedStatement ps = null;
    	int rowsInserted = 0;
    	Connection conn = null;
    	
		try {
			conn = getConnection ();
			ps = conn.prepareStatement (getInsertSql ());
			ps.setQueryTimeout( QUERY_TIMEOUT );
			int bindIndex = 1;
			bind ( m.getUserId(), java.sql.Types.VARCHAR, ps, bindIndex++, true );
			bind ( m.getFilterId(), java.sql.Types.VARCHAR, ps, bindIndex++, true );
			// TaskTypeId is bound through bindFk, while the other two keys use bind with the extra
			// true argument.
			bindFk ( m.getTaskTypeId(), 250, ps, bindIndex++ );
			rowsInserted = ps.executeUpdate ();
		}
		catch( Exception e ){				
			System.out.println( "can't insert " + m + "\n" + e.getMessage() );
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException (e);
		} 
		finally {
			closeStatement( ps );
			releaseConnection ( conn );
		}
		return rowsInserted;
    }

   /**
    * All items share one prepared statement and are sent as one batch; the returned array holds
    * one count per item, in the order getAllIter yields them.
    */
   public int[] insert(ResourceFilterTaskTypeSet set)
   {
       PreparedStatement ps = null;
       int[] rowsInserted = null;
       Connection conn = null;
       
       try {
           conn = getConnection ();
           ps = conn.prepareStatement (getInsertSql ());
           ps.setQueryTimeout( QUERY_TIMEOUT );
           Iterator iter = set.getAllIter();
           while(iter.hasNext()){
	           ResourceFilterTaskType m = (ResourceFilterTaskType) iter.next();
	           int bindIndex = 1;
			   bind ( m.getUserId(), java.sql.Types.VARCHAR, ps, bindIndex++, true );
			   bind ( m.getFilterId(), java.sql.Types.VARCHAR, ps, bindIndex++, true );
			   bindFk ( m.getTaskTypeId(), 250, ps, bindIndex++ );
	           // bindIndex restarts at 1 for each item, so every batch entry fills the same three
	           // placeholders.
	           ps.addBatch();
           }
           rowsInserted = ps.executeBatch ();
       }
       catch( Exception e ){               
           System.out.println( "can't insert " + set );
           DebugUtil.printStackTrace(System.out);
           throw new DatabaseException (e);
       } 
       finally {
           closeStatement( ps );
           releaseConnection ( conn );
       }
       return rowsInserted;
   }

   /**
    * updateClause is appended right after the table name, so it must begin with SET and may carry
    * its own WHERE; params fill the placeholders in order.
    */
   public int update( String updateClause, String[] params )
   {
   	   int numberUpdated = getJdbcTemplate().update(
  	       	"UPDATE T_ResourceFilterTaskType " + updateClause, params       
  		);
   	   return numberUpdated;
   }
   
      
  /**
   * Binds the three keys to the WHERE placeholders of getUpdateSql. The result is the number of
   * rows holding that triple, and 0 when none does; no column value changes either way.
   */
  public int update(ResourceFilterTaskType m)
 {
  	PreparedStatement ps = null;
  	int rowsUpdated = 0;
  	Connection conn = null;
  	
		try {
    		conn = getConnection ();
	        ps = conn.prepareStatement (getUpdateSql ());
	        ps.setQueryTimeout( QUERY_TIMEOUT );
	        int bindIndex = 1;
	        bind ( m.getUserId(), java.sql.Types.VARCHAR, ps, bindIndex++ );
	        bind ( m.getFilterId(), java.sql.Types.VARCHAR, ps, bindIndex++ );
	        bind ( m.getTaskTypeId(), 250, ps, bindIndex++ );
	        rowsUpdated = ps.executeUpdate ();
		}
		catch( Exception e )
		{				
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException (e);
		} 
		finally {
			closeStatement( ps );
			releaseConnection ( conn );
		}
		return rowsUpdated;
 }
    
    /**
     * Called before each row removal by the key-based deletes, but empty here, so a subclass can
     * override it to remove dependent rows first; delete(String, String[]) and so
     * deleteTaskTypeIds never call it.
     */
    protected void deleteDependencies ( 
    		  String UserId
    		, String FilterId
    		, String TaskTypeId 
    )
    {
    }
    
    public void delete ( 
  			  String UserId
  			, String FilterId
  			, String TaskTypeId
  	)
    {
		PreparedStatement ps = null;
		Connection conn = null;
		
		try {
			// deleteDependencies runs before the connection is taken, so an exception it throws
			// also sets the rollback flag and is wrapped.
			deleteDependencies( UserId, FilterId, TaskTypeId );
		    conn = getConnection ();
		    ps = conn.prepareStatement (getDeleteSql());
		    ps.setQueryTimeout( QUERY_TIMEOUT );
		    int bindIndex=1;
			bind ( UserId, java.sql.Types.VARCHAR, ps, bindIndex++ );
			bind ( FilterId, java.sql.Types.VARCHAR, ps, bindIndex++ );
			bind ( TaskTypeId, 250, ps, bindIndex++ );
		    // The deleted row count is discarded, so deleting a triple that does not exist
		    // completes without error.
		    ps.executeUpdate ();
		}
		catch (Exception e){
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException (e);
		} 
		finally {
			closeStatement( ps );
			releaseConnection ( conn );
		}
    }
	
    public void delete( ResourceFilterTaskType m )
    {
    	delete( m.getUserId()
    			, m.getFilterId()
    			, m.getTaskTypeId() );
    }
	
	public void delete(ResourceFilterTaskTypeSet set)
	{
		PreparedStatement ps = null;
		Connection conn = null;
		
		try {
		    conn = getConnection ();
		    ps = conn.prepareStatement (getDeleteSql());
		    ps.setQueryTimeout( QUERY_TIMEOUT );
			Iterator iter = set.getAllIter();
		    while(iter.hasNext()){
		        ResourceFilterTaskType m = (ResourceFilterTaskType)iter.next();
		        // deleteDependencies runs for each item as its delete is queued, so every item's
		        // dependencies are handled before the batch itself executes.
		        deleteDependencies(  m.getUserId()
		        		, m.getFilterId()
		        		, m.getTaskTypeId() );
		        int bindIndex=1;
		        bind ( m.getUserId(), java.sql.Types.VARCHAR, ps, bindIndex++ );
		        bind ( m.getFilterId(), java.sql.Types.VARCHAR, ps, bindIndex++ );
		        bind ( m.getTaskTypeId(), 250, ps, bindIndex++ );
			    ps.addBatch();
		    }
		    ps.executeBatch ();
		}
		catch (Exception e){
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException (e);
		} 
		finally {
			closeStatement( ps );
			releaseConnection ( conn );
		}
	}
	
    /**
     * whereClause is appended as given, so the caller supplies the WHERE keyword, as
     * deleteTaskTypeIds does.
     */
    public void delete( String whereClause, String[] params  )
    {	
    	StringBuilder sb = new StringBuilder( "DELETE FROM T_ResourceFilterTaskType " );
    	sb.append( whereClause );
		PreparedStatement ps = null;
		Connection conn = null;
		
		try {
		    conn = getConnection ();
		    ps = conn.prepareStatement ( sb.toString() );
		    ps.setQueryTimeout( QUERY_TIMEOUT );
		    // Every parameter is bound as a string, at positions 1 upward.
		    if( params != null )
			    for( int i=0; i < params.length; i++ )
			    	ps.setString(i+1, params[i]);
		    ps.executeUpdate ();
		}
		catch (Exception e){
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException (e);
		} 
		finally {
			closeStatement( ps );
			releaseConnection ( conn );
			 // Logging sits in finally, so the statement text is logged whether the delete
			 // succeeded or failed.
			 logger.debug( sb.toString() );
		}
    }

    // insert delete and update TaskTypeIds for the specified UserId and FilterId
	public void deleteTaskTypeIds(String UserId, String FilterId)
	{
		// Removes every task type row for the user and filter pair in one statement.
		delete( " WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("FilterId") + " = ?"
				, new String[]{ UserId, FilterId } );
	}

	/**
	 * TaskTypeIds is split on commas and empty pieces are skipped, so "a,,b," inserts a and b.
	 * Each row is inserted on its own; a failing row stops the rest and its error is rethrown. A
	 * null string throws.
	 */
	public void insertTaskTypeIds(String UserId, String FilterId, String TaskTypeIds)
	{
		// Pieces are not trimmed, so "a, b" stores "b" with a leading space.
		String[] data = TaskTypeIds.split(",");
        for (int i=0; i<data.length; i++)
        {
            if (data[i].length() == 0)
            	continue;
            // Each id gets a new object, and only TaskTypeId differs between them.
            ResourceFilterTaskType m = new ResourceFilterTaskType(); 
            m.setUserId(UserId);
            m.setFilterId(FilterId);
            m.setTaskTypeId(data[i]);
            try{
				insert(m);
            }
            catch(DatabaseException e)
            {
            	// a failed insert stops the rest
            	throw e;
            }
        }
	}

	/**
	 * For example, with rows a and b stored and TaskTypeIds "b,c", the result is rows b and c, and
	 * b is deleted and inserted again rather than kept. The delete and each insert take their own
	 * connection.
	 */
	public void updateTaskTypeIds(String UserId, String FilterId, String TaskTypeIds)
	{
		// Delete and then insert all
		delete( " WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("FilterId") + " = ?"
			, new String[]{ UserId, FilterId } );		
		insertTaskTypeIds( UserId, FilterId, TaskTypeIds );
	}

	// Returns a comma seperated list of TaskTypeIds for the given user id and filter id
	public String getTaskTypeIdAsCsv(String UserId, String FilterId ) 
	{
		// Built from scratch rather than from getSelectSql, so it carries no NOLOCK hint and no
		// ORDER BY; ids come in whatever order the database returns them.
		StringBuilder sb = new StringBuilder( "SELECT " );
	    sb.append( "C_" + getDBColumnName("TaskTypeId") );
	    sb.append( " FROM T_ResourceFilterTaskType WHERE " );
		sb.append( "C_" + getDBColumnName("UserId") + " = ?" );
		sb.append( " AND C_" + getDBColumnName("FilterId") + " = ?" );
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		StringBuilder result = new StringBuilder ();
		try {
			conn = getConnection ();
			ps = conn.prepareStatement ( sb.toString() );
			ps.setQueryTimeout( QUERY_TIMEOUT );
            int bindIndex = 1;
			bind ( UserId, java.sql.Types.VARCHAR, ps, bindIndex++ );
			bind ( FilterId, java.sql.Types.VARCHAR, ps, bindIndex++ );
			rs = ps.executeQuery ();
			while( rs.next() )
			{
				// A comma goes before every id except the first, so rows x and y give "x,y", and
				// no rows give an empty string rather than null.
				if( result.length() > 0 )
					result.append( "," );
				result.append( rs.getString(1) );
			}
			return result.toString();
	}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException (e);
		}
		finally {
			closeResultSet( rs );
			closeStatement( ps );
			releaseConnection ( conn );
		} 
	}

	/**
	 * No where clause and no parameters, so the whole table is read into one set.
	 */
	public ResourceFilterTaskTypeSet findAll()
	{
		return find( null, null );
	}

	/**
	 * A null whereClause selects every row. Rows are keyed by UserId, FilterId and TaskTypeId
	 * together, so every row read is kept.
	 */
	public ResourceFilterTaskTypeSet find(  String whereClause, String[] params  )
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null whereClause adds only a space after the select text, leaving the query
		// unfiltered.
		String sql = getSelectSql () + " " + (whereClause == null ? "" : whereClause );
		ResourceFilterTaskTypeSet set = new ResourceFilterTaskTypeSet ();
		try {
			conn = getConnection ();
			ps = conn.prepareStatement ( sql );
			ps.setQueryTimeout( QUERY_TIMEOUT );
		    if( params != null )
			    for( int i=0; i < params.length; i++ )
			    	ps.setString(i+1, params[i]);
			rs = ps.executeQuery ();
			long highestId = 0;
			while( rs.next() ) {
				ResourceFilterTaskType local = new ResourceFilterTaskType ();
				readResult( local, rs );
				// The key joins the three ids with commas, for example u1,f2,t3, the same format
				// load and the set SAX handler use.
				set.addResourceFilterTaskType (local.getUserId() + "," + local.getFilterId() + "," + local.getTaskTypeId(), local);
			    try{
			        // The set's highest ID tracks the largest FilterId that parses as an int. A
			        // non-numeric FilterId throws NumberFormatException, the empty catch drops it,
			        // and the value stays as it was.
			        highestId = Integer.parseInt( local.getFilterId() );
			        if( highestId > set.getHighestID() )
			            set.setHighestID( highestId );
			    }catch(Exception e )
			    {
			    }
			}
			return set;
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException (e);
		} 
		finally{
			closeResultSet( rs );
			closeStatement( ps );
			releaseConnection ( conn );
			// The debug line is built in finally, so failed queries are logged too, for example
			// "WHERE ... u1,f2 # results = 3 took 12", with the time in milliseconds.
			long after = System.currentTimeMillis();
			
			StringBuilder sb = new StringBuilder();
			if( whereClause != null )
				sb.append( whereClause ).append( " " );
			if( params != null )
				for( int i=0; i < params.length; i++ )
				{
					if( i > 0 ) sb.append( "," );
					sb.append( params[i] );
				}
			// set is never null here; the count is of rows read.
			if( set != null )
				sb.append( " # results = " + set.getLocalHashMap().size() );
			sb.append( " took " + (after - before) );
			logger.debug( sb.toString() );
		}
	}

	/**
	 * Like find, every row is kept, including several with the same FilterId.
	 */
	public List<ResourceFilterTaskType> findList( String whereClause, String[] params )
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql () + " " + (whereClause == null ? "" : whereClause );
		List<ResourceFilterTaskType> result = new ArrayList<ResourceFilterTaskType>();
		try {
			conn = getConnection ();
			ps = conn.prepareStatement (sql);
			ps.setQueryTimeout( QUERY_TIMEOUT );
		    if( params != null )
			    for( int i=0; i < params.length; i++ )
			    	ps.setString(i+1, params[i]);
			rs = ps.executeQuery ();
			long highestId = 0;
			while( rs.next() ) {
				ResourceFilterTaskType local = new ResourceFilterTaskType ();
				readResult( local, rs );
				// Rows stay in result-set order; unlike find, no key is built and no highest id is
				// tracked.
				result.add( local );
			}
			return result;
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException (e);
		} 
		finally{
			closeResultSet( rs );
			closeStatement( ps );
			releaseConnection ( conn );
			long after = System.currentTimeMillis();
			
			StringBuilder sb = new StringBuilder();
			if( whereClause != null )
				sb.append( whereClause ).append( " " );
			if( params != null )
				for( int i=0; i < params.length; i++ )
				{
					if( i > 0 ) sb.append( "," );
					sb.append( params[i] );
				}
			if( result != null )
				sb.append( " # results = " + result.size() );
			sb.append( " took " + (after - before) );
			logger.debug( sb.toString() );
		}
	}

	/**
	 * Fills the caller's map keyed as in find and returns the largest numeric FilterId, or 0 for
	 * no rows.
	 */
	public long load( Map<String, ResourceFilterTaskType> map, String whereClause, String[] params )
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql () + " " + (whereClause == null ? "" : whereClause );
		try {
			conn = getConnection ();
			ps = conn.prepareStatement (sql);
			ps.setQueryTimeout( QUERY_TIMEOUT );
		    if( params != null )
			    for( int i=0; i < params.length; i++ )
			    	ps.setString(i+1, params[i]);
			rs = ps.executeQuery ();
			long currentHighestId = 0;
			while( rs.next() ) {
				ResourceFilterTaskType local = new ResourceFilterTaskType ();
				readResult( local, rs );
				// An existing entry under the same key is replaced and other entries stay, so
				// repeated loads into one map accumulate.
				map.put( local.getUserId() + "," + local.getFilterId() + "," + local.getTaskTypeId(), local );
				try
				{
					// Only rows read in this call count toward the return value; for example
					// FilterIds "7", "12" and "x" give 12.
					int highestId = Integer.parseInt( local.getFilterId() );
					if( highestId > currentHighestId )
						currentHighestId=highestId;
				}
				catch (NumberFormatException e)
				{
					// non-numeric ids do not count toward the highest id
				}
			}
			return currentHighestId;
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException (e);
		} 
		finally{
			closeResultSet( rs );
			closeStatement( ps );
			releaseConnection ( conn );
			long after = System.currentTimeMillis();
			
			StringBuilder sb = new StringBuilder();
			if( whereClause != null )
				sb.append( whereClause ).append( " " );
			if( params != null )
				for( int i=0; i < params.length; i++ )
				{
					if( i > 0 ) sb.append( "," );
					sb.append( params[i] );
				}
			// map.size() counts every entry in the map, including those present before this call,
			// not just the rows read now.
			if( map != null )
				sb.append( " # results = " + map.size() );
			sb.append( " took " + (after - before) );
			logger.debug( sb.toString() );
		}
	}
   
   }
