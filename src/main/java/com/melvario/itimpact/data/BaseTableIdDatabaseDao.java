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
 * A Base implementation of a Database specific DAO Object.
 * All classes for a Database Specific TableId should inherit from this class.
 *
 */
public abstract class BaseTableIdDatabaseDao extends DatabaseDao implements TableIdDbDao {
    /**
     * Passed to setQueryTimeout, which JDBC reads as seconds, so every statement here may run for
     * up to 70 seconds before the driver cancels it.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseTableIdDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory;

    /**
     * Initializes the DAO with an associated DAO Factory.
     * @param databaseDaoFactory The associated DAO Factory
     */
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    /**
     * Gets the associated DAO Factory.
     * @return The associated DAO Factory
     */
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return databaseDaoFactory;
    }

    /**
     * Constructs the SQL statement used by SELECT queries for TableId
     * based on the column names for the particular database.
     * @return SQL String for SELECT queries
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        // Translates column names based on database type
        sb.append("T_TableId." + "C_" + getDBColumnName("TableName"));
        sb.append(", T_TableId." + "C_" + getDBColumnName("NextId"));
        sb.append(" FROM T_TableId ");
        // Adds a 'NOLOCK' hint to the select for SQL Server
        if (isMSSQL()) {
            // The hint is placed after the table name, so any WHERE clause callers append must
            // come after it.
            sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    /**
     * Constructs the SQL statement used by INSERT queries for TableId
     * based on the column names for the particular database.
     * @return SQL String for INSERT queries
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_TableId (");
        sb.append("C_" + getDBColumnName("TableName"));
        sb.append(", C_" + getDBColumnName("NextId"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * Constructs the SQL statement used by UPDATE queries for TableId
     * based on the column names for the particular database.
     * @return SQL String for UPDATE queries
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_TableId SET ");
        sb.append("C_" + getDBColumnName("NextId") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("TableName") + " = ?");
        return sb.toString();
    }

    /**
     * Constructs the SQL statement used by DELETE queries for TableId
     * based on the column names for the particular database.
     * @return SQL String for DELETE queries
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_TableId ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("TableName") + " = ?");
        return sb.toString();
    }

    /**
     * Finds a data row by its primary key(s) and returns a Data Object with the associated data.
     * @param tableIdToSearch The row specified by the primary key(s)
     * @return Data Object with the associated data or null for no data found
     */
    @Override
    public TableId findById(TableId tableIdToSearch) {
        return findById(tableIdToSearch.getTableName());
    }

    /**
     * Finds a data row by its primary key(s) and returns a Data Object with the associated data.
     * @param TableName The row specified by the primary key(s)
     * @return Data Object with the associated data or null for no data found
     */
    @Override
    public TableId findById(String TableName) {

        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("TableName") + " = ?");

               String sql = getSelectSql() + " " + whereClause.toString();


        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

                       ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            // The TableName key is bound with the same length argument, 50, at every call site.
            // Keep it consistent with the other binds of this column.
            bind(TableName, 50, ps, bindIndex++);            

            rs = ps.executeQuery();
            // Only the first matching row is read, and any further rows are ignored. No row at all
            // gives null rather than an exception.
            if (rs.next()) {
                TableId tableId = new TableId();
                readResult(tableId, rs);
                return tableId;
            } else {
                return null;
            }
        } catch (Exception e) {
            // A generic error occured and a transaction is most likely required
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            // Resources are closed in reverse order of acquisition: the result set, then the
            // statement, then the connection.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Reads columns by position, so the order here must match getSelectSql: TableName is column 1
     * and NextId is column 2. Reordering either side silently swaps the values.
     */
    protected void readResult(TableId tableId, ResultSet rs) {
        // A null result set leaves the TableId untouched, so the caller keeps the default field
        // values.
        if (rs == null) return;
        try {

            int index = 1;

            tableId.TableName = rs.getString(index++);
            // The raw TableName read from the row is replaced by the result of getDBProcessVar
            // before it is stored.
            tableId.TableName = getDBProcessVar(tableId.TableName);
            tableId.NextId = rs.getLong(index++);

            return;
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Inserts the Data Object into the database and returns the number of rows inserted
     * @param tableId Data Object to be inserted (T_TableId)
     * @return The number of rows inserted
     */
    @Override
    public int insert(TableId tableId) {

        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());

                       ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(tableId.getTableName(), 50, ps, bindIndex++, true);
            bind(tableId.getNextId(), ps, bindIndex++);
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            System.out.println("can't insert " + tableId + "\n" + e.getMessage());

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
     * Inserts the objects in a Data Object Set into the database and returns the number of rows inserted.
     * Does not do cascading inserts.
     * @param set Data Object Set to be inserted
     * @return An integer array of the number of inserts per object in the set
     */
    @Override
    public int[] insert(TableIdSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());

                       ps.setQueryTimeout(QUERY_TIMEOUT);

            // One prepared statement is reused for every element, with parameters rebound per row
            // and queued with addBatch. The returned array holds one count per queued row, in
            // iteration order.
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                TableId tableId = (TableId) iter.next();
                int bindIndex = 1;
                bind(tableId.getTableName(), 50, ps, bindIndex++, true);
                bind(tableId.getNextId(), ps, bindIndex++);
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
     * Updates the objects in the database using a dynamic update clause using the JdbcTemplate
     * and returns the number of rows updated.
     * @param updateClause SQL update clause
     * @param params Parameters for the update clause
     * @return The number of rows updated
     */
    @Override
    public int update(String updateClause, String[] params) {
        // The clause is appended directly after "UPDATE T_TableId ", so it must begin with SET.
        // The params fill its placeholders in order.
        return getJdbcTemplate().update("UPDATE T_TableId " + updateClause, params);
    }

    /**
     * Updates the Data Object in the database and returns the number of rows updated.
     * @param tableId Data Object to be updated (T_TableId)
     * @return The number of rows updated
     */
    @Override
    public int update(TableId tableId) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());

                       ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            // Placeholders are bound in the order they appear in getUpdateSql: the SET value
            // (NextId) comes before the WHERE key (TableName). Binding in key order would write
            // the name into the id column.
            bind(tableId.getNextId(), ps, bindIndex++);
            bind(tableId.getTableName(), 50, ps, bindIndex++);
            rowsUpdated = ps.executeUpdate();
        } catch (Exception e) {
            // A generic error occured and a transaction is most likely required
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
        return rowsUpdated;
    }

    /**
     * Deletes the objects in the database that are dependent on the
     * objects referred to by the primary keys
     * @param TableName Primary key(s) of the data to be deleted
     */
    protected void deleteDependencies(String TableName) {

    }


    /**
     * Deletes the Data Object in the database that is referred to by the primary key(s)
     * @param TableName Primary key(s) of the data to be deleted
     */
    @Override
    public void delete(String TableName) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Deletes dependent data
            deleteDependencies(TableName);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());

                       ps.setQueryTimeout(QUERY_TIMEOUT);

            int bindIndex = 1;
            bind(TableName, 50, ps, bindIndex++);
            ps.executeUpdate();
        } catch (Exception e) {
            // A generic error occured and a transaction is most likely required
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Deletes the Data Object in the database that is referred to by the Data Object's primary key(s)
     * @param tableId Data Object to be deleted
     */
    @Override
    public void delete(TableId tableId) {
        delete(tableId.getTableName());
    }

    /**
     * Deletes the Data Objects in the database that is referred to by the Data Object's primary key(s)
     * @param set Data Object Set to be deleted (T_TableId)
     */
    @Override
    public void delete(TableIdSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());

                       ps.setQueryTimeout(QUERY_TIMEOUT);

            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                TableId tableId = (TableId) iter.next();
                // The dependencies of each element are deleted immediately, before its own row is
                // queued. The row deletes run only at executeBatch, after all dependency deletes
                // are done.
                deleteDependencies(tableId.getTableName());
                int bindIndex = 1;
                bind(tableId.getTableName(), 50, ps, bindIndex++);
                ps.addBatch();
            }
            ps.executeBatch();
        } catch (Exception e) {
            // A generic error occured and a transaction is most likely required
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Deletes the objects in the database using the SQL DELETE statement.
     * @param whereClause SQL where clause appended to the DELETE statement
     * @param params Parameters for the SQL DELETE statement
     */
    @Override
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_TableId ");
        // The clause follows the table name directly, so it must supply its own WHERE keyword.
        // With no WHERE, every row in T_TableId is deleted.
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Each parameter is bound as a string at index i + 1, because JDBC parameter indexes
            // start at 1. A null array binds nothing.
            if (params != null) {
                for (int i = 0; i < params.length; i++)
                    ps.setString(i + 1, params[i]);
            }
            ps.executeUpdate();
        } catch (Exception e) {
            // A generic error occured and a transaction is most likely required
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // Runs in finally, so the statement is logged whether the delete succeeded or threw.
            logger.debug(sb.toString());
        }
    }

    /**
     * Returns the all the objects in the database.
     * Does not do cascading finds.
     * @return Data Object Set with the objects found
     */
    public TableIdSet findAll() {
        return find(null, null);
    }

    /**
     * Returns a Data Object Set with the objects in the database.
     * Does not do cascading finds.
     * @param whereClause SQL query clause on which objects to return
     * @param params Parameters to the SQL query
     * @return Data Object Set with the objects found
     */
    public TableIdSet find(String whereClause, String[] params) {
        // The start time is taken before a connection is acquired, so the logged duration includes
        // connection acquisition as well as query time.
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null whereClause selects every row. Otherwise the clause is appended after the FROM
        // part, and after the NOLOCK hint on SQL Server, so it must start with WHERE.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        TableIdSet set = new TableIdSet();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

                       ps.setQueryTimeout(QUERY_TIMEOUT);

            if (params != null) {
                for (int i = 0; i < params.length; i++)
                    ps.setString(i + 1, params[i]);
            }

            rs = ps.executeQuery();

            long highestId = 0;
            while (rs.next()) {
                TableId tableId = new TableId();
                readResult(tableId, rs);
                // The set is keyed by table name, so a later row with the same name replaces an
                // earlier one. The logged result count is the number of distinct names, not the
                // number of rows read.
                set.addTableId(tableId.getTableName(), tableId);

            }
            return set;
        } catch (Exception e) {
            // A generic error occured and a transaction is most likely required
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
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if (set != null) {
                sb.append(" # results = " + set.getLocalHashMap().size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }

    }

    /**
     * Returns a List with the objects in the database.
     * Does not do cascading finds.
     * @param whereClause SQL query clause on which objects to return
     * @param params Parameters to the SQL query
     * @return List with the objects found
     */
    public List<TableId> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<TableId> result = new ArrayList<TableId>();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

                       ps.setQueryTimeout(QUERY_TIMEOUT);

            if (params != null) {
                for (int i = 0; i < params.length; i++)
                    ps.setString(i + 1, params[i]);
            }

            rs = ps.executeQuery();


            long highestId = 0;
            while (rs.next()) {
                TableId tableId = new TableId();
                readResult(tableId, rs);

                // Unlike find and load, the list keeps every row, including duplicate names, in
                // the order the database returns them.
                result.add(tableId);
            }
            return result;
        } catch (Exception e) {
            // A generic error occured and a transaction is most likely required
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
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if (result != null) {
                sb.append(" # results = " + result.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }

    }

    /**
     * Loads the objects in the database into the given Map.
     * Does not do cascading finds.
     * @param map Map to be filled with the objects from the database, keyed by the table name.
     * @param whereClause SQL query clause on which objects to return
     * @param params Parameters to the SQL query
     * @return The current highest ID, which is never updated and stays 0
     */
    public long load(Map<String, TableId> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);

                       ps.setQueryTimeout(QUERY_TIMEOUT);

            if (params != null) {
                for (int i = 0; i < params.length; i++)
                    ps.setString(i + 1, params[i]);
            }

            rs = ps.executeQuery();

            long currentHighestId = 0;
            while (rs.next()) {
                TableId tableId = new TableId();
                readResult(tableId, rs);
                // Entries are added to the caller's map without clearing it. A name already
                // present, from this query or earlier, is overwritten by the row read here.
                map.put(tableId.getTableName(), tableId);
            }
            // Nothing inside the loop assigns this value, so it is returned exactly as
            // initialised.
            return currentHighestId;
        } catch (Exception e) {
            // A generic error occured and a transaction is most likely required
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
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            // The count logged here is the full size of the caller's map, which includes any
            // entries it held before this call.
            if (map != null) {
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

}
