/*
 * Reads and writes rows of T_ProjectCategoryRelation, each linking a ProjectId and FullId key to a
 * ValueId, through JDBC prepared statements. The protected get*Sql builders assemble the SQL, and
 * readResult maps the three selected columns onto a ProjectCategoryRelation by position. Methods
 * that prepare their own statement take a connection from getConnection and apply the shared
 * timeout. In finally they close what they opened and release the connection. On failure, most set
 * the rollback flag on DatabaseContext and rethrow as DatabaseException. Results come back as a
 * single object, a keyed set, a list, a caller's map or a map of per-project sets.
 */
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

/**
 * Subclasses can override the protected SQL builders, readResult and the deleteDependencies hook.
 * The typed find, insert, update and delete methods all take their SQL from these builders, so an
 * override reaches each of them.
 */
public abstract class BaseProjectCategoryRelationDatabaseDao extends DatabaseDao implements ProjectCategoryRelationDbDao {

	/**
	 * Passed to setQueryTimeout on every statement this class prepares, and JDBC reads that value
	 * as seconds. Being static, it is shared by all instances.
	 */
	private static int QUERY_TIMEOUT = 70;

	private static Logger logger = LoggerFactory.getLogger(BaseProjectCategoryRelationDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;
	
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}
	
	/**
	 * Lists the columns in the order readResult reads them: ProjectId at index 1, FullId at 2 and
	 * ValueId at 3. Callers append their WHERE clause to the returned text, so the MSSQL hint has
	 * to come directly after the table name. On SQL Server, WITH (NOLOCK) reads without waiting on
	 * row locks.
	 */
	protected String getSelectSql() {
		
		StringBuilder sb = new StringBuilder("SELECT ");
		
		sb.append("T_ProjectCategoryRelation.C_" + getDBColumnName("ProjectId"));
		sb.append(", T_ProjectCategoryRelation.C_" + getDBColumnName("FullId"));
		sb.append(", T_ProjectCategoryRelation.C_" + getDBColumnName("ValueId"));
		
		sb.append(" FROM T_ProjectCategoryRelation ");
		if(isMSSQL())
			sb.append(" WITH (NOLOCK) ");
		
		return sb.toString();
	}

	/**
	 * Placeholders follow ProjectId, FullId, ValueId, which is the order both insert methods bind
	 * at indexes 1 to 3.
	 */
	protected String getInsertSql() {
		
		StringBuilder sb = new StringBuilder("INSERT INTO T_ProjectCategoryRelation (");
		
		sb.append("C_" + getDBColumnName("ProjectId"));
		sb.append(", C_" + getDBColumnName("FullId"));
		sb.append(", C_" + getDBColumnName("ValueId"));
		
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");
		
		return sb.toString();		
	}
	
