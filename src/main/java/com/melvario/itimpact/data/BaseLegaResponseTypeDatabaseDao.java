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
 * LegaResponseType database access object.
 */
 public abstract class BaseLegaResponseTypeDatabaseDao
 	extends DatabaseDao
	implements LegaResponseTypeDbDao {

    /**
     * Applied to every statement this class prepares.
     */
    private static int QUERY_TIMEOUT = 70; //seconds
    private static Logger logger = LoggerFactory.getLogger(BaseLegaResponseTypeDatabaseDao.class.getName());

	private BaseDatabaseDaoFactory databaseDaoFactory;
	
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}

	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}

	/**
	 * Get the base select clause.
	 * @return java.lang.String
	 */
	protected String getSelectSql() {
		StringBuilder sb = new StringBuilder("SELECT ");
		sb.append("T_LegaResponseType.C_"+getDBColumnName("LegaResponseTypeId"));
		sb.append(", T_LegaResponseType.C_"+getDBColumnName("Name"));
		sb.append(" FROM T_LegaResponseType ");
		// On SQL Server reads use NOLOCK, so they may see uncommitted rows; other databases get
		// the plain select.
		if (isMSSQL()) {
		    sb.append(" WITH (NOLOCK) ");
		}
		return sb.toString();
	}

	
	/**
	 * Get the insert statement.
	 * @return java.lang.String
	 */
	protected String getInsertSql() {
		StringBuilder sb = new StringBuilder("INSERT INTO T_LegaResponseType (");

		sb.append("C_"+getDBColumnName("LegaResponseTypeId"));
		sb.append(", C_"+getDBColumnName("Name"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(")");
                
		return sb.toString();
	}

		

	/**
	 * Get the update statement.
	 * @return java.lang.String
	 */
	protected String getUpdateSql() {
		StringBuilder sb = new StringBuilder("UPDATE T_LegaResponseType SET ");

		sb.append("C_"+getDBColumnName("Name")+" = ?");
                
		sb.append(" WHERE ");
		sb.append("C_"+getDBColumnName("LegaResponseTypeId")+" = ?");

		return sb.toString();
	}

	
	/**
	 * Get the delete statement.
	 * @return java.lang.String
	 */
	protected String getDeleteSql() {
		StringBuilder sb = new StringBuilder ("DELETE FROM T_LegaResponseType ");
		
				      		sb.append(" WHERE ");
                 		sb.append("C_"+getDBColumnName("LegaResponseTypeId")+" = ?");
                      
		
		return sb.toString();
	}

	
	/**
	 * Find LegaResponseType by it's primary key.
	 * Returns null if legaResponseType not found.
	 * @param legaResponseType legaResponseType object
	 * @return LegaResponseType value object
	 */
    @Override
    public LegaResponseType findById(LegaResponseType legaResponseType)
    {
        return findById(legaResponseType.getLegaResponseTypeId());
    }

    /**
	 * Find LegaResponseType by it's primary key.
	 * Returns null if legaResponseType not found.
	 * Note: this method is part of the Dao pattern.
	 * @param LegaResponseTypeId primary key
	 * @return LegaResponseType value object
	 */
	@Override
	public LegaResponseType findById( String LegaResponseTypeId)
	{
		PreparedStatement ps = null;
		Connection conn = null;
		ResultSet rs = null;
		
		StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_"+getDBColumnName("LegaResponseTypeId")+" = ?");
	   
		String sql = getSelectSql() + " " + whereClause.toString();
		
		try {
			conn = getConnection();

			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(BaseLegaResponseTypeDatabaseDao.QUERY_TIMEOUT);

						int bindIndex = 1;
                        						bind(LegaResponseTypeId,Types.VARCHAR,ps,bindIndex++);
                                              
			rs = ps.executeQuery();
			if (rs.next()) {
				LegaResponseType legaResponseType = new LegaResponseType();
				readResult(legaResponseType, rs);
                                // Each found row costs one more query for its summary-type list.
                                legaResponseType.setSummaryList(getDatabaseDaoFactory().getLegaResponseTypeSummaryTypeDao().getLegaSummaryTypeIdAsCsv(legaResponseType.getLegaResponseTypeId()));
				return legaResponseType;
			}
			// No matching row yields null, not an exception.
			return null;
		} catch (Exception e) {
			// Any failure marks the shared database context for rollback before wrapping the
			// error.
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
	  		closeResultSet(rs);
			closeStatement(ps);
			releaseConnection(conn);
		}
	}

	/**
	 * Read a resultset row into a value object.
	 * @param legaResponseType populate this legaResponseType
	 * @param rs result set to read
	 * @exception DatabaseException row read error
	 */
	protected void readResult(LegaResponseType legaResponseType, ResultSet rs) {
		// A null result set leaves the object unchanged.
		if (rs == null) {
		  return;
		}
		
		try {
			// Column order must match getSelectSql: id first, then Name.
			int index = 1;
			legaResponseType.LegaResponseTypeId = rs.getString(index++);
			// Each column is passed through getDBProcessVar after reading, so stored values may
			// differ from what callers see.
			legaResponseType.LegaResponseTypeId = getDBProcessVar(legaResponseType.LegaResponseTypeId);
			
			legaResponseType.Name = rs.getString(index++);
			legaResponseType.Name = getDBProcessVar(legaResponseType.Name);
			
		} catch (Exception e) {
			throw new DatabaseException(e);
		}

	}
    
    /**
	 * Insert a legaResponseType row.
	 * Note: this method is part of the Dao pattern.
	 * @param legaResponseType legaResponseType object
	 * @return number of rows inserted
	 */
	@Override
	public int insert( LegaResponseType legaResponseType )
	{
		int rowsInserted = 0;
                PreparedStatement ps = null;
		Connection conn = null;

		try {
		
			conn = getConnection();

			ps = conn.prepareStatement(getInsertSql());
			ps.setQueryTimeout(BaseLegaResponseTypeDatabaseDao.QUERY_TIMEOUT);
		
									
								int bindIndex = 1;
				                		
									bind(legaResponseType.getLegaResponseTypeId(),Types.VARCHAR, ps, bindIndex++, true);
									
					                            		
									// Name is bound with 255 in place of a JDBC type code, unlike
									// the id binding.
									bind(legaResponseType.getName(),255, ps, bindIndex++, true);
									
					                            
			
		
			rowsInserted = ps.executeUpdate();
            
            //write the relationship records for legasummarytype
            getDatabaseDaoFactory().getLegaResponseTypeSummaryTypeDao().insertLegaSummaryTypeIds(legaResponseType.getLegaResponseTypeId(), legaResponseType.getSummaryList());
            
					
		} catch (Exception e) {
		    System.out.println( "can't insert "+ legaResponseType + "\n" + e.getMessage());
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
	 * Insert the given set of value objects 
     *  Note: this method is part of the Dao pattern.
     * @param legaResponseTypeSet a value object
	 * @return number of rows inserted for each object
	 */
	@Override
	public int[] insert(LegaResponseTypeSet legaResponseTypeSet)
	{
        	int[] rowsInserted = null;
			PreparedStatement ps = null;
			Connection conn = null;
	
			try {
			  
				conn = getConnection();
				ps = conn.prepareStatement(getInsertSql());
				ps.setQueryTimeout(BaseLegaResponseTypeDatabaseDao.QUERY_TIMEOUT);

			
				Iterator iter = legaResponseTypeSet.getAllIter();
				while(iter.hasNext()) {
				    LegaResponseType legaResponseType = (LegaResponseType)iter.next();
					
					
									int bindIndex = 1;
				                					bind(legaResponseType.getLegaResponseTypeId(),Types.VARCHAR, ps, bindIndex++, true);
					                                						
									                    
					bind(legaResponseType.getName(),255, ps, bindIndex++, true);
					                                		                    
				                    				    
					ps.addBatch();
				}
		        
				// Returns one update count per queued row, in set iteration order. With an empty
				// set no row is queued and the batch runs empty.
				rowsInserted = ps.executeBatch();

				// The relationship records are written only after the batch has written the rows.
				iter = legaResponseTypeSet.getAllIter();
				while(iter.hasNext()) {
				    LegaResponseType legaResponseType = (LegaResponseType)iter.next();
                    //write the relationship records for legasummarytype
                    getDatabaseDaoFactory().getLegaResponseTypeSummaryTypeDao().insertLegaSummaryTypeIds(legaResponseType.getLegaResponseTypeId(), legaResponseType.getSummaryList());
				}
						
			} catch (Exception e) {
                System.out.println("can't insert "+legaResponseTypeSet);
                    DebugUtil.printStackTrace(System.out);
                    // As in the single-row insert, the rollback flag is set before rethrowing.
                    DatabaseContext.setRollback(Boolean.TRUE);
                    throw new DatabaseException(e);
                } finally {
                    closeStatement(ps);
                    releaseConnection(conn);
                }

                return rowsInserted;
	}

   
    /**
     * Execute an update query. 
     * @param updateClause SQL update clause
     * @param params SQL query parameters*/
	@Override
	public int update(String updateClause, String[] params) {
		// The caller supplies the SET and WHERE text; all params are bound as strings in order.
		return getJdbcTemplate().update("UPDATE T_LegaResponseType "+updateClause, params);
    }
	
    /**
	 * Update a legaResponseType row.
	 * Note: this method is part of the Dao pattern.
	 * @param legaResponseType LegaResponseType object
	 * @return number of rows updated
	 */
	@Override
	public int update( LegaResponseType legaResponseType )
	{
        
		int rowsUpdated = 0;
		PreparedStatement ps = null;
		Connection conn = null;

		try {

		    conn = getConnection();
			
			ps = conn.prepareStatement(getUpdateSql());
			ps.setQueryTimeout(BaseLegaResponseTypeDatabaseDao.QUERY_TIMEOUT);

									
								int bindIndex = 1;
				                		
									bind(legaResponseType.getName(),255, ps, bindIndex++, true);
					                            
                                    
					                		
                    // Parameter order must match getUpdateSql: Name is first, the id in the WHERE
                    // clause is second.
                    bind(legaResponseType.getLegaResponseTypeId(),Types.VARCHAR, ps, bindIndex++);
					                
				
			rowsUpdated = ps.executeUpdate();
		
            //write the relationship records for legasummarytype
            getDatabaseDaoFactory().getLegaResponseTypeSummaryTypeDao().updateLegaSummaryTypeIds(legaResponseType.getLegaResponseTypeId(), legaResponseType.getSummaryList());
            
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
     * Hook called before a row is deleted; the base version does nothing.
     */
    protected void deleteDependencies(String LegaResponseTypeId) {
        //override this method to provide Database Dao Factory method call
    }
	
    /**
	 * Delete a legaResponseType row.
	 * Note: this method is part of the Dao pattern.
	 * @param LegaResponseTypeId the primary key
	 */
	@Override
	public void delete( String LegaResponseTypeId ) {
        
		PreparedStatement ps = null;
		Connection conn = null;
	
		try {
            //delete dependent records
            deleteDependencies(LegaResponseTypeId);
        
            //delete the relationship records for legasummarytype
            getDatabaseDaoFactory().getLegaResponseTypeSummaryTypeDao().deleteLegaSummaryTypeIds(LegaResponseTypeId);
            
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(BaseLegaResponseTypeDatabaseDao.QUERY_TIMEOUT);

											
						int bindIndex = 1;
						bind(LegaResponseTypeId,Types.VARCHAR, ps, bindIndex++);
                        					          
                                          
			ps.executeUpdate();

		} catch (Exception e) {
		    DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
		}
	}
       
	/**
	 * Deletes a legaResponseType row.
	 * Convenience method for the other delete method.
	 * Note: this method is part of the Dao pattern.
	 * @param legaResponseType LegaResponseType object
	 */
    @Override
    public void delete(LegaResponseType legaResponseType) {
    	this.delete(legaResponseType.getLegaResponseTypeId());
    }


	/**
  	 * Delete all rows defined by the passed in set of value objects
  	 * Note: this method is part of the Dao pattern.
  	 * @param legaResponseTypeSet LegaResponseTypeSet containing the legaResponseTypes to delete
  	 */	
  	@Override
  	public void delete(LegaResponseTypeSet legaResponseTypeSet) {
		PreparedStatement ps = null;
		Connection conn = null;
		
		try {
		   
			conn = getConnection();
			ps = conn.prepareStatement(getDeleteSql());
			ps.setQueryTimeout(BaseLegaResponseTypeDatabaseDao.QUERY_TIMEOUT);
		
			Iterator iter = legaResponseTypeSet.getAllIter();
			while(iter.hasNext()) {
				LegaResponseType legaResponseType = (LegaResponseType)iter.next();
			                
                // Dependencies and relationship rows are removed per item before the batched main
                // deletes run at executeBatch.
                deleteDependencies(legaResponseType.getLegaResponseTypeId());				                
				int bindIndex = 1;
				bind(legaResponseType.getLegaResponseTypeId(),Types.VARCHAR, ps, bindIndex++);
	                    
	                                    
				ps.addBatch();
                //delete the relationship records for legasummarytype
                getDatabaseDaoFactory().getLegaResponseTypeSummaryTypeDao().deleteLegaSummaryTypeIds(legaResponseType.getLegaResponseTypeId());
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
     * Delete LegaResponseTypes matching the specified where clause
     * Note: this method is part of the Dao pattern.
     * @param whereClause where clause specifying which legaResponseType records to delete
     * @param params array of SQL query parameters
     */   
    @Override
    public void delete(String whereClause, String[] params) {
        
		StringBuilder sb = new StringBuilder("DELETE FROM T_LegaResponseType ");
    	// The where clause is appended as given; a null or empty clause deletes every row in the
    	// table.
    	sb.append(whereClause);  
        PreparedStatement ps = null;
        Connection conn = null;  
    		    		
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
	    	ps.setQueryTimeout(BaseLegaResponseTypeDatabaseDao.QUERY_TIMEOUT);

			// Every parameter is bound as a string, by position starting at 1.
			if (params != null) {
				for (int i=0; i<params.length; i++) {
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
	 * Find all LegaResponseType value objects.
	 * Note: this method is part of the Dao pattern.
	 * @return a LegaResponseTypeSet containing value objects.
	 */
	public LegaResponseTypeSet findAll() {
        // Passing null for both runs the bare select with no filter or parameters.
        return find(null, null);
	}
            
	/**
	 * Find multiple LegaResponseType value objects matching the specified where clause.
	 * Note: this method is part of the Dao pattern.
     * @param whereClause where clause specifying which legaResponseType records to select
     * @param params array of SQL query parameters
	 * @return a LegaResponseTypeSet containing value objects.
	 */
	public LegaResponseTypeSet find(String whereClause, String[] params) {
        
        long before = System.currentTimeMillis(); //only used for logging purposes

		PreparedStatement ps = null;
		Connection conn = null;
        ResultSet rs = null;
		// A null where clause selects every row.
		String sql = getSelectSql()+" "+(whereClause == null ? "" : whereClause);
				
		LegaResponseTypeSet legaResponseTypeSet = new LegaResponseTypeSet();
		
		try {
		    
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(BaseLegaResponseTypeDatabaseDao.QUERY_TIMEOUT);
			
			if (params != null) {
				for (int i=0; i<params.length; i++) {
			    	ps.setString(i+1, params[i]);
				}
			}
            
			rs = ps.executeQuery();
						
			long highestId = 0;
			while (rs.next()) {
				LegaResponseType legaResponseType = new LegaResponseType();
				readResult(legaResponseType, rs);
                legaResponseType.setSummaryList(getDatabaseDaoFactory().getLegaResponseTypeSummaryTypeDao().getLegaSummaryTypeIdAsCsv(legaResponseType.getLegaResponseTypeId()));
				// The set is keyed by id, so duplicate ids in the result keep only the last row
				// read.
				legaResponseTypeSet.addLegaResponseType(legaResponseType.getLegaResponseTypeId(), legaResponseType);
				try {
				    // Ids that do not parse as an int are skipped for the highest-id check but the
				    // row is still kept in the set. A value above Integer.MAX_VALUE also fails to
				    // parse and is skipped.
				    highestId = Integer.parseInt(legaResponseType.getLegaResponseTypeId());
				    if (highestId > legaResponseTypeSet.getHighestID()) {
				        legaResponseTypeSet.setHighestID(highestId);
				    }
				} catch (Exception nfx) {
				    // ignore format exception
				}
			}

			return legaResponseTypeSet;
		} catch (Exception e) {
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
				for (int i=0; i<params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
			    	sb.append(params[i]);
				}
			}
			// The result count in the log reflects whatever was added before any failure, since
			// this runs in finally.
			if (legaResponseTypeSet != null) {
			    sb.append(" # results = "+legaResponseTypeSet.getLocalHashMap().size());
			}
			sb.append(" took "+(after-before));
			logger.debug(sb.toString());
		}
	}
        
	/**
	 * Find multiple LegaResponseType value objects matching the specified where clause.
	 * Note: this method is part of the Dao pattern.
     * @param whereClause where clause specifying which legaResponseType records to select
     * @param params array of SQL query parameters
	 * @return a List containing LegaResponseType value objects.
	 */
	public List<LegaResponseType> findList(String whereClause, String[] params) {
        
        long before = System.currentTimeMillis(); //only used for logging purposes

		// Unlike find, no highest-id tracking happens here and the local highestId is never read;
		// callers needing the max id should use find or load.
		PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = null;
		
        String sql = getSelectSql()+" "+(whereClause == null ? "" : whereClause);
				
		List<LegaResponseType> legaResponseTypes = new ArrayList<LegaResponseType>();
		
        try {
        
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(BaseLegaResponseTypeDatabaseDao.QUERY_TIMEOUT);
			
			if (params != null) {
				for (int i=0; i<params.length; i++) {
			    	ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
						
			long highestId = 0;
			while (rs.next()) {
				LegaResponseType legaResponseType = new LegaResponseType();
				readResult(legaResponseType, rs);
                legaResponseType.setSummaryList(getDatabaseDaoFactory().getLegaResponseTypeSummaryTypeDao().getLegaSummaryTypeIdAsCsv(legaResponseType.getLegaResponseTypeId()));
				legaResponseTypes.add(legaResponseType);
			}

			return legaResponseTypes;
		} catch (Exception e) {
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
				for (int i=0; i<params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
			    	sb.append(params[i]);
				}
			}
			if (legaResponseTypes != null) {
			    sb.append(" # results = "+legaResponseTypes.size());
			}
			sb.append(" took "+(after-before));
			logger.debug(sb.toString());
		}
	}
        
    /**
	 * Load multiple LegaResponseType value objects matching the specified where clause into the passed in Map.
	 * Note: this method is part of the Dao pattern.
     * @param legaResponseTypeMap where LegaResponseType records will be loaded
     * @param whereClause where clause specifying which legaResponseType records to select
     * @param params array of SQL query parameters
	 * @return max ID for records loaded
	 */
	public long load(Map<String,LegaResponseType> legaResponseTypeMap, String whereClause, String[] params) {
        
        long before = System.currentTimeMillis(); //only used for logging purposes

		PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = null;
		
        String sql = getSelectSql()+" "+(whereClause == null ? "" : whereClause);
				
        try {

			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setQueryTimeout(BaseLegaResponseTypeDatabaseDao.QUERY_TIMEOUT);
			
			if (params != null) {
				for (int i=0; i<params.length; i++) {
			    	ps.setString(i+1, params[i]);
				}
			}
			rs = ps.executeQuery();
						
			// The returned maximum is never below 0; an empty result or all-negative ids give 0,
			// e.g. ids "3","12","7" give 12.
			long currentHighestId = 0;
			while (rs.next()) {
				LegaResponseType legaResponseType = new LegaResponseType();
				readResult(legaResponseType, rs);
				// Rows are put into the caller's map before the id is parsed, so a failure part
				// way through leaves that map partly filled. Summary lists are not loaded on this
				// path.
				legaResponseTypeMap.put(legaResponseType.getLegaResponseTypeId(),legaResponseType);
				// As in find, an id that does not parse as an int is skipped for the highest-id
				// check but the row is still kept in the map.
				try {
				    int highestId = Integer.parseInt(legaResponseType.getLegaResponseTypeId());
				    if (highestId > currentHighestId) {
				        currentHighestId = highestId;
				    }
				} catch (NumberFormatException nfx) {
				    // ignore format exception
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
			if (whereClause != null) {
			    sb.append(whereClause);
			    sb.append(" ");
			}
			if (params != null) {
				for (int i=0; i<params.length; i++) {
					if (i > 0) {
						sb.append(",");
					}
			    	sb.append(params[i]);
				}
			}
			if (legaResponseTypeMap != null) {
			    sb.append(" # results = "+legaResponseTypeMap.size());
			}
			sb.append(" took "+(after-before));
			logger.debug(sb.toString());
		}
	}
        
	
		
	
}
