package com.melvario.itimpact.data;

/**
 * Row-level persistence for T_LegaResource, keyed by LegaResourceId.
 */
public interface LegaResourceDbDao
{
	LegaResource findById(String LegaResourceId);
	/**
	 * Overload taking a whole record; the key used is its LegaResourceId, as the interface is
	 * keyed.
	 */
	LegaResource findById(LegaResource m);
	int insert(LegaResource m);
	/**
	 * Returns one count per resource in the set.
	 */
	int[] insert(LegaResourceSet set);
	int update(LegaResource m);
	int update(String updateClause, String[] params);
	void delete(String LegaResourceId);
	void delete(LegaResource m);
	void delete(LegaResourceSet set);
	void delete(String whereClause, String[] params);
}
