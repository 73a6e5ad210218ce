/*
 * Reads and writes rows of the T_CustomCategory table as CCategory objects, alone or in batches,
 * and takes new ids from the injected factory. The SQL builders give one fixed column order, and
 * readResult and every bind sequence must follow that order by position. Each JDBC method gets a
 * connection, prepares and times out a statement, and binds values. On failure it marks the shared
 * DatabaseContext for rollback and rethrows a DatabaseException. In every case it closes the
 * result set and statement and releases the connection in finally. The find, findList and load
 * methods also log the filter, the parameters, the result count and the elapsed time at debug
 * level.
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

/**
 * Declared abstract, so a concrete subclass must supply it. deleteDependencies is the hook such a
 * subclass can override.
 */
public abstract class  BaseCustomCategoryDatabaseDao
    extends DatabaseDao
	implements CustomCategoryDbDao{

	/**
	 * JDBC reads the query timeout in seconds, so every statement prepared here is allowed 70
	 * seconds.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory
			.getLogger(BaseCustomCategoryDatabaseDao.class.getName());
	/**
	 * Injected through the setter. It must be set before getNextId is called, since getNextId
	 * dereferences it directly.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(
			BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	@Override
	public String getNextId() {
		// Id generation is delegated to the factory under the key "CustomCategory". This class
		// keeps no counter of its own.
		return getDatabaseDaoFactory().getNextId("CustomCategory");
	}

	/**
	 * readResult reads these 13 columns by position, 1 to 13. Adding, removing or reordering a
	 * column here needs the same change there.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_CustomCategory.C_" + getDBColumnName("CategoryId"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("FullId"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("ParentId"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("Value"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("CurrencyV"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("Properties"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("ApplicableIds"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("SubSetSize"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("Access"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("Name"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("Description"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("ParentName"));
		sb.append(", T_CustomCategory.C_" + getDBColumnName("DisplayList"));
		sb.append(" FROM T_CustomCategory ");
		// On SQL Server the NOLOCK table hint lets reads skip shared locks, so they may see
		// uncommitted rows. Other databases get the plain FROM clause.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}

	/**
	 * The 13 columns and 13 placeholders follow the select order. Both insert methods bind values
	 * in this same sequence.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_CustomCategory (");
		sb.append("C_" + getDBColumnName("CategoryId"));
		sb.append(", C_" + getDBColumnName("FullId"));
		sb.append(", C_" + getDBColumnName("ParentId"));
		sb.append(", C_" + getDBColumnName("Value"));
		sb.append(", C_" + getDBColumnName("CurrencyV"));
		sb.append(", C_" + getDBColumnName("Properties"));
		sb.append(", C_" + getDBColumnName("ApplicableIds"));
		sb.append(", C_" + getDBColumnName("SubSetSize"));
		sb.append(", C_" + getDBColumnName("Access"));
		sb.append(", C_" + getDBColumnName("Name"));
		sb.append(", C_" + getDBColumnName("Description"));
		sb.append(", C_" + getDBColumnName("ParentName"));
		sb.append(", C_" + getDBColumnName("DisplayList"));
		sb.append(") VALUES (");
		sb.append("?");// C_CategoryId
		sb.append(", ?");// C_FullId
		sb.append(", ?");// C_ParentId
		sb.append(", ?");// C_Value
		sb.append(", ?");// C_CurrencyV
		sb.append(", ?");// C_Properties
		sb.append(", ?");// C_ApplicableIds
		sb.append(", ?");// C_SubSetSize
		sb.append(", ?");// C_Access
		sb.append(", ?");// C_Name
		sb.append(", ?");// C_Description
		sb.append(", ?");// C_ParentName
		sb.append(", ?");// C_DisplayList
		sb.append(")");
		return sb.toString();
	}

	/**
	 * FullId is the row key. It is left out of SET and placed in WHERE, which gives 12 SET
	 * placeholders and one WHERE placeholder, 13 in all.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_CustomCategory SET ");
		sb.append("C_" + getDBColumnName("CategoryId") + " = ?");
		sb.append(", C_" + getDBColumnName("ParentId") + " = ?");
		sb.append(", C_" + getDBColumnName("Value") + " = ?");
		sb.append(", C_" + getDBColumnName("CurrencyV") + " = ?");
		sb.append(", C_" + getDBColumnName("Properties") + " = ?");
		sb.append(", C_" + getDBColumnName("ApplicableIds") + " = ?");
		sb.append(", C_" + getDBColumnName("SubSetSize") + " = ?");
		sb.append(", C_" + getDBColumnName("Access") + " = ?");
		sb.append(", C_" + getDBColumnName("Name") + " = ?");
		sb.append(", C_" + getDBColumnName("Description") + " = ?");
		sb.append(", C_" + getDBColumnName("ParentName") + " = ?");
		sb.append(", C_" + getDBColumnName("DisplayList") + " = ?");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("FullId") + " = ?");
		return sb.toString();
	}

	/**
	 * Deletes by FullId only, one placeholder. The single delete and the batch delete share it.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_CustomCategory ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("FullId") + " = ?");
		return sb.toString();
	}

	@Override
	public CCategory findById(CCategory category) {
		// Only the FullId of the given category is used, and the category itself must not be null.
		return findById(category.getFullId());
	}

	@Override
	public CCategory findById(String FullId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// The WHERE clause is appended after the select SQL, which may already end with the NOLOCK
		// hint.
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("FullId") + " = ?");
		String sql = getSelectSql() + " " + whereClause.toString();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(FullId, 250, ps, bindIndex++);
			rs = ps.executeQuery();
			// No matching row gives null. If several rows match, only the first one is read.
			if (!rs.next()) {
				return null;
			}
			CCategory local = new CCategory();
			readResult(local, rs);
			return local;
		} catch (Exception e) {
			// The rollback flag is set before wrapping, so the enclosing transaction is marked
			// even if the caller catches the exception.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			// Cleanup runs in the reverse order of opening, on every path, including the early
			// null return.
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * A null result set returns at once and leaves the category untouched. Each column is read by
	 * its position and then passed through getDBProcessVar before being stored.
	 */
	protected void readResult(CCategory category, ResultSet rs) {
	    if (rs == null) {
	        return;
	    }
	    try {
	    	int index = 1;
			category.CategoryId = rs.getString(index++);
			category.CategoryId = getDBProcessVar(category.CategoryId);
			category.FullId = rs.getString(index++);
			category.FullId = getDBProcessVar(category.FullId);
			category.ParentId = rs.getString(index++);
			category.ParentId = getDBProcessVar(category.ParentId);
			category.Value = rs.getString(index++);
			category.Value = getDBProcessVar(category.Value);
			category.CurrencyV = rs.getString(index++);
			category.CurrencyV = getDBProcessVar(category.CurrencyV);
			category.Properties = rs.getString(index++);
			category.Properties = getDBProcessVar(category.Properties);
			category.ApplicableIds = rs.getString(index++);
			category.ApplicableIds = getDBProcessVar(category.ApplicableIds);
			category.SubSetSize = rs.getString(index++);
			category.SubSetSize = getDBProcessVar(category.SubSetSize);
			category.Access = rs.getString(index++);
			category.Access = getDBProcessVar(category.Access);
			category.Name = rs.getString(index++);
			category.Name = getDBProcessVar(category.Name);
			category.Description = rs.getString(index++);
			category.Description = getDBProcessVar(category.Description);
			category.ParentName = rs.getString(index++);
			category.ParentName = getDBProcessVar(category.ParentName);
			category.DisplayList = rs.getString(index++);
			category.DisplayList = getDBProcessVar(category.DisplayList);
	    } catch (Exception e) {
	        throw new DatabaseException(e);
	    }
	}

	@Override
	public int insert(CCategory category) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// Binding follows the insert column order, positions 1 to 13. Name is the only value
			// bound with false as the last argument.
			bind(category.getCategoryId(), 12, ps, bindIndex++, true);
			bind(category.getFullId(), 250, ps, bindIndex++, true);
			bind(category.getParentId(), 250, ps, bindIndex++, true);
			bind(category.getValue(), 24, ps, bindIndex++, true);
			bind(category.getCurrencyV(), 12, ps, bindIndex++, true);
			bind(category.getProperties(), 250, ps, bindIndex++, true);
			bind(category.getApplicableIds(), 250, ps, bindIndex++, true);
			bind(category.getSubSetSize(), 12, ps, bindIndex++, true);
			bind(category.getAccess(), 32, ps, bindIndex++, true);
			bind(category.getName(), 1024, ps, bindIndex++, false);
			bind(category.getDescription(), 1024, ps, bindIndex++, true);
			bind(category.getParentName(), 1024, ps, bindIndex++, true);
			bind(category.getDisplayList(), 1024, ps, bindIndex++, true);
			// Returns the driver's count of inserted rows.
			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			// On failure, the category and the error message are printed to standard output
			// together with a stack trace. The rollback flag is then set and the exception is
			// rethrown.
			System.out.println("can\'t insert " + category + "\n" + e.getMessage());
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
	public int[] insert(CustomCategorySet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// One prepared statement is reused for the whole set. Each element rebinds all 13
			// positions and is added to the batch. With an empty set, nothing is batched before
			// executeBatch runs.
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				CCategory category = (CCategory) iter.next();
				int bindIndex = 1;
				bind(category.getCategoryId(), 12, ps, bindIndex++, true);
				bind(category.getFullId(), 250, ps, bindIndex++, true);
				bind(category.getParentId(), 250, ps, bindIndex++, true);
				bind(category.getValue(), 24, ps, bindIndex++, true);
				bind(category.getCurrencyV(), 12, ps, bindIndex++, true);
				bind(category.getProperties(), 250, ps, bindIndex++, true);
				bind(category.getApplicableIds(), 250, ps, bindIndex++, true);
				bind(category.getSubSetSize(), 12, ps, bindIndex++, true);
				bind(category.getAccess(), 32, ps, bindIndex++, true);
				bind(category.getName(), 1024, ps, bindIndex++, false);
				bind(category.getDescription(), 1024, ps, bindIndex++, true);
				bind(category.getParentName(), 1024, ps, bindIndex++, true);
				bind(category.getDisplayList(), 1024, ps, bindIndex++, true);
				ps.addBatch();
			}
			// The returned array holds one update count per batched row, in iteration order.
			rowsInserted = ps.executeBatch();
		} catch (Exception e) {
			System.out.println("can\'t insert " + set);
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
		// The caller's clause follows the table name and must supply SET and any WHERE. Parameters
		// go through the template as objects. Unlike the other methods, this one sets no query
		// timeout and no rollback flag itself.
		return getJdbcTemplate().update("UPDATE T_CustomCategory " + updateClause, (Object[]) params);
	}

	@Override
	public int update(CCategory category) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// The 12 SET values come first. FullId is bound last, at position 13, to match the
			// WHERE placeholder.
			bind(category.getCategoryId(), 12, ps, bindIndex++, true);
			bind(category.getParentId(), 250, ps, bindIndex++, true);
			bind(category.getValue(), 24, ps, bindIndex++, true);
			bind(category.getCurrencyV(), 12, ps, bindIndex++, true);
			bind(category.getProperties(), 250, ps, bindIndex++, true);
			bind(category.getApplicableIds(), 250, ps, bindIndex++, true);
			bind(category.getSubSetSize(), 12, ps, bindIndex++, true);
			bind(category.getAccess(), 32, ps, bindIndex++, true);
			bind(category.getName(), 1024, ps, bindIndex++, false);
			bind(category.getDescription(), 1024, ps, bindIndex++, true);
			bind(category.getParentName(), 1024, ps, bindIndex++, true);
			bind(category.getDisplayList(), 1024, ps, bindIndex++, true);
			// Here bind is called without the trailing flag, as in findById and both delete
			// methods.
			bind(category.getFullId(), 250, ps, bindIndex++);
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

	/**
	 * Empty here, so deletes remove only the T_CustomCategory row. Subclasses override it to clear
	 * rows that depend on the given FullId.
	 */
	protected void deleteDependencies(String FullId) {}

	@Override
	public void delete(String FullId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Dependencies go first, before a connection is taken. If this throws, the catch still
			// sets the rollback flag and the row delete never runs.
			deleteDependencies(FullId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(FullId, 250, ps, bindIndex++);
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
	public void delete(CCategory category) {
		// Only the FullId is used, so this behaves exactly like delete(String).
		delete(category.getFullId());
	}

	@Override
	public void delete(CustomCategorySet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				CCategory category = (CCategory) iter.next();
				// Dependencies for each element are removed while the batch is built. All of them
				// therefore run before any category row in the batch is deleted.
				deleteDependencies(category.getFullId());
				int bindIndex = 1;
				bind(category.getFullId(), 250, ps, bindIndex++);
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
		// The clause is appended as given. An empty string leaves no WHERE, which deletes every
		// row in the table.
		StringBuilder sb = new StringBuilder("DELETE FROM T_CustomCategory ");
		sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				// Parameters are bound as strings at positions 1, 2, and so on, in array order. A
				// null array binds nothing.
				for (int i = 0; i < params.length; ++i) {
					ps.setString(i + 1, params[i]);
				}
			}
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			// The statement is logged at debug level from finally, so it appears even when the
			// delete fails.
			logger.debug(sb.toString());
		}
	}

	public CustomCategorySet findAll() {
		// A null clause and null parameters select every row.
		return find(null, null);
	}

	public CustomCategorySet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null clause adds only a trailing space, so the query covers the whole table.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		CustomCategorySet set = new CustomCategorySet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; ++i) {
					ps.setString(i + 1, params[i]);
				}
			}
			rs = ps.executeQuery();
			
			long highestId = 0;
			while (rs.next()) {
				CCategory local = new CCategory();
				readResult(local, rs);
				// Entries are keyed by FullId.
				set.addCustomCategory(local.getFullId(), local);
				
				try {
					// Tracks the largest numeric FullId. For example, the ids "7", "12" and "x1"
					// leave 12 as highest. "x1" fails to parse and is skipped, and so do ids
					// beyond the int range.
					highestId =  Integer.parseInt(local.getFullId());
					if( highestId > set.getHighestID() ) {
						set.setHighestID( highestId );
					}
				} catch (Exception e) {
					// column might not be an integer, if so they don't need highestId
				}
			}
			// The finally block still runs after this return and logs the timing.
			return set;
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
				for (int i = 0; i < params.length; ++i) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (set != null) {
				// The count logged is the size of the set's map, so rows that share a FullId are
				// counted once. A sample line: "WHERE a = ? v1 # results = 3 took 15".
				sb.append(" # results = " + set.getLocalHashMap().size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Same query as find, but rows are kept in result order in a list. Rows that share a FullId
	 * are all kept.
	 */
	public List<CCategory> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<CCategory> result = new ArrayList<CCategory>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; ++i) {
					ps.setString(i + 1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while (rs.next()) {
				CCategory local = new CCategory();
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
				for (int i = 0; i < params.length; ++i) {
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
	}

	/**
	 * Fills the caller's map instead of a new set. It returns the highest numeric FullId seen, or
	 * 0 when there are no rows or none of the ids parse.
	 */
	public long load(Map<String,CCategory> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i = 0; i < params.length; ++i) {
					ps.setString(i + 1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				CCategory local = new CCategory();
				readResult(local, rs);
				// Map.put replaces any entry already held under the same FullId, including entries
				// the map had before this call.
				map.put(local.getFullId(), local);
				try {
					// For example, the ids "3", "10" and "a" return 10. Only NumberFormatException
					// is caught, so any other failure still reaches the outer catch.
					int highestId = Integer.parseInt(local.getFullId());
					if (highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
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
				for (int i = 0; i < params.length; ++i) {
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}
			if (map != null) {
				// The count logged is the map's full size, so it includes entries that were
				// present before the call.
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}


}
