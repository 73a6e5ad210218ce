/*
 * Maps LegaComputation records to and from the T_LegaComputation table through plain JDBC. The
 * getSelectSql, getInsertSql and getUpdateSql builders list columns in one fixed order. readResult
 * reads columns back by position in that order, and the insert and update methods bind parameters
 * in the same order, so all of them must change together. Each database method takes a connection,
 * prepares a statement with a shared query timeout and runs it. On any exception it flags
 * DatabaseContext for rollback and rethrows the error as a DatabaseException; its finally block
 * closes the statement and result set and releases the connection. New ids come from the factory
 * injected through setDatabaseDaoFactory.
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

public abstract class BaseLegaComputationDatabaseDao extends DatabaseDao implements LegaComputationDbDao  {
    /**
     * Timeout in seconds, as JDBC setQueryTimeout expects, applied to every statement this class
     * prepares itself; it is static, so all instances share one value.
     */
    private static int QUERY_TIMEOUT = 70;

    /**
     * Receives the debug lines that delete-by-clause, find, findList and load write from their
     * finally blocks.
     */
    private static Logger logger = LoggerFactory.getLogger(BaseLegaComputationDatabaseDao.class.getName());

    /**
     * The DatabaseDaoFactory property.
     */
    private BaseDatabaseDaoFactory databaseDaoFactory;

    /**
     * Sets the database dao factory.
     *
     * @param databaseDaoFactory the new database dao factory
     */
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory)
    {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    /**
     * Gets the database dao factory.
     *
     * @return the database dao factory
     */
    private BaseDatabaseDaoFactory getDatabaseDaoFactory()
    {
        return this.databaseDaoFactory;
    }

    /**
     * {@inheritDoc}
     */
    public String getNextId() {
        // Delegates id generation to the factory under the key "LegaComputation".
        // setDatabaseDaoFactory must have been called first; otherwise the getter returns null and
        // this line throws NullPointerException.
        return this.getDatabaseDaoFactory().getNextId("LegaComputation");
    }

    /**
     * Gets the select SQL.
     *
     * @return the select SQL
     */
    protected String getSelectSql() {
        // The column order here fixes the positions readResult uses: LegaComputationId is column
        // 1, SummaryLabel column 2, and so on through AttrIdList at column 14. Each logical name
        // is mapped through getDBColumnName and prefixed with "C_". No WHERE is added, so callers
        // append their own.
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_LegaComputation.C_" + getDBColumnName("LegaComputationId"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("SummaryLabel"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("Formatting"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("ComputationTypeId"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("RollupTypeId"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("DiscountRate"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("Access"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("Name"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("Description"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("DisplayList"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("LeftIdList"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("RightIdList"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("CompIdList"));
        sb.append(", T_LegaComputation.C_" + getDBColumnName("AttrIdList"));
        sb.append(" FROM T_LegaComputation ");
        // On MSSQL the NOLOCK table hint follows the table name directly, so any WHERE text that
        // callers append comes after the hint.
        if(isMSSQL()){
        	sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    /**
     * Gets the insert SQL.
     *
     * @return the insert SQL
     */
    protected String getInsertSql() {
        // Fourteen columns match fourteen placeholders, with the id first, in the order insert
        // binds them. Adding a column needs a new name here, a new "?" below and a new bind in
        // both insert methods.
        StringBuilder sb = new StringBuilder("INSERT INTO T_LegaComputation (");
        sb.append("C_" +getDBColumnName("LegaComputationId"));
        sb.append(", C_" +getDBColumnName("SummaryLabel"));
        sb.append(", C_" +getDBColumnName("Formatting"));
        sb.append(", C_" +getDBColumnName("ComputationTypeId"));
        sb.append(", C_" +getDBColumnName("RollupTypeId"));
        sb.append(", C_" +getDBColumnName("DiscountRate"));
        sb.append(", C_" +getDBColumnName("Access"));
        sb.append(", C_" +getDBColumnName("Name"));
        sb.append(", C_" +getDBColumnName("Description"));
        sb.append(", C_" +getDBColumnName("DisplayList"));
        sb.append(", C_" +getDBColumnName("LeftIdList"));
        sb.append(", C_" +getDBColumnName("RightIdList"));
        sb.append(", C_" +getDBColumnName("CompIdList"));
        sb.append(", C_" +getDBColumnName("AttrIdList"));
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
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
      }

    /**
     * Gets the update SQL.
     *
     * @return the update SQL
     */
    protected String getUpdateSql()
    {
        // Sets thirteen columns and leaves the id out of SET, because it only appears in the WHERE
        // clause. The id is therefore placeholder 14, which is why update(LegaComputation) binds
        // it last.
        StringBuilder sb = new StringBuilder("UPDATE T_LegaComputation SET ");
        sb.append("C_" +getDBColumnName("SummaryLabel")+" = ?");
        sb.append(", C_" +getDBColumnName("Formatting")+" = ?");
        sb.append(", C_" +getDBColumnName("ComputationTypeId")+" = ?");
        sb.append(", C_" +getDBColumnName("RollupTypeId")+" = ?");
        sb.append(", C_" +getDBColumnName("DiscountRate")+" = ?");
        sb.append(", C_" +getDBColumnName("Access")+" = ?");
        sb.append(", C_" +getDBColumnName("Name")+" = ?");
        sb.append(", C_" +getDBColumnName("Description")+" = ?");
        sb.append(", C_" +getDBColumnName("DisplayList")+" = ?");
        sb.append(", C_" +getDBColumnName("LeftIdList")+" = ?");
        sb.append(", C_" +getDBColumnName("RightIdList")+" = ?");
        sb.append(", C_" +getDBColumnName("CompIdList")+" = ?");
        sb.append(", C_" +getDBColumnName("AttrIdList")+" = ?");
        sb.append(" WHERE ");
        sb.append("C_" +getDBColumnName("LegaComputationId") +" = ?");
        return sb.toString();
    }

    /**
     * Gets the delete SQL.
     *
     * @return the delete SQL
     */
    protected String getDeleteSql() {
        // A single placeholder, filled with the id by both delete(String) and the batch delete.
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaComputation ");
        sb.append(" WHERE ");
        sb.append("C_" +getDBColumnName("LegaComputationId") +" = ?");
        return sb.toString();
    }

    public LegaComputation findById(LegaComputation legaComputation) {
        // Only the id of the given object is read; its other fields are ignored, and a fresh
        // object is returned rather than the argument being filled in.
        return this.findById(legaComputation.getLegaComputationId());
    }

    /**
     * Appends " WHERE C_<id column> = ?" to the shared select and binds the id. If several rows
     * match, only the first is mapped; with no match the method returns null.
     */
    public LegaComputation findById(String LegaComputationId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;

        // The leading space keeps WHERE separate from the table name or the MSSQL hint that ends
        // the select text.
        StringBuilder sb = new StringBuilder(" WHERE ");
        sb.append("C_" +getDBColumnName("LegaComputationId") +" = ?");

        String sql = this.getSelectSql() + " " + sb.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(BaseLegaComputationDatabaseDao.QUERY_TIMEOUT);
            int i = 1;
            // Key binds like this one pass no trailing boolean, while every value bind in insert
            // and update passes true.
            this.bind(LegaComputationId, Types.VARCHAR, ps, i++);
            rs = ps.executeQuery();
            if (rs.next()) {
                LegaComputation local = new LegaComputation();
                this.readResult(local, rs);
                return local;
            }
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
        // Reached only when the query returned no row.
        return null;
    }

    /**
     * Fills the given object in place from the current row. A null result set returns at once and
     * leaves the object unchanged. Each column is read as a string by position, then passed
     * through getDBProcessVar, and the processed value is assigned to the field directly.
     */
    protected void readResult(LegaComputation legaComputation, ResultSet rs) {
        if (rs == null) {
            return;
        }

        try {
            // This counter has to follow the column order of getSelectSql exactly; a column
            // inserted there without a matching read here would shift every later field by one.
            int index = 1;
            legaComputation.LegaComputationId = rs.getString(index++);
            legaComputation.LegaComputationId = getDBProcessVar(legaComputation.LegaComputationId);
            legaComputation.SummaryLabel = rs.getString(index++);
            legaComputation.SummaryLabel = getDBProcessVar(legaComputation.SummaryLabel);
            legaComputation.Formatting = rs.getString(index++);
            legaComputation.Formatting = getDBProcessVar(legaComputation.Formatting);
            legaComputation.ComputationTypeId = rs.getString(index++);
            legaComputation.ComputationTypeId = getDBProcessVar(legaComputation.ComputationTypeId);
            legaComputation.RollupTypeId = rs.getString(index++);
            legaComputation.RollupTypeId = getDBProcessVar(legaComputation.RollupTypeId);
            legaComputation.DiscountRate = rs.getString(index++);
            legaComputation.DiscountRate = getDBProcessVar(legaComputation.DiscountRate);
            legaComputation.Access = rs.getString(index++);
            legaComputation.Access = getDBProcessVar(legaComputation.Access);
            legaComputation.Name = rs.getString(index++);
            legaComputation.Name = getDBProcessVar(legaComputation.Name);
            legaComputation.Description = rs.getString(index++);
            legaComputation.Description = getDBProcessVar(legaComputation.Description);
            legaComputation.DisplayList = rs.getString(index++);
            legaComputation.DisplayList = getDBProcessVar(legaComputation.DisplayList);
            legaComputation.LeftIdList = rs.getString(index++);
            legaComputation.LeftIdList = getDBProcessVar(legaComputation.LeftIdList);
            legaComputation.RightIdList = rs.getString(index++);
            legaComputation.RightIdList = getDBProcessVar(legaComputation.RightIdList);
            legaComputation.CompIdList = rs.getString(index++);
            legaComputation.CompIdList = getDBProcessVar(legaComputation.CompIdList);
            legaComputation.AttrIdList = rs.getString(index++);
            legaComputation.AttrIdList = getDBProcessVar(legaComputation.AttrIdList);
        } catch (Exception e) {
            // No rollback flag is set here; the calling method's catch block sets it when this
            // exception reaches it.
            throw new DatabaseException(e);
        }
    }

    /**
     * Inserts a single row and returns the count from executeUpdate. Parameter order follows
     * getInsertSql, with the id first.
     */
    public int insert(LegaComputation legaComputation) {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getInsertSql());
            ps.setQueryTimeout(BaseLegaComputationDatabaseDao.QUERY_TIMEOUT);
            int i = 1;
            this.bind(legaComputation.getLegaComputationId(), Types.VARCHAR, ps, i++, true);
            // The type argument for each field is the same here, in the batch insert and in
            // update; a change to one field's type must be made in all three places.
            this.bind(legaComputation.getSummaryLabel(), 250, ps, i++, true);
            this.bind(legaComputation.getFormatting(), Types.VARCHAR, ps, i++, true);
            this.bind(legaComputation.getComputationTypeId(), Types.VARCHAR, ps, i++, true);
            this.bind(legaComputation.getRollupTypeId(), Types.VARCHAR, ps, i++, true);
            this.bind(legaComputation.getDiscountRate(), Types.VARCHAR, ps, i++, true);
            this.bind(legaComputation.getAccess(), 32, ps, i++, true);
            this.bind(legaComputation.getName(), 1024, ps, i++, true);
            this.bind(legaComputation.getDescription(), 1024, ps, i++, true);
            this.bind(legaComputation.getDisplayList(), 1024, ps, i++, true);
            this.bind(legaComputation.getLeftIdList(), 1024, ps, i++, true);
            this.bind(legaComputation.getRightIdList(), 1024, ps, i++, true);
            this.bind(legaComputation.getCompIdList(), 1024, ps, i++, true);
            this.bind(legaComputation.getAttrIdList(), 1024, ps, i++, true);
            rowsInserted = ps.executeUpdate();

        } catch (Exception e) {
            // Prints the object and the error message to standard output before flagging rollback
            // and rethrowing.
            System.out.println("can't insert "+legaComputation+"\n"+e.getMessage());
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
     * Reuses one prepared statement for the whole set: each element is bound and added to the
     * batch, then executeBatch sends them together. The returned array holds one update count per
     * batched row, in the order the iterator gave them.
     */
    public int[] insert(LegaComputationSet set) {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getInsertSql());
            ps.setQueryTimeout(BaseLegaComputationDatabaseDao.QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                LegaComputation legaComputation = (LegaComputation)iter.next();
                // The parameter index restarts at 1 for every element, because each batch entry
                // fills the same fourteen placeholders again.
                int i = 1;
                this.bind(legaComputation.getLegaComputationId(), Types.VARCHAR, ps, i++, true);
                this.bind(legaComputation.getSummaryLabel(), 250, ps, i++, true);
                this.bind(legaComputation.getFormatting(), Types.VARCHAR, ps, i++, true);
                this.bind(legaComputation.getComputationTypeId(), Types.VARCHAR, ps, i++, true);
                this.bind(legaComputation.getRollupTypeId(), Types.VARCHAR, ps, i++, true);
                this.bind(legaComputation.getDiscountRate(), Types.VARCHAR, ps, i++, true);
                this.bind(legaComputation.getAccess(), 32, ps, i++, true);
                this.bind(legaComputation.getName(), 1024, ps, i++, true);
                this.bind(legaComputation.getDescription(), 1024, ps, i++, true);
                this.bind(legaComputation.getDisplayList(), 1024, ps, i++, true);
                this.bind(legaComputation.getLeftIdList(), 1024, ps, i++, true);
                this.bind(legaComputation.getRightIdList(), 1024, ps, i++, true);
                this.bind(legaComputation.getCompIdList(), 1024, ps, i++, true);
                this.bind(legaComputation.getAttrIdList(), 1024, ps, i++, true);
                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
        } catch (Exception e) {
            // Unlike the single insert, only the set is printed here, not the exception message.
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


    public int update(String updateClause, String[] params) {
        // The caller supplies everything after the table name, including SET and any WHERE, for
        // example "SET C_x = ? WHERE C_y = ?" with two params. This path goes through
        // getJdbcTemplate, so the class timeout and the rollback flag handling used elsewhere are
        // not applied.
        return getJdbcTemplate().update("UPDATE T_LegaComputation " + updateClause, params);
    }

    /**
     * Updates every non-id column of the row whose id matches and returns the affected row count,
     * which is 0 when no row has that id.
     */
    public int update(LegaComputation legaComputation)
    {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getUpdateSql());
            ps.setQueryTimeout(BaseLegaComputationDatabaseDao.QUERY_TIMEOUT);
            int i = 1;
            this.bind(legaComputation.getSummaryLabel(), 250, ps, i++, true);
            this.bind(legaComputation.getFormatting(), Types.VARCHAR, ps, i++, true);
            this.bind(legaComputation.getComputationTypeId(), Types.VARCHAR, ps, i++, true);
            this.bind(legaComputation.getRollupTypeId(), Types.VARCHAR, ps, i++, true);
            this.bind(legaComputation.getDiscountRate(), Types.VARCHAR, ps, i++, true);
            this.bind(legaComputation.getAccess(), 32, ps, i++, true);
            this.bind(legaComputation.getName(), 1024, ps, i++, true);
            this.bind(legaComputation.getDescription(), 1024, ps, i++, true);
            this.bind(legaComputation.getDisplayList(), 1024, ps, i++, true);
            this.bind(legaComputation.getLeftIdList(), 1024, ps, i++, true);
            this.bind(legaComputation.getRightIdList(), 1024, ps, i++, true);
            this.bind(legaComputation.getCompIdList(), 1024, ps, i++, true);
            this.bind(legaComputation.getAttrIdList(), 1024, ps, i++, true);
            // Bound last with no trailing flag, because the id fills the WHERE placeholder at
            // position 14.
            this.bind(legaComputation.getLegaComputationId(), Types.VARCHAR, ps, i++);
            rowsUpdated = ps.executeUpdate();
        } catch (Exception e) {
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
     * Hook that runs before a row is deleted; the base version does nothing, so subclasses can
     * override it to remove dependent data first.
     */
    protected void deleteDependencies(String LegaComputationId) {
    }

    /**
     * Runs deleteDependencies first and then deletes by id. No count is returned, so deleting an
     * id that does not exist finishes quietly.
     */
    public void delete(String LegaComputationId) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            this.deleteDependencies(LegaComputationId);
            conn = getConnection();
            ps = conn.prepareStatement(this.getDeleteSql());
            ps.setQueryTimeout(BaseLegaComputationDatabaseDao.QUERY_TIMEOUT);
            int i = 1;
            this.bind(LegaComputationId, Types.VARCHAR, ps, i++);
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }


    public void delete(LegaComputation legaComputation) {
        // Only the id of the given object is used.
        this.delete(legaComputation.getLegaComputationId());
    }

    /**
     * Batch delete with one prepared statement. deleteDependencies runs for each element while the
     * batch is built, so every element's dependencies are handled before any of the batched
     * deletes run.
     */
    public void delete(LegaComputationSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(this.getDeleteSql());
            ps.setQueryTimeout(BaseLegaComputationDatabaseDao.QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                LegaComputation legaComputation = (LegaComputation)iter.next();
                this.deleteDependencies(legaComputation.getLegaComputationId());
                int i = 1;
                // The index restarts at 1 for each element, since every batch entry binds the same
                // single placeholder.
                this.bind(legaComputation.getLegaComputationId(), Types.VARCHAR, ps, i++);
                ps.addBatch();
            }
            ps.executeBatch();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }


    /**
     * The caller's text is appended right after the table name, so it must start with WHERE
     * itself; an empty clause removes every row in the table.
     */
    public void delete(String whereClause, String []params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaComputation ");
        sb.append(whereClause);

        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(BaseLegaComputationDatabaseDao.QUERY_TIMEOUT);

            // A null params array binds nothing; otherwise each value is bound as a string at
            // positions 1 through params.length.
            if (params != null) {
                for (int i=0; i < params.length; i++) {
                    ps.setString( i+1, params[i]);
                }
            }
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // Logs the executed SQL after cleanup, on both success and failure.
            logger.debug(sb.toString());
        }
    }

    public LegaComputationSet findAll()	{
        // With no clause and no params, find selects every row.
        return this.find(null, null);
    }

    /**
     * Runs the shared select with an optional caller clause, where null becomes an empty string,
     * and binds params as strings. Every row is stored in a LegaComputationSet keyed by id, and
     * the set's highest id is raised to the largest numeric id it sees.
     */
    public LegaComputationSet find(String whereClause, String []params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = this.getSelectSql() + " " + (whereClause == null ? "" : whereClause) ;
        LegaComputationSet set = new LegaComputationSet();
        try {
            conn = getConnection();
            ps = conn.prepareStatement( sql);
            ps.setQueryTimeout(BaseLegaComputationDatabaseDao.QUERY_TIMEOUT);

            if (params != null) {
                for (int i=0; i < params.length; i++) {
                    ps.setString( i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next()) {
                LegaComputation local = new LegaComputation();
                this.readResult(local, rs);
                // Rows are keyed by id, so if the same id appears twice, the later row is the one
                // the set holds.
                set.addLegaComputation(local.getLegaComputationId(), local);

                // non-numeric ids are skipped when tracking the highest id
                try {
                    // Integer.parseInt throws for non-numeric text or values beyond the int range,
                    // and the empty catch skips those rows. With ids "7", "12" and "abc", the
                    // set's highest id becomes 12, provided it started lower.
                    highestId = Integer.parseInt(local.getLegaComputationId());
                    // Compared against the value already stored in the set, so an earlier higher
                    // value is never lowered.
                    if (highestId > set.getHighestID()) {
                        set.setHighestID(highestId);
                    }
                } catch (Exception e3) {}
            }
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // The timing log runs in finally, so it is written even when the query failed; the
            // count is then whatever the set holds at that point.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause != null){
            	sb.append(whereClause);
            	sb.append(" ");
            }
            if(params != null){
	            for(int i = 0; i < params.length; i++){
	            	if(i > 0){
	            		sb.append(",");
	            	}
	            	sb.append(params[i]);
	            }
            }
            if(set != null){
            	// The number of entries in the set, which is lower than the number of rows read
            	// when ids repeat.
            	sb.append(" # results = "+set.getLocalHashMap().size());
            }
            // The elapsed time is in milliseconds, measured from method entry and including
            // cleanup.
            sb.append(" took "+(after - before));
            logger.debug(sb.toString());
        }
        return set;
    }

    /**
     * Same query and binding as find, but the rows go into a list in result-set order. Duplicate
     * ids are kept as separate entries, and no highest id is tracked.
     */
    public List<LegaComputation> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        String sql = this.getSelectSql() + " " + (whereClause == null ? "" : whereClause) ;
        List<LegaComputation> result = new ArrayList<LegaComputation>();
        try {
            conn = getConnection();
            ps = conn.prepareStatement( sql);
            ps.setQueryTimeout(BaseLegaComputationDatabaseDao.QUERY_TIMEOUT);

            if (params != null) {
                for (int i=0; i < params.length; i++) {
                    ps.setString( i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next()) {
                LegaComputation local = new LegaComputation();
                this.readResult(local, rs);
                result.add(local);
            }
        }
        catch (Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause != null){
                sb.append(whereClause);
                sb.append(" ");
            }
            if(params != null){
                for(int i = 0; i < params.length; i++){
                    if(i > 0){
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if(result != null){
                // Reports the list size, which equals the number of rows read.
                sb.append(" # results = "+result.size());
            }
            sb.append(" took "+(after - before));
            logger.debug(sb.toString());
        }
        return result;
    }

    /**
     * Loads rows into the caller's map keyed by id, replacing any entry with the same id. It
     * returns the largest numeric id among the rows read in this call, or 0 when there were no
     * rows or none of their ids parsed as an int.
     */
    public long load(Map<String, LegaComputation> map, String whereClause, String []params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;

        String sql = this.getSelectSql() + " " + (whereClause == null ? "" : whereClause) ;
        try {
            conn = getConnection();
            ps = conn.prepareStatement( sql);
            ps.setQueryTimeout(BaseLegaComputationDatabaseDao.QUERY_TIMEOUT);

            if (params != null) {
                for (int i=0; i < params.length; i++) {
                    ps.setString( i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long currentHighestId = 0;
            while (rs.next()) {
                LegaComputation local = new LegaComputation();
                this.readResult(local, rs);
                map.put(local.getLegaComputationId(), local);

                try
                {
                    // Only NumberFormatException is caught, so a null id read from the row also
                    // lands in this catch and is skipped.
                    int highestId = Integer.parseInt(local.getLegaComputationId());
                    if (highestId > currentHighestId)
                        currentHighestId = highestId;
                }
                catch (NumberFormatException e)
                {
                    // non-numeric ids do not count toward the highest id
                }
            }
            // Returning from inside the try still runs the finally block, which logs before the
            // value reaches the caller.
            return currentHighestId;
        }
        catch (Exception e)
        {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if(whereClause != null){
                sb.append(whereClause).append(" ");
            }
            if(params != null){
                for (int i = 0; i < params.length; i++) {
                    if(i > 0){
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if(map != null){
                // map.size counts the whole map, including entries that were there before this
                // call, so it can exceed the number of rows just read.
                sb.append(" # results = "+map.size());
            }
            sb.append(" took "+(after - before));
            logger.debug(sb.toString());
        }
    }
}
