/*
 * Declares lookup, insert, update and delete operations on LegaViewFilterType rows keyed by
 * UserId, LegaViewFilterId and TypeId, plus helpers that store and read a filter's type ids as a
 * comma-separated string, on top of LegaViewFilterTypeDao.
 */
package com.melvario.itimpact.data;

public interface LegaViewFilterTypeDbDao extends LegaViewFilterTypeDao {

  	public com.melvario.itimpact.data.LegaViewFilterType findById(String UserId, String LegaViewFilterId, String TypeId);
  	
  	public com.melvario.itimpact.data.LegaViewFilterType findById(com.melvario.itimpact.data.LegaViewFilterType localObject);

  	public int insert(com.melvario.itimpact.data.LegaViewFilterType localObject);
  	
  	public int[] insert(com.melvario.itimpact.data.LegaViewFilterTypeSet localObjectSet);

  	public int update(com.melvario.itimpact.data.LegaViewFilterType localObject);
  	
  	/**
  	 * sql holds the clause that follows the table name, and data fills its placeholders in order.
  	 */
  	public int update(String sql, String data[]);

	public void delete(com.melvario.itimpact.data.LegaViewFilterType localObject);

	public void delete(com.melvario.itimpact.data.LegaViewFilterTypeSet localObjectSet);

	public void delete(String sql, String data[]);
	
	public void delete(String UserId, String LegaViewFilterId, String TypeId);

	public String getTypeIdAsCsv(String UserId, String LegaViewFilterId);
	
	public void deleteTypeIds(String UserId, String LegaViewFilterId);

	/**
	 * TypeIds is a comma-separated list.
	 */
	public void insertTypeIds(String UserId, String LegaViewFilterId, String TypeIds);

	/**
	 * Replaces all type ids stored for the pair with those in TypeIds.
	 */
	public void updateTypeIds(String UserId, String LegaViewFilterId, String TypeIds);
}
