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
 *  ResourceFilterCostCenterDatabaseDao - DAO implementation for ResourceFilterCostCenter
 */

public class ResourceFilterCostCenterDatabaseDao extends DatabaseDao implements 
        ResourceFilterCostCenterDao {

	private static int QUERY_TIMEOUT = 70; //seconds
	
	private static Logger logger = LoggerFactory
			.getLogger(ResourceFilterCostCenterDatabaseDao.class.getName());
	
	private BaseDatabaseDaoFactory databaseDaoFactory;
	
	public void setDatabaseDaoFactory(BaseDatabaseDaoFactory databaseDaoFactory) {
		this.databaseDaoFactory = databaseDaoFactory;
	}
	
	@SuppressWarnings("unused")
	private BaseDatabaseDaoFactory getDatabaseDaoFactory() {
		return this.databaseDaoFactory;
	}
	
    /**
     * getSelectSql - dynamically build sql to select rows from the database
     * @return SQL String
     */
    protected String getSelectSql() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append("T_ResourceFilterCostCenter.C_"+this.getDBColumnName("UserId"));
        sb.append(", T_ResourceFilterCostCenter.C_"+this.getDBColumnName("FilterId"));
		sb.append(", T_ResourceFilterCostCenter.C_"+this.getDBColumnName("CostCenterId"));
		
		sb.append(" FROM T_ResourceFilterCostCenter ");
		// The NOLOCK hint is added only on MSSQL, so SQL Server reads here do not wait on row
		// locks and may see uncommitted rows.
		if (isMSSQL()) {
			sb.append(" WITH (NOLOCK) ");
		}
        return sb.toString();
    }
    
    /**
     * getInsertSql - insert in THIS class assumes NO unique generator will be used.
     * If a value needs to be generated, then create a subclass and extend this method.
     * @return String
     */
    protected String getInsertSql() {
        StringBuilder sb = new StringBuilder("INSERT INTO T_ResourceFilterCostCenter (");
		sb.append("C_"+this.getDBColumnName("UserId"));
		sb.append(", C_"+this.getDBColumnName("FilterId"));
		sb.append(", C_"+this.getDBColumnName("CostCenterId"));
		sb.append(") VALUES (");
		sb.append("?");
		sb.append(", ?");
		sb.append(", ?");
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * getUpdateSql - statement not dependent on values, so allows use of batchUpdate
     * @return String
     */
    protected String getUpdateSql() {
        // Every column in this table is part of the key, so SET only assigns UserId to itself.
        StringBuilder sb = new StringBuilder("UPDATE T_ResourceFilterCostCenter SET ");
        sb.append("C_"+this.getDBColumnName("UserId") + " = C_"+this.getDBColumnName("UserId"));
        sb.append(" WHERE ");
        sb.append("C_"+this.getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_"+this.getDBColumnName("FilterId") + " = ?");
		sb.append(" AND C_"+this.getDBColumnName("CostCenterId") + " = ?");
        return sb.toString();
    }

    /**
     * getDeleteSql - dynamically build delete sql statement
     * @return String
     */
    protected String getDeleteSql() {
        StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceFilterCostCenter ");
        sb.append(" WHERE ");
	    sb.append("C_"+this.getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_"+this.getDBColumnName("FilterId") + " = ?");
		sb.append(" AND C_"+this.getDBColumnName("CostCenterId") + " = ?");
        return sb.toString();
    }

    /**
     * findById for given primary key values
     * 
     * @param m ResourceFilterCostCenter with primary key values set
     * @return ResourceFilterCostCenter ResourceFilterCostCenter object when unique row exists for given primary key
     */
	public ResourceFilterCostCenter findById(ResourceFilterCostCenter m) {
		return this.findById(m.getUserId(), m.getFilterId(), m.getCostCenterId());
	}
	
    /**
     * findById for given primary key values
     * 
     * @param UserId primary key attribute
     * @param FilterId primary key attribute
     * @param CostCenterId primary key attribute
     */    
	public ResourceFilterCostCenter findById(String UserId, String FilterId, String CostCenterId) {
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        StringBuilder whereClause = new StringBuilder(" WHERE ");
		whereClause.append("C_"+this.getDBColumnName("UserId") + " = ?");
		whereClause.append(" AND C_"+this.getDBColumnName("FilterId") + " = ?");
		whereClause.append(" AND C_"+this.getDBColumnName("CostCenterId") + " = ?");
		// The three key columns are ANDed, so this returns at most the first matching row; a null
		// key value compares as SQL NULL and matches nothing.
		String sql = getSelectSql() + " " + whereClause.toString();
        try {
        	conn = this.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
            bind(UserId, Types.VARCHAR, ps, bindIndex++);
			bind(FilterId, Types.VARCHAR, ps, bindIndex++);
			// CostCenterId is bound with type code 250 rather than Types.VARCHAR; this code must
			// stay the same in every statement that binds that column.
			bind(CostCenterId, 250, ps, bindIndex++);
            rs = ps.executeQuery();
            // No matching row yields null rather than an exception, so callers must check the
            // result.
            if (!rs.next()) return null;
            ResourceFilterCostCenter local = new ResourceFilterCostCenter();
            readResult(local, rs);
            return local;
        } catch (Exception e) {
            // Any failure marks the shared DatabaseContext for rollback before rethrowing, so the
            // enclosing transaction will not commit partial work.
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            releaseConnection(conn);
        }
    }

    /**
     * readResult ResourceFilterCostCenter attributes from ResultSet
     * @param rs ResultSet containing values for ResourceFilterCostCenter
     * @param m ResourceFilterCostCenter instance
     */
    protected void readResult(ResourceFilterCostCenter m, ResultSet rs) {
        if (rs == null) return;
        try {
            // The column order here must match getSelectSql: UserId, FilterId, then CostCenterId,
            // read by position starting at 1.
            int index = 1;
            m.UserId = rs.getString(index++);
            m.UserId = getDBProcessVar(m.UserId);
            m.FilterId = rs.getString(index++);
            m.FilterId = getDBProcessVar(m.FilterId);
            m.CostCenterId = rs.getString(index++);
            m.CostCenterId = getDBProcessVar(m.CostCenterId);
        } catch(Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * insert an instance of ResourceFilterCostCenter into the database
     * @param m ResourceFilterCostCenter instance to be written
     * @return number of rows inserted
     */
	public int insert(ResourceFilterCostCenter m) {
		PreparedStatement ps = null;
		int rowsInserted = 0;
		Connection conn = null;
		try {
			conn = 	this.getConnection();
			ps = conn.prepareStatement(this.getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1; 
			
			bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
			bind(m.getFilterId(), Types.VARCHAR, ps, bindIndex++, true);
			// CostCenterId goes through bindFk, the foreign-key variant, while the two other key
			// columns use bind with the trailing true flag.
			bindFk(m.getCostCenterId(), 250, ps, bindIndex++);
			
			rowsInserted = ps.executeUpdate();
			
		} catch (Exception e) {
			System.out.println("can't insert " + m + "\n" + e.getMessage());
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
     * insert for the database an entire ResourceFilterCostCenterSet collection
     * @param set ResourceFilterCostCenterSet to be written to the database
     * @return number of rows inserted
     */
	public int[] insert(ResourceFilterCostCenterSet set) {
		PreparedStatement ps = null;
		int[] rowsInserted = null;
		Connection conn = null;
		try {
			conn = 	this.getConnection();
			ps = conn.prepareStatement(this.getInsertSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			// Every item is added to one batch on one statement, so an empty set runs an empty
			// batch and returns an empty count array.
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				ResourceFilterCostCenter m = (ResourceFilterCostCenter) iter.next();
				int bindIndex = 1; 
				
				bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++, true);
				bind(m.getFilterId(), Types.VARCHAR, ps, bindIndex++, true);
				bindFk(m.getCostCenterId(), 250, ps, bindIndex++);
				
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
     * generic update method driven by given update SQL clause
     * @param updateClause - partial or full UPDATE statement
     * @param params value parameters for bind values within the updateClause
     * @return number of rows updated
     */
	public int update(String updateClause, String [] params) {
        // The caller's clause is appended after the table name unchanged, so it must start with
        // SET and carry its own placeholders matching params in order.
        return this.getJdbcTemplate().update("UPDATE T_ResourceFilterCostCenter " + updateClause, params);
	}
	
    /**
     * update instance of ResourceFilterCostCenter into the database
     * @param m ResourceFilterCostCenter instance to be written
     * @return number of rows updated
     */
	public int update(ResourceFilterCostCenter m) {
		PreparedStatement ps = null;
		int rowsUpdated = 0;
		Connection conn = null;
		try {
			conn = 	this.getConnection();
			// getUpdateSql has no SET placeholders, so the three keys are bound only to the WHERE
			// placeholders.
			ps = conn.prepareStatement(this.getUpdateSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1; 
			
			bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getFilterId(), Types.VARCHAR, ps, bindIndex++);
			bind(m.getCostCenterId(), 250, ps, bindIndex++);
			
			rowsUpdated = ps.executeUpdate();
			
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
     * override in subclass to
     * delete child dependency ResourceFilterCostCenter 
     * to avoid database constraints.
     * @param UserId primary key attribute
     * @param FilterId primary key attribute
     * @param CostCenterId primary key attribute
     */
    protected void deleteDependencies(String UserId, String FilterId, String CostCenterId) {} //override in subclass
    
    /**
     * delete ResourceFilterCostCenter for the database via primary key arguments
     * @param UserId primary key attribute
     * @param FilterId primary key attribute
     * @param CostCenterId primary key attribute
     */
	public void delete(String UserId, String FilterId, String CostCenterId) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			// Dependent rows are removed before this row so any constraint on them is satisfied;
			// the base hook does nothing.
			deleteDependencies(UserId, FilterId, CostCenterId);
			conn = 	this.getConnection();
			ps = conn.prepareStatement(this.getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			int bindIndex = 1; 
			
			bind(UserId, Types.VARCHAR, ps, bindIndex++);
			bind(FilterId, Types.VARCHAR, ps, bindIndex++);
			bind(CostCenterId, 250, ps, bindIndex++);
			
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
     * delete instance of ResourceFilterCostCenter for the database
     * @param m ResourceFilterCostCenter instance defining row to be removed
     */
	public void delete(ResourceFilterCostCenter m) {
	    delete(m.getUserId(), m.getFilterId(), m.getCostCenterId());
	}
    
    /**
     * delete all instances of ResourceFilterCostCenter defined in the ResourceFilterCostCenterSet collection
     * @param set ResourceFilterCostCenterSet defining rows to be removed
     */
	public void delete(ResourceFilterCostCenterSet set) {
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = 	this.getConnection();
			ps = conn.prepareStatement(this.getDeleteSql());
			ps.setQueryTimeout(QUERY_TIMEOUT);
			Iterator iter = set.getAllIter();
			while (iter.hasNext()) {
				ResourceFilterCostCenter m = (ResourceFilterCostCenter) iter.next();
				// Dependencies are deleted for each row while the batch is still being built,
				// before any row in the batch is removed.
				deleteDependencies(m.getUserId(), m.getFilterId(), m.getCostCenterId());
				int bindIndex = 1; 
				
				bind(m.getUserId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getFilterId(), Types.VARCHAR, ps, bindIndex++);
				bind(m.getCostCenterId(), 250, ps, bindIndex++);
				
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
     * The where clause is appended unchanged after the table name; a null or empty clause deletes
     * every row in the table.
     */
    public void delete(String whereClause, String[] params) {
    	StringBuilder sb = new StringBuilder("DELETE FROM T_ResourceFilterCostCenter ");
    	sb.append(whereClause);
		PreparedStatement ps = null;
		Connection conn = null;
		try {
			conn = 	this.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0; i < params.length; i++) {
                    // Every parameter is bound as a string, one per placeholder, in order from
                    // index 1.
                    ps.setString((i+1), params[i]);
                }
            }
			ps.executeUpdate();
		} catch (Exception e) {
			DatabaseContext.setRollback(Boolean.TRUE);
			throw new DatabaseException(e);
		} finally {
			closeStatement(ps);
			releaseConnection(conn);
			// The statement is logged in the finally block, so it is written even when the delete
			// fails.
			logger.debug(sb.toString());
		}
    }
	
    public void deleteCostCenterIds(String UserId, String FilterId) {
		this.delete(" WHERE C_"+this.getDBColumnName("UserId") + " = ? AND C_"+this.getDBColumnName("FilterId") + " = ?", new String[]{UserId, FilterId});
	}
	
    public void insertCostCenterIds(String UserId, String FilterId, String CostCenterIds) {
    	// Empty entries from leading, trailing or doubled commas are skipped; for example, "A,,B,"
    	// inserts A and B only.
    	String [] data = CostCenterIds.split(",");
    	for (int i=0; i < data.length; i++) {
			if (data[i].length() == 0) continue;
			ResourceFilterCostCenter m = new ResourceFilterCostCenter();
			m.setUserId(UserId);
			m.setFilterId(FilterId);
			m.setCostCenterId(data[i]);
			try {
				// A failed insert, for example a duplicate key, has already marked the context for
				// rollback, so the failure is passed on to the caller.
				this.insert(m);
			} catch (DatabaseException e) {
				throw e;
			}
    	}
	}

    public void updateCostCenterIds(String UserId, String FilterId, String CostCenterIds) {
    	// The old rows for this user and filter are deleted first, so the CSV replaces the full
    	// set of cost center ids rather than adding to it.
    	this.delete(" WHERE C_"+this.getDBColumnName("UserId") + " = ? AND C_"+this.getDBColumnName("FilterId") + " = ?", new String[]{UserId, FilterId});
    	this.insertCostCenterIds(UserId, FilterId, CostCenterIds);
    }
    public String getCostCenterIdAsCsv(String UserId, String FilterId) {
	    StringBuilder sb = new StringBuilder("SELECT ");
	    sb.append("C_"+this.getDBColumnName("CostCenterId"));
		sb.append(" FROM T_ResourceFilterCostCenter WHERE ");
		sb.append("C_"+this.getDBColumnName("UserId") + " = ?");
		sb.append(" AND C_"+this.getDBColumnName("FilterId") + " = ?");
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
		StringBuilder result = new StringBuilder(); 
        try {
        	conn = getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setQueryTimeout(QUERY_TIMEOUT);
            int bindIndex = 1;
			bind(UserId, Types.VARCHAR, ps, bindIndex++);
			bind(FilterId, Types.VARCHAR, ps, bindIndex++);
            rs = ps.executeQuery();
            while (rs.next()) {
            	// The ids are joined with commas in result-set order; no rows gives an empty
            	// string, and a null id is appended as the text "null".
            	if (result.length() > 0) {
            		result.append(",");
            	}
            	result.append(rs.getString(1));
            }
            return result.toString();
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
			closeStatement(ps);
            releaseConnection(conn);
        }
	}

	public ResourceFilterCostCenterSet findAll() {
		return this.find(null, null);
	}
	
    public ResourceFilterCostCenterSet find(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        String sql = getSelectSql() + " " + (whereClause == null? "" : whereClause);
        ResourceFilterCostCenterSet set = new ResourceFilterCostCenterSet();
        try {
        	conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0; i < params.length; i++) {
                    ps.setString((i+1), params [i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next()) {
                ResourceFilterCostCenter local = new ResourceFilterCostCenter();
                readResult(local, rs);
                // The set is keyed by UserId, FilterId and CostCenterId together, so each row
                // read is kept.
                set.addResourceFilterCostCenter(local.getUserId() + "," + local.getFilterId() + "," + local.getCostCenterId(), local);
                //update the "highest ID value" for the set
                try {
                	// A FilterId that is not an integer is ignored for the highest ID instead of
                	// failing the whole query.
                	highestId = Integer.parseInt(local.getFilterId());
                	if (highestId > set.getHighestID()) {
                		set.setHighestID(highestId);
                	}
                } catch (Exception e) {}
            }
            return set;
        } catch (Exception e) {
            DatabaseContext.setRollback(Boolean.TRUE);
            throw new DatabaseException(e);
        } finally {
            closeResultSet(rs);
			closeStatement(ps);
            releaseConnection(conn);
		    long after = System.currentTimeMillis();
		    StringBuilder sb = new StringBuilder();
		    if (whereClause != null) {sb.append(whereClause);sb.append(" ");}
		    if (params != null) {
		        for (int i=0; i < params.length; i++) {
		            if (i > 0) sb.append(",");
		            sb.append(params[i]);
		        }
		    }
		    if (set != null) {
		        // The logged count is the set's map size.
		        sb.append(" # results = "+set.getLocalHashMap().size());
		    }
		    sb.append(" took " + (after-before));
		    logger.debug(sb.toString());
        }
    }
    
    public List<ResourceFilterCostCenter> findList(String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null? "" : whereClause);
        List<ResourceFilterCostCenter> result = new ArrayList<ResourceFilterCostCenter>();
        try {
        	conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0; i < params.length; i++) {
                    ps.setString((i+1), params [i]);
                }
            }
            rs = ps.executeQuery();
            long highestId = 0;
            while (rs.next()) {
                ResourceFilterCostCenter local = new ResourceFilterCostCenter();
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
		    if (whereClause != null) {sb.append(whereClause);sb.append(" ");}
		    if (params != null) {
		        for (int i=0; i < params.length; i++) {
		            if (i > 0) sb.append(",");
		            sb.append(params[i]);
		        }
		    }
		    if (result != null) {
		        sb.append(" # results = "+result.size());
		    }
		    sb.append(" took " + (after-before));
		    logger.debug(sb.toString());
        }
    }

	
	/**
	 * Returns the largest FilterId seen, or 0 when no rows match; rows are keyed as in find, and
	 * overwrite earlier entries in the map under the same key.
	 */
	public long load(Map<String, ResourceFilterCostCenter> map, String whereClause, String[] params) {
        long before = System.currentTimeMillis();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        String sql = getSelectSql() + " " + (whereClause == null? "" : whereClause);
        try {
        	conn = getConnection();
            ps = conn.prepareStatement(sql);
            ps.setQueryTimeout(QUERY_TIMEOUT);
            if (params != null) {
                for (int i=0; i < params.length; i++) {
                    ps.setString((i+1), params [i]);
                }
            }
            rs = ps.executeQuery();
            long currentHighestId = 0;
            while (rs.next()) {
                ResourceFilterCostCenter local = new ResourceFilterCostCenter();
                readResult(local, rs);
                map.put(local.getUserId() + "," + local.getFilterId() + "," + local.getCostCenterId(), local);
                try {
                    int highestId=Integer.parseInt(local.getFilterId());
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
            closeResultSet(rs);
			closeStatement(ps);
            releaseConnection(conn);
		    long after = System.currentTimeMillis();
		    StringBuilder sb = new StringBuilder();
		    if (whereClause != null) {sb.append(whereClause);sb.append(" ");}
		    if (params != null) {
		        for (int i=0; i < params.length; i++) {
		            if (i > 0) sb.append(",");
		            sb.append(params[i]);
		        }
		    }
		    if (map != null) {
		        sb.append(" # results = "+map.size());
		    }
		    sb.append(" took " + (after-before));
		    logger.debug(sb.toString());
        }
	}
	
}
