/*
 * Maps rows of the T_LocaleData table to LocaleData objects through JDBC, with column names
 * resolved by getDBColumnName and the column order fixed by the get...Sql builders. Reads all go
 * through getSelectSql plus an optional where clause, and readResult fills each object from the
 * current row by column position. Writes bind values in the same order as the placeholders the
 * builders emit, and batch variants reuse one prepared statement for a whole LocaleDataSet.
 * Methods that prepare statements themselves take a connection, apply QUERY_TIMEOUT, and close the
 * result set, statement and connection in finally. Their catch blocks set the DatabaseContext
 * rollback flag and rethrow the failure as a DatabaseException.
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

public abstract class BaseLocaleDataDatabaseDao
	extends DatabaseDao
	implements LocaleDataDbDao
{
	/**
	 * Seconds passed to setQueryTimeout on each statement this class prepares itself.
	 */
	private static int QUERY_TIMEOUT = 70;	// Length wait for query

	private static Logger logger = LoggerFactory.getLogger(BaseLocaleDataDatabaseDao.class.getName());

	//the collection factory
	private BaseDatabaseDaoFactory databaseDaoFactory;

	/**
	 * sets the collection factory
	 */
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory)
	{
		this.databaseDaoFactory = databaseDaoFactory;
	}

	/**
	 * gets the collection factory
	 */
	private BaseDatabaseDaoFactory getDatabaseDaoFactory()
	{
		return this.databaseDaoFactory;
	}

	/** Select SQL
	 */
	protected String getSelectSql()
	{
		// Selects LocaleId first and DisplayName second, and readResult reads by position, so the
		// two must change together. Callers append their WHERE text after this string, so on MSSQL
		// the NOLOCK hint comes right after the table name and before any condition.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_LocaleData.C_"+ getDBColumnName("LocaleId"));
		sb.append(", T_LocaleData.C_" + getDBColumnName("DisplayName"));
		sb.append(" FROM T_LocaleData ");
		if (isMSSQL())
		{
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}

	/** Return INSERT SQL statement
	 */
	protected String getInsertSql()
	{
		// Column order is LocaleId then DisplayName, which both insert methods follow when
		// binding.
		StringBuilder sb = new StringBuilder("INSERT INTO T_LocaleData (");
		sb.append("C_" + getDBColumnName("LocaleId"));
		sb.append(", C_" + getDBColumnName("DisplayName"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}

	/** Return UPDATE SQL statement
	 */
	protected String getUpdateSql()
	{
		// Placeholder 1 is the new DisplayName and placeholder 2 is the LocaleId key, the order
		// update(LocaleData) binds them in.
		StringBuilder sb = new StringBuilder("UPDATE T_LocaleData SET ");
		sb.append("C_" + getDBColumnName("DisplayName") + " = ?");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("LocaleId") + " = ?");
		return sb.toString();
	}

	/**
	 * One placeholder for LocaleId, shared by delete(String) and the batch delete(LocaleDataSet).
	 */
	protected String getDeleteSql()
	{
		StringBuilder sb = new StringBuilder("DELETE FROM T_LocaleData ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("LocaleId") + " = ?");
		return sb.toString();
	}

	/** Find By primary key(s)
	 */
	public LocaleData findById(LocaleData m)
	{
		// Simply call findById for primary key fields
		return findById(m.getLocaleId());
	}

	/** Find By primary key(s)
	 */
	public LocaleData findById(String LocaleId)
	{
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// Appended after getSelectSql, so on MSSQL the condition follows the NOLOCK hint.
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_"+ getDBColumnName("LocaleId") + " = ?");
		String sql = getSelectSql() +" " + whereClause.toString();
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

			bind(LocaleId, 12, ps, bindIndex++);
			rs = ps.executeQuery();

			// No matching row gives null; only the first row is read.
			if (!rs.next())
			{
				return null;
			}
			LocaleData local = new LocaleData();
			readResult(local, rs);
			return local;
		}
		catch(Exception e)
		{
			// The rollback flag is set before wrapping so the surrounding transaction is rolled
			// back too.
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

	/** Read the data from the resultset into a LocaleData instance
	 */
	protected void readResult(LocaleData m, ResultSet rs)
	{
		// A null result set leaves m unchanged.
		if (rs == null)
		{
			return;
		}

		try
		{
			// Positions 1 and 2 follow the column order of getSelectSql.
			int index = 1;
			m.LocaleId = rs.getString(index++);
			m.LocaleId = getDBProcessVar(m.LocaleId);
			m.DisplayName = rs.getString(index++);
			m.DisplayName = getDBProcessVar(m.DisplayName);

			return;
		}
		catch(Exception e)
		{
			throw new DatabaseException(e);
		}
	}

	/**
	 * inserts a single LocaleData
	 */
	public int insert(LocaleData m)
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


			// Binding order must match the column list of getInsertSql.
			bind(m.getLocaleId(), 12, ps, bindIndex++, true);
			bind(m.getDisplayName(), 100, ps, bindIndex++, true);

			rowsInserted = ps.executeUpdate();
		}
		catch(Exception e)
		{
			// The failing object and a stack trace go to standard output before the rollback flag
			// is set.
			System.out.println("can't insert "+ m +"\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);
			//throw the rollback flag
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
	 * inserts a full LocaleDataSet
	 */
	public int[] insert(LocaleDataSet set)
	{
		PreparedStatement ps = null;
		int [] rowsInserted = null;
		Connection conn = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Each member is bound into the same statement and queued, so the whole set is sent in
			// one executeBatch call.
			for(Iterator iter = set.getAllIter(); iter.hasNext();)
			{
				LocaleData m = (LocaleData)iter.next();

				int bindIndex = 1;


				bind(m.getLocaleId(), 12, ps, bindIndex++, true);
				bind(m.getDisplayName(), 100, ps, bindIndex++, true);

				ps.addBatch();
			}
			// One update count per queued row, in iteration order of the set.
			rowsInserted = ps.executeBatch();
		}
		catch(Exception e)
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

	/** Update
	 */
	public int update(String updateClause, String [] params)
	{
		// updateClause is placed right after the table name as given, so it must start with its
		// own SET part; params fill its placeholders in order.
		return getJdbcTemplate().update("UPDATE T_LocaleData "+ updateClause,params);
	}

	/**
	 * updates a single LocaleData
	 */
	public int update(LocaleData m)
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

			// DisplayName binds first for the SET placeholder, LocaleId second for the WHERE
			// placeholder.
			bind(m.getDisplayName(), 100, ps, bindIndex++, true);


			bind(m.getLocaleId(), 12, ps, bindIndex++);
			// Returns 0 when no row has this LocaleId.
			rowsUpdated = ps.executeUpdate();
		}
		catch(Exception e)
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
	 * Delete dependencies just before we delete LocaleId
	 */
	protected void deleteDependencies(String LocaleId)
	{
	}

	/**
	 * deletes this LocaleData from the database
	 */
	public void delete(String LocaleId)
	{
		PreparedStatement ps = null;
		Connection conn = null;
		try
		{

			// Dependencies go before the connection is taken and before the row itself; this runs
			// inside try, so a failure here also sets the rollback flag.
			deleteDependencies(LocaleId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

			bind(LocaleId, 12, ps, bindIndex++);
			ps.executeUpdate();
		}
		catch(Exception e)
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
	 * deletes this LocaleData from the database
	 */
	public void delete(LocaleData m)
	{
		delete(m.getLocaleId());
	}

	/**
	 * deletes this LocaleDataSet from the database
	 */
	public void delete(LocaleDataSet set)
	{
		PreparedStatement ps = null;
		Connection conn = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			for(Iterator iter = set.getAllIter(); iter.hasNext();)
			{
				LocaleData m = (LocaleData)iter.next();

				// Dependencies of every member are removed while the batch is built, so all of
				// them run before executeBatch deletes any row.
				deleteDependencies(m.getLocaleId());

				int bindIndex = 1;

				bind(m.getLocaleId(), 12, ps, bindIndex++);
				ps.addBatch();
			}
			ps.executeBatch();
		}
		catch(Exception e)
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

	/** Delete
	 */
	public void delete(String whereClause, String [] params)
	{
		// The clause is appended as given; an empty string leaves no WHERE, and every row of the
		// table is deleted.
		StringBuilder sb = new StringBuilder("DELETE FROM T_LocaleData ");
		sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// Parameters are bound as strings at positions 1 to n in array order; null binds
			// nothing.
			if (params != null)
			{
				for(int i=0;i<params.length;i++)
				{
					ps.setString(i+1,params[i]);
				}
			}
			ps.executeUpdate();
		}
		catch(Exception e)
		{
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		}
		finally
		{
			closeStatement(ps);
			releaseConnection(conn);
			// Logged in finally, so the statement text is recorded even when the delete fails.
			logger.debug(sb.toString());
		}
	}

	/**
	 * Obtains a full set of <code>LocaleData</code> objects from the database
	 */
	public LocaleDataSet findAll()
	{
		// No clause and no parameters, so the plain select returns the whole table.
		return find(null,null);
	}

	/**
	 * Obtains a full set of <code>LocaleData</code> objects from the database
	 * based on the whereClause array of objects.
	 */
	public LocaleDataSet find(String whereClause, String [] params)
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null clause becomes an empty string, so the SQL is the select followed by one space.
		String sql = this.getSelectSql() + " "+ (whereClause == null ? "" : whereClause);
		// Created before try, so the log in finally can always report its size.
		LocaleDataSet set = new LocaleDataSet();
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null)
			{
				for(int i=0;i<params.length;i++)
				{
					ps.setString(i+1,params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while(rs.next())
			{
				LocaleData local = new LocaleData();
				readResult(local,rs);
				// Entries are keyed by LocaleId.
				set.addLocaleData(local.getLocaleId(), local);
				try
				{
					// Only numeric ids move the highest ID: for ids "3", "17" and "en" the set
					// ends with 17, and the parse failure for "en" is caught and ignored.
					highestId = Integer.parseInt(local.getLocaleId());
					if (highestId > set.getHighestID()) set.setHighestID(highestId);
				}
				catch (Exception e) {
					// No Id to set
				}
			}
		}
		catch(Exception e)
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
			if (whereClause != null)
			{
				sb.append(whereClause);
				sb.append(" ");
			}
			if(params != null)
			{
				for(int i=0;i<params.length;i++)
				{
					if (i >0) sb.append(",");
					sb.append(params[i]);
				}
			}
			// For clause "WHERE C_x = ?", params {"en"}, one row in 5 ms the log reads "WHERE C_x
			// = ? en # results = 1 took 5".
			if (set != null) sb.append(" # results = "+ set.getLocalHashMap().size());
			sb.append(" took " +(after - before));
			logger.debug(sb.toString());
		}
		return set;
	}

	/**
	 * Obtains a list of <code>LocaleData</code> objects from the database
	 */
	public List<LocaleData> findList(String whereClause, String [] params)
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = this.getSelectSql() + " "+ (whereClause == null ? "" : whereClause);
		// Keeps every row in result-set order; unlike find, nothing is keyed and no highest ID is
		// tracked.
		List<LocaleData> result = new ArrayList<LocaleData>();
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if(params != null)
			{
				for(int i=0;i<params.length;i++)
				{
					ps.setString(i+1,params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while(rs.next())
			{
				LocaleData local = new LocaleData();
				readResult(local,rs);
				result.add(local);
			}
		}
		catch(Exception e)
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
			if (whereClause != null)
			{
				sb.append(whereClause);
				sb.append(" ");
			}
			if(params != null)
			{
				for(int i=0;i<params.length;i++)
				{
					if (i >0) sb.append(",");
					sb.append(params[i]);
				}
			}
			if (result != null) sb.append(" # results = "+ result.size());
			sb.append(" took " +(after - before));
			logger.debug(sb.toString());
		}
		return result;
	}

	/**
	 * Obtains a set of <code>LocaleData</code> objects from the database
	 * and loads them in to the given Map.
	 */
	public long load(Map<String,LocaleData> map, String whereClause, String []params)
	{
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = this.getSelectSql() + " "+ (whereClause == null ? "" : whereClause);
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if(params != null)
			{
				for(int i=0;i<params.length;i++)
				{
					ps.setString(i+1,params[i]);
				}
			}
			rs = ps.executeQuery();
			long currentHighestId = 0;
			while(rs.next())
			{
				LocaleData local = new LocaleData();
				readResult(local,rs);
				// Rows are added to the caller's map, and a row whose LocaleId is already a key
				// replaces that entry.
				map.put(local.getLocaleId(), local);
				// As in find, a LocaleId that is not an integer is still put into the map. It just
				// does not count toward the highest ID.
				try
				{
					int highestId = Integer.parseInt(local.getLocaleId());
					if (highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				}
				catch (NumberFormatException e) {
					// No Id to set
				}
			}
			// Returns the largest numeric LocaleId loaded, or 0 when no row has a numeric id. For
			// ids "3", "17" and "9" the result is 17.
			return currentHighestId;
		}
		catch(Exception e)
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
			if (whereClause != null)
			{
				sb.append(whereClause);
				sb.append(" ");
			}
			if(params != null)
			{
				for(int i=0;i<params.length;i++)
				{
					if (i >0) sb.append(",");
					sb.append(params[i]);
				}
			}
			// The logged count is the map's total size, which includes entries the caller put in
			// before this call.
			if (map != null) sb.append(" # results = "+ map.size());
			sb.append(" took " +(after - before));
			logger.debug(sb.toString());
		}
	}

}
