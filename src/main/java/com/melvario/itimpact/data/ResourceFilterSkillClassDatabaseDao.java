/*
 * Reads and writes rows of T_ResourceFilterSkillClass through hand-built JDBC statements; each row
 * is identified by its three string columns UserId, FilterId and SkillClassId together. The SQL
 * builders supply statement text, and the read, CRUD and batch methods bind values in that text's
 * placeholder order. readResult maps each selected row onto a ResourceFilterSkillClass in the same
 * column order. Each method that prepares its own statement takes a connection from getConnection
 * and releases it in finally; on any failure it sets the DatabaseContext rollback flag before
 * rethrowing as DatabaseException. The skill-class operations treat all rows for one UserId and
 * FilterId as a comma-separated list that can be read, replaced or extended.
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

public class ResourceFilterSkillClassDatabaseDao extends DatabaseDao
	implements ResourceFilterSkillClassDao {

	/**
	 * Passed to setQueryTimeout on each statement this class prepares, which JDBC counts in
	 * seconds; the statement run by update(String, String[]) goes through getJdbcTemplate and does
	 * not get it.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(ResourceFilterSkillClassDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory;

	public ResourceFilterSkillClassDatabaseDao()
	{
		super();
	}

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory)
	{
		this.databaseDaoFactory = databaseDaoFactory;
	}
	private BaseDatabaseDaoFactory getDatabaseDaoFactory()
	{
		return databaseDaoFactory;
	}

	/*=========================================================================
					S Q L    S T A T E M E N T S
	==========================================================================*/

	protected String getSelectSql()
	{
		// This column order is the order readResult reads by index 1 to 3, so adding or reordering
		// a column needs the same change there; callers append their own WHERE clause after this
		// text.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_ResourceFilterSkillClass.C_" + getDBColumnName("UserId"));
		sb.append(", T_ResourceFilterSkillClass.C_" + getDBColumnName("FilterId"));
		sb.append(", T_ResourceFilterSkillClass.C_" + getDBColumnName("SkillClassId"));
		sb.append(" FROM T_ResourceFilterSkillClass ");
		// On SQL Server the WITH (NOLOCK) table hint follows the table name, so reads do not wait
		// on locks held by other transactions, and a WHERE clause appended later still lands after
		// the hint.
		if(isMSSQL())
			sb.append(" WITH (NOLOCK) ");
		return sb.toString();

	}	//	END	getSelectSql()

	protected String getInsertSql()
	{
		// The three placeholders are bound by both insert methods in this order: UserId, FilterId,
		// SkillClassId.
		StringBuilder sb = new StringBuilder("INSERT INTO T_ResourceFilterSkillClass (");
		sb.append("C_" + getDBColumnName("UserId"));
		sb.append(", C_" + getDBColumnName("FilterId"));
		sb.append(", C_" + getDBColumnName("SkillClassId"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");
		return sb.toString();

	}	//	END getInsertSql()

	protected String getUpdateSql()
	{
		// Every column is part of the key, so the SET list only assigns UserId to itself.
		StringBuilder sb = new StringBuilder("UPDATE T_ResourceFilterSkillClass SET ");
		sb.append( "C_" + getDBColumnName("UserId") + " = C_" + getDBColumnName("UserId") );
		sb.append( " WHERE " );
		// The WHERE placeholders are the statement's only ones, so update binds exactly three
		// values; no data changes, and the update count only shows how many rows match all three
		// values.
		sb.append( "C_" + getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("FilterId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("SkillClassId") + " = ?");
		return sb.toString();

	}	//	END getUpdateSql()

	protected String getDeleteSql()
	{
		// Removes only rows matching all three values; the placeholder order is the same as in
		// getUpdateSql, so the delete methods bind just as update does.
		StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceFilterSkillClass ");
		sb.append( " WHERE " );
		sb.append( "C_" + getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("FilterId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("SkillClassId") + " = ?");
		return sb.toString();

	}	//	END getDeleteSql()

	/*=========================================================================
					R E A D    M E T H O D S
	==========================================================================*/

	public ResourceFilterSkillClass findById( ResourceFilterSkillClass m )
	{
		// Only the three key getters of m are read, and a null m throws NullPointerException
		// before any connection is taken.
		return findById( m.getUserId(), m.getFilterId(), m.getSkillClassId() );
	}

	public ResourceFilterSkillClass findById(
		String UserId,
		String FilterId,
		String SkillClassId)
	{
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		// getSelectSql has no WHERE, so the key condition is appended here, and the bind order
		// below must follow it.
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append( "C_" + getDBColumnName("UserId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("FilterId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("SkillClassId") + " = ?");
		String sql = getSelectSql() + " " + whereClause.toString();

		try 
		{
			conn = getConnection();
		    ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(UserId, Types.VARCHAR, ps, bindIndex++);
			bind(FilterId, Types.VARCHAR, ps, bindIndex++);
			bind(SkillClassId, 250, ps, bindIndex++);

		    rs = ps.executeQuery();
		    // No match returns null; when several rows match, only the first is read and the rest
		    // are ignored.
		    if (rs.next() == false)
		    	return null;
			
		    ResourceFilterSkillClass local = new ResourceFilterSkillClass();
		    readResult(local, rs);
			return local;
		}
		catch (Exception e) 
		{
			// DatabaseException is unchecked, since readResult throws it with no throws clause, so
			// a failure from readResult is also caught here, flagged for rollback and wrapped
			// again.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally 
		{
			closeResultSet(rs);									// clean up ResultSet
			closeStatement(ps);									// clean up Statement
			releaseConnection(conn);							// clean up Connection
		}

	}  //	END findById() method


	protected void readResult(ResourceFilterSkillClass m, ResultSet rs)
	{
		// A null ResultSet leaves m unchanged; each caller passes the ResultSet it has just
		// advanced with next, so the current row is read.
		if (rs == null) { return; }
		try 
		{
			int index=1;								// result set starts at 1
			m.UserId				= rs.getString( index++ );
			// Fields are assigned directly rather than through setters, and each raw column value
			// passes through getDBProcessVar before it is kept, for all three fields alike.
			m.UserId				= getDBProcessVar(m.UserId);
			m.FilterId				= rs.getString( index++ );
			m.FilterId				= getDBProcessVar(m.FilterId);
			m.SkillClassId			= rs.getString( index++ );
			m.SkillClassId			= getDBProcessVar(m.SkillClassId);

		}
		catch (Exception e) 
		{
			// No rollback flag is set here; the calling read method catches this exception and
			// sets it.
			throw new DatabaseException(e);
		}

	}   	//   END readResult() method
	
	
	/*=========================================================================
	    C R U D   M E T H O D S
	==========================================================================*/

	public int insert(ResourceFilterSkillClass m) 
	{
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;

			// Binding follows getInsertSql's column order, and SkillClassId is the only value
			// bound through bindFk instead of bind.
			bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++, true);		// main table
			bind(m.getFilterId(), Types.VARCHAR, ps, bindIndex++, true);		// main table
			bindFk(m.getSkillClassId(), 250, ps, bindIndex++);	// foreign key ref

			// A single-row INSERT, so the count is 1 on success; a duplicate key or any other
			// failure goes to the catch instead.
			rowsInserted = ps.executeUpdate();
		} 
		catch (Exception e) 
		{
			System.out.println("can't insert " + m + "\n" + e.getMessage());
			DebugUtil.printStackTrace (System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally 
		{
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;

	}	//	END insert() method	


	public int[] insert(ResourceFilterSkillClassSet set) 
	{
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try 
		{
			conn = getConnection();
			// One statement serves the whole set; for each row all three placeholders are rebound
			// from index 1 and the row is queued with addBatch.
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();
			while( iter.hasNext() )
			{
				ResourceFilterSkillClass m = (ResourceFilterSkillClass)iter.next();

				int bindIndex = 1;

				bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++, true);		// main table
				bind(m.getFilterId(), Types.VARCHAR, ps, bindIndex++, true);		// main table
				bindFk(m.getSkillClassId(), 250, ps, bindIndex++);	// foreign key ref


				ps.addBatch();
			}

			// executeBatch sends the queued rows together and returns one update count per row, in
			// the set's iteration order.
			rowsInserted = ps.executeBatch();
		} 
		catch (Exception e) 
		{
			System.out.println("can't insert " + set);
			DebugUtil.printStackTrace (System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally 
		{
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;

	}	//	END insert() method	


	public int update(String updateClause, String[] params) 
	{
		 // updateClause must start with the SET list and carry its own WHERE, for example "SET C_a
		 // = ? WHERE C_b = ?"; params fill its placeholders in order, and nothing here goes
		 // through getConnection or the rollback flag.
		 return getJdbcTemplate().update("UPDATE T_ResourceFilterSkillClass " + updateClause, params) ;
	}


	public int update(ResourceFilterSkillClass m) 
	{
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;

			// The three values fill the WHERE placeholders of getUpdateSql, because the SET list
			// has none.
			bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++);		// main table
			bind(m.getFilterId(), Types.VARCHAR, ps, bindIndex++);		// main table
			bind(m.getSkillClassId(), 250, ps, bindIndex++);	// foreign key ref


			// The count is the number of rows matching all three key values, 0 when none does; no
			// stored value changes.
			rowsUpdated = ps.executeUpdate();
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

	}	//	END update() method	


	/**
	 * Hook run before every row delete, single or batched; here it does nothing, so a delete
	 * touches only this table.
	 */
	protected void deleteDependencies(
		String UserId,
		String FilterId,
		String SkillClassId)
	{
		
	}	//	END deleteDependencies()


	public void delete(String UserId, String FilterId, String SkillClassId)
	{
		PreparedStatement ps = null;
		Connection conn = null;
		try 
		{
			// Runs before the connection is taken, so any work it does is finished before this
			// row's DELETE runs.
			deleteDependencies(UserId, FilterId, SkillClassId);

			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;

			bind(UserId, Types.VARCHAR, ps, bindIndex++);
			bind(FilterId, Types.VARCHAR, ps, bindIndex++);
			bind(SkillClassId, 250, ps, bindIndex++);


			// The deleted-row count is discarded, so deleting a key that is absent is not reported
			// as an error.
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

	} 	// END delete() method
	
	
	public void delete( ResourceFilterSkillClass m )
	{
		delete( m.getUserId(), m.getFilterId(), m.getSkillClassId() );

	}	//	END delete() Method

	public void delete(ResourceFilterSkillClassSet set)
	{
		PreparedStatement ps = null;
		Connection conn = null;
		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Each row runs deleteDependencies and then is queued, so every dependency call has
			// finished before the single executeBatch deletes any row.
			Iterator iter = set.getAllIter();
			while( iter.hasNext() )
			{
				ResourceFilterSkillClass m = (ResourceFilterSkillClass)iter.next();

				deleteDependencies(m.getUserId(), m.getFilterId(), m.getSkillClassId() );

				int bindIndex = 1;

				bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getFilterId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getSkillClassId(), 250, ps, bindIndex++);

				ps.addBatch();
			}
			// The per-row counts returned by executeBatch are ignored.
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

	} 	// END delete() method

	public void delete( String whereClause, String[] params )
	{
		// whereClause is appended as given, so it must begin with WHERE; an empty clause leaves a
		// DELETE with no condition, which removes every row.
		StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceFilterSkillClass ");	// get delete by where clause
		sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;
		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);


			// Every parameter is bound as a string at positions 1 to n; with null params nothing
			// is bound, so the clause must then contain no placeholders.
			if( params != null )
			{
				for( int i=0; i<params.length; i++ )
				{
					ps.setString( i+1, params[i] );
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
			// The SQL, without its parameters, is logged at debug level whether or not the delete
			// succeeded.
			logger.debug(sb.toString());
		}
	} 	// END delete method


	/*=========================================================================
					S K I L L   C L A S S    O P E R A T I O N S
	==========================================================================*/

	public void deleteSkillClassIds( String UserId, String FilterId )
	{
		// Removes every row of one UserId and FilterId pair, whatever its SkillClassId.
		delete( 
			" WHERE C_"+getDBColumnName("UserId")+" = ? AND C_" +
			getDBColumnName("FilterId")+" = ?",
			new String[] { UserId, FilterId } 
		);
	}
	
	
	public void insertSkillClassIds( 
		String UserId, 
		String FilterId,
		String SkillClassIds 
	)
	{
		// split drops trailing empty strings but keeps inner ones, which the length check skips:
		// "a,,b," gives ["a", "", "b"] and inserts two rows. Values are not trimmed, so "a, b"
		// stores " b", and a null list throws NullPointerException before any insert.
		String[] data = SkillClassIds.split(",");
		for( int i=0; i< data.length; i++ )
		{
			if( data[i].length() == 0 )
				continue;
				
			ResourceFilterSkillClass m = new ResourceFilterSkillClass();
			m.setUserId( UserId );
			m.setFilterId( FilterId );
			m.setSkillClassId( data[i] );
			// A failed insert, for example a duplicate key, is passed on to the caller.
			// Each failure sets the rollback flag inside insert.
			try {
				// Each id goes through its own insert call, with its own statement and connection,
				// so rows inserted before a failing one have already been executed.
				insert( m );
			} catch (DatabaseException e)
			{
				// the unit of work is rolled back, so the failure is reported
				throw e;
			}
		}
		
	}
	
	public void updateSkillClassIds( 
		String UserId, 
		String FilterId, 
		String SkillClassIds 
	)
	{
		// Clears the pair's existing rows with the same clause as deleteSkillClassIds, then
		// inserts the new list. An empty string leaves the pair with no rows, because split
		// returns one empty element, which is skipped.
		delete( 
			" WHERE C_"+getDBColumnName("UserId")+" = ? AND C_" +
			getDBColumnName("FilterId")+" = ?",
			new String[] { UserId, FilterId } 
		);
		insertSkillClassIds( UserId, FilterId, SkillClassIds );
	}

	public String getSkillClassIdAsCsv( String UserId, String FilterId )
	{
		// Selects only SkillClassId, so rows are read with getString(1) instead of through
		// readResult.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("C_"+getDBColumnName("SkillClassId"));
		sb.append(" FROM T_ResourceFilterSkillClass WHERE ");
		sb.append("C_"+getDBColumnName("UserId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("FilterId")+" = ?");

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		StringBuilder result = new StringBuilder();
		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(UserId, Types.VARCHAR, ps, bindIndex++);
			bind(FilterId, Types.VARCHAR, ps, bindIndex++);
			rs = ps.executeQuery();

			// Joined with commas and no trailing separator, the form insertSkillClassIds parses:
			// rows s1 and s2 give "s1,s2", and no rows give "". With no ORDER BY the order is
			// whatever the database returns, and a null column is appended as the text null.
			while( rs.next() == true )
			{
				if( result.length() > 0 )
					result.append( "," );
				result.append(rs.getString(1));
			}
			return result.toString();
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
		}
		
	}
	
	/*=========================================================================
					L O A D   M E T H O D S
	==========================================================================*/

	public ResourceFilterSkillClassSet findAll()
	{
		// A null clause and null params select every row.
		return find(null, null);

	}	//	END findAll() method

	public ResourceFilterSkillClassSet find(String whereClause, String[] params)
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// whereClause follows the select text, so it must include WHERE itself and may add ORDER
		// BY; null appends nothing.
		String sql = getSelectSql() + " "+(whereClause == null? "" : whereClause);
		ResourceFilterSkillClassSet set = new ResourceFilterSkillClassSet();
		try 
		{
			conn = getConnection();

		    ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if( params != null )
			{
				for( int i=0; i<params.length; i++ )
				{
					// All parameters are bound as strings at positions 1 to n.
					ps.setString( i+1, params[i] );
				}
			}

		    rs = ps.executeQuery();
			long highestId = 0;
		 	while (rs.next() == true)
		 	{
		 		ResourceFilterSkillClass local = new ResourceFilterSkillClass();
		 		readResult(local, rs);
		 		// The set is keyed by UserId, FilterId and SkillClassId, so every row read is kept.
		 		set.addResourceFilterSkillClass( local.getUserId() + "," + local.getFilterId() + "," + local.getSkillClassId(), local );
		 		try {
			 		// A numeric FilterId raises the set's highest id only when it is larger, so
			 		// FilterIds "7", "12" and "x" leave 12. Non-numeric or out-of-int-range values
			 		// throw NumberFormatException, which is swallowed, so the row is still kept.
			 		highestId = Integer.parseInt(local.getFilterId());
			 		if( highestId > set.getHighestID() )
			 			set.setHighestID(highestId);
		 		} catch (Exception e) {}
		 	}
			return set;
		}
		catch (Exception e) 
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally 
		{
			closeResultSet(rs);									// clean up ResultSet
			closeStatement(ps);									// clean up Statement
			releaseConnection(conn);							// clean up Connection

			// Logged at debug level even after a failure: the clause, the comma-joined params, the
			// result count and the elapsed milliseconds.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if( whereClause != null )
			{
				sb.append(whereClause);
				sb.append(" ");
			}
			if( params != null )
			{
				for( int i=0; i<params.length; i++ )
				{
					if(i>0)
						sb.append(",");
					sb.append(params[i]);
				}
			}
			if( set != null )
			{
				// Counts the set's map, so identical rows, which share one key, count once.
				sb.append(" # results = "+set.getLocalHashMap().size());
			}
			sb.append(" took "+(after-before));
			logger.debug( sb.toString() );
		}

	}	//	END find() method

	public List<ResourceFilterSkillClass> findList(String whereClause, String[] params)
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " "+(whereClause == null? "" : whereClause);
		List<ResourceFilterSkillClass> result = new ArrayList<ResourceFilterSkillClass>();
		try 
		{
			conn = getConnection();

		    ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if( params != null )
			{
				for( int i=0; i<params.length; i++ )
				{
					ps.setString( i+1, params[i] );
				}
			}
			
		    rs = ps.executeQuery();
			long highestId = 0;
		 	while (rs.next() == true)
		 	{
		 		ResourceFilterSkillClass local = new ResourceFilterSkillClass();
		 		readResult(local, rs);
		 		// Unlike find, rows go into a list in result-set order, so identical rows are all
		 		// kept and no highest id is tracked.
		 		result.add( local );
		 	}
			return result;
		}
		catch (Exception e) 
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally 
		{
			closeResultSet(rs);									// clean up ResultSet
			closeStatement(ps);									// clean up Statement
			releaseConnection(conn);							// clean up Connection

			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if( whereClause != null )
			{
				sb.append(whereClause);
				sb.append(" ");
			}
			if( params != null )
			{
				for( int i=0; i<params.length; i++ )
				{
					if(i>0)
						sb.append(",");
					sb.append(params[i]);
				}
			}
			if( result != null )
			{
				sb.append(" # results = "+result.size());
			}
			sb.append(" took "+(after-before));
			logger.debug( sb.toString() );
		}

	}	//	END findList() method

	/**
	 * Rows are put into the caller's map keyed as in find, and the largest numeric FilterId is
	 * returned, or 0 when there are no rows.
	 */
	public long load( Map<String, ResourceFilterSkillClass> map, String whereClause, String[] params)
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " "+(whereClause == null? "" : whereClause);
		try 
		{
			conn = getConnection();

		    ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if( params != null )
			{
				for( int i=0; i<params.length; i++ )
				{
					ps.setString( i+1, params[i] );
				}
			}

		    rs = ps.executeQuery();
			// Starts at 0, so negative FilterIds never raise it and the result stays 0 when no
			// FilterId is a positive number.
			long currentHighestId = 0;
		 	while (rs.next() == true)
		 	{
		 		ResourceFilterSkillClass local = new ResourceFilterSkillClass();
		 		readResult(local, rs);
		 		// An entry the caller already placed under the same key is replaced; a null map
		 		// fails here on the first row and is reported as a DatabaseException with the
		 		// rollback flag set.
		 		map.put( local.getUserId() + "," + local.getFilterId() + "," + local.getSkillClassId(), local );
		 		try
		 		{
			 		int highestId = Integer.parseInt(local.getFilterId());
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
		catch (Exception e) 
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally 
		{
			closeResultSet(rs);									// clean up ResultSet
			closeStatement(ps);									// clean up Statement
			releaseConnection(conn);							// clean up Connection

			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if( whereClause != null )
			{
				sb.append(whereClause);
				sb.append(" ");
			}
			if( params != null )
			{
				for( int i=0; i<params.length; i++ )
				{
					if(i>0)
						sb.append(",");
					sb.append(params[i]);
				}
			}
			if( map != null )
			{
				// map.size() includes entries the caller put in before this call, so the logged
				// count can exceed the rows read.
				sb.append(" # results = "+map.size());
			}
			sb.append(" took "+(after-before));
			logger.debug( sb.toString() );
		}

	}	//	END load() method


}		//	End ResourceFilterSkillClassDatabaseDao class
