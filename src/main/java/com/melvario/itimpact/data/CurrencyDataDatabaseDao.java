package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the CurrencyDataDao over T_CurrencyData.
 */
public class CurrencyDataDatabaseDao extends BaseCurrencyDataDatabaseDao {

	public CurrencyDataDatabaseDao() {
	}

	/**
	 * Returns every row through the inherited findAll, with no filter.
	 */
	public CurrencyDataSet getAllCurrencyData() {
		return findAll();
	}
}
