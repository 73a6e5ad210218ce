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
	 * Updates only the named attributes of the computation with the given id.
	 */
	public int update(String lComputId, String[] attrNames);

	public void delete(LegaComputation bo);
	public void delete(LegaComputationSet vars);

	public void delete(String value);
	/**
	 * Acts on the named attributes of the computation with the given id.
	 */
	public void delete(String lcompId, String[] attrNames);
}
