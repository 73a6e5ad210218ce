/*
 * Reads and writes T_Profile rows as Profile objects over plain JDBC. The four SQL builders fix
 * the column order, and every bind sequence and readResult must follow that same order. Methods
 * that prepare their own statement apply QUERY_TIMEOUT. On error they call
 * DatabaseContext.setRollback(TRUE) and rethrow a DatabaseException, closing the statement and
 * releasing the connection in finally. find, findList and load also log the where clause,
 * parameters, row count and elapsed milliseconds at debug level.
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
 * The JDBC DAO of the Profile table, T_Profile, one row per user keyed by UserId.
 */
public abstract class BaseProfileDatabaseDao extends DatabaseDao implements ProfileDbDao {

	/**
	 * Applied through setQueryTimeout, which JDBC reads as seconds, to every PreparedStatement
	 * built here; update(String, String[]) goes through JdbcTemplate and does not use it.
	 */
	private static int QUERY_TIMEOUT = 70;

	private static Logger logger = LoggerFactory
			.getLogger(BaseProfileDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;

	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	// Select statement
	protected String getSelectSql() {
		// Selects 30 columns, and readResult reads them by position. A column added or moved here
		// must be added or moved there at the same index.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_Profile.C_" + getDBColumnName("UserId"));
		sb.append(", T_Profile.C_" + getDBColumnName("UserName"));
		sb.append(", T_Profile.C_" + getDBColumnName("FirstName"));
		sb.append(", T_Profile.C_" + getDBColumnName("LastName"));
		sb.append(", T_Profile.C_" + getDBColumnName("MiddleInitial"));
		sb.append(", T_Profile.C_" + getDBColumnName("Title"));
		sb.append(", T_Profile.C_" + getDBColumnName("DepartmentName"));
		sb.append(", T_Profile.C_" + getDBColumnName("DepartmentId"));
		sb.append(", T_Profile.C_" + getDBColumnName("DepartmentCode"));
		sb.append(", T_Profile.C_" + getDBColumnName("Field1"));
		sb.append(", T_Profile.C_" + getDBColumnName("Field2"));
		sb.append(", T_Profile.C_" + getDBColumnName("Field3"));
		sb.append(", T_Profile.C_" + getDBColumnName("Field4"));
		sb.append(", T_Profile.C_" + getDBColumnName("EmailAddress"));
		sb.append(", T_Profile.C_" + getDBColumnName("Field5"));
		sb.append(", T_Profile.C_" + getDBColumnName("Field6"));
		sb.append(", T_Profile.C_" + getDBColumnName("Theme"));
		sb.append(", T_Profile.C_" + getDBColumnName("SkillClassId"));
		sb.append(", T_Profile.C_" + getDBColumnName("SkillClassPercentages"));
		sb.append(", T_Profile.C_" + getDBColumnName("CostCenterId"));
		sb.append(", T_Profile.C_" + getDBColumnName("HoursPerWeek"));
		sb.append(", T_Profile.C_" + getDBColumnName("CalendarId"));
		sb.append(", T_Profile.C_" + getDBColumnName("ManagerId"));
		sb.append(", T_Profile.C_" + getDBColumnName("LaborRate"));
		sb.append(", T_Profile.C_" + getDBColumnName("CurrencyLR"));
		sb.append(", T_Profile.C_" + getDBColumnName("ExternalId"));
		sb.append(", T_Profile.C_" + getDBColumnName("Locale"));
		sb.append(", T_Profile.C_" + getDBColumnName("CurrencyMode"));
		sb.append(", T_Profile.C_" + getDBColumnName("CurrencyCode"));
		sb.append(", T_Profile.C_" + getDBColumnName("SyncData"));

		sb.append(" FROM T_Profile ");

		// On SQL Server the NOLOCK hint lets this select read without taking shared locks,
		// uncommitted changes included. Because the hint follows the table name, any where clause
		// a caller passes is appended after it.
		if ( isMSSQL() )
			sb.append(" WITH (NOLOCK) ");

		return sb.toString();
	}

	// Insert statement
	protected String getInsertSql() {
		// Lists UserId first and then the other 29 columns in select order. insert(Profile) and
		// insert(ProfileSet) bind in exactly this order.
		StringBuilder sb = new StringBuilder("INSERT INTO T_Profile (");
		sb.append("C_" + getDBColumnName("UserId"));
		sb.append(", C_" + getDBColumnName("UserName"));
		sb.append(", C_" + getDBColumnName("FirstName"));
		sb.append(", C_" + getDBColumnName("LastName"));
		sb.append(", C_" + getDBColumnName("MiddleInitial"));
		sb.append(", C_" + getDBColumnName("Title"));
		sb.append(", C_" + getDBColumnName("DepartmentName"));
		sb.append(", C_" + getDBColumnName("DepartmentId"));
		sb.append(", C_" + getDBColumnName("DepartmentCode"));
		sb.append(", C_" + getDBColumnName("Field1"));
		sb.append(", C_" + getDBColumnName("Field2"));
		sb.append(", C_" + getDBColumnName("Field3"));
		sb.append(", C_" + getDBColumnName("Field4"));
		sb.append(", C_" + getDBColumnName("EmailAddress"));
		sb.append(", C_" + getDBColumnName("Field5"));
		sb.append(", C_" + getDBColumnName("Field6"));
		sb.append(", C_" + getDBColumnName("Theme"));
		sb.append(", C_" + getDBColumnName("SkillClassId"));
		sb.append(", C_" + getDBColumnName("SkillClassPercentages"));
		sb.append(", C_" + getDBColumnName("CostCenterId"));
		sb.append(", C_" + getDBColumnName("HoursPerWeek"));
		sb.append(", C_" + getDBColumnName("CalendarId"));
		sb.append(", C_" + getDBColumnName("ManagerId"));
		sb.append(", C_" + getDBColumnName("LaborRate"));
		sb.append(", C_" + getDBColumnName("CurrencyLR"));
		sb.append(", C_" + getDBColumnName("ExternalId"));
		sb.append(", C_" + getDBColumnName("Locale"));
		sb.append(", C_" + getDBColumnName("CurrencyMode"));
		sb.append(", C_" + getDBColumnName("CurrencyCode"));
		sb.append(", C_" + getDBColumnName("SyncData"));
		sb.append(") VALUES (");
		// One placeholder per listed column, 30 in all; the counts must stay equal when columns
		// change.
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
		sb.append(", ?");
		sb.append(")");

		return sb.toString();
	}

	// Update statement
	protected String getUpdateSql() {
		// Sets the 29 non-key columns and matches the row by UserId, so update(Profile) binds
		// UserId last, at index 30.
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE T_Profile SET ");
		sb.append("C_" + getDBColumnName("UserName") + " = ?");
		sb.append(", C_" + getDBColumnName("FirstName") + " = ?");
		sb.append(", C_" + getDBColumnName("LastName") + " = ?");
		sb.append(", C_" + getDBColumnName("MiddleInitial") + " = ?");
		sb.append(", C_" + getDBColumnName("Title") + " = ?");
		sb.append(", C_" + getDBColumnName("DepartmentName") + " = ?");
		sb.append(", C_" + getDBColumnName("DepartmentId") + " = ?");
		sb.append(", C_" + getDBColumnName("DepartmentCode") + " = ?");
		sb.append(", C_" + getDBColumnName("Field1") + " = ?");
		sb.append(", C_" + getDBColumnName("Field2") + " = ?");
		sb.append(", C_" + getDBColumnName("Field3") + " = ?");
		sb.append(", C_" + getDBColumnName("Field4") + " = ?");
		sb.append(", C_" + getDBColumnName("EmailAddress") + " = ?");
		sb.append(", C_" + getDBColumnName("Field5") + " = ?");
		sb.append(", C_" + getDBColumnName("Field6") + " = ?");
		sb.append(", C_" + getDBColumnName("Theme") + " = ?");
		sb.append(", C_" + getDBColumnName("SkillClassId") + " = ?");
		sb.append(", C_" + getDBColumnName("SkillClassPercentages") + " = ?");
		sb.append(", C_" + getDBColumnName("CostCenterId") + " = ?");
		sb.append(", C_" + getDBColumnName("HoursPerWeek") + " = ?");
		sb.append(", C_" + getDBColumnName("CalendarId") + " = ?");
		sb.append(", C_" + getDBColumnName("ManagerId") + " = ?");
		sb.append(", C_" + getDBColumnName("LaborRate") + " = ?");
		sb.append(", C_" + getDBColumnName("CurrencyLR") + " = ?");
		sb.append(", C_" + getDBColumnName("ExternalId") + " = ?");
		sb.append(", C_" + getDBColumnName("Locale") + " = ?");
		sb.append(", C_" + getDBColumnName("CurrencyMode") + " = ?");
		sb.append(", C_" + getDBColumnName("CurrencyCode") + " = ?");
		sb.append(", C_" + getDBColumnName("SyncData") + " = ?");

		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");

		return sb.toString();
	}

	// Delete statement
	protected String getDeleteSql() {
		// Removes one row by UserId; each caller binds just that single parameter.
		StringBuilder sb = new StringBuilder("DELETE FROM T_Profile ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");

		return sb.toString();
	}

	public Profile findById(Profile m) {
		return findById(m.getUserId());
	}

	/**
	 * Returns null when no row has this UserId. If several did, only the first row read would be
	 * returned. The key condition is appended after getSelectSql, and so after the NOLOCK hint on
	 * SQL Server.
	 */
	public Profile findById(String UserId) {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("UserId") + " = ?");
		String sql = getSelectSql() + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(UserId, 12, ps, bindIndex++);

			rs = ps.executeQuery();
			if (!rs.next())
				return null;

			Profile m = new Profile();
			readResult(m, rs);

			return m;

		} catch (Exception e) {
			// Any failure here, including one raised from readResult, marks rollback before being
			// rethrown as DatabaseException.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads the columns in the order of getSelectSql.
	 */
	protected void readResult(Profile m, ResultSet rs) {
		// A null result set leaves m unchanged. Otherwise each of the 30 columns is read by its
		// position in getSelectSql and passed through getDBProcessVar. The result is then stored
		// directly in the Profile field.
		if (rs == null)
			return;

		try {
			int index = 1;
			m.UserId = rs.getString(index++);
			m.UserId = getDBProcessVar(m.UserId);
			m.UserName = rs.getString(index++);
			m.UserName = getDBProcessVar(m.UserName);
			m.FirstName = rs.getString(index++);
			m.FirstName = getDBProcessVar(m.FirstName);
			m.LastName = rs.getString(index++);
			m.LastName = getDBProcessVar(m.LastName);
			m.MiddleInitial = rs.getString(index++);
			m.MiddleInitial = getDBProcessVar(m.MiddleInitial);
			m.Title = rs.getString(index++);
			m.Title = getDBProcessVar(m.Title);
			m.DepartmentName = rs.getString(index++);
			m.DepartmentName = getDBProcessVar(m.DepartmentName);
			m.DepartmentId = rs.getString(index++);
			m.DepartmentId = getDBProcessVar(m.DepartmentId);
			m.DepartmentCode = rs.getString(index++);
			m.DepartmentCode = getDBProcessVar(m.DepartmentCode);
			m.Field1 = rs.getString(index++);
			m.Field1 = getDBProcessVar(m.Field1);
			m.Field2 = rs.getString(index++);
			m.Field2 = getDBProcessVar(m.Field2);
			m.Field3 = rs.getString(index++);
			m.Field3 = getDBProcessVar(m.Field3);
			m.Field4 = rs.getString(index++);
			m.Field4 = getDBProcessVar(m.Field4);
			m.EmailAddress = rs.getString(index++);
			m.EmailAddress = getDBProcessVar(m.EmailAddress);
			m.Field5 = rs.getString(index++);
			m.Field5 = getDBProcessVar(m.Field5);
			m.Field6 = rs.getString(index++);
			m.Field6 = getDBProcessVar(m.Field6);
			m.Theme = rs.getString(index++);
			m.Theme = getDBProcessVar(m.Theme);
			m.SkillClassId = rs.getString(index++);
			m.SkillClassId = getDBProcessVar(m.SkillClassId);
			m.SkillClassPercentages = rs.getString(index++);
			m.SkillClassPercentages = getDBProcessVar(m.SkillClassPercentages);
			m.CostCenterId = rs.getString(index++);
			m.CostCenterId = getDBProcessVar(m.CostCenterId);
			m.HoursPerWeek = rs.getString(index++);
			m.HoursPerWeek = getDBProcessVar(m.HoursPerWeek);
			m.CalendarId = rs.getString(index++);
			m.CalendarId = getDBProcessVar(m.CalendarId);
			m.ManagerId = rs.getString(index++);
			m.ManagerId = getDBProcessVar(m.ManagerId);
			m.LaborRate = rs.getString(index++);
			m.LaborRate = getDBProcessVar(m.LaborRate);
			m.CurrencyLR = rs.getString(index++);
			m.CurrencyLR = getDBProcessVar(m.CurrencyLR);
			m.ExternalId = rs.getString(index++);
			m.ExternalId = getDBProcessVar(m.ExternalId);
			m.Locale = rs.getString(index++);
			m.Locale = getDBProcessVar(m.Locale);
			m.CurrencyMode = rs.getString(index++);
			m.CurrencyMode = getDBProcessVar(m.CurrencyMode);
			m.CurrencyCode = rs.getString(index++);
			m.CurrencyCode = getDBProcessVar(m.CurrencyCode);
			m.SyncData = rs.getString(index++);
			m.SyncData = getDBProcessVar(m.SyncData);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns the count from executeUpdate. On failure it prints the profile and the error message
	 * to standard output, marks rollback and rethrows.
	 */
	public int insert(Profile m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			// Bind order must match getInsertSql: UserId first, then the remaining columns in
			// select order.
			bind(m.getUserId(), 12, ps, bindIndex++, true);
			bind(m.getUserName(), 250, ps, bindIndex++, true);
			bind(m.getFirstName(), 250, ps, bindIndex++, true);
			bind(m.getLastName(), 250, ps, bindIndex++, true);
			bind(m.getMiddleInitial(), 64, ps, bindIndex++, true);
			bind(m.getTitle(), 250, ps, bindIndex++, true);
			bind(m.getDepartmentName(), 64, ps, bindIndex++, true);
			bind(m.getDepartmentId(), 12, ps, bindIndex++, true);
			bind(m.getDepartmentCode(), 64, ps, bindIndex++, true);
			bind(m.getField1(), 1024, ps, bindIndex++, true);
			bind(m.getField2(), 1024, ps, bindIndex++, true);
			bind(m.getField3(), 1024, ps, bindIndex++, true);
			bind(m.getField4(), 1024, ps, bindIndex++, true);
			bind(m.getEmailAddress(), 64, ps, bindIndex++, true);
			bind(m.getField5(), 1024, ps, bindIndex++, true);
			bind(m.getField6(), 1024, ps, bindIndex++, true);
			bind(m.getTheme(), 64, ps, bindIndex++, true);
			bind(m.getSkillClassId(), 250, ps, bindIndex++, true);
			bind(m.getSkillClassPercentages(), 250, ps, bindIndex++, true);
			bind(m.getCostCenterId(), 40, ps, bindIndex++, true);
			bind(m.getHoursPerWeek(), 12, ps, bindIndex++, true);
			bind(m.getCalendarId(), 12, ps, bindIndex++, true);
			bind(m.getManagerId(), 12, ps, bindIndex++, true);
			bind(m.getLaborRate(), 12, ps, bindIndex++, true);
			bind(m.getCurrencyLR(), 12, ps, bindIndex++, true);
			bind(m.getExternalId(), 24, ps, bindIndex++, true);
			bind(m.getLocale(), 8, ps, bindIndex++, true);
			bind(m.getCurrencyMode(), 8, ps, bindIndex++, true);
			bind(m.getCurrencyCode(), 8, ps, bindIndex++, true);
			bind(m.getSyncData(), 1024, ps, bindIndex++, true);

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
	 * Binds every profile of the set onto one statement as a batch and runs it once. The returned
	 * array holds one update count per batched profile in iteration order, so it is empty when the
	 * set is.
	 */
	public int[] insert(ProfileSet set) {
		PreparedStatement ps = null;
		int rowsInserted[] = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator<Profile> iter = set.getAllIter();
			while (iter.hasNext()) {
				Profile m = iter.next();
				int bindIndex = 1;
				bind(m.getUserId(), 12, ps, bindIndex++, true);
				bind(m.getUserName(), 250, ps, bindIndex++, true);
				bind(m.getFirstName(), 250, ps, bindIndex++, true);
				bind(m.getLastName(), 250, ps, bindIndex++, true);
				bind(m.getMiddleInitial(), 64, ps, bindIndex++, true);
				bind(m.getTitle(), 250, ps, bindIndex++, true);
				bind(m.getDepartmentName(), 64, ps, bindIndex++, true);
				bind(m.getDepartmentId(), 12, ps, bindIndex++, true);
				bind(m.getDepartmentCode(), 64, ps, bindIndex++, true);
				bind(m.getField1(), 1024, ps, bindIndex++, true);
				bind(m.getField2(), 1024, ps, bindIndex++, true);
				bind(m.getField3(), 1024, ps, bindIndex++, true);
				bind(m.getField4(), 1024, ps, bindIndex++, true);
				bind(m.getEmailAddress(), 64, ps, bindIndex++, true);
				bind(m.getField5(), 1024, ps, bindIndex++, true);
				bind(m.getField6(), 1024, ps, bindIndex++, true);
				bind(m.getTheme(), 64, ps, bindIndex++, true);
				bind(m.getSkillClassId(), 250, ps, bindIndex++, true);
				bind(m.getSkillClassPercentages(), 250, ps, bindIndex++, true);
				bind(m.getCostCenterId(), 40, ps, bindIndex++, true);
				bind(m.getHoursPerWeek(), 12, ps, bindIndex++, true);
				bind(m.getCalendarId(), 12, ps, bindIndex++, true);
				bind(m.getManagerId(), 12, ps, bindIndex++, true);
				bind(m.getLaborRate(), 12, ps, bindIndex++, true);
				bind(m.getCurrencyLR(), 12, ps, bindIndex++, true);
				bind(m.getExternalId(), 24, ps, bindIndex++, true);
				bind(m.getLocale(), 8, ps, bindIndex++, true);
				bind(m.getCurrencyMode(), 8, ps, bindIndex++, true);
				bind(m.getCurrencyCode(), 8, ps, bindIndex++, true);
				bind(m.getSyncData(), 1024, ps, bindIndex++, true);

				// addBatch records the current parameter values, so the next loop pass can rebind
				// the same indexes.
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

	/**
	 * updateClause follows "UPDATE T_Profile " directly, so it must start with SET.
	 */
	public int update(String updateClause, String[] params) {
		// Runs through JdbcTemplate rather than the manual connection code. Errors therefore
		// surface as Spring DataAccessException, and neither the rollback flag nor QUERY_TIMEOUT
		// is applied. The params must match the placeholders in updateClause one for one, for
		// example two params for "SET C_a = ? WHERE C_b = ?".
		return getJdbcTemplate().update("UPDATE T_Profile "
				+ updateClause, params);
	}

	/**
	 * Returns the number of rows whose UserId matched, or 0 when the profile is not stored; it
	 * only updates and never inserts.
	 */
	public int update(Profile m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(m.getUserName(), 250, ps, bindIndex++, true);
			bind(m.getFirstName(), 250, ps, bindIndex++, true);
			bind(m.getLastName(), 250, ps, bindIndex++, true);
			bind(m.getMiddleInitial(), 64, ps, bindIndex++, true);
			bind(m.getTitle(), 250, ps, bindIndex++, true);
			bind(m.getDepartmentName(), 64, ps, bindIndex++, true);
			bind(m.getDepartmentId(), 12, ps, bindIndex++, true);
			bind(m.getDepartmentCode(), 64, ps, bindIndex++, true);
			bind(m.getField1(), 1024, ps, bindIndex++, true);
			bind(m.getField2(), 1024, ps, bindIndex++, true);
			bind(m.getField3(), 1024, ps, bindIndex++, true);
			bind(m.getField4(), 1024, ps, bindIndex++, true);
			bind(m.getEmailAddress(), 64, ps, bindIndex++, true);
			bind(m.getField5(), 1024, ps, bindIndex++, true);
			bind(m.getField6(), 1024, ps, bindIndex++, true);
			bind(m.getTheme(), 64, ps, bindIndex++, true);
			bind(m.getSkillClassId(), 250, ps, bindIndex++, true);
			bind(m.getSkillClassPercentages(), 250, ps, bindIndex++, true);
			bind(m.getCostCenterId(), 40, ps, bindIndex++, true);
			bind(m.getHoursPerWeek(), 12, ps, bindIndex++, true);
			bind(m.getCalendarId(), 12, ps, bindIndex++, true);
			bind(m.getManagerId(), 12, ps, bindIndex++, true);
			bind(m.getLaborRate(), 12, ps, bindIndex++, true);
			bind(m.getCurrencyLR(), 12, ps, bindIndex++, true);
			bind(m.getExternalId(), 24, ps, bindIndex++, true);
			bind(m.getLocale(), 8, ps, bindIndex++, true);
			bind(m.getCurrencyMode(), 8, ps, bindIndex++, true);
			bind(m.getCurrencyCode(), 8, ps, bindIndex++, true);
			bind(m.getSyncData(), 1024, ps, bindIndex++, true);

			// The key binds last because it fills the WHERE placeholder that follows the 29 SET
			// placeholders.
			bind(m.getUserId(), 12, ps, bindIndex++);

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
	 * Empty hook run before a profile row is deleted, by both delete(String) and
	 * delete(ProfileSet). A subclass can override it to remove rows that refer to the user first.
	 * delete(Profile) reaches it through delete(String), but delete(String, String[]) does not
	 * call it.
	 */
	protected void deleteDependencies(String UserId) {
	}

	public void delete(String UserId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Runs inside the try, so a failure while removing dependencies also marks rollback
			// and prevents the row delete.
			deleteDependencies(UserId);

			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(UserId, 12, ps, bindIndex++);
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	public void delete(Profile m) {
		delete(m.getUserId());
	}

	public void delete(ProfileSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			Iterator<Profile> iter = set.getAllIter();
			while (iter.hasNext()) {
				Profile m = iter.next();
				// Dependencies of each profile are removed while the batch is built, so all of
				// them go before executeBatch deletes any profile row.
				deleteDependencies(m.getUserId());

				int bindIndex = 1;
				bind(m.getUserId(), 12, ps, bindIndex++);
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
	 * whereClause follows "DELETE FROM T_Profile " unchanged.
	 */
	public void delete(String whereClause, String[] params) {

		// whereClause is inserted verbatim, and each param is bound as a string in order, so the
		// clause needs exactly params.length placeholders. A null whereClause is appended as the
		// text null. The statement text is logged in finally, whether or not it ran.
		StringBuilder sb = new StringBuilder("DELETE FROM T_Profile ");
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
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

	public ProfileSet findAll() {
		// Null where clause and params select every row with nothing bound.
		return find(null, null);
	}

	/**
	 * Besides collecting the rows keyed by UserId, this tracks the largest numeric UserId in the
	 * set's highest id. For ids 5, 12 and abc, 12 is kept, and abc is skipped because parseLong
	 * fails.
	 */
	public ProfileSet find(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		ProfileSet set = new ProfileSet();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			rs = ps.executeQuery();

			while (rs.next()) {
				Profile m = new Profile();
				readResult(m, rs);
				set.addProfile(m.getUserId(), m);
				try {
					long id = Long.parseLong(m.getUserId());
					if (id > set.getHighestID())
						set.setHighestID(id);
				} catch (Exception e) {
					// non-numeric ids do not count
				}
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);

			// The log line is built in finally, so it is written after a failure too. For a clause
			// with params 7 and 9 returning one row in 3 ms, it ends in "7,9 # results = 1 took
			// 3".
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
			sb.append(" # results = " + set.getLocalHashMap().size());
			sb.append(" took " + (after - before));

			logger.debug(sb.toString());
		}
		return set;
	}

	/**
	 * Like find, but keeps every row in result-set order in a list, rows with a repeated UserId
	 * included, and tracks no highest id.
	 */
	public List<Profile> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<Profile> result = new ArrayList<Profile>();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			rs = ps.executeQuery();

			while (rs.next()) {
				Profile m = new Profile();
				readResult(m, rs);
				result.add(m);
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
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					if (i > 0)
						sb.append(",");
					sb.append(params[i]);
				}
			sb.append(" # results = " + result.size());
			sb.append(" took " + (after - before));

			logger.debug(sb.toString());
		}
		return result;
	}

	/**
	 * Puts the rows into the caller's map keyed by UserId, replacing any entry with the same key.
	 * It returns the largest numeric UserId read, starting from 0, so ids -3 and abc give 0.
	 * Entries already in the map are kept and count toward the logged result size.
	 */
	public long load(Map<String, Profile> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null)
				for (int i = 0; i < params.length; i++) {
					ps.setString(i + 1, params[i]);
				}
			rs = ps.executeQuery();

			long highestId = 0;
			while (rs.next()) {
				Profile m = new Profile();
				readResult(m, rs);
				map.put(m.getUserId(), m);

				try {
					long id = Long.parseLong(m.getUserId());
					if (id > highestId)
						highestId = id;
				} catch (NumberFormatException e) {
					// non-numeric ids do not count
				}
			}
			return highestId;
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
			sb.append(" # results = " + map.size());
			sb.append(" took " + (after - before));

			logger.debug(sb.toString());
		}
	}
}
