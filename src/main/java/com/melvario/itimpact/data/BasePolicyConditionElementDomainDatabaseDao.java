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

/** This class generates SQL from records for PolicyConditionElementDomain table.
* pkey_column            : {ConditionGroupId,ConditionElementId}
* fkey_column            : ConditionGroupId
* select_columns         : {ConditionGroupId,ConditionElementId,DisplayedName,CustomName,LookupName,Type}
* insert_columns         : {ConditionGroupId,ConditionElementId,DisplayedName,CustomName,LookupName,Type}
* update_columns         : {DisplayedName,CustomName,LookupName,Type}
*/
public abstract class BasePolicyConditionElementDomainDatabaseDao extends DatabaseDao implements PolicyConditionElementDomainDbDao
{
	/** default query timeout value in seconds */
	private static int QUERY_TIMEOUT =70;
	
	/** The logger for this class */
	private static Logger logger = LoggerFactory.getLogger(BasePolicyConditionElementDomainDatabaseDao.class.getName());

	/** base daos factory instance */
	private BaseDatabaseDaoFactory databaseDaoFactory;
	
	/**
	 * Constructor
	 */
	public BasePolicyConditionElementDomainDatabaseDao() {
		super();
	}
	
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory(){
		return this.databaseDaoFactory;
	} // end getDatabaseDaoFactory()

	/**
	 *  Creates a select string without the WHERE clause.
	 */
	protected String getSelectSql ()
	{
		final StringBuilder sb = new StringBuilder("SELECT ");
		// Table and column names come from getDBColumnName with a "C_" prefix; the select order
		// here defines the positional reads in readResult.
		sb.append( "T_PolicyConditionElementDomain.C_" + getDBColumnName("ConditionGroupId"));
		sb.append( ", T_PolicyConditionElementDomain.C_" + getDBColumnName("ConditionElementId"));
		sb.append( ", T_PolicyConditionElementDomain.C_" + getDBColumnName("DisplayedName"));
		sb.append( ", T_PolicyConditionElementDomain.C_" + getDBColumnName("CustomName"));
		sb.append( ", T_PolicyConditionElementDomain.C_" + getDBColumnName("LookupName"));
		sb.append( ", T_PolicyConditionElementDomain.C_" + getDBColumnName("Type"));
		sb.append( " FROM T_PolicyConditionElementDomain ");
		// On SQL Server the table hint turns every select built from this string into a dirty
		// read, which also applies to find, findList, load and findById.
		if (isMSSQL())
			sb.append(" WITH (NOLOCK) ");
		return sb.toString();
	}

