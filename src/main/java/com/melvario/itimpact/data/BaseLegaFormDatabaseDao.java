/*
 * Maps LegaForm objects to rows of T_LegaForm with hand-built JDBC statements, and keeps seven id
 * lists per form in separate link tables through DAOs taken from the shared factory. Inserting or
 * updating a whole form writes the main row first and then calls insertLists or updateLists.
 * Deleting by id runs the dependency hook and clears the link tables before removing the main row.
 * Reads build their column list in getSelectSql, read it by position in readResult, then fill the
 * lists with readLists. Each method that opens a connection sets QUERY_TIMEOUT, flags
 * DatabaseContext for rollback on failure and closes its resources in finally.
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
 * Rows of T_LegaForm keyed by LegaFormId. The group, department, type, status, role, question and
 * custom category lists are kept as one row per id in the LegaForm link tables.
 */
public abstract class BaseLegaFormDatabaseDao extends DatabaseDao implements LegaFormDbDao {

	/**
	 * Seconds allowed for each statement through setQueryTimeout.
	 */
	private static int QUERY_TIMEOUT = 70;
	/**
	 * Only delete by clause and findList write to it, both at debug level.
	 */
	private static Logger logger = LoggerFactory.getLogger(BaseLegaFormDatabaseDao.class.getName());

