/*
 * Reads and writes rows of T_LegaCustomResponse as LegaCustomResponse objects, each identified by
 * the pair of LegaCustomResponseId and LegaQuestionId. The four SQL getters build statements from
 * column names returned by getDBColumnName with a C_ prefix. Every operation except update(String,
 * String[]) takes its own connection from getConnection, prepares a statement with QUERY_TIMEOUT,
 * binds parameters in the order the SQL lists its placeholders, and releases the result set,
 * statement and connection in a finally block. readResult reads columns by position, so it depends
 * on the column order of getSelectSql. Failures call DatabaseContext.setRollback(TRUE) and are
 * rethrown wrapped in DatabaseException, and subclasses can override the SQL getters, readResult
 * and the deleteDependencies hook.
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
 * Base Database Dao implementation for LegaCustomResponse
 */
public abstract class BaseLegaCustomResponseDatabaseDao extends DatabaseDao implements LegaCustomResponseDbDao {

    /**
     * Passed to setQueryTimeout on each statement this class prepares itself, which JDBC reads as
     * seconds, so the driver may cancel a query after 70 seconds; update(String, String[]) goes
     * through getJdbcTemplate and does not pass it.
     */
    private static int QUERY_TIMEOUT = 70;

    /**
     * Used for debug output in delete(String, String[]), findList and load.
     */
    private static Logger logger = LoggerFactory.getLogger(BaseLegaCustomResponseDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return databaseDaoFactory;
	}

    /**
     * Columns are listed as id, question id, response, score, icon, the same order readResult
     * reads by position, so adding or reordering a column needs the same change there. On MSSQL
     * the NOLOCK hint follows the table name, so callers append their where clause after this
     * string, as findById, find, findList and load do.
     */
    protected String getSelectSql(){
    StringBuilder sb = new StringBuilder();
    sb.append("SELECT ");
    sb.append("T_LegaCustomResponse.C_" + getDBColumnName("LegaCustomResponseId"));
    sb.append(", T_LegaCustomResponse.C_" + getDBColumnName("LegaQuestionId"));
    sb.append(", T_LegaCustomResponse.C_" + getDBColumnName("Response"));
    sb.append(", T_LegaCustomResponse.C_" + getDBColumnName("Score"));
    sb.append(", T_LegaCustomResponse.C_" + getDBColumnName("Icon"));
    sb.append(" FROM T_LegaCustomResponse ");
    if(isMSSQL()){
        sb.append(" WITH (NOLOCK) ");
    }
    return sb.toString();
    }

