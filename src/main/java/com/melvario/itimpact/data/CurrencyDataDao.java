package com.melvario.itimpact.data;

/**
 * Data access for CurrencyData objects.
 */
public interface CurrencyDataDao
{ 
	
	/**
	 * Gets all CurrencyData objects.
	 * 
	 * @return a CurrencyDataSet of the objects
	 */
	public CurrencyDataSet getAllCurrencyData();

}
