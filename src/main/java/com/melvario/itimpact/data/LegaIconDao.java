/*
 * Declares a single read that returns every stored LegaIcon as a LegaIconSet.
 */
package com.melvario.itimpact.data;

public interface LegaIconDao {

	public LegaIconSet getAllLegaIcons();

}
