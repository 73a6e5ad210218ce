/*
 * Read-only lookups of column selections: all of them as a map, by user, by user and view, and the
 * global ones.
 */
package com.melvario.itimpact.data;

import java.util.Map;

public interface ColumnSelectionDao
{
	public Map getAllMap();

	public ColumnSelectionSet findByUserId(String userid);

	public ColumnSelectionSet findByUserIdViewId(String userid, String viewid);

	public ColumnSelectionSet getAllGlobalColumnSelections();


}
