package com.melvario.itimpact.data;

/** Base dao interface for computations
 */
 
public interface LegaComputationDao
{
	/**
	 * Returns every stored computation as a set.
	 */
	public LegaComputationSet getAllComputations();	
	/**
	 * Supplies the id to give the next new computation.
	 */
	public String getNextId();

}
