/*
 * Maps rows of the T_LegaIcon table to LegaIcon objects: the get*Sql builders produce the
 * statement text with column names from getDBColumnName, values are bound positionally, and
 * readResult copies a row back into a bean. Each public operation opens its own connection,
 * applies QUERY_TIMEOUT, and closes the result set, statement and connection in finally. A failure
 * marks DatabaseContext for rollback and is rethrown as DatabaseException. The find, findList and
 * load queries take a caller-written where clause and string parameters, and log the clause,
 * parameters, result count and elapsed milliseconds at debug level.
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

public abstract class BaseLegaIconDatabaseDao extends DatabaseDao implements LegaIconDbDao  {

	/**
	 * JDBC's setQueryTimeout reads this as seconds, so each statement here may run for up to 70
	 * seconds.
	 */
	private static int QUERY_TIMEOUT = 70;
	private static Logger logger = LoggerFactory.getLogger(BaseLegaIconDatabaseDao.class.getName());
	private BaseDatabaseDaoFactory databaseDaoFactory;

	/**
	 * @param databaseDaoFactory the databaseDaoFactory to set
	 **/
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	/**
	 * @return the databaseDaoFactory
	 **/
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

	/**
	 * Returns the sql prepended by the SELECT clause
	 * @return
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("SELECT ");
		// The columns are selected in the order IconId, ImageFile, Name, and readResult reads them
		// by position 1 to 3, so the two must change together.
		sb.append("T_LegaIcon." + "C_" + getDBColumnName("IconId"));
		sb.append(", " + "T_LegaIcon." + "C_" + getDBColumnName("ImageFile"));
		sb.append(", " + "T_LegaIcon." + "C_" + getDBColumnName("Name"));
		sb.append(" FROM T_LegaIcon ");

		// On SQL Server the NOLOCK table hint lets reads skip shared locks, so they can see
		// uncommitted rows. It must come before any WHERE clause that callers append after this
		// text.
		if (isMSSQL())
			sb.append(" WITH (NOLOCK) ");
		
		return sb.toString();
	}

	/**
	 * Returns the sql prepended by the INSERT clause
	 * @return
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder();
		
		// The placeholders follow the column order IconId, ImageFile, Name, and both insert
		// methods bind in that order.
		sb.append("INSERT INTO T_LegaIcon (");
		sb.append("C_" + getDBColumnName("IconId"));
		sb.append(", " + "C_" + getDBColumnName("ImageFile"));
		sb.append(", " + "C_" + getDBColumnName("Name"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
		sb.append(")");		
		return sb.toString();
	}
	
	/**
	 * Returns the UPDATE sql with a where clause on the icon id
	 * @return
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("UPDATE T_LegaIcon SET ");
		// The SET values come first and the id last, so update(LegaIcon) binds ImageFile and Name
		// before IconId.
		sb.append("C_" + getDBColumnName("ImageFile") + " = ?");
		sb.append(", " + "C_" + getDBColumnName("Name") + " = ?");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("IconId") + " = ?");

		return sb.toString();
	}

	/**
	 * Returns the DELETE sql with a where clause on the icon id
	 * @return
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("DELETE FROM T_LegaIcon ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("IconId") + " = ?");

		return sb.toString();
	}

	/**
	 * @see LegaIconDbDao#findById(LegaIcon)
	 **/
	@Override
	public LegaIcon findById(LegaIcon icon)  {
		// The lookup uses only the bean's id; its other fields are ignored.
		return findById(icon.getIconId());
	}

	/**
	 * @see LegaIconDbDao#findById(String)
	 **/
	@Override
	public LegaIcon findById(String IconId)  {

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// The WHERE clause is appended after the select text, so it follows the MSSQL hint when
		// that is present.
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_" + getDBColumnName("IconId") + " = ?");
		String sql = getSelectSql()  + " " + whereClause.toString();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			{
				int bindIndex = 1;
				bind(IconId, 12, ps, bindIndex++);
			}
			rs = ps.executeQuery();
			// No matching row gives null rather than an exception. When several rows match, only
			// the first is read.
			if (rs.next() == false) {
				return null;
			} else {
				LegaIcon icon = new LegaIcon();
				readResult(icon, rs);
				return icon;
			}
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
	 * Utility method used to extract the bean's fields from the result set.
	 */
	protected void readResult(LegaIcon icon, ResultSet rs) {
		// A null result set returns without error and leaves the bean unchanged.
		if (rs == null) {
			return;
		}

		try {
			int index = 1;

			// Every field passes through getDBProcessVar after it is read, the id included, so the
			// stored id is the processed value.
			icon.IconId = rs.getString(index++);
			icon.IconId = getDBProcessVar(icon.IconId);

			icon.ImageFile = rs.getString(index++);
			icon.ImageFile = getDBProcessVar(icon.ImageFile);

			icon.Name = rs.getString(index++);
			icon.Name = getDBProcessVar(icon.Name);

		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * @see LegaIconDbDao#insert(LegaIcon)
	 **/
	@Override
	public int insert(LegaIcon icon)  {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;

		try {
			conn = getConnection();			
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			{
				int bindIndex = 1;
				// Only the id is bound with a trailing true and the two text fields with false,
				// which matches how update binds them.
				bind(icon.getIconId(), 12, ps, bindIndex++, true);
				bind(icon.getImageFile(), 1024, ps, bindIndex++, false);
				bind(icon.getName(), 1024, ps, bindIndex++, false);
			}
			// Returns the driver's affected-row count for the one insert.
			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			System.out.println("can't insert " + icon + "\n" + e.getMessage() );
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
	 * @see LegaIconDbDao#insert(LegaIconSet)
	 **/
	@Override
	public int[] insert(LegaIconSet set)  {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;

		try {
			conn = getConnection();			
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// A single prepared statement is reused: each pass overwrites the three parameters and
			// then queues a copy with addBatch.
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				LegaIcon icon = (LegaIcon)iter.next();
				{
					int bindIndex = 1;
					bind(icon.getIconId(), 12, ps, bindIndex++, true);
					bind(icon.getImageFile(), 1024, ps, bindIndex++, false);
					bind(icon.getName(), 1024, ps, bindIndex++, false);
				}
				ps.addBatch();
			}
			// The returned array has one update count per queued icon, in iterator order.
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
	 * The caller's text is appended to "UPDATE T_LegaIcon ", so it must begin with its own SET
	 * clause and bring any WHERE. This call goes through the JDBC template and does not set the
	 * DatabaseContext rollback flag here.
	 */
	@Override
	public int update(String updateClause, String[] params)  {
		return getJdbcTemplate().update("UPDATE T_LegaIcon " + updateClause, params);
	}

	/**
	 * @see LegaIconDbDao#update(LegaIcon)
	 **/
	@Override
	public int update(LegaIcon icon)  {		
		// Returns 0 when no row has the icon's id, so callers can tell a missed update from an
		// applied one.
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		
		try {
			conn = getConnection();			
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			{
				int bindIndex = 1;
				bind(icon.getImageFile(), 1024, ps, bindIndex++, false);
				bind(icon.getName(), 1024, ps, bindIndex++, false);
				bind(icon.getIconId(), 12, ps, bindIndex++);
			}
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
	 * Delete any dependencies of LegaIcon data from other tables before deleting data
	 * @param IconId
	 */
	protected void deleteDependencies(String IconId) {
		// Does nothing here. Because delete calls this hook before removing the icon row, a
		// subclass can override it to clear dependent rows first.
		return;
	}

	/**
	 * @see LegaIconDbDao#delete(String)
	 **/
	@Override
	public void delete(String IconId)  {
		PreparedStatement ps = null;
		Connection conn = null;

		try {
			// This runs inside the try, so an exception from a dependency cleanup also sets the
			// rollback flag. It runs before the connection is taken.
			deleteDependencies(IconId);
			conn = getConnection();			
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			{
				int bindIndex = 1;
				bind(IconId, 12, ps, bindIndex++);
			}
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
	 * @see LegaIconDbDao#delete(LegaIcon)
	 **/
	@Override
	public void delete(LegaIcon icon)  {
		delete(icon.getIconId());
	}

	/**
	 * @see LegaIconDbDao#delete(LegaIconSet)
	 **/
	@Override
	public void delete(LegaIconSet set)  {
		PreparedStatement ps = null;
		Connection conn = null;

		try {
			conn = getConnection();			
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				LegaIcon icon = (LegaIcon)iter.next();
				// Dependencies are cleared for each icon while the batch is being built, so all of
				// them are removed before any icon row is deleted at executeBatch.
				deleteDependencies(icon.getIconId());
				{
					int bindIndex = 1;
					bind(icon.getIconId(), 12, ps, bindIndex++);
				}
				ps.addBatch();
			}
			// The per-row counts are discarded, so ids that match no row pass without notice.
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
	 * @see LegaIconDbDao#delete(String, String[])
	 **/
	@Override
	public void delete(String whereClause, String[] params)  {
		// The where clause is appended after "DELETE FROM T_LegaIcon ", so it must include the
		// WHERE keyword itself.
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM T_LegaIcon ");
		sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;

		try {
			conn = getConnection();			
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Every parameter is bound as a string at positions 1..n. With null params the
			// statement runs with no bindings.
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
			// The statement text is logged in finally, so it is also logged when the delete fails.
			logger.debug(sb.toString());
		}
	}

	public LegaIconSet findAll()  {
		// With no clause and no parameters the select has no WHERE, so every row is returned.
		return find(null, null);
	}

	public LegaIconSet find(String whereClause, String[] params)  {
		long before = System.currentTimeMillis();
		
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = getSelectSql()
		 + " " + (whereClause == null ? "" : whereClause);
		 LegaIconSet set = new LegaIconSet();
		 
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
				LegaIcon icon = new LegaIcon();
				readResult(icon, rs);
				// Rows are keyed by icon id, so under the set's own add rules a later row with the
				// same id may stand in for an earlier one.
				set.addLegaIcon(icon.getIconId(), icon);
				// non-numeric ids are skipped when tracking the highest id
				try {
					// Integer.parseInt rejects non-numeric ids and values outside int range, and
					// the empty catch skips them. For example, ids "3", "17" and "abc" raise the
					// set's highest ID to 17 if it was below that.
					highestId = Integer.parseInt(icon.getIconId());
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
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			// Builds a log line such as "WHERE … a,b # results = 2 took 15". The count comes from
			// the set's local map.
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
	}

	public List<LegaIcon> findList(String whereClause, String[] params)  {
		long before = System.currentTimeMillis();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql()
		+ " " + (whereClause == null ? "" : whereClause);
		List<LegaIcon> result = new ArrayList<LegaIcon>();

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
				LegaIcon icon = new LegaIcon();
				readResult(icon, rs);
				// Unlike find and load, rows are kept in result-set order with no keying, and no
				// highest id is tracked.
				result.add(icon);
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
	}

	/**
	 * Fills the caller's map in place and returns the highest numeric id among the rows read by
	 * this call. Entries already in the map do not count.
	 */
	public long load(Map<String, LegaIcon> map, String whereClause, String[] params)  {
		long before = System.currentTimeMillis();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql()
		+ " " + (whereClause == null ? "" : whereClause);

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
					LegaIcon icon = new LegaIcon();
					readResult(icon, rs);
					// A later row with the same id replaces the earlier entry in the map.
					map.put(icon.getIconId(), icon);
					try {
						// For example, ids "5", "12" and "x" return 12. If there are no rows, or
						// no id parses as an int, the result is 0.
						int highestId = Integer.parseInt(icon.getIconId());
						if (highestId > currentHighestId) 
							currentHighestId = highestId;
					} catch (NumberFormatException e) {
						// non-numeric ids do not count toward the highest id
					}
				}
				// The value is returned from inside the try, but the finally block still closes
				// resources and logs before the method exits.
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
					// The logged count is the map's total size, which includes entries that were
					// in it before this call.
					sb.append(" # results = " + map.size());
				}
				sb.append(" took " + (after - before));
				logger.debug(sb.toString());
			}
	}

}
