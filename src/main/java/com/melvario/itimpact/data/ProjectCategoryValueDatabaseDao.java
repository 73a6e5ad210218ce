/*
 * Reads and writes rows of the T_ProjectCategoryValue table, whose three string columns ProjectId,
 * FullId and ValueId together form the key for findById, update and the single-row deletes. Every
 * SQL text is assembled with getDBColumnName, so column names come from the inherited mapping
 * rather than from literals. Methods that open their own connection share one pattern: get a
 * connection, prepare, set the timeout, bind by position, execute, and in finally close the result
 * set and statement and release the connection. On any exception they set the DatabaseContext
 * rollback flag and rethrow a DatabaseException. The *ValueIds methods treat the ValueIds of one
 * ProjectId and FullId pair as a comma-separated list.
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
 *
 * ProjectCategoryValueDatabaseDao is responsible for retreiving and saving
 * ProjectCategoryValue information from the database.
 *
*/
public class ProjectCategoryValueDatabaseDao extends DatabaseDao implements ProjectCategoryValueDao{
    /**
     * Timeout in seconds, as JDBC setQueryTimeout takes it, applied to every statement this class
     * prepares.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger( ProjectCategoryValueDatabaseDao.class.getName() );

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory databaseDaoFactory;


    /**
     * Columns are listed in the order readResult reads them by position, so the two must change
     * together. On SQL Server the NOLOCK hint lets reads go ahead without shared locks, so they
     * may see uncommitted rows. The trailing space lets callers append a WHERE clause directly.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_" + "ProjectCategoryValue" + ".C_" + getDBColumnName("ProjectId"));
        sb.append(", T_" + "ProjectCategoryValue" + ".C_" + getDBColumnName("FullId"));
        sb.append(", T_" + "ProjectCategoryValue" + ".C_" + getDBColumnName("ValueId"));
        sb.append(" FROM T_" + "ProjectCategoryValue" + " ");
        if(isMSSQL())
            sb.append(" WITH (NOLOCK) ");
        return sb.toString();
    }

	/**
	 * Three placeholders in column order ProjectId, FullId, ValueId, which both insert methods
	 * bind in that same order.
	 */
	protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_" + "ProjectCategoryValue" + " (");
        sb.append("C_" + getDBColumnName("ProjectId"));
        sb.append(", C_" + getDBColumnName("FullId"));
        sb.append(", C_" + getDBColumnName("ValueId"));
		sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
		sb.append(")");
		return sb.toString();
    }

