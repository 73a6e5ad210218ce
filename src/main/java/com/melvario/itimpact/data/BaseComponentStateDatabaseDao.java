package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseComponentStateDatabaseDao extends DatabaseDao implements ComponentStateDbDao {

	/**
	 * The timeout is in seconds and is applied to every statement here except the template-based
	 * update.
	 */
	static private int QUERY_TIMEOUT = 70;

	static private Logger logger = LoggerFactory.getLogger(BaseComponentStateDatabaseDao.class.getName());
	

	private BaseDatabaseDaoFactory databaseDaoFactory;
	
	/** Set the factory which contains the Dao objects in case we need to access them */
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory factory) {
		this.databaseDaoFactory = factory;
	}
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}
	/** Get the sql for standard 'SELECT ..' which is used as a prefix to all queries  */
	protected String getSelectSql()
	{
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_ComponentState" + ".C_" + this.getDBColumnName("UserId") + "");
		sb.append(", T_ComponentState" + ".C_" + this.getDBColumnName("ProjectId") + "");
		sb.append(", T_ComponentState" + ".C_" + this.getDBColumnName("ComponentId") + "");
		sb.append(", T_ComponentState" + ".C_" + this.getDBColumnName("Expanded") + "");
		sb.append(" FROM T_ComponentState ");
		// On SQL Server every read using this prefix skips shared locks, so it may see uncommitted
		// rows. The columns are listed in the order readResult reads them by index.
		if ( this.isMSSQL() )
			sb.append(" WITH (NOLOCK) ");
		return sb.toString();
	}

	/** Get the sql for 'INSERT ..' which is used as a standard insert sql call  */
	protected String getInsertSql()
	{
		StringBuilder sb = new StringBuilder("INSERT INTO T_ComponentState" + " (");
		sb.append("C_" + this.getDBColumnName("UserId") + "");
		sb.append(", C_" + this.getDBColumnName("ProjectId") + "");
		sb.append(", C_" + this.getDBColumnName("ComponentId") + "");
		sb.append(", C_" + this.getDBColumnName("Expanded") + ""); 
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");

		return sb.toString();
	}

	/** Get the sql for standard 'UPDATE..' which is used as a standard update sql call
	 *  which assumes update with respect to a key 
	*/
	protected String getUpdateSql()
	{
		// Set Sql
		StringBuilder sb = new StringBuilder("UPDATE T_ComponentState" + " SET ");
		sb.append("C_" + this.getDBColumnName("Expanded") + " = ?");
		
		// Where Sql
		sb.append(" WHERE ");
		sb.append("C_" + this.getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_" + this.getDBColumnName("ProjectId") + " = ?");
		sb.append(" AND C_" + this.getDBColumnName("ComponentId") + " = ?");

		return sb.toString();
	}

	/** Get the sql for standard 'DELETE ..' which is used as a standard delete sql call  */
	protected String getDeleteSql()
	{
		StringBuilder sb = new StringBuilder("DELETE FROM T_ComponentState" + " ");
		// Where Sql
		sb.append(" WHERE ");
		sb.append("C_" + this.getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_" + this.getDBColumnName("ProjectId") + " = ?");
		sb.append(" AND C_" + this.getDBColumnName("ComponentId") + " = ?");

		return sb.toString();
	}

	/**  Returns a complete bean loaded from the database for a given primary key */
	@Override
	public ComponentState findById(ComponentState pvo)
	{
		return findById(pvo.getUserId(), pvo.getProjectId(), pvo.getComponentId());
	}
	/** Returns a complete bean loaded from the database for a given primary key */
	@Override
	public ComponentState findById(String ps_UserId, String ps_ProjectId, String ps_ComponentId)
	{
		PreparedStatement pstmt = null;
		Connection conn = null;
		ResultSet rs = null;
		
		StringBuilder sb = new StringBuilder(" WHERE ");
		sb.append("C_" + this.getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_" + this.getDBColumnName("ProjectId") + " = ?");
		sb.append(" AND C_" + this.getDBColumnName("ComponentId") + " = ?");
		
		String sql = getSelectSql() + " " + sb.toString();

		try {
			conn = this.getConnection();
			int index = 1;
			pstmt = conn.prepareStatement(sql);
			pstmt.setQueryTimeout(QUERY_TIMEOUT);
			// Set PK fields
			bind(ps_UserId,12,pstmt,index++);
			bind(ps_ProjectId,17,pstmt,index++);
			bind(ps_ComponentId,12,pstmt,index++);
			// Query and get the results
			rs = pstmt.executeQuery();
			// Only the first matching row is used; null means no row has this key.
			if (rs.next()) {
				ComponentState pvo = new ComponentState();
				readResult(pvo,rs);
				return pvo;
			}
			return null;
		}
		catch(Exception e)
		{
			// Marking the shared context for rollback lets the surrounding transaction undo its
			// work; the exception is then wrapped so callers see a single exception type.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Clean up
			closeResultSet(rs);
			closeStatement(pstmt);
			releaseConnection(conn);
		}

	}

	/** Utility method for reading a result set into a component state object */
	protected void readResult(ComponentState pComponentState, ResultSet rs)
	{
		// The columns are read by position, 1 to 4, matching getSelectSql. Each value is passed
		// through getDBProcessVar after it is read.
		if ( rs == null )
			return;
		try {
			int index = 1;
			pComponentState.UserId = rs.getString(index++);
			pComponentState.UserId = getDBProcessVar(pComponentState.UserId);
			pComponentState.ProjectId = rs.getString(index++);
			pComponentState.ProjectId = getDBProcessVar(pComponentState.ProjectId);
			pComponentState.ComponentId = rs.getString(index++);
			pComponentState.ComponentId = getDBProcessVar(pComponentState.ComponentId);
			pComponentState.Expanded = rs.getString(index++);
			pComponentState.Expanded = getDBProcessVar(pComponentState.Expanded);
		} catch(Exception e)
		{
			throw new DatabaseException(e);
		}

	}

	/** Insert the data into the underlying data layer */
	@Override
	public int insert(ComponentState pComponentState)
	{
		PreparedStatement pstmt = null;
		int numInserted = 0;
		Connection conn = null;
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(getInsertSql());
			pstmt.setQueryTimeout(QUERY_TIMEOUT);
			
			int index = 1;
			// The order of the binds must match the column list in getInsertSql. Only the user id
			// goes through bindFk; the other three use the overload that takes a trailing true.
			bindFk(pComponentState.getUserId(), 12, pstmt, index++);
			bind(pComponentState.getProjectId(),
					17, pstmt, index++, true );
			bind(pComponentState.getComponentId(),
					12, pstmt, index++, true );
			bind(pComponentState.getExpanded(),
					5, pstmt, index++, true );

			numInserted = pstmt.executeUpdate();
		} catch(Exception e)
		{
			System.out.println("can't insert "+pComponentState+"\n"+e.getMessage());
			DebugUtil.printStackTrace(System.out);
			
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Clean up
			closeStatement(pstmt);
			releaseConnection(conn);
		}
		return numInserted;
	}

	/** Batch insert a set of data elements */
	@Override
	public int[] insert(ComponentStateSet poSet)
	{
		PreparedStatement pstmt = null;
		int[] numInserted = null;
		Connection conn = null;
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(getInsertSql());
			pstmt.setQueryTimeout(QUERY_TIMEOUT);
			
			// Queue each component state insert
			Iterator i = poSet.getAllIter();
			while (i.hasNext()) {
				ComponentState pComponentState = (ComponentState)i.next();
					int index = 1;
					bindFk(pComponentState.getUserId(), 12, pstmt, index++);
					bind(pComponentState.getProjectId(),
							17, pstmt, index++, true );
					bind(pComponentState.getComponentId(),
							12, pstmt, index++, true );
					bind(pComponentState.getExpanded(),
							5, pstmt, index++, true );
				pstmt.addBatch();
			} // next pComponentState
			// Batch insert the list of component states
			numInserted = pstmt.executeBatch();
		} catch(Exception e)
		{
			System.out.println("can't insert "+poSet);
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Clean up
			closeStatement(pstmt);
			releaseConnection(conn);
		}
		return numInserted;
	}

	/** Update data for a certain criteria */
	@Override
	public int update(String psWhereClause, String[] paParms) {
		// The caller supplies everything after the table name, including the SET part. The JDBC
		// template call does not set the query timeout used by the other methods.
		StringBuilder sb = new StringBuilder("UPDATE T_ComponentState ");
		sb.append(psWhereClause);
		
		int numUpdated = this.getJdbcTemplate().update(sb.toString(), paParms);

		return numUpdated;
	}

	/** Update data for a certain criteria */
	@Override
	public int update(ComponentState pComponentState) {
		PreparedStatement pstmt = null;
		int numUpdated = 0;
		Connection conn = null;
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(getUpdateSql());
			pstmt.setQueryTimeout(QUERY_TIMEOUT);
			
			// Set Clause
			int index = 1;
			// Expanded is bound first because it is the only SET column in getUpdateSql. The three
			// key values then follow in WHERE order, so reordering either side of the statement
			// means reordering these binds too.
			bind(pComponentState.getExpanded(),
					5, pstmt, index++, true );
			// Where Clause
			bind(pComponentState.getUserId(),
					12, pstmt, index++);
			bind(pComponentState.getProjectId(),
					17, pstmt, index++);
			bind(pComponentState.getComponentId(),
					12, pstmt, index++);
			// Update and get result
			numUpdated = pstmt.executeUpdate();
		} catch(Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Clean up
			closeStatement(pstmt);
			releaseConnection(conn);
		}
		return numUpdated;
	}

	/** Delete dependent objects which are beyond the FK relationship */
	protected void deleteDependencies(String ps_UserId, String ps_ProjectId, String ps_ComponentId) {
	}

	/**  Delete by a single key */
	@Override
	public void delete(String ps_UserId, String ps_ProjectId, String ps_ComponentId)
	{
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			// Delete the dependent elements first
			this.deleteDependencies(ps_UserId, ps_ProjectId, ps_ComponentId);
			
			conn = this.getConnection();
			pstmt = conn.prepareStatement(getDeleteSql());
			pstmt.setQueryTimeout(QUERY_TIMEOUT);
			// Bind the key since the delete where sql is fixed
			int index = 1;
			bind(ps_UserId,
					12, pstmt, index++);
			bind(ps_ProjectId,
					17, pstmt, index++);
			bind(ps_ComponentId,
					12, pstmt, index++);
			// Delete
			pstmt.executeUpdate();
		} catch(Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Clean up
			closeStatement(pstmt);
			releaseConnection(conn);
		}
	}
	/** Delete a component state element */
	@Override
	public void delete(ComponentState pComponentState)
	{
		this.delete(pComponentState.getUserId(), pComponentState.getProjectId(), pComponentState.getComponentId());
	}
	
	/** Batch delete a set of component states */
	@Override
	public void delete(ComponentStateSet poSet)
	{
		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(getDeleteSql());
			pstmt.setQueryTimeout(QUERY_TIMEOUT);
			
			// Queue each component state delete
			Iterator i = poSet.getAllIter();
			while (i.hasNext()) {
				ComponentState pComponentState = (ComponentState)i.next();
					// Delete dependencies
					this.deleteDependencies(
							pComponentState.getUserId(), pComponentState.getProjectId(), pComponentState.getComponentId());
					int index = 1;
					bind(pComponentState.getUserId(),
							12, pstmt, index++);
					bind(pComponentState.getProjectId(),
							17, pstmt, index++);
					bind(pComponentState.getComponentId(),
							12, pstmt, index++);
				pstmt.addBatch();
			} // next pComponentState
			// Batch delete the list of component states
			pstmt.executeBatch();
		} catch(Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Clean up
			closeStatement(pstmt);
			releaseConnection(conn);
		}
	}

	/** Delete data from the underlying data layer */
	@Override
	public void delete(String psWhereClause, String[] paParms) {
		// psWhereClause is appended as given, with no WHERE added, and a null would add the text
		// "null". Parameters are bound as strings from index 1, and a null array binds nothing.
		StringBuilder sb = new StringBuilder("DELETE FROM T_ComponentState ");
		sb.append(psWhereClause);

		PreparedStatement pstmt = null;
		Connection conn = null;
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sb.toString());
			pstmt.setQueryTimeout(QUERY_TIMEOUT);
			for (int i = 0; paParms != null && i < paParms.length; i++) {
				pstmt.setString(i + 1, paParms[i]);
			}
			pstmt.executeUpdate();
		} catch(Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Clean up
			closeStatement(pstmt);
			releaseConnection(conn);
		    logger.debug(sb.toString() );
		}
	}

	/** Find all */
	public ComponentStateSet findAll()
	{
		return this.find(null, null);
	}

	/** Find a set of filtered value objects */
	public ComponentStateSet find(String psWhereClause, String[] paValues)
	{
		long timeStart = System.currentTimeMillis();
		PreparedStatement pstmt = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null clause selects every row; any given clause must start with WHERE or similar,
		// because it is appended straight after the FROM part.
		String sql = this.getSelectSql() + " " + (psWhereClause == null?"":psWhereClause);
		ComponentStateSet rsData = new ComponentStateSet();
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setQueryTimeout(QUERY_TIMEOUT);
			for (int i = 0; paValues != null && i < paValues.length; i++) {
				pstmt.setString(i + 1, paValues[i]);
			}
			rs = pstmt.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				ComponentState pvo = new ComponentState();
				readResult(pvo,rs);
				// The set key is user id, project id and component id joined by commas, so rows
				// for several users or with overlapping id text each keep their own entry.
				rsData.addComponentState(pvo.getUserId()+","+pvo.getProjectId()+","+pvo.getComponentId(), pvo);
			}
		}
		catch(Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Clean up
			closeResultSet(rs);
			closeStatement(pstmt);
			releaseConnection(conn);
			long timeEnd = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if ( psWhereClause != null )
				sb.append(psWhereClause).append(" ");
			for ( int i = 0; paValues != null && i < paValues.length; i ++ )
				sb.append(i>0?",":"").append(paValues[i]);
			if ( rsData != null )
				sb.append(" # results = " + rsData.getLocalHashMap().size());
			sb.append(" took "+(timeEnd - timeStart));
		    logger.debug(sb.toString() );
		}
		return rsData;
	}

	/** Find a list of filtered value objects */
	public List<ComponentState> findList(String psWhereClause, String[] paValues)
	{
		long timeStart = System.currentTimeMillis();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = this.getSelectSql() + " " + (psWhereClause == null?"":psWhereClause);
		List<ComponentState> rsData = new ArrayList<ComponentState>();
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setQueryTimeout(QUERY_TIMEOUT);
			for (int i = 0; paValues != null && i < paValues.length; i++) {
				pstmt.setString(i + 1, paValues[i]);
			}
			rs = pstmt.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				ComponentState pvo = new ComponentState();
				readResult(pvo,rs);
				// Store
				rsData.add(pvo);
			}
		}
		catch(Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Clean up
			closeResultSet(rs);
			closeStatement(pstmt);
			releaseConnection(conn);
			long timeEnd = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if ( psWhereClause != null )
				sb.append(psWhereClause).append(" ");
			for ( int i = 0; paValues != null && i < paValues.length; i ++ )
				sb.append(i>0?",":"").append(paValues[i]);
			if ( rsData != null )
				sb.append(" # results = " + rsData.size());
			sb.append(" took "+(timeEnd - timeStart));
		    logger.debug(sb.toString() );
		}
		return rsData;
	}
	

	/** Load a map of value objects based on a criteria  */
	public long load(Map<String,ComponentState> poMap, String psWhereClause, String[] paValues)
	{
		long timeStart = System.currentTimeMillis();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = this.getSelectSql() + " " + (psWhereClause == null?"":psWhereClause);
		long currentHighestId = 0;
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setQueryTimeout(QUERY_TIMEOUT);
			for (int i = 0; paValues != null && i < paValues.length; i++) {
				pstmt.setString(i + 1, paValues[i]);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ComponentState pvo = new ComponentState();
				readResult(pvo,rs);
				// This uses the same key as find, so rows already in poMap under that key are
				// overwritten rather than added to. The logged result count is the map size after
				// loading, not the number of rows read.
				poMap.put(pvo.getUserId()+","+pvo.getProjectId()+","+pvo.getComponentId(), pvo);
			}
		}
		catch(Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Clean up
			closeResultSet(rs);
			closeStatement(pstmt);
			releaseConnection(conn);
			long timeEnd = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if ( psWhereClause != null )
				sb.append(psWhereClause).append(" ");
			for ( int i = 0; paValues != null && i < paValues.length; i ++ )
				sb.append(i>0?",":"").append(paValues[i]);
			if ( poMap != null )
				sb.append(" # results = " + poMap.size());
			sb.append(" took "+(timeEnd - timeStart));
		    logger.debug(sb.toString() );
		}
		return currentHighestId;
	}

	// Returns a map grouped by the userId
	@Override
	public Map getAllMap() {
		return getAllMap("");
	}

	public Map getAllMap(String whereClause) {
		long timeStart = System.currentTimeMillis();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn = null;
		// The sort column is written as C_UserId rather than through getDBColumnName("UserId"), so
		// the ORDER BY must name the same column that readResult takes the user id from, or the
		// grouping loop breaks. whereClause is put in verbatim with no bound parameters, and a
		// null would add the text "null".
		String sql = this.getSelectSql() + " " + whereClause + " ORDER BY C_UserId";
		HashMap rsMap = new HashMap();
		ComponentStateSet listData = null;
		int numResults = 0;
		try {
			conn = this.getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setQueryTimeout(QUERY_TIMEOUT);
			rs = pstmt.executeQuery();
			long highestId = 0;
			String key = "-1";
			while (rs.next()) {
				ComponentState pvo = new ComponentState();
				readResult(pvo,rs);
				// Rows arrive sorted by user id, so a change of user id closes the previous group;
				// "-1" only marks that no group has started yet. If the ORDER BY were dropped, a
				// user whose rows come back split apart would get one map entry per run, and each
				// later run would replace the earlier set under the same key.
				if (!pvo.getUserId().equals(key)) {
					if (listData != null) {
						rsMap.put(key, listData);
					}
					listData = new ComponentStateSet();
				}
				listData.addComponentState(pvo.getUserId()+","+pvo.getProjectId()+","+pvo.getComponentId(), pvo);
				key = pvo.getUserId();
				++numResults;
			}
			if ( listData != null ) {
				rsMap.put(key, listData);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new DatabaseException(e);
		} finally {
			// Clean up
			closeResultSet(rs);
			closeStatement(pstmt);
			releaseConnection(conn);
			long timeEnd = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if ( listData != null )
				sb.append(" # results = " + numResults);
			sb.append(" took "+(timeEnd - timeStart));
		    logger.debug(sb.toString() );
		}
		return rsMap;
	}
	
}
