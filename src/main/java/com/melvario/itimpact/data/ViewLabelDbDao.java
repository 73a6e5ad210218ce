package com.melvario.itimpact.data;

/**
 * Database view of the ViewLabel DAO; a label is keyed by its ViewId.
 */
public interface ViewLabelDbDao extends ViewLabelDao {
	/**
	 * Lookups and deletes go by ViewId, the key of a label.
	 */
	public ViewLabel findById(String ViewId);
	public ViewLabel findById(ViewLabel viewLabel);
	public int insert(ViewLabel viewLabel);
	public int[] insert(ViewLabelSet set);
	public int update(ViewLabel viewLabel);
	public int update(String updateClause, String[] params);
	public void delete(ViewLabel viewLabel);
	public void delete(ViewLabelSet set);
	public void delete(String ViewId);
	public void delete(String whereClause, String[] params);
}
