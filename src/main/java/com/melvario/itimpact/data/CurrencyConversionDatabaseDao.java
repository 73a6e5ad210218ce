package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the CurrencyConversionDbDao over T_CurrencyConversion.
 */
public class CurrencyConversionDatabaseDao extends BaseCurrencyConversionDatabaseDao {

	/**
	 * All behaviour comes from the base class; DatabaseDaoFactory calls this no-argument
	 * constructor.
	 */
	public CurrencyConversionDatabaseDao() {
	}
}
