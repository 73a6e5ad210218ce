/*
 * Reads and writes rows of T_ResourceFilterTeam, whose three columns UserId, FilterId and TeamId
 * together form the key, and maps each row to a ResourceFilterTeam. getSelectSql fixes the column
 * order that readResult reads back by index, and the single-row methods bind key values in that
 * same order. Every method that calls getConnection applies QUERY_TIMEOUT and, in a finally block,
 * closes its statement and any result set and releases the connection. On any exception it flags
 * DatabaseContext for rollback and rethrows a DatabaseException. insertTeamIds, updateTeamIds and
 * getTeamIdAsCsv treat the teams of one user and filter as a comma-separated list.
 */
package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceFilterTeamDatabaseDao 
    extends DatabaseDao {

    /**
     * Timeout in seconds, passed to setQueryTimeout on every statement this class prepares itself.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(ResourceFilterTeamDatabaseDao.class.getName());

    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return databaseDaoFactory;
    }

    
    /**
     * Columns come out as UserId, FilterId, TeamId, the order readResult reads by index. On MSSQL
     * the WITH (NOLOCK) hint sits right after the table name, so callers append only a WHERE
     * clause or nothing.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_ResourceFilterTeam.C_" + this.getDBColumnName("UserId"));
        sb.append(", T_ResourceFilterTeam.C_" + this.getDBColumnName("FilterId"));
        sb.append(", T_ResourceFilterTeam.C_" + this.getDBColumnName("TeamId"));
        sb.append(" FROM T_ResourceFilterTeam ");

        if (this.isMSSQL())   sb.append(" WITH (NOLOCK) ");

        return sb.toString();
    }
    
    /**
     * The three placeholders are bound by insert in the same order: UserId, FilterId, TeamId.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_ResourceFilterTeam (");
        sb.append("C_" + this.getDBColumnName("UserId"));
        sb.append(", C_" + this.getDBColumnName("FilterId"));
        sb.append(", C_" + this.getDBColumnName("TeamId"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");

        return sb.toString();
    }

    /**
     * Every column is part of the key, so the SET list only assigns UserId to itself.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_ResourceFilterTeam SET ");
        sb.append("C_" + this.getDBColumnName("UserId") + " = C_" + this.getDBColumnName("UserId"));
        sb.append(" WHERE ");
        // All three placeholders are in the WHERE clause, so update binds the full key in order.
        // The statement changes no values, and its row count only shows whether a matching row
        // exists.
        sb.append("C_" + this.getDBColumnName("UserId") + " = ?");
        sb.append(" AND C_" + this.getDBColumnName("FilterId") + " = ?");
        sb.append(" AND C_" + this.getDBColumnName("TeamId") + " = ?");
        return sb.toString();
    }

    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceFilterTeam ");
        sb.append(" WHERE ");
        sb.append("C_" + this.getDBColumnName("UserId") + " = ?");
        sb.append(" AND C_" + this.getDBColumnName("FilterId") + " = ?");
        sb.append(" AND C_" + this.getDBColumnName("TeamId") + " = ?");
        return sb.toString();
    }

    public ResourceFilterTeam findById(ResourceFilterTeam m) {
        return findById(m.getUserId(), m.getFilterId(), m.getTeamId());
    }

    public ResourceFilterTeam findById(String UserId, String FilterId, String TeamId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + this.getDBColumnName("UserId") + " = ?");
        whereClause.append(" AND C_" + this.getDBColumnName("FilterId") + " = ?");
        whereClause.append(" AND C_" + this.getDBColumnName("TeamId") + " = ?");

        // The WHERE clause goes after the full select text, including the MSSQL hint when present.
        String sql = getSelectSql() + " " + whereClause.toString();

        try{
            conn = this.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            this.bind(UserId, 12, ps, bindIndex++);
            this.bind(FilterId, 12, ps, bindIndex++);
            // Widths 12, 12 and 250 match the @ColumnWidth values on the entity's getters.
            this.bind(TeamId, 250, ps, bindIndex++);
            rs = ps.executeQuery();
            // Only the first row is read. When no row matches, control falls through the finally
            // block to return null.
            if (rs.next()) {
                ResourceFilterTeam local = new ResourceFilterTeam();
                this.readResult(local, rs);
                return local;
            }
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            this.closeResultSet(rs);
            this.closeStatement(ps);
            this.releaseConnection(conn);
        }
        return null;
    }

    
    protected void readResult(ResourceFilterTeam m, ResultSet rs) {
        // A null result set leaves m unchanged.
        if (rs == null) return;

        try {
            int index = 1;
            // Values are read by position 1 to 3, so this order must match getSelectSql. Each raw
            // value passes through getDBProcessVar before it is stored straight into the entity's
            // protected fields.
            m.UserId = rs.getString(index++);
            m.UserId = this.getDBProcessVar(m.UserId);
            m.FilterId = rs.getString(index++);
            m.FilterId = this.getDBProcessVar(m.FilterId);
            m.TeamId = rs.getString(index++);
            m.TeamId = this.getDBProcessVar(m.TeamId);
            
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public int insert(ResourceFilterTeam m) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;

        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            this.bind(m.getUserId(), 12, ps, bindIndex++, true);
            this.bind(m.getFilterId(), 12, ps, bindIndex++, true);
            this.bindFk(m.getTeamId(), 250, ps, bindIndex++);
            
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            // The failing entity is printed in its toString XML form before the rollback flag is
            // set and the exception is rethrown.
            System.out.println("can't insert " + m + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            this.closeStatement(ps);
            this.releaseConnection(conn);
        }
        return rowsInserted;
    }

    public int update(String updateClause, 
               String[] params) {
        // Runs through the inherited JdbcTemplate instead of a statement prepared here, so no
        // query timeout is applied. updateClause must supply the SET part and any WHERE text, and
        // params fill its ? marks in order.
        return super.getJdbcTemplate().update(
            "UPDATE T_ResourceFilterTeam " + updateClause, 
            params
        );
    }

    public int update(ResourceFilterTeam m) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;

        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            this.bind(m.getUserId(), 12, ps, bindIndex++);
            this.bind(m.getFilterId(), 12, ps, bindIndex++);
            this.bind(m.getTeamId(), 250, ps, bindIndex++);
            
            rowsUpdated = ps.executeUpdate();

        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            this.closeStatement(ps);
            this.releaseConnection(conn);
        }

        return rowsUpdated;
    }

    /**
     * Empty hook called by delete before the row is removed; a subclass can override it to clear
     * rows that depend on this key first.
     */
    protected void deleteDependencies(String UserId, String FilterId, String TeamId) {
    }

    public void delete(String UserId, String FilterId, String TeamId) {
        PreparedStatement ps = null;
        Connection conn = null;
        
        try {
            // Dependencies are handled before this method opens its own connection.
            deleteDependencies(UserId, FilterId, TeamId);
            conn = this.getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            this.bind(UserId, 12, ps, bindIndex++);
            this.bind(FilterId, 12, ps, bindIndex++);
            this.bind(TeamId, 250, ps, bindIndex++);
            
            ps.executeUpdate();

        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            this.closeStatement(ps);
            this.releaseConnection(conn);
        } 
    }

    public void delete(ResourceFilterTeam m) {
        delete(m.getUserId(), m.getFilterId(), m.getTeamId());
    }

    /**
     * whereClause is appended verbatim after the table name and must start with WHERE. Each
     * parameter is bound as a string from index 1, and a null params array runs the statement with
     * no bindings.
     */
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceFilterTeam ");
        sb.append(whereClause);
        
        PreparedStatement ps = null;
        Connection conn = null;
        
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);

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
            this.closeStatement(ps);
            this.releaseConnection(conn);
            // Runs in finally, so the SQL is logged at debug level whether the delete succeeded or
            // failed.
            logger.debug(sb.toString());
        }
    }

    public void deleteTeamIds(String UserId, String FilterId) {
        // Removes every team row for this user and filter, whatever its TeamId.
        this.delete(" WHERE C_" + this.getDBColumnName("UserId") + " = ? AND C_" + this.getDBColumnName("FilterId") + " = ?",new String[] {UserId , FilterId});
    }

    public void insertTeamIds(String UserId, String FilterId, String TeamIds) {
        // Splitting on commas yields one row per non-empty item. "t1,,t2" gives t1, a skipped
        // empty item and t2, so two inserts. Items are not trimmed, so "t1, t2" stores " t2" with
        // its space, and a null TeamIds throws NullPointerException before any insert.
        String[] data = TeamIds.split(",");
        for(int i=0; i<data.length; i++) {
            if(data[i].length() != 0) {
                ResourceFilterTeam m = new ResourceFilterTeam();
                m.setUserId(UserId);
                m.setFilterId(FilterId);
                m.setTeamId(data[i]);
                try {
                    // Each item is inserted on its own, so a failure stops the loop with insert's
                    // exception after the earlier items have already been inserted.
                    this.insert(m);
                } catch (DatabaseException e) { throw e; }
            }
        }
    }

    public void updateTeamIds(String UserId, String FilterId, String TeamIds) {
        // Replaces the whole team list. Existing rows for the user and filter are deleted first,
        // so re-sending a team already stored does not clash with its old key, and then the new
        // list is inserted.
        this.delete(" WHERE C_" + this.getDBColumnName("UserId") + " = ? AND C_" + this.getDBColumnName("FilterId") + " = ?",new String[] {UserId , FilterId});
        insertTeamIds(UserId, FilterId, TeamIds);
    }

    public String getTeamIdAsCsv(String UserId, String FilterId) {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("C_" + this.getDBColumnName("TeamId"));
        sb.append(" FROM T_ResourceFilterTeam WHERE ");
        sb.append("C_" + this.getDBColumnName("UserId") + " = ?");
        sb.append(" AND C_" + this.getDBColumnName("FilterId") + " = ?");
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        // TeamId values are joined with commas and no spaces, in the order the database returns
        // them. Rows t1 and t2 give "t1,t2", and no rows give the empty string, a form that
        // insertTeamIds and updateTeamIds accept back.
        StringBuilder result = new StringBuilder();
        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            this.bind(UserId, 12, ps, bindIndex++);
            this.bind(FilterId, 12, ps, bindIndex++);
            rs = ps.executeQuery();
            while(rs.next()) {
                if(result.length() > 0) {
                    result.append(",");
                }
                result.append(rs.getString(1));
            }
            return result.toString();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            this.closeResultSet(rs);
            this.closeStatement(ps);
            this.releaseConnection(conn);
        } 
    }

    public List<ResourceFilterTeam> findList(String whereClause, 
                                        String[] params) {

        long before = System.currentTimeMillis();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        // A null whereClause selects every row of the table.
        String sql = getSelectSql() + " " + 
                     (whereClause == null ? "" : whereClause);

        List<ResourceFilterTeam> result = new ArrayList<ResourceFilterTeam>();

        long highestId = 0;

        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);

            // Substitute parameters into ps
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
            }


            rs = ps.executeQuery();
            while (rs.next()) {
                ResourceFilterTeam local = new ResourceFilterTeam();
                this.readResult(local, rs);
                result.add(local);
            }
            return result;
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            this.closeResultSet(rs);
            this.closeStatement(ps);
            this.releaseConnection(conn);

            // The debug line is built in finally, so it is written even when the query fails. It
            // holds the where clause, the comma-joined parameters, the row count and the elapsed
            // milliseconds.
            long after = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0)  sb.append(",");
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
     * Fills the caller's map instead of returning a list. Entries already in the map stay, and a
     * row with the same key replaces the earlier entry.
     */
    public long load(Map<String, ResourceFilterTeam> map, 
                                        String whereClause, 
                                        String[] params) {
        long before = System.currentTimeMillis();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        String sql = getSelectSql() + " " + 
                     (whereClause == null ? "" : whereClause);

        try {
            conn = this.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);

            // Substitute parameters into ps
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
            }

            rs = ps.executeQuery();
            long currentHighestId = 0;
            while (rs.next()) {
                ResourceFilterTeam local = new ResourceFilterTeam();
                this.readResult(local, rs);
                // Keyed by UserId, FilterId and TeamId, so each row keeps its own entry.
                map.put(local.getUserId() + "," + local.getFilterId() + "," + local.getTeamId(), local);
                // keep track of next highest ID  
                try {
                    // FilterId, not TeamId, feeds the returned value. Rows with FilterIds "3",
                    // "12" and "abc" return 12, and with no rows or no numeric FilterId the result
                    // is 0.
                    int highestId = Integer.parseInt(local.getFilterId());
                    if (highestId > currentHighestId) {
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
            this.closeResultSet(rs);
            this.closeStatement(ps);
            this.releaseConnection(conn);

            long after = System.currentTimeMillis();

            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0)  sb.append(",");
                    sb.append(params[i]);
                }
            }
            // The logged count is the map's total size, including any entries it held before this
            // call.
            if (map != null) {
                sb.append(" # results = " + map.size());
            }
            sb.append(" took " + (after - before));
            logger.debug(sb.toString());
        }
    }

}
