package com.melvario.itimpact.data;

/** Database interface dao object
 */
 
public interface LegaComputationDbDao extends LegaComputationDao
{	
	/**
	 * Looks up one computation by its LegaComputationId.
	 */
	public LegaComputation findById(String value);

	/**
	 * Looks up the stored computation that matches the given object.
	 */
	public LegaComputation findById(LegaComputation vars);

	/**
	 * The int results are passed back from the implementation; the set insert returns one result
	 * per element.
	 */
	public int insert(LegaComputation vars);
	public int[] insert(LegaComputationSet vars);

	public int update(LegaComputation vars);
	/**
	 * Updates the rows the clause selects, binding params to its placeholders.
	 */
	public int update(String updateClause, String[] params);

	public void delete(LegaComputation bo);
	public void delete(LegaComputationSet vars);

	public void delete(String value);
	/**
	 * Deletes the rows the where clause selects, binding params to its placeholders.
	 */
	public void delete(String whereClause, String[] params);
}
