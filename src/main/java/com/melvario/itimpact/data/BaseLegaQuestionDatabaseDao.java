/*
 * Maps LegaQuestion objects to rows of T_LegaQuestion with hand-built JDBC statements, following
 * the same pattern as the form DAO but with no link tables. getSelectSql sets the column order
 * that readResult reads by position, and bindValues binds the seventeen columns other than the key
 * in the order of getUpdateSql. Insert, update and delete take their own connection, apply
 * QUERY_TIMEOUT, set the DatabaseContext rollback flag on failure and close resources in finally.
 * The find methods all go through findList, and findByResponseType adds one fixed filter.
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
 * Rows of T_LegaQuestion keyed by LegaQuestionId.
 */
public abstract class BaseLegaQuestionDatabaseDao extends DatabaseDao implements LegaQuestionDbDao {

	/**
	 * Seconds allowed for each statement through setQueryTimeout.
	 */
	private static int QUERY_TIMEOUT = 70;
	/**
	 * Written to only at debug level, by delete by clause and findList.
	 */
	private static Logger logger = LoggerFactory.getLogger(BaseLegaQuestionDatabaseDao.class.getName());

	/**
	 * Must be injected before getNextId is called; it is read without a null check.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}

	public String getNextId() {
		// The next id is drawn from the factory's sequence named by the simple class name.
		return getDatabaseDaoFactory().getNextId(LegaQuestion.class.getSimpleName());
	}

	/**
	 * Column order here must match the read order in readResult.
	 */
	protected String getSelectSql() {
		// Seventeen columns, each name mapped by getDBColumnName and prefixed with C_ and the
		// table name.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_LegaQuestion.C_" + getDBColumnName("LegaQuestionId"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("LegaResponseTypeId"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("ResponseTypeName"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("LegaSummaryTypeId"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("SummaryTypeName"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("SummaryLabel"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("Tag"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("NotUsed"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("AnsweredAbove"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("Formatting"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("Required"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("ReadOnly"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("HasHtml"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("Access"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("Question"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("DisplayList"));
		sb.append(", T_LegaQuestion.C_" + getDBColumnName("Instructions"));
		sb.append(" FROM T_LegaQuestion ");
		// NOLOCK is added only on SQL Server, ahead of any clause that callers append.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}

	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaQuestion (");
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
		sb.append(", C_" + getDBColumnName("ReadOnly"));
		sb.append(", C_" + getDBColumnName("HasHtml"));
		sb.append(", C_" + getDBColumnName("Access"));
		sb.append(", C_" + getDBColumnName("Question"));
		sb.append(", C_" + getDBColumnName("DisplayList"));
		sb.append(", C_" + getDBColumnName("Instructions"));
		sb.append(") VALUES (?");
		// One placeholder plus 16 from the loop gives 17, matching the seventeen listed columns.
		for (int i = 0; i < 16; i++) sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}

	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_LegaQuestion SET ");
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
		sb.append(", C_" + getDBColumnName("ReadOnly") + " = ?");
		sb.append(", C_" + getDBColumnName("HasHtml") + " = ?");
		sb.append(", C_" + getDBColumnName("Access") + " = ?");
		sb.append(", C_" + getDBColumnName("Question") + " = ?");
		sb.append(", C_" + getDBColumnName("DisplayList") + " = ?");
		sb.append(", C_" + getDBColumnName("Instructions") + " = ?");
		// The key comes last, at placeholder 17, after the sixteen SET values.
		sb.append(" WHERE C_" + getDBColumnName("LegaQuestionId") + " = ?");
		return sb.toString();
	}

	protected String getDeleteSql() {
		return "DELETE FROM T_LegaQuestion WHERE C_" + getDBColumnName("LegaQuestionId") + " = ?";
	}

