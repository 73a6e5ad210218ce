package com.melvario.itimpact.data;

/**
 * The LegaFilterAxesDbDao provides data access to the LegaFilterAxes table.
 *
 */
public interface LegaFilterAxesDbDao extends LegaFilterAxesDao
{

	/**
	 * The LegaFilterAxes overload looks a record up by the key of a given object. The int results
	 * of insert and update are whatever the implementation returns, one per record for the set
	 * versions.
	 */
	LegaFilterAxes findById(final String id);
	LegaFilterAxes findById(final LegaFilterAxes m);

	int insert(final LegaFilterAxes m);
	int[] insert(final LegaFilterAxesSet ms);

	int update(final LegaFilterAxes m);
	/**
	 * The fks array narrows the update to the given foreign-key values; delete with fks works the
	 * same way.
	 */
	int update(final String id, final String fks[]);

	void delete(final LegaFilterAxes m);
	void delete(final LegaFilterAxesSet ms);
	void delete(final String id);
	void delete(final String id, final String fks[]);


}	// interface LegaFilterAxesDbDao
