package com.melvario.itimpact.data;

/**
 * Adds writes and deletes. The array forms take an SQL clause and the values bound to its
 * placeholders.
 */
public interface ColumnSelectionDbDao extends ColumnSelectionDao
{
	int insert(ColumnSelection columnSelection);

	int[] insert(ColumnSelectionSet columnSelectionSet);

	int update(ColumnSelection columnSelection);

	ColumnSelection findById(String selectionId, String userId, String viewId);

	ColumnSelection findById(ColumnSelection columnSelection);

	int update(String updateClause, String params[]);

	void delete(ColumnSelection columnSelection);

	void delete(ColumnSelectionSet columnSelectionSet);

	void delete(String selectionId, String userId, String viewId);

	void delete(String whereClause, String params[]);
}