	/**
	 * Binds every column but the key, in the order of getUpdateSql, and returns the next index.
	 */
	protected int bindValues(LegaQuestion m, PreparedStatement ps, int bindIndex) {
		// From insert (start 2) this fills 2 to 17 and returns 18; from update (start 1) it fills
		// 1 to 16 and returns 17.
		bind(m.getLegaResponseTypeId(), 12, ps, bindIndex++, true);
		bind(m.getResponseTypeName(), 250, ps, bindIndex++, true);
		bind(m.getLegaSummaryTypeId(), 12, ps, bindIndex++, true);
		bind(m.getSummaryTypeName(), 250, ps, bindIndex++, true);
		bind(m.getSummaryLabel(), 250, ps, bindIndex++, true);
		bind(m.getTag(), 250, ps, bindIndex++, true);
		bind(m.getNotUsed(), 255, ps, bindIndex++, true);
		bind(m.getAnsweredAbove(), 12, ps, bindIndex++, true);
		bind(m.getFormatting(), 12, ps, bindIndex++, true);
		bind(m.getRequired(), 250, ps, bindIndex++, true);
		bind(m.getReadOnly(), 1, ps, bindIndex++, true);
		bind(m.getHasHtml(), 1, ps, bindIndex++, true);
		bind(m.getAccess(), 32, ps, bindIndex++, true);
		bind(m.getQuestion(), 1024, ps, bindIndex++, true);
		bind(m.getDisplayList(), 1024, ps, bindIndex++, true);
		bind(m.getInstructions(), 1024, ps, bindIndex++, true);
		return bindIndex;
	}

	public LegaQuestion findById(LegaQuestion m) {
		return findById(m.getLegaQuestionId());
	}

