/*
 * Maps rows of T_ColumnSelectionColumn to ColumnSelectionColumn objects over JDBC. The four SQL
 * builders produce the select, insert, update and delete text from column names resolved through
 * getDBColumnName. The DAO's own operations take a connection from getConnection, bind values in
 * the builders' placeholder order, and close the statement and release the connection in finally.
 * On failure they flag rollback on DatabaseContext and rethrow as DatabaseException. A row is
 * keyed by SelectionId, UserId, ViewId and ColumnId, and Sequence orders the column ids of one
 * selection. insertColumnIds writes that order from a comma list, and getColumnIdAsCsv reads it
 * back.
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
 * Database Access Object Implementation for ColumnSelectionColumn
 *
 */
public class ColumnSelectionColumnDatabaseDao extends DatabaseDao implements ColumnSelectionColumnDao {
	/**
	 * Set on each statement this class prepares itself; update(String, String[]) runs through
	 * getJdbcTemplate and sets no timeout.
	 */
	private static int QUERY_TIMEOUT = 70; // seconds
	
	private static Logger logger = LoggerFactory.getLogger(ColumnSelectionColumnDatabaseDao.class.getName());
	
	private BaseDatabaseDaoFactory databaseDaoFactory;
	
	public ColumnSelectionColumnDatabaseDao() {
	}

