/*
 * Declares the database-level operations for ColumnSelectionColumn rows on top of
 * ColumnSelectionColumnDao. These cover lookup by key, single and batched insert, update and
 * delete by key, by set or by raw clause with string params, and the helpers that store and read
 * one selection's column ids as a comma-separated list.
 */
package com.melvario.itimpact.data;

/**
 * DbDao Interface
 *
 */
public interface ColumnSelectionColumnDbDao extends ColumnSelectionColumnDao {
	
	public ColumnSelectionColumn findById(ColumnSelectionColumn indexItem );
	public ColumnSelectionColumn findById(String SelectionId, String UserId, String ViewId, String ColumnId );
	public int insert(ColumnSelectionColumn newData );
	public 	int[] insert(ColumnSelectionColumnSet newDataSet );
	public int update(ColumnSelectionColumn rst );
	public int update(String updateClause, String[] params );
	public void delete(ColumnSelectionColumn indexItem );
	public void delete(ColumnSelectionColumnSet indexHash );
	public void delete(String SelectionId, String UserId, String ViewId, String ColumnId );
	public void delete(String whereClause, String[] params );
	
	public String getColumnIdAsCsv( String indexId );
	public void deleteColumnIds( String SelectionId, String UserId, String ViewId );
	public void insertColumnIds(String indexId, String ColumnIds);
	public void updateColumnIds(String indexId, String ColumnIds);
}
