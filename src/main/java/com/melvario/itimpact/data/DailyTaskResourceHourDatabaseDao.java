/*
 * Maps DailyTaskResourceHour objects to rows of T_DailyTaskResourceHour over JDBC, using
 * ProjectId, ComponentId and ResourceId as a three-part key and binding every column as a VARCHAR
 * string. The four get*Sql builders list columns in one fixed order, and the read and write
 * methods bind or read values by position in that same order, so the builders, the bind sequences
 * and readResult must change together. Each data method opens a connection, runs one
 * PreparedStatement with the shared query timeout, and closes its resources in finally. On failure
 * it sets the DatabaseContext rollback flag and rethrows as DatabaseException. The find-style
 * methods append caller-written SQL text to the base SELECT and bind every parameter as a string.
 */
package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DailyTaskResourceHourDatabaseDao
    extends DatabaseDao
    implements DailyTaskResourceHourDao
{
    /**
     * Timeout in seconds, as JDBC setQueryTimeout defines it, applied to every PreparedStatement
     * this class prepares.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger( DailyTaskResourceHourDatabaseDao.class.getName() );

private BaseDatabaseDaoFactory databaseDaoFactory;

public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory)
{
this.databaseDaoFactory = databaseDaoFactory;
}

private BaseDatabaseDaoFactory getDatabaseDaoFactory()
{
return databaseDaoFactory;
}

/**
 * Column order here is positional: readResult reads index 1 as ProjectId through index 9 as
 * LaborCost, so adding or moving a column must be mirrored there. The SELECT has no WHERE clause;
 * findById, find, findList and load append their own.
 */
protected String getSelectSql()
{
StringBuilder sb = new StringBuilder("SELECT ");

sb.append("T_DailyTaskResourceHour.C_"+getDBColumnName("ProjectId"));
sb.append(", T_DailyTaskResourceHour.C_"+getDBColumnName("ComponentId"));
sb.append(", T_DailyTaskResourceHour.C_"+getDBColumnName("ResourceId"));
sb.append(", T_DailyTaskResourceHour.C_"+getDBColumnName("Date"));
sb.append(", T_DailyTaskResourceHour.C_"+getDBColumnName("PlannedHour"));
sb.append(", T_DailyTaskResourceHour.C_"+getDBColumnName("SpentHour"));
sb.append(", T_DailyTaskResourceHour.C_"+getDBColumnName("RemainingHour"));
sb.append(", T_DailyTaskResourceHour.C_"+getDBColumnName("TotalCapacity"));
sb.append(", T_DailyTaskResourceHour.C_"+getDBColumnName("LaborCost"));


sb.append(" FROM T_DailyTaskResourceHour ");
// WITH (NOLOCK) is SQL Server table-hint syntax that reads without taking shared locks, so rows
// still uncommitted in other transactions can be returned; it is left out for other databases.
if (isMSSQL()) sb.append(" WITH (NOLOCK) ");
return sb.toString();
}

/**
 * The nine placeholders pair one for one with the nine columns, and both insert methods bind
 * values in this same column order.
 */
protected String getInsertSql()
{
StringBuilder sb = new StringBuilder("INSERT INTO T_DailyTaskResourceHour (");
sb.append("C_"+getDBColumnName("ProjectId"));
sb.append(", C_"+getDBColumnName("ComponentId"));
sb.append(", C_"+getDBColumnName("ResourceId"));
sb.append(", C_"+getDBColumnName("Date"));
sb.append(", C_"+getDBColumnName("PlannedHour"));
sb.append(", C_"+getDBColumnName("SpentHour"));
sb.append(", C_"+getDBColumnName("RemainingHour"));
sb.append(", C_"+getDBColumnName("TotalCapacity"));
sb.append(", C_"+getDBColumnName("LaborCost"));
sb.append(") VALUES (");

sb.append("?");
sb.append(", ?");
sb.append(", ?");
sb.append(", ?");
sb.append(", ?");
sb.append(", ?");
sb.append(", ?");
sb.append(", ?");
sb.append(", ?");
sb.append(")");
return sb.toString();
}

/**
 * Only the six non-key columns are set, so update(m) never changes a row's key; placeholders 1 to
 * 6 are the SET values and 7 to 9 the key, which is the order update(m) binds them.
 */
protected String getUpdateSql()
{
StringBuilder sb = new StringBuilder("UPDATE T_DailyTaskResourceHour SET ");
sb.append("C_"+getDBColumnName("Date") + " = ?");
sb.append(", C_"+getDBColumnName("PlannedHour") + " = ?");
sb.append(", C_"+getDBColumnName("SpentHour") + " = ?");
sb.append(", C_"+getDBColumnName("RemainingHour") + " = ?");
sb.append(", C_"+getDBColumnName("TotalCapacity") + " = ?");
sb.append(", C_"+getDBColumnName("LaborCost") + " = ?");
sb.append(" WHERE ");
sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
sb.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
return sb.toString();
}

/**
 * Matches on all three key parts, so one execution removes only rows that share the given
 * ProjectId, ComponentId and ResourceId.
 */
protected String getDeleteSql()
{
StringBuilder sb = new StringBuilder("DELETE FROM T_DailyTaskResourceHour ");
sb.append(" WHERE ");
sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
sb.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
sb.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
return sb.toString();
}



/**
 * Only the three key fields of m are used; its other fields are ignored.
 */
public DailyTaskResourceHour findById(DailyTaskResourceHour m)
{
	return findById(m.getProjectId(),m.getComponentId(),m.getResourceId());
}

/**
 * Returns the first matching row, or null when the query returns none; any further rows with the
 * same key are not read.
 */
public DailyTaskResourceHour findById(String ProjectId, String ComponentId, String ResourceId)
{
	PreparedStatement ps = null;
	Connection conn = null;
	ResultSet rs = null;
	
	StringBuilder whereClause = new StringBuilder(" WHERE ");
whereClause.append("C_" + getDBColumnName("ProjectId") + " = ?");
whereClause.append(" AND C_" + getDBColumnName("ComponentId") + " = ?");
whereClause.append(" AND C_" + getDBColumnName("ResourceId") + " = ?");
	// getSelectSql ends with the table name, plus the NOLOCK hint on SQL Server, so the WHERE text
	// goes after it.
	String sql = getSelectSql() + " " + whereClause.toString();
	
	try
	{
		conn = getConnection();
		ps = conn.prepareStatement(sql);
		ps.setQueryTimeout(QUERY_TIMEOUT);
		
		int bindIndex = 1;
		// Bind positions 1 to 3 follow the order of the WHERE clause built above.
		bind(ProjectId,Types.VARCHAR,ps,bindIndex++);
bind(ComponentId,Types.VARCHAR,ps,bindIndex++);
bind(ResourceId,Types.VARCHAR,ps,bindIndex++);


		rs = ps.executeQuery();
		if (rs.next())
		{
			DailyTaskResourceHour m = new DailyTaskResourceHour();
			readResult(m,rs);
			return m;
		}
		return null;
	}
	catch (Exception e)
	{
		// Flags DatabaseContext for rollback before wrapping the cause, the same pattern the other
		// methods here that prepare statements follow.
		DatabaseContext.setRollback(Boolean.TRUE);
		throw new DatabaseException(e);
	}
	finally
	{
		// Cleanup runs in reverse order of acquisition and also after the return inside try, so
		// the row is fully read before the result set closes.
		closeResultSet(rs);
		closeStatement(ps);
		releaseConnection(conn);
	}
}






/**
 * Reads the current row by column position in getSelectSql's order and stores each value as a
 * string after passing it through getDBProcessVar. A null rs leaves m unchanged. Unlike the public
 * methods, it does not set the rollback flag itself.
 */
protected void readResult(DailyTaskResourceHour m, ResultSet rs)
{
	if (rs == null) return;
	try
	{
		// JDBC column positions are 1-based; index runs from 1 to 9 across the nine columns.
		int index = 1;
		
		m.ProjectId = rs.getString(index++);		
m.ProjectId = getDBProcessVar(m.ProjectId);

m.ComponentId = rs.getString(index++);		
m.ComponentId = getDBProcessVar(m.ComponentId);

m.ResourceId = rs.getString(index++);		
m.ResourceId = getDBProcessVar(m.ResourceId);

m.Date = rs.getString(index++);		
m.Date = getDBProcessVar(m.Date);

m.PlannedHour = rs.getString(index++);		
m.PlannedHour = getDBProcessVar(m.PlannedHour);

m.SpentHour = rs.getString(index++);		
m.SpentHour = getDBProcessVar(m.SpentHour);

m.RemainingHour = rs.getString(index++);		
m.RemainingHour = getDBProcessVar(m.RemainingHour);

m.TotalCapacity = rs.getString(index++);		
m.TotalCapacity = getDBProcessVar(m.TotalCapacity);

m.LaborCost = rs.getString(index++);		
m.LaborCost = getDBProcessVar(m.LaborCost);


	}
	catch (Exception e)
	{
		throw new DatabaseException(e);
	}

}

/**
 * Returns the JDBC update count for the single INSERT, normally 1.
 */
public int insert(DailyTaskResourceHour m)
{
	PreparedStatement ps = null;
	int rowsInserted = 0;
	Connection conn = null;
	
	try
	{
		conn = getConnection();
		ps = conn.prepareStatement(getInsertSql());
		ps.setQueryTimeout(QUERY_TIMEOUT);
		
		// Bind order must match the column order in getInsertSql.
		int bindIndex = 1;
		bind(m.getProjectId(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getComponentId(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getResourceId(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getDate(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getPlannedHour(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getSpentHour(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getRemainingHour(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getTotalCapacity(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getLaborCost(),Types.VARCHAR,ps,bindIndex++,true);

		rowsInserted = ps.executeUpdate();
	}
	catch (Exception sqle)
	{
		System.out.println("can't insert " + m + "\n" + sqle.getMessage());
		DebugUtil.printStackTrace(System.out);
		DatabaseContext.setRollback(Boolean.TRUE);
		throw new DatabaseException(sqle);
	}
	finally
	{
		closeStatement(ps);
		releaseConnection(conn);
	}

	return rowsInserted;

}

/**
 * Binds each element of the set onto one PreparedStatement as a JDBC batch and sends them
 * together. The returned array holds one update count per batched row, in iteration order.
 */
public int[] insert(DailyTaskResourceHourSet set)
{
	PreparedStatement ps = null;
	int[] rowsInserted = null;
	Connection conn = null;
	
	try
	{
		conn = getConnection();
		ps = conn.prepareStatement(getInsertSql());
		ps.setQueryTimeout(QUERY_TIMEOUT);
		
		Iterator iter = set.getAllIter();
		while (iter.hasNext())
		{
			DailyTaskResourceHour m = (DailyTaskResourceHour) iter.next();
			
			int bindIndex = 1;
			bind(m.getProjectId(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getComponentId(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getResourceId(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getDate(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getPlannedHour(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getSpentHour(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getRemainingHour(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getTotalCapacity(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getLaborCost(),Types.VARCHAR,ps,bindIndex++,true);

			// addBatch records the current bindings, so the same statement can be rebound for the
			// next element.
			ps.addBatch();
		}
		rowsInserted = ps.executeBatch();
		
	}
	catch (Exception e)
	{
		// Like the single-row insert, this path flags DatabaseContext for rollback before
		// rethrowing.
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

/**
 * updateClause is raw SQL placed after the table name, so it must start with SET and carry its own
 * WHERE; params fill its placeholders in order. This method has no catch, so it does not flag
 * DatabaseContext for rollback when the update fails.
 */
public int update(String updateClause, String params[])
{
	return getJdbcTemplate().update("UPDATE T_DailyTaskResourceHour " + updateClause,params);
}

/**
 * Returns how many rows matched the key and were updated; the result is 0 when no row has that
 * key.
 */
public int update(DailyTaskResourceHour m)
{
	PreparedStatement ps = null;
	int rowsUpdated = 0;
	Connection conn = null;
	
	try
	{
		conn = getConnection();
		ps = conn.prepareStatement(getUpdateSql());
		ps.setQueryTimeout(QUERY_TIMEOUT);
		
		// Positions 1 to 6 fill the SET list and 7 to 9 the WHERE key, in getUpdateSql's order.
		int bindIndex = 1;
		bind(m.getDate(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getPlannedHour(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getSpentHour(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getRemainingHour(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getTotalCapacity(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getLaborCost(),Types.VARCHAR,ps,bindIndex++,true);
bind(m.getProjectId(),Types.VARCHAR,ps,bindIndex++);
bind(m.getComponentId(),Types.VARCHAR,ps,bindIndex++);
bind(m.getResourceId(),Types.VARCHAR,ps,bindIndex++);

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

}

/**
 * Empty hook that both key-based delete paths call before a row's own delete; a subclass can
 * override it.
 */
protected void deleteDependencies(String ProjectId, String ComponentId, String ResourceId)
{
}

/**
 * Calls deleteDependencies inside the same try but before taking a connection, so a failure there
 * also flags rollback, and the row is not deleted.
 */
public void delete(String ProjectId, String ComponentId, String ResourceId)
{
	PreparedStatement ps = null;
	Connection conn = null;
	
	try
	{
		deleteDependencies(ProjectId,ComponentId,ResourceId);
		
		conn = getConnection();
		ps = conn.prepareStatement(getDeleteSql());
		ps.setQueryTimeout(QUERY_TIMEOUT);
		
		int bindIndex = 1;
		bind(ProjectId,Types.VARCHAR,ps,bindIndex++);
bind(ComponentId,Types.VARCHAR,ps,bindIndex++);
bind(ResourceId,Types.VARCHAR,ps,bindIndex++);

		// The count of deleted rows is discarded; deleting a key that has no row finishes without
		// error.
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

public void delete(DailyTaskResourceHour m)
{
	delete(m.getProjectId(),m.getComponentId(),m.getResourceId());
}

/**
 * Uses one statement and one batch for the whole set. deleteDependencies runs for each element
 * while the batch is built, so every call finishes before any row is deleted.
 */
public void delete(DailyTaskResourceHourSet set)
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
			DailyTaskResourceHour m = (DailyTaskResourceHour) iter.next();
			deleteDependencies(m.getProjectId(),m.getComponentId(),m.getResourceId());
			
			int bindIndex = 1;
			bind(m.getProjectId(),Types.VARCHAR,ps,bindIndex++);
bind(m.getComponentId(),Types.VARCHAR,ps,bindIndex++);
bind(m.getResourceId(),Types.VARCHAR,ps,bindIndex++);

			ps.addBatch();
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
 * whereClause is raw SQL appended after the table name and must include the WHERE keyword; an
 * empty clause deletes every row in the table. params are bound as strings to placeholders 1 to n.
 */
public void delete(String whereClause, String params[])
{
StringBuilder sb = new StringBuilder("DELETE FROM T_DailyTaskResourceHour ");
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
for (int i=0;i<params.length;i++) {
ps.setString(i+1,params[i]);
}
}

ps.executeUpdate();

}
catch (Exception e) {
DatabaseContext.setRollback(Boolean.TRUE);
throw new DatabaseException(e);
}
finally
{
closeStatement(ps);
releaseConnection(conn);
// The statement text is logged at debug level in finally, so it is logged whether or not the
// delete succeeded.
logger.debug(sb.toString());
}
}


/**
 * Passing null for both arguments leaves the SELECT without a WHERE clause and binds nothing, so
 * every row in the table is read.
 */
public DailyTaskResourceHourSet findAll()
{
	return find(null,null);
}

/**
 * Results are keyed by ProjectId, ComponentId and ResourceId joined by commas, so every row read
 * is kept.
 */
public DailyTaskResourceHourSet find(String whereClause, String params[])
{
	long before = System.currentTimeMillis();
	PreparedStatement ps = null;
	Connection conn = null;
	ResultSet rs = null;
	// whereClause is raw SQL appended after the base SELECT and must carry its own WHERE keyword;
	// each params entry is bound with setString to placeholders 1 to n.
	String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

	DailyTaskResourceHourSet set = new DailyTaskResourceHourSet();
	try
	{
		conn = getConnection();
		ps = conn.prepareStatement(sql);
		ps.setQueryTimeout(QUERY_TIMEOUT);
		if (params != null)
		{
			for (int i=0;i<params.length;i++) {
				ps.setString(i+1,params[i]);
			}
		}
		rs = ps.executeQuery();

		long highestId = 0;
		while (rs.next())
		{
			DailyTaskResourceHour m = new DailyTaskResourceHour();
			readResult(m,rs);
			// For ProjectId P1, ComponentId C2 and ResourceId R3, the key is P1,C2,R3.
			set.addDailyTaskResourceHour(m.getProjectId()+","+m.getComponentId()+","+m.getResourceId(),m);
		}
		return set;
	}
	catch(Exception e) {
		DatabaseContext.setRollback(Boolean.TRUE);
		throw new DatabaseException(e);
	}		
	finally
	{
		closeResultSet(rs);
		closeStatement(ps);
		releaseConnection(conn);
		// The debug line joins the where clause, the comma-separated params, the result count and
		// the elapsed milliseconds. For example, WHERE C_x = ? with params {P1}, one row and 12 ms
		// gives WHERE C_x = ? P1 # results = 1 took 12. It is also written when the query fails.
		long after = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder();
		if (whereClause != null)
		{
			sb.append(whereClause);
			sb.append(" ");
		}
		if (params != null)
		{
			for (int i=0;i<params.length;i++) {
				if (i > 0) sb.append(",");
				sb.append(params[i]);
			}
		}
		if (set !=null) {
			sb.append(" # results = " + set.getLocalHashMap().size());
		}
		sb.append(" took " + (after - before));
		logger.debug(sb.toString());
	}	
}

/**
 * Keeps every row in query order.
 */
public java.util.List<DailyTaskResourceHour> findList(String whereClause, String params[])
{
	long before = System.currentTimeMillis();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = null;
	String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

	// No key is built here, unlike find, so the list size equals the number of rows the query
	// returned.
	java.util.List<DailyTaskResourceHour> result = new java.util.ArrayList<DailyTaskResourceHour>();
	try
	{
		conn = getConnection();
		ps = conn.prepareStatement(sql);
		ps.setQueryTimeout(QUERY_TIMEOUT);
		if (params != null)
		{
			for (int i=0;i<params.length;i++) {
				ps.setString(i+1,params[i]);
			}
		}
		rs = ps.executeQuery();

		long highestId = 0;
		while (rs.next())
		{
			DailyTaskResourceHour m = new DailyTaskResourceHour();
			readResult(m,rs);
			result.add(m);
		}
		return result;
	}
	catch(Exception e) {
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
			for (int i=0;i<params.length;i++) {
				if (i > 0) sb.append(",");
				sb.append(params[i]);
			}
		}
		if (result !=null) {
			sb.append(" # results = " + result.size());
		}
		sb.append(" took " + (after - before));
		logger.debug(sb.toString());
	}	
}

/**
 * Fills the caller's map keyed as in find, replacing any entry already there with that key.
 * Always returns 0, since currentHighestId is never changed.
 */
public long load(java.util.Map<String, DailyTaskResourceHour> map, String whereClause, String params[])
{
	long before = System.currentTimeMillis();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = null;
	// SQL building and string binding work the same way as in find.
	String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
	try
	{
		conn = getConnection();
		ps = conn.prepareStatement(sql);
		ps.setQueryTimeout(QUERY_TIMEOUT);
		if (params != null)
		{
			for (int i=0;i<params.length;i++) {
				ps.setString(i+1,params[i]);
			}
		}
		rs = ps.executeQuery();

		long currentHighestId = 0;
		while (rs.next())
		{
			DailyTaskResourceHour m = new DailyTaskResourceHour();
			readResult(m,rs);
			// Map.put overwrites, so when two rows share a key, the later row in result order
			// wins. A null map fails at the first row read.
			map.put(m.getProjectId()+","+m.getComponentId()+","+m.getResourceId(),m);
		}
		return currentHighestId;
	}
	catch(Exception e) {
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
			for (int i=0;i<params.length;i++) {
				if (i > 0) sb.append(",");
				sb.append(params[i]);
			}
		}
		// The logged count is the map's whole size, including entries it held before this call.
		if (map !=null) {
			sb.append(" # results = " + map.size());
		}
		sb.append(" took " + (after - before));
		logger.debug(sb.toString());
	}	
}

}
