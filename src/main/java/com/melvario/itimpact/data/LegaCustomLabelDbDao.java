package com.melvario.itimpact.data;

/**
 * LegaCustomLabelDbDao
 */
public interface LegaCustomLabelDbDao
extends LegaCustomLabelDao
{
	/**
	 * Lookup by id, either as a string or taken from a label object.
	 */
	public LegaCustomLabel findById(String labelId);
	public LegaCustomLabel findById(LegaCustomLabel labelproj);
	public int insert(LegaCustomLabel labelproj);
	public int[] insert(LegaCustomLabelSet labelset);
	public int update(LegaCustomLabel labelproj);
	/**
	 * Bulk update and delete take an SQL clause and the values bound to its placeholders, and do
	 * not work through label objects.
	 */
	public int update(String updateClause, String params[]);
	public void delete(LegaCustomLabel labelproj);
	public void delete(LegaCustomLabelSet labelset);
	public void delete(String labelId);
	public void delete(String whereClause, String params[]);
}