	/**
	 * Must be set before getNextId or any list method runs, because getDatabaseDaoFactory returns
	 * it unchecked and a null here fails on the first call.
	 */
	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}

	public String getNextId() {
		// The factory's id sequence is looked up by the simple class name, so every LegaForm id
		// comes from the same named sequence.
		return getDatabaseDaoFactory().getNextId(LegaForm.class.getSimpleName());
	}

	/**
	 * Column order here must match the read order in readResult.
	 */
	protected String getSelectSql() {
		// Each logical column name goes through getDBColumnName and gets the C_ prefix; the twenty
		// columns are qualified with the table name so callers' clauses can join other tables.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_LegaForm.C_" + getDBColumnName("LegaFormId"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("Name"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("RequiredList"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("RelationList"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("NumQuestions"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("RedLabel"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("RedValue"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("YellowLabel"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("YellowValue"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("GreenLabel"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("GreyLabel"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("ResponseOptions"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("Description"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("CCValueList"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("LayoutQuestionList"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("QuestionDependencyList"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("Instructions"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("IncludeProjectId"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("ProjectEdit"));
		sb.append(", T_LegaForm.C_" + getDBColumnName("Publish"));
		sb.append(" FROM T_LegaForm ");
		// The hint is added only on SQL Server and sits right after the table name, so any WHERE
		// clause that callers append comes after it.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}

	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaForm (");
		sb.append("C_" + getDBColumnName("LegaFormId"));
		sb.append(", C_" + getDBColumnName("Name"));
		sb.append(", C_" + getDBColumnName("RequiredList"));
		sb.append(", C_" + getDBColumnName("RelationList"));
		sb.append(", C_" + getDBColumnName("NumQuestions"));
		sb.append(", C_" + getDBColumnName("RedLabel"));
		sb.append(", C_" + getDBColumnName("RedValue"));
		sb.append(", C_" + getDBColumnName("YellowLabel"));
		sb.append(", C_" + getDBColumnName("YellowValue"));
		sb.append(", C_" + getDBColumnName("GreenLabel"));
		sb.append(", C_" + getDBColumnName("GreyLabel"));
		sb.append(", C_" + getDBColumnName("ResponseOptions"));
		sb.append(", C_" + getDBColumnName("Description"));
		sb.append(", C_" + getDBColumnName("CCValueList"));
		sb.append(", C_" + getDBColumnName("LayoutQuestionList"));
		sb.append(", C_" + getDBColumnName("QuestionDependencyList"));
		sb.append(", C_" + getDBColumnName("Instructions"));
		sb.append(", C_" + getDBColumnName("IncludeProjectId"));
		sb.append(", C_" + getDBColumnName("ProjectEdit"));
		sb.append(", C_" + getDBColumnName("Publish"));
		// One placeholder here plus 19 from the loop gives 20, one per listed column; adding a
		// column means changing both the loop count and bindValues.
		sb.append(") VALUES (?");
		for (int i = 0; i < 19; i++) sb.append(", ?");
		sb.append(")");
		return sb.toString();
	}

	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_LegaForm SET ");
		sb.append("C_" + getDBColumnName("Name") + " = ?");
		sb.append(", C_" + getDBColumnName("RequiredList") + " = ?");
		sb.append(", C_" + getDBColumnName("RelationList") + " = ?");
		sb.append(", C_" + getDBColumnName("NumQuestions") + " = ?");
		sb.append(", C_" + getDBColumnName("RedLabel") + " = ?");
		sb.append(", C_" + getDBColumnName("RedValue") + " = ?");
		sb.append(", C_" + getDBColumnName("YellowLabel") + " = ?");
		sb.append(", C_" + getDBColumnName("YellowValue") + " = ?");
		sb.append(", C_" + getDBColumnName("GreenLabel") + " = ?");
		sb.append(", C_" + getDBColumnName("GreyLabel") + " = ?");
		sb.append(", C_" + getDBColumnName("ResponseOptions") + " = ?");
		sb.append(", C_" + getDBColumnName("Description") + " = ?");
		sb.append(", C_" + getDBColumnName("CCValueList") + " = ?");
		sb.append(", C_" + getDBColumnName("LayoutQuestionList") + " = ?");
		sb.append(", C_" + getDBColumnName("QuestionDependencyList") + " = ?");
		sb.append(", C_" + getDBColumnName("Instructions") + " = ?");
		sb.append(", C_" + getDBColumnName("IncludeProjectId") + " = ?");
		sb.append(", C_" + getDBColumnName("ProjectEdit") + " = ?");
		sb.append(", C_" + getDBColumnName("Publish") + " = ?");
		// The key is the last placeholder, so update binds it at the index that bindValues
		// returns, which is 20.
		sb.append(" WHERE C_" + getDBColumnName("LegaFormId") + " = ?");
		return sb.toString();
	}

	protected String getDeleteSql() {
		return "DELETE FROM T_LegaForm WHERE C_" + getDBColumnName("LegaFormId") + " = ?";
	}

	/**
	 * Binds every column but the key, in the order of getUpdateSql, and returns the next index.
	 */
	protected int bindValues(LegaForm m, PreparedStatement ps, int bindIndex) {
		// Starts at the index given and advances once per column; from insert (start 2) it fills 2
		// to 20 and returns 21, and from update (start 1) it fills 1 to 19 and returns 20.
		bind(m.getName(), 255, ps, bindIndex++, true);
		bind(m.getRequiredList(), 255, ps, bindIndex++, true);
		bind(m.getRelationList(), 255, ps, bindIndex++, true);
		bind(m.getNumQuestions(), 10, ps, bindIndex++, true);
		bind(m.getRedLabel(), 100, ps, bindIndex++, true);
		bind(m.getRedValue(), 20, ps, bindIndex++, true);
		bind(m.getYellowLabel(), 100, ps, bindIndex++, true);
		bind(m.getYellowValue(), 20, ps, bindIndex++, true);
		bind(m.getGreenLabel(), 100, ps, bindIndex++, true);
		bind(m.getGreyLabel(), 100, ps, bindIndex++, true);
		bind(m.getResponseOptions(), 50, ps, bindIndex++, true);
		bind(m.getDescription(), 1024, ps, bindIndex++, true);
		bind(m.getCCValueList(), 2048, ps, bindIndex++, true);
		bind(m.getLayoutQuestionList(), 1024, ps, bindIndex++, true);
		bind(m.getQuestionDependencyList(), 1024, ps, bindIndex++, true);
		bind(m.getInstructions(), 1024, ps, bindIndex++, true);
		bind(m.getIncludeProjectId(), 1, ps, bindIndex++, true);
		bind(m.getProjectEdit(), 1, ps, bindIndex++, true);
		bind(m.getPublish(), 1, ps, bindIndex++, true);
		return bindIndex;
	}

	/**
	 * The list attributes live in the link tables, one row per id.
	 */
	protected void readLists(LegaForm m) {
		// Each list comes back from its link DAO as one CSV string built from the rows stored
		// under this form's id; seven lookups run per form.
		m.setGroupList(getDatabaseDaoFactory().getLegaFormGroupValueDao().getGroupIdAsCsv(m.getLegaFormId()));
		m.setDepartmentList(getDatabaseDaoFactory().getLegaFormDepartmentValueDao().getDepartmentIdAsCsv(m.getLegaFormId()));
		m.setTypeList(getDatabaseDaoFactory().getLegaFormTypeValueDao().getTypeIdAsCsv(m.getLegaFormId()));
		m.setStatusList(getDatabaseDaoFactory().getLegaFormStatusValueDao().getStatusIdAsCsv(m.getLegaFormId()));
		m.setRoleList(getDatabaseDaoFactory().getLegaFormRoleDao().getRoleIdAsCsv(m.getLegaFormId()));
		m.setQuestionList(getDatabaseDaoFactory().getLegaFormQuestionDao().getLegaQuestionIdAsCsv(m.getLegaFormId()));
		m.setCCIdList(getDatabaseDaoFactory().getLegaFormCustomCategoryDao().getCustomCategoryIdAsCsv(m.getLegaFormId()));
	}

	/**
	 * Every link DAO receives the form's id, so LegaFormId must already be set on m before this
	 * runs.
	 */
	protected void insertLists(LegaForm m) {
		getDatabaseDaoFactory().getLegaFormGroupValueDao().insertGroupIds(m.getLegaFormId(), m.getGroupList());
		getDatabaseDaoFactory().getLegaFormDepartmentValueDao().insertDepartmentIds(m.getLegaFormId(), m.getDepartmentList());
		getDatabaseDaoFactory().getLegaFormTypeValueDao().insertTypeIds(m.getLegaFormId(), m.getTypeList());
		getDatabaseDaoFactory().getLegaFormStatusValueDao().insertStatusIds(m.getLegaFormId(), m.getStatusList());
		getDatabaseDaoFactory().getLegaFormRoleDao().insertRoleIds(m.getLegaFormId(), m.getRoleList());
		getDatabaseDaoFactory().getLegaFormQuestionDao().insertLegaQuestionIds(m.getLegaFormId(), m.getQuestionList());
		getDatabaseDaoFactory().getLegaFormCustomCategoryDao().insertCustomCategoryIds(m.getLegaFormId(), m.getCCIdList());
	}

	protected void updateLists(LegaForm m) {
		getDatabaseDaoFactory().getLegaFormGroupValueDao().updateGroupIds(m.getLegaFormId(), m.getGroupList());
		getDatabaseDaoFactory().getLegaFormDepartmentValueDao().updateDepartmentIds(m.getLegaFormId(), m.getDepartmentList());
		getDatabaseDaoFactory().getLegaFormTypeValueDao().updateTypeIds(m.getLegaFormId(), m.getTypeList());
		getDatabaseDaoFactory().getLegaFormStatusValueDao().updateStatusIds(m.getLegaFormId(), m.getStatusList());
		getDatabaseDaoFactory().getLegaFormRoleDao().updateRoleIds(m.getLegaFormId(), m.getRoleList());
		getDatabaseDaoFactory().getLegaFormQuestionDao().updateLegaQuestionIds(m.getLegaFormId(), m.getQuestionList());
		getDatabaseDaoFactory().getLegaFormCustomCategoryDao().updateCustomCategoryIds(m.getLegaFormId(), m.getCCIdList());
	}

	protected void deleteLists(String LegaFormId) {
		// Removes the link rows by form id only; delete(String) calls this before the main row is
		// deleted.
		getDatabaseDaoFactory().getLegaFormGroupValueDao().deleteGroupIds(LegaFormId);
		getDatabaseDaoFactory().getLegaFormDepartmentValueDao().deleteDepartmentIds(LegaFormId);
		getDatabaseDaoFactory().getLegaFormTypeValueDao().deleteTypeIds(LegaFormId);
		getDatabaseDaoFactory().getLegaFormStatusValueDao().deleteStatusIds(LegaFormId);
		getDatabaseDaoFactory().getLegaFormRoleDao().deleteRoleIds(LegaFormId);
		getDatabaseDaoFactory().getLegaFormQuestionDao().deleteLegaQuestionIds(LegaFormId);
		getDatabaseDaoFactory().getLegaFormCustomCategoryDao().deleteCustomCategoryIds(LegaFormId);
	}

	public LegaForm findById(LegaForm m) {
		// Only the id of m is read; the result is a new object loaded from the database, not m
		// itself.
		return findById(m.getLegaFormId());
	}

	/**
	 * Returns null when no row has the id.
	 */
	public LegaForm findById(String LegaFormId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// The key filter follows the select and any NOLOCK hint, leaving exactly one placeholder.
		String sql = getSelectSql() + " WHERE C_" + getDBColumnName("LegaFormId") + " = ?";
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			bind(LegaFormId, 12, ps, 1);
			rs = ps.executeQuery();
			// Returning from inside try still runs the finally block, so the statement and
			// connection are closed on the not-found path too.
			if (!rs.next()) return null;
			LegaForm m = new LegaForm();
			readResult(m, rs);
			// The lists are read after readResult because readLists keys every lookup on the
			// LegaFormId that readResult just set.
			readLists(m);
			return m;
		} catch (Exception e) {
			// This also catches the DatabaseException that readResult throws, so a failed read
			// still sets the rollback flag.
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	protected void readResult(LegaForm m, ResultSet rs) {
		// A null result set leaves m untouched and raises nothing.
		if (rs == null) return;
		try {
			// JDBC columns start at 1, and the twenty reads below must follow the column order of
			// getSelectSql.
			int index = 1;
			m.LegaFormId = getDBProcessVar(rs.getString(index++));
			m.Name = getDBProcessVar(rs.getString(index++));
			m.RequiredList = getDBProcessVar(rs.getString(index++));
			m.RelationList = getDBProcessVar(rs.getString(index++));
			m.NumQuestions = getDBProcessVar(rs.getString(index++));
			m.RedLabel = getDBProcessVar(rs.getString(index++));
			m.RedValue = getDBProcessVar(rs.getString(index++));
			m.YellowLabel = getDBProcessVar(rs.getString(index++));
			m.YellowValue = getDBProcessVar(rs.getString(index++));
			m.GreenLabel = getDBProcessVar(rs.getString(index++));
			m.GreyLabel = getDBProcessVar(rs.getString(index++));
			m.ResponseOptions = getDBProcessVar(rs.getString(index++));
			m.Description = getDBProcessVar(rs.getString(index++));
			m.CCValueList = getDBProcessVar(rs.getString(index++));
			m.LayoutQuestionList = getDBProcessVar(rs.getString(index++));
			m.QuestionDependencyList = getDBProcessVar(rs.getString(index++));
			m.Instructions = getDBProcessVar(rs.getString(index++));
			m.IncludeProjectId = getDBProcessVar(rs.getString(index++));
			m.ProjectEdit = getDBProcessVar(rs.getString(index++));
			m.Publish = getDBProcessVar(rs.getString(index++));
		} catch (Exception e) {
			// No rollback flag is set here; the callers' own catch blocks set it when this
			// exception reaches them.
			throw new DatabaseException(e);
		}
	}

	public int insert(LegaForm m) {
		PreparedStatement ps = null;
		Connection conn = null;
		int rowsInserted = 0;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// The key takes placeholder 1, and bindValues fills the other nineteen columns from 2.
			bind(m.getLegaFormId(), 12, ps, 1, true);
			bindValues(m, ps, 2);
			rowsInserted = ps.executeUpdate();
			// Link rows are written only after executeUpdate returns, so a failed main insert
			// writes no link rows.
			insertLists(m);
		} catch (Exception e) {
			// The form and the error message go to standard output before the rollback flag is set
			// and the exception is rethrown.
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

	public int[] insert(LegaFormSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		int[] rowsInserted = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// One prepared statement is reused; each pass rebinds all twenty parameters before
			// addBatch, so no value carries over from the previous form.
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
				LegaForm m = (LegaForm) iter.next();
				bind(m.getLegaFormId(), 12, ps, 1, true);
				bindValues(m, ps, 2);
				ps.addBatch();
				// Each form's link rows are written inside the loop, before executeBatch sends any
				// of the main rows.
				insertLists(m);
			}
			// Holds the driver's per-statement update counts, one entry per batched form.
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
		// Runs through getJdbcTemplate rather than getConnection, so this method itself sets
		// neither QUERY_TIMEOUT nor the rollback flag, and the link tables are not touched.
		return getJdbcTemplate().update("UPDATE T_LegaForm " + updateClause, params);
	}

	public int update(LegaForm m) {
		PreparedStatement ps = null;
		Connection conn = null;
		int rowsUpdated = 0;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Values fill placeholders 1 to 19, and the returned 20 becomes the key's position in
			// the WHERE clause.
			int bindIndex = bindValues(m, ps, 1);
			bind(m.getLegaFormId(), 12, ps, bindIndex);
			rowsUpdated = ps.executeUpdate();
			// Runs whatever rowsUpdated is, including 0 when no row has the id.
			updateLists(m);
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
	protected void deleteDependencies(String LegaFormId) {
	}

	public void delete(String LegaFormId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Order is hook, then link tables, then the main row; the connection is opened only
			// after the first two finish.
			deleteDependencies(LegaFormId);
			deleteLists(LegaFormId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			bind(LegaFormId, 12, ps, 1);
			// The update count is ignored, so deleting an id with no row does not raise an error.
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	public void delete(LegaForm m) {
		delete(m.getLegaFormId());
	}

	public void delete(LegaFormSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			for (Iterator iter = set.getAllIter(); iter.hasNext();) {
				LegaForm m = (LegaForm) iter.next();
				// The hook and the link-table deletes run immediately for each form, while the
				// main rows are removed only when executeBatch runs.
				deleteDependencies(m.getLegaFormId());
				deleteLists(m.getLegaFormId());
				bind(m.getLegaFormId(), 12, ps, 1);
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
		// Only the main table is affected; link rows of the deleted forms are left to the caller.
		String sql = "DELETE FROM T_LegaForm " + whereClause;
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
			// Logs the SQL text without its parameters, and does so even when the delete failed.
			logger.debug(sql);
		}
	}

	private void bindParams(PreparedStatement ps, String[] params) throws Exception {
		if (params == null) return;
		// Placeholders are numbered from 1 and every value is bound as a string; with null params
		// nothing is bound, so the clause must then have no placeholders.
		for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
	}

	public LegaFormSet findAll() {
		// With no clause and no parameters the select has no filter and returns every row.
		return find(null, null);
	}

	/**
	 * Rows are keyed by id; the set's highest id follows the largest numeric id.
	 */
	public LegaFormSet find(String whereClause, String[] params) {
		LegaFormSet set = new LegaFormSet();
		for (LegaForm m : findList(whereClause, params)) {
			set.addLegaForm(m.getLegaFormId(), m);
			try {
				// For ids "7", "12" and "abc" the highest id becomes 12 if it started lower: "abc"
				// fails to parse and is skipped, and 12 replaces 7.
				long id = Long.parseLong(m.getLegaFormId());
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
	public List<LegaForm> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null clause leaves the bare select with a trailing space.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<LegaForm> result = new ArrayList<LegaForm>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			bindParams(ps, params);
			rs = ps.executeQuery();
			while (rs.next()) {
				LegaForm m = new LegaForm();
				readResult(m, rs);
				result.add(m);
			}
			// The link-table lookups start only after the result set has been fully read, adding
			// seven queries per form.
			for (LegaForm m : result) readLists(m);
			return result;
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// Elapsed time is in milliseconds; if the query failed, the count is the number of
			// rows read before the failure.
			logger.debug((whereClause == null ? "" : whereClause + " ") + "# results = " + result.size() + " took " + (System.currentTimeMillis() - before));
		}
	}

	/**
	 * Fills the caller's map keyed by id and returns the largest numeric id; ids that are not
	 * numbers are loaded but do not count toward it.
	 */
	public long load(Map<String, LegaForm> map, String whereClause, String[] params) {
		// Starting at 0 means ids "3", "15" and "x" give 15, while only non-numeric or negative
		// ids give 0.
		long highestId = 0;
		for (LegaForm m : findList(whereClause, params)) {
			// A duplicate id overwrites the map entry, so the last row with that id wins; entries
			// with other ids are kept.
			map.put(m.getLegaFormId(), m);
			try {
				highestId = Math.max(highestId, Long.parseLong(m.getLegaFormId()));
			} catch (NumberFormatException e) {
				// non-numeric ids do not count toward the highest id
			}
		}
		return highestId;
	}

}