	/**
	 *  Returns an insert sql statement.
	 */
	protected String getInsertSql ()
	{
		final StringBuilder sb = new StringBuilder("INSERT INTO T_PolicyConditionElementDomain (");
		sb.append( "C_" + getDBColumnName("ConditionGroupId"));
		sb.append( ", C_" + getDBColumnName("ConditionElementId"));
		sb.append( ", C_" + getDBColumnName("DisplayedName"));
		sb.append( ", C_" + getDBColumnName("CustomName"));
		sb.append( ", C_" + getDBColumnName("LookupName"));
		sb.append( ", C_" + getDBColumnName("Type"));
		sb.append( ") VALUES (");
		sb.append( "?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ", ?");
		sb.append( ")");
		return sb.toString();
	}

	/**
	 * Returns the update SQL statement.
	 */
	protected String getUpdateSql ()
	{
		final StringBuilder sb = new StringBuilder("UPDATE T_PolicyConditionElementDomain SET ");
		sb.append("C_" + getDBColumnName("DisplayedName") + " = ?" );
		sb.append(", C_" + getDBColumnName("CustomName") + " = ?" );
		sb.append(", C_" + getDBColumnName("LookupName") + " = ?" );
		sb.append(", C_" + getDBColumnName("Type") + " = ?" );
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ConditionGroupId") + " = ?" );
		sb.append(" AND C_" + getDBColumnName("ConditionElementId") + " = ?" );
		return sb.toString();
	}

	/**
	 *  Returns the delete sql statement.
	 */
	protected String getDeleteSql ()
	{
		final StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyConditionElementDomain ");
		sb.append(" WHERE ");
		sb.append("C_" + getDBColumnName("ConditionGroupId") + " = ?" );
		sb.append(" AND C_" + getDBColumnName("ConditionElementId") + " = ?" );
		return sb.toString();
	}

	/**
	 *  Finds a PolicyConditionElementDomain object given its key.
	 *  @param m the bean representing the record to find
	 *  @return PolicyConditionElementDomain object that is found or null if not found
	 */
	public PolicyConditionElementDomain findById (final PolicyConditionElementDomain m)
	{
		// Only the two key fields of the bean are used; the other fields are ignored.
		return this.findById(m.getConditionGroupId(), m.getConditionElementId());
	}

	/**
	 *  Finds one PolicyConditionElementDomain object given its key.
	 *  @param ConditionGroupId PolicyConditionElementDomain field
	 *  @param ConditionElementId PolicyConditionElementDomain field
	 *  @return PolicyConditionElementDomain object that is found or null if not found
	 */
	public PolicyConditionElementDomain findById (final String ConditionGroupId,  final String ConditionElementId)
	{
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		final StringBuilder whereClause = new StringBuilder(" WHERE ");

		whereClause.append("C_" + getDBColumnName("ConditionGroupId") + " = ?");
		whereClause.append(" AND C_" + getDBColumnName("ConditionElementId") + " = ?");
		
		// The key condition is appended after the FROM clause, and after the NOLOCK hint on SQL
		// Server.
		final String sql = getSelectSql() + " " + whereClause.toString();
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(ConditionGroupId, java.sql.Types.VARCHAR, ps, bindIndex++);
			bind(ConditionElementId, java.sql.Types.VARCHAR, ps, bindIndex++);
			rs = ps.executeQuery();
			// No row yields null; if the key matched several rows only the first would be
			// returned.
			if (!rs.next())
			{
				return null;
			}
			final PolicyConditionElementDomain local = new PolicyConditionElementDomain();
			readResult(local,rs);
			return local;
		}
		catch (Exception e)
		{
			// Any failure marks the current database context for rollback before being rethrown
			// wrapped as a DatabaseException; the finally block still closes the result set,
			// statement and connection.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Hook method that allows custom logic to be performed in subclasses.
	 * @param m the PolicyConditionElementDomain bean that has been populated from the query result
	 * @param rs the JDBC resultset object from a row of a query result
	 */
	protected void readResult (final PolicyConditionElementDomain m, final  ResultSet rs)
	{
		// A null result set leaves the bean untouched rather than failing.
		if (rs == null) { return; }
		try
		{
			// Columns are read by position, so this order must match the select list of
			// getSelectSql() exactly; adding or moving a column there requires the same change
			// here.
			int index = 1;
			m.ConditionGroupId =rs.getString(index++) ;
			// Each raw column value is passed through getDBProcessVar before it is kept on the
			// bean.
			m.ConditionGroupId = getDBProcessVar(m.ConditionGroupId);
			m.ConditionElementId =rs.getString(index++) ;
			m.ConditionElementId = getDBProcessVar(m.ConditionElementId);
			m.DisplayedName =rs.getString(index++) ;
			m.DisplayedName = getDBProcessVar(m.DisplayedName);
			m.CustomName =rs.getString(index++) ;
			m.CustomName = getDBProcessVar(m.CustomName);
			m.LookupName =rs.getString(index++) ;
			m.LookupName = getDBProcessVar(m.LookupName);
			m.Type =rs.getString(index++) ;
			m.Type = getDBProcessVar(m.Type);
		}
		catch (Exception e)
		{
			throw new DatabaseException(e);
		}
	}

	/**
	 *  Inserts a PolicyConditionElementDomain object into the db.
	 *  @param m PolicyConditionElementDomain to insert
	 */
	public int insert (final PolicyConditionElementDomain m )
	{
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// Bind order must follow the column list of getInsertSql(). The group ID is bound
			// through bindFk as the foreign-key column; the remaining values pass true as the last
			// argument, unlike the key binds in findById and delete.
			bindFk(m.getConditionGroupId(), java.sql.Types.VARCHAR, ps, bindIndex++);
			bind(m.getConditionElementId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getDisplayedName(), 255, ps, bindIndex++, true);
			bind(m.getCustomName(), 255, ps, bindIndex++, true);
			bind(m.getLookupName(), 255, ps, bindIndex++, true);
			bind(m.getType(), 255, ps, bindIndex++, true);
			rowsInserted = ps.executeUpdate();
		}
		catch (Exception e)
		{
			System.out.println("can't insert " + m + "\n" + e.getMessage());
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally
		{
			closeStatement(ps);
			releaseConnection(conn);
		}
		return (rowsInserted);
	}

	/**
	 *  Inserts PolicyConditionElementDomainSet
	 *  @param PolicyConditionElementDomainSet to insert
	 */
	public int[] insert ( final PolicyConditionElementDomainSet set )
	{
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			for (final Iterator iter = set.getAllIter(); iter.hasNext(); ) 
			{
				final PolicyConditionElementDomain m = (PolicyConditionElementDomain) iter.next();
				int bindIndex = 1;
				bindFk(m.getConditionGroupId(), java.sql.Types.VARCHAR, ps, bindIndex++);
				bind(m.getConditionElementId(), java.sql.Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getDisplayedName(), 255, ps, bindIndex++, true);
				bind(m.getCustomName(), 255, ps, bindIndex++, true);
				bind(m.getLookupName(), 255, ps, bindIndex++, true);
				bind(m.getType(), 255, ps, bindIndex++, true);
				ps.addBatch();
				
			}
			// One batch covers every bean in the set; the returned array holds one count per bean
			// in iteration order, and an empty set sends an empty batch.
			rowsInserted = ps.executeBatch();
		}
		catch (Exception e)
		{
			// Like every other write path in this class, this catch marks the transaction for
			// rollback.
			System.out.println("can't insert " + set);
			DebugUtil.printStackTrace(System.out);
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally
		{
			closeStatement(ps);
			releaseConnection(conn);
		}
		return rowsInserted;
	}

	/**
	  *  Updates a record with a where clause.
	  */
	public int update (final  String updateClause, final String[] params)
	{
		// The caller supplies everything after the table name, including the SET and WHERE
		// clauses; params are bound in array order.
		return getJdbcTemplate().update("UPDATE T_PolicyConditionElementDomain " + updateClause, params);
	}

	/**
	  *  Updates a PolicyConditionElementDomain object.
	  *  @param PolicyConditionElementDomain to update
	  */
	public int update (final PolicyConditionElementDomain m)
	{
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			// Bind order must follow the placeholders of getUpdateSql(): the four SET columns
			// first, then the two key columns of the WHERE clause. Reordering either side silently
			// writes values into the wrong columns.
			bind(m.getDisplayedName(), 255, ps, bindIndex++, true);
			bind(m.getCustomName(), 255, ps, bindIndex++, true);
			bind(m.getLookupName(), 255, ps, bindIndex++, true);
			bind(m.getType(), 255, ps, bindIndex++, true);
			bind(m.getConditionGroupId(), java.sql.Types.VARCHAR, ps, bindIndex++);
			bind(m.getConditionElementId(), java.sql.Types.VARCHAR, ps, bindIndex++);
			rowsUpdated = ps.executeUpdate();
		}
		catch (Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally
		{
			closeStatement(ps);
			releaseConnection(conn);
		}
		return (rowsUpdated);
	}

	/**
	  *  Hook for removing records that depend on a PolicyConditionElementDomain object; does nothing here.
	  *  @param ConditionGroupId PolicyConditionElementDomain field
	  *  @param ConditionElementId PolicyConditionElementDomain field
	  */
	protected void deleteDependencies (final String ConditionGroupId,  final String ConditionElementId)
	{
	//to be overriden by subclass
	}

	/**
	  *  Removes a PolicyConditionElementDomain object.
	  *  @param ConditionGroupId PolicyConditionElementDomain field
	  *  @param ConditionElementId PolicyConditionElementDomain field
	  */
	public void delete (final String ConditionGroupId,  final String ConditionElementId)
	{
		PreparedStatement ps = null;
		Connection conn = null;
		try
		{
			// Dependent records go first so that a subclass can clear child rows before the key
			// row itself is removed.
			deleteDependencies (ConditionGroupId,ConditionElementId);
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1;
			bind(ConditionGroupId, java.sql.Types.VARCHAR, ps, bindIndex++);
			bind(ConditionElementId, java.sql.Types.VARCHAR, ps, bindIndex++);
			ps.executeUpdate();
		}
		catch (Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally
		{
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	  *  Removes a PolicyConditionElementDomain object by field objects.
	  *  @param a PolicyConditionElementDomain bean representing the PolicyConditionElementDomain to remove
	  */
	public void delete (final PolicyConditionElementDomain m)
	{
		// Goes through the single-row delete, so deleteDependencies runs for this bean too.
		delete(m.getConditionGroupId(),m.getConditionElementId());
	}

	/**
	  *  Removes a PolicyConditionElementDomainSet object.
	  *  @param PolicyConditionElementDomainSet object to remove
	  */
	public void delete (final PolicyConditionElementDomainSet set)
	{
		PreparedStatement ps = null;
		Connection conn = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			for (final Iterator iter = set.getAllIter(); iter.hasNext();)
			{
				final PolicyConditionElementDomain m = (PolicyConditionElementDomain) iter.next();
				// Dependencies of each bean are removed before its delete is queued, but the batch
				// itself runs only after the loop, so if the batch fails the dependency deletes
				// have already been issued.
				deleteDependencies(m.getConditionGroupId(),m.getConditionElementId());
				int bindIndex = 1;
				bind(m.getConditionGroupId(), java.sql.Types.VARCHAR, ps, bindIndex++);
				bind(m.getConditionElementId(), java.sql.Types.VARCHAR, ps, bindIndex++);
				ps.addBatch();
			}
			ps.executeBatch();
		}
		catch (Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally
		{
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	  *  Removes instance of PolicyConditionElementDomain where clause.
	  *  @param whereClause based on the final instance of database table
	  *  @param parameters needed for the where clause
	  */
	public void delete (final String whereClause, final String[] params)
	{
		// The where clause is appended verbatim; a null or empty clause deletes every row of the
		// table.
		final StringBuilder sb = new StringBuilder("DELETE FROM T_PolicyConditionElementDomain ");
		sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i=0; i<params.length; i++) {
					// JDBC parameters are 1-based, so params[0] binds to the first "?".
					ps.setString(i+1, params[i]);
				}
			}
			ps.executeUpdate();
		}
		catch (Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally
		{
			closeStatement(ps);
			releaseConnection(conn);
			// Runs whether or not the delete succeeded, logging only the SQL, not the parameters.
			logger.debug(sb.toString());
		}
	}

	/**
	 * Find all PolicyConditionElementDomain object.
	 * @return PolicyConditionElementDomainSet containing one or more PolicyConditionElementDomain object.
	 */
	public PolicyConditionElementDomainSet findAll () {
		// Passing null for both arguments selects every row with no parameters bound.
		return find(null, null);
	}

	/**
	 *  Finds instance of PolicyConditionElementDomain where clause.
	 *  @param whereClause based on the final instance of database table
	 *  @param params parameters needed for the where clause
	 *  @return PolicyConditionElementDomainSet containing one or more PolicyConditionElementDomain object(s).
	 */
	public PolicyConditionElementDomainSet find (final String whereClause, final String[] params)
	{
		final long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		// A null where clause selects the whole table, which is how findAll() works.
		final String sql = getSelectSql() + " " + ((whereClause == null)? "": whereClause);
		final PolicyConditionElementDomainSet set = new PolicyConditionElementDomainSet();
		try
		{
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i=0; i<params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			long highestId = 0; /* Keeps track of the highest numeric PK. */
			while (rs.next())
			{
				final PolicyConditionElementDomain local = new PolicyConditionElementDomain();
				readResult(local,rs);
				// Rows are keyed by the full {ConditionGroupId, ConditionElementId} key joined by a
				// comma, so every row read is kept.
				set.addPolicyConditionElementDomain(local.getConditionGroupId() + "," + local.getConditionElementId(), local);
				try {
                    // Only IDs that parse as an int raise the set's highest ID; non-numeric or
                    // out-of-int-range IDs are swallowed by the empty catch below, so a set of
                    // only such rows keeps whatever getHighestID() started with. For IDs "7",
                    // "A3", "12" the highest ID ends as 12.
                    highestId = Integer.parseInt(local.getConditionElementId());	/* Check for non-numeric types */
                    if (highestId > set.getHighestID()) {
                        set.setHighestID(highestId);
                    }
				/* Ignore being unable to read/parse the ID into a long value. */
				} catch (Exception e) {
				}
			}
			return set;
		}
		catch (Exception e)
		{
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			// Timing and row count are logged even when the query failed; the count then reflects
			// only rows read before the failure.
			final long after = System.currentTimeMillis();
			final StringBuilder sb = new StringBuilder();
			if (whereClause != null) {sb.append(whereClause).append(" ");}
			if (params != null) {
				for (int i=0; i<params.length; i++) {
					if (i>0) { sb.append(","); }
					sb.append(params[i]);
				}
			}
			if (set != null) {
				sb.append(" # results = " + set.getLocalHashMap().size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());

		}
	}

	/**
	 * Find a list of PolicyConditionElementDomain object.
	 * @return an ordered list of PolicyConditionElementDomain object.
	 */
	public List<PolicyConditionElementDomain> findList (final String whereClause, final String[] params) {
		final long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		final String sql = getSelectSql() + " " + ((whereClause == null)? "": whereClause);
		final List<PolicyConditionElementDomain> result = new ArrayList<PolicyConditionElementDomain>();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i=0; i<params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			// This counter is never updated; unlike find() and load(), findList keeps the database
			// order and does not track a highest ID.
			long highestId = 0;
			while (rs.next()){
				final PolicyConditionElementDomain local = new PolicyConditionElementDomain();
				readResult(local,rs);
				// Every row is kept, so rows sharing a ConditionElementId are not collapsed as
				// they are in find() and load().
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
			final long after = System.currentTimeMillis();
			final StringBuilder sb = new StringBuilder();
			if (whereClause != null) {sb.append(whereClause).append(" ");}
			if (params != null) {
				for (int i=0; i<params.length; i++) {
					if (i>0) { sb.append(","); }
					sb.append(params[i]);
				}
			}
			if (result != null) {
				sb.append(" # results = " + result.size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
	}

	/**
	 * Loads a map of PolicyConditionElementDomain object.
	 * @return long containing the highest numeric primary key value
	 */
	public long load (final Map<String, PolicyConditionElementDomain> map, final String whereClause, final String[] params) {
		final long before = System.currentTimeMillis();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		final String sql = getSelectSql() + " " + ((whereClause == null)? "": whereClause);
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(QUERY_TIMEOUT);
			if (params != null) {
				for (int i=0; i<params.length; i++) {
					ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
			// Starts at 0, so an empty result or only non-positive IDs return 0.
			long currentHighestId = 0; /* Keeps track of the highest numeric PK. */
			while (rs.next()){
				final PolicyConditionElementDomain local = new PolicyConditionElementDomain();
				readResult(local, rs);
				// Same keying as find().
				map.put(local.getConditionGroupId() + "," + local.getConditionElementId(), local);
				
				// As in find(), a ConditionElementId that does not parse as an int is skipped
				// when tracking the highest ID; the row itself stays in the map.
				try {
					final int highestId = Integer.parseInt(local.getConditionElementId());
					if (highestId > currentHighestId) {
						currentHighestId = highestId;
					}
				} catch (NumberFormatException e) {
				}
			}
			// The return value is the highest numeric ConditionElementId seen in this query only,
			// not in the whole map passed in.
			return currentHighestId;
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
			final long after = System.currentTimeMillis();
			final StringBuilder sb = new StringBuilder();
			if (whereClause != null) {sb.append(whereClause).append(" ");}
			if (params != null) {
				for (int i=0; i<params.length; i++) {
					if (i>0) { sb.append(","); }
					sb.append(params[i]);
				}
			}
			if (map != null) {
				sb.append(" # results = " + map.size());
			}
			sb.append(" took " + (after-before));
			logger.debug(sb.toString());
		}
	}

 } // end class
