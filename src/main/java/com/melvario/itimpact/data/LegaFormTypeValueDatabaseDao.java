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
 * Database implementation of the LegaFormTypeValue data access.
 */
public class LegaFormTypeValueDatabaseDao extends DatabaseDao implements LegaFormTypeValueDao {
	/**
	 * Every statement built here applies this limit, in seconds, through setQueryTimeout.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(LegaFormTypeValueDatabaseDao.class.getName());
	
    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
            this .databaseDaoFactory = databaseDaoFactory;
    }

    @SuppressWarnings("unused")
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
            return databaseDaoFactory;
    }
    // --------------------------------------------------
	// Get SQL's
	// --------------------------------------------------
	/** Returns common sql for all queries */
	protected String getSelectSql() {
		// Columns are listed in a fixed order, LegaFormId then TypeId, because readResult reads
		// them by position 1 and 2. Any change here must be matched there.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_LegaFormTypeValue." + "C_" + getDBColumnName("LegaFormId"));
		sb.append(", " + "T_LegaFormTypeValue." + "C_" + getDBColumnName("TypeId"));
		sb.append(" FROM T_LegaFormTypeValue ");
		// The NOLOCK hint is added only on SQL Server, so reads there do not wait on locks held by
		// other writers.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}
	
	/** Returns sql used for insert() */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaFormTypeValue (");
		sb.append("C_" + getDBColumnName("LegaFormId"));
		sb.append(", " + "C_" + getDBColumnName("TypeId"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}
	
	/** Returns sql used for update() */
	protected String getUpdateSql() {
		// Both columns are the key, so SET only assigns LegaFormId to itself. The two placeholders
		// it binds are the key columns.
		StringBuilder sb = new StringBuilder("UPDATE T_LegaFormTypeValue SET ");
		sb.append("C_" + getDBColumnName("LegaFormId") + " = C_" + getDBColumnName("LegaFormId"));
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("TypeId") + " = ?");
		return sb.toString();
	}
	
	/** Returns sql used for delete() */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormTypeValue ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
		sb.append(" AND C_" + getDBColumnName("TypeId") + " = ?");
		return sb.toString();
	}
	
	public LegaFormTypeValue findById(final LegaFormTypeValue m) {
		return findById(m.getLegaFormId(), m.getTypeId());
	}

	/**
	 * finders
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#findById(java.lang.String, java.lang.String)
	 */
	@Override
	public LegaFormTypeValue findById(String LegaFormId, String TypeId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("LegaFormId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("TypeId") + " = ?");
		// The where clause is joined after the select text, which on SQL Server already ends with
		// the NOLOCK hint.
		String sql = getSelectSql() + " " + whereClause.toString();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(LegaFormId, Types.VARCHAR, ps, bindIndex++);
			bind(TypeId, Types.VARCHAR, ps, bindIndex++);
			rs = ps.executeQuery();
			// Only the first row is read; a missing row yields null rather than an exception.
			if (!rs.next()) {
				return null;
			}
			LegaFormTypeValue local = new LegaFormTypeValue();
			readResult(local, rs);
			return local;
		} catch (Exception e) {
			// Each failure marks the shared DatabaseContext for rollback before rethrowing, so
			// callers see the work as failed even though this method only throws.
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
	
	/**
	 * Sets properties on the object from the current result set row.
	 * This method does not advance the result set, this should be in
	 * your calling code. This method will also call getDBProcessVar for 
	 * each string property.
	 */
	protected void readResult(LegaFormTypeValue m, ResultSet rs) {
		// A null result set leaves the object untouched instead of failing.
		if (rs == null) {
			return;
		}
		try {
			int index = 1;
			m.LegaFormId = rs.getString(index++);
			// Each string read from the row goes through getDBProcessVar before it is stored.
			m.LegaFormId = getDBProcessVar(m.LegaFormId);
			m.TypeId = rs.getString(index++);
			m.TypeId = getDBProcessVar(m.TypeId);
		} catch (Exception e) { throw new DatabaseException(e);}
	}
	
	/**
	 * updaters and inserters
	 * modifiers
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#insert(com.melvario.itimpact.data.LegaFormTypeValue)
	 */
	@Override
	public int insert(final LegaFormTypeValue m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// Insert binds through bindFk while the finders and deleters use bind, so the key
			// values may be bound differently on insert.
			bindFk(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
			bindFk(m.getTypeId(), Types.VARCHAR, ps, bindIndex++);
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

	/* (non-Javadoc)
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#insert(com.melvario.itimpact.data.LegaFormTypeValueSet)
	 */
	@Override
	public int[] insert(final LegaFormTypeValueSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// All rows share one prepared statement and go to the database as a single batch; an
			// empty set sends an empty batch.
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				LegaFormTypeValue m = (LegaFormTypeValue) iter.next();
				int bindIndex = 1;
				bindFk(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
				bindFk(m.getTypeId(), Types.VARCHAR, ps, bindIndex++);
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
	 * Update uses the where clause to create the custom update
	 * string. This same update string is used to create the parameter
	 * list. You should be able to perform basic find/update operations
	 * with this method
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#update(java.lang.String, java.lang.String[])
	 */
	@Override
	public int update(String updateClause, String[] params) {
		// The caller's clause is appended directly after the table name, so it must start with
		// SET. It carries its own WHERE, and its placeholders follow the order of params.
		return getJdbcTemplate().update("UPDATE T_LegaFormTypeValue " + updateClause, params);
	}

	/**
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#update(com.melvario.itimpact.data.LegaFormTypeValue)
	 */
	@Override
	public int update(final LegaFormTypeValue m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getTypeId(), Types.VARCHAR, ps, bindIndex++);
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

	/**
	 * Hook for removing dependent data before a row is deleted.
	 * Does nothing by default.
	 */
	protected void deleteDependencies(String LegaFormId, String TypeId) {
		
	}
	
	/**
	 * Method delete with the primary key values
	 */
	public void delete(String LegaFormId, String TypeId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Dependencies are removed before the row itself, so the hook runs even if the row
			// does not exist.
			deleteDependencies(LegaFormId, TypeId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(LegaFormId, Types.VARCHAR, ps, bindIndex++);
			bind(TypeId, Types.VARCHAR, ps, bindIndex++);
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
	 * Delete with LegaFormTypeValue
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#delete(com.melvario.itimpact.data.LegaFormTypeValue)
	 */
	public void delete(final LegaFormTypeValue m) {
		delete(m.getLegaFormId(), m.getTypeId());
	}
	
	/**
	 * bulk delete method through set
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#delete(com.melvario.itimpact.data.LegaFormTypeValueSet)
	 */
	@Override
	public void delete(final LegaFormTypeValueSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				LegaFormTypeValue m = (LegaFormTypeValue) iter.next();
				// The dependency hook runs once per element while the batch is still being built,
				// so it finishes before any row in the batch is deleted.
				deleteDependencies(m.getLegaFormId(), m.getTypeId());
				int bindIndex = 1;
				bind(m.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getTypeId(), Types.VARCHAR, ps, bindIndex++);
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
	 * Delete through sql clause, whose parameters are replaced by the
	 * params string array.
	 * <p>e.g. " WHERE UID = ? " and a string array with the UID string </p>
	 */
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormTypeValue ");
		// The clause is used verbatim and its placeholders are filled in order as strings. A null
		// or empty clause deletes every row in the table.
		sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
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
			// The statement text is logged in the finally block, so it appears whether the delete
			// succeeded or failed.
			logger.debug(sb.toString());
		}
	}
	
	/**
	 * Returns the type ids of a form as a comma separated string.
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#getTypeIdAsCsv(java.lang.String)
	 */
	public String getTypeIdAsCsv(String LegaFormId) {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("C_" + getDBColumnName("TypeId"));
		sb.append(" FROM T_LegaFormTypeValue WHERE ");
		sb.append("C_" + getDBColumnName("LegaFormId") + " = ?");
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		StringBuilder result = new StringBuilder();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(LegaFormId, Types.VARCHAR, ps, bindIndex++);
			rs = ps.executeQuery();			
			while (rs.next()) {
				// The comma goes before every value but the first. For example, rows "3" and "7"
				// give "3,7", and no rows give an empty string.
				if (result.length() > 0) {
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
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#findAll()
	 */
	@Override
	public LegaFormTypeValueSet findAll() {
		// A null clause and null params select every row in the table.
		return find(null, null);
	}
	
	/**
	 * Finder using a custom sql statement and parameters.</p>
	 * <p> e.g use a where clause of " WHERE UID = ?" and pass
	 * a string array with the UID string.</p>
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#find(java.lang.String, java.lang.String[])
	 */
	@Override
	public LegaFormTypeValueSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);
		LegaFormTypeValueSet set = new LegaFormTypeValueSet();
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
				LegaFormTypeValue local = new LegaFormTypeValue();
				readResult(local, rs);
				// The set is keyed by LegaFormId and TypeId, so each row keeps its own entry.
				set.addLegaFormTypeValue(local.getLegaFormId() + "," + local.getTypeId(), local);
				try {
					// Numeric form ids raise the set's highest id; non-numeric ones are skipped
					// silently. For example, ids "4", "x" and "9" give a highest id of 9.
					highestId = Integer.parseInt(local.getLegaFormId());
					if (highestId > set.getHighestID()) {
						set.setHighestID(highestId);
					}
				} catch (Exception e) {
				}					
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// Timing and row counts are logged in the finally block, so they also cover failed
			// queries.
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if (params != null ) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (set != null) {
				sb.append(" # results = " + set.getLocalHashMap().size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
		return set;
	}
	
	/**
	 * Find and return using a supplied where clause and parameters 
	 * with a list.</p>
	 * <p> Example</p>
	 * <p>String whereClause = "WHERE LegaFormid = ?";
	 * <p>String[] params = new String[] { "B" };
	 * <p>findList(whereClause, params);
	 * 
	 * @param whereClause a where string
	 * @param params an array of values for the where clause
	 * @return list of LegaFormTypeValue's
	 */
	public List<LegaFormTypeValue> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);
		List<LegaFormTypeValue> result = new ArrayList<LegaFormTypeValue>();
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
				LegaFormTypeValue local = new LegaFormTypeValue();
				readResult(local, rs);
				result.add(local);
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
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
			if (params != null ) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (result != null) {
				sb.append(" # results = " + result.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
		return result;
	}    
	
	/**
	 * Loads a source map keyed with LegaFormId and TypeId with objects using the where clause and 
	 * parameters provided. This method returns the highest LegaFormId.
	 * @param map - map to be populated
	 * @param whereClause - custom where clause with parameterized statements (e.g use ? for input)
	 * @param params - list of params corresponding to parameterized statements
	 * @return the highest LegaFormId used
	 */
	public long load(Map<String, LegaFormTypeValue> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);
		long currentHighestId = 0;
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
			while (rs.next()) {
				LegaFormTypeValue local = new LegaFormTypeValue();
				readResult(local, rs);
				// The map is keyed as in find.
				map.put(local.getLegaFormId() + "," + local.getTypeId(), local);
				try {
					int highestId = Integer.parseInt(local.getLegaFormId());
					if ( highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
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
			if (params != null ) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (map != null) {
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
		return currentHighestId;
	}    

	/**
	 * convenience methods
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#deleteTypeIds(java.lang.String)
	 */
	@Override
	public void deleteTypeIds(String LegaFormId) {
		delete(" WHERE C_" + getDBColumnName("LegaFormId") + " = ?", new String[] { LegaFormId });
	}

	/* (non-Javadoc)
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#insertTypeIds(java.lang.String, java.lang.String)
	 */
	@Override
	public void insertTypeIds(String LegaFormId, String TypeIds) {
		// Empty pieces from leading, doubled or trailing commas are skipped. For example, ",5,,8,"
		// inserts 5 and 8. A null TypeIds throws a NullPointerException.
		String[] data = TypeIds.split(",");
		for (int i = 0; i < data.length; i++) {
			if (data[i].length() == 0) {
				continue;
			}
			LegaFormTypeValue m = new LegaFormTypeValue();
			m.setLegaFormId(LegaFormId);
			m.setTypeId(data[i]);
			// A failed insert, such as a duplicate, is passed on to the caller. The single-row
			// insert has already set the rollback flag by then.
			try {
				insert(m);
			} catch (DatabaseException e) {
				throw e;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.melvario.itimpact.data.LegaFormTypeValueDbDao#updateTypeIds(java.lang.String, java.lang.String)
	 */
	@Override
	public void updateTypeIds(String LegaFormId, String TypeIds) {
		// All existing type ids for the form are deleted first, so the stored set becomes exactly
		// the ids in TypeIds.
		delete(" WHERE C_" + getDBColumnName("LegaFormId") + " = ?", new String[] { LegaFormId });
		insertTypeIds(LegaFormId, TypeIds);
	}

}
