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

/**
 * <p> Database implementation for all table access for AlmReportCustomCategory
 */
public class AlmReportCustomCategoryDatabaseDao extends DatabaseDao implements AlmReportCustomCategoryDao
{
	/**
	 * Timeout in seconds, as JDBC setQueryTimeout expects; every statement in this class uses it,
	 * so each waits at most 70 seconds.
	 */
	private static int QUERY_TIMEOUT = 70;

	// Logger
	private static Logger logger = LoggerFactory.getLogger(AlmReportCustomCategoryDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;

	@Override
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory)
	{
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory()
	{
		return this.databaseDaoFactory;
	}

	protected String getSelectSql()
	{
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_AlmReportCustomCategory.C_" + getDBColumnName("AlmReportId"));
		sb.append(", T_AlmReportCustomCategory.C_" + getDBColumnName("CustomCategoryId"));
		sb.append(" FROM T_AlmReportCustomCategory ");
		// The NOLOCK table hint is valid only on MS SQL Server, so other databases get the plain
		// FROM clause. It sits directly after the table name, so any WHERE clause must be appended
		// after this string.
		if(isMSSQL())
		{
			sb.append(" WITH (NOLOCK) "); // only for MS SQL
		}
		return sb.toString();
	}
	
	protected String getInsertSql()
	{
		StringBuilder sb = new StringBuilder("INSERT INTO T_AlmReportCustomCategory (");
		sb.append("C_" + getDBColumnName("AlmReportId"));
		sb.append(", C_" + getDBColumnName("CustomCategoryId"));
		sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}
	
	protected String getUpdateSql()
	{
		StringBuilder sb = new StringBuilder("UPDATE T_AlmReportCustomCategory SET ");
		sb.append("C_" + getDBColumnName("AlmReportId") + " = C_" + getDBColumnName("AlmReportId"));
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("AlmReportId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("CustomCategoryId") + " = ?");
		return sb.toString();
	}
	
	protected String getDeleteSql()
	{
		StringBuilder sb = new StringBuilder("DELETE FROM T_AlmReportCustomCategory ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("AlmReportId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("CustomCategoryId") + " = ?");
		return sb.toString();
	}
	
	/**
	 * Finds a AlmReportCustomCategory by a AlmReportCustomCategory object
	 * @param m - A AlmReportCustomCategory object
	 * @return AlmReportCustomCategory - The AlmReportCustomCategory returned from the database, null if not found.
	 */
	@Override
	public AlmReportCustomCategory findById(AlmReportCustomCategory m)
	{
		return this.findById(m.getAlmReportId(), m.getCustomCategoryId());
	}
	
	/**
	 * Finds a AlmReportCustomCategory by AlmReportId, CustomCategoryId 
	 * @param AlmReportId - ID of AlmReportId to match
	 * @param CustomCategoryId - ID of CustomCategoryId to match
	 * @return AlmReportCustomCategory - The AlmReportCustomCategory returned from the database, null if not found.
	 */
	@Override
	public AlmReportCustomCategory findById(String AlmReportId, String CustomCategoryId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		// Placeholder order here must match the bind order below: AlmReportId first,
		// CustomCategoryId second.
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("AlmReportId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("CustomCategoryId") + " = ?");

		String sql = getSelectSql() + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(AlmReportId, 12, ps, bindIndex++);
			bind(CustomCategoryId, 50, ps, bindIndex++);
			rs = ps.executeQuery();

			// Only the first row is read, because the two ids together are expected to identify
			// one row.
			if (rs.next()) {
				AlmReportCustomCategory local = new AlmReportCustomCategory();
				readResult(local, rs);
				return local;	
			}
			
			return null;
		} 
		catch (Exception e) 
		{
			// Flags the surrounding database context for rollback before rethrowing, so the
			// caller's transaction is not committed after a failed statement.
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
	 * Reads a ResultSet object to populate a AlmReportCustomCategory object
	 * 
	 * @param m - The AlmReportCustomCategory object to populate
	 * @param rs - The ResultSet object from the database
	 */
	protected void readResult(AlmReportCustomCategory m, ResultSet rs) 
	{
		// A null result set leaves m unchanged rather than failing.
		if (rs == null) {
			return;
		}
		try {
			// Columns are read by position, so this order must match the column order in
			// getSelectSql.
			int index = 1;
			m.AlmReportId = rs.getString(index++);
			m.AlmReportId = getDBProcessVar(m.AlmReportId);
			m.CustomCategoryId = rs.getString(index++);
			m.CustomCategoryId = getDBProcessVar(m.CustomCategoryId);
		} 
		catch (Exception e) 
		{
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * Inserts a new AlmReportCustomCategory to the database
	 * @param m - The AlmReportCustomCategory object to insert
	 * @return Number of rows affected in the database
	 */
	@Override
	public int insert(AlmReportCustomCategory m) 
	{
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bindFk(m.getAlmReportId(), 12, ps, bindIndex++);
			// Bind positions follow the column order in getInsertSql.
			bind(m.getCustomCategoryId(), 50, ps, bindIndex++, true);
			rowsInserted = ps.executeUpdate();

		} catch (Exception e) {
			System.out.println("can't insert " + m + "\n" + e.getMessage());
			// To debug
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		
		return rowsInserted;
	}

	/**
	 * Inserts multiple AlmReportCustomCategory objects in one call
	 * @param set - The set of AlmReportCustomCategory objects to insert
	 * @return int[] - Array of number of records inserted for each AlmReportCustomCategory object
	 */
	@Override
	public int[] insert(AlmReportCustomCategorySet set)
	{
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) 
			{
				AlmReportCustomCategory m = (AlmReportCustomCategory) iter.next();
				int bindIndex = 1;
				bindFk(m.getAlmReportId(), 12, ps, bindIndex++);
				bind(m.getCustomCategoryId(), 50, ps, bindIndex++, true);
				ps.addBatch();
			}
			// Returns one count per queued row, in the order the set's iterator produced them.
			rowsInserted = ps.executeBatch();

		} catch (Exception e) {
			System.out.println("can't insert " + set);
			// To debug
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		
		return rowsInserted;
	}
	
	/** 
	 * Execute an update to the T_AlmReportCustomCategory table
	 * @param updateClause - SQL "SET" clause with colums to update (field1 = ?, field2 = ?)
	 * @param params - parameters in the update sql statement
	 * @return int - number of records updated by sql
	 */
	@Override
	public int update(String updateClause, String[] params)
	{
		// updateClause is appended directly after the table name, so it must supply the SET and
		// any WHERE itself. params fill its placeholders in order.
		return getJdbcTemplate().update("UPDATE T_AlmReportCustomCategory " + updateClause, params);
	}

	/**
	 * Updates a AlmReportCustomCategory to the database
	 * @param m - The AlmReportCustomCategory object to update
	 * @return Number of rows affected in the database
	 */
	@Override
	public int update(AlmReportCustomCategory m) 
	{
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(m.getAlmReportId(), 12, ps, bindIndex++);
			bind(m.getCustomCategoryId(), 50, ps, bindIndex++);
			rowsUpdated = ps.executeUpdate();
		}
		catch (Exception e) 
		{
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} 
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		
		return rowsUpdated;
	}
	
	protected void deleteDependencies(String AlmReportId, String CustomCategoryId)
	{
	}
	
	/**
	 * Deletes a AlmReportCustomCategory from the database
	 * @param AlmReportId - ID of the AlmReportCustomCategory to delete
	 * @param CustomCategoryId - ID of the AlmReportCustomCategory to delete
	 */
	@Override
	public void delete(String AlmReportId, String CustomCategoryId) 
	{
		PreparedStatement ps = null;
		Connection conn = null;
		
		try 
		{
			// The dependency hook runs before a connection is taken. If it throws, the row is not
			// deleted and the rollback flag is set.
			deleteDependencies(AlmReportId, CustomCategoryId);

			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			
			int bindIndex = 1;
			bind(AlmReportId, 12, ps, bindIndex++);
			bind(CustomCategoryId, 50, ps, bindIndex++);
			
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
	
	/**
	 * Deletes a AlmReportCustomCategory from the database
	 * @param m - The AlmReportCustomCategory to delete from the database
	 */
	@Override
	public void delete(AlmReportCustomCategory m)
	{
		this.delete(m.getAlmReportId(), m.getCustomCategoryId());
	}
	
	/**
	 * Deletes multiple AlmReportCustomCategory objects from a set
	 * @param set - AlmReportCustomCategorySet containing a set of AlmReportCustomCategory to delete
	 */
	@Override
	public void delete(AlmReportCustomCategorySet set)
	{
		PreparedStatement ps = null;
		Connection conn = null;

		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();
			while (iter.hasNext()) 
			{
				AlmReportCustomCategory m = (AlmReportCustomCategory) iter.next();
				// Dependencies for each row are handled while the batch is being built, so they go
				// before the batched deletes run.
				deleteDependencies(m.getAlmReportId(), m.getCustomCategoryId());

				int bindIndex = 1;
				bind(m.getAlmReportId(), 12, ps, bindIndex++);
				bind(m.getCustomCategoryId(), 50, ps, bindIndex++);

				ps.addBatch();
			}
			// All queued deletes run in a single batch using the one prepared statement.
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
	 * Deletes AlmReportCustomCategory from a parameterized where clause
	 * @param whereClause - where clause with parameterized values
	 * @param params - parameter values used in the where clause (i.e. id = "2345", name = "bobby" = params[] {"2345","bobby"}
	 */
	@Override
	public void delete(String whereClause, String[] params)
	{
		StringBuilder sb = new StringBuilder("DELETE FROM T_AlmReportCustomCategory ");
		// whereClause is added verbatim and must include the WHERE keyword. A null clause is
		// appended as the text "null" by StringBuilder and makes invalid SQL.
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;

		try 
		{
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// A null params array runs the statement with no bindings. Otherwise values bind as
			// strings to positions 1..n.
			if(params != null)
			{
				for (int i=0; i<params.length; i++)
				{
					ps.setString(i+1, params[i]);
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

			// Debug the SQL
			logger.debug(sb.toString());
		}
	}

	/**
	 * Method deleteCustomCategoryIds
	 *
	 * @param AlmReportId String
	 */
	@Override
	public void deleteCustomCategoryIds(String AlmReportId)
	{
		// Removes every category row for the report, whatever its CustomCategoryId.
		delete(" WHERE C_" + getDBColumnName("AlmReportId") + " = ?", new String[]
				{AlmReportId });
	}

	/**
	 * Method insertCustomCategoryIds
	 *
	 * @param AlmReportId String
	 * @param CustomCategoryIds String
	 */
	@Override
	public void insertCustomCategoryIds(String AlmReportId, String CustomCategoryIds)
	{
		// Splits on commas with no trimming. For example, "a,,b" yields a and b, and "a, b" yields
		// "a" and " b". A null argument throws NullPointerException.
		String[] data = CustomCategoryIds.split(",");

		for(int i = 0;i<data.length;i++)
		{
			// Empty tokens are skipped so that doubled commas do not insert empty ids.
			if(data[i].length()!=0)
			{
				AlmReportCustomCategory m = new AlmReportCustomCategory();
				m.setAlmReportId(AlmReportId);
				m.setCustomCategoryId(data[i]);
				try
				{
					// insert has already flagged the context for rollback before throwing, so a
					// failing row, such as a duplicate pair, is passed on to the caller.
					insert(m);
				} 
				catch (DatabaseException e) {
					throw e;
				}
			}
		}
	}

	/**
	 * Method updateCustomCategoryIds
	 *
	 * @param AlmReportId String
	 * @param CustomCategoryIds String
	 */
	@Override
	public void updateCustomCategoryIds(String AlmReportId, String CustomCategoryIds)
	{
		// Replaces the report's categories in two steps: delete all of its rows, then insert the
		// new list.
		delete(" WHERE C_" + getDBColumnName("AlmReportId") + " = ?", new String[]
			   {AlmReportId });
		insertCustomCategoryIds(AlmReportId, CustomCategoryIds);
	}
	
	/**
	 * Gets a CSV (comma delineated) list of CustomCategoryId values for a AlmReportId
	 * from the T_AlmReportCustomCategory table in the database 
	 * @param AlmReportId - ID of AlmReport to lookup categories
	 * @return String of comma separated string values (i.e. "bean_1,bean_2,bean_3")
	 */
	@Override
	public String getCustomCategoryIdAsCsv(String AlmReportId)
	{
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("C_" + getDBColumnName("CustomCategoryId"));
		sb.append(" FROM T_AlmReportCustomCategory WHERE ");
		sb.append("C_" + getDBColumnName("AlmReportId") + " = ?");

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		StringBuilder result = new StringBuilder();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(AlmReportId, 12, ps, bindIndex++);
			rs = ps.executeQuery();

			while (rs.next())
			{
				// A comma goes only between values. For example, rows x, y and z give "x,y,z", and
				// no rows give "".
				if(result.length() > 0) 
				{
					result.append(",");
				}
				result.append(rs.getString(1));
			}

		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
		
		return result.toString();
	}

	/**
	 * Loads all AlmReportCustomCategory objects into an AlmReportCustomCategorySet
	 * @return AlmReportCustomCategorySet - Full set of AlmReportCustomCategory objects
	 */
	@Override
	public AlmReportCustomCategorySet findAll() 
	{
		return find(null, null);
	}
	
	/** 
	 * Find a set of AlmReportCustomCategory objects from a SQL where clause 
	 * @param whereClause - SQL where clause
	 * @param params - parameters in the sql
	 * @return AlmReportCustomCategorySet - Set of AlmReportCustomCategory records returned from database
	 */
	@Override
	public AlmReportCustomCategorySet find(String whereClause, String[] params) 
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		// A null whereClause selects every row. A non-null clause must start with WHERE (or
		// another clause keyword) because it follows the FROM clause directly.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		AlmReportCustomCategorySet set = new AlmReportCustomCategorySet();
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if(params != null)
			{
				for (int i=0; i<params.length; i++)
				{
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) 
			{
				AlmReportCustomCategory local = new AlmReportCustomCategory();
				readResult(local, rs);
				// The set is keyed by AlmReportId and CustomCategoryId, so each row keeps its own
				// entry.
				set.addAlmReportCustomCategory(local.getAlmReportId() + "," + local.getCustomCategoryId(), local);
				try
				{
					// Only numeric ids count toward the highest id; for example, "42" gives 42.
					// Non-numeric ids are skipped silently without failing the query.
					highestId = Integer.parseInt(local.getAlmReportId());
					if(highestId > set.getHighestID())
					{
						set.setHighestID(highestId);
					}
				}
				catch(Exception nfe){
				}
			}
			
			return set;
		} 
		catch (Exception e) 
		{
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} 
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// Timing and the parameters are logged in finally, so slow or failing queries are
			// recorded too.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if(whereClause != null)
			{
				sb.append(whereClause);
				sb.append(" ");
			}
			if(params != null)
			{
				for (int i=0; i<params.length; i++)
				{
					if(i>0)
					{
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			// set is assigned before the try, so the result count is always logged.
			if(set != null) sb.append(" # results = " + set.getLocalHashMap().size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
	}

	/** 
	 * Find a list of AlmReportCustomCategory objects from a SQL where clause
	 * This method will maintain duplicates whereas the method find(String, String[]) will not
	 * due to the list usage of internal structure for the returned result.
	 * Duplicates can occur when performing a join among tables resulting in duplicate records
	 * in the result set. In this scenario, where duplicate records are important, find(whereClause, params)
	 * will not provide the list of records resulting from the database query since the method will use
	 * a unique key for internal storage that will eliminate some duplicates. 
	 * @param whereClause - SQL where clause 
	 * @param params - parameters in the sql
	 * @return List(AlmReportCustomCategory) - List of all records matching the sql parameters
	 */
	public List<AlmReportCustomCategory> findList(String whereClause, String[] params)
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<AlmReportCustomCategory> result = new ArrayList<AlmReportCustomCategory>();
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if(params != null)
			{
				for (int i=0; i<params.length; i++)
				{
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			// highestId is not used in this method. The list keeps every row, including ones with
			// the same ids.
			long highestId = 0;
			while (rs.next()) 
			{
				AlmReportCustomCategory local = new AlmReportCustomCategory();
				readResult(local, rs);
				result.add(local);
			}
			
			return result;
		} 
		catch (Exception e) 
		{
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} 
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if(whereClause != null)
			{
				sb.append(whereClause);
				sb.append(" ");
			}
			if(params != null)
			{
				for (int i=0; i<params.length; i++)
				{
					if(i>0)
					{
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if(result != null) sb.append(" # results = " + result.size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
	}

	/** 
	 * Load all items from a SQL where clause into a map element
	 * @param map - Map of AlmReportCustomCategory objects returned from the database
	 * @param whereClause - SQL where clause
	 * @param params - parameters in the sql
	 * @return long - highest id value from this set of records
	 */
	@Override
	public long load(Map<String,AlmReportCustomCategory> map, String whereClause, String[] params)
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if(params != null)
			{
				for (int i=0; i<params.length; i++)
				{
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) 
			{
				AlmReportCustomCategory local = new AlmReportCustomCategory();
				readResult(local, rs);
				// Keyed as in find, so a later row replaces an earlier one only under the same key.
				map.put(local.getAlmReportId() + "," + local.getCustomCategoryId(), local);
				try
				{
					int highestId = Integer.parseInt(local.getAlmReportId());
					if(highestId > currentHighestId)
					{
						currentHighestId = highestId;
					}
				}
				catch (NumberFormatException e)
				{
					// non-numeric ids do not count toward the highest id
				}
			}
			
			// Return the highest ID number among the loaded records
			return currentHighestId;
		} 
		catch (Exception e) 
		{
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} 
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if(whereClause != null)
			{
				sb.append(whereClause);
				sb.append(" ");
			}
			if(params != null)
			{
				for (int i=0; i<params.length; i++)
				{
					if(i>0)
					{
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			// The logged count is the map's total size, including any entries the caller placed
			// there before the call.
			if(map != null) sb.append(" # results = " + map.size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
	}
	
}