	/**
	 * Returns null when no row has the id.
	 */
	public LegaQuestion findById(String LegaQuestionId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// Appends the key filter after the select, so exactly one placeholder is bound.
		String sql = getSelectSql() + " WHERE C_" + getDBColumnName("LegaQuestionId") + " = ?";
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			bind(LegaQuestionId, 12, ps, 1);
			rs = ps.executeQuery();
			// No matching row gives null, and finally still closes the result set, statement and
			// connection.
			if (!rs.next()) return null;
			LegaQuestion m = new LegaQuestion();
			readResult(m, rs);
			// Questions have no link tables, so readResult alone fills the object.
			return m;
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	protected void readResult(LegaQuestion m, ResultSet rs) {
		// Returns silently without touching m when there is no result set.
		if (rs == null) return;
		try {
			// Reads start at JDBC index 1 and must follow getSelectSql's order column for column.
			int index = 1;
			m.LegaQuestionId = getDBProcessVar(rs.getString(index++));
			m.LegaResponseTypeId = getDBProcessVar(rs.getString(index++));
			m.ResponseTypeName = getDBProcessVar(rs.getString(index++));
			m.LegaSummaryTypeId = getDBProcessVar(rs.getString(index++));
			m.SummaryTypeName = getDBProcessVar(rs.getString(index++));
			m.SummaryLabel = getDBProcessVar(rs.getString(index++));
			m.Tag = getDBProcessVar(rs.getString(index++));
			m.NotUsed = getDBProcessVar(rs.getString(index++));
			m.AnsweredAbove = getDBProcessVar(rs.getString(index++));
			m.Formatting = getDBProcessVar(rs.getString(index++));
			m.Required = getDBProcessVar(rs.getString(index++));
			m.ReadOnly = getDBProcessVar(rs.getString(index++));
			m.HasHtml = getDBProcessVar(rs.getString(index++));
			m.Access = getDBProcessVar(rs.getString(index++));
			m.Question = getDBProcessVar(rs.getString(index++));
			m.DisplayList = getDBProcessVar(rs.getString(index++));
			m.Instructions = getDBProcessVar(rs.getString(index++));
		} catch (Exception e) {
			// Wrapped without setting the rollback flag; the calling method's catch sets it.
			throw new DatabaseException(e);
		}
	}

	public int insert(LegaQuestion m) {
		PreparedStatement ps = null;
		Connection conn = null;
		int rowsInserted = 0;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Key at placeholder 1; the remaining sixteen values follow from 2.
			bind(m.getLegaQuestionId(), 12, ps, 1, true);
			bindValues(m, ps, 2);
			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			// Writes the question and the error text to standard output before rethrowing.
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

	public int[] insert(LegaQuestionSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		int[] rowsInserted = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// The same statement is rebound for each question and queued with addBatch; nothing
			// reaches the database until executeBatch.
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
				LegaQuestion m = (LegaQuestion) iter.next();
				bind(m.getLegaQuestionId(), 12, ps, 1, true);
				bindValues(m, ps, 2);
				ps.addBatch();
			}
			// One driver update count per queued question.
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
	 * updateClause is appended after the table name, so it must start with SET.
	 */
	public int update(String updateClause, String[] params) {
		// Goes through getJdbcTemplate, so this method sets no QUERY_TIMEOUT or rollback flag of
		// its own.
		return getJdbcTemplate().update("UPDATE T_LegaQuestion " + updateClause, params);
	}

	public int update(LegaQuestion m) {
		PreparedStatement ps = null;
		Connection conn = null;
		int rowsUpdated = 0;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// The returned 17 is where the key is bound for the WHERE clause.
			int bindIndex = bindValues(m, ps, 1);
			bind(m.getLegaQuestionId(), 12, ps, bindIndex);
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
	 * Hook run before each delete by id; empty here.
	 */
	protected void deleteDependencies(String LegaQuestionId) {
	}

	public void delete(String LegaQuestionId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// The hook runs before the connection is opened and the row is deleted.
			deleteDependencies(LegaQuestionId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			bind(LegaQuestionId, 12, ps, 1);
			// The count is discarded, so a missing id passes without error.
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	public void delete(LegaQuestion m) {
		delete(m.getLegaQuestionId());
	}

	public void delete(LegaQuestionSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
				LegaQuestion m = (LegaQuestion) iter.next();
				// Hooks run per question during the loop; the rows themselves are removed only at
				// executeBatch.
				deleteDependencies(m.getLegaQuestionId());
				bind(m.getLegaQuestionId(), 12, ps, 1);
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
	 * whereClause is appended as given and must include the WHERE keyword.
	 */
	public void delete(String whereClause, String[] params) {
		String sql = "DELETE FROM T_LegaQuestion " + whereClause;
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			bindParams(ps, params);
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			// Logs the statement text but not its parameters, whether or not it succeeded.
			logger.debug(sql);
		}
	}

	private void bindParams(PreparedStatement ps, String[] params) throws Exception {
		if (params == null) return;
		// Every parameter is bound as a string at position i + 1; null params binds nothing.
		for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
	}

	public LegaQuestionSet findAll() {
		// Null clause and params select every row of the table.
		return find(null, null);
	}

	/**
	 * Rows are keyed by id; the set's highest id follows the largest numeric id.
	 */
	public LegaQuestionSet find(String whereClause, String[] params) {
		LegaQuestionSet set = new LegaQuestionSet();
		for (LegaQuestion m : findList(whereClause, params)) {
			set.addLegaQuestion(m.getLegaQuestionId(), m);
			try {
				// Ids that do not parse as long are added to the set but leave the highest id
				// unchanged.
				long id = Long.parseLong(m.getLegaQuestionId());
				if (id > set.getHighestID()) set.setHighestID(id);
			} catch (Exception e) {
				// non-numeric ids do not affect the highest id
			}
		}
		return set;
	}

	/**
	 * Keeps every row in result order.
	 */
	public List<LegaQuestion> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// With a null clause only a trailing space follows the select.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<LegaQuestion> result = new ArrayList<LegaQuestion>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			bindParams(ps, params);
			rs = ps.executeQuery();
			while (rs.next()) {
				LegaQuestion m = new LegaQuestion();
				readResult(m, rs);
				result.add(m);
			}
			return result;
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// Logs the clause, the row count and the elapsed milliseconds, also after a failure.
			logger.debug((whereClause == null ? "" : whereClause + " ") + "# results = " + result.size() + " took " + (System.currentTimeMillis() - before));
		}
	}

	/**
	 * Fills the caller's map keyed by id and returns the largest numeric id; ids that are not
	 * numbers are loaded but do not count toward it.
	 */
	public long load(Map<String, LegaQuestion> map, String whereClause, String[] params) {
		// Starts at 0, so ids "2", "40" and "q" give 40, and a map of only non-numeric ids gives
		// 0.
		long highestId = 0;
		for (LegaQuestion m : findList(whereClause, params)) {
			// A repeated id replaces the earlier entry in the caller's map.
			map.put(m.getLegaQuestionId(), m);
			try {
				highestId = Math.max(highestId, Long.parseLong(m.getLegaQuestionId()));
			} catch (NumberFormatException e) {
				// non-numeric ids do not count toward the highest id
			}
		}
		return highestId;
	}

	/**
	 * The questions whose LegaResponseTypeId is responseType, in result order.
	 */
	public List<LegaQuestion> findByResponseType(String responseType) {
		// Binds responseType as the single string parameter; for "4" this returns the questions
		// whose LegaResponseTypeId equals "4", and a null binds SQL NULL, which an equals
		// comparison never matches.
		return findList(" WHERE C_" + getDBColumnName("LegaResponseTypeId") + " = ?", new String[] {responseType});
	}

}
