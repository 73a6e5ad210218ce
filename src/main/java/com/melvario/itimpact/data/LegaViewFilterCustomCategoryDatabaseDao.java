/*
 * Reads and writes rows of the T_LegaViewFilterCustomCategory table, each tying a user id and a
 * filter id to a custom category id with a sequence number. The SQL builders fix a column and
 * placeholder order, and the bind steps and readResult follow that order by position. Every JDBC
 * method takes a connection, binds, runs, and then closes its statement and releases the
 * connection in finally. Any failure sets the rollback flag on DatabaseContext and is rethrown as
 * DatabaseException. The csv helpers sit on top: the update helper deletes all rows for a user and
 * filter and then inserts one row per csv token, and the csv getter reads them back ordered by
 * sequence.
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

public class LegaViewFilterCustomCategoryDatabaseDao extends DatabaseDao implements LegaViewFilterCustomCategoryDao {

    /**
     * Passed to setQueryTimeout on every prepared statement, which JDBC reads as seconds, so each
     * statement may run up to 70 seconds before the driver gives up on it.
     */
    private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger("com.melvario.itimpact.data.LegaViewFilterCustomCategoryDatabaseDao");

    private BaseDatabaseDaoFactory databaseDaoFactory;

    public void setDatabaseDaoFactory(
            BaseDatabaseDaoFactory databaseDaoFactory) {
        this.databaseDaoFactory = databaseDaoFactory;
    }

    @SuppressWarnings("unused")
    private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
        return this.databaseDaoFactory;
    }

    /**
     * Column order here is UserId, LegaViewFilterId, CustomCategoryId, Sequence, and readResult
     * reads columns 1 to 4 in that order, so adding or reordering a column means changing both.
     * The text ends after FROM, so callers append their own WHERE or ORDER BY.
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_LegaViewFilterCustomCategory.C_" + getDBColumnName("UserId"));

        sb.append(", T_LegaViewFilterCustomCategory.C_" + getDBColumnName("LegaViewFilterId"));

        sb.append(", T_LegaViewFilterCustomCategory.C_" + getDBColumnName("CustomCategoryId"));

        sb.append(", T_LegaViewFilterCustomCategory.C_" + getDBColumnName("Sequence"));

        sb.append(" FROM T_LegaViewFilterCustomCategory ");
        // On SQL Server the NOLOCK table hint makes the read skip shared locks, so it can see
        // uncommitted rows; other databases get the plain FROM.
        if (isMSSQL()) {
            sb.append(" WITH (NOLOCK) ");
        }
        return sb.toString();
    }

    /**
     * Placeholders follow the column list, and both insert methods bind UserId, LegaViewFilterId,
     * CustomCategoryId and Sequence in that same order.
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_LegaViewFilterCustomCategory (");
        sb.append("C_" + getDBColumnName("UserId"));

        sb.append(", C_" + getDBColumnName("LegaViewFilterId"));

        sb.append(", C_" + getDBColumnName("CustomCategoryId"));

        sb.append(", C_" + getDBColumnName("Sequence"));

        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only Sequence changes and the three ids pick the row, so the first placeholder is the new
     * sequence and the next three are the ids.
     */
    protected String getUpdateSql() {
        StringBuilder sb = new StringBuilder("UPDATE T_LegaViewFilterCustomCategory SET ");
        sb.append("C_" + getDBColumnName("Sequence") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("UserId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("CustomCategoryId") + " = ?");
        return sb.toString();
    }
    /**
     * Removes the row matched by all three ids; the key delete and the set delete both bind them
     * in this order.
     */
    protected String getDeleteSql() {
      StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterCustomCategory ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("UserId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
        sb.append(" AND C_" + getDBColumnName("CustomCategoryId") + " = ?");
        return sb.toString();
    }

    public LegaViewFilterCustomCategory findById(LegaViewFilterCustomCategory local) {
        return findById(local.getUserId(), local.getLegaViewFilterId(), local.getCustomCategoryId());
    }

    /**
     * Appends a three-id WHERE to the select and returns an object for the first row read, or null
     * when nothing matches.
     */
    public LegaViewFilterCustomCategory findById(
      String LegaViewFilterCustomCategory_UserId, String LegaViewFilterCustomCategory_LegaViewFilterId, String LegaViewFilterCustomCategory_CustomCategoryId) {
      PreparedStatement ps = null;
      Connection conn = null;
        ResultSet rs = null;
        StringBuilder sbWhere = new StringBuilder(" WHERE ");
        sbWhere.append("C_" + getDBColumnName("UserId") + " = ?");
        sbWhere.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
        sbWhere.append(" AND C_" + getDBColumnName("CustomCategoryId") + " = ?");
        String sql = getSelectSql() + " " + sbWhere.toString();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Binding order must match the WHERE built above: user id, then filter id, then custom
            // category id.
            int arg = 1;
            bind(LegaViewFilterCustomCategory_UserId, 12, ps, arg++);
            bind(LegaViewFilterCustomCategory_LegaViewFilterId, 40, ps, arg++);
            bind(LegaViewFilterCustomCategory_CustomCategoryId, 50, ps, arg++);
            rs = ps.executeQuery();
            // Only the first row is read; if more than one row matched, the rest are ignored.
            if (rs.next()) {
                LegaViewFilterCustomCategory l = new LegaViewFilterCustomCategory();
                readResult(l, rs);
                return l;
            }
        return null;
      } catch (Exception e) {
        // The flag is set before the throw, so it is recorded even when a caller later catches the
        // DatabaseException.
        DatabaseContext.setRollback(Boolean.TRUE);
        throw new DatabaseException(e);
      } finally {
        closeResultSet(rs);
        closeStatement(ps);
        releaseConnection(conn);
      }
    }


    /**
     * Reads by position, not by column name, so it depends on the column order of getSelectSql; a
     * null result set leaves the object unchanged.
     */
    protected void readResult(LegaViewFilterCustomCategory local, ResultSet rs) {
        if (rs == null) {
            return;
        }
        try {
            int arg = 1;

            local.UserId = rs.getString(arg++);
            local.UserId = getDBProcessVar(local.UserId);

            local.LegaViewFilterId = rs.getString(arg++);
            local.LegaViewFilterId = getDBProcessVar(local.LegaViewFilterId);

            local.CustomCategoryId = rs.getString(arg++);
            local.CustomCategoryId = getDBProcessVar(local.CustomCategoryId);

            // getInt returns 0 for a SQL NULL, so a missing sequence reads as 0.
            local.Sequence = rs.getInt(arg++);

            return;
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Writes one row and returns the executeUpdate count, normally 1.
     */
    public int insert(LegaViewFilterCustomCategory local) {
        PreparedStatement ps = null;
        int result = 0;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int arg = 1;
            // UserId goes through bindFk while the other two ids use bind with a true flag; the
            // order must match the column list of getInsertSql.
            bindFk(local.getUserId(), 12, ps, arg++);
            bind(local.getLegaViewFilterId(), 40, ps, arg++, true);
            bind(local.getCustomCategoryId(), 50, ps, arg++, true);
            bind(local.getSequence(), ps, arg++);
            result = ps.executeUpdate();
            return result;
        } catch (Exception e) {
            // The object and the error message go to standard output before the rollback flag is
            // set and the error is rethrown.
            System.out.println("can't insert " + local + "\n" + e.getMessage());
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * Reuses one prepared statement for the whole set: each element is bound and added to the
     * batch, then executeBatch sends them together and returns one update count per element in the
     * order they were added.
     */
    public int[] insert(LegaViewFilterCustomCategorySet locals) {
        PreparedStatement ps = null;
        int[] result = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);

            Iterator iter = locals.getAllIter();
            while (iter.hasNext()) {
                LegaViewFilterCustomCategory newLegaViewFilterCustomCategory = (LegaViewFilterCustomCategory) iter.next();
                int arg = 1;
                bindFk(newLegaViewFilterCustomCategory.getUserId(), 12, ps, arg++);
                bind(newLegaViewFilterCustomCategory.getLegaViewFilterId(), 40, ps, arg++, true);
                bind(newLegaViewFilterCustomCategory.getCustomCategoryId(), 50, ps, arg++, true);
                bind(newLegaViewFilterCustomCategory.getSequence(), ps, arg++);
                ps.addBatch();
            }
            // If the driver rejects an entry, the exception is caught below and the whole call
            // fails; which earlier entries were applied is up to the driver.
            result = ps.executeBatch();
            return result;
        } catch (Exception e) {
            System.out.println("can't insert " + locals);
            DebugUtil.printStackTrace(System.out);
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * The caller's clause follows the table name directly, so it must start with SET and carry its
     * own WHERE; args are passed with the text to getJdbcTemplate().update.
     */
    public int update(String updateClause, String[] args) {
        StringBuilder sb = new StringBuilder("UPDATE T_LegaViewFilterCustomCategory ");
        sb.append(updateClause);
        return getJdbcTemplate().update(sb.toString(), args);
    }


  /**
   * Returns the executeUpdate count, which is 0 when no row has the three ids, so a missing row
   * does not raise an error.
   */
  public int update(LegaViewFilterCustomCategory updLegaViewFilterCustomCategory) {
    PreparedStatement ps = null;
    int result = 0;
    Connection conn = null;

    try {
      conn = getConnection();
      ps = conn.prepareStatement(getUpdateSql());
      ps.setQueryTimeout(QUERY_TIMEOUT);
      int arg = 1;
        // Sequence binds to placeholder 1 and the ids to 2 through 4, matching the SET-then-WHERE
        // order of getUpdateSql.
        bind(updLegaViewFilterCustomCategory.getSequence(), ps, arg++);
        bind(updLegaViewFilterCustomCategory.getUserId(), 12, ps, arg++);
        bind(updLegaViewFilterCustomCategory.getLegaViewFilterId(), 40, ps, arg++);
        bind(updLegaViewFilterCustomCategory.getCustomCategoryId(), 50, ps, arg++);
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
     * Empty here; the key delete and the set delete call it once per row, so any work placed here
     * runs before that row's delete statement.
     */
    protected void deleteDependencies(String LegaViewFilterCustomCategory_UserId, String LegaViewFilterCustomCategory_LegaViewFilterId, String LegaViewFilterCustomCategory_CustomCategoryId) {
    }

    public void delete(String LegaViewFilterCustomCategory_UserId, String LegaViewFilterCustomCategory_LegaViewFilterId, String LegaViewFilterCustomCategory_CustomCategoryId) {
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            // Runs before the connection is taken, so a failure here skips the delete but still
            // sets the rollback flag through the catch below.
            deleteDependencies(LegaViewFilterCustomCategory_UserId, LegaViewFilterCustomCategory_LegaViewFilterId, LegaViewFilterCustomCategory_CustomCategoryId);
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int arg = 1;
            bind(LegaViewFilterCustomCategory_UserId, 12, ps, arg++);
            bind(LegaViewFilterCustomCategory_LegaViewFilterId, 40, ps, arg++);
            bind(LegaViewFilterCustomCategory_CustomCategoryId, 50, ps, arg++);
            // The affected row count is discarded, so deleting a row that does not exist finishes
            // without error.
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    public void delete(LegaViewFilterCustomCategory local) {
        delete(local.getUserId(), local.getLegaViewFilterId(), local.getCustomCategoryId());
    }

    /**
     * One statement serves the whole set as a batch, and deleteDependencies runs for each row
     * while the batch is built, so it finishes for every row before any delete reaches the
     * database at executeBatch.
     */
    public void delete(LegaViewFilterCustomCategorySet locals) {
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = locals.getAllIter();
            while (iter.hasNext()) {
                LegaViewFilterCustomCategory local = (LegaViewFilterCustomCategory) iter.next();
                deleteDependencies(local.getUserId(), local.getLegaViewFilterId(), local.getCustomCategoryId());
                int arg = 1;
                bind(local.getUserId(), 12, ps, arg++);
                bind(local.getLegaViewFilterId(), 40, ps, arg++);
                bind(local.getCustomCategoryId(), 50, ps, arg++);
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
     * The clause is appended verbatim after the table name, so it must begin with WHERE; an empty
     * clause removes every row. Its placeholders are filled from args as strings starting at index
     * 1, and null args binds nothing.
     */
    public void delete(String whereClause, String[] args) {
        StringBuilder sb = new StringBuilder("DELETE FROM T_LegaViewFilterCustomCategory ");
        sb.append(whereClause);
        PreparedStatement ps = null;
        Connection conn = null;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    ps.setString(i + 1, args[i]);
                }
            }
            ps.executeUpdate();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeStatement(ps);
            releaseConnection(conn);
            // Logged in finally, so the statement text is written at debug level whether the
            // delete worked or failed; the args are not logged.
            logger.debug(sb.toString());
        }
    }

    /**
     * Removes every row of this user and filter, whatever their custom category ids, by reusing
     * the where-clause delete.
     */
    public void deleteCustomCategoryIds(String UserId, String LegaViewFilterId) {
        delete(" WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("LegaViewFilterId") + " = ?", new String[] {UserId, LegaViewFilterId });
    }

    /**
     * Each token's position becomes its sequence, counting empty tokens too, so "a,,b" stores a at
     * 0 and b at 2. A failed insert, such as a duplicate, is rethrown to the caller. A null
     * csv throws NullPointerException.
     */
    public void insertCustomCategoryIds(String UserId, String LegaViewFilterId, String csv) {
        // String.split drops trailing empty strings, so "a,b," gives two tokens. A leading comma
        // gives an empty first token, which is skipped below but still uses up sequence 0.
        String[] tokens = csv.split(",");
        for (int i = 0; i < tokens.length; i++) {
        
          if (tokens[i].length() == 0) { continue; }
          
            LegaViewFilterCustomCategory local = new LegaViewFilterCustomCategory();
            local.setUserId(UserId);
            local.setLegaViewFilterId(LegaViewFilterId);
            local.setCustomCategoryId(tokens[i]);
            local.setSequence(i);
            try {
                insert(local);
            } catch (DatabaseException e) {
                // a failed insert has already marked the transaction for rollback
                throw e;
            }
        }
    }


    /**
     * The old rows go first, so reinserting an id that is already stored does not meet its earlier
     * row, and the sequences are renumbered from the new csv. If an insert fails part way, the
     * delete and the earlier inserts have already run when the exception comes back.
     */
    public void updateCustomCategoryIds(String UserId, String LegaViewFilterId, String csv) {
        delete(" WHERE C_" + getDBColumnName("UserId") + " = ? AND C_" + getDBColumnName("LegaViewFilterId") + " = ?", new String[] {UserId, LegaViewFilterId });
        insertCustomCategoryIds(UserId, LegaViewFilterId, csv);
    }
    


    /**
     * Reads the ids in sequence order and returns an empty string when the pair has no rows.
     * Example: after insertCustomCategoryIds stored "a,,b" as a at 0 and b at 2, this returns
     * "a,b", so the gap in sequence is not kept.
     */
    public String getCustomCategoryIdAsCsv(String UserId, String LegaViewFilterId) {
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append("C_" + getDBColumnName("CustomCategoryId"));
        sql.append(" FROM T_LegaViewFilterCustomCategory WHERE ");
        sql.append("C_" + getDBColumnName("UserId") + " = ?");
        sql.append(" AND C_" + getDBColumnName("LegaViewFilterId") + " = ?");
        sql.append(" ORDER BY C_Sequence ");
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        StringBuilder sb = new StringBuilder();
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int arg = 1;
            bind(UserId, 12, ps, arg++);
            bind(LegaViewFilterId, 40, ps, arg++);
            rs = ps.executeQuery();
            while (rs.next()) {
              // A comma goes in only before the second and later values, so the result has no
              // leading or trailing comma.
              if (sb.length() > 0 ) {
                sb.append(",");
              }
              sb.append(rs.getString(1));
            }
            return sb.toString();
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
     * A null clause and null wildcards select every row with no parameters bound.
     */
    public LegaViewFilterCustomCategorySet findAll() {
        return find(null, null);
    }

    /**
     * Rows are keyed by user id, filter id and custom category id joined by commas, so each row
     * keeps its own entry in the set.
     */
    public LegaViewFilterCustomCategorySet find(String whereClause, String[] wildcards) {
        final long START = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // The clause goes after the FROM of getSelectSql, so it must start with WHERE or ORDER BY;
        // null adds nothing and every row is returned.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        LegaViewFilterCustomCategorySet locals = new LegaViewFilterCustomCategorySet();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Each wildcard fills the next placeholder as a string starting at index 1, so their
            // count must equal the number of placeholders in the clause.
            if (wildcards != null) {
                for (int i = 0; i < wildcards.length; i++) {
                    ps.setString(i + 1, wildcards[i]);
                }
            }
            rs = ps.executeQuery();
            while (rs.next()) {
              LegaViewFilterCustomCategory local = new LegaViewFilterCustomCategory();
                readResult(local, rs);
                locals.addLegaViewFilterCustomCategory(local.getUserId() + "," + local.getLegaViewFilterId() + "," + local.getCustomCategoryId(), local);
                try {
                    // Tracks the largest filter id that parses as an int; ids that do not parse
                    // are skipped by the empty catch. Example: filter ids "7", "12" and "x" raise
                    // the highest id to 12 if the set started lower.
                    long key = Integer.parseInt(local.getLegaViewFilterId());
                    if (key > locals.getHighestID()) {
                        locals.setHighestID(key);
                    }
                } catch (Exception e) { }
            }
            return locals;
       } catch (Exception e) {
         DatabaseContext.setRollback(Boolean.TRUE);
         throw new DatabaseException(e);
       } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            // The timing log runs in finally, so a failed query is logged too, with the clause,
            // the comma-joined wildcards, the result count and the elapsed milliseconds.
            final long END = System.currentTimeMillis();
            StringBuilder msg = new StringBuilder();
            if (whereClause != null) {
              msg.append(whereClause);
              msg.append(" ");
            }
            if (wildcards != null) {
              for (int i=0; i<wildcards.length; i++) {
                if (i > 0) {
                  msg.append(",");
                }
                msg.append(wildcards[i]);
              }
            }
            if (locals != null) {
              msg.append(" # results = " + locals.getLocalHashMap().size());
            }
            msg.append(" took " + (END-START));
          logger.debug(msg.toString());
        }
    }


    /**
     * Unlike find, keeps every row in the order the database returns it, with no map key and no
     * highest-id tracking.
     */
    public List<LegaViewFilterCustomCategory> findList(String whereClause, String[] wildcards) {
        final long START = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        List<LegaViewFilterCustomCategory> list = new ArrayList<LegaViewFilterCustomCategory>();

        
        try {
          conn = getConnection();
          ps = conn.prepareStatement(sql);
          ps.setQueryTimeout(QUERY_TIMEOUT);
          if (wildcards != null) {
            for (int i = 0; i < wildcards.length; i++) {
              ps.setString(i + 1, wildcards[i]);
            }
          }
          rs = ps.executeQuery();
          long highestID = 0;
          while (rs.next()) {
              LegaViewFilterCustomCategory local = new LegaViewFilterCustomCategory();
              readResult(local, rs);
              list.add(local);
          }
          return list;
        } catch (Exception e) {
          DatabaseContext.setRollback(Boolean.TRUE);
          throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            final long END = System.currentTimeMillis();
            StringBuilder msg = new StringBuilder();
            if (whereClause != null) {
              msg.append(whereClause);
              msg.append(" ");
            }
            if (wildcards != null) {
              for (int i=0; i<wildcards.length; i++) {
                if (i > 0) {
                  msg.append(",");
                }
                msg.append(wildcards[i]);
              }
            }
            if (list != null) {
              // The count is the list size, logged the same way as in find.
              msg.append(" # results = " + list.size());
            }
            msg.append(" took " + (END-START));
          logger.debug(msg.toString());
        }
    }

    /**
     * Fills the caller's map keyed as in find, and returns the largest numeric filter id seen, or 0.
     */
    public long load(Map<String, LegaViewFilterCustomCategory> map, String whereClause, String[] wildcards) {
        final long START = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        // Starts at 0, so the method returns 0 when no row matches or when every filter id is
        // negative or non-numeric.
        long currentHighestID = 0;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (wildcards != null) {
                for (int i = 0; i < wildcards.length; i++) {
                    ps.setString(i + 1, wildcards[i]);
                }
            }
            rs = ps.executeQuery();
            while (rs.next()) {
              LegaViewFilterCustomCategory l = new LegaViewFilterCustomCategory();
                readResult(l, rs);
                // A key already in the caller's map is replaced by the row read now.
                map.put(l.getUserId() + "," + l.getLegaViewFilterId() + "," + l.getCustomCategoryId(), l);
                try {
                    // Example: filter ids "3", "15" and "abc" read in that order raise the result
                    // to 3 and then 15, and "abc" falls to the catch below, so 15 is returned.
                    int currFilterId = Integer.parseInt(l.getLegaViewFilterId());
                    if (currFilterId > currentHighestID) {
                            currentHighestID = currFilterId;
                    }
                } catch (NumberFormatException e) {
                    // non-numeric ids do not count toward the highest id
                }
            }
            return currentHighestID;
       } catch (Exception e) {
         DatabaseContext.setRollback(Boolean.TRUE);
         throw new DatabaseException(e);
       } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
            final long END = System.currentTimeMillis();
            StringBuilder msg = new StringBuilder();
            if (whereClause != null) {
              msg.append(whereClause);
              msg.append(" ");
            }
            if (wildcards != null) {
              for (int i=0; i<wildcards.length; i++) {
                if (i > 0) {
                  msg.append(",");
                }
                msg.append(wildcards[i]);
              }
            }
            if (map != null) {
              // The count is the map size after loading, so it includes any entries the caller put
              // in before the call.
              msg.append(" # results = " + map.size());
            }
            msg.append(" took " + (END-START));
          logger.debug(msg.toString());
        }
    }
}
