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
	 * Updates the rows the clause selects, binding params to its placeholders; delete with a where
	 * clause works the same way.
	 */
	int update(final String updateClause, final String params[]);

	void delete(final LegaFilterAxes m);
	void delete(final LegaFilterAxesSet ms);
	void delete(final String id);
	void delete(final String whereClause, final String params[]);


}	// interface LegaFilterAxesDbDao
