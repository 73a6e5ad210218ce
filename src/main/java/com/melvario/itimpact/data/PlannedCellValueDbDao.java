/*
 * Declares database operations for planned cell values on top of PlannedCellValueDao: lookup,
 * insert, update and delete by the five id parts, by a single item or a whole set, or by a clause
 * with parameters.
 */
package com.melvario.itimpact.data;

import java.util.Map;

public interface PlannedCellValueDbDao extends PlannedCellValueDao
{
	Map getAllMap();

	PlannedCellValue findById(String projId, String compId, String resId, String cellId, String ownerId);

	PlannedCellValue findById(PlannedCellValue item);

	int insert(PlannedCellValue item);

	int[] insert(PlannedCellValueSet items);

	int update(PlannedCellValue item);

	int update(String updateClause, String[] params);

	void delete(PlannedCellValue item);

	void delete(PlannedCellValueSet items);

	void delete(String projId, String compId, String resId, String cellId, String ownerId);

	void delete(String whereClause, String[] params);
}
