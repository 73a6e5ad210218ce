/*
 * Reads and writes rows of T_ALMMetricResponse, whose LegaQuestionId, Type and Filter columns fill
 * ALMMetricResponse fields; LegaQuestionId is the key for lookups, updates and deletes. Column
 * names come from getDBColumnName with a C_ prefix. Each method that prepares a statement gets a
 * connection, builds SQL from the get...Sql builders, applies QUERY_TIMEOUT, binds values, runs,
 * and closes what it opened in finally. On failure these methods set DatabaseContext's rollback
 * flag and rethrow as DatabaseException. Subclasses may override deleteDependencies to act before
 * rows are deleted.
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
 * DatabaseDao for entity type ALMMetricResponse.
 */
public abstract class BaseALMMetricResponseDatabaseDao extends DatabaseDao implements ALMMetricResponseDbDao {
    
	private static Logger logger = LoggerFactory.getLogger(BaseALMMetricResponseDatabaseDao.class.getName());

            private BaseDatabaseDaoFactory databaseDaoFactory;

    public BaseALMMetricResponseDatabaseDao()
    {
        super();
    }

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory factory)
    {
        databaseDaoFactory = factory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory()
    {
        return databaseDaoFactory;
    }

    /**
     * Column order here fixes the positions readResult reads: 1 is LegaQuestionId, 2 Type, 3
     * Filter. On SQL Server the NOLOCK hint follows the table name, so callers append their WHERE
     * clause after the hint.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
		sb.append("T_ALMMetricResponse." + "C_" + getDBColumnName("LegaQuestionId"));
		sb.append(", T_ALMMetricResponse." + "C_" + getDBColumnName("Type"));
		sb.append(", T_ALMMetricResponse." + "C_" + getDBColumnName("Filter"));
        sb.append(" FROM T_ALMMetricResponse ");
		if (isMSSQL())
		{
			sb.append(" WITH (NOLOCK) ");
		}
        return sb.toString();
    }

    /**
     * Placeholders follow the column list, which is why insert binds LegaQuestionId, Type and
     * Filter in that order.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_ALMMetricResponse (");
        sb.append("C_" + getDBColumnName("LegaQuestionId"));
		sb.append(", C_" + getDBColumnName("Type"));
		sb.append(", C_" + getDBColumnName("Filter"));
        sb.append(") VALUES (");
        sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * The key is the last placeholder, so update binds Type and Filter first and LegaQuestionId
     * third.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_ALMMetricResponse SET ");
		sb.append("C_" + getDBColumnName("Type") + " = ?");
		sb.append(", C_" + getDBColumnName("Filter") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("LegaQuestionId") + " = ?");
        return sb.toString();
    }

    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_ALMMetricResponse ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("LegaQuestionId") + " = ?");
        return sb.toString();
    }


    /**
     * Only m's key is used; its other fields play no part in the lookup.
     */
    public ALMMetricResponse findById(ALMMetricResponse m) {
            return findById(m.getLegaQuestionId());
    }

    /**
     * Returns null when no row matches. If several rows share the id, only the first is read.
     */
    public ALMMetricResponse findById(String LegaQuestionId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("LegaQuestionId") + " = ?");
        String sql = getSelectSql() + " " + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(LegaQuestionId, 255, ps, bindIndex++);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            ALMMetricResponse local = new ALMMetricResponse();
            readResult(local, rs);
            return local;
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
     * Reads the current row by position, in getSelectSql's column order, and passes each value
     * through getDBProcessVar before assigning the field. A null result set leaves m unchanged.
     */
    protected void readResult(ALMMetricResponse m, ResultSet rs) {
        if( rs == null ) {
            return;
        }
        try
        {
            int index = 1;
            m.LegaQuestionId = rs.getString(index++);
            m.LegaQuestionId = getDBProcessVar(m.LegaQuestionId);
            m.Type = rs.getString(index++);
            m.Type = getDBProcessVar(m.Type);
            m.Filter = rs.getString(index++);
            m.Filter = getDBProcessVar(m.Filter);
        } catch (Exception e) {
			throw new DatabaseException(e);
        }
    }

    /**
     * Returns the driver's inserted-row count. On failure it prints the message to standard output
     * and a stack trace via DebugUtil before setting the rollback flag.
     */
    public int insert(ALMMetricResponse m){
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {

            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(m.getLegaQuestionId(), 255, ps, bindIndex++, true);
			bind(m.getType(), 255, ps, bindIndex++, true);
			bind(m.getFilter(), 255, ps, bindIndex++, true);
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            System.out.println("can't insert " + m + "\n" + e.getMessage() );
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
     * Every row in the set goes through one prepared statement and one batch. The result holds one
     * update count per row, in iteration order. This method sets the rollback flag on
     * failure.
     */
    public int[] insert(ALMMetricResponseSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try { 
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while( iter.hasNext() ){
                            // The iterator is untyped. An element that is not an ALMMetricResponse
                            // raises ClassCastException, which is wrapped like any other failure.
                            ALMMetricResponse  m = (ALMMetricResponse) iter.next();
                int bindIndex = 1;
                bind(m.getLegaQuestionId(), 255, ps, bindIndex++, true);
				bind(m.getType(), 255, ps, bindIndex++, true);
				bind(m.getFilter(), 255, ps, bindIndex++, true);
                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
        } catch (Exception e) {
             System.out.println("can't insert " + set );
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
     * updateClause is appended right after the table name, so it must start with SET and carry its
     * own WHERE; params fill its placeholders in order. This path goes through getJdbcTemplate,
     * without QUERY_TIMEOUT or the rollback flag.
     */
    public int update( String updateClause, String[] params ) {
        return getJdbcTemplate().update("UPDATE T_ALMMetricResponse " + updateClause, params );
    }





	/**
	 * Returns the number of rows changed, 0 when no row has m's LegaQuestionId. The key itself
	 * cannot be changed this way.
	 */
	public int update(ALMMetricResponse m){
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try { 
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
			bind(m.getType(), 255, ps, bindIndex++, true);
			bind(m.getFilter(), 255, ps, bindIndex++, true);
            bind(m.getLegaQuestionId(), 255, ps, bindIndex++);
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
     * Hook called with each key before its row is deleted by delete(String) and
     * delete(ALMMetricResponseSet); it does nothing here.
     */
    protected void deleteDependencies(String LegaQuestionId) {
    }

    public void delete(String LegaQuestionId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Called before the connection is taken, so an exception from the hook means the row
            // delete never runs.
            deleteDependencies(LegaQuestionId);
            conn = getConnection();
            ps = conn.prepareStatement( getDeleteSql() );
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(LegaQuestionId, 255, ps, bindIndex++);
            ps.executeUpdate();
        } catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    public void delete(ALMMetricResponse m) {
        delete(m.getLegaQuestionId());
    }

    public void delete(ALMMetricResponseSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while( iter.hasNext() ){
                            ALMMetricResponse m = (ALMMetricResponse) iter.next();
                // The hook runs for every row while the batch is built, so all of them are called
                // before executeBatch deletes any row.
                deleteDependencies(m.getLegaQuestionId());
                int bindIndex = 1;
                bind(m.getLegaQuestionId(), 255, ps, bindIndex++);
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
     * whereClause follows the table name verbatim and so carries its own WHERE keyword. Each param
     * is bound as a string to placeholders 1, 2, and so on. The SQL text is logged at debug level
     * in finally, whether or not the delete succeeded.
     */
    public void delete( String whereClause, String[] params ) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM T_ALMMetricResponse ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if( params != null ) {
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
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

    /**
     * Null clause and params make find select every row.
     */
    public ALMMetricResponseSet findAll() {
            return find(null, null);
    }

    public ALMMetricResponseSet find( String whereClause, String[] params ) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        // whereClause is appended verbatim after the select and NOLOCK hint, so it includes its
        // own WHERE; params are bound as strings in order.
        String sql = getSelectSql() + " " + (whereClause == null  ? "" : whereClause);
        ALMMetricResponseSet set = new ALMMetricResponseSet();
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
                            ALMMetricResponse local = new ALMMetricResponse();
                readResult(local, rs);
                // The set is keyed by LegaQuestionId.
                set.addALMMetricResponse(local.getLegaQuestionId(), local);
                try {
                    // Only ids that parse as int count toward the set's highest id. Non-numeric
                    // ids, or ones beyond int range, throw and are skipped, so ids "7", "12" and
                    // "abc" give 12.
                    highestId = Integer.parseInt(local.getLegaQuestionId());
                    if (highestId > set.getHighestID()){
                        set.setHighestID(highestId);
                    }
                } catch (Exception e) {}
            }
            return set;
        } catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // Timing, parameters and result count are logged in finally, so failed queries are
            // logged too. The count is the size of the set's map.
            long after = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            if( whereClause != null ){
                sb.append(whereClause); sb.append(" ");
            }
            if( params != null ) {
                for( int i = 0; i < params.length; i++ ) {
                    if( i > 0 ) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if( set != null ){
                sb.append(" # results = " + set.getLocalHashMap().size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Unlike find, this keeps every row in result order, duplicates included, and does not track a
     * highest id.
     */
    public List<ALMMetricResponse> findList( String whereClause, String[] params ) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null  ? "" : whereClause);
        List<ALMMetricResponse> result = new ArrayList<ALMMetricResponse>();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if( params != null ) {
                for(int i = 0; i < params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next()) {
                            ALMMetricResponse local = new ALMMetricResponse();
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
            if( whereClause != null ){
                sb.append(whereClause); sb.append(" ");
            }
            if( params != null ) {
                for( int i = 0; i < params.length; i++ ) {
                    if( i > 0 ) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if( result != null ){
                sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
	}

    /**
     * Adds rows to the caller's map without clearing it, so a row replaces any entry with the same
     * id. It returns the largest id that parses as int, or 0 when none parse: ids "3" and "x"
     * return 3.
     */
    public long load( Map<String, ALMMetricResponse> map, String whereClause, String[] params ) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null  ? "" : whereClause);
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if( params != null ) {
                for(int i = 0; i < params.length; i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long currentHighestId = 0;
            while (rs.next()) {
                            ALMMetricResponse local = new ALMMetricResponse();
                readResult(local, rs);
                map.put(local.getLegaQuestionId(), local);
                try {
                    int highestId = Integer.parseInt(local.getLegaQuestionId());
                    if (highestId > currentHighestId){
                        currentHighestId = highestId;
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

            long after = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            if( whereClause != null ){
                sb.append(whereClause); sb.append(" ");
            }
            if( params != null ) {
                for( int i = 0; i < params.length; i++ ) {
                    if( i > 0 ) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if( map != null ){
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
	}


 	/**
 	 * Passed to setQueryTimeout, which JDBC reads as seconds.
 	 */
 	private static int QUERY_TIMEOUT = 70;
}