	/**
	 * Only ValueId changes, and ProjectId and FullId form the key. The SET placeholder comes
	 * first, so update(ProjectCategoryRelation) binds ValueId at 1, ProjectId at 2 and FullId at
	 * 3.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_ProjectCategoryRelation SET ");

		sb.append("C_" + getDBColumnName("ValueId") + " = ?");
		
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("FullId") + " = ?");
		
		return sb.toString();
	}

	protected String getDeleteSql() {
		
		StringBuilder sb = new StringBuilder("DELETE FROM T_ProjectCategoryRelation ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("FullId") + " = ?");
		
		return sb.toString();		
	}
	
	@Override
	public ProjectCategoryRelation findById(ProjectCategoryRelation m) {
		return findById(m.getProjectId(), m.getFullId() );
	}
	
	@Override
	public ProjectCategoryRelation findById(String ProjectId, String FullId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
	
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("ProjectId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("FullId") + " = ?");
		
		String sql = getSelectSql() + " " + whereClause.toString();
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

			this.bind(ProjectId, 12, ps, bindIndex++);
			this.bind(FullId, 255, ps, bindIndex++);
			

			rs = ps.executeQuery();
			if (rs.next()) {
				ProjectCategoryRelation local = new ProjectCategoryRelation();
				readResult(local, rs);
				return local;
			}
			return null;
		
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}					
	}


	/**
	 * Reads by position, so it depends on getSelectSql listing ProjectId, FullId and ValueId in
	 * that order; reordering one without the other swaps fields. A null result set leaves m
	 * unchanged. Each raw string passes through getDBProcessVar before it is stored.
	 */
	protected void readResult(ProjectCategoryRelation m, ResultSet rs) {
		if (rs == null) {
			return;
		}

		try {
			int index = 1;
			m.ProjectId = rs.getString(index++);
			m.ProjectId = getDBProcessVar(m.ProjectId);

			m.FullId = rs.getString(index++);
			m.FullId = getDBProcessVar(m.FullId);

			m.ValueId = rs.getString(index++);
			m.ValueId = getDBProcessVar(m.ValueId);

		} catch (Exception e) {
			// Only wraps the failure. The calling method's catch block receives this
			// DatabaseException and, in most callers, sets the rollback flag before wrapping it
			// again.
			throw new DatabaseException(e);
		}
	}	
	
	
	@Override
	public int insert(ProjectCategoryRelation m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			this.bindFk(m.getProjectId(), 12, ps, bindIndex++);
			this.bind(m.getFullId(), 255, ps, bindIndex++, true);
			this.bind(m.getValueId(), 255, ps, bindIndex++, true);

			rowsInserted = ps.executeUpdate();

		} catch (Exception e) {
			System.out.println("can't insert " + m + "\n" + e.getMessage());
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
	public int[] insert(ProjectCategoryRelationSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				ProjectCategoryRelation m = (ProjectCategoryRelation) iter.next();
				int bindIndex = 1;
				this.bindFk(m.getProjectId(), 12, ps, bindIndex++);
				this.bind(m.getFullId(), 255, ps, bindIndex++, true);
				this.bind(m.getValueId(), 255, ps, bindIndex++, true);

				ps.addBatch();
			}

			rowsInserted = ps.executeBatch();

		} catch (Exception e) {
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
	public int update(String updateClause, String[] params) {
		return getJdbcTemplate().update("UPDATE T_ProjectCategoryRelation " + updateClause, params);
	}	
	
	
	@Override
	public int update(ProjectCategoryRelation m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

			this.bind(m.getValueId(), 255, ps, bindIndex++, true);
			
			this.bind(m.getProjectId(), 12, ps, bindIndex++);
			this.bind(m.getFullId(), 255, ps, bindIndex++);
			
			rowsUpdated = ps.executeUpdate();

		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated;
	}	

	/*
	 * Hook for subclasses to remove dependent data before a relation is deleted;
	 * called once per deleted item.
	 */
	protected void deleteDependencies(String ProjectId, String FullId) {
	}

	@Override
	public void delete(String ProjectId, String FullId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			deleteDependencies(ProjectId, FullId);

			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

			this.bind(ProjectId, 12, ps, bindIndex++);
			this.bind(FullId, 255, ps, bindIndex++);
			
			ps.executeUpdate();

		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}		
	}
	
	@Override
	public void delete(ProjectCategoryRelation m) {
		this.delete(m.getProjectId(), m.getFullId() );
	}	
	
