package com.melvario.itimpact.data;

//********************************************************************************
/**
 * Interface for any ancillary data access routines that may be outside the
 * standard interface
 */
//********************************************************************************
public interface LegaViewFilterProcessDao {

	
}
