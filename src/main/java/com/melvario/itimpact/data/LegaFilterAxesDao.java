/*
 * Looks up one LegaFilterAxes record by its user id.
 */
package com.melvario.itimpact.data;

public interface LegaFilterAxesDao
{

	LegaFilterAxes findByUserId(final String userId);

}	// interface LegaFilterAxesDao
