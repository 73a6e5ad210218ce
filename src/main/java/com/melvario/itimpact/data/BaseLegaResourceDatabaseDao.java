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
 * Dao base implementation class to handle DB access for LegaResource.
 * 
 */
public abstract class BaseLegaResourceDatabaseDao extends DatabaseDao implements LegaResourceDbDao {

	/**
	 * The timeout is in seconds and is applied to every statement this DAO prepares.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BaseLegaResourceDatabaseDao.class.getName());
	private BaseDatabaseDaoFactory databaseDaoFactory;

	/**
	 * Sets the dao factory for this dao.
	 * 
	 * @param databaseDaoFactory
	 *            the dao factory
	 */
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	/**
	 * Returns the base select sql clause for select operations
	 * 
	 */
	protected String getSelectSql() {

		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ");
		sb.append("T_LegaResource.C_" + getDBColumnName("LegaResourceId"));
		sb.append(", T_LegaResource.C_" + getDBColumnName("Value"));

		sb.append(" FROM T_LegaResource ");
		// On MS SQL the NOLOCK hint is added so the reads take no shared locks. Every find,
		// findList and load builds on this string, so they all get the hint.
		if (isMSSQL())
			sb.append(" WITH (NOLOCK) ");
		return sb.toString();

	}

	/**
	 * Returns the base SQL for insert operations
	 * 
	 */
	protected String getInsertSql() {

		StringBuilder sb = new StringBuilder();

		// Build the column clause for insert
		sb.append("INSERT INTO T_LegaResource (");
		sb.append("C_" + getDBColumnName("LegaResourceId"));
		sb.append(", C_" + getDBColumnName("Value"));

		// assemble the set of question mark args
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");

		sb.append(")");

		return sb.toString();
	}