	/**
	 * Setter injection; the no-argument constructor leaves the factory null until this is called.
	 */
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory ) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}
	//
	//  Private operations
	//
	
	/**
	 * Generate the Select SQL
	 */
	protected String getSelectSql() {
		// The column order here fixes the indexes readResult reads, 1 to 5, so adding or moving a
		// column means changing readResult as well.
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_ColumnSelectionColumn.C_"+getDBColumnName("SelectionId")); // 1
		sb.append(", T_ColumnSelectionColumn.C_"+getDBColumnName("UserId")); // 2
		sb.append(", T_ColumnSelectionColumn.C_"+getDBColumnName("ViewId")); // 3
		sb.append(", T_ColumnSelectionColumn.C_"+getDBColumnName("ColumnId")); // 4
		sb.append(", T_ColumnSelectionColumn.C_"+getDBColumnName("Sequence")); // 5
		sb.append(" FROM T_ColumnSelectionColumn ");
		// The NOLOCK hint sits right after the table name, before any WHERE that callers append,
		// so SQL Server reads without taking shared locks.
		if( isMSSQL() ) sb.append(" WITH (NOLOCK) ");
		return sb.toString();
	}

	/**
	 * Generate the Insert SQL
	 */
	protected String getInsertSql() {
		// Five placeholders in the column order above; both insert methods bind in exactly this
		// order.
		StringBuilder sb = new StringBuilder("INSERT INTO T_ColumnSelectionColumn (");
		sb.append("C_"+getDBColumnName("SelectionId")); // 1
		sb.append(", C_"+getDBColumnName("UserId")); // 2
		sb.append(", C_"+getDBColumnName("ViewId")); // 3
		sb.append(", C_"+getDBColumnName("ColumnId")); // 4
		sb.append(", C_"+getDBColumnName("Sequence")); // 5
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
	 * Generate the Update SQL
	 */
	protected String getUpdateSql() {
		// Sets Sequence, the one column outside the key; update(ColumnSelectionColumn) binds it
		// first, then the four key values.
		StringBuilder sb = new StringBuilder("UPDATE T_ColumnSelectionColumn SET ");
		sb.append("C_"+getDBColumnName("Sequence")+" = ?"); // 1
		sb.append(" WHERE ");
		sb.append("C_"+getDBColumnName("SelectionId")+" = ?"); // 2
		sb.append(" AND C_"+getDBColumnName("UserId")+" = ?"); // 3
		sb.append(" AND C_"+getDBColumnName("ViewId")+" = ?"); // 4
		sb.append(" AND C_"+getDBColumnName("ColumnId")+" = ?"); // 5
		return sb.toString();
	}

	/**
	 * Deletes by the four key columns only; Sequence is not part of the match, as in the update
	 * SQL.
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder("DELETE FROM T_ColumnSelectionColumn ");
		sb.append(" WHERE ");
		sb.append("C_"+getDBColumnName("SelectionId")+" = ?"); // 1
		sb.append(" AND C_"+getDBColumnName("UserId")+" = ?"); // 2
		sb.append(" AND C_"+getDBColumnName("ViewId")+" = ?"); // 3
		sb.append(" AND C_"+getDBColumnName("ColumnId")+" = ?"); // 4
		return sb.toString();
	}

	
	//
	// Public operations
	//
		
	/**
	 * Find by ID method
	 */
	public ColumnSelectionColumn findById(ColumnSelectionColumn indexItem ) {
		// Uses only the item's four key values; its Sequence plays no part in the lookup.
		return findById(indexItem.getSelectionId(),
			indexItem.getUserId(),
			indexItem.getViewId(),
			indexItem.getColumnId()
		);
	}
	
	/**
	 * Find by ID
	 */
	public ColumnSelectionColumn findById(String SelectionId, String UserId, String ViewId, String ColumnId ) {

		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_"+getDBColumnName("SelectionId")+" = ?");
		whereClause.append(" AND C_"+getDBColumnName("UserId")+" = ?");
		whereClause.append(" AND C_"+getDBColumnName("ViewId")+" = ?");
		whereClause.append(" AND C_"+getDBColumnName("ColumnId")+" = ?");
		
		// The select text ends at the table name or its NOLOCK hint, so the WHERE clause can
		// follow it directly.
		String sql = getSelectSql() + " " + whereClause.toString();
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
			// Bind order must match the placeholder order in whereClause: SelectionId, UserId,
			// ViewId, ColumnId.
			int bindIndex = 1;
			
			bind(SelectionId, 12, ps, bindIndex++);
			bind(UserId, 12, ps, bindIndex++);
			bind(ViewId, 50, ps, bindIndex++);
			bind(ColumnId, 50, ps, bindIndex++);
			rs = ps.executeQuery();
			// Only the first matching row is returned; when no row matches, control falls through
			// to return null.
			if(rs.next() ){
				ColumnSelectionColumn local = new ColumnSelectionColumn();
				readResult(local, rs);
				return local; 
			}
		} catch( Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement( ps );
			releaseConnection( conn );
			
		}
		return null;
	}
			
	/**
	 * Generate the result
	 */
	protected void readResult(ColumnSelectionColumn rst, ResultSet rs ) {
		// A null result set leaves rst unchanged.
		if( rs == null ) return;
		try {
		 	int index = 1;

		 	//
			// ColumnSelectionColumn (ColumnSelectionColumn)
			//
			rst.SelectionId = rs.getString(index++); // 1
						// Each string key column goes through getDBProcessVar right after it is
						// read.
						rst.SelectionId = getDBProcessVar(rst.SelectionId);
			rst.UserId = rs.getString(index++); // 2
						rst.UserId = getDBProcessVar(rst.UserId);
			rst.ViewId = rs.getString(index++); // 3
						rst.ViewId = getDBProcessVar(rst.ViewId);
			rst.ColumnId = rs.getString(index++); // 4
						rst.ColumnId = getDBProcessVar(rst.ColumnId);
			// JDBC getInt gives 0 for an SQL NULL, so a NULL Sequence is read as 0.
			rst.Sequence = rs.getInt(index++); // 5
		} catch( Exception e ) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Insert record into DB
	 */
	public int insert(ColumnSelectionColumn newData ){
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			
			// Binds in the insert SQL's column order; the first three keys use bindFk and ColumnId
			// uses bind with a true flag.
			bindFk(newData.getSelectionId(), 12, ps, bindIndex++); // 1
			bindFk(newData.getUserId(), 12, ps, bindIndex++); // 2
			bindFk(newData.getViewId(), 50, ps, bindIndex++); // 3
			bind(newData.getColumnId(), 50, ps, bindIndex++, true); // 4
			// A null Sequence makes intValue() throw NullPointerException, which the catch below
			// turns into DatabaseException.
			bind(newData.getSequence().intValue(), ps, bindIndex++); // 5

			rowsInserted = ps.executeUpdate();
		} catch (Exception e) {
			System.out.println("can't insert "+ newData + "\n" + e.getMessage() );
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		}
		 finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}
	/**
	 * Insert list of records into DB using batching.
	 */
	public int[] insert(ColumnSelectionColumnSet newDataSet ){
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			ColumnSelectionColumn newData = null;
			// One prepared statement is reused for every item, and iteration order sets the batch
			// order.
			Iterator iter = newDataSet.getAllIter();
			while( iter.hasNext() ) {
				newData = (ColumnSelectionColumn) iter.next();
				int bindIndex = 1;

				bindFk(newData.getSelectionId(), 12, ps, bindIndex++); // 1
				bindFk(newData.getUserId(), 12, ps, bindIndex++); // 2
				bindFk(newData.getViewId(), 50, ps, bindIndex++); // 3
				bind(newData.getColumnId(), 50, ps, bindIndex++, true); // 4
				bind(newData.getSequence().intValue(), ps, bindIndex++); // 5

				ps.addBatch();
			}
			// Per the JDBC batch contract, the returned array holds one update count per item in
			// the order the items were added.
			rowsInserted = ps.executeBatch();
		} catch (Exception e) {
			System.out.println("can't insert "+ newDataSet );
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		}
		 finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}


	/**
	 * Update DB with where clause and parameters
	 */
	public int update(String whereClause, String[] params ){
		// whereClause is appended after the table name, so it must carry the SET part as well as
		// any WHERE, with params filling the ? marks in order. This path does not set the rollback
		// flag.
		return getJdbcTemplate().update("UPDATE T_ColumnSelectionColumn "+whereClause, params);
	}

	/**
	 * Update DB with ColumnSelectionColumn info
	 */
	public int update(ColumnSelectionColumn rst ) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			
			// Five values fill the placeholders of getUpdateSql in order, Sequence first.
			bind(rst.getSequence().intValue(), ps, bindIndex++);
			bind(rst.getSelectionId(), 12, ps, bindIndex++);
			bind(rst.getUserId(), 12, ps, bindIndex++);
			bind(rst.getViewId(), 50, ps, bindIndex++);
			bind(rst.getColumnId(), 50, ps, bindIndex++);

			// Returns the number of rows matched; 0 means no row had the four key values.
			rowsUpdated = ps.executeUpdate();
		} catch( Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeStatement( ps );
			releaseConnection( conn );
		}
		return rowsUpdated;	
	}



	/**
	 * Delete children of ColumnSelectionColumn
	 */
	protected void deleteDependencies(String SelectionId, String UserId, String ViewId, String ColumnId ) {
		// Delete child tables here
	}
	/**
	 * Delete ColumnSelectionColumn
	 */
	public void delete(String SelectionId, String UserId, String ViewId, String ColumnId ) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Delete dependencies
			deleteDependencies(SelectionId, UserId, ViewId, ColumnId);
			// Delete object
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			
			bind(SelectionId, 12, ps, bindIndex++);
			bind(UserId, 12, ps, bindIndex++);
			bind(ViewId, 50, ps, bindIndex++);
			bind(ColumnId, 50, ps, bindIndex++);
			// The row count is dropped, so deleting a key that has no row is not an error.
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		}
		 finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
	/**
	 * Delete ColumnSelectionColumn
	 */
	public void delete(ColumnSelectionColumn indexItem) {
		delete(indexItem.getSelectionId(),indexItem.getUserId(),indexItem.getViewId(),indexItem.getColumnId());
	}
	/**
	 * Delete list of ColumnSelectionColumn using batching.
	 */
	public void delete(ColumnSelectionColumnSet indexHash) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
			ColumnSelectionColumn indexItem = null;
			// Each item's dependencies are deleted as the item is added, so all of them run before
			// any row delete runs at executeBatch.
			Iterator iter = indexHash.getAllIter();
			while( iter.hasNext() ) {
				indexItem = (ColumnSelectionColumn) iter.next();
				// Delete dependencies
				deleteDependencies(indexItem.getSelectionId(),indexItem.getUserId(),indexItem.getViewId(),indexItem.getColumnId());
				int bindIndex = 1;

				bind(indexItem.getSelectionId(),12, ps, bindIndex++);
				bind(indexItem.getUserId(),12, ps, bindIndex++);
				bind(indexItem.getViewId(),50, ps, bindIndex++);
				bind(indexItem.getColumnId(),50, ps, bindIndex++);
				ps.addBatch();
			}
			ps.executeBatch();
		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		}
		 finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
	/**
	 * Delete Records from DB based on a where clause and parameters.
	 */
	public void delete(String whereClause, String[] params ) {
		// whereClause is raw SQL appended after the table name and should begin with WHERE; an
		// empty clause would delete every row.
		StringBuilder sb = new StringBuilder("DELETE FROM T_ColumnSelectionColumn ");
		sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
			// Every param is bound as a string to the ? marks in order; null params binds nothing.
			if( params != null ) {
				for( int i = 0; i < params.length; i++ ) {
					ps.setString(i+1, params[i]);
				}
			}
			ps.executeUpdate();

		} catch (Exception e) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		}
		 finally {
			closeStatement(ps);
			releaseConnection(conn);
			// Logged in finally, so the SQL shows at debug level even when execution failed.
			logger.debug(sb.toString());
		}
	}


	/**
	 * Removes every row of one selection, user and view, whatever its ColumnId.
	 */
	public void deleteColumnIds(String SelectionId, String UserId, String ViewId) {

		delete( " WHERE C_"+getDBColumnName("SelectionId")+" = ? AND C_"+getDBColumnName("UserId")+" = ? AND C_"+getDBColumnName("ViewId")+" = ?",
				new String[] { SelectionId, UserId, ViewId });
	}

	public void insertColumnIds(String SelectionId, String UserId, String ViewId, String ColumnIds) {
		// String.split drops trailing empty entries, so "a,b," gives [a, b]. "a,,b" gives a and b
		// with Sequence 0 and 2, leaving a gap but keeping the order. Entries are not trimmed, so
		// "a, b" stores " b". A null ColumnIds throws NullPointerException before any insert.
		String[] data = ColumnIds.split(",");

		for( int i = 0;  i < data.length; i++ ) {
			if( data[i].length() != 0 ) { // We can have a blank value if data[] is empty
				ColumnSelectionColumn local = new ColumnSelectionColumn();
				local.setSelectionId(SelectionId);
				local.setUserId(UserId);
				local.setViewId(ViewId);
				local.setColumnId(data[i]);
				local.setSequence(i);
				// A failed insert, such as a duplicate, is passed on to the caller; insert has
				// already flagged rollback by then.
				try {
					// Each entry is its own insert call with its own connection; nothing is
					// batched.
					insert(local);
				} catch( DatabaseException unique ) {
					throw unique;
				}
			}
		}
	}

	/**
	 * Replaces the list: all rows for the three keys are deleted first, then the new list is
	 * inserted. If an insert fails, the delete has already run, and undoing it relies on the
	 * rollback flag that insert sets.
	 */
	public void updateColumnIds(String SelectionId, String UserId, String ViewId, String ColumnIds) {
		delete( " WHERE C_"+getDBColumnName("SelectionId")+" = ? AND C_"+getDBColumnName("UserId")+" = ? AND C_"+getDBColumnName("ViewId")+" = ?",
				new String[] { SelectionId, UserId, ViewId });
		insertColumnIds(SelectionId, UserId, ViewId, ColumnIds);
	}

	/**
	 * Reverses insertColumnIds: after inserting "a,,b" this returns "a,b", and a selection with no
	 * rows gives an empty string.
	 */
	public String getColumnIdAsCsv( String SelectionId, String UserId, String ViewId ) {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("C_"+getDBColumnName("ColumnId"));
		sb.append(" FROM T_ColumnSelectionColumn WHERE ");
		sb.append("C_"+getDBColumnName("SelectionId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("UserId")+" = ?");
		sb.append(" AND C_"+getDBColumnName("ViewId")+" = ?");
		sb.append(" ORDER BY C_Sequence");
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		StringBuilder result = new StringBuilder();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			
			bind(SelectionId, 12, ps, bindIndex++);
			bind(UserId, 12, ps, bindIndex++);
			bind(ViewId, 50, ps, bindIndex++);
			rs = ps.executeQuery();
			while( rs.next() ) {
				if( result.length() > 0 ) {
					result.append(",");
				}
				result.append(rs.getString(1));
			}
			return result.toString();
		} catch( Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement( ps );
			releaseConnection( conn );
		}
	}


	/**
	 * Find all using a list
	 */
	public ColumnSelectionColumnSet findAll() {
		// A null where clause and null params select every row.
		return find(null, null);
	}
	/**
	 * Find using a list
	 */
	public ColumnSelectionColumnSet find(String whereClause, String[] params ) {
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// whereClause is raw SQL placed after the select text; null means no filter.
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		ColumnSelectionColumnSet set = new ColumnSelectionColumnSet();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
			if( params != null ) {
				for( int i = 0; i < params.length; i++ ) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while(rs.next()) {
				ColumnSelectionColumn local = new ColumnSelectionColumn();
				readResult(local, rs);
				// Keyed by all four key columns, so each row read is kept in the set.
				set.addColumnSelectionColumn(local.getSelectionId()+","+local.getUserId()+","+local.getViewId()+","+local.getColumnId(), local); // Store with KEY is full key
				// SelectionIds that parse as an int raise the set's highest ID. Others, or values
				// outside int range, throw and are silently skipped.
				try {
					highestId = Integer.parseInt(local.getSelectionId());
					if( highestId > set.getHighestID() ) set.setHighestID(highestId);
				} catch( Exception e ) {
				}
			}
		} catch( Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement( ps );
			releaseConnection( conn );
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if( whereClause != null ) {
				sb.append(whereClause); sb.append(" ");
			}
			if( params != null ) {
				for( int i = 0; i < params.length; i++ ) {
					if( i > 0 ) sb.append(",");
					sb.append(params[i]);
				}
			}
			// The debug line holds the where clause, the comma-joined params, the result count and
			// the elapsed milliseconds.
			if( set != null ) sb.append(" # results = " + set.getLocalHashMap().size() );
			sb.append(" took " + (after-before) );
			logger.debug(sb.toString());
		}
		return set;
	}

	/**
	 * Find using a list
	 */
	public List<ColumnSelectionColumn> findList(String whereClause, String[] params ) {
		// Same query as find, but rows are kept in result-set order in a list and no highest ID is
		// tracked.
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		List<ColumnSelectionColumn> result = new ArrayList<ColumnSelectionColumn>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
			if( params != null ) {
				for( int i = 0; i < params.length; i++ ) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0;
			while(rs.next()) {
				ColumnSelectionColumn local = new ColumnSelectionColumn();
				readResult(local, rs);
				result.add(local);
			}
		} catch( Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement( ps );
			releaseConnection( conn );
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if( whereClause != null ) {
				sb.append(whereClause); sb.append(" ");
			}
			if( params != null ) {
				for( int i = 0; i < params.length; i++ ) {
					if( i > 0 ) sb.append(",");
					sb.append(params[i]);
				}
			}
			if( result != null ) sb.append(" # results = " + result.size() );
			sb.append(" took " + (after-before) );
			logger.debug(sb.toString());
		}
		return result;
	}
	/**
	 * Find using map
	 * @return long is the highest seen unique id
	 */
	public long load(Map<String,ColumnSelectionColumn> map, String whereClause, String[] params ) {
		// Rows are added to the caller's map under "SelectionId,UserId,ViewId,ColumnId", replacing
		// any entry with the same key. The result is the highest SelectionId that parses as an
		// int, or 0 if none does: "7", "12" and "x" give 12.
		long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
			if( params != null ) {
				for( int i = 0; i < params.length; i++ ) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			int highestId = 0;
			long currentHighestId = 0;
			while(rs.next()) {
				ColumnSelectionColumn local = new ColumnSelectionColumn();
				readResult(local, rs);
				map.put(local.getSelectionId()+","+local.getUserId()+","+local.getViewId()+","+local.getColumnId(), local); // Store with KEY is full key
				try {
					highestId = Integer.parseInt(local.getSelectionId());
					if( highestId > currentHighestId ) currentHighestId = highestId;
				} catch (NumberFormatException e) {
					// non-numeric ids do not count toward the highest id
				}
			}
			return currentHighestId;
		} catch( Exception e ) {
			DatabaseContext.setRollback(true);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement( ps );
			releaseConnection( conn );
			long after = System.currentTimeMillis();
			StringBuilder sb = new StringBuilder();
			if( whereClause != null ) {
				sb.append(whereClause); sb.append(" ");
			}
			if( params != null ) {
				for( int i = 0; i < params.length; i++ ) {
					if( i > 0 ) sb.append(",");
					sb.append(params[i]);
				}
			}
			// map.size() also counts entries the map held before this call.
			if( map != null ) sb.append(" # results = " + map.size() );
			sb.append(" took " + (after-before) );
			logger.debug(sb.toString());
		}
	}

}