    /**
     * The five placeholders are bound by both insert methods in column order: id at 1, question id
     * at 2, response at 3, score at 4, icon at 5.
     */
    protected String getInsertSql(){
    StringBuilder sb = new StringBuilder();
    sb.append("INSERT INTO T_LegaCustomResponse (");
    sb.append("C_" + getDBColumnName("LegaCustomResponseId"));
    sb.append(", C_" + getDBColumnName("LegaQuestionId"));
    sb.append(", C_" + getDBColumnName("Response"));
    sb.append(", C_" + getDBColumnName("Score"));
    sb.append(", C_" + getDBColumnName("Icon"));
    sb.append(") VALUES (");
    sb.append("?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(", ?");
    sb.append(")");
    return sb.toString();
    }

    /**
     * Only the three data columns are in SET and the two key columns are in WHERE, so this
     * statement cannot change a row's keys; the placeholders run response=1, score=2, icon=3,
     * id=4, question id=5.
     */
    protected String getUpdateSql(){
    StringBuilder sb = new StringBuilder();
    sb.append("UPDATE T_LegaCustomResponse SET ");
    sb.append("C_" + getDBColumnName("Response") + " = ?");
    sb.append(", C_" + getDBColumnName("Score") + " = ?");
    sb.append(", C_" + getDBColumnName("Icon") + " = ?");
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("LegaCustomResponseId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("LegaQuestionId") + " = ?");
    return sb.toString();
    }

    /**
     * Matches on the full composite key, with the id bound at 1 and the question id at 2 by each
     * caller.
     */
    protected String getDeleteSql(){
    StringBuilder sb = new StringBuilder();
    sb.append("DELETE FROM T_LegaCustomResponse ");
    sb.append(" WHERE ");
    sb.append("C_" + getDBColumnName("LegaCustomResponseId") + " = ?");
    sb.append(" AND C_" + getDBColumnName("LegaQuestionId") + " = ?");
    return sb.toString();
    }

    /**
     * Only the two key fields of the given object are used; its other fields are ignored.
     */
    @Override
    public LegaCustomResponse findById(LegaCustomResponse legaCustomResponse) {
        return findById(legaCustomResponse.getLegaCustomResponseId(), legaCustomResponse.getLegaQuestionId());
    }

    /**
     * Appends a WHERE on both key columns after getSelectSql and builds at most one object from
     * the first row read; any further matching rows are not read.
     */
    @Override
    public LegaCustomResponse findById(String LegaCustomResponseId, String LegaQuestionId) {

        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("LegaCustomResponseId") + " = ?");
        whereClause.append(" AND C_" + getDBColumnName("LegaQuestionId") + " = ?");

        String sql = getSelectSql() + " " + whereClause.toString();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // Positions 1 and 2 follow the placeholder order of the where clause built above: id
            // first, then question id.
            bind(LegaCustomResponseId, 255, ps, bindIndex++);bind(LegaQuestionId, 255, ps, bindIndex++);
            rs = ps.executeQuery();

            // A missing row gives null rather than an exception, and the finally block still
            // closes everything.
            if(!rs.next()) {
                return null;
            }

            LegaCustomResponse legaCustomResponse =new LegaCustomResponse();
            readResult(legaCustomResponse, rs);
            return legaCustomResponse;
        } catch(Exception e) {
            // Any failure here, whether in getting the connection, preparing, binding or reading,
            // sets the rollback flag before the wrapped exception leaves the method.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Reads positions 1 to 5 and passes each raw string through getDBProcessVar before storing it
     * in the object's fields directly, not through setters; a null ResultSet leaves the object
     * unchanged.
     */
    protected void readResult(LegaCustomResponse legaCustomResponse, ResultSet rs) {
        if(rs == null) return;
        try {
        	int index = 1;
        	legaCustomResponse.LegaCustomResponseId = rs.getString(index++);
        	legaCustomResponse.LegaCustomResponseId = this.getDBProcessVar(legaCustomResponse.LegaCustomResponseId);
        	legaCustomResponse.LegaQuestionId = rs.getString(index++);
        	legaCustomResponse.LegaQuestionId = this.getDBProcessVar(legaCustomResponse.LegaQuestionId);
        	legaCustomResponse.Response = rs.getString(index++);
        	legaCustomResponse.Response = this.getDBProcessVar(legaCustomResponse.Response);
        	legaCustomResponse.Score = rs.getString(index++);
        	legaCustomResponse.Score = this.getDBProcessVar(legaCustomResponse.Score);
        	legaCustomResponse.Icon = rs.getString(index++);
        	legaCustomResponse.Icon = this.getDBProcessVar(legaCustomResponse.Icon);
        } catch(Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Returns the row count reported by executeUpdate; any exception goes through the catch block
     * instead, so no count is returned in that case.
     */
    @Override
    public int insert(LegaCustomResponse legaCustomResponse) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(legaCustomResponse.getLegaCustomResponseId(), 255, ps, bindIndex++, true);
            bind(legaCustomResponse.getLegaQuestionId(), 255, ps, bindIndex++, true);
            bind(legaCustomResponse.getResponse(), 255, ps, bindIndex++, true);
            bind(legaCustomResponse.getScore(), 255, ps, bindIndex++, true);
            bind(legaCustomResponse.getIcon(), 255, ps, bindIndex++, true);
            rowsInserted = ps.executeUpdate();
        } catch(Exception e) {
            // The object and the exception message are printed to standard output along with a
            // stack trace before the rollback flag is set.
            System.out.println("can't insert " + legaCustomResponse + "\n" + e.getMessage());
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
    public int[] insert(LegaCustomResponseSet set) {
    	PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			LegaCustomResponse legaCustomResponse;
			for(Iterator iter = set.getAllIter();iter.hasNext();) {
				legaCustomResponse = (LegaCustomResponse)iter.next();
				// Reset for each element so every batch entry is bound from position 1 again.
				int bindIndex = 1;
				bind(legaCustomResponse.getLegaCustomResponseId(), 255, ps, bindIndex++, true);
				bind(legaCustomResponse.getLegaQuestionId(), 255, ps, bindIndex++, true);
				bind(legaCustomResponse.getResponse(), 255, ps, bindIndex++, true);
				bind(legaCustomResponse.getScore(), 255, ps, bindIndex++, true);
				bind(legaCustomResponse.getIcon(), 255, ps, bindIndex++, true);
				ps.addBatch();
			}				
			rowsInserted = ps.executeBatch();
		} catch(Exception e) {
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
     * The caller's clause goes straight after "UPDATE T_LegaCustomResponse ", so it must begin
     * with SET and carry its own WHERE; exceptions from getJdbcTemplate are not caught here and
     * the rollback flag is not set on this path.
     */
    @Override
    public int update(String updateClause, String[] params) {
        return getJdbcTemplate().update("UPDATE T_LegaCustomResponse " + updateClause, params);
    }

    /**
     * Binds the data columns at 1 to 3, then the keys at 4 and 5, to match getUpdateSql; a key
     * that matches no row gives 0.
     */
    @Override
    public int update(LegaCustomResponse legaCustomResponse) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(legaCustomResponse.getResponse(), 255, ps, bindIndex++, true);
            bind(legaCustomResponse.getScore(), 255, ps, bindIndex++, true);
            bind(legaCustomResponse.getIcon(), 255, ps, bindIndex++, true);
            bind(legaCustomResponse.getLegaCustomResponseId(), 255, ps, bindIndex++);bind(legaCustomResponse.getLegaQuestionId(), 255, ps, bindIndex++);
            rowsUpdated = ps.executeUpdate();
        } catch(Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsUpdated;
    }

    /**
     * Called with the same key before the row's own DELETE in delete(String, String) and
     * delete(LegaCustomResponseSet); an exception thrown here is caught by those callers like any
     * other failure, so the row's DELETE is not issued.
     */
    protected void deleteDependencies(String LegaCustomResponseId, String LegaQuestionId) {
    	// override in DAO
    }

    @Override
    public void delete(String LegaCustomResponseId, String LegaQuestionId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
        	// Dependencies are removed before a connection is even taken; if this throws, no
        	// DELETE runs for this row.
        	this.deleteDependencies(LegaCustomResponseId, LegaQuestionId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(LegaCustomResponseId, 255, ps, bindIndex++);bind(LegaQuestionId, 255, ps, bindIndex++);
            ps.executeUpdate();
        } catch(Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
    
    /**
     * Delegates by key, so deleteDependencies runs on this path as well.
     */
    @Override
    public void delete(LegaCustomResponse legaCustomResponse) {
    	this.delete(legaCustomResponse.getLegaCustomResponseId(), legaCustomResponse.getLegaQuestionId());
    }
    /**
     * deleteDependencies runs for each element while the loop builds the batch, but the row
     * deletes only run together in executeBatch after the loop. As a result, every element's
     * dependencies are handled before any row is deleted.
     */
    @Override
    public void delete(LegaCustomResponseSet set) {
    	PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            LegaCustomResponse legaCustomResponse;
            for(Iterator iter = set.getAllIter();iter.hasNext();) {
            	legaCustomResponse = (LegaCustomResponse)iter.next();
            	this.deleteDependencies(legaCustomResponse.getLegaCustomResponseId(), legaCustomResponse.getLegaQuestionId());
                int bindIndex = 1;
                bind(legaCustomResponse.getLegaCustomResponseId(), 255, ps, bindIndex++);bind(legaCustomResponse.getLegaQuestionId(), 255, ps, bindIndex++);
                ps.addBatch();
            }
           	ps.executeBatch();
        } catch(Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * The caller's clause is appended after "DELETE FROM T_LegaCustomResponse " with no WHERE
     * added, so it must supply its own, and a clause without one affects every row. Each param is
     * bound as a string at position i+1, and null params binds nothing. deleteDependencies is not
     * called here.
     */
    @Override
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM T_LegaCustomResponse ");
        sb.append(whereClause);

        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if(params != null) {
                for(int i=0; i<params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            ps.executeUpdate();
        } catch(Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // Inside finally, so the SQL is logged at debug level after resources are released,
            // whether or not the delete succeeded.
            logger.debug(sb.toString());
        }
    }

    /**
     * Passes no clause and no params, so find runs getSelectSql alone and reads every row of the
     * table.
     */
    public LegaCustomResponseSet findAll() {
        return find(null, null);
    }

    /**
     * Builds a LegaCustomResponseSet keyed by "id,questionId" and raises the set's highest ID
     * whenever a row's id parses as an int larger than it. For ids "5", "abc", "9" read in that
     * order, the set's highest ID becomes 9 if it started lower, and "abc" is skipped.
     */
    public LegaCustomResponseSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null clause becomes empty, so the plain select runs; a non-null clause must begin with
        // its own WHERE or ORDER BY.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        LegaCustomResponseSet set = new LegaCustomResponseSet();
        try {
            try {
                conn = getConnection();
                ps = conn.prepareStatement(sql);
                ps.setQueryTimeout(QUERY_TIMEOUT);
                if(params != null) {
                    for(int i=0; i<params.length; i++) {
                        ps.setString(i+1, params[i]);
                    }
                }
                rs = ps.executeQuery();
                LegaCustomResponse legaCustomResponse;
                // Holds only the latest parsed id; the running maximum lives in the set through
                // getHighestID and setHighestID.
                long highestId = 0;
                while(rs.next()) {
                    legaCustomResponse =new LegaCustomResponse();
                    readResult(legaCustomResponse, rs);
                    // Rows are keyed by LegaCustomResponseId and LegaQuestionId joined by a comma,
                    // so every row read is kept.
                    set.addLegaCustomResponse(legaCustomResponse.getLegaCustomResponseId() + "," + legaCustomResponse.getLegaQuestionId(), legaCustomResponse);
                    
					try 
					{
						highestId = Integer.parseInt(legaCustomResponse.getLegaCustomResponseId());
						if (highestId > set.getHighestID()) 
						   set.setHighestID(highestId);
					} catch (Exception e)
					{
						// non-numeric ids do not affect the highest id
					}
                }
                // Returned from the inner try, so the outer finally still closes the result set,
                // statement and connection before the caller gets the set.
                return set;
            } catch(Exception e) {
                DatabaseContext.setRollback(Boolean.TRUE);
                throw new DatabaseException(e);
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            // Collects the where clause, the params joined by commas, the number of entries in the
            // set's local map, and the elapsed milliseconds.
            StringBuilder sb = new StringBuilder();
            if(whereClause != null) {
                sb.append(whereClause).append(" ");
            }
            if(params != null) {
                for(int i=0; i<params.length; i++) {
                    if(i > 0) sb.append(",");
                    sb.append(params[i]);
                }
            }
            if(set != null) {
            	sb.append(" # results = " + set.getLocalHashMap().size());
            }
            sb.append(" took " + (after - before));
        }
    }

    /**
     * Works like find but returns a list in result-set order, where rows with the same key stay as
     * separate entries and no highest id is tracked. A summary line is logged at debug level
     * afterwards.
     */
    public List<LegaCustomResponse> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<LegaCustomResponse> result = new ArrayList<LegaCustomResponse>();
        try {
            try {
                conn = getConnection();
                ps = conn.prepareStatement(sql);
                ps.setQueryTimeout(QUERY_TIMEOUT);
                if(params != null) {
                    for(int i=0; i<params.length; i++) {
                        ps.setString(i+1, params[i]);
                    }
                }
                rs = ps.executeQuery();
                LegaCustomResponse legaCustomResponse;
                long highestId = 0;
                while(rs.next()) {
                    legaCustomResponse =new LegaCustomResponse();
                    readResult(legaCustomResponse, rs);
                    result.add(legaCustomResponse);
                }
                return result;
            } catch(Exception e) {
                DatabaseContext.setRollback(Boolean.TRUE);
                throw new DatabaseException(e);
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause != null) {
                sb.append(whereClause).append(" ");
            }
            if(params != null) {
                for(int i=0; i<params.length; i++) {
                    if(i > 0) sb.append(",");
                    sb.append(params[i]);
                }
            }
            if(result != null) {
            	sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after - before));
            // Logged from finally, so a failed query still logs; in that case the count is the
            // number of rows read before the failure.
            logger.debug(sb.toString());
        }
    }

    /**
     * Rows are added to the caller's map, keyed as in find(), and replace existing
     * entries with the same key.
     */
    public long load(Map<String, LegaCustomResponse> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        // Uses the same select and where-clause handling as find and findList; the caller's map
        // must not be null, since every row is put into it.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        try {
            try {
                conn = getConnection();
                ps = conn.prepareStatement(sql);
                ps.setQueryTimeout(QUERY_TIMEOUT);
                if(params != null) {
                    for(int i=0; i<params.length; i++) {
                        ps.setString(i+1, params[i]);
                    }
                }
                rs = ps.executeQuery();
                LegaCustomResponse legaCustomResponse;
                long currentHighestId = 0;
                while(rs.next()) {
                    legaCustomResponse =new LegaCustomResponse();
                    readResult(legaCustomResponse, rs);
                    map.put(legaCustomResponse.getLegaCustomResponseId() + "," + legaCustomResponse.getLegaQuestionId(), legaCustomResponse);
                    // As in find(), non-numeric or out-of-range ids are skipped and do not affect
                    // the result. The result is also the highest id seen, not a row count: ids
                    // "3", "12", "7" return 12, and no rows return 0.
                    try {
                        int highestId = Integer.parseInt(legaCustomResponse.getLegaCustomResponseId());
                        if(highestId > currentHighestId) {
                            currentHighestId = highestId;
                        }
                    } catch (NumberFormatException e) {
                        // non-numeric ids do not affect the highest id
                    }
                }
                return currentHighestId;
            } catch(Exception e) {
                DatabaseContext.setRollback(Boolean.TRUE);
                throw new DatabaseException(e);
            }
        } finally {
            // Closing happens in finally after the return value is computed, so the highest id is
            // returned only once the connection has been released.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause != null) {
                sb.append(whereClause).append(" ");
            }
            if(params != null) {
                for(int i=0; i<params.length; i++) {
                    if(i > 0) sb.append(",");
                    sb.append(params[i]);
                }
            }
            // The count is the size of the whole map, including entries the caller already had,
            // not just rows read here: a map holding 4 entries that gains 2 new keys logs 6, and a
            // row that replaces an existing key adds nothing.
            if(map != null) {
            	sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }
}
