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
 *	Class: BaseLegaFilterAxesDatabaseDao - ORM DAO for the table T_LegaFilterAxes.
 */
public abstract class BaseLegaFilterAxesDatabaseDao extends DatabaseDao implements LegaFilterAxesDbDao
{
	// timeout in seconds
	private static int QUERY_TIMEOUT = 70;	

	/** 
	 * Logger class. 
	 */
	private static Logger logger = LoggerFactory.getLogger(BaseLegaFilterAxesDatabaseDao.class
		.getName());

	// local references
	private BaseDatabaseDaoFactory databaseDaoFactory;

	/**
	 * Spring IoC setter method
	 *
	 * @param databaseDaoFactory the new DatabaseDaoFactory
	 */
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		// This setter is called by Spring. The factory is kept for getDatabaseDaoFactory.
		this.databaseDaoFactory = databaseDaoFactory;
	}

	/**
	 * Gets the DatabaseDaoFactory used.
	 *
	 * @return the DatabaseDaoFactory
	 */
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}


	// Insert, Find, Delete Methods

	/**
	 * SQL used to execute find() method.
	 * The DB columns are optionally escaped in the returned SQL string.
	 *
	 * @return SQL used to execute findAll() method.
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");

		// readResult reads columns by position, starting at 1, so this column order must stay the
		// same as the read order there. Adding or reordering a column means changing both places
		// together.
		sb.append("T_LegaFilterAxes.C_" + getDBColumnName("UserId"));
		sb.append(", T_LegaFilterAxes.C_" + getDBColumnName("LastViewId"));
		sb.append(", T_LegaFilterAxes.C_" + getDBColumnName("BenefitAxis"));
		sb.append(", T_LegaFilterAxes.C_" + getDBColumnName("InvestmentAxis"));
		sb.append(", T_LegaFilterAxes.C_" + getDBColumnName("SizeAxis"));
		sb.append(", T_LegaFilterAxes.C_" + getDBColumnName("FocusAxis"));
		sb.append(", T_LegaFilterAxes.C_" + getDBColumnName("BreakdownAxis"));
		sb.append(", T_LegaFilterAxes.C_" + getDBColumnName("IconColor"));
		sb.append(", T_LegaFilterAxes.C_" + getDBColumnName("ImpactAxis"));
		sb.append(", T_LegaFilterAxes.C_" + getDBColumnName("TimeAxis"));
		sb.append(", T_LegaFilterAxes.C_" + getDBColumnName("ReportOptions"));
		sb.append(" FROM T_LegaFilterAxes ");

		// The NOLOCK table hint is valid only on SQL Server, so it is added only when isMSSQL() is
		// true. It goes after FROM and before any WHERE clause that callers append.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}

		return sb.toString();
	}

	/**
	 * SQL used to execute insert() method.
	 *
	 * @return SQL used to execute insert() method.
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaFilterAxes (");

		// The column order here fixes the placeholder order, which the bind calls in both insert
		// methods follow. Eleven columns need exactly eleven placeholders below.
		sb.append("C_" + getDBColumnName("UserId"));
		sb.append(", C_" + getDBColumnName("LastViewId"));
		sb.append(", C_" + getDBColumnName("BenefitAxis"));
		sb.append(", C_" + getDBColumnName("InvestmentAxis"));
		sb.append(", C_" + getDBColumnName("SizeAxis"));
		sb.append(", C_" + getDBColumnName("FocusAxis"));
		sb.append(", C_" + getDBColumnName("BreakdownAxis"));
		sb.append(", C_" + getDBColumnName("IconColor"));
		sb.append(", C_" + getDBColumnName("ImpactAxis"));
		sb.append(", C_" + getDBColumnName("TimeAxis"));
		sb.append(", C_" + getDBColumnName("ReportOptions"));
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
		sb.append(")");

		return sb.toString();
	}

	/**
	 * SQL used to execute update() method.
	 *
	 * @return SQL used to execute update() method.
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_LegaFilterAxes SET ");

		// UserId is left out of the SET list and used only as the WHERE key, so
		// update(LegaFilterAxes) never changes a row's key. The placeholder order here must match
		// the bind order in update(LegaFilterAxes).
		sb.append("C_" + getDBColumnName("LastViewId") + " = ?");
		sb.append(", C_" + getDBColumnName("BenefitAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("InvestmentAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("SizeAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("FocusAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("BreakdownAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("IconColor") + " = ?");
		sb.append(", C_" + getDBColumnName("ImpactAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("TimeAxis") + " = ?");
		sb.append(", C_" + getDBColumnName("ReportOptions") + " = ?");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");

		return sb.toString();
	}

	/**
	 * SQL used to execute delete(LegaFilterAxes) method.
	 *
	 * @return SQL used to execute delete(LegaFilterAxes) method.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFilterAxes ");

		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("UserId") + " = ?");

		return sb.toString();
	}

	/**
	 * Finds LegaFilterAxes instance by parameter object based on Primary Key
	 *
	 * @param legafilteraxes com.melvario.itimpact.data.LegaFilterAxes whose UserId is looked up
	 * @return com.melvario.itimpact.data.LegaFilterAxes instance or null 
	 */
	@Override
	public LegaFilterAxes findById(final LegaFilterAxes legafilteraxes) {
		// Only the UserId of the argument is used; all its other fields are ignored.
		return findById(legafilteraxes.getUserId());
	}

	/**
	 * Finds LegaFilterAxes instance by parameterized primary key.
	 *
	 * @param UserId The primary key.
	 * @return LegaFilterAxes based on this primary key, or null if not found.
	 */
	@Override
	public LegaFilterAxes findById(final String UserId) {
		LegaFilterAxes legafilteraxes = null;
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
	
			// Only the first row is read. The key is expected to be unique, and any further rows
			// are ignored.
			if (rs.next()) {
				legafilteraxes = new LegaFilterAxes();
				readResult(legafilteraxes, rs);
			}
			return legafilteraxes;
		} catch (Exception e) {
			// The rollback flag is set on DatabaseContext before rethrowing, so the surrounding
			// transaction is marked for rollback. A miss does not set the flag; it simply returns
			// null.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Reads the result set into the object.
	 *
	 * @param	legafilteraxes the object to fill
	 * @param	rs ResultSet on which to operate. Current context is on the row
	 *		to operate upon.
	 */
	protected void readResult(LegaFilterAxes legafilteraxes, ResultSet rs) {
		// A null ResultSet leaves the target object unchanged.
		if (rs == null) {
			return;
		}

		try {
			int index = 1;
			// Each value is read by position and then passed through getDBProcessVar before it is
			// stored. The index advances once per column, so it ends at 12 after the eleven reads.
			legafilteraxes.UserId = rs.getString(index++);
			legafilteraxes.UserId = getDBProcessVar(legafilteraxes.UserId);
			legafilteraxes.LastViewId = rs.getString(index++);
			legafilteraxes.LastViewId = getDBProcessVar(legafilteraxes.LastViewId);
			legafilteraxes.BenefitAxis = rs.getString(index++);
			legafilteraxes.BenefitAxis = getDBProcessVar(legafilteraxes.BenefitAxis);
			legafilteraxes.InvestmentAxis = rs.getString(index++);
			legafilteraxes.InvestmentAxis = getDBProcessVar(legafilteraxes.InvestmentAxis);
			legafilteraxes.SizeAxis = rs.getString(index++);
			legafilteraxes.SizeAxis = getDBProcessVar(legafilteraxes.SizeAxis);
			legafilteraxes.FocusAxis = rs.getString(index++);
			legafilteraxes.FocusAxis = getDBProcessVar(legafilteraxes.FocusAxis);
			legafilteraxes.BreakdownAxis = rs.getString(index++);
			legafilteraxes.BreakdownAxis = getDBProcessVar(legafilteraxes.BreakdownAxis);
			legafilteraxes.IconColor = rs.getString(index++);
			legafilteraxes.IconColor = getDBProcessVar(legafilteraxes.IconColor);
			legafilteraxes.ImpactAxis = rs.getString(index++);
			legafilteraxes.ImpactAxis = getDBProcessVar(legafilteraxes.ImpactAxis);
			legafilteraxes.TimeAxis = rs.getString(index++);
			legafilteraxes.TimeAxis = getDBProcessVar(legafilteraxes.TimeAxis);
			legafilteraxes.ReportOptions = rs.getString(index++);
			legafilteraxes.ReportOptions = getDBProcessVar(legafilteraxes.ReportOptions);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Insert the object into the database.
	 *
	 * @param legafilteraxes com.melvario.itimpact.data.LegaFilterAxes instance which will be inserted into the database.
	 * @return The number of rows affected
	 */
	@Override
	public int insert(final LegaFilterAxes legafilteraxes) {
		int result = 0;
		PreparedStatement ps = null;
		Connection conn = null;
	
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// The key is bound through bindFk while every other column uses bind; the insert
			// methods are the only place that do this. The trailing true passed with each other
			// column is an argument that the key binds do not get.
			bindFk(legafilteraxes.getUserId(), 12, ps, bindIndex++);
			bind(legafilteraxes.getLastViewId(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getBenefitAxis(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getInvestmentAxis(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getSizeAxis(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getFocusAxis(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getBreakdownAxis(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getIconColor(), 30, ps, bindIndex++, true);
			bind(legafilteraxes.getImpactAxis(), 30, ps, bindIndex++, true);
			bind(legafilteraxes.getTimeAxis(), 30, ps, bindIndex++, true);
			bind(legafilteraxes.getReportOptions(), 255, ps, bindIndex++, true);
			result = ps.executeUpdate();
		} catch (Exception e) {
            // The failing object and message are printed before rethrowing, so the cause shows up
            // even if the caller swallows the DatabaseException.
            System.out.println("can't insert " + legafilteraxes + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}

		return result;
	}

	/**
	 * Insert the set of object into the database.
	 *
	 * @param legafilteraxesset com.melvario.itimpact.data.LegaFilterAxes set which will be inserted into the database.
	 * @return The number of rows affected for each record inserted
	 */
	@Override
	public int[] insert(final LegaFilterAxesSet legafilteraxesset) {
		int[] results = null;
		PreparedStatement ps = null;
		Connection conn = null;
	
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
    		// All rows share one prepared statement. Each pass rebinds every placeholder from
    		// index 1 before addBatch. The result array has one entry per row, in the set's
    		// iteration order.
    		Iterator iter = legafilteraxesset.getAllIter();

    		while (iter.hasNext()) {
    			LegaFilterAxes legafilteraxes = (LegaFilterAxes)iter.next();
    			int bindIndex = 1;
    			bindFk(legafilteraxes.getUserId(), 12, ps, bindIndex++);
    			bind(legafilteraxes.getLastViewId(), 40, ps, bindIndex++, true);
    			bind(legafilteraxes.getBenefitAxis(), 40, ps, bindIndex++, true);
    			bind(legafilteraxes.getInvestmentAxis(), 40, ps, bindIndex++, true);
    			bind(legafilteraxes.getSizeAxis(), 40, ps, bindIndex++, true);
    			bind(legafilteraxes.getFocusAxis(), 40, ps, bindIndex++, true);
    			bind(legafilteraxes.getBreakdownAxis(), 40, ps, bindIndex++, true);
    			bind(legafilteraxes.getIconColor(), 30, ps, bindIndex++, true);
    			bind(legafilteraxes.getImpactAxis(), 30, ps, bindIndex++, true);
    			bind(legafilteraxes.getTimeAxis(), 30, ps, bindIndex++, true);
    			bind(legafilteraxes.getReportOptions(), 255, ps, bindIndex++, true);
    				
    			ps.addBatch();
		    }

    		// If the set is empty, the batch is empty and the returned array has no entries.
    		results = ps.executeBatch();
		} catch (Exception e) {
            System.out.println("can't insert " + legafilteraxesset);
            DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	
		return results;
	}
	
	/**
	 * Create a JDBC update operation with the given SQL statement.
	 *
	 * @param updateClause com.melvario.itimpact.data.LegaFilterAxes update clause following the table name
	 * @param updateValueList com.melvario.itimpact.data.LegaFilterAxes update value list to associate with the bindStrings
	 * @return The number of rows affected
	 */
	@Override
	public int update(final String updateClause, final String[] updateValueList) {
		// Unlike the other methods, this one runs through the JdbcTemplate and does not set a
		// query timeout or the rollback flag here. The clause must begin with SET.
		return getJdbcTemplate().update("UPDATE T_LegaFilterAxes " +
				updateClause, updateValueList);
	}

	/**
	 * Update the com.melvario.itimpact.data.LegaFilterAxes instance in the database.
	 *
	 * @param legafilteraxes com.melvario.itimpact.data.LegaFilterAxes instance which will be updated in the database.
	 * @return The number of rows affected
	 */
	@Override
	public int update(final LegaFilterAxes legafilteraxes) {
		int result = 0;
		PreparedStatement ps = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);

			int bindIndex = 1;
			bind(legafilteraxes.getLastViewId(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getBenefitAxis(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getInvestmentAxis(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getSizeAxis(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getFocusAxis(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getBreakdownAxis(), 40, ps, bindIndex++, true);
			bind(legafilteraxes.getIconColor(), 30, ps, bindIndex++, true);
			bind(legafilteraxes.getImpactAxis(), 30, ps, bindIndex++, true);
			bind(legafilteraxes.getTimeAxis(), 30, ps, bindIndex++, true);
			bind(legafilteraxes.getReportOptions(), 255, ps, bindIndex++, true);
			// UserId is bound last because the update SQL lists the ten SET columns first and puts
			// the UserId placeholder in the WHERE clause; moving this bind would shift every value
			// into the wrong column.
			bind(legafilteraxes.getUserId(), 12, ps, bindIndex++);

			result = ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}

		return result;
	}


	/**
	 * Optional method where subclasses can remove foreign key dependencies
	 * explicitly. This method is called before the primary delete.
	 *
	 * @param UserId the primary key of the row about to be deleted
	 */
	protected void deleteDependencies(String UserId) {
		// no-op by default
	}

	/**
	 * Delete the com.melvario.itimpact.data.LegaFilterAxes instance with the given key from the database.
	 *
	 * @param UserId the primary key of the instance which will be deleted from the database.
	 */
	@Override
	public void delete(final String UserId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Dependencies are removed before the statement is prepared and before the main row is
			// deleted. If they throw, the main row is not touched and the rollback flag is set.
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

	/**
	 * Delete the com.melvario.itimpact.data.LegaFilterAxes instance from the database.
	 *
	 * @param legafilteraxes com.melvario.itimpact.data.LegaFilterAxes instance which will be deleted from the database.
	 */
	@Override
	public void delete(final LegaFilterAxes legafilteraxes) {
		// Deletes by key only, so the other field values of the argument play no part.
		delete(legafilteraxes.getUserId());
	}

	/**
	 * Delete the set of com.melvario.itimpact.data.LegaFilterAxes instances from the database.
	 *
	 * @param legafilteraxesset com.melvario.itimpact.data.LegaFilterAxes instances which will be deleted from the database.
	 */
	@Override
	public void delete(final LegaFilterAxesSet legafilteraxesset) {
		PreparedStatement ps = null;
		Connection conn = null;
	
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = legafilteraxesset.getAllIter();

    		while (iter.hasNext()) {
    			LegaFilterAxes legafilteraxes = (LegaFilterAxes)iter.next();
    			//delete any dependencies that users can add. default is no-op...
    			deleteDependencies(legafilteraxes.getUserId());
    			// now commence with base
    			int bindIndex = 1;
				bind(legafilteraxes.getUserId(), 12, ps, bindIndex++);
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
	 * Delete list of com.melvario.itimpact.data.LegaFilterAxes instances from the database.
	 *
	 * @param whereClause com.melvario.itimpact.data.LegaFilterAxes custom where clause. it must, however, continue with '?' as the binding char.
	 * @param bindStrings com.melvario.itimpact.data.LegaFilterAxes bind strings to associate with the whereClause
	 */
	@Override
	public void delete(final String whereClause, final String[] bindStrings) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFilterAxes ");
		// The where clause is appended as raw SQL text, so it must start with WHERE or be empty.
		// An empty clause deletes every row in the table.
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Every bind value is set as a string at positions 1..n, in array order. The where
			// clause must therefore hold exactly as many '?' markers as there are entries. A null
			// array binds nothing.
			if (bindStrings != null) {
				for (int i = 0; i < bindStrings.length; i++) {
					ps.setString(i + 1, bindStrings[i]);
				}
			}
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			// The SQL is logged in finally, so it is written whether or not the delete succeeded.
			logger.debug(sb.toString());
		}
	}

	/**
	 * Finds all instances of <code>com.melvario.itimpact.data.LegaFilterAxes</code>
	 */
	public LegaFilterAxesSet findAll() {
		// Passing null for both arguments runs the select with no WHERE clause and no bind values.
		return find(null, null);
	}

	/**
	 * Finds LegaFilterAxes instances by parameterized filter param
	 *
	 * @param whereClause custom where clause. it must, however, continue with '?' as the binding char.
	 * @param bindStrings com.melvario.itimpact.data.LegaFilterAxes bind strings to associate with the whereClause
	 * @return set of the LegaFilterAxes instances found
	 * @see #readResult
	 */
	public LegaFilterAxesSet find(final String whereClause, String[] bindStrings) {
		long startingTime = System.currentTimeMillis();

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;

		// A null where clause selects every row. The text is appended after the optional NOLOCK
		// hint.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		LegaFilterAxesSet result = new LegaFilterAxesSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (bindStrings != null) {
				for (int i = 0; i < bindStrings.length; i++) {
					ps.setString(i + 1, bindStrings[i]);
				}
			}

			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				LegaFilterAxes aLegaFilterAxes = new LegaFilterAxes();
				readResult(aLegaFilterAxes, rs);
				// The set is keyed by UserId, so rows sharing a key leave only the last one read.
				result.addLegaFilterAxes(aLegaFilterAxes.getUserId(), aLegaFilterAxes);
				try {
					// A UserId that does not parse as an int is caught and skipped here. The row
					// stays in the result, but it does not count toward the highest ID. For
					// example, keys "7", "12" and "abc" give a highest ID of 12.
					currentHighestId = Integer.parseInt(aLegaFilterAxes.getUserId());
    				if (currentHighestId > result.getHighestID()) {
    					result.setHighestID(currentHighestId);
    				}
				} catch (Exception e) {
					// non-numeric keys are skipped
				}
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
            long endingTime = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
            	sb.append(whereClause);
            	sb.append(" ");
            }
            if (bindStrings != null) {
	            for (int i = 0; i < bindStrings.length; i++) {
	            	if (i > 0) {
	            		sb.append(",");
	            	}
	            	sb.append(bindStrings[i]);
	            }
	        }
            // Logging runs in finally, so the timing and bind values are logged even when the
            // query fails. In that case the count shows the rows read before the failure.
            if (result != null) {
            	sb.append(" # results = " + result.getLocalHashMap().size()); 
            }
            // The elapsed time is logged in milliseconds and covers connection, execution and row
            // reading.
            sb.append(" took " + (endingTime - startingTime));
            logger.debug(sb.toString());
		}

		return result;
	}
	
	/**
	 * Finds LegaFilterAxes instances by parameterized filter param
	 *
	 * @param whereClause custom where clause. it must, however, continue with '?' as the binding char.
	 * @param bindStrings com.melvario.itimpact.data.LegaFilterAxes bind strings to associate with the whereClause
	 * @return list of the LegaFilterAxes instances found
	 * @see #readResult
	 */
	public List<LegaFilterAxes> findList(final String whereClause, String[] bindStrings) {
		long startingTime = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<LegaFilterAxes> result = new ArrayList<>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (bindStrings != null) {
				for (int i = 0; i < bindStrings.length; i++) {
					ps.setString(i + 1, bindStrings[i]);
				}
			}

			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				LegaFilterAxes aLegaFilterAxes = new LegaFilterAxes();
				readResult(aLegaFilterAxes, rs);
				result.add(aLegaFilterAxes);
			}
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        } finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
            long endingTime = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
            	sb.append(whereClause);
            	sb.append(" ");
            }
            if (bindStrings != null) {
	            for (int i = 0; i < bindStrings.length; i++) {
	            	if (i > 0) {
	            		sb.append(",");
	            	}
	            	sb.append(bindStrings[i]);
	            }
	        }
            if (result != null) {
            	sb.append(" # results = " + result.size()); 
            }
            sb.append(" took " + (endingTime - startingTime));
            logger.debug(sb.toString());
		}

		return result;
	}	

	/**
	 * Loads the matching instances directly into an existing map, keyed by UserId.
	 *
	 * @return the highest numeric UserId loaded
	 */
	public long load(Map<String, LegaFilterAxes> intoMap, final String whereClause, String[] bindStrings) {
		long startingTime = System.currentTimeMillis();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

			if (bindStrings != null) {
				for (int i = 0; i < bindStrings.length; i++) {
					ps.setString(i + 1, bindStrings[i]);
				}
			}

			rs = ps.executeQuery();
			long currentHighestId = 0;
			while (rs.next()) {
				LegaFilterAxes aLegaFilterAxes = new LegaFilterAxes();
				readResult(aLegaFilterAxes, rs);
				// A key that is already in intoMap is replaced by the row just read, not merged
				// with it. Rows whose key is already present are therefore overwritten.
				intoMap.put(aLegaFilterAxes.getUserId(), aLegaFilterAxes);
				// The value returned is 0 when no row matches.
				try {
					int currentId = Integer.parseInt(aLegaFilterAxes.getUserId());
					if (currentId > currentHighestId) {
						currentHighestId = currentId;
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
            long endingTime = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
            	sb.append(whereClause);
            	sb.append(" ");
            }
            if (bindStrings != null) {
	            for (int i = 0; i < bindStrings.length; i++) {
	            	if (i > 0) {
	            		sb.append(",");
	            	}
	            	sb.append(bindStrings[i]);
	            }
	        }
            if (intoMap != null) {
            	sb.append(" # results = " + intoMap.size()); 
            }
            sb.append(" took " + (endingTime - startingTime));
            logger.debug(sb.toString());
		}
	}	
	
}
