/*
 * Maps status value records to and from the T_StatusValue table over JDBC. It offers single-row
 * and batched insert, update and delete, lookup by id, and queries that fill a set, a list or a
 * caller-supplied map. Statements come from the SQL builders below, whose column order must match
 * the bind order in the write methods and the positional reads in readResult. Each operation takes
 * its own connection from the inherited getConnection, applies the shared query timeout, and
 * closes its resources in finally. On failure it flags DatabaseContext for rollback and rethrows
 * as DatabaseException.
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

public abstract class BaseStatusValueDatabaseDao extends
		DatabaseDao implements StatusValueDbDao {

	/**
	 * Passed to setQueryTimeout on every statement this class prepares; JDBC reads it as seconds.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BaseStatusValueDatabaseDao.class.getName());

	/**
	 * Supplies new ids; must be set through the setter before getNextId is called.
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
		// Asks the factory for the next id under the "StatusValue" key.
		return getDatabaseDaoFactory().getNextId("StatusValue");
	}

	/**
	 * Columns are table-qualified and always listed in the order StatusId, StatusValue, Color,
	 * TrackingEnforced, Description. readResult reads them by position 1 to 5, so reordering here
	 * breaks every read. No WHERE is added; callers append their own clause.
	 */
	protected String getSelectSql() {

		StringBuilder sb = new StringBuilder("SELECT ");


		sb.append("T_StatusValue." + "C_" + getDBColumnName("StatusId"));

		sb.append(", T_StatusValue." + "C_" + getDBColumnName("StatusValue"));

		sb.append(", T_StatusValue." + "C_" + getDBColumnName("Color"));

		sb.append(", T_StatusValue." + "C_" + getDBColumnName("TrackingEnforced"));

		sb.append(", T_StatusValue." + "C_" + getDBColumnName("Description"));

		sb.append(" FROM T_StatusValue ");

		// On SQL Server the NOLOCK table hint lets the select read without waiting on row locks,
		// at the cost of possibly seeing uncommitted rows.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}

		return sb.toString();
	}

	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_StatusValue (");


		sb.append("C_" + getDBColumnName("StatusId"));

		sb.append(", C_" + getDBColumnName("StatusValue"));

		sb.append(", C_" + getDBColumnName("Color"));

		sb.append(", C_" + getDBColumnName("TrackingEnforced"));

		sb.append(", C_" + getDBColumnName("Description"));

		sb.append(") VALUES (");

		// Five placeholders, one per column above, filled in the same order by both insert
		// methods.
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");

		sb.append(")");

		return sb.toString();
	}



	protected String getUpdateSql() {

		StringBuilder sb = new StringBuilder("UPDATE T_StatusValue SET ");

		sb.append("C_" + getDBColumnName("StatusValue") + " = ?");

		sb.append(", C_" + getDBColumnName("Color") + " = ?");

		sb.append(", C_" + getDBColumnName("TrackingEnforced") + " = ?");

		sb.append(", C_" + getDBColumnName("Description") + " = ?");

		sb.append(" WHERE ");
		// StatusId is the last placeholder, so update binds it fifth, after the four SET values.
		sb.append("C_" + getDBColumnName("StatusId") + " = ?");

		return sb.toString();
	}

	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_StatusValue ");

		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("StatusId") + " = ?");

		return sb.toString();
	}

	@Override
	public StatusValue findById(StatusValue statusValue) {
		return findById(statusValue.getStatusId());
	}

	@Override
	public StatusValue findById(String StatusId) {

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");

		// The id column is left unqualified here, unlike the select list; only one table is
		// queried, so the name is unambiguous.
		whereClause.append("C_" + getDBColumnName("StatusId") + " = ?");

		String sql = getSelectSql() + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// The number passed to bind pairs with each field the same way throughout the class
			// (12 for StatusId, 250, 20, 20 and 1024 for the others), so a change must be made in
			// every method.
			bind(StatusId, 12, ps, bindIndex++);

			rs = ps.executeQuery();
			// No matching row yields null rather than an exception; if several rows match, only
			// the first is read.
			if (!rs.next()) {
				return null;
			}

			StatusValue statusValue = new StatusValue();
			readResult(statusValue, rs);
			return statusValue;

		} catch (Exception e) {
			// Any failure marks the shared context for rollback before wrapping, so the enclosing
			// transaction is undone rather than committed.
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			// Resources are closed in reverse order of acquisition, whether the query returned,
			// found nothing or threw.
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

		}
	}

	protected void readResult(StatusValue statusValue, ResultSet rs) {
		// A null result set leaves the passed object untouched.
		if (rs ==  null) {
			return;	
		}

		try {
			int index = 1;
			// Each column is read by position and then passed through getDBProcessVar, so stored
			// values are post-processed before they reach the object.
			statusValue.StatusId = rs.getString(index++);
			statusValue.StatusId = getDBProcessVar(statusValue.StatusId); 
			statusValue.StatusValue = rs.getString(index++);
			statusValue.StatusValue = getDBProcessVar(statusValue.StatusValue); 
			statusValue.Color = rs.getString(index++);
			statusValue.Color = getDBProcessVar(statusValue.Color); 
			statusValue.TrackingEnforced = rs.getString(index++);
			statusValue.TrackingEnforced = getDBProcessVar(statusValue.TrackingEnforced); 
			statusValue.Description = rs.getString(index++);
			statusValue.Description = getDBProcessVar(statusValue.Description); 
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	@Override
	public int insert(StatusValue statusValue) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// The bind calls here take a trailing true that the update's id bind and the delete
			// binds omit.
			bind(statusValue.getStatusId(), 12, ps, bindIndex++, true);

			bind(statusValue.getStatusValue(), 250, ps, bindIndex++, true);

			bind(statusValue.getColor(), 20, ps, bindIndex++, true);

			bind(statusValue.getTrackingEnforced(), 20, ps, bindIndex++, true);

			bind(statusValue.getDescription(), 1024, ps, bindIndex++, true);

			rowsInserted  = ps.executeUpdate();

		} catch (Exception e) {
			// Besides the rollback and rethrow, a failed single insert also writes the record and
			// the stack trace to standard output.
			System.out.println("can't insert " + statusValue + "\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);

		}
		return rowsInserted;
	}

	@Override
	public int[] insert(StatusValueSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;

		try {
			conn = getConnection();
			// One prepared statement is reused for the whole set: parameters are rebound for each
			// record and queued with addBatch, then sent together.
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				StatusValue statusValue = (StatusValue) iter.next();

				int bindIndex = 1;

				bind(statusValue.getStatusId(), 12, ps, bindIndex++, true);

				bind(statusValue.getStatusValue(), 250, ps, bindIndex++, true);

				bind(statusValue.getColor(), 20, ps, bindIndex++, true);

				bind(statusValue.getTrackingEnforced(), 20, ps, bindIndex++, true);

				bind(statusValue.getDescription(), 1024, ps, bindIndex++, true);

				ps.addBatch();
			}
			// The returned array holds one update count per queued record, in iteration order.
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

	@Override
	public int update(String updateClause, String[] params) {
		// The caller supplies everything after the table name, such as "SET ... WHERE ...", and
		// params fill its placeholders in order through the inherited JdbcTemplate.
		return getJdbcTemplate().update("UPDATE T_StatusValue " + updateClause, params);
	}

	@Override
	public int update(StatusValue statusValue) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// The four data fields are bound first and the id last, matching the placeholder order
			// in getUpdateSql.
			bind(statusValue.getStatusValue(), 250, ps, bindIndex++, true);

			bind(statusValue.getColor(), 20, ps, bindIndex++, true);

			bind(statusValue.getTrackingEnforced(), 20, ps, bindIndex++, true);

			bind(statusValue.getDescription(), 1024, ps, bindIndex++, true);

			bind(statusValue.getStatusId(), 12, ps, bindIndex++);
			// Returns 0 when no row has this id; nothing is inserted in that case.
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
	 * Hook for subclasses to remove dependent rows before a status value is deleted.
	 */
	protected void deleteDependencies(String StatusId) {

	}

	@Override
	public void delete(String StatusId) {
		PreparedStatement ps = null;
		Connection conn = null;

		try {
			// Dependents are removed before the row itself; this runs inside the try, so a failure
			// here also flags rollback.
			deleteDependencies(StatusId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;

			bind(StatusId, 12, ps, bindIndex++);
			ps.executeUpdate();

		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}

	}

	@Override
	public void delete(StatusValue statusValue) {
		delete(statusValue.getStatusId());
	}

	@Override
	public void delete(StatusValueSet set) {
		PreparedStatement ps = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				StatusValue statusValue = (StatusValue) iter.next();
				// All dependency removals happen while the batch is being built, before any queued
				// row delete runs at executeBatch.
				deleteDependencies(statusValue.getStatusId());

				int bindIndex = 1;



				bind(statusValue.getStatusId(), 12, ps, bindIndex++);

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
	 * The caller supplies the full WHERE clause; each param is bound as a string at positions 1,
	 * 2, and so on, and null params means no binding.
	 */
	@Override
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_StatusValue ");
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
			// The SQL is logged at debug level in finally, so it appears even when the delete
			// failed.
			logger.debug(sb.toString());
		}
	}

	public StatusValueSet findAll() {
		// With no clause and no params the select has no WHERE and returns every row.
		return find(null, null);
	}

	public StatusValueSet find(String whereClause, String[] params) {

		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);


		StatusValueSet set = new StatusValueSet();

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
				StatusValue statusValue = new StatusValue();
				readResult(statusValue, rs);
				// Records are keyed in the set by StatusId.
				set.addStatusValue(statusValue.getStatusId(), statusValue);

				try {
					// Tracks the largest numeric id seen; an id that fails to parse is skipped.
					// For ids "3", "17" and "x" the set's highest id ends at 17.
					highestId = Integer.parseInt(statusValue.getStatusId());
					if (highestId > set.getHighestID()) {
						set.setHighestID(highestId);
					}
				} catch (Exception e) {}
			}

			return set;
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			// Timing and the log line are built in finally, so a failed query is logged too, with
			// the count of whatever was collected before the failure.
			long after = System.currentTimeMillis();

			StringBuilder sb = new StringBuilder();
			if (whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}

			if (params != null) {
				for (int i = 0; i < params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
					// Params are joined with commas after the clause, giving a line such as "WHERE
					// a = ? 5 # results = 2 took 14".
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
	 * Returns rows in result-set order without keying them, so rows that share an id all appear.
	 */
	public List<StatusValue> findList(String whereClause, String[] params) {

		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet  rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);



		List<StatusValue> result = new ArrayList<StatusValue>();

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
				StatusValue statusValue = new StatusValue();
				readResult(statusValue, rs);
				result.add(statusValue);
			}

			return result;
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

			if (params != null) {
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
	}

	/**
	 * Fills the caller's map, keyed by StatusId, and returns the largest numeric id read, or 0 if
	 * no row has a numeric id. Existing entries with the same key are replaced, so for a repeated
	 * id the last row read wins.
	 */
	public long load(Map<String, StatusValue> map, String whereClause, String[] params) {

		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet  rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + ((whereClause == null) ? "" : whereClause);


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
				StatusValue statusValue = new StatusValue();
				readResult(statusValue, rs);
				map.put(statusValue.getStatusId(), statusValue);
				try {
					// For ids "4", "12" and "a1" the method returns 12; only NumberFormatException
					// is caught here, and any other failure goes to the outer handler.
					int highestId = Integer.parseInt(statusValue.getStatusId());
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
					if (i > 0) {
						sb.append(",");
					}
					sb.append(params[i]);
				}
			}

			// The count logged is the map's total size, which includes any entries the caller put
			// in before the call.
			if (map != null) {
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after - before));
			logger.debug(sb.toString());

		}
	}
}
