/*
 * Reads and writes rows of T_LegaFormQuestion, each linking a form id to a question id with an
 * integer sequence position. Most methods follow one path: build SQL from the get*Sql builders,
 * with column names passed through getDBColumnName, take a connection, bind parameters in
 * placeholder order, run with a 70-second timeout, and close statement and connection in finally.
 * Failures in these connection-based methods flag DatabaseContext for rollback and are rethrown as
 * DatabaseException. The CSV helpers store a comma-separated question list as rows whose sequence
 * is the list position, and read it back in that order.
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

public class LegaFormQuestionDatabaseDao extends DatabaseDao implements LegaFormQuestionDao {
    /**
     * Seconds, as JDBC setQueryTimeout takes it; it applies to every statement prepared in this
     * class.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(LegaFormQuestionDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory;
    
    public LegaFormQuestionDatabaseDao() {
        super();
    }
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory){
        this.databaseDaoFactory = databaseDaoFactory;
    }
    private BaseDatabaseDaoFactory getDatabaseDaoFactory(){
        return databaseDaoFactory;
    }

    /**
     * The column order here is what readResult reads by position: form id, question id, sequence.
     * Adding or reordering a column means changing readResult to match. Callers append their WHERE
     * clause after the returned text, so on SQL Server the NOLOCK hint sits between the table name
     * and that clause.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_LegaFormQuestion.C_"+getDBColumnName("LegaFormId"));
        sb.append(", T_LegaFormQuestion.C_"+getDBColumnName("LegaQuestionId"));
        sb.append(", T_LegaFormQuestion.C_"+getDBColumnName("Sequence"));
        sb.append(" FROM T_LegaFormQuestion ");
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }
    
    /**
     * Placeholders are bound in column order (form id, question id, sequence), which is how both
     * insert methods bind them.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_LegaFormQuestion (");
        sb.append("C_"+getDBColumnName("LegaFormId"));
        sb.append(", C_"+getDBColumnName("LegaQuestionId"));
        sb.append(", C_"+getDBColumnName("Sequence"));
        sb.append(") VALUES (");

        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");

        sb.append(")");
        return sb.toString();
    }
    
    /**
     * Sequence is the only column changed, and the form id and question id pair locates the row.
     * The placeholder order is sequence, then form id, then question id, and
     * update(LegaFormQuestion) binds in exactly that order.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_LegaFormQuestion SET ");
        sb.append("C_"+getDBColumnName("Sequence")+" = ?");
        sb.append(" WHERE ");
        sb.append("C_"+getDBColumnName("LegaFormId")+" = ?");
        sb.append(" AND C_"+getDBColumnName("LegaQuestionId")+" = ?");
        return sb.toString();
    }
    
    /**
     * Matches on the same form id and question id pair that findById and update use; the single
     * delete and the batch delete share it.
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormQuestion ");
        sb.append(" WHERE ");
        sb.append("C_"+getDBColumnName("LegaFormId")+" = ?");
        sb.append(" AND C_"+getDBColumnName("LegaQuestionId")+" = ?");
        return sb.toString();
    }

    
    /**
     * Looks up by the ids carried on the given object and ignores its sequence.
     */
    public LegaFormQuestion findById(LegaFormQuestion legaFormQuestion) {
        return findById(legaFormQuestion.getLegaFormId(), legaFormQuestion.getLegaQuestionId());
    }
    /**
     * Adds a WHERE clause on the id pair to the shared select and reads only the first row. It
     * returns null when nothing matches, and any further matching row is ignored.
     */
    public LegaFormQuestion findById(String LegaFormId, String LegaQuestionId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_"+getDBColumnName("LegaFormId")+" = ?");
        whereClause.append(" AND C_"+getDBColumnName("LegaQuestionId")+" = ?");
        String sql = getSelectSql()+" "+whereClause.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(LegaFormId, Types.VARCHAR, ps, bindIndex++); 
            bind(LegaQuestionId, Types.VARCHAR, ps, bindIndex++); 
            rs = ps.executeQuery();
            if (rs.next()) {
                LegaFormQuestion local = new LegaFormQuestion();
                readResult(local, rs);
                return local;
            }
            else {
                return null;
            }
        } catch (Exception e) {
            // Errors thrown inside readResult are caught here too, so they also set the rollback
            // flag, even though readResult does not set it itself.
            DatabaseContext.setRollback(Boolean.TRUE);            
            throw new DatabaseException(e);
        }
        finally {
            // Runs both after a return and after an exception, closing resources in the reverse
            // order they were opened.
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
    
    /**
     * Reads by column position, so it depends on the select list order in getSelectSql. A null
     * result set leaves the object untouched. Each id goes through getDBProcessVar after it is
     * read, and getInt gives 0 for a SQL NULL sequence.
     */
    protected void readResult(LegaFormQuestion legaFormQuestion, ResultSet rs) {
        if (rs == null) return;
        try {
            int index = 1;
            legaFormQuestion.LegaFormId                 = rs.getString(index++);
            legaFormQuestion.LegaFormId                 = getDBProcessVar(legaFormQuestion.LegaFormId);
            legaFormQuestion.LegaQuestionId             = rs.getString(index++);
            legaFormQuestion.LegaQuestionId             = getDBProcessVar(legaFormQuestion.LegaQuestionId);
            legaFormQuestion.Sequence                   = rs.getInt(index++);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }
    
    /**
     * Returns the count from executeUpdate. On failure the object and a stack trace go to standard
     * output before the rollback flag is set.
     */
    public int insert(LegaFormQuestion legaFormQuestion) {        
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bindFk(legaFormQuestion.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
            bindFk(legaFormQuestion.getLegaQuestionId(), Types.VARCHAR, ps, bindIndex++);
            bind(legaFormQuestion.getSequence(), ps, bindIndex++);
            rowsInserted = ps.executeUpdate();
        } catch (Exception e) {
            System.out.println("can't insert " + legaFormQuestion + "\n" + e.getMessage());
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
     * Binds every item of the set into one prepared statement and sends them as a single batch.
     * The returned array holds the update counts from executeBatch. If the batch fails, the whole
     * call throws and nothing is returned.
     */
    public int[] insert(LegaFormQuestionSet set) {        
        PreparedStatement ps = null;
        int[] rowsInserted  = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                LegaFormQuestion legaFormQuestion = (LegaFormQuestion)iter.next();
                // The parameter index restarts at 1 for each item, because addBatch captures the
                // current bindings and the next item overwrites them.
                int bindIndex = 1;
                bindFk(legaFormQuestion.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
                bindFk(legaFormQuestion.getLegaQuestionId(), Types.VARCHAR, ps, bindIndex++);
                bind(legaFormQuestion.getSequence(), ps, bindIndex++);
                ps.addBatch();
            }
            rowsInserted = ps.executeBatch();
        } catch (Exception e) {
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
     * updateClause comes right after the table name, so it must begin with SET and carry its own
     * WHERE, and params fill its placeholders in order. It runs through getJdbcTemplate, not the
     * connection handling used elsewhere, so no rollback flag is set here on failure.
     */
    public int update(String updateClause, String[] params) {
        return getJdbcTemplate().update("UPDATE T_LegaFormQuestion "+updateClause, params);
    }
    /**
     * Returns the number of rows matching the id pair, which is 0 when the row does not exist;
     * nothing is inserted in that case.
     */
    public int update(LegaFormQuestion legaFormQuestion) {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(legaFormQuestion.getSequence(), ps, bindIndex++);
            bind(legaFormQuestion.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
            bind(legaFormQuestion.getLegaQuestionId(), Types.VARCHAR, ps, bindIndex++);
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
     * Empty hook that runs before each delete by id pair or by set, so a subclass can remove
     * dependent data first. The clause-based delete and deleteLegaQuestionIds do not call it.
     */
    protected void deleteDependencies(String LegaFormId, String LegaQuestionId) {
    }
    
    public void delete(String LegaFormId, String LegaQuestionId)  {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            // Dependencies are handled before this row is removed, and before the connection below
            // is taken.
            deleteDependencies(LegaFormId, LegaQuestionId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(LegaFormId, Types.VARCHAR, ps, bindIndex++);
            bind(LegaQuestionId, Types.VARCHAR, ps, bindIndex++);
            // The delete count is discarded, so deleting a pair that does not exist raises no
            // error.
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);            
            throw new DatabaseException(e);
        }
        finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }
    
    public void delete(LegaFormQuestion legaFormQuestion)  {
        delete(legaFormQuestion.getLegaFormId(), legaFormQuestion.getLegaQuestionId());
    }
    
    /**
     * Sends one batch for the whole set. deleteDependencies runs for each item while the batch is
     * being built, so every dependency call finishes before any of these rows is deleted.
     */
    public void delete(LegaFormQuestionSet set) {
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = set.getAllIter();
            while (iter.hasNext()) {
                LegaFormQuestion legaFormQuestion = (LegaFormQuestion)iter.next();
                deleteDependencies(legaFormQuestion.getLegaFormId(), legaFormQuestion.getLegaQuestionId());
                int bindIndex = 1;
                bind(legaFormQuestion.getLegaFormId(), Types.VARCHAR, ps, bindIndex++);
                bind(legaFormQuestion.getLegaQuestionId(), Types.VARCHAR, ps, bindIndex++);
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
     * whereClause is appended unchanged after the table name, so it must start with WHERE; an
     * empty clause deletes every row. Each param is bound as a string at its position. The SQL is
     * logged at debug level in finally, so it is logged even when the delete fails.
     */
    public void delete(String whereClause, String[] params) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaFormQuestion ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0;i<params.length;i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            ps.executeUpdate();
        } catch (Exception e) {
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
     * Removes every question row of one form in a single statement, without calling
     * deleteDependencies.
     */
    public void deleteLegaQuestionIds(String LegaFormId) {
        delete(" WHERE C_"+getDBColumnName("LegaFormId")+" = ?", new String[]{LegaFormId});
    }
    /**
     * Splits on commas and inserts one row per non-empty entry, each through its own insert call.
     * The sequence is the entry's index in the split array, and skipped entries still count:
     * "q1,,q3" gives q1 sequence 0 and q3 sequence 2. Entries are not trimmed. String.split drops
     * trailing empty entries, and a leading comma yields an empty first entry that is skipped.
     */
    public void insertLegaQuestionIds(String LegaFormId, String LegaQuestionIds) {
        String[] data = LegaQuestionIds.split(",");
        for (int i=0; i<data.length; i++) {
            if (data[i].length() == 0) continue;
            LegaFormQuestion legaFormQuestion = new LegaFormQuestion();
            legaFormQuestion.setLegaFormId(LegaFormId);
            legaFormQuestion.setLegaQuestionId(data[i]);
            legaFormQuestion.setSequence(i);
            try {
                insert(legaFormQuestion);
            }
            catch (DatabaseException e) {
                // A failed insert has already marked the transaction for rollback, so it is passed on
                throw e;
            }
        }
    }
    
    /**
     * Replaces the form's question list: all existing rows for the form are deleted, then the list
     * is reinserted. An insert failure is passed on to the caller and the transaction is flagged
     * for rollback.
     */
    public void updateLegaQuestionIds(String LegaFormId, String LegaQuestionIds) {
        // Runs the same delete as deleteLegaQuestionIds. It must come before the inserts, so that
        // an id kept on the list replaces its old row instead of being inserted next to it.
        delete(" WHERE C_"+getDBColumnName("LegaFormId")+" = ?", new String[]{LegaFormId});
        insertLegaQuestionIds(LegaFormId, LegaQuestionIds);
    }
    
    /**
     * Joins the form's question ids with commas in ascending sequence, so rows q1/0 and q3/2 give
     * "q1,q3". Feeding that back to insertLegaQuestionIds keeps the same order. It returns an
     * empty string when the form has no rows.
     */
    public String getLegaQuestionIdAsCsv(String LegaFormId) {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("C_"+getDBColumnName("LegaQuestionId"));
        sb.append(" FROM T_LegaFormQuestion WHERE ");
        sb.append("C_"+getDBColumnName("LegaFormId")+" = ?");
        // The sort column name is written literally here, while the other column names go through
        // getDBColumnName.
        sb.append(" ORDER BY C_Sequence ");
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        StringBuilder result = new StringBuilder();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(LegaFormId, Types.VARCHAR, ps, bindIndex++);
            rs = ps.executeQuery();
            while (rs.next()) {
                // A comma goes only between entries, never at the start or the end.
                if (result.length()> 0) result.append(",");
                result.append(rs.getString(1));
            }
            return result.toString();
        } catch (Exception e) {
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
     * Passes no clause and no params, so the query returns every row of the table.
     */
    public LegaFormQuestionSet findAll() {
        return find(null, null);
    }
    
    /**
     * whereClause is appended raw after the select, after NOLOCK on SQL Server, and may be null.
     * Params are bound as strings in order.
     */
    public LegaFormQuestionSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql()+" "+(whereClause == null ? "" : whereClause);
        LegaFormQuestionSet set = new LegaFormQuestionSet();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0;i<params.length;i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next()) {
                LegaFormQuestion local = new LegaFormQuestion();
                readResult(local, rs);
                // The set is keyed by form id and question id, so each question of a form keeps its
                // own entry.
                set.addLegaFormQuestion(local.getLegaFormId() + "," + local.getLegaQuestionId(), local);
                try {
                    // Tracks the largest numeric form id on the set: form ids "12" then "7" leave
                    // it at 12. Ids that are non-numeric, null or outside the int range throw here
                    // and are skipped.
                    highestId = Integer.parseInt(local.getLegaFormId());
                    if (highestId > set.getHighestID()) {
                        set.setHighestID(highestId);
                    }
                }
                catch (Exception e) {
                    // We will ignore error on setting highest id because this
                    //  may not happen to be a numerical key based table.
                }
            }
            
            return set;
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);            
            throw new DatabaseException(e);
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // Builds one debug line from the clause, the comma-joined params, the result count and
            // the elapsed milliseconds. It also runs after a failure, when the count covers only
            // the rows read before the error.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null) {
                for (int i=0;i<params.length;i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if (set != null) {
                sb.append(" # results = "+set.getLocalHashMap().size());
            }
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }
    /**
     * Same query and binding as find, but rows go into a list in the order the database returns
     * them. There is no key, so repeated id pairs are all kept, and no highest id is tracked.
     */
    public List<LegaFormQuestion> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql()+" "+(whereClause == null ? "" : whereClause);
        List<LegaFormQuestion> result = new ArrayList<LegaFormQuestion>();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0;i<params.length;i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            LegaFormQuestion local;
            while (rs.next()) {
                local = new LegaFormQuestion();
                readResult(local, rs);
                result.add(local);
            }
            
            return result;
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);            
            throw new DatabaseException(e); 
        }
        finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // Same debug line as in find, counting list entries instead of set entries.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) {
                sb.append(whereClause);
                sb.append(" ");
            }
            if (params != null) {
                for (int i=0;i<params.length;i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            if (result != null) {
                sb.append(" # results = "+result.size());
            }
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }
    
    /**
     * Fills the caller's map keyed as in find and returns the largest form id seen, or 0 when no
     * row matches.
     */
    public long load(Map<String, LegaFormQuestion> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        // A null whereClause selects every row, as in find.
        String sql = getSelectSql()+" "+(whereClause == null ? "" : whereClause);
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0;i<params.length;i++) {
                    ps.setString(i+1, params[i]);
                }
            }
            rs = ps.executeQuery();
            long currentHighestId = 0;
            while (rs.next()) {
                LegaFormQuestion local = new LegaFormQuestion();
                readResult(local, rs);
                // Uses the same "formId,questionId" key as find. An entry already in the caller's
                // map with that key is replaced, and entries with other keys stay.
                map.put(local.getLegaFormId() + "," + local.getLegaQuestionId(), local);
                try
                {
                    // The highest id counts only rows read by this call, not entries the map held
                    // before. Only NumberFormatException is caught, which also covers a null form
                    // id.
                    int highestId = Integer.parseInt(local.getLegaFormId());
                    if(highestId > currentHighestId) {
                        currentHighestId = highestId;
                    }
                }
                catch (NumberFormatException e)
                {
                    // non-numeric ids do not count toward the highest id
                }
            }
            
            return currentHighestId;
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);            
            throw new DatabaseException(e);
        }
        finally {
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
                for (int i=0;i<params.length;i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(params[i]);
                }
            }
            // The logged count is the map's full size, including entries it held before the call.
            if (map != null) {
                sb.append(" # results = "+map.size());
            }
            sb.append(" took "+(after-before));
            logger.debug(sb.toString());
        }
    }

}
