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

public abstract class BaseTypeValueDatabaseDao extends DatabaseDao
implements TypeValueDbDao 
{
	/**
	 * The timeout in seconds applied to every statement in this class.
	 */
	private static int QUERY_TIMEOUT = 70;
    private static Logger logger = LoggerFactory.getLogger(BaseTypeValueDatabaseDao.class.getName());
    private BaseDatabaseDaoFactory databaseDaoFactory;

    /**
     *  Constructor
     */
    public BaseTypeValueDatabaseDao() 
    {
        super();
    }
    
    public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory)
    {
        this.databaseDaoFactory = databaseDaoFactory;
    }
    
    private BaseDatabaseDaoFactory getDatabaseDaoFactory()
    {
        return databaseDaoFactory;
    }

    /** 
     * Implementation of the TypeValueDbDao method
     * 
     * @return String: a unique sequence number 
     * 
     */
    @Override
    public String getNextId() 
    {
        // Ids come from the factory's shared sequence under the name "TypeValue". The factory must
        // be set through setDatabaseDaoFactory before this is called.
        return getDatabaseDaoFactory().getNextId("TypeValue");
    }
     
   /* 
    * Generate the select statement used to retrieve TypeValue table
    * column values used in the application TypeValue object.
    * This standardized method ensures consitent ordering of columns 
    * within queries.
    * 
    * @return String: SQL string used to define which column are used 
    * 	in a queries of the TypeValue table
    */
    protected String getSelectSql()
    {
        // The column order here is relied on by readResult, which reads by index. Adding or
        // reordering a column means changing both methods together.
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_TypeValue.C_" + getDBColumnName("TypeId"));
        sb.append(", T_TypeValue.C_" + getDBColumnName("DataList"));
        sb.append(", T_TypeValue.C_" + getDBColumnName("TypeValue"));
        sb.append(", T_TypeValue.C_" + getDBColumnName("Description"));
        sb.append(", T_TypeValue.C_" + getDBColumnName("TemplateNameList"));
        sb.append(", T_TypeValue.C_" + getDBColumnName("TemplateList"));
        sb.append(" FROM T_TypeValue ");
        // On MSSQL the hint makes reads skip row locks, so a select may see rows from other
        // transactions that are not yet committed.
        if (isMSSQL()) { sb.append(" WITH (NOLOCK) "); }
        return sb.toString();
    }

    /**
     * Construct the insert SQL string for insert operations.
     * 
     * @return String SQL template for the insert statement
     */
    protected String getInsertSql()
    {
        // The placeholder order fixes the bind order in both insert methods. The six "?" must stay
        // in step with the six columns named above.
        StringBuilder sb = new StringBuilder("INSERT INTO T_TypeValue (");
        sb.append("C_" + getDBColumnName("TypeId"));
        sb.append(", C_" + getDBColumnName("DataList"));
        sb.append(", C_" + getDBColumnName("TypeValue"));
        sb.append(", C_" + getDBColumnName("Description"));
        sb.append(", C_" + getDBColumnName("TemplateNameList"));
        sb.append(", C_" + getDBColumnName("TemplateList"));
        sb.append(") VALUES (");
        sb.append("?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * The key is the last placeholder, after the five SET columns. This is why update(TypeValue)
     * binds TypeId last.
     */
    protected String getUpdateSql()
    {
        StringBuilder sb = new StringBuilder("UPDATE T_TypeValue SET ");
        sb.append("C_" + getDBColumnName("DataList") + " = ?");
        sb.append(", C_" + getDBColumnName("TypeValue") + " = ?");
        sb.append(", C_" + getDBColumnName("Description") + " = ?");
        sb.append(", C_" + getDBColumnName("TemplateNameList") + " = ?");
        sb.append(", C_" + getDBColumnName("TemplateList") + " = ?");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("TypeId") + " = ?");
        return sb.toString();
    }
    
    /**
     * Returns an SQL string used in deleting a single TypeValue record.
     * This operation, by convention, does not delete linking references
     * or aggregate objects.
     * 
     * @return String SQL delete query string
     */
    protected String getDeleteSql()
    {
        StringBuilder sb = new StringBuilder("DELETE FROM T_TypeValue ");
        sb.append(" WHERE ");
        sb.append("C_" + getDBColumnName("TypeId") + " = ?");
        return sb.toString();
    }
    
    @Override
    public TypeValue findById(TypeValue obj) 
    {
        return findById(obj.getTypeId());
    }

    /** 
     * Retrieve a single TypeValue record based on its unique key.
     * 
     * @param TypeId : key to be used to match a TypeValue record
     * 
     * @return TypeValue object, or null if no record exists for the key specified
     * 
     * @throws DatabaseException if database can not be accessed
     */
    @Override
    public TypeValue findById(String TypeId) 
    {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        whereClause.append("C_" + getDBColumnName("TypeId") + " = ?");
        String sql = getSelectSql() + " " + whereClause.toString();

        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            /*
             * bind
             */
            int bindIndex = 1;
            // The key is bound with the 12 width used for TypeId when inserting and updating.
            bind(TypeId, 12, ps, bindIndex++);
            
        	rs = ps.executeQuery();
            // Zero rows returns null rather than throwing. Only the first row is read if more than
            // one matches.
            if (!rs.next()) return null;
            TypeValue local = new TypeValue();
            readResult(local, rs);
            return local;
        } 
        catch (Exception e) 
        {
            // Every failure path marks the shared DatabaseContext for rollback before the
            // exception is wrapped and thrown, so an enclosing transaction is not committed.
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
     * The readResult method does the work of extracting result values
     * from the result set and converting them to attribute values in
     * the TypeValue object. Pulled out as a separate method to
     * avoid replication of code across the find family of methods.
     * 
     * @param TypeValue obj: object instance to receive the extracted values
     * @param ResultSet rs: current result set to be processed
     * 
     * @return void
     */
	protected void readResult( TypeValue obj, ResultSet rs )
	{
        if (rs == null) return;
        try 
        {
        	// Columns are read by position, so this order must match the column list in
        	// getSelectSql: TypeId, DataList, TypeValue, Description, TemplateNameList,
        	// TemplateList.
        	int index = 1;
        	obj.TypeId = rs.getString(index++);
        	obj.TypeId = getDBProcessVar(obj.TypeId);
        	obj.DataList = rs.getString(index++);
            obj.DataList = getDBProcessVar(obj.DataList);
            obj.TypeValue = rs.getString(index++);
            obj.TypeValue = getDBProcessVar(obj.TypeValue);
            obj.Description = rs.getString(index++);
            obj.Description = getDBProcessVar(obj.Description);
            obj.TemplateNameList = rs.getString(index++);
            obj.TemplateNameList = getDBProcessVar(obj.TemplateNameList);
            obj.TemplateList = rs.getString(index++);
            obj.TemplateList = getDBProcessVar(obj.TemplateList);
        } 
        catch (Exception e) 
        {
            throw new DatabaseException(e);
        }
	}
	
    /**
     * Add a single new TypeValue object to the database. Uses
     * standard insert statement to persist the new record. 
     * 
     * @param TypeValue obj: object to be added to the db
     * 
     * @throws DatabaseException if unable to insert into database
     * 
     * @return int: total rows inserted
     */
    @Override
    public int insert(TypeValue obj) 
    {
        PreparedStatement ps = null;
        int rowsInserted = 0;
        Connection conn = null;
        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            //bind
            int bindIndex = 1;
            // The numbers passed to bind match the widths used everywhere in this class: 12 for
            // TypeId, 250 for DataList and 1024 for the text columns.
            bind(obj.getTypeId(), 12, ps, bindIndex++, true);
            bind(obj.getDataList(), 250, ps, bindIndex++, true);
            bind(obj.getTypeValue(), 1024, ps, bindIndex++, false);
            bind(obj.getDescription(), 1024, ps, bindIndex++, true);
            bind(obj.getTemplateNameList(), 1024, ps, bindIndex++, true);
            bind(obj.getTemplateList(), 1024, ps, bindIndex++, true);
            rowsInserted = ps.executeUpdate();

        } 
        catch (Exception e) 
        {
        	System.out.println("can't insert " + obj + "\n" + e.getMessage());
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
     * Add a set of new TypeValue objects to the database. Uses standard
     * batch insert statement to persist all new records in the set.
     * 
     * @param TypeValueSet objSet: set of new objects to be added to the db
     * 
     * @throws DatabaseException if unable to insert into database
     * 
     * @return int[]: row counts returned by the batch insert
     */
    @Override
    public int[] insert(TypeValueSet objSet) 
    {
        PreparedStatement ps = null;
        int[] rowsInserted = null;
        Connection conn = null;
        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(getInsertSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = objSet.getAllIter();
            while (iter.hasNext()) 
            {
            	TypeValue obj = (TypeValue) iter.next();
                int bindIndex = 1;
                // The same statement is rebound for each object. bindIndex is reset to 1 on every
                // pass so each batch entry fills placeholders 1 to 6.
                bind(obj.getTypeId(), 12, ps, bindIndex++, true);
                bind(obj.getDataList(), 250, ps, bindIndex++, true);
                bind(obj.getTypeValue(), 1024, ps, bindIndex++, false);
                bind(obj.getDescription(), 1024, ps, bindIndex++, true);
                bind(obj.getTemplateNameList(), 1024, ps, bindIndex++, true);
                bind(obj.getTemplateList(), 1024, ps, bindIndex++, true);
                ps.addBatch();
            }
            // The array has one update count per object in the set's iteration order. An empty set
            // adds no batch entries.
            rowsInserted = ps.executeBatch();
        } 
        catch (Exception e) 
        {
        	System.out.println("can't insert " + objSet);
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

    @Override
    public int update(String updateClause, String[] params)
    {
        // The caller's clause is appended directly after the table name, so it must start with SET
        // and hold one "?" per entry in params.
        return getJdbcTemplate().update("UPDATE T_TypeValue " + updateClause, params);
    }
    
    /**
     * Change any modified attributes of the TypeValue record 
     * 
     * @param TypeValue obj: object containing changes to be persisted
     * 
     * @throws DatabaseException if unable to update database
     * 
     * @return int: total rows updated by the update command
     */
    @Override
    public int update(TypeValue obj) 
    {
        PreparedStatement ps = null;
        int rowsUpdated = 0;
        Connection conn = null;
        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(getUpdateSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            //bind
            int bindIndex = 1;
            // The bind order follows getUpdateSql: five data columns, then TypeId for the WHERE
            // clause. TypeValue is the only field bound with false, the same as in both insert
            // methods.
            bind(obj.getDataList(), 250, ps, bindIndex++, true);
            bind(obj.getTypeValue(), 1024, ps, bindIndex++, false);
            bind(obj.getDescription(), 1024, ps, bindIndex++, true);
            bind(obj.getTemplateNameList(), 1024, ps, bindIndex++, true);
            bind(obj.getTemplateList(), 1024, ps, bindIndex++, true);
            bind(obj.getTypeId(), 12, ps, bindIndex++);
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
        return rowsUpdated;
    }

    /**
     * Hook which deletes the dependencies of a TypeValue record
     * before the record itself is removed. Meant to be overridden
     * by subclasses.
     * 
     * @param TypeId: key for the object whose dependents are 
     * 	to be deleted
     */
    protected void deleteDependencies(String TypeId)
    { 
    	//By default, nothing is deleted
    }

    /** 
     * Removes a single TypeValue record using only the
     * object's unique key. Note that the delete method does not
     * delete the child objects that may be referenced by the 
     * record. Likewise, it does not remove the ownership associations
     * between the record and any referencing objects.
     * 
     * @param TypeId: key for the TypeValue to be deleted
     * 
     *  @return void
     */    
    @Override
    public void delete(String TypeId) 
    {
        PreparedStatement ps = null;
        Connection conn = null;
        try 
        {
        	// Dependencies are removed first, before a connection is taken for the record itself.
        	// If the hook throws, the record is not deleted and the rollback flag is set.
        	deleteDependencies(TypeId);
        	
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            //bind
            int bindIndex = 1;
            bind(TypeId, 12, ps, bindIndex++);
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
     * Based on a TypeValue object instance, removes a single TypeValue record 
     * using only the objects unique key. Note that the delete method does not
     * delete the child objects that may be referenced by the 
     * record. Likewise, it does not remove the ownership associations
     * between the record and any referencing objects.
     * 
     * @param TypeValue obj: object associated with the key to remove
     * 
     *  @return void
     */    
    @Override
    public void delete(TypeValue obj) 
    {
        this.delete(obj.getTypeId());
    }
    
    /** 
     * Removes a set of TypeValue records based on the set (collection) passed to 
     * the delete method. This operation uses the key of each object within the set 
     * to remove records within the TypeValue table.
     * 
     * @param TypeValueSet objSet: set of TypeValue objects to remove
     * 
     *  @return void
     */    
    @Override
    public void delete(TypeValueSet objSet) 
    {
        PreparedStatement ps = null;
        Connection conn = null;
        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(getDeleteSql());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            Iterator iter = objSet.getAllIter();
            while (iter.hasNext()) 
            {
            	TypeValue obj = (TypeValue) iter.next();
            	// Each object's dependencies are deleted as it is added to the batch. The record
            	// rows themselves are only removed when the batch runs after the loop.
            	deleteDependencies(obj.getTypeId());
                //bind
                int bindIndex = 1;
                bind(obj.getTypeId(), 12, ps, bindIndex++);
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
     * Deletes all TypeValue records matching the given where clause,
     * using the params as bind variables.
     * 
     * @param String whereClause: clause appended to the delete statement
     * @param String[] params: values used as bind variables
     */
    @Override
    public void delete(String whereClause, String[] params)
    {
        // The caller's clause is appended as given. A null or empty clause leaves no WHERE
        // condition, so every row in T_TypeValue is deleted.
        StringBuilder sb = new StringBuilder("DELETE FROM T_TypeValue ");
        sb.append(whereClause);
        
        PreparedStatement ps = null;
        Connection conn = null;
        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            // Every parameter is bound as a string in array order. A null array binds nothing, so
            // the clause must then hold no placeholders.
            if (params != null) 
            {
                for (int i = 0; i < params.length; i++) 
                {
                    ps.setString(i + 1, params[i]);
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
            // The SQL is logged in finally, so it is written at debug level whether the delete
            // succeeded or failed.
            logger.debug(sb.toString());
        }

    }
    
    /** 
     * Return a TypeValueSet (collection type) containing 
     * all TypeValue records within the database.
     * 
     * @return TypeValueSet - collection object holding the 
     *   TypeValue objects 
     */
    
    public TypeValueSet findAll()
    {
        // Passing null for both arguments selects every row without any bind variables.
        return find(null, null);
    }

    /** 
     * Find all TypeValue records in the database, using the
     * option where clause as part of the query.
     * 
     * @param String whereClause: limit the number found to this 
     *  subset of the table as described by the where clause
     * @param String[] params: values used as bind variables
     * 
     * @return TypeValueSet: all TypeValue records meeting the
     *  criteria specified on the where clause.
     */
    public TypeValueSet find(String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        // A null whereClause selects every row. Any clause given is placed after FROM, or after
        // the NOLOCK hint on MSSQL.
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        TypeValueSet set = new TypeValueSet();
        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) 
            {
                for (int i = 0; i < params.length; i++) 
                {
                    ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();

            long highestId = 0;
            while (rs.next()) 
            {
            	TypeValue local = new TypeValue();
                readResult(local, rs);
                // The set is keyed by TypeId, so a duplicate key in the result replaces the
                // earlier entry. The set size can therefore be smaller than the row count.
                set.addTypeValue(local.getTypeId(), local);

                // A TypeId that does not parse as an int is still added to the set and only
                // skipped for the highest-ID count. For ids "7", "12" and "A3", the set holds
                // three entries and the highest ID is 12.
                try 
                {
                	// Update the highest ID
                	highestId = Integer.parseInt(local.getTypeId());
                	if (highestId > set.getHighestID()) 
                	{
                    	set.setHighestID(highestId);
                    }
                }
                catch (Exception e)
                {
                	// TODO: Add a log entry describing the exception!!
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
            // The timing and the result count are logged in finally, so they also appear when the
            // query throws. In that case the count covers only the rows read before the failure.
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) { sb.append(whereClause); sb.append(" "); }
            if (params != null)
            {
                for (int i=0;i<params.length; i++)
                {
                    if (i > 0) { sb.append(","); }
                    sb.append(params[i]);
                }
            }
            // The count is the number of distinct keys in the set, which can be lower than the
            // number of rows returned.
            if (set != null) { sb.append(" # results = " + set.getLocalHashMap().size()); }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }

    /** 
     * Find all TypeValue records in the database, using the
     * option where clause as part of the query.
     * Instead of returning a TypeValueSet object, it returns
     * a list, which keeps the order of the query results.
     * 
     * @param String whereClause: limit the number found to this 
     *  subset of the table as described by the where clause
     * @param String[] params: values used as bind variables
     * 
     * @return List<TypeValue>: all TypeValue records meeting the
     *  criteria specified on the where clause.
     */
    public List<TypeValue> findList(String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);
        // A list keeps the database order and keeps duplicate TypeIds, unlike find, which keys its
        // set by TypeId.
        List<TypeValue> result = new ArrayList<TypeValue>();

        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) 
            {
                for (int i = 0; i < params.length; i++) 
                {
                    ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();

            long highestId = 0;
            while (rs.next()) 
            {
            	TypeValue local = new TypeValue();
                readResult(local, rs);
                result.add(local);

            }
            return result;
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
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) { sb.append(whereClause); sb.append(" "); }
            if (params != null)
            {
                for (int i=0;i<params.length; i++)
                {
                    if (i > 0) { sb.append(","); }
                    sb.append(params[i]);
                }
            }
            if (result != null) { sb.append(" # results = " + result.size()); }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }
    }

    /** 
     * Find all TypeValue records in the database, using the
     * option where clause as part of the query. Results are 
     * added to an existing in-memory map, keyed by TypeId.
     * 
     * @param Map<String, TypeValue> map: map to be populated with such
     * 	items as retrieved from the database.
     * @param String whereClause: limit the number found to this 
     *  subset of the table as described by the where clause
     * @param String[] params: values used as bind variables
     * 
     * @return long: highest numeric TypeId among the records read
     */
    public long load(Map<String,TypeValue> map, String whereClause, String[] params)
    {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null ? "" : whereClause);

        try 
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) 
            {
                for (int i = 0; i < params.length; i++) 
                {
                    ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();

            // Starts at 0, so an empty result, or ids that are all zero or negative, returns 0.
            long currentHighestId = 0;
            while (rs.next()) 
            {
            	TypeValue local = new TypeValue();
                readResult(local, rs);
                // Entries are added to the caller's map, not a fresh one, so keys already present
                // are overwritten and other keys are kept. The size logged below counts the whole
                // map, not just the rows read here.
                map.put(local.getTypeId(), local);
            	try
            	{
            		int highestId = Integer.parseInt(local.getTypeId());
	                if (highestId > currentHighestId) currentHighestId = highestId;
            	}
            	catch (NumberFormatException e)
            	{
            		// non-numeric ids do not count toward the highest id
            	}

            }
            // Only the highest value is returned. The records themselves reach the caller through
            // the map argument.
            return currentHighestId;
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
            long after = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            if (whereClause != null) { sb.append(whereClause); sb.append(" "); }
            if (params != null)
            {
                for (int i=0;i<params.length; i++)
                {
                    if (i > 0) { sb.append(","); }
                    sb.append(params[i]);
                }
            }
            if (map != null) { sb.append(" # results = " + map.size()); }
            sb.append(" took " + (after-before));
            logger.debug(sb.toString());
        }

    }
}