	/**
	 * The SET assigns ProjectId to itself, so matching rows keep their values and executeUpdate
	 * only reports how many rows hold the given key; all three placeholders are in the WHERE
	 * clause.
	 */
	protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_" + "ProjectCategoryValue" + " SET ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = C_" + getDBColumnName("ProjectId"));
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("FullId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ValueId") + " = ?");
		return sb.toString();
    }

    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_" + "ProjectCategoryValue" + " ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("FullId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ValueId") + " = ?");
		return sb.toString();
    }

	/**
	 * Looks up by the key held in m; m itself is not filled in.
	 */
	public ProjectCategoryValue findById(ProjectCategoryValue m) {
        return this.findById(m.getProjectId(), m.getFullId(), m.getValueId());
	}

	/**
	 * Returns a new object built from the first matching row, or null when no row matches.
	 */
	public ProjectCategoryValue findById(
                                String ProjectId ,
                                String FullId ,
                                String ValueId )
    {
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("ProjectId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("FullId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("ValueId") + " = ?");

		String sql = getSelectSql() + " " + whereClause.toString();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
			// Bind order follows the WHERE placeholders: ProjectId, FullId, ValueId.
			bind(ProjectId, 12, ps, bindIndex++);
			bind(FullId, 255, ps, bindIndex++);
			bind(ValueId, 50, ps, bindIndex++);

			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			ProjectCategoryValue local = new ProjectCategoryValue();
			readResult(local, rs);
			return local;
		}
		catch (Exception e) {
			// Marks the surrounding transaction for rollback before the wrapped exception
			// propagates; the finally block still closes the resources.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        }
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
    }

	/**
	 * A null result set leaves m untouched. Values are read by position 1 to 3, matching the
	 * column order of getSelectSql, and each passes through getDBProcessVar before it is stored in
	 * the field.
	 */
	protected void readResult(ProjectCategoryValue m, ResultSet rs) {
		if (rs == null)
			return;
		try {
			int index = 1;
			m.ProjectId = rs.getString(index++);
			m.ProjectId = getDBProcessVar(m.ProjectId);  //Perform any specific processing required after read
			m.FullId = rs.getString(index++);
			m.FullId = getDBProcessVar(m.FullId);  //Perform any specific processing required after read
			m.ValueId = rs.getString(index++);
			m.ValueId = getDBProcessVar(m.ValueId);  //Perform any specific processing required after read
			return;
		}
		catch (Exception e){
            throw new DatabaseException(e);
		}
	}

 	/**
 	 * Returns the row count from executeUpdate. On failure it prints m and the message to standard
 	 * output before marking rollback and rethrowing.
 	 */
 	public int insert(ProjectCategoryValue m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// The two leading key parts go through bindFk and ValueId through bind with an extra
			// true flag, in the placeholder order of getInsertSql.
			bindFk(m.getProjectId(), 12, ps, bindIndex++);
			bindFk(m.getFullId(), 255, ps, bindIndex++);
			bind(m.getValueId(), 50, ps, bindIndex++, true);
			rowsInserted = ps.executeUpdate();
		}
		catch (Exception e) {
			System.out.println("can't insert " + m + "\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        }
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
    }

	/**
	 * All rows share one prepared statement and reach the database in one executeBatch; the
	 * returned array holds one count per row, in the order the set's iterator gave them.
	 */
	public int[] insert(ProjectCategoryValueSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
            // Bind positions restart at 1 for each row before addBatch queues it.
            Iterator iter = set.getAllIter();
			while(iter.hasNext()) {
                ProjectCategoryValue m = (ProjectCategoryValue)iter.next();
				int bindIndex = 1;
				bindFk(m.getProjectId(), 12, ps, bindIndex++);
			bindFk(m.getFullId(), 255, ps, bindIndex++);
				bind(m.getValueId(), 50, ps, bindIndex++, true);
				ps.addBatch();
			}
			rowsInserted = ps.executeBatch();
		}
		catch (Exception e) {
			System.out.println("can't insert " + set);
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        }
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
    }

	/**
	 * The clause is appended right after the table name, so the caller supplies the SET text and
	 * any WHERE text; params are passed along with it to getJdbcTemplate().update.
	 */
	public int update(String updateClause, String[] params) {
		return getJdbcTemplate().update("UPDATE T_" + "ProjectCategoryValue " + updateClause, params);
	}

    /**
     * Binds the three key parts into the WHERE placeholders of getUpdateSql; the result is the
     * number of rows holding this key, 0 when none do.
     */
    public int update(ProjectCategoryValue m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(m.getProjectId(), 12, ps, bindIndex++);
			bind(m.getFullId(), 255, ps, bindIndex++);
			bind(m.getValueId(), 50, ps, bindIndex++);
			rowsUpdated = ps.executeUpdate();
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        }
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsUpdated;
    }

	/**
	 * Empty here; being protected, it can be overridden by a subclass, and both delete by key and
	 * delete by set call it for each row before that row's delete.
	 */
	protected void deleteDependencies(String ProjectId ,
                                          String FullId,
                                          String ValueId)
	{
	    
	}
    public void delete(String ProjectId ,
                       String FullId,
                       String ValueId )
    {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Runs before the connection is taken, so any work a subclass adds happens ahead of
			// this row's delete.
			deleteDependencies(ProjectId ,
		                   FullId,
		                   ValueId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(ProjectId, 12, ps, bindIndex++);
			bind(FullId, 255, ps, bindIndex++);
			bind(ValueId, 50, ps, bindIndex++);
			// The row count is discarded; a key that matches no row completes without error.
			ps.executeUpdate();
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        }
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
    }

	public void delete(ProjectCategoryValue m) {
		delete(m.getProjectId(), m.getFullId(), m.getValueId());
    }

	/**
	 * Dependencies are handled for every row while binding, all before the single executeBatch
	 * sends the deletes.
	 */
	public void delete(ProjectCategoryValueSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
            conn = getConnection();
		    ps = conn.prepareStatement(getDeleteSql());
		    ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
			while(iter.hasNext()) {
                ProjectCategoryValue m = (ProjectCategoryValue)iter.next();
            
                deleteDependencies(m.getProjectId(), m.getFullId(), m.getValueId());
                int bindIndex = 1;
                bind(m.getProjectId(), 12, ps, bindIndex++);
                bind(m.getFullId(), 255, ps, bindIndex++);
                bind(m.getValueId(), 50, ps, bindIndex++);
                ps.addBatch();
			}
			ps.executeBatch();
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        }
		finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
    }

	/**
	 * The clause is appended after the table name, so it must start with WHERE to narrow the
	 * delete; without one, every row is removed. Each param is bound as a string at positions 1, 2
	 * and so on, and null params binds nothing. The SQL is logged at debug level in finally, so
	 * failed deletes are logged too.
	 */
	public void delete(String whereClause, String[] params) {
		StringBuilder sb = new StringBuilder("DELETE FROM T_" + "ProjectCategoryValue ");
		sb.append(whereClause);

		PreparedStatement ps = null;
		Connection conn = null;
		try {
		    conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if(params != null) {
                for(int i=0; i < params.length ; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
		    ps.executeUpdate();
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeStatement(ps);
			releaseConnection(conn);
			logger.debug(sb.toString());
		}
	}

    /**
     * Removes every ValueId row for one ProjectId and FullId pair, leaving other pairs alone.
     */
    public void deleteValueIds(String ProjectId, String FullId) {
        delete(" WHERE C_" + getDBColumnName("ProjectId") + " = ? AND C_" 
                           + getDBColumnName("FullId") + " = ?",
                new String[]{ProjectId, FullId});

    }

	/**
	 * ValueIds is a comma-separated list, for example "a,,b", which yields the rows "a" and "b".
	 * Empty entries are skipped. Any insert failure, such as a duplicate, is rethrown as a
	 * DatabaseException. A null ValueIds throws NullPointerException.
	 */
	public void insertValueIds(String ProjectId, String FullId, String ValueIds) {
		// Decompose the comma separated ValueIds
        String[] data = ValueIds.split(",");
        // split drops trailing empty strings, so "a,b," yields two entries; an entry made only of
        // spaces is not empty and is inserted as it is.
        for(int i=0; i < data.length; i++) {
			// Skip blank entries
			if(data[i].length() == 0) continue;
			ProjectCategoryValue m = new ProjectCategoryValue();
			m.setProjectId(ProjectId);
			m.setFullId(FullId);
			m.setValueId(data[i]);
			try {
				// Each value is its own insert call, with its own statement; a failure stops the
				// loop, and insert has already set the rollback flag.
				insert(m);
			}
			catch(DatabaseException e) {
				// insert has already marked the transaction for rollback, so the failure is passed on
				throw e;
			}
        }
    }

    /**
     * Replaces the whole list: the pair's rows are deleted first, then ValueIds is inserted. An
     * empty ValueIds splits into one empty entry, which is skipped, so the pair ends with no rows.
     */
    public void updateValueIds(String ProjectId, String FullId, String ValueIds) {
        // First remove all values that match this ProjectId and FullId
        delete(" WHERE C_" + getDBColumnName("ProjectId") + " = ? AND C_" 
                           + getDBColumnName("FullId") + " = ?",
        		new String[]{ProjectId, FullId});

		insertValueIds(ProjectId, FullId, ValueIds);

	}

	/**
	 * Joins the pair's ValueIds with commas, so rows "a" and "b" give "a,b", and no rows give the
	 * empty string. The query has no ORDER BY, so the order is whatever the database returns, and
	 * unlike getSelectSql it adds no NOLOCK hint.
	 */
	public String getValueIdAsCsv(String ProjectId, String FullId) {
		StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("C_" + getDBColumnName("ValueId"));
		sb.append(" FROM T_" + "ProjectCategoryValue WHERE ");
        sb.append("C_" + getDBColumnName("ProjectId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("FullId") + " = ?");
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		StringBuilder result = new StringBuilder();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(ProjectId, 12, ps, bindIndex++);
			bind(FullId, 255, ps, bindIndex++);
			rs = ps.executeQuery();
			while(rs.next()) {
				if(result.length() > 0)
					result.append(",");
				result.append(rs.getString(1));
			}
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);            
		}
		return result.toString();
    }

    /**
     * No WHERE clause and no params, so every row of the table is read.
     */
    public ProjectCategoryValueSet findAll() {
        return find(null, null);
    }

    /**
     * Rows are keyed in the set by ProjectId, FullId and ValueId joined by commas, so each row
     * keeps its own entry.
     */
    public ProjectCategoryValueSet find(String whereClause, String[] params) {
		// Start time for the elapsed milliseconds logged in finally.
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null whereClause selects all rows; params fill the clause's placeholders as strings,
		// in order.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		ProjectCategoryValueSet set = new ProjectCategoryValueSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

	        if(params != null) {
	            for(int i=0; i < params.length ; i++) {
	                ps.setString(i+1, params[i]);
	            }
	        }

            long highestId = 0;

			rs = ps.executeQuery();
			while (rs.next()) {
				ProjectCategoryValue local = new ProjectCategoryValue();
				readResult(local, rs);
	            // ProjectId P1, FullId 5 and ValueId a give the key "P1,5,a"; two rows with the
	            // same three parts would map to the same key.
	            set.addProjectCategoryValue(local.getProjectId() + "," + local.getFullId() + "," + local.getValueId(), local);
				// Set the highest ID value
                try {
                    // FullIds that parse as int can raise the set's highest ID: for FullIds "7",
                    // "12" and "x", "x" throws and is skipped, and 12 ends as the highest if the
                    // set started lower.
                    highestId = Integer.parseInt(local.getFullId());
                    if(highestId > set.getHighestID())
                        set.setHighestID(highestId);
                } catch(Exception e) { /* not an int value */}
			}
			return set;
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        }
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// Timing and the debug line are built in finally, so they are logged even when the
			// query fails; the line holds the clause, the comma-joined params, the result count
			// and the elapsed milliseconds.
			long after = System.currentTimeMillis();

			StringBuilder sb = new StringBuilder();
			if(whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if(params != null) {
				for(int i=0; i < params.length; i++) {
					if(i > 0)
						sb.append(",");
	            	sb.append(params[i]);
		        }
			}
			if(set != null)
				sb.append(" # results = " + set.getLocalHashMap().size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
    }

	/**
	 * Same query as find, but every row is kept in result order, with no keying and no
	 * highest-ID tracking.
	 */
	public List<ProjectCategoryValue> findList(String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

		List<ProjectCategoryValue> result = new ArrayList<ProjectCategoryValue>();

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

	        if(params != null) {
	            for(int i=0; i < params.length ; i++) {
	                ps.setString(i+1, params[i]);
	            }
	        }

            long highestId = 0;

			rs = ps.executeQuery();
			while (rs.next()) {
				ProjectCategoryValue local = new ProjectCategoryValue();
				readResult(local, rs);
	            // Every row is appended, so rows with equal values all stay in the list.
	            result.add(local);
			}
			return result;
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        }
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();

			StringBuilder sb = new StringBuilder();
			if(whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if(params != null) {
				for(int i=0; i < params.length; i++) {
					if(i > 0)
						sb.append(",");
	            	sb.append(params[i]);
		        }
			}
			if(result != null)
				sb.append(" # results = " + result.size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Puts rows into the caller's map keyed as in find. Returns the largest numeric FullId seen, or
	 * 0 for no rows.
	 */
	public long load(Map<String, ProjectCategoryValue> map, String whereClause, String[] params) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		// Rows go into the map the caller passes, so its existing entries stay, and an entry with
		// the same key is replaced by Map.put.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);

	        if(params != null) {
	            for(int i=0; i < params.length ; i++) {
	                ps.setString(i+1, params[i]);
	            }
	        }

			// Starts at 0, so only positive numeric FullIds can raise it: for FullIds "3", "-4"
			// and "abc" the result is 3.
			long currentHighestId = 0;

			rs = ps.executeQuery();
			while (rs.next()) {
				ProjectCategoryValue local = new ProjectCategoryValue();
				readResult(local, rs);
				map.put(local.getProjectId() + "," + local.getFullId() + "," + local.getValueId(), local);
				// Set the highest ID value
				try
				{
					int highestId = Integer.parseInt(local.getFullId());
					if(highestId > currentHighestId )
						currentHighestId = highestId;
				}
				catch (NumberFormatException e)
				{
					// non-numeric ids do not count toward the highest id
				}
			}

            return currentHighestId;
		}
		catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
        }
		finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			long after = System.currentTimeMillis();

			StringBuilder sb = new StringBuilder();
			if(whereClause != null) {
				sb.append(whereClause);
				sb.append(" ");
			}
			if(params != null) {
				for(int i=0; i < params.length; i++) {
					if(i > 0)
						sb.append(",");
	            	sb.append(params[i]);
		        }
			}
			// The map belongs to the caller, so this count includes any entries it held before the
			// call.
			if(map != null)
				sb.append(" # results = " + map.size());
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
	}
}
