/*
 * Reads and writes rows of the T_CurrencyConversion table, where each row is identified by the
 * pair CurrencyId and ToCurrencyId and carries a ToCurrencyRate. The SQL text comes from the
 * get*Sql builders, which map logical column names through getDBColumnName, and most operations
 * then follow one pattern: get a connection, prepare, set the timeout, bind values in column
 * order, execute, and close statement and connection in finally. On failure, these operations mark
 * DatabaseContext for rollback and rethrow as DatabaseException. All read paths turn rows into
 * objects through readResult, which depends on the column order of getSelectSql.
 */
package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DB Dao class for CurrencyConversion table
 */
public abstract class BaseCurrencyConversionDatabaseDao extends com.melvario.itimpact.data.DatabaseDao implements CurrencyConversionDbDao {

    /**
     * Timeout in seconds, as JDBC's setQueryTimeout defines it, applied to every statement this
     * class prepares itself; update(String, String[]) goes through getJdbcTemplate and does not
     * use it.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseCurrencyConversionDatabaseDao.class.getName());
    /**
     * Parent factory, stored by setDatabaseDaoFactory and read back only through the private
     * getter.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;

    /**
     * Set the parent DAO Factory
     * @param databaseDaoFactory
     */
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }

    /**
     * Construct the select SQL for getting the CurrencyConversion info
     * @return select statement
     */
    protected String getSelectSql() {
        // The column order here (CurrencyId, ToCurrencyId, ToCurrencyRate) is the contract
        // readResult relies on, since it reads by position 1 to 3; reordering these lines without
        // changing readResult would swap fields.
        final StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_CurrencyConversion.C_" + getDBColumnName("CurrencyId") + "");
        sb.append(", T_CurrencyConversion.C_" + getDBColumnName("ToCurrencyId") + "");
        sb.append(", T_CurrencyConversion.C_" + getDBColumnName("ToCurrencyRate") + "");
        sb.append(" FROM T_CurrencyConversion ");
        // On SQL Server the NOLOCK table hint lets reads skip shared locks and so may return
        // uncommitted rows; it sits right after the table name so callers can append a WHERE
        // clause to the returned text.
        if(isMSSQL()) sb.append(" WITH (NOLOCK) ");
        return sb.toString();
    }


    /**
     * Construct the insert SQL for CurrencyConversion Objects
     * @return s  insert statement
     */
    protected String getInsertSql() {
        // The three placeholders follow the column list, so both insert methods must bind
        // CurrencyId, ToCurrencyId, then ToCurrencyRate in that order.
        final StringBuilder sb = new StringBuilder("INSERT INTO T_CurrencyConversion (");
        sb.append("C_" + getDBColumnName("CurrencyId") + "");
        sb.append(", C_" + getDBColumnName("ToCurrencyId") + "");
        sb.append(", C_" + getDBColumnName("ToCurrencyRate") + "");
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * Construct the update SQL for CurrencyConversion Objects
     *
     * @return statement
     */
    protected String getUpdateSql() {
        // Placeholder order is rate first, then the two key columns; update(CurrencyConversion)
        // binds in exactly this sequence.
        final StringBuilder sb = new StringBuilder("UPDATE T_CurrencyConversion SET ");
        sb.append("C_" + getDBColumnName("ToCurrencyRate") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("CurrencyId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ToCurrencyId") + " = ?");
        return sb.toString();
    }

    /**
     * Construct the delete SQL for CurrencyConversion Objects
     *
     * @return statement
     */
    protected String getDeleteSql() {
        // Deletes by the full two-column key, so at most the rows matching both ids are removed.
        final StringBuilder sb = new StringBuilder("DELETE FROM T_CurrencyConversion ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("CurrencyId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("ToCurrencyId") + " = ?");
        return sb.toString();
    }

    /**
     * Find and return a CurrencyConversion
     *
     */
    @Override
    public CurrencyConversion findById(CurrencyConversion m) {
        // Looks up by the two key ids of the given object; only those ids are used, not its rate.
        return findById(
            m.getCurrencyId(),
            m.getToCurrencyId());
    }
    @Override
    public CurrencyConversion findById(String CurrencyId, String ToCurrencyId) {


        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // The key filter is appended after the select text, including after the NOLOCK hint on SQL
        // Server.
        StringBuilder whereClause = new StringBuilder(" WHERE ");
            whereClause.append("C_" + getDBColumnName("CurrencyId") + " = ?");
            whereClause.append(" AND C_" + getDBColumnName("ToCurrencyId") + " = ?");

        String sql = getSelectSql() + " " + whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(CurrencyId, Types.VARCHAR, ps, bindIndex++);
            bind(ToCurrencyId, Types.VARCHAR, ps, bindIndex++);


            rs = ps.executeQuery();

            // Only the first row is read; when the key matches nothing the method returns null
            // rather than an empty object.
            if (rs.next()) {
                CurrencyConversion local = new CurrencyConversion();
                readResult(local, rs);
                return local;
            }
            return null;

        }
        catch (Exception e) {
            // The rollback flag is set before wrapping, so the surrounding database context knows
            // the work failed even if a caller catches the DatabaseException.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            // Resources close in reverse order of opening: result set, statement, then connection.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }

    }


    /**
     * Read a CurrencyConversion object from the resultset
     * @param m
     * @param rs
     */
    protected void readResult(CurrencyConversion m, ResultSet rs) {
        // A null result set leaves m unchanged instead of throwing.
        if (rs == null) return;  //just a safety check :-)
        try {
            // Fields are filled by position 1, 2 and 3, and each raw string passes through
            // getDBProcessVar before it stays in the object.
            int index = 1;
            m.CurrencyId = rs.getString(index++);
            m.CurrencyId = getDBProcessVar(m.CurrencyId);
            m.ToCurrencyId = rs.getString(index++);
            m.ToCurrencyId = getDBProcessVar(m.ToCurrencyId);
            m.ToCurrencyRate = rs.getString(index++);
            m.ToCurrencyRate = getDBProcessVar(m.ToCurrencyRate);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }



    /**
     * Insert a CurrencyConversion
     * @param m
     * @return result code from insert
     */
    @Override
    public int insert(CurrencyConversion m) {

        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
        // Keys are bound through bindFk, while the rate uses bind with type code 32 and the extra
        // true flag, the same way as in the batch insert and in update.
        bindFk(m.getCurrencyId(), Types.VARCHAR, ps, bindIndex++);
        bindFk(m.getToCurrencyId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getToCurrencyRate(), 32, ps, bindIndex++, true);

            // The affected-row count from the driver is returned as is; it stays 0 only if the try
            // block never reaches this line, which happens only on an exception that is rethrown.
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            // Prints the failing object and message to standard output plus a stack trace before
            // rolling back and rethrowing.
            System.out.println("can't insert "+m+"\n"+e.getMessage());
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
     * Insert the CurrencyConversionSet
     * @param set
     * @return result codes from the batch insert
     */
    @Override
    public int[] insert(CurrencyConversionSet set) {

        PreparedStatement ps = null;
                int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // One prepared statement is reused for the whole set: bindIndex restarts at 1 for each
            // element, and each element becomes one batch entry.
            for (Iterator iter = set.getAllIter(); iter.hasNext();) {
                CurrencyConversion m = (CurrencyConversion) iter.next();
                int bindIndex = 1;
        bindFk(m.getCurrencyId(), Types.VARCHAR, ps, bindIndex++);
        bindFk(m.getToCurrencyId(), Types.VARCHAR, ps, bindIndex++);
                bind(m.getToCurrencyRate(), 32, ps, bindIndex++,true);

                ps.addBatch();
            }

            // The returned array holds one driver update count per batch entry, in the order the
            // set's iterator produced them.
            rowsInserted = ps.executeBatch();
        } catch (Exception e) {
            System.out.println("can't insert "+set);
 	    DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
                     return rowsInserted;
    }

    /* (non-Javadoc)
     * @see com.melvario.itimpact.data.CurrencyConversionDbDao#update(String, String[])
     */
    @Override
    public int update(String updateClause, String[] values){
        // The caller's clause is appended verbatim after the table name, so it must contain its
        // own SET and any WHERE; values fill its placeholders in order through JdbcTemplate.
        String sql = "UPDATE T_CurrencyConversion " + updateClause;

        return getJdbcTemplate().update(sql, values);
    }

    /**
     * Update a CurrencyConversion
     * @param m
     * @return status code from the update
     */
    @Override
    public int update(CurrencyConversion m) {

        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            // Binding order mirrors getUpdateSql: the new rate first, then CurrencyId and
            // ToCurrencyId for the WHERE clause; the key itself is never changed by this method.
            bind(m.getToCurrencyRate(), 32, ps, bindIndex++, true); 

            bind(m.getCurrencyId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getToCurrencyId(), Types.VARCHAR, ps, bindIndex++);
            rowsUpdated = ps.executeUpdate();
        }  catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsUpdated;
    }

    /**
     * This is called prior to delete to ensure any relationships (FKs) in the database
     * are also deleted in the child tables. Does nothing by default.
     *
     * @param CurrencyId
     * @param ToCurrencyId
     */
    protected void deleteDependencies(String CurrencyId, String ToCurrencyId) {
    }


    /**
     * Delete the CurrencyConversion
     *
     * @param CurrencyId
     * @param ToCurrencyId
     */
    @Override
    public void delete(String CurrencyId, String ToCurrencyId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // first delete dependencies
            deleteDependencies(CurrencyId, ToCurrencyId);

            // The connection is taken only after deleteDependencies returns; if that hook throws,
            // the catch below still sets rollback and this row's delete is never run.
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
                    int bindIndex = 1;
        bind(CurrencyId, Types.VARCHAR, ps, bindIndex++);
        bind(ToCurrencyId, Types.VARCHAR, ps, bindIndex++);

            // The row count is ignored, so deleting a key that does not exist finishes without
            // error.
            ps.executeUpdate();
        }  catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);

            throw new DatabaseException(e);

        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Delete the entity by its ids
     * @param m
     */
    @Override
    public void delete(CurrencyConversion m) {
                // Delegates with the object's two ids, so subclasses that override
                // deleteDependencies see the same call as a direct key delete.
                delete(
            m.getCurrencyId(),
            m.getToCurrencyId());
    }

    /**
     * Delete set of CurrencyConversions
     * @param set
     */
    @Override
    public void delete(CurrencyConversionSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            // deleteDependencies runs for each element as the batch is built, but the row deletes
            // only run at executeBatch, so all dependency hooks finish before any row here is
            // removed.
            for (Iterator iter = set.getAllIter(); iter.hasNext();) {
                CurrencyConversion m = (CurrencyConversion) iter.next();

                // first delete dependencies
                deleteDependencies(m.getCurrencyId(), m.getToCurrencyId());
                        int bindIndex = 1;
            bind(m.getCurrencyId(), Types.VARCHAR, ps, bindIndex++);
            bind(m.getToCurrencyId(), Types.VARCHAR, ps, bindIndex++);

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
     * Delete the CurrencyConversions in the where clause
     * @param whereClause
     * @param params
     */
    @Override
    public void delete(String whereClause, String[] params) {
        // whereClause is appended verbatim and must include the WHERE keyword; passing an empty
        // string yields a DELETE with no filter, which removes every row.
        final StringBuilder sb = new StringBuilder("DELETE FROM T_CurrencyConversion ");
        sb.append(whereClause);

        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            // Parameters are bound as strings at 1-based positions, so params[0] fills the first ?
            // in whereClause.
            if (params != null) {
                for(int i=0;i<params.length;i++)
                        ps.setString(i+1, params[i]);
            }

            ps.executeUpdate();
        }  catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // Logged in finally, so the SQL text appears in the debug log whether the delete
            // succeeded or failed.
            logger.debug(sb.toString());
        }
    }

    /**
     * Find and return all CurrencyConversion Objects
     */
    public CurrencyConversionSet findAll() {
        // With no clause and no parameters the select runs unfiltered and returns the whole table.
        return find(null, null);
    }

    /**
     * Find and return CurrencyConversion Objects
     *
     * @param whereClause
     * @param params
     */
    public CurrencyConversionSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null whereClause becomes an empty string, so the statement is just the base select.
        String sql = getSelectSql() + " " + (whereClause == null?"":whereClause);

        CurrencyConversionSet set = new  CurrencyConversionSet();
        try {
            conn = getConnection();

            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for(int i=0;i<params.length;i++)
                        ps.setString(i+1, params[i]);
            }

            rs = ps.executeQuery();
            long highestId = 0;

            while(rs.next()) {
                CurrencyConversion local = new CurrencyConversion();
                readResult(local, rs);
                // Each object is stored under its two ids joined with no separator; for example
                // CurrencyId "USD" and ToCurrencyId "EUR" give the key "USDEUR".
                set.addCurrencyConversion(local.getCurrencyId() + local.getToCurrencyId(),local);
            }
	    return set;
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
                    // The finally block builds one debug line: the where clause, the parameters
                    // joined by commas, the result count and the elapsed milliseconds, for example
                    // "WHERE ... USD,EUR # results = 1 took 12"; it also runs after an exception,
                    // and then shows the rows read so far.
                    long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause!=null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if(params != null){
                 for(int i=0; i<params.length; i++)
                 {
                                if(i > 0)
                                        sb.append(",");
                         sb.append(params[i]);
                 }
            }

                    // set was created before the try block, so this check always passes, and the
                    // count comes from the size of the set's internal map.
                    if(set != null)
                        sb.append(" # results = "+ set.getLocalHashMap().size());
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }

    /**
     * Same query and logging as find, but rows are collected into a list in result-set order with
     * no keying, so no entry ever replaces another.
     */
    public List<CurrencyConversion> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null?"":whereClause);

        List<CurrencyConversion> result = new ArrayList<CurrencyConversion>();
        try {
            conn = getConnection();

            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for(int i=0;i<params.length;i++)
                    ps.setString(i+1, params[i]);
            }

            rs = ps.executeQuery();
            long highestId = 0;

            while(rs.next()) {
                CurrencyConversion local = new CurrencyConversion();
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
            if(whereClause!=null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if(params != null){
                for(int i=0; i<params.length; i++)
                {
                    if(i > 0)
                        sb.append(",");
                    sb.append(params[i]);
                }
            }

            // result is created before the try block, so the count is always appended, showing how
            // many rows were read even when a later row failed.
            if(result != null)
                sb.append(" # results = "+ result.size());
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }

        /**
     * Populate a Map of CurrencyConversion Objects
     *
     * @param map
     * @param whereClause
     * @param params
     */
    public long load(Map<String, CurrencyConversion> map, String whereClause, String[] params) {
        // Adds rows into the caller's map instead of building a new collection, so entries already
        // in the map are kept unless a loaded row has the same key.
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null?"":whereClause);
        try {
            conn = getConnection();

            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for(int i=0;i<params.length;i++)
                        ps.setString(i+1, params[i]);
            }

            rs = ps.executeQuery();
            long currentHighestId = 0;

            while(rs.next()) {
                CurrencyConversion local = new CurrencyConversion();
                readResult(local, rs);
                        // Same concatenated key as find; Map.put replaces any earlier entry under
                        // that key, so the last row read for a key wins.
                        map.put(local.getCurrencyId() + local.getToCurrencyId(), local);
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
            if(whereClause!=null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if(params != null){
                 for(int i=0; i<params.length; i++)
                 {
                                if(i > 0)
                                        sb.append(",");
                         sb.append(params[i]);
                 }
            }

                    // The count reported is the size of the whole map after loading, which
                    // includes entries the caller put in before this call, not just the rows this
                    // query returned.
                    if(map != null)
                        sb.append(" # results = "+ map.size());
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }
}
