/*
 * Adds database access for TimeCellValue to TimeCellValueDao: lookup, insert, update and delete of
 * single records, whole sets, records named by their five ids, or rows picked by a clause with
 * parameters.
 */
package com.melvario.itimpact.data;

public interface TimeCellValueDbDao extends TimeCellValueDao {
	public TimeCellValue findById(String ProjectId, String ComponentId, String ResourceId, String CellId, String OwnerId);
	public TimeCellValue findById(TimeCellValue m);
	public int insert(TimeCellValue m);
	public int[] insert(TimeCellValueSet set);
	public int update(TimeCellValue m);
	public int update(String updateClause, String[] params);
	public void delete(TimeCellValue m);
	public void delete(TimeCellValueSet set);
	public void delete(String ProjectId, String ComponentId, String ResourceId, String CellId, String OwnerId);
	public void delete(String whereClause, String[] params);
}
