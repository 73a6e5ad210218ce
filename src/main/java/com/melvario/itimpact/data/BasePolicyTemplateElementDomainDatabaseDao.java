/*
 * Reads and writes rows of the T_PolicyTemplateElementDomain table, each keyed by a template group
 * id plus a template element id, and maps each row to a PolicyTemplateElementDomain bean. The
 * get*Sql builders supply the statements, and the insert, update, find, delete and load methods
 * bind values by position in the same column order those builders emit. Query methods turn each
 * row into a bean through readResult, so its column order must match getSelectSql. Every JDBC
 * method takes a connection from the inherited getConnection, closes what it opened in a finally
 * block, and on failure flags rollback on DatabaseContext before rethrowing the error wrapped in
 * DatabaseException.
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

public abstract class BasePolicyTemplateElementDomainDatabaseDao extends
		DatabaseDao implements PolicyTemplateElementDomainDbDao {

	/**
	 * JDBC setQueryTimeout counts in seconds, so each statement here may run for up to 70 seconds
	 * before the driver gives up.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BasePolicyTemplateElementDomainDatabaseDao.class.getName());
	
	
	/*************************************Dependencies*******************************************/
	private BaseDatabaseDaoFactory databaseDaoFactory;
	
	/**
	 * Set the database dao factory
	 */
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory)
	{
		this.databaseDaoFactory = databaseDaoFactory;
	}
	
	/**
	 * @return the databaseDaoFactory
	 */
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}
	
	
	/********************************SQL methods**************************************************/
	/**
	 * Gets the select sql for this entity.
	 */
	protected String getSelectSql() {
		// The column order here (group id, element id, displayed name, custom name, lookup name,
		// type) is the order readResult reads by index, so adding or moving a column means
		// changing both. The result stops after the FROM clause so callers can append their own
		// WHERE text.
		StringBuilder sb = new StringBuilder("SELECT ");	
		sb.append("T_PolicyTemplateElementDomain.C_" + getDBColumnName("TemplateGroupId"));
		sb.append(", T_PolicyTemplateElementDomain.C_" + getDBColumnName("TemplateElementId"));
		sb.append(", T_PolicyTemplateElementDomain.C_" + getDBColumnName("DisplayedName"));
		sb.append(", T_PolicyTemplateElementDomain.C_" + getDBColumnName("CustomName"));
		sb.append(", T_PolicyTemplateElementDomain.C_" + getDBColumnName("LookupName"));
		sb.append(", T_PolicyTemplateElementDomain.C_" + getDBColumnName("Type"));	sb.append(" FROM T_PolicyTemplateElementDomain ");
		// The NOLOCK table hint is added only when isMSSQL reports true; other databases get the
		// plain FROM clause.
		if (isMSSQL())
		{
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}
	
	/**
	 * Gets the insert sql for this entity.
	 */
	protected String getInsertSql() {
		// The six placeholders follow the column list in order, and the insert methods bind values
		// in that same order.
		StringBuilder sb = new StringBuilder("INSERT INTO T_PolicyTemplateElementDomain (");	
		
		sb.append("C_" + getDBColumnName("TemplateGroupId"));
		sb.append(", C_" + getDBColumnName("TemplateElementId"));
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
		sb.append(", ?");

		sb.append(")");
		
		return sb.toString();
	}

	/**
	 * Gets the update sql for this entity
	 */
	protected String getUpdateSql() {
		// The four SET placeholders come first and the two key placeholders last, which is the
		// order update(m) binds them in.
		StringBuilder sb = new StringBuilder("UPDATE T_PolicyTemplateElementDomain SET ");
     	
		sb.append("C_" + getDBColumnName("DisplayedName") + " = ?");
		sb.append(", C_" + getDBColumnName("CustomName") + " = ?");
		sb.append(", C_" + getDBColumnName("LookupName") + " = ?");
		sb.append(", C_" + getDBColumnName("Type") + " = ?");
		
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("TemplateGroupId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("TemplateElementId") + " = ?");
		return sb.toString();
	}
	
	/**
	 * Gets the delete sql for this entity.
	 */
	protected String getDeleteSql() {
		// Both key columns are matched, so a delete removes at most the rows sharing that exact
		// group and element id.
		StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyTemplateElementDomain ");
		
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("TemplateGroupId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("TemplateElementId") + " = ?");
		return sb.toString();
	}
	
	
	
	/************************************Find methods*****************************************************/
	@Override
	public PolicyTemplateElementDomain findById(PolicyTemplateElementDomain m) {
		// Delegates using only the bean's two key values; its other fields do not affect the
		// lookup.
		return findById(m.getTemplateGroupId(), m.getTemplateElementId());
	}
	
	/**
	 * Returns null when no row matches; when several rows match, only the first one read is
	 * returned.
	 */
	@Override
	public PolicyTemplateElementDomain findById(String TemplateGroupId, String TemplateElementId) {
		PreparedStatement ps = null;
		Connection conn = null;		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		
	whereClause.append("C_" + getDBColumnName("TemplateGroupId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("TemplateElementId") + " = ?");
			
		String sql = getSelectSql() + " " + whereClause.toString();
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			// The two binds must follow the group-then-element order of the WHERE clause built
			// above.
			ps.setQueryTimeout(QUERY_TIMEOUT);
	
	int bindIndex = 1;
		bind(TemplateGroupId, 12, ps, bindIndex++);
		bind(TemplateElementId, 12, ps, bindIndex++);
			
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			PolicyTemplateElementDomain local = new PolicyTemplateElementDomain();
			readResult(local, rs);
			return local;
		} catch (Exception e) {
			// Closing happens in the finally block below, so it also runs after the early return
			// of null.
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
	
	/**
	 * Reads the current row of the result set into a model bean.
	 * @param m the bean to fill
	 * @param rs the result set positioned on a row
	 */
	protected void readResult(PolicyTemplateElementDomain m, ResultSet rs) {
		// A null result set leaves the bean unchanged rather than failing.
		if (rs == null) {
			return;
		}
		try {
			int index = 1;
		// Each value is read by position and then passed through getDBProcessVar before it is kept
		// on the bean.
		m.TemplateGroupId = rs.getString(index++); 
			m.TemplateGroupId = getDBProcessVar(m.TemplateGroupId); 
		m.TemplateElementId = rs.getString(index++); 
			m.TemplateElementId = getDBProcessVar(m.TemplateElementId); 
		m.DisplayedName = rs.getString(index++); 
			m.DisplayedName = getDBProcessVar(m.DisplayedName); 
		m.CustomName = rs.getString(index++); 
			m.CustomName = getDBProcessVar(m.CustomName); 
		m.LookupName = rs.getString(index++); 
			m.LookupName = getDBProcessVar(m.LookupName); 
		m.Type = rs.getString(index++); 
			m.Type = getDBProcessVar(m.Type); 

		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**********************************Insert methods****************************************/
	@Override
	public int insert(PolicyTemplateElementDomain m) {
		// The group id is bound through bindFk while every other value goes through bind with a
		// trailing true, in the column order of getInsertSql; failures print the bean and stack
		// trace to standard output before being rethrown.
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
						
			int bindIndex = 1;
			
		bindFk(m.getTemplateGroupId(), 12, ps, bindIndex++);
	
		bind(m.getTemplateElementId(), 12, ps, bindIndex++, true);
	
		bind(m.getDisplayedName(), 255, ps, bindIndex++, true);
	
		bind(m.getCustomName(), 255, ps, bindIndex++, true);
	
		bind(m.getLookupName(), 255, ps, bindIndex++, true);
	
		bind(m.getType(), 255, ps, bindIndex++, true);
	
			
			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			System.out.println("can't insert " + m + "\n" + e.getMessage());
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
	 * One prepared insert statement is reused for the whole set: each bean's six values are bound
	 * from index 1 again and queued with addBatch, and all rows are sent together by executeBatch,
	 * whose array holds one update count per queued bean.
	 */
	@Override
	public int[] insert(PolicyTemplateElementDomainSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			
			while (iter.hasNext()) {
				PolicyTemplateElementDomain m = (PolicyTemplateElementDomain)iter.next();
				
				// The bind index starts again at 1 for each bean because the placeholders are the
				// same for every row in the batch.
				int bindIndex = 1;
		
					bindFk(m.getTemplateGroupId(), 12, ps, bindIndex++);
	
							
					bind(m.getTemplateElementId(), 12, ps, bindIndex++, true);
	
							
					bind(m.getDisplayedName(), 255, ps, bindIndex++, true);
	
							
					bind(m.getCustomName(), 255, ps, bindIndex++, true);
	
							
					bind(m.getLookupName(), 255, ps, bindIndex++, true);
	
							
					bind(m.getType(), 255, ps, bindIndex++, true);
	
							

					ps.addBatch();
			}
			rowsInserted = ps.executeBatch();
		} catch (Exception e) {
			System.out.println("can't insert " + set);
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
	 * The clause is appended straight after the table name, so it must carry the SET part and any
	 * WHERE part itself; the params fill its placeholders in order.
	 */
	@Override
	public int update(String updateClause, String[]params) {
		return getJdbcTemplate().update("UPDATE T_PolicyTemplateElementDomain " + updateClause, params);
	}
	
	
	/************************************Update methods*********************************************/
	@Override
	public int update(PolicyTemplateElementDomain m) {
		// Only the four non-key columns are changed; the row is chosen by its group and element
		// id, and the returned count is 0 when no row has that key.
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			
	
		bind(m.getDisplayedName(), 255, ps, bindIndex++, true);
	
		bind(m.getCustomName(), 255, ps, bindIndex++, true);
	
		bind(m.getLookupName(), 255, ps, bindIndex++, true);
	
		bind(m.getType(), 255, ps, bindIndex++, true);
	
			
			
		// The key values are bound last because the WHERE placeholders follow the SET placeholders
		// in getUpdateSql.
		bind(m.getTemplateGroupId(), 12, ps, bindIndex++);
	bind(m.getTemplateElementId(), 12, ps, bindIndex++);
		
			rowsUpdated = ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated;
	}	
	
	
	
	/*******************************DELETE METHODS**************************************************/
	/**
	 * Deletes the dependencies related to this entity
	 * @param TemplateGroupId the template group id
	 * @param TemplateElementId the template element id
	 */
	protected void deleteDependencies(String TemplateGroupId, String TemplateElementId) {

		
	}
		
	/**
	 * deleteDependencies runs before the connection is taken, so any dependent rows it removes go
	 * first; it is empty here and protected, so a subclass can override it to remove dependent
	 * data.
	 */
	@Override
	public void delete(String TemplateGroupId, String TemplateElementId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			//delete composites
			deleteDependencies(TemplateGroupId, TemplateElementId);
				
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
		
		bind(TemplateGroupId, 12, ps, bindIndex++);
		bind(TemplateElementId, 12, ps, bindIndex++);
			
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
	

	/**
	 * Delegates by key, so this also runs deleteDependencies for that key.
	 */
	@Override
	public void delete(PolicyTemplateElementDomain m) {
		delete(m.getTemplateGroupId(), m.getTemplateElementId());
	}
	
	/**
	 * deleteDependencies runs for every bean while the batch is being built, so all dependencies
	 * in the set are removed before any queued row delete is sent by the single executeBatch call.
	 */
	@Override
	public void delete(PolicyTemplateElementDomainSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				PolicyTemplateElementDomain m = (PolicyTemplateElementDomain)iter.next();
				
				deleteDependencies(m.getTemplateGroupId(), m.getTemplateElementId());
				
				int bindIndex = 1;
			bind(m.getTemplateGroupId(), 12, ps, bindIndex++);
				bind(m.getTemplateElementId(), 12, ps, bindIndex++);
					ps.addBatch();
			}
			ps.executeBatch();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * The clause is appended as given after the table name, so it must begin with WHERE; an empty
	 * clause leaves the statement with no WHERE and matches every row.
	 */
	@Override
	public void delete(String whereClause, String[]params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyTemplateElementDomain ");
		sb.append(whereClause);
		
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Every parameter is bound as a string, in array order from index 1; a null array
			// binds nothing.
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			// The statement text is logged at debug level in the finally block, so it is logged
			// whether or not the delete succeeded.
			logger.debug(sb.toString());
		}
	}
	
	/*****************************FIND METHODS***************************************************/
	public PolicyTemplateElementDomainSet findAll() {
		// Passing null for both arguments makes find run the bare select with no WHERE clause and
		// no bound parameters.
		return find(null, null);
	}
	
	
	/**
	 * Builds the set from all matching rows and also records on it the largest numeric element id
	 * found; a null clause selects every row.
	 */
	public PolicyTemplateElementDomainSet find(String whereClause, String[]params) {
		
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null clause is replaced by an empty string so the select runs unfiltered.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		PolicyTemplateElementDomainSet set = new PolicyTemplateElementDomainSet();
		try {
			try {
				conn = getConnection();
				ps = conn.prepareStatement(sql);
				ps.setQueryTimeout(QUERY_TIMEOUT);
				if (params != null) {
					for (int i = 0; i < params.length; i++) {
						ps.setString(i + 1, params[i]);
					}
				}
				rs = ps.executeQuery();
				long highestId = 0;
				while (rs.next()) {
					PolicyTemplateElementDomain local = new PolicyTemplateElementDomain();
					readResult(local, rs);
					// Rows are keyed by group id and element id joined by a comma, so every row
					// read is kept.
					set.addPolicyTemplateElementDomain(local.getTemplateGroupId() + "," + local.getTemplateElementId(), local);
					try {
						// For element ids "7", "12" and "abc" read in that order, the parsed
						// values 7 and 12 each raise the set's highest id in turn, ending at 12,
						// while "abc" throws and is skipped by the empty catch.
						highestId = Integer.parseInt(local.getTemplateElementId());
						if (highestId > set.getHighestID())
							set.setHighestID(highestId);
						
					} catch (Exception e) { // the string did not contain a number so no need
											// to set a higher number
					}
				}
				return set;
			} catch (Exception e) {
				DatabaseContext.setRollback(true);
				throw new DatabaseException(e);
			}
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// The debug line is built in finally, so it is written on failure too; for clause
			// "WHERE C_x = ?" and params {"a","b"} with three rows taking 15 ms it reads "WHERE
			// C_x = ? a,b # results = 3 took 15".
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) sb.append(",");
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
	 * Like find, but keeps the rows in a list in the order the database returned them, so rows are
	 * never merged by key and no highest id is tracked.
	 */
	public List<PolicyTemplateElementDomain> findList(String whereClause, String[]params) {
		
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn =  null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<PolicyTemplateElementDomain> result = new ArrayList<PolicyTemplateElementDomain>();
		try {
			try {
				conn = getConnection();
				ps = conn.prepareStatement(sql);
				ps.setQueryTimeout(QUERY_TIMEOUT);
				if (params != null) {
					for (int i = 0; i < params.length; i++) {
						ps.setString(i + 1, params[i]);
					}
				}
				rs = ps.executeQuery();
				long highestId = 0;
				while (rs.next()) {
					PolicyTemplateElementDomain local = new PolicyTemplateElementDomain();
					readResult(local, rs);
					result.add(local);
				}
				return result;
			} catch (Exception e) {
				DatabaseContext.setRollback(true);
				throw new DatabaseException(e);
			}
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) sb.append(",");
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
	

	/**********************Load methods*******************************************/
	public long load(Map<String, PolicyTemplateElementDomain> map, String whereClause, String[]params) {
		// Adds each matching row to the caller's map under the same key form as find, replacing
		// any entry already stored under that key, and returns the highest numeric element id
		// among the rows read, or 0 when there are none.
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		
		try {
			
			try {
				conn = getConnection();
				ps = conn.prepareStatement(sql);
				ps.setQueryTimeout(QUERY_TIMEOUT);
				
				if (params != null) {
					for (int i = 0; i < params.length; i++) {
						ps.setString(i + 1, params[i]);
					}
				}
				rs = ps.executeQuery();
				long currentHighestId = 0;
				while (rs.next()) {
					PolicyTemplateElementDomain local = new PolicyTemplateElementDomain();
					readResult(local, rs);
					
					// The map is keyed as in find.
					map.put(local.getTemplateGroupId() + "," + local.getTemplateElementId(), local);
					
					try {
						// The highest id starts from 0 on each call, not from anything already in
						// the map; with element ids "3" and "x" the call returns 3.
						int highestId = Integer.parseInt(local.getTemplateElementId());
						if (highestId > currentHighestId) {
							currentHighestId = highestId;
						}
					} catch (NumberFormatException e) {
						// non-numeric ids do not count toward the highest id
					}
				}
				return currentHighestId;
			} catch (Exception e) {
				DatabaseContext.setRollback(true);
				throw new DatabaseException(e);
			}
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) sb.append(",");
					sb.append(params[i]);
				}
			}
			// The logged count is the map's size after loading, so it includes entries the map
			// held before this call.
			if (map != null) {
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}
}
