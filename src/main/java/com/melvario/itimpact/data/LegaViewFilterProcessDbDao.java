/*
 * Declares the database operations on LegaViewFilterProcess rows, each keyed by UserId,
 * LegaViewFilterId and ProcessId: lookup by key, single and batch insert, update and delete by
 * object, key, set or clause, and helpers that read, remove or replace all ProcessIds of one user
 * and filter as one comma-separated string.
 */
package com.melvario.itimpact.data;

/**
 * LegaViewFilterProcessDbDao 
 * DAO methods for the LegaViewFilterProcess class 
 */
public interface LegaViewFilterProcessDbDao extends LegaViewFilterProcessDao {
	public LegaViewFilterProcess findById(String UserId, String LegaViewFilterId, String ProcessId);
	public LegaViewFilterProcess findById(LegaViewFilterProcess dbObject);
	public int insert(LegaViewFilterProcess dbObject);
	public int[] insert(LegaViewFilterProcessSet dbObjects);
	public int update(LegaViewFilterProcess dbObject);
	public int update(String updateClause, String[] parameters);
	public void delete(LegaViewFilterProcess dbObject);
	public void delete(LegaViewFilterProcessSet dbObjects);
	public void delete(String UserId, String LegaViewFilterId, String ProcessId);
	public void delete(String whereClause, String[] parameters);
	public String getProcessIdAsCsv(String UserId, String LegaViewFilterId);
	public void deleteProcessIds(String UserId, String LegaViewFilterId);
	public void insertProcessIds(String UserId, String LegaViewFilterId, String ProcessIds);
	public void updateProcessIds(String UserId, String LegaViewFilterId, String ProcessIds);
	

}
