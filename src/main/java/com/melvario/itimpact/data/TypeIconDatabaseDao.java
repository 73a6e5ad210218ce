package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the TypeIconDao over T_TypeIcon.
 */
public class TypeIconDatabaseDao extends BaseTypeIconDatabaseDao {

	public TypeIconDatabaseDao() {
	}

	/**
	 * Returns every TypeIcon row, with no filter.
	 */
	public TypeIconSet getAllTypeIcons() {
		return findAll();
	}
}