	/**
	 * Returns the base update SQL
	 * 
	 */
	protected String getUpdateSql() {

		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE T_LegaResource SET ");
		sb.append("C_" + getDBColumnName("Value") + " = ?");

		// assemble the where clause
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("LegaResourceId") + " = ?");
		return sb.toString();
	}

	/**
	 * Returns the base delete SQL
	 * 
	 */
	protected String getDeleteSql() {

		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM T_LegaResource ");

		// assemble the where clause
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("LegaResourceId") + " = ?");

		return sb.toString();
	}

	/**
	 * Finds LegaResource m and populates data thru a retrieval
	 * given a LegaResource object filled in with a key
	 * 
	 */
	@Override
	public LegaResource findById(LegaResource m) {

		// The passed object is not filled in; a new instance is returned, or null when no row
		// matches.
		return findById(m.getLegaResourceId());

	}

	/**
	 * Finds LegaResource m and populates data thru a retrieval
	 * given a id for retrieval
	 * 
	 */
	@Override
	public LegaResource findById(String LegaResourceId) {

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		// Build the where clause on the id column
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("LegaResourceId") + " = ?");

		// return a full sql select string
		String sql = (getSelectSql() + " " + whereClause.toString());
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// The id is bound without the extra flag the insert uses, just like every other
			// WHERE-clause bind in this class.
			bind(LegaResourceId, 36, ps, bindIndex++);
			rs = ps.executeQuery();
			if (rs.next()) {

				// populate the properties
				LegaResource local = new LegaResource();
				readResult(local, rs);

				return local;

			} else {
				return null;
			}
		} catch (Exception e) {
			// Any failure marks the shared DatabaseContext for rollback before wrapping it, so the
			// surrounding transaction is not committed.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}

	}

	/**
	 * Populates LegaResource with retrieved results
	 * 
	 */
	protected void readResult(LegaResource m, ResultSet rs) {

		// A null ResultSet leaves m unchanged instead of throwing.
		if (rs == null)
			return;

		try {
			// Columns are read by position, so the order must stay the same as the column list in
			// getSelectSql(): id first, then Value.
			int index = 1;
			m.LegaResourceId = rs.getString(index++);
			// Each raw column value passes through getDBProcessVar before it is stored, both for
			// the id and for Value.
			m.LegaResourceId = getDBProcessVar(m.LegaResourceId);
			m.Value = rs.getString(index++);
			m.Value = getDBProcessVar(m.Value);

		} catch (Exception e) {
			throw new DatabaseException(e);
		}

	}

	/**
	 * Inserts LegaResource data into a database
	 * 
	 */
	@Override
	public int insert(LegaResource m) {

		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// The extra true argument is passed for both columns on insert and on the Value column
			// in update, but never when binding the id in a WHERE clause. The sizes 36 and 255 are
			// the lengths given for the id and Value columns.
			bind(m.getLegaResourceId(), 36, ps, bindIndex++, true);
			bind(m.getValue(), 255, ps, bindIndex++, true);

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

	/**
	 * Performs a basic insert of the LegaResource set
	 * 
	 */
	@Override
	public int[] insert(LegaResourceSet set) {

		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			LegaResource m;
			// All rows are bound onto one statement and sent as a single batch, so an empty set
			// still runs executeBatch and returns an empty count array.
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
				m = (LegaResource) iter.next();
				int bindIndex = 1;
				bind(m.getLegaResourceId(), 36, ps, bindIndex++, true);
				bind(m.getValue(), 255, ps, bindIndex++, true);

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
		 // The caller's clause is appended to the table name as it stands, so it must begin with
		 // SET; the params are bound in order through the JdbcTemplate instead of this class's own
		 // connection handling.
		 return getJdbcTemplate().update("UPDATE T_LegaResource " + updateClause, (Object[]) params);
	}

	/**
	 * Updates the details in column mappings for LegaResource m
	 * 
	 */
	@Override
	public int update(LegaResource m) {

		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(m.getValue(), 255, ps, bindIndex++, true);

			// Bind order must match getUpdateSql(): the Value placeholder comes first and the id
			// in the WHERE clause comes second.
			bind(m.getLegaResourceId(), 36, ps, bindIndex++);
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
	 * deletes the dependencies of LegaResource m
	 * 
	 */
	protected void deleteDependencies(String LegaResourceId) {
	}

	/**
	 * Deletes the LegaResource with the given id
	 * 
	 */
	@Override
	public void delete(String LegaResourceId) {

		PreparedStatement ps = null;
		Connection conn = null;

		try {
			// Dependencies go first so the row delete does not run while dependent data still
			// exists; the base hook does nothing, and subclasses override it.
			deleteDependencies(LegaResourceId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(LegaResourceId, 36, ps, bindIndex++);

			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Deletes LegaResource m
	 * 
	 */
	@Override
	public void delete(LegaResource m) {

		delete(m.getLegaResourceId());
	}

	/**
	 * Deletes the set of LegaResource m
	 * 
	 */
	@Override
	public void delete(LegaResourceSet set) {

		PreparedStatement ps = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			LegaResource m;
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
				m = (LegaResource) iter.next();
				// Dependencies are deleted for every member while the batch is only being built,
				// before any row delete runs, so a batch failure leaves those dependency deletes
				// already issued.
				deleteDependencies(m.getLegaResourceId());
				int bindIndex = 1;
				bind(m.getLegaResourceId(), 36, ps, bindIndex++);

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

	/**
	 * Deletes the LegaResource rows matching the where clause
	 * 
	 */
	@Override
	public void delete(String whereClause, String[] params) {

		// add the delete sql with the user specified where clause
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM T_LegaResource ");
		// The where clause is used verbatim and must include its own WHERE keyword. Passing an
		// empty string deletes every row in the table.
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			// set the user specified args for the where clause
			if (params != null) { // set each variable replacement value
				for (int i = 0; i < params.length; i++) {
					// Every param is bound as a string, using 1-based JDBC indexes, so the
					// placeholders in the clause must appear in the same order as the array.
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
			// This is logged in finally, so the statement is written even when the delete fails.
			logger.debug(sb.toString());
		}
	}

	/**
	 * Finds all
	 * 
	 */
	public LegaResourceSet findAll() {

		return find(null, null);
	}

	/**
	 * Finds using the where clause
	 * 
	 */
	public LegaResourceSet find(String whereClause, String[] params) {

		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		// A null whereClause selects all rows; that is how findAll() works.
		String sql = (getSelectSql() + " " + (whereClause == null ? "" : whereClause));
		LegaResourceSet set = new LegaResourceSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) { // set each variable replacement value
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}
			rs = ps.executeQuery();

			// collect the set of results
			// also, set the highest ID contained within the list
			LegaResource local;
			long highestId = 0;
			while (rs.next()) {

				// populate the properties
				local = new LegaResource();
				readResult(local, rs);
				set.addLegaResource(local.getLegaResourceId(), local);

				try {

					// Ids that are not plain integers, or exceed the int range, throw here and are
					// skipped for the highest-id tracking only; the row has already been added to
					// the set above.
					highestId = Integer.parseInt(local.getLegaResourceId());
					if (highestId > set.getHighestID()) {
						set.setHighestID(highestId);
					}
				} catch (Exception e) {
					;// silently drop it
				}

			}
			return set;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			// Timing and the result count are logged whether the query succeeded or failed; when
			// it fails, the count shows however many rows were collected before the error.
			long after = System.currentTimeMillis();

			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}

			if (params != null)
				for (int i = 0; i < params.length; i++) {

					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}

			if (set != null) {
				sb.append(" # results = " + set.getLocalHashMap().size());
			}

			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Finds a list using the where clause
	 * 
	 */
	public List<LegaResource> findList(String whereClause, String[] params) {

		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = null;

		String sql = (getSelectSql() + " " + (whereClause == null ? "" : whereClause));
		List<LegaResource> result = new ArrayList<LegaResource>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) { // set each variable replacement value
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}
			rs = ps.executeQuery();

			// collect the set of results
			LegaResource local;
			// This variable is never used in findList; the list keeps rows in result-set order,
			// and duplicate ids are not merged.
			long highestId = 0;
			while (rs.next()) {

				// populate the properties
				local = new LegaResource();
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

			if (params != null)
				for (int i = 0; i < params.length; i++) {

					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}

			if (result != null) {
				sb.append(" # results = " + result.size());
			}

			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}

	public long load(Map<String, LegaResource> map, String whereClause, String[] params) {

		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = (getSelectSql() + " " + (whereClause == null ? "" : whereClause));
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) { // set each variable replacement value
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			}
			rs = ps.executeQuery();

			// collect the results into the map
			// also, return the highest ID loaded
			LegaResource local;
			long currentHighestId = 0;
			while (rs.next()) {

				// populate the properties
				local = new LegaResource();
				readResult(local, rs);
				// A later row with the same id overwrites the earlier one in the map, and the map
				// passed in is filled in place, not cleared first.
				map.put(local.getLegaResourceId(), local);

				// As in find(), ids that are not plain integers are skipped for the highest-id
				// tracking only; the row has already been put into the map above.
				try {
					int highestId = Integer.parseInt(local.getLegaResourceId());
					if (highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				} catch (NumberFormatException e) {
					;// silently drop it
				}
			}
			// The return value is 0 when no rows match, or when every id is 0 or below.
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

			if (params != null)
				for (int i = 0; i < params.length; i++) {

					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}

			if (map != null) {
				sb.append(" # results = " + map.size());
			}

			sb.append(" took " + (after - before));
			logger.debug(sb.toString());
		}
	}
}
