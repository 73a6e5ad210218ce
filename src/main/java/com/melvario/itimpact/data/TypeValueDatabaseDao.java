package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the TypeValueDao over T_TypeValue.
 */
public class TypeValueDatabaseDao extends BaseTypeValueDatabaseDao {

	public TypeValueDatabaseDao() {
	}

	/**
	 * Returns every TypeValue row, with no filter.
	 */
	public TypeValueSet getAllTypes() {
		return findAll();
	}
}
