/*
 * Builds the SQL for the T_LegaCoreData table and maps its rows to and from LegaCoreData and
 * LegaQuestion objects. It covers single and batched inserts and deletes, update by question id,
 * and several read paths. Each method that opens its own connection follows the same steps: take a
 * connection from getConnection, prepare one of the get*Sql strings, bind values by position,
 * execute, then close the statement and release the connection in finally. The fifteen columns
 * keep one fixed order across the select, the insert and readResult, while the update moves the
 * key to the last placeholder, so all four must change together. On failure, these methods set the
 * DatabaseContext rollback flag and rethrow as DatabaseException.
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
 * Base database DAO for the T_LegaCoreData table.
 **/

public abstract class BaseLegaCoreDataDatabaseDao extends DatabaseDao implements
		LegaCoreDataDbDao {

	/**
	 * Seconds passed to setQueryTimeout on every prepared statement this class creates.
	 */
	private static int QUERY_TIMEOUT = 70;

	private static Logger logger = LoggerFactory.getLogger(BaseLegaCoreDataDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	/**
	 * The column order here fixes the ResultSet positions 1 to 15 that readResult reads, so adding
	 * or reordering a column means changing readResult in step. Each logical name is mapped
	 * through getDBColumnName and given a C_ prefix. The string stops after the table name (and
	 * hint) so callers can append their own WHERE clause.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");

		sb.append("T_LegaCoreData.C_" + getDBColumnName("LegaQuestionId"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("LegaResponseTypeId"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("ResponseTypeName"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("LegaSummaryTypeId"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("SummaryTypeName"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("SummaryLabel"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("Tag"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("NotUsed"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("AnsweredAbove"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("Formatting"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("Required"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("Access"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("Question"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("DisplayList"));
		sb.append(", T_LegaCoreData.C_" + getDBColumnName("Instructions"));

		sb.append(" FROM T_LegaCoreData ");
		// On SQL Server, the WITH (NOLOCK) table hint makes the read take no shared locks, so it
		// may see uncommitted rows; other databases get no hint.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	} // getSelectSql

	/**
	 * Fifteen columns followed by fifteen placeholders; both insert methods bind in this same
	 * order, with LegaQuestionId at position 1.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaCoreData (");

		sb.append("C_" + getDBColumnName("LegaQuestionId"));
		sb.append(", C_" + getDBColumnName("LegaResponseTypeId"));
		sb.append(", C_" + getDBColumnName("ResponseTypeName"));
		sb.append(", C_" + getDBColumnName("LegaSummaryTypeId"));
		sb.append(", C_" + getDBColumnName("SummaryTypeName"));
		sb.append(", C_" + getDBColumnName("SummaryLabel"));
		sb.append(", C_" + getDBColumnName("Tag"));
		sb.append(", C_" + getDBColumnName("NotUsed"));
		sb.append(", C_" + getDBColumnName("AnsweredAbove"));
		sb.append(", C_" + getDBColumnName("Formatting"));
		sb.append(", C_" + getDBColumnName("Required"));
		sb.append(", C_" + getDBColumnName("Access"));
		sb.append(", C_" + getDBColumnName("Question"));
		sb.append(", C_" + getDBColumnName("DisplayList"));
		sb.append(", C_" + getDBColumnName("Instructions"));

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
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(", ?");

		sb.append(")");
		return sb.toString();
	} // getInsertSql

	/**
	 * Sets the fourteen non-key columns and keys the WHERE on LegaQuestionId, which is therefore
	 * the fifteenth and last placeholder; update(LegaQuestion) binds the id last to match.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_LegaCoreData SET ");

		sb.append("C_" + getDBColumnName("LegaResponseTypeId") + " = ?");
		sb.append(", C_" + getDBColumnName("ResponseTypeName") + " = ?");
		sb.append(", C_" + getDBColumnName("LegaSummaryTypeId") + " = ?");
		sb.append(", C_" + getDBColumnName("SummaryTypeName") + " = ?");
		sb.append(", C_" + getDBColumnName("SummaryLabel") + " = ?");
		sb.append(", C_" + getDBColumnName("Tag") + " = ?");
		sb.append(", C_" + getDBColumnName("NotUsed") + " = ?");
		sb.append(", C_" + getDBColumnName("AnsweredAbove") + " = ?");
		sb.append(", C_" + getDBColumnName("Formatting") + " = ?");
		sb.append(", C_" + getDBColumnName("Required") + " = ?");
		sb.append(", C_" + getDBColumnName("Access") + " = ?");
		sb.append(", C_" + getDBColumnName("Question") + " = ?");
		sb.append(", C_" + getDBColumnName("DisplayList") + " = ?");
		sb.append(", C_" + getDBColumnName("Instructions") + " = ?");

		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("LegaQuestionId") + " = ?");
		return sb.toString();
	} // getUpdateSql

	/**
	 * A single placeholder for the id; delete(String) and the batch delete both bind it at index
	 * 1.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaCoreData ");

		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("LegaQuestionId") + " = ?");
		return sb.toString();
	} // getDeleteSql

	/**
	 * Delegates by the question's id, so a null question throws NullPointerException before any
	 * database work.
	 */
	@Override
	public LegaCoreData findById(LegaQuestion legaQuestion) {
		return findById(legaQuestion.getLegaQuestionId());
	}

	/**
	 * Returns the first row whose id matches, or null when none does; any further rows are not
	 * read.
	 */
	@Override
	public LegaCoreData findById(String LegaQuestionId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("LegaQuestionId") + " = ?");

		// The WHERE clause is added after getSelectSql, which already ends with the table name
		// and, on SQL Server, the NOLOCK hint.
		String sql = getSelectSql() + " " + whereClause.toString();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// The id is bound with length 50, the same length the insert paths use for it, but
			// without the trailing true flag they pass.
			bind(LegaQuestionId, 50, ps, bindIndex++);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			LegaCoreData local = new LegaCoreData();
			readResult(local, rs);
			return local;
		} catch (Exception e) {
			// The flag is set before rethrowing, so the transaction that DatabaseContext tracks is
			// marked for rollback even if a caller catches the DatabaseException.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	} // findById

	/**
	 * Reads by position starting at 1, so it depends on the exact column order of getSelectSql,
	 * and each value passes through getDBProcessVar before it is stored. A null ResultSet leaves
	 * the object untouched. A read error becomes a DatabaseException without setting the rollback
	 * flag here; every caller shown catches it and sets the flag.
	 */
	protected void readResult(LegaCoreData legaCoreData, ResultSet rs) {
		if (rs == null)
			return;
		try {
			int index = 1;
			legaCoreData.LegaQuestionId = rs.getString(index++);
			legaCoreData.LegaQuestionId = getDBProcessVar(legaCoreData.LegaQuestionId);
			legaCoreData.LegaResponseTypeId = rs.getString(index++);
			legaCoreData.LegaResponseTypeId = getDBProcessVar(legaCoreData.LegaResponseTypeId);
			legaCoreData.ResponseTypeName = rs.getString(index++);
			legaCoreData.ResponseTypeName = getDBProcessVar(legaCoreData.ResponseTypeName);
			legaCoreData.LegaSummaryTypeId = rs.getString(index++);
			legaCoreData.LegaSummaryTypeId = getDBProcessVar(legaCoreData.LegaSummaryTypeId);
			legaCoreData.SummaryTypeName = rs.getString(index++);
			legaCoreData.SummaryTypeName = getDBProcessVar(legaCoreData.SummaryTypeName);
			legaCoreData.SummaryLabel = rs.getString(index++);
			legaCoreData.SummaryLabel = getDBProcessVar(legaCoreData.SummaryLabel);
			legaCoreData.Tag = rs.getString(index++);
			legaCoreData.Tag = getDBProcessVar(legaCoreData.Tag);
			legaCoreData.NotUsed = rs.getString(index++);
			legaCoreData.NotUsed = getDBProcessVar(legaCoreData.NotUsed);
			legaCoreData.AnsweredAbove = rs.getString(index++);
			legaCoreData.AnsweredAbove = getDBProcessVar(legaCoreData.AnsweredAbove);
			legaCoreData.Formatting = rs.getString(index++);
			legaCoreData.Formatting = getDBProcessVar(legaCoreData.Formatting);
			legaCoreData.Required = rs.getString(index++);
			legaCoreData.Required = getDBProcessVar(legaCoreData.Required);
			legaCoreData.Access = rs.getString(index++);
			legaCoreData.Access = getDBProcessVar(legaCoreData.Access);
			legaCoreData.Question = rs.getString(index++);
			legaCoreData.Question = getDBProcessVar(legaCoreData.Question);
			legaCoreData.DisplayList = rs.getString(index++);
			legaCoreData.DisplayList = getDBProcessVar(legaCoreData.DisplayList);
			legaCoreData.Instructions = rs.getString(index++);
			legaCoreData.Instructions = getDBProcessVar(legaCoreData.Instructions);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	} // readResult

	/**
	 * Binds the fifteen values in getInsertSql order, each with a length and the true flag, and
	 * returns the count reported by executeUpdate for this one row.
	 */
	@Override
	public int insert(LegaQuestion legaQuestion) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(legaQuestion.getLegaQuestionId(), 50, ps,
					bindIndex++, true);
			bind(legaQuestion.getLegaResponseTypeId(), 12, ps,
					bindIndex++, true);
			bind(legaQuestion.getResponseTypeName(), 250, ps,
					bindIndex++, true);
			bind(legaQuestion.getLegaSummaryTypeId(), 30, ps,
					bindIndex++, true);
			bind(legaQuestion.getSummaryTypeName(), 250, ps,
					bindIndex++, true);
			bind(legaQuestion.getSummaryLabel(), 250, ps, bindIndex++,
					true);
			bind(legaQuestion.getTag(), 250, ps, bindIndex++, true);
			bind(legaQuestion.getNotUsed(), 255, ps, bindIndex++, true);
			bind(legaQuestion.getAnsweredAbove(), 12, ps,
					bindIndex++, true);
			bind(legaQuestion.getFormatting(), 12, ps, bindIndex++,
					true);
			bind(legaQuestion.getRequired(), 250, ps, bindIndex++,
					true);
			bind(legaQuestion.getAccess(), 32, ps, bindIndex++, true);
			bind(legaQuestion.getQuestion(), 1024, ps, bindIndex++,
					true);
			bind(legaQuestion.getDisplayList(), 1024, ps, bindIndex++,
					true);
			bind(legaQuestion.getInstructions(), 1024, ps,
					bindIndex++, true);
			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			// The failing question and the message go to standard output, and DebugUtil prints a
			// stack trace there before the rollback flag is set and the exception is rethrown.
			System.out.println("can't insert " + legaQuestion + "\n"
					+ e.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	} // insert

	/**
	 * Reuses one prepared statement for the whole set: each question's values are bound again from
	 * index 1, queued with addBatch, and all rows are sent in one executeBatch. The result holds
	 * one count per queued row, in iteration order; for example, a three-question set gives a
	 * three-element array.
	 */
	@Override
	public int[] insert(LegaQuestionSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();

			while (iter.hasNext()) {
				// getAllIter returns a raw Iterator, so each element is cast. A non-LegaQuestion
				// element throws ClassCastException, which the catch below turns into a
				// DatabaseException with rollback.
				LegaQuestion legaQuestion = (LegaQuestion) iter.next();

				// bindIndex resets for each row because parameters stay set on the statement
				// between addBatch calls until they are bound again.
				int bindIndex = 1;
				bind(legaQuestion.getLegaQuestionId(), 50, ps,
						bindIndex++, true);
				bind(legaQuestion.getLegaResponseTypeId(), 12, ps,
						bindIndex++, true);
				bind(legaQuestion.getResponseTypeName(), 250, ps,
						bindIndex++, true);
				bind(legaQuestion.getLegaSummaryTypeId(), 30, ps,
						bindIndex++, true);
				bind(legaQuestion.getSummaryTypeName(), 250, ps,
						bindIndex++, true);
				bind(legaQuestion.getSummaryLabel(), 250, ps,
						bindIndex++, true);
				bind(legaQuestion.getTag(), 250, ps, bindIndex++,
						true);
				bind(legaQuestion.getNotUsed(), 255, ps, bindIndex++,
						true);
				bind(legaQuestion.getAnsweredAbove(), 12, ps,
						bindIndex++, true);
				bind(legaQuestion.getFormatting(), 12, ps,
						bindIndex++, true);
				bind(legaQuestion.getRequired(), 250, ps, bindIndex++,
						true);
				bind(legaQuestion.getAccess(), 32, ps, bindIndex++,
						true);
				bind(legaQuestion.getQuestion(), 1024, ps, bindIndex++,
						true);
				bind(legaQuestion.getDisplayList(), 1024, ps,
						bindIndex++, true);
				bind(legaQuestion.getInstructions(), 1024, ps,
						bindIndex++, true);
				ps.addBatch();
			}

			// An empty set yields whatever the driver returns for an empty batch. As with the
			// single insert, a failure here sets the rollback flag.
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
	} // insert

	/**
	 * Runs through getJdbcTemplate instead of getConnection, so no query timeout is set here and
	 * this method does not set the rollback flag itself. updateClause is appended right after the
	 * table name, so it must start with SET and carry its own WHERE; params fill its placeholders
	 * in order.
	 */
	@Override
	public int update(String updateClause, String[] params) {
		return getJdbcTemplate()
				.update("UPDATE T_LegaCoreData " + updateClause, params);
	}

	/**
	 * Binds the fourteen non-key values, then the id last for the WHERE, matching getUpdateSql. It
	 * returns 0 when no row has that id, so a caller can tell a missing row from an updated one.
	 */
	@Override
	public int update(LegaQuestion legaQuestion) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(legaQuestion.getLegaResponseTypeId(), 12, ps,
					bindIndex++, true);
			bind(legaQuestion.getResponseTypeName(), 250, ps,
					bindIndex++, true);
			bind(legaQuestion.getLegaSummaryTypeId(), 30, ps,
					bindIndex++, true);
			bind(legaQuestion.getSummaryTypeName(), 250, ps,
					bindIndex++, true);
			bind(legaQuestion.getSummaryLabel(), 250, ps, bindIndex++,
					true);
			bind(legaQuestion.getTag(), 250, ps, bindIndex++, true);
			bind(legaQuestion.getNotUsed(), 255, ps, bindIndex++, true);
			bind(legaQuestion.getAnsweredAbove(), 12, ps,
					bindIndex++, true);
			bind(legaQuestion.getFormatting(), 12, ps, bindIndex++,
					true);
			bind(legaQuestion.getRequired(), 250, ps, bindIndex++,
					true);
			bind(legaQuestion.getAccess(), 32, ps, bindIndex++, true);
			bind(legaQuestion.getQuestion(), 1024, ps, bindIndex++,
					true);
			bind(legaQuestion.getDisplayList(), 1024, ps, bindIndex++,
					true);
			bind(legaQuestion.getInstructions(), 1024, ps,
					bindIndex++, true);
			// Like the other key lookups, the id is bound without the trailing true flag.
			bind(legaQuestion.getLegaQuestionId(), 50, ps,
					bindIndex++);
			rowsUpdated = ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated;
	} // update

	/**
	 * Called inside the delete methods' try blocks before the row itself is deleted, so an
	 * exception from an override stops that delete and sets the rollback flag.
	 */
	protected void deleteDependencies(String LegaQuestionId) {
		// hook for subclasses; nothing to delete by default
	}

	@Override
	public void delete(String LegaQuestionId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Dependencies are removed first, before a connection is even taken for this row's own
			// delete.
			deleteDependencies(LegaQuestionId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(LegaQuestionId, 50, ps, bindIndex++);
			// The row count is discarded, so deleting an id that does not exist passes silently.
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	} // delete

	/**
	 * Delegates by id, so deleteDependencies and the single-row delete run exactly as for
	 * delete(String).
	 */
	@Override
	public void delete(LegaQuestion legaQuestion) {
		delete(legaQuestion.getLegaQuestionId());
	}

	/**
	 * Shares one prepared statement for the whole set, rebinding the id at index 1 for each
	 * question before addBatch.
	 */
	@Override
	public void delete(LegaQuestionSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator iter = set.getAllIter();

			while (iter.hasNext()) {
				LegaQuestion legaQuestion = (LegaQuestion) iter.next();
				// deleteDependencies runs for each question while the batch is being built, so the
				// dependencies of the whole set are removed before any row of the batch is
				// deleted.
				deleteDependencies(legaQuestion.getLegaQuestionId());

				int bindIndex = 1;
				bind(legaQuestion.getLegaQuestionId(), 50, ps,
						bindIndex++);
				ps.addBatch();
			}
			// The per-row counts from executeBatch are discarded, as in delete(String).
			ps.executeBatch();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	} // delete

	/**
	 * whereClause is appended as-is after the table name, so it must include the WHERE keyword
	 * itself. params are bound as strings to placeholders 1 to n in order, and null params binds
	 * nothing.
	 */
	@Override
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaCoreData ");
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
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			// Because this runs in finally, the SQL is logged at debug level whether or not the
			// delete succeeded.
			logger.debug(sb.toString());
		}
	} // delete

	/**
	 * Null where clause and null params select the whole table.
	 */
	public LegaCoreDataSet findAll() {
		return find(null, null);
	}

	/**
	 * Collects rows into a LegaCoreDataSet keyed by question id and raises the set's highest-ID
	 * value for each id that parses as an int. The where clause and params follow the same rules
	 * as the delete by clause, and a debug line with the timing is logged in finally.
	 */
	public LegaCoreDataSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		String sql = getSelectSql() + " "
				+ (whereClause == null ? "" : whereClause);
		LegaCoreDataSet set = new LegaCoreDataSet();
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
			long highestId = 0L;
			while (rs.next()) {
				LegaCoreData local = new LegaCoreData();
				readResult(local, rs);
				set.addLegaCoreData(local.getLegaQuestionId(), local);
				try {
					// parseInt throws on null, non-numeric or out-of-int-range ids, and the empty
					// catch skips them. For example, rows "7", "abc", "12" raise the set's highest
					// id to 7 and then to 12, provided it started lower, and "abc" is ignored.
					highestId = Integer.parseInt(local.getLegaQuestionId());
					if (highestId > set.getHighestID()) {
						set.setHighestID(highestId);
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// The timing runs from method entry to after cleanup and is logged even on failure.
			// For example, " WHERE C_x = ?" with params {"5"}, one row and 3 ms logs " WHERE C_x =
			// ? 5 # results = 1 took 3".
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
		return set;
	} // find

	/**
	 * Runs the same query as find but keeps every row in ResultSet order in a list, so rows with
	 * the same id are all kept and no highest id is tracked.
	 */
	public List<LegaCoreData> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " "
				+ (whereClause == null ? "" : whereClause);
		List<LegaCoreData> result = new ArrayList<LegaCoreData>();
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
			long highestId = 0L;
			while (rs.next()) {
				LegaCoreData local = new LegaCoreData();
				readResult(local, rs);
				result.add(local);
			}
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
		return result;
	} // findList

	/**
	 * Fills the caller's map keyed by question id and returns the largest id that parses as an
	 * int, or 0 when no rows match or none parse. For example, ids "3", "10", "a" return 10.
	 * Map.put replaces an entry with the same id. Rows are put in as they are read, so after a
	 * failure the map may already hold some of them.
	 */
	public long load(Map<String, LegaCoreData> map, String whereClause,
			String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " "
				+ (whereClause == null ? "" : whereClause);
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
			long currentHighestId = 0L;
			while (rs.next()) {
				LegaCoreData local = new LegaCoreData();
				readResult(local, rs);
				map.put(local.getLegaQuestionId(), local);
				try {
					// parseInt returns an int, which is widened to long when compared with and
					// stored in currentHighestId.
					int highestId = Integer.parseInt(local.getLegaQuestionId());
					if (highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}
			// The return value is computed before finally runs, so cleanup and the debug line
			// still happen after it.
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
	} // load

} // class BaseLegaCoreDataDatabaseDao