	@Override
	public void delete(ProjectCategoryRelationSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				ProjectCategoryRelation m = (ProjectCategoryRelation) iter.next();
				this.deleteDependencies(m.getProjectId(), m.getFullId() );
				
				int bindIndex = 1;
				this.bind(m.getProjectId(), 12, ps, bindIndex++);
				this.bind(m.getFullId(), 255, ps, bindIndex++);
				
				ps.addBatch();			
			}
			ps.executeBatch();

		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}		
	}	
	

	@Override
	public void delete(String whereClause, String[] params) {

		StringBuilder sb = new StringBuilder("DELETE FROM T_ProjectCategoryRelation ");
		sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString((i + 1), params[i]);
				}
			}
			ps.executeUpdate();

		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			logger.debug(sb.toString());
		}
	}

	// Find All
	public ProjectCategoryRelationSet findAll() {
		return (find(null, null));
	}

	// Find with parameter list
	public ProjectCategoryRelationSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);
		ProjectCategoryRelationSet set = new ProjectCategoryRelationSet();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString((i + 1), params[i]);
				}
			}

			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				ProjectCategoryRelation local = new ProjectCategoryRelation();
				readResult(local, rs);
				// Entries are keyed by ProjectId and FullId joined by a comma, so every row read is
				// kept.
				set.addProjectCategoryRelation(local.getProjectId() + "," + local.getFullId(), local);
			}

			return set;

		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			// Logs the clause, params, result count and elapsed milliseconds on success or
			// failure. For example, clause "WHERE C_x = ?" with params {"7","9"}, three rows and
			// 12 ms logs "WHERE C_x = ? 7,9 # results = 3 took 12".
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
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
	 * Same query and binding as find, but each row is appended to the list in result-set order
	 * with no keying, so the list has one element per row.
	 */
	public List<ProjectCategoryRelation> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);
		List<ProjectCategoryRelation> result = new ArrayList<ProjectCategoryRelation>();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString((i + 1), params[i]);
				}
			}

			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				ProjectCategoryRelation local = new ProjectCategoryRelation();
				readResult(local, rs);
				result.add(local);
			}

			return result;

		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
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
					if (i > 0)
						sb.append(",");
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
	 * Puts matched rows into the caller's map, so map must be non-null whenever any row matches.
	 * The logged result count is the map's total size afterwards, including entries it held before
	 * the call.
	 */
	public long load(Map<String, ProjectCategoryRelation> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					ps.setString((i + 1), params[i]);
				}
			}

			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				ProjectCategoryRelation local = new ProjectCategoryRelation();
				readResult(local, rs);
				// Keyed as in find, so entries already in the caller's map are overwritten rather
				// than cleared.
				map.put(local.getProjectId() + "," + local.getFullId(), local);
			}
			return currentHighestId;

		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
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
					if (i > 0)
						sb.append(",");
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

	@Override
	public Map getAllMap() {
		return getAllMap("");
	}

	/**
	 * Groups rows into one ProjectCategoryRelationSet per ProjectId and returns them keyed by
	 * ProjectId. whereClause sits between the select and ORDER BY, so it may filter but not sort,
	 * and it takes no params.
	 */
	public Map getAllMap(String whereClause) {
		long before = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		// The loop compares each row only with the row before it, so this ordering is what keeps
		// all rows of a project together.
		String sql = getSelectSql() + " " + whereClause + " ORDER BY C_ProjectId";
		HashMap map = new HashMap();
		ProjectCategoryRelationSet set = null;
		int numResults = 0;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			rs = ps.executeQuery();

			long highestId = 0;
			// A first row whose ProjectId is anything other than "-1" compares unequal and opens
			// the first set.
			String lastProjectId = "-1";
			while (rs.next()) {
				ProjectCategoryRelation local = new ProjectCategoryRelation();
				readResult(local, rs);
				// When the project changes, the finished set is stored under the previous id and a
				// new set is started. For rows A, A, B: the first A opens a set and the second
				// joins it. B then stores A's two-entry set and opens B's.
				if (local.getProjectId().equals(lastProjectId) == false) {
					if (set != null) {
						map.put(lastProjectId, set);
					}
					set = new ProjectCategoryRelationSet();
				}
				set.addProjectCategoryRelation(local.getProjectId() + "," + local.getFullId(), local);
				lastProjectId = local.getProjectId();
				numResults++;
			}
			// No later row marks the end of the last group, so its set is stored here. With no
			// rows, set stays null and an empty map is returned.
			if (set != null) {
				map.put(lastProjectId, set);
			}
			return map;
		} catch (Exception e) {
			// This catch leaves the DatabaseContext rollback flag unchanged.
			e.printStackTrace();
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (set != null) {
				sb.append(" # results = " + numResults);
			}

			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}
}
