package com.melvario.itimpact.data;

/**
 * Adds writes and deletes. The array forms act on several views of one user at once.
 */
public interface ColumnSelectionDbDao extends ColumnSelectionDao
{
	int insert(ColumnSelection column);

	int[] insert(ColumnSelectionSet columnAry);

	int update(ColumnSelection column);

	ColumnSelection findById(String userId, String viewId, String selectionId);

	ColumnSelection findById(ColumnSelection column);

	int update(String userId, String viewId[]);

	void delete(ColumnSelection column);

	void delete(ColumnSelectionSet columnAry);

	void delete(String userId, String viewId, String selectionId);

	void delete(String userId, String viewId[]);
}
