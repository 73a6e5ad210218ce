/*
 * Extends read access with lookups by id, and with insert, update and delete for single records,
 * whole sets, and query strings with filter values.
 */
package com.melvario.itimpact.data;

public interface LocaleDataDbDao extends LocaleDataDao {
	public LocaleData findById(String Id);
	public LocaleData findById(LocaleData ldata);
	public int insert(LocaleData ldata);
	public int[] insert(LocaleDataSet ldata);
	public int update(LocaleData ldata);
	public int update(String query, String[] filterValues) ;
	public void delete(LocaleData ldata);
	public void delete(LocaleDataSet ldata);
	public void delete(String id);
	public void delete(String query, String[] filterValues) ;
}
