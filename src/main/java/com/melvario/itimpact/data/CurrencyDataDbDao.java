package com.melvario.itimpact.data;

/**
 * Database access for CurrencyData objects.
 */
public interface CurrencyDataDbDao extends CurrencyDataDao
{
	
	/**
	 * The overload taking an object looks up by that object's id.
	 */
	public CurrencyData findById(String id);
	
	public CurrencyData findById(CurrencyData obj);

	public int insert(CurrencyData obj);

	public int[] insert(CurrencyDataSet obj);

	public int update(CurrencyData currencyData);
	
	public int update(String id, String[] fields);

	public void delete(CurrencyData obj);
	public void delete(CurrencyDataSet obj);
	public void delete(String id);
	/**
	 * Deletes by id with extra values whose meaning is set by the implementation.
	 */
	public void delete(String id, String[] magicnums);
	
}
