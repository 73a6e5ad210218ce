package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the LegaIconDao over T_LegaIcon.
 */
public class LegaIconDatabaseDao extends BaseLegaIconDatabaseDao {

	public LegaIconDatabaseDao() {
	}

	/**
	 * Same result as findAll, under a name that says what is loaded.
	 */
	public LegaIconSet getAllLegaIcons() {
		return findAll();
	}
}
